/*
 * Carries a numbered bullet's level numbers in a public array, or null for a character bullet.
 */
package com.lanrobex.office.powerpoint.view.layout;

/**
 * The bullet of a paragraph's first line: for a numbered paragraph the numbers of its level and
 * the levels above it, null for a character bullet.
 */
public final class ParagraphNumbering {
	public int[] levels;
}
