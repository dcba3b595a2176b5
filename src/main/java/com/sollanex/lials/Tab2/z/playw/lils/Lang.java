/*
 * Defines fixed int positions for menu, dialog and game entries. Most are plain literals in two
 * ranges: 0 to 40 and 83 to 88. A second group is offset from INDEX_FIRST_NAME, which itself
 * depends on LangHighscores.First_Valid_Highscores_Text_Index, so changing that base moves only
 * this group.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

public class Lang {


    /**
     * The base is 0, so this is 41; every constant written as INDEX_FIRST_NAME + n moves with it.
     */
    public static final int INDEX_FIRST_NAME = LangHighscores.First_Valid_Highscores_Text_Index + 41;
    /**
     * The array holds the same four values as INDEX_FIRST_MARRIED_TO_0 to _3, in that order: 47,
     * 46, 53 and 48. It is not ascending, so the array and the single constants must be edited
     * together.
     */
    public static final int[] INDEX_FIRST_MARRIED_TO = new int[]{INDEX_FIRST_NAME + 6, INDEX_FIRST_NAME + 5, INDEX_FIRST_NAME + 12, INDEX_FIRST_NAME + 7};
    public static final int INDEX_FIRST_MARRIED_TO_0 = INDEX_FIRST_NAME + 6;
    public static final int INDEX_FIRST_MARRIED_TO_1 = INDEX_FIRST_NAME + 5;
    public static final int INDEX_FIRST_MARRIED_TO_2 = INDEX_FIRST_NAME + 12;
    public static final int INDEX_FIRST_MARRIED_TO_3 = INDEX_FIRST_NAME + 7;
    /**
     * With the base at 41, the chapter start is 55, the game end is 62 and its extras are 63 and
     * 67.
     */
    public static final int INDEX_FIRST_CHAPTER = INDEX_FIRST_NAME + 14;
    public static final int INDEX_FIRST_GAME_END = INDEX_FIRST_NAME + 21;
    public static final int INDEX_FIRST_GAME_END_EXTRA1 = INDEX_FIRST_NAME + 22;
    public static final int INDEX_FIRST_GAME_END_EXTRA2 = INDEX_FIRST_NAME + 26;
    /**
     * These three are bytes while the rest are ints; their values of 38 to 40 fit a byte.
     */
    public static final byte INDEX_REALLY_EXIT = 40;
    public static final byte INDEX_MORE_GAMES_INFO = 39;
    public static final byte INDEX_DIALOG_MORE_GAMES = 38;
    /**
     * Together with INDEX_PRESS_5 this forms the fixed block 83 to 88.
     */
    public static final int INDEX_LAST_SCORE = 84;
    public static final int INDEX_LANDSCAPE = 86;
    public static final int INDEX_PRESS_5_2 = 85;
    public static final int INDEX_DIALOG_HELP_CONTROLS_PAD = 87;
    public static final int INDEX_THE_END = 88;

    public static final int INDEX_PRESS_5 = 83;
    /**
     * With the base at 41, room names start at 71.
     */
    public static final int INDEX_FIRST_ROOM_NAME = INDEX_FIRST_NAME + 30;
    public static final int INDEX_DIALOG_ABOUT2 = 31;
    public static final int INDEX_DIALOG_ABOUT1 = 30;
    public static final int INDEX_DIALOG_HELP_CONTROLS = 29;
    public static final int INDEX_DIALOG_HELP1 = 28;
    public static final int INDEX_HELP_CONTROLS = 27;
    public static final int INDEX_HELP_GAME = 26;
    public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS = 25;
    public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS = 24;
    /**
     * The menu section titles span 0 to 7, ending just below INDEX_PLAY at 8.
     */
    public static final int MENU_FIRST_MENU_SECTION_TITLE = 0;
    public static final int MENU_LAST_MENU_SECTION_TITLE = 7;
    public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL = 23;
    public static final int INDEX_HIGHSCORES_GLOBAL = 22;
    public static final int INDEX_NO = 21;
    public static final int INDEX_YES = 20;
    public static final int INDEX_LANGUAGE = 19;
    public static final int INDEX_SOUND = 18;
    public static final int INDEX_DELETE_GAME = 17;
    public static final int INDEX_CONTINUE = 16;
    public static final int INDEX_NEW_GAME = 15;
    public static final int INDEX_EXIT = 14;
    public static final int INDEX_ABOUT = 13;
    public static final int INDEX_HELP = 12;
    public static final int INDEX_MORE_GAMES = 11;
    public static final int INDEX_HIGHSCORES = 10;
    public static final int INDEX_OPTIONS = 9;
    public static final int INDEX_PLAY = 8;
    /**
     * These continue the literal block 32 to 37 after the about dialogs at 30 and 31.
     */
    public static final int INDEX_CONTINUE_PLAY = 32;
    public static final int INDEX_EXIT_PLAY = 33;
    public static final int INDEX_OK = 34;
    public static final int INDEX_CANCEL = 35;
    public static final int INDEX_BACK = 36;
    public static final int INDEX_DELETE = 37;
}
