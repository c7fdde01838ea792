/*
 * Filter that pulls each colour channel towards white, keeping only a fraction of its distance
 * from white; alpha is kept.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter gives a lighter version of the input color: a 10% tint is 10% of
 * the input color combined with 90% white.
 */
public final class Tint extends ColorFilter {
	private double value;

	/**
	 * The value is on the 0-100000 scale, so 100000 keeps the color as it is. It is clamped once
	 * here.
	 */
	public Tint(int newValue) {
		value = newValue;
		if (value < 0)
			value = 0.0;
		else if (newValue > 100000)
			value = 100000.0;
	}

	@Override
	public final int transform(int color) {
		return Color.argb(Color.alpha(color), tint(Color.red(color)),
				tint(Color.green(color)), tint(Color.blue(color)));
	}

	private int tint(int channel) {
		// Example: channel 0 with value 25000 gives 75000, converted to 191; channel 255 always
		// stays 255.
		return percentToChannel(100000.0 - (100000.0 - channelToPercent(channel)) * value / 100000.0);
	}
}
