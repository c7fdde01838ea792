/*
 * Immutable picture fill recording which picture to draw, how it is cropped and, when tiled, its
 * tile settings. getTile returns null for a fill built with the rectangle constructor.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.bullet.ResourceId;

/**
 * A picture fill (a:blipFill): the picture, its crop, and either a tile or a stretch rectangle.
 */
public final class FillStyle extends Fill {
    private final ResourceId pictureId;
    private final CropRect cropRect;
    private final TileSettings tile;

    public FillStyle(ResourceId pictureId, CropRect cropRect, TileSettings tile) {
        this.pictureId = pictureId;
        this.cropRect = cropRect;
        this.tile = tile;
    }

    public FillStyle(ResourceId pictureId, CropRect cropRect, CropRect fillRect) {
        this.pictureId = pictureId;
        this.cropRect = cropRect;
        // A null tile is how a stretch fill is told apart from a tiled one.
        this.tile = null;
    }

    public ResourceId getPictureId() {
        return pictureId;
    }

    public CropRect getCropRect() {
        return cropRect;
    }

    public TileSettings getTile() {
        return tile;
    }
}
