/*
 * Rewrites text set in the Symbol, Wingdings or StarBats fonts into the Unicode characters those
 * glyphs show, one char at a time. mapText picks a table from the font name, folds codes
 * U+F000-U+F0FF down to their low byte, then passes each char to mapSymbol or map. Codes with no
 * entry pass through unchanged.
 */
package com.lanrobex.office;

/**
 * Turns the codes of the symbol fonts Symbol and Wingdings, which Android does not have, into the
 * Unicode characters they show, and the bullet of StarBats (as LibreOffice writes it). A code may
 * also lie at U+F0xx, the private area these fonts use.
 */
public final class FontCharMapper {
	private static final String SYMBOL_GREEK = "ΑΒΧΔΕΦΓΗΙϑΚΛΜΝΟΠΘΡΣΤΥςΩΞΨΖ";
	private static final char[][] SYMBOL = { { 0xA7, '♣' }, { 0xA8, '♦' }, { 0xA9, '♥' }, { 0xAA, '♠' },
			{ 0xAB, '↔' }, { 0xAC, '←' }, { 0xAD, '↑' }, { 0xAE, '→' }, { 0xAF, '↓' }, { 0xB0, '°' }, { 0xB1, '±' },
			{ 0xB4, '×' }, { 0xB7, '•' }, { 0xB8, '÷' }, { 0xD7, '⋅' }, { 0xE0, '◊' } };
	private static final char[][] WINGDINGS = { { 0x45, '☜' }, { 0x46, '☞' }, { 0x4A, '☺' },
			{ 0x4C, '☹' }, { 0x6C, '●' }, { 0x6D, '❍' }, { 0x6E, '■' }, { 0x6F, '□' }, { 0x71, '❑' }, { 0x72, '❒' },
			{ 0x73, '⬧' }, { 0x74, '⧫' }, { 0x75, '◆' }, { 0x76, '❖' }, { 0x77, '⬥' }, { 0x78, '⌧' }, { 0x9F, '•' },
			{ 0xA1, '○' }, { 0xA4, '◉' }, { 0xA5, '◎' }, { 0xA7, '▪' }, { 0xA8, '◻' }, { 0xD8, '➢' }, { 0xE8, '➔' },
			{ 0xFB, '✘' }, { 0xFC, '✔' }, { 0xFD, '☒' }, { 0xFE, '☑' } };
	private static final char[][] STARBATS = { { 0x95, '•' } };

	private FontCharMapper() {
	}

	/**
	 * The text as the font shows it; text in other fonts comes back as it is.
	 */
	public static String mapText(String text, String fontName) {
		// The name checks ignore case; a null or unknown name matches no font, so the text comes
		// back untouched.
		boolean symbol = "symbol".equalsIgnoreCase(fontName);
		char[][] table = "starbats".equalsIgnoreCase(fontName) ? STARBATS : WINGDINGS;
		if (!symbol && table == WINGDINGS && !"wingdings".equalsIgnoreCase(fontName)) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Example: U+F0B7 becomes 0xB7, which Symbol maps to '•'; U+F020 has no entry and
			// comes out as a plain space.
			if (c >= 0xF000 && c <= 0xF0FF) {
				c -= 0xF000;
			}
			sb.append(symbol ? mapSymbol(c) : map(table, c));
		}
		return sb.toString();
	}

	private static char mapSymbol(char c) {
		if (c >= 'A' && c <= 'Z') {
			// Letters index SYMBOL_GREEK by alphabet position, so 'C' gives 'Χ' and 'Q' gives 'Θ'.
			return SYMBOL_GREEK.charAt(c - 'A');
		}
		if (c >= 'a' && c <= 'z') {
			// 'w' gives 'ω'; 'ϑ' and 'ς' have no lower form and stay as they are.
			return Character.toLowerCase(SYMBOL_GREEK.charAt(c - 'a'));
		}
		return map(SYMBOL, c);
	}

	private static char map(char[][] table, char c) {
		for (char[] entry : table) {
			if (entry[0] == c) {
				return entry[1];
			}
		}
		return c;
	}
}
