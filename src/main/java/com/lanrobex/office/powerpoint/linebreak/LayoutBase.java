/*
 * Holds the TextSource given at construction and exposes it to subclasses through getContext.
 */
package com.lanrobex.office.powerpoint.linebreak;

import com.lanrobex.office.powerpoint.model.drawing.TextSource;

public abstract class LayoutBase {
	
	private TextSource context;
	
	public LayoutBase(TextSource src) {
		context = src;
	}
	
	protected final TextSource getContext() {
		return context;
	}
	
}
