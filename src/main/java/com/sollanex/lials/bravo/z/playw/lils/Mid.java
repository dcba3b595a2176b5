/*
 * Boots and runs the game and keeps its settings between runs. startApp stores the first instance
 * and starts a thread whose run method loads the saved user data and scores, works out the
 * more-games and language settings, shows the canvas on the UI thread through a Handler, then
 * blocks in the canvas loop until it exits. User data and scores are kept as length-prefixed
 * fields in private app files, while store encrypts whole blocks with XTEA. The same cipher, plus
 * hex conversion, hides the part of zedId after its first three characters inside the more-games
 * URL. Many helpers share static buffers and fields, so the flags and ids must be set before the
 * methods that read them.
 */
package com.sollanex.lials.bravo.z.playw.lils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.sollanex.lials.bravo.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/*!
 * Mid
 *
 * MIDP main class
 */

public class Mid  implements Runnable {

	/**
	 * Added to the round sum once per XTEA round; 32 rounds give 0x9E3779B9*32 mod 2^32 =
	 * 0xC6EF3720, the value decryption starts from.
	 */
	static final int XTEA_DELTA = 0x9E3779B9;

	public static final int	SCREEN_WIDTH = 800,
			SCREEN_HEIGHT = 480;	

	public static final int PW_LANG_EN=0, 
	PW_LANG_FR=1, 
	PW_LANG_DE=2, 
	PW_LANG_IT=3, 
	PW_LANG_ES=4,
	PW_LANG_NOT_FOUND=-1;

	/**
	 * These language tables are parallel arrays indexed by the PW_LANG_* id, so index 1 gives
	 * "Langue", "Français" and the "fr" extension.
	 */
	public static short[] PW_LANG_IDS ={PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES};

	public static final String[] PW_LANG_TITLE_LANGUAGE={"Language", "Langue", "Sprache", "Lingua", "Idioma"};

	public static final String[] PW_LANG_LANGUAGE ={"English", "Français", "Deutsch", "Italiano", "Español"};

	public static String[] PW_LANG_TEXTFILE_NAME_EXT={"en", "fr", "de", "it", "es"};

	/**
	 * checkLang compares these with the first three digits of zedId read as a number, so a zedId
	 * starting "033" gives 33.
	 */
	public static final int 
	INTCALLINGCODE_US=1,
	INTCALLINGCODE_UK=44,
	INTCALLINGCODE_FR=33,
	INTCALLINGCODE_DE=49,
	INTCALLINGCODE_IT=39,
	INTCALLINGCODE_ES=34,
	INTCALLINGCODE_IE=353,	
	INTCALLINGCODE_ZA=27;

	public static final int PG_SERVICE_MIDLETINTERFACE2=0; 
	public static final int PG_SERVICE_GATEWAY=1; 

	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3",
			_PG_SERVICE_GATEWAY_PATH2=  "dg";

	public static final String SERVICE_ID = "2";

	private static final String MG_INFO_URL = "WWW.GAMES.PUBLISHER.EXAMPLE";

	private static final char SEPARATOR = '&';

	public static final short GAME_ID = 119;

	/**
	 * Starts as PW_LANG_NOT_FOUND; it is read from the "ud" file and replaced by checkLang only
	 * while it still holds -1.
	 */
	public static int langId=PW_LANG_NOT_FOUND;

	public static final int LOCAL_RECORDS_HOW_MANY=3;
	/**
	 * The index just past the three kept records.
	 */
	public static final int LOCAL_RECORDS_LAST_DONE_IDX=LOCAL_RECORDS_HOW_MANY;

	/**
	 * These names match the literal "ud" and "gd" file names used by the user-data and score
	 * methods.
	 */
	private static final String USERDATA_RS="ud";
	public static final String GAMEDATA_RS="gd";

	public static Mid midlet;
	public static MainCanvas canvas;
	public static boolean enableSound, firstTime;

	public static LntView lntView = null;

	public static Thread gameThread;	
	public static boolean running = true;	

	public static String zedId = "", 
			alias = "", //nickname
	aliasToBeCreated = "",
			password = "", 	
			pw_cu;

	public static String sourceId = "",
			rapscode = "";

	public static String sourcecountry = "";

	public static String mgInfoURL ="", 
			moreGames_url;

	public static String optExtendedData = "";

	/**
	 * Set by checkServices; true only when gmgmode is on, gmgurl is set and more games are
	 * enabled.
	 */
	public static boolean directMoreGamesRedirection=false;


	public static String gmgmode = "", 
			gmgurl = "", 
			gmgtype = "",
			serviceid= "";

	/**
	 * Saved with the user data; set to the current time only when the "ud" file can't be read.
	 */
	public static long firstExecutionTimeStamp = 0;

	public static String midletVersion;

	public static boolean enableRankings = false;
	public static boolean enableMoreGames = true;
	public static boolean dinamicMoreGames = true;
	public static boolean enableCheats=false;
	public static boolean sZedLogo=true;
	public static String pg_cheat=null; 

	/**
	 * Holds Integer scores; loadRecordsRS replaces it and saveRecordsRS writes it back.
	 */
	public static Vector localRecords;

	// XTEA key: placeholder values
	static int[] 	xteaKey = {0x00000000, 0x00000000, 0x00000000, 0x00000000}; 

	FrameLayout layout;

	/**
	 * Runs on each start or resume; only the first call (while midlet is null) starts the game
	 * thread, later calls just show the canvas again.
	 */
	public void startApp() {			
		try{
			if (lntView==null)
				lntView = new LntView();        		
		}catch(Exception sde){	
		}
		 // Must exist before the game thread starts, because run posts the view setup through this
		 // handler to the thread that called startApp.
		 myHandler=new Handler();

		if(midlet == null){
			try{            	
				MainCanvas.running = false;
				midlet = this;
				gameThread = new Thread(this);
				gameThread.start();	        

			}catch(Exception sde){	
			}
		}

		// After a resume the canvas already exists and is set as the content again; on the first
		// call it is still null, because run builds it on the game thread.
		if(canvas != null){
			MidLials.midLials.setContentView(canvas);
		}

	}	
	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Ends the activity with RESULT_OK; run calls it once the canvas loop returns or throws.
	 */
	protected void exit() {
		try {
			MidLials.midLials.setResult(Activity.RESULT_OK); 

			MidLials.midLials.finish();


		} catch (Exception sde) {
			sde.printStackTrace();
		}
	}

	/**
	 * Tells the canvas it is hidden, if one has been built.
	 */
	public void pauseApp() 
	{
		if(canvas != null)
			canvas.hideNotify();
	}

	Handler myHandler;
	@Override
	public void run() {

		// Loading settings comes first so the canvas and menus see the saved language, scores and
		// more-games flags.
		try{
			checkServices();
			if(canvas == null) {

				canvas = new MainCanvas(MidLials.context, MidLials.midLials);

				layout=new FrameLayout(MidLials.context);
				
				// View changes must happen on the UI thread, so they are posted; if a banner view
				// exists the canvas is put inside it, else the canvas is shown alone.
				myHandler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						if(MidLials.banner!=null)
						{					 

							 MidLials.banner.addView(canvas);
							 MidLials.midLials.setContentView(MidLials.banner);

						}else
						{
							MidLials.midLials.setContentView(canvas);
						}
				}
				});
			}   

			// Blocks this thread for the whole game; control reaches exit only when it returns.
			canvas.run();


			
			exit();

		}catch( Exception e ){
			Log.d("gamelog", "Exp in run--->"+e.toString());
			exit();
		}		
	}	

	private static DataInputStream sharedInputStream;	

	/**
	 * Writes alias and password as length-prefixed strings, then an 8-byte timestamp and a 4-byte
	 * language id; loadUserDataRS reads them back in the same order.
	 */
	public static void saveUserDataRS() {



		try {

			ByteArrayOutputStream baos =new ByteArrayOutputStream();          

			DataOutputStream dos=new DataOutputStream(baos);          	 		
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);

			dos.close();	

			byte[] userDataByteArray = baos.toByteArray(); 
			// Mode 0 opens a private file and replaces its old contents.
			FileOutputStream file=MidLials.context.openFileOutput ("ud", 0);
			file.write(userDataByteArray);
			file.close();
			baos.close();

		} catch (Exception exception) {
			Log.d("gamelog", "Exeption in saveUserDataRS"+exception.toString());			

		}

	}


	/**
	 * Any read failure, such as the file not existing on a first run, lands in the catch block,
	 * which resets the fields and writes a fresh "ud" file.
	 */
	public static void loadUserDataRS() {
		try {
			FileInputStream file= MidLials.context.openFileInput ("ud");
			DataInputStream dis= new DataInputStream(file);

			if(dis!=null) {
				alias = readString(dis);
				password=readString(dis);
				firstExecutionTimeStamp= dis.readLong();
				langId= dis.readInt();
			} else { 

				zedId="";
				alias="";
				password="";
				firstExecutionTimeStamp=System.currentTimeMillis();
				langId=PW_LANG_NOT_FOUND;
				saveUserDataRS();
			}
		} catch (Exception exception1) { 	
			Log.d("gamelog", "Exeption in loadUserDataRS"+exception1.toString());

			zedId="";
			alias="";
			password="";
			firstExecutionTimeStamp=System.currentTimeMillis();
			langId=PW_LANG_NOT_FOUND;
			saveUserDataRS();
		}
	}


	/**
	 * Format is a one-byte count followed by that many 4-byte scores.
	 */
	public static void saveRecordsRS() {
		try {
			ByteArrayOutputStream baos =new ByteArrayOutputStream();          

			DataOutputStream dos=new DataOutputStream(baos); 

			dos.writeByte((byte)localRecords.size());
			for(int i=0; i<localRecords.size(); i++){
				if(i<localRecords.size())
					dos.writeInt(((Integer)localRecords.elementAt(i)).intValue());
			}
			dos.close();	

			byte[] gdByteArray = baos.toByteArray(); 
			FileOutputStream file=MidLials.context.openFileOutput ("gd", 0);
			file.write(gdByteArray);
			file.close();
			baos.close();

		} catch (Exception exception1) {	
			Log.d("gamelog", "Exeption in saveRecordsRS"+exception1.toString());
		}

	}

	/**
	 * A missing or short "gd" file leaves an empty list and writes it back, so the next load finds
	 * the file.
	 */
	public static void loadRecordsRS() {

		try {
			FileInputStream file= MidLials.context.openFileInput ("gd");
			DataInputStream dis= new DataInputStream(file);

			localRecords = new Vector();
			byte numRecords= dis.readByte(); 
			for(int i=0; i<numRecords; i++){
				int pts= (int)dis.readInt();
				localRecords.addElement(new Integer(pts));
			}

			// Each row takes 32 pixels plus a 10-pixel gap, capped at four rows: four or more
			// records give 4*32+3*10 = 158 and two give 2*32+10 = 74.
			if(localRecords.size()>=4)
				MainCanvas.hsTotalHeight=(4*32)+(4-1)*10;
			else
				MainCanvas.hsTotalHeight=(localRecords.size()*32)+(localRecords.size()-1)*10;

		} catch (Exception exception1) { 
			Log.d("gamelog", "Exeption in loadRecordsRS"+exception1.toString());

			localRecords = new Vector();
			saveRecordsRS();
		}
	}

	/**
	 * Must run before the canvas is built, since it loads the saved data and then fixes the menu
	 * options and language that the canvas reads.
	 */
	public static void checkServices(){
		loadUserDataRS();
		loadRecordsRS(); 
		if(((gmgmode.equals("on") || gmgmode.equals("ON") || gmgmode.equals("On"))&& gmgurl != "") && enableMoreGames ){
			directMoreGamesRedirection= true;
		}else {
			directMoreGamesRedirection= false;
		}

		// When redirection is off, more games are turned off; when on, gmgtype "wap" makes the
		// list dynamic, "static" makes it fixed and any other value turns more games off.
		if(enableMoreGames){	
			if (directMoreGamesRedirection) 
			{
				enableMoreGames = true;
				if((gmgtype.equals("wap") && gmgtype!=null))
				{
					dinamicMoreGames = true;
				}
				else if((gmgtype.equals("static") && gmgtype!=null))
				{
					dinamicMoreGames = false;
				} 
				else
				{
					enableMoreGames= false;
					dinamicMoreGames = false;
				}
			}
			else
			{
				enableMoreGames = false;
				dinamicMoreGames= false;
			}

			if(directMoreGamesRedirection){
				moreGames_url="http://"+gmgurl;				
				mgInfoURL="http://"+gmgurl;				
			}

			// Runs after the flags settle, so option 11 is dropped from the main menu when more
			// games ended up disabled.
			correctMainMenuOptions();

			// Only a language not yet saved is detected, and it is saved only when detection
			// returns a real id.
			if(langId==PW_LANG_NOT_FOUND){

				int tmpId= checkLang();
				
				if(tmpId!=-1){
					langId= tmpId;
					saveUserDataRS();
				}
			}

		}
	}



	/**
	 * Builds trackMoreGamesZedUrl?op&119&id&rapscode&sourceId&country&serviceid&extdata, keeping
	 * each separator even when its field is empty.
	 */
	static public String moreGamesZedUrl(String trackMoreGamesZedUrl){			
		// building more games url
		urlBuffer = new StringBuffer();
		urlBuffer.append(zggwoperation);	    	
		urlBuffer.append(SEPARATOR);		

		urlBuffer.append(GAME_ID);
		urlBuffer.append(SEPARATOR);

		if(zedId!=null && !zedId.equals("")){

			// The first three characters stay plain; the rest is read as hex, encrypted, and
			// written back as uppercase hex. A rest of "12345678" is 4 bytes, padded to one 8-byte
			// block, and becomes 16 hex characters.
			urlBuffer.append(zedId.substring(0, 3));
			urlBuffer.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
		}

		urlBuffer.append(SEPARATOR);
		if (rapscode != null) {
			urlBuffer.append(rapscode);			
		}

		urlBuffer.append(SEPARATOR);
		if (sourceId != null) {
			urlBuffer.append(sourceId);
		}

		urlBuffer.append(SEPARATOR);
		if (sourcecountry != null) {
			urlBuffer.append(sourcecountry);
		}

		//adding service ID to morgames url
		urlBuffer.append(SEPARATOR);
		urlBuffer.append(serviceid);

		//adding ext data
		urlBuffer.append(SEPARATOR);
		if (optExtendedData != null) {
			urlBuffer.append(optExtendedData);
		}

		String url=  trackMoreGamesZedUrl+"?"+urlBuffer.toString();
		System.out.println(url);

		return url;

	}

	public static void deleteRecordStore(String recStoreName)
	{
		// this makes no sense in android
	}



	/**
	 * Delegates to the byte-array form, then closes the given stream.
	 */
	public static void store(String recStoreName, ByteArrayOutputStream baos) {        
		store(recStoreName, baos.toByteArray());        

		try {       	
			baos.close();
		}  catch(Exception exception) {} 
	}

	/**
	 * Encrypts the whole array, zero-padded to a multiple of 8 bytes, and replaces the private
	 * file named recStoreName; errors are silently dropped.
	 */
	public static void store(String recStoreName, byte data[]) {

		try {  	

			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
			DataOutputStream datOut = new DataOutputStream(bstream);

			byte output[] = xteaEncrypt(data);
			datOut.write(output);			
			datOut.close();
			bstream.close();

			byte[] outputByteArray = bstream.toByteArray(); 
			FileOutputStream file=MidLials.context.openFileOutput (recStoreName, 0);
			file.write(outputByteArray);
			file.close();
		}
		catch(Exception exception){
		}

	}

	/**
	 * Returns a stream over the raw file bytes without decrypting them, or null when the file
	 * can't be opened.
	 */
	public static DataInputStream load(String recStoreName) {
		DataInputStream dis=null;

		try {

			FileInputStream file=MidLials.context.openFileInput (recStoreName);

			// the caller reads from and closes the returned stream
			dis= new DataInputStream(file);
		}
		catch(Exception exception){
			Log.d("gamelog", "Exp in load 111--->"+exception.toString());
			dis=null;
		}

		return dis;
	}    

	/**
	 * Wraps the bytes in the shared stream, reads one length-prefixed string and closes it; it
	 * returns null only if that fails.
	 */
	public static String readString(ByteArrayInputStream bais){    
		String ret=null;
		try {
			sharedInputStream= new DataInputStream(bais);

			ret=readString(sharedInputStream);

			sharedInputStream.close();
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return ret;
	}



	/**
	 * The first byte is the length; a length of zero or below returns "" without reading further.
	 */
	public static String readString(DataInputStream dis) {
		String s = "";

		try { 

			byte sz = dis.readByte();
			if (sz > 0) {
				byte[] arr = new byte[sz];
				for (int i = 0; i < sz; i++) {
					arr[i] = dis.readByte();

				}            
				s= new String(arr);
			}
		}catch (Exception exception) {}

		return s;
	}

	/**
	 * Returns the UTF-8 bytes preceded by a one-byte length, the layout readString expects; null
	 * is written as an empty string, a single zero byte.
	 */
	public static byte[] saveString(String str) {  

		byte[] strAsBytes;
		if (str == null)
			str="";

		try {
			strAsBytes = str.getBytes("UTF-8");                   
		}catch (Exception e) {
			strAsBytes = str.getBytes(); 
		}

		byte[] res = new byte[strAsBytes.length+1];
		byte[] ret = new byte[strAsBytes.length+1];
		res[0] = (byte) strAsBytes.length;
		for (int i = 0; i < strAsBytes.length; i++) {
			res[i+1] = strAsBytes[i];
		}
		ret =res ;
		return ret;		
	}

	/**
	 * Zero-pads the input to whole 8-byte blocks and encrypts each one; 13 bytes give l = 2 and a
	 * 16-byte result, and an empty array gives an empty one.
	 */
	static final byte[] xteaEncrypt(byte data[]) {

		byte out[] = null;
		int l = data.length / 8, rest = data.length % 8;
		byte inp[];
		if (rest > 0)
			l += 1;

		inp = new byte[l * 8];
		out = new byte[inp.length];

		System.arraycopy(data, 0, inp, 0, data.length);
		for (int i = 0; i < l; i++)
			System.arraycopy(engineCrypt(inp, (i * 8), false), 0, out, (i * 8), 8);

		return out;

	}


	// XTEA on one 8-byte block; isencrypted selects decryption
	static final byte[] engineCrypt(byte[] source, int off, boolean isencrypted) {

		// XTEA uses 32 rounds of this loop, one for each round.
		int sum, delta = XTEA_DELTA;
		int x, y, rounds;
		byte[] out = new byte[8];
		int n = 32;

		// The two 32-bit halves are read little-endian, and the output is written back the same
		// way.
		x = (int) (source[off++] & 255);
		x |= ((int) (source[off++] & 255)) << 8;
		x |= ((int) (source[off++] & 255)) << 16;
		x |= ((int) (source[off++] & 255)) << 24;
		y = (int) (source[off++] & 255);
		y |= ((int) (source[off++] & 255)) << 8;
		y |= ((int) (source[off++] & 255)) << 16;
		y |= ((int) (source[off++] & 255)) << 24;		

		rounds = n;       

		// Encryption starts the sum at 0 and picks the key word with sum & 3, then (sum >> 11) &
		// 3, after each add.
		if (isencrypted == false) {
			sum = 0;
			while (rounds-- > 0) {
				x += (((y << 4) ^ (y >> 5)) + y) ^ (sum + xteaKey[sum & 3]);
				sum += delta;
				y += (((x << 4) ^ (x >> 5)) + x) ^ (sum + xteaKey[sum >> 11 & 3]);
			}
		} else {
			// Decryption runs the rounds backwards from the final sum, undoing y and then x with
			// the same key-word choices.
			sum = 0xc6ef3720;
			while (rounds-- > 0) {
				y -= (((x << 4) ^ (x >> 5)) + x) ^ (sum + xteaKey[sum >> 11 & 3]);
				sum -= delta;
				x -= (((y << 4) ^ (y >> 5)) + y) ^ (sum + xteaKey[sum & 3]);

			}
		}

		int i = 0;
		out[i++] = (byte) x;             
		out[i++] = (byte) (x >>> 8);
		out[i++] = (byte) (x >>> 16);
		out[i++] = (byte) (x >>> 24);
		out[i++] = (byte) y;
		out[i++] = (byte) (y >>> 8);
		out[i++] = (byte) (y >>> 16);
		out[i++] = (byte) (y >>> 24);

		return out;
	}


	/**
	 * Decrypts each whole 8-byte block; the output has the input's length, and it does not strip
	 * the zero padding added by xteaEncrypt.
	 */
	public static byte[] xteaDecrypt(byte data[]) {
		byte out[] = new byte[data.length], inp[] = data;
		int l = inp.length / 8;
		for (int i = 0; i < l; i++)
			System.arraycopy(engineCrypt(inp, (i * 8), true), 0, out, (i * 8), 8);

		return out;
	}



	/**
	 * Maps an Android or device key code to a small action code returned as a char.
	 */
	public static char getActionByKeycode(int keycode) {
		int mkey ;
		switch (keycode) {
		case -16:
		case -8:
			mkey = 9;
			break;
		case -7:
			mkey = 1;
			break;
		case -6:
			mkey = 0;
			break;
		case 19: // DPAD up
			mkey = 5;
			break;
		case 20: // DPAD down
			mkey = 6;
			break;
		case 21: // DPAD left
			mkey = 3;
			break;
		case 22: // DPAD right
			mkey = 4;
			break;
		case 23: // DPAD center
			mkey = 2;
			break;

		// Any key code not listed gives 8.
		default:mkey = 8; break;
		}

		return (char) mkey;
	}
	private static StringBuffer urlBuffer; 

	private static byte[] hexBuffer, scratchBuffer;
	static StringBuffer hexStringBuilder;

	/**
	 * Each pair of hex digits becomes one byte, so "0AFF" gives {0x0A, (byte)0xFF}; a new array is
	 * stored in the shared field and returned.
	 */
	public static byte[] hexStringToByteArray(String hex) {
		hexBuffer = new byte[hex.length() / 2];
		int v;
		for (int i = 0; i < hexBuffer.length; i++) {
			v = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16); 
			hexBuffer[i] = (byte) v;
		}
		return hexBuffer;
	}

	/**
	 * Each byte becomes two uppercase hex digits, padded with a leading zero, so {0x0A,
	 * (byte)0xFF} gives "0AFF", or "0A FF " with spacing on.
	 */
	static final String byteArrayToHexString(byte bytes[], boolean spaced) {
		hexStringBuilder = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int v =bytes[i] & 0xff;
			if (v < 0x10)
				hexStringBuilder.append('0');
			hexStringBuilder.append(Integer.toHexString(v));
			if (spaced)
				hexStringBuilder.append(' ');
		}

		return hexStringBuilder.toString().toUpperCase();
	}

	// GENERIC
	private final static String CU_NONE = "NONE";

	// client service gateway
	public static String zggwoperation,
	pg_url; 
	public final static String zgGW_op = "5";

	/**
	 * Rebuilds the first menu's option list in place; with more games disabled, entries equal to
	 * 11 are skipped, so {1,11,3} becomes {1,3}.
	 */
	public static void correctMainMenuOptions(){

		// copy the main options, dropping more games (option 11) if disabled
		int mo = MainCanvas.MENUS_OPTIONS[0].length;
		if (!enableMoreGames) mo -= 1;
		short[] mca=new short[mo];	

		int i1=0;
		for(int i=0; i< MainCanvas.MENUS_OPTIONS[0].length; i++){			
			if(enableMoreGames || MainCanvas.MENUS_OPTIONS[0][i]!=11){
				mca[i1]=MainCanvas.MENUS_OPTIONS[0][i];		
				i1++;
			}
		}
		MainCanvas.MENUS_OPTIONS[0]=mca;
	}
	/**
	 * Reads the first three digits of zedId as a calling code and sets langId from it; an empty
	 * zedId returns -1, and an unlisted code leaves langId as it was.
	 */
	public static int checkLang(){


		if(zedId!=null && zedId.length()!=0){
			int cc=Integer.parseInt(zedId.substring(0, 3));

			switch(cc){							

			case Mid.INTCALLINGCODE_UK:
			case Mid.INTCALLINGCODE_US:
			case Mid.INTCALLINGCODE_ZA:
			case Mid.INTCALLINGCODE_IE:
				langId=Mid.PW_LANG_EN;
				break;
			case Mid.INTCALLINGCODE_FR:
				langId=Mid.PW_LANG_FR;
				break; 
			case Mid.INTCALLINGCODE_DE:				
				langId=Mid.PW_LANG_DE;
				break;
			case Mid.INTCALLINGCODE_IT:
				langId=Mid.PW_LANG_IT;
				break;
			case Mid.INTCALLINGCODE_ES:
				langId=Mid.PW_LANG_ES;
				break;
			}

		} else {
			return PW_LANG_NOT_FOUND;
		}
		// Returns the possibly updated langId, which is the previous value when no calling code
		// matched.
		return langId;
	}
}
