/*
 * Pairs a path builder with the last size it was given and caches the paths built for that size.
 * The paths are empty until setSize is first called, and every setSize call rebuilds them.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.document.IntRect;

import java.util.Collections;
import java.util.List;

/**
 * The outline of one drawn shape. setSize gives it the shape's size in pixels and builds its paths
 * for that size.
 */
public final class ShapeGeometry {

    /**
     * Makes the paths of a geometry for a size.
     */
    public interface PathBuilder {
        List<GeometryPath> build(double width, double height);
    }

    private final PathBuilder builder;
    private double width;
    private double height;
    /**
     * An empty list rather than null, so callers that iterate before setSize simply see no paths.
     */
    private List<GeometryPath> paths = Collections.emptyList();

    public ShapeGeometry(PathBuilder builder) {
        this.builder = builder;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        // The float size is widened to double before the builder receives it.
        this.paths = builder.build(width, height);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public List<GeometryPath> getPaths() {
        return paths;
    }

    /**
     * The text rectangle; null for the whole shape.
     */
    public IntRect getRect() {
        return null;
    }
}
