package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape's outline as the document gives it: a preset name (a:prstGeom) or its own paths
 * (a:custGeom).
 */
public final class GeometryInfo {
    private final String preset;
    private final List<GeometryPath> paths;

    public GeometryInfo(String preset) {
        this.preset = preset;
        this.paths = null;
    }

    public GeometryInfo(List<GeometryPath> paths) {
        this.preset = null;
        this.paths = new ArrayList<GeometryPath>(paths);
    }

    /**
     * A new geometry on each call, since each view sizes its own.
     */
    public ShapeGeometry getGeometry() {
        if (preset != null) {
            return PresetGeometries.create(preset);
        }
        return new ShapeGeometry(new ShapeGeometry.PathBuilder() {
            @Override
            public List<GeometryPath> build(double width, double height) {
                return paths;
            }
        });
    }
}
