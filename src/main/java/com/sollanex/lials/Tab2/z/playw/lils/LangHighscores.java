/*
 * Defines seventeen byte positions numbered 0 to 16 above a shared base. Lang also builds its
 * INDEX_FIRST_NAME from the same base.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

public class LangHighscores {

    /**
     * Changing this base shifts every STR_HM constant and Lang.INDEX_FIRST_NAME together.
     */
    public static final short First_Valid_Highscores_Text_Index = 0;

    /**
     * Each value is the base plus a fixed offset, so with base 0 they run from 0 to 16. Because
     * they are bytes, base plus 16 must stay at or below 127 or the constant assignment will not
     * compile.
     */
    public static final byte STR_HM_Q_WANT_TO_SEND = 0 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_Q_CREATE_ALIAS = 1 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = 2 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_Q_WANT_TO_SEND_PENDING = 3 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_HIGHSCORESMENU = 4 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ENTER_ALIAS = 5 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_CONNECTING = 6 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_COMM_ERROR = 7 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_CHECKING_ALIAS = 8 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_NOT_SUBSCRIBED = 9 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_INVALID_ALIAS = 10 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_ALIAS_SUGGESTION = 11 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_USER_BANNED = 12 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = 13 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_Q_RETRY = 14 + First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_ERR_ALIAS_EMPTY = 15 + First_Valid_Highscores_Text_Index;
    /**
     * This is the highest offset, so it is the first value to exceed the byte range if the base
     * grows.
     */
    public static final byte STR_HM_ERR_INVALID_PASSWORD = 16 + First_Valid_Highscores_Text_Index;

}
