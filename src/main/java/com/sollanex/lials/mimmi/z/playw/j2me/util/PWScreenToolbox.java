/*
 * Offers bitmap and resource helpers through one lazily created shared instance. createARGBImage
 * paints a new ARGB_8888 bitmap with a single colour through LntView's static drawing calls.
 * getImage decodes a drawable resource through MidLials.resources on every call. getResource reads
 * a raw resource fully into memory through MidLials.context. Both loaders return null when an
 * exception is thrown.
 */
package com.sollanex.lials.mimmi.z.playw.j2me.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.lils.MidLials;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class PWScreenToolbox
{

    private static PWScreenToolbox toolbox;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static PWScreenToolbox get()
    {
        if (toolbox == null)
        {
            toolbox = new PWScreenToolbox();
        }
        return toolbox;
    }

    public Bitmap createARGBImage(int Wt, int Ht, int color_ARGB)
    {
        Bitmap bitMap = Bitmap.createBitmap(Wt, Ht, Bitmap.Config.ARGB_8888);
        Canvas graphics = new Canvas();
        // Binding the canvas to bitMap makes the following fill draw into the returned bitmap.
        graphics.setBitmap(bitMap);
        LntView.setColor(color_ARGB);
        // Fills from 0,0 over the full Wt by Ht area, so every pixel takes color_ARGB.
        LntView.fillRect(graphics, 0, 0, Wt, Ht);
        return bitMap;
    }

    public Bitmap createTransparentImage(int Wt, int Ht)
    {
        // A new ARGB_8888 bitmap starts with every pixel fully transparent.
        return Bitmap.createBitmap(Wt, Ht, Bitmap.Config.ARGB_8888);
    }

    public void cleanCache()
    {
        //TODO hacer un cache de las imagenes
    }

    public Bitmap getImage(int rawRes)
    {
        Bitmap source = null;
        try
        {
            // BitmapFactory.decodeResource returns null for data it cannot decode, so callers get
            // null on that path as well as when an exception is caught.
            source = BitmapFactory.decodeResource(MidLials.resources, rawRes);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return source;
    }
    
    public void cacheAll()
    {
        
    }
    
    public void cache(int[] rawResIds)
    {
        
    }
    
    public void cacheAll(int[] rawResIds)
    {
        
    }
    
    public void cleanCache(int[] rawResIds)
    {
        
    }
    
    public void cleanCache(int rawResId)
    {
        
    }

    /**
     * Reads the raw resource in 100-byte chunks into a growing buffer and returns the whole
     * content; any exception leaves bs null.
     */
    public byte[] getResource(int rawResId)
    {
        byte[] bs = null;
        try
        {
            Resources resources = MidLials.context.getResources();
            InputStream fis = resources.openRawResource(rawResId);
            DataInputStream whichSoundStream = new DataInputStream(fis);
            ByteArrayOutputStream lempelReader;
            lempelReader = new ByteArrayOutputStream();
            byte tocho[] = new byte[100];
            int itocho;
            itocho = whichSoundStream.read(tocho);
            // read returns the count actually filled, possibly fewer than 100, and -1 at end of
            // stream, which ends the loop.
            while (itocho != -1)
            {
                lempelReader.write(tocho, 0, itocho);
                itocho = whichSoundStream.read(tocho);
            }
            bs = lempelReader.toByteArray();
        } catch (Exception ex)
        {
        }
        return bs;
    }
}
