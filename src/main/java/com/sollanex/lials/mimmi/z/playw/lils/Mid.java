/*
 * Serves as the Android-side launcher and global state holder for the game, with almost everything
 * kept in static fields. startApp binds a Handler to the calling thread and starts one worker
 * thread that runs run(). That thread first calls checkServices, which loads the user-data and
 * records files, decides the more-games flags, trims the main menu and derives the language. It
 * then builds MainCanvas, posts the content-view change through the Handler and runs the canvas
 * loop until it returns, after which the activity is finished. The remaining statics handle
 * length-prefixed strings, XTEA block encryption with hex conversion for the query string and
 * encrypted files, and key-code mapping.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid implements Runnable {

	/**
	 * Created once by run on the worker thread and shared by pauseApp and the other static
	 * callers; stays null until checkServices has finished.
	 */
	public static MainCanvas canvas;


	public static final String SERVICE_ID = "2";
	public static final short GAME_ID = 119;

	private final static String MG_INFO_URL = "WWW.GAMES.EXAMPLE";
		
	public static LntView lntView = null;

	public static boolean running = true;
	
	// PWVars
	public static String zedId = "";
	public static String alias = "";
	public static String aliasToBeCreated = "";
	public static String password = "";
	public static String sourceId = "";
	public static String rapscode = "";
	public static String sourcecountry = "";
	public static String mgInfoURL = "";

	public static String optExtendedData = ""; // opt
	
	public static boolean directMoreGamesRedirection = false;
	public static String gmgmode = "";
	public static String gmgurl = "";
	public static String gmgtype = "";

		
	public static String serviceid = "";
	
    public static boolean firstTime;
    /**
     * Saved in the user-data file; set to the current time whenever that file cannot be read back.
     */
    public static long firstExecutionTimeStamp = 0;    

    public static boolean enableRankings = false;
    public static boolean enableMoreGames = true;
        
    public static boolean dinamicMoreGames = true; // wap (dynamic) or static
        
    public static boolean enableCheats = false;
    public static boolean sZedLogo = true;
    public static String pg_cheat = null;
    	
	public static boolean enableSound;	
	
	/*
	 *  Value constants
	 */	
		
	// Money
	public static String pw_cu;
	
	public static final int INTCALLINGCODE_US = 1;
	public static final int INTCALLINGCODE_ZA = 27;
	public static final int INTCALLINGCODE_UK = 44;
	public static final int INTCALLINGCODE_FR = 33;
	public static final int INTCALLINGCODE_DE = 49;
	public static final int INTCALLINGCODE_IT = 39;
	public static final int INTCALLINGCODE_ES = 34;
	public static final int INTCALLINGCODE_IE = 353;
	
	// Services
	public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
	public static final int PG_SERVICE_GATEWAY = 1;
	
	// Langs
    public static final int PW_LANG_EN = 0;
    public static final int PW_LANG_FR = 1;
    public static final int PW_LANG_DE = 2;
    public static final int PW_LANG_IT = 3;
    public static final int PW_LANG_ES = 4;
    
	public static final int PW_LANG_NOT_FOUND = -1;
    
    /**
     * The index into the language arrays below matches these ids, so langId 0 to 4 selects the
     * same entry in each of them.
     */
    public static short PW_LANG_IDS[] = {PW_LANG_EN, PW_LANG_FR, PW_LANG_DE, PW_LANG_IT, PW_LANG_ES};
    
    // Paths
    public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
    public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";
    	    
    /* RecordStore */
    private static final String USERDATA_RS = "ud";
    public static final String GAMEDATA_RS = "gd";
    
    /* RecordStore Special Indexes */
    public static final int LOCAL_RECORDS_LAST_DONE_IDX = 3;
    
    /* CU constraints */
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;
    
    private static final String CU_NONE = "NONE";
    
    /*
     *  Game Constants
     */
    public static final int LOCAL_RECORDS_HOW_MANY = 3; 
        
    public static final String PW_LANG_TITLE_LANGUAGE[] = {"Language", "Langue", "Sprache", "Lingua", "Idioma"};
    
    public static final String PW_LANG_LANGUAGE[] = {"English", "Français", "Deutsch", "Italiano", "Español"};
    
    public static String[] PW_LANG_TEXTFILE_NAME_EXT = {"en", "fr", "de", "it", "es"};
       
    /**
     * Stays PW_LANG_NOT_FOUND (-1) until a value is read from the user-data file or assigned by
     * checkLang.
     */
    public static int langId = PW_LANG_NOT_FOUND;
       
    public static Thread gameThread;
    
    /**
     * A non-null value makes any later startApp call skip creating a second game thread.
     */
    public static Mid midlet;
       
    /**
     * Holds Integer scores; saveRecordsRS writes its size as a single byte.
     */
    public static Vector localRecords;
    
	// Separator
	private static final char SEPARATOR = '&';
                                                                       
        
    public static String midletVersion;
    
    // For Mg    
    public static final String zgGW_op = "5";
    
    public static String moreGames_url;
    
    public static String pg_url;
    
    public static String zggwoperation;

    
    // Ciphering  
    /* Key (placeholder, set the real key) */
        static int[] xteaKey = {
            0,
            0,
            0,
            0
        };

        /**
         * Added to the running sum once per round; sum & 3 and (sum >> 11) & 3 pick which of the
         * four xteaKey words is mixed in.
         */
        static final int XTEA_DELTA = 0x9e3779b9;
        
        /* Buffers */
        private static byte[] scratchBytes;
        /**
         * Reallocated by each byteArrayToHexString call, so it only ever holds the latest result.
         */
        static StringBuffer hexBuffer;
        
        /**
         * Replaced on every hexStringToByteArray call; that method returns this same array.
         */
        private static byte[] hexBytes;
        
        private static StringBuffer queryBuffer;
       
    	private static DataInputStream inputStream;
        
    	
    /**
     * Failures while creating lntView are swallowed. The Handler attaches to the looper of the
     * thread that calls this, so this must be called on the UI thread for run's post to reach it.
     * Only the first call, while midlet is null, starts the game thread.
     */
    public void startApp() 
    {    	
		try {
			if( lntView == null )
			{
				lntView = new LntView();
			}
		} catch( Exception e ) {
			
		}
		
		myHandler = new Handler();
		
    		if( midlet == null ) {    	
                try {
                	MainCanvas.running = false;
                	midlet = this;
                	gameThread = new Thread(Mid.midlet);
                	gameThread.start();    		    	
                } catch (Exception error) {     
                }               
            }

    }

    protected void destroyApp(final boolean unconditional) {
    	
    }

    /**
     * Sets RESULT_OK and finishes the hosting activity; any exception is only printed.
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
     * Does nothing until run has created the canvas.
     */
    public void pauseApp()
    {
    	if(  canvas != null ) {
    		canvas.hideNotify();
        }
    }  

    Handler myHandler ;
    
    /**
     * checkServices runs before the canvas is built so that saved data, the language and the
     * trimmed menu are ready. The canvas is constructed on this worker thread, but attaching it as
     * content view is posted to the UI thread. When a banner layout exists, the canvas goes inside
     * it. canvas.run() blocks until the game loop ends, and the activity is finished on both
     * normal and exceptional exit.
     */
    public void run() {
    	
    	try {
    		checkServices();
    		 /* Start Canvas */
            if (Mid.canvas == null) {
                Mid.canvas = new MainCanvas(MidLials.context, MidLials.midLials); 
                myHandler.post(new Runnable() 
                {
					    					
					@Override
					public void run() {
    		    		if( MidLials.banner != null ) { 
    		    			MidLials.banner.addView( canvas );
    		    			MidLials.midLials.setContentView(MidLials.banner);
    		    		}
    		    		else
    		    		{					
    		    			MidLials.midLials.setContentView(canvas);
    		    		}
                	}		
                	
                    
                } );
                                         
            }
	    	
            Mid.canvas.run();
    	            
            exit(); /* Finish the Midlet */
    	} catch (Exception e) {
    		Log.d("gamelog","Exeption in run"+e.toString());
    		exit(); /* Finish the Midlet */
		}
    }
            
    /**
     * File layout: a length byte plus alias bytes, a length byte plus password bytes, an 8-byte
     * timestamp and a 4-byte langId. For alias "ab" and an empty password that is 3 + 1 + 8 + 4 =
     * 16 bytes. MODE_PRIVATE replaces the previous file, and errors are only logged.
     */
    public static void saveUserDataRS()
    {
    	try { 
    		ByteArrayOutputStream baos = null;
            DataOutputStream dos = null;

            
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            dos.write(saveString(alias)); // PlayWith alias			
            dos.write(saveString(password)); // zedPassword
            dos.writeLong(firstExecutionTimeStamp);
            
            dos.writeInt(langId);

            dos.close();

            byte[] dataByteArray = baos.toByteArray();

            FileOutputStream file;
			file = MidLials.context.openFileOutput(USERDATA_RS, MidLials.MODE_PRIVATE);
			file.write(dataByteArray);
	        file.close();
	        baos.close();
            
        } catch (Exception e) { // Record Store not open
        	Log.d("gamelog","Exeption in saveUserDataRS"+e.toString());
        }    	
    }
    
    /**
     * Reads fields in the order saveUserDataRS writes them. zedId is not part of the file.
     */
    public static void loadUserDataRS() {  
    	try {  
      			FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);
					
	    		DataInputStream dis = new DataInputStream(file);
	    		if( dis != null ) {
	    			alias = readString(dis); //PlayWith alias
	    			password = readString(dis); // zedPassword
	    			  
	    			firstExecutionTimeStamp = dis.readLong();
	    			//Settings
	                langId = dis.readInt();
	              
	    		} 
	    		else
	    		{
	    			zedId = ""; // Zed Id
	    			alias = ""; // PlayWith Alias
	    	    	password = ""; // Zed Password
	    	    		
	    	    	firstExecutionTimeStamp = System.currentTimeMillis();
	    	    	
	    	    	langId = PW_LANG_NOT_FOUND;	
	    	    	
	    	    	saveUserDataRS();    		
	    		}    	
    		

    	} catch (Exception e) { // Record Store not found
   
    		Log.d("gamelog","Exeption in loadUserDataRS"+e.toString());
	    	// Reached when the file is missing or too short. The fields are reset, the timestamp
	    	// starts now, langId goes back to -1, and a fresh file is written so the next load
	    	// succeeds.
	    	zedId = ""; // Zed Id
	    	alias = ""; // PlayWith Alias
	    	password = ""; // Zed Password
	    	
	    	firstExecutionTimeStamp = System.currentTimeMillis();
	    	
	    	langId = PW_LANG_NOT_FOUND;
	    
	    	saveUserDataRS();	
    	}    	
    }
    
    public static void saveRecordsRS() {
        
    	try { 
            	ByteArrayOutputStream baos = null;
                DataOutputStream dos = null;
             
            
	           baos = new ByteArrayOutputStream();
	           dos = new DataOutputStream(baos);
	           
	          
	           // writeByte keeps only the low 8 bits of the size; three records give a file of 1 +
	           // 3 * 4 = 13 bytes.
	           dos.writeByte(localRecords.size());
	
	           for (int iRecord = 0; iRecord < localRecords.size(); iRecord++) { //Rankings
	        	   if( iRecord < localRecords.size() )
	               dos.writeInt( ((Integer)Mid.localRecords.elementAt(iRecord)) );
	
	           }
	                
				dos.close();
	            
				byte[] dataByteArray = baos.toByteArray();

				FileOutputStream file;
					file = MidLials.context.openFileOutput(GAMEDATA_RS, MidLials.MODE_PRIVATE);
					file.write(dataByteArray);
					file.close();
					baos.close();

        } catch (Exception e) { // Record Store not open
        	Log.d("gamelog","Exeption in saveRecordsRS"+e.toString());
        }

        
    }

    public static void loadRecordsRS() {
        
    	try { 
    			FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);			
    		
    			DataInputStream dis = new DataInputStream(file);
    		
    			localRecords = new Vector();
    			
    			int iRecord,pts;
    			
    			// The count is read as a signed byte, so a stored count of 128 or more reads back
    			// negative and the loop reads nothing.
    			byte numRecords=dis.readByte();
    			
    			for (iRecord = 0; iRecord < numRecords; iRecord++) { //Rankings			
    				pts = dis.readInt();
    				
    				localRecords.addElement( new Integer( pts ) );            
    			}  
    	

    				// Four or more records fix the height at 74. Otherwise it is n rows of 11 plus
    				// n - 1 gaps of 10, so 2 records give 22 + 10 = 32, and 0 records give -10.
    				if( localRecords.size() >= LOCAL_RECORDS_HOW_MANY + 1 )
    		        	MainCanvas.hsTotalHeight = 74;
    				else
    					MainCanvas.hsTotalHeight = localRecords.size() * 11 + ((localRecords.size() - 1) * 10);
    	}
    	catch(Exception e)
		{
			Log.d("gamelog","Exeption in loadRecordsRS"+e.toString());
			
			// On failure the list starts empty and a one-byte file with count 0 is written;
			// hsTotalHeight is left as it was.
			localRecords = new Vector();
            
            saveRecordsRS();
	}
            
           
    }
      
    /**
     * The user data must be loaded before checkLang runs, because checkLang only runs while langId
     * is still -1 after loading.
     */
    public static void checkServices() {
		loadUserDataRS(); // Load User Data
           
            loadRecordsRS();// Load Records    
           
           	// Accepts "on", "ON" or "On". gmgurl is compared by reference with the empty literal,
           	// and redirection also needs enableMoreGames to be true.
           	if(gmgmode.equals("on") || gmgmode.equals("ON") || gmgmode.equals("On"))
        	{
        		if(gmgurl != "" && enableMoreGames == true)
        		{
        			directMoreGamesRedirection = true;
        		}
        		else
        		{
        			directMoreGamesRedirection = false;
        		}
        	}
           	else
           	{
           		directMoreGamesRedirection = false;
           	}

           // The whole block, including the menu trim and the language check, runs only when more
           // games are enabled on entry.
           if( enableMoreGames ) {     
        	   if( directMoreGamesRedirection ) {
        		   enableMoreGames = true;
        		   
	        			// "wap" selects dynamic mode and "static" selects static mode; any other
	        			// type turns more games off entirely.
	        			if (gmgtype.equals("wap") && gmgtype != null)
						{
	        				dinamicMoreGames = true;					
						}
						else if (gmgtype.equals("static") && gmgtype != null)
						{
							dinamicMoreGames = false;
						} 
						else 
						{
							enableMoreGames = false;
							dinamicMoreGames = false;
						}
        	   } else {
        		   enableMoreGames = false;
        		   dinamicMoreGames = false;
        	   }
					

        	   if( directMoreGamesRedirection ) {
        		   moreGames_url = "http://"+gmgurl;
        		   mgInfoURL = "http://"+gmgurl;
        	   }
	                                                                       
        	   // Removes option 11 from the main menu when the steps above disabled more games.
        	   correctMainMenuOptions();
        	    
					        	   // checkLang assigns langId itself, so this only persists the
					        	   // choice it made.
					        	   if( langId == PW_LANG_NOT_FOUND && checkLang() != PW_LANG_NOT_FOUND ) { // if not previously set and lang found: save it
					        		   Mid.saveUserDataRS();
					        	   }
           	
            } /* END ENABLE_MOREGAMES */
    }
        
    /**
     * Builds base?op&gameId&zed&rapscode&sourceId&sourcecountry&serviceid&extended, which is eight
     * fields joined by seven separators. A null field is skipped but its separator is still
     * written, so field positions stay fixed.
     */
    public static String moreGamesZedUrl(String ggzaZedUrlBase) {
    	
    	// Dynamic more games start redirect
    	
    	queryBuffer = new StringBuffer();
    	
    	queryBuffer.append(zggwoperation);
    	queryBuffer.append( SEPARATOR );
    	queryBuffer.append(GAME_ID);
    	
    	queryBuffer.append(SEPARATOR);
    	
    	// The first three characters are sent as they are. The rest is read as hex, encrypted and
    	// written back as upper-case hex. For example, six hex digits give 3 bytes, which are
    	// padded to one 8-byte block and become 16 hex characters. zedId needs at least three
    	// characters.
    	if( zedId != null && !zedId.equals("") ) {
	    	queryBuffer.append(zedId.substring(0, 3));    	
	    	queryBuffer.append( byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false) );
    	}
    	
    	queryBuffer.append(SEPARATOR);
    	
    	if( rapscode != null )
    		queryBuffer.append(rapscode);    	
    	
    	queryBuffer.append(SEPARATOR);
    	
    	if( sourceId != null )
    		queryBuffer.append(sourceId);
    	
    	queryBuffer.append(SEPARATOR);
    	
    	if( sourcecountry != null )
    		queryBuffer.append(sourcecountry);
    	queryBuffer.append(SEPARATOR);
    	
    	queryBuffer.append(Mid.serviceid);
    	
    	queryBuffer.append(SEPARATOR);
    	
    	if( Mid.optExtendedData != null )
    		queryBuffer.append(Mid.optExtendedData);

    	String result = ggzaZedUrlBase + "?" + queryBuffer.toString();
    	System.out.println( result );
    	
        return result;	
	}
    
    // Util methods
    public static byte[] hexStringToByteArray(String hexString)
    {
    	// Each pair of characters becomes one byte, so "0AFF" gives {10, -1}, since 255 cast to
    	// byte is -1. With an odd length the last character is ignored, and a non-hex pair throws
    	// NumberFormatException.
    	byte[] hexArray;
    	
    	hexBytes = new byte[hexString.length() / 2];
    	
        for (int i = 0; i < hexBytes.length; i++) {
        	hexBytes[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
        }
    	
        hexArray = hexBytes;
        
    	return hexArray;
    }
           
    /* Auxiliar operations */
    public static void correctMainMenuOptions()
    {      	
    	short[] mainMenuOptions;
    	int count = 0;
    	// When more games are disabled, the row must hold the value 11 exactly once, because the
    	// new array is sized one shorter than the old row.
    	int sizeOptions = MainCanvas.MENUS_OPTIONS[ 0 ].length;        	
    	
    	if( !enableMoreGames )
    		--sizeOptions;
    	
    	mainMenuOptions = new short[sizeOptions];
    	
    	for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; ++i) { // Remove More Games (option 11)        	
    		if( !enableMoreGames && MainCanvas.MENUS_OPTIONS[0][i] == 11 ) 
    			continue;        		
    		
    		mainMenuOptions[count] = MainCanvas.MENUS_OPTIONS[0][i];
    		++count;
    	}
    	
    	// Replaces row 0 in place, so later readers of MENUS_OPTIONS see the trimmed menu.
    	MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;     

    }

         
    /**
     * Returns -1 only when zedId is null or empty. Otherwise it returns langId, which may keep an
     * earlier value when the prefix matches no case.
     */
    public static int checkLang() {             
            
    	int iChId = -1;
            
        if( zedId == null || zedId.length() == 0 ) {
                    
        } else { 

            // The first three characters are parsed as a decimal number, so "034" maps to 34
            // (Spanish) and "353" maps to English. A non-numeric prefix throws to the caller.
            int iId = Integer.parseInt(zedId.substring(0, 3));
            
             switch (iId) {
	             case INTCALLINGCODE_ES:
	             	langId = PW_LANG_ES;		
	             	break;
	             	
	             case INTCALLINGCODE_UK:
	             case INTCALLINGCODE_US:
	             case INTCALLINGCODE_ZA:		
	             case INTCALLINGCODE_IE: // Ireland
	             	langId = PW_LANG_EN;	
	             	break;
	             	
	             case INTCALLINGCODE_FR:
	             	langId = PW_LANG_FR;
	             	break;
	             	
	             case INTCALLINGCODE_DE:
	             	langId = PW_LANG_DE;
	             	break;
	             	
	             case INTCALLINGCODE_IT:
	             	langId = PW_LANG_IT;	
	             	break;
	              }         
    		 
            iChId = langId;
            	            
        }
    
        return iChId;
            
      }
    
    /*
     * RecordStore Operations    
     */
    
    public static void deleteRecordStore(String recordStoreName) {
    }
    
    /**
     * Closes the stream after its bytes have been copied and stored.
     */
    public static void store(String recordStoreName, ByteArrayOutputStream baos) {
    	store(recordStoreName, baos.toByteArray());
    	try {
			baos.close();
		} catch (Exception e) {}    	
    }
    
    public static void store(String recordStoreName, byte[] data) {
        
    	try { 
	           // 12 is only the starting capacity; the buffer grows to hold the whole encrypted
	           // payload.
	           ByteArrayOutputStream bstream = new ByteArrayOutputStream( 8 + 4 ); 
	           DataOutputStream datOut = new DataOutputStream( bstream );            
	           
	           // The output is padded to a multiple of 8, so 13 data bytes are written as 16.
	           // Empty data writes an empty file, and all errors are dropped silently.
	           byte[] encrypted = xteaEncrypt(data);
	           
	           datOut.write(encrypted);	           
	           datOut.close();

	           FileOutputStream file;
	   		
	           bstream.close();
		           
		    	byte[] dataByteArray = bstream.toByteArray();
				
				file = MidLials.context.openFileOutput(recordStoreName, MidLials.MODE_PRIVATE);
				file.write(dataByteArray);
				file.close();

		
        } catch (Exception e) { // Record Store not found
        	 	
        }      
    	
    }
        
    /**
     * The underlying file stays open, so the caller reads from the returned stream and closes it
     * when done.
     */
    public static DataInputStream load(String recordStoreName) {
    	// Returns null when the file cannot be opened. The bytes are returned as stored, so data
    	// written by store still has to go through xteaDecrypt.
    	DataInputStream aux = null;
	        	try {
	        			FileInputStream file = MidLials.context.openFileInput(recordStoreName);
	        			aux = new DataInputStream(file);
	        	}
	        	catch(Exception e)
	        	{
	        		Log.d("gamelog","Exp in load 111--->"+e.toString());
	        		aux = null;
	        	}
    	return aux;
	}
          
    /**
     * Returns null only if creating or closing the wrapper fails, because the inner readString
     * swallows its own errors.
     */
    public static String readString(ByteArrayInputStream bais) {
        String aux = null;
        try {
            inputStream = new DataInputStream(bais);
            aux = readString(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aux;
    }
    
    public static String readString(DataInputStream dis)  {
    	
    	String s = "";
    	
    	try {
			// The length is signed, so any value of 0 or above 127 yields "" without consuming the
			// bytes that follow. A read that runs out of data also returns "".
			byte lenght = dis.readByte();

			if (lenght > 0) {
			    byte bAux[] = new byte[lenght];
			    for(int i=0; i < lenght; i++) {
			    	bAux[i] = dis.readByte();
			    }			    
			    return new String(bAux);
			} else {
				s = "";
			}
        
    	} catch (Exception e) {}    	
    	
    	return s;
    }
    
    /** Encodes a string as a length-prefixed UTF-8 byte array */    
    public static byte[] saveString(String str)
    {
        // A null string is treated as empty and encoded as the single byte {0}.
        if( str == null )
            str = "";
        
        byte[] tmp;
        try
        {
            tmp = str.getBytes("UTF-8");
        }
        catch( Exception e )
        {
            // UTF-8 should always be supported
            tmp = str.getBytes();
        }

        byte[] bs = new byte[tmp.length + 1];
        byte[] bAux = new byte[tmp.length + 1];
    
        // Only the low 8 bits of the UTF-8 length are kept; "héllo" encodes to 6 bytes and gives
        // {6, then those bytes}.
        bAux[0] = (byte)tmp.length;
        for(int i = 0; i < tmp.length; i++) {
        	bAux[i+1] = tmp[i];
        }
        
        bs = bAux;
        
        
        return bs;        
    }
    
    /**
     * Zero-pads the input to whole 8-byte blocks, so 10 bytes become 2 blocks and 16 bytes of
     * output, with 6 zero bytes encrypted in the last block. Empty input gives an empty array.
     */
    static final byte[] xteaEncrypt( byte[] in )
    {			
        int blocks = in.length / 8;
        int rest = in.length % 8;
        if( rest > 0 )
            blocks++;

        byte[] source = new byte[blocks * 8];
        byte[] result = new byte[source.length];

        System.arraycopy(in, 0, source, 0, in.length);
        for (int i = 0; i < blocks; i++) {

        	System.arraycopy(engineCrypt( source, i * 8, false ), 0, result, i * 8, 8 );

    	} 

		return result;
    }   
    
    /**
     * Reads 8 bytes from offset, which requires offset + 8 to be within source, and returns a new
     * 8-byte block. Both words are little-endian. The top byte needs no mask, because shifting it
     * left by 24 drops its sign-extension bits.
     */
    static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt)
    {
    	final int XTEA_ROUNDS = 32;
    	
    	int v0, v1, sum;
    	
        // read two unsigned integers
        v0 = (source[offset++] & 0xFF)  |  ((source[offset++] & 0xFF) << 8)  |  ((source[offset++] & 0xFF) << 16)  |  (source[offset++] << 24);
        v1 = (source[offset++] & 0xFF)  |  ((source[offset++] & 0xFF) << 8)  |  ((source[offset++] & 0xFF) << 16)  |  (source[offset++] << 24);

        // Decryption starts from 0xc6ef3720, which is 32 times XTEA_DELTA modulo 2^32. It then
        // undoes the encryption steps in reverse order.
        if( !decrypt ) {
            sum = 0;

	       	 for( int j = 0; j < XTEA_ROUNDS; j++ ) {
	             v0 += (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + xteaKey[sum & 3]);
	             sum += XTEA_DELTA;
	             v1 += (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + xteaKey[(sum >> 11) & 3]);
	
	        } 
        } else {
        	/* DECRYPT */

        	sum = 0xc6ef3720;
        	
            for( int j = 0; j < XTEA_ROUNDS; j++ ) {
                v1 -= (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + xteaKey[(sum >> 11) & 3]);
                sum -= XTEA_DELTA;
                v0 -= (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + xteaKey[sum & 3]);

            }
            	
        }        
        
        byte[] result = new byte[8]; // 64 bit = 8 bytes OK
        
        offset = 0;
        // Writes v0 and then v1 back in the same little-endian order they were read.
        result[offset++] = (byte) (v0 & 0xFF);
        
        result[offset++] = (byte) ((v0  >> 8) & 0xFF );
        
        result[offset++] = (byte) ((v0  >> 16) & 0xFF);
        
        result[offset++] = (byte) ((v0  >> 24) & 0xFF);
        
        
        result[offset++] = (byte) (v1 & 0xFF);
        
        result[offset++] = (byte) ((v1  >> 8) & 0xFF);
        
        result[offset++] = (byte) ((v1  >> 16) & 0xFF);
        
        result[offset++] = (byte) ((v1  >> 24) & 0xFF);

        return result;        
      }
   
    
    /**
     * Only whole blocks are decrypted; trailing bytes beyond a multiple of 8 stay zero. Padding
     * added by xteaEncrypt is not removed.
     */
    public static byte[] xteaDecrypt(byte[] in) {
    	
    	byte[] result;
    	
    	result = new byte[in.length];
    	
        int blocks = in.length / 8;
        
        for (int i = 0; i < blocks; i++) {

        	System.arraycopy(engineCrypt( in, i * 8, true ), 0, result, i * 8, 8 );

    	} 

		return result;
        
    }
    
    /**
     * Gives two upper-case digits per byte, with an optional trailing space after each. {10, -1}
     * gives "0AFF", or "0A FF " with spaces.
     */
    static final String byteArrayToHexString(byte[] bytes, boolean addSpaces)
	{
    	int aux;
		hexBuffer = new StringBuffer(bytes.length * 2);
		
	    for (int i = 0; i < bytes.length; i++) {    	
		    
	    	aux = ((int) bytes[i] & 0xff);
		    
    		// toHexString gives a single digit below 16, so a leading zero keeps every byte two
    		// characters wide.
    		if( aux  < 0x10 )
    			hexBuffer.append('0');
    		
   			hexBuffer.append(Integer.toHexString(aux));
	    	if( addSpaces )
	    		hexBuffer.append(' ');
		}
	    
	    return hexBuffer.toString().toUpperCase();
	}

    /**
     * Codes -16 and -8 both map to 9, and any unlisted code maps to 8.
     */
    public static char getActionByKeycode(int keycode) {
         
        int i;
		
        switch (keycode) {
            
        	case -16:  
            case -8:   
            	i = 9; 
            break;
            
        	case -7:
        		i = 1;
        	break;
            
        	case -6:
            	i = 0;    
        	break;    
            
            case 19: // D-pad up
            	i = 5;    
            break;
            
            case 20: // D-pad down
            	i = 6;    
            break;
            
            case 21: // D-pad left
            	i = 3;    
            break;
            
            case 22: // D-pad right
            	i = 4;    
            break;
            
            case 23: // D-pad center
            	i = 2;    
            break;
            
            default:
            	i = 8;
            break;
                    
        }
        
        return (char)(0xFFFF & i);   

    }
}
