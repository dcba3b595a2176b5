/*
 * Holds the game's global state in static fields and drives startup. startApp starts one game
 * thread. Its run loads the stored user record and local scores through checkServices, attaches
 * the canvas on the UI thread through a Handler, and then runs the canvas loop, finishing the
 * activity when that loop returns. Records are private app files built with DataOutputStream,
 * where strings are a length byte followed by UTF-8 bytes. moreGamesZedUrl builds an
 * ampersand-separated query from the static user fields and encrypts part of the user id with the
 * same XTEA block routine that store uses. Several helpers keep their work in static buffers, so
 * concurrent callers share them.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid implements Runnable {
	public static boolean firstTime;
	public static final String SERVICE_ID = "2";
	
	private static final String CU_NONE = "NONE";
	public static String pw_cu;
	
	public static final int SCREEN_WIDTH = 600;
	public static final int SCREEN_HEIGHT = 976;
	
	// clase principal de la aplicación
	public static Mid midlet;
	
	// representa el view principal en el shell activity
	public static MainCanvas canvas;
	/**
	 * Rebuilt from empty on every moreGamesZedUrl call.
	 */
	private static StringBuffer dat;
	
	// this is where the canvas will be drawn
	public static LntView lntView = null;
	
	// el objeto "game" q corre en un thread (hilo) para que no se congele el juego al hacer operaciones (ej conectarse a la red)
	public static Thread gameThread;
	
	// indica si el juego está corriendo
	public static boolean running = true;
	
	/**
	 * Name of the private file that saveRecordsRS writes and loadRecordsRS reads.
	 */
	public static final String GAMEDATA_RS = "gd";
	/**
	 * Name of the private file holding the user record (alias, password, first run time,
	 * language).
	 */
	private static final String USERDATA_RS = "ud";
	public static final int LOCAL_RECORDS_LAST_DONE_IDX = 3;
	public static final int LOCAL_RECORDS_HOW_MANY = 3;

	public static String alias = "";
	public static Vector localRecords; // puntajes locales, coleccion de Integers. the scores
	
	//order of the zg:
	public static final String zgGW_op = "5";

	// user data:
	public static String zggwoperation;
	/**
	 * Read here as three decimal digits of calling code followed by hex digits; checkLang and
	 * moreGamesZedUrl both depend on that shape.
	 */
	public static String zedId = "";
	
	//aliasToBeCreated:
	public static String aliasToBeCreated = "";
	public static String password = "";
	public static String sourceId = "";
	public static String rapscode = "";
	public static String sourcecountry = "";
	public static String mgInfoURL = "";
	
	//ExtendedData
	public static String optExtendedData = "";
	
	// MG
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
	
	// GMG
	public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";
	/**
	 * Set by checkServices from gmgmode, gmgurl and enableMoreGames.
	 */
	public static boolean directMoreGamesRedirection = false;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static String gmgtype = "";
 	
 	public static String serviceid = "";
	
	// indica cuándo se cargó el juego por primera vez
	public static long firstExecutionTimeStamp = 0;
	
	// INTERFAZ CON EL PW - Ranking
	public static final short GAME_ID = 119;
	public static String moreGames_url;
	public static String pg_url;
	public static final int PG_SERVICE_GATEWAY = 1;	//run time mode gateway PG/DG
	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;	//run time mode gateway PG
	private static final String MG_INFO_URL = "WWW.GAMES.EXAMPLE";
	
	// separador de los campos de la URL de more games
	private static final char SEPARATOR = '&';
	
	// códigos internacionales de llamada
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_IE = 353;
	
	// idiomas
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;
	
	// opciones del menú
	public static boolean enableRankings = false;
	public static boolean enableMoreGames = true;
	public static boolean dinamicMoreGames = true;
	public static boolean enableCheats = false; 	//define si se muestra el menu de cheats en los submenus de cada juego

	//MT Upgradable / version
	public static String midletVersion;
	
	// sonido activo o inactivo
	public static boolean enableSound;
	
	// indica si se muestra el logo al inicio del juego.
	public static boolean sZedLogo = true;
	
	public static String pg_cheat = null;
	
	// maps a device key code to a game action
	public static char getActionByKeycode(int keyCode){
		// Two codes (-16 and -8) share action 9, and any code not listed falls to 8, so an unknown
		// key still yields a value; for example keyCode 23 returns (char)2.
		int action;
		switch (keyCode) {
		case -16:
		case -8:
			action = 9;
			break;
		case -7:
			action = 1;
			break;
		case -6:
			action = 0;
			break;
		case 19:
			action = 5;
			break;
		case 20:
			action = 6;
			break;
		case 21:
			action = 3;
			break;
		case 22:
			action = 4;
			break;
		case 23:
			action = 2;
			break;
		default:
			action = 8;
			break;
		}
		return (char) action;
	}
	
	// xTea key
	static int xteaKey[] = {0x00000000, 0x00000000, 0x00000000, 0x00000000};
    /**
     * Added to sum in each of the 32 encryption rounds; decryption starts from DELTA<<5, which is
     * 32 times DELTA wrapped to 32 bits.
     */
    static final int XTEA_DELTA = 0x9e3779b9;
	    
    /**
     * Created in startApp on the calling thread, so Runnables posted from the game thread run on
     * that thread's looper.
     */
    Handler myHandler;
    
    /**
     * lntView is created once and kept across calls; a failure while creating it is swallowed and
     * startup goes on.
     */
    public void startApp() {
    	try {
    		if(lntView == null)
    			lntView = new LntView();
        }
        catch (Exception ex) {
        }
        
        // Must exist before the game thread starts, because run posts the view setup to it.
        myHandler = new Handler();
        
    	// midlet doubles as a started flag: the first call stores this instance and starts the
    	// single game thread, and later calls skip this block.
    	if (midlet == null) {
    		try {
    			MainCanvas.running = false;
    			midlet = this;
    			gameThread = new Thread(this);
    			gameThread.start();
    		} catch (Exception exception) {
    		}
    	}    	
    }
    
    protected void destroyApp(boolean cond) {
    }
   
    /**
     * Finishes the hosting activity with RESULT_OK; any failure is only printed.
     */
    protected void exit() {
    	try {
			MidLials.midLials.setResult(Activity.RESULT_OK);
			MidLials.midLials.finish();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public void pauseApp() {
    	
    	// Before run has created the canvas, pausing does nothing.
    	if(canvas != null){
    		canvas.hideNotify();
    	}
    }
    
    @Override
    public void run() {
		try {
			//checks the services:
			Mid.checkServices();
			
			// canvas is static, so if it already exists it is reused and no second view is
			// attached.
			if (canvas == null){
				canvas = new MainCanvas(MidLials.context, MidLials.midLials);
				// setContentView has to run on the UI thread, so it is posted; canvas.run below
				// may start before the post executes.
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						if(MidLials.banner != null){
							MidLials.banner.addView(canvas);
							MidLials.midLials.setContentView(MidLials.banner);
						}
						else
							MidLials.midLials.setContentView(canvas);							
					}
				});
			}
			
			// Blocks the game thread for the life of the game; whether it returns or throws, exit
			// then finishes the activity.
			canvas.run();
			exit();
		} catch (Exception exception) {
			exit();
		}
    }
    
	/**
	 * Layout is alias string, password string, 8-byte timestamp, 4-byte langId, and loadUserDataRS
	 * reads them in the same order, so change both together; the record is built in memory and
	 * then replaces the file.
	 */
	public static void saveUserDataRS() {
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);
			
			dos.close();
			
			byte[] dataByteArray = baos.toByteArray();
			
			FileOutputStream file = MidLials.context.openFileOutput(USERDATA_RS, 
					   MidLials.context.MODE_PRIVATE);
			
			file.write(dataByteArray);
			
			file.close();
			
			baos.close();
		} catch (Exception ex){
			Log.d("devlog", "Exeption in saveUserDataRS" + ex.toString());
		}
	}
	/**
	 * When the file is missing or too short, an exception lands in the catch, which resets the
	 * fields, stamps the current time as first execution and writes a fresh record, so the first
	 * launch creates the file.
	 */
	public static void loadUserDataRS() {
			try{
				
				FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);		
				DataInputStream dis = new DataInputStream(file);
				
				if(dis != null) {	
					alias = readString(dis);
					password = readString(dis);
					firstExecutionTimeStamp = dis.readLong();
					langId = dis.readInt();
				}
				else {
					zedId = "";
					alias = "";
					password = "";
					firstExecutionTimeStamp = System.currentTimeMillis();
					langId = -1;
					saveUserDataRS();	
				}
				
			}
			catch (Exception exception) {
				Log.d("devlog", "Exeption in loadUserDataRS" + exception.toString());
				zedId = "";
				alias = "";
				password = "";
				firstExecutionTimeStamp = System.currentTimeMillis();
				langId = -1;
				saveUserDataRS();	
			}
	}

	/**
	 * Layout is one count byte followed by one int per score; localRecords must already be set,
	 * which loadRecordsRS does.
	 */
	public static void saveRecordsRS() {
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			// Only the low 8 bits of the size are kept, and loadRecordsRS reads the count back as
			// a signed byte, so the format holds at most 127 scores.
			dos.writeByte(localRecords.size());
			for (int i=0; i<localRecords.size(); i++) {
				if (i < localRecords.size())
					dos.writeInt(((Integer) localRecords.elementAt(i)).intValue());
			}
			
			dos.close();
			
			byte[] dataByteArray = baos.toByteArray();
			
			FileOutputStream file = MidLials.context.openFileOutput(GAMEDATA_RS, 
					   MidLials.context.MODE_PRIVATE);
			
			file.write(dataByteArray);
			
			file.close();
			
			baos.close();
		} catch(Exception ex){
			Log.d("devlog", "Exeption in saveRecordsRS" + ex.toString());
		}
	}
	public static void loadRecordsRS() {
		// Reset before reading, so a failed read leaves an empty list instead of stale scores.
		localRecords = new Vector();
		try {
			FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);
			DataInputStream dis = new DataInputStream(file);			
				
			int pts;
			
			byte numRecords = dis.readByte();
			
			for (int i = 0; i < numRecords; i++) {
				pts = dis.readInt();
				localRecords.addElement(new Integer(pts));
			}
			
			// Si hay almenos 4 records me renderice toda la altura, sino solo la necesaria
			if(localRecords.size() >= 4)
				MainCanvas.hsTotalHeight = 74;
			else
				MainCanvas.hsTotalHeight = localRecords.size() * 11 + (localRecords.size() - 1) * 10;
		}
		catch (Exception exception) {
			Log.d("devlog", "Exeption in loadRecordsRS" + exception.toString());
			localRecords = new Vector();
			// Writes a record holding only a zero count, so the next load finds a file.
			saveRecordsRS();
		}	
	}
	
	/**
	 * User data loads first because the language check below needs langId; the menu is trimmed and
	 * the language detected only when enableMoreGames was true on entry.
	 */
	public static void checkServices() {
        loadUserDataRS();
        loadRecordsRS();
	    
	    // Only the spellings "on", "ON" and "On" switch redirection on, and only when more games
	    // is enabled.
	    if ((gmgmode.equals("on") || gmgmode.equals("ON") || gmgmode.equals("On")) && gmgurl != "" && enableMoreGames) {
	    	directMoreGamesRedirection = true;
	    }
	    else {
	    	directMoreGamesRedirection = false;
	    }
	    
	    if (enableMoreGames) {		
		    // More games stays enabled only with redirection and a gmgtype of "wap" (dynamic list)
		    // or "static"; for example mode "on" with type "static" keeps it enabled with
		    // dinamicMoreGames false.
		    if (directMoreGamesRedirection) {
		    	enableMoreGames = true;
			    if (gmgtype.equals("wap")&& gmgtype != null) {			    	
			    	dinamicMoreGames = true;			    	
			    }
			    else if (gmgtype.equals("static") && gmgtype != null) {			    	
			    	dinamicMoreGames = false;				    
			    }
			    else {			    	
			    	enableMoreGames = false;
			    	dinamicMoreGames = false;
			    }			
		    }
		    else 
		    {		    	
		    	enableMoreGames = false;
		    	dinamicMoreGames = false;
		    }		    
		    
		    if (directMoreGamesRedirection) {
		    	// The configured address is stored without a scheme, so the prefix is added to
		    	// both URLs here.
		    	moreGames_url = "http://" + gmgurl;
		    	mgInfoURL="http://"+gmgurl;
		    }
		    
		    // Called after enableMoreGames has its final value, so the menu matches it.
		    correctMainMenuOptions();
		   
		    // A stored language wins; the calling code decides only when none is stored, and the
		    // record is saved only if that finds one.
		    if(langId == -1)
	    		if(checkLang() != -1)
	    			saveUserDataRS();
	    }
	}
	
	/**
	 * Fields go in a fixed order, each followed by '&' except the last, so empty fields keep their
	 * places: with operation "5", game 119 and every other field empty the query is "5&119&&&&&&".
	 */
	public static String moreGamesZedUrl(String purl)
	{
		String url;

		// direct more games
		dat = new StringBuffer();
		
		//order of the zg:
		dat.append(zggwoperation);
		dat.append(SEPARATOR);
			
		//Id of the game
		dat.append(Mid.GAME_ID);
		dat.append(SEPARATOR);
			
		// user id: calling code in clear, the rest encrypted
		if ((zedId != null) && (!zedId.equals(""))) {
			// The first three characters (the calling code) stay readable; the rest must be hex
			// digits in pairs, or parsing throws out of this method.
			String cc =zedId.substring(0,3);
			dat.append(cc);

			String zedId_aux = zedId.substring(3);
			byte[] by = hexStringToByteArray(zedId_aux);
			// Padding to 8-byte blocks lengthens the id: 10 hex digits give 5 bytes, one block,
			// and 16 hex digits out.
			byte[] e = xteaEncrypt(by);
			String s = byteArrayToHexString(e, false);
			dat.append(s);	
		}
			
		dat.append(SEPARATOR);

		// rapscode
		if (rapscode != null)
			dat.append(rapscode);
		dat.append(SEPARATOR);
		    			
		//source_id
		if (sourceId != null)
			dat.append(sourceId);
		dat.append(SEPARATOR);
			    	
		//source_country
		if (sourcecountry != null)
			dat.append(sourcecountry);
		dat.append(SEPARATOR);
			
		//service_id
		dat.append(serviceid);
		dat.append(SEPARATOR);
			
		//extended data
		if (optExtendedData != null)
			dat.append(optExtendedData);
		
		
		// The URL is also printed to standard output.
		url = purl + "?" + dat.toString();
		System.out.println(url);
		return url;
	}
	
	public static byte[] hexStringToByteArray(String s) {
		// Takes two characters per byte, and length/2 drops an odd last character: "0aF" gives the
		// single byte 0x0A.
		hexBytes = new byte[s.length() / 2];
		for (int i = 0; i < hexBytes.length; i++) {
			int index = i * 2;
			int v = Integer.parseInt(s.substring(index, index + 2), 16);
			hexBytes[i] = (byte) v;
		}
		return hexBytes;
	}
	
	private static byte[] hexBytes;
	
	public static void correctMainMenuOptions() {
		// The copy is one element shorter when more games is disabled, so option 11 must then
		// appear exactly once in row 0.
		short[] copyOptions = new short[MainCanvas.MENUS_OPTIONS[0].length - (enableMoreGames?0:1)];
		for (int i = 0, j = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i++) {
			// the more games option (11) is left out when more games are disabled
			if (enableMoreGames || MainCanvas.MENUS_OPTIONS[0][i] != 11) {
				copyOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
				j++;
			}
		}
		// Replaces the first menu row for every later reader of MainCanvas.MENUS_OPTIONS.
		MainCanvas.MENUS_OPTIONS[0] = copyOptions;
	}

    private static byte[] auxBytes;
    
	public static int checkLang() {
		int langId = PW_LANG_NOT_FOUND;
		if     (zedId == null || zedId.length() == 0)
			return langId;
		else {
			// Parsed as decimal, so "034..." gives 34 and Spanish and "044..." gives 44 and
			// English; a non-numeric prefix throws.
			int countryCode = Integer.parseInt(zedId.substring(0, 3));
			switch (countryCode) {
			case INTCALLINGCODE_US:
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_IE:
			case INTCALLINGCODE_ZA:
				// Writes the static Mid.langId, not the local of the same name; an unlisted code
				// leaves the static value as it was, and that value is returned.
				Mid.langId = PW_LANG_EN;
				break;
			case INTCALLINGCODE_FR:
				Mid.langId = PW_LANG_FR;
				break;
			case INTCALLINGCODE_DE:
				Mid.langId = PW_LANG_DE;
				break;
			case INTCALLINGCODE_IT:
				Mid.langId = PW_LANG_IT;
				break;
			case INTCALLINGCODE_ES:
				//SP
				Mid.langId = PW_LANG_ES;
				break;
			}
			return Mid.langId;
		}
	}
	
	/**
	 * Parallel arrays indexed by language id 0 to 4.
	 */
	public static short[] PW_LANG_IDS     = { PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };
	public static final String[] PW_LANG_TITLE_LANGUAGE = {"Language", "Langue", "Sprache", "Lingua", "Idioma"};
	public static final String[] PW_LANG_LANGUAGE = {"English", "Français", "Deutsch", "Italiano", "Español"};
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = {"en", "fr", "de", "it", "es"};
	
	/**
	 * -1 means no language chosen; it is saved in the user record.
	 */
	public static int langId = -1;
	
	public static void deleteRecordStore(String recordName) {
	}
	
	public static void store(String recordName, ByteArrayOutputStream baos){
		// The bytes are taken before closing; closing a ByteArrayOutputStream has no effect on
		// them.
		store(recordName, baos.toByteArray());
		try{
			baos.close();		
		}
		catch(Exception ex){}
	}
	
	/**
	 * The data is zero-padded to whole 8-byte blocks, encrypted and written over any file of the
	 * same name; any error is dropped without a log.
	 */
	public static void store(String recordName, byte[] data){
		try{
				ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
	            DataOutputStream datOut = new DataOutputStream(bstream);

				byte[] encrypted = xteaEncrypt(data);
				datOut.write(encrypted);
				
					datOut.close();
	              
					bstream.close();
					
					byte[] dataByteArray = bstream.toByteArray();
					
					FileOutputStream file = MidLials.context.openFileOutput(recordName, 
							   MidLials.context.MODE_PRIVATE);
					
					file.write(dataByteArray);
					
					file.close();
		}
		catch(Exception ex){
		}
	}

	/**
	 * Returns the file's bytes as store wrote them, still encrypted, or null if the file cannot be
	 * opened; the caller owns the open stream.
	 */
	public static DataInputStream load(String recordName){
		DataInputStream stream = null;
				try{
					
					FileInputStream file = MidLials.context.openFileInput(recordName);
					
					stream = new DataInputStream(file);
				}
				catch (Exception ex){
					Log.d("devlog", "Exp in load 111--->"+ex.toString());
					stream = null;					
				}
		return stream;
	}
    /**
     * Wraps the bytes in the shared dataStream field and closes it; since the inner read catches
     * its own errors, the usual result is a string, "" when the data is short.
     */
    public static String readString(ByteArrayInputStream bais){
    	String aux = null;
    	try{
    		dataStream = new DataInputStream(bais);
       		aux = readString(dataStream);
			dataStream.close();
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return aux;
    }

	private static DataInputStream dataStream;
	
	/**
	 * The length byte is read signed, so lengths above 127 give ""; the bytes 03 'a' 'b' 'c' give
	 * "abc". The text is decoded with the platform charset, while saveString encodes UTF-8.
	 */
	public static String readString(DataInputStream dis) {
		int i = 0;
		String s = "";
		
		try {
			i = dis.readByte();
			
			if(i > 0) {
				byte[] buff = new byte[i];
				
				for (int j=0; j < i; j++) {
					buff[j] = dis.readByte();
				}
				
				s = new String(buff);
			}
		} catch(Exception e) {
			
		}
		
		return s;
	}
	
	/**
	 * null is stored as "", which becomes the single byte 0; the prefix keeps only the low 8 bits
	 * of the length.
	 */
	public static byte[] saveString(String str) {
		if (str == null)
			str = "";
		
		byte[] aux;

	    try {
			aux = str.getBytes("UTF-8");
		} catch (Exception e) {
			aux = str.getBytes();
		}
		
		// For "ñ" the two UTF-8 bytes give [2, 0xC3, 0xB1].
		byte[] auxBytes=new byte[aux.length+1];
		byte[] auxBytes2=new byte[aux.length+1];
        auxBytes[0] = (byte)aux.length;
		
		for(int i=0;i<aux.length;i++){
		  	     auxBytes[i+1] = (byte)aux[i];
		}
		
		return auxBytes;
		
	}
	
	static final byte[] xteaEncrypt(byte[] data) {
		final int pos = 0;
		// Rounds up to whole blocks: 5 or 8 bytes give one block, 9 bytes give two, and empty
		// input gives an empty array.
		int blocks = data.length / 8;
		int mod = data.length % 8;
		if	(mod > 0)
			++blocks;
		byte[] dataEnc = new byte[blocks*8];
		byte[] retDataEnc = new byte[dataEnc.length];
		System.arraycopy(data, pos, dataEnc, pos,data.length);
		// Each block is encrypted on its own with no chaining, so equal 8-byte plaintext blocks
		// give equal ciphertext blocks.
		for	(int i = 0; i < blocks; ++i) {
			byte[] ret = engineCrypt(dataEnc, i*8, false);
			System.arraycopy(ret, pos, retDataEnc, i*8, 8);
		}
		return retDataEnc;
	}
	
    static final byte[] engineCrypt(byte[] data, final int pos, final boolean dec) {
        final int[] key = xteaKey;
		int ptr = pos;

		// Reads the 8 bytes at pos as two little-endian ints; the top byte needs no mask because
		// the shift by 24 pushes out its sign bits. pos + 8 must not exceed the array length.
		int v0 = (data[ptr++]&255) | (data[ptr++]&255)<<8 | (data[ptr++]&255)<<16 | data[ptr++]<<24;
		int v1 = (data[ptr++]&255) | (data[ptr++]&255)<<8 | (data[ptr++]&255)<<16 | data[ptr++]<<24;

        int sum;
        int i;

        if (dec == false) {
	        for (sum = 0, i = 32; i-- > 0; ) {
	            v0 += ((v1 << 4) ^ (v1 >> 5)) + v1 ^ sum + key[sum&3];
	            sum += XTEA_DELTA; // sum(n+1) = sum(n) + delta
	            v1 += ((v0 << 4) ^ (v0 >> 5)) + v0 ^ sum + key[(sum>>>11)&3];
            }
        }
        else {
	        for (sum = XTEA_DELTA<<5, i = 32; i-- > 0;  ) {	
	            // The signed shift here and the unsigned one in encryption pick the same key word,
	            // because &3 keeps only bits 11 and 12.
	            v1 -= ((v0 << 4) ^ (v0 >> 5)) + v0 ^ sum + key[(sum>>11)&3];
	            sum -= XTEA_DELTA; 
	            v0 -= ((v1 << 4) ^ (v1 >> 5)) + v1 ^ sum + key[sum&3];
            }	        
        }
        
        // The result is a new 8-byte array written back in the same little-endian order.
        byte[] dat = new byte[8];
        ptr = 0;
        dat[ptr++] = (byte)(v0);
        dat[ptr++] = (byte)(v0 >>> 8);
        dat[ptr++] = (byte)(v0 >>> 16);
        dat[ptr++] = (byte)(v0 >>> 24);
        dat[ptr++] = (byte)(v1);
        dat[ptr++] = (byte)(v1 >>> 8);
        dat[ptr++] = (byte)(v1 >>> 16);
        dat[ptr++] = (byte)(v1 >>> 24);
        
        return dat;
    }

    /**
     * Only whole blocks are decrypted, so trailing bytes past a multiple of 8 come out as zeros,
     * and the zero padding added by xteaEncrypt comes back as trailing zeros.
     */
    public static byte[] xteaDecrypt(byte[] data) {
		byte[] dataDec = new byte[data.length];
		int blocks = data.length / 8;
		for (int i = 0; i < blocks; ++i) {
			byte[] ret = engineCrypt(data, i*8, true);
			System.arraycopy(ret, 0, dataDec, i*8, 8);
		}
		return dataDec;
	}
    
	static StringBuffer hexBuffer;
	
	/**
	 * Two uppercase digits per byte, each followed by a space when requested: {0x0A, -1} gives
	 * "0AFF", or "0A FF " with spaces.
	 */
	static final String byteArrayToHexString(byte[] input, boolean spaces) {
		hexBuffer = new StringBuffer(input.length*2);
		for (int i = 0; i < input.length; i++) {
			int v = input[i]&255;
			if (v<16) {
				hexBuffer.append('0');
			}
			hexBuffer.append(Integer.toHexString(v));
			if (spaces == true) {
				hexBuffer.append(' ');
			}
		}
		return hexBuffer.toString().toUpperCase();
	}
	
	
}
