/*
 * Greedy conversion to lower-case roman numerals over a table that includes the subtractive pairs.
 */
package com.lanrobex.office.powerpoint.bullet;

final class RomanNumerals {
	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] DIGITS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i" };

	private RomanNumerals() {
	}

	/**
	 * Lower-case roman numerals: 4 gives "iv".
	 */
	static String toRoman(int value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			// Takes each value as often as it fits, largest first: 14 gives x, then iv. Zero or a
			// negative value gives an empty string.
			for (; value >= VALUES[i]; value -= VALUES[i]) {
				sb.append(DIGITS[i]);
			}
		}
		return sb.toString();
	}
}
