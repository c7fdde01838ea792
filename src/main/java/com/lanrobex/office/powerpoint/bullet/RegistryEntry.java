/*
 * Thread-safe counter; the synchronized create gives concurrent callers distinct consecutive ids.
 */
package com.lanrobex.office.powerpoint.bullet;

/**
 * An id sequence: each create() gives the next id, starting at the given one.
 */
public final class RegistryEntry {
    private long next;

    public RegistryEntry(long start) {
        this.next = start;
    }

    public synchronized ResourceId create() {
        // Post-increment, so the first create returns start itself.
        return new ResourceId(next++);
    }
}
