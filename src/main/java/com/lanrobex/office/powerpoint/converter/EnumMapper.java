/*
 * Translates the raw integers read from .ppt records into the model's enums and preset shape
 * names, with one static method per record field. Each method is a pure lookup with no shared
 * state, and callers pass the number straight from the record. Explicit switches are used where
 * the record numbering has gaps or where several numbers share one result. Elsewhere the method
 * indexes an enum's values() by the record number, which assumes the enum's declaration order
 * matches that numbering, and falls back to a default when the number is out of range.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.model.slides.SlideLayoutType;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.property.type.SlideSizeType;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.property.types.FontAlignment;

/**
 * Maps the numbers of .ppt records onto the model's names.
 */
final class EnumMapper {

    /**
     * Private, so the class is only used through its static methods.
     */
    private EnumMapper() {
    }

    /**
     * SlideLayoutType; null for the values it does not define.
     */
    static SlideLayoutType mapLayout(int geom) {
        // Numbers without a case, such as 2 to 6 and 13, fall to default and return null, so
        // callers must accept a layout with no type.
        switch (geom) {
            case 0: return SlideLayoutType.Title;
            case 1: return SlideLayoutType.Text;
            case 7: return SlideLayoutType.MasterTitle;
            case 8: return SlideLayoutType.TitleOnly;
            case 9: return SlideLayoutType.TwoColumns;
            case 10: return SlideLayoutType.TwoRows;
            case 11: return SlideLayoutType.ColumnTwoRows;
            case 12: return SlideLayoutType.TwoRowsColumn;
            case 14: return SlideLayoutType.TwoColumnsRow;
            case 15: return SlideLayoutType.FourObjects;
            case 16: return SlideLayoutType.BigObject;
            case 17: return SlideLayoutType.Blank;
            case 18: return SlideLayoutType.VerticalTitleBody;
            case 19: return SlideLayoutType.VerticalTwoRows;
            default: return null;
        }
    }

    /**
     * SlideSizeEnum 0 to 6; anything else is a custom size.
     */
    static SlideSizeType mapSlideSizeType(int type) {
        // Indexes by ordinal, so SlideSizeType must declare its constants in record order;
        // reordering them would silently change every mapped size. For example, type 2 returns
        // values()[2], while -1 or any value at or past the array length returns Custom.
        SlideSizeType[] types = SlideSizeType.values();
        return type >= 0 && type < types.length ? types[type] : SlideSizeType.Custom;
    }

    /**
     * The preset geometry (ST_ShapeType) of an OfficeArt shape type (MSOSPT); null for shapes
     * without one (0, not a primitive) and those drawn as their rectangle.
     */
    static String mapShapeType(int type) {
        // Zero returns null, while any nonzero number without a case, such as 1 or 21, returns
        // "rect".
        switch (type) {
            case 2: return "roundRect";
            case 3: return "ellipse";
            case 4: return "diamond";
            case 5: return "triangle";
            case 6: return "rtTriangle";
            case 7: return "parallelogram";
            case 8: return "trapezoid";
            case 9: return "hexagon";
            case 10: return "octagon";
            case 11: return "plus";
            case 12: return "star5";
            // 13 and 14 both map to "rightArrow".
            case 13:
            case 14: return "rightArrow";
            case 20: return "line";
            case 32: return "straightConnector1";
            case 33: return "bentConnector2";
            case 34: return "bentConnector3";
            case 35: return "bentConnector4";
            case 36: return "bentConnector5";
            case 37: return "curvedConnector2";
            case 38: return "curvedConnector3";
            case 39: return "curvedConnector4";
            case 40: return "curvedConnector5";
            case 56: return "pentagon";
            case 66: return "leftArrow";
            case 67: return "downArrow";
            case 68: return "upArrow";
            case 0: return null;
            default: return "rect";
        }
    }

    /**
     * The PlaceholderEnum of a PlaceholderAtom; the master's kinds and the slide's map onto the
     * same type. Null for none.
     */
    static PlaceholderType mapPlaceholder(int id) {
        // Several record numbers collapse onto one type: 1, 13 and 17 all give Title, and 19 and
        // 25 both give Object. Anything unlisted, including 0 and negative numbers, returns null.
        switch (id) {
            case 1:
            case 13:
            case 17: return PlaceholderType.Title;
            case 2:
            case 6:
            case 12:
            case 14:
            case 18: return PlaceholderType.Body;
            case 3:
            case 15: return PlaceholderType.CenterTitle;
            case 4:
            case 16: return PlaceholderType.SubTitle;
            case 5:
            case 11: return PlaceholderType.SlideImage;
            case 7: return PlaceholderType.DateTime;
            case 8: return PlaceholderType.SlideNumber;
            case 9: return PlaceholderType.Footer;
            case 10: return PlaceholderType.Header;
            case 19:
            case 25: return PlaceholderType.Object;
            case 20: return PlaceholderType.Chart;
            case 21: return PlaceholderType.Table;
            case 22: return PlaceholderType.ClipArt;
            case 23: return PlaceholderType.Diagram;
            case 24: return PlaceholderType.Media;
            case 26: return PlaceholderType.Picture;
            default: return null;
        }
    }

    /**
     * TextAlignmentEnum 0 to 6; anything else aligns left.
     */
    static TextAlignment mapAlignment(int alignment) {
        // Uses the same ordinal scheme as mapSlideSizeType, so TextAlignment's declaration order
        // must follow the record numbers. A negative or too large value falls back to Left.
        TextAlignment[] values = TextAlignment.values();
        return alignment >= 0 && alignment < values.length ? values[alignment] : TextAlignment.Left;
    }

    /**
     * The fontAlign of a paragraph: 0 baseline, 1 top, 2 centre, 3 bottom; anything else is
     * automatic.
     */
    static FontAlignment mapFontAlign(int fontAlign) {
        // Negative values and anything above 3 return Automatic.
        switch (fontAlign) {
            case 0: return FontAlignment.Baseline;
            case 1: return FontAlignment.Top;
            case 2: return FontAlignment.Center;
            case 3: return FontAlignment.Bottom;
            default: return FontAlignment.Automatic;
        }
    }

    /**
     * A TabStop's type: 0 left, 1 centre, 2 right, 3 decimal.
     */
    static TabAlignment mapTabType(int type) {
        // Relies on TabAlignment's declaration order matching the record numbers: 3 returns
        // values()[3], and out-of-range values give Left.
        TabAlignment[] values = TabAlignment.values();
        return type >= 0 && type < values.length ? values[type] : TabAlignment.Left;
    }

    /**
     * The text of a text atom as the shape holds it; the atoms come decoded, whatever the text
     * type.
     */
    static String decodeText(String data, int textType) {
        // Returns data unchanged; textType is not read.
        return data;
    }
}
