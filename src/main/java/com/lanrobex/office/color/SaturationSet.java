/*
 * Filter that replaces the HSL saturation of a colour with a fixed value, keeping hue, lightness
 * and alpha.
 */
package com.lanrobex.office.color;

import android.graphics.Color;

/**
 * This filter modifies the saturation of an input color. The saturation of the
 * input color is modified by first splitting it into its RGB components and
 * then converting it to HSL color model, altering the s attribute of the HSL
 * color representation of the input color, and then finally converting back
 * the HSL color to its RGB color representation.
 */
public final class SaturationSet extends ColorFilter {
	private float saturation;

	/**
	 * The value is in thousandths of a percent, so 100000 is full saturation.
	 */
	public SaturationSet(int value) {
		// Not range-checked here.
		saturation = value;
	}

	@Override
	public final int transform(int color) {
		// A gray converts with hue 0, so a nonzero value turns it reddish, while value 0 turns any
		// colour gray.
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		// Maps to the 0-255 HSL scale, e.g. 50000 gives 127.5. The input's own saturation is
		// ignored.
		hslColor.setSaturation((float)(255.0 * saturation / 100000.0));
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		// Alpha is taken from the input, because the HSL round trip carries only the three colour
		// channels.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

}
