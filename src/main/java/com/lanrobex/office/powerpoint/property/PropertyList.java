/*
 * Mutable map from an int key to any value, serving as the storage of Defaults and other property
 * bags. Setting a key again replaces its value.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Properties by key. The run properties of a text range (keys 101-131: 104 size in 1/100 point,
 * 105 bold, 106 italic, 107 and 112 colour, 110 underline, 113 strike, 126 typeface) and the
 * other property bags of the text model.
 */
public class PropertyList implements Serializable {
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public void set(int key, Object value) {
        // A null value is stored as well, and reads back the same as an unset key.
        values.put(key, value);
    }

    /**
     * Null when the key is not set.
     */
    public Object getValue(int key) {
        return values.get(key);
    }
}
