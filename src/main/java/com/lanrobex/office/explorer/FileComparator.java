/*
 * Orders File objects for sorting a listing, using a mode fixed at construction: modification
 * time, size, English collation of names, or directories before files. Name ordering is shared
 * through compareDirectoriesFirst and compareNames.
 */
package com.lanrobex.office.explorer;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileComparator implements Comparator {

	private int sortMode = -1;

	public FileComparator(int mode) {
		super();
		sortMode = mode;
		// Modes below 0 or above 7 become 7, directories first then by name; 0 and 6 are kept but
		// fall to the default branch, which orders the same way.
		if (sortMode < 0 || sortMode > 7)
			sortMode = 7;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		int result = 0;
		File file1 = (File) arg0;
		File file2 = (File) arg1;

		switch (sortMode) {
		case 1:
			// newest first
			long time1 = file1.lastModified();
			long time2 = file2.lastModified();
			if (time1 == time2)
				return 0;
			result = time1 < time2 ? 1 : -1;
			break;

		case 2:
			// oldest first
			time1 = file1.lastModified();
			time2 = file2.lastModified();
			if (time1 == time2)
				return 0;
			result = time1 > time2 ? 1 : -1;
			break;

		case 3:
			// directories first, then largest files first
			if (file1.isDirectory() && file2.isDirectory()) {
				// In the size modes two directories tie at 0, and Arrays.sort keeps tied elements
				// in their incoming order.
				break;
			}

			if ((file1.isDirectory() && file2.isFile())) {
				result = -1;
			} else if (file1.isFile() && file2.isDirectory()) {
				result = 1;
			} else {
				long size1 = file1.length();
				long size2 = file2.length();
				if (size1 == size2)
					return 0;
				result = size1 < size2 ? 1 : -1;
			}
			break;

		case 4:
			// directories first, then smallest files first
			if (file1.isDirectory() && file2.isDirectory()) {
				break;
			}

			if ((file1.isDirectory() && file2.isFile())) {
				result = -1;
			} else if (file1.isFile() && file2.isDirectory()) {
				result = 1;
			} else {
				long size1 = file1.length();
				long size2 = file2.length();
				if (size1 == size2)
					return 0;
				result = size1 > size2 ? 1 : -1;
			}
			break;

		case 5:
			result = compareNames(file1, file2);
			break;

		case 7:
			result = compareDirectoriesFirst(file1, file2);
			break;

		default:
			result = compareDirectoriesFirst(file1, file2);
		}
		return result;
	}

	private static int compareDirectoriesFirst(File file1, File file2) {
		int result = 0;
		if (file1.isDirectory() && !file2.isDirectory()) {
			result = -1;
		} else if (file1.isDirectory() && file2.isDirectory()) {
			result = compareNames(file1, file2);
		} else if (!file1.isDirectory() && file2.isDirectory()) {
			result = 1;
		} else {
			result = compareNames(file1, file2);
		}
		return result;
	}

	private static int compareNames(File file1, File file2) {
		// Builds an English Collator on each comparison; it orders by locale rules rather than raw
		// char codes, so a case difference weighs less than a letter difference.
		return Collator.getInstance(Locale.ENGLISH).compare(file1.getName(),
				file2.getName());
	}
}
