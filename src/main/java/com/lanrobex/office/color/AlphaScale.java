/*
 * Filter that multiplies a colour's opacity by a factor, keeping red, green and blue.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter scales the opacity of the input color. The red, green and blue
 * components are kept.
 */
public final class AlphaScale extends ColorFilter {
	private double factor;

	/**
	 * The scale is in thousandths of a percent, so 100000 keeps the alpha as it is.
	 */
	public AlphaScale(int scale) {
		factor = scale;
	}

	@Override
	public final int transform(int color) {
		double a = channelToPercent(Color.alpha(color));
		// The factor is not limited, so the result is clamped below; example: alpha 200 with scale
		// 50000 gives 100.
		a = a * factor / 100000.0;
		if (a < 0)
			a = 0.0;
		else if (a > 100000)
			a = 100000.0;
		return Color.argb(percentToChannel(a), Color.red(color), Color
				.green(color), Color.blue(color));
	}
}
