package com.lanrobex.office.powerpoint.schema.drawing.main;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;

/**
 * a:grpFill.
 */
public final class GroupFillInfo implements FillProperties {
}
