/*
 * print and println accept a message and do nothing with it.
 */
package com.sollanex.lials.droid.z.playw.j2me.util;

public class PWLog {
    public static long previous = 0l;
    
    public static void print (String print)
    {
    }
    public static void println (String println)
    {
    }    
}
