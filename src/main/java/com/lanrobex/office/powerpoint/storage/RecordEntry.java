package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record2;

/**
 * A parsed top-level record of the store (document, master or slide container).
 */
public final class RecordEntry {
    private final Record2 record;

    public RecordEntry(Record2 record) {
        this.record = record;
    }

    public Record2 getRecord() {
        return record;
    }
}
