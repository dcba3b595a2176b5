/*
 * Turns key codes into a queue of press and release events and, in multitap mode, into edits of
 * the text buffer. Key handlers write into a 60-slot ring buffer through pointerWrite, and
 * nextChar reads it back through pointerRead; the public entry points synchronize on the instance.
 * Without multitap, digit, star and pound keys queue the matching NUMBERS_CHARSET character. With
 * multitap, digits cycle through their key's group in charset, while other keys are queued as
 * actions from Mid.getActionByKeycode. setMultitap(true, ...) must come before multitap typing,
 * since init leaves text null.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

import com.sollanex.lials.legend.z.playw.lils.MainCanvas;
import com.sollanex.lials.legend.z.playw.lils.Mid;

/**
 * Simulates a phone keypad with optional multitap text input
 *
 */
public class PWAdvancedKeyboard {
	public static final char LEFT_BUTTON = 0;
	public static final char RIGHT_BUTTON = 1;
	public static final char FIRE_BUTTON = 2;
	public static final char LEFT_ARROW = 3;
	public static final char RIGHT_ARROW = 4;
	public static final char UP_ARROW = 5;
	public static final char DOWN_ARROW = 6;

	public static final char DELETE = 9;
	public static final char NO_KEY = 8;

	// Keycodes
	public final static int KEY_NUM0 = 48;
	public final static int KEY_NUM1 = 49;
	public final static int KEY_NUM2 = 50;
	public final static int KEY_NUM3 = 51;
	public final static int KEY_NUM4 = 52;
	public final static int KEY_NUM5 = 53;
	public final static int KEY_NUM6 = 54;
	public final static int KEY_NUM7 = 55;
	public final static int KEY_NUM8 = 56;
	public final static int KEY_NUM9 = 57;
	public final static int KEY_STAR = 42;
	public final static int KEY_POUND = 35;

	public static int key = 0;

	public static final char NO_PRINTABLE_LIMIT = 10;
	public static final char ACTION_KEY_LIMIT = 6;

	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;
	public static final byte EVENT_NOEVENT = -100;

	private char[][] charset;

	/**
	 * init hands charset strings to MainCanvas.slice with '^' as separator, and slice result i
	 * becomes the group for key i.
	 */
	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^" +
			"abc" +
			"2^" +
			"def" +
			"3^" +
			"ghi" +
			"4^" +
			"jkl" +
			"5^" +
			"mno" +
			"6^" +
			"pqrs" +
			"7^" +
			"tuv" +
			"8^" +
			"wxyz" +
			"9";

	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^" +
			"ABC" +
			"2^" +
			"DEF" +
			"3^" +
			"GHI" +
			"4^" +
			"JKL" +
			"5^" +
			"MNO" +
			"6^" +
			"PQRS" +
			"7^" +
			"TUV" +
			"8^" +
			"WXYZ" +
			"9";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^" +
			"abc" +
			"^" +
			"def" +
			"^" +
			"ghi" +
			"^" +
			"jkl" +
			"^" +
			"mno" +
			"^" +
			"pqrs" +
			"^" +
			"tuv" +
			"^" +
			"wxyz" +
			"^*^#";

	public static final String REDUCED_CHARSET_STRING = "^^" +
			"abc" +
			"^" +
			"def" +
			"^" +
			"ghi" +
			"^" +
			"jkl" +
			"^" +
			"mno\u00c3\u00b1" +
			"^" +
			"pqrs" +
			"^" +
			"tuv" +
			"^" +
			"wxyz" +
			"^*^#";

	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^" +
			"ABC" +
			"^" +
			"DEF" +
			"^" +
			"GHI" +
			"^" +
			"JKL" +
			"^" +
			"MNO\u00c3\u2018" +
			"^" +
			"PQRS" +
			"^" +
			"TUV" +
			"^" +
			"WXYZ" +
			"^*^#";

	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^" +
			"ABC" +
			"2^" +
			"DEF" +
			"3^" +
			"GHI" +
			"4^" +
			"JKL" +
			"5^" +
			"MNO\u00c3\u2018" +
			"6^" +
			"PQRS" +
			"7^" +
			"TUV" +
			"8^" +
			"WXYZ" +
			"9^*^#";

	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()" +
			"1^" +
			"abc\u00c3\u00a1" +
			"2^" +
			"def\u00c3\u00a9" +
			"3^" +
			"ghi\u00c3\u00ad" +
			"4^" +
			"jkl" +
			"5^" +
			"mno\u00c3\u00b1\u00c3\u00b3" +
			"6^" +
			"pqrs" +
			"7^" +
			"tuv" +
			"8^" +
			"wxyz" +
			"9^*^#";

	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()" +
			"1^" +
			"ABC?" +
			"2^" +
			"DEF\u00c3\u2030" +
			"3^" +
			"GHI?" +
			"4^" +
			"JKL" +
			"5^" +
			"MNO\u00c3\u2018\u00c3\u201c" +
			"6^" +
			"PQRS" +
			"7^" +
			"TUV" +
			"8^" +
			"WXYZ" +
			"9^*^#";

	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";

	public static final String NUMBERS_CHARSET = "0123456789*#";


	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_" +
			"1^" +
			"ABC" +
			"2^" +
			"DEF" +
			"3^" +
			"GHI" +
			"4^" +
			"JKL" +
			"5^" +
			"MNO" +
			"6^" +
			"PQRS" +
			"7^" +
			"TUV" +
			"8^" +
			"WXYZ" +
			"9^*^#";


	private char[] evtArray_key;
	private byte[] evtArray_type;
	private short pointerWrite;
	private short pointerRead;
	/**
	 * Remembers the previous multitap press, so a repeat within TIME_REPEAT_KEY replaces the last
	 * character instead of appending.
	 */
	private long multitapLastTime;
	private int multitapLastKey = -1;

	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;

	public boolean hasMoreKeys = false;
	public byte lastEvent;
	public char lastKey;

	private boolean multitap = false;
	public StringBuffer text;
	private int maxTextSize = 0;
	private int multitapChar = 0;

	private String actualCharset;

	/**
	 * Milliseconds, compared with System.currentTimeMillis.
	 */
	public static final long TIME_REPEAT_KEY = 1000;

	public PWAdvancedKeyboard(String[] theCharset) {
		init(theCharset);
	}

	public PWAdvancedKeyboard(String szetString) {
		init(szetString);
	}

	/**
	 * slice must yield at least ten entries; null entries become empty groups and entries past the
	 * tenth are ignored, so star and pound get no multitap group.
	 */
	public void init(String szetString) {

		actualCharset = szetString;

		char[][] newCharset = new char[10][];

		String[] cs = MainCanvas.slice(szetString, '^');

		for(int i=0; i<newCharset.length; i++){
			if(cs[i] != null){
				newCharset[i] = new char[cs[i].length()];

				for(int j=0; j<cs[i].length(); j++){
					newCharset[i][j] = cs[i].charAt(j);
				}
			}
			else{
				newCharset[i] = new char[0];
			}
		}

		init(newCharset, 60);

		multitap = false;
		multitapChar = 0;
		text = null;

	}

	/**
	 * Same conversion for an array already holding one string per key; it needs at least ten
	 * elements.
	 */
	public void init(String[] cs) {

		char[][] newCharset = new char[10][];

		for(int i=0; i<newCharset.length; i++){
			if(cs[i] != null){
				newCharset[i] = new char[cs[i].length()];

				for(int j=0; j<cs[i].length(); j++){
					newCharset[i][j] = cs[i].charAt(j);
				}
			}
			else{
				newCharset[i] = new char[0];
			}
		}

		init(newCharset, 60);

		multitap = false;
		multitapChar = 0;
		text = null;

	}

	/**
	 * Discards pending events by moving the read pointer onto the write pointer.
	 */
	public synchronized void removeAlEvents() {
		pointerRead = pointerWrite;
		hasMoreKeys = false;
	}

	private void init(char[][] theCharset, int queueLength) {

		charset = theCharset;

		//Event queue
		pointerRead = pointerWrite = 0;

		evtArray_type = new byte[ queueLength ];
		evtArray_key = new char[ queueLength ];

		hasMoreKeys = false;
	}

	/**
	 * Synchronized, like the methods that add events.
	 */
	public synchronized char nextChar() {
		// Returns NO_KEY when nothing is queued; otherwise lastEvent and lastKey tell the caller
		// whether the key was pressed or released.
		if (!hasMoreKeys) {

			return NO_KEY;

		}

		lastEvent = evtArray_type[pointerRead];
		lastKey = evtArray_key[pointerRead];

		elementReaded();

		return lastKey;
	}

	public synchronized void keyPressed(int keyCode) {
		// The static key is set before the accept check, so it records presses even while they are
		// ignored.
		key = keyCode;
		if (acceptKeyPressed) {
			if (multitap) {
				addMultitap(EVENT_KEYPRESSED, keyCode);
			} else {
				int numericKeyNumber = getNumericKeyNumberForKeycode(keyCode);
				if (numericKeyNumber != -1) {
					add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(numericKeyNumber));
				} else {
					//Then, it's an action key
					char actionKey = Mid.getActionByKeycode(keyCode);
					if (actionKey != NO_KEY) {
						add(EVENT_KEYPRESSED, actionKey);
					}
				}
			}

		}
	}

	public synchronized void keyReleased(int keyCode) {

		if (acceptKeyReleased) {
			// In multitap mode, releases queue nothing.
			if (!multitap) {
				int numericKeyNumber = getNumericKeyNumberForKeycode(keyCode);
				if (numericKeyNumber != -1) {
					add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(numericKeyNumber));
				} else {
					char actionKey = Mid.getActionByKeycode(keyCode);
					if (actionKey != NO_KEY) {
						add(EVENT_KEYRELEASED, actionKey);
					}
				}

			}

		}

	}

	private synchronized void addMultitap(byte evtType, int keyCode) {
		int numericKeyNumber = getNumericKeyNumberForKeycode(keyCode);
		if (numericKeyNumber != -1) {
			addMultitapKey(numericKeyNumber);
		} else {
			//Then, it's an action key
			char actionKey = Mid.getActionByKeycode(keyCode);
			if (actionKey != NO_KEY) {
				add(EVENT_KEYPRESSED, actionKey);
			}
		}
	}

	/**
	 * Keys without a group, including star (10) and pound (11), are ignored. A repeat of the same
	 * key within TIME_REPEAT_KEY on a group of two or more replaces the last character with the
	 * next one in the group, wrapping around. E.g. three quick presses on group "abc" leave 'c',
	 * and a fourth leaves 'a'. Any other press starts at the group's first character.
	 */
	private void addMultitapKey(int keypressed) {
		long time = System.currentTimeMillis();

		if (keypressed < 0 || keypressed >= charset.length || charset[keypressed].length <= 0) {
			return;
		}

		if (keypressed == multitapLastKey && multitapLastTime + TIME_REPEAT_KEY > time && charset[keypressed].length > 1) {
			multitapDeleteLastChar();
			multitapChar = (multitapChar + 1) % (charset[keypressed].length);
		} else {
			multitapChar = 0;

			// At the limit, the last character is dropped so the new one replaces it; e.g.
			// maxTextSize 3 turns "abc" into "ab" before appending.
			if (text.length() >= maxTextSize) {
				text.deleteCharAt(maxTextSize - 1);
			}
		}

		text.append(charset[keypressed][multitapChar]);

		multitapLastTime = time;
		multitapLastKey = keypressed;
	}

	/**
	 * Maps the ASCII codes of '0'..'9' to 0..9, '*' to 10, '#' to 11 and anything else to -1.
	 */
	private int getNumericKeyNumberForKeycode(int keyCode) {
		switch (keyCode) {
			case KEY_NUM0:
				return 0;

			case KEY_NUM1:
				return 1;

			case KEY_NUM2:
				return 2;

			case KEY_NUM3:
				return 3;

			case KEY_NUM4:
				return 4;

			case KEY_NUM5:
				return 5;

			case KEY_NUM6:
				return 6;

			case KEY_NUM7:
				return 7;

			case KEY_NUM8:
				return 8;

			case KEY_NUM9:
				return 9;

			case KEY_STAR:
				return 10;

			case KEY_POUND:
				return 11;
			default:
				return -1;
		}

	}

	public void multitapDeleteLastChar() {
		if (text.length() > 0) {
			text.deleteCharAt(text.length() - 1);
		}
	}

	public void multitapDeleteAllChars() {
		text = new StringBuffer();
	}

	/**
	 * Not synchronized itself; the key handlers call it while holding the lock. Writes never check
	 * pointerRead, so once a full queue length of events is unread, the oldest slots are
	 * overwritten.
	 */
	public void add(byte eventType, char key) {

		evtArray_type[pointerWrite] = eventType;
		evtArray_key[pointerWrite] = key;

		pointerWrite++;

		if (pointerWrite == evtArray_key.length) {

			pointerWrite = 0;

		}

		hasMoreKeys = true;
	}

	/**
	 * hasMoreKeys turns false once the reader catches up with the writer.
	 */
	private void elementReaded() {

		pointerRead++;

		if (pointerRead == evtArray_key.length) {

			pointerRead = 0;

		}

		hasMoreKeys = pointerRead != pointerWrite;

	}

	/**
	 * Turning multitap on always starts an empty text buffer; turning it off leaves text as it
	 * was.
	 */
	public void setMultitap(boolean mode, int maxLength) {
		multitap = mode;
		maxTextSize = maxLength;
		if (multitap) {
			text = new StringBuffer();
		}
	}

}
