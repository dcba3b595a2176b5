package com.sollanex.lials.Tab.z.playw.j2me.util;

import com.sollanex.lials.Tab.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab.z.playw.lils.Mid;

public class PWAdvancedKeyboard {
	public static final byte EVENT_NOEVENT = -100;
	public static final byte EVENT_KEYPRESSED = 0;
	public static final byte EVENT_KEYRELEASED = 1;
	public static final char NO_KEY = '\b';
	public static final char LEFT_BUTTON = '\u0000';
	public static final char RIGHT_BUTTON = '\u0001';
	public static final char FIRE_BUTTON = '\u0002';
	public static final char LEFT_ARROW = '\u0003';
	public static final char RIGHT_ARROW = '\u0004';
	public static final char UP_ARROW = '\u0005';
	public static final char DOWN_ARROW = '\u0006';
	public static final char DELETE = '\t';
	public static final char ACTION_KEY_LIMIT = '\u0006';
	public static final char NO_PRINTABLE_LIMIT = '\n';

	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";
	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";
	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String NUMBERS_CHARSET = "0123456789*#";
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";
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
	public static final long TIME_REPEAT_KEY = 1000L;
	private String actualCharset;
	private byte[] evtArray_type;
	private char[] evtArray_key;
	private short pointerWrite;
	private short pointerRead;
	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;
	public static int key;
	public boolean hasMoreKeys = false;
	public byte lastEvent;
	public char lastKey;
	private boolean multitap = false;
	private int maxTextSize = 0;
	public StringBuffer text;
	private char[][] charset;
	private long multitapLastTime;
	private int multitapChar = 0;
	private int multitapLastKey = -1;

	public PWAdvancedKeyboard(String[] charset) {
		init(charset);
	}

	public PWAdvancedKeyboard(String pwt) {
		init(pwt);
	}

	public void init(String pwt) {

		actualCharset = pwt;
		char[][] tempCharset = new char[10][];
		String[] tempChar = MainCanvas.slice(pwt,'^');
		for (int i = 0; i < tempCharset.length; i++) {
			String c = tempChar[i];
			if (c != null) {
				tempCharset[i] = new char[c.length()];
				for (int j = 0; j < c.length(); j++) {
					tempCharset[i][j] = (char) c.charAt(j);
				}
			} else {
				tempCharset[i] = new char[0];
			}
		}
		init(tempCharset, 60);
		multitap = false;
		multitapChar = 0;
		text = null;

	}

    public void init(String[] pwt) {

        char[][] tempCharset = new char[10][];

        for (int i = 0; i < tempCharset.length; i++) {
            String c = pwt[i];
            if (c != null) {
                tempCharset[i] = new char[c.length()];
                for (int j = 0; j < c.length(); j++) {
                    tempCharset[i][j] = (char) c.charAt(j);
                }
            } else {
                tempCharset[i] = new char[0];
            }
        }
        init(tempCharset, 60);
        multitap = false;
        multitapChar = 0;
        text = null;

	};

    public synchronized void removeAlEvents() {
        pointerRead = pointerWrite;
        hasMoreKeys = false;
    }

    private void init(char[][] charset, int length) {

        this.charset = charset;
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[length];
        evtArray_key = new char[length];
        hasMoreKeys = false;

    }
    
    public synchronized char nextChar() {
        char result;

        if (hasMoreKeys) {
            lastEvent = evtArray_type[pointerRead];
            lastKey = evtArray_key[pointerRead];
            elementReaded();
            result = lastKey;
        } else {
            result = NO_KEY;
        }
        return result;

    }

    public synchronized void keyPressed(int keyCode) {
        key = keyCode;

        char action;

        if (acceptKeyPressed) {
            if (multitap) {
                addMultitap(EVENT_KEYPRESSED, keyCode);
            } else {
                int numericKeyIndex = getNumericKeyNumberForKeycode(keyCode);

                if (numericKeyIndex != -1) {
                    add(EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(numericKeyIndex));
                } else {
                    action = Mid.getActionByKeycode(keyCode);
                    if (action != NO_KEY) {
                        add(EVENT_KEYPRESSED, action);
                    }
                }
            }
        }

    }

    public synchronized void keyReleased(int keyCode) {

        char action;

        if (acceptKeyReleased & !multitap) {

            int numericKeyIndex = getNumericKeyNumberForKeycode(keyCode);

            if (numericKeyIndex != -1) {
                add(EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(numericKeyIndex));
            } else {
                action = Mid.getActionByKeycode(keyCode);
                if (action != NO_KEY) {
                    add(EVENT_KEYRELEASED, action);
                }
            }
        }
    }

    private synchronized void addMultitap(byte evt, int keyCode) {

        char action;
        int numericKeyIndex = getNumericKeyNumberForKeycode(keyCode);
        if (numericKeyIndex != -1) {
            addMultitapKey(numericKeyIndex);
        } else {
            action = Mid.getActionByKeycode(keyCode);
            if (action != NO_KEY) {
                add(EVENT_KEYPRESSED, action);
            }
        }
    }

    private void addMultitapKey(int keyPressed) {

        long now = System.currentTimeMillis();

        if (keyPressed < 0 || keyPressed >= charset.length || charset[keyPressed].length <= 0) {
            return;
        }

        if (keyPressed == multitapLastKey && multitapLastTime + TIME_REPEAT_KEY > now && charset[keyPressed].length > 1) {
            multitapDeleteLastChar();
            multitapChar = ((multitapChar + 1) % charset[keyPressed].length);
        } else {
            multitapChar = 0;
            if (text.length() >= maxTextSize) {
                text.deleteCharAt(maxTextSize - 1);
            }
        }
        text.append(charset[keyPressed][multitapChar]);
        multitapLastTime = now;
        multitapLastKey = keyPressed;

    }

    private int getNumericKeyNumberForKeycode(int keyCode) {
        int result;
        switch (keyCode) {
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
        }
        return result;
    }

    public void multitapDeleteLastChar() {

        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
        }
    }

    public void multitapDeleteAllChars() {

        text = new StringBuffer();

    }

    public void add(byte evt, char key) {
        evtArray_type[pointerWrite] = evt;
        evtArray_key[pointerWrite] = key;
        pointerWrite++;
        if (pointerWrite == evtArray_key.length) {
            pointerWrite = 0;
        }

        hasMoreKeys = true;

    }

    private void elementReaded() {
        pointerRead++;
        if (pointerRead == evtArray_key.length) {
            pointerRead = 0;
        }
        hasMoreKeys = (pointerRead != pointerWrite);
    }

    public void setMultitap(boolean multitap, int maxTextSize) {
        this.multitap = multitap;
        this.maxTextSize = maxTextSize;
        if (this.multitap) {
            text = new StringBuffer();
        }
    }
}
