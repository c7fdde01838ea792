/*
 * Immutable record of an alphaMod or hueMod transform, type telling which; value scales the
 * channel, so 100000 keeps it and 50000 halves it.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * An alphaMod or hueMod element: a positive percentage in thousandths
 * (CT_PositivePercentage).
 */
public final class HueModulationColorFilter extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public HueModulationColorFilter(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
