/*
 * Holds the game's shared static state and drives its startup. startApp makes a main-thread
 * Handler and, once, a worker thread. That thread's run loads stored user data and scores through
 * checkServices, builds the MainCanvas, posts a task that puts it on screen, runs it, and finishes
 * the activity when it returns. User data and scores are saved as fields in app-private files,
 * while store and load handle XTEA-enciphered blobs. moreGamesZedUrl joins static fields into a
 * query string, enciphering part of zedId, and getActionByKeycode maps key codes to small action
 * numbers.
 */
package com.sollanex.lials.oneX.z.playw.lils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.sollanex.lials.oneX.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class Mid implements Runnable
{	
	//----------------------------------------------------MIDLET--------------------------------------------------	
	public static Mid 								midlet;
	/**
	 * Runs this object's run(); created at most once, guarded by midlet in startApp.
	 */
	public static Thread 							gameThread;
	/**
	 * Written into the more-games query as a decimal number, second field.
	 */
	public static final short 						GAME_ID								= 119;
	
	public static final String SERVICE_ID = "2";
	public static final String GAMEDATA_RS 							= "gd";
	private static final String USERDATA_RS 								= "ud";
	public static final String zgGW_op 								= "5";
	private static final String CU_NONE 								= "NONE";	//no country user (by default = NONE);
	private static final String MG_INFO_URL 							= "WWW.GAMES.EXAMPLE";
	
	/**
	 * Delimits every field of the query built by moreGamesZedUrl, including fields left empty.
	 */
	private static final char SEPARATOR 								= '&';
	
	public static String 									midletVersion;
	public static String									pg_url;
	public static String									pw_cu;
	public static String									mgInfoURL			= "";
	public static String 									moreGames_url;
	public static String 									zggwoperation;
	public static boolean enableSound;
	
	public static boolean firstTime;
	public static boolean 									running 			= true;		
	/**
	 * Integer scores in stored order, filled by loadRecordsRS and written back by saveRecordsRS.
	 */
	public static Vector                        			localRecords;
	/**
	 * Four 32-bit key words; engineCrypt picks one per half-round with sum&3 or sum>>>11&3.
	 */
	static int[]                                            xteaKey                                 ={0, 0, 0, 0};
	/**
	 * Added to sum once per round; after the 32 rounds sum equals XTEA_DELTA << 5, which is where
	 * deciphering starts.
	 */
	static final int                                        XTEA_DELTA                              = 0x9e3779b9;	
	public static final int LOCAL_RECORDS_HOW_MANY     							= 3;
	public static final int LOCAL_RECORDS_LAST_DONE_IDX                                            	= 3;
	
	//---------------------------------------------------Canvas Splash Screen-------------------------------------
	public static final int                                   SCREEN_HEIGHT       			= 720;
	public static final int                                   SCREEN_WIDTH        			= 1280;
			
	//-----------------------------------------------------Canvas Main ----------------------------------------
	public static MainCanvas 										canvas;
	/**
	 * Built lazily in startApp; a failing constructor is swallowed, leaving it null.
	 */
	public static LntView lntView = null;

	//-----------------------------------------------------Services-------------------------------------------
	public static final String 									_PG_SERVICE_MIDLETINTERFACE2_PATH               = "miv3";
	public static final int 								    PG_SERVICE_MIDLETINTERFACE2       	= 0;
	public static final int 								    INTCALLINGCODE_US            		= 1;
	public static final int 								    INTCALLINGCODE_FR            		= 33;
	public static final int 								    INTCALLINGCODE_ES            		= 34;
	public static final int 								    INTCALLINGCODE_IT            		= 39;
	public static final int 								    INTCALLINGCODE_DE            		= 49;
	public static final int 								    INTCALLINGCODE_UK            		= 44;
	public static final int 								    INTCALLINGCODE_ZA            		= 27;
	public static final int 								    INTCALLINGCODE_IE            		= 353;
	public static final String									_PG_SERVICE_GATEWAY_PATH2           		= "dg";
	public static final int 								    PG_SERVICE_GATEWAY            		= 1;
	public static String                                        		pg_cheat                            = null;

	public static String 										 		gmgmode												= "";
	private static byte[] 										hexBuffer;
	public static String 										gmgurl   										= "";
	public static String 										gmgtype     										= "";
	public static String 										serviceid     										= "";
	public static String 										aliasToBeCreated        							= "";
	public static String 										optExtendedData      								= "";
	
	public static boolean directMoreGamesRedirection;

	/**
	 * The language arrays are parallel and indexed by the PW_LANG_* constants, so PW_LANG_FR (1)
	 * selects "Langue", "Français" and "fr".
	 */
	public static short[] PW_LANG_IDS                       = {0, 1, 2, 3, 4};
	public static final String[] PW_LANG_TITLE_LANGUAGE = {"Language", "Langue", "Sprache", "Lingua", "Idioma"};
	public static final String[] PW_LANG_LANGUAGE = {"English", "Français", "Deutsch", "Italiano", "Español"};
	public static String[] PW_LANG_TEXTFILE_NAME_EXT = {"en", "fr", "de", "it", "es"};
	public static final int PW_LANG_EN = 0;
	public static final int PW_LANG_FR = 1;
	public static final int PW_LANG_DE = 2;
	public static final int PW_LANG_IT = 3;
	public static final int PW_LANG_ES = 4;
	public static final int PW_LANG_NOT_FOUND = -1;
	/**
	 * Stays PW_LANG_NOT_FOUND until loadUserDataRS reads a stored value or checkLang derives one
	 * from zedId.
	 */
	public static int langId = -1;
	public static String zedId 							= "";
	public static String 										alias 										= "";
	public static String 										password 									= "";
	public static String 										sourceId 									= "";
	public static String 										rapscode 									= "";
	public static String 										sourcecountry 								= "";
	/**
	 * Reset to System.currentTimeMillis() whenever user data can't be loaded.
	 */
	public static long firstExecutionTimeStamp=0;
	public static boolean										enableRankings								= false;
	public static boolean 										enableMoreGames 							= true;
	public static boolean 										dinamicMoreGames 							= true;
	public static boolean enableCheats = false;
	public static boolean sZedLogo=true;

	//---------------------------------------------------------------------------------
	public void startApp() 
	{
		if(lntView == null) try{
			lntView = new LntView();
		}
			catch(Exception e){};
		
			
			// The Handler binds to the thread calling startApp; it must exist before gameThread
			// starts because run() posts the content-view task to it.
			myHandler=new Handler();
		// midlet doubles as the started flag: once set, later startApp calls skip thread creation
		// and only reattach the canvas.
		if(midlet == null) 
		{
			try
			{
				MainCanvas.running = false;
				midlet = this;
				gameThread = new Thread(this);
				gameThread.start();		
			}
			catch(Exception e)
			{
			}
		}
		// On a later resume the canvas made by the game thread is shown again.
		if( canvas!=null){
			MidLials.midLials.setContentView(canvas);
		}
	}
	
	protected void destroyApp(boolean unconditional)
	{		
	}
	protected void exit(){
		try{
		 	
		MidLials.midLials.setResult(Activity.RESULT_OK);
		MidLials.midLials.finish();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public void pauseApp()
	{
		if(canvas != null)
			canvas.hideNotify();
	}
	
	public void run() 
	{
		try
		{	

			
			// Loading user data and records first means langId, the score list and the menu
			// options are ready before the canvas is built.
			checkServices();

			
			if( canvas == null )
			{
				canvas = new MainCanvas(MidLials.context, MidLials.midLials);
				layout = new FrameLayout(MidLials.context);

				// View changes must run on the UI thread, so this is posted to myHandler; with a
				// banner present the canvas is nested inside it and the banner becomes the content
				// view.
				myHandler.post(new Runnable() {
					   @Override
					   public void run() {
						   if(MidLials.banner!=null){
							   
							   MidLials.banner.addView(Mid.canvas);

								MidLials.midLials.setContentView(MidLials.banner);
						   }
						   else{
							   MidLials.midLials.setContentView(Mid.canvas);

						   }
					   }
				   });
			}
			// Blocks for the game's lifetime; when it returns, or anything throws, exit() finishes
			// the activity.
			canvas.run();
			exit();
		}
		catch (Exception e) 
		{		
			exit();
		}
	}

	Handler myHandler ;
	FrameLayout layout;
	//--------------------------------------------------------------------user data and records----------------------------------------------------------------------	
	
	

	public static void saveUserDataRS( )
	{
		try
		{
			// Layout is alias, password (each one length byte plus bytes, from saveString), a long
			// timestamp, then an int langId; loadUserDataRS reads in exactly this order, so both
			// must change together.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.write(saveString(alias));
			dos.write(saveString(password));

			dos.writeLong(firstExecutionTimeStamp);
			dos.writeInt(langId);

			dos.close();	
			byte[] dataByteArray = baos.toByteArray();
			
			// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file.
			FileOutputStream file=MidLials.context.openFileOutput(USERDATA_RS,0);
			file.write(dataByteArray);
			file.close();
			baos.close();
		}
		catch(Exception e)
		{	   
			Log.d("gamelog","Exeption in saveUserDataRS"+e.toString());

			e.printStackTrace();
		}
	}
	public static void loadUserDataRS()
	{
		try
		{
			// A missing file or too few bytes throws here or in the reads; the catch then writes
			// defaults back, so the next load finds a complete file.
			FileInputStream file=MidLials.context.openFileInput(USERDATA_RS);
			 DataInputStream dis=new DataInputStream(file);;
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
		}
		catch(Exception e)
		{
						Log.d("gamelog","Exeption in loadUserDataRS"+e.toString());

			zedId = "";
			alias = "";
			password = "";
			firstExecutionTimeStamp = System.currentTimeMillis();
			langId = PW_LANG_NOT_FOUND;

			
			saveUserDataRS();
			e.printStackTrace();
		}
	}

 

	public static void saveRecordsRS()
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The count is one byte, so only the low 8 bits of the size survive; a null
			// localRecords throws and is only logged.
			dos.writeByte(localRecords.size());
			for(int i=0;i<localRecords.size();i++)
			{
				if(i < localRecords.size())
					dos.writeInt(((Integer)localRecords.elementAt(i)).intValue());
			}
			dos.close();	
			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file=MidLials.context.openFileOutput(GAMEDATA_RS,0);
			file.write(dataByteArray);
			file.close();
			baos.close();
			
		}
		catch(Exception e)
		{	   
			e.printStackTrace();
			Log.d("gamelog","Exeption in saveRecordsRS"+e.toString());

		}
	}
	public static void loadRecordsRS()
	{
		try
		{
			 // Reads the byte count, then that many ints, rebuilding localRecords from scratch.
			 FileInputStream file=MidLials.context.openFileInput(GAMEDATA_RS);
			 DataInputStream dis=new DataInputStream(file);
			 localRecords = new Vector();
			 byte numRecords =  dis.readByte();
			
			for(int i=0;i<numRecords;i++)
			{
				int pts = dis.readInt();
				
				localRecords.addElement(new Integer(pts));
			}
			
			// Sets the score table height: four or more records give 158, otherwise n*32 +
			// 10*(n-1), e.g. 3 records give 96 + 20 = 116.
			if(localRecords.size() >= 4)
			{
				MainCanvas.hsTotalHeight = 158;
				
			}
			else
			{
				MainCanvas.hsTotalHeight = localRecords.size() * 32 + 10* (localRecords.size() -1)  ;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d("gamelog","Exeption in loadRecordsRS"+e.toString());

			// When the file is absent or unreadable, an empty list is kept and saved so a valid
			// file exists afterwards.
			localRecords = new Vector();
			saveRecordsRS();
			
		}			
	}	

	
	public static void checkServices()
	{
		loadUserDataRS();
		loadRecordsRS();
				
		// Direct redirection needs gmgmode spelled "on", "ON" or "On", a gmgurl check and
		// enableMoreGames already true.
		if( ((gmgmode.equals("on")) ||((gmgmode.equals("ON")))  ||(gmgmode.equals("On")) )
				&& (gmgurl!="") && enableMoreGames )
		{
			directMoreGamesRedirection = true;
		}
		else
		{
			directMoreGamesRedirection = false;
		}		

		// Everything below runs only if more games were enabled on entry; redirection off disables
		// them, gmgtype "wap" marks dynamic content, "static" marks static content, any other
		// value disables them.
		if(enableMoreGames)
		{
			if(directMoreGamesRedirection)
			{
				enableMoreGames=true;
				if((gmgtype.equals("wap")) && (gmgtype!=null))  //Dynamic content
				{
					dinamicMoreGames=true;
				}
				else if((gmgtype.equals("static")) && (gmgtype!=null)) //Static content
				{
					dinamicMoreGames=false;
				}
				else //Not allowed more games
				{
					enableMoreGames=false;
					dinamicMoreGames=false;
				}
			}
			else //Not allowed more games
			{
				enableMoreGames=false;
				dinamicMoreGames=false;
			}
			
			if(directMoreGamesRedirection) 
			{
				moreGames_url = "http://"+gmgurl;
				mgInfoURL = "http://"+gmgurl;
			}
			// Runs after enableMoreGames may have been cleared above, so the menu loses its
			// more-games entry in that case.
			correctMainMenuOptions();
			
			
			// A language is derived from zedId only when none was stored, and saved only if a
			// calling code matched.
			if( langId == PW_LANG_NOT_FOUND )
			{
				if( checkLang() != PW_LANG_NOT_FOUND )
					Mid.saveUserDataRS();
			}
		}
	}
	
	public static String moreGamesZedUrl( String mgServerUrl )
	{

		// Fields go in fixed order: operation, GAME_ID, zedId, rapscode, sourceId, sourcecountry,
		// serviceid, optExtendedData; a null field still gets its separator, so positions never
		// shift.
		dat = new StringBuffer();

		dat.append(zggwoperation);
		dat.append(SEPARATOR);
		dat.append(GAME_ID);
		dat.append(SEPARATOR);
		if(zedId != null && !zedId.equals(""))
		{
			// The first three characters stay plain, and the rest is read as hex, padded to 8-byte
			// blocks and enciphered, e.g. a tail "45AB" gives 2 bytes, one block and 16 hex
			// digits; a zedId shorter than three characters throws.
			dat.append(zedId.substring(0, 3));
			dat.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
		}	
		dat.append(SEPARATOR);
		if(rapscode != null)
			dat.append(rapscode);
		dat.append(SEPARATOR);
		if(sourceId != null)
			dat.append(sourceId);
		dat.append(SEPARATOR);
		if(sourcecountry != null)
			dat.append(sourcecountry);
		dat.append(SEPARATOR);
		dat.append(serviceid);	
		dat.append(SEPARATOR);
		if(optExtendedData != null)
			dat.append(optExtendedData);
		
		String parameters=dat.toString();

		String url = mgServerUrl + "?" + parameters;
		System.out.println(url);
		
		return url;
	}
	
	
	public static byte[] hexStringToByteArray(String s)
	{
		// Two characters make one byte and an odd trailing character is ignored; "FF" parses to
		// 255 and is stored as -1; a non-hex pair throws NumberFormatException.
		hexBuffer =  new byte[s.length()/2];

		for (int i = 0; i < hexBuffer.length; i++)
		{
			int index = i * 2;

			int v = Integer.parseInt(s.substring(index, index + 2),16);
			hexBuffer[i] = (byte)v;
		}

		return hexBuffer;
	}

	// Removes the "more games" entry (option 11) from the main menu when more games are disabled
	public static void correctMainMenuOptions()
	{	
		// Entries keep their order; only entries equal to 11 are dropped, and the array shrinks by
		// one for that.
		int size = MainCanvas.MENUS_OPTIONS[0].length;
		if(!enableMoreGames)
			size--;
		short mainMenuOptions[] = new short[size];
		int j  = 0;
		
		for(int i=0; i<MainCanvas.MENUS_OPTIONS[0].length; i++)
		{
			if( MainCanvas.MENUS_OPTIONS[0][i] != 11 || (enableMoreGames) )
			{
				mainMenuOptions[j] = MainCanvas.MENUS_OPTIONS[0][i];
				j++;
			}
		}
		MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;
	}

	public static int checkLang()
	{
		// This local shadows the static field; the method returns Mid.langId, so an unmatched code
		// returns the stored value unchanged.
		int langId = PW_LANG_NOT_FOUND;
		if( zedId == null || zedId.length() == 0 )
			return langId;

		// The first three digits are a calling code, e.g. "033" parses to 33 (French) and "001" to
		// 1 (English); a non-numeric prefix throws NumberFormatException.
		switch( Integer.parseInt(zedId.substring(0, 3)) )
		{
			case Mid.INTCALLINGCODE_DE:
				Mid.langId = PW_LANG_DE;
				break;
			case Mid.INTCALLINGCODE_US:
			case Mid.INTCALLINGCODE_ZA:
			case Mid.INTCALLINGCODE_IE:
			case Mid.INTCALLINGCODE_UK:
				Mid.langId = PW_LANG_EN;
				break;
			case Mid.INTCALLINGCODE_FR:
				Mid.langId = PW_LANG_FR;
				break;
			case Mid.INTCALLINGCODE_IT:
				Mid.langId = PW_LANG_IT;
				break;
			case Mid.INTCALLINGCODE_ES:
				Mid.langId = PW_LANG_ES;
				break;	
		}
		
		langId = Mid.langId;
		return langId;
	}
	
	//------------------------ Store utils
	public static void deleteRecordStore(String recordStoreName)
	{

	}
    public static void store(String recordStoreName, ByteArrayOutputStream baos)
    {
    	// The byte stream is copied out before closing, and close failures are ignored.
    	store(recordStoreName, baos.toByteArray());
    	try { baos.close(); } catch (Exception e) {}
    }
	
    public static void store(String recordStoreName, byte[] data)
    {
		try
		{
			// Data is padded with zeros to a multiple of 8 and enciphered, and no original length
			// is stored, so deciphering returns the padding too; any failure is silently dropped.
			ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
			DataOutputStream datOut = new DataOutputStream(bstream);
			byte[] bb = xteaEncrypt(data);	
			datOut.write(bb);
			datOut.close();
			bstream.close();
			byte[] dataByteArray = bstream.toByteArray();
			FileOutputStream file=MidLials.context.openFileOutput(recordStoreName,0);
			file.write(dataByteArray);
			file.close();
		} 
		catch (Exception e) 
		{}
		

    }
 	
    // The returned stream stays open; the caller closes it
    public static DataInputStream load(String recordStoreName)
    {
    	// Returns null when the file can't be opened; the stream yields the bytes as written, with
    	// no deciphering here.
    	DataInputStream stream=null;
    	try
    	{
    		FileInputStream file=MidLials.context.openFileInput(recordStoreName);
    		stream=new DataInputStream(file);
    	}
        catch (Exception e)
		{
        	e.printStackTrace();
        	Log.d("gamelog","Exp in load 111--->"+e.toString());

		}
        
        return stream;
    }
    //---------------------------------------------------
 
	static StringBuffer                                     sb;
	private static DataInputStream dis;
	private static StringBuffer dat;
	private static byte[] bAux;
	 //-----------------------------------------------------
	 public static String readString(ByteArrayInputStream bais)
	 {
		 String aux = null;
		 try{
			 // Closing dis also closes the wrapped bais.
			 dis = new DataInputStream(bais);
			 aux = readString(dis);
			 dis.close();
	     }catch(Exception e){e.printStackTrace();}
	     return aux;
	 }
	 public static String readString(DataInputStream dis)
	 {
		try
		{
			// The length is a signed byte, so strings of up to 127 bytes round-trip; a length byte
			// of 128 or more reads as negative and yields "" without consuming the bytes.
			int length = dis.readByte();

			if (length > 0 )
			{
				byte[] bAux = new byte[length];

				for(int i = 0; i < length; i++)
				{
					bAux[i] = dis.readByte();
				} 

				return new String(bAux);
			}
			else
				return "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return "";
	 }
	 
	 public static byte[] saveString(String str)
	 {
		if(str == null)
			str = "";

		byte[] bAux;
		// UTF-8 first, then the platform charset if that throws; e.g. "abc" becomes
		// {3,'a','b','c'}, and a length over 255 keeps only its low byte.
		try{ bAux = str.getBytes("UTF-8"); }catch(Exception e){ bAux = str.getBytes(); }
		byte[] retorno = new byte[bAux.length+1];
		byte[] bAux2 = new byte[retorno.length];

		bAux2[0] = (byte)bAux.length;

		for(int i= 0; i< bAux.length; i++)
		{
			bAux2[i+1] = bAux[i];
		}
		retorno = bAux2;

		return retorno; 
	 }

	//-----------------------------------------------------
   //------------------------xtea
   

 	static final byte[] xteaEncrypt(byte[] in)
 	{
 		// Pads with zeros to whole 8-byte blocks, e.g. 10 bytes give 2 blocks and 16 output bytes
 		// with 6 trailing zeros; empty input yields an empty array.
 		int blocks = in.length/8;
 		int extraBytes = in.length%8;
 		if(extraBytes > 0)
 			++blocks;
 		byte[] source= new byte[blocks*8];
 		byte[] result= new byte[source.length];
 		System.arraycopy(in,0,source,0,in.length);
 		for(int i=0;i<blocks;i++)
 			System.arraycopy(engineCrypt(source,i*8,false),0,result,i*8,8);
 		return result;
 	}
 	
 	static final byte[] engineCrypt(byte[] buffer, int offset, boolean decipher)
 	{
 		
 		// Each block is two little-endian 32-bit words; the top byte needs no mask because
 		// shifting by 24 discards its sign-extended bits.
 		int y = (buffer[offset++] & 255);
 		y |= (buffer[offset++] & 255)<<8;
 		y |= (buffer[offset++] & 255)<<16;
 		y |= buffer[offset++] << 24;
 	 
 		int z = (buffer[offset++] & 255);
 		z |= (buffer[offset++] & 255)<<8;
 		z |= (buffer[offset++] & 255)<<16;
 		z |= buffer[offset++] << 24;

 		int n = 32, sum = 0; 

 		if(!decipher)
 			while(n-->0)
 			{
 				// With Java precedence each half-round is ((z<<4 ^ z>>5) + z) ^ (key + sum), the
 				// XTEA mixing step.
 				y += (z<<4^z>>5) + z^ xteaKey[sum&3] +sum;
 				sum += XTEA_DELTA;
 				z += (y<<4^y>>5) + y^ xteaKey[sum>>>11&3]+sum;

 			}
 		else
 		{
 			// Deciphering starts from the final sum and undoes each half-round in reverse order,
 			// so it exactly inverts the loop above.
 			sum = XTEA_DELTA << 5;
 			while(n-->0)
 			{
 				z-= (y<<4^y>>5) + y ^ xteaKey[sum>>>11&3] + sum; 
 				sum -= XTEA_DELTA;
 				y-= (z<<4^z>>5) + z ^ xteaKey[sum&3] + sum;

 			}
 		}
		
 		byte[] enc = new byte[8];
 		offset = 0;
		enc[offset++] = (byte)y;
		enc[offset++] = (byte)(y >>> 8);    
		enc[offset++] = (byte)(y >>> 16);   
		enc[offset++] = (byte)(y >>> 24);

		enc[offset++] = (byte)z;
		enc[offset++] = (byte)(z >>> 8);    
		enc[offset++] = (byte)(z >>> 16);   
		enc[offset++] = (byte)(z >>> 24); 			

 		return enc;
 	}
  	public static byte[] xteaDecrypt(byte[] in)
 	{
 		// Bytes past the last whole 8-byte block stay zero in the result.
 		byte[] result= new byte[in.length];
 		int blocks = in.length/8;
 		for(int i=0;i<blocks;i++)
		{
			byte[] retorno = engineCrypt(in,i*8,true);
			System.arraycopy(retorno,0,result,i*8,8);
		}
 		return result;
 	}	
 	//------------------------------
    static final String byteArrayToHexString( byte[] b, boolean spaces )
    {
        // Each byte gives two uppercase hex digits, with a space after each when spaces is set,
        // e.g. {0x0A, (byte)0xFF} gives "0AFF".
        sb = new StringBuffer( b.length * 2 );
        for (int i = 0; i < b.length; i++)
        {
            int v = b[i] & 0xff;
            if (v < 16)
                sb.append('0');
            sb.append(Integer.toHexString(v));
            if (spaces)
                sb.append(' ');
        }
        return sb.toString().toUpperCase();
    }

    //---------------------------------------------------key control methods----------------------------------------------------------------------
    
    //Returns a key action depending on the key code.
    public static char getActionByKeycode(int keyCode)
	{
		// The result is a small number cast to char, not a printable character; any unlisted code
		// maps to 8.
		int retorno;
		switch (keyCode)
		{	
		case 21: // D-pad left
			retorno= 3;
			break;
		case 22: // D-pad right
			retorno= 4;
			break;
		case 19: // D-pad up
			retorno= 5;
			break;
		case 20: // D-pad down
			retorno= 6;
			break;
		case 23: // D-pad center
			retorno= 2;
			break;
		case -8:
		case -16:
			retorno= 9;
			break;
		case -6:
			retorno= 0;
			break;
		case -7:
			retorno= 1;
			break;
		default:
			retorno= 8;
		}
		return (char)retorno;
	}
}

//-----------------------------------------------------------------------------------------------------------------------------------------------------
