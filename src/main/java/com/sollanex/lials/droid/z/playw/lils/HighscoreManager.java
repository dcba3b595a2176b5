/*
 * Declares an empty class with no fields or methods.
 */
package com.sollanex.lials.droid.z.playw.lils;

public class HighscoreManager {
}
