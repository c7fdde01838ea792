/*
 * Filter that adds a fixed amount to the HSL saturation of a colour and converts back, keeping
 * alpha.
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
public final class SaturationOffset extends ColorFilter {
	private float amount;

	/**
	 * The amount is in thousandths of a percent of full saturation and may be negative.
	 */
	public SaturationOffset(int offsetAmt) {
		amount = offsetAmt;
	}

	@Override
	public final int transform(int color) {
		// A gray converts with hue 0, so raising its saturation tints it towards red, e.g. (128,
		// 128, 128) with 20000.
		HslColor hslColor = ColorConverter.toHsl(new RgbColor(Color
				.red(color), Color.green(color), Color.blue(color)));
		// The offset is rescaled to 0-255 before adding, e.g. 20000 adds 51. setSaturation clamps
		// the sum.
		hslColor.setSaturation((float)(hslColor.getSaturation() + 255.0 * amount / 100000.0));
		RgbColor rgb = ColorConverter.toRgb(hslColor);
		// Alpha is taken from the input, because the HSL round trip carries only the three colour
		// channels.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);

	}
}
