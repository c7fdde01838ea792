package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A property value that is an identifier written as text.
 */
public final class IdValue implements Serializable {
    private final String value;

    public IdValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
