/*
 * Defines numeric indices for highscore-related text entries, beginning at zero.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

public class LangHighscores
{
	/**First index string registered in this lang*/
	public final static short First_Valid_Highscores_Text_Index = 0;

	/**
	 * The values run from 0 to 16 with no gaps or duplicates, though not in listed order; for
	 * example STR_HM_Q_WARN_CONNECT_FIRST_TIME is 2 but comes after 3.
	 */
	public static final byte

			STR_HM_Q_WANT_TO_SEND = 0,
			STR_HM_Q_CREATE_ALIAS = 1,
			STR_HM_ENTER_ALIAS = 5,
			STR_HM_HIGHSCORESMENU = 4,

			STR_HM_Q_WANT_TO_SEND_PENDING = 3,
			STR_HM_Q_WARN_CONNECT_FIRST_TIME = 2,
			STR_HM_CONNECTING = 6,
	STR_HM_COMM_ERROR    = 7,
			STR_HM_CHECKING_ALIAS = 8,
			STR_HM_ERR_NOT_SUBSCRIBED = 9,
			STR_HM_ERR_INVALID_ALIAS = 10,
			STR_HM_ERR_ALIAS_SUGGESTION = 11,
			STR_HM_ERR_USER_BANNED = 12,
			STR_HM_ERR_USER_ALREADY_HAD_ALIAS = 13,
			STR_HM_Q_RETRY = 14,
			STR_HM_ERR_ALIAS_EMPTY = 15,
			STR_HM_ERR_INVALID_PASSWORD = 16;
}
