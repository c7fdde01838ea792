/*
 * Base of all fills, with an alpha that can be set after construction. A null alpha means fully
 * opaque.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * How an area or a line is painted. The alpha, in 1/1000 percent, is null for opaque.
 */
public abstract class Fill {
    private IntValue alpha;

    public IntValue getAlpha() {
        return alpha;
    }

    public void setAlpha(IntValue alpha) {
        this.alpha = alpha;
    }
}
