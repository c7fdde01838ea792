/*
 * Filter that replaces the green channel with one fixed value, the same for every input, leaving
 * alpha, red and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter operates on the green value of the input color. The input color is
 * split into its red, green, and blue components, the green component is set to
 * a fixed value and then they are combined back into a single color.
 */
public final class GreenSet extends ColorFilter {
	/**
	 * Kept on the 0-100000 scale; 25000 converts to 63.75, so the channel becomes 64.
	 */
	private double value;

	/**
	 * The value is on the 0-100000 channel scale. It is clamped once here, so transform does no
	 * range check.
	 */
	public GreenSet(int newValue) {
		value = newValue;
		if (value < 0)
			value = 0.0;
		else if (newValue > 100000)
			value = 100000.0;
	}

	@Override
	public final int transform(int color) {
		// Red, blue and alpha pass through unchanged.
		int g = percentToChannel(value);
		return Color.argb(Color.alpha(color), Color.red(color), g, Color
				.blue(color));
	}
}
