/*
 * Adds stroke attributes to the inherited fill fields, so a line's colour comes from whichever
 * fill field is set.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.source.model.drawing.FillChoice;

/**
 * a:ln: width in EMU (null when not given), cap, its fill, dash preset, join and miter limit.
 */
public final class LineProperties extends FillChoice {
    public Integer width;
    public String cap;
    public String presetDash;
    public String join;
    /**
     * Starts at 800000 and, being an int, has no unset state, unlike width.
     */
    public int miterLimit = 800000;
}
