/*
 * Marker step with no data; PresetGeometries appends it only to filled paths.
 */
package com.lanrobex.office.powerpoint.geometry;

public final class ClosePath extends PathCommand {
}
