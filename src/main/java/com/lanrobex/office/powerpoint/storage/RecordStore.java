/*
 * Keeps entries in a hash map, synchronizing every access on the map, and tells an optional
 * listener each time an entry is put. The constructor does not keep its context argument.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.SessionCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * The record store that the extractor fills and the converter reads, keyed by DocumentChunk.
 */
public class RecordStore {
    private final Map<DocumentChunk, Object> entries = new HashMap<>();
    private SessionCallbacks listener;

    public RecordStore(PPTContext context) {
    }

    public void setListener(SessionCallbacks listener) {
        this.listener = listener;
    }

    /**
     * A put with a chunk that already exists replaces the entry and still notifies the listener.
     */
    public void put(DocumentChunk chunk, Object entry) {
        synchronized (entries) {
            entries.put(chunk, entry);
        }
        // The listener runs after the lock is released, so a slow onAppend never blocks other
        // threads' get or contains calls.
        if (listener != null) {
            listener.onAppend(chunk);
        }
    }

    public boolean contains(DocumentChunk chunk) {
        synchronized (entries) {
            return entries.containsKey(chunk);
        }
    }

    public Object get(DocumentChunk chunk) {
        synchronized (entries) {
            return entries.get(chunk);
        }
    }
}
