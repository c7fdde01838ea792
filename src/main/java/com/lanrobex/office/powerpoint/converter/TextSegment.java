/*
 * An immutable value holding one piece of a shape's text, together with the paragraph run and the
 * character run that cover it. Two flags record whether the piece stops short of the end of either
 * run. All fields are set once in the constructor and are only read through the getters.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.format.binary.record.text.CharacterRun;
import com.lanrobex.office.powerpoint.format.binary.record.text.ParagraphRun;

/**
 * A piece of a shape's text that lies in one paragraph run and one character run, and whether it
 * ends before the paragraph run or the character run does.
 */
final class TextSegment {
	private final String text;
	private final int start;
	private final int length;
	private final ParagraphRun paragraphRun;
	private final CharacterRun characterRun;
	private final boolean paragraphCut;
	private final boolean runCut;

	TextSegment(TextStyleConverter owner, String text, int start, int length, ParagraphRun paragraphRun,
			CharacterRun characterRun, boolean paragraphCut, boolean runCut) {
		this.text = text;
		this.start = start;
		this.length = length;
		this.paragraphRun = paragraphRun;
		this.characterRun = characterRun;
		this.paragraphCut = paragraphCut;
		this.runCut = runCut;
	}

	String getText() {
		return text;
	}

	int getStart() {
		return start;
	}

	int getLength() {
		return length;
	}

	ParagraphRun getParagraphRun() {
		return paragraphRun;
	}

	CharacterRun getCharacterRun() {
		return characterRun;
	}

	boolean isParagraphCut() {
		return paragraphCut;
	}

	boolean isRunCut() {
		return runCut;
	}
}
