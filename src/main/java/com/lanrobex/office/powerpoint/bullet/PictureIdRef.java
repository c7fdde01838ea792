package com.lanrobex.office.powerpoint.bullet;

/**
 * The id of a master, a layout or a picture of the document.
 */
public final class PictureIdRef {
    private final long id;

    public PictureIdRef(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PictureIdRef && ((PictureIdRef) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "PictureIdRef[" + id + "]";
    }
}
