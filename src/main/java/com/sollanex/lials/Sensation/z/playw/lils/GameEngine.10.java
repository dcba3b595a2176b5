/*
 * Draws one isometric room onto a 960×540 canvas: floor tiles, the two back walls with their
 * floor-edge lines, the player and NPC sprites, and a popup naming the object, character or door
 * destination under the cursor. All drawing subtracts the shared scroll offsets xView/yView and
 * xCenter/yCenter. Grid cells are projected with screen x = (cx − cy)·16 + xhalf and y = (cx +
 * cy)·8 + OFFSETRENDERY. The per-character drawing order comes from orderPaintPjs. When the player
 * is drawn, objects on the surrounding tiles are painted again inside a clip around the player, so
 * they stay in front, and NPCs standing further down are painted again after them. ROOM_NAMES
 * turns a door's destination number into a language-table entry.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {

	public int animState = 0;
	Bitmap imgTile = null;
	Bitmap imgWall1 = null;
	Bitmap imgWall2 = null;
	Bitmap imgBackground = null;

	/**
	 * Drawing order for characters: −1 marks the player, 0 or more is an index into charactersMap
	 * and npcPifs, and any other negative value is skipped.
	 */
	byte []orderPaintPjs=new byte[5];
	/**
	 * Read in groups of four: the entry at offset 0 is compared against eventObject − 1 and the
	 * entry at offset 3 is the destination room number.
	 */
	public byte[] doors;

	// Desplazamientos necesarios para el motor de render
	static int xView = 0;
	static int yView = 0;
	// Para el draw del mundo
	int xPaint;

	static int xPlayer = 6;
	static int yPlayer = 21;
	static int xTilePlayer = 6;
	static int yTilePlayer = 21;

	private int xCenter = 0;
	private int yCenter = 0;

	PWPifLifeAnimations pifPlayer;
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
	public static PWPifLifeAnimations[] npcPifs;

	// mapas Fisico y vidual del mundo en el que se esta
	public int worldH = 0;
	short[][] objectsMap;
	short[][] objectsMapStatic;
	public int worldW = 0;

	public int tamH = 0;
	public int tamW = 0;

	short[] objectMap;
	/**
	 * Each row holds a character's grid x in [0], grid y in [1] and a character number in [2],
	 * used for its language text.
	 */
	int[][] charactersMap;

	/**
	 * Indexed [set][object]: [0] sprite frame, [1] extra width counted on both sides, [3] x offset
	 * and [4] y offset of the cursor.
	 */
	short objectDef[][][];
	int numObjectsStatic = 0;
	int numObjects = 0;
	public static short tileValue;
	private int xhalf;
	private int xhalf2 = 0;
	private int objeto = 0;
	private int set = 0;
	private int L = 0;
	private int i = 0;
	private int j;

	// Dialog
	int eventObject = -1;
	int eventX = 0, eventY = 0;
	public static int orientation = 3;

	// para controlar el orden del pintado del pop y el hero. Los objetos tipo
	// mesa y sofa (para estos tambien) dependen su orden de pintado del hero
	int maxRepintateObj = 0;
	/**
	 * Tile values already repainted over the player in the current pass; only the first
	 * maxRepintateObj entries count.
	 */
	int[] beforePaint = new int[6];

	// Render POP
	private int ratioH = 0;
	private int offsetw = 0, offseth = 0, hWall = 0, wWall = 0, yPaint = 0;

	int OFFSETRENDERY= 0;

	int tamFloor = 0;
	int xPintadoFloor = 0;
	int yPintadoFloor = 0;
	int contxFloor = 0;
	int contyFloor = 0;

	/**
	 * eventObject is read in three ranges: characters from numObjects + numObjectsStatic upward,
	 * movable objects from numObjectsStatic upward, and static objects below that, where the
	 * static range is read at eventObject − 1.
	 */
	public void paintEventDialog(Canvas g) {
		LntView.setClip(g, 0, 0, 960, 540);
		String text = "";
		int xCursor = 0;
		int yCursor = 0;

		if (eventObject >= numObjects + numObjectsStatic) {
			for (int j = 0; j < charactersMap.length; j++) {
				if (j == eventObject - numObjects - numObjectsStatic) {
					// Same projection as renderNpcs. For example, a character at (5, 3) gives x =
					// 2·32/2 = 32 + xhalf − 15 and y = 8·16/2 = 64, before the fixed vertical
					// offsets are applied.
					xCursor = (((charactersMap[j][0] - charactersMap[j][1]) * (32)) >> 1) + xhalf - 15;
					yCursor = (((charactersMap[j][0] + charactersMap[j][1]) * (16)) >> 1) + OFFSETRENDERY - 8 - 89;

					// para mostrar el texto escrito
					String s = "character" + charactersMap[j][2];
					// The name is taken from language entry number + 40, so character 1 reads
					// lang[41].
					text = MainCanvas.lang[charactersMap[j][2] + 41 - 1];
					break;
				}
			}
		} else {
			// object
			int set;
			int objeto;
			boolean isRotate;

			if (eventObject >= numObjectsStatic) {
				set = objectsMap[eventObject - numObjectsStatic][1];
				objeto = objectsMap[eventObject - numObjectsStatic][0];
				if (objectsMap[eventObject - numObjectsStatic][4] == 1) {
					isRotate = true;
				} else {
					isRotate = false;
				}
			} else {
				set = objectsMapStatic[eventObject - 1][1];
				objeto = objectsMapStatic[eventObject - 1][0];
				if (objectsMapStatic[eventObject - 1][4] == 1) {
					isRotate = true;
				} else {
					isRotate = false;
				}
			}

			// Any nonzero set becomes 1, so only the two sprite sets in pifObjects are ever
			// addressed.
			if (set == 0) {
				set = 0;
			} else {
				set = 1;
			}

			int spriteWidth, spriteWidth2;
			if (!isRotate) {
				xCursor = eventX + objectDef[set][objeto][3];
				yCursor = eventY + objectDef[set][objeto][4];
			} else {
				// normal
				spriteWidth = pifObjects[set].getSpriteW(objectDef[set][objeto][0]);
				// For a mirrored object the cursor is placed left of the sprite: eventX − offset −
				// (spriteW + 2·extra). With offset 10, width 40 and extra 5, that gives eventX −
				// 60.
				spriteWidth2 = spriteWidth + objectDef[set][objeto][1] * 2;

				xCursor = eventX - objectDef[set][objeto][3]*2 + objectDef[set][objeto][3] - spriteWidth2;
				yCursor = eventY + objectDef[set][objeto][4];
			}

			if (isADoor(eventObject)) {
				// para saber donde te lleva la puerta
				for (int i = 0; i < doors.length; i += 4) {
					// A matching door sets the text to the name of the room group that contains
					// its destination. The inner loops do not stop, so a number listed in two rows
					// (12 is in rows 3 and 5) takes the later row, lang[76].
					if (doors[i] == eventObject - 1) {
						int destination = doors[i + 3];
						for (int j = 0; j < ROOM_NAMES.length; j++) { // 71 index in language
							for (int j2 = 0; j2 < ROOM_NAMES[j].length; j2++) { 
								if(destination == ROOM_NAMES[j][j2]){
									text=MainCanvas.lang[71+j];
								}
							}
						}
						break;
					}
				}

			}
		}
		

		if (!text.equals("")) {
			try {
				//draw popup notification
				LntView.setColor(0xFFEF217B);
				// Draws a pink box with a white box inset one pixel inside it, centred on x = 480
				// and sized to the text width plus 8. Any exception thrown while drawing is
				// dropped, so the popup is simply missing.
				LntView.fillRect(g, 480 - ((8 + MainCanvas.font1.getLineWidth(text.toCharArray())) >> 1) - 2,
						530 - MainCanvas.font1.fontHeight - 2, 8 + MainCanvas.font1.getLineWidth(text.toCharArray()) + 4,
						MainCanvas.font1.fontHeight + 10 + 2);

				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g, 480 - ((8 + MainCanvas.font1.getLineWidth(text.toCharArray())) >> 1) - 1,
						530 - MainCanvas.font1.fontHeight - 1, 8 + MainCanvas.font1.getLineWidth(text.toCharArray()) + 1,
						MainCanvas.font1.fontHeight + 10 + 1);

				MainCanvas.font1.drawString(g, text, 480, 540 - MainCanvas.font1.fontHeight - 5, 17);
			} catch (Exception e) {

			}
		}
				
		// Conflictos de colocar el Cursor de la mano
		int xPaintCursor = xCursor - xView - xCenter;
		// The hand cursor's screen position takes the same scroll offsets as the sprites. The
		// branches below nudge it by fixed amounts for particular texts, event numbers and x
		// positions, and only the first branch that matches is applied.
		int yPaintCursor = yCursor - yView - yCenter;
		Log.d("engine", "textetxtxtxtxt:" + text);
		Log.d("engine", "xPaintCursor:" + xPaintCursor);
		Log.d("engine", "eventObject:" + eventObject);
		if (text.equals("Refreshment stall")) {
			xPaintCursor += 45;
			yPaintCursor += -5;
		}
		// herramientas
		else if (xPaintCursor >= 329 && xPaintCursor <= 361 && eventObject == 17) {
			xPaintCursor += 40;
			yPaintCursor -= 12;
		} else if (text.equals("Divina's suite")) {
			xPaintCursor += 25;
			yPaintCursor += -5;
		} else if (text.equals("") && xPaintCursor == 383) {
			if ((eventObject == 17)) {
				xPaintCursor += 25;
				yPaintCursor += -10;
			}

		} else if (text.equals("") && xPaintCursor == 573 && eventObject == 46) {
			yPaintCursor += +40;
		}

		MainCanvas.menuIcons.drawAnimation(g, 5, System.currentTimeMillis(), xPaintCursor, yPaintCursor
				- MainCanvas.menuIcons.getFrameHeight(13), true);

	}

	private String getNameObject(int event) {
		String text = "";
		text = "Objeto num.: "+(event-1);
		
		return text;
	}

	/**
	 * NPCs are drawn on every call, but the player is drawn only when isbeforeObjects is true.
	 */
	private void renderPjs(Canvas g,boolean isbeforeObjects) {
		for (int i = 0; i < orderPaintPjs.length; i++) {
			if(orderPaintPjs[i]==-1 && isbeforeObjects){
				renderPlayer(g);
			}else if(orderPaintPjs[i]>=0){
				renderNpcs(g,orderPaintPjs[i]);
			}
		}
    
	}

	/**
	 * Each NPC's frame-0 size picks its anchor. A 34×61 sprite is shifted by (−17, −29), a 28-wide
	 * sprite of height 36 by (−15, −12), and any other by (−15, −47).
	 */
	private synchronized void renderNpcs(Canvas g,int j) {		//Render the NPCs
		LntView.setClip(g, 0, 0, 960, 540);
		  if (charactersMap != null && charactersMap.length>j) {
			int xPintado = (((charactersMap[j][0] - charactersMap[j][1]) * (32)) >> 1);
			int yPintado = (((charactersMap[j][0] + charactersMap[j][1]) * (16)) >> 1);

				xPintado += xhalf;
				yPintado += OFFSETRENDERY + 8;
				// Sprites are culled only past the right and bottom edges. Ones above or left of
				// the view are still drawn and clipped by the canvas.
				if (xPintado - xView-xCenter < 960 && yPintado - yView-yCenter < 540) { 
					
					if(npcPifs[j].getSpriteW(0)==34 &&(npcPifs[j].getSpriteH(0)==61 || npcPifs[j].getSpriteW(0)==58)){
						npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(),xPintado - xView-xCenter-17,
								yPintado - yView-yCenter-29, true);
					}else if(npcPifs[j].getSpriteW(0)==28 &&(npcPifs[j].getSpriteH(0)==36 || npcPifs[j].getSpriteW(0)==37)){
						npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(),xPintado - xView-xCenter-15,
								yPintado - yView-yCenter-12, true);
					}else {
						npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView-xCenter-15,
								yPintado - yView-yCenter -52+5, true);
					}
				}

		}
		// end of NPCs
	}

	
	/**
	 * Only animState 0 draws the player. The occluding objects are repainted in either case.
	 */
	private void renderPlayer(Canvas g) {
		LntView.setClip(g, 0, 0, 960, 540);
		switch (animState) {
		case 0:
					paintPlayer(g, xPlayer - xView-xCenter, yPlayer - yView-yCenter, orientation, (moveDown || moveUp || moveLeft || moveRight)); 
			break;

		}

		// el hero se repinta con los objetos que lo tapan
		LntView.setClip(g, xPlayer - xView-xCenter - 23, yPlayer - yView -yCenter - 104 + 1, 46, 104);
		// The clip is the 46×104 box above the player's feet, so repainted objects change only the
		// pixels where they cover the player. The clip is reset to full screen afterwards.
		comprobatePlayerRepintante(g, xTilePlayer,yTilePlayer);

		LntView.setClip(g, 0, 0, 960, 540);

	}

	/**
	 * Walking animations are 0–3 and the matching idle ones are 4–7. Orientation 5 uses the same
	 * frames as 3, and 4 the same as 2. Orientations outside 0–5 draw nothing.
	 */
	private void paintPlayer(Canvas g, int x, int y, int auxOrientation, boolean move) {
		//	 Render player on default animation
				int drawX=(int) x-10;
				int drawY=(int)y-50;
				
				if(auxOrientation==1){
					if(move)
						pifPlayer.drawAnimation(g, 2, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
					else
						pifPlayer.drawAnimation(g, 6, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
				}
				else if(auxOrientation==0){
					if(move)
						pifPlayer.drawAnimation(g, 3, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
					else
						pifPlayer.drawAnimation(g, 7, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
				}	
				else if(auxOrientation==3){
					if(move)
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
					else
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
				}	
				else if(auxOrientation==2){
					if(move)
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
					else
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), drawX ,drawY, (byte)0, true );
				}
				else if(auxOrientation==5){
					if(move)
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), drawX ,drawY,  (byte)0, true );
					else
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), drawX ,drawY, (byte)0 , true);
				}
				else if(auxOrientation==4){ 
					if(move)
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), drawX ,drawY, (byte)0,true );
					else
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), drawX ,drawY, (byte)0,true );
				}
	}

	/**
	 * Looks at the 2×2 block of cells from (tileX, tileY) in objectMap, a row-major grid worldW·2
	 * cells wide. Cells with an x or y below 2, or past the grid, are skipped.
	 */
	private void comprobatePlayerRepintante(Canvas g, int tileX, int tileY) {
		// Por cada tile que envuelve el hero: si el tile marca un objeto
		// se pinta este
		for (int i = 0; i < 2; i++) { // sumamos varias alturas
			for (int j = 0; j < 2; j++) {

				if (tileX + j > 1 && tileY + i > 1 && tileX + j < worldW << 1 && tileY + i < worldH << 1) {

					// Index = row · width + column. With worldW 10 and the player at (6, 21), that
					// is 21·20 + 6 = 426.
					int tile = (int) objectMap[((tileY + i) * (worldW << 1)) + (tileX + j)];

					// Each byte of a cell can mark an object: its top two bits must be 01, and its
					// low six bits are the object's value. For example, byte 0x4A gives 0x4A >> 6
					// = 1, so object 10 is repainted.
					short small = (short) (tile & 0x000000FF);
					short big = (short) ((tile & 0x0000FF00) >> 8);

					if (small >> 6 == 1) {
						short tileValue = (short) (small & 0x3f);

						if (!wasPainted(tileValue)) {
							paintObject(g, tileValue);
							addPainted(tileValue);
							checkRepaintingOfNPCs(g);
						}
					}
					if (big >> 6 == 1) {
						short tileValue = (short) (big & 0x3f);
						if (!wasPainted(tileValue)) {
							paintObject(g, tileValue);
							addPainted(tileValue);
							checkRepaintingOfNPCs(g);
						}
					}
				}
			}
		}
		// Resetting the count here means an object is skipped only once within a pass and is
		// repainted again next frame.
		maxRepintateObj = 0;
	}

	/**
	 * Runs after each object repaint. Every listed NPC whose grid y is greater than the player's
	 * is drawn again on top, still inside the player's clip.
	 */
	private void checkRepaintingOfNPCs(Canvas g) {
		for (int i = 0; i < orderPaintPjs.length; i++) {
			if(orderPaintPjs[i]>=0){
				if(charactersMap[orderPaintPjs[i]][1]>yTilePlayer){
					int j=orderPaintPjs[i];

					int xPintado = (((charactersMap[j][0] - charactersMap[j][1]) * (32)) >> 1);
					int yPintado = (((charactersMap[j][0] + charactersMap[j][1]) * (16)) >> 1);
					{
						xPintado += xhalf-100;
						yPintado += OFFSETRENDERY + 8;
						npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(),xPintado - xView - xCenter,
								yPintado - yView - yCenter, true);
					}
				}
			}
		}
	}

	/**
	 * Once all six slots are full, further values are no longer recorded, so wasPainted reports
	 * false for them and they can be painted more than once in the same pass.
	 */
	private void addPainted(short tileValue) {
		if (maxRepintateObj < beforePaint.length) {
			beforePaint[maxRepintateObj] = tileValue;
			maxRepintateObj++;
		}
	}

	private boolean wasPainted(short tileValue) {
		for (int i = 0; i < maxRepintateObj; i++) {
			if (beforePaint[i] == tileValue) {
				return true;
			}

		}
		return false;
	}
	
	/**
	 * Any exception, for example a wall image that is not loaded, ends the wall drawing at that
	 * point without an error.
	 */
	private synchronized void renderWall(Canvas g) {
		//Render the Walls
		try {
		 
			// ratioH is 26/54 of the wall width in integer arithmetic; a 64-pixel wall gives
			// 1664/54 = 30.
			ratioH = imgWall1.getWidth() * 26 / 54;
			offsetw = imgWall1.getWidth();
			offseth = imgWall1.getWidth() >> 1;
			hWall = imgWall1.getHeight();
			wWall = imgWall1.getWidth(); 
			
			yPaint = 0;
			this.xPaint = 0;
			/* subiendo hacia arriba */
			while ((xhalf - this.xPaint - offsetw) > -offsetw ) {
					// Left wall: steps left from xhalf one wall width at a time and down half a
					// width each step, until x reaches 0. Above each imgWall2 tile, the area is
					// filled with black.
					LntView.setColor(0);
					//                 (int x, int y,       int width, int height)
					LntView.fillRect(g,  xhalf - this.xPaint-xCenter - offsetw,0 -yCenter, wWall, yPaint-hWall+ 8 + ratioH + OFFSETRENDERY);
					
					LntView.drawImage(g,
							imgWall2,
							xhalf - this.xPaint - offsetw,
							yPaint - hWall + ratioH + OFFSETRENDERY,
							20);
					yPaint += offseth;
					this.xPaint += offsetw; 
			}
			/* bajando hacia abajo */
			yPaint = 0;
			this.xPaint = 0; 
	
			// Right wall: the same stepping to the right with imgWall1, until x reaches the room's
			// width in pixels, tamW·64.
			while ((xhalf+ this.xPaint) < (tamW << 6) ) {
					LntView.setColor(0);
					LntView.fillRect(g,  xhalf + this.xPaint-xCenter, 0, wWall,	yPaint-yCenter - hWall+ ratioH +7 + OFFSETRENDERY);
			
					LntView.drawImage(g,
							imgWall1,
							xhalf + this.xPaint,
							yPaint - hWall+ ratioH + OFFSETRENDERY,
							20);
							
					yPaint += offseth;
					this.xPaint += offsetw; 
				
			}
	
			// lineas del borde del suelo
			xhalf2 = (worldW << 6) >> 1;
	
			// Floor-edge lines are drawn as 2-pixel strips that rise 1 pixel for every strip,
			// which matches the 2:1 slope of the tiles. Each strip is black down to the bottom of
			// the background image, with 9-, 5- and 1-pixel colour bands on top.
			offsetw = 2; // Para pintar una linea
			offseth = 1;
			
			yPaint = (tamH -1) << 5;
			int xPaint = 0;
			while ((xhalf2 - xPaint - offsetw)>= 0 ) {
					LntView.setColor(0);
					LntView.fillRect(g, xhalf2 - xPaint-offsetw-xCenter,	yPaint-yCenter + OFFSETRENDERY,2, imgBackground.getHeight() - (yPaint + OFFSETRENDERY) + yCenter);
					LntView.setColor(0x523000);
					LntView.fillRect(g,  xhalf2 - xPaint-xCenter -offsetw, yPaint-yCenter + OFFSETRENDERY,2, 9);
					LntView.setColor(0xdfc787);
					LntView.fillRect(g,  xhalf2 - xPaint-xCenter -offsetw, yPaint-yCenter + OFFSETRENDERY,2, 5);
					LntView.setColor(0x8e6f24);
					LntView.fillRect(g,  xhalf2 - xPaint-xCenter -offsetw, yPaint-yCenter + OFFSETRENDERY,2, 1);
					yPaint -= offseth;
					xPaint += offsetw;
			}
	
			yPaint = (tamH -1) << 5;
			xPaint = 0;
		
			// Mirror of the left edge, running from xhalf2 = worldW·32 to the right until it
			// reaches tamW·64.
			while ((xhalf2 + xPaint)< (tamW<< 6)) {
					LntView.setColor(0);
					LntView.fillRect(g, xhalf2 + xPaint-xCenter,	yPaint-yCenter + OFFSETRENDERY,2, imgBackground.getHeight() - (yPaint + OFFSETRENDERY) + yCenter);
					LntView.setColor(0x9c5510);
					LntView.fillRect(g,  xhalf2 -xCenter+ xPaint,yPaint-yCenter + OFFSETRENDERY,2, 9);
					LntView.setColor(0xdfc787);
					LntView.fillRect(g,  xhalf2 -xCenter+ xPaint, yPaint-yCenter + OFFSETRENDERY,2, 5);
					LntView.setColor(0x8e6f24);
					LntView.fillRect(g,  xhalf2 -xCenter+ xPaint, yPaint-yCenter + OFFSETRENDERY,2, 1);
					yPaint -= offseth;
					xPaint += offsetw;
				
			}

		} catch (Exception e) {
		}

	}

	
	/**
	 * Tiles are placed on a plain tamW × tamH grid of 64×32 steps, starting at (0, OFFSETRENDERY).
	 * No view offset is applied. Exceptions are dropped as in renderWall.
	 */
	public synchronized void renderFloor(Canvas g) {
		//Render the floor
		try {

			tamFloor = 0;
			contxFloor = 0;
			contyFloor = 0;
			xPintadoFloor = 0;
			yPintadoFloor = 0;

			tamFloor = (worldW > worldH) ? worldW : worldH;
			

			for (int ty = 0; ty < tamH; ty++) {
				contxFloor = 0;

				if (ty >= 0 && ty < tamH) {

					for (int tx = 0; tx < tamW; tx++) {

						if (tx >= 0 && tx < tamW) {
								xPintadoFloor = contxFloor * ( 64);
								yPintadoFloor = contyFloor * ( 32);
								// Each tile is drawn while holding the lock of the
								// MidLials.midLials.midletLials object.
								synchronized (MidLials.midLials.midletLials) {
		 							LntView.drawImage(g, imgTile, xPintadoFloor, yPintadoFloor + OFFSETRENDERY, 20);
								}
						}

						contxFloor++;
					}
				}

				contyFloor++;
			}

		} catch (Exception e) {
		}
	}


	public boolean moveLeft;
	public boolean moveRight;
	public boolean moveUp;
	public boolean moveDown;

	/**
	 * Row j holds the destination numbers whose door name is lang[71 + j]. Row 0 contains only 0.
	 */
	private static final int[][] ROOM_NAMES={
		new int[1],
		new int[] {1,14,20,21,29},
		new int[] {11,16,17,19},
		new int[] {2,3,4,12},
		new int[] {18,30},
		new int[] {12,13,24,28},
		new int[] {5,15,23},
		new int[] {27},
		new int[] {22,32},
		new int[] {25,26},
		new int[] {6},
		new int[] {31},
	};

	/**
	 * Packs 8-bit ARGB into 4 bits per channel by dropping the low nibble. For example, 0xFFEF217B
	 * gives a = 15, r = 14, g = 2, b = 7, which is 0xFE27; the & 0xff keeps a negative alpha byte
	 * positive.
	 */
	public static final short intColortoShortColor(int color) {
		// ARGB de 8 bits a 4 bits por canal
		short a = (short) (((color >> 24) & 0xff) / 16);
		short r = (short) (((color >> 16) & 0xff) / 16);
		short g = (short) (((color >> 8) & 0xff) / 16);
		short b = (short) (((color) & 0xff) >> 4);
		return (short) ((a << 12) | (r << 8) | (g << 4) | (b));
	}
}
