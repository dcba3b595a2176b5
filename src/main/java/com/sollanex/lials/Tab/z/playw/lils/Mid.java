/*
 * Holds the game's global settings and state in static fields, and starts the game. startApp
 * creates the single Mid instance and a thread that runs run(). run() loads saved user data and
 * high scores through checkServices, builds MainCanvas, posts it to the UI thread as the content
 * view, runs the canvas loop and then finishes the activity. User data and records go to
 * app-private files as length-prefixed strings and big-endian numbers written by DataOutputStream.
 * The class also builds the "more games" query URL, whose id part is XTEA-encrypted and
 * hex-encoded, and maps key codes to game actions.
 */
package com.sollanex.lials.Tab.z.playw.lils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.sollanex.lials.Tab.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid 
implements Runnable {

	/**
	 * GAME_ID becomes the second field of the more-games query. GAMEDATA_RS is the name of the
	 * private file that holds the local records.
	 */
	public static final short GAME_ID = 119; public static final String GAMEDATA_RS = "gd";

	/**
	 * Set once by run(); when startApp runs again, it attaches this existing canvas as the content
	 * view.
	 */
	public static MainCanvas canvas;
	
	public static final String SERVICE_ID = "2";
	
	/**
	 * Name of the private file that holds alias, password, first-run timestamp and language id, in
	 * that order.
	 */
	private static final String USERDATA_RS = "ud";
	
    /**
     * startApp starts the game thread only while this is null, so a repeated startApp does not
     * start a second thread.
     */
    public static Mid midlet;
    public static LntView lntView = null;
    public static boolean running = true;
	/**
	 * The first three characters are read as a calling code by checkLang and copied as-is into the
	 * query by moreGamesZedUrl. The rest is parsed as hex digits. Empty means no id.
	 */
	public static String zedId = "";

	/**
	 * Added to the running sum once per round. Decryption starts from 32 times this value, which
	 * wraps in int arithmetic.
	 */
	static final int XTEA_DELTA = 0x9E3779B9;
	private static byte[] hexBytes;

	public static String alias ="";

	public static String password = "";

	public static String sourceId = "";
	
	public static String rapscode = "";
	
	public static String sourcecountry = "";
	
	public static String gmgmode = "";
	
	public static String gmgurl = "";
	
	public static String gmgtype = "";
	
	public static short[] PW_LANG_IDS = {
		0,1,2,3,4
	};
	
	public static String optExtendedData = "";
	
	public static boolean directMoreGamesRedirection = false;

	public static long firstExecutionTimeStamp = 0;	

    public static String moreGames_url ;
    public static String pg_url ;
    
    public static String pg_cheat = null;
    
    public final static int PG_SERVICE_MIDLETINTERFACE2 = 0;
    public final static String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
    
    public final static int PG_SERVICE_GATEWAY = 1;
    public final static String _PG_SERVICE_GATEWAY_PATH2 = "dg";
    static StringBuffer hexBuilder;
	public static boolean enableRankings = false;
	
	public static boolean enableMoreGames = true;
	
	public static boolean dinamicMoreGames = true;
	
	public static boolean enableCheats = false;
	
	public static boolean sZedLogo = true;
	
	private static final String MG_INFO_URL = "WWW.GAMES.PUBLISHER.EXAMPLE";

    private static StringBuffer queryBuffer;
    
    public static String pw_cu;
    private static final String CU_NONE = "NONE";
    
    // Internationalization: supported languages.
    public final static int PW_LANG_NOT_FOUND = -1;
	public final static int PW_LANG_EN = 0;
	public final static int PW_LANG_FR = 1;
	public final static int PW_LANG_DE = 2;
	public final static int PW_LANG_IT = 3;
	public final static int PW_LANG_ES = 4;
    public static final String[] PW_LANG_TITLE_LANGUAGE = new String[] { "Language", "Langue", "Sprache",
		"Lingua", "Idioma" };
	public static final String[] PW_LANG_LANGUAGE = new String[] { "English", "Français", "Deutsch", "Italiano", 
		"Español" };
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = new String[] { "en", "fr", "de", "it", "es" };
	/**
	 * Stays PW_LANG_NOT_FOUND (-1) until it is loaded from the user data file or derived by
	 * checkLang. Otherwise it indexes the PW_LANG_* arrays.
	 */
	public static int langId = -1;
	
	// International calling codes, used to pick the language from the user id.
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_IE = 353;
		
	public static boolean firstTime = false;
	
    public final static int LOCAL_RECORDS_HOW_MANY = 3;
    /**
     * Equal to LOCAL_RECORDS_HOW_MANY, so 3.
     */
    public final static int LOCAL_RECORDS_LAST_DONE_IDX = LOCAL_RECORDS_HOW_MANY;
    /**
     * Holds Integer scores. loadRecordsRS replaces it with a new Vector on every call.
     */
    public static Vector localRecords;
	
	public static boolean enableSound;
	
	public static String midletVersion;
	
	public static Thread  gameThread;

    public final static int SCREEN_WIDTH = 1024;
    public final static int SCREEN_HEIGHT = 600;
    
    private static byte[] auxBytes;
    
    private static DataInputStream sharedInput = null;
    
	// XTEA key
	static int[] xteaKey = {
		0x00000000, 0x00000000,
		0x00000000, 0x00000000
	};
	
	public static String mgInfoURL = "";

	public static String serviceid = "";
	
	/**
	 * Placed between every pair of query fields, so empty fields still keep their positions.
	 */
	private static final char SEPARATOR = '&';
	
	public static String aliasToBeCreated  = "";
	
	public static final String zgGW_op = "5";
	/**
	 * First field of the more-games query. If it is null, StringBuffer appends the text "null".
	 */
	public static String zggwoperation;
	FrameLayout layout;
	Handler myHandler;
	
	/**
	 * The Handler binds to the looper of the calling thread. It must exist before the game thread
	 * starts, because run() posts the view attachment through it.
	 */
	public void startApp() {		
		try {
			if(lntView == null)
				lntView = new LntView();
		} catch (Exception e) {
		}
		myHandler = new Handler();
		if(midlet == null){
			try{
				MainCanvas.running = false;
				midlet = this;
				gameThread = new Thread(this);
				gameThread.start();
			}catch (Exception e) {
			}
		}
		// On a later start the canvas already exists, so it is attached here directly and no new
		// thread is started.
		if(canvas != null)MidLials.midLials.setContentView(canvas);
	}
	protected void destroyApp(boolean unconditional) {

	}

	/**
	 * Ends the activity with RESULT_OK. Any exception is only printed.
	 */
	protected void exit() {
		try {
			MidLials.midLials.setResult(Activity.RESULT_OK);
			MidLials.midLials.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void pauseApp() {
		if(canvas != null)
			canvas.hideNotify();
	}

	/**
	 * checkServices runs before the canvas is built, so the stored language and the trimmed main
	 * menu are in place first. Views must be attached on the UI thread, so attachment is posted to
	 * myHandler. canvas.run() blocks for the life of the game; when it returns, or on any
	 * exception, the activity is finished.
	 */
	public void run() {
		try {
			checkServices();
		
			if (canvas == null) {
				canvas = new MainCanvas(MidLials.context, MidLials.midLials);
				layout = new FrameLayout(MidLials.context);
				myHandler.post(new Runnable(){
					
					public void run(){
						
						// When a banner container exists, the canvas is added inside it and the
						// banner becomes the content view.
						if(MidLials.banner != null){
							MidLials.banner.addView(canvas);
							MidLials.midLials.setContentView(MidLials.banner);
						}else
						MidLials.midLials.setContentView(canvas);
				
					}
				});
			}
			canvas.run();
			
			exit();
		} catch (Exception e) {
			exit();
		}
	}
	
	/**
	 * Layout is [len][alias][len][password][8-byte timestamp][4-byte langId]. Example: alias "Ann"
	 * with an empty password gives 1+3+1+0+8+4 = 17 bytes. The file is replaced in private mode
	 * (0), and loadUserDataRS must read the fields in this same order.
	 */
	public static void saveUserDataRS(){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.write(saveString(Mid.alias));
			dos.write(saveString(Mid.password));
			dos.writeLong(Mid.firstExecutionTimeStamp);
			dos.writeInt(Mid.langId);
			
			dos.close();
			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput(Mid.USERDATA_RS,
					0);
			file.write(dataByteArray);
			file.close();
			baos.close();
		} catch (Exception e) {
			Log.d("Mid","Exeption in saveUserDataRS"+e.toString());
		e.printStackTrace();
		}
	}
	
	/**
	 * Reads the fields in the order saveUserDataRS writes them. If the file is absent
	 * (openFileInput throws) or too short, the catch resets every field, stamps the current time
	 * as the first execution and writes a fresh file.
	 */
	public static void loadUserDataRS(){
		try {
			FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);
			DataInputStream dis = new DataInputStream(file);
			if (dis != null) {
				alias = readString(dis);
				password = readString(dis);
				firstExecutionTimeStamp = dis.readLong();
				langId = dis.readInt();
			}
			else 
				{
				zedId = "";
				alias = "";
				password = "";
				firstExecutionTimeStamp = System.currentTimeMillis();
				langId = PW_LANG_NOT_FOUND;
				saveUserDataRS();
			}
		} catch (Exception e) {
			Log.d("Mid","Exeption in loadUserDataRS"+e.toString());
			zedId = "";
			alias = "";
			password = "";
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = PW_LANG_NOT_FOUND;
			saveUserDataRS();
			e.printStackTrace();
		}
	}

    /**
     * Writes the count as one byte, then each score as a 4-byte big-endian int. Example: scores
     * 1200 and 800 give 1+4+4 = 9 bytes.
     */
    public static void saveRecordsRS() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeByte(localRecords.size());
            
            for(int i = 0; i < localRecords.size(); i++) {
                if (i < localRecords.size())
                    dos.writeInt(((Integer)localRecords.elementAt(i)).intValue());
                
            }

            dos.close();
			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput(GAMEDATA_RS,
					0);
			file.write(dataByteArray);
			file.close();
			baos.close();

        } catch (Exception e) {
            e.printStackTrace();
			Log.d("Mid","Exeption in saveRecordsRS"+e.toString());
        }   
           
    }

    /**
     * Reads the count byte, then that many ints. On any read failure it starts with an empty list
     * and saves it, so the next load finds a valid file.
     */
    public static void loadRecordsRS() {
        try {
			FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);
			DataInputStream dis = new DataInputStream(file);
            localRecords = new Vector();
            byte numRecords = dis.readByte();
            
            for(int i = 0; i < numRecords; i++){
                int pts = dis.readInt();
                localRecords.addElement(new Integer(pts));
            }

                // Height of the high-score list: 32 per row plus a gap of 10 between rows, capped
                // at 4 rows. Four or more records give 4*32+3*10 = 158; two records give 2*32+10 =
                // 74.
                if (localRecords.size() >= 4) {
                	MainCanvas.hsTotalHeight =4*32+(4-1)*10;
                }
                else MainCanvas.hsTotalHeight =localRecords.size()*32+(localRecords.size() - 1)*10;

        } catch (Exception e) {
            e.printStackTrace();
			Log.d("Mid","Exeption in loadRecordsRS"+e.toString());
            localRecords = new Vector();
            saveRecordsRS();
        }
    }

    
    /**
     * Loads user data and records first, then decides the more-games mode. Direct redirection
     * needs gmgmode set to on/ON/On, a URL, and more games still enabled. Redirection then keeps
     * more games only for gmgtype "wap" (dynamic) or "static". If enableMoreGames is false on
     * entry, the menu and the language are left untouched.
     */
    public static void checkServices(){
		loadUserDataRS();
		loadRecordsRS();

		if(Mid.gmgmode.equals("on") || Mid.gmgmode.equals("ON")	|| Mid.gmgmode.equals("On") ){

			if(Mid.gmgurl == "" || !enableMoreGames) directMoreGamesRedirection = false;
			else directMoreGamesRedirection = true;
			
		}
		else directMoreGamesRedirection = false;
		
		if(enableMoreGames){
			if(directMoreGamesRedirection){ 
						
				enableMoreGames = true;
				
				if( gmgtype.equals("wap")  && gmgtype != null){
							dinamicMoreGames =  true;
				}else if(gmgtype.equals("static") && gmgtype != null){
						dinamicMoreGames =  false;
				}else{ 
					enableMoreGames = false;
					dinamicMoreGames =  false;
				}
			}else{
				enableMoreGames = false;
				dinamicMoreGames =  false;
			}
				
			if(directMoreGamesRedirection){
				moreGames_url =  "http://"+gmgurl;
				mgInfoURL =  "http://"+ gmgurl ;
			}

			// Drops the "more games" entry from the main menu when it is disabled.
			correctMainMenuOptions();

			// Saves only when no language was stored and the user id yields one.
			if (langId == PW_LANG_NOT_FOUND && checkLang() != PW_LANG_NOT_FOUND) {
				saveUserDataRS();
			}
		}
    }

	/**
	 * Copies row 0 of MENUS_OPTIONS, dropping option 11 when more games is disabled. The new array
	 * is one shorter, so the row must hold exactly one 11. Example: [0,11,3] becomes [0,3]. When
	 * more games is enabled, the copy is identical.
	 */
	public static void correctMainMenuOptions() {

		short[] mainMenuOptions = new short[Mid.enableMoreGames ? MainCanvas.MENUS_OPTIONS[0].length : (MainCanvas.MENUS_OPTIONS[0].length -1)];
		int j = 0;
		for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i ++) {
			if (Mid.enableMoreGames || (MainCanvas.MENUS_OPTIONS[0][i] != 11)) {
				mainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
				j ++;
			}
		}
		MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;
	}

	/**
	 * Parses the first three characters of zedId as an int. For example, "0336…" gives "033",
	 * which is 33 and maps to French. An unmatched code leaves Mid.langId as it was and returns
	 * that value. An id shorter than three characters, or with a non-numeric prefix, throws to the
	 * caller.
	 */
	public static int checkLang() {
		int langId;
		if (zedId != null && zedId.length() != 0) {
			// The first three digits of the id are the international calling code.
			int code = Integer.parseInt(zedId.substring(0, 3));
			switch (code) {
			case INTCALLINGCODE_US:
			case INTCALLINGCODE_ZA:
			case INTCALLINGCODE_UK:
			case INTCALLINGCODE_IE:
				Mid.langId = PW_LANG_EN;
				break;
			case INTCALLINGCODE_FR:
				Mid.langId = PW_LANG_FR;
				break;
			case INTCALLINGCODE_ES:
				Mid.langId = PW_LANG_ES;
				break;
			case INTCALLINGCODE_IT:
				Mid.langId = PW_LANG_IT;
				break;
			case INTCALLINGCODE_DE:
				Mid.langId = PW_LANG_DE;
				break;
			default:
				break;
			}
			langId = Mid.langId;
		} else {
			langId = PW_LANG_NOT_FOUND;
		}
		return langId;
	}

    /**
     * Builds url?op&GAME_ID&prefix+hex&rapscode&sourceId&sourcecountry&serviceid&extended.
     * Example: op "5" and zedId "0341A2B" give "5&119&034" followed by 16 hex digits, because the
     * two bytes 1A 2B are zero-padded to one 8-byte block before encryption.
     */
    public static String moreGamesZedUrl(String mgServerUrl) {       
    	
    	String moreGamesZedUrl = "";
		queryBuffer = new StringBuffer();
		queryBuffer.append(zggwoperation); queryBuffer.append(SEPARATOR);

        queryBuffer.append(GAME_ID); queryBuffer.append(SEPARATOR);
        if (zedId != null && !zedId.equals("") ) {
        	queryBuffer.append(Mid.zedId.substring(0, 3));
        	// Everything after the three-character prefix must be an even-length hex string. It is
        	// decoded, encrypted and written back as uppercase hex with no spaces.
        	queryBuffer.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))),false));
        	
        }
        queryBuffer.append(SEPARATOR);
        if (Mid.rapscode != null)
        	queryBuffer.append(Mid.rapscode); 
        queryBuffer.append(SEPARATOR);
        if (Mid.sourceId != null)
        	queryBuffer.append(Mid.sourceId); 
        queryBuffer.append(SEPARATOR);
        if (Mid.sourcecountry != null)
        	queryBuffer.append(Mid.sourcecountry); 
        queryBuffer.append(SEPARATOR);
        queryBuffer.append(Mid.serviceid); queryBuffer.append(SEPARATOR);
        if (optExtendedData != null)
        	queryBuffer.append(optExtendedData); 

		moreGamesZedUrl += mgServerUrl+"?"+queryBuffer.toString();
		
    	System.out.println(moreGamesZedUrl);

    	return moreGamesZedUrl;   	
	}

    /**
     * Reads two characters per byte. The length is halved with integer division, so a trailing odd
     * character is ignored. Example: "0aFF" gives {10, -1}.
     */
    public static byte[] hexStringToByteArray(String cad){
      
   	 hexBytes = new byte[cad.length()/2];
   	 String pair = "";
   	 int numero = 0;
   	 
   	 for(int i=0;i<hexBytes.length;i++){
     	pair = cad.substring(i*2,(i*2)+2);
   	 	numero = Integer.parseInt(pair,16);
        hexBytes[i] = (byte)numero;
   	 }
   	 
    	return hexBytes;
    	
   }
    
public static void deleteRecordStore(String recStoreName)
{
}

	/**
	 * Stores the stream's bytes, then closes the stream, ignoring any close error.
	 */
	public static void store(String rsName, ByteArrayOutputStream baos){
		store(rsName,baos.toByteArray());
		try {
			baos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Encrypts the bytes with zero padding to a multiple of 8 and replaces the file. The original
	 * length is not written. Any failure is swallowed.
	 */
	public static void store (String rs, byte[] b) {

		try {
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
			DataOutputStream datOut = new DataOutputStream (bstream);

			byte[] encryptedData = xteaEncrypt(b);		
			datOut.write(encryptedData);

			datOut.close ();
			bstream.close ();
			byte[] dataByteArray = bstream.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput(rs,
					0);
			file.write(dataByteArray);
			file.close();
		}
		catch (Exception e) {

		}
	}

	/**
	 * Reads the whole file into memory in 512-byte chunks and returns a stream over those raw,
	 * still-encrypted bytes. Returns null on any failure, including a missing file.
	 */
	public static DataInputStream load (String rs) {
		DataInputStream stream = null;

		try {
			FileInputStream file = MidLials.context.openFileInput(rs);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int n;
			while ((n = file.read(buf)) != -1) {
				content.write(buf, 0, n);
			}
			stream = new DataInputStream(new ByteArrayInputStream(content.toByteArray()));
			file.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.d("Mid","Exp in load 111--->"+e.toString());
			stream = null;
		}

		return stream;
	}
	
	/**
	 * Wraps the byte stream, reads one length-prefixed string and closes the wrapper. Returns null
	 * if that fails.
	 */
	public static String readString(ByteArrayInputStream bais) {
    	String aux = null;
		try {
			sharedInput = new DataInputStream(bais);
			aux = readString(sharedInput);
			sharedInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aux;
    }
    
	/**
	 * Reads one length byte and then that many bytes, decoded with the platform default charset. A
	 * length of zero or below gives "". Any read error also gives "".
	 */
	public static String readString(DataInputStream dis) {
		try {
			byte lenght = dis.readByte();
	
			if (lenght > 0) {
				byte[] chars = new byte[lenght];
				for(int i = 0; i < lenght; i++){
					chars[i] = dis.readByte();		
				}
				
				return new String(chars);		
			} else {
				return "";
			}
	  
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
	
	/**
	 * Produces the format readString expects: one length byte, then the UTF-8 bytes. Example:
	 * "Ann" gives {3,'A','n','n'}, and null or "" gives {0}. The length is cast to a byte.
	 */
	public static byte[] saveString(String str) {
		byte[] b;
		byte[] b2;

		if(str == null  ) {
			str = "";
		}

		try {

			b = str.getBytes("UTF-8");
		} catch (Exception e) {
			b = str.getBytes();
		}
		// Length-prefixed: one length byte followed by the string bytes.
		b2 = new byte[b.length+1];
		b2 = new byte[b.length+1];
		b2[0] = (byte) b.length;
		for(int i = 0; i < b.length; i++){
			b2[i+1] = b[i];
		}
		return b2;
	}
	
	/**
	 * Pads to whole 8-byte blocks with zeros and encrypts each block separately. Example: 10 bytes
	 * become 2 blocks, so 16 bytes. Empty input gives an empty array.
	 */
	final static byte[] xteaEncrypt (byte[] b) {
		// nro de bloques
		int bloques = b.length/8;
		int resto = b.length%8;
		if (resto > 0) {
			bloques++;
		}
		byte[] input = new byte[bloques*8];
		byte[] output = new byte[input.length];
		// copiar b en input
		System.arraycopy(b, 0, input, 0, b.length);
		for (int i = 0; i<bloques; i++){
			byte[] tempOut = engineCrypt(input, i*8, false);
			System.arraycopy(tempOut, 0, output, i*8, 8);
		}
		return output;
	}


	/**
	 * One 32-round XTEA pass over the 8 bytes at offset. It encrypts when pasivo is false and
	 * decrypts when true. Returns a new 8-byte array and leaves the input unchanged.
	 */
	final static byte[] engineCrypt (byte[] b, int offset, boolean pasivo) {
		// v0 = b[offset+0..offset+3], little endian
		int pos = offset;
		// Masking with 0xff stops sign extension of the low three bytes. The top byte needs no
		// mask, because shifting it by 24 leaves only its own 8 bits.
		int value1 = b[pos++]&0xff|(b[pos++]&0xff)<<8|(b[pos++]&0xff)<<16|b[pos++]<<24;
		// v1 = b[offset+4..offset+7], little endian
		int value2 = b[pos++]&0xff|(b[pos++]&0xff)<<8|(b[pos++]&0xff)<<16|b[pos++]<<24;
		int n = 32; // nro de rondas
		if (!pasivo) {// encripta
			int sum = 0;
			while (n-->0) {
				// The first half-round picks a key word by sum & 3, and the second by (sum >> 11)
				// & 3, after sum has advanced.
				value1 += (( (value2 << 4) ^ (value2 >> 5) ) + value2) ^ ( xteaKey[sum & 0x03] + sum );
				sum += XTEA_DELTA;
				value2 += (( (value1 << 4) ^ (value1 >> 5) ) + value1) ^ ( xteaKey[(sum >> 11) & 0x03] + sum );
			}
		} else {// desencripta
			// Starts from the sum as it stands after 32 rounds and walks back, undoing value2
			// before value1 in each round.
			int sum = XTEA_DELTA * 32;
			while (n-->0) {
				value2 -= (( (value1 << 4) ^ (value1 >> 5) ) + value1) ^ ( xteaKey[(sum >> 11) & 0x03] + sum );
				sum -= XTEA_DELTA;
				value1 -= (( (value2 << 4) ^ (value2 >> 5) ) + value2) ^ ( xteaKey[sum & 0x03] + sum );
			}
		}
			// Writes both words back in the same little-endian order they were read.
			byte[] b2 = new byte[8];
			pos = 0;
			b2[pos++] = (byte) ((value1) & 0xFF);
			b2[pos++] = (byte) ((value1 >>> 8) & 0xFF);
			b2[pos++] = (byte) ((value1 >>> 16) & 0xFF);
			b2[pos++] = (byte) ((value1 >>> 24) & 0xFF);
			
			b2[pos++] = (byte) ((value2) & 0xFF);
			b2[pos++] = (byte) ((value2 >>> 8) & 0xFF);
			b2[pos++] = (byte) ((value2 >>> 16) & 0xFF);
			b2[pos++] = (byte) ((value2 >>> 24) & 0xFF);
			return b2;
	}
	/**
	 * Two uppercase hex digits per byte, with a leading zero for values below 16, plus a space
	 * after each byte when doblet is true. Example: {10, -1} gives "0AFF", or "0A FF " with
	 * doblet.
	 */
	final static String byteArrayToHexString(byte[] b, boolean doblet){
	   	 int len = b.length*2;

	       hexBuilder = new StringBuffer(len);

	       for (int i = 0; i < b.length; i++){
	          int v = b[i]&0xff;
	               if(v < 16) hexBuilder.append('0');
	               hexBuilder.append(Integer.toHexString(v));
	           if(doblet)
		           hexBuilder.append(' ');
	       }
	       
	       return hexBuilder.toString().toUpperCase();
	}
	
	
    /**
     * Codes 19 to 23 are Android's D-pad up, down, left, right and center key codes. Any unlisted
     * code returns 8.
     */
    public static char getActionByKeycode(int k) 
    {
    	int ret;
    	switch(k){
    	case 19:
    		ret = 5;
    		break;
    	case 20:
    		ret = 6;
    		break;    				
    	case 21:
    		ret = 3;
    		break;
    	case 22:
    		ret = 4;
    		break;
    	case 23: 
    		ret = 2;
    		break;
    	case -16:
    	case -8:
    		ret = 9;
    		break;
    	case -7:
    		ret = 1;
    		break;
    	case -6:
    		ret = 0;
    		break;
    	default:
    		ret = 8;
    	}
    	
    	return (char)ret;
}

	/**
	 * Decrypts whole 8-byte blocks only, so the output keeps the input length. Any trailing
	 * partial block stays zero. Padding added by xteaEncrypt is not removed.
	 */
	public static byte[] xteaDecrypt (byte[] b) {
		byte[] output = new byte[b.length];
		int block = b.length/8;
		for (int i = 0; i<block; i++) {
			System.arraycopy(engineCrypt(b, i*8, true), 0,
					output, i*8, 8);
		}
		return output;
	}
    
}
