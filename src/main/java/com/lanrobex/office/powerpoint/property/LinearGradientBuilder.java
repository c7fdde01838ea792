/*
 * Mutable builder for GradientFill. addColor and addPosition append to parallel lists, the setters
 * replace single fields, and build passes the current state to the gradient. Unset fields default
 * to clamp wrap, angle 0 and not scaled.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the stops of a linear gradient and builds it.
 */
public final class LinearGradientBuilder {
    private final List<ColorValue> colors = new ArrayList<ColorValue>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private FillFactory<GradientWrap> wrap = FillFactory.of(GradientWrap.Clamp);
    private GradientAngle angle = GradientAngle.of(0);
    private BooleanValue scaled = BooleanValue.FALSE;

    public LinearGradientBuilder addColor(ColorValue color) {
        // Colours and positions pair up by index: the i-th addColor goes with the i-th
        // addPosition, so call them in matching order.
        colors.add(color);
        return this;
    }

    public LinearGradientBuilder addPosition(int position) {
        positions.add(position);
        return this;
    }

    public LinearGradientBuilder setWrap(FillFactory<GradientWrap> wrap) {
        this.wrap = wrap;
        return this;
    }

    public LinearGradientBuilder setAngle(GradientAngle angle) {
        this.angle = angle;
        return this;
    }

    public LinearGradientBuilder setScaled(BooleanValue scaled) {
        this.scaled = scaled;
        return this;
    }

    /**
     * FillBase copies the lists, so the builder can keep adding stops and build again without
     * changing gradients it has already built.
     */
    public GradientFill build() {
        return new GradientFill(colors, positions, wrap, angle, scaled);
    }
}
