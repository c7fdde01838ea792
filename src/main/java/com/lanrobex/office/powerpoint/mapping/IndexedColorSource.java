/*
 * Supplies a color source that resolves against a theme by fill-style index and reports its color
 * transform by converting the stored style color element.
 */
package com.lanrobex.office.powerpoint.mapping;

import com.lanrobex.office.powerpoint.graphics.ColorSource;
import com.lanrobex.office.powerpoint.convert.mapping.ColorMapping;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.graphics.ResolvedStyle;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;

final class IndexedColorSource extends ColorSource {

	final StyleMapper owner;
	/**
	 * Fill-style position looked up in the theme on every resolve call; it is not range-checked
	 * here.
	 */
	final int index;
	final StyleColorElement source;

	IndexedColorSource(StyleMapper owner, int i, StyleColorElement ecs) {
		this.owner = owner;
		this.index = i;
		this.source = ecs;
	}

	@Override
	public final ResolvedStyle resolve(Theme theme) {
		return ShapeRef.of(theme.getFillStyle(index));
	}

	@Override
	public final ColorValue getTransform() {
		// Converted afresh on each call rather than cached.
		return ColorMapping.toColorValue(source);
	}

}
