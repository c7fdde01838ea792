/*
 * Filter that replaces red, green and blue with the weighted luminance of the input, keeping
 * alpha.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter gives the grayscale of the input color: red, green and blue
 * all set to its luminance.
 */
public final class Gray extends ColorFilter {
	public Gray() {
	}

	@Override
	public final int transform(int color) {
		// The weights sum to 1, so white stays white; pure green 255 gives 182.
		double y = 0.2126 * channelToPercent(Color.red(color)) + 0.7152
				* channelToPercent(Color.green(color)) + 0.0722
				* channelToPercent(Color.blue(color));
		int value = percentToChannel(y);
		return Color.argb(Color.alpha(color), value, value, value);
	}
}
