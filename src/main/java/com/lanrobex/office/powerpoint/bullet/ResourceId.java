/*
 * Immutable long wrapper with value equality, so ids can key hash maps. Two ResourceIds are equal
 * exactly when their longs match, whatever sequence made them.
 */
package com.lanrobex.office.powerpoint.bullet;

/**
 * The id of a master, a layout or a picture of the document.
 */
public final class ResourceId {
    private final long id;

    public ResourceId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResourceId && ((ResourceId) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "ResourceId[" + id + "]";
    }
}
