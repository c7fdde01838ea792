/*
 * Gives the primary external storage directory as an absolute path string.
 */
package com.lanrobex.office.explorer;

import android.os.Environment;

/**
 * Where the primary external storage lies.
 */
public final class StoragePath {

	private StoragePath() {
	}

	/**
	 * Returns the primary external storage path with a trailing '/', which the callers cut.
	 */
	public static String getDefaultRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
