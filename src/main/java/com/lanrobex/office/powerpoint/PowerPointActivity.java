/*
 * Shows a presentation file, taken from the intent's data Uri, one slide at a time with zoom and
 * navigation controls. onCreate sets the slide numbers to -1 and calls initViews. initViews wires
 * the buttons to small listener classes, then builds and starts a DocumentSession with Android
 * providers and this activity as its status listener. The session reports its outcome through
 * onDocumentReady or onDocumentException, which post SlideShowInitTask or FileAccessFailTask to
 * the UI thread. The static helpers give the listener classes access to navigation and zoom, and
 * each navigation helper ends in showSlide, which fits the slide to the view and applies
 * zoomPercent on top.
 */
package com.lanrobex.office.powerpoint;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.android.AndroidMessageProvider;
import com.lanrobex.office.powerpoint.android.AndroidSystemColorProvider;
import com.lanrobex.office.powerpoint.android.AndroidTempFileStorageProvider;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;

import java.io.File;
import java.util.Arrays;

public class PowerPointActivity extends Activity implements DocumentSessionStatusListener {

    DocumentSession session;
    SlideShowNavigator navigator;
    /**
     * currentSlide, firstSlide and lastSlide are slide numbers, -1 until a document is shown;
     * updateNavigationButtons treats -1 as not loaded.
     */
    int currentSlide;
    /**
     * Scale at which the whole slide fits the view; showSlide recomputes it and zoomPercent
     * multiplies it.
     */
    float fitScale;
    PresentationView presentationView;
    View zoomControl;
    int zoomPercent;
    /**
     * Must stay sorted ascending, since initSlideViews looks up zoomPercent with
     * Arrays.binarySearch.
     */
    static final int[] ZOOM_LEVELS = new int[]{25, 50, 75, 100, 125, 150};
    Button zoomOutButton;
    Button zoomInButton;
    long lastTouchTime;
    int firstSlide;
    int lastSlide;
    ImageView loadingImage;
    private Button gotoButton;
    private Button prevButton;
    private Button nextButton;
    private TextView pageText;
    private View hiddenView;

    private void showSlide(int index) {
        SlideView slide = this.navigator.navigateToSlide(this.presentationView.getGraphicsContext(), index);
        int slideWidth = slide.getRawWidth();
        int slideHeight = slide.getRawHeight();
        // Taking the smaller ratio keeps both dimensions inside the view: a 1600x900 slide in an
        // 800x600 view gives min(0.5, 0.667) = 0.5.
        this.fitScale = Math.min((float) this.presentationView.getWidth() / (float) slideWidth, (float) this.presentationView.getHeight() / (float) slideHeight);
        this.presentationView.setContentView(slide);
        applyZoom(this);
        // The page label reads currentSlide rather than index, so callers update currentSlide
        // first.
        this.pageText.setText(this.currentSlide + "/" + this.lastSlide);
        this.showZoomControl();
        this.updateNavigationButtons();
    }

    private void initViews(Uri intent) {
        this.presentationView = (PresentationView) findViewById(R.id.slide_content);
        this.loadingImage = (ImageView) findViewById(R.id.slide_loading);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.ppt_loading);
        anim.setInterpolator(new LinearInterpolator());
        this.loadingImage.startAnimation(anim);
        this.pageText = (TextView) findViewById(R.id.slide_page);
        this.zoomControl = this.findViewById(R.id.slide_zoom_control);
        this.hiddenView = this.findViewById(R.id.slide_hidden);
        this.hiddenView.setOnTouchListener(new ActivityTouchListener(this));
        this.prevButton = (Button) this.findViewById(R.id.slide_navigate_prev);
        this.prevButton.setOnClickListener(new PreviousSlideClickListener(this));
        this.nextButton = (Button) this.findViewById(R.id.slide_navigate_next);
        this.nextButton.setOnClickListener(new NextSlideClickListener(this));
        this.gotoButton = (Button) this.findViewById(R.id.slide_navigate_goto);
        this.gotoButton.setOnClickListener(new GoToSlideClickListener(this));
        this.zoomInButton = (Button) this.findViewById(R.id.slide_zoom_in);
        this.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        this.zoomOutButton = (Button) this.findViewById(R.id.slide_zoom_out);
        this.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // A session exists only when a configuration change reruns this method with a null Uri;
        // the slide show then restarts instead of reloading the file.
        // While the document still loads, SlideShowInitTask shows it once it is ready.
        if (this.session == null) {
            final Context applicationContext = this.getApplicationContext();
            final AndroidMessageProvider messageProvider = new AndroidMessageProvider(applicationContext);
            final TempFileManager tempFileManager = new TempFileManager(new AndroidTempFileStorageProvider(applicationContext));
            final AndroidSystemColorProvider systemColorProvider = new AndroidSystemColorProvider();
            final DocumentSessionBuilder sessionBuilder;
            // A failure anywhere from building to starting lands in the catch. It ends a session
            // that was already built, shows the exception's message and closes the activity.
            try {
                sessionBuilder = new DocumentSessionBuilder(new File(intent.getPath()));
                this.session = sessionBuilder.setMessageProvider(messageProvider).setTempFileManager(tempFileManager).setSystemColorProvider(systemColorProvider).setSessionStatusListener(this).build();

                this.session.startSession();
            } catch (Exception ex) {
                if (this.session != null) {
                    this.session.endSession();
                }
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } else if (this.navigator != null) {
            this.loadingImage.clearAnimation();
            this.loadingImage.setVisibility(View.GONE);
            new Thread(new SlideShowStartTask(this)).start();
        }
    }

    static void gotoSlide(PowerPointActivity activity, int slide) {
        if (activity.navigator != null) {
            // Both bounds are inclusive; a number outside them only shows a toast and keeps the
            // current slide.
            if (activity.firstSlide <= slide && activity.lastSlide >= slide) {
                activity.currentSlide = slide;
                activity.showSlide(slide);
            } else {
                Toast.makeText(activity, R.string.ppt_navigate_no_slide, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void showZoomControl() {
        this.zoomControl.setVisibility(View.VISIBLE);
        this.lastTouchTime = SystemClock.uptimeMillis();
        Handler mHandler = new Handler();
        // Each call posts another HideControlsTask to run 3000 ms later. new Handler() binds to
        // the calling thread's looper, so this must run on a thread that has one, such as the UI
        // thread.
        mHandler.postDelayed(new HideControlsTask(this), 3000L);
    }

    static void showPreviousSlide(PowerPointActivity activity) {
        if (activity.navigator != null) {
            // Moves back only while currentSlide is above firstSlide; the pre-decrement updates
            // currentSlide before showSlide reads it for the page label.
            if (activity.firstSlide < activity.currentSlide) {
                activity.showSlide(--activity.currentSlide);
            } else {
                Toast.makeText(activity, R.string.ppt_navigate_no_prev, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Enables the zoom buttons depending on the position in ZOOM_LEVELS
    static void updateZoomButtons(PowerPointActivity activity, int zoomIndex) {
        // With six levels, index 5 (150%) disables zoom-in and index 0 (25%) disables zoom-out. A
        // percent missing from the list gives a negative binarySearch result, which also disables
        // zoom-out.
        if (zoomIndex >= ZOOM_LEVELS.length - 1) {
            activity.zoomInButton.setEnabled(false);
        } else {
            activity.zoomInButton.setEnabled(true);
        }
        if (zoomIndex <= 0) {
            activity.zoomOutButton.setEnabled(false);
        } else {
            activity.zoomOutButton.setEnabled(true);
        }
    }

    final void updateNavigationButtons() {
        // Without a navigator or a known range, previous and goto are disabled and control falls
        // through to disable next as well. With a range, next stays enabled only while
        // currentSlide is below lastSlide.
        if (this.navigator != null && this.firstSlide != -1 && this.lastSlide != -1) {
            this.gotoButton.setEnabled(true);
            if (this.currentSlide > this.firstSlide) {
                this.prevButton.setEnabled(true);
            } else {
                this.prevButton.setEnabled(false);
            }

            if (this.currentSlide < this.lastSlide) {
                this.nextButton.setEnabled(true);
                return;
            }
        } else {
            this.prevButton.setEnabled(false);
            this.gotoButton.setEnabled(false);
        }

        this.nextButton.setEnabled(false);
    }

    static void showNextSlide(PowerPointActivity activity) {
        if (activity.navigator != null) {
            if (activity.lastSlide > activity.currentSlide) {
                // Pre-increment, as in showPreviousSlide, so the page label shows the new number.
                activity.showSlide(++activity.currentSlide);
            } else {
                Toast.makeText(activity, R.string.ppt_navigate_no_next, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Sets the zoom and navigation buttons for the loaded document.
    final void initSlideViews() {
        // With the default zoomPercent of 100 the search returns index 3, so both zoom buttons are
        // enabled.
        updateZoomButtons(this, Arrays.binarySearch(ZOOM_LEVELS, this.zoomPercent));
        this.updateNavigationButtons();
    }

    static void displaySlide(PowerPointActivity activity, int index) {
        activity.showSlide(index);
    }

    static void applyZoom(PowerPointActivity activity) {
        // The view scale is the fit scale times the zoom percentage: at 150% with fitScale 0.5 it
        // is 0.75.
        activity.presentationView.notifyScale(activity.zoomPercent * activity.fitScale / 100.0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating replaces every view, so initViews runs again to look them up and rewire
        // listeners. onCreate is not rerun, so the zoom and slide fields keep their values.
        this.setContentView(R.layout.powerpoint_main);
        this.initViews(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri intent = this.getIntent().getData();
        this.setContentView(R.layout.powerpoint_main);
        // Defaults are set before initViews starts the session: 100% zoom and no known slides
        // (-1).
        this.zoomPercent = 100;
        this.firstSlide = -1;
        this.lastSlide = -1;
        this.currentSlide = -1;
        this.initViews(intent);
        GoogleAnalyticsTracker tracker;
        // Any failure creating or starting the tracker leaves tracker null, so no events are sent.
        try {
            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.start(this.getString(R.string.unique_ip_property), this);
        } catch (SQLiteException ex) {
            tracker = null;
        } catch (Exception ex) {
            tracker = null;
        }
        // A path ending in pptx does not end in ppt, so each extension matches only one branch;
        // other paths send no event.
        if (tracker != null && intent != null) {
            if (intent.getPath().endsWith("ppt")) {
                tracker.trackEvent("OfficePPT-PPT", "click", "open ppt file");
            } else if (intent.getPath().endsWith("pptx")) {
                tracker.trackEvent("OfficePPT-PPTX", "click", "open pptx file");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // endSession blocks until both session tasks have stopped, then clears the session's temp
        // files.
        if (this.session != null) {
            this.session.endSession();
        }

        super.onDestroy();
    }

    @Override
    public void onDocumentException(Exception e) {
        // The exception is not shown, since the toast text is fixed. runOnUiThread moves the toast
        // and finish onto the UI thread, whichever thread the session calls from.
        this.runOnUiThread(new FileAccessFailTask(this));
    }

    @Override
    public void onDocumentReady() {
        // Called from DocumentSession.onConvertFinish with the session lock held; the slide show
        // setup is posted to the UI thread.
        this.runOnUiThread(new SlideShowInitTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSessionEnded() {
    }

    @Override
    public void onSessionStarted() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
