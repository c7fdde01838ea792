/*
 * Wraps Class.getResourceAsStream, so a name without a leading slash resolves against this class's
 * package; the caller owns the stream and must close it.
 */
package com.lanrobex.office.resource;

import java.io.InputStream;

/**
 * Opens the images the program carries in its class path, such as the fill patterns.
 */
public final class InternalResource {

    private InternalResource() {
    }

    /**
     * Null when there is no such resource.
     */
    public static InputStream openStream(String name) {
        return InternalResource.class.getResourceAsStream(name);
    }
}
