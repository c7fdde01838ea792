/*
 * Tests the file actions shared by the local, recent and starred screens: check mode, delete,
 * info, send, rename and stars, plus the recent and starred lists that FileHelper keeps and saves.
 * Before each test, FileHelper's data folder and its in-memory lists are cleared and the panel is
 * started first, as in a fresh launch. forgetLists is also called in the middle of tests, so later
 * assertions only pass if each action saved the lists on its own. The row helpers go through the
 * list view's real click and long-click listeners, and latest() idles first so that dialogs posted
 * by an action exist before they are read.
 */
package com.lanrobex.office.explorer.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.powerpoint.OliveWord4AndroidActivity;
import com.lanrobex.office.powerpoint.PowerPointActivity;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Check mode, delete, info, send, rename, stars and the Recent and Starred lists. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {
	private File root;

	@Before
	public void freshProcess() throws Exception {
		root = Environment.getExternalStorageDirectory();
		// Cleared together with the lists, so that no state from an earlier test reaches the panel
		// set up next.
		FileHelper.dataDir = null;
		forgetLists();
		Robolectric.setupActivity(OfficePanel.class);
	}

	/** What a restart of the process does to the lists held in memory. */
	private static void forgetLists() throws Exception {
		// Nulls both static fields by reflection; the names must match FileHelper's fields, or
		// getDeclaredField throws NoSuchFieldException.
		for (String name : new String[] { "recentFiles", "starredFiles" }) {
			Field field = FileHelper.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private File file(String name) throws Exception {
		File f = new File(root, name);
		new FileOutputStream(f).close();
		return f;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every screen type gets root as "ROOT", and the idle runs work posted during setup so that
	 * the rows exist before they are read.
	 */
	private <T extends BaseActivity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, new Intent().putExtra("ROOT", root.getAbsolutePath())).setup().get();
		idle();
		return activity;
	}

	private static AlertDialog latest() {
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String notice(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.public_office_dialog_notice_msg_txt)).getText().toString();
	}

	/**
	 * Passes the real row view. In check mode this toggles the row's mark; otherwise it opens the
	 * file or enters the folder.
	 */
	private static void mark(BaseActivity screen, int position) {
		screen.listView.performItemClick(screen.listView.getChildAt(position), position, position);
	}

	/**
	 * Calls the long-click listener directly, then picks an item of the menu dialog. In these
	 * tests item 1 deletes or removes, 2 sends, 3 shows info and 4 renames.
	 */
	private static void longPress(BaseActivity screen, int position, int menuItem) {
		screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView,
				screen.listView.getChildAt(position), position, position);
		shadowOf(latest()).clickOnItem(menuItem);
		idle();
	}

	@Test
	public void checkModeMarksRowsAndDeleteRemovesThemFromDisk() throws Exception {
		File a = file("a.ppt");
		File b = file("b.ppt");
		OfficeLocalFile screen = open(OfficeLocalFile.class);

		// Delete with nothing marked shows the select prompt and switches check mode on as well.
		screen.deleteButton.performClick();
		assertEquals(screen.getString(R.string.main_dialog_do_select), notice(latest()));
		assertTrue(screen.multiSelect);
		// 0 is View.VISIBLE, so the row checkboxes appear once check mode is on.
		assertEquals(0, ((CheckBox) screen.listView.getChildAt(0).findViewById(R.id.file_checkbox)).getVisibility());

		mark(screen, 0);
		screen.deleteButton.performClick();
		// Confirming with the positive button deletes only a.ppt, which was marked at row 0, and
		// the list drops to one row.
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals(1, screen.listView.getAdapter().getCount());

		// The checkbox button toggles check mode back off.
		screen.checkboxButton.performClick();
		assertFalse(screen.multiSelect);
	}

	@Test
	public void enteringAFolderSelectsNothingToDelete() throws Exception {
		File docs = new File(root, "Docs");
		docs.mkdir();
		File inside = new File(docs, "a.ppt");
		new FileOutputStream(inside).close();
		OfficeLocalFile screen = open(OfficeLocalFile.class);
		// Outside check mode, a click on row 0 enters Docs, so nothing ends up marked and delete
		// can only prompt.
		mark(screen, 0);
		idle();
		assertEquals(inside, screen.listView.getAdapter().getItem(0));

		screen.deleteButton.performClick();
		assertEquals(screen.getString(R.string.main_dialog_do_select), notice(latest()));
		assertTrue(screen.multiSelect);
		assertTrue(inside.exists());
	}

	@Test
	public void infoShowsTheFileAskedForAndNeedsExactlyOne() throws Exception {
		file("a.ppt");
		file("b.ppt");
		new File(root, "Docs").mkdir();
		// Rows are Docs at 0, a.ppt at 1 and b.ppt at 2, with the folder first.
		OfficeLocalFile screen = open(OfficeLocalFile.class);

		longPress(screen, 1, 3);
		AlertDialog info = latest();
		assertEquals("a.ppt", ((TextView) info.findViewById(R.id.public_office_dialog_fileinfo_name)).getText().toString());
		assertEquals(root.getAbsolutePath(), ((TextView) info.findViewById(R.id.public_office_dialog_fileinfo_location)).getText().toString());
		// closed with Back, then asked for another file
		info.onBackPressed();
		longPress(screen, 2, 3);
		info = latest();
		assertEquals("b.ppt", ((TextView) info.findViewById(R.id.public_office_dialog_fileinfo_name)).getText().toString());
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		screen.checkboxButton.performClick();
		idle();
		// In check mode, marking only the folder makes info refuse with the not-for-folder notice.
		mark(screen, 0);
		screen.infoButton.performClick();
		assertEquals(screen.getString(R.string.main_dialog_not_for_folder), notice(latest()));
		// A second mark on row 0 clears Docs, leaving the two files marked, which is more than
		// send accepts.
		mark(screen, 0);
		mark(screen, 1);
		mark(screen, 2);
		screen.sendButton.performClick();
		assertEquals(screen.getString(R.string.main_dialog_single_file), notice(latest()));
	}

	@Test
	public void sendSharesTheFileOrSaysNoClientHandlesIt() throws Exception {
		File a = file("a.ppt");
		OfficeLocalFile screen = open(OfficeLocalFile.class);
		longPress(screen, 0, 2);
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// checkActivities(true) makes startActivity throw when no activity resolves the intent, so
		// the send fails and the no-client notice shows.
		shadowOf(screen.getApplication()).checkActivities(true);
		longPress(screen, 0, 2);
		assertEquals(screen.getString(R.string.main_dialog_not_found_email_client), notice(latest()));
	}

	@Test
	public void renameRenamesInPlaceAndReportsATakenName() throws Exception {
		File a = file("a.ppt");
		file("b.ppt");
		OfficeLocalFile screen = open(OfficeLocalFile.class);

		longPress(screen, 0, 4);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.file_rename_edit)).setText("b.ppt");
		// A name that is already taken shows file_existed in a separate dialog and leaves the
		// rename dialog open, so the second attempt below reuses it.
		rename.findViewById(R.id.file_rename_ok).performClick();
		assertEquals(screen.getString(R.string.file_existed), shadowOf(latest()).getMessage().toString());
		assertTrue(a.exists());

		((EditText) rename.findViewById(R.id.file_rename_edit)).setText("c.ppt");
		rename.findViewById(R.id.file_rename_ok).performClick();
		assertFalse(a.exists());
		assertTrue(new File(root, "c.ppt").exists());
		assertFalse(rename.isShowing());
		// c.ppt sorts after b.ppt, so the renamed file is row 1.
		assertEquals(new File(root, "c.ppt"), screen.listView.getAdapter().getItem(1));
	}

	@Test
	public void starsAndRecentFilesAreListedClearedAndKeptAcrossRestarts() throws Exception {
		File a = file("a.ppt");
		File b = file("b.pptx");
		OfficeLocalFile local = open(OfficeLocalFile.class);
		((CheckBox) local.listView.getChildAt(0).findViewById(R.id.file_item_file_name_star)).setChecked(true);
		// The star box on row 0 stars a.ppt, and marking row 1 opens b.pptx, which makes it
		// recent.
		mark(local, 1);
		assertEquals(PowerPointActivity.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());

		// Forgetting here means the starred and recent screens must reload what was saved.
		forgetLists();
		OfficeStarFile starred = open(OfficeStarFile.class);
		assertEquals(1, starred.listView.getAdapter().getCount());
		assertEquals(a, starred.listView.getAdapter().getItem(0));
		OfficeRecentFile recent = open(OfficeRecentFile.class);
		assertEquals(b, recent.listView.getAdapter().getItem(0));

		((CheckBox) starred.listView.getChildAt(0).findViewById(R.id.file_item_file_name_star)).setChecked(false);
		// Unchecking the star drops the row from the starred list at once.
		assertEquals(0, starred.listView.getAdapter().getCount());
		// Menu item 0 clears the recent list; forgetting it and reading it again gives empty, so
		// the clear was saved too.
		shadowOf(recent).clickMenuItem(0);
		assertEquals(0, recent.listView.getAdapter().getCount());
		forgetLists();
		assertTrue(FileHelper.getRecentFiles().isEmpty());
	}

	@Test
	public void theSavedListsOutliveARestartWhenAFileIsOpenedStarredOrDeleted() throws Exception {
		File a = file("a.ppt");
		File b = file("b.pptx");
		File c = file("c.ppt");
		// Starting state: a is starred, and a then c are opened. Each later step is followed by a
		// forget, so it must save by itself.
		FileHelper.addStarredFile(a);
		FileHelper.openFile(RuntimeEnvironment.getApplication(), a);
		FileHelper.openFile(RuntimeEnvironment.getApplication(), c);
		forgetLists();
		OfficeLocalFile local = open(OfficeLocalFile.class);
		// Row 1 is b.pptx, so this opens b.
		mark(local, 1);
		forgetLists();
		// Row 2 is c.ppt, and confirming the menu's delete removes it from disk.
		longPress(local, 2, 1);
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(c.exists());
		forgetLists();
		FileHelper.addStarredFile(b);

		forgetLists();
		OfficeRecentFile recent = open(OfficeRecentFile.class);
		// c left the recent list when it was deleted, leaving b (newest) then a.
		assertEquals(2, recent.listView.getAdapter().getCount());
		assertEquals(b, recent.listView.getAdapter().getItem(0));
		assertEquals(a, recent.listView.getAdapter().getItem(1));
		// The starred list keeps the order in which the stars were added.
		assertEquals(Arrays.asList(a, b), FileHelper.getStarredFiles());
	}

	@Test
	public void recentOffersRemoveFromListOrDelete() throws Exception {
		File a = file("a.ppt");
		File b = file("b.ppt");
		FileHelper.openFile(RuntimeEnvironment.getApplication(), a);
		FileHelper.openFile(RuntimeEnvironment.getApplication(), b);
		OfficeRecentFile recent = open(OfficeRecentFile.class);
		assertEquals(b, recent.listView.getAdapter().getItem(0));

		// In the recent list, the positive button only removes the entry, keeping b.ppt on disk.
		longPress(recent, 0, 1);
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(b.exists());
		assertEquals(1, recent.listView.getAdapter().getCount());

		longPress(recent, 0, 1);
		// The negative button deletes the file itself, and its row goes with it.
		latest().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.exists());
		assertEquals(0, recent.listView.getAdapter().getCount());
	}

	@Test
	public void developerListOpensTheTappedFile() throws Exception {
		File wf = new File(root, "wf");
		wf.mkdir();
		new FileOutputStream(new File(wf, "B.ppt")).close();
		new FileOutputStream(new File(wf, "a.pptx")).close();
		// The screen lists the "wf" folder, and its list view is the first child of the content
		// view.
		OliveWord4AndroidActivity list = Robolectric.setupActivity(OliveWord4AndroidActivity.class);
		ListView view = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		view.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		// Row 0 is a.pptx even though "B" comes before "a" by char code.
		assertEquals(Uri.fromFile(new File(wf, "a.pptx")), open.getData());
	}
}
