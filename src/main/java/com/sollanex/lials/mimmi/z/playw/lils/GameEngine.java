/*
 * Keeps the game's world, player, NPC, dialog and cheat-recovery state, mostly in static fields,
 * next to screen, tile and action constants, and recolors palette-indexed PNG images. Recoloring
 * starts at applyMaskImage. getPNGPalette reads the PLTE chunk into rows of index, red, green and
 * blue, and multiColor multiplies each color by a tint. createPNGWithPalette then writes the rows
 * into a copy of the bytes through changePNGPalette, which recomputes the chunk CRC with getCRC32,
 * and the patched bytes are decoded into a Bitmap. The CRC table, the copied buffer and the last
 * stream and drawable are kept in fields, so each call replaces what the previous one left there.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine
{
    private static final int STATE = 2;
    private static final int TIME = 3;
    private static final long TIME_BTWN_DOORS = 1000L;
    public static short tileValue;
    byte[] eventsMap;
    /**
     * Describes one NPC by its id, its current state index, an animation and a list of Estado
     * entries; each Estado keeps its own id, an idSiguienteEstado and a list of Requisito
     * conditions.
     */
    class NPCDefinition
    {
        public NPCDefinition()
        {
        }

        public class Requisito
        {
            public byte tipo;
            public byte idMapaElemento;
            public int idElemento;
            public byte idPerso;

            /**
             * Starts false by Java default until some caller sets it.
             */
            public boolean completed;
        }

        public class Estado
        {
            /**
             * Raw Vector, so elements read back come out as Object and must be cast by the reader.
             */
            public Vector requisitos = new Vector();

            public int idEstado;
            public int idSiguienteEstado;
        }

        public Vector estados = new Vector();
        public int id;
        public int currentState;
        public PWPifLifeAnimations pifQueco;
    }
    public static final int KEYPAD_SMALL_DIAMETER = 30;
    public static final int KEYPAD_BIG_DIAMETER = 90;
    /**
     * ARGB with an alpha byte of 0xAA, so both keypad circles are drawn partly transparent; the
     * small color is not final and can be changed at runtime.
     */
    public static final int KEYPAD_BIG_COLOR = 0xAAFE9AF8;
    public static int KEYPAD_SMALL_COLOR = 0xAADC76D6;
    public static final int KEYPAD_OFFSET = 9;

    /**
     * Matches the six names in actions and sizes availableActions, one flag per action.
     */
    private static final int ACTION_TYPE_QTTY = 6;
    static final byte NUM_SQUARES_HORIZONTAL = 10;
    static final byte NUM_SQUARES_VERTICAL = 14;

    private static final int ICON_ANIM_CURSOR = 5;
    private static final int ICON_FRAME_CURSOR = 13;

    public static final int XCURSOROFFSET = 3;
    public static final int YCURSOROFFSET = 4;

    /**
     * The talking box spans y 260 to 320, the bottom 60 rows of the 240 by 320 screen; the inner
     * box is inset by 2 on each side (236 = 240 - 4, 56 = 60 - 4) and the text area by 4 (232 =
     * 240 - 8, 52 = 60 - 8, 264 = 260 + 4).
     */
    private static final int INIT_TALKING_H = 60;
    private static final int INIT_TALKING_Y = 260;
    private static final int INIT_TALKING_TXT_X = 4;
    private static final int INIT_TALKING_TXT_Y = 264;
    private static final int INIT_TALKING_TXT_W = 232;
    private static final int INIT_TALKING_TXT_H = 52;
    private static final int INIT_TALKING_INNER_X = 2;
    private static final int INIT_TALKING_INNER_Y = 262;
    private static final int INIT_TALKING_INNER_W = 236;
    private static final int INIT_TALKING_INNER_H = 56;
    private static final int MAXIMUM_VISIBLE_LINES = 3;

    private static int cheatRecoveryMap;
    private static int cheatRecoveryInitX;
    private static int cheatRecoveryInitY;
    private Vector cheatRecoveryStatesNpcs;
    private static Vector cheatRecoveryInventory;
    private static Vector cheatRecoveryRealInventory;
    private static final int CHEAT_NPC_QTTY = 15;

    private static final int MOVE_V_UNIT = 8;
    private static final int MOVE_H_UNIT = 8;
    public static final int CHAPTER_QTTY = 7;

    /**
     * Written in decimal as plain RGB values with a zero alpha byte.
     */
    public static final int COLOR_FILL_EVENT = 13107;
    public static final int COLOR_FILL_MONEY = 16750848;
    public static final int COLOR_FILL_TIME = 39423;

    /**
     * Five text files, one per language, in the order EN, FR, DE, IT, ES; an index into this array
     * selects the language file.
     */
    public static final String[] COMMON_LANG =
            {"gameText_EN.data", "gameText_FR.data", "gameText_DE.data", "gameText_IT.data",
                    "gameText_ES.data"};

    /**
     * Twelve rows of different lengths; the first row, new int[1], holds a single 0.
     */
    private static final int[][] ROOM_NAMES = {new int[1], {1, 14, 20, 21, 29}, {11, 16, 17, 19}, {2, 3, 4, 12},
            {18, 30}, {12, 13, 24, 28}, {5, 15, 23}, {27}, {22, 32}, {25, 26}, {6}, {31}};

    static byte[] cortinilla;

    public static boolean paintAvailable = false;

    static int xView = 0;
    static int yView = 0;

    static int xPlayer = 6;
    static int yPlayer = 21;

    static int xTilePlayer = 6;
    static int yTilePlayer = 21;

    /**
     * Starts at 3, the same value as ODOWNLEFT.
     */
    public static int orientation = 3;

    public static int iMap = 0;

    public static final int GAME = 0;
    public static byte nextAppState;
    public static byte nextsubGameState;
    public static int subGame = 0;
    private static final int TALK = 0;
    private static final int TAKE = 1;

    /**
     * GAME_ACTION_INITIAL and GAME_ACTION_TALK share the value 1. Each GAME_ACTION value is one
     * more than the matching private index (TALK 0, TAKE 1, STATE 2, TIME 3, USE 4, LOOK 5).
     */
    public static final int GAME_ACTION_INITIAL = 1;
    public static final int GAME_ACTION_TALK = 1;
    public static final int GAME_ACTION_TAKE = 2;
    public static final int GAME_ACTION_STATE = 3;
    public static final int GAME_ACTION_TIME = 4;
    public static final int GAME_ACTION_USE = 5;
    public static final int GAME_ACTION_LOOK = 6;

    static final byte SQUARE_CORTINILLA_WIDTH = 24;

    static final byte REQUEST_SQUARES_HORIZONTAL = 10;
    static final byte REQUEST_SQUARES_VERTICAL = 13;

    private static final int CHEAT_INIT_FILE_IDX = -1;

    private static int cheatTxtIdx = 0;
    /**
     * Starts at CHEAT_INIT_FILE_IDX, -1, so no file index is set at first.
     */
    private static int cheatTxtFileIdx = CHEAT_INIT_FILE_IDX;
    private static boolean cheatTxts = false;
    /**
     * The order matches the private action indices 0 to 5, so actions[LOOK] is "LOOK".
     */
    private static String[] actions = {"TALK", "TAKE", "STATE", "TIME", "USE", "LOOK"};

    /**
     * One flag per action type, all false until set.
     */
    private static boolean[] availableActions = new boolean[ACTION_TYPE_QTTY];
    public static int chapter = 0;
    public static byte selectedEnd = -1;
    public static int achivedPoints = 0;

    static final byte CORTINILLA_INCREMENT_WIDTH = 1;
    static final byte CORTINILLA_INCREMENT_TIME = 1;
    /**
     * Consecutive indices 0 to 3 that name the columns of a per-character record.
     */
    private static final int CHARACTER_TILE_X = 0;
    private static final int CHARACTER_TILE_Y = 1;
    private static final int CHARACTER_FILE_ID = 2;
    private static final int CHARACTER_STATE = 3;
    public static final int FACTORACTION = 50;
    public static final int DARKMASK = 0xFF856DFF;

    //chat
    public static PWPifLifeAnimations[] npcPifs;
    public static PWPifLifeAnimations bigHeads;
    private static final int CHAPTER_CHANGE_RESPONSIBLE_NPC = 5;

    public static final int GAME_INTRO_DIALOG = 7;
    public static String[] npc_txt;
    /**
     * Starts at -2, distinct from the -1 start values used by the talking indices below.
     */
    public static int loadedNPCTxt = -2;
    private static String npcTalkingTxt;
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;
    private static boolean stillSameTalking = false;
    private static int stillSameTalkingFirstLine = 0;
    private static boolean backToRegularState = false;
    private static boolean haveToMarkAsCompletedARequisito = false;

    private static int markNPC;
    private static int markState;
    private static int markRequisito;

    static long timeDoorUsed = 0L;
    static boolean loadingGame = false;
    /**
     * Only the outer array is allocated; both rows stay null until assigned.
     */
    static int[][] greenCircle = new int[2][];

    /**
     * 16777215 is 0xFFFFFF, white with a zero alpha byte; the four arrow colors are not final and
     * can be changed at runtime.
     */
    public static int RIGHT_ARROW_COLOR = 16777215;
    public static int LEFT_ARROW_COLOR = 16777215;
    public static int UP_ARROW_COLOR = 16777215;
    public static int DOWN_ARROW_COLOR = 16777215;

    /**
     * The down-walking and down-stop values 0, 1, 4 and 5 repeat those of left, right and the stop
     * poses, so the two groups cannot be told apart by value alone.
     */
    public static final int ANIM_LEFTWALKING = 0;
    public static final int ANIM_RIGHTWALKING = 1;

    public static final int ANIM_UPWALKINGL = 2;
    public static final int ANIM_UPWALKINGR = 3;

    public static final int ANIM_LEFTSTOP = 4;
    public static final int ANIM_RIGHTSTOP = 5;

    public static final int ANIM_DOWNWALKINGL = 0;
    public static final int ANIM_DOWNWALKINGR = 1;

    private static final int USE = 4;
    public static final int GOBACKBUFFER = 7;
    public static final int XOFFSET = 1;
    public static final int YOFFSET = 2;
    public static final int XOBJECT = 2;
    public static final int YOBJECT = 3;
    public static final int ANIM = 5;
    public static final int PALETTE = 6;
    public static final int OFFSET_BACKGROUND_X = 0;
    public static final int OFFSET_BACKGROUND_Y = 0;
    public static final int OBJECT_INITIAL_VALUE = 10;
    public static final int OBJECT_VALUE_INCREMENT_MULTI = 1;

    public static final int ANIM_DOWNSTOPL = 4;
    public static final int ANIM_DOWNSTOPR = 5;
    public static final int ANIM_UPSTOPL = 6;
    public static final int ANIM_UPSTOPR = 7;

    public static final int ISROTATE = 4;
    public static final int NUMNPCS = 4;
    public static final int ISINTERACTUABLE = 5;
    public static final int ISTHERE = 6;

    /**
     * Each iso size is half of the matching tile size: 16 is half of 32 and 8 is half of 16.
     */
    public static final int TAMTILEW = 32;
    public static final int TAMTILEH = 16;
    public static final int TAMTILEISOW = 16;
    public static final int TAMTILEISOH = 8;

    public static final int TAMBUFFERICONS = 600;
    public static final int TAMBUFFEROBJ = 30000;
    public static final int TAMBUFFERPLAYER = 3000;

    /**
     * Six orientations numbered 0 to 5, with the diagonal ones first.
     */
    public static final int ORIGHT = 4;
    public static final int OLEFT = 5;
    public static final int OUPRIGHT = 0;
    public static final int OUPLEFT = 1;
    public static final int ODOWNRIGHT = 2;
    public static final int ODOWNLEFT = 3;

    public static final int PLAYERW = 23;
    public static final int PLAYERH = 52;
    private static final int BASEW = 54;
    private static final int BASEH = 26;
    public static final int WIDTH = 240;
    public static final int HEIGHT = 320;

    public static final int MAXCOMUNES = 100;

    //auxiliar para buffer de estados
    public static int stateChangeValue = OBJECT_INITIAL_VALUE;

    private static final int LOOK = 5;

    private static int mitadv = 0;
    private static int mitadh = 0;
    private static int nTotal = 0;
    private static byte time = 0;

    public static Vector inventory;
    public static Vector realInventory;
    public static Vector npcs;

    public static Vector auxNpcs;
    public static Vector auxInventory;
    public static Vector auxRealInventory;

    public static final int DIALOG_OUTTER_COLOR = 0xFFEF217B;
    public static final int DIALOG_INNER_COLOR = 0xFFFFFFFF;

    public boolean moveUp;
    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;

    int[][] charactersMap;
    private int numOb;
    private int j;

    short[] objectMap;
    short[][] objectsMap;
    short[][] objectsMapStatic;
    short[][][] objectDef;
    byte[][][] objectDefColision;
    byte[][][] objectDefRepaint;

    public byte[] doors;
    public byte auxRP;

    public int[][] palettesGlobal;
    public int[][] palettesType;
    /**
     * Two slots, both null until filled.
     */
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
    PWPifLifeAnimations pifPlayer;

    Bitmap imgBackground;
    Bitmap imgTile;
    Bitmap imgWall1;
    Bitmap imgWall2;

    public boolean isNight;

    public int worldH;
    public int worldW;

    public int tamH;
    public int tamW;

    private byte[] aux;

    private ByteArrayInputStream bais;
    private DataInputStream dis;

    private short bigFirst;
    private short bigSecond;
    private short smallFirst;
    private short smallSecond;
    private short tileFirst;
    private short tileSecond;

    int numObjectsStatic;
    int numObjects;

    byte iPaletteGlobal;
    byte iPaletteType;
    public byte iTypeMap;

    public int actionExcute = -1;

    NPCDefinition currentNPC;

    Canvas gBack;
    private int xhalf;
    private int xCenter;
    private int yCenter;
    private int wScreen;
    private int hScreen;

    private int objeto;
    private int set;

    private int xPintadoDuple;
    private int yPintadoDuple;
    private int L;

    private int objetoDupli;
    private int setDupli;

    private int LObjects;

    private int xPintadoObjects;
    private int yPintadoObjects;

    private int xPintadoObject;
    private int yPintadoObject;

    private int setObject;
    private int objetoObject;
    private int LObject;

    private int setRepitado;
    private int objetoRepitado;
    private int xAuxFrirst;
    private int yAuxFirst;
    private int i;
    private int xAuxSecond;
    private int yAuxSecond;

    boolean freeMove = false;
    int eventObject = -1;
    int eventX = 0;
    int eventY = 0;
    int maxRepintateObj = 0;
    /**
     * Six ints, all zero at creation.
     */
    int[] beforePaint = new int[6];

    private int ratioH;
    private int offsetw;
    private int offseth;
    private int hWall;
    private int wWall;
    private int yPaint;
    private int xhalf2;

    int OFFSETRENDERY = 0;
    int tamFloor = 0;
    int xPintadoFloor = 0;
    int yPintadoFloor = 0;
    int contxFloor = 0;
    int contyFloor = 0;

    public Mid midlet;
    public MainCanvas canvas;

    int xPaint;

    int xOldPlayer = 0;
    int yOldPlayer = 0;
    byte[] orderPaintPjs = new byte[5];

    public static final int IDOBJETO = 0;
    public static final int IDSET = 1;
    public static final int IDROOM = 3;
    public static final int IDIMAGE = 0;
    public static final int IDORIGIN = 0;
    public static final int IDDESTINATIONX = 1;
    public static final int IDDESTINATIONY = 2;

    public int animState = 0;

    public static final int HASBEENSEEN = 8;
    public static final int HASBEENTOUCHED = 7;
    /**
     * Shared by every call to createPNGWithPalette, so each call replaces the buffer returned by
     * the previous one.
     */
    static private byte[] result;
    /**
     * Built on the first getCRC32 call and reused after that.
     */
    private static int crc_table[];

    /**
     * Only stores the two references; no maps, images or text are loaded here.
     */
    public GameEngine(Mid m, MainCanvas c)
    {
        try
        {
            midlet = m;
            canvas = c;
        } catch (Exception e)
        {
        }

    }

    /**
     * Expects the bytes of a PNG that has a PLTE chunk. Each palette color is multiplied by
     * filtter, the result is written into a copy, and that copy is decoded, so the caller's array
     * is left unchanged.
     */
    public Bitmap applyMaskImage(byte[] toChange, int filtter)
    {
        int argb;

        short[][] paletteAux = getPNGPalette(toChange);

        //Get filtter color
        // ang apply to palette


        for (int i = 0; i < paletteAux.length; i++)
        {
            // Alpha is forced to 255 for the multiply; only red, green and blue are written back,
            // because a PLTE entry has no alpha.
            argb = 255;
            argb = (argb << 8) | (paletteAux[i][1] & 0xFF);
            argb = (argb << 8) | (paletteAux[i][2] & 0xFF);
            argb = (argb << 8) | (paletteAux[i][3] & 0xFF);

            // For example, red 200 with a tint red of 128 gives 200 * 128 / 255 = 100.
            argb = multiColor(argb, filtter);

            // The masks and shifts split the packed int back into separate 0 to 255 channels,
            // overwriting the possibly negative values read by getPNGPalette.
            paletteAux[i][3] = (short) ((argb) & 0x000000FF);
            paletteAux[i][2] = (short) ((argb & 0x0000FF00) >> 8);
            paletteAux[i][1] = (short) ((argb & 0x00FF0000) >> 16);
        }

        // The copy has the same length as toChange, since only palette bytes and the CRC are
        // changed in place.
        bytes = new ByteArrayInputStream(createPNGWithPalette( toChange ,paletteAux), 0, toChange.length);
        bmd = new BitmapDrawable(bytes);
        return bmd.getBitmap();
    }

    private ByteArrayInputStream bytes;
    private BitmapDrawable bmd;


    /**
     * Patches the first PLTE chunk in place. Each colors row is {index, red, green, blue}; the row
     * for index 2 is written at the chunk data start plus 6. After patching, the chunk's CRC is
     * rewritten so the PNG stays valid. Returns false if there is no PLTE chunk.
     */
    public static boolean changePNGPalette(byte[] data, short[][] colors)
    {
        int chunkSize;
        int i;
        int index;
        long CRCValue;

        //Navigate through chunks
        i = 8;
        while (i < data.length)
        {
            //Get chunk lenght
            chunkSize = (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0xff);
            if (data[i + 4] == 'P' && data[i + 5] == 'L' && data[i + 6] == 'T' && data[i + 7] == 'E')
            {
                index = i + 8;
                for (int it = 0; it < colors.length; it++)
                {
                    int point = index + colors[it][0] * 3;
                    data[point] = (byte) (colors[it][1] & 0xff);
                    data[point + 1] = (byte) (colors[it][2] & 0xff);
                    data[point + 2] = (byte) (colors[it][3] & 0xff);
                }
                //End color loop

                //Generate new CRC
                CRCValue = getCRC32(data, (i + 4), chunkSize + 4);
                //Save new CRC to header
                index = i + 8 + chunkSize;
                // The CRC is stored big-endian right after the chunk data.
                data[index] = (byte) ((CRCValue & 0xFF000000) >> 24);
                data[index + 1] = (byte) ((CRCValue & 0x00FF0000) >> 16);
                data[index + 2] = (byte) ((CRCValue & 0x0000FF00) >> 8);
                data[index + 3] = (byte) (CRCValue & 0x000000FF);
                // Stops at the first PLTE, since a PNG holds at most one.
                return true;
            }
            // Skips the 4-byte length, 4-byte type, data and 4-byte CRC; a 13-byte chunk at 8
            // moves i to 33.
            i = i + 8 + chunkSize + 4;
        }
        return false;
    }

    /**
     * Computes the standard reflected CRC-32 with polynomial 0xedb88320, as PNG uses: the register
     * starts at all ones, each byte is folded in through the table, and the final inversion is
     * masked to an unsigned 32-bit long.
     */
    private static long getCRC32(byte[] buf, int off, int len)
    {
        int c = ~0;
        // The 256-entry table is built once, and every later call reuses it.
        if (crc_table == null)
        {
            crc_table = new int[256];
            int n, k;
            for (n = 0; n < 256; n++)
            {
                c = n;
                for (k = 8; --k >= 0; )
                {
                    if ((c & 1) != 0)
                        c = 0xedb88320 ^ (c >>> 1);
                    else
                        c = c >>> 1;
                }
                crc_table[n] = c;
            }
        }
        c = ~0;
        while (--len >= 0)
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        return (~c) & 0xffffffffL;
    }

    /**
     * Reads the first PLTE chunk into rows of {index, red, green, blue}, the same layout
     * changePNGPalette writes. Returns null if no PLTE chunk is found.
     */
    private static short[][] getPNGPalette(byte[] data)
    {
        short[][] palette = null;

        int chunkSize;
        int i;
        //Get file header length
        i = 8;

        while (i < data.length)
        {
            //Get chunk lenght
            chunkSize = (data[i] << 24) + (data[i + 1] << 16) + (data[i + 2] << 8) + (data[i + 3] & 0xff);

            if (data[i + 4] == 'P' && data[i + 5] == 'L' && data[i + 6] == 'T' && data[i + 7] == 'E')
            {
                i = i + 8;
                int point;
                //Generate tricked palette data 3 bytes tricked palette -> 4 bytes data
                int colors = chunkSize / 3;
                palette = new short[colors][4];
                for (int j = 0; j < colors; j++)
                {
                    point = i + j * 3;
                    palette[j][0] = (short) j;        //Indexed color number
                    // The bytes are signed, so components of 128 or more are stored as negative
                    // shorts; applyMaskImage masks them with 0xFF before use.
                    palette[j][1] = data[point];        //R
                    palette[j][2] = data[point + 1];    //G
                    palette[j][3] = data[point + 2];    //B
                }
                return palette;
            }
            i = i + 8 + chunkSize + 4;

        }
        return palette;
    }

    /**
     * Multiplies each ARGB channel of color by the same channel of tint, scaled so that 255 leaves
     * a channel unchanged. The results are clamped to 0 to 255 and repacked.
     */
    private static int multiColor(int color, int tint)
    {
        int blue2 = tint & 255;
        int green2 = (tint & 65280) >> 8;
        int red2 = (tint & 16711680) >> 16;
        // The shift sign-extends, so & 255 is needed to get the alpha as 0 to 255.
        int alpha2 = ((tint & 0xFF000000) >> 24) & 255;

        int alpha1 = ((color & 0xFF000000) >> 24) & 255;

        int redNew = (((color & 16711680) >> 16) * red2) / 255;
        int greenNew = (((color & 65280) >> 8) * green2) / 255;
        int blueNew = ((color & 255) * blue2) / 255;
        int alphaNewR = (((alpha1) & 255) * alpha2) / 255;

        if (redNew > 0xFF)
        {
            redNew = 0xFF;
        }
        if (redNew < 0)
        {
            redNew = 0;
        }
        if (greenNew > 0xFF)
        {
            greenNew = 0xFF;
        }
        if (greenNew < 0)
        {
            greenNew = 0;
        }

        if (blueNew > 0xFF)
        {
            blueNew = 0xFF;
        }
        if (blueNew < 0)
        {
            blueNew = 0;
        }
        if (alphaNewR > 0xFF)
        {
            alphaNewR = 0xFF;
        }
        if (alphaNewR < 0)
        {
            alphaNewR = 0;
        }
        int alphaNew = (alphaNewR & 255) << 24;
        redNew = (redNew & 255) << 16;
        greenNew = (greenNew & 255) << 8;
        blueNew = blueNew & 255;
        return (alphaNew | redNew | greenNew | blueNew);
    }

    /**
     * Same multiply for a 16-bit color with 4 bits per channel (alpha, red, green, blue from the
     * high nibble down). Each 8-bit tint channel is divided by 17 to reach 0 to 15, so 255 becomes
     * 15 and a red nibble of 10 stays 10 * 15 / 15 = 10.
     */
    private static short multiColor(short color, int tint)
    {
        short blue2 = (short) ((tint & 255) / 17);
        short green2 = (short) (((tint & 65280) >> 8) / 17);
        short red2 = (short) (((tint & 16711680) >> 16) / 17);
        short alpha2 = (short) ((((tint & 0xFF000000) >> 24) & 255) / 17);

        int blue1 = color & 15;
        int green1 = (color & 240) >> 4;
        int red1 = (color & 3840) >> 8;
        int alpha1 = ((color & 61440) >> 12) & 15;
        int blueNew = (blue1 * blue2) / 15;
        int greenNew = (green1 * green2) / 15;
        int redNew = (red1 * red2) / 15;
        int alphaNew = (alpha1 * alpha2) / 15;

        if (blueNew > 15)
        {
            blueNew = 15;
        }
        if (blueNew < 0)
        {
            blueNew = 0;
        }
        if (greenNew > 15)
        {
            greenNew = 15;
        }
        if (greenNew < 0)
        {
            greenNew = 0;
        }
        if (redNew > 15)
        {
            redNew = 15;
        }
        if (redNew < 0)
        {
            redNew = 0;
        }

        if (alphaNew > 15)
        {
            alphaNew = 15;
        }
        if (alphaNew < 0)
        {
            alphaNew = 0;
        }

        return ((short) ((alphaNew & 15) << 12 | (redNew & 15) << 8 | (greenNew & 15) << 4 | blueNew & 15));
    }

    /**
     * Copies data so that the caller's array is not changed, then patches the copy's palette.
     * Returns the copy, or null when no PLTE chunk is found.
     */
    private static byte[] createPNGWithPalette(byte[] data, short[][] colors)
    {
        //Create new byte buffer
        result = new byte[data.length];
        //Copy old data to new buffer
        System.arraycopy(data, 0, result, 0, data.length);
        //Execute data changes
        if (changePNGPalette(result, colors))
        {
            return result;
        }
        return null;
    }

}
