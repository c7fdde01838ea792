/*
 * Immutable record of a parsed inv transform; it has no value, so type is its only content.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The inv element (CT_InverseTransform).
 */
public final class InverseColorFilter extends XmlElement {
    public final ColorTransformType type;

    public InverseColorFilter(ColorTransformType type) {
        this.type = type;
    }
}
