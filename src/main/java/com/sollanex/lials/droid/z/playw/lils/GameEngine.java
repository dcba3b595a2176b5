/*
 * Runs the room exploration of an isometric adventure game. loadMap reads a room from a binary
 * resource, addObject packs its objects into objectMap and eventsMap, and createBackgroundBuffer
 * renders the floor, walls and objects once into a bitmap that paintGame scrolls. objectMap holds
 * two 6-bit object indices per cell, each with a front, collision or origin flag. Keys set move
 * flags, process moves the player with collision, and being near an object or character sets
 * eventObject. NPC states from loadPuzzle decide the available actions, updateCompletedAction
 * advances them, possibly into a chapter curtain or an ending, and each room change runs through
 * initGame.
 */
package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;
import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import android.util.Log;

/**
 * Most state here is static: player position, view, inventories, NPC definitions, dialogue paging
 * and curtain cells. It is shared by every instance and survives unloadMap and room changes, while
 * the loaded map arrays and most images are instance fields.
 */
public class GameEngine {
    public static final int PALETTE = 6;
    public static final int FACTORACTION = 50;
    /**
     * Number of chapters; the cheat on key 0 steps chapter through 0..6 with modulo 7.
     */
    public static final int CHAPTER_QTTY = 7;

	/**
	 * Groups map ids by room name: paintEventDialog looks up a door's destination map in these
	 * rows and shows lang[71 + row]. The inner break only leaves the current row, so a map id
	 * listed in more than one row takes the name of the last such row; 12 appears in rows 3 and 5
	 * and gets lang[76].
	 */
	private final static int[][] ROOM_NAMES = {
		{0},{1,14,20,21,29},{11,16,17,19},{2,3,4,12},{18,30},{12,13,24,28},{5,15,23},{27},{22,32},{25,26},{6},{31}
    };

 	 /** Width of a curtain square. */
    final static byte SQUARE_CORTINILLA_WIDTH = (byte) 85;
    /** Increment of time. */
    final static byte CORTINILLA_INCREMENT_TIME = 1;
    /** Increment of width. */
    final static byte CORTINILLA_INCREMENT_WIDTH = 1;

    /**
     * Curtain state: 66 cells (6 rows of 11), each holding a square size or a negative start
     * delay, plus one last element that paintCortinilla sets to 1 once every cell is full.
     */
    static byte[] cortinilla = null;

	/**
	 * True while initGame reloads the room; processKeyGamePressed returns at once for every key
	 * while it is set.
	 */
	static boolean loadingGame = false;
    /** Number of squares horizontally. */
    final static byte NUM_SQUARES_HORIZONTAL = 11;
    /** Number of squares vertically. */
    final static byte NUM_SQUARES_VERTICAL = 6;
    /**
     * One less than the grid counts, the highest column and row index of the 11 by 6 curtain grid.
     */
    final static byte REQUEST_SQUARES_HORIZONTAL = NUM_SQUARES_HORIZONTAL - 1;
    final static byte REQUEST_SQUARES_VERTICAL = NUM_SQUARES_VERTICAL - 1;
    
    public static final int GAME = 0;
    /**
     * initCortinilla callers set nextsubGameState to this value (7) so play resumes with the intro
     * dialog of the new chapter.
     */
    public static final int GAME_INTRO_DIALOG = 7;

    public static final int GAME_ACTION_STATE = 3;
    
    public static final int GAME_ACTION_INITIAL = 1;
    public static final int GAME_ACTION_TALK =1;
    public static final int GAME_ACTION_TAKE = 2;

    public static final int GAME_ACTION_USE= 5;
    public static final int GAME_ACTION_TIME = 4;
    public static final int GAME_ACTION_LOOK = 6;
	/**
	 * Player sprite box in pixels; renderPlayer clips to a 46 by 104 rectangle ending one pixel
	 * under the feet before repainting objects over the player.
	 */
	public static final int PLAYERW=46;
	
	public MainCanvas canvas;
	
    public static final int PLAYERH = 104;

    private static final int BASEW = 54;
    private static final int BASEH = 26;
	
	/**
	 * Diameter of the large keypad disc; createGreenCircle allocates 210 * 210 pixels and initGame
	 * fills it with radius 105.
	 */
	public static final int KEYPAD_BIG_DIAMETER = 210;
	
	/**
	 * Diameter of the small centre disc, matching the 60 * 60 buffer and the radius 30 used in
	 * initGame.
	 */
	public static final int KEYPAD_SMALL_DIAMETER = 60;
	/**
	 * Fill colour passed to fillGreenCircle for the small disc; it is not final, so it can change
	 * before initGame builds the buffers.
	 */
	public static int KEYPAD_SMALL_COLOR = 0xAADC76D6;
	
	public static final int KEYPAD_BIG_COLOR = 0xAAFE9AF8;
	public static final int KEYPAD_OFFSET = 20;
	public static short tileValue;
	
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
	
	/**
	 * Floor tile size: renderFloor places tiles with << 6 and << 5, 64 by 32 pixels, while object
	 * cells are half that, 32 by 16, which is why object positions use (column - row) * 16 and
	 * (column + row) * 8.
	 */
	public static final int TAMTILEH = 32;
	public static final int TAMTILEW = 64;
	public static final int TAMTILEISOH=16;
	public static final int TAMTILEISOW=32;
	
	public static final int OFFSET_BACKGROUND_X = 0;
	public static final int OFFSET_BACKGROUND_Y = 0;
	
	private static final int CHAPTER_CHANGE_RESPONSIBLE_NPC = 5;
	/**
	 * Screen size in pixels; the painting code writes 854 and 480 as literals rather than using
	 * these names.
	 */
	public static final int WIDTH=854;
    public static final int HEIGHT=480;
    /**
     * Top-left corner of the visible window inside imgBackground, in background pixels;
     * recalculateViewer sets it from the player and createBackgroundBuffer zeroes it while
     * drawing.
     */
    static int xView=0, yView=0; 

    /**
     * Player feet position in background pixels, and the object-grid cell under it from
     * calculateTileX and calculateTileY; playerUpdateNoCollision always updates both pairs
     * together.
     */
    static int xPlayer = 6, yPlayer = 21;
    static int xTilePlayer = 6, yTilePlayer = 21;
    /**
     * One of OUPRIGHT..OLEFT; paintPlayer turns it into an animation and movePlayer reads it to
     * keep a left or right facing when moving vertically.
     */
    public static int orientation = 3;
    
    
	public static final int OUPRIGHT = 0;
	public static final int OUPLEFT = 1;
	public static final int ODOWNRIGHT = 2;
	public static final int ODOWNLEFT = 3;
	public static final int ORIGHT = 4;
	public static final int OLEFT = 5;

    /**
     * Animation indices inside the player sprite file: each standing animation is its walking one
     * plus 4, and the down-facing ones reuse the left and right walks.
     */
    public static final int ANIM_LEFTWALKING = 0;
    public static final int ANIM_RIGHTWALKING = 1;
    public static final int ANIM_UPWALKINGL = 2;
    public static final int ANIM_UPWALKINGR = 3;
    public static final int ANIM_LEFTSTOP = 4;
    public static final int ANIM_RIGHTSTOP = 5;
    public static final int ANIM_UPSTOPL = 6;
    public static final int ANIM_UPSTOPR = 7;
    public static final int ANIM_DOWNWALKINGL = 0;
    public static final int ANIM_DOWNWALKINGR = 1;

    public static final int ANIM_DOWNSTOPL = 4;
    public static final int ANIM_DOWNSTOPR = 5;

	public static final int DIALOG_OUTTER_COLOR = 0xFFEF217B;
	public static final int DIALOG_INNER_COLOR = 0xFFFFFFFF;

    /**
     * Positions in availableActions; launchEvent sets subGame to position + 1, so TALK gives
     * subGame 1, TAKE 2, USE 5 and LOOK 6.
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
	
	/**
	 * Object definitions from loadDef, [0] common and [1] current map type, each row of 9: [0]
	 * sprite frame, [1] and [2] x and y draw offsets (stored doubled), [3] and [4] label alignment
	 * offsets, [5] interactable flag, [6] visible flag.
	 */
	short[][][] objectDef;
	/**
	 * Collision cells of each definition as flattened (dx, dy) pairs relative to the object's
	 * origin cell.
	 */
	byte[][][] objectDefColision;
	
	/**
	 * Cells whose front pieces are redrawn over this object, as flattened (dx, dy) pairs relative
	 * to its origin cell.
	 */
	byte[][][] objectDefRepaint;

	/**
	 * One byte per object cell, row-major with row width worldW * 2: 0 for no event, i + 1 for
	 * static object i, numObjectsStatic + i for dynamic object i.
	 */
	byte[] eventsMap;
	
	/**
	 * Dynamic objects of the room, rows of 8: [0] object, [1] set, [2] column, [3] row, [4]
	 * rotation, [5] region or animation id, [6] palette, [7] on/off state.
	 */
	short[][] objectsMap;
	/**
	 * Static objects, rows of 7 in the same order as objectsMap but without the on/off state.
	 */
	short[][] objectsMapStatic;

	/**
	 * One short per object cell. Each byte holds an object index in its low 6 bits and a kind in
	 * its top 2 bits: 01 front piece redrawn over others, 10 collision, 11 object origin. The low
	 * byte is filled first; a second object goes into the high byte.
	 */
	short[] objectMap;

	/**
	 * Characters of the room, rows of 4: [0] column, [1] row, [2] character id from the two
	 * leading digits of its file name, [3] set to 0 on load.
	 */
	int[][] charactersMap;
	
	/**
	 * Four bytes per door: 0-based static object index, destination x, destination y and
	 * destination map, in that order, as launchDoorEvent passes them to initGame.
	 */
	public byte[] doors;
	
	/**
	 * One animation set per row of charactersMap, at the same index.
	 */
	public static PWPifLifeAnimations[] npcPifs;
	
    public static PWPifLifeAnimations bigHeads;

    /** Indicate if the frames were loaded or not. */
    public static boolean paintAvailable = false;

	/**
	 * Player sprite set, loaded by initCommonObjectImages.
	 */
	PWPifLifeAnimations pifPlayer;
    int xOldPlayer = 0, yOldPlayer = 0;

	/**
	 * Palettes read from the common object sprites and from the map-type sprites.
	 */
	public int[][] palettesGlobal;
    public int[][] palettesType;
    /**
     * Paint order of characters: -1 is the player, 0 and up an index into charactersMap, -2 an
     * empty slot. loadMap resets it, initGame puts the player in the last slot and sort orders it
     * by depth.
     */
    byte[] orderPaintPjs = new byte[5];
    public int animState = 0;

    /**
     * Sprite sets indexed by an object's set: [0] common objects, [1] those of the current map
     * type; drawing code indexes it with the raw set value.
     */
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];

    /**
     * Floor tile and the two wall images of the current room, chosen in loadMap from the tile and
     * wall ids in its header.
     */
    Bitmap imgTile;
    Bitmap imgWall1;
    Bitmap imgWall2;
    
	/**
	 * Text of the dialogue line currently shown by paintActionTalking; paging re-wraps it on every
	 * key press.
	 */
	private static String npcTalkingTxt = null;
	
    public boolean isNight = false;

	
    /**
     * Room size in halves: the object grid is worldW * 2 columns by worldH * 2 rows.
     */
    public int worldH = 0;
    public int worldW = 0;

    /**
     * Floor size in 64 by 32 tiles, derived in loadMap from the larger room side minus half the
     * difference between the sides.
     */
    public int tamH = 0;
    public int tamW = 0;
    

	public Mid midlet;

	/**
	 * Pre-rendered room built by createBackgroundBuffer and drawn at (-xView, -yView) each frame.
	 */
	Bitmap imgBackground;
	
    /**
     * Raw bytes of the resource being parsed; loadDef, loadMap and loadPuzzle all reuse it.
     */
    private byte[] aux = null;

    /**
     * State the game moves to after the curtain, set when a chapter begins.
     */
    public static byte nextsubGameState;
    public static byte nextAppState;
    /**
     * Id of the loaded map; inventory entries and requirements compare against it.
     */
    public static int iMap = 0;
    public static int chapter = 0;
    
    /**
     * Chosen ending 1..4, taken from an NPC state of 300 + n.
     */
    public static byte selectedEnd = -1;
    
    /**
     * Score; updateCompletedAction adds stateChangeValue on each state change that moves to a
     * different state.
     */
    public static int achivedPoints = 0;
    public static int stateChangeValue = 10;

    /**
     * Count of static and dynamic objects, each plus 1. Event ids follow from them: static i is i
     * + 1, dynamic i is numObjectsStatic + i, character i is i + numObjects + numObjectsStatic.
     * With 3 static and 2 dynamic objects, statics are 1..3, dynamics 4 and 5, and character 0 is
     * 7.
     */
    int numObjectsStatic = 0;
    int numObjects = 0;
    
    byte iPaletteGlobal = 0;
    byte iPaletteType = 0;

    public byte iTypeMap;
    
    public int actionExcute = -1;

    /**
     * NPC definition found by launchNPCAction for the current talk.
     */
    NPCDefinition currentNPC = null;

    /**
     * Held direction keys; set on press, cleared on release or by the action keys, and read by
     * process each frame.
     */
    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;
    public boolean moveUp;


	/**
	 * Layout of the talk box; paintActionTalking writes the same numbers as literals, with the box
	 * at y 380 and 100 pixels tall.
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
	/**
	 * Pixels moved per frame in each axis; movePlayer steps by a literal 8.
	 */
	private static final int MOVE_H_UNIT = 8;
	private static final int MOVE_V_UNIT = 8;

   
    /**
     * Lines per dialogue page; the paging code advances stillSameTalkingFirstLine by 3.
     */
    private static final int MAXIMUM_VISIBLE_LINES=3;

  
   /**
    * Puzzle data of one character, or of the id -1 entry used for objects and for the player's own
    * lines: a list of states, each with the requirements that move the NPC to its next state.
    */
   class NPCDefinition
    {

        public int id;
        /**
         * Estado entries, searched by idEstado rather than by position.
         */
        public Vector estados = new Vector();
        /**
         * Current idEstado. Values 200..299 start chapter value - 200; 300 and above pick an
         * ending.
         */
        public int currentState;
        public PWPifLifeAnimations pifQueco;

        public NPCDefinition()
        {
        }

        /**
         * One state: when all its requisitos are completed the NPC moves to idSiguienteEstado.
         */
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

        /**
         * One condition. tipo 0 talk, 1 take, 2 NPC idPerso being in state idElemento, 4 use, 5
         * look. idMapaElemento is the map where it applies; for take, use and look idElemento is
         * eventObject - 1, and for talk it indexes npc_txt while idPerso names the speaker.
         */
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

      /**
       * Cheat browsing of every dialogue file: cheatTxtFileIdx is the file (-1 for the id -1
       * texts, then 1..15) and cheatTxtIdx the line inside it.
       */
      private final static int CHEAT_INIT_FILE_IDX = -1;
      private static boolean cheatTxts = false;
      private static int cheatTxtIdx = 0;
      private static int cheatTxtFileIdx = CHEAT_INIT_FILE_IDX;
 
 int xPaint = 0;
 
    private static final int ACTION_TYPE_QTTY = 6;
    /**
     * Names line up with the availableActions indices and the TALK..LOOK constants above.
     */
    private static String[] actions = {"TALK", "TAKE", "STATE", "TIME", "USE", "LOOK"};
    private static boolean[] availableActions = new boolean[ACTION_TYPE_QTTY];
 
 
 /**
  * Ordered like Mid.langId 0..4: English, French, German, Italian, Spanish, the same order every
  * text switch below follows.
  */
 public final static String[] COMMON_LANG = {"gameText_EN.data", "gameText_FR.data", "gameText_DE.data",
		 	"gameText_IT.data", "gameText_ES.data"};
 
 /**
  * Id whose texts are in npc_txt; -2 means none, since -1 is a real id.
  */
 public static int loadedNPCTxt = -2;
	private static final int CHEAT_NPC_QTTY = 15;
	
	/**
	 * Lines of the loaded dialogue file; requirements and cheat browsing index into it.
	 */
	public static String[] npc_txt = null;
	
	/**
	 * processTime of the last door use; launchEvent ignores doors for 1000 ms after it, so
	 * arriving beside a door does not send the player straight back.
	 */
	static long timeDoorUsed = 0;
	
	private static final long TIME_BTWN_DOORS = 1000;

	/**
	 * Snapshot taken by initGame when a chapter starts with cheats on, and restored by the default
	 * key case.
	 */
	private static Vector cheatRecoveryRealInventory;
	private static Vector cheatRecoveryInventory;
	private static int cheatRecoveryMap;
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
 
	/**
	 * Set when a talk ends with nothing more to say or when a finished state leads back to itself;
	 * callers then return subGame to 0.
	 */
	private static boolean backToRegularState = false;
	/**
	 * A talk requirement is completed only once its text is dismissed; this flag and the mark
	 * indices keep it pending until processKeyActionPressed does it.
	 */
	private static boolean haveToMarkAsCompletedARequisito = false;
	
    /**
     * Cursor animation and frame in MainCanvas.menuIcons; paintEventDialog writes the same 5 and
     * 13 as literals.
     */
    private static final int ICON_ANIM_CURSOR = 5;
    private static final int ICON_FRAME_CURSOR = 13;
    
    /**
     * Looked-at objects as int[2] {map, object index}; addObjToInventory(false) appends here and
     * look actions are withheld for objects already listed.
     */
    public static Vector inventory = null;
    /**
     * Taken objects in the same {map, object index} form; addObject hides any interactable already
     * listed here.
     */
    public static Vector realInventory = null;
    /**
     * NPCDefinition list from loadPuzzle.
     */
    public static Vector npcs = null;
    /**
     * NPC, state and requirement indices of the pending talk requirement.
     */
    private static int markNPC;
    private static int markState;
    private static int markRequisito;
    /**
     * Saved copies that initInventory and loadPuzzle restore from, unless MainCanvas.level is -1.
     */
    public static Vector auxInventory;
    public static Vector auxRealInventory;
    public static Vector auxNpcs;
    
    public byte auxRP;
    /**
     * Mode of the room: 0 walking, 1 talking, 2 take, 5 use, 6 look, each action index + 1.
     */
    public static int subGame = 0;
    
        /**
         * Height of the wall image; every background y is shifted down by it so the walls fit
         * above the floor.
         */
        int OFFSETRENDERY = 0;
	int tamFloor=0;
	
	/**
	 * Counters of renderFloor, kept as fields.
	 */
	int xPintadoFloor=0, yPintadoFloor=0, contxFloor=0, contyFloor=0;

    
	/**
	 * Dialogue paging: stillSameTalking is true while lines remain after the shown page, and
	 * stillSameTalkingFirstLine is the first line on screen.
	 */
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	/**
	 * Speaker of the shown line (-1, or an id n shown as lang[n + 40] with head frame n - 1) and
	 * the index of that line in npc_txt.
	 */
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;

	
	/**
	 * Arrow colours used by paintKeypad; static and not final.
	 */
	public static int RIGHT_ARROW_COLOR = 0xffffff;
	public static int LEFT_ARROW_COLOR = 0xffffff;
	public static int UP_ARROW_COLOR = 0xffffff;
	public static int DOWN_ARROW_COLOR = 0xffffff;

    /**
     * ARGB pixels of the two keypad discs, allocated by createGreenCircle and filled by
     * fillGreenCircle.
     */
    static int[][] greenCircle = new int[2][];

    /**
     * Curtain geometry: half the rows, half the columns, and the count of diagonals, 3 + 6 - 1 =
     * 8; time is the delay given to the diagonal being set.
     */
    private static int mitadv = 0;
    private static int mitadh = 0;
    private static int nTotal = 0;
    private static byte time = 0;

    /** Screen's background. */
    Canvas gBack = null;

	
/**
 * Subtracted from every on-screen position; they start at 0 and nothing here changes them.
 */
private int xCenter = 0;
private int yCenter = 0;
		
/**
 * Size of the background bitmap; recalculateViewer clamps xView with wScreen.
 */
private int wScreen = 0;
private int hScreen = 0;

	/**
	 * Scratch values of the painting methods, kept as fields; comprobateRepitado reads set,
	 * setDupli and setObject as left by the latest paintStaticObjects, paintObjects or paintObject
	 * call.
	 */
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
	/**
	 * Also a field; comprobateRepitado uses it as its collision loop counter.
	 */
	private int i=0;
	
	private int xAuxSecond=0;
	private int yAuxSecond=0;

	/**
	 * When true isColision never blocks.
	 */
	boolean freeMove = false;
	
	/**
	 * Event id near the player or -1; eventX and eventY are that object's anchor in background
	 * pixels, used to place the cursor.
	 */
	int eventObject=-1, eventX=0, eventY=0;
    
    /**
     * Objects already repainted over the player this frame, at most 6; reset at the end of
     * comprobatePlayerRepintante.
     */
    int maxRepintateObj = 0;
	int beforePaint[]={0,0,0,0,0,0};

	/**
	 * Wall drawing sizes, computed by renderWall from imgWall1.
	 */
	private int ratioH=0;
	private int offsetw=0;
	private int offseth=0;
	private int hWall=0;
	private int wWall=0;
	
	
	/**
	 * CRC-32 lookup table, built on first use by getCRC32.
	 */
	private static int[] crc_table;
    /**
     * Output buffer of createPNGWithPalette, replaced on each call.
     */
    private static byte[] result;

	
    /**
     * Stores the owning midlet and canvas; nothing is loaded until initCommonObjectImages and
     * initGame run.
     */
    public GameEngine(Mid midlet,MainCanvas canvas) {
    	
        try {
          this.midlet = midlet;
          this.canvas = canvas;
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns a decoded copy of a palette PNG whose colours are multiplied by filtter. Each
     * palette entry is rebuilt as opaque ARGB, passed through multiColor, and the resulting red,
     * green and blue replace the entry. The input array is left untouched because
     * createPNGWithPalette patches a copy.
     */
    public Bitmap applyMaskImage(byte[] tochange, int filtter){

    	// Entries come back as {index, r, g, b} with channels as signed bytes, hence the & 0xFF
    	// masks below.
    	short[][] paletteAux = getPNGPalette(tochange);//LEO LA PALETA ORIGINAL
    	for(int i=0; i<paletteAux.length; i++){
    		// Example: entry (200, 100, 50) with filter 0xFF808080 becomes 200*128/255 = 100,
    		// 100*128/255 = 50 and 50*128/255 = 25.
    		int colorTintado = multiColor(0xFF000000|(paletteAux[i][1] & 0xFF)<<16|(paletteAux[i][2] & 0xFF)<<8|(paletteAux[i][3] & 0xFF), filtter);
    		paletteAux[i][3] = (short) (colorTintado & 0xFF);
    		paletteAux[i][2] = (short) ((colorTintado & 0xFF00) >> 8);
    		paletteAux[i][1] = (short) ((colorTintado & 0xFF0000) >> 16);
    	}
    	// The patched copy keeps the input's size, so the input length covers it exactly.
    	bytes = new ByteArrayInputStream(createPNGWithPalette(tochange, paletteAux), 0, tochange.length);
        // BitmapDrawable decodes the PNG from the stream into a Bitmap.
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
        // PNG chunks start after the 8-byte signature; each is a 4-byte big-endian length, a
        // 4-byte type, the data and a 4-byte CRC, so the next chunk begins 12 + length bytes
        // later. A 768-byte palette chunk at i moves the loop to i + 780.
        for (int i = 8; i < data.length; i += 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                + (data[i + 3] & 0x000000FF) + 4) {
            // PLTE
            if (data[i + 4] == 80 && data[i + 5] == 76 && data[i + 6] == 84 && data[i + 7] == 69) {
                // j is the first palette byte; entry n occupies j + 3n to j + 3n + 2 as red,
                // green, blue.
                int j = i + 8;
                
                // Only the listed indices change, so a partial colors array leaves every other
                // entry as it was.
                for (int k = 0; k< colors.length; k++) {
                    data[j + colors[k][0]*3]     = (byte)(colors[k][1] & 0xFF);
                    data[j + colors[k][0]*3 + 1] = (byte)(colors[k][2] & 0xFF);
                    data[j + colors[k][0]*3 + 2] = (byte)(colors[k][3] & 0xFF);
                }
                // The CRC covers type and data, length + 4 bytes from i + 4, and has to be
                // rewritten after editing the data or the chunk no longer checks.
                long crc = getCRC32(data, i + 4, (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                        + (data[i + 3] & 0x000000FF) + 4);

                // Written big-endian right after the data, at i + 8 + length.
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)] = (byte)((crc & 0xFF000000) >> 24);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 1] = (byte)((crc & 0x00FF0000) >> 16);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 2] = (byte)((crc & 0x0000FF00) >> 8);
                data[i + 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0x000000FF)    + 3] = (byte)((crc & 0x000000FF) >> 0);

                // Only the first palette chunk is changed.
                return true;
            }
        }
        // No palette chunk: data is left unchanged.
        return false;
    }

    /**
     * Computes the CRC-32 of len bytes of buf starting at off.
     */
    private static long getCRC32(byte[] buf, int off, int len) {
        // Table-driven CRC-32 with the reflected polynomial 0xEDB88320, the one PNG uses; the
        // 256-entry table is computed once, on the first call.
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 8; --k >= 0;) {
                    if ((c & 1) != 0) {
						c = 0xedb88320 ^ (c >>> 1);
					} else {
						c = c >>> 1;
					}
                }
                crc_table[n] = c;
            }
        }
        // The register starts at all ones and is inverted at the end; the mask keeps the result as
        // an unsigned 32-bit value in a long.
        int c = 0 ^ 0xffffffff;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        return (c ^ 0xffffffff) & 0xffffffffL;
    }

    /**
     * Returns the first palette chunk as rows {index, r, g, b}, or null without one. Channels keep
     * Java's signed byte values, so 200 reads as -56 until masked.
     */
    private static short[][] getPNGPalette(byte[] data) {

        for (int i = 8; i < data.length; i += 8 + (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8)
                + (data[i + 3] & 0x000000FF) + 4) {

            if (data[i + 4] == 80 && data[i + 5] == 76 && data[i + 6] == 84 && data[i + 7] == 69) {

                int j = i + 8;
                int k = 0;
                // One row per 3 bytes: a 48-byte chunk gives 16 entries.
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
        return null;

    }
    
    /**
     * Multiplies two ARGB colours channel by channel and scales back by 255, so white in either
     * leaves the other unchanged and black gives black. A product can't exceed 255 * 255 / 255, so
     * the clamps below leave in-range inputs as they are.
     */
    private static int multiColor(int color_src, int color_dst){
    	int dstB = (color_dst & 0xFF);
    	int dstG = (color_dst & 0xFF00) >> 8;
    	int dstR = (color_dst & 0xFF0000) >> 16;
    	// The final & 0xFF undoes the sign extension that >> leaves on a negative int.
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
    
    /**
     * Column indices of charactersMap rows.
     */
    private static final int CHARACTER_STATE = 3;
    private static final int CHARACTER_FILE_ID = 2;
    private static final int CHARACTER_TILE_Y = 1;
    private static final int CHARACTER_TILE_X = 0;
	/**
	 * Horizontal offset that centres the room's diamond in the background; loadMap sets it and
	 * every iso x adds it.
	 */
	private int xhalf=0;
	
	private int numOb = 0;
	/**
	 * Loop counter of loadDef, kept as a field.
	 */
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
    

    /**
     * Scales a 4-bit-per-channel colour (ARGB 4444) by a 32-bit palette colour. Each palette
     * channel is reduced to 0..15 by dividing by 17 (255 / 17 = 15), then each nibble becomes
     * nibble * factor / 15. Example: nibble 15 with palette channel 0x80 gives factor 7 and 15 * 7
     * / 15 = 7.
     */
    private static short multiColor(short color, int palleteColor) {
        short multB = (short) ((palleteColor & 0xff) / 17);
        short multG = (short) (((palleteColor & 0xff00) >> 8) / 17);
        short multR = (short) (((palleteColor & 0xff0000) >> 16) / 17);
        short multA = (short) (((palleteColor & 0xff000000) >> 24 & 0xff) / 17);

        int b, g, r, a;

        b = ((color & 0x000F) * multB) / 15;
        g = (((color & 0x00F0) >> 4) * multG) / 15;
        r = (((color & 0x0F00) >> 8) * multR) / 15;
        a = (((color & 0xF000) >> 12) * multA) / 15;
        if (b > 15) b = 15;
        if (b < 0) b = 0;
        if (g > 15) g = 15;
        if (g < 0) g = 0;
        if (r > 15) r = 15;
        if (r < 0) r = 0;
        if (a > 15) a = 15;
        if (a < 0) a = 0;

        color = (short) ((((a & 0x000F) << 12) | ((r & 0x000F) << 8) | ((g & 0x000F) << 4) | (b & 0x000F)));

        return color;
    }

    /**
     * Copies png into the shared result buffer and writes the palette there, returning null when
     * no palette chunk exists. The caller's bytes stay intact, but the next call replaces result.
     */
    private static byte[] createPNGWithPalette(byte[] png, short[][] palette) {
        result = new byte[png.length];
        System.arraycopy(png, 0, result, 0, png.length);
        return changePNGPalette(result, palette) ? result : null;
    }

    /**
     * Loads the map-type object sprites into pifObjects[1] and their palettes into palettesType.
     * Only types 1..10 have a case; any other value leaves pifObjects[1] null.
     */
    private void initOtherObjectImages(int id_map) {
        String val_id_map = "";
        if (id_map < 10) {
            val_id_map = "0" + id_map;
        } else {
            val_id_map = id_map + "";
        }

        // The old set is dropped first so it can be collected before the new one is decoded.
        if (pifObjects[1] != null)
            pifObjects[1] = null;
        switch (id_map) {
            case 1: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o01), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o01));
                break;
            }
            case 2: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o02), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o02));
                break;
            }
            case 3: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o03), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o03));
                break;
            }
            case 4: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o04), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o04));
                break;
            }
            case 5: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o05), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o05));
                break;
            }
            case 6: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o06), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o06));
                break;
            }
            case 7: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o07), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o07));
                break;
            }
            case 8: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o08), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o08));
               break;
            }
            case 9: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o09), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o09));
              break;
            }
            case 10: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o10), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o10));
                break;
            }
        }
    }

    /**
     * Loads the common object set into pifObjects[0] with its palettes, and the player sprite;
     * both survive room changes because unloadMap does not clear them.
     */
    public void initCommonObjectImages() {
        if (pifObjects[0] != null)
            pifObjects[0] = null;
        pifObjects[0] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o0), 0);
        palettesGlobal = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o0));
        if (pifPlayer != null)
            pifPlayer = null;
        pifPlayer = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.girl), 0);
    }

    /**
     * Runs MainCanvas.replace on every entry, changing the array in place.
     */
    public static void changeText(String[] text) {
        for (int i = 0; i < text.length; i++) {
            text[i] = MainCanvas.replace(text[i], "", "\n");
        }
    }

    /**
     * Drops the three definition arrays; loadDef creates new ones.
     */
    public void unloadDef() {
        objectDef = null;
        objectDefColision = null;
        objectDefRepaint = null;
    }

    /**
     * Fills objectDef, objectDefColision and objectDefRepaint for the common set (index 0) and for
     * map type id_map (index 1). Per set: a short count; per object five bytes (frame, x, y, label
     * x, label y), a byte n and 2n repaint bytes, a byte m and 2m collision bytes; then two
     * booleans per object after all objects. A read error stops parsing silently and leaves later
     * entries null.
     */
    public void loadDef(int id_map) {
        try {
            objectDef = new short[2][][];
            objectDefColision = new byte[2][][];
            objectDefRepaint = new byte[2][][];
            // Index 0 holds the common definitions, index 1 those of the given map type
            for (int i = 0; i < objectDef.length; i++) {

                if (i == 0) {
                    aux = PWScreenToolbox.get().getResource(R.drawable.def0);
                } else {
                    String val_id_map = "";
                    if (id_map < 10) {
                        val_id_map = "0" + id_map;
                    } else {
                        val_id_map = id_map + "";
                    }


                    // Only types 1..10 have a case; for any other value aux still holds the common
                    // bytes read for index 0, and those are parsed again into index 1.
                    switch (id_map) {
                        case 1: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def01);
                            break;
                        }
                        case 2: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def02);
                            break;
                        }
                        case 3: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def03);
                            break;
                        }
                        case 4: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def04);
                            break;
                        }
                        case 5: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def05);
                            break;
                        }
                        case 6: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def06);
                            break;
                        }
                        case 7: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def07);
                            break;
                        }
                        case 8: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def08);
                            break;
                        }
                        case 9: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def09);
                            break;
                        }
                        case 10: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def10);
                            break;
                        }


                    }
                }

                // A fresh stream per set, so each resource is read from its first byte.
                bais = new ByteArrayInputStream(aux);
                dis = new DataInputStream(bais);
                numOb = dis.readShort();
                objectDef[i] = new short[numOb][9];
                objectDefColision[i] = new byte[objectDef[i].length][];
                objectDefRepaint[i] = new byte[objectDef[i].length][];
                for (j = 0; j < objectDef[i].length; j++) {
                    objectDef[i][j][0] = dis.readByte();
                    // Offsets are stored halved in the file and doubled here.
                    objectDef[i][j][1] = (short) (dis.readByte() * 2);
                    objectDef[i][j][2] = (short) (dis.readByte() * 2);
                    objectDef[i][j][3] = dis.readByte();
                    objectDef[i][j][4] = dis.readByte();

                    //Bytes que pinta
                    objectDefRepaint[i][j] = new byte[dis.readByte() * 2];
                    for (int objectIndex2 = 0; objectIndex2 < objectDefRepaint[i][j].length; objectIndex2 += 1) {
                        objectDefRepaint[i][j][objectIndex2] = dis.readByte();
                    }

                    //Bytes de colision
                    objectDefColision[i][j] = new byte[dis.readByte() * 2];
                    for (int colisionIndex = 0; colisionIndex < objectDefColision[i][j].length; colisionIndex += 1) {
                        objectDefColision[i][j][colisionIndex] = dis.readByte();
                    }
                }
                // These flags follow all object records rather than each one: [5] interactable,
                // [6] visible.
                for (int objectIndex2 = 0; objectIndex2 < objectDef[i].length; objectIndex2++) {
                    objectDef[i][objectIndex2][5] = (short) (dis.readBoolean() ? 1 : 0);
                    objectDef[i][objectIndex2][6] = (short) (dis.readBoolean() ? 1 : 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves (load false) or restores (load true) inventory or realInventory, chosen by real. Each
     * entry is copied into a new int[2], so later changes to the live inventory leave the snapshot
     * intact. Restoring from a null snapshot sets that inventory to null.
     */
    private void copyInvetoryStateForCheat(boolean load, boolean real) {
        int i;
        if (!load){
            if (real){
                if (GameEngine.realInventory != null){
                    cheatRecoveryRealInventory = new Vector();
                    for (i = 0; i < realInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(realInventory.elementAt(i), 0, aux, 0, 2);
                        cheatRecoveryRealInventory.addElement(aux);
                    }
                }
            }
            else{
                if (GameEngine.inventory != null){
                    cheatRecoveryInventory = new Vector();
                    for (i = 0; i < inventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(inventory.elementAt(i), 0, aux, 0, 2);
                        cheatRecoveryInventory.addElement(aux);
                    }
                }
            }
        }
        else{
            if (real){
                if (cheatRecoveryRealInventory == null)
                    GameEngine.realInventory = null;
                else{
                    GameEngine.realInventory = new Vector();
                    for (i = 0; i < cheatRecoveryRealInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(cheatRecoveryRealInventory.elementAt(i), 0, aux, 0, 2);
                        GameEngine.realInventory.addElement(aux);
                    }
                }
            }
            else{
                if (cheatRecoveryInventory == null)
                    GameEngine.inventory = null;
                else{
                    GameEngine.inventory = new Vector();
                    for (i = 0; i < cheatRecoveryInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(cheatRecoveryInventory.elementAt(i), 0, aux, 0, 2);
                        GameEngine.inventory.addElement(aux);
                    }
                }
            }
        }
    }

    /**
     * Saves or restores every NPC's current state as {id, state} pairs. Saving appends without
     * clearing the vector; restoring walks all pairs in order, so for a repeated id the last saved
     * state wins. NPCs absent from the snapshot keep their state.
     */
    private void copyNPCStates(boolean load) {
        if (GameEngine.npcs != null){
            if (!load){
                if (cheatRecoveryStatesNpcs == null)
                    cheatRecoveryStatesNpcs = new Vector();
                for (int i = 0; i < GameEngine.npcs.size(); i++){
                    int[] aux = new int[2];
                    aux[0] = ((NPCDefinition)GameEngine.npcs.elementAt(i)).id;
                    aux[1] = ((NPCDefinition)GameEngine.npcs.elementAt(i)).currentState;
                    cheatRecoveryStatesNpcs.addElement(aux);
                }
            }
            else{
                if (cheatRecoveryStatesNpcs != null){
                    for (int i = 0; i < cheatRecoveryStatesNpcs.size(); i++){
                        boolean found = false;
                        for (int j = 0; j < GameEngine.npcs.size() && !found; j++){
                            NPCDefinition npcAux = (NPCDefinition)GameEngine.npcs.elementAt(j);
                            if (npcAux.id == ((int[])cheatRecoveryStatesNpcs.elementAt(i))[0]){
                                npcAux.currentState = ((int[])cheatRecoveryStatesNpcs.elementAt(i))[1];
                                found = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops all room data so initGame can load the next map; errors are ignored.
     */
    public void unloadMap() {
        try {
            objectMap = null;
            eventsMap = null;
            doors = null;
            objectsMapStatic = null;
            objectsMap = null;
            imgWall1 = null;
            imgWall2 = null;
            imgTile = null;
            charactersMap = null;
            npcPifs = null;
            unloadDef();
            cortinilla = null;

            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Carga en memoria el mapa solicitado
     * @param map int número de mapa
     */
    public void loadMap(int map) 
        {
        try
            {
            // The bar is reset only when no load is running yet, so a caller that already set up
            // the bar keeps its count.
            if (!MainCanvas.loading) //Si ya estamos cargando no es necesario volver a definirlo
                {
                MainCanvas.loadingBarTotalSteps = 7;//Number of steps to load that map
                MainCanvas.loadingBarStep = 0;//Reset
                MainCanvas.loading = true;//Big Load flag ON
                }
            // Each showLoadingBar call in this method marks one of the seven load steps.
            Mid.canvas.showLoadingBar();
            iMap = map;
            String s1 = String.valueOf(map);
            if (map < 10 && map > 0)
                s1 = "0" + map;
            // Cleared first, so a map id without a case leaves aux null; the stream constructor
            // then throws and the outer catch skips the whole load.
            aux = null;//limpiamos primero
            switch (map)
                {
                case 0:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map0);
                    break;
                case 1:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map01);
                    break;
                case 2:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map02);
                    break;
                case 3:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map03);
                    break;
                case 4:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map04);
                    break;
                case 5:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map05);
                    break;
                case 6:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map06);
                    break;
                case 7:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map07);
                    break;
                case 8:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map08);
                    break;
                case 9:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map09);
                    break;
                case 10 :
                    aux = PWScreenToolbox.get().getResource(R.drawable.map10);
                    break;
                case 11:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map11);
                    break;
                case 12:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map12);
                    break;
                case 13:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map13);
                    break;
                case 14:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map14);
                    break;
                case 15:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map15);
                    break;
                case 16:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map16);
                    break;
                case 17:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map17);
                    break;
                case 18:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map18);
                    break;
                case 19:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map19);
                    break;
                case 20:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map20);
                    break;
                case 21:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map21);
                    break;
                case 22:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map22);
                    break;
                case 23:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map23);
                    break;
                case 24:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map24);
                    break;
                case 26:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map26);
                    break;
                case 27:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map27);
                    break;
                case 28:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map28);
                    break;
                case 29:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map29);
                    break;
                case 30:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map30);
                    break;
                case 31:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map31);
                    break;
                case 32:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map32);
                    break;
                }
            // Header, doors, static objects and dynamic objects are read here; character records
            // are read further down, after the images.
            bais = new  ByteArrayInputStream(aux);//Generate stream
            dis = new DataInputStream(bais);//Load by the handler
            /* FORMATO DEL ARCHIVO DE MAPAS
             * BYTE: TAMAÑO MAPA (ancho en el nibble alto, alto en el bajo)
             * BYTE: Tile ID
             * BYTE: Pared ID
             * BYTE: Tipo de Mapa
             * BYTE: Paleta global
             * BYTE: Tipo de paleta
             * 
             * PUERTAS
             * BYTE: NUMERO DE PUERTAS, 4 BYTES POR PUERTA
             * 
             * MODELOS
             * BYTE: NUMERO DE MODELOS ESTATICOS EN EL MAPA
             * ---> MODELO:
             * SHORT: SET*100 + NUMERO DEL MODELO
             * BYTE: POSICION EN COLUMNA EN MAPA
             * BYTE: POSICION EN FILA EN MAPA
             * BYTE: ROTATION (nibble alto) Y PALETA (nibble bajo)
             * BYTE: ID REGION
             * 
             * MODELOS
             * BYTE: NUMERO DE MODELOS EN EL MAPA
             * ---> MODELO:
             * SHORT: SET*100 + NUMERO DEL MODELO
             * BYTE: POSICION EN COLUMNA EN MAPA
             * BYTE: POSICION EN FILA EN MAPA
             * BOOL: ESTADO (ON/OFF)
             * BYTE: ROTATION (nibble alto) Y PALETA (nibble bajo)
             * BYTE: ID REGION
             * 
             * PERSONAJES
             * BYTE: NUMERO DE PERSONAJES EN EL MAPA
             * ---> PERSONAJE:
             * UTF_STRING: ARCHIVO DEL PERSONAJE
             * BYTE: COLUMNA
             * BYTE: FILA
             */
            int headerByte = dis.readUnsignedByte();/*Leemos el tamaño del mapa, un solo byte dividido en 2*/
            // Example: header 0x8A gives worldW 8 and worldH 10, an object grid of 16 by 20 = 320
            // cells.
            worldW=(headerByte&0xf0)>>4;//columnas, la mitad real
            worldH=(headerByte&0x0f);//filas, la mitad real
            objectMap=new short[(worldW*2)*(worldH*2)];//Mapa de objetos con el doble de columnas y filas
            eventsMap=new byte[(worldW*2)*(worldH*2)];//Indice+1 del objeto que lanza evento, 0 si no existe
            // Stored 0-based in the file; the tile switch below expects 1..12.
            int tileSet=dis.readByte() + 1;//podemos elegir tiles del 1 al 12
            byte wallSet=dis.readByte();//podemos elegir paredes del 0 al 11, se suma 1
            // Also stored 0-based; 1..10 select object definitions and sprite sets.
            iTypeMap=(byte)(dis.readByte() + 1);
            iPaletteGlobal=dis.readByte();
            iPaletteType=dis.readByte();
            // Door count times four; each door is kept as its raw 4-byte record.
            doors=new byte[dis.readByte()*4];// 4 bytes por puerta
            for(int i=0;i<doors.length;i++)
                {
                doors[i] = dis.readByte();
                }
            int leidos = dis.readByte();
            objectsMapStatic = new short[leidos][7];
            // The +1 makes static event ids run 1..count and starts dynamic ids right after them.
            numObjectsStatic = objectsMapStatic.length + 1;
            int res = 0;

            for(int i=0;i<objectsMapStatic.length;i++)
                {
                // Example: 105 gives object 5 of set 1.
                res = dis.readShort();//obtenemos set*100+objeto de golpe
                objectsMapStatic[i][0] = (short) (res % 100);//object            
                objectsMapStatic[i][1] = (short) (res / 100);//set                
                objectsMapStatic[i][2] = dis.readByte();//posicion en columna
                objectsMapStatic[i][3] = dis.readByte();//fila
                // High nibble rotation, low nibble palette: 0x13 means rotation 1, palette 3.
                auxRP = dis.readByte();
                short ry = (short)((auxRP&0xf0)>>4);//rotacion
                short rp = (short)(auxRP&0x0f);//paleta
                objectsMapStatic[i][4] = ry;
                objectsMapStatic[i][6] = rp;
                objectsMapStatic[i][5] = dis.readByte();//idRegion
                }
            // Counts are signed bytes, so a room holds at most 127 objects of each kind; objectMap
            // further limits dynamic indices to 6 bits.
            leidos = dis.readByte();
            objectsMap = new short[leidos][8];
            numObjects = objectsMap.length+1;
            for(int i=0;i<objectsMap.length;i++)
                {
                res = dis.readShort();
                objectsMap[i][0] = (short) (res % 100);            
                objectsMap[i][1] = (short) (res / 100);   
                objectsMap[i][2] = dis.readByte();//posicion en columna
                objectsMap[i][3] = dis.readByte();//fila
                // Objects with state 1 are laid into the back layer by copyElementsToMap.
                objectsMap[i][7] = (short) (dis.readBoolean() ? 1 : 0);//estado (on/off)
                byte auxRP = dis.readByte();
                short ry = (short)((auxRP&0xf0)>>4);
                short rp = (short)(auxRP&0x0f);
                objectsMap[i][4] = ry;
                objectsMap[i][6] = rp;
                objectsMap[i][5] = dis.readByte();//idRegion    
                }

            // Closing a ByteArrayInputStream has no effect, so the character records below are
            // still read from the same stream.
            dis.close();
            bais.close();
            Mid.canvas.showLoadingBar();
            // Dropped before loading so the old room's bitmaps can be freed first.
            imgWall1=null;//Generamos nueva
            imgWall2=null;//Generamos nueva
            imgTile=null;//Generamos nueva
            // tileSet was made 1-based above; a value outside 1..12 leaves imgTile null.
            int iTile = tileSet;
            String sAuxTile;
            if(iTile<10)
            sAuxTile="0"+iTile;
            else
            sAuxTile=String.valueOf(iTile);
            switch (iTile)
                {
                case 1:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t01);
                    break;
                case 2:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t02);
                    break;
                case 3:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t03);
                    break;
                case 4:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t04);
                    break;
                case 5:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t05);
                    break;
                case 6:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t06);
                    break;
                case 7:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t07);
                    break;
                case 8:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t08);
                    break;
                case 9:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t09);
                    break;
                case 10:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t10);
                    break;
                case 11:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t11);
                    break;
                case 12:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t12);
                    break;
                }
            // Walls come in pairs: imgWall1 and its "d" variant imgWall2, which renderWall draws
            // on the right and left side.
            int iWall=wallSet+1;
            String s3;
            if(iWall<10)
            s3="0"+iWall;
            else
            s3=String.valueOf(iWall);
            switch (iWall)
                {
                case 1:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p01);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p01d);
                    break;
                case 2:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p02);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p02d);
                    break;
                case 3:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p03);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p03d);
                    break;
                case 4:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p04);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p04d);
                    break;
                case 5:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p05);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p05d);
                    break;
                case 6:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p06);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p06d);
                    break;
                case 7:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p07);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p07d);
                    break;
                case 8:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p08);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p08d);
                    break;
                case 9:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p09);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p09d);
                    break;
                case 10:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p10);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p10d);
                    break;
                case 11:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p11);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p11d);
                    break;
                case 12:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p12);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p12d); 
                    break;
                } 
            Mid.canvas.showLoadingBar();
            // Vertical shift for the whole room; imgWall1 must be loaded here or this throws and
            // the rest of the load is skipped.
            OFFSETRENDERY=imgWall1.getHeight();//Utilizamos para offset el alto de la pared
            // Example with worldW 8 and worldH 10: dif 1, tamW 9, tamH 10, and xhalf = 9*64 -
            // 8*64/2 = 576 - 256 = 320.
            int dif = (Math.abs(worldH-worldW))>>1;//obtenemos la diferencia, la mitad
            tamW=((worldW>worldH)?worldW:worldH)-dif;//obtenemos el mayor y le restamos la mitad de dif
            tamH=((worldW>worldH)?worldW:worldH)-dif+1;//obtenemos el mayor y le restamos la mitad de dif, mas uno
            // Room centre in pixels: floor width tamW * 64 minus half of worldW * 64.
            xhalf = (tamW<<6)-((worldW<<6)>>1);//offset horizontal al centro, cuadros de 64 de ancho
            try{
                
            	// Character records: a count byte, then per character a UTF file name, a column
            	// and a row.
            	charactersMap=new int [dis.readByte()][4];
            	
            	npcPifs = new PWPifLifeAnimations[charactersMap.length];
                // All five slots are emptied before the characters take slots 0 onward.
                for (int i=0;i<orderPaintPjs.length;i++)
                    orderPaintPjs[i]=-2;
            for (int i=0;i<charactersMap.length;i++) 
            {
            		String modelo=dis.readUTF();
                	// Picks the sprite resource by file name; an unknown name leaves codepif 0.
                	int codepif = 0;
                	if(modelo.equals("01divina.ajo"))
                	    codepif = R.drawable.divina;
                	else if(modelo.equals("02renato.ajo"))
                	    codepif = R.drawable.renato;
                	else if(modelo.equals("03marbles.ajo"))
                	    codepif = R.drawable.marbles;
                	else if(modelo.equals("05lemon.ajo"))
                	    codepif = R.drawable.lemon;
                	else if(modelo.equals("06cookie.ajo"))
                	    codepif = R.drawable.cookie;
                	else if(modelo.equals("07robert.ajo"))
                	    codepif = R.drawable.robert;
                	else if(modelo.equals("08crosseyed.ajo"))
                	    codepif = R.drawable.crosseyed;
                	else if(modelo.equals("09antonio.ajo"))
                	    codepif = R.drawable.antonio;
                	else if(modelo.equals("10chicklette.ajo"))
                	    codepif = R.drawable.chicklette;
                	else if(modelo.equals("11cotton.ajo"))
                	    codepif = R.drawable.cotton;
                	else if(modelo.equals("12rasta.ajo"))
                	    codepif = R.drawable.rasta;
                	else if(modelo.equals("13pecker.ajo"))
                	    codepif = R.drawable.pecker;
                	else if(modelo.equals("14cat.ajo"))
                	    codepif = R.drawable.cat;
                	
            		npcPifs[i] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(codepif),0);
            		
                    int col = dis.readByte();
                    int fil = dis.readByte();
                    charactersMap[i][0] = col;
                    charactersMap[i][1] = fil;
                    // The id is the two leading digits of the name, so a name starting with 07
                    // gives id 7; it links the character to its NPC definition, name and texts.
                    charactersMap[i][2] = Integer.valueOf(modelo.substring(0, 2));
                    charactersMap[i][3] = 0;
                    // orderPaintPjs has five slots and initGame later writes the player into the
                    // last one, so only four characters keep their own paint slot; a sixth throws
                    // and ends character loading.
                    orderPaintPjs[i] =(byte)(i);
            }
            
            }
            catch (Exception e) {
			}
            Mid.canvas.showLoadingBar();
            try
                {
                // Each remaining step has its own try, so a failure there does not stop the steps
                // after it.
                loadDef(iTypeMap);
                }
            catch (Exception e)
                {
                }
            Mid.canvas.showLoadingBar();
            try
                {
                initOtherObjectImages(iTypeMap);
                }
            catch (Exception e)
                {
                }
            Mid.canvas.showLoadingBar();
            // Static event cells are written before copyElementsToMap, and addObject only claims
            // cells still 0, so static objects keep their cells where dynamic ones overlap.
            copyEventsStatic();//copia los códigos de mapa al array de eventos
            Mid.canvas.showLoadingBar();
            copyElementsToMap();//copia los elementos al mapa
            // Moves the bar to its last step and lets the canvas run its final load paint before
            // loading is cleared.
            MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
            MainCanvas.loading = true;
            Mid.canvas.isCallOnce=true; //Indica que podemos ejecutar el ultimo paint del load
            Mid.canvas.showLoadingBar();
            MainCanvas.loading=false;
            }

        catch (Exception e)
            {
            }
        }
    
    /**
   	 * Carga el inventario guardado o crea uno nuevo vacio
   	 */
    public void initInventory() {
		// Rebuilds both inventories from the saved copies, or starts empty when nothing is saved
		// or MainCanvas.level is -1. The saved int[] entries are shared, not copied.
		inventory = new Vector();
		if (GameEngine.auxInventory == null || MainCanvas.level == -1) {
			auxInventory = new Vector();
		} else {
			for (int i = 0; i < auxInventory.size(); i++) {
				inventory.addElement(auxInventory.elementAt(i));
				int item[] = (int[]) inventory.elementAt(i);
			}
		}

		realInventory = new Vector();
		if (GameEngine.auxRealInventory == null || MainCanvas.level == -1) {
			auxRealInventory = new Vector();
		} else {
			for (int i = 0; i < auxRealInventory.size(); i++) {
				realInventory.addElement(auxRealInventory.elementAt(i));
				int item[] = (int[]) realInventory.elementAt(i);
			}
		}
	}
    /**
     * Método para cargar los datos que tienen los personajes para comportarse en el momento del puzzle
     */
    public void loadPuzzle()
        {
        // Reads every NPC's states and requirements. Format: a byte NPC count; per NPC a byte id
        // and an int state count; per state an int id, an int next id and a byte requirement
        // count; per requirement bytes tipo, idPerso, idMapaElemento and an int idElemento. A read
        // error keeps the NPCs read so far.
        try
            {
            aux= null;//limpiamos primero
            aux = PWScreenToolbox.get().getResource(R.drawable.puzzlepersm);
            bais = new  ByteArrayInputStream(aux);//Generar el stream de bytes                
            dis = new DataInputStream(bais);

            npcs=new Vector();
            int npcQtty=dis.readByte();
            for(int i=0;i<npcQtty;i++)
                {
                NPCDefinition npc=new NPCDefinition();
                npc.id=dis.readByte();
                int sizeEstados=dis.readInt();
                for(int j=0;j<sizeEstados;j++)
                    {
                    NPCDefinition.Estado auxEst=npc.new Estado();
                    auxEst.idEstado=dis.readInt();
                    auxEst.idSiguienteEstado=dis.readInt();
                    int sizeRequisitos=dis.readByte();
                    for(int k=0;k<sizeRequisitos;k++)
                        {
                        NPCDefinition.Requisito auxReq=npc.new Requisito();
                        auxReq.tipo=dis.readByte();
                        auxReq.idPerso=dis.readByte();
                        auxReq.idMapaElemento=dis.readByte();
                        auxReq.idElemento=dis.readInt();
                        auxEst.requisitos.addElement(auxReq);
                        }
                    npc.estados.addElement(auxEst);
                    }
                //Recuperamos el estado guardado en auxNpcs
                if(auxNpcs!=null&&MainCanvas.level!=-1)
                	{
	                boolean encontrado=false;
	                for(int ii=0;ii<auxNpcs.size()&&!encontrado;ii++)
	                	{
	                	int []auxData=(int [])auxNpcs.elementAt(ii);
	                	if(auxData[0]==npc.id)
	                		{
	                		npc.currentState=auxData[1];
	                		encontrado=true;
	                		}
	                	}
	               }
                npcs.addElement(npc);//Lo agregamos representado todo lo del npc
                }
            }catch(Exception e){}
        }
    /**
     * Marca en eventsMap los objetos estáticos que lanzan eventos
     */
    private void copyEventsStatic()
        {
        // Marks the origin cell of each static object that is a door or interactable with its
        // event id i + 1, at index row * (worldW * 2) + column.
        for (int i=0;i<objectsMapStatic.length;i++)
            {
            if(isEventLaunch(i+1,objectsMapStatic[i][1],objectsMapStatic[i][0]))
                {          
                eventsMap[objectsMapStatic[i][3]*(worldW<<1)+objectsMapStatic[i][2]]=(byte)(i+1);
                }
            }
        }
    /**
     * Determina si el objeto lanza un evento, por ser puerta u objeto interactuable
     * @param idReferenceObject idReferenceObject = Le asignamos el (i+1)
     * @param set int set del objeto
     * @param object int numero del objeto
     * @return boolean True si se puede accionar, False si no
     */
    private boolean isEventLaunch(int idReferenceObject,int set,int object)
        {
        // Ids here are event ids, numbered from 1; isADoor converts to the 0-based door index.
        return (isADoor(idReferenceObject)||isAnInteractuableObj(set,object));
        }
    /**
     * Determina si el objeto es puerta 
     * @param idReferenceObject The idReferenceObject = Le asignamos el (i+1)
     * @return boolean True si es puerta, False si no
     */
    private boolean isADoor(int idReferenceObject)
        {
        // True when one of the 4-byte door records holds static object index idReferenceObject -
        // 1.
        for(int i=0;i<doors.length;i+=4)//4 bytes por puerta
            {
            if(doors[i]==idReferenceObject-1)
                {
                return true;
                }
            }
        return false;
        }
    /**
     * Determina si el objeto es interactuable
     * @param set int set del objeto
     * @param obj int numero del objeto
     * @return boolean True si se puede accionar, False si no
     */
    private boolean isAnInteractuableObj(int set,int obj)
        {
        // Visibility is read from the given set but the interactable flag from the collapsed
        // index, so any non-zero set uses the map-type definitions.
        int auxIdx=set!=0?1:0;//Cualquier set distinto de 0 usa la definición 1
        // Invisible definitions ([6] = 0, as for taken objects) never launch events.
        return objectDef[set][obj][6]==1&&objectDef[auxIdx][obj][5]==1;
        }

	/**
	 * Travels through the door with event id idReferenceDoor. The time is stored before initGame
	 * so launchEvent ignores doors for a second after arrival.
	 */
	private void launchDoorEvent(int idReferenceDoor) {

		for (int i = 0; i < doors.length; i += 4) {
			if (doors[i] == idReferenceDoor - 1) {
				timeDoorUsed = MainCanvas.processTime;
				initGame(doors[i + 3], doors[i + 1], doors[i + 2], false);
				break;

			}
		}

	}

	/**
	 * Clears objectMap so copyElementsToMap can lay the objects again from scratch.
	 */
	private void emptyMap() {

		for (int i = 0; i < objectMap.length; i++) {
			objectMap[i] = 0;
		}
	}

	/**
	 * Rebuilds eventsMap after a visibility change. Dynamic objects mark their in-bounds collision
	 * cells, the first object to claim a cell keeping it; static objects then write their origin
	 * cells last, replacing any dynamic claim there.
	 */
	private void updateEventMap() {

		// clear events map
		for (int i = 0; i < eventsMap.length; i++) {
			eventsMap[i] = 0;
		}

		for (int iO = 0; iO < objectsMap.length; iO++) {

			int iSetObj = objectsMap[iO][1];
			int iObj = objectsMap[iO][0];

			// discover if an event have to be lauched
			if (isEventLaunch(numObjectsStatic + iO, iSetObj, iObj)) {

				// set index of event cell on each colision cell of the
				// current object definition
				for (int j = 0; j < objectDefColision[iSetObj][iObj].length; j += 2) {

					int xColision = objectsMap[iO][2]
							+ objectDefColision[iSetObj][iObj][j];
					int yColision = objectsMap[iO][3]
							+ objectDefColision[iSetObj][iObj][j + 1];

					// -2 means off the grid; what the cell holds does not matter here.
					if (existTile(xColision, yColision, iO) != -2)
						if (eventsMap[xColision + yColision * 2 * worldW] == 0)
							eventsMap[xColision + yColision * 2 * worldW] = (byte) (iO + numObjectsStatic);
				}
			}
		}

		for (int i = 0; i < objectsMapStatic.length; i++) {
			if (isEventLaunch(1 + i, objectsMapStatic[i][1],
					objectsMapStatic[i][0])) {
				eventsMap[objectsMapStatic[i][2] + objectsMapStatic[i][3] * 2
						* worldW] = (byte) (i + 1);
			}
		}
	}

	/**
	 * Toggles the visible flag [6] of a definition, 1 to 0 or 0 to 1, then redraws: background
	 * rebuilt, objectMap emptied and refilled, eventsMap recomputed. The flag belongs to the
	 * definition, so every object using that set and object number changes together.
	 */
	private void updateObjectVisibility(int set, int obj) {

		objectDef[set][obj][6] += 1;
		objectDef[set][obj][6] = (short) (objectDef[set][obj][6] % 2);
		try {
			createBackgroundBuffer();
		} catch (Exception e) {
		}

		emptyMap();
		copyElementsToMap();
		updateEventMap();
	}

	/**
	 * Records the current event as {iMap, eventObject - 1} in realInventory (taken) or inventory
	 * (looked at), creating the vector if needed and skipping duplicates.
	 */
	private void addObjToInventory(boolean realInv) {

		if (realInv) {
			if (realInventory == null)
				realInventory = new Vector();
			if (!objectIsInInventory(eventObject - 1, iMap, realInv)) {
				int aux[] = { iMap, eventObject - 1 };
				realInventory.addElement(aux);
			}
		} else {
			if (inventory == null)
				inventory = new Vector();

			if (!objectIsInInventory(eventObject - 1, iMap, realInv)) {
				int aux[] = { iMap, eventObject - 1 };
				inventory.addElement(aux);
			}
		}

	}

	/**
	 * Linear search for the {mapIdx, objIdx} pair; a null inventory counts as not found.
	 */
	private static boolean objectIsInInventory(int objIdx, int mapIdx,
			boolean realInv) {

		int aux[];

		if (realInv) {
			if (realInventory != null) {
				for (int i = 0; i < realInventory.size(); i++) {
					aux = (int[]) realInventory.elementAt(i);
					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}

				}
			}
		} else {
			if (inventory != null) {
				for (int i = 0; i < inventory.size(); i++) {
					aux = (int[]) inventory.elementAt(i);
					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}

				}
			}
		}

		return false;
	}

	/**
	 * Splits on each occurrence of separator: "a,b,,c" with "," gives a, b, an empty string and c,
	 * and a string without separator gives one element, so the result is never empty. separator
	 * must not be empty, since indexOf would then return 0 forever.
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector(1);
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);

		// Create split string array

		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
		}
		return result;
	}

	/**
	 * Runs one step of the mode in subGame. In talk mode it finds the NPC definition, loads its
	 * texts for the current language if needed, and picks the first unfinished talk requirement on
	 * this map in the NPC's current state; that line is shown and the requirement is left pending.
	 * Take (2) and look (6) complete requirements, record the object and relaunch the event.
	 */
	private void launchNPCAction(int npcIdx) {

		int auxIdx = -1;

		if (subGame == 1) {

			// A negative index means the event is an object, handled by the id -1 entry; otherwise
			// npcIdx is the character's row in charactersMap and is replaced by its position in
			// npcs.
			if (npcIdx < 0) {
				// search for the girl (id -1)
				for (int i = 0; i < npcs.size(); i++) {

					// currentNPC is assigned on every iteration, so without a match it stays on
					// the last entry examined.
					currentNPC = (NPCDefinition) npcs.elementAt(i);
					if (currentNPC.id == -1) {
						npcIdx = i;
						break;

					}

				}

			} else {
				for (int i = 0; i < npcs.size(); i++) {

					currentNPC = (NPCDefinition) npcs.elementAt(i);
					if (currentNPC.id == charactersMap[npcIdx][2]) {
						npcIdx = i;
						break;

					}

				}
			}

			if (currentNPC != null) {
				// load strings
				if (currentNPC.id != loadedNPCTxt) {

					if (currentNPC.id == -1) {
						// load girl texts
						switch (Mid.langId) {
						case 0:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
							break;
						case 1:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
							break;
						case 2:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
							break;
						case 3:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
							break;
						case 4:
							npc_txt = MainCanvas.loadLangData(R.drawable.girles);
							break;
						}
					}
					// load texts of each npc
					switch (currentNPC.id) {
					case 1:

						if (Mid.langId == 0)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01en);
						else if (Mid.langId == 1)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01fr);
						else if (Mid.langId == 2)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01de);
						else if (Mid.langId == 3)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01it);
						else if (Mid.langId == 4)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01es);
						break;
					case 2:

						if (Mid.langId == 0)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02en);
						else if (Mid.langId == 1)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02fr);
						else if (Mid.langId == 2)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02de);
						else if (Mid.langId == 3)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02it);
						else if (Mid.langId == 4)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02es);
						break;
					case 5:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
						}
						break;
					case 6:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
						}
						break;
					case 7:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
						}
						break;
					case 8:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
						}
						break;
					case 9:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
						}
						break;
					case 10:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
						}
						break;
					case 11:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
						}
						break;
					case 12:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
						}
						break;
					case 13:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
						}
						break;
					case 14:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
						}
						break;
					}

					loadedNPCTxt = currentNPC.id;
				}

				// Scans the states for the one whose idEstado equals currentState; auxIdx is its
				// index, or -1 for every other entry.
				boolean somethingToSayFound = false;
				for (int i = 0; i < currentNPC.estados.size()
						&& !somethingToSayFound; i++) {

					auxIdx = -1;
					if (((NPCDefinition.Estado) currentNPC.estados.elementAt(i)).idEstado == currentNPC.currentState) {

						auxIdx = i;
					}

					if (auxIdx > -1) {
						if (((NPCDefinition.Estado) currentNPC.estados.elementAt(auxIdx)).requisitos.size() > 0) {
							for (int j = 0; j < ((NPCDefinition.Estado) currentNPC.estados.elementAt(auxIdx)).requisitos
									.size()
									&& !somethingToSayFound; j++) {
								// Only uncompleted talk requirements (tipo 0) on this map qualify;
								// the first one found supplies speaker and text.
								if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
										.elementAt(auxIdx)).requisitos
										.elementAt(j)).completed
										&& (((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(auxIdx)).requisitos
												.elementAt(j)).tipo == 0)
										&& ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(auxIdx)).requisitos
												.elementAt(j)).idMapaElemento == iMap) {

									npcTalkingIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
											.elementAt(auxIdx)).requisitos
											.elementAt(j)).idPerso;
									npcTalkingTxtIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
											.elementAt(auxIdx)).requisitos
											.elementAt(j)).idElemento;

									npcTalkingTxt = npc_txt[npcTalkingTxtIdx];

									// Wraps the text to the box width, 846 minus the icon column,
									// to count lines; more than three means later pages follow.
									short aux[][] = MainCanvas.font1
											.getLineData(
													npcTalkingTxt.toCharArray(),
													846
															- MainCanvas.menuIcons
																	.getSpriteW(0));

									// text longer than 3 lines goes on in the next talk
									if (aux.length > 3) {
										stillSameTalking = true;
									}
									// The requirement is completed later, when the player
									// dismisses this text in processKeyActionPressed.
									haveToMarkAsCompletedARequisito = true;
									markNPC = npcIdx;
									markState = auxIdx;
									markRequisito = j;
									stillSameTalkingFirstLine = 0;
									somethingToSayFound = true;
									subGame = 1;
									
								}
							}
							
						} else {
							// A state without requirements has nothing to say.
							backToRegularState = true;
							subGame = 0;
						}

						// Also runs here so requirements already met elsewhere can move NPCs on
						// before the next key press.
						updateCompletedAction();
						
						if (npcTalkingIdx == -2) {
							backToRegularState = true;
							subGame = 0;
						}

					}
					auxIdx = -1;

				}

				// Nothing found, or speaker -2: back to walking.
				if (npcTalkingIdx == -2 || !somethingToSayFound) {
					backToRegularState = true;
					subGame = 0;
				}

			}

		} else {
			if (subGame == 2) {
				updateCompletedAction();
				addObjToInventory(true);
				int set, obj;
				// Below numObjectsStatic the event is a static object (id i + 1), otherwise a
				// dynamic one (id numObjectsStatic + i).
				if (eventObject - numObjectsStatic < 0) {
					set = objectsMapStatic[eventObject - 1][1];
					obj = objectsMapStatic[eventObject - 1][0];

				} else {
					set = objectsMap[eventObject - numObjectsStatic][1];
					obj = objectsMap[eventObject - numObjectsStatic][0];

				}
				// Taking hides the object's definition and rebuilds the maps before the event is
				// relaunched.
				updateObjectVisibility(set, obj);
				launchEvent();

			} else {
				if (subGame == 3) {

				} else if (subGame == 4) {

				} else if (subGame == 5) {

				} else if (subGame == 6) {
					updateCompletedAction();
					// Looking only records the object; it stays visible.
					addObjToInventory(false);
					launchEvent();

				}

			}
		}

	}
    
    /**
     * Checks every NPC's current state against the action just done and advances those whose
     * requirements are all met. subGame 2 (take), 5 (use) and 6 (look) complete uncompleted
     * requirements of tipo 1, 4 or 5 on this map whose element is eventObject - 1; tipo 2
     * requirements complete when the named NPC is in the named state.
     */
    public void updateCompletedAction()
    {
        int tipoEjecutado = -1;
        
        if (subGame == 2)
        {
            tipoEjecutado = 1;
        }        
        else if (subGame == 6)
        {
            tipoEjecutado = 5;
        }
        else if (subGame == 5)
        {
            tipoEjecutado = 4;
        }
        
        // The outer loop repeats until a full pass changes no NPC state. One NPC's state change can
        // complete a type 2 requirement of another NPC, and the repeat lets those changes chain
        // within a single call.
        boolean somethingToUpdate = true;
        while
        (
            somethingToUpdate
        ) 
        {   
            somethingToUpdate = false; 
        for (int i = 0; i < npcs.size(); i++)
        {
            NPCDefinition npcDef = (NPCDefinition)npcs.elementAt(i);
            
            for (int j = 0; j < npcDef.estados.size(); j++)
            {
                NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado)npcDef.estados.elementAt(j);
                
                if (npcDefEstado.idEstado == npcDef.currentState)
                {
                    // A state with no requirements counts as met, so it advances at once.
                    boolean allCompleted = true;
                    
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                     NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                     
                     if (npcDefEstRequisito.completed == false)
                     {
                         // idElemento is compared with eventObject - 1, the same id form
                         // addObjToInventory stores.
                         if (npcDefEstRequisito.tipo == tipoEjecutado &&                              
                             npcDefEstRequisito.idMapaElemento == iMap &&
                             npcDefEstRequisito.idElemento == eventObject - 1
                        ) 
                         { npcDefEstRequisito.completed = true; }
                         else if (npcDefEstRequisito.tipo == 2)
                         {
                             // Only the first NPC with id idPerso is checked; if it is not in the
                             // required state the requirement stays open.
                             for (int l = 0; l < npcs.size(); l++)
                             {
                                NPCDefinition npcDefAux = (NPCDefinition)npcs.elementAt(l);
                                
                                if (npcDefAux.id == npcDefEstRequisito.idPerso && 
                                    npcDefEstRequisito.idMapaElemento == iMap)
                                {
                                    if (npcDefAux.currentState == npcDefEstRequisito.idElemento)
                                    {
                                        npcDefEstRequisito.completed = true;
                                    }
                                    break;
                                }
                             }
                         }
                     }
                     
                     if (npcDefEstRequisito.completed == false)
                         allCompleted = false;
                }
                    
                // All requirements met: the flags are cleared so the next visit starts fresh, and
                // the state moves on. Moving to the same state sends the player back to walking; a
                // move to a different state scores stateChangeValue.
                if (allCompleted == true)
                {
                    if (npcDef.currentState == npcDefEstado.idSiguienteEstado)
                    {
                        backToRegularState = true;
                    }
                    else
                    {
                    achivedPoints += stateChangeValue;
                      backToRegularState = false;
                    }
                    
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                        NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                        npcDefEstRequisito.completed =  false;
                    }
                       
                    // Only a move to a different state requests another pass, so a state leading
                    // to itself can't keep the loop running.
                    if (npcDef.currentState != npcDefEstado.idSiguienteEstado)
                        somethingToUpdate = true;
                    npcDef.currentState = npcDefEstado.idSiguienteEstado;

                    //Validacion de estados de personaje definidos para el final
                    if (npcDef.currentState >= 200 && npcDef.currentState < 300)
                    {                        
                        stateChangeValue *= 1;
                        chapter = (npcDef.currentState - 200);
                        Mid.canvas.gotoAppState(MainCanvas.APPSTATE_CORTINILLA);              
                        GameEngine.initCortinilla(true);
                        GameEngine.nextAppState = MainCanvas.APPSTATE_PLAY;
                        GameEngine.nextsubGameState = 7;
                    }
                    else if (npcDef.currentState >= 300)
                    {                        
                        String txt = "\n\n";
                        
                        if (npcDef.currentState >= 300)
                            selectedEnd = (byte)(npcDef.currentState - 300);
                        
                        for (int z = 0; z < 4; z++)
                        {
                            if (z != (npcDef.currentState - 300) - 1)
                            {
                                txt += MainCanvas.lang[67 + z];
                                
                                if (z < 3)
                                    txt += "\n\n";
                            }
                        }
                        
                        PWDialog.showGameEndDialog(0, 
                            (MainCanvas.lang[63 + (selectedEnd - 1)] +
                             "\n\n" +
                             MainCanvas.lang[62] 
                             + txt + 
                             MainCanvas.lang[88]).toCharArray(),
                             null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                    }
                }
                }
            }
        }
        }
    }
    
    /**
     * Forces NPC npcId into newState with the same chapter and ending side effects as
     * updateCompletedAction; the cheat keys call it. State 200 resets the NPC to state 0 but still
     * plays the curtain.
     */
    private void updateStates(int npcId, int newState)
    {        
        // Set before the search because the ending dialog below reads it.
        if (newState >= 300)
             selectedEnd = (byte)(newState - 300);
        
        for (int i = 0; i < npcs.size(); i++)
        {
            if (((NPCDefinition)npcs.elementAt(i)).id == npcId)
            {                
                //Validacion de estados de personaje definidos para el final
                if (newState < 200)
                {
                    ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                }
                else if (newState >= 200 && newState < 300)
                {      
                    if (newState == 200)
                    {
                        ((NPCDefinition)npcs.elementAt(i)).currentState = 0;
                    }
                    else
                    {                     
                        ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                        int chapter = (((NPCDefinition)npcs.elementAt(i)).currentState - 200);
                    }
                    Mid.canvas.gotoAppState(MainCanvas.APPSTATE_CORTINILLA);                    
                    GameEngine.initCortinilla(true);
                    GameEngine.nextAppState = MainCanvas.APPSTATE_PLAY;
                    GameEngine.nextsubGameState = 7;
                }
                else if (newState >= 300)
                {  
                    ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                    
                    String txt = "\n\n";
                    
                    // Lists the three other endings: for 304, j = 3 is skipped and lang[67] to
                    // lang[69] are shown under title lang[66].
                    for (int j = 0; j < 4; j++)
                    {
                        if (j != (newState - 300) - 1)
                        {
                            txt += MainCanvas.lang[67 + j];
                                if (j < 3)
                            txt += "\n\n";
                        }
                    }
                    
                    PWDialog.showGameEndDialog(0, 
                        (MainCanvas.lang[63 + (selectedEnd - 1)] +
                         "\n\n" +
                          MainCanvas.lang[62] + txt + 
                          MainCanvas.lang[88]).toCharArray(),
                         null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                }
            }
        }
    }    
    
    /**
     * Moves the NPC at npcIdx to its next state when every requirement of its current state is
     * completed. The current state must be in the NPC's list, or elementAt(-1) throws.
     */
    private void updateCurrentNPCState(int npcIdx)
    {
        NPCDefinition currentNPC = (NPCDefinition)npcs.elementAt(npcIdx);
        int idState = -1;
        
        for (int i = 0; i < currentNPC.estados.size(); i++)
        {
            if (
                ((NPCDefinition.Estado)currentNPC.estados.elementAt(i)).
                idEstado == currentNPC.currentState
                )
            {
                idState = i;
                break;
            }
        }
        
        boolean yes = true;
        for (int i = 0; i < ((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.size(); i++)
        {
            if (((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.
                    elementAt(i)).completed == false)
                 yes = false;
        }
        
        if (yes == true)
            currentNPC.currentState = ((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).idSiguienteEstado;
    }
    
    /**
     * Acts on the event under the player. A door travels only when 1000 ms have passed since the
     * last door use. Other events recompute the possible actions and call launchNPCAction once per
     * available action, in index order, with subGame set to that index + 1.
     */
    private void launchEvent()
    {
        if (isADoor(eventObject))
        {
            //timeDoorUsed contiene el tiempo en el cual se abrio la puerta en milisegundos
            if (MainCanvas.processTime - timeDoorUsed >= 1000)
                launchDoorEvent(eventObject);
        }
        else
        {            
            updatePossibleActions();
            
            for (int i = 0; i < availableActions.length; i++)
            {
                if (availableActions[i] == true)
                {                    
                    subGame = i + 1;
                    // The argument is the character's row for characters and negative for objects.
                    launchNPCAction(eventObject - numObjects - numObjectsStatic);
                }
            }
        }
    }
    
    /**
     * Recomputes availableActions for eventObject: objects use the id -1 entry, characters the
     * entry with their id. Only uncompleted requirements of the current state on this map count:
     * tipo 0 offers talk, and tipo 1, 4 and 5 offer take, use or look when idElemento equals
     * eventObject - 1, look only while the object is not yet in inventory.
     */
    private void updatePossibleActions()
    {
        try
        {
        for (int l = 0; l < 6; l++)
            availableActions[l] = false;
        
        //si id NPC = -1 reservado para todos los no pjs (arboles, maceteros etc)
        
        int idx =  eventObject - numObjects - numObjectsStatic;
        // With eventObject -1 the index is negative too, so the id -1 entry is checked; a pending
        // talk requirement there lets process start talking without a key press.
        NPCDefinition npcDef = null;
        
        for (int i = 0; i < npcs.size(); i++)
        {
            if (idx < 0 && -1 == ((NPCDefinition)npcs.elementAt(i)).id)
            {
                npcDef = (NPCDefinition)npcs.elementAt(i);
                break;
            }
            else if (idx >= 0 && charactersMap[idx][2] == ((NPCDefinition)npcs.elementAt(i)).id)
            {
                 npcDef = (NPCDefinition)npcs.elementAt(i);
                 break;
            }
        }
        
        if (npcDef != null)
        {            
            for (int j = 0; j < npcDef.estados.size(); j++)
            {
                NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado)npcDef.estados.elementAt(j);

                if (npcDefEstado.idEstado == npcDef.currentState)
                {
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                        NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                        
                        if (npcDefEstRequisito.completed == false)
                        {
                            if (npcDefEstRequisito.idMapaElemento == iMap)
                            {
                                if (npcDefEstRequisito.tipo == 0)
                                {
                                     // Talk needs a character event, or the id -1 entry for
                                     // objects.
                                     if (eventObject >= numObjects + numObjectsStatic)
                                         availableActions[0] = true;
                                     else
                                     {
                                         if (npcDef.id == -1)
                                             availableActions[0] = true;
                                     }
                                }
                                else if (npcDefEstRequisito.idMapaElemento == iMap &&
                                    npcDefEstRequisito.idElemento == eventObject - 1)
                                {                                    
                                    if (npcDefEstRequisito.tipo == 1)
                                       availableActions[1] = true;
                                    else if (npcDefEstRequisito.tipo == 4)
                                        availableActions[4] = true;
                                    else if (npcDefEstRequisito.tipo == 5)
                                    {                                        
                                        if (objectIsInInventory(npcDefEstRequisito.idElemento, //ID del objeto para recojer
                                                                npcDefEstRequisito.idMapaElemento,
                                                                false) == false)
                                        availableActions[5] = true;
                                    }
                                }                                    
                            }
                        }
                    }
                }
            }
        }
        }
        catch(Exception e)
        {
            //Los errores se ignoran
        }
    }
    
    /**
     * Lays every dynamic object into objectMap in index order, passing its on/off state as the
     * back-layer flag and its rotation.
     */
    private void copyElementsToMap()
    {
        for (int i = 0; i < objectsMap.length; i++)                
            addObject(objectsMap[i][2], objectsMap[i][3], objectsMap[i][1], objectsMap[i][0], 
            objectsMap[i][7] == 1, objectsMap[i][4] == 1, (short)i); 
    }
    
    /**
     * Writes one dynamic object into objectMap and eventsMap. Repaint cells get the front (0x40)
     * or back (0x80) kind, collision cells back, and the origin cell 0xC0, each in the low byte
     * or, when another object holds it, the high byte. Example: object 5 in front writes 0x45,
     * collision 0x85, origin 0xC5.
     */
    private void addObject(int x, int y, int set, int objeto, boolean goBackbuffer, boolean isRotate, short numObject)
    { 
        // Invisible definitions leave no trace on the maps, so they neither block nor trigger
        // events.
        if (objectDef[set][objeto][6] == 0)
        {            
            return;
        }
            
        
        if (isAnInteractuableObj(set, objeto))
        {
            // numObjectsStatic + numObject - 1 is the event id minus one, the form
            // addObjToInventory stores. Clearing [6] hides every object of that definition.
            if (objectIsInInventory(numObjectsStatic + numObject - 1, iMap, true))
            { objectDef[set][objeto][6] = 0; 
                 return; 
            }
        }
        
            int xRepaint = 0;
            int yRepaint = 0;
            int auxX = 0;
            int auxY = 0;
            
            for (int i = 0; i < objectDefRepaint[set][objeto].length; i+=2)
            {
                xRepaint = objectDefRepaint[set][objeto][i];
                yRepaint = objectDefRepaint[set][objeto][i + 1];
                
                // Rotation mirrors the footprint across the diagonal by swapping dx and dy: a
                // piece at (2, 0) moves to (0, 2).
                if (isRotate == true)
                {
                    auxX = xRepaint;
                    auxY = yRepaint;
                    xRepaint = auxY;
                    yRepaint = auxX;
                }                
                
                xRepaint = xRepaint + x;
                yRepaint = yRepaint + y;
                
                // 0 writes the low byte (free, or already this object), 1 adds this object in the
                // high byte, -1 (two other objects) and -2 (off the grid) write nothing.
                int existRepaint = existTile(xRepaint, yRepaint, numObject);
                
                if (existRepaint == 0) // Vacio
                {
                    // Back pieces get kind 10, which isColision treats as blocking, so back-layer
                    // repaint cells block movement too.
                    if (goBackbuffer == true) // Pintar Atrás
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) (numObject | (0x80));
                    else // Pintar Adelante
                    { 
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) (numObject| (0x40));
                    }
                }
                else if (existRepaint == 1) // Ya tiene otro elemento
                {
                    if (goBackbuffer == true) // Pintar Atrás
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) ( ((numObject | (0x80)) << 8) | objectMap[((worldW << 1) * yRepaint) + xRepaint]);
                    else // Pintar Adelante
                    {    
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) ( ((numObject | (0x40)) << 8) | objectMap[((worldW << 1) * yRepaint) + xRepaint]);
                    }
                }
            }
            
            //Creando la malla de colision de los objetos en el array de objetos
            for (int i = 0; i < objectDefColision[set][objeto].length; i+=2)
            {
                int xColision = objectDefColision[set][objeto][i];
                int yColision = objectDefColision[set][objeto][i + 1];
                
                if (isRotate == true)
                {
                    auxX = xColision;
                    auxY = yColision;
                    xColision = auxY;
                    yColision = auxX;
                }                  
                
                xColision = xColision + x;
                yColision = yColision + y;
                
                int existColision = existTile(xColision, yColision, numObject);
                
                if (existColision == 0)
                    objectMap[((worldW << 1) * yColision) + xColision] = (short) (numObject | (0x80));
                else if (existColision == 1)
                    objectMap[((worldW << 1) * yColision) + xColision] = (short) ( ((numObject  | (0x80)) << 8) | objectMap[((worldW << 1) * yColision) + xColision]);
            }  
            
            
            //Si es un evento, para que se pueda disparar se crea un mapa de eventos (NO COLISIONES de objetos)
            if (isEventLaunch(numObjectsStatic + numObject, set, objeto))
            { 
                for (int i = 0; i < objectDefColision[set][objeto].length; i+=2)
                {
                    int xColision = objectDefColision[set][objeto][i];
                    int yColision = objectDefColision[set][objeto][i + 1];

                    // As in the repaint and collision loops, the swap happens before x and y are
                    // added, so a rotated placement puts the event on the collision tile.
                    if (isRotate == true)
                    {
                        auxX = xColision;
                        auxY = yColision;
                        xColision = auxY;
                        yColision = auxX;
                    }                    
                    xColision += x;
                    yColision += y;

                    // Events go on the collision cells, only where no earlier object left one.
                    if (existTile(xColision, yColision, numObject) != -2)
                    {
                        if (eventsMap[(( worldW << 1) * yColision) + xColision] == 0)
                            eventsMap[((worldW << 1) * yColision) + xColision] = (byte)(numObjectsStatic + numObject);
                    }                    
                }
            }  
            
            
            //Marca la posicion de origen del objeto en el objectMap
            int exist = existTile(x, y, numObject);
            
            if (exist == 0)
                objectMap[((worldW << 1) * y) + x] = (short) (numObject | (0xc0));
            else if (exist == 1)
                objectMap[((worldW << 1) * y) + x] = (short) ( ((numObject | (0xc0)) << 8) | objectMap[((worldW << 1) * y) + x]);

    }
    
    /**
     * Tells how object tileValue may use cell (x, y): -2 off the grid, 0 the low byte is free or
     * holds tileValue, 1 the low byte holds another object and the high byte is free or holds
     * tileValue, -1 both bytes hold other objects. A byte counts as used when its kind bits are
     * non-zero.
     */
    private int existTile(int x, int y, int tileValue)
    {
        short auxAfront, auxBack, rAuxAfront, rAuxBack;
        
        //-2 fuera del mapa
        if (y >= (worldH << 1) || x >= (worldW << 1) || y < 0 || x < 0)
            return -2;
        
        auxAfront = (short) (objectMap[(( worldW << 1) * y) + x] & 255);
        auxBack = (short) ((objectMap[(( worldW << 1) * y) + x] & 65280) >> 8);
        
        rAuxAfront = (short)(objectMap[(( worldW << 1) * y) + x] & 255);
        rAuxBack = (short)((objectMap[(( worldW << 1) * y) + x] & 65280) >> 8);
        
        if (rAuxAfront >> 6 > 0 && rAuxBack >> 6 > 0)
        {
            if ((rAuxAfront & 63) == tileValue)
                return 0;
            else if ((rAuxBack & 63) == tileValue)
                return 1;
            else
                return -1;
        }
        else if (rAuxAfront >> 6 > 0 && (rAuxAfront & 63) != tileValue) // tiene algo adelante que no es el mismo
            return 1;
        else
            return 0;  
    }    
    
    /**
     * Rebuilds imgBackground: black, floor, walls, then static and dynamic objects drawn in
     * background coordinates with xView and yView at 0, then the view is clamped to the new size.
     * Each layer has its own try so one failing layer doesn't stop the rest.
     */
    public synchronized void createBackgroundBuffer() 
	{				
	
		// Release
		if (imgBackground != null) imgBackground = null;
		if (gBack != null) gBack = null;	
                
                int smallSize = Math.abs(worldH - worldW) >> 1;
                int dif = worldW > worldH ?  worldW : worldH;
                int dif2 = Math.abs(worldH - worldW) >> 1;
                int tam = worldW > worldH ? worldW : worldH;
                
                wScreen = 0;
                hScreen = 0;
		
		if (imgBackground == null)
        {
			// Size from the larger room side: with worldW 8 and worldH 10, (10 - 1) * 64 = 576
			// wide and 10 * 32 + OFFSETRENDERY tall.
			imgBackground = Bitmap.createBitmap((tam - dif2) * 64, (tam - dif2 + 1) * 32 + OFFSETRENDERY, Bitmap.Config.ARGB_8888);
            wScreen = (tam - dif2) * 64;
            hScreen = (tam - dif2 + 1) * 32 + OFFSETRENDERY;
        }
        
		// A new Canvas bound to the new bitmap; all layers below draw into it.
		if (gBack == null) gBack = new Canvas();
		gBack.setBitmap(imgBackground);		
		LntView.setColor(0x000000);
		LntView.fillRect(gBack, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
		
		try { renderFloor(gBack); } catch (Exception e) {}
		try { renderWall(gBack); } catch (Exception e) {}
        
		// Objetes		
		xView = 0;
        yView = 0;
		// Dibujar objetos fixes al fondo
		LntView.setClip(gBack, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
		
		try { paintStaticObjects(gBack); } catch (Exception e) {}        
        try { paintObjects(gBack); } catch (Exception e) {}
        
        // wScreen changed above, so the view is clamped again.
        recalculateViewer();
		
	}

    /**
     * Draws visible static objects into the background. Iso position: x = (column - row) * 16 +
     * xhalf, y = (column + row) * 8; column 4, row 2 gives x = 32 + xhalf and y = 48. The -16 here
     * and the +16 in the draw call cancel out.
     */
    private synchronized void paintStaticObjects(Canvas g) {
        for (int i = 0; i < objectsMapStatic.length; i++) {
            objeto = objectsMapStatic[i][0];
            set = objectsMapStatic[i][1];
            // isometric tile coordinates to pixel position
            xPintadoDuple = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1;
            yPintadoDuple = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1;
            xPintadoDuple += xhalf;
            xPintadoDuple -= 16;
            if (objectDef[set][objeto][6] == 1) {
                int posBelowTile = objectDef[set][objeto][0];

                if (objectsMapStatic[i][4] == 0) {
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                    pifObjects[set].drawSprite(g, posBelowTile, ((xPintadoDuple - xCenter) + objectDef[set][objeto][1]) + 16, ((yPintadoDuple - yCenter) + OFFSETRENDERY - 8) + objectDef[set][objeto][2], PWPifLifeAnimations.TRANSFORM_NONE);
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                } else {
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                    // Rotated objects are flipped and shifted left by 2 * offset + width, which
                    // mirrors the sprite about its anchor: unrotated it spans anchor + offset to
                    // anchor + offset + width, flipped anchor - offset - width to anchor - offset.
                    L = (objectDef[set][objeto][1] * 2) + pifObjects[set].getSpriteW(posBelowTile);

                    pifObjects[set].drawSprite(g, posBelowTile, ((xPintadoDuple - xCenter) + 16 + objectDef[set][objeto][1]) - L, (((yPintadoDuple - yCenter) - 8) + objectDef[set][objeto][2]) + OFFSETRENDERY, PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL);
                }
            }
        }
    }

    /**
     * Draws animated static objects, those with [5] above 0, every frame over the background with
     * the same placement as paintStaticObjects. Only the right and bottom screen edges are tested
     * before drawing.
     */
    private void paintStaticAnims(Canvas g) {
        int objeto, objetoAnim, set, xPintado, yPintado;
        for (int i = 0; i < objectsMapStatic.length; i++) {
            if (objectsMapStatic[i][5] > 0) {
                objeto = objectsMapStatic[i][0];
                set = objectsMapStatic[i][1];
                xPintado = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1;
                yPintado = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1;
                xPintado += xhalf;
                objetoAnim = objectDef[set][objeto][0];

                if (objectsMapStatic[i][4] == 0) {
                    int xScreenPosition = (xPintado - xView) - xCenter + objectDef[set][objeto][1];
                    int yScreenPosition = ((yPintado - yView) - yCenter) + OFFSETRENDERY - 8 + objectDef[set][objeto][2];
                    // Off-screen positions past the right or bottom are skipped; positions left of
                    // or above the screen are still drawn.
                    if (xScreenPosition < 854 && yScreenPosition < 480) {
                        LntView.setClip(g, 65, 0, 854, 480);
                        pifObjects[set].drawAnimation(g, objectsMapStatic[i][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, PWPifLifeAnimations.TRANSFORM_NONE, true);
                    }
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());

                } else {
                    int spriteWidth = (objectDef[set][objeto][1] * 2) + pifObjects[set].getSpriteW(objetoAnim);
                    int xScreenPosition = (((xPintado - xCenter) - xView) + objectDef[set][objeto][1]) - spriteWidth;
                    int yScreenPosition = ((yPintado - yView) - yCenter - 8) + objectDef[set][objeto][2] + OFFSETRENDERY;

                    if (xScreenPosition < 854 && yScreenPosition < 480) {
                        LntView.setClip(g, 0, 0, 854, 480);
                        pifObjects[set].drawAnimation(g, objectsMapStatic[i][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL, true);
                    }
                }
            }
        }
    }

    /**
     * Draws visible dynamic objects into the background, then clips to each object's sprite
     * rectangle and lets comprobateRepitado redraw front pieces of nearby objects over it, so
     * overlapping objects stack correctly.
     */
    private synchronized void paintObjects(Canvas g) {
        for (int i = 0; i < objectsMap.length; i++) {
            objetoDupli = objectsMap[i][0];
            setDupli = objectsMap[i][1];
            xPintadoObjects = ((objectsMap[i][2] - objectsMap[i][3]) << 5) >> 1;
            yPintadoObjects = ((objectsMap[i][2] + objectsMap[i][3]) << 4) >> 1;
            xPintadoObjects += xhalf;
            // Hidden objects are not drawn, but the clip and redraw below still run for them.
            if (objectDef[setDupli][objetoDupli][6] == 1) {

                if (objectsMap[i][4] == 0) {
                    pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0], (xPintadoObjects - xView) - xCenter + objectDef[setDupli][objetoDupli][1], ((yPintadoObjects - yView) - yCenter) + OFFSETRENDERY + objectDef[setDupli][objetoDupli][2] - 8, PWPifLifeAnimations.TRANSFORM_NONE);
                } else {
                    LObjects = pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0])
                            + (objectDef[setDupli][objetoDupli][1] * 2);
                    pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0], (((xPintadoObjects - xView) - xCenter) + objectDef[setDupli][objetoDupli][1]) - LObjects, OFFSETRENDERY + (((yPintadoObjects - yView) - yCenter) - 8) + objectDef[setDupli][objetoDupli][2], PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL);
                }
            }
            LntView.setClip(g, ((xPintadoObjects - xView) - xCenter)
                            + objectDef[setDupli][objetoDupli][1],
                    (((yPintadoObjects - yView) - yCenter) + OFFSETRENDERY)
                            + objectDef[setDupli][objetoDupli][2] - 8,
                    pifObjects[setDupli]
                            .getSpriteW(objectDef[setDupli][objetoDupli][0]),
                    pifObjects[setDupli]
                            .getSpriteH(objectDef[setDupli][objetoDupli][0]));
            comprobateRepitado(g, (short) i);
            LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
        }
    }

    /**
     * Scans every cell for an origin mark (kind 11) in either byte and, for objects with an
     * animation id in [5], draws the animation at their iso position each frame. In the unrotated
     * branch object 0 is shifted by (+5, -50) and object 1 is not drawn.
     */
    private void paintObjectAnims(Canvas g) {
        short indexAnimationObjects;
        int y;
        short u;
        for (int i = 0; i < worldW << 1; i++) {
            for (int j = 0; j < worldH << 1; j++) {
                indexAnimationObjects = objectMap[i + ((worldW << 1) * j)];
                if ((indexAnimationObjects) != 0) {
                    short or = (short) (objectMap[i + ((worldW << 1) * j)] & 0x00FF);

                    u = (short) ((objectMap[i + ((worldW << 1) * j)] & 0xFF00) >> 0x0008);
                    // the top two bits of each byte mark an animated object
                    if (((or >> 6) ==0x0003) || ((u >> 6) == 0x3)) {
                        short cualInd;
                        if ((or >> 6) == 0x0003)
                            cualInd = (short) (or & 0x3F);
                        else {
                            cualInd = (short) (u & 0x3F);
                        }

                        if ((objectsMap[cualInd][5]) > 0) {
                            int xPintado = ((objectsMap[cualInd][2] - objectsMap[cualInd][3]) << 5) >> 1;
                            // << 3 is the same (column + row) * 8 used elsewhere.
                            y = ((objectsMap[cualInd][2] + objectsMap[cualInd][3]) << 3);
                            xPintado += xhalf;
                            int setAux = objectsMap[cualInd][1];
                            int objetoAux = objectsMap[cualInd][0];
                            if (objectsMap[cualInd][4] == 0) {
                                int xScreenPosition = (xPintado - xCenter) - xView + objectDef[setAux][objetoAux][1];
                                int yScreenPosition = ((y - yCenter) - yView) + OFFSETRENDERY + objectDef[setAux][objetoAux][2] - 8;
                                if (xScreenPosition < 854 && yScreenPosition < 480) {
                                    LntView.setClip(g, 0, 0, 854, 480);
                                    if (cualInd != 1) {
                                        if (cualInd == 0) {
                                            pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition + 5, yScreenPosition - 50, PWPifLifeAnimations.TRANSFORM_NONE);
                                        } else
                                            pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, PWPifLifeAnimations.TRANSFORM_NONE);
                                    }
                                }
                                LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                            } else {
                                int spriteWidth = (objectDef[setAux][objetoAux][1] * 2) + pifObjects[setAux].getSpriteW(objectDef[setAux][objetoAux][0]);
                                int xScreenPosition = (xPintado - xCenter) - xView + objectDef[setAux][objetoAux][1] - spriteWidth;
                                int yScreenPosition = ((y - yCenter) - yView - 8) + objectDef[setAux][objetoAux][2] + OFFSETRENDERY;

                                if (xScreenPosition < 854 && yScreenPosition < 480) {
                                    LntView.setClip(g, 0, 0, 854, 480);
                                    pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL);
                                }
                            }
                            LntView.setClip(g, (xPintado - - xCenter)
                                            + objectDef[setAux][objetoAux][1],
                                    ((y - yCenter) + OFFSETRENDERY)
                                            + objectDef[setAux][objetoAux][2] - 8,
                                    pifObjects[setAux]
                                            .getSpriteW(objectDef[setAux][objetoAux][0]),
                                    pifObjects[setAux]
                                            .getSpriteH(objectDef[setAux][objetoAux][0]));
                            LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                        }
                    }
                }
            }
        }
    }

    /* Paint un objeto a partir de su Id. */
    public synchronized void paintObject(Canvas g, short id) {
        // Draws dynamic object id at its iso position: its animation when [5] is above 0,
        // otherwise the definition's sprite frame; rotated objects are mirrored as in
        // paintStaticObjects. Hidden definitions draw nothing.
        xPintadoObject = ((objectsMap[id][2] - objectsMap[id][3]) << 5) >> 1;
        yPintadoObject = ((objectsMap[id][2] + objectsMap[id][3]) << 4) >> 1;
        xPintadoObject += xhalf;
        setObject = objectsMap[id][1];
        objetoObject = objectsMap[id][0];
        if (objectDef[setObject][objetoObject][6] == 1) {
            if (objectsMap[id][5] > 0) {
                if (objectsMap[id][4] == 0) {

                    pifObjects[setObject].drawAnimation(g, objectsMap[id][5],
                            System.currentTimeMillis(), (xPintadoObject - xView)
                                    - xCenter + objectDef[setObject][objetoObject][1],
                            ((yPintadoObject - yView) - yCenter) + OFFSETRENDERY + objectDef[setObject][objetoObject][2] - 8,
                            PWPifLifeAnimations.TRANSFORM_NONE);
                } else {
                    LObject = 0;
                    LObject = pifObjects[setObject]
                            .getSpriteW(objectDef[setObject][objetoObject][0])
                            + (objectDef[setObject][objetoObject][1] * 2);
                    pifObjects[setObject].drawAnimation(g, objectsMap[id][5],
                            System.currentTimeMillis(),
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1]
                                    - LObject,
                            OFFSETRENDERY + ((yPintadoObject - yView) - yCenter) - 8
                                    + objectDef[setObject][objetoObject][2],
                            PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL);
                }
            } else {
                if (objectsMap[id][4] == 0) {

                    pifObjects[setObject].drawSprite(g,
                            objectDef[setObject][objetoObject][0],
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1],
                            ((yPintadoObject - yView) - yCenter) + OFFSETRENDERY + objectDef[setObject][objetoObject][2] - 8,
                            PWPifLifeAnimations.TRANSFORM_NONE);
                } else {
                    LObject = 0;
                    LObject = pifObjects[setObject]
                            .getSpriteW(objectDef[setObject][objetoObject][0])
                            + (objectDef[setObject][objetoObject][1] * 2);
                    pifObjects[setObject].drawSprite(g,
                            objectDef[setObject][objetoObject][0],
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1]
                                    - LObject,
                            OFFSETRENDERY + ((yPintadoObject - yView) - yCenter) - 8
                                    + objectDef[setObject][objetoObject][2],
                            PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL);
                }

            }

        }
    }

    /**
     * Redraws objects marked as front pieces (kind 01) found in the repaint and collision cells of
     * dynamic object ind, checking both bytes of each in-bounds cell. The caller's clip limits the
     * redraw to ind's sprite.
     */
    private synchronized void comprobateRepitado(Canvas g, short ind) {
        setRepitado = objectsMap[ind][1];
        objetoRepitado = objectsMap[ind][0];
        short origin = ind;
        int repaintIndex = 0;
        while (repaintIndex < objectDefRepaint[setRepitado][objetoRepitado].length) {

            xAuxFrirst = objectsMap[origin][2]
                    + objectDefRepaint[setRepitado][objetoRepitado][repaintIndex];
            yAuxFirst = objectsMap[origin][3]
                    + objectDefRepaint[setRepitado][objetoRepitado][repaintIndex + 1];

            if ((yAuxFirst < (worldH << 1))
                    && (xAuxFrirst < (worldW << 1))
                    && (yAuxFirst >= 0) && (xAuxFrirst >= 0)) {
                tileFirst = objectMap[xAuxFrirst + ((worldW << 1) * yAuxFirst)];
                smallFirst = (short) (tileFirst & 0x00FF);
                bigFirst = (short) ((tileFirst & 0xFF00) >> 0x0008);
                if ((smallFirst >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (smallFirst & 0x3F);
                    Log.d("pasi", "GameEngine.iMap:::" + GameEngine.iMap);
                    // On maps 23, 15 and 5 the low-byte redraw is skipped whenever the set left in
                    // set, setDupli or setObject by the latest paint is 1.
                    if ((!((GameEngine.iMap == 23 || GameEngine.iMap == 15 || GameEngine.iMap == 5) && (set == 1 || setDupli == 1 || setObject == 1))))
                        paintObject(g, ind);

                }
                if ((bigFirst >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (bigFirst & 0x003F);
                    paintObject(g, ind);
                }
            }

            repaintIndex += 2;

        }

        // Same pass over the collision cells, counting with the field i.
        i = 0;
        while (i < objectDefColision[setRepitado][objetoRepitado]
                .length) {
            xAuxSecond = objectsMap[origin][2]
                    + objectDefColision[setRepitado][objetoRepitado][i];
            yAuxSecond = objectsMap[origin][3]
                    + objectDefColision[setRepitado][objetoRepitado][i + 1];
            if ((yAuxSecond < (worldH << 1))
                    && (xAuxSecond < (worldW << 1))
                    && (yAuxSecond >= 0) && (xAuxSecond >= 0)) {
                tileSecond = objectMap[xAuxSecond + ((worldW << 1) * yAuxSecond)];
                smallSecond = (short) (tileSecond & 0x00FF);
                bigSecond = (short) ((tileSecond & 0xFF00) >> 0x0008);
                if ((smallSecond >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (smallSecond & 0x3F);
                    paintObject(g, ind);
                }
                if ((bigSecond >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (bigSecond & 0x003F);
                    paintObject(g, ind);
                }

            }
            i += 2;

        }

    }

	/**
	 * Maps keys to actions while walking. Codes 48..57 are the characters '0'..'9' in phone-keypad
	 * layout: 5 acts, 2 4 6 8 move, 1 3 7 9 move diagonally, 0 toggles cheat text browsing. Codes
	 * 0..6 repeat action, menu and the four directions. Every key is ignored while loadingGame is
	 * true.
	 */
	public void processKeyGamePressed(int keyCode) {
		if (GameEngine.loadingGame) {
			return;
		}
		switch (keyCode) {
		// Movement stops first, so the player doesn't keep walking through a talk.
		case 0: {
			moveLeft = false;
			moveRight = false;
			moveUp = false;
			moveDown = false;

			// With cheats on this key jumps ahead instead: NPC 5 is forced into state 200 + (iMap
			// + 1) % 7, which plays the curtain; from map 3 that is state 204.
			if (MainCanvas.cheatActivated) {
				chapter = (chapter + 1) % 7;
				updateStates(5, (iMap + 1) % 7 + 200);
				break;
			}

			// Cheat mode: step through the NPC text files line by line
			if (MainCanvas.cheatActivated && cheatTxts) {
				subGame = 1;
				if (stillSameTalking) {
					stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
					if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
						stillSameTalking = true;
					}
					break;
				}
				npcTalkingIdx = cheatTxtFileIdx;
				npcTalkingTxtIdx = cheatTxtIdx;
				npcTalkingTxt = npc_txt[cheatTxtIdx];
				cheatTxtIdx++;
				if (npc_txt.length <= cheatTxtIdx) {
					cheatTxtIdx = 0;
					cheatTxtFileIdx++;
					if (cheatTxtFileIdx > 15) {
						cheatTxtFileIdx = -1;
					}
					if (cheatTxtFileIdx == 0) {
						cheatTxtFileIdx++;
					}
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						switch (cheatTxtFileIdx) {
						case 1:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}
				break;
			}

			if (stillSameTalking) {
				stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
				short msg[][] = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0));
				if (msg.length <= stillSameTalkingFirstLine + 3) {
					stillSameTalking = false;
				}
			} else if (eventObject > -1) {
				launchEvent();
			} else {
				// Without an event the key still launches when the last computed actions offer
				// something, such as a pending talk of the id -1 entry.
				boolean launch = false;
				for (int i = 0; i < availableActions.length && !launch; i++) {
					if (availableActions[i]) {
						launch = true;
					}
				}
				if (launch)
					launchEvent();
			}
			break;
		}
		case 1:
			// Keys are refused during the switch to the in-game menu and accepted again
			// afterwards.
			MainCanvas.keyboard.acceptKeyPressed = false;
			Mid.canvas.gotoAppState(MainCanvas.APPSTATE_MENU_INGAME);
			MainCanvas.keyboard.acceptKeyPressed = true;
			break;
		case 2:
		case 53: {
			moveLeft = false;
			moveRight = false;
			moveUp = false;
			moveDown = false;

			// Cheat mode: step through the NPC text files line by line
			if (MainCanvas.cheatActivated && cheatTxts) {
				subGame = 1;
				if (stillSameTalking) {
					stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
					if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
						stillSameTalking = true;
					}
					break;
				}
				npcTalkingIdx = cheatTxtFileIdx;
				npcTalkingTxtIdx = cheatTxtIdx;
				npcTalkingTxt = npc_txt[cheatTxtIdx];
				cheatTxtIdx++;
				if (npc_txt.length <= cheatTxtIdx) {
					cheatTxtIdx = 0;
					cheatTxtFileIdx++;
					if (cheatTxtFileIdx > 15) {
						cheatTxtFileIdx = -1;
					}
					if (cheatTxtFileIdx == 0) {
						cheatTxtFileIdx++;
					}
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						switch (cheatTxtFileIdx) {
						case 1:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}
				break;
			}

			// Same paging rule as the action key above: stop once the remaining lines fit on the
			// page.
			if (stillSameTalking) {
				stillSameTalkingFirstLine = stillSameTalkingFirstLine + 3;
				short msg[][] = MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0));
				if (msg.length <= stillSameTalkingFirstLine + 3) {
					stillSameTalking = false;
				}
			} else if (eventObject > -1) {
				launchEvent();
			} else {
				boolean launch = false;
				for (int i = 0; i < availableActions.length && !launch; i++) {
					if (availableActions[i]) {
						launch = true;
					}
				}
				if (launch)
					launchEvent();
			}
			break;
		}
		case 3:
		case 52:
			// With the ending cheat on, the '1'..'4' keys (49, 50, 51, 52) end the game with
			// endings 301..304 instead of moving.
			if (MainCanvas.cheatGameEndActivated ) {
				updateStates(-1, 304);
				break;
			} 
			moveLeft = true;
			break;
		case 4:
		case 54:
			moveRight = true;
			break;
		case 5:
		case 50:
			if (MainCanvas.cheatGameEndActivated ) {
				updateStates(-1, 302);
				break;
			} 
			moveUp = true;
			break;
		case 6:
		case 56:
			moveDown = true;
			break;
		// '0' toggles cheat text browsing; switching it on loads the file of cheatTxtFileIdx when
		// not loaded yet, switching it off returns to walking.
		case 48:
			if (MainCanvas.cheatActivated) {
				cheatTxts = !cheatTxts;
				if(cheatTxts){
					if (loadedNPCTxt != cheatTxtFileIdx) {
						if (cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) {
							if (cheatTxtFileIdx == -1) {
								switch (Mid.langId) {
								case 0:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlen); 
									break;
								case 1:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
									break;
								case 2:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
									break;
								case 3:
									npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
									break;
								case 4:
									npc_txt = MainCanvas.loadLangData(R.drawable.girles);
									break;
								default:
									break;
								}
							}
						} 
						switch (cheatTxtFileIdx) {
						case 1:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
							}
							break;
						case 2:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
							} 
							break;
						case 5:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
							}
							break;
						case 6:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
							}
							break;
						case 7:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
							}
							break;
						case 8:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
							}
							break;
						case 9:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
							}
							break;
						case 10:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
							}
							break;
						case 11:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
							}
							break;
						case 12:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
							}
							break;
						case 13:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
							}
							break;
						case 14:
							if (Mid.langId == 0) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14en); 
							} else if (Mid.langId == 1) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
							} else if (Mid.langId == 2) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
							} else if (Mid.langId == 3) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
							} else if (Mid.langId == 4) {
								npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
							}
							break;
						default:
							break;
						}  
						loadedNPCTxt = cheatTxtFileIdx;
					}
				}else{
					stillSameTalking = false;
					subGame =0;
				}
			}
			break;
		case 49:
			if(MainCanvas.cheatGameEndActivated){
				updateStates(-1, 301);
				break;
			}
			moveLeft = true;
			moveUp = true;
			break;
		case 51:
			if(MainCanvas.cheatGameEndActivated){
				updateStates(-1, 303);
				break;
			}
			moveRight = true;
			moveUp = true;
			break;
		case 55:
			moveLeft = true;
			moveDown = true;
			break;
		case 57:
			moveRight = true;
			moveDown = true;
			break;
		// Any other key with cheats on restores the snapshot taken at the chapter start and
		// restarts in that room.
		default:
			if (MainCanvas.cheatActivated) {
				copyInvetoryStateForCheat(true, false);
				copyInvetoryStateForCheat(true, true);
				copyNPCStates(true);
				initGame(cheatRecoveryMap, cheatRecoveryInitX, cheatRecoveryInitY, false);
			} 
			break;
		}
	}

    /**
     * Handles the action keys: advances NPC dialogue (or, with cheats on, pages through
     * all dialogue text files), and the '0' key toggles the cheat text browsing.
     */
    public void processKeyActionPressed(int keyCode) {
        // Codes 0, 2 and 53 ('5') are the action key; case '0' is the character constant 48.
        switch (keyCode){
            case 0:
            case 2:
            case 53:
                if (MainCanvas.cheatActivated && cheatTxts){
                    subGame = 1;
                    // Stop paging once the remaining lines fit on the current page.
                    if (stillSameTalking){
                        stillSameTalkingFirstLine += 3;
                        if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine+3){
                            stillSameTalking = false;
                        }
                    }else{
                        // A new line starts at its first line.
                        stillSameTalkingFirstLine = 0;
                        npcTalkingIdx = cheatTxtFileIdx;
                        npcTalkingTxtIdx = cheatTxtIdx;
                        npcTalkingTxt = GameEngine.npc_txt[cheatTxtIdx];
                        cheatTxtIdx++;
                        if (GameEngine.npc_txt.length <= cheatTxtIdx){
                            cheatTxtIdx = 0;
                            cheatTxtFileIdx++;
                            // Steps to the next file until one is loaded: past 15 wraps to -1, and
                            // 0 is skipped. An id with no case keeps the previous texts and
                            // records the new id, which ends the loop.
                            while (GameEngine.npc_txt == null || loadedNPCTxt != cheatTxtFileIdx){
                                if (cheatTxtFileIdx > 15){
                                    cheatTxtFileIdx = -1;
                                }
                                if (cheatTxtFileIdx == 0){
                                    cheatTxtFileIdx++;
                                }
                                // The condition reduces to cheatTxtFileIdx == -1.
                                if ((cheatTxtFileIdx>=10||cheatTxtFileIdx<=0)&&cheatTxtFileIdx==-1){
                                    switch(Mid.langId)	{
                                        case 0:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                            break;
                                        case 1:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                            break;
                                        case 2:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                            break;
                                        case 3:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                            break;
                                        case 4:
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                            break;
                                    }
                                }
                                switch(cheatTxtFileIdx){
                                    case 1:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                        }
                                        break;
                                    case 2:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                        }
                                        break;
                                    case 5:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                                        }
                                        break;
                                    case 6:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                                        }
                                        break;
                                    case 7:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                                        }
                                        break;
                                    case 8:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                                        }
                                        break;
                                    case 9:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                                        }

                                        break;
                                    case 10:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
                                        }
                                        break;
                                    case 11:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
                                        }
                                        break;
                                    case 12:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                                        }
                                        break;
                                    case 13:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                                        }
                                        break;
                                    case 14:
                                        if (Mid.langId==0){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                                        }else if(Mid.langId==1){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                                        }else if(Mid.langId==2){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                                        }else if(Mid.langId==3){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                                        }else if(Mid.langId==4){
                                            GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                                        }
                                        break;
                                }
                                if (GameEngine.npc_txt != null){
                                    loadedNPCTxt = cheatTxtFileIdx;
                                }else{
                                    cheatTxtFileIdx++;
                                }
                            }
                        }
                        // More than three lines means later pages follow.
                        if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length > 3){
                            stillSameTalking = true;
                        }else{
                            stillSameTalking = false;
                            stillSameTalkingFirstLine = 0;
                        }
                    }
                }else if (stillSameTalking){
                    stillSameTalkingFirstLine += 3;
                    if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 846-MainCanvas.menuIcons.getSpriteW(0)).length <= stillSameTalkingFirstLine+3){
                        stillSameTalking = false;
                    }
                }else{
                    // Dismissing the last page completes the pending talk requirement and lets its
                    // consequences run; if the state machine asked for it, the game returns to
                    // walking before looking for the next line.
                    if (haveToMarkAsCompletedARequisito){
                        ((NPCDefinition.Requisito)((NPCDefinition.Estado)((NPCDefinition)npcs.elementAt(markNPC)).estados.elementAt(markState)).requisitos.elementAt(markRequisito)).completed = true;
                        updateCompletedAction();
                        haveToMarkAsCompletedARequisito = false;
                        if (backToRegularState){
                            subGame = 0;
                        }
                    }
                    // Finds the next thing to say, or ends the talk.
                    launchNPCAction(eventObject-numObjects-numObjectsStatic);
                }
                break;

            case '0':
                if(MainCanvas.cheatActivated){
                    cheatTxts = !cheatTxts;
                    if (loadedNPCTxt != cheatTxtFileIdx){
                        if ((cheatTxtFileIdx>=10||cheatTxtFileIdx<=0)&&cheatTxtFileIdx==-1){
                            switch(Mid.langId)	{
                                case 0:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                                    break;
                                case 1:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                                    break;
                                case 2:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                                    break;
                                case 3:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                                    break;
                                case 4:
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                                    break;
                            }
                        }
                        switch(cheatTxtFileIdx){
                            case 1:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                }
                                break;
                            case 2:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                }
                                break;
                            case 5:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
                                }
                                break;
                            case 6:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
                                }
                                break;
                            case 7:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
                                }
                                break;
                            case 8:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
                                }
                                break;
                            case 9:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
                                }
                                break;
                            case 10:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
                                }
                                break;
                            case 11:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
                                }
                                break;
                            case 12:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
                                }
                                break;
                            case 13:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
                                }
                                break;
                            case 14:
                                if (Mid.langId==0){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
                                }else if(Mid.langId==1){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
                                }else if(Mid.langId==2){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
                                }else if(Mid.langId==3){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
                                }else if(Mid.langId==4){
                                    GameEngine.npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
                                }
                                break;
                        }
                        loadedNPCTxt = cheatTxtFileIdx;
                    }
                }
                break;

        }
    }

    /**
     * Releasing a direction key clears its flag; diagonal keys clear both of theirs.
     */
    public void processKeyGameReleased(int keyCode) {
        switch (keyCode) {
            case 5:
            case 50:
                moveUp = false;
                break;
            case 6:
            case 56:
                moveDown = false;
                break;
            case 3:
            case 52:
                moveLeft = false;
                break;
            case 4:
            case 54:
                moveRight = false;
                break;
            case 49:
                moveLeft = false;
                moveUp = false;
                break;
            case 51:
                moveRight = false;
                moveUp = false;
                break;
            case 55:
                moveLeft = false;
                moveDown = false;
                break;
            case 57:
                moveRight = false;
                moveDown = false;
                break;
        }
    }


    /**
     * Per-frame update. While walking it moves the player, re-sorts characters by depth and, when
     * nothing is near, starts any action the id -1 entry offers on its own.
     */
    public void process() {
        switch (subGame) {
            case 0:
                movePlayer(xPlayer, yPlayer, moveUp, moveDown, moveLeft, moveRight, -1);
                recalculateOrderPaint();
                boolean somethingToDo = false;
                if (eventObject == -1) {
                    updatePossibleActions();
                    for (int i = 0; i < availableActions.length && !somethingToDo; i++) {
                        if (availableActions[i]) {
                            somethingToDo = true;
                        }
                    }
                    if (somethingToDo) {
                        launchEvent();
                    }
                }

                break;
        }
    }

    /**
     * Places the player on tile (goPosX, goPosY), or (6, 21) when both are -1. Example: (6, 21)
     * gives x = -15 * 16 = -240 and y = 27 * 8 = 216, plus 8 because 27 is odd, before xhalf and
     * OFFSETRENDERY are added. If that tile collides, one up-left move is tried; then the view
     * follows.
     */
    private void initPosPlayer(int goPosX, int goPosY) {
        if (goPosX == -1 && goPosY == -1) {
            goPosX = 6;
            goPosY = 21;
        }

        xPlayer = ((goPosX - goPosY) * 32) >> 1;
        yPlayer = (((goPosX + goPosY) * 8));

        // An odd column + row adds 8 pixels, the step of one more unit in column + row.
        if (((goPosX + goPosY) % 2) != 0) {
            yPlayer += 8;
            System.out.println("correci\u00c3\u00b3n");
        }
        xPlayer += xhalf;
        yPlayer += OFFSETRENDERY;
        xTilePlayer = calculateTileX(xPlayer - xhalf, yPlayer);
        yTilePlayer = calculateTileY(xPlayer - xhalf, yPlayer);
        if (isColision(xTilePlayer, yTilePlayer)) {
            movePlayer(xPlayer, yPlayer, true, false, true, false, -1);
        }
        recalculateViewer();
    }


    /**
     * Only re-sorts orderPaintPjs.
     */
    public void recalculateOrderPaint() {
        sort();
    }



    /**
     * Inverse of the iso projection: with X = x and Y = y - OFFSETRENDERY, column = X / 32 + Y /
     * 16. For tile (6, 21), X = -240 and Y = 216 give (-3840 + 6912) / 512 = 6. Division truncates
     * toward zero, which matters for negative sums.
     */
    public int calculateTileX(int x, int y) {
        return ((x * 16 + y * 32 - OFFSETRENDERY * 32) / 512);
    }

    /**
     * row = Y / 16 - X / 32; for the same point -(-3840 - 6912) / 512 = 21.
     */
    public int calculateTileY(int x, int y) {
        return -((x * 16 - y * 32 + OFFSETRENDERY * 32) / 512);
    }

    /**
     * Commits a move, then re-evaluates the event at the new tile and the view.
     */
    private void playerUpdateNoCollision(int newx, int newy, int newTileX, int newTileY, int newOrien) {
        xPlayer = newx;
        yPlayer = newy;
        xTilePlayer = newTileX;
        yTilePlayer = newTileY;
        orientation = newOrien;
        comprobateColisionEvent(xTilePlayer, yTilePlayer);
        recalculateViewer();
    }


    private boolean collideWithDoor() {
        calculateTileX(xPlayer, yPlayer);
        calculateTileY(xPlayer, yPlayer);
        return false;
    }

    private void checkDoorCollision() {
    }

    /**
     * Moves the player 8 pixels in x and/or y from the held keys. Left and right set orientation 5
     * and 4; up gives 1 when the player faced left (5, 3 or 1) and 0 otherwise, down 3 or 2 the
     * same way. If the target is blocked the player tries to slide: 2 pixels sideways and 1
     * vertically toward a free neighbouring tile, kept only if that spot is clear.
     */
    private void movePlayer(int xMove, int yMove, boolean moveUp, boolean moveDown, boolean moveLeft,
                            boolean moveRight, int slide) {
        int newx = xMove;
        int newy = yMove;
        int newOrien = orientation;


        if (moveLeft && moveUp) {
            newOrien = 5;
            newy -= 8;
            newx -= 8;
        } else if (moveLeft && moveDown) {
            newOrien = 5;
            newy += 8;
            newx -= 8;

        } else if (moveRight && moveUp) {
            newOrien = 4;
            newy -= 8;
            newx += 8;
        } else if (moveRight && moveDown) {
            newOrien = 4;
            newy += 8;
            newx += 8;
        } else
            if (moveLeft) {
                newOrien = 5;
                newx -= 8;
            } else if (moveRight) {
                newOrien = 4;
                newx += 8;
            } else if (moveUp) {
                if (newOrien != 5 && newOrien != 3 && newOrien != 1) {
                    newOrien = 0;
                } else {
                    newOrien = 1;
                }
                newy -= 8;

            } else if (moveDown) {
                if (newOrien != 5 && newOrien != 3 && newOrien != 1) {
                    newOrien = 2;
                } else {
                    newOrien = 3;
                }
                newy += 8;
            }


        // Tile math excludes xhalf, since the projection is measured from the room centre.
        int newTileX = calculateTileX(newx - xhalf, newy);
        int newTileY = calculateTileY(newx - xhalf, newy);

        if (!isColision(newTileX, newTileY)) {
            playerUpdateNoCollision(newx, newy, newTileX, newTileY, newOrien);
        } else {
            // blocked: try sliding along the obstacle
            newx = xMove;
            newy = yMove;
            // Each direction tries one diagonal neighbour of the blocked tile and then the
            // opposite one; if both are blocked the position stays and the second test fails.
            if (moveLeft) {
                if (!isTileColision(newTileX - 1, newTileY - 1)) {
                    newy -= 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY + 1)) {
                        newy += 1;
                        newx -= 2;
                    }
                }
            } else if (moveRight) {
                if (!isTileColision(newTileX - 1, newTileY - 1)) {
                    newy -= 1;
                    newx += 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY + 1)) {
                        newy += 1;
                        newx += 2;
                    }
                }
            } else if (moveUp) {
                if (!isTileColision(newTileX - 1, newTileY + 1)) {
                    newy -= 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY - 1)) {
                        newy -= 1;
                        newx += 2;
                    }
                }

            } else if (moveDown) {
                if (!isTileColision(newTileX - 1, newTileY + 1)) {
                    newy += 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY - 1)) {
                        newy += 1;
                        newx += 2;
                    }
                }
            }

            newTileX = calculateTileX(newx - xhalf, newy);
            newTileY = calculateTileY(newx - xhalf, newy);
            if (!isColision(newTileX, newTileY)) {
                playerUpdateNoCollision(newx, newy, newTileX, newTileY, newOrien);
            }
        }
    }

    /**
     * Sets eventObject for the player's tile. A character within two tiles wins and gets id index
     * + numObjects + numObjectsStatic; otherwise the first event cell around the player is used,
     * and eventX and eventY come from that object's anchor. A non-door event with no available
     * action is dropped so no label shows.
     */
    private void comprobateColisionEvent(int xTilePlayer, int yTilePlayer) {
        eventObject = isColisionNpcEvent(xTilePlayer, yTilePlayer);
        if (eventObject > -1) {
            // NPC events are numbered after all objects
            eventObject += numObjects + numObjectsStatic;

        } else {
            eventObject = isColisionEvent(xTilePlayer, yTilePlayer);
            if (eventObject > -1) {
                // Dynamic object index is eventObject - numObjectsStatic; static index is
                // eventObject - 1.
                if (eventObject >= numObjectsStatic) {
                    int obj = eventObject - numObjectsStatic;
                    eventX = getXObject(obj, false);
                    eventY = getYObject(obj, false);
                } else {
                    eventX = getXObject(eventObject - 1, true);
                    eventY = getYObject(eventObject - 1, true);
                }
            }
        }


        if (!isADoor(eventObject)) {

            boolean canDo = false;
            if (eventObject != -1 && !canDo) {
                updatePossibleActions();
                for (int i = 0; i < availableActions.length && !canDo; i++) {
                    if (availableActions[i]) {
                        canDo = true;
                    }
                }
                if (!canDo) {
                    eventObject = -1;
                }
            }
        }
    }


    /**
     * True when the player may not stand on (tileX, tileY): outside columns and rows 1 to size -
     * 1, when any of the four cells from (tileX - 1, tileY - 1) to (tileX, tileY) holds a
     * collision or origin mark in either byte, or within one tile of a character.
     */
    private boolean isColision(int tileX, int tileY) {
        if (freeMove)
            return false;
        if ((tileX < 1) || (tileY < 1) || (tileX >= worldW << 1) || (tileY >= worldH << 1))
            return true;
        for (int i = -1; i < 1; i++) {
            for (int j = -1; j < 1; j++) {
                if ((tileX + j < 1) || (tileY + i < 1) || ((tileX + j) >= worldW << 1) || (tileY + i >= worldH << 1))
                    continue;
                int tileFirtsMap = objectMap[((tileY + i) * (worldW << 1)) + (tileX + j)];
                short leftTile = (short) ( tileFirtsMap & 0x00FF);
                short rightTile = (short) (( tileFirtsMap & 0xFF00) >> 8);
                // the top bits of each byte mark a blocking tile
                if (leftTile >> 6 > 1 || rightTile >> 6 > 1) {
                    return true;
                }
            }
        }
        // Each character blocks the 3 by 3 tiles around it.
        if (charactersMap != null) {
            for (int i = 0; i < charactersMap.length; i++) {
                if (charactersMap[i] != null) {
                    if ((tileX >= charactersMap[i][0] - 1) && (tileX <= charactersMap[i][0] + 1)) {
                        if ((tileY >= charactersMap[i][1] - 1) && (tileY <= charactersMap[i][1] + 1)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Single-cell version of the map test, used to pick a slide direction.
     */
    private boolean isTileColision(int tileX, int tileY) {
        if ((tileX < 1) || (tileY < 1) || (tileX >= worldW << 1) || (tileY >= worldH << 1))
            return true;

        int tileFirtsMap = objectMap[((worldW << 1)) * (tileY) + (tileX)];
        short leftTile = (short) ( tileFirtsMap & 0x00FF);
        short rightTile = (short) (( tileFirtsMap & 0xFF00) >> 8);
        if (leftTile >> 6 > 1 || rightTile >> 6 > 1) {
            return true;
        }
        return false;
    }

    /**
     * Searches the 5 by 5 cells around the tile, row by row from the top-left, and returns the
     * first event id found, or -1.
     */
    private int isColisionEvent(int tileX, int tileY) {
        for (int i = -2; i < 3; i++) {
            for (int j = -2; j < 3; j++) {
                if ((tileX + j < 0) || (tileY + i < 0) || ((tileX + j) >= worldW << 1) || (tileY + i >= worldH << 1))
                    continue;
                byte event = eventsMap[((tileY + i) * (worldW << 1)) + (tileX + j)];
                if (event > 0) {
                    return event;
                }
            }
        }
        return -1;
    }

    private int isColisionNpcEvent(int tileX, int tileY) {

        // A map with no characters leaves charactersMap null. Every entry in it must be non-null.
        if (charactersMap == null)
            return -1;
        // A character counts when within two tiles in both directions; the first in charactersMap
        // order wins.
        for (int i = 0; i < charactersMap.length; i++) {

            if (Math.abs(tileX - charactersMap[i][0]) <= 2) {
                if (Math.abs(tileY - charactersMap[i][1]) <= 2) {
                    return (i);
                }
            }
        }
        return -1;
    }

    /**
     * Centres the view on the player (854 / 2 = 427, 480 / 2 = 240) and clamps it to the
     * background: xPlayer 500 gives xView 73, and xView never exceeds wScreen - 854. Near the
     * bottom yView is lifted by 20 rather than clamped.
     */
    private synchronized void recalculateViewer() {
        xView = xPlayer - (854 >> 1);
        yView = yPlayer - (480 >> 1);

        if (xView < 0)
            xView = 0;
        if (yView < 0)
            yView = 0;
        if ((xView + 854 + 0) >= wScreen)
            xView = wScreen - 854;
        if ((yView + 480 + 0) >= imgBackground.getHeight())
            yView += -20;
    }

    /**
     * Clears a slightly larger 864 by 490 area, then draws the room with the menu icon in the
     * bottom-right corner, or the talk screen in mode 1. Only black is drawn until initGame sets
     * paintAvailable.
     */
    protected void paint(Canvas g) {
        try {
            LntView.setClip(g, 0, 0, 864, 490);

            LntView.setColor(0xff000000);
            LntView.fillRect(g, 0, 0, 864, 490);

            if (!paintAvailable) return;
            switch (subGame) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    paintGame(g);
                    LntView.setClip(g, 0, 0, 854, 480);
                    MainCanvas.menuIcons.drawSprite(g, 4, 851 - MainCanvas.menuIcons.getSpriteW(4),
                            480 - 3 - MainCanvas.menuIcons.getSpriteH(4), PWPifLifeAnimations.TRANSFORM_NONE);
                    break;
                case 1:
                    paintActionTalking(g);
                    break;
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Draws the room, then the talk box from y 380 down, right of the icon column, with a name tag
     * above it and the speaker's big head on the left. Speaker -1 uses name lang[44] and head
     * frame 3; any other id n uses lang[n + 40] and frame n - 1. Three lines are drawn from
     * stillSameTalkingFirstLine.
     */
    private void paintActionTalking(Canvas g) {
        try {
            LntView.setClip(g, 0, 0, 854, 480);
            paintGame(g);
            MainCanvas.drawAnillas(g, 0, 380, 100, 0);
            LntView.setClip(g, 0, 0, 854, 480);
            int x = MainCanvas.menuIcons.getSpriteW(0);
            LntView.setColor(0xffef217b);
            LntView.fillRect(g, x, 380, 854 - x, 100);
            LntView.setColor(0xffffffff);
            LntView.fillRect(g, x + 2, 382, 854 - x - 4, 100 - 4);
            // The name tag sits just above the box, one font line plus 8 pixels tall.
            int hName = MainCanvas.font1.fontHeight + 8;
            int yName = 380 - hName;
            if (npcTalkingIdx == -1) {
                int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[44].toCharArray()) + 8;
                int xName = bigHeads.getFrameWidth(3);
                int yBigHead = 380 - bigHeads.getFrameHeight(3);
                LntView.setColor(0xffef217b);
                LntView.fillRect(g, xName, yName, wName, hName);
                LntView.setColor(0xffffffff);
                LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
                MainCanvas.font1.drawString(g, MainCanvas.lang[44], xName, yName, wName, hName, 3);

                bigHeads.drawFrame(g, 3, 0, yBigHead, PWPifLifeAnimations.TRANSFORM_NONE);
            } else {
                int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[npcTalkingIdx - 1 + 41].toCharArray()) + 8;
                int xName = bigHeads.getFrameWidth((npcTalkingIdx - 1));
                int yBigHead = 380 - bigHeads.getFrameHeight((npcTalkingIdx - 1));
                LntView.setColor(0xffef217b);
                LntView.fillRect(g, xName, yName, wName, hName);
                LntView.setColor(0xffffffff);
                LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
                MainCanvas.font1.drawString(g, MainCanvas.lang[npcTalkingIdx - 1 + 41], xName, yName, wName, hName, 3);
                bigHeads.drawFrame(g, (npcTalkingIdx - 1), 0, yBigHead, PWPifLifeAnimations.TRANSFORM_NONE);
            }

            MainCanvas.font1.drawFastString(g, npcTalkingTxt.toCharArray(), MainCanvas.font1.
                    getLineData(npcTalkingTxt.toCharArray(), 846 - x), 4 + x, 380, (846 - x), 20, stillSameTalkingFirstLine, 3);

        } catch (Exception ex) {

        }
    }



    /**
     * Frame order: scrolled background, static and dynamic animations, characters and player by
     * depth, keypad, and the label of the current event on top.
     */
    public synchronized void paintGame(Canvas g) {
        LntView.setClip(g, 0, 0, 854, 480);
        LntView.setColor(0xff000000);
        LntView.fillRect(g, 0, 0, 854, 480);


        LntView.drawImage(g, imgBackground, -xView, -yView, 20);
        paintStaticAnims(g);
        paintObjectAnims(g);

        renderPjs(g, true);

        paintKeypad(g);
        if (eventObject > -1) {
            paintEventDialog(g);
        }
    }

    /**
     * Draws the on-screen pad: the large disc at (20, 250), the small centre disc at (95, 325)
     * with an X across it, and four arrow triangles around the centre (125, 355).
     */
    public void paintKeypad(Canvas g) {
        LntView.setClip(g, 0, 0, 854, 480);
        final int minX = 95;
        final int minY = 325;

        LntView.drawRGB(g, greenCircle[0], 0, 210, 20, 240 + 10, 210, 210, true);
        LntView.drawRGB(g, greenCircle[1], 0, 40 + 20, minX, minY, 80 - 20, 80 - 20, true);

        LntView.setColor(LEFT_ARROW_COLOR);
        LntView.drawLine(g, 99, 329, 151, 381);
        LntView.drawLine(g, 99, 381, 151, 329);


        LntView.setColor(RIGHT_ARROW_COLOR);
        LntView.fillTriangle(g, 190, 335, 190, 375, 210, 355);
        LntView.setColor(LEFT_ARROW_COLOR);
        LntView.fillTriangle(g, 60, 335, 60, 375, 40, 355);
        LntView.setColor(UP_ARROW_COLOR);
        LntView.fillTriangle(g, 105, 290, 145, 290, 125, 270);
        LntView.setColor(DOWN_ARROW_COLOR);
        LntView.fillTriangle(g, 105, 420, 145, 420, 125, 440);
    }

    /**
     * Anchor x of object i in background pixels, a static one when fixed: iso x of its cell plus
     * xhalf plus the definition's x offset.
     */
    public int getXObject(int i, boolean fixed) {
        if (fixed) {
            int xPointObjectFixed = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) * 16) >> 1;
            xPointObjectFixed += xhalf;
            return xPointObjectFixed + objectDef[objectsMapStatic[i][1]][objectsMapStatic[i][0]][1];
        } else {
            int xPointObjectFixed = ((objectsMap[i][2] - objectsMap[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMap[i][2] + objectsMap[i][3]) * 16) >> 1;
            xPointObjectFixed += xhalf;
            return xPointObjectFixed + objectDef[objectsMap[i][1]][objectsMap[i][0]][1];
        }
    }

    /**
     * Anchor y: iso y of its cell plus the definition's y offset and OFFSETRENDERY, minus the same
     * 8 used when drawing.
     */
    public int getYObject(int i, boolean fixed) {
        if (fixed) {
            int xPointObjectFixed = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) * 16) >> 1;
            int xShifted = xPointObjectFixed + xhalf;
            return (yPointObjectFixed + objectDef[objectsMapStatic[i][1]][objectsMapStatic[i][0]][2] + OFFSETRENDERY - 8);
        } else {
            int xPointObjectFixed = ((objectsMap[i][2] - objectsMap[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMap[i][2] + objectsMap[i][3]) * 16) >> 1;
            int xShifted = xPointObjectFixed + xhalf;
            return (yPointObjectFixed + objectDef[objectsMap[i][1]][objectsMap[i][0]][2] + OFFSETRENDERY - 8);
        }
    }
	
	
	
		//****************RENDER 3D - LAYER 3: ITEM LABELS[EVENTS]
			/*
			 * Draws the label of the hovered object or character and the cursor over it
			 */
			public void paintEventDialog(Canvas g) {
				
				// Picks the label and cursor position for eventObject. Characters show lang[id +
				// 40] above their head; objects anchor at eventX, eventY plus the definition's
				// label offsets, mirrored for rotated objects; doors show their destination room's
				// name. The label box is centred at the bottom of the screen.
				LntView.setClip(g, 0, 0, 854, 480);
				
				String textShow="";
				int xShow=0, yShow=0;
			
				// Ids at or above numObjects + numObjectsStatic are characters.
				if(eventObject>=numObjects+numObjectsStatic) {
					
					for (int j=0; j<charactersMap.length; j++) {
						if(j==eventObject-numObjects-numObjectsStatic) {
							
							xShow=(((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1)+xhalf;
								xShow-=15;
							// Label point over the character's head: iso y plus OFFSETRENDERY,
							// then 97 pixels up.
							yShow=((((charactersMap[j][0] + charactersMap[j][1]) * 16) >> 1)+OFFSETRENDERY);
								yShow-=8;
								yShow-=89;
								
							String c="character"+charactersMap[j][2];
							textShow=MainCanvas.lang[charactersMap[j][2]+41-1];	
						
							break;
						}
					}
				}
				else{
					
					int funid=0,id=0;
					boolean obRotate=false;
					
					
					
					if(eventObject>=numObjectsStatic) {
						funid=objectsMap[eventObject-numObjectsStatic][1];
						id=objectsMap[eventObject-numObjectsStatic][0];
						obRotate=(objectsMap[eventObject-numObjectsStatic][4]==1)?true:false;
					}
					else {
						funid=objectsMapStatic[eventObject-1][1];
						id=objectsMapStatic[eventObject-1][0];
						obRotate=(objectsMapStatic[eventObject-1][4]==1)?true:false;
					}
					
					
					
					// Definitions exist only for index 0 and 1, so any other set reads index 1.
					funid=(funid==0)?0:1;
					
				
					
					if(!obRotate) {
						xShow=eventX+objectDef[funid][id][3];//alignment with dialog
						yShow=eventY+objectDef[funid][id][4];//alignment with dialog
						
					}
					else {
						int xActual=objectDef[funid][id][1]*2;
								xActual+=pifObjects[funid].getSpriteW(objectDef[funid][id][0]);
						// For rotated objects the label offset is mirrored like the sprite: the x
						// offset is negated and the flipped sprite's width and double offset are
						// subtracted.
						xShow=eventX-objectDef[funid][id][3]*2+objectDef[funid][id][3]-xActual;//alignment with dialog
						yShow=eventY+objectDef[funid][id][4];//alignment with dialog
					}
					
					
					// Only doors get a name here; other objects keep an empty label and show just
					// the cursor.
					if(isADoor(eventObject)) {
						
					
						for (int i=0; i<doors.length; i+=4) {
							if(doors[i]==eventObject-1){
								
								
								int idLevel=doors[i+3];
								for (int l=0; l<ROOM_NAMES.length; l++) {
									for (int j=0; j<ROOM_NAMES[l].length; j++) {
										
										if(idLevel==ROOM_NAMES[l][j]){
										
											textShow=MainCanvas.lang[71+l];
											
											break;
										}
									}
								}
								
								
								break;
							}
						}
					}
					
				}
			
				// Box: a 2-pixel outline colour, then white, sized to the text width plus 8 and
				// centred on x 427.
				if(!textShow.equals("")) {
					try {

						LntView.setColor(0xFFEF217B);
						LntView.fillRect(g,(854/2)-((MainCanvas.font1.getLineWidth(textShow.toCharArray())+8)>>1)-2, 470-MainCanvas.font1.fontHeight-2, MainCanvas.font1.getLineWidth(textShow.toCharArray())+8+4, MainCanvas.font1.fontHeight+10+2);
						LntView.setColor(0xFFFFFFFF);
						
						LntView.fillRect(g,(854/2)-((MainCanvas.font1.getLineWidth(textShow.toCharArray())+8)>>1)-1, 470-MainCanvas.font1.fontHeight-1, MainCanvas.font1.getLineWidth(textShow.toCharArray())+8+1, MainCanvas.font1.fontHeight+10+1);
						MainCanvas.font1.drawString(g,textShow,854/2, 480-MainCanvas.font1.fontHeight-5, 17);
					}catch(Exception e) {}
				}
				
				//cursor position on screen
				
			int	xq=xShow-xView-xCenter,yq=yShow-yView-yCenter;
				
			Log.d("pasi","textetxtxtxtxt:"+textShow);	
			Log.d("pasi","xPaintCursor:"+xq);
			Log.d("pasi","eventObject:"+eventObject);	
				
				// Matching is on the displayed text, so these nudges apply only when the label
				// equals these exact strings; the empty-label cases key on the cursor x and the
				// event id.
				if(textShow.equals("Refreshment stall")) {
						xq+=45;yq-=5;
					}
				else if(textShow.equals("Divina's suite")) {
						xq+=25;yq-=5;
					}//for the labels that are overlapped
				else if(textShow.equals("")&&xq ==383) {	
						if(eventObject==17) {			
								xq+=25;yq-=10;
					}
			}
				else if(textShow.equals("")&&xq==573&&eventObject==46) {	
						yq+=40;
					}
			
		
				//for the arrow position centred
				
				MainCanvas.menuIcons.drawAnimation(g, 5, System.currentTimeMillis(), xq,yq-MainCanvas.menuIcons.getFrameHeight(13), true);

				}
		//****************END RENDER 3D - LAYER 3: ITEM LABELS[EVENTS]
			
			
			private String getNameObject(int id) {
				// Text with id - 1, the 0-based index of event id id.
				return "Objeto num.: "+(id-1);
			}
				
		
//*********************RENDER 3D - LAYER 5 : CHARACTERS
		
			private void renderPjs(Canvas g,boolean player) {
				
				
				// Draws in orderPaintPjs order, so after sort the one with the smaller tile x + y
				// is drawn first and covered by those in front; player false skips the player
				// slot.
				for (int i=0; i<orderPaintPjs.length; i++) {
					
					if(orderPaintPjs[i]==-1&&player) {
						//PLAYER - PJ
						renderPlayer(g);
					}
					else if(orderPaintPjs[i]>=0) {//NPCS
										
					//CHARACTER number=orderPaintPjs[i]
						renderNpcs(g,(int)orderPaintPjs[i]);
					}
				}
			}

			/**
			 * Draws character j at its iso position, 8 pixels lower than objects. The offsets
			 * depend on the first frame's size so each sprite's feet meet its tile; other sizes
			 * use (-15, -47).
			 */
			private synchronized void renderNpcs(Canvas g,int j) {
				LntView.setClip(g, 0, 0, 854, 480);
				if(charactersMap!=null&&charactersMap.length>j) {
				
					int xPintado=((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1;
					int yPintado=(charactersMap[j][0] + charactersMap[j][1]) * 8;
					
					
					xPintado+=xhalf;
					yPintado += OFFSETRENDERY +8;
					
					// Only the right and bottom screen edges are tested.
					if(xPintado - xView - xCenter<854&& 
							yPintado - yView - yCenter<480) {
						
						if((npcPifs[j].getSpriteW(0)	== 34
								&&(npcPifs[j].getSpriteH(0)== 61||npcPifs[j].getSpriteW(0)== 58))){
							
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-17, yPintado - yView - yCenter-29, true);
						}
						else if(npcPifs[j].getSpriteW(0)==28&&
								(npcPifs[j].getSpriteH(0)==36||npcPifs[j].getSpriteW(0)==37)){
							
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-15, yPintado - yView - yCenter-12, true);
						}
						else {
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-15, yPintado - yView - yCenter-52+5, true);
						}
					}
				}
				
			}
			/**
			 * Draws the player, then clips to a 46 by 104 box around the player and redraws
			 * objects marked as front pieces near the player's tile, so they cover the player.
			 */
			private void renderPlayer(Canvas g) {
				LntView.setClip(g, 0, 0,  854, 480);
				
				switch(animState) {
				
				 case 0: paintPlayer(g, xPlayer - xView - xCenter, yPlayer - yView - yCenter, orientation, moveDown || moveUp || moveLeft || moveRight); break;
				
				
			}
				LntView.setClip(g, xPlayer-xView-xCenter-23, yPlayer-yView-yCenter-104+1, 46, 104);
				comprobatePlayerRepintante(g,xTilePlayer,yTilePlayer);
				
				
				LntView.setClip(g, 0, 0, 854, 480);
		}
			/**
			 * Picks the animation from orientation: 1 gives 2 walking and 6 standing, 0 gives 3
			 * and 7, 3 and 5 give 0 and 4, 2 and 4 give 1 and 5. The sprite is anchored 10 pixels
			 * left and 50 up of the feet.
			 */
			private void paintPlayer(Canvas g, int xPlayer, int yPlayer, int orientation, boolean animation) {
				xPlayer -= 10;yPlayer -= 50;
				if(orientation == 1) {
					if(animation) {
						pifPlayer.drawAnimation(g, 2, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 6, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}else if(orientation == 0) {
					if(animation) {
						pifPlayer.drawAnimation(g, 3, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 7, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}else if(orientation == 3) {
					if(animation) {
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}else if(orientation == 2){
					if(animation) {
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}else if(orientation == 5){
					if(animation) {
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}
				else if(orientation == 4){
					if(animation) {
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
					else {
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), xPlayer, yPlayer, PWPifLifeAnimations.TRANSFORM_NONE, true);
					}
				}
			}
			/**
			 * Looks at the 2 by 2 cells from the player's tile toward +x and +y and redraws each
			 * front-marked object once per frame, recording it in beforePaint; after each redraw,
			 * characters on rows below the player are drawn again to stay in front.
			 */
			private void comprobatePlayerRepintante(Canvas g,int xTilePlayer,
				int yTilePlayer) {
			for (int i=0; i<2; i++) {
				for (int j=0; j<2; j++) {

					// Cells at index 0 and 1 in either axis are skipped.
					if(xTilePlayer+j>1&&yTilePlayer+i>1
							&&xTilePlayer+j<worldW<<1
							&&yTilePlayer+i<worldH<<1) {
						

						int idPaint=objectMap[(yTilePlayer+i)*(worldW<<1)+(xTilePlayer+j)];
						
						short contains=(short) (idPaint&0xff);
						
						short contains2=
								(short) ((idPaint&0xff00)>>8);
						 				
						if((((contains)>>6)==1)) {
							
							
							short idObj=(short)	((contains)&0b111111);
							
							//REPAINT BY PLAYER DETECTION
							if(!wasPainted(idObj)) {
							
							paintObject(g,idObj);
							
							addPainted(idObj);
						
							checkRepaintingOfNPCs(g);
							}
						}
						if((((contains2)>>6)==1)) {
							
							
							short idObj=(short)	((contains2)&0b111111);
							
							if(!wasPainted(idObj)) {
								
							paintObject(g,idObj);
							
							addPainted(idObj);
							
							checkRepaintingOfNPCs(g);
							}
						}
						
					}
				}
			}
	
			// Reset so the next frame starts with no object recorded as repainted.
			maxRepintateObj=0;
			}
			/**
			 * Redraws characters whose row is greater than the player's, with x placed 100 pixels
			 * left of renderNpcs' placement.
			 */
			private void checkRepaintingOfNPCs(Canvas g) {
			for (int i=0; i<orderPaintPjs.length; i++) {
				if((orderPaintPjs[i]>=0)&&													 
						charactersMap[orderPaintPjs[i]][1]>yTilePlayer) {
				//CHARACTER number=orderPaintPjs[i]
					int j=orderPaintPjs[i];
					int xPintado=((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1;
					int yPintado=(charactersMap[j][0] + charactersMap[j][1]) * 8;
					
					
					xPintado+=xhalf-100;
					yPintado += OFFSETRENDERY +8;
					
					{
					npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter, yPintado - yView - yCenter, true);
				}
				}
				}
			}
			/**
			 * Holds at most 6 ids; more are not recorded and may be drawn again in the same frame.
			 */
			private void addPainted(short idObj) {
			if(maxRepintateObj<beforePaint.length) {
				beforePaint[maxRepintateObj]=idObj;
				maxRepintateObj++;
			}
			}
			/**
			 * Linear check of the first maxRepintateObj entries.
			 */
			private boolean wasPainted(short idObj) {
			boolean painted=false;
			for (int i=0; i<maxRepintateObj; i++) {
				if((beforePaint[i]==idObj)) {
					
					painted=true;
					
					break;
				}
			}
			
			return painted;
			}
//	//*********************END RENDER 3D - LAYER 5 : CHARACTERS	
	        //**********RENDER 3D : ******************* LAYER 5: WALLS 
			private synchronized void renderWall(Canvas g) {
			// Draws the two back walls and the front edge of the floor into the background. Each
			// wall is a stair of wall images from xhalf outward, one image width across and half a
			// width down per step, the 2:1 slope of the floor diamond; the area above each image
			// is painted black.
			try {
			//Impresion de las paredes
			ratioH=(54*imgWall1.getWidth())/54;
			ratioH=(26*ratioH)/54;
			offsetw=imgWall1.getWidth();
			offseth=imgWall1.getWidth()>>1;
	
			hWall=imgWall1.getHeight();
			wWall=imgWall1.getWidth();
			yPaint=0;xPaint=0;
			// Left wall with imgWall2, stepping left until it leaves the bitmap.
			while((xhalf-xPaint-offsetw)>-offsetw){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf-xPaint-xCenter-offsetw, 0-yCenter, 
						wWall, yPaint-hWall+8+ratioH+OFFSETRENDERY);
		
				LntView.drawImage(g, imgWall2, (xhalf-xPaint)-offsetw, yPaint-hWall+ratioH+OFFSETRENDERY, 20);
				yPaint+=offseth;
				xPaint+=offsetw;
			}
			yPaint=0;xPaint=0;
			// Right wall with imgWall1, stepping right until the floor width tamW * 64.
			while((xhalf+xPaint)<(tamW<<6)){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf+xPaint-xCenter, 0, 
						wWall, yPaint-yCenter-hWall+ratioH+7+OFFSETRENDERY);
				
	
				LntView.drawImage(g, imgWall1, xhalf+xPaint, yPaint-hWall+ratioH+OFFSETRENDERY, 20);
				yPaint+=offseth;
				xPaint+=offsetw;
			}
			// Zona de Bajos TABLERO 
			xhalf2=(worldW*64)>>1;
			offsetw=1*2;
			offseth=1;
			// local cursor; the field keeps the value left by the walls
			int xPaint;
			yPaint=((tamH-1)<<5);xPaint=0;
			while((xhalf2-xPaint-offsetw)>=0){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf2-xPaint-offsetw-xCenter, yPaint-yCenter+OFFSETRENDERY, offsetw, imgBackground.getHeight()-(yPaint+OFFSETRENDERY)+yCenter);
				LntView.setColor(0x523000);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 9);		
				LntView.setColor(0xDFC787);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 5);
				LntView.setColor(0x8E6F24);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 1);
	
				yPaint-=offseth;
				xPaint+=offsetw;
			}
			yPaint=((tamH-1)<<5);xPaint=0;
			while((xhalf2+xPaint)<(tamW<<6)){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf2+xPaint-xCenter, yPaint-yCenter+OFFSETRENDERY, offsetw, imgBackground.getHeight()-(yPaint+OFFSETRENDERY)+yCenter);
				LntView.setColor(0x9C5510);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 9);		
				LntView.setColor(0xDFC787);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 5);
				LntView.setColor(0x8E6F24);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 1);
				yPaint-=offseth;
				xPaint+=offsetw;
			}
			
			}catch (Exception e) 
			{
	
			}
		}
				
		//*****************END RENDER 3D : LAYER 5 - WALLS 
				
		//**********RENDER 3D : LAYER 1- BACKGROUND
			
		public synchronized void renderFloor(Canvas g) {
		 // Covers the floor area with tamW by tamH copies of imgTile on a 64 by 32 grid from the
		 // top-left, shifted down by OFFSETRENDERY; renderWall then paints black above the walls
		 // and below the floor edge. Each image is drawn while holding the lock of
		 // MidLials.midLials.midletLials.
		 try{
			tamFloor = 0;
			contxFloor = contyFloor = 0;	
			xPintadoFloor = yPintadoFloor = 0;
			tamFloor = (worldW > worldH ? worldW : worldH);
			
				for (int ty=0; ty<tamH; ty++) {contxFloor=0;
					if(ty>=0&&ty<tamH) {
						for (int tx=0; tx<tamW; tx++) {
							
							if(tx>=0&&tx<tamW) {
							
								xPintadoFloor = contxFloor << 6;
								yPintadoFloor = contyFloor << 5;
								synchronized (MidLials.midLials.midletLials) {
										
									LntView.drawImage(g, imgTile, xPintadoFloor, yPintadoFloor +OFFSETRENDERY, 20);
								}
							}
							contxFloor++;
						}
					}
					contyFloor++;
				}
			}catch (Exception e) {
				
			}
		}
		


		/**
		 * Converts ARGB 8888 to 4444 by dividing each channel by 16: 0xFF8040C0 becomes 0xF84C.
		 */
		public static final short intColortoShortColor(int intColor) {
			short alpha = (short) (((intColor >> 24) & 0xFF) / 16);
			short red = (short) (((intColor >> 16) & 0xFF) / 16);
			short green = (short) (((intColor >> 8) & 0xFF) / 16);
			short blue = (short) (((intColor >> 0) & 0xFF) / 16);
			return (short) ((alpha << 12) | (red << 8) | (green << 4) | (blue << 0));
		}

    /**
    * Orders orderPaintPjs by depth (tile x + tile y); an entry of -1 stands for the player.
    **/
    public void sort(){
        // Bubble sort by tile x + y that stops after a pass without swaps; charactersMap must be
        // non-null. Empty slots (-2) count as depth 0 and move to the front, where renderPjs skips
        // them. The player at (6, 21), depth 27, is drawn after a character at depth 20.
        if(charactersMap.length >= 1)
        {
            for (int i = orderPaintPjs.length - 1; i >= 0; i--) {
                boolean swap = false;

                for (int j = 0; j < i; j++) {
                    int y1 = 0,y2=0;
                    int x1 = 0,x2=0;
                    if (orderPaintPjs[j] == -1)
                    {
                        y1 = yTilePlayer;
                        x1=  xTilePlayer;
                    }
                    else if(orderPaintPjs[j] >= 0)
                    {
                        y1 = charactersMap[orderPaintPjs[j]][1];
                        x1=  charactersMap[orderPaintPjs[j]][0];
                    }

                    if (orderPaintPjs[j + 1] == -1)
                    {
                        y2 = yTilePlayer;
                        x2=  xTilePlayer;
                    }
                    else if(orderPaintPjs[j + 1]>=0)
                    {
                        y2 = charactersMap[orderPaintPjs[j+1]][1];
                        x2 = charactersMap[orderPaintPjs[j+1]][0];
                    }
                    // Equal depths are not swapped, so they keep their order.
                    if ((y1+x1) > (y2+x2))
                    {
                        byte T = orderPaintPjs[j];
                        orderPaintPjs[j] = orderPaintPjs[j + 1];
                        orderPaintPjs[j + 1] = T;

                        swap = true;
                    }
                }

                if (swap == false) {
                    break;
                }
            }
        }
    }
    
    /**
    * Inits the game
    * @param map 
    * @param goPosX 
    * @param goPosY 
    */
    public void initGame(int map, int goPosX, int goPosY, boolean chapterInit){
        // Loads map and places the player at (goPosX, goPosY), -1 and -1 for the default spot.
        // Order matters: the old room is freed before the new one is read, the background needs
        // the loaded map, initPosPlayer needs xhalf and the background size, and the player joins
        // orderPaintPjs after loadMap reset it. Painting stays off until the end, then the game is
        // saved.
        paintAvailable = false;

        if (MainCanvas.PlayerMusic.isPlaying()) {
            MainCanvas.PlayerMusic.stopAll();
            MainCanvas.timeInitSound = 0;
        }

        loadingGame=true;

        System.gc();
        unloadMap();
        loadMap(map);
        createBackgroundBuffer();
        initPosPlayer(goPosX,goPosY);
        orderPaintPjs[orderPaintPjs.length-1] = -1;
        
        subGame = 0;
        // With subGame 0 no action type matches, so this settles only tipo 2 requirements and
        // states without requirements for the new map.
        updateCompletedAction();

        // Only a chapter start with cheats on takes the snapshot that the default key restores.
        if(MainCanvas.cheatActivated && chapterInit)
        {
            copyInvetoryStateForCheat(false, false);
            copyInvetoryStateForCheat(false, true);
            copyNPCStates(false);
            cheatRecoveryInitX = goPosX;
            cheatRecoveryInitY = goPosY;
            cheatRecoveryMap = map;
        }
        
        loadingGame=false;
        paintAvailable = true;
        createGreenCircle();
        // Builds the keypad discs: radius 105 for the large one, radius 30 with KEYPAD_SMALL_COLOR
        // for the small one.
        fillGreenCircle(0, 105, -1426154760);
		fillGreenCircle(1, 30, KEYPAD_SMALL_COLOR);
        MainCanvas.timeToSleep = System.currentTimeMillis();


        MainCanvas.saveGame(true);
    }

    /**
     * Allocates the two disc buffers, 210 by 210 and 60 by 60, matching the keypad diameters; new
     * int arrays start at 0.
     */
    private void createGreenCircle()
    {
        greenCircle[0] = new int[210 * 210];
        greenCircle[1] = new int[60 * 60];
    }
	/**
	 * Sets every pixel strictly inside radius r of (r, r) in a 2r by 2r buffer to cToChange; the
	 * others stay as they are, 0 after createGreenCircle. r must match the buffer: 30 for the 60
	 * by 60 one.
	 */
	private void fillGreenCircle(int index, int r, int cToChange){
   
        for(int y=0; y<r*2; y++){
            for(int x=0; x<r*2; x++){

                int dSquare = (x - r) * (x - r) + (y - r) * (y - r);
                if(dSquare < (r * r))
                {
                    greenCircle[index][(r * 2) * y + x] = cToChange;
                }
            }
        }
    }
	
	/**
	 * Prepares the curtain. Cells are set per diagonal from the corners inward, mirrored into all
	 * four quadrants, each diagonal starting at -time. With showback the corners get 0 and the
	 * centre -7, so squares start growing from the corners; otherwise the corners get -8 and the
	 * centre -1, starting from the centre.
	 */
	public static void initCortinilla(boolean showback)
    {
        // 6 rows of 11 cells, plus one trailing state element
        cortinilla = new byte[67];
        //UltimoElemento 0-->no acabado.
        //UltimoElemento 1 -->ACabado.
        cortinilla[cortinilla.length-1] = 0;
        mitadv = 3;
        mitadh = 6;
        nTotal = mitadv+mitadh-1;
        time = (byte) (showback?0:nTotal*1);

        for(int j=0; j<nTotal; ++j)
        {
            int inicio = 0;
            if(j >= mitadv)
            {
                // Diagonals past the middle row start further right so the row index j - i stays
                // within 0..2.
                inicio =j-mitadv+1;
            }
            for(int i=inicio; j-i>=0 && i<mitadh; ++i)
            {
                // Each top-left cell is copied to the mirrored row 5 - row and column 10 - column;
                // column 5 belongs to both halves.
                cortinilla[(5-(j-i))*11+i] = (byte) (time*-1);
                cortinilla[(j-i)*11+i] = (byte) (time*-1);
                cortinilla[(5-(j-i))*11 + 10 - i] = (byte) (time*-1);
                cortinilla[(j-i)*11 + 10 - i] = (byte) (time*-1);
            }
            time += showback?1:-1;
        }
    }
    //Retorna false -> si no ha acabado de dibujar
    //Retorna true -> si ya ha acabado de dibujar
    public static boolean finishedCortinilla()
    {
        // Reads the flag that paintCortinilla sets.
        return cortinilla[cortinilla.length-1] == 1;
    }
    
    /**
     * Advances the curtain by one frame: waiting cells (0 or below) count up by 1 and growing
     * cells gain 1 up to 85. A cell starting at -7 waits 8 frames and then needs 84 more to fill.
     * The return value reflects only the flag paintCortinilla sets.
     */
    public static boolean processCortinilla()
    {
        for(int i=0; i<cortinilla.length-1; ++i)
        {
            if(cortinilla[i] > 0)
            {
                if(cortinilla[i] <85)
                {
                    cortinilla[i]+=1;
                    if(cortinilla[i] >85)
                    {
                        cortinilla[i] = 85;
                    }
                }
            }
            else
            {
                cortinilla[i]+=1;
            }
        }
        return cortinilla[cortinilla.length-1] == 1;
    }
    
    /**
     * Draws the curtain. With showBlack each active cell is a black square of its value, centred
     * in its 85-pixel cell and growing to close the screen; without it the square is 85 minus the
     * value, shrinking to open it, and any waiting cell keeps the whole screen black. The finished
     * flag is set once every cell reached 85.
     */
    public static void paintCortinilla(Canvas g, boolean showBlack)
    {
        LntView.setClip(g, 0, 0, 854, 480);
        int y=0;
        LntView.setColor(0x000000);
        boolean finished = true;
        for(int i=0; i<cortinilla.length-1; i+=11)
        {
            int x=0;
            for(int j=0; j<11; ++j)
            {
                if(cortinilla[i+j] > 0)
                {
                    if(showBlack)
                    {
                        // Centring offset: value 45 gives (85 - 45) / 2 = 20 on each side.
                        int tmp = (85-cortinilla[i+j])>>1;
                        LntView.fillRect(g, x+tmp,y+tmp, cortinilla[i+j], cortinilla[i+j]);
                        if(cortinilla[i+j] < 85)
                        {
                            finished = false;
                        }
                    }
                    else
                    {
                        // The opening square shrinks from the cell's centre: value 45 leaves a
                        // 40-pixel square offset by 22.
                        LntView.fillRect(g, x+(cortinilla[i+j]>>1), y+(cortinilla[i+j]>>1), 85-cortinilla[i+j], 85-cortinilla[i+j]);
                        if(cortinilla[i+j] < 85)
                        {
                            finished = false;
                        }
                    }
                }
                else
                {
                    finished = false;
                    if(!showBlack)
                    {
                        LntView.fillRect(g, 0, 0,854, 480);
                    }
                }
                x+=85;
            }
            y+=85;
        }
        // This is reached once every cell is at 85.
        if(finished)
        {
            cortinilla[cortinilla.length-1] = 1;
        }
    }
}
