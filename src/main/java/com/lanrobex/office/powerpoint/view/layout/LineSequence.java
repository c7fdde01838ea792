/*
 * Keeps lines top to bottom in a list that LineCursor edits directly; character offsets are not
 * stored but found by summing charCount from the first line, so every lookup walks the lines.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a text box or a table cell, top to bottom.
 */
public class LineSequence {
	final List<LineInfo> lines = new ArrayList<LineInfo>();

	/**
	 * A cursor before the line that holds the character at charIndex, or after the last line.
	 */
	public LineCursor lineCursor(int charIndex) {
		int index = 0;
		int position = 0;
		// With lines of 3 and 4 characters, charIndex 3 stops at index 1 and charIndex 7 gives
		// index 2, after the last line; lines of 0 characters before the target are passed.
		while (index < lines.size() && position + lines.get(index).getCharCount() <= charIndex) {
			position += lines.get(index).getCharCount();
			index++;
		}
		return new LineCursor(lines, index);
	}

	public List<LineInfo> getLines() {
		return lines;
	}

	public int getCharCount() {
		int count = 0;
		for (LineInfo line : lines) {
			count += line.getCharCount();
		}
		return count;
	}

	/**
	 * The lines' heights together, in pixels.
	 */
	public int getHeight() {
		int height = 0;
		for (LineInfo line : lines) {
			height += line.getLineHeight();
		}
		return height;
	}
}
