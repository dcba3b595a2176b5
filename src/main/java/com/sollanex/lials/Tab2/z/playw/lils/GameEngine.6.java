/*
 * Draws map objects on an isometric grid. paintObject projects an object's grid cell to screen
 * coordinates, looks up its definition by set and object index, and draws it as an animation or a
 * still sprite, optionally mirrored. comprobateRepitado redraws the objects around a given object:
 * it walks that object's lists of neighbour offsets, reads the packed cells from objectMap and
 * calls paintObject for each object it finds. Both methods are synchronized and keep their working
 * values in fields rather than locals.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Canvas;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {

	/**
	 * Packed cell grid with worldW*2 columns and worldH*2 rows. Each short holds two bytes; a byte
	 * whose top two bits are 01 marks an object, and its low six bits index objectsMap.
	 */
	short[] objectMap;
	/**
	 * Holds only two entries, so the set index in objectsMap[..][1] must be 0 or 1.
	 */
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];

	public int worldH = 0;
	public int worldW = 0;

	private int xCenter = 0;
	private int yCenter = 0;

	private int xhalf;

	private int xPintadoObject = 0;
	private int yPintadoObject = 0;
	private int setObject = 0;
	private int objetoObject = 0;

	private int LObject = 0;

	/** Objetos */
	short[][][] objectDef;
	/**
	 * Per-object rows: [0] object index, [1] set index, [2] and [3] grid x and y, [4] nonzero to
	 * mirror, [5] animation id, or 0 for a still sprite.
	 */
	short[][] objectsMap;

	/** Objetos Repintables */
	byte[][][] objectDefRepaint;
	/** Objetos Colision */
	byte[][][] objectDefColision;

	private int setRepitado = 0;
	private int objetoRepitado = 0;

	private int xAuxFrirst = 0;
	private int yAuxFirst = 0;

	private int i = 0;

	private int xAuxSecond = 0;
	private int yAuxSecond = 0;

	private short tileFirst;
	private short tileSecond;
	private short smallFirst;
	private short smallSecond;
	private short bigFirst;
	private short bigSecond;

	/**
	 * Static, so the view offset is shared by every instance and subtracted from every drawn
	 * position.
	 */
	static int xView = 0;
	static int yView = 0;

	int OFFSETRENDERY = 0;

	/**
	 * For grid x 3 and y 1 the projection gives x = ((3-1)*32)>>1 = 32 and y = ((3+1)*16)>>1 = 32,
	 * before xhalf and the definition offsets are added. Nothing is drawn unless entry [6] of the
	 * definition is 1.
	 */
	public synchronized void paintObject(Canvas g, short tile) {

		// Proyeccion isometrica de la posicion del objeto
		xPintadoObject = (((((objectsMap[tile][2] - objectsMap[tile][3]) * 32) >> 1)));
		yPintadoObject = (((((objectsMap[tile][2] + objectsMap[tile][3]) * 16) >> 1)));
		xPintadoObject += xhalf;

		setObject = objectsMap[tile][1];
		objetoObject = objectsMap[tile][0];

		if (objectDef[setObject][objetoObject][6] == 1) {
			if (objectsMap[tile][5] > 0) {
				if (objectsMap[tile][4] == 0) {
					pifObjects[setObject].drawAnimation(g,
							objectsMap[tile][5], System.currentTimeMillis(),
							xPintadoObject - xView - xCenter
									+ objectDef[setObject][objetoObject][1],
							yPintadoObject - yView - yCenter + OFFSETRENDERY
									+ objectDef[setObject][objetoObject][2] - 8,
							(byte) 0);
				} else {

					LObject = 0;

					// A mirrored draw subtracts the sprite width plus twice the x offset, so the
					// net shift is the width plus the offset. A 20-wide sprite with offset 4 lands
					// 24 pixels left of the plain position.
					LObject = pifObjects[setObject]
							.getSpriteW(objectDef[setObject][objetoObject][0])
							+ (objectDef[setObject][objetoObject][1] * 2);

					pifObjects[setObject].drawAnimation(g,
							objectsMap[tile][5], System.currentTimeMillis(),
							xPintadoObject - xView - xCenter
									+ objectDef[setObject][objetoObject][1]
									- LObject,
							+yPintadoObject - yView - yCenter - 8
									+ objectDef[setObject][objetoObject][2]
									+ OFFSETRENDERY, (byte) 1);
				}

			} else {
				if (objectsMap[tile][4] == 0) {
					pifObjects[setObject].drawSprite(g,
							objectDef[setObject][objetoObject][0],
							xPintadoObject - xView - xCenter
									+ objectDef[setObject][objetoObject][1],
							yPintadoObject - yView - yCenter + OFFSETRENDERY
									+ objectDef[setObject][objetoObject][2] - 8, (byte)0);
				} else {

					LObject = 0;

					LObject = pifObjects[setObject]
							.getSpriteW(objectDef[setObject][objetoObject][0])
							+ (objectDef[setObject][objetoObject][1] * 2);

					pifObjects[setObject].drawSprite(g,
							objectDef[setObject][objetoObject][0],
							xPintadoObject
									- xView
									- xCenter
									+ objectDef[setObject][objetoObject][1]
									- LObject, +yPintadoObject - yView
									- yCenter - 8
									+ objectDef[setObject][objetoObject][2]
									+ OFFSETRENDERY,
											(byte)1);
				}
			}
		}
	}

	/**
	 * Sub metodo para repintar los objetos alrededor de un tile
	 * 
	 * @param g
	 * @param tile
	 */
	private synchronized void comprobateRepitado(Canvas g, short tile) {

		// COMPROBANDO ALREDEDORES BUSCANDO OBJETOS REPITADOS
		setRepitado = objectsMap[tile][1];
		objetoRepitado = objectsMap[tile][0];
		// The tile parameter is reused below for neighbour indices, so the original is kept in
		// origin for every offset lookup.
		short origin = tile;

		// LLLAMADOR PINTAR ESPCIAL
		for (int i = 0; i < objectDefRepaint[setRepitado][objetoRepitado].length; i += 2) {

			// CALCULO DE SGTE POSICION
			xAuxFrirst = objectsMap[origin][2]
					+ objectDefRepaint[setRepitado][objetoRepitado][i];
			yAuxFirst = objectsMap[origin][3]
					+ objectDefRepaint[setRepitado][objetoRepitado][i + 1];

			// Skips neighbours that fall outside the doubled grid on either side.
			if (yAuxFirst < (worldH << 1) && xAuxFrirst < (worldW << 1)) {
				if (yAuxFirst >= 0 && xAuxFrirst >= 0) {

					// With worldW 10 each row holds 20 cells, so cell (5,3) is at index 3*20+5 =
					// 65.
					tileFirst = objectMap[(yAuxFirst * (worldW << 1))
							+ xAuxFrirst];
					smallFirst = (short) (tileFirst & 0xff);
					// The mask keeps bits 8 to 15 of the sign-extended short, giving 0 to 255;
					// only 64 to 127 pass the object check below.
					bigFirst = (short) ((tileFirst & 0xff00) >> 8);

					if (smallFirst >> 6 == 1) { // Si hay objeto
						tile = (short) (smallFirst & 63);
						paintObject(g, tile);
					}
					if (bigFirst >> 6 == 1) { // Si hay objeto arriba
						tile = (short) (bigFirst & 63);
						paintObject(g, tile);
					}
				}
			}
		}

		// LLLAMADOR PINTAR ESPCIAL
		this.i = 0;
		// Repeats the same walk for the collision offsets, using the field i as its counter.
		while (this.i < objectDefColision[setRepitado][objetoRepitado].length) {

			// CALCULO DE SGTE POSICION
			xAuxSecond = objectsMap[origin][2]
					+ objectDefColision[setRepitado][objetoRepitado][this.i];
			yAuxSecond = objectsMap[origin][3]
					+ objectDefColision[setRepitado][objetoRepitado][this.i + 1];

			if (yAuxSecond < (worldH << 1) && xAuxSecond < (worldW << 1)) {
				if (yAuxSecond >= 0 && xAuxSecond >= 0) {

					tileSecond = objectMap[(yAuxSecond * (worldW << 1))
							+ xAuxSecond];
					smallSecond = (short) (tileSecond & 0xff);
					bigSecond = (short) ((tileSecond & 0xff00) >> 8);

					if (smallSecond >> 6 == 1) { // Si hay objeto
						tile = (short) (smallSecond & 63);
						paintObject(g, tile);
					}
					if (bigSecond >> 6 == 1) { // Si hay objeto arriba
						tile = (short) (bigSecond & 63);
						paintObject(g, tile);
					}
				}
			}

			this.i += 2;
		}
	}
}
