/*
 * Robolectric tests of the update check and download against a local HTTP server on the port of
 * the upgrade_url resource, with UpdateServer serving a version, a force flag and a folder of
 * packages. The check starts from the panel's fourth row. Its result arrives as an intent for
 * OfficeCheckerSelective carrying "UPDATE_RESPONSE", and OfficeDownloader fetches the chosen
 * package and starts the installer. Because these steps wait on a real socket, the helpers
 * alternate looper idling with real sleeps. Every test uses the same port, so the server is
 * stopped after each one.
 */
package com.lanrobex.office.explorer.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.lanrobex.office.explorer.panel.OfficePanel;
import com.lanrobex.office.powerpoint.R;
import com.sun.net.httpserver.HttpServer;
import updateserver.UpdateServer;

import android.os.Process;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			// stop(0) closes at once and frees the port for the next test.
			server.stop(0);
		}
	}

	private static int port() {
		// The port is read from the same resource that the app requests, so the test server
		// listens where the check connects.
		return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.upgrade_url)).getPort();
	}

	private void serve(String version, String force, File folder) throws Exception {
		server = UpdateServer.start(port(), version, force, folder);
	}

	private static File folderWithPackage() throws Exception {
		File folder = Files.createTempDirectory("updates").toFile();
		// A one-byte package, enough for the tests that only need the server to offer an update.
		Files.write(new File(folder, "office.apk").toPath(), new byte[] { 1 });
		return folder;
	}

	/** Clicks the panel's update row and waits for the screen that the check starts. */
	private static Intent checkFromPanel() throws Exception {
		OfficePanel panel = Robolectric.setupActivity(OfficePanel.class);
		ListView rows = panel.findViewById(R.id.office_panel_list);
		rows.performItemClick(null, 3, 3);
		return waitForStart(panel);
	}

	private static Intent waitForStart(Activity activity) throws Exception {
		// Up to 100 rounds of 50 ms looper time plus a 50 ms real sleep, about five seconds in
		// all; the sleep gives the network work real time to finish.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing started");
	}

	private OfficeCheckerSelective checker;

	private AlertDialog checkerDialog(Intent intent) {
		// The checker shows its dialog during setup, so the latest dialog is read right after.
		checker = Robolectric.buildActivity(OfficeCheckerSelective.class, intent).setup().get();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void newVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
		File folder = Files.createTempDirectory("updates").toFile();
		byte[] apk = "package bytes".getBytes("UTF-8");
		Files.write(new File(folder, "office-1.0.7.apk").toPath(), apk);
		serve("1.0.7", "false", folder);

		Intent response = checkFromPanel();
		// The response carries the version, the force flag and the package file name, in that
		// order.
		assertArrayEquals(new String[] { "1.0.7", "false", "office-1.0.7.apk" }, response.getStringArrayExtra("UPDATE_RESPONSE"));
		AlertDialog offer = checkerDialog(response);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.find_new_version), title(offer));
		assertEquals("1.0.7", shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, choice.getListView().getCount());
		// Item 1 of the choice downloads the package; item 0 searches the market.
		shadowOf(choice).clickOnItem(1);
		Intent download = shadowOf(checker).getNextStartedActivity();
		// The download URL is upgrade_url plus "/" and the file name from the response.
		assertEquals(context.getString(R.string.upgrade_url) + "/office-1.0.7.apk", download.getStringExtra("url"));

		OfficeDownloader downloader = Robolectric.buildActivity(OfficeDownloader.class, download).setup().get();
		Intent install = waitForStart(downloader);
		// The package is saved under the app_file name in external storage, whatever the server
		// called it, and handed to the installer by file URI.
		File saved = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_file));
		assertEquals(Uri.fromFile(saved), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		// No package is needed, because an up-to-date check never downloads.
		serve("1.0.0", "false", Files.createTempDirectory("updates").toFile());
		AlertDialog dialog = checkerDialog(checkFromPanel());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.up_to_date), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aNewerMinorVersionIsOfferedWhateverItsPatch() throws Exception {
		// 1.1.0 is offered although its patch number is 0, so a higher minor number is enough.
		serve("1.1.0", "false", folderWithPackage());
		AlertDialog offer = checkerDialog(checkFromPanel());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.find_new_version), title(offer));
	}

	@Test
	public void aFailedDownloadSaysSoAndCloses() throws Exception {
		String notice = RuntimeEnvironment.getApplication().getString(R.string.no_space_left_on_device);
		OfficeDownloader downloader = Robolectric.buildActivity(OfficeDownloader.class,
				new Intent().putExtra("url", "http://127.0.0.1:1/office.apk")).setup().get();
		// Loops until both the toast and finishing are seen, or 100 rounds pass, sleeping before
		// each idle so the failed request can return.
		for (int i = 0; i < 100 && !(ShadowToast.showedToast(notice) && downloader.isFinishing()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.showedToast(notice));
		assertTrue(downloader.isFinishing());
	}

	@Test
	public void serverDownIsANetworkError() throws Exception {
		// No server is started, so the connection fails and the checker's title reports a network
		// error.
		AlertDialog dialog = checkerDialog(checkFromPanel());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_disconnected), title(dialog));
	}

	@Test
	public void noNetworkShowsTheDisconnectedDialog() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the panel shows the disconnected dialog itself and no checker is
		// started.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		OfficePanel panel = Robolectric.setupActivity(OfficePanel.class);
		((ListView) panel.findViewById(R.id.office_panel_list)).performItemClick(null, 3, 3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.network_disconnected), title(dialog));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void errorStatusIsANetworkError() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
		server.createContext("/", exchange -> {
			// Status 500 with length -1, which sends no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		AlertDialog dialog = checkerDialog(checkFromPanel());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_disconnected), title(dialog));
	}

	@Test
	public void cancellingAForcedUpdateEndsTheApp() throws Exception {
		serve("1.0.9", "true", folderWithPackage());
		AlertDialog offer = checkerDialog(checkFromPanel());
		// Cancelling an offer whose force flag is "true" kills the app's process.
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void marketChoiceSearchesTheStoreOrSaysItIsMissing() throws Exception {
		serve("1.0.9", "false", folderWithPackage());
		AlertDialog offer = checkerDialog(checkFromPanel());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// The market choice opens a search for the app's own package name.
		assertEquals("market://search?q=pname:" + checker.getPackageName(), shadowOf(checker).getNextStartedActivity().getDataString());

		// With unresolvable intents failing, the same choice shows a toast instead of opening the
		// store.
		shadowOf(checker.getApplication()).checkActivities(true);
		AlertDialog again = checkerDialog(checkFromPanel());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(ShadowToast.showedToast("market找不到该产品"));
	}
}
