/*
 * Holds integer positions into a text table for menu labels, dialogs, help, highscore screens,
 * names, rooms, chapters and endings. The values follow the table rather than declaration order.
 * For example, INDEX_HIGHSCORES is 10, which sits between INDEX_OPTIONS at 9 and INDEX_MORE_GAMES
 * at 11.
 */
package com.sollanex.lials.legend.z.playw.lils;

public class Lang {

	public static final int INDEX_PLAY= 8;	
	/** Options */	 
	public static final int INDEX_OPTIONS= 9;	 
	public static final int INDEX_MORE_GAMES= 11;	 
	public static final int INDEX_HELP= 12;
	public static final int INDEX_ABOUT= 13;
	public static final int INDEX_EXIT=14;
	public static final int INDEX_NEW_GAME=15;
	public static final int INDEX_CONTINUE=16;
	public static final int INDEX_DELETE_GAME=17;
	public static final int INDEX_SOUND=18;
	public static final int INDEX_LANGUAGE=19;
	public static final int INDEX_HIGHSCORES=10;
	public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS=25;
	public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS=24;
	public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL=23;
	public static final int INDEX_HIGHSCORES_GLOBAL=22;
	/**
	 * INDEX_LAST_SCORE at 84 lies between the two press-5 texts at 83 and 85.
	 */
	public static final int INDEX_LAST_SCORE=84;
	public static final int INDEX_PRESS_5=83;
	public static final int INDEX_PRESS_5_2=85;
	public static final int INDEX_YES=20;
	public static final int INDEX_NO=21;	
	public static final int INDEX_HELP_GAME=26;
	public static final int INDEX_HELP_CONTROLS=27;
	public static final int INDEX_HELP_CONTROLS_PAD=87;
	public static final int INDEX_DIALOG_HELP1=28;
	public static final int INDEX_DIALOG_HELP_CONTROLS=29;
	public static final int INDEX_DIALOG_ABOUT1=30;
	public static final int INDEX_DIALOG_ABOUT2=31;
	public static final int INDEX_CONTINUE_PLAY=32;
	public static final int INDEX_EXIT_PLAY=33;
	public static final int INDEX_OK=34;
	public static final int INDEX_CANCEL=35;
	public static final int INDEX_BACK=36;
	public static final int INDEX_DELETE=37;
	
	/** the end  */
	public static final int INDEX_THE_END=88;
	
	/**
	 * These three are declared as bytes rather than ints, so they fit byte variables without a
	 * cast.
	 */
	public static final byte INDEX_DIALOG_MORE_GAMES=38;
	public static final byte INDEX_MORE_GAMES_INFO=39;	
	public static final byte INDEX_REALLY_EXIT=40;
	/**
	 * Section titles take positions 0 through 7, just before INDEX_PLAY at 8.
	 */
	public static final int MENU_FIRST_MENU_SECTION_TITLE=0;
	public static final int MENU_LAST_MENU_SECTION_TITLE=7;
	public static final int INDEX_FIRST_MARRIED_TO_0=47;
	public static final int INDEX_FIRST_MARRIED_TO_1=46;
	public static final int INDEX_FIRST_MARRIED_TO_2=53;
	public static final int INDEX_FIRST_MARRIED_TO_3=48;
	/**
	 * Array form of the four INDEX_FIRST_MARRIED_TO_n constants in the same order, so element i
	 * equals INDEX_FIRST_MARRIED_TO_i. For example, element 2 is 53.
	 */
	public static final int  INDEX_FIRST_MARRIED_TO[] = new int[]{47,46,53,48};
	public static final int  INDEX_FIRST_NAME=41;
	public static final int  INDEX_FIRST_ROOM_NAME=71;
	
	public static final int INDEX_FIRST_CHAPTER=55;
	/**
	 * INDEX_FIRST_GAME_END_EXTRA1 at 63 lies one past this value of 62.
	 */
	public static final int INDEX_FIRST_GAME_END=62;
	public static final int INDEX_FIRST_GAME_END_EXTRA1=63;
	public static final int INDEX_FIRST_GAME_END_EXTRA2=67;
	public static final int INDEX_LANDSCAPE=86;
}
