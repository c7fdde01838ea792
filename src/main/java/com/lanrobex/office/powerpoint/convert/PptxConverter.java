package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.PlaceholderInfo;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.cache.PositionalList;
import com.lanrobex.office.powerpoint.convert.mapping.ColorMapping;
import com.lanrobex.office.powerpoint.convert.mapping.EnumMapping;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCommand;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.geometry.QuadBezierTo;
import com.lanrobex.office.powerpoint.mapping.LineStyleConverter;
import com.lanrobex.office.powerpoint.mapping.StyleMapper;
import com.lanrobex.office.powerpoint.mapping.ThemeConverter;
import com.lanrobex.office.powerpoint.mapping.fill.FillMapper;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.part.PartContext;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CellSpan;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.group.TextBodyProperties;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.property.type.TextAnchor;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;
import com.lanrobex.office.powerpoint.source.model.drawing.ShapeFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.Transform2D;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.xml.model.PresentationDocument;
import com.lanrobex.office.powerpoint.xml.model.ShapeElement;
import com.lanrobex.office.powerpoint.xml.model.SlideDocument;
import com.lanrobex.office.powerpoint.xml.model.Table;
import com.lanrobex.office.powerpoint.xml.model.TableStyleList;
import com.lanrobex.office.powerpoint.xml.model.TextBody;
import com.lanrobex.office.powerpoint.xml.model.drawing.PathElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the document model from the parts the PptxExtractor stored: the pictures, the
 * presentation properties with the default text style, each master with its theme and text
 * styles, its layouts, then the slides in sldIdLst order, each handed to the EditorController.
 */
public class PptxConverter extends Converter {
    private static final String[] PLACEHOLDER_NAMES = {"title", "body", "ctrTitle", "subTitle", "dt",
            "sldNum", "ftr", "hdr", "obj", "chart", "tbl", "clipArt", "dgm", "media", "sldImg", "pic"};

    private EditorController controller;
    private RecordStore input;
    private PPTContext context;
    /** Picture ids by DocumentChunk("/", picture part name), as FillMapper looks them up. */
    private final HashMap<DocumentChunk, ResourceId> pictureIds = new HashMap<DocumentChunk, ResourceId>();
    private final Map<String, ResourceId> pageIds = new HashMap<String, ResourceId>();
    private final Map<String, String> themeOfMaster = new HashMap<String, String>();
    private final Map<String, String> masterOfLayout = new HashMap<String, String>();
    private final StyleMapper styleMapper = new StyleMapper();
    /** Each master's title, body and other text styles. */
    private final Map<String, TextStyle[]> masterStyles = new HashMap<String, TextStyle[]>();
    /**
     * The list styles of each page's placeholders, by index and by type, each with the levels and
     * keys it inherits from its layout's or master's placeholder or the master's text styles.
     */
    private final Map<String, Map<String, TextStyle>> placeholderStyles = new HashMap<String, Map<String, TextStyle>>();
    private TextStyle defaultTextStyle = new TextStyle();
    private Map<String, TextStyle> pageStyles;
    private Map<String, TextStyle> parentStyles;
    private TextStyle[] pageMasterStyles;
    private TableStyleList tableStyles;

    @Override
    public void convert(EditorController controller, RecordStore input) {
        listener.onConvertStart();
        try {
            this.controller = controller;
            this.input = input;
            this.context = controller.getContext();
            PartContext root = part("/");
            if (cancelled || root == null) {
                listener.onConvertCancel();
                return;
            }
            for (String id : root.getRelationIds("officeDocument")) {
                convertPresentation(part(RelationshipResolver.resolveTarget(root, id)));
            }
        } catch (Exception e) {
            listener.onConvertException(e);
        } finally {
            listener.onConvertFinish();
        }
    }

    private PartContext part(String name) {
        return (PartContext) input.get(new DocumentChunk("/", name));
    }

    private void convertPresentation(PartContext presentation) {
        PresentationDocument doc = (PresentationDocument) presentation.getContent();
        List<PartContext> masters = new ArrayList<PartContext>();
        List<PartContext> layouts = new ArrayList<PartContext>();
        List<PartContext> slides = new ArrayList<PartContext>();
        for (String id : doc.masterIds) {
            PartContext master = part(RelationshipResolver.resolveTarget(presentation, id));
            masters.add(master);
            for (String layoutId : ((SlideDocument) master.getContent()).layoutIds) {
                PartContext layout = part(RelationshipResolver.resolveTarget(master, layoutId));
                layouts.add(layout);
                masterOfLayout.put(layout.getPartName(), master.getPartName());
            }
            for (String themeId : master.getRelationIds("theme")) {
                themeOfMaster.put(master.getPartName(), RelationshipResolver.resolveTarget(master, themeId));
            }
        }
        for (String id : doc.slideIds) {
            slides.add(part(RelationshipResolver.resolveTarget(presentation, id)));
        }
        for (String id : presentation.getRelationIds("tableStyles")) {
            tableStyles = (TableStyleList) part(RelationshipResolver.resolveTarget(presentation, id)).getContent();
        }

        List<PartContext> parts = new ArrayList<PartContext>(masters);
        for (String theme : themeOfMaster.values()) {
            parts.add(part(theme));
        }
        parts.addAll(layouts);
        parts.addAll(slides);
        for (PartContext part : parts) {
            convertPictures(part);
        }

        RecordTree properties = new RecordTree();
        properties.put(2201, NumberValue.of(doc.firstSlideNumber));
        if (doc.slideWidth > 0 && doc.slideHeight > 0) {
            properties.put(2202, IntValue.of(2, (int) doc.slideWidth));
            properties.put(2203, IntValue.of(2, (int) doc.slideHeight));
        }
        if (doc.defaultTextStyle != null) {
            defaultTextStyle = TextPropertyConverter.toTextStyle(doc.defaultTextStyle);
            properties.put(2229, ShapeRef.of(defaultTextStyle));
        }
        controller.setRecordTree(properties);

        for (PartContext master : masters) {
            convertMaster(master);
        }
        for (PartContext layout : layouts) {
            SlideDocument page = (SlideDocument) layout.getContent();
            SlideLayout model = new SlideLayout(context, convertShapes(layout, page),
                    pageIds.get(masterOfLayout.get(layout.getPartName())));
            model.setShowsMasterShapes(page.showMasterShapes);
            model.setBackground(convertBackground(layout, page));
            ResourceId id = newPageId();
            pageIds.put(layout.getPartName(), id);
            controller.putLayout(id, model);
        }
        for (PartContext slide : slides) {
            if (cancelled) {
                listener.onConvertCancel();
                return;
            }
            convertSlide(slide);
        }
    }

    private ResourceId newPageId() {
        return context.getRegistry().lookup(PPTContext.primaryKey).create();
    }

    private void convertPictures(PartContext part) {
        for (String id : part.getRelationIds("image")) {
            DocumentChunk key = new DocumentChunk("/", RelationshipResolver.resolveTarget(part, id));
            Object entry = input.get(key);
            if (entry instanceof PictureEntry && !pictureIds.containsKey(key)) {
                PictureEntry picture = (PictureEntry) entry;
                ResourceId pictureId = context.getRegistry().lookup(PPTContext.secondaryKey).create();
                pictureIds.put(key, pictureId);
                controller.putPicture(pictureId, new FilePictureData(context, picture.getData(),
                        picture.getType()));
            }
        }
    }

    private Theme buildTheme(String masterName) {
        String themeName = themeOfMaster.containsKey(masterName) ? themeOfMaster.get(masterName) : "";
        DocumentChunk themeChunk = new DocumentChunk("/", themeName);
        // the theme part itself resolves the ids of its pictures
        return new ThemeConverter(context, part(themeName), themeChunk, pictureIds)
                .createTheme(input, themeChunk);
    }

    private void convertMaster(PartContext master) {
        SlideDocument page = (SlideDocument) master.getContent();
        Theme theme = buildTheme(master.getPartName());
        mapColors(theme.getColorContext(), page.colorMap);
        TextBody.ListStyle[] lists = {page.titleStyle, page.bodyStyle, page.otherStyle};
        TextStyle[] styles = new TextStyle[3];
        for (int i = 0; i < styles.length; i++) {
            styles[i] = lists[i] != null ? TextPropertyConverter.toTextStyle(lists[i]) : TextStyle.DEFAULT;
        }
        masterStyles.put(master.getPartName(), styles);
        SlideMaster model = new SlideMaster(context, theme, convertShapes(master, page));
        Background background = convertBackground(master, page);
        // a master with no background of its own is a plain page in bg1
        model.setBackground(background != null ? background
                : new Background(new SolidFill(ColorValue.of(SchemeColor.Background1))));
        model.setTitleStyle(styles[0]);
        model.setBodyStyle(styles[1]);
        model.setOtherStyle(styles[2]);
        ResourceId id = newPageId();
        pageIds.put(master.getPartName(), id);
        controller.putMaster(id, model);
    }

    private void convertSlide(PartContext slide) {
        SlideDocument page = (SlideDocument) slide.getContent();
        String layoutName = null;
        for (String id : slide.getRelationIds("slideLayout")) {
            layoutName = RelationshipResolver.resolveTarget(slide, id);
        }
        ColorContext colorScheme = null;
        if (page.colorMap != null) {
            // an own colour map needs an own copy of the theme's colours
            String masterName = masterOfLayout.get(layoutName);
            colorScheme = buildTheme(masterName).getColorContext();
            mapColors(colorScheme, ((SlideDocument) part(masterName).getContent()).colorMap);
            mapColors(colorScheme, page.colorMap);
        }
        Slide model = new Slide(context, convertShapes(slide, page), pageIds.get(layoutName), colorScheme);
        model.setFlags(page.showMasterShapes ? 1 : 0);
        model.setBackground(convertBackground(slide, page));
        controller.addSlide(model);
    }

    private static void mapColors(ColorContext colors, Map<String, String> colorMap) {
        if (colorMap != null) {
            for (Map.Entry<String, String> entry : colorMap.entrySet()) {
                colors.mapColor(EnumMapping.toSchemeColor(entry.getKey()),
                        EnumMapping.toSchemeColor(entry.getValue()));
            }
        }
    }

    private FillMapper fillMapper(PartContext part) {
        return new FillMapper(part, new DocumentChunk("/", part.getPartName()), pictureIds);
    }

    private Background convertBackground(PartContext part, SlideDocument page) {
        if (page.background != null) {
            FillMapper fills = fillMapper(part);
            return new Background(page.background.blipFill != null
                    ? fills.toFillStyle(page.background.blipFill) : fills.toFill(page.background));
        } else if (page.backgroundRef != null) {
            return new Background(Integer.parseInt(page.backgroundRef.idx),
                    ColorMapping.toColorValue(
                    page.backgroundRef));
        }
        return null;
    }

    /**
     * The page's shapes; its placeholders inherit the text styles of those of its layout (for a
     * slide) or master (for a layout), a master's those of its text styles.
     */
    private ShapeCollection convertShapes(PartContext part, SlideDocument page) {
        String name = part.getPartName();
        String parent = masterOfLayout.get(name);
        if (parent == null && !masterStyles.containsKey(name)) {
            for (String id : part.getRelationIds("slideLayout")) {
                parent = RelationshipResolver.resolveTarget(part, id);
            }
        }
        String master = parent == null ? name : masterOfLayout.containsKey(parent) ? masterOfLayout.get(parent) : parent;
        pageMasterStyles = masterStyles.get(master);
        parentStyles = parent == null ? null : placeholderStyles.get(parent);
        pageStyles = new HashMap<String, TextStyle>();
        placeholderStyles.put(name, pageStyles);
        ShapeCollection shapes = new ShapeCollection();
        addShapes(part, page.shapes, shapes, new double[] {1, 0, 1, 0});
        return shapes;
    }

    /**
     * Adds the shapes in drawing order, groups flattened: place maps a child's x and y onto the
     * page as {x scale, x offset, y scale, y offset}.
     */
    private void addShapes(PartContext part, List<ShapeElement> elements, ShapeCollection shapes,
                           double[] place) {
        for (ShapeElement element : elements) {
            Transform2D xfrm = element.properties.transform;
            if (element.kind.equals("grpSp")) {
                if (xfrm == null) {
                    addShapes(part, element.children, shapes, place);
                    continue;
                }
                double sx = xfrm.childWidth == 0 ? 1 : (double) xfrm.width / xfrm.childWidth;
                double sy = xfrm.childHeight == 0 ? 1 : (double) xfrm.height / xfrm.childHeight;
                addShapes(part, element.children, shapes, new double[] {place[0] * sx,
                        place[0] * (xfrm.x - xfrm.childX * sx) + place[1], place[2] * sy,
                        place[2] * (xfrm.y - xfrm.childY * sy) + place[3]});
                continue;
            }
            GeometryModel geometry = xfrm == null
                    ? new GeometryModel(null, null, null, null, null, null, null)
                    : new GeometryModel(Math.round(xfrm.x * place[0] + place[1]),
                            Math.round(xfrm.y * place[2] + place[3]), Math.round(xfrm.width * place[0]),
                            Math.round(xfrm.height * place[2]), xfrm.rotation, xfrm.flipH, xfrm.flipV);
            shapes.add(convertShape(part, element, geometry));
        }
    }

    private ShapeModel convertShape(PartContext part, ShapeElement element, GeometryModel geometry) {
        ShapeFillInfo properties = element.properties;
        FillMapper fills = fillMapper(part);
        ShapeModel shape = null;
        if (element.table != null) {
            shape = convertTable(element.table, geometry);
        } else if (element.textBody != null || element.placeholderType != null && element.kind.equals("sp")) {
            shape = convertText(element, geometry);
        } else if (element.blipFill != null) {
            FillStyle picture = fills.toFillStyle(element.blipFill);
            if (picture != null) {
                shape = new BitmapFillShape(geometry, picture);
            }
        }
        if (shape == null) {
            shape = new ShapeModel(geometry);
        }
        if (properties.presetGeometry != null) {
            shape.setGeometryInfo(new GeometryInfo(properties.presetGeometry));
        } else if (properties.customGeometry != null) {
            shape.setGeometryInfo(new GeometryInfo(toPaths(properties.customGeometry,
                    properties.transform)));
        }
        shape.setFill(properties.blipFill != null ? fills.toFillStyle(properties.blipFill)
                : fills.toFill(properties));
        if (properties.line != null) {
            shape.setLine(LineStyleConverter.convert(properties.line));
        }
        styleMapper.apply(element.fillRef, element.lineRef, shape);
        if (element.placeholderType != null) {
            PlaceholderType type = PlaceholderType.Object;
            for (int i = 0; i < PLACEHOLDER_NAMES.length; i++) {
                if (PLACEHOLDER_NAMES[i].equals(element.placeholderType)) {
                    type = PlaceholderType.values()[i];
                }
            }
            shape.setPlaceholder(new PlaceholderInfo(type, element.placeholderIndex));
        }
        return shape;
    }

    /**
     * A path without its own coordinate space uses the shape's size in EMU.
     */
    private static List<GeometryPath> toPaths(List<PathElement> elements, Transform2D xfrm) {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        for (PathElement element : elements) {
            List<PathCommand> commands = new ArrayList<PathCommand>();
            for (int i = 0; i < element.commands.size(); i++) {
                String name = element.commands.get(i);
                double[] v = element.values.get(i);
                if (name.equals("close")) {
                    commands.add(new ClosePath());
                } else if (name.equals("arcTo") && v.length >= 4) {
                    commands.add(new ArcTo(v[0], v[1], v[2], v[3]));
                } else if (name.equals("moveTo") && v.length >= 2) {
                    commands.add(new MoveTo(v[0], v[1]));
                } else if (name.equals("lnTo") && v.length >= 2) {
                    commands.add(new LineTo(v[0], v[1]));
                } else if (name.equals("quadBezTo") && v.length >= 4) {
                    commands.add(new QuadBezierTo(v[0], v[1], v[2], v[3]));
                } else if (name.equals("cubicBezTo") && v.length >= 6) {
                    commands.add(new CubicBezierTo(v[0], v[1], v[2], v[3], v[4], v[5]));
                }
            }
            PathFillMode fill = PathFillMode.Norm;
            for (PathFillMode mode : PathFillMode.values()) {
                if (mode.name().equalsIgnoreCase(element.fill)) {
                    fill = mode;
                }
            }
            long width = element.width != 0 || xfrm == null ? element.width : xfrm.width;
            long height = element.height != 0 || xfrm == null ? element.height : xfrm.height;
            paths.add(new GeometryPath(commands, width, height, fill, element.stroke));
        }
        return paths;
    }

    /**
     * A text shape; a placeholder of kind sp has one even without a text body, as the placeholders
     * of the pages it stands on take from its view.
     */
    private TextShapeModel convertText(ShapeElement element, GeometryModel geometry) {
        TextShapeModel shape = new TextShapeModel(geometry);
        shape.setId(element.id);
        shape.setName(element.name);
        TextBody body = element.textBody != null ? element.textBody : new TextBody();
        TextBody.BodyProperties properties = body.bodyProperties;
        PropertyList data = shape.getBodyData();
        Integer[] insets = {properties.leftInset, properties.topInset, properties.rightInset, properties.bottomInset};
        for (int i = 0; i < insets.length; i++) {
            if (insets[i] != null) {
                data.set(TextBodyProperties.LEFT_INSET + i, IntValue.of(2, insets[i]));
            }
        }
        if (properties.wrap != null) {
            data.set(TextBodyProperties.WRAP, BooleanValue.of(!properties.wrap.equals("none")));
        }
        if (properties.anchor != null) {
            data.set(TextBodyProperties.ANCHOR, FillFactory.of(properties.anchor.equals("ctr") ? TextAnchor.Middle
                    : properties.anchor.equals("b") ? TextAnchor.Bottom : TextAnchor.Top));
        }
        addParagraphs(shape, body);

        TextStyle style = TextPropertyConverter.toTextStyle(body.listStyle);
        if (element.placeholderType != null) {
            String type = element.placeholderType;
            TextStyle parent = parentStyles == null ? null : element.placeholderIndex != null
                    && parentStyles.containsKey("idx" + element.placeholderIndex)
                    ? parentStyles.get("idx" + element.placeholderIndex) : parentStyles.get(type);
            if (parent == null) {
                parent = pageMasterStyles[type.equals("title") || type.equals("ctrTitle") ? 0
                        : type.matches("dt|sldNum|ftr|hdr") ? 2 : 1];
            }
            TextPropertyConverter.inherit(style, parent);
            if (element.placeholderIndex != null) {
                pageStyles.put("idx" + element.placeholderIndex, new TextStyle(style));
            }
            pageStyles.put(type, new TextStyle(style));
        }
        if (element.fontRef != null) {
            TextPropertyConverter.inherit(style, TextPropertyConverter.toTextStyle(
                    ColorMapping.toColorValue(element.fontRef)));
        }
        TextPropertyConverter.inherit(style, defaultTextStyle);
        shape.getListStyle().merge(style);
        return shape;
    }

    /**
     * Each paragraph's runs and its end mark '\r', each run's properties put under its last
     * position, the end mark's and the paragraph's under that of the end mark; a:br is the
     * vertical tab of .ppt text.
     */
    private static void addParagraphs(TextShapeModel shape, TextBody body) {
        PositionalList runs = shape.getPropertyList(PropertyKind.CharacterProperties);
        PositionalList paragraphs = shape.getPropertyList(PropertyKind.ParagraphProperties);
        for (TextBody.Paragraph paragraph : body.paragraphs) {
            for (TextBody.Run run : paragraph.runs) {
                String text = run.kind.equals("br") ? "\u000b" : run.text;
                if (!text.isEmpty()) {
                    shape.add(text);
                    runs.put(toPropertyList(run.properties), shape.getTextBuffer().length() - 1);
                }
            }
            shape.add("\r");
            int end = shape.getTextBuffer().length() - 1;
            runs.put(toPropertyList(paragraph.endProperties), end);
            paragraphs.put(paragraph.properties != null ? TextPropertyConverter.toDefaults(paragraph.properties)
                    : new Defaults(), end);
        }
    }

    private static PropertyList toPropertyList(TextBody.RunProperties properties) {
        return properties != null ? TextPropertyConverter.toPropertyList(properties) : new PropertyList();
    }

    /**
     * The cells' text row by row, each cell with its width, span, margins, fill and border, each
     * row with its height; cells merged into another are left out. The table's style (531) is the
     * one its tableStyleId names in the table styles part.
     */
    private TableModel convertTable(Table table, GeometryModel geometry) {
        TableModel shape = new TableModel(geometry);
        for (Table.Row row : table.rows) {
            for (int column = 0; column < row.cells.size(); column++) {
                Table.Cell cell = row.cells.get(column);
                if (cell.horizontalMerge || cell.verticalMerge) {
                    continue;
                }
                addParagraphs(shape, cell.textBody != null ? cell.textBody : new TextBody());
                if (cell.textBody == null || cell.textBody.paragraphs.isEmpty()) {
                    addParagraphs(shape, emptyParagraph());
                }
                PropertyList properties = new PropertyList();
                long width = 0;
                for (int i = column; i < column + cell.gridSpan && i < table.columnWidths.size(); i++) {
                    width += table.columnWidths.get(i);
                }
                properties.set(501, IntValue.of(2, (int) width));
                if (cell.gridSpan > 1 || cell.rowSpan > 1) {
                    properties.set(503, new CellSpan(cell.gridSpan, cell.rowSpan));
                }
                Integer[] margins = {cell.leftMargin, cell.topMargin, cell.rightMargin, cell.bottomMargin};
                for (int i = 0; i < margins.length; i++) {
                    if (margins[i] != null) {
                        properties.set(504 + i, IntValue.of(2, margins[i]));
                    }
                }
                setFillAndBorder(properties, cell);
                shape.getCellTree().put(properties, shape.getTextBuffer().length() - 1);
            }
            PropertyList properties = new PropertyList();
            properties.set(521, IntValue.of(2, (int) row.height));
            shape.getRowTree().put(properties, shape.getTextBuffer().length() - 1);
        }
        shape.getSpanTree().put(new PropertyList(), shape.getTextBuffer().length() - 1);
        shape.getTableData().set(532, BooleanValue.of(table.firstRow));
        shape.getTableData().set(533, BooleanValue.of(table.bandRow));
        Map<String, Table.Cell> style = tableStyles == null ? null : tableStyles.styles.get(table.styleId);
        if (style != null) {
            TableStyle tableStyle = new TableStyle();
            String[] names = {"wholeTbl", "band1H", "firstRow"};
            for (int i = 0; i < names.length; i++) {
                if (style.containsKey(names[i])) {
                    PropertyList part = new PropertyList();
                    setFillAndBorder(part, style.get(names[i]));
                    tableStyle.put(TableStyle.Part.values()[i], part);
                }
            }
            shape.getTableData().set(531, ShapeRef.of(tableStyle));
        }
        return shape;
    }

    /**
     * The fill (502) and the border (508: the left one, else the top, right or bottom one) of a
     * cell or of a table style's part.
     */
    private static void setFillAndBorder(PropertyList properties, Table.Cell cell) {
        properties.set(502, new FillMapper().toFill(cell.fill));
        for (LineProperties line
                : new LineProperties[] {
                cell.bottomLine, cell.rightLine, cell.topLine, cell.leftLine}) {
            if (line != null) {
                properties.set(508, LineStyleConverter.convert(line));
            }
        }
    }

    private static TextBody emptyParagraph() {
        TextBody body = new TextBody();
        body.paragraphs.add(new TextBody.Paragraph());
        return body;
    }
}
