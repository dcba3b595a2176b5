/*
 * Loads a packed sprite sheet with frames and timed animations from a byte array and draws it on
 * an Android Canvas in one of two modes. The constructor that takes only the data and a start
 * offset builds one Bitmap per sprite, plus optional mirrored copies, by placing each sprite's
 * bytes between shared header and trailer blocks. The other constructors keep run-length-encoded
 * pixels and 2-byte colors, and decode a sprite into an int cache the first time it is drawn with
 * a given palette and flip. Animations are lists of (frame, duration, transform) steps and frames
 * are lists of (sprite, dx, dy) parts, so drawAnimation, getFramePos, drawFrame and drawSprite
 * lead from an elapsed time down to single sprites. Instances built with staticCache share one
 * decode buffer, a write cursor and a registry, so when one of them runs out of space the cached
 * offsets of every registered instance are wiped.
 */
package com.sollanex.lials.bravo.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.bravo.z.playw.lils.MainCanvas;
import com.sollanex.lials.bravo.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds one loaded sheet: sprite sizes and the frame and animation tables, plus either Bitmaps or
 * palettes, RLE pixels and a decode cache. The static fields below are shared by all instances and
 * by loadPalletes.
 */
public class PWPifLifeAnimations {
    /**
     * Lower bound, in ints, on the size of the shared cache; a sprite with more pixels raises the
     * size to its pixel count.
     */
    public final static int  BUFFER_STATIC_SIZE = 32000;
    
    /**
     * Write cursor into bufferTmp while a sprite is decoded; after the loop it is the index just
     * past the sprite's last pixel.
     */
    private static int bitsCount = 0;

    public static final byte TRANSFORM_NONE = (byte) 0;
    /**
     * Selects the mirrored cache slot in drawSpritePIF and the mirrored Bitmap in drawSpritePNG.
     * drawAnimation XORs it with each step's transform byte, so 1 applied twice gives 0.
     */
    public static final byte TRANSFORM_FLIP_HORIZONTAL = (byte) 1;

    /**
     * Width of the sprite being drawn; after a crop it holds the visible width instead.
     */
    private static int width = 0;

    /**
     * CRC-32 lookup table, built by the first getCRC32 call and reused afterwards.
     */
    private static int[] crc_table;

	/**
	 * Read index into bufferTmp while a cropped sprite is copied; it advances one full sprite row
	 * per step.
	 */
	private static int idSource;

	/**
	 * Write index into auxBuffer; it advances by the visible width, so the copied rows sit back to
	 * back.
	 */
	private static int idTarget;

	/**
	 * Palette index taken from the low bits of the current pixel byte.
	 */
	private static int colorIndex;
	
	/**
	 * Run length of the current pixel byte, from 1 up to numRepetitions.
	 */
	private static int repetition;

    /**
     * Height of the sprite being drawn; after a crop it holds the visible height.
     */
    private static int height = 0;

    /**
     * Sprite id before the flip offset is added. It indexes pixelsStartIndex, which has no entries
     * for flipped slots.
     */
    private static int spriteBase = 0;

    /**
     * Index of the first pixel to draw in bufferToUse: the cache offset, or 0 when drawing from
     * auxBuffer.
     */
    private static int offset = 0;

    /**
     * Cache index of the first visible pixel of a cropped sprite.
     */
    private static int off2 = 0;

    /**
     * Visible width after cropping.
     */
    private static int wAux = 0;

    /**
     * Visible height after cropping.
     */
    private static int hAux = 0;

    /**
     * Visible pixel count, wAux * hAux.
     */
    private static int size = 0;

    /**
     * Columns cut from the left when x is negative.
     */
    private static int cropX = 0;

    /**
     * Rows cut from the top when y is negative.
     */
    private static int cropY = 0;

    /**
     * Offsets applied to the canvas before the draw and undone after it when restoreTranslation is
     * set.
     */
    private static int tx = 0;

    private static int ty = 0;

    /**
     * Shift from a sprite id to its width entry in spritesDim; getSpriteW sets it to 1 on each
     * call.
     */
    public static int desArray = 0;

    /**
     * Sprite count read by loadPalletes, used only to skip the dimension entries.
     */
    private static short numSpritesPalletes = 0;

    /**
     * Loop counter of loadPalletes, used for sprites and then for colors.
     */
    private static int loadIndex = 0;

    /**
     * Read index into pixels during a decode.
     */
    private static int pixelIndex = 0;

    private static int palIndex = 0;
    
    /**
     * Palette header values read by loadPalletes, kept in statics between its steps.
     */
    private static int numBitsPaletteLoad;
    
    private static int numRepetitionsLoad;
    
    /**
     * Colors per palette read by loadPalletes.
     */
    private static int paletteNumColorsLoad;

    /**
     * Palette count read by loadPalletes, as a signed byte.
     */
    private static byte maxPalettesLoad;

    /**
     * Result of loadPalletes; each call replaces it with a new array.
     */
    private static int[][] palettesAux = null;

    /**
     * True when this instance decodes into the shared bufferTmpStatic and is listed in staticPifs.
     */
    boolean staticCache = false;

    /**
     * Next free index in bufferTmpStatic, shared by all static-cache instances. drawSpritePIF
     * copies it into lastPositionBuffer before decoding and writes it back afterwards.
     */
    static int lastPositionBufferStatic;
    
    /**
     * Registry of static-cache instances, walked when the shared cache is reset or reallocated.
     */
    public static Vector staticPifs;

    /**
     * Next free index in bufferTmp. Entries below it hold decoded sprites whose start offsets are
     * in beginSprite.
     */
    int lastPositionBuffer;

	/**
	 * Decoded ARGB pixels, one sprite after another with rows stored back to back. For
	 * static-cache instances it is the same array as bufferTmpStatic.
	 */
	int[] bufferTmp = null;
	
	static int[] bufferTmpStatic = null;
	
	/**
	 * Raw 2-byte colors of every palette in the file, kept only when the constructor's
	 * cachePalletes flag is set; changePalettes reads them.
	 */
	byte[] cachePalettes = null;
	
    /**
     * Palette used for the next decode; it selects both the color block in palettes and the slot
     * block in beginSprite.
     */
    public byte currentPalette = 0;
    
    /**
     * Array passed to drawRGB: bufferTmp, or auxBuffer when the sprite is cropped.
     */
    int[] bufferToUse;

	/**
	 * One-row scratch for flipSprite, grown to the widest sprite flipped so far.
	 */
	int[] buffer;
	
	/**
	 * Scratch for the visible part of a cropped sprite; it grows as needed and is never shrunk.
	 */
	int[] auxBuffer;
	
	/**
	 * Step index chosen by the last getFramePos call.
	 */
	int framePainted;
    
    /**
     * Set by getFramePos when a non-repeating animation has reached or passed its total length.
     */
    boolean animFinish;
    
    /**
     * True for Bitmap instances built by the two-argument constructor; drawSprite routes on it.
     */
    boolean pngMode;
    
    /**
     * Running sum of step durations and current step index used by getFramePos.
     */
    private int elapsed = 0;
    
    private int frame = 0;

    /**
     * Stream over the input, starting at the constructor's offset.
     */
    private ByteArrayInputStream bais;

    private DataInputStream dis;

    /**
     * Builds a Bitmap-mode instance from in, starting at offset toInt. A parse error is printed
     * and the fields that would have been read after it keep their defaults.
     */
    public PWPifLifeAnimations(byte[] in,int toInt) {
        
    	pngMode = true;
    	
        try {

            bais = new ByteArrayInputStream(in, toInt, in.length - toInt);

            dis = new DataInputStream(bais);

            // Version 1 adds a byte that selects long format, where each spritesDim and frames
            // entry takes 2 bytes instead of 1; other versions keep short format.
            int version = dis.readByte();

            if (version == 1) {
                isLongFormatted = dis.readByte() == 1;
            }

            numSprites = dis.readShort();

            if (isLongFormatted) {
                // Two entries per sprite, width and height, so 10 sprites take 20 bytes in short
                // format or 40 in long format.
                spritesDim = new byte[numSprites << 2];
            } else {
                spritesDim = new byte[numSprites << 1];
            }

            int j;
            
            for (j = 0; j < numSprites; j++) {

                int elementId = j << 1;

                // The entry index is passed as is, because updateArray doubles it itself in long
                // format.
                updateArray(dis, spritesDim, elementId);
                updateArray(dis, spritesDim, elementId + 1);
            }

            // The upper half, starting at numSprites, holds the mirrored Bitmaps; entries without
            // a mirror stay null.
            images = new Bitmap[numSprites << 1];

            // Header, palette and trailer blocks are each preceded by an int length and are reused
            // for every sprite image.
            byte[] header = new byte[dis.readInt()];

            dis.read(header);

            byte[] palette = new byte[dis.readInt()];

            dis.read(palette);

            byte[] end = new byte[dis.readInt()];

            dis.read(end);

            // The int read here is added to the shared blocks, so it must be at least the data
            // length of the largest sprite, since every sprite is read into this same array.
            byte[] tempArrayImage = new byte[dis.readInt() + header.length + palette.length + end.length];

            // Header and palette are copied once; readImageDat rewrites only the sprite data, the
            // trailer and the patched fields for each sprite.
            System.arraycopy(header, 0, tempArrayImage, 0, header.length);

            System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);

            for (j = 0; j < numSprites; j++) {

                int elementId = j << 1;

                images[j] = readImageDat(dis, tempArrayImage, header, palette, end, getUnsignedIntValueFromArray(spritesDim, elementId),
                        getUnsignedIntValueFromArray(spritesDim, elementId + 1));
            }

            // Mirror block: a count byte, then for each mirror the id of its source sprite
            // followed by image data of the same size as that sprite.
            int numMirrors = dis.readByte() & 0xFF;

            for (j = 0; j < numMirrors; j++) {

                int id = dis.readByte() & 0xFF;

                images[id + numSprites] = readImageDat(dis, tempArrayImage, header, palette, end, getSpriteW(id), getSpriteH(id));
            }

            // Each Bitmap has already been decoded from this scratch, so the reference can be
            // dropped.
            tempArrayImage = null;

            // Each short read is multiplied by 3 and becomes the end index of that frame, so the
            // stored values are cumulative part counts: counts 2 and 5 give the table 0, 6, 15.
            short numFrames = dis.readShort();

            frameBegins = new short[numFrames + 1];

            frameBegins[0] = 0;

            for (j = 0; j < numFrames; j++) {
                frameBegins[j + 1] = (short) (dis.readShort() * 3);
            }

            // After the loop j equals numFrames, so frameBegins[j] is the total entry count; long
            // format needs two bytes per entry.
            if (isLongFormatted) {
                frames = new byte[frameBegins[j] << 1];
            } else {
                frames = new byte[frameBegins[j]];
            }

            // The frames are read in one block here; the byte order matches what updateArray
            // produces in the palette constructor.
            dis.read(frames);

            // Animations use the same cumulative times-3 index table, but their step triples
            // always take one byte per entry.
            numAnimations = dis.readShort();

            animationsBegins = new short[numAnimations + 1];

            animationsBegins[0] = 0;

            for (j = 0; j < numAnimations; j++) {
                animationsBegins[j + 1] = (short) (dis.readShort() * 3);
            }

            animations = new byte[animationsBegins[j]];       

            dis.read(animations);

            // Total length of each animation is the sum of the unsigned duration bytes, the middle
            // byte of each step: durations 5, 3 and 4 give 12.
            animationLengths = new int[animationsBegins.length - 1];
            for (j = 0; j < animationLengths.length; j++) {
                animationLengths[j] = 0;

                int n = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
                for (int k = 0; k < n; k++) {
                    animationLengths[j] += animations[animationsBegins[j] + (k * 3) + 1] & 0xFF;
                }
            }

            // Bitmap mode has no palette switching, so one palette is reported.
            numPalettes = 1;
            currentPalette = 0;
            
            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a palette-mode instance from in at offset toInt. palletteIdsList picks which file
     * palettes are loaded and in what order (null loads all of them), cachePalletes keeps the raw
     * colors for changePalettes, optimizeGroupMode allocates groupSets and staticCache joins the
     * shared decode buffer. Parse errors are printed, not thrown.
     */
    public PWPifLifeAnimations(byte[] in, int toInt, int[] palletteIdsList, boolean cachePalletes, int bufferDinamicSize, boolean optimizeGroupMode, boolean isNMSF, boolean staticCache) {

    	this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		
        try {

            bais = new ByteArrayInputStream(in, toInt, in.length - toInt);
            
            dis = new DataInputStream(bais);

            pngMode = false;

            int bufferFixedSize = 0;
            
            int version = dis.readByte();

            if (version == 1) {
                isLongFormatted = dis.readByte() == 1;
            }

            numSprites = dis.readShort();
            // One byte per sprite, written later by setGroupSet.
            if (optimizeGroupMode) groupSets = new byte[numSprites];

            if (isLongFormatted) {
                spritesDim = new byte[numSprites << 2];
            } else {
                spritesDim = new byte[numSprites << 1];
            }

            int j;
            
            for (j = 0; j < numSprites; j++) {

                int elementId = j << 1;

                updateArray(dis, spritesDim, elementId);
                updateArray(dis, spritesDim, elementId + 1);

                // Tracks the largest sprite area, because the cache must hold one whole sprite: a
                // 40x30 sprite needs 1200 ints.
                int dim = getUnsignedIntValueFromArray(spritesDim, elementId) * getUnsignedIntValueFromArray(spritesDim, elementId + 1);
        
	        	if (dim > bufferFixedSize) {
	        		bufferFixedSize = dim;
	        	}
            }

            int i;

            // Palette header: the palette count, the colors per palette, and the bit count that
            // splits each pixel byte into run length and index.
            byte maxPalettes = dis.readByte();

            paletteNumColors = dis.readByte() & 0xFF;

            numBitsPalette = dis.readByte() & 0xFF;

            // numRepetitions is 2 to the power numBitsPalette, the longest run a pixel byte can
            // encode: 3 bits give 8 and 0 bits give 1.
            numRepetitions = numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1);            

            if (palletteIdsList == null) {
            	palletteIdsList = new int[maxPalettes];
            	for (int k = 0; k < maxPalettes; k++) {
            		palletteIdsList[k] = k;
            	}
            }

            // Counts the loaded palettes, which can be fewer than the file holds.
            numPalettes = (byte) palletteIdsList.length;
            
            // Each loaded color is stored numRepetitions times in a row, so a run of any allowed
            // length can be copied straight from the palette with one System.arraycopy.
            palettes = new int[numPalettes * paletteNumColors * numRepetitions];

            // Raw colors of every palette in the file, 2 bytes each, read whether or not all of
            // them are kept.
            byte[] arrayAux = new byte[paletteNumColors * maxPalettes * 2];

            dis.read(arrayAux);

            if (palletteIdsList != null) {
            	for (int pal = 0; pal < palletteIdsList.length; pal++) {
            		// Byte offset of the chosen file palette in arrayAux: with 16 colors, palette
            		// 2 starts at 64.
            		int pos = palletteIdsList[pal] * paletteNumColors * 2;
                	for (int c = 0; c < paletteNumColors; c++) {
                        int color = toIntRGBA(arrayAux, pos);

            			for (int k = 0; k < numRepetitions; k++) {
            		        // One block per loaded palette, with numRepetitions copies per color
            		        // inside it: with 4 copies and 16 colors, color 3 of palette 1 fills
            		        // indexes 76 to 79.
            		        palettes[(pal * numRepetitions * paletteNumColors) + (c * numRepetitions) + k] = color;
            			}

                        pos += 2;
                    }
                }
            }

            // The raw bytes are kept only when asked for; changePalettes depends on them.
            if (cachePalletes) {
            	
            	this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
            	
            	System.arraycopy(arrayAux, 0, this.cachePalettes, 0, (paletteNumColors << 1) * maxPalettes);
            }

            // One cache offset per loaded palette and sprite, doubled so that flipped decodes get
            // their own slots in the upper half; -1 marks a slot not decoded yet.
            beginSprite = new int[(numPalettes * numSprites) << 1];

            initBeginSpriteArray();

            // Total RLE byte count. The start offset of each sprite follows, and the total is
            // stored as a closing entry, so sprite i spans pixelsStartIndex[i] up to
            // pixelsStartIndex[i + 1].
            int pixelsSize = dis.readInt();

            pixelsStartIndex = new int[numSprites + 1];

            for (i = 0; i < numSprites; i++) {
                pixelsStartIndex[i] = dis.readInt();
            }

            pixelsStartIndex[numSprites] = pixelsSize;

            pixels = new byte[pixelsSize];

            for (i = 0; i < pixelsSize; i++) {
                pixels[i] = dis.readByte();
            }

            // Split of each pixel byte: the top numBitsPalette bits hold the run length minus one
            // and the low bits hold the color index.
            numBitsIndex = (byte)(8 - numBitsPalette);
            
            indexMask = 0xFF >>> numBitsPalette;

            short numFrames = dis.readShort();

            frameBegins = new short[numFrames + 1];

            frameBegins[0] = 0;

            for (j = 0; j < numFrames; j++) {
                frameBegins[j + 1] = (short) (dis.readShort() * 3);
            }

            // In long format frames holds 2 bytes per entry, so frames.length / 6 is the triple
            // count, and each updateArray call writes its entry at twice the given index.
            if (isLongFormatted) {
                frames = new byte[frameBegins[j] << 1];

                for (i = 0; i < frames.length / 6; i++) {
                    int elementId = i * 3;

                    updateArray(dis, frames, elementId);
                    updateArray(dis, frames, elementId + 1);
                    updateArray(dis, frames, elementId + 2);
                }
            } else {
                frames = new byte[frameBegins[j]];

                for (i = 0; i < frames.length / 3; i++) {
                    int elementId = i * 3;

                    updateArray(dis, frames, elementId);
                    updateArray(dis, frames, elementId + 1);
                    updateArray(dis, frames, elementId + 2);
                }
            }

            numAnimations = dis.readShort();

            animationsBegins = new short[numAnimations + 1];

            animationsBegins[0] = 0;

            for (j = 0; j < numAnimations; j++) {
                animationsBegins[j + 1] = (short) (dis.readShort() * 3);
            }

            animations = new byte[animationsBegins[j]];

            dis.read(animations);

            animationLengths = new int[animationsBegins.length - 1];
            for (j = 0; j < animationLengths.length; j++) {
                animationLengths[j] = 0;

                int n = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
                for (int k = 0; k < n; k++) {
                    animationLengths[j] += animations[animationsBegins[j] + (k * 3) + 1] & 0xFF;
                }
            }

            // Static cache instances use at least BUFFER_STATIC_SIZE. The buffer is always at least
            // the largest single sprite, so any one sprite fits once the cache has been cleared.
            if (staticCache) {
            	bufferSize = Math.max(BUFFER_STATIC_SIZE, bufferFixedSize);
            } else {
            	// Non-static instances use the caller's size unless one sprite is larger: asking
            	// for 500 with a 1200-pixel sprite gives 1200.
            	bufferSize = bufferFixedSize > bufferDinamicSize ? bufferFixedSize : bufferDinamicSize;
            }
                        
        	if (staticCache) {

                // bufferTmpStatic is shared by all static-cache instances, like
                // lastPositionBufferStatic and staticPifs. It is allocated by the first one, and
                // again, for every instance, when a new one needs a larger buffer.
                if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {

                	bufferTmpStatic = new int[bufferSize];
                	
                	// A fresh shared array holds no decoded sprites, so the cursor restarts and
                	// the offsets of every registered instance are cleared before each is pointed
                	// at the new array.
                	lastPositionBufferStatic = 0;

                	if (staticPifs != null) {
                		resetAllStaticPifsBeginSpriteArray();
                		Enumeration enumPifs = staticPifs.elements();
                		while (enumPifs.hasMoreElements()) {
                			((PWPifLifeAnimations) enumPifs.nextElement()).bufferTmp = bufferTmpStatic;
                		}
                	}
                }
        		bufferTmp = bufferTmpStatic;
        			        		
        	} else {
            	// Non-static instances own their cache, so their resets touch no other instance.
            	bufferTmp = new int[bufferSize];
        	}
        	
        	if (staticCache) {

                if (staticPifs == null) {
                    staticPifs = new Vector();
                }

                // Registering lets later cache resets and buffer reallocations reach this
                // instance.
                staticPifs.addElement(this);
        	}

            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Palette-mode shortcut: data from offset 0, all palettes loaded, no raw palette copy, no
     * group table and isNMSF false.
     */
    public PWPifLifeAnimations(byte[] in, int bufferDinamicSize, boolean staticCache) {
        this(in, 0, null, false, bufferDinamicSize, false, false, staticCache);
    }

    /**
     * As the three-argument shortcut, but with the group table and isNMSF taken from the caller.
     */
    public PWPifLifeAnimations(byte[] in, int bufferDinamicSize, boolean optimizeGroupMode, boolean isNMSF, boolean staticCache) {
        this(in, 0, null, false, bufferDinamicSize, optimizeGroupMode, isNMSF, staticCache);
    }

    /**
     * Palette-mode constructor with a palette selection and optional raw palette copy, without the
     * group table.
     */
    public PWPifLifeAnimations(byte[] in,  int toInt, int[] palletteIdsList, boolean cachePalletes, int bufferDinamicSize, boolean staticCache) {
        this(in, toInt, palletteIdsList, cachePalletes, bufferDinamicSize, false, false, staticCache);
    }
        
    /**
     * Returns the position of palette in the list, or -1 when it is absent; for a duplicate id the
     * first position wins.
     */
    static final int isPaletteToLoad(int[] palletteIdsList, int palette) {
    	for (int i = 0; i < palletteIdsList.length; i++) {
        	if (palletteIdsList[i] == palette) {
        		return i;
        	}
    	}

    	return -1;
    }
    
    /**
     * Forgets every cached decode, so later draws fill the buffer again from index 0. For a
     * static-cache instance the offsets of all registered instances are cleared, because they
     * share the array being overwritten.
     */
    public void resetBeginSpriteArray() {

    	if (staticCache) {
        	resetAllStaticPifsBeginSpriteArray();
        	lastPositionBufferStatic = 0;
    	} else {
        	initBeginSpriteArray();
        	lastPositionBuffer = 0;
    	}
    }

    /**
     * Marks every slot as not decoded without moving any write cursor.
     */
    public void initBeginSpriteArray() {
    	int numSprites = beginSprite.length;
        for (int i = 0; i < numSprites; i++) {
        	beginSprite[i] = -1;
        }
    }

    /**
     * Requires staticPifs to be non-null, which holds once a static-cache instance has been built
     * and until detroyAllStatic is called.
     */
    public void resetAllStaticPifsBeginSpriteArray() {
    	Enumeration enumPifs = staticPifs.elements();
    	while (enumPifs.hasMoreElements()) {
    		PWPifLifeAnimations staticPif = (PWPifLifeAnimations)enumPifs.nextElement();
    		staticPif.initBeginSpriteArray();
    	}
    }
    
    /**
     * Values at or above numPalettes are ignored. Decodes are cached per palette, so switching
     * back to a palette reuses its sprites.
     */
    public void setPalette(int palette) {

        if (palette < numPalettes) {
            currentPalette = (byte) palette;
        }
    }

    /**
     * Overwrites the colors of one loaded palette from index 0, each stored numRepetitions times,
     * then clears this instance's cache so that sprites are decoded again with the new colors. In
     * night mode each color is combined with a fixed color through MainCanvas.multiColor before it
     * is stored.
     */
    public final void changePaletteColors(int[] newPaletteColors, int idPalette, boolean isNightMode) {
    	
        // palettes.length divided by the size of one palette block gives the palette capacity,
        // which can exceed numPalettes after changePalettes has kept a larger array; ids at or
        // past it are ignored.
        if (idPalette >= palettes.length / (paletteNumColors * numRepetitions)) {

    		return;
        }

    	for (int i = 0; i < newPaletteColors.length; i++) {
        	
    		int newColor = newPaletteColors[i];
    		
    		for (int j = 0; j < numRepetitions; j++) {

    			if (isNightMode) {
    		        palettes[(idPalette * numRepetitions * paletteNumColors) + (i * numRepetitions) + j] = MainCanvas.multiColor(newColor, 0xFF856DFF);
    			}
    			else {
    		        palettes[(idPalette * numRepetitions * paletteNumColors) + (i * numRepetitions) + j] = newColor;
    			}
    		}
    	}
    	
    	resetBuffer();
    }

    /**
     * Replaces the loaded palettes with the file palettes listed in idPalettes, rebuilt from
     * cachePalettes, so the instance must have been built with cachePalletes set. It then sizes
     * beginSprite for the new count, selects palette 0 and marks every slot as not decoded.
     */
    public final void changePalettes(int[] idPalettes) {
    	// The palette array is reallocated only when it is too small. The palettes themselves are
    	// always rebuilt from the cached raw data.
    	if (palettes == null || palettes.length < idPalettes.length * paletteNumColors * numRepetitions) {
    		palettes = new int[idPalettes.length * paletteNumColors * numRepetitions];
    	}
    		
        	for (int i = 0, j = 0; i < idPalettes.length; i++) {

        		// Byte offset of the file palette in cachePalettes; the multiplication binds
        		// tighter than the shift, so id 2 with 16 colors gives 64.
        		j = idPalettes[i] * paletteNumColors << 1;

            	for (int c = 0; c < paletteNumColors; c++) {

                	int color = toIntRGBA(cachePalettes, j);
                	j += 2;
                    for (int k = 0; k < numRepetitions; k++) {
    	        		palettes[(i * numRepetitions * paletteNumColors) + (c * numRepetitions) + k] = color;
                    }
            	}
        	}

            numPalettes = (byte) idPalettes.length;
            // The size of the slot table depends on numPalettes, so the table is reallocated
            // before it is filled with -1.
            beginSprite = new int[(numPalettes * numSprites) << 1];
            setPalette(0);
            initBeginSpriteArray();
    }

    /**
     * Clears every slot and rewinds this instance's cursor to 0; the shared static cursor is left
     * as it is.
     */
    public void resetBuffer() {
    	int numSprites = beginSprite.length;
        for (int i = 0; i < numSprites; i++) {
        	beginSprite[i] = -1;
        }
        
        lastPositionBuffer = 0;
    }

    /**
     * Reads the first of the numRepetitions copies, which all hold the same color; indexes are not
     * checked.
     */
    public int getPaletteColor(int idPalette, int paletteColor) {
    	return palettes[(idPalette * paletteNumColors * numRepetitions) + (paletteColor * numRepetitions)];
    }

    /**
     * Writes one color into all of its copies. Sprites already decoded keep the old color until
     * the cache is cleared, for example with resetBuffer.
     */
    public void changePaletteColor(int paletteId, int colorId, int color) {

		for (int i = 0; i < numRepetitions; i++) {
	        palettes[(paletteId * numRepetitions * paletteNumColors) + (colorId * numRepetitions) + i] =
	        		color;
		}
    }
    
    /**
     * Mirrors a decoded sprite in place, row by row; spriteId here is a beginSprite slot index,
     * not a sprite id. Each row is copied to buffer and written back reversed, so a row 1, 2, 3
     * becomes 3, 2, 1.
     */
    public void flipSprite(int spriteId, int w, int h) {
    	
    	if (buffer == null || buffer.length < w) {
        	buffer = new int[w];
    	}
    	
    	int position = beginSprite[spriteId];
    	
    	int posFila;

    	for (int j = 0; j < h; j++) {
        	System.arraycopy(bufferTmp, position + (j * w), buffer, 0, w);
        	posFila = position + (j * w);
        	for (int i = 0; i < w; i++) {
            	bufferTmp[posFila + i] = buffer[w - 1 - i];
        	}
    	}
    }

    /**
     * Draws one sprite from the decode cache, decoding it on first use for the current palette and
     * flip, then cuts off the part left of or above the canvas origin and passes the pixels to
     * LntView.drawRGB. Only negative x and y are cropped here.
     */
    public final void drawSpritePIF(Canvas g, int spriteId, int x, int y, byte transform) {
    	
    	if (staticCache) { 		
    		// Static-cache instances continue from the shared cursor, so the sprites that other
    		// instances decoded are not overwritten.
    		lastPositionBuffer = lastPositionBufferStatic;
    	}
    	
    	// These statics are scratch state shared by all instances. Drawing is serialized by the
    	// lock in drawSprite.
    	colorIndex = 0;

        repetition = 0;

        bitsCount = 0;
    	
        width = getSpriteW(spriteId);
        height = getSpriteH(spriteId);

        spriteBase = spriteId;

        offset = 0;
        
                    if (transform == TRANSFORM_FLIP_HORIZONTAL) {
                            // Flipped decodes live in the upper half of beginSprite, one
                            // numSprites * numPalettes block above the unflipped slot.
                            spriteId += numSprites * (numPalettes);
                    }

                    offset =
                            beginSprite[(numSprites * currentPalette) + spriteId];

                    // -1 means the sprite is not decoded yet for this palette and flip; any other
                    // value is its start in bufferTmp, and the decode is skipped.
                    if (offset == -1) {
                    	
                        bitsCount = lastPositionBuffer;
                        
                        // When the sprite does not fit after the cursor, the whole cache is
                        // dropped and decoding restarts at 0: with size 32000 and cursor 31500, a
                        // 30x20 sprite needs 600, 32100 is past the end, so it goes to index 0.
                        if (bufferSize - (bitsCount + (width * height)) < 0) {
                        	resetBeginSpriteArray();
                        	bitsCount = 0;
                        }
                        
                            // The slot is recorded before decoding; any reset above has already
                            // cleared it.
                            beginSprite[(numSprites * currentPalette) + spriteId] = bitsCount;

                            offset = bitsCount;

                            // each pixel byte holds a palette index and a run length
                            for (pixelIndex = pixelsStartIndex[spriteBase]; pixelIndex < pixelsStartIndex[spriteBase + 1]; pixelIndex++) {

                                // With 3 palette bits, byte 0xA3 gives index 0xA3 & 0x1F = 3 and
                                // run (0xA3 >>> 5) + 1 = 6.
                                colorIndex = indexMask & pixels[pixelIndex];

                                repetition = ((pixels[pixelIndex] & 0xff) >>> numBitsIndex) + 1;

								// The copy starts at the first copy of colorIndex in the current
								// palette block; each color is stored numRepetitions times and a
								// run never exceeds that, so the copy stays within one color.
								System.arraycopy(palettes, (currentPalette * numRepetitions * paletteNumColors) +
								        (colorIndex * numRepetitions), bufferTmp, bitsCount, repetition);

                                bitsCount += repetition;
                            }

                            // The flip runs on the decoded pixels, in the flipped slot recorded
                            // above.
                            if (transform == TRANSFORM_FLIP_HORIZONTAL) {
                                    flipSprite(numSprites * currentPalette + spriteId, width, height);
                            }
                            
                            // Moving the cursor past the sprite keeps the next decode from
                            // overwriting it.
                            lastPositionBuffer = bitsCount;
                            
                            if (staticCache) {
                            
                                lastPositionBufferStatic = lastPositionBuffer;
                            }
                    }

                    bufferToUse = bufferTmp;

            cropX = 0;

            cropY = 0;

            // Only negative coordinates are cropped; the sprite is then drawn at 0 on that axis.
            if (x < 0 || y < 0) {
                if (x < 0) {
                    cropX += -x;
                    x = 0;
                }

                if (y < 0) {
                    cropY += -y;
                    y = 0;
                }
            }

            if (cropX != 0 || cropY != 0) {
                                off2 = 0;

                // Start of the visible rectangle in the cache, skipped rows times width plus
                // skipped columns: a 10x8 sprite at x = -3 starts 3 ints in, with a visible width
                // of 7.
                off2 =
                      beginSprite[(numSprites * currentPalette) + spriteId] +
	                  (cropY * width) + cropX;

                wAux = width - cropX;

                hAux = height - cropY;

                // Nothing is visible when the crop covers the whole width or height; the sprite
                // stays cached.
                if (wAux <= 0 || hAux <= 0) {
                    return;
                } else {
                    size = 0;

                    size = wAux * hAux;
                    
                    if (auxBuffer == null || auxBuffer.length < size) {
                            auxBuffer = new int[size];
                    }
                    
                    // Copies hAux rows of wAux pixels, stepping the source by the full width: for
                    // the 10x8 example that is 8 rows of 7, 56 ints.
                    for (idSource = off2, idTarget = 0; idTarget < size; idSource += width, idTarget += wAux) {

                        System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget, wAux);
                    }

                    bufferToUse = auxBuffer;

                    width = wAux;

                    height = hAux;

                    // auxBuffer begins with the first visible pixel, and width now equals wAux for
                    // the draw below.
                    offset = 0;
                }
            } else {
                    bufferToUse = bufferTmp;
            }

		tx = 0;
		ty = 0;

		boolean restoreTranslation = (x < 0 || y < 0) ? true : false;

		if (restoreTranslation) {

			tx = x;
			ty = y;
			y = 0;
			x = y;
            g.translate(tx, ty);
        }
       
		LntView.drawRGB(g, bufferToUse, offset, width, x, y, width,
				height, true);

		if (restoreTranslation) {
			g.translate(-tx, -ty);
		}
    }

    /**
     * Moves x and y by the sprite size according to the anchor bits, then draws. Bit 1 subtracts
     * half the width and, only when bit 1 is clear, bit 8 subtracts the full width; bits 2 and
     * 0x20 do the same with the height. With width 20 and anchor 1, x = 100 becomes 90.
     */
    public void drawSpritePIF(Canvas g, int spriteId, int x, int y, byte transform,
            int anchor) {

		int width = getSpriteW(spriteId);
		int height = getSpriteH(spriteId);

        if ((anchor & 1) != 0) {
            x -= (width >> 1);
        } else if ((anchor & 8) != 0) {
            x -= width;
        }

        if ((anchor & 2) != 0) {
            y -= (height >> 1);
        } else if ((anchor & 0x20) != 0) {
            y -= height;
        }

        drawSpritePIF(g, spriteId, x, y, transform);
    }

	/**
	 * Capacity of bufferTmp in ints, fixed in the constructor; drawSpritePIF checks the cursor
	 * against it.
	 */
	int bufferSize;
	
	/**
	 * Reads one sprite image: an int length, then that many bytes placed after header and palette,
	 * followed by the trailer. Width and height are written as big-endian ints at bytes 16 and 20,
	 * and the CRC-32 of the 17 bytes from 12 is written at 29, so the stored checksum matches the
	 * patched bytes. The stream covers only this sprite's bytes, so leftovers from a longer
	 * earlier sprite are ignored.
	 */
	private Bitmap readImageDat(DataInputStream data, byte[] arrayImage, byte[] header, byte[] palette, byte[] end, int w, int h) throws IOException {

		int posData = header.length + palette.length;
		
		int length = data.readInt();
		
		data.read(arrayImage, posData, length);

        System.arraycopy(end, 0, arrayImage, posData + length, end.length);

        toBytes(w, arrayImage, 16);
        toBytes(h, arrayImage, 20);
        
        long crc = getCRC32(arrayImage, 12, 17);
        toBytes((int) crc, arrayImage, 29);
        
        bytes = new ByteArrayInputStream(arrayImage, 0, length + posData + end.length);

        bmd = new BitmapDrawable(bytes);

        return bmd.getBitmap();
	}
	
	boolean isNMSF;
	
    /**
     * A flipped draw uses the mirror Bitmap at numSprites + spriteId when one exists; otherwise
     * the normal Bitmap goes through drawRegion with the transform. Any other transform on a
     * normal sprite draws nothing.
     */
    public void drawSpritePNG(Canvas g, int spriteId, int x, int y, byte transform) {
    	
		if (transform == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + spriteId] != null) {

			spriteId = numSprites + spriteId;			
		}

		if (transform == TRANSFORM_NONE || spriteId >= numSprites) {
			LntView.drawImage(g, images[spriteId], x, y, 20);
		} else if (transform == TRANSFORM_FLIP_HORIZONTAL) {
			LntView.drawRegion(g, images[spriteId], 0, 0,
					images[spriteId].getWidth(), images[spriteId].getHeight(),
					transform, x, y, 20);
		}    	
    }

    /**
     * Uses the same anchor bits as the PIF overload, measured on the unmirrored Bitmap; a mirror
     * is built with the size of its source.
     */
    public void drawSpritePNG(Canvas g, int spriteId, int x, int y, byte transform, int anchor) {
    	
		if ((anchor & 1) != 0) {
			x -= (images[spriteId].getWidth() >> 1);
		} else if ((anchor & 8) != 0) {
			x -= images[spriteId].getWidth();
		}

		if ((anchor & 2) != 0) {
			y -= (images[spriteId].getHeight() >> 1);
		} else if ((anchor & 0x20) != 0) {
			y -= images[spriteId].getHeight();
		}

        drawSpritePNG(g, spriteId, x, y, transform);
    }

    /**
     * CRC-32 over length bytes from offset, with the reflected polynomial table, an all-ones start
     * value and a final inversion. The result sits in the low 32 bits of a long, so it is never
     * negative, and an empty range gives 0.
     */
    public static long getCRC32(byte[] bs, int offset, int length) {

	    if (crc_table == null) {

	      crc_table = new int[256];
	      for (int n = 0; n < crc_table.length; n++) {
	        int c = n;
	        for (int k = 8; --k >= 0;) {
	          if ((c & 1) != 0)
	            c = 0xedb88320 ^ (c >>> 1);
	          else
	            c = c >>> 1;
	        }
	        crc_table[n] = c;
	      }
	    }
	    int c = 0 ^ -1;
	    while (--length >= 0) {
	      c = crc_table[(c ^ bs[offset++]) & 0xff] ^ (c >>> 8);
	    }
	    return (c ^ -1) & 0xffffffffL;
	  }

    /**
     * Big-endian signed short: bytes 0x01 0x2C give 300.
     */
    static final short toShort(byte[] bytes, int initPos) {

        return (short) (((bytes[initPos] & 0xFF) << 8) | (bytes[initPos + 1] & 0xFF));
    }

    /**
     * Reads one entry into array at entry index position: one byte in short format, or two bytes
     * at byte index position * 2 in long format. Returns the number of bytes read, or 0 after
     * printing a failure.
     */
    final int updateArray(DataInputStream in, byte[] array, int position) {
    	int res = 1;

    	try {

    		if (isLongFormatted) {

    			int idx = position << 1;

    			array[idx] = in.readByte();
    			array[idx + 1] = in.readByte();

    			res = 2;

    		}
    		else {
    			array[position] = in.readByte();
    		}
    	} catch (Exception e) {
    		res = 0;
    		e.printStackTrace();
    	}

    	return res;
    }

    /**
     * Big-endian int: bytes 00 00 01 2C give 300.
     */
    static final int toInt(byte[] bytes, int initPos) {

        return ((bytes[initPos] & 0xFF) << 24)
                | ((bytes[initPos + 1] & 0xFF) << 16)
                | ((bytes[initPos + 2] & 0xFF) << 8)
                | (bytes[initPos + 3] & 0xFF);
    }

    /**
     * Writes value big-endian, as toInt reads it; the shifted top byte is sign-extended, but the
     * cast keeps only its low 8 bits.
     */
    static final void toBytes(int value, byte[] bytes, int initPos) {

        bytes[initPos] = (byte) ((0xFF000000 & value) >> 24);

        bytes[initPos + 1] = (byte) ((0x00FF0000 & value) >> 16);

        bytes[initPos + 2] = (byte) ((0x0000FF00 & value) >> 8);

        bytes[initPos + 3] = (byte) (0x000000FF & value);
    }

    /**
     * Keeps the high nibble of each ARGB channel and packs them at 4 bits each: 0xFF804020 becomes
     * 0xF842.
     */
    static final short intColortoShortColor(int intColor) {

        short a = (short) (((intColor >> 24) & 0xFF) / 0x10);

        short r = (short) (((intColor >> 16) & 0xFF) / 0x10);

        short g = (short) (((intColor >> 8) & 0xFF) / 0x10);

        short b = (short) ((intColor & 0xFF) / 0x10);

        return (short) ((a << 12) | (r << 8) | (g << 4) | b);
    }

    /**
     * Scales each nibble by 16, so 0xF842 gives 0xF0804020; the low nibble of every channel comes
     * back as zero.
     */
    static final int shortColorToIntColor(short shortColor) {

        int a = (((shortColor >> 12) & 0xF) * 0x10);

        int r = (((shortColor >> 8) & 0xF) * 0x10);

        int g = (((shortColor >> 4) & 0xF) * 0x10);

        int b = (((shortColor) & 0xF) * 0x10);

        return ((a << 24) | (r << 16) | (g << 8) | b);
    }

    /**
     * Expands a 2-byte color with 4 bits per channel, in ARGB order, by repeating each nibble:
     * 0xF8 0x40 gives 0xFF884400, so 0xF becomes a full 0xFF.
     */
    static final int toIntRGBA(byte[] bytes, int enteroInicial) {

        return ((((bytes[enteroInicial] & 0xF0) * 0x11) << 20)
                | (((bytes[enteroInicial] & 0x0F) * 0x11) << 16)
                | (((bytes[enteroInicial + 1] & 0xF0) * 0x11) << 4) | ((bytes[enteroInicial + 1] & 0x0F) * 0x11));
    }

	/**
	 * Set for version 1 data whose format byte is 1; it doubles the byte index of every spritesDim
	 * and frames entry.
	 */
	boolean isLongFormatted;

	private ByteArrayInputStream bytes;

	/**
	 * Count of distinct sprites; ids at or above it refer to mirrored Bitmaps or flipped cache
	 * slots.
	 */
	public int numSprites;

	/**
	 * Width and height per sprite as two entries, read through getUnsignedIntValueFromArray.
	 */
	byte[] spritesDim;

	private BitmapDrawable bmd;
	
	/**
	 * Bitmaps in Bitmap mode, mirrors in the upper half.
	 */
	public Bitmap[] images;

	/**
	 * Start in bufferTmp of each palette and flip slot, or -1 when that slot is not decoded.
	 */
	int[] beginSprite;

	int[] pixelsStartIndex;

	/**
	 * RLE bytes of all sprites back to back.
	 */
	byte[] pixels;

	/**
	 * Shift that brings the run bits of a pixel byte down.
	 */
	byte numBitsIndex;
	
	/**
	 * Mask that keeps the index bits of a pixel byte.
	 */
	int indexMask;

	/**
	 * Fills len entries of DES from pos with color. Lengths 1 to 16 are written directly; longer
	 * ones fill 16 entries and recurse on the rest, so 40 becomes 16 + 16 + 8.
	 */
	public void arraycopy(int color, int[] DES, int pos, int len) {
		switch (len) {
		case 1:
			DES[pos] = color;
			break;
		case 2:
			DES[pos] = color;
			DES[pos + 1] = color;
			break;
		case 3:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			break;
		case 4:
			DES[pos + 1] = color;
			DES[pos] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			break;
		case 5:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			break;
		case 6:
			DES[pos + 1] = color;
			DES[pos] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			break;
		case 7:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			break;
		case 8:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			break;
		case 9:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			break;
		case 10:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			break;
		case 11:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			break;
		case 12:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			DES[pos + 11] = color;
			break;
		case 13:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			DES[pos + 11] = color;
			DES[pos + 12] = color;
			break;
		case 14:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			DES[pos + 11] = color;
			DES[pos + 12] = color;
			DES[pos + 13] = color;
			break;
		case 15:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			DES[pos + 11] = color;
			DES[pos + 12] = color;
			DES[pos + 13] = color;
			DES[pos + 14] = color;
			break;
		case 16:
			DES[pos] = color;
			DES[pos + 1] = color;
			DES[pos + 2] = color;
			DES[pos + 3] = color;
			DES[pos + 4] = color;
			DES[pos + 5] = color;
			DES[pos + 6] = color;
			DES[pos + 7] = color;
			DES[pos + 8] = color;
			DES[pos + 9] = color;
			DES[pos + 10] = color;
			DES[pos + 11] = color;
			DES[pos + 12] = color;
			DES[pos + 13] = color;
			DES[pos + 14] = color;
			DES[pos + 15] = color;
			break;
		default:
			arraycopy(color, DES, pos, 16);
			arraycopy(color, DES, pos + 16, len - 16);
			break;
		}
	}

	/**
	 * Width is entry 2 * id of spritesDim and height is the entry after it: sprite 3 reads bytes 6
	 * and 7 with 1-byte entries, or bytes 12 to 15 with 2-byte entries.
	 */
	public final int getSpriteW(int idSprite) {

			desArray = 1;
	    	return getUnsignedIntValueFromArray(spritesDim, idSprite << desArray);
	}

	public final int getSpriteH(int idSprite) {

			int desArray = 1;
	    	return getUnsignedIntValueFromArray(spritesDim, (idSprite << desArray) + 1);
	}

	/**
	 * Horizontal extent of a frame, from the smallest part x offset to the largest offset plus
	 * that part's sprite width: parts at -5 (width 10) and 3 (width 4) give 7 - (-5) = 12. A frame
	 * with no parts gives Integer.MIN_VALUE - Integer.MAX_VALUE, which wraps to 1. Exceptions,
	 * such as a frame id out of range, are logged and give 0.
	 */
	public int getFrameWidth(int idFrame) {

    	try {

			int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, despX, w;
			for (int i = frameBegins[idFrame]; i < frameBegins[idFrame + 1]; i += 3) {
				despX = getIntValueFromArray(frames, i + 1);

				w = getSpriteW(getUnsignedIntValueFromArray(frames, i));
				minX = Math.min(minX, despX);
				maxX = Math.max(maxX, despX + w);
			}
			return maxX - minX;
    	} catch (Exception e) {
    		Log.d("PifLog", "Exp in frameWidth-->" + e.toString());
    	}
    	
    	return 0;
    }
	
	/**
	 * Signed read of an entry: one sign-extended byte, or in long format a signed 16-bit value, so
	 * bytes 0xFF 0xFE give -2.
	 */
	private int getIntValueFromArray(byte[] frames, int i) {
		
		int value;
		
		if (isLongFormatted) {

			i = i << 1;

			value = (frames[i] << 8) | (frames[i + 1] & 0xFF);
		}
		else {
			value = frames[i]; 
		}
        
		return value;
	}
	
	/**
	 * Unsigned read of an entry, except that in short format the byte 0xFF stays -1: 0xFE gives
	 * 254 while 0xFF gives -1.
	 */
	private int getSpriteValueFromArray(byte[] frames, int i) {
		
		int value;
		
		if (isLongFormatted) {

			i = i << 1;

			value = (frames[i] << 8) | (frames[i + 1] & 0xFF);
            value = value & 0xFFFF;
		}
		else {
			value = frames[i] < -1 ? (frames[i] & 0xFF) : frames[i]; 
		}
        
		return value;
	}
	
	/**
	 * Unsigned read: 0 to 255 in short format, 0 to 65535 in long format.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int offset) {
		
		if (isLongFormatted) {

			offset = offset << 1;

            return 0xFFFF & ((array[offset] << 8) | (array[offset + 1] & 0xFF));
		}
		else {
			return array[offset] & 0xFF;
		}
	}
	
	/**
	 * Vertical counterpart of getFrameWidth, with no exception guard, so a bad frame id throws
	 * from here; an empty frame also gives 1.
	 */
	public int getFrameHeight(int idFrame) {

		int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE, despY, h;
		for (int i = frameBegins[idFrame]; i < frameBegins[idFrame + 1]; i += 3) {

			despY = getIntValueFromArray(frames, i + 2);
			
			h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
			minY = Math.min(minY, despY);
			maxY = Math.max(maxY, despY + h);
		}
		return maxY - minY;
	}

	/**
	 * One byte per sprite, allocated only in optimizeGroupMode.
	 */
	byte[] groupSets;

	byte[][] groupSprites;
	/**
	 * For each frame, the entry index of its first part, plus a closing total, so frame f spans
	 * frameBegins[f] to frameBegins[f + 1].
	 */
	public short[] frameBegins;
	/**
	 * Three entries per part: sprite id, x offset, y offset; the offsets are signed.
	 */
	byte[] frames;
	public short numAnimations;
	/**
	 * Byte index of each animation's first step, plus a closing total.
	 */
	public short[] animationsBegins;
	/**
	 * Three bytes per step: frame id, duration, transform.
	 */
	public byte[] animations;
	/**
	 * Sum of step durations per animation, in the units used by getFramePos.
	 */
	public int[] animationLengths;
	public byte numPalettes;
	public int paletteNumColors;
	public int numBitsPalette;
	public int numRepetitions;
	/**
	 * Expanded colors, numRepetitions copies each, one block per loaded palette.
	 */
	int[] palettes;

	/**
	 * Routes to the Bitmap path or the palette path according to pngMode; only one of the two
	 * blocks runs.
	 */
	public void drawSprite(Canvas g, int spriteId, int tx, int ty, byte transform) {

    	if (pngMode) {
        	
            // The PNG and PIF paths share static scratch fields, so drawing holds this lock. The
            // overload with an anchor takes it too.
            synchronized (MidLials.midLials.midletLials) {
            	drawSpritePNG(g, spriteId, tx, ty, transform);        	
            }        	
    	}
    	
    	if (!pngMode) {
        	
            synchronized (MidLials.midLials.midletLials) {
            	drawSpritePIF(g, spriteId, tx, ty, transform);        	
            }        	
    	}
		}

	public void drawSprite(Canvas g, int spriteId, int tx, int ty, byte transform, int anchor) {

    	if (pngMode) {
            synchronized (MidLials.midLials.midletLials) {
            	drawSpritePNG(g, spriteId, tx, ty, transform, anchor);        	
            }
    	}
    	
    	if (!pngMode) {
            synchronized (MidLials.midLials.midletLials) {
            	drawSpritePIF(g, spriteId, tx, ty, transform, anchor);        	
            }
    	}
	}

	/**
	 * Draws each part of a frame at its offset from (tx, ty). When flipped, a part's x offset is
	 * mirrored about tx and its sprite is drawn flipped: offset 4 and width 10 at tx = 100 draw at
	 * 86 instead of 104, covering 86 to 95, the mirror of 104 to 113. Y offsets are unchanged.
	 */
	public final void drawFrame(Canvas g, int frameId, int tx, int ty, byte transform) {

		int i;
		int spr;

		for (i = frameBegins[frameId]; i < frameBegins[frameId + 1]; i += 3) {
			
			spr = getUnsignedIntValueFromArray(frames, i);
			if (transform == TRANSFORM_FLIP_HORIZONTAL) {
				drawSprite(g, spr, tx - getIntValueFromArray(frames, i + 1)
						- getSpriteW(spr),
						ty + getIntValueFromArray(frames, i + 2), transform);
			} else {
				drawSprite(g, spr, tx + getIntValueFromArray(frames, i + 1),
						ty + getIntValueFromArray(frames, i + 2), transform);
			}
	}
	}

	/**
	 * groupSets exists only when the instance was built with optimizeGroupMode; otherwise this
	 * throws NullPointerException.
	 */
	public void setGroupSet(int group, int set) {

		groupSets[group] = (byte) set;
	}

	/**
	 * Draws the step active at timeElapsed and returns its index, or -1 once a non-repeating
	 * animation has ended; in that case the last step is still drawn. The step's frame id is read
	 * unsigned.
	 */
	public final int drawAnimation(Canvas g, int animationId, long timeElapsed, int x, int y, byte transform,
                                    boolean repeat) {
		int frp = getFramePos(animationId, timeElapsed, repeat);
		// A step marked flipped inside a flipped call gives 1 ^ 1 = 0 and draws unflipped, because
		// the two mirrors cancel.
		byte frameTrans = (byte) (animations[frp + 2] ^ transform);
		drawFrame(g, animations[frp] & 0xFF, x, y, frameTrans);
		return animFinish ? -1 : framePainted;
	}

	public void drawAnimation(Canvas g, int animationId, long timeElapsed, int x, int y, byte transform) {
		drawAnimation(g, animationId, timeElapsed, x, y, transform, true);
	}

	/**
	 * timeElapsed is widened to long, so this behaves like the long overload.
	 */
	public void drawAnimation(Canvas g, int animationId, int timeElapsed, int x, int y, boolean repeatLast) {
		drawAnimation(g, animationId, timeElapsed, x, y, TRANSFORM_NONE, repeatLast);
	}

	public void drawAnimation(Canvas g, int animationId, long timeElapsed, int x, int y, boolean repeatLast) {
		drawAnimation(g, animationId, timeElapsed, x, y, TRANSFORM_NONE, repeatLast);
	}

	/**
	 * Maps a time to the byte position of the active step in animations and stores the step index
	 * in framePainted.
	 */
	final int getFramePos(int animationId, long timeElapsed, boolean repeatLast) {

		animFinish = false;

        // Time is divided by 10 to match the units of the duration bytes.
        long l = timeElapsed / 10;
        // A repeating animation wraps with modulo, so one whose durations sum to 0 throws
        // ArithmeticException; a non-repeating one is clamped to its end and flags animFinish.
        if(repeatLast)
            l %= animationLengths[animationId];
        else if(l >= animationLengths[animationId])
            {
                animFinish = true;
                l = animationLengths[animationId];
            }
        elapsed = 0;
        frame = 0;
        // With durations 5, 3, 4 and l = 7, the sum reaches 5 (below 7, so step 1) and then 8,
        // where the loop stops on step 1. A step includes its end time: l = 5 still gives step 0,
        // and l = 0 gives step 0.
        while(elapsed < l)
            if((elapsed += animations[animationsBegins[animationId] + (frame * 3) + 1] & 0xFF) < l)
                frame++;
        framePainted = frame;
        return animationsBegins[animationId] + (frame * 3);

	}

	/**
	 * Uses the same division by 10 as getFramePos, so it is true exactly when a non-repeating
	 * drawAnimation at the same time returns -1.
	 */
	public boolean animationIsOver(int animationId, int timeElapsed) {

		return (timeElapsed / 10) >= animationLengths[animationId];
	}

	/**
	 * Returns the frame id of step animPosition, or -1 when the position is past the last step.
	 */
	public final int getFrameId(int animationId, int animPosition) {
		int frp = animationsBegins[animationId] + animPosition * 3;
		return frp >= animationsBegins[animationId + 1] ? -1 : (int) animations[frp];
	}
	
	/**
	 * Drops only the registry; bufferTmpStatic and its cursor are kept, and the next static
	 * instance starts a new registry.
	 */
	public static void detroyAllStatic() {
		
		staticPifs = null;
	}

	/**
	 * An instance removed from the registry is no longer reached when the shared cache is reset or
	 * reallocated.
	 */
	public static PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy) {

		// staticPifs is null before any static instance and after detroyAllStatic. It always
		// returns null, so callers can clear their own reference in the same statement.
		if (staticPifs != null) {
			staticPifs.removeElement(pifToDestroy);
		}
		
		return null;
	}

	/**
	 * This parses only the palette block of a PIF file without building an instance. Sprite
	 * dimensions take 2 bytes per sprite, or 4 in long format.
	 */
	public static int[][] loadPalletes(byte[] data) {

		// skip the version byte, and the format byte that version 1 adds
		int pos = 1;
		// When the version is not 1 the right-hand test is not evaluated, so pos stays 1 and no
		// format byte is skipped; for version 1, pos++ skips the format byte whatever its value.
		boolean longFormat = data[0] == 1 && data[pos++] == 1;

		numSpritesPalletes = toShort(data, pos);

		pos += 2;

		// skip the sprite dimensions
		for (loadIndex = 0; loadIndex < numSpritesPalletes; loadIndex++) {
			pos += longFormat ? 4 : 2;
		}

		// Same palette header as the constructor reads.
		maxPalettesLoad = data[pos++];

		paletteNumColorsLoad = data[pos++] & 0xFF;

		numBitsPaletteLoad = data[pos++] & 0xFF;

		numRepetitionsLoad = numBitsPaletteLoad == 0 ? 1 : 2 << (numBitsPaletteLoad - 1);

		// Colors here are stored once each, indexed [palette][color], not repeated as in palettes.
		palettesAux = new int[maxPalettesLoad][];

		for (palIndex = 0; palIndex < maxPalettesLoad; palIndex++) {

			palettesAux[palIndex] = new int[paletteNumColorsLoad];

			for (loadIndex = 0; loadIndex < paletteNumColorsLoad; loadIndex++) {
				palettesAux[palIndex][loadIndex] = toIntRGBA(data, pos);
				pos += 2;
			}
		}

		return palettesAux;
	}
}
