package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the stops of a linear gradient and builds it.
 */
public final class TileGradientBuilder {
    private final List<ColorValue> colors = new ArrayList<ColorValue>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private FillFactory<GradientWrap> wrap = FillFactory.of(GradientWrap.Clamp);
    private GradientAngle angle = GradientAngle.of(0);
    private BooleanValue scaled = BooleanValue.FALSE;

    public TileGradientBuilder addColor(ColorValue color) {
        colors.add(color);
        return this;
    }

    public TileGradientBuilder addPosition(int position) {
        positions.add(position);
        return this;
    }

    public TileGradientBuilder setWrap(FillFactory<GradientWrap> wrap) {
        this.wrap = wrap;
        return this;
    }

    public TileGradientBuilder setAngle(GradientAngle angle) {
        this.angle = angle;
        return this;
    }

    public TileGradientBuilder setScaled(BooleanValue scaled) {
        this.scaled = scaled;
        return this;
    }

    public GradientFill build() {
        return new GradientFill(colors, positions, wrap, angle, scaled);
    }
}
