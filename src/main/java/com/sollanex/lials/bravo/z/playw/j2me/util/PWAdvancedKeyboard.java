/*
 * Turns key codes either into queued events or, in multitap mode, into typed text. Queued events
 * are type and char pairs in a ring buffer, filled by the synchronized key handlers and drained
 * through nextChar. Charset strings are split into ten groups, where group k lists the characters
 * that digit key k cycles through in multitap mode. Digit, star and pound codes map to characters
 * of NUMBERS_CHARSET; other codes go through Mid.getActionByKeycode and are queued only when it
 * returns something other than NO_KEY.
 */
package com.sollanex.lials.bravo.z.playw.j2me.util;

import com.sollanex.lials.bravo.z.playw.lils.MainCanvas;
import com.sollanex.lials.bravo.z.playw.lils.Mid;

public class PWAdvancedKeyboard {
    /**
     * nextChar returns this when no event is queued, and the key handlers treat an action equal to
     * it as unmapped.
     */
    public static final char NO_KEY = 8;

    public static final char LEFT_BUTTON = 0;
    public static final char RIGHT_BUTTON = 1;
    public static final char FIRE_BUTTON = 2;

    //non premibili dall'utente
    public static final char NO_PRINTABLE_LIMIT = 10;

    public final static char LEFT_ARROW = 3;
    public final static char RIGHT_ARROW = 4;
    public final static char UP_ARROW = 5;
    public final static char DOWN_ARROW = 6;
    public final static char ACTION_KEY_LIMIT = 6;
    public final static char DELETE = 9;

    /**
     * Groups are separated by '^'; init reads only the first ten groups, so the '*' and '#' groups
     * here are not loaded.
     */
    public final static String NUMBERS_CHARSET_STRING="0^1^2^3^4^5^6^7^8^9^*^#";
    public final static String EMPTY_CHARSET = "^^^^^^^^^^^";
    //Keycodes
    public static final int KEY_NUM0 = 48; //'0'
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
     * Write and read indices into the event arrays, wrapping at their length. Equal values mean
     * empty unless hasMoreKeys is set, and writing more events than the buffer holds before
     * reading loses the earlier unread ones.
     */
    private short pointerWrite;
    private short pointerRead;

    /**
     * Together with multitapLastTime, detects a second press of the same digit key within
     * TIME_REPEAT_KEY milliseconds, which cycles the last character instead of adding one.
     */
    private int multitapLastKey = -1;
    private long multitapLastTime;
    public static final long TIME_REPEAT_KEY = 1000;

    public boolean acceptKeyPressed = true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;

    private String actualCharset;
    private char[][] charset;

    private char[] evtArray_key;
    private byte[] evtArray_type;

    public boolean hasMoreKeys = false;
    public static final byte EVENT_KEYPRESSED = 0;
    public static final byte EVENT_KEYRELEASED = 1;
    public static final byte EVENT_NOEVENT = (byte) (-100);

    public char lastKey;
    public byte lastEvent;

    private boolean multitap = false;
    private int maxTextSize = 0;
    public StringBuffer text;
    private int multitapChar = 0;

	/**
	 * Static, so it holds the code from the most recent keyPressed call on any instance.
	 */
	public static int key = 0;

    public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

    public final static String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";
    public final static String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mnoÃ±^pqrs^tuv^wxyz^*^#";
    public final static String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
    public final static String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";

    public final static String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";
    public final static String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNOÃ‘^PQRS^TUV^WXYZ^*^#";
    public final static String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";

    public final static String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNOÃ‘6^PQRS7^TUV8^WXYZ9^*^#";

    public static final String NUMBERS_CHARSET = "0123456789*#";


    public PWAdvancedKeyboard(String t){
        init(t);
    }

    public PWAdvancedKeyboard(String[] t){
        init(t);
    }

    /**
     * Takes entries 0 to 9 of what MainCanvas.slice returns for the '^' separator, and turns null
     * entries into empty groups. It also resets the buffer to 60 events, switches multitap off and
     * drops any text.
     */
    public void init(String actualCharsetString){
        this.actualCharset = actualCharsetString;
        char[][] newCharset = new char[10][];
        String[] pwt = MainCanvas.slice(actualCharsetString, '^');
        for(int x=0;x<newCharset.length;x++){
            String t = pwt[x];
        	if (t!=null){
	            newCharset[x] = new char[t.length()];
	            for(int charNumber=0;charNumber<t.length();charNumber++){
	                newCharset[x][charNumber] = t.charAt(charNumber);
	            }
        	}else{
        		newCharset[x] = new char[0];
        	}
        }

        init(newCharset, 60);

        multitap = false;
        multitapChar = 0;
        text = null;
    }
    
    /**
     * Same as the string version, but the groups come directly from the array, which must have at
     * least ten entries; actualCharset is left unchanged.
     */
    public void init(String[] pwt){
        char[][] newCharset = new char[10][];
        for(int x=0;x<newCharset.length;x++){
            String t = pwt[x];
        	if (t!=null){
	            newCharset[x] = new char[t.length()];
	            for(int charNumber=0;charNumber<t.length();charNumber++){
	                newCharset[x][charNumber] = t.charAt(charNumber);
	            }
        	}else{
        		newCharset[x] = new char[0];
        	}
        }

        init(newCharset, 60);

        multitap = false;
        multitapChar = 0;
        text = null;
    }
    

    /**
     * Discards all unread events by moving the read index up to the write index.
     */
    public synchronized void removeAlEvents(){
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }

    /**
     * Allocates new event arrays, so any queued events are lost.
     */
    private void init(char[][] newCharset, int bufferSize){
        this.charset = newCharset;
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[bufferSize];
        evtArray_key = new char[bufferSize];
        hasMoreKeys = false;
    }

	

    /**
     * Synchronized, like add's callers, so reads do not race with writes from the key handlers.
     */
    public synchronized char nextChar(){
        char result = 0;
        if(!hasMoreKeys){
            result = NO_KEY;
        }else{
            lastEvent = evtArray_type[pointerRead];
            lastKey = evtArray_key[pointerRead];
            elementReaded();
            result = lastKey;
        }
        return result;
    }


    /**
     * Outside multitap mode, a digit, star or pound code is queued as its NUMBERS_CHARSET
     * character, for example KEY_STAR (42) becomes index 10, which is '*'.
     */
    public synchronized void keyPressed(int keyCode){
        key = keyCode;
        if(acceptKeyPressed){
            if (multitap) {
                addMultitap(PWAdvancedKeyboard.EVENT_KEYPRESSED, keyCode);
            } else {
                int num = getNumericKeyNumberForKeycode(keyCode);
                if (num != -1) {
                    add(PWAdvancedKeyboard.EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(num));
                } else {
                    char action = Mid.getActionByKeycode(keyCode);
                    if (action != PWAdvancedKeyboard.NO_KEY) {
                        add(PWAdvancedKeyboard.EVENT_KEYPRESSED, action);
                    }
                }
            }
        }
    }

    public synchronized void keyReleased(int keyCode){
    	// While multitap is on, releases are not queued at all.
    	if(acceptKeyReleased & !multitap){
                int num = getNumericKeyNumberForKeycode(keyCode);
                if(num!=-1){
                    add(PWAdvancedKeyboard.EVENT_KEYRELEASED, this.NUMBERS_CHARSET.charAt(num));
                }else{
                    char action = Mid.getActionByKeycode(keyCode);
                    if(action!=NO_KEY){
                        add(PWAdvancedKeyboard.EVENT_KEYRELEASED, action);
                    }
                }
        }
    }

    /**
     * Digit codes edit the text, while action keys are still queued as pressed events. Star and
     * pound map to 10 and 11, beyond the ten groups, so addMultitapKey ignores them.
     */
    private synchronized void addMultitap(byte type, int keycode){
        //Is this a numeric keypress, or an action?
        int num = getNumericKeyNumberForKeycode(keycode);
        if(num!=-1){
            addMultitapKey(num);
        }else{
            char action = Mid.getActionByKeycode(keycode);
            if(action!=NO_KEY){
                add(PWAdvancedKeyboard.EVENT_KEYPRESSED, action);
            }
        }
    }

    /**
     * Requires text to be non-null, which setMultitap(true, ...) ensures. For example, with group
     * 2 as "abc2", one press appends 'a'; a second press within 1000 ms replaces it with 'b'; the
     * fourth gives '2' and the fifth wraps back to 'a'. A group of one character never cycles:
     * each press appends it again.
     */
    private void addMultitapKey(int keyPressed) {
        long actualTime = System.currentTimeMillis();

        if(keyPressed>=0 && keyPressed<charset.length && charset[keyPressed].length>0){
            //same key pressed consecutively?
            if(keyPressed==multitapLastKey && multitapLastTime+TIME_REPEAT_KEY>actualTime && charset[keyPressed].length>1){
                multitapDeleteLastChar();
                multitapChar = (multitapChar + 1) % charset[keyPressed].length;
            }else{
                multitapChar = 0;
                // When the text is already full, its last character is removed so the new one
                // takes its place.
                if(text.length()>=maxTextSize){
                    text.deleteCharAt(maxTextSize-1);
                }
            }
			text.append(charset[keyPressed][multitapChar]);
            multitapLastTime = actualTime;
            multitapLastKey = keyPressed;
        }
    }

    /**
     * Maps 0 to 9 to the digit index, star to 10 and pound to 11, matching positions in
     * NUMBERS_CHARSET; any other code gives -1.
     */
    private int getNumericKeyNumberForKeycode(int keycode) {
        int result = -1;
        switch (keycode) {
        case KEY_NUM0:
            result = 0;
            break;
        case KEY_NUM1:
            result = 1;
            break;
        case KEY_NUM2:
            result = 2;
            break;
        case KEY_NUM3:
            result = 3;
            break;
        case KEY_NUM4:
            result = 4;
            break;
        case KEY_NUM5:
            result = 5;
            break;
        case KEY_NUM6:
            result = 6;
            break;
        case KEY_NUM7:
            result = 7;
            break;
        case KEY_NUM8:
            result = 8;
            break;
        case KEY_NUM9:
            result = 9;
            break;
        case KEY_STAR:
            result = 10;
            break;
        case KEY_POUND:
            result = 11;
            break;
        default:
            result = -1;
            break;
        }
        return result;
    }

    public void multitapDeleteLastChar(){
        if(text.length()>0){
			 text.deleteCharAt(text.length()-1);
        }
    }

    public void multitapDeleteAllChars() {
		text = new StringBuffer();
    }

    /**
     * Writes one event at the write index, wraps it at the buffer length and marks the queue as
     * non-empty; it does not check for free space.
     */
    public void add( byte state, char key){
        evtArray_type[pointerWrite] = state;
        evtArray_key[pointerWrite] = key;

        pointerWrite++;
        if(pointerWrite==evtArray_key.length){
            pointerWrite = 0;
        }
        hasMoreKeys = true;
    }

    /**
     * Moves the read index forward with wrap-around; hasMoreKeys turns false once it reaches the
     * write index.
     */
    private void elementReaded() {
        pointerRead++;
        if(pointerRead==evtArray_key.length){
            pointerRead = 0;
        }
        hasMoreKeys = (pointerRead != pointerWrite);
    }

    /**
     * Switching multitap on starts a new empty text; switching it off keeps the current text.
     */
    public void setMultitap(boolean multitap, int maxTextSize) {
        this.multitap = multitap;
        this.maxTextSize = maxTextSize;
        if(multitap)
			text = new StringBuffer();
    }

}
