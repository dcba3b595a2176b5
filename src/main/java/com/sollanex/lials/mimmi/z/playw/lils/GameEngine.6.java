/*
 * Draws map objects in an isometric view, and redraws the objects whose tiles fall inside another
 * object's repaint and collision areas. Each row of objectsMap gives an object's index, set, grid
 * column and row, a mirror flag and an animation id. objectDef supplies each object's sprite,
 * pixel offsets and draw flag, and pifObjects holds one animation source per set.
 * comprobateRepitado reads packed tile entries from objectMap and calls paintObject for each
 * marked object index. Screen positions subtract the shared view origin xView/yView and the center
 * offsets, so these must be set before painting.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Canvas;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {
	
	/*posicion de la vista*/
	static int xView = 0;
	static int yView = 0;
	/*objetos del mapa*/
	PWPifLifeAnimations pifObjects[] = new PWPifLifeAnimations[2];
	/*Definicion Objetos*/
	short[][][] objectDef ;
	/*arreglo de repintado*/
	byte[][][] objectDefRepaint;
	/*arreglo de colision*/
	byte[][][] objectDefColision;
	/*mapa de tiles y datos de cada objeto del mapa*/
	short[] objectMap;
	short[][] objectsMap;
	/*dimensiones del mundo*/
	public int worldH = 0;
	public int worldW = 0;
	/*centrado del dibujo*/
	private int xhalf;
	private int xCenter = 0;
	private int yCenter = 0;
	/*datos del objeto que se pinta*/
	private int xPintadoObject = 0;
	private int yPintadoObject = 0;
	private int setObject = 0;
	private int objetoObject = 0;
	
	/**
	 * Draws object z at its projected screen position, as a running animation or a still sprite,
	 * mirrored when entry 4 is nonzero.
	 */
	public synchronized void paintObject(Canvas g, short z) {
		/*proyeccion isometrica de la posicion del objeto*/
		xPintadoObject = ((objectsMap[z][2] - objectsMap[z][3]) * 16) >> 1;
		// Screen y is (column plus row) times 4; for column 5, row 2: ((5+2)*8)>>1 = 28.
		yPintadoObject = ((objectsMap[z][2] + objectsMap[z][3]) * 8) >> 1;
		xPintadoObject += xhalf;

			setObject = objectsMap[z][1];
			objetoObject = objectsMap[z][0];
		
			// Only objects whose definition entry 6 equals 1 are drawn; any other value skips the
			// object.
			if (objectDef[setObject][objetoObject][6] == 1) {
		
					// A positive entry 5 selects a clock-driven animation; zero or a negative
					// value falls back to the still sprite from definition entry 0.
					if (objectsMap[z][5] > 0) {
						if (objectsMap[z][4] == 0) {
							pifObjects[setObject].drawAnimation(g,objectsMap[z][5], System.currentTimeMillis(), (xPintadoObject - xView - xCenter + objectDef[setObject][objetoObject][1]), (yPintadoObject - yView - yCenter + OFFSETRENDERY -4 + objectDef[setObject][objetoObject][2]), (byte) 0);//Normal
						} else {
							LObject = 0;
							// Mirroring shifts x left by the sprite width plus twice the x offset,
							// so the flipped image covers the same footprint; for width 32 and
							// offset 4, LObject is 40.
							LObject = (pifObjects[setObject].getSpriteW(objectDef[setObject][objetoObject][0])+(objectDef[setObject][objetoObject][1]*2));
							pifObjects[setObject].drawAnimation(g,objectsMap[z][5], System.currentTimeMillis(), (xPintadoObject - xView- xCenter+objectDef[setObject][objetoObject][1]-LObject), ( yPintadoObject - yView - yCenter-4+objectDef[setObject][objetoObject][2]+OFFSETRENDERY), (byte) 1);//Invertida
						}
					} //dibuja por sprite normal
					else {
						if (objectsMap[z][4] == 0) {
							// Uses the same screen formula as the animation branch, including the
							// 4 pixel upward shift and OFFSETRENDERY.
							pifObjects[setObject].drawSprite(g,objectDef[setObject][objetoObject][0],  (xPintadoObject - xView  - xCenter +objectDef[setObject][objetoObject][1]), (yPintadoObject - yView - yCenter+ OFFSETRENDERY - 4+ objectDef[setObject][objetoObject][2]), (byte) 0);
						} else {
							LObject = 0;
							LObject = (pifObjects[setObject].getSpriteW(objectDef[setObject][objetoObject][0])+(objectDef[setObject][objetoObject][1]*2));
							pifObjects[setObject].drawSprite(g,objectDef[setObject][objetoObject][0],  (xPintadoObject - xView - xCenter+ objectDef[setObject][objetoObject][1]-LObject), (yPintadoObject - yView
									- yCenter -4+ objectDef[setObject][objetoObject][2]
											+ OFFSETRENDERY), (byte) 1);
						}
					}
			}
		
	}
	
	
	/** Tiles para repintado*/
	private short  tileFirst, tileSecond;
	private short smallFirst, bigFirst;
	private short smallSecond, bigSecond;
	private int LObject = 0;
	int OFFSETRENDERY = 0;
	/** Datos de repintado */
	private int setRepitado = 0, objetoRepitado = 0;
	private int xAuxFrirst = 0, yAuxFirst = 0;
	private int i = 0;
	private int xAuxSecond = 0, yAuxSecond = 0;
	
	/**verifica si esta en el area de repintado
	 * de objeto*/
	private synchronized void comprobateRepitado(Canvas g, short z) {
		// Keeps its own set and object fields instead of setObject/objetoObject, because the
		// paintObject calls inside the loops overwrite those.
		setRepitado = objectsMap[z][1];
		objetoRepitado = objectsMap[z][0];
			/*cada byte del tile: bits 6-7 marcan objeto, bits 0-5 su indice*/
			for (int k = 0; k < objectDefRepaint[setRepitado][objetoRepitado].length; k += 2) {
				// Offsets come in (dx, dy) pairs added to the object's column and row, so each
				// array needs an even length or index k + 1 runs past its end.
				xAuxFrirst = (objectsMap[z][2])
						+ objectDefRepaint[setRepitado][objetoRepitado][k];
				yAuxFirst = (objectsMap[z][3])
						+ objectDefRepaint[setRepitado][objetoRepitado][k + 1];
				// The tile grid is twice the world size in each direction, and offsets landing
				// outside it are skipped.
				if (yAuxFirst < (worldH << 1) && xAuxFrirst < (worldW << 1)
						&& yAuxFirst >= 0 && xAuxFrirst >= 0) {
					// Row-major index: with worldW 10, tile (3, 2) reads entry 2*20+3 = 43.
					tileFirst = objectMap[yAuxFirst * (worldW << 1) + xAuxFrirst];
					smallFirst = (short) (tileFirst & 255);
					// High byte of the tile; for tile 0x4145 this gives 0x41, which marks object
					// 1.
					bigFirst = (short) ((tileFirst & 65280) >> 8);
					// The shifted value must be exactly 1, so bit 6 is set and bit 7 is clear; low
					// byte 0x45 paints object 5, while 0xC5 gives 3 and is ignored.
					if ((smallFirst >> 6) == 1) {
						paintObject(g, (short) (smallFirst & 63));
					}
					if ((bigFirst >> 6) == 1) {
						paintObject(g, (short) (bigFirst & 63));
					}
				}
			}
		
			// Repeats the same lookup over the collision offsets, so an object reached from both
			// lists is painted once for each hit.
			i = 0;
			for (; i < objectDefColision[setRepitado][objetoRepitado].length; i += 2) {
				xAuxSecond = (objectsMap[z][2])
						+ objectDefColision[setRepitado][objetoRepitado][i];
				yAuxSecond = (objectsMap[z][3])
						+ objectDefColision[setRepitado][objetoRepitado][i + 1];
				if ((yAuxSecond) < (worldH << 1)
						&& xAuxSecond < (worldW << 1)
						&& yAuxSecond >= 0 && xAuxSecond >= 0) {
					tileSecond = objectMap[yAuxSecond * (worldW << 1)
							+ xAuxSecond];
					smallSecond = (short) (tileSecond & 255);
					bigSecond = (short) ((tileSecond & 65280) >> 8);
					if ((smallSecond >> 6) == 1) {
						paintObject(g, (short) (smallSecond & 63));
					}
					if ((bigSecond >> 6) == 1) {
						paintObject(g, (short) (bigSecond & 63));
					}
				}
			}
		}
	
	
}
