package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * p:bgPr, a slide's own background fill.
 */
public final class BackgroundFillInfo extends FillChoice {
}
