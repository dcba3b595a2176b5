package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Galaxy_Note.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox{
	
	/**
	 * Singleton
	 */
	private static PWScreenToolbox toolbox;
	
	/**
	 * Gets the single instance of PWScreenToolbox.
	 *
	 * @return single instance of PWScreenToolbox
	 */
	public static PWScreenToolbox get(){
		// Lazy creation without synchronization, so concurrent first calls may create two
		// instances.
		if (toolbox==null){
			toolbox = new  PWScreenToolbox();
		}
		return toolbox;
	}

	/**
	 * Creates the argb image.
	 *
	 * @param w the w
	 * @param h the h
	 * @param index the ARGB fill color
	 * @return the image
	 */
	public Bitmap createARGBImage(int w, int h, int index){
		Bitmap bitMap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		Canvas graphics=new Canvas();
		graphics.setBitmap(bitMap);
		LntView.setColor(index);
		LntView.fillRect(graphics,0,0,w,h);
		return  bitMap;
	}
	
	/**
	 * Creates the transparent image.
	 *
	 * @param w the w
	 * @param h the h
	 * @return the image
	 */
	public Bitmap createTransparentImage(int w, int h){
		// A new ARGB_8888 bitmap starts with every pixel fully transparent.
		return Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
	}

	/**
	 * Borra la cache de imgenes.
	 */
	public void cleanCache(){
	}
	
	/**
	 * Devuelve una imagen de los recursos.
	 *
	 * @param name identificador del recurso asociado a la imagen
	 * @return the image
	 */
	public Bitmap getImage(int name){
		Bitmap image=null;
		try {
			 // Returns null when loading fails; the error is printed, not thrown.
			 image=  getResourceImage(name);
		}catch (Exception e){
			e.printStackTrace();
		}
		return image;
	}
	public static Bitmap getResourceImage(int nameResource){
		Bitmap bmImg=null;
		int bufferSize=100;
		try {
			final DataInputStream d = new DataInputStream(MidLials.context.getResources().openRawResource(
					nameResource));
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			byte[] buffer = new byte[bufferSize];
			// Reads in 100-byte chunks until end of stream into memory.
			int readed=  d.read(buffer);
			
			while (readed!=-1){
				baos.write(buffer, 0, readed);
				readed=  d.read(buffer);
			}
			 baos.toByteArray();


			// The whole resource is copied into memory and decoded from that copy.
			ByteArrayInputStream stream = new ByteArrayInputStream(baos.toByteArray(), 0, baos.toByteArray().length);

			BitmapDrawable bmd = new BitmapDrawable(stream);


			// Any failure yields null, and the input stream is never closed.
			bmImg =  bmd.getBitmap();
		}catch (Exception e){}
		

		return bmImg;
	}
	/**
	 * Mete todas las imgenes en la cache.
	 */
	public void cacheAll(){
	}
	
	/**
	 * Mete en la cache las imagenes del listado.
	 *
	 * @param include Listado de las imagenes a incluir.
	 */
	public void cache(int[] include){
	}
	
	/**
	 * Mete todas las imgenes en la cache.<br>
	 * No cachea los identificadores del listado. 
	 *
	 * @param exclude Listado de las imagenes a excluir.
	 */
	public void cacheAll(int[] exclude){
	}

	/**
	 * Borra una lista de img de la cache.
	 *
	 * @param list the list
	 */
	public void cleanCache(int[] list){
	}
	
	/**
	 * Borra una imagen de la cache.
	 *
	 * @param damn the damn
	 */
	public void cleanCache(int damn){
	}

	/**
	 * Devuelve un recurso.
	 *
	 * @param id the id
	 * @return the resource
	 */
	public byte[] getResource(int id){
		byte[] dataReaded=null;
		int bufferSize=100;
		try {
			final DataInputStream d = new DataInputStream(MidLials.context.getResources().openRawResource(
					id));
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			byte[] buffer = new byte[bufferSize];
			int readed=  d.read(buffer);

			while (readed!=-1){
				baos.write(buffer, 0, readed);
				readed=  d.read(buffer);
			}
			// Returns null on any error; the stream is never closed.
			return baos.toByteArray();

		}catch (Exception e){}


		return dataReaded;
	}
}
