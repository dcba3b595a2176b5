/*
 * Loads sprite sheets from a packed binary layout and draws sprites, frames (lists of sprites with
 * x/y offsets) and timed animations (lists of frames with durations) onto an Android Canvas. One
 * constructor rebuilds each sprite as a PNG stream, patching its size and CRC into a shared
 * header, and keeps the decoded Bitmaps. The other keeps palettes and run-length pixel bytes, and
 * decodes each sprite on first draw into an int pixel cache indexed by beginSprite per palette and
 * flip. Instances built with static caching share one cache buffer and write position through
 * static fields, so running out of room in one invalidates every registered instance. Many static
 * scratch fields are written during a draw, so draws must not overlap; drawSprite serializes them
 * on a shared lock.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.sollanex.lials.Sensation.z.playw.lils.MainCanvas;
import com.sollanex.lials.Sensation.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PWPifLifeAnimations {
	/**
	 * Per-draw scratch state shared by all instances; drawSpritePIF overwrites it on every call,
	 * so its values are only meaningful during one draw.
	 */
	private static int width = 0, height = 0, spriteBase = 0, offset = 0,
			off2 = 0;
	private static int clipWidth = 0, clipHeight = 0, size = 0, cropLeft = 0,
			cropTop = 0;
	private static int translateX = 0, translateY = 0;
	/**
	 * Shift that turns a sprite index into the index of its width/height pair in spritesDim;
	 * getSpriteW sets it to 1 on every call.
	 */
	public static int desArray = 0;

	public static final byte TRANSFORM_NONE = 0;

	public static final byte TRANSFORM_FLIP_HORIZONTAL = 1;

	/**
	 * One-row scratch for flipSprite, grown to the widest row flipped so far.
	 */
	int[] buffer;

	private static int index, idSource, idTarget;

	private static short numSpritesPalletes = 0;
	private static byte maxPalettesLoad;
	/**
	 * loadIndex is a loop counter for loadPalletes; readPosition walks the run bytes of the sprite
	 * being decoded.
	 */
	private static int loadIndex = 0, readPosition = 0;
	private static int paletteNumColorsLoad, numBitsPaletteLoad,
			numRepetitionsLoad;
	private static int palIndex = 0;
	private static int[][] palettesAux;
	private static int bitsCount = 0;

	boolean isLongFormatted;

	boolean pngMode;

	/**
	 * CRC-32 lookup table, built on the first getCRC32 call and reused afterwards.
	 */
	private static int[] crc_table;
	boolean staticCache = false;
	/**
	 * Every instance constructed with static caching, so a shared-buffer reallocation or reset can
	 * clear their cached offsets and repoint their bufferTmp.
	 */
	public static Vector staticPifs;
	/**
	 * Next free position in bufferTmpStatic, shared by all static instances.
	 */
	static int lastPositionBufferStatic;
	static int[] bufferTmpStatic = null;
	int[] bufferTmp = null;
	/**
	 * Raw two-byte colors of every palette in the file, kept only when the constructor is asked
	 * to; changePalettes rebuilds palettes from it.
	 */
	byte[] cachePalettes = null;
	public byte currentPalette = 0;
	boolean isNMSF = false;
	/**
	 * numBitsIndex is the shift that isolates the run length in a pixel byte, indexMask the mask
	 * for its color index, and bufferSize the pixel capacity of bufferTmp.
	 */
	byte numBitsIndex;
	int indexMask, bufferSize;
	/**
	 * beginSprite holds the start of each decoded sprite in bufferTmp, or -1 if not decoded;
	 * pixelsStartIndex holds each sprite's first run byte plus one extra end entry.
	 */
	int[] palettes, beginSprite, pixelsStartIndex;
	byte[] pixels;

	private static int repeatCount;

	/**
	 * Points at bufferTmp, or at auxBuffer when the sprite was cropped at the left or top edge.
	 */
	int[] bufferToUse;
	int[] auxBuffer;
	private BitmapDrawable bitmapDrawable;
	private ByteArrayInputStream bytes;

	/**
	 * Builds the PNG-mode sheet from dat starting at offsetObj. Any exception is printed and
	 * swallowed, leaving the fields read so far.
	 */
	public PWPifLifeAnimations(byte[] dat, int offsetObj) {
		pngMode = true;

		try {
			int offset = offsetObj;
			bais = new ByteArrayInputStream(dat, offset, dat.length - offset);
			dis = new DataInputStream(bais);
			// Only version 1 carries the long-format flag; every other version uses one byte per
			// value.
			byte version = dis.readByte();
			if (version == 1) {
				isLongFormatted = (dis.readByte() == 1);
			}
			// spritesDim holds a width and height per sprite, doubled in long format because each
			// value then takes two bytes.
			numSprites = dis.readShort();
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];
			for (int i = 0; i < numSprites; i++) {
				int idx = (i << 1);
				updateArray(dis, spritesDim, idx);
				updateArray(dis, spritesDim, idx + 1);
			}
			images = new Bitmap[numSprites << 1];

			// The PNG head, palette and end blocks are read once and shared by all sprites; each
			// sprite only supplies its own data block.
			byte[] head = new byte[dis.readInt()];
			dis.read(head);
			byte[] pal = new byte[dis.readInt()];
			dis.read(pal);
			byte[] end = new byte[dis.readInt()];
			dis.read(end);
			int lenWithoutData = head.length + pal.length + end.length;
			// Sized for the largest sprite data plus the fixed blocks; head and palette are copied
			// in once because readImageDat only overwrites the region after them.
			byte[] tempArrayImage = new byte[dis.readInt() + lenWithoutData];
			System.arraycopy(head, 0, tempArrayImage, 0, head.length);
			System.arraycopy(pal, 0, tempArrayImage, head.length, pal.length);
			for (int i = 0; i < numSprites; i++) {
				int idx = (i << 1);
				images[i] = readImageDat(dis, tempArrayImage, head,
						pal, end, getUnsignedIntValueFromArray(spritesDim, idx),
						getUnsignedIntValueFromArray(spritesDim, idx + 1));
			}

			// Mirrored versions of some sprites are stored after the normal ones
			final int n = dis.readByte() & 0xFF;
			// Each mirrored sprite is preceded by the index of the sprite it mirrors and lands in
			// images[j + numSprites], where drawSpritePNG looks for it.
			for (int i = 0; i < n; ++i) {
				final int j = dis.readByte() & 0xFF;

				images[j + numSprites] = readImageDat(dis,
						tempArrayImage, head, pal, end, getSpriteW(j),
						getSpriteH(j));
			}

			tempArrayImage = null;

			int b = 0;
			short cant = dis.readShort();
			b += 2;
			// The file stores cumulative entry counts; times 3 gives the start of each frame in
			// frames, since each entry holds sprite, x offset and y offset. For counts 2 and 5,
			// frameBegins is {0, 6, 15}.
			frameBegins = new short[cant + 1];
			frameBegins[0] = 0;
			int i;
			for (i = 0; i < cant; i++) {
				frameBegins[i + 1] = (short) (dis.readShort() * 3);
				b += 2;
			}
			if (isLongFormatted) {
				// In long format every value takes two bytes, so the byte array is twice the value
				// count and the accessors double the index.
				frames = new byte[frameBegins[i] << 1];
			} else {
				frames = new byte[frameBegins[i]];
			}
			dis.read(frames);
			numAnimations = dis.readShort();
			b += 2;
			// Each animation entry is three bytes: frame number, duration and transform.
			// Animations stay one byte per value in both formats.
			animationsBegins = new short[numAnimations + 1];
			animationsBegins[0] = 0;
			for (i = 0; i < numAnimations; i++) {
				animationsBegins[i + 1] = (short) (dis.readShort() * 3);
				b += 2;
			}
			animations = new byte[animationsBegins[i]];
			dis.read(animations);
			b += animations.length;
			animationLengths = new int[animationsBegins.length - 1];

			// Total duration of each animation, the sum of its entry durations; durations 3, 2 and
			// 5 give 10.
			for (int j = 0; j < animationLengths.length; j++) {
				animationLengths[j] = 0;
				int _len = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
				for (int k = 0; k < _len; k++) {
					animationLengths[j] += animations[animationsBegins[j]
							+ k * 3 + 1] & 0xff;
				}
			}
			// PNG mode has a single palette, so setPalette accepts only 0.
			numPalettes = 1;
			currentPalette = 0;

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the palette-mode sheet. A null palettesToLoad loads every palette in the file.
	 * tammBufferSprite is the minimum cache size for non-static instances, and StaticCaching makes
	 * the instance share the static cache buffer. Exceptions are printed and swallowed.
	 */
	public PWPifLifeAnimations(byte[] dat, int offsetObj, int[] palettesToLoad,
			boolean cachePalettes, int tammBufferSprite, boolean isGroupMode,
			boolean isNMSF, boolean StaticCaching) {

		this.isNMSF = isNMSF;
		staticCache = StaticCaching;

		try {
			int offset = offsetObj;
			bais = new ByteArrayInputStream(dat, offset, dat.length - offset);
			dis = new DataInputStream(bais);
			pngMode = false;
			int maxSprite = 0;
			byte version = dis.readByte();
			if (version == 1) {
				isLongFormatted = (dis.readByte() == 1);
			}
			numSprites = dis.readShort();
			// groupSets is allocated only in group mode; setGroupSet needs it.
			if (isGroupMode) groupSets = new byte[numSprites];
			if (isLongFormatted)
				spritesDim = new byte[numSprites << 2];
			else
				spritesDim = new byte[numSprites << 1];
			for (int i = 0; i < numSprites; i++) {
				int idx = (i << 1);
				updateArray(dis, spritesDim, idx);
				updateArray(dis, spritesDim, idx + 1);
				// Tracks the largest width times height so the cache buffer can hold any single
				// decoded sprite.
				int dim = getUnsignedIntValueFromArray(spritesDim, idx)
						* getUnsignedIntValueFromArray(spritesDim, idx + 1);
				if (dim > maxSprite) {
					maxSprite = dim;
				}
			}

			byte maxPalettes = dis.readByte();
			paletteNumColors = dis.readByte() & 0xFF;
			numBitsPalette = dis.readByte() & 0xFF;
			// A pixel byte keeps the run length minus one in its top numBitsPalette bits, so the
			// longest run is 2^numBitsPalette, and each palette color is stored that many times.
			numRepetitions = numBitsPalette == 0 ? 1 : 2 << (numBitsPalette - 1);
			if (palettesToLoad == null) {
				palettesToLoad = new int[maxPalettes];
				for (int i = 0; i < maxPalettes; i++) {
					palettesToLoad[i] = i;
				}
			}

			numPalettes = (byte) palettesToLoad.length;

			// Each color is stored numRepetitions times so a run can be copied in one go
			palettes = new int[numPalettes * paletteNumColors * numRepetitions];
			// Two bytes per color for every palette in the file; only the requested palettes are
			// expanded below.
			byte _auxPal[] = new byte[(paletteNumColors) * (maxPalettes) * 2];
			dis.read(_auxPal);
			for (int i = 0; i < palettesToLoad.length; i++) {
				// Byte offset of the requested palette's first color inside the raw block.
				int _index = palettesToLoad[i] * (paletteNumColors) * 2;
				for (int j = 0; j < paletteNumColors; j++) {
					int _col = toIntRGBA(_auxPal, _index);
					for (int k = 0; k < numRepetitions; k++) {
						// Palette i starts at i * paletteNumColors * numRepetitions and color j at
						// numRepetitions * j within it; with 16 colors and 8 repetitions, palette
						// 1 color 2 starts at 128 + 16 = 144.
						palettes[paletteNumColors * numRepetitions * i
								+ numRepetitions * j + k] = _col;
					}
					_index += 2;
				}
			}

			if (cachePalettes) {
				this.cachePalettes = new byte[(paletteNumColors << 1)
						* (maxPalettes)];
				System.arraycopy(_auxPal, 0, this.cachePalettes, 0,
						(paletteNumColors << 1) * (maxPalettes));
			}
			// Doubled so flipped copies get their own cache slots in the upper half.
			beginSprite = new int[(numSprites * numPalettes) << 1];
			this.initBeginSpriteArray();
			// Pixel section: total byte count, then the start offset of each sprite, then the run
			// bytes.
			int totalPixels = dis.readInt();
			pixelsStartIndex = new int[numSprites + 1];
			int i = 0;
			for (i = 0; i < numSprites; i += 1) {
				pixelsStartIndex[i] = dis.readInt();
			}
			pixelsStartIndex[numSprites] = totalPixels;
			pixels = new byte[totalPixels];
			for (i = 0; i < totalPixels; i++) {
				pixels[i] = dis.readByte();
			}
			// With numBitsPalette 3, numBitsIndex is 5 and indexMask 0x1F; byte 0xA5 then means
			// color 5 for a run of (0xA5 >>> 5) + 1 = 6 pixels.
			numBitsIndex = (byte) (8 - numBitsPalette);
			indexMask = 0xFF >>> numBitsPalette;
			short cant = dis.readShort();
			frameBegins = new short[cant + 1];
			frameBegins[0] = 0;
			for (i = 0; i < cant; i++) {
				frameBegins[i + 1] = (short) (dis.readShort() * 3);
			}
			// Frame values are read one at a time through updateArray so each takes two bytes in
			// long format; frames.length / 6 is the entry count there.
			if (isLongFormatted) {
				frames = new byte[frameBegins[i] << 1];
				for (int k = 0; k < (frames.length / 6); k++) {
					int i1 = k * 3;
					updateArray(dis, frames, i1);
					updateArray(dis, frames, i1 + 1);
					updateArray(dis, frames, i1 + 2);
				}
			} else {
				frames = new byte[frameBegins[i]];
				for (int k = 0; k < (frames.length / 3); k++) {
					int i1 = k * 3;
					updateArray(dis, frames, i1);
					updateArray(dis, frames, i1 + 1);
					updateArray(dis, frames, i1 + 2);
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

			for (int j = 0; j < animationLengths.length; j++) {
				animationLengths[j] = 0;
				int _len = (animationsBegins[j + 1] - animationsBegins[j]) / 3;
				for (int k = 0; k < _len; k++) {
					animationLengths[j] += animations[animationsBegins[j]
							+ k * 3 + 1] & 0xff;
				}
			}
			// Static instances share a buffer of at least 32000 pixels, grown to their biggest
			// sprite; others get a buffer at least as large as their biggest sprite and at least
			// tammBufferSprite.
			if (staticCache) {
				// Static instances get at least 32000 pixels, or their largest sprite if bigger.
				bufferSize = maxSprite > 32000 ? maxSprite : 32000;
			} else {
				if (maxSprite <= tammBufferSprite) {
					maxSprite = tammBufferSprite;
				}
				bufferSize = maxSprite;
			}

			if (staticCache) {
				// bufferTmpStatic is shared by all static instances, so only the first one, or one
				// whose biggest sprite does not fit, allocates it and resets the shared write position.
				if (bufferTmpStatic == null || bufferTmpStatic.length < bufferSize) {
					bufferTmpStatic = new int[bufferSize];
					lastPositionBufferStatic = 0;
					// Offsets cached for the old buffer would be wrong in the new one, so every
					// registered instance is cleared and repointed.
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

			if (staticCache) {
				if (staticPifs == null) {
					staticPifs = new Vector();
				}
				// Registration lets later static instances and buffer resets reach this one.
				staticPifs.addElement(this);
			}

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private DataInputStream dis;
	private ByteArrayInputStream bais;

	public PWPifLifeAnimations(byte[] dat, int tammBufferSprite,
			boolean isStatic) {
		// Reads from the start of dat, loads every palette and keeps no raw palette copy.
		this(dat, 0, null, false, tammBufferSprite, false, false, isStatic);
	}

	public PWPifLifeAnimations(byte[] dat, int tammBufferSprite,
			boolean isGroupMode, boolean isNMSF, boolean isStatic) {
		this(dat, 0, null, false, tammBufferSprite, isGroupMode, isNMSF,
				isStatic);
	}

	public PWPifLifeAnimations(byte[] dat, int offsetObj, int[] palettesToLoad,
			boolean cachePalettes, int tammBufferSprite, boolean isStatic) {
		this(dat, offsetObj, palettesToLoad, cachePalettes, tammBufferSprite,
				false, false, isStatic);
	}

	/**
	 * Returns the position of the first entry equal to indicePalette, or -1 if none matches.
	 */
	final static int isPaletteToLoad(int[] palettesRead, int indicePalette) {
		for (int i = 0; i < palettesRead.length; i++) {
			if (palettesRead[i] == indicePalette) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Called when the cache is full. In static mode every registered instance is cleared because
	 * they share the buffer; otherwise only this one is.
	 */
	public void resetBeginSpriteArray() {
		if (staticCache) {
			resetAllStaticPifsBeginSpriteArray();
			lastPositionBufferStatic = 0;
		} else {
			this.initBeginSpriteArray();
			lastPositionBuffer = 0;
		}
	}

	/**
	 * -1 marks a cache slot as not decoded yet.
	 */
	public void initBeginSpriteArray() {
		int lenBeginSprite = beginSprite.length;
		for (int i = 0; i < lenBeginSprite; i++) {
			beginSprite[i] = -1;
		}
	}

	/**
	 * Expects staticPifs to be non-null, so at least one static instance must be registered.
	 */
	public void resetAllStaticPifsBeginSpriteArray() {
		PWPifLifeAnimations staticPif;
		Enumeration enumPifs = staticPifs.elements();
		while (enumPifs.hasMoreElements()) {
			staticPif = (PWPifLifeAnimations) enumPifs.nextElement();
			staticPif.initBeginSpriteArray();
		}
	}

	/**
	 * Next free position in this instance's buffer; static instances copy it to and from
	 * lastPositionBufferStatic around each decode.
	 */
	int lastPositionBuffer;

	/**
	 * Palette numbers of numPalettes or more are ignored and the current palette stays.
	 */
	public void setPalette(int _palette) {
		if (_palette < this.numPalettes) {
			this.currentPalette = (byte) _palette;
		}
	}

	/**
	 * Overwrites the first _colors.length colors of _palette, every repetition of each. In night
	 * mode each color first goes through MainCanvas.multiColor with a fixed color. Out-of-range
	 * palettes are ignored. The cache is then cleared so sprites are decoded again with the new
	 * colors.
	 */
	public final void changePaletteColors(int[] _colors, int _palette,
			boolean _isNight) {
		if (_palette < this.palettes.length
				/ (this.paletteNumColors * this.numRepetitions)) {
			int _col;
			for (int i = 0; i < _colors.length; i++) {
				_col = _colors[i];
				for (int j = 0; j < this.numRepetitions; j++) {
					if (_isNight) {
						this.palettes[this.paletteNumColors
								* this.numRepetitions * _palette
								+ this.numRepetitions * i + j] = MainCanvas
								.multiColor(_col, 0xff856dff);
					} else {
						this.palettes[this.paletteNumColors
								* this.numRepetitions * _palette
								+ this.numRepetitions * i + j] = _col;
					}
				}
			}
			this.resetBuffer();
		}
	}

	public final void changePalettes(int[] _palettesToLoad) {
		// Reallocates only when the current array is too small for the requested palettes; the
		// palettes are always rebuilt. Needs cachePalettes from the constructor.
		if (this.palettes == null || this.palettes.length < _palettesToLoad.length
				* this.paletteNumColors * this.numRepetitions) {
			this.palettes = new int[_palettesToLoad.length
					* this.paletteNumColors * this.numRepetitions];
		}
			int _index = 0, _col = 0;
			for (int i = 0; i < _palettesToLoad.length; i++) {
				// Multiplication binds before the shift, so this is palette number times color
				// count times 2 bytes.
				_index = _palettesToLoad[i] * (this.paletteNumColors) << 1;
				for (int j = 0; j < this.paletteNumColors; j++) {
					_col = toIntRGBA(this.cachePalettes, _index);
					_index += 2;
					for (int k = 0; k < this.numRepetitions; k++) {
						this.palettes[this.numRepetitions * i
								* this.paletteNumColors + this.numRepetitions
								* j + k] = _col;
					}
				}
			}
			this.numPalettes = (byte) (_palettesToLoad.length);
			// Reallocated for the new palette count, again doubled for flipped copies.
			this.beginSprite = new int[(this.numSprites * this.numPalettes) << 1];
			this.setPalette(0);
			this.initBeginSpriteArray();
	}

	/**
	 * Clears this instance's cache slots and rewinds its write position, so the next decode starts
	 * at 0.
	 */
	public void resetBuffer() {
		int lenBeginSprite = beginSprite.length;
		for (int i = 0; i < lenBeginSprite; i++) {
			beginSprite[i] = -1;
		}
		lastPositionBuffer = 0;
	}

	/**
	 * Returns the first stored copy of the color; all copies are equal.
	 */
	public int getPaletteColor(int _paleta, int _colorIndex) {
		int _col = this.palettes[this.paletteNumColors * _paleta
				* this.numRepetitions + this.numRepetitions * _colorIndex];
		return _col;
	}

	/**
	 * Writes every repetition so runs copy the new color. Sprites already in the cache keep their
	 * old pixels until it is reset.
	 */
	public void changePaletteColor(int _paleta, int _colorIndex, int _col) {
		for (int i = 0; i < this.numRepetitions; i++)
			this.palettes[this.paletteNumColors * _paleta * this.numRepetitions
					+ this.numRepetitions * _colorIndex + i] = _col;
	}

	/**
	 * Reverses each row in place in bufferTmp, starting at beginSprite[_index]. The row is copied
	 * out first because reversing reads from the same row it writes; width 3 turns [a, b, c] into
	 * [c, b, a].
	 */
	public void flipSprite(int _index, int _width, int _height) {
		if (buffer == null || buffer.length < _width) {
			buffer = new int[_width];
		}
		int _pos = 0;
		_pos = beginSprite[_index];
		for (int j, i = 0; i < _height; i++) {
			System.arraycopy(bufferTmp, i * _width + _pos, buffer, 0, _width);
			int posFila = _pos + i * _width;
			for (j = 0; j < _width; j++) {
				bufferTmp[posFila + j] = buffer[(_width - 1) - j];
			}

		}
	}

	/**
	 * Decodes the sprite into the cache on its first draw with this palette and flip, then draws
	 * it from there. Static instances start from the shared write position.
	 */
	public final void drawSpritePIF(Canvas g, int _sprite, int _x, int _y,
			byte transform) {

		if (staticCache) {
			lastPositionBuffer = lastPositionBufferStatic;
		}
		index = 0;
		repeatCount = 0;
		bitsCount = 0;
		width = this.getSpriteW(_sprite);
		height = this.getSpriteH(_sprite);
		spriteBase = _sprite;
		offset = 0;
		if (transform == TRANSFORM_FLIP_HORIZONTAL) {
			// Flipped copies use the upper half of the cache slots.
			_sprite += this.numSprites * this.numPalettes;
		}
		offset = this.beginSprite[this.numSprites * this.currentPalette
				+ _sprite];

		// Sprite not cached yet: decode its run-length pixels into the buffer
		if (offset == -1) {
			bitsCount = this.lastPositionBuffer;
			// The sprite does not fit after the last one: the cache is cleared and writing
			// restarts at 0. With bufferSize 32000, position 31000 and a 40 by 30 sprite, 32200
			// exceeds 32000, so the cache resets.
			if ((bufferSize - (bitsCount + width * height)) < 0) {
				this.resetBeginSpriteArray();
				bitsCount = 0;
			}
			this.beginSprite[this.numSprites * this.currentPalette + _sprite] = bitsCount;
			offset = bitsCount;
			readPosition = pixelsStartIndex[spriteBase];
			while (readPosition < pixelsStartIndex[spriteBase + 1]) {
				index = indexMask & pixels[readPosition];
				repeatCount = ((pixels[readPosition] & 0xFF) >>> numBitsIndex) + 1;
				// Copies repeatCount identical colors straight from the palette, which holds
				// numRepetitions copies of each color, enough for the longest run.
				System.arraycopy(this.palettes, this.currentPalette
						* numRepetitions * paletteNumColors + index
						* numRepetitions, bufferTmp, bitsCount, repeatCount);
				bitsCount += repeatCount;
				readPosition++;
			}
			// The flipped copy is decoded normally and then reversed in place, and stays cached
			// under its flipped slot.
			if (transform == TRANSFORM_FLIP_HORIZONTAL) {
				flipSprite(this.numSprites * this.currentPalette + _sprite,
						width, height);
			}
			this.lastPositionBuffer = bitsCount;
			if (staticCache) {
				lastPositionBufferStatic = this.lastPositionBuffer;
			}
		}


		bufferToUse = bufferTmp;
		cropLeft = 0;
		cropTop = 0;
		// Negative coordinates become a crop of the sprite's top-left and a draw at 0.
		if (_x < 0 || _y < 0) {
			if (_x < 0) {
				cropLeft += -_x;
				_x = 0;
			}
			if (_y < 0) {
				cropTop += -_y;
				_y = 0;
			}
		}
		// Copies the visible rectangle row by row into auxBuffer. A 10 by 8 sprite at (-3, -2)
		// yields a 7 by 6 area starting at offset + 2 * 10 + 3, with the source advancing 10 and
		// the target 7 per row.
		if (cropLeft != 0 || cropTop != 0) {
			off2 = 0;
			off2 = beginSprite[this.numSprites * this.currentPalette + _sprite];
			off2 = off2 + cropTop * width + cropLeft;
			clipWidth = width - cropLeft;
			clipHeight = height - cropTop;
			// The sprite lies entirely off the left or top edge, so nothing is drawn.
			if (clipWidth <= 0 || clipHeight <= 0) {
				return;
			}

			size = 0;
			size = clipWidth * clipHeight;

			if (auxBuffer == null || auxBuffer.length < size)
				auxBuffer = new int[size];
			idSource = off2;
			idTarget = 0;
			while (idTarget < size) {
				System.arraycopy(bufferTmp, idSource, auxBuffer, idTarget,
						clipWidth);
				idSource += width;
				idTarget += clipWidth;
			}
			bufferToUse = auxBuffer;
			width = clipWidth;
			height = clipHeight;
			offset = 0;
		} else {
			bufferToUse = bufferTmp;
		}
		boolean needToTranslate = false;
		translateX = 0;
		translateY = 0;
		if (_x < 0 || _y < 0) {
			needToTranslate = true;
		}
		if (needToTranslate) {
			translateX = _x;
			translateY = _y;
			_y = _x = 0;
			g.translate(translateX, translateY);
		}

		// Passes width as both the scanline stride and the draw width, so the pixels must be
		// packed rows.
		LntView.drawRGB(g, bufferToUse, offset, width, _x, _y, width, height,
				true);
		if (needToTranslate) {
			g.translate(-translateX, -translateY);
		}
	}

	/**
	 * Moves the point by the anchor bits, using the unflipped sprite size, then draws.
	 */
	public void drawSpritePIF(Canvas g, int numSet, int _x, int _y,
			byte transform, int anchor) {
		int width = this.getSpriteW(numSet), height = this.getSpriteH(numSet);

		// Anchor bits: 1 horizontal center, 8 right, 2 vertical center, 0x20 bottom
		if ((anchor & 1) != 0)
			_x -= (width >> 1);
		else if ((anchor & 8) != 0)
			_x -= width;

		if ((anchor & 2) != 0)
			_y -= (height >> 1);
		else if ((anchor & 0x20) != 0)
			_y -= height;

		this.drawSpritePIF(g, numSet, _x, _y, transform);
	}

	/**
	 * Decoded PNG-mode sprites; the upper half holds mirrored copies, null where the file has
	 * none.
	 */
	public Bitmap[] images;
	/**
	 * Start of each frame in frames, plus an end entry.
	 */
	public short[] frameBegins;
	byte[] frames;

	/**
	 * Same value as the 32000 literal used as the minimum static buffer size.
	 */
	public static final int BUFFER_STATIC_SIZE = 32000;

	public int numSprites;
	/**
	 * Width then height per sprite, one or two bytes each depending on the format.
	 */
	byte[] spritesDim;
	byte[][] groupSprites;
	byte[] groupSets;
	public short numAnimations;
	public short[] animationsBegins;
	public byte[] animations;
	public int[] animationLengths;
	public byte numPalettes;
	/**
	 * numRepetitions is 2^numBitsPalette, the longest run and the number of copies of each color
	 * in palettes.
	 */
	public int paletteNumColors, numBitsPalette, numRepetitions;

	/**
	 * Reads the sprite's length-prefixed data after head and palette and appends the end block.
	 * Under the PNG standard the IHDR width and height sit at bytes 16 and 20, and the chunk CRC
	 * covers its 4-byte type and 13 data bytes (17 bytes from 12), stored at 29. The stream is cut
	 * to the exact length before decoding.
	 */
	private Bitmap readImageDat(DataInputStream expandedDis2,
			byte[] tempArrayImage, byte[] head, byte[] pal, byte[] end, int w,
			int h) throws IOException {
		int posData = head.length + pal.length;
		int nByt = expandedDis2.readInt();
		expandedDis2.read(tempArrayImage, posData, nByt);
		System.arraycopy(end, 0, tempArrayImage, posData + nByt, end.length);

		// Write the sprite size into the PNG header and recompute its chunk CRC
		toBytes(w, tempArrayImage, 16);
		toBytes(h, tempArrayImage, 20);
		long crc = getCRC32(tempArrayImage, 12, 17);
		toBytes((int) crc, tempArrayImage, 29);

		bytes = new ByteArrayInputStream(tempArrayImage, 0, nByt + posData
				+ end.length);

		bitmapDrawable = new BitmapDrawable(bytes);

		return bitmapDrawable.getBitmap();
	}

	/**
	 * Uses the pre-rendered mirrored bitmap when there is one; otherwise draws the normal bitmap
	 * through drawRegion with the flip transform. Both calls pass the fixed anchor 20.
	 */
	public void drawSpritePNG(Canvas g, int numSet, int _a, int _b,
			byte transform) {

		if (transform == TRANSFORM_FLIP_HORIZONTAL
				&& images[numSprites + numSet] != null) {
			numSet += numSprites;
			transform = TRANSFORM_NONE;
		}
		if (transform == 0) {
			LntView.drawImage(g, images[numSet], _a, _b, 20);
		} else if (transform == 1) {
			LntView.drawRegion(g, images[numSet], 0, 0, images[numSet]
					.getWidth(), images[numSet].getHeight(), transform, _a, _b,
					20);
		}


	}

	/**
	 * Moves the point by the anchor bits, measured on the unmirrored bitmap, then draws.
	 */
	public void drawSpritePNG(Canvas g, int numSet, int _a, int _b,
			byte transform, int anchor) {
		if ((anchor & 1) != 0)
			_a -= (images[numSet].getWidth() >> 1);
		else if ((anchor & 8) != 0)
			_a -= images[numSet].getWidth();

		if ((anchor & 2) != 0)
			_b -= (images[numSet].getHeight() >> 1);
		else if ((anchor & 0x20) != 0)
			_b -= images[numSet].getHeight();
		this.drawSpritePNG(g, numSet, _a, _b, transform);
	}


	/**
	 * Table-driven CRC-32 over len bytes from off, using the reflected polynomial 0xedb88320 that
	 * PNG uses. The result is masked to an unsigned 32-bit value in a long.
	 */
	public static long getCRC32(byte[] data, int off, int len) {
		int c = ~0;

		if (crc_table == null) {
			crc_table = new int[256];
			int n, k;
			for (n = 0; n < 256; n++) {
				c = n;
				for (k = 8; --k >= 0;)
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				crc_table[n] = c;
			}
		}

		c = ~0;
		while (--len >= 0)
			c = crc_table[(c ^ data[off++]) & 0xff] ^ (c >>> 8);

		return (c ^ ~0L) & 0xffffffffL;
	}

	/**
	 * Big-endian: the first byte is the high byte.
	 */
	static final short toShort(byte[] c, int i) {
		return (short) (((c[i] & 0xff) << 8) | (c[i + 1] & 0xff));
	}

	/**
	 * Long format doubles the index to a byte position and reads two bytes; returns the bytes
	 * read, or 0 after printing a read failure.
	 */
	final int updateArray(DataInputStream _dis, byte[] bar, int i) {
		try {
			if (isLongFormatted) {
				i = i << 1;
				bar[i] = _dis.readByte();
				bar[i + 1] = _dis.readByte();
				return 2;
			} else {
				bar[i] = _dis.readByte();
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Big-endian four-byte read.
	 */
	static final int toInt(byte[] c, int o) {
		return ((c[o] & 0xff) << 24) | ((c[o + 1] & 0xff) << 16)
				| ((c[o + 2] & 0xff) << 8) | (c[o + 3] & 0xff);
	}

	/**
	 * Big-endian four-byte write; readImageDat uses it for the PNG size and CRC fields.
	 */
	static final void toBytes(int i, byte[] dst, int o) {
		dst[o] = (byte) ((i & 0xff000000) >> 24);
		dst[o + 1] = (byte) ((i & 0xff0000) >> 16);
		dst[o + 2] = (byte) ((i & 0xff00) >> 8);
		dst[o + 3] = (byte) ((i & 0xff));
	}

	/**
	 * Keeps the top 4 bits of each channel; 0xFF8040C0 becomes 0xF84C.
	 */
	static final short intColortoShortColor(int color) {
		short ca = (short) (((color >> 24) & 0xff) / (256 / 16)), ra = (short) (((color >> 16) & 0xff) / (256 / 16)), ga = (short) (((color >> 8) & 0xff) / (256 / 16)), ba = (short) ((color & 0xff) / (256 / 16));

		return (short) ((ca << 12) | (ra << 8) | (ga << 4) | ba);
	}

	/**
	 * Scales each 4-bit channel back by 16, so 0xF becomes 0xF0, not 0xFF; a round trip drops the
	 * low bits.
	 */
	static final int shortColorToIntColor(short color) {
		int ca = ((color >> 12) & 0xF) * (256 / 16), ra = ((color >> 8) & 0xF)
				* (256 / 16), ga = ((color >> 4) & 0xF) * (256 / 16), ba = (color & 0xF)
				* (256 / 16);

		return (ca << 24) | (ra << 16) | (ga << 8) | ba;
	}

	// Expands a 16-bit ARGB4444 color into a 32-bit ARGB8888 color
	static final int toIntRGBA(byte[] c, int o) {
		// Multiplying a nibble by 0x11 repeats it, so bytes 0xF8 and 0x4C become 0xFF8844CC.
		return ((((c[o]) & 0xF0) * 0x11) << 20)
				| ((((c[o]) & 0xF) * 0x11) << 16)
				| ((((c[o + 1]) & 0xF0) * 0x11) << 4)
				| (((c[o + 1]) & 0xF) * 0x11);
	}

	/**
	 * Writes length copies of _color from dstPos. Lengths above 16 fill 16 and recurse on the
	 * rest, so 20 becomes 16 then 4. length must be positive.
	 */
	public void arraycopy(int _color, int[] dst, int dstPos, int length) {
		switch (length) {
		case 16:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			dst[dstPos + 11] = _color;
			dst[dstPos + 12] = _color;
			dst[dstPos + 13] = _color;
			dst[dstPos + 14] = _color;
			dst[dstPos + 15] = _color;
			break;
		case 15:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			dst[dstPos + 11] = _color;
			dst[dstPos + 12] = _color;
			dst[dstPos + 13] = _color;
			dst[dstPos + 14] = _color;
			break;
		case 14:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			dst[dstPos + 11] = _color;
			dst[dstPos + 12] = _color;
			dst[dstPos + 13] = _color;
			break;
		case 13:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			dst[dstPos + 11] = _color;
			dst[dstPos + 12] = _color;
			break;
		case 12:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			dst[dstPos + 11] = _color;
			break;
		case 11:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			dst[dstPos + 10] = _color;
			break;
		case 10:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			dst[dstPos + 9] = _color;
			break;
		case 9:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			dst[dstPos + 8] = _color;
			break;
		case 8:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			dst[dstPos + 7] = _color;
			break;
		case 7:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			dst[dstPos + 6] = _color;
			break;
		case 6:
			dst[dstPos + 1] = _color;
			dst[dstPos] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			dst[dstPos + 5] = _color;
			break;
		case 5:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			dst[dstPos + 4] = _color;
			break;
		case 4:
			dst[dstPos + 1] = _color;
			dst[dstPos] = _color;
			dst[dstPos + 2] = _color;
			dst[dstPos + 3] = _color;
			break;
		case 3:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			dst[dstPos + 2] = _color;
			break;
		case 2:
			dst[dstPos] = _color;
			dst[dstPos + 1] = _color;
			break;
		case 1:
			dst[dstPos] = _color;
			break;
		default:
			arraycopy(_color, dst, dstPos, 16);
			arraycopy(_color, dst, dstPos + 16, length - 16);
			break;
		}
	}

	/**
	 * Width is the even entry of the sprite's pair in spritesDim.
	 */
	public final int getSpriteW(int _sprite) {
		desArray = 1;
		return getUnsignedIntValueFromArray(spritesDim, _sprite << desArray);
	}

	/**
	 * Height is the odd entry of the pair; this local desArray hides the static field.
	 */
	public final int getSpriteH(int _sprite) {
		int desArray = 1;
		return getUnsignedIntValueFromArray(spritesDim,
				(_sprite << desArray) + 1);
	}

	/**
	 * Width of the frame's bounding box across its sprites. Sprites at x offset -4 width 10 and x
	 * offset 3 width 8 give min -4 and max 11, so 15. Exceptions are logged and yield 0.
	 */
	public int getFrameWidth(int frame) {
		try {
			int minx = Integer.MAX_VALUE, maxx = Integer.MIN_VALUE;
			for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
				final int despX = getIntValueFromArray(frames, i + 1);
				final int width = getSpriteW(getUnsignedIntValueFromArray(
						frames, i));
				minx = Math.min(minx, despX);
				maxx = Math.max(maxx, despX + width);
			}
			return (maxx - minx);
		} catch (Exception e) {
			Log.d("jorvo", "Exp in frameWidth-->" + e.toString());
		}
		return 0;
	}

	/**
	 * Signed value for offsets: the high byte keeps its sign in long format, and the byte itself
	 * is signed in short format.
	 */
	private int getIntValueFromArray(byte[] bar, int i) {
		if (isLongFormatted) {
			i = i << 1;
			return ((bar[i] << 8) | (bar[i + 1] & 0xff));
		} else {
			return bar[i];
		}
	}

	/**
	 * Short format treats bytes below -1 as unsigned and keeps -1; long format returns 16 unsigned
	 * bits.
	 */
	private int getSpriteValueFromArray(byte[] bar, int i) {
		if (isLongFormatted) {
			i = i << 1;
			return (((bar[i] << 8) | ((bar[i + 1] & 0xff))) & 0xffff);
		} else {
			return (bar[i] < -1 ? bar[i] & 0xff : bar[i]);
		}
	}

	/**
	 * Unsigned value: 0 to 255, or 0 to 65535 in long format.
	 */
	private int getUnsignedIntValueFromArray(byte[] bar, int i) {
		if (isLongFormatted) {
			i = i << 1;
			return (((bar[i] << 8) | (bar[i + 1] & 0xff)) & 0xffff);
		} else {
			return (bar[i] & 0xff);
		}
	}

	/**
	 * Same bounding-box rule as getFrameWidth, on y offsets and heights, without the exception
	 * guard.
	 */
	public int getFrameHeight(int frame) {

		int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 3) {
			final int despY = getIntValueFromArray(frames, i + 2);
			final int h = getSpriteH(getUnsignedIntValueFromArray(frames, i));
			minY = Math.min(minY, despY);
			maxY = Math.max(maxY, despY + h);
		}
		return (maxY - minY);

	}

	/**
	 * Chooses the PNG or palette path from the mode and holds the lock on
	 * MidLials.midLials.midletLials, which serializes use of the static draw state.
	 */
	public void drawSprite(Canvas g, int _sprite, int _a, int _b, byte transform) {

		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(g, _sprite, _a, _b, transform);
			}
		}
		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(g, _sprite, _a, _b, transform);
			}
		}
	}

	public void drawSprite(Canvas g, int _sprite, int _a, int _b,
			byte transform, int anchor) {

		if (pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePNG(g, _sprite, _a, _b, transform, anchor);
			}
		}
		if (!pngMode) {
			synchronized (MidLials.midLials.midletLials) {
				drawSpritePIF(g, _sprite, _a, _b, transform, anchor);
			}
		}
	}

	/**
	 * Draws each sprite of the frame at its offset. When flipped, the offset is mirrored about _a:
	 * x offset 5 and width 12 at _a 100 give x 83 instead of 105.
	 */
	final public void drawFrame(Canvas g, int numFrame, int _a, int _b,
			byte trans) {
		for (int i = frameBegins[numFrame]; i < frameBegins[numFrame + 1]; i += 3) {
			int num = getUnsignedIntValueFromArray(frames, i);
			if (trans == TRANSFORM_FLIP_HORIZONTAL) {
				drawSprite(g, num, _a - getIntValueFromArray(frames, i + 1)
						- getSpriteW(num), _b
						+ getIntValueFromArray(frames, i + 2), trans);
			} else {
				drawSprite(g, num, _a + getIntValueFromArray(frames, i + 1),
						_b + getIntValueFromArray(frames, i + 2), trans);
			}
		}
	}


	/**
	 * Requires group mode, since groupSets exists only then.
	 */
	public void setGroupSet(int group, int set) {
		groupSets[group] = (byte) set;
	}


	/**
	 * Scratch for getFramePos; framePainted is the entry index it last found and animFinish is set
	 * when a non-looped animation has reached its end.
	 */
	private int elapsedTicks = 0, frame = 0;
	int framePainted;
	boolean animFinish;

	/**
	 * The entry's transform is XORed with the caller's, so two flips cancel. Returns -1 once a
	 * non-looped animation is over, otherwise the entry index drawn.
	 */
	final public int drawAnimation(Canvas g, int numAnimation, long tick, int _a,
			int _b, byte trans, boolean isLooped) {
		int frp = getFramePos(numAnimation, tick, isLooped);
		int num = animations[frp] & 0xff;

		byte frameTrans = (byte) ((byte) animations[frp + 2] ^ trans);
		drawFrame(g, num, _a, _b, frameTrans);
		return animFinish ? -1 : framePainted;
	}

	public void drawAnimation(Canvas g, int numAnimation, long tick, int _a, int _b, byte trans) {
		drawAnimation(g, numAnimation, tick, _a, _b, trans, true);
	}

	public void drawAnimation(Canvas g, int numAnimation, int tick, int _a, int _b, boolean isLooped) {
		drawAnimation(g, numAnimation, tick, _a, _b, TRANSFORM_NONE, isLooped);
	}

	public void drawAnimation(Canvas g, int numAnimation, long tick, int _a, int _b, boolean isLooped) {
		drawAnimation(g, numAnimation, tick, _a, _b, TRANSFORM_NONE, isLooped);
	}

	// Frame durations are stored in units of 10 time steps
	final int getFramePos(int numFrame, long tick, boolean isLooped) {
		// Looped time wraps around the total length; non-looped time stops at the end and marks
		// the animation finished.
		animFinish = false;
		tick /= 10;
		if (isLooped) {
			tick %= animationLengths[numFrame];
		} else if (tick >= animationLengths[numFrame]) {
			animFinish = true;
			tick = animationLengths[numFrame];
		}
		elapsedTicks = 0;
		frame = 0;
		// Steps through the durations until their running sum reaches the time. With durations 3,
		// 2 and 5 and time 4, the sum passes 3 then reaches 5, so entry 1 is chosen; time 0 gives
		// entry 0.
		while (elapsedTicks < tick) {
			elapsedTicks += animations[animationsBegins[numFrame] + frame * 3
					+ 1] & 0xff;
			if (elapsedTicks < tick)
				frame++;
		}
		framePainted = frame;
		return animationsBegins[numFrame] + frame * 3;
	}

	/**
	 * Uses the same test as a non-looped getFramePos, with the tick divided by 10.
	 */
	public boolean animationIsOver(int numAnimation, int tick) {
		return tick / 10 >= animationLengths[numAnimation];
	}

	/**
	 * Frame number of the index-th entry, or -1 when index is past the animation's end.
	 */
	final public int getFrameId(int numAnimation, int index) {
		final int frp = animationsBegins[numAnimation] + index * 3;
		return frp < animationsBegins[numAnimation + 1] ? animations[frp] : -1;
	}

	/**
	 * Drops the registry only; instances keep their buffer, and the next static instance creates a
	 * new registry.
	 */
	public static void detroyAllStatic() {
		staticPifs = null;
	}

	/**
	 * Removes the instance from the registry and returns null, so callers can write pif =
	 * destroy(pif).
	 */
	public static PWPifLifeAnimations destroy(PWPifLifeAnimations pifToDestroy) {
		if (staticPifs != null)
			staticPifs.removeElement(pifToDestroy);
		return null;
	}

	/**
	 * Parses only the header and palettes of the same layout and returns each palette's colors
	 * expanded to 32 bits, one array per palette with no repetitions. Its counters are static
	 * fields, so calls must not overlap.
	 */
	public static int[][] loadPalletes(byte[] auxData) {
		int auxi = 0;


		// Skips the version byte and, for version 1, the long-format flag byte.
		boolean longFormat = auxData[auxi++] == 1 && auxData[auxi++] == 1;
		numSpritesPalletes = toShort(auxData, auxi);
		auxi += 2;
		// Skip the sprite dimensions that precede the palettes, 4 bytes each in long format
		loadIndex = 0;
		// Moves past one width/height pair per sprite: 2 bytes, or 4 in long format.
		while (loadIndex < numSpritesPalletes) {
			auxi += longFormat ? 4 : 2;
			++loadIndex;
		}

		maxPalettesLoad = auxData[auxi++];
		paletteNumColorsLoad = auxData[auxi++] & 0xFF;
		numBitsPaletteLoad = auxData[auxi++] & 0xFF;
		numRepetitionsLoad = numBitsPaletteLoad == 0 ? 1 : 2 << (numBitsPaletteLoad - 1);
		palettesAux = new int[maxPalettesLoad][];

		palIndex = 0;
		while (palIndex < maxPalettesLoad) {
			palettesAux[palIndex] = new int[paletteNumColorsLoad];
			loadIndex = 0;
			while (loadIndex < paletteNumColorsLoad) {
				palettesAux[palIndex][loadIndex] = toIntRGBA(auxData, auxi);
				auxi += 2;
				++loadIndex;
			}
			++palIndex;
		}

		return palettesAux;
	}



}
