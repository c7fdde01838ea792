package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The properties of a paragraph (a:pPr), by key; key 220 holds its runs' PropertyList.
 */
public class Defaults implements Serializable {
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public void put(int key, Object value) {
        values.put(key, value);
    }

    public Object get(int key) {
        return values.get(key);
    }
}
