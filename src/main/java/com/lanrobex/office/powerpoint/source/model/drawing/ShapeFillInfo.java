/*
 * Adds geometry, transform and line to the inherited fill fields. presetGeometry and
 * customGeometry are separate fields, so a reader has to check both.
 */
package com.lanrobex.office.powerpoint.source.model.drawing;

import com.lanrobex.office.powerpoint.xml.model.drawing.PathElement;

import java.util.List;

import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;

/**
 * p:spPr (or p:grpSpPr): the transform, the preset geometry name or the custom geometry's paths,
 * the fill and the line.
 */
public final class ShapeFillInfo extends FillChoice {
    public Transform2D transform;
    public String presetGeometry;
    public List<PathElement> customGeometry;
    /**
     * Null when the shape properties carry no line.
     */
    public LineProperties line;
}
