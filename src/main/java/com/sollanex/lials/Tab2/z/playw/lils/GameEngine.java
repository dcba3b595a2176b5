/*
 * Holds the shared state of an isometric game view (camera and player tile positions, map and
 * object tables, NPC state machines, inventories, dialog layout and action codes) plus a routine
 * that recolors indexed PNG images. The recoloring path runs applyMaskImage, then getPNGPalette to
 * read the PLTE chunk, then multiColor to tint each entry, then createPNGWithPalette to copy the
 * bytes and write the tinted palette back through changePNGPalette, which recomputes the chunk CRC
 * with getCRC32, and ends with a BitmapDrawable decode. Much of the state is static, so one copy
 * is shared by every GameEngine instance. The static palette helpers share only the static result
 * buffer and the lazily built CRC table.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Most fields are public or package-private with no accessors, so other classes in the package
 * read and write them directly.
 */
public class GameEngine {

    public static Vector    auxRealInventory;
    public static Vector    auxInventory;
    public static Vector    auxNpcs;
    public static PWPifLifeAnimations bigHeads;
    
    /**
     * Camera origin, static so that a single view position is seen by every instance.
     */
    static int               xView                    = 0;

    static int               yView                    = 0;

    /**
     * The position pair and the tile pair both start at column 6, row 21, and are stored as
     * separate fields.
     */
    static int               xPlayer                    = 6;
    static int               yPlayer                    = 21;

    static int               xTilePlayer                = 6;
    static int               yTilePlayer                = 21;
    
    /**
     * Holds one of the O* orientation codes declared below and starts facing down-left.
     */
    public static int               orientation                = GameEngine.ODOWNLEFT;
    
    public static boolean           paintAvailable             = false;
    
    private int                               xhalf;
    int                                       xOldPlayer                       = 0;
    int                                       yOldPlayer                       = 0;
    
    byte[]                                    orderPaintPjs                    = new byte[5];
    public int                                animState                        = 0;
    PWPifLifeAnimations                       pifPlayer;
    /**
     * Fixed at two animation slots.
     */
    PWPifLifeAnimations                       pifObjects[]                     = new PWPifLifeAnimations[2];
    public boolean                            isNight                          = false;
    public int                                worldH                           = 0, worldW = 0;
    public int                                tamH                             = 0, tamW = 0;
    private byte[]                            aux                              = null;

    int                                       xPaint;
    
    short[][][]                               objectDef;
    byte[][][]                                objectDefColision;
    byte[][][]                                objectDefRepaint;
    short[]                                   objectMap;
    short[][]                                 objectsMap;
    short[][]                                 objectsMapStatic;
    
    byte[]                                    eventsMap;
    int                                       numObjectsStatic                 = 0, numObjects = 0;
    
    byte                                      iPaletteGlobal                   = 0;                                                              // paleta global del mapa
    byte                                      iPaletteType                     = 0;                                                              // paleta especifica del mapa o ciudad

    public static Vector    inventory;
    public static Vector    realInventory;
    
    // Npcs
    public static Vector          npcs;
    public static PWPifLifeAnimations npcPifs[];
    public static String           npc_txt[];
    NPCDefinition                  currentNPC                       = null;
    
    //buffer variables
    public static final int TAMBUFFERPLAYER          = 3000;
    /**
     * The object buffer size is ten times the player buffer size and fifty times the icon buffer
     * size.
     */
    public static final int TAMBUFFEROBJ             = 30000;
    public static final int TAMBUFFERICONS           = 600;
    Canvas                  gBack                    = null;
    public static final int OFFSET_BACKGROUND_X      = 0;
    public static final int OFFSET_BACKGROUND_Y      = 0;    
    
    //variables para repintado
    public static final int TAMTILEW     =   64;
    /**
     * Rectangular tiles are 64 by 32, a 2:1 ratio, which is exactly double the 32 by 16 isometric
     * tiles below.
     */
    public static final int TAMTILEH     =   32;
    private int xCenter                           = 0;
    private int yCenter                           = 0;
    private int wScreen                           = 0;
    private int hScreen                           = 0;
    //indices para obtencion de tiles y objetos
    public static final int IDOBJETO     =   0;  
    /**
     * Positions inside an object record: id at 0, x at 2, y at 3.
     */
    public static final int XOBJECT      =   2;
    public static final int YOBJECT      =   3;  
    
    //variables para dibujado
    private int objeto                        =   0;
    private int set                           =   0;
    private int xPintadoDuple                 =   0;
    private int yPintadoDuple                 =   0;  
    private int L                             =   0;  
    private int objetoDupli                   =   0; 
    private int setDupli                      =   0;
    private int LObjects                      =   0;
    private int xPintadoObjects               =   0;
    private int yPintadoObjects               =   0; 
    private int xPintadoObject                =   0;
    private int yPintadoObject                =   0;
    private int setObject                     =   0;
    private int objetoObject                  =   0;
    private int LObject                       =   0;
    private int setRepitado                   =   0;
    private int objetoRepitado                =   0;
    private int xAuxFrirst                    =   0;
    private int yAuxFirst                     =   0;
    private int i                             =   0;
    private int xAuxSecond                    =   0;
    private int yAuxSecond                    =   0;
    private int j;
    
    boolean                 freeMove                 = false;
    int                     eventObject              = -1;
    int                     eventX                   = 0;
    int                     eventY                   = 0;
    int                     maxRepintateObj          = 0;
    int[]                   beforePaint              = new int[6];
    
    /**
     * Opaque ARGB colors, with the alpha byte set to 0xFF.
     */
    public static final int DIALOG_INNER_COLOR    =     0xFFFFFFFF;
    public static final int DIALOG_OUTTER_COLOR   =     0xFFEF217B;

//  Indices para los tipos de scripts de inteacciones posibles con un mapa
    public static final int IDORIGIN           =       0;

    public static final int IDDESTINATIONX     =       1;

    public static final int IDDESTINATIONY     =       2;   
    
    /**
     * The player sprite is 46 by 104 pixels and there are four NPC slots.
     */
    public static final int NUMNPCS               =      4;
    public static final int PLAYERW               =     46;
    public static final int PLAYERH               =     104;
    
  //indices para la muneca de contexto
    public static final int KEYPAD_BIG_DIAMETER             =                90;
    public static final int KEYPAD_SMALL_DIAMETER           =                30;
    public static final int KEYPAD_OFFSET                   =                9;
    /**
     * Keypad colors carry alpha 0xAA, 170 of 255, so they draw semi-transparent. The small color
     * is not final and can be reassigned at runtime.
     */
    public static final int KEYPAD_BIG_COLOR                =                0xAAFE9AF8;
    public static int       KEYPAD_SMALL_COLOR              =                0xAADC76D6;
    
    /**
     * Fixed logical screen of 600 by 976 pixels. The dialog and cortinilla constants below add up
     * to these sizes.
     */
    public static final int WIDTH                 =     600;
    public static final int HEIGHT                =     976;
    
    public static final int PALETTE               =  6;                                                                                            //page de paleta para capturar color
    
    /**
     * Language data files in the order EN, FR, DE, IT, ES, so an index from 0 to 4 picks one.
     */
    public static final String COMMON_LANG[]       =        new String[]{"gameText_EN.data", "gameText_FR.data", "gameText_DE.data", "gameText_IT.data", "gameText_ES.data"};
    
    public static int iMap            =     0;                                                                                                   //Indice del mapa en el que se encuentra
    public static int chapter                      =      0;
    
    public static final int  GAME              =  0;
    
    // defines para el boton back
    public final static int GOBACKBUFFER      =    7;
    public static final int GAME_INTRO_DIALOG             =  7;
    
    public static short             tileValue                        =  0;                                                  // Valor del tile posible a cambiar o actualizar el estado de un mapa
    
    // defines de animaciones
    public static final int ANIM                =  5;

    /**
     * The horizontal walk and stop codes reuse the numbers of the down codes. ANIM_LEFTWALKING and
     * ANIM_DOWNWALKINGL are both 0, and ANIM_RIGHTSTOP and ANIM_DOWNSTOPR are both 5.
     */
    public static final int ANIM_DOWNWALKINGL   =  0;
    public static final int ANIM_DOWNWALKINGR   =  1;

    public static final int ANIM_UPWALKINGL     =  2;
    public static final int ANIM_UPWALKINGR     =  3;

    public static final int ANIM_LEFTWALKING    =  0;
    public static final int ANIM_RIGHTWALKING   =  1;
    
    public static final int ANIM_UPSTOPL        =  6;
    public static final int ANIM_UPSTOPR        =  7;   
    
    public static final int ANIM_DOWNSTOPL      =  4;
    public static final int ANIM_DOWNSTOPR      =  5;
        
    public static final int ANIM_RIGHTSTOP      =  5;
    public static final int ANIM_LEFTSTOP       =  4;

    /**
     * The player width plus 8, which is 54 pixels.
     */
    private static final int BASEW = PLAYERW + 8;
    private static final int BASEH = 26;

    /**
     * Movement step of 8 on each axis, a quarter of TAMTILEISOW (32) and half of TAMTILEISOH (16).
     */
    private static final int MOVE_H_UNIT = 8;
    private static final int MOVE_V_UNIT = 8;

    // indices de los datos de cada personaje
    private static final int CHARACTER_TILE_X  = 0;
    private static final int CHARACTER_TILE_Y  = 1;
    private static final int CHARACTER_FILE_ID = 2;
    private static final int CHARACTER_STATE   = 3;
    
    /**
     * Output buffer of createPNGWithPalette, replaced with a fresh array on every call. An array
     * returned earlier is therefore not overwritten by a later call.
     */
    private static byte[] result;
    public byte    auxRP;
    
    public static final int CHAPTER_QTTY  = 7;
     
    // COLORES especiales
    public static final int DARKMASK              = 0xFF856DFF;          
    
    /**
     * These fill colors are 24-bit RGB with a zero alpha byte, unlike the ARGB dialog colors
     * above.
     */
    public static final int COLOR_FILL_MONEY      = 0xFF9900;
    public static final int COLOR_FILL_TIME       = 0x0099FF;
    public static final int COLOR_FILL_EVENT      = 0x003333;
    
    public static final int FACTORACTION          = 50;
    /**
     * Equals the six entries of actions.
     */
    private static final int ACTION_TYPE_QTTY     = 6;
    
    //EVENT TAGS
    public static final int GAME_ACTION_INITIAL   = 1;
    public static final int GAME_ACTION_TALK      = 1;
    public static final int GAME_ACTION_TAKE      = 2;
    public static final int GAME_ACTION_STATE     = 3;
    public static final int GAME_ACTION_TIME      = 4;
    public static final int GAME_ACTION_USE       = 5;
    public static final int GAME_ACTION_LOOK      = 6;
    
    public int              actionExcute                     = -1;
    
    private static final int CHAPTER_CHANGE_RESPONSIBLE_NPC     =    5;
    
    private static final int CHEAT_NPC_QTTY                     =    15;
    private static final int CHEAT_INIT_FILE_IDX                =    -1;
    
    public static int       stateChangeValue                =   10;
    
    private static int       cheatTxtIdx                      =   0;
    private static int       cheatTxtFileIdx                  =   CHEAT_INIT_FILE_IDX;
    private static boolean   cheatTxts                        =   false;
    
    public Mid midlet;
    public MainCanvas canvas;
    
    private static int mitadv = 0;
    private static int mitadh = 0;
    private static int nTotal = 0;
    private static byte time = 0;
    
    private int offsetw = 0;
    private int offseth = 0;

    /**
     * Only stores the two collaborators and loads no engine state. Map, palette and NPC fields
     * keep their declared defaults after construction.
     */
    public GameEngine(Mid mid, MainCanvas can)    
    {

        try {
            midlet = mid;
            canvas = can;

        } catch (Exception e) {

        }

    }

    /**
     * Returns a Bitmap of the PNG in tochange with every palette entry multiplied channel by
     * channel by the ARGB filter. The input array stays unchanged because the new palette is
     * written into a copy. The image must be indexed, since getPNGPalette returns null when there
     * is no PLTE chunk. Example: with filter 0xFF808080, a palette red of 200 becomes 200*128/255
     * = 100.
     */
    public Bitmap applyMaskImage(byte[] tochange, int filtter)
    {
        short[][] aux = getPNGPalette(tochange);
        
        for(int i=0; i<aux.length; i++)
        {
            // Palette bytes come back sign-extended, so & 0xFF restores the range 0..255. Alpha is
            // forced to 0xFF for the multiply, and the result's alpha is then dropped because PLTE
            // entries hold only RGB.
            int colorTintado = multiColor( (int) (  ((aux[i][1] & 0xFF) << 16) | ((aux[i][2] & 0xFF) << 8) | (( aux[i][3] & 0xFF) << 0) | (0xFF000000) ) , filtter);
            
            // Splits the tinted color back into the R, G and B slots. The index slot [i][0] is
            // left as it is, so changePNGPalette writes each entry back to its own position.
            aux[i][3] = (short) ((colorTintado & 0x000000FF) >> 0);
            aux[i][2] = (short) ((colorTintado & 0x0000FF00 ) >> 8);
            aux[i][1] = (short) ((colorTintado & 0x00FF0000) >> 16);
        }
        
        // The length passed is the source length, which matches the recolored copy because
        // createPNGWithPalette copies byte for byte.
        bytes = new ByteArrayInputStream(createPNGWithPalette(tochange, aux), 0, tochange.length);           
        bmd = new BitmapDrawable(bytes);
        return bmd.getBitmap();
    }
    
    /**
     * Overwrites palette entries of a PNG byte array in place and recomputes the PLTE chunk CRC.
     * Returns true after the first PLTE chunk, or false when none is found. The walk starts at 8
     * to skip the PNG signature and then moves from chunk to chunk.
     */
    public static boolean changePNGPalette(byte[] data, short[][] colors) //[i][0] -> index; [i][1] -> R; [i][2] -> G; [i][3] -> B
    {
        // must be a two dimensions array, where [i][0] is the index, [i][1] is R, [i][2] is G and [i][3] is B

        int readPoint = 8;

        while (readPoint < data.length) {
            // Big-endian four-byte length of the chunk data.
            int length = ((data[readPoint + 0]) << (8 * 3)) + ((data[readPoint + 1]) << (8 * 2)) + ((data[readPoint + 2]) << (8 * 1)) + ((data[readPoint + 3]) & 0xFF);

            if (data[readPoint + 4] == 'P' && data[readPoint + 5] == 'L' && data[readPoint + 6] == 'T' && data[readPoint + 7] == 'E') {
                // palette chunk
                readPoint += 8;

                for (int i = 0; i < colors.length; i++) {
                    // Each palette entry is three bytes, so entry 5 starts 15 bytes into the chunk
                    // data.
                    int index = readPoint + (colors[i][0] * 3);

                    data[index + 0] = (byte) (colors[i][1] & 0xFF);
                    data[index + 1] = (byte) (colors[i][2] & 0xFF);
                    data[index + 2] = (byte) (colors[i][3] & 0xFF);
                }

                // After the += 8, readPoint - 4 is the chunk type. PNG CRCs cover the type plus
                // the data, hence length + 4.
                long crc = getCRC32(data, readPoint - 4, length + 4);

                //rebuild crc
                data[readPoint + 0 + length] = (byte) ((crc & 0xFF000000) >> (8 * 3));
                // The CRC is stored big-endian directly after the chunk data.
                data[readPoint + 1 + length] = (byte) ((crc & 0x00FF0000) >> (8 * 2));
                data[readPoint + 2 + length] = (byte) ((crc & 0x0000FF00) >> (8 * 1));
                data[readPoint + 3 + length] = (byte)  (crc & 0x000000FF);

                return true;
            }

            // Skips the 4 length bytes, the 4 type bytes, the data and the 4 CRC bytes to reach
            // the next chunk.
            readPoint += 8 + length + 4;
        }

        return false;
    }

    // CRC-32 as used by the PNG chunks
    private static long getCRC32(byte[] buf, int off, int len) {
        int c;
        // The 256-entry table is built on the first call and kept in the static crc_table for
        // later calls. It uses the reflected polynomial 0xedb88320 that PNG specifies.
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                c = n;
                // Counting --k >= 0 down from 8 runs eight times, once per bit of the byte.
                for (int k = 8; --k >= 0; )
                    if ((c & 1) != 0)
                        c = 0xedb88320 ^ (c >>> 1);
                    else
                        c = c >>> 1;
                crc_table[n] = c;
            }
        }
        // Starts from all ones. The final value is inverted again and masked into an unsigned
        // 32-bit value held in a long.
        c = 0 ^ 0xffffffff;
        int e = off + len;
        for (int n = off; n < e; n++)
            c = crc_table[(c ^ buf[n]) & 0xff] ^ (c >>> 8);
        return ~c & 0xffffffffL;
    }

    private static int[] crc_table;
    
    /**
     * Reads the first PLTE chunk into rows of {index, R, G, B}, so a 48-byte chunk gives 16 rows.
     * Returns null when there is no PLTE chunk. Channels are copied from signed bytes, so values
     * above 127 come out negative and the caller masks them with 0xFF.
     */
    private static short[][] getPNGPalette(byte[] data) //[i][0] -> index; [i][1] -> R; [i][2] -> G; [i][3] -> B
    {
        int readPoint = 8;

        while (readPoint < data.length) {
            int length = ((data[readPoint + 0]) << (8 * 3)) + ((data[readPoint + 1]) << (8 * 2)) + ((data[readPoint + 2]) << (8 * 1)) + ((data[readPoint + 3]) & 0xFF);

            if (data[readPoint + 4] == 'P' && data[readPoint + 5] == 'L' && data[readPoint + 6] == 'T' && data[readPoint + 7] == 'E') {
                // palette chunk
                readPoint += 8;

                short[][] aux= new short[length / 3][4];
                
                for (int i = 0; i < length / 3; i++) {
                    int index = readPoint + (i * 3);

                    aux[i][0]  = (short)i;
                    aux[i][1]  = (short) data[index + 0]; //R  
                    aux[i][2]  = (short) data[index + 1]; //G                 
                    aux[i][3]  = (short) data[index + 2]; //B
                }
                
                return aux;
            }

            readPoint += 8 + length + 4;
        }
        
        return null;
    }
    
    //=========================================================================================
    private static int multiColor(int color1, int color2)
    {
        // Multiplies two ARGB colors channel by channel and divides each product by 255 to keep it
        // in range. For example, 200 times 128 is 25600, and 25600/255 gives 100. A channel of 255
        // leaves the other color's channel unchanged, and a channel of 0 gives 0.
        int     ret         =    0;
        
        int     blue1       =    (color1&0x000000FF) >> 0;
        int     green1      =    (color1&0x0000FF00) >> 8;
        int     red1        =    (color1&0x00FF0000) >> 16;        
        // Shifting a negative int sign-extends, so & 0xFF keeps only the alpha byte.
        int     alpha1      =    ((color1&0xFF000000) >> 24)&0x000000FF;
        
        int     blue2       =    (color2&0x000000FF) >> 0;
        int     green2      =    (color2&0x0000FF00) >> 8;
        int     red2        =    (color2&0x00FF0000) >> 16;
        int     alpha2      =    ((color2&0xFF000000) >> 24)&0x000000FF;
        
        blue1       =       blue1*blue2/255;
        green1      =       green1*green2/255;
        red1        =       red1*red2/255;
        alpha1      =       alpha1*alpha2/255;
        
        // Keeps each channel within one byte before packing.
        if(blue1> 255)     blue1   =       255;
        if(blue1< 0)       blue1   =       0;
        if(green1> 255)    green1  =       255;
        if(green1< 0)      green1  =       0;
        if(red1> 255)      red1    =       255;
        if(red1< 0)        red1    =       0;
        if(alpha1> 255)    alpha1  =       255;
        if(alpha1< 0)      alpha1  =       0;
        
        // The masked fields do not overlap, so + packs them the same way | would.
        ret         =        (0xFF000000 &  (alpha1<<24))
                            +(0x00FF0000 &  (red1<<16))
                            +(0x0000FF00 &  (green1<<8))
                            +(0x000000FF &  blue1);
        
        return ret;
        
    }
    
    /**
     * Variant for 16-bit colors packed with 4 bits each of alpha, red, green and blue. Filter
     * channels are reduced from 0..255 to 0..15 by dividing by 17 (255/17 = 15), and each product
     * is then divided by 15. Example: color blue 15 and filter blue 128 give 128/17 = 7, then
     * 15*7/15 = 7.
     */
    private static short multiColor(short color1, int color2)
    {
        short     ret         =    0;
        
        // 8-bit channels of the filter reduced to 4 bits
        short     blue2     =    (short)(((color2&0x000000FF)  >> 0) / 17);
        short     green2    =    (short)(((color2&0x0000FF00)  >> 8) / 17);
        short     red2      =    (short)(((color2&0x00FF0000)  >> 16) / 17);
        short     alpha2    =    (short)((((color2&0xFF000000)  >> 24)&0x000000FF) / 17);
        
        int     blue1       =    (color1&0x000F) >> 0;
        int     green1      =    (color1&0x00F0) >> 4;
        int     red1        =    (color1&0x0F00) >> 8;        
        // color1 widens to int with sign extension, but the 0xF000 mask and the shift leave alpha
        // in 0..15. For example, 0xF000 gives 15.
        int     alpha1      =    ((color1&0xF000) >> 12);
        
        blue1       =       blue1*blue2/15;
        green1      =       green1*green2/15;
        red1        =       red1*red2/15;
        alpha1      =       alpha1*alpha2/15;
        
        if(blue1> 15)     blue1   =       15;
        if(blue1< 0)       blue1   =       0;
        if(green1> 15)    green1  =       15;
        if(green1< 0)      green1  =       0;
        if(red1> 15)      red1    =       15;
        if(red1< 0)        red1    =       0;
        if(alpha1> 15)    alpha1  =       15;
        if(alpha1< 0)      alpha1  =       0;
        
        ret         =        (short) ((0xF000 &  (alpha1<<12))
                            +(0x0F00 &  (red1<<8))
                            +(0x00F0 &  (green1<<4))
                            +(0x000F &  blue1));
        
        return ret;
        
    }
    
    /**
     * Copies data into the static result buffer, so the caller's array is untouched, and applies
     * the palette there. Returns that copy, or null when the image has no PLTE chunk.
     */
    private static byte[] createPNGWithPalette(byte[] data, short[][] colors) //[i][0] -> index; [i][1] -> R; [i][2] -> G; [i][3] -> B
    {
        result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);
        
        if (changePNGPalette(result, colors))
            return result;
        else
            return null;
    }
    
    private ByteArrayInputStream    bais;
    private DataInputStream         dis;
    /**
     * Hold the stream and drawable from the most recent applyMaskImage call.
     */
    private ByteArrayInputStream    bytes;
    
    private BitmapDrawable          bmd;
    
    public int[][]                   palettesGlobal;
    public int[][]                   palettesType;
    
    Bitmap                      imgBackground;
    
    Bitmap                      imgTile;
    Bitmap                      imgWall1;
    Bitmap                      imgWall2;
    
    private static String          npcTalkingTxt;
    
    // Elementos de la barra de navegacion
    private static final int        ICON_ANIM_CURSOR         =      5;
    private static final int        ICON_FRAME_CURSOR        =      13;
    public static final int HASBEENTOUCHED                   =      7;
    public static final int HASBEENSEEN                      =      8;
    public static final int ISROTATE                         =      4;
    public static final int ISINTERACTUABLE                  =      5;
    public static final int ISTHERE                          =      6;
    /**
     * Orientation codes: the four diagonals are 0 to 3, then right is 4 and left is 5.
     */
    public static final int OUPRIGHT                   =      0;
    public static final int OUPLEFT                    =      1;
    public static final int ODOWNRIGHT                 =      2;
    public static final int ODOWNLEFT                  =      3;
    public static final int ORIGHT                     =      4;
    public static final int OLEFT                      =      5;
    int                     xPintadoFloor              = 0, yPintadoFloor = 0, contxFloor = 0, contyFloor = 0;
    private int             ratioH                     = 0, xhalf2 = 0, hWall = 0, wWall = 0, yPaint = 0;
    int                     OFFSETRENDERY              = 0;
    int                     tamFloor                   = 0;
    int[][]                 charactersMap;
    
    /*
     * TAMANO DE LOS TILES DE LAS ISOMETRICAS
     */
    
    public static final int TAMTILEISOW               = 32; 
    /**
     * Isometric tiles are 32 by 16, a 2:1 ratio.
     */
    public static final int TAMTILEISOH               = 16;
    
    /**
     * Ten columns by 17 rows of 60-pixel squares cover 600 by 1020 pixels, which is enough for the
     * 600 by 976 screen. The requested 16 rows reach 960.
     */
    static final byte NUM_SQUARES_HORIZONTAL          = 10;                               
    static final byte NUM_SQUARES_VERTICAL            = 17;                              
    
    static final byte SQUARE_CORTINILLA_WIDTH         = 60;
    static final byte REQUEST_SQUARES_HORIZONTAL      = 10;
    static final byte REQUEST_SQUARES_VERTICAL        = 16;
    static final byte CORTINILLA_INCREMENT_WIDTH      =  1;
    static final byte CORTINILLA_INCREMENT_TIME       =  1;
    
    static                      byte[] cortinilla;
    
    public static final int MAXCOMUNES                           =      100;
    
    public                   boolean              moveDown                                        =     false;
    public                   boolean              moveUp                                          =     false;
    public                   boolean              moveRight                                       =     false;
    public                   boolean              moveLeft                                        =     false;
    
    public static byte      nextAppState             =      0;
    public static byte      nextsubGameState         =      0;
    
    public                  byte[]              doors;
    public                  byte                                             iTypeMap;                        // 0 indoor, 1: outdoor
    
    //CHEATING
    
    private static int      cheatRecoveryMap;
    private static int      cheatRecoveryInitX;
    private static int      cheatRecoveryInitY;
    private static Vector   cheatRecoveryInventory;
    private static Vector   cheatRecoveryRealInventory;
    private Vector          cheatRecoveryStatesNpcs;
    
    public static int       loadedNPCTxt          =      -1-1;
    
    public final static int XOFFSET                    = 1;
    public final static int YOFFSET                    = 2;
    
    public final static int YCURSOROFFSET              = 4;
    public final static int XCURSOROFFSET              = 3;
    
    /**
     * 1 * 1000 milliseconds, which is one second.
     */
    private static final long TIME_BTWN_DOORS           = 1 * 1000;                           // (MiliSegundos) tiempo que a de pasar desde que has utilizado una puerta hasta que puedes utilizar otra distinta
    static long               timeDoorUsed              = 0L;
    
    /**
     * Dialog layout in screen pixels. The outer box starts at y 916 and is 60 high, so it ends at
     * 976, the value of HEIGHT. The inner area is inset 2 pixels per side (x 2, y 918, 596 by 56),
     * and the text area another 2 (x 4, y 920, 592 by 52). So 2 + 596 + 2 = 600 fills WIDTH.
     */
    private final static int         INIT_TALKING_Y                     =      916;
    private final static int         INIT_TALKING_TXT_X                 =      4;
    private final static int         INIT_TALKING_TXT_Y                 =      920;
    private final static int         INIT_TALKING_INNER_X               =      2;
    private final static int         INIT_TALKING_INNER_Y               =      918;
    private final static int         INIT_TALKING_TXT_W                 =      592;
    private final static int         INIT_TALKING_INNER_W               =      596;
    private final static int         INIT_TALKING_H                     =      60;
    private final static int         INIT_TALKING_TXT_H                 =      52;
    private final static int         INIT_TALKING_INNER_H               =      56;
    
    /**
     * Action names listed in the order of the private indices TALK 0 through LOOK 5.
     * availableActions has one flag per name, all false at start.
     */
    private static String[] actions = new String[]{ "TALK", "TAKE", "STATE", "TIME", "USE", "LOOK"};
    private static boolean[] availableActions = new boolean[actions.length];

    /**
     * Non-static inner class, so each instance belongs to a GameEngine. An NPC holds a Vector of
     * Estado entries, each carrying its own Vector of Requisito entries, plus a currentState
     * number.
     */
    class NPCDefinition {
        public int                  id;
        public PWPifLifeAnimations  pifQueco;
        public Vector               estados       = new Vector();                                   // estado general (diferentes requisitos y conversaciones dependiendo de ciertas cosas)
        public int                  currentState;

        public NPCDefinition() {}

        /**
         * Also a non-static inner class, so creating one needs an enclosing NPCDefinition, as in
         * npc.new Estado().
         */
        public class Estado {
            public int    idEstado;
            public int    idSiguienteEstado;
            public Vector requisitos = new Vector();

        }

        /**
         * Non-static as well, so it is created through an NPCDefinition instance.
         */
        public class Requisito {
            public int     idElemento;
            public byte    idPerso;
            public byte    tipo;
            public boolean completed;
            public byte idMapaElemento;
        }

    }        
    
    private static final int         MAXIMUM_VISIBLE_LINES    = 3;
    
    private static int markNPC;
    private static int markRequisito;
    private static int markState;
    private static boolean backToRegularState = false;
    private static boolean haveToMarkAsCompletedARequisito = false;

    /**
     * Zero-based indices into actions and availableActions. TAKE is declared before TALK, but the
     * values follow the order of the actions array.
     */
    private static final int       TAKE                      = 1;
    private static final int       TALK                      = 0;
    private static final int       STATE                     = 2;
    private static final int       TIME                      = 3;
    private static final int       USE                       = 4;
    private static final int       LOOK                      = 5;
    
    public static final int IDROOM = 3;
    public static final int IDSET = 1;
    
    private static boolean stillSameTalking = false;
    private static int stillSameTalkingFirstLine = 0;
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;

    public static int subGame = 0;

    public static int RIGHT_ARROW_COLOR = 0xFFFFFF;
    public static int LEFT_ARROW_COLOR  = 0xFFFFFF;
    public static int UP_ARROW_COLOR    = 0xFFFFFF;
    public static int DOWN_ARROW_COLOR  = 0xFFFFFF;

    /**
     * Twelve rows of ints. Row 0 is a single zero from new int[1], and the other rows hold between
     * one and five numbers each.
     */
    private static final int[][] ROOM_NAMES = {new int[1], {1, 14, 20, 21, 29}, {11, 16, 17, 19}, {2, 3, 4, 12},
            {18, 30}, {12, 13, 24, 28}, {5, 15, 23}, {27}, {22, 32}, {25, 26}, {6}, {31}};

    static boolean loadingGame = false;
    /**
     * Two rows that stay null until they are assigned.
     */
    static int[][] greenCircle = new int[2][];
    
    // indices per als tiles
    public static final int IDIMAGE                       = 0;
    
    public static final int OBJECT_INITIAL_VALUE         =     10;
    public static final int OBJECT_VALUE_INCREMENT_MULTI =     1;

    private int numOb;
    
    private short     bigFirst;
    private short     bigSecond;
      
    private short     smallFirst;
    private short     smallSecond;
    
    private short     tileFirst;
    private short     tileSecond;
    
    public static byte selectedEnd        =   -1;
    
    public static int achivedPoints   =    0;    
    
}
