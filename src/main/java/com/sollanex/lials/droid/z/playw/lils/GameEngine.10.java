package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {
		
			Bitmap imgWall1,imgWall2;
			Bitmap imgTile;
			PWPifLifeAnimations pifPlayer;
			public static PWPifLifeAnimations[] npcPifs;
			public static int orientation=3;
			public boolean moveUp,moveDown,moveRight,moveLeft;	
			static int xPlayer=6,yPlayer=21,xTilePlayer=6,yTilePlayer=21;
			
			Bitmap imgBackground;
			short[][] objectsMap;
			byte[] orderPaintPjs=new byte[5];
			int xPaint;
			short[][] objectsMapStatic;
			short[] objectMap;
			short [][][]objectDef;
			public byte []doors;
			public int animState=0;
			PWPifLifeAnimations []pifObjects=new PWPifLifeAnimations[2];
			
			public static short tileValue;
			private int j;
		
			
			static int xView =0;
			static int yView =0;
			
			public int worldH=0;
			public int worldW=0;
			public int tamH=0;//indica el tamaño del suelo
			public int tamW=0;//indica el tamaño del suelo

			//Variables de los objetos
			int numObjectsStatic=0,numObjects=0;
			int charactersMap[][];
			private int xCenter=0;
			private int yCenter=0;
			private int objeto=0;
			private int set=0;
			private int L=0;
			private int i=0;
			int eventObject=-1;//id of the hovered object or character
			int eventX=0,eventY=0;//position of the hovered object
			int maxRepintateObj=0;//number of entries used in beforePaint
			private static final int[][]ROOM_NAMES={{0},{1,14,20,21,29},{11,16,17,19},{2,3,4,12},{18,30},{12,13,24,28},{5,15,23},{27},{22,32},{25,26},{6},{31}};
			int[]beforePaint=new int[6];//objects already repainted over the player
			private int ratioH=0;
			private int offsetw=0,offseth=0,hWall=0,wWall=0;
			private int yPaint=0;
			private int xhalf=0,xhalf2=0;
			
			int OFFSETRENDERY=0;
			
			int tamFloor=0;
			int xPintadoFloor=0,yPintadoFloor=0;
			int contxFloor=0,contyFloor=0;
	
	
	
		//****************RENDER 3D - LAYER 3: ITEM LABELS[EVENTS]
			/*
			 * Draws the label of the hovered object or character and the cursor over it
			 */
			public void paintEventDialog(Canvas g) {
				
				LntView.setClip(g, 0, 0, 854, 480);
				
				String textShow="";
				int xShow=0, yShow=0;
			
				if(eventObject>=numObjects+numObjectsStatic) {
					
					for (int j=0; j<charactersMap.length; j++) {
						if(j==eventObject-numObjects-numObjectsStatic) {
							
							// Characters come after all objects in the event id space: id
							// numObjectsStatic+numObjects+j selects charactersMap row j. Isometric
							// projection: screen x = (col-row)*32/2, so col 3,row 1 gives 32 px
							// right of xhalf.
							xShow=(((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1)+xhalf;
								xShow-=15;
							yShow=((((charactersMap[j][0] + charactersMap[j][1]) * 16) >> 1)+OFFSETRENDERY);
								yShow-=8;
								yShow-=89;
								
							String c="character"+charactersMap[j][2];
							// Character names start at lang index 41 for type 1, so type t reads
							// lang[40+t].
							textShow=MainCanvas.lang[charactersMap[j][2]+41-1];	
						
							break;
						}
					}
				}
				else{
					
					int funid=0,id=0;
					boolean obRotate=false;
					
					
					
					// Event ids below numObjectsStatic address objectsMapStatic with a one-based
					// id (row id-1); ids from numObjectsStatic up address objectsMap from row 0.
					if(eventObject>=numObjectsStatic) {
						funid=objectsMap[eventObject-numObjectsStatic][1];
						id=objectsMap[eventObject-numObjectsStatic][0];
						obRotate=(objectsMap[eventObject-numObjectsStatic][4]==1)?true:false;
					}
					else {
						funid=objectsMapStatic[eventObject-1][1];
						id=objectsMapStatic[eventObject-1][0];
						obRotate=(objectsMapStatic[eventObject-1][4]==1)?true:false;
					}
					
					
					
					// Any non-zero function id collapses to 1, so objectDef and pifObjects are
					// only indexed by 0 or 1.
					funid=(funid==0)?0:1;
					
				
					
					if(!obRotate) {
						xShow=(int)(eventX+objectDef[funid][id][3]);//alignment with dialog
						yShow=(int)(eventY+objectDef[funid][id][4]);//alignment with dialog
						
					}
					else {
						// A rotated object is mirrored, so the label anchor is reflected about the
						// sprite: offset x is subtracted instead of added and the sprite width
						// plus twice column 1 is taken off.
						int xActual=objectDef[funid][id][1]*2;
								xActual+=(int) pifObjects[funid].getSpriteW(objectDef[funid][id][0]);
						xShow=(int)(eventX-objectDef[funid][id][3]*2+objectDef[funid][id][3]-xActual);//alignment with dialog
						yShow=(int)(eventY+objectDef[funid][id][4]);//alignment with dialog
					}
					
					
					if(isADoor(eventObject)) {
						
					
						for (int i=0; i<doors.length; i+=4) {
							// Doors are stored as groups of four bytes; byte 0 holds the
							// zero-based object id and byte 3 the destination level.
							if(doors[i]==eventObject-1){
								
								
								int idLevel=doors[i+3];
								// Each ROOM_NAMES row lists the level ids sharing one name; the
								// row index l picks lang[71+l]. The inner break only leaves the
								// row loop, so a level listed in several rows takes the last
								// match.
								for (int l=0; l<ROOM_NAMES.length; l++) {
									for (int j=0; j<ROOM_NAMES[l].length; j++) {
										
										if(idLevel==ROOM_NAMES[l][j]){
										
											textShow=MainCanvas.lang[71+l];
											
											break;
										}
									}
								}
								
								
								break;
							}
						}
					}
					
				}
			
				// An empty label skips the box, but the cursor below is still drawn.
				if(!textShow.equals("")) {
					try {

						LntView.setColor(0xFFEF217B);
						// Two nested boxes: the outer coloured one is 2 px larger on each side,
						// giving a 1 px border around the white one, centred on the 854 px screen.
						LntView.fillRect(g,(854/2)-((MainCanvas.font1.getLineWidth(textShow.toCharArray())+8)>>1)-2, 470-MainCanvas.font1.fontHeight-2, MainCanvas.font1.getLineWidth(textShow.toCharArray())+8+4, MainCanvas.font1.fontHeight+10+2);
						LntView.setColor(0xFFFFFFFF);
						
						LntView.fillRect(g,(854/2)-((MainCanvas.font1.getLineWidth(textShow.toCharArray())+8)>>1)-1, 470-MainCanvas.font1.fontHeight-1, MainCanvas.font1.getLineWidth(textShow.toCharArray())+8+1, MainCanvas.font1.fontHeight+10+1);
						MainCanvas.font1.drawString(g,textShow,854/2, 480-MainCanvas.font1.fontHeight-5, 17);
					}catch(Exception e) {}
				}
				
				//cursor position on screen
				
			int	xq=xShow-xView-xCenter,yq=yShow-yView-yCenter;
				
			Log.d("pasi","textetxtxtxtxt:"+textShow);	
			Log.d("pasi","xPaintCursor:"+xq);
			Log.d("pasi","eventObject:"+eventObject);	
				
				// These labels and positions overlap other graphics, so the cursor is nudged by
				// fixed amounts; matching is by the exact label text and screen x, so changing the
				// language strings or layout drops the nudge.
				if(textShow.equals("Refreshment stall")) {
						xq+=45;yq-=5;
					}
				else if(textShow.equals("Divina's suite")) {
						xq+=25;yq-=5;
					}//for the labels that are overlapped
				else if(textShow.equals("")&&xq ==383) {	
						if(eventObject==17) {			
								xq+=25;yq-=10;
					}
			}
				else if(textShow.equals("")&&xq==573&&eventObject==46) {	
						yq+=40;
					}
			
		
				//for the arrow position centred
				
				MainCanvas.menuIcons.drawAnimation(g, 5, System.currentTimeMillis(), xq,yq-MainCanvas.menuIcons.getFrameHeight(13), true);

				}
		//****************END RENDER 3D - LAYER 3: ITEM LABELS[EVENTS]
			
			
			private String getNameObject(int id) {
				String text="Objeto num.: "+(id-1);
				
				return text;
			}
				
		
//*********************RENDER 3D - LAYER 5 : CHARACTERS
		
			private void renderPjs(Canvas g,boolean player) {
				
				
				for (int i=0; i<orderPaintPjs.length; i++) {
					
					// A -1 entry in orderPaintPjs marks the player's place in the depth order;
					// other non-negative entries are charactersMap rows, so the player is drawn
					// between NPCs at the right depth.
					if(orderPaintPjs[i]==-1&&player) {
						//PLAYER - PJ
						renderPlayer(g);
					}
					else if(orderPaintPjs[i]>=0) {//NPCS
										
					//CHARACTER number=orderPaintPjs[i]
						renderNpcs(g,(int)orderPaintPjs[i]);
					}
				}
			}

			private synchronized void renderNpcs(Canvas g,int j) {
				LntView.setClip(g, 0, 0, 854, 480);
				if(charactersMap!=null&&charactersMap.length>j) {
				
					int xPintado=((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1;
					int yPintado=(charactersMap[j][0] + charactersMap[j][1]) * 8;
					
					
					xPintado+=xhalf;
					yPintado += OFFSETRENDERY +8;
					
					if(xPintado - xView - xCenter<854&& 
							yPintado - yView - yCenter<480) {
						
						// Sprite offsets depend on the sprite size of frame 0, so the feet line up
						// on the tile whatever the NPC's image.
						if((npcPifs[j].getSpriteW(0)	== 34
								&&(npcPifs[j].getSpriteH(0)== 61||npcPifs[j].getSpriteW(0)== 58))){
							
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-17, yPintado - yView - yCenter-29, true);
						}
						else if(npcPifs[j].getSpriteW(0)==28&&
								(npcPifs[j].getSpriteH(0)==36||npcPifs[j].getSpriteW(0)==37)){
							
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-15, yPintado - yView - yCenter-12, true);
						}
						else {
							npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter-15, yPintado - yView - yCenter-52+5, true);
						}
					}
				}
				
			}
			private void renderPlayer(Canvas g) {
				LntView.setClip(g, 0, 0,  854, 480);
				
				switch(animState) {
				
				 case 0: paintPlayer(g, xPlayer - xView - xCenter, yPlayer - yView - yCenter, orientation, moveDown || moveUp || moveLeft || moveRight); break;
				
				
			}
				// The clip is limited to the player's 46x104 box so objects redrawn next only
				// overwrite the player where they stand in front.
				LntView.setClip(g, xPlayer-xView-xCenter-23, yPlayer-yView-yCenter-104+1, 46, 104);
				comprobatePlayerRepintante(g,xTilePlayer,yTilePlayer);
				
				
				LntView.setClip(g, 0, 0, 854, 480);
		}
			private void paintPlayer(Canvas g, int xPlayer, int yPlayer, int orientation, boolean animation) {
				xPlayer -= 10;yPlayer -= 50;
				if(orientation == 1) {
					if(animation) {
						pifPlayer.drawAnimation(g, 2, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 6, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}else if(orientation == 0) {
					if(animation) {
						pifPlayer.drawAnimation(g, 3, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 7, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}else if(orientation == 3) {
					if(animation) {
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}else if(orientation == 2){
					if(animation) {
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}else if(orientation == 5){
					if(animation) {
						pifPlayer.drawAnimation(g, 0, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 4, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}
				else if(orientation == 4){
					if(animation) {
						pifPlayer.drawAnimation(g, 1, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
					else {
						pifPlayer.drawAnimation(g, 5, System.currentTimeMillis(), xPlayer, yPlayer, (byte)0, true);
					}
				}
			}
			private void comprobatePlayerRepintante(Canvas g,int xTilePlayer,
				int yTilePlayer) {
			// Checks the 2x2 block of half-tiles at and below-right of the player; the bounds skip
			// the outermost row and column and anything beyond worldW*2 by worldH*2.
			for (int i=0; i<2; i++) {
				for (int j=0; j<2; j++) {

					if(xTilePlayer+j>1&&yTilePlayer+i>1
							&&xTilePlayer+j<worldW<<1
							&&yTilePlayer+i<worldH<<1) {
						

						int idPaint=objectMap[(yTilePlayer+i)*(worldW<<1)+(xTilePlayer+j)];
						
						// Each objectMap cell packs two occupants, one per byte; in each byte bits
						// 6-7 equal to 01 mark a foreground object and the low six bits its id
						// (0-63).
						short contains=(short) (idPaint&0xff);
						
						short contains2=
								(short) ((idPaint&0xff00)>>8);
						 				
						if((((contains)>>6)==1)) {
							
							
							short idObj=(short)	((contains)&0b111111);
							
							//REPAINT BY PLAYER DETECTION
							if(!wasPainted(idObj)) {
							
							paintObject(g,idObj);
							
							addPainted(idObj);
						
							// NPCs standing on a row below the player are redrawn after the object
							// so the object does not cover them.
							checkRepaintingOfNPCs(g);
							}
						}
						if((((contains2)>>6)==1)) {
							
							
							short idObj=(short)	((contains2)&0b111111);
							
							if(!wasPainted(idObj)) {
								
							paintObject(g,idObj);
							
							addPainted(idObj);
							
							checkRepaintingOfNPCs(g);
							}
						}
						
					}
				}
			}
	
			// Resetting the count empties the list for the next frame.
			maxRepintateObj=0;
			}
			private void checkRepaintingOfNPCs(Canvas g) {
			for (int i=0; i<orderPaintPjs.length; i++) {
				if((orderPaintPjs[i]>=0)&&													 
						charactersMap[orderPaintPjs[i]][1]>yTilePlayer) {
				//CHARACTER number=orderPaintPjs[i]
					int j=orderPaintPjs[i];
					int xPintado=((charactersMap[j][0] - charactersMap[j][1]) * 32) >> 1;
					int yPintado=(charactersMap[j][0] + charactersMap[j][1]) * 8;
					
					
					xPintado+=xhalf-100;
					yPintado += OFFSETRENDERY +8;
					
					{
					npcPifs[j].drawAnimation(g, 0, System.currentTimeMillis(), xPintado - xView - xCenter, yPintado - yView - yCenter, true);
				}
				}
				}
			}
			private void addPainted(short idObj) {
			// Only six ids fit; further objects are still painted but not recorded, so they may be
			// painted again.
			if(maxRepintateObj<beforePaint.length) {
				beforePaint[maxRepintateObj]=idObj;
				maxRepintateObj++;
			}
			}
			private boolean wasPainted(short idObj) {
			boolean painted=false;
			for (int i=0; i<maxRepintateObj; i++) {
				if((beforePaint[i]==idObj)) {
					
					painted=true;
					
					break;
				}
			}
			
			return painted;
			}
//	//*********************END RENDER 3D - LAYER 5 : CHARACTERS	
	        //**********RENDER 3D : ******************* LAYER 5: WALLS 
			private synchronized void renderWall(Canvas g) {
			try {
			//Impresion de las paredes
			ratioH=(54*imgWall1.getWidth())/54;
			ratioH=(26*ratioH)/54;
			offsetw=imgWall1.getWidth();
			offseth=imgWall1.getWidth()>>1;
	
			hWall=imgWall1.getHeight();
			wWall=imgWall1.getWidth();
			yPaint=0;xPaint=0;
			// Left wall goes diagonally down-left one wall width across and half a width down per
			// step until it passes the left edge; black fill hides anything above each segment.
			while((xhalf-xPaint-offsetw)>-offsetw){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf-xPaint-xCenter-offsetw, 0-yCenter, 
						wWall, yPaint-hWall+8+ratioH+OFFSETRENDERY);
		
				LntView.drawImage(g, imgWall2, (xhalf-xPaint)-offsetw, yPaint-hWall+ratioH+OFFSETRENDERY, 20);
				yPaint+=offseth;
				xPaint+=offsetw;
			}
			yPaint=0;xPaint=0;
			// Right wall runs the same way to the right until the floor width tamW*64 is reached.
			while((xhalf+xPaint)<(tamW<<6)){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf+xPaint-xCenter, 0, 
						wWall, yPaint-yCenter-hWall+ratioH+7+OFFSETRENDERY);
				
	
				LntView.drawImage(g, imgWall1, xhalf+xPaint, yPaint-hWall+ratioH+OFFSETRENDERY, 20);
				yPaint+=offseth;
				xPaint+=offsetw;
			}
			// Zona de Bajos TABLERO 
			xhalf2=(worldW*64)>>1;
			offsetw=1*2;
			offseth=1;
			// local cursor; the field keeps the value left by the walls
			int xPaint;
			// Floor edges start at the last tile row (tamH-1)*32 and rise one pixel for every two
			// across, matching the 2:1 isometric slope, with three colour bands drawn thinnest
			// last.
			yPaint=((tamH-1)<<5);xPaint=0;
			while((xhalf2-xPaint-offsetw)>=0){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf2-xPaint-offsetw-xCenter, yPaint-yCenter+OFFSETRENDERY, offsetw, imgBackground.getHeight()-(yPaint+OFFSETRENDERY)+yCenter);
				LntView.setColor(0x523000);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 9);		
				LntView.setColor(0xDFC787);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 5);
				LntView.setColor(0x8E6F24);
				LntView.fillRect(g, xhalf2-xPaint-xCenter-offsetw, yPaint-yCenter+OFFSETRENDERY, offsetw, 1);
	
				yPaint-=offseth;
				xPaint+=offsetw;
			}
			yPaint=((tamH-1)<<5);xPaint=0;
			while((xhalf2+xPaint)<(tamW<<6)){
				LntView.setColor(0);
				LntView.fillRect(g, xhalf2+xPaint-xCenter, yPaint-yCenter+OFFSETRENDERY, offsetw, imgBackground.getHeight()-(yPaint+OFFSETRENDERY)+yCenter);
				LntView.setColor(0x9C5510);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 9);		
				LntView.setColor(0xDFC787);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 5);
				LntView.setColor(0x8E6F24);
				LntView.fillRect(g, xhalf2-xCenter+xPaint, yPaint-yCenter+OFFSETRENDERY, offsetw, 1);
				yPaint-=offseth;
				xPaint+=offsetw;
			}
			
			}catch (Exception e) 
			{
	
			}
		}
				
		//*****************END RENDER 3D : LAYER 5 - WALLS 
				
		//**********RENDER 3D : LAYER 1- BACKGROUND
			
		public synchronized void renderFloor(Canvas g) {
		 try{
			tamFloor = 0;
			contxFloor = contyFloor = 0;	
			xPintadoFloor = yPintadoFloor = 0;
			// tamFloor is computed but the loop bounds use tamH and tamW.
			tamFloor = (worldW > worldH ? worldW : worldH);
			
				for (int ty=0; ty<tamH; ty++) {contxFloor=0;
					if(ty>=0&&ty<tamH) {
						for (int tx=0; tx<tamW; tx++) {
							
							if(tx>=0&&tx<tamW) {
							
								// Tiles are laid on a plain 64x32 grid, not isometrically.
								xPintadoFloor = contxFloor << 6;
								yPintadoFloor = contyFloor << 5;
								synchronized (MidLials.midLials.midletLials) {
										
									LntView.drawImage(g, imgTile, xPintadoFloor, yPintadoFloor +OFFSETRENDERY, 20);
								}
							}
							contxFloor++;
						}
					}
					contyFloor++;
				}
			}catch (Exception e) {
				
			}
		}
		


		public static final short intColortoShortColor(int intColor) {
			// Each 8-bit channel is divided by 16 into 4 bits, packing ARGB8888 into ARGB4444:
			// 0xFF804020 becomes 0xF842, which as a short is negative.
			short alpha = (short) (((intColor >> 24) & 0xFF) / 16);
			short red = (short) (((intColor >> 16) & 0xFF) / 16);
			short green = (short) (((intColor >> 8) & 0xFF) / 16);
			short blue = (short) (((intColor >> 0) & 0xFF) / 16);
			short shortColor = (short) ((alpha << 12) | (red << 8) | (green << 4) | (blue << 0));
			return shortColor;
		}
		
}
