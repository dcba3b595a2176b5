/*
 * Gives lazily created shared access to bitmap helpers. It builds solid-colour or transparent
 * ARGB_8888 bitmaps, decodes image resources through MidLials.resources, and reads raw resources
 * fully into byte arrays.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.lials.legend.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.legend.z.playw.lils.MidLials;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox {
	
	private static PWScreenToolbox toolbox;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static PWScreenToolbox get() {
		if (toolbox == null) toolbox = new PWScreenToolbox();
		return toolbox;
	}
	
	/**
	 * Fills the whole bitmap by setting LntView's colour to ARGB and filling the rectangle from
	 * (0,0) across width by height.
	 */
	public Bitmap createARGBImage(int width, int height, int ARGB) {	 
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
	        Canvas canvas = new Canvas();
	        canvas.setBitmap(b);
	        LntView.setColor(ARGB);
	        LntView.fillRect(canvas,0,0,width,height);
		return  b;		
	}
	
	public Bitmap createTransparentImage(int width, int height ) {
		// A new ARGB_8888 bitmap starts with every pixel fully transparent.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}	
	
	
	public  void cleanCache(){		
	}

	/**
	 * Returns null when decoding throws, after printing the stack trace.
	 */
	public Bitmap getImage(int resourceIndex) {		
		Bitmap b=null;			
		try { 
			b = BitmapFactory.decodeResource(MidLials.resources, resourceIndex);
		 } catch(Exception e) {  
			 e.printStackTrace(); 
		}			
		return b;
	}
	public  void cacheAll(){}
	public  void  cache(int[] indexes){}
	public  void cacheAll(int[] indexes){}
	public  void  cleanCache(int[] indexes){}
	public  void  cleanCache(int index){}

	/**
	 * Copies the raw resource into memory in chunks of up to 100 bytes until read returns -1. Any
	 * exception leaves the result null, even if some bytes were already copied.
	 */
	public byte[] getResource(int index){ 
		   byte[] res = null;
		   try {  
		      DataInputStream dis = new DataInputStream(MidLials.context.getResources().openRawResource(index));
		      ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		      byte[] b = new byte[100]; 
		      int n = dis.read(b); 
		      while (n != -1) {
		         baos.write(b, 0, n);
		         n = dis.read(b);
		      }
		      res = baos.toByteArray();
		   } catch(Exception e){
		   }
		   return res;
		}

}
