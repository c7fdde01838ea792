/*
 * Converts an EMU length to pixels at a given dpi.
 */
package com.lanrobex.office.powerpoint;

public final class EmuConverter
{
    // 914400 EMUs per inch
    public static final float toPixels(int emu, int dpi) {
        return (float)emu * (float)dpi / 914400.0F;
    }
}
