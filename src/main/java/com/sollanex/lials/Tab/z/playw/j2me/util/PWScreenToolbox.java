/*
 * Loads Android raw resources by id into memory, either as raw bytes or decoded into a Bitmap, and
 * builds blank or single-color ARGB bitmaps. Callers reach it through the lazily created shared
 * instance from get(), though getResourceImage is static and can be called directly. Both loaders
 * read MidLials.context's resources, so that context must be set before any load.
 */
package com.sollanex.lials.Tab.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.Tab.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * Loads images and raw resources; the cache methods do nothing.
 */
public class PWScreenToolbox {

	private static PWScreenToolbox toolbox;

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static PWScreenToolbox get() {
		if ( toolbox == null ) {
			toolbox = new PWScreenToolbox();
		}
		return toolbox;
	}

	/**
	 * Makes a w by h ARGB_8888 bitmap and covers all of it, from 0,0, with argbColor. The color is
	 * set through LntView before fillRect draws with it.
	 */
	public Bitmap createARGBImage(int w, int h, int argbColor) {
		Bitmap bitMap	= Bitmap.createBitmap( w,  h,  Bitmap.Config.ARGB_8888);
	
		Canvas graphics = new Canvas();
		graphics.setBitmap(bitMap);
		LntView.setColor(argbColor);
		LntView.fillRect( graphics, 0, 0, w, h);
		return bitMap;
	}
	
	public Bitmap createTransparentImage(int w, int h) {
		// A new ARGB_8888 bitmap starts with every pixel fully transparent.
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	public void cleanCache() {

	}

	public  Bitmap getImage( int id) {
		Bitmap result = null;
		try {
			result = getResourceImage(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies the whole raw resource into a byte array and decodes it through BitmapDrawable. Any
	 * exception along the way is caught and gives null.
	 */
	public static   Bitmap getResourceImage (int id) {

		Bitmap result = null;

		int READ_BUFFER_SIZE = 100;
		DataInputStream in;
		Bitmap bitmap;

		try {

			in = new DataInputStream(MidLials.context.getResources()
					.openRawResource(id));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[READ_BUFFER_SIZE];

			// read returns the count of bytes filled, or -1 at end of stream. For example, a
			// 250-byte resource is copied as chunks of 100, 100 and 50.
			int i = in.read(buffer);
			while (i != -1) {
				baos.write(buffer, 0, i);
				i = in.read(buffer);
			}

			baos.toByteArray();

			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray(), 0, baos.toByteArray().length);

			BitmapDrawable bmd = new BitmapDrawable(bais);
			bitmap  = bmd.getBitmap();

			return bitmap;

		} catch (Exception e) {

		}

		return result;

	}
	
	public void cacheAll() {
		
	}
	
	public void cache(int[] ids) {
		
	}
	
	public void cacheAll(int[] ids) {
		
	}
	
	public void cleanCache(int[] ids) {
		
	}

	
	public void cleanCache(int id) {
		
	}

	
	/**
	 * Uses the same chunked copy as getResourceImage but returns the undecoded bytes, or null if
	 * opening or reading throws.
	 */
	public byte[] getResource( int id) {

		byte[] result = null;

		int READ_BUFFER_SIZE = 100;
		DataInputStream in;

		try {

			in = new DataInputStream(MidLials.context.getResources()
					.openRawResource(id));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[READ_BUFFER_SIZE];

			int i = in.read(buffer);
			while (i != -1) {
				baos.write(buffer, 0, i);
				i = in.read(buffer);
			}
			
			return baos.toByteArray();

		} catch (Exception e) {

		}
		return result;
	}
}
