/*
 * Builds bitmaps and loads raw Android resources through the context held in MidLials, behind a
 * lazily created shared instance. createARGBImage paints a solid colour with LntView, and
 * createTransparentImage clears to alpha 0. getImage wraps the static getResourceImage, which
 * reads the whole resource into memory before decoding it. getResource returns the same bytes
 * undecoded.
 */
package com.sollanex.lials.droid.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox
{
	private static PWScreenToolbox toolbox;	
	
	public static PWScreenToolbox get ( )
	{
		// The instance is created on the first call and reused on every later call.
		if ( toolbox == null )
		{
			toolbox = new PWScreenToolbox( );
		}
		
		return toolbox;
	}
	
	public Bitmap createARGBImage ( int w, int h,int color ) 
	{
	   	Bitmap bitMap = Bitmap.createBitmap ( w,h, Bitmap.Config.ARGB_8888 );		
	   	
	   	Canvas canvas = new Canvas();
	   	canvas.setBitmap( bitMap );
	   	// The colour is set on LntView's static state, so it stays as LntView's current colour
	   	// after this returns.
	   	LntView.setColor( color );
	   	// Covering the full 0,0,w,h rectangle leaves no pixel at its initial value.
	   	LntView.fillRect(  canvas,0, 0, w, h );
	   	
		return bitMap;
	}
	
	public Bitmap createTransparentImage ( int w, int h ) 
	{
	   	// Every pixel is fully transparent (alpha 0), so whatever lies beneath shows through.
	   	Bitmap bitMap = Bitmap.createBitmap ( w,h, Bitmap.Config.ARGB_8888 );
	   	bitMap.eraseColor( 0x00000000 );
	   	return bitMap;
	}
	
	
	public void cleanCache ( )
	{
		  
 
	}

 
	public Bitmap getImage ( int 	aImageId )
	{
		 Bitmap bitMap = null;
		 try
		 {
			 // If the static loader throws, the stack trace is printed and null is returned.
			 bitMap = getResourceImage ( aImageId );
		 }
		 catch ( Exception e )
		 {
			 e.printStackTrace();
		 }

		return bitMap;	 
	}

	
	/** Returns a Bitmap decoded from the raw resource, or null on failure. */
	public static  Bitmap getResourceImage(int id) {
		Bitmap bitMap= null;

		int counter;

		try {
			DataInputStream dataInputStream = new DataInputStream(
					MidLials.context.getResources().openRawResource(id));
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[100];

			// Reads in 100-byte chunks until read returns -1, adding each chunk's count of bytes
			// to the output stream.
			counter = dataInputStream.read(buffer);

			while (counter != -1) {
				byteArrayOutputStream.write(buffer, 0, counter);
				counter = dataInputStream.read(buffer);
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			ByteArrayInputStream is = new ByteArrayInputStream(byteArrayOutputStream .toByteArray(), 0, byteArrayOutputStream .toByteArray().length);
			// Decodes from an in-memory stream holding the full resource bytes.
			BitmapDrawable drawable = new BitmapDrawable(is);
			bitMap = drawable.getBitmap();
	        return bitMap;
		} catch (Exception e) {

						}
		 return bitMap;
		
	}
	
	
	public void cacheAll ( )
	{
		 
	}

	 
	public void cache ( int [] imageIds)
	{ 
	}

	 
	public void cacheAll(  int [] imageIds )
	{   
	}

	 
	public void cleanCache(  int [] imageIds )
	{ 
	}

	 
	public void cleanCache( int aImageId)
	{ 
	}
	
	/** Returns a byte[] with the content of the raw resource, or null on failure. */
	public byte[] getResource (int aResourceId)
	{	
	    byte buf[]=null;

		int counter;

		try {
			DataInputStream dataInputStream = new DataInputStream(
					MidLials.context.getResources().openRawResource(aResourceId));
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[100];

			// Uses the same chunked loop as getResourceImage, ending when read returns -1.
			counter = dataInputStream.read(buffer);

			while (counter != -1) {
				byteArrayOutputStream.write(buffer, 0, counter);
				counter = dataInputStream.read(buffer);
			}
			buf = byteArrayOutputStream.toByteArray();
			 
			 
		} catch (Exception e) { }
		
	    return buf;		
	}

}
