/*
 * Loads a bitmap font from a byte buffer and draws text with it. The header holds five single
 * bytes (one skipped, then height, line spacing, character spacing and space width), a 4-byte
 * character count, and a char and frame-index pair for each character. The remaining bytes go to
 * PWPifLifeAnimations. The pairs are then sorted so that glyph lookup can binary search them.
 * getLineData word-wraps text into {first index, last index, pixel width} triples, the
 * drawFastString overloads place those lines by alignment bits, and drawChar draws one glyph and
 * returns the width that the callers add to x.
 */
package com.sollanex.lials.bravo.z.playw.j2me.graphics;

import android.graphics.Canvas;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class PWPiFont {
	/**
	 * These stream fields are static, so every load call shares them and replaces them with
	 * streams over its own buffer.
	 */
	private static ByteArrayInputStream bais;
	private static DataInputStream dis;
	PWPifLifeAnimations thePif;
	public int fontHeight;
	public int charSpacing;
	public int lineSpacing;
	/**
	 * Holds frame indices parallel to chars: charFrames[i] is the frame drawn for chars[i], and
	 * sortChars swaps both arrays together to keep the pairs aligned.
	 */
	private short[] charFrames;
	private char[] chars;
	public int spaceSize;
	
	
	
	/**
	 * Uses the header values as stored and delegates with no preferred palettes, lazy loading off
	 * and verbose 0.
	 */
	public static PWPiFont loadPIFont(byte[] b){
		return load(b, null, false, 0);
	}
	
	public static PWPiFont loadPNGFont(byte[] b){
		return load(b);
	}
	/**
	 * Reads the same layout as the public load, but doubles fontHeight and lineSpacing, so a
	 * stored height of 7 becomes 14; character spacing and space width are not doubled.
	 */
	private static PWPiFont load(byte[] b){
		PWPiFont result = new PWPiFont();
		// Counts the bytes consumed so the glyph data starts right after the header: 5 single
		// bytes plus 4 for the count plus 4 per character, so 3 characters give 21.
		int index=0;
		Log.d("pasi","cominggggggggggggggggggggggggg");
		try {
			bais = new ByteArrayInputStream(b);
			dis = new DataInputStream(bais);			
			
			dis.readByte();						
			index++;
			result.fontHeight=(dis.readByte())*2;
			index++;
			result.lineSpacing=(dis.readByte())*2;
			index++;
			result.charSpacing=dis.readByte();
			index++;
			result.spaceSize=dis.readByte();
			index++;
			int charQuantity=dis.readInt();
			index+=4;
			result.chars=new char[charQuantity];
			result.charFrames=new short[charQuantity];
			for(int i=0;i<charQuantity;i++){
				result.chars[i]=dis.readChar();
				index+=2;
				result.charFrames[i]=dis.readShort();
				index+=2;
			}
			result.thePif = new PWPifLifeAnimations(b, index);
			result.initialize();
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	public static PWPiFont load(byte[] b, int[] preferedPalettes,boolean lazzyLoading, int verbose){
		PWPiFont result = new PWPiFont();
		int index=0;
		Log.d("pasi","heheheheheheheheheh");
		try {
			bais = new ByteArrayInputStream(b);
			dis = new DataInputStream(bais);			
			
			dis.readByte();						
			index++;
			result.fontHeight=(dis.readByte());
			index++;
			result.lineSpacing=(dis.readByte());
			index++;
			result.charSpacing=dis.readByte();
			index++;
			result.spaceSize=dis.readByte();
			index++;
			int charQuantity=dis.readInt();
			index+=4;
			result.chars=new char[charQuantity];
			result.charFrames=new short[charQuantity];
			for(int i=0;i<charQuantity;i++){
				result.chars[i]=dis.readChar();
				index+=2;
				result.charFrames[i]=dis.readShort();
				index+=2;
			}
			result.thePif = new PWPifLifeAnimations(b, index, preferedPalettes, lazzyLoading, verbose, false);
			result.initialize();
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	/**
	 * Sorting is required because binarySearchOnChars assumes chars is in ascending order.
	 */
	private void initialize(){
		sortChars(0,chars.length-1);
	}
	
	/**
	 * Quicksort with the middle element as pivot; the inner loops stop at the range ends, and each
	 * swap moves the frame index along with its char.
	 */
	private void sortChars(int left, int right) {
		char key = '\0';
		char tchar;
		short tframe;
		int i = left;
		int j = right;
		key = chars[(left + right) / 2];

		do {
			while ((chars[i] < key) && (i < right)) {
				i++;
			}
			while ((key < chars[j]) && (j > left)) {
				j--;
			}
			if (i <= j) {
				tchar = chars[i];
				tframe = charFrames[i];
				chars[i] = chars[j];
				charFrames[i] = charFrames[j];
				chars[j] = tchar;
				charFrames[j] = tframe;
				i++;
				j--;
			}

		} while (i <= j);
		if (left < j) {
			sortChars(left, j);
		}
		if (i < right){
			sortChars(i, right);
			}
	}
	
	/**
	 * Forwards the palette number to the glyph source; it affects every glyph drawn afterwards.
	 */
	public void selectColor(int number){
		thePif.setPalette(number);
	}
	
	/**
	 * Returns the computed line triples so a caller can keep them and page through them later with
	 * the other drawFastString overload.
	 */
	public short[][] drawString(Canvas g, String s, int x, int y, int maxLineWidth, int limit, int alignment){
			return drawString(g, s.toCharArray(), x, y, maxLineWidth, limit, alignment);			
	}
		
	public short[][] drawString(Canvas g, char[] s, int x, int y, int maxLineWidth, int limit, int alignment){
					
			short[][] lines = getLineData(s, maxLineWidth);
			
			drawFastString(g, s, x, y, maxLineWidth, limit, alignment,lines);
			return lines;			
	}
	

	public int drawString(Canvas g, String s, int x, int y,int alignment){
		return drawString(g, s.toCharArray(), x, y, alignment);
	}
		
	// alignment bits: 1 horizontal center, 2 vertical center, 8 right, 0x10 top, 0x20 bottom
	public int drawString(Canvas g, char[] s, int x, int y,int alignment){
			// Draws s as one line with no wrapping and returns the line width in pixels.
			char[] chars = s;
			int lineWidth=0;
			
			// y is used as the glyph baseline: top alignment moves it down by one font height,
			// bottom alignment moves it up by lineSpacing, and vertical centering moves it down by
			// half a height.
			if((alignment&0x10) != 0) {
				y+=fontHeight;
			} else if ( (alignment&0x20) != 0 ){
				y-=lineSpacing;
			} else if( (alignment&2) != 0  ){
	            y += fontHeight/2;
			}
			
			if((alignment&8) != 0) {
				lineWidth=getLineWidth(s);
				x-=lineWidth;
			} else if ((alignment&1) != 0) {
				lineWidth=getLineWidth(s);
				x-=lineWidth/2;
			}
						
			// For left alignment lineWidth is still 0 here, so the loop draws and sums at once,
			// and the result includes a trailing charSpacing; right and centered text instead
			// return getLineWidth, which has none.
			if(lineWidth==0){
				for(int i=0;i<chars.length;i++){
					lineWidth += drawChar(g, chars[i], x+lineWidth, y)+charSpacing;
				}
			}else{
				for(int i=0;i<chars.length;i++){
					x+=drawChar(g, chars[i], x, y)+charSpacing;
				}					
			}
			
			return lineWidth;			
	}
	
	/**
	 * Draws lines firstLine up to firstLine+numberLines-1, clamped to lines.length; each line,
	 * drawn or not, moves y down by lineSpacing plus fontHeight. Lines of width 0 are skipped but
	 * still take up their vertical space.
	 */
	public void drawFastString(Canvas g, char[] s, short[][] lines, int x, int y, int maxLineWidth, int alignment, int firstLine, int numberLines){
		
		int to=firstLine+numberLines;
		if(to>lines.length){
			to=lines.length;
		}
		
		y+=fontHeight;

		if((alignment&8) != 0) {
			// The anchor moves to the right edge or to the middle of a box maxLineWidth wide, and
			// the per-line overload then shifts each line back by its own width.
			x+=maxLineWidth;
		} else if ((alignment&1) != 0) {
			x+=maxLineWidth/2;
		}
		
		for(int i=firstLine;i<to;i++){
			if(lines[i][2]!=0){
				drawFastString(g, s, x, y, alignment, lines[i]);
			}
			y+=lineSpacing;
			y+=fontHeight;
			
		}
		
		return;
	}
	
	public short[][] drawFastString(Canvas g,char[] chars, int x, int y, int maxLineWidth, int limit, int alignment,short[][] lines){			
			int actualLine=0;
			
			// fontHeight must be nonzero here, or the division throws. The count ignores line
			// spacing and is clamped to the number of lines available.
			int visibleLines=limit/fontHeight;
			if(lines.length<visibleLines){
				visibleLines=lines.length;
			}						
			
			// The block height is fontHeight for one line and n*(lineSpacing+fontHeight)
			// otherwise. For example, with limit 50, height 10, spacing 2 and 4 lines, the block
			// is 48: bottom alignment adds 10+50-48=12 to y, and centering adds 10+1=11.
			if(visibleLines==1){
				actualLine=visibleLines*fontHeight;
			}else{
				actualLine=visibleLines*(lineSpacing+fontHeight);	
			}
			
			if((alignment&0x20) != 0 ){
				y+=fontHeight+limit-actualLine;
			}else if ((alignment&2) != 0) {
				y+=fontHeight+(((limit-actualLine)>>1));				
			}else{
	            y += fontHeight;
			}			

			if((alignment&8) != 0) {
				x+=maxLineWidth;
			} else if ((alignment&1) != 0) {
				x+=maxLineWidth/2;
			}
			
			for(int i=0;i<visibleLines;i++){
				if(lines[i][2]!=0){		
					drawFastString(g, chars, x, y, alignment, lines[i]);
				}
				y+=lineSpacing;
				y+=fontHeight;
				
			}
			
			return lines;			
	}
	
	
	/**
	 * Draws the characters from line[0] through line[1] inclusive; for right alignment x is
	 * treated as the right edge, for centering as the midpoint.
	 */
	public void drawFastString(Canvas g,char[] chars, int x, int y, int alignment, short[] line){		
		
		if((alignment&8) != 0) {
			x-=line[2];
		} else if ((alignment&1) != 0) {
			x-=line[2]/2;
		}

		for(int i=line[0];i<line[1]+1;i++){
			x+=drawChar(g, chars[i], x, y)+charSpacing;
		}		
	}
	
	/**
	 * A space advances by spaceSize and draws nothing; a character missing from the font draws
	 * nothing and returns 0. The returned width does not include charSpacing.
	 */
	public int drawChar(Canvas g,char c, int x, int y){
		int charWidth=0;
		if(c==' '){			
			charWidth=spaceSize;
		}else{
			int charPosition=binarySearchOnChars(c, 0, chars.length-1);
			if( charPosition!=-1){
				thePif.drawFrame(g,charFrames[charPosition],x,y,(byte)0);
				charWidth=thePif.getFrameWidth(charFrames[charPosition]);				
			}
		}
		return charWidth;
	}
	
	
	/**
	 * Words are runs with no space or newline, and each word's width counts charSpacing after
	 * every character. A word joins the current line only if the width plus a space stays strictly
	 * below maxWidth; otherwise the line is stored and a new one starts two indices past its end,
	 * skipping the separator. Example: "ab cd" with glyphs of width 5, spacing 1, space 3 and
	 * maxWidth 20 gives {0,1,12} and {3,4,12}, since 12+3+1+12=28, and the final trim makes both
	 * widths 11.
	 */
	public short[][] getLineData(char[] chars, int maxWidth){
		Vector vector = new Vector();
		short[] actualLine = {0,0,0};
		
		for(int i=0; i<chars.length; i++){
			int wordWidth=0;

			while(i<chars.length&&chars[i]!='\n'&&chars[i]!=' ' ){
				wordWidth+=getCharacterWidth(chars[i])+charSpacing;
				i++;
			}

			// A word that starts a line is always taken, so a word wider than maxWidth gets a line
			// of its own.
			if(actualLine[2]==0){
				actualLine[1]=(short)(i-1);
				actualLine[2]+=wordWidth;
			}else if((actualLine[2]+spaceSize+charSpacing+wordWidth)<maxWidth){
				actualLine[1]=(short)(i-1);
				actualLine[2]+=spaceSize+charSpacing+wordWidth;
			}else{
				vector.addElement(actualLine);
				actualLine=new short[]{(short)(((short[])vector.elementAt(vector.size()-1))[1]+2), (short)(i-1), (short)wordWidth};
			}			
			
			// A newline closes the current line and opens an empty one at the next index, so
			// "a\n\nb" produces an empty middle line of width 0.
			if(i<chars.length&&chars[i]=='\n'){
				vector.addElement(actualLine);
				actualLine=new short[]{(short)(i+1), (short)(i+1), (short)0};
			}	
			
	}
		// A trailing newline leaves start and end indices one past the text, so "ab\n" becomes
		// {2,2,0} instead of {3,3,0}; its width of 0 keeps it from being drawn.
		if(actualLine[0]>chars.length-1){
			actualLine[0]=(short) (chars.length-1);
		}
		
		if(actualLine[1]>chars.length-1){
			actualLine[1]=(short) (chars.length-1);
		}
		if(actualLine[0]<0){
			actualLine[0]=0;
		}
		if(actualLine[1]<0){
			actualLine[1]=0;
		}
		
		vector.addElement(actualLine);
		short[][] lines = new short[vector.size()][];
		for(int i=0;i<vector.size();i++){
			short[] temp=(short[]) vector.elementAt(i);			
			lines[i] = new short[]{temp[0],temp[1],temp[2]};
			// Removes the single charSpacing counted after the line's last character, flooring at
			// 0.
			lines[i][2]=lines[i][2]<charSpacing?0:(short) (lines[i][2]-charSpacing);
		}
		return lines;
	}
	
	/**
	 * Adds charSpacing only between characters: two glyphs of width 5 with spacing 1 give 11, and
	 * an empty array gives 0.
	 */
	public int getLineWidth(char[] chars){
		int lineWidth = 0;
		if(chars.length<1){
			lineWidth = 0;
		}else{
			lineWidth+= getCharacterWidth(chars[0]);
		}
		for(int x=1;x<chars.length;x++){
			char c = chars[x];
			lineWidth+=getCharacterWidth(c) + charSpacing;
		}
			
		return lineWidth;
	}
	
	/**
	 * Uses the same width rules as drawChar but draws nothing.
	 */
	private int getCharacterWidth(char c) {
		int charWidth=0;
		if(c==' '){
			charWidth=spaceSize;
		}else{
			int charPosition=binarySearchOnChars(c, 0, chars.length-1);
			if(charPosition>=0){
				charWidth=thePif.getFrameWidth(charFrames[charPosition]);
			}
		}
		return charWidth;
	}
	
	/**
	 * Recursive binary search over the sorted chars; it returns the index of findChar or -1 once
	 * the range is empty.
	 */
	private int binarySearchOnChars(char findChar, int lowerLimit, int upperLimit) {
		int position=0;
		if(upperLimit<lowerLimit){
			position= -1;
		}else{
			position=(lowerLimit+upperLimit)/2;			
			if(chars[position]==findChar){
			}else if(findChar<chars[position]){
				position=binarySearchOnChars(findChar, lowerLimit, position-1);
			}else{
				position=binarySearchOnChars(findChar, position+1, upperLimit);
			}
		}
		return position;
	}
		
}
