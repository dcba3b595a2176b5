/*
 * Supplies images and raw byte data for screens, through one shared instance that get() creates on
 * its first call and reuses after that. Bitmaps are either made in memory, filled with one ARGB
 * color or left transparent, or decoded from Android raw resources. Resource reads first copy the
 * whole resource into a byte array, and they return null instead of throwing when anything fails.
 */
package com.sollanex.lials.bravo.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.sollanex.lials.bravo.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.bravo.z.playw.lils.MidLials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class PWScreenToolbox {
    private static PWScreenToolbox toolbox;

    public static PWScreenToolbox get() {
        if (toolbox == null)
            toolbox = new PWScreenToolbox();
        return toolbox;
    }

    public Bitmap createARGBImage(int width, int height, int argbColor) {
        Bitmap bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas graphics = new Canvas();
        // Binding the Canvas to the new bitmap makes the fill below draw into the image that is
        // returned. The color is handed to LntView before fillRect is called on the full
        // 0,0,width,height area.
        graphics.setBitmap(bitMap);
        LntView.setColor(argbColor);
        LntView.fillRect(graphics, 0, 0, width, height);
        return bitMap;
    }

    public Bitmap createTransparentImage(int width, int height) {
        // A new ARGB_8888 bitmap starts with every pixel fully transparent.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void cleanCache() {
    }

    /**
     * Returns the decoded bitmap for a raw resource id, or null when reading or decoding fails.
     */
    public Bitmap getImage(int name) {
        Bitmap image;
        try {
            image = getResourceImage(name);
        } catch (Exception e) {
            e.printStackTrace();
            image = null;
        }
        return image;
    }

    public static Bitmap getResourceImage(int name) {

        Bitmap bitmap = null;
        try {
            // name is an Android raw resource id, opened through the context held in
            // MidLials.context. Any exception while reading or decoding is caught below and leaves
            // bitmap as null.
            DataInputStream input = new DataInputStream(MidLials.context.getResources().openRawResource(name));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            // Each read returns up to 100 bytes and returns -1 at the end of the stream, so a
            // 250-byte resource takes three reads of 100, 100 and 50 bytes.
            for (int readed = input.read(buffer); readed != -1; readed = input.read(buffer)) {
                // Copy the buffered segment.
                baos.write(buffer, 0, readed);
            }
            baos.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray(), 0, baos.toByteArray().length);
            // BitmapDrawable decodes the buffered bytes into a Bitmap.
            BitmapDrawable bd = new BitmapDrawable(bais);
            bitmap = bd.getBitmap();


        } catch (Exception e) {
        }

        return bitmap;
    }

    public void cacheAll() {
    }


    public void cache(int[] include) {
    }

    public void cacheAll(int[] exclude) {
    }

    public void cleanCache(int[] list) {
    }

    public void cleanCache(int data) {
    }

    /**
     * Returns the full contents of a raw resource as bytes, read in 100-byte chunks as in
     * getResourceImage, or null if any exception occurs.
     */
    public byte[] getResource(int name) {

        byte[] array;
        array = null;

        try {
            DataInputStream input = new DataInputStream(MidLials.context.getResources().openRawResource(name));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            for (int readed = input.read(buffer); readed != -1; readed = input.read(buffer)) {
                baos.write(buffer, 0, readed);
            }
            array = baos.toByteArray();

            return array;
        } catch (Exception e) {
        }

        return array;
    }

}
