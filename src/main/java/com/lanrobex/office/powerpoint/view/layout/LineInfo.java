/*
 * Holds the numbers one line is laid out and drawn by: the renderer steps through the text by
 * charCount, draws only visibleCharCount characters, puts the baseline top pixels below the line's
 * top, and aligns using the room left between availableWidth and width. The setters store their
 * values as given, with no checks.
 */
package com.lanrobex.office.powerpoint.view.layout;

/**
 * One laid-out line: how many characters it takes (trailing spaces included) and shows, its height
 * and baseline (top), the width of its text, where its text starts and how wide it may be.
 */
public final class LineInfo {
	/**
	 * Set only on a line that starts a bulleted paragraph; while it is null the renderer draws no
	 * bullet for the line.
	 */
	private ParagraphNumbering numbering;
	private int charCount;
	private int visibleCharCount;
	private int lineHeight;
	private int width;
	private int lineLength;
	private int top;
	/**
	 * Added to the pen's start, so the text begins this many pixels to the right of the x the
	 * renderer is given.
	 */
	private float indent;
	private float availableWidth;

	public ParagraphNumbering getNumbering() {
		return numbering;
	}

	public void setNumbering(ParagraphNumbering numbering) {
		this.numbering = numbering;
	}

	public int getCharCount() {
		return charCount;
	}

	public void setCharCount(int charCount) {
		this.charCount = charCount;
	}

	public int getVisibleCharCount() {
		return visibleCharCount;
	}

	public void setVisibleCharCount(int visibleCharCount) {
		this.visibleCharCount = visibleCharCount;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setLineLength(int lineLength) {
		this.lineLength = lineLength;
	}

	/**
	 * The baseline's distance from the line's top.
	 */
	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * Where the text starts, in pixels from the left edge of the text.
	 */
	public float getIndent() {
		return indent;
	}

	public void setIndent(float indent) {
		this.indent = indent;
	}

	public float getAvailableWidth() {
		return availableWidth;
	}

	public void setAvailableWidth(float availableWidth) {
		this.availableWidth = availableWidth;
	}
}
