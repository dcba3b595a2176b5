/*
 * Holds fixed integer indices that name texts: menu entries, dialog lines, help, highscores and
 * story pieces. The values do not follow declaration order, and a few are byte rather than int.
 * Look each one up by name rather than assuming a sequence from its position.
 */
package com.sollanex.lials.bravo.z.playw.lils;

public class Lang {
    /**
     * Menu entries use 8 through 14, just above the 0 to 7 range kept for section titles.
     * INDEX_PLAY is 8, INDEX_OPTIONS is 9 and INDEX_HELP is 12.
     */
    public final static int INDEX_PLAY = 8;
    public final static int INDEX_HELP = 12;
    public final static int INDEX_OPTIONS = 9;
    public final static int INDEX_HIGHSCORES = 10;
    public final static int INDEX_MORE_GAMES = 11;

    public final static int INDEX_ABOUT = 13;
    public final static int INDEX_EXIT = 14;
    public final static int INDEX_NEW_GAME = 15;
    public final static int INDEX_CONTINUE = 16;

    public final static int INDEX_DELETE_GAME = 17;
    public final static int INDEX_SOUND = 18;
    public final static int INDEX_LANGUAGE = 19;
    public final static int INDEX_YES = 20;
    public final static int INDEX_NO = 21;
    public final static int INDEX_HIGHSCORES_GLOBAL = 22;
    public final static int INDEX_HIGHSCORES_FRIENDS_GLOBAL = 23;
    public final static int INDEX_HIGHSCORES_LOCAL_RANKINGS = 24;
    public final static int INDEX_HIGHSCORES_NOLOCAL_RANKINGS = 25;
    public final static int INDEX_HELP_GAME = 26;
    public final static int INDEX_HELP_CONTROLS = 27;
    public final static int INDEX_DIALOG_HELP1 = 28;
    public final static int INDEX_DIALOG_HELP_CONTROLS = 29;
    public final static int INDEX_DIALOG_ABOUT1 = 30;
    public final static int INDEX_DIALOG_ABOUT2 = 31;
    public final static int INDEX_CONTINUE_PLAY = 32;//para el menu contextual de descripcion del juego
    public final static int INDEX_EXIT_PLAY = 33;//para el menu contextual
    /**
     * Section titles use the inclusive range MENU_FIRST_MENU_SECTION_TITLE to
     * MENU_LAST_MENU_SECTION_TITLE, which is 0 to 7, so eight entries.
     */
    public final static int MENU_LAST_MENU_SECTION_TITLE = 7; //0-7 indexes.
    public final static int MENU_FIRST_MENU_SECTION_TITLE = 0; //0-7 indexes.
    public final static int INDEX_OK = 34;
    public final static int INDEX_CANCEL = 35;
    public final static int INDEX_BACK = 36;
    public final static int INDEX_DELETE = 37;

    /**
     * These three are byte, not int, and all fit a byte's maximum of 127. 38 and 39 appear here in
     * reverse of their declaration order.
     */
    public final static byte INDEX_MORE_GAMES_INFO = 39;
    public final static byte INDEX_DIALOG_MORE_GAMES = 38;
    public final static byte INDEX_REALLY_EXIT = 40;

    /**
     * Values 83 to 88 are spread out of order: 85 is declared after 86, and 87 and 88 appear
     * further down.
     */
    public final static int INDEX_PRESS_5 = 83;

    public final static int INDEX_LAST_SCORE = 84;

    public final static int INDEX_LANDSCAPE = 86;

    public final static int INDEX_PRESS_5_2 = 85;

    // story
    public final static int INDEX_FIRST_NAME = 41;
    public final static int INDEX_FIRST_MARRIED_TO_1 = 46;
    public final static int INDEX_FIRST_MARRIED_TO_0 = 47;
    public final static int INDEX_FIRST_MARRIED_TO_3 = 48;
    public final static int INDEX_FIRST_MARRIED_TO_2 = 53;
    /**
     * The array orders entries by name suffix, not by value: element 0 is 47, 1 is 46, 2 is 53 and
     * 3 is 48. Indexing it with 0 to 3 therefore picks the matching named constant.
     */
    public final static int INDEX_FIRST_MARRIED_TO[] = {
            INDEX_FIRST_MARRIED_TO_0,
            INDEX_FIRST_MARRIED_TO_1,
            INDEX_FIRST_MARRIED_TO_2,
            INDEX_FIRST_MARRIED_TO_3
    };

    public final static int INDEX_FIRST_CHAPTER = 55;
    public final static int INDEX_DIALOG_HELP_CONTROLS_PAD = 87;
    public final static int INDEX_FIRST_GAME_END = 62;
    /**
     * EXTRA1 is 63, right after INDEX_FIRST_GAME_END at 62, while EXTRA2 jumps to 67.
     */
    public final static int INDEX_FIRST_GAME_END_EXTRA1 = 63;
    public final static int INDEX_FIRST_GAME_END_EXTRA2 = 67;
    public final static int INDEX_FIRST_ROOM_NAME = 71;
    public static final int INDEX_THE_END = 88;
}
