/*
 * Models a gradient fill as a list of stops plus a linear or a path description, each of which
 * stays null when absent.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;
import com.lanrobex.office.powerpoint.source.model.drawing.GradientStopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * a:gradFill: the stops of a:gsLst and either a:lin or a:path.
 */
public final class GradientFillInfo implements FillProperties {
    public final StopList stopList = new StopList();
    public Linear linear;
    public Path path;

    public static final class StopList {
        /**
         * Stops stay in insertion order, and nothing here sorts them by position.
         */
        public final List<GradientStopInfo> stops = new ArrayList<GradientStopInfo>();
    }

    /** a:lin: angle in 60000ths of a degree. */
    public static final class Linear {
        /**
         * For example, 5400000 is 90 degrees.
         */
        public int angle;
        /**
         * Mirrors the scaled attribute of a:lin, which says whether the angle scales with the fill
         * region.
         */
        public boolean scaled;
    }

    /** a:path: the path token and its a:fillToRect. */
    public static final class Path {
        public String pathType;
        /**
         * Null when the path has no fillToRect.
         */
        public RelativeRect fillToRect;
    }
}
