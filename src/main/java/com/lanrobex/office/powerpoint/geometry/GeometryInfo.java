/*
 * Records either a preset name with an optional adjust value or a list of custom paths, and turns
 * that into a fresh ShapeGeometry on request. Which constructor ran decides which one of preset
 * and paths is non-null.
 */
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
    private final Integer adjust;

    public GeometryInfo(String preset) {
        this(preset, null);
    }

    /**
     * A preset with its first adjust value in 1/100000, or null for its default.
     */
    public GeometryInfo(String preset, Integer adjust) {
        this.preset = preset;
        this.paths = null;
        this.adjust = adjust;
    }

    public GeometryInfo(List<GeometryPath> paths) {
        this.preset = null;
        // The list is copied, so later changes to the caller's list do not reach this geometry.
        this.paths = new ArrayList<GeometryPath>(paths);
        this.adjust = null;
    }

    /**
     * A new geometry on each call, since each view sizes its own.
     */
    public ShapeGeometry getGeometry() {
        if (preset != null) {
            return adjust != null ? PresetGeometries.create(preset, adjust) : PresetGeometries.create(preset);
        }
        // Custom paths ignore the size passed to the builder and return the same list on every
        // build.
        return new ShapeGeometry(new ShapeGeometry.PathBuilder() {
            @Override
            public List<GeometryPath> build(double width, double height) {
                return paths;
            }
        });
    }
}
