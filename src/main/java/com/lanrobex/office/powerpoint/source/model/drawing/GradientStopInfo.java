/*
 * Extends the colour element with a position, so each stop carries its own colour fields.
 */
package com.lanrobex.office.powerpoint.source.model.drawing;

import com.lanrobex.office.powerpoint.xml.model.drawing.ThemeColorElement;

/**
 * a:gs: its position in thousandths of a percent and its colour.
 */
public final class GradientStopInfo extends ThemeColorElement {
    public int position;
}
