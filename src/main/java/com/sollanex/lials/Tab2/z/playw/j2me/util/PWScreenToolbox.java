/*
 * Provides one lazily created shared instance with Android bitmap and resource helpers. It builds
 * ARGB_8888 bitmaps that are either filled with one ARGB color through LntView or left
 * transparent. It decodes image resources through MidLials.resources and reads raw resources into
 * byte arrays through MidLials.context. Load failures return null instead of throwing.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab2.z.playw.lils.MidLials;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * @desc Toolbox api for Android
 */

public class PWScreenToolbox {

    private static PWScreenToolbox toolbox;

    /**
     * The instance is created on the first call and reused after that; the check has no locking.
     */
    public static PWScreenToolbox get() {
        if (toolbox == null) 
        		toolbox = new PWScreenToolbox();

        return toolbox;
    }

    public Bitmap createARGBImage(int width, int height, int colorARGB) {
        
        // ARGB_8888 keeps the alpha byte of colorARGB in every pixel.
        Bitmap bitMap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas graphics = new Canvas();
        graphics.setBitmap(bitMap);
        // The color is passed to LntView before the fill, which covers the whole bitmap from (0,0)
        // to (width,height).
        LntView.setColor(colorARGB);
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
     * Returns null when decoding throws; BitmapFactory.decodeResource also returns null when the
     * data cannot be decoded.
     */
    public Bitmap getImage(int resID) {
        Bitmap bitMap = null;
        try {
            bitMap = BitmapFactory.decodeResource(MidLials.resources,
                    resID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitMap;
    }

    public void cacheAll() {
        
    }
    
    public void cache(int[] resIDs) {
        
    }

    public void cacheAll(int[] resID) {
        
    }

    public void cleanCache(int[] resID) {
        
    }

    public void cleanCache(int resID) {
        
    }

    public byte[] getResource(int resID) {
        byte[] data = null;
        
        try {
            // openRawResource throws for an unknown id, and the empty catch below then turns that
            // into a null result.
            DataInputStream i = new DataInputStream(MidLials.context.getResources().openRawResource(resID));

            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            // Reads 100 bytes at a time until read returns -1; a 250-byte resource takes chunks of
            // 100, 100 and 50.
            int read = i.read(buffer);
            while (read != -1) {
                bs.write(buffer, 0, read);
                read = i.read(buffer);
            }
            // Only reached after the whole stream was read, so data is either complete or null.
            data = bs.toByteArray();

        } catch (Exception e) {
        }
        return data;
    }
}
