/*
 * Converts the binary report.ppt into a PPTContext and checks the text models built from it, and
 * also drives TextStyleConverter directly on hand-built records. convert copies the resource to a
 * real file, extracts it into a RecordStore, then takes a converter from the same extractor and
 * converts into an editor controller; both listeners turn an exception into an AssertionError.
 * paragraphs reads a text shape back paragraph by paragraph from the run lengths and paragraph
 * properties stored by conversion. record and convertText assemble little-endian records byte by
 * byte, so one shape's text and style atoms convert without any file.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.bullet.BulletFormatter;
import com.lanrobex.office.powerpoint.converter.PropertyBuilder;
import com.lanrobex.office.powerpoint.converter.TextStyleConverter;
import com.lanrobex.office.powerpoint.extract.ConvertListener;
import com.lanrobex.office.powerpoint.extract.ExtractListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.PropertySet;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.view.layout.ParagraphNumbering;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TextConversionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Takes the folder as a parameter instead of using the rule field, so it needs no instance of
     * this class.
     */
    public static PPTContext convert(TemporaryFolder folder) throws Exception {
        // The extractor is given a File, so the classpath resource is first written to a real file
        // in the temporary folder.
        File file = folder.newFile("report.ppt");
        try (InputStream in = TextConversionTest.class.getResourceAsStream("/report.ppt")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        PPTContext context = new PPTContext(file);
        File temp = folder.newFolder();
        // A fresh subfolder per call holds this conversion's temporary files.
        context.setTempFileManager(new TempFileManager(() -> temp));
        RecordStore store = new RecordStore(null);
        Extractor extractor = ExtractorFactory.create(file);
        extractor.setListener(new ExtractListener() {
            public void onExtractStart() { }
            // Rethrowing as AssertionError makes any extraction failure fail the test rather than
            // only reaching the listener.
            public void onExtractException(Exception e) { throw new AssertionError(e); }
            public void onExtractCancel() { }
            public void onExtractFinish() { }
        });
        extractor.extract(context, store);
        // The converter comes from the extractor after extract has filled the store, and it
        // converts from that same store.
        com.lanrobex.office.powerpoint.convert.Converter converter = extractor.createConverter();
        converter.setListener(new ConvertListener() {
            public void onConvertStart() { }
            public void onConvertException(Exception e) { throw new AssertionError(e); }
            public void onConvertCancel() { }
            public void onConvertFinish() { }
        });
        converter.convert(EditorController.create(context), store);
        return context;
    }

    /** Each paragraph of the shape as its level, a space and its text. */
    static List<String> paragraphs(TextShapeModel shape) {
        List<String> paragraphs = new ArrayList<>();
        CharSequence text = shape.getTextBuffer();
        // start advances by each paragraph's run length, so the loop ends only if every length is
        // positive; for example "Quarterly Report" plus its one separator has length 17 and moves
        // start from 0 to 17.
        for (int start = 0; start < text.length();) {
            int length = shape.lookupLength(start, PropertyKind.ParagraphProperties);
            PropertyList properties = shape.getProperties(start, PropertyKind.ParagraphProperties);
            // trim drops the paragraph separator, so only the words follow the level and the
            // space.
            paragraphs.add(((NumberValue) properties.getValue(203)).getValue() + " "
                    + text.subSequence(start, start + length).toString().trim());
            start += length;
        }
        return paragraphs;
    }

    @Test
    public void slideOneHasItsTitleAndBulletParagraphsWithTheirLevels() throws Exception {
        PPTContext context = convert(folder);
        List<TextShapeModel> texts = new ArrayList<>();
        // Every shape on slide one is cast to a text shape, so a shape of another kind would fail
        // the test here.
        for (Iterator<ShapeModel> shapes = context.getSlideByIndex(1).getShapes().shapeIterator(); shapes.hasNext();) {
            texts.add((TextShapeModel) shapes.next());
        }
        assertEquals(2, texts.size());
        assertEquals(Arrays.asList("0 Quarterly Report"), paragraphs(texts.get(0)));
        assertEquals(Arrays.asList("0 Sales grew by 12 percent", "0 Two new offices opened", "0 Costs stayed flat"),
                paragraphs(texts.get(1)));
        // the title turns its bullet off; the list's bullets are on, in the bullet font's code
        assertTrue(texts.get(0).getProperties(0, PropertyKind.ParagraphProperties).getValue(218) instanceof NoBullet);
        // Offset 30 lies in the second paragraph: "Sales grew by 12 percent" plus one separator
        // covers offsets 0 to 24, so 30 is the sixth character of "Two new offices opened".
        PropertyList item = texts.get(1).getProperties(30, PropertyKind.ParagraphProperties);
        assertEquals('\uF095', ((CharBullet) item.getValue(218)).getCharacter());
        // which is StarBats' bullet
        ParagraphProperties paragraph = new ParagraphProperties(texts.get(1).getListStyle());
        // load reads the paragraph at offset 30 through the shape's list style, and
        // BulletFormatter maps its bullet to the text that is shown.
        paragraph.load(texts.get(1), 30);
        assertEquals("\u2022", BulletFormatter.formatBulletText(new ParagraphNumbering(), paragraph));
        // its own left margin is where the text starts; the bullet keeps the master level's indent 0
        assertEquals(215900, ((IntValue) item.getValue(201)).getValue());
        assertEquals(-215900, ((IntValue) item.getValue(204)).getValue());
        // line spacing 98 is a percent of the line
        assertEquals(1, ((IntValue) item.getValue(212)).getUnit());
        // The percentage is stored times 1000, so 98 becomes 98000.
        assertEquals(98000, ((IntValue) item.getValue(212)).getValue());
        assertEquals(1800, ((IntValue) texts.get(1).getProperties(30, PropertyKind.CharacterProperties).getValue(104)).getValue());
    }

    @Test
    public void masterLevelStylesKeepTheLineSpacingPercentAndTheTabSizeInEmu() throws Exception {
        PropertyList level = (PropertyList) ((ShapeRef) convert(folder).getSlideByIndex(1).getBodyStyle().get(805)).getValue();
        assertEquals(1, ((IntValue) level.getValue(212)).getUnit());
        assertEquals(98000, ((IntValue) level.getValue(212)).getValue());
        // half an inch
        assertEquals(457200, ((IntValue) level.getValue(206)).getValue());
    }

    /** A record: its version and instance, type and length, then the body. */
    private static ByteBuffer record(int version, int type, int length) {
        // The 8-byte header is a 16-bit version, a 16-bit type and a 32-bit body length; the
        // buffer comes back positioned at the body, whose bytes stay zero until put.
        return ByteBuffer.allocate(8 + length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) version).putShort((short) type).putInt(length);
    }

    /** "Hi" as a text box of the given placeholder type, with its style atom when styled. */
    private static TextShapeModel convertText(int placeholderType, boolean styled) {
        // Header and chars records are each 8 + 4 = 12 bytes; "Hi" in UTF-16LE fills exactly the 4
        // body bytes.
        ByteBuffer header = record(0, 3999, 4).putInt(placeholderType);
        ByteBuffer chars = record(0, 4000, 4).put("Hi".getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        // one paragraph run without properties, one character run whose colour is -1 (unset)
        ByteBuffer style = record(0, 4001, 22).putInt(3).putShort((short) 0).putInt(0)
                .putInt(3).putInt(0x40000).putInt(-1);
        // 24 is the two 12-byte records; the style record adds 8 header bytes plus its 22-byte
        // body, 30, so a styled box declares 54.
        int length = 24 + (styled ? 30 : 0);
        // The outer buffer holds exactly 8 + length bytes, so putting more than length bytes after
        // the header would overflow it.
        ByteBuffer box = record(0xF, 0xF00D, length).put(header.array()).put(chars.array());
        if (styled) {
            box.put(style.array());
        }
        // A 914400 by 914400 EMU frame, one inch square, gives the text its shape.
        TextShapeModel shape = new TextShapeModel(new GeometryModel(0L, 0L, 914400L, 914400L, null, null, null));
        TextStyleConverter converter = new TextStyleConverter(0, new HashMap<>());
        // the body's level style, one level without properties
        byte[] body = record(0x10, 4003, 10).putShort((short) 1).putInt(0).putInt(0).array();
        converter.setLevelStyles(new ColorList[] { new ColorList(body, 0, body.length) });
        // Collector and sinks all point into the shape, so conversion fills the shape's text
        // buffer and its character and paragraph property lists directly.
        converter.setTextCollector(shape);
        converter.setRunPropsSink(shape.getPropertyList(PropertyKind.CharacterProperties));
        converter.setParaPropsSink(shape.getPropertyList(PropertyKind.ParagraphProperties));
        // The ShapeText spans the whole box from offset 0, its header included: 8 + length bytes.
        converter.convert(new ShapeText(box.array(), 0, 8 + length), false);
        return shape;
    }

    @Test
    public void unsetTextColoursAndTextWithoutALevelStyleConvertWithoutProperties() {
        // a run colour of -1 is no colour, in the style atom and in the level styles alike
        PropertyList run = convertText(1, true).getProperties(0, PropertyKind.CharacterProperties);
        // assertSame requires the shared NONE constant itself, not merely an equal colour.
        assertSame(ColorValue.NONE, ((SolidFill) run.getValue(112)).getColor());
        PropertySet unset = new PropertySet(new byte[] { 0, 0, 4, 0, -1, -1, -1, -1 }, 0);
        // The same unset colour built as level properties comes out as DEFAULT rather than NONE,
        // so the two paths keep distinct results.
        PropertyList level = new PropertyBuilder(new HashMap<>(), null).buildProperties(0, 6, unset, null, null);
        assertSame(ColorValue.DEFAULT, ((SolidFill) level.getValue(107)).getColor());
        // a notes placeholder's text with neither style atom nor level style gets empty properties
        TextShapeModel notes = convertText(2, false);
        // Without a style atom the text still converts; only its properties stay empty, so this
        // key has no value.
        assertEquals("Hi", notes.getTextBuffer().toString());
        assertNull(notes.getProperties(0, PropertyKind.CharacterProperties).getValue(112));
    }
}
