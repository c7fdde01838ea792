/*
 * Gathers the parts of a theme one call at a time: scheme colours, font maps by script and four
 * style lists. build turns the colours, with the context's system colour provider, into a
 * ColorContext. It passes them and the fill, line and background fill lists to a new Theme.
 */
package com.lanrobex.office.powerpoint.model.theme;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.graphics.EffectStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Fill;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a theme (a:theme): scheme colours, major and minor fonts by script, and the style
 * lists in document order. A null style keeps its place in its list.
 */
public final class ThemeBuilder {
    /**
     * Keyed by scheme colour, so setting the same colour twice keeps the last value.
     */
    private final Map<SchemeColor, ColorValue> colors = new EnumMap<SchemeColor, ColorValue>(SchemeColor.class);
    private final Map<String, String> majorFonts = new HashMap<String, String>();
    private final Map<String, String> minorFonts = new HashMap<String, String>();
    /**
     * Null entries are kept so positions match document order. After addFillStyle(null) then
     * addFillStyle(x), getFillStyle(2) on the built theme returns x.
     */
    private final List<Fill> fillStyles = new ArrayList<Fill>();
    private final List<LineStyleInfo> lineStyles = new ArrayList<LineStyleInfo>();
    private final List<EffectStyle> effectStyles = new ArrayList<EffectStyle>();
    private final List<Fill> backgroundFillStyles = new ArrayList<Fill>();

    public void setColor(SchemeColor color, ColorValue value) {
        colors.put(color, value);
    }

    public void setMajorFont(String script, String typeface) {
        majorFonts.put(script, typeface);
    }

    public void setMinorFont(String script, String typeface) {
        minorFonts.put(script, typeface);
    }

    public void addFillStyle(Fill fill) {
        fillStyles.add(fill);
    }

    public void addLineStyle(LineStyleInfo line) {
        lineStyles.add(line);
    }

    public void addEffectStyle(EffectStyle effect) {
        effectStyles.add(effect);
    }

    public void addBackgroundFillStyle(Fill fill) {
        backgroundFillStyles.add(fill);
    }

    public Theme build(PPTContext context) {
        // Theme copies the lists it receives, so adding styles after build does not change a theme
        // already built.
        return new Theme(new ColorContext(colors, context.getSystemColorProvider()), fillStyles,
                lineStyles, backgroundFillStyles);
    }
}
