/*
 * Logging entry points whose print and println bodies are empty, so nothing is output.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.util;

public class PWLog {
    public static long previous = 0;

    public static void print(String str) {
    }

    public static void println(String str) {
    }
}
