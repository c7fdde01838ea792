/*
 * Turns parsed DrawingML text properties into converter property lists, through static methods
 * that keep no state. Both toTextStyle(ListStyle) and toDefaults send each paragraph element
 * through put, which hands off spacing, alignment, bullets, tab stops and nested run properties to
 * its helpers; toPropertyList builds the run list that put stores under 220. inherit then merges
 * two TextStyles built this way, reading levels through level and runs, so it must run after both
 * styles exist. The colour overload makes a style whose only content is the run fill.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.convert.mapping.ColorMapping;
import com.lanrobex.office.powerpoint.model.AutoNumberBullet;
import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.property.types.LineType;
import com.lanrobex.office.powerpoint.property.types.StrikeType;
import com.lanrobex.office.powerpoint.xml.model.TextBody;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawingML paragraph and run properties as the property keys and units the .ppt converters
 * write: a:pPr into Defaults (201-220), a:rPr into a PropertyList (101-131), a list style into a
 * TextStyle (805 + level). What the element leaves out stays unset, so it is inherited.
 */
final class TextPropertyConverter {
    /** a:buAutoNum types in the order of AutoNumberScheme. */
    private static final String[] NUMBER_SCHEMES = {"arabicPeriod", "arabicParenR", "arabicParenBoth",
            "arabicPlain", "alphaLcPeriod", "alphaUcPeriod", "alphaLcParenR", "alphaUcParenR", "romanLcPeriod",
            "romanUcPeriod", "romanLcParenR", "romanUcParenR"};

    private TextPropertyConverter() {
    }

    /**
     * Levels 1 to 9 under 805 to 813; a:defPPr fills what a level leaves out.
     */
    static TextStyle toTextStyle(TextBody.ListStyle style) {
        TextStyle result = new TextStyle();
        // Array index 0 becomes key 805, so a level's key is 805 plus its index.
        for (int level = 0; level < style.levels.length; level++) {
            TextBody.ParagraphProperties properties = style.levels[level];
            // A level is written only if it or a:defPPr has properties; otherwise its key stays
            // absent and is left for inherit.
            if (properties != null || style.defaultProperties != null) {
                Defaults defaults = new Defaults();
                // The defaults are put first and the level's own properties second, so where both
                // set a key, the level's value is put last.
                if (style.defaultProperties != null) {
                    put(defaults, style.defaultProperties);
                }
                if (properties != null) {
                    put(defaults, properties);
                }
                result.put(805 + level, ShapeRef.of(defaults));
            }
        }
        return result;
    }

    /**
     * Fills what the style leaves out, level by level and key by key (the run defaults, 220, too),
     * from the style it inherits; the values of either are not changed.
     */
    static void inherit(TextStyle style, TextStyle parent) {
        // Keys 805 to 813 are the nine levels; if neither style has a level, nothing is added, and
        // a level found only in the style is kept unchanged.
        for (int key = 805; key < 814; key++) {
            PropertyList own = level(style, key);
            PropertyList inherited = level(parent, key);
            if (own == null && inherited != null) {
                // The parent's ShapeRef object itself is stored, so both styles then hold the same
                // instance.
                style.put(key, parent.get(key));
            } else if (own != null && inherited != null) {
                // A fresh Defaults is built rather than editing own, so neither input list is
                // modified.
                Defaults defaults = new Defaults();
                merge(defaults, own, inherited, 201, 219);
                PropertyList ownRuns = runs(own);
                PropertyList inheritedRuns = runs(inherited);
                // The run lists are merged key by key only when both sides have one; otherwise key
                // 220 is taken whole, own first, e.g. own without runs and a parent with runs
                // gives the parent's run list.
                if (ownRuns != null && inheritedRuns != null) {
                    PropertyList runs = new PropertyList();
                    merge(runs, ownRuns, inheritedRuns, 101, 131);
                    defaults.put(220, ShapeRef.of(runs));
                } else {
                    merge(defaults, own, inherited, 220, 220);
                }
                // This replaces the style's entry for this level with the merged copy.
                style.put(key, ShapeRef.of(defaults));
            }
        }
    }

    private static PropertyList level(TextStyle style, int key) {
        Object level = style.get(key);
        // A missing entry, or one that is not a ShapeRef, counts as no level; a ShapeRef is
        // assumed to wrap a PropertyList.
        return level instanceof ShapeRef ? (PropertyList) ((ShapeRef) level).getValue() : null;
    }

    private static PropertyList runs(PropertyList paragraph) {
        Object runs = paragraph.getValue(220);
        return runs instanceof ShapeRef ? (PropertyList) ((ShapeRef) runs).getValue() : null;
    }

    private static void merge(PropertyList result, PropertyList own, PropertyList inherited, int first, int last) {
        for (int key = first; key <= last; key++) {
            // A non-null own value wins, and a key absent from both is not set, so it can still be
            // inherited further up.
            Object value = own.getValue(key) != null ? own.getValue(key) : inherited.getValue(key);
            if (value != null) {
                result.set(key, value);
            }
        }
    }

    /**
     * The text colour of a shape style's a:fontRef as the run default of every level.
     */
    static TextStyle toTextStyle(ColorValue color) {
        // This one run list is shared by all nine levels, and the colour goes under both 107 and
        // 112, as toPropertyList does for a solid fill.
        PropertyList runs = new PropertyList();
        runs.set(107, new SolidFill(color));
        runs.set(112, new SolidFill(color));
        TextStyle style = new TextStyle();
        for (int key = 805; key < 814; key++) {
            Defaults defaults = new Defaults();
            defaults.put(220, ShapeRef.of(runs));
            style.put(key, ShapeRef.of(defaults));
        }
        return style;
    }

    static Defaults toDefaults(TextBody.ParagraphProperties properties) {
        Defaults defaults = new Defaults();
        put(defaults, properties);
        return defaults;
    }

    private static void put(Defaults defaults, TextBody.ParagraphProperties properties) {
        // Unit code 2 is used alike for the margins, the indent and the default tab size.
        if (properties.leftMargin != null) {
            defaults.put(201, IntValue.create(2, properties.leftMargin));
        }
        if (properties.rightMargin != null) {
            defaults.put(202, IntValue.create(2, properties.rightMargin));
        }
        if (properties.level != null) {
            defaults.put(203, NumberValue.of(properties.level));
        }
        if (properties.indent != null) {
            defaults.put(204, IntValue.create(2, properties.indent));
        }
        if (properties.alignment != null) {
            defaults.put(205, FillFactory.of(toAlignment(properties.alignment)));
        }
        if (properties.defaultTabSize != null) {
            defaults.put(206, IntValue.create(2, properties.defaultTabSize));
        }
        putSpacing(defaults, 212, properties.lineSpacing);
        putSpacing(defaults, 213, properties.spaceBefore);
        putSpacing(defaults, 214, properties.spaceAfter);
        if (properties.bulletColor != null) {
            defaults.put(215, ColorMapping.toColorValue(properties.bulletColor));
        }
        if (properties.bulletSizePercent != null) {
            // Bullet size uses unit 1, the same unit code as spcPct spacing.
            defaults.put(216, IntValue.create(1, properties.bulletSizePercent));
        }
        if (properties.bulletFont != null) {
            defaults.put(217, new ShapeRef(new StyleRef(properties.bulletFont)));
        }
        // Only buNone, buChar with a non-empty character, and buAutoNum set 218; any other value,
        // or an empty buChar, leaves the bullet to be inherited.
        if ("buNone".equals(properties.bullet)) {
            defaults.put(218, NoBullet.instance());
        } else if ("buChar".equals(properties.bullet) && properties.bulletCharacter != null
                && !properties.bulletCharacter.isEmpty()) {
            // Only the first UTF-16 char is kept, so a character outside the BMP loses its second
            // half.
            defaults.put(218, CharBullet.of(properties.bulletCharacter.charAt(0)));
        } else if ("buAutoNum".equals(properties.bullet)) {
            // An unknown or null scheme falls back to ArabicPeriod; a match picks the enum
            // constant at the same index, e.g. "alphaUcPeriod" at index 5 gives values()[5], so
            // the array and enum orders must agree.
            AutoNumberScheme scheme = AutoNumberScheme.ArabicPeriod;
            for (int i = 0; i < NUMBER_SCHEMES.length; i++) {
                if (NUMBER_SCHEMES[i].equals(properties.bulletScheme)) {
                    scheme = AutoNumberScheme.values()[i];
                }
            }
            // bulletStart is passed as is and may be null.
            defaults.put(218, new AutoNumberBullet(scheme, properties.bulletStart));
        }
        if (properties.tabStops != null) {
            List<TabStopValue> stops = new ArrayList<TabStopValue>();
            for (TextBody.TabStop tab : properties.tabStops) {
                // "l", a null alignment and any unknown token all give Left; stops keep their
                // document order.
                TabAlignment alignment = TabAlignment.Left;
                if ("ctr".equals(tab.alignment)) {
                    alignment = TabAlignment.Center;
                } else if ("r".equals(tab.alignment)) {
                    alignment = TabAlignment.Right;
                } else if ("dec".equals(tab.alignment)) {
                    alignment = TabAlignment.Decimal;
                }
                stops.add(new TabStopValue(tab.position, alignment));
            }
            defaults.put(219, new TabStopList(stops));
        }
        if (properties.defaultRunProperties != null) {
            // Run defaults are nested as a ShapeRef to the list built by toPropertyList, which is
            // the shape runs and inherit read back.
            defaults.put(220, ShapeRef.of(toPropertyList(properties.defaultRunProperties)));
        }
    }

    /**
     * spcPct in thousandths of a percent (unit 1), spcPts in hundredths of a point (unit 3).
     */
    private static void putSpacing(Defaults defaults, int key, TextBody.Spacing spacing) {
        if (spacing != null) {
            // For example, spcPts 1200 becomes unit 3 with value 1200, that is 12 pt; spcPct
            // 150000 becomes unit 1 with value 150000, that is 150%.
            defaults.put(key, IntValue.create(spacing.points ? 3 : 1, spacing.value));
        }
    }

    /**
     * Tokens not listed here, including "l" and unknown values, give Left.
     */
    private static TextAlignment toAlignment(String token) {
        switch (token) {
            case "ctr": return TextAlignment.Center;
            case "r": return TextAlignment.Right;
            case "just": return TextAlignment.Justify;
            case "dist": return TextAlignment.Distributed;
            case "thaiDist": return TextAlignment.ThaiDistributed;
            case "justLow": return TextAlignment.JustifyLow;
            default: return TextAlignment.Left;
        }
    }

    static PropertyList toPropertyList(TextBody.RunProperties properties) {
        PropertyList list = new PropertyList();
        if (properties.size != null) {
            // sz is in hundredths of a point, so sz="1800" is stored as unit 3 with value 1800,
            // that is 18 pt.
            list.set(104, IntValue.of(3, properties.size));
        }
        if (properties.bold != null) {
            // An explicit false is still written, so it overrides a true that would otherwise be
            // inherited.
            list.set(105, BooleanValue.of(properties.bold));
        }
        if (properties.italic != null) {
            list.set(106, BooleanValue.of(properties.italic));
        }
        // Only solid fills are carried over, and the same SolidFill object is stored under both
        // 107 and 112.
        if (properties.fill != null && properties.fill.solidFill != null) {
            SolidFill fill = new SolidFill(ColorMapping.toColorValue(properties.fill.solidFill));
            list.set(107, fill);
            list.set(112, fill);
        }
        if (properties.underline != null) {
            // Every value but "none" (e.g. "dbl" or "wavy") becomes a single underline.
            list.set(110, FillFactory.fromLineType(properties.underline.equals("none")
                    ? LineType.NONE : LineType.SINGLE));
        }
        if (properties.strike != null) {
            // Every value but "noStrike" (e.g. "dblStrike") becomes a single strike.
            list.set(113, FillFactory.fromStrikeType(properties.strike.equals("noStrike")
                    ? StrikeType.None : StrikeType.Single));
        }
        if (properties.baseline != null) {
            // baseline is in thousandths of a percent, so 30000 (30% raised) is stored as unit 1
            // with value 30000.
            list.set(119, IntValue.of(1, properties.baseline));
        }
        if (properties.latinFont != null) {
            // Fonts are stored as StyleRefs to the typeface name, Latin under 126 and East Asian
            // under 127; no other script fonts are mapped.
            list.set(126, new ShapeRef(new StyleRef(properties.latinFont)));
        }
        if (properties.eastAsianFont != null) {
            list.set(127, new ShapeRef(new StyleRef(properties.eastAsianFont)));
        }
        return list;
    }
}
