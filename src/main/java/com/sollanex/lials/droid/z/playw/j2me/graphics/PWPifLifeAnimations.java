/*
 * Loads a packed sprite library from a byte array and draws its sprites, frames and animations on
 * an Android Canvas, in one of two modes. In PNG mode, each sprite's image data is spliced between
 * stored PNG header pieces, patched with its size and header CRC, and decoded into a Bitmap. In
 * PIF mode, sprites stay as run-length palette indices and are decoded on first draw into an int
 * pixel cache, with one slot per sprite, palette and flip. Frames place sprites at signed offsets,
 * and animations list frames with durations in ticks of 10 time units, so drawAnimation picks a
 * frame, drawFrame walks its pieces and drawSprite draws each one. Instances in static cache mode
 * share one pixel buffer and write position through static fields and a registry, and the drawing
 * scratch values are static too, so draws must not overlap; drawSprite holds a shared lock around
 * them.
 */
package com.sollanex.lials.droid.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Each instance holds one library: PNG mode comes only from the (array, offset) constructor, every
 * other constructor gives PIF mode, and pngMode picks the draw path.
 */
public class PWPifLifeAnimations
{
    /**
     * Same value as the minimum size the PIF constructor gives the shared buffer in static cache
     * mode, where the literal 32000 is used.
     */
    public static final int BUFFER_STATIC_SIZE = 32000;
    /**
     * Transform codes stored in each animation entry and passed to the draw methods; drawSpritePNG
     * draws nothing for any other value, and drawSpritePIF treats any other value as unflipped.
     */
    public static final byte TRANSFORM_NONE = 0; 
    public static final byte TRANSFORM_FLIP_HORIZONTAL = 1; 
    
    /**
     * PNG-mode bitmaps: index s holds sprite s, and index numSprites + s holds its stored flipped
     * copy, which stays null when the file has none.
     */
    public Bitmap[] images;
    
    /*
     * ESTRUCTURAS DE DATOS BASICAS
     */
    public int numSprites;
    /**
     * Width and height per sprite, as logical entries 2s and 2s+1; in long format each entry takes
     * two big-endian bytes, so the getters double the index. Example: in long format, sprite 3's
     * width sits at bytes 12 and 13.
     */
    byte[] spritesDim;

    /**
     * frameBegins[f] to frameBegins[f+1] bound frame f's entries in frames, counted in logical
     * values, three per piece: sprite id, x offset, y offset. The stored counts are cumulative
     * piece ends multiplied by 3 on load, with frameBegins[0] fixed at 0.
     */
    public short[] frameBegins;
    /**
     * Piece values of all frames, one byte each, or two big-endian bytes each in long format.
     */
    byte[] frames;
    
    public short numAnimations;
    /**
     * Same layout as frameBegins, bounding each animation's three-byte entries in animations.
     */
    public short[] animationsBegins;
    /**
     * Entries of frame id (unsigned), duration in ticks (unsigned) and transform byte, always one
     * byte each, even in long format.
     */
    public byte[] animations;
    /**
     * Sum of the durations of each animation, used by getFramePos to wrap or end it.
     */
    public int[] animationLengths;

    /*
     * INFO DE LA LIBRERIA (PALETAS)
     */
    static private int[][] palettesAux;
    
    /*
     * Almacena las paletas
     */
    private static byte maxPalettesLoad;
    /**
     * Header values and loop counters of the static loadPalletes, kept in static fields, so calls
     * to it must not overlap.
     */
    private static int paletteNumColorsLoad;
    private static int numBitsPaletteLoad;
    private static int numRepetitionsLoad;
    private static short numSpritesPalletes;
    private static int counter;
    private static int pixelPos;
    private static int palIndex;
    
    /*
     * INFO DE LA IMAGEN
     */
    public byte numPalettes;
    /**
     * Colors per palette, bits of run length in each pixel byte, and 2 to that power, which is the
     * number of copies of each color kept in palettes.
     */
    public int paletteNumColors;
    public int numBitsPalette;
    public int numRepetitions;
    
    /**
     * Loaded palettes, each color stored numRepetitions times in a row so one System.arraycopy of
     * up to numRepetitions entries paints a whole run. Color c of palette k starts at (k *
     * paletteNumColors + c) * numRepetitions; with 16 colors and 8 repetitions, palette 1 color 3
     * fills 152 to 159.
     */
    int[] palettes;
    
    /**
     * Holds -1 when not yet decoded; slot numSprites * palette + sprite, plus numSprites *
     * numPalettes for the flipped copy, so the length is twice numPalettes * numSprites.
     */
    int[] beginSprite; //utilizado para comprobar un sprite esta pintado o no
    /**
     * Offset of each sprite's first pixel byte in pixels, with a final entry equal to the array
     * length so sprite s always ends at entry s + 1.
     */
    int[] pixelsStartIndex;
    /**
     * Each byte is one run: its low bits pick the color and its high bits give the run length
     * minus one.
     */
    byte[] pixels; //los indices de colores para las paletas

    /**
     * Shift and mask that split a pixel byte; drawSpritePIF traces a worked byte.
     */
    byte numBitsIndex;
    int indexMask;
    
    //para el cacheado de paletas
    byte[] cachePalettes = null;
    /**
     * Palette used for decoding and for picking the beginSprite slot; setPalette ignores values
     * not below numPalettes.
     */
    public byte currentPalette = 0;
    
    /**
     * Capacity in ints, never smaller than the largest sprite of this instance, so one sprite
     * always fits after the cache is cleared.
     */
    int bufferSize;

    /**
     * Scratch values of drawSpritePIF, kept in static fields and shared by every instance;
     * bitsCount is the decode write position and offset is the start handed to drawRGB.
     */
    private static int bitsCount = 0;
    private static int width = 0, height = 0;
    private static int spriteBase = 0;
    private static int offset = 0, off2 = 0;
    private static int wAux = 0, hAux = 0, size = 0;
    private static int clipX = 0, clipY = 0;
    private static int transX = 0, transY = 0;
    private static int index;
    private static int rep;
    public	 static int desArray = 0;

    /**
     * Set from the second header byte, which is present only when the first byte is 1; it doubles
     * the storage of spritesDim and frames values to two bytes.
     */
    boolean isLongFormatted;

    /**
     * Reusable row buffer for flipSprite and clip buffer for drawSpritePIF, each grown only when
     * too small.
     */
    int[] buffer, auxBuffer;
    /**
     * Buffer handed to drawRGB: bufferTmp, or auxBuffer when the sprite is clipped.
     */
    int[] bufferToUse;

    /**
     * Allocated only in group mode, one byte per sprite, and written by setGroupSet.
     */
    byte[] groupSets;
    byte[][] groupSprites;

    //id para cachear un pif siempre o no
    boolean staticCache = false;
    /**
     * Decoded sprite pixels: private to this instance, or the shared bufferTmpStatic in static
     * cache mode.
     */
    int[] bufferTmp = null;
    static int[] bufferTmpStatic = null;
    /**
     * Next free int in bufferTmpStatic, shared by all static instances; drawSpritePIF copies it
     * into lastPositionBuffer before decoding and back after.
     */
    static int lastPositionBufferStatic;
    /**
     * Next free int in bufferTmp; newly decoded sprites are appended here.
     */
    int lastPositionBuffer;
    private static int idSource, idTarget; 
    /**
     * Registry of static cache instances, so a reset or buffer swap reaches every one of them.
     */
    public static Vector staticPifs;
    
    /**
     * Index within its animation of the frame chosen by the last getFramePos call.
     */
    int framePainted;
    boolean isNMSF = false;

    /**
     * Builds a PIF-mode instance with every palette loaded, no palette cache, and neither group
     * nor NMSF mode.
     */
    public PWPifLifeAnimations(byte[] array, int bufferSizeMax, boolean staticCacheMode)
    {
        this(array, 0, null, false, bufferSizeMax, false, false, staticCacheMode);
    }

    /**
     * Same as above, with the group and NMSF flags passed through.
     */
    public PWPifLifeAnimations(byte[] array, int bufferSizeMax, boolean _isGroupMode, 
            boolean _isNMSF, boolean staticCacheMode)
    {
        this(array, 0, null, false, bufferSizeMax, _isGroupMode, _isNMSF, staticCacheMode); 
    }
  
    /**
     * True only for instances built by the (array, offset) constructor; selects drawSpritePNG over
     * drawSpritePIF.
     */
    boolean pngMode;
    /**
     * Reader over the input from offset to the end, kept in fields after construction.
     */
    private ByteArrayInputStream bais;
    private DataInputStream dis;

    /**
     * PNG-mode constructor: reads the header flag and sprite sizes, then three PNG pieces (two
     * placed before and one after each sprite's image data), then the images, frames and
     * animations. Read errors are printed and leave a partly built instance.
     */
    public PWPifLifeAnimations(byte[] array, int offset)
    {
        pngMode = true;
        try
        {
            int aux = 0;
            int i = 0, h = 0;
            bais = new ByteArrayInputStream(array, offset, array.length - offset);
            dis = new DataInputStream(bais);

            // A first byte of 1 means a second byte follows, whose value 1 turns on long format;
            // any other first byte means short format with no second byte.
            aux = dis.readByte();
            i++;
            if(aux == 1)
            {
				isLongFormatted = (dis.readByte() == 1);
				i++;
            }
            
            aux = dis.readShort();
            i += 2;
            numSprites = aux;

            if (isLongFormatted)
                spritesDim = new byte[aux << 2];
            else
                spritesDim = new byte[aux << 1];

            int index = 0;

            // Reads each width and height through updateArray, which stores two bytes per value in
            // long format.
            for (index = 0; index < aux; index++)
            {
            	final int j = index << 1;
				updateArray(dis, spritesDim, j);
				updateArray(dis, spritesDim, j+1);
            }

            // Twice the sprite count, because the upper half takes the optional flipped images
            // read below.
            images = new Bitmap[numSprites << 1];

            // The first two pieces are copied once into the front of tempArrayImage; each sprite's
            // data is then written after them, overwriting the previous sprite's data.
            byte[] finalHearder = new byte[dis.readInt()];
            dis.read(finalHearder);

            byte[] midHearder = new byte[dis.readInt()];
            dis.read(midHearder);

            byte[] endHearder = new byte[dis.readInt()];
            dis.read(endHearder);

            // Sized as the next int plus the three pieces, so that int must be at least the image
            // data length of every sprite.
            byte[] tempArrayImage = new byte[dis.readInt() + finalHearder.length + midHearder.length + endHearder.length];

            System.arraycopy(finalHearder, 0, tempArrayImage, 0, finalHearder.length);
            System.arraycopy(midHearder, 0, tempArrayImage, finalHearder.length, midHearder.length);

            for (i = 0; i < aux; ++i)
            {
            	final int p = i << 1;
            	
                images[i] = readImageDat(dis, tempArrayImage, finalHearder, midHearder, endHearder,
                        getUnsignedIntValueFromArray(spritesDim, p), 
                        getUnsignedIntValueFromArray(spritesDim, p + 1));
            }

            // Count of sprites with a stored flipped image, then for each an unsigned sprite id;
            // the flipped copy keeps the size of the sprite it mirrors.
            h = dis.readByte() & 0xff;
            int idSprite;

            for (i = 0; i < h; ++i)
            {                
                idSprite = dis.readByte() & 0xff;
                images[idSprite + aux] = readImageDat(dis, tempArrayImage, finalHearder, midHearder, endHearder,
                        getSpriteW(idSprite), getSpriteH(idSprite));
            }
            tempArrayImage = null;

            //
            // FRAMES
            //
            aux = dis.readShort();
            i += 2;

            // One extra slot so that frameBegins[f + 1] bounds the last frame too.
            frameBegins = new short[aux + 1];
            frameBegins[0] = 0;
            for (index = 0; index < aux; index++)
            {
                frameBegins[index + 1] = (short) (dis.readShort() * 3);
                i += 2;
            }

            // After the loop, frameBegins[index] is the total number of values; long format keeps
            // two bytes per value, read here as raw big-endian pairs, which is the same layout
            // updateArray builds in the PIF constructor.
            if (isLongFormatted)
				frames = new byte[frameBegins[index] << 1];
			else
				frames = new byte[frameBegins[index]];
            dis.read(frames);
            
            //
            // ANIMATIONS
            //
            aux = dis.readShort();
            i += 2;
            numAnimations = (short) aux;

            animationsBegins = new short[aux + 1];
            animationsBegins[0] = 0;            
            for (index = 0; index < aux; index++)
            {
                animationsBegins[index + 1] = (short) (dis.readShort() * 3);
                i += 2;
            }
            
            // Animation entries take one byte per value in both formats.
            animations = new byte[animationsBegins[index]];
            
            dis.read(animations);
            i += animations.length;
            
            //Calculo las duraciones de las animaciones
            animationLengths = new int[animationsBegins.length - 1];
            int n;
            
            // Sums byte 1 of each three-byte entry, the unsigned duration. Example: durations 5, 3
            // and 4 give a length of 12 ticks.
            for (n = 0, index = 0; n < animationLengths.length; ++n) {
                animationLengths[n] = 0;
                for (index = 0, h = (animationsBegins[n + 1] - animationsBegins[n]) / 3; index < h; index++) {
					animationLengths[n] += animations[animationsBegins[n] + index * 3 + 1] & 0xff;
				}
            }

            // PNG mode keeps a single palette.
            numPalettes = 1;
            currentPalette = 0;

            System.gc();            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public PWPifLifeAnimations(byte[] array, int offset, 
            int[] palettesToCache, boolean paletteCacheAll,
            int bufferSizeMax, boolean staticCacheMode)
    {
        this(array, offset, palettesToCache, paletteCacheAll, bufferSizeMax, false, false, staticCacheMode);
    }

    /**
     * Returns the position of p in palettesToCache, or -1 if absent; a null array throws
     * NullPointerException.
     */
    final static int isPaletteToLoad(int[] palettesToCache, int p)
    {
        for (int i = 0; i < palettesToCache.length; ++i)
        {
            if (palettesToCache[i] == p)            	return i;
        }

        return -1;
    }

    /**
     * Builds the sprites, frames and animations from PIF data.
     */
    public PWPifLifeAnimations(byte[] array, int offset, int[] palettesToCache,
            boolean paletteCacheAll, int bufferSizeMax, boolean isGroupMode, 
            boolean _isNMSF, boolean staticCacheMode)
    {   
        // Parses, in order: format flag, sprite sizes, palette header and colors, per-sprite pixel
        // offsets and run bytes, frames and animations, then sizes the pixel cache.
        // palettesToCache lists which stored palettes to load, with null meaning all;
        // paletteCacheAll keeps the raw colors for changePalettes. Read errors are printed and
        // leave the instance partly built.
        this.isNMSF = _isNMSF;
        this.staticCache = staticCacheMode;
        try
        {
            bais = new ByteArrayInputStream(array, offset, array.length - offset);
            dis = new DataInputStream(bais);
            pngMode = false;
            int aux = 0;

            int index = 0;
            
            aux = dis.readByte();
            
            if (aux == 1)
            {
            	isLongFormatted = (dis.readByte() == 1);
            }

            aux = dis.readShort();
            numSprites = aux;
            // groupSets stays null outside group mode.
            if (isGroupMode) groupSets = new byte[aux];

            if (isLongFormatted)
				spritesDim = new byte[aux << 2];
            else
				spritesDim = new byte[aux << 1];
            
            int aux2 = 0, tempSize = 0;
            
            // Tracks the largest width * height, which is the minimum pixel cache size. Example:
            // sprites of 10x8 and 16x4 give 80.
            for (index = 0; index < aux; index++)
            {
                int spriteIndex = index << 1;
                updateArray(dis, spritesDim, spriteIndex);
                updateArray(dis, spritesDim, spriteIndex + 1);

                aux2 = getUnsignedIntValueFromArray(spritesDim, spriteIndex)
                       * getUnsignedIntValueFromArray(spritesDim, spriteIndex + 1);
                if (aux2 > tempSize)
                {

                    tempSize = aux2;
                }
            }

            byte maxPalettes = dis.readByte();
            paletteNumColors = dis.readByte() & 0xff;
            numBitsPalette = dis.readByte() & 0xff;
            // Copies per color: 2 << (n - 1) is 2 to the power n, so 3 bits give 8, and 0 bits
            // give 1 with no run length.
            numRepetitions = numBitsPalette == 0 ? 1 :  (2 << (numBitsPalette - 1));
            
            int k;

            if (palettesToCache == null)
            {
                // A null selection loads every stored palette, in order.
                palettesToCache = new int[maxPalettes];
                for (k = 0; k < maxPalettes; ++k)
                {
                    palettesToCache[k] = k;
                }
            }
            // Loaded palettes are renumbered from 0 upward in the order of palettesToCache; the
            // count is cast to a byte.
            numPalettes = (byte)palettesToCache.length;
            
            palettes = new int[numPalettes * paletteNumColors * numRepetitions];

            // lee TODAS las paletas (y las demas info relevante para cachearlas)
            byte[] arrayAux = new byte[paletteNumColors * maxPalettes * 2];

            // Two bytes per color, holding four 4-bit channels that toIntRGBA expands.
            dis.read(arrayAux);

            int color_value;
            int translate = 0;

            if (palettesToCache != null)
            {                 
                for (k = 0; k < palettesToCache.length; ++k)
                {
                    // Byte offset of the selected stored palette in arrayAux. Example: stored
                    // palette 2 with 16 colors starts at byte 64.
                    translate = palettesToCache[k] * paletteNumColors * 2;
                    
                    for (index = 0; index < paletteNumColors; ++index)
                    {
                    	color_value = toIntRGBA(arrayAux, translate);
                        translate += 2;

                        for (int n = 0; n < numRepetitions; ++n)
                        {
                            // Each color fills numRepetitions consecutive slots, indexed as
                            // described at the palettes field.
                            palettes[numRepetitions * (paletteNumColors * k) + (numRepetitions * index) + n] = color_value;
                        }
                    }
                }
            }
            // Keeps the raw two-byte colors of every stored palette, so changePalettes can switch
            // later without the input data.
            if (paletteCacheAll)
            {
                this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
                System.arraycopy(arrayAux, 0, cachePalettes, 0, (paletteNumColors << 1) * maxPalettes);
            }

            // Twice numPalettes * numSprites, because the second half holds the flipped copies.
            beginSprite = new int[(numPalettes * aux) << 1];

            // inicializamos el array con las posiciones que necesitamos cachear
            initBeginSpriteArray();

            //
            // LECTURA DE PIXELES POR INDICES
            //
            // el primer int dice el tamaño del array pixels
            int numPixels = dis.readInt();
            // One extra entry holds numPixels as the end of the last sprite.
            pixelsStartIndex = new int[aux + 1];

            for (k = 0; k < aux; ++k)
            {
                pixelsStartIndex[k] = dis.readInt();
            }
            pixelsStartIndex[aux] = numPixels;

            pixels = new byte[numPixels];

            for (k = 0; k < numPixels; k++)
            {
            	pixels[k] = dis.readByte();
            }
            
            // A pixel byte holds numBitsPalette run bits on top and the color index in the
            // remaining low bits. Example: 3 run bits give numBitsIndex 5 and mask 0x1F.
            numBitsIndex = (byte) (8 - numBitsPalette);
            indexMask = 0xFF >>> numBitsPalette;
                             
            //
            // FRAMES
            //
            aux = dis.readShort();

            frameBegins = new short[aux + 1];
            frameBegins[0] = 0;
            
            for (index = 0; index < aux; index++)
            {
                frameBegins[index + 1] = (short) (dis.readShort() * 3);
            }

            // Each value is stored through updateArray, which doubles the index in long format;
            // frames.length / 6 is then the piece count, since each piece has three two-byte
            // values.
            if (isLongFormatted)
			{
				frames = new byte[frameBegins[index] << 1];
				
				for (k = 0; k < frames.length / 6; ++k) {
					index = k * 3;
					
					updateArray(dis, frames, index);
					updateArray(dis, frames, ++index);
					updateArray(dis, frames, ++index);
				}				
			}
			else
			{
				frames = new byte[frameBegins[index]];
				
				for (k = 0; k < frames.length / 3; ++k) {
					index = k * 3;
					
					updateArray(dis, frames, index);
					updateArray(dis, frames, ++index);
					updateArray(dis, frames, ++index);
				}
			}

            //            
            //LECTURA DE DATOS DE ANIMACIONES
            //
            aux = dis.readShort();
            numAnimations = (short) aux;

            animationsBegins = new short[aux + 1];
            animationsBegins[0] = 0;
            
            for (index = 0; index < aux; index++)
            {
                animationsBegins[index + 1] = (short) (dis.readShort() * 3);
            }
            
            animations = new byte[animationsBegins[index]];
            dis.read(animations);
            
            //Calculo las duraciones de las animaciones
            animationLengths = new int[animationsBegins.length - 1];
            int n;
            
            for (n = 0, index = 0; n < animationLengths.length; ++n)
            {
                animationLengths[n] = 0;
                
                for (index = 0, aux2 = (animationsBegins[n + 1] - animationsBegins[n]) / 3; index < aux2; index++)
                {
                    animationLengths[n] += animations[animationsBegins[n] + index * 3 + 1] & 0xff;
                }
            }

            //
            //INICIALIZAMOS BUFFER PRINCIPAL
            //
            if (this.staticCache)
				bufferSize = Math.max(32000, tempSize);
            else
            {
				// A private buffer takes bufferSizeMax, raised to the largest sprite size when
				// that is bigger.
				if (tempSize > bufferSizeMax)
					bufferSize = tempSize;
				else
					bufferSize = bufferSizeMax;
            }
                            
            //LO CREAMOS SOLO SI EL BUFFER NO EXISTE, GUARDO TAMBIEN EL INICIO DE DONDE SE ESTA GUARDANDO!
            if (this.staticCache)
            {
				// bufferTmpStatic and lastPositionBufferStatic are shared by every static instance. A
				// larger buffer replaces the old one in all of them and drops their cached offsets.
				if(bufferTmpStatic == null || bufferTmpStatic.length < bufferSize)
				{
					bufferTmpStatic = new int[bufferSize];
					lastPositionBufferStatic = 0;
					if (staticPifs != null)
					{
						resetAllStaticPifsBeginSpriteArray();
						for (Enumeration enumPifs = staticPifs.elements(); enumPifs.hasMoreElements();)
							((PWPifLifeAnimations) enumPifs.nextElement()).bufferTmp = bufferTmpStatic;
					}
				}
				this.bufferTmp = bufferTmpStatic;
            }
            else
            {
				// A non-static instance gets its own buffer of bufferSize ints.
				bufferTmp = new int[bufferSize];
            }
            
            if (this.staticCache)
            {
				if (staticPifs == null)
					staticPifs = new Vector();

				// Registered after its buffer is set, so the swap loop above covers only earlier
				// instances and this one is assigned directly.
				staticPifs.addElement(this);
            }
                
            System.gc();            
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the decoded-sprite cache: in static mode for every registered instance together,
     * since they share one buffer and write position; otherwise for this instance only.
     */
    public void resetBeginSpriteArray()
    {
        if (this.staticCache)
        {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
        }
        else
        {
			initBeginSpriteArray();
			lastPositionBuffer = 0;
        }
    }
    
    /**
     * Marks every beginSprite slot as not decoded; does not move any write position.
     */
    public void initBeginSpriteArray()
    {
        for (int i = 0, len = beginSprite.length; i < len; i++)
        {
			beginSprite[i] = -1;
        }
    }

    /**
     * Calls initBeginSpriteArray on each registered instance; staticPifs must be non-null.
     */
    public void resetAllStaticPifsBeginSpriteArray()
    {
        for (Enumeration enumPifs = staticPifs.elements(); enumPifs.hasMoreElements();)
        {
            PWPifLifeAnimations staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
            staticPif.initBeginSpriteArray();
        }
    }

    /**
     * Sets the current palette, if it exists.
     *
     * @param newPalette the new palette
     */
    public void setPalette(int newPalette)
    {
        // Out-of-range values are ignored, keeping the current palette.
        if (newPalette < numPalettes)
        {
            currentPalette = (byte)newPalette;
        }
    }

    /**
     * Cambia color de palatte
     *
     * @param newColors Array con los colores a modificar
     * @param numPal Palette a modificar
     */
    public final void changePaletteColors(int newColors[], int numPal, boolean night)
    {
        // palettes.length divided by the size of one palette is the number of loaded palettes; a
        // larger numPal is ignored.
        if (numPal < palettes.length / (paletteNumColors * numRepetitions))
        {
            int colorIndex;
            int i;
            int color;

            for (i = 0; i < newColors.length; ++i)
            {
                color = newColors[i];
                
                for (colorIndex = 0; colorIndex < numRepetitions; ++colorIndex)
                {

                	// In night mode each color goes through MainCanvas.multiColor with the fixed
                	// second argument before it is stored.
                	if (night)
                	{
                		palettes[numPal * (paletteNumColors * numRepetitions) + i * numRepetitions + colorIndex] = MainCanvas.multiColor(color, 0xFF856DFF);
                	}
					else
					{
						palettes[numPal * (paletteNumColors * numRepetitions) + i * numRepetitions + colorIndex] = color;
					}                    
                }
            }

            // Cached sprites were decoded with the old colors, so the cache is cleared and they
            // are decoded again from the new ones on their next draw.
            resetBuffer();
        }
    }


    /**
     * Modifica paletas
     *
     * @param bufferPaletteToLoad posiciones de las paletas cacheadas a cargar
     */
    public final void changePalettes(int[] bufferPaletteToLoad)
    {
        // Rebuilds palettes from cachePalettes: entry k of bufferPaletteToLoad names the stored
        // palette that becomes loaded palette k.
        int colorNumber;
        int i, j, k;
        int translate;

        // The array is only reallocated when it is too small for the requested palettes.
        // cachePalettes must have been kept, using paletteCacheAll.
        if (palettes == null || palettes.length < bufferPaletteToLoad.length * paletteNumColors * numRepetitions)
        {
            palettes = new int[bufferPaletteToLoad.length * paletteNumColors * numRepetitions];
        }
            for (k = 0; k < bufferPaletteToLoad.length; ++k)
            {
                // Two bytes per stored color: stored palette 3 with 16 colors starts at byte 96.
                translate = (bufferPaletteToLoad[k] * paletteNumColors) << 1;

                for (j = 0; j < paletteNumColors; ++j)
                {
                    colorNumber = toIntRGBA(cachePalettes, translate);
                    translate += 2;

                    for (i = 0; i < numRepetitions; ++i)
                    {
                        palettes[k * paletteNumColors * numRepetitions + j * numRepetitions + i] = colorNumber;
                    }
                }
            }

            // beginSprite is resized and cleared because slot numbers depend on numPalettes;
            // palette 0 is selected.
            numPalettes = (byte)bufferPaletteToLoad.length;
            beginSprite = new int[(numPalettes * numSprites) << 1];
            setPalette(0);
            initBeginSpriteArray();
    }

    /**
     * Resets the buffer where sprites are stored.
     */
    public void resetBuffer()
    {
        // Clears only this instance's slots and write position; lastPositionBufferStatic is not
        // touched here.
        for (int i = 0, len = beginSprite.length; i < len; ++i)
        {
            beginSprite[i] = -1;
        }

        lastPositionBuffer = 0;
    }

    //para poder modificar paletas en runtime, xD
    public int getPaletteColor(int numPal, int numColor)
    {
        // Reads the first of the numRepetitions copies, which all hold the same color.
        return palettes[((numPal * paletteNumColors * numRepetitions) + numColor * numRepetitions)];
    }

    //para poder modificar paletas en runtime, xD
    public void changePaletteColor(int numPal, int numColor, int color)
    {
        // Writes every copy so runs of any length use the new color; sprites already decoded keep
        // the old color until the cache is cleared.
        for (int i = 0; i < numRepetitions; ++i)
        {
            palettes[((numPal * paletteNumColors * numRepetitions) + numColor * numRepetitions + i)] = color;
        }
    }

    /**
     * Flips a sprite in the internal sprites buffer.
     */
    public void flipSprite(int numSprite, int width, int height)
    {
        // Reverses each row of a decoded sprite in place in bufferTmp; the slot must already hold
        // the sprite's start. Each row is copied to buffer first, since writing in place would
        // overwrite pixels not yet moved. Example: a row 1 2 3 becomes 3 2 1.
        int pos, i, j;

        if (buffer == null || buffer.length < width)
            buffer = new int[width];

        pos = beginSprite[numSprite];

        for (j = 0; j < height; ++j)
        {
            System.arraycopy(bufferTmp, (((j * width)) + pos), buffer, 0, width);
            i = pos + ((j * width));

            for (int k = 0; k < width;)
            {
                bufferTmp[(i + k)] = buffer[width - 1 - k++];
            }
        }
    }
    
    public final void drawSpritePIF(Canvas g, int numSprite, int x, int y, byte inFlip)
    {
        // Static instances share one write position, so this picks up the one left by the last
        // static decode.
        if (this.staticCache)
            lastPositionBuffer = lastPositionBufferStatic;

        /////////////////////////////////////
        index = 0;
        rep = 0;
        bitsCount = 0;
        width = getSpriteW(numSprite);
        height = getSpriteH(numSprite);
        spriteBase = numSprite;
        offset = 0;

        // Flipped copies occupy the second half of beginSprite, numSprites * numPalettes slots
        // further on.
        if (inFlip == TRANSFORM_FLIP_HORIZONTAL) {
            numSprite += (numSprites * numPalettes);
        }

        // Slot for this sprite, palette and flip; -1 means the sprite must be decoded now.
        offset = beginSprite[(numSprites * currentPalette) + numSprite];

        //Caso en que no se haya dibujado antes y se tenga que cachear
        if (offset == -1)
        {
            bitsCount = lastPositionBuffer;

            // When the sprite would run past bufferSize, every cached sprite is dropped (in static
            // mode, for all instances sharing the buffer) and decoding restarts at 0; bufferSize
            // is at least this instance's largest sprite, so the sprite then fits.
            if (bufferSize - (bitsCount + (width * height)) < 0)
            {
                resetBeginSpriteArray();

                bitsCount = 0;
            }

            beginSprite[(numSprites * currentPalette) + numSprite] = bitsCount;

            offset = bitsCount;

            // Each pixel byte is one run. Example with 3 run bits: byte 0xA3 gives index 0xA3 &
            // 0x1F = 3 and run (0xA3 >>> 5) + 1 = 6, so six copies of color 3 are copied in one
            // arraycopy from the palette's repeated entries.
            for (pixelPos = pixelsStartIndex[spriteBase]; pixelPos < pixelsStartIndex[spriteBase + 1]; ++pixelPos)
            {
                index = ((pixels[(pixelPos)]) & indexMask);

                rep = (((pixels[(pixelPos)]) & 0xFF) >>> numBitsIndex) + 1;
                
                System.arraycopy(palettes, (currentPalette * numRepetitions * paletteNumColors + index * numRepetitions), bufferTmp, bitsCount, rep);

                bitsCount += rep;
            }

            // The new slot is flipped right after decoding, so later draws of the flipped copy use
            // it as stored.
            if (inFlip == TRANSFORM_FLIP_HORIZONTAL)
				flipSprite((numSprites * currentPalette)+numSprite, width, height);

			// The next sprite starts where these runs ended, so the runs of a sprite are expected
			// to total width * height.
			lastPositionBuffer = bitsCount;

			if (this.staticCache)
				lastPositionBufferStatic = lastPositionBuffer;
        }

        bufferToUse = bufferTmp;
        clipX = 0;
        clipY = 0;

        //
        // OFFSET TRANSFORMATION (EFFECTS)
        //
        //Manejo de clipping individual
        if (x < 0 || y < 0)
        {
            if (x < 0)
            {
                clipX += -x;
                x = 0;
            }

            if (y < 0)
            {
                clipY += -y;
                y = 0;
            }
        }

        //Efectos a través de offset
        if (clipX != 0 || clipY != 0)
        {
            //Creamos el nuevo buffer...
            off2 = 0;

            //para tomar el origen del offset para trabajar arriba y a la izquierda
            off2 = beginSprite[(numSprites * currentPalette) + numSprite] + ((clipY * width) + clipX);

            //calculamos el nuevo tamaño...
            wAux = width - clipX;
            hAux = height - clipY;

            if (wAux <= 0 || hAux <= 0)
				return;         // No se pinta nada

            size = 0;

            size = wAux * hAux;

            if (auxBuffer == null || auxBuffer.length < size)
				auxBuffer = new int[size];

            idSource = off2;

            // Copies the visible part row by row into auxBuffer, stepping the source by the full
            // width. Example: a 10x8 sprite at x -3, y -2 gives wAux 7 and hAux 6, so six rows of
            // 7 are copied, starting 2 * 10 + 3 ints into the sprite.
            for (idTarget = 0; idTarget < size; idSource += width, idTarget += wAux)
            {
				System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget, wAux);
            }

            bufferToUse = auxBuffer;
            width = wAux;
            height = hAux;
            // The clipped pixels start at index 0 of auxBuffer, and width now serves as its row
            // stride.
            offset = 0;
        }
        else
        {
            bufferToUse = bufferTmp;
        }

        //
        // GLOBAL TRANSLATION OFFSET
        //
        transX = 0;
        transY = 0;

        boolean translate = (x < 0 || y < 0) ? true : false;

        if (translate)
        {
            transX = x;
            transY = y;
            x = y = 0;
            g.translate(transX, transY);
        }

        // Passes width both as the row stride and as the drawn width, so rows in bufferToUse must
        // be packed with no gap.
        LntView.drawRGB(g, bufferToUse, offset, width, x, y, width, height, true);

        if (translate)
        {
            g.translate(-transX, -transY);
        }
    }

    /**
     * Shifts x and y by the sprite size for the anchor bits before drawing: 1 centers and 8
     * right-aligns horizontally, 2 centers and 32 bottom-aligns vertically, as in the J2ME
     * Graphics anchor values; other bits keep the top-left corner. Example: a 20x10 sprite at (50,
     * 40) with a = 33 is drawn at (40, 30).
     */
    public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte inFlip, int a)
    {
        int wTmp, hTmp;
        wTmp = getSpriteW(sprite);
        hTmp = getSpriteH(sprite);

        if ((a & 1) != 0)
        {
            x -= wTmp >> 1;
        }
        else if ((a & 8) != 0)
        {
            x -= wTmp;
        }

        if ((a & 2) != 0)
        {
            y -= hTmp >> 1;
        }
        else if ((a & 32) != 0)
        {
            y -= hTmp;
        }

        drawSpritePIF(g, sprite, x, y, inFlip);
    }

    /**
     * Builds one PNG in tempArrayImage: the two leading pieces are already at its start, the
     * sprite's data is read after them, the end piece is appended, and the header width, height
     * and CRC are overwritten before decoding. Only the bytes written for this sprite are passed
     * on, so leftovers from a longer earlier sprite are ignored.
     */
    private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] finalHearder, byte[] midHearder,
            byte[] endHearder, int width, int height) throws IOException {
        int copy = finalHearder.length + midHearder.length;
        int finalLength;
        finalLength = dis.readInt();
        dis.read(tempArrayImage, copy, finalLength);
        System.arraycopy(endHearder, 0, tempArrayImage, copy + finalLength, endHearder.length);
        // patch the PNG width, height and header CRC
        toBytes(width, tempArrayImage, 16);
        toBytes(height, tempArrayImage, 20);
        // In the PNG layout, the IHDR chunk type starts at byte 12 and its 13 data bytes follow,
        // so the CRC covers 17 bytes from byte 12 and is stored at byte 29, right after them.
        long crc = getCRC32(tempArrayImage, 12, 17);
        toBytes((int) crc, tempArrayImage, 29);

        bytes = new ByteArrayInputStream(tempArrayImage, 0, finalLength + copy + endHearder.length);

        // BitmapDrawable decodes the stream; the drawable is kept in a field and only its Bitmap
        // is returned.
        bmd = new BitmapDrawable(bytes);

        return bmd.getBitmap();
    }

    private BitmapDrawable bmd;
    private ByteArrayInputStream bytes;

    public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte inFlip)
    {
        // A stored flipped copy is drawn as it is. Otherwise the unflipped image is flipped by
        // drawRegion.
        if (inFlip == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + sprite] != null)
        {
            sprite += numSprites;
            inFlip = TRANSFORM_NONE;
        }
        
        if (inFlip == TRANSFORM_NONE)
        {
            // Anchor 20 is TOP | LEFT in J2ME anchor terms.
            LntView.drawImage(g, images[sprite], x, y, 20);
        }
        else if (inFlip == TRANSFORM_FLIP_HORIZONTAL)
        {
            LntView.drawRegion(g, images[sprite], 0, 0, images[sprite].getWidth(), images[sprite].getHeight(), inFlip, x, y, 20);
        }
    }

    /**
     * Uses the same anchor bits as drawSpritePIF, measured on the unflipped image of the sprite.
     */
    public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte inFlip, int anchor)
    {
        if ((anchor & 1) != 0)
        {
            x -= images[sprite].getWidth() >> 1;
        }
        else if ((anchor & 8) != 0)
        {
            x -= images[sprite].getWidth();
        }

        if ((anchor & 2) != 0)
        {
            y -= images[sprite].getHeight() >> 1;
        }
        else if ((anchor & 32) != 0)
        {
            y -= images[sprite].getHeight();
        }

        drawSpritePNG(g, sprite, x, y, inFlip);
    }

    private static int[] crc_table = null;

    /**
     * Returns the CRC32 for the data
     *
     * @param data data to CRC
     * @param off first byte to process
     * @param len amount of bytes to process
     * @return CRC32 checksum value not negative
     */
    public static long getCRC32(byte[] data, int off, int len) {

		// The table is built once, on first use, with the usual bitwise reflected CRC-32 step of
		// eight shifts per byte value.
		if (crc_table == null) {

			crc_table = new int[256];

			for (int n = 0; n < 256; ++n) {
				int value = n;
				int bit = 8;

				while (true) {
					--bit;
					if (bit < 0) {
						break;
					}

					if ((value & 1) != 0) {
						value = -306674912 ^ value >>> 1;
					} else {
						value >>>= 1;
					}
				}

				crc_table[n] = value;
			}
		}

		int initial = 0;

		// Starts from all ones and inverts at the end, masking to 32 unsigned bits; a len of 0
		// returns 0.
		int crc = initial ^ -1;

		do {
			--len;
			if (len < 0)
				return (long) (crc ^ -1) & 4294967295L;

			byte current = data[off++];
			crc = crc_table[(current ^ crc) & 255] ^ crc >>> 8;
		} while (true);
	}
    
    /**
     * Reads a big-endian signed 16-bit value from two bytes.
     */
    static final short toShort(byte[] b, int off)
    {
        return (short) (((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
    }
    
    /**
     * Stores one value read from dis at logical position pos: two bytes at 2 * pos and 2 * pos + 1
     * in long format, otherwise one byte at pos. Returns the number of bytes stored, or 0 when
     * reading failed, in which case the error is printed and the slot may be partly written.
     */
    final int updateArray(DataInputStream dis, byte[] array, int pos) {
    	int isLong;
    	
    	try {
			if (isLongFormatted)
			{
				pos = pos << 1;
				array[pos++] = dis.readByte();
				array[pos] = dis.readByte();
				isLong = 2;
			}
			else
			{    			
				array[pos] = dis.readByte();
				isLong = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isLong = 0;
		}
    	
    	return isLong;
    }

    /**
     * Big-endian 32-bit read of four bytes.
     */
    static final int toInt(byte[] b, int off)
    {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
                | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    /**
     * Writes data big-endian into four bytes, each mask keeping one byte of data; for example,
     * 0x12345678 gives 12 34 56 78.
     */
    static final void toBytes(int data, byte[] b, int off)
    {
        b[off] = (byte) ((((0xFFFFFFFF >> 8) << 24) & data) >> 24);
        b[off + 1] = (byte) (((((0xFFFFFFFF >> 16) << 24) >> 8) & data) >> 16);
        b[off + 2] = (byte) (((((0xFFFFFFFF >> 24) << 24) >> 16) & data) >> 8);
        b[off + 3] = (byte) ((((0xFFFFFFFF) << 24) >> 24) & data);
    }

    /**
     * Packs four 8-bit channels into four 4-bit ones by dividing each by 16, so 0x80FF4010 becomes
     * 0x8F41.
     */
    static final short intColortoShortColor(int value)
    {
        short redComponent = (short) (((value >> 24) & 0xFF) / 16);
        short greenComponent = (short) (((value >> 16) & 0xFF) / 16);
        short blueComponent = (short) (((value >> 8) & 0xFF) / 16);
        short alphaComponent = (short) (((value) & 0xFF) / 16);

        redComponent = (short) (redComponent << 12);
        greenComponent = (short) (greenComponent << 8);
        blueComponent = (short) (blueComponent << 4);

        return (short) (redComponent | greenComponent | blueComponent | alphaComponent);
    }

    /**
     * Inverse that scales each 4-bit channel by 16, not 17, so 0xF returns 0xF0 and 0xFFFF becomes
     * 0xF0F0F0F0.
     */
    static final int shortColorToIntColor(short value)
    {
        int redComponent = (((value >> 12) & 0xF) * 16);
        int greenComponent = (((value >> 8) & 0xF) * 16);
        int blueComponent = (((value >> 4) & 0xF) * 16);
        int alphaComponent = ((value) & 0xF) * 16;

        redComponent = redComponent << 24;
        greenComponent = greenComponent << 16;
        blueComponent = blueComponent << 8;

        return redComponent | greenComponent | blueComponent | alphaComponent;
    }

    /**
     * Expands two bytes of four 4-bit channels into four 8-bit channels, in the same order, by
     * multiplying each nibble by 17, so 0xF becomes a full 0xFF. Example: bytes 0xF8 and 0x0C give
     * 0xFF8800CC.
     */
    static final int toIntRGBA(byte[] b, int off)
    {
        return (((b[off] & 0xF0) * 17) << 20) | (((b[off] & 0x0F) * 17) << 16)
                | (((b[off + 1] & 0xF0) * 17) << 4) | ((b[off + 1] & 0x0F) * 17);
    }

    /**
     * Draws each piece of the frame with drawSprite at (x + dx, y + dy); when flipped, each piece
     * is mirrored about x by moving its left edge to x - dx - width and drawing the sprite
     * flipped. Example: dx 4 and width 10 at x 100 spans 104 to 114 unflipped and 86 to 96
     * flipped.
     */
    public final void drawFrame(Canvas g, int frNumber, int x, int y, byte inFlip)
    {
        for (int i = frameBegins[frNumber]; i < frameBegins[frNumber + 1]; i += 3)
        {
        	final int spr = getUnsignedIntValueFromArray(frames, i);
            if (inFlip == TRANSFORM_FLIP_HORIZONTAL)
            {
                drawSprite(g, spr, x - getIntValueFromArray(frames, i + 1) - getSpriteW(spr),
                        y + getIntValueFromArray(frames, i + 2), inFlip);
            }
            else
            {
                drawSprite(g, spr, x + getIntValueFromArray(frames, i + 1), y
                        + getIntValueFromArray(frames, i + 2), inFlip);
            }
        }
    }
    
	/**
	 * Fills length entries from dstPos with src, unrolled up to 16; a longer fill writes 16 and
	 * recurses on the rest, so 20 becomes 16 then 4. length must be at least 1, since every value
	 * outside 1 to 16 goes to the recursing default.
	 */
	public void arraycopy(int src, int[] dst, int dstPos, int length)
	{
		switch (length) {
        case 1:
            dst[dstPos] = src;
            break;
        case 2:
        	dst[dstPos + 1] = dst[dstPos] = src;            
            break;
        case 3:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = src;             
            break;
        case 4:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = dst[dstPos + 3] = src;
            break;
        case 5:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = src; 
        	dst[dstPos + 3]	= dst[dstPos + 4] = src;             
            break;
        case 6:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = dst[dstPos + 3] = src;
        	dst[dstPos + 4] = dst[dstPos + 5] = src;              
            break;
        case 7:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = src; 
        	dst[dstPos + 3] = dst[dstPos + 4] = src;
        	
        	dstPos = dstPos + 5;
        	dst[dstPos + 1] = dst[dstPos] = src;            
            break;
        case 8:
        	dst[dstPos + 1] = dst[dstPos] = src;
        	dst[dstPos + 2] = src; 
        	dst[dstPos + 3] = dst[dstPos + 4] = src;
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src;
        	dst[dstPos + 7] = src;             
            break;
        case 9:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
            break;
        case 10:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = src; //9               
            break;
        case 11:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10              
            break;
        case 12:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10
        	
        	dst[dstPos + 11] = src;            
            break;
        case 13:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10
        	
        	dst[dstPos + 11] = dst[dstPos + 12] = src; //11 y 12              
            break;
        case 14:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10
        	
        	dst[dstPos + 11] = dst[dstPos + 12] = src; //11 y 12
        	dst[dstPos + 13] = src;             
            break;
        case 15:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10
        	
        	dst[dstPos + 11] = dst[dstPos + 12] = src; //11 y 12
        	dst[dstPos + 13] = dst[dstPos + 14] = src;             
            break;
        case 16:
        	dst[dstPos + 1] = dst[dstPos] = src; //0 y 1
        	dst[dstPos + 2] = src; //2
        	dst[dstPos + 3] = dst[dstPos + 4] = src; //3 y 4
        	
        	dst[dstPos + 5] = dst[dstPos + 6] = src; //5 y 6
        	dst[dstPos + 7] = dst[dstPos + 8] = src; //7 y 8
        	dst[dstPos + 9] = dst[dstPos + 10] = src; //9 y 10
        	
        	dst[dstPos + 11] = dst[dstPos + 12] = src; //11 y 12
        	dst[dstPos + 13] = dst[dstPos + 14] = src;
        	
        	dst[dstPos + 15] = src;               
            break;
        default:
        	arraycopy(src, dst, dstPos, 16);
        	arraycopy(src, dst, dstPos + 16, (length - 16)); 
    		break;
        }
	}

    /**
     * Width is logical entry 2 * sprite of spritesDim and height is entry 2 * sprite + 1, both
     * read unsigned.
     */
    public final int getSpriteW(int sprite)
    {
    	desArray = 1;
        return getUnsignedIntValueFromArray(spritesDim, sprite << desArray);
    }

    public final int getSpriteH(int sprite)
    {
    	int desArray = 1;
        return getUnsignedIntValueFromArray(spritesDim, (sprite << desArray) + 1);
    }

    /**
     * Width of the bounding box of a frame's pieces, from the leftmost x offset to the furthest
     * right edge. Example: pieces at dx -2 with width 10 and dx 5 with width 4 give 9 - (-2) = 11.
     * Exceptions are logged and give 0.
     */
    public int getFrameWidth(int frNumber)
    {
        try
        {
            int p0X = Integer.MAX_VALUE, p1X = Integer.MIN_VALUE;        
            for (int i = frameBegins[frNumber]; i < frameBegins[frNumber + 1]; i += 3)
            {
                int despX = getIntValueFromArray(frames, (i + 1));
                int w = getSpriteW(getUnsignedIntValueFromArray(frames, i));
                p0X = Math.min(p0X, despX);
                p1X = Math.max(p1X, despX + w);
            }
            return p1X - p0X;
        }
        catch(Exception e)
        {
            Log.d("pasi", "Exp in frameWidth-->" + e.toString());
            return 0;
        }
    }
    
    /**
     * Signed read: one byte, or a big-endian pair whose high byte keeps its sign, giving -128 to
     * 127 in short format and -32768 to 32767 in long format.
     */
    private int getIntValueFromArray(byte[] array, int pos)
    {
    	int value;
    	
    	if (isLongFormatted)
    	{
    		final int p = pos << 1;

    		value = array[p] << 8 | (array[p + 1] & 0xff);
    	}
    	else
    	{
    		value = array[pos];
    	}
    	
    	return value;
    }
    
    /**
     * Like the unsigned read, except that in short format byte 0xFF stays -1; other bytes read
     * unsigned, so 0xFE gives 254.
     */
    private int getSpriteValueFromArray(byte[] array, int pos)
    {
        int value;

		if (isLongFormatted) {
			final int p = pos << 1;

			value = 0xffff & (array[p] << 8 | (array[p + 1] & 0xff));
		} else {
			value = (array[pos] < -1 ? array[pos] & 0xff : array[pos]);
		}

        return value;

    }

	/**
	 * Unsigned read: 0 to 255 in short format, or 0 to 65535 from a big-endian pair in long
	 * format.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int pos) {
		int value;

		if (isLongFormatted) {
			final int p = pos << 1;

			value = 0xffff & (array[p] << 8 | (array[p + 1] & 0xff));
		} else {
			value = array[pos] & 0xff;
		}

		return value;
	}
    
    /**
     * Height counterpart of getFrameWidth, built from y offsets and sprite heights, without the
     * exception guard.
     */
    public int getFrameHeight(int frNumber)
    {
        int p0Y = Integer.MAX_VALUE, p1Y = Integer.MIN_VALUE;
        
        for (int i = frameBegins[frNumber]; i < frameBegins[frNumber + 1]; i += 3)
        {
            int despY = getIntValueFromArray(frames, (i + 2));
            int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
            p0Y = Math.min(p0Y, despY);
            p1Y = Math.max(p1Y, despY + h);
        }
        
        return p1Y - p0Y;
    }

    /**
     * Draws a sprite in position (x,y) with a given transformation
     * @param g the graphics context
     * @param sprite the sprite id
     * @param x the x-axis position where we want to draw
     * @param y the y-axis position where we want to draw
     * @param transform the transformation (TRANSFORM_XXX)
     */
    public void drawSprite(Canvas g, int sprite, int x, int y, byte transform)
    {
        // Both paths run under a lock on the object reached through MidLials.midLials, which
        // drawSpritePIF needs because its scratch values are static.
        if (pngMode)
        {
            synchronized (MidLials.midLials.midletLials)
            {
                drawSpritePNG(g, sprite, x, y, transform);
            }
        }

        if (!pngMode)
        {
            synchronized (MidLials.midLials.midletLials)
            {
                drawSpritePIF(g, sprite, x, y, transform);
            }
        }
    }

    /**
     * Draws a sprite in position (x,y) with a given transformation and anchor
     * @param g the graphics context
     * @param sprite the sprite id
     * @param x the x-axis position where we want to draw
     * @param y the y-axis position where we want to draw
     * @param inFlip the transformation (TRANSFORM_XXX)
     * @param a the anchor you want (so the image is drawn 100% where you want, centered maybe?)
     */
    public void drawSprite(Canvas g, int sprite, int x, int y, byte inFlip, int a)
    {
        if (pngMode)
        {
            synchronized (MidLials.midLials.midletLials)
            {
                drawSpritePNG(g, sprite, x, y, inFlip, a);
            }
        }

        if (!pngMode)
        {
            synchronized (MidLials.midLials.midletLials)
            {
                drawSpritePIF(g, sprite, x, y, inFlip, a);
            }
        }
    }

    /**
     * Sets the set used by a group
     * @param sprite the group
     * @param set the set
     */
    public void setGroupSet(int sprite, int set)
    {
        // groupSets exists only for instances built in group mode.
        groupSets[sprite] = (byte) set;
    }

    /**
     * Draws an animation
     * @param g graphics context
     * @param animId ID of the animation to draw
     * @param time time of the animation to draw
     * @param x x position where we want to draw it
     * @param y y position where we want to draw it
     * @param flip flipping for the animation
     * @param loop indicates if the animation is a loop or not
     * @return the painted frame, or -1 if the animation is over
     */
    public final int drawAnimation(Canvas g, int animId, long time, int x, int y, byte flip, boolean loop)
    {
        // frp indexes the chosen three-byte entry; its third byte is the frame's own transform,
        // XORed with flip, so flipping an already flipped frame draws it unflipped.
        int frp = getFramePos(animId, time, loop);
        byte frameTrans = (byte) (animations[(frp + 2)] ^ flip);

        drawFrame(g, animations[frp] & 0xff, x, y, frameTrans);

        // framePainted and animFinish were set by the getFramePos call above.
        return animFinish?-1:framePainted;
    }

    public void drawAnimation(Canvas g, int animId, long time, int x, int y, byte flip)
    {
        drawAnimation(g, animId, time, x, y, flip, true);
    }

    /**
     * The int time widens to long for the seven-argument version.
     */
    public void drawAnimation(Canvas g, int animId, int time, int x, int y, boolean loop)
    {
        drawAnimation(g, animId, time, x, y, TRANSFORM_NONE, loop);
    }

    public void drawAnimation(Canvas g, int animId, long time, int x, int y, boolean loop)
    {
        drawAnimation(g, animId, time, x, y, TRANSFORM_NONE, loop);
    }
    
    boolean animFinish;
    /**
     * Gets the frame ID of the current frame of an animation
     * @param animId ID of the animation
     * @param time current time of the animation to know the frame
     * @param loop indicates if the animation is a loop or not
     * @return the precise element of the animations array with the current frame to draw
     */    
    final int getFramePos(int animId, long time, boolean loop)
    {
    	animFinish = false;
    	// Time is counted in ticks of 10 units. A looping animation wraps at its length, and a
    	// non-looping one past its end is held at its length and flagged as finished.
    	long ticks = time / 10;
    	
        if (loop)
        	ticks %= animationLengths[animId];
        else if (ticks >= animationLengths[animId])
        {
            animFinish = true;
            ticks      = animationLengths[animId];
        }
           
        
        animTime = 0;
        frame    = 0;
        
        // Advances while the summed durations are below ticks. Example: with durations 5, 3, 4 and
        // time 70, ticks is 7; the sum 5 is below 7, so frame 1 is next, and the sum 8 is not
        // below 7, so frame 1 is chosen. Ticks 0 or 5 choose frame 0, and a finished animation at
        // 12 ends on frame 2.
        while(animTime < ticks)
        {
        	animTime +=	animations[animationsBegins[animId] + frame*3+1] & 0xff;
        	if(animTime < ticks)
        		frame++;
        }
        
        framePainted = frame;

        return animationsBegins[animId] + frame * 3;
    }

    private int animTime = 0;
    private int frame = 0;

    /**
     * Same test as the finishing check of a non-looping getFramePos: time / 10 at or past the
     * animation length.
     */
    public boolean animationIsOver(int animId, int time)
    {
        return (time / 10 >= animationLengths[animId])?true:false;
    }

    /**
     * Returns the frame id of entry spriteId of the animation, or -1 when spriteId is past its
     * last entry.
     */
    public final int getFrameId(int animationId, int spriteId)
    {
        int frp = (int) animationsBegins[animationId] + spriteId * 3;

        if (frp >= animationsBegins[animationId + 1])
            return -1;

        return animations[frp] & 0xff;
    }

    /**
     * Drops the registry only; bufferTmpStatic and lastPositionBufferStatic keep their values.
     */
    public static void detroyAllStatic()
    {
        staticPifs = null;
    }

    /**
     * Removes the instance from the static registry and returns null, so a caller can clear its
     * reference in the same statement.
     */
    public static PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy)
    {
        if (staticPifs != null)
            staticPifs.removeElement(pifToDestroy);

         return null;
    }

    /**
     * Reads only the palette block: a 1-byte flag (1 adds a long format byte), a sprite count,
     * then 2 skipped bytes per sprite, 4 in long format.
     */
    public static int[][] loadPalletes(byte[] array)
    {
        int index = 0;
        
        // The short-circuit && reads the second byte only when the first is 1, matching the
        // constructors, where the long-format byte exists only in that case.
        boolean longFormat = array[index++] == 1 && array[index++] == 1;

        numSpritesPalletes = toShort(array, index);
        index += 2;

        // Skips the sprite sizes: two bytes each, or four in long format.
        for (counter = 0; counter < numSpritesPalletes; counter++)
        {
            index += longFormat ? 4 : 2;
        }

        maxPalettesLoad = array[index++];

        paletteNumColorsLoad = array[index++] & 0xff;

        numBitsPaletteLoad = array[index++] & 0xff;

        numRepetitionsLoad = numBitsPaletteLoad == 0 ? 1 : (2 << (numBitsPaletteLoad - 1));

        // Unlike the instance palettes, each color is kept once, without repetitions, in one array
        // per stored palette; the result is also held in a static field that the next call
        // replaces.
        palettesAux = new int[maxPalettesLoad][];

        for (palIndex=0; palIndex < maxPalettesLoad; ++palIndex)
        {
            palettesAux[palIndex] = new int[paletteNumColorsLoad];
            for (counter = 0; counter < paletteNumColorsLoad; ++counter)
            {
                palettesAux[palIndex][counter] = toIntRGBA(array, index);
                index += 2;
            }
        }

        return palettesAux;
    }
}
