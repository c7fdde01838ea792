/*
 * Filter that multiplies the green channel by a factor, leaving alpha, red and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the green value of the input color. The input color is
 * split into its red, green, and blue components, the green component is scaled
 * and then they are combined back into a single color.
 */
public final class GreenScale extends ColorFilter {
	private double factor;

	/**
	 * The scale is in thousandths of a percent, so 100000 keeps green as it is.
	 */
	public GreenScale(int scale) {
		// Not clamped here; a negative factor drives green to 0 through the clamp in transform.
		factor = scale;
	}

	@Override
	public final int transform(int color) {
		double g = channelToPercent(Color.green(color));
		// Example: green 200 with factor 50000 gives 100.
		g = g * factor / 100000.0;
		// Clamp before converting back to stay within 0-100000. For example, factor 200000 on full
		// green gives 200000, which is clamped.
		if (g < 0)
			g = 0.0;
		else if (g > 100000)
			g = 100000.0;
		int value = percentToChannel(g);
		return Color.argb(Color.alpha(color), Color.red(color), value, Color
				.blue(color));
	}
}
