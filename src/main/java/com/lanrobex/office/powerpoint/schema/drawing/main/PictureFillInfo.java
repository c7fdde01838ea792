/*
 * Describes a picture fill as a relationship id, an optional crop, and either tiling or
 * stretching, each of which is null when absent.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;

/**
 * a:blipFill: the picture's relationship id, its crop (a:srcRect), and a:tile or a:stretch.
 */
public final class PictureFillInfo implements FillProperties {
    public Blip blip;
    public RelativeRect sourceRect;
    public Tile tile;
    public Stretch stretch;

    public static final class Blip {
        public String embedId;
    }

    /** Offsets tx, ty in EMU; scales sx, sy in thousandths of a percent. */
    public static final class Tile {
        public long tx;
        public long ty;
        /**
         * Both scales start at 100000, which is 100 percent, so a tile with no scale set is drawn
         * at its natural size.
         */
        public int sx = 100000;
        public int sy = 100000;
        /**
         * Flip and align stay raw tokens until they are converted elsewhere.
         */
        public String flip;
        public String align;
    }

    public static final class Stretch {
        public RelativeRect fillRect;
    }
}
