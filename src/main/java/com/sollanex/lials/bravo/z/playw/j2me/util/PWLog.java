/*
 * Offers logging calls whose print methods have empty bodies, so calling them produces no output.
 */
package com.sollanex.lials.bravo.z.playw.j2me.util;

public class PWLog {
    public static long previous=0;

	  public PWLog() {

	  }

	  public static void println(String s) {
	  }

	  public static void print(String s) {
	  }
	}
