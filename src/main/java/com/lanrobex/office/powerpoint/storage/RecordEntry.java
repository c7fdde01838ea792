/*
 * Wraps one parsed record in an immutable holder, so it can be stored as a record store entry.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/**
 * A parsed top-level record of the store (document, master or slide container).
 */
public final class RecordEntry {
    private final Record record;

    public RecordEntry(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }
}
