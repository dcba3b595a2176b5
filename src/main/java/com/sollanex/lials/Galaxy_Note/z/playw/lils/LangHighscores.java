/*
 * Numbers the highscore, alias and connection dialog texts consecutively, starting from
 * First_Valid_Highscores_Text_Index (0). Each constant is its predecessor plus one. Inserting or
 * removing an entry therefore renumbers every constant after it, and any stored or external table
 * indexed by these values must move with it.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.lils;

public class LangHighscores 
{

    public static final short First_Valid_Highscores_Text_Index = 0 ;
    /**
     * The short base is a compile-time constant that fits in a byte, which is what lets it
     * initialise a byte field without a cast.
     */
    public static final byte STR_HM_Q_WANT_TO_SEND = First_Valid_Highscores_Text_Index;
    public static final byte STR_HM_Q_CREATE_ALIAS = STR_HM_Q_WANT_TO_SEND+1;
    public static final byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = STR_HM_Q_CREATE_ALIAS+1;
    public static final byte STR_HM_Q_WANT_TO_SEND_PENDING = STR_HM_Q_WARN_CONNECT_FIRST_TIME+1;
    public static final byte STR_HM_HIGHSCORESMENU = STR_HM_Q_WANT_TO_SEND_PENDING+1;
    public static final byte STR_HM_ENTER_ALIAS = STR_HM_HIGHSCORESMENU+1;
    public static final byte STR_HM_CONNECTING = STR_HM_ENTER_ALIAS+1;
    public static final byte STR_HM_COMM_ERROR = STR_HM_CONNECTING+1;
    public static final byte STR_HM_CHECKING_ALIAS = STR_HM_COMM_ERROR+1;
    public static final byte STR_HM_ERR_NOT_SUBSCRIBED = STR_HM_CHECKING_ALIAS +1;
    public static final byte STR_HM_ERR_INVALID_ALIAS = STR_HM_ERR_NOT_SUBSCRIBED +1;	
    public static final byte STR_HM_ERR_ALIAS_SUGGESTION = STR_HM_ERR_INVALID_ALIAS+1;
    public static final byte STR_HM_ERR_USER_BANNED = STR_HM_ERR_ALIAS_SUGGESTION+1;
    public static final byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = STR_HM_ERR_USER_BANNED+1;
    public static final byte STR_HM_Q_RETRY = STR_HM_ERR_USER_ALREADY_HAD_ALIAS+1;
    public static final byte STR_HM_ERR_ALIAS_EMPTY = STR_HM_Q_RETRY+1;
    /**
     * Last in the chain at 16, so the constants cover 17 texts, numbered 0 to 16.
     */
    public static final byte STR_HM_ERR_INVALID_PASSWORD = STR_HM_ERR_ALIAS_EMPTY+1;
    	
}
