/*
 * Immutable record of a percentage transform; type tells which of the fifteen element names it
 * was, and value is in thousandths, so 50000 means 50 %.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * A sat, lum, red, green or blue element, plain or Off or Mod: a percentage in thousandths
 * (CT_Percentage).
 */
public final class PercentageElement extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public PercentageElement(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
