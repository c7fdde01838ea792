/*
 * Holds one lookup table per enum for switch statements. Each array is sized by the enum's
 * constant count, indexed by ordinal, and holds a small case number starting at 1. A constant not
 * assigned here keeps 0, which a switch can route to its default branch. The NoSuchFieldError
 * catches let class initialization finish when a named constant cannot be resolved at run time;
 * that slot then stays 0. Field initializers and the static block run in source order, so Join
 * exists before the block fills it.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.TileFlip;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.powerpoint.property.type.GradientWrap;

/**
 * Ordinal lookup tables used when switching on these enums.
 */
final class EnumSwitchMaps {
    static final int[] Join = new int[LineJoin.values().length];
    static final int[] Cap;
    static final int[] PathShade;
    static final int[] Wrap;
    static final int[] Anchor;
    static final int[] Flip;

    static {
        try {
            // Only the stored case number matters to a switch, not where the constant sits in its
            // enum.
            Join[LineJoin.Round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Join[LineJoin.Bevel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Join[LineJoin.Miter.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Cap and the tables after it are blank finals, each assigned exactly once in this block.
        Cap = new int[LineCap.values().length];
        try {
            Cap[LineCap.Flat.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Cap[LineCap.Round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Cap[LineCap.Square.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Only Shape and Rectangle are numbered here, so any other path shade type reads 0. This
        // numbering differs from the PathShade tables in the other switch-map classes, so each
        // switch must read its own class's table.
        PathShade = new int[PathShadeType.values().length];
        try {
            PathShade[PathShadeType.Shape.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PathShade[PathShadeType.Rectangle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        Wrap = new int[GradientWrap.values().length];
        try {
            Wrap[GradientWrap.Clamp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Wrap[GradientWrap.Mirror.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Wrap[GradientWrap.Repeat.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // The nine anchors are numbered row by row, from TopLeft as 1 to BottomRight as 9.
        Anchor = new int[AnchorPosition.values().length];
        try {
            Anchor[AnchorPosition.TopLeft.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.Top.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.TopRight.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.Left.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.Center.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.Right.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.BottomLeft.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.Bottom.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            Anchor[AnchorPosition.BottomRight.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        // Flip is sized and indexed by TileFlip ordinals. The values 1 to 4 are case numbers,
        // not ordinals.
        Flip = new int[TileFlip.values().length];
        try {
            Flip[TileFlip.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Flip[TileFlip.Horizontal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Flip[TileFlip.Vertical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Flip[TileFlip.HorizontalVertical.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
