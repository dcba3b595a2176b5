/*
 * Declares HighscoreManager as an empty public class with no fields or methods.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.lils;

public class HighscoreManager 
{
}
