package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * The fill of text (a:rPr).
 */
public final class TextFillInfo extends FillChoice {
}
