/*
 * Both logging methods have empty bodies, so calls print nothing.
 */
package com.sollanex.lials.mimmi.z.playw.j2me.util;

public class PWLog {
	
	public static long previous=0;
	
	public static void println(String sample){
	}
	
	public static void print(String sample){
	}
	
	
}
