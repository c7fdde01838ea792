package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;

/**
 * a:solidFill (CT_SolidColorFillProperties).
 */
public final class SolidColorElement extends ColorChoice implements FillProperties {
}
