/*
 * Stores a shape's transform in nullable boxed fields so that "unset" can be told apart from zero,
 * which is what inheritance relies on. copyFrom fills only the gaps from another model, and the
 * getters map anything still unset to 0 or false. The copy constructor lets copyFrom fill a copy
 * while the source model stays unchanged.
 */
package com.lanrobex.office.powerpoint.property.group;

/**
 * A shape's place on the page (a:xfrm): position and size in EMU, rotation in 60000ths of a
 * degree, flips. Unset values read as 0 or false.
 */
public final class GeometryModel {
    /**
     * Null means the value was not given, and copyFrom treats it as inheritable; a stored 0 is
     * kept and blocks inheritance.
     */
    private Long x;
    private Long y;
    private Long width;
    private Long height;
    private Integer rotation;
    private Boolean flipHorizontal;
    private Boolean flipVertical;

    public GeometryModel(Long x, Long y, Long width, Long height, Integer rotation, Boolean flipHorizontal,
            Boolean flipVertical) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /**
     * A copy of the other one, so the copy can inherit without changing it.
     */
    public GeometryModel(GeometryModel other) {
        // Copies references to immutable boxes, so a later copyFrom on either object never affects
        // the other.
        this(other.x, other.y, other.width, other.height, other.rotation, other.flipHorizontal, other.flipVertical);
    }

    /**
     * Takes the other's values for those this one does not set.
     */
    public void copyFrom(GeometryModel other) {
        // Each field is filled independently. If this model has only x=100 and the other has x=5
        // and y=7, the result has x=100 and y=7. Chained calls take each field from the first
        // model that sets it.
        if (x == null) x = other.x;
        if (y == null) y = other.y;
        if (width == null) width = other.width;
        if (height == null) height = other.height;
        if (rotation == null) rotation = other.rotation;
        if (flipHorizontal == null) flipHorizontal = other.flipHorizontal;
        if (flipVertical == null) flipVertical = other.flipVertical;
    }

    public long getX() {
        // The unboxing is guarded, so an unset value reads as 0 instead of throwing
        // NullPointerException.
        return x != null ? x : 0L;
    }

    public long getY() {
        return y != null ? y : 0L;
    }

    public long getWidth() {
        return width != null ? width : 0L;
    }

    public long getHeight() {
        return height != null ? height : 0L;
    }

    public int getRotation() {
        return rotation != null ? rotation : 0;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal != null && flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical != null && flipVertical;
    }
}
