package com.lanrobex.office.powerpoint.geometry;

/**
 * One drawing step of a geometry path, in the path's coordinates.
 */
public abstract class PathCommand {
}
