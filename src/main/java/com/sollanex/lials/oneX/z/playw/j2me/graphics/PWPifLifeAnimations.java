/*
 * Parses sprite sheets packed in a PIF byte stream and draws their sprites, multi-sprite frames
 * and timed animations onto an Android Canvas. One constructor reads per-sprite PNG data and
 * rebuilds each image by placing it between shared PNG header, palette and end chunks. The others
 * read palette-indexed run-length pixels, which drawSpritePIF expands on demand into an int color
 * buffer, caching each sprite's buffer offset per palette and mirror state in beginSprite. Frames
 * list sprite parts with x/y offsets, and animations list frame ids with durations and transform
 * bits, so drawAnimation picks a frame from elapsed time, drawFrame places its parts and
 * drawSprite renders each one. Instances built with staticCache share one static color buffer and
 * write position, and are registered in staticPifs so that refilling that buffer clears every
 * static instance's cache.
 */
package com.sollanex.lials.oneX.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.oneX.z.playw.lils.MainCanvas;
import com.sollanex.lials.oneX.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {

	// esta clase lee sprites, frames y animaciones del formato de imagenes
	// llamado PIF

	static public final byte			TRANSFORM_NONE			= 0;
	/**
	 * A single bit: drawAnimation XORs each animation entry's transform byte with the caller's, so
	 * a flip requested twice cancels out. The same value selects the mirrored image in PNG mode
	 * and the mirrored half of beginSprite in PIF mode.
	 */
	static public final byte			TRANSFORM_FLIP_HORIZONTAL = 0x01;

	/**
	 * bitsCount through translateY hold drawSpritePIF's working values; because they are static,
	 * every call overwrites them for all instances, and drawSprite makes that call while holding
	 * the MidLials lock.
	 */
	private static int				bitsCount					= 0;
	private static int				width						 = 0;
	private static int				height						 = 0;
	private static int				spriteBase					= 0;
	private static int				offset						 = 0;
	private static int				off2						  = 0;
	private static int				clipWidth					 = 0;
	private static int				clipHeight					= 0;
	private static int				size						  = 0;
	private static int				clipColumn				  = 0;
	private static int				clipRow					   = 0;
	private static int				translateX					= 0;
	private static int				translateY					= 0;
	public static int 				desArray = 0;

	/**
	 * Static scratch counters used while loadPalletes walks its input; spriteCounter is reused
	 * there as the color counter.
	 */
	private static short numSpritesPalletes = 0;
	private static int spriteCounter = 0;
	private static int pixelIndex = 0;
	private static int paletteIndex = 0;

	// bufferStatic es un buffer de tamaño fijo en donde se cargan todas
	// las imagenes de menu y sprites pequenos.
	// staticPifs almacena todos los pifs q se cargan con este tipo de
	// buffer, para el caso en que se acaba la memoria y se necesite limpiar el
	// buffer de todos ellos
	public static final int			BUFFER_STATIC_SIZE		= 32000;
	public static Vector			staticPifs;
	// esta es una bandera q me ayuda a determinar si se debe o no usar el
	// bufferstatic
	boolean							staticCache				 = false;

	/**
	 * Header values that loadPalletes reads into static fields, independent of any instance.
	 */
	private static int				numRepetitionsLoad		  = 0;
	private static int				paletteNumColorsLoad		= 0;
	private static int				numBitsPaletteLoad		  = 0;
	private static byte				maxPalettesLoad			 = 0;
	private static int[][] 			palettesAux;

	// bufferTmp es un buffer dinamico q se crea dependiendo del tamaño del
	// sprite mas grande del pif
	int[]							bufferTmp					 = null;
	/**
	 * Shared color buffer for every static-cache instance; a constructor replaces it only when its
	 * biggest sprite needs more room, and then points all registered instances at the new array.
	 */
	static int[]							bufferTmpStatic			 = null;
	/**
	 * Next free slot in bufferTmpStatic; drawSpritePIF copies it into lastPositionBuffer before
	 * decoding and writes the advanced value back afterwards.
	 */
	static int   lastPositionBufferStatic;

	// copia de los bytes de las paletas para rapidos cambios de paletas
	byte[]							cachePalettes				= null;

	public byte						currentPalette				= 0;

	boolean							isNMSF						= false;

	/**
	 * numBitsIndex is the right shift that leaves the run-count bits of a pixel byte, and
	 * indexMask keeps the color-index bits below them.
	 */
	byte							numBitsIndex;
	int								indexMask;
	/**
	 * Capacity of bufferTmp in colors, never smaller than the largest width*height among the
	 * sprites.
	 */
	int								bufferSize;
	/**
	 * PNG mode only: twice numSprites long, with the mirrored copy of sprite s at s + numSprites,
	 * left null when the stream stores no mirror for it.
	 */
	public Bitmap[]			images;
	/**
	 * Frame f covers value positions frameBegins[f] up to frameBegins[f + 1] in frames, three
	 * values per part (sprite id, x offset, y offset); the extra last entry holds the total.
	 */
	public short[]					frameBegins;
	byte[]							frames;
	public short					numAnimations;
	/**
	 * Byte ranges in animations with the same sentinel layout; each 3-byte entry holds a frame id,
	 * a duration and a transform byte.
	 */
	public short[]					animationsBegins;
	public byte[]					animations;
	boolean			pngMode;
	/**
	 * Sum of an animation's durations, compared against time / 10 in getFramePos.
	 */
	public int[]					animationLengths;
	/**
	 * Color i of loaded palette p fills numRepetitions consecutive slots starting at (p *
	 * paletteNumColors + i) * numRepetitions, so a run of that color is a single array copy.
	 */
	int[]							palettes;
	public byte						numPalettes;
	public int					paletteNumColors;
	public int						numBitsPalette;
	public int						numRepetitions;

	/**
	 * Count of base sprites; mirrored copies are not included.
	 */
	public int						numSprites;

	/**
	 * When true, each value in spritesDim and frames takes two big-endian bytes instead of one.
	 */
	boolean							isLongFormatted;
	/**
	 * Width of sprite s is value 2s and height value 2s + 1, read through
	 * getUnsignedIntValueFromArray.
	 */
	byte[]							spritesDim;
	private ByteArrayInputStream			bais;
	private DataInputStream					dis;
	/**
	 * Holds -1 for a sprite not yet decoded, otherwise its start in bufferTmp; entry numSprites *
	 * palette + sprite, plus numSprites * numPalettes for the mirrored version.
	 */
	int[]							beginSprite;
	/**
	 * Sprite s's run-length bytes lie in pixels from pixelsStartIndex[s] up to pixelsStartIndex[s
	 * + 1]; the last entry is the total byte count.
	 */
	int[]							pixelsStartIndex;
	/**
	 * Each byte packs a color index in its low bits and a run length minus one in its high bits.
	 */
	byte[]							pixels;

    private ByteArrayInputStream bytes;
    private BitmapDrawable bitmapDrawable;

	/**
	 * Reads the header and sprite sizes, three shared PNG chunks, one data block per sprite,
	 * optional mirrored images, then the frame and animation tables.
	 */
	public PWPifLifeAnimations(byte[] data, int offset) {

		// modo png: cada sprite se guarda como un png
		pngMode = true;
		try {

			bais = new ByteArrayInputStream(data, offset, data.length - offset);
			dis = new DataInputStream(bais);
			int  x = 0;
			int i;
			// Only version 1 carries the format byte; any other version keeps the short format.
			int version = dis.readByte();
			if (version == 1) {
				isLongFormatted = dis.readByte() == (byte) 1;
			}

			numSprites = dis.readShort();

			// spritesDim se usara para almacenar todos los anchos y altos de
			// los sprites (sin contar los espejados)
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];

			for (i = 0; i < numSprites; i++) {

				x = i << 1;
				updateArray(dis, spritesDim, x);
				updateArray(dis, spritesDim, x + 1);

			}
			// Sized twice so that mirrored images can sit at sprite + numSprites.
			images = new Bitmap[numSprites << 1];

			// Each of the three shared chunks is an int length followed by that many bytes.
			byte[] header = new byte[dis.readInt()];
			dis.read(header);

			byte[] palette = new byte[dis.readInt()];
			dis.read(palette);

			byte[] end = new byte[dis.readInt()];
			dis.read(end);

			// One scratch array reused for every sprite, sized from an int read here plus the
			// shared chunks, so no sprite's data block may be longer than that int.
			byte[] tempArrayImage = new byte[dis.readInt() + header.length
			                + palette.length + end.length];

			// Header and palette are copied once; readImageDat writes each sprite's data right
			// after them and the end chunk after that.
			System.arraycopy(header, 0, tempArrayImage, 0, header.length);
			System.arraycopy(palette, 0, tempArrayImage, header.length,
			                palette.length);

			for (i = 0; i < numSprites; i++) {
				x = i << 1;
				images[i] = readImageDat(dis, tempArrayImage, header, palette, end,
				                getUnsignedIntValueFromArray(spritesDim, x),
				                getUnsignedIntValueFromArray(spritesDim, x + 1));
			}

			// sprites espejados
			int mirrors = dis.readByte() & 0xFF;

			// Each mirrored image is a sprite index byte followed by a data block, built with the
			// size of the sprite it mirrors.
			for (i = 0; i < mirrors; i++) {

				int sprite = (dis.readByte() & 0xFF);
				images[sprite + numSprites] = readImageDat(dis, tempArrayImage,
				                header, palette, end, getSpriteW(sprite),
				                getSpriteH(sprite));
			}
			tempArrayImage = null;

			// The stream gives each frame's end as a part count; multiplying by 3 turns it into a
			// value position.
			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;

			for (i = 0; i < numFrames; i++) {
				frameBegins[i + 1] = (short) (dis.readShort() * 3);
			}

			if (isLongFormatted) {
				// After the loop i equals numFrames, so frameBegins[i] is the total value count;
				// the long format needs two bytes per value.
				frames = new byte[frameBegins[i] << 1];
			} else {
				frames = new byte[frameBegins[i]];
			}
			dis.read(frames);

			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;

			for (i = 0; i < numAnimations; i++) {
				animationsBegins[i + 1] = (short) (dis.readShort() * 3);
			}
			animations = new byte[animationsBegins[i]];

			dis.read(animations);

			// Sums the duration byte of every entry; entries with durations 5, 3 and 4 give a
			// length of 12.
			animationLengths = new int[animationsBegins.length - 1];
			for (i = 0; i < animationLengths.length; i++) {
				animationLengths[i] = 0;
				int n = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
				for (int e = 0; e < n; e++) {
					animationLengths[i] += animations[animationsBegins[i] + e
					                * 3 + 1] & 0xFF;
				}
			}

			// PNG mode holds a single palette.
			numPalettes = 1;
			currentPalette = 0;
			System.gc();
		}catch (Exception e) {
			 e.printStackTrace();
		 }

	}

	/**
	 * Delegates with offset 0, every palette, no palette cache, no group mode and isNMSF false.
	 */
	public PWPifLifeAnimations(byte[] data, int sizeBuffer, boolean staticCache) {
		this(data, 0, null, false, sizeBuffer, false, false, staticCache);
	}

	public PWPifLifeAnimations(byte[] data, int sizeBuffer, boolean isGroupMode, boolean isNMSF, boolean staticCache) {
		this(data, 0, null, false, sizeBuffer, isGroupMode, isNMSF, staticCache);
	}
	
	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean staticCache) {
		this(data, offset, palettesToLoad, cachePalettes, sizeBuffer, false, false, staticCache);
	}

	/**
	 * Reads the header and sprite sizes, the palette block, the run-length pixel data, then the
	 * frame and animation tables, and finally sets up the color buffer.
	 */
	public PWPifLifeAnimations(byte[] data, int offset, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer, boolean isGroupMode, boolean isNMSF, boolean staticCache) {
		this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		// Largest width*height among the sprites, used to size the color buffer.
		int maxLengthSprite = 0;

		try {
			bais = new ByteArrayInputStream(data, offset, data.length - offset);
			dis = new DataInputStream(bais);
			pngMode = false;
			int i, x;
			byte maxPalettes;

			int version = dis.readByte();
			if (version == 1) {
				isLongFormatted = dis.readByte() == (byte) 1;

			}

			numSprites = dis.readShort();
			// groupSets is allocated only in group mode, one byte per sprite.
			if (isGroupMode) groupSets = new byte[numSprites];

			// spritesDim se usara para almacenar todos los anchos y altos de
			// los sprites (sin contar los espejados)
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];

			for (i = 0; i < numSprites; i++) {
				x = i << 1;
				updateArray(dis, spritesDim, x);
				updateArray(dis, spritesDim, x + 1);
				// For example, sprites of 40x30 and 20x80 give 1200 and 1600, so maxLengthSprite
				// ends at 1600.
				int dim = getUnsignedIntValueFromArray(spritesDim, x)
				                * getUnsignedIntValueFromArray(spritesDim, x + 1);
				if (dim > maxLengthSprite) {
					maxLengthSprite = dim;
				}
			}

			// se carga primero la informacion general de todas las paletas
			maxPalettes = dis.readByte();
			paletteNumColors = dis.readByte() & 0xFF;

			numBitsPalette = dis.readByte() & 0xFF;

			// Equals 2 to the power numBitsPalette; 3 bits give 8, and 0 bits give 1.
			numRepetitions = (numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1));

			// A null selection loads every palette in the stream, in stream order.
			if (palettesToLoad == null) {
				// en caso q me envien un null en este array entonces se carga
				// el total de las paletas existentes para el pif
				palettesToLoad = new int[maxPalettes];
				for (i = 0; i < maxPalettes; i++) {
					palettesToLoad[i] = i;
				}
			}

			numPalettes = (byte) palettesToLoad.length;

			// Only the selected palettes are stored; their order here is the order of
			// palettesToLoad.
			palettes = new int[numPalettes * paletteNumColors
			                * numRepetitions];

			// dos bytes por color
			byte aux[] = new byte[paletteNumColors * maxPalettes * 2];

			// The raw block always holds all maxPalettes palettes at two bytes per color,
			// whichever of them are loaded.
			dis.read(aux);

			int paletteBegins;
			if (palettesToLoad != null) {

				for (int iPal = 0; iPal < palettesToLoad.length; iPal++) {

					// Byte offset of the source palette; with 16 colors, palette 2 starts at 2 *
					// 16 * 2 = 64.
					paletteBegins = (palettesToLoad[iPal] * paletteNumColors) << 1;

					for (i = 0; i < paletteNumColors; i++) {
						int col = toIntRGBA(aux, paletteBegins);
						paletteBegins += 2;
						for (int e = 0; e < numRepetitions; e++) {
							palettes[numRepetitions * paletteNumColors
							                * iPal + numRepetitions * i + e] = col;
						}
					}

				}
			}
			// guardo las paletas de colores en el cache de memoria para
			// rapidos cambios de paletas
			if (cachePalettes) {
				// Keeps the raw bytes of every palette so that changePalettes can later build any
				// selection without the stream.
				this.cachePalettes = new byte[paletteNumColors * 2
				                * maxPalettes];
				System.arraycopy(aux, 0, this.cachePalettes, 0,
				                paletteNumColors * 2 * maxPalettes);

			}

			// el beginSprite indica desde q ubicacion del buffer se inicia
			// el renderizado de cada sprite para cada paleta (y su version
			// espejada)
			beginSprite = new int[(numPalettes * numSprites) << 1];

			// Marks every sprite as not yet decoded.
			initBeginSpriteArray();

			// The total pixel byte count comes before the per-sprite start offsets and becomes the
			// closing entry of pixelsStartIndex.
			int x1 = dis.readInt();

			pixelsStartIndex = new int[numSprites + 1];

			for (i = 0; i < numSprites; i++) {
				pixelsStartIndex[i] = dis.readInt();

			}
			pixelsStartIndex[numSprites] = x1;
			pixels = new byte[x1];
			for (i = 0; i < x1; i++) {
				pixels[i] = dis.readByte();
			}

			// With 3 palette bits, numBitsIndex is 5 and indexMask is 0x1F, so 5 bits index the
			// color and 3 bits hold the run length.
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 0xFF >>> numBitsPalette;

			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;

			for (i = 0; i < numFrames; i++) {
				frameBegins[i + 1] = (short) (dis.readShort() * 3);
			}

			if (isLongFormatted) {
				frames = new byte[frameBegins[i] << 1];
				// frames.length / 6 equals the part count, since each part has three values of two
				// bytes each.
				for (int e = 0; e < frames.length / 6; e++) {
					x = e * 3;
					updateArray(dis, frames, x);
					updateArray(dis, frames, x + 1);
					updateArray(dis, frames, x + 2);
				}
			} else {
				frames = new byte[frameBegins[i]];
				for (int e = 0; e < frames.length / 3; e++) {
					x = e * 3;
					updateArray(dis, frames, x);
					updateArray(dis, frames, x + 1);
					updateArray(dis, frames, x + 2);
				}
			}

			numAnimations = dis.readShort();

			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;

			for (i = 0; i < numAnimations; i++) {

				animationsBegins[i + 1] = (short) (dis.readShort() * 3);

			}
			animations = new byte[animationsBegins[i]];

			dis.read(animations);
			animationLengths = new int[animationsBegins.length - 1];
			for (i = 0; i < animationLengths.length; i++) {
				animationLengths[i] = 0;
				int n = (animationsBegins[i + 1] - animationsBegins[i]) / 3;
				for (int e = 0; e < n; e++){
					animationLengths[i] += animations[animationsBegins[i] + e
					                * 3 + 1] & 0xFF;
				}
			}

			// se crea un buffer tmp para almacenar los colores de los sprites;
			// a medida q se necesite renderizar un nuevo sprite se ira llenando
			// hasta llegar al final del buffer y entonces se sobreescribe
			if (staticCache) {
				// In static mode the buffer is at least BUFFER_STATIC_SIZE, and larger if the
				// biggest sprite needs more.
				bufferSize = (maxLengthSprite > BUFFER_STATIC_SIZE ? maxLengthSprite
				                : BUFFER_STATIC_SIZE);
				
			} else {
				// The buffer is at least as large as the biggest sprite (width * height), so any
				// single sprite fits after a reset. In static mode the size is at least
				// BUFFER_STATIC_SIZE instead.
				bufferSize = (maxLengthSprite > sizeBuffer ? maxLengthSprite
				                : sizeBuffer);
			}

			if (staticCache) {
				// Only the first static instance, or one whose biggest sprite does not fit the shared
				// array, allocates it; the shared position restarts at 0, so the other static
				// instances are reset and pointed at the new array.
				if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
					bufferTmpStatic = new int[bufferSize];
					lastPositionBufferStatic = 0;
					if (staticPifs != null) {
						resetAllStaticPifsBeginSpriteArray();
						for (Enumeration enumPifs = staticPifs.elements(); enumPifs.hasMoreElements();)
							((PWPifLifeAnimations) enumPifs.nextElement()).bufferTmp = bufferTmpStatic;
					}
				}
					// Every static instance uses the same array, so decoding in one instance can
					// overwrite colors cached by another; a reset of the shared position therefore
					// clears all of their beginSprite tables.
					bufferTmp = bufferTmpStatic;
					
			} else {
				bufferTmp = new int[bufferSize];
			}

			if (staticCache) {
				if (staticPifs == null) {
					staticPifs = new Vector();

				}
				// Registration lets resetAllStaticPifsBeginSpriteArray reach this instance.
				staticPifs.addElement(this);
			}

			System.gc();
		}catch (Exception e) {
		 e.printStackTrace();
		 }
	}

	/**
	 * Returns the position of paletteIndex within paletteToload, or -1 when it is not listed.
	 */
	static final int isPaletteToLoad(int[] paletteToload, int paletteIndex) {

		for (int i = 0; i < paletteToload.length; i++) {
			if (paletteToload[i] == paletteIndex)
				return i;
		}
		return -1;
	}

	/**
	 * Reinicia el vector de posiciones de los sprites; comunmente se
	 * llama cuando se iba a terminar el buffer y se necesita llenar completo de
	 * nuevo.
	 */
	public void resetBeginSpriteArray() {
		// In static mode every registered instance is cleared, because they all write into the
		// same buffer; otherwise only this instance is cleared.
		if (staticCache) {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
		} else {
			initBeginSpriteArray();
			lastPositionBuffer = 0;
		}
	}

	public void initBeginSpriteArray() {
		for (int i = 0, n = beginSprite.length; i < n; i++) {
			beginSprite[i] = -1;
		}
	}

	/**
	 * staticPifs must be non-null; only the offset tables are cleared here, and the shared
	 * position is reset by the caller.
	 */
	public void resetAllStaticPifsBeginSpriteArray() {

		PWPifLifeAnimations staticPif;
		for (Enumeration enumPifs = staticPifs.elements(); enumPifs
		                .hasMoreElements();) {

			staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
			staticPif.initBeginSpriteArray();
		}

	}

	/**
	 * An index at or above numPalettes is ignored; switching needs no buffer reset, since
	 * beginSprite keeps separate entries per palette.
	 */
	public void setPalette(int currentPalette) {

		if (currentPalette < numPalettes) {
			this.currentPalette = (byte) currentPalette;
		}

	}

	/**
	 * Builds a PNG in tempArrayImage from the shared chunks plus this sprite's data and decodes it
	 * into a Bitmap.
	 */
	private Bitmap readImageDat(DataInputStream dis, byte[] tempArrayImage,
	                byte[] header, byte[] palette, byte[] end, int w, int h)
	                throws IOException {
		int aplication;

		aplication = header.length + palette.length;

		// Length of this sprite's data block, which is read just after the header and palette.
		int lenght = dis.readInt();

		dis.read(tempArrayImage, aplication, lenght);
		System.arraycopy(end, 0, tempArrayImage, aplication + lenght,
		                end.length);

		// se escriben ancho, alto y el CRC del chunk IHDR en la cabecera png
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);

		// The IHDR CRC covers 17 bytes from offset 12 (chunk type plus its 13 data bytes) and is
		// stored at 29, right after them.
		long l = getCRC32(tempArrayImage, 12, 17);
		toBytes((int) l, tempArrayImage, 29);


		// The stream covers only the bytes filled for this sprite, so leftover bytes from a longer
		// earlier sprite are excluded.
		bytes = new ByteArrayInputStream(tempArrayImage, 0, lenght + aplication
		                + end.length);

		bitmapDrawable = new BitmapDrawable(bytes);

		return bitmapDrawable.getBitmap();

	}

	// para acceder al vector de paletas en la posicion exacta se usa lo
	// siguiente
	public final void changePaletteColors(int color[], int paletteIndex,
	                boolean b) {
		// esta bandera indica si se cambiaran los colores con un tono de
		// anochecer

		if (paletteIndex < (palettes.length / (paletteNumColors * numRepetitions))) {

			// color[i] replaces color i of the palette in all its repeated slots; the guard before
			// the loop skips indexes beyond the loaded palettes.
			for (int i = 0; i < color.length; i++) {

				for (int e = 0; e < numRepetitions; e++) {

					if (b)
						palettes[paletteNumColors * numRepetitions * paletteIndex
						                + numRepetitions * i + e] = MainCanvas
						                .multiColor(color[i], 0xFF856DFF);
					else
						palettes[paletteNumColors * numRepetitions * paletteIndex
						                + numRepetitions * i + e] = color[i];

				}
			}
			// Sprites already decoded hold the old colors, so the cache is cleared to force
			// decoding again.
			resetBuffer();
		}

	}

	/**
	 * The table is always rebuilt, and only reallocated when the current one is too small for the
	 * requested palettes. It reads from cachePalettes, so the instance must have been built with
	 * palette caching.
	 */
	public final void changePalettes(int[] palette) {
		if (palettes == null
		                || palettes.length < palette.length
		                                * paletteNumColors * numRepetitions)
			palettes = new int[palette.length * paletteNumColors * numRepetitions];
		for (int i = 0; i < palette.length; i++) {

			// Offset into cachePalettes, which holds every stream palette, so palette[i] picks
			// from the full set rather than the loaded selection.
			int indexBeginColor = (palette[i] * paletteNumColors) << 1;
			for (int e = 0; e < paletteNumColors; e++) {

				int col = toIntRGBA(cachePalettes, indexBeginColor);

				indexBeginColor += 2;
				for (int n = 0; n < numRepetitions; n++) {


				palettes[numRepetitions	* i * paletteNumColors + numRepetitions * e + n] = col;
				}

			}
		}
		numPalettes = (byte) palette.length;
		// beginSprite's size depends on numPalettes, so it is reallocated before being cleared.
		beginSprite = new int[(numPalettes * numSprites) << 1];
		// se setea en cero la paleta del pif
		setPalette(0);
		initBeginSpriteArray();

	}

	/**
	 * Clears only this instance's offsets and write position, unlike resetBeginSpriteArray, which
	 * also handles the shared static buffer.
	 */
	public void resetBuffer() {
		for (int i = 0, n = beginSprite.length; i < n; i++) {

			beginSprite[i] = -1;
		}
		lastPositionBuffer = 0;
	}

	/**
	 * Reads the first of the numRepetitions equal slots for that color.
	 */
	public int getPaletteColor(int paletteIndex, int colorIndex) {
		int color = palettes[paletteNumColors * paletteIndex * numRepetitions
		                + numRepetitions * colorIndex];

		return color;
	}

	/**
	 * Writes every repeated slot; sprites already decoded keep their old colors until the buffer
	 * is reset.
	 */
	public void changePaletteColor(int paletteIndex, int colorIndex,
	                int newColor) {
		for (int i = 0; i < numRepetitions; i++) {
			palettes[paletteNumColors * paletteIndex * numRepetitions
			                + numRepetitions * colorIndex + i] = newColor;
		}

	}

	/**
	 * Next free slot in bufferTmp; sprites are packed one after another from here.
	 */
	int lastPositionBuffer;
	// buffer para voltear las filas de los sprites
	int[]							buffer						 = null;
	/**
	 * Holds the visible part of a clipped sprite; it only grows.
	 */
	int[]							auxBuffer;

/**
 * Writes i big-endian: 0x12345678 becomes bytes 0x12, 0x34, 0x56, 0x78.
 */
static 	final void toBytes(int i, byte[] b, int offset) {
		b[offset] = (byte) ((i & 0xFF000000) >> 24);
		b[offset + 1] = (byte) ((i & 0x00FF0000) >> 16);
		b[offset + 2] = (byte) ((i & 0x0000FF00) >> 8);
		b[offset + 3] = (byte) ((i & 0x000000FF));
	}

	/**
	 * Table-driven CRC-32 in the form PNG chunks use, returned as an unsigned value in a long.
	 */
	public static long getCRC32(byte[] buf, int off, int len) {
		// The 256-entry table is built once, on the first call, and then kept in the static field.
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				int k = 8;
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

		int c = crc ^ 0xffffffff;
		while (--len >= 0) {
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}
		return ~c & 0xFFFFFFFFL;
	}

	static private int[]			crc_table;

	/**
	 * Mirrors a decoded sprite in place, row by row, through a temporary row copy.
	 */
	public void flipSprite(int i, int width, int height) {

		if (buffer == null || buffer.length < width)
			buffer = new int[width];
		int temp = 0;
		int aux1 = 0;
		// i arrives as a beginSprite index and from here on is the sprite's start in bufferTmp.
		i = beginSprite[i];

		for (int e = 0; e < height; e++) {
			System.arraycopy(bufferTmp, i + e * width, buffer, 0, width);
			temp = i + e * width;
			for (int n = 0; n < width; n++) {
				aux1 = temp + n;
				bufferTmp[aux1] = buffer[width - 1 - n];
			}
		}

	}
/**
 * Big-endian: bytes 0x01, 0x02 give 258.
 */
static 	final short toShort(byte b[], int offset) {
		return (short) (((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF));
	}

	/**
	 * Stores one value read from the stream at value position indx: one byte in the short format,
	 * or two bytes at 2*indx in the long format; it returns the bytes consumed, or 0 on failure.
	 */
	final int updateArray(DataInputStream dis, byte[] array, int indx) {
		int advance = 0;
		try {
			if (isLongFormatted) {
				advance = indx << 1;
				array[advance++] = dis.readByte();
				array[advance] = dis.readByte();
				advance = 2;

			} else {

				array[indx] = dis.readByte();
				advance = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			advance = 0;
		}
		return advance;
	}

	/**
	 * Big-endian: bytes 0, 0, 1, 0 give 256.
	 */
	static final int toInt(byte b[], int offset) {
		return ((b[offset] & 0xFF) << 24) | ((b[offset + 1] & 0xFF) << 16)
		                | ((b[offset + 2] & 0xFF) << 8)
		                | (b[offset + 3] & 0xFF);
	}

	/**
	 * Cuts each 8-bit component to 4 bits by dividing by 16; 0xFF becomes 15.
	 */
	static final short intColortoShortColor(int newCol) {
		short a = (short) (((newCol >> 24) & 0xFF) / 16);
		short r = (short) (((newCol >> 16) & 0xFF) / 16);
		short g = (short) (((newCol >> 8) & 0xFF) / 16);
		short b = (short) (((newCol) & 0xFF) / 16);
		short newColAux = (short) ((a << 12) | (r << 8) | (g << 4) | b);
		return newColAux;
	}

	/**
	 * Expands each 4-bit component by multiplying by 16, so 15 becomes 0xF0 and a round trip from
	 * 0xFF does not restore it.
	 */
	static final int shortColorToIntColor(short col) {
		int a = ((col >> 12) & 0xF) * 16;
		int r = ((col >> 8) & 0xF) * 16;
		int g = ((col >> 4) & 0xF) * 16;
		int b = ((col) & 0xF) * 16;
		int newCol = (a << 24) | (r << 16) | (g << 8) | b;
		return newCol;
	}

	// cada color de la paleta se guarda en dos bytes, con 4 bits por
	// componente; cada componente se expande multiplicando por 17
	static final int toIntRGBA(byte[] col, int offset) {

		// High nibble of the first byte is alpha and low nibble red; the second byte's nibbles are
		// green and blue.
		int RG = col[offset];
		
		int BA = col[offset + 1];

		int a = (RG & 0xF0) * 17;
		int r = (RG & 0xF) * 17;
		int g = (BA & 0xF0) * 17;
		int b = (BA & 0xF) * 17;

		// Bytes 0xF8, 0x4C give alpha 0xFF, red 0x88, green 0x44 and blue 0xCC, that is
		// 0xFF8844CC.
		int color = (a << 20) | (r << 16) | (g << 4) | b;

		return color;

	}

	/**
	 * Writes color into repetitions consecutive slots starting at offset; counts from 1 to 16 are
	 * unrolled.
	 */
	public void arraycopy(int color, int[] array, int offset, int repetitions) {
		switch (repetitions) {
			case 1 :
				array[offset] = color;
				break;

			case 2 :
				array[offset++] = color;
				array[offset] = color;
				break;

			case 3 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;

			case 4 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;

			case 5 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;

			case 6 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;

			case 7 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;

			case 8 :
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset++] = color;
				array[offset] = color;
				break;
			case 9 :
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset] = color;
						break;
			
			case 10 :
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset++] = color;
						array[offset] = color;
						break;
			
			case 11 :
				array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
							break;
					
			
			
			case 12 :
				array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
							break;
					
			case 13 :
				array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
					array[offset++] = color;
							break;
					case 14 :
						array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
									break;
		
				case 15 :
							array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									array[offset++] = color;
									break;
				
				
				case 16 :
					array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
							array[offset++] = color;
		
							break;
			
			
			default :
				
				// Larger counts are split into 16 plus the rest; 20 becomes 16 and then 4.
				arraycopy(color,array, offset, 16);
								arraycopy(color,array,offset + 16,
								                repetitions - 16);
				break;
		}

	}

	/**
	 * Valid only for base sprite ids; mirrored sprites share the size of their source.
	 */
	public final int getSpriteW(int i) {
		desArray  =  1;

		return getUnsignedIntValueFromArray(spritesDim, i << desArray);

	}

	/**
	 * Height is the value right after the width in spritesDim.
	 */
	public final int getSpriteH(int i) {
		int desArray  =  1;

		return getUnsignedIntValueFromArray(spritesDim, (i << desArray) + 1);

	}

	// con frameWidth y frameHeight se puede centrar el frame
	public int getFrameWidth(int frame) {
		// Width of the box enclosing all parts: parts at x offset -5 with width 10 and at 3 with
		// width 4 span -5 to 7, giving 12; any exception is logged and 0 is returned.
		try {
			int xp0 = (Integer.MAX_VALUE);

			int xp1 = (Integer.MIN_VALUE);

			for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
				int despX = getIntValueFromArray(frames, i + 1);
				int w = getSpriteW((getUnsignedIntValueFromArray(frames, i)));

				xp0 = Math.min(xp0, despX);
				xp1 = Math.max(xp1, despX + w);
			}

			return xp1 - xp0;
		} catch (Exception e) {
			Log.d("pasi", "Exp in frameWidth-->"+e.toString());
			return 0;
		}
	}

	/**
	 * Signed value: a plain signed byte in the short format, or a signed 16-bit big-endian value
	 * in the long format.
	 */
	private int getIntValueFromArray(byte[] array, int indx) {

		int aux = 0;

		if (isLongFormatted) {
			indx <<= 1;
			aux = array[indx] << 8 | array[indx + 1] & 0xFF;
		} else
			aux = array[indx];

		return aux;

	}

	/**
	 * In the short format a byte of -2 or below reads as unsigned (0xFE gives 254), while -1 stays
	 * -1; the long format always reads unsigned.
	 */
	private int getSpriteValueFromArray(byte[] array, int indx) {
		int aux = 0;

		if (isLongFormatted) {
			indx <<= 1;
			aux = array[indx] << 8 | array[indx + 1] & 0xFF;

			aux = 0xFFFF & aux;
		} else {
			if (array[indx] < -1)
				aux = array[indx] & 0xFF;
			else
				aux = array[indx];
		}

		return aux;

	}

	/**
	 * Unsigned value: 0 to 255 in the short format, 0 to 65535 in the long format.
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int indx) {
		int aux = 0;
		if (isLongFormatted) {
			indx <<= 1;
			aux = array[indx] << 8 | array[indx + 1] & 0xFF;
			aux = 0xFFFF & aux;
		} else
			aux = array[indx] & 0xFF;

		return aux;

	}

	/**
	 * Same bounding-box method as getFrameWidth, using y offsets and heights, but without catching
	 * exceptions.
	 */
	public int getFrameHeight(int frame) {
		int yp0 = (Integer.MAX_VALUE);
		int yp1 = (Integer.MIN_VALUE);

		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {

			int despY = getIntValueFromArray(frames, i + 2);

			int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
			yp0 = Math.min(yp0, despY);

			yp1 = Math.max(yp1, despY + h);
		}
		return yp1 - yp0;
	}

	/**
	 * Chooses the PNG or PIF path by mode and draws while holding the monitor of
	 * MidLials.midLials.midletLials, so any other code that locks that object is kept out during
	 * the draw.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y, byte transform ) {

		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(g, sprite, x, y, transform);
			}

		}
		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(g, sprite, x, y, transform);
			}

		}
	}

	/**
	 * Same choice, through the anchor-aware variants.
	 */
	public void drawSprite(Canvas g, int sprite, int x, int y,
	                byte transform, int anchor) {

		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(g, sprite, x, y, transform, anchor);
			}

		}
		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(g, sprite, x, y, transform, anchor);
			}

		}
	}

	/**
	 * Color index and run length of the pixel byte being decoded, shared statically like the other
	 * drawing fields.
	 */
	private static int				index;

	private static int		repetitionCount;

	/**
	 * Either bufferTmp or, for a clipped sprite, auxBuffer.
	 */
	int[] 					bufferToUse;

	/**
	 * Decodes the sprite for the current palette and transform into bufferTmp when it is not
	 * cached yet, clips off any part above or left of the origin, and passes the colors to
	 * LntView.drawRGB.
	 */
	public final void drawSpritePIF(Canvas g, int sprite, int x, int y,
	                byte transform) {


		// In static mode the shared write position is authoritative, since other instances may
		// have moved it.
		if(staticCache)
			lastPositionBuffer = lastPositionBufferStatic;


		index = 0;
		repetitionCount = 0;
		bitsCount = 0;

		width = getSpriteW(sprite);
		height = getSpriteH(sprite);

		// The unflipped id is kept because the pixel data and size belong to the base sprite.
		spriteBase = sprite;

		offset = 0;
		
		// With 10 sprites and 2 palettes, flipped sprite 3 becomes 23, which lands in the mirrored
		// half of beginSprite.
		if(transform  == TRANSFORM_FLIP_HORIZONTAL)
			sprite +=numSprites*numPalettes ;

		int beginId = numSprites * currentPalette + sprite;
		
		offset = beginSprite[beginId];
		if (offset == -1) // el sprite aun no esta en el buffer
		{
		
			bitsCount = lastPositionBuffer;

			// With bufferSize 32000, a write position of 31000 and a 40x40 sprite, 32000 - 32600
			// is negative, so the cache is cleared and decoding starts at 0.
			if ((bufferSize - (bitsCount + width * height)) < 0) {

				resetBeginSpriteArray();

				bitsCount = 0;

			}
			beginSprite[numSprites * currentPalette + sprite] = bitsCount;

			offset = bitsCount;

			// se descomprimen los pixels del sprite: cada byte lleva el indice
			// del color y el numero de repeticiones
			pixelIndex = pixelsStartIndex[spriteBase];

			// Each byte expands to one run of a single color until the sprite's next start offset.
			while (pixelIndex < pixelsStartIndex[spriteBase + 1]) {

				index = indexMask & pixels[pixelIndex];

				// With 3 palette bits, byte 0xA5 gives index 5 and run (0xA5 >>> 5) + 1 = 6.
				repetitionCount = ((pixels[pixelIndex] & 0xFF) >>> numBitsIndex) + 1;
				// The source is the block of repeated slots for this color, so a run of up to
				// numRepetitions colors is copied in one call.
				System.arraycopy(
				                palettes,
				                (currentPalette ) * (numRepetitions)
				                                * (paletteNumColors) + index
				                                * (numRepetitions), bufferTmp,
				                bitsCount, repetitionCount);

				bitsCount += repetitionCount;

				pixelIndex++;
			}
			// The flipped copy is cached under its own beginSprite entry, so later draws reuse it
			// without flipping again.
			if(transform == TRANSFORM_FLIP_HORIZONTAL){
				flipSprite(numSprites * currentPalette + sprite, width, height);
			}
			lastPositionBuffer = bitsCount;
			
			// Publishes the new position so the next static instance packs after this sprite.
			if(staticCache)
			lastPositionBufferStatic = lastPositionBuffer;

		}
		bufferToUse = bufferTmp;
		clipColumn = 0;
		clipRow = 0;

		// A negative x or y becomes columns or rows to skip, and drawing starts at 0.
		if (x < 0 || y < 0) {

			if (x < 0) {
				clipColumn += -x;
				x = 0;
			}

			if (y < 0) {
				clipRow += -y;
				y = 0;
			}

		}

		if (clipColumn != 0 || clipRow != 0) {
			off2 = 0;
			// For a 10x8 sprite at x = -3, y = -2, reading starts 2*10 + 3 colors in, and the
			// visible part is 7x6.
			off2 = (beginSprite[numSprites * currentPalette + sprite] + clipRow
			                * width + clipColumn);

			clipWidth = width - clipColumn;
			clipHeight = height - clipRow;

			// A sprite lying wholly above or left of the origin draws nothing.
			if (clipWidth > 0 && clipHeight > 0) {
				size = 0;
				size = clipWidth * clipHeight;

				if (auxBuffer == null || auxBuffer.length < size)
					auxBuffer = new int[size];

				offidSource = off2;
				offidTarget = 0;
				// Copies the visible rows one by one, stepping the full width in the source and
				// the clipped width in the target.
				while ((offidTarget) < (size)) {
					System.arraycopy(bufferTmp, offidSource, auxBuffer,
					                offidTarget, clipWidth);
					offidSource += width;
					offidTarget += clipWidth;
				}

				bufferToUse = auxBuffer;
				width = clipWidth;
				height = clipHeight;
				offset = 0;

			} else
				return;

		} else
			bufferToUse = bufferTmp;



		translateX = 0;
		translateY = 0;

		boolean isPositive = (x >= 0 && y >= 0) ? false : true;

		if (isPositive) {
			translateX = x;
			translateY = y;

			y = 0;
			x = 0;
			g.translate(translateX, translateY);
		}
		
		// The scan length equals width, matching the packed layout of the decoded sprite.
		LntView.drawRGB(g, bufferToUse, offset, width, x, y, width,
		                height, true);

		if (isPositive) {
			g.translate(-translateX, -translateY);
		}

	}

	private static int	offidSource;

	
	private static int	offidTarget;

	
	/**
	 * Moves x and y by the sprite size before drawing, as the anchor comment above describes.
	 */
	public void drawSpritePIF(Canvas g, int sprite, int x, int y,
	                byte transform, int anchor) {

		int width = getSpriteW(sprite);
		int height = getSpriteH(sprite);

		// 1 = centro horizontal, 8 = derecha, 2 = centro vertical, 0x20 = abajo
		if ((anchor & 1) != 0) {
			x -= width >> 1;
		} else if ((anchor & 8) != 0) {
			x -= width;
		}
		if ((anchor & 2) != 0) {
			y -= height >> 1;
		} else if ((anchor & 0x20) != 0) {
			y -= height;
		}

		this.drawSpritePIF(g, sprite, x, y, transform);
		
	}

	/**
	 * Uses the stored mirrored image when there is one; otherwise the base image is drawn through
	 * drawRegion with the flip transform.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y,
	                byte transform ) {
		if (transform == TRANSFORM_FLIP_HORIZONTAL && images[numSprites + sprite] != null) {
			sprite += numSprites;
			transform = TRANSFORM_NONE;

		}
		if (transform == TRANSFORM_NONE) {
			
			LntView.drawImage(g, images[sprite], x, y, 20);
			
		} else if(transform == PWPifLifeAnimations.TRANSFORM_FLIP_HORIZONTAL){
			LntView.drawRegion(g, images[sprite], 0, 0, images[sprite].getWidth(), 
					images[sprite].getHeight(), transform, x, y, 20);
		}

	}

	/**
	 * Anchor offsets use the base image's size, taken before any switch to a mirrored image.
	 */
	public void drawSpritePNG(Canvas g, int sprite, int x, int y,
	                byte transform, int anchor) {

		if ((anchor & 1) != 0) {
			x -= images[sprite].getWidth() >> 1;
		} else if ((anchor & 8) != 0) {
			x -= images[sprite].getWidth();
		}
		if ((anchor & 2) != 0) {
			y -= images[sprite].getHeight() >> 1;
		} else if ((anchor & 0x20) != 0) {
			y -= images[sprite].getHeight();
		}

		this.drawSpritePNG(g, sprite, x, y, transform);
		
	}

	/**
	 * Draws each part at the frame origin plus its offsets.
	 */
	public final void drawFrame(Canvas g, int frame, int x, int y,
	                byte transform) {

		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {

			int aux = (getUnsignedIntValueFromArray(frames, i));

			if (transform == TRANSFORM_FLIP_HORIZONTAL) {
				// Mirroring places a part at x - dx - w; a part with dx = 4 and width 10 gets its
				// left edge at x - 14.
				drawSprite(g, aux, x - getIntValueFromArray(frames,  i + 1)
				                - getSpriteW(aux), y + getIntValueFromArray(frames,  i + 2), transform);
			} else {

				drawSprite(g, aux, x + getIntValueFromArray(frames, i + 1), y + getIntValueFromArray(frames, i + 2),
				                transform);
			}

		}
	}

	byte[]				groupSets;

	byte[]				groupSprites[];

	/**
	 * Requires an instance built in group mode, since groupSets is null otherwise.
	 */
	public void setGroupSet(int parteId, int setId) {
		groupSets[parteId] = (byte) setId;
	}

	/**
	 * Set by getFramePos when a non-looping animation has reached its end.
	 */
	boolean animFinish;

	/**
	 * Draws the frame for the given time and returns its position in the animation, or -1 once a
	 * non-looping animation has finished.
	 */
	public final int drawAnimation(Canvas g, int animation, long time, int x, int y,
	                byte transform, boolean isLoop) {

		int frp = getFramePos(animation, time, isLoop);

		// la transformacion del frame se combina con la global por xor
		byte finalTransformMirrored = (byte) (animations[frp + 2] ^ transform);

		// The frame id byte is read unsigned, so up to 255.
		drawFrame(g, animations[frp] & 0xFF, x, y, finalTransformMirrored);

		return animFinish ? -1 : framePainted;
	}

	/**
	 * Loops by default.
	 */
	public void drawAnimation(Canvas g, int animation, long time, int x, int y,
	                byte transform) {

		drawAnimation(g, animation, time, x, y, transform, true);
	}


	/**
	 * Instance scratch values written by getFramePos.
	 */
	private int		elapsed, frame;
	/**
	 * Position within the animation of the frame most recently chosen, which drawAnimation
	 * returns.
	 */
	int		framePainted;

	/**
	 * Widens the int time and uses no transform.
	 */
	public void drawAnimation(Canvas g, int animation, int time, int x, int y,
	                boolean isLoop) {
		drawAnimation(g, animation, time, x, y, (byte) 0, isLoop);
	}

	public void drawAnimation(Canvas g, int animation, long time, int x, int y,
	                boolean isLoop) {
		drawAnimation(g, animation, time, x, y, (byte) 0, isLoop);
	}

	/**
	 * Maps a time to the byte offset of the animation entry to show and records that entry's
	 * position in framePainted.
	 */
	final int getFramePos(int animation, long time, boolean isLoop) {
		animFinish = false;
		
		
		 // Durations count in steps of 10 time units.
		 time = time / 10;
		 
		  // With length 12, a looping time of 150 becomes 15 % 12 = 3; a non-looping time of 15 is
		  // clamped to 12 and flags the end.
		  if (isLoop) time =  time %  animationLengths[animation]; else
		  if (time >= animationLengths[animation]) { animFinish = true; time =
		  animationLengths[animation]; }
		 
		elapsed = 0;
		frame = 0;
		// Advances while the running total is below the time: durations 5, 3, 4 with time 7 stop
		// at entry 1, while time 12 reaches entry 2 and time 0 stays on entry 0.
		while (elapsed < time) {
			elapsed += animations[animationsBegins[animation] + frame * 3 + 1] & 0xFF;
			if (elapsed < time)
				frame++;
		}
		framePainted = frame;
		return animationsBegins[animation] + (frame * 3);
	}

	/**
	 * Compares the time in steps of 10 with the total length, with no loop handling.
	 */
	public boolean animationIsOver(int animationID, int time) {
		time = time / 10;
		return time >= animationLengths[animationID];
	}

	/**
	 * Returns -1 when index runs past the animation's last entry.
	 */
	public final int getFrameId(int animationId, int index) {
		int frp = animationsBegins[animationId] + index * 3;
		return frp >= animationsBegins[animationId + 1] ? -1 : animations[frp];
	}

	/**
	 * Drops only the registry; bufferTmpStatic and its position stay as they are.
	 */
	public static void detroyAllStatic() {
		staticPifs = null;
	}

	/**
	 * Unregisters the instance from the static list and returns null for the caller to assign.
	 */
	public static PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy) {

		if (staticPifs != null)
			staticPifs.removeElement(pifToDestroy);


		return null;

	}

	/**
	 * Parses the same header as the PIF constructor: a version byte (and a format byte in version
	 * 1), a sprite count, and 2 bytes per sprite (4 in the long format), then the palette block.
	 * It returns the palettes without the run repetition.
	 */
	public static int[][] loadPalletes(byte[] data) {
		// Reads directly from the byte array instead of a stream; the state it needs lives in
		// static fields.
		int currentIndex = 0;
		boolean longFormat = false;
		if (data[currentIndex++] == 1)
			longFormat = data[currentIndex++] == 1;
		numSpritesPalletes  = toShort(data, currentIndex);
		currentIndex+= 2;
		spriteCounter = 0;
		
		// Skips the sprite sizes, 4 bytes each in the long format and 2 otherwise.
		while(spriteCounter < numSpritesPalletes){
			currentIndex+= longFormat ? 4 : 2;
			spriteCounter++;
		}
		
		 maxPalettesLoad = data[currentIndex++];
		
		 paletteNumColorsLoad = data[currentIndex++] & 0xFF;

		 numBitsPaletteLoad = data[currentIndex++] & 0xFF;

		 numRepetitionsLoad = (numBitsPaletteLoad == 0 ? 1 : 2 << (numBitsPaletteLoad - 1));
		
		 // One array per stream palette, one ARGB int per color, read two bytes at a time with
		 // toIntRGBA.
		 palettesAux = new int[maxPalettesLoad][];
		
		paletteIndex = 0;
		 while (paletteIndex < maxPalettesLoad) {
		 palettesAux[paletteIndex] = new int[paletteNumColorsLoad];
		 spriteCounter = 0;
		 while (spriteCounter < paletteNumColorsLoad) {
		 palettesAux[paletteIndex][spriteCounter] = toIntRGBA(data,
		 currentIndex);
		 currentIndex += 2;
		 spriteCounter++;
		 }
		 paletteIndex++;
		 }
		
		 return palettesAux;
	}

}
