/*
 * Filter that adds a fixed amount to a colour's opacity on the 0-100000 scale, keeping red, green
 * and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter offsets the opacity of the input color. The red, green and blue
 * components are kept.
 */
public final class AlphaOffset extends ColorFilter {
	private double offset;

	/**
	 * The offset is clamped to plus or minus 100000, the full span of the channel scale.
	 */
	public AlphaOffset(int value) {
		offset = value;
		if (offset < -100000.0)
			offset = -100000.0;
		else if (value > 100000.0)
			offset = 100000.0;
	}

	@Override
	public final int transform(int color) {
		double a = channelToPercent(Color.alpha(color));
		a += offset;
		// Clamped before converting; example: alpha 255 is 100000, plus -25000 gives 75000, which
		// maps back to 191.
		if (a < 0)
			a = 0.0;
		else if (a > 100000)
			a = 100000.0;
		return Color.argb(percentToChannel(a), Color.red(color), Color
				.green(color), Color.blue(color));
	}
}
