/*
 * Converts DrawingML string tokens into the app's enum and integer values through separate static
 * lookups, none of which depends on another. Preset colours come from a name/hex table that is
 * parsed into a map once, when the class loads; the other conversions are fixed switches or string
 * comparisons. Each method returns a fallback value instead of failing on an unknown token. The
 * exception is toSchemeColor, whose String switch reads its argument and so needs a non-null
 * token.
 */
package com.lanrobex.office.powerpoint.convert.mapping;

import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.powerpoint.property.type.TileFlip;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps DrawingML tokens to the app's values: scheme colours (ST_SchemeColorVal), preset colours
 * (ST_PresetColorVal, to 0xRRGGBB), preset patterns, tile flips, rectangle alignments and path
 * gradient shapes.
 */
public final class EnumMapping {
    /**
     * Pairs of a name and a six-digit hex value, separated by single spaces. The parse below
     * depends on this strict alternation, so every name needs exactly one value and there must be
     * no doubled or trailing spaces. The dk, lt and med short forms and the Gray/Grey spellings
     * are separate keys that carry the same values as their long forms.
     */
    private static final String PRESET_COLORS =
            "aliceBlue F0F8FF antiqueWhite FAEBD7 aqua 00FFFF aquamarine 7FFFD4 azure F0FFFF "
            + "beige F5F5DC bisque FFE4C4 black 000000 blanchedAlmond FFEBCD blue 0000FF "
            + "blueViolet 8A2BE2 brown A52A2A burlyWood DEB887 cadetBlue 5F9EA0 "
            + "chartreuse 7FFF00 chocolate D2691E coral FF7F50 cornflowerBlue 6495ED "
            + "cornsilk FFF8DC crimson DC143C cyan 00FFFF darkBlue 00008B darkCyan 008B8B "
            + "darkGoldenrod B8860B darkGray A9A9A9 darkGrey A9A9A9 darkGreen 006400 "
            + "darkKhaki BDB76B darkMagenta 8B008B darkOliveGreen 556B2F darkOrange FF8C00 "
            + "darkOrchid 9932CC darkRed 8B0000 darkSalmon E9967A darkSeaGreen 8FBC8F "
            + "darkSlateBlue 483D8B darkSlateGray 2F4F4F darkSlateGrey 2F4F4F "
            + "darkTurquoise 00CED1 darkViolet 9400D3 deepPink FF1493 deepSkyBlue 00BFFF "
            + "dimGray 696969 dimGrey 696969 dodgerBlue 1E90FF firebrick B22222 "
            + "floralWhite FFFAF0 forestGreen 228B22 fuchsia FF00FF gainsboro DCDCDC "
            + "ghostWhite F8F8FF gold FFD700 goldenrod DAA520 gray 808080 grey 808080 "
            + "green 008000 greenYellow ADFF2F honeydew F0FFF0 hotPink FF69B4 indianRed CD5C5C "
            + "indigo 4B0082 ivory FFFFF0 khaki F0E68C lavender E6E6FA lavenderBlush FFF0F5 "
            + "lawnGreen 7CFC00 lemonChiffon FFFACD lightBlue ADD8E6 lightCoral F08080 "
            + "lightCyan E0FFFF lightGoldenrodYellow FAFAD2 lightGray D3D3D3 lightGrey D3D3D3 "
            + "lightGreen 90EE90 lightPink FFB6C1 lightSalmon FFA07A lightSeaGreen 20B2AA "
            + "lightSkyBlue 87CEFA lightSlateGray 778899 lightSlateGrey 778899 "
            + "lightSteelBlue B0C4DE lightYellow FFFFE0 lime 00FF00 limeGreen 32CD32 "
            + "linen FAF0E6 magenta FF00FF maroon 800000 mediumAquamarine 66CDAA "
            + "mediumBlue 0000CD mediumOrchid BA55D3 mediumPurple 9370DB mediumSeaGreen 3CB371 "
            + "mediumSlateBlue 7B68EE mediumSpringGreen 00FA9A mediumTurquoise 48D1CC "
            + "mediumVioletRed C71585 midnightBlue 191970 mintCream F5FFFA mistyRose FFE4E1 "
            + "moccasin FFE4B5 navajoWhite FFDEAD navy 000080 oldLace FDF5E6 olive 808000 "
            + "oliveDrab 6B8E23 orange FFA500 orangeRed FF4500 orchid DA70D6 "
            + "paleGoldenrod EEE8AA paleGreen 98FB98 paleTurquoise AFEEEE paleVioletRed DB7093 "
            + "papayaWhip FFEFD5 peachPuff FFDAB9 peru CD853F pink FFC0CB plum DDA0DD "
            + "powderBlue B0E0E6 purple 800080 red FF0000 rosyBrown BC8F8F royalBlue 4169E1 "
            + "saddleBrown 8B4513 salmon FA8072 sandyBrown F4A460 seaGreen 2E8B57 "
            + "seaShell FFF5EE sienna A0522D silver C0C0C0 skyBlue 87CEEB slateBlue 6A5ACD "
            + "slateGray 708090 slateGrey 708090 snow FFFAFA springGreen 00FF7F "
            + "steelBlue 4682B4 tan D2B48C teal 008080 thistle D8BFD8 tomato FF6347 "
            + "turquoise 40E0D0 violet EE82EE wheat F5DEB3 white FFFFFF whiteSmoke F5F5F5 "
            + "yellow FFFF00 yellowGreen 9ACD32 dkBlue 00008B dkCyan 008B8B dkGoldenrod B8860B "
            + "dkGray A9A9A9 dkGrey A9A9A9 dkGreen 006400 dkKhaki BDB76B dkMagenta 8B008B "
            + "dkOliveGreen 556B2F dkOrange FF8C00 dkOrchid 9932CC dkRed 8B0000 dkSalmon E9967A "
            + "dkSeaGreen 8FBC8F dkSlateBlue 483D8B dkSlateGray 2F4F4F dkSlateGrey 2F4F4F "
            + "dkTurquoise 00CED1 dkViolet 9400D3 ltBlue ADD8E6 ltCoral F08080 ltCyan E0FFFF "
            + "ltGoldenrodYellow FAFAD2 ltGray D3D3D3 ltGrey D3D3D3 ltGreen 90EE90 "
            + "ltPink FFB6C1 ltSalmon FFA07A ltSeaGreen 20B2AA ltSkyBlue 87CEFA "
            + "ltSlateGray 778899 ltSlateGrey 778899 ltSteelBlue B0C4DE ltYellow FFFFE0 "
            + "medAquamarine 66CDAA medBlue 0000CD medOrchid BA55D3 medPurple 9370DB "
            + "medSeaGreen 3CB371 medSlateBlue 7B68EE medSpringGreen 00FA9A medTurquoise 48D1CC "
            + "medVioletRed C71585";

    /**
     * Filled only by the static initialiser and only read afterwards. Keys are case-sensitive, so
     * "AliceBlue" is not found.
     */
    private static final Map<String, Integer> presetColors = new HashMap<String, Integer>();

    static {
        // Tokens alternate name, value, so index i is always a name and i + 1 is its colour. An
        // odd token count would make items[i + 1] run past the end of the array.
        String[] items = PRESET_COLORS.split(" ");
        for (int i = 0; i < items.length; i += 2) {
            // Parses the hex digits in base 16, so "F0F8FF" becomes 0xF0F8FF. If a name appeared
            // twice, the later value would replace the earlier one.
            presetColors.put(items[i], Integer.valueOf(items[i + 1], 16));
        }
    }

    private EnumMapping() {
    }

    /**
     * Maps each scheme token to its SchemeColor slot; any token not listed falls to Placeholder. A
     * null token throws NullPointerException, because a String switch calls hashCode on its
     * argument.
     */
    public static SchemeColor toSchemeColor(String token) {
        switch (token) {
            case "bg1": return SchemeColor.Background1;
            case "tx1": return SchemeColor.Text1;
            case "bg2": return SchemeColor.Background2;
            case "tx2": return SchemeColor.Text2;
            case "dk1": return SchemeColor.Dark1;
            case "lt1": return SchemeColor.Light1;
            case "dk2": return SchemeColor.Dark2;
            case "lt2": return SchemeColor.Light2;
            case "accent1": return SchemeColor.Accent1;
            case "accent2": return SchemeColor.Accent2;
            case "accent3": return SchemeColor.Accent3;
            case "accent4": return SchemeColor.Accent4;
            case "accent5": return SchemeColor.Accent5;
            case "accent6": return SchemeColor.Accent6;
            case "hlink": return SchemeColor.Hyperlink;
            case "folHlink": return SchemeColor.HyperlinkFollowed;
            default: return SchemeColor.Placeholder;
        }
    }

    /**
     * The colour as 0xRRGGBB; black for an unknown name.
     */
    public static int toPresetColor(String token) {
        // HashMap accepts a null key, so a null token misses like any unknown name and yields 0,
        // black.
        Integer rgb = presetColors.get(token);
        return rgb == null ? 0 : rgb;
    }

    /**
     * The pattern whose name is the token with its first letter capitalised, e.g. dkHorz is
     * DkHorz; Pct5 for an unknown token.
     */
    public static ColorPreset toPatternPreset(String token) {
        // Compares ignoring case, so "dkhorz" and "DKHORZ" match as well. A null token never
        // matches, since equalsIgnoreCase(null) is false, so it ends at Pct5.
        for (ColorPreset preset : ColorPreset.values()) {
            if (preset.name().equalsIgnoreCase(token)) {
                return preset;
            }
        }
        return ColorPreset.Pct5;
    }

    /**
     * Each comparison puts the literal first, so a null token falls through to None instead of
     * throwing; "none" and every other token also give None.
     */
    public static TileFlip toTileFlip(String token) {
        if ("x".equals(token)) {
            return TileFlip.Horizontal;
        } else if ("y".equals(token)) {
            return TileFlip.Vertical;
        } else if ("xy".equals(token)) {
            return TileFlip.HorizontalVertical;
        }
        return TileFlip.None;
    }

    public static AnchorPosition toAlignment(String token) {
        // Checked before the switch because a String switch would throw on null. Both null and the
        // unlisted "tl" end at TopLeft.
        if (token == null) {
            return AnchorPosition.TopLeft;
        }
        switch (token) {
            case "t": return AnchorPosition.Top;
            case "tr": return AnchorPosition.TopRight;
            case "l": return AnchorPosition.Left;
            case "ctr": return AnchorPosition.Center;
            case "r": return AnchorPosition.Right;
            case "bl": return AnchorPosition.BottomLeft;
            case "b": return AnchorPosition.Bottom;
            case "br": return AnchorPosition.BottomRight;
            default: return AnchorPosition.TopLeft;
        }
    }

    /**
     * Only "circle" and "rect" are told apart; null, "shape" and any unknown token all give Shape.
     */
    public static PathShadeType toPathType(String token) {
        if ("circle".equals(token)) {
            return PathShadeType.Circle;
        } else if ("rect".equals(token)) {
            return PathShadeType.Rectangle;
        }
        return PathShadeType.Shape;
    }
}
