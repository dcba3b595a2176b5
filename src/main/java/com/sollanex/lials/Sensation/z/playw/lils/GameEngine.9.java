/*
 * Runs the player-controlled part of an isometric tile game: it moves the player on key input,
 * tests tile and character collisions, finds nearby events, and paints the scene with an on-screen
 * keypad. Key releases clear the move flags. process() then moves the player, one step per call,
 * from their current pixel position; an accepted move updates the tile position, the nearby event
 * and the view offset. paint() reads the static view, player and orientation fields that this
 * movement updates, and picks its layout from subGame.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {
	public static boolean paintAvailable=false;
	private static String npcTalkingTxt;
	
	public static PWPifLifeAnimations bigHeads;
	//View pos
	static int xView=0,yView=0;
	/**
	 * Player position in background pixels, with xhalf and OFFSETRENDERY already added; movement
	 * steps by 8 pixels.
	 */
	static int xPlayer=6,yPlayer=21;
	/**
	 * Player tile on the map grid, which is worldW*2 cells wide and worldH*2 cells high.
	 */
	static int xTilePlayer=6, yTilePlayer=21;
	/**
	 * movePlayer sets 5 for leftward and 4 for rightward moves; up and down keep the side last
	 * faced.
	 */
	public static int orientation=3;
	/**
	 * Filled by updatePossibleActions; any true entry means the current event has something to do.
	 */
	private static boolean[] availableActions=new boolean[6];
	private static int stillSameTalkingFirstLine=0;
	/**
	 * -1 selects the default name and head in the talking box; other values are 1-based NPC
	 * numbers.
	 */
	private static int npcTalkingIdx=-1;
	
	public static int subGame=0;
	
	public static int RIGHT_ARROW_COLOR=0xffffff,LEFT_ARROW_COLOR=0xffffff,UP_ARROW_COLOR=0xffffff,DOWN_ARROW_COLOR=0xffffff;
	
	/**
	 * Two pixel arrays for the keypad: [0] is drawn as 210x210 and [1] as 60x60.
	 */
	static int[][] greenCircle=new int[2][];
	
	/**
	 * Each entry holds an NPC's tile x at [0] and tile y at [1]; null entries are skipped by
	 * isColision.
	 */
	int[][] charactersMap;
	public boolean moveUp;
	public boolean moveDown;
	public boolean moveRight;
	public boolean moveLeft;
	short [][][] objectDef;
	/**
	 * One cell per map tile, row-major with row width worldW*2; each cell packs two bytes, low and
	 * high.
	 */
	short [] objectMap;
	short [][] objectsMap;
	short [][] objectsMapStatic;
	/**
	 * Same layout as objectMap; a positive byte is an event number and zero or less means no
	 * event.
	 */
	byte[] eventsMap;
	
	Bitmap imgBackground;
	private int xhalf;
	public int worldH=0,worldW=0;
	int numObjectsStatic=0;
	int numObjects=0;
	
	private int wScreen=0;
	
	private int i=0;
	private int j;
	
	/**
	 * Projects the entry's grid coordinates [2] and [3] to an isometric x of (a-b)*16 plus xhalf,
	 * then adds the x offset of object [1], frame [0] from objectDef. For example, a=5 and b=3
	 * give 32 + xhalf before the offset.
	 */
	public int getXObject(int i, boolean isStatic) {
		int xPintado,yPintado;
		int obj=0;
		int frm=0;
		if(isStatic){
			xPintado = ((objectsMapStatic[i][2]-objectsMapStatic[i][3])*(32))>>1;
			yPintado = ((objectsMapStatic[i][2]+objectsMapStatic[i][3])*(16))>>1;
			xPintado+=xhalf;
			obj=objectsMapStatic[i][1];
			frm=objectsMapStatic[i][0];
		}
		else{
		 xPintado = ((objectsMap[i][2]-objectsMap[i][3])*(32))>>1;
		 yPintado = ((objectsMap[i][2]+objectsMap[i][3])*(16))>>1;
		 xPintado+=xhalf;
		 obj=objectsMap[i][1];
		 frm=objectsMap[i][0];
		}
		int offsetX = objectDef[obj][frm][1];
		xPintado+=offsetX;
		return xPintado;
	}

	/**
	 * Same projection as getXObject for y: (a+b)*8, plus the objectDef y offset and OFFSETRENDERY,
	 * minus 8. For example, a=5 and b=3 give 64 before the offsets.
	 */
	public int getYObject(int i,boolean isStatic) {
		int xPintado,yPintado;
		int obj=0;
		int frm=0;
		if(isStatic){
			xPintado = ((objectsMapStatic[i][2]-objectsMapStatic[i][3])*(32))>>1;
			yPintado = ((objectsMapStatic[i][2]+objectsMapStatic[i][3])*(16))>>1;
			xPintado+=xhalf;
			obj=objectsMapStatic[i][1];
			frm=objectsMapStatic[i][0];
		}
		else{
		 xPintado = ((objectsMap[i][2]-objectsMap[i][3])*(32))>>1;
		 yPintado = ((objectsMap[i][2]+objectsMap[i][3])*(16))>>1;
		 xPintado+=xhalf;
		 obj=objectsMap[i][1];
		 frm=objectsMap[i][0];
		}
		int offsetY = objectDef[obj][frm][2];

		yPintado+=offsetY;
		yPintado+=OFFSETRENDERY;
		yPintado-=8;
		return yPintado;
	}

	/**
	 * Each direction can be cleared by two codes; 49, 51, 55 and 57 clear both flags of a diagonal
	 * pair, so a held diagonal stops cleanly.
	 */
	public void processKeyGameReleased(int keyCode) {
		switch (keyCode) {
		case 5:
		case 50:
			moveUp = false;
			break;
		case 6:
		case 56:
			moveDown = false;
			break;
		case 3:
		case 52:
			moveLeft = false;
			break;
		case 4:
		case 54:
			moveRight = false;
			break;
		case 49:
			moveLeft=false;
			moveUp=false;
			break;
		case 51:
			moveRight=false;
			moveUp=false;
			break;
		case 55:
			moveLeft=false;
			moveDown=false;
			break;
		case 57:
			moveRight=false;
			moveDown=false;
			break;
		default:
			break;
		}
	}

	/**
	 * Only subGame 0 moves the player. A new event launches only when none is active and
	 * updatePossibleActions offers at least one action.
	 */
	public void process() {
		switch(subGame){
		case 0:
			movePlayer(xPlayer, yPlayer, moveUp, moveDown, moveLeft, moveRight, -1);
			recalculateOrderPaint();
			boolean somethingToDo=false;
			if(eventObject==-1){
				updatePossibleActions();
				for(int i=0;i<availableActions.length&&!somethingToDo;i++){
					if(availableActions[i])
						somethingToDo=true;
				}
				if(somethingToDo)
					launchEvent();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * -1 means no event. Otherwise it holds an event-map value, or an NPC index shifted past
	 * numObjects+numObjectsStatic so the two ranges never overlap.
	 */
	int eventObject=-1;
	int eventX=0;
	int eventY=0;
	int OFFSETRENDERY=0;
	
	public void recalculateOrderPaint() {
		sort();
	}
	
	boolean freeMove=false;
	
	/**
	 * Converts a tile to pixels with the same projection as getXObject. For the default tile
	 * (6,21): x=(6-21)*16=-240, y=27*8=216, plus 8 because the sum 27 is odd, giving 224.
	 */
	private void initPosPlayer(int x,int y){
		//Calculamos la posición inicial.
		if(x==-1&&y==-1){
			x=6;
			y=21;
		}
		xPlayer=((x-y)*(32))>>1;
		yPlayer=((x+y)*(8));
		if((x+y)%2!=0){
			yPlayer+=8;
			System.out.println("correci\u00c3\u00b3n");
		}
		xPlayer+=xhalf;
		yPlayer+=OFFSETRENDERY;
		//Y pixel convertido
		xTilePlayer = calculateTileX(xPlayer - xhalf, yPlayer);
		yTilePlayer = calculateTileY(xPlayer - xhalf, yPlayer);
		
		// A blocked start tries one up-left step; movePlayer moves only if that spot is free.
		if(isColision(xTilePlayer,yTilePlayer)){
			movePlayer(xPlayer, yPlayer, true, false, true, false, -1);
		}
		recalculateViewer();
	}
	
	/**
	 * 
	 * @param x X screen coordinate
	 * @param y Y screen coordinate
	 */
	public int calculateTileX(int x,int y){
		// Inverts the projection: (x + 2*(y-OFFSETRENDERY))/32. For x=-240 and y=224
		// (OFFSETRENDERY 0): (-3840+7168)/512=3328/512, which truncates to 6.
		return (x*16+y*32-OFFSETRENDERY*32)/512;
	}
	/**
	 * 
	 * @param x X screen coordinate
	 * @param y Y screen coordinate
	 */
	public int calculateTileY(int x,int y){
		// For the same point: -(-3840-7168)/512=11008/512, which truncates to 21. Integer division
		// rounds toward zero, so pixels between rows map back to the lower tile.
		return -(x*16-y*32+OFFSETRENDERY*32)/512;
	}

	/**
	 * Commits a move already checked free, then refreshes the nearby event and recentres the view.
	 */
	private void playerUpdateNoCollision(int newx,int newy,int newTileX, int newTileY,int orient) {
		xPlayer=newx;
		yPlayer=newy;
		xTilePlayer=newTileX;
		yTilePlayer=newTileY;
		orientation=orient;
		
		comprobateColisionEvent(xTilePlayer,yTilePlayer);
		recalculateViewer();
	}



	private boolean collideWithDoor() {
		int tx=calculateTileX(xPlayer, yPlayer);
		int ty=calculateTileY(xPlayer, yPlayer);
		
		return false;
	}

	private void checkDoorCollision() {
	}

	/**
	 * dx and dy are the current absolute pixel position, not deltas. Diagonals move 8 pixels on
	 * both axes, and left or right set orientation 5 or 4. Up and down map facings 5, 3 and 1 to 1
	 * or 3 and every other facing to 0 or 2, keeping the side last faced.
	 */
	private void movePlayer(int dx, int dy, boolean up, boolean down, boolean left, boolean right, int part){

		int newx = dx;
		int newy = dy;
		
		int orient=orientation;
		if(left&&up){
			orient=5;
			newx=newx-8;
			newy=newy-8;
		}
		else if(left&&down){
			orient=5;
			newx=newx-8;
			newy=newy+8;
		}
		else if(right&&up){
			orient=4;
			newx=newx+8;
			newy=newy-8;
		}
		else if(right&&down){
			orient=4;
			newx=newx+8;
			newy=newy+8;
		}
		else if(left){
			orient=5;
			newx=newx-8;
		}
		else if(right){
			orient=4;
			newx=newx+8;
		}
		else if(up){
			if(orient==5 || orient ==3 || orient == 1)
				orient=1;
			else
				orient=0;
			newy=newy-8;
		}
		else if(down){
			if(orient==5 || orient ==3 || orient == 1)
				orient=3;
			else
				orient=2;
			
			newy=newy+8;
		}
		int tx = calculateTileX(newx-xhalf, newy);
		int ty = calculateTileY(newx-xhalf, newy);
		if(!isColision(tx,ty)){
			playerUpdateNoCollision(newx,newy,tx,ty,orient);
		}
		else{//Try faking the move a little to fake a kind of collision.
			// On a blocked target, restart from the old position and slide 2 pixels sideways and 1
			// vertically toward a diagonal neighbour of the blocked tile that is free. For
			// example, moving right with (tx-1,ty-1) open gives x+2 and y-1.
			newx = dx;
			newy = dy;
			
			
			if(left){
				if(!isTileColision(tx-1,ty-1)){
					newy=newy-1;
					newx=newx-2;
				}
				else if(!isTileColision(tx+1,ty+1)){
					newy=newy+1;
					newx=newx-2;
				}
			}
			else if(right){
				if(!isTileColision(tx-1,ty-1)){

					newy=newy-1;
					newx=newx+2;
				}
				else if(!isTileColision(tx+1,ty+1)){
					newy=newy+1;
					newx=newx+2;
				}
			}
			else if(up){
				if(!isTileColision(tx-1,ty+1)){

					newy=newy-1;
					newx=newx-2;
				}
				else if(!isTileColision(tx+1,ty-1)){
					newy=newy-1;
					newx=newx+2;
				}
			}
			else if(down){
				if(!isTileColision(tx-1,ty+1)){

					newy=newy+1;
					newx=newx-2;
				}
				else if(!isTileColision(tx+1,ty-1)){
					newy=newy+1;
					newx=newx+2;
				}
			}
			// The slid spot is checked again; if it is also blocked, the player stays put.
			tx = calculateTileX(newx-xhalf, newy);
			ty = calculateTileY(newx-xhalf, newy);
			if(!isColision(tx,ty))
				playerUpdateNoCollision(newx,newy,tx,ty,orient);
		}
	}
	
	/**
	 * An NPC within 2 tiles takes precedence over map events. Event values start at 1; those below
	 * numObjectsStatic map to static entry value-1, and the rest to dynamic entry
	 * value-numObjectsStatic, whose drawn position is saved in eventX and eventY.
	 */
	private void comprobateColisionEvent(int x, int y) {
		 eventObject=isColisionNpcEvent(x,y);
		if(eventObject>-1){//If is a character
			eventObject+=numObjects+numObjectsStatic;
		}
		else{
			eventObject=isColisionEvent(x,y);
			if(eventObject>-1){//If is event object;
				if(eventObject>=numObjectsStatic){
					eventX=getXObject(eventObject-numObjectsStatic, false);
					eventY=getYObject(eventObject-numObjectsStatic, false);
				}
				else{
					eventX=getXObject(eventObject-1, true);
					eventY=getYObject(eventObject-1, true);
				}
			}
		}
		// Except for doors, an event with no available action is dropped, so no dialog is shown
		// for it.
		if(!isADoor(eventObject)){
			boolean anyAction=false;
			if(eventObject!=-1&&!anyAction){
				updatePossibleActions();
				for(int i=0;i<availableActions.length&&!anyAction;i++){
					if(availableActions[i])
						anyAction=true;
				}
				if(!anyAction)
					eventObject = -1;
			}
		}
	}
	
	/**
	 * Cells outside 1..worldW*2-1 or 1..worldH*2-1 block movement. The 2x2 block at offsets -1 and
	 * 0 is tested, then any NPC within one tile on both axes also blocks.
	 */
	private boolean isColision(int tx, int ty){
			if(freeMove){
				return false;
			}
			else{
				if((tx<1)||(ty<1)||tx>=(worldW<<1)||ty>=(worldH<<1)){
					return true;
				}
				for(int j=-1;j<1;j++){
					for(int y=-1;y<1;y++){
						if((tx+y>=1)&&((ty+j)>=1)&&(tx+y<(worldW<<1))&&((ty+j)<(worldH<<1))){
							int tile=objectMap[(ty+j)*(worldW<<1)+(tx+y)];
							short tile1= (short) (tile&0xff);
							short tile2= (short) ((tile&0xff00)>>8);
							// A byte blocks when its top two bits are 2 or 3, which is any value
							// from 128 up: 0x80 blocks, 0x7F does not.
							if(((tile1>>6)>1)||((tile2>>6)>1)){//If is a unpassable tile.
								return true;
							}
						}
					}
				}
				//Check characters.
				
				if(charactersMap!=null){
					for(int i=0;i<charactersMap.length;i++){
						if(charactersMap[i]!=null){
							if(tx>=charactersMap[i][0]-1&&tx<=charactersMap[i][0]+1&&ty>=charactersMap[i][1]-1&&ty<=charactersMap[i][1]+1){
								return true;
							}
						}
					}
				}
				
				return false;
			}
		}
	/**
	 * Tests only the single cell, with the same bounds and byte rule as isColision but without
	 * NPCs.
	 */
	private boolean isTileColision(int tx, int ty){
		if((tx<1)||(ty<1)||tx>=(worldW<<1)||ty>=(worldH<<1)){
			return true;
		}
		int tile=objectMap[(worldW<<1)*ty+tx];
		short tile1= (short) (tile&0xff);
		short tile2= (short) ((tile&0xff00)>>8);
		if(((tile1>>6)>1)||((tile2>>6)>1)){//If is a unpassable tile.
			return true;
		}
		return false;
	}
	private int isColisionEvent(int tx, int ty){
		// Scans a 5x5 window row by row from the top-left corner; the first positive cell in that
		// order wins, and row and column 0 count here.
		for(int j=-2;j<3;j++){
			for(int y=-2;y<3;y++){
				if((tx+y>=0)&&((ty+j)>=0)&&(tx+y<(worldW<<1))&&((ty+j)<(worldH<<1))){
					byte tile=eventsMap[(ty+j)*(worldW<<1)+(tx+y)];
					if(tile>0){
						return tile;
					}
				}
			}
		}
		return -1;
	}
	/**
	 * 
	 * @param tx
	 * @param ty
	 * @return The npc index or -1 if none is near.
	 */
	private int isColisionNpcEvent(int tx, int ty){
		// A null charactersMap means no NPC; its entries must be non-null here. The first NPC
		// within 2 tiles on both axes wins.
		if(charactersMap==null) return -1;
		for(int y=0;y<charactersMap.length;y++){
			if(Math.abs(tx-charactersMap[y][0])<=2&&Math.abs(ty-charactersMap[y][1])<=2){
				return y;
			}
		}
		return -1;
	}
	
	/**
	 * Centres a 960x540 view on the player and clamps it to 0 at the left and top. For example,
	 * xPlayer=300 gives 300-480=-180, which becomes 0.
	 */
	private synchronized void recalculateViewer(){
		int wMap = 960;
		int hScr = 540;
		
		
		xView = xPlayer-(wMap/2);
		yView = yPlayer-(hScr/2);

		if (xView < 0)
			xView = 0;
		if (yView < 0)
			yView = 0;
		// Near the right edge the view is pinned so it ends at wScreen.
		if (xView + wMap + 0 >= wScreen) {
			xView = (wScreen - wMap);
		}
		// Near the bottom the view moves up by 20 pixels on each call rather than clamping in one
		// step.
		if (yView + hScr + 0 >= imgBackground.getHeight()) {
			yView = yView-20;
		}
	}
	
	protected void paint(Canvas g) {
		try{
			// Clears a 970x550 area to black first. Any exception ends the frame with no message.
			LntView.setClip(g, 0, 0, 970, 550);
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0,0,970, 550);
				if(paintAvailable)
			switch(subGame){
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				paintGame(g);
				LntView.setClip(g, 0, 0, 960, 540);
				// Menu icon 4 is drawn in the bottom-right corner with a 3-pixel margin.
				MainCanvas.menuIcons.drawSprite(g, 4, (960 - 3) - MainCanvas.menuIcons.getSpriteW(4), (540 - 3) - MainCanvas.menuIcons.getSpriteH(4), (byte) 0);
				
				
				break;
			
			case 1:
				paintActionTalking(g);
				break;
			default:
				break;
			}
		}catch(Exception ex){
		}
	}

	/**
	 * Draws the scene, then a 100-pixel box at y 440 starting right of menu icon 0, with a 2-pixel
	 * border made by filling a smaller white rectangle. A name tag sits above the box, just right
	 * of the head image, which is drawn at x 0 and bottom-aligned to the box.
	 */
	private void paintActionTalking(Canvas g) {
			try{
		LntView.setClip(g, 0, 0, 960, 540);
		paintGame(g);

		MainCanvas.drawAnillas(g, 0, 440, 100, 0);
		LntView.setClip(g, 0, 0, 960, 540);
		
		//Drawing box on the bottom of the screen
		final int x = MainCanvas.menuIcons.getSpriteW(0);
		LntView.setColor(0xFFEF217B);
		
		LntView.fillRect(g, x, 440, 960-x, 100);
		LntView.setColor(0xFFFFFFFF);
		LntView.fillRect(g, x+2, 442,956-x, 96);
		
		
		//Rectangle with the name
		final int hName = MainCanvas.font1.fontHeight+(2*4);
		final int yName=440-hName;
		if(npcTalkingIdx==-1){
			final int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[44].toCharArray())+(2*4);
			final int xName=bigHeads.getFrameWidth(3);
			final int yBigHead = 440-(bigHeads.getFrameHeight(3));
			LntView.setColor(0xFFEF217B);
			LntView.fillRect(g, xName, yName, wName, hName);
			LntView.setColor(0xFFFFFFFF);
			LntView.fillRect(g, xName+2, yName+2,wName-4, hName-4);
			MainCanvas.font1.drawString(g, MainCanvas.lang[44], xName, yName, wName, hName, 3);
			bigHeads.drawFrame(g, 3, 0, yBigHead, (byte) 0);
		}
		else{
			// NPC numbers are 1-based: npcTalkingIdx=2 uses lang[42] and head frame 1.
			final int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[(npcTalkingIdx-1)+41].toCharArray())+(2*4);
			final int xName=bigHeads.getFrameWidth(npcTalkingIdx-1);
			final int yBigHead = 440-(bigHeads.getFrameHeight(npcTalkingIdx-1));
			LntView.setColor(0xFFEF217B);
			LntView.fillRect(g, xName, yName, wName, hName);
			LntView.setColor(0xFFFFFFFF);
			LntView.fillRect(g, xName+2, yName+2,wName-4, hName-4);
			MainCanvas.font1.drawString(g, MainCanvas.lang[(npcTalkingIdx-1)+41], xName, yName, wName, hName, 3);
			bigHeads.drawFrame(g, npcTalkingIdx-1, 0, yBigHead, (byte) 0);
		}
		
		//Rectangle with the text

		MainCanvas.font1.drawFastString(g, npcTalkingTxt.toCharArray(),MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), (952-x)),x+4,440, 952-x, 20, stillSameTalkingFirstLine, 3);
		}catch(Exception ex){
		}
	}
	
	/**
	 * Layers are drawn back to front: background at the view offset, static and moving animations,
	 * characters, keypad, then the event dialog when an event is active.
	 */
	public synchronized void paintGame(Canvas g){
		LntView.setClip(g, 0, 0, 960, 540);
		LntView.setColor(0xFF000000);
		LntView.fillRect(g, 0,0,960, 540);
		LntView.drawImage(g, imgBackground, -xView, -yView, 20);
		
		paintStaticAnims(g);
		paintObjectAnims(g);
		renderPjs(g,true);
		paintKeypad(g);
		if(eventObject>-1){
			paintEventDialog(g);
		}
	}
	
	
	public void paintKeypad(Canvas g) {
		LntView.setClip(g, 0, 0, 960, 540);
		final int minX = 95;
		final int minY = 385;
		/** Keypad. **/
		LntView.drawRGB(g, greenCircle[0], 0, 210, 20, 310, 210, 210, true);
		LntView.drawRGB(g, greenCircle[1], 0, 60, minX, minY, 60, 60, true);

		// Center cross
		LntView.setColor(LEFT_ARROW_COLOR);
		// The centre cross spans the button inset by 4 pixels: (99,389) to (151,441). Arrow
		// triangles sit 35 to 55 pixels outside the button on each side, each in its own colour
		// field.
		LntView.drawLine(g, minX+4, minY+4, minX + 56, 441);
		LntView.drawLine(g, minX+4, 441, minX + 56, minY+4);
		
		LntView.setColor(RIGHT_ARROW_COLOR);
		/** Right. **/
		LntView.fillTriangle(g, minX + 95, minY+10, minX + 95, minY + 50, minX + 115,minY + 30);

		LntView.setColor(LEFT_ARROW_COLOR);
		/** Left. **/
		LntView.fillTriangle(g, minX - 35, minY+10, minX - 35, minY + 50, minX - 55, minY + 30);

		LntView.setColor(UP_ARROW_COLOR);
		/** Up. **/
		LntView.fillTriangle(g, minX + 10, minY - 35, minX + 50, minY - 35, minX + 30, minY - 55);

		LntView.setColor(DOWN_ARROW_COLOR);
		/** Down. **/
		LntView.fillTriangle(g, minX + 10, minY + 95, minX + 50, minY + 95, minX + 30, minY + 115);
	}
	}
