/*
 * Declares an empty highscore class in this package.
 */
package com.sollanex.lials.legend.z.playw.lils;

public class HighscoreManager {
}
