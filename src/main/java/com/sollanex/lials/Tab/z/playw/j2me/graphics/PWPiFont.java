/*
 * Parses a packed font from a byte array and draws text with it on an Android Canvas. The header
 * holds five signed bytes (the first is skipped), an int glyph count and that many
 * char/frame-index pairs. The bytes after them go, at the computed offset, to PWPifLifeAnimations,
 * which owns the glyph frames. After loading, chars is sorted with its frames kept paired, so
 * binary search can map a char to a frame for both drawing and measuring. Multiline text is
 * wrapped by getLineData into [first index, last index, width] rows, which the drawFastString
 * overloads position and draw.
 */
package com.sollanex.lials.Tab.z.playw.j2me.graphics;

import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {
	private static ByteArrayInputStream byteIn;
	private static DataInputStream dataIn;
	public int fontHeight;
	public int charSpacing; //avg spaces between chars in pixels
	public int spaceSize; //in pixels
	public int lineSpacing; //avg spaces between lines in pixels

	private char[] chars;
	private short[] charFrames; //defaultFrames for each char (depend of color)

	/**
	 * Glyph frames: drawChar draws through it and width lookups read frame widths from it.
	 */
	PWPifLifeAnimations thePif;


    /**
     * Header values are kept as stored, and the frames are built with no palette, non-static
     * animations and a zero buffer size.
     */
    public static PWPiFont loadPIFont(byte[] d){
        return load(d,null,false,0);
    }

    /**
     * Same layout as loadPIFont, but fontHeight and lineSpacing are stored halved and are doubled
     * on load.
     */
    public static PWPiFont loadPNGFont(byte[] d){
        return load(d);
    }

    private static PWPiFont load(byte d[])
	{
		PWPiFont font = new PWPiFont();
		int offset = 0;
       Log.d("dev","cominggggggggggggggggggggggggg");
		try{
			byteIn = new ByteArrayInputStream(d);
			dataIn = new DataInputStream(byteIn);

			dataIn.readByte(); offset++;


			// A stored byte of 6 gives 12; the byte is signed, so stored values above 127 come out
			// negative.
			font.fontHeight = (short) (dataIn.readByte() * 2); offset++;
			font.lineSpacing = (short) (dataIn.readByte() * 2); offset++;
			font.charSpacing = dataIn.readByte(); offset++;
			font.spaceSize = dataIn.readByte(); offset++;

            // offset counts the bytes consumed: 5 header bytes plus this 4-byte int make 9, and
            // each char/frame pair adds 4. With 3 glyphs, offset ends at 21, where the frame data
            // must start.
            int charQuantity = dataIn.readInt(); //quantity of individual chars in this font
			offset += 4;

			font.chars = new char[charQuantity];
			font.charFrames = new short[charQuantity];
			for (int j = 0; j < charQuantity; j++) {
                font.chars[j] = dataIn.readChar(); offset += 2;

	    font.charFrames[j] = dataIn.readShort(); offset += 2;

			}
			font.thePif = new PWPifLifeAnimations(d, offset);
			font.initialize();
		}
		catch(Exception ex){
			 // On any exception the stack trace is printed and the partly filled font is still
			 // returned, possibly with chars or thePif null.
			 ex.printStackTrace();
		}
		return font;
    }

// d - font resource packed in pif format
public static PWPiFont load(byte d[], int paletteToLoad[], boolean loadAsStaticAnimations, int animationsBufferSize)
{
	// Reads the same layout as the private load, but keeps fontHeight and lineSpacing as stored
	// and forwards the palette, the static-animation flag and the buffer size.
	PWPiFont font = new PWPiFont();
	int offset = 0;
    Log.d("dev","heheheheheheheheheh");
	try{
		byteIn = new ByteArrayInputStream(d);
		dataIn = new DataInputStream(byteIn);

		dataIn.readByte();
offset++;
		font.fontHeight = dataIn.readByte(); offset++;
		font.lineSpacing = dataIn.readByte(); offset++;
		font.charSpacing = dataIn.readByte(); offset++;
		font.spaceSize = dataIn.readByte(); offset++;

		int charQuantity;

   	    charQuantity = dataIn.readInt(); //quantity of individual chars in this font

		offset += 4;

		font.chars = new char[charQuantity];
		font.charFrames = new short[charQuantity];
		for (int j = 0; j < charQuantity; j++) {
          font.chars[j]=dataIn.readChar();
          offset+=2;
          font.charFrames[j] = dataIn.readShort(); offset += 2;
		}
		font.thePif = new PWPifLifeAnimations(d, offset, paletteToLoad, loadAsStaticAnimations, animationsBufferSize, false);
		font.initialize();
	}
	catch(Exception ex){
		ex.printStackTrace();
	}
	return font;

}


    /**
     * binarySearchOnChars assumes chars is ascending, so lookups depend on this sort.
     */
    private void initialize() {
        sortChars(0, chars.length - 1);
    }

    /**
     * Quicksort over chars[pos1..pos2] inclusive; each swap also moves the matching charFrames
     * entry, so every char keeps its frame.
     */
    private void sortChars(int pos1, int pos2) {
        int i,j;
        char central,auxChar;
	short auxShort;
        // The pivot is the value at the middle index; the scans stop at elements equal to it, so
        // duplicates are swapped rather than skipped.
        central = chars[(pos1+pos2) / 2];

        i = pos1;
        j = pos2;

		while (true)
		{
			while (chars[i] < central && i < pos2)
				i++;
			while (central < chars[j] && j > pos1)
				j--;
			if (i <= j)
			{
				//Swap
				auxChar = chars[i];
				auxShort = charFrames[i];
				chars[i] = chars[j];
				charFrames[i] = charFrames[j];
				chars[j] = auxChar;
				charFrames[j] = auxShort;
				i++;
				j--;
			}
			// Once the scans cross, [pos1..j] and [i..pos2] are sorted separately; single-element
			// ranges are not recursed into.
			if (i > j)
			{
				if (pos1 < j)
					sortChars(pos1, j);
				if (i < pos2)
					sortChars(i, pos2);
				break;
			}
		}

    }

	public void selectColor(int number) {
		thePif.setPalette(number);
	}

    /**
	 * Prints multiline text of string in specified graphics.
	 * This version returns the what lines of text will be drawn
	 * so they can be called later with drawFastString()
	 */

    public short[][] drawString(Canvas graphics, String string, int x, int y, int width, int height, int anchor) {
        return drawString(graphics, string.toCharArray(), x, y, width, height, anchor);
    }

	/**
	 * Prints multiline text of char array in specified graphics.
	 * This version returns the what lines of text will be drawn
	 * so they can be called later with drawFastString()
	 */
    public short[][] drawString(Canvas graphics, char[] data, int x, int y, int width, int height, int anchor) {
        short[][] mLineData = getLineData(data, width);
        drawFastString(graphics, data, x, y, width, height, anchor, mLineData);
        return mLineData;

    }

    public int drawString(Canvas graphics, String string, int x, int y, int anchor) {
        return drawString(graphics, string.toCharArray(), x, y, anchor);
    }

    /**
     * Draws one unwrapped line and returns its width. Anchor bit 0x10 adds fontHeight to y, 0x20
     * subtracts lineSpacing and 2 adds half of fontHeight; bit 8 moves x left by the full width
     * and bit 1 by half.
     */
    public int drawString(Canvas graphics, char[] data, int x, int y, int anchor) {
        if ((anchor & 0x10) != 0) {
            y += fontHeight;
        } else if ((anchor & 0x20) != 0) {
            y -= lineSpacing;
        } else if ((anchor & 2) != 0) {
            y += fontHeight / 2;
        }
        int lineWidth = 0;
        if ((anchor & 8) != 0) {
            lineWidth = getLineWidth(data);
            x -= lineWidth;
        } else if ((anchor & 1) != 0) {
            lineWidth = getLineWidth(data);
            x -= lineWidth / 2;
        }
        // For left-aligned text the width is summed while drawing and includes a trailing
        // charSpacing: glyphs 5 and 6 wide with charSpacing 1 return 13 here, but 12 when right or
        // center anchored.
        if (lineWidth == 0) {
            for (int i = 0; i < data.length; i++) {
                lineWidth += drawChar(graphics, data[i], x + lineWidth, y);
                lineWidth += charSpacing;
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                x += drawChar(graphics, data[i], x, y);
                x += charSpacing;
            }
        }
        return lineWidth;
    }

    /**
	 * Prints after calling drawString().
	 * Using this the string is already processed and better perfomance is achieved.
	 */
    public void drawFastString(Canvas graphics, char[] data, short[][] mLineData, int x, int y, int width, int anchor, int initialLine, int totalLines) {
        int lineY;
        // Draws rows from initialLine up to, but not including, initialLine + totalLines, capped
        // at the row count. Rows of width 0 are not drawn but still take their lineSpacing +
        // fontHeight.
        int limit = initialLine + totalLines;
        if (limit > mLineData.length) {
            limit = mLineData.length;
        }
        lineY = y + fontHeight;
        if ((anchor & 8) != 0) {
            x += width;
        } else if ((anchor & 1) != 0) {
            x += width / 2;
        }
        for (int i = initialLine; i < limit; i++) {
            if (mLineData[i][2] != 0) {
                drawFastString(graphics, data, x, lineY, anchor, mLineData[i]);
            }
            lineY += lineSpacing + fontHeight;
        }

    }

    public short[][] drawFastString(Canvas graphics, char[] data, int x, int y, int width, int height, int anchor, short[][] mLineData) {
        int lineY;
        int totalHeight;
        int lines;
        // Only rows that fit whole in height are drawn; a height under fontHeight draws none.
        lines = height / fontHeight;
        if (mLineData.length < lines) {
            lines = mLineData.length;
        }

        // One row needs no lineSpacing; more rows count one each, including a trailing one. With
        // height 50, fontHeight 10, lineSpacing 2 and 3 rows, totalHeight is 36, so bottom
        // anchoring puts the first baseline at y + 24 and vertical centering at y + 17.
        if (lines == 1) {
            totalHeight = lines * (fontHeight);
        } else {
            totalHeight = lines * (lineSpacing + fontHeight);
        }

        if ((anchor & 0x20) != 0) {
            lineY = y + height - totalHeight + fontHeight;
        } else if ((anchor & 2) != 0) {
            lineY = fontHeight + y + ((height - totalHeight) >> 1);
        } else {
            lineY = y + fontHeight;
        }

        if ((anchor & 8) != 0) {
            x += width;
        } else if ((anchor & 1) != 0) {
            x += width / 2;
        }

        for (int i = 0; i < lines; i++) {
            if (mLineData[i][2] != 0) {
                drawFastString(graphics, data, x, lineY, anchor, mLineData[i]);
            }
            lineY += lineSpacing + fontHeight;
        }

        return mLineData;

    }

    /**
     * x arrives at the box's left edge, right edge or center; right anchoring subtracts the row's
     * full width and centering half of it.
     */
    public void drawFastString(Canvas graphics, char[] data, int x, int y, int anchor, short[] mLineData) {
        if ((anchor & 8) != 0) {
            x -= mLineData[2];
        } else if ((anchor & 1) != 0) {
            x -= mLineData[2] / 2;
        }
        for (int i = mLineData[0]; i < mLineData[1] + 1; i++) {
            x += drawChar(graphics, data[i], x, y);
            x += charSpacing;
        }
    }

    /**
	 * Prints a char in specified image in context
	 * returns width of drawed char, used in drawString method
	 */

    public int drawChar(Canvas g, char character, int x, int y) {
        // A space draws nothing and advances spaceSize; it is matched before the lookup, so a ' '
        // entry in chars is never used. A char missing from the table draws nothing and returns 0.
        short charFrame;
        int i;

        if (character == ' ') { //Space ""

            i = spaceSize;
        } else {
            //search the char
            i = binarySearchOnChars(character, 0, chars.length - 1);
            if (i != -1) {
                charFrame = charFrames[i];
                //selected char found
                thePif.drawFrame(g, charFrame, x, y, (byte) 0);
                i = thePif.getFrameWidth(charFrame);
	        } else {
				//selected char not found
				i = 0;
			}

        }

        return i;
    }

    /**
	 * Measures text to fit in specified width and returns short[][ line number][first char pos, second char pos,width of line]
	 * much better performance uses this than a estimate way like fontWidth * text.length
	 */
    public short[][] getLineData(char[] text, int width) {
        // Words are runs between ' ' and '\n'. Each word's width adds one charSpacing per char,
        // including after the last char, and that trailing amount is removed when rows are copied
        // out. Indices are stored as short, so they stay correct only up to position 32767.
        int godChar;
        Vector result = new Vector();
        short[] newElement = new short[]{0, 0, 0};


        for (godChar = 0; godChar < text.length; godChar++) {
            int tempWidth = 0;

            while (godChar < text.length && text[godChar] != '\n' && text[godChar] != ' ') {
                tempWidth += getCharacterWidth(text[godChar]) + charSpacing;
                godChar++;
            }

            // The first word on a row is taken whatever its width, so a word wider than width gets
            // its own overflowing row.
            if (newElement[2] == 0) { // first word on line
                newElement[1] = (short) (godChar - 1);
                newElement[2] += tempWidth;
            } else if (newElement[2] + spaceSize + charSpacing + tempWidth < width) { //the word fits in the line
                // A later word fits only if row width + spaceSize + charSpacing + word width is
                // strictly under width.
                newElement[1] = (short) (godChar - 1);
                newElement[2] += (spaceSize + charSpacing + tempWidth);
            } else { //the new word not fits
                result.addElement(newElement);
                // The new row starts two past the previous row's last index, skipping the single
                // space. For example, take "ab cd" with glyphs 4 wide, charSpacing 1, spaceSize 3
                // and width 20. "ab" is 10 wide, and 10+3+1+10 = 24 is not under 20, so the rows
                // are [0,1,10] and [3,4,10], returned with widths of 9.
                newElement = new short[]{(short) (((short[]) result.elementAt(result.size() - 1))[1] + 2), (short) (godChar - 1), (short) tempWidth};
            }

            // A newline closes the row even if more would fit, and the next row starts just after
            // it.
            if (godChar < text.length && text[godChar] == '\n') {
                result.addElement(newElement);
                newElement = new short[]{(short) (godChar + 1), (short) (godChar + 1), 0};
            }

        }
        //provisional part
        if (newElement[0] > text.length - 1) {
            // Clamping keeps row indices inside the text; empty text yields one row [0,0,0], which
            // is never drawn because its width is 0.
            newElement[0] = (short) (text.length - 1);
        }
        //provisional part
        if(newElement[1] > text.length -1){
            newElement[1] = ( short )( text.length -1 );
        }
        
        if(newElement[0] < 0 ) newElement[0] = 0;
        if(newElement[1] < 0)  newElement[1] = 0;
        result.addElement(newElement);
        short[][] ret = new short[result.size()][];
        for (int j = 0; j < result.size(); j++) {
            short[] aux = (short[]) result.elementAt(j);
            ret[j] = new short[3];
            ret[j][0] = aux[0];
            ret[j][1] = aux[1];
            ret[j][2] = aux[2] >= charSpacing ? (short) (aux[2] - charSpacing) : 0;
        }
        return ret;
    }


    /**
	 * get the length of string specified when it be printed
	 */
    public int getLineWidth(char[] text) {
        // Adds charSpacing only between neighbouring chars, never after the last; empty text gives
        // 0.
        int l;
        if (text.length < 1) {
            l = 0;
        } else {
            l = 0;
            l += getCharacterWidth(text[0]);
            for (int i = 1; i < text.length; i++) {
                char auxChar = text[i];
                l += getCharacterWidth(auxChar) + charSpacing;
            }
        }
        return l;
    }

    private int getCharacterWidth(char character) {
        // Same lookup as drawChar without drawing: spaceSize for a space, 0 for an unknown char.
        int i;
        if (character == ' ') {
            i = spaceSize;
        } else {
            //search the char
            i = binarySearchOnChars(character, 0, chars.length - 1);
            if (i >= 0) {
                i = thePif.getFrameWidth(charFrames[i]);
            } else {
                i = 0;
            }
        }
        return i;
    }

    //returns position of specified char


    private int binarySearchOnChars(char c, int pos1, int pos2) {

        // Searches chars[pos1..pos2] recursively in the order set by initialize and returns -1
        // once the range is empty.
        int i;
        if (pos2 < pos1) {
            return -1;
        } else {
            i = (pos1 + pos2) / 2;
            if (chars[i] == c) {
                return i;
            } else if (c < chars[i]) {
                return binarySearchOnChars(c, pos1, i - 1);
            } else {
                return binarySearchOnChars(c, i + 1, pos2);
            }
        }

    }
}
