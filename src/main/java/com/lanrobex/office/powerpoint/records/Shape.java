/*
 * Adds getRecord, which returns exactly what get returns for the key, or null when it is unset.
 */
package com.lanrobex.office.powerpoint.records;

import com.lanrobex.office.powerpoint.record.RecordTree;

/**
 * A shape's properties, found by the UUID under key 2401.
 */
public class Shape extends RecordTree {

    public Object getRecord(int key) {
        return get(key);
    }
}
