/*
 * Loads a packed animation resource from a byte array and draws its sprites, frames and timed
 * animations on an Android Canvas. The PNG-mode constructor builds one Bitmap per sprite by
 * placing each sprite's image data between a shared header, palette and trailer, then patching the
 * size and CRC. The other constructor keeps run-length-coded palette indices and decodes a sprite
 * into an int ARGB buffer the first time it is drawn with a given palette and flip, caching its
 * offset in beginSprite. Frames are lists of (sprite, dx, dy) parts and animations are lists of
 * (frame, duration, transform) steps; drawAnimation picks a step from the elapsed time, drawFrame
 * places its parts, and drawSprite dispatches to the PNG or decoded path while holding the lock of
 * MidLials.midLials.midletLials. The decode path keeps its working values in static fields shared
 * by every instance, and instances built with staticCache also share one decode buffer and one
 * write position.
 */
package com.sollanex.lials.legend.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.legend.z.playw.lils.MainCanvas;
import com.sollanex.lials.legend.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {

	/**
	 * Minimum size, in ints, of the shared decode buffer for staticCache instances; the
	 * constructor raises it to the largest sprite's pixel count when that is bigger.
	 */
	public static final int BUFFER_STATIC_SIZE = 32000;
	public static final byte TRANSFORM_NONE = 0;
	/**
	 * drawAnimation XORs this with each step's stored transform, so a step flipped in the data
	 * combined with a flipped request draws unflipped (1 ^ 1 = 0).
	 */
	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;
	
	byte[] groupSprites[]; 
	/**
	 * One byte per sprite, allocated only when the constructor gets groupMode true; setGroupSet
	 * writes it.
	 */
	byte[] groupSets;
	
	private static int bitsCount=0;
	
	/**
	 * Working values of drawSpritePIF. They are static, so every instance writes the same copies
	 * on each draw; drawSprite calls drawSpritePIF only while holding the lock on
	 * MidLials.midLials.midletLials.
	 */
	private static int width=0, height =0,spriteBase=0,offset=0,off2=0,wAux=0,hAux=0,size=0,c=0,r=0,tx=0,ty=0;

	private static int index;

	private static int rep;

	private static int idSource;

	private static int idTarget;
	
	/**
	 * Set to 1 by getSpriteW on each call; shifting a sprite index by it gives that sprite's width
	 * slot in spritesDim.
	 */
	public static int desArray=0;
	
	/**
	 * Set from the second header byte when the version byte is 1. When true, every entry of
	 * spritesDim and frames takes two big-endian bytes instead of one, so those arrays are twice
	 * as long and each accessor doubles the logical index.
	 */
	boolean isLongFormatted;
	
	/**
	 * Sprite count read by loadPalletes, used only to step over the dimension table.
	 */
	private static short numSpritesPalletes=0;
	
	/** Arreglo de dimensiones de sprites. */
	byte[] spritesDim;


	/** Arreglo de im?genes. */
	public Bitmap[] images;

	/**
	 * frameBegins[i] is where frame i's parts start in frames and frameBegins[i + 1] where they
	 * end. Entry 0 is 0 and each later entry is a file count times 3, one slot per field of a
	 * part. Example: read counts 2 and 5 give {0, 6, 15}, so frame 0 has parts 0..1 and frame 1
	 * has parts 2..4.
	 */
	public short[] frameBegins;


	/**
	 * Arreglo de frames: <p> frames[frameBegins[i] + 3k]: Indica el numero de sprite a dibujar en el k-ésimo
	 * fragmento del frame i <p> frames[frameBegins[i] + 3k + 1]: Indica la componente x del despla?amiento del sprite
	 * en el k-ésimo fragmento del frame i <p> frames[frameBegins[i] + 3k + 2]: Indica la componente y del
	 * despla?amiento del sprite en el k-ésimo fragmento del frame i <p>
	 */
	byte[] frames;

	/** numero de animaciones. */
	public short numAnimations;

	/**
	 * Arreglo de inicio de animaciones: <p> animationBegins[i]: Indica el inicio de la animacion i (en el
	 * arreglo animations)
	 */
	public short[] animationsBegins;

	/**
	 * Arreglo de animaciones: <p> animations[animationBegins[i] + 3k]: Indica el n?mero de frame a dibujar en
	 * el k-ésimo frame de la animacion i<p> animations[animationBegins[i] + 3k + 1]: Indica la duracion
	 * del k-ésimo frame de la animacion i<p> animations[animationBegins[i] + 3k + 2]:
	 * Indica el tipo de transformacion a aplicar en el k-ésimo frame de la animacion i <p>
	 */
	public byte[] animations;

	/**
	 * Total duration of each animation, the sum of its steps' unsigned duration bytes; getFramePos
	 * and animationIsOver compare gameTime / 10 against it. Example: durations 5, 3 and 2 give 10.
	 */
	public int[] animationLengths;

	/** Cantidad de paletas de la animacion. */
	public byte numPalettes;

	/** Cantidad de colores por paleta. */
	public int paletteNumColors;

	/**
	 * 256-entry lookup for getCRC32, built on the first call and then reused by all instances.
	 */
	private static int[] crc_table;

	/**
	 * Also the offset of the flipped half in images and, multiplied by numPalettes, in
	 * beginSprite.
	 */
	public int numSprites;

	private BitmapDrawable bmd;

	/**
	 * Hold the stream and drawable of the most recent image built by readImageDat; each sprite
	 * overwrites them.
	 */
	private ByteArrayInputStream bytes;

	/**
	 * Chooses the path drawSprite uses; only the Bitmap-building constructor sets it to true.
	 */
	boolean pngMode;
	private ByteArrayInputStream bais;

	/**
	 * Both constructors read every section from this stream strictly in file order, so each read
	 * must match the layout exactly or every later field shifts.
	 */
	private DataInputStream dis;


	/**
	 * Results of loadPalletes; they are static, so each call overwrites the values left by the
	 * previous one.
	 */
	private static byte maxPalettesLoad;


	private static int paletteNumColorsLoad;


	private static int[][] _palette_aux;


	boolean isNMSF=false;


	private static int numBitsPaletteLoad;


	private static int numRepetitionsLoad;


	/**
	 * One-row scratch for flipSprite, grown to the widest row it has handled.
	 */
	int[] buffer;


	/**
	 * Number of high bits in each pixel byte that hold a run length minus one; the remaining 8 -
	 * numBitsPalette low bits hold the color index.
	 */
	public int numBitsPalette;


	/**
	 * 2 to the power numBitsPalette, the longest run one pixel byte can code; for example, 3 bits
	 * give 8.
	 */
	public int numRepetitions;


	/**
	 * ARGB colors laid out by loaded palette, then color, then numRepetitions identical copies, so
	 * the run for color c of palette p starts at p * numRepetitions * paletteNumColors + c *
	 * numRepetitions and one System.arraycopy emits a whole run.
	 */
	int[] palettes;


	/**
	 * Start offset in bufferTmp of each decoded sprite, or -1 while it is not decoded. The slot is
	 * numSprites * palette + sprite for plain sprites; flipped sprites sit numSprites *
	 * numPalettes slots higher.
	 */
	int[] beginSprite;


	/**
	 * Start of each sprite's coded bytes in pixels; the last entry is the total length, so sprite
	 * s spans pixelsStartIndex[s] up to, but not including, pixelsStartIndex[s + 1].
	 */
	int[] pixelsStartIndex;


	/**
	 * One byte per run: the high numBitsPalette bits give the run length minus one and the low
	 * bits give the color index.
	 */
	byte[] pixels;


	/**
	 * Shift that moves the run bits of a pixel byte down to bit 0.
	 */
	byte numBitsIndex;


	/**
	 * Keeps the color-index bits of a pixel byte; with 3 run bits it is 0x1F.
	 */
	int indexMask;


	/**
	 * Capacity of the decode buffer in ints; drawSpritePIF clears the cache when the next sprite
	 * would go past it.
	 */
	int bufferSize;


	/**
	 * Decoded ARGB pixels of cached sprites, stored one after another, each as width * height ints
	 * row by row; for staticCache instances it is bufferTmpStatic.
	 */
	int[] bufferTmp = null;


	/**
	 * Buffer shared by staticCache instances; when a new instance needs more room, it is replaced
	 * by a larger one and every registered instance is pointed at the replacement.
	 */
	static int[] bufferTmpStatic = null;


	/**
	 * Holds the visible part of a sprite clipped at the left or top edge; grown but never shrunk.
	 */
	int[] auxBuffer;


	/**
	 * Buffer passed to LntView.drawRGB: either bufferTmp, or auxBuffer when the sprite is clipped.
	 */
	int[] bufferToUse;


	/**
	 * First free int in bufferTmp; the next decoded sprite is written from here.
	 */
	int lastPositionBuffer;


	/**
	 * Static loop counters: j and pal are used by loadPalletes and i by the decode loop of
	 * drawSpritePIF; methods that declare their own i or j use locals instead.
	 */
	private static int j;


	private static int i;


	private static int pal;


	/**
	 * Raw two-byte colors of every palette in the file, kept only when the constructor's
	 * cachePalettes flag is true; changePalettes reads from it.
	 */
	byte[] cachePalettes=null;

	/**
	 * Loaded palette used by drawSpritePIF, both to decode and to choose the cache slot.
	 */
	public byte currentPalette=0;

	/**
	 * Reads only the palette section of a resource that starts at index 0. It steps over the
	 * version, the optional format byte, the sprite count and the dimension table (2 or 4 bytes
	 * per sprite), then decodes each palette's two-byte colors with toIntRGBA into a
	 * [palette][color] array without repetition copies.
	 */
	public static int[][] loadPalletes(byte[] animesBinFile){

		int pos=0;

		int version = animesBinFile[pos++];
		boolean longFormat = false;
		if(version == 1){
			longFormat = animesBinFile[pos++] == 1;
		}

		//Se lee el n?mero de sprites.
		numSpritesPalletes = toShort(animesBinFile, pos);
		pos += 2;

		for (j = 0; j < numSpritesPalletes; j++) {
			// Only advances past the dimensions; their values are not needed here.
			pos += longFormat ? 4 : 2;
		}

		// Se leen las paletas.
		maxPalettesLoad = animesBinFile[pos++];
		paletteNumColorsLoad = 0xFF & animesBinFile[pos++];
		numBitsPaletteLoad = 0xFF & animesBinFile[pos++];
		numRepetitionsLoad = (numBitsPaletteLoad == 0) ? 1
				:  (2 << (numBitsPaletteLoad - 1));

		_palette_aux = new int[maxPalettesLoad][];

		for (pal = 0; pal < maxPalettesLoad; pal++) {

			_palette_aux[pal]= new int[paletteNumColorsLoad];

			for (j = 0; j < paletteNumColorsLoad; j++) {
				_palette_aux[pal][j]= toIntRGBA(animesBinFile, pos);
				pos += 2;
			}
		}

		return _palette_aux;
	}

	/**
	 * Builds Bitmaps from the resource at pos. After the dimension table come length-prefixed
	 * header, palette and trailer blocks, the largest data length, each sprite's length-prefixed
	 * data, an optional list of flipped sprites, and then the frame and animation tables. Any
	 * exception is printed and leaves the later fields unset.
	 */
	public PWPifLifeAnimations(byte[] animesBinFile, int pos) {
		pngMode = true;
		try {
			

			bais = new ByteArrayInputStream(animesBinFile, pos, animesBinFile.length - pos);
			dis = new DataInputStream(bais);

			int version = dis.readByte();


			if(version == 1){
				isLongFormatted = dis.readByte() == 1? true: false;
			}
			
			numSprites = dis.readShort();

			if(isLongFormatted){
				// Each dimension takes two bytes in the long format, so 4 per sprite against 2 in
				// the short format.
				spritesDim= new byte[numSprites<<2];
			}else{
				spritesDim= new byte[numSprites<<1];
			}

			for (int i = 0; i < numSprites; i++) {
				int d=i << 1;
				// d is the logical slot: width at 2i and height at 2i + 1; updateArray doubles it
				// in the long format.
				pos += updateArray(dis, spritesDim, d);
				pos += updateArray(dis, spritesDim, d+1);
			}

			// The second half holds flipped images; slots of sprites without one stay null, and
			// drawSpritePNG then uses the plain image.
			images = new Bitmap[numSprites << 1];

			byte[] header = new byte[dis.readInt()];

			dis.read(header);

			byte[] palette = new byte[dis.readInt()];

			dis.read(palette);

			byte[] end = new byte[dis.readInt()];

			dis.read(end);

			// One scratch image big enough for the largest sprite. Header and palette are copied
			// once here, and readImageDat overwrites only the data and trailer after them for each
			// sprite.
			byte[] tempArrayImage = new byte[dis.readInt()+header.length+palette.length+end.length];

			System.arraycopy(header, 0, tempArrayImage, 0, header.length);
			System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);

			for (int img = 0; img < numSprites; img++) {

				int d=img << 1;
				
				images[img] = readImageDat(dis, tempArrayImage, header, palette, end, getUnsignedIntValueFromArray(spritesDim,d), getUnsignedIntValueFromArray(spritesDim,d+1));

			}
			
			
			//support for flip 
			int numSpritesImaf = dis.readByte() & 0xff; 

			for (int img = 0; img < numSpritesImaf; img++) {
				// Each entry names a sprite whose flipped image follows; the flipped image uses
				// the plain sprite's width and height.
				int spritediff = (dis.readByte() & 0xff);
				
				images[spritediff + numSprites] = readImageDat(dis, tempArrayImage, header, palette, end, getSpriteW(spritediff), getSpriteH(spritediff));
			}  

			tempArrayImage = null;

			byte[] bs = null;

			short num_frames = dis.readShort();
			
			pos+=2;

			frameBegins = new short[num_frames + 1];
			frameBegins[0] = 0;
			for (int i = 0; i < num_frames; i++) {
				frameBegins[i + 1] = (short) (dis.readShort() * 3);
				pos+=2;
			}

			if(isLongFormatted){
				frames = new byte[frameBegins[num_frames]<<1];
			}else{
				frames = new byte[frameBegins[num_frames]];
			}

			// A raw copy; in the long format the bytes are already in the big-endian pairs that
			// getIntValueFromArray expects.
			dis.read(frames);

			numAnimations = dis.readShort();
			pos+=2;

			animationsBegins = new short[numAnimations + 1];

			animationsBegins[0] = 0;
			for (int i = 0; i < numAnimations; i++) {
				animationsBegins[i + 1] = (short) (dis.readShort() * 3);
				pos+=2;
			}


			// Animation entries are single bytes even in the long format.
			animations = new byte[animationsBegins[numAnimations]];

			dis.read(animations);

			int endPos=pos+animations.length;

			animationLengths = new int[animationsBegins.length - 1];

			for (int i = 0; i < animationLengths.length; i++) {
				animationLengths[i] = 0;
				int n = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
				for (int j = 0; j < n; j++) {
					// The 0xFF mask makes durations above 127 count as positive.
					animationLengths[i] += 0xFF & animations[animationsBegins[i] + j * 3 + 1];
				}
			}

			currentPalette = 0;
			// PNG mode has no palettes to switch, and a count of 1 limits setPalette to 0.
			numPalettes = 1;
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Genera una animación de pifs leyendo sprites, paletas, frames y animaciones de los datos dados.
	 */
	public PWPifLifeAnimations(byte[] animesBinFile, int pos, int[] palettesPos, boolean cachePalettes, int bufferSize_, boolean groupMode, boolean isNMSF_, boolean staticCache_) {

		// Reads, in order: version, format flag, sprite count, dimensions, palette header and
		// colors, total pixel length, per-sprite pixel offsets, pixels, frames and animations.
		// palettesPos lists which file palettes to load and in what order, and null loads all of
		// them. Exceptions are printed and leave the object partly built.
		this.isNMSF = isNMSF_;
		this.staticCache = staticCache_;
		try {
			
			bais = new ByteArrayInputStream(animesBinFile, pos, animesBinFile.length - pos);
			
			dis = new DataInputStream(bais);
			
			pngMode = false;
			
			int reusage_buffer=0;

			int version = dis.readByte();

			if(version == 1){
				isLongFormatted = dis.readByte() == 1? true: false;
			}
			
			numSprites = dis.readShort();
			if(groupMode) groupSets = new byte[numSprites];

			if(isLongFormatted){
				spritesDim= new byte[numSprites<<2];
			}else{
				spritesDim= new byte[numSprites<<1];
			}

			for (int i = 0; i < numSprites; i++) {

				int d=i << 1;
				pos += updateArray(dis, spritesDim, d);
				pos += updateArray(dis, spritesDim, d+1);
				// Tracks the largest sprite area, the minimum buffer that holds any one sprite;
				// for example, 48 x 40 needs 1920 ints.
				int auxReusage= getUnsignedIntValueFromArray(spritesDim,d)*getUnsignedIntValueFromArray(spritesDim,d+1);
				if(auxReusage>reusage_buffer) {
					reusage_buffer=auxReusage;
				}
			}


			byte maxPalettes = dis.readByte();
	
			paletteNumColors = (0xFF & dis.readByte());
			
			
			numBitsPalette = (0xFF & dis.readByte());
			
			
			// Equals 2 to the power numBitsPalette, as in loadPalletes: 0 bits give 1, 1 gives 2,
			// and 3 gives 4 << 1 = 8.
			numRepetitions = (numBitsPalette == 0) ? 1: (numBitsPalette == 1) ? 2 : (4 << (numBitsPalette - 2));

			 if(palettesPos==null){
				 
				palettesPos= new int[maxPalettes];
				
					for (int i = 0; i < palettesPos.length; i++) {
						palettesPos[i]= i;
					}
			 
				 } 
			
			// Counts the chosen palettes, not the file's, so palette numbers used later are
			// positions in palettesPos.
			numPalettes = (byte) (palettesPos.length);

			palettes = new int[numPalettes * paletteNumColors * numRepetitions];
			// Every palette is read, even when only some are loaded, so the stream ends up at the
			// next section.
			byte[] _palette_aux_x = new byte[paletteNumColors * maxPalettes*2];

			dis.read(_palette_aux_x);
			
			if(palettesPos!=null){
			for (int pal = 0; pal < palettesPos.length; pal++) {
				
				// Byte offset of the chosen file palette: index * colors * 2.
				int position=palettesPos[pal]*paletteNumColors*2;
				
					for (int j = 0; j < paletteNumColors; j++) {
						
					
						int color=toIntRGBA(_palette_aux_x, position);
						
						for (int k =  0; k < numRepetitions; k++) {
							// Example with 4 colors and 2 repetitions: color 3 of loaded palette 1
							// fills indices 8 + 6 = 14 and 15.
							palettes[(paletteNumColors * numRepetitions * pal) + (numRepetitions * j+k)] = color;
						}
						position+=2;
					}

					}
			}
			
			
			if(cachePalettes){
				this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
				System.arraycopy( _palette_aux_x, 0, this.cachePalettes, 0, (paletteNumColors << 1) * maxPalettes);
			}

			// Precedence makes this (numPalettes * numSprites) << 1: one plain and one flipped
			// slot for each sprite and palette.
			beginSprite = new int[numPalettes*numSprites<<1];

			initBeginSpriteArray();

			// The total pixel-byte count comes before the per-sprite offsets and becomes the end
			// sentinel of the last sprite.
			int val = dis.readInt();

			pixelsStartIndex = new int[numSprites+1];

			for (int i = 0; i < numSprites; i++) {
				pixelsStartIndex[i] = dis.readInt();
			}

				pixelsStartIndex[numSprites] = val;
				pixels = new byte[val];
				for (int i = 0; i < val; i++) {
					pixels[i] = dis.readByte();
				}


				// Example with 3 run bits: numBitsIndex is 5 and indexMask is 0x1F, so byte 0x65
				// means color 5 with a run of (0x65 >>> 5) + 1 = 4.
				numBitsIndex = (byte) ((1 << 3) - numBitsPalette);
				indexMask = 0xff >>> numBitsPalette;

			short num_frames = dis.readShort();

			frameBegins = new short[num_frames + 1];
			frameBegins[0] = 0;

			for (int z = 0; z < num_frames; z++) {
				frameBegins[z + 1] = (short) (dis.readShort() * 3);
			}

			if(isLongFormatted){
				frames = new byte[frameBegins[num_frames]<<1];
				// Each part has 3 two-byte slots, so there are frames.length / 6 parts; the result
				// has the same byte layout as a raw read.
				for (int zz = 0; zz < frames.length / 6; zz++) {
					int z=zz*3;
					updateArray(dis, frames, z);
					updateArray(dis, frames, z+1);
					updateArray(dis, frames, z+2);
				}
			}else{
				frames = new byte[frameBegins[num_frames]];
				for (int zz = 0; zz < frames.length / 3; zz++) {
					int z=zz*3;
					updateArray(dis, frames, z);
					updateArray(dis, frames, z+1);
					updateArray(dis, frames, z+2);
				}
			}

			numAnimations = dis.readShort();

			animationsBegins = new short[numAnimations + 1];

			animationsBegins[0] = 0;
			for (int i = 0; i < numAnimations; i++) {
				animationsBegins[i + 1] = (short) (dis.readShort() * 3);
			}

			animations = new byte[animationsBegins[numAnimations]];

			dis.read(animations);

			animationLengths = new int[animationsBegins.length - 1];

			for (int z1 = 0; z1 < animationLengths.length; z1++) {
				animationLengths[z1] = 0;
				int n = (animationsBegins[z1 + 1] - animationsBegins[z1]) / 3;
				for (int z2 = 0; z2 < n; z2++) {
					animationLengths[z1] += 0xFF & animations[animationsBegins[z1] + z2 * 3 + 1];
				}
			}

			if (staticCache) {
				// At least the largest sprite, as below, so any one sprite fits after a reset.
				bufferSize = Math.max(BUFFER_STATIC_SIZE, reusage_buffer);
			} else {
				// Without static caching the buffer is at least bufferSize_ and grows to the
				// largest sprite: a largest area of 1920 with bufferSize_ 1000 gives 1920, while
				// bufferSize_ 5000 gives 5000.
				if (reusage_buffer <= bufferSize_) {
					reusage_buffer = bufferSize_;
				}
				bufferSize = reusage_buffer;
			}

			if (staticCache) {
				// Shared by every static instance; allocated again for all of them when a new one
				// needs a larger buffer.
				if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
					bufferTmpStatic = new int[bufferSize];
					// The new buffer starts empty, so the shared write position returns to 0 and
					// every registered instance's offsets into the old buffer are cleared.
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
			
			// Registering lets later buffer replacements and shared resets reach this instance.
			if(staticCache){
				if ( staticPifs == null) {
					staticPifs = new Vector();
				}				
				staticPifs.addElement(this);
			}

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	public PWPifLifeAnimations(byte[] animesBinFile, int bufferSize_, boolean staticCache_) {
		// Reads from index 0, loads every palette and keeps no palette cache or group array.
		this(animesBinFile, 0, null, false, bufferSize_, false, false, staticCache_);
	}

	public PWPifLifeAnimations(byte[] animesBinFile, int bufferSize_, boolean groupMode, boolean isNMSF_, boolean staticCache_) {
		// Same as the shorter form, but passes groupMode and isNMSF through.
		this(animesBinFile, 0, null, false, bufferSize_, groupMode, isNMSF_, staticCache_);
	}

	public PWPifLifeAnimations(byte[] animesBinFile, int pos, int[] palettesPos, boolean cachePalettes, int bufferSize_, boolean staticCache_) {
		// Leaves groupMode and isNMSF off.
		this(animesBinFile, pos, palettesPos, cachePalettes, bufferSize_, false, false, staticCache_);
	}

	/**
	 * Retorna la posicion de la paleta en el arreglo de paletas a cargar, o -1 si no esta.
	 */
	static final int isPaletteToLoad(int[] palettesToLoad, int palette) {
		// Linear scan that returns the first matching position, or -1 when there is none or the
		// array is empty.
		for (int i = 0; i < palettesToLoad.length; i++) {
			if (palettesToLoad[i] == palette) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Every instance built with staticCache, in construction order; null until the first one.
	 */
	public static Vector staticPifs;
	/**
	 * Next free int in bufferTmpStatic. drawSpritePIF copies it into lastPositionBuffer before
	 * decoding and writes it back afterwards.
	 */
	static int lastPositionBufferStatic;
	
	boolean staticCache=false;
	
	public void resetBeginSpriteArray() {

		// With the shared buffer every registered instance is cleared, because any of them may
		// hold offsets into the space that writing from 0 will reuse.
		if (staticCache) {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
		} else {
			initBeginSpriteArray();
			lastPositionBuffer = 0;
		}

	}

	public void initBeginSpriteArray() {
		// Marks each slot as not decoded without moving the write position.
		int begin = beginSprite.length;
		for (int i = 0; i < begin; i++) {
			beginSprite[i] = -1;
		}
	}
	
	public void resetAllStaticPifsBeginSpriteArray(){
		
		// Needs staticPifs to be non-null, which holds once any staticCache instance exists.
		Enumeration enumPifs = staticPifs.elements();

		while (enumPifs.hasMoreElements()) {

			PWPifLifeAnimations pif= ((PWPifLifeAnimations) enumPifs.nextElement());
			pif.initBeginSpriteArray();				

		}
	}
	

	public void setPalette(int p) {
		// Values at or above numPalettes are ignored; the cache is kept per palette, so switching
		// needs no reset.
		if(p<numPalettes){					
			currentPalette = (byte) p;
			}
	}

	/**
	 * Overwrites colors 0 to newColors.length - 1 of loaded palette pPos, all repetition copies,
	 * blending each through MainCanvas.multiColor with 0xff856dff when agregarGrises is set, then
	 * clears this instance's cache so sprites are decoded with the new colors. An out-of-range
	 * pPos changes nothing.
	 */
	final public void changePaletteColors(int[] newColors, int pPos, boolean agregarGrises) {

		// The palette count comes from the array length, which after changePalettes can be larger
		// than numPalettes.
		if(pPos < (palettes.length / (paletteNumColors * numRepetitions))){

			for (int i = 0; i < newColors.length; i++) {
				int color = newColors[i];

				for (int j = 0; j < numRepetitions; j++) {
					if(agregarGrises){
						palettes[(paletteNumColors * numRepetitions * pPos) + (numRepetitions * i)+j] = MainCanvas.multiColor(color, 0xff856dff);
					}else{
						palettes[(paletteNumColors * numRepetitions * pPos) + (numRepetitions * i)+j] = color;

					}

				}


			}
			
			resetBuffer();
		}

	}

	/**
	 * Rebuilds the loaded palettes from cachePalettes using the file palette numbers in
	 * palettesToAply, so the object must have been built with cachePalettes true. Afterwards
	 * palette positions follow palettesToAply, palette 0 is current and every cache slot is -1.
	 */
	final public void changePalettes( int[] palettesToAply) { 

		// The palettes array is reallocated only when none exists yet or it is too small for the
		// requested count. The requested palettes are always rebuilt.
		if(palettes==null||palettes.length<palettesToAply.length*paletteNumColors *numRepetitions){			
			palettes = new int[palettesToAply.length*paletteNumColors *numRepetitions];																
		}
			for (int j = 0; j < palettesToAply.length; j++) {

				// Byte offset in cachePalettes: precedence makes this (palette * colors) << 1.
				int i = palettesToAply[j] * paletteNumColors << 1;                		
				for (int k = 0; k < paletteNumColors; k++) {

					int color = toIntRGBA(cachePalettes, i);

					i+=2;

					for (int u = 0; u <numRepetitions; u++) {
						palettes[(paletteNumColors * numRepetitions * j) + (numRepetitions * k)+u] = color;

					}
				}
			}

			numPalettes = (byte) palettesToAply.length;
			// Resized for the new palette count, because slots are grouped per palette.
			beginSprite = new int[numPalettes*numSprites<<1];


			setPalette(0);
			
			initBeginSpriteArray();

	}

	/**
	 * Resetea el buffer de sprites de modo que se vuelvan a generar al dibujarlos.
	 */
	public void resetBuffer() {
		// Clears only this instance, even for a staticCache instance, unlike
		// resetBeginSpriteArray.
		int begin = beginSprite.length;
		for (int i = 0; i < begin; i++) {
			beginSprite[i] = -1;
		}
		lastPositionBuffer = 0;

	}
	public int getPaletteColor(int p, int col) {
		// Returns the first of the repetition copies; p is a position among the loaded palettes.
		int ret= palettes[(paletteNumColors * p* numRepetitions)+(col*numRepetitions)];

		return ret;
	}
	public void changePaletteColor(int p, int col, int newColor) {

		// Does not reset the cache, so sprites already decoded keep the old color until
		// resetBuffer or resetBeginSpriteArray runs.
		for (int i = 0; i < numRepetitions; i++) { 
			palettes[(paletteNumColors * p* numRepetitions)+(col*numRepetitions)+i] = newColor;
		}

	}

	/**
	 * Reverses each row of a decoded sprite in place; sprite is its beginSprite slot. Each row is
	 * first copied to buffer because it is read and written at the same time: [a, b, c] becomes
	 * [c, b, a].
	 */
	public void flipSprite(int sprite, int width, int height) {

		int i;
		int j;

		if (buffer == null ||buffer.length<width) {
			buffer = new int[width];

		}

		int src_position = beginSprite[sprite];  

		for ( j = 0; j < height; j++) {
			System.arraycopy(bufferTmp, src_position + j * width, buffer, 0, width);                                                
			int posFila=src_position+j * width;
			for (i = 0; i < width; i++) {

				bufferTmp[posFila + i] = buffer[width - 1 - i];
			}
		}
		                                   
}
	/**
	 * On a cache miss the sprite is decoded into the buffer at the write position, then the cached
	 * pixels are drawn, with the part left of or above the origin cut away.
	 */
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation) {
         
		if(staticCache){
			// Instances sharing the buffer must continue from the shared write position, not their
			// own.
			lastPositionBuffer=lastPositionBufferStatic;
		}		
		
		index = 0;
	    rep=0;
		bitsCount = 0;
		
	  	width = getSpriteW(sprite);
	  	height = getSpriteH(sprite);
		spriteBase = sprite;
		offset=0;

		
				if (transformation==TRANSFORM_FLIP_HORIZONTAL) {

					// Moves to the flipped half of the slots, so flipped and plain copies are
					// cached separately.
					sprite += (numSprites*numPalettes);

				} 
				
				offset=beginSprite[(numSprites*currentPalette)+sprite];
				
					 if (offset==-1 ) {
					
					bitsCount = lastPositionBuffer;

					// When the sprite does not fit, all cached sprites are dropped and writing
					// restarts at 0. Example: with bufferSize 32000 and position 31500, a 30 x 20
					// sprite needs 32100 and triggers the reset.
					if(bufferSize - (bitsCount + width *height)<0){						
						resetBeginSpriteArray();
						bitsCount=0;
												
						}
					
					
					beginSprite[(numSprites*currentPalette)+sprite] = bitsCount;					
					offset=bitsCount;
					
					// Each pixel byte is one run of a single color.
					for (i =pixelsStartIndex[spriteBase]; i < pixelsStartIndex[spriteBase+ 1]; i++) {
						index = indexMask & pixels[i];
						rep = ( (0xff & pixels[i]) >>> numBitsIndex) + 1;
						// The palette stores numRepetitions copies of each color, so rep (at most
						// numRepetitions) copies can be taken in one call.
						System.arraycopy(palettes, (currentPalette * (numRepetitions * paletteNumColors)) + (index *numRepetitions) , bufferTmp, bitsCount, rep); 
						bitsCount += rep;
					}

				
					if (transformation==TRANSFORM_FLIP_HORIZONTAL) {
						// Flipping is done once, after decoding, and the flipped result is what
						// the flipped slot caches.
						flipSprite((numSprites*currentPalette)+sprite, width, height);
						
					}
					
					
					
					// Advances past this sprite, which is the width * height ints the runs
					// produced.
					lastPositionBuffer = bitsCount;
					if(staticCache){
						lastPositionBufferStatic = lastPositionBuffer;
						
					}

				}
				 
		//Para sprites parcialmente recortados (borde de mapa)
		bufferToUse=bufferTmp;
		
		c = 0; r = 0;

		// c and r count the columns and rows cut off at the left and top, and drawing then starts
		// at 0.
		if (x < 0 || y < 0)
		{

			if (x < 0)
			{
				c = -x;
				x = 0;
			}
			if (y < 0)
			{
				r = -y;
				y = 0;
			}                               
		}
		


		if (c != 0	||	r != 0){

                                off2 = 0; 
				// First visible pixel. Example: a 10 x 8 sprite at x = -3 skips 3 columns, leaving
				// 7 x 8 pixels to copy from start + 3, with the source stepping by 10 for each
				// row.
				off2 = beginSprite[(numSprites*currentPalette)+sprite] + r * width + c;

				wAux = width - c;
				hAux = height - r;

				//Si el sprite a dibujar queda totalmente fuera de la pantalla no hay que dibujarlo.
				if (wAux <= 0	||	hAux <= 0){
					 return;
				}
				size = 0; 
				//Se intenta reutilizar el buffer auxiliar.
				size = wAux * hAux;

				if (size > (auxBuffer ==null?0:auxBuffer.length)){
					auxBuffer = new int[size];
				}	
				
				idSource = off2;
				idTarget=0;				
				// Copies row by row so the visible part is contiguous with a stride of wAux.
				while(idTarget<size){
					System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget, wAux);                                                
					idSource += width;
					idTarget+=wAux;
				}

				bufferToUse=auxBuffer;


				width=wAux;
				height = hAux;
				offset = 0;

		}else{
			bufferToUse=bufferTmp;
		}
		
		tx=0;ty=0;

		boolean translateAD=false;
		
		if( x < 0 || y < 0) translateAD=true;
		
		if(translateAD){
			tx=x;
			ty=y;
			x=y=0;
			g.translate(tx,ty);
		}
		
		
		
		// Reads width * height pixels from offset, with rows width ints apart.
		LntView.drawRGB(g, bufferToUse, offset, width, x,y, width, height, true);

		if(translateAD){
			g.translate(-tx,-ty);
		}
				
	}

	/**
	 * Dibuja un sprite PIF en un anchor especifico
	 */
	public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {

		// Anchor bits: 1 centers horizontally, 8 aligns the right edge, 2 centers vertically and
		// 0x20 aligns the bottom; other bits leave (x, y) as the top-left. Example: a 20 x 10
		// sprite with anchor 1 | 0x20 at (100, 50) is drawn from (90, 40).
		int width = getSpriteW(sprite);
		int height = getSpriteH(sprite);

		// 1: centro horizontal, 8: derecha
		if ((anchor & 1) !=0) {

			x -= width >> 1;

		} else if ((anchor & 8) != 0) {

			x -= width;

		}

		// 2: centro vertical, 0x20: abajo
		if ((anchor & 2) !=0) {

			y -= height >> 1;

		} else if ((anchor & 0x20) !=0) {

			y -= height;

		}

		drawSpritePIF(g, sprite, x, y, transformation);
	}


	/**
	 * Reads one length-prefixed data block into the scratch image after the header and palette and
	 * appends the trailer. It then writes width and height big-endian at offsets 16 and 20 and the
	 * CRC-32 of the 17 bytes from offset 12 at 29; in a PNG stream these are the IHDR width,
	 * height and the CRC over chunk type and data.
	 */
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end, int width, int height)
			throws IOException {

		int posData = header.length + palette.length;

		int length = dis.readInt();

		dis.read(tempArrayImage, posData, length);

		System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);

		toBytes(width, tempArrayImage, 16);
		toBytes(height, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);

		toBytes((int) crc, tempArrayImage, 29);

		bytes = new ByteArrayInputStream(tempArrayImage, 0, length + posData + end.length);

		bmd = new BitmapDrawable(bytes);

		return bmd.getBitmap();

	}

	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation) {
		// Uses the flipped image only when one was loaded for this sprite.
		int img = transformation == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + sprite] != null ? sprite + numSprites : sprite;
		LntView.drawImage(g, images[img], x, y, 20);

	}

	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {

		// Offsets come from the plain image's size, which flipped images share.
		if ((anchor & 1) !=0) {

			x -= images[sprite].getWidth() >> 1;

		} else if ((anchor & 8) != 0) {

			x -= images[sprite].getWidth();

		}  

		if ((anchor & 2) !=0) {

			y -= images[sprite].getHeight() >> 1;

		} else if ((anchor & 0x20) !=0) {

			y -= images[sprite].getHeight();

		}

		drawSpritePNG(g, sprite, x, y, transformation);
	}

	/**
	 * Standard CRC-32 (reflected polynomial 0xEDB88320, initial value all ones, result inverted),
	 * returned as an unsigned value in the low 32 bits of a long.
	 */
	public static long getCRC32(byte buf[], int off, int len) {
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				int k = 8;
				while (--k >= 0)
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				crc_table[n] = c;
			}
		}
		int c = 0 ^ 0xffffffff;
		while (--len >= 0)
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		return ~c & 0xffffffffL;
	}

	static final short toShort(byte[] b, int offset) {
		// Big-endian: bytes 0x01 and 0x2C give 300.
		return (short) (((0x000000ff & (int) b[offset]) << 8) | (0x000000ff & (int) b[offset + 1]));
	}

	/**
	 * Stores one entry read from the stream at logical slot dest, using two bytes at 2 * dest in
	 * the long format; returns the number of bytes read, or 0 after printing a failure.
	 */
	final int updateArray(DataInputStream dis, byte[] array, int dest){
		try{
			if(isLongFormatted){
				int d=dest<<1;
				array[d] = dis.readByte();
				array[d+1] = dis.readByte();				
				return 2;
			}else{
				array[dest] = dis.readByte();
				return 1;
			}
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}


	static final int toInt(byte[] b, int offset) {
		// Big-endian four-byte read.
		return ((0x000000ff & (int) b[offset]) << 24) | ((0x000000ff & (int) b[offset + 1]) << 16)
				| ((0x000000ff & (int) b[offset + 2]) << 8) | (0x000000ff & (int) b[offset + 3]);
	}

	static final void toBytes(int number, byte[] array, int offset) {
		// Big-endian write of the four bytes of number, as the PNG header fields need.
		array[offset] = (byte) ((number & 0xff000000) >> 24);
		array[offset + 1] = (byte) ((number & 0x00ff0000) >> 16);
		array[offset + 2] = (byte) ((number & 0x0000ff00) >> 8);
		array[offset + 3] = (byte) (number & 0x000000ff);
	}

	static final short intColortoShortColor(int value) {
		// Keeps the top 4 bits of each channel. Example: 0xFF8040C0 gives A 15, R 8, G 4, B 12,
		// which is 0xF84C.
		short A = (short) (((value >> 24) & 0xff) / 16);
		short R = (short) (((value >> 16) & 0xff) / 16);
		short G = (short) (((value >> 8) & 0xff) / 16);
		short B = (short) ((value & 0xff) / 16);

		short shortColor = (short) ((A << 12) | (R << 8) | (G << 4) | B);

		return shortColor;
	}

	static final int shortColorToIntColor(short shortColor) {
		// Multiplies each nibble by 16, so 0xF84C gives 0xF08040C0; a full nibble becomes 0xF0,
		// not 0xFF.
		int alfa = (((shortColor >> 12) & 0x0F) * (16));
		int R = (((shortColor >> 8) & 0x0F) * (16));
		int G = (((shortColor >> 4) & 0x0F) * (16));
		int B = ((shortColor & 0x0F) * (16));

		return (alfa << 24) | (R << 16) | (G << 8) | B;
	}

	static final int toIntRGBA(byte[] b, int offset) {

		// Expands two bytes of 4-bit A, R, G, B into 8-bit channels by multiplying by 17, so 0xF
		// becomes 0xFF. Example: 0xF8, 0x0C give 0xFF8800CC.
		return (((0x000000F0 & (int) b[offset]) * 17) << 20) | (((0x0000000F & (int) b[offset]) * 17) << 16)
				| (((0x000000F0 & (int) b[offset + 1]) * 17) << 4) | ((0x0000000F & (int) b[offset + 1]) * 17);

	}
	
	public void arraycopy (int characters, int[] dest,int positionInDest,int numberOfElements) {
	 // Writes characters into numberOfElements consecutive slots from positionInDest; counts up to
	 // 16 are unrolled, and larger counts take the default branch, so 40 is filled as 16, then 16,
	 // then 8.
	 switch(numberOfElements){
	 	case 1: dest[positionInDest] = characters; ; break;
        case 2: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; break;
        case 3: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; break;
        case 4: dest[positionInDest + 1] = dest[positionInDest] = dest[positionInDest + 2] = dest[positionInDest + 3] = characters; break;
        case 5: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; break;
        case 6: dest[positionInDest + 1] = dest[positionInDest] = dest[positionInDest + 2] = dest[positionInDest + 3] = dest[positionInDest + 4] = dest[positionInDest + 5] = characters; break;
        case 7: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; break;
        case 8: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; break;
        case 9: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; break;
        case 10: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; break;
        case 11: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; break;
        case 12: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; dest[positionInDest + 11] = characters; break;
        case 13: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; dest[positionInDest + 11] = characters; dest[positionInDest + 12] = characters; break;
        case 14: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; dest[positionInDest + 11] = characters; dest[positionInDest + 12] = characters; dest[positionInDest + 13] = characters; break;
        case 15: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] = characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; dest[positionInDest + 11] = characters; dest[positionInDest + 12] = characters; dest[positionInDest + 13] = characters; dest[positionInDest + 14] = characters; break;
        case 16: dest[positionInDest] = characters; dest[positionInDest + 1] = characters; dest[positionInDest + 2] = characters; dest[positionInDest + 3] = characters; dest[positionInDest + 4] = characters; dest[positionInDest + 5] = characters; dest[positionInDest + 6] =	characters; dest[positionInDest + 7] = characters; dest[positionInDest + 8] = characters; dest[positionInDest + 9] = characters; dest[positionInDest + 10] = characters; dest[positionInDest + 11] = characters; dest[positionInDest + 12] = characters; dest[positionInDest + 13] = characters; dest[positionInDest + 14] = characters; dest[positionInDest + 15] = characters; break;
		
        default:
        	// Se rellenan 16 elementos y el resto recursivamente.
        	arraycopy(characters, dest, positionInDest, 16);
        	arraycopy(characters, dest, positionInDest + 16, numberOfElements - 16);
		break;
	    }
	 
	}

	public final int getSpriteW(int index) {
		desArray = 1;
		// Width is the even slot 2 * index of spritesDim, read unsigned.
		return getUnsignedIntValueFromArray(spritesDim, index << desArray);
	}

	public final int getSpriteH(int index) {
		int desArray = 1;
		// Height is the odd slot 2 * index + 1.
		return getUnsignedIntValueFromArray(spritesDim, (index << desArray)+1);
	}

	/**
	 * Horizontal span of the frame's parts, from the leftmost dx to the furthest dx + width.
	 * Example: parts at dx -5 width 10 and dx 3 width 4 give 7 - (-5) = 12. Any exception is
	 * logged and 0 is returned.
	 */
	public int getFrameWidth(int frame) {

		try {

			int minX = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;

			for (int j = frameBegins[frame]; j < frameBegins[frame + 1]; j += 3) {
				int despX = getIntValueFromArray(frames, j + 1);
				
				int w = getSpriteW(getUnsignedIntValueFromArray(frames, j));
				minX = Math.min(minX, despX);
				maxX = Math.max(maxX, despX  + w);

			}

			return (maxX - minX);

		} catch (Exception e) {
			Log.d("pasi", "Exp in frameWidth-->" + e.toString());
			return 0;
		}
	}

	private int getIntValueFromArray(byte[] array, int dest) {
		// Signed read: in the long format the high byte is sign-extended, so 0xFF, 0xFE give -2;
		// in the short format the byte itself is returned.
		if(isLongFormatted){
			int d=dest<<1;
			return (array[d] << 8) | (array[d + 1] & 0xff);
		}else{
			return array[dest];
		}
	}
	
	private int getSpriteValueFromArray(byte[] array, int dest) {
		if(isLongFormatted){
			int d=dest<<1;
			return 0xffff&((array[d] << 8) | (array[d + 1] & 0xff));
		}else{
			return array[dest]<-1?0xff&array[dest]:array[dest];
		}
	}
	
	private int getUnsignedIntValueFromArray(byte[] array, int dest) {
		// Unsigned read: 0xFF, 0xFE give 65534 in the long format and 0xFE gives 254 in the short
		// format.
		if(isLongFormatted){
			int d=dest<<1;
			return 0xffff&((array[d] << 8) | (array[d + 1] & 0xff));
		}else{
			return 0xff&array[dest];
		}		
	}

	public int getFrameHeight(int frame) {
		// Vertical counterpart of getFrameWidth, using dy and sprite heights.
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int j = frameBegins[frame]; j < frameBegins[frame + 1]; j += 3) {
			int despY = getIntValueFromArray(frames, j + 2);
			int h = getSpriteH(getUnsignedIntValueFromArray(frames, j));
			minY = Math.min(minY, despY);
			maxY = Math.max(maxY, despY + h);
		}
		return (maxY - minY);
	}


	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation) {

		// Only one branch runs, because pngMode is fixed at construction.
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

	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {

		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(g, sprite, x, y, transformation, anchor);
			}
		}
		if (!pngMode ) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(g, sprite, x, y, transformation, anchor);
			}
		} 
	}

	/**
	 * Draws every part at (x + dx, y + dy). A flip mirrors each part about x: with dx 4 and width
	 * 10 at x 100, the part is drawn from 86 to 96 instead of from 104 to 114.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y, byte transformation) {

		for (int j = frameBegins[frame]; j < frameBegins[frame + 1]; j += 3) {

			int spr=getUnsignedIntValueFromArray(frames, j);

			if (transformation == TRANSFORM_FLIP_HORIZONTAL) {

				drawSprite(g, spr, x - getIntValueFromArray(frames, j + 1) - getSpriteW(spr),	y + getIntValueFromArray(frames, j + 2), transformation);

			} else {

				drawSprite(g, spr, x + getIntValueFromArray(frames, j + 1), y + getIntValueFromArray(frames, j + 2), transformation);
			}

		}

	}

	public void setGroupSet(int groupToChange, int setToUse) {

		// Needs groupSets, which exists only when the constructor got groupMode true.
		groupSets[groupToChange] = (byte) setToUse;

	}

	/**
	 * Returns the index of the step drawn within the animation, or -1 once a non-looping animation
	 * has run its full length.
	 */
	final public int drawAnimation(Canvas g, int animation, long gameTime, int x, int y, byte trans, boolean loopAnimation) {

		int frp = getFramePos(animation, gameTime, loopAnimation);

		byte frameTrans = (byte) (animations[frp + 2] ^ trans);

		// The mask lets frame numbers above 127 work.
		drawFrame(g, animations[frp] & 0xff, x, y, frameTrans);

		return (animFinish ? -1 : framePainted);

	}

	public void drawAnimation(Canvas g, int animation, long gameTime, int x, int y, byte trans) {

		drawAnimation(g, animation, gameTime, x, y, trans, true);

	}

	public void drawAnimation(Canvas g, int animation, int gameTime, int x, int y, boolean loopAnimation) {

		drawAnimation(g, animation, gameTime, x, y, (byte) 0, loopAnimation);


	}
	public void drawAnimation(Canvas g, int animation, long gameTime, int x, int y, boolean loopAnimation) {

		drawAnimation(g, animation, gameTime, x, y, (byte) 0, loopAnimation);


	}

	/**
	 * Step index chosen by the last getFramePos call; drawAnimation returns it.
	 */
	int framePainted;

	/**
	 * Running total of durations and step counter used by getFramePos.
	 */
	private int t = 0;

	private int frame = 0;

	/**
	 * Set by getFramePos when a non-looping animation's time has reached its length.
	 */
	boolean animFinish;



	/**
	 * Retorna el ?ndice del frame en frames (no el ?ndice relativo a la animacion) donde se inicia el frame correspondiente
	 * al tiempo gameTime si este es tomado sobre el desplazamiento desde el inicio de la animacion.
	 */
	final int getFramePos(int animationIndex, long gameTime, boolean loopAnimation) {

		// Converts gameTime / 10 into a step by adding durations until the total reaches the time.
		// Example with durations 5, 3, 2 and gameTime 73: time 7 gives t 5, still below 7, then t
		// 8, stopping at step 1. Without looping, a time at or past 10 is capped at 10 and ends on
		// the last step.
		animFinish = false;

		long time = gameTime / 10;

		if (loopAnimation) {
			time %= animationLengths[animationIndex];
		} else {
			if (time >= animationLengths[animationIndex]) {
				animFinish = true;
				time = animationLengths[animationIndex];
			}
		}

		t = 0;
		frame = 0;
		while (t < time) {
			t += 0xFF & animations[animationsBegins[animationIndex] + frame * 3 + 1];
			if (t < time) {
				frame++;
			}
		}

		framePainted = frame;

		return animationsBegins[animationIndex] + frame * 3;
	}

	public boolean animationIsOver(int animationIndex, int gameTime) {
		// Uses the same gameTime / 10 scale as getFramePos.
		return (gameTime / 10 >= animationLengths[animationIndex]);
	}

	final public int getFrameId(int animationIndex, int frame) {
		// Returns the stored frame number of step frame, or -1 when frame is past the animation's
		// last step.
		int frp = animationsBegins[animationIndex] + frame * 3;
		if (frp >= animationsBegins[animationIndex + 1])
			return -1;
		else
			return animations[frp];
	}

	public static void detroyAllStatic() {
		// Only drops the list; bufferTmpStatic and its write position stay, and existing instances
		// keep their reference to the buffer.
		staticPifs=null;
	}

	/**
	 * Takes the instance off the shared static list, if there is one, and returns null, so the
	 * caller can clear its reference in one assignment.
	 */
	public static  PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy) {
		if (staticPifs != null)
			staticPifs.removeElement(pifToDestroy);
		return null;
	}


}
