package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the red value of the input color. The input color is
 * split into its red, green, and blue components, the red component is scaled
 * and then they are combined back into a single color.
 */
public final class RedScale extends ColorFilter {
	private double factor;

	/**
	 * The scale is in thousandths of a percent, so 100000 keeps red as it is.
	 */
	public RedScale(int scale) {
		super();
		factor = (double) scale;
	}

	@Override
	public final int transform(int color) {
		double r = channelToPercent(Color.red(color));
		r = r * factor / 100000.0;
		// Clamp before converting back to stay within 0-100000. For example, factor 200000 on full
		// red gives 200000, which is clamped.
		if (r < 0)
			r = 0.0;
		else if (r > 100000)
			r = 100000.0;
		int value = percentToChannel(r);
		return Color.argb(Color.alpha(color), value, Color.green(color), Color
				.blue(color));
	}
}
