/*
 * Converts parsed fill descriptions from a drawing document into fill model objects. Each toFill
 * overload checks the same optional members in a fixed order: no fill, solid, gradient (linear,
 * then path), separate linear gradient, pattern, then picture. The first non-null member decides
 * the result, and the result is null when none is set. Two static helpers handle gradients: each
 * feeds the stops into a builder, fixes the wrap to Clamp and adds either an angle and scale or a
 * path shape and rectangle. toFillStyle and its private twin buildFillStyle handle picture fills:
 * they resolve the picture's relationship target, look up its resource id in the shared map, and
 * build a tiled or stretched style.
 */
package com.lanrobex.office.powerpoint.mapping.fill;

import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.convert.RelationshipResolver;
import com.lanrobex.office.powerpoint.convert.mapping.ColorMapping;
import com.lanrobex.office.powerpoint.convert.mapping.EnumMapping;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.part.PartContext;
import com.lanrobex.office.powerpoint.property.BlipSource;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.GradientAngle;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.PathGradientBuilder;
import com.lanrobex.office.powerpoint.property.GradientFillSpec;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.LinearGradientBuilder;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.GradientWrap;
import com.lanrobex.office.powerpoint.property.type.TileFlip;
import com.lanrobex.office.powerpoint.schema.drawing.main.GradientFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;
import com.lanrobex.office.powerpoint.schema.drawing.main.PictureFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.BackgroundFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.ConnectorFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.GradientStopInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.PatternFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.ShapeFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.SolidFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.TextFillInfo;
import com.lanrobex.office.powerpoint.source.model.style.StyleFillInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将各类FillInfo映射为对应的填充对象。
 *
 */
public final class FillMapper {

    /**
     * Passed to RelationshipResolver.resolveTarget to turn a blip's embed id into a target string;
     * only the two picture methods read it.
     */
    private PartContext partContext;
    /**
     * Its getSource() supplies the first half of every lookup key built for pictureIdRefs, so all
     * lookups are scoped to this chunk's source.
     */
    private DocumentChunk chunk;
    /**
     * Raw map keyed by DocumentChunk values built from part name and relation id. Values are cast
     * to ResourceId on read.
     */
    private Map pictureIdRefs;

    /**
     * Stores the three references as given; the map itself is kept rather than copied, so entries
     * the caller adds later are still seen by lookups.
     */
    public FillMapper(PartContext partContext, DocumentChunk chunk,
                      HashMap pictureIdRefs) {
        this.partContext = partContext;
        this.chunk = chunk;
        this.pictureIdRefs = pictureIdRefs;
    }

    /**
     * Leaves all three fields null, which suits callers that need only the toFill overloads and
     * static helpers, since none of them read a field.
     */
    public FillMapper() {
    }

    /**
     * Builds a path gradient, so fillInfo.stopList and fillInfo.path must both be non-null or a
     * NullPointerException follows; pathType and fillToRect inside path are optional. Each stop
     * adds one color and then one position, which keeps the builder's two lists the same length
     * and index-aligned. For example, stops A at 0 and B at 100000 give addColor(A),
     * addPosition(0), addColor(B), addPosition(100000).
     */
    public static GradientFillSpec toGradientFillSpec(GradientFillInfo fillInfo) {
        PathGradientBuilder builder = new PathGradientBuilder();

        // The unchecked cast assumes every element is a GradientStopInfo; any other element throws
        // ClassCastException when the loop reaches it. An empty list adds nothing before build()
        // is called.
        for (GradientStopInfo stop : (List<GradientStopInfo>) fillInfo.stopList.stops) {
            builder.addColor(ColorMapping.toColorValue(stop));
            builder.addPosition(stop.position);
        }

        // The wrap is always Clamp; nothing in fillInfo changes it.
        builder.setWrap(FillFactory.of(GradientWrap.Clamp));

        // Without a path type the setter is skipped, so the builder keeps its own default.
        if (fillInfo.path.pathType != null) {
            builder.setPathType(FillFactory.of(EnumMapping.toPathType(fillInfo.path.pathType)));
        }
        //添加GradientFillBuilder关于fillToRect的相关设置。
        if (fillInfo.path.fillToRect != null) {
            // All four edges are passed through as-is, with no scaling or clamping; for example,
            // left = 50000 becomes new Coordinate(50000).
            int leftview = fillInfo.path.fillToRect.left;
            int rightview = fillInfo.path.fillToRect.right;
            int topview = fillInfo.path.fillToRect.top;
            int bottomview = fillInfo.path.fillToRect.bottom;
            builder.setLeft(new Coordinate(leftview));
            builder.setRight(new Coordinate(rightview));
            builder.setTop(new Coordinate(topview));
            builder.setBottom(new Coordinate(bottomview));
        }

        return builder.build();
    }

    //PictureFill
    private FillStyle buildFillStyle(PictureFillInfo fillInfo) {
        // Repeats toFillStyle step for step, so the two return equal results for equal input only
        // as long as their bodies stay in step. It needs the same initialized fields as
        // toFillStyle.
        FillStyle style = null;

        // Without a blip, target is null, but the key is still built and the lookup still runs; it
        // then matches only an entry stored under this source with a null target.
        String target = fillInfo.blip != null ? RelationshipResolver.resolveTarget(partContext, fillInfo.blip.embedId) : null;
        DocumentChunk key = new DocumentChunk(this.chunk.getSource(), target);
        // A missing key gives a null id, which goes into the FillStyle unchanged. A stored value
        // of another type throws ClassCastException here.
        ResourceId id = (ResourceId) this.pictureIdRefs.get(key);

        CropRect sourceRect = null;
        CropRect tileCropRect = null;
        // The top-level source rectangle is stored in tileCropRect and reaches both the tile and
        // the stretch branches. The local named sourceRect holds only stretch.fillRect.
        if (fillInfo.sourceRect != null) {
            int leftview = fillInfo.sourceRect.left;
            int topview = fillInfo.sourceRect.top;
            int rightview = fillInfo.sourceRect.right;
            int bottomview = fillInfo.sourceRect.bottom;
            tileCropRect = new CropRect(leftview, topview, rightview,
                    bottomview);
        }

        // Tile takes precedence over stretch, so stretch is ignored when both are present. When
        // neither is present, style stays null even if the picture id was found.
        if (fillInfo.tile != null) {
            TileFlip flip = EnumMapping.toTileFlip(fillInfo.tile.flip);
            AnchorPosition alignment = EnumMapping.toAlignment(fillInfo.tile.align);
            Coordinate scaleX = Coordinate.of(fillInfo.tile.sx);
            Coordinate scaleY = Coordinate.of(fillInfo.tile.sy);
            // The cast narrows tx to int, so a value outside int range does not keep its value.
            IntValue offsetX = IntValue.of(2, (int) fillInfo.tile.tx);
            IntValue offsetY = IntValue.of(2, (int) fillInfo.tile.ty);
            TileSettings transform = new TileSettings(
                    FillFactory.of(flip),
                    FillFactory.of(alignment), scaleX, scaleY,
                    offsetX, offsetY);
            style = new FillStyle(id, tileCropRect, transform);
        } else if (fillInfo.stretch != null) {
            // fillRect is optional; without it, the second rectangle passed to FillStyle is null.
            if (fillInfo.stretch.fillRect != null) {
                int leftview = fillInfo.stretch.fillRect.left;
                int topview = fillInfo.stretch.fillRect.top;
                int rightview = fillInfo.stretch.fillRect.right;
                int bottomview = fillInfo.stretch.fillRect.bottom;
                sourceRect = new CropRect(leftview, topview, rightview, bottomview);
            }
            // sourceRect is declared as CropRect, so even when it is null this call binds to the
            // constructor that takes two CropRects, not the one that takes TileSettings.
            style = new FillStyle(id, tileCropRect, sourceRect);
        }

        return style;
    }

    /**
     * Builds a linear gradient. fillInfo.stopList and fillInfo.linear must be non-null, or a
     * NullPointerException is thrown. Stops go in the same color-then-position order as in
     * toGradientFillSpec, and the wrap is fixed at Clamp here as well.
     */
    public static GradientFill toGradientFill(GradientFillInfo fillInfo) {

        LinearGradientBuilder builder = new LinearGradientBuilder();
        for (GradientStopInfo stop : (List<GradientStopInfo>) fillInfo.stopList.stops) {
            builder.addColor(ColorMapping.toColorValue(stop));
            builder.addPosition(stop.position);
        }
        builder.setWrap(FillFactory.of(GradientWrap.Clamp));

        // angle and scaled are read without null checks and handed straight to GradientAngle.of
        // and BooleanValue.of.
        builder.setAngle(GradientAngle.of(fillInfo.linear.angle));
        builder.setScaled(BooleanValue.of(fillInfo.linear.scaled));

        return builder.build();

    }


    /**
     * Precedence follows the else-if order. For example, an info with both solidFill and
     * patternFill yields a SolidFill. A gradientFill that has neither linear nor path yields null,
     * because the chain has already matched and the later branches are not tried. Returns null
     * when every member is null.
     */
    public final Fill toFill(BackgroundFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            // The instance comes from getInstance rather than being built here, so every
            // background with no fill gets whatever object that method hands out.
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            // A pattern without a preset falls back to Pct5. Otherwise EnumMapping converts the
            // parsed preset.
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            // PatternFill gets the background color before the foreground color. Swapping background
            // and foreground swaps the pattern's two colors.
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            // Only the presence of blipFill is checked; none of its contents are read here.
            // Picture details are converted only through toFillStyle.
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Applies the same precedence to line properties as the background overload does. noFill beats
     * every other member, and the result is null when nothing is set.
     */
    public final Fill toFill(LineProperties fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            // As in the background overload, the background color is passed first and the
            // foreground second.
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }
        return fill;
    }

    /**
     * Same branch order for text fills. A gradient with neither linear nor path still stops the
     * chain and returns null.
     */
    public final Fill toFill(TextFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            // Colors are passed background first, matching every other overload in this class.
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Shape fills go through the identical chain. Because the overloads share the same steps, a
     * change to one branch has to be made in all of them to keep every fill kind consistent.
     */
    public final Fill toFill(ShapeFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            // The marker instance stands for any picture fill on a shape; the picture itself is
            // resolved separately.
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Connector fills use the same precedence. A connector whose info has only patternFill set
     * gets a PatternFill, with Pct5 used when no preset is given.
     */
    public final Fill toFill(ConnectorFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Even though the parameter type is a pattern info, all six members are checked in the usual
     * order, so a set noFill or solidFill wins over patternFill.
     */
    public final Fill toFill(PatternFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            // Background first and foreground second, as in each overload.
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Although the input type names a solid fill, the result is a SolidFill only when noFill is
     * null and solidFill is set; other members can still produce a gradient, pattern or picture
     * fill.
     */
    public final Fill toFill(SolidFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * Style fills follow the same order. This is the last of the eight toFill overloads, and all
     * of them return null for an info with no member set.
     */
    public final Fill toFill(StyleFillInfo fillInfo) {

        Fill fill = null;

        if (fillInfo.noFill != null) {
            fill = NoFill.getInstance();
        } else if (fillInfo.solidFill != null) {
            fill = new SolidFill(
                    ColorMapping.toColorValue(fillInfo.solidFill));
        } else if (fillInfo.gradientFill != null) {
            if (fillInfo.gradientFill.linear != null) {
                fill = toGradientFill(fillInfo.gradientFill);
            } else if (fillInfo.gradientFill.path != null) {
                fill = toGradientFillSpec(fillInfo.gradientFill);
            }
        } else if (fillInfo.linearGradientFill != null) {
            fill = toGradientFill(fillInfo.linearGradientFill);
        } else if (fillInfo.patternFill != null) {
            final ColorPreset pct5 = ColorPreset.Pct5;
            // The preset default is Pct5 here too, so an unset preset gives the same pattern in
            // every overload.
            ColorPreset preset = fillInfo.patternFill.preset != null ? EnumMapping.toPatternPreset(fillInfo.patternFill.preset) : pct5;
            ColorValue foreground = ColorMapping.toColorValue(fillInfo.patternFill.foreground);
            ColorValue background = ColorMapping.toColorValue(fillInfo.patternFill.background);
            fill = new PatternFill(preset, background, foreground);
        } else if (fillInfo.blipFill != null) {
            fill = BlipSource.getInstance();
        }

        return fill;

    }

    /**
     * partContext, chunk and pictureIdRefs are all dereferenced, so the instance must come from
     * the three-argument constructor. With the no-argument constructor, chunk.getSource() throws
     * NullPointerException.
     */
    public final FillStyle toFillStyle(PictureFillInfo fillInfo) {

        // Stays null unless the tile or stretch branch below assigns it, so callers must handle a
        // null style.
        FillStyle style = null;

        // A missing blip leads to a lookup with a null target rather than skipping the lookup, and
        // the id is null when no entry matches.
        String target = fillInfo.blip != null ? RelationshipResolver.resolveTarget(partContext, fillInfo.blip.embedId) : null;
        DocumentChunk key = new DocumentChunk(this.chunk.getSource(), target);
        ResourceId id = (ResourceId) this.pictureIdRefs.get(key);

        CropRect sourceRect = null;
        CropRect tileCropRect = null;
        // This top-level rectangle is used in both branches below, while stretch.fillRect is used
        // only by the stretch branch.
        if (fillInfo.sourceRect != null) {
            int leftview = fillInfo.sourceRect.left;
            int topview = fillInfo.sourceRect.top;
            int rightview = fillInfo.sourceRect.right;
            int bottomview = fillInfo.sourceRect.bottom;
            tileCropRect = new CropRect(leftview, topview, rightview,
                    bottomview);
        }

        // When tile and stretch are both set, only tile is used.
        if (fillInfo.tile != null) {
            TileFlip flip = EnumMapping.toTileFlip(fillInfo.tile.flip);
            AnchorPosition alignment = EnumMapping.toAlignment(fillInfo.tile.align);
            Coordinate scaleX = Coordinate.of(fillInfo.tile.sx);
            Coordinate scaleY = Coordinate.of(fillInfo.tile.sy);
            // The scales go into the Coordinate slots and the EMU offsets, cast to int, into the
            // IntValue slots.
            IntValue offsetX = IntValue.of(2, (int) fillInfo.tile.tx);
            IntValue offsetY = IntValue.of(2, (int) fillInfo.tile.ty);
            TileSettings transform = new TileSettings(
                    FillFactory.of(flip),
                    FillFactory.of(alignment), scaleX, scaleY,
                    offsetX, offsetY);
            // The style built here carries the id, the top-level crop and the tiling transform,
            // and has no stretch rectangle.
            style = new FillStyle(id, tileCropRect, transform);
        } else if (fillInfo.stretch != null) {
            if (fillInfo.stretch.fillRect != null) {
                int leftview = fillInfo.stretch.fillRect.left;
                int topview = fillInfo.stretch.fillRect.top;
                int rightview = fillInfo.stretch.fillRect.right;
                int bottomview = fillInfo.stretch.fillRect.bottom;
                sourceRect = new CropRect(leftview, topview, rightview, bottomview);
            }
            // When stretch.fillRect is missing, the stretch rectangle passed here is null, while
            // the top-level crop may still be set.
            style = new FillStyle(id, tileCropRect, sourceRect);
        }

        return style;
    }
}
