package com.sollanex.lials.oneX.z.playw.j2me.util;

import com.sollanex.lials.oneX.z.playw.lils.MainCanvas;
import com.sollanex.lials.oneX.z.playw.lils.Mid;

/**
 * Handles the keyboard input.
 *
 */
public class PWAdvancedKeyboard {
	/* Event controler attributes. */
	public static final byte EVENT_NOEVENT = -100;
	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;

	/* Where the keys start to be printables, similarly to the actions. */
	public static final char LEFT_BUTTON = 0;
	public static final char RIGHT_BUTTON = 1;
	public static final char FIRE_BUTTON = 2;
	public static final char LEFT_ARROW = 3;
	public static final char RIGHT_ARROW = 4;
	public static final char UP_ARROW = 5;
	public static final char DOWN_ARROW = 6;
	/**
	 * Key codes up to this value are action keys, and printable characters come after
	 * NO_PRINTABLE_LIMIT.
	 */
	public static final char ACTION_KEY_LIMIT = 6;
	public static final char NO_KEY = 8;
	public static final char NO_PRINTABLE_LIMIT = 10;
	public static final char DELETE = '\t';

	public static int key;

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	/* The time interval in ms that must occur for a key to repeat itself. */
	public static final long TIME_REPEAT_KEY = 1000;

	/* Default charsets */
	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	public static final String NUMBERS_CHARSET = "0123456789*#";
	/**
	 * Keys are separated by '^'; in order, the segments give the characters for keys 0 to 9 and
	 * then for star and pound.
	 */
	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

	/*
	 * Full charset settings
	 */
	public static final String FULL_CHARSET_STRING 				= " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";

	/*
	 * For many languages the diacritical characters can be on the version
	 * uppercase charset.
	 */
	public static final String FULL_UPPERCASE_CHARSET_STRING 	= " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";

	/*
	 * Reduce charset settings
	 */
	public static final String REDUCED_CHARSET_STRING 					= "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";

	/* Reduced charset personalized */
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING 		= "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";

	/* Reduced charset with numbers personalized */
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING 			= "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING 		= "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING 	= "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";

	/**
	 * This is only set by the String overload of init; the String[] overload leaves it unchanged.
	 */
	private String actualCharset;

	/* Characters of each key; the keys are separated by '^' in the charset strings. */
	private char[][] charset;
	private short pointerRead;
	private short pointerWrite;

	private boolean multitap = false;
	private int maxTextSize = 0;
	private int multitapChar = 0;

	/* Circular event buffer: event types and keys. */
	private byte[] evtArray_type;
	private char[] evtArray_key;
	public byte lastEvent;

	public char lastKey;

	private int multitapLastKey = -1;
	private long multitapLastTime;

	/* Flags to activate/desactivate screen events treatment. */
	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;

	public boolean hasMoreKeys = false;

	public StringBuffer text;

	/**
	 * Creates a new PWAdvancedKeyboard.
	 * @param initialCharset - Receives the initial charset used.
	 */
	public PWAdvancedKeyboard( String initialCharset ) {
		init(initialCharset);
	}

	/**
	 * Creates a new PWAdvancedKeyboard.
	 * @param charset - Receives the charset used.
	 */
	public PWAdvancedKeyboard( String[] charset ) {
		init(charset);
	}

	/** Define the charset used */
	public void init( String initialCharset ) {
		actualCharset = initialCharset;

		char[][] initialCharArray = new char[10][];

		// Only the first 10 segments are used; slice must return at least 10 entries or the loop
		// throws.
		String[] separatedCharsets = MainCanvas.slice(initialCharset, '^');

		for ( int i = 0; i < initialCharArray.length; ++i ) {
			String auxString = separatedCharsets[i];
			if ( auxString != null ) {
				initialCharArray[i] = new char[auxString.length()];
				for ( int j = 0; j < auxString.length(); ++j ) {
					initialCharArray[i][j] = auxString.charAt(j);
				}
			}
			else {
				initialCharArray[i] = new char[] {};
			}
		}

		// The event buffer holds 60 entries; when full it wraps around and overwrites events that
		// were not read.
		init(initialCharArray, 60);

		// Initialising turns multitap off and drops any text, so setMultitap has to be called
		// again afterwards.
		this.multitap = false;
		this.multitapChar = 0;
		this.text = null;
	}

	/** Define the charset used */
	public void init( String[] initialCharset ) {
		char[][] initialCharArray = new char[10][];

		for ( int i = 0; i < initialCharArray.length; ++i ) {
			// The array needs at least 10 entries; null entries become keys with no characters.
			String auxString = initialCharset[i];
			if ( auxString != null ) {
				initialCharArray[i] = new char[auxString.length()];
				for ( int j = 0; j < auxString.length(); ++j ) {
					initialCharArray[i][j] = auxString.charAt(j);
				}
			}
			else {
				initialCharArray[i] = new char[] {};
			}
		}

		init(initialCharArray, 60);

		this.multitap = false;
		this.multitapChar = 0;
		this.text = null;
	}

	/** Removes all events from the list. It takes all the events in read one. */
	public synchronized void removeAlEvents() {
		this.pointerRead = this.pointerWrite;
		this.hasMoreKeys = false;
	}

	/** Define the charset used */
	private void init( char[][] charset, int maxStoredChars ) {
		this.charset = charset;

		this.pointerWrite = 0;
		this.pointerRead = 0;

		evtArray_type = new byte[maxStoredChars];
		evtArray_key = new char[maxStoredChars];

		hasMoreKeys = false;
	}

	/** Returns the first char of the events list. If the lists is empty, return NO_KEY. */
	public synchronized char nextChar() {
		char value;

		// NO_KEY is also returned when the queue is empty.
		if ( !hasMoreKeys ) {
			value = NO_KEY;
		}
		else {
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];
			elementReaded();
			value = lastKey;
		}

		return value;
	}

	/** Event senser keyPressed. */
	public synchronized void keyPressed( int keyCode ) {
		key = keyCode;
		if ( acceptKeyPressed ) {
			if ( multitap ) {
				addMultitap(EVENT_KEYPRESSED, keyCode);
			}
			else {
				int keyNumber = getNumericKeyNumberForKeycode(keyCode);
				if ( keyNumber != -1 ) {
					// Outside multitap, digit, star and pound keys are queued as their characters
					// from NUMBERS_CHARSET.
					add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(keyNumber));
				}
				else {
					char keyCodeForAction = Mid.getActionByKeycode(keyCode);
					if ( keyCodeForAction != NO_KEY ) {
						add(EVENT_KEYPRESSED, keyCodeForAction);
					}
				}
			}
		}
	}

	/** Event senser keyReleased. */
	public synchronized void keyReleased( int keyCode ) {
		// In multitap mode releases are dropped, since only presses edit the text.
		if ( acceptKeyReleased && !multitap ) {
			int keyNumber = getNumericKeyNumberForKeycode(keyCode);
			if ( keyNumber != -1 ) {
				add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(keyNumber));
			}
			else {
				char keyCodeForAction = Mid.getActionByKeycode(keyCode);
				if ( keyCodeForAction != NO_KEY ) {
					add(EVENT_KEYRELEASED, keyCodeForAction);
				}
			}
		}
	}

	/** Change the multitap char. */
	private synchronized void addMultitap( byte eventType, int keyCode ) {
		int keyCodeForNumber = getNumericKeyNumberForKeycode(keyCode);
		if ( keyCodeForNumber != -1 ) {
			addMultitapKey(keyCodeForNumber);
		}
		else {
			char keyCodeForAction = Mid.getActionByKeycode(keyCode);
			if ( keyCodeForAction != NO_KEY ) {
				add(EVENT_KEYPRESSED, keyCodeForAction);
			}
		}
	}

	/** Change the multitap char. */
	private void addMultitapKey( int keyPressed ) {
		long currentTime = System.currentTimeMillis();

		// Keys 10 and 11 (star and pound) take effect only if the charset has entries that far.
		if ( keyPressed >= 0 && keyPressed < charset.length && charset[keyPressed].length > 0 ) {
			// Pressing the same key again within TIME_REPEAT_KEY replaces the last character with
			// the next one in the key's list, wrapping around; for example "abc" pressed three
			// times gives 'c'.
			if ( keyPressed == multitapLastKey && multitapLastTime + TIME_REPEAT_KEY > currentTime && charset[keyPressed].length > 1 ) {
				multitapDeleteLastChar();
				multitapChar = (multitapChar + 1) % charset[keyPressed].length;
			}
			else {
				multitapChar = 0;
				// When the text is full, a new character replaces the last one, so the length
				// never grows past maxTextSize.
				if ( text.length() >= maxTextSize ) {
					text.deleteCharAt(maxTextSize - 1);
				}
			}

			// text must not be null here; setMultitap(true, ...) creates it.
			text.append(charset[keyPressed][multitapChar]);
			multitapLastTime = currentTime;
			multitapLastKey = keyPressed;
		}
	}

	/** Return the int number pressed. */
	private int getNumericKeyNumberForKeycode( int keycode ) {
		switch ( keycode ) {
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

	/** Delete one char from multitap */
	public void multitapDeleteLastChar() {
		if ( text.length() > 0 ) {
			text.deleteCharAt(text.length() - 1);
		}
	}

	/** Delete all multitap chars */
	public void multitapDeleteAllChars() {
		text = new StringBuffer();
	}

	/** Add one event to the list. */
	public void add( byte type, char keyChar ) {
		// There is no overflow check: once the write pointer wraps past the read pointer, unread
		// events are lost and the queue looks empty.
		evtArray_type[pointerWrite] = type;
		evtArray_key[pointerWrite] = keyChar;

		pointerWrite++;
		if ( pointerWrite == evtArray_key.length ) {
			pointerWrite = 0;
		}

		this.hasMoreKeys = true;
	}

	/** Marks the current event as read. */
	private void elementReaded() {
		pointerRead++;
		if ( pointerRead == evtArray_key.length ) {
			pointerRead = 0;
		}

		// An equal read and write pointer means the buffer is empty.
		this.hasMoreKeys = !(pointerRead == pointerWrite);
	}

	/** Set multitap to the screen. */
	public void setMultitap( boolean mustActivate, int maxSize ) {
		this.multitap = mustActivate;
		this.maxTextSize = maxSize;

		if ( this.multitap ) {
			// Turning multitap on always starts with empty text.
			text = new StringBuffer();
		}
	}
}
