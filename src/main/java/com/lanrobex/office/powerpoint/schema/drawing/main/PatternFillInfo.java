/*
 * Holds one pattern fill; the preset is a plain string, so tokens outside the ColorPreset list are
 * not rejected here.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;
import com.lanrobex.office.powerpoint.xml.model.drawing.ColorElement;

/**
 * a:pattFill: the preset pattern token, a:fgClr and a:bgClr.
 */
public final class PatternFillInfo implements FillProperties {
    public String preset;
    public ColorElement foreground;
    public ColorElement background;
}
