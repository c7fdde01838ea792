/*
 * Rendering tests that build a small deck in memory, draw one slide at a time into a bitmap and
 * check pixel colours at points given in inches. setUp registers a master with an empty theme and
 * one layout that refers to it. slide() appends a slide on that layout and opens the newest one,
 * and draw() rasterises the view at its own size. Each draw adds another slide, so every slide in
 * a test shows the master's background as it stands at that moment.
 */
package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.PathGradientBuilder;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.GradientAngle;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.LinearGradientBuilder;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.powerpoint.property.type.TileFlip;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * Native graphics mode makes Canvas calls paint real pixels under Robolectric, and every getPixel
 * check here relies on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideViewTest {
    /**
     * English Metric Units per inch. Every position, size and line width here is given in this
     * unit before px turns it into pixels.
     */
    private static final long INCH = 914400;

    private PPTContext context;
    private EditorController editor;
    private SlideMaster master;
    /**
     * Every slide made by slide() uses this layout, which refers to master, so a background set on
     * master shows behind each test's shapes.
     */
    private ResourceId layoutId;
    private GraphicsContext graphics;

    @Before
    public void setUp() {
        context = new PPTContext(new File("deck.ppt"));
        editor = EditorController.create(context);
        RecordTree properties = new RecordTree();
        // Two lengths, 2 inch and 1 inch. The tests rely on a 2 by 1 inch page: the 2:1 slide of
        // the gradient test and the 320 by 160 px page of the tiling test.
        properties.put(2202, IntValue.of(2, (int) (2 * INCH)));
        properties.put(2203, IntValue.of(2, (int) INCH));
        editor.setRecordTree(properties);
        ColorContext colors = new ColorContext(Collections.emptyMap(), new AndroidSystemColorProvider());
        Theme theme = new Theme(colors, Collections.<Fill>emptyList(), Collections.emptyList(),
                Collections.<Fill>emptyList());
        master = new SlideMaster(context, theme, new ShapeCollection());
        // The master goes under masterId before the layout that is built with that id. Both ids
        // come from the registry's primary key.
        ResourceId masterId = context.getRegistry().lookup(PPTContext.primaryKey).create();
        editor.putMaster(masterId, master);
        layoutId = context.getRegistry().lookup(PPTContext.primaryKey).create();
        editor.putLayout(layoutId, new SlideLayout(context, new ShapeCollection(), masterId));
        graphics = new PresentationView(RuntimeEnvironment.getApplication(), null).getGraphicsContext();
    }

    /**
     * A new navigator each call sees the slide just added, and passing getSlideCount opens it, so
     * slide numbers count from 1.
     */
    private SlideView slide(ShapeCollection shapes) {
        editor.addSlide(new Slide(context, shapes, layoutId, null));
        return new SlideShowNavigator(context).navigateToSlide(graphics, context.getSlideCount());
    }

    private Bitmap draw(ShapeCollection shapes) {
        return draw(slide(shapes));
    }

    /**
     * An ARGB_8888 bitmap starts fully transparent, so where nothing paints, getPixel returns 0.
     * The rotation test expects this when the master has no background.
     */
    private static Bitmap draw(SlideView slide) {
        Bitmap bitmap = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Inches become EMU, then pixels, truncated to an int. At the 160 px per inch implied by the
     * 320 by 160 px page, px(1) is 160 and px(0.05) is 8.
     */
    private int px(double inches) {
        return (int) graphics.toPixels((long) (inches * INCH));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportSlideTwoDrawsItsBoxGradientAndPicture() throws Exception {
        Bitmap bitmap = ReportSlides.draw(folder, 2);

        // the green box from 0.79 inch, 3.15 by 1.97 inch, square-cornered, on the white page
        assertEquals(0xFF33AA33, bitmap.getPixel(px(2.4), px(1.8)));
        // 0.83, 0.83 lies 0.04 inch inside the box's corner at 0.79, so a rounded corner would
        // leave it white. The box spans 0.79 to 3.94 across, so 0.4 and 4.2 fall outside it.
        assertEquals(0xFF33AA33, bitmap.getPixel(px(0.83), px(0.83)));
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.4), px(1.8)));
        assertEquals(Color.WHITE, bitmap.getPixel(px(4.2), px(1.8)));
        // the ellipse, 4.72 to 8.66 inch across and 0.79 to 3.15 down: yellow at its top, blue at its bottom
        int top = bitmap.getPixel(px(6.69), px(0.83));
        // 6.69 is midway between 4.72 and 8.66. The two samples lie just inside the top and
        // bottom, and the loose thresholds accept colours partly blended toward the other stop.
        int bottom = bitmap.getPixel(px(6.69), px(3.1));
        assertTrue(Integer.toHexString(top), Color.red(top) > 230 && Color.green(top) > 180 && Color.blue(top) < 40);
        assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 180 && Color.red(bottom) < 40);
        // the 16 px checker stretched over 2.36 inch from 0.79, 3.94: cells of 0.3 inch, red first
        assertEquals(Color.RED, bitmap.getPixel(px(0.93), px(4.08)));
        // The check above falls in cell 0, 0. Here 1.22 is one cell across and 4.37 one cell down,
        // both blue. 3.0, 6.2 is 7.37 and 7.53 cells from 0.79, 3.94, which is cell 7, 7, and its
        // even sum gives red again.
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.22), px(4.08)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(0.93), px(4.37)));
        assertEquals(Color.RED, bitmap.getPixel(px(3.0), px(6.2)));
    }

    @Test
    public void drawsTheMasterBackgroundAndTheSlideShapes() {
        master.setBackground(new Background(new SolidFill(ColorValue.of(0xFFFFFF))));
        ShapeModel rect = new ShapeModel(new GeometryModel(0L, 0L, INCH, INCH, null, null, null));
        rect.setFill(new SolidFill(ColorValue.of(0x00FF00)));
        ShapeModel ellipse = new ShapeModel(new GeometryModel(INCH, 0L, INCH, INCH, null, null, null));
        ellipse.setGeometryInfo(new GeometryInfo("ellipse"));
        ellipse.setFill(new SolidFill(ColorValue.of(0x0000FF)));
        ShapeCollection shapes = new ShapeCollection();
        shapes.add(rect);
        shapes.add(ellipse);

        Bitmap bitmap = draw(shapes);

        assertEquals(Color.GREEN, bitmap.getPixel(px(0.05), px(0.05)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.5), px(0.5)));
        // the ellipse leaves the corners of its box to the background
        assertEquals(Color.WHITE, bitmap.getPixel(px(1.05), px(0.05)));
        // Both corner samples are 0.45 inch across and 0.45 down from the centre at 1.5, 0.5,
        // about 0.64 inch away. That is past the 0.5 inch radius, so the white background shows.
        assertEquals(Color.WHITE, bitmap.getPixel(px(1.95), px(0.95)));
    }

    /**
     * Angles count 60000 per degree, so 3600000 is 60 degrees. Stops at 0 and 100000 put red at
     * the start of the run and blue at its end.
     */
    @Test
    public void slantedLinearGradientRunsFromItsFirstColourToItsLast() {
        // 60 degrees on a 2:1 slide: steeply down and to the right
        master.setBackground(new Background(new LinearGradientBuilder().addColor(ColorValue.of(0xFF0000)).addPosition(0)
                .addColor(ColorValue.of(0x0000FF)).addPosition(100000).setAngle(GradientAngle.of(3600000)).build()));

        Bitmap bitmap = draw(new ShapeCollection());

        // Both samples lie on the column 1 inch across, one pixel below the top and two above the
        // bottom, near the ends of the run.
        int top = bitmap.getPixel(px(1), 1);
        int bottom = bitmap.getPixel(px(1), px(1) - 2);
        assertTrue(Integer.toHexString(top), Color.red(top) > 190 && Color.blue(top) < 65);
        assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 190 && Color.red(bottom) < 65);
    }

    @Test
    public void patternFillTilesItsForegroundAndBackground() {
        ShapeModel rect = new ShapeModel(new GeometryModel(0L, 0L, INCH, INCH, null, null, null));
        rect.setFill(new PatternFill(ColorPreset.Pct50, ColorValue.of(0xFF0000), ColorValue.of(0x0000FF)));
        ShapeCollection shapes = new ShapeCollection();
        shapes.add(rect);

        Bitmap bitmap = draw(shapes);

        // Only checks that both colours appear among the top-left 8 by 8 pixels, not where each
        // pattern bit falls.
        boolean red = false;
        boolean blue = false;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                red |= bitmap.getPixel(x, y) == Color.RED;
                blue |= bitmap.getPixel(x, y) == Color.BLUE;
            }
        }
        assertTrue(red && blue);
    }

    /**
     * Inches are truncated to EMU, and fill and line are set as given, null included. The last
     * three GeometryModel arguments stay null; the rotation test passes a rotation in the fifth
     * and true in the sixth for a flip.
     */
    private static ShapeModel shape(double x, double y, double w, double h, Fill fill, LineStyleInfo line) {
        ShapeModel shape = new ShapeModel(new GeometryModel((long) (x * INCH), (long) (y * INCH), (long) (w * INCH),
                (long) (h * INCH), null, null, null));
        shape.setFill(fill);
        shape.setLine(line);
        return shape;
    }

    private static ShapeCollection shapes(ShapeModel... shapes) {
        ShapeCollection collection = new ShapeCollection();
        for (ShapeModel shape : shapes) {
            collection.add(shape);
        }
        return collection;
    }

    /**
     * Cap, join and dash may be null, as most callers pass them; the fifth LineStyleInfo argument
     * is always null here.
     */
    private static LineStyleInfo line(int rgb, double inches, LineCap cap, LineJoin join, DashStyle dash) {
        return new LineStyleInfo(new SolidFill(ColorValue.of(rgb)), (long) (inches * INCH), cap, join, null, dash);
    }

    @Test
    public void rotatedAndFlippedShapesTurnAboutTheirCentres() {
        // a right triangle has its right angle at the bottom left; flipped, at the bottom right
        ShapeModel flipped = new ShapeModel(new GeometryModel(0L, 0L, INCH, INCH, null, true, null));
        flipped.setGeometryInfo(new GeometryInfo("rtTriangle"));
        flipped.setFill(new SolidFill(ColorValue.of(0x00FF00)));
        // a flat bar turned a quarter stands upright about its centre
        ShapeModel turned = new ShapeModel(new GeometryModel((long) (1.1 * INCH), (long) (0.4 * INCH),
                (long) (0.8 * INCH), (long) (0.2 * INCH), 5400000, null, null));
        turned.setFill(new SolidFill(ColorValue.of(0x0000FF)));

        Bitmap bitmap = draw(shapes(flipped, turned));

        // Flipped, the triangle fills x from 0.5 to 1 at half height, so 0.9 is green and 0.1
        // stays transparent. The bar 1.1 to 1.9 by 0.4 to 0.6, turned 5400000 (a quarter turn)
        // about 1.5, 0.5, covers 1.4 to 1.6 by 0.1 to 0.9. So 1.5, 0.15 is blue, and 1.2, 0.5,
        // inside the unturned bar, is empty.
        assertEquals(Color.GREEN, bitmap.getPixel(px(0.9), px(0.5)));
        assertEquals(0, bitmap.getPixel(px(0.1), px(0.5)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.5), px(0.15)));
        assertEquals(0, bitmap.getPixel(px(1.2), px(0.5)));
    }

    /**
     * Focus edges of 50000 on every side put the first stop at each shape's middle. The loop
     * samples each centre, expecting red, and a pixel two in from the top-left corner, expecting
     * blue.
     */
    @Test
    public void pathGradientsRunFromTheCentreToTheEdges() {
        // the first stop at the centre, the last at the corners
        ShapeModel circle = shape(0, 0, 1, 1, new PathGradientBuilder().setPathType(FillFactory.of(PathShadeType.Circle))
                .addColor(ColorValue.of(0xFF0000)).addPosition(0).addColor(ColorValue.of(0x0000FF)).addPosition(100000)
                .setLeft(Coordinate.of(50000)).setTop(Coordinate.of(50000)).setRight(Coordinate.of(50000))
                .setBottom(Coordinate.of(50000)).build(), null);
        ShapeModel rectangle = shape(1, 0, 1, 1, new PathGradientBuilder().setPathType(FillFactory.of(PathShadeType.Rectangle))
                .addColor(ColorValue.of(0xFF0000)).addPosition(0).addColor(ColorValue.of(0x0000FF)).addPosition(100000)
                .setLeft(Coordinate.of(50000)).setTop(Coordinate.of(50000)).setRight(Coordinate.of(50000))
                .setBottom(Coordinate.of(50000)).build(), null);

        Bitmap bitmap = draw(shapes(circle, rectangle));

        for (double x : new double[] {0, 1}) {
            int centre = bitmap.getPixel(px(x + 0.5), px(0.5));
            int edge = bitmap.getPixel(px(x) + 2, 2);
            assertTrue(x + " " + Integer.toHexString(centre), Color.red(centre) > 190 && Color.blue(centre) < 65);
            assertTrue(x + " " + Integer.toHexString(edge), Color.blue(edge) > 190 && Color.red(edge) < 65);
        }
    }

    /**
     * Writes the bitmap as a PNG temp file, deleted when the JVM exits, and registers it under a
     * new secondary-key id. That id is what a FillStyle refers to; PNG ignores the quality
     * argument.
     */
    private ResourceId picture(Bitmap picture) throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResourceId id = context.getRegistry().lookup(PPTContext.secondaryKey).create();
        editor.putPicture(id, new FilePictureData(context, file, PictureType.PNG));
        return id;
    }

    /**
     * The 2 by 2 pixels run row by row, so the left column is red and the right blue. Stretched
     * over 0 to 1 inch, 0.2 is red and 0.8 blue. Tiled at scales of 100000 from the top left,
     * small tiles repeat, so ten pixels from 1.8 inch meet both colours.
     */
    @Test
    public void pictureFillsStretchOrTile() throws Exception {
        // a picture 2 px wide, red then blue
        ResourceId id = picture(Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE, Color.RED, Color.BLUE}, 2, 2,
                Bitmap.Config.ARGB_8888));
        ShapeModel stretched = shape(0, 0, 1, 1, new FillStyle(id, null, (CropRect) null), null);
        ShapeModel tiled = shape(1, 0, 1, 1, new FillStyle(id, null, new TileSettings(FillFactory.of(TileFlip.None),
                FillFactory.of(AnchorPosition.TopLeft), Coordinate.of(0), Coordinate.of(0), IntValue.of(1, 100000),
                IntValue.of(1, 100000))), null);

        Bitmap bitmap = draw(shapes(stretched, tiled));

        assertEquals(Color.RED, bitmap.getPixel(px(0.2), px(0.5)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(0.8), px(0.5)));
        // tiles a few pixels wide repeat across the shape
        boolean red = false;
        boolean blue = false;
        for (int x = px(1.8); x < px(1.8) + 10; x++) {
            red |= bitmap.getPixel(x, px(0.5)) == Color.RED;
            blue |= bitmap.getPixel(x, px(0.5)) == Color.BLUE;
        }
        assertTrue(red && blue);
    }

    @Test
    public void tilesOfAPictureLargerThanTheirAreaAlignByTheirDrawnSize() throws Exception {
        // 480 by 240 px in quarters, red, blue over green, white: loaded at the slide's 320 by 160 px, and
        // tiled at a quarter of its 800 by 400 px at 160 dpi, the last tile from 120, 60 to the corner
        Bitmap quarters = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2,
                Bitmap.Config.ARGB_8888);
        // Tiles anchor at the bottom right with scales of 25000, the quarter described above.
        FillStyle fill = new FillStyle(picture(Bitmap.createScaledBitmap(quarters, 480, 240, false)), null,
                new TileSettings(FillFactory.of(TileFlip.None), FillFactory.of(AnchorPosition.BottomRight),
                        Coordinate.of(0), Coordinate.of(0), IntValue.of(1, 25000), IntValue.of(1, 25000)));
        master.setBackground(new Background(fill));

        // The same fill is drawn as the background alone, as a ShapeModel covering the page and as
        // a BitmapFillShape covering it, and all three must agree.
        for (Bitmap bitmap : new Bitmap[] {draw(new ShapeCollection()), draw(shapes(shape(0, 0, 2, 1, fill, null))),
                draw(shapes(new BitmapFillShape(new GeometryModel(0L, 0L, 2 * INCH, INCH, null, null, null), fill)))}) {
            // The last 200 by 100 px tile starts at 120, 60, with 100 by 50 px quarters. 208, 80
            // is offset 88, 20, in the red quarter; 248, 120 is offset 128, 60, in the white one.
            assertEquals(Color.RED, bitmap.getPixel(px(1.3), px(0.5)));
            assertEquals(Color.WHITE, bitmap.getPixel(px(1.55), px(0.75)));
        }
    }

    @Test
    public void arcsBackOrPastAFullTurnEndWhereTheNextStarts() {
        master.setBackground(new Background(new SolidFill(ColorValue.of(0xFFFFFF))));
        // circles on 100 by 100: from 0 degrees back to -135 and on to 0; from 270 on to 500 and on to 270
        ShapeModel back = shape(0, 0, 1, 1, new SolidFill(ColorValue.of(0x0000FF)), null);
        // MoveTo(100, 50) is at 0 degrees. The first arc sweeps -135 to 225, and the second sweeps
        // -225 back to 0: one full turn backward.
        back.setGeometryInfo(new GeometryInfo(Collections.singletonList(new GeometryPath(Arrays.asList(
                new MoveTo(100, 50), new ArcTo(50, 50, 0, -135 * 60000), new ArcTo(50, 50, 225 * 60000, -225 * 60000)),
                100, 100, PathFillMode.Norm, false))));
        ShapeModel past = shape(1, 0, 1, 1, new SolidFill(ColorValue.of(0x0000FF)), null);
        // MoveTo(50, 0) is the top, 270 degrees. 230 on ends at 500, the same point as 140, where
        // the second arc starts and sweeps 130 back to 270: one full turn forward.
        past.setGeometryInfo(new GeometryInfo(Collections.singletonList(new GeometryPath(Arrays.asList(
                new MoveTo(50, 0), new ArcTo(50, 50, 270 * 60000, 230 * 60000), new ArcTo(50, 50, 140 * 60000, 130 * 60000)),
                100, 100, PathFillMode.Norm, false))));

        Bitmap bitmap = draw(shapes(back, past));

        // 0.2, 0.6 is 20, 60 in each 100 by 100 path, about 32 units from the centre 50, 50. It
        // lies inside the radius of 50, so each arc pair must close a filled circle.
        assertEquals(Color.BLUE, bitmap.getPixel(px(0.2), px(0.6)));
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.2), px(0.6)));
    }

    @Test
    public void aNewFillDropsThePatternsColoursAndAViewDrawsItsSlideAtItsOwnOrigin() {
        master.setBackground(new Background(new PatternFill(ColorPreset.Pct50, ColorValue.of(0x00FF00),
                ColorValue.of(0x00FF00))));
        SlideView slide = slide(new ShapeCollection());
        assertEquals(Color.GREEN, draw(slide).getPixel(1, 1));
        slide.setFill(new LinearGradientBuilder().addColor(ColorValue.of(0xFF0000)).addPosition(0)
                .addColor(ColorValue.of(0xFF0000)).addPosition(100000).setAngle(GradientAngle.of(0)).build(), null);
        // A gradient with two red stops is red everywhere, so green here would mean the pattern's
        // colours were still in use after setFill.
        assertEquals(Color.RED, draw(slide).getPixel(1, 1));

        // laid out at 1 inch across and down in its parent
        PresentationView view = new PresentationView(RuntimeEnvironment.getApplication(), null);
        // The view is laid out as a 2 by 1 inch box at 1, 1 inch. Red at pixel 1, 1 of a bitmap
        // that size shows the slide drawn at the view's origin.
        view.setContentView(slide);
        view.layout(px(1), px(1), px(3), px(2));
        Bitmap bitmap = Bitmap.createBitmap(px(2), px(1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }

    @Test
    public void placeholderColoursTakeTheirOwnReferenceColours() {
        // a fill reference colour and no line reference colour
        ShapeModel referred = shape(0, 0, 1, 1, new SolidFill(ColorValue.PLACEHOLDER),
                new LineStyleInfo(new SolidFill(ColorValue.PLACEHOLDER), INCH / 20, null, null, null, null));
        // Fill reference 1 carries green, so the placeholder fill resolves to it. The line's 0.05
        // inch edge lies far from the 0.5, 0.5 sample.
        referred.setFillRef(1, ColorValue.of(0x00FF00));

        assertEquals(Color.GREEN, draw(shapes(referred)).getPixel(px(0.5), px(0.5)));
    }

    @Test
    public void noFillAndNoLineLeaveThePageAndAlphaBlendsWithIt() {
        master.setBackground(new Background(new SolidFill(ColorValue.of(0xFFFFFF))));
        Fill half = new SolidFill(ColorValue.of(0xFF0000));
        // 50000 is half opacity. Over white, red stays 255 while green falls to about 255 / 2,
        // hence the check near 128 with a margin of 4.
        half.setAlpha(IntValue.of(1, 50000));
        ShapeModel empty = shape(0.1, 0.1, 0.8, 0.8, NoFill.getInstance(),
                new LineStyleInfo(NoFill.getInstance(), (long) (0.1 * INCH), null, null, null, null));

        Bitmap bitmap = draw(shapes(empty, shape(1, 0, 1, 1, half, null)));

        // The empty shape spans 0.1 to 0.9; both its centre and its outline at x 0.1 stay white.
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.5), px(0.5)));
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.1), px(0.5)));
        int pink = bitmap.getPixel(px(1.5), px(0.5));
        assertEquals(Integer.toHexString(pink), 255, Color.red(pink));
        assertTrue(Integer.toHexString(pink), Math.abs(Color.green(pink) - 128) < 4);
    }

    @Test
    public void linesTakeTheirColourWidthAndDashes() {
        master.setBackground(new Background(new SolidFill(ColorValue.of(0xFFFFFF))));
        ShapeModel framed = shape(0.2, 0.2, 0.6, 0.6, NoFill.getInstance(), line(0x0000FF, 0.1, null, null, null));
        // A zero-height line preset draws a horizontal segment from 1.2 to 1.9 inch at 0.5 down.
        ShapeModel dashed = shape(1.2, 0.5, 0.7, 0, null, line(0xFF0000, 0.05, null, null, DashStyle.DASH));
        dashed.setGeometryInfo(new GeometryInfo("line"));

        Bitmap bitmap = draw(shapes(framed, dashed));

        // half the width lies outside the outline, half inside
        assertEquals(Color.BLUE, bitmap.getPixel(px(0.16), px(0.5)));
        // The outline at x 0.2 with width 0.1 covers 0.15 to 0.25, so 0.16 and 0.24 are blue and
        // 0.13 and 0.27 white.
        assertEquals(Color.BLUE, bitmap.getPixel(px(0.24), px(0.5)));
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.13), px(0.5)));
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.27), px(0.5)));
        // dashes of 4 widths, gaps of 3: 0.2 inch red, 0.15 inch white
        assertEquals(Color.RED, bitmap.getPixel(px(1.3), px(0.5)));
        // From 1.2 the dashes run 1.2 to 1.4, then a gap 1.4 to 1.55, then 1.55 to 1.75. So 1.3
        // and 1.65 are red and 1.475, mid gap, white.
        assertEquals(Color.WHITE, bitmap.getPixel(px(1.475), px(0.5)));
        assertEquals(Color.RED, bitmap.getPixel(px(1.65), px(0.5)));
    }

    @Test
    public void capsReachPastTheEndsAndJoinsShapeTheCorners() {
        master.setBackground(new Background(new SolidFill(ColorValue.of(0xFFFFFF))));
        ShapeModel flat = shape(0.2, 0.2, 0.6, 0, null, line(0xFF0000, 0.2, LineCap.Flat, null, null));
        flat.setGeometryInfo(new GeometryInfo("line"));
        ShapeModel square = shape(0.2, 0.7, 0.6, 0, null, line(0xFF0000, 0.2, LineCap.Square, null, null));
        square.setGeometryInfo(new GeometryInfo("line"));
        ShapeModel mitred = shape(1.2, 0.2, 0.2, 0.2, NoFill.getInstance(), line(0x0000FF, 0.2, null, LineJoin.Miter, null));
        ShapeModel bevelled = shape(1.7, 0.2, 0.2, 0.2, NoFill.getInstance(), line(0x0000FF, 0.2, null, LineJoin.Bevel, null));

        Bitmap bitmap = draw(shapes(flat, square, mitred, bevelled));

        // Both lines start at x 0.2. 0.15 lies before that start, bare under a flat cap but within
        // the square cap's half-width extension of 0.1.
        assertEquals(Color.WHITE, bitmap.getPixel(px(0.15), px(0.2)));
        assertEquals(Color.RED, bitmap.getPixel(px(0.15), px(0.7)));
        // the outer corner point: filled by a mitre, cut off by a bevel
        assertEquals(Color.BLUE, bitmap.getPixel(px(1.12), px(0.12)));
        // The stroke reaches 0.1 inch out from each square's corner. The bevel cuts along x + y =
        // 1.8, from 1.6, 0.2 to 1.7, 0.1, and 1.62 + 0.12 = 1.74 lies beyond that cut, so the
        // sample stays white. The mitre's 1.12, 0.12 is blue.
        assertEquals(Color.WHITE, bitmap.getPixel(px(1.62), px(0.12)));
    }
}
