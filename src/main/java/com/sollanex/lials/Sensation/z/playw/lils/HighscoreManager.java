/*
 * HighscoreManager declares no fields or methods.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

public class HighscoreManager
{
}
