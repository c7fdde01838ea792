package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

/**
 * Makes the view that draws a shape.
 */
final class ShapeViewFactory {

    private ShapeViewFactory() {
    }

    static BaseShapeView createView(GraphicsContext context, SlideSource page, ShapeModel shape, SlideLayer layer) {
        return null;
    }
}
