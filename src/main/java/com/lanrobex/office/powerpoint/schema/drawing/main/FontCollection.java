/*
 * Holds the three script fonts of a theme font set, plus a list of supplemental fonts that starts
 * empty and that callers append to.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import java.util.ArrayList;
import java.util.List;

/**
 * a:majorFont or a:minorFont: latin, ea and cs, then the supplemental fonts per script.
 */
public final class FontCollection {
    public TextFont latin;
    public TextFont eastAsian;
    public TextFont complexScript;
    public final List<SupplementalFont> supplementalFonts = new ArrayList<SupplementalFont>();
}
