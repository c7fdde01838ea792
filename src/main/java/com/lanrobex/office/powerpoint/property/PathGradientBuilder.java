/*
 * Mutable builder for GradientFillSpec. Stops are appended to parallel lists, every other setter
 * replaces one field, and build hands the current state to the gradient. The defaults are clamp
 * wrap, a circle shade and all four edges at 0.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the stops of a path gradient and builds it. Unset edges are 0 and the default shade is
 * a circle.
 */
public final class PathGradientBuilder {
    /**
     * Index i of colors pairs with index i of positions, so addColor and addPosition must be
     * called in matching order; otherwise stops get the wrong positions.
     */
    private final List<ColorValue> colors = new ArrayList<ColorValue>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private FillFactory<GradientWrap> wrap = FillFactory.of(GradientWrap.Clamp);
    private FillFactory<PathShadeType> pathType = FillFactory.of(PathShadeType.Circle);
    /**
     * The setters below replace these references outright and never modify a Coordinate in place.
     */
    private Coordinate left = Coordinate.of(0);
    private Coordinate top = Coordinate.of(0);
    private Coordinate right = Coordinate.of(0);
    private Coordinate bottom = Coordinate.of(0);

    public PathGradientBuilder addColor(ColorValue color) {
        colors.add(color);
        return this;
    }

    public PathGradientBuilder addPosition(int position) {
        positions.add(position);
        return this;
    }

    public PathGradientBuilder setWrap(FillFactory<GradientWrap> wrap) {
        this.wrap = wrap;
        return this;
    }

    /**
     * Takes an already-wrapped value, for example FillFactory.of(PathShadeType.Circle), which is
     * the same as the default.
     */
    public PathGradientBuilder setPathType(FillFactory<PathShadeType> pathType) {
        this.pathType = pathType;
        return this;
    }

    public PathGradientBuilder setLeft(Coordinate left) {
        this.left = left;
        return this;
    }

    public PathGradientBuilder setTop(Coordinate top) {
        this.top = top;
        return this;
    }

    public PathGradientBuilder setRight(Coordinate right) {
        this.right = right;
        return this;
    }

    public PathGradientBuilder setBottom(Coordinate bottom) {
        this.bottom = bottom;
        return this;
    }

    /**
     * FillBase copies the lists, so building twice gives independent gradients, and stops added
     * later do not alter one already built. The FillFactory and Coordinate objects are shared
     * between builder and result, which their immutability allows.
     */
    public GradientFillSpec build() {
        return new GradientFillSpec(colors, positions, wrap, pathType, left, top, right, bottom);
    }
}
