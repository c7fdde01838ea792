/*
 * Filter that multiplies the blue channel by a factor, leaving alpha, red and green.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the blue value of the input color. The input color is
 * split into its red, green, and blue components, the blue component is scaled
 * and then they are combined back into a single color.
 */
public final class BlueScale extends ColorFilter {
	private double factor;

	/**
	 * The scale is in thousandths of a percent, so 100000 keeps blue as it is.
	 */
	public BlueScale(int scale) {
		// Not clamped here; a negative factor drives blue to 0 through the clamp in transform.
		factor = scale;
	}

	@Override
	public final int transform(int color) {
		double b = channelToPercent(Color.blue(color));
		// Example: blue 200 with factor 50000 gives 100.
		b = b * factor / 100000.0;
		// Clamp before converting back to stay within 0-100000. For example, factor 200000 on full
		// blue gives 200000, which is clamped.
		if (b < 0)
			b = 0.0;
		else if (b > 100000)
			b = 100000.0;
		int value = percentToChannel(b);
		return Color.argb(Color.alpha(color), Color.red(color), Color.green(color),
				value);
	}
}
