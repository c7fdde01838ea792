/*
 * Holds the twelve theme colours as public mutable fields, each null until assigned. The dark and
 * light slots, the six accents and the two hyperlink colours are separate fields, so there is no
 * lookup by name.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.xml.model.drawing.ColorElement;

/**
 * a:clrScheme: dk1, lt1, dk2, lt2, accent1 to accent6, hlink and folHlink.
 */
public final class ColorScheme {
    public ColorElement dark1;
    public ColorElement light1;
    public ColorElement dark2;
    public ColorElement light2;
    public ColorElement accent1;
    public ColorElement accent2;
    public ColorElement accent3;
    public ColorElement accent4;
    public ColorElement accent5;
    public ColorElement accent6;
    public ColorElement hyperlink;
    public ColorElement followedHyperlink;
}
