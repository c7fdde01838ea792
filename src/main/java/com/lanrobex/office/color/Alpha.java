/*
 * Filter that replaces the alpha channel with one fixed opacity, keeping red, green and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter sets the opacity of the input color. The red, green and blue
 * components are kept.
 */
public final class Alpha extends ColorFilter {
	private double value;

	/**
	 * The value is on the 0-100000 scale, so 100000 is fully opaque. It is clamped once here.
	 */
	public Alpha(int newValue) {
		value = newValue;
		if (value < 0)
			value = 0.0;
		else if (newValue > 100000)
			value = 100000.0;
	}

	@Override
	public final int transform(int color) {
		// Example: value 50000 gives 127.5, which rounds to alpha 128.
		return Color.argb(percentToChannel(value), Color.red(color), Color
				.green(color), Color.blue(color));
	}
}
