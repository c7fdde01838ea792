/*
 * Keeps a page's shapes in insertion order, which is the drawing order.
 */
package com.lanrobex.office.powerpoint.model.drawing;

import com.lanrobex.office.powerpoint.model.shape.ShapeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shapes of a page in drawing order, the first one at the back.
 */
public final class ShapeCollection {
    private final List<ShapeModel> shapes = new ArrayList<ShapeModel>();

    public void add(ShapeModel shape) {
        // No null or duplicate check.
        shapes.add(shape);
    }

    public Iterator<ShapeModel> shapeIterator() {
        // Iterates the live list; adding while iterating throws ConcurrentModificationException.
        return shapes.iterator();
    }
}
