/*
 * Builds Android bitmaps and reads raw app resources through one shared instance returned by
 * get(). getResourceImage and getResource both open a resource by id from MidLials.context and
 * copy it in 100-byte chunks into memory. On any exception they return null, and the image path
 * then decodes the collected bytes through BitmapDrawable.
 */
package com.sollanex.lials.Sensation.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox
{
	private static PWScreenToolbox toolbox;

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static PWScreenToolbox get()
	{
		if (toolbox == null)
		{
			toolbox = new PWScreenToolbox();
		}

		return toolbox;
	}

	public Bitmap createARGBImage(int width, int height, int argbColor)
	{
		Bitmap bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas graphics = new Canvas();
		graphics.setBitmap(bitMap);
		// The colour is set before fillRect, which covers the whole bitmap from 0,0 to width by
		// height.
		LntView.setColor(argbColor);
		LntView.fillRect(graphics,0, 0, width, height);
		return bitMap;
	}

	public Bitmap createTransparentImage(int width, int height)
	{
		// A new ARGB_8888 bitmap starts with every pixel fully transparent.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public void cleanCache()
	{

	}

	public Bitmap getImage(int image)
	{
		Bitmap img = null;

		try
		{
			img = getResourceImage (image);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return img;
	}

	public static Bitmap getResourceImage(int res)
	{
		Bitmap imag = null;

		try
		{

			DataInputStream dis = new DataInputStream(MidLials.context.getResources().openRawResource(res));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] Buffer = new byte[100];
			// read returns -1 at end of stream, so a 250-byte resource might arrive as 100, 100
			// and 50.
			int number = dis.read(Buffer);

			while (number != -1)
			{
				baos.write(Buffer, 0, number);
				number = dis.read(Buffer);
			}

			baos.toByteArray();

			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray(), 0, baos.toByteArray().length);

			// Any failure here or above leaves imag null, which is what the caller receives.
			BitmapDrawable bd = new BitmapDrawable(bais);
			imag = bd.getBitmap();
		}
		catch (Exception e1)
		{
		}

		return imag;
	}

	public void cacheAll()
	{

	}

	public void cache(int[] resources)
	{

	}

	public void cacheAll(int[] exclusions)
	{

	}

	public void cleanCache(int[] resources)
	{

	}

	public void cleanCache(int resource)
	{

	}

	/**
	 * Returns the whole resource as bytes, or null if opening or reading throws.
	 */
	public byte[] getResource(int resource)
	{


		byte[] imag = null;

		try
		{

			DataInputStream dis = new DataInputStream(MidLials.context.getResources().openRawResource(resource));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] Buffer = new byte[100];
			int number = dis.read(Buffer);

			while (number != -1)
			{
				baos.write(Buffer, 0, number);
				number = dis.read(Buffer);
			}

			imag = baos.toByteArray();

		}
		catch (Exception e1)
		{
		}
		return imag;

	}
}
