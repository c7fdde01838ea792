package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;

/**
 * a:noFill.
 */
public final class NoFillInfo implements FillProperties {
}
