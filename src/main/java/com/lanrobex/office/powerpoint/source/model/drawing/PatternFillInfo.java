package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * A fill choice holder of a pattern.
 */
public final class PatternFillInfo extends FillChoice {
}
