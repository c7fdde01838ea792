/*
 * Static helpers for the file explorer: sorting listings, opening presentations, formatting dates
 * and sizes, recursive deletion, and two persisted path lists, recent and starred. Each list is
 * cached in a static field, loaded lazily from a one-path-per-line file under dataDir, and
 * rewritten in full after every change, so dataDir must be set before any list method runs.
 * Deleting a file drops it from both lists, and opening one moves it to the front of the recent
 * list.
 */
package com.lanrobex.office.explorer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;
import android.util.Log;
import android.widget.ImageView;

import com.lanrobex.office.powerpoint.PowerPointActivity;
import com.lanrobex.office.powerpoint.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FileHelper {
	private static List recentFiles = null;
	private static List starredFiles = null;

	public static String dataDir = null;
	public static String storageRoot = "/sdcard";

	public static String lastOpenedPath = null;

	/**
	 * Sorts in place and returns the same array; unknown types pass mode -1, which FileComparator
	 * turns into 7.
	 */
	public static File[] sortFiles(File[] array, int sortType) {
		switch (sortType) {
		case 1:
			Arrays.sort(array, new FileComparator(1));
			break;

		case 2:
			Arrays.sort(array, new FileComparator(2));
			break;

		case 3:
			Arrays.sort(array, new FileComparator(3));
			break;

		case 4:
			Arrays.sort(array, new FileComparator(4));
			break;

		case 5:
			Arrays.sort(array, new FileComparator(5));
			break;

		case 7:
			Arrays.sort(array, new FileComparator(7));
			break;

		default:
			Arrays.sort(array, new FileComparator(-1));
			break;
		}
		return array;
	}
	
	/**
	 * 
	 * @param context
	 * @param file
	 *            Path Of the file to be Open
	 * @return <strong>True</strong> If file was opened successfully, <br/>
	 *         false otherwise.
	 */
	public static boolean openFile(Context context, File file) {
		if (recentFiles == null) {
			getRecentFiles();
		}
		
		// Either way the file ends up at index 0, so the recent list stays newest first with no
		// duplicates.
		if (!recentFiles.contains(file)) {
			recentFiles.add(0, file);
		} else {
			recentFiles.remove(file);
			recentFiles.add(0, file);
		}
		
		saveRecentFiles();
		lastOpenedPath = file.getAbsolutePath();
		Intent intent = null;
		String filename = file.getName();
		// Only .ppt and .pptx are launched; any other name returns false, though the file is
		// already recorded as recent and as lastOpenedPath.
		if (filename.toLowerCase().endsWith(".ppt")) {
			intent = new Intent(context, PowerPointActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.fromFile(file));
			
		} else if (filename.toLowerCase().endsWith(".pptx")) {
			intent = new Intent(context, PowerPointActivity.class);		
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.fromFile(file));
			
		} else {
			return false;
		}
		// The new-task flag lets startActivity be called from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Reads the characters from index from through to, both inclusive, as decimal digits; for
	 * example the two characters 09 give 0*10+9 = 9.
	 */
	private static int parseField(int from, int to, String input) {
		int out = 0;

		byte[] buffer = input.substring(from, to + 1).getBytes();
		for (int i = 0; i < buffer.length; i++) {
			out = (out * 10) + (buffer[i] - '0');
		}
		return out;
	}

	private static String monthName(int num) {
		switch (num) {
		case 1:
			return "January";
		case 2:
			return "February";
		case 3:
			return "March";
		case 4:
			return "April";
		case 5:
			return "May";
		case 6:
			return "June";
		case 7:
			return "July";
		case 8:
			return "August";
		case 9:
			return "September";
		case 10:
			return "October";
		case 11:
			return "November";
		case 12:
			return "December";
		}
		return "Date Error";
	}

	public static String formatModifiedTime(File file) {
		String modified = new String();
		Time time = new Time();
		time.set(file.lastModified());
		// Moves the time into the device's current zone before its text is read back by position.
		time.switchTimezone(Time.getCurrentTimezone());
		String newDate = time.toString();
		// Fields come from fixed offsets in the Time text: 0-3 year, 4-5 month, 6-7 day, 9-10
		// hour, 11-12 minute, giving text shaped like Month D, YYYY H:MM.
		int tempInt = parseField(4, 5, newDate);
		if ((tempInt < 13) && (tempInt > 0)) {
			modified = modified + monthName(tempInt);
		} else {
			// A month field outside 1 to 12 prints as January rather than as the error text.
			modified = modified + monthName(1);
		}
		modified = modified + " ";
		modified = modified + parseField(6, 7, newDate);
		modified = modified + ", ";
		modified = modified + parseField(0, 3, newDate);
		modified = modified + " ";
		modified = modified + parseField(9, 10, newDate);
		modified = modified + ":";
		tempInt = parseField(11, 12, newDate);
		// Only the minute is padded: an hour of 09 prints as 9, but a minute of 05 stays 05.
		if (tempInt >= 10) {
			modified = modified + tempInt;
		} else {
			modified = modified + "0" + tempInt;
		}
		return modified;

	}

	public static List getRecentFiles() {
		// First call reads one path per line, creating an empty file if none exists, and keeps
		// only paths that still exist; an IOException is logged and the list keeps what was read
		// before it.
		if (recentFiles == null) {
			List list = new ArrayList();
			BufferedReader bufr = null;
			FileReader fr = null;
			
			File file = new File(dataDir + "/" + "oliveoffice_recent_files.ini");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				
				fr = new FileReader(file);
				bufr = new BufferedReader(fr);
				String line = null;
				while ((line = bufr.readLine()) != null) {
					File f = new File(line);
					if (f.exists()) {
						list.add(f);
					}
				}
				
				bufr.close();
				fr.close();
			} catch (IOException e) {
				Log.e("IN FILEHELPER", "getRecentFiles()", e);
			}
			recentFiles = list;
		} else {
			// Later calls reuse the cached list and drop entries that no longer exist or can no
			// longer be read.
			Iterator iter = recentFiles.iterator();
			while (iter.hasNext()) {
				File file = (File) iter.next();
				if (!file.exists() || !file.canRead()) {
					iter.remove();
					recentFiles.remove(file);
				}
			}
		}
		// Writes back on every call, so pruned entries also leave the file.
		saveRecentFiles();
		return recentFiles;

	}
	
	public static void removeRecentFile(File file) {
		if (getRecentFiles().contains(file)) {
			recentFiles.remove(file);
		}
		saveRecentFiles();
	}
	
	public static void clearRecentFiles() {
		if (recentFiles != null) {
			recentFiles.clear();
		}
		saveRecentFiles();
	}
	
	/**
	 * Rewrites the whole file. If the list was never loaded, the file is deleted instead: only
	 * clearing before the first load gets here so, and it empties the saved history.
	 */
	private static void saveRecentFiles() {
		File file = new File(dataDir + "/" + "oliveoffice_recent_files.ini");
		BufferedWriter bufw = null;
		FileWriter fr = null;
		if (recentFiles != null) {
			try {
				if (!file.exists()) {
					file.createNewFile();
				}

				fr = new FileWriter(file);
				bufw = new BufferedWriter(fr);
				for (int i = 0; i < recentFiles.size(); i++) {
					bufw.write(((File) recentFiles.get(i)).getAbsolutePath()
							+ "\n");
				}
				bufw.close();
				fr.close();
			} catch (IOException e) {
				Log.e("", "", e);
			}
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
	}

	public static String getFileType(File file) {
		String fileName = file.getName().toLowerCase();
		// Returns the lowercase extension with its dot for the listed types, otherwise this
		// fallback text; endsWith keeps .doc from matching names ending in .docx.
		String type = "Unkown";
		if (fileName.endsWith(".doc")) {
			type = ".doc";
		} else if (fileName.endsWith(".docx")) {
			type = ".docx";
		} else if (fileName.endsWith(".ppt")) {
			type = ".ppt";
		} else if (fileName.endsWith(".pptx")) {
			type = ".pptx";
		} else if (fileName.endsWith(".xls")) {
			type = ".xls";
		} else if (fileName.endsWith(".xlsx")) {
			type = ".xlsx";
		} else if (fileName.endsWith(".pdf")) {
			type = ".pdf";
		} else if (fileName.endsWith(".chm")) {
			type = ".chm";
		} else if (fileName.endsWith(".mht")) {
			type = ".mht";
		}
		else if (fileName.endsWith(".dot")) {
			type = ".dot";
		}
		return type;
	}

	public static void setFileIcon(File file, ImageView imageView) {
		String fileName = file.getName().toLowerCase();
		fileName = fileName.toLowerCase();
		// Only the two presentation extensions get their own icon.
		if (fileName.endsWith(".ppt"))
			imageView.setImageResource(R.drawable.file_item_ppt_ico);
		else if (fileName.endsWith(".pptx"))
			imageView.setImageResource(R.drawable.file_item_pptx_ico);
		else
			imageView.setImageResource(R.drawable.file_item_unknown_ico);
	}

	/**
	 * Formats the size of file in KB or MB
	 */
	public static String formatFileSize(File file) {
		double size = (double) file.length();
		DecimalFormat twoPlaces = new DecimalFormat("#.#");
		double kb = size / 1024;
		String fileSize = null;
		// Sizes up to 1024 KB stay in KB, so exactly 1 MB prints as 1024KB; the pattern keeps at
		// most one decimal, e.g. 1536 bytes gives 1.5KB and 3145728 bytes gives 3MB.
		if (kb > 1024.0) {
			double mb = kb / 1024.0;
			fileSize = twoPlaces.format(mb) + "MB";
		} else {
			fileSize = twoPlaces.format(kb) + "KB";
		}
		return fileSize;
	}

	public static void deleteFiles(Object[] array) {
		for (Object fileObj : array) {
			File file = (File) fileObj;
			deleteRecursively(file);
		}
	}

	/**
	 * A file is dropped from both lists and deleted. A directory is emptied first, recursing into
	 * subdirectories and dropping each file from both lists, then removed by the final delete.
	 * Each list removal rewrites its list file, once per deleted file.
	 */
	private static boolean deleteRecursively(File dir) {
		if (dir.exists()) {
			if (dir.isFile()) {
				FileHelper.removeRecentFile(dir);
				FileHelper.removeStarredFile(dir);
				return dir.delete();
			} else {
				File[] nextList = dir.listFiles();
				// listFiles returns null when the directory cannot be listed, which skips the
				// loop.
				for (int i = 0; nextList != null && i < nextList.length; i++) {
					if (nextList[i].isDirectory()) {
						deleteRecursively(nextList[i]);
					} else {
						FileHelper.removeRecentFile(nextList[i]);
						FileHelper.removeStarredFile(nextList[i]);
						nextList[i].delete();
					}
				}
			}
		}
		// Also reached for a path that does not exist, where delete returns false.
		return dir.delete();
	}

	/**
	 * Keeps starred files ordered by name ignoring case: the new file goes before the first entry
	 * whose name is equal or greater, otherwise at the end, so adding Beta to [alpha, delta]
	 * inserts at index 1. A file already listed stays where it is, but the list is still saved.
	 */
	public static void addStarredFile(File file) {
		boolean addedinMiddle = false;
		if (starredFiles == null) {
			getStarredFiles();
		}
		if (!starredFiles.contains(file)) {
			if (starredFiles.size() == 0) {
				starredFiles.add(file);
			} else {

				for (int i = 0; i < starredFiles.size(); i++) {
					File f = (File) starredFiles.get(i);
					if (file.getName().compareToIgnoreCase(f.getName()) <= 0) {
						starredFiles.add(i, file);
						addedinMiddle = true;
						break;
					}
				}

				if (!addedinMiddle) {
					starredFiles.add(file);
				}
			}

		}
		saveStarredFiles();
	}

	/**
	 * Same loading, pruning and write-back as getRecentFiles, applied to the starred list file.
	 */
	public static List getStarredFiles() {
		if (starredFiles == null) {
			List list = new ArrayList();
			BufferedReader bufr = null;
			FileReader fr = null;
			File file = new File(dataDir + "/" + "oliveoffice_starred_files.ini");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				fr = new FileReader(file);
				bufr = new BufferedReader(fr);
				String line = null;
				while ((line = bufr.readLine()) != null) {
					File f = new File(line);
					if (f.exists()) {
						list.add(f);
					}
				}
				bufr.close();
				fr.close();
			} catch (IOException e) {
				Log.e("IN FILEHELPER", "getRecentFiles()", e);
			}
			starredFiles = list;
		} else {
			Iterator iter = starredFiles.iterator();
			while (iter.hasNext()) {
				File file = (File) iter.next();
				if (!file.exists() || !file.canRead()) {
					iter.remove();
					starredFiles.remove(file);
				}
			}
		}
		saveStarredFiles();
		return starredFiles;
	}

	public static boolean isStarred(File file) {
		List list = getStarredFiles();

		if (list != null && list.contains(file)) {
			return true;
		} else {
			return false;
		}
	}

	public static void removeStarredFile(File file) {
		if (getStarredFiles().contains(file)) {
			starredFiles.remove(file);
		}
		saveStarredFiles();
	}

	public static void clearStarredFiles() {
		if (starredFiles != null) {
			starredFiles.clear();
		}
		saveStarredFiles();
	}

	/**
	 * Mirrors saveRecentFiles for the starred list: a full rewrite, or deletion of the file if the
	 * list was never loaded.
	 */
	private static void saveStarredFiles() {
		File file = new File(dataDir + "/" + "oliveoffice_starred_files.ini");
		BufferedWriter bufw = null;
		FileWriter fr = null;
		if (starredFiles != null) {
			try {
				if (!file.exists()) {
					file.createNewFile();
				}

				fr = new FileWriter(file);
				bufw = new BufferedWriter(fr);
				for (int i = 0; i < starredFiles.size(); i++) {
					bufw.write(((File) starredFiles.get(i)).getAbsolutePath()
							+ "\n");
				}
				bufw.close();
				fr.close();
			} catch (IOException e) {
				Log.e("", "", e);
			}
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
	}
}
