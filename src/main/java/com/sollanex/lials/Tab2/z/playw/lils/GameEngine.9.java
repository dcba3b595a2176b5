package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {

	public static PWPifLifeAnimations bigHeads;
	public static boolean paintAvailable=false;

	/* VIEWER */
	static int xView = 0;
	static int yView = 0;
	static int xPlayer=6;
	static int yPlayer=21;
	/* PLAYER */
	static int xTilePlayer=6;
	static int yTilePlayer=21;
	public static int orientation=3;

	private static boolean[] availableActions = new boolean[6];

	private static int stillSameTalkingFirstLine=0;
	/** The npc talking index. */
	private static int npcTalkingIdx=-1;
	/** The npc talking text. */
	private static String npcTalkingTxt;
	public static int subGame=0;
	
	public static int RIGHT_ARROW_COLOR = 0xFFFFFF;
	public static int LEFT_ARROW_COLOR = 0xFFFFFF;
	public static int UP_ARROW_COLOR = 0xFFFFFF;
	public static int DOWN_ARROW_COLOR = 0xFFFFFF;
	
	// SCENARIO keys
	private static final int[][] ROOM_NAMES = {{0},{1,14,20,21,29},{11,16,17,19},{2,3,4,12},{18,30},{12,13,24,28},{5,15,23},{27},{22,32},{25,26},{6},{31}};
	
	static int[][] greenCircle = new int[2][];
	/** Objects and scenario variables. */
	int[][] charactersMap;
	public byte[] doors;
	byte[] eventsMap;
	short[][][] objectDef;
	/** The objectMap matrix. */
	short[] objectMap;
	/** The objects map static. */
	short[][] objectsMapStatic;
	short[][] objectsMap;
	/** Anims en pif. */
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
	/** Background imgBackground. */
	Bitmap imgBackground;
	public int worldH=0;
	public int worldW=0;
	int numObjectsStatic=0;
	int numObjects=0;
	/** The x center. */
	private int xCenter=0;
	/** The y center. */
	private int yCenter=0;
	/** The w screen. */
	private int wScreen=0;
	private int objeto=0;
	private int set=0;
	private int xhalf;
	private int L=0;
	private int i=0;
	private int j;
	boolean freeMove=false;

	public boolean moveLeft = false;
	public boolean moveRight = false;
	public boolean moveUp = false;
	public boolean moveDown = false;
	int eventObject=-1;
	/** Evento Coords */
	int eventX=0;
	int eventY=0;
	int OFFSETRENDERY=0;
	
	public void processKeyGameReleased(int keyCode) {
		// Digits '1' to '9' (ASCII 49 to 57) act as a keypad: 4, 6, 2 and 8 are left, right, up
		// and down, and each corner key clears two flags.
		switch(keyCode){
		case 3:
		case 52:
			moveLeft = false;
			break;
		case 4:
		case 54:
			moveRight = false;
			break;
		case 5:
		case 50:
			moveUp = false;
			break;
		case 6:
		case 56:
			moveDown = false;
			break;
		case 49:
			moveLeft = false;
			moveUp = false;
			break;
		case 51:
			moveRight = false;
			moveUp = false;
			break;
		case 55:
			moveLeft = false;
			moveDown = false;
			break;
		case 57:
			moveRight = false;
			moveDown = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Get the x value of an object.
	 * @param tileValue int
	 *            index of the object in its map.
	 * @param statics whether the object is in the static objects map.
	 * @return int x coordinate in "left-right" axis.
	 */
	public int getXObject(int tileValue, boolean statics) {
		// Object rows hold the object index, its set, two tile coordinates and, in column 4, a
		// mirror flag.
		int ret = 0;
		int xPintado, yPintado;
		int set, objeto;
		if (statics) {
			// Uses the same projection as initPosPlayer, without the odd-sum correction.
			xPintado = ((objectsMapStatic[tileValue][2] - objectsMapStatic[tileValue][3]) * 32) >> 1;
			yPintado = ((objectsMapStatic[tileValue][2] + objectsMapStatic[tileValue][3]) * 16) >> 1;
			xPintado += xhalf;
			set = objectsMapStatic[tileValue][1];
			objeto = objectsMapStatic[tileValue][0];
		}else {
			xPintado = ((objectsMap[tileValue][2] - objectsMap[tileValue][3])
					* 32) >> 1;
			yPintado = ((objectsMap[tileValue][2] + objectsMap[tileValue][3])
					* 16) >> 1;
			xPintado += xhalf;
			set = objectsMap[tileValue][1];
			objeto = objectsMap[tileValue][0];
		}

		ret = xPintado + objectDef[set][objeto][1];
		return ret;
		
	}
	

	/**
	 * Get the y value of an object.
	 * @param tileValue int
	 *            index of the object in its map.
	 * @param statics whether the object is in the static objects map.
	 * @return int y coordinate in "up-down" axis.
	 */
	public int getYObject(int tileValue, boolean statics) {
		int ret = 0;
		int xPintado, yPintado;
		int set, objeto;
		if (statics) {
			xPintado = ((objectsMapStatic[tileValue][2] - objectsMapStatic[tileValue][3]) * 32) >> 1;
			yPintado = ((objectsMapStatic[tileValue][2] + objectsMapStatic[tileValue][3]) * 16) >> 1;
			xPintado += xhalf;
			set = objectsMapStatic[tileValue][1];
			objeto = objectsMapStatic[tileValue][0];
		}else {
			xPintado = ((objectsMap[tileValue][2] - objectsMap[tileValue][3])
							* 32) >> 1;
			yPintado = ((objectsMap[tileValue][2] + objectsMap[tileValue][3])
							* 16) >> 1;
			xPintado += xhalf;
			set = objectsMap[tileValue][1];
			objeto = objectsMap[tileValue][0];
		}
		ret = OFFSETRENDERY + (yPintado) + (objectDef[set][objeto][2]-8);
		return ret;
	}

	public void process() {
		switch (subGame) {
		case 0:
			// Runs every frame. With no direction held, the current position is rechecked in
			// place, which re-runs event detection.
			movePlayer(xPlayer, yPlayer, moveUp, moveDown, moveLeft, moveRight, -1);
			recalculateOrderPaint();
			boolean somethingToDo=false;
			// Actions are only looked for when no event is already selected.
			if (eventObject==-1) {
				updatePossibleActions();
				for (int i = 0; i < availableActions.length && !somethingToDo; i++) {
					if (availableActions[i]) {
						somethingToDo=true;
					}
				}
				if (somethingToDo) {
					launchEvent();								
				}
			}
			break;
		case 1:// Action
			
			break;
		}
	}

	/** Configure the initial player position. */
	private void initPosPlayer(int x, int y) {
		// (-1,-1) selects the default tile (6,21), the same tile the static fields start with.
		if (x == -1 && y == -1) {
			x = 6;
			y = 21;
		}
		/* Coordinates of-map */
		xPlayer =  ((((x-y) * 32)>>1)) ;
		// Isometric projection with 32x16 tiles: 16 px per tile step in x and 8 px in y. Tile
		// (6,21) gives xPlayer = -240 and yPlayer = 216 before the offsets below.
		yPlayer = (((x + y) * 16) >> 1) ;
		/* Corrección */
		if ( ((x+y) % 2 != 0) ) {
			// An odd x+y adds 8 px. For 6+21 = 27, yPlayer becomes 224, which still maps back to
			// tile (6,21) through truncation.
			yPlayer += 16 >> 1;
			System.out.println("correci\u00c3\u00b3n");
		}
		xPlayer += xhalf;
		
		/* Vertical render offset */
		yPlayer += OFFSETRENDERY;
		
		xTilePlayer = calculateTileX(xPlayer - xhalf, yPlayer);
		yTilePlayer = calculateTileY(xPlayer - xhalf, yPlayer);

		// A blocked start position gets one up-left step through the normal move rules.
		if (isColision(xTilePlayer, yTilePlayer)) {
			movePlayer(xPlayer, yPlayer, true, false, true, false, -1);
		}
		recalculateViewer();
	}


	/**
	 * Recalculate order paint.
	 */
	public void recalculateOrderPaint() {
		sort();
	}

	
	 /**
	  * Passes the coordinates in of-map and calculate the tile in X axis of matrix.
	  * @param x coordinates in-map.
	  * @param y coordinates in-map.
	  * @return X axis tile of matrix.
	  */
	 public  int calculateTileX(int x, int y) {
		 // Inverts the isometric projection used for drawing. For tile (6,21), x-xhalf is -240 and
		 // y-OFFSETRENDERY is 216, giving (-3840+6912)/512 = 6. Integer division truncates toward
		 // zero, so negative sums round up, not down.
		 return (( (x<<4) + (y<<5) - (OFFSETRENDERY<<5) ) /512);
	 }
	 
	 /**
	  * Passes the coordinates in of-map and calculate the tile in Y axis of matrix.
	  * @param x coordinates in-map.
	  * @param y coordinates in-map.
	  * @return Y axis tile of matrix.
	  */
	 public  int calculateTileY(int x, int y) {
		 // Same inverse for the other axis. The example above gives -((-3840-6912)/512) = 21.
		 // Callers must pass x already reduced by xhalf.
		 return  -( (((x<<4) - (y<<5) + (OFFSETRENDERY<<5)) ) /512 );
	 }

	/**
	 * PlayerUpdateNoCollision.
	 * 
	 * @param x
	 *            int New aim x coordinate.
	 * @param y
	 *            int New aim y coordinate
	 * @param tileX
	 *            int New aim x tile in matrix.
	 * @param tileY
	 *            int New aim y tile in matrix.
	 */
	private void playerUpdateNoCollision(int x, int y, int tileX, int tileY, int orientation) {
		xPlayer = x;
		yPlayer = y;
		xTilePlayer = tileX;
		yTilePlayer = tileY;
		GameEngine.orientation = orientation;
		comprobateColisionEvent(xTilePlayer, yTilePlayer);
		recalculateViewer();
	}
	
	/**
	 * Gets the option door result. 
	 * @return boolean. always false.
	 */
	private boolean collideWithDoor() {
		calculateTileX(xPlayer,yPlayer);
		calculateTileY(xPlayer,yPlayer);
		return false;
	}
	
	private void checkDoorCollision(){
	}
	

	 private void movePlayer(int newX, int newY, boolean out, boolean ou, boolean izd, boolean der, int playerEnum) {
		 int x = newX;
		 int y = newY;
		 int tempOrientation = orientation;
		 if(izd && out){
			 tempOrientation=5;
			 y -= 8;
			 x -= 8;
		 }else if(izd && ou){
			 tempOrientation=5;
			 y += 8;
			 x -= 8;
		 }else if(der && out){
			 tempOrientation=4;
			 y -= 8;
			 x += 8;
		 }else if(der && ou){
			 tempOrientation=4;
			 y += 8;
			 x += 8;
		 }else if(izd){
			 tempOrientation=5;
			 x -= 8;
		 }else if(der){
			 tempOrientation=4;
			 x += 8;
		 }else {
			 // Pure vertical moves keep the left or right facing. A previous orientation of 5, 3
			 // or 1 gives 1 going up or 3 going down; otherwise the result is 0 or 2.
			 if(out){
				 if(tempOrientation==5||tempOrientation==3||tempOrientation==1){
					 tempOrientation=1;
				 }else{tempOrientation=0;}
				 y -= 8;
			 }else if(ou){
				 if(tempOrientation==5||tempOrientation==3||tempOrientation==1){
					 tempOrientation=3;
				 }else{tempOrientation=2;}
				 y += 8;
			 }
		 }
		 // Tile tests use the position without xhalf, as calculateTileX expects.
		 int xTile = calculateTileX(x-xhalf, y);
		 int yTile = calculateTileY(x-xhalf, y);
		 if ( !isColision(xTile, yTile)) {
			 /* No collision with scenario */
			 playerUpdateNoCollision(x, y, xTile, yTile, tempOrientation);
		 } else {
			 // The move is blocked, so retry from the original position with a 2 px, 1 px nudge
			 // toward a free diagonal neighbour of the blocked tile, letting the player slide
			 // along walls. If that spot also collides, nothing changes.
			 x = newX;
			 y = newY;
			 if (izd) {
				 if (!isTileColision(xTile-1, yTile-1)) {
					 y -= 1;
					 x -= 2;
				 } else if (!isTileColision(xTile+1, yTile+1)) {
					 y += 1;
					 x -= 2;
				 }
			 } else if (der) {
				 if (!isTileColision(xTile-1, yTile-1)) {
					 y -= 1;
					 x += 2;
				 } else if (!isTileColision(xTile+1, yTile+1)) {
					 y += 1;
					 x += 2;
				 }
			 } else if (out) {
				 if (!isTileColision(xTile-1, yTile+1)) {
					 y -= 1;
					 x -= 2;
				 }else if(!isTileColision(xTile+1, yTile-1)) {
					 y -= 1;
					 x += 2;
				 }
			 } else if (ou) {
				 if (!isTileColision(xTile-1, yTile+1)) {
					 y += 1;
					 x -= 2;
				 } else if(!isTileColision(xTile+1, yTile-1)) {
					 y += 1;
					 x += 2;
				 }
			 }
			 xTile = calculateTileX(x-xhalf, y);
			 yTile = calculateTileY(x-xhalf, y);
			 if (!isColision(xTile, yTile)) {
				playerUpdateNoCollision(x, y, xTile, yTile, tempOrientation);
			 }
		 }
	 }

	/**
	 * Comprobate collision event.
	 * Get if player is capable of execute an event.
	 * @param xTilePlayer the x player tile position in matrix.
	 * @param yTilePlayer the y player tile position in matrix.
	 */
	private void comprobateColisionEvent(int xTilePlayer,int yTilePlayer) {
		eventObject = isColisionNpcEvent(xTilePlayer, yTilePlayer);
		if (eventObject>-1) {
			// NPC hits are numbered above every object id, so one int can carry either kind.
			// paintEventDialog subtracts the same sum to find the character.
			eventObject += numObjects+numObjectsStatic;
		} else{
			eventObject = isColisionEvent(xTilePlayer, yTilePlayer);
			if (eventObject > -1) {
				// Event values below numObjectsStatic are 1-based static ids; the rest index
				// objectsMap from numObjectsStatic. paintEventDialog decodes them the same way, so
				// both must change together. eventX and eventY keep their old values on NPC hits.
				if (eventObject >= numObjectsStatic) {	
					eventX = getXObject(eventObject-numObjectsStatic, false);
					eventY = getYObject(eventObject-numObjectsStatic, false);
				} else  {
					eventX = getXObject(eventObject -1, true);
					eventY = getYObject(eventObject -1, true);
				}
			}
		}
		/* Checks if event is Door or default event */
		if (!isADoor(eventObject)) {
			boolean somethingToDo=false;
			if (eventObject != -1 && !somethingToDo) {
				updatePossibleActions();
				for (int i = 0; i < availableActions.length && !somethingToDo; i++) {
					if (availableActions[i]) {
						somethingToDo = true;
					}
				}
				if (!somethingToDo) {
					eventObject = -1;
				}
			}
		}
	}

	/**
	 * Retorna booleano de si existe colision en el tile dado.
	 * 
	 * @param tileX
	 *            tile x
	 * @param tileY
	 *            tile y
	 * @return true if the tile is blocked.
	 */
	private boolean isColision(int tileX, int tileY) {
		if (!freeMove) {
			// Row 0, column 0 and anything beyond the doubled world size count as blocked. Nothing
			// blocks while freeMove is true.
			if (tileX < 1 || tileY < 1 || tileX >= (worldW<<1) || tileY >= (worldH<<1)) {
				return true;
			} 
			else {
				// Tests a 2x2 block: the tile plus its neighbours at -1 in x, at -1 in y, and at
				// -1 in both.
				for (int i = -1; i < 1; i++) {
					for (int j = -1; j < 1; j++) {
						if (tileX + j >= 1 && tileY + i >= 1
								&& tileX + j < (worldW<<1) && tileY + i < (worldH<<1)) {							
							int tileValue = objectMap[(tileY + i)*(worldW<<1) + (tileX + j)];
							short firstPlane = (short) ((tileValue & 0x000000ff));
							short secondPlane = (short) ((tileValue & 0x0000ff00)>>8);
							// Each objectMap entry packs two planes in its low two bytes. A plane
							// blocks when its top two bits are 2 or 3, that is, when bit 7 is set.
							if (((firstPlane)>>6)>1 || ((secondPlane)>>6)>1) {
								return true;
							}

						}
					}
				}
				if(charactersMap!=null)
					for (int i = 0; i < charactersMap.length; i++) {
						if (charactersMap[i] != null) {
							// Every character blocks a 3x3 tile square around its position.
							if (tileX >= charactersMap[i][0] - 1
								&& tileX <= charactersMap[i][0] + 1
								&& tileY >= charactersMap[i][1] - 1
								&& tileY <= charactersMap[i][1] + 1) {
								return true;
							}
						}
					}
			}
		}
		return false;
	}

	/**
	 * Check if exist a collision in the indicated tile.
	 * (Tile is only available if have not obstacles in all floors of object)
	 * @param x int
	 *            x coordinates.
	 * @param y int
	 *            y coordinates.
	 * @return true or false.
	 */
	private boolean isTileColision(int x, int y) {
		if (x < 1 || y < 1 || x >= (worldW<<1) || y >= (worldH<<1)) {
			return true;
		} 
		else {
			int tileValue = objectMap[x+(worldW<<1)*y];
			short firstPlane = (short) ((tileValue & 0x000000ff));
			short secondPlane = (short) ((tileValue & 0x0000ff00)>>8);
			if (((firstPlane)>>6)>1 || ((secondPlane)>>6)>1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if exist and event in the tile indicated. 
	 * (Later evaluation of the event will be done individually)
	 * @param x int
	 *            tile x coordinate.
	 * @param y int
	 *            tile y coordinate.
	 * @return object eventNumber or -1 if there aren't event in tile.
	 */
	private int isColisionEvent(int x, int y) {			
		// Scans a 5x5 square row by row and returns the first positive entry, so a closer event
		// can lose to one earlier in scan order. Index 0 is in range here, unlike in isColision.
		for (int i = -2; i < 3; i++) {
			for (int j = -2; j < 3; j++) {
				if(x + j >= 0 && y + i >= 0
						&& x + j < (worldW<<1) && y + i < (worldH<<1)){
					int tileValue = eventsMap[x+j+(i+y)*(worldW<<1)];
					if (tileValue>0) {
						return tileValue;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Check if the player is within range of an npc event.
	 * @param x int
	 *            x coordinates of player in tiles.
	 * @param y int
	 *            y coordinates of player in tiles.
	 * @return index of the npc in range or -1 if none.
	 */
	private int isColisionNpcEvent(int x, int y) {
		if (charactersMap == null) {
			return -1;
		}
		for (int i = 0; i < charactersMap.length; i++) {
			// An NPC is in range when it is within two tiles on both axes. The lowest index wins
			// when several are close.
			if(Math.abs(x-charactersMap[i][0])<=2 && Math.abs(y-charactersMap[i][1])<=2){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Recalculate the position of viewer in relation to its position to be
	 * centered.
	 */
	private synchronized void recalculateViewer() {
		// Centres the 600x976 viewport on the player, then clamps it to the background. This
		// method shares the instance lock with paintGame, so a frame never sees xView from one
		// move and yView from another.
		xView = xPlayer - (600 >> 1);
		yView = yPlayer - (976 >> 1);

		if (xView < 0) {
			xView = 0;
		}
		if (yView < 0) {
			yView = 0;
		}
		if (xView + 600 + 0 >= imgBackground.getWidth()) {
			xView = imgBackground.getWidth() - 600;
		}
		if (yView + 976 + 0 >= imgBackground.getHeight()) {
			yView = Math.max(-50, imgBackground.getHeight() - 976);
		}
	}

	protected void paint(Canvas g) {
		try {
			// Clears a 610x986 area to black before drawing the 600x976 game view. Any exception
			// silently ends the frame, leaving whatever was drawn so far.
			LntView.setClip(g, 0, 0, 610, 986);
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0, 0, 610, 986);
			if (paintAvailable) {
				/* Pinta Juego */
				switch (subGame) {
				case 0:
				case 2: case 3: case 4: case 5: case 6:
					paintGame(g);
					LntView.setClip(g, 0, 0, 600, 976);
					MainCanvas.menuIcons.drawSprite(g,4,600-3-MainCanvas.menuIcons.getSpriteW(4),
							976-3-MainCanvas.menuIcons.getSpriteH(4),
							(byte) (0));
					break;
				case 1:
					paintActionTalking(g);
					break;
				}
				
			}
		} catch (Exception ex) {
		}

	}

	private void paintActionTalking(Canvas g) {
		try {
			LntView.setClip(g, 0, 0, 600, 976);
			paintGame(g);
			/* Pinta anilla */
			MainCanvas.drawAnillas(g, 0, 976-60, 60, 0x000000);
			/* Limita Clip */
			LntView.setClip(g, 0, 0, 600, 976);
			/* Pinta Borde */
			final int x = MainCanvas.menuIcons.getSpriteW(0);
			LntView.setColor(0xFFEF217B);
			LntView.fillRect(g, x, 976-60, 600-x, 60);
			LntView.setColor(0xFFFFFFFF);
			LntView.fillRect(g, x+2, 976-58, 600-4-x, 56);
			final int hName = MainCanvas.font1.fontHeight+8;
			final int yName = 976-60-hName;
			// -1 means the player is speaking, which uses lang[44] and head frame 3.
			if (npcTalkingIdx==-1) {
				final int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[44].toCharArray())+8;
				// The name box starts to the right of the portrait.
				final int xName = bigHeads.getFrameWidth(3);
				final int yBigHead = 976-60-bigHeads.getFrameHeight(3);
				LntView.setColor(0xFFEF217B);
				LntView.fillRect(g, xName, yName, wName, hName);
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g, xName+2, yName+2, wName-4, hName-4);
				MainCanvas.font1.drawString(g,MainCanvas.lang[44],xName,yName,wName,hName,3);
				bigHeads.drawFrame(g, 3, 0,yBigHead, (byte) (0));
			}else {
				// npcTalkingIdx is 1-based: NPC 1 uses head frame 0 and lang[41]. paintEventDialog
				// uses the same offset to name characters.
				final int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[(npcTalkingIdx-1)+23+18].toCharArray())+8;
				final int xName = bigHeads.getFrameWidth(npcTalkingIdx-1);
				final int yBigHead = 976-60-bigHeads.getFrameHeight(npcTalkingIdx-1);
				LntView.setColor(0xFFEF217B);
				LntView.fillRect(g, xName, yName, wName, hName);
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g, xName+2, yName+2, wName-4, hName-4);
				MainCanvas.font1.drawString(g,MainCanvas.lang[(npcTalkingIdx-1)+23+18],xName,yName,wName,hName,3);
				bigHeads.drawFrame(g, npcTalkingIdx-1, 0,yBigHead, (byte) (0));
			}
			/* Texto hablado */
			MainCanvas.font1.drawFastString(g, npcTalkingTxt.toCharArray(), MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 600-8-x), x+4, 976-60+4, 600-8-x, 20, stillSameTalkingFirstLine, 3);
		}catch(Exception ex){}
	}

	public synchronized void paintGame(Canvas g) {
		LntView.setClip(g, 0, 0, 600, 976);
		LntView.setColor(0xFF000000);
		LntView.fillRect(g, 0, 0, 600, 976);

		/* Paint BG (anchor left|top) */
		LntView.drawImage(g, imgBackground, -xView, -yView, 20);
		/* Paint static Objects */
		paintStaticAnims(g);
		/* Paint Objects */
		paintObjectAnims(g);
		/* Paint anims Player */
		renderPjs(g, true);
		paintKeypad(g);
		if (eventObject > -1) {
			paintEventDialog(g);
		}
	}

	/**
	 * Paint the game keypad.
	 * 
	 * @param g
	 *            Graphics.
	 */
	public void paintKeypad(Canvas g) {
		LntView.setClip(g, 0, 0, 600, 976);
		int x = 39;
		int y = 907;
		// The 90 px ring at (9,877) and the 30 px circle at (39,907) share a centre, 30 px in from
		// the ring's corner.
		LntView.drawRGB(g, greenCircle[0], 0, 90, 9, 877, 90, 90, true);
		LntView.drawRGB(g, greenCircle[1], 0, 30, x, y, 30, 30, true);
		
		LntView.setColor(0xFFFFFF);
		LntView.drawLine(g,x+4, y+4, x+26, y+26);
		LntView.drawLine(g,x+4, y+26, x+26, y+4);
		LntView.setColor(RIGHT_ARROW_COLOR);
		LntView.fillTriangle(g, x+42, y+6, x+42, y+24, x+51, y+15);
		LntView.setColor(LEFT_ARROW_COLOR);
		LntView.fillTriangle(g, x-12, y+6, x-12, y+24, x-21, y+15);
		LntView.setColor(UP_ARROW_COLOR);
		LntView.fillTriangle(g, x+6, y-12, x+24, y-12, x+15, y-21);
		LntView.setColor(DOWN_ARROW_COLOR);
		LntView.fillTriangle(g, x+6, y+42, x+24, y+42, x+15, y+51);
	}

	/**
	 * Paint the event dialog.
	 * @param g Graphics.
	 */
	public void paintEventDialog(Canvas g) {
		LntView.setClip(g, 0, 0, 600, 976);
		String text="";
		int xCursor=0;
		int yCursor=0;
		if (eventObject >= numObjects+numObjectsStatic) {
			int i;
			for (i = 0; i < charactersMap.length; i++) {
				if (i == (eventObject - numObjects - numObjectsStatic)) {
					xCursor = (((charactersMap[i][0] - charactersMap[i][1]) * 32) >> 1) + xhalf - 15;
					yCursor = (((charactersMap[i][0] + charactersMap[i][1]) * 16) >> 1)
							+ OFFSETRENDERY - (16>>1) - 89;
					text = "character"+charactersMap[i][2];
					text = MainCanvas.lang[(charactersMap[i][2]-1)+23+18];
					break;
				}
			}
		} else {
			int set;
			int objeto;
			boolean mirar = false;
			if (eventObject >= numObjectsStatic) {	
				set = objectsMap[eventObject - numObjectsStatic][1];
				objeto = objectsMap[eventObject - numObjectsStatic][0];
				if (objectsMap[eventObject - numObjectsStatic][4] == 1) {
					mirar =true;
				} else {
					mirar = false;
				}
			} else  {
				set = objectsMapStatic[eventObject - 1][1];
				objeto = objectsMapStatic[eventObject - 1][0];
				if (objectsMapStatic[eventObject - 1][4] == 1) {
					mirar =true;
				} else {
					mirar = false;
				}
			}
			
			// pifObjects has only two entries, so any non-zero set uses the second.
			set = (set==0)?0:1;
			if (mirar==false) {
				xCursor = eventX + objectDef[set][objeto][3];
				yCursor = eventY + objectDef[set][objeto][4];
			} else {
				// For mirrored objects, the cursor is measured from the other side of the sprite.
				int L;
				L = (pifObjects[set].getSpriteW(objectDef[set][objeto][0])
						+ objectDef[set][objeto][1] * 2);
				xCursor = eventX - (objectDef[set][objeto][3] * 2)
						+ objectDef[set][objeto][3] - L;
				yCursor = eventY + objectDef[set][objeto][4];
			}

			if (isADoor(eventObject)) {
				for (int i = 0; i < doors.length; i+=4) {
					// Door records are 4 bytes each. Byte 0 is compared with the 1-based event id
					// minus one, and byte 3 holds the destination room.
					if (doors[i]==eventObject-1) {
						int destination = doors[i+3];
						// The scan does not stop at a match, so a room listed in two groups takes
						// the later label. Room 12 gets lang[76], not lang[74].
						for (int j = 0; j < ROOM_NAMES.length; j++) {
							for (int j2 = 0; j2 < ROOM_NAMES[j].length; j2++) {
								if (destination==ROOM_NAMES[j][j2]) {
									text = MainCanvas.lang[j+71];
								}
							}
						}
						break;
					}
				}
			}
		}
		if (!text.equals("")) {
			//display text
			try{
				LntView.setColor(0xFFEF217B);
				// The box is centred on x=300, half the 600 px view, and the border rectangle is
				// drawn first, 1 px wider on each side than the white box.
				LntView.fillRect(g, 300-((MainCanvas.font1.getLineWidth(text.toCharArray())+8)>>1)-2,966-MainCanvas.font1.fontHeight-2,MainCanvas.font1.getLineWidth(text.toCharArray())+8+4,MainCanvas.font1.fontHeight+10+2);
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g, 300-((MainCanvas.font1.getLineWidth(text.toCharArray())+8)>>1)-1,966-MainCanvas.font1.fontHeight-1,MainCanvas.font1.getLineWidth(text.toCharArray())+8+1,MainCanvas.font1.fontHeight+10+1);
				// anchor top|hcenter
				MainCanvas.font1.drawString(g,text,300,976-MainCanvas.font1.fontHeight-5,17);
			}catch(Exception ex){}
		}
		// Converts world coordinates to screen coordinates.
		int xPaintCursor=xCursor-xView-xCenter;
		int yPaintCursor=yCursor-yView-yCenter;
		
		/* Paint Icon of Event */
		MainCanvas.menuIcons.drawAnimation(g, 5,
				System.currentTimeMillis(),
				xPaintCursor,
				yPaintCursor-MainCanvas.menuIcons.getFrameHeight(13), true);
	}

}
