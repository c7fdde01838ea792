/*
 * Immutable tile description for a picture fill. Enum fields come wrapped in FillFactory, offsets
 * as Coordinate and scales as IntValue. For example, scaleX 50000 with unit 1 means 50 percent
 * horizontally.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.TileFlip;

/**
 * How a picture fill is tiled (a:tile): flip, alignment, offsets in EMU and scales in 1/1000
 * percent.
 */
public final class TileSettings {
    private final FillFactory<TileFlip> flip;
    private final FillFactory<AnchorPosition> alignment;
    /**
     * The offsets are Coordinate values in EMU, so getLength widens them to long for arithmetic.
     */
    private final Coordinate offsetX;
    private final Coordinate offsetY;
    /**
     * Each scale carries its own unit tag, which a reader should check is 1 (1/1000 percent)
     * before using the number.
     */
    private final IntValue scaleX;
    private final IntValue scaleY;

    public TileSettings(FillFactory<TileFlip> flip, FillFactory<AnchorPosition> alignment, Coordinate offsetX,
            Coordinate offsetY, IntValue scaleX, IntValue scaleY) {
        this.flip = flip;
        this.alignment = alignment;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public FillFactory<TileFlip> getFlip() {
        return flip;
    }

    public FillFactory<AnchorPosition> getAlignment() {
        return alignment;
    }

    public Coordinate getOffsetX() {
        return offsetX;
    }

    public Coordinate getOffsetY() {
        return offsetY;
    }

    public IntValue getScaleX() {
        return scaleX;
    }

    public IntValue getScaleY() {
        return scaleY;
    }
}
