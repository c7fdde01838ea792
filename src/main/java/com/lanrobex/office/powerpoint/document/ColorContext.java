/*
 * Holds a theme's colour scheme and a one-step colour map, and answers ARGB values for scheme and
 * system colours. The constructor seeds the map so that Background1, Text1, Background2 and Text2
 * read Light1, Dark1, Light2 and Dark2. mapColor can override these entries before lookups are
 * made.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.SystemColorId;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.property.ColorValue;

import java.util.EnumMap;
import java.util.Map;

/**
 * Resolves scheme and system colours: the theme's colour scheme, read through the colour map that
 * puts the background and text colours on the light and dark ones.
 */
public final class ColorContext {
    private final Map<SchemeColor, ColorValue> scheme;
    private final Map<SchemeColor, SchemeColor> colorMap = new EnumMap<SchemeColor, SchemeColor>(SchemeColor.class);
    private final ISystemColorProvider systemColors;

    public ColorContext(Map<SchemeColor, ColorValue> scheme, ISystemColorProvider systemColors) {
        // Copies the caller's map, so later changes to it do not reach this context.
        this.scheme = new EnumMap<SchemeColor, ColorValue>(SchemeColor.class);
        this.scheme.putAll(scheme);
        this.systemColors = systemColors;
        colorMap.put(SchemeColor.Background1, SchemeColor.Light1);
        colorMap.put(SchemeColor.Text1, SchemeColor.Dark1);
        colorMap.put(SchemeColor.Background2, SchemeColor.Light2);
        colorMap.put(SchemeColor.Text2, SchemeColor.Dark2);
    }

    /**
     * Puts a background or text colour on another scheme colour (p:clrMap).
     */
    public void mapColor(SchemeColor from, SchemeColor to) {
        colorMap.put(from, to);
    }

    /**
     * An unset scheme colour is opaque black.
     */
    public int getColor(SchemeColor color) {
        // The map is applied once, not chained: if Text1 is mapped to Background1, the lookup
        // reads Background1 from the scheme directly rather than Light1. Colours without a mapping
        // are looked up as given.
        SchemeColor mapped = colorMap.get(color);
        ColorValue value = scheme.get(mapped != null ? mapped : color);
        return value != null ? value.toArgb(this) : 0xFF000000;
    }

    public int getSystemColor(SystemColorId color) {
        return systemColors.getRGBColor(color);
    }
}
