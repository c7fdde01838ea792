/*
 * Draws a table shape. The constructor resolves the table data and its cell styling once. Each
 * draw applies the shape transform, lays the table out afresh at the current width and scale, and
 * renders it with the slide's color scheme.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.linebreak.TableLayout;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.group.TableCellLayout;
import com.lanrobex.office.powerpoint.property.group.TableData;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.TableView;
import com.lanrobex.office.powerpoint.view.render.ContentRenderer;

public final class TableShapeView extends BaseShapeView {
    private TableData tableGeometry;
    private TableCellLayout tableLayout;
    private TextStyle tableStyle;

    public TableShapeView(GraphicsContext scaler, SlideSource style, TableModel shape, SlideLayer scale) {
        super(scaler, style, shape, scale);
        this.tableGeometry = new TableData(shape.getTableData());
        this.tableLayout = this.tableGeometry.getCellLayout(style.getPresentation(), style.getTheme());
        // When no cell layout can be resolved from the presentation and theme, the default table
        // style over the slide theme is used, so drawing always has a layout.
        if (this.tableLayout == null) {
            this.tableLayout = new TableCellLayout(TableStyle.DEFAULT, style.getTheme());
        }
        this.tableStyle = TextStyle.DEFAULT;
    }

    @Override
    public final void drawWithTransform(Canvas canvas) {
        // The transform goes on first so the layout below works in shape-local pixels.
        super.drawWithTransform(canvas);
        TableLayout textLayouter = new TableLayout(this.getScaler(), (TextSource)this.getShape());
        // The layout is not cached, so a resized shape reflows on the next draw; the limit is the
        // shape width truncated to whole pixels.
        textLayouter.setLineLimit((int)this.getWidth());
        textLayouter.setWidthScale(this.getScaleX());
        textLayouter.setHeightScale(this.getScaleY());
        TableView layoutBox = new TableView();
        textLayouter.layoutTable(layoutBox, getStyle().getColorScheme(), this.tableStyle, tableGeometry, this.tableLayout);
        ContentRenderer contentRender = new ContentRenderer(null, this.getScaler(), null, (TextSource)this.getShape(), this.getStyle().getColorScheme(), this.tableStyle);
        contentRender.drawTable(layoutBox, canvas, this.tableGeometry, this.tableLayout);
    }
}
