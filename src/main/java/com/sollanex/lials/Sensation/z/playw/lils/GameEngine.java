/*
 * Recolours indexed PNG images by editing their palettes. applyMaskImage reads the PLTE entries
 * with getPNGPalette, multiplies each one by a filter colour through multiColor, and decodes the
 * rebuilt bytes into a Bitmap. changePNGPalette instead overwrites chosen palette entries in place
 * and rewrites the chunk checksum using getCRC32, whose lookup table is built once and shared by
 * all callers. The class also holds layout, animation, map, dialogue and inventory constants and
 * state, much of it static and so shared by every GameEngine instance, plus the NPCDefinition
 * record types for NPC states and requirements.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Static fields live once per class, so every instance reads and writes the same view, player,
 * chapter and inventory values; only the non-static fields are per engine.
 */
public class GameEngine {
	
	public final static int ANIM = 5;

	public final static int ANIM_RIGHTWALKING = 1;
	public final static int ANIM_LEFTWALKING = 0;

	public final static int ANIM_UPWALKINGL = 2;
	public final static int ANIM_UPWALKINGR = 3;

	/**
	 * The down-walking indices reuse the left and right walking values 0 and 1, so a down
	 * animation and its sideways counterpart select the same entry.
	 */
	public final static int ANIM_DOWNWALKINGL = 0;
	public final static int ANIM_DOWNWALKINGR = 1;

	public final static int ANIM_LEFTSTOP = 4;
	public final static int ANIM_RIGHTSTOP = 5;

	public final static int ANIM_UPSTOPL = 6;
	public final static int ANIM_UPSTOPR = 7;

	/**
	 * As with walking, the down-stop indices repeat the left and right stop values 4 and 5.
	 */
	public final static int ANIM_DOWNSTOPL = 4;
	public final static int ANIM_DOWNSTOPR = 5;
	
	public final static int IDDESTINATIONX =1 ;
	public final static int IDDESTINATIONY =2 ;
	
	public final static int IDSET =1;
	public final static int IDIMAGE =0;
	public final static int IDOBJETO =0;
	public final static int IDROOM = 3;
	public final static int IDORIGIN =  0;
	
	public static final int MAXCOMUNES=100;

	private final static int ICON_ANIM_CURSOR = 5;
	private final static int ICON_FRAME_CURSOR = 13;

	public static final  int TAMBUFFERICONS =600;

	/** Tamaño de los tiles */
	public static final  int TAMTILEW = 64;
	public static final  int TAMTILEH = 32;
	/**
	 * The isometric tile sizes are exactly half the tile sizes: 64/2 = 32 wide and 32/2 = 16 high.
	 */
	public static final  int TAMTILEISOW =32;
	public static final  int TAMTILEISOH = 16;
	public static final  int TAMBUFFERPLAYER =3000;
	/** Tamaño del buffer de objetos */
	public static final  int TAMBUFFEROBJ =30000;
	
	public static final int NUMNPCS=4;
	public final static int PLAYERW = 46;
	public final static int PLAYERH = 104;
	public static final  int WIDTH =960;
	public static final  int HEIGHT =540;
	
	private static final int BASEW = 54;
	private static final int BASEH = 26;
	
	public static final  int XOFFSET =1;
	public static final  int YOFFSET =2;
	public static final  int XOBJECT =2;
	public static final  int YOBJECT =3;
	public static final  int XCURSOROFFSET =3;
	public static final  int YCURSOROFFSET =4;
	public static final  int PALETTE =6;
	public static final  int ORIGHT =4;
	public static final  int OLEFT =5;
	
	public static final int OFFSET_BACKGROUND_X = 0;
	public static final int OFFSET_BACKGROUND_Y = 0;
	
	public static final  int OBJECT_INITIAL_VALUE =10;
	public static final  int OBJECT_VALUE_INCREMENT_MULTI =1;
	
    public static final int ODOWNLEFT =3;
	public static final int ODOWNRIGHT =2;
	public static final int OUPLEFT =1;
	public static final int OUPRIGHT =0;
	
	private static final int MOVE_H_UNIT = 8;
	private static final int MOVE_V_UNIT = 8;
	
	public static final int FACTORACTION = 50;
	public static final int CHAPTER_QTTY = 7;
	public static final int GAME_INTRO_DIALOG = 7;
	
	public static final int COLOR_FILL_EVENT = 13107;
	public static final int COLOR_FILL_MONEY = 16750848;
	public static final int COLOR_FILL_TIME = 39423;
	
	public static final int KEYPAD_BIG_COLOR = -1426154760;
	public static final int KEYPAD_BIG_DIAMETER = 210;
	public static final int KEYPAD_OFFSET = 20;
	public static final int KEYPAD_SMALL_DIAMETER = 60;
	/**
	 * Unlike the other keypad values, this colour is not final, so it can be reassigned at run
	 * time; the arrow colours below are not final either.
	 */
	public static int KEYPAD_SMALL_COLOR = -1428392234;
	
	private static final int INIT_TALKING_Y = 440;
	private static final int INIT_TALKING_H = 100;
	private static final int INIT_TALKING_INNER_X = 2;
	/**
	 * The inner box starts 2 px inside the 960-wide screen and is 956 wide, so it ends at 958 and
	 * leaves 2 px on each side; vertically it runs from 442 to 538, inside the 440 to 540 frame.
	 */
	private static final int INIT_TALKING_INNER_Y = 442;
	private static final int INIT_TALKING_INNER_W = 956;
	private static final int INIT_TALKING_INNER_H = 96;
	/**
	 * The text area starts at x 4 and is 952 wide, ending at 956, which gives 2 px of margin
	 * inside the inner box on each side.
	 */
	private static final int INIT_TALKING_TXT_X = 4;
	private static final int INIT_TALKING_TXT_Y = 440;
	private static final int INIT_TALKING_TXT_W = 952;
	private static final int INIT_TALKING_TXT_H = 92;
	private static final int MAXIMUM_VISIBLE_LINES = 3;
	
	static int xView=0;
	static int yView=0;
	static int xPlayer=6;
	static int yPlayer=21;
    static int xTilePlayer=6;
    static int yTilePlayer=21;
    public static int orientation=3;
	public static byte nextAppState;
    public static byte nextsubGameState;
    static byte[] cortinilla;
    
	public static int iMap=0;
	static final byte REQUEST_SQUARES_VERTICAL = 5;
	static final byte REQUEST_SQUARES_HORIZONTAL = 10;
	
	static final byte NUM_SQUARES_HORIZONTAL = 10;
	static final byte NUM_SQUARES_VERTICAL = 6;
	
	static final byte CORTINILLA_INCREMENT_WIDTH = 1;
    static final byte CORTINILLA_INCREMENT_TIME = 1;
    static final byte SQUARE_CORTINILLA_WIDTH = 96;
    
    
    public static PWPifLifeAnimations bigHeads;
    public static PWPifLifeAnimations npcPifs[];
    public int palettesGlobal[][];
    public int palettesType[][];
    public byte doors[];
  
    byte[][][] objectDefColision;
    byte eventsMap[];
    byte[][][] objectDefRepaint;
    short objectDef[][][];
    short objectMap[];
    short objectsMap[][];
    short objectsMapStatic[][];
    int charactersMap[][];
    Bitmap imgTile;	
    Bitmap imgBackground;
    Bitmap imgWall1;
    Bitmap imgWall2;
    PWPifLifeAnimations pifPlayer;
    
	public static int chapter = 0;
	public static byte selectedEnd = -1;
	public static int achivedPoints = 0;
	public static int stateChangeValue = 10;
	public static Vector inventory=null;
    public static Vector realInventory=null;
    
	public static Vector npcs;
	public static String[] npc_txt; 
	
	public static Vector auxNpcs;
	public static Vector auxInventory;
    public static Vector auxRealInventory;
    
    private static int cheatRecoveryInitX;
    private static int cheatRecoveryInitY;
    private static int cheatRecoveryMap;
    private static Vector cheatRecoveryInventory;
    private static Vector cheatRecoveryRealInventory;
    private Vector cheatRecoveryStatesNpcs;
    
    private static int markNPC;
    private static int markState;
    private static int markRequisito;
    
    private static String npcTalkingTxt;
    private static byte[] result;
    public static short tileValue;
    public static boolean paintAvailable = false;
	
	private static final long TIME_BTWN_DOORS = 1000;
	
	public static final int GOBACKBUFFER=7;
	/**
	 * This flag index holds the same value, 7, as GOBACKBUFFER, so the two constants address the
	 * same slot.
	 */
	public static final int HASBEENTOUCHED=7;
	public static final int HASBEENSEEN=8;
	public static final int ISINTERACTUABLE=5;
	
	private static final int CHAPTER_CHANGE_RESPONSIBLE_NPC = 5;
	private static final int CHEAT_NPC_QTTY = 15;
	private static final int CHEAT_INIT_FILE_IDX = -1;
	
	/**
	 * These action-type indices run from 0 to 5 and match the order of the actions name array
	 * below, so actions[TIME] is "TIME".
	 */
	private static final int TIME = 3;
	private static final int TAKE = 1;
	private static final int STATE = 2;
	private static final int USE = 4;
	private static final int LOOK = 5;
	private static final int TALK = 0;
	private static final int ACTION_TYPE_QTTY = 6;
	
	
	/**
	 * The game-action codes are the action-type indices plus one; for example, TAKE is index 1 and
	 * GAME_ACTION_TAKE is 2. GAME_ACTION_INITIAL shares the value 1 with GAME_ACTION_TALK.
	 */
	public final static int GAME_ACTION_TALK = 1;
	public final static int GAME_ACTION_TAKE = 2;
	public final static int GAME_ACTION_STATE = 3;
	public final static int GAME_ACTION_TIME = 4;
	public final static int GAME_ACTION_USE = 5;
	public final static int GAME_ACTION_LOOK = 6;
	public final static int GAME_ACTION_INITIAL = 1;
	
	public static final int ISROTATE=4;
	public static final int ISTHERE=6;
	
	/**
	 * These are consecutive positions 0 to 3 within a four-slot record.
	 */
	private static final int CHARACTER_TILE_X = 0;
	private static final int CHARACTER_TILE_Y = 1;
	private static final int CHARACTER_FILE_ID = 2;
	private static final int CHARACTER_STATE = 3;

	/**
	 * There are five text data file names, one per language suffix, in the order EN, FR, DE, IT,
	 * ES.
	 */
	public static final String[] COMMON_LANG = {"gameText_EN.data","gameText_FR.data","gameText_DE.data","gameText_IT.data","gameText_ES.data"};
	
	public static final int GAME = 0;
	public static final int DARKMASK = -8032769;
	private static int cheatTxtIdx = 0;
	private static int cheatTxtFileIdx = -1;
	private static boolean cheatTxts = false;
	private static String[] actions = {"TALK","TAKE","STATE","TIME","USE","LOOK"};
	/**
	 * There is one flag per action type, sized by ACTION_TYPE_QTTY (6), so it lines up index for
	 * index with actions.
	 */
	private static boolean []availableActions = new boolean[ACTION_TYPE_QTTY];
	public static int loadedNPCTxt = -2;
	static long timeDoorUsed=0;
	
	private static boolean backToRegularState = false;
	private static boolean haveToMarkAsCompletedARequisito = false;
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	public static int subGame = 0;
	
	public static int RIGHT_ARROW_COLOR = 16777215;
	public static int LEFT_ARROW_COLOR = 16777215;
	public static int UP_ARROW_COLOR = 16777215;
	public static int DOWN_ARROW_COLOR = 16777215;
	
	/**
	 * The array holds twelve rows of varying length, from one to five values. The value 12 appears
	 * in two rows, so a value can belong to more than one row.
	 */
	private static final int[][] ROOM_NAMES = {{0}, {1, 14, 20, 21, 29}, {11, 16, 17, 19}, {2, 3, 4, 12},
			{18, 30}, {12, 13, 24, 28}, {5, 15, 23}, {27}, {22, 32}, {25, 26}, {6}, {31}};
	
	static boolean loadingGame = false;
	/**
	 * Only the outer array of two rows is created here; each row starts as null until it is
	 * assigned.
	 */
	static int[][] greenCircle = new int[2][];
	
	private static int mitadv = 0;
	private static int mitadh = 0;
	private static int nTotal = 0;
	private static byte time = 0;
	
	
	/*=========================Utilized colors=============================*/
	public static final int DIALOG_OUTTER_COLOR = 0xFFEF217B;	//Red
	public static final int DIALOG_INNER_COLOR = 0xFFFFFFFF;	//White
	
	
	public byte iTypeMap=0;
	public byte auxRP;
	
	private short bigFirst;
	private short bigSecond;
	private short smallFirst;
	private short smallSecond;
	private short tileFirst;
	private short tileSecond;
	
	private DataInputStream dis;
	private int j;
	private int numOb;
	
	public boolean moveDown;
	public boolean moveLeft;
	public boolean moveRight;
	public boolean moveUp;
	
	int xPaint;
	private int xhalf;
	int xOldPlayer = 0;
	int yOldPlayer = 0;
	byte[] orderPaintPjs = new byte[5];
	public int animState = 0;
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
	public boolean isNight = false;
	public int worldH = 0;
	public int worldW = 0;
	public int tamH = 0;
	public int tamW = 0;
	private byte[] aux = null;
	int numObjectsStatic = 0;
	int numObjects = 0;
	byte iPaletteGlobal = 0;
	byte iPaletteType = 0;
	public int actionExcute = -1;
	NPCDefinition currentNPC = null;
	Canvas gBack = null;
	private int xCenter = 0;
	private int yCenter = 0;
	private int wScreen = 0;
	private int hScreen = 0;
	private int objeto = 0;
	private int set = 0;
	private int xPintadoDuple = 0;
	private int yPintadoDuple = 0;
	private int L = 0;
	private int objetoDupli = 0;
	private int setDupli = 0;
	private int LObjects = 0;
	private int xPintadoObjects = 0;
	private int yPintadoObjects = 0;
	private int xPintadoObject = 0;
	private int yPintadoObject = 0;
	private int setObject = 0;
	private int objetoObject = 0;
	private int LObject = 0;
	private int setRepitado = 0;
	private int objetoRepitado = 0;
	private int xAuxFrirst = 0;
	private int yAuxFirst = 0;
	private int i = 0;
	private int xAuxSecond = 0;
	private int yAuxSecond = 0;
	boolean freeMove = false;
	int eventObject = -1;
	int eventX = 0;
	int eventY = 0;
	int maxRepintateObj = 0;
	int[] beforePaint = new int[6];
	private int ratioH = 0;
	private int offsetw = 0;
	private int offseth = 0;
	private int hWall = 0;
	private int wWall = 0;
	private int yPaint = 0;
	private int xhalf2 = 0;
	int OFFSETRENDERY = 0;
	int tamFloor = 0;
	int xPintadoFloor = 0;
	int yPintadoFloor = 0;
	int contxFloor = 0;
	int contyFloor = 0;
	
	public Mid midlet;
	public MainCanvas canvas;
	
	/**
	 * The constructor only keeps the midlet and canvas references; every other field keeps its
	 * declared initial value.
	 */
	public GameEngine(Mid midlet2, MainCanvas canvas2) {
		try {
			midlet = midlet2;
			canvas = canvas2;
			} catch (Exception e) {
			
		}
	}
	
	
	private ByteArrayInputStream bais;
	private ByteArrayInputStream bytes;
	private BitmapDrawable bmd;
	/**
	 * This method builds a tinted copy of a PNG held in tochange, returning a Bitmap decoded from
	 * the rebuilt bytes. The input must contain a PLTE chunk; otherwise getPNGPalette returns null
	 * and the loop below throws NullPointerException.
	 */
	public Bitmap applyMaskImage(byte[]tochange,int filtter){
		
		short[][] paletteAux=getPNGPalette(tochange);
		for (int i = 0; i < paletteAux.length; i++) {
			// The palette entries hold sign-extended bytes, so each one is masked with 0xFF back
			// to 0–255 and packed as an opaque ARGB colour before being multiplied by the filter.
			// Only the R, G and B of the result are written back; its alpha is dropped.
			int colorTintado = multiColor(0xFF000000 | (paletteAux[i][1] & 0x00FF) << 16 | (paletteAux[i][2] & 0x00FF) << 8 | paletteAux[i][3] & 0x00FF, filtter);
			paletteAux[i][3] = (short)(colorTintado & 0x000000FF);            //  B
			paletteAux[i][2] = (short)((colorTintado & 0x0000FF00) >> 8);     //  G
			paletteAux[i][1] = (short)((colorTintado & 0x00FF0000) >> 16);    //  R
		}
		// The stream starts at offset 0 of the rebuilt PNG and reads at most tochange.length
		// bytes. The stream and the drawable are kept in the instance fields bytes and bmd, which
		// each call overwrites.
		bytes=new ByteArrayInputStream(createPNGWithPalette(tochange,paletteAux), 0, tochange.length);
    	bmd=new BitmapDrawable(bytes);

		return bmd.getBitmap();
		
	}
	

	/**
	 * This method overwrites palette entries directly in data and returns true once the first PLTE
	 * chunk has been patched, or false if none exists. Each row of colors is {palette index, R, G,
	 * B}, and only the low byte of each channel is stored.
	 */
	public static boolean changePNGPalette(byte[] data, short[][] colors) {
		// Scanning starts at 8 to skip the PNG signature. Each chunk is then a 4-byte length, a
		// 4-byte type, the data, and a 4-byte CRC.
		for (int idx = 8; idx < data.length; ) {
			// The four length bytes are combined with the most significant first, as PNG stores
			// them.
			int length = (data[idx] << 24) + (data[idx + 1] << 16) + (data[idx + 2] << 8) + (data[idx + 3] & 0xFF);
			if (data[idx + 4] == 'P' && data[idx + 5] == 'L' && data[idx + 6] == 'T' && data[idx + 7] == 'E') {
				idx += 8;
				for (int i = 0; i < colors.length; i++) {
					// Palette entries are 3 bytes each, so index 5 starts 15 bytes into the chunk
					// data.
					int position = idx + (colors[i][0] * 3);
					data[position] = (byte)(colors[i][1] & 0xFF);
					data[position + 1] = (byte)(colors[i][2] & 0xFF);
					data[position + 2] = (byte)(colors[i][3] & 0xFF);
				}
				// The PNG CRC covers the type and data but not the length, so it starts 4 bytes
				// back at the type and spans length + 4 bytes.
				long crc = getCRC32(data, idx - 4, length + 4);
				idx += length;
				// After skipping the data, idx points at the CRC field, which is rewritten with
				// the most significant byte first. Without this the decoder would see a corrupted
				// chunk.
				data[idx] = (byte)((crc & 0xFF000000) >> 24);
				data[idx + 1] = (byte)((crc & 0x00FF0000) >> 16);
				data[idx + 2] = (byte)((crc & 0x0000FF00) >> 8);
				data[idx + 3] = (byte)(crc & 0x000000FF);

				return true;
			}
			// This step moves past the length and type (8), the data, and the CRC (4) to reach the
			// next chunk.
			idx += (8 + length + 4);
		}
		return false;
	}
	
	/**
	 * The 256-entry CRC lookup table is shared by all calls and filled on first use.
	 */
	private static int[] crc_table;
	// CRC32 de los chunks PNG
	private static long getCRC32(byte[] buf, int off, int len) { 
        // Each table entry is the CRC remainder of one byte value, computed with the reflected
        // polynomial 0xEDB88320 used by PNG.
        if (crc_table == null) {  
            crc_table = new int[256];  
            for (int n = 0; n < 256; n++) {  
                int c = n;  
                // Eight shift steps per entry process the eight bits of a byte, low bit first.
                for (int k = 8; --k >= 0; ) {  
                    if ((c & 1) != 0) {  
                        c = 0xedb88320 ^ (c >>> 1);  
                    } else {  
                        c = c >>> 1;  
                    }  
                }  
                crc_table[n] = c;  
            }  
        }  
        int crc = 0;  
        // The register is preset to all ones, and the same inversion is applied at the end, as
        // standard CRC-32 requires.
        crc = crc ^ (-1);  
        while (--len >= 0) {  
            crc = crc_table[(crc ^ buf[off++]) & 0xff] ^ (crc >>> 8);  
        }  
        crc = crc ^ (-1);  
        // The result is masked into a long so that CRCs with the top bit set come out as positive
        // values up to 0xFFFFFFFF.
        return crc & 0xffffffffL;
    }
	
	
	
	/**
	 * This method returns the first PLTE chunk as rows of {index, R, G, B}, or null if no PLTE is
	 * found. The chunk walk is the same as in changePNGPalette.
	 */
	private static short[][] getPNGPalette(byte[] data) {
		for (int idx = 8; idx < data.length; ) {
			int length = (data[idx] << 24) + (data[idx + 1] << 16) + (data[idx + 2] << 8) + (data[idx + 3] & 0xFF);
			if (data[idx + 4] == 'P' && data[idx + 5] == 'L' && data[idx + 6] == 'T' && data[idx + 7] == 'E') {
				idx += 8;
				// A PLTE length of 48 gives 48/3 = 16 entries.
				short[][] palette = new short[length / 3][4];
				for (int i = 0; i < palette.length; i++) {
					int position = idx + (i * 3);
					palette[i][0] = (short)i;
					// Bytes are stored without masking, so channel values above 127 become
					// negative shorts; callers mask with 0xFF before use, as applyMaskImage does.
					palette[i][1] = data[position];
					palette[i][2] = data[position + 1];
					palette[i][3] = data[position + 2];
				}
				return palette;
			}
			idx += (8 + length + 4);
		}
		return null;
	}
	
	/**
	 * This method multiplies two ARGB colours channel by channel and scales by 255, so a filter
	 * channel of 255 keeps the base value and 0 clears it. For example, base R 200, G 100, B 0, A
	 * 255 with filter 0xFF808080 gives R 200*128/255 = 100, G 100*128/255 = 50, B 0 and A 255,
	 * which is 0xFF643200.
	 */
	private static int multiColor(int colorBase, int colorFilter){
	    int filterRGB = colorFilter;
	    // The >> shift copies the sign bit, so a high alpha byte such as 0x80 would come out as
	    // 0xFFFFFF80; the trailing & 0xFF restores it to 128.
	    int AFilter = (filterRGB & 0xff000000) >> 24 & 0xFF;
	    int RFilter = (filterRGB & 0x00ff0000) >> 16;
	    int GFilter = (filterRGB & 0x0000ff00) >> 8;
	    int BFilter =  filterRGB & 0x000000ff;

	    int colorCloth = colorBase; 
	    int AEmbroi = (colorCloth & 0xff000000) >> 24 & 0xFF;
	    int REmbroi = (colorCloth & 0x00ff0000) >> 16;
	    int GEmbroi = (colorCloth & 0x0000ff00) >> 8;
	    int BEmbroi =  colorCloth & 0x000000ff;

	    int nameA = AEmbroi *AFilter/255;
	    int nameR = REmbroi * RFilter/255;
	    int nameG = GEmbroi * GFilter/255;
	    int nameB = BEmbroi * BFilter/255;

	    if(nameB>255)nameB=255;
	    if(nameB<0)nameB=0;
	    if(nameG>255)nameG=255;
	    if(nameG<0)nameG=0;
	    if(nameR>255)nameR=255;
	    if(nameR<0)nameR=0;
	    if(nameA>255)nameA=255;
	    if(nameA<0)nameA=0;

	    return (nameA & 0xFF)<<24|
	           (nameR & 0xFF)<<16|
	           (nameG & 0xFF)<<8 |
	            nameB & 0xFF ;
	}

	/**
	 * NPCDefinition is a non-static inner class, so each instance needs an enclosing GameEngine;
	 * its estados list starts empty for every new instance.
	 */
	class NPCDefinition{ // vector de estados del NPC y anim
		public int id;
		public int currentState;
		public PWPifLifeAnimations pifQueco;
		public Vector estados = new Vector();
		
		public NPCDefinition() {}
		
		/**
		 * Estado and Requisito are inner classes of NPCDefinition, so creating either one needs an
		 * existing NPCDefinition instance. Each Estado starts with its own empty requisitos list.
		 */
		public class Estado{
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		}
		
		/**
		 * The completed flag starts false, the default for a boolean field.
		 */
		public class Requisito{
			public byte idMapaElemento;
			public int idElemento;
			public byte idPerso;
			public byte tipo;
			public boolean completed;
		}
		
	}
	
}
