/*
 * Converts between RGB and HSL with the hexcone formulas, scaled onto HslColor's ranges. The
 * saturation and complement filters call toHsl, change one HSL part, then call toRgb.
 */
package com.lanrobex.office.color;

/**
 * Converts between RGB and HSL on HslColor's scales: hue 0 - 360 degrees, saturation and
 * lightness 0 - 255.
 */
public final class ColorConverter {
	private ColorConverter() {
	}

	public static HslColor toHsl(RgbColor rgb) {
		float r = rgb.red / 255.0f;
		float g = rgb.green / 255.0f;
		float b = rgb.blue / 255.0f;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float l = (max + min) / 2;
		float h = 0;
		float s = 0;
		float d = max - min;
		if (d != 0) {
			s = l <= 0.5f ? d / (max + min) : d / (2 - max - min);
			// The sector comes from the largest channel; adding 6 when green is below blue keeps
			// the red sector non-negative, e.g. (255, 0, 255) gives 5, so 300 degrees.
			if (max == r)
				h = (g - b) / d + (g < b ? 6 : 0);
			else if (max == g)
				h = (b - r) / d + 2;
			else
				h = (r - g) / d + 4;
			h *= 60;
		}
		return new HslColor(h, s * 255, l * 255);
	}

	public static RgbColor toRgb(HslColor hsl) {
		float h = hsl.getHue() / 360.0f;
		float s = hsl.getSaturation() / 255.0f;
		float l = hsl.getLightness() / 255.0f;
		// A gray has no hue, so lightness alone gives all three channels.
		if (s == 0) {
			int v = Math.round(l * 255);
			return new RgbColor(v, v, v);
		}
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
		float p = 2 * l - q;
		// The three channels read the hue one third apart: red ahead, blue behind.
		return new RgbColor(Math.round(hueToChannel(p, q, h + 1 / 3.0f) * 255),
				Math.round(hueToChannel(p, q, h) * 255),
				Math.round(hueToChannel(p, q, h - 1 / 3.0f) * 255));
	}

	private static float hueToChannel(float p, float q, float t) {
		// Wraps t back into 0-1 after the one-third offsets.
		if (t < 0)
			t += 1;
		if (t > 1)
			t -= 1;
		if (t < 1 / 6.0f)
			return p + (q - p) * 6 * t;
		if (t < 0.5f)
			return q;
		if (t < 2 / 3.0f)
			return p + (q - p) * (2 / 3.0f - t) * 6;
		return p;
	}
}
