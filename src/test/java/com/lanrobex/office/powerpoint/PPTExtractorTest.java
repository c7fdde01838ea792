/*
 * Runs the binary presentation extractor over the report.ppt test resource and over copies changed
 * in memory, then checks the records and pictures left in a RecordStore. Each test goes through
 * extract, which sets up a fresh context with a temporary folder and a store, and adds listeners
 * that append to the shared events list. A test can therefore assert the exact order of extract
 * callbacks and stored chunks. Records are read back with record, and pictures by looking up a
 * DocumentChunk in the store. One test builds a property table by hand and parses it with
 * ShapeProperties directly, without the extractor.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.drawing.art.records.ShapeProperties;
import com.lanrobex.office.powerpoint.extract.ExtractListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;
import com.lanrobex.office.powerpoint.format.binary.record.text.StyleTextProps;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

public class PPTExtractorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both the store listener and the extract listener add to this list, so it holds their
     * callbacks interleaved in the order they happened; a test that extracts twice clears it in
     * between.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by extract; the tests read it only after extract has returned.
     */
    private RecordStore store;

    /**
     * The resource is copied to a real file because ExtractorFactory.create takes a File;
     * REPLACE_EXISTING is needed because newFile has already created the empty file.
     */
    private File sample() throws Exception {
        File file = folder.newFile("report.ppt");
        try (InputStream in = getClass().getResourceAsStream("/report.ppt")) {
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private void extract(Extractor extractor) throws Exception {
        // The context is given no source file; the extractor passed in decides what is read, and
        // temporary files go to a fresh folder under the rule.
        PPTContext context = new PPTContext(null);
        File temp = folder.newFolder();
        context.setTempFileManager(new TempFileManager(() -> temp));
        store = new RecordStore(context);
        // Each stored chunk is logged through toString, which the tests expect as "/:Name" with
        // the index appended for indexed chunks, for example "/:SlideContainer0".
        store.setListener(chunk -> events.add(chunk.toString()));
        extractor.setListener(new ExtractListener() {
            public void onExtractStart() { events.add("start"); }
            public void onExtractException(Exception e) { events.add("exception"); }
            public void onExtractCancel() { events.add("cancel"); }
            public void onExtractFinish() { events.add("finish"); }
        });
        // The assertions read events and the store right after this call, so extraction has ended
        // by the time it returns.
        extractor.extract(context, store);
    }

    /**
     * Index -1 addresses a chunk stored without an index, such as the document container; the cast
     * fails for pictures, which are PictureEntry instances.
     */
    private Record record(String name, int index) {
        return ((RecordEntry) store.get(new DocumentChunk("/", name, index))).getRecord();
    }

    @Test
    public void readsDocumentMastersSlidesInOrderAndPicture() throws Exception {
        extract(ExtractorFactory.create(sample()));

        // The document comes first, then the master, the slides in their order and the picture
        // last, all between start and finish.
        assertEquals(Arrays.asList("start", "/:DocumentContainer", "/:MainMasterContainer0", "/:SlideContainer0",
                "/:SlideContainer1", "/:SlideContainer2", "/:OliveArtPicture0", "finish"), events);
        DocumentRecord document = (DocumentRecord) record("DocumentContainer", -1);
        assertEquals(5760, document.getDocumentAtom().getSlideWidth());
        assertEquals(4320, document.getDocumentAtom().getSlideHeight());
        MasterRecord master = (MasterRecord) record("MainMasterContainer", 0);
        assertEquals(0xFFFFFF, master.getColorScheme().getColor(0));
        assertEquals(44, master.getTitleStyles().getEntries()[0].getCharacterProperties().getFontSize());

        SlideRecord first = (SlideRecord) record("SlideContainer", 0);
        // Element 0 of shapes is the group's own shape, so element 1 is the first real shape, the
        // title.
        ShapeText title = (ShapeText) shapes(first).get(1).find(ShapeText.TYPE);
        assertEquals("Quarterly Report", title.getTextChars().getData());
        SlideRecord second = (SlideRecord) record("SlideContainer", 1);
        assertTrue(second.getSlideAtom().followsMasterBackground());
        // the group's own shape, then rectangle, ellipse and picture
        assertEquals(4, shapes(second).size());
        assertEquals(1, second.getShapeInfo().getDrawing().getBackground().getShape().getShapeType());

        PictureEntry picture = (PictureEntry) store.get(new DocumentChunk("/", "OliveArtPicture", 0));
        assertEquals(PictureType.PNG, picture.getType());
        byte[] png = Files.readAllBytes(picture.getData().toPath());
        // The stored file begins with the PNG signature, so the picture data starts at its first
        // byte.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    /**
     * Every child of the slide's group container is cast, so this fails if the group holds
     * anything other than containers.
     */
    private static List<OfficeArtContainer> shapes(SlideRecord slide) {
        OfficeArtContainer group = (OfficeArtContainer) slide.getShapeInfo().getDrawing()
                .find(OfficeArtContainer.SPGR_CONTAINER);
        List<OfficeArtContainer> shapes = new ArrayList<>();
        for (Record child : group.getChildren()) {
            shapes.add((OfficeArtContainer) child);
        }
        return shapes;
    }

    @Test
    public void textRunsAndLevelStylesFollowTheirLengths() throws Exception {
        extract(ExtractorFactory.create(sample()));

        ShapeText body = (ShapeText) shapes((SlideRecord) record("SlideContainer", 0)).get(2).find(ShapeText.TYPE);
        String text = body.getTextChars().getData();
        assertEquals("Sales grew by 12 percent\rTwo new offices opened\rCosts stayed flat", text);
        StyleTextProps props = body.getStyleTextProps();
        // The runs are measured against the text, so its length is set before the run lists are
        // read.
        props.setTextLength(text.length());
        // one paragraph run and one character run per paragraph, each list covering text + 1
        assertEquals(3, props.getParagraphRuns().length);
        // Worked: 24 + 1, 22 + 1 and 17 + 1 characters per paragraph, counting the carriage
        // returns, sum to 66, one more than the 65-character text.
        assertEquals(25 + 23 + 18, text.length() + 1);
        // The last paragraph's 17 characters plus the extra one make 18, in both the paragraph
        // runs and the character runs.
        assertEquals(18, props.getParagraphRuns()[2].getLength());
        assertEquals(18, props.getCharacterRuns()[2].getLength());

        // styles of type 5 and above carry a level before each level's properties
        MasterRecord master = (MasterRecord) record("MainMasterContainer", 0);
        // This is the master's ColorList record of type 7; entry 4 is its fifth level.
        ColorList halfBody = (ColorList) master.find(ColorList.TYPE, 7);
        assertEquals(4, halfBody.getEntries()[4].getLevel());
        assertEquals(master.getBodyStyles().getEntries()[4].getParagraphProperties().getLeftMargin(),
                halfBody.getEntries()[4].getParagraphProperties().getLeftMargin());
        assertEquals(20, halfBody.getEntries()[4].getCharacterProperties().getFontSize());
    }

    @Test
    public void dibGetsBitmapFileHeaderAndCompressedMetafileIsInflated() throws Exception {
        // a 1x1 24-bit DIB: 40-byte info header and one padded row
        ByteBuffer dib = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The little-endian fields are, in order: header size 40, width 1, height 1, one plane, 24
        // bits per pixel, no compression and an image size of 4. The 4 pixel bytes stay zero:
        // three for the pixel and one of row padding.
        dib.putInt(40).putInt(1).putInt(1).putShort((short) 1).putShort((short) 24).putInt(0).putInt(4);
        byte[] wmf = "a metafile that deflates well, well, well, well".getBytes("US-ASCII");
        Deflater deflater = new Deflater();
        deflater.setInput(wmf);
        deflater.finish();
        byte[] packed = new byte[256];
        int packedLength = deflater.deflate(packed);
        // The buffer is sized exactly for two records, each an 8-byte header plus a body: 17 + 44
        // bytes for the bitmap and 50 + packedLength for the metafile.
        ByteBuffer pictures = ByteBuffer.allocate(8 + 17 + 44 + 8 + 50 + packedLength).order(ByteOrder.LITTLE_ENDIAN);
        // Each header is two shorts and a length that counts only the body; the bitmap body is 17
        // zero bytes followed by the DIB.
        pictures.putShort((short) (0x7A8 << 4)).putShort((short) 0xF01F).putInt(17 + 44).put(new byte[17]).put(dib.array());
        pictures.putShort((short) (0x216 << 4)).putShort((short) 0xF01B).putInt(50 + packedLength).put(new byte[16]);
        // The metafile body is 16 zero bytes, the inflated size, 24 zero bytes, the packed size
        // and two single bytes, which is 16 + 4 + 24 + 4 + 1 + 1 = 50 bytes before the deflated
        // data.
        pictures.putInt(wmf.length).put(new byte[24]).putInt(packedLength).put((byte) 0).put((byte) 0xFE);
        pictures.put(packed, 0, packedLength);
        File file = folder.newFile("dib.ppt");
        try (POIFSFileSystem fs = new POIFSFileSystem(Files.newInputStream(sample().toPath())); FileOutputStream out = new FileOutputStream(file)) {
            // Only the Pictures stream is replaced; the sample's other streams are kept, so the
            // file still extracts.
            fs.getRoot().createOrUpdateDocument("Pictures", new ByteArrayInputStream(pictures.array()));
            fs.writeFilesystem(out);
        }

        extract(ExtractorFactory.create(file));

        PictureEntry bitmap = (PictureEntry) store.get(new DocumentChunk("/", "OliveArtPicture", 0));
        assertEquals(PictureType.BMP, bitmap.getType());
        ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(bitmap.getData().toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', bmp.get(0));
        assertEquals('M', bmp.get(1));
        // A 14-byte file header is put in front of the 44-byte DIB, giving a file size of 58, and
        // the pixels start after both headers, at 14 + 40 = 54.
        assertEquals(14 + 44, bmp.getInt(2));
        assertEquals(14 + 40, bmp.getInt(10));
        // Picture chunks are indexed by their byte offset in the stream: the second record starts
        // at 8 + 17 + 44 = 69.
        PictureEntry metafile = (PictureEntry) store.get(new DocumentChunk("/", "OliveArtPicture", 8 + 17 + 44));
        assertEquals(PictureType.WMF, metafile.getType());
        // The deflated body comes back inflated to exactly the metafile bytes.
        assertArrayEquals(wmf, Files.readAllBytes(metafile.getData().toPath()));
    }

    @Test
    public void freeformArraysReadWholeWhetherTheirOpCountsTheHeaderOrNot() {
        // a polygon's 5 vertices (cbElem 0xFFF0: 4 bytes each), then move, 4 lines, close, end
        short[] vertices = {5, 5, (short) 0xFFF0, 0, 6000, 4000, 0, 8000, 6000, 4000, 3000, 0, 6000};
        // Three header shorts (4 elements, 4 allocated, 2 bytes each) and four 2-byte entries make
        // 14 bytes; the vertex array above is 6 + 5 × 4 = 26 bytes.
        short[] segments = {4, 4, 2, 0x4000, 0x0004, 0x6001, (short) 0x8000};
        // The declared sizes either leave out (0) or count (6) the 6-byte array header, and both
        // must yield the same bytes.
        for (int header : new int[] {0, 6}) {
            ByteBuffer table = ByteBuffer.allocate(8 + 12 + 26 + 14).order(ByteOrder.LITTLE_ENDIAN);
            table.putShort((short) 0x0023).putShort((short) ShapeProperties.TYPE).putInt(12 + 26 + 14);
            // Two 6-byte entries, each a short id with its top bit set and an int size; 20 and 8
            // are the element bytes of the two arrays, 5 × 4 and 4 × 2.
            table.putShort((short) 0x8145).putInt(header + 20).putShort((short) 0x8146).putInt(header + 8);
            for (short value : vertices) {
                table.putShort(value);
            }
            for (short value : segments) {
                table.putShort(value);
            }
            ShapeProperties props = new ShapeProperties(table.array(), 0, table.capacity());
            // Complex data starts after the 8-byte record header and 12 bytes of entries, at
            // offset 20; the vertices end at 46 and the segments at 60. Each array is fetched by
            // its id without the top bit.
            assertArrayEquals(Arrays.copyOfRange(table.array(), 20, 46), props.getComplexData(0x0145));
            assertArrayEquals(Arrays.copyOfRange(table.array(), 46, 60), props.getComplexData(0x0146));
        }
    }

    @Test
    public void damagedOrForeignFilesEndInException() throws Exception {
        File truncated = folder.newFile("truncated.ppt");
        // Cut to 12000 bytes, the file is still recognised, so create returns an extractor and the
        // failure only appears during extraction.
        Files.write(truncated.toPath(), Arrays.copyOf(Files.readAllBytes(sample().toPath()), 12000));
        extract(ExtractorFactory.create(truncated));
        // Finish still follows the exception, and no chunk is stored before the failure.
        assertEquals(Arrays.asList("start", "exception", "finish"), events);

        events.clear();
        File workbook = folder.newFile("book.xls");
        // A compound file that holds only a Workbook stream passes create but fails when
        // extracted.
        try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(workbook)) {
            fs.createDocument(new ByteArrayInputStream(new byte[64]), "Workbook");
            fs.writeFilesystem(out);
        }
        extract(ExtractorFactory.create(workbook));
        assertEquals(Arrays.asList("start", "exception", "finish"), events);

        File text = folder.newFile("notes.ppt");
        Files.write(text.toPath(), "not a presentation".getBytes("US-ASCII"));
        // A file that is not a compound file at all gets no extractor.
        assertNull(ExtractorFactory.create(text));
    }

    @Test
    public void cancelEndsInCancelWithoutRecords() throws Exception {
        Extractor extractor = ExtractorFactory.create(sample());
        // Cancelling before extract is called means no chunk is stored: only start, cancel and
        // finish are reported.
        extractor.cancel();
        extract(extractor);
        assertEquals(Arrays.asList("start", "cancel", "finish"), events);
    }
}
