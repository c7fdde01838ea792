/*
 * Stores properties in a hash map keyed by an integer, so each key holds one value and a later put
 * replaces the earlier one. Null values are accepted, and get cannot tell them apart from unset
 * keys.
 */
package com.lanrobex.office.powerpoint.record;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties by numeric key, such as the presentation properties 2201 to 2229.
 */
public class RecordTree {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public void put(int key, Object value) {
        values.put(key, value);
    }

    /**
     * Null when the key is not set.
     */
    public Object get(int key) {
        return values.get(key);
    }

    public void clear() {
        values.clear();
    }

    /**
     * Puts every property of this tree into the other one.
     */
    public void copyTo(RecordTree other) {
        // Where a key exists in both trees, this tree's value wins, and the value objects are
        // shared rather than copied.
        other.values.putAll(values);
    }
}
