package com.lanrobex.office.powerpoint.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.attributes.values.CellProperties;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.bullet.BulletFormatter;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.document.IntRect;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.drawing.TableSource;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.paragraph.RunCursor;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.group.TableCellLayout;
import com.lanrobex.office.powerpoint.property.group.TableData;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineInfo;
import com.lanrobex.office.powerpoint.view.layout.LineSequence;
import com.lanrobex.office.powerpoint.view.layout.TableCell;
import com.lanrobex.office.powerpoint.view.layout.TableView;

/**
 * Draws laid-out lines: each line's bullet, then its runs in their fonts, placed by the
 * paragraph's alignment; and tables, cell by cell with the fill and border of the cell or of the
 * table's style.
 */
public final class ContentRenderer {
	private final IntRect box;
	private final GraphicsContext context;
	private final LineSequence layout;
	private final TextSource source;
	private final ColorContext colors;
	private final TextStyle style;

	public ContentRenderer(IntRect box, GraphicsContext context, LineSequence layout, TextSource source,
			ColorContext colors, TextStyle style) {
		this.box = box;
		this.context = context;
		this.layout = layout;
		this.source = source;
		this.colors = colors;
		this.style = style;
	}

	/**
	 * Draws the lines from firstLine on with the left edge of the text at x and the top of that
	 * line at y.
	 */
	public void draw(int x, int y, int firstLine, Canvas canvas) {
		int offset = 0;
		for (int i = 0; i < firstLine; i++) {
			offset += layout.getLines().get(i).getCharCount();
		}
		// without wrapping, lines are placed within the box
		float right = box != null ? box.getRight() - (x - box.getLeft()) : Float.MAX_VALUE;
		drawLines(layout, firstLine, offset, x, y, right - x, canvas);
	}

	private void drawLines(LineSequence lines, int firstLine, int offset, float x, float y, float width,
			Canvas canvas) {
		ParagraphProperties paragraph = new ParagraphProperties(style);
		RunCursor runs = new RunCursor(style);
		Paint paint = context.getFontMetrics().getPaint();
		float top = y;
		for (int i = firstLine; i < lines.getLines().size(); i++) {
			LineInfo line = lines.getLines().get(i);
			paragraph.load(source, offset);
			int end = offset + line.getVisibleCharCount();
			float room = Math.min(line.getAvailableWidth(), width - line.getIndent()) - line.getWidth();
			if (end > offset && source.getText(end - 1, 1).charAt(0) == '\r') {
				// the paragraph's end is measured with its last word but not drawn
				runs.seek(source, paragraph, end - 1);
				runs.apply(context, colors);
				room += paint.measureText("\r");
			}
			float shift = 0;
			float gap = 0;
			TextAlignment alignment = paragraph.getAlignment();
			if (alignment == TextAlignment.Right) {
				shift = room;
			} else if (alignment == TextAlignment.Center) {
				shift = room / 2;
			} else if (alignment == TextAlignment.Justify && line.getCharCount() > 0) {
				// a line the paragraph goes on after spreads its room over its spaces
				char last = source.getText(offset + line.getCharCount() - 1, 1).charAt(0);
				int spaces = 0;
				for (int k = offset; k < end && last != '\r' && last != '\u000b'; k++) {
					spaces += source.getText(k, 1).charAt(0) == ' ' ? 1 : 0;
				}
				gap = spaces > 0 ? room / spaces : 0;
			}
			float baseline = top + line.getTop();
			if (line.getNumbering() != null) {
				runs.seek(source, paragraph, offset);
				runs.apply(context, colors);
				drawBullet(line, paragraph, x + shift + context.toScaledPixels(paragraph.getLeftMargin() + paragraph.getIndent()),
						baseline, canvas);
			}
			float pen = line.getIndent() + shift;
			for (int p = offset; p < end;) {
				runs.seek(source, paragraph, p);
				runs.apply(context, colors);
				int runEnd = Math.min(runs.runEnd() + 1, end);
				CharSequence text = source.getText(p, runEnd - p);
				int from = 0;
				for (int k = 0; k <= text.length(); k++) {
					char c = k < text.length() ? text.charAt(k) : '\r';
					if (c == '\t' || c == '\r' || c == '\n' || c == '\u000b' || (c == ' ' && gap > 0)) {
						canvas.drawText(text, from, k, x + pen, baseline, paint);
						pen += paint.measureText(text, from, k);
						if (c == '\t') {
							pen += paragraph.tabWidth(pen, context, text, k + 1);
						} else if (c == ' ') {
							pen += paint.measureText(" ") + gap;
						}
						from = k + 1;
					}
				}
				p = runEnd;
			}
			top += line.getLineHeight();
			offset += line.getCharCount();
		}
	}

	/**
	 * The bullet in the bullet font, sized and coloured against the first run.
	 */
	private void drawBullet(LineInfo line, ParagraphProperties paragraph, float x, float baseline, Canvas canvas) {
		Paint paint = context.getFontMetrics().getPaint();
		String text = BulletFormatter.formatBulletText(line.getNumbering(), paragraph);
		float size = paint.getTextSize();
		int color = paint.getColor();
		Typeface typeface = paint.getTypeface();
		if (paragraph.getBulletStyle() instanceof CharBullet && paragraph.getBulletFont() != null) {
			paint.setTypeface(Typeface.create(paragraph.getBulletFont(), Typeface.NORMAL));
		}
		paint.setTextSize(size * paragraph.getBulletSize() / 100000f);
		ColorValue bulletColor = paragraph.getBulletColor();
		if (bulletColor != null && !bulletColor.matches(ColorValue.DEFAULT)) {
			paint.setColor(bulletColor.toArgb(colors));
		}
		boolean underline = paint.isUnderlineText();
		boolean strike = paint.isStrikeThruText();
		paint.setUnderlineText(false);
		paint.setStrikeThruText(false);
		canvas.drawText(text, x, baseline, paint);
		paint.setUnderlineText(underline);
		paint.setStrikeThruText(strike);
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTypeface(typeface);
	}

	/**
	 * Draws the table's cells: fill, text inside the margins, then the border.
	 */
	public void drawTable(TableView table, Canvas canvas, TableData tree, TableCellLayout cellLayout) {
		CellProperties properties = new CellProperties(tree, cellLayout);
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		border.setStyle(Paint.Style.STROKE);
		ColorContext tableColors = cellLayout.getTheme() != null ? cellLayout.getTheme().getColorContext() : colors;
		for (TableCell cell : table.getCells()) {
			properties.load((TableSource) source, cell.getStart());
			float left = table.getColumnLeft(cell.getColumn());
			float right = table.getColumnLeft(cell.getColumn() + cell.getColumnSpan());
			float top = table.getRowTop(cell.getRow());
			float bottom = table.getRowTop(cell.getRow() + cell.getRowSpan());
			Object cellFill = properties.getValue(502, cell.getRow());
			if (cellFill instanceof SolidFill) {
				fill.setColor(((SolidFill) cellFill).getColor().toArgb(tableColors));
				canvas.drawRect(left, top, right, bottom, fill);
			}
			drawLines(cell, 0, cell.getStart(), left + cell.getLeftMargin(), top + cell.getTopMargin(),
					right - left - cell.getLeftMargin() - cell.getRightMargin(), canvas);
			Object line = properties.getValue(508, cell.getRow());
			if (line instanceof LineStyleInfo && ((LineStyleInfo) line).getFill() instanceof SolidFill) {
				LineStyleInfo style = (LineStyleInfo) line;
				border.setColor(((SolidFill) style.getFill()).getColor().toArgb(tableColors));
				border.setStrokeWidth(style.getWidth() != null ? context.toPixels(style.getWidth()) : 1);
				canvas.drawRect(left, top, right, bottom, border);
			}
		}
	}
}
