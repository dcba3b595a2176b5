/*
 * Starts the game on Android and holds its shared state, mainly in static fields. startApp records
 * the single instance and starts a game thread. Its run loads saved user data and local scores,
 * settles the More Games options, creates the MainCanvas and posts attaching it to the activity.
 * It then hands control to the canvas until that returns, and finally finishes the activity. User
 * data and scores are kept in app-private files as fixed-order binary records with length-prefixed
 * strings. A 32-cycle XTEA routine works on 8-byte blocks; store uses it, and moreGamesZedUrl uses
 * it to encode part of zedId in the More Games query.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.lils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid implements Runnable {


	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
	public static final int PG_SERVICE_GATEWAY = PG_SERVICE_MIDLETINTERFACE2+1; 
	// ---------------------------------------------
	// constants
	// ---------------------------------------------
	static final int XTEA_DELTA = 0x9e3779b9;
    /**
     * International calling codes that checkLang compares with the number in the first three
     * characters of zedId. For example, a zedId starting "039" parses to 39 and selects Italian.
     */
    public static final int INTCALLINGCODE_IE = 353;
    public static final int INTCALLINGCODE_US = 1;
    public static final int INTCALLINGCODE_IT = 39;
    public static final int INTCALLINGCODE_UK = 44;
    public static final int INTCALLINGCODE_ES = 34;
    public static final int INTCALLINGCODE_FR = 33;
    public static final int INTCALLINGCODE_DE = 49;
    public static final int INTCALLINGCODE_ZA = 27;

    /**
     * Language ids 0 to 4 also index PW_LANG_IDS and the parallel name arrays declared after
     * checkLang, so the order of these values and those arrays must match.
     */
    public static final int PW_LANG_NOT_FOUND = -1;
    public static final int PW_LANG_EN = 0;
    public static final int PW_LANG_FR = 1;
    public static final int PW_LANG_DE = 2;
    public static final int PW_LANG_IT = 3;
    public static final int PW_LANG_ES = 4;
	
	// ---------------------------------------------
	// attributes
	// ---------------------------------------------

	// XTEA key (placeholder values)
	static int	[] xteaKey =  { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };
	
	////////////////////////////////////////
	// GAME DATA
	public static boolean running = true;
	/**
	 * zedId's first three characters are read as a calling code by checkLang. moreGamesZedUrl also
	 * needs the characters after them to be hex digit pairs.
	 */
	public static String	zedId = "";
	public static String	alias = "";
	public static String	aliasToBeCreated = "";
	public static String	password ="";
	public static String	sourceId = "";
	public static String	rapscode = "";
	public static String	sourcecountry = "";
	public static String	serviceid = "";
	public static String	mgInfoURL = "";
	public static String	optExtendedData = "";
	
	
	/**
	 * Set by checkServices when gmgmode is on, gmgurl passes its check and More Games is enabled.
	 */
	public static boolean directMoreGamesRedirection = false;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static String gmgtype = "";
	
	private static final String	CU_NONE = "NONE";
	
	/**
	 * Set by the first startApp call; once it is non-null, later calls skip creating the game
	 * thread.
	 */
	public static Mid	midlet;
	
	/**
	 * Created on the game thread in run, so startApp and pauseApp test it for null before use.
	 */
	public static MainCanvas 	canvas;
	public static LntView	lntView = null;
	public static long firstExecutionTimeStamp = 0;
	public static boolean firstTime = false;
	/**
	 * A value of -1 makes checkServices try to derive the language from zedId.
	 */
	public static int langId = -1; // current language id
	public static boolean enableRankings = false;
	/**
	 * checkServices may clear this flag, and correctMainMenuOptions then drops the More Games
	 * entry from the main menu.
	 */
	public static boolean enableMoreGames = true;
	public static boolean dinamicMoreGames = true;
	public static boolean enableCheats = false;
	public static boolean sZedLogo = true;
	
	public static String pg_cheat = null;
	public static String pw_cu;

    
    /**Sound property**/
    public static boolean enableSound;

	/**
	 * Appended as the second field of the More Games query.
	 */
	public static final short GAME_ID = 119;
	public static final String SERVICE_ID = "2"; 
	
	public static final int LOCAL_RECORDS_LAST_DONE_IDX = 3;
	public static final int LOCAL_RECORDS_HOW_MANY = 3;
	/**
	 * Holds scores as Integer elements. Its size is saved as one byte and read back signed, so a
	 * list reloads intact only up to 127 entries.
	 */
	public static Vector localRecords;
	
	// PG Services
	public static String	pg_url;
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH	= "miv3";
	public static final String _PG_SERVICE_GATEWAY_PATH2			= "dg";
    // MG Services
    private static final String MG_INFO_URL = "WWW.GAMES.STUDIO.EXAMPLE";
    public static String moreGames_url;
    /**
     * Separates the unnamed, positional fields of the More Games query.
     */
    private static final char SEPARATOR = '&';
	
	public static final int SCREEN_WIDTH = 1280; 
	public static final int SCREEN_HEIGHT = 800; 
	
	private static byte[] auxBuffer;
	
	//////////////////////////////////////////
	// Reusables
	private static DataInputStream readStream;
	
	/**
	 * File name of the local score list.
	 */
	public static final String GAMEDATA_RS	= "gd";

	static StringBuffer hexBuilder;
	private static byte[] hexBytes;
	/**
	 * File name for the alias, password, first-run time and language record.
	 */
	private static final String USERDATA_RS	= "ud";
	
	public static String midletVersion;
	
	private static StringBuffer urlBuffer;

	static public Thread gameThread;
	
	/**
	 * moreGamesZedUrl appends this as the first query field; a null value is appended as the text
	 * "null".
	 */
	public static String zggwoperation;
	public static final String zgGW_op = "5";
	
	public static void deleteRecordStore (String recordStoreName)
	{
	}
	
	/**
	 * Stores the stream's bytes through the encrypting overload, then closes the stream. Any error
	 * on close is ignored.
	 */
	public static void store (String recordStoreName, ByteArrayOutputStream baos)
	{
		store ( recordStoreName, baos.toByteArray() );
		
		try {
		baos.close();
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Encrypts the data with XTEA, which pads it to a multiple of 8 bytes, and replaces the
	 * app-private file of that name with the result. Every failure is swallowed, so a caller
	 * cannot tell whether the write happened.
	 */
	public static void store (String recordStoreName, byte[] data)
	{		
		try
		{
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
			DataOutputStream datOut = new DataOutputStream(bstream);
			
			// XTEA crypt
			data = xteaEncrypt(data);
			
			// write 
			datOut.write(data);
			
			// Closing the DataOutputStream flushes it before toByteArray reads the buffer.
			datOut.close();
			bstream.close();
			byte[] dataByteArray = bstream.toByteArray();
			// MODE_PRIVATE truncates an existing file, so each call replaces the contents rather
			// than appending.
			FileOutputStream file = MidLials.context.openFileOutput ( recordStoreName, Context.MODE_PRIVATE );
			file.write(dataByteArray);
			file.close();
			
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Returns null, after logging, when the file is missing or cannot be opened, so every caller
	 * needs a null check.
	 */
	public static DataInputStream load  (String recordStoreName)
	{
		DataInputStream stream= null;
		try
		{
			FileInputStream file = MidLials.context.openFileInput ( recordStoreName );
			
			// the caller reads from and closes the returned stream
			stream = new DataInputStream(file);
		} catch ( Exception e )
		{
			Log.d("gamelog", "Exp in load 111--->"+e.toString());
		}
		
		return stream;
	}
	
	/**
	 * Reads one length-prefixed string from an in-memory buffer through the shared readStream
	 * field, then closes it. The DataInputStream overload catches its own errors, so the result is
	 * an empty string when reading fails.
	 */
	public static String readString ( ByteArrayInputStream bais )
	{
		String aux = null;
		try
		{
			readStream = new DataInputStream ( bais );
			
			aux = readString ( readStream );

			readStream.close();
		} catch ( Exception  e)
		{
			e.printStackTrace();
		}
		
		return aux;
	}
	
	/**
	 * Reads a signed length byte and then that many bytes. A length of zero or less, or any read
	 * error, returns an empty string. For example, bytes 03 61 62 63 give "abc".
	 */
	public static String readString ( DataInputStream dis )
	{
		String s = "";
		
		try
		{
			byte lenght = dis.readByte();
			
			if ( lenght > 0 )
			{
				byte[] auxBuffer = new byte[lenght];
				for ( int i = 0 ; i < lenght ; ++i ){ auxBuffer[i] = dis.readByte();}
				return new String( auxBuffer );
			}
			
		} catch (Exception e )
		{
		}
		
		return s;
	}
	
	/**
	 * Encodes a string as one length byte followed by its UTF-8 bytes, the layout readString
	 * expects. Null is written as an empty string, which is a single zero byte. Because the length
	 * is cast to a byte, only strings of 1 to 127 encoded bytes read back as written.
	 */
	public static byte[] saveString(String str)
	{
		if (str==null)
			str="";
		byte[] tmp;
		try
		{
			tmp=str.getBytes("UTF-8");
		} catch (Exception e) {
			// Falls back to the platform default charset if UTF-8 encoding throws.
			tmp=str.getBytes();
		}
		byte[] bs= new byte[tmp.length+1];
		byte[] auxBuffer= new byte[tmp.length+1];

		// length prefix followed by the string bytes
		auxBuffer[0] = (byte)tmp.length;	
		for ( int i = 0 ; i < tmp.length ; ++i )
			auxBuffer[i + 1] = tmp[i];
		return auxBuffer;

	}
	/**
	 * @param in: plain text data (padded with zeros to a multiple of 8 bytes)
	 * @return encrypted data
	 */
	static final byte[] xteaEncrypt(byte[] in) {

		// Rounds the length up to whole 8-byte blocks. For example, 13 bytes give one full block
		// and a rest of 5, so 2 blocks and 16 output bytes. Empty input gives empty output.
		int blocks=in.length/8;
		int rest=in.length%8;
		if (rest>0) blocks++;

		byte[] source = new byte[blocks*8];
		byte[] result = new byte[source.length];

		// The copy leaves every byte past in.length at zero, and those zeros are the padding.
		System.arraycopy(in, 0, source, 0, in.length);

		for (int i=0; i<blocks; i++) {

			// Each block is encrypted on its own, with no state carried from one block to the
			// next.
			System.arraycopy(engineCrypt(source, i*8, false), 0, result, i*8, 8);

		}
		return result;
	}

	/**
	 * @param in: source data to encrypt or decrypt
	 * @param offset: offset at source array
	 * @param decrypt: true if engine must do decryption, false for encryption
	 * @return crypted block
	 */

	static final byte[] engineCrypt(byte[] in, int offset, boolean decrypt) {


		// Reads the 8 bytes at offset as two 32-bit words, least significant byte first, so bytes
		// 01 00 00 00 give y = 1. The masks stop a negative byte's sign extension from spilling
		// into higher bits.
		int y=in[offset++] & 0xff | in[offset++] << 8 & 0xff00 | in[offset++] << 16 & 0xff0000 | in[offset++] << 24 & 0xff000000;
		int z=in[offset++] & 0xff | in[offset++] << 8 & 0xff00 | in[offset++] << 16 & 0xff0000 | in[offset++] << 24 & 0xff000000;
		// Runs 32 cycles, each updating both words; the local delta has the same value as
		// XTEA_DELTA.
		int sum=0x0, delta = 0x9e3779b9, n=32;


		// Encryption updates y using the key word picked by the low two bits of sum, then steps
		// sum by delta, then updates z using the key word picked by bits 11 and 12 of sum.
		if(!decrypt) {


			while(n-->0) {


				y += (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];
				sum += delta;
				z += (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum >> 11 & 3];


			}


		}
		else
		{
			// Decryption starts sum at 32 times delta modulo 2^32: 0x9e3779b9 * 32 = 0x13C6EF3720,
			// whose low 32 bits are 0xc6ef3720. It then undoes the encryption steps in reverse
			// order, so sum ends at zero.
			sum=0xc6ef3720;


			while(n-->0) {


				z -= (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum >> 11 & 3];
				sum -= delta;
				y -= (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];


			}


		}


		// Writes y and then z back least significant byte first, mirroring the input layout, so
		// decrypting an encrypted block restores the original 8 bytes.
		byte[] result= new byte[8];
		int off = 0;
		result[off++] = (byte) y; result[off++]=(byte)(y >>> 8); result[off++]=(byte)(y >>> 16); result[off++]=(byte)(y >>> 24);
		result[off++] = (byte) z; result[off++]=(byte)(z >>> 8); result[off++]=(byte)(z >>> 16); result[off++]=(byte)(z >>> 24);

		return result;
	}

	/**
	 * @param in: encrypted data. All data in the buffer must be multiple 8 byte blocks.
	 * @return decrypted data
	 */


	public static byte[] xteaDecrypt(byte[] in) {
		int blocks;
		byte[] result= new byte[in.length];
		// Only whole 8-byte blocks are decrypted. Any trailing bytes after the last full block
		// stay zero in the result, which has the same length as the input.
		blocks=in.length/8;
		for (int i=0; i<blocks; i++) {
			System.arraycopy(engineCrypt(in, i*8, true), 0, result, i*8, 8);
		}
		return result;
	}
	/**
	 * Renders each byte as two uppercase hex digits, adding a leading zero below 16. When spaced
	 * is true, a space follows every byte, including the last. For example, {0x0A, 0xFF} gives
	 * "0AFF", or "0A FF " when spaced.
	 */
	static final String byteArrayToHexString(byte b[], boolean spaced) {
        hexBuilder = new StringBuffer(b.length * 2);
        

        // load bytes to StringBuffer as HEX-values
        for (int i = 0; i < b.length; ++i) {
            // Masking maps signed bytes to 0 to 255, so -1 prints as FF rather than as a negative
            // value.
            int v = b[i] & 0xFF;
            if (v < 16) {
                hexBuilder.append('0');
            }
            hexBuilder.append(Integer.toHexString(v));
            
            if( spaced ) hexBuilder.append(' ');
            
        }
        

        return hexBuilder.toString().toUpperCase();
    }
	
	    /**
	     * Composes the game gateway url from the stored user and service parameters
	     * @return
	     */
	    public static String moreGamesZedUrl(String mgServerUrl) {
	    	
	        // The query is positional with no field names: zggwoperation, GAME_ID, the encoded
	        // zedId, rapscode, sourceId, sourcecountry, serviceid and optExtendedData, joined by
	        // '&'. A null optional field leaves an empty slot but keeps its separator, so
	        // positions never shift.
	        urlBuffer = new StringBuffer();

	        
	        urlBuffer.append(zggwoperation);
	        urlBuffer.append(SEPARATOR);
	        urlBuffer.append(GAME_ID);
	        urlBuffer.append(SEPARATOR);
	                       
	        // The first three characters of zedId pass through unchanged. The rest is parsed as
	        // hex pairs, XTEA-encrypted and written back as uppercase hex. For example, "039" plus
	        // nine digits keeps "039" and turns the digits into 4 bytes, ignoring the odd last
	        // one. Those are padded to 8 bytes and emitted as 16 hex characters. A non-empty zedId
	        // shorter than 3 characters, or with non-hex characters after them, makes this throw.
	        if(zedId != null && !zedId.equals(("")))
	        {
	        	urlBuffer.append(zedId.substring(0, 3));
	            // send binary (big endian)
	        	urlBuffer.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
	            
	        }
	        
	        
	        urlBuffer.append(SEPARATOR);	       
	        if(rapscode != null)
	        {
	        	urlBuffer.append(rapscode);
	        }
	        
	        urlBuffer.append(SEPARATOR);
	        
	        
	        if(sourceId != null)
	        {
	        	urlBuffer.append(sourceId);
	        }
	        
	        urlBuffer.append(SEPARATOR);
	    
	        
	        if(sourcecountry != null)
	        {
	        	urlBuffer.append(sourcecountry);
	        }
	        
	        urlBuffer.append(SEPARATOR);
	        
	        // serviceid is appended without a null check; StringBuffer.append writes "null" for a
	        // null String.
	        urlBuffer.append(serviceid);
	        
	        urlBuffer.append(SEPARATOR);
	        if(optExtendedData != null)
	        {
	        	urlBuffer.append(optExtendedData);
	        }
	        
	        String url = mgServerUrl + "?" + urlBuffer.toString();
	        
	        System.out.println(url);
	        return url;
	    }

	    /**
	     * Parses two characters per byte, so a 7-character string gives 3 bytes and the last
	     * character is ignored. A non-hex pair throws NumberFormatException. Each call allocates a
	     * new array, which is also kept in hexBytes.
	     */
	    public static byte[] hexStringToByteArray(String s) {
	        hexBytes = new byte[s.length() / 2];
	        int v;

	        for (int i = 0; i < hexBytes.length; i++) {

	            v = Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);

	            hexBytes[i] = (byte) v;
	        }
	        
	        return hexBytes;
	    }	    
	    
	    /**
	     * When More Games is disabled, copies the first row of MainCanvas.MENUS_OPTIONS without
	     * the value 11 and installs the shorter copy. That row must then hold 11 exactly once:
	     * with none present the copy overruns the shortened array. When More Games is enabled, the
	     * row is copied unchanged.
	     */
	    public static void correctMainMenuOptions()
	    {
	    	// drop More Games if !enableMoreGames
	    	int size = MainCanvas.MENUS_OPTIONS[0].length;
	    	
	    	if (!enableMoreGames)
	    	{
	    		size--;
	    	}    	
	    		
	    	short[] mainMenuOptions = new short[size];
	    	
	    	// copy the main menu options
	    	int j =0;	    	
	    	for (int i = 0; i <  MainCanvas.MENUS_OPTIONS[0].length; i++)
	    	{	    		
	    		if (enableMoreGames || MainCanvas.MENUS_OPTIONS[0][i] != 11)
	    		{
	    			mainMenuOptions[j++] = MainCanvas.MENUS_OPTIONS[0][i];
	    		}
	    	}
	    	
	    	MainCanvas.MENUS_OPTIONS[0] =  mainMenuOptions;
	    }	    
	    
	    /**
	     * Derives the language from the calling code in zedId's first three characters. For
	     * example, "044..." parses to 44 and sets English, and "034..." sets Spanish. A code with
	     * no case, such as 999, leaves langId unchanged and returns it. A null or empty zedId
	     * returns -1 without touching langId, and a non-numeric prefix throws
	     * NumberFormatException.
	     */
	    public static int checkLang()
	    {
	    if (zedId!=null && zedId.length()!=0) {
	    	 
	    	
	    	  int intCallingCode = Integer.parseInt(zedId.substring(0,3));
	    
	        switch (intCallingCode) {
	 
	            case INTCALLINGCODE_US: // US
	            case INTCALLINGCODE_IE: // IE
	            case INTCALLINGCODE_ZA: // ZA
	            case INTCALLINGCODE_UK: // UK
	            	langId = PW_LANG_EN;
	                break;

	            case INTCALLINGCODE_IT: // IT
	            	langId = PW_LANG_IT;
	                break;
	            case INTCALLINGCODE_DE: // DE
	            	langId = PW_LANG_DE;
	                break;	                            
	                
	            case INTCALLINGCODE_FR: // FR
	            	langId = PW_LANG_FR;
	                break;	                            

	            case INTCALLINGCODE_ES: // ES
	            	langId = PW_LANG_ES;	            
	                break;	                            
	        }
	        return langId;
	    }
	    else
	    	return -1;    
	    }
		/**
		 * These are parallel arrays indexed by the PW_LANG_* ids. For example, PW_LANG_DE = 2
		 * selects the title "Sprache", the name "Deutsch" and the file suffix "de".
		 */
		public static short[] PW_LANG_IDS = {PW_LANG_EN , PW_LANG_FR , PW_LANG_DE , PW_LANG_IT , PW_LANG_ES};
		public static final String[] PW_LANG_TITLE_LANGUAGE = {"Language" ,  "Langue" , 		"Sprache" , 	"Lingua" , "Idioma"};
		public static final String[] PW_LANG_LANGUAGE = {"English" ,  "Français" , 		"Deutsch" , 	"Italiano" , "Español"};

		// Suffixes of the text file names, one per language
		public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de", "it", "es" };

		/**
		 * Created in startApp and bound to the calling thread's Looper; run posts the view setup
		 * through it so the setup executes on that thread.
		 */
		Handler myHandler;
		FrameLayout layout;
		/**
		 * May run more than once. The view, game thread and midlet reference are created only
		 * while midlet is still null, and later calls just reattach an existing canvas. myHandler
		 * is assigned before the thread starts because run posts to it.
		 */
		public void startApp() {
			
			try {
				if(lntView == null)
				{
					lntView = new LntView();
				}
			} catch (Exception e) {
			}
			
			myHandler = new Handler();
			if ( midlet == null )
			{
				try {
				MainCanvas.running = false;
				
				midlet = this;
				
				gameThread = new Thread(this);
				gameThread.start();
				}
				catch (Exception e) {
				}
				
			}	
    		
			if ( canvas != null )
			{		
				MidLials.midLials.setContentView(canvas);
			}
			
		} // startApp()
	
	protected void destroyApp(boolean unconditional) {
		
	} // destroyApp ( boolean unconditional )
	
	
	/**
	 * Finishes the hosting activity with RESULT_OK; run calls it both when the canvas loop returns
	 * and when anything throws.
	 */
	protected void exit() {
		try {
			MidLials.midLials.setResult(Activity.RESULT_OK);
			MidLials.midLials.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Forwards the pause to the canvas through hideNotify, but only once the canvas exists.
	 */
	public void pauseApp() {
		if ( canvas != null )
		{
			canvas.hideNotify();
		}
	} // pauseApp()
	
	
	/**
	 * Game thread body. It loads data and settings, creates the canvas once and schedules
	 * attaching it, then runs the canvas on this thread. When canvas.run returns or anything
	 * throws, exit ends the activity.
	 */
	public void run() {
		try {
				checkServices();
				if(canvas == null){
					canvas = new MainCanvas( MidLials.context,MidLials.midLials);
						layout = new FrameLayout(MidLials.context);
				// The content view is set in a task posted to the handler's thread rather than
				// here on the game thread. The canvas is placed inside MidLials.banner when that
				// is present.
				myHandler.post(new Runnable() {

					@Override
					public void run() {
						// Add the view to the layout
						if(MidLials.banner != null){
							MidLials.banner.addView(Mid.canvas);

							MidLials.midLials.setContentView(MidLials.banner);
						}else{
							MidLials.midLials.setContentView(Mid.canvas);
						}
					}
				});
				}				
				// post does not wait for the posted task, so the canvas may start running before
				// its view is attached.
				canvas.run();
				
			exit();
		} catch( Exception e) 
		{
			exit();
		}

	}	
	
	////////////////////////////////////////////
	// LOADING AND SAVING DATA METHODS 
	
	

	public static void saveUserDataRS()
	{
		// Record layout, in order: alias and password as length-prefixed strings, an 8-byte
		// first-run timestamp and a 4-byte langId. loadUserDataRS reads the same order, so a new
		// field must be added at the same place in both. The bytes are written straight to the
		// file, without the XTEA step that store applies, and errors are only logged.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			DataOutputStream dos = new DataOutputStream( baos );
			
			// alias
			dos.write(saveString ( alias ));
			// password
			dos.write(saveString ( password ));
			// first execution time
			dos.writeLong(firstExecutionTimeStamp);			
			// langId
			dos.writeInt(langId );
			
			dos.close();

			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput ( USERDATA_RS, Context.MODE_PRIVATE );
			file.write(dataByteArray);
			file.close();
			baos.close();

		} catch ( Exception e )
		{
			Log.d("gamelog", "Exeption in saveUserDataRS"+e.toString());
		}
	} // saveUserDataRS
	
	
	public static void loadUserDataRS()
	{
		// A missing or short file throws here, for example on first launch. The catch then resets
		// zedId, alias, password and langId, stamps the current time as the first run and writes a
		// fresh record.
		try
		{
			FileInputStream file = MidLials.context.openFileInput ( USERDATA_RS );
			DataInputStream dis = new DataInputStream(file);

			if(dis != null)
			{

				// alias
				alias = readString ( dis );
				
				// password
				password = readString ( dis );
				
				// first execution time
				firstExecutionTimeStamp = dis.readLong(); 
				
				// langId
				langId = dis.readInt();			
				
			}
			else
			{
				zedId = "";
				alias = "";
				password = "";
				firstExecutionTimeStamp = System.currentTimeMillis(); // first execution
				langId = -1;
				saveUserDataRS();
			}
		
		}
		catch ( Exception e )
		{
			Log.d("gamelog", "Exeption in loadUserDataRS"+e.toString());
			
			zedId = "";
			alias = "";
			password = "";
			firstExecutionTimeStamp = System.currentTimeMillis(); // first execution
			langId = -1;
			saveUserDataRS();
		}
	} // loadUserDataRS

	public static void saveRecordsRS()
	{
		// Layout: one count byte, then each score as a 4-byte int. A null localRecords makes
		// size() throw; the exception is only logged and nothing is written.
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			DataOutputStream dos = new DataOutputStream( baos );
			

			// Records Counter
			int i = 0;
			// DataOutputStream.write(int) keeps only the low 8 bits, which matches the single
			// readByte in loadRecordsRS.
			dos.write(localRecords.size());
			// Score List
			while ( i < localRecords.size())
			{
				if ( i <= localRecords.size() )
					dos.writeInt( (Integer) localRecords.elementAt(i) );
				
				i++;
			}
			
			dos.close();

			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput ( GAMEDATA_RS, Context.MODE_PRIVATE );
			file.write(dataByteArray);
			file.close();
			baos.close();

		} catch ( Exception e )
		{
			Log.d("gamelog", "Exeption in saveRecordsRS"+e.toString());
		}
	} // saveRecordsRS
	
	
	public static void loadRecordsRS()
	{
		try
		{
			FileInputStream file = MidLials.context.openFileInput ( GAMEDATA_RS );
			DataInputStream dis = new DataInputStream(file);
			 	
			localRecords =  new Vector();
			
			// Records Counter
			int count = 0;
			// The count is read as a signed byte, then exactly that many ints follow; a negative
			// count reads no scores.
			byte total = dis.readByte();
			
			// Score List
			while (count <total )
			{
				int pts = dis.readInt();
				localRecords.addElement ( new Integer(pts) );
				count++;
			}
								
			// From four scores up the height is fixed at 158. Below that, each score takes 32 plus
			// a 10 gap between entries: 3 scores give 3*32 + 2*10 = 116, 1 gives 32 and an empty
			// list gives -10.
			if ( localRecords.size() >= 4 )
				MainCanvas.hsTotalHeight = 158;
			else
				MainCanvas.hsTotalHeight = localRecords.size() * 32
						+ ( localRecords.size() - 1 ) * 10;

			}
		
		catch ( Exception e )
		{
			Log.d("gamelog", "Exeption in loadRecordsRS"+e.toString());
			// On any read failure, such as no file yet, the list restarts empty and a record with
			// a count byte of 0 is saved.
			localRecords = new Vector();

			saveRecordsRS();			
			
		}
	} // loadRecordsRS
	

	/**
	 * Called first in run: loads user data and scores, then settles More Games. Redirection is on
	 * only when gmgmode is "on", "ON" or "On", gmgurl passes its check and enableMoreGames is
	 * true. By the braces, the menu correction and the language detection below run only when
	 * enableMoreGames was true on entry.
	 */
	public static void checkServices()
	{
		
		// load UserData, LocalRecords
		loadUserDataRS();
		loadRecordsRS();
		
		if ( ((gmgmode.equals("on")) || (gmgmode.equals("ON")) || (gmgmode.equals("On")))
				&& (gmgurl != "")
				&& enableMoreGames)
		{
		directMoreGamesRedirection = true;
		}
		else
		{
			directMoreGamesRedirection = false;
		}
		
		// With redirection, gmgtype "wap" selects dynamic More Games and "static" the fixed kind.
		// Any other type, or no redirection, turns More Games off. For example, gmgmode "on" with
		// gmgtype "static" keeps enableMoreGames true and sets dinamicMoreGames false.
		if (enableMoreGames )
		{
			// Set more games static/wap
			if (directMoreGamesRedirection)	
			{
				enableMoreGames = true;
				if ((gmgtype.equals("wap")) && (gmgtype != null)) 
				{
					dinamicMoreGames = true;
				}
				else if ((gmgtype.equals("static")) && (gmgtype != null))	
				{
					dinamicMoreGames = false;
				}
				else
				{
					enableMoreGames = false;
					dinamicMoreGames = false;
				}
			}
			else
			{
				enableMoreGames = false; 
				dinamicMoreGames = false;
			}
				
			if (directMoreGamesRedirection)
			{
				moreGames_url = ("http://" + gmgurl);
				mgInfoURL = ("http://" + gmgurl);
			}
		
		// correct main menu options if !enableMoreGames
		correctMainMenuOptions();
		
		// Detection runs only while no language is stored. A detected language is saved at once,
		// so later launches skip this step.
		if (langId == -1) 
		{ 
			if (checkLang() != -1) saveUserDataRS();
		}

			}
	
	}
	
	// maps device key codes to game pad actions
    public static char getActionByKeycode(int keyCode)
    {
    	// Codes 19 to 23 are Android's KeyEvent D-pad up, down, left, right and center. These and
    	// the listed negative codes map to fixed action values, and any other code, including 0,
    	// gives 8.
    	switch (keyCode) {
    	case 21:
    		return (char) 3;
		case 19:
			return (char) 5;
		case 22:
			return (char) 4;
		case 20:
			return (char) 6;
		case 23:
			return (char) 2;
		case -6:
			return (char) 0;
		case -7:
			return (char) 1;
		case -8:
		case -16:
			return (char) 9;
		
    	default:
    		return (char) 8;
    	}
    }
}
