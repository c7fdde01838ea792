/*
 * Runs the extractor over a pptx file and checks what it leaves in a RecordStore. extract wires
 * one shared events list to both the store's append callback and the extractor's lifecycle
 * listener, so the list holds chunk names and the words start, exception, cancel and finish in the
 * order they happen. The tests then read parsed parts back through part, follow relationships
 * between them, and compare stored picture data with the zip entry. A file that is not a zip must
 * still give start, exception and finish, with nothing appended.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.ITempFileStorageProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.RelationshipResolver;
import com.lanrobex.office.powerpoint.convert.SessionCallbacks;
import com.lanrobex.office.powerpoint.extract.ExtractListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;
import com.lanrobex.office.powerpoint.part.PartContext;
import com.lanrobex.office.powerpoint.schema.drawing.main.ThemeDocument;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.xml.model.PresentationDocument;
import com.lanrobex.office.powerpoint.xml.model.ShapeElement;
import com.lanrobex.office.powerpoint.xml.model.SlideDocument;

import com.google.common.io.ByteStreams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class PptxExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance per test, so this list starts empty each time; chunk names and
     * lifecycle words are interleaved in it.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Set by extract, and read by part and the tests, so extract must run first.
     */
    private RecordStore store;

    private void extract(File file) {
        final PPTContext context = new PPTContext(file);
        // Temporary files of the extraction go under the rule's folder root, which is removed
        // after the test.
        context.setTempFileManager(new TempFileManager(new ITempFileStorageProvider() {
            public File getTempDirectory() {
                return folder.getRoot();
            }
        }));
        store = new RecordStore(context);
        store.setListener(new SessionCallbacks() {
            public void onAppend(DocumentChunk chunk) {
                events.add(chunk.getName());
            }
        });
        Extractor extractor = ExtractorFactory.create(file);
        extractor.setListener(new ExtractListener() {
            public void onExtractStart() {
                events.add("start");
            }

            public void onExtractException(Exception exception) {
                events.add("exception");
            }

            public void onExtractCancel() {
                events.add("cancel");
            }

            public void onExtractFinish() {
                events.add("finish");
            }
        });
        // The assertions read events straight after this call, so they rely on the listener calls
        // having happened by the time it returns.
        extractor.extract(context, store);
    }

    private PartContext part(String name) {
        // Stored parts are keyed by a DocumentChunk of "/" and the part's absolute name, the same
        // name that onAppend records.
        return (PartContext) store.get(new DocumentChunk("/", name));
    }

    @Test
    public void storesThePartsOfReportPptx() throws Exception {
        File file = new File(getClass().getResource("/report.pptx").toURI());
        extract(file);
        assertEquals("start", events.get(0));
        assertEquals("finish", events.get(events.size() - 1));
        List<String> slides = new ArrayList<String>();
        // Only slide part names pass the prefix filter, so the check below covers which slides
        // were appended and in what order, ignoring other parts and lifecycle words.
        for (String name : events) {
            if (name.startsWith("/ppt/slides/")) {
                slides.add(name);
            }
        }
        assertEquals(Arrays.asList("/ppt/slides/slide1.xml", "/ppt/slides/slide2.xml",
                "/ppt/slides/slide3.xml"), slides);

        PartContext presentation = part("/ppt/presentation.xml");
        PresentationDocument doc = (PresentationDocument) presentation.getContent();
        assertEquals(9144000, doc.slideWidth);
        // The master is found through the presentation's relationship for its first master id, not
        // by a fixed path.
        PartContext master = part(RelationshipResolver.resolveTarget(presentation, doc.masterIds.get(0)));
        assertEquals(12, ((SlideDocument) master.getContent()).layoutIds.size());
        assertEquals("title", ((SlideDocument) master.getContent()).shapes.get(0).placeholderType);
        ThemeDocument theme = (ThemeDocument) part("/ppt/theme/theme1.xml").getContent();
        // The colour value is held as bytes and turned into a String to compare with the hex text.
        assertEquals("4f81bd", new String(theme.themeElements.colorScheme.accent1.srgbColor.value));
        assertEquals(3, theme.themeElements.formatScheme.fillStyles.items.size());

        PartContext slide2 = part("/ppt/slides/slide2.xml");
        List<ShapeElement> shapes = ((SlideDocument) slide2.getContent()).shapes;
        assertEquals("rect", shapes.get(0).properties.presetGeometry);
        assertEquals("33aa33", new String(shapes.get(0).properties.solidFill.srgbColor.value));
        assertEquals(2, shapes.get(1).properties.gradientFill.stopList.stops.size());
        assertEquals(5400000, shapes.get(1).properties.gradientFill.linear.angle);
        // The picture's embed id is resolved against slide2's own relationships to give the media
        // part name.
        String picture = RelationshipResolver.resolveTarget(slide2, shapes.get(2).blipFill.blip.embedId);
        assertEquals("/ppt/media/image1.png", picture);
        PictureEntry entry = (PictureEntry) store.get(new DocumentChunk("/", picture));
        ZipFile zip = new ZipFile(file);
        // The stored entry points to a file whose bytes must match the zip entry byte for byte.
        assertArrayEquals(ByteStreams.toByteArray(zip.getInputStream(zip.getEntry(
                "ppt/media/image1.png"))), Files.readAllBytes(entry.getData().toPath()));
        zip.close();
    }

    @Test
    public void aBrokenFileEndsWithExceptionAndFinish() throws Exception {
        File file = folder.newFile("broken.pptx");
        FileOutputStream out = new FileOutputStream(file);
        out.write("not a zip".getBytes());
        out.close();
        extract(file);
        // No chunk name may appear between exception and finish, so a failed open appends nothing,
        // yet finish still follows the exception.
        assertEquals(Arrays.asList("start", "exception", "finish"), events);
        assertNull(store.get(new DocumentChunk("/", "/")));
    }
}
