/*
 * Places map objects into a packed cell grid, draws the scene into an off-screen bitmap and works
 * out which NPC actions a touched event can start. copyElementsToMap passes each objectsMap row to
 * addObject. addObject marks repaint, collision and anchor cells in objectMap and writes event ids
 * into eventsMap, with existTile choosing the slot each mark goes into. createBackgroundBuffer
 * draws floor, walls, static objects and objects into imgBackground, and the animation painters
 * draw relative to xView and yView. launchEvent uses eventObject either to fire a door or, through
 * updatePossibleActions, to call launchNPCAction for each enabled action.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine {

	/**
	 * Scroll offset subtracted by paintObjects and the animation painters; createBackgroundBuffer
	 * zeroes it so the baked layers are drawn unscrolled.
	 */
	static int xView = 0;
	static int yView = 0;
	/**
	 * Current map index; requirements and inventory checks match only when their map id equals it.
	 */
	public static int iMap = 0;
	/**
	 * Indexed by requirement tipo; updatePossibleActions clears it and sets only slots 0, 1, 4 and
	 * 5.
	 */
	private static boolean availableActions[] = new boolean[6];
	
	//api generalizada
	public static short tileValue;
	public static int subGame = 0;
	
	/**
	 * World size in tiles; objectMap and eventsMap use a grid twice as wide and high, indexed
	 * (worldW << 1) * y + x.
	 */
	public int	worldH  = 0;
	public int	worldW	= 0;

	Bitmap	imgBackground;
	/**
	 * One row per placed object: [0] object in its set, [1] set, [2] x, [3] y, [4] rotated when
	 * non-zero, [5] animation id (0 = none), [7] 1 turns repaint cells into collision cells. The
	 * row index is the object's number in objectMap.
	 */
	short[][] objectsMap;
	short[][] objectsMapStatic;
	int numObjectsStatic = 0;
	int numObjects = 0;
	/**
	 * Each cell holds two byte slots, low first. In each slot 0x80 marks collision, 0x40 repaint
	 * and 0xc0 the anchor, and the low six bits hold the object number, so only numbers 0 to 63
	 * read back intact.
	 */
	short[] objectMap;
	/**
	 * Event id per cell, 0 meaning none.
	 */
	byte[] eventsMap;
	/**
	 * Column 2 holds the NPC id compared with NPCDefinition.id.
	 */
	int[][] charactersMap;
	public static Vector npcs;
	
	Canvas		gBack			= null;

	/**
	 * Indexed by an object's set, so sets must be 0 or 1.
	 */
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];

	private int xCenter = 0;
	private int yCenter = 0;
	private int wScreen = 0;
	private int hScreen = 0;
	private int xhalf;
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
	
	private int i = 0;
	private int j;
	
	//API generalizada de eventos
	int eventObject = -1;
	/**
	 * Per set and object: [0] sprite, [1] x offset, [2] y offset, [6] 1 while visible. Every
	 * placement of the same definition shares the entry.
	 */
	short[][][] objectDef;
	/**
	 * Flat lists of (dx, dy) pairs relative to the anchor cell.
	 */
	byte[][][] objectDefColision;
	byte[][][] objectDefRepaint;
	int OFFSETRENDERY = 0;
	
	/**
	 * A door fires only once MainCanvas.processTime is at least 1000 past timeDoorUsed. Any other
	 * event calls launchNPCAction once per enabled action, setting subGame to that index plus one
	 * first, so one event can start several actions.
	 */
	private void launchEvent() {
		
		if (isADoor(eventObject)) {
			if (MainCanvas.processTime - timeDoorUsed >= 1 * 1000) {
				launchDoorEvent(eventObject);
			}
		} else {
			updatePossibleActions();

			for( int i=0; i < availableActions.length ; i++ ){
				if( availableActions[i] == true ){
					subGame = i+1;
					launchNPCAction(eventObject - numObjects - numObjectsStatic);
				}
			}
		}

	}
	
	/**
	 * Finds the NPC for eventObject and enables one action per uncompleted requirement of its
	 * current state on map iMap. An exception ends the scan and keeps the flags already set.
	 */
	private void updatePossibleActions(){
		try{
		NPCDefinition npcDef = null;

		for (int i = 0; i < availableActions.length; i++) {
			availableActions[i] = false;
		}

		// A negative idx means an object event, matched to the NPC with id -1. Example: numObjects
		// 10, numObjectsStatic 5 and eventObject 17 give idx 2, so charactersMap[2][2] is looked
		// up.
		int idx = eventObject - numObjects - numObjectsStatic;

		for (int i = 0; i < npcs.size(); i++) {
			if (idx < 0 && -1 == ((NPCDefinition) npcs.elementAt(i)).id) {
				npcDef = ((NPCDefinition) npcs.elementAt(i));
				break;
			} else if (idx >= 0
					&& charactersMap[idx][2] == ((NPCDefinition) npcs
							.elementAt(i)).id) {
				npcDef = ((NPCDefinition) npcs.elementAt(i));
				break;
			}
		}


		if( npcDef != null )
		for( int j=0 ; j < npcDef.estados.size() ; j++ ){
			NPCDefinition.Estado npcDefEstado =  (NPCDefinition.Estado)npcDef.estados.elementAt(j);
			
			if(  npcDefEstado.idEstado == npcDef.currentState ){
				
				for(  int k = 0 ; k < npcDefEstado.requisitos.size() ; k++ ){
					NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);

					if( npcDefEstRequisito.completed == false && npcDefEstRequisito.idMapaElemento == iMap ){
						if( npcDefEstRequisito.tipo == 0 ){//TALK
							
							// Talk is offered for every character event, but for an object event
							// only when the matched NPC has id -1.
							if( eventObject >= numObjects+numObjectsStatic ){
								availableActions[0] = true;
							}else{
								if( npcDef.id == -1 ){
									availableActions[0] = true;
								}
							}

						}else if( npcDefEstRequisito.idMapaElemento == iMap && npcDefEstRequisito.idElemento == eventObject-1 ){
							
							// Kill, deliver and collect apply only when the requirement names this
							// element, whose id is eventObject minus one.
							if( npcDefEstRequisito.tipo == 1 ){//kill
								availableActions[1] = true;
							}else if( npcDefEstRequisito.tipo == 4 ){//deliver
								availableActions[4] = true;

							}else if( npcDefEstRequisito.tipo == 5 ){//recolect

								if( !objectIsInInventory( npcDefEstRequisito.idElemento , npcDefEstRequisito.idMapaElemento, false ) ){
									availableActions[5] = true;
								}
							}
						}

					}
					
				}
			}

		}		
		
		}catch(Exception e ){
		}
		
	}

	/**
	 * Each state in estados holds its own requisitos, and only the state whose idEstado equals
	 * currentState is consulted.
	 */
	class NPCDefinition {
		public int id;
		public int currentState;

		public PWPifLifeAnimations pifQueco;
		public Vector estados = new Vector();

		public NPCDefinition() {
		}

		public class Estado {
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		}

		public class Requisito {
			public byte tipo;
			public byte idPerso;
			public byte idMapaElemento;
			public int idElemento;
			public boolean completed;

		}
	}

	/**
	 * Static, so all engine instances share the door cooldown.
	 */
	static long timeDoorUsed = 0;
	
	/**
	 * Row i becomes object number i; objectMap and eventsMap must already hold (2 * worldW) * (2 *
	 * worldH) cells.
	 */
	private void copyElementsToMap(){
		for( int i = 0 ; i < objectsMap.length ; i++ ){
			addObject(objectsMap[i][2], objectsMap[i][3], objectsMap[i][1], objectsMap[i][0], objectsMap[i][7] == 1, objectsMap[i][4] == 1,(short) i );
		}
	}
	
	/**
	 * Marks cells in this order: repaint, collision, events, then the anchor at (x, y). Cells
	 * outside the grid (-2) and cells whose two slots hold other objects (-1) are skipped.
	 */
	private void addObject( int x, int y, int set, int objeto,  boolean goBackbuffer, boolean isRotate, short numObject ){
		
		if( objectDef[set][objeto][6]	== 0 )return;
		
		// Clearing flag 6 hides every placement of this definition, both here and when painting.
		if( isAnInteractuableObj( set , objeto ) && objectIsInInventory( numObjectsStatic + numObject - 1, iMap, true )){
			objectDef[set][objeto][6] = 0;
			return;
		}
			
		//repaintTiles
		for( int i = 0 ; i < objectDefRepaint[set][objeto].length ; i+=2 ){

			int xRepaint = objectDefRepaint[set][objeto][i];
			int yRepaint = objectDefRepaint[set][objeto][i+1];

			// Rotation swaps dx and dy, so an offset of (2, 0) becomes (0, 2).
			if( isRotate ){
				int aux = xRepaint;
				xRepaint = yRepaint;
				yRepaint = aux;
			}

			xRepaint += x;
			yRepaint += y;

			int existRepaint = existTile( xRepaint, yRepaint, numObject);

			// On 0 the mark goes in the low slot. On 1 it goes in the high byte and the other
			// object stays low. Example: object 5's collision over 0x47 stores (0x85 << 8) | 0x47
			// = 0x8547.
			if (existRepaint == 0) {

				if (goBackbuffer)
					objectMap[(worldW << 1) * yRepaint + xRepaint] = (short) (numObject  | 0x80); //0x80 indica que es colision
				else
					objectMap[(worldW << 1) * yRepaint + xRepaint] = (short) (numObject  | 0x40); //0x40 indica que es repaint

			} else if (existRepaint == 1) {

				if (goBackbuffer)
					objectMap[(worldW << 1) * (yRepaint) + (xRepaint)] = (short) ((numObject | 0x80) << 8 | objectMap[(worldW << 1) * (yRepaint) + xRepaint]);
				else
					objectMap[(worldW << 1) * (yRepaint) + (xRepaint)] = (short) ((numObject | 0x40) << 8 | objectMap[(worldW << 1) * (yRepaint) + xRepaint]);

			}
			
		}
		
		//colisions
		for( int i = 0 ; i < objectDefColision[set][objeto].length ;	i+=2 ){
			
			int xColision = objectDefColision[set][objeto][i];
			int yColision = objectDefColision[set][objeto][i+1];
			
			if( isRotate ){
				int aux = xColision;
				xColision = yColision;
				yColision = aux;
			}
			
			
			xColision += x;
			yColision += y;
			
			int existColision = existTile( xColision, yColision, numObject);
			
			if (existColision == 0) {
					objectMap[(worldW << 1) * yColision + xColision] = (short) (numObject | 0x80); //0x80 indica que es colision
			} else if (existColision == 1) { 
					objectMap[(worldW << 1) * (yColision ) + (xColision)] = (short) ((numObject | 0x80) << 8 | objectMap[(worldW << 1) * (yColision ) + xColision]);
			}
	
			
		}//end for colision
		
		//events are contained in this collisions : se a;ade a event colision si o solo a los qe se ponen		
		
		if( isEventLaunch( numObjectsStatic + numObject, set, objeto ) ){

		for( int i = 0 ; i < objectDefColision[set][objeto].length ;	i+=2 ){
			
			int xColision = objectDefColision[set][objeto][i];
			int yColision = objectDefColision[set][objeto][i+1];
			

			if( isRotate ){
				int aux = xColision;
				xColision = yColision;
				yColision = aux;
			}
			
			
			xColision += x;
			yColision += y;
			
			int existColision = existTile( xColision, yColision, numObject);
			// Only cells with no event yet take an id, so the object placed first keeps a shared
			// cell.
			if ( existColision != -2 && eventsMap[(worldW << 1) * (yColision ) + xColision] == 0 ){
					eventsMap[(worldW << 1) * (yColision ) + xColision] = (byte) (numObjectsStatic + numObject);
			} 
	
			
		}//end for colision
		
		}
		
		
		//paintRow (indica el order de pintado, prioridad)
		
		int exist = existTile(x, y, numObject);

		if (exist == 0)
			objectMap[(worldW << 1) * (y) + x] = (short) (numObject | 0xc0);
		else if (exist == 1)
			objectMap[(worldW << 1) * (y) + x] = (short) ((numObject | 0xc0) << 8 | objectMap[(worldW << 1) * (y) + x]);
	}

	/**
	 * Returns -2 outside the doubled grid and 0 when the low slot is empty or already holds this
	 * object. Returns 1 when the low slot holds another object and the high slot is empty or holds
	 * this one, and -1 when both slots hold other objects.
	 */
	private int existTile(int x, int y, int tileValue) {
		int out = 0;

		if (y >= worldH << 1 || x >= worldW << 1 || y < 0 || x < 0) {
			return -2;
		} else {
			short colision = (short) (objectMap[(worldW<<1) * y + x] & 0xff);
			short colision2 = (short) ((objectMap[(worldW<<1) * y + x] & 0xff00) >> 8);
			
			if( ((colision & 0xff)>>6) > 0 && ((colision2 & 0xff)>>6) > 0 ){
				if( (colision & 0x3f) != tileValue )out = (colision2 & 0x3f) == tileValue ? 1 : -1;
			}else if( ((colision & 0xff)>>6) > 0  && (colision & 0x3f) != tileValue ){
				
				out = 1;
				
			}
		}

		return out;
	}
	
	/**
	 * Rebuilds the bitmap from scratch on each call and draws back to front. Each layer has its
	 * own try, so one failing layer does not stop the later ones.
	 */
	public synchronized void createBackgroundBuffer() {
		if (imgBackground != null)
			imgBackground = null;

		if (gBack != null)
			gBack = null;

		int dif = Math.abs(worldH - worldW) >> 1;

		int tam2 = worldW > worldH ? worldW : worldH;

		dif = Math.abs(worldH - worldW) >> 1;

		tam2 = worldW > worldH ? worldW : worldH;

		wScreen = 0;
		hScreen = 0;

		if (imgBackground == null) {
 
			// Size is the larger world side minus half the side difference, at 32 px per tile
			// across and 16 px down, plus one row. Example: worldW 20 and worldH 10 give 15 tiles,
			// so 480 by 256 + OFFSETRENDERY.
			imgBackground = Bitmap.createBitmap(( tam2 - dif ) * 32, ((tam2-dif)+1) *16+OFFSETRENDERY, Bitmap.Config.ARGB_8888);
			wScreen = ( tam2 - dif ) * 32;
			hScreen = ((tam2-dif)+1) *16+OFFSETRENDERY;

		}

		if (gBack == null)
			gBack = new Canvas();

		gBack.setBitmap(imgBackground);
		
		LntView.setColor( 0 );
		LntView.fillRect( gBack, 0,0, imgBackground.getWidth(), imgBackground.getHeight() );
		

		try {
			renderFloor(gBack);
		} catch (Exception e) {
		}
		
		try {
			renderWall(gBack);
		} catch (Exception e) {
		}

		xView = 0;
		yView = 0;
		
		LntView.setClip(gBack, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());

		
		try {
			paintStaticObjects(gBack);
		} catch (Exception e) {
		}
		
		//pintaObjects
		try {
			paintObjects(gBack);
		} catch (Exception e) {
		}
	
		recalculateViewer();
	}

	
	private synchronized void paintStaticObjects(Canvas g) {

		
		for (int i = 0; i < objectsMapStatic.length ; i++) {

			objeto = objectsMapStatic[i][0];
			set = objectsMapStatic[i][1];

			// Isometric projection: each x step moves 8 px right and 4 down, each y step 8 px left
			// and 4 down. Example: cell (3, 1) gives 16 and 16 before xhalf.
			xPintadoDuple = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 4) >> 1;
			yPintadoDuple = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 3) >> 1;

			xPintadoDuple += xhalf - 8;

			if (objectDef[set][objeto][6] == 1) {

				short sprite = objectDef[set][objeto][0];

				if (objectsMapStatic[i][4] == 0) {
					LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
					pifObjects[set].drawSprite(g, sprite, xPintadoDuple - xCenter + objectDef[set][objeto][1]+8, (yPintadoDuple - yCenter + OFFSETRENDERY) - 4 + objectDef[set][objeto][2], (byte) 0);
					LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
				} else {

					LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
					// Rotated sprites are drawn flipped and shifted by the width plus twice the x
					// offset. Example: width 24 and offset 4 put the left edge at base - 28
					// instead of base + 4.
					L = pifObjects[set].getSpriteW(sprite) + (objectDef[set][objeto][1] << 1);
					pifObjects[set].drawSprite(g, sprite,
							(xPintadoDuple) - xCenter + 8 + objectDef[set][objeto][1] - L, (yPintadoDuple - yCenter - 4 + objectDef[set][objeto][2]) + OFFSETRENDERY, (byte) 1);
				}
			}

		}//end for each object
	}

	/**
	 * Draws only rows with an animation id, timed by the current clock, and skips any with x at or
	 * past 240 or y at or past 320.
	 */
	private void paintStaticAnims(Canvas g) {

		for (int i = 0 ; i < objectsMapStatic.length; i++) {

			if (objectsMapStatic[i][5] > 0) {

				int objeto = objectsMapStatic[i][0];
				int set = objectsMapStatic[i][1];

				int xPintado = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 4) >> 1;
				int yPintado = ((objectsMapStatic[i][2] + objectsMapStatic[i][3] )<<3)>>1;

				xPintado += xhalf;

				//sprite pintado
				short sprite = objectDef[set][objeto][0];

					if (objectsMapStatic[i][4] == 0) {

						int x = (xPintado - xView) - xCenter + objectDef[set][objeto][1];
				
						int y = (yPintado - yView - yCenter + OFFSETRENDERY) - 4 + objectDef[set][objeto][2];

						if (x < 240 && y < 320) {
							LntView.setClip(g, 0, 0, 240, 320);
							pifObjects[set]
									.drawAnimation(g, 
											objectsMapStatic[i][5],
											System.currentTimeMillis(), 
											x, y, 
											(byte) 0,
											true);
						}

						LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
					}

					else {
						int L = pifObjects[set].getSpriteW(sprite) + (objectDef[set][objeto][1]<<1);
						int x = (xPintado - xCenter - xView) + objectDef[set][objeto][1] - L;
						int y = yPintado - yView - yCenter - 4 + objectDef[set][objeto][2]+OFFSETRENDERY;
						
						if (x < 240 && y < 320) {

							LntView.setClip(g, 0, 0, 240, 320);
							pifObjects[set]
									.drawAnimation(g, 
											objectsMapStatic[i][5],
											System.currentTimeMillis(), 
											x, y, 
											(byte) 1,
											true);
						}

					}//END IF ROTACION


				
			}// end anim > 0

		}//end for map
	}
	
	/**
	 * Hidden objects are not drawn, yet comprobateRepitado still runs for their row.
	 */
	private synchronized void paintObjects(Canvas g) {

		for( int i = 0 ; i < objectsMap.length ; i++ ){

			
			objetoDupli = objectsMap[i][0];
			setDupli = objectsMap[i][1];

			//paint coordinates
			xPintadoObjects = ((objectsMap[i][2] - objectsMap[i][3]) << 4) >> 1;
			yPintadoObjects = ((objectsMap[i][2] + objectsMap[i][3]) << 3) >> 1;

			xPintadoObjects += xhalf;

			if (objectDef[setDupli][objetoDupli][6] == 1) {

				if (objectsMap[i][4] == 0) {

					pifObjects[setDupli].drawSprite(
							g, objectDef[setDupli][objetoDupli][0],
							(xPintadoObjects - xView) - xCenter + objectDef[setDupli][objetoDupli][1],
							((yPintadoObjects - yView - yCenter + OFFSETRENDERY)
									+ objectDef[setDupli][objetoDupli][2]) - 4, (byte) 0);

				} else {

					LObjects = pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0])
							+ (objectDef[setDupli][objetoDupli][1] << 1);

					pifObjects[setDupli].drawSprite(
							g, objectDef[setDupli][objetoDupli][0],
							((xPintadoObjects - xView) - xCenter + objectDef[setDupli][objetoDupli][1])
									- LObjects,
							(yPintadoObjects - yView - yCenter - 4 + objectDef[setDupli][objetoDupli][2])+OFFSETRENDERY,
							(byte) 1);

				}
			}
				
				// The clip is narrowed to the sprite for comprobateRepitado, then reset so the
				// next object draws on the whole bitmap.
				LntView.setClip(g, (xPintadoObjects - -xCenter + objectDef[setDupli][objetoDupli][1]), 
						((yPintadoObjects - yCenter) + OFFSETRENDERY + objectDef[setDupli][objetoDupli][2]) - 4,
						pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0]), pifObjects[setDupli]
								.getSpriteH(objectDef[setDupli][objetoDupli][0]));

				comprobateRepitado( g, (short) i );
				LntView.setClip(g, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());

		}//end for tiles

	}
	
	/**
	 * Visits the doubled grid column by column and animates each object found in an anchor slot,
	 * reading the low slot first.
	 */
	private void paintObjectAnims( Canvas g ) {

		 for (int tempX = 0; tempX < worldW << 1; tempX++) {

		 for (int tempY = 0; tempY < worldH << 1; tempY++) {//linear
	
				if (objectMap[(worldW << 1) * (tempY) + tempX] != 0) {

					short tile = objectMap[(worldW << 1) * (tempY) + tempX];
					
					short tile2 = (short) (tile & 0xff);
					short tile3 = (short) ((tile & 0xff00 ) >> 8);
					
					
					if( (tile2 >> 6) == 3 || (tile3 >> 6) == 3  ){
						
						short num_object = 0;
						
						if( (tile2 >> 6) == 3 ){
							num_object = (short) (tile2 & 0x3f);
						}else{
							num_object = (short) (tile3 & 0x3f);
						}

						if (objectsMap[num_object][5] > 0) {

							int xPintado = ((objectsMap[num_object][2] - objectsMap[num_object][3]) << 4) >> 1;
							// Equals ((x + y) << 3) >> 1 as used by the other painters.
							int yPintado = (objectsMap[num_object][2] + objectsMap[num_object][3]) << 2;

							xPintado += xhalf;

							int set = objectsMap[num_object][1];
							int objeto = objectsMap[num_object][0];

							if (objectsMap[num_object][4] == 0) {

								int x = (xPintado - xCenter - xView) + objectDef[set][objeto][1];
								int y = ((yPintado - yCenter - yView + OFFSETRENDERY) + objectDef[set][objeto][2]) - 4;

								if (x < 240 && y < 320) {
									
									LntView.setClip(g, 0, 0, 240, 320);
									pifObjects[set]
											.drawAnimation(g, 
													objectsMap[num_object][5],
													System.currentTimeMillis(), 
													x, y, 
													(byte) 0);
								}

								LntView.setClip(g, 0, 0,
										imgBackground.getWidth(),
										imgBackground.getHeight());
							}

							else {
								int L = pifObjects[set].getSpriteW(objectDef[set][objeto][0]) + (objectDef[set][objeto][1] << 1);

								int x=0;
								int y=0;
								
								x = (xPintado - xCenter - xView) + objectDef[set][objeto][1] - L;
								y = ((yPintado - yCenter - yView - 4) + objectDef[set][objeto][2])+OFFSETRENDERY;

								if (x < 240 && y < 320) {
									LntView.setClip(g, 0, 0,240, 320);
									pifObjects[set]
											.drawAnimation(g, 
													objectsMap[num_object][5],
													System.currentTimeMillis(), 
													x, y, 
													(byte) 1);
								}
								
							}
							
							
							LntView.setClip(g, (xPintado - -xCenter) + objectDef[set][objeto][1], (yPintado - yCenter+OFFSETRENDERY) + objectDef[set][objeto][2] - 4,
									pifObjects[set].getSpriteW(objectDef[set][objeto][0]), pifObjects[set]
											.getSpriteH(objectDef[set][objeto][0]));
							
							
							

							LntView.setClip(g, 0, 0, imgBackground.getWidth(),imgBackground.getHeight());
						}//end if anim > 0
					}//end if sea objeto
				}//end if tile !=0
		 }//end for counter
		 }
	}
	
	
}
