/*
 * Declares a class with no fields or methods.
 */
package com.sollanex.lials.oneX.z.playw.lils;

public class HighscoreManager {
}
