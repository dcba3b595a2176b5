/*
 * Declares an empty class with no fields or methods.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

public class HighscoreManager {

}
