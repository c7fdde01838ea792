package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter modifies the hue of an input color. The hue of the input color
 * is modified by first splitting it into its RGB components and then
 * converting it to HSL color model, altering the h attribute of the HSL color
 * representation of the input color, and then finally converting back the HSL
 * color to its RGB color representation.
 */
public final class HueSet extends ColorFilter {
	/**
	 * Hue in 60000ths of a degree (clamped between 0 - 21600000).
	 */
	private int hue;

	/**
	 * The value is in 60000ths of a degree, so 21600000 is 360 degrees. Out-of-range input is
	 * clamped, not wrapped.
	 */
	public HueSet(int value) {
		super();
		hue = value;
		if (hue < 0)
			hue = 0;
		else if (hue > 21600000)
			hue = 21600000;
	}

	@Override
	public final int transform(int color) {
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		// Only the hue is replaced, e.g. 5400000 / 60000 = 90 degrees. Alpha is carried over from
		// the input.
		hslColor.setHue(hue / 60000.0f);
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
