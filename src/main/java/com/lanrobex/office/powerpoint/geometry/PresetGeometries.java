/*
 * Maps lower-cased preset names to builders that compute each outline's paths from a width and
 * height; the map is filled once in the static initializer and only read after that. create looks
 * up a builder and wraps it in a new ShapeGeometry, falling back to the rectangle, and the second
 * create uses an adjust value for roundRect only. Shapes are assembled from point lists by polygon
 * and open, or from explicit commands by closed and path, and each of these produces a single
 * stroked path in pixel coordinates.
 */
package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The preset outlines (ST_ShapeType) with their default adjust values, built for the shape's size
 * in pixels. Names are matched ignoring case; an unknown name gives the rectangle. Lines and
 * connectors are open paths with no fill.
 */
public final class PresetGeometries {
    /**
     * put always lower-cases the keys, which is why lookups lower-case the name as well.
     */
    private static final Map<String, ShapeGeometry.PathBuilder> PRESETS = new HashMap<String, ShapeGeometry.PathBuilder>();

    static {
        put("rect", (w, h) -> polygon(0, 0, w, 0, w, h, 0, h));
        // 16667 is the default corner adjust: on a 200 by 100 shape the radius is 100 * 16667 /
        // 100000, about 16.7.
        put("roundRect", (w, h) -> roundRect(w, h, 16667));
        // Starts at the left middle and sweeps four quarter arcs clockwise from 180 degrees,
        // passing the top, right and bottom before the path closes.
        put("ellipse", (w, h) -> closed(new MoveTo(0, h / 2), arc(w / 2, h / 2, 180, 90), arc(w / 2, h / 2, 270, 90),
                arc(w / 2, h / 2, 0, 90), arc(w / 2, h / 2, 90, 90)));
        put("triangle", (w, h) -> polygon(w / 2, 0, w, h, 0, h));
        put("rtTriangle", (w, h) -> polygon(0, 0, w, h, 0, h));
        put("diamond", (w, h) -> polygon(0, h / 2, w / 2, 0, w, h / 2, w / 2, h));
        put("parallelogram", (w, h) -> {
            // The inset is a quarter of the shorter side, so 25 on a 200 by 100 shape.
            double x = Math.min(w, h) * 0.25;
            return polygon(0, h, x, 0, w, 0, w - x, h);
        });
        put("trapezoid", (w, h) -> {
            double x = Math.min(w, h) * 0.25;
            return polygon(0, h, x, 0, w - x, 0, w, h);
        });
        put("pentagon", (w, h) -> polygon(w / 2, 0, w, h * 0.3633, w * 0.809, h, w * 0.191, h, 0, h * 0.3633));
        put("hexagon", (w, h) -> {
            double x = Math.min(w, h) * 0.25;
            return polygon(0, h / 2, x, 0, w - x, 0, w, h / 2, w - x, h, x, h);
        });
        put("octagon", (w, h) -> {
            double x = Math.min(w, h) * 0.29289;
            return polygon(0, x, x, 0, w - x, 0, w, x, w, h - x, w - x, h, x, h, 0, h - x);
        });
        put("plus", (w, h) -> {
            double x = Math.min(w, h) * 0.25;
            return polygon(0, x, x, x, x, 0, w - x, 0, w - x, x, w, x, w, h - x, w - x, h - x, w - x, h, x, h, x, h - x,
                    0, h - x);
        });
        put("rightArrow", (w, h) -> {
            // The head takes half the shorter side: on 200 by 100, x is 150 and the shaft runs
            // from h / 4 to 3h / 4.
            double x = w - Math.min(w, h) * 0.5;
            return polygon(0, h / 4, x, h / 4, x, 0, w, h / 2, x, h, x, h * 3 / 4, 0, h * 3 / 4);
        });
        put("leftArrow", (w, h) -> {
            double x = Math.min(w, h) * 0.5;
            return polygon(0, h / 2, x, 0, x, h / 4, w, h / 4, w, h * 3 / 4, x, h * 3 / 4, x, h);
        });
        put("upArrow", (w, h) -> {
            double y = Math.min(w, h) * 0.5;
            return polygon(w / 2, 0, w, y, w * 3 / 4, y, w * 3 / 4, h, w / 4, h, w / 4, y, 0, y);
        });
        put("downArrow", (w, h) -> {
            double y = h - Math.min(w, h) * 0.5;
            return polygon(w / 4, 0, w * 3 / 4, 0, w * 3 / 4, y, w, y, w / 2, h, 0, y, w / 4, y);
        });
        put("star5", (w, h) -> {
            // Ten points alternate between the outer and the inner radius, starting straight up at
            // -90 degrees and stepping 36 degrees each time.
            double[] points = new double[20];
            for (int i = 0; i < 10; i++) {
                double angle = Math.toRadians(-90 + 36 * i);
                double r = i % 2 == 0 ? 0.5 : 0.191;
                points[2 * i] = w / 2 + w * r * Math.cos(angle);
                points[2 * i + 1] = h / 2 + h * r * Math.sin(angle);
            }
            return polygon(points);
        });
        // Lines and connectors are open, unfilled paths from the top-left to the bottom-right
        // corner, and several names share one builder instance.
        ShapeGeometry.PathBuilder line = (w, h) -> open(0, 0, w, h);
        put("line", line);
        put("straightConnector1", line);
        put("bentConnector2", (w, h) -> open(0, 0, w, 0, w, h));
        // Connectors 3 to 5 all draw the same three segments, turning at the horizontal middle.
        ShapeGeometry.PathBuilder bent = (w, h) -> open(0, 0, w / 2, 0, w / 2, h, w, h);
        put("bentConnector3", bent);
        put("bentConnector4", bent);
        put("bentConnector5", bent);
        // One cubic curve from (0, 0) to (w, h) with its controls at (w / 2, 0) and (w / 2, h).
        ShapeGeometry.PathBuilder curved = (w, h) -> path(PathFillMode.None,
                new MoveTo(0, 0), new CubicBezierTo(w / 2, 0, w / 2, h, w, h));
        put("curvedConnector2", curved);
        put("curvedConnector3", curved);
        put("curvedConnector4", curved);
        put("curvedConnector5", curved);
    }

    private PresetGeometries() {
    }

    public static ShapeGeometry create(String name) {
        // An unknown name falls back to rect; a null name throws, because toLowerCase is called on
        // it.
        ShapeGeometry.PathBuilder builder = PRESETS.get(name.toLowerCase(Locale.ROOT));
        return new ShapeGeometry(builder != null ? builder : PRESETS.get("rect"));
    }

    /**
     * A preset with its first adjust value in 1/100000; only roundRect, whose corner radius it is
     * (of the shorter side), reads one.
     */
    public static ShapeGeometry create(String name, int adjust) {
        // Every other preset drops the adjust value and uses its default.
        if (!name.equalsIgnoreCase("roundRect")) {
            return create(name);
        }
        return new ShapeGeometry((w, h) -> roundRect(w, h, adjust));
    }

    private static List<GeometryPath> roundRect(double w, double h, int adjust) {
        // Example: an adjust of 50000 on a 100 by 60 shape gives r = 30, half the shorter side; a
        // zero or negative adjust gives the plain rectangle.
        double r = Math.min(w, h) * adjust / 100000;
        if (r <= 0) {
            return polygon(0, 0, w, 0, w, h, 0, h);
        }
        // Each corner arc starts where the previous straight edge ended, going clockwise from the
        // top-left corner.
        return closed(new MoveTo(0, r), arc(r, r, 180, 90), new LineTo(w - r, 0), arc(r, r, 270, 90),
                new LineTo(w, h - r), arc(r, r, 0, 90), new LineTo(r, h), arc(r, r, 90, 90));
    }

    private static void put(String name, ShapeGeometry.PathBuilder builder) {
        PRESETS.put(name.toLowerCase(Locale.ROOT), builder);
    }

    private static ArcTo arc(double wr, double hr, double start, double swing) {
        // Converts degrees to the 60000ths that ArcTo expects: 90 becomes 5400000.
        return new ArcTo(wr, hr, start * 60000, swing * 60000);
    }

    private static List<GeometryPath> path(PathFillMode fill, PathCommand... commands) {
        List<PathCommand> list = new ArrayList<PathCommand>();
        Collections.addAll(list, commands);
        // Only filled paths get a ClosePath, so lines and connectors stay open.
        if (fill != PathFillMode.None) {
            list.add(new ClosePath());
        }
        // Null width and height mean the commands are already in shape pixels, and every preset
        // path is stroked.
        return Collections.singletonList(new GeometryPath(list, null, null, fill, true));
    }

    private static List<GeometryPath> closed(PathCommand... commands) {
        return path(PathFillMode.Norm, commands);
    }

    private static PathCommand[] points(double... xy) {
        // Values are taken in pairs: the first pair becomes a MoveTo and the rest become LineTo
        // steps; at least one pair is needed, and an odd trailing value is ignored.
        PathCommand[] commands = new PathCommand[xy.length / 2];
        commands[0] = new MoveTo(xy[0], xy[1]);
        for (int i = 1; i < commands.length; i++) {
            commands[i] = new LineTo(xy[2 * i], xy[2 * i + 1]);
        }
        return commands;
    }

    private static List<GeometryPath> polygon(double... xy) {
        return path(PathFillMode.Norm, points(xy));
    }

    private static List<GeometryPath> open(double... xy) {
        return path(PathFillMode.None, points(xy));
    }
}
