/*
 * Lays out a table's text in two passes over the character index shared by the text source. The
 * first pass walks row runs and cell runs, building TableCell objects with scaled widths and one
 * placeholder line that holds each cell's character count. It then resolves spans if any cell sets
 * property 503. After the grid is built, the second pass visits each row, gives each visible cell
 * scaled margins, lays out its paragraphs within the content width, and applies the row height.
 * Call both scale setters before layoutTable: the scales start at zero and multiply every width,
 * margin and height.
 */
package com.lanrobex.office.powerpoint.linebreak;

import com.lanrobex.office.powerpoint.attributes.values.CellProperties;
import com.lanrobex.office.powerpoint.attributes.values.RowProperties;
import com.lanrobex.office.powerpoint.property.group.TableCellLayout;
import com.lanrobex.office.powerpoint.property.group.TableData;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.bullet.GridIndex;
import com.lanrobex.office.powerpoint.model.drawing.RowSource;
import com.lanrobex.office.powerpoint.model.drawing.TableSource;
import com.lanrobex.office.powerpoint.model.drawing.TextDocument;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineCursor;
import com.lanrobex.office.powerpoint.view.layout.LineInfo;
import com.lanrobex.office.powerpoint.view.layout.LineSequence;
import com.lanrobex.office.powerpoint.view.layout.RowCursor;
import com.lanrobex.office.powerpoint.view.layout.TableCell;
import com.lanrobex.office.powerpoint.view.layout.TableView;

public final class TableLayout extends LayoutBase
{
	private LineBreaker lineBreaker;
	private GraphicsContext renderContext;
	private double heightScale;
	private double widthScale;
	/**
	 * Width limit used only by layoutParagraphs; it stays 0 until setLineLimit is called.
	 */
	private int lineLimit;

	public TableLayout(GraphicsContext renderContext, TextSource context)
	{
		super(context);
		this.renderContext = renderContext;
		this.lineBreaker = new LineBreaker();
	}

	/**
	 * Walks the inclusive range one paragraph at a time. For runs of 5 and 3 characters covering
	 * 0..7, LineBreaker is called twice and the loop stops at i = 8. In layoutTable the target
	 * sequence is the cell itself.
	 */
	private void layoutRange(LineSequence lineSequence, ColorContext colorContext,
			com.lanrobex.office.powerpoint.attributes.values.TextStyle defaultStyle, int start, int end, int lineWidthLimit)
	{

		for (int i = start; i <= end;)
		{
			int exampleIdx = getContext().lookupStart(i,
					com.lanrobex.office.powerpoint.attributes.types.PropertyKind.ParagraphProperties);
			int length = getContext().lookupLength(exampleIdx, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.ParagraphProperties);
			lineBreaker.layoutParagraph(lineSequence, colorContext, defaultStyle, getContext(), start, exampleIdx, length,
					lineWidthLimit, renderContext);
			i += length;
		}
	}

	public final void setWidthScale(double widthScale)
	{
		this.widthScale = widthScale;
	}

	public final void setLineLimit(int lineLimit)
	{
		this.lineLimit = lineLimit;
	}

	public final void layoutParagraphs(LineSequence lineSequence, ColorContext colorContext,
			com.lanrobex.office.powerpoint.attributes.values.TextStyle defaultStyle)
	{
		// The end index is inclusive, so an empty buffer gives -1 and nothing is laid out.
		layoutRange(lineSequence, colorContext, defaultStyle, 0, ((TextDocument) getContext()).getTextBuffer().length() - 1, lineLimit);
	}

	public final void layoutTable(TableView table, ColorContext colorContext,
			com.lanrobex.office.powerpoint.attributes.values.TextStyle defaultStyle, TableData v, TableCellLayout table2)
	{
		// Number of characters the table spans; both passes stop there.
		int limit = getContext().lookupLength(0, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableProperties);
		int start = 0;
		boolean flag = false;
		CellProperties s2 = new CellProperties(v, table2);

		for (int i = 0; i < limit;)
		{
			// End of this row's run; the inner loop splits it into cell runs, leaving i at the
			// next row's start.
			int cellEnd = i + getContext().lookupLength(i, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableRowProperties);
			for (; i < cellEnd;)
			{
				TableCell cell = new TableCell();
				int l = getContext().lookupLength(i, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableCellProperties);
				// Once any cell has a non-null value for key 503, the flag stays set, and spans
				// are resolved only in that case.
				if (!flag
						&& ((TableSource) getContext()).getProperties(i, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableCellProperties)
								.getValue(503) != null)
				{
					flag = true;
				}
				s2.load((TableSource) getContext(), i);
				cell.setWidth((int) (renderContext.toPixels(s2.getWidth()) * widthScale));
				// This lone LineInfo holds the cell's character count until the second pass
				// removes it.
				LineCursor cellItem = cell.lineCursor(0);
				LineInfo info = new LineInfo();
				info.setCharCount(l);
				cellItem.insert(info);
				table.addCell(cell);
				i += l;
			}

			table.endRow();
		}

		if (flag)
		{
			table.resolveSpans((TableSource) getContext());
		}

		limit = getContext().lookupLength(0, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableProperties);
		table.buildGrid();
		table.prepareRows();
		GridIndex left = new GridIndex();
		GridIndex right = new GridIndex();
		RowProperties rowProp = new RowProperties();

		int idx;

		for (idx = start; idx < limit;)
		{
			rowProp.load((RowSource) getContext(), idx);
			int height = (int) (renderContext.toPixels(rowProp.getHeight()) * heightScale);
			table.locate(table.cellPosition(idx), left, right);
			RowCursor row = table.rowCursor(left.index);
			row.nextCell();
			int rowIdx = table.rowIndexOf(row);
			int currCol;

			do
			{
				currCol = row.nextIndex();
				TableCell cell = (TableCell) row.nextCell();
				int colSpan = getContext().lookupLength(idx, com.lanrobex.office.powerpoint.attributes.types.PropertyKind.TableCellProperties);
				int endIndex = idx + colSpan - 1;
				// Laid out only when the cell is unmerged or reached at its merge column, so a
				// merged cell's text is laid out once while other covered positions just advance
				// idx.
				if (!cell.isMerged() || cell.getMergeColumn() == currCol)
				{
					CellProperties cellProps = new CellProperties(v, table2);
					cellProps.load((TableSource) getContext(), idx);
					cell.setLeftMargin((float) (renderContext.toPixels(cellProps.getLeftMargin()) * widthScale));
					cell.setRightMargin((float) (renderContext.toPixels(cellProps.getRightMargin()) * widthScale));
					cell.setTopMargin((float) (renderContext.toPixels(cellProps.getTopMargin()) * heightScale));
					cell.setBottomMargin((float) (renderContext.toPixels(cellProps.getBottomMargin()) * heightScale));
					// Both margins are subtracted before conversion and scaling. If the difference
					// converts to 80 pixels and widthScale is 1.5, cw is 120, with any fraction
					// truncated.
					int cw = (int) (renderContext.toPixels(cellProps.getWidth() - cellProps.getLeftMargin() - cellProps.getRightMargin()) * widthScale);
					LineCursor cellItem = cell.lineCursor(0);
					// Drops the first-pass placeholder line so the cell holds only the lines
					// layoutRange adds.
					cellItem.nextLine();
					cellItem.remove();
					layoutRange(cell, colorContext, defaultStyle, idx, endIndex, cw);
				}

				idx += colSpan;
				row.skipCovered();
				// currCol becomes the row of the next cell, or -1 once the cursor is exhausted.
				// Either -1 or a different row index ends the loop.
				currCol = row.hasNext() ? table.rowIndexOf(row) : -1;
			}
			while (currCol == rowIdx);

			table.setRowHeight(rowIdx, height);
			table.layoutRow(rowIdx);
		}
	}

	public final void setHeightScale(double heightScale)
	{
		this.heightScale = heightScale;
	}

}
