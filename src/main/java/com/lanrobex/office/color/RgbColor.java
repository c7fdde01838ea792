/*
 * Mutable holder for three integer channels; the constructor does not check their range.
 */
package com.lanrobex.office.color;

/**
 * RGB color, each channel 0 - 255.
 */
public final class RgbColor {
	public int red;
	public int green;
	public int blue;

	public RgbColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
