package com.lanrobex.office.color;

/**
 * HSL(Hue, Saturation, Lumination) color.
 */
public final class HslColor {
	/**
	 * Hue in degrees (clamped between 0 - 360).
	 */
	private float hue = 0.0f;
	/**
	 * Saturation (clamped between 0 - 255)
	 */
	private float saturation = 0.0f;
	/**
	 * Lumination(brightness) (clamped between 0 - 255)
	 */
	private float lightness = 0.0f;

	public HslColor() {
		super();
	}

	/**
	 * Each value goes through its setter, so out-of-range arguments are clamped rather than
	 * rejected.
	 */
	public HslColor(float hue, float saturation, float lightNess) {
		super();
		setHue(hue);
		setSaturation(saturation);
		setLightness(lightNess);
	}

	/**
	 * @return Hue in degrees (clamped between 0 - 360).
	 */
	public final float getHue() {
		return hue;
	}

	/**
	 * @param value
	 *            the hue to set
	 */
	public final void setHue(float value) {
		// Values below 0 become 0 and values above 360 become 360. 360 is kept as is, not wrapped
		// to 0.
		if (value < 0)
			hue = 0;
		else if (value > 360)
			hue = 360;
		else
			hue = value;
	}

	/**
	 * @return Saturation (clamped between 0 - 255)
	 */
	public final float getSaturation() {
		return saturation;
	}

	/**
	 * @param value
	 *            the saturation to set
	 */
	public final void setSaturation(float value) {
		// Saturation and lightness use a 0-255 scale, not 0-1 or percent, so callers must convert
		// before setting.
		if (value < 0)
			saturation = 0;
		else if (value > 255)
			saturation = 255;
		else
			saturation = value;
	}

	/**
	 * @return Lumination(brightness) (clamped between 0 - 255)
	 */
	public final float getLightness() {
		return lightness;
	}

	/**
	 * @param value
	 *            the luminance to set
	 */
	public final void setLightness(float value) {
		if (value < 0)
			lightness = 0;
		else if (value > 255)
			lightness = 255;
		else
			lightness = value;
	}

	@Override
	public final String toString() {
		return "HSL {" + hue + ", " + saturation + ", " + lightness + "}";
	}
}
