package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.TextConversionTest;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.attributes.values.PlaceholderInfo;
import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.bullet.BulletFormatter;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.AutoNumberBullet;
import com.lanrobex.office.powerpoint.model.BulletStyle;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.shape.TableModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CellSpan;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.group.TextBodyProperties;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAnchor;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextShapeViewTest {
    static final long INCH = 914400;
    static final String LONG = "The quarterly figures rose in every region while costs stayed flat across the year";

    PPTContext context;
    SlideMaster master;
    GraphicsContext graphics;

    @Before
    public void setUp() {
        context = new PPTContext(new File("deck.ppt"));
        EditorController editor = EditorController.create(context);
        RecordTree properties = new RecordTree();
        properties.put(2202, IntValue.of(2, (int) (4 * INCH)));
        properties.put(2203, IntValue.of(2, (int) (2 * INCH)));
        editor.setRecordTree(properties);
        ColorContext colors = new ColorContext(Collections.singletonMap(SchemeColor.Accent1, ColorValue.of(0x0000FF)),
                new AndroidSystemColorProvider());
        master = new SlideMaster(context, new Theme(colors, Collections.<Fill>emptyList(),
                Collections.emptyList(), Collections.<Fill>emptyList()), new ShapeCollection());
        graphics = new PresentationView(RuntimeEnvironment.getApplication(), null).getGraphicsContext();
    }

    int px(double inches) {
        return (int) graphics.toPixels((long) (inches * INCH));
    }

    /** A shape at (x, y) inches, w by h, with one paragraph per text, each with the run and paragraph given. */
    static TextShapeModel shape(double x, double y, double w, double h, String[] texts, PropertyList run,
            Defaults[] paragraphs) {
        TextShapeModel shape = new TextShapeModel(new GeometryModel((long) (x * INCH), (long) (y * INCH),
                (long) (w * INCH), (long) (h * INCH), null, null, null));
        int end = 0;
        for (int i = 0; i < texts.length; i++) {
            shape.add(texts[i] + "\r");
            end += texts[i].length() + 1;
            shape.getPropertyList(PropertyKind.CharacterProperties).put(run, end - 1);
            shape.getPropertyList(PropertyKind.ParagraphProperties).put(
                    paragraphs != null ? paragraphs[i] : new Defaults(), end - 1);
        }
        return shape;
    }

    static PropertyList run(int size) {
        PropertyList run = new PropertyList();
        run.set(104, IntValue.of(3, size));
        return run;
    }

    TextShapeView view(TextShapeModel shape, Bitmap bitmap) {
        SlideLayer layer = new SlideLayer(graphics, master, master.getShapes());
        TextShapeView view = (TextShapeView) ShapeViewFactory.createView(graphics, master, shape, layer);
        layer.addShape(view);
        bitmap.eraseColor(Color.WHITE);
        layer.draw(new Canvas(bitmap));
        return view;
    }

    Bitmap bitmap() {
        return Bitmap.createBitmap(px(4), px(2), Bitmap.Config.ARGB_8888);
    }

    /** The bounds of the pixels that are not white. */
    static Rect ink(Bitmap bitmap) {
        Rect ink = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    ink.union(x, y);
                }
            }
        }
        return ink;
    }

    @Test
    public void paragraphWrapsInsideItsBoxAndMoreInANarrowerOne() {
        Bitmap bitmap = bitmap();
        TextShapeView wide = view(shape(0.5, 0.25, 2, 1.5, new String[] { LONG }, run(1400), null), bitmap);
        Rect ink = ink(bitmap);
        assertTrue(ink.toString(), ink.left >= px(0.5) && ink.right < px(2.5) && ink.top >= px(0.25)
                && ink.bottom < px(1.75) && ink.width() > px(1.5));
        int lines = wide.textLayout.getLines().size();
        assertTrue("" + lines, lines >= 2);

        TextShapeView narrow = view(shape(0.5, 0.25, 1, 1.5, new String[] { LONG }, run(1400), null), bitmap);
        assertTrue(narrow.textLayout.getLines().size() > lines);
        assertTrue(ink(bitmap).right < px(1.5));

        // a word longer than the box is split; without wrap the paragraph stays on one line
        TextShapeView split = view(shape(0.5, 0.25, 0.5, 1.5, new String[] { "Quarterlyfigures" }, run(1400), null), bitmap);
        assertTrue(split.textLayout.getLines().size() >= 2);
        TextShapeModel noWrap = shape(0.5, 0.25, 1, 1.5, new String[] { LONG }, run(1400), null);
        noWrap.getBodyData().set(TextBodyProperties.WRAP, BooleanValue.FALSE);
        assertEquals(1, view(noWrap, bitmap).textLayout.getLines().size());
    }

    @Test
    public void textScalesWithTheView() {
        Defaults margin = new Defaults();
        margin.put(201, IntValue.of(2, (int) (INCH / 2)));
        TextShapeModel shape = shape(0.5, 0.25, 3, 1.5, new String[] { "Sales grew", "Costs" }, run(1400),
                new Defaults[] { margin, margin });
        Bitmap bitmap = bitmap();
        view(shape, bitmap);
        Rect full = ink(bitmap);
        graphics.setScale(0.5);
        view(shape, bitmap);
        Rect half = ink(bitmap);
        // margin, font and line height all halve with the shapes
        assertTrue(full + " " + half, Math.abs(full.left - 2 * half.left) <= 3
                && Math.abs(full.width() - 2 * half.width()) <= 4 && Math.abs(full.height() - 2 * half.height()) <= 4);
    }

    @Test
    public void runColourComesFromTheSchemeAndBoldIsWider() {
        PropertyList run = run(2400);
        run.set(112, new SolidFill(ColorValue.of(SchemeColor.Accent1)));
        Bitmap bitmap = bitmap();
        view(shape(0, 0, 4, 2, new String[] { "Blue text" }, run, null), bitmap);
        boolean blue = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < px(0.6); y++) {
                blue |= bitmap.getPixel(x, y) == Color.BLUE;
            }
        }
        assertTrue(blue);
        int plain = ink(bitmap).width();
        run.set(105, BooleanValue.TRUE);
        view(shape(0, 0, 4, 2, new String[] { "Blue text" }, run, null), bitmap);
        assertTrue(ink(bitmap).width() > plain);
    }

    static Defaults paragraph(int level, BulletStyle bullet) {
        Defaults paragraph = new Defaults();
        paragraph.put(203, NumberValue.of(level));
        paragraph.put(201, IntValue.of(2, (int) (INCH / 4 * (level + 1))));
        paragraph.put(204, IntValue.of(2, (int) (-INCH / 4)));
        paragraph.put(218, bullet);
        return paragraph;
    }

    List<String> bullets(TextShapeView view, TextShapeModel shape) {
        List<String> bullets = new ArrayList<String>();
        ParagraphProperties paragraph = new ParagraphProperties(shape.getListStyle());
        int offset = 0;
        for (LineInfo line : view.textLayout.getLines()) {
            if (line.getNumbering() != null) {
                paragraph.load(shape, offset);
                bullets.add(BulletFormatter.formatBulletText(line.getNumbering(), paragraph));
            }
            offset += line.getCharCount();
        }
        return bullets;
    }

    @Test
    public void bulletsAndNumbersCountOnAcrossLevels() {
        Defaults dot = paragraph(0, CharBullet.of('\uF06C'));
        dot.put(217, new ShapeRef(new StyleRef("Wingdings")));
        AutoNumberBullet arabic = new AutoNumberBullet(AutoNumberScheme.ArabicPeriod, 1);
        AutoNumberBullet letters = new AutoNumberBullet(AutoNumberScheme.AlphaLowerCaseParenR, 1);
        TextShapeModel shape = shape(0, 0, 4, 2, new String[] { "Dot", "One", "Two", "Sub", "Sub", "Three" }, run(1200),
                new Defaults[] { dot, paragraph(0, arabic), paragraph(0, arabic), paragraph(1, letters),
                        paragraph(1, letters), paragraph(0, arabic) });
        TextShapeView view = view(shape, bitmap());
        assertEquals(java.util.Arrays.asList("\u25CF", "1.", "2.", "a)", "b)", "3."), bullets(view, shape));
        // the text after a bullet starts at the left margin
        assertEquals(px(0.25), view.textLayout.getLines().get(0).getIndent(), 1);

        AutoNumberBullet roman = new AutoNumberBullet(AutoNumberScheme.RomanUpperCasePeriod, 1);
        TextShapeModel romans = shape(0, 0, 4, 2, new String[] { "One", "Two", "Three", "Four" }, run(1200),
                new Defaults[] { paragraph(0, roman), paragraph(0, roman), paragraph(0, roman), paragraph(0, roman) });
        assertEquals(java.util.Arrays.asList("I.", "II.", "III.", "IV."), bullets(view(romans, bitmap()), romans));
    }

    @Test
    public void alignmentAndAnchoringPlaceTheLines() {
        Bitmap bitmap = bitmap();
        int[] left = new int[3];
        int[] right = new int[3];
        TextAlignment[] alignments = { TextAlignment.Left, TextAlignment.Center, TextAlignment.Right };
        for (int i = 0; i < 3; i++) {
            Defaults paragraph = new Defaults();
            paragraph.put(205, FillFactory.of(alignments[i]));
            view(shape(0.5, 0.25, 3, 1.5, new String[] { "Sales" }, run(1400), new Defaults[] { paragraph }), bitmap);
            left[i] = ink(bitmap).left;
            right[i] = ink(bitmap).right;
        }
        assertTrue(left[0] < px(0.7) && left[1] > left[0] + px(1) && left[2] > left[1] + px(1));
        // right-aligned text ends at the right inset, centred text sits in the middle
        assertTrue(right[2] + " " + px(3.4), Math.abs(right[2] - px(3.4)) <= 6);
        assertTrue(Math.abs(left[1] + right[1] - 2 * px(2)) <= 4);

        TextShapeModel bottom = shape(0.5, 0.25, 3, 1.5, new String[] { "Sales" }, run(1400), null);
        bottom.getBodyData().set(TextBodyProperties.ANCHOR, FillFactory.of(TextAnchor.Bottom));
        view(bottom, bitmap);
        Rect ink = ink(bitmap);
        assertTrue(ink.toString(), ink.top > px(1.25) && ink.bottom <= px(1.7));
    }

    @Test
    public void placeholderKeepsItsOwnInsetAndTakesTheAnchorItLacks() {
        TextShapeModel layout = shape(0.5, 0.25, 3, 1.5, new String[] { "Sales" }, run(1400), null);
        layout.getBodyData().set(TextBodyProperties.LEFT_INSET, IntValue.of(2, (int) INCH));
        layout.getBodyData().set(TextBodyProperties.ANCHOR, FillFactory.of(TextAnchor.Bottom));
        TextShapeModel own = shape(0.5, 0.25, 3, 1.5, new String[] { "Sales" }, run(1400), null);
        own.getBodyData().set(TextBodyProperties.LEFT_INSET, IntValue.of(2, 0));
        layout.setPlaceholder(new PlaceholderInfo(PlaceholderType.Body, null));
        own.setPlaceholder(layout.getPlaceholder());
        Bitmap bitmap = bitmap();
        TextShapeView view = view(own, bitmap);
        view.copyFrom(view(layout, bitmap));
        bitmap.eraseColor(Color.WHITE);
        view.drawWithTransform(new Canvas(bitmap));
        Rect ink = ink(bitmap);
        assertTrue(ink.toString(), ink.left < px(0.6) && ink.top > px(1.25));
    }

    @Test
    public void justifiedLinesReachTheInsetSoftBreaksBreakAndRightTabsEndAtTheirStop() {
        Bitmap bitmap = bitmap();
        Defaults justify = new Defaults();
        justify.put(205, FillFactory.of(TextAlignment.Justify));
        view(shape(0.5, 0.25, 2, 1.5, new String[] { LONG }, run(1400), new Defaults[] { justify }), bitmap);
        // the second line (the first is full anyway) ends at the right inset, as the paragraph goes on
        Rect second = ink(bitmap, 0, 0.5, 4, 0.7);
        assertTrue(second + " " + px(2.4), Math.abs(second.right - px(2.4)) <= 5);

        TextShapeView soft = view(shape(0.5, 0.25, 3, 1.5, new String[] { "Sales\u000bgrew" }, run(1400), null), bitmap);
        assertEquals(2, soft.textLayout.getLines().size());

        Defaults tabs = new Defaults();
        tabs.put(219, new TabStopList(Collections.singletonList(new TabStopValue((int) (2 * INCH), TabAlignment.Right))));
        view(shape(0.5, 0.25, 3, 1.5, new String[] { "A\tBBB" }, run(1400), new Defaults[] { tabs }), bitmap);
        assertTrue(ink(bitmap) + " " + px(2.6), Math.abs(ink(bitmap).right - px(2.6)) <= 3);

        // a tab to a stop at the right inset fills the line, so the word after it wraps
        tabs.put(219, new TabStopList(Collections.singletonList(new TabStopValue((int) (2.8 * INCH), TabAlignment.Left))));
        TextShapeView full = view(shape(0.5, 0.25, 3, 1.5, new String[] { "\tBBB" }, run(1400), new Defaults[] { tabs }), bitmap);
        assertEquals(2, full.textLayout.getLines().size());
    }

    @Test
    public void fortyParagraphsEachStartWhereTheLastEnds() {
        String[] texts = new String[40];
        java.util.Arrays.fill(texts, "Line");
        TextShapeModel shape = shape(0, 0, 4, 2, texts, run(200), null);
        for (int i = 0; i < 40; i++) {
            assertEquals(5 * i, shape.lookupStart(5 * i + 2, PropertyKind.ParagraphProperties));
            assertEquals(5, shape.lookupLength(5 * i, PropertyKind.ParagraphProperties));
        }
        assertEquals(40, view(shape, bitmap()).textLayout.getLines().size());
    }

    private static PropertyList cell(double width, CellSpan span) {
        PropertyList cell = new PropertyList();
        cell.set(501, IntValue.of(2, (int) (width * INCH)));
        cell.set(503, span);
        return cell;
    }

    /** Ink bounds within the rectangle given in inches. */
    private Rect ink(Bitmap bitmap, double l, double t, double r, double b) {
        Bitmap part = Bitmap.createBitmap(bitmap, px(l), px(t), px(r) - px(l), px(b) - px(t));
        return ink(part);
    }

    @Test
    public void mergedFirstRowSpansBothColumnsAndCellsHoldTheirText() {
        // row 0: one cell over both columns; row 1: "A" and a long word split inside its cell's margins
        String[] texts = { "Merged", "A", "Betagammadeltaepsilon" };
        PropertyList[] cells = { cell(2, new CellSpan(2, 1)), cell(1, null), cell(1, null) };
        TableModel table = new TableModel(new GeometryModel((long) (0.5 * INCH), (long) (0.25 * INCH), 2 * INCH,
                INCH, null, null, null));
        int end = 0;
        for (int i = 0; i < 3; i++) {
            table.add(texts[i] + "\r");
            end += texts[i].length() + 1;
            table.getPropertyList(PropertyKind.CharacterProperties).put(run(1400), end - 1);
            table.getPropertyList(PropertyKind.ParagraphProperties).put(new Defaults(), end - 1);
            table.getPropertyList(PropertyKind.TableCellProperties).put(cells[i], end - 1);
            if (i != 1) {
                PropertyList row = new PropertyList();
                row.set(521, IntValue.of(2, (int) (0.4 * INCH)));
                table.getPropertyList(PropertyKind.TableRowProperties).put(row, end - 1);
            }
        }
        table.getPropertyList(PropertyKind.TableProperties).put(new PropertyList(), end - 1);
        TableStyle style = new TableStyle();
        PropertyList header = new PropertyList();
        header.set(502, new SolidFill(ColorValue.of(0x0000FF)));
        style.put(TableStyle.Part.FirstRow, header);
        style.put(TableStyle.Part.WholeTable, TableStyle.DEFAULT.get(TableStyle.Part.WholeTable));
        table.getTableData().set(531, new ShapeRef(style));
        table.getTableData().set(532, BooleanValue.TRUE);

        Bitmap bitmap = bitmap();
        bitmap.eraseColor(Color.WHITE);
        SlideLayer layer = new SlideLayer(graphics, master, master.getShapes());
        layer.addShape(ShapeViewFactory.createView(graphics, master, table, layer));
        layer.draw(new Canvas(bitmap));

        // the header row is filled across both columns, with no border between them
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.5), px(0.3)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(2.2), px(0.3)));
        // row 1 has a border between its cells, and each cell holds its text inside it
        assertEquals(Color.BLACK, bitmap.getPixel(px(1.5), px(0.75)));
        Rect a = ink(bitmap, 0.52, 0.67, 1.48, 1.4);
        Rect b = ink(bitmap, 1.52, 0.67, 2.48, 1.4);
        assertTrue(a.toString(), a.width() > 0 && a.width() < px(0.3));
        // the split word takes lines, so the second row grows below its 0.4 inch
        assertTrue(b.toString(), b.width() > px(0.5) && b.height() > px(0.4) && b.right <= px(2.4) - px(1.52));
        assertEquals(Color.WHITE, bitmap.getPixel(px(2.55), px(1)));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportSlideOneDrawsItsTitleLineAboveItsThreeListLines() throws Exception {
        SlideView slide = new SlideShowNavigator(TextConversionTest.convert(folder)).navigateToSlide(graphics, 1);
        Bitmap bitmap = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(bitmap));
        // rows holding black text, in bands: the title's line, then one per list item
        List<Integer> bands = new ArrayList<Integer>();
        boolean inBand = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean dark = false;
            for (int x = 0; x < bitmap.getWidth() && !dark; x++) {
                int c = bitmap.getPixel(x, y);
                dark = Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80;
            }
            if (dark && !inBand) {
                bands.add(y);
            }
            inBand = dark;
        }
        assertEquals(bands.toString(), 4, bands.size());
        // the title lies in the top box (0.4 to 1.6 inch), the list in the one below
        assertTrue(bands + " " + px(1), bands.get(0) > px(0.4) && bands.get(0) < px(1.5) && bands.get(1) > px(2));
    }
}
