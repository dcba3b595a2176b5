/*
 * Draws the objects of an isometric tile map onto an Android Canvas through two sprite sheets.
 * Positions come from grid column and row, and are shifted by a horizontal half-width, a centre
 * point, a static view scroll and a vertical render offset. Static objects and their animations
 * come from objectsMapStatic. Dynamic objects come from objectsMap, and after each one is drawn
 * comprobateRepitado redraws, clipped to that object, the neighbours that the packed objectMap
 * grid lists around it. The methods share many instance fields as scratch values, and most drawing
 * methods are synchronized on the engine.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;

/**
 * Holds the map tables and the scratch state for one rendering pass; the arrays must be filled
 * before any paint method runs.
 */
public class GameEngine {
    public static short tileValue;
    /**
     * Scroll offsets, static and so shared by every engine instance, subtracted from screen
     * positions by every paint method except paintStaticObjects.
     */
    static int xView = 0;
    static int yView = 0;
    /**
     * Compared against 23, 15 and 5 in comprobateRepitado to suppress some repaints.
     */
    public static int iMap = 0;
    private short bigFirst;
    private short bigSecond;
    Bitmap imgBackground;
    private int j;
    /**
     * Indexed [set][object]; slot 0 is the sprite image id, slots 1 and 2 are x and y pixel
     * offsets, and slot 6 must equal 1 for the sprite to be drawn by the sprite paths.
     */
    short[][][] objectDef;
    /**
     * Per [set][object], a flat list of (dx, dy) cell offsets read in pairs by the second pass of
     * comprobateRepitado, so each list needs an even length.
     */
    byte[][][] objectDefColision;
    /**
     * Same pair layout as objectDefColision, read by the first pass of comprobateRepitado.
     */
    byte[][][] objectDefRepaint;
    /**
     * Flat grid of packed cells, (worldW << 1) wide and (worldH << 1) tall, read as row * (worldW
     * << 1) + column.
     */
    short[] objectMap;
    /**
     * One row per object: [0] object id, [1] set, [2] grid column, [3] grid row, [4] zero for the
     * normal transform or nonzero for transform 1, [5] animation id when above zero.
     */
    short[][] objectsMap;
    /**
     * Same row layout as objectsMap, read by paintStaticObjects and paintStaticAnims.
     */
    short[][] objectsMapStatic;
    private short smallFirst;
    private short smallSecond;
    private short tileFirst;
    private short tileSecond;
    /**
     * Added to every projected x so the diamond-shaped map lands inside the drawing area.
     */
    private int xhalf;
    /**
     * Exactly two sheets, so every set value in the maps must be 0 or 1.
     */
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
    public int worldH = 0;
    public int worldW = 0;
    /**
     * Centre point subtracted from every projected position, on top of xView and yView.
     */
    private int xCenter = 0;
    private int yCenter = 0;
    /**
     * The fields from here on are scratch values overwritten during painting; paintObject writes
     * only its own group, so calls nested inside paintObjects leave the outer loop's values
     * intact.
     */
    private int objeto = 0;
    private int set = 0;
    private int xPintadoDuple = 0;
    private int yPintadoDuple = 0;
    private int L = 0;
    private int objetoDupli = 0;
    private int setDupli = 0;
    private int LObjects = 0;
    private int xPintadoObjects = 0;
    private int yPintadoObjects = 0;
    private int xPintadoObject = 0;
    private int yPintadoObject = 0;
    private int setObject = 0;
    private int objetoObject = 0;
    private int LObject = 0;
    private int setRepitado = 0;
    private int objetoRepitado = 0;
    private int xAuxFrirst = 0;
    private int yAuxFirst = 0;
    private int i = 0;
    private int xAuxSecond = 0;
    private int yAuxSecond = 0;
    /**
     * Vertical shift added to every drawn y coordinate.
     */
    int OFFSETRENDERY = 0;

    /**
     * Draws each static object's still sprite, ignoring xView and yView, and restores the
     * full-background clip around the draws.
     */
    private synchronized void paintStaticObjects(Canvas g) {
        for (int i = 0; i < this.objectsMapStatic.length; i++) {
            this.objeto = this.objectsMapStatic[i][0];
            this.set = this.objectsMapStatic[i][1];
            // Isometric projection: x = (column - row) * 16 and y = (column + row) * 8; column 3,
            // row 1 gives x = 32, y = 32.
            this.xPintadoDuple = (this.objectsMapStatic[i][2] - this.objectsMapStatic[i][3]) * 32 >> 1;
            this.yPintadoDuple = (this.objectsMapStatic[i][2] + this.objectsMapStatic[i][3]) * 16 >> 1;
            // The 16 subtracted here is added back when the draw position is formed, so it cancels
            // out.
            this.xPintadoDuple = (this.xPintadoDuple + this.xhalf) - 16;
            if (this.objectDef[this.set][this.objeto][6] == (byte) 1) {
                int idImage = this.objectDef[this.set][this.objeto][0];
                // Slot 4 picks the draw path: zero draws with transform 0 at base + offset.
                if (this.objectsMapStatic[i][4] == (short) 0) {
                    LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                    this.pifObjects[this.set].drawSprite(g, idImage, ((this.xPintadoDuple - this.xCenter) + this.objectDef[this.set][this.objeto][1]) + 16, this.objectDef[this.set][this.objeto][2] + (((this.yPintadoDuple - this.yCenter) + this.OFFSETRENDERY) - 8), (byte) 0);
                    LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                } else {
                    LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                    // For transform 1 the x is pulled left by twice the offset plus the sprite
                    // width; with offset 10 and width 40, L = 60 and x ends at base + 16 - 50.
                    this.L = (this.objectDef[this.set][this.objeto][1] * 2) + this.pifObjects[this.set].getSpriteW(idImage);
                    int x = ((this.xPintadoDuple - this.xCenter) + 16) + this.objectDef[this.set][this.objeto][1];
                    this.pifObjects[this.set].drawSprite(g, idImage, (x - this.L) - 0, this.OFFSETRENDERY + (((this.yPintadoDuple - this.yCenter) - 8) + this.objectDef[this.set][this.objeto][2]), (byte) 1);
                }
            }
        }
    }

    /**
     * Draws the animations of static objects whose slot 5 is above zero, timed by the current
     * clock, and skips any whose position starts at or beyond 960 horizontally or 540 vertically.
     */
    private void paintStaticAnims(Canvas g) {
        int i = 0;
        while (i < this.objectsMapStatic.length) {
            if (this.objectsMapStatic[i][5] > 0) {
                int x;
                int objecto = this.objectsMapStatic[i][0];
                int set2 = this.objectsMapStatic[i][1];
                int xPintado = (this.objectsMapStatic[i][2] - this.objectsMapStatic[i][3]) * 32 >> 1;
                int yPintado = (this.objectsMapStatic[i][2] + this.objectsMapStatic[i][3]) * 16 >> 1;
                xPintado += this.xhalf;
                short idImage = this.objectDef[set2][objecto][0];
                int y;
                if (this.objectsMapStatic[i][4] == 0) {
                    x = ((xPintado - xView) - this.xCenter) + this.objectDef[set2][objecto][1];
                    y = ((((yPintado - yView) - this.yCenter) + this.OFFSETRENDERY) - 8) + this.objectDef[set2][objecto][2];
                    if (x < 960 && y < 540) {
                        // The normal-transform branch clips from x = 65, so anything left of that
                        // column is cut off; the transform 1 branch below clips from 0.
                        LntView.setClip(g, 65, 0, 960, 540);
                        this.pifObjects[set2].drawAnimation(g, this.objectsMapStatic[i][5], System.currentTimeMillis(), x, y, (byte) 0, true);
                    }
                    LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                } else {
                    // Same mirrored shift as in paintStaticObjects: x = base + offset - (2 *
                    // offset + width).
                    int L = (this.objectDef[set2][objecto][1] * 2) + this.pifObjects[set2].getSpriteW(idImage);
                    x = (((xPintado - this.xCenter) - xView) + this.objectDef[set2][objecto][1]) - L;
                    y = ((this.objectDef[set2][objecto][2] + ((yPintado - yView) - this.yCenter)) - 8) + this.OFFSETRENDERY;
                    if (x < 960 && y < 540) {
                        LntView.setClip(g, 0, 0, 960, 540);
                        this.pifObjects[set2].drawAnimation(g, this.objectsMapStatic[i][5], System.currentTimeMillis(), x, y, (byte) 1, true);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Draws each dynamic object's sprite, then clips to that sprite's rectangle and lets
     * comprobateRepitado redraw the nearby objects inside it, so they are drawn over this one only
     * where they overlap.
     */
    private synchronized void paintObjects(Canvas g) {
        for (int i = 0; i < this.objectsMap.length; i++) {
            this.objetoDupli = this.objectsMap[i][0];
            this.setDupli = this.objectsMap[i][1];
            this.xPintadoObjects = (this.objectsMap[i][2] - this.objectsMap[i][3]) * 32 >> 1;
            this.yPintadoObjects = (this.objectsMap[i][2] + this.objectsMap[i][3]) * 16 >> 1;
            this.xPintadoObjects += this.xhalf;
            if (this.objectDef[this.setDupli][this.objetoDupli][6] == (byte) 1) {
                if (this.objectsMap[i][4] == (short) 0) {
                    this.pifObjects[this.setDupli].drawSprite(g, this.objectDef[this.setDupli][this.objetoDupli][0], ((this.xPintadoObjects - xView) - this.xCenter) + this.objectDef[this.setDupli][this.objetoDupli][1], (((this.yPintadoObjects - yView) - this.yCenter) + this.OFFSETRENDERY) + (this.objectDef[this.setDupli][this.objetoDupli][2] - 8), (byte) 0);
                } else {
                    this.LObjects = this.pifObjects[this.setDupli].getSpriteW(this.objectDef[this.setDupli][this.objetoDupli][0]) + (this.objectDef[this.setDupli][this.objetoDupli][1] * 2);
                    this.pifObjects[this.setDupli].drawSprite(g, this.objectDef[this.setDupli][this.objetoDupli][0], (((this.xPintadoObjects - xView) - this.xCenter) + this.objectDef[this.setDupli][this.objetoDupli][1]) - this.LObjects, this.OFFSETRENDERY + ((((this.yPintadoObjects - yView) - this.yCenter) - 8) + this.objectDef[this.setDupli][this.objetoDupli][2]), (byte) 1);
                }
            }
            // The clip is set even when slot 6 skipped the draw, so neighbours are still redrawn
            // into the object's rectangle.
            LntView.setClip(g, ((this.xPintadoObjects - xView) - this.xCenter) + this.objectDef[this.setDupli][this.objetoDupli][1], (((this.yPintadoObjects - yView) - this.yCenter) + this.OFFSETRENDERY) + (this.objectDef[this.setDupli][this.objetoDupli][2] - 8), this.pifObjects[this.setDupli].getSpriteW(this.objectDef[this.setDupli][this.objetoDupli][0]), this.pifObjects[this.setDupli].getSpriteH(this.objectDef[this.setDupli][this.objetoDupli][0]));
            comprobateRepitado(g, (short) i);
            // Resets the clip so the next object, and later paint methods, draw over the whole
            // background.
            LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
        }
    }

    /**
     * Walks the whole grid column by column and draws the animation of every object whose cell
     * byte has kind 3.
     */
    private void paintObjectAnims(Canvas g) {
        int j = 0;
        while (j < (this.worldW << 1)) {
            int i = 0;
            while (i < (this.worldH << 1)) {
                if (this.objectMap[((this.worldW << 1) * i) + j] != (short) 0) {
                    // Each map cell packs two bytes; the top two bits of a byte give its kind,
                    // the low six bits the index into objectsMap.
                    short tile = this.objectMap[((this.worldW << 1) * i) + j];
                    short small = (short) (tile & 255);
                    short big = (short) ((65280 & tile) >> 8);
                    // When both bytes have kind 3, the low byte wins and the high byte's object is
                    // not drawn from this cell.
                    if (small >> 6 == 3 || big >> 6 == 3) {
                        short tileValue;
                        if (small >> 6 == 3) {
                            tileValue = (short) (small & 63);
                        } else {
                            tileValue = (short) (big & 63);
                        }
                        if (this.objectsMap[tileValue][5] > 0) {
                            int xPintado = (this.objectsMap[tileValue][2] - this.objectsMap[tileValue][3]) * 32 >> 1;
                            // Multiplying by 8 matches the (column + row) * 16 >> 1 used by the
                            // other methods.
                            int yPintado = (this.objectsMap[tileValue][2] + this.objectsMap[tileValue][3]) * 8;
                            xPintado += this.xhalf;
                            int set = this.objectsMap[tileValue][1];
                            int objeto = this.objectsMap[tileValue][0];
                            int x;
                            int y;
                            if (this.objectsMap[tileValue][4] == 0) {
                                x = ((xPintado - this.xCenter) - xView) + this.objectDef[set][objeto][1];
                                y = (((yPintado - this.yCenter) - yView) + this.OFFSETRENDERY) + (this.objectDef[set][objeto][2] - 8);
                                if (x < 960 && y < 540) {
                                    LntView.setClip(g, 0, 0, 960, 540);
                                    // Index 1 is never animated in this branch, and index 0 is
                                    // drawn 5 pixels right and 50 up.
                                    if (tileValue != (short) 1) {
                                        if (tileValue == (short) 0) {
                                            this.pifObjects[set].drawAnimation(g, this.objectsMap[tileValue][5], System.currentTimeMillis(), x + 5, y - 50, (byte) 0);
                                        } else {
                                            this.pifObjects[set].drawAnimation(g, this.objectsMap[tileValue][5], System.currentTimeMillis(), x, y, (byte) 0);
                                        }
                                    }
                                }
                                LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                            } else {
                                int L = (this.objectDef[set][objeto][1] * 2) + this.pifObjects[set].getSpriteW(this.objectDef[set][objeto][0]);
                                x = (((xPintado - this.xCenter) - xView) + this.objectDef[set][objeto][1]) - L;
                                y = this.objectDef[set][objeto][2] + (((yPintado - this.yCenter) - yView) - 8) + this.OFFSETRENDERY;
                                if (x < 960 && y < 540) {
                                    LntView.setClip(g, 0, 0, 960, 540);
                                    this.pifObjects[set].drawAnimation(g, this.objectsMap[tileValue][5], System.currentTimeMillis(), x, y, (byte) 1);
                                }
                            }
                            // The rectangle here is set and then replaced by the full-background
                            // clip on the next line before any drawing.
                            LntView.setClip(g, (xPintado - -this.xCenter) + this.objectDef[set][objeto][1], ((yPintado - this.yCenter) + this.OFFSETRENDERY) + (this.objectDef[set][objeto][2] - 8), this.pifObjects[set].getSpriteW(this.objectDef[set][objeto][0]), this.pifObjects[set].getSpriteH(this.objectDef[set][objeto][0]));
                            LntView.setClip(g, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
                        }
                    }
                }
                i++;
            }
            j++;
        }
    }

    /**
     * Draws one objectsMap entry, by index, if its definition has slot 6 equal to 1: its animation
     * when slot 5 is above zero, otherwise its still sprite, each with the transform chosen by
     * slot 4.
     */
    public synchronized void paintObject(Canvas g, short tileValue) {
        this.xPintadoObject = (this.objectsMap[tileValue][2] - this.objectsMap[tileValue][3]) * 32 >> 1;
        this.yPintadoObject = (this.objectsMap[tileValue][2] + this.objectsMap[tileValue][3]) * 16 >> 1;
        this.xPintadoObject += this.xhalf;
        this.setObject = this.objectsMap[tileValue][1];
        this.objetoObject = this.objectsMap[tileValue][0];
        if (this.objectDef[this.setObject][this.objetoObject][6] == (byte) 1) {
            if (this.objectsMap[tileValue][5] > 0) {
                if (this.objectsMap[tileValue][4] == 0) {
                    this.pifObjects[this.setObject].drawAnimation(g, this.objectsMap[tileValue][5], System.currentTimeMillis(), ((this.xPintadoObject - xView) - this.xCenter) + this.objectDef[this.setObject][this.objetoObject][1], (((this.yPintadoObject - yView) - this.yCenter) + this.OFFSETRENDERY) + (this.objectDef[this.setObject][this.objetoObject][2] - 8), (byte) 0);
                    // Returns so the transform 1 animation below is not drawn too.
                    return;
                }
                this.LObject = 0;
                this.LObject = this.pifObjects[this.setObject].getSpriteW(this.objectDef[this.setObject][this.objetoObject][0]) + (this.objectDef[this.setObject][this.objetoObject][1] * 2);
                this.pifObjects[this.setObject].drawAnimation(g, this.objectsMap[tileValue][5], System.currentTimeMillis(), (((this.xPintadoObject - xView) - this.xCenter) + this.objectDef[this.setObject][this.objetoObject][1]) - this.LObject, this.OFFSETRENDERY + ((((this.yPintadoObject - yView) - this.yCenter) - 8) + this.objectDef[this.setObject][this.objetoObject][2]), (byte) 1);
            } else if (this.objectsMap[tileValue][4] == 0) {
                this.pifObjects[this.setObject].drawSprite(g, this.objectDef[this.setObject][this.objetoObject][0], ((this.xPintadoObject - xView) - this.xCenter) + this.objectDef[this.setObject][this.objetoObject][1], (((this.yPintadoObject - yView) - this.yCenter) + this.OFFSETRENDERY) + (this.objectDef[this.setObject][this.objetoObject][2] - 8), (byte) 0);
            } else {
                this.LObject = 0;
                this.LObject = this.pifObjects[this.setObject].getSpriteW(this.objectDef[this.setObject][this.objetoObject][0]) + (this.objectDef[this.setObject][this.objetoObject][1] * 2);
                this.pifObjects[this.setObject].drawSprite(g, this.objectDef[this.setObject][this.objetoObject][0], (((this.xPintadoObject - xView) - this.xCenter) + this.objectDef[this.setObject][this.objetoObject][1]) - this.LObject, this.OFFSETRENDERY + ((((this.yPintadoObject - yView) - this.yCenter) - 8) + this.objectDef[this.setObject][this.objetoObject][2]), (byte) 1);
            }
        }
    }

    /**
     * Redraws the objects near the object at the given index, under the clip the caller has set,
     * in two passes: first the offsets from objectDefRepaint, then those from objectDefColision.
     */
    private synchronized void comprobateRepitado(Canvas g, short tileValue) {
        this.setRepitado = this.objectsMap[tileValue][1];
        this.objetoRepitado = this.objectsMap[tileValue][0];
        // The parameter is overwritten with each neighbour's index below, so the starting index is
        // kept here for the offset arithmetic.
        short origin = tileValue;
        for (int i = 0; i < this.objectDefRepaint[this.setRepitado][this.objetoRepitado].length; i += 2) {
            this.xAuxFrirst = this.objectsMap[origin][2] + this.objectDefRepaint[this.setRepitado][this.objetoRepitado][i];
            this.yAuxFirst = this.objectsMap[origin][3] + this.objectDefRepaint[this.setRepitado][this.objetoRepitado][i + 1];
            // Offsets landing outside the grid are dropped; for example a row of -1 or a column of
            // worldW * 2 is skipped.
            if (this.yAuxFirst < (this.worldH << 1) && this.xAuxFrirst < (this.worldW << 1) && this.yAuxFirst >= 0 && this.xAuxFrirst >= 0) {
                this.tileFirst = this.objectMap[((this.worldW << 1) * this.yAuxFirst) + this.xAuxFrirst];
                this.smallFirst = (short) (this.tileFirst & 255);
                this.bigFirst = (short) ((this.tileFirst & 65280) >> 8);
                // Only kind-1 bytes name objects to redraw; their low six bits give an index from
                // 0 to 63.
                if (this.smallFirst >> 6 == 1) {
                    tileValue = (short) (this.smallFirst & 63);
                    Log.d("pasi", "GameEngine.iMap:::" + iMap);
                    // The low-byte neighbour is skipped only when iMap is 23, 15 or 5 and one of
                    // set, setDupli or setObject still holds 1 from an earlier call; the high-byte
                    // check below has no such condition.
                    if (iMap != 23 && iMap != 15 && iMap != 5 || this.set != 1 && this.setDupli != 1 && this.setObject != 1) {
                        paintObject(g, tileValue);
                    }
                }
                if (this.bigFirst >> 6 == 1) {
                    tileValue = (short) (this.bigFirst & 63);
                    paintObject(g, tileValue);
                }
            }
        }
        // The second pass counts with the i field instead of a local, stepping two at a time over
        // (dx, dy) pairs.
        this.i = 0;
        while (this.i < this.objectDefColision[this.setRepitado][this.objetoRepitado].length) {
            this.xAuxSecond = this.objectsMap[origin][2] + this.objectDefColision[this.setRepitado][this.objetoRepitado][this.i];
            this.yAuxSecond = this.objectsMap[origin][3] + this.objectDefColision[this.setRepitado][this.objetoRepitado][this.i + 1];
            if (this.yAuxSecond < (this.worldH << 1) && this.xAuxSecond < (this.worldW << 1) && this.yAuxSecond >= 0 && this.xAuxSecond >= 0) {
                this.tileSecond = this.objectMap[((this.worldW << 1) * this.yAuxSecond) + this.xAuxSecond];
                this.smallSecond = (short) (this.tileSecond & 255);
                this.bigSecond = (short) ((this.tileSecond & 65280) >> 8);
                // Both bytes of the cell are tested, so one cell can trigger two redraws.
                if (this.smallSecond >> 6 == 1) {
                    tileValue = (short) (this.smallSecond & 63);
                    paintObject(g, tileValue);
                }
                if (this.bigSecond >> 6 == 1) {
                    tileValue = (short) (this.bigSecond & 63);
                    paintObject(g, tileValue);
                }
            }
            this.i += 2;
        }
    }
}
