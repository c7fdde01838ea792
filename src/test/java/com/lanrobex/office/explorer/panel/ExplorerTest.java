/*
 * Robolectric tests that drive the explorer screens from end to end, working on the emulated
 * external storage. The splash starts the update service and hands over to the panel. The panel's
 * rows and settings lead to the feedback and local-storage screens, where folders are listed,
 * sorted, entered and left, and files are opened. Each test creates the files it needs under
 * Environment.getExternalStorageDirectory and builds each next screen from the intent the previous
 * one started, so extras such as "ROOT" travel as they would in the app. The main looper is
 * advanced wherever a screen posts work before the result can be read.
 */
package com.lanrobex.office.explorer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.update.OfficeFileService;
import com.lanrobex.office.powerpoint.PowerPointActivity;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

	@Test
	public void splashHandsOverToPanelWithItsRows() {
		OfficeSplash splash = Robolectric.setupActivity(OfficeSplash.class);
		// The splash must have started OfficeFileService by the end of setup, before any time
		// passes on the looper.
		assertEquals(OfficeFileService.class.getName(),
				shadowOf(splash).getNextStartedService().getComponent().getClassName());
		// The hand-over to the panel only shows after main-looper time is advanced, here by two
		// seconds; without this the next started activity is still null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(OfficePanel.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The panel is built from the splash's own intent, so it gets whatever extras the splash
		// put there.
		OfficePanel panel = Robolectric.buildActivity(OfficePanel.class, next).setup().get();
		ListView list = panel.findViewById(R.id.office_panel_list);
		// Four rows, recent files at index 0 and check-update at index 3; other tests click row 2
		// for local storage and row 3 for updates.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(panel.getString(R.string.office_panel_recent_file), list.getAdapter().getItem(0));
		assertEquals(panel.getString(R.string.check_update), list.getAdapter().getItem(3));
	}

	@Test
	public void settingsOpenFeedbackInTheBrowser() {
		OfficePanel panel = Robolectric.setupActivity(OfficePanel.class);
		panel.findViewById(R.id.ibtn_setting).performClick();
		AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
		// The settings dialog has two items, and item 0 leads to feedback.
		assertEquals(2, settings.getListView().getCount());
		shadowOf(settings).clickOnItem(0);
		Intent feedbackIntent = shadowOf(panel).getNextStartedActivity();
		ActivityController<OfficeFeedback> feedback = Robolectric.buildActivity(OfficeFeedback.class, feedbackIntent).setup();
		// Idling runs the work the feedback screen posts during setup, which starts the browser
		// and finishes the screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(feedback.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(panel.getString(R.string.feedback_url)), browser.getData());
		assertTrue(feedback.get().isFinishing());
	}

	/**
	 * Creates an empty folder, or a zero-length file by opening and closing a stream; mkdirs'
	 * result is not checked.
	 */
	private static File make(File dir, String name, boolean folder) throws Exception {
		File f = new File(dir, name);
		if (folder) {
			f.mkdirs();
		} else {
			new FileOutputStream(f).close();
		}
		return f;
	}

	@Test
	public void localStorageBrowsesFoldersFirstAndOpensPresentations() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// Docs holds talk.ppt and notes.doc, while root also gets b.txt and a dot-file, so three
		// entries exist at root.
		File docs = make(root, "Docs", true);
		make(root, "b.txt", false);
		make(root, ".hidden", false);
		File ppt = make(docs, "talk.ppt", false);
		File notes = make(docs, "notes.doc", false);

		OfficePanel panel = Robolectric.setupActivity(OfficePanel.class);
		ListView panelList = panel.findViewById(R.id.office_panel_list);
		// Row 2 of the panel opens OfficeLocalFile with the storage root in the "ROOT" extra.
		panelList.performItemClick(null, 2, 2);
		Intent local = shadowOf(panel).getNextStartedActivity();
		assertEquals(OfficeLocalFile.class.getName(), local.getComponent().getClassName());
		assertEquals(root.getAbsolutePath(), local.getStringExtra("ROOT"));

		ActivityController<OfficeLocalFile> controller = Robolectric.buildActivity(OfficeLocalFile.class, local).setup();
		OfficeLocalFile screen = controller.get();
		ListView list = screen.findViewById(R.id.office_main_list);
		ListAdapter adapter = list.getAdapter();
		// Three entries at root give two rows, and the folder comes first at index 0; the detail
		// text shows the folder being listed.
		assertEquals(2, adapter.getCount());
		assertEquals(docs, adapter.getItem(0));
		assertEquals(root.getAbsolutePath(), ((TextView) screen.findViewById(R.id.office_main_detail)).getText().toString());

		// Clicking a folder row enters it in the same screen: the detail text changes to Docs and
		// the rows become its two files.
		list.performItemClick(null, 0, 0);
		assertEquals(docs.getAbsolutePath(), ((TextView) screen.findViewById(R.id.office_main_detail)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		// indexOf is used because the order of the two files inside Docs is not asserted.
		list.performItemClick(null, indexOf(list, ppt), 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(PowerPointActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Uri.fromFile(ppt), open.getData());
		// Opening a file also puts it at the head of FileHelper's recent list.
		assertEquals(ppt, FileHelper.getRecentFiles().get(0));

		list.performItemClick(null, indexOf(list, notes), 0);
		// A .doc row is listed but not opened: no activity starts, and the notice dialog shows the
		// unsupported-file text instead.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).getNextStartedActivity());
		TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.public_office_dialog_notice_msg_txt);
		assertEquals(screen.getString(R.string.main_dialog_unsupported_file), notice.getText().toString());

		// Up leaves Docs without finishing, and only a Back press at the root finishes the screen.
		screen.findViewById(R.id.main_menu_icon_up_btn).performClick();
		assertEquals(root.getAbsolutePath(), ((TextView) screen.findViewById(R.id.office_main_detail)).getText().toString());
		assertFalse(screen.isFinishing());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/**
	 * Linear search by File.equals over the adapter, failing with the file's name when it is not
	 * listed.
	 */
	private static int indexOf(ListView list, File file) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (file.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		throw new AssertionError(file + " not listed");
	}

	@Test
	public void sortMenuOffersSixOrdersAndReloadsInTheChosenOne() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File old = make(root, "a-old.ppt", false);
		File recent = make(root, "b-new.ppt", false);
		// a-old is given the older timestamp and b-new the newer one, so name order and
		// newest-first order put them differently.
		old.setLastModified(1000000000000L);
		recent.setLastModified(1600000000000L);
		Intent local = new Intent().putExtra("ROOT", root.getAbsolutePath());
		OfficeLocalFile screen = Robolectric.buildActivity(OfficeLocalFile.class, local).setup().get();
		ListView list = screen.findViewById(R.id.office_main_list);
		// Before any sort is chosen, a-old.ppt is row 0.
		assertEquals(old, list.getAdapter().getItem(0));

		// Menu item 0 opens the sort dialog; idling lets it appear before it is read.
		shadowOf(screen).clickMenuItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(sort);
		assertEquals(6, sort.getListView().getCount());
		// Picking the first of the six orders sets sortMode to 1 and reloads at once, so
		// b-new.ppt, the newer file, moves to row 0.
		shadowOf(sort).clickOnItem(0);
		assertEquals(1, screen.sortMode);
		assertEquals(recent, list.getAdapter().getItem(0));
	}

	@Test
	public void storageRootsOpenTheChosenRoot() {
		OfficeLocalFileRootDirectory roots = Robolectric.setupActivity(OfficeLocalFileRootDirectory.class);
		ListView list = roots.findViewById(R.id.office_main_list);
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The last row of the roots list holds the primary external storage path.
		assertEquals(primary, roots.roots.get(list.getAdapter().getCount() - 1));
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		assertEquals(primary, shadowOf(roots).getNextStartedActivity().getStringExtra("ROOT"));
		// On the roots screen, up finishes it instead of going to a parent folder.
		roots.findViewById(R.id.main_menu_icon_up_btn).performClick();
		assertTrue(roots.isFinishing());
	}

	@Test
	public void enteredFolderStartsAtTheTopAndGoingUpReturnsToThePlaceLeft() {
		File root = Environment.getExternalStorageDirectory();
		// Thirty folders f10 to f39 at root, and thirty more inside f30; sorted by name, f30 is at
		// position 20 (f10 is 0).
		for (int i = 10; i < 40; i++) {
			new File(root, "f" + i).mkdirs();
			new File(root, "f30/g" + i).mkdirs();
		}
		OfficeLocalFile screen = Robolectric.buildActivity(OfficeLocalFile.class,
				new Intent().putExtra("ROOT", root.getAbsolutePath())).setup().get();
		ListView list = screen.findViewById(R.id.office_main_list);
		list.setSelection(20);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking position 20 enters f30, whose listing must start at the top even though
		// position 20 was on screen before.
		list.performItemClick(null, 20, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
		screen.findViewById(R.id.main_menu_icon_up_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Going up restores the scroll position that was left, so position 20 is again the first
		// visible one.
		assertEquals(20, list.getFirstVisiblePosition());
	}

	@Test
	public void aFolderEnteredOrLeftKeepsTheChosenSortWithFoldersFirst() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File docs = make(root, "docs", true);
		File sub = make(docs, "sub", true);
		File ppt = make(docs, "new.ppt", false);
		make(root, "a.ppt", false);
		// sub and docs get the older timestamp, so under the newest-first order a plain date sort
		// would put the files before them.
		sub.setLastModified(1000000000000L);
		docs.setLastModified(1000000000000L);
		OfficeLocalFile screen = Robolectric.buildActivity(OfficeLocalFile.class,
				new Intent().putExtra("ROOT", root.getAbsolutePath())).setup().get();
		// sortMode is set directly, with no reload, so it only takes effect on the next listing,
		// made here by entering docs.
		screen.sortMode = 1;
		screen.listView.performItemClick(null, 0, 0);
		// Inside docs, the older folder sub still comes before the newer new.ppt, so folders stay
		// first under the chosen order.
		assertEquals(sub, screen.listView.getAdapter().getItem(0));
		assertEquals(ppt, screen.listView.getAdapter().getItem(1));
		screen.upButton.performClick();
		// Back at root, docs again precedes a.ppt.
		assertEquals(docs, screen.listView.getAdapter().getItem(0));
	}

	@Test
	public void anEntryGoneFromDiskSinceTheListingStillGetsARow() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File gone = make(root, "gone", true);
		ActivityController<OfficeLocalFile> controller = Robolectric.buildActivity(OfficeLocalFile.class,
				new Intent().putExtra("ROOT", root.getAbsolutePath())).setup();
		// The folder is deleted after it was listed, and pause and resume redraw the list with the
		// stale entry.
		gone.delete();
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The removed entry still gets a row view instead of being skipped or failing.
		assertEquals(1, controller.get().listView.getChildCount());
	}
}
