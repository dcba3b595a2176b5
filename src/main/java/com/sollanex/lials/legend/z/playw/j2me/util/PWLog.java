/*
 * Logging calls are accepted and discarded, as both print methods are empty.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

public class PWLog {

	public static long previous = 0;

	public static void print(String message) {
	}

	public static void println(String message) {
	}

}
