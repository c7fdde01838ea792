package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.bullet.PictureIdRef;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.theme.MasterLayout;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.DuotoneFill;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.GradientAngle;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.TileGradientBuilder;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideViewTest {
    private static final long INCH = 914400;

    private PPTContext context;
    private EditorController editor;
    private SlideMaster master;
    private PictureIdRef layoutId;
    private GraphicsContext graphics;

    @Before
    public void setUp() {
        context = new PPTContext(new File("deck.ppt"));
        editor = EditorController.create(context);
        RecordTree properties = new RecordTree();
        properties.put(2202, IntValue.of(2, (int) (2 * INCH)));
        properties.put(2203, IntValue.of(2, (int) INCH));
        editor.applyShapeEdit(properties);
        ColorContext colors = new ColorContext(Collections.emptyMap(), new AndroidSystemColorProvider());
        MasterLayout theme = new MasterLayout(colors, Collections.<Fill>emptyList(), Collections.emptyList(),
                Collections.<Fill>emptyList());
        master = new SlideMaster(context, theme, new ShapeCollection());
        PictureIdRef masterId = context.getRegistry().lookup(PPTContext.primaryKey).create();
        editor.applyFillEdit(masterId, master);
        layoutId = context.getRegistry().lookup(PPTContext.primaryKey).create();
        editor.applyPictureEdit(layoutId, new SlideLayout(context, new ShapeCollection(), masterId));
        graphics = new PersentationView(RuntimeEnvironment.getApplication(), null).getGraphicsContext();
    }

    private Bitmap draw(ShapeCollection shapes) {
        editor.applyFormat(new Slide(context, shapes, layoutId, null));
        SlideView slide = new SlideShowNavigator(context).navigateToSlide(graphics, 1);
        Bitmap bitmap = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int px(double inches) {
        return (int) graphics.toPixels((long) (inches * INCH));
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
        assertEquals(Color.WHITE, bitmap.getPixel(px(1.95), px(0.95)));
    }

    @Test
    public void slantedLinearGradientRunsFromItsFirstColourToItsLast() {
        // 60 degrees on a 2:1 slide: steeply down and to the right
        master.setBackground(new Background(new TileGradientBuilder().addColor(ColorValue.of(0xFF0000)).addPosition(0)
                .addColor(ColorValue.of(0x0000FF)).addPosition(100000).setAngle(GradientAngle.of(3600000)).build()));

        Bitmap bitmap = draw(new ShapeCollection());

        int top = bitmap.getPixel(px(1), 1);
        int bottom = bitmap.getPixel(px(1), px(1) - 2);
        assertTrue(Integer.toHexString(top), Color.red(top) > 190 && Color.blue(top) < 65);
        assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 190 && Color.red(bottom) < 65);
    }

    @Test
    public void patternFillTilesItsForegroundAndBackground() {
        ShapeModel rect = new ShapeModel(new GeometryModel(0L, 0L, INCH, INCH, null, null, null));
        rect.setFill(new DuotoneFill(ColorPreset.Pct50, ColorValue.of(0xFF0000), ColorValue.of(0x0000FF)));
        ShapeCollection shapes = new ShapeCollection();
        shapes.add(rect);

        Bitmap bitmap = draw(shapes);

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
}
