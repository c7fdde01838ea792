/*
 * Base for the format readers. It holds the listener and a cancel flag shared with subclasses, and
 * pairs each reader with the Converter for what it stores.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.storage.RecordStore;

/**
 * Reads one file format into the record store. extract never throws: it reports through the
 * listener and always ends with onExtractFinish, which the convert task waits for.
 */
public abstract class Extractor {
    protected ExtractListener listener;
    /**
     * Volatile so that a cancel call from another thread is seen by a running extract, which polls
     * the flag between parts.
     */
    protected volatile boolean cancelled;

    /**
     * Must be called before extract, because both shown subclasses call the listener without a
     * null check.
     */
    public void setListener(ExtractListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public abstract void extract(PPTContext context, RecordStore output);

    public abstract Converter createConverter();
}
