/*
 * Shared base of the linear and path gradients, holding the stop colours, their positions and the
 * wrap mode.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A gradient: stop colours with their positions in 1/1000 percent, and what happens beyond the
 * ends.
 */
public abstract class FillBase extends Fill {
    private final List<ColorValue> colors;
    private final List<Integer> positions;
    private final FillFactory<GradientWrap> wrap;

    /**
     * Package-private, so only gradient classes in this package can construct it.
     */
    FillBase(List<ColorValue> colors, List<Integer> positions, FillFactory<GradientWrap> wrap) {
        // Both lists are copied and then wrapped, so later changes to a builder's lists never
        // reach the gradient, and callers of the getters cannot modify them.
        this.colors = Collections.unmodifiableList(new ArrayList<ColorValue>(colors));
        this.positions = Collections.unmodifiableList(new ArrayList<Integer>(positions));
        this.wrap = wrap;
    }

    public List<ColorValue> getColors() {
        return colors;
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public FillFactory<GradientWrap> getWrap() {
        return wrap;
    }
}
