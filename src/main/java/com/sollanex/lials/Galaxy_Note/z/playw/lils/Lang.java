/*
 * Fixes integer indexes for menu, dialog and in-game texts. Entries up to INDEX_REALLY_EXIT are
 * written as literal values. The later ones are each computed as an offset from an earlier
 * constant, so changing one base value shifts every index derived from it. Derived values are not
 * checked for clashes with the literal ones.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.lils;

public class Lang  {
    
	
    ////////////////////////////////
    // MENU
   
	public static final int MENU_FIRST_MENU_SECTION_TITLE = 0;
	/**
	 * Section titles take indexes 0 through 7, so the first menu item, INDEX_PLAY, follows at 8.
	 */
	public static final int MENU_LAST_MENU_SECTION_TITLE = MENU_FIRST_MENU_SECTION_TITLE + 7;
	
	public static final int INDEX_PLAY = 8;
	public static final int INDEX_OPTIONS = 9;
	public static final int INDEX_HIGHSCORES = 10;
    /**
     * Mid.correctMainMenuOptions removes the literal 11, this value, from the first main menu row
     * when More Games is disabled.
     */
    public static final int INDEX_MORE_GAMES = 11;
    public static final int INDEX_HELP = 12;
    public static final int INDEX_ABOUT = 13;
    public static final int INDEX_EXIT = 14;
    public static final int INDEX_NEW_GAME = 15;
    public static final int INDEX_CONTINUE = 16;
    public static final int INDEX_DELETE_GAME = 17;
    public static final int INDEX_SOUND = 18;
    public static final int INDEX_LANGUAGE = 19;
    public static final int INDEX_YES = 20;
    public static final int INDEX_NO = 21;
    public static final int INDEX_HIGHSCORES_GLOBAL = 22; 
    public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL = 23; 
    public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS = 24;
    public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS = 25;
    public static final int INDEX_HELP_GAME = 26;
    public static final int INDEX_HELP_CONTROLS = 27;
    public static final int INDEX_DIALOG_HELP1 = 28; 
    public static final int INDEX_DIALOG_HELP_CONTROLS = 29; 
    /**
     * Declared out of order: 87 lies between the derived INDEX_LANDSCAPE (86) and INDEX_THE_END
     * (88).
     */
    public static final int INDEX_DIALOG_HELP_CONTROLS_PAD = 87;
    public static final int INDEX_DIALOG_ABOUT1 = 30; 
    public static final int INDEX_DIALOG_ABOUT2 = 31;
    public static final int INDEX_CONTINUE_PLAY = 32;
    public static final int INDEX_EXIT_PLAY = 33;
    public static final int INDEX_OK = 34;
    public static final int INDEX_CANCEL = 35;
    public static final int INDEX_BACK = 36;
    public static final int INDEX_DELETE = 37;
    /**
     * These three are bytes; adding 1 to INDEX_REALLY_EXIT promotes the sum to int, so
     * INDEX_FIRST_NAME is 41.
     */
    public static final byte INDEX_DIALOG_MORE_GAMES = 38; 
    public static final byte INDEX_MORE_GAMES_INFO = 39;
    public static final byte INDEX_REALLY_EXIT = 40;
    public static final int INDEX_FIRST_NAME					= INDEX_REALLY_EXIT + 1;
    /**
     * Offsets from INDEX_FIRST_NAME (41) give 47, 46, 53 and 48 for entries 0 to 3. These values
     * are not ascending, and the array keeps that order.
     */
    public static final int INDEX_FIRST_MARRIED_TO_0			= INDEX_FIRST_NAME + 6;
    public static final int INDEX_FIRST_MARRIED_TO_1			= INDEX_FIRST_NAME + 5;
    public static final int INDEX_FIRST_MARRIED_TO_2			= INDEX_FIRST_NAME + 12;
    public static final int INDEX_FIRST_MARRIED_TO_3			= INDEX_FIRST_NAME + 7;
    public static final int INDEX_FIRST_MARRIED_TO[]			= {INDEX_FIRST_MARRIED_TO_0, INDEX_FIRST_MARRIED_TO_1, INDEX_FIRST_MARRIED_TO_2, INDEX_FIRST_MARRIED_TO_3};
    /**
     * 53 + 2 = 55. The chain continues with game end at 62, its extras at 63 and 67, the first
     * room name at 71 and the last score at 84.
     */
    public static final int INDEX_FIRST_CHAPTER					= INDEX_FIRST_MARRIED_TO_2 + 2;
    public static final int INDEX_FIRST_GAME_END				= INDEX_FIRST_CHAPTER + 7;
    public static final int INDEX_FIRST_GAME_END_EXTRA1			= INDEX_FIRST_GAME_END + 1;
    public static final int INDEX_FIRST_GAME_END_EXTRA2			= INDEX_FIRST_GAME_END_EXTRA1 + 4;
    public static final int INDEX_FIRST_ROOM_NAME				= INDEX_FIRST_GAME_END_EXTRA2 + 4;
    public static final int INDEX_LAST_SCORE					= INDEX_FIRST_ROOM_NAME + 13;
    /**
     * Counts back from INDEX_LAST_SCORE: 84 - 1 = 83. The following entries are 85, 86 and
     * INDEX_THE_END at 88.
     */
    public static final int INDEX_PRESS_5						= INDEX_LAST_SCORE - 1;
    public static final int INDEX_PRESS_5_2						= INDEX_PRESS_5 + 2;
    public static final int INDEX_LANDSCAPE						= INDEX_PRESS_5_2 + 1;
    public static final int INDEX_THE_END						= INDEX_LANDSCAPE + 2;
    
}
