/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollanex.lials.bravo.z.playw.lils;

public class HighscoreManager {
}
