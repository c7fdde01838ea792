/*
 * A single hook, called once for every chunk as it is appended.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.storage.DocumentChunk;

/**
 * Told of each chunk the extractor puts into the record store.
 */
public interface SessionCallbacks {
    void onAppend(DocumentChunk chunk);
}
