/*
 * Starts from a shape's own LineStyleInfo and fills the attributes it leaves null from other
 * styles through apply; the getters then supply built-in defaults for whatever is still null.
 * apply never overwrites a set attribute, so styles must be applied nearest first: the first
 * non-null value wins.
 */
package com.lanrobex.office.powerpoint.model.line;

import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;

/**
 * The line a shape draws: its own line, completed by the styles applied to it. What is still not
 * given reads as no line, 0.75 pt wide, flat caps, round joins, miter limit 8, no dashes.
 */
public final class StyleWrapper {
    private Fill fill;
    private Long width;
    private LineCap cap;
    private LineJoin join;
    private Integer miterLimit;
    private DashStyle dashStyle;

    /**
     * A null line leaves every attribute null, so only applied styles or defaults remain.
     */
    public StyleWrapper(LineStyleInfo line) {
        if (line != null) {
            fill = line.getFill();
            width = line.getWidth();
            cap = line.getCap();
            join = line.getJoin();
            miterLimit = line.getMiterLimit();
            dashStyle = line.getDashStyle();
        }
    }

    /**
     * Takes the other's attributes for those this one does not set.
     */
    public void apply(StyleWrapper other) {
        // Example: own width 12700 and applied width 25400 keep 12700; own null and applied 25400
        // give 25400.
        if (fill == null) fill = other.fill;
        if (width == null) width = other.width;
        if (cap == null) cap = other.cap;
        if (join == null) join = other.join;
        if (miterLimit == null) miterLimit = other.miterLimit;
        if (dashStyle == null) dashStyle = other.dashStyle;
    }

    /**
     * The style apply() writes into.
     */
    public StyleWrapper getTarget() {
        // Returns this object itself, not a copy.
        return this;
    }

    public Fill getFill() {
        return fill != null ? fill : NoFill.getInstance();
    }

    public long getWidth() {
        // 9525 EMU at 12700 EMU per point is 0.75 pt.
        return width != null ? width : 9525L;
    }

    public LineCap getCap() {
        return cap != null ? cap : LineCap.Flat;
    }

    public LineJoin getJoin() {
        return join != null ? join : LineJoin.Round;
    }

    public int getMiterLimit() {
        // 8000 thousandths is a limit of 8.
        return miterLimit != null ? miterLimit : 8000;
    }

    public DashStyle getDashStyle() {
        // No default here: null stands for no dashes, and callers must handle it.
        return dashStyle;
    }
}
