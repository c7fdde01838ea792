/*
 * Filter that adds a fixed amount to the blue channel on the 0-100000 scale, leaving alpha, red
 * and green.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the blue value of the input color. The input color is
 * split into its red, green, and blue components, the blue component is offset
 * and then they are combined back into a single color.
 */
public final class BlueOffset extends ColorFilter {
	private double offset;

	/**
	 * The offset is clamped to plus or minus 100000, the full span of the channel scale.
	 */
	public BlueOffset(int value) {
		offset = value;
		if (offset < -100000.0)
			offset = -100000.0;
		else if (value > 100000.0)
			offset = 100000.0;
	}

	@Override
	public final int transform(int color) {
		// Example: blue 100 is about 39216; an offset of 20000 gives about 59216, which converts
		// back to 151.
		double b = channelToPercent(Color.blue(color));
		b += offset;
		// The sum can leave 0-100000 in either direction, e.g. blue at 100000 plus 50000, so it is
		// clamped before converting.
		if (b < 0)
			b = 0.0;
		else if (b > 100000)
			b = 100000.0;
		// percentToChannel rounds, so an offset smaller than about 196 can leave the channel
		// unchanged.
		int value = percentToChannel(b);
		return Color.argb(Color.alpha(color), Color.red(color), Color.green(color),
				value);
	}
}
