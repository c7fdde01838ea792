/*
 * Wraps one UUID in an immutable holder that has a single getter.
 */
package com.lanrobex.office.powerpoint.record;

import java.util.UUID;

/**
 * The property (key 2401) that identifies a shape.
 */
public final class UuidRecord {
    private final UUID uuid;

    public UuidRecord(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
