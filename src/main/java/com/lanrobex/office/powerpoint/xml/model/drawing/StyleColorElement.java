/*
 * Adds a style index to a colour choice; idx is kept as text because fontRef gives major or minor.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

/**
 * A style matrix reference (a:lnRef, a:fillRef, a:effectRef, a:fontRef, a:bgRef): the index into
 * the theme's style list (or major/minor for fontRef) and the colour that replaces phClr.
 */
public final class StyleColorElement extends ColorChoice {
    public String idx;
}
