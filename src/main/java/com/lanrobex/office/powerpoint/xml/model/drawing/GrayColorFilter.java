/*
 * Immutable record of a parsed gray transform; it carries no value, so only its type is stored.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The gray element (CT_GrayscaleTransform).
 */
public final class GrayColorFilter extends XmlElement {
    public final ColorTransformType type;

    public GrayColorFilter(ColorTransformType type) {
        this.type = type;
    }
}
