package com.sollanex.lials.oneX.z.playw.j2me.util;

/**
 * A Log implementation.
 *
 */
public class PWLog {
	/**
	 * previous is never used in this class.
	 */
	public static long previous = 0;

	/** Logging is disabled; does nothing. */
	public static void print( String message ) {
	}

	/** Logging is disabled; does nothing. */
	public static void println( String message ) {
	}
}
