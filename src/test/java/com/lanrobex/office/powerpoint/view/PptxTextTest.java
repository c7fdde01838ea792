/*
 * Converts report.pptx, often after editing its XML, then lays out and draws text and table views
 * on an Android bitmap under Robolectric's native graphics. A PptxConverterTest instance supplies
 * edit, convert and sample; setUp gives it this class's temporary folder and builds the
 * GraphicsContext that turns EMU into pixels for every view. draw puts one shape's view on a
 * SlideLayer and draws the layer; lines and the numbering test then walk the view's laid-out
 * lines, loading the paragraph properties at each line's start offset. Assertions cover levels,
 * bullet text, inherited style values, table cell positions and sampled pixel colours.
 */
package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PptxConverterTest;
import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.bullet.BulletFormatter;
import com.lanrobex.office.powerpoint.linebreak.TableLayout;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.group.TableCellLayout;
import com.lanrobex.office.powerpoint.property.group.TableData;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineInfo;
import com.lanrobex.office.powerpoint.view.layout.TableCell;
import com.lanrobex.office.powerpoint.view.layout.TableView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The text and tables of report.pptx as the converter builds them and the text views lay them out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptxTextTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PptxConverterTest pptx = new PptxConverterTest();
    private GraphicsContext graphics;

    @Before
    public void setUp() {
        // The helper's folder field is pointed at this class's rule before any test calls edit or
        // convert.
        pptx.folder = folder;
        // The PresentationView is made only to obtain its GraphicsContext; no further arguments
        // are supplied.
        graphics = new PresentationView(RuntimeEnvironment.getApplication(), null).getGraphicsContext();
    }

    private static List<ShapeModel> shapes(Slide slide) {
        List<ShapeModel> list = new ArrayList<ShapeModel>();
        for (Iterator<ShapeModel> it = slide.getShapes().shapeIterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    /** The shape's view after drawing it on its slide. */
    private TextShapeView draw(Slide slide, ShapeModel shape, Bitmap bitmap) {
        // The layer receives the slide's whole shape collection, but only this one view is added
        // and drawn.
        SlideLayer layer = new SlideLayer(graphics, slide, slide.getShapes());
        TextShapeView view = (TextShapeView) ShapeViewFactory.createView(graphics, slide, shape, layer);
        layer.addShape(view);
        layer.draw(new Canvas(bitmap));
        return view;
    }

    private Bitmap bitmap() {
        // The bitmap is the slide size, 9144000 by 6858000 EMU, in pixels; 9144000 is the slide
        // width the extraction test asserts.
        return Bitmap.createBitmap((int) graphics.toPixels(9144000), (int) graphics.toPixels(6858000),
                Bitmap.Config.ARGB_8888);
    }

    /** The text of each laid-out line, drawn one below the other, with the level of its paragraph. */
    private static List<String> lines(TextShapeView view, TextShapeModel shape) {
        List<String> lines = new ArrayList<String>();
        ParagraphProperties paragraph = new ParagraphProperties(shape.getListStyle());
        int offset = 0;
        // offset grows by each line's character count, so it is always the start of the current
        // line in the text buffer.
        for (LineInfo line : view.textLayout.getLines()) {
            assertTrue(line.getLineHeight() > 0);
            // The level comes from the paragraph holding the line's first character, so a wrapped
            // paragraph repeats its level on each line.
            paragraph.load(shape, offset);
            lines.add(paragraph.getLevel() + " " + shape.getText(offset, line.getCharCount()));
            offset += line.getCharCount();
        }
        return lines;
    }

    @Test
    public void titleAndBulletsOfSlideOneAreLaidOutInOrderWithTheirLevels() throws Exception {
        // The edit changes the last bullet paragraph to level 1 with margin 432000, and its run to
        // bold in the scheme colour accent1 instead of fixed black.
        PPTContext context = pptx.convert(pptx.edit("ppt/slides/slide1.xml", "<a:pPr marL=\"216000\" indent=\"-216000\"><a:buClr><a:srgbClr val=\"000000\"/></a:buClr>"
                        + "<a:buSzPct val=\"45000\"/><a:buFont typeface=\"starbats\" charset=\"2\"/><a:buChar char=\"\uF095\"/>"
                        + "</a:pPr><a:r><a:rPr b=\"0\" lang=\"en-US\" sz=\"1800\" spc=\"-1\" strike=\"noStrike\"><a:solidFill>"
                        + "<a:srgbClr val=\"000000\"/></a:solidFill><a:latin typeface=\"DejaVu Sans\"/></a:rPr><a:t>Costs",
                "<a:pPr lvl=\"1\" marL=\"432000\"/><a:r><a:rPr b=\"1\"><a:solidFill><a:schemeClr val=\"accent1\"/>"
                        + "</a:solidFill></a:rPr><a:t>Costs"));
        Slide slide = context.getSlideByIndex(1);
        List<ShapeModel> shapes = shapes(slide);
        Bitmap bitmap = bitmap();
        TextShapeModel title = (TextShapeModel) shapes.get(0);
        // Each expected line keeps its paragraph mark "\r", and each paragraph here fits on one
        // line.
        assertEquals(Arrays.asList("0 Quarterly Report\r"), lines(draw(slide, title, bitmap), title));
        TextShapeModel body = (TextShapeModel) shapes.get(1);
        assertEquals(Arrays.asList("0 Sales grew by 12 percent\r", "0 Two new offices opened\r",
                "1 Costs stayed flat\r"), lines(draw(slide, body, bitmap), body));

        // the last paragraph's run is bold and in the theme's accent1, and is drawn so
        PropertyList run = (PropertyList) body.getProperties(body.getTextBuffer().length() - 3,
                PropertyKind.CharacterProperties);
        assertEquals(BooleanValue.TRUE, run.getValue(105));
        // toArgb resolves accent1 through the slide's colour scheme to opaque 4F81BD, the theme
        // value the extraction test also checks.
        assertEquals(0xFF4F81BD, ((SolidFill) run.getValue(112)).getColor().toArgb(slide.getColorScheme()));
        int accent = 0;
        // Scanning starts at 1800000 EMU, the body's top in the slide XML, so the title is not
        // counted; each exact accent-coloured pixel adds 1.
        for (int y = (int) graphics.toPixels(1800000); y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                accent += bitmap.getPixel(x, y) == 0xFF4F81BD ? 1 : 0;
            }
        }
        // The count is the failure message; more than 20 matching pixels shows the run was drawn
        // in that colour, not only stored.
        assertTrue("" + accent, accent > 20);
    }

    @Test
    public void numberedParagraphsCountOnFromTheirStart() throws Exception {
        PPTContext context = pptx.convert(pptx.edit("ppt/slides/slide1.xml", "<a:buChar char=\"\uF095\"/>",
                "<a:buAutoNum type=\"romanUcPeriod\" startAt=\"2\"/>"));
        TextShapeModel body = (TextShapeModel) shapes(context.getSlideByIndex(1)).get(1);
        TextShapeView view = draw(context.getSlideByIndex(1), body, bitmap());
        List<String> numbers = new ArrayList<String>();
        ParagraphProperties paragraph = new ParagraphProperties(body.getListStyle());
        int offset = 0;
        for (LineInfo line : view.textLayout.getLines()) {
            paragraph.load(body, offset);
            // Each line brings the numbering its layout gave it, so numbering starting at 2 yields
            // II, then III and IV.
            numbers.add(BulletFormatter.formatBulletText(line.getNumbering(), paragraph));
            offset += line.getCharCount();
        }
        assertEquals(Arrays.asList("II.", "III.", "IV."), numbers);
    }

    @Test
    public void placeholderTextInheritsFromLayoutAndMasterKeyByKey() throws Exception {
        // The master gains a body style whose level 1 sets margin 100, centre alignment, size 2000
        // and bold runs.
        java.io.File file = pptx.edit("ppt/slideMasters/slideMaster1.xml", "</p:sldMaster>", "<p:txStyles>"
                + "<p:bodyStyle><a:lvl1pPr marL=\"100\" algn=\"ctr\"><a:defRPr sz=\"2000\" b=\"1\"/></a:lvl1pPr>"
                + "</p:bodyStyle></p:txStyles></p:sldMaster>");
        // The layout's paragraph drops its own indent, alignment and bullet, and its body gains a
        // list style whose level 1 is right aligned with no bullet.
        file = pptx.edit(file, "ppt/slideLayouts/slideLayout2.xml", "<a:noAutofit/></a:bodyPr><a:p><a:pPr indent=\"0\" "
                + "algn=\"ctr\"><a:buNone/></a:pPr><a:endParaRPr b=\"0\" lang=\"en-US\" sz=\"3200\"", "<a:noAutofit/>"
                + "</a:bodyPr><a:lstStyle><a:lvl1pPr algn=\"r\"><a:buNone/></a:lvl1pPr></a:lstStyle><a:p><a:pPr/>"
                + "<a:endParaRPr sz=\"3200\"");
        // The slide's text box becomes a subTitle placeholder, so it takes style from the layout
        // and master.
        PPTContext context = pptx.convert(pptx.edit(file, "ppt/slides/slide1.xml", "<p:cNvSpPr txBox=\"1\"/><p:nvPr/>"
                + "</p:nvSpPr><p:spPr><a:xfrm><a:off x=\"720000\" y=\"1800000\"/>", "<p:cNvSpPr/><p:nvPr>"
                + "<p:ph type=\"subTitle\"/></p:nvPr></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"720000\" y=\"1800000\"/>"));
        Slide slide = context.getSlideByIndex(1);
        TextStyle style = ((TextShapeModel) shapes(slide).get(1)).getListStyle();
        Defaults level = (Defaults) ((ShapeRef) style.get(805)).getValue();
        // the layout's alignment and bullet over the master's, the master's margin and run defaults
        assertEquals(TextAlignment.Right, ((FillFactory) level.getValue(205)).getValue());
        assertEquals(NoBullet.instance(), level.getValue(218));
        assertEquals(100, ((IntValue) level.getValue(201)).getValue());
        PropertyList runs = (PropertyList) ((ShapeRef) level.getValue(220)).getValue();
        assertEquals(BooleanValue.TRUE, runs.getValue(105));
        // the slide's placeholder views take from the layout's and master's without failing
        new SlideShowNavigator(context).navigateToSlide(graphics, 1);
    }

    @Test
    public void tableCellsOfSlideThreeStandInTheirRowsAndColumns() throws Exception {
        PPTContext context = pptx.convert(pptx.sample());
        Slide slide = context.getSlideByIndex(3);
        TableModel table = (TableModel) shapes(slide).get(1);
        assertEquals("Region\rSales\rNorth\r120\r", table.getTextBuffer().toString());
        TableLayout layouter = new TableLayout(graphics, table);
        // The line limit is 7200000 EMU in pixels, and with both scales 1 the positions come out
        // unscaled.
        layouter.setLineLimit((int) graphics.toPixels(7200000));
        layouter.setWidthScale(1);
        layouter.setHeightScale(1);
        TableView box = new TableView();
        // The default table style is passed, so cells take only their own formatting.
        layouter.layoutTable(box, slide.getColorScheme(), TextStyle.DEFAULT, new TableData(table.getTableData()),
                new TableCellLayout(TableStyle.DEFAULT, slide.getTheme()));
        List<String> cells = new ArrayList<String>();
        for (TableCell cell : box.getCells()) {
            cells.add(cell.getRow() + "," + cell.getColumn() + " "
                    + table.getText(cell.getStart(), cell.getCharCount()).toString().trim());
        }
        assertEquals(Arrays.asList("0,0 Region", "0,1 Sales", "1,0 North", "1,1 120"), cells);
        // The delta of 1 allows a pixel of rounding: column 1 starts at 3600000 EMU and row 1 at
        // 720000 EMU.
        assertEquals((int) graphics.toPixels(3600000), box.getColumnLeft(1), 1);
        assertEquals((int) graphics.toPixels(720000), box.getRowTop(1), 1);
    }

    @Test
    public void tableOfSlideThreeIsDrawnInTheFillsAndBorderOfItsStyle() throws Exception {
        // The same id appears in the style part and in the slide's tableStyleId, which links the
        // table to its style.
        String id = "{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}";
        // The style gives the whole table a 50800 EMU red left border, band1H a fill of accent1
        // tinted 40000, and firstRow plain accent1.
        java.io.File file = pptx.edit("ppt/tableStyles.xml", "", "<a:tblStyleLst xmlns:a=\"http://schemas."
                + "openxmlformats.org/drawingml/2006/main\"><a:tblStyle styleId=\"" + id + "\"><a:wholeTbl><a:tcStyle>"
                + "<a:tcBdr><a:left><a:ln w=\"50800\"><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></a:ln>"
                + "</a:left></a:tcBdr></a:tcStyle></a:wholeTbl><a:band1H><a:tcStyle><a:fill><a:solidFill><a:schemeClr "
                + "val=\"accent1\"><a:tint val=\"40000\"/></a:schemeClr></a:solidFill></a:fill></a:tcStyle></a:band1H>"
                + "<a:firstRow><a:tcStyle><a:fill><a:solidFill><a:schemeClr val=\"accent1\"/></a:solidFill></a:fill>"
                + "</a:tcStyle></a:firstRow></a:tblStyle></a:tblStyleLst>");
        // The presentation's relationships gain rId9 to tableStyles.xml, making the style part
        // reachable.
        file = pptx.edit(file, "ppt/_rels/presentation.xml.rels", "</Relationships>", "<Relationship Id=\"rId9\" "
                + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles\" "
                + "Target=\"tableStyles.xml\"/></Relationships>");
        // the cells lose their own fills and borders, the table names the style and its first row and bands
        Slide slide = pptx.convert(pptx.edit(file, "ppt/slides/slide3.xml", "<a:tblPr>", "<a:tblPr firstRow=\"1\" "
                + "bandRow=\"1\"><a:tableStyleId>" + id + "</a:tableStyleId>", "<a:ln", "<a:x", "</a:ln", "</a:x",
                "<a:solidFill><a:srgbClr val=\"729fcf\"/></a:solidFill></a:tcPr>", "</a:tcPr>")).getSlideByIndex(3);
        SlideLayer layer = new SlideLayer(graphics, slide, slide.getShapes());
        layer.addShape(ShapeViewFactory.createView(graphics, slide, shapes(slide).get(1), layer));
        Bitmap bitmap = bitmap();
        layer.draw(new Canvas(bitmap));
        int x = (int) graphics.toPixels(3000000);
        // At x 3000000 and y 2400000 EMU the pixel is plain accent1, the first-row fill.
        assertEquals(0xFF4F81BD, bitmap.getPixel(x, (int) graphics.toPixels(2400000)));
        // At y 3120000 EMU the pixel is the banded fill, accent1 lightened by the tint.
        assertEquals(0xFFB9CDE5, bitmap.getPixel(x, (int) graphics.toPixels(3120000)));
        // The point at 720000, 2160000 EMU falls on the red left border of the whole-table style.
        assertEquals(0xFFFF0000, bitmap.getPixel((int) graphics.toPixels(720000), (int) graphics.toPixels(2160000)));
    }
}
