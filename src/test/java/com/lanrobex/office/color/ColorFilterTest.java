/*
 * Checks each ColorFilter subclass on packed ARGB ints against expected results. apply chains
 * filters left to right, each taking the previous result, so order matters, as in the lighter
 * variant, which scales lightness before offsetting it.
 */
package com.lanrobex.office.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The colour transforms on Office's accent 1 (4472C4), as DrawingML defines them.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorFilterTest {
	/**
	 * Packed as ARGB: alpha FF, red 44, green 72, blue C4.
	 */
	private static final int ACCENT1 = 0xFF4472C4;

	private static int apply(int color, ColorFilter... filters) {
		for (ColorFilter filter : filters)
			color = filter.transform(color);
		return color;
	}

	@Test
	public void luminanceModulationAndOffsetGiveThemeVariants() {
		// "Lighter 40%" and "Darker 25%" of accent 1 as PowerPoint lists them; each filter rounds
		// to whole channels, so two in a row may be one step off.
		int lighter = apply(ACCENT1, new LightnessScale(60000), new LightnessOffset(40000));
		// Compares the four bytes at shifts 0, 8, 16 and 24 separately, each with delta 1, since a
		// tolerance on the whole int would not be per channel.
		for (int shift = 0; shift < 32; shift += 8)
			assertEquals(0xFF8FAADC >>> shift & 0xFF, lighter >>> shift & 0xFF, 1);
		assertEquals(0xFF2F5597, apply(ACCENT1, new LightnessScale(75000)));
		// Black has lightness 0, so setting lum to 50 % gives mid grey, 0x80 in each channel.
		assertEquals(0xFF808080, apply(0xFF000000, new LightnessSet(50000)));
	}

	@Test
	public void tintMixesWithWhiteAndShadeWithBlack() {
		assertEquals(0xFFB4C7E7, apply(ACCENT1, new Tint(40000)));
		assertEquals(0xFF223962, apply(ACCENT1, new Shade(50000)));
	}

	@Test
	public void channelSetOffsetAndScale() {
		// Setting green to 50 % makes it 0x80 while red and blue stay; adding 50 % to blue C4
		// passes 255 and ends at FF.
		assertEquals(0xFF4480C4, apply(ACCENT1, new GreenSet(50000)));
		assertEquals(0xFF4472FF, apply(ACCENT1, new BlueOffset(50000)));
		// Red 0x44 (68) scaled by 50 % gives 34, 0x22.
		assertEquals(0xFF2272C4, apply(ACCENT1, new RedScale(50000)));
	}

	@Test
	public void alphaSetScaleAndOffsetKeepTheColour() {
		// Alpha 50000 sets alpha to 0x80; scaling by 50 % then gives 0x40 and adding 25 % gives
		// 0xC0, the RGB bytes untouched.
		assertEquals(0x804472C4, apply(ACCENT1, new Alpha(50000)));
		assertEquals(0x404472C4, apply(ACCENT1, new Alpha(50000), new AlphaScale(50000)));
		assertEquals(0xC04472C4, apply(ACCENT1, new Alpha(50000), new AlphaOffset(25000)));
	}

	@Test
	public void hueSaturationAndLightnessWorkInHsl() {
		// hueMod 100000 is 100 %, so the hue stays.
		assertEquals(ACCENT1, apply(ACCENT1, new HueScale(100000)));
		// 10800000 is 180 degrees, so the result matches Complement's RGB below.
		assertEquals(0xFFC49644, apply(ACCENT1, new HueRotate(10800000)));
		assertEquals(0xFF848484, apply(ACCENT1, new SaturationSet(0)));
	}

	@Test
	public void grayComplementInverseAndGammaKeepAlpha() {
		int halfAccent = 0x804472C4;
		// These filters change only the RGB bytes; the 0x80 alpha passes through each.
		assertEquals(0x806E6E6E, apply(halfAccent, new Gray()));
		assertEquals(0x80C49644, apply(halfAccent, new Complement()));
		assertEquals(0x80BB8D3B, apply(halfAccent, new Invert()));
		// Gamma and its inverse are not exact opposites after rounding: 0x37 goes to 0x7F, while
		// 0x80 comes back as 0x38.
		assertEquals(0x807F7F7F, apply(0x80373737, new Gamma()));
		assertEquals(0x80383838, apply(0x80808080, new Gamma(true)));
	}
}
