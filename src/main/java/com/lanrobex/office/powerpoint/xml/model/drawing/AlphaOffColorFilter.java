/*
 * Immutable record of one parsed alphaOff transform: type names it and value is the offset, so
 * 25000 raises opacity by a quarter.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The alphaOff element: a signed 0-100000 value (CT_FixedPercentage).
 */
public final class AlphaOffColorFilter extends XmlElement {
    public final ColorTransformType type;
    public final int value;

    public AlphaOffColorFilter(ColorTransformType type, int value) {
        this.type = type;
        this.value = value;
    }
}
