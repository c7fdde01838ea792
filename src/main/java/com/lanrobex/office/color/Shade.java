/*
 * Filter that scales each colour channel towards black by a fixed fraction, keeping alpha.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter gives a darker version of the input color: a 10% shade is 10% of
 * the input color combined with 90% black.
 */
public final class Shade extends ColorFilter {
	private double value;

	/**
	 * The value is on the 0-100000 scale, so 100000 keeps the color as it is. It is clamped once
	 * here.
	 */
	public Shade(int newValue) {
		value = newValue;
		if (value < 0)
			value = 0.0;
		else if (newValue > 100000)
			value = 100000.0;
	}

	@Override
	public final int transform(int color) {
		return Color.argb(Color.alpha(color), shade(Color.red(color)),
				shade(Color.green(color)), shade(Color.blue(color)));
	}

	private int shade(int channel) {
		// Example: channel 200 with value 50000 gives 100; value 0 gives black.
		return percentToChannel(channelToPercent(channel) * value / 100000.0);
	}
}
