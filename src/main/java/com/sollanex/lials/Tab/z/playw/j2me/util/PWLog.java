/*
 * Logging calls that accept a string and do nothing with it.
 */
package com.sollanex.lials.Tab.z.playw.j2me.util;

public class PWLog {
    public static long previous = 0;

    public static void print(String s){
    }

    public static void println(String s){
    }
}
