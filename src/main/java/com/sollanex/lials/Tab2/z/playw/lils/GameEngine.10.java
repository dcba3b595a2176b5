/*
 * Draws an isometric game scene onto an Android Canvas and runs a grid-based screen transition.
 * Floor tiles, the wall strips and the floor's edge bands are drawn first. Then the player and
 * NPCs are drawn in the order held in orderPaintPjs, which sort() arranges by tile depth. Objects
 * on the tiles around the player are then redrawn over the player inside a clip box, and NPCs in
 * front are redrawn over those objects. initGame reloads a map, places the player, builds the
 * circle pixel buffers and saves. The transition is driven by calling initCortinilla once, then
 * processCortinilla and paintCortinilla each frame until the finished flag is set.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine {
	/**
	 * Start position and map of the last chapter start; written by initGame only when the cheat is
	 * active and chapterInit is true.
	 */
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
	private static int cheatRecoveryMap;
	public static boolean paintAvailable = false;
    /**
     * Scroll offsets; together with xCenter/yCenter they are subtracted from world pixel positions
     * to get screen positions.
     */
    static int xView = 0;
    static int yView= 0;
	/**
	 * Player pixel position; the shifts give starting values of 6 and 21.
	 */
	static int xPlayer = 1536 >> 8;
    static int yPlayer= 5440 >> 8;
	/**
	 * Player tile position, used for depth sorting, for the overlap check around the player and
	 * for choosing which NPCs to redraw.
	 */
	static int xTilePlayer = 1536 >> 8;
    static int yTilePlayer= 5440 >> 8;
	public static int orientation = 3;
	public static int subGame = 0;
	static boolean loadingGame = false;
	
	
	/**
	 * Colour written into the small circle buffer by initGame.
	 */
	public static int KEYPAD_SMALL_COLOR = 0xAADC76D6;
	public static PWPifLifeAnimations npcPifs[];
	
	/**
	 * One row per NPC, indexed like npcPifs and like the non-negative entries of orderPaintPjs;
	 * [0] is tile x and [1] is tile y.
	 */
	int [][] charactersMap;
	Bitmap imgBackground;
	Bitmap imgWall1;
	Bitmap imgWall2;
	private int j;
	public boolean moveDown;
	public boolean moveLeft;
	public boolean moveRight;
	public boolean moveUp;
	/**
	 * One short per cell in a grid (worldW << 1) cells wide; each byte of a short may mark an
	 * object that must be redrawn over the player.
	 */
	short [] objectMap;
	
	/**
	 * Draw order: a value of -1 stands for the player and values >= 0 are NPC indices; initGame
	 * puts the player in slot 4.
	 */
	byte [] orderPaintPjs = new byte[5];
	public int animState = 0;
	public int worldH = 0;
	public int worldW = 0;
	public int tamH = 0;
	public int tamW = 0;
	private int xCenter = 0,yCenter = 0;
	private int i = 0;
	
	int maxRepintateObj = 0;
	
	public static short tileValue;
	 /**
	  * Object ids already redrawn in the current overlap pass (at most six); maxRepintateObj
	  * counts them and is reset to 0 at the end of each pass.
	  */
	 int [] beforePaint = new int[6];
	 
	
	Bitmap imgTile;
	
	 PWPifLifeAnimations pifPlayer;
	int xPaint;
	/**
	 * Horizontal pixel origin added to every projected x.
	 */
	private int xhalf;

	private String getNameObject(int oValue){
		String name = "Objeto num.: ";
		name+= (oValue-1);
		return name;
	}
	/**
	 * Any negative value other than -1 is skipped, and the player slot is drawn only when player
	 * is true.
	 */
	private void renderPjs(Canvas g,boolean player) {
		int i = 0;
		for (i = 0; i < orderPaintPjs.length; i++) {
			if (orderPaintPjs[i] == -1 && player) {
				renderPlayer(g);
			} else if (orderPaintPjs[i] >= 0) {
				renderNpcs(g, orderPaintPjs[i]);
			}
		}

	}
	/**
	 * Projects the NPC's tile to pixels as x = (tx - ty) * 16 and y = (tx + ty) * 8. For example,
	 * tile (3,1) gives (32, 32) before xhalf and OFFSETRENDERY + 8 are added. The NPC is drawn
	 * only if its screen x is below 600 and its screen y is below 976. It returns early when there
	 * is no row j.
	 */
	private synchronized void renderNpcs(Canvas g,int j){
		
		LntView.setClip(g, 0, 0, 600, 976);
		if(charactersMap == null || charactersMap.length <= j){
			return;
		}
		int xPintado = ((charactersMap[j][0] - charactersMap[j][1]) * 32)>>1;
		int yPintado = (charactersMap[j][0] + charactersMap[j][1]) *8;
		xPintado+= xhalf;
		yPintado+= OFFSETRENDERY+8;
		if(xPintado-xView-xCenter < 600 && yPintado-yView-yCenter < 976){		
			npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado-xView-xCenter, yPintado-yView-yCenter, true);
		}
	}
	private void renderPlayer(Canvas g){
		LntView.setClip(g, 0, 0, 600, 976);
		// Only animState 0 draws the player; any other state skips it.
		switch(animState){
		case 0:
			paintPlayer(g, xPlayer-xView -xCenter, yPlayer-yView -yCenter,orientation, moveDown || moveUp || moveLeft || moveRight);
			break;
		
		
		}
		// Clips to a 46x104 box that ends at the player's anchor point, so objects redrawn next
		// cover only the player's area; the full clip is restored afterwards.
		LntView.setClip(g, xPlayer-xView -xCenter -23 , yPlayer-yView -yCenter -103 +1 -1, 46 , 104 );
		comprobatePlayerRepintante(g,xTilePlayer, yTilePlayer );
		LntView.setClip(g, 0, 0, 600, 976);
	}
	
	/**
	 * Checks the 2x2 tiles from the player's tile, skipping cells outside the index range 2 to
	 * (size*2)-1. In each byte, a top-two-bits pattern of 01 (values 64–127) marks an object whose
	 * id is the low 6 bits. For example, valor 0x4A45 gives a low byte of 69, which is id 5, and a
	 * high byte of 74, which is id 10.
	 */
	private void comprobatePlayerRepintante(Canvas g, int xPlayerT,
			int yPlayerT) {
	
			for(int i = 0; i < 2 ;i++){
				for(int j = 0; j < 2 ;j ++){
					if(xPlayerT+j > 1 && yPlayerT +i > 1&& xPlayerT+j < worldW << 1 && yPlayerT +i < worldH << 1 ){
						int valor = objectMap[(yPlayerT +i)*(worldW << 1) + (xPlayerT+j)];
						short mapVal1 = (short) (0X00FF & valor );
						short mapVal2 = (short) ((0XFF00 & valor ) >>8);
						
						if(mapVal1 >> 6 == 1){
							short tValue = (short) (mapVal1 & 0x3F);
							
							if(!wasPainted(tValue)){
								paintObject(g,tValue);
								addPainted(tValue);
								// NPCs in front of the player are redrawn after each object, so
								// that the object does not hide them.
								checkRepaintingOfNPCs(g);
							}
						}
						if(mapVal2 >> 6 == 1){
							short tValue = (short) (mapVal2 & 0x3F);
							if(!wasPainted(tValue)){
								paintObject(g,tValue);
								addPainted(tValue);
								checkRepaintingOfNPCs(g);
							}
						}
					}
				}
			}
			maxRepintateObj = 0;
	}
	/**
	 * Redraws each NPC whose tile row is greater than the player's, inside whatever clip is
	 * current; the on-screen test used by renderNpcs is not applied here.
	 */
	private void checkRepaintingOfNPCs(final Canvas g){
		for(int i = 0;i < orderPaintPjs.length ;i++	){
			if (orderPaintPjs[i] >= 0&& charactersMap[orderPaintPjs[i]][1] > yTilePlayer) {
				int xPintado = ((charactersMap[orderPaintPjs[i]][0] - charactersMap[orderPaintPjs[i]][1]) * 32) >> 1;
				int yPintado = (charactersMap[orderPaintPjs[i]][0] + charactersMap[orderPaintPjs[i]][1]) * 8;
				xPintado += xhalf;
				yPintado += OFFSETRENDERY + 8;
				
				npcPifs[orderPaintPjs[i]].drawAnimation(g, 0, System.currentTimeMillis(), xPintado-xView-xCenter, yPintado-yView-yCenter, true);
			}
		}
	}
	/**
	 * Ids beyond the sixth are not recorded, so wasPainted will not report them.
	 */
	private void addPainted(short tEava) {
		if(maxRepintateObj < beforePaint.length){
			beforePaint[maxRepintateObj] = tEava;
			maxRepintateObj++;
		}
	}
	private boolean wasPainted(short tEava) {
		boolean painted = false;
		for(int i = 0; i < maxRepintateObj ; i++){
			if(beforePaint[i] == tEava){
				painted = true;
				break;
			}
		}
		return painted;
	}
	/**
	 * Moving frames are 0–3 and idle frames are the same index plus 4. Orientation 5 uses the
	 * frames of 3, and 4 uses those of 2. Any other orientation draws nothing.
	 */
	private void paintPlayer(Canvas g,int x,int y,int auxOrientation,boolean move){
		if(auxOrientation == 1){
			if(move){
				pifPlayer.drawAnimation(g, 2, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 6, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}else if(auxOrientation == 0 ){
			if(move){
				pifPlayer.drawAnimation(g, 3, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 7, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}else if(auxOrientation ==3){	
			if(move){
				pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}else if(auxOrientation ==2){	
			if(move){
				pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}else if(auxOrientation ==5){	
			if(move){
				pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}else if(auxOrientation ==4){	
			if(move){
				pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), x, y, (byte) 0, true);
			}else{
				pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), x, y, (byte) 0, true);
			}
		}	

	}

    private int ratioH = 0;
	private int offsetw = 0;
	private int offseth = 0;
	private int hWall = 0, wWall = 0;
	private int yPaint = 0;
	/**
	 * Each wall piece steps one image width sideways and half a width down. For a 64-wide image,
	 * ratioH = 64*26/54 = 30 and the step is (64, 32). The first loop goes left from xhalf with
	 * imgWall2 until xPaint reaches xhalf; the second goes right with imgWall1 until tamW*64. Each
	 * piece first blacks out the column above it. Any exception ends the drawing for this frame
	 * without notice.
	 */
	private synchronized void renderWall(Canvas g) {
		try{	
			ratioH = imgWall1.getWidth() * 26 / 54;
			offsetw = imgWall1.getWidth();
			offseth = imgWall1.getWidth() >> 1;
			hWall = imgWall1.getHeight();
			wWall = imgWall1.getWidth();
			
			
			yPaint = 0;
			xPaint = 0;
			while (xhalf - xPaint - offsetw > -offsetw) {
							
				LntView.setColor(0);
				LntView.fillRect(g, xhalf- xPaint - xCenter-offsetw  ,
						-yCenter, wWall,
						(yPaint - hWall + 8 + ratioH +OFFSETRENDERY ));
				LntView.drawImage(g, imgWall2, xhalf- xPaint-offsetw , 
						yPaint - hWall + ratioH +OFFSETRENDERY , 20);
							
				yPaint += offseth;
				xPaint += offsetw;
			}
			yPaint = 0;
			xPaint = 0;
			while (xhalf + xPaint < tamW * 64) {
				LntView.setColor(0);
				LntView.fillRect(g, xhalf + xPaint - xCenter ,
						 0 , wWall,
						( yPaint - yCenter - hWall + ratioH+7) + OFFSETRENDERY );
				

				LntView.drawImage(g, imgWall1, xhalf + xPaint ,
						yPaint - hWall + ratioH +OFFSETRENDERY , 20);

				

				yPaint += offseth;
				xPaint += offsetw;
			}

			// Floor edge bands: 2-pixel columns starting at y = (tamH - 1) * 32 and rising 1 pixel
			// per column, going out from the middle of the world width in both directions.
			xhalf2 = (worldW * 64) >> 1;
			offsetw = 2;
			offseth = 1;

			yPaint = (tamH - 1) * 32;
			// the floor borders use a local counter; the field keeps the value of the wall loops
			int xPaint = 0;
			while (xhalf2 - xPaint - offsetw >= 0) {
				int yLeft = yPaint  ;
				LntView.setColor(0);
				// Blacks out everything below the band down to the background image height; then
				// three overlapping fills of 9, 5 and 1 pixels leave three colour stripes.
				LntView.fillRect(g, xhalf2 - xPaint -offsetw - xCenter, yLeft
						- yCenter + OFFSETRENDERY, 2,  imgBackground.getHeight()
								- (yLeft + OFFSETRENDERY)+ yCenter  );
				LntView.setColor(0x00523000);
				LntView.fillRect(g, xhalf2 - xPaint - xCenter-offsetw,
						(yLeft) - yCenter + OFFSETRENDERY, 2, 9);
				LntView.setColor(0x00DFC787);
				LntView.fillRect(g, xhalf2 - xPaint - xCenter-offsetw,
						(yLeft) - yCenter + OFFSETRENDERY, 2, 5);
				LntView.setColor(0x008E6F24);
				
				LntView.fillRect(g, xhalf2 - xPaint - xCenter-offsetw,
						(yLeft) - yCenter + OFFSETRENDERY, 2, 1);

				yPaint -= offseth;

				xPaint += offsetw;
			}
			yPaint = (tamH - 1) * 32;
			xPaint = 0;
			while (xhalf2 + xPaint < tamW * 64) {
				int yLeft = yPaint;
				

				
				LntView.setColor(0);
				LntView.fillRect(g, xhalf2 + xPaint - xCenter, yLeft
						- yCenter + OFFSETRENDERY, 2, imgBackground.getHeight()
								- (yLeft + OFFSETRENDERY)+ yCenter);

				LntView.setColor(0x009C5510);
				LntView.fillRect(g, xhalf2 - xCenter + xPaint,
						yLeft - yCenter + OFFSETRENDERY, 2, 9);
				LntView.setColor(0x00DFC787);
					LntView.fillRect(g, xhalf2 - xCenter + xPaint,
						yLeft - yCenter + OFFSETRENDERY, 2, 5);
				LntView.setColor(0x008E6F24);
					LntView.fillRect(g, xhalf2 - xCenter + xPaint,
						yLeft - yCenter + OFFSETRENDERY, 2, 1);

				yPaint -= offseth;

				xPaint += offsetw;

			}
		}catch(Exception e){
		}		
	}

	

    int tamFloor = 0;
	private int xhalf2 = 0;
	int xPintadoFloor = 0, yPintadoFloor = 0;
	int contxFloor = 0, contyFloor = 0;
	/**
	 * Vertical shift added to all floor, wall and character drawing.
	 */
	int OFFSETRENDERY = 0;
	/**
	 * Tiles the floor with imgTile on a 64x32 grid of tamW by tamH cells, with no scroll offset
	 * applied. Each draw holds the lock of MidLials.midLials.midletLials.
	 */
	public synchronized void renderFloor(Canvas g) {
		try{
			tamFloor = 0;
			xPintadoFloor = 0;
			yPintadoFloor = 0;
			contxFloor = 0;
			contyFloor = 0;

			tamFloor = worldW > worldH ? worldW : worldH;

			for (int ty = 0; ty < tamH; ty++) {
				contxFloor = 0;
				if (ty >= 0 && ty < tamH) {
					for (int tx = 0; tx < tamW; tx++) {
						if (tx >= 0 && tx < tamW) {
							xPintadoFloor = contxFloor * 64;
							yPintadoFloor = contyFloor * 32;
							synchronized (MidLials.midLials.midletLials) {
								LntView.drawImage(g, imgTile,
										xPintadoFloor, yPintadoFloor + OFFSETRENDERY , 20);
							}
						}
						contxFloor++;
					}
				}
				contyFloor++;
			}
		}catch(Exception e){
		}
	}

	/**
	 * Keeps the top 4 bits of each 8-bit ARGB channel and packs them as a 16-bit ARGB4444 value.
	 * For example, 0xFF8040C0 becomes 0xF84C.
	 */
	public static final short intColortoShortColor(int rgba) {
		short a = (short)(((rgba >> 24) & 0xFF)/16);
		short r = (short)(((rgba >> 16) & 0xFF)/16);
		short g = (short)(((rgba >> 8) & 0xFF)/16);
		short b = (short)((rgba & 0xFF )>>4 );
		short color = (short) ((a << 12) | (r << 8) | (g<<4) | (b<<0));
		return color;
	}
	/**
	 * Bubble sort of orderPaintPjs by tile x + y in ascending order, so entries lower on screen
	 * are drawn later and overlap the ones behind. It stops after a pass with no swaps and does
	 * nothing when charactersMap is empty. For example, the player at (6,21) with sum 27 is drawn
	 * before an NPC at (10,20) with sum 30.
	 */
	public void sort(){
		int i,j;
		byte T;
		boolean flag = true; 
		
		if(charactersMap.length >= 1){
		for (i = orderPaintPjs.length - 1; i >= 0; i--) {
			flag = false; // ponerlo a false.
			for (j = 0; j < i; j++) {
				int y1 = 0, y2 = 0, x1 = 0,x2 = 0 ;
				
				if(orderPaintPjs[j] == -1){
					y1 = yTilePlayer;
					x1 = xTilePlayer;
				}else if(orderPaintPjs[j] >= 0) {
					y1 = charactersMap[orderPaintPjs[j]][1];
					x1 = charactersMap[orderPaintPjs[j]][0];
				}
				if(orderPaintPjs[j+1] == -1){
					y2 = yTilePlayer;
					x2 = xTilePlayer;
				}else if(orderPaintPjs[j+1] >= 0) {
					y2 = charactersMap[orderPaintPjs[j+1]][1] ;
					x2 = charactersMap[orderPaintPjs[j+1]][0] ;
				}
				
				if (y1+  x1 > y2+  x2) {
					T = orderPaintPjs[j];
					orderPaintPjs[j] = orderPaintPjs[j + 1];
					orderPaintPjs[j + 1] = T;
					flag = true;
					
				}
			}

			if (!flag) {
				break;
			}
		}
		}
	}
	
	public void initGame(int map,int goPosX,int goPosY,boolean chapterInit){
		// paintAvailable is false and loadingGame is true while the map is unloaded, reloaded and
		// the player is placed; both are restored before the circles are built and the game is
		// saved.
		paintAvailable = false;
		
		if(MainCanvas.PlayerMusic.isPlaying()){
			MainCanvas.PlayerMusic.stopAll();
			MainCanvas.timeInitSound = 0 ;
		}
		
		loadingGame = true;
		System.gc();
		
		unloadMap();
		loadMap(map);
		createBackgroundBuffer();
		
		initPosPlayer(goPosX,goPosY);
		orderPaintPjs[4] = -1;
		subGame = 0;
		updateCompletedAction();
		
		
		// The inventory and NPC snapshot, and the start position, are recorded only when the cheat
		// is active and this call starts a chapter.
		if(MainCanvas.cheatActivated && chapterInit){
			copyInvetoryStateForCheat(false,false);
			copyInvetoryStateForCheat(false,true);
			copyNPCStates(false);
			
			cheatRecoveryInitX = goPosX;
			cheatRecoveryInitY = goPosY;
			cheatRecoveryMap = map;
		}
		loadingGame = false;
		paintAvailable = true;
		
		createGreenCircle();
		fillGreenCircle(0,45,0xAAFE9AF8);
		fillGreenCircle(1,15,KEYPAD_SMALL_COLOR);
		MainCanvas.timeToSleep = System.currentTimeMillis();
		MainCanvas.saveGame(true);
		
	}

	/**
	 * Pixel buffers for two filled circles: index 0 has radius 45 (90x90) and index 1 has radius
	 * 15 (30x30).
	 */
	static int [][]greenCircle = new int[2][];
	private void createGreenCircle(){
		greenCircle[0] = new int[45*45*4];
		greenCircle[1] = new int[15*15*4];
	}
	/**
	 * Writes the colour into each pixel strictly inside radius r of the point (r, r), with a row
	 * stride of 2r; the other pixels keep their previous value.
	 */
	private void fillGreenCircle(int index,int r,int cToChange) {
		for (int y = 0; y < r*2; y++) {
			for (int x = 0; x < r*2; x++) {
				int dSquare = (x - r) * (x - r) + (y - r) * (y - r); 
				if ( dSquare < (r * r)) {
					greenCircle[index][(y * r * 2) + x] = cToChange;
				}
			}
		}
	}
	
	/**
	 * 17 rows by 10 columns of cells plus a final finished flag. A value <= 0 is a wait counter,
	 * and a value from 1 to 60 is the cell's square size.
	 */
	static byte [] cortinilla;
	private static int mitadv = 0;
	private static int mitadh = 0;
	private static int nTotal = 0;
	private static byte time = 0;
	/**
	 * Fills the grid along 13 anti-diagonals from the corners; each cell (row j-i, column i) is
	 * mirrored to 16-row and 9-column. With showBack, corner cells get 0 and inner diagonals get
	 * -1, -2 and so on, so the corners start first. Otherwise the corners get -13 and the diagonal
	 * nearest the centre gets -1, so the centre starts first.
	 */
	public static void initCortinilla(boolean showBack){
		// 17 rows of 10 cells, plus a trailing "finished" flag
		cortinilla = new byte[171];
		cortinilla[cortinilla.length-1] = 0;
		mitadv = 9;
		mitadh = 5;
		
		nTotal = mitadv + mitadh - 1;
		time = showBack ? (byte) (0) : (byte) (nTotal * 1);
		int inicio = 0;
		int i = 0;
		for(int j =  0 ; j < nTotal ; j++){
			
			if(j >= mitadv){
				inicio = j - mitadv +1;
			}else{
				inicio = 0;
			}
			for(i = inicio; j - i >= 0 && i < mitadh ;i++){
				cortinilla[(16 - (j - i))*10 +   i ]=(byte) (time*-1);
				cortinilla[((j - i))*10 +   i]=(byte) (time*-1);
				cortinilla[(16 - (j - i))*10 +   9 - i ]=(byte) (time*-1);
				cortinilla[((j - i))*10 +  9 -  i]=(byte) (time*-1);
				
			}
			time += (showBack ? 1 : -1);
		}
		
	}
	public static boolean finishedCortinilla() {
		return cortinilla[cortinilla.length-1] == 1;
	}
	/**
	 * Adds one to each waiting cell and grows each active cell up to 60. For example, a cell at -3
	 * becomes active on the fourth call and reaches 60 after 59 more. The return value only
	 * reports the flag set by paintCortinilla.
	 */
	public static boolean processCortinilla(){
		boolean endCortinilla = true;
		for(int i = 0 ; i < cortinilla.length - 1;i++){
			if(cortinilla[i] > 0){
				if(cortinilla[i] < 60){
					cortinilla[i]++;
					if(cortinilla[i] > 60){
						cortinilla[i] = 60;
					}
				}
			}else{
				cortinilla[i]++;
			}
		}
		if(cortinilla[cortinilla.length - 1] != 1){
			endCortinilla = false;
		}
		return endCortinilla;
	}
	/**
	 * Each cell is a 60x60 square. The flag is set only when no cell is still waiting and every
	 * cell has reached 60. In non-black mode the whole area is covered while any cell still waits.
	 */
	public static void paintCortinilla(Canvas g,boolean black){
		LntView.setClip(g, 0, 0, 600, 976);
		int y = 0, x = 0;
		LntView.setColor(0);
		boolean endPainting = true;
		for(int i = 0; i < cortinilla.length - 1 ; i+=10){
			x = 0;
			for(int j = 0; j < 10 ; j ++){
				if(cortinilla[i+j] > 0){
					// Black mode draws a growing centred square of side v. The other mode draws a
					// shrinking square of side 60 - v. For example, v = 20 gives a 20x20 square at
					// offset 20 or a 40x40 square at offset 10.
					if(black){
						int tmp = (60-cortinilla[i+j]) >> 1;
						LntView.fillRect(g, tmp + x, tmp + y, cortinilla[i+j], cortinilla[i+j]);
						if(cortinilla[i+j] < 60){
							endPainting = false;
						}
					}else{
						LntView.fillRect(g, (cortinilla[i+j]>>1) + x, (cortinilla[i+j] >> 1) + y,60 - cortinilla[i+j], 60 - cortinilla[i+j]);						
						if(cortinilla[i+j] < 60){
							endPainting = false;
						}
					}
				}else{
					endPainting = false;
					if(!black){
						LntView.fillRect(g, 0,0 , 600, 976);
					}
				}
				x+= 60;
			}
			y+=60;
		}
		if(endPainting){
			cortinilla[cortinilla.length - 1 ] = 1;
		}
	}
	
	
	/**
	 * An NPC's id, its animation and a list of states with the current one; each state names the
	 * state that follows it and holds a list of requirements.
	 */
	class NPCDefinition{
		public int id;
		public Vector estados = new Vector();
		public int currentState;
		public PWPifLifeAnimations pifQueco;
		
		public NPCDefinition() {}
		
		public class Estado{
			public int idEstado;
			public int idSiguienteEstado;
			
			public Vector requisitos = new Vector();
		}
		public class Requisito{
			public byte tipo;
			public boolean completed;
			public byte idPerso;
			public int idElemento;
			public byte idMapaElemento;
		}
		
		
	}
}
