/*
 * Drives PowerPointActivity under Robolectric with native graphics, opening report.ppt or edited
 * report.pptx copies through an ACTION_VIEW intent on a file URI. Each test waits with await,
 * which idles the main looper between polls, until the slide_loading view is gone or the activity
 * finishes. The tests then click the navigation, goto and zoom controls and read back the page
 * label, the PresentationView scale and offset, toasts and drawn pixels. Other tests cover
 * rotation, teardown of the session and its temporary files, and files the activity refuses.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrobex.office.powerpoint.document.IntRect;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PowerPointActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<PowerPointActivity> controller;
    private PowerPointActivity activity;

    /**
     * The bytes are written under the name report.ppt, so the activity sees a .ppt name whatever
     * they hold; newFile allows only one such call per test.
     */
    private void start(byte[] content) throws Exception {
        File file = folder.newFile("report.ppt");
        Files.write(file.toPath(), content);
        start(file);
    }

    private void start(File file) {
        // setup runs the activity through create, start, resume and visible, so its views exist
        // once this returns.
        controller = Robolectric.buildActivity(PowerPointActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        activity = controller.setup().get();
    }

    private static byte[] report() throws Exception {
        try (InputStream in = PowerPointActivityTest.class.getResourceAsStream("/report.ppt")) {
            return in.readAllBytes();
        }
    }

    private void open() throws Exception {
        start(report());
        // The slide_loading view changing to GONE marks the end of loading.
        await(() -> activity.findViewById(R.id.slide_loading).getVisibility() == View.GONE);
    }

    private void openPptx(File file) throws Exception {
        start(file);
        // The wait stops early if the activity gives up, and the test then fails at once instead
        // of polling until the limit.
        await(() -> activity.isFinishing() || activity.findViewById(R.id.slide_loading).getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
    }

    /**
     * This reuses PptxConverterTest's pptx editing helpers. The folder rule is not applied to a
     * bare instance, so this test's rule is lent to it.
     */
    private PptxConverterTest pptx() {
        PptxConverterTest pptx = new PptxConverterTest();
        pptx.folder = folder;
        return pptx;
    }

    /**
     * Returns the scale at which the whole slide fits the view, the smaller of the two ratios. For
     * example, a 1000 × 600 view and an 800 × 600 pixel slide give min(1.25, 1.0) = 1.0.
     */
    private double fit(View view) {
        GraphicsContext graphics = activity.presentationView.getGraphicsContext();
        IntRect size = activity.session.getPPTContext().getSlideSize();
        return Math.min(view.getWidth() / graphics.toPixels(size.getWidth()), view.getHeight() / graphics.toPixels(size.getHeight()));
    }

    private static void await(java.util.function.BooleanSupplier condition) throws Exception {
        // Polls at most 1500 times, about 20 ms apart or some 30 seconds in all, before the
        // assertion fails; the looper is idled each time so that posted work runs.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 1500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String page() {
        return ((TextView) activity.findViewById(R.id.slide_page)).getText().toString();
    }

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    private double scale() {
        return activity.presentationView.getGraphicsContext().getScale();
    }

    @Test
    public void opensOnTheFirstSlideFittedAndPagesToTheEnds() throws Exception {
        open();
        assertEquals("1/3", page());
        View view = activity.findViewById(R.id.slide_content);
        assertEquals(fit(view), scale(), 1e-3);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // Full alpha at the centre shows the slide was painted there.
        assertEquals(255, Color.alpha(shown.getPixel(view.getWidth() / 2, view.getHeight() / 2)));
        // On the first slide prev is disabled, yet a click still reaches it and shows the
        // no-previous toast.
        assertFalse(button(R.id.slide_navigate_prev).isEnabled());
        button(R.id.slide_navigate_prev).performClick();
        assertEquals(activity.getString(R.string.ppt_navigate_no_prev), ShadowToast.getTextOfLatestToast());

        button(R.id.slide_navigate_next).performClick();
        assertEquals("2/3", page());
        assertTrue(button(R.id.slide_navigate_prev).isEnabled());
        button(R.id.slide_navigate_next).performClick();
        assertEquals("3/3", page());
        assertFalse(button(R.id.slide_navigate_next).isEnabled());
        // Past the last slide, the no-next toast is shown and the page stays at 3, as the step
        // back to 2/3 confirms.
        button(R.id.slide_navigate_next).performClick();
        assertEquals(activity.getString(R.string.ppt_navigate_no_next), ShadowToast.getTextOfLatestToast());
        button(R.id.slide_navigate_prev).performClick();
        assertEquals("2/3", page());
    }

    private GotoDialog gotoDialog(String number) {
        button(R.id.slide_navigate_goto).performClick();
        GotoDialog dialog = (GotoDialog) ShadowDialog.getLatestDialog();
        // The number is typed straight into the dialog's input; the caller clicks the buttons.
        dialog.getGotoInput().setText(number);
        return dialog;
    }

    @Test
    public void goToShowsTheSlideOrTellsThereIsNone() throws Exception {
        open();
        GotoDialog dialog = gotoDialog("3");
        Button ok = (Button) dialog.findViewById(R.id.powerpoint_navigate_goto_positive_button);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        assertEquals("3/3", page());
        assertFalse(dialog.isShowing());

        // 4 is past the three slides, so a toast is shown and the page is unchanged.
        gotoDialog("4").findViewById(R.id.powerpoint_navigate_goto_positive_button).performClick();
        assertEquals(activity.getString(R.string.ppt_navigate_no_slide), ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", page());

        dialog = gotoDialog("1");
        Button cancel = (Button) dialog.findViewById(R.id.powerpoint_navigate_goto_negative_button);
        assertEquals(activity.getString(R.string.cancel), cancel.getText().toString());
        // Cancel leaves the typed 1 unused.
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("3/3", page());
    }

    @Test
    public void zoomStepsFromTheFitScaleAndStopsAtTheEnds() throws Exception {
        open();
        double fit = scale();
        assertEquals(0, activity.presentationView.getOffsetX());
        button(R.id.slide_zoom_in).performClick();
        // Each step is a quarter of the fit scale: fit × 1.25, then fit × 1.5, which is the upper
        // end.
        assertEquals(1.25 * fit, scale(), 1e-6);
        // larger than the view: it scrolls
        assertTrue(activity.presentationView.getOffsetX() > 0);
        button(R.id.slide_zoom_in).performClick();
        assertEquals(1.5 * fit, scale(), 1e-6);
        assertFalse(button(R.id.slide_zoom_in).isEnabled());
        // Five steps down from 1.5 pass through 1.25, 1.0, 0.75 and 0.5 to 0.25 × fit, the lower
        // end, which disables zoom out.
        for (int i = 0; i != 5; i++) {
            button(R.id.slide_zoom_out).performClick();
        }
        assertEquals(0.25 * fit, scale(), 1e-6);
        assertFalse(button(R.id.slide_zoom_out).isEnabled());
        assertTrue(button(R.id.slide_zoom_in).isEnabled());
    }

    private void touch() {
        // A single ACTION_DOWN at (5, 5) on slide_hidden shows the controls and restarts their
        // timer.
        activity.findViewById(R.id.slide_hidden).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void zoomControlsHideThreeSecondsAfterTheLastTouch() throws Exception {
        open();
        View controls = activity.findViewById(R.id.slide_zoom_control);
        // With no touch since opening, three seconds of idling hide the controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, controls.getVisibility());
        touch();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch();
        // The second touch restarted the timer. Four seconds after the first touch the controls
        // are still shown, and they go one second later, three seconds after the second touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, controls.getVisibility());
    }

    private void rotate() {
        // Switching to landscape and applying the change recreates the activity's views.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
    }

    @Test
    public void rotationKeepsTheSessionAndShowsTheCurrentSlide() throws Exception {
        open();
        button(R.id.slide_navigate_next).performClick();
        DocumentSession session = activity.session;
        TextView before = (TextView) activity.findViewById(R.id.slide_page);
        rotate();
        // The test waits for the page label because the current slide is shown again after the
        // change.
        await(() -> page().equals("2/3"));
        // The session object survives the change, while the page label is a new view.
        assertSame(session, activity.session);
        assertTrue(before != activity.findViewById(R.id.slide_page));
        View view = activity.findViewById(R.id.slide_content);
        assertEquals(fit(view), scale(), 1e-3);
    }

    @Test
    public void leavingEndsTheSessionAndRemovesItsTempFiles() throws Exception {
        open();
        DocumentSession session = activity.session;
        // An open document keeps its temporary files in the cache's ppt folder.
        File temp = new File(activity.getCacheDir(), "ppt");
        assertTrue(temp.list().length > 0);
        controller.pause().stop().destroy();
        // Destroying the activity clears the session's context and empties that folder.
        assertNull(session.getPPTContext());
        assertEquals(0, temp.list().length);
    }

    @Test
    public void fileOfAnotherTypeShowsTheMessageAndFinishes() throws Exception {
        File file = folder.newFile("notes.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerPointActivity.class);
        intent.setData(Uri.fromFile(file));

        // Only create is run; for a .txt file the toast and finish already happen within it.
        PowerPointActivity activity = Robolectric.buildActivity(PowerPointActivity.class, intent).create().get();

        assertEquals(activity.getString(R.string.ppt_file_extension_not_correct), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void damagedFileShowsTheMessageAndFinishes() throws Exception {
        // A report cut to 12000 bytes under a .ppt name opens and then fails while loading.
        start(Arrays.copyOf(report(), 12000));
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.ppt_file_access_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pptxPlaceholderWithAnUnsignedIndexOpensWithItsText() throws Exception {
        // idx is an unsigned int; writers give 4294967295 to such placeholders
        openPptx(pptx().edit("ppt/slides/slide1.xml", "<p:cNvPr id=\"39\" name=\"\"></p:cNvPr><p:cNvSpPr txBox=\"1\"/><p:nvPr/>",
                "<p:cNvPr id=\"39\" name=\"\"></p:cNvPr><p:cNvSpPr/><p:nvPr><p:ph type=\"body\" idx=\"4294967295\"/></p:nvPr>"));
        // The edit turned slide 1's text box into a body placeholder whose idx, 2^32 − 1, lies
        // beyond the range of a Java int; the slide still opens on page 1.
        assertEquals("1/3", page());
        // Slides are counted from 1, and the body placeholder is the slide's second shape.
        Iterator<ShapeModel> shapes = activity.session.getPPTContext().getSlideByIndex(1).getShapes().shapeIterator();
        shapes.next();
        TextShapeModel body = (TextShapeModel) shapes.next();
        assertEquals(PlaceholderType.Body, body.getPlaceholder().getType());
        assertTrue(body.getTextBuffer().toString().startsWith("Sales grew by 12 percent"));
    }

    @Test
    public void pptxWithNoBackgroundAnywhereIsDrawnOnWhite() throws Exception {
        openPptx(pptx().sample());
        View view = activity.findViewById(R.id.slide_content);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        GraphicsContext graphics = activity.presentationView.getGraphicsContext();
        IntRect size = activity.session.getPPTContext().getSlideSize();
        // a point of slide 1 that no shape covers, 200000 EMU in from its top left corner
        double scale = scale();
        // The slide is centred, so its left edge sits half the spare width in; 200000 EMU at the
        // current scale are then added. y is found the same way from the heights.
        int x = view.getLeft() + (int) ((view.getWidth() - scale * graphics.toPixels(size.getWidth())) / 2 + scale * graphics.toPixels(200000));
        int y = view.getTop() + (int) ((view.getHeight() - scale * graphics.toPixels(size.getHeight())) / 2 + scale * graphics.toPixels(200000));
        // Opaque white here shows that the missing background was painted white rather than left
        // as the bitmap's transparent start value.
        assertEquals(Color.WHITE, shown.getPixel(x, y));
    }
}
