/*
 * Filter that multiplies the HSL saturation of a colour by a factor and converts back, keeping
 * hue, lightness and alpha. A factor of 0 gives a gray of the same lightness.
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
public final class SaturationScale extends ColorFilter {
	/**
	 * The scaling factor to apply to the input saturation.
	 */
	private float factor;

	/**
	 * The factor is in thousandths of a percent: 100000 keeps the saturation and 50000 halves it.
	 */
	public SaturationScale(int scaleFactor) {
		factor = scaleFactor;
	}

	@Override
	public final int transform(int color) {
		// Grays convert with saturation 0, so any factor leaves them gray.
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		
		// Results above 255 are clamped by setSaturation. For example, saturation 200 with factor
		// 150000 gives 300, stored as 255.
		hslColor.setSaturation((float)(hslColor.getSaturation() * factor / 100000.0));
		
		// The hue and lightness from toHsl are passed back unchanged.
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		
		// Alpha is taken from the input, because the HSL round trip carries only the three colour
		// channels.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
