/*
 * Holds integer constants, grouped by comments into menu, play, options, help, pause, more-games
 * and story sections, each naming a fixed index number. Most values rise with the order of
 * declaration, but some groups break that order, as the comments below show.
 */
package com.sollanex.lials.droid.z.playw.lils;

public class Lang { 


	 
	/**
	 * Together with MENU_LAST_MENU_SECTION_TITLE (7) this bounds the inclusive range 0 to 7, which
	 * ends just below INDEX_PLAY at 8.
	 */
	public static final int MENU_FIRST_MENU_SECTION_TITLE = 0; 
	 
	// menu screen
	public static final int INDEX_PLAY = 8;
	public static final int INDEX_OPTIONS = 9;
	public static final int INDEX_HIGHSCORES = 10;
	public static final int INDEX_MORE_GAMES = 11;
	public static final int INDEX_HELP = 12;
	public static final int INDEX_ABOUT=13;
	public static final int INDEX_EXIT = 14;
	
	//play screen
	public static final int INDEX_NEW_GAME = 15;
	public static final int INDEX_CONTINUE = 16;
	public static final int INDEX_DELETE_GAME = 17;
	
	//options screen
	public static final int INDEX_SOUND=18;
	public static final int INDEX_LANGUAGE=19;	
	
	//yes-no questions
	public static final int INDEX_YES=20;
	public static final int INDEX_NO=21;
	
	// highscores screen	
	public static final int INDEX_HIGHSCORES_GLOBAL = 22;
	public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL = 23;
	public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS = 24;
	public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS = 25;
	
	//help screen		
	public static final int INDEX_HELP_GAME=26;
	public static final int INDEX_HELP_CONTROLS=27;
	public static final int INDEX_DIALOG_HELP1=28;
	public static final int INDEX_DIALOG_HELP_CONTROLS=29;
	
	public static final int INDEX_DIALOG_ABOUT1=30;
	public static final int INDEX_DIALOG_ABOUT2=31;
	
	// pause screen
	public static final int INDEX_CONTINUE_PLAY = 32;
	public static final int INDEX_EXIT_PLAY = 33;
	
	// more games screen
	public static final int INDEX_OK = 34;
	public static final int INDEX_CANCEL = 35;
	public static final int INDEX_BACK = 36;
	public static final int INDEX_DELETE = 37;
	
	/**
	 * These three are bytes rather than ints, which is safe because 38 to 40 fit in a byte.
	 */
	public static final byte INDEX_DIALOG_MORE_GAMES = 38;
	public static final byte INDEX_MORE_GAMES_INFO = 39;
	public static final byte INDEX_REALLY_EXIT = 40;
	
	//first travel introduction/names
	public static final int INDEX_FIRST_NAME = 41;
			
	public static final int MENU_LAST_MENU_SECTION_TITLE = 7;

	/**
	 * Its value 87 sits after INDEX_LANDSCAPE (86) even though it is declared near the top.
	 */
	public static final int INDEX_DIALOG_HELP_CONTROLS_PAD = 87;
	
	/** ********************* **/
	
	public static final int INDEX_FIRST_MARRIED_TO_0 = 47;
	public static final int INDEX_FIRST_MARRIED_TO_1 = 46;
	public static final int INDEX_FIRST_MARRIED_TO_2 = 53;
	public static final int INDEX_FIRST_MARRIED_TO_3 = 48;
	
	public static final int[] INDEX_FIRST_MARRIED_TO = {
		 INDEX_FIRST_MARRIED_TO_0, 
		 INDEX_FIRST_MARRIED_TO_1, 
		 INDEX_FIRST_MARRIED_TO_2, 
		 INDEX_FIRST_MARRIED_TO_3
	};
 
	
	
	// first game
	public static final int INDEX_FIRST_GAME_END = 62;
	public static final int INDEX_FIRST_GAME_END_EXTRA1 = 63;

	/**
	 * Skips from 63 to 67 rather than following EXTRA1 directly.
	 */
	public static final int INDEX_FIRST_GAME_END_EXTRA2 = 67;
	
	// room names
	public static final int INDEX_FIRST_ROOM_NAME = 71;
	/**
	 * The chapter index 55 is lower than the room-name index 71 declared just above it.
	 */
	public static final int INDEX_FIRST_CHAPTER = 55;
	
	public static final int INDEX_LAST_SCORE = 84;
	
	// others
	public static final int INDEX_PRESS_5 = 83;
	public static final int INDEX_PRESS_5_2 = 85;
	public static final int INDEX_LANDSCAPE = 86;
	
	
	public static final int INDEX_THE_END = 88;
	
}
