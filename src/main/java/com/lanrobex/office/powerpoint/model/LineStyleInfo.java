/*
 * Immutable holder that LineStyleConverter fills from a:ln and StyleWrapper reads, taking over
 * each non-null attribute and leaving nulls to be filled from styles.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;

/**
 * A line as the document gives it (a:ln): fill, width in EMU, cap, join, miter limit in 1/1000
 * and dashes. Each may be null for "not given".
 */
public final class LineStyleInfo {
    private final Fill fill;
    /**
     * EMU; 12700 per point, so 9525 is 0.75 pt.
     */
    private final Long width;
    private final LineCap cap;
    private final LineJoin join;
    /**
     * Thousandths: 8000 stands for a limit of 8.
     */
    private final Integer miterLimit;
    private final DashStyle dashStyle;

    /**
     * No checks; every argument may be null.
     */
    public LineStyleInfo(Fill fill, Long width, LineCap cap, LineJoin join, Integer miterLimit, DashStyle dashStyle) {
        this.fill = fill;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        this.dashStyle = dashStyle;
    }

    public Fill getFill() {
        return fill;
    }

    public Long getWidth() {
        return width;
    }

    public LineCap getCap() {
        return cap;
    }

    public LineJoin getJoin() {
        return join;
    }

    public Integer getMiterLimit() {
        return miterLimit;
    }

    public DashStyle getDashStyle() {
        return dashStyle;
    }
}
