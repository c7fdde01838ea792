/*
 * Copies a paragraph's line, before and after spacing settings once at construction, then turns
 * each into a length with one shared rule. Each getter passes the given font height and graphics
 * context to resolveSpacing. Later changes to the ParagraphProperties are not seen.
 */
package com.lanrobex.office.powerpoint.linebreak;

import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

final class ParagraphSpacing {

	private int lineType;
	private int lineValue;
	private int beforeType;
	private int beforeValue;
	private int afterType;
	private int afterValue;

	public ParagraphSpacing(ParagraphProperties paraProps) {
		lineType = paraProps.getLineSpacingType();
		lineValue = paraProps.getLineSpacingValue();
		beforeType = paraProps.getSpaceBeforeType();
		beforeValue = paraProps.getSpaceBeforeValue();
		afterType = paraProps.getSpaceAfterType();
		afterValue = paraProps.getSpaceAfterValue();
	}

	// type 3 is an absolute size; otherwise the value is a share of the font height in 1/100000 units
	private static float resolveSpacing(float fontHeight, int type, int value,
			GraphicsContext ctx) {
		// For example, type 1 with value 150000 and font height 20 gives 30.
		return type == 3 ? ctx.absoluteSize(value)
				: value / 100000.0f * fontHeight;
	}

	/**
	 * Before and after spacing take the already resolved line height as fontHeight, so percentage
	 * values scale with line spacing.
	 */
	public final float getBeforeSpacing(float fontHeight, GraphicsContext ctx) {
		return resolveSpacing(fontHeight, beforeType, beforeValue, ctx);
	}

	public final float getAfterSpacing(float fontHeight, GraphicsContext ctx) {
		return resolveSpacing(fontHeight, afterType, afterValue, ctx);
	}

	public final float getLineSpacing(float fontHeight, GraphicsContext ctx) {
		return resolveSpacing(fontHeight, lineType, lineValue, ctx);
	}

}
