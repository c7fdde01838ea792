/*
 * Path gradient that adds a shade type and a four-edge rectangle to the shared stops. It is
 * immutable and constructed inside this package, normally by PathGradientBuilder.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;

import java.util.List;

/**
 * A path gradient (a:path) spreading from the rectangle whose edges are given in 1/1000 percent
 * of the filled area.
 */
public final class GradientFillSpec extends FillBase {
    private final FillFactory<PathShadeType> pathType;
    /**
     * The edges are Coordinate values rather than IntValue, so they carry no unit tag; their
     * 1/1000-percent unit comes only from this context.
     */
    private final Coordinate left;
    private final Coordinate top;
    private final Coordinate right;
    private final Coordinate bottom;

    /**
     * Every argument is stored as given, nulls included. The enum values arrive already wrapped in
     * FillFactory.
     */
    GradientFillSpec(List<ColorValue> colors, List<Integer> positions, FillFactory<GradientWrap> wrap,
            FillFactory<PathShadeType> pathType, Coordinate left, Coordinate top, Coordinate right, Coordinate bottom) {
        super(colors, positions, wrap);
        this.pathType = pathType;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public FillFactory<PathShadeType> getPathType() {
        return pathType;
    }

    public Coordinate getLeft() {
        return left;
    }

    public Coordinate getTop() {
        return top;
    }

    public Coordinate getRight() {
        return right;
    }

    public Coordinate getBottom() {
        return bottom;
    }
}
