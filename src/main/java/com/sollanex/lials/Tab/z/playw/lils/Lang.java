/*
 * Maps each language text to a fixed integer index. Menu, dialog and button texts take indices 0
 * to 40 one by one. Story texts are placed as offsets from INDEX_FIRST_NAME (41). Later fixed
 * indices run from 71 to 88.
 */
package com.sollanex.lials.Tab.z.playw.lils;

/**
 * Indexes of the language texts.
 */
 public class Lang {
	// menu titles
	public static final int MENU_FIRST_MENU_SECTION_TITLE 	= 0;
	/**
	 * Section titles take indices 0 through 7 inclusive, which makes eight entries. The next
	 * index, 8, is used by INDEX_PLAY.
	 */
	public static final int MENU_LAST_MENU_SECTION_TITLE =	7;

	public static final int INDEX_PLAY						= 8;
	public static final int INDEX_OPTIONS					= 9;
	public static final int INDEX_HIGHSCORES				= 10;
	public static final int INDEX_MORE_GAMES				= 11;
	public static final int INDEX_HELP						= 12;
	public static final int INDEX_ABOUT						= 13;
	public static final int INDEX_EXIT						= 14;

	public static final int INDEX_NEW_GAME					= 15;
	public static final int INDEX_CONTINUE					= 16;
	public static final int INDEX_DELETE_GAME				= 17;
	public static final int INDEX_SOUND						= 18;
	public static final int INDEX_LANGUAGE					= 19;
	public static final int INDEX_YES						= 20;
	public static final int INDEX_NO						= 21;

	public static final int INDEX_HIGHSCORES_GLOBAL			= 22;
	public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL	= 23;
	public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS	= 24;
	public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS	= 25;
	public static final int INDEX_HELP_GAME					= 26;
	public static final int INDEX_HELP_CONTROLS				= 27;

	public static final int INDEX_DIALOG_HELP1				= 28;
	public static final int INDEX_DIALOG_HELP_CONTROLS		= 29;
	public static final int INDEX_DIALOG_ABOUT1				= 30;
	public static final int INDEX_DIALOG_ABOUT2				= 31;

	public static final int INDEX_CONTINUE_PLAY				= 32;
	public static final int INDEX_EXIT_PLAY					= 33;
	public static final int INDEX_OK						= 34;
	public static final int INDEX_CANCEL					= 35;
	public static final int INDEX_BACK						= 36;
	public static final int INDEX_DELETE					= 37;
	/**
	 * These three are bytes while their neighbors are ints, but each value, 38 to 40, fits in a
	 * byte.
	 */
	public static final byte INDEX_DIALOG_MORE_GAMES		= 38;
	public static final byte INDEX_MORE_GAMES_INFO			= 39;
	public static final byte INDEX_REALLY_EXIT				= 40;


	/**
	 * People first name index
	 */
	public static final int INDEX_FIRST_NAME				= 41;

	/**
	 * The offsets are 5, 6, 7 and 12 from 41, giving 46, 47, 48 and 53. Each suffix number does
	 * not follow offset order.
	 */
	public static final int INDEX_FIRST_MARRIED_TO_1		= INDEX_FIRST_NAME + 5;
	public static final int INDEX_FIRST_MARRIED_TO_0		= INDEX_FIRST_NAME + 6;
	public static final int INDEX_FIRST_MARRIED_TO_3		= INDEX_FIRST_NAME + 7;
	public static final int INDEX_FIRST_MARRIED_TO_2		= INDEX_FIRST_NAME + 12;
	/**
	 * The array is ordered by suffix, so INDEX_FIRST_MARRIED_TO[0] is 47, [1] is 46, [2] is 53 and
	 * [3] is 48.
	 */
	public final static int[] INDEX_FIRST_MARRIED_TO = { INDEX_FIRST_MARRIED_TO_0, INDEX_FIRST_MARRIED_TO_1,
		INDEX_FIRST_MARRIED_TO_2, INDEX_FIRST_MARRIED_TO_3};

	/**
	 * Resolves to 41 + 14 = 55.
	 */
	public static final int INDEX_FIRST_CHAPTER				= INDEX_FIRST_NAME + 14;
	/**
	 * Resolves to 62. The two extras below follow at 63 and 67.
	 */
	public static final int INDEX_FIRST_GAME_END			= INDEX_FIRST_NAME + 21;
	public static final int INDEX_FIRST_GAME_END_EXTRA1		= INDEX_FIRST_GAME_END + 1;
	public static final int INDEX_FIRST_GAME_END_EXTRA2		= INDEX_FIRST_GAME_END + 5;
	
	/**
	 * Set as a literal 71 rather than an offset from INDEX_FIRST_NAME.
	 */
	public static final int INDEX_FIRST_ROOM_NAME			= 71;

	public static final int INDEX_PRESS_5 = 83;
	public static final int INDEX_LAST_SCORE = 84;
	public static final int INDEX_PRESS_5_2= 85;
	public static final int INDEX_LANDSCAPE = 86;
	public static final int INDEX_DIALOG_HELP_CONTROLS_PAD = 87;
	public static final int INDEX_THE_END = 88;
}
