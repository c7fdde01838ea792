/*
 * Tests the DocumentSession lifecycle with a builder wired to test stubs: a message provider, a
 * TempFileManager in a temporary folder, color 0 for every id, and a status listener. The latch is
 * released once by whichever arrives first, document ready or document exception, so a test can
 * wait for either. The ended flag shows whether onSessionEnded ran.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.TempFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DocumentSessionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Count 1, so one outcome releases any wait.
     */
    private final CountDownLatch outcome = new CountDownLatch(1);
    private Exception exception;
    /**
     * Set by onSessionEnded, which must run whether or not the document ever loaded.
     */
    private boolean ended;

    private DocumentSession session(File file) throws Exception {
        File temp = folder.newFolder();
        return new DocumentSessionBuilder(file).setMessageProvider(code -> "message " + code)
                .setTempFileManager(new TempFileManager(() -> temp)).setSystemColorProvider(id -> 0)
                .setSessionStatusListener(new DocumentSessionStatusListener() {
                    public void onSessionStarted() { }
                    public void onSessionEnded() { ended = true; }
                    public void onDocumentReady() { outcome.countDown(); }
                    public void onDocumentException(Exception e) { exception = e; outcome.countDown(); }
                }).build();
    }

    @Test
    public void damagedFileEndsInDocumentException() throws Exception {
        byte[] sample;
        try (InputStream in = getClass().getResourceAsStream("/report.ppt")) {
            sample = in.readAllBytes();
        }
        File file = folder.newFile("damaged.ppt");
        // Only the first 12000 bytes of the sample are written, and this must end in
        // onDocumentException within 20 s rather than in ready.
        Files.write(file.toPath(), Arrays.copyOf(sample, 12000));
        DocumentSession session = session(file);
        session.startSession();
        assertTrue(outcome.await(20, TimeUnit.SECONDS));
        assertTrue(exception != null);
        session.endSession();
        assertTrue(ended);
    }

    @Test
    public void endSessionBeforeTheConverterExists() throws Exception {
        File file = folder.newFile("report.ppt");
        try (InputStream in = getClass().getResourceAsStream("/report.ppt")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        DocumentSession session = session(file);
        // endSession with no startSession before it still reports the end, and the count staying 1
        // shows that neither ready nor exception was sent.
        session.endSession();
        assertTrue(ended);
        assertEquals(1, outcome.getCount());
    }
}
