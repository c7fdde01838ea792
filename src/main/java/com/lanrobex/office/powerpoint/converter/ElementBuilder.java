/*
 * Converts one page's OfficeArt drawing records into the app's shape models; each builder handles
 * the page at its index. prepare() must run before buildShapes() or buildFill(), because color()
 * reads colorScheme to resolve scheme references. buildShapes() walks the group tree and builds a
 * coordinate transform for each nested group. buildShape() then turns each leaf into a picture,
 * text or plain shape with geometry, fill and line. Properties merges a shape's property tables so
 * that each lookup takes the first table holding the id, and placeholders get no format defaults
 * for fill and line so those can stay unset.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.drawing.art.records.ShapeAnchor;
import com.lanrobex.office.drawing.art.records.ShapeAtom;
import com.lanrobex.office.drawing.art.records.ShapeProperties;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.PlaceholderInfo;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlidePersistAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.PlaceholderAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCommand;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.GradientAngle;
import com.lanrobex.office.powerpoint.property.PathGradientBuilder;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.StringValue;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.StyleSheetProperties;
import com.lanrobex.office.powerpoint.property.LinearGradientBuilder;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.group.TextBodyProperties;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.powerpoint.property.type.TextAnchor;
import com.lanrobex.office.powerpoint.property.type.TileFlip;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the page builders: turns a page's OfficeArt drawing into its shapes and its background
 * shape into a Background. Lengths come in master units (576 an inch) and go out in EMU; colours
 * that name a scheme slot are read from the page's colour scheme, which prepare() finds.
 */
abstract class ElementBuilder {

    /** EMU per master unit. */
    private static final double EMU = 1587.5;

    /**
     * Position of this page among the slide or master containers in the store. prepare() and
     * levelStyles() use it as the chunk index, and buildText() passes it to TextStyleConverter.
     */
    protected final int index;

    /**
     * Passed to StyleSheetLoader when fonts() loads the font table.
     */
    protected final PPTContext context;

    /**
     * PictureLoader's picture ids by blip store position (0-based; a shape's pib is 1-based).
     */
    protected final Map blipIds;

    /**
     * Source of every record this builder reads, keyed by DocumentChunk. Its entries are cast to
     * RecordEntry when read, so they must be RecordEntry instances.
     */
    protected final RecordStore mapping;

    /**
     * The colour scheme of the page being built, or null.
     */
    protected ColorSchemeRecord colorScheme;

    /**
     * Only stores its arguments. colorScheme stays null until prepare() runs, so any colour
     * converted before then is read as plain RGB.
     */
    protected ElementBuilder(int index, PPTContext context, Map blipIds, RecordStore mapping) {
        this.index = index;
        this.context = context;
        this.blipIds = blipIds;
        this.mapping = mapping;
    }

    /**
     * Finds the page's colour scheme: a master's own; a slide's own unless it follows its
     * master's scheme, else that of its master.
     */
    protected void prepare() {
        // A MasterBuilder reads a main master container; every other builder reads a slide
        // container at the same index.
        Record page = record(this instanceof MasterBuilder ? "MainMasterContainer" : "SlideContainer", index);
        // Reset first so that calling prepare() again never keeps an earlier page's scheme.
        colorScheme = null;
        // Capped at eight steps so the walk always ends, even if master ids lead round in a loop.
        // The walk also stops at the first scheme it finds.
        for (int i = 0; page != null && colorScheme == null && i < 8; i++) {
            if (page instanceof MasterRecord) {
                colorScheme = ((MasterRecord) page).getColorScheme();
                page = null;
            } else if (page instanceof SlideRecord) {
                SlideRecord slide = (SlideRecord) page;
                // Per the method comment, flag bit 0x2 of the slide atom means the slide follows
                // its master's scheme. With the bit clear, or with no atom at all, the slide's own
                // scheme is taken; if that scheme is null, the walk still moves on to the master.
                if (slide.getSlideAtom() == null || (slide.getSlideAtom().getFlags() & 0x2) == 0) {
                    colorScheme = slide.getColorScheme();
                }
                // The next page is the master with the atom's master id. If that page is again a
                // SlideRecord, it is walked the same way on the next step.
                page = slide.getSlideAtom() == null ? null : masterRecord(slide.getSlideAtom().getMasterId());
            } else {
                // Any other record type ends the walk with no scheme.
                page = null;
            }
        }
    }

    private Record record(String name, int i) {
        // A negative index builds a chunk with no index; the single DocumentContainer is looked up
        // this way.
        DocumentChunk chunk = i < 0 ? new DocumentChunk("/", name) : new DocumentChunk("/", name, i);
        return mapping.contains(chunk) ? ((RecordEntry) mapping.get(chunk)).getRecord() : null;
    }

    private Record masterRecord(int slideId) {
        // When no master has the id, i is -1, and record() then looks the container names up with
        // no index.
        int i = masterIndex(mapping, slideId);
        Record master = record("MainMasterContainer", i);
        // The main master container is tried first at position i; the title master container at
        // the same position is the fallback.
        return master != null ? master : record("TitleMasterContainer", i);
    }

    /**
     * The position in the master list of the master or title master with this slide id, or -1.
     */
    static int masterIndex(RecordStore mapping, int slideId) {
        // The master list lives in the document container. Without that container, or without a
        // master list, the result is -1.
        DocumentChunk chunk = new DocumentChunk("/", "DocumentContainer");
        if (mapping.contains(chunk)) {
            Record document = ((RecordEntry) mapping.get(chunk)).getRecord();
            if (document instanceof DocumentRecord && ((DocumentRecord) document).getMasterList() != null) {
                List<SlidePersistAtom> masters = ((DocumentRecord) document).getMasterList().getPersistAtoms();
                // Returns the first position whose slide id matches, so a later duplicate is never
                // reached.
                for (int i = 0; i != masters.size(); i++) {
                    if (masters.get(i).getSlideId() == slideId) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The shapes of a drawing in drawing order, groups flattened into page coordinates.
     */
    protected ShapeCollection buildShapes(ShapeInfo info) {
        // An absent info, drawing or top group gives an empty collection rather than null.
        ShapeCollection shapes = new ShapeCollection();
        OfficeArtContainer drawing = info != null ? info.getDrawing() : null;
        Record group = drawing != null ? drawing.find(OfficeArtContainer.SPGR_CONTAINER) : null;
        if (group != null) {
            // The identity transform: the top group's coordinates are already in master units.
            addGroup(shapes, (OfficeArtContainer) group, new double[] {0, 0, 1, 1});
        }
        return shapes;
    }

    /**
     * Adds a group's shapes; place maps the group's coordinates to master units as x0, y0, sx, sy.
     * The first child is the group's own shape.
     */
    private void addGroup(ShapeCollection shapes, OfficeArtContainer group, double[] place) {
        List<Record> children = group.getChildren();
        // Starts at 1 because child 0 is the group's own shape, which holds placement data rather
        // than drawable content.
        for (int i = 1; i < children.size(); i++) {
            if (!(children.get(i) instanceof OfficeArtContainer)) {
                continue;
            }
            OfficeArtContainer child = (OfficeArtContainer) children.get(i);
            if (child.getRecordType() == OfficeArtContainer.SPGR_CONTAINER) {
                // A nested group's placement sits in its first child. The anchor gives where the
                // group lies in the parent, and the group-space record gives the coordinate range
                // its children use.
                OfficeArtContainer own = (OfficeArtContainer) child.getChildren().get(0);
                ShapeAnchor anchor = anchor(own);
                ShapeAnchor space = (ShapeAnchor) own.find(ShapeAnchor.GROUP);
                // A group with no anchor, no group space or an empty range is dropped together
                // with all its children. The range check also prevents division by zero below.
                if (anchor != null && space != null && space.getRight() != space.getLeft()
                        && space.getBottom() != space.getTop()) {
                    // New scale = parent scale × anchor size / group-space size. Example: with the
                    // identity place, an anchor from 100 to 300 over a space from 0 to 1000 gives
                    // sx 0.2 and x0 100, so a child at 500 lands at 100 + 0.2 × 500 = 200 master
                    // units.
                    double sx = place[2] * (anchor.getRight() - anchor.getLeft()) / (space.getRight() - space.getLeft());
                    double sy = place[3] * (anchor.getBottom() - anchor.getTop()) / (space.getBottom() - space.getTop());
                    addGroup(shapes, child, new double[] {place[0] + place[2] * anchor.getLeft() - sx * space.getLeft(),
                            place[1] + place[3] * anchor.getTop() - sy * space.getTop(), sx, sy});
                }
            } else {
                ShapeModel shape = buildShape(child, place);
                // Leaves out shapes that buildShape() could not make (no atom or no anchor) and
                // shapes rejected by keeps().
                if (shape != null && keeps(shape)) {
                    shapes.add(shape);
                }
            }
        }
    }

    /**
     * Whether a built shape belongs to the page's shapes.
     */
    protected boolean keeps(ShapeModel shape) {
        // Overridable filter; this base version keeps every shape.
        return true;
    }

    private static ShapeAnchor anchor(OfficeArtContainer shape) {
        // The client anchor is preferred, with the child anchor as the fallback; null if the shape
        // has neither.
        Record anchor = shape.find(ShapeAnchor.CLIENT_ANCHOR);
        return (ShapeAnchor) (anchor != null ? anchor : shape.find(ShapeAnchor.CHILD_ANCHOR));
    }

    private ShapeModel buildShape(OfficeArtContainer container, double[] place) {
        ShapeAtom atom = container.getShape();
        ShapeAnchor anchor = anchor(container);
        // Without the atom or an anchor there is neither a shape kind nor a place, so the shape is
        // skipped.
        if (atom == null || anchor == null) {
            return null;
        }
        Properties props = new Properties(container);
        // Applies the group transform: position is x0 + sx × anchor edge and size is scale ×
        // anchor extent, all in master units.
        double x = place[0] + place[2] * anchor.getLeft();
        double y = place[1] + place[3] * anchor.getTop();
        double w = place[2] * (anchor.getRight() - anchor.getLeft());
        double h = place[3] * (anchor.getBottom() - anchor.getTop());
        // rotation: 16.16 degrees; between 45 and 135 (and 225 and 315) the anchor holds the box
        // turned by a quarter, so width and height trade places about the centre
        double degrees = props.get(0x0004, 0) / 65536.0;
        // Normalises into [0, 360) so negative rotations fall into the same ranges; for example,
        // -90 becomes 270.
        double turned = ((degrees % 360) + 360) % 360;
        if ((turned >= 45 && turned < 135) || (turned >= 225 && turned < 315)) {
            // Keeps the centre fixed while swapping the sides. A 200 × 100 box at 0,0 turned 90°
            // becomes 100 × 200 at 50,-50, and both are centred at 100,50.
            x += (w - h) / 2;
            y += (h - w) / 2;
            double t = w;
            w = h;
            h = t;
        }
        // Converts master units to EMU at 1587.5 per unit (576 units = 914400 EMU = one inch). The
        // rotation goes to 60000ths of a degree, so a raw 90 << 16 is 90 degrees and becomes
        // 5400000.
        GeometryModel geometry = new GeometryModel(Math.round(x * EMU), Math.round(y * EMU), Math.round(w * EMU),
                Math.round(h * EMU), (int) Math.round(degrees * 60000), atom.isFlipH(), atom.isFlipV());

        PlaceholderInfo placeholder = null;
        // Placeholder data is searched for only inside a clientData container; a plain record
        // found there is ignored.
        Record clientData = container.find(0xF011);
        if (clientData instanceof ContainerRecord) {
            Record atomRecord = ((ContainerRecord) clientData).find(PlaceholderAtom.TYPE);
            if (atomRecord != null) {
                placeholder = new PlaceholderInfo(
                        EnumMapper.mapPlaceholder(((PlaceholderAtom) atomRecord).getPlacementId()), null);
            }
        }
        // a placeholder takes from its master what it does not give itself
        boolean defaults = placeholder == null;

        ShapeModel shape;
        // pib is 1-based with 0 meaning no picture, while blipIds is 0-based, hence pib - 1. A pib
        // with no entry in blipIds gives null, and the shape then falls through to the text or
        // plain branch.
        int pib = props.get(0x0104, 0);
        ResourceId picture = pib > 0 ? (ResourceId) blipIds.get(pib - 1) : null;
        if (picture != null) {
            shape = new BitmapFillShape(geometry, new FillStyle(picture, crop(props), (CropRect) null));
        } else if (container.find(ShapeText.TYPE) != null || placeholder != null) {
            // placeholders get text views even without text, as the ones they inherit from have
            shape = new TextShapeModel(geometry);
            // buildText runs only when the shape has text, while buildBody runs for every text
            // shape, placeholder or not.
            if (container.find(ShapeText.TYPE) != null) {
                buildText((TextShapeModel) shape, (ShapeText) container.find(ShapeText.TYPE), placeholder == null);
            }
            buildBody((TextShapeModel) shape, props);
        } else {
            shape = new ShapeModel(geometry);
        }
        // A mapped preset wins. Custom paths are used only when the type has no preset and both
        // the vertex and the segment data exist.
        String preset = EnumMapper.mapShapeType(atom.getShapeType());
        // Example: an adjust value of 5400 becomes 5400 × 100000 / 21600 = 25000. The long product
        // avoids int overflow, and an absent value passes null.
        if (preset != null) {
            // adjustValue is in 1/21600 of the shape; presets take 1/100000
            shape.setGeometryInfo(new GeometryInfo(preset, props.has(0x0147)
                    ? (int) (props.get(0x0147, 0) * 100000L / 21600) : null));
        } else if (props.data(0x0145) != null && props.data(0x0146) != null) {
            shape.setGeometryInfo(new GeometryInfo(customPaths(props)));
        }
        shape.setPlaceholder(placeholder);
        // defaults is false for placeholders, so fill() and line() return null where the shape
        // sets nothing, leaving those to what the placeholder inherits.
        shape.setFill(fill(props, defaults));
        shape.setLine(line(props, defaults));
        return shape;
    }

    /**
     * The shape's text through TextStyleConverter: the master's text styles, the fonts by index,
     * the page's colour scheme and the page's row of the text list for outline text.
     */
    private void buildText(TextShapeModel shape, ShapeText text, boolean noPlaceholder) {
        // A new converter is made for each text shape, so fonts() reloads the font table every
        // time.
        TextStyleConverter converter = new TextStyleConverter(index, fonts());
        converter.setLevelStyles(levelStyles());
        Record document = record("DocumentContainer", -1);
        if (document instanceof DocumentRecord) {
            // Masters take their text rows from the master list and slides from the slide list;
            // without a DocumentRecord no table is set.
            converter.setStyleTable(this instanceof MasterBuilder ? ((DocumentRecord) document).getMasterList()
                    : ((DocumentRecord) document).getSlideList());
        }
        converter.setColorScheme(colorScheme);
        converter.setTextCollector(shape);
        converter.setRunPropsSink(shape.getPropertyList(PropertyKind.CharacterProperties));
        converter.setParaPropsSink(shape.getPropertyList(PropertyKind.ParagraphProperties));
        // noPlaceholder is true only for shapes without placeholder data.
        converter.convert(text, noPlaceholder);
    }

    /**
     * The fonts of the font list by index.
     */
    private Map<Integer, StyleRef> fonts() {
        Map<Integer, StyleRef> fonts = new HashMap<Integer, StyleRef>();
        // Each entry's property 1701 is read as a StringValue and becomes that font's name, so
        // every entry must carry it.
        for (Object entry : new StyleSheetLoader(context).loadStylesById(mapping).entrySet()) {
            Map.Entry font = (Map.Entry) entry;
            StringValue name = (StringValue) ((StyleSheetProperties) font.getValue()).get(1701);
            fonts.put((Integer) font.getKey(), new StyleRef(name.getValue()));
        }
        return fonts;
    }

    /**
     * The text master styles of the page's main master, found through title masters.
     */
    private ColorList[] levelStyles() {
        Record page = record(this instanceof MasterBuilder ? "MainMasterContainer" : "SlideContainer", index);
        // Climbs from a slide through master ids while the page is a SlideRecord with an atom, for
        // at most eight steps. A master builder starts at its master and skips the loop.
        for (int i = 0; i < 8 && page instanceof SlideRecord && ((SlideRecord) page).getSlideAtom() != null; i++) {
            page = masterRecord(((SlideRecord) page).getSlideAtom().getMasterId());
        }
        List<ColorList> styles = new ArrayList<ColorList>();
        // If the walk ends on anything but a MasterRecord, the result is an empty array.
        if (page instanceof MasterRecord) {
            for (Record child : ((MasterRecord) page).getChildren()) {
                if (child instanceof ColorList) {
                    // Collected in the master's child order, the order in which TextStyleConverter
                    // receives them as level styles.
                    styles.add((ColorList) child);
                }
            }
        }
        return styles.toArray(new ColorList[0]);
    }

    /**
     * The text body's insets, wrap and anchor where the shape gives them.
     */
    private static void buildBody(TextShapeModel shape, Properties props) {
        // i from 0 to 3 covers the four insets. This relies on the TextBodyProperties keys from
        // LEFT_INSET onward being in the same order as the properties.
        for (int i = 0; i < 4; i++) {
            if (props.has(0x0081 + i)) {
                // dxTextLeft, dyTextTop, dxTextRight, dyTextBottom in EMU
                shape.getBodyData().set(TextBodyProperties.LEFT_INSET + i, IntValue.of(2, props.get(0x0081 + i, 0)));
            }
        }
        if (props.has(0x0085)) {
            // Only the value 2 turns wrapping off; every other value wraps.
            shape.getBodyData().set(TextBodyProperties.WRAP, BooleanValue.of(props.get(0x0085, 0) != 2));
        }
        if (props.has(0x0087)) {
            // anchorText: top, middle, bottom, then the same centred, then baseline forms
            int anchor = props.get(0x0087, 0);
            // Examples: 4, the centred middle form, gives Middle; 5 gives Bottom; 0, 3 and the
            // baseline forms give Top.
            shape.getBodyData().set(TextBodyProperties.ANCHOR, FillFactory.of(anchor == 1 || anchor == 4 ? TextAnchor.Middle
                    : anchor == 2 || anchor == 5 ? TextAnchor.Bottom : TextAnchor.Top));
        }
    }

    /**
     * Each crop value converts the same way. For example, 0x4000, a quarter, gives 0x4000 × 100000
     * >> 16 = 25000.
     */
    private static CropRect crop(Properties props) {
        // With none of the four crop properties set, the result is null, meaning no crop rather
        // than a zero crop.
        if (!props.has(0x0100) && !props.has(0x0101) && !props.has(0x0102) && !props.has(0x0103)) {
            return null;
        }
        // 16.16 fractions of the picture to 1/1000 percent
        return new CropRect((int) (props.get(0x0102, 0) * 100000L >> 16), (int) (props.get(0x0100, 0) * 100000L >> 16),
                (int) (props.get(0x0103, 0) * 100000L >> 16), (int) (props.get(0x0101, 0) * 100000L >> 16));
    }

    /**
     * A page's background from its background shape.
     */
    protected Background buildFill(OfficeArtContainer background) {
        // defaults is true here, so fill() never takes its null branch. A background shape with no
        // fill properties becomes a white solid fill.
        Fill fill = fill(new Properties(background), true);
        return fill != null ? new Background(fill) : null;
    }

    /**
     * The fill of the property table; null when it gives none and defaults is false. The format's
     * defaults are a white solid fill.
     */
    private Fill fill(Properties props, boolean defaults) {
        // Tri-state: null when the shape leaves the filled bit's use bit unset.
        Boolean filled = props.flag(0x01BF, 4);
        // Returning null only when nothing about filling is given lets a placeholder inherit its
        // fill. An explicit fill type or colour still builds a fill.
        if (filled == null && !defaults && !props.has(0x0180) && !props.has(0x0181)) {
            return null;
        }
        // An explicit false wins over any fill type.
        if (filled != null && !filled) {
            return NoFill.getInstance();
        }
        // Both colours default to white; the byte swap in color() leaves white unchanged.
        ColorValue color = color(props.get(0x0181, 0xFFFFFF));
        ColorValue back = color(props.get(0x0183, 0xFFFFFF));
        Fill fill;
        // Type 1 is a 50% pattern of the two colours. Types 2 and 3 use the picture, tiled at 100%
        // scale or with no tile settings. Types 4, 7 and 8 give a linear gradient, 5 and 6 give
        // path gradients, and 9 gives no fill. Any other type, 0 included, is solid.
        switch (props.get(0x0180, 0)) {
            case 1:
                fill = new PatternFill(ColorPreset.Pct50, back, color);
                break;
            case 2:
                // A zero or unknown pib leaves the picture null here.
                fill = new FillStyle(picture(props.get(0x0186, 0)), null, new TileSettings(FillFactory.of(TileFlip.None),
                        FillFactory.of(AnchorPosition.TopLeft), Coordinate.of(0), Coordinate.of(0),
                        IntValue.of(1, 100000), IntValue.of(1, 100000)));
                break;
            case 3:
                fill = new FillStyle(picture(props.get(0x0186, 0)), null, (CropRect) null);
                break;
            case 4:
            case 7:
            case 8:
                fill = gradient(props, color, back, null);
                break;
            case 5:
                fill = gradient(props, color, back, PathShadeType.Rectangle);
                break;
            case 6:
                fill = gradient(props, color, back, PathShadeType.Shape);
                break;
            case 9:
                // Returns at once, so no opacity is ever applied to NoFill.
                return NoFill.getInstance();
            default:
                fill = new SolidFill(color);
                break;
        }
        // Opacity is 16.16 with 0x10000 meaning opaque; 0x8000 becomes 0x8000 × 100000 >> 16 =
        // 50000, half.
        int opacity = props.get(0x0182, 0x10000);
        if (opacity != 0x10000) {
            fill.setAlpha(IntValue.of(1, (int) (opacity * 100000L >> 16)));
        }
        return fill;
    }

    /**
     * A shaded fill from the fill colour to the back colour. fillFocus puts the back colour at the
     * end (0), at the start (100) or between two ends of the fill colour; fillAngle turns the
     * linear one, 0 running upwards from the fill colour.
     */
    private static Fill gradient(Properties props, ColorValue color, ColorValue back, PathShadeType path) {
        // The sign is dropped, and values of 100 or more act as 100. Focus 50 gives three stops:
        // fill colour at 0, back colour at 50000 and fill colour at 100000. Focus 0 puts the back
        // colour at 0 and the fill colour at 100000, and 100 reverses that.
        int focus = Math.abs(props.get(0x018C, 0));
        List<ColorValue> colors = new ArrayList<ColorValue>();
        List<Integer> positions = new ArrayList<Integer>();
        if (focus == 0 || focus >= 100) {
            colors.add(focus == 0 ? back : color);
            colors.add(focus == 0 ? color : back);
            positions.add(0);
            positions.add(100000);
        } else {
            colors.add(color);
            colors.add(back);
            colors.add(color);
            positions.add(0);
            positions.add(focus * 1000);
            positions.add(100000);
        }
        // Path gradients centre their focus at 50000 on all four sides; the angle property is not
        // read for them.
        if (path != null) {
            PathGradientBuilder builder = new PathGradientBuilder().setPathType(FillFactory.of(path));
            for (int i = 0; i != colors.size(); i++) {
                builder.addColor(colors.get(i)).addPosition(positions.get(i));
            }
            return builder.setLeft(Coordinate.of(50000)).setTop(Coordinate.of(50000)).setRight(Coordinate.of(50000))
                    .setBottom(Coordinate.of(50000)).build();
        }
        LinearGradientBuilder builder = new LinearGradientBuilder();
        for (int i = 0; i != colors.size(); i++) {
            builder.addColor(colors.get(i)).addPosition(positions.get(i));
        }
        // fillAngle 0 gives 90 degrees, which is 5400000 after scaling, and a fillAngle of 90 <<
        // 16 gives 0. Angles are rounded to whole degrees and normalised into [0, 360).
        int angle = (int) Math.round(90 - props.get(0x018B, 0) / 65536.0);
        return builder.setAngle(GradientAngle.of(((angle % 360 + 360) % 360) * 60000)).build();
    }

    private ResourceId picture(int pib) {
        // Same 1-based to 0-based shift as in buildShape(); 0 or an unknown id gives null.
        return pib > 0 ? (ResourceId) blipIds.get(pib - 1) : null;
    }

    /**
     * The line of the property table; null when it gives none and defaults is false. The format's
     * defaults are a black solid line 0.75 pt wide.
     */
    private LineStyleInfo line(Properties props, boolean defaults) {
        // Same tri-state reading as the fill's filled bit, but using bit 3.
        Boolean lined = props.flag(0x01FF, 3);
        if (lined == null && !defaults && !props.has(0x01C0) && !props.has(0x01CB)) {
            return null;
        }
        if (lined != null && !lined) {
            // An explicit no-line becomes a NoFill line with every other attribute left null.
            return new LineStyleInfo(NoFill.getInstance(), null, null, null, null, null);
        }
        // The line colour defaults to 0, black, and the width to 9525 EMU, which is 0.75 pt at
        // 12700 EMU per point.
        Fill fill = new SolidFill(color(props.get(0x01C0, 0)));
        int opacity = props.get(0x01C1, 0x10000);
        if (opacity != 0x10000) {
            fill.setAlpha(IntValue.of(1, (int) (opacity * 100000L >> 16)));
        }
        // The arrays are indexed by the format's numbers. The defaults, join 2 and cap 2, give
        // Round and Flat, and any out-of-range value gives null instead of failing.
        LineJoin[] joins = {LineJoin.Bevel, LineJoin.Miter, LineJoin.Round};
        LineCap[] caps = {LineCap.Round, LineCap.Square, LineCap.Flat};
        DashStyle[] dashes = {DashStyle.SOLID, DashStyle.SYSTEM_DASH, DashStyle.SYSTEM_DOT, DashStyle.SYSTEM_DASH_DOT,
                DashStyle.SYSTEM_DASH_DOT_DOT, DashStyle.DOT, DashStyle.DASH, DashStyle.LARGE_DASH, DashStyle.DASH_DOT,
                DashStyle.LARGE_DASH_DOT, DashStyle.LARGE_DASH_DOT_DOT};
        int join = props.get(0x01D6, 2);
        int cap = props.get(0x01D7, 2);
        int dash = props.get(0x01CE, 0);
        // Property 0x01D5 is 16.16 and is scaled to thousandths, so its default of 8 becomes 8000.
        return new LineStyleInfo(fill, (long) props.get(0x01CB, 9525), cap >= 0 && cap < 3 ? caps[cap] : null,
                join >= 0 && join < 3 ? joins[join] : null, (int) (props.get(0x01D5, 8 << 16) * 1000L >> 16),
                dash >= 0 && dash < dashes.length ? dashes[dash] : null);
    }

    /**
     * An OfficeArtCOLORREF as a colour: a scheme slot of the page, else its red, green and blue.
     */
    private ColorValue color(int value) {
        // When the scheme bit is set, the low byte picks the slot. Slots 8 and above, or a missing
        // scheme, fall back to the value's own bytes.
        if ((value & 0x08000000) != 0 && colorScheme != null && (value & 0xFF) < 8) {
            value = colorScheme.getColor(value & 0xFF);
        }
        // Red sits in the low byte, so swapping the bytes gives 0xRRGGBB; for example, 0x000000FF
        // becomes 0xFF0000. The masks also drop the high flag byte.
        return ColorValue.of((value & 0xFF) << 16 | (value & 0xFF00) | (value >> 16) & 0xFF);
    }

    /**
     * The shape's own paths: pVertices and pSegmentInfo in the space geoLeft/geoTop to
     * geoRight/geoBottom (21600 square by default).
     */
    private static List<GeometryPath> customPaths(Properties props) {
        // Vertex data layout: the count is at byte 0, the element size at byte 4, and the vertices
        // start at byte 6. Size 8 means two ints per vertex; any other size is read as two shorts.
        byte[] vertices = props.data(0x0145);
        byte[] segments = props.data(0x0146);
        int left = props.get(0x0140, 0);
        int top = props.get(0x0141, 0);
        // Width and height span the geometry box, and subtracting left and top moves each vertex
        // so the box starts at 0,0.
        int width = props.get(0x0142, 21600) - left;
        int height = props.get(0x0143, 21600) - top;
        int vertexSize = ByteUtils.readShort(vertices, 4) & 0xFFFF;
        int vertexCount = ByteUtils.readShort(vertices, 0) & 0xFFFF;
        int segmentCount = ByteUtils.readShort(segments, 0) & 0xFFFF;
        double[] xy = new double[vertexCount * 2];
        // Stops early if the array is shorter than the count claims; vertices that are never read
        // stay 0.
        for (int i = 0; i != vertexCount && 6 + (i + 1) * (vertexSize == 8 ? 8 : 4) <= vertices.length; i++) {
            int pos = 6 + i * (vertexSize == 8 ? 8 : 4);
            xy[2 * i] = (vertexSize == 8 ? ByteUtils.readInt(vertices, pos) : ByteUtils.readShort(vertices, pos)) - left;
            xy[2 * i + 1] = (vertexSize == 8 ? ByteUtils.readInt(vertices, pos + 4)
                    : ByteUtils.readShort(vertices, pos + 2)) - top;
        }
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        List<PathCommand> commands = new ArrayList<PathCommand>();
        int v = 0;
        for (int i = 0; i != segmentCount && 6 + i * 2 + 2 <= segments.length; i++) {
            // Each segment is a 16-bit word: the top three bits give the kind and the low 13 bits
            // the count. For example, 0x2001 is one cubic, 0x4000 a move, 0x6001 a close and
            // 0x8000 an end.
            int segment = ByteUtils.readShort(segments, 6 + i * 2) & 0xFFFF;
            int count = segment & 0x1FFF;
            switch (segment >> 13) {
                case 0:
                    // v is shared across all segments and points at the next unused vertex. A
                    // count of 0 still consumes one vertex.
                    for (int n = 0; n < Math.max(count, 1) && v < vertexCount; n++, v++) {
                        commands.add(new LineTo(xy[2 * v], xy[2 * v + 1]));
                    }
                    break;
                case 1:
                    // Each curve takes three vertices, two controls and then the end point; it
                    // stops when fewer than three remain.
                    for (int n = 0; n < Math.max(count, 1) && v + 2 < vertexCount; n++, v += 3) {
                        commands.add(new CubicBezierTo(xy[2 * v], xy[2 * v + 1], xy[2 * v + 2], xy[2 * v + 3],
                                xy[2 * v + 4], xy[2 * v + 5]));
                    }
                    break;
                case 2:
                    if (v < vertexCount) {
                        commands.add(new MoveTo(xy[2 * v], xy[2 * v + 1]));
                        v++;
                    }
                    break;
                case 3:
                    commands.add(new ClosePath());
                    break;
                case 4:
                    // An end segment closes off the current path only if that path has commands,
                    // so repeated end segments make no empty paths.
                    if (!commands.isEmpty()) {
                        paths.add(new GeometryPath(commands, width, height, PathFillMode.Norm, true));
                        commands = new ArrayList<PathCommand>();
                    }
                    break;
                default:
                    // escapes: their vertices are skipped
                    v += segment & 0xFF;
                    break;
            }
        }
        // Commands after the last end segment still form a final path.
        if (!commands.isEmpty()) {
            paths.add(new GeometryPath(commands, width, height, PathFillMode.Norm, true));
        }
        return paths;
    }

    /**
     * A shape's property tables, the primary one first.
     */
    private static final class Properties {
        /**
         * Kept in the order found among the shape's children, so the first table has priority.
         */
        private final List<ShapeProperties> tables = new ArrayList<ShapeProperties>();

        Properties(OfficeArtContainer shape) {
            for (Record child : shape.getChildren()) {
                if (child instanceof ShapeProperties) {
                    tables.add((ShapeProperties) child);
                }
            }
        }

        boolean has(int id) {
            for (ShapeProperties table : tables) {
                if (table.contains(id)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Takes the value from the first table holding the id, so later tables only fill in ids
         * the earlier ones lack.
         */
        int get(int id, int defaultValue) {
            for (ShapeProperties table : tables) {
                if (table.contains(id)) {
                    return table.getValue(id, defaultValue);
                }
            }
            return defaultValue;
        }

        byte[] data(int id) {
            for (ShapeProperties table : tables) {
                // Checks for non-null data rather than for the id, so a table holding the id with
                // no data passes the lookup on to the next table.
                if (table.getComplexData(id) != null) {
                    return table.getComplexData(id);
                }
            }
            return null;
        }

        /**
         * A bit of a boolean property set (bits 0-15 values, 16-31 their "use" bits); null when
         * not given.
         */
        Boolean flag(int id, int bit) {
            // Example with bit 4: 0x00100010 gives true and 0x00100000 gives false, while
            // 0x00000010 gives null because use bit 20 is clear.
            int value = get(id, 0);
            if ((value & (1 << (bit + 16))) == 0) {
                return null;
            }
            return (value & (1 << bit)) != 0;
        }
    }
}
