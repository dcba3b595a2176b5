package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine {
    public static final int PALETTE = 6;
    public static final int FACTORACTION = 50;
    public static final int CHAPTER_QTTY = 7;

	private final static int[][] ROOM_NAMES = {
		{0},{1,14,20,21,29},{11,16,17,19},{2,3,4,12},{18,30},{12,13,24,28},{5,15,23},{27},{22,32},{25,26},{6},{31}
    };

 	 /** Width of a curtain square. */
    final static byte SQUARE_CORTINILLA_WIDTH = (byte) 85;
    /** Increment of time. */
    final static byte CORTINILLA_INCREMENT_TIME = 1;
    /** Increment of width. */
    final static byte CORTINILLA_INCREMENT_WIDTH = 1;

    static byte[] cortinilla;

	static boolean loadingGame = false;
    /** Number of squares horizontally. */
    final static byte NUM_SQUARES_HORIZONTAL = 11;
    /** Number of squares vertically. */
    final static byte NUM_SQUARES_VERTICAL = 6;
    /**
     * These are one less than the square counts. For example, 11 horizontal squares give 10.
     */
    final static byte REQUEST_SQUARES_HORIZONTAL = NUM_SQUARES_HORIZONTAL - 1;
    final static byte REQUEST_SQUARES_VERTICAL = NUM_SQUARES_VERTICAL - 1;
    
    public static final int GAME = 0;
    public static final int GAME_INTRO_DIALOG = 7;

    public static final int GAME_ACTION_STATE = 3;
    
    public static final int GAME_ACTION_INITIAL = 1;
    /**
     * GAME_ACTION_TALK has the same value as GAME_ACTION_INITIAL, so a comparison cannot tell them
     * apart.
     */
    public static final int GAME_ACTION_TALK =1;
    public static final int GAME_ACTION_TAKE = 2;

    public static final int GAME_ACTION_USE= 5;
    public static final int GAME_ACTION_TIME = 4;
    public static final int GAME_ACTION_LOOK = 6;
	public static final int PLAYERW=46;
	
	public MainCanvas canvas;
	
    public static final int PLAYERH = 104;

    private static final int BASEW = 54;
    private static final int BASEH = 26;
	
	public static final int KEYPAD_BIG_DIAMETER = 210;
	
	public static final int KEYPAD_SMALL_DIAMETER = 60;
	/**
	 * The keypad colours carry an alpha byte of 0xAA, so they draw semi-transparent.
	 */
	public static int KEYPAD_SMALL_COLOR = 0xAADC76D6;
	
	public static final int KEYPAD_BIG_COLOR = 0xAAFE9AF8;
	public static final int KEYPAD_OFFSET = 20;
	public static short tileValue;
	
	/**
	 * The fill colours have no alpha byte. Where a full ARGB value is expected they would read as
	 * fully transparent unless an alpha is added.
	 */
	public static final int COLOR_FILL_EVENT = 0x003333;
	public static final int COLOR_FILL_TIME = 0x0099FF;
	public static final int COLOR_FILL_MONEY = 0xFF9900;

	public static final int HASBEENSEEN = 8;
	public static final int HASBEENTOUCHED = 7;
	public static final int GOBACKBUFFER = 7;
	public static final int ISTHERE = 6;
	public static final int ISINTERACTUABLE = 5;
	public static final int ISROTATE = 4;
	
	public static final int ANIM = 5;
	public static final int NUMNPCS = 4;
	public static final int MAXCOMUNES = 100;
	public static final int IDOBJETO = 0;
	public static final int IDSET = 1;
	public static final int IDIMAGE = 0;
	public static final int IDROOM=3;

	public static final int IDDESTINATIONX=1;
	public static final int IDDESTINATIONY=2;

	
	public static final int TAMBUFFERPLAYER = 3000;
	public static final int TAMBUFFEROBJ = 30000;
	public static final int TAMBUFFERICONS = 600;
	
	public static final int IDORIGIN = 0;
	public static final int XOFFSET = 1;
	public static final int YOFFSET = 2;
	public static final int XOBJECT = 2;
	public static final int YOBJECT = 3;
	public static final int XCURSOROFFSET=3;
	public static final int YCURSOROFFSET=4;
	
	public static final int TAMTILEH = 32;
	public static final int TAMTILEW = 64;
	/**
	 * The isometric tile is half the regular tile in both directions: 32x16 against 64x32.
	 */
	public static final int TAMTILEISOH=16;
	public static final int TAMTILEISOW=32;
	
	public static final int OFFSET_BACKGROUND_X = 0;
	public static final int OFFSET_BACKGROUND_Y = 0;
	
	private static final int CHAPTER_CHANGE_RESPONSIBLE_NPC = 5;
	public static final int WIDTH=854;
    public static final int HEIGHT=480;
    static int xView=0, yView=0; 

    static int xPlayer = 6, yPlayer = 21;
    static int xTilePlayer = 6, yTilePlayer = 21;
    public static int orientation = 3;
    
    
	public static final int OUPRIGHT = 0;
	public static final int OUPLEFT = 1;
	public static final int ODOWNRIGHT = 2;
	public static final int ODOWNLEFT = 3;
	public static final int ORIGHT = 4;
	public static final int OLEFT = 5;

    public static final int ANIM_LEFTWALKING = 0;
    public static final int ANIM_RIGHTWALKING = 1;
    public static final int ANIM_UPWALKINGL = 2;
    public static final int ANIM_UPWALKINGR = 3;
    public static final int ANIM_LEFTSTOP = 4;
    public static final int ANIM_RIGHTSTOP = 5;
    public static final int ANIM_UPSTOPL = 6;
    public static final int ANIM_UPSTOPR = 7;
    /**
     * The down animations share the numbers of the left and right walking and stop animations.
     * Code that uses these values cannot tell them apart.
     */
    public static final int ANIM_DOWNWALKINGL = 0;
    public static final int ANIM_DOWNWALKINGR = 1;

    public static final int ANIM_DOWNSTOPL = 4;
    public static final int ANIM_DOWNSTOPR = 5;

	public static final int DIALOG_OUTTER_COLOR = 0xFFEF217B;
	public static final int DIALOG_INNER_COLOR = 0xFFFFFFFF;

    /**
     * These are indexes into actions and availableActions, and they follow the order of the
     * actions strings (TALK=0 … LOOK=5). They are not the GAME_ACTION_* values, which number the
     * same actions differently.
     */
    private static final int TIME = 3;
    private static final int TAKE = 1;
    private static final int TALK = 0;
    private static final int STATE = 2;
    private static final int USE = 4;
    private static final int LOOK = 5;
    public static final int OBJECT_INITIAL_VALUE = 10;
    public static final int OBJECT_VALUE_INCREMENT_MULTI = 1;

	public static final int DARKMASK = 0xFF856DFF;
	
	short[][][] objectDef;
	byte[][][] objectDefColision;
	
	byte[][][] objectDefRepaint;

	byte[] eventsMap;
	
	short[][] objectsMap;
	short[][] objectsMapStatic;

	short[] objectMap;

	int[][] charactersMap;
	
	public byte[] doors;
	
	public static PWPifLifeAnimations[] npcPifs;
	
    public static PWPifLifeAnimations bigHeads;

    /** Indicate if the frames were loaded or not. */
    public static boolean paintAvailable = false;

	PWPifLifeAnimations pifPlayer;
    int xOldPlayer = 0, yOldPlayer = 0;

	public int[][] palettesGlobal;
    public int[][] palettesType;
    byte[] orderPaintPjs = new byte[5];
    public int animState = 0;

    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];

    Bitmap imgTile;
    Bitmap imgWall1;
    Bitmap imgWall2;
    
	private static String npcTalkingTxt = null;
	
    public boolean isNight = false;

	
    public int worldH = 0;
    public int worldW = 0;

    public int tamH = 0;
    public int tamW = 0;
    

	public Mid midlet;

	Bitmap imgBackground;
	
    private byte[] aux = null;

    public static byte nextsubGameState;
    public static byte nextAppState;
    public static int iMap = 0;
    public static int chapter = 0;
    
    public static byte selectedEnd = -1;
    
    public static int achivedPoints = 0;
    public static int stateChangeValue = 10;

    int numObjectsStatic = 0;
    int numObjects = 0;
    
    byte iPaletteGlobal = 0;
    byte iPaletteType = 0;

    public byte iTypeMap;
    
    public int actionExcute = -1;

    NPCDefinition currentNPC = null;

    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;
    public boolean moveUp;


	/**
	 * The dialog box spans the bottom 100 pixels of the 854x480 screen, from y 380 to 480. The
	 * inner box is inset by 2 on every side: x 2, y 382, width 850 = 854 - 4, height 96 = 100 - 4.
	 * The text area is inset by 4 horizontally, with width 846 = 854 - 8.
	 */
	private static final int INIT_TALKING_H = 100;
	private static final int INIT_TALKING_Y = 380;
	private static final int INIT_TALKING_TXT_X = 4;
	private static final int INIT_TALKING_TXT_Y = 380;
	private static final int INIT_TALKING_INNER_X = 2;
	private static final int INIT_TALKING_INNER_H = 96;
    private static final int INIT_TALKING_TXT_W = 846;
    private static final int INIT_TALKING_INNER_W = 850;
	private static final int INIT_TALKING_INNER_Y = 382;
	private static final int INIT_TALKING_TXT_H = 92;
	private static final int MOVE_H_UNIT = 8;
	private static final int MOVE_V_UNIT = 8;

   
    private static final int MAXIMUM_VISIBLE_LINES=3;

  
   class NPCDefinition
    {

        public int id;
        public Vector estados = new Vector();
        public int currentState;
        public PWPifLifeAnimations pifQueco;

        public NPCDefinition()
        {
        }

        public class Estado
        {

            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos;

            public Estado()
            {
    	    requisitos = new Vector();

            }
        }

        public class Requisito
        {

            public byte tipo;
            public byte idPerso;
            public int idElemento;
            public boolean completed;
            public byte idMapaElemento;

            public Requisito()
            {
            }
        }
    }

      private final static int CHEAT_INIT_FILE_IDX = -1;
      private static boolean cheatTxts = false;
      private static int cheatTxtIdx = 0;
      /**
       * -1 means no cheat text file has been picked yet.
       */
      private static int cheatTxtFileIdx = CHEAT_INIT_FILE_IDX;
 
 int xPaint = 0;
 
    /**
     * Sizes availableActions. It must equal the number of entries in actions.
     */
    private static final int ACTION_TYPE_QTTY = 6;
    private static String[] actions = {"TALK", "TAKE", "STATE", "TIME", "USE", "LOOK"};
    private static boolean[] availableActions = new boolean[ACTION_TYPE_QTTY];
 
 
 /**
  * Language text files. The position in this array selects the language.
  */
 public final static String[] COMMON_LANG = {"gameText_EN.data", "gameText_FR.data", "gameText_DE.data",
		 	"gameText_IT.data", "gameText_ES.data"};
 
 /**
  * The start value -2 lies outside every valid text index.
  */
 public static int loadedNPCTxt = -2;
	private static final int CHEAT_NPC_QTTY = 15;
	
	public static String[] npc_txt = null;
	
	static long timeDoorUsed = 0;
	
	private static final long TIME_BTWN_DOORS = 1000;

	private static Vector cheatRecoveryRealInventory;
	private static Vector cheatRecoveryInventory;
	private static int cheatRecoveryMap;
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
 
	private static boolean backToRegularState = false;
	private static boolean haveToMarkAsCompletedARequisito = false;
	
    private static final int ICON_ANIM_CURSOR = 5;
    private static final int ICON_FRAME_CURSOR = 13;
    
    public static Vector inventory;
    public static Vector realInventory;
    public static Vector npcs;
    private static int markNPC;
    private static int markState;
    private static int markRequisito;
    public static Vector auxInventory;
    public static Vector auxRealInventory;
    public static Vector auxNpcs;
    
    public byte auxRP;
    public static int subGame = 0;
    
        int OFFSETRENDERY = 0;
	int tamFloor=0;
	
	int xPintadoFloor=0, yPintadoFloor=0, contxFloor=0, contyFloor=0;

    
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;

	
	public static int RIGHT_ARROW_COLOR = 0xffffff;
	public static int LEFT_ARROW_COLOR = 0xffffff;
	public static int UP_ARROW_COLOR = 0xffffff;
	public static int DOWN_ARROW_COLOR = 0xffffff;

    static int[][] greenCircle = new int[2][];

    private static int mitadv = 0;
    private static int mitadh = 0;
    private static int nTotal = 0;
    private static byte time = 0;

    /** Screen's background. */
    Canvas gBack = null;

	
private int xCenter = 0;
private int yCenter = 0;
		
private int wScreen = 0;
private int hScreen = 0;

	private int objeto=0;
	private int set=0;
	private int L=0;

	private int LObjects=0;
	private int xPintadoObjects=0;
	private int yPintadoObjects=0;

	private int xPintadoObject=0;
	private int yPintadoObject=0;
	
	private int setObject=0, objetoObject=0, LObject=0;

	private int setRepitado=0;
	private int objetoRepitado=0;
	
	private int xAuxFrirst=0;
	private int yAuxFirst=0;
	private int i=0;
	
	private int xAuxSecond=0;
	private int yAuxSecond=0;

	boolean freeMove = false;
	
	int eventObject=-1, eventX=0, eventY=0;
    
    int maxRepintateObj = 0;
	int beforePaint[]={0,0,0,0,0,0};

	private int ratioH=0;
	private int offsetw=0;
	private int offseth=0;
	private int hWall=0;
	private int wWall=0;
	
	
	private static int[] crc_table;
    private static byte[] result;

	
    public GameEngine(Mid midlet,MainCanvas canvas) {
    	
        try {
          this.midlet = midlet;
          this.canvas = canvas;
        } catch (Exception e) {
        }
    }
    
    public Bitmap applyMaskImage(byte[] tochange, int filtter){

    	// The image must be a palette-based PNG, because a null palette here fails at
    	// paletteAux.length.
    	short[][] paletteAux = getPNGPalette(tochange);//LEO LA PALETA ORIGINAL
    	for(int i=0; i<paletteAux.length; i++){
    		// Each palette colour is rebuilt as opaque ARGB, with each channel masked to undo the
    		// sign of the stored byte. It is then tinted by multiplying it with filtter channel by
    		// channel.
    		int colorTintado = multiColor(0xFF000000|(paletteAux[i][1] & 0xFF)<<16|(paletteAux[i][2] & 0xFF)<<8|(paletteAux[i][3] & 0xFF), filtter);
    		paletteAux[i][3] = (short) (colorTintado & 0xFF);
    		paletteAux[i][2] = (short) ((colorTintado & 0xFF00) >> 8);
    		paletteAux[i][1] = (short) ((colorTintado & 0xFF0000) >> 16);
    	}
    	// The stream is limited to tochange.length bytes. This relies on the rebuilt PNG having
    	// the same length as the input.
    	bytes = new ByteArrayInputStream(createPNGWithPalette(tochange, paletteAux), 0, tochange.length);
        bmd = new BitmapDrawable(bytes);
        return bmd.getBitmap();
    }


    /**
     * Writes the given colors into the PLTE chunk of a PNG and updates the chunk's CRC.
     * 
     * @param data
     *            PNG bytes
     * @param colors
     *            rows of {index, red, green, blue}
     * @return true if a PLTE chunk was found
     */
    public static boolean changePNGPalette(byte[] data, short[][] colors) {
        // Walks the PNG chunk by chunk. It starts at 8 to skip the PNG signature. Each step adds 4
        // length bytes, 4 type bytes, the big-endian data length and the 4 CRC bytes. A chunk of
        // 768 data bytes therefore advances i by 780.
        for (int i = 8; i < data.length; i += 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                + (data[i + 3] & 0x000000FF) + 4) {
            // PLTE
            if (data[i + 4] == 80 && data[i + 5] == 76 && data[i + 6] == 84 && data[i + 7] == 69) {
                int j = i + 8;
                
                for (int k = 0; k< colors.length; k++) {
                    // Each row is written at its own palette index, so rows may be sparse or in
                    // any order. The index must be below the entry count of the chunk, which is
                    // its data length / 3. A larger index writes past the palette into the CRC or
                    // the next chunk.
                    data[j + colors[k][0]*3]     = (byte)(colors[k][1] & 0xFF);
                    data[j + colors[k][0]*3 + 1] = (byte)(colors[k][2] & 0xFF);
                    data[j + colors[k][0]*3 + 2] = (byte)(colors[k][3] & 0xFF);
                }
                // The PNG CRC covers the type and data but not the length field. That is why the
                // CRC starts at i + 4 and spans length + 4 bytes. After any palette edit it has to
                // be recomputed, or decoders reject the chunk.
                long crc = getCRC32(data, i + 4, (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                        + (data[i + 3] & 0x000000FF) + 4);

                // The new CRC is stored big-endian in the 4 bytes right after the chunk data.
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)] = (byte)((crc & 0xFF000000) >> 24);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 1] = (byte)((crc & 0x00FF0000) >> 16);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 2] = (byte)((crc & 0x0000FF00) >> 8);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 3] = (byte)((crc & 0x000000FF) >> 0);

                return true;
            }
        }
        return false;
    }

    /**
     * Computes the CRC-32 of len bytes of buf starting at off.
     */
    private static long getCRC32(byte[] buf, int off, int len) {
        // The 256-entry lookup table is built once, on first use, and kept in a static field for
        // all later calls.
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 8; --k >= 0;) {
                    if ((c & 1) != 0) {
						// This uses the reflected CRC-32 polynomial used by PNG and zlib.
						c = 0xedb88320 ^ (c >>> 1);
					} else {
						c = c >>> 1;
					}
                }
                crc_table[n] = c;
            }
        }
        // The register starts at all ones and the result is inverted at the end, as standard
        // CRC-32 requires. The final mask keeps the value an unsigned 32-bit number held in a
        // long.
        int c = 0 ^ 0xffffffff;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        return (c ^ 0xffffffff) & 0xffffffffL;
    }

    private static short[][] getPNGPalette(byte[] data) {

        for (int i = 8; i < data.length; i += 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                + (data[i + 3] & 0x000000FF) + 4) {

            if (data[i + 4] == 80 && data[i + 5] == 76 && data[i + 6] == 84 && data[i + 7] == 69) {

                int j = i + 8;
                int k = 0;
                // There is one row per three data bytes. A 48-byte PLTE gives 16 rows of {index,
                // red, green, blue}. The colour values come from signed bytes, so values of 128
                // and above are stored negative. Callers must mask them with & 0xFF.
                short[][] tempPalette = new short[((data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                        + (data[i + 3] & 0x000000FF)) / 3][4];

                for (k = 0; k + 2 < (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF); k += 3) {

                    tempPalette[k / 3][0] = (short) (k / 3); // Code
                    tempPalette[k / 3][1] = data[j + k]; // Red
                    tempPalette[k / 3][2] = data[j + k + 1]; // Green
                    tempPalette[k / 3][3] = data[j + k + 2]; // Blue

                }

                return tempPalette;
            }
        }
        // Returns null when no PLTE chunk exists, for example in a truecolour PNG.
        return null;

    }
    
    /**
     * Multiplies two ARGB colours channel by channel, scaled back to 0..255. For example,
     * 0xFF804020 times 0xFF808080 gives 0xFF402010: red 128*128/255 = 64, green 64*128/255 = 32,
     * blue 32*128/255 = 16. A fully white, opaque dst leaves src unchanged.
     */
    private static int multiColor(int color_src, int color_dst){
    	int dstB = (color_dst & 0xFF);
    	int dstG = (color_dst & 0xFF00) >> 8;
    	int dstR = (color_dst & 0xFF0000) >> 16;
    	// The arithmetic shift sign-extends when alpha is 0x80 or more. The & 0xFF brings it back
    	// into 0..255.
    	int dstA = ((color_dst & 0xFF000000) >> 24) & 0xFF;
    	
    	int srcB = (color_src & 0xFF);
    	int srcG = (color_src & 0xFF00) >> 8;
    	int srcR = (color_src & 0xFF0000) >> 16;
    	int srcA = ((color_src & 0xFF000000) >> 24) & 0xFF;
    	
    	int rB = (srcB * dstB ) / 255;
    	int rG = (srcG * dstG ) / 255;
    	int rR = (srcR * dstR ) / 255;
    	int rA = (srcA * dstA ) / 255;
    	
    	if (rB > 255) rB = 255;
    	if (rB < 0)   rB = 0;

    	if (rG > 255) rG = 255;
    	if (rG < 0)   rG = 0;

    	if (rR > 255) rR = 255;
    	if (rR < 0)   rR = 0;

    	if (rA > 255) rA = 255;
    	if (rA < 0)   rA = 0;
    	
    	return ((rA & 0xFF) << 24) |
    			((rR & 0xFF) << 16) |
    			((rG & 0xFF) << 8) |
    			((rB & 0xFF) << 0);
    }
    
    private static final int CHARACTER_STATE = 3;
    private static final int CHARACTER_FILE_ID = 2;
    private static final int CHARACTER_TILE_Y = 1;
    private static final int CHARACTER_TILE_X = 0;
	private int xhalf=0;
	
	private int numOb;
	private int j;
	private int xPintadoDuple=0, yPintadoDuple=0;
	private int objetoDupli=0, setDupli=0;
	private Vector cheatRecoveryStatesNpcs;
	private ByteArrayInputStream bytes;
	private BitmapDrawable bmd;
	
    private int yPaint=0;
    
    private int xhalf2=0;
    private DataInputStream dis;
    private ByteArrayInputStream bais;
    private short bigFirst;
    private short bigSecond;
    private short tileFirst;
    private short tileSecond;
    private short smallFirst;
    private short smallSecond;
    
}
