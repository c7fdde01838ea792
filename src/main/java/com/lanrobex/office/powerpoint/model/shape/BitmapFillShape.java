/*
 * Gives a shape a picture fill fixed at construction. The geometry goes to ShapeModel, and the
 * FillStyle is held unchanged for drawing code to read.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;

/**
 * A picture shape (p:pic): its area is painted with the picture fill.
 */
public class BitmapFillShape extends ShapeModel {
    private final FillStyle fillData;

    public BitmapFillShape(GeometryModel geometryData, FillStyle fillData) {
        super(geometryData);
        this.fillData = fillData;
    }

    public final FillStyle getFillData() {
        return fillData;
    }
}
