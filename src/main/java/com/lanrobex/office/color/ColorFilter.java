/*
 * Base class for colour filters: subclasses implement transform on packed ARGB ints and use the
 * two helpers to move channels to and from the 0-100000 scale.
 */
package com.lanrobex.office.color;

/**
 * Base of every colour transform. A filter turns one ARGB colour into another; channel values are
 * handled on the 0-100000 scale that DrawingML percentages use.
 */
public abstract class ColorFilter {
	protected ColorFilter() {
	}

	public abstract int transform(int color);

	/**
	 * Maps a 0-255 channel onto the 0-100000 scale.
	 */
	protected static double channelToPercent(int channel) {
		return channel * 100000.0 / 255.0;
	}

	/**
	 * Maps a 0-100000 value back to a 0-255 channel, rounded and clamped.
	 */
	protected static int percentToChannel(double percent) {
		// Example: 50000 gives 127.5, rounded to 128.
		int channel = (int) Math.round(percent * 255.0 / 100000.0);
		if (channel < 0)
			return 0;
		if (channel > 255)
			return 255;
		return channel;
	}
}
