/*
 * Turns a character property set into a PropertyList of keyed values: auto-size flag, size, bold,
 * italic, color, underline, position and font references. Each value comes from props when its
 * flag bit is set. Otherwise it falls back to the entry at styleIndex in backColorList for type 6,
 * or in lineList for types 5, 7 and 8, and then to a fixed default. Colors pass through toColor,
 * which can replace a scheme index with the color held by the ColorSchemeRecord. Font references
 * are resolved through the shapes map.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.common.graphics.ArgbColor;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorEntry;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.PropertySet;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.types.LineType;
import com.lanrobex.office.powerpoint.property.types.StrikeType;

import java.util.Map;

public final class PropertyBuilder
{
    /**
     * Maps font reference numbers, boxed as Integer, to StyleRef objects; a reference with no
     * entry yields a ShapeRef wrapping null.
     */
    private Map shapes;

    /**
     * manage color mapping
     */
    private ColorSchemeRecord colorMapping;

    public PropertyBuilder(Map aMap, ColorSchemeRecord colorMapping2)
    {
        shapes = aMap;
        colorMapping = colorMapping2;
    }

    /**
     * Returns null for -1, the unset marker. A value whose low 24 bits are zero and whose high
     * byte is 0 to 7 counts as a scheme index and is swapped for colorMapping's color at that
     * index when colorMapping is present. For example, 0x03000000 reads slot 3, and plain 0 reads
     * slot 0. Negative values other than -1 shift to a negative index and are never looked up.
     */
    private ArgbColor toColor(int t)
    {
        ArgbColor result;
        if (t == -1)
        {
            result = null;
        }
        else
        {
            int colorindex = t >> 24;
            // a bare index 0-7 in the high byte is looked up in the color scheme
            if (t % 0x01000000 == 0
                    && colorindex >= 0
                    && colorindex <= 7 && colorMapping != null)
            {
                t = colorMapping.getColor(colorindex);
            }
            // The color is read from t with the flag true, then rebuilt by passing blue, green and
            // red in that order with 255 as the fourth argument, which reverses the order the
            // channels are handed over.
            ArgbColor color = new ArgbColor(t, true);
            result = new ArgbColor(color.getBlue(), color.getGreen(), color.getRed(), 255);
        }
        return result;

    }

    /**
     * The color of t as a ColorValue, ColorValue.DEFAULT for -1 (unset).
     */
    private ColorValue toColorValue(int t)
    {
        ArgbColor color = toColor(t);
        // Only the RGB part of the converted color reaches the ColorValue.
        return color == null ? ColorValue.DEFAULT : ColorValue.fromRgb(color.getRgb());
    }

    /**
     * props must be non-null, since every flag is read from it. A styleIndex outside 0 to count-1
     * leaves the fallback null, so those values take their defaults.
     */
    public final PropertyList buildProperties(int styleIndex, int aType, PropertySet props, ColorList backColorList,
            ColorList lineList)
    {
        PropertySet bgProp = null;
        // Only type 6 reads backColorList; the loop stops at the entry whose position equals
        // styleIndex, so with styleIndex 2 and a count of 4 the third entry's character properties
        // are used.
        if (aType == 6 && backColorList != null)
        {
            ColorEntry[] entries = backColorList.getEntries();
            for (int a = 0; a != backColorList.getCount(); a++)
            {
                if (styleIndex == a)
                {
                    bgProp = entries[a].getCharacterProperties();
                    break;
                }
            }
        }

        PropertySet inProp = null;
        // Types 5, 7 and 8 read lineList the same way; any other type leaves both fallbacks null
        // and every value takes its default.
        if ((aType == 5 || aType == 7 || aType == 8)
                && lineList != null)
        {
            ColorEntry[] entries = lineList.getEntries();
            for (int a = 0; a != lineList.getCount(); a++)
            {
                if (styleIndex == a)
                {
                    inProp = entries[a].getCharacterProperties();
                    break;
                }
            }
        }

        PropertyList result = new PropertyList();

        // 加入properties
        if (props.isSet(128))
        {
            // Key 101 takes the kumi flag under bit 128, with false when neither props nor the
            // fallback sets it.
            result.set(101, BooleanValue.valueOf(props.isKumi()));
        }
        else
        {
            boolean autoTextSize = false;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(128))
                    autoTextSize = bgProp.isKumi();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(128))
                    autoTextSize = inProp.isKumi();
            }
            result.set(101, BooleanValue.valueOf(autoTextSize));
        }

        // Sizes are stored times 100 under IntValue kind 3, so 24 becomes 2400. A size of 0 set in
        // props becomes the 18-point default of 1800, while a fallback size of 0 stays 0.
        if (props.isSet(131072))
        {
            result.set(
            		104,
                    IntValue.of(3, props.getFontSize() == 0 ? 18 * 100 : props.getFontSize() * 100));
        }
        else
        {
            short textSize = 18;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(131072))
                    textSize = bgProp.getFontSize();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(131072))
                    textSize = inProp.getFontSize();
            }
            result.set(
            		104,
                    IntValue.of(3, textSize * 100));
        }

        // Bold uses bit 1 and italic uses bit 2, each falling back the same way and defaulting to
        // false.
        if (props.isSet(1))
        {
            result.set(105, BooleanValue.valueOf(props.isBold()));
        }
        else
        {
            boolean b = false;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(1))
                    b = bgProp.isBold();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(1))
                    b = inProp.isBold();
            }
            result.set(105, BooleanValue.valueOf(b));
        }

        if (props.isSet(2))
        {
            result.set(106, BooleanValue.valueOf(props.isItalic()));
        }
        else
        {
            boolean b = false;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(2))
                    b = bgProp.isItalic();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(2))
                    b = inProp.isItalic();
            }
            result.set(106, BooleanValue.valueOf(b));
        }

        // Flag 262144 supplies the text color for key 107. A null or unset (-1) color gives
        // ColorValue.DEFAULT.
        if (props.isSet(262144))
        {
            result.set(
            		107,
                    new SolidFill(props.getColor() == null ? ColorValue.DEFAULT
                            : (toColorValue(props.getColor().getValue()))));
        }
        else
        {
            ColorValue color = ColorValue.DEFAULT;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(262144))
                    color = toColorValue(bgProp.getColor().getValue());
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(262144))
                    color = toColorValue(inProp.getColor().getValue());
            }
            result.set(107, new SolidFill(color));
        }

        // Bit 4 maps underline to a SINGLE line fill, and anything else to a NONE fill.
        if (props.isSet(4))
        {
            result.set(
            		110,
                    props.isUnderline() ? FillFactory.fromLineType(LineType.SINGLE)
                            : FillFactory.fromLineType(LineType.NONE));
        }
        else
        {
            boolean b = false;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(4))
                    b = bgProp.isUnderline();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(4))
                    b = inProp.isUnderline();
            }
            result.set(
            		110,
                    b ? FillFactory.fromLineType(LineType.SINGLE)
                            : FillFactory.fromLineType(LineType.NONE));
        }

        // Key 112 repeats key 107: it reads the same bit and the same color source, so both keys
        // get the same color.
        if (props.isSet(262144))
        {
            result.set(
            		112,
                    new SolidFill(props.getColor() == null ? ColorValue.DEFAULT
                            : (toColorValue(props.getColor().getValue()))));
        }
        else
        {
            ColorValue color = ColorValue.DEFAULT;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(262144))
                    color = toColorValue(bgProp.getColor().getValue());
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(262144))
                    color = toColorValue(inProp.getColor().getValue());
            }
            result.set(112, new SolidFill(color));
        }

        // Key 113 is set to no strike whatever props holds.
        result.set(
        		113,
                FillFactory.fromStrikeType(StrikeType.None));
        // Position is scaled by 1000 under IntValue kind 1, so 30 becomes 30000, and an unset
        // position with no fallback gives 0.
        if (props.isSet(524288))
        {
            result.set(
            		119,
                    IntValue.of(1, props.getPosition() * 1000));
        }
        else
        {
            short cap = 0;
            if (aType == 6)
            {
                if (bgProp != null && bgProp.isSet(524288))
                    cap = bgProp.getPosition();
            }
            else if (aType == 5 || aType == 7
                    || aType == 8)
            {
                if (inProp != null && inProp.isSet(524288))
                    cap = inProp.getPosition();
            }

            result.set(
            		119,
                    IntValue.of(1, cap * 1000));
        }

        // The four font references come straight from props with no fallback, each looked up in
        // shapes by its number.
        result.set(126, new ShapeRef((StyleRef) shapes.get(new Integer(
                props.getFontRef()))));
        result.set(127, new ShapeRef((StyleRef) shapes.get(new Integer(
                props.getOldEAFontRef()))));
        result.set(128, new ShapeRef((StyleRef) shapes.get(new Integer(
                props.getAnsiFontRef()))));
        result.set(129, new ShapeRef((StyleRef) shapes.get(new Integer(
                props.getSymbolFontRef()))));

        // Keys 130 and 131 always hold a ShapeRef wrapping null.
        result.set(130, new ShapeRef(null));
        result.set(131, new ShapeRef(null));

        return result;

    }
}
