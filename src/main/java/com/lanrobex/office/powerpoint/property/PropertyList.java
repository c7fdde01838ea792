package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The properties of a text run (a:rPr), by key.
 */
public class PropertyList implements Serializable {
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public void set(int key, Object value) {
        values.put(key, value);
    }

    public Object get(int key) {
        return values.get(key);
    }
}
