/*
 * Declares byte constants numbered from 0x00 to 0x10 (0 to 16) with no gaps, plus a short starting
 * index of 0.
 */
package com.sollanex.lials.droid.z.playw.lils;

public class LangHighscores {
	/**
	 * Equals STR_HM_Q_WANT_TO_SEND, the first constant in the list.
	 */
	public final static short First_Valid_Highscores_Text_Index = 0; 

	/** ********************* **/

	// high scores
	public final static byte STR_HM_Q_WANT_TO_SEND = 0x00;
	public final static byte STR_HM_Q_CREATE_ALIAS = 0x01;
	public final static byte STR_HM_Q_WARN_CONNECT_FIRST_TIME = 0x02;
	public final static byte STR_HM_Q_WANT_TO_SEND_PENDING = 0x03;
	public final static byte STR_HM_HIGHSCORESMENU = 0x04;
	public final static byte STR_HM_ENTER_ALIAS = 0x05;
	public final static byte STR_HM_CONNECTING = 0x06;
	public final static byte STR_HM_COMM_ERROR = 0x07;
	public final static byte STR_HM_CHECKING_ALIAS = 0x08;

	/**
	 * The error constants continue the same sequence, so STR_HM_ERR_INVALID_PASSWORD at 0x10 is
	 * 16.
	 */
	public final static byte STR_HM_ERR_NOT_SUBSCRIBED = 0x09;
	public final static byte STR_HM_ERR_INVALID_ALIAS = 0x0a;
	public final static byte STR_HM_ERR_ALIAS_SUGGESTION = 0x0b;
	public final static byte STR_HM_ERR_USER_BANNED = 0x0c;
	public final static byte STR_HM_ERR_USER_ALREADY_HAD_ALIAS = 0x0d;
	public final static byte STR_HM_Q_RETRY = 0x0e;
	public final static byte STR_HM_ERR_ALIAS_EMPTY = 0x0f;
	public final static byte STR_HM_ERR_INVALID_PASSWORD = 0x10;

	/** ********************* **/

}
