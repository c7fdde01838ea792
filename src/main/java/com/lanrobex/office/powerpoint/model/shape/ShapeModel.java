/*
 * Holds the drawing data of one shape. The geometry is fixed at construction, and the placeholder,
 * fill, line and theme references are set afterwards. When the shape's own fill or line is null,
 * callers use getThemeFill and getThemeLine. These methods pass the stored index to Theme, and the
 * matching ref colour stands for phClr in the style they return.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.attributes.values.PlaceholderInfo;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;

/**
 * A shape of a page: where it lies, its outline, its fill and line, and the theme styles it refers
 * to (p:style fillRef and lnRef) with the colour that stands for phClr in them. A null geometry
 * draws a rectangle; a null fill or line takes the theme's.
 */
public class ShapeModel {
    private final GeometryModel geometryData;
    private GeometryInfo geometryInfo;
    private PlaceholderInfo placeholder;
    private Fill fill;
    private LineStyleInfo line;
    /**
     * Starts at 0 until setFillRef is called, so getThemeFill asks Theme for index 0, which maps
     * to position -1 and gives null.
     */
    private int fillRef;
    private ColorValue fillRefColor;
    /**
     * Starts at 0, so getThemeLine reads lineStyles at -1 and gets null until setLineRef supplies
     * an index.
     */
    private int lineRef;
    private ColorValue lineRefColor;

    public ShapeModel(GeometryModel geometryData) {
        this.geometryData = geometryData;
    }

    public final GeometryModel getGeometryData() {
        return geometryData;
    }

    public final GeometryInfo getGeometryInfo() {
        return geometryInfo;
    }

    public final void setGeometryInfo(GeometryInfo geometryInfo) {
        this.geometryInfo = geometryInfo;
    }

    /**
     * A shape counts as a placeholder exactly when setPlaceholder has been given a non-null value.
     */
    public final boolean isPlaceholder() {
        return placeholder != null;
    }

    public final PlaceholderInfo getPlaceholder() {
        return placeholder;
    }

    public final void setPlaceholder(PlaceholderInfo placeholder) {
        this.placeholder = placeholder;
    }

    public final Fill getFill() {
        return fill;
    }

    public final void setFill(Fill fill) {
        this.fill = fill;
    }

    public final LineStyleInfo getLine() {
        return line;
    }

    public final void setLine(LineStyleInfo line) {
        this.line = line;
    }

    /**
     * Index into the theme's styles as Theme.getFillStyle reads it; 0 for none.
     */
    public final void setFillRef(int index, ColorValue color) {
        this.fillRef = index;
        this.fillRefColor = color;
    }

    public final void setLineRef(int index, ColorValue color) {
        this.lineRef = index;
        this.lineRefColor = color;
    }

    public final Fill getThemeFill(Theme theme) {
        // The index is passed through unchanged, so a fillRef of 1001 yields the theme's first
        // background fill style rather than a fill style.
        return theme.getFillStyle(fillRef);
    }

    public final ColorValue getFillRefColor() {
        return fillRefColor;
    }

    public final LineStyleInfo getThemeLine(Theme theme) {
        return theme.getLineStyle(lineRef);
    }

    public final ColorValue getLineRefColor() {
        return lineRefColor;
    }
}
