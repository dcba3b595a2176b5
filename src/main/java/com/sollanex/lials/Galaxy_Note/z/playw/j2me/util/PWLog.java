/*
 * Logging hooks whose print methods discard every message.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

public class PWLog
{

	public static long previous=0L;
	public static void println(String message)
	{
	}

	public static void print(String message)
	{

	}
}
