/*
 * Renders bitmap text by drawing each character as a frame of a PWPifLifeAnimations object. A
 * loader reads a small header and a table of (char, frame) pairs from a byte array. It passes the
 * whole array, with the offset just past the table, to PWPifLifeAnimations. It then sorts the
 * table so that drawChar and getCharacterWidth can find glyphs by binary search. Text is drawn
 * either as one anchored line, or wrapped: getLineData splits it into lines of start index, end
 * index and width, and the drawFastString overloads place and draw those lines inside a box.
 */
package com.sollanex.lials.droid.z.playw.j2me.graphics;

import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont
{
	/**
	 * Parallel arrays: charFrames[i] is the frame drawn for chars[i]. After initialize, both are
	 * ordered by char, which binarySearchOnChars relies on.
	 */
	private char chars[];
	private short charFrames[];
	public int charSpacing, spaceSize;
	public int fontHeight,lineSpacing;
	PWPifLifeAnimations thePif;

    /**
     * Static, so every load call reassigns the same stream fields.
     */
    private static ByteArrayInputStream  bais;
    private static DataInputStream       dis;

	public static PWPiFont loadPIFont (byte[] data)
	{
		// Passes no palette list, no caching and buffer size 0 to the full loader.
		return (load (data, null, false, 0));
	}

	public static PWPiFont loadPNGFont (byte[] data)
	{
        // Unlike the public load, this variant doubles the stored fontHeight and lineSpacing.
        return (load (data));
	}
 	private static PWPiFont load (byte[] data)
	{
		PWPiFont pwPiFont = new PWPiFont ();

		int i, index, charQuantity;
		index = 0;

 		Log.d("pasi","cominggggggggggggggggggggggggg");
        
		try
		{
			bais = new ByteArrayInputStream (data);
			dis = new DataInputStream (bais);

			// Layout: one skipped byte, then height, line spacing, char spacing and space size as
			// signed bytes, a 4-byte int count, and count pairs of a 2-byte char and a 2-byte
			// frame index.
			dis.readByte ();
			index++;

			// The byte is signed, so a stored 100 becomes 200 and -10 becomes -20.
			pwPiFont.fontHeight = (short)(dis.readByte() * 2);
		
			index++;

			pwPiFont.lineSpacing = (short)(dis.readByte() * 2);
			index++;
		
			pwPiFont.charSpacing = dis.readByte ();
			index++;
			pwPiFont.spaceSize = dis.readByte ();
			index++;

			charQuantity = dis.readInt ();
			index += 4;
			pwPiFont.chars = new char[charQuantity];
			pwPiFont.charFrames = new short[charQuantity];

			for (i = 0; i < charQuantity; i++)
			{
				pwPiFont.chars[i] = dis.readChar ();
				index += 2;
				pwPiFont.charFrames[i] = dis.readShort ();
				index += 2;
			}


			// index now equals 9 + 4 * charQuantity, the header bytes read (49 for 10 chars), so
			// frame data is read from there on.
			pwPiFont.thePif = new PWPifLifeAnimations (data, index);

			//The purpose is to increase speed when searching for chars.
			pwPiFont.initialize ();
		}
		catch (Exception e)
		{
            // A parse failure is only printed; the caller still gets the font with whatever fields
            // were set before it.
            e.printStackTrace();
		}

		return (pwPiFont);
	}
    
	public static PWPiFont load (byte[] data, int[] palettesToLoad, boolean cachePalettes, int sizeBuffer)
	{
		PWPiFont pwPiFont = new PWPiFont ();

		int i, index, charQuantity;
		index = 0;

        Log.d("pasi","heheheheheheheheheh");
		 
		try
		{
			bais = new ByteArrayInputStream (data);
			dis = new DataInputStream (bais);

			dis.readByte ();
			index++;

			// Here height and spacing are stored as read, not doubled.
			pwPiFont.fontHeight = dis.readByte();
			index++;

			pwPiFont.lineSpacing = dis.readByte ();
			index++;
			pwPiFont.charSpacing = dis.readByte ();
			index++;
			pwPiFont.spaceSize = dis.readByte ();
			index++;

			charQuantity = dis.readInt ();
			index += 4;
			pwPiFont.chars = new char[charQuantity];
			pwPiFont.charFrames = new short[charQuantity];

			for (i = 0; i < charQuantity; i++)
			{
				pwPiFont.chars[i] = dis.readChar ();
				index += 2;
				pwPiFont.charFrames[i] = dis.readShort ();
				index += 2;
			}

			// Same offset as the other loader, with the palette options passed straight through.
			pwPiFont.thePif = new PWPifLifeAnimations (data, index, palettesToLoad, cachePalettes, sizeBuffer, false);

			//The purpose is to increase speed when searching for chars.
			pwPiFont.initialize ();
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

		return (pwPiFont);
	}

	private void initialize ()
	{
		// Must run before any lookup, since binarySearchOnChars assumes chars is ascending.
		sortChars (0, chars.length - 1);
	}

	private void sortChars (int left, int right)
	{
		int l, r;
		char x, pivot;
		short y;

		l = left;
		r = right;
		// Quicksort around the middle element. Each swap moves a char together with its frame, so
		// the pairing survives. Duplicate chars are kept, and a search may then hit either copy.
		pivot = chars[(left + right) / 2];

		do
		{
			while ((chars[l] < pivot) && (l < right)) l++;
			while ((pivot < chars[r]) && (r > left)) r--;
			if (l <= r)
			{
				//swap the chars
				x = chars[l];
				y = charFrames[l];
				chars[l] = chars[r];
				charFrames[l] = charFrames[r];
				chars[r] = x;
				charFrames[r] = y;
				l++;
				r--;
			}
		} while (l <= r);

		if (left < r) sortChars (left, r);
		if (l < right) sortChars (l, right);
	}

	//---------- TEXT PROCESSING ----------
	public void selectColor (int number)
	{
		// Affects every glyph drawn afterwards, since all glyphs come from thePif.
		thePif.setPalette(number);
	}

	public short[][] drawString (Canvas graphics, String str, int x, int y, int lineWidth, int lineHeight, int anchor)
	{
		return (drawString (graphics, str.toCharArray (), x, y, lineWidth, lineHeight, anchor));
	}

	public short[][] drawString (Canvas graphics, char[] str, int x, int y, int lineWidth, int lineHeight, int anchor)
	{
		short[][] lineData;

		// lineHeight is used as the height of the whole box, not of one line. Returning lineData
		// lets callers redraw the same text through drawFastString without measuring again.
		lineData = getLineData (str, lineWidth);

		drawFastString (graphics, str, x, y, lineWidth, lineHeight, anchor, lineData);
		
		return (lineData);
	}

	public int drawString (Canvas graphics, String str, int x, int y, int anchor)
	{
		return (drawString (graphics, str.toCharArray (), x, y, anchor));
	}

	public int drawString (Canvas graphics, char[] str, int x, int y, int anchor)
	{
		int lineWidth = 0;

		// Vertical anchor bits: 0x10 moves y down by fontHeight, 0x20 moves it up by lineSpacing,
		// and 2 moves it down by half of fontHeight. Only the first set bit of these counts.
		if ((anchor & 0x10) != 0)
		{
			y += fontHeight;
		}
		else if ((anchor & 0x20) != 0)
		{
			y -= lineSpacing;
		}
		else if ((anchor & 2) != 0)
		{
			y += fontHeight / 2;
		}

		// Bit 8 makes the text end at x and bit 1 centres it on x; both need the width measured
		// first.
		if ((anchor & 8) != 0)
		{
			lineWidth = getLineWidth(str);
			x -= lineWidth;
		}
		else if ((anchor & 1) != 0)
		{
			lineWidth = getLineWidth(str);
			x -= lineWidth / 2;
		}

		// Width 0 means no horizontal anchor bit was set, or the text measured 0 wide. The loop
		// then sums the advances itself, and its result includes a charSpacing after the last
		// char, which getLineWidth's result does not.
		if (lineWidth == 0)
		{
			int width = 0;
			for (int i = 0; i < str.length; i++)
			{
				width = width + (drawChar (graphics, str[i], x + width, y)) + charSpacing;
			}

			return (width);
		}
		else
		{
			for (int i = 0; i < str.length; i++)
			{
				x = x + (drawChar (graphics, str[i], x, y)) + charSpacing;
			}

			return (lineWidth);
		}
	}

	public void drawFastString (Canvas graphics,char[] str, short lineData[][], int x, int y, int lineWidth, int anchor, int lineaInicial, int cantLineas)
	{
		int i, auxCantLineas;

		auxCantLineas = lineaInicial + cantLineas;
		if (auxCantLineas > lineData.length) auxCantLineas = lineData.length;

		// No vertical anchoring here: the first line always goes fontHeight below y.
		y = y + fontHeight;

		// Moves the reference x to the box's right edge or centre. The per-line overload then
		// subtracts the line's own width, or half of it, which aligns each line within the box.
		if ((anchor & 8) != 0)
		{
			x += lineWidth;
		}
		else if ((anchor & 1) != 0)
		{
			x += lineWidth / 2;
		}

		for (i = lineaInicial; i < auxCantLineas; i++)
		{
			// Zero-width lines are skipped but still take vertical space.
			if (lineData[i][2] != 0) drawFastString (graphics,str, x, y, anchor, lineData[i]);

			y += fontHeight + lineSpacing;
		}
	}

	public short[][] drawFastString (Canvas graphics, char[] str, int x, int y, int lineWidth, int lineHeight, int anchor, short lineData[][])
	{
		int i, cantLineas;
		int renderHeight;

		// Number of lines that fit, for example 40 / 10 = 4, capped at the lines available. If
		// lineHeight is below fontHeight, the count is 0 and nothing is drawn.
		cantLineas = lineHeight / fontHeight;
		if (lineData.length < cantLineas) cantLineas = lineData.length;
		
		// On this way, only draws visible lines.
		if (cantLineas == 1)
		{
			renderHeight = cantLineas * fontHeight;
		}
		else
		{
			renderHeight = cantLineas * (fontHeight + lineSpacing);
		}
		
		// Bit 0x20 aligns the block to the bottom and bit 2 centres it. With lineHeight 40 and
		// renderHeight 36, y grows by 14 or 12 respectively, and otherwise by 10.
		if ((anchor & 0x20) != 0)
		{
			y += fontHeight + lineHeight - renderHeight;
		}
		else if ((anchor & 2) != 0)
		{
			y += fontHeight + ((lineHeight - renderHeight) >> 1);
		}
		else
		{
			y += fontHeight;
		}

		if ((anchor & 8) != 0)
		{
			x += lineWidth;
		}
		else if ((anchor & 1) != 0)
		{
			x += lineWidth / 2;
		}

		for (i = 0; i < cantLineas; i++)
		{

			if (lineData[i][2] != 0) drawFastString (graphics,str, x, y, anchor, lineData[i]);

			y += fontHeight + lineSpacing;
		}

		return (lineData);
	}

	public void drawFastString (Canvas graphics, char[] str, int x, int y, int anchor, short[] lineData)
	{
		int i;

		if ((anchor & 8) != 0)
		{
			// lineData[2] already excludes the trailing charSpacing, so right and centre alignment
			// end at the last glyph.
			x -= lineData[2];
		}
		else if ((anchor & 1) != 0)
		{
			x -= lineData[2] / 2;
		}

		// Draws str[lineData[0]] through str[lineData[1]], inclusive.
		for (i = lineData[0]; i < lineData[1] + 1; i++)
		{
			x = x + (drawChar (graphics, str[i], x, y)) + charSpacing;
		}
	}

	//---------- CHAR PROCESSING ----------

	public int drawChar (Canvas graphics, char ch, int x, int y)
	{
		int width;
		int indice;

		// Spaces only advance and are never drawn. A char missing from the table draws nothing and
		// returns width 0.
		if (ch == ' ')
		{
			width = spaceSize;
		}
		else
		{
			width = 0;

			indice = binarySearchOnChars (ch, 0, chars.length - 1);
			if (indice != -1)
			{
				thePif.drawFrame (graphics, charFrames[indice], x, y, PWPifLifeAnimations.TRANSFORM_NONE);
				width = thePif.getFrameWidth (charFrames[indice]);
			}
		}

		return (width);
	}

	/**
	The first index is the line number, the second index is from-to and the third index is line widht
	*/
	public short[][] getLineData (char str[], int anchuraTotal)
	{
		short [][] mLineData;
		int i, j, anchuraPalabra = 0;
		short lineData[];
		Vector vLineData;

		vLineData = new Vector ();
		lineData = new short[3];
		lineData[0] = lineData[1] = lineData[2] = 0;

		for (i = 0; i < str.length; i++)
		{
           
			anchuraPalabra = 0;
			// measure word width
			for (j = i; ((j < str.length) && (str[j] != '\n') && (str[j] != ' ')); i++, j++)
			{
				anchuraPalabra += getCharacterWidth (str[j]) + charSpacing;
			}

			// does the word fit on the current line?
			if (lineData[2] == 0)
			{
				lineData[1] = (short)(i - 1);
				lineData[2] += anchuraPalabra;
			}
			else if ((lineData[2] + spaceSize + charSpacing + anchuraPalabra) < anchuraTotal)
			{
				lineData[1] = (short)(i - 1);
				lineData[2] += spaceSize + charSpacing + anchuraPalabra;
			}
			else
			{
				// The new line starts at previous end + 2, which skips one space. Example: glyphs
				// 4 wide, charSpacing 1, spaceSize 3, anchuraTotal 20, text "ab cd ef". Each word
				// measures 10, and 10 + 3 + 1 + 10 = 24 is not below 20, so the lines are [0,1],
				// [3,4] and [6,7].
				vLineData.addElement (lineData);
				lineData = new short[3];
				lineData[0] = (short)(((short[])vLineData.elementAt (vLineData.size () - 1))[1] + 2);
				lineData[1] = (short)(i - 1);
				lineData[2] = (short)anchuraPalabra;
			}

			// A newline closes the current line, even an empty one, and opens a new one at the
			// next index; the outer i++ then steps past the delimiter.
			if ((i < str.length) && (str[i] == '\n'))
			{
				vLineData.addElement (lineData);
				lineData = new short[3];
				lineData[0] = (short)(i + 1);
				lineData[1] = (short)(i + 1);
				lineData[2] = 0;
			}
		}

		// Keeps indices inside str; for empty text the result is one line [0, 0, 0].
		if (lineData[0] > str.length - 1) lineData[0] = (short)(str.length - 1);
		if (lineData[1] > str.length - 1) lineData[1] = (short)(str.length - 1);
		if (lineData[0] < 0) lineData[0] = 0;
		if (lineData[1] < 0) lineData[1] = 0;

		vLineData.addElement (lineData);

		mLineData = new short[vLineData.size ()][];
		for (i = 0; i < vLineData.size (); i++)
		{
			lineData = (short[])vLineData.elementAt (i);
			mLineData[i] = new short[3];
			mLineData[i][0] = lineData[0];
			mLineData[i][1] = lineData[1];
			// Removes the charSpacing counted after the last glyph, so each width in the example
			// above becomes 9.
			mLineData[i][2] = lineData[2] >= charSpacing ? (short)(lineData[2] - charSpacing) : 0;
		}

		return (mLineData);
	}

	public int getLineWidth (char line[])
	{
		int width;
		int i;

		if (line.length < 1)
		{
			width = 0;
		}
		else
		{
			width = 0;

			// charSpacing goes only between chars: three glyphs of width 4 with spacing 1 give 4 +
			// 5 + 5 = 14.
			width += getCharacterWidth (line[0]);
			for (i = 1; i < line.length; i++)
			{
				width = width + getCharacterWidth (line[i]) + charSpacing;
			}
		}

		return (width);
	}

	private int getCharacterWidth (char ch)
	{
		int width;
		int indice;

		if (ch == ' ')
		{
			width = spaceSize;
		}
		else
		{
			width = 0;

			// Same lookup as drawChar, without drawing.
			indice = binarySearchOnChars (ch, 0, chars.length - 1);
			if (indice >= 0)
			{
				width = thePif.getFrameWidth (charFrames[indice]);
			}
		}

		return (width);
	}

	private int binarySearchOnChars (char ch, int left, int right)
	{
		int index;

		// An empty range means ch is absent, so the result is -1.
		if (right < left)
		{
			index = -1;
		}
		else
		{
			index = (left + right) / 2;
			if (chars[index] != ch)
			{
				if (ch < chars[index]) index = binarySearchOnChars (ch, left, index - 1);
				else index = binarySearchOnChars (ch, index + 1, right);
			}
		}

		return (index);
	}
}
