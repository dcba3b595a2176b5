/*
 * Loads a packed sprite format from a byte array and draws its sprites, multi-sprite frames and
 * timed animations onto an Android Canvas. One constructor rebuilds each sprite as a PNG Bitmap by
 * patching a shared PNG header. The others keep run-length coded palette pixels and decode a
 * sprite into an int ARGB cache buffer the first time it is drawn with a given palette and flip.
 * drawAnimation picks a frame by time through getFramePos, drawFrame places each of that frame's
 * sprites, and drawSprite routes each one to the PNG or PIF path. Instances built with staticCache
 * share one pixel buffer, its write position and a registry in static fields, so resetting the
 * cache of one of them clears the cache of all of them.
 */
package com.sollanex.lials.Tab.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.Tab.z.playw.lils.MainCanvas;
import com.sollanex.lials.Tab.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {

	//Transformaciones

	public static final byte TRANSFORM_NONE 				= 0x00; 

	/**
	 * Value 1, so XOR of a step's transformation with a global one cancels two flips: 1 ^ 1 gives
	 * TRANSFORM_NONE.
	 */
	public static final byte TRANSFORM_FLIP_HORIZONTAL      = 0x01;

	/**
	 * Minimum size in ints of the shared pixel buffer when staticCache is used; a larger sprite
	 * raises it to that sprite's width*height.
	 */
	public static final int BUFFER_STATIC_SIZE		   	    = 32000;

	/**
	 * Next free index in bufferTmpStatic, shared by every static-cache instance; drawSpritePIF
	 * copies it into lastPositionBuffer before decoding and writes the new end back.
	 */
	static int lastPositionBufferStatic;

	/**
	 * Every instance built with staticCache true, added at the end of construction; used to
	 * repoint their buffers and clear their cache maps together.
	 */
	public static Vector staticPifs;

	/**
	 * CRC-32 lookup table, built on the first call to getCRC32.
	 */
	private static int[] crc_table;

	public int numSprites;

	/**
	 * Write index into bufferTmp while drawSpritePIF decodes a sprite; static, so shared by all
	 * instances.
	 */
	private static int bitsCount = 0;

	public short numAnimations;
	/**
	 * Total duration of each animation, the sum of its steps' duration bytes, in the time/10 units
	 * used by getFramePos.
	 */
	public int[] animationLengths;

	//Propiedades de los sprites
	int[] beginSprite;
	/**
	 * Start of each sprite's run bytes in pixels; holds numSprites+1 entries, the last being the
	 * pixel count, so sprite s spans pixelsStartIndex[s] up to pixelsStartIndex[s+1].
	 */
	int[] pixelsStartIndex;
	/**
	 * Run-length coded sprite pixels: the low bits of each byte select a palette color and the top
	 * numBitsPalette bits hold the run length minus one.
	 */
	byte[] pixels;

	/**
	 * Scratch state of drawSpritePIF is kept in static fields shared by every instance; drawSprite
	 * calls it inside a synchronized block on MidLials.midLials.midletLials.
	 */
	private static int width = 0;
	private static int height = 0;
	private static int spriteBase = 0;
	private static int spriteOffset = 0;
	private static int auxOffset = 0;
	private static int wAux = 0;
	private static int hAux = 0;
	private static int auxSize = 0;

	/**
	 * Pixels cut from the left and top when a sprite is drawn at a negative x or y.
	 */
	private static int cropX = 0;
	private static int cropY = 0;
	private static int translateX = 0;
	private static int translateY = 0;

	private static int idSource,idTarget; 

	private static int paletteIndex;
	private static int repeatCount;

	/**
	 * Start of each frame in frames, counted in values (three per sprite entry: sprite id, x
	 * offset, y offset); frame f spans frameBegins[f] up to frameBegins[f+1].
	 */
	public short[] frameBegins;

	/**
	 * Each value is one byte, or two big-endian bytes when isLongFormatted, in which case the byte
	 * index is the value index shifted left by one.
	 */
	byte[] frames;
	/**
	 * Width and height of every sprite as value pairs, in the same one- or two-byte layout as
	 * frames.
	 */
	byte[] spritesDim;

	/**
	 * Shift that moves a pixel byte's run field down: 8 - numBitsPalette.
	 */
	byte numBitsIndex;
	/**
	 * Mask for the palette index in a pixel byte, 255 >>> numBitsPalette; with numBitsPalette 3 it
	 * is 31.
	 */
	int indexMask;

	/**
	 * Three bytes per animation step: frame id, duration, transformation.
	 */
	public byte[] animations;
	/**
	 * Byte offset of each animation in animations, plus one trailing entry, so animation a spans
	 * animationsBegins[a] up to animationsBegins[a+1].
	 */
	public short[] animationsBegins;

	//Propiedades de las paletas
	public int paletteNumColors;
	public int numBitsPalette;
	/**
	 * Copies of each color stored in palettes, 2 to the power numBitsPalette, so one
	 * System.arraycopy of up to that many entries writes a whole run.
	 */
	public int numRepetitions;
	public byte numPalettes;

	/**
	 * Loaded palettes with each color repeated numRepetitions times; palette p, color c starts at
	 * p*paletteNumColors*numRepetitions + c*numRepetitions.
	 */
	int[] palettes;

	/**
	 * Decoded sprite cache in ARGB ints; for static-cache instances it points to bufferTmpStatic.
	 */
	int[] bufferTmp = null;

	int[] bufferToUse;

	/**
	 * Holds the cropped part of a sprite; replaced only when too small.
	 */
	int[] auxBuffer;

	/**
	 * One-row scratch for flipSprite; replaced only when too small.
	 */
	int[] buffer;

	private ByteArrayInputStream bais;

	private DataInputStream dis;

	//-----------PNG MODE------------

	public Bitmap images[];

	private ByteArrayInputStream bytes;

	private BitmapDrawable bmd;

	/**
	 * True only for the PNG constructor; selects drawSpritePNG over drawSpritePIF.
	 */
	boolean pngMode;

	/**
	 * Size in ints of bufferTmp; decoding a sprite that would pass this end clears the cache and
	 * restarts at index 0.
	 */
	int bufferSize;

	/**
	 * Next free index in bufferTmp for this instance.
	 */
	int lastPositionBuffer;

	boolean staticCache = false;

	/**
	 * One entry per sprite, allocated only when constructed with isGroupMode true.
	 */
	byte[] groupSets;

	static int[] bufferTmpStatic = null;

	byte[][] groupSprites;

	/**
	 * Raw two-byte palette colors, kept only when the constructor's cachePalettes flag is true, so
	 * changePalettes can rebuild from any stored palette.
	 */
	byte[] cachePalettes = null;

	public byte currentPalette = 0;

	/**
	 * Values per frame entry and bytes per animation step.
	 */
	private static final int NORMAL_FRAME_SIZE = 3;

	/**
	 * Set from the second header byte when the version byte is 1; switches sprite sizes and frame
	 * values from one byte to two.
	 */
	boolean isLongFormatted;

	boolean isNMSF = false;

	private int accumulated	= 0;
	private int frame = 0;

	/**
	 * Outputs of getFramePos read by drawAnimation: whether a non-cyclical animation has reached
	 * its end, and the index of the chosen step.
	 */
	boolean animFinish;
	int framePainted;

	//================================================================================================
	//METODOS INICIO
	//================================================================================================

	public PWPifLifeAnimations(byte[] data, int offset)
	{
		// The stream carries a PNG header, palette and end block once, then per-sprite image data,
		// and readImageDat joins them into one Bitmap per sprite. Any exception is printed and
		// leaves the object partly loaded.
		pngMode = true;
		try {
			bais = new ByteArrayInputStream(data, offset, data.length-offset);
			dis = new DataInputStream(bais);

			// The long-format flag byte exists only after version byte 1; for any other version
			// values are one byte.
			int version = dis.readByte(); 
			if(version == 0x01) {
				isLongFormatted = dis.readByte() == 0x01 ? true : false; 
			}

			numSprites = dis.readShort();

			if(isLongFormatted) {
				spritesDim = new byte[4*numSprites];
			} else {
				spritesDim = new byte[2*numSprites];
			}

            // updateArray takes a value index and writes at 2*index in long format, so the
            // 4*numSprites bytes hold width and height as two-byte values.
            for(int i=0; i<numSprites; i++) { 
            	int elementId = 2*i; 
                updateArray(dis, spritesDim, elementId);
                updateArray(dis, spritesDim, elementId+1);
            }

            // Slots numSprites and up hold horizontally mirrored images, filled only for the ids
            // listed in the mirror table below.
            images=new Bitmap[numSprites<<1];

			byte[] header = new byte[dis.readInt()];
			dis.read(header);

		    byte[] palette = new byte[dis.readInt()];
		    dis.read(palette);

		    byte[] end = new byte[dis.readInt()];
		    dis.read(end);

		    // Header and palette are copied in once here; readImageDat overwrites the region after
		    // them with each sprite's data and the end block, so the extra length read from the
		    // stream must cover the largest sprite's data.
		    byte[] tempArrayImage = new byte[header.length + palette.length + end.length + dis.readInt()];
		    System.arraycopy(header, 0, tempArrayImage, 0, header.length);
		    System.arraycopy(palette, 0, tempArrayImage, header.length, palette.length);

			for(int i = 0; i<numSprites; i++) {  	
				int elementId = 2*i; 			
				images[i]=readImageDat(dis, tempArrayImage, header, palette, end, getUnsignedIntValueFromArray(spritesDim, elementId), getUnsignedIntValueFromArray(spritesDim, elementId+1)); 
			}

			int numMirrors = dis.readByte()&0xFF;
			for(int i=0; i<numMirrors; i++)
			{
				int id=dis.readByte()&0xFF;
				// The mirror of sprite id is stored at id+numSprites with sprite id's dimensions;
				// drawSpritePNG draws it instead of flipping at run time.
				images[id+numSprites]=readImageDat(dis, tempArrayImage, header, palette, end, getSpriteW(id), getSpriteH(id)); 
			}

			header = palette = end = tempArrayImage = null;

			//-----------------------------------------
			//FRAMES
			short numFrames = dis.readShort();
			int frameBeginsCount = 2;
			// Stored values are cumulative entry counts multiplied by NORMAL_FRAME_SIZE; a stored
			// 4 becomes offset 12, the start of the fifth entry.
			frameBegins = new short[numFrames+1];
			frameBegins[0] = 0;
			int i;
			for(i=0; i<numFrames; i++)
			{
				frameBegins[i+1] = (short)(dis.readShort()*NORMAL_FRAME_SIZE);
				frameBeginsCount += 2;
			}
			
			if(isLongFormatted) {
				// In long format each value takes two bytes, so the byte array doubles; here the
				// bytes are read raw in one call.
				frames = new byte[frameBegins[i]*2];
			} else {
				frames = new byte[frameBegins[i]];
			}
			dis.read(frames);

			//-----------------------------------------
			//ANIMACIONES
			numAnimations = dis.readShort();
			frameBeginsCount += 2;
			animationsBegins = new short[numAnimations+1];
			animationsBegins[0] = 0;
			for(i=0; i<numAnimations; i++)
			{
				animationsBegins[i+1] = (short)(dis.readShort()*NORMAL_FRAME_SIZE);
				frameBeginsCount += 2;
			}

			// After the loop i equals numAnimations, so animationsBegins[i] is the total byte
			// length.
			animations = new byte[animationsBegins[i]];
			dis.read(animations);
			
			frameBeginsCount += animations.length;
			
			animationLengths = new int[animationsBegins.length-1];
			for(i=0; i<animationLengths.length; i++)
			{
				animationLengths[i] = 0;
				// Steps in animation i; the second byte of each step, its duration, is added
				// unsigned. Durations 5, 5, 5 give a length of 15.
				int n = (animationsBegins[i+1]-animationsBegins[i])/NORMAL_FRAME_SIZE;
				for(int j=0; j<n; j++)
				{
					animationLengths[i] += animations[animationsBegins[i]+(j*NORMAL_FRAME_SIZE)+1]&0xFF;
				}
			}
			// PNG mode keeps a single palette, index 0.
			numPalettes=1;
			currentPalette=0;
			System.gc();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public PWPifLifeAnimations(byte[] data, int sizeBuffer, boolean staticCache)
	{
		this(data, 0, null, false, sizeBuffer, false, false, staticCache);
	}

	public PWPifLifeAnimations(byte[] data, int sizeBuffer, boolean isGroupMode, boolean isNMSF, boolean staticCache)
	{
		this(data, 0, null, false, sizeBuffer, isGroupMode, isNMSF, staticCache);
	}

	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean staticCache)
	{
		this(data, offset, palettesToLoad, cachePalettes, sizeBuffer, false, false, staticCache);
	}

	/**
	 * Crea una instancia de PifLifeAnimations y carga las paletas indicadas a partir del array data en la posicion indicada
	 * 
	 * @param data byte[] con el pificicodigo 
	 * @param offset int indice desde el cual leer el pificicodigo
	 * @param palettesToLoad int[] con los indices de las paletas que se desean cargar
	 */
	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean isGroupMode, boolean isNMSF, boolean staticCache)
	{
		// Reads, in stream order, sprite sizes, palettes, run-length pixels, frames and
		// animations, then sizes the decode cache. Any exception is printed and the object stays
		// partly built.
		this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		try 
		{
			bais = new ByteArrayInputStream(data, offset, data.length-offset);
			dis = new DataInputStream(bais);
			pngMode = false;

			//-----------------------------------------
			//SPRITES
			int bufferDim = 0;
			int version = dis.readByte();
			if(version == 0x01) {
				isLongFormatted = dis.readByte() == 0x01 ? true : false; 
			}

			short numSprites = dis.readShort();
			this.numSprites = numSprites;
			// groupSets exists only in group mode; setGroupSet depends on it.
			if(isGroupMode) groupSets = new byte[numSprites];

			if(isLongFormatted) {
				spritesDim = new byte[4*numSprites];
			} else {
				spritesDim = new byte[2*numSprites];
			}

			for(int i=0; i<numSprites; i++) { 
				int elementId = 2*i;
				updateArray(dis, spritesDim, elementId);
				updateArray(dis, spritesDim, elementId+1);
				// bufferDim tracks the largest width*height, so the cache can always hold any
				// single sprite after being cleared.
				int dim = getUnsignedIntValueFromArray(spritesDim, elementId)*getUnsignedIntValueFromArray(spritesDim, elementId+1);
				if(dim>bufferDim)
					bufferDim=dim;
			}

			//-----------------------------------------
			//PALETAS
			byte maxPalettes = dis.readByte();
			paletteNumColors = dis.readByte()&0xFF;
			numBitsPalette = dis.readByte()&0xFF;

			// 2 << (n-1) equals 2 to the power n: numBitsPalette 3 gives 8 copies per color, and 0
			// means no run bits and one copy.
			numRepetitions = numBitsPalette == 0 ? 1 : (2 << (numBitsPalette-1));

			// null means load every stored palette, in stored order.
			if(palettesToLoad == null)
			{
				palettesToLoad = new int[maxPalettes];
				for(int i=0; i<maxPalettes; i++)
				{
					palettesToLoad[i] = i;
				}
			}
			numPalettes = (byte) palettesToLoad.length;

			palettes = new int[numPalettes*paletteNumColors*numRepetitions];

			// Colors of all stored palettes are read, two bytes each, even when only some are
			// kept; stored palette p starts at byte p*paletteNumColors*2.
			byte[] arrayAux = new byte[paletteNumColors*maxPalettes*2];
			dis.read(arrayAux);


			if(palettesToLoad != null)
			{
				for(int pal=0; pal<palettesToLoad.length; pal++)
				{
					int index = palettesToLoad[pal];
					int i = paletteNumColors*index*2;
					for(int j=0; j<paletteNumColors; j++)
					{
						int color = toIntRGBA(arrayAux, i);
						i=i+2;
						for(int n=0; n<numRepetitions; n++)
						{
							// With 16 colors and 8 repetitions, loaded palette 1, color 3 fills
							// entries 152 to 159.
							palettes[pal*numRepetitions*paletteNumColors+j*numRepetitions+n] = color;
						}
					}
				}
			}

			if(cachePalettes)
			{
				this.cachePalettes = new byte[paletteNumColors*maxPalettes*2];
				System.arraycopy(arrayAux, 0, this.cachePalettes, 0, paletteNumColors*maxPalettes*2);
			}

			// Two slots per sprite per palette: the first numSprites*numPalettes for unflipped
			// decodes, the rest for flipped ones; -1 marks a slot not yet decoded.
			beginSprite = new int[numSprites*numPalettes<<1];

			initBeginSpriteArray();

			//-----------------------------------------
			//IMAGENES
			int numPixels = dis.readInt();

			pixelsStartIndex = new int[numSprites+1];
			for(int i=0; i<numSprites; i++)
			{
				pixelsStartIndex[i] = dis.readInt();
			}
			// The trailing entry tells the last sprite where its runs end.
			pixelsStartIndex[numSprites] = numPixels;

			pixels = new byte[numPixels];
			for(int i=0; i<numPixels; i++)
			{
				pixels[i] = dis.readByte();
			}

			// With numBitsPalette 3 the index mask is 31 and the shift is 5, so byte 0xA3 is color
			// 3 repeated (0xA3 >>> 5) + 1 = 6 times.
			numBitsIndex = (byte) (8-numBitsPalette);
			indexMask = 255 >>> numBitsPalette;

			//-----------------------------------------
			//FRAMES
			short numFrames = dis.readShort();

			frameBegins = new short[numFrames+1];
			frameBegins[0] = 0;
			int i;
			for(i=0; i<numFrames; i++)
			{
				frameBegins[i+1] = (short)(dis.readShort()*NORMAL_FRAME_SIZE);
			}

			// Long format: two bytes per value; the loop runs once per entry and updateArray
			// doubles each value index.
			if (isLongFormatted) {
				frames = new byte[2*frameBegins[i]];
				// cada valor ocupa dos bytes
				for(i=0; i<frames.length/(2*NORMAL_FRAME_SIZE); i++)
				{
					int elementId = i*NORMAL_FRAME_SIZE;
					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId+1);
					updateArray(dis, frames, elementId+2);
				}
			} else {
				frames = new byte[frameBegins[i]];
				for(i=0; i<frames.length/NORMAL_FRAME_SIZE; i++)
				{
					int elementId = i*NORMAL_FRAME_SIZE;
					updateArray(dis, frames, elementId);
					updateArray(dis, frames, elementId+1);
					updateArray(dis, frames, elementId+2);
				}
			}

			//-----------------------------------------
			//ANIMACIONES
			numAnimations = dis.readShort();

			animationsBegins = new short[numAnimations+1];
			animationsBegins[0] = 0;
			for(i=0; i<numAnimations; i++)
			{
				animationsBegins[i+1] = (short)(dis.readShort()*NORMAL_FRAME_SIZE);
			}

			animations = new byte[animationsBegins[i]];
			dis.read(animations);

			animationLengths = new int[animationsBegins.length-1];
			for(i=0; i<animationLengths.length; i++)
			{
				animationLengths[i] = 0;
				int n = (animationsBegins[i+1]-animationsBegins[i])/NORMAL_FRAME_SIZE;
				for(int j=0; j<n; j++)
				{
					animationLengths[i] += animations[animationsBegins[i]+(j*NORMAL_FRAME_SIZE)+1]&0xFF;
				}
			}

			//Inicializar el buffer temporal
			if(staticCache) {
				// A static cache holds at least BUFFER_STATIC_SIZE ints; otherwise the caller's
				// size is used unless a sprite is larger.
				bufferSize = Math.max(BUFFER_STATIC_SIZE, bufferDim);
			} else {
				bufferSize = bufferDim>sizeBuffer ? bufferDim : sizeBuffer;
			}

			if(staticCache) {
				// bufferTmpStatic is shared by every instance, so it is allocated and the shared
				// write position reset only for the first one, or when a sprite needs a larger one.
				if(bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
					bufferTmpStatic = new int[bufferSize];
					lastPositionBufferStatic = 0;
					if(staticPifs != null) {
						// A new shared array holds no decoded sprites, so every registered
						// instance clears its slot map and is pointed to the new array.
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

			if(staticCache) {
				if(staticPifs == null) {
					staticPifs = new Vector();
				}
				// Registration follows the buffer setup, so this instance is not in staticPifs
				// during the resize above; its own map is already all -1 from
				// initBeginSpriteArray.
				staticPifs.addElement(this);
			}

			System.gc();
			//Termina de cargar el pifli
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}



	/**
	 * Returns the position of palette in palettesToLoad, or -1 if absent; with duplicates the
	 * first match wins.
	 */
	static final int isPaletteToLoad(int[] palettesToLoad, int palette)
	{
		for(int i=0; i<palettesToLoad.length; i++)
		{
			if(palettesToLoad[i] == palette)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * With a static cache all registered instances share bufferTmpStatic, so all their maps are
	 * cleared and the shared position rewound; otherwise only this instance is reset.
	 */
	public void resetBeginSpriteArray() {
		if(staticCache) {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
		} else {
			initBeginSpriteArray();
			lastPositionBuffer = 0;
		}
	}

	/**
	 * Every slot becomes -1, so the next drawSpritePIF of any sprite decodes it again.
	 */
	public void initBeginSpriteArray() {
		int numSprites = beginSprite.length;
		for(int i=0; i<numSprites; i++) {
			beginSprite[i] = -1;
		}
	}

	public void resetAllStaticPifsBeginSpriteArray() {
		// staticPifs is non-null after any staticCache construction; detroyAllStatic sets it to
		// null.
		Enumeration enumPifs = staticPifs.elements();
		while (enumPifs.hasMoreElements()) {
			PWPifLifeAnimations staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
			staticPif.initBeginSpriteArray();
		}
	}

	public void setPalette(int palette) {
		// Indices at or above numPalettes are ignored and the current palette stays.
		if(palette<numPalettes )
		{
			currentPalette = (byte) palette;
		}
	}

	public final void changePaletteColors(int []colors,int paletteID,boolean night){
		
		// Only a paletteID within the loaded palettes is changed; colors overwrite colors 0 up to
		// colors.length-1, each written numRepetitions times.
		if(paletteID < (palettes.length / (paletteNumColors * numRepetitions))){
			for(int i=0;i<colors.length;i++){
				int color=colors[i];
				
				for(int j=0; j<numRepetitions; j++) {
					if(night){
						// In night mode the value stored is MainCanvas.multiColor of the color and
						// a fixed value, in place of the color.
						palettes[(paletteID*paletteNumColors*numRepetitions)+(i*numRepetitions)+j] = MainCanvas.multiColor(color, 0xFF856DFF);
					}else{
						palettes[(paletteID*paletteNumColors*numRepetitions)+(i*numRepetitions)+j] = color;
					}
					
				}
			}
			
			// Cached decodes hold the old colors, so this instance's map is cleared to force
			// decoding again.
			resetBuffer();
			
		}		
	}
	
	public final void changePalettes(int[] palettesToLoad)
	{
		// Palettes are rebuilt from cachePalettes, which is null unless the constructor was
		// asked to cache them.
		if(cachePalettes != null)
		{
			// Rebuilds palettes from the raw colors kept at construction, in the same layout the
			// constructor uses.
			palettes=new int[palettesToLoad.length * paletteNumColors * numRepetitions];

			for(int pal=0; pal<palettesToLoad.length; pal++)
			{
				int index = palettesToLoad[pal];
				// The shift applies after the product: (paletteNumColors*index)<<1, the byte start
				// of the stored palette.
				int i = paletteNumColors*index<<1;
				for(int j=0; j<paletteNumColors; j++)
				{
					int color = toIntRGBA(cachePalettes, i);
					i=i+2;
					for(int n=0; n<numRepetitions; n++)
					{
						palettes [(pal*numRepetitions*paletteNumColors)+(j*numRepetitions)+n] = color;
					}
				}
			}
			numPalettes = (byte) palettesToLoad.length;
			// The slot map is resized to the new palette count and cleared, and palette 0 becomes
			// current.
			beginSprite = new int[numSprites*numPalettes<<1];
			setPalette(0);
			initBeginSpriteArray();
		}
	}

	/**
	 * Clears this instance's slot map and rewinds its own write position; unlike
	 * resetBeginSpriteArray it leaves other static-cache instances untouched.
	 */
	public void resetBuffer() {
		int numSprites = beginSprite.length;
		for(int i=0; i<numSprites; i++) {
			beginSprite[i] = -1;
		}
		lastPositionBuffer = 0;
	}

	public int getPaletteColor(int palette, int colorIndex) {
		// Reads the first of the numRepetitions copies; every writer in this class fills all
		// copies with the same color.
		int color=palettes[palette*paletteNumColors*numRepetitions+numRepetitions*colorIndex];
		return color;
	}

	public void changePaletteColor(int palette, int colorIndex, int newColor) {
		// Writes all copies, so runs of any length copy the new color.
		for(int i=0; i<numRepetitions;i++) {
			palettes[palette*paletteNumColors*numRepetitions+numRepetitions*colorIndex+i]=newColor;
		}
	}

	public void flipSprite(int sprite,int width, int height)
	{
		if(buffer==null|| buffer!=null&&buffer.length<width)
		{
			buffer=new int[width];
		}
		// sprite here is the full slot index, already including the palette and flip offsets.
		int src_position=beginSprite[sprite];
		for(int j=0; j<height; j++)
		{
			// Each row is copied out before being written back reversed, since the reversal is in
			// place: a row a b c d becomes d c b a.
			System.arraycopy(bufferTmp, src_position+(j*width), buffer, 0, width);
			int posFila=src_position+(j*width);
			for(int i=0; i<width; i++)
			{
				bufferTmp[posFila+i]=buffer[width-1-i];
			}
		}
	}

	/**
	 * Looks up the slot for this palette, sprite and flip, decodes the runs into bufferTmp on a
	 * miss, then crops against the top and left edges and hands the ints to LntView.drawRGB.
	 */
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation) {

		/*
		 * + Buscar si hay que pintarlo o ya est en la cache + Recorte + Drawrgb
		 */


		if (staticCache) {
			// Static-cache instances continue from the shared write position, since another
			// instance may have appended sprites since this one last decoded.
			lastPositionBuffer = lastPositionBufferStatic;
		}

		//BEGIN Bloque de pintado

		paletteIndex = 0;
		repeatCount = 0;

		bitsCount = 0;

		width = getSpriteW(sprite);
		height = getSpriteH(sprite);
		spriteBase = sprite;

		spriteOffset = 0;

		if (transformation == TRANSFORM_FLIP_HORIZONTAL) {
			// Cuando volteamos un sprite ocupa en el buffer de sprites
			// del pif un espacio numSprites*numPalettes mas lejos. Esto es
			// el numero de imagenes antes de transformar (numSprites) por
			// el
			// numero de paletas(numPalettes).
			sprite += (numSprites * numPalettes);
		}

		// With 10 sprites and 2 palettes, palette 1 and sprite 3 flipped gives slot 10*1 + 3 + 20
		// = 33.
		spriteOffset = beginSprite[(numSprites * currentPalette) + sprite];
		// hay que cargar el sprite
		if (spriteOffset == -1) {
			bitsCount = lastPositionBuffer;

			// A negative result means the sprite would run past the end. The whole cache is
			// cleared, not just enough room, and decoding restarts at 0, where the sprite fits
			// because bufferSize is at least the largest sprite.
			int lengthDiff = bufferSize - (bitsCount + (width * height));
			if (lengthDiff < 0) {
				// vaciar la cache
				resetBeginSpriteArray();
				bitsCount = 0;
			}

			beginSprite[(numSprites * currentPalette) + sprite] = bitsCount;
			spriteOffset = bitsCount;

			// Runs are read from the unflipped sprite index spriteBase.
			pixelPos = pixelsStartIndex[spriteBase];

			while (pixelPos < pixelsStartIndex[spriteBase + 1]) {
				paletteIndex = indexMask & pixels[pixelPos];
				repeatCount = ((pixels[pixelPos]&0xFF) >>> numBitsIndex) + 1;
				// The source is the color's block of numRepetitions equal entries, and repeatCount
				// is at most (255 >>> numBitsIndex) + 1, which equals numRepetitions, so one copy
				// writes the whole run.
				System.arraycopy(palettes, (((currentPalette * numRepetitions)
						* paletteNumColors) + ((paletteIndex * numRepetitions))),
						bufferTmp, bitsCount, repeatCount);
				bitsCount += repeatCount;
				pixelPos++;
			}

			if (transformation == TRANSFORM_FLIP_HORIZONTAL) {
				// Flipped slots are stored already mirrored, so later draws copy them as they are.
				flipSprite((numSprites * currentPalette) + sprite, width,
						height);
			}

			// The next decode appends after this sprite.
			lastPositionBuffer=bitsCount;
			if (staticCache) {
				lastPositionBufferStatic = lastPositionBuffer;
			}

		}

		bufferToUse = bufferTmp;
		cropX = 0;
		cropY = 0;

		// seteamos las operaciones de recorte a 0
		// CROP
		// +++++++++++++++++++
		// TRANSLATE




		if (x < 0 || y < 0) {
			if (x < 0) {
				// The off-screen left part is dropped and the sprite drawn at 0; a sprite 10 wide
				// at x = -3 gives cropX 3 and a copy 7 wide.
				cropX = -x;
				x = 0;
			}

			if (y < 0) {
				cropY = -y;
				y = 0;
			}
		}

		if (cropX != 0 || cropY != 0) {
			auxOffset = 0;
			// First kept pixel in the cached sprite: row cropY, column cropX.
			auxOffset = (beginSprite[(numSprites * currentPalette) + sprite]
					+ (cropY * width) + cropX);
			// cargamos el buffer aux con los valores cropeados del
			// bufferTmp
			// de coordenadas bufferOffset y a partir de ahi width,height
			// (anchura, altura)
			wAux = (width - cropX);
			hAux = (height - cropY);

			// A sprite wholly past the left or top edge draws nothing.
			if (wAux > 0 && hAux > 0) {

				auxSize = 0;
				auxSize = wAux * hAux;

				if (auxBuffer == null || (auxBuffer.length < auxSize)) {
					auxBuffer = new int[auxSize];
				}

				idSource = auxOffset;
				idTarget = 0;
				while (idTarget < auxSize) {
					System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget,
							wAux); 
					// The source advances by the full cached width and the target by the cropped
					// width.
					idSource += width; idTarget += wAux;
				}

				// luego nuestro source
				// es el auxBuffer, el siguiente offset es 0 porque lo
				// hemos creado a partir del ofsete anterior y podemos ya
				// pintar el sprite de la misma forma volteado o no

				bufferToUse = auxBuffer;
				width = wAux;
				height = hAux;
				spriteOffset = 0;
			} else {
				return;
			}
		} else {
			bufferToUse = bufferTmp;
		}
		// END CROP
		// ++++++++++++

		boolean restoreTranslation = false;

		translateX = 0;
		translateY = 0;

		if (x < 0 || y < 0) {
			restoreTranslation = true;
		}

		if (restoreTranslation) {
			translateX = x;
			translateY = y;
			x = y = 0;
			g.translate(translateX, translateY);
		}

		LntView.drawRGB(g, bufferToUse, spriteOffset, width , x, y, width, height, true);

		if (restoreTranslation) {
			g.translate(-translateX, -translateY);
		}
	}

	/**
	 * Anchor bits move the top-left: bit 1 by half the width, else bit 8 by the full width; bit 2
	 * by half the height, else 0x20 by the full height. Width 10 with anchor 1 at x 50 draws from
	 * 45.
	 */
	public void drawSpritePIF(Canvas g, int sprite, int x, int y, byte transformation, int anchor) { 
		int width=getSpriteW(sprite);
		int height=getSpriteH(sprite);
		if((anchor & 1) != 0)
		{
			x-= width>>1;
		}
		else if((anchor & 8) != 0)
		{
			x-=width;
		}
		if((anchor & 2) != 0)
		{
			y-= height>>1;
		}
		else if((anchor & 0x20) != 0)
		{
			y-=height;
		}

		drawSpritePIF(g, sprite, x, y, transformation);
	}


	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation){


		// A prebuilt mirror at numSprites+sprite is drawn as a plain image; otherwise the flip is
		// passed to LntView.drawRegion.
		if (transformation == TRANSFORM_FLIP_HORIZONTAL && images[numSprites+sprite]!=null)
		{
			sprite+=numSprites;
			transformation = TRANSFORM_NONE;
		}

		if (transformation == TRANSFORM_NONE) {
			LntView.drawImage(g, images[sprite], x, y, 20);
		}
		else if (transformation == TRANSFORM_FLIP_HORIZONTAL)
		{
			LntView.drawRegion(g, images[sprite], 0,0, images[sprite].getWidth(), images[sprite].getHeight(),
					transformation, x, y, 20);
		}

	}

	/**
	 * Same anchor rules as the PIF overload, but sizes come from the unflipped Bitmap at
	 * images[sprite].
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y, byte transformation, int anchor) {

		if((anchor & 1) != 0)
		{
			x-= images[sprite].getWidth()>>1;
		}
		else if((anchor & 8) != 0)
		{
			x-= images[sprite].getWidth();
		}
		if((anchor & 2) != 0)
		{
			y-= images[sprite].getHeight()>>1;
		}
		else if((anchor & 0x20) != 0)
		{
			y-=images[sprite].getHeight();
		}

		drawSpritePNG(g, sprite, x, y, transformation);
	}

	/**
	 * CRC-32 with the reflected polynomial 0xEDB88320 and all-ones initial and final XOR, as PNG
	 * chunks use; the result sits in the low 32 bits of the long.
	 */
	public static long getCRC32(byte[] buf, int off, int len)
	{
		if(crc_table == null)
		{
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) 
			{
				int c = n;
				int k = 8;
				while (--k >= 0)
				{
					if((c&1) != 0)
					{
						c = 0xedb88320 ^ (c >>> 1);
					}
					else
					{
						c = c >>> 1;
					}
				}
				crc_table[n] = c;
			}
		}
		int c = 0 ^ 0xffffffff;
		while (--len >= 0)
		{
			c = crc_table[(int) (c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}
		c = c^0xffffffff;
		long l=c;
		// Clears the sign extension from int to long.
		l&=0xffffffffL;
		return l;
	}

	////////////////////////////////////////////////////////////////  
	// Métodos de conversió de datos para las primitivas. int, implementación shift,
	////////////////////////////////////////  

	static final short toShort(final byte[] data, final int i)
	{
		// Big-endian: the first byte is the high byte.
		return (short) ( ((((int) data[i]) & 0xFF) << 8) | (((int) data[i + 1]) & 0xFF));
	}
	
	/**
	 * Reads one value into array at value index idx: two bytes at 2*idx in long format, else one
	 * byte at idx. Returns the bytes read, or 0 if a read fails; the return inside finally stops
	 * exceptions from propagating and needs the warning suppressed.
	 */
	@SuppressWarnings("finally")
	final int updateArray(DataInputStream dis, byte[] array, int idx)
	{
		int count = 0;
		try
		{
			if (isLongFormatted)
			{
				int i = idx<<1;
				array[i] = dis.readByte();
				array[i+1] = dis.readByte();
				count = 2;
			} else {
				array[idx] = dis.readByte();
				count = 1;
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			return count;
		}
	}

	static final int toInt (final byte [] data, final int start)
	{
		// Big-endian four bytes.
		return( ((data[start] & 0xff) << 24) | ((data[start+1] & 0xff) << 16) | ((data[start+2] & 0xff) << 8) | (data[start+3] & 0xff) );
	}

	/**
	 * Writes big-endian; readImageDat uses it to patch PNG IHDR fields.
	 */
	static final void toBytes(final int num, final byte[] data, final int start)
	{
		data[start] = (byte) ((0xFF000000&num) >> 24);
		data[start+1] = (byte) ((0xFF0000&num)>>16);
		data[start+2] = (byte) ((0xFF00&num)>>8);
		data[start+3] = (byte) (0xFF&num);
	}

	/**
	 * Packs ARGB8888 to 4 bits per channel by dividing by 16, so 0xFF8040C0 becomes 0xF84C.
	 */
	static final short intColortoShortColor(int color)
	{
		short a = (short)(((color >> 24) & 0xff) / 16 );
		short r = (short)(((color >> 16) & 0xff) / 16 );
		short g = (short)(((color >> 8) & 0xff) / 16 );
		short b = (short)(((color) & 0xff) / 16 );

		return (short)((a<<12)|(r<<8)|(g<<4)|(b));
	}
	
	/**
	 * Multiplies each nibble by 16, so 0xF becomes 0xF0 rather than 0xFF: 0xF84C gives 0xF08040C0.
	 */
	static final int shortColorToIntColor(final short shortColor)
	{
		int a = ((shortColor >> 12) & 0xF)*16;
		int r = ((shortColor >> 8) & 0xF)*16;
		int g = ((shortColor >> 4) & 0xF)*16;
		int b = ((shortColor) & 0xF)*16;
		return ((a<<24)|(r<<16)|(g<<8)|(b));
	}

	static final int toIntRGBA (final byte [] data, final int start)
	{
		// Reads A and R nibbles from the first byte and G and B from the second, multiplying each
		// nibble by 17 so 0xF becomes 0xFF; bytes 0xF8, 0x40 give 0xFF884400.
		return( ((data[start] & 0xF0)*17 << 20) | ((data[start] & 0xF)*17 << 16) | ((data[start+1] & 0xF0)*17 << 4) | ((data[start+1] & 0xF)*17) );
	}
	
	/**
	 * Copies this sprite's data after the header and palette and appends the end block. It then
	 * writes width and height into the IHDR at offsets 16 and 20 and the CRC of its 17 bytes from
	 * offset 12 (chunk type and 13 data bytes) at 29, then decodes through BitmapDrawable.
	 */
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end, int w, int h)
	throws IOException
	{
		int posData = header.length + palette.length;
		int length = dis.readInt();
		dis.read(tempArrayImage, posData, length);
		System.arraycopy(end, 0, tempArrayImage, posData+length, end.length);
		
		// ancho y alto en la cabecera IHDR y su CRC
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes((int)crc,tempArrayImage, 29);
		
		// Only this image's bytes are wrapped; the buffer may be longer.
		bytes = new ByteArrayInputStream(tempArrayImage,0, length + posData + end.length);
		bmd = new BitmapDrawable(bytes);
		return bmd.getBitmap();
	}

	/**
	 * Fills length ints from dst_position with color, unrolled up to 16; longer runs fill 16 and
	 * recurse on the rest, so 40 splits into 16 + 16 + 8.
	 */
	public void arraycopy(int color, int[] dst, int dst_position, int length) {

		switch(length)
		{
		case 1:
		{
			dst[dst_position]=color;
		}break;
		case 2:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
		}break;
		case 3:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
		}break;
		case 4:
		{
			dst[dst_position+1]=color;
			dst[dst_position]=color;
			dst[dst_position+2]=color;					
			dst[dst_position+3]=color;
		}break;
		case 5:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;							
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
		}break;
		case 6:
		{
			dst[dst_position+1]=color;
			dst[dst_position]=color;
			dst[dst_position+2]=color;							
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
		}break;
		case 7:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;							
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;
		}break;
		case 8:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;							
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
		}break;
		case 9:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;	
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;

		}break;
		case 10:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
		}break;
		case 11:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
		}break;
		case 12:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
			dst[dst_position+11]=color;
		}break;
		case 13:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
			dst[dst_position+11]=color;
			dst[dst_position+12]=color;
		}break;
		case 14:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
			dst[dst_position+11]=color;
			dst[dst_position+12]=color;
			dst[dst_position+13]=color;
		}break;
		case 15:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
			dst[dst_position+11]=color;
			dst[dst_position+12]=color;
			dst[dst_position+13]=color;
			dst[dst_position+14]=color;
		}break;
		case 16:
		{
			dst[dst_position]=color;
			dst[dst_position+1]=color;
			dst[dst_position+2]=color;
			dst[dst_position+3]=color;
			dst[dst_position+4]=color;
			dst[dst_position+5]=color;
			dst[dst_position+6]=color;							
			dst[dst_position+7]=color;
			dst[dst_position+8]=color;
			dst[dst_position+9]=color;
			dst[dst_position+10]=color;
			dst[dst_position+11]=color;
			dst[dst_position+12]=color;
			dst[dst_position+13]=color;
			dst[dst_position+14]=color;
			dst[dst_position+15]=color;
		}break;
		default:
		{
			arraycopy( color, dst, dst_position, 16);
			arraycopy( color, dst, dst_position+16, length-16);
		}break;
		}
	}
	
	
	public static int desArray=0;

	/**
	 * Width is value 2*sprite of spritesDim and height value 2*sprite+1, read unsigned in one- or
	 * two-byte form.
	 */
	public final int getSpriteW(int sprite) {
		desArray = 1;
		return getUnsignedIntValueFromArray(spritesDim, sprite << desArray);
	}


	public final int getSpriteH(int sprite) {
		int desArray = 1;
		return getUnsignedIntValueFromArray(spritesDim, (sprite << desArray)+1);		
	}

	/**
	 * Width of the frame's bounding box, from the leftmost x offset to the farthest offset plus
	 * sprite width: offsets -5 (width 10) and 3 (width 4) give 7 - (-5) = 12. Any exception is
	 * logged and yields 0.
	 */
	public int getFrameWidth(int frame)
	{
		try{
			int minX=Integer.MAX_VALUE;
			int maxX=Integer.MIN_VALUE;
			int spr, despX, w;
			for(int i=frameBegins[frame]; i<frameBegins[frame+1];)
			{
				spr=getUnsignedIntValueFromArray(frames, i++);
				despX=getIntValueFromArray(frames, i++);
				i++;
				w=getSpriteW(spr);
				minX=Math.min(minX, despX);
				maxX=Math.max(maxX, despX+w);
			}
			return (maxX-minX);
		}
		catch (Exception e) {
			Log.d("pifanim", "Exp in frameWidth-->"+e.toString());
			return 0;
		}

	}

	/**
	 * Signed read for x and y offsets: a byte, or a big-endian 16-bit value whose high byte keeps
	 * its sign.
	 */
	private int getIntValueFromArray(byte[] array, int offset) {
		if (isLongFormatted)
		{ 
			int i = offset<<1; 
			return (array[i] << 8| (array[i + 1]&0xFF)); 
		}
		else
		{ 
			return array[offset];
		}
	}

	
	/**
	 * Unsigned 16-bit in long format; in short format a byte of -1 stays -1 while other negative
	 * bytes read as 128 to 254.
	 */
	private int getSpriteValueFromArray(byte[] array, int offset) {
		if (isLongFormatted)
		{ 
			int i = offset<<1; 
			return ( 0xFFFF & ((int)(array[i] << 8) | (array[i + 1]&0xFF)));
		}
		else
		{ 
			return(array[offset] < -1 ? (int)array[offset] & 0xFF : array[offset]);
		}
	}

	
	/**
	 * Unsigned read for ids and sizes: 0 to 255, or 0 to 65535 in long format.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int offset) {
		if (isLongFormatted)
		{ 
			int i = offset<<1; 
			return  ( 0xFFFF & (array[i] << 8| (array[i + 1]&0xFF))); 
		}
		else
		{ 
			return  0xFF & array[offset];
		}
	}

	/**
	 * Same bounding-box rule as getFrameWidth, on y offsets and heights, without exception
	 * handling.
	 */
	public int getFrameHeight(int frame)
	{
		int minY=Integer.MAX_VALUE;
		int maxY=Integer.MIN_VALUE;
		int spr, despY, h;
		for(int i=frameBegins[frame]; i<frameBegins[frame+1];)
		{
			spr=getUnsignedIntValueFromArray(frames, i++);
			i++;
			despY=getIntValueFromArray(frames, i++);
			h=getSpriteH(spr);
			minY=Math.min(minY, despY);
			maxY=Math.max(maxY, despY+h);
		}
		return(maxY-minY);
	}
	
	/**
	 * Both paths run inside a lock on MidLials.midLials.midletLials; the PIF path keeps its
	 * scratch state in static fields shared by all instances.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation)
	{		
		if(pngMode)
		{
			synchronized (MidLials.midLials.midletLials) 
			{
				drawSpritePNG(g, sprite, x, y, transformation);
			}
		}
		if(!pngMode)
		{
			synchronized (MidLials.midLials.midletLials) 
			{
				drawSpritePIF(g, sprite, x, y, transformation);
			}
		}
	}

	public void drawSprite(Canvas g, int sprite, int x, int y, byte transformation, int anchor)
	{
		if(pngMode)
		{
			synchronized (MidLials.midLials.midletLials) 
			{
				drawSpritePNG(g, sprite, x, y, transformation, anchor);
			}
		}
		if(!pngMode)
		{
			synchronized (MidLials.midLials.midletLials) 
			{
				drawSpritePIF(g, sprite, x, y, transformation, anchor);
			}
		}
	}
	

	/**
	 * Flipped, each entry is mirrored about x and drawn at x - dx - width: with x 100, dx 10 and
	 * width 20 it spans 70 to 90 instead of 110 to 130.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y, byte transformation)
	{
		int spr, despX, despY;
		for(int i=frameBegins[frame]; i<frameBegins[frame+1];)
		{
			spr=getUnsignedIntValueFromArray(frames, i++);
			despX=getIntValueFromArray(frames, i++);
			despY=getIntValueFromArray(frames, i++);
			if(transformation == TRANSFORM_FLIP_HORIZONTAL)
			{
				drawSprite(g, spr, (x-despX-getSpriteW(spr)), (y+despY), transformation);
			}
			else
			{
				drawSprite(g, spr, (x+despX), (y+despY), transformation);
			}
		}
	}	
	
	/**
	 * Works only on a group-mode instance, where groupSets is allocated.
	 */
	public void setGroupSet(int group, int set)
	{
		groupSets[group] = (byte) set;
	}

	/**
	 * Dibuja la animacion indicada en las coordenadas indicadas y devuelve el numero del frame que se dibuja. Si el parametro cyclical esta a true la animacion se reproduce indefinidamente.
	 * Si el parametro cyclical esta a false la animacion se reproduce una UNICA vez. Para saber si la animacion ha finalizado habra que llamar entonces al metodo animationIsOver y pasarle
	 * el parametro time. Si el resultado del metodo es true entonces la animacion ha terminado.
	 * 
	 * @param g Origen de las operaciones de dibujado. 
	 * @param animation Numero de animacion a dibujar.
	 * @param time Tiempo de animacion en milisegundos.
	 * @param x Posicion x de la animacion.
	 * @param y Posicion y de la animacion.
	 * @param globalTransformation Transformacion
	 * @param cyclical Si es true la animacion se reproduce indefinidamente. Si es false la animacion se reproduce una unica vez.
	 * @return Frame dibujado o -1 si la animacion ha terminado en el caso de usar el parametro cyclical a false.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x, int y, byte globalTransformation, boolean cyclical)
	{
		// frp is the byte offset of the step chosen by time; the call also sets animFinish and
		// framePainted.
		int frp = getFramePos(animation, time, cyclical);

		// The step's own transformation XOR the global one, so a flipped step in a flipped
		// animation draws unflipped.
		byte frameTrans = (byte) (animations[frp+2]^globalTransformation);
		// The mask lets frame ids run up to 255.
		drawFrame(g, animations[frp]&0xFF, x, y, frameTrans);

		return animFinish?-1:framePainted;
	}

	/**
	 * Dibuja la animacion indicada en las coordenadas indicadas reproduciendola indefinidamente.
	 * 
	 * @param g Origen de las operaciones de dibujado. 
	 * @param animation Numero de animacion a dibujar.
	 * @param time Tiempo de animacion en milisegundos.
	 * @param x Posicion x de la animacion.
	 * @param y Posicion y de la animacion.
	 * @param globalTransformation Transformacion
	 */
	public void drawAnimation(Canvas g, int animation, long time, int x, int y, byte globalTransformation) {
		drawAnimation(g, animation, time, x, y, globalTransformation, true);
	}
	
	public void drawAnimation(Canvas g, int animation, int time, int x, int y, boolean cyclical)
	{
		drawAnimation(g, animation, (long) time, x, y, (byte) 0, cyclical);
	}

	public void drawAnimation(Canvas g, int animation, long time, int x, int y, boolean cyclical)
	{
		drawAnimation(g, animation, time, x, y, (byte) 0, cyclical);
	}

	/**
	 * Converts milliseconds to duration units by dividing by 10, wraps or clamps the time, then
	 * adds step durations until the total reaches it. With durations 5, 5, 5 and 120 ms, time 12
	 * gives totals 5, 10, 15 and step 2; time 0 picks step 0.
	 */
	final int getFramePos(int animId, long time, boolean cyclical){
        animFinish = false;

        time = time / 10;

		if (cyclical)
		{
			// Cyclical: 150 ms gives 15 % 15 = 0 and step 0.
			time %= animationLengths[animId];
		}
		else if (time >= animationLengths[animId])
		{
			animFinish = true;
			// Clamping to the full length selects the last step.
			time = animationLengths[animId];
		}

		
        accumulated = 0;
        frame = 0;

        while (accumulated < time) {
            accumulated += animations[animationsBegins[animId] + (frame * NORMAL_FRAME_SIZE) + 1] & 0xFF;
            if (accumulated < time) {
                frame++;
            }
        }

        framePainted = frame;

        return animationsBegins[animId] + (frame * NORMAL_FRAME_SIZE);
    }	
	
	public boolean animationIsOver(int animId, int time)
	{
		// Uses the same division by 10 as getFramePos, so it is true exactly when a non-cyclical
		// draw at this time returns -1.
		return (time/10 >= animationLengths[animId]);
	}

	public final int getFrameId(int animationId, int index)
	{
		// Returns the frame id of step index, or -1 past the animation's end.
		int frp = animationsBegins[animationId]+(index*NORMAL_FRAME_SIZE);
		if(frp >= animationsBegins[animationId+1])
		{
			return -1;
		}
		else
		{
			return animations[frp];
		}
	}

	public static void detroyAllStatic() {
		// Only the registry is dropped; bufferTmpStatic and its position stay.
		staticPifs = null;
	}

	public static PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy) {
		// Removing the instance means later cache resets skip it; the null result lets callers
		// clear their reference in the same statement.
		if(staticPifs != null) {
			staticPifs.removeElement(pifToDestroy);
		}

		return null;
	}

	/**
	 * Working state of loadPalletes, kept in static fields.
	 */
	private static int[][] palettesAux;

	private static short numSpritesPalletes = 0;

	private static int colorIdx=0;

	private static int pixelPos=0;

	private static int palIndex=0;

	private static byte maxPalettesLoad;
	
	private static int paletteNumColorsLoad;
	
	private static int numBitsPaletteLoad;
	
	private static int numRepetitionsLoad;

		
	/**
	 * Carga las paletas de un pifli.
	 * 
	 * @param data byte[] con el pificicodigo 
	 */
	public static int[][] loadPalletes(byte []data)
	{
		// Parses only the header and palette section of the constructors' stream layout, without
		// building an instance, and returns each stored palette as plain ARGB ints, one per color,
		// without repetitions.
		int offset=0;
		// Short-circuit: the flag byte is consumed only when the version byte is 1, as in the
		// constructors; otherwise offset stays 1.
		boolean longFormat = data[offset++] == 0x01 && data[offset++] == 0x01;
		numSpritesPalletes=toShort(data, offset);
		offset+=2;
		// Skips two bytes of width and height per sprite, and long format adds two more per
		// sprite.
		for(colorIdx = 0 ; colorIdx < numSpritesPalletes ; colorIdx++)
		{				
			offset+=2;
		}
		if(longFormat) offset+=2*numSpritesPalletes;
		maxPalettesLoad = data[offset++];
		paletteNumColorsLoad = data[offset++]&0xFF;
		numBitsPaletteLoad = data[offset++]&0xFF;

		numRepetitionsLoad = numBitsPaletteLoad == 0 ? 1 : (2 << (numBitsPaletteLoad-1));
		
		palettesAux=new int[maxPalettesLoad][];
		
		for(palIndex=0; palIndex<maxPalettesLoad; palIndex++)
		{
			
			palettesAux[palIndex]=new int[paletteNumColorsLoad];
			for(colorIdx=0; colorIdx<paletteNumColorsLoad; colorIdx++)
			{				 
				// Colors are two bytes each, widened by toIntRGBA.
				palettesAux[palIndex][colorIdx] = toIntRGBA(data, offset);
				
				offset+=2;
			}
			 
		}
		
		return palettesAux;
	}
}
