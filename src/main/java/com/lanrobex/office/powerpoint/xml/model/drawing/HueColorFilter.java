/*
 * Immutable record of a parsed hue transform, which sets the hue; value 10800000 stands for 180
 * degrees, at 60000 per degree.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The hue element: an angle in 60000ths of a degree (CT_PositiveFixedAngle).
 */
public final class HueColorFilter extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public HueColorFilter(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
