package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * Inverts the red, green and blue components of the input color. Alpha is
 * kept.
 */
public final class Invert extends ColorFilter {
	public Invert() {
		super();
	}

	@Override
	public final int transform(int color) {
		double r = channelToPercent(Color.red(color));
		double g = channelToPercent(Color.green(color));
		double b = channelToPercent(Color.blue(color));
		// Each channel is mirrored on the 0-100000 scale.
		return Color.argb(Color.alpha(color), percentToChannel(100000 - r), percentToChannel(100000
				- g), percentToChannel(100000 - b));
	}
}
