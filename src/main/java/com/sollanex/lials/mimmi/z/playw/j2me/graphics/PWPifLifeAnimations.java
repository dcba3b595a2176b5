/*
 * Loads a packed sprite sheet from a byte array and draws its sprites, frames and timed animations
 * onto an Android Canvas. There are two layouts. In PNG mode each sprite, plus any mirrored copy
 * stored in the file, becomes a Bitmap by joining shared PNG header blocks with that sprite's
 * data. In palette mode sprites stay as palette-indexed run-length bytes. A sprite is decoded into
 * an int working buffer the first time it is drawn with a given palette and flip, and beginSprite
 * records where it starts. When the buffer fills, every cached offset is cleared and decoding
 * restarts at 0; staticCache instances share one static buffer and registry, so such a reset
 * clears all of them. Drawing flows drawAnimation → getFramePos → drawFrame → drawSprite →
 * drawSpritePNG or drawSpritePIF, with frames stored as (sprite, dx, dy) triples and animations as
 * (frame, duration in 10 ms ticks, transform) triples.
 */
package com.sollanex.lials.mimmi.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.mimmi.z.playw.lils.MainCanvas;
import com.sollanex.lials.mimmi.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {
	public static final byte TRANSFORM_NONE = 0;
	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;

	/**
	 * Minimum size in pixels of the shared working buffer when staticCache is set; a sprite whose
	 * area is larger enlarges it to that area.
	 */
	public static final int BUFFER_STATIC_SIZE = 32000;

	/**
	 * Para que se puedan compartir buffer entre pifs, se añade una referencia
	 * al mismo inicial para que puedan acceder aqui y resetear los
	 * beginSprite[] de todos
	 */
	public static Vector staticPifs;
	/**
	 * Next free index in bufferTmpStatic, shared by every static-cache instance; drawSpritePIF
	 * copies it into lastPositionBuffer before decoding and writes it back afterwards.
	 */
	static int lastPositionBufferStatic;

	// Si es true, los sprites se cargan como imágenes PNG
	boolean pngMode;
	boolean isNMSF = false;

	// Sprites
	private ByteArrayInputStream bais;
	private DataInputStream dis;
	public int numSprites;
	/**
	 * Start offset in bufferTmp of each decoded sprite, or -1 while not decoded. The first half
	 * holds slots palette*numSprites+sprite and the second half the same slots for mirrored
	 * copies, so its length is numPalettes*numSprites*2.
	 */
	int[] beginSprite;
	boolean staticCache = false;
	// Buffer de una fila, usado al voltear sprites
	int[] buffer;
	// Buffer donde se almacenan las imagenes recortadas
	int[] auxBuffer;

	// Buffer de trabajo
	int[] bufferTmp = null;
	// Buffer de trabajo estático
	static int[] bufferTmpStatic = null;
	// Buffer que apuntará a bufferTmp o auxBuffer dependiendo si tiene que
	// recortar o no
	int[] bufferToUse;
	// Indica la posicion en el buffer
	int lastPositionBuffer;
	// Tamaño del buffer de trabajo
	int bufferSize;

	// Posiciones del array de pixeles
	int[] pixelsStartIndex;

	// Array con los datos de los pixeles: cada byte contiene el índice de
	// paleta y, en los bits altos, el número de repeticiones
	byte[] pixels;
	// Define cuántos bits necesita cada índice de paleta
	byte numBitsIndex;
	// Máscara para sacar el índice de un pixel
	int indexMask;

	// Grupos
	byte[] groupSets;
	byte[][] groupSprites;

	// Animaciones
	public byte[] animations;
	public short numAnimations;
	public short[] animationsBegins;
	/**
	 * Indica la longitud de una animación en ticks. Para saber cada cuanto
	 * tiempo se repetira la animación se multiplicará el valor de esta
	 * propiedad por 0.01 segundos.
	 */
	public int[] animationLengths;

	// Frames
	public short[] frameBegins;
	byte[] frames;

	private int animTime = 0;
	private int frame = 0;

	// Paletas
	/**
	 * Número de paletas cargadas
	 */
	public byte numPalettes;
	public byte currentPalette = 0;
	int[] palettes;
	public int paletteNumColors;
	/**
	 * bits que se usan en cada pixel para el número de repeticiones
	 */
	public int numBitsPalette;
	/**
	 * Each palette color is stored numRepetitions times in a row so a run of that color can be
	 * written with one System.arraycopy; it equals 2 to the power numBitsPalette, the longest run
	 * one pixel byte can encode.
	 */
	public int numRepetitions;

	/**
	 * Dimensiones de los sprites: 1 byte para ancho y 1 byte para alto (2 veces
	 * el número de sprites)
	 */
	byte[] spritesDim;

	/**
	 * si está en formato largo, posee 2 bytes para un valor
	 */
	boolean isLongFormatted;

	/**
	 * Contiene los cache de las paletas
	 */
	byte[] cachePalettes = null;
	/**
	 * Results of the last getFramePos call, read back by drawAnimation for its return value.
	 */
	boolean animFinish;
	int framePainted;

	/**
	 * PNG-mode loader: reads the version byte, a format byte only when the version is 1, the
	 * sprite sizes, three length-prefixed header blocks, the per-sprite images, the mirrored
	 * images, then frames and animations. Any exception is printed and the constructor returns
	 * with only the fields read so far set.
	 */
	public PWPifLifeAnimations(byte[] array, int off) {
		pngMode = true;
		try {
			bais = new ByteArrayInputStream(array, off, array.length - off);
			dis = new DataInputStream(bais);
			int aux = dis.readByte();
			int version = aux;
			if (aux == 1) {
				isLongFormatted = dis.readByte() == 1;
			}

			// Reading the number of sprites
			numSprites = dis.readShort();

			// Leyendo info de tamanos de sprites
			if (isLongFormatted) {
				// Long format spends two bytes on each of width and height, 4 bytes per sprite,
				// against 2 in the short format.
				spritesDim = new byte[numSprites << 2];
			} else {
				spritesDim = new byte[numSprites << 1];
			}

			for (int i = 0; i < numSprites; i++) {
				// offAux is a logical index; in long format updateArray doubles it to reach the
				// byte position.
				int offAux = i << 1;
				updateArray(dis, spritesDim, offAux);
				updateArray(dis, spritesDim, offAux + 1);
			}

			// Slots 0 to numSprites-1 hold the normal images and the next numSprites slots hold
			// mirrored ones, left null where the file stores none.
			images = new Bitmap[numSprites << 1];
			byte[] chunkIHDR = new byte[dis.readInt()];
			dis.read(chunkIHDR);
			byte[] imageIHDR = chunkIHDR;

			byte[] IHDR = new byte[dis.readInt()];
			dis.read(IHDR);

			byte[] IEND = new byte[dis.readInt()];
			dis.read(IEND);

			// One buffer sized for both header blocks, a data block of the length just read, and
			// IEND is reused for every sprite; readImageDat overwrites its data part each time.
			byte[] pngData = new byte[dis.readInt() + imageIHDR.length + IHDR.length
					+ IEND.length];
			// The headers are copied once; readImageDat only rewrites the data, IEND and the
			// width, height and CRC fields per image.
			System.arraycopy(imageIHDR, 0, pngData, 0, imageIHDR.length);
			System.arraycopy(IHDR, 0, pngData, imageIHDR.length, IHDR.length);

			for (int i = 0; i < numSprites; i++) {
				int offAux = i << 1;
				images[i] = readImageDat(dis, pngData, imageIHDR, IHDR, IEND,
						getUnsignedIntValueFromArray(spritesDim, offAux),
						getUnsignedIntValueFromArray(spritesDim, offAux + 1));
			}

			// Leyendo total de imagenes inversas
			aux = dis.readByte();
			aux = aux & 0xff;

			// Leyendo imagenes inversas
			for (int i = 0; i < aux; i++) {
				// Each mirrored entry names the sprite it mirrors as an unsigned byte and reuses
				// that sprite's size; it lands at index z + numSprites.
				int z = dis.readByte() & 0xff;

				images[z + numSprites] = readImageDat(dis, pngData, imageIHDR, IHDR, IEND,
						getSpriteW(z),
						getSpriteH(z));
			}

			pngData = null;

			// Leyendo los frames
			short numFrames = dis.readShort();

			// Each short read is the running count of triples up to the end of that frame; times 3
			// it is a byte offset. Reads of 2 and 5 give {0, 6, 15}: frame 0 has triples at 0 and
			// 3, frame 1 at 6, 9 and 12. The cast limits offsets to the short range.
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;

			int z;
			for (z = 0; z < numFrames; z++) {
				frameBegins[z + 1] = (short) (dis.readShort() * 3);
			}

			if (isLongFormatted) {
				// In long format every logical value of a triple takes two bytes, so the byte
				// count doubles.
				frames = new byte[frameBegins[z] << 1];
			} else {
				frames = new byte[frameBegins[z]];
			}

			dis.read(frames);

			// Leyendo las animaciones
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;

			for (z = 0; z < numAnimations; z++) {
				animationsBegins[z + 1] = (short) (dis.readShort() * 3);
			}

			// Animation triples are (frame id, duration in ticks, transform), one byte each in
			// both formats.
			animations = new byte[animationsBegins[z]];
			dis.read(animations);

			// An animation's length is the sum of its unsigned durations, e.g. 5, 10 and 5 ticks
			// give 20, that is 0.2 s.
			animationLengths = new int[animationsBegins.length - 1];
			for (z = 0; z < animationLengths.length; z++) {
				animationLengths[z] = 0;
				aux = (animationsBegins[z + 1] - animationsBegins[z]) / 3;
				for (int y = 0; y < aux; y++) {
					animationLengths[z] += animations[animationsBegins[z] + y
							* 3 + 1] & 0xff;
				}
			}

			// PNG mode keeps a single implicit palette.
			numPalettes = 1;
			currentPalette = 0;
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Load PIF
	 * 
	 * @param array
	 * @param off
	 * @param _palettesToLoad
	 *            paletas a cargar; si es null se cargan todas
	 * @param cachePalettes
	 *            si es true, se guardan las paletas leídas para poder
	 *            cambiarlas después
	 */
	public PWPifLifeAnimations(byte[] array, int off,
			int[] _palettesToLoad,
			boolean cachePalettes,
			int buffSize,
			boolean groupMode,
			boolean isNMSF,
			boolean staticCache
			) {
		this.isNMSF = isNMSF;
		this.staticCache = staticCache;
		// Any exception while reading is printed and construction ends normally, leaving the
		// fields not yet read at their defaults.
		try {
			bais = new ByteArrayInputStream(array, off, array.length - off);
			dis = new DataInputStream(bais);
			pngMode = false;
			int minBufferSize = 0;
			int version = dis.readByte();
			if (version == 1) {
				isLongFormatted = dis.readByte() == 1;
			}

			// Reading the number of sprites
			short numSprites = dis.readShort();
			this.numSprites = numSprites;
			if (groupMode) groupSets = new byte[numSprites];

			// Leyendo info de tamanos de sprites
			if (isLongFormatted) {
				spritesDim = new byte[numSprites << 2];
			} else {
				spritesDim = new byte[numSprites << 1];
			}

			int z;
			for (z = 0; z < numSprites; z++) {
				int offAux = z << 1;
				updateArray(dis, spritesDim, offAux);
				updateArray(dis, spritesDim, offAux + 1);
				// The largest sprite area becomes the lower bound of the working buffer, which
				// lets the overflow check in drawSpritePIF always fit a sprite after restarting at
				// 0.
				int dim = getUnsignedIntValueFromArray(spritesDim, offAux)
						* getUnsignedIntValueFromArray(spritesDim, offAux + 1);
				if (dim > minBufferSize) {
					minBufferSize = dim;
				}
			}

			// Paletas
			byte maxPalettes = dis.readByte();
			paletteNumColors = dis.readByte() & 0xff;
			numBitsPalette = dis.readByte() & 0xff;
			// With numBitsPalette 2 this is 2 << 1 = 4 copies per color; with 0 there are no run
			// bits and each color is stored once.
			numRepetitions = numBitsPalette == 0 ? 1 : 2 << numBitsPalette - 1;

			if (_palettesToLoad == null) {
				// A null selection loads every palette in file order.
				_palettesToLoad = new int[maxPalettes];
				for (int k = 0; k < maxPalettes; k++) {
					_palettesToLoad[k] = k;
				}
			}

			numPalettes = (byte) _palettesToLoad.length;
			palettes = new int[numPalettes * paletteNumColors * numRepetitions];
			// Every stored palette is read, 2 bytes per color, even those not selected, so the
			// stream lands at the pixel data.
			byte[] arrayAux = new byte[paletteNumColors * maxPalettes * 2];
			dis.read(arrayAux);

			if (_palettesToLoad != null) {
				for (int pal = 0; pal < _palettesToLoad.length; pal++) {
					// Source palette _palettesToLoad[pal] goes to slot pal, laid out as
					// (pal*paletteNumColors + c)*numRepetitions + k.
					int pos = _palettesToLoad[pal] * paletteNumColors * 2;
					for (int c = 0; c < paletteNumColors; c++) {
						int color = toIntRGBA(arrayAux, pos);
						for (int k = 0; k < numRepetitions; k++) {
							palettes[numRepetitions * paletteNumColors * pal
									+ numRepetitions * c + k] = color;
						}
						pos += 2;
					}
				}
			}

			if (cachePalettes) {
				// The raw bytes of all stored palettes are kept so changePalettes can rebuild any
				// selection later.
				this.cachePalettes = new byte[(paletteNumColors << 1) * maxPalettes];
				System.arraycopy(arrayAux, 0, this.cachePalettes, 0,
						(paletteNumColors << 1) * maxPalettes);
			}

			// Multiplication binds first: (numPalettes*numSprites) << 1, doubled for the mirrored
			// slots.
			beginSprite = new int[numPalettes * numSprites << 1];
			initBeginSpriteArray();

			// Leyendo los pixeles
			int numPixels = dis.readInt();
			// The extra last entry holds numPixels so sprite n always spans pixelsStartIndex[n] to
			// pixelsStartIndex[n+1].
			pixelsStartIndex = new int[numSprites + 1];
			int n;
			for (n = 0; n < numSprites; n++) {
				pixelsStartIndex[n] = dis.readInt();
			}
			pixelsStartIndex[numSprites] = numPixels;
			pixels = new byte[numPixels];
			for (z = 0; z < numPixels; z++) {
				pixels[z] = dis.readByte();
			}

			// A pixel byte keeps the palette index in its low numBitsIndex bits and the run length
			// minus one in its high numBitsPalette bits. With numBitsPalette 2 the mask is 63, and
			// 0xC5 gives index 5 and a run of (0xC5 >>> 6) + 1 = 4.
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 255 >>> numBitsPalette;

			// Leyendo los frames
			short numFrames = dis.readShort();
			frameBegins = new short[numFrames + 1];
			frameBegins[0] = 0;
			for (z = 0; z < numFrames; z++) {
				frameBegins[z + 1] = (short) (dis.readShort() * 3);
			}

			int k;
			if (isLongFormatted) {
				frames = new byte[frameBegins[z] << 1];
				// frames.length/6 counts the triples in long format; each updateArray call stores
				// two bytes at the doubled logical offset.
				for (int i = 0; i < frames.length / 6; i++) {
					int offAux = i * 3;
					updateArray(dis, frames, offAux);
					updateArray(dis, frames, offAux + 1);
					updateArray(dis, frames, offAux + 2);
				}
			} else {
				frames = new byte[frameBegins[z]];
				for (k = 0; k < frames.length / 3; k++) {
					int offAux = k * 3;
					updateArray(dis, frames, offAux);
					updateArray(dis, frames, offAux + 1);
					updateArray(dis, frames, offAux + 2);
				}
			}

			// Leyendo las animaciones
			numAnimations = dis.readShort();
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (z = 0; z < numAnimations; z++) {
				animationsBegins[z + 1] = (short) (dis.readShort() * 3);
			}

			animations = new byte[animationsBegins[z]];
			dis.read(animations);

			animationLengths = new int[animationsBegins.length - 1];
			for (z = 0; z < animationLengths.length; z++) {
				animationLengths[z] = 0;
				n = (animationsBegins[z + 1] - animationsBegins[z]) / 3;
				for (k = 0; k < n; k++) {
					animationLengths[z] += animations[animationsBegins[z] + k
							* 3 + 1] & 0xff;
				}
			}

			// Static mode uses a buffer of at least BUFFER_STATIC_SIZE shared with every other
			// static-cache instance; otherwise the buffer is the larger of the biggest sprite and buffSize.
			if (staticCache) {
				bufferSize = Math.max(BUFFER_STATIC_SIZE, minBufferSize);
			} else {
				if (minBufferSize <= buffSize) {
					minBufferSize = buffSize;
				}
				bufferSize = minBufferSize;
			}

			if (staticCache) {
				// The shared buffer is replaced when absent or too small. Earlier static instances
				// cached offsets into the old array, so their entries are cleared and they are
				// pointed at the new one.
				if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
					bufferTmpStatic = new int[bufferSize];
					lastPositionBufferStatic = 0;
					if (staticPifs != null) {
						resetAllStaticPifsBeginSpriteArray();
						Enumeration enumePifs = staticPifs.elements();
						while (enumePifs.hasMoreElements()) {
							((PWPifLifeAnimations) enumePifs.nextElement()).bufferTmp = bufferTmpStatic;
						}
					}
				}
				bufferTmp = bufferTmpStatic;
			} else {
				bufferTmp = new int[bufferSize];
			}

			if (staticCache) {
				if (staticPifs == null) {
					staticPifs = new Vector<>();
				}
				// Registration lets a later reset or buffer replacement reach this instance.
				staticPifs.addElement(this);
			}

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PWPifLifeAnimations(byte[] array, int off,
			int[] _palettesToLoad,
			boolean cachePalettes,
			int buffSize,
			boolean staticCache) {
		this( array,
				off,
				_palettesToLoad,
				cachePalettes,
				buffSize,
				false,
				false,
				staticCache);
	}

	public PWPifLifeAnimations(byte[] array,
			int buffSize,
			boolean staticCache) {

		this( array,
				0,
				null,
				false,
				buffSize,
				false,
				false,
				staticCache);
	}

	public PWPifLifeAnimations(byte[] array,
			int buffSize, 
			boolean isGroupMode,
			boolean isNMSF,
			boolean staticCache) {

		this(array,
				0,
				null,
				false,
				buffSize,
				isGroupMode,
				isNMSF,
				staticCache);
	}

	// ayudante
	static final int isPaletteToLoad(int[] palettesToLoad, int pal) {
		// Returns the position of pal in the list, or -1 when it is not listed.
		for (int i = 0; i < palettesToLoad.length; i++) {
			if (palettesToLoad[i] == pal) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * método que se llamará cada vez que el buffer no tepa un nuevo frame. Se
	 * reseteará el indexBuffer y se usará el buffer desde el principio,
	 * borrando lo grafico que había y pisandolo con el nuevo
	 */
	public void resetBeginSpriteArray() {
		// The buffer is shared, so restarting at 0 overwrites pixels cached by other instances;
		// every registered instance's entries are cleared, not just this one's.
		if (staticCache) {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
		} else {
			initBeginSpriteArray();
			lastPositionBuffer = 0;
		}

	}

	public void initBeginSpriteArray() {

		for (int i = 0, length = beginSprite.length; i < length; i++) {
			// -1 marks a slot as not decoded, so the next draw decodes it again.
			beginSprite[i] = -1;
		}
	}

	public void resetAllStaticPifsBeginSpriteArray() {
		// Walks the registry of static-cache instances built by the constructor.
		Enumeration enume = staticPifs.elements();
		PWPifLifeAnimations tmp = null;
		while (enume.hasMoreElements()) {
			tmp = (PWPifLifeAnimations) enume.nextElement();
			tmp.initBeginSpriteArray();
		}
	}

	public void setPalette(int index) {
		// An index at or above numPalettes is ignored and the current palette stays.
		if (index < numPalettes) {
			currentPalette = (byte) index;
		}
	}

	public final void changePaletteColors(int[] newColors, int palIndex,
			boolean isNight) {
		// The bound is the number of palette slots the array holds. Entries of newColors past
		// paletteNumColors land in the next palette's slots. With isNight each color first goes
		// through MainCanvas.multiColor with a fixed second argument.
		if (palIndex < palettes.length / (paletteNumColors * numRepetitions)) {
			for (int i = 0; i < newColors.length; i++) {
				int tmpColor = newColors[i];
				for (int j = 0; j < numRepetitions; j++) {
					if(isNight) {
						palettes[palIndex * paletteNumColors * numRepetitions + i
								* numRepetitions + j] = 
									MainCanvas.multiColor(tmpColor, 0xff856dff);
					} else {
						palettes[palIndex * paletteNumColors * numRepetitions + i
								* numRepetitions + j] = tmpColor;
					}
				}
			}
			// se cambea la paleta en ejecución, para que se actualice en el
			// buffer de trabajo los cambios de colores se tienen que resetear
			// los indices de beginSprite.
			resetBuffer();
		}
	}

	public final void changePalettes(int[] indexPaletes) {
		// Palettes are always rebuilt from cachePalettes; the array is only reallocated when it is
		// null or too small for the requested set. It needs cachePalettes to have been kept at load.
		if (palettes == null || palettes.length < indexPaletes.length * paletteNumColors * numRepetitions) {
			palettes = new int[indexPaletes.length * paletteNumColors * numRepetitions];
		}

			for (int cachePaletteIndex = 0; cachePaletteIndex < indexPaletes.length; cachePaletteIndex++) {
				// Multiplication binds first, so this is (palette index * paletteNumColors) * 2,
				// the byte offset of that palette in cachePalettes.
				int realInitIndexCachePalette = indexPaletes[cachePaletteIndex] * paletteNumColors << 1;
				for (int palIndex = 0; palIndex < paletteNumColors; palIndex++) {
					int color = toIntRGBA(cachePalettes, realInitIndexCachePalette);
					realInitIndexCachePalette += 2;
					for (int i = 0; i < numRepetitions; i++) {
						palettes[cachePaletteIndex * paletteNumColors * numRepetitions + palIndex * numRepetitions + i] = color;
					}
				}
			}

			numPalettes = (byte) indexPaletes.length;
			beginSprite = new int[numPalettes * numSprites << 1];
			setPalette(0);
			initBeginSpriteArray();
	}

	public void resetBuffer() {
		// Clears only this instance's slots and its own lastPositionBuffer; the shared static
		// position is left as is.
		for (int i = 0, j = beginSprite.length; i < j; i++) {
			beginSprite[i] = -1;
		}
		lastPositionBuffer = 0;
	}

	public int getPaletteColor(int id, int index) {
		// Returns the first of the numRepetitions identical copies of the color.
		int real = paletteNumColors * id * numRepetitions + index
				* numRepetitions;
		int color = palettes[real];
		return color;

	}

	public void changePaletteColor(int palIndex, int index, int color) {
		// Sprites already decoded in the working buffer keep their old colors until their slots
		// are cleared, unlike changePaletteColors.
		for (int i = 0; i < numRepetitions; i++) {
			palettes[palIndex * paletteNumColors * numRepetitions + index
					* numRepetitions + i] = color;

		}
	}

	public void flipSprite(int idSprite, int w, int h) {

		// The row buffer only grows, so one allocation serves every later flip of an equal or
		// narrower sprite.
		if (buffer == null || buffer.length < w) {
			// el máximo tamaño de un buffer aux será el ancho de una fila, ya
			// que se copiará y reemplazará linea a linea
			buffer = new int[w];
		}

		// idSprite here is a beginSprite slot, not a sprite id. Each row is copied aside and
		// written back reversed, e.g. [a, b, c] becomes [c, b, a].
		int src_position = beginSprite[idSprite];
		int rgbI = 0;
		int posFila = 0;
		for (int i = 0; i < h; i++) {
			System.arraycopy(bufferTmp, src_position + i * w, buffer, 0, w);
			posFila = src_position + (i * w);
			rgbI = 0;
			for (int j = 0; j < w; j++) {
				rgbI = buffer[w - 1 - j];
				bufferTmp[posFila + j] = rgbI;
			}

		}
	}

	public final void drawSpritePIF(Canvas graph, int id, int x, int y,
			byte transform) {

		if (staticCache) {
			// In static mode decoding continues from the position shared by all static instances.
			lastPositionBuffer = lastPositionBufferStatic;
		}

		index = 0;
		rep = 0;
		bitsCount = 0;
		width = getSpriteW(id);
		height = getSpriteH(id);
		spriteBase = id;
		offset = 0;

		// Mirrored copies use the second half of beginSprite, so the plain and flipped versions
		// are cached independently.
		if (transform == TRANSFORM_FLIP_HORIZONTAL)
			id += numSprites * numPalettes;

		offset = beginSprite[numSprites * currentPalette + id];

		// A cached slot skips decoding and reuses the pixels at offset.
		if (offset == -1) {
			// se revisa si la imagen entra, si no entra se resetea el buffer y
			// se pinta desde la posición inicial
			// el beginSprite se utilizará como indexador del propio buffer
			bitsCount = lastPositionBuffer;

			// si no entra el sprite entero, se vuelve a la primera posición
			if ((bufferSize - (bitsCount + (width * height))) < 0) {
				// E.g. with bufferSize 32000 and the next free index at 31000, a 40x30 sprite
				// needs 1200 pixels; 32000 - 32200 < 0, so all slots are cleared and decoding
				// starts at 0.
				resetBeginSpriteArray();
				bitsCount = 0;
			}
			beginSprite[numSprites * currentPalette + id] = bitsCount;

			offset = bitsCount;
			for (pixelIndex = pixelsStartIndex[spriteBase]; pixelIndex < pixelsStartIndex[spriteBase + 1]; pixelIndex++) {

				// Each byte adds rep pixels of one color; the loop ends when the sprite's run
				// bytes are exhausted, which yields width*height pixels.
				index = indexMask & pixels[pixelIndex];
				rep = ((pixels[pixelIndex] & 0xff) >>> numBitsIndex) + 1;

				// The palette holds rep or more identical copies of the color in a row, so one
				// copy writes the whole run.
				System.arraycopy(
					palettes,
					currentPalette * numRepetitions * paletteNumColors + index
							* numRepetitions, bufferTmp, bitsCount, rep);
				bitsCount += rep;
			}

			if (transform == TRANSFORM_FLIP_HORIZONTAL) {
				// Mirroring happens once, right after decoding, so the cached slot already holds
				// the flipped pixels for later draws.
				flipSprite(numSprites * currentPalette + id, width, height);
			}
			lastPositionBuffer = bitsCount;
			if (staticCache) {
				lastPositionBufferStatic = lastPositionBuffer;
			}

		}

		bufferToUse = bufferTmp;
		cropLeft = 0;
		cropTop = 0;

		// Only a negative x or y is cropped; the sprite is then drawn from 0 with its hidden top
		// and left parts removed.
		if (x < 0 || y < 0) {
			if (x < 0) {
				cropLeft += -x;
				x = 0;
			}
			if (y < 0) {
				cropTop += -y;
				y = 0;
			}

		}

		// Si se necesita recortar el sprite
		if (cropLeft != 0 || cropTop != 0) {

			off2 = 0;
			// Start of the visible part, e.g. width 20, cropTop 2 and cropLeft 5 with the sprite
			// cached at 100 give 100 + 40 + 5 = 145.
			off2 = beginSprite[numSprites * currentPalette + id]
					+ (cropTop * width) + cropLeft;

			wAux = width - cropLeft;
			hAux = height - cropTop;

			// A sprite lying wholly left of or above the origin is not drawn.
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
			// Copies wAux pixels per row, stepping the source by the full width and the target by
			// wAux, so auxBuffer holds the visible rectangle packed row by row.
			while (idTarget < size) {
				System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget, wAux);

				idSource += width;
				idTarget += wAux;
			}

			bufferToUse = auxBuffer;
			width = wAux;
			height = hAux;
			// auxBuffer starts at 0, unlike the cached sprite in bufferTmp.
			offset = 0;
		} else {
			bufferToUse = bufferTmp;
		}

		translateX = 0;
		translateY = 0;
		boolean translateApplied = (x < 0 || y < 0);
		if (translateApplied) {
			translateX = x;
			translateY = y;
			x = 0;
			y = 0;

			graph.translate(translateX, translateY);
		}

		// width serves both as the row stride and the drawn width because bufferToUse holds the
		// pixels packed with no row padding.
		LntView.drawRGB(graph,
				bufferToUse, offset, width, x, y, width, height,
				true);

		if (translateApplied) {
			graph.translate(-translateX, -translateY);
		}

	}

	/**
	 * Scratch state for drawSpritePIF lives in static fields, so all instances share it;
	 * drawSprite holds a lock on MidLials.midLials.midletLials around each draw.
	 */
	private static int index, rep, bitsCount, width, height, spriteBase, offset, off2, wAux,
			hAux, size, cropLeft, cropTop, translateX, translateY;
	public Bitmap[] images;
	private BitmapDrawable bitmapDrawable;
	private ByteArrayInputStream bytes;

	/**
	 * Shifts the point to the sprite's top-left from the anchor bits, e.g. width 10 with bit 1 at
	 * x 50 draws at 45.
	 */
	public void drawSpritePIF(Canvas graph, int id, int x, int y,
			byte transform, int anchor) {
		int width = getSpriteW(id);
		int height = getSpriteH(id);
		// HCENTER
		if ((anchor & 1) != 0) {
			x -= width >> 1;
		// RIGHT
		} else if ((anchor & 8) != 0) {
			x -= width;
		}

		// VCENTER
		if ((anchor & 2) != 0) {
			y -= height >> 1;
		// BOTTOM
		} else if ((anchor & 0x20) != 0) {
			y -= height;
		}

		drawSpritePIF(graph, id, x, y, transform);
	}

	/**
	 * Puts this sprite's length-prefixed data after the two header blocks, appends IEND, then
	 * patches width, height and header CRC before decoding.
	 */
	private Bitmap readImageDat(DataInputStream dataInputStream,
			byte[] versionPNG, byte[] imageIHDR, byte[] IHDR, byte[] IEND,
			int w, int h)
			throws IOException {

		int posData = imageIHDR.length + IHDR.length;
		int length = dataInputStream.readInt();
		dataInputStream.read(versionPNG, posData, length);

		System.arraycopy(IEND, 0, versionPNG, posData + length, IEND.length);

		// WIDTH & HEIGHT
		toBytes(w, versionPNG, 16);
		toBytes(h, versionPNG, 20);

		// CRC
		long crcValue;
		// The CRC covers the 17 IHDR type and data bytes from offset 12 and is stored at 29, right
		// after them.
		crcValue = getCRC32(versionPNG, 12, 17);
		toBytes((int) crcValue, versionPNG, 29);

		// The stream spans only this image's bytes, leaving out any bytes left in pngData from a
		// longer earlier image.
		bytes = new ByteArrayInputStream(versionPNG, 0, length + posData
				+ IEND.length);

		bitmapDrawable = new BitmapDrawable(bytes);
		Bitmap bitmap = bitmapDrawable.getBitmap();

		return bitmap;

	}

	public void drawSpritePNG(Canvas g, int id, int x, int y,
			byte transform) {
		int imageID = id;

		// Without a stored mirrored image the normal one is drawn.
		if (transform == TRANSFORM_FLIP_HORIZONTAL) {
			if (images[numSprites + id] != null) {
				imageID = id + numSprites;
			}
		}

		// TOP | LEFT
		LntView.drawImage(g, images[imageID], x, y, 20);

	}

	public void drawSpritePNG(Canvas g, int id, int x, int y,
			byte transform, int anchor) {

		// HCENTER
		if ((anchor & 1) != 0) {
			// Offsets use the unflipped image's size even when a mirrored image gets drawn.
			x -= images[id].getWidth() >> 1;
		// RIGHT
		} else if ((anchor & 8) != 0) {
			x -= images[id].getWidth();
		}

		// VCENTER
		if ((anchor & 2) != 0) {
			y -= images[id].getHeight() >> 1;
		// BOTTOM
		} else if ((anchor & 0x20) != 0) {
			y -= images[id].getHeight();
		}

		drawSpritePNG(g, id, x, y, transform);

	}

	private static int crc_table[];

	/**
	 * Standard CRC-32 with the reflected polynomial 0xEDB88320; its 256-entry table is built on
	 * first call and kept in a static field.
	 */
	public static long getCRC32(byte buf[], int off, int len) {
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

		int crc = 0;
		crc = crc ^ 0xffffffff;

		while (--len >= 0) {
			crc = crc_table[(crc ^ buf[off++]) & 0xff] ^ (crc >>> 8);
		}
		crc = crc ^ 0xffffffff;

		return crc & 0xffffffffL;

	}

	static final short toShort(byte[] data, int off) {
		// Two bytes, big-endian, to a signed short.
		return (short) (((data[off] & 0xff) << 8) | (data[off + 1] & 0xff));
	}

	/**
	 * Reads one logical value to the logical offset, which is doubled in long format; returns the
	 * bytes read, or 0 after printing a read failure.
	 */
	final int updateArray(DataInputStream iS, byte[] array, int offset) {
		int ret = 0;
		try {
			if (isLongFormatted) {
				int aux = offset << 1;
				array[aux] = iS.readByte();
				array[aux + 1] = iS.readByte();
				ret = 2;
			} else {
				array[offset] = iS.readByte();
				ret = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}

	static final int toInt(byte[] data, int off) {
		// Four bytes, big-endian, to an int.
		return ((data[off] & 0xff) << 24) | ((data[off + 1] & 0xff) << 16)
				| ((data[off + 2] & 0xff) << 8 | (data[off + 3] & 0xff));
	}

	static final void toBytes(int v, byte[] array, int off) {
		// Writes v as four big-endian bytes at off.
		array[off] = (byte) ((v & 0xff000000) >> 24);
		array[off + 1] = (byte) ((v & 0x00ff0000) >> 16);
		array[off + 2] = (byte) ((v & 0x0000ff00) >> 8);
		array[off + 3] = (byte) ((v & 0x000000ff));
	}

	static final short intColortoShortColor(int intColor) {
		// Keeps 4 bits per channel by dividing by 16, e.g. 0xFF becomes 15.
		short a = (short) ((((intColor >> 24) & 0xff) / 16));
		short r = (short) ((((intColor >> 16) & 0xff) / 16));
		short g = (short) ((((intColor >> 8) & 0xff) / 16));
		short b = (short) (((intColor) & 0xff) / 16);

		return (short) (a << 12 | r << 8 | g << 4 | b);
	}

	static final int shortColorToIntColor(short pixel) {
		// Multiplies each 4-bit channel by 16, so 15 returns as 0xF0, not 0xFF.
		int a = ((pixel >> 12) & 0x0f) * 16;
		int r = ((pixel >> 8) & 0x0f) * 16;
		int g = ((pixel >> 4) & 0x0f) * 16;
		int b = ((pixel) & 0x0f) * 16;

		return a << 24 | r << 16 | g << 8 | b;
	}

	static final int toIntRGBA(byte[] data, int off) {
		// Two bytes hold A, R, G and B nibbles; times 17 each nibble fills a byte. E.g. 0xF8, 0x0F
		// give 0xFF8800FF.
		return (((data[off] & 0xf0) * 17) << 20)
				| (((data[off] & 0x0f) * 17) << 16)
				| (((data[off + 1] & 0xf0) * 17) << 4)
				| (((data[off + 1] & 0x0f) * 17));
	}

	private static int idSource = 0, idTarget = 0;

	/**
	 * Fills runs of up to 16 directly; e.g. 37 fills 16, recurses with 21, fills 16 more and ends
	 * in case 5.
	 */
	public void arraycopy(int color, int[] idestino, int posRefIdestino,
			int length) {
		// rellena length posiciones de idestino, desde posRefIdestino, con
		// el color

		switch (length) {
		case 1: {
			// Caso especial
			idestino[posRefIdestino] = color;
		}
			break;

		case 2: {
			// Caso especial
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;

		}
			break;

		case 3: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
		}
			break;

		case 4: {
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;

		}
			break;

		case 5: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
		}
			break;

		case 6: {
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;

		}
			break;

		case 7: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
		}
			break;

		case 8: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
		}
			break;

		case 9: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
		}
			break;

		case 10: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
		}
			break;
		case 11: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
		}
			break;

		case 12: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
			idestino[posRefIdestino + 11] = color;
		}
			break;
		case 13: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
			idestino[posRefIdestino + 11] = color;
			idestino[posRefIdestino + 12] = color;

		}
			break;
		case 14: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
			idestino[posRefIdestino + 11] = color;
			idestino[posRefIdestino + 12] = color;
			idestino[posRefIdestino + 13] = color;

		}
			break;
		case 15: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
			idestino[posRefIdestino + 11] = color;
			idestino[posRefIdestino + 12] = color;
			idestino[posRefIdestino + 13] = color;
			idestino[posRefIdestino + 14] = color;

		}
			break;
		case 16: {
			idestino[posRefIdestino] = color;
			idestino[posRefIdestino + 1] = color;
			idestino[posRefIdestino + 2] = color;
			idestino[posRefIdestino + 3] = color;
			idestino[posRefIdestino + 4] = color;
			idestino[posRefIdestino + 5] = color;
			idestino[posRefIdestino + 6] = color;
			idestino[posRefIdestino + 7] = color;
			idestino[posRefIdestino + 8] = color;
			idestino[posRefIdestino + 9] = color;
			idestino[posRefIdestino + 10] = color;
			idestino[posRefIdestino + 11] = color;
			idestino[posRefIdestino + 12] = color;
			idestino[posRefIdestino + 13] = color;
			idestino[posRefIdestino + 14] = color;
			idestino[posRefIdestino + 15] = color;

		}
			break;

		default: {
			// los 16 primeros de golpe y el resto de forma recursiva
			arraycopy(color, idestino, posRefIdestino, 16);
			arraycopy(color, idestino, posRefIdestino + 16, length - 16);
		}
			break;
		}

	}

	/**
	 * Static scratch used by loadPalletes.
	 */
	private static byte maxPalettesLoad;
	private static int paletteNumColorsLoad;
	private static int numBitsPaletteLoad;
	private static int numRepetitionsLoad;
	private static int spriteIndex = 0;
	private static int pixelIndex = 0;
	private static int paletteIndex = 0;
	private static short numSpritesPalletes = 0;
	private static int[][] palettesAux;
	public static int desArray = 0;

	/**
	 * Reads only the palettes of a sheet file. It skips the version byte, the format byte of a
	 * version 1 file, and two bytes per sprite size (four in the long format).
	 */
	static public int[][] loadPalletes(byte[] array) {
		int cont = 0;
		// The && skips the format byte when the version is not 1, as the constructor does.
		boolean longFormat = array[cont++] == 1 && array[cont++] == 1;

		// Total de sprites
		numSpritesPalletes = toShort(array, cont);
		cont += 2;

		// Tamanos de los sprites
		for (spriteIndex = 0; spriteIndex < numSpritesPalletes; spriteIndex++) {
			// Sizes are skipped only by offset; their values are not read.
			cont += longFormat ? 4 : 2;
		}

		// Paletas
		maxPalettesLoad = array[cont++];

		// Número de colores de la paleta
		paletteNumColorsLoad = array[cont++] & 0xff;

		/** CALCULANDO NUMREPETITIONS */
		numBitsPaletteLoad = array[cont++] & 0xff;
		if (numBitsPaletteLoad == 0) {
			numRepetitionsLoad = 1;
		} else {
			numRepetitionsLoad = 2 << numBitsPaletteLoad - 1;
		}

		// Returns every stored palette with one entry per color, without the run copies the
		// instance palettes use.
		palettesAux = new int[maxPalettesLoad][];
		for (paletteIndex = 0; paletteIndex < maxPalettesLoad; paletteIndex++) {
			palettesAux[paletteIndex] = new int[paletteNumColorsLoad];
			for (spriteIndex = 0; spriteIndex < paletteNumColorsLoad; spriteIndex++) {

				palettesAux[paletteIndex][spriteIndex] = toIntRGBA(array, cont);
				cont += 2;
			}
		}
		return palettesAux;
	}

	public void drawSprite(final Canvas graph, int id, int x, int y,
			byte transform) {

		// pngMode is fixed by the constructor, so exactly one branch runs.
		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(graph, id, x, y, transform);
			}
		}

		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(graph, id, x, y, transform);
			}
		}

	}

	public void drawSprite(Canvas graph, int id, int x, int y,
			byte transform, int anchor) {
		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(graph, id, x, y, transform, anchor);
			}
		}
		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(graph, id, x, y, transform, anchor);
			}
		}
	}

	public final void drawFrame(final Canvas graph, int id, int x, int y,
			byte transform) {
		// Each triple is (sprite, dx, dy); parts draw in stored order, so later ones cover earlier
		// ones.
		for (int k = frameBegins[id]; k < frameBegins[id + 1]; k += 3) {
				int spr = getSpriteValueFromArray(frames, k);
				if (transform == TRANSFORM_FLIP_HORIZONTAL) {
					// se ajusta la x, teniendo en cuenta el
					// desplazamiento y el ancho del sprite
					drawSprite(graph, spr, x
							- getIntValueFromArray(frames, k + 1)
							- getSpriteW(spr), y
							+ getIntValueFromArray(frames, k + 2), transform);

				} else {
					drawSprite(graph, spr,
							x
									+ getIntValueFromArray(frames, k + 1), y
									+ getIntValueFromArray(frames, k + 2),
							transform);
				}

		}
	}

	public void setGroupSet(int numGroup, int numSet) {
		// groupSets exists only when the instance was built with groupMode.
		groupSets[numGroup] = (byte) numSet;
	}

	public final int drawAnimation(Canvas graph, int id, long time, int x,
			int y, byte globalTransform,
			boolean loop) {

		int frp = getFramePos(id, time, loop);

		// XOR combines the frame's transform with the global one, so a flipped frame under a
		// global flip draws unflipped.
		byte frameTransform = (byte) (animations[frp + 2] ^ globalTransform);

		drawFrame(graph, (animations[frp] & 0xff), x, y, frameTransform);

		// -1 signals a non-looping animation that has reached its end.
		return animFinish ? -1 : framePainted;

	}

	public void drawAnimation(Canvas graph, int id, long time,
			int x, int y, byte gloablTransform) {
		drawAnimation(graph, id, time, x, y, gloablTransform, true);
	}

	public void drawAnimation(Canvas graph, int id, int time, int x,
			int y, boolean loop) {
		drawAnimation(graph, id, time, x, y, TRANSFORM_NONE, loop);
	}

	public void drawAnimation(Canvas graph, int id, long time,
			int x, int y, boolean loop) {
		drawAnimation(graph, id, time, x, y, TRANSFORM_NONE, loop);
	}

	final int getFramePos(int id, long time, boolean loop) {
		animFinish = false;

		// time is in milliseconds; ticks are 10 ms.
		long f = time / 10;

		if (loop) {
			// An animation whose durations sum to 0 makes this modulo throw ArithmeticException.
			f %= animationLengths[id];
		} else if (f >= animationLengths[id]) {
			animFinish = true;
			// Past the end a non-looping animation is held at its total length, which selects the
			// last frame.
			f = animationLengths[id];
		}

		animTime = 0;
		frame = 0;
		// Sums durations until reaching f. With durations 5, 10, 5 and f 12: 5 < 12 moves to frame
		// 1, then 15 >= 12 stops there; f 0 stays on frame 0.
		while (animTime < f) {
			animTime += animations[animationsBegins[id] + frame * 3 + 1] & 0xff;
			if (animTime >= f)
				break;
			frame++;
		}

		framePainted = frame;

		return animationsBegins[id] + frame * 3;
	}

	public boolean animationIsOver(int animationId, int time) {
		// Uses the same 10 ms ticks; true from the final tick on.
		return time / 10 >= animationLengths[animationId];
	}

	public final int getFrameId(int id, int posframe) {
		int frp = animationsBegins[id] + posframe * 3;
		// Returns the stored byte signed, so ids above 127 come back negative, while drawAnimation
		// masks with 0xff.
		if (frp >= animationsBegins[id + 1]) {
			return -1;
		}

		return animations[frp];
	}

	/**
	 * Devuelve el valor entero junto con el signo
	 */
	private int getIntValueFromArray(byte[] array, int index) {
		int val;
		if (isLongFormatted) {
			int pos = index << 1;
			// The high byte keeps its sign, e.g. 0xFF, 0xFE give -2.
			val = (array[pos] << 8 | (array[pos + 1] & 0xff));
		} else {
			val = array[index];
		}
		return val;
	}

	/**
	 * Devuelve el valor sin signo (salvo -1 en formato corto). Esto es pensado
	 * para los sprites
	 */
	private int getSpriteValueFromArray(byte[] array, int index) {
		int finalSprite;
		if (isLongFormatted) {
			int pos = index << 1;
			finalSprite = 0xffff & (array[pos] << 8 | (array[pos + 1] & 0xff));
		} else {
			// Short format maps -2 and below to 128..254 and keeps -1.
			int aux = (array[index] < -1 ? array[index] & 0xff : array[index]);
			finalSprite = aux;
		}
		return finalSprite;
	}

	public final int getSpriteW(int sprId) {
		desArray = 1;
		// Width and height are logical entries 2*id and 2*id+1; in long format
		// getUnsignedIntValueFromArray doubles them again to bytes 4*id.
		return getUnsignedIntValueFromArray(spritesDim, sprId << desArray);
	}
	
	public final int getSpriteH(int sprId) {
		int desArray = 1;
		return getUnsignedIntValueFromArray(spritesDim, (sprId << desArray)+1);
	}

	/**
	 * Devuelve el valor sin signo
	 */
	private int getUnsignedIntValueFromArray(byte[] array, int index) {
		int finalSprite;
		if (isLongFormatted) {
			int pos = index << 1;
			finalSprite = (array[pos] << 8 | (array[pos + 1] & 0xff)) & 0xffff;
		} else {
			int aux = array[index] & 0xff;
			finalSprite = aux;
		}
		return finalSprite;
	}

	public int getFrameWidth(int fr) {
		try {
			// Bounding box of the parts: dx -5 width 10 and dx 3 width 4 give left -5, right 7,
			// width 12. A frame with no parts returns 1, from MIN_VALUE - MAX_VALUE wrapping.
			int left = Integer.MAX_VALUE;
			int right = Integer.MIN_VALUE;
			for (int k = frameBegins[fr]; k < frameBegins[fr + 1]; k += 3) {
				int x = getIntValueFromArray(frames, k + 1);
				int w = getSpriteW(getUnsignedIntValueFromArray(frames, k));
				left = Math.min(left, x);
				right = Math.max(right, x + w);
			}
			return right - left;
		} catch (Exception e) {
			Log.d("pasi", "Exp in frameWidth-->" + e.toString());
		}
		return 0;
	}

	public int getFrameHeight(int fr) {
		// Same bounding box as getFrameWidth, on the vertical offsets and sprite heights.
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int k = frameBegins[fr]; k < frameBegins[fr + 1]; k += 3) {
			int y = getIntValueFromArray(frames, k + 2);
			int h = getSpriteH(getUnsignedIntValueFromArray(frames, k));
			top = Math.min(top, y);
			bottom = Math.max(bottom, y + h);
		}
		return bottom - top;
	}

	public static void detroyAllStatic() {
		// Drops only the registry; the shared buffer and its position stay, and the next static
		// instance starts a new registry.
		staticPifs = null;
	}

	public static PWPifLifeAnimations destroy(PWPifLifeAnimations pif) {

		// Returns null so a caller can unregister and clear its reference in one assignment.
		if (staticPifs != null) {
			staticPifs.removeElement(pif);
		}
		return null;
	}

}
