/*
 * Runs the app inside a Robolectric test with native graphics, then draws the shown activity's
 * decor view into a bitmap and saves it as a PNG. Without a file property it sets up the splash,
 * advances the main looper and builds whichever activity the splash started. With one it builds
 * PowerPointActivity on a file URI and polls until the loading view hides or the activity
 * finishes.
 */
package com.lanrobex.office;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lanrobex.office.explorer.panel.OfficeSplash;
import com.lanrobex.office.powerpoint.PowerPointActivity;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, and writes the screen as target/screen.png.
 * With -Dfile=<path> it opens that presentation in the viewer, as the explorer does, and waits
 * until the document shows or has failed. Not part of the test suite; README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h400dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		// An empty default selects the splash path below.
		String path = System.getProperty("file", "");
		Activity shown;
		if (path.isEmpty()) {
			OfficeSplash splash = Robolectric.setupActivity(OfficeSplash.class);
			// Robolectric's main looper runs posted tasks only when idled, so two seconds lets
			// work delayed up to that long, such as starting the next activity, run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(splash).getNextStartedActivity();
			// The next activity is built by class name and given the captured intent, so it
			// receives the same data the splash sent it.
			shown = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		} else {
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path).getAbsoluteFile()));
			shown = Robolectric.buildActivity(PowerPointActivity.class, view).setup().get();
			View loading = shown.findViewById(R.id.slide_loading);
			// Polls for at most 60 s and stops early once the activity finishes or the loading
			// view stops being VISIBLE.
			for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
					&& !shown.isFinishing() && loading.getVisibility() == View.VISIBLE;) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// Idling advances the looper's clock, while the sleep lets work on other threads
				// make progress in real time.
				Thread.sleep(100);
			}
			// A further 500 ms runs tasks posted after loading ended, so they show in the capture.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		View screen = shown.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which follows the w640dp-h400dp
		// qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File out = new File("target/screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Wrote " + out.getAbsolutePath() + " showing " + shown.getClass().getSimpleName()
				+ (shown.isFinishing() ? " (finished)" : ""));
	}
}
