/*
 * Declares an empty public class with no fields or methods.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

public class HighscoreManager {
}
