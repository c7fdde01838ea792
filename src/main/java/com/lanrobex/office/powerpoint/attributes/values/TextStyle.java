/*
 * Mutable map from integer keys to property objects, with a copy constructor and a fill-in merge
 * used to layer inherited styles.
 */
package com.lanrobex.office.powerpoint.attributes.values;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A list style: the paragraph properties of each outline level, under key 805 + level.
 */
public class TextStyle implements Serializable {
    public static final TextStyle DEFAULT = new TextStyle();

    private final HashMap<Integer, Object> levels = new HashMap<Integer, Object>();

    public TextStyle() {
    }

    public TextStyle(TextStyle other) {
        // Shallow copy: the map is new, but the stored values are shared with other.
        levels.putAll(other.levels);
    }

    public void put(int key, Object value) {
        levels.put(key, value);
    }

    public Object get(int key) {
        return levels.get(key);
    }

    /**
     * Takes from the other style the keys this one does not set.
     */
    public void merge(TextStyle other) {
        for (Map.Entry<Integer, Object> entry : other.levels.entrySet()) {
            // Uses containsKey rather than get, so a key this style maps to null still blocks the
            // other's value. E.g. this {806}, other {806,807}: only 807 is added.
            if (!levels.containsKey(entry.getKey())) {
                levels.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
