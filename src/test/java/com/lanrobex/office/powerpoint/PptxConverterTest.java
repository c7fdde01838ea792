/*
 * Converts report.pptx into a PPTContext in the same order a document session uses, then checks
 * the resulting model: slides, layouts, master, fills, the picture, colour maps, group placement,
 * custom paths and master text styles. convert sets up a context with a temporary folder and
 * Android system colours, extracts into a RecordStore, then takes the converter from the same
 * extractor and runs it with an EditorController. Variants of the file come from edit, which
 * rewrites one zip part by plain string replacement, so each test states only the XML it changes.
 * convert, sample and edit are public because PowerPointActivityTest reuses them with its own
 * folder.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanrobex.office.ITempFileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.convert.PptxConverter;
import com.lanrobex.office.powerpoint.extract.ConvertListener;
import com.lanrobex.office.powerpoint.extract.ExtractListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCommand;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import com.google.common.io.ByteStreams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * report.pptx read and converted as a session does it: extractor, store, converter, context.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptxConverterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only convert callbacks are added here; the extract listener records nothing.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Extraction runs to its end before the converter is taken from the same extractor; the cast
     * assumes a pptx file.
     */
    public PPTContext convert(File file) {
        PPTContext context = new PPTContext(file);
        context.setTempFileManager(new TempFileManager(new ITempFileStorageProvider() {
            public File getTempDirectory() {
                return folder.getRoot();
            }
        }));
        context.setSystemColorProvider(new AndroidSystemColorProvider());
        RecordStore store = new RecordStore(context);
        Extractor extractor = ExtractorFactory.create(file);
        extractor.setListener(new ExtractListener() {
            public void onExtractStart() {
            }

            public void onExtractException(Exception exception) {
            }

            public void onExtractCancel() {
            }

            public void onExtractFinish() {
            }
        });
        extractor.extract(context, store);
        PptxConverter converter = (PptxConverter) extractor.createConverter();
        converter.setListener(new ConvertListener() {
            public void onConvertStart() {
                events.add("start");
            }

            public void onConvertException(Exception exception) {
                events.add("exception " + exception);
            }

            public void onConvertCancel() {
                events.add("cancel");
            }

            public void onConvertFinish() {
                events.add("finish");
            }
        });
        // The converter fills the context it was extracted with, and the tests read that context
        // right after, so conversion has ended when convert returns.
        converter.convert(EditorController.create(context), store);
        return context;
    }

    public File sample() throws Exception {
        // The resource is turned into a File through its URI, which needs it to be an ordinary
        // file rather than an entry inside a jar.
        return new File(getClass().getResource("/report.pptx").toURI());
    }

    private static List<ShapeModel> shapes(SlideSource slide) {
        List<ShapeModel> list = new ArrayList<ShapeModel>();
        // The list keeps the iterator's order, which the tests rely on for their indexes.
        for (Iterator<ShapeModel> it = slide.getShapes().shapeIterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    @Test
    public void convertsTheSlidesOfReportPptxWithTheirLayoutsMasterFillsAndPicture() throws Exception {
        File file = sample();
        PPTContext context = convert(file);
        assertEquals(Arrays.asList("start", "finish"), events);
        assertEquals(3, context.getSlideCount());
        assertEquals(9144000, context.getSlideSize().getWidth());
        // Slides are numbered from 1.
        Slide first = context.getSlideByIndex(1);
        // slide 1 is on the title slide layout, slides 2 and 3 on another one; all share the master
        List<ShapeModel> titleLayout = shapes(first.getLayout());
        assertEquals(PlaceholderType.Title, titleLayout.get(0).getPlaceholder().getType());
        assertEquals(PlaceholderType.SubTitle, titleLayout.get(1).getPlaceholder().getType());
        assertNotSame(first.getLayout(), context.getSlideByIndex(2).getLayout());
        assertSame(context.getSlideByIndex(2).getLayout(), context.getSlideByIndex(3).getLayout());
        assertSame(first.getLayout().getMaster(), context.getSlideByIndex(3).getLayout().getMaster());

        List<ShapeModel> shapes = shapes(context.getSlideByIndex(2));
        ColorValue green = ((SolidFill) shapes.get(0).getFill()).getColor();
        // Each colour is resolved to ARGB through the first slide's scheme, and the sRGB values
        // come back with full alpha.
        assertEquals(0xFF33AA33, green.toArgb(first.getColorScheme()));
        GradientFill gradient = (GradientFill) shapes.get(1).getFill();
        assertEquals(0xFFFFCC00, gradient.getColors().get(0).toArgb(first.getColorScheme()));
        assertEquals(0xFF0066CC, gradient.getColors().get(1).toArgb(first.getColorScheme()));
        assertEquals(Arrays.asList(0, 100000), gradient.getPositions());
        assertEquals(5400000, gradient.getAngle().getValue());

        // The shape holds only a picture id; the file behind it is looked up in the context.
        FilePictureData picture = context.getPicture(((BitmapFillShape) shapes.get(2)).getFillData().getPictureId());
        assertEquals(PictureType.PNG, picture.getType());
        ZipFile zip = new ZipFile(file);
        // The picture file holds exactly the bytes of ppt/media/image1.png.
        assertArrayEquals(ByteStreams.toByteArray(zip.getInputStream(zip.getEntry("ppt/media/image1.png"))),
                Files.readAllBytes(picture.getFile().toPath()));
        zip.close();
    }

    private File editSlide2(String... edits) throws Exception {
        return edit("ppt/slides/slide2.xml", edits);
    }

    /**
     * A copy of report.pptx (or source) whose part has each pair's first text replaced by its second;
     * a part not there is added as the first pair's second text.
     */
    public File edit(String part, String... edits) throws Exception {
        return edit(sample(), part, edits);
    }

    public File edit(File source, String part, String... edits) throws Exception {
        // Each edited copy is a new temporary file under the folder, so one test may make several.
        File file = File.createTempFile("edited", ".pptx", folder.getRoot());
        ZipFile zip = new ZipFile(source);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = e.nextElement();
            byte[] bytes = ByteStreams.toByteArray(zip.getInputStream(entry));
            // Replacements run in order over the whole part, and String.replace changes every
            // occurrence. A later pair sees the text left by earlier ones, and a pair whose first
            // text is absent changes nothing.
            if (entry.getName().equals(part)) {
                String xml = new String(bytes, "UTF-8");
                // Edits must come in pairs; an odd count throws ArrayIndexOutOfBoundsException on
                // the missing second text.
                for (int i = 0; i < edits.length; i += 2) {
                    xml = xml.replace(edits[i], edits[i + 1]);
                }
                bytes = xml.getBytes("UTF-8");
            }
            // Entries are written fresh with only their names, so they get the output stream's
            // default compression.
            out.putNextEntry(new ZipEntry(entry.getName()));
            out.write(bytes);
        }
        // For a new part only edits[1] is written, and edits[0] is never read.
        if (zip.getEntry(part) == null) {
            out.putNextEntry(new ZipEntry(part));
            out.write(edits[1].getBytes("UTF-8"));
        }
        out.close();
        zip.close();
        return file;
    }

    @Test
    public void schemeColoursGoThroughTheSlidesColourMapAndTheirTransforms() throws Exception {
        // Four edits are made to slide 2: a background taken from the theme with accent2, a colour
        // map override, the gradient's first stop changed from yellow to bg2, and the green fill
        // changed to accent1 with luminance transforms.
        PPTContext context = convert(editSlide2(
                "<p:cSld>", "<p:cSld><p:bg><p:bgRef idx=\"1001\"><a:schemeClr val=\"accent2\"/></p:bgRef></p:bg>",
                "</p:cSld>", "</p:cSld><p:clrMapOvr><a:overrideClrMapping bg1=\"lt1\" tx1=\"dk1\" "
                        + "bg2=\"accent6\" tx2=\"dk2\"/></p:clrMapOvr>",
                "<a:srgbClr val=\"ffcc00\"/>", "<a:schemeClr val=\"bg2\"/>",
                "<a:srgbClr val=\"33aa33\"/>", "<a:schemeClr val=\"accent1\"><a:lumMod val=\"60000\"/>"
                        + "<a:lumOff val=\"40000\"/></a:schemeClr>"));
        GraphicsContext graphics = new PresentationView(RuntimeEnvironment.getApplication(), null)
                .getGraphicsContext();
        // Slide 2 is laid out at the graphics context's scale. SlideView's own declared draw is
        // then called by reflection to paint it into a bitmap of its size.
        SlideView slide = new SlideShowNavigator(context).navigateToSlide(graphics, 2);
        Bitmap bitmap = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        Method draw = SlideView.class.getDeclaredMethod("draw", Canvas.class);
        draw.setAccessible(true);
        draw.invoke(slide, new Canvas(bitmap));

        // the slide's own colour map puts bg2 on accent6 (the master's on lt2, EEECE1)
        Slide model = context.getSlideByIndex(2);
        GradientFill gradient = (GradientFill) shapes(model).get(1).getFill();
        // bg2 therefore resolves to accent6, F79646.
        assertEquals(0xFFF79646, gradient.getColors().get(0).toArgb(model.getColorScheme()));
        // bgRef 1001 is the theme's solid phClr background, phClr the bgRef's colour
        assertEquals(0xFFC0504D, bitmap.getPixel(1, 1));
        // accent1 4F81BD at 60 % luminance plus 40 % is PowerPoint's "lighter 40 %", 95B3D7
        int lighter = bitmap.getPixel((int) graphics.toPixels(3500000), (int) graphics.toPixels(2400000));
        // Alpha, red, green and blue are compared one byte at a time, each allowed to differ by 1.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(0xFF95B3D7 >>> shift & 0xFF, lighter >>> shift & 0xFF, 1);
        }
    }

    @Test
    public void groupChildrenArePlacedOnThePageAndKeepTheirCustomPaths() throws Exception {
        // A group with one child is appended to slide 2's shape tree; the child has a rotation, a
        // horizontal flip and a custom path.
        PPTContext context = convert(editSlide2("</p:spTree>", "<p:grpSp><p:nvGrpSpPr><p:cNvPr id=\"50\" name=\"\"/>"
                + "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr><a:xfrm><a:off x=\"1000\" y=\"2000\"/>"
                + "<a:ext cx=\"200\" cy=\"400\"/><a:chOff x=\"100\" y=\"100\"/><a:chExt cx=\"100\" cy=\"100\"/>"
                + "</a:xfrm></p:grpSpPr><p:sp><p:nvSpPr><p:cNvPr id=\"51\" name=\"\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm rot=\"5400000\" flipH=\"1\"><a:off x=\"150\" y=\"125\"/><a:ext cx=\"50\" cy=\"25\"/>"
                + "</a:xfrm><a:custGeom><a:pathLst><a:path w=\"2\" h=\"2\" fill=\"none\"><a:moveTo><a:pt x=\"0\" y=\"0\"/>"
                + "</a:moveTo><a:lnTo><a:pt x=\"2\" y=\"1\"/></a:lnTo><a:arcTo wR=\"1\" hR=\"1\" stAng=\"0\" "
                + "swAng=\"5400000\"/><a:close/></a:path></a:pathLst></a:custGeom></p:spPr></p:sp></p:grpSp></p:spTree>"));
        List<ShapeModel> shapes = shapes(context.getSlideByIndex(2));
        // The iterator gives the child at index 3, after slide 2's first three shapes, already in
        // page coordinates. The group scales x by 200 / 100 = 2 and y by 400 / 100 = 4. So x =
        // 1000 + (150 − 100) × 2 = 1100, y = 2000 + (125 − 100) × 4 = 2100, width = 50 × 2 = 100
        // and height = 25 × 4 = 100.
        GeometryModel place = shapes.get(3).getGeometryData();
        // the child space 100..200 is stretched onto the group's 1000..1200 and 2000..2400
        assertEquals(Arrays.asList(1100L, 2100L, 100L, 100L), Arrays.asList(place.getX(), place.getY(),
                place.getWidth(), place.getHeight()));
        // The rotation and flip are kept as written on the child.
        assertEquals(5400000, place.getRotation());
        assertEquals(true, place.isFlipHorizontal());
        ShapeGeometry geometry = shapes.get(3).getGeometryInfo().getGeometry();
        // The path is given a size before its commands are read; only the command types and the
        // arc's angle are checked afterwards.
        geometry.setSize(10, 10);
        GeometryPath path = geometry.getPaths().get(0);
        // fill="none" becomes PathFillMode.None.
        assertEquals(PathFillMode.None, path.getFillMode());
        List<Class<?>> commands = new ArrayList<Class<?>>();
        for (PathCommand command : path.getCommands()) {
            commands.add(command.getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(MoveTo.class, LineTo.class, ArcTo.class, ClosePath.class), commands);
        // The arc keeps its swAng exactly as given.
        assertEquals(5400000, ((ArcTo) path.getCommands().get(2)).getSwingAngle(), 0);
    }

    @Test
    public void masterTextStylesKeepTheParagraphAndRunPropertiesOfEachLevel() throws Exception {
        // A txStyles element is added at the end of the master. It holds a centred, bold title at
        // size 4400 in tx1, and a second body level with a margin, a negative indent, spacing
        // before, an en dash bullet and a decimal tab.
        PPTContext context = convert(edit("ppt/slideMasters/slideMaster1.xml", "</p:sldMaster>", "<p:txStyles>"
                + "<p:titleStyle><a:lvl1pPr algn=\"ctr\"><a:defRPr sz=\"4400\" b=\"1\"><a:solidFill>"
                + "<a:schemeClr val=\"tx1\"/></a:solidFill></a:defRPr></a:lvl1pPr></p:titleStyle><p:bodyStyle>"
                + "<a:lvl2pPr marL=\"742950\" indent=\"-285750\"><a:spcBef><a:spcPct val=\"20000\"/></a:spcBef>"
                + "<a:buChar char=\"\u2013\"/><a:tabLst><a:tab pos=\"914400\" algn=\"dec\"/></a:tabLst>"
                + "</a:lvl2pPr></p:bodyStyle></p:txStyles></p:sldMaster>"));
        SlideMaster master = context.getSlideByIndex(1).getLayout().getMaster();
        // Each style is a Defaults object reached through a ShapeRef at a fixed key, and the
        // level's run properties sit inside it as a PropertyList.
        Defaults title = (Defaults) ((ShapeRef) master.getTitleStyle().get(805)).getValue();
        assertEquals(TextAlignment.Center, ((FillFactory) title.getValue(205)).getValue());
        PropertyList run = (PropertyList) ((ShapeRef) title.getValue(220)).getValue();
        assertEquals(4400, ((IntValue) run.getValue(104)).getValue());
        assertEquals(BooleanValue.of(true), run.getValue(105));
        // tx1 resolves through the master's scheme to opaque black.
        assertEquals(0xFF000000, ((SolidFill) run.getValue(112)).getColor().toArgb(master.getColorScheme()));

        Defaults body = (Defaults) ((ShapeRef) master.getBodyStyle().get(806)).getValue();
        // marL and indent come through unchanged, with the indent still negative.
        assertEquals(742950, ((IntValue) body.getValue(201)).getValue());
        assertEquals(-285750, ((IntValue) body.getValue(204)).getValue());
        // spcPct is a share of the font height (unit 1), spcPts an absolute size (unit 3)
        assertEquals(1, ((IntValue) body.getValue(213)).getUnit());
        assertEquals('\u2013', ((CharBullet) body.getValue(218)).getCharacter());
        TabStopValue tab = ((TabStopList) body.getValue(219)).getStops().get(0);
        // The tab keeps its 914400 position, and dec becomes TabAlignment.Decimal.
        assertEquals(Arrays.asList(914400, TabAlignment.Decimal), Arrays.asList(tab.getPosition(), tab.getAlignment()));
    }
}
