/*
 * Immutable record of a parsed hueOff transform; value may be negative, so -5400000 turns the hue
 * back by 90 degrees.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The hueOff element: a signed angle in 60000ths of a degree (CT_Angle).
 */
public final class HueOffsetColorFilter extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public HueOffsetColorFilter(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
