/*
 * Gives byte indices for highscore texts: questions, menu and alias prompts, connection messages
 * and errors. Each is an offset from First_Valid_Highscores_Text_Index, which is 0, so the values
 * run from 0 to 16.
 */
package com.sollanex.lials.oneX.z.playw.lils;

public class LangHighscores {

	/*** CTE index de los Highscores finales - para corresponder a infoST. */
	public final static  short First_Valid_Highscores_Text_Index = 0;	
	
	/**
	 * A short constant plus an int literal gives an int constant, and it can be assigned to byte
	 * only because it is a compile-time constant that fits in -128..127; a larger base would stop
	 * this compiling.
	 */
	public final static byte		STR_HM_Q_WANT_TO_SEND                       = First_Valid_Highscores_Text_Index +0;
	public final static byte		STR_HM_Q_CREATE_ALIAS                       = First_Valid_Highscores_Text_Index +1;
	public final static byte		STR_HM_Q_WARN_CONNECT_FIRST_TIME            = First_Valid_Highscores_Text_Index +2;
	
	public final static byte		STR_HM_Q_WANT_TO_SEND_PENDING               = First_Valid_Highscores_Text_Index +3;
	public final static byte		STR_HM_HIGHSCORESMENU                       = First_Valid_Highscores_Text_Index +4;
	public final static byte		STR_HM_ENTER_ALIAS                          = First_Valid_Highscores_Text_Index +5;
	public final static byte		STR_HM_CONNECTING                           = First_Valid_Highscores_Text_Index +6;
	
	public final static byte		STR_HM_COMM_ERROR                           = First_Valid_Highscores_Text_Index +7;
	public final static byte		STR_HM_CHECKING_ALIAS                       = First_Valid_Highscores_Text_Index +8;
	public final static byte		STR_HM_ERR_NOT_SUBSCRIBED                   = First_Valid_Highscores_Text_Index +9;
	public final static byte		STR_HM_ERR_INVALID_ALIAS                    = First_Valid_Highscores_Text_Index +10;
	
	public final static byte		STR_HM_ERR_ALIAS_SUGGESTION                 = First_Valid_Highscores_Text_Index +11;
	public final static byte		STR_HM_ERR_USER_BANNED                      = First_Valid_Highscores_Text_Index +12;
	public final static byte		STR_HM_ERR_USER_ALREADY_HAD_ALIAS           = First_Valid_Highscores_Text_Index +13;
	public final static byte		STR_HM_Q_RETRY                              = First_Valid_Highscores_Text_Index +14;	
	
	public final static byte		STR_HM_ERR_ALIAS_EMPTY                      = First_Valid_Highscores_Text_Index +15;
	/**
	 * With base 0 this is 16, the highest index here.
	 */
	public final static byte		STR_HM_ERR_INVALID_PASSWORD                 = First_Valid_Highscores_Text_Index +16;	
}
