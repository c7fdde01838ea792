/*
 * Tests extraction and conversion of the bundled report.ppt. convert() writes the sample into a
 * temporary folder and builds a PPTContext on it, extracts into the RecordStore that a test
 * passes, then converts while recording each converter event in order. Tests that pass an
 * anonymous RecordStore with contains overridden can cancel mid-way or hide a chunk. Setting
 * firstSlide first patches one byte of the copy before the context reads it.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.extract.ConvertListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PPTConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Converter callbacks in the order they arrived, for example "start", "cancel", "finish".
     */
    private final List<String> events = new ArrayList<>();
    private PPTContext context;
    /** When set, the DocumentAtom's first slide number is patched to it. */
    private Short firstSlide;
    private Converter converter;

    /**
     * Reads report.ppt into the store that store() makes, then converts it.
     */
    private void convert(RecordStore store) throws Exception {
        // sample() runs as the argument, so context is set before extract and createConverter use
        // it.
        Extractor extractor = ExtractorFactory.create(sample());
        extractor.setListener(new com.lanrobex.office.powerpoint.extract.ExtractListener() {
            public void onExtractStart() { }
            // Any extraction failure fails the test right away, so only conversion outcomes reach
            // events.
            public void onExtractException(Exception e) { throw new AssertionError(e); }
            public void onExtractCancel() { }
            public void onExtractFinish() { }
        });
        extractor.extract(context, store);
        // Stored in the field before convert runs, so a store override can cancel it.
        converter = extractor.createConverter();
        converter.setListener(new ConvertListener() {
            public void onConvertStart() { events.add("start"); }
            public void onConvertException(Exception e) { events.add("exception " + e); }
            public void onConvertCancel() { events.add("cancel"); }
            public void onConvertFinish() { events.add("finish"); }
        });
        converter.convert(EditorController.create(context), store);
    }

    private File sample() throws Exception {
        File file = folder.newFile("report.ppt");
        try (InputStream in = getClass().getResourceAsStream("/report.ppt")) {
            byte[] bytes = in.readAllBytes();
            if (firstSlide != null) {
                // the DocumentAtom's header, then firstSlideNum 32 bytes into its data
                int atom = new String(bytes, "ISO-8859-1").indexOf("\1\0\u00E9\3\u0028\0\0\0");
                // Only the low byte is written; a value such as 5 fits in it.
                bytes[atom + 40] = (byte) (short) firstSlide;
            }
            Files.write(file.toPath(), bytes);
        }
        // The context is made after the file is written, so it reads the patched copy.
        context = new PPTContext(file);
        File temp = folder.newFolder();
        context.setTempFileManager(new TempFileManager(() -> temp));
        return file;
    }

    private static List<ShapeModel> shapes(Iterator<ShapeModel> iterator) {
        List<ShapeModel> shapes = new ArrayList<>();
        iterator.forEachRemaining(shapes::add);
        return shapes;
    }

    @Test
    public void convertsMasterLayoutsSlidesAndShapes() throws Exception {
        convert(new RecordStore(null));

        assertEquals(Arrays.asList("start", "finish"), events);
        // 9144000 by 6858000 is a 4:3 slide.
        assertEquals(9144000, context.getSlideSize().getWidth());
        assertEquals(6858000, context.getSlideSize().getHeight());
        assertEquals(1, context.getRecordView().getFirstSlideNumber());
        assertTrue(context.getRecordView().getDefaultTextStyle().get(805) instanceof ShapeRef);
        assertEquals(3, context.getSlideCount());
        SlideMaster master = context.getSlideByIndex(1).getLayout().getMaster();
        for (int i = 1; i <= 3; i++) {
            Slide slide = context.getSlideByIndex(i);
            assertSame(master, slide.getLayout().getMaster());
            // every slide follows the master's background
            assertNull(slide.getBackground());
        }
        assertEquals(0xFFFFFFFF, ((SolidFill) master.getBackground().resolveFill(master.getTheme())).getColor()
                .toArgb(master.getColorScheme()));
        // title level 0 of the master: 44 pt
        Defaults title = (Defaults) ((ShapeRef) master.getTitleStyle().get(805)).getValue();
        assertEquals(4400, ((IntValue) ((PropertyList) ((ShapeRef) title.getValue(220)).getValue()).getValue(104)).getValue());
        // the master's title and body placeholders
        assertEquals(2, shapes(master.getShapes().shapeIterator()).size());

        List<ShapeModel> shapes = shapes(context.getSlideByIndex(2).getShapes().shapeIterator());
        assertEquals(3, shapes.size());
        ShapeModel rectangle = shapes.get(0);
        // anchor 454, 454, 2268, 1588 in master units
        assertEquals(720725, rectangle.getGeometryData().getX());
        assertEquals(2879725, rectangle.getGeometryData().getWidth());
        assertEquals(1800225, rectangle.getGeometryData().getHeight());
        assertEquals(0xFF33AA33, ((SolidFill) rectangle.getFill()).getColor().toArgb(null));
        ShapeModel ellipse = shapes.get(1);
        ShapeGeometry outline = ellipse.getGeometryInfo().getGeometry();
        // The outline is given a size before its path commands are read.
        outline.setSize(100, 50);
        assertTrue(outline.getPaths().get(0).getCommands().get(1) instanceof ArcTo);
        assertEquals(2, ((GradientFill) ellipse.getFill()).getColors().size());
        BitmapFillShape picture = (BitmapFillShape) shapes.get(2);
        assertEquals(PictureType.PNG, context.getPicture(picture.getFillData().getPictureId()).getType());
        // the slide's shapes are not placeholders, so its layout keeps none of them
        assertEquals(0, shapes(context.getSlideByIndex(2).getLayout().getShapes().shapeIterator()).size());
    }

    @Test
    public void firstSlideNumberIsReadAndCountsTheSlides() throws Exception {
        firstSlide = 5;
        convert(new RecordStore(null));

        assertEquals(5, context.getRecordView().getFirstSlideNumber());
        // Slide indexes start at the first slide number, so index 1 is empty and the first slide,
        // which has two shapes, is at index 5.
        assertNull(context.getSlideByIndex(1));
        assertEquals(2, shapes(context.getSlideByIndex(5).getShapes().shapeIterator()).size());
    }

    @Test
    public void slideTwosBoxAndSlideThreesTableCellsHoldTheirTexts() throws Exception {
        convert(new RecordStore(null));

        TextShapeModel box = (TextShapeModel) shapes(context.getSlideByIndex(2).getShapes().shapeIterator()).get(0);
        assertEquals(Arrays.asList("0 Green box"), TextConversionTest.paragraphs(box));
        // the table arrives as a group of text boxes, row by row, after the title
        List<String> texts = new ArrayList<>();
        for (ShapeModel shape : shapes(context.getSlideByIndex(3).getShapes().shapeIterator())) {
            texts.addAll(TextConversionTest.paragraphs((TextShapeModel) shape));
        }
        assertEquals(Arrays.asList("0 Table", "0 Region", "0 Sales", "0 North", "0 120"), texts);
    }

    @Test
    public void cancelBetweenSlidesEndsWithCancelThenFinish() throws Exception {
        convert(new RecordStore(null) {
            @Override
            public boolean contains(DocumentChunk chunk) {
                // The null check skips calls made before convert() has stored the converter.
                // Cancel is asked for when the store is checked for slide container 1.
                if (converter != null && chunk.equals(new DocumentChunk("/", "SlideContainer", 1))) {
                    converter.cancel();
                }
                return super.contains(chunk);
            }
        });

        assertEquals(Arrays.asList("start", "cancel", "finish"), events);
        // After the cancel only one slide is counted, and finish still follows cancel.
        assertEquals(1, context.getSlideCount());
    }

    @Test
    public void missingMasterEndsInExceptionThenFinish() throws Exception {
        convert(new RecordStore(null) {
            @Override
            public boolean contains(DocumentChunk chunk) {
                // Hiding the master container makes conversion report an exception, still followed
                // by finish, and leaves no slides.
                return !chunk.getName().equals("MainMasterContainer") && super.contains(chunk);
            }
        });

        assertEquals(3, events.size());
        assertTrue(events.get(1), events.get(1).startsWith("exception"));
        assertEquals("finish", events.get(2));
        assertEquals(0, context.getSlideCount());
    }
}
