package com.sollanex.lials.mimmi.z.playw.j2me.util;

import com.sollanex.lials.mimmi.z.playw.lils.MainCanvas;
import com.sollanex.lials.mimmi.z.playw.lils.Mid;

public class PWAdvancedKeyboard 
{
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
	
	public static final int KEY_POUND = 35;
	public static final int KEY_STAR = 42;

	public static final char LEFT_BUTTON 		= (char)0x0000;
	public static final char RIGHT_BUTTON 		= (char)0x0001;
	public static final char FIRE_BUTTON 		= (char)0x0002;
	public static final char LEFT_ARROW 		= (char)0x0003;
	public static final char RIGHT_ARROW 		= (char)0x0004;
	public static final char UP_ARROW 			= (char)0x0005;
	public static final char DOWN_ARROW 		= (char)0x0006;
	public static final char	DELETE 			= (char)0x0009;
	public static final char NO_KEY			    = (char)0x0008;
	
	public static final char NO_PRINTABLE_LIMIT		= (char)10;
	public static final char ACTION_KEY_LIMIT		= (char)6;
	
	public static final long TIME_REPEAT_KEY = 1000;
		
	public static final byte EVENT_KEYPRESSED  = 0x00;
	public static final byte EVENT_KEYRELEASED = 0x01;
	public static final byte EVENT_NOEVENT = (byte)0x9C; // -100;

	/**
	 * Each '^' separates the characters of one numeric key; init slices the string into ten
	 * groups, one per key 0 to 9.
	 */
	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";
	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";
	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";
	
	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";
	public static final String NUMBERS_CHARSET = "0123456789*#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";
	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^abc2^def3^ghi4^jkl5^mno6^pqrs7^tuv8^wxyz9";
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9";
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#";

	/**
	 * The queue is empty when pointerRead equals pointerWrite; hasMoreKeys tells it apart from a
	 * full wrap.
	 */
	private short pointerRead = 0; 
	private short pointerWrite = 0; 
	/** Circular queue implementation. */
	private byte evtArray_type[];
	private char evtArray_key[];
	
	/**Stands for the characters read while multitapping.*/ 
	public StringBuffer text;
	private int multitapLastKey = -1;
	private long multitapLastTime;

	public boolean hasMoreKeys;
	public boolean acceptKeyPressed = true;
	public boolean acceptKeyReleased = true;
	public boolean acceptKeyTyped = true;
	
	private boolean multitap=false;
	private int maxTextSize=0;
	private int multitapChar = 0;

	/**Stands for the full Dynamic Keyboard in char.**/
	private char charset[][];
	/**Stands for the full Dynamic Keyboard in String, as given to init(String).**/
	private String actualCharset;
	
	/** Always reflects the last 'read' character by nextChar() method.**/
	public char lastKey;
	/** Always reflects the last 'type' of key event read by nextChar() method.**/
	public byte lastEvent;
	
	/** Last key code passed to keyPressed().
	 * 
	 */
	public static int key = 0;
	
	public PWAdvancedKeyboard(String charset){	
		init(charset);
	}	
	
	public PWAdvancedKeyboard(String[] charset){
		init(charset);
	}
	
	public void init(String defaultString)
	{
		this.actualCharset=defaultString;
		char[][] schar=new char[10][];
		// Only the first ten groups are used, so any '*' and '#' groups after them are ignored.
		String[] pwt=(MainCanvas.slice(defaultString, '^'));
		for(int i=0;i<schar.length;i++){
			String s=pwt[i];
			if(s!=null){
				schar[i]=new char[s.length()];
				for(int j=0;j<s.length();j++){
					schar[i][j]=s.charAt(j);	
				}
			}else{
				schar[i]=new char[0];			
			}
		}
		
		init(schar,60);//60 is the size of the circular queue
		multitap=false;
		multitapChar = 0;
		text = null;
	}
	/**
	 * theStrings must hold at least ten entries; null entries give keys with no characters.
	 */
	public void init(String[] theStrings)
	{
		char[][] schar=new char[10][];
		for(int i=0;i<schar.length;i++){
			String s=theStrings[i];
			if(s!=null){
				schar[i]=new char[s.length()];
				for(int j=0;j<s.length();j++){
					schar[i][j]=s.charAt(j);	
				}
			}else{
				schar[i]=new char[0];			
			}
		}
		
		init(schar,60);//60 is the size of the circular queue
		multitap=false;
		multitapChar = 0;
		text = null;
	}
	
	/**Use this method to remove the remnant keypressed events from the circular Queue.
	 * 
	 */
	public synchronized void removeAlEvents(){
		// Pending events are dropped by moving the read pointer onto the write pointer.
		this.pointerRead=this.pointerWrite;
		this.hasMoreKeys=false;
	}

	private void init(char[][] charset,int size){
		this.charset	=charset;
		pointerWrite	= 0;
		pointerRead		= 0;
		evtArray_type	= new byte[size];
		evtArray_key	= new char[size];
		hasMoreKeys		= false;
	}
	
	/** Retrieves the next queued key, or NO_KEY if there is none.
	 * Also sets lastKey and lastEvent.*/
	public synchronized char nextChar(){
	
		// nextChar is synchronized like the key callbacks that call add.
		char n;
		if(!hasMoreKeys){
			n = NO_KEY;
		}else{
			lastEvent	= evtArray_type[pointerRead];
			lastKey		= evtArray_key[pointerRead];
			n=lastKey;
			elementReaded();
		}
		return n;
	}
	public synchronized void keyPressed(int paramInt)
	{	
		key=paramInt;
		if (!acceptKeyPressed) return;
		
		if(multitap){
			addMultitap(EVENT_KEYPRESSED,paramInt);
			return;
		}
		int n=getNumericKeyNumberForKeycode(paramInt);
		
		if(n!=-1)
		{
			add(EVENT_KEYPRESSED,NUMBERS_CHARSET.charAt(n));
		}else{

			char c=Mid.getActionByKeycode(paramInt);
			if(c!=PWAdvancedKeyboard.NO_KEY)
			{
				add(EVENT_KEYPRESSED,c);
			}
		}
	}

	public synchronized void keyReleased(int paramInt) 
	{
		// While multitap is on, releases are never queued.
		if (!acceptKeyReleased | multitap) return;
		int n=getNumericKeyNumberForKeycode(paramInt);
		if(n!=-1)
		{
			add(EVENT_KEYRELEASED,NUMBERS_CHARSET.charAt(n));
		}else{
			char c=Mid.getActionByKeycode(paramInt);
			if(c!=PWAdvancedKeyboard.NO_KEY)
			{
				add(EVENT_KEYRELEASED,c);
			}
		}
	}	

	/** Internal use.
	 * Handles keyPressed while multitap is enabled:
	 * numeric keys edit the text, action keys are queued.
	 */ 
	private synchronized void addMultitap(byte eventType,int paramInt)
	{	
		int n=getNumericKeyNumberForKeycode(paramInt);
		
		if(n!=-1)
		{	
				addMultitapKey(n);
		}else{
			char c=Mid.getActionByKeycode(paramInt);
			if(c!=PWAdvancedKeyboard.NO_KEY)
			{
				add(EVENT_KEYPRESSED,c);
			}
		}
	}	
	/**Maps a key code to its index in NUMBERS_CHARSET, or -1.
	 */
	private int getNumericKeyNumberForKeycode(int paramInt) 
	{
		int n;
		switch(paramInt)
		{
			case KEY_STAR:
				n=10;
				break;
			case KEY_POUND:
				n=11;
				break;
			case PWAdvancedKeyboard.KEY_NUM0:
				n=0;
			break;
			case PWAdvancedKeyboard.KEY_NUM1:
				n=1;
			break;
			case PWAdvancedKeyboard.KEY_NUM2:
				n=2;		
			break;
			case PWAdvancedKeyboard.KEY_NUM3:
				n=3;
			break;
			case PWAdvancedKeyboard.KEY_NUM4:
				n=4;
			break;
			case PWAdvancedKeyboard.KEY_NUM5:
				n=5;
			break;
			case PWAdvancedKeyboard.KEY_NUM6:
				n=6;
			break;
			case PWAdvancedKeyboard.KEY_NUM7:
				n=7;
			break;
			case PWAdvancedKeyboard.KEY_NUM8:
				n=8;
			break;
			case PWAdvancedKeyboard.KEY_NUM9:
				n=9;
			break;
			default:
				n=-1;
			break;			
		}
		return n;
	}
	
	/** Internal use.
	 * Multitap input for a numeric key: pressing the same key again within
	 * TIME_REPEAT_KEY cycles through its characters, otherwise a new character is added.
	 */ 
	private void addMultitapKey(int key) 
	{
		// The same key counts as a repeat only within TIME_REPEAT_KEY milliseconds of its last
		// press.
		long cMTPT = System.currentTimeMillis();
		
		if (key < 0 || key >= charset.length 
			|| charset[key].length <= 0) 
			return;
		if(key == multitapLastKey 
			&&(multitapLastTime + TIME_REPEAT_KEY) > cMTPT
			&& charset[key].length > 1) 
		{
			
			// Delete the current character from the text
			multitapDeleteLastChar();
			// Get the next character of this key
			multitapChar = (multitapChar + 1) % charset[key].length;
		} else 
		{
			multitapChar = 0;
			// When the text is full, its last character is replaced by the new one.
			if(text.length()>=maxTextSize){
				text.deleteCharAt(maxTextSize-1);
			}
		}
		text.append(charset[key][multitapChar]);
		multitapLastTime = cMTPT;
		multitapLastKey = key;
	}

	public void multitapDeleteLastChar(){
		if(text.length()>0){
			text.deleteCharAt(text.length()-1);
		}
	}
	public void multitapDeleteAllChars(){
		text=new StringBuffer();
	}
	/**Internal use.
	 * Queues a key event in the circular queue.*/
	public void add(byte type, char key) 
	{
		evtArray_type[pointerWrite] = type;
		evtArray_key [pointerWrite] = key;
		pointerWrite++;
		// With 60 slots, a 61st event before any read overwrites the oldest and the queue looks
		// empty.
		if (pointerWrite == evtArray_key.length) pointerWrite = 0;
		hasMoreKeys = true;
	}
	
	
	private void elementReaded(){
		boolean n = false;
		pointerRead++;
		if (pointerRead == evtArray_key.length) pointerRead = 0;
		if (pointerRead != pointerWrite) n = true;
		hasMoreKeys = n;
	}
	
	//Change or initialize the multitap settings, if this is true then init the text stringBuffer.
	public void setMultitap(boolean b, int maxChars) 
	{
		multitap=b;
		maxTextSize=maxChars;
		// text is only created when multitap is turned on, and addMultitapKey needs it to be
		// non-null.
		if(multitap){
			this.text=new StringBuffer();
		}
	}
}
