/*
 * Loads raw Android resources as bitmaps or byte arrays and creates blank or single-colour ARGB
 * bitmaps, all through one shared instance returned by get(). Both resource loaders open the
 * resource through MidLials.context, so that context must be set before they are called. They copy
 * the whole stream into memory in 100-byte chunks and then either decode it or return the bytes.
 * The cache methods have empty bodies, so nothing is kept and each getImage call reads and decodes
 * the resource again.
 */
package com.sollanex.lials.oneX.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.oneX.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.oneX.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox {

	private static PWScreenToolbox toolbox;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static PWScreenToolbox get() {
		if (toolbox == null) {
			toolbox = new PWScreenToolbox();
		}
		return toolbox;
	}

	/**
	 * Sets LntView's colour to argbColor, then fills the full width × height rectangle of the new
	 * bitmap through a Canvas bound to it.
	 */
	public Bitmap createARGBImage(int width, int height, int argbColor) {
		Bitmap bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas graphics = new Canvas();
		graphics.setBitmap(bitMap);
		LntView.setColor(argbColor);
		LntView.fillRect(graphics, 0, 0, width, height);
		return bitMap;
	}

	public Bitmap createTransparentImage(int width, int height) {
		// A new ARGB_8888 bitmap starts with every pixel fully transparent.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * No hace nada: no se mantiene ninguna caché de imágenes.
	 */
	public void cleanCache() {
		return;
	}

	/**
	 * Returns null when the resource cannot be read or decoded.
	 */
	public Bitmap getImage(int aResource) {
		Bitmap image = null;
		try {
			image = getResourceImage(aResource);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Reads the whole raw resource into a byte array and decodes it through BitmapDrawable; any
	 * exception is swallowed and null is returned.
	 */
	public static Bitmap getResourceImage(int aResource) {
		DataInputStream d;

		try {
			d = new DataInputStream(MidLials.context.getResources().openRawResource(aResource));

			// Como no tenemoss un sizeof ni estimate cossas de netbeans, a lo burro

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// leeommos tandas de 100
			byte[] buf = new byte[100];

			// read returns -1 at end of stream, and a chunk may hold fewer than 100 bytes, so only
			// the count read is written.
			int readed = d.read(buf);
			while (readed != -1) {
				baos.write(buf, 0, readed);

				readed = d.read(buf);
			}

			baos.toByteArray();
			ByteArrayInputStream bytes = new ByteArrayInputStream(baos.toByteArray(), 0,
					baos.toByteArray().length);
			BitmapDrawable bitmapDraw = new BitmapDrawable(bytes);

			return bitmapDraw.getBitmap();

		} catch (Exception ex) {

		}
		return null;
	}

	public void cacheAll() {
	}

	public void cache(int[] aImages) {
	}

	public void cacheAll(int[] aNotImages) {
	}

	public void cleanCache(int[] aValues) {
	}

	public void cleanCache(int aValue) {
	}

	/**
	 * Uses the same chunked read as getResourceImage but returns the raw bytes undecoded; any
	 * failure gives null.
	 */
	public byte[] getResource(int aResource) {
		DataInputStream d;

		try {
			d = new DataInputStream(MidLials.context.getResources().openRawResource(aResource));

			// Como no tenemoss un sizeof ni estimate cossas de netbeans, a lo burro

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Con tandas de 100
			byte[] buf = new byte[100];

			int readed = d.read(buf);
			while (readed != -1) {
				baos.write(buf, 0, readed);
				readed = d.read(buf);
			}

			return baos.toByteArray();

		} catch (Exception ex) {

		}
		return null;
	}

}
