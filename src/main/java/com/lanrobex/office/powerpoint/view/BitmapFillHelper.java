package com.lanrobex.office.powerpoint.view;

/**
 * Holds one drawing attribute of a shape view; a placeholder's view takes the inherited value
 * only where it has none.
 */
final class BitmapFillHelper<T> {
    private T value;

    BitmapFillHelper(T value) {
        this.value = value;
    }

    T getValue() {
        return value;
    }

    void copyFrom(BitmapFillHelper<T> other) {
        if (value == null) {
            value = other.value;
        }
    }
}
