/*
 * A mutable holder that is filled once from a fallback value.
 */
package com.lanrobex.office.powerpoint.view;

/**
 * Holds one drawing attribute of a shape view; a placeholder's view takes the inherited value
 * only where it has none.
 */
final class InheritableValue<T> {
    private T value;

    InheritableValue(T value) {
        this.value = value;
    }

    T getValue() {
        return value;
    }

    /**
     * Only a null value is replaced, so a value that is already set always wins and later copies
     * change nothing.
     */
    void copyFrom(InheritableValue<T> other) {
        if (value == null) {
            value = other.value;
        }
    }
}
