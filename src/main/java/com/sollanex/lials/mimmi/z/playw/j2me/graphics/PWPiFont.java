package com.sollanex.lials.mimmi.z.playw.j2me.graphics;

import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Bitmap font whose characters are frames of a PIF image.
 * Anchor bits used by the drawing methods: 0x10 and 0x20 vertical, 2 vertical centre,
 * 8 right, 1 horizontal centre.
 */
public class PWPiFont 
{
	/** Metrics: height of a character.*/
	public int fontHeight;
	
	/** Metrics: spacing between lines.*/
	public int lineSpacing;
	
	/** Metrics: spacing between characters.*/
	public int charSpacing;

	/** Metrics: width of a space.*/
	public int spaceSize;
	/**Array with the chars included on the font*/
	private char[] chars;
	/**Array of the index of the character pif*/
	private short[] charFrames;
	/** Inner pif for directly drawing calls.*/
	PWPifLifeAnimations thePif;
	
	/**
	 * These streams are static, so two fonts loaded from different threads at once would share
	 * them.
	 */
	private static DataInputStream dis;
	private static ByteArrayInputStream bais;
	
	/**
	 * Loads and returns the PiFont specified in the byte array, without extra palettes.
	 */
	public static PWPiFont loadPIFont(byte[] b)
	{
		return load(b,null,false,0);
	}
	
	public static PWPiFont loadPNGFont(byte[] b){
		return load(b);	
	}
	
	private static PWPiFont load(byte[] b)
	{
		int n;
		PWPiFont pf;
		int i;
		int offset;
		pf=new PWPiFont();
		try
		{
			// offset counts the bytes read so far, so it must grow by exactly the size of each
			// read: 1 per byte, 2 per char or short, 4 per int.
			offset=0;
			bais = new ByteArrayInputStream(b);
			dis = new DataInputStream(bais);
			dis.readByte(); // Dummy byte.
			offset++;
			pf.fontHeight=dis.readByte();
			offset++;
			pf.lineSpacing=dis.readByte();
			offset++;
			pf.charSpacing=dis.readByte();
			offset++;
			pf.spaceSize=dis.readByte();
			offset++;
			n=dis.readInt();
			offset+=4;
			// A header with n characters takes 9 + 4*n bytes, so with n=3 the image data starts at
			// offset 21.
			pf.chars=new char[n];
			pf.charFrames=new short[n];
			for(i=0;i<n;i++)
			{
				pf.chars[i]=dis.readChar();
				offset+=2;
				pf.charFrames[i]=dis.readShort();
				offset+=2;
			}
			// The image data starts right after the character table.
			pf.thePif=new PWPifLifeAnimations(b,offset);
			pf.initialize();		
			return pf;			
		}
		catch(Exception e){
			// On a read failure the partly filled font is still returned, so chars may be null and
			// later drawing calls would throw.
			e.printStackTrace();	
		}
			return pf;
	}	
	/**
	 * Loads and returns the PiFont specified in the byte array.
	 * @param b: byte array that contains the font in PIF format.
	 * @param palettesToLoad: palettes to load, may be null.
	 * @param cachePalettes: whether the palettes are cached.
	 * @param sizeBuffer: buffer size passed to the image loader.
	 */
	public static PWPiFont load(byte[] b,int[] palettesToLoad, boolean cachePalettes,int sizeBuffer)
	{
		int n2;
		PWPiFont pf;
		int i;
		int offset;
		pf=new PWPiFont();
		try
		{
			offset=0;
			bais = new ByteArrayInputStream(b);
			dis = new DataInputStream(bais);
			dis.readByte(); // Dummy byte.
			offset++;
			pf.fontHeight=dis.readByte();
			offset++;
			pf.lineSpacing=dis.readByte();
			offset++;
			pf.charSpacing=dis.readByte();
			offset++;
			pf.spaceSize=dis.readByte();
			offset++;

			n2=dis.readInt();
			offset+=4;
			pf.chars=new char[n2];
			pf.charFrames=new short[n2];

			for(i=0;i<n2;i++)
			{
				pf.chars[i]=dis.readChar();
				offset+=2;
				pf.charFrames[i]=dis.readShort();
				offset+=2;
			}
			// The image data starts right after the character table.
			pf.thePif=new PWPifLifeAnimations(b,offset,palettesToLoad,cachePalettes,sizeBuffer,false);
			pf.initialize();	
			return pf;			
		}
		catch(Exception e){
			e.printStackTrace();	
		}
			return pf;
	}
	
	private void initialize()
	{
		// The binary search in drawChar and the width methods needs chars sorted, so this must run
		// before any drawing.
		sortChars(0,(chars.length-1));
	}
	/**
	 * Quicksort of chars, keeping charFrames in the same order.
	 */
	private void sortChars(int left, int right)
	{
		int 	aux;
		int 	i;
		char 	auxChar;
		short	auxFrame;
		char	val;
		i=left;
		// Sorting chars moves each charFrames entry along with its character, so the pairing read
		// from the file is kept.
		val=chars[(left+right)/2];
		aux=right;
		do{
			// Both scans stop at the range bounds, so duplicate or equal characters cannot push i
			// or aux out of range.
			while(chars[i]<val && i<right)
				i++;
			while(val<chars[aux] && aux>left)
				aux--;
			if(i<=aux){
				auxChar=chars[i];
				auxFrame=charFrames[i];
				chars[i]=chars[aux];
				charFrames[i]=charFrames[aux];
				chars[aux]=auxChar;
				charFrames[aux]=auxFrame;
				i++;
				aux--;
			}
		}while(i<=aux);
		if(left<aux)
			sortChars(left, aux);
		if(i<right)
			sortChars(i, right);
	}
	
	/**
	 * Selects the palette used to draw.
	 */
	public void selectColor(int n)
	{
		thePif.setPalette(n);
	}
	
	/**
	 * Splits the text into lines fitting availW, draws them and returns the line data,
	 * which can be reused with drawFastString().
	 */
	
	public short[][] drawString(Canvas g, String s,int x,int y, int availW, int availH, int stringAlign)
	{
		return drawString(g,s.toCharArray(),x,y,availW,availH,stringAlign);
	}

	public short[][] drawString(Canvas g, char[] s,int x,int y, int availW, int availH, int stringAlign)
	{
		short[][] nos;
		nos=getLineData(s, availW);
		drawFastString(g,s,x,y,availW,availH,stringAlign,nos);
		return nos;
	}
	
	/**
	 * Draws a single line at x,y using the anchor flags and returns its width.
	 */

	public int drawString(Canvas g, String s,int x,int y, int stringAlign)
	{
		return drawString(g,s.toCharArray(),x,y,stringAlign);
	}

	public int drawString(Canvas g, char[] s,int x,int y, int stringAlign)
	{
		int w;
		w=0;
		// With 0x10 y moves down one fontHeight, with 0x20 up by lineSpacing, and with 2 down half
		// a fontHeight; only the first matching bit applies.
		if((stringAlign&0x10)!=0){
			y+=fontHeight;
		}else if((stringAlign&0x20)!=0){
			y-=lineSpacing;
		}else if((stringAlign&2)!=0){
			y+=fontHeight/2;
		}

		if((stringAlign&8)!=0){
			w=getLineWidth(s);
			x-=w;
		}else if((stringAlign&1)!=0){
			w=getLineWidth(s);
			x-=w/2;
		}
		
		// w is only 0 here when no right or centre bit was set, or when the line measured 0 wide.
		if(w==0){
			// The width is not known yet, so it is summed while drawing.
			for(int i=0;i<s.length;i++){
				// This width includes one trailing charSpacing, unlike the measured width from
				// getLineWidth.
				w+=charSpacing+drawChar(g,s[i],x+w,y);
			}
		}else{
			for(int i=0;i<s.length;i++){
				x+=drawChar(g,s[i],x,y)+charSpacing;
			}
		}
		
		
		return w;
	}
	
/**
 * Draws totalLines lines of precomputed line data, starting at startLine.
 */
	
	public void drawFastString(Canvas g, char[] s, short[][] lineData, int x,int y, int availW, int stringAlign, int startLine,int totalLines)
	{
		int _limit;
		
		// _limit is clamped to lineData.length, so a totalLines past the end draws only the lines
		// that exist.
		if(startLine+totalLines>lineData.length)
			_limit=lineData.length;
		else
			_limit=startLine+totalLines;
		
		// y is moved down one fontHeight before the first line, as in the other multi-line drawing
		// method.
		y+=fontHeight;
		
		if((stringAlign&8)!=0){
			x+=availW;
		}else if((stringAlign&1)!=0){
			x+=availW/2;
		}
		for(int i=startLine; i<_limit ; i++	)
		{
			// Lines of width 0, such as empty lines between two '\n', are skipped but still take
			// up vertical space.
			if(lineData[i][2]!=0)
				drawFastString(g,s,x,y,stringAlign,lineData[i]);
			y+=lineSpacing+fontHeight;
		}	
	}
	
	/**
	 * Draws precomputed line data inside the available area.
	 * availW: width available in pixels to draw the text. availH: height available. stringAlign: anchor flags.
	 */
	
	public short[][] drawFastString(Canvas g, char[] s,int x,int y, int availW, int availH, int stringAlign, short[][] lineData) 
	{
		// availH/fontHeight is the number of lines drawn, capped at the number of lines in
		// lineData; a zero fontHeight would throw here.
		int numLineas=availH/fontHeight;
		int textHeight;
		
		if(lineData.length<numLineas){
			numLineas=lineData.length;
		}
		
		// A single line takes only fontHeight; with more lines each one also adds lineSpacing,
		// e.g. 3 lines at height 10 with spacing 2 take 36.
		if(numLineas==1){
			textHeight=fontHeight*numLineas;
		}else{
			textHeight=numLineas*(lineSpacing+fontHeight);
		}
			if((stringAlign&0x20)!=0)
			{
				y+=fontHeight+availH-textHeight;
			}else if((stringAlign&2)!=0){
				// Vertical centring puts the block in the middle of availH, plus one fontHeight
				// for the first line's offset.
				y+=fontHeight+((availH-textHeight)>>1);
			}else{
				y+=fontHeight;
			}
		
		if((stringAlign&8)!=0){
			x+=availW;
		}else if((stringAlign&1)!=0){
			x+=availW/2;
		}
		for(int i=0;i<numLineas ;i++)
		{
			if(lineData[i][2]!=0)
				drawFastString(g,s,x,y,stringAlign,lineData[i]);
			y+=lineSpacing+fontHeight;
		}	
		return lineData;
	}
	 

	/**
	 * Draws one line described by lineInfo {first index, last index, width}.
	*/
	public void drawFastString(Canvas g, char[] s,int x,int y, int stringAlign,short[] lineInfo)
	{

		if((stringAlign&8)!=0)
		{
			x-=lineInfo[2];
		}else if((stringAlign&1)!=0){
			x-=lineInfo[2]/2;
		}
			
		// lineInfo[1] is inclusive, so the loop runs to lineInfo[1]+1.
		for(int i=lineInfo[0];i<(lineInfo[1]+1);i++)
		{
			x+=drawChar(g,s[i],x,y)+charSpacing;
		}
	}

	/**
	 * Draws the character c at x,y and returns its width in pixels.
	 * Characters missing from the font are not drawn and have width 0.
	*/
	public int drawChar(Canvas g, char c,int x,int y)
	{
		int n;
		n=0;

		// Space is drawn as a blank advance of spaceSize without looking up a frame.
		if(c==' ')
		{
			n=spaceSize;
		}else{
			int charIndex=binarySearchOnChars(c,0,chars.length-1);
			
			if(charIndex!=-1)
			{
				thePif.drawFrame(g,charFrames[charIndex],x,y,(byte)0);
				n=thePif.getFrameWidth(charFrames[charIndex]);
			}
		}
		return n;
	}
	

	/**
	 * Splits the text into lines at '\n' and where words no longer fit the available width.
	 * Returns one {first index, last index, width} entry per line.
	 * @param c: text which includes the space separated words.
	 * @param availW: pixel width available to fit the text.
	 */
	
	public short[][] getLineData(char[] c, int availW)
	{
		Vector v;
		short[] newLine;
		char auxI;
		short currentWordWidth;
		int auxW;
		v= new Vector();
		newLine=new short[3];
		
		// The outer loop's auxI++ steps over the space or '\n' that ended the word.
		for(auxI=0;auxI<c.length;auxI++){// auxI moves forward one word per pass.
			auxW=0;
			while((auxI<c.length) && (c[auxI]!='\n') && (c[auxI]!=' ')){
				// Every character adds charSpacing, so auxW carries one trailing charSpacing; the
				// copy loop at the end takes it off.
				auxW+=charSpacing+getCharacterWidth(c[auxI]);
				auxI++;
			}
			
			currentWordWidth=(short)(auxW);
			
			// The first word of a line is always placed, even when it is wider than availW.
			if(newLine[2]==0){
				newLine[1]=(short)(auxI-1);
				newLine[2]+=auxW;
			}else if(newLine[2]+spaceSize+charSpacing+auxW<availW)
			{
				newLine[1]=(short)(auxI-1);
				newLine[2]+=spaceSize+charSpacing+auxW;
			}else{
				// The word does not fit: close the current line and start the next one with it.
				v.addElement(newLine);
				// The new line starts two past the previous line's end, past the single space that
				// ended it.
				newLine=new short[] {(short)(((short[])v.elementAt(v.size()-1))[1]+2),(short)(auxI-1),currentWordWidth};
			}
			if((auxI<c.length) && c[auxI]=='\n')
			{		
				v.addElement(newLine);
				// The line after a '\n' starts just past it; for a '\n' at the end of the text
				// this index is past the end and is clamped below.
				newLine=new short[] {(short)(auxI+1),(short)(auxI+1),0};
			}
		}
		
		// These clamps keep the last line's indexes in range; for empty input both become 0.
		if(newLine[0]>c.length-1){
			newLine[0]=(short)(c.length-1);		
		}
		if(newLine[1]>c.length-1){
			newLine[1]=(short)(c.length-1);
		}
		if(newLine[0]<0){
			newLine[0]=0;		
		}
		if(newLine[1]<0){
			newLine[1]=0;		
		}
		v.addElement(newLine);
		// Copy the lines into an array, dropping the trailing charSpacing of each width.
		short[][] nosos;
		nosos=new short[v.size()][];
		for (int i=0;i<v.size();i++) {
			short[] elem=(short[])v.elementAt(i);
			nosos[i]=new short[3];
			nosos[i][0]=elem[0];
			nosos[i][1]=elem[1];
			if(elem[2]>=charSpacing){
				nosos[i][2]=(short)(elem[2]-charSpacing);
			}else{
				nosos[i][2]=0;
			}
		}
		return nosos;
	}
	
	/**
	 * Returns the width of the specified chars[] line drawn with this font.
	 */
	public int getLineWidth(char[] s)
	{
		int nA;
		int n;
		char c;
		nA=0;

		if(s.length<1)
		{
			n=0;
		}else{
			n=0;
			// The first character adds no charSpacing, so n counts one spacing between each pair
			// of characters.
			n+=getCharacterWidth(s[0]);
			for(int i=1;i<s.length;i++)
			{
				c=(char)s[i];
				
				if(c==' ')
				{
					nA=spaceSize;
				}
				else
				{
					int charIndex=binarySearchOnChars(c,0,chars.length-1);	
					if(charIndex>=0){
						nA=thePif.getFrameWidth(charFrames[charIndex]);
					}else{
						nA=0;
					}
				}
					
				n+=charSpacing+nA;
			}
		}
		return n;
	}
		/**
		 * Analog to drawChar: returns the width of the specified char drawn with this font.
		 */
		private int getCharacterWidth(char c)
		{
			int n;
			n=0;

			if(c==' ')
			{
				n=spaceSize;
			}else{
				int charIndex=binarySearchOnChars(c,0,chars.length-1);
				if(charIndex>=0)
				{
					n=thePif.getFrameWidth(charFrames[charIndex]);
				}else{
					n=0;
				}
			}
			return n;
		}
		
	
	/**
	 * Binary search of a character in the sorted chars array; returns its index or -1.
	 */
	private int binarySearchOnChars(char elementD,int izda,int dcha)
	{
		if(dcha<izda)
		{
			return -1;
			
		}else{
			// This search needs chars sorted ascending, which initialize() makes sure of.
			int mid=(izda+dcha)/2;
			if(chars[mid]==elementD)
			{
				return mid;
			}else{
				if(elementD<chars[mid])
				{
					return binarySearchOnChars(elementD,izda,mid-1);
				}else{
					return binarySearchOnChars(elementD,mid+1,dcha);
				}
			}
		}
	}
	
}
