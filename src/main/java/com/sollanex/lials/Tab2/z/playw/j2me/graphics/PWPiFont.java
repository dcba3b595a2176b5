package com.sollanex.lials.Tab2.z.playw.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/// *****************************************************************************************
/// ***** DESCRIPTION : Pi font.
/// ***** Anchor values use the J2ME Graphics bits (HCENTER 1, VCENTER 2,
/// ***** RIGHT 8, TOP 16, BOTTOM 32).
/// *****************************************************************************************

public class PWPiFont {
    public int fontHeight; /// The height of the font (the maximum char size,
    /// remember this if you draw an char frame in a
    /// string position y, this offset in y will be draw
    /// in y + font height)
    private char[] chars; /// Chars to draw
    private short[] charFrames; /// chars frames
    public int spaceSize; /// The space size for white spaces
    public int lineSpacing; /// Spacing between lines
    public int charSpacing; /// Spacing between chars
    PWPifLifeAnimations thePif;
    private static DataInputStream dis;
    private static ByteArrayInputStream bais;

    /**
     * Uses the full palette-aware loader with no palette list, no palette caching and a zero
     * buffer size.
     */
    public static PWPiFont loadPIFont(byte[] data) {
        return load(data, null, false, 0);
    }

    public static PWPiFont loadPNGFont(byte[] data) {
        return load(data);
    }

    /// *****************************************************************************************
    /// *****@NAME : load(byte[] data)
    /// *****@DESCRIPTION : Load PiFont from passed byte array.
    /// *****@PARAMETERS : Byte array.
    /// *****@RETURN : PWPiFont
    /// @param data
    /// *****************************************************************************************
    private static PWPiFont load(byte[] data) {
        // On any read failure the exception is only printed, and a partly filled font is still
        // returned.
        PWPiFont font = new PWPiFont();
        int i = 0;

        try {
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            dis.readByte();
            // i counts the bytes consumed so far, so the glyph data handed to PWPifLifeAnimations
            // starts right after the header and char table.
            i++;
            font.fontHeight = dis.readByte();
            i++;
            font.lineSpacing = dis.readByte();
            i++;
            font.charSpacing = dis.readByte();
            i++;
            font.spaceSize = dis.readByte();
            i++;
            // The number of glyph entries. Each entry takes 4 bytes (a char and a short), so the
            // header is 9 + 4*k bytes, e.g. 9 + 4*3 = 21 for three glyphs.
            int k = dis.readInt();
            i = i + 4;
            font.chars = new char[k];
            font.charFrames = new short[k];

            for (int j = 0; j < k; j++) {
                font.chars[j] = dis.readChar();
                i = i + 2;
                font.charFrames[j] = dis.readShort();
                i = i + 2;
            }

            // i now points past the header and char table, e.g. 21 when k is 3.
            font.thePif = new PWPifLifeAnimations(data, i);
            // The chars must be sorted before any draw or width call, because lookups use binary
            // search.
            font.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return font;
    }

    public static PWPiFont load(byte[] data, int[] palettesToLoad,
                                boolean cachePalettes, int sizeBuffer) {
        PWPiFont font = new PWPiFont();
        int i = 0;

        try {
            // dis and bais are static, so two fonts loaded at the same time from different threads
            // would share one stream.
            bais = new ByteArrayInputStream(data);
            dis = new DataInputStream(bais);
            dis.readByte();
            i++;
            font.fontHeight = dis.readByte();
            i++;
            font.lineSpacing = dis.readByte();
            i++;
            font.charSpacing = dis.readByte();
            i++;
            font.spaceSize = dis.readByte();
            i++;
            int k = dis.readInt();
            i = i + 4;
            font.chars = new char[k];
            font.charFrames = new short[k];

            for (int j = 0; j < k; j++) {
                font.chars[j] = dis.readChar();
                i = i + 2;
                font.charFrames[j] = dis.readShort();
                i = i + 2;
            }

            // Same layout as load(byte[]), but the palette options are passed on to the frame
            // container.
            font.thePif = new PWPifLifeAnimations(data, i, palettesToLoad,
                                                  cachePalettes, sizeBuffer,
                                                  false);
            font.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return font;
    }

    private void initialize() {
        // With zero chars this calls sortChars(0, -1), and chars[-1/2] is chars[0], which throws
        // on an empty array.
        sortChars(0, chars.length - 1);
    }

    /**
     * Quicksort that moves charFrames together with chars, so each frame stays paired with its
     * char.
     */
    private void sortChars(int izq, int der)
    { //ordenacion rapida de vector Chars (para la busqueda binaria)
        int i = izq, j = der;
        char pivote = chars[(izq + der) / 2];
        short aux;
        char caux;

        do {
            // The i < der and j > izq bounds stop the scans from leaving the subrange when the
            // pivot sits at an edge.
            while ((chars[i] < pivote) && (i < der)) {
                i++;
            } /* CUIDADO a la condicion de parada */
            while ((pivote < chars[j]) && (j > izq)) {
                j--;
            } /* CUIDADO a la condicion de parada */

            // Equal keys are swapped as well, so the pointers always advance and the loop ends
            // even when chars repeat.
            if (i <= j) { // intercambiar
                caux = chars[i];
                aux = charFrames[i];
                chars[i] = chars[j];
                charFrames[i] = charFrames[j];
                chars[j] = caux;
                charFrames[j] = aux;
                i++;
                j--;
            }
        }
        while (i <= j); /* si no se cruzan continuo*/

        /* recursivamente */
        if (izq < j) {
            sortChars(izq, j);
        }
        if (i < der) {
            sortChars(i, der);
        }
    }

    /// *****************************************************************************************
    /// *****@NAME : selectColor
    /// *****@DESCRIPTION : Selects color for chars (must be loaded images with
    /// differents colors).
    /// *****@PARAMETERS : The color index.
    /// *****@RETURN : void
    /// @param number
    /// *****************************************************************************************
    public void selectColor(int number) {
        thePif.setPalette(number);
    }

    /// *****************************************************************************************
    /// *****@NAME : drawString
    /// *****@DESCRIPTION : Draw an string justified in an specified rectangle.
    /// *****@PARAMETERS : It's the string to draw, the position of the rectangle,
    /// the rectangle's size and the anchor (the aligment in the rectangle).
    /// *****@RETURN : The line data of the string (first char, last char and
    /// width of each line).
    /// @param g
    /// @param str
    /// @param x
    /// @param y
    /// @param width
    /// @param height
    /// @param anchor
    /// *****************************************************************************************
    public short[][] drawString(Canvas g, String str, int x, int y,
                                int width, int height, int anchor) {
        return drawString(g, str.toCharArray(), x, y, width, height,
                          anchor);
    }

    public short[][] drawString(Canvas g, char[] string, int x, int y,
                                int width, int height, int anchor) {
        short[][] mLineData = getLineData(string, width);
        drawFastString(g, string, x, y, width, height, anchor, mLineData);
        return mLineData;
    }

    /// *****************************************************************************************
    /// *****@NAME : drawString
    /// *****@DESCRIPTION : Draw an string no justified at the given position.
    /// *****@PARAMETERS : It's the string to draw, the position and the anchor.
    /// *****@RETURN : The width drawn (or the line width if anchored
    /// horizontally).
    /// @param g
    /// @param str
    /// @param x
    /// @param y
    /// @param anchor
    /// *****************************************************************************************
    public int drawString(Canvas g, String str, int x, int y, int anchor) {
        return drawString(g, str.toCharArray(), x, y, anchor);
    }

    public int drawString(Canvas g, char[] string, int x, int y, int anchor) {
        int anchuray = 0;
        int i = 0;

        if ((anchor &
             0x10) != 0) {
            // TOP anchor: y moves down by fontHeight, because glyphs are drawn from a baseline at
            // y + fontHeight.
            y = y + fontHeight;
        } else {
            if ((anchor &
                 0x20) != 0) {
                // BOTTOM anchor only subtracts lineSpacing, and the given y is used as the
                // baseline.
                y = y - lineSpacing;
            } else if ((anchor &
                        0x02) != 0) {
                y = y + (fontHeight / 2);
            }
        }

        if ((anchor &
             0x08) != 0) {
            // For RIGHT or HCENTER the full width is measured first. anchuray then being non-zero
            // selects the second loop, and that measured width is returned.
            anchuray = getLineWidth(string);
            x = x - anchuray;
        } else if ((anchor &
                    0x01) != 0) {
            anchuray = getLineWidth(string);
            x = x - (anchuray / 2);
        }

        // With no horizontal anchor the width is summed while drawing. This sum includes one
        // trailing charSpacing, which getLineWidth leaves out.
        if (anchuray == 0) {
            for (i = 0; i < string.length; i++) {
                anchuray = anchuray + drawChar(g, string[i], x + anchuray, y) +
                           charSpacing;
            }
        } else {
            for (i = 0; i < string.length; i++) {
                x += (drawChar(g, string[i], x, y) + charSpacing);
            }
        }

        return anchuray;
    }

    /// *****************************************************************************************
    /// *****@NAME : drawFastString
    /// *****@DESCRIPTION : Draw linesToDraw lines of the stored line data,
    /// starting at firstLine.
    /// *****************************************************************************************
    public void drawFastString(Canvas g, char[] string, short[][] mLineData,
                               int x, int y, int width, int anchor,
                               int firstLine, int linesToDraw) {
        // lastLine is clamped to the number of lines, so an oversized linesToDraw is allowed.
        // firstLine is not checked.
        int lastLine = firstLine + linesToDraw;

        if (lastLine > mLineData.length) {
            lastLine = mLineData.length;
        }

        int posY = y + fontHeight;

        if ((anchor &
             0x08) != 0) {
            x = x + width;
        } else if ((anchor &
                    0x01) != 0) {
            x = x + (width / 2);
        }

        for (int i = firstLine; i < lastLine; i++) {
            // Lines with zero width are skipped, but they still advance posY, so blank lines keep
            // their vertical space.
            if (mLineData[i][2] != 0) {
                drawFastString(g, string, x, posY, anchor, mLineData[i]);
            }

            posY += lineSpacing + fontHeight;
        }
    }

    /// *****************************************************************************************
    /// *****@NAME : drawFastString
    /// *****@DESCRIPTION : Draw all the lines in the string which index is
    /// correspondent in the array "...[i]" of short.
    /// *****@RETURN : The passed line data
    /// @param g
    /// @param string
    /// @param x
    /// @param y
    /// @param width
    /// @param height
    /// @param anchor
    /// @param mLineData
    /// *****************************************************************************************
    public short[][] drawFastString(Canvas g, char[] string, int x, int y,
                                    int width, int height,
                                    int anchor, short[][] mLineData) {
        // fontHeight must be non-zero here. Any rows that don't fit in height are not drawn.
        int lineQuantity = height / fontHeight;
        int posYNum = lineQuantity;

        if (mLineData.length < lineQuantity) {
            posYNum = mLineData.length;
        }

        // A single line gets no lineSpacing. For example, 3 lines with fontHeight 10 and
        // lineSpacing 2 give a block 36 high.
        if (posYNum == 1) {
            posYNum = posYNum * fontHeight;
        } else {
            posYNum = posYNum * (lineSpacing + fontHeight);
        }

        if ((anchor &
             0x20) != 0) {
            // BOTTOM: the block's height is taken off the rectangle's bottom, and fontHeight is
            // added to reach the first baseline.
            posYNum = y + height - posYNum + fontHeight;
        } else if ((anchor & 0x02) !=
                   0) {
            // VCENTER puts the block halfway down the rectangle and adds fontHeight to reach the
            // first baseline, e.g. y + 10 + ((50 - 36) >> 1) = y + 17.
            posYNum = y + fontHeight + ((height - posYNum) >> 1);
        } else {
            posYNum = y + (fontHeight);
        }

        if ((anchor &
             0x08) != 0) {
            x = x + width;
        } else if ((anchor &
                    0x01) != 0) {
            x = x + (width / 2);
        }

        for (int i = 0; i < lineQuantity; i++) {
            if (mLineData.length > i) {
                if (mLineData[i][2] != 0) {
                    drawFastString(g, string, x, posYNum, anchor,
                                   mLineData[i]);
                }

                posYNum += lineSpacing + fontHeight;
            }
        }

        return mLineData;
    }

    /// *****************************************************************************************
    /// *****@NAME : drawFastString
    /// *****@DESCRIPTION : Draw one line of an string. I expect that the user
    /// will store the line data.
    /// *****@PARAMETERS : The string, the position, the anchor and the line data
    /// (first char, last char and width of the line).
    /// *****@RETURN : void
    /// @param g
    /// @param string
    /// @param x
    /// @param y
    /// @param anchor
    /// @param linesData
    /// *****************************************************************************************
    public void drawFastString(Canvas g, char[] string, int x, int y,
                               int anchor, short[] linesData) {
        if ((anchor &
             0x08) != 0) {
            // linesData[2] is the line width without its trailing charSpacing, as built by
            // getLineData.
            x = x - linesData[2];
        } else if ((anchor &
                    0x01) != 0) {
            x = x - (linesData[2] / 2);
        }

        // The end index linesData[1] is included.
        for (int j = linesData[0]; j < linesData[1] + 1; j++) {
            x += (drawChar(g, string[j], x, y) + charSpacing);
        }
    }

    /// *****************************************************************************************
    /// *****@NAME : drawChar
    /// *****@DESCRIPTION : Draw an char (found by binary search).
    /// *****@PARAMETERS : The specific char, the position in x and the position in
    /// y
    /// *****@RETURN : The width of the char
    /// @param character
    /// @param posX
    /// @param posY
    /// *****************************************************************************************
    public int drawChar(Canvas g, char character, int posX, int posY) {
        int i = 0;

        // A space is never looked up in chars. It just advances by spaceSize.
        if (character == ' ') {
            return spaceSize;
        } else {
            i = binarySearchOnChars(character, 0, chars.length - 1);

            if (i != -1) {
                thePif.drawFrame(g, charFrames[i], posX, posY,
                                 (byte) 0);

                return thePif.getFrameWidth(charFrames[i]);
            } else {
                // A char missing from the font draws nothing and takes 0 width, but the caller
                // still adds charSpacing.
                return 0;
            }
        }
    }

    /// *****************************************************************************************
    /// *****@NAME : getLineData
    /// *****@DESCRIPTION : Generate the array of line data. Divided in three mark:
    /// begin and finish (these two are used in drawFastString)and the width (used
    /// to control the anchor of drawFastString
    /// *****@PARAMETERS : it's the string to draw and the maximum line width
    /// *****@RETURN : The line data
    /// @param string
    /// @param widthRect
    /// *****************************************************************************************
    public short[][] getLineData(char[] string, int widthRect) {
        Vector<short[]> v = new Vector<short[]>();

        int i;
        int auxWidth = 0;
        short[] aux = new short[] { 0, 0, 0 };
        int wordSize = 0;

        // Each pass reads one word up to a space or '\n'. The for loop's i++ then skips that
        // separator.
        for (i = 0; i < string.length; i++) {
            wordSize = 0;

            while ((i < string.length) && (string[i] != '\n') &&
                   (string[i] != ' ')) {
                wordSize += getCharacterWidth(string[i]) + charSpacing;
                i++;
            }

            // aux[2] being non-zero means the line already has a word. The width check adds the
            // space before the new word.
            if (aux[2] != 0) {
                auxWidth += spaceSize + charSpacing + wordSize;

                // The test is strict, so a line exactly widthRect wide wraps. A first word wider
                // than widthRect is never split.
                if (auxWidth < widthRect) { // la anchura maxima de la linea no
                    // ha sido superada
                    // etsblece la posicion final
                    aux[1] = (short) (i - 1);
                    // aplica la anchura valida
                    aux[2] += spaceSize + charSpacing + wordSize;
                } else {
                    // tomamos la palabra completa y la agregamos
                    v.addElement(aux);
                    // The new line starts two past the end of the previous one, skipping the
                    // single space between them. Runs of spaces shift this.
                    aux = new short[] {
                            (short) (((short[]) v.elementAt(v.size() - 1))[1] + 2),
                            (short) (i - 1), (short) wordSize }; // inicio/fin -
                    // anchura
                    auxWidth = aux[2];
                }
            } else {
                // se aplica la primera palabra de la linea
                aux[1] = (short) (i - 1);
                aux[2] = (short) wordSize;

                auxWidth = wordSize;
            }

            if (i < string.length) {
                // At a newline the current line is closed, and the next one starts after the '\n'.
                // Two '\n' in a row make an empty line with width 0.
                if (string[i] == '\n') { // esta posicion no debe ser leida
                    // (pues pertenece al '\n')
                    v.addElement(aux);
                    // se empieza de cero
                    aux = new short[] { (short) (i + 1), (short) (i + 1), 0 };
                    auxWidth = 0;
                }
            }
        }

        // ajustamos los limites de la ultima linea
        if (aux[0] > (string.length - 1)) {
            aux[0] = (short) (string.length - 1);
        }

        if (aux[1] > (string.length - 1)) {
            aux[1] = (short) (string.length - 1);
        }

        if (aux[0] < 0) {
            aux[0] = 0;
        }

        if (aux[1] < 0) {
            aux[1] = 0;
        }

        v.addElement(aux);

        // ahora construyo el devolver con el vector y demas
        short[][] ret = new short[v.size()][];

        for (i = 0; i < v.size(); i++) {
            aux = (short[]) v.elementAt(i);
            ret[i] = new short[3];
            ret[i][0] = aux[0];
            ret[i][1] = aux[1];
            // Removes the charSpacing added after the line's last char. A negative result is
            // clamped to 0.
            ret[i][2] = (aux[2] >= charSpacing) ? (short) (aux[2] -
                                                           charSpacing) :
                        0;
        }

        return ret;
    }

    /// *****************************************************************************************
    /// *****@NAME : getLineWidth
    /// *****@DESCRIPTION : Get the text's width.
    /// *****@PARAMETERS : The text.
    /// *****@RETURN : Width in pixels.
    /// @param string
    /// *****************************************************************************************
    public int getLineWidth(char[] string) {
        // Spacing goes only between chars, e.g. widths 5,6,7 with charSpacing 1 give 20.
        if (string.length < 1) {
            return 0;
        } else {
            char auxChar;
            int acumWidth = 0;
            acumWidth = acumWidth + getCharacterWidth(string[0]);

            for (int i = 1; i < string.length; i++) {
                auxChar = string[i];
                acumWidth = acumWidth + getCharacterWidth(auxChar) +
                            charSpacing;
            }

            return acumWidth;
        }
    }

    /// *****************************************************************************************
    /// *****@NAME : getCharacterWidth
    /// *****@DESCRIPTION : Get the character's width.
    /// *****@PARAMETERS : The char.
    /// *****@RETURN : Width in pixels.
    /// @param character
    /// *****************************************************************************************
    private int getCharacterWidth(char character) {
        int k;

        if (character == ' ') {
            return spaceSize;
        } else { // buscamos el ancho del caracter en el vector de chars
            k = binarySearchOnChars(character, 0, chars.length - 1);

            if (k >= 0) {
                return thePif.getFrameWidth(charFrames[k]);
            } else {
                return 0;
            }
        }
    }

    /**
     * Requires chars to be sorted, which initialize does. Returns -1 when the char is not found.
     */
    private int binarySearchOnChars(char character, int inicio, int fin)
    { // return -1 if not found, character's position in any other case
        int centro;

        if (fin < inicio) {
            return -1;
        } else {
            // (inicio + fin) / 2 can't overflow, since the indices are bounded by the array
            // length.
            centro = (inicio + fin) / 2;

            if (chars[centro] == character) {
                return centro;
            } else if (character < chars[centro]) {
                return binarySearchOnChars(character, inicio, centro - 1);
            } else {
                return binarySearchOnChars(character, centro + 1, fin);
            }
        }
    }
}
