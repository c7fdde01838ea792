package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the red value of the input color. The input color is
 * split into its red, green, and blue components, the red component is offset
 * and then they are combined back into a single color.
 */
public final class RedOffset extends ColorFilter {
	private double offset;

	/**
	 * The offset is clamped to plus or minus 100000, the full span of the channel scale.
	 */
	public RedOffset(int value) {
		super();
		offset = (double) value;
		if (offset < -100000.0)
			offset = -100000.0;
		else if (value > 100000.0)
			offset = 100000.0;
	}

	@Override
	public final int transform(int color) {
		double r = channelToPercent(Color.red(color));
		r += offset;
		// The sum can leave 0-100000 in either direction, e.g. red at 100000 plus 50000, so it is
		// clamped before converting.
		if (r < 0)
			r = 0.0;
		else if (r > 100000)
			r = 100000.0;
		int value = percentToChannel(r);
		return Color.argb(Color.alpha(color), value, Color.green(color), Color
				.blue(color));
	}
}
