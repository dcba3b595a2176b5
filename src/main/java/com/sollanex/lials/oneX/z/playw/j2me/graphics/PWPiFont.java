/*
 * Draws text on an Android Canvas with a bitmap font whose glyphs are frames of a
 * PWPifLifeAnimations set. A loader reads a header and char/frame pairs from a byte array, hands
 * the rest of the array to PWPifLifeAnimations, and sorts the pairs so lookups can binary-search
 * them. Each drawn char is resolved to its frame, drawn, and x advances by the frame width plus
 * charSpacing, while a space only advances by spaceSize. getLineData word-wraps text into (first
 * index, last index, width) triples, which the drawFastString overloads place by anchor bits and
 * draw line by line.
 */
package com.sollanex.lials.oneX.z.playw.j2me.graphics;

import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * A font manager.
 *
 */
public class PWPiFont {

	/**
	 * Parallel to charFrames: entry i of both arrays describes one glyph, and sortChars swaps them
	 * together so the pairing survives sorting.
	 */
	private char[] chars;
	private short[] charFrames;
	PWPifLifeAnimations thePif;

	/** Space between characters, in pixels. */
	public int charSpacing;

	/** Space between lines, in pixels. */
	public int lineSpacing;

	/** The space character width in pixels. */
	public int spaceSize;

	/** The character height, in pixels. */
	public int fontHeight;
	
	/**
	 * Static, so every load call replaces the streams of the previous one.
	 */
	private static ByteArrayInputStream bais;
	private static DataInputStream dis;
	
	/** Creates a new PWPiFont. */
	public PWPiFont(){}

	/**
	 * Unlike loadPNGFont, keeps fontHeight and lineSpacing exactly as stored rather than doubling
	 * them.
	 */
	public static PWPiFont loadPIFont( byte[] data ) {
		return PWPiFont.load(data, null, false, 0);
	}
	
	public static PWPiFont loadPNGFont( byte[] data ) {
		return PWPiFont.load(data);
	}
	
	private static PWPiFont load( byte[] data ) {
		PWPiFont result = new PWPiFont();

		// Counts bytes consumed so PWPifLifeAnimations starts right after the table: 9 header
		// bytes plus 4 per char, so 3 chars give offset 21.
		int offset = 0;
		Log.d("pasi","cominggggggggggggggggggggggggg");
		try {
			bais = new ByteArrayInputStream(
					data);
			dis = new DataInputStream(
					bais);
			dis.readByte();
			offset += 1;
			// The stored byte is doubled, so a stored 7 gives a fontHeight of 14.
			result.fontHeight = (short) (dis.readByte() * 2);
			offset += 1;
			result.lineSpacing = (short) (dis.readByte() * 2);
			offset += 1;
			result.charSpacing = dis.readByte();
			offset += 1;
			result.spaceSize = dis.readByte();
			offset += 1;
			int charQuantity = dis.readInt();
			offset += 4;
			result.chars = new char[charQuantity];
			result.charFrames = new short[charQuantity];
			for ( int i = 0; i < charQuantity; ++i ) {
				result.chars[i] = dis.readChar();
				offset += 2;
				result.charFrames[i] = dis.readShort();
				offset += 2;
			}
			// Any exception is only printed, so a malformed array yields a font with whatever
			// fields were read before the failure.
			result.thePif = new PWPifLifeAnimations(data, offset);
			result.initialize();
		}
		catch( Exception ex ) { ex.printStackTrace(); }

		return result;
	}
	
	public static PWPiFont load( byte[] data, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer ) {
		PWPiFont result = new PWPiFont();

		int offset = 0;
		Log.d("pasi","heheheheheheheheheh");
			
		try {
			bais = new ByteArrayInputStream(
					data);
			dis = new DataInputStream(
					bais);
			dis.readByte();
			offset += 1;
			result.fontHeight = dis.readByte();
			offset += 1;
			result.lineSpacing = dis.readByte();
			offset += 1;
			result.charSpacing = dis.readByte();
			offset += 1;
			result.spaceSize = dis.readByte();
			offset += 1;
			int charQuantity = dis.readInt();
			offset += 4;
			result.chars = new char[charQuantity];
			result.charFrames = new short[charQuantity];
			for ( int i = 0; i < charQuantity; ++i ) {
				result.chars[i] = dis.readChar();
				offset += 2;
				result.charFrames[i] = dis.readShort();
				offset += 2;
			}
			// Same layout as the other loader, but the palette arguments are passed through and
			// heights are not doubled.
			result.thePif = new PWPifLifeAnimations(data, offset, palettesToLoad, cachePalettes, sizeBuffer, false);
			result.initialize();
		}
		catch( Exception ex ) { ex.printStackTrace(); }
		
		return result;
	}

	private void initialize() {
		// binarySearchOnChars needs chars in ascending order, and this sort is the only place that
		// order is set.
		sortChars(0, chars.length - 1);
	}

	private void sortChars( int minor, int major ) {
		int leftLimit = minor;
		int rightLimit = major;
		// Quicksort with a middle pivot; after the loop, minor..rightLimit holds chars not above
		// the pivot and leftLimit..major holds chars not below it.
		char pivot = chars[(minor + major) / 2];

		for ( ;; ) {
			while ( chars[leftLimit] < pivot && leftLimit < major ) {
				++leftLimit;
			}

			while ( pivot < chars[rightLimit] && rightLimit > minor ) {
				--rightLimit;
			}

			if ( leftLimit <= rightLimit ) {
				char tempChar = chars[leftLimit];
				short tempColor = charFrames[leftLimit];

				chars[leftLimit] = chars[rightLimit];
				charFrames[leftLimit] = charFrames[rightLimit];
				chars[rightLimit] = tempChar;
				charFrames[rightLimit] = tempColor;
				++leftLimit;
				--rightLimit;
			}

			if ( leftLimit > rightLimit ) {
				break;
			}
		}

		if ( minor < rightLimit ) {
			sortChars(minor, rightLimit);
		}

		if ( leftLimit < major ) {
			sortChars(leftLimit, major);
		}
	}

	/** Selects the font color, based on the color index. */
	public void selectColor( int colorIndex ) {
		thePif.setPalette(colorIndex);
	}

	/** Draws a string into the device. */
	public short[][] drawString( Canvas graphics, String stringToDraw, int x, int y, int maxW, int maxH, int anchor ) {
		return drawString(graphics, stringToDraw.toCharArray(), x, y, maxW, maxH, anchor);
	}

	/** Draws a string into the device. */
	public short[][] drawString( Canvas graphics, char[] charsToDraw, int x, int y, int maxW, int maxH, int anchor ) {
		short[][] lines = getLineData(charsToDraw, maxW);

		drawFastString(graphics, charsToDraw, x, y, maxW, maxH, anchor, lines);

		return lines;
	}

	/** Draws a string at the given location. Returns the string width. */
	public int drawString( Canvas graphics, String stringToDraw, int x, int y, int anchor ) {
		return drawString(graphics, stringToDraw.toCharArray(), x, y, anchor);
	}

	/** Draws a string at the given location. Returns the string width. */
	public int drawString( Canvas graphics, char[] charsToDraw, int x, int y, int anchor ) {
		int widthCorrector = 0;

		// Anchor bits: 0x10 moves y down by fontHeight, 0x20 up by lineSpacing, 2 down by half a
		// fontHeight; 8 moves x left by the full width, 1 by half.
		if ( (anchor & 0x10) != 0 ) {
			y += fontHeight;
		}
		else if ( (anchor & 0x20) != 0 ) {
			y -= lineSpacing;
		}
		else if ( (anchor & 2) != 0 ) {
			y += fontHeight / 2;
		}

		if ( (anchor & 8) != 0 ) {
			widthCorrector = getLineWidth(charsToDraw);
			x -= widthCorrector;
		}
		else if ( (anchor & 1) != 0 ) {
			widthCorrector = getLineWidth(charsToDraw);
			x -= widthCorrector / 2;
		}

		// Zero also covers the anchors that do not measure the text first, so the width is then
		// summed while drawing. That total counts charSpacing after every char, so widths 5 and 6
		// with spacing 1 return 13, against 12 from getLineWidth.
		if ( widthCorrector == 0 ) {
			// Width not known yet: accumulate it while drawing.
			for ( int i = 0; i < charsToDraw.length; ++i ) {
				widthCorrector += drawChar(graphics, charsToDraw[i], x + widthCorrector, y);
				widthCorrector += charSpacing;
			}
		}
		else {
			for ( int i = 0; i < charsToDraw.length; ++i ) {
				x += drawChar(graphics, charsToDraw[i], x, y);
				x += charSpacing;
			}
		}

		return widthCorrector;
	}

	/** Draws a string into the device wihtout text break. */
	public void drawFastString( Canvas graphics, char[] charsToDraw, short[][] lines, int x, int y, int maxW, int anchor, int firstLine, int qtyLines ) {
		// lastLine is clamped to the line count, so qtyLines may run past the end of the list.
		int lastLine = firstLine + qtyLines;

		if ( lastLine > lines.length ) {
			lastLine = lines.length;
		}

		y += fontHeight;

		if ( (anchor & 8) != 0 ) {
			x += maxW;
		}
		else if ( (anchor & 1) != 0 ) {
			x += maxW / 2;
		}

		for ( int i = firstLine; i < lastLine; ++i ) {
			// A line of width zero is not drawn but still takes up its vertical space.
			if ( lines[i][2] != 0 ) {
				drawFastString(graphics, charsToDraw, x, y, anchor, lines[i]);
			}

			y += lineSpacing;
			y += fontHeight;
		}
	}

	/** Draws a string into the device wihtout text break. */
	public short[][] drawFastString( Canvas graphics, char[] charsToDraw, int x, int y, int maxW, int maxH, int anchor, short[][] lines ) {
		// Only as many whole lines as fit in maxH are drawn.
		int qtyLines = maxH / fontHeight;

		if ( lines.length < qtyLines ) {
			qtyLines = lines.length;
		}

		int stringHeight;

		// Example: fontHeight 10, lineSpacing 2, maxH 35 and 4 lines give 3 lines and stringHeight
		// 36; a bottom anchor then adds 10 + 35 - 36 = 9 to y.
		if ( qtyLines == 1 ) {
			stringHeight = qtyLines * fontHeight;
		}
		else {
			stringHeight = qtyLines * (lineSpacing + fontHeight);
		}

		if ( (anchor & 0x20) != 0 ) {
			y += fontHeight + maxH - stringHeight;
		}
		else if ( (anchor & 2) != 0 ) {
			y += fontHeight;
			y += (maxH - stringHeight) >> 1;
		}
		else {
			y += fontHeight;
		}

		if ( (anchor & 8) != 0 ) {
			x += maxW;
		}
		else if ( (anchor & 1) != 0 ) {
			x += maxW / 2;
		}

		for ( int i = 0; i < qtyLines; ++i ) {
			if ( lines[i][2] != 0 ) {
				drawFastString(graphics, charsToDraw, x, y, anchor, lines[i]);
			}
			y += lineSpacing;
			y += fontHeight;
		}

		return lines;
	}

	public void drawFastString( Canvas graphics, char[] charsToDraw, int x, int y, int anchor, short[] line ) {
		if ( (anchor & 8) != 0 ) {
			// line[2] is the width from getLineData, used to right-align or center the line on x.
			x -= line[2];
		}
		else if ( (anchor & 1) != 0 ) {
			x -= line[2] / 2;
		}

		// line[1] is inclusive, so the loop runs through it.
		for ( int i = line[0]; i < line[1] + 1; ++i ) {
			x += drawChar(graphics, charsToDraw[i], x, y);
			x += charSpacing;
		}
	}

	/** Draws a char and return it's width. */
	public int drawChar( Canvas g, char c, int x, int y ) {
		int width2 = 0;

		// Spaces are never looked up or drawn, and a char missing from the font draws nothing and
		// has width 0.
		if ( c == ' ' ) {
			width2 = spaceSize;
		}
		else {
			int charIndex = binarySearchOnChars(c, 0, chars.length - 1);

			if ( charIndex != -1 ) {
				thePif.drawFrame(g, charFrames[charIndex], x, y, (byte) 0);
				width2 = thePif.getFrameWidth(charFrames[charIndex]);
			}
		}

		return width2;
	}

	/**
	 * Splits the text into lines that fit in maxWidth.
	 * Each entry holds the first char index, the last char index and the line width.
	 */
	public short[][] getLineData( char[] array, int maxWidth ) {
		Vector lvector = new Vector();
		short[] line = new short[3];

		line[0] = 0;
		line[1] = 0;
		line[2] = 0;

		for ( char i = 0; i < array.length; ++i ) {
			int wordSize = 0;

			// Scans one word, adding each char's width plus charSpacing; i stops on the space,
			// newline or end that closes the word.
			for ( ; i < array.length && array[i] != '\n' && array[i] != ' '; ++i ) {
				wordSize += getCharacterWidth(array[i]);
				wordSize += charSpacing;
			}

			// A width of zero means the line is still empty, so the word starts it with no space
			// before it.
			if ( line[2] == 0 ) {
				line[1] = (short) (i - 1);
				line[2] += wordSize;
			}
			else if ( (line[2] + spaceSize + charSpacing + wordSize) < maxWidth ) {
				line[1] = (short) (i - 1);
				line[2] += spaceSize + charSpacing + wordSize;
			}
			else {
				lvector.addElement(line);
				// The new line starts two past the end of the line just stored, which skips that
				// line's last char and the one space after it.
				line = new short[] { (short) (((short[]) lvector.elementAt(lvector.size() - 1))[1] + 2), (short) (i - 1), (short) wordSize };
			}

			// A newline always closes the line, and the next line begins after it.
			if ( i < array.length && array[i] == '\n' ) {
				lvector.addElement(line);
				line = new short[] { (short) (i + 1), (short) (i + 1), 0 };
			}
		}

		// Keeps the last line's indices inside the array, since a trailing newline or an empty
		// array leaves them out of range.
		if ( line[0] > array.length - 1 ) {
			line[0] = (short) (array.length - 1);
		}

		if ( line[1] > array.length - 1 ) {
			line[1] = (short) (array.length - 1);
		}

		if ( line[0] < 0 ) {
			line[0] = 0;
		}

		if ( line[1] < 0 ) {
			line[1] = 0;
		}

		lvector.addElement(line);

		int vectorSize = lvector.size();
		short[][] returnList = new short[vectorSize][];

		for ( int i = 0; i < lvector.size(); ++i ) {
			short[] temp = (short[]) lvector.elementAt(i);

			returnList[i] = new short[3];
			returnList[i][0] = temp[0];
			returnList[i][1] = temp[1];
			// Removes the charSpacing counted after the line's last char, never going below 0, so
			// the "ab" line of width 10 reports 9.
			returnList[i][2] = temp[2] >= charSpacing ? (short) (temp[2] - charSpacing) : (short) 0;
		}

		return returnList;
	}

	/** Gets the string lenght, in pixels. */
	public int getLineWidth( char[] array ) {
		int width = 0;

		if ( array.length < 1 ) {
			width = 0;
		}
		else {
			// Spacing is added only between chars, so n chars add n-1 gaps: widths 5 and 6 with
			// spacing 1 give 12.
			width += getCharacterWidth(array[0]);

			for ( int i = 1; i < array.length; ++i ) {
				char c = array[i];

				width += getCharacterWidth(c);
				width += charSpacing;
			}
		}

		return width;
	}

	/** Gets the char width from the font. */
	private int getCharacterWidth( char c ) {
		// Uses the same lookup as drawChar without drawing, so measured and drawn widths agree.
		int returnValue = 0;

		if ( c == ' ' ) {
			returnValue = spaceSize;
		}
		else {
			int ii = binarySearchOnChars(c, 0, chars.length - 1);

			if ( ii >= 0 ) {
				returnValue = thePif.getFrameWidth(charFrames[ii]);
			}
		}
		return returnValue;
	}

	/** Gets the char index. */
	private int binarySearchOnChars( char c, int limitDown, int limitUp ) {
		// Searches chars between the two inclusive limits, which holds only while initialize has
		// sorted the array; returns -1 when c is absent.
		if ( limitUp < limitDown ) {
			return -1;
		}
		else {
			int current = (limitDown + limitUp) / 2;

			if ( chars[current] == c ) {
				return current;
			}
			else {
				if ( c < chars[current] ) {
					return binarySearchOnChars(c, limitDown, current - 1);
				}
				else {
					return binarySearchOnChars(c, current + 1, limitUp);
				}
			}
		}
	}
}
