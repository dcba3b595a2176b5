/*
 * Turns key codes into a queue of key events and, in multitap mode, into typed text. keyPressed
 * and keyReleased map digit, star and pound codes to NUMBERS_CHARSET chars, and other codes to
 * action chars through Mid.getActionByKeycode. They append these to a 60-slot ring buffer that
 * nextChar drains, setting lastEvent and lastKey. With multitap on, digit presses instead cycle
 * through that key's charset group and edit text. keyPressed, keyReleased and nextChar are
 * synchronized on the instance.
 */
package com.sollanex.lials.droid.z.playw.j2me.util;

import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.Mid;

public class PWAdvancedKeyboard
{
	public static final char LEFT_BUTTON = 0;
	public static final char RIGHT_BUTTON = 1;
	public static final char FIRE_BUTTON = 2;
	public static final char LEFT_ARROW = 3;
	public static final char RIGHT_ARROW = 4;
	public static final char ACTION_KEY_LIMIT = 6;
	public static final char UP_ARROW = 5;
	public static final char DOWN_ARROW = 6;
	public static final char DELETE = 9;
	public static final char NO_KEY = 8;
	public static final char NO_PRINTABLE_LIMIT = 10;

	/**
	 * Groups are separated by '^', and init assigns the n-th group to numeric key n for keys 0 to
	 * 9.
	 */
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";

	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";

	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";

	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";

	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";

	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";

	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";
	
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";

	private char[][] charset;
	private String actualCharset;

	/**
	 * Ring buffer of pending events: slot i holds an event type and its char. pointerWrite is the
	 * next free slot and pointerRead the next unread one.
	 */
	private char evtArray_key[];
	private byte evtArray_type[];

	public StringBuffer text;

	/**
	 * Last multitap key and the time it was pressed; these decide whether a press cycles the
	 * previous char.
	 */
	private long multitapLastTime;
	private int multitapLastKey = -1;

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
	/**
	 * Last key code passed to keyPressed, shared by all instances.
	 */
	public static int key;

	public static final long TIME_REPEAT_KEY = 1000;

	public static final String NUMBERS_CHARSET = "0123456789*#";

	private short pointerWrite;
	private short pointerRead;

	public char lastKey;
	public byte lastEvent;

	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;

	public boolean hasMoreKeys = false;

	private boolean multitap = false;
	private int maxTextSize = 0;
	private int multitapChar = 0;

	public static final byte EVENT_NOEVENT = -100;
	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;

	public PWAdvancedKeyboard (String charsetString)
	{
		init (charsetString);
	}

	public PWAdvancedKeyboard (String[] charset)
	{
		init (charset);
	}

	public void init (String charsetString)
	{
		actualCharset = charsetString;
		String[] pwt;
		char[][] charset = new char[10][];


		// Only the first ten groups are used, one per key 0 to 9. A null group becomes an empty
		// array, so that key types nothing.
		pwt = MainCanvas.slice (charsetString, '^');
		for (int i = 0; i < charset.length; i++)
		{
			String charTemp = pwt[i];
			if (charTemp != null)
			{
				charset[i] = new char[charTemp.length ()];
				for (int j = 0;j < charTemp.length ();j++)
				{
					charset[i][j] = charTemp.charAt (j);
				}
			}
			else
			{
				charset[i] = new char[0];
			}
		}

		// Resets the buffer to 60 slots and drops queued events. Multitap is then turned off, so
		// setMultitap has to follow any init.
		init (charset, 60);


		multitap = false;
		multitapChar = 0;
		text = null;
	}

	public void init (String[] charsetString)
	{
		char[][] charset = new char[10][];

		for (int i = 0; i < charset.length; i++)
		{
			String charTemp = charsetString[i];
			if (charTemp != null)
			{
				charset[i] = new char[charTemp.length ()];
				for (int j = 0;j < charTemp.length ();j++)
				{
					charset[i][j] = charTemp.charAt (j);
				}
			}
			else
			{
				charset[i] = new char[0];
			}
		}

		// Same as the string form, but the groups come straight from the array, which needs at
		// least ten entries.
		init (charset, 60);


		multitap = false;
		multitapChar = 0;
		text = null;
	}

	public synchronized void removeAlEvents()
	{
		// Discards pending events by moving the read position to the write position.
		pointerRead = pointerWrite;
		hasMoreKeys = false;
	}

	private void init (char[][] charset, int maxSize)
	{
		this.charset = charset;

		pointerWrite = 0;
		pointerRead = 0;
		evtArray_type = new byte [maxSize];
		evtArray_key = new char [maxSize];

		hasMoreKeys = false;
	}

	public synchronized char nextChar ()
	{
		// NO_KEY signals an empty queue; lastEvent and lastKey then keep their previous values.
		if (hasMoreKeys == false)
		{
			return NO_KEY;
		}
		else
		{
			lastEvent = evtArray_type[pointerRead];
			lastKey = evtArray_key[pointerRead];
			elementReaded ();
			return lastKey;
		}
	}

	
    public synchronized void keyPressed(int keyCode)
    {
        // Stored even when presses are not accepted.
        key=keyCode;
  	
        if (acceptKeyPressed)
        {
            if (multitap)
            {
                addMultitap(EVENT_KEYPRESSED, keyCode);
            }
            else
            {
                // Codes 48 to 57, 42 and 35 become indices 0 to 11 into NUMBERS_CHARSET; for
                // example, 42 gives index 10, which is '*'.
                int k = getNumericKeyNumberForKeycode(keyCode);
                if (k != -1)
                {
                    add(EVENT_KEYPRESSED, (NUMBERS_CHARSET).charAt(k));
                }
                else
                {
                  char action = Mid.getActionByKeycode(keyCode);
                  if (action != NO_KEY) {
                      add(EVENT_KEYPRESSED, action);
                  }
                }
            }
        }
    }
    
    

	public synchronized void keyReleased(int keyCode) {
		// Releases are never queued in multitap mode.
		if (acceptKeyReleased & (multitap == false)) {
			int k = getNumericKeyNumberForKeycode(keyCode);
			if (k != -1) {
				add(EVENT_KEYRELEASED, (NUMBERS_CHARSET).charAt(k));
			}
			else {
				char action = Mid.getActionByKeycode(keyCode);
				if (action != NO_KEY) {
					add(EVENT_KEYRELEASED, action);
				}
			}
		}
	}

	private synchronized void addMultitap (byte type, int keyCode)
	{
		int k = getNumericKeyNumberForKeycode (keyCode);
		if (k != -1)
		{
			addMultitapKey (k);
		}
		else
		{

          // Non-digit keys still go through the event queue, always as presses.
          char action = Mid.getActionByKeycode(keyCode);
            if (action != NO_KEY) {
                add(EVENT_KEYPRESSED, action);
            }
		}
	}

	private void addMultitapKey (int key)
	{
		long time = System.currentTimeMillis();

		// Star and pound map to 10 and 11 and fail this check, so they type nothing in multitap.
		if (key >= 0 && key < charset.length)
		{
			if (charset[key].length > 0)
			{
				// Cycling needs the same key within TIME_REPEAT_KEY (1000 ms) of the previous
				// press, and a group of more than one char. With group "abc", four quick presses
				// of key 2 leave "a", "b", "c" and then "a" again, since (2 + 1) % 3 = 0.
				if ((key == multitapLastKey) && (multitapLastTime + TIME_REPEAT_KEY > time) && (charset[key].length > 1))
				{
					multitapDeleteLastChar();
					multitapChar = (multitapChar + 1) % charset[key].length;
				}
				else
				{
					multitapChar = 0;
					// At the size limit, a new char replaces the one at maxTextSize - 1 instead of
					// growing text.
					if (text.length () >= maxTextSize)
						text.deleteCharAt (maxTextSize - 1);
				}

				text.append (charset[key][multitapChar]);

				// The time is refreshed on every press, so presses that keep coming less than a
				// second apart keep cycling.
				multitapLastTime = time;
				multitapLastKey = key;
			}
		}
	}

	private int getNumericKeyNumberForKeycode (int keyCode)
	{
		int result = -1;
		switch (keyCode)
		{
			case KEY_NUM0:
				{
				result = 0;
				break;
			}
			case KEY_NUM1:
				{
				result = 1;
				break;
			}
			case KEY_NUM2:
				{
				result = 2;
				break;
			}
			case KEY_NUM3:
				{
				result = 3;
				break;
			}
			case KEY_NUM4:
				{
				result = 4;
				break;
			}
			case KEY_NUM5:
				{
				result = 5;
				break;
			}
			case KEY_NUM6:
				{
				result = 6;
				break;
			}
			case KEY_NUM7:
				{
				result = 7;
				break;
			}
			case KEY_NUM8:
				{
				result = 8;
				break;
			}
			case KEY_NUM9:
				{
				result = 9;
				break;
			}
			case KEY_STAR:
				{
				result = 10;
				break;
			}
			case KEY_POUND:
				{
				result = 11;
				break;
			}
			default:
				{
				break;
			}
		}

		return result;
	}

	public void multitapDeleteLastChar ()
	{
		if (text.length () > 0)
			text.deleteCharAt (text.length () - 1);
	}

	public void multitapDeleteAllChars ()
	{
		// Replaces the buffer; a reference to the old text keeps the old content.
		text = new StringBuffer ();
	}

	public void add (byte type, char key)
	{
		// There is no full check: once 60 events are unread, pointerWrite reaches pointerRead, and
		// further adds overwrite unread slots.
		evtArray_type[pointerWrite] = type;
		evtArray_key[pointerWrite] = key;
		pointerWrite++;
		if (pointerWrite == evtArray_key.length) pointerWrite = 0;
		hasMoreKeys = true;
	}

	private void elementReaded ()
	{
		pointerRead++;
		if (pointerRead == evtArray_key.length)
			pointerRead = 0;
		// Equal pointers mean the queue is empty.
		hasMoreKeys = pointerRead != pointerWrite;
	}
	
	public void setMultitap (boolean activate, int maxSize)
	{
		multitap = activate;
		maxTextSize = maxSize;
		// text is created only when activating; turning multitap off keeps the existing text.
		if (multitap)
			text = new StringBuffer ();
	}
}
