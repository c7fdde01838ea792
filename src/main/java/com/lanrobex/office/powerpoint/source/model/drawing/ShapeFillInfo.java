package com.lanrobex.office.powerpoint.source.model.drawing;

import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;

/**
 * p:spPr (or p:grpSpPr): the transform, the preset geometry name, the fill and the line.
 */
public final class ShapeFillInfo extends FillChoice {
    public Transform2D transform;
    public String presetGeometry;
    public LineProperties line;
}
