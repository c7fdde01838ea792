/*
 * Filter that turns the hue by half a circle through an HSL round trip, keeping alpha.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter gives the complement of the input color: its hue turned by 180
 * degrees, saturation and lightness kept.
 */
public final class Complement extends ColorFilter {
	public Complement() {
	}

	@Override
	public final int transform(int color) {
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		// The modulo wraps past 360, e.g. 270 becomes 90; grays stay gray since their saturation
		// is 0.
		hslColor.setHue((hslColor.getHue() + 180.0f) % 360.0f);
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
