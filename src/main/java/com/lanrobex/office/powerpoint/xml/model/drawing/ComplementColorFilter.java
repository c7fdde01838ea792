/*
 * Immutable record of a parsed comp transform; it takes no value, so type alone says which
 * transform it is.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * The comp element (CT_ComplementTransform).
 */
public final class ComplementColorFilter extends XmlElement {
    public final ColorTransformType type;

    public ComplementColorFilter(ColorTransformType type) {
        this.type = type;
    }
}
