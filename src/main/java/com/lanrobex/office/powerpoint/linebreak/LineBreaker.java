package com.lanrobex.office.powerpoint.linebreak;

import com.lanrobex.office.powerpoint.bullet.BulletFormatter;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.model.AutoNumberBullet;
import com.lanrobex.office.powerpoint.model.BulletStyle;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.model.paragraph.RunCursor;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineInfo;
import com.lanrobex.office.powerpoint.view.layout.LineCursor;
import com.lanrobex.office.powerpoint.view.layout.LineSequence;
import com.lanrobex.office.powerpoint.view.layout.ParagraphNumbering;

/**
 * Breaks one paragraph into LineInfo entries, measuring words run by run against the free width.
 * bulletInfo survives between calls so that consecutive numbered paragraphs continue counting.
 */
final class LineBreaker {
	private int spaceBefore;
	private int spaceBetween;
	private int spaceAfter;

	private int lineWidth;

	public boolean lineComplete;

	private int charCount;
	private int startOffset;
	private GraphicsContext metrics;
	private float firstLineRemaining;
	private float otherLineRemaining;
	private TextSource textSource;
	private RunCursor runs;
	private ColorContext fontInfo;

	private int lineLength;
	private int lineHeight;
	private int lineTop;

	private float pendingWidth;
	private boolean wordPending;
	private int trailingSpaces;
	private float trailingSpaceWidth;
	private ParagraphProperties paragraph;

	private ParagraphNumbering bulletInfo = null;

	public final void layoutParagraph(LineSequence lineSequence,
			ColorContext colors, TextStyle paragraph2,
			TextSource textSourceIn, int lineOffset, int offset, int textCount,
			int availWidth, GraphicsContext metrics1) {
		paragraph = new ParagraphProperties(paragraph2);
		runs = new RunCursor(paragraph2);

		this.fontInfo = colors;
		this.startOffset = offset;
		this.lineWidth = availWidth;
		metrics = metrics1;

		textSource = textSourceIn;

		lineComplete = false;
		charCount = textCount;

		paragraph.load(textSourceIn, offset);

		LineCursor listAtIn = lineSequence.lineCursor(offset - lineOffset);

		ParagraphSpacing parSp = new ParagraphSpacing(paragraph);

		spaceBefore = paragraph.getLeftMargin();
		spaceBetween = paragraph.getRightMargin();
		spaceAfter = paragraph.getIndent();

		// On the first line spaceAfter serves as an extra indent, so only the first line subtracts
		// it.
		firstLineRemaining = lineWidth - metrics.toScaledPixels(spaceBefore + spaceBetween + spaceAfter);
		otherLineRemaining = lineWidth - metrics.toScaledPixels(spaceBefore + spaceBetween);

		// When the box is wider than 16 units, every line keeps at least that much text width.
		float smallestWidth = metrics.toPixels(16);

		if (smallestWidth < lineWidth) {
			
			// To reach the minimum, first drop spaceBetween, then shrink spaceBefore, and finally
			// shrink spaceAfter.
			if (otherLineRemaining < smallestWidth || firstLineRemaining < smallestWidth) {
				if (spaceBetween > 0) {
					otherLineRemaining = lineWidth - metrics.toScaledPixels(spaceBefore);
					firstLineRemaining = lineWidth - metrics.toScaledPixels(spaceBefore + spaceAfter);
				}
			
			}

			if (otherLineRemaining < smallestWidth) {
				otherLineRemaining = smallestWidth;
				spaceBefore = metrics.toUnits(lineWidth - smallestWidth);
				if (spaceAfter > 0) {
					firstLineRemaining = lineWidth - metrics.toScaledPixels(spaceBefore + spaceAfter);
				}
			}

			if (firstLineRemaining < smallestWidth) {
				firstLineRemaining = smallestWidth;
				spaceAfter = metrics.toUnits(lineWidth - smallestWidth) - spaceBefore;
			}
		}

		int charUsed = 0;
		boolean firstLine = true;

		while (charUsed < charCount) {
			LineInfo lineInfo = new LineInfo();

			this.runs.seek(textSource, paragraph, offset);

			// A bullet goes only on the first line, and only when the paragraph has more than one
			// character.
			if (firstLine && charCount > 1) {

				BulletStyle style = paragraph.getBulletStyle();
				ParagraphNumbering newInf = null;

				if (!(style instanceof NoBullet)) {

					newInf = new ParagraphNumbering();

					int level = paragraph.getLevel();
					if (style instanceof AutoNumberBullet) {

						int startValue = ((AutoNumberBullet) style).getStartAt();
						int[] indexes = new int[level + 1];

						// continue the numbering of the previous paragraph
						if (bulletInfo != null) {

							// The previous paragraph had a character bullet, so numbering
							// restarts.
							if (bulletInfo.levels == null) {
								indexes[level] = startValue;
							} else if (level <= bulletInfo.levels.length - 1) {

								System.arraycopy(bulletInfo.levels, 0, indexes, 0, level);

								indexes[level] = Math.max(startValue, bulletInfo.levels[level] + 1);
							} else {
								System.arraycopy(bulletInfo.levels, 0, indexes, 0,
										bulletInfo.levels.length);
								indexes[level] = startValue;
							}

						} else {
							indexes[level] = startValue;
						}
						newInf.levels = indexes;
					}
				}
				// A NoBullet paragraph clears bulletInfo, so the next numbered paragraph restarts
				// at its startAt.
				bulletInfo = newInf;

				if (bulletInfo != null) {
					lineInfo.setNumbering(bulletInfo);

					float bulletIndent = BulletFormatter.computeIndent(bulletInfo, metrics, paragraph);
					
					firstLineRemaining = firstLineRemaining - bulletIndent;
					// The bullet indent is folded into spaceAfter so that indentStart on the first
					// line places the text after the bullet.
					spaceAfter += metrics.toUnits(bulletIndent);
				}
			}

			int totalChars = 0;
			float lineAvailable;
			float indentStart;

			if (firstLine) {
				lineAvailable = firstLineRemaining;
				indentStart = metrics.toScaledPixels(spaceBefore + spaceAfter);
			} else {
				lineAvailable = otherLineRemaining;
				indentStart = metrics.toScaledPixels(spaceBefore);
			}

			trailingSpaces = 0;
			trailingSpaceWidth = 0;
			wordPending = true;
			boolean softBreak = false;

			float runOffset = 0.0F;
			float maxAscent = 0.0F;
			float maxDescent = 0.0F;

			// The limit is the paragraph end, so each line scans from its offset up to the end of
			// the paragraph.
			int textLimit = startOffset + charCount;
			int textOffset = offset;

			while (textOffset < textLimit) {
				runs.seek(textSource, paragraph, textOffset);

				// runEnd is inclusive, hence the +1; the length is then clipped to the paragraph
				// end.
				int runLen = runs.runEnd() - textOffset + 1;
				if (runLen > textLimit - textOffset) {
					runLen = textLimit - textOffset;
				}
				
				// Must precede the measuring below, which reads metrics.getFontMetrics().
				runs.apply(metrics, fontInfo);

				CharSequence charSequence = textSource.getText(textOffset, runLen);

				// Width still free on this line for the current run.
				float positionOnLine = lineAvailable - runOffset;
				float absoluteX = runOffset + indentStart;

				int totalChars2 = charSequence.length();
				int charsUsed = 0;

				boolean wordPending2 = wordPending;
				float lineUsed = 0.0F;

				measureLoop:
				while (true) {
					if (charsUsed < totalChars2) {
						float wordWidth = 0.0F;
						int scanIndex;

						if (charSequence.charAt(charsUsed) == '\u000b') {
							// A soft line break (vertical tab) is taken and ends the line.
							charsUsed++;
							softBreak = true;
						} else if (charSequence.charAt(charsUsed) == '\t') {
							// A tab's width depends on its x position, which includes the indent
							// and the width already used, and on the text after it for a centre,
							// right or decimal stop.
							float charWidth = paragraph.tabWidth(absoluteX + lineUsed, metrics, charSequence, charsUsed + 1);

							scanIndex = charsUsed + 1;
							if (lineUsed + charWidth <= positionOnLine) {
								lineUsed += charWidth;
								trailingSpaceWidth = 0.0F;
								trailingSpaces = 0;

								if (scanIndex < totalChars2) {
									wordPending2 = false;
								}

								for (charsUsed = scanIndex; charsUsed < totalChars2; charsUsed++) {
									char c = charSequence.charAt(charsUsed);
									if ((c != ' ') && (c != '\n')) {
										break;
									}
								}

								if (charsUsed > scanIndex) {
									float spaceWidth = metrics.getFontMetrics().measure(charSequence, scanIndex, charsUsed);

									trailingSpaceWidth += spaceWidth;
									trailingSpaces += charsUsed - scanIndex;
									lineUsed += spaceWidth;
									continue;
								}
								charsUsed = scanIndex;
								continue;
							}

							// A tab that does not fit on a still-empty line is taken anyway, along
							// with the spaces after it, and the run ends there.
							if (wordPending2) {
								trailingSpaceWidth = 0.0F;
								trailingSpaces = 0;
								lineUsed += charWidth;

								for (charsUsed = scanIndex; charsUsed < totalChars2; charsUsed++) {
									char c = charSequence.charAt(charsUsed);
									if ((c != ' ') && (c != '\n')) {
										if (charsUsed > scanIndex) {
											float spaceWidth = metrics.getFontMetrics().measure(charSequence, scanIndex, charsUsed);

											trailingSpaceWidth += spaceWidth;
											trailingSpaces += charsUsed - scanIndex;
											lineUsed += spaceWidth;
										}
										pendingWidth = lineUsed;
										wordPending = wordPending2;
										break measureLoop;
									}
								}

								charsUsed = scanIndex;
								continue;
							}

						} else { 
							// not '\t': find the end of the word
							int runRemain = charSequence.length();

							scanIndex = charsUsed;
							while (true) {
								if (scanIndex >= runRemain) {
									scanIndex = -1;
									break;
								}
								char c = charSequence.charAt(scanIndex);
								if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '\u000b')) {
									break;
								}
								scanIndex++;
							}

							if (scanIndex == -1) {
								scanIndex = totalChars2;
							}

							// The current character is a space or newline; the whole stretch is
							// absorbed as trailing space that may overhang.
							if (scanIndex <= charsUsed) {

								if (charsUsed < totalChars2) {
									wordPending2 = false;
								}

								int nextSpace;
								for (nextSpace = charsUsed; nextSpace < totalChars2; nextSpace++) {
									char c = charSequence.charAt(nextSpace);
									if ((c != ' ') && (c != '\n')) {
										break;
									}
								}
								if (nextSpace > charsUsed) {
									float spaceWidth = metrics.getFontMetrics().measure(charSequence, charsUsed, nextSpace);

									trailingSpaceWidth += spaceWidth;
									trailingSpaces += nextSpace - charsUsed;
									charsUsed = nextSpace;
									lineUsed += spaceWidth;
								}
								continue;
							}

							// Once the line is past full, the word is not measured and its width
							// stays 0; on a line filled exactly it is measured and moves on.
							if (lineUsed <= positionOnLine) {
								wordWidth = metrics.getFontMetrics().measure(charSequence, charsUsed, scanIndex);
							}

							if (lineUsed + wordWidth <= positionOnLine) {
								lineUsed += wordWidth;
								trailingSpaceWidth = 0.0F;
								trailingSpaces = 0;

								if (scanIndex < totalChars2) {
									wordPending2 = false;
								}

								for (charsUsed = scanIndex; charsUsed < totalChars2; charsUsed++) {
									char c = charSequence.charAt(charsUsed);
									if ((c != ' ') && (c != '\n')) {
										break;
									}
								}
								if (charsUsed > scanIndex) {
									float spaceWidth = metrics.getFontMetrics().measure(charSequence, scanIndex, charsUsed);

									trailingSpaceWidth += spaceWidth;
									trailingSpaces += charsUsed - scanIndex;
									lineUsed += spaceWidth;
									continue;
								}
								charsUsed = scanIndex;
								continue;
							}

							// The word does not fit on an empty line, so it is split by
							// characters. At least one character is always taken so that layout
							// makes progress.
							if (wordPending2) {
								// the word does not fit on an empty line: split it by characters
								float fitWidth = 0.0F;
								for (charsUsed = 0; charsUsed < scanIndex; charsUsed++) {
									float charWidth2 = metrics.getFontMetrics().measure(charSequence, charsUsed,
											charsUsed + 1);

									if (!(fitWidth + charWidth2 <= positionOnLine) && charsUsed > 0) {
										break;
									}
									fitWidth += charWidth2;
								}

								pendingWidth = fitWidth;
								break;
							}
						}
					}
					// Reached when the run is used up or a word does not fit on a line that
					// already has content.
					pendingWidth = lineUsed;
					wordPending = wordPending2;
					break;
				}

				totalChars += charsUsed;
				runOffset += pendingWidth;

				if (charsUsed > 0) {

					maxAscent = Math.max(metrics.getFontMetrics().getAscent(), maxAscent);

					maxDescent = Math.max(metrics.getFontMetrics().getDescent(), maxDescent);

				}

				// The line ended inside this run or at a soft break; the rest starts the next line.
				if (charsUsed < runLen || softBreak) {
					break;
				}

				textOffset += runLen;

			}

			float fontHeight = maxDescent + maxAscent;
			float descent = fontHeight - maxAscent;

			// Line height is the line spacing resolved against the font height. For example,
			// type 1 with value 100000 and font height 20 gives 20, and with descent 5 the top is
			// 15.
			float height = parSp.getLineSpacing(fontHeight, metrics);
			float top = height - height / fontHeight * descent;
			float lineHeight;

			// The first line adds the space before the paragraph above it.
			if (firstLine) {
				float beforeSpacing = parSp.getBeforeSpacing(height, metrics);
				lineHeight = beforeSpacing + height;
				
				top += beforeSpacing;

			} else {
				lineHeight = height;
			}

			// Only the line that reaches the paragraph end gets the space after the paragraph.
			if (textOffset == textLimit) {
				lineHeight += parSp.getAfterSpacing(height, metrics);
			}

			// Rounded up by adding 1 before truncation: 99.2 gives 100, and so does 99.0.
			lineLength = (int) (runOffset + 1.0);
			this.lineHeight = (int) lineHeight;
			lineTop = (int) top;

			lineInfo.setCharCount(totalChars);
			// Trailing spaces count as consumed characters but are excluded from the visible count
			// and the width.
			lineInfo.setVisibleCharCount(totalChars - trailingSpaces);
			lineInfo.setLineHeight(this.lineHeight);
			lineInfo.setWidth((int) (lineLength - trailingSpaceWidth + 1.0));
			lineInfo.setLineLength(lineLength);
			lineInfo.setTop(lineTop);

			lineInfo.setIndent(indentStart);
			lineInfo.setAvailableWidth(lineAvailable);

			listAtIn.insert(lineInfo);
			listAtIn.previous();
			listAtIn.nextLine();

			listAtIn.truncateAt((int) (lineLength - trailingSpaceWidth + 1.0));

			offset += totalChars;
			charUsed += totalChars;
			firstLine = false;

		}
		// References are dropped so the breaker does not hold them between paragraphs.
		textSource = null;
		metrics = null;
	}

}
