package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * A fill choice holder of a solid fill.
 */
public final class SolidFillInfo extends FillChoice {
}
