/*
 * Supplies the shared screen for the file-list activities. onCreate inflates one layout and caches
 * its header, tool buttons and list. onStart then asks the subclass to refresh the header, empty
 * view and list, and binds the button and item listeners. Toolbar actions go through
 * actOnSingleFile or actOnSelection, which take their target from the adapter's checked items in
 * check mode or from selectedFile otherwise, and report problems through managed dialogs keyed by
 * the DIALOG_ constants. selectedFile is the state shared by those actions, the dialogs built in
 * onCreateDialog and the saved instance state.
 */
package com.lanrobex.office.explorer.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.adapter.FileListAdapter;
import com.lanrobex.office.explorer.dialog.RenameDialog;
import com.lanrobex.office.powerpoint.R;

import java.io.File;

/**
 * Base screen for the file lists: header, tool buttons, list and dialogs.
 */
public abstract class BaseActivity extends Activity {
	
    protected RelativeLayout headerLayout;
    protected TextView titleView;
    protected TextView detailView;
    
    protected ListView listView;

    protected ImageButton upButton;
    protected ImageButton checkboxButton;
    
    protected ImageButton deleteButton;
    protected ImageButton infoButton;
    /**
     * True while the list is in check mode. It decides whether actions use the adapter's checked
     * items or selectedFile, and whether Back clicks the checkbox button instead of leaving.
     */
    protected boolean multiSelect = false;
    protected ImageButton sendButton;
    /**
     * Labels for the sort dialog, filled in onCreate with the six sort strings in sort1 to sort6
     * order; DIALOG_SORT lists them in this order.
     */
    protected String[] sortNames;
	/**
	 * Current sort order; OfficeLocalFile passes it to FileHelper.sortFiles and FileComparator
	 * when it builds the list.
	 */
	public int sortMode;
	/**
	 * The single file an action or dialog works on outside check mode. Actions clear it once they
	 * finish, and it survives recreation through onSaveInstanceState.
	 */
	protected File selectedFile = null; 

	/**
	 * Hooks for the concrete screen. onStart calls updateHeader, updateEmptyView, bindUpButton and
	 * reloadList on every start; actOnSelection calls reloadList after a delete and
	 * operateOnSelection for action 4.
	 */
	protected abstract void updateHeader();
	protected abstract void updateEmptyView();
	protected abstract void bindUpButton();
	protected abstract void openFile(File file);
	protected abstract void operateOnSelection(Object[] marked);
	protected abstract void showDeleteConfirm();
	public abstract void reloadList();

	/**
	 * Each bind method hands its view a new listener that holds this activity, replacing any
	 * earlier one, so repeated onStart calls leave one listener per view. A subclass can override
	 * a bind method to hide the button instead.
	 */
	protected void bindCheckboxButton() {
		checkboxButton.setOnClickListener(new CheckModeToggleListener(this));
	}
	
	protected void bindSendButton() {
		sendButton.setOnClickListener(new SendClickListener(this));
	}
	
	protected void bindInfoButton() {
		infoButton.setOnClickListener(new InfoClickListener(this));
	}
	
	protected void bindItemClick() {
		listView.setOnItemClickListener(new FileItemClickListener(this));
	}

	protected void bindDeleteButton() {
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	protected void bindItemLongClick() {
		listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
	}

	// slides the panel menu in from the left
	void animatePanelMenu() {
		// Runs from a Handler post in onStart. The slide plays once over three seconds with the
		// bounce interpolator.
		View menu = findViewById(R.id.office_main_panel_menu);
		Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		animation.setDuration(3000L);
		animation.setStartOffset(0L);
		animation.setRepeatCount(0);
		animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator));
		menu.startAnimation(animation);
	}

	// runs the info (1) or send (2) action on the single chosen file
	void actOnSingleFile(int action) {
		// The target comes from the adapter's checked items in check mode and from selectedFile
		// otherwise; with neither, the user is asked to select.
		File file;
		// Check mode needs exactly one checked item. More than one shows DIALOG_SINGLE_FILE, and
		// none or a null array shows DIALOG_DO_SELECT; both cases return before selectedFile is
		// cleared.
		if (multiSelect) {
			Object[] marked = ((FileListAdapter) listView.getAdapter()).getCheckedItems();
			if (marked == null || marked.length != 1) {
				if (marked != null && marked.length > 1) {
					showDialog(DIALOG_SINGLE_FILE);
					return;
				}
				showDialog(DIALOG_DO_SELECT);
				return;
			}
			file = (File) marked[0];
		} else if (selectedFile != null) {
			file = selectedFile;
		} else {
			file = null;
		}
		if (file != null) {
			switch (action) {
			case 1:
				// Stored again because the DIALOG_FILE_INFO branch of onCreateDialog reads the
				// name, size, location and dates from selectedFile.
				selectedFile = file;
				if (file.isDirectory()) {
					showDialog(DIALOG_NOT_FOR_FOLDER);
					break;
				}
				showDialog(DIALOG_FILE_INFO);
				break;
			case 2:
				if (file.isDirectory()) {
					showDialog(DIALOG_NOT_FOR_FOLDER);
					break;
				}
				// The MIME type is picked by name suffix: 'notes.txt' goes as text/plain,
				// 'backup.gz' as application/x-gzip and 'slides.ppt' as application/octet-stream.
				// The match is case-sensitive, so 'A.TXT' falls to octet-stream.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
				intent.putExtra(Intent.EXTRA_TEXT, "android123 - email sender");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				if (file.getName().endsWith(".gz")) {
					intent.setType("application/x-gzip");
				} else if (file.getName().endsWith(".txt")) {
					intent.setType("text/plain");
				} else {
					intent.setType("application/octet-stream");
				}
				// When no app can take ACTION_SEND, startActivity throws and the user sees
				// DIALOG_NOTEMAILCLIENT instead.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showDialog(DIALOG_NOTEMAILCLIENT);
				}
				break;
			default:
				break;
			}
		} else {
			// With no target, the prompt is shown, and outside check mode the checkbox button is
			// also clicked as if by the user.
			showDialog(DIALOG_DO_SELECT);
			if (!multiSelect) {
				checkboxButton.performClick();
			}
		}
		// Reached on every path that does not return early, so a stored selection serves one
		// action only.
		selectedFile = null;
	}

	// runs the delete (3) or selection (4) action on the marked files
	void actOnSelection(int action) {
		Object[] marked = ((FileListAdapter) listView.getAdapter()).getCheckedItems();
		// There is nothing to act on when selectedFile is null and either check mode is off or
		// nothing is checked. A stored selectedFile passes this test even in check mode.
		if (selectedFile == null && (!multiSelect || marked == null || marked.length == 0)) {
			showDialog(DIALOG_DO_SELECT);
			if (!multiSelect) {
				checkboxButton.performClick();
			}
		} else {
			// Outside check mode the selectedFile is wrapped as a one-element array for the
			// actions below; in check mode the checked items are used as they are.
			if (!multiSelect && selectedFile != null) {
				marked = new Object[] { selectedFile };
			}
			switch (action) {
			case 3:
				// Deletion goes through FileHelper, and then the list is rebuilt so removed
				// entries disappear.
				FileHelper.deleteFiles(marked);
				selectedFile = null;
				reloadList();
				break;
			case 4:
				operateOnSelection(marked);
				selectedFile = null;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Ids for showDialog. Each must differ from the others, because onCreateDialog switches on
	 * them and the activity keeps one built dialog per id after its first creation.
	 */
	final static int DIALOG_DO_SELECT = 0;
	final static int DIALOG_DELETE_SD = 1;
	final static int DIALOG_DELETE_OR_REMOVE = 2;
	final static int DIALOG_REMOVE_OR_STAR = 3;
	final static int DIALOG_NOT_FOR_FOLDER = 4;
	final static int DIALOG_SINGLE_FILE = 5;
	final static int DIALOG_FILE_INFO = 6;
	final static int DIALOG_NOT_SUPPORT = 7;
	final static int DIALOG_RENAME = 8;
	final static int DIALOG_NOTEMAILCLIENT = 9;
	final static int DIALOG_SORT = 10;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sortNames = new String[] { getString(R.string.sort1),
				getString(R.string.sort2), getString(R.string.sort3),
				getString(R.string.sort4), getString(R.string.sort5),
				getString(R.string.sort6) };
		
		
		// The layout must be set before the findViewById calls below, and subclasses rely on these
		// fields being filled once super.onCreate returns.
		setContentView(R.layout.public_office_main);
		
		headerLayout = (RelativeLayout)findViewById(R.id.offics_main_header);
		titleView = (TextView) findViewById(R.id.office_main_title);
		detailView = (TextView) findViewById(R.id.office_main_detail);
		upButton = (ImageButton) findViewById(R.id.main_menu_icon_up_btn);
		checkboxButton = (ImageButton) findViewById(R.id.main_menu_icon_checkbox_btn);
		deleteButton = (ImageButton) findViewById(R.id.main_menu_icon_delete_btn);
		infoButton = (ImageButton) findViewById(R.id.main_menu_icon_info_btn);
		sendButton = (ImageButton) findViewById(R.id.main_menu_icon_send_btn);
		listView = (ListView) findViewById(R.id.office_main_list);
		listView.setBackgroundResource(R.drawable.file_item_bg_normal);
		listView.setItemsCanFocus(true);
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each branch builds the dialog for one id, mostly with a custom title view. Because the
		// activity reuses a built dialog, any text set here stays fixed until removeDialog is
		// called for that id.
		Dialog dialog;

		switch (id) {
		case DIALOG_DO_SELECT:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			LayoutInflater inflater1 = getLayoutInflater();
			View layout1 = inflater1.inflate(
					R.layout.public_office_dialog_notice_msg, null);
			TextView text1 = (TextView) layout1
					.findViewById(R.id.public_office_dialog_notice_msg_txt);
			text1.setText(getString(R.string.main_dialog_do_select));
			builder1.setCustomTitle(layout1);
			builder1.setPositiveButton(R.string.ok,
					new ConfirmNoOpListener(this));
			dialog = builder1.create();
			break;

		case DIALOG_DELETE_SD:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			LayoutInflater inflater2 = getLayoutInflater();
			View layout2 = inflater2.inflate(
					R.layout.public_office_dialog_delete_sd, null);
			builder2.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
			builder2.setNegativeButton(R.string.cancel,
					new CancelNoOpListener(this));
			builder2.setCustomTitle(layout2);
			dialog = builder2.create();
			break;

		// Shares its layout with DIALOG_REMOVE_OR_STAR; only the positive button text and the two
		// listeners differ.
		case DIALOG_DELETE_OR_REMOVE:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			LayoutInflater inflater3 = getLayoutInflater();
			View layout3 = inflater3.inflate(
					R.layout.public_office_dialog_remove_or_delete, null);
			builder3.setPositiveButton(R.string.main_dialog_remove_from_list,
					new RecentRemoveListener(this));
			builder3.setNegativeButton(R.string.main_dialog_delete,
					new RecentDeleteListener(this));
			builder3.setCustomTitle(layout3);
			dialog = builder3.create();
			break;

		case DIALOG_REMOVE_OR_STAR:
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			LayoutInflater inflater4 = getLayoutInflater();
			View layout4 = inflater4.inflate(
					R.layout.public_office_dialog_remove_or_delete, null);
			builder4.setPositiveButton(R.string.main_dialog_remove_star,
					new StarredRemoveListener(this));
			builder4.setNegativeButton(R.string.main_dialog_delete,
					new StarredDeleteListener(this));
			builder4.setCustomTitle(layout4);
			dialog = builder4.create();
			break;

		case DIALOG_NOT_FOR_FOLDER:
			AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
			LayoutInflater inflater5 = getLayoutInflater();
			View layout5 = inflater5.inflate(
					R.layout.public_office_dialog_notice_msg, null);
			TextView text5 = (TextView) layout5
					.findViewById(R.id.public_office_dialog_notice_msg_txt);
			text5.setText(R.string.main_dialog_not_for_folder);
			builder5.setPositiveButton(R.string.ok,
					new DismissNoOpListener(this));
			builder5.setCustomTitle(layout5);
			dialog = builder5.create();
			break;

		case DIALOG_SINGLE_FILE:
			AlertDialog.Builder builder6 = new AlertDialog.Builder(this);
			LayoutInflater inflater6 = getLayoutInflater();
			View layout6 = inflater6.inflate(
					R.layout.public_office_dialog_notice_msg, null);
			TextView text6 = (TextView) layout6
					.findViewById(R.id.public_office_dialog_notice_msg_txt);
			text6.setText(R.string.main_dialog_single_file);
			builder6.setPositiveButton(R.string.ok,
					new EmptyClickListener(this));
			builder6.setCustomTitle(layout6);
			dialog = builder6.create();
			break;

		case DIALOG_FILE_INFO:
			AlertDialog.Builder builder7 = new AlertDialog.Builder(this);
			LayoutInflater inflater7 = getLayoutInflater();
			View layout7 = inflater7.inflate(
					R.layout.public_office_dialog_file_info, null);
			TextView fileName = (TextView) layout7
					.findViewById(R.id.public_office_dialog_fileinfo_name);
			TextView fileType = (TextView) layout7
					.findViewById(R.id.public_office_dialog_fileinfo_type);
			TextView fileLocation = (TextView) layout7
					.findViewById(R.id.public_office_dialog_fileinfo_location);
			TextView fileSize = (TextView) layout7
					.findViewById(R.id.public_office_dialog_fileinfo_size);
			TextView fileLastModified = (TextView) layout7
					.findViewById(R.id.public_office_dialog_fileinfo_lastmodified);

			// When no file is selected, the fields keep what the layout defines. The values are
			// read only once, when the dialog is first built.
			if (selectedFile != null) {
				String file_name = selectedFile.getName();
				String file_size = FileHelper.formatFileSize(selectedFile);
				String file_lastmodified = FileHelper.formatModifiedTime(selectedFile);
				String file_location = selectedFile.getParent();
				String file_type = FileHelper.getFileType(selectedFile);
				
				fileName.setText(file_name);
				fileType.setText(file_type);
				fileLocation.setText(file_location);
				fileSize.setText(file_size);
				fileSize.setGravity(Gravity.CENTER);
				fileLastModified.setText(file_lastmodified);
				
			}
			builder7.setPositiveButton(R.string.ok,
					new FileInfoOkListener(this));
			builder7.setCustomTitle(layout7);
			dialog = builder7.create();
			// closed with Back it is dropped too, so the next file's info is built afresh
			dialog.setOnCancelListener(d -> removeDialog(DIALOG_FILE_INFO));
			break;
		case DIALOG_NOT_SUPPORT:
			AlertDialog.Builder builder10 = new AlertDialog.Builder(this);
			LayoutInflater inflater10 = getLayoutInflater();
			View layout10 = inflater10.inflate(
					R.layout.public_office_dialog_notice_msg, null);
			TextView text10 = (TextView) layout10
					.findViewById(R.id.public_office_dialog_notice_msg_txt);
			text10.setText(R.string.main_dialog_unsupported_file);
			builder10.setPositiveButton(R.string.ok,
					new NoOpClickListener(this));
			builder10.setCustomTitle(layout10);
			dialog = builder10.create();
			break;
			
		case DIALOG_RENAME:
			// The rename dialog captures the selectedFile and the adapter that are current when it
			// is built.
			dialog = new RenameDialog(this, selectedFile, (FileListAdapter) listView.getAdapter());
			dialog.setOnDismissListener(new RenameDismissListener(this));
			
			break;
			
		case DIALOG_NOTEMAILCLIENT:
			AlertDialog.Builder builder11 = new AlertDialog.Builder(this);
			LayoutInflater inflater11 = getLayoutInflater();
			View layout11 = inflater11.inflate(
					R.layout.public_office_dialog_notice_msg, null);
			TextView text11 = (TextView) layout11
					.findViewById(R.id.public_office_dialog_notice_msg_txt);
			text11.setText(getString(R.string.main_dialog_not_found_email_client));
			builder11.setCustomTitle(layout11);
			builder11.setPositiveButton(R.string.ok, new EmailClientNoticeListener(this));
			dialog = builder11.create();
			break;
			
		case DIALOG_SORT:
        	// Tapping a row passes that row's index into sortNames to ModeClickListener.
        	dialog = new AlertDialog.Builder(this)
        			.setTitle(getString(R.string.sortstyle))
            		.setItems(sortNames, new ModeClickListener(this))
            		.create();
        	break;
		default:
			// Unknown ids fall through to Activity, which returns null.
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		// catch back button press
		case KeyEvent.KEYCODE_BACK:
			// In check mode Back is consumed and only clicks the checkbox button; otherwise the
			// default handling runs.
			if(multiSelect) {
				checkboxButton.performClick();
				res = true;
			}
			else {
				res = super.onKeyDown(keyCode, event);
			}		
			break;
			
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores whatever onSaveInstanceState stored, which is null when nothing was selected.
		selectedFile = (File) savedInstanceState.get("selectedFile");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// File is Serializable, so the selection is kept across recreation under the key that
		// onRestoreInstanceState reads back.
		outState.putSerializable("selectedFile", selectedFile);
		super.onSaveInstanceState(outState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Posted rather than run directly, so the animation starts after onStart has returned.
		new Handler().post(new AnimatePanelMenuRunnable(this));
		// The header, empty view and list are refreshed before the listeners are bound, on every
		// start, so returning to the screen rebuilds the list.
		updateHeader();
		updateEmptyView();
		reloadList();
		bindUpButton();
		bindCheckboxButton();
		bindInfoButton();
		bindDeleteButton();
		bindSendButton();
		bindItemLongClick();
		bindItemClick();
	}

 	@Override
	protected void onStop() {
		super.onStop();
	}
}
