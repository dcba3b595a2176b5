/*
 * Loads a bitmap font from a byte array and draws text with it. The data is a header (one skipped
 * byte, then height, line spacing, char spacing, space width and a char count), then that many
 * char/frame-index pairs, then the glyph image, which PWPifLifeAnimations reads from the byte
 * offset just past the table. After loading, chars and charFrames are sorted together so
 * binarySearchOnChars can map a character to its glyph frame. drawChar draws one glyph and returns
 * its advance. drawString handles one unwrapped line, while getLineData wraps text into {first
 * index, last index, width} lines that drawFastString renders.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.graphics;

import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {
  /**
   * Glyph image; each character is one of its frames, drawn and measured by frame index.
   */
  PWPifLifeAnimations thePif;
  /**
   * Drawing puts each line's baseline fontHeight below its top, so the first line is drawn at y +
   * fontHeight.
   */
  public int fontHeight;
  /**
   * Extra gap between lines; successive baselines are fontHeight + lineSpacing apart.
   */
  public int lineSpacing;
  /**
   * Gap added after every drawn character; getLineWidth counts it only between characters.
   */
  public int charSpacing;
  /**
   * Advance used for ' ', which is never looked up in the glyph table.
   */
  public int spaceSize;

  /**
   * Sorted ascending by initialize so binarySearchOnChars works; kept index-aligned with
   * charFrames.
   */
  private char[] chars;
  private short[] charFrames;//pointers to the thePif's frames

 /**
  * Static stream state reassigned by every load call rather than held per font.
  */
 private static ByteArrayInputStream bais;
  private static DataInputStream dis;


  /**
   * Keeps header heights as stored; the palette arguments go through as null, false and 0.
   */
  public static PWPiFont loadPIFont(byte[] a_data) {
    return load(a_data,null,false,0);
  }



  /**
   * Uses the private loader, which doubles the stored height and line spacing.
   */
  public static PWPiFont loadPNGFont(byte[] a_data) {
    return load(a_data);
  }



    /**
     * offset counts consumed bytes so the image starts right after the table: 9 header bytes plus
     * 4 per entry, e.g. 3 entries give offset 21. Exceptions are printed and the partly filled
     * font is still returned, never null.
     */
    private static PWPiFont load(byte[] SData) {
        PWPiFont font = new PWPiFont();
        int offset = 0;
        int charsQuantity = 0;
        Log.d("devlog", "cominggggggggggggggggggggggggg");
        try {
            bais = new ByteArrayInputStream(SData);
            dis = new DataInputStream(bais);

            offset++;
            dis.readByte();   //numeroColors
            offset++;
            // The stored value is doubled here (a stored 7 gives 14), unlike in the public loader.
            font.fontHeight = (short) (dis.readByte()*2);   //fontHeight

            offset++;
            font.lineSpacing = (short) (dis.readByte()*2);   //lineSpacing

            offset++;
            font.charSpacing = dis.readByte();//charSpacing

            offset++;
            font.spaceSize = dis.readByte();

            // readInt consumes four bytes.
            offset+=4;
            charsQuantity = dis.readInt();

            font.chars = new char[charsQuantity];
            font.charFrames = new short[charsQuantity];

            for (int i = 0; i < charsQuantity; i++) {
                font.chars[i] = dis.readChar();
                offset+=2;
                font.charFrames[i] = dis.readShort();
                offset+=2;
            }


            // Read IMAGE
            font.thePif = new PWPifLifeAnimations(SData,offset);


            // Must follow filling the table, since lookups depend on the sorted, paired arrays.
            font.initialize();

        } catch (Exception e) {
        	e.printStackTrace();
        }

        return font;

    }


    /**
     * Same layout as the private loader, but height and spacing stay unscaled and the palette
     * selection, caching flag and buffer size go to the image loader.
     */
    public static PWPiFont load(byte[] SData,int [] palettesToLoad,boolean cachePalette,int sizeBuffer) {
        PWPiFont font = new PWPiFont();
                int offset = 0;
                int charsQuantity = 0;
                Log.d("devlog", "heheheheheheheheheh");
                try {
                    bais = new ByteArrayInputStream(SData);
                    dis = new DataInputStream(bais);

                    offset++;
                    dis.readByte();   //numeroColors
                    offset++;
                    font.fontHeight = dis.readByte();   //fontHeight

                    offset++;
                    font.lineSpacing = dis.readByte();   //lineSpacing

                    offset++;
                    font.charSpacing = dis.readByte();//charSpacing

                    offset++;
                    font.spaceSize = dis.readByte();

                    offset+=4;
                    charsQuantity = dis.readInt();

                    font.chars = new char[charsQuantity];
                    font.charFrames = new short[charsQuantity];

                    for (int i = 0; i < charsQuantity; i++) {
                        font.chars[i] = dis.readChar();
                        offset+=2;
                        font.charFrames[i] = dis.readShort();
                        offset+=2;
                    }


                    // Read IMAGE
                    font.thePif = new PWPifLifeAnimations(SData,offset,palettesToLoad,cachePalette,sizeBuffer,false);


                    font.initialize();

                } catch (Exception e) {
                	e.printStackTrace();
                }

                return font;

            }



    private void initialize() {
         // With an empty table chars.length-1 is -1 and the pivot read in sortChars throws, which
         // the loaders' catch absorbs.
         sortChars(0, chars.length-1);
    }



    //tot el set de chars en ordre ascendent
    //els frames dels caràcters al mateix indexe
    //si ho volem trobar binarysearch per trobar un determinat caràcter
    private void sortChars( int L, int R) {
        // Hoare-style quicksort on chars[L..R] that swaps charFrames in step, so each frame stays
        // with its character; the i<R and j>L checks keep both scans inside the range.
        int i = L, j = R;
        char pivot = chars[(L + R)/2];
        char auxChar;
        short auxFrame;
        do {
            while( (chars[i] < pivot ) && i<R ) i = i + 1;
            while( ( pivot < chars[j] ) && j>L ) j = j -1;
            // Elements equal to the pivot are swapped too, which moves both scans past it and
            // guarantees progress.
            if (i <= j ) {
                auxChar = chars[i];
                auxFrame = charFrames[i];

                chars[i] = chars[j];
                charFrames[i] = charFrames[j];

                chars[j] = auxChar;
                charFrames[j] = auxFrame;

                i++;j--;
            }
        } while( !(i > j) );
        // Recurses only into parts with more than one element.
        if ( L < j )sortChars(L, j);
        if ( i < R ) sortChars(i, R);
    }


  /**
   * Forwards the palette index to the glyph image; it affects all later drawing.
   */
  public void selectColor(int number){
    thePif.setPalette(number);
  }



    /**
     * numberOfLines is passed on unchanged; drawFastString treats it as a pixel height.
     */
    public short[][] drawString(Canvas g, String text, int x, int y, int width, int numberOfLines, int align) {
     return drawString(g,text.toCharArray(),x,y,width,numberOfLines,align);
    }



    /**
     * Wraps to width, draws, and returns the line data so later frames can call drawFastString
     * without wrapping again.
     */
    public short[][] drawString(Canvas g,char[] text, int x, int y, int width, int numberOfLines, int align) {
    short[][] lineData = getLineData(text, width);
    drawFastString(g, text, x, y, width, numberOfLines, align, lineData);
    return lineData;
  }






    public int drawString(Canvas g, String text, int x, int y, int align) {
     return drawString(g,text.toCharArray(),x,y,align);
    }




  /**
   * Draws one unwrapped line. Bit 0x10 lowers y by fontHeight, 0x20 raises it by lineSpacing and 2
   * lowers it by half the height; bit 8 moves x left by the full width and bit 1 by half.
   */
  public int drawString(Canvas g, char[] text, int x, int y, int align) {
    if ((align & 0x10)!=0)
      y= y + fontHeight ;
    else if ((align & 0x20)!=0)
      y= y - lineSpacing ;
    else
      if ((align & 2)!=0)
        y= y + fontHeight/2;
    int lineWidth=0;
    if ((align & 8)!=0){
      lineWidth = getLineWidth(text);
      x = x - lineWidth;
    }else if ((align & 1)!=0){
      lineWidth= getLineWidth(text);
      x = x - lineWidth/2;
    }

    // lineWidth is still 0 only when no horizontal bit was set (or the text measured 0); it then
    // serves as the pen offset and is returned with the trailing charSpacing: widths 5 and 6 with
    // spacing 1 return 13, while the aligned branch returns getLineWidth's 12.
    if(lineWidth==0){
      for(int i=0;i<text.length;i++){
        char auxChar = text[i];
        int charWidth=drawChar(g,auxChar,x+lineWidth,y);
        lineWidth +=charWidth + charSpacing;
      }
    return lineWidth;
    }else{
      for(int i=0;i<text.length;i++){
        char auxChar = text[i];
        int charWidth=drawChar(g,auxChar,x,y);
        x+=charWidth + charSpacing;
      }
    }
    return lineWidth;
  }






  //@param firstLine zero based first line, linestoDraw total lines to draw
  public void drawFastString(Canvas g, char[]text,short[][] lineData, int x, int y, int size, int align, int firstLine, int linestoDraw) {
    // firstLine is zero-based; the end index is clamped to the available lines.
    int numberOfLines=firstLine+linestoDraw;
    if(numberOfLines>lineData.length)numberOfLines=lineData.length;
    // i is the baseline y of the current line.
    int i = y + fontHeight;
    // x becomes the anchor inside size; the per-line overload shifts back from it by each line's
    // width.
    if ((align & 8)!=0)
      x = x + size;
    else
      if ((align & 1)!=0)
        x = x + size/2;
    for (int j = firstLine; j < numberOfLines; j++) {
      // Lines whose trimmed width is 0, such as blank lines, are not drawn but still take vertical
      // space.
      if (lineData[j][2] != 0) {
        drawFastString(g, text, x, i, align, lineData[j]);
      }
      i = i + lineSpacing + fontHeight;
    }
  }

  // lineData[first char index, last char index, line width]
  public short[][] drawFastString(Canvas g, char[] text, int x, int y,
          int size, int numberOfLines, int align,
          short[][] a_lineData) {
    // numberOfLines is a box height in pixels: a 50-pixel box with fontHeight 10 allows 5 lines,
    // capped at the 3 lines in a_lineData. fontHeight 0 makes this division throw
    // ArithmeticException.
    int numberOfUsedLines = numberOfLines / fontHeight; //limit the number of lines to draw to the ones used
    if (a_lineData.length < numberOfUsedLines) //or to draw to the number of text lines availible
      numberOfUsedLines = a_lineData.length;

    int height;
    // A single line has no spacing; otherwise every line, the last included, counts lineSpacing.
    if(numberOfUsedLines==1)
    height = numberOfUsedLines * fontHeight;
    else
    height = numberOfUsedLines * (lineSpacing + fontHeight);

    int i;
    // 0x20 puts the block's bottom at the box bottom, 2 centres it, otherwise the first baseline
    // is fontHeight below y. E.g. box 50, 3 lines of 10 plus spacing 2 (height 36), y 0, centred:
    // first baseline 10 + 7 = 17.
    if ((align & 0x20)!=0)
      i = y + numberOfLines - height + fontHeight;
    else
      if ((align & 2)!=0)
        i = y + fontHeight + ((numberOfLines-height)>>1);
      else
        i = y + fontHeight;

    if ((align & 8)!=0) {
      x += size;
    } else if ((align & 1)!=0) {
      x += size/2;
    }

    for (int j = 0; j < numberOfUsedLines; j++) {
      if (a_lineData[j][2] != 0) {
        drawFastString(g, text, x, i, align, a_lineData[j]);
      }
      i += (lineSpacing + fontHeight);
    }
    return a_lineData;
  }



  public void drawFastString(Canvas g, char[] text, int x, int y, int align, short[] a_lineData) {
    // x arrives as the anchor; right alignment subtracts the full line width, centring subtracts
    // half.
    if ((align & 8)!=0)
      x = x - a_lineData[2];
    else if ((align & 1)!=0)
      x = x - a_lineData[2]/2;

    // Both stored indices are inclusive.
    for(int i=a_lineData[0];i<a_lineData[1] +1;i++){
      char auxChar = text[i];
      int charWidth=drawChar(g,auxChar,x,y);
      x+=charWidth + charSpacing;
    }
  }



  /**
   * Returns the advance: spaceSize for ' ', the frame width for a known char, and 0 with nothing
   * drawn for a char missing from the table.
   */
  public int drawChar(Canvas g, char c, int x, int y) {
    int charWide = 0;
    if (c != ' ') {
      int index = binarySearchOnChars(c, 0, chars.length - 1);
      if (index != -1) {
        thePif.drawFrame(g,charFrames[index], x, y, (byte) 0);
        charWide = thePif.getFrameWidth(charFrames[index]);
      }
    } else
      charWide = spaceSize;

    return charWide;
  }




    /**
     * Format text into multiple lines
     *
     * @param text text to be formatted
     * @param wide wide of the label
     * @return lineData[i][0] = first char index of the line, lineData[i][1] = last char index of the line,
     *         lineData[i][2] = width of the line
     */
    public short[][] getLineData(char[] text , int wide) {
        // Line containers
        Vector lineDataVector = new Vector();

        // Init
        int start = 0;
        int currentWordLength = 0;
        // lineData is the line being built as {first, last, width}; width 0 marks it empty.
        short[] lineData = new short[] {(short) start,(short) start, (short) currentWordLength};

        char tocado;
        // Each pass reads one word up to a space or '\n'; the outer loop's i++ then steps over
        // that separator.
        for (int i = 0; i < text.length; i++) {

            // GET WORD
            currentWordLength = 0;
          	for (;i<text.length;i++) {
              tocado = text[i];
              // new Line?
              if (tocado == '\n' || tocado == ' ') {
                break;
              }
              // The word width counts charSpacing after every char; the trailing one is trimmed
              // once per line at the end.
              currentWordLength += getCharacterWidth(tocado) + charSpacing;
            }

      // NEW LINE?
      if (lineData[2] == 0) {// empty line
        // The first word on a line always goes in, even if it is wider than wide.
        lineData[1] = (short) (i - 1);
        lineData[2] += currentWordLength;
      } else { //not empty line, if fit in line add otherwise to newline
        // Fits only if strictly less than wide. E.g. wide 20, chars 4 wide, charSpacing 1,
        // spaceSize 3, text "ab cd": "ab" gives {0,1,10}; adding "cd" needs 10+3+1+10=24, so
        // {0,1,10} is stored and {3,4,10} begun; trimming yields widths 9 and 9.
        if ((lineData[2] + spaceSize + charSpacing) + currentWordLength < wide) {
          lineData[1] = (short) (i - 1);
          lineData[2] += spaceSize + charSpacing + currentWordLength;
        }else{
            // Add line
            lineDataVector.addElement(lineData);// current width 
             // New line
            short[] lastLine = (short[]) lineDataVector.elementAt(lineDataVector.size() - 1);
            // The new line starts two past the previous end, skipping the one separator between
            // them.
            lineData = new short[] {(short) (lastLine[1] + 2 ), (short) (i - 1), (short) currentWordLength};
        }
      }
      //'\n'
      if (i<text.length && text[i] == '\n') {
        lineDataVector.addElement(lineData);// current width
        start = i+1;
        lineData = new short[]{(short) start,(short) start, 0};
      }
    }
    // Clamps keep the last line's indices inside the text; for empty text both become 0, giving
    // one line {0,0,0}.
    if(lineData[0]>text.length-1)
    lineData[0]=(short) (text.length-1);
    if(lineData[1]>text.length-1)
    lineData[1]=(short) (text.length-1);
    
		if(lineData[0]<0)
		lineData[0]=0;
		if(lineData[1]<0)
		lineData[1]=0;
    // Add last line
    lineDataVector.addElement(lineData);

    // Get array to return
    short tempResult[][] = new short[lineDataVector.size()][];
    for (int i = 0; i < lineDataVector.size(); i++) {
      short[] line = (short[]) lineDataVector.elementAt(i);
      // Removes the trailing charSpacing from each width, floored at 0.
      short[] lineDataAux = {line[0],line[1],line[2]>=charSpacing?(short)(line[2]-charSpacing):(short)0};
      tempResult[i] = lineDataAux;
    }
    return tempResult;
  }




  /**
   * Sums character widths with charSpacing only between them: widths 5 and 6 with spacing 1 give
   * 12; empty text gives 0.
   */
  public int getLineWidth(char[] text) {
    int result;

    if (text.length < 1)
      result = 0;
    else {

      // Add first char width
      result = (getCharacterWidth(text[0]));
      for (int i = 1; i < text.length; i++) {
        char auxChar = text[i];
        result += getCharacterWidth(auxChar) + charSpacing;
      }
    }

    return result;

  }




  // width of a single character, or spaceSize for a space
  private int getCharacterWidth(char c) {
    int charWide = 0;
    if (c != ' ') {
      int index = binarySearchOnChars(c, 0, chars.length - 1);
      // Unknown characters measure 0, matching drawChar.
      if(index>=0)
      charWide = thePif.getFrameWidth(charFrames[index]);
    } else {
      charWide = spaceSize;
    }
    return charWide;
  }



  /**
   * Recursive binary search over chars[from..to]; needs the sort from initialize and returns -1
   * when c is absent. With duplicates, any one matching index may come back.
   */
  private int binarySearchOnChars(char c, int from, int to) {
    int ret;
    if (to < from) {
      ret = -1;
    } else {
      int middle = (from + to) / 2;
      if (chars[middle] != c) {
        if (c < chars[middle]) {
          ret = binarySearchOnChars(c, from, middle - 1);
        } else {
          ret = binarySearchOnChars(c, middle + 1, to);
        }
      } else {
        ret = middle;
      }
    }
    return ret;
  }
}
