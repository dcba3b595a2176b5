/*
 * Declares an empty class with no fields or methods.
 */
package com.sollanex.lials.Tab.z.playw.lils;

public class HighscoreManager {
	
}
