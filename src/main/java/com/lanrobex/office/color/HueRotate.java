package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter modifies the hue of an input color. The hue of the input color
 * is modified by first splitting it into its RGB components and then
 * converting it to HSL color model, altering the h attribute of the HSL color
 * representation of the input color, and then finally converting back the HSL
 * color to its RGB color representation.
 */
public final class HueRotate extends ColorFilter {
	/**
	 * Offset in 60000ths of a degree.
	 */
	private int offset;

	public HueRotate(int offsetAngle) {
		super();
		offset = offsetAngle;
	}

	@Override
	public final int transform(int color) {
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		float h = hslColor.getHue();
		// Work in 60000ths of a degree so the offset can be added directly.
		h = h * 60000.0f;
		h += offset;
		// Java % keeps the dividend's sign, so a negative sum needs 21600000 added. For example,
		// 30 degrees minus 5400000 gives -3600000, then 18000000, which is 300 degrees.
		h %= 21600000.0f;
		if (h < 0f)
			h += 21600000.0f;
		hslColor.setHue(h / 60000.0f);
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
