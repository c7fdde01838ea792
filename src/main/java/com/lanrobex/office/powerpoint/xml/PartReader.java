/*
 * Reads .pptx XML parts with a namespace-aware pull parser into plain model objects, starting from
 * readRelationships or readPart. Each reader is called with the parser on an element's start tag.
 * It records that depth, walks the element's children with nextChild, and returns with the parser
 * on the element's end tag, so readers nest freely. Children no branch recognises are passed over
 * whole. An absent attribute becomes null, a stated default or 0, depending on which helper reads
 * it.
 */
package com.lanrobex.office.powerpoint.xml;

import android.util.Xml;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;
import com.lanrobex.office.powerpoint.schema.drawing.main.ColorScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.FontCollection;
import com.lanrobex.office.powerpoint.schema.drawing.main.FontScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.FormatScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.GradientFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.GroupFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;
import com.lanrobex.office.powerpoint.schema.drawing.main.NoFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PatternFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PictureFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.RelativeRect;
import com.lanrobex.office.powerpoint.schema.drawing.main.SupplementalFont;
import com.lanrobex.office.powerpoint.schema.drawing.main.TextFont;
import com.lanrobex.office.powerpoint.schema.drawing.main.ThemeDocument;
import com.lanrobex.office.powerpoint.schema.drawing.main.ThemeElements;
import com.lanrobex.office.powerpoint.source.model.drawing.BackgroundFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.FillChoice;
import com.lanrobex.office.powerpoint.source.model.drawing.GradientStopInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.ShapeFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.TextFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.Transform2D;
import com.lanrobex.office.powerpoint.xml.model.PresentationDocument;
import com.lanrobex.office.powerpoint.xml.model.ShapeElement;
import com.lanrobex.office.powerpoint.xml.model.SlideDocument;
import com.lanrobex.office.powerpoint.xml.model.Table;
import com.lanrobex.office.powerpoint.xml.model.TableStyleList;
import com.lanrobex.office.powerpoint.xml.model.TextBody;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.AlphaOffColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.ColorChoice;
import com.lanrobex.office.powerpoint.xml.model.drawing.ColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.ComplementColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.GammaTransformElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.GrayColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueModulationColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueOffsetColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.InverseColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.PathElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.PercentageElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.PositiveFixedPercentageElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.SolidColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull parsing of the .pptx parts the converter uses: relationships, presentation, slide masters,
 * layouts, slides (with their text bodies and tables) and themes. Elements are matched by local name; those not read are passed over.
 */
public final class PartReader {
    /**
     * Namespace of the relationship attributes (slide, master and layout ids, picture embeds);
     * with namespace processing on, those attributes are looked up by this namespace and their
     * local name.
     */
    private static final String RELATIONSHIPS =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /**
     * Only static methods are used; the class is never instantiated.
     */
    private PartReader() {
    }

    /**
     * Reads a .rels part into id to target and id to type, in document order. External targets
     * are no parts and are left out.
     */
    public static void readRelationships(InputStream in, Map<String, String> targets,
                                         Map<String, String> types)
            throws XmlPullParserException, IOException {
        // open leaves the parser on the root element, and its depth bounds the loop to the root's
        // direct children.
        XmlPullParser p = open(in);
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            // TargetMode is absent for internal targets, and the constant-first equals copes with
            // that null.
            if (p.getName().equals("Relationship")
                    && !"External".equals(p.getAttributeValue(null, "TargetMode"))) {
                String id = p.getAttributeValue(null, "Id");
                // The caller's maps are added to, not cleared; a repeated id replaces the earlier
                // entry.
                targets.put(id, p.getAttributeValue(null, "Target"));
                types.put(id, p.getAttributeValue(null, "Type"));
            }
        }
    }

    /**
     * Reads a presentation, slide master, slide layout, slide, theme or table styles part; null for
     * any other root element.
     */
    public static Object readPart(InputStream in) throws XmlPullParserException, IOException {
        // Dispatch is on the root element's local name; the caller tells the results apart by
        // their type.
        XmlPullParser p = open(in);
        String name = p.getName();
        if (name.equals("presentation")) {
            return readPresentation(p);
        } else if (name.equals("sld") || name.equals("sldLayout") || name.equals("sldMaster")) {
            // Slides, layouts and masters share one reader because the children it looks for are
            // read the same way in all three; a child a given kind lacks just leaves its field
            // unset.
            return readSlide(p);
        } else if (name.equals("theme")) {
            return readTheme(p);
        } else if (name.equals("tblStyleLst")) {
            return readTableStyles(p);
        }
        return null;
    }

    /**
     * Of each a:tblStyle, the wholeTbl, band1H and firstRow parts' a:tcStyle: its a:fill and the
     * a:ln of its left, right, top and bottom borders. Other parts and text styles are passed over.
     */
    private static TableStyleList readTableStyles(XmlPullParser p)
            throws XmlPullParserException, IOException {
        // Styles are kept by styleId, each mapping part names to a Table.Cell that holds only fill
        // and borders.
        TableStyleList list = new TableStyleList();
        int depth = p.getDepth();
        // Every child of the root is taken as a style, whatever its name.
        while (nextChild(p, depth)) {
            Map<String, Table.Cell> parts = new HashMap<String, Table.Cell>();
            list.styles.put(attr(p, "styleId"), parts);
            int styleDepth = p.getDepth();
            while (nextChild(p, styleDepth)) {
                // matches tests the whole name against the alternatives, so only these three parts
                // are kept and all others are skipped.
                if (!p.getName().matches("wholeTbl|band1H|firstRow")) {
                    continue;
                }
                Table.Cell cell = new Table.Cell();
                // A part named twice replaces its earlier Table.Cell in the map.
                parts.put(p.getName(), cell);
                int partDepth = p.getDepth();
                while (nextChild(p, partDepth)) {
                    // For any child other than tcStyle, the inner loop does not run and the outer
                    // nextChild passes over the child's content.
                    boolean style = p.getName().equals("tcStyle");
                    int cellDepth = p.getDepth();
                    while (style && nextChild(p, cellDepth)) {
                        if (p.getName().equals("fill")) {
                            readFillChoice(p, cell.fill);
                        } else if (p.getName().equals("tcBdr")) {
                            readBorders(p, cell);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads each side's ln into the matching line field of the cell; sides other than left, right,
     * top and bottom are read but not stored.
     */
    private static void readBorders(XmlPullParser p, Table.Cell cell)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String side = p.getName();
            int sideDepth = p.getDepth();
            while (nextChild(p, sideDepth)) {
                // Only ln is read under a side; other content under a side is skipped.
                if (!p.getName().equals("ln")) {
                    continue;
                }
                LineProperties line = readLine(p);
                if (side.equals("left")) {
                    cell.leftLine = line;
                } else if (side.equals("right")) {
                    cell.rightLine = line;
                } else if (side.equals("top")) {
                    cell.topLine = line;
                } else if (side.equals("bottom")) {
                    cell.bottomLine = line;
                }
            }
        }
    }

    /**
     * Namespace processing makes getName return local names without prefixes and lets attributes
     * be looked up by namespace. The null encoding lets the parser find the encoding itself, and
     * nextTag passes the prolog to stop on the root's start tag, or throws if other content comes
     * first.
     */
    private static XmlPullParser open(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        return p;
    }

    /**
     * Moves to the next child start tag of the element at depth; false at the element's end.
     * Deeper content not read by the caller is passed over.
     */
    private static boolean nextChild(XmlPullParser p, int depth)
            throws XmlPullParserException, IOException {
        // Example: for <a><b><c/></b><d/></a> with a at depth 1, the first call stops on b at
        // depth 2. If the caller does not read b, the next call passes c and b's end, which lie
        // deeper or are not start tags, and stops on d. After that the end of a, back at depth 1,
        // returns false. The depth must be taken while the parser is on the parent's start tag.
        while (true) {
            int type = p.next();
            // The end of the document also ends the walk, so a caller never reads past it.
            if (type == XmlPullParser.END_DOCUMENT
                    || type == XmlPullParser.END_TAG && p.getDepth() == depth) {
                return false;
            }
            if (type == XmlPullParser.START_TAG && p.getDepth() == depth + 1) {
                return true;
            }
        }
    }

    private static String attr(XmlPullParser p, String name) {
        return p.getAttributeValue(null, name);
    }

    /**
     * A present but non-numeric value throws NumberFormatException; only an absent attribute gives
     * def.
     */
    private static int intAttr(XmlPullParser p, String name, int def) {
        String value = p.getAttributeValue(null, name);
        return value == null ? def : Integer.parseInt(value);
    }

    private static Integer integerAttr(XmlPullParser p, String name) {
        String value = p.getAttributeValue(null, name);
        return value == null ? null : Integer.valueOf(value);
    }

    /**
     * An absent attribute gives 0, which callers cannot tell apart from an explicit 0.
     */
    private static long longAttr(XmlPullParser p, String name) {
        String value = p.getAttributeValue(null, name);
        return value == null ? 0 : Long.parseLong(value);
    }

    /**
     * Only "1" and "true" give true; any other present value, such as "0" or "on", gives false.
     */
    private static boolean boolAttr(XmlPullParser p, String name, boolean def) {
        String value = p.getAttributeValue(null, name);
        return value == null ? def : value.equals("1") || value.equals("true");
    }

    private static PresentationDocument readPresentation(XmlPullParser p)
            throws XmlPullParserException, IOException {
        PresentationDocument doc = new PresentationDocument();
        // Slides are numbered from 1 unless the attribute says otherwise.
        doc.firstSlideNumber = intAttr(p, "firstSlideNum", 1);
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            // Both id lists are read by one loop; each entry's relationship id is appended in
            // document order.
            if (name.equals("sldMasterIdLst") || name.equals("sldIdLst")) {
                List<String> ids = name.equals("sldIdLst") ? doc.slideIds : doc.masterIds;
                int listDepth = p.getDepth();
                while (nextChild(p, listDepth)) {
                    ids.add(p.getAttributeValue(RELATIONSHIPS, "id"));
                }
            } else if (name.equals("defaultTextStyle")) {
                doc.defaultTextStyle = readListStyle(p);
            } else if (name.equals("sldSz")) {
                // Slide size is kept in the part's own units, with 0 for a missing cx or cy.
                doc.slideWidth = longAttr(p, "cx");
                doc.slideHeight = longAttr(p, "cy");
            }
        }
        return doc;
    }

    private static SlideDocument readSlide(XmlPullParser p)
            throws XmlPullParserException, IOException {
        SlideDocument doc = new SlideDocument();
        // Master shapes show unless the part says otherwise.
        doc.showMasterShapes = boolAttr(p, "showMasterSp", true);
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("cSld")) {
                int cSldDepth = p.getDepth();
                while (nextChild(p, cSldDepth)) {
                    if (p.getName().equals("bg")) {
                        readBackground(p, doc);
                    } else if (p.getName().equals("spTree")) {
                        readShapes(p, doc.shapes);
                    }
                }
            } else if (name.equals("clrMap")) {
                // clrMap and a clrMapOvr's overrideClrMapping both write colorMap, so whichever
                // comes later in the part wins; an override without overrideClrMapping leaves the
                // map unchanged.
                doc.colorMap = readAttributes(p);
            } else if (name.equals("clrMapOvr")) {
                int ovrDepth = p.getDepth();
                while (nextChild(p, ovrDepth)) {
                    if (p.getName().equals("overrideClrMapping")) {
                        doc.colorMap = readAttributes(p);
                    }
                }
            } else if (name.equals("txStyles")) {
                int stylesDepth = p.getDepth();
                while (nextChild(p, stylesDepth)) {
                    if (p.getName().equals("titleStyle")) {
                        doc.titleStyle = readListStyle(p);
                    } else if (p.getName().equals("bodyStyle")) {
                        doc.bodyStyle = readListStyle(p);
                    } else if (p.getName().equals("otherStyle")) {
                        doc.otherStyle = readListStyle(p);
                    }
                }
            } else if (name.equals("sldLayoutIdLst")) {
                int listDepth = p.getDepth();
                while (nextChild(p, listDepth)) {
                    doc.layoutIds.add(p.getAttributeValue(RELATIONSHIPS, "id"));
                }
            }
        }
        return doc;
    }

    /**
     * Copies every attribute by local name, with its namespace ignored; two attributes sharing a
     * local name keep the later value.
     */
    private static Map<String, String> readAttributes(XmlPullParser p) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            map.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        return map;
    }

    /**
     * bgPr gets a fresh BackgroundFillInfo filled from its fill children, and bgRef a style
     * reference with its colour; either may be absent.
     */
    private static void readBackground(XmlPullParser p, SlideDocument doc)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            if (p.getName().equals("bgPr")) {
                doc.background = new BackgroundFillInfo();
                readFillChoice(p, doc.background);
            } else if (p.getName().equals("bgRef")) {
                doc.backgroundRef = readStyleRef(p);
            }
        }
    }

    /**
     * Only the five shape kinds are read; other children of the tree, including its own group
     * properties, are skipped.
     */
    private static void readShapes(XmlPullParser p, List<ShapeElement> shapes)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("sp") || name.equals("pic") || name.equals("grpSp")
                    || name.equals("cxnSp") || name.equals("graphicFrame")) {
                shapes.add(readShape(p));
            }
        }
    }

    /**
     * kind keeps the element's local name, so a group, picture, connector or frame can be told
     * apart later. Group members are read by recursion into children in document order.
     */
    private static ShapeElement readShape(XmlPullParser p)
            throws XmlPullParserException, IOException {
        ShapeElement shape = new ShapeElement();
        shape.kind = p.getName();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            // The prefix covers every non-visual properties element, whichever shape kind it
            // belongs to.
            if (name.startsWith("nv")) {
                readNonVisual(p, shape);
            } else if (name.equals("spPr") || name.equals("grpSpPr")) {
                readShapeProperties(p, shape.properties);
            } else if (name.equals("xfrm")) {
                shape.properties.transform = readTransform(p);
            } else if (name.equals("blipFill")) {
                shape.blipFill = readPictureFill(p);
            } else if (name.equals("txBody")) {
                shape.textBody = readTextBody(p);
            } else if (name.equals("graphic")) {
                shape.table = readGraphic(p);
            } else if (name.equals("style")) {
                int styleDepth = p.getDepth();
                while (nextChild(p, styleDepth)) {
                    String ref = p.getName();
                    StyleColorElement element = readStyleRef(p);
                    if (ref.equals("lnRef")) {
                        shape.lineRef = element;
                    } else if (ref.equals("fillRef")) {
                        shape.fillRef = element;
                    } else if (ref.equals("fontRef")) {
                        shape.fontRef = element;
                    }
                }
            } else if (name.equals("sp") || name.equals("pic") || name.equals("grpSp")
                    || name.equals("cxnSp") || name.equals("graphicFrame")) {
                shape.children.add(readShape(p));
            }
        }
        return shape;
    }

    /**
     * The a:tbl of a:graphic/a:graphicData; null for any other graphic.
     */
    private static Table readGraphic(XmlPullParser p) throws XmlPullParserException, IOException {
        Table table = null;
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            int dataDepth = p.getDepth();
            while (nextChild(p, dataDepth)) {
                if (p.getName().equals("tbl")) {
                    table = readTable(p);
                }
            }
        }
        return table;
    }

    /**
     * Only the table properties, grid and rows are read; other children are skipped.
     */
    private static Table readTable(XmlPullParser p) throws XmlPullParserException, IOException {
        Table table = new Table();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("tblPr")) {
                // Both banding flags default to false when absent.
                table.firstRow = boolAttr(p, "firstRow", false);
                table.bandRow = boolAttr(p, "bandRow", false);
                int prDepth = p.getDepth();
                while (nextChild(p, prDepth)) {
                    if (p.getName().equals("tableStyleId")) {
                        // nextText leaves the parser on tableStyleId's end tag, one level below
                        // tblPr, so the enclosing nextChild loop carries on correctly.
                        table.styleId = p.nextText();
                    }
                }
            } else if (name.equals("tblGrid")) {
                int gridDepth = p.getDepth();
                while (nextChild(p, gridDepth)) {
                    // Every child of the grid adds a width in order, whatever its name; an absent
                    // w gives 0.
                    table.columnWidths.add(longAttr(p, "w"));
                }
            } else if (name.equals("tr")) {
                Table.Row row = new Table.Row();
                // Row height is stored in the part's units, with 0 when absent.
                row.height = longAttr(p, "h");
                int rowDepth = p.getDepth();
                while (nextChild(p, rowDepth)) {
                    if (p.getName().equals("tc")) {
                        row.cells.add(readCell(p));
                    }
                }
                table.rows.add(row);
            }
        }
        return table;
    }

    private static Table.Cell readCell(XmlPullParser p) throws XmlPullParserException, IOException {
        Table.Cell cell = new Table.Cell();
        // Spans default to 1 and merge flags to false, so a plain cell needs no attributes.
        cell.gridSpan = intAttr(p, "gridSpan", 1);
        cell.rowSpan = intAttr(p, "rowSpan", 1);
        cell.horizontalMerge = boolAttr(p, "hMerge", false);
        cell.verticalMerge = boolAttr(p, "vMerge", false);
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            if (p.getName().equals("txBody")) {
                cell.textBody = readTextBody(p);
            } else if (p.getName().equals("tcPr")) {
                // Margins stay null when absent, so a caller can tell an unset margin from 0.
                cell.leftMargin = integerAttr(p, "marL");
                cell.rightMargin = integerAttr(p, "marR");
                cell.topMargin = integerAttr(p, "marT");
                cell.bottomMargin = integerAttr(p, "marB");
                int prDepth = p.getDepth();
                while (nextChild(p, prDepth)) {
                    String name = p.getName();
                    if (name.equals("lnL")) {
                        cell.leftLine = readLine(p);
                    } else if (name.equals("lnR")) {
                        cell.rightLine = readLine(p);
                    } else if (name.equals("lnT")) {
                        cell.topLine = readLine(p);
                    } else if (name.equals("lnB")) {
                        cell.bottomLine = readLine(p);
                    } else {
                        setFill(cell.fill, readFill(p));
                    }
                }
            }
        }
        return cell;
    }

    private static TextBody readTextBody(XmlPullParser p)
            throws XmlPullParserException, IOException {
        TextBody body = new TextBody();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("bodyPr")) {
                TextBody.BodyProperties properties = body.bodyProperties;
                // Insets stay null when absent, and wrap and anchor are kept as raw strings.
                properties.leftInset = integerAttr(p, "lIns");
                properties.topInset = integerAttr(p, "tIns");
                properties.rightInset = integerAttr(p, "rIns");
                properties.bottomInset = integerAttr(p, "bIns");
                properties.wrap = attr(p, "wrap");
                properties.anchor = attr(p, "anchor");
            } else if (name.equals("lstStyle")) {
                // The list style is read into the body's own ListStyle object instead of a new
                // one.
                readListStyle(p, body.listStyle);
            } else if (name.equals("p")) {
                body.paragraphs.add(readParagraph(p));
            }
        }
        return body;
    }

    private static TextBody.ListStyle readListStyle(XmlPullParser p)
            throws XmlPullParserException, IOException {
        return readListStyle(p, new TextBody.ListStyle());
    }

    private static TextBody.ListStyle readListStyle(XmlPullParser p, TextBody.ListStyle style)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("defPPr")) {
                style.defaultProperties = readParagraphProperties(p);
            } else if (name.matches("lvl[1-9]pPr")) {
                // The regex allows only digits 1 to 9, so the index runs from 0 to 8: lvl3pPr
                // lands at index 2.
                style.levels[name.charAt(3) - '1'] = readParagraphProperties(p);
            }
        }
        return style;
    }

    private static TextBody.Paragraph readParagraph(XmlPullParser p)
            throws XmlPullParserException, IOException {
        TextBody.Paragraph paragraph = new TextBody.Paragraph();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("pPr")) {
                paragraph.properties = readParagraphProperties(p);
            } else if (name.equals("endParaRPr")) {
                paragraph.endProperties = readRunProperties(p);
            } else if (name.equals("r") || name.equals("br") || name.equals("fld")) {
                TextBody.Run run = new TextBody.Run();
                run.kind = name;
                int runDepth = p.getDepth();
                while (nextChild(p, runDepth)) {
                    if (p.getName().equals("rPr")) {
                        run.properties = readRunProperties(p);
                    } else if (p.getName().equals("t")) {
                        // nextText leaves the parser on t's end tag, so the run's loop goes on
                        // with its next child.
                        run.text = p.nextText();
                    }
                }
                paragraph.runs.add(run);
            }
        }
        return paragraph;
    }

    private static TextBody.ParagraphProperties readParagraphProperties(XmlPullParser p)
            throws XmlPullParserException, IOException {
        TextBody.ParagraphProperties properties = new TextBody.ParagraphProperties();
        // Every attribute stays null when absent, so levels of styles can be layered later without
        // mistaking defaults for set values.
        properties.level = integerAttr(p, "lvl");
        properties.alignment = attr(p, "algn");
        properties.leftMargin = integerAttr(p, "marL");
        properties.rightMargin = integerAttr(p, "marR");
        properties.indent = integerAttr(p, "indent");
        properties.defaultTabSize = integerAttr(p, "defTabSz");
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("lnSpc")) {
                properties.lineSpacing = readSpacing(p);
            } else if (name.equals("spcBef")) {
                properties.spaceBefore = readSpacing(p);
            } else if (name.equals("spcAft")) {
                properties.spaceAfter = readSpacing(p);
            } else if (name.equals("buNone")) {
                // bullet records whichever of buNone, buChar and buAutoNum came last, but a
                // character or scheme set by an earlier one is kept.
                properties.bullet = name;
            } else if (name.equals("buChar")) {
                properties.bullet = name;
                properties.bulletCharacter = attr(p, "char");
            } else if (name.equals("buAutoNum")) {
                properties.bullet = name;
                properties.bulletScheme = attr(p, "type");
                // Automatic numbering starts at 1 unless startAt is given.
                properties.bulletStart = intAttr(p, "startAt", 1);
            } else if (name.equals("buFont")) {
                properties.bulletFont = attr(p, "typeface");
            } else if (name.equals("buSzPct")) {
                properties.bulletSizePercent = integerAttr(p, "val");
            } else if (name.equals("buClr")) {
                properties.bulletColor = readColor(p, new SolidColorElement());
            } else if (name.equals("tabLst")) {
                // A tab list replaces any earlier one; a stop without pos sits at 0.
                properties.tabStops = new ArrayList<TextBody.TabStop>();
                int tabDepth = p.getDepth();
                while (nextChild(p, tabDepth)) {
                    TextBody.TabStop tab = new TextBody.TabStop();
                    tab.position = intAttr(p, "pos", 0);
                    tab.alignment = attr(p, "algn");
                    properties.tabStops.add(tab);
                }
            } else if (name.equals("defRPr")) {
                properties.defaultRunProperties = readRunProperties(p);
            }
        }
        return properties;
    }

    /**
     * Reads the one child, spcPts or the other spacing form, and sets points for spcPts only; with
     * several children the last wins, and with none the result is null.
     */
    private static TextBody.Spacing readSpacing(XmlPullParser p)
            throws XmlPullParserException, IOException {
        TextBody.Spacing spacing = null;
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            spacing = new TextBody.Spacing();
            spacing.points = p.getName().equals("spcPts");
            spacing.value = intAttr(p, "val", 0);
        }
        return spacing;
    }

    private static TextBody.RunProperties readRunProperties(XmlPullParser p)
            throws XmlPullParserException, IOException {
        TextBody.RunProperties properties = new TextBody.RunProperties();
        properties.size = integerAttr(p, "sz");
        // Bold and italic are three-valued: null when absent, otherwise the parsed flag.
        properties.bold = attr(p, "b") == null ? null : boolAttr(p, "b", false);
        properties.italic = attr(p, "i") == null ? null : boolAttr(p, "i", false);
        properties.underline = attr(p, "u");
        properties.strike = attr(p, "strike");
        properties.baseline = integerAttr(p, "baseline");
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("latin")) {
                properties.latinFont = attr(p, "typeface");
            } else if (name.equals("ea")) {
                properties.eastAsianFont = attr(p, "typeface");
            } else {
                FillProperties fill = readFill(p);
                if (fill != null) {
                    properties.fill = new TextFillInfo();
                    setFill(properties.fill, fill);
                }
            }
        }
        return properties;
    }

    private static void readNonVisual(XmlPullParser p, ShapeElement shape)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            if (p.getName().equals("cNvPr")) {
                shape.id = intAttr(p, "id", 0);
                shape.name = attr(p, "name");
            } else if (p.getName().equals("nvPr")) {
                int nvDepth = p.getDepth();
                while (nextChild(p, nvDepth)) {
                    if (p.getName().equals("ph")) {
                        String type = attr(p, "type");
                        // A placeholder with no type is recorded as "obj".
                        shape.placeholderType = type == null ? "obj" : type;
                        String idx = attr(p, "idx");
                        // Parsed as unsigned: a value of 4294967295 becomes -1 as an int, and
                        // values up to that limit do not throw.
                        shape.placeholderIndex = idx == null ? null : Integer.parseUnsignedInt(idx);
                    }
                }
            }
        }
    }

    private static void readShapeProperties(XmlPullParser p, ShapeFillInfo properties)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("xfrm")) {
                // Transform, geometry and line are read here; every other child is offered to
                // setFill as a fill of the shape.
                properties.transform = readTransform(p);
            } else if (name.equals("prstGeom")) {
                properties.presetGeometry = attr(p, "prst");
            } else if (name.equals("custGeom")) {
                properties.customGeometry = readCustomGeometry(p);
            } else if (name.equals("ln")) {
                properties.line = readLine(p);
            } else {
                setFill(properties, readFill(p));
            }
        }
    }

    /**
     * The paths of a:pathLst. A coordinate that names a guide instead of giving a number reads as
     * 0: guides are not evaluated.
     */
    private static List<PathElement> readCustomGeometry(XmlPullParser p)
            throws XmlPullParserException, IOException {
        List<PathElement> paths = new ArrayList<PathElement>();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            if (!p.getName().equals("pathLst")) {
                continue;
            }
            int listDepth = p.getDepth();
            while (nextChild(p, listDepth)) {
                PathElement path = new PathElement();
                // Path size defaults to 0, fill is kept as a raw string, and stroke defaults to
                // true.
                path.width = longAttr(p, "w");
                path.height = longAttr(p, "h");
                path.fill = attr(p, "fill");
                path.stroke = boolAttr(p, "stroke", true);
                int pathDepth = p.getDepth();
                while (nextChild(p, pathDepth)) {
                    // commands and values grow together, so the values at an index belong to the
                    // command at that index.
                    path.commands.add(p.getName());
                    List<Double> values = new ArrayList<Double>();
                    if (p.getName().equals("arcTo")) {
                        // arcTo carries its four numbers as attributes instead of points, in this
                        // order: width radius, height radius, start angle, swing angle.
                        for (String name : new String[] {"wR", "hR", "stAng", "swAng"}) {
                            values.add(number(attr(p, name)));
                        }
                    }
                    int pointDepth = p.getDepth();
                    // Each point adds x then y: a line adds 2 values, a three-point curve adds 6,
                    // and a close adds none.
                    while (nextChild(p, pointDepth)) {
                        values.add(number(attr(p, "x")));
                        values.add(number(attr(p, "y")));
                    }
                    double[] array = new double[values.size()];
                    for (int i = 0; i < array.length; i++) {
                        array[i] = values.get(i);
                    }
                    path.values.add(array);
                }
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Both a missing attribute (null) and a non-numeric guide name throw a RuntimeException from
     * parseDouble, and either gives 0.
     */
    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Transform2D readTransform(XmlPullParser p)
            throws XmlPullParserException, IOException {
        Transform2D transform = new Transform2D();
        // Rotation defaults to 0 and the flips to false; offsets and extents are 0 when absent.
        transform.rotation = intAttr(p, "rot", 0);
        transform.flipH = boolAttr(p, "flipH", false);
        transform.flipV = boolAttr(p, "flipV", false);
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("off")) {
                transform.x = longAttr(p, "x");
                transform.y = longAttr(p, "y");
            } else if (name.equals("ext")) {
                transform.width = longAttr(p, "cx");
                transform.height = longAttr(p, "cy");
            } else if (name.equals("chOff")) {
                transform.childX = longAttr(p, "x");
                transform.childY = longAttr(p, "y");
            } else if (name.equals("chExt")) {
                transform.childWidth = longAttr(p, "cx");
                transform.childHeight = longAttr(p, "cy");
            }
        }
        return transform;
    }

    private static LineProperties readLine(XmlPullParser p)
            throws XmlPullParserException, IOException {
        LineProperties line = new LineProperties();
        // Width stays null when absent, and cap is kept as a raw string.
        line.width = integerAttr(p, "w");
        line.cap = attr(p, "cap");
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("prstDash")) {
                line.presetDash = attr(p, "val");
            } else if (name.equals("round") || name.equals("bevel") || name.equals("miter")) {
                // join keeps the element's name; only a lim attribute changes miterLimit,
                // otherwise it keeps the value LineProperties starts with.
                line.join = name;
                line.miterLimit = intAttr(p, "lim", line.miterLimit);
            } else {
                // Other children are tried as fills; line ends and other non-fill elements give
                // null and are dropped.
                setFill(line, readFill(p));
            }
        }
        return line;
    }

    /**
     * Each child is offered to setFill, so several fill kinds in one choice each set their own
     * field.
     */
    private static void readFillChoice(XmlPullParser p, FillChoice choice)
            throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            setFill(choice, readFill(p));
        }
    }

    /**
     * Sorts a fill into the choice field for its type; null or any other type matches no branch
     * and leaves the choice unchanged.
     */
    private static void setFill(FillChoice choice, FillProperties fill) {
        if (fill instanceof NoFillInfo) {
            choice.noFill = (NoFillInfo) fill;
        } else if (fill instanceof SolidColorElement) {
            choice.solidFill = (SolidColorElement) fill;
        } else if (fill instanceof GradientFillInfo) {
            choice.gradientFill = (GradientFillInfo) fill;
        } else if (fill instanceof PatternFillInfo) {
            choice.patternFill = (PatternFillInfo) fill;
        } else if (fill instanceof PictureFillInfo) {
            choice.blipFill = (PictureFillInfo) fill;
        }
    }

    /**
     * Reads the fill element the parser is on; null when it is no fill element.
     */
    private static FillProperties readFill(XmlPullParser p)
            throws XmlPullParserException, IOException {
        String name = p.getName();
        if (name.equals("noFill")) {
            return new NoFillInfo();
        } else if (name.equals("grpFill")) {
            return new GroupFillInfo();
        } else if (name.equals("solidFill")) {
            // A solid fill is its colour: readColor fills a fresh SolidColorElement straight from
            // the fill's children.
            return readColor(p, new SolidColorElement());
        } else if (name.equals("gradFill")) {
            return readGradientFill(p);
        } else if (name.equals("blipFill")) {
            return readPictureFill(p);
        } else if (name.equals("pattFill")) {
            PatternFillInfo fill = new PatternFillInfo();
            // The pattern preset is kept as a raw string.
            fill.preset = attr(p, "prst");
            int depth = p.getDepth();
            while (nextChild(p, depth)) {
                if (p.getName().equals("fgClr")) {
                    fill.foreground = readColor(p, new ColorElement());
                } else if (p.getName().equals("bgClr")) {
                    fill.background = readColor(p, new ColorElement());
                }
            }
            // a colour left out is black in front and white behind
            fill.foreground = fill.foreground != null ? fill.foreground : rgb("000000");
            fill.background = fill.background != null ? fill.background : rgb("FFFFFF");
            return fill;
        }
        return null;
    }

    /**
     * Builds a colour in the form srgbClr values are stored in, as the bytes of the hex text.
     */
    private static ColorElement rgb(String hex) {
        ColorElement color = new ColorElement();
        color.srgbColor = new ColorChoice.Srgb();
        color.srgbColor.value = hex.getBytes();
        return color;
    }

    private static GradientFillInfo readGradientFill(XmlPullParser p)
            throws XmlPullParserException, IOException {
        GradientFillInfo fill = new GradientFillInfo();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("gsLst")) {
                int listDepth = p.getDepth();
                while (nextChild(p, listDepth)) {
                    GradientStopInfo stop = new GradientStopInfo();
                    // Stops keep document order, and a stop without pos sits at 0; each stop's
                    // colour is read into the stop itself.
                    stop.position = intAttr(p, "pos", 0);
                    fill.stopList.stops.add(readColor(p, stop));
                }
            } else if (name.equals("lin")) {
                fill.linear = new GradientFillInfo.Linear();
                // Angle defaults to 0 and scaled to false.
                fill.linear.angle = intAttr(p, "ang", 0);
                fill.linear.scaled = boolAttr(p, "scaled", false);
            } else if (name.equals("path")) {
                fill.path = new GradientFillInfo.Path();
                fill.path.pathType = attr(p, "path");
                int pathDepth = p.getDepth();
                while (nextChild(p, pathDepth)) {
                    if (p.getName().equals("fillToRect")) {
                        fill.path.fillToRect = readRect(p);
                    }
                }
            }
        }
        return fill;
    }

    private static PictureFillInfo readPictureFill(XmlPullParser p)
            throws XmlPullParserException, IOException {
        PictureFillInfo fill = new PictureFillInfo();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            if (name.equals("blip")) {
                fill.blip = new PictureFillInfo.Blip();
                // The embed id is read in the relationship namespace and resolves through the
                // part's relationships.
                fill.blip.embedId = p.getAttributeValue(RELATIONSHIPS, "embed");
            } else if (name.equals("srcRect")) {
                fill.sourceRect = readRect(p);
            } else if (name.equals("tile")) {
                fill.tile = new PictureFillInfo.Tile();
                fill.tile.tx = longAttr(p, "tx");
                fill.tile.ty = longAttr(p, "ty");
                // Tile scales default to 100000 when absent, and offsets default to 0.
                fill.tile.sx = intAttr(p, "sx", 100000);
                fill.tile.sy = intAttr(p, "sy", 100000);
                fill.tile.flip = attr(p, "flip");
                fill.tile.align = attr(p, "algn");
            } else if (name.equals("stretch")) {
                fill.stretch = new PictureFillInfo.Stretch();
                int stretchDepth = p.getDepth();
                while (nextChild(p, stretchDepth)) {
                    if (p.getName().equals("fillRect")) {
                        fill.stretch.fillRect = readRect(p);
                    }
                }
            }
        }
        return fill;
    }

    /**
     * Reads only attributes, with missing edges given as 0; the parser does not move, and the
     * caller's loop skips any children.
     */
    private static RelativeRect readRect(XmlPullParser p) {
        RelativeRect rect = new RelativeRect();
        rect.left = intAttr(p, "l", 0);
        rect.top = intAttr(p, "t", 0);
        rect.right = intAttr(p, "r", 0);
        rect.bottom = intAttr(p, "b", 0);
        return rect;
    }

    private static StyleColorElement readStyleRef(XmlPullParser p)
            throws XmlPullParserException, IOException {
        StyleColorElement element = new StyleColorElement();
        // idx is kept as a raw string, and the colour comes from the reference's children.
        element.idx = attr(p, "idx");
        return readColor(p, element);
    }

    /**
     * Reads the colour choice among the children of the element the parser is on.
     */
    private static <T extends ColorChoice> T readColor(XmlPullParser p, T choice)
            throws XmlPullParserException, IOException {
        // Each recognised colour child sets the field for its kind, so several children fill
        // several fields; unrecognised children are skipped before their transforms are read.
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            ColorChoice.Color color;
            if (name.equals("scrgbClr")) {
                ColorChoice.ScRgb scRgb = new ColorChoice.ScRgb();
                scRgb.red = intAttr(p, "r", 0);
                scRgb.green = intAttr(p, "g", 0);
                scRgb.blue = intAttr(p, "b", 0);
                color = choice.scRgbColor = scRgb;
            } else if (name.equals("srgbClr")) {
                ColorChoice.Srgb srgb = new ColorChoice.Srgb();
                // The value is kept as the bytes of the attribute text.
                srgb.value = attr(p, "val").getBytes();
                color = choice.srgbColor = srgb;
            } else if (name.equals("hslClr")) {
                ColorChoice.Hsl hsl = new ColorChoice.Hsl();
                hsl.hue = intAttr(p, "hue", 0);
                hsl.saturation = intAttr(p, "sat", 0);
                hsl.luminance = intAttr(p, "lum", 0);
                color = choice.hslColor = hsl;
            } else if (name.equals("sysClr")) {
                ColorChoice.SystemColor system = new ColorChoice.SystemColor();
                String last = attr(p, "lastClr");
                if (last != null) {
                    // lastClr is optional; without it the system colour keeps its initial bytes.
                    system.lastColor = last.getBytes();
                }
                color = choice.systemColor = system;
            } else if (name.equals("schemeClr") || name.equals("prstClr")) {
                ColorChoice.Named named = new ColorChoice.Named();
                named.value = attr(p, "val");
                color = named;
                if (name.equals("schemeClr")) {
                    choice.schemeColor = named;
                } else {
                    choice.presetColor = named;
                }
            } else {
                continue;
            }
            int colorDepth = p.getDepth();
            while (nextChild(p, colorDepth)) {
                // val is read as 0 when absent, even for transforms that take no value.
                XmlElement transform = readTransform(p.getName(), intAttr(p, "val", 0));
                if (transform != null) {
                    color.transforms.add(transform);
                }
            }
        }
        return choice;
    }

    /**
     * Maps a transform element's name to its model element; value is not used for the complement,
     * inverse, gray and gamma kinds. Names in neither the switch nor PERCENTAGES give null, and
     * the caller drops them.
     */
    private static XmlElement readTransform(String name, int value) {
        switch (name) {
            case "tint":
                return new PositiveFixedPercentageElement(ColorTransformType.Tint, value);
            case "shade":
                return new PositiveFixedPercentageElement(ColorTransformType.Shade, value);
            case "alpha":
                return new PositiveFixedPercentageElement(ColorTransformType.Alpha, value);
            case "comp":
                return new ComplementColorFilter(ColorTransformType.Complement);
            case "inv":
                return new InverseColorFilter(ColorTransformType.Inverse);
            case "gray":
                return new GrayColorFilter(ColorTransformType.Gray);
            case "alphaOff":
                return new AlphaOffColorFilter(ColorTransformType.AlphaOffset, value);
            case "alphaMod":
                return new HueModulationColorFilter(ColorTransformType.AlphaModulation, value);
            case "hueMod":
                return new HueModulationColorFilter(ColorTransformType.HueModulation, value);
            case "hue":
                return new HueColorFilter(ColorTransformType.Hue, value);
            case "hueOff":
                return new HueOffsetColorFilter(ColorTransformType.HueOffset, value);
            case "gamma":
                return new GammaTransformElement(ColorTransformType.Gamma);
            case "invGamma":
                return new GammaTransformElement(ColorTransformType.InverseGamma);
            default:
                // Plain percentage transforms are looked up in the table rather than given one
                // case each.
                ColorTransformType type = PERCENTAGES.get(name);
                return type == null ? null : new PercentageElement(type, value);
        }
    }

    /**
     * Filled once in the static block when the class initialises, before any reader can use it.
     */
    private static final Map<String, ColorTransformType> PERCENTAGES =
            new HashMap<String, ColorTransformType>();

    static {
        // names and types are parallel arrays, paired by index (names[4] "lumOff" goes with
        // LuminanceOffset), so they must keep the same length and order.
        String[] names = {"sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff",
                "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod"};
        ColorTransformType[] types = {ColorTransformType.Saturation,
                ColorTransformType.SaturationOffset, ColorTransformType.SaturationModulation,
                ColorTransformType.Luminance, ColorTransformType.LuminanceOffset,
                ColorTransformType.LuminanceModulation, ColorTransformType.Red,
                ColorTransformType.RedOffset, ColorTransformType.RedModulation,
                ColorTransformType.Green, ColorTransformType.GreenOffset,
                ColorTransformType.GreenModulation, ColorTransformType.Blue,
                ColorTransformType.BlueOffset, ColorTransformType.BlueModulation};
        for (int i = 0; i < names.length; i++) {
            PERCENTAGES.put(names[i], types[i]);
        }
    }

    private static ThemeDocument readTheme(XmlPullParser p)
            throws XmlPullParserException, IOException {
        ThemeDocument doc = new ThemeDocument();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            // Only themeElements is read; every other child of the theme is skipped, and a second
            // themeElements replaces the first.
            if (!p.getName().equals("themeElements")) {
                continue;
            }
            ThemeElements elements = doc.themeElements = new ThemeElements();
            int elementsDepth = p.getDepth();
            while (nextChild(p, elementsDepth)) {
                String name = p.getName();
                if (name.equals("clrScheme")) {
                    elements.colorScheme = readColorScheme(p);
                } else if (name.equals("fontScheme")) {
                    // The major and minor font collections are read alike; other children of the
                    // font scheme are skipped.
                    FontScheme fonts = elements.fontScheme = new FontScheme();
                    int fontDepth = p.getDepth();
                    while (nextChild(p, fontDepth)) {
                        if (p.getName().equals("majorFont")) {
                            fonts.majorFont = readFontCollection(p);
                        } else if (p.getName().equals("minorFont")) {
                            fonts.minorFont = readFontCollection(p);
                        }
                    }
                } else if (name.equals("fmtScheme")) {
                    elements.formatScheme = readFormatScheme(p);
                }
            }
        }
        return doc;
    }

    private static ColorScheme readColorScheme(XmlPullParser p)
            throws XmlPullParserException, IOException {
        ColorScheme scheme = new ColorScheme();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            // The slot's colour comes from its one colour child; slots with other names are read
            // and then dropped.
            ColorElement color = readColor(p, new ColorElement());
            switch (name) {
                case "dk1": scheme.dark1 = color; break;
                case "lt1": scheme.light1 = color; break;
                case "dk2": scheme.dark2 = color; break;
                case "lt2": scheme.light2 = color; break;
                case "accent1": scheme.accent1 = color; break;
                case "accent2": scheme.accent2 = color; break;
                case "accent3": scheme.accent3 = color; break;
                case "accent4": scheme.accent4 = color; break;
                case "accent5": scheme.accent5 = color; break;
                case "accent6": scheme.accent6 = color; break;
                case "hlink": scheme.hyperlink = color; break;
                case "folHlink": scheme.followedHyperlink = color; break;
                default: break;
            }
        }
        return scheme;
    }

    private static FontCollection readFontCollection(XmlPullParser p)
            throws XmlPullParserException, IOException {
        FontCollection fonts = new FontCollection();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            // Supplementary fonts are appended in order with their script and typeface; the latin,
            // ea and cs fonts each replace the field for their kind.
            if (name.equals("font")) {
                SupplementalFont font = new SupplementalFont();
                font.script = attr(p, "script");
                font.typeface = attr(p, "typeface");
                fonts.supplementalFonts.add(font);
            } else if (name.equals("latin") || name.equals("ea") || name.equals("cs")) {
                TextFont font = new TextFont();
                font.typeface = attr(p, "typeface");
                if (name.equals("latin")) {
                    fonts.latin = font;
                } else if (name.equals("ea")) {
                    fonts.eastAsian = font;
                } else {
                    fonts.complexScript = font;
                }
            }
        }
        return fonts;
    }

    private static FormatScheme readFormatScheme(XmlPullParser p)
            throws XmlPullParserException, IOException {
        FormatScheme scheme = new FormatScheme();
        int depth = p.getDepth();
        while (nextChild(p, depth)) {
            String name = p.getName();
            // Two levels down: the list's name chooses how each item is read. Fill items that are
            // not fills are left out by addIfSet, line items are always added, and effect items
            // keep only their element names.
            int listDepth = p.getDepth();
            while (nextChild(p, listDepth)) {
                if (name.equals("fillStyleLst")) {
                    addIfSet(scheme.fillStyles.items, readFill(p));
                } else if (name.equals("bgFillStyleLst")) {
                    addIfSet(scheme.backgroundFillStyles.items, readFill(p));
                } else if (name.equals("lnStyleLst")) {
                    scheme.lineStyles.items.add(readLine(p));
                } else if (name.equals("effectStyleLst")) {
                    scheme.effectStyles.items.add(p.getName());
                }
            }
        }
        return scheme;
    }

    /**
     * Adds to an untyped list so that one helper serves the two fill-style lists; null items are
     * left out.
     */
    private static void addIfSet(List items, Object item) {
        if (item != null) {
            items.add(item);
        }
    }
}
