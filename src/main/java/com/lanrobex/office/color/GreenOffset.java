/*
 * Filter that adds a fixed amount to the green channel on the 0-100000 scale, leaving alpha, red
 * and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the green value of the input color. The input color is
 * split into its red, green, and blue components, the green component is offset
 * and then they are combined back into a single color.
 */
public final class GreenOffset extends ColorFilter {
	private double offset;

	/**
	 * The offset is clamped to plus or minus 100000, the full span of the channel scale.
	 */
	public GreenOffset(int value) {
		offset = value;
		if (offset < -100000.0)
			offset = -100000.0;
		else if (value > 100000.0)
			offset = 100000.0;
	}

	@Override
	public final int transform(int color) {
		// Example: green 100 is about 39216; an offset of 20000 gives about 59216, which converts
		// back to 151.
		double g = channelToPercent(Color.green(color));
		g += offset;
		// The sum can leave 0-100000 in either direction, e.g. green at 100000 plus 50000, so it is
		// clamped before converting.
		if (g < 0)
			g = 0.0;
		else if (g > 100000)
			g = 100000.0;
		// percentToChannel rounds, so an offset smaller than about 196 can leave the channel
		// unchanged.
		int value = percentToChannel(g);
		return Color.argb(Color.alpha(color), Color.red(color), value, Color
				.blue(color));
	}
}
