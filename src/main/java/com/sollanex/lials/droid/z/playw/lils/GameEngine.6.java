package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;

/*
 * Painting of the map's static and dynamic objects, their animations, and the repainting of nearby tiles.
 */
public class GameEngine {
    /**
     * xView and yView are static, so every instance shares one camera offset.
     */
    public static short tileValue;
    short[][] objectsMap;
    public static int iMap = 0;
    private int set;
    private int objeto;
    private short smallFirst;
    private short bigFirst;
    private short smallSecond;
    private short bigSecond;
    private int xhalf;
    private int xCenter = 0;
    private int yCenter = 0;
    private short tileFirst;
    private short tileSecond;
    private int xAuxFrirst;
    private int yAuxFirst;
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
    short[][][] objectDef;
    private int objetoDupli = 0;
    private int setDupli = 0;
    private int xPintadoObjects = 0;
    private int yPintadoObjects = 0;
    private int LObjects;
    private int xPintadoDuple = 0;
    private int yPintadoDuple = 0;
    private int LObject = 0;
    private int L = 0;
    private int xPintadoObject = 0;
    private int yPintadoObject = 0;
    private int setObject = 0;
    static int yView = 0;
    private int objetoObject = 0;
    public int worldH = 0;
    public int worldW = 0;
    byte[][][] objectDefColision;
    private int i = 0;
    private int j;
    private int xAuxSecond;
    private int yAuxSecond;
    private int setRepitado = 0;
    private int objetoRepitado = 0;
    short[] objectMap;
    short[][] objectsMapStatic;
    int OFFSETRENDERY = 0;
    byte[][][] objectDefRepaint;
    Bitmap imgBackground;
    static int xView = 0;

    /**
     * This method is synchronized with paintObject and comprobateRepitado because they share the
     * drawing scratch fields.
     */
    private synchronized void paintStaticObjects(Canvas g) {
        for (int i = 0; i < objectsMapStatic.length; i++) {
            objeto = objectsMapStatic[i][0];
            set = objectsMapStatic[i][1];
            // isometric tile coordinates to pixel position
            xPintadoDuple = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1;
            yPintadoDuple = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1;
            xPintadoDuple += xhalf;
            xPintadoDuple -= 16;
            // Only definitions whose entry 6 equals 1 are drawn. Entry 0 is the sprite or
            // animation index, and entries 1 and 2 are the pixel offsets.
            if (objectDef[set][objeto][6] == 1) {
                int posBelowTile = objectDef[set][objeto][0];

                // Entry 4 of a map row selects orientation: 0 draws normally, and any other value
                // draws the sprite flipped.
                if (objectsMapStatic[i][4] == 0) {
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                    pifObjects[set].drawSprite(g, posBelowTile, ((xPintadoDuple - xCenter) + objectDef[set][objeto][1]) + 16, ((yPintadoDuple - yCenter) + OFFSETRENDERY - 8) + objectDef[set][objeto][2], (byte) 0);
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                } else {
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                    // A flipped sprite is moved left by its width plus twice the x offset so it
                    // mirrors around the anchor. With offset 4 and width 20, L is 28.
                    L = (objectDef[set][objeto][1] * 2) + pifObjects[set].getSpriteW(posBelowTile);

                    pifObjects[set].drawSprite(g, posBelowTile, ((xPintadoDuple - xCenter) + 16 + objectDef[set][objeto][1]) - L, (((yPintadoDuple - yCenter) - 8) + objectDef[set][objeto][2]) + OFFSETRENDERY, (byte) 1);
                }
            }
        }
    }

    private void paintStaticAnims(Canvas g) {
        int objeto, objetoAnim, set, xPintado, yPintado;
        for (int i = 0; i < objectsMapStatic.length; i++) {
            if (objectsMapStatic[i][5] > 0) {
                objeto = objectsMapStatic[i][0];
                set = objectsMapStatic[i][1];
                xPintado = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1;
                yPintado = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1;
                xPintado += xhalf;
                objetoAnim = objectDef[set][objeto][0];

                if (objectsMapStatic[i][4] == 0) {
                    int xScreenPosition = (xPintado - xView) - xCenter + objectDef[set][objeto][1];
                    int yScreenPosition = ((yPintado - yView) - yCenter) + OFFSETRENDERY - 8 + objectDef[set][objeto][2];
                    // Only the right and bottom screen edges, 854 by 480, are tested. Sprites past
                    // the left or top edge are still drawn and then clipped.
                    if (xScreenPosition < 854 && yScreenPosition < 480) {
                        // The clip begins at x 65, so nothing is painted in the leftmost 65
                        // pixels.
                        LntView.setClip(g, 65, 0, 854, 480);
                        pifObjects[set].drawAnimation(g, objectsMapStatic[i][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, (byte) 0, true);
                    }
                    LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());

                } else {
                    int spriteWidth = (objectDef[set][objeto][1] * 2) + pifObjects[set].getSpriteW(objetoAnim);
                    int xScreenPosition = (((xPintado - xCenter) - xView + 16) + objectDef[set][objeto][1]) - spriteWidth;
                    int yScreenPosition = ((yPintado - yPintado) - yCenter - 8) + objectDef[set][objeto][2] + OFFSETRENDERY;

                    if (xScreenPosition < 854 && yScreenPosition < 480) {
                        LntView.setClip(g, 0, 0, 854, 480);
                        pifObjects[set].drawAnimation(g, objectsMapStatic[i][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, (byte) 1, true);
                    }
                }
            }
        }
    }

    private synchronized void paintObjects(Canvas g) {
        for (int i = 0; i < objectsMap.length; i++) {
            objetoDupli = objectsMap[i][0];
            setDupli = objectsMap[i][1];
            xPintadoObjects = ((objectsMap[i][2] - objectsMap[i][3]) << 5) >> 1;
            yPintadoObjects = ((objectsMap[i][2] + objectsMap[i][3]) << 4) >> 1;
            xPintadoObjects += xhalf;
            if (objectDef[setDupli][objetoDupli][6] == 1) {

                if (objectsMap[i][4] == 0) {
                    pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0], (xPintadoObjects - xView) - xCenter + objectDef[setDupli][objetoDupli][1], ((yPintadoObjects - yView) - yCenter) + OFFSETRENDERY + objectDef[setDupli][objetoDupli][2] - 8, (byte) 0);
                } else {
                    LObjects = pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0])
                            + (objectDef[setDupli][objetoDupli][1] * 2);
                    pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0], (((xPintadoObjects - xView) - xCenter) + objectDef[setDupli][objetoDupli][1]) - LObjects, OFFSETRENDERY + (((yPintadoObjects - yView) - yCenter) - 8) + objectDef[setDupli][objetoDupli][2], (byte) 1);
                }
            }
            // The clip is narrowed to this object's sprite rectangle before the neighbour redraw,
            // so redrawn objects only touch the pixels it covered.
            LntView.setClip(g, (xPintadoObjects - - xCenter)
                            + objectDef[setDupli][objetoDupli][1],
                    ((yPintadoObjects - yCenter) + OFFSETRENDERY)
                            + objectDef[setDupli][objetoDupli][2] - 8,
                    pifObjects[setDupli]
                            .getSpriteW(objectDef[setDupli][objetoDupli][0]),
                    pifObjects[setDupli]
                            .getSpriteH(objectDef[setDupli][objetoDupli][0]));
            // The repaint runs right after each object is drawn, so overlapping neighbours are
            // painted on top of it.
            comprobateRepitado(g, (short) i);
        }
    }

    private void paintObjectAnims(Canvas g) {
        short indexAnimationObjects;
        int y;
        short u;
        // The object grid is twice the world size on each axis, stored row-major with width worldW
        // << 1.
        for (int i = 0; i < worldW << 1; i++) {
            for (int j = 0; j < worldH << 1; j++) {
                indexAnimationObjects = objectMap[i + ((worldW << 1) * j)];
                if ((indexAnimationObjects) != 0) {
                    short or = (short) (objectMap[i + ((worldW << 1) * j)] & 0x00FF);

                    u = (short) ((objectMap[i + ((worldW << 1) * j)] & 0xFF00) >> 0x0008);
                    // the top two bits of each byte mark an animated object
                    if (((or >> 6) ==0x0003) || ((u >> 6) == 0x3)) {
                        short cualInd;
                        if ((or >> 6) == 0x0003)
                            cualInd = (short) (or & 0x3F);
                        else {
                            cualInd = (short) (u & 0x3F);
                        }

                        if ((objectsMap[cualInd][5]) > 0) {
                            int xPintado = ((objectsMap[cualInd][2] - objectsMap[cualInd][3]) << 5) >> 1;
                            // Shifting left by 3 equals the << 4 >> 1 used elsewhere, which gives
                            // y = (tx + ty) * 8.
                            y = ((objectsMap[cualInd][2] + objectsMap[cualInd][3]) << 3);
                            xPintado += xhalf;
                            int setAux = objectsMap[cualInd][1];
                            int objetoAux = objectsMap[cualInd][0];
                            if (objectsMap[cualInd][4] == 0) {
                                int xScreenPosition = (xPintado - xCenter) - xView + objectDef[setAux][objetoAux][1];
                                int yScreenPosition = ((y - yCenter) - yView) + OFFSETRENDERY + objectDef[setAux][objetoAux][2] - 8;
                                if (xScreenPosition < 854 && yScreenPosition < 480) {
                                    LntView.setClip(g, 0, 0, 854, 480);
                                    // Animation index 1 is never drawn here, and index 0 is drawn
                                    // 5 pixels right and 50 pixels up from its computed position.
                                    if (cualInd != 1) {
                                        if (cualInd == 0) {
                                            pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition + 5, yScreenPosition - 50, (byte) 0);
                                        } else
                                            pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, (byte) 0);
                                    }
                                }
                                LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                            } else {
                                int spriteWidth = (objectDef[setAux][objetoAux][1] * 2) + pifObjects[setAux].getSpriteW(objectDef[setAux][objetoAux][0]);
                                int xScreenPosition = (xPintado - xCenter) - xView + objectDef[setAux][objetoAux][1] - spriteWidth;
                                int yScreenPosition = ((y - yCenter) - yView - 8) + objectDef[setAux][objetoAux][2] + OFFSETRENDERY;

                                if (xScreenPosition < 854 && yScreenPosition < 480) {
                                    LntView.setClip(g, 0, 0, 854, 480);
                                    pifObjects[setAux].drawAnimation(g, objectsMap[cualInd][5], System.currentTimeMillis(), xScreenPosition, yScreenPosition, (byte) 1);
                                }
                            }
                            LntView.setClip(g, (xPintado - - xCenter)
                                            + objectDef[setAux][objetoAux][1],
                                    ((y - yCenter) + OFFSETRENDERY)
                                            + objectDef[setAux][objetoAux][2] - 8,
                                    pifObjects[setAux]
                                            .getSpriteW(objectDef[setAux][objetoAux][0]),
                                    pifObjects[setAux]
                                            .getSpriteH(objectDef[setAux][objetoAux][0]));
                            // The full background clip is restored so that later painting is not
                            // confined to the object's rectangle.
                            LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
                        }
                    }
                }
            }
        }
    }

    /* Paint un objeto a partir de su Id. */
    public synchronized void paintObject(Canvas g, short id) {
        // The id must be a valid objectsMap row, and indexes read from the grid are limited to
        // 0..63 by the six-bit mask.
        xPintadoObject = ((objectsMap[id][2] - objectsMap[id][3]) << 5) >> 1;
        yPintadoObject = ((objectsMap[id][2] + objectsMap[id][3]) << 4) >> 1;
        xPintadoObject += xhalf;
        setObject = objectsMap[id][1];
        objetoObject = objectsMap[id][0];
        if (objectDef[setObject][objetoObject][6] == 1) {
            // A positive entry 5 means an animation that is timed with the current clock.
            // Otherwise the static sprite given by entry 0 is drawn.
            if (objectsMap[id][5] > 0) {
                if (objectsMap[id][4] == 0) {

                    pifObjects[setObject].drawAnimation(g, objectsMap[id][5],
                            System.currentTimeMillis(), (xPintadoObject - xView)
                                    - xCenter + objectDef[setObject][objetoObject][1],
                            ((yPintadoObject - yView) - yCenter) + OFFSETRENDERY + objectDef[setObject][objetoObject][2] - 8,
                            (byte) 0);
                } else {
                    // The width adjustment mirrors the flipped sprite around its anchor, just as
                    // in the static pass.
                    LObject = 0;
                    LObject = pifObjects[setObject]
                            .getSpriteW(objectDef[setObject][objetoObject][0])
                            + (objectDef[setObject][objetoObject][1] * 2);
                    pifObjects[setObject].drawAnimation(g, objectsMap[id][5],
                            System.currentTimeMillis(),
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1]
                                    - LObject,
                            OFFSETRENDERY + ((yPintadoObject - yView) - yCenter) - 8
                                    + objectDef[setObject][objetoObject][2],
                            (byte) 1);
                }
            } else {
                if (objectsMap[id][4] == 0) {

                    pifObjects[setObject].drawSprite(g,
                            objectDef[setObject][objetoObject][0],
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1],
                            ((yPintadoObject - yView) - yCenter) + OFFSETRENDERY + objectDef[setObject][objetoObject][2] - 8,
                            (byte) 0);
                } else {
                    LObject = 0;
                    LObject = pifObjects[setObject]
                            .getSpriteW(objectDef[setObject][objetoObject][0])
                            + (objectDef[setObject][objetoObject][1] * 2);
                    pifObjects[setObject].drawSprite(g,
                            objectDef[setObject][objetoObject][0],
                            ((xPintadoObject - xView) - xCenter)
                                    + objectDef[setObject][objetoObject][1]
                                    - LObject,
                            OFFSETRENDERY + ((yPintadoObject - yView) - yCenter) - 8
                                    + objectDef[setObject][objetoObject][2],
                            (byte) 1);
                }

            }

        }
    }

    private synchronized void comprobateRepitado(Canvas g, short ind) {
        setRepitado = objectsMap[ind][1];
        objetoRepitado = objectsMap[ind][0];
        int repaintIndex = 0;
        // The repaint table holds pairs of tile offsets (dx, dy), so its length must be even; each
        // pair is added to this object's tile position.
        while (repaintIndex < objectDefRepaint[setRepitado][objetoRepitado].length) {

            xAuxFrirst = objectsMap[ind][2]
                    + objectDefRepaint[setRepitado][objetoRepitado][repaintIndex];
            yAuxFirst = objectsMap[ind][3]
                    + objectDefRepaint[setRepitado][objetoRepitado][repaintIndex + 1];

            // Offsets can point outside the map, so the cell is read only when both coordinates
            // lie in 0..(worldW << 1) and 0..(worldH << 1).
            if ((yAuxFirst < (worldH << 1))
                    && (xAuxFrirst < (worldW << 1))
                    && (yAuxFirst >= 0) && (xAuxFrirst >= 0)) {
                tileFirst = (short) (objectMap[xAuxFrirst + ((worldW << 1) * yAuxFirst)]);
                smallFirst = (short) (tileFirst & 0x00FF);
                bigFirst = (short) ((tileFirst & 0xFF00) >> 0x0008);
                // Tag 1 in the low byte means the neighbouring cell holds an object that must be
                // redrawn over the one just painted so that depth order is kept.
                if ((smallFirst >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (smallFirst & 0x3F);
                    Log.d("pasi", "GameEngine.iMap:::" + GameEngine.iMap);
                    // On maps 23, 15 and 5 the low-byte object is not redrawn while the most
                    // recently used set in any paint pass is set 1.
                    if ((!((GameEngine.iMap == 23 || GameEngine.iMap == 15 || GameEngine.iMap == 5) && (set == 1 || setDupli == 1 || setObject == 1))))
                        paintObject(g, ind);

                }
                if ((bigFirst >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (bigFirst & 0x003F);
                    paintObject(g, ind);
                }
            }

            repaintIndex += 2;

        }

        i = 0;
        // The same neighbour redraw is repeated for the collision table, which also holds (dx, dy)
        // pairs and must have an even length.
        while (i < objectDefColision[setRepitado][objetoRepitado]
                .length) {
            xAuxSecond = objectsMap[ind][2]
                    + objectDefColision[setRepitado][objetoRepitado][i];
            yAuxSecond = objectsMap[ind][3]
                    + objectDefColision[setRepitado][objetoRepitado][i + 1];
            if ((yAuxSecond < (worldH << 1))
                    && (xAuxSecond < (worldW << 1))
                    && (yAuxSecond >= 0) && (xAuxSecond >= 0)) {
                tileSecond = (short) (objectMap[xAuxSecond + ((worldW << 1) * yAuxSecond)]);
                smallSecond = (short) (tileSecond & 0x00FF);
                bigSecond = (short) ((tileSecond & 0xFF00) >> 0x0008);
                if ((smallSecond >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (smallSecond & 0x3F);
                    paintObject(g, ind);
                }
                if ((bigSecond >> 6) == 0x0001) // if es objeto
                {
                    ind = (short) (bigSecond & 0x003F);
                    paintObject(g, ind);
                }

            }
            i += 2;

        }

    }
}
