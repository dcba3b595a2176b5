/*
 * Logging stubs: print and println accept text and discard it, so callers produce no output;
 * previous is not read here.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

/// *****************************************************************************************
/// ***** @DESCRIPTION : Class used for logs (output is disabled)
/// *****************************************************************************************

public class PWLog {

	public static long previous = 0;
	public static void print(String text) {
	}
	
	public static void println(String text) {
	}
}
