/*
 * Serves as the game's entry object and shared static state. startApp creates a Handler and, on
 * its first call only, starts a thread. That thread's run loads the stored profile and high
 * scores, settles the more-games flags, attaches MainCanvas through the Handler, and runs the
 * canvas until it returns; the activity is then finished. The profile lives in the private file
 * "ud" and the score list in "gd", each written with DataOutputStream and read back in the same
 * field order. Helpers build a '&'-separated query with an XTEA-encrypted id, convert hex, map key
 * codes to actions and pick a language from the id's calling-code prefix.
 */
package com.sollanex.lials.legend.z.playw.lils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.sollanex.lials.legend.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Classe principal da moticroJogo
 */
public class Mid implements Runnable {
	
	/**
	 * Name of the private app file holding the score list: a count byte followed by one int per
	 * score.
	 */
	public static final String GAMEDATA_RS = "gd";
	/**
	 * Name of the private app file holding the profile; saveUserDataRS and loadUserDataRS must
	 * agree on the order alias, password, first-run timestamp, language id.
	 */
	private static final String USERDATA_RS = "ud";
	/******************************************************************************
	 * Contantes Referentes ao zggw
	 *****************************************************************************/
	public static final String zgGW_op		= "5";
	

	/**
	 * Joins the more-games query fields; moreGamesZedUrl writes a separator even after an empty
	 * field, so each value keeps a fixed position.
	 */
	private static final char SEPARATOR = '&';

	/****************************************************************************/
	

	private static StringBuffer urlParams;

	
	
	public static final int PG_SERVICE_MIDLETINTERFACE2        			= 0;
	public static final int PG_SERVICE_GATEWAY            				= 1;
	
	private static final String CU_NONE = "NONE";

	private static final String MG_INFO_URL = "WWW.GAMES.EXAMPLE";

	/**
	 * xteakey para criptografia (valor de exemplo)
	 * **/
	static int[] xteaKey = { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };

	/**
	 * Lista de ID´s de Paizes
	 * **/
	public static final int INTCALLINGCODE_US = 1;
	/**
	 * These calling codes are matched in checkLang against the numeric first three characters of
	 * zedId.
	 */
	public static final int INTCALLINGCODE_IE = 353;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_DE = 49;

	/**
	 * Lista de Servicos Atualmente Usados.
	 * **/
	public static final String SERVICE_ID = "2";
	

	public final static short GAME_ID = 119;

	public final static int SCREEN_WIDTH = 320;
	public final static int SCREEN_HEIGHT = 480;

	/**
	 * numero de linhas no menu de bestscore de jogadores off-line
	 **/
	public final static int LOCAL_RECORDS_HOW_MANY = 3;
	public final static int LOCAL_RECORDS_LAST_DONE_IDX = 3;
	/**
	 * Shared stream field; each call to readString(ByteArrayInputStream) replaces it with a new
	 * wrapper.
	 */
	private static DataInputStream dataInput;



	/*************************************************************************************
	 * Variavel que determina qual URL usar para o mi-service respectivamente
	 *************************************************************************************/

	public static String pg_url;

	/**
	 * Variaveis String do zggw com seus respectivos operadores
	 * **/
	public static String zggwoperation;



	/************************************************************************************
	 * Match between language ID and text file name extension
	 ***********************************************************************************/

	public static final int PW_LANG_EN = 0; // must be interval 0,...,n
	/**
	 * Language ids double as indices into the per-language arrays below, so array order must
	 * follow these values.
	 */
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;

	public static final int PW_LANG_NOT_FOUND = -1;

	/**
	 * Result buffer of hexStringToByteArray; each call assigns a new array, so arrays already
	 * returned are not changed by later calls.
	 */
	private static byte[] hexBytes;

	private static byte[] bAux;



	public static short[] PW_LANG_IDS = { 0, 1, 2, 3, 4 };

	public static final String[] PW_LANG_TITLE_LANGUAGE = { "Language", "Langue", "Sprache", "Lingua", "Idioma" };

	public static final String[] PW_LANG_LANGUAGE = { "English", "Français", "Deutsch", "Italiano", "Español" };

	public static String[] PW_LANG_TEXTFILE_NAME_EXT = { "en", "fr", "de", "it", "es" };

	public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";

	// ========================================================

	public final static String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";

	public static boolean firstTime;

	/************************************************************************************
	 * profile access for save states
	 ************************************************************************************/
	public static String zedId = "";
	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";

	/************************************************************************************
	 * some general information interest for every service call
	 ************************************************************************************/
	public static String sourceId = "";
	public static String rapscode = "";
	public static String sourcecountry = "";
	/**
	 * Builds moreGames_url, then "?", then eight fields: operation, GAME_ID, encrypted id,
	 * rapscode, sourceId, sourcecountry, serviceid, optExtendedData. Skipped fields still get
	 * their separator, so with no id and the other fields empty the query reads <op>&119&&&&&&.
	 * urlParams is a shared static rebuilt on each call.
	 */
	public static String moreGamesZedUrl(String moreGames_url) {
		// create parameter String for mi-service
		
		urlParams = new StringBuffer();
		urlParams.append(Mid.zggwoperation);
		urlParams.append(Mid.SEPARATOR);
		urlParams.append(GAME_ID);
		urlParams.append(Mid.SEPARATOR);
		// The first three characters, the calling-code prefix that checkLang also parses, stay
		// readable. The rest must be even-length hex and is encrypted and re-hexed in uppercase.
		// E.g. "044" plus "0A0B" gives 2 bytes, padded to one 8-byte block, so 16 hex digits
		// follow "044". An id shorter than three characters throws here.
		if (Mid.zedId != null&& !Mid.zedId.equals("")){
			
			urlParams.append(Mid.zedId.substring(0, 3));
			
			urlParams.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(Mid.zedId.substring(3))), false));
		}
		urlParams.append(Mid.SEPARATOR);
		if(rapscode!=null)
			urlParams.append(rapscode);
		
		urlParams.append(Mid.SEPARATOR);
		if(sourceId!=null)		
			urlParams.append(sourceId);
		
		urlParams.append(Mid.SEPARATOR);
		if(sourcecountry!=null)
			urlParams.append(sourcecountry);
		
		urlParams.append(Mid.SEPARATOR);
		urlParams.append(Mid.serviceid);
		
		urlParams.append(Mid.SEPARATOR);
		if(Mid.optExtendedData!=null)
			urlParams.append(Mid.optExtendedData);
		
		String url = moreGames_url+ "?" + urlParams.toString();
		System.out.println(url);

		return url;
	}
	
	/******************************************************************************
	 * Variaveis usadas no zggw
	 *****************************************************************************/
	
	public static String optExtendedData = "";
	/**
	 * Computed by checkServices from gmgmode, gmgurl and enableMoreGames; when true, moreGames_url
	 * and mgInfoURL are built from gmgurl.
	 */
	public static boolean directMoreGamesRedirection = false;
	public static String mgInfoURL = "";
	public static String moreGames_url;
	
	public static String gmgmode ="";
	public static String gmgurl = "";
	public static String gmgtype = "";
	public static String serviceid = "";
	


	/**
	 * Stored in the profile file as a long; set to the current time whenever loading that file
	 * fails.
	 */
	public static long firstExecutionTimeStamp = 0;

	/************************************************************************************
	 * cu info
	 ************************************************************************************/
	public static String pw_cu;

	/************************************************************************************
	 * menu services table
	 ************************************************************************************/
	public static boolean enableRankings = false;
	public static boolean enableMoreGames = true;
	public static boolean dinamicMoreGames = true;
	public static boolean enableCheats = false;
	public static boolean enableSound;
	public static boolean sZedLogo = true; // on-off parameter for logo splash screen

	/************************************************************************************
	 * midlet info
	 ************************************************************************************/
	public static String midletVersion;

	/************************************************************************************
	 * language info
	 ***********************************************************************************/

	public static int langId = PW_LANG_NOT_FOUND;

	public static String pg_cheat = null;

	/**
	 * Constante delta do XTEA
	 * **/
	static final int XTEA_DELTA = 0x9e3779b9;

	/**
	 * Classe referente aos CallBacks para o midlet
	 * **/
	public static Mid midlet;
	public static Thread gameThread;
	public static MainCanvas canvas;


	public static boolean running = true;
	
	/**
	 * Vector of Integer scores; must be non-null before saveRecordsRS, and its size is written as
	 * a single byte.
	 */
	public static Vector localRecords;

	public static LntView   lntView  = null;
//---------------------------------------------------------------------------------------------  
	public void startApp() {
		
		// A failure creating LntView is ignored and leaves lntView null.
		try {
			if (lntView == null) {
				lntView = new LntView();
			}
		} catch (Exception ex) {
		}
		// new Handler() binds to the calling thread's Looper, so startApp must run on a thread
		// that has one. A repeated startApp only replaces the handler, because the midlet check
		// below starts the game thread once.
		myHandler = new Handler();
		// inicia o jogo
		if (midlet == null){
		try {
			MainCanvas.running = false;
			midlet = this;

			gameThread = new Thread(this);
			gameThread.start();

		} catch (Exception ex) {
			}
		}
	}

	/**
	 * Created by startApp. run posts the view setup through it, so setContentView runs on that
	 * handler's thread rather than on the game thread.
	 */
	Handler myHandler;
//---------------------------------------------------------------------------------------------  
	protected void destroyApp(boolean arg0) {
	}
//---------------------------------------------------------------------------------------------  
	protected void exit() {
		// Reached after the game loop in run ends or throws; it reports RESULT_OK to the
		// activity's caller and closes it, logging any failure instead of propagating it.
		try {
			MidLials.midLials.setResult(Activity.RESULT_OK);
			MidLials.midLials.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**************************************************************************************************************
	 * * *	* * 	* * *		FUNCOES DE PAUSA E RETORNO DEPOIS DESTA JÁ FOI PAUSADA	* * * * * * * * * * * *
	 **************************************************************************************************************/
	public void pauseApp() {
		
		// Does nothing until run has created the canvas.
		if(canvas!=null)
		canvas.hideNotify();
	}


	/**
	 * Runs on gameThread. checkServices comes first, so the profile, scores, more-games flags and
	 * trimmed menu table are set before the canvas is built. Views may only be attached on the UI
	 * thread, so attaching is posted through myHandler while canvas.run continues here. Any
	 * exception is logged and still ends in exit.
	 */
	@Override
	public void run() {
		try {
			/* Verifica se o servico de midflets Interface esta ativado */
			checkServices();

			/* Inicializa o canvas */
			if (canvas == null) {
				canvas = new MainCanvas(MidLials.context, MidLials.midLials);
				
				myHandler.post(new Runnable()  {
					@Override
					public void run() {
						// When a banner container exists, the canvas goes inside it and the banner
						// becomes the content view; otherwise the canvas is shown alone.
						if (MidLials.banner!=null){
							MidLials.banner.addView(canvas);
							MidLials.midLials.setContentView(MidLials.banner);
						}
						else
							MidLials.midLials.setContentView(canvas);
					}
				});
			}
			canvas.run();
			exit();
		} catch (Exception ex) {
			Log.d("midlog", "Exp in run--->"+ex.toString());
			exit();
		}
	}	
	
	
	/**************************************************************************************************************
	 * * *	* * 	* * * * 			FUNCOES DE ACESSO AO RECORDSTORE			* * * * * * * * * * * * * * 
	 **************************************************************************************************************/

	public static void saveUserDataRS(){
		// Writes alias and password as length-prefixed strings, then an 8-byte long and a 4-byte
		// int. openFileOutput in MODE_PRIVATE replaces earlier contents; errors are only logged.
		ByteArrayOutputStream baos;
		try {
			baos = new ByteArrayOutputStream();
			
			DataOutputStream dos = new DataOutputStream(baos); // DataOutputStream
			
			dos.write(saveString(alias));
			dos.write(saveString(password));
			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);
			dos.close();
			byte[] dataByteArray = baos.toByteArray();
			
			FileOutputStream file = MidLials.context.openFileOutput(USERDATA_RS, Context.MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
			baos.close();
			
		} catch (Exception e) {
			Log.d("midlog","Exeption in saveUserDataRS"+  e.toString());
		}
	}
	
	/**
	 * Reads fields in the order saveUserDataRS wrote them. A missing or short file makes a read
	 * throw, and the catch resets the profile to defaults, stamps the current time and writes a
	 * fresh file. zedId is not in the file and is cleared only on that path.
	 */
	public static void loadUserDataRS(){
		try {
			FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);
			DataInputStream dis = new DataInputStream(file);
			if (dis!=null){
				
				alias = readString(dis);
				password = readString(dis);
				firstExecutionTimeStamp = dis.readLong();
				langId = dis.readInt();

			}else{
				zedId = "";
				alias = "";
				password = "";
				firstExecutionTimeStamp = System.currentTimeMillis();
				langId = PW_LANG_NOT_FOUND;
				saveUserDataRS();
			}
			
		}catch (Exception e) {
			Log.d("midlog","Exeption in loadUserDataRS"+  e.toString());
			zedId = "";
			alias = "";
			password = "";
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = PW_LANG_NOT_FOUND;
			saveUserDataRS();
		}
	}
	
	public static void saveRecordsRS(){
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			DataOutputStream dos = new DataOutputStream(baos); // DataOutputStream
			
			// The count goes first as one byte so the loader knows how many ints follow. E.g.
			// scores 120 and 80 give 02, then 00 00 00 78, then 00 00 00 50, since
			// DataOutputStream is big-endian.
			byte records_to_save = (byte) (localRecords.size());
			dos.writeByte(records_to_save);
			for(int i=0;i < localRecords.size();i++){
				if (i < localRecords.size())
				dos.writeInt(((Integer)localRecords.elementAt(i)).intValue());
			}
			dos.close();
			
			byte[] dataByteArray = baos.toByteArray();
			
			FileOutputStream file = MidLials.context.openFileOutput(GAMEDATA_RS, Context.MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
			
			baos.close();
			
		} catch (Exception e) {
			Log.d("midlog","Exeption in saveRecordsRS"+  e.toString());
		}
	}
	
	/**
	 * Rebuilds localRecords from the count byte and that many ints. On any failure, such as no
	 * file yet, the list is emptied and saved, so the next load reads a zero count. hsTotalHeight
	 * is left unchanged on that path.
	 */
	public static void loadRecordsRS(){
		try {
			FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);
			DataInputStream dis = new DataInputStream(file);

			int i = 0;
			localRecords = new Vector<Object>();
			byte numRecords = dis.readByte();
			
			for (i = 0; i < numRecords; i++) {
				final int pts = dis.readInt();
				localRecords.addElement(new Integer(pts));
			}

			// Four or more records give a fixed 74; otherwise rows of 11 with gaps of 10 between
			// them. E.g. 3 records give 3*11 + 2*10 = 53, and 1 record gives 11.
			if (localRecords.size() >= 4) {
				MainCanvas.hsTotalHeight = 74;
			} else {
				MainCanvas.hsTotalHeight = (localRecords.size() * 11) + ((localRecords.size() - 1) * 10);
			}
		
		}catch (Exception e) {
			Log.d("midlog","Exeption in loadRecordsRS"+  e.toString());
			localRecords = new Vector<Object>();
			saveRecordsRS();
		}
	}

	/**************************************************************************************************************
	 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *** * * * * * * * * * * * * * * * * * * * * 
	 **************************************************************************************************************/

	/**
	 * Metodo usado para verificar todos os servicos chamado no inicio do servico
	 * **/
	public static void checkServices() {
		// The profile and scores load first so that langId is known before the language check
		// below.
		loadUserDataRS();
		loadRecordsRS();
		
		/*****************
		 * ZGGW
		 *****************/
		
		if(!gmgmode.equals("on") && !gmgmode.equals("ON") && !gmgmode.equals("On") || gmgurl=="" || !enableMoreGames)
			directMoreGamesRedirection = false;
		else
			directMoreGamesRedirection = true;
		// Direct redirection above needs gmgmode spelled on, ON or On, a gmgurl other than "", and
		// enableMoreGames. This block keeps enableMoreGames true only when redirection is direct
		// and gmgtype is wap (dynamic) or static. With the default empty gmg fields it turns
		// false. The menu fix and language check are skipped when enableMoreGames was already
		// false on entry.
		if (enableMoreGames) {
			if(directMoreGamesRedirection){
				enableMoreGames = true;
				
				if (gmgtype.equals("wap") && gmgtype != null){
					dinamicMoreGames = true;
				}
				else if(gmgtype.equals("static") && gmgtype != null){
					dinamicMoreGames = false;
				}
				else{
					enableMoreGames = false;
					dinamicMoreGames = false;
				}
				
			}
			else{
				enableMoreGames = false;
				dinamicMoreGames = false;
			}
			
			if (directMoreGamesRedirection == true) {
				moreGames_url = "http://"+gmgurl;
				mgInfoURL = "http://"+gmgurl;
			} 
			// Runs after enableMoreGames has its final value, since that flag decides whether the
			// more-games entry is dropped from the main menu.
			correctMainMenuOptions();
			// A language is derived from the id only when none was stored, and it is saved only if
			// checkLang returns a found id.
			if (langId == Mid.PW_LANG_NOT_FOUND) {
				if (Mid.checkLang() != Mid.PW_LANG_NOT_FOUND) {
					saveUserDataRS();
				}
			}
		}
	}
	
	//*************************************************************************/
	//                     FUNCOES AUXILIARES   
	//*************************************************************************/


	
	public static byte[] hexStringToByteArray(String hexString) {
		// Create a new byte array the length of the number of passed in hex
		// pairs
		hexBytes = new byte[hexString.length() / 2];
		// Loop through passed in hex pairs.
		for (int i = 0; i < hexBytes.length; i++) {
			// The index into the hex string is twice the current index into the
			// byte array
			int stringIndex = i * 2;
			// The value at the current byte in the byte array is parsed from
			// the hex code at the string index
			int v = Integer.parseInt(hexString.substring(stringIndex,stringIndex + 2), 16);
			// The cast narrows 0..255 to -128..127, e.g. "FF" parses to 255 and stores -1. An odd
			// trailing character is dropped because the length is halved by integer division, so
			// "0A1" yields one byte. Non-hex characters throw NumberFormatException.
			hexBytes[i] = (byte) v;
		}
		// Return the resultant byte array
		return hexBytes;
	}
	
	public static void deleteRecordStore(String RecordStoreName) {
	}

	public static void store(String recordStoreName, ByteArrayOutputStream baos) {
		// Delegates to the byte-array overload, which encrypts and writes the data, then closes
		// the caller's stream.
		store(recordStoreName, baos.toByteArray());

		try {
			baos.close();
		} catch (Exception e) {
		}
		;
	}

	public static void store(String recordStoreName, byte[] data) {
		try {

			// The file receives the data encrypted and zero-padded to a multiple of 8 bytes, with
			// no length stored, so readers get the padded length back. Failures are silently
			// dropped. The 12-byte argument only sets the buffer's starting capacity; it grows as
			// needed.
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(4 + 2 * 4);
			DataOutputStream datOut = new DataOutputStream(bstream);
			byte[] encrypted = xteaEncrypt(data);
			datOut.write(encrypted);
			datOut.close();
			bstream.close();
			byte[] dataByteArray = bstream.toByteArray();
			
			
			
			FileOutputStream file = MidLials.context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();
			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the raw file bytes without decrypting them, or null when the file cannot be opened.
	 */
	public static DataInputStream load(String recordStoreName) {
		DataInputStream stream;
		try {			
			
			
			// the caller reads from and closes the returned stream
			FileInputStream file = MidLials.context.openFileInput(recordStoreName);
			stream = new DataInputStream(file);
			
			

		} catch (Exception e) {
			Log.d("midlog", "Exp in load 111--->"+e.toString());
			return null;
		}

		return stream;
	}
	/**
	 * Wraps the array stream, reads one length-prefixed string and closes the wrapper; the inner
	 * readString already turns read failures into an empty string.
	 */
	public static String readString(ByteArrayInputStream bais) {
		String aux = null;

		try {
			dataInput = new DataInputStream(bais);

			aux = readString(dataInput);
			dataInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aux;
	}
	public static String readString(DataInputStream dis) {
		int i = 0;

		String s = "";
		
		try {
			// The length prefix is one signed byte, and zero or below yields an empty string. The
			// string is built only after all bytes are read, so a truncated stream returns ""
			// rather than a partial value. Bytes decode with the platform default charset, e.g. 03
			// 41 42 43 gives "ABC".
			byte lenght = dis.readByte();
			i = lenght;
			
			if(i>0){

			byte[] bytes = new byte[i];
			int ch;
			for ( i = 0; i < lenght ; i++) {
				ch = dis.readByte();
				bytes[i] = (byte)ch;
			}
			s = new String(bytes);}
			else
				s="";
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Produces the format readString expects: one length byte, then the UTF-8 bytes, or the
	 * default-charset bytes if UTF-8 encoding fails. Null is saved as empty, giving {0}; "ABC"
	 * gives {3, 65, 66, 67}.
	 */
	public static byte[] saveString(String str) {
		if (str == null)
			str = "";
		byte[] tmp = null;
		try {
			tmp = str.getBytes("UTF-8");
		} catch (Exception ex) {
			tmp = str.getBytes();
		}
		byte[] bs = new byte[tmp.length + 1];
		byte[] out = new byte[tmp.length + 1];
		out[0] = (byte) tmp.length;
		for (int i = 0; i < tmp.length; i++) {
			out[i + 1] = tmp[i];
		}
		return out;
	}
	
	//*************************************************************************/
	//                     FUNC]ES NECESSARIAS AO XTEA 
	//*************************************************************************/

	static final byte[] xteaEncrypt(final byte[] in) {
		// Pads the input with zeros to a multiple of 8 bytes and encrypts each 8-byte block on its
		// own with the same key. E.g. 10 input bytes make npt 2 and a 16-byte result whose second
		// block came from 2 data bytes and 6 zeros. Empty input gives an empty array.
		int index = 0;
		int npt = in.length / 8;
		int r = in.length % 8;
		if (r > 0)
			npt++;
		final byte[] so = new byte[npt * 8];
		final byte[] op = new byte[so.length];
		System.arraycopy(in, 0, so, 0, in.length);
		for (index = 0; index < npt; index++)
			System.arraycopy(engineCrypt(so, index * 8, false), 0, op, index * 8, 8);
		return op;
	}
	
	/**
	 * Reads the 8 bytes at offset as two little-endian ints; the top byte needs no mask because
	 * shifting by 24 pushes any sign bits out. Runs 32 rounds. Since + binds tighter than ^ in
	 * Java, each step computes ((n<<4 ^ n>>5) + n) ^ (sum + key word). The key word is chosen by
	 * the low two bits of sum or of sum>>11.
	 */
	static final byte[] engineCrypt(final byte[] source, final int offset, final boolean decrypt) {
		int pos_ = offset;
		int triplet = 32;
		int n1 = source[pos_++] & 0xFF | (source[pos_++] & 0xFF) << 8 | (source[pos_++] & 0xFF) << 16 | source[pos_++] << 24;
		int n2 = source[pos_++] & 0xFF | (source[pos_++] & 0xFF) << 8 | (source[pos_++] & 0xFF) << 16 | source[pos_++] << 24;
		if (decrypt) {
			// This start value equals 32 times XTEA_DELTA truncated to 32 bits, the sum the
			// encrypt loop ends with, so decryption undoes the rounds in reverse order.
			int sum = 0xC6EF3720;
			while (triplet-- > 0) {
				n2 -= (n1 << 4 ^ n1 >> 5) + n1 ^ sum + xteaKey[(sum >> 11) & 3];
				sum -= XTEA_DELTA;
				n1 -= (n2 << 4 ^ n2 >> 5) + n2 ^ sum + xteaKey[sum & 3];
			}
		} else {
			int sum = 0;
			while (triplet-- > 0) {
				n1 += (n2 << 4 ^ n2 >> 5) + n2 ^ sum + xteaKey[sum & 3];
				sum += XTEA_DELTA;
				n2 += (n1 << 4 ^ n1 >> 5) + n1 ^ sum + xteaKey[(sum >> 11) & 3];
			}
		}
		// Writes the two words back little-endian, mirroring the read order, so decrypting an
		// encrypted block restores its original bytes.
		final byte[] buf = new byte[8];
		pos_ = 0;
		buf[pos_++] = (byte) n1;
		buf[pos_++] = (byte) (n1 >>> 8);
		buf[pos_++] = (byte) (n1 >>> 16);
		buf[pos_++] = (byte) (n1 >>> 24);
		buf[pos_++] = (byte) n2;
		buf[pos_++] = (byte) (n2 >>> 8);
		buf[pos_++] = (byte) (n2 >>> 16);
		buf[pos_++] = (byte) (n2 >>> 24);
		return buf;
	}

	/**
	 * Decrypts whole 8-byte blocks only and removes no padding; trailing bytes past a multiple of
	 * 8 stay zero in the output. E.g. 12 input bytes give one decrypted block followed by 4 zeros.
	 */
	public static byte[] xteaDecrypt(final byte[] in) {
		int index = 0;
		int npt = in.length / 8;
		final byte[] op = new byte[in.length];
		for (index = 0; index < npt; index++)
			System.arraycopy(engineCrypt(in, index * 8, true), 0, op, index * 8, 8);
		return op;
	}
	
	/**
	 * Shared builder replaced on each byteArrayToHexString call.
	 */
	static StringBuffer hexBuilder;

	/**
	 * Emits two hex digits per byte, zero-padded below 16, and uppercases at the end. With
	 * insertBlankSpace a space follows every byte, the last included, e.g. {0x0A, (byte)0xFF}
	 * gives "0A FF ".
	 */
	static final String byteArrayToHexString(final byte[] in, final boolean insertBlankSpace) {
		hexBuilder = new StringBuffer(in.length << 1);
		for (int i = 0; i < in.length; i++) {
			int value = (in[i] & 0xFF);
			if (value < 16)
				hexBuilder.append('0');
			hexBuilder.append(Integer.toHexString(value));
			if (insertBlankSpace)
				hexBuilder.append(' ');
		}
		return hexBuilder.toString().toUpperCase();
	}
	
	//*****************************************************************
	//				Inicia o teclado do APARELHO ANDROID
	//*****************************************************************
	
	 public static char getActionByKeycode( int keyCode ) {
    	// Returns an action number cast to char, not a printable character. Every unlisted key
    	// code falls to 8, and -16 and -8 share 9; e.g. KEYCODE_DPAD_UP returns (char)5.
    	int key;
    	
    	switch ( keyCode ) {    	
    	case -7: key = 1; break;
    	case -6: key = 0; break;
        case KeyEvent.KEYCODE_DPAD_CENTER:			key = 2; break;
        case KeyEvent.KEYCODE_DPAD_UP:				key = 5; break;
        case KeyEvent.KEYCODE_DPAD_DOWN:			key = 6; break;
        case KeyEvent.KEYCODE_DPAD_LEFT:			key = 3; break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:			key = 4; break;
        
    	case -16:
    	case -8: key = 9; break;
    		
        
		default:									key = 8;
        }
    	
    	return (char)key;
    } // end of getActionByKeycode method definition
        //************************************************************************* 

    	
    	//*****************************************************************
    		//							INTERNACIONALIZACAO
    		//*****************************************************************
    		public static int checkLang(){
    		// Parses the first three characters of zedId as a decimal calling code, e.g. "353"
    		// selects English and "033" gives 33, French. An unmatched code leaves langId as it
    		// was and returns it. A null or empty id returns PW_LANG_NOT_FOUND without touching
    		// langId. A non-numeric prefix throws NumberFormatException to the caller.
    		int countryCode;
    			if(Mid.zedId!=null&&Mid.zedId.length()!=0){
    				countryCode =  Integer.parseInt(Mid.zedId.substring(0,3));
    				switch (countryCode) {
    				// Ingles
    				case Mid.INTCALLINGCODE_UK:
    				case Mid.INTCALLINGCODE_US:
    				case Mid.INTCALLINGCODE_IE:
    				case Mid.INTCALLINGCODE_ZA:
    					Mid.langId = PW_LANG_EN;
    					break;
    					//Frances
    				case Mid.INTCALLINGCODE_FR:
    					Mid.langId = PW_LANG_FR;
    					break;
    					// Espanhol
    				
    				case Mid.INTCALLINGCODE_ES:
    					Mid.langId = PW_LANG_ES;
    					break;
    					//italiano
    				case Mid.INTCALLINGCODE_IT:
    					Mid.langId = PW_LANG_IT;
    					break;
    					//Alemao
    				case Mid.INTCALLINGCODE_DE:
    					Mid.langId = PW_LANG_DE;
    					break;
    				default:
    					break;
    				}
    				return langId;
    			}
    			return PW_LANG_NOT_FOUND;
    		}
    		//*****************************************************************
    		
    		public static void correctMainMenuOptions() {
    			// Rebuilds menu row 0. With more games disabled, entries equal to 11 are skipped
    			// and the new row is one shorter, so the row must hold exactly one 11; e.g. {1,
    			// 11, 2} becomes {1, 2}. With more games enabled the row is copied unchanged.
    			short[] aux = new short[MainCanvas.MENUS_OPTIONS[0].length
    					- (enableMoreGames ? 0 : 1)];

    			for (int idx = 0, auxIdx = 0; idx < MainCanvas.MENUS_OPTIONS[0].length; idx++) {
    				if (!enableMoreGames && MainCanvas.MENUS_OPTIONS[0][idx] == 11) {
    					continue;
    				}
    				aux[auxIdx++] = MainCanvas.MENUS_OPTIONS[0][idx];
    			}

    			MainCanvas.MENUS_OPTIONS[0] = aux;
    		}
}
