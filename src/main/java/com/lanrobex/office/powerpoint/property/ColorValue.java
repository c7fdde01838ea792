/*
 * Represents a document colour as one of five kinds, tagged by an int, and turns it into ARGB only
 * when asked. The RGB, scRGB and HSL factories fold their input into a fixed opaque ARGB at
 * creation. Scheme and system colours keep their id, and toArgb looks that id up in the
 * ColorContext before running each transform in list order. NONE and DEFAULT carry no id, so both
 * fall to the default branch and return their stored argb: 0 for NONE and opaque black for
 * DEFAULT.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.color.ColorConverter;
import com.lanrobex.office.color.ColorFilter;
import com.lanrobex.office.color.HslColor;
import com.lanrobex.office.color.RgbColor;
import com.lanrobex.office.powerpoint.SystemColorId;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.SchemeColor;

import java.util.Collections;
import java.util.List;

/**
 * A colour as the document gives it: an ARGB value, a scheme colour, a system colour, none or the
 * default, with the colour transforms that follow it. It becomes an ARGB value against a
 * ColorContext.
 */
public final class ColorValue {
    /**
     * Kind tags. matches compares these first; after that, only RGB values are compared by argb,
     * and every other kind is compared by id.
     */
    private static final int RGB = 0;
    private static final int SCHEME = 1;
    private static final int SYSTEM = 2;
    private static final int EMPTY = 3;
    private static final int AUTO = 4;

    /**
     * The phClr colour with no transforms. Because matches ignores transforms, any phClr value
     * compares equal to it.
     */
    public static final ColorValue PLACEHOLDER = of(SchemeColor.Placeholder);
    public static final ColorValue NONE = new ColorValue(EMPTY, null, 0, Collections.emptyList());
    public static final ColorValue DEFAULT = new ColorValue(AUTO, null, 0xFF000000, Collections.emptyList());

    private final int kind;
    private final Object id;
    private final int argb;
    /**
     * Every element must be a ColorFilter. toArgb casts each one, so any other type throws
     * ClassCastException when the colour is resolved, not when it is created.
     */
    private final List<?> transforms;

    private ColorValue(int kind, Object id, int argb, List<?> transforms) {
        this.kind = kind;
        this.id = id;
        this.argb = argb;
        this.transforms = transforms;
    }

    /**
     * An opaque colour from 0xRRGGBB.
     */
    public static ColorValue of(int rgb) {
        return of(rgb, Collections.emptyList());
    }

    public static ColorValue of(int rgb, List<?> transforms) {
        // OR-ing in 0xFF000000 forces full alpha, so 0x336699 becomes 0xFF336699. Any alpha bits
        // the caller passes end up as all ones.
        return new ColorValue(RGB, null, 0xFF000000 | rgb, transforms);
    }

    /**
     * An opaque scRGB colour (a:scrgbClr): linear channels in thousandths of a percent, turned
     * into sRGB.
     */
    public static ColorValue of(int red, int green, int blue) {
        return of(red, green, blue, Collections.emptyList());
    }

    public static ColorValue of(int red, int green, int blue, List<?> transforms) {
        return of(linearToSrgb(red) << 16 | linearToSrgb(green) << 8 | linearToSrgb(blue), transforms);
    }

    private static int linearToSrgb(int linear) {
        // Clamps the input to 0..100000 and then scales it to 0..1, so negative or over-100%
        // channels saturate instead of wrapping.
        double value = Math.max(0, Math.min(100000, linear)) / 100000.0;
        // This is the sRGB transfer curve: a linear segment below 0.0031308 and gamma 1/2.4 above
        // it. For example, 50000 gives 0.5, then 1.055 * 0.5^(1/2.4) - 0.055 ≈ 0.7354, which times
        // 255 rounds to 188.
        value = value <= 0.0031308 ? value * 12.92 : 1.055 * Math.pow(value, 1 / 2.4) - 0.055;
        return (int) Math.round(value * 255);
    }

    /**
     * An opaque HSL colour (a:hslClr): hue in 60000ths of a degree, saturation and luminance in
     * thousandths of a percent.
     */
    public static ColorValue ofHsl(int hue, int saturation, int luminance) {
        return ofHsl(hue, saturation, luminance, Collections.emptyList());
    }

    public static ColorValue ofHsl(int hue, int saturation, int luminance, List<?> transforms) {
        // Hue becomes degrees, and saturation and luminance become 0..255, before the converter
        // runs. For example, 120 degrees arrives as 7200000 and becomes 120f, and 50% (50000)
        // becomes 127.5f.
        RgbColor rgb = ColorConverter.toRgb(new HslColor(hue / 60000f, saturation * 255f / 100000,
                luminance * 255f / 100000));
        // The channels are packed without masking, so each must lie in 0..255; a larger value
        // would spill into the neighbouring byte.
        return of(rgb.red << 16 | rgb.green << 8 | rgb.blue, transforms);
    }

    public static ColorValue of(SchemeColor color) {
        return of(color, Collections.emptyList());
    }

    public static ColorValue of(SchemeColor color, List<?> transforms) {
        return new ColorValue(SCHEME, color, 0, transforms);
    }

    public static ColorValue of(SystemColorId color) {
        return of(color, Collections.emptyList());
    }

    public static ColorValue of(SystemColorId color, List<?> transforms) {
        return new ColorValue(SYSTEM, color, 0, transforms);
    }

    public static ColorValue fromRgb(int rgb) {
        return of(rgb);
    }

    public static ColorValue fromArgb(int argb) {
        // Unlike of(int), this keeps the caller's alpha byte, so 0x80FF0000 stays half-transparent
        // red.
        return new ColorValue(RGB, null, argb, Collections.emptyList());
    }

    /**
     * Whether both are the same colour before their transforms, so a phClr with a tint matches
     * PLACEHOLDER.
     */
    public boolean matches(ColorValue other) {
        if (kind != other.kind) {
            return false;
        }
        // Ids are compared by reference, so they match only if they are the same object. Any two
        // EMPTY values match because both ids are null.
        return kind == RGB ? argb == other.argb : id == other.id;
    }

    /**
     * The base colour, then each colour transform in document order.
     */
    public int toArgb(ColorContext context) {
        int color;
        switch (kind) {
            case SCHEME:
                color = context.getColor((SchemeColor) id);
                break;
            case SYSTEM:
                color = context.getSystemColor((SystemColorId) id);
                break;
            default:
                // RGB, EMPTY and AUTO all use the stored argb.
                color = argb;
        }
        for (Object transform : transforms) {
            // Each filter receives the previous result, so order matters: a tint followed by a
            // shade need not equal a shade followed by a tint.
            color = ((ColorFilter) transform).transform(color);
        }
        return color;
    }
}
