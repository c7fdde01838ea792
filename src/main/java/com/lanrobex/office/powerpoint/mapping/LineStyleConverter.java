/*
 * Maps the cap, join and preset dash strings of an a:ln element onto the model's enums and builds
 * a LineStyleInfo, with the fill from FillMapper and the width as given. A missing or unknown
 * string leaves its attribute null, so StyleWrapper can later fill it from a style.
 */
package com.lanrobex.office.powerpoint.mapping;

import com.lanrobex.office.powerpoint.mapping.fill.FillMapper;
import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;
import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;

/**
 * Turns a:ln into the line style the views draw; what the element leaves out stays null.
 */
public final class LineStyleConverter {
    /**
     * DASH_NAMES and DASHES are parallel arrays: the name at index i gives the style at index i,
     * so change both together.
     */
    private static final String[] DASH_NAMES = {"solid", "dot", "dash", "lgDash", "dashDot",
            "lgDashDot", "lgDashDotDot", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot"};
    private static final DashStyle[] DASHES = {DashStyle.SOLID, DashStyle.DOT, DashStyle.DASH,
            DashStyle.LARGE_DASH, DashStyle.DASH_DOT, DashStyle.LARGE_DASH_DOT,
            DashStyle.LARGE_DASH_DOT_DOT, DashStyle.SYSTEM_DASH, DashStyle.SYSTEM_DOT,
            DashStyle.SYSTEM_DASH_DOT, DashStyle.SYSTEM_DASH_DOT_DOT};

    private LineStyleConverter() {
    }

    /**
     * Miter example: join "miter" with lim 800000 stores 8000, which StyleWrapper reads as 8; with
     * any other join the limit is null whatever lim holds.
     */
    public static LineStyleInfo convert(LineProperties line) {
        LineCap cap = null;
        if ("rnd".equals(line.cap)) {
            cap = LineCap.Round;
        } else if ("sq".equals(line.cap)) {
            cap = LineCap.Square;
        } else if ("flat".equals(line.cap)) {
            cap = LineCap.Flat;
        }
        LineJoin join = null;
        if ("round".equals(line.join)) {
            join = LineJoin.Round;
        } else if ("bevel".equals(line.join)) {
            join = LineJoin.Bevel;
        } else if ("miter".equals(line.join)) {
            join = LineJoin.Miter;
        }
        DashStyle dash = null;
        // The loop has no break, but the names are distinct, so at most one index matches;
        // "sysDot" is index 8 and gives SYSTEM_DOT.
        for (int i = 0; i < DASH_NAMES.length; i++) {
            if (DASH_NAMES[i].equals(line.presetDash)) {
                dash = DASHES[i];
            }
        }
        // lim is in thousandths of a percent, the miter limit in thousandths
        return new LineStyleInfo(new FillMapper().toFill(line),
                line.width == null ? null : Long.valueOf(line.width), cap, join,
                join == LineJoin.Miter ? Integer.valueOf(line.miterLimit / 100) : null, dash);
    }
}
