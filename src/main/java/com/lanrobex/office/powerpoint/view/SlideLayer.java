/*
 * Keeps one page's shape views in the order they were added, which is also the order they are
 * painted, so later views cover earlier ones. Views read the page theme and the shared context's
 * scale through the layer.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawn shapes of one page (master, layout or slide), back to front. Its scale is the
 * context's zoom.
 */
public final class SlideLayer {
    private final GraphicsContext metrics;
    private final SlideSource page;
    private final List<BaseShapeView> views = new ArrayList<BaseShapeView>();

    public SlideLayer(GraphicsContext metrics, SlideSource page, ShapeCollection shapes) {
        this.metrics = metrics;
        this.page = page;
    }

    /**
     * Nothing here removes or reorders views, so callers must add them back to front.
     */
    public void addShape(BaseShapeView view) {
        views.add(view);
    }

    /**
     * Each shape leaves its transform on the canvas, so each is drawn between save and restore.
     */
    public void draw(Canvas canvas) {
        for (BaseShapeView view : views) {
            canvas.save();
            view.drawWithTransform(canvas);
            canvas.restore();
        }
    }

    /**
     * Refresh reaches every view in drawing order and does nothing for an empty layer.
     */
    public void refresh() {
        for (BaseShapeView view : views) {
            view.refresh();
        }
    }

    public GraphicsContext getMetrics() {
        return metrics;
    }

    public Theme getTheme() {
        // The theme is read from the page on every call, not stored in the layer.
        return page.getTheme();
    }

    /**
     * X and Y both return the single zoom, so shapes scale uniformly. Nothing is cached, so a
     * setScale call shows at once.
     */
    public double getScaleX() {
        return metrics.getScale();
    }

    public double getScaleY() {
        return metrics.getScale();
    }
}
