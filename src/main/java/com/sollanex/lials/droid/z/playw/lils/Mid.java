/*
 * Runs the app's startup and persistence. startApp creates a Handler on the calling thread and
 * starts one game thread. That thread's run loads saved user data and scores through
 * checkServices, builds MainCanvas, posts its attachment to the screen through the Handler, runs
 * the canvas loop and then finishes the activity. The static fields are shared with MainCanvas and
 * MidLials. Every file method goes through MidLials.context, so that context must exist before
 * checkServices runs. XTEA and hex helpers encrypt the payloads written by store and the id placed
 * in the more-games query.
 */
package com.sollanex.lials.droid.z.playw.lils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid implements Runnable{

	
	//misc variables
	public static final int SCREEN_WIDTH = 854; // valor fixo para o Android
	public static final int SCREEN_HEIGHT = 480; // valor fixo para o Android
	
	/**
	 * Number of local score slots, so LOCAL_RECORDS_LAST_DONE_IDX equals 3 and sits one past the
	 * last slot index.
	 */
	public static final int LOCAL_RECORDS_HOW_MANY = 3;
	public static final int LOCAL_RECORDS_LAST_DONE_IDX = LOCAL_RECORDS_HOW_MANY;
	public static final short GAME_ID = 119;
	public static final String SERVICE_ID = "2";
	public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
	public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";
	public static String pg_url;
	// Display interface
	public static MainCanvas canvas;
	/**
	 * Replaced with a fresh buffer on each moreGamesZedUrl call.
	 */
	private static StringBuffer queryBuffer;

	
	public static boolean running = true;
	public static String zedId = ""; 
	public static String alias = "";
	public static String aliasToBeCreated = ""; //recuerdos para recordStore
	public static String password = ""; 
	public static String sourceId = ""; 
	public static String rapscode = "";
	public static String sourcecountry = "";
	public static String mgInfoURL = "";
	public static String optExtendedData = "";

	
	/**
	 * Set by checkServices: true only when gmgmode is "on", "ON" or "On", gmgurl is non-empty and
	 * enableMoreGames is true.
	 */
	public static boolean directMoreGamesRedirection = false;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static String gmgtype = ""; //wap = dinâmico; static = estático
	public static String serviceid = "";
	/**
	 * Persisted with the user data, and reset to the current time whenever that data cannot be
	 * loaded.
	 */
	public static long firstExecutionTimeStamp = 0L;
	
	public static String pw_cu;
	
	public static boolean enableSound;
	public static boolean firstTime;
	public static boolean enableRankings = false;
	public static boolean enableMoreGames = true;
	public static boolean dinamicMoreGames = true;
	public static boolean enableCheats = false;
	public static boolean sZedLogo = true;	
	//tecla de activação do cheat!
	public static String pg_cheat = null;

	private static final String MG_INFO_URL = "WWW.PORTAL.EXAMPLE";
	public static final String zgGW_op = "5";
	public static String zggwoperation;
	
	public static String midletVersion;
	/**
	 * Created in startApp and used by run to reach the thread that created it.
	 */
	Handler myHandler;
	
	public void startApp()
    {
		
        try
        {
        	// Built only once; a failure here is swallowed and lntView stays null.
        	if(lntView == null){
        		lntView = new LntView();
        	}
        }
        catch (Exception e1)
        {
        }
        // Handler() binds to the calling thread's Looper, and run posts the view setup through it,
        // so startApp has to be called on the UI thread.
        myHandler = new Handler();
		// Only the first call starts the game thread; later calls (for example on resume) only
		// replace the Handler.
		if (midlet == null)
        {
        	try {
        		 MainCanvas.running = false;
        		 
                midlet = this;
                gameThread = new Thread(this);
                gameThread.start();

            } catch (Exception e) {  }
        }
    }

    
    
    protected void destroyApp(boolean unconditional)
    { }

    protected void exit()
    {
    	try {
    		MidLials.midLials.setResult(Activity.RESULT_OK);
    		MidLials.midLials.finish();
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	} 
    }

    /**
     * Before the canvas exists there is nothing to notify.
     */
    public void pauseApp() {
      if(canvas!=null)
    	  canvas.hideNotify();
	  
    }
    
    @Override
    public void run()
    {
    	// checkServices runs first so the scores and menu options are ready before MainCanvas is
    	// built.
    	try {
    		checkServices();

    		if(canvas == null){
    			canvas = new MainCanvas(MidLials.context, MidLials.midLials);
    			// Attaching a view has to happen on the UI thread, so it goes through the Handler;
    			// when a banner container exists, the canvas is placed inside it.
    			myHandler.post(new Runnable() {
    				public void run() {
    					if(MidLials.banner != null){
    						try{
    							MidLials.banner.addView(canvas);
    							MidLials.midLials.setContentView(MidLials.banner);
    						}
    						catch (Exception e) {
    							e.printStackTrace();
    						} 
    					}else{
    						MidLials.midLials.setContentView(canvas);
    					}
    				}
    			});

    			
    		}

    		// Blocks this game thread for the whole game loop. Nothing waits for the posted
    		// attachment, so the loop may begin before the canvas is shown. Both a normal return
    		// and any exception end in exit.
    		canvas.run();
    		

    		
    		exit();
    	} catch (Exception e) {
    		exit();
    	}

    }

    
    /**
     * Four 32-bit key words; engineCrypt picks among them with sum & 3 and (sum >> 11) & 3.
     */
    static int[] xteaKey = new int[] {0x00000000, 0x00000000, 0x00000000, 0x00000000}; // placeholder key
	/**
	 * Added to sum once per cycle; after 32 cycles sum equals delta * 32, wrapped in int
	 * arithmetic, which is the value decryption starts from.
	 */
	static final int XTEA_DELTA = 0x9e3779b9;
	
    public Mid()
    { }
   
    public static Thread gameThread;
    
    // Pointer to to this midlet
    public static Mid midlet;
    /**
     * Names of private app files passed to openFileOutput and openFileInput.
     */
    private static final String USERDATA_RS = "ud";
    public static final String GAMEDATA_RS = "gd";
	
	//languages management
	public static final int PW_LANG_NOT_FOUND = -1;
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;
	/**
	 * These arrays are parallel and indexed by language id, so id 2 gives "Sprache", "Deutsch" and
	 * the suffix "de".
	 */
	public static short PW_LANG_IDS[] = new short[] { PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES };
	public static final String PW_LANG_TITLE_LANGUAGE[] = new String[] {"Language", "Langue", "Sprache", "Lingua", "Idioma"};
	public static final String PW_LANG_LANGUAGE[] = new String[] { "English", "Français", "Deutsch", "Italiano", "Español" };
	public static String PW_LANG_TEXTFILE_NAME_EXT[] = { "en", "fr", "de", "it", "es" };
	
	/**
	 * -1 equals PW_LANG_NOT_FOUND; checkServices calls checkLang only while langId still holds
	 * that value.
	 */
	public static int langId = -1;

	
	// international calling codes
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_IE = 353;

	
	
	/**
	 * Holds Integer scores; written by saveRecordsRS and rebuilt by loadRecordsRS.
	 */
	public static Vector localRecords;

	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
	public static final int PG_SERVICE_GATEWAY = 1;
	/**
	 * hexStringToByteArray gives hexBuffer a new array on each call, so arrays it returned earlier
	 * are not overwritten.
	 */
	private static byte[] hexBuffer;
	private static byte[] auxBuffer;
	static StringBuffer hexBuilder;
	private static DataInputStream bufferStream;
	
	private static final String CU_NONE = "NONE";
	private static final char SEPARATOR = '&';
	
    public static void saveUserDataRS()
    {
        try
        {
        	// Layout: length-prefixed alias, length-prefixed password, an 8-byte timestamp, then a
        	// 4-byte langId. loadUserDataRS must read in this same order. zedId is not written.
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		DataOutputStream dos = new DataOutputStream(baos);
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
			Log.d("appdev", "Exeption in saveUserDataRS" + e.toString());
		}
    }
    
   
    public static void loadUserDataRS()
    {
        try
        {
			// On first launch the file is missing, so openFileInput throws and the catch below
			// writes defaults.
			FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);
			
			DataInputStream dis = new DataInputStream(file);
			
			
			if (dis != null)
			{
				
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
			Log.d("appdev", "Exeption in loadUserDataRS" + e.toString());
			zedId = "";
			alias = "";
			password = "";
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = PW_LANG_NOT_FOUND;
			saveUserDataRS();
		}
    }
    
    public static void saveRecordsRS()
    {
        try
        {
        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		DataOutputStream dos = new DataOutputStream(baos);
    		// The count takes one byte; loadRecordsRS reads it back with readByte before reading
    		// that many ints.
    		dos.writeByte(localRecords.size());
    		for (int i = 0; i < localRecords.size(); i++)
    		{
    			if (i < localRecords.size()) 
    			{ 
    				dos.writeInt(((Integer)localRecords.elementAt(i)).intValue()); 
    			}
    		}
    		dos.close();
    		byte[] dataByteArray = baos.toByteArray();
    		
            FileOutputStream file = MidLials.context.openFileOutput(GAMEDATA_RS, Context.MODE_PRIVATE);
            file.write(dataByteArray);
    		file.close();
    		baos.close();
        }
        catch (Exception e) { Log.d("appdev", "Exeption in saveRecordsRS" + e.toString()); }
    }

    public static void loadRecordsRS()
    {
        try
        {
			FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);
        	DataInputStream dis = new DataInputStream(file);
            // Replaced before reading, so entries from an earlier load never carry over.
            localRecords = new Vector();
            int numRecords = dis.readByte();
            for (int i = 0; i < numRecords; i++)
            {
            	int pts = dis.readInt();
            	localRecords.addElement(new Integer(pts));
            }

            // Height grows by 32 per entry plus 10 per gap: 3 entries give 3*32 + 2*10 = 116, and
            // 0 entries give -10. Four or more are fixed at 158.
            if (localRecords.size() >= 4)
            {
            	MainCanvas.hsTotalHeight = 158;
            }
            else
            {
            	MainCanvas.hsTotalHeight = localRecords.size() * 32 + (localRecords.size() - 1) * 10;
            }
        }
        catch (Exception e) { 
			Log.d("appdev", "Exeption in loadRecordsRS" + e.toString());
			// Writes a file holding only a zero count, so the next load finds it.
			localRecords = new Vector();
			saveRecordsRS(); //Guardamos la primera entrada de datos.
        }
    }
    
    public static void checkServices()
    {
		//Load the user data
		loadUserDataRS();
		loadRecordsRS();//Loading local Recor Store
		
    	
    	// parse more games menu 
    	if ((gmgmode.equals("on") || gmgmode.equals("ON") || gmgmode.equals("On")) && !"".equals(gmgurl) && enableMoreGames)
    	{
    		directMoreGamesRedirection = true;
    	}
    	else
    	{
    		directMoreGamesRedirection = false;
    	}
    	
    	// When enableMoreGames is false on entry, neither the menu correction nor language
    	// detection runs.
    	if (enableMoreGames)
    	{
    		if (directMoreGamesRedirection == true) {
        		enableMoreGames = true;
        		
        		// só aqui é que eu tenho valores válidos
        		if (gmgtype.equals("wap") && gmgtype != null) {
            		dinamicMoreGames = true;
        		} else if (gmgtype.equals("static") && gmgtype != null) {
        			dinamicMoreGames = false;
        		} else {
        			enableMoreGames = false;
        			dinamicMoreGames = false;
        		}
        	} else {
        		enableMoreGames = false;
        		dinamicMoreGames = false;
        	}
    		if (directMoreGamesRedirection) {
    			moreGames_url = "http://" + gmgurl;
    			mgInfoURL = "http://" + gmgurl;
    		}
        	// Removes the more-games entry from the main menu when the block above turned it off.
        	correctMainMenuOptions();

			if (langId == -1) {
				int checkLang = checkLang();
				// The file is rewritten only when a language was detected.
				if (checkLang != Mid.PW_LANG_NOT_FOUND) {
					saveUserDataRS();
				}
			}

			

    		
    		
    	}
    }
    
    public static String moreGames_url;

	
    public static String moreGamesZedUrl(String mgServerUrl)
	{
    	// The query has eight '&'-separated fields in fixed order. Fields guarded against null
    	// still get their separator, so a field's position never shifts.
    	queryBuffer = new StringBuffer();

    	queryBuffer.append(zggwoperation);
    	queryBuffer.append(SEPARATOR);
    	queryBuffer.append(Mid.GAME_ID);
    	queryBuffer.append(SEPARATOR);
    	if (zedId != null)
    	{
    		if(!zedId.equals("")){
    			// country prefix in clear, rest of the id encrypted
    			queryBuffer.append(zedId.substring(0, 3));
    			queryBuffer.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
    		}
    	}
    	queryBuffer.append(SEPARATOR);
    	if (rapscode != null) { queryBuffer.append(rapscode); }
    	queryBuffer.append(SEPARATOR);
    	if (sourceId != null) { queryBuffer.append(sourceId); }
    	queryBuffer.append(SEPARATOR);
    	if (sourcecountry != null) { queryBuffer.append(sourcecountry); }
    	queryBuffer.append(SEPARATOR);
    	queryBuffer.append(serviceid);
    	queryBuffer.append(SEPARATOR);
    	if (optExtendedData != null) { queryBuffer.append(optExtendedData); }
    	
    	String url = mgServerUrl + "?" + queryBuffer.toString();
    	
    	System.out.println(url);
    	
    	return url;    	
    	
	}
    
    public static byte[] hexStringToByteArray(String s) {
        // Two characters make one byte, so "0AFF" gives {0x0A, -1}. An odd trailing character is
        // ignored, and a non-hex pair throws NumberFormatException.
        hexBuffer = new byte[s.length() / 2];
        for (int i = 0; i < hexBuffer.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            hexBuffer[i] = (byte) v;
        }
        return  hexBuffer;
    }

    /**
     * Corrige opção de more games no array de menu principal.
     */
    public static void correctMainMenuOptions()
    {
    	// Option id 11 is the entry dropped from MENUS_OPTIONS[0] when more games is off.
    	int MGMenuId = 11;
    	
    	// Sized one shorter when more games is off, which assumes id 11 appears exactly once in
    	// the array.
    	short[] MainMenuOptions = new short[((enableMoreGames) ? (MainCanvas.MENUS_OPTIONS[0].length) : (MainCanvas.MENUS_OPTIONS[0].length - 1))];
    	int j = 0;
    	for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i++)
    	{
    		if (enableMoreGames || MainCanvas.MENUS_OPTIONS[0][i] != MGMenuId)
    		{
    			MainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
    			j++;
    		}
    	}
    	MainCanvas.MENUS_OPTIONS[0] = MainMenuOptions;

    }
    
    /**
     * Derives the language from the calling code prefix of zedId.
     */
	public static int checkLang() {
		
		// An empty or null id leaves langId untouched.
		if(zedId == null || zedId.length() == 0)
			return PW_LANG_NOT_FOUND;
		
		String nrActivacao = zedId.toString();
		
		// The code is zero-padded to three digits: "033…" parses to 33 (FR), "001…" to 1 (EN),
		// "353…" to 353 (EN). An id shorter than three characters, or with non-digits there,
		// throws to the caller.
		String codigoPais = nrActivacao.substring(0, 3);
		
		int pais = -1;
		
		if(codigoPais != null){
			
			pais= Integer.parseInt(codigoPais);
		
		switch(pais){
	    	// EN
	    	case INTCALLINGCODE_US: 
	    	case INTCALLINGCODE_UK:	
	    	case INTCALLINGCODE_ZA:
	    	case INTCALLINGCODE_IE:
	    		langId = PW_LANG_EN;
	    		break;
	    	// DE
	    	case INTCALLINGCODE_DE:
	    		langId = PW_LANG_DE;
	    		break;
	    	// IT
	    	case INTCALLINGCODE_IT:
	    		langId = PW_LANG_IT;
	    		break;
	    	// FR
	    	case INTCALLINGCODE_FR:
	    		langId = PW_LANG_FR;
	    		break;
	    	// ES
	    	case INTCALLINGCODE_ES:
	    		langId = PW_LANG_ES;
	    		break;
		 }
		}
		
		// When no case matches, langId keeps its previous value, which is -1 on the checkServices
		// path.
		return langId;
	}
    /* RecordStore wrapper
	 */
	
	public static void deleteRecordStore(String recordStoreName) {
		MidLials.context.deleteFile(recordStoreName);
	}
	
	public static void store(String recordStoreName, ByteArrayOutputStream baos) 
	{
		store(recordStoreName, baos.toByteArray());
		try {
			// The caller's stream is closed here after its bytes are stored.
			baos.close();
		} catch (Exception e) {			
		}
	}
	
	public static void store(String recordStoreName, byte[] data) {
		

		try
        {
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
    		DataOutputStream datOut = new DataOutputStream(bstream);
			// The whole payload is padded with zeros to a multiple of 8 and encrypted. No length
			// is stored, so a reader gets the padded size back.
			byte[] encrypted = xteaEncrypt(data);
			datOut.write(encrypted);
			datOut.close();
    		bstream.close();
    		
    		byte[] dataByteArray = bstream.toByteArray();
    		
    		// MODE_PRIVATE replaces any existing file of that name. Errors are swallowed.
    		FileOutputStream file = MidLials.context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
    		file.write(dataByteArray);
    		file.close();
        
        } catch (Exception e) {     	
        }
	}
	
	/**
	 * Used for get back the bytearrays
	 * @param recordStoreName
	 * @return DataInputStream, or null on error
	 */
	public static DataInputStream load(String recordStoreName) {
		FileInputStream file = null;
		DataInputStream bais = null;
		try {
			// Returns the raw file bytes, still encrypted if store wrote them. The caller decrypts
			// them with xteaDecrypt and closes the stream.
			file = MidLials.context.openFileInput(recordStoreName);
			bais = new DataInputStream(file);
		} catch (Exception e) {
			Log.d("appdev","Exp in load 111--->" + e.toString());
			bais = null;
		}

		return bais;
	}

	/**
	 * Used for read the String stored in a bytearray
	 * @param bais
	 * @return the string read, or null on error
	 */
	public static String readString(ByteArrayInputStream bais) {
		String aux = null;
		try {
			// Closing bufferStream also closes the wrapped bais.
			bufferStream = new DataInputStream(bais);
			aux = readString(bufferStream);
			bufferStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return aux;
	}
	
	public static String readString(DataInputStream dis) {
		String s = "";
		byte[] bAux;
		try {
			// One length byte, then that many bytes. A length of zero or less yields "", and a
			// failure part-way also yields "" with the stream left mid-record.
			byte lenght = dis.readByte();
			if (lenght > 0) {
				bAux = new byte[lenght];
				for(int i = 0; i < lenght; i++) {
					bAux[i] = dis.readByte();
				}
				return (new String(bAux));
			}
			s = "";
		}
		catch (Exception e) {
			s = "";
		}
		return s;
	}
	
	public static byte[] saveString(String str) {
		if (str == null) {
			str = "";
		}
		byte[] tmp, tmp1;
		try {
			// "ab" becomes {2, 'a', 'b'} and null becomes {0}. The length is cast to one byte, so
			// readString only reads back encodings of up to 127 bytes.
			tmp = str.getBytes("UTF-8");
		} catch (Exception e) {
			tmp = str.getBytes();
		}
		tmp1 = new byte[tmp.length + 1];
		tmp1[0] = (byte)tmp.length;
		for(int i = 0; i < tmp.length; i++) {
			tmp1[i + 1] = tmp[i];
		}
		return tmp1;
	}
	
	/** 
	 * Pads the input to a multiple of 8 (XTEA block) and encrypts it.
	 */
	static final byte[] xteaEncrypt(byte[] in)
	{
		byte[] auxBuff;
		byte[] outAux2;
		// A 5-byte input becomes one block with 3 zero pad bytes, 16 bytes stay two blocks, and an
		// empty input gives an empty result.
		int blockNumber = in.length / 8;
		int remainingBlocks = in.length % 8;
		
		
		if (remainingBlocks > 0)
		{
			blockNumber++;
		}

		auxBuff = new byte[blockNumber * 8];
		outAux2 = new byte[auxBuff.length];
		
		
		// The pad bytes beyond in.length stay zero from array creation.
		System.arraycopy(in, 0, auxBuff, 0, in.length);
		for (int index = 0; index < blockNumber; index++)
		{
			System.arraycopy(engineCrypt(auxBuff, index * 8, false), 0, outAux2, index * 8, 8);
		}

		return outAux2;
	}

	
	static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt)
	{
		// Reads two little-endian 32-bit words. offset is a local copy and source is never
		// written, and each call returns a new 8-byte block.
		int y = source[offset++] & 0xFF                  |
	    (source[offset++] & 0xFF) << 8   |
	    (source[offset++] & 0xFF) << 16  |
	     source[offset++]         << 24,               
	
	z = source[offset++] & 0xFF                  |
	    (source[offset++] & 0xFF) << 8   |
	    (source[offset++] & 0xFF) << 16  |
	     source[offset++]         << 24,               
	
	     delta  = XTEA_DELTA,
	     limit,
	     sum;

		if(!decrypt)
			for (sum = 0, limit = delta * 32; sum != limit; ) 
			{
		        y += (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];
		        sum += delta;
		        z += (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum >> 11 & 3];
			}
		else
			for (sum = delta * 32, limit = 0; sum != limit; ) 
			{
		        // Decryption undoes the encryption steps in reverse order: z before y, with sum
		        // counting down.
		        z -= (y << 4 ^ y >> 5) + y ^ sum + xteaKey[sum >> 11 & 3];
		        sum -= delta;
		        y -= (z << 4 ^ z >> 5) + z ^ sum + xteaKey[sum & 3];
			}

		byte[] result = new byte[8];
		int i = 0;
		
		result[i++] = (byte) (y);
		result[i++] = (byte) (y >>> 8);
		result[i++] = (byte) (y >>> 16);
		result[i++] = (byte) (y >>> 24);
		result[i++] = (byte) (z);
		result[i++] = (byte) (z >>> 8);
		result[i++] = (byte) (z >>> 16);
		result[i++] = (byte) (z >>> 24);
		
		return result;
	}
	public static byte[] xteaDecrypt(byte[] in)
	{
		byte[] out = new byte[in.length];
		// Trailing bytes past the last full block stay zero in out, and the zero padding added by
		// xteaEncrypt is not removed.
		int blockNumber = in.length / 8;

		for (int i = 0; i < blockNumber; i++)
		{
			System.arraycopy(engineCrypt(in, i * 8, true), 0, out, i * 8, 8);
		}
		return out;
	}

	final static String byteArrayToHexString(byte[] b, boolean withSpaces) {
		int i, v;
		// {0x0A, (byte)0xFF} gives "0AFF", or "0A FF " with spaces, including a trailing space.
		// Upper case is applied once at the end.
		hexBuilder = new StringBuffer(b.length * 2);
		for (i = 0; i < b.length; i++) {
			v = b[i] & 0xFF;
			if (v < 16) {
				hexBuilder.append('0');
			}
			hexBuilder.append(Integer.toHexString(v));
			if(withSpaces) {
				hexBuilder.append(' ');
			}
		}
		return hexBuilder.toString().toUpperCase();
	}

	/**
	 * Get the action code for the given device keyCode.
	 * @param keyCode
	 * @return action code
	 */
	public static char getActionByKeycode(int keyCode) {
		// Android d-pad codes 19 to 23 map to 5, 6, 3, 4 and 2; the negative codes map to 9, 1 and
		// 0; any other key gives 8.
		switch(keyCode) {
    		case -16:
    		case -8:
    			return 9;
    		case -7:
    			return 1;
    		case -6:
    			return 0;
    		case 19: // dpad up
    			return 5;
    		case 20: // dpad down
    			return 6;
    		case 21: // dpad left
    			return 3;
    		case 22: // dpad right
    			return 4;
    		case 23: // dpad center
    			return 2;
		}
		return 8;
	}
	
	/**
	 * Assigned once in startApp when still null.
	 */
	public static LntView lntView = null;
	
}
