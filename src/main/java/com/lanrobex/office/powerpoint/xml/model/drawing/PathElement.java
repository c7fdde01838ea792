/*
 * Mutable record of one custom geometry path; commands and values are parallel lists, so entry i
 * of values holds the numbers of entry i of commands.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import java.util.ArrayList;
import java.util.List;

/**
 * One a:path of a:custGeom: its coordinate space (0 when not given), fill token and stroke flag,
 * and its commands by element name (moveTo, lnTo, arcTo, quadBezTo, cubicBezTo, close), each with
 * its numbers in document order: the points' x and y, or arcTo's wR, hR, stAng and swAng.
 */
public final class PathElement {
    public long width;
    public long height;
    public String fill;
    /**
     * Starts true, so a path is stroked unless its stroke attribute turns it off.
     */
    public boolean stroke = true;
    public final List<String> commands = new ArrayList<String>();
    public final List<double[]> values = new ArrayList<double[]>();
}
