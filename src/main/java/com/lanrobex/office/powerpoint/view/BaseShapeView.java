/*
 * Keeps one shape's placement on a slide and turns it into an Android Matrix that maps shape-local
 * pixels to slide pixels. Position and size pass through the graphics context's toPixels and then
 * the layer's X or Y scale. updateTransform rebuilds the matrix from them, and the constructor,
 * refresh and copyFrom all run it. drawWithTransform folds the matrix into a canvas so subclasses
 * can draw at local coordinates.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

/**
 * Representation of a drawn shape.
 *
 * Provide common functionality for all shapes.
 */
public abstract class BaseShapeView {

    private GraphicsContext scaler;
    private SlideSource shapeSource;
    private ShapeModel shape;

    private GeometryModel geometry; // current geometry of the shape.
    private SlideLayer scale;
    private Paint outline;
    private Matrix transform;

    public BaseShapeView(GraphicsContext scaler, SlideSource shapeSource, ShapeModel shape, SlideLayer scale) {
        this.scaler = scaler;
        this.shapeSource = shapeSource;
        this.shape = shape;
        this.geometry = new GeometryModel(this.shape.getGeometryData());
        this.scale = scale;
        this.transform = new Matrix();
        this.outline = new Paint();
        this.outline.setColor(Color.RED);
        this.outline.setStyle(Paint.Style.STROKE);
        updateTransform();
    }

    // Recalculate the transformation matrix.
    private void updateTransform() {
        float left = (float) (scaler.toPixels(geometry.getX()) * getScaleX());
        float top = (float) (scaler.toPixels(geometry.getY()) * getScaleY());
        float width = getWidth();
        float height = getHeight();
        // postRotate takes degrees, so the stored rotation is divided by 60000; a stored 5400000
        // becomes 90.
        float rotation = (float) (geometry.getRotation() / (60 * 1000));
        transform.reset();
        // Flips come first, in local pixels: a -1 scale about the centre line maps x to width - x
        // and keeps the same box. A zero width or height skips the flip.
        if (geometry.isFlipHorizontal() && width > 0.0f) {
            transform.postScale(-1.0f, 1.0f, width / 2.0f, 0.0f);
        }
        if (geometry.isFlipVertical() && height > 0.0f) {
            transform.postScale(1.0f, -1.0f, 0.0f, height / 2.0f);
        }
        // Translating before rotating makes the pivot below the shape's centre in slide pixels.
        transform.postTranslate(left, top);
        transform.postRotate(rotation, left + width / 2.0f, top + height / 2.0f);
    }

    /**
     * Apply changed transform/geometry internally.
     */
    public void refresh() {
        updateTransform();
    }

    /**
     * Apply the shape's transform to the canvas.
     */
    public void drawWithTransform(Canvas canvas) {
        Matrix current = canvas.getMatrix();
        // preConcat makes the shape matrix act on drawn points before the canvas's own matrix, and
        // the canvas keeps the combined matrix after this returns.
        current.preConcat(this.transform);
        canvas.setMatrix(current);
    }

    /**
     * Copy the geometry from a different shapeView.
     */
    public void copyFrom(BaseShapeView that) {
        // Only placeholder shapes take another view's geometry; for any other shape Guava throws
        // IllegalStateException before anything changes.
        Preconditions.checkState(this.shape.isPlaceholder());
        this.geometry.copyFrom(that.geometry);
        updateTransform();
        this.scaler.requestRedraw();
    }

    protected final double getScaleX() {
        return this.scale.getScaleX();
    }

    protected final double getScaleY() {
        return this.scale.getScaleY();
    }

    public final float getWidth() {
        // The geometry width is converted by the context and then multiplied by the layer scale;
        // e.g. 100 converted pixels at scale 0.5 gives 50.
        return (float) (scaler.toPixels(geometry.getWidth()) * getScaleX());
    }

    public final float getHeight() {
        return (float) (scaler.toPixels(geometry.getHeight()) * getScaleY());
    }

    public final void invalidate() {
        this.scaler.requestRedraw();
    }

    protected final ShapeModel getShape() {
        return this.shape;
    }

    protected final SlideSource getStyle() {
        return this.shapeSource;
    }

    protected final GraphicsContext getScaler() {
        return this.scaler;
    }

    protected final GeometryModel getGeometry() {
        return this.geometry;
    }

    @Override
    public String toString() {
        return "ShapeView [shape=" + shape + "]";
    }
}
