/*
 * Immutable description of one path: its drawing steps, an optional coordinate space, a fill mode
 * and whether it is stroked.
 */
package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One path of a geometry (a:path). A null width or height means its coordinates are in shape
 * pixels; otherwise they are scaled from that coordinate space to the shape.
 */
public final class GeometryPath {
    private final List<PathCommand> commands;
    /**
     * Boxed and nullable; PresetGeometries passes null for both width and height, which gives
     * pixel coordinates.
     */
    private final Number width;
    private final Number height;
    private final PathFillMode fillMode;
    private final boolean stroked;

    public GeometryPath(List<PathCommand> commands, Number width, Number height, PathFillMode fillMode,
            boolean stroked) {
        // The commands are copied and wrapped read-only, so neither the caller nor users of
        // getCommands can change them.
        this.commands = Collections.unmodifiableList(new ArrayList<PathCommand>(commands));
        this.width = width;
        this.height = height;
        this.fillMode = fillMode;
        this.stroked = stroked;
    }

    public List<PathCommand> getCommands() {
        return commands;
    }

    public Number getWidth() {
        return width;
    }

    public Number getHeight() {
        return height;
    }

    public PathFillMode getFillMode() {
        return fillMode;
    }

    public boolean isStroked() {
        return stroked;
    }
}
