/*
 * Serializable value type for identifier properties, constructed from a string.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A property value that is an identifier written as text.
 */
public final class IdValue implements Serializable {

    public IdValue(String value) {
    }
}
