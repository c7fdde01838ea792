/*
 * Finds mount points of vold block devices by scanning /proc/mounts, keeping each matching line's
 * second field once, then only writable directories.
 */
package com.lanrobex.office.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

public final class StorageFinder {
	
	public StorageFinder() {
		super();
	}

	private static ArrayList mountPoints = new ArrayList();
	public static int mountCount = 0;

	/**
	 * A call on an empty cache scans and keeps the list; the next call returns that list and
	 * clears it, so the one after scans again. Read errors are printed and paths parsed so far
	 * kept.
	 */
	public static String[] takeMountPoints() {
		String[] array = null;
		if (mountPoints.size() == 0) {
			try {
				Scanner scan = new Scanner(new File("/proc/mounts"));
				String line = null;
				while (scan.hasNext()) {
					line = scan.nextLine();
					if (line.startsWith("/dev/block/vold/")
							|| line.startsWith("/dev/block//vold/")) {
						String[] parts = line.split(" ");
						if (!mountPoints.contains(parts[1])) {
							mountPoints.add(parts[1]);
						}
					}
				}
				scan.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			pruneMountPoints();

			array = new String[mountPoints.size()];
			array = (String[]) mountPoints.toArray(array);
		} else {
			array = new String[mountPoints.size()];
			array = (String[]) mountPoints.toArray(array);
			mountPoints.clear();
		}
		return array;

	}

	private static void pruneMountPoints() {
		for (int i = 0; i < mountPoints.size(); i++) {
			String path = (String) mountPoints.get(i);
			File file = new File(path);
			if (!file.exists() || !file.isDirectory() || !file.canWrite()) {
				mountPoints.remove(i);
				// Steps back so the element shifted into index i is checked too.
				i--;
			}
		}
	}

}
