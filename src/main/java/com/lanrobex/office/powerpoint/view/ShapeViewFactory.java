/*
 * Picks the view class for a shape model by its runtime type. It passes on the graphics context,
 * the owning page and the layer the view belongs to.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

/**
 * Makes the view that draws a shape: a picture view for pictures, a table view for tables, a text
 * view for shapes with text, a plain shape view otherwise.
 */
final class ShapeViewFactory {

    private ShapeViewFactory() {
    }

    /**
     * The checks run in order and the first match wins, so a model matching more than one type
     * gets the earliest view. A null shape fails every check and reaches GeometryShapeView.
     */
    static BaseShapeView createView(GraphicsContext context, SlideSource page, ShapeModel shape, SlideLayer layer) {
        if (shape instanceof BitmapFillShape) {
            return new BitmapFillShapeView(context, page, (BitmapFillShape) shape, layer);
        }
        if (shape instanceof TableModel) {
            return new TableShapeView(context, page, (TableModel) shape, layer);
        }
        if (shape instanceof TextShapeModel) {
            return new TextShapeView(context, page, (TextShapeModel) shape, layer);
        }
        return new GeometryShapeView(context, page, shape, layer);
    }
}
