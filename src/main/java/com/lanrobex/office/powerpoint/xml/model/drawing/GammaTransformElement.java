/*
 * Immutable record of a gamma or invGamma transform; neither has a value, so type alone tells the
 * two apart.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;

/**
 * A gamma or invGamma element (CT_GammaTransform, CT_InverseGammaTransform).
 */
public final class GammaTransformElement extends XmlElement {
    public final ColorTransformType type;

    public GammaTransformElement(ColorTransformType type) {
        this.type = type;
    }
}
