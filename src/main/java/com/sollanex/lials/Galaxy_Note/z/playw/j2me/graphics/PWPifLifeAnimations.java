/*
 * Loads a packed sprite-animation resource from a byte array and draws its sprites, frames and
 * timed animations on an Android Canvas. The four-argument-less constructor (byte array and start
 * offset) rebuilds each sprite as a standalone PNG byte stream and decodes it to a Bitmap. Every
 * other constructor keeps palette-indexed, run-length pixel data and decodes a sprite only when it
 * is first drawn, into an int cache keyed by palette and flip. Frames are lists of (sprite, dx,
 * dy) parts and animations are lists of (frame, duration, transform) entries: drawAnimation picks
 * an entry from the elapsed time, drawFrame places each part, and drawSprite sends it to the PNG
 * or palette path while holding a lock on one shared object. Instances built with staticCache
 * share one cache buffer and one fill position, and the static scratch fields used while drawing
 * are shared by every instance.
 */
package com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.Galaxy_Note.z.playw.lils.MainCanvas;
import com.sollanex.lials.Galaxy_Note.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {
    private ByteArrayInputStream bais;
    private DataInputStream dis;

    /**
     * Sprite count from the file header; it sizes spritesDim, images, pixelsStartIndex and
     * beginSprite, and is the offset to the mirrored half of images.
     */
    public int numSprites;
    private BitmapDrawable bmd;
    private ByteArrayInputStream bytes;
    private static int[] crc_table;
    /**
     * PNG mode only: entries 0..numSprites-1 hold the sprites, and entry numSprites+id holds a
     * pre-mirrored copy of sprite id, or null when the file gives none.
     */
    public Bitmap[] images;
    /**
     * True only for the PNG constructor; drawSprite checks it to choose between drawSpritePNG and
     * drawSpritePIF.
     */
    boolean pngMode;
    int bufferSize;
    /**
     * Start index in the pixel buffer passed to the draw call: the sprite's cache offset, or 0
     * once a clipped copy in auxBuffer is used.
     */
    private static int offset = 0;
    /**
     * Holds the visible part of a sprite clipped at the left or top edge; it is only reallocated
     * when a larger area is needed.
     */
    int auxBuffer[];
    /**
     * One-row scratch for flipSprite, grown to the widest sprite flipped so far.
     */
    int[] buffer;
    /**
     * Cache of decoded ARGB pixels; sprites are appended one after another, each stored as
     * width*height ints with rows packed together.
     */
    int bufferTmp[] = null;
    static int bufferTmpStatic[] = null;
    /**
     * Raw two-byte colours of every palette in the file, kept only when the constructor's
     * cachePalettes flag is set; changePalettes reads from it.
     */
    byte cachePalettes[] = null;
    public static final byte TRANSFORM_NONE = 0;
    public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;

    /**
     * Next free index in bufferTmp; in static mode it is loaded from and written back to
     * lastPositionBufferStatic on each decode.
     */
    int lastPositionBuffer;
    static int lastPositionBufferStatic;
    /**
     * Write cursor into bufferTmp while drawSpritePIF decodes runs.
     */
    private static int bitsCount = 0;

    /**
     * Every instance built with staticCache; when the shared buffer fills or is reallocated, the
     * cache entries of all of them are cleared, because their offsets point into the same array.
     */
    public static Vector staticPifs;

    /**
     * Through translateY, these are scratch values for drawSpritePIF; being static, they are
     * shared by all instances, which is why drawSprite takes a lock around each call.
     */
    private static int width = 0;

    private static int height = 0;

    private static int spriteBase = 0;

    private static int off2 = 0;

    private static int wAux = 0;

    private static int hAux = 0;

    private static int size = 0;

    private static int clipColumns = 0;

    private static int clipRows = 0;

    private static int translateX = 0;

    private static int translateY = 0;

    int[] bufferToUse;
    /**
     * Palette used for decoding; it is an index into the loaded palettes, not into the palettes
     * stored in the file.
     */
    public byte currentPalette = 0;
    /**
     * Colours laid out as [palette][colour][repetition]: each colour is stored numRepetitions
     * times so a run of up to numRepetitions pixels is written with one System.arraycopy.
     */
    int[] palettes;

    /**
     * Cache offset of each decoded sprite in bufferTmp, or -1 when not decoded. Slot
     * palette*numSprites+sprite is for the unflipped sprite; the second half, shifted by
     * numSprites*numPalettes, is for flipped ones.
     */
    int[] beginSprite;

    /**
     * Start of each sprite's data in pixels; an extra last entry holds the total, so sprite s
     * spans [start[s], start[s+1]).
     */
    int[] pixelsStartIndex;
    /**
     * Run-length data: in each byte the top numBitsPalette bits hold the run length minus one and
     * the remaining low bits the colour index.
     */
    byte[] pixels;
    /**
     * frameBegins[f] to frameBegins[f+1] is frame f's range of logical entries in frames, three
     * per part: sprite id, dx, dy.
     */
    public short[] frameBegins;
    byte[] frames;
    /**
     * Same scheme for animations: each entry is three bytes holding frame id, duration and
     * transform, with duration at offset 1.
     */
    public short[] animationsBegins;
    public byte[] animations;

    /**
     * Width at logical index sprite*2 and height at sprite*2+1; each value is one byte, or two
     * big-endian bytes when isLongFormatted.
     */
    byte[] spritesDim;
    /**
     * Sum of the duration bytes of each animation, in the units getFramePos compares against (time
     * divided by 10).
     */
    public int animationLengths[];
    public byte numPalettes;
    public int paletteNumColors;
    /**
     * Bits per pixel byte given to the run length; numRepetitions is 2 to that power, so with 3
     * bits each colour is repeated 8 times.
     */
    public int numBitsPalette;
    public int numRepetitions;
    public static final int BUFFER_STATIC_SIZE = 32000;
    public short numAnimations;
    /**
     * Shift that isolates the run-length bits, 8 - numBitsPalette, and indexMask keeps the low
     * colour-index bits; with 3 bits, the mask is 0x1F.
     */
    byte numBitsIndex;
    int indexMask;
    boolean staticCache = false;

    /**
     * Allocated only when the constructor's groupMode is true; setGroupSet writes into it.
     */
    byte[] groupSets;
    byte[][] groupSprites;
    private int frame = 0;
    /**
     * Set by getFramePos when a non-looping animation has reached or passed its total length.
     */
    boolean animFinish;

    /**
     * Working state for the static loadPalletes method, shared by every caller.
     */
    private static byte maxPalettesLoad;
    private static short numSpritesPalletes = 0;
    private static int loopIndex, pixelIndex;
    public static int desArray = 0;
    private static int paletteNumColorsLoad, numBitsPaletteLoad,
            numRepetitionsLoad;
    private static int palettesAux[][];
    private static int palette;
    boolean isNMSF = false;
    /**
     * Chosen by a second header byte that is read only when the version byte is 1; in long format
     * every sprite dimension and every frame entry takes two bytes instead of one.
     */
    boolean isLongFormatted;

    /**
     * Builds a PNG-mode object: each sprite is stored as image data that is wrapped in shared
     * header, palette and end chunks and decoded to a Bitmap. Any exception is printed and
     * swallowed, leaving later fields unset.
     */
    public PWPifLifeAnimations(byte[] buff, int start) {
        int readCount = 0;
        pngMode = true;
        try {
            bais = new ByteArrayInputStream(buff, start, buff.length - start);
            dis = new DataInputStream(bais);
            byte version = (byte) dis.readByte();
            if (version == 1) {
                isLongFormatted = (byte) dis.readByte() == 1;
            }
            this.numSprites = (short) dis.readShort();

            if (isLongFormatted) {
                spritesDim = new byte[(numSprites << 2)];
            } else {
                spritesDim = new byte[(numSprites << 1)];
            }
            // updateArray takes logical indices, so in long format it writes bytes sprite*4 to
            // sprite*4+3.
            for (int i = 0; i < numSprites; i++) {
                int elementId = i << 1;
                updateArray(dis, spritesDim, elementId);
                updateArray(dis, spritesDim, elementId + 1);
            }
            // Twice the sprite count so mirrored copies can sit at id + numSprites.
            images = new Bitmap[numSprites << 1];

            // header, palette and end chunks are shared by every sprite image
            byte[] datStartChunck = new byte[dis.readInt()];
            dis.read(datStartChunck);
            byte[] pallete = new byte[dis.readInt()];
            dis.read(pallete);
            byte[] datFinishChunck = new byte[dis.readInt()];
            dis.read(datFinishChunck);
            // The int read here reserves room for one image's data; the same array is reused for
            // every sprite, so each image's data must fit in it.
            byte[] tempArrayImage = new byte[dis.readInt() + datStartChunck.length + pallete.length + datFinishChunck.length];
            System.arraycopy(datStartChunck, 0, tempArrayImage, 0, datStartChunck.length);
            System.arraycopy(pallete, 0, tempArrayImage, datStartChunck.length, pallete.length);
            // Only the data area and the end chunk change per sprite; the start and palette chunks
            // copied above stay in place.
            for (int i = 0; i < numSprites; i++) {
                int elementId = i << 1;
                images[i] = readImageDat(dis, tempArrayImage, datStartChunck, pallete, datFinishChunck,
                        getUnsignedIntValueFromArray(spritesDim, elementId),
                        getUnsignedIntValueFromArray(spritesDim, elementId + 1));
            }
            // Count and ids are read as unsigned bytes, so at most 255 mirrors and ids up to 255
            // can be given.
            int numMirrors = dis.readByte() & 0x000000FF;
            for (int i = 0; i < numMirrors; i++) {
                int id = dis.readByte() & 0x000000FF;
                images[id + numSprites] = readImageDat(dis, tempArrayImage, datStartChunck, pallete, datFinishChunck,
                        getSpriteW(id), getSpriteH(id));
            }
            tempArrayImage = null;

            short numFrames = (short) dis.readShort();
            readCount += 2;
            frameBegins = new short[numFrames + 1];
            frameBegins[0] = 0;
            for (int i = 0; i < numFrames; i++) {
                // The file gives the end of each frame in parts; times 3 turns it into a count of
                // logical entries.
                frameBegins[i + 1] = (short) (dis.readShort() * 3);
                readCount += 2;
            }
            if (isLongFormatted) {
                // In long format each logical entry is two bytes, so the byte array is twice the
                // entry count.
                frames = new byte[frameBegins[frameBegins.length - 1] << 1];
            } else {
                frames = new byte[frameBegins[frameBegins.length - 1]];
            }
            dis.read(frames);

            this.numAnimations = (short) dis.readShort();
            readCount += 2;
            animationsBegins = new short[numAnimations + 1];
            animationsBegins[0] = 0;
            for (int i = 0; i < numAnimations; i++) {
                animationsBegins[i + 1] = (short) (dis.readShort() * 3);
                readCount += 2;
            }
            animations = new byte[animationsBegins[animationsBegins.length - 1]];
            dis.read(animations);
            readCount += animations.length;
            animationLengths = new int[animationsBegins.length - 1];
            for (int i = 0; i < animationLengths.length; i++) {
                animationLengths[i] = 0;
                // Entries are three bytes each; summing the byte at offset 1 gives the animation's
                // total duration. Example: durations 5, 5 and 5 give a length of 15.
                int amountFrames = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
                for (int ii = 0; ii < amountFrames; ii++) {
                    animationLengths[i] += (animations[animationsBegins[i] + ii * 3 + 1] & 0x000000FF);
                }
            }
            this.numPalettes = 1;
            currentPalette = 0;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a palette-mode object. It reads sprite sizes (noting the largest area), the palettes,
     * the run-length pixel data, frames and animations in that order, then sets up the decode
     * cache. Any exception is printed and swallowed.
     */
    public PWPifLifeAnimations(byte[] buff, int start, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean groupMode, boolean isNMSF, boolean staticCache) {
        this.isNMSF = isNMSF;
        this.staticCache = staticCache;
        try {
            bais = new ByteArrayInputStream(buff, start, buff.length - start);
            dis = new DataInputStream(bais);
            pngMode = false;
            int auxW;
            int maxArea = 0;
            int auxArea;
            byte version = (byte) dis.readByte();
            if (version == 1) {
                isLongFormatted = (byte) dis.readByte() == 1;
            }
            this.numSprites = (short) dis.readShort();
            if (groupMode) groupSets = new byte[numSprites];

            if (isLongFormatted) {
                spritesDim = new byte[(numSprites << 2)];
            } else {
                spritesDim = new byte[(numSprites << 1)];
            }
            for (int i = 0; i < numSprites; i++) {
                int elementId = i << 1;
                updateArray(dis, spritesDim, elementId);
                updateArray(dis, spritesDim, elementId + 1);
                // Tracks the largest width*height so the cache can always hold at least one whole
                // sprite.
                auxW = getUnsignedIntValueFromArray(spritesDim, elementId);
                auxArea = auxW * getUnsignedIntValueFromArray(spritesDim, elementId + 1);
                if (auxArea > maxArea) {
                    maxArea = auxArea;
                }
            }

            // Read as a signed byte, so more than 127 palettes would give a negative count.
            byte maxPalettes = (byte) dis.readByte();
            this.paletteNumColors = dis.readByte() & 0x000000FF;
            this.numBitsPalette = dis.readByte() & 0x000000FF;

            // 2 to the power numBitsPalette: for example, 3 bits give 2 << 2 = 8, the longest run
            // a pixel byte can encode.
            this.numRepetitions = numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1);

            // With no list given, every palette in the file is loaded in file order.
            if (palettesToLoad == null) {
                palettesToLoad = new int[maxPalettes];
                for (int i = 0; i < maxPalettes; i++) {
                    palettesToLoad[i] = i;
                }
            }
            this.numPalettes = (byte) palettesToLoad.length;
            palettes = new int[numPalettes * paletteNumColors * numRepetitions];
            // Two bytes per colour for every palette in the file; all are read even when only some
            // are kept.
            int palByte = paletteNumColors * maxPalettes * 2;

            byte[] arrayAux = new byte[palByte];
            dis.read(arrayAux);
            if (palettesToLoad != null) {
                for (int pal = 0; pal < palettesToLoad.length; pal++) {
                    // Each palette spans paletteNumColors*2 bytes, so palette p starts at
                    // p*paletteNumColors*2 in arrayAux.
                    int index = palettesToLoad[pal] * paletteNumColors * 2;
                    for (int colorIndex = 0; colorIndex < paletteNumColors; colorIndex++) {
                        // Worked example: bytes 0xAB, 0xCD give 0xAABBCCDD.
                        int col = toIntRGBA(arrayAux, index);
                        for (int rep = 0; rep < this.numRepetitions; rep++) {
                            palettes[pal * paletteNumColors * numRepetitions + colorIndex * numRepetitions + rep] = col;
                        }
                        index += 2;
                    }
                }
            }

            if (cachePalettes) {
                // pone una referencia para poder cambiar las paletas en tiempo de ejecucion
                this.cachePalettes = new byte[paletteNumColors * 2 * maxPalettes];
                System.arraycopy(arrayAux, 0, this.cachePalettes, 0, paletteNumColors * 2 * maxPalettes);
            }

            // Multiplication binds before the shift, so this is numPalettes*numSprites*2: one slot
            // per sprite and palette, unflipped and flipped.
            beginSprite = new int[numPalettes * numSprites << 1];
            initBeginSpriteArray();
            int numPixels = dis.readInt();
            pixelsStartIndex = new int[numSprites + 1];
            for (int index = 0; index < numSprites; index++) {
                pixelsStartIndex[index] = (int) dis.readInt();
            }
            // Sentinel end, so the last sprite's run data ends at numPixels.
            pixelsStartIndex[numSprites] = numPixels;
            pixels = new byte[numPixels];
            for (int i = 0; i < numPixels; i++) {
                pixels[i] = (byte) dis.readByte();
            }
            // Example with numBitsPalette 3: numBitsIndex 5 and indexMask 0x1F, so byte 0xA5
            // decodes to colour 5 with a run of (0xA5 >>> 5) + 1 = 6 pixels.
            numBitsIndex = (byte) (8 - numBitsPalette);
            indexMask = 0x000000FF >>> numBitsPalette;

            short numFrames = (short) dis.readShort();
            frameBegins = new short[numFrames + 1];
            frameBegins[0] = 0;
            for (int i = 0; i < numFrames; i++) {
                short l = (short) dis.readShort();
                frameBegins[i + 1] = (short) (l * 3);
            }
            if (isLongFormatted) {
                frames = new byte[frameBegins[frameBegins.length - 1] << 1];
                // frames.length / 6 is the part count in long format (two bytes per entry, three
                // entries per part); the short branch divides by 3.
                for (int index = 0; index < frames.length / 6; index++) {
                    int elementId = index * 3;
                    updateArray(dis, frames, elementId);
                    updateArray(dis, frames, elementId + 1);
                    updateArray(dis, frames, elementId + 2);
                }
            } else {
                frames = new byte[frameBegins[frameBegins.length - 1]];
                for (int index = 0; index < frames.length / 3; index++) {
                    int elementId = index * 3;
                    updateArray(dis, frames, elementId);
                    updateArray(dis, frames, elementId + 1);
                    updateArray(dis, frames, elementId + 2);
                }
            }

            this.numAnimations = (short) dis.readShort();
            animationsBegins = new short[numAnimations + 1];
            animationsBegins[0] = 0;
            for (int i = 0; i < numAnimations; i++) {
                short l = (short) dis.readShort();
                animationsBegins[i + 1] = (short) (l * 3);
            }
            animations = new byte[animationsBegins[animationsBegins.length - 1]];
            dis.read(animations);
            animationLengths = new int[animationsBegins.length - 1];
            for (int i = 0; i < animationLengths.length; i++) {
                animationLengths[i] = 0;


                int amountFrames = (animationsBegins[i + 1] - animationsBegins[i]) / 3;


                for (int ii = 0; ii < amountFrames; ii++) {
                    animationLengths[i] += (animations[animationsBegins[i] + ii * 3 + 1] & 0x000000FF);
                }
            }

            // The cache is never smaller than the largest sprite, so one sprite always fits after
            // a reset.
            if (staticCache) {
                this.bufferSize = maxArea > BUFFER_STATIC_SIZE ? maxArea : BUFFER_STATIC_SIZE;
            } else {
                this.bufferSize = maxArea > sizeBuffer ? maxArea : sizeBuffer;
            }

            // In static mode the buffer (at least 32000 ints) and its fill position are shared. Every
            // such instance is added to staticPifs so that a full buffer can clear all of their caches.
            if (staticCache) {
                // Growing the shared buffer makes every cached offset stale, so the fill position
                // is reset, all registered instances are cleared, and each is pointed at the new
                // array.
                if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
                    bufferTmpStatic = new int[bufferSize];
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
                bufferTmp = new int[bufferSize];
            }
            // Registration comes after the buffer setup, so the clear above only touches instances
            // that already existed; this one was cleared by initBeginSpriteArray.
            if (staticCache) {
                if (staticPifs == null) {
                    staticPifs = new Vector();
                }
                staticPifs.addElement(this);
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Palette mode with every palette loaded, no raw palette copy and no group sets, reading from
     * the start of the array.
     */
    public PWPifLifeAnimations(byte[] buff, int sizeBuffer, boolean staticCache) {
        this(buff, 0, null, false, sizeBuffer, false, false, staticCache);
    }

    public PWPifLifeAnimations(byte[] buff, int sizeBuffer, boolean isGroupMode, boolean isNMSF, boolean staticCache) {
        this(buff, 0, null, false, sizeBuffer, isGroupMode, isNMSF, staticCache);
    }

    public PWPifLifeAnimations(byte[] buff, int start, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean staticCache) {
        this(buff, start, palettesToLoad, cachePalettes, sizeBuffer, false, false, staticCache);
    }

    /**
     * Returns the position of palette in palettesToLoad, or -1 when absent.
     */
    static final int isPaletteToLoad(int[] palettesToLoad, int palette) {
        int result = -1;
        for (int i = 0; i < palettesToLoad.length; i++) {
            if (palettesToLoad[i] == palette) {
                return i;
            }
        }
        return result;
    }

    /**
     * In static mode every registered instance is cleared and the shared fill position is rewound,
     * since they all write into the same buffer.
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


    public void initBeginSpriteArray() {
        int size = beginSprite.length;
        for (int i = 0; i < size; i++) {
            beginSprite[i] = -1;
        }
    }

    /**
     * Iterates staticPifs, so the registry must exist when this is called.
     */
    public void resetAllStaticPifsBeginSpriteArray() {
        Enumeration enumPifs = staticPifs.elements();
        while (enumPifs.hasMoreElements()) {
            PWPifLifeAnimations staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
            staticPif.initBeginSpriteArray();
        }
    }

    /**
     * An index at or above the loaded palette count is ignored and the current palette is kept.
     */
    public void setPalette(int numPaletteToChange) {
        if (numPaletteToChange < numPalettes) {
            currentPalette = (byte) numPaletteToChange;
        }
    }

    /**
     * Overwrites the colours of loaded palette numOfPalette, repeating each one numRepetitions
     * times. palette.length should not exceed paletteNumColors, or the writes run into the next
     * palette. The cache is then cleared, because decoded sprites hold the old colours.
     */
    public final void changePaletteColors(int[] palette, int numOfPalette, boolean noche) {
        // palettes.length divided by the size of one palette gives the number of loaded palettes.
        if (numOfPalette < palettes.length / (paletteNumColors * numRepetitions)) {
            for (int i = 0; i < palette.length; i++) {
                int c = palette[i];
                for (int rep = 0; rep < numRepetitions; rep++) {
                    if (noche) {
                        palettes[numOfPalette * paletteNumColors * numRepetitions + i * numRepetitions + rep] = MainCanvas.multiColor(c, 0xFF856DFF);
                    } else {
                        palettes[numOfPalette * paletteNumColors * numRepetitions + i * numRepetitions + rep] = c;
                    }
                }
            }
            resetBuffer();
        }
    }

    /**
     * Rebuilds the loaded palettes from cachePalettes, so cachePalettes must have been kept when
     * this object was built. The array is only reallocated when it is too small.
     */
    public final void changePalettes(int[] newCurrentPalettes) {
        if (palettes == null || palettes.length < newCurrentPalettes.length * paletteNumColors * numRepetitions) {
            palettes = new int[newCurrentPalettes.length * paletteNumColors * numRepetitions];
        }

            for (int pal = 0; pal < newCurrentPalettes.length; pal++) {
                // Palette numbers refer to the file; shifting by one doubles the offset because
                // each colour takes two bytes.
                int index = (newCurrentPalettes[pal] * paletteNumColors) << 1;
                for (int colorIndex = 0; colorIndex < paletteNumColors; colorIndex++) {
                    int col = toIntRGBA(cachePalettes, index);
                    index += 2;
                    for (int rep = 0; rep < this.numRepetitions; rep++) {
                        palettes[pal * paletteNumColors * numRepetitions + colorIndex * numRepetitions + rep] = col;
                    }
                }
            }
            numPalettes = (byte) newCurrentPalettes.length;
            // A new slot array, with every slot set to -1, makes every sprite decode again with
            // the new colours.
            beginSprite = new int[numPalettes * numSprites << 1];
            setPalette(0);
            initBeginSpriteArray();
    }

    /**
     * Clears only this instance's entries; in static mode drawSpritePIF reloads the fill position
     * from the shared value, so the zero set here does not rewind the shared buffer.
     */
    public void resetBuffer() {
        int size = beginSprite.length;
        for (int i = 0; i < size; i++) {
            beginSprite[i] = -1;
        }
        lastPositionBuffer = 0;
    }

    /**
     * Reads the first of the colour's repeated copies; all copies hold the same value.
     */
    public int getPaletteColor(int palette, int color) {
        int c = palettes[palette * paletteNumColors * numRepetitions + color * numRepetitions];
        return c;
    }

    /**
     * Unlike changePaletteColors, this does not clear the cache, so sprites already decoded keep
     * the old colour until the cache is reset.
     */
    public void changePaletteColor(int palette, int color, int newColor) {
        for (int rep = 0; rep < numRepetitions; rep++) {
            palettes[palette * paletteNumColors * numRepetitions + color * numRepetitions
                    + rep] = newColor;
        }
    }

    /**
     * Reverses each row of the cached sprite in slot currentSprite in place, copying the row to
     * buffer first so the source is not overwritten while it is read.
     */
    public void flipSprite(int currentSprite, int wSprite, int hSprite) {
        if (buffer == null || buffer.length < wSprite) {
            buffer = new int[wSprite];
        }
        int posFila = 0;
        int init = beginSprite[currentSprite];
        for (int fila = 0; fila < hSprite; fila++) {
            System.arraycopy(bufferTmp, init + (fila * wSprite), buffer, 0, wSprite);
            posFila = init + (fila * wSprite);
            for (int i = 0; i < wSprite; i++) {
                bufferTmp[posFila + i] = buffer[wSprite - 1 - i];
            }
        }
    }

    /**
     * Draws a palette-mode sprite, decoding it into the cache on first use. The cache slot depends
     * on the current palette and the flip. A full cache is cleared before decoding, and only
     * negative x and y are clipped here.
     */
    public final void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transform) {
        //cargar el sprite s
        if (staticCache) {
            lastPositionBuffer = lastPositionBufferStatic;
        }
        index = 0;
        rep = 0;
        bitsCount = 0;
        width = getSpriteW(sprite);
        height = getSpriteH(sprite);
        spriteBase = sprite;
        offset = 0;
        if (transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL) {
            // Flipped sprites use the second half of beginSprite, so flipped and unflipped copies
            // are cached separately.
            sprite += (numSprites * numPalettes);
        }
        offset = beginSprite[(numSprites * currentPalette) + sprite];
        if (offset == -1) {
            bitsCount = lastPositionBuffer;
            // If the sprite does not fit after the last one, the whole cache is cleared and
            // decoding restarts at 0. Example: bufferSize 32000, position 31900, a 20x10 sprite
            // needs 200 and triggers the reset.
            if (bufferSize - (bitsCount + width * height) < 0) {
                resetBeginSpriteArray();
                bitsCount = 0;
            }
            beginSprite[(numSprites * currentPalette) + sprite] = bitsCount;
            offset = bitsCount;
            for (pixelIndex = pixelsStartIndex[spriteBase]; pixelIndex < pixelsStartIndex[spriteBase + 1]; pixelIndex++) {
                // Each byte gives a colour index (low bits) and a run length minus one (high
                // bits); the run is copied straight from the colour's repeated copies in palettes.
                index = indexMask & pixels[(pixelIndex)];
                rep = ((pixels[pixelIndex]) & 0x000000FF) >>> numBitsIndex;
                rep++;
                System.arraycopy(palettes,
                        currentPalette * numRepetitions * paletteNumColors + index * numRepetitions, bufferTmp, bitsCount, rep);
                bitsCount += rep;
            }
            if (transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL) {
                // The flip is applied once at decode time, so later draws of the flipped slot need
                // no work.
                flipSprite((numSprites * currentPalette) + sprite, width, height);
            }
            lastPositionBuffer = bitsCount;
            if (staticCache) {
                lastPositionBufferStatic = lastPositionBuffer;
            }
        }
        bufferToUse = bufferTmp;
        clipColumns = 0;
        clipRows = 0;
        // A negative position is turned into columns and rows skipped at the sprite's top-left, so
        // the draw call always gets a non-negative origin.
        if (x < 0 || y < 0) {
            if (x < 0) {
                clipColumns = -x;
                x = 0;
            }
            if (y < 0) {
                clipRows = -y;
                y = 0;
            }

        }

        if (clipColumns != 0 || clipRows != 0) {
            off2 = 0;
            // Start of the visible area. Example: width 10, height 8, x -3, y -2 gives begin +
            // 2*10 + 3, a 7x6 area copied as 6 rows of 7 ints, the source advancing by 10 each
            // row.
            off2 = beginSprite[(numSprites * currentPalette) + sprite]
                    + clipRows * width + clipColumns;
            wAux = width - clipColumns;
            hAux = height - clipRows;

            // The sprite lies wholly beyond the left or top edge, so nothing is drawn, although it
            // was still decoded and cached above.
            if (wAux <= 0 || hAux <= 0) {
                return;
            }
            size = 0;
            size = wAux * hAux;
            if (auxBuffer == null || auxBuffer.length < size) {
                auxBuffer = new int[size];
            }
            idSource = off2;
            idTarget = 0;
            while (idTarget < size) {
                System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget, wAux);
                idSource += width;
                idTarget += wAux;
            }
            bufferToUse = auxBuffer;
            width = wAux;
            height = hAux;
            offset = 0;
        } else {
            bufferToUse = bufferTmp;
        }

        translateX = 0;
        translateY = 0;
        boolean translated = false;
        if (x < 0 || y < 0) {
            translated = true;
        }
        if (translated) {
            translateX = x;
            translateY = y;
            x = 0;
            y = 0;
            g.translate(translateX, translateY);
        }
        // The scan width equals the width because rows are packed with no gap, both in the cache
        // and in auxBuffer.
        LntView.drawRGB(g, bufferToUse, offset, width, x, y, width,
                height, true);
        if (translated) {
            g.translate(-translateX, -translateY);
        }
    }

    /**
     * Moves x and y by anchor bits before drawing: 0x001 shifts left by half the width, otherwise
     * 0x008 by the full width; 0x002 shifts up by half the height, otherwise 0x020 by the full
     * height.
     */
    public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformar, int ancla) {
        int width = getSpriteW(sprite);
        int height = getSpriteH(sprite);
        if ((ancla & 0x001) != 0) {
            x -= width >> 1;
        } else if ((ancla & 0x008) != 0) {
            x -= width;
        }
        if ((ancla & 0x002) != 0) {
            y -= height >> 1;
        } else if ((ancla & 0x020) != 0) {
            y -= height;
        }
        drawSpritePIF(g, sprite, x, y, transformar);
    }

    // scratch state used while decoding and clipping in drawSpritePIF
    private static int rep;
    private static int index;
    private static int idSource;
    private static int idTarget;

    /**
     * Builds one PNG stream in tempArrayImage: it reads the image data after the shared start and
     * palette chunks, appends the end chunk, writes cols and rows into the header and stores a new
     * CRC for the header chunk. Width goes at offset 16 and height at 20; the CRC covers the 17
     * bytes from offset 12 (4-byte type plus 13 header bytes) and is written at 29.
     */
    private  Bitmap readImageDat(DataInputStream dis,
                                byte [] tempArrayImage,
                                byte [] datStartChunck,
                                byte [] pallete,
                                byte [] datFinishChunck,
                                                 int cols,
                                                 int rows) throws IOException{
        int tempIndex = datStartChunck.length +pallete.length;
        int dataLen = dis.readInt();
        dis.read(tempArrayImage, tempIndex, dataLen);
        System.arraycopy(datFinishChunck,0, tempArrayImage, tempIndex +
                dataLen, datFinishChunck.length);
        toBytes(cols, tempArrayImage, 12 + 4);
        toBytes(rows, tempArrayImage, 12 + 8);
        long l = getCRC32(tempArrayImage, 12, 4 + 13);
        toBytes((int) l, tempArrayImage, 12 + 13 + 4);
        // Only the bytes of this image are exposed; anything left in the array from a longer
        // earlier image lies beyond the limit.
        bytes = new ByteArrayInputStream(tempArrayImage, 0, dataLen + tempIndex + datFinishChunck.length);
        bmd = new BitmapDrawable(bytes);
        return bmd.getBitmap();

    }

    /**
     * A flip uses the pre-mirrored Bitmap when one exists; otherwise the flip is passed to the
     * region draw.
     */
    public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transform) {
        if ((transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL) && images[numSprites + sprite] != null) {
            sprite += numSprites;
            transform = PWPifLifeAnimations.TRANSFORM_NONE;
        }
        if (transform == PWPifLifeAnimations.TRANSFORM_NONE) {
            LntView.drawImage(g, images[sprite], x, y, 20);
        } else if (transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL) {
            LntView.drawRegion(g, images[sprite],
                    0,
                    0,
                    images[sprite].getWidth(),
                    images[sprite].getHeight(),
                    transform, x, y, 20);
        }
    }

    /**
     * Same anchor bits as the palette-mode overload, but measured from the Bitmap's own size.
     */
    public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformar, int ancla) {
        if ((ancla & 0x001) != 0) {
            x -= images[sprite].getWidth() >> 1;
        } else if ((ancla & 0x008) != 0) {
            x -= images[sprite].getWidth();
        }
        if ((ancla & 0x002) != 0) {
            y -= images[sprite].getHeight() >> 1;
        } else if ((ancla & 0x020) != 0) {
            y -= images[sprite].getHeight();
        }
        drawSpritePNG(g, sprite, x, y, transformar);
    }

    /**
     * Table-driven standard CRC-32; the 256-entry table is built on the first call and kept in a
     * static field. The result is returned in a long, masked to 32 bits, so it is never negative.
     */
    public static long getCRC32(byte[] buf, int off, int len) {
        if (crc_table == null) {
            int n;
            int k;

            crc_table = new int[256];

            for (n = 0; n < 256; n++) {
                int c = n;

                k = 8;
                while (--k >= 0) {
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
        int c = ~crc;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        crc = ~c;
        return ((long) crc & 0xFFFFFFFFL);
    }

    /**
     * Big-endian: bytes 0x12, 0x34 give 0x1234.
     */
    static final short toShort(byte[] buf, int position) {
        return (short) (((buf[position] & 0x00FF) << 8) | (buf[position + 1] & 0x00FF));
    }

    /**
     * position is a logical index: in long format two bytes go to position*2 and position*2+1.
     * Returns the number of bytes read, or 0 if the read fails early; exceptions are printed, not
     * thrown.
     */
    final int updateArray(DataInputStream dis, byte[] buf, int position) {
        int valor = 0;
        try {
            if (isLongFormatted) {
                int idx = position << 1;
                buf[idx] = (byte) dis.readByte();
                buf[idx + 1] = (byte) dis.readByte();
                valor = 2;
            } else {
                buf[position] = (byte) dis.readByte();
                valor = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valor;
    }

    static final int toInt(byte[] buf, int position) {
        return ((buf[position] & 0x00FF) << 24)
                | ((buf[position + 1] & 0x00FF) << 16)
                | ((buf[position + 2] & 0x00FF) << 8) |
                (buf[position + 3] & 0x00FF);
    }

    /**
     * Writes codepoint big-endian; the byte casts keep only the low 8 bits, so the sign extension
     * of the shift does not matter.
     */
    static final void toBytes(int codepoint, byte[] buf, int position) {
        buf[position] = (byte) ((codepoint & 0xFF000000) >> 24);
        buf[position + 1] = (byte) ((codepoint & 0x00FF0000) >> 16);
        buf[position + 2] = (byte) ((codepoint & 0x0000FF00) >> 8);
        buf[position + 3] = (byte) (codepoint & 0x000000FF);
    }

    /**
     * Keeps the top 4 bits of each of the four channels. The reverse conversion multiplies by 16,
     * so 0xFF becomes 15 and then 0xF0, not 0xFF.
     */
    static final short intColortoShortColor(int color) {
        short a4 = (short) (((color >> 24) & 0x000000FF) / 16);
        short r4 = (short) (((color >> 16) & 0x000000FF) / 16);
        short g4 = (short) (((color >> 8) & 0x000000FF) / 16);
        short b4 = (short) ((color & 0x000000FF) / 16);
        return (short) (((a4) << 12) | ((r4 << 8)) | ((g4 << 4)) | (b4));
    }

    static final int shortColorToIntColor(short color) {
        int a4 = ((color >> 12) & 0x0000000F) * 16;
        int r4 = ((color >> 8) & 0x0000000F) * 16;
        int g4 = ((color >> 4) & 0x0000000F) * 16;
        int b4 = (color & 0x0000000F) * 16;
        return (a4 << 24) | (r4 << 16) | (g4 << 8) | (b4);
    }

    /**
     * Expands two bytes of four 4-bit values into four 8-bit values by repeating each nibble; the
     * first nibble ends up in the top byte. Example: 0xAB, 0xCD give 0xAABBCCDD.
     */
    static final int toIntRGBA(byte[] buf, int position) {
        return (((buf[position] & 0x000000F0) * 0x00000011) << 20)
                | (((buf[position] & 0x0000000F) * 0x00000011) << 16)
                | (((buf[(position) + 1] & 0x000000F0) * 0x00000011) << 4)
                | (((buf[(position) + 1] & 0x0000000F) * 0x00000011));
    }

    /**
     * Fills length ints starting at destPos with source, expecting length of at least 1. Above 16,
     * the default case writes 16 values and recurses on the rest: 37 becomes 16, then 16 + 5.
     */
    public void arraycopy(int source, int[] dest, int destPos, int length) {
        switch (length) {
            case 1 :
                dest[destPos] = source;
                break;
            case 2 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                break;
            case 3 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                break;
            case 4 :
                dest[destPos + 1] = source;
                dest[destPos] = source;

                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                break;
            case 5 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;

                break;
            case 6 :
                dest[destPos + 1] = source;
                dest[destPos] = source;

                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                break;
            case 7 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;

                break;
            case 8 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                break;
            case 9 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                break;
            case 10 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                break;
            case 11 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                break;
            case 12 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                dest[destPos + 11] = source;
                break;
            case 13 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                dest[destPos + 11] = source;
                dest[destPos + 12] = source;
                break;
            case 14 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                dest[destPos + 11] = source;
                dest[destPos + 12] = source;
                dest[destPos + 13] = source;
                break;
            case 15 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                dest[destPos + 11] = source;
                dest[destPos + 12] = source;
                dest[destPos + 13] = source;
                dest[destPos + 14] = source;
                break;
            case 16 :
                dest[destPos] = source;
                dest[destPos + 1] = source;
                dest[destPos + 2] = source;
                dest[destPos + 3] = source;
                dest[destPos + 4] = source;
                dest[destPos + 5] = source;
                dest[destPos + 6] = source;
                dest[destPos + 7] = source;
                dest[destPos + 8] = source;
                dest[destPos + 9] = source;
                dest[destPos + 10] = source;
                dest[destPos + 11] = source;
                dest[destPos + 12] = source;
                dest[destPos + 13] = source;
                dest[destPos + 14] = source;
                dest[destPos + 15] = source;
                break;
            default :
                arraycopy(source, dest, destPos, 16);
                arraycopy(source, dest, destPos + 16, length - 16);
                break;
        }
    }

    /**
     * Sets the static desArray to 1 as a shift, so sprite s reads logical index s*2.
     */
    public final int getSpriteW(int sprite) {
        desArray = 1;
        return getUnsignedIntValueFromArray(spritesDim, sprite << desArray);
    }

    /**
     * The local spriteBase shadows the static field of the same name, so the static value is not
     * touched; height is at logical index s*2+1.
     */
    public final int getSpriteH(int sprite) {
        int spriteBase = 1;
        return getUnsignedIntValueFromArray(spritesDim, (sprite << spriteBase) + 1);
    }

    /**
     * Horizontal span of a frame: the leftmost dx to the rightmost dx + width over all its parts.
     * Example: parts at dx -5 width 10 and dx 3 width 4 give 7 - (-5) = 12. Any exception is
     * logged and 0 returned.
     */
    public int getFrameWidth(int numFrame) {
        int p0X = Integer.MAX_VALUE;
        int p1X = Integer.MIN_VALUE;
        int despX;
        int w;
        try {
            for (int idx = frameBegins[numFrame]; idx < frameBegins[numFrame + 1]; idx += 3) {
                despX = getIntValueFromArray(frames, idx + 1);
                w = getSpriteW(getUnsignedIntValueFromArray(frames, idx));
                p0X = Math.min(p0X, despX);
                p1X = Math.max(p1X, despX + w);
            }
            return p1X - p0X;
        } catch (Exception e) {

            Log.d("pifanim", "Exp in frameWidth-->" + e.toString());

        }
        return 0;
    }

    /**
     * Signed read: in long format the high byte keeps its sign, so bytes 0xFF, 0xFE give -2; in
     * short format a byte 0xFE gives -2.
     */
    private int getIntValueFromArray(byte[] array, int position) {
        int valor = 0;
        if (isLongFormatted) {
            int idx = position << 1;
            valor = array[idx] << 8 | (array[idx + 1] & 0x000000FF);
        } else {
            valor = (array[position]);
        }
        return valor;
    }

    /**
     * In short format a byte below -1 is read unsigned (0xFE gives 254) while -1 stays -1; in long
     * format the 16-bit value is always unsigned.
     */
    private int getSpriteValueFromArray(byte[] array, int position) {
        int valor = 0;
        if (isLongFormatted) {
            int idx = position << 1;
            valor = (array[idx] << 8 | (array[idx + 1] & 0x000000FF)) & 0x0000FFFF;
        } else {
            if (array[position] < -1) {
                valor = (array[position] & 0x000000FF);
            } else {
                valor = (int) (array[position]);
            }
        }
        return valor;
    }

    /**
     * Unsigned read at a logical index: 0 to 255 in short format, 0 to 65535 in long format.
     */
    private int getUnsignedIntValueFromArray(byte[] array, int position) {
        int valor = 0;
        if (isLongFormatted) {
            valor = ((array[position << 1] << 8) | (array[(position << 1) + 1] & 0x000000FF)) & 0x0000FFFF;
        } else {
            valor = (array[position]) & 0x000000FF;
        }
        return valor;
    }

    /**
     * Vertical counterpart of getFrameWidth, using dy and sprite height; unlike it, exceptions are
     * not caught here.
     */
    public int getFrameHeight(int numFrame) {
        int p0Y = Integer.MAX_VALUE;
        int p1Y = Integer.MIN_VALUE;
        int despY;
        int h;
        for (int i = frameBegins[numFrame]; i < frameBegins[numFrame + 1]; i += 3) {
            despY = getIntValueFromArray(frames, i + 2);
            h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
            p0Y = Math.min(p0Y, despY);
            p1Y = Math.max(p1Y, despY + h);
        }
        return p1Y - p0Y;
    }

    /**
     * Exactly one branch runs, chosen by pngMode; both lock the same shared object, which keeps
     * concurrent draws from mixing the static scratch state.
     */
    public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation) {
        if (pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                drawSpritePNG(g, sprite, x, y, transformation);
            }
        }
        if (!pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                drawSpritePIF(g, sprite, x, y, transformation);
            }
        }
    }

    public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation, int ancla) {
        if (pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                drawSpritePNG(g, sprite, x, y, transformation, ancla);
            }
        }
        if (!pngMode) {
            synchronized (MidLials.midLials.midletLials) {
                drawSpritePIF(g, sprite, x, y, transformation, ancla);
            }
        }
    }

    /**
     * Draws every part of a frame at x + dx, y + dy. A horizontal flip mirrors each part about x:
     * dx 4 and width 10 at x 100 draw at 86, mirroring the span 104..114.
     */
    public final void drawFrame(Canvas g, int frameId, int x, int y, byte transformation) {
        int spr;
        for (int fr = frameBegins[frameId]; fr < frameBegins[frameId + 1]; fr += 3) {
            spr = getUnsignedIntValueFromArray(frames, fr);
            if (transformation == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL) {
                drawSprite(g, spr, x - getIntValueFromArray(frames, fr + 1) - getSpriteW(spr),
                        y + getIntValueFromArray(frames, fr + 2), transformation);
            } else {
                drawSprite(g, spr, x + getIntValueFromArray(frames, fr + 1),
                        y + getIntValueFromArray(frames, fr + 2), transformation);
            }
        }
    }

    /**
     * Only valid on instances built with groupMode, since groupSets is null otherwise.
     */
    public void setGroupSet(int groupId, int set) {
        groupSets[groupId] = (byte) set;
    }

/**
 * Scratch for getFramePos; framePainted keeps the index, within the animation, of the last entry
 * chosen, and drawAnimation returns it.
 */
private int frameTimeAccum = 0;
int framePainted;


    /**
     * Draws the animation entry for time. The entry's transform is XORed with the global one, so
     * two flips cancel. Returns -1 once a non-looping animation has finished, otherwise the entry
     * index drawn.
     */
    public final int drawAnimation(Canvas g,
                                   int animationId, long time, int x, int y,
                                   byte globalTransformation, boolean flipAnimating) {
        int frp = getFramePos(animationId, time, flipAnimating);

        byte frameTrans = (byte) (animations[frp + 2] ^ globalTransformation);

        // The frame id byte is masked, so ids 128 to 255 are read as unsigned.
        drawFrame(g, animations[frp] & 0xFF, x, y, frameTrans);

        return (animFinish) ? -1 : framePainted;
    }
    public void drawAnimation(Canvas g, int animationId, long time, int x, int y, byte globalTransformation) {
        drawAnimation(g, animationId, time, x, y, globalTransformation, true);
    }

    public void drawAnimation(Canvas g, int animationId, int frame, int x, int y, boolean flipAnimating) {
        drawAnimation(g, animationId, frame, x, y, TRANSFORM_NONE, flipAnimating);
    }

    public void drawAnimation(Canvas g, int animationId, long frame, int x, int y, boolean flipAnimating) {
        drawAnimation(g, animationId, frame, x, y, TRANSFORM_NONE, flipAnimating);
    }

    /**
     * Returns the byte offset of the entry to show. The time is divided by 10 and then wrapped by
     * the total length when looping (a zero length would throw on the modulo), or clamped to it
     * otherwise. Durations are then added until the sum reaches the time. Example: durations 5, 5,
     * 5 and time 120 give 12, with sums 5, 10, 15, so entry 2 is chosen.
     */
    final int getFramePos(int animId, long time, boolean flipAnimating) {
        animFinish = false;

        long millispoc = time / 10;
        if (flipAnimating) {
            millispoc = millispoc % (animationLengths[animId]);
        } else {
            if (millispoc >= (animationLengths[animId])) {
                animFinish = true;
                millispoc = (animationLengths[animId]);
            }
        }
        frameTimeAccum = 0;
        frame = 0;
        // A time of 0 skips the loop and gives entry 0; a clamped time ends on the last entry,
        // because only the final addition reaches the total.
        while (frameTimeAccum < millispoc) {
            frameTimeAccum += (animations[(animationsBegins[animId] + frame * 3) + 1] & 0xFF);
            if (frameTimeAccum < millispoc) {
                // the time is past this frame, move on to the next one
                frame++;
            }
        }
        framePainted = frame;
        return animationsBegins[animId] + (frame * 3);
    }

    /**
     * Uses the same division by 10 as getFramePos, so it is true from the moment a non-looping
     * draw would report the animation finished.
     */
    public boolean animationIsOver(int animationId, int frame) {
        return (frame / 10) >= animationLengths[animationId];
    }

    /**
     * Returns the frame id of entry cont, or -1 past the animation's end. The byte is not masked,
     * so ids above 127 come back negative.
     */
    public final int getFrameId(int animationId, int cont) {
        int frp = animationsBegins[animationId] + (cont * 3);
        if (frp >= animationsBegins[animationId + 1])
            return -1;
        return animations[frp];
    }

    /**
     * Drops only the registry; the shared static buffer and its fill position stay as they are.
     */
    public static void detroyAllStatic() {

        staticPifs = null;
    }

    /**
     * Unregisters the instance from the static registry and returns null, so callers can clear
     * their reference in one assignment.
     */
    public static PWPifLifeAnimations destroy(PWPifLifeAnimations pwPifLifeAnimations) {
        if (staticPifs != null) {
            staticPifs.removeElement(pwPifLifeAnimations);
        }

        return null;
    }


    /**
     * Reads only the palette block of a file, giving one array of ARGB colours per palette. The
     * version byte (and, for version 1, the format byte) is skipped, then the sprite count and the
     * dimensions of each sprite: 2 bytes, or 4 in long format.
     */
    public static int[][] loadPalletes(byte[] buf) {
        int index = 0;
        // The && short-circuits: when the version byte is not 1, the format byte is not consumed
        // and short format is assumed.
        boolean longFormat = buf[index++] == 1 && buf[index++] == 1;
        numSpritesPalletes = toShort(buf, index);
        index += 2;
        // Skips the sprite sizes; the loop only advances index by 4 or 2 per sprite.
        for (loopIndex = 0; loopIndex < numSpritesPalletes; loopIndex++) {
            index += longFormat ? 4 : 2;
        }

        // Palette count as a signed byte, as in the constructor, followed by colours per palette
        // and run bits.
        maxPalettesLoad = buf[index];
        index++;
        paletteNumColorsLoad = buf[index] & 0x000000FF;
        index++;
        numBitsPaletteLoad = buf[index] & 0x000000FF;
        index++;
        numRepetitionsLoad = numBitsPaletteLoad == 0 ? 1 : 2 << (numBitsPaletteLoad - 1);

        palettesAux = new int[maxPalettesLoad][];

        // Each colour takes two bytes, expanded by toIntRGBA; the colours are not repeated here as
        // they are in the palettes field.
        for (palette = 0; palette < maxPalettesLoad; palette++) {
            palettesAux[palette] = new int[paletteNumColorsLoad];
            for (loopIndex = 0; loopIndex < paletteNumColorsLoad; loopIndex++) {
                palettesAux[palette][loopIndex] = toIntRGBA(buf, index);
                index += 2;
            }
        }
        return palettesAux;
    }

}
