package com.lanrobex.office.powerpoint.property;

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
    private static final int RGB = 0;
    private static final int SCHEME = 1;
    private static final int SYSTEM = 2;
    private static final int EMPTY = 3;
    private static final int AUTO = 4;

    public static final ColorValue PLACEHOLDER = of(SchemeColor.Placeholder);
    public static final ColorValue NONE = new ColorValue(EMPTY, null, 0, Collections.emptyList());
    public static final ColorValue DEFAULT = new ColorValue(AUTO, null, 0xFF000000, Collections.emptyList());

    private final int kind;
    private final Object id;
    private final int argb;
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
        return new ColorValue(RGB, null, 0xFF000000 | rgb, transforms);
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
        return kind == RGB ? argb == other.argb : id == other.id;
    }

    public List<?> getTransforms() {
        return transforms;
    }

    public int toArgb(ColorContext context) {
        switch (kind) {
            case SCHEME:
                return context.getColor((SchemeColor) id);
            case SYSTEM:
                return context.getSystemColor((SystemColorId) id);
            default:
                return argb;
        }
    }
}
