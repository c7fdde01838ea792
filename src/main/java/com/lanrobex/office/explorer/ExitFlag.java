package com.lanrobex.office.explorer;

public final class ExitFlag {
	/**
	 * Set once the user has requested to exit the application.
	 */
	private static boolean exitRequested;
	
	public ExitFlag() {
		super();
	}
	
	/**
	 * Requests exit from application.
	 */
	public static void requestExit() {
		// The flag is only ever set here; nothing in this class clears or reads it.
		exitRequested = true;
	}
}
