/*
 * Turns key codes into game input in one of two modes. By default keyPressed and keyReleased map
 * digit, star and pound codes to characters of NUMBERS_CHARSET and other codes through
 * Mid.getActionByKeycode, then push them onto a 60-slot circular queue that nextChar drains one
 * event at a time. After setMultitap(true, n), digit presses edit the text buffer instead, cycling
 * through that key's letters when the same key is pressed again within TIME_REPEAT_KEY, while
 * action keys still go to the queue. Both init methods rebuild the letter table and queue and turn
 * multitap off, so setMultitap must follow init.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

import com.sollanex.lials.Tab2.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab2.z.playw.lils.Mid;

// Multitap and Numeric only supported.
public class PWAdvancedKeyboard {
    /// Last key code received by keyPressed
    public static int key = 0;

    /// Circular event queue
    private byte[] evtArray_type;
    /**
     * Parallel to evtArray_type: slot k holds the character of the event whose type is in
     * evtArray_type[k].
     */
    private char[] evtArray_key;
    /**
     * Both pointers wrap to 0 at the array length; because they are equal both when the queue is
     * empty and after the writer has gone once around, emptiness is tracked by hasMoreKeys, not by
     * comparing them.
     */
    private short pointerWrite;
    private short pointerRead;
    /**
     * Letters for keys 0 to 9, indexed by the value getNumericKeyNumberForKeycode returns.
     */
    private char[][] charset;
    public boolean acceptKeyPressed = true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;
    public char lastKey;
    /**
     * Set by nextChar: the type and character of the event it last returned.
     */
    public byte lastEvent;
    public boolean hasMoreKeys = false;
    public static final byte EVENT_KEYPRESSED = 0;
    public static final byte EVENT_KEYRELEASED = 1;
    public static final byte EVENT_NOEVENT = -100;
    public static final char LEFT_ARROW = 3;
    public static final char RIGHT_ARROW = 4;
    public static final char UP_ARROW = 5;
    public static final char DOWN_ARROW = 6;
    public static final char FIRE_BUTTON = 2;
    public static final char RIGHT_BUTTON = 1;
    public static final char LEFT_BUTTON = 0;
    public static final char DELETE = 9;
    public static final char ACTION_KEY_LIMIT = 6;
    public static final char NO_PRINTABLE_LIMIT = 10;
    public static final char NO_KEY = 8;
    /// Multitap control
    private boolean multitap = false;
    /**
     * Time of the last multitap press; a repeat counts only within TIME_REPEAT_KEY milliseconds of
     * it.
     */
    private long multitapLastTime;
    public StringBuffer text;
    private int maxTextSize = 0;
    private int multitapLastKey = -1;
    /**
     * Position within the current key's letters of the character last appended to text.
     */
    private int multitapChar = 0;
    public static final long TIME_REPEAT_KEY = 1000;
    /**
     * Each key code equals the ASCII code of the character it names, e.g. 48 is '0', 42 is '*', 35
     * is '#'.
     */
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

    /// Multitap chars construct
    public static final String NUMBERS_CHARSET = "0123456789*#";
    public static final String NUMBERS_CHARSET_STRING =
        "0^1^2^3^4^5^6^7^8^9^*^#";
    public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
    public static final String REDUCED_CHARSET_STRING =
        "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";
    public static final String EMAIL_UPPERCASE_CHARSET_STRING =
        "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
    public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING =
        "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
    public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING =
        "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
    public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING =
        "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
    public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING =
        "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";
    public static final String REDUCED_UPPERCASE_CHARSET_STRING =
        "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
    public static final String FULL_CHARSET_STRING =
        " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^" +
        "jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";

    public static final String FULL_UPPERCASE_CHARSET_STRING =
        " 0^.-?!\\@:;/()1^ABC?2^" + "DEF\u00c3\u20303^GHI?4^" +
        "JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";
    private String actualCharset;

    public PWAdvancedKeyboard(String[] charset) {
        init(charset);
    }

    public PWAdvancedKeyboard(String charset) {
        init(charset);
    }

    public void init(String charset) {
        actualCharset = charset;
        char mword;
        char[][] character = new char[10][];
        String chain = charset;

        // Pieces are split on '^' and taken in order as keys 0, 1, 2 and so on.
        String[] pwt = MainCanvas.slice(chain, '^');

        // Only the first ten pieces are used, so the pieces after the one for key 9 (such as those
        // for * and #) are ignored; init(String[]) needs at least ten entries for the same reason.
        for (int i = 0; i < character.length; i++) {
            String key = pwt[i];

            if (key != null) {
                character[i] = new char[key.length()];

                for (int j = 0; j < key.length(); j++) {
                    mword = key.charAt(j);
                    character[i][j] = mword;
                }
            } else {
                // A null piece gives that key no letters, and addMultitapKey then ignores presses
                // on it.
                character[i] = new char[0];
            }
        }

        init(character, 60);
        multitap = false;
        multitapChar = 0;
        // Clearing text means setMultitap(true, ...) must run before any multitap press, since
        // addMultitapKey appends to text.
        text = null;
    }

    public void init(String[] charsetString) {
        char mword;
        char[][] character = new char[10][];
        for (int i = 0; i < character.length; i++) {
            String key = charsetString[i];

            if (key != null) {
                character[i] = new char[key.length()];

                for (int j = 0; j < key.length(); j++) {
                    mword = key.charAt(j);
                    character[i][j] = mword;
                }
            } else {
                character[i] = new char[0];
            }
        }

        init(character, 60);
        multitap = false;
        multitapChar = 0;
        text = null;
    }

    /// *****************************************************************************************
    /// @NAME : removeAlEvents
    /// @DESCRIPTION : Removes the keyboard events in queue
    /// *****************************************************************************************
    public synchronized void removeAlEvents() {
        // Discards queued events by moving the read pointer up to the write pointer; the slots are
        // left as they are and are overwritten by later writes.
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }

    /// *****************************************************************************************
    /// @NAME : init
    /// @DESCRIPTION : Sets the charset and creates an empty event queue
    /// *****************************************************************************************
    private void init(char[][] charset, int bufferSize) {
        this.charset = charset;
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[bufferSize];
        evtArray_key = new char[bufferSize];
        hasMoreKeys = false;
    }

    /// *****************************************************************************************
    /// @NAME : nextChar
    /// @DESCRIPTION : Reads the next queued event, NO_KEY if there is none
    /// *****************************************************************************************
    public synchronized char nextChar() {
        // nextChar is synchronized like the key callbacks that call add.
        if (!hasMoreKeys)
            return NO_KEY;
        // Reads the slot at pointerRead, then elementReaded advances past it.
        lastEvent = evtArray_type[pointerRead];
        lastKey = evtArray_key[pointerRead];
        elementReaded();
        return lastKey;
    }

    /// *****************************************************************************************
    /// @NAME : keyPressed
    /// *****************************************************************************************
    public synchronized void keyPressed(int keyCode) {
        // The static key records every code received, even when acceptKeyPressed turns the event
        // away.
        key = keyCode;
        char keyPressed;
        if (!acceptKeyPressed) {
            return;
        }
        if (multitap) {
            addMultitap(EVENT_KEYPRESSED, keyCode);
        } else {
            int numKey = getNumericKeyNumberForKeycode(keyCode);
            if (numKey != -1) {
                // Indices 10 and 11 select '*' and '#', so in this mode star and pound are queued
                // like digits.
                add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(numKey));
            } else {
                // Non-numeric codes are queued only when Mid maps them to something other than
                // NO_KEY.
                keyPressed = Mid.getActionByKeycode(keyCode);
                if (keyPressed != NO_KEY)
                    add(EVENT_KEYPRESSED, keyPressed);
            }
        }
    }

    /// *****************************************************************************************
    /// @NAME : keyReleased
    /// @DESCRIPTION : Ignored in multitap mode
    /// *****************************************************************************************
    public synchronized void keyReleased(int keyCode) {
        if (!acceptKeyReleased) {
            return;
        }
        if (!multitap) {
            int numKey = getNumericKeyNumberForKeycode(keyCode);
            if (numKey != -1) {
                add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(numKey));
            } else {
                char keyPressed = Mid.getActionByKeycode(keyCode);
                if (keyPressed != NO_KEY)
                    add(EVENT_KEYRELEASED, keyPressed);
            }
        }
    }

    private synchronized void addMultitap(byte event, int keycode) {
        // Star and pound give 10 and 11, which fall outside the ten-key table, so in multitap mode
        // they neither change text nor reach the queue.
        int keyPressed = getNumericKeyNumberForKeycode(keycode);
        if (keyPressed != -1) {
            addMultitapKey(keyPressed);
        } else {
            char keyPressed_ = Mid.getActionByKeycode(keycode);
            if (keyPressed_ != NO_KEY)
                add(EVENT_KEYPRESSED, keyPressed_);
        }
    }

    private void addMultitapKey(int keyPressed) {
        long tiempoActual = System.currentTimeMillis();
        if (keyPressed >= 0 && keyPressed < charset.length) {
            if (charset[keyPressed].length > 0) {
                // Cycling happens only for the same key, inside the time window, and when the key
                // has more than one letter; a one-letter key appends another copy on every press.
                if (keyPressed == multitapLastKey &&
                    (multitapLastTime + TIME_REPEAT_KEY) > tiempoActual &&
                    charset[keyPressed].length > 1) { // More than one char to cycle
                    multitapDeleteLastChar();
                    // Example with letters "abc": presses 1 to 4 within the window each replace
                    // the last character, giving a, b, c, then (2 + 1) % 3 = 0, which is a again.
                    multitapChar = ((multitapChar + 1) % charset[keyPressed].length);
                } else {
                    // A new key, or a press after the window, starts again at the key's first
                    // letter.
                    multitapChar = 0;
                    int a = maxTextSize - 1;
                    // When text already holds maxTextSize characters, the last one is removed, so
                    // the new letter replaces it rather than growing the text.
                    if (text.length() >= maxTextSize) {
                        text.deleteCharAt(a);
                    }
                }
                text.append(charset[keyPressed][multitapChar]);
                multitapLastTime = tiempoActual;
                multitapLastKey = keyPressed;
            }
        }
    }

    private int getNumericKeyNumberForKeycode(int keycode) {
        switch (keycode) {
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

    /// *****************************************************************************************
    /// @NAME : multitapDeleteLastChar
    /// @DESCRIPTION : Delete last char on input text in multitap mode
    /// @PARAMETERS : no
    /// @RETURN : no
    /// *****************************************************************************************
    public void multitapDeleteLastChar() {
        if (text.length() > 0)
            text.deleteCharAt(text.length() - 1);
    }

    /// *****************************************************************************************
    /// @NAME : multitapDeleteAllChars
    /// @DESCRIPTION : Delete all input text in multitap mode
    /// @PARAMETERS : no
    /// @RETURN : no
    /// *****************************************************************************************
    public void multitapDeleteAllChars() {
        // Replaces the buffer instead of emptying it, so a reference to the old buffer held
        // elsewhere keeps its old content.
        text = new StringBuffer();
    }

    /// *****************************************************************************************
    /// @NAME : add
    /// @DESCRIPTION : Queues an event
    /// *****************************************************************************************
    public void add(byte event, char key) {
        // Writes without checking pointerRead; once the writer has gone all the way around, it
        // overwrites the oldest unread slots in order.
        evtArray_type[pointerWrite] = event;
        evtArray_key[pointerWrite] = key;
        pointerWrite++;
        if (pointerWrite == evtArray_key.length) {
            pointerWrite = 0;
        }
        // Set after every write, so a queue filled exactly to the read pointer still reports
        // events.
        hasMoreKeys = true;
    }

    /// *****************************************************************************************
    /// @NAME : elementReaded
    /// @DESCRIPTION : Advances the read pointer of the queue
    /// *****************************************************************************************
    private void elementReaded() {
        pointerRead++;
        if (pointerRead == evtArray_key.length) {
            pointerRead = 0;
        }
        // Becomes false once the reader catches up with the writer, which makes nextChar return
        // NO_KEY.
        hasMoreKeys = (pointerRead != pointerWrite);
    }

    /// *****************************************************************************************
    /// @NAME : setMultitap
    /// @DESCRIPTION : Enables or disables multitap input
    /// *****************************************************************************************
    public void setMultitap(boolean multitap, int maxTextSize) {
        this.multitap = multitap;
        this.maxTextSize = maxTextSize;
        // Each time multitap is enabled it starts from an empty buffer; disabling it leaves text
        // as it was.
        if (this.multitap) {
            this.text = new StringBuffer();
        }
    }
}
