/*
 * Immutable record of a tint, shade or alpha transform, type telling which; value runs from 0 to
 * 100000, so alpha 50000 is half opacity.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * A tint, shade or alpha element: a 0-100000 value (CT_PositiveFixedPercentage).
 */
public final class PositiveFixedPercentageElement extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public PositiveFixedPercentageElement(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
