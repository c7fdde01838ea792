/*
 * Immutable colour packed as one 0xAARRGGBB int, with getters for the colour channels.
 */
package com.lanrobex.office.common.graphics;

/**
 * A colour as alpha, red, green and blue.
 */
public final class ArgbColor {
    private final int argb;

    /**
     * From 0xAARRGGBB; without alpha, the colour is opaque.
     */
    public ArgbColor(int argb, boolean hasAlpha) {
        // Without alpha, the top byte is forced to 0xFF whatever the input held there.
        this.argb = hasAlpha ? argb : 0xFF000000 | argb;
    }

    public ArgbColor(int red, int green, int blue, int alpha) {
        // Each part is masked to 8 bits, so 256 wraps to 0.
        this.argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    public int getRed() {
        // The mask removes the bits that the signed shift copies from alpha.
        return argb >> 16 & 0xFF;
    }

    public int getGreen() {
        return argb >> 8 & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    /**
     * 0xAARRGGBB.
     */
    public int getRgb() {
        return argb;
    }
}
