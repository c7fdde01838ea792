package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter modifies the hue of an input color. The hue of the input color
 * is modified by first splitting it into its RGB components and then
 * converting it to HSL color model, altering the h attribute of the HSL color
 * representation of the input color, and then finally converting back the HSL
 * color to its RGB color representation.
 */
public final class HueScale extends ColorFilter {
	/**
	 * The scaling factor to apply to the input hue.
	 */
	private float factor;

	/**
	 * The factor is in thousandths of a percent: 100000 leaves the hue unchanged and 200000 doubles
	 * it.
	 */
	public HueScale(int scaleFactor) {
		super();
		factor = (float) scaleFactor;
	}

	@Override
	public final int transform(int color) {
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		// A scaled hue above 360 is clamped by setHue, not wrapped. For example, 200 degrees times
		// 200000 / 100000 gives 400, stored as 360.
		hslColor.setHue(hslColor.getHue() * factor / 100000.0f);
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
