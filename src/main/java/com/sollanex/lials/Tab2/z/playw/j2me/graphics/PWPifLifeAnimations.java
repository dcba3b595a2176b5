/*
 * Loads a packed sprite format (sprite sizes, frames made of sprites at offsets, and timed
 * animations of frames with a flip flag) and draws it on an Android Canvas. The first constructor
 * rebuilds every sprite as a PNG bitmap by splicing shared header, palette and end blocks around
 * per-sprite data. The other constructors keep run-length encoded palette indices and expand a
 * sprite into an int pixel buffer the first time it is drawn with a given palette and flip,
 * recording its start in beginSprite. Instances built with staticCache share one buffer and fill
 * position through static fields and the staticPifs list, so filling or resetting one affects them
 * all. drawAnimation picks a frame from the time, drawFrame places its sprites, and drawSprite
 * picks the PNG or indexed path while holding a lock on a shared object.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.Tab2.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab2.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations
{
    /**
     * bitsCount through translateY, idSource and idTarget are scratch state for drawSpritePIF;
     * being static, every instance overwrites the same values on each draw.
     */
    private static int bitsCount = 0;
    private static int width = 0;
    private static int height = 0;
    private static int spriteBase = 0;
    private static int offset = 0;
    private static int off2 = 0;
    private static int rep;
    private static int wAux = 0;
    private static int hAux = 0;
    private static int size = 0;
    private static int cropX = 0;
    private static int cropY = 0;
    private static int translateX = 0;
    private static int translateY = 0;
    private static int idSource;
    private static int idTarget;
    /**
     * CRC-32 lookup table, built on the first getCRC32 call and then reused by all instances.
     */
    private static int[] crc_table;
    /**
     * These Load fields and palettesAux hold the results of loadPalletes, which works without an
     * instance, and keep them until the next call.
     */
    private static int paletteNumColorsLoad;
    private static int numBitsPaletteLoad;
    private static int numRepetitionsLoad;
    private static int[][] palettesAux;
    public static final byte TRANSFORM_NONE = 0;
    public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;
    /**
     * Written as 1 by getSpriteW, which uses it as the shift from a sprite number to its width
     * slot in spritesDim.
     */
    public static int desArray = 0;
    /**
     * Registry of every instance built with staticCache; they all point at the same
     * bufferTmpStatic, so the first element's buffer is the shared one.
     */
    public static Vector staticPifs;
    public static final int BUFFER_STATIC_SIZE = 32000;
    /**
     * Next free slot in the shared static buffer; each static instance copies it into
     * lastPositionBuffer before drawing and writes it back after decoding a sprite.
     */
    static int lastPositionBufferStatic;
    /**
     * Sprite count read by loadPalletes, used only to skip the size table.
     */
    private static short numSpritesPalletes;
    private static int j;
    private static int i;
    private static byte maxPalettesLoad;
    private static int pal;
    /**
     * True when this instance decodes into the buffer shared through staticPifs rather than its
     * own.
     */
    boolean staticCache;
    
    /**
     * Set by getFramePos when a non-repeating animation has run past its total length;
     * drawAnimation then returns -1.
     */
    boolean animFinish;
    
    /**
     * Capacity of the decode buffer in pixels, never below the largest single sprite area so that
     * any one sprite fits after a reset.
     */
    int bufferSize;
    /**
     * Holds decoded ARGB pixels of every cached sprite back to back; in static mode it is the same
     * array as bufferTmpStatic.
     */
    int[] bufferTmp;
    int[] bufferTmpStatic;
    /**
     * Raw two-byte colours of every palette in the file, kept only when the constructor is asked
     * to, so changePalettes can later load a different subset.
     */
    byte[] cachePalettes;
    public byte currentPalette;
    boolean isNMSF;
    /**
     * True only for instances from the first constructor, which draw prebuilt bitmaps instead of
     * decoding pixels.
     */
    boolean pngMode;
    private ByteArrayInputStream bais;
    private DataInputStream dataStream;
    /**
     * When true each value in spritesDim and frames takes two big-endian bytes; otherwise one byte
     * per value.
     */
    boolean isLongFormatted;
    public int numSprites;
    /**
     * Width and height of each sprite, in that order, two values per sprite.
     */
    byte[] spritesDim;
    /**
     * First numSprites entries are the plain bitmaps, the next numSprites the optional flipped
     * ones, which stay null when the file has none.
     */
    public Bitmap[] images;
    /**
     * frameBegins[f] and frameBegins[f + 1] bound the values of frame f in frames; each entry is
     * three values, sprite, x offset and y offset, so the bounds step by 3.
     */
    public short[] frameBegins;
    
    /**
     * Flat list of frame entries, addressed per value through the getXValueFromArray helpers so
     * both byte formats work.
     */
    byte[] frames;
    public short numAnimations;
    /**
     * Bounds of each animation in animations, in steps of 3 like frameBegins.
     */
    public short[] animationsBegins;
    /**
     * Three bytes per animation step: frame id, duration, and a transformation value that
     * drawAnimation XORs with the caller's.
     */
    public byte[] animations;
    /**
     * Sum of the step durations of each animation, in the same units as time / 10 in getFramePos.
     */
    public int[] animationLengths;
    public byte numPalettes;
    
    public int paletteNumColors;
    public int numBitsPalette;
    /**
     * Each colour is stored this many times in a row in palettes, equal to the longest run one
     * pixel byte can encode, so a run is copied straight out of the palette.
     */
    public int numRepetitions;
    /**
     * Layout is palette, then colour, then repetition: entry (p, c, r) sits at numRepetitions * (p
     * * paletteNumColors + c) + r.
     */
    int[] palettes;
    
    /**
     * Start of each decoded sprite in bufferTmp, or -1 when not decoded; slot numSprites * palette
     * + sprite for plain sprites, plus numSprites * numPalettes for flipped ones.
     */
    int[] beginSprite;
    
    /**
     * Sprite s owns pixels[pixelsStartIndex[s]] up to pixelsStartIndex[s + 1]; the extra last
     * entry holds the total size so the last sprite has an end too.
     */
    int[] pixelsStartIndex;
    /**
     * One byte per run: the low numBitsIndex bits pick a palette colour and the high bits hold the
     * run length minus one.
     */
    byte[] pixels;
    /**
     * numBitsIndex and indexMask split a pixel byte; with 3 palette bits they are 5 and 31.
     */
    byte numBitsIndex;
    int indexMask;
    /**
     * Holds the visible part of a sprite cut at the left or top edge, grown on demand and reused.
     */
    int[] auxBuffer;
    /**
     * Row scratch for flipSprite, at least one sprite row wide.
     */
    int[] buffer;
    /**
     * Buffer actually handed to drawRGB: bufferTmp normally, auxBuffer when the sprite was
     * cropped.
     */
    int[] bufferToUse;
    private ByteArrayInputStream bytes;
    private BitmapDrawable drawable;
    private static int index;
    
    /**
     * Next free slot in bufferTmp for this instance; decoding starts here.
     */
    int lastPositionBuffer;
    /**
     * Step index chosen by the last getFramePos call, returned by drawAnimation.
     */
    int framePainted;
    /**
     * Allocated only in groupMode, with one byte per sprite; setGroupSet writes into it.
     */
    byte[] groupSets;
    byte[][] groupSprites;
    private int elapsed;
    private int frame;
    
    /**
     * Builds a PNG-mode instance; the stream must follow the sprite table with the header, palette
     * and end blocks, then every sprite's image data, then flipped images, frames and animations,
     * and any read failure is only printed, leaving the fields read so far.
     */
    public PWPifLifeAnimations(final byte[] data, final int offset) {
        super();
        this.pngMode = true;
        this.staticCache = false;
        this.bufferTmp = null;
        this.bufferTmpStatic = null;
        this.cachePalettes = null;
        this.currentPalette = 0;
        this.isNMSF = false;
        try {
            this.bais = new ByteArrayInputStream(data, offset, data.length - offset);
            this.dataStream = new DataInputStream(this.bais);
            int byteCounter = 0;
            // Version 1 carries an extra byte that turns on the two-byte value format; any other
            // version keeps the one-byte format.
            final int version = this.dataStream.readByte();
            if (version == 1) {
                this.isLongFormatted = (this.dataStream.readByte() == 1);
            }
            this.numSprites = this.dataStream.readShort();
            // Two values per sprite, each one or two bytes, so four bytes per sprite in long
            // format.
            if (this.isLongFormatted) {
                this.spritesDim = new byte[this.numSprites << 2];
            }
            else {
                this.spritesDim = new byte[this.numSprites << 1];
            }
            // updateArray takes the logical value index and doubles it itself in long format, so
            // 2i and 2i + 1 are the width and height slots.
            for (int i = 0; i < this.numSprites; ++i) {
                int n = i << 1;
                this.updateArray(this.dataStream, this.spritesDim, n);
                n = (i << 1) + 1;
                this.updateArray(this.dataStream, this.spritesDim, n);
            }
            // Twice the sprite count so flipped bitmaps can go at index + numSprites.
            this.images = new Bitmap[this.numSprites << 1];
            // Each of the three shared blocks is prefixed by its length as an int.
            final byte[] tempArrayHeader = new byte[this.dataStream.readInt()];
            this.dataStream.read(tempArrayHeader);
            final byte[] tempArrayPalette = new byte[this.dataStream.readInt()];
            this.dataStream.read(tempArrayPalette);
            final byte[] tempArrayEnd = new byte[this.dataStream.readInt()];
            this.dataStream.read(tempArrayEnd);
            // The fourth int sizes the room for one sprite's own image data, so it must be at
            // least the largest per-sprite length read later by readImageDat.
            byte[] tempArrayImage = new byte[this.dataStream.readInt() + tempArrayHeader.length + tempArrayPalette.length + tempArrayEnd.length];
            // Header and palette are copied once; every readImageDat call overwrites only the
            // bytes after them.
            System.arraycopy(tempArrayHeader, 0, tempArrayImage, 0, tempArrayHeader.length);
            System.arraycopy(tempArrayPalette, 0, tempArrayImage, tempArrayHeader.length, tempArrayPalette.length);
            for (int i = 0; i < this.numSprites; ++i) {
                int n = i << 1;
                this.images[i] = this.readImageDat(this.dataStream, tempArrayImage, tempArrayHeader, tempArrayPalette, tempArrayEnd, getUnsignedIntValueFromArray(this.spritesDim, n), getUnsignedIntValueFromArray(this.spritesDim, n + 1));
            }
            // The count and each index are read as unsigned bytes, so at most 255 flipped images
            // and indexes up to 255.
            final int flippedImages = this.dataStream.readByte() & 0xFF;
            for (int i = 0; i < flippedImages; ++i) {
                final int flippedIndex = this.dataStream.readByte() & 0xFF;
                // A flipped bitmap reuses the size of its plain sprite.
                this.images[flippedIndex + this.numSprites] = this.readImageDat(this.dataStream, tempArrayImage, tempArrayHeader, tempArrayPalette, tempArrayEnd, this.getSpriteW(flippedIndex), this.getSpriteH(flippedIndex));
            }
            tempArrayImage = null;
            final short numFrames = this.dataStream.readShort();
            byteCounter += 2;
            this.frameBegins = new short[numFrames + 1];
            this.frameBegins[0] = 0;
            int i;
            for (i = 0; i < numFrames; ++i) {
                // Each stored value counts entries, so multiplying by 3 turns it into a value
                // index; 2 entries end at 6.
                this.frameBegins[i + 1] = (short)(this.dataStream.readShort() * 3);
                byteCounter += 2;
            }
            // frameBegins[i] is the last bound after the loop, that is the total number of values;
            // long format needs two bytes for each.
            if (this.isLongFormatted) {
                this.frames = new byte[this.frameBegins[i] << 1];
            }
            else {
                this.frames = new byte[this.frameBegins[i]];
            }
            this.dataStream.read(this.frames);
            // Animations use the same bound scheme as frames, but their bytes are always single
            // bytes.
            this.numAnimations = this.dataStream.readShort();
            byteCounter += 2;
            this.animationsBegins = new short[this.numAnimations + 1];
            this.animationsBegins[0] = 0;
            for (i = 0; i < this.numAnimations; ++i) {
                this.animationsBegins[i + 1] = (short)(this.dataStream.readShort() * 3);
                byteCounter += 2;
            }
            this.animations = new byte[this.animationsBegins[i]];
            this.dataStream.read(this.animations);
            byteCounter += this.animations.length;
            this.animationLengths = new int[this.animationsBegins.length - 1];
            for (i = 0; i < this.animationLengths.length; ++i) {
                this.animationLengths[i] = 0;
                // Adds the duration byte of each step as unsigned; steps 5, 3 and 4 give a length
                // of 12.
                for (int frameCount = (this.animationsBegins[i + 1] - this.animationsBegins[i]) / 3, j = 0; j < frameCount; ++j) {
                    this.animationLengths[i] += (this.animations[this.animationsBegins[i] + j * 3 + 1] & 0xFF);
                }
            }
            // PNG mode carries a single palette.
            this.numPalettes = 1;
            this.currentPalette = 0;
            System.gc();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds an indexed-pixel instance from the stream at offset; palettesToLoad picks which file
     * palettes to keep, in which order, and maxBufferSize is a lower bound on the decode buffer
     * unless staticCache is set.
     */
    public PWPifLifeAnimations(final byte[] data, final int offset, final int[] palettesToLoad, final boolean cachePallets, final int maxBufferSize, final boolean groupMode, final boolean isNMSF, final boolean staticCache) {
        super();
        this.staticCache = false;
        this.bufferTmp = null;
        this.bufferTmpStatic = null;
        this.cachePalettes = null;
        this.currentPalette = 0;
        this.isNMSF = false;
        this.isNMSF = isNMSF;
        this.staticCache = staticCache;
        try {
            this.bais = new ByteArrayInputStream(data, offset, data.length - offset);
            this.dataStream = new DataInputStream(this.bais);
            this.pngMode = false;
            // maxBufferSize3 starts at 0 and becomes the largest width times height over all
            // sprites.
            final int maxBufferSize2 = 0;
            final int version = this.dataStream.readByte();
            if (version == 1) {
                this.isLongFormatted = (this.dataStream.readByte() == 1);
            }
            this.numSprites = this.dataStream.readShort();
            if (groupMode) this.groupSets = new byte[this.numSprites];
            int i;
            if (this.isLongFormatted) {
                this.spritesDim = new byte[this.numSprites << 2];
            }
            else {
                this.spritesDim = new byte[this.numSprites << 1];
            }
            int maxBufferSize3 = maxBufferSize2;
            for (i = 0; i < this.numSprites; ++i) {
                int n = i << 1;
                this.updateArray(this.dataStream, this.spritesDim, n);
                n = (i << 1) + 1;
                this.updateArray(this.dataStream, this.spritesDim, n);
                if (this.getUnsignedIntValueFromArray(this.spritesDim, i << 1) * this.getUnsignedIntValueFromArray(this.spritesDim, (i << 1) + 1) > maxBufferSize3) {
                    maxBufferSize3 = this.getUnsignedIntValueFromArray(this.spritesDim, i << 1) * this.getUnsignedIntValueFromArray(this.spritesDim, (i << 1) + 1);
                }
            }
            // Palette header: number of palettes in the file, colours per palette, and bits of
            // each pixel byte that store the run length.
            final byte maxPalettes = this.dataStream.readByte();
            this.paletteNumColors = (this.dataStream.readByte() & 0xFF);
            this.numBitsPalette = (this.dataStream.readByte() & 0xFF);
            // 2 << (bits - 1) is 2 to the power bits, so 3 bits give 8 repetitions; 0 bits give
            // runs of exactly one pixel.
            this.numRepetitions = ((this.numBitsPalette == 0) ? 1 : (2 << this.numBitsPalette - 1));
            int[] palettesToLoad2;
            // Without a selection every palette in the file is loaded in file order.
            if (palettesToLoad == null) {
                palettesToLoad2 = new int[maxPalettes];
                for (int j = 0; j < maxPalettes; ++j) {
                    palettesToLoad2[j] = j;
                }
            }
            else {
                palettesToLoad2 = palettesToLoad;
            }
            this.numPalettes = (byte)palettesToLoad2.length;
            this.palettes = new int[this.numPalettes * this.paletteNumColors * this.numRepetitions];
            // The colour block of all palettes is read whole, two bytes per colour, even when only
            // some are loaded.
            final byte[] auxBuffer = new byte[this.paletteNumColors * maxPalettes * 2];
            this.dataStream.read(auxBuffer);
            if (palettesToLoad2 != null) {
                for (i = 0; i < palettesToLoad2.length; ++i) {
                    // k starts at the selected palette's first colour in the raw block, while i is
                    // its new position in palettes.
                    int k = palettesToLoad2[i] * this.paletteNumColors * 2;
                    for (int position = 0; position < this.paletteNumColors; ++position) {
                        // Expands the two-byte colour to a 32-bit int and writes it numRepetitions
                        // times in a row.
                        final int intColor = toIntRGBA(auxBuffer, k);
                        for (int l = 0; l < this.numRepetitions; ++l) {
                            this.palettes[this.numRepetitions * i * this.paletteNumColors + this.numRepetitions * position + l] = intColor;
                        }
                        k += 2;
                    }
                }
            }
            if (cachePallets) {
                this.cachePalettes = new byte[(this.paletteNumColors << 1) * maxPalettes];
                System.arraycopy(auxBuffer, 0, this.cachePalettes, 0, (this.paletteNumColors << 1) * maxPalettes);
            }
            // Shift binds after multiplication, so this is 2 * numPalettes * numSprites slots, the
            // plain half and the flipped half.
            this.beginSprite = new int[this.numPalettes * this.numSprites << 1];
            this.initBeginSpriteArray();
            // Total pixel byte count, followed by one int start offset per sprite.
            final int pixelsSize = this.dataStream.readInt();
            this.pixelsStartIndex = new int[this.numSprites + 1];
            for (int j = 0; j < this.numSprites; ++j) {
                this.pixelsStartIndex[j] = this.dataStream.readInt();
            }
            this.pixelsStartIndex[this.numSprites] = pixelsSize;
            this.pixels = new byte[pixelsSize];
            for (i = 0; i < pixelsSize; ++i) {
                this.pixels[i] = this.dataStream.readByte();
            }
            // With 3 palette bits the byte 167 gives index 167 & 31 = 7 and run (167 >>> 5) + 1 =
            // 6, which never exceeds numRepetitions.
            this.numBitsIndex = (byte)(8 - this.numBitsPalette);
            this.indexMask = (255 >>> this.numBitsPalette);
            // Frame bounds are read as in the PNG constructor.
            final short numFrames = this.dataStream.readShort();
            this.frameBegins = new short[numFrames + 1];
            this.frameBegins[0] = 0;
            for (i = 0; i < numFrames; ++i) {
                this.frameBegins[i + 1] = (short)(this.dataStream.readShort() * 3);
            }
            // frames.length / 6 is the entry count in long format (two bytes per value) and
            // frames.length / 3 in short format; each entry reads its three values through
            // updateArray.
            if (this.isLongFormatted) {
                this.frames = new byte[this.frameBegins[i] << 1];
                for (int j = 0; j < this.frames.length / 6; ++j) {
                    int n = j * 3;
                    this.updateArray(this.dataStream, this.frames, n);
                    n = j * 3 + 1;
                    this.updateArray(this.dataStream, this.frames, n);
                    n = j * 3 + 2;
                    this.updateArray(this.dataStream, this.frames, n);
                }
            }
            else {
                this.frames = new byte[this.frameBegins[i]];
                for (int j = 0; j < this.frames.length / 3; ++j) {
                    int n = j * 3;
                    this.updateArray(this.dataStream, this.frames, n);
                    n = j * 3 + 1;
                    this.updateArray(this.dataStream, this.frames, n);
                    n = j * 3 + 2;
                    this.updateArray(this.dataStream, this.frames, n);
                }
            }
            // Animation steps are three plain bytes each in both formats.
            this.numAnimations = this.dataStream.readShort();
            this.animationsBegins = new short[this.numAnimations + 1];
            this.animationsBegins[0] = 0;
            for (i = 0; i < this.numAnimations; ++i) {
                this.animationsBegins[i + 1] = (short)(this.dataStream.readShort() * 3);
            }
            this.animations = new byte[this.animationsBegins[i]];
            this.dataStream.read(this.animations);
            // Total duration per animation, summed from the unsigned duration bytes.
            this.animationLengths = new int[this.animationsBegins.length - 1];
            for (i = 0; i < this.animationLengths.length; ++i) {
                this.animationLengths[i] = 0;
                for (int frameCount = (this.animationsBegins[i + 1] - this.animationsBegins[i]) / 3, j = 0; j < frameCount; ++j) {
                    this.animationLengths[i] += (this.animations[this.animationsBegins[i] + j * 3 + 1] & 0xFF);
                }
            }
            // With staticCache the buffer is at least BUFFER_STATIC_SIZE; in both cases it is at
            // least the largest single sprite area so any one sprite can be decoded.
            if (staticCache) {
                this.bufferSize = Math.max(32000, maxBufferSize3);
            }
            else {
                this.bufferSize = ((maxBufferSize3 > maxBufferSize) ? maxBufferSize3 : maxBufferSize);
            }
            if (staticCache) {
                // The buffer of an already registered static instance is shared; only the first
                // one, or one with a sprite too large for it, allocates a new buffer and resets the
                // shared fill position.
                if (PWPifLifeAnimations.staticPifs != null && !PWPifLifeAnimations.staticPifs.isEmpty()) {
                    this.bufferTmpStatic = ((PWPifLifeAnimations)PWPifLifeAnimations.staticPifs.firstElement()).bufferTmpStatic;
                }
                if (this.bufferTmpStatic == null || this.bufferTmpStatic.length < this.bufferSize) {
                    this.bufferTmpStatic = new int[this.bufferSize];
                    PWPifLifeAnimations.lastPositionBufferStatic = 0;
                    if (PWPifLifeAnimations.staticPifs != null) {
                        this.resetAllStaticPifsBeginSpriteArray();
                        final Enumeration enumPifs = PWPifLifeAnimations.staticPifs.elements();
                        while (enumPifs.hasMoreElements()) {
                            final PWPifLifeAnimations staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
                            staticPif.bufferTmp = staticPif.bufferTmpStatic = this.bufferTmpStatic;
                        }
                    }
                }
                this.bufferTmp = this.bufferTmpStatic;
            }
            else {
                this.bufferTmp = new int[this.bufferSize];
            }
            // The new instance is registered only after the buffer is settled, so a resize above
            // updates only instances that were already present.
            if (staticCache) {
                if (PWPifLifeAnimations.staticPifs == null) {
                    PWPifLifeAnimations.staticPifs = new Vector();
                }
                PWPifLifeAnimations.staticPifs.addElement(this);
            }
            System.gc();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Indexed-mode instance reading from the start of data with every palette loaded and no
     * palette cache.
     */
    public PWPifLifeAnimations(final byte[] data, final int maxBufferSize, final boolean staticCache) {
        this(data, 0, null, false, maxBufferSize, false, false, staticCache);
    }
    
    /**
     * Same as above, with groupMode and isNMSF passed through.
     */
    public PWPifLifeAnimations(final byte[] data, final int maxBufferSize, final boolean groupMode, final boolean isNMSF, final boolean staticCache) {
        this(data, 0, null, false, maxBufferSize, groupMode, isNMSF, staticCache);
    }
    
    /**
     * Indexed-mode instance with palette selection and optional palette cache, without groupMode
     * or isNMSF.
     */
    public PWPifLifeAnimations(final byte[] data, final int offset, final int[] palettesToLoad, final boolean cachePallets, final int maxBufferSize, final boolean staticCache) {
        this(data, offset, palettesToLoad, cachePallets, maxBufferSize, false, false, staticCache);
    }
    
    /**
     * Returns the position of pal within palettesToLoad, or -1 when it is not listed; a listed
     * palette's position is its index in palettes.
     */
    static final int isPaletteToLoad(final int[] palettesToLoad, final int pal) {
        for (int i = 0; i < palettesToLoad.length; ++i) {
            if (palettesToLoad[i] == pal) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Marks cached sprites as undecoded and restarts filling at slot 0; in static mode this clears
     * every registered instance, since they all share the buffer being reused.
     */
    public void resetBeginSpriteArray() {
        if (this.staticCache) {
            this.resetAllStaticPifsBeginSpriteArray();
            PWPifLifeAnimations.lastPositionBufferStatic = 0;
        }
        else {
            this.initBeginSpriteArray();
            this.lastPositionBuffer = 0;
        }
    }
    
    /**
     * Sets every slot to -1 so each sprite is decoded again on its next draw.
     */
    public void initBeginSpriteArray() {
        for (int n = this.beginSprite.length, i = 0; i < n; ++i) {
            this.beginSprite[i] = -1;
        }
    }
    
    /**
     * Clears the sprite caches of all instances in staticPifs, which must not be null here.
     */
    public void resetAllStaticPifsBeginSpriteArray() {
        final Enumeration enumPifs = PWPifLifeAnimations.staticPifs.elements();
        while (enumPifs.hasMoreElements()) {
            final PWPifLifeAnimations staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
            staticPif.initBeginSpriteArray();
        }
    }
    
    /**
     * Palette numbers not below numPalettes are ignored and the current palette stays.
     */
    public void setPalette(final int palette) {
        if (palette < this.numPalettes) {
            this.currentPalette = (byte)palette;
        }
    }
    
    /**
     * Writes colors[i] into colour i of paletteID, in every repetition slot; with night each
     * colour first goes through MainCanvas.multiColor with a fixed second argument.
     */
    public final void changePaletteColors(final int[] colors, final int paletteID, final boolean night) {
        if (paletteID < this.palettes.length / (this.paletteNumColors * this.numRepetitions)) {
            for (int i = 0; i < colors.length; ++i) {
                final int color = colors[i];
                for (int j = 0; j < this.numRepetitions; ++j) {
                    if (night) {
                        this.palettes[this.paletteNumColors * this.numRepetitions * paletteID + this.numRepetitions * i + j] = MainCanvas.multiColor(color, -8032769);
                    }
                    else {
                        this.palettes[this.paletteNumColors * this.numRepetitions * paletteID + this.numRepetitions * i + j] = color;
                    }
                }
            }
            // Decoded sprites still hold the old colours, so this instance's cache is dropped and
            // they are decoded again.
            this.resetBuffer();
        }
    }
    
    /**
     * Replaces the loaded palettes with the listed ones from the raw copy, in list order, and
     * resizes the sprite cache to match.
     */
    public final void changePalettes(final int[] palettesToLoad) {
        // Palettes are rebuilt from cachePalettes, which is null unless the constructor was asked
        // to cache them.
        if (this.cachePalettes != null) {
            // Same expansion as in the constructor: every colour is repeated numRepetitions times.
            this.palettes = new int[palettesToLoad.length * this.paletteNumColors * this.numRepetitions];
            for (int i = 0; i < palettesToLoad.length; ++i) {
                int k = palettesToLoad[i] * this.paletteNumColors << 1;
                for (int position = 0; position < this.paletteNumColors; ++position) {
                    final int intColor = toIntRGBA(this.cachePalettes, k);
                    k += 2;
                    for (int j = 0; j < this.numRepetitions; ++j) {
                        this.palettes[this.numRepetitions * i * this.paletteNumColors + this.numRepetitions * position + j] = intColor;
                    }
                }
            }
            // Only the first 127 palettes fit in the byte count, and the palette is reset to 0
            // because the old number may point past the new set.
            this.numPalettes = (byte)palettesToLoad.length;
            this.beginSprite = new int[this.numPalettes * this.numSprites << 1];
            this.setPalette(0);
            this.initBeginSpriteArray();
        }
    }
    
    /**
     * Clears this instance's cache only, even in static mode where the buffer is shared.
     */
    public void resetBuffer() {
        for (int n = this.beginSprite.length, i = 0; i < n; ++i) {
            this.beginSprite[i] = -1;
        }
        this.lastPositionBuffer = 0;
    }
    
    /**
     * Reads the first of the repeated copies of the colour.
     */
    public int getPaletteColor(final int palette, final int pos) {
        return this.palettes[this.paletteNumColors * palette * this.numRepetitions + this.numRepetitions * pos];
    }
    
    /**
     * Updates every repetition of the colour; sprites already decoded keep the old colour until
     * the cache is reset.
     */
    public void changePaletteColor(final int palette, final int pos, final int color) {
        for (int i = 0; i < this.numRepetitions; ++i) {
            this.palettes[this.paletteNumColors * palette * this.numRepetitions + this.numRepetitions * pos + i] = color;
        }
    }
    
    /**
     * Mirrors a decoded sprite in bufferTmp row by row; sprite is a slot in beginSprite, not a
     * sprite number.
     */
    public void flipSprite(final int sprite, final int w, final int h) {
        if (this.buffer == null || this.buffer.length < w) {
            this.buffer = new int[w];
        }
        final int src_position = this.beginSprite[sprite];
        for (int j = 0; j < h; ++j) {
            // The row is copied out first because writing it reversed in place would overwrite
            // pixels still to be read.
            System.arraycopy(this.bufferTmp, j * w + src_position, this.buffer, 0, w);
            for (int posFila = src_position + j * w, i = 0; i < w; ++i) {
                this.bufferTmp[posFila + i] = this.buffer[w - 1 - i];
            }
        }
    }
    
    /**
     * Draws one sprite at x, y; it is decoded into the buffer on first use for the current palette
     * and flip, then cropped if it starts left of or above the origin.
     */
    public final void drawSpritePIF(final Canvas g, int sprite, int x, int y, final byte transformation) {
        if (this.staticCache) {
            this.lastPositionBuffer = PWPifLifeAnimations.lastPositionBufferStatic;
        }
        // Width, height and pixel data come from the plain sprite number, kept in spriteBase
        // because sprite is moved into the flipped half below.
        PWPifLifeAnimations.index = (PWPifLifeAnimations.bitsCount = (PWPifLifeAnimations.rep = 0));
        PWPifLifeAnimations.width = this.getSpriteW(sprite);
        PWPifLifeAnimations.height = this.getSpriteH(sprite);
        PWPifLifeAnimations.spriteBase = sprite;
        PWPifLifeAnimations.offset = 0;
        if (transformation == 1) {
            sprite += this.numSprites * this.numPalettes;
        }
        // Only transformation value 1 selects a flipped copy; other values use the plain slot.
        PWPifLifeAnimations.offset = this.beginSprite[this.numSprites * this.currentPalette + sprite];
        if (PWPifLifeAnimations.offset == -1) {
            // Not cached yet: expand the run-length encoded pixels into the shared buffer
            PWPifLifeAnimations.bitsCount = this.lastPositionBuffer;
            // If the sprite does not fit after the last one, the whole cache is dropped and
            // decoding restarts at 0; bufferSize is at least the largest sprite area, so it then
            // fits.
            if (this.bufferSize - (PWPifLifeAnimations.bitsCount + PWPifLifeAnimations.width * PWPifLifeAnimations.height) < 0) {
                this.resetBeginSpriteArray();
                PWPifLifeAnimations.bitsCount = 0;
            }
            this.beginSprite[this.numSprites * this.currentPalette + sprite] = PWPifLifeAnimations.bitsCount;
            PWPifLifeAnimations.offset = PWPifLifeAnimations.bitsCount;
            PWPifLifeAnimations.i = this.pixelsStartIndex[PWPifLifeAnimations.spriteBase];
            // Each byte expands to rep copies of its colour, copied from the repeated palette
            // entries; the runs of one sprite add up to width times height.
            while (PWPifLifeAnimations.i < this.pixelsStartIndex[PWPifLifeAnimations.spriteBase + 1]) {
                PWPifLifeAnimations.index = (this.indexMask & this.pixels[PWPifLifeAnimations.i]);
                PWPifLifeAnimations.rep = ((this.pixels[PWPifLifeAnimations.i] & 0xFF) >>> this.numBitsIndex) + 1;
                System.arraycopy(this.palettes, this.currentPalette * this.numRepetitions * this.paletteNumColors + PWPifLifeAnimations.index * this.numRepetitions, this.bufferTmp, PWPifLifeAnimations.bitsCount, PWPifLifeAnimations.rep);
                PWPifLifeAnimations.bitsCount += PWPifLifeAnimations.rep;
                ++PWPifLifeAnimations.i;
            }
            // A flipped copy is decoded plain into its own slot and then mirrored there.
            if (transformation == 1) {
                this.flipSprite(this.numSprites * this.currentPalette + sprite, PWPifLifeAnimations.width, PWPifLifeAnimations.height);
            }
            this.lastPositionBuffer = PWPifLifeAnimations.bitsCount;
            if (this.staticCache) {
                PWPifLifeAnimations.lastPositionBufferStatic = this.lastPositionBuffer;
            }
        }
        this.bufferToUse = this.bufferTmp;
        PWPifLifeAnimations.cropX = 0;
        PWPifLifeAnimations.cropY = 0;
        // For x = -3 and y = -2 on a 10 by 8 sprite: cropX 3, cropY 2, the copy starts 2 * 10 + 3
        // = 23 pixels in, and 6 rows of 7 pixels are drawn at 0, 0.
        if (x < 0 || y < 0) {
            if (x < 0) {
                PWPifLifeAnimations.cropX += -x;
                x = 0;
            }
            if (y < 0) {
                PWPifLifeAnimations.cropY += -y;
                y = 0;
            }
        }
        if (PWPifLifeAnimations.cropX != 0 || PWPifLifeAnimations.cropY != 0) {
            PWPifLifeAnimations.off2 = 0;
            PWPifLifeAnimations.off2 = this.beginSprite[this.numSprites * this.currentPalette + sprite] + PWPifLifeAnimations.cropY * PWPifLifeAnimations.width + PWPifLifeAnimations.cropX;
            PWPifLifeAnimations.wAux = PWPifLifeAnimations.width - PWPifLifeAnimations.cropX;
            PWPifLifeAnimations.hAux = PWPifLifeAnimations.height - PWPifLifeAnimations.cropY;
            // A sprite wholly left of or above the origin draws nothing.
            if (PWPifLifeAnimations.wAux <= 0 || PWPifLifeAnimations.hAux <= 0) {
                return;
            }
            PWPifLifeAnimations.size = 0;
            PWPifLifeAnimations.size = PWPifLifeAnimations.wAux * PWPifLifeAnimations.hAux;
            if (this.auxBuffer == null || this.auxBuffer.length < PWPifLifeAnimations.size) {
                this.auxBuffer = new int[PWPifLifeAnimations.size];
            }
            PWPifLifeAnimations.idSource = PWPifLifeAnimations.off2;
            PWPifLifeAnimations.idTarget = 0;
            // Copies the visible rows one by one into a packed buffer so drawing can start at
            // offset 0 with the new width.
            while (PWPifLifeAnimations.idTarget < PWPifLifeAnimations.size) {
                System.arraycopy(this.bufferTmp, PWPifLifeAnimations.idSource, this.auxBuffer, PWPifLifeAnimations.idTarget, PWPifLifeAnimations.wAux);
                PWPifLifeAnimations.idSource += PWPifLifeAnimations.width;
                PWPifLifeAnimations.idTarget += PWPifLifeAnimations.wAux;
            }
            this.bufferToUse = this.auxBuffer;
            PWPifLifeAnimations.width = PWPifLifeAnimations.wAux;
            PWPifLifeAnimations.height = PWPifLifeAnimations.hAux;
            PWPifLifeAnimations.offset = 0;
        }
        else {
            this.bufferToUse = this.bufferTmp;
        }
        PWPifLifeAnimations.translateX = 0;
        PWPifLifeAnimations.translateY = 0;
        final boolean translate = x < 0 || y < 0;
        if (translate) {
            PWPifLifeAnimations.translateX = x;
            PWPifLifeAnimations.translateY = y;
            y = 0;
            x = y;
            g.translate(PWPifLifeAnimations.translateX, PWPifLifeAnimations.translateY);
        }
        // Passes the selected buffer, start offset and width, used as both row stride and drawn
        // width, to LntView.drawRGB.
        LntView.drawRGB(g, this.bufferToUse, PWPifLifeAnimations.offset, PWPifLifeAnimations.width, x, y, PWPifLifeAnimations.width, PWPifLifeAnimations.height, true);
        if (translate) {
            g.translate(-PWPifLifeAnimations.translateX, -PWPifLifeAnimations.translateY);
        }
    }
    
    /**
     * Bit 0x1 centres on x (a 15 pixel sprite moves 7 left), otherwise 0x8 puts the right edge at
     * x; bit 0x2 centres on y, otherwise 0x20 puts the bottom edge at y; sizes come from the plain
     * sprite.
     */
    public void drawSpritePIF(final Canvas g, final int sprite, int x, int y, final byte transformation, final int anchor) {
        final int w = this.getSpriteW(sprite);
        final int h = this.getSpriteH(sprite);
        if ((anchor & 0x1) != 0x0) {
            x -= w >> 1;
        }
        else if ((anchor & 0x8) != 0x0) {
            x -= w;
        }
        if ((anchor & 0x2) != 0x0) {
            y -= h >> 1;
        }
        else if ((anchor & 0x20) != 0x0) {
            y -= h;
        }
        this.drawSpritePIF(g, sprite, x, y, transformation);
    }
    
    /**
     * Builds one bitmap: reads the sprite's length-prefixed image data after the shared header and
     * palette in tempArrayImage, appends the end block, then decodes only the filled bytes.
     */
    private Bitmap readImageDat(final DataInputStream dis, final byte[] tempArrayImage, final byte[] tempArrayHeader, final byte[] tempArrayPalette, final byte[] tempArrayEnd, final int width, final int height) throws IOException {
        int byteCounter = 0;
        byteCounter += tempArrayHeader.length;
        byteCounter += tempArrayPalette.length;
        final int imageLength = dis.readInt();
        dis.read(tempArrayImage, byteCounter, imageLength);
        byteCounter += imageLength;
        System.arraycopy(tempArrayEnd, 0, tempArrayImage, byteCounter, tempArrayEnd.length);
        // Patch width and height into the PNG header chunk and recompute its CRC
        toBytes(width, tempArrayImage, 16);
        toBytes(height, tempArrayImage, 20);
        // The CRC covers 17 bytes starting at offset 12, which include the patched size, and is
        // written just after them at 12 + 17 = 29.
        final long crc = getCRC32(tempArrayImage, 12, 17);
        toBytes((int)crc, tempArrayImage, 29);
        this.bytes = new ByteArrayInputStream(tempArrayImage, 0, byteCounter + tempArrayEnd.length);
        // BitmapDrawable decodes the PNG bytes from the stream and the Bitmap is taken from it.
        this.drawable = new BitmapDrawable(this.bytes);
        return this.drawable.getBitmap();
    }
    
    /**
     * Uses the flipped bitmap for transformation 1 when one was loaded, otherwise the plain one;
     * anchor 20 is passed on to LntView.drawImage.
     */
    public void drawSpritePNG(final Canvas g, final int sprite, final int x, final int y, final byte transformation) {
        int spriteToPaint = sprite;
        if (transformation == 1 && this.images[this.numSprites + sprite] != null) {
            spriteToPaint = this.numSprites + sprite;
        }
        LntView.drawImage(g, this.images[spriteToPaint], x, y, 20);
    }
    
    /**
     * Same anchor bits as drawSpritePIF, but sizes come from the plain bitmap.
     */
    public void drawSpritePNG(final Canvas g, final int sprite, int x, int y, final byte transformation, final int anchor) {
        if ((anchor & 0x1) != 0x0) {
            x -= this.images[sprite].getWidth() >> 1;
        }
        else if ((anchor & 0x8) != 0x0) {
            x -= this.images[sprite].getWidth();
        }
        if ((anchor & 0x2) != 0x0) {
            y -= this.images[sprite].getHeight() >> 1;
        }
        else if ((anchor & 0x20) != 0x0) {
            y -= this.images[sprite].getHeight();
        }
        this.drawSpritePNG(g, sprite, x, y, transformation);
    }
    
    /**
     * Table-driven CRC-32 over len bytes of buf from off; the register starts at all ones, is
     * inverted at the end and returned as an unsigned value in a long.
     */
    public static long getCRC32(final byte[] buf, int off, int len) {
        int c;
        if (PWPifLifeAnimations.crc_table == null) {
            PWPifLifeAnimations.crc_table = new int[256];
            for (int n = 0; n < 256; ++n) {
                c = n;
                int k = 8;
                while (--k >= 0) {
                    if ((c & 1) != 0) {
                        c = 0xEDB88320 ^ c >>> 1;
                        continue;
                    }
                    c >>>= 1;
                }
                PWPifLifeAnimations.crc_table[n] = c;
            }
        }
        final int crc = 0;
        c = ~crc;
        while (--len >= 0) {
            c = PWPifLifeAnimations.crc_table[(buf[off] ^ c) & 0xFF] ^ c >>> 8;
            ++off;
        }
        return ~c & 0xFFFFFFFFL;
    }
    
    /**
     * Reads one value into logical slot n: two bytes at 2n and 2n + 1 in long format, one byte at
     * n otherwise; returns the bytes read, or 0 after a printed read error.
     */
    final int updateArray(final DataInputStream dis, final byte[] array, int n) {
        int byteCounter = 0;
        try {
            if (this.isLongFormatted) {
                array[n << 1] = dis.readByte();
                array[(n << 1) + 1] = dis.readByte();
                byteCounter += 2;
            }
            else {
                array[n] = dis.readByte();
                ++byteCounter;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            byteCounter = 0;
        }
        return byteCounter;
    }
    
    /**
     * Reads four bytes at i as a big-endian int.
     */
    static final int toInt(final byte[] tempArrayHeader, final int i) {
        return (tempArrayHeader[i] & 0xFF) << 24 | (tempArrayHeader[i + 1] & 0xFF) << 16 | (tempArrayHeader[i + 2] & 0xFF) << 8 | (tempArrayHeader[i + 3] & 0xFF);
    }
    
    /**
     * Writes num as four big-endian bytes at pos, as PNG expects for sizes and CRCs.
     */
    static final void toBytes(final int num, final byte[] array, final int pos) {
        array[pos] = (byte)((0xFF000000 & num) >> 24);
        array[pos + 1] = (byte)((0xFF0000 & num) >> 16);
        array[pos + 2] = (byte)((0xFF00 & num) >> 8);
        array[pos + 3] = (byte)(0xFF & num);
    }
    
    /**
     * Reads two bytes at i as a big-endian short.
     */
    static final short toShort(final byte[] array, final int i) {
        return (short)(((array[i] & 0xFF) << 8) | (array[i + 1] & 0xFF));
    }
    
    /**
     * Keeps the top four bits of each 8-bit channel, so 0xFF becomes 0xF, packing alpha, red,
     * green and blue into 16 bits.
     */
    static final short intColortoShortColor(final int color) {
        final short a = (short)((color >> 24 & 0xFF) / 16);
        final short r = (short)((color >> 16 & 0xFF) / 16);
        final short g = (short)((color >> 8 & 0xFF) / 16);
        final short b = (short)((color & 0xFF) / 16);
        return (short)(a << 12 | r << 8 | g << 4 | b);
    }
    
    /**
     * Multiplies each nibble by 16, so 0xF comes back as 0xF0 rather than 0xFF.
     */
    static final int shortColorToIntColor(final short colorShort) {
        final int a = (colorShort >> 12 & 0xF) * 16;
        final int r = (colorShort >> 8 & 0xF) * 16;
        final int g = (colorShort >> 4 & 0xF) * 16;
        final int b = (colorShort & 0xF) * 16;
        return a << 24 | r << 16 | g << 8 | b;
    }
    
    /**
     * Spreads the four nibbles of two bytes over the four bytes of an int, highest first, times 17
     * so 0xF becomes 0xFF; bytes 0xF8 and 0x0A give 0xFF8800AA.
     */
    static final int toIntRGBA(final byte[] array, final int pos) {
        return (array[pos] & 0xF0) * 17 << 20 | (array[pos] & 0xF) * 17 << 16 | (array[pos + 1] & 0xF0) * 17 << 4 | (array[pos + 1] & 0xF) * 17;
    }
    
    /**
     * Fills length slots from dst_position with color; lengths 1 to 16 use the unrolled cases,
     * longer ones write 16 and recurse on the rest, so 40 is done as 16, 16 and 8.
     */
    public void arraycopy(final int color, final int[] dst, final int dst_position, final int length) {
        switch (length) {
            case 1: {
                dst[dst_position] = color;
                break;
            }
            case 2: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                break;
            }
            case 3: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                break;
            }
            case 4: {
                dst[dst_position + 1] = (dst[dst_position] = color);
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                break;
            }
            case 5: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                break;
            }
            case 6: {
                dst[dst_position + 1] = (dst[dst_position] = color);
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                break;
            }
            case 7: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                break;
            }
            case 8: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                break;
            }
            case 9: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                break;
            }
            case 10: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                break;
            }
            case 11: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                break;
            }
            case 12: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                break;
            }
            case 13: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                break;
            }
            case 14: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                break;
            }
            case 15: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                dst[dst_position + 14] = color;
                break;
            }
            case 16: {
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                dst[dst_position + 14] = color;
                dst[dst_position + 15] = color;
                break;
            }
            default: {
                this.arraycopy(color, dst, dst_position, 16);
                this.arraycopy(color, dst, dst_position + 16, length - 16);
                break;
            }
        }
    }
    
    /**
     * Width of a plain sprite from slot 2 * sprite of spritesDim, unsigned: 0 to 255 in short
     * format, up to 65535 in long format.
     */
    public final int getSpriteW(final int sprite) {
        PWPifLifeAnimations.desArray = 1;
        return this.getUnsignedIntValueFromArray(this.spritesDim, sprite << PWPifLifeAnimations.desArray);
    }
    
    /**
     * Height from slot 2 * sprite + 1, unsigned in the same way as the width.
     */
    public final int getSpriteH(final int sprite) {
        final int desArray = 1;
        return this.getUnsignedIntValueFromArray(this.spritesDim, (sprite << desArray) + 1);
    }
    
    /**
     * Horizontal extent of a frame from its leftmost offset to its furthest right edge; entries at
     * x -4 width 10 and x 3 width 5 give 8 - (-4) = 12; any exception is logged and gives 0.
     */
    public int getFrameWidth(final int frame) {
        try {
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            for (int i = this.frameBegins[frame]; i < this.frameBegins[frame + 1]; i += 3) {
                final int despX = this.getIntValueFromArray(this.frames, i + 1);
                final int w = this.getSpriteW(this.getUnsignedIntValueFromArray(this.frames, i));
                minX = Math.min(minX, despX);
                maxX = Math.max(maxX, despX + w);
            }
            return maxX - minX;
        }
        catch (Exception e) {
            Log.d("pasi", "Exp in frameWidth-->" + e.toString());
            return 0;
        }
    }
    
    /**
     * Signed value of a logical slot: one sign-extended byte (-128 to 127) or a big-endian pair
     * whose high byte carries the sign; used for frame offsets.
     */
    private int getIntValueFromArray(final byte[] array, final int idx) {
        int n = 0;
        if (this.isLongFormatted) {
            n = (array[idx << 1] << 8 | (array[(idx << 1) + 1] & 0xFF));
        }
        else {
            n = array[idx];
        }
        return n;
    }
    
    /**
     * In long format an unsigned 16-bit value; in short format bytes below -1 are read as 128 to
     * 254, while -1 and non-negative bytes keep their signed value.
     */
    private int getSpriteValueFromArray(final byte[] array, final int idx) {
        int n = 0;
        if (this.isLongFormatted) {
            n = (0xFFFF & (array[idx << 1] << 8 | (array[(idx << 1) + 1] & 0xFF)));
        }
        else if (array[idx] < -1) {
            n = (array[idx] & 0xFF);
        }
        else {
            n = array[idx];
        }
        return n;
    }
    
    /**
     * Unsigned value of a logical slot, used for sprite numbers and sizes.
     */
    private int getUnsignedIntValueFromArray(final byte[] array, final int idx) {
        int n = 0;
        if (this.isLongFormatted) {
            n = (0xFFFF & (array[idx << 1] << 8 | (array[(idx << 1) + 1] & 0xFF)));
        }
        else {
            n = (array[idx] & 0xFF);
        }
        return n;
    }
    
    /**
     * Vertical extent of a frame, computed like getFrameWidth from y offsets and heights but
     * without the exception fallback.
     */
    public int getFrameHeight(final int frame) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = this.frameBegins[frame]; i < this.frameBegins[frame + 1]; i += 3) {
            final int despY = this.getIntValueFromArray(this.frames, i + 2);
            final int h = this.getSpriteH(this.getUnsignedIntValueFromArray(this.frames, i));
            minY = Math.min(minY, despY);
            maxY = Math.max(maxY, despY + h);
        }
        return maxY - minY;
    }
    
    /**
     * Exactly one of the two paths runs, chosen by pngMode, while holding the lock on
     * MidLials.midLials.midletLials.
     */
    public void drawSprite(final Canvas g, final int sprite, final int x, final int y, final byte transformation) {
        if (this.pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                this.drawSpritePNG(g, sprite, x, y, transformation);
            }
        }
        if (!this.pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                this.drawSpritePIF(g, sprite, x, y, transformation);
            }
        }
    }
    
    public void drawSprite(final Canvas g, final int sprite, final int x, final int y, final byte transformation, final int anchor) {
        if (this.pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                this.drawSpritePNG(g, sprite, x, y, transformation, anchor);
            }
        }
        if (!this.pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                this.drawSpritePIF(g, sprite, x, y, transformation, anchor);
            }
        }
    }
    
    /**
     * Draws each sprite of the frame at its offset; with transformation 1 it mirrors around x, so
     * at x 100 an entry with offset 5 and width 20 starts at 75 and covers 75 to 95.
     */
    public final void drawFrame(final Canvas g, final int frame, final int x, final int y, final byte transformation) {
        for (int i = this.frameBegins[frame]; i < this.frameBegins[frame + 1]; i += 3) {
            final int spr = this.getUnsignedIntValueFromArray(this.frames, i);
            if (transformation == 1) {
                this.drawSprite(g, spr, x - this.getIntValueFromArray(this.frames, i + 1) - this.getSpriteW(spr), y + this.getIntValueFromArray(this.frames, i + 2), transformation);
            }
            else {
                this.drawSprite(g, spr, x + this.getIntValueFromArray(this.frames, i + 1), y + this.getIntValueFromArray(this.frames, i + 2), transformation);
            }
        }
    }
    
    /**
     * groupSets exists only when the instance was built with groupMode.
     */
    public void setGroupSet(final int group, final int set) {
        this.groupSets[group] = (byte)set;
    }
    
    /**
     * Draws the step active at time and returns its index within the animation, or -1 once a
     * non-repeating animation has ended; the step's own flag is XORed with transformation, so a
     * flipped step drawn flipped comes out plain.
     */
    public final int drawAnimation(final Canvas g, final int animation, final long time, final int x, final int y, byte transformation, final boolean repeat) {
        final int frp = this.getFramePos(animation, time, repeat);
        transformation = (byte)(this.animations[frp + 2] ^ transformation);
        this.drawFrame(g, this.animations[frp] & 0xFF, x, y, transformation);
        if (this.animFinish) {
            return -1;
        }
        return this.framePainted;
    }
    
    /**
     * Repeating form.
     */
    public void drawAnimation(final Canvas g, final int animation, final long time, final int x, final int y, final byte transformation) {
        this.drawAnimation(g, animation, time, x, y, transformation, true);
    }
    
    /**
     * Unflipped form with an int time.
     */
    public void drawAnimation(final Canvas g, final int animation, final int time, final int x, final int y, final boolean repeat) {
        this.drawAnimation(g, animation, time, x, y, (byte)0, repeat);
    }
    
    /**
     * Unflipped form with a long time.
     */
    public void drawAnimation(final Canvas g, final int animation, final long time, final int x, final int y, final boolean repeat) {
        this.drawAnimation(g, animation, time, x, y, (byte)0, repeat);
    }
    
    /**
     * Picks the step whose duration span holds time / 10 and returns its index in animations; with
     * steps 5, 3 and 4 and time 95, n is 9 % 12 = 9, the sums run 5, 8, 12, and step 2 is chosen.
     */
    final int getFramePos(final int animId, final long time, final boolean repeat) {
        this.animFinish = false;
        long n = time / 10L;
        // Repeat wraps n into one cycle; otherwise n is held at the total length, which selects
        // the last step, and animFinish is set.
        if (repeat) {
            n %= this.animationLengths[animId];
        }
        else if (n >= this.animationLengths[animId]) {
            this.animFinish = true;
            n = this.animationLengths[animId];
        }
        this.elapsed = 0;
        this.frame = 0;
        // A step covers times above the previous sum up to its own sum, so n equal to 5 in the
        // example still picks step 0, and n of 0 picks step 0 with no loop.
        while (this.elapsed < n) {
            this.elapsed += (this.animations[this.animationsBegins[animId] + this.frame * 3 + 1] & 0xFF);
            if (this.elapsed < n) {
                ++this.frame;
            }
        }
        this.framePainted = this.frame;
        return this.animationsBegins[animId] + this.frame * 3;
    }
    
    /**
     * Same threshold as the non-repeating case of getFramePos, without changing animFinish.
     */
    public boolean animationIsOver(final int anim, final int time) {
        return time / 10 >= this.animationLengths[anim];
    }
    
    /**
     * Frame id of step index of the animation, read as a signed byte, or -1 when index is past its
     * last step.
     */
    public final int getFrameId(final int animationId, final int index) {
        final int frp = this.animationsBegins[animationId] + index * 3;
        if (frp >= this.animationsBegins[animationId + 1]) {
            return -1;
        }
        return this.animations[frp];
    }
    
    /**
     * Empties the registry only; instances keep their buffers, and the next static instance
     * allocates a new one.
     */
    public static void detroyAllStatic() {
        PWPifLifeAnimations.staticPifs = null;
    }
    
    /**
     * Removes the instance from the static registry and returns null, letting a caller clear its
     * reference in the same statement.
     */
    public static PWPifLifeAnimations destroy(final PWPifLifeAnimations pifToDestroy) {
        if (PWPifLifeAnimations.staticPifs != null) {
            PWPifLifeAnimations.staticPifs.removeElement(pifToDestroy);
        }
        return null;
    }
    
    /**
     * Reads only the palettes from a file in the indexed layout and returns one array per palette
     * with each colour once; the version check short-circuits, so the format byte is consumed only
     * for version 1.
     */
    public static int[][] loadPalletes(final byte[] data) {
        int offset = 0;
        final boolean longFormat = data[offset++] == 1 && data[offset++] == 1;
        PWPifLifeAnimations.numSpritesPalletes = toShort(data, offset);
        offset += 2;
        // Skips the two size bytes per sprite; long format adds two more per sprite below.
        for (PWPifLifeAnimations.j = 0; PWPifLifeAnimations.j < PWPifLifeAnimations.numSpritesPalletes; ++PWPifLifeAnimations.j) {
            offset += 2;
        }
        if (longFormat) {
            offset += 2 * PWPifLifeAnimations.numSpritesPalletes;
        }
        PWPifLifeAnimations.maxPalettesLoad = data[offset++];
        PWPifLifeAnimations.paletteNumColorsLoad = (data[offset++] & 0xFF);
        PWPifLifeAnimations.numBitsPaletteLoad = (data[offset++] & 0xFF);
        // Same layout as the main constructor: skips the version byte (and format byte of version
        // 1), sprite count and two size values per sprite to reach the palette header.
        PWPifLifeAnimations.numRepetitionsLoad = ((PWPifLifeAnimations.numBitsPaletteLoad == 0) ? 1 : (2 << PWPifLifeAnimations.numBitsPaletteLoad - 1));
        // One array per palette, each holding paletteNumColorsLoad expanded colours in file order.
        PWPifLifeAnimations.palettesAux = new int[PWPifLifeAnimations.maxPalettesLoad][];
        for (PWPifLifeAnimations.pal = 0; PWPifLifeAnimations.pal < PWPifLifeAnimations.maxPalettesLoad; ++PWPifLifeAnimations.pal) {
            PWPifLifeAnimations.palettesAux[PWPifLifeAnimations.pal] = new int[PWPifLifeAnimations.paletteNumColorsLoad];
            for (PWPifLifeAnimations.j = 0; PWPifLifeAnimations.j < PWPifLifeAnimations.paletteNumColorsLoad; ++PWPifLifeAnimations.j) {
                PWPifLifeAnimations.palettesAux[PWPifLifeAnimations.pal][PWPifLifeAnimations.j] = toIntRGBA(data, offset);
                offset += 2;
            }
        }
        return PWPifLifeAnimations.palettesAux;
    }
    
    static {
        // Puts the static loop counters and sprite count of loadPalletes at 0 when the class
        // loads.
        PWPifLifeAnimations.numSpritesPalletes = 0;
        PWPifLifeAnimations.j = 0;
        PWPifLifeAnimations.i = 0;
        PWPifLifeAnimations.pal = 0;
    }
}
