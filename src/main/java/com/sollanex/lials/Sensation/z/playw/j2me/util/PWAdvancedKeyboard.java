/*
 * Turns key codes into a queue of key events or, in multitap mode, into text. A charset string
 * split on '^' gives each of ten keys its characters. keyPressed and keyReleased map numeric codes
 * to '0'-'9', '*' or '#' and other codes to actions from Mid.getActionByKeycode, then write them
 * into a 60-slot circular buffer that nextChar drains. In multitap mode numeric presses instead
 * edit text, cycling through a key's characters when it repeats within TIME_REPEAT_KEY ms. Both
 * init forms leave text null, so setMultitap must run before multitap input.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.util;

import com.sollanex.lials.Sensation.z.playw.lils.MainCanvas;
import com.sollanex.lials.Sensation.z.playw.lils.Mid;

public class PWAdvancedKeyboard  {


  /**
   * Each key's characters, key 0 first, are separated by '^'.
   */
  public static final String NUMBERS_CHARSET_STRING="0^1^2^3^4^5^6^7^8^9^*^#";
  public static final String REDUCED_CHARSET_STRING= "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";
  public static final String REDUCED_UPPERCASE_CHARSET_STRING= "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
  public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING= "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";



  public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING= "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
  public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING= "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
  public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING= "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
  public static final String EMAIL_UPPERCASE_CHARSET_STRING= "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
  public static final String EMPTY_CHARSET="^^^^^^^^^^^";



  /**
   * Indexed by getNumericKeyNumberForKeycode's result to turn a numeric key into '0'-'9', '*' or
   * '#'.
   */
  public static final String NUMBERS_CHARSET="0123456789*#";
  public static final String FULL_CHARSET_STRING=
    (" 0^.-?!\\@:;/()")
    +"1^abc\u00c3\u00a12"
    +"^def"
    +"\u00c3\u00a93"
    +"^ghi"
    +"\u00c3\u00ad"
    +"4^jkl5"
    +"^mno"
    +"\u00c3\u00b1"
    +"\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";

  public static final String FULL_UPPERCASE_CHARSET_STRING=
   (" 0^.-?!\\@:;/()")
   +"1^ABC?"
   +"2^DEF\u00c3\u2030"
   +"3^GHI"
   +"?4^JKL5^"
   +"MNO\u00c3\u2018"
   +"\u00c3\u201c"
   +"6^PQRS"
   +"7^TUV8^WXYZ9^*^#";







    /** Creates a new instance of PWAdvancedKeyboard */
    public PWAdvancedKeyboard(String charset) {

    init(charset);
    }




    /** Creates a new instance of PWAdvancedKeyboard */
    public PWAdvancedKeyboard(String[] charset) {

    init(charset);
    }


    /**
     * Reads parts 0 to 9 only, so the '*' and '#' parts are dropped and those keys get no multitap
     * characters; a null part gives a key none. Turns multitap off and sets text to null.
     */
    public void init(String charset){//^
    	actualCharset = charset;
        char[][] newCharset = new char[10][];
        String[] stringParts = MainCanvas.slice(charset,'^');
       
        for(int i = 0; i< newCharset.length; i++){
        	
            String key = stringParts[i];
            if(key != null){
                newCharset[i] = new char[key.length()];
                for(int j = 0; j<key.length(); j++){
                    newCharset[i][j] = key.charAt(j);
                }
            }else {
                newCharset[i] = new char[0];
            }
          }
        init(newCharset,60);
       
    multitap = false;
    multitapChar = 0;
    text = null;
    
  }



        /**
         * Same as the String form but takes one entry per key; the array needs at least ten
         * entries.
         */
        public void init(String[] charset) {
    char[][] newCharset = new char[10][];
        for (int i = 0; i< newCharset.length; i++) {
            String key = charset[i];
            if (key != null) {
                newCharset[i] = new char[key.length()];
                for(int j = 0;j<key.length();j++){
                    newCharset[i][j] = key.charAt(j);
                }
            } else {
                newCharset[i] = new char[0];
            }
        }
        init(newCharset,60);
        multitap = false;
        multitapChar = 0;
        text = null;
    }




    /**
     * Drops unread events by moving the read pointer onto the write pointer.
     */
    public synchronized void removeAlEvents(){
      pointerRead = pointerWrite;
      hasMoreKeys = false;
    }

    /**
     * Returned by nextChar when the buffer is empty, and compared against Mid.getActionByKeycode's
     * result to mean no action.
     */
    public static final char NO_KEY = 8;           //no key pressed
    public static final char DELETE = 9;
    public static final char LEFT_ARROW = 3;
    public static final char RIGHT_ARROW = 4;  //right arrow
    public static final char UP_ARROW = 5;
    public static final char DOWN_ARROW = 6;
    public static final char ACTION_KEY_LIMIT = 6;
    public static final char NO_PRINTABLE_LIMIT = 10;
    public static final char LEFT_BUTTON = 0;
    public static final char RIGHT_BUTTON = 1;
    public static final char FIRE_BUTTON = 2;

    /**
     * Milliseconds within which pressing the same key again cycles its character instead of
     * appending one.
     */
    public static final long TIME_REPEAT_KEY =1000;
    public static final byte EVENT_NOEVENT = -100;
    public static final byte EVENT_KEYPRESSED = 0;
    public static final byte EVENT_KEYRELEASED = 1;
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



    private char[][] charset;

    public byte lastEvent;
    public char lastKey;
    /**
     * Raw code of the last keyPressed call, set even when presses are not accepted; static, so
     * every instance shares it.
     */
    public static int key=0;
    //--Event buffer----------------------------
    private byte[] evtArray_type;

    /**
     * pointerWrite is the next slot to fill and pointerRead the next to return; equal pointers
     * with hasMoreKeys false mean empty.
     */
    private char[] evtArray_key;
    private short pointerRead;
    private short pointerWrite;
    //---------------------------------------------

    public boolean acceptKeyPressed = true;
    public boolean acceptKeyReleased = true;
    public boolean acceptKeyTyped = true;
    public boolean hasMoreKeys = false;

    private long multitapLastTime;
    private int multitapLastKey = -1;
    private int multitapChar=0;

    private boolean multitap = false;
    /**
     * Character limit for text in multitap mode, set by setMultitap.
     */
    private int maxTextSize = 0;
    public StringBuffer text;
private String actualCharset;

    private void init(char[][] charset, int eventBufferSize){
        this.charset = charset;
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[eventBufferSize];
        evtArray_key = new char[eventBufferSize];
        hasMoreKeys = false;
    }

    /**
     * Returns the oldest queued key and records its type in lastEvent, or NO_KEY when nothing is
     * queued.
     */
    public synchronized char nextChar(){

        char result;
        if (!hasMoreKeys) {
            result = NO_KEY;
        } else {
            lastEvent = evtArray_type[pointerRead];
            lastKey = evtArray_key[pointerRead];
            elementReaded();
            result = lastKey;
        }
        return result;
  }




  public synchronized void keyPressed(int keyCode){
  	key=keyCode;
        if(acceptKeyPressed){
      // In multitap mode numeric keys edit text instead of being queued; other keys are still
      // queued as presses.
      if (multitap) {
        addMultitap((byte)EVENT_KEYPRESSED, keyCode);
      }else{
        int key = getNumericKeyNumberForKeycode(keyCode);
        if (key != -1)
        add((byte)EVENT_KEYPRESSED, NUMBERS_CHARSET.charAt(key));

        else {
          char kaction=Mid.getActionByKeycode(keyCode);
          if (kaction!=NO_KEY)
                    add((byte)EVENT_KEYPRESSED, kaction);
        }
      }
        }
    }




  //--------------------------------------------------------------------------

  public synchronized void keyReleased(int keyCode){

        // Releases are never queued while multitap is on.
        if(acceptKeyReleased & !multitap){

          int key = getNumericKeyNumberForKeycode(keyCode);
          if (key != -1)
            add((byte)EVENT_KEYRELEASED, NUMBERS_CHARSET.charAt(key));

          else {
          char kaction=Mid.getActionByKeycode(keyCode);
          if (kaction!=NO_KEY)
          add((byte)EVENT_KEYRELEASED, kaction);
          }
        }
    }


    private synchronized void addMultitap(byte type, int keyCode) {
        int key = getNumericKeyNumberForKeycode(keyCode);
        if (key != -1) {
            addMultitapKey(key);
        } else {
            char kaction=Mid.getActionByKeycode(keyCode);
            if (kaction!=NO_KEY)
            add((byte)EVENT_KEYPRESSED, kaction);
        }
    }




    private void addMultitapKey(int ktype) {
        long actualTime = System.currentTimeMillis();
        // Keys outside the ten charset slots, such as '*' and '#', and keys with no characters are
        // ignored.
        if ((ktype >= 0) && (ktype<charset.length) && (charset[ktype].length>0)) {
            // With characters "abc", presses within 1000 ms of each other give 'a', then 'b', then
            // 'c', then 'a' again, each replacing the one before; a longer pause, or a key with a
            // single character, appends a new character.
            if ((ktype == multitapLastKey) && ((multitapLastTime + TIME_REPEAT_KEY) > actualTime) && (charset[ktype].length>1)) {
                multitapDeleteLastChar();
                multitapChar = (multitapChar + 1) % charset[ktype].length;
            } else {
                multitapChar = 0;
                // When text is full the last character is dropped before appending, so it gets
                // replaced; maxTextSize must be at least 1, or deleteCharAt gets -1.
                if (text.length() >= maxTextSize) {
                    text.deleteCharAt(maxTextSize - 1);
                }
            }
            // text must be non-null here, which setMultitap(true, ...) ensures.
            text.append(charset[ktype][multitapChar]);
            multitapLastTime = actualTime;
            multitapLastKey = ktype;
        }
    }


    /**
      * Gets the key number of the given numeric keycode,
      * corresponds to the index used in the charset arrays.
      *
      * @param        keycode<br>
      * the keycode (key ASCII value) of the pressed key.
      * @return        key number of the numeric keys [0-9]<br>
      *                KEY_STAR=10 <br>
      *                KEY_POUND=11 <br>
      *                -1 if the key is not numeric.
      *
      */
    private int getNumericKeyNumberForKeycode(int keycode) {
        switch (keycode) {
            case KEY_NUM0: return 0;
            case KEY_NUM1: return 1;
            case KEY_NUM2: return 2;
            case KEY_NUM3: return 3;
            case KEY_NUM4: return 4;
            case KEY_NUM5: return 5;
            case KEY_NUM6: return 6;
            case KEY_NUM7: return 7;
            case KEY_NUM8: return 8;
            case KEY_NUM9: return 9;
            case KEY_STAR: return 10;
            case KEY_POUND: return 11;
            default: return -1;
        }
    }

        public void multitapDeleteLastChar() {
        if (text.length()>0) {
            text.deleteCharAt(text.length()-1);
        }
    }

    public void multitapDeleteAllChars() {
        // Replaces the buffer, so a reference to the old one held elsewhere keeps its content.
        text = new StringBuffer();
    }



    /**
     * Not synchronized itself; the key handlers call it under the instance lock. Writing more
     * events than the buffer length before reading wraps over unread slots.
     */
    public void add(byte type,char key){
            evtArray_type [pointerWrite] = type;
            evtArray_key [pointerWrite] = key;

            pointerWrite++;
            if (pointerWrite == evtArray_key.length) pointerWrite = 0;
            hasMoreKeys = true; // the buffer is not empty
    }



    private void elementReaded(){
        pointerRead++;
        if (pointerRead == evtArray_key.length) pointerRead = 0;
        // The buffer counts as empty once the read pointer reaches the write pointer.
        hasMoreKeys = (pointerRead == pointerWrite)?false:true;
    }


    /**
     * lines is stored as the multitap character limit; enabling clears text, disabling leaves it
     * as it is.
     */
    public void setMultitap(boolean multitap, int lines) {
        this.multitap = multitap;
        this.maxTextSize = lines;
        if (this.multitap)
        multitapDeleteAllChars();
    }
}
