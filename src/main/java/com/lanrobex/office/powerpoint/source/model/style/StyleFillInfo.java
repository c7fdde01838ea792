package com.lanrobex.office.powerpoint.source.model.style;

import com.lanrobex.office.powerpoint.source.model.drawing.FillChoice;

/**
 * The fill of a table style part (a:fill).
 */
public final class StyleFillInfo extends FillChoice {
}
