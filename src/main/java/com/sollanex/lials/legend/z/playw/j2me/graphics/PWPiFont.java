/*
 * Bitmap font that reads metrics and a glyph table from a byte array, then passes the same bytes
 * and the header length to PWPifLifeAnimations. Text is drawn one frame per character. Loading
 * fills the parallel chars and charFrames arrays and sorts them by character, so every lookup can
 * use binary search. Single-line drawString offsets the text for the alignment flags. The boxed
 * variants word-wrap with getLineData into {first index, last index, width} rows and draw those
 * rows through drawFastString. Glyph widths come from thePif.getFrameWidth, and a space uses
 * spaceSize instead.
 */
package com.sollanex.lials.legend.z.playw.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {

	/**
	 * Each metric is read as a signed byte, so it lies in -128..127.
	 */
	public int fontHeight;
	public int lineSpacing;
	public int charSpacing;
	public int spaceSize;
	/**
	 * charFrames[i] is the frame drawn for chars[i]; the two arrays are always sorted together.
	 */
	private char[] chars;
	private short[] charFrames;
	PWPifLifeAnimations thePif;

	private static ByteArrayInputStream bais;
	private static DataInputStream dataStream;

	/**
	 * Delegates to the public loader with null palettes, no frame caching and a zero byte limit.
	 */
	public static PWPiFont loadPIFont(byte[] main) {
		return load(main, null, false, 0);
	}

	public static PWPiFont loadPNGFont(byte[] main) {
		return load(main);
	}

	/**
	 * The header is big-endian: one ignored byte, four metric bytes, a 4-byte entry count, then a
	 * 2-byte char and a 2-byte frame index per entry. length tracks the bytes read, e.g. 3 entries
	 * give 9 + 12 = 21, and that offset goes to PWPifLifeAnimations. Any exception is printed and
	 * the partly filled font is still returned.
	 */
	private static PWPiFont load(byte[] main) {
		PWPiFont theFont = new PWPiFont();

		int length = 0;

		DataInputStream aux2;
		try {
			bais = new ByteArrayInputStream(main);
			dataStream = new DataInputStream(bais);
			aux2 = dataStream;

			aux2.readByte();
			length++;
			theFont.fontHeight = aux2.readByte();
			length++;
			theFont.lineSpacing = aux2.readByte();
			length++;
			theFont.charSpacing = aux2.readByte();
			length++;
			theFont.spaceSize = aux2.readByte();
			length++;

			int nRows = aux2.readInt();
			length += 4;

			theFont.chars = new char[nRows];
			theFont.charFrames = new short[nRows];

			for (int i = 0 ; i < nRows; i++) {
				theFont.chars[i] = aux2.readChar();
				length += 2;

				theFont.charFrames[i] = aux2.readShort();
				length += 2;
			}

			theFont.thePif = new PWPifLifeAnimations(main, length);

			theFont.initialize();

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return theFont;

	}

	/**
	 * Parses the same header as the private loader; palettes, frameCaching and maxBytes only reach
	 * the PWPifLifeAnimations constructor.
	 */
	public static PWPiFont load(byte[] main, int[] palettes, boolean frameCaching, int maxBytes) {
		PWPiFont theFont = new PWPiFont();

		int length = 0;

		DataInputStream aux2;
		try {
			bais = new ByteArrayInputStream(main);
			dataStream = new DataInputStream(bais);
			aux2 = dataStream;

			aux2.readByte();
			length++;
			theFont.fontHeight = aux2.readByte();
			length++;
			theFont.lineSpacing = aux2.readByte();
			length++;
			theFont.charSpacing = aux2.readByte();
			length++;
			theFont.spaceSize = aux2.readByte();
			length++;

			int nRows = aux2.readInt();
			length += 4;

			theFont.chars = new char[nRows];
			theFont.charFrames = new short[nRows];

			for (int i = 0 ; i < nRows; i++) {
				theFont.chars[i] = aux2.readChar();
				length += 2;

				theFont.charFrames[i] = aux2.readShort();
				length += 2;
			}

			theFont.thePif = new PWPifLifeAnimations(main, length, palettes, frameCaching, maxBytes, false);

			theFont.initialize();

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return theFont;

	}

	private void initialize() {
		sortChars(0, chars.length-1);
	}

	/**
	 * Recursive quicksort around the middle element, run before any draw or measure because
	 * binarySearchOnChars needs ascending chars; each swap moves a char and its frame together.
	 */
	private void sortChars(int initialIndex, int finalIndex) {
		int i,j;
		int middleIndex;

		i = initialIndex;
		j = finalIndex;

		middleIndex = (initialIndex+finalIndex)/2;
		char elem = chars[middleIndex];

		do {

			while(chars[i] < elem && i < finalIndex) i++;
			while(elem < chars[j] && j > initialIndex) j--;

			if(i <= j) {

				char auxChar = chars[i];
				short auxFrame = charFrames[i];

				chars[i] = chars[j];
				charFrames[i] = charFrames[j];

				chars[j] = auxChar;
				charFrames[j] = auxFrame;

				i++; j--;
			}

		} while(i <= j);

		if(initialIndex < j) sortChars(initialIndex, j);
		if(i < finalIndex) sortChars(i, finalIndex);

	}

	public short[][] drawString(Canvas canvas, String text, int x, int y,  int width, int height, int justificationFlag) {
		return drawString(canvas, text.toCharArray(), x, y, width, height, justificationFlag);
	}

	public void selectColor(int color) {
		thePif.setPalette(color);
	}

	public short[][] drawString(Canvas canvas, char[] str, int x, int y,  int width, int height, int justificationFlag) {
		short[][] lineData = getLineData(str, width);
		drawFastString(canvas, str, x, y, width, height, justificationFlag, lineData);
		return lineData;
	}

	public int drawString(Canvas canvas, String str, int x, int y, int justificationFlag) {
		return drawString(canvas, str.toCharArray(), x, y, justificationFlag);
	}

	/**
	 * Flag 0x10 moves the baseline down by fontHeight, 0x20 up by lineSpacing and 2 down by half
	 * fontHeight; 8 and 1 shift x left by the full or half measured width. Returns the summed
	 * advances when nothing was measured, else the measured width: glyphs 5 and 6 wide with
	 * charSpacing 1 give 13 and 12, as getLineWidth omits the trailing spacing.
	 */
	public int drawString(Canvas canvas, char[] str, int x, int y, int justificationFlag) {
		int steps = 0;

		if ((justificationFlag & 0x10) != 0){
			y += fontHeight;
		}
		else if ((justificationFlag & 0x20) != 0){
			y -= lineSpacing;
		}
		else if ((justificationFlag & 2) != 0){
			y += fontHeight/2;
		}

		int width = 0;

		if ((justificationFlag & 8) != 0){
			width = getLineWidth(str);
			x -= width;
		}
		else if ((justificationFlag & 1) != 0){
			width = getLineWidth(str);
			x -= width/2;
		}

		if (width == 0) {
			for (int i = 0; i < str.length; i++) {
				steps += drawChar(canvas, str[i], x+steps, y) + charSpacing;
			}

			return steps;
		}

		for (int i = 0; i < str.length; i++) {
			x += drawChar(canvas, str[i], x, y) + charSpacing;
		}

		return width;
	}

	/**
	 * Draws rows initialLine to initialLine+showLineCounter, clamped to the row count, so a caller
	 * can scroll through getLineData output.
	 */
	public void drawFastString(Canvas canvas, char[] str, short[][] lineData, int x, int y, int width, int justificationFlag, int initialLine, int showLineCounter){

		int maxLines = initialLine + showLineCounter;
		if (maxLines > lineData.length) {
			maxLines = lineData.length;
		}

		y += fontHeight;

		if ((justificationFlag & 8) != 0){
			x += width;
		}else if ((justificationFlag & 1) != 0){
			x += width/2;
		}

		for (int j = initialLine; j < maxLines; j++) {

			// Zero-width rows are skipped but still advance y, so blank lines keep their space.
			if (lineData[j][2] != 0) {
				drawFastString(canvas, str, x, y, justificationFlag, lineData[j]);
			}

			y += lineSpacing+fontHeight;

		}
	}

	/**
	 * Shows at most height/fontHeight rows; nazos is the block height. E.g. height 50, fontHeight
	 * 10, lineSpacing 2 and 3 rows give 36, so flag 2 puts the first baseline at y + 10 + 7 and
	 * 0x20 puts it at y + 24.
	 */
	public short[][] drawFastString(Canvas canvas, char[] str, int x, int y, int width, int height, int justificationFlag, short[][] lineData){
		int lines = height/fontHeight;
		if (lineData.length < lines) {
			lines = lineData.length;
		}

		int nazos;

		if (lines == 1) {
			nazos = lines *fontHeight;
		} else {
			nazos = lines *(lineSpacing+fontHeight);
		}

		if ((justificationFlag & 0x20) != 0){
			y += fontHeight+height-nazos;
		}else if ((justificationFlag & 2) != 0){
			y += fontHeight+((height - nazos)>>1);
		} else {
			y += fontHeight;
		}

		if ((justificationFlag & 8) != 0){
			x += width;
		} else if ((justificationFlag & 1) != 0){
			x += width/2;
		}

		for (int j = 0; j < lines; j++) {
			if (lineData[j][2] != 0) {
				drawFastString(canvas, str, x, y, justificationFlag, lineData[j]);
			}

			y += lineSpacing+fontHeight;
		}

		return lineData;
	}

	/**
	 * Draws str[lineData[0]] through str[lineData[1]] inclusive; once x sits at the right edge or
	 * center, flags 8 and 1 pull it back by the row width lineData[2] or half of it.
	 */
	public void drawFastString(Canvas canvas, char[] str, int x, int y, int justificationFlag, short[] lineData){
		if ((justificationFlag & 8) != 0){
			x -= lineData[2];
		}else if ((justificationFlag & 1) != 0){
			x -= lineData[2]/2;
		}
		for (int i = lineData[0]; i < lineData[1] + 1; i++) {

			x += drawChar(canvas, str[i], x, y) + charSpacing;
		}
	}

	/**
	 * Returns the advance without charSpacing: a space draws nothing and gives spaceSize, and a
	 * character missing from the font draws nothing and gives 0.
	 */
	public int drawChar(Canvas canvas, char ch, int x, int y) {
		int width = 0;

		if (ch == 32) {
			width = spaceSize;
		} else {
			int index = binarySearchOnChars(ch, 0, chars.length-1);
			if (index != -1) {
				thePif.drawFrame(canvas, charFrames[index], x, y, (byte) 0);
				width = thePif.getFrameWidth(charFrames[index]);
			}
		}

		return width;
	}

	/**
	 * A word is a run without ' ' or '\n', and its width counts charSpacing after every glyph. It
	 * joins the current row only while row + spaceSize + charSpacing + word stays below width;
	 * otherwise the row is stored and a new one starts two past its last index, skipping one
	 * separator. A row of width 0 takes the next word however wide.
	 */
	public short[][] getLineData(char[] str, int width) {
		Vector lines = new Vector();

		short[] line = {0, 0, 0};//0->initial char, 1->final charEnd, 2->lineWidth

		for (char i = 0; i < str.length; i++) {

			int wordWidth = 0;

			while (i < str.length && str[i] != '\n' && str[i] != ' ') {
				wordWidth += getCharacterWidth(str[i]) + charSpacing;
				i++;
			}

			if (line[2] == 0) {

				line[1] = (short) (i-1);
				line[2] += wordWidth;

			} else {

				// E.g. row 10, spaceSize 3, charSpacing 1 and a 10-wide word give 24, which with
				// width 15 starts a new row.
				if (line[2]+spaceSize+charSpacing+wordWidth < width) {

					line[1] = (short) (i-1);
					line[2] += spaceSize+charSpacing + wordWidth;

				} else {

					lines.addElement(line);
					line = new short[]{(short) (((short[])lines.elementAt(lines.size()-1))[1] + 2), (short) (i-1), (short) wordWidth};

				}

			}

			// A newline closes the row even when it is empty; the next row starts after the
			// newline with width 0.
			if (i < str.length && str[i] == '\n') {

				lines.addElement(line);
				line = new short[]{(short) (i+1), (short) (i+1), (short) (0)};

			}
		}

		// Keeps both indices inside str; e.g. a trailing newline leaves the start at str.length,
		// and empty input ends at 0.
		if (line[0] > str.length - 1) { line[0] = (short) (str.length - 1); }
		if (line[1] > str.length - 1) { line[1] = (short) (str.length - 1); }

		if (line[0] < 0) { line[0] = (short) 0; }
		if (line[1] < 0) { line[1] = (short) 0; }

		lines.addElement(line);

		short[][] lineData = new short[lines.size()][];

		for (int i = 0; i < lines.size(); i++) {
			short[] data = (short[])lines.elementAt(i);
			lineData[i] = new short[3];
			lineData[i][0] = data[0];
			lineData[i][1] = data[1];
			// Removes the charSpacing counted after each row's last glyph, flooring at 0.
			lineData[i][2] = (data[2] >= charSpacing)?(short)(data[2]-charSpacing):(short)(0);
		}

		return lineData;
	}

	public int getLineWidth(char[] line) {

		if (line.length < 1) return 0;

		int width = 0;

		width += getCharacterWidth(line[0]);

		for (int i = 1; i < line.length; i++){
			char chr = line[i];
			width += getCharacterWidth(chr) + charSpacing;
		}

		return width;
	}

	private int getCharacterWidth(char chr) {
		int charWidth = 0;

		if(chr == ' ') charWidth = spaceSize;
		else {
			int index = binarySearchOnChars(chr, 0, chars.length-1);
			if (index >= 0) {
				charWidth = thePif.getFrameWidth(charFrames[index]);
			}
		}

		return charWidth;
	}

	/**
	 * Searches chars between minIndex and maxIndex inclusive and returns the index, or -1 when
	 * absent.
	 */
	private int binarySearchOnChars(char value, int minIndex, int maxIndex) {

		if (maxIndex < minIndex) {
			return -1;
		}

		int currentIndex = (minIndex + maxIndex)/2;

		if (chars[currentIndex] != value) {

			if (value < chars[currentIndex] ) {
				return binarySearchOnChars(value, minIndex, currentIndex-1);
			}
			return binarySearchOnChars(value, currentIndex+1, maxIndex);

		}

		return currentIndex;

	}

}
