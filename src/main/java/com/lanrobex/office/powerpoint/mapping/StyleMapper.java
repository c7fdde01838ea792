/*
 * Turns p:style's fillRef and lineRef into a style index and a phClr colour each, through an
 * IndexedColorSource built with this mapper, and hands them to the shape. A null reference leaves
 * that slot of the shape untouched.
 */
package com.lanrobex.office.powerpoint.mapping;

import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;

/**
 * Gives a shape the theme styles its p:style refers to: the fill and line style slots, each with
 * the colour that stands for phClr in it.
 */
public final class StyleMapper {
    public void apply(StyleColorElement fillRef, StyleColorElement lineRef, ShapeModel shape) {
        if (fillRef != null) {
            // idx goes through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException.
            IndexedColorSource fill = new IndexedColorSource(this, Integer.parseInt(fillRef.idx), fillRef);
            shape.setFillRef(fill.index, fill.getTransform());
        }
        if (lineRef != null) {
            IndexedColorSource line = new IndexedColorSource(this, Integer.parseInt(lineRef.idx), lineRef);
            shape.setLineRef(line.index, line.getTransform());
        }
    }
}
