/*
 * Immutable serializable wrapper for a text property. The string is stored as given, including
 * null.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A text property value.
 */
public final class StringValue implements Serializable {
    private final String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
