/*
 * Filter that raises each colour channel, normalised to 0-1, to a fixed power, keeping alpha.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter applies the sRGB gamma shift to the red, green and blue
 * components of the input color, or the inverse shift.
 */
public final class Gamma extends ColorFilter {
	private double exponent;

	public Gamma() {
		this(false);
	}

	/**
	 * The gamma shift raises each channel to the power 1 / 2.2; the inverse shift to the power 2.2.
	 */
	public Gamma(boolean inverse) {
		exponent = inverse ? 2.2 : 1.0 / 2.2;
	}

	@Override
	public final int transform(int color) {
		return Color.argb(Color.alpha(color), shift(Color.red(color)),
				shift(Color.green(color)), shift(Color.blue(color)));
	}

	private int shift(int channel) {
		// Example: channel 128 gives about 186 with exponent 1 / 2.2 and about 56 with 2.2; 0 and
		// 255 map to themselves.
		return percentToChannel(100000.0 * Math.pow(channelToPercent(channel) / 100000.0, exponent));
	}
}
