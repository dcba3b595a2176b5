/*
 * Loads a game map from a packed byte resource into arrays of static objects, dynamic objects,
 * doors and characters, then picks the floor and wall images and sizes the view. The event grid
 * marks the cells that trigger a door or an interactive object, and it is rebuilt whenever an
 * object definition's visibility flag flips. Objects share one 1-based numbering, statics first
 * and then dynamics. The door table, the event grid and inventory entries store that number, minus
 * one in the door table and inventory. Static vectors carry inventory and NPC-state records from
 * one map to the next, and loadPuzzle reads NPC state machines and restores saved states from
 * them. loadMap has to run before the event and inventory helpers, which read its arrays and iMap.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.mimmi.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine { 

	/////// inventario
	/** Cantidad de objetos obtenidos en todo el juego(inventario). (Inventory). idmap, idobject*/
	public static Vector inventory;
	/** Cantidad de objetos reales obtenidos en todo el juego(inventario). (RealInventory).*/
	public static Vector realInventory;
	
	//alamcenan el estado de cada objeto en cada mapa
	public static Vector auxInventory;
	/**
	 * Like auxInventory, copied into realInventory by initInventory unless MainCanvas.level is -1;
	 * entries are int[]{map, objectIndex}.
	 */
	public static Vector auxRealInventory;	
	
	///// npcs
	public static Vector auxNpcs;
	
	
	/////////puzzle
	class NPCDefinition {
		public int id;
		public Vector estados = new Vector();
		/**
		 * Stays 0 unless loadPuzzle finds an auxNpcs entry whose [0] equals id, in which case it
		 * takes that entry's [1].
		 */
		public int currentState;
		
		public PWPifLifeAnimations pifQueco;
		
		public NPCDefinition() {}
		
		/**
		 * Non-static inner class, so loadPuzzle builds it with npc.new Estado(); both ids and the
		 * requisitos list are read straight from the puzzle file.
		 */
		public class Estado {
			public int idEstado; 
			public int idSiguienteEstado;
			
			public Vector requisitos = new Vector();
		}
		
		/**
		 * Fields are read in order tipo, idPerso, idMapaElemento (bytes) and idElemento (int);
		 * loadPuzzle never sets completed, so it starts false.
		 */
		public class Requisito {
			public byte tipo;
			public byte idPerso;
			public byte idMapaElemento;
			public int idElemento;
			public boolean completed;
		}
		
	}
	
	/////////////////
	
	
	byte [] orderPaintPjs = new byte[5];
	/**
	 * Static so it outlives the engine instance; addObjToInventory stores it as element 0 of each
	 * inventory entry.
	 */
	public static int iMap = 0;
	
	/** momento en el que se uso la ultima puerta. */
	static long timeDoorUsed = 0L;
	
	/**
	 * One animation per character of the current map, at the same index as charactersMap;
	 * reallocated on every loadMap.
	 */
	public static PWPifLifeAnimations npcPifs[];
	
	public static Vector npcs;
	
	/** personajes en el mapa: x, y, id, estado. */
	int[][] charactersMap;
	
	/** mapa de objetos estaticos para fondo. */
	short [][] objectsMapStatic;
	
	/** mapa de objetos para fondo. */
	short [][] objectsMap;
	
	/** mapa definitivo de objetos convertitod en array de short para luego repintar. */
	short [] objectMap;
	
	/** mapa temporal de eventos relacionados. */
	byte[] eventsMap;
	
//	 mapa temporal de objetos.
	short[][][] objectDef;
//	 mapa temporal de objetosColision. 
	byte[][][] objectDefColision;
	
	/** cada puerta ocupa 4 pos:
	 * 0: objeto q la activa, 1: xdest, 2: ydest, 3: mapa dest */
	public byte[] doors;
	
		
	/** Imagenes de las paredes. */
	Bitmap imgWall1;
	Bitmap imgWall2;
	/** Imagen de los tiles de suelo. */
	Bitmap imgTile;
	
	
	/**
	 * Read from the file plus one; selects the object definitions for loadDef and
	 * initOtherObjectImages.
	 */
	public byte iTypeMap;
	
	/** rotacion y paleta leidas del objeto estatico. */
	public byte auxRP;
	
/** mundo en pantalla. */
public int worldH=0;public int worldW=0;
	public int tamH=0;public int tamW=0;
	
	/**
	 * Horizontal offset in pixels from tamW and worldW at 32 pixels per unit; see the worked
	 * values in loadMap.
	 */
	private int xhalf;
	
	/**
	 * Shared by loadMap and loadPuzzle; each load replaces both streams.
	 */
	private DataInputStream dis;
	private ByteArrayInputStream bais;

	/**
	 * Raw bytes of the last resource read; stays null when the map number has no case.
	 */
	private byte [] aux= null;
	
	/**
	 * Static count plus one, which is the combined id of the first dynamic object; updateEventMap
	 * adds j to it for dynamic object j.
	 */
	int numObjectsStatic = 0;
	int numObjects = 0;
	/** paleta (global)*/
	byte iPaletteGlobal = 0;
	/** paleta para el tipo de nivel*/
	byte iPaletteType = 0;
	
	private int set = 0;
	private int i = 0;
	private int j;
	/**
	 * Combined 1-based id of the object whose event is current, -1 when none; addObjToInventory
	 * stores eventObject-1.
	 */
	int eventObject = -1;
	
	/**
	 * Height of imgWall1, set once the wall images are loaded.
	 */
	int OFFSETRENDERY = 0;
	
	public void loadMap(int map) {	
		try {
			
			// Starts a fresh 7-step bar only when no load is running, so a load started elsewhere
			// keeps its progress.
			if (!MainCanvas.loading) { 	
				// inicializar contador
				MainCanvas.loadingBarTotalSteps = 7;
				MainCanvas.loadingBarStep = 0;
				MainCanvas.loading = true;}
			
			 Mid.canvas.showLoadingBar();
			 String suelos = "";String paredes ="";String map_ ="";
			 
			 iMap = map;
			 
			 map_ = String.valueOf(map);
			 if (map < 10 && map >0) map_ = "0"+map;
			 
			 aux = null;
			
			// Map numbers with no case, such as 25 or anything above 32, leave aux null; the
			// stream constructor then throws and the outer catch skips the rest of the load.
			switch (map) {
			case 0: aux = PWScreenToolbox.get().getResource(R.drawable.map0);break; 
			case 1: aux = PWScreenToolbox.get().getResource(R.drawable.map01);break;
			case 2: aux = PWScreenToolbox.get().getResource(R.drawable.map02);break;
			case 3: aux = PWScreenToolbox.get().getResource(R.drawable.map03);break;
			case 4: aux = PWScreenToolbox.get().getResource(R.drawable.map04);break;
			case 5: aux = PWScreenToolbox.get().getResource(R.drawable.map05);break;
			case 6: aux = PWScreenToolbox.get().getResource(R.drawable.map06);break;
			case 7: aux = PWScreenToolbox.get().getResource(R.drawable.map07);break;
			case 8: aux = PWScreenToolbox.get().getResource(R.drawable.map08);break;
			case 9: aux = PWScreenToolbox.get().getResource(R.drawable.map09);break;
			case 10: aux = PWScreenToolbox.get().getResource(R.drawable.map10);break;
			case 11: aux = PWScreenToolbox.get().getResource(R.drawable.map11);break;
			case 12: aux = PWScreenToolbox.get().getResource(R.drawable.map12);break;
			case 13: aux = PWScreenToolbox.get().getResource(R.drawable.map13);break;
			case 14: aux = PWScreenToolbox.get().getResource(R.drawable.map14);break;
			case 15: aux = PWScreenToolbox.get().getResource(R.drawable.map15);break;
			case 16: aux = PWScreenToolbox.get().getResource(R.drawable.map16);break;
			case 17: aux = PWScreenToolbox.get().getResource(R.drawable.map17);break;
			case 18: aux = PWScreenToolbox.get().getResource(R.drawable.map18);break;
			case 19: aux = PWScreenToolbox.get().getResource(R.drawable.map19);break;
			case 20: aux = PWScreenToolbox.get().getResource(R.drawable.map20);break;
			case 21: aux = PWScreenToolbox.get().getResource(R.drawable.map21);break;
			case 22: aux = PWScreenToolbox.get().getResource(R.drawable.map22);break;
			case 23: aux = PWScreenToolbox.get().getResource(R.drawable.map23);break;
			case 24: aux = PWScreenToolbox.get().getResource(R.drawable.map24);break;
			case 26: aux = PWScreenToolbox.get().getResource(R.drawable.map26);break;
			case 27: aux = PWScreenToolbox.get().getResource(R.drawable.map27);break;
			case 28: aux = PWScreenToolbox.get().getResource(R.drawable.map28);break;
			case 29: aux = PWScreenToolbox.get().getResource(R.drawable.map29);break;
			case 30: aux = PWScreenToolbox.get().getResource(R.drawable.map30);break;
			case 31: aux = PWScreenToolbox.get().getResource(R.drawable.map31);break;
			case 32: aux = PWScreenToolbox.get().getResource(R.drawable.map32);break;
			}   
			
			bais = new ByteArrayInputStream( aux );
			dis = new DataInputStream( bais );
			
			// High nibble is width, low nibble height: 0x53 gives worldW 5 and worldH 3.
			int aux2 = dis.readUnsignedByte();
			worldW = ((aux2& 0xf0)>>4);worldH = ((aux2& 0x0f));
			
			// The grids hold two cells per world unit in each direction, addressed as
			// y*(worldW<<1)+x; for 5 by 3 that is 10*6 = 60 cells.
			objectMap = new short[(worldW<<1)*(worldH<<1)];
			eventsMap = new byte[(worldW<<1)*(worldH<<1)];
			
			// Floor and map type are stored zero-based and corrected here; the wall index gets its
			// +1 in the image switch below.
			int suelo = dis.readByte() + 1;
			int wall = dis.readByte();
			iTypeMap = (byte) (dis.readByte() + 1);
			iPaletteGlobal = dis.readByte();
			iPaletteType = dis.readByte();
			
			// Four bytes per door: activating object as 0-based combined index, destination x,
			// destination y, destination map.
			doors = new byte[dis.readByte()*4];
			
			for (int i = 0; i < doors.length; i++) {
				doors[i] = dis.readByte();
			}
			
			// Seven fields per static object: object, set, x, y, rotation, extra byte, palette.
			objectsMapStatic = new short[dis.readByte()][7];
			numObjectsStatic = objectsMapStatic.length + 1;
			
			for (int i = 0; i < objectsMapStatic.length; i++) {	// objetos estaticos
				short idType;
				
				idType = (short) dis.readShort();
				
				// The type id packs set and object in decimal: 312 gives object 12 in [0] and set
				// 3 in [1].
				objectsMapStatic[i][0] = (short) (idType % 100);
				objectsMapStatic[i][1] = (short) (idType / 100);
				
				objectsMapStatic[i][2] = dis.readByte();objectsMapStatic[i][3] = dis.readByte();
				auxRP = dis.readByte();
				
				// Rotation is the high nibble, palette the low one: 0x25 gives rotation 2 and
				// palette 5.
				short iRotate = (short) ((auxRP& 0xf0)>>4);
				
				short ipalette = (short) ((auxRP& 0x0f));
				
				objectsMapStatic[i][4] = iRotate;
				objectsMapStatic[i][6] = ipalette;
				 objectsMapStatic[i][5] = (short) dis.readByte();
			}
			
			// Same layout as static objects plus [7], the visibility flag read as a boolean.
			objectsMap = new short[dis.readByte()][8];
			numObjects = objectsMap.length + 1;
		
			for (int i = 0; i < objectsMap.length; i++) {	// objetos dinamicos
				short idType;
				
				idType = (short) dis.readShort();
				
				objectsMap[i][0] = (short) (idType % 100);
				objectsMap[i][1] = (short) (idType / 100);
				
				objectsMap[i][2] = (short) dis.readByte();objectsMap[i][3] = (short) dis.readByte();
				
				objectsMap[i][7] = (short) (dis.readBoolean() ? 1 : 0);// visible
				
				byte auxRP = dis.readByte();
				
				short iRotate = (short) ((auxRP& 0xf0)>>4);
				
				short ipalette = (short) ((auxRP& 0x0f));
				
				objectsMap[i][4] = iRotate;
				objectsMap[i][6] = ipalette;
				 objectsMap[i][5] = (short) dis.readByte();
				
			}
			
			// Closing has no effect on a ByteArrayInputStream, so the character block below still
			// reads on from the current position.
			dis.close();bais.close();
			Mid.canvas.showLoadingBar();
			
			
			imgWall1 = imgWall2 = imgTile = null;
			if (suelo <= 9) suelos = "0"+suelo; else suelos = String.valueOf(suelo);
			
			// Floor values outside 1..12 leave imgTile null.
			switch (suelo) {
			case 1: imgTile = PWScreenToolbox.get().getImage(R.drawable.t01);break;
			case 2: imgTile = PWScreenToolbox.get().getImage(R.drawable.t02);break;
			case 3: imgTile = PWScreenToolbox.get().getImage(R.drawable.t03);break;
			case 4: imgTile = PWScreenToolbox.get().getImage(R.drawable.t04);break;
			case 5: imgTile = PWScreenToolbox.get().getImage(R.drawable.t05);break;
			case 6: imgTile = PWScreenToolbox.get().getImage(R.drawable.t06);break;
			case 7: imgTile = PWScreenToolbox.get().getImage(R.drawable.t07);break;
			case 8: imgTile = PWScreenToolbox.get().getImage(R.drawable.t08);break;
			case 9: imgTile = PWScreenToolbox.get().getImage(R.drawable.t09);break;
			case 10: imgTile = PWScreenToolbox.get().getImage(R.drawable.t10);break;
			case 11: imgTile = PWScreenToolbox.get().getImage(R.drawable.t11);break;
			case 12: imgTile = PWScreenToolbox.get().getImage(R.drawable.t12);break;
			}
			
			if (wall + 1 <= 9) paredes = "0"+(wall+1); else paredes = String.valueOf(wall + 1);
			
			// Each wall style loads a pair of images, the second from the matching d resource.
			switch (wall + 1) {				
			case 1: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p01);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p01d);break;
			case 2: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p02);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p02d);break;
			case 3: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p03);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p03d);break;
			case 4: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p04);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p04d);break;
			case 5: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p05);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p05d);break;
			case 6: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p06);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p06d);break;
			case 7: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p07);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p07d);break;
			case 8: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p08);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p08d);break;
			case 9: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p09);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p09d);break;
			case 10: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p10);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p10d);break;
			case 11: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p11);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p11d);break;
			case 12: imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p12);imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p12d);break;
			}
			
			Mid.canvas.showLoadingBar();
			
			// A wall value outside 0..11 leaves imgWall1 null, so this throws and the outer catch
			// ends the load here.
			OFFSETRENDERY = imgWall1.getHeight();
			
			// For worldW 5 and worldH 3: dif 1, tam 5, tamH 5, tamW 4, xhalf 4*32 - (160>>1) = 48.
			int dif =  Math.abs(worldH - worldW) >> 1;
			int tam = worldW > worldH ? worldW : worldH;
			tamH = tam- dif +1;tamW =tam- dif;
			xhalf = tamW * 32 -  (((worldW * 32) >>1));
			
			// Errors in the character block are swallowed, so the map still finishes loading with
			// the characters read so far.
			try {
                
				byte size = dis.readByte();
				charactersMap = new int[size][4];//npc.lenght + pj
				npcPifs = new PWPifLifeAnimations[size];
				int i;
				// primero es necesario limpiar el orden de pintado

				for (i = 0; i < orderPaintPjs.length; i++) {
					// -2 marks an unused paint slot; slots 0..size-1 are then filled with their
					// own index.
					orderPaintPjs[i] = -2;
				}
				
				// orderPaintPjs has five slots, so a sixth character throws at the slot write and
				// ends this loop.
				for (i = 0; i < charactersMap.length; i++) {	// personajes del mapa
					String file = dis.readUTF();
					int fileDummy = 0;
					    // A file name not in this list leaves fileDummy at 0 for the resource
					    // lookup.
					    if (file.equals("01divina.aej")) 		fileDummy = R.drawable.divina;
					else if (file.equals("02renato.aej")) 		fileDummy = R.drawable.renato;
					else if (file.equals("03marbles.aej")) 		fileDummy = R.drawable.marbles;
					else if (file.equals("05lemon.aej")) 		fileDummy = R.drawable.lemon;
					else if (file.equals("06cookie.aej")) 		fileDummy = R.drawable.cookie;
					else if (file.equals("07robert.aej")) 		fileDummy = R.drawable.robert;
					else if (file.equals("08crosseyed.aej")) 	fileDummy = R.drawable.crosseyed;
					else if (file.equals("09antonio.aej")) 		fileDummy = R.drawable.antonio;
					else if (file.equals("10chicklette.aej")) 	fileDummy = R.drawable.chicklette;
					else if (file.equals("11cotton.aej")) 		fileDummy = R.drawable.cotton;
					else if (file.equals("12rasta.aej")) 		fileDummy = R.drawable.rasta;
					else if (file.equals("13pecker.aej")) 		fileDummy = R.drawable.pecker;
					else if (file.equals("14cat.aej")) 			fileDummy = R.drawable.cat;
					
					
					npcPifs[i] = new PWPifLifeAnimations (PWScreenToolbox.get().getResource(fileDummy),0, false);
					
					final int initX = dis.readByte();final int initY = dis.readByte();
					charactersMap[i][0] = initX;
					charactersMap[i][1] = initY;
					// The character id is the two-digit file prefix: 07robert.aej gives 7.
					charactersMap[i][2] = Integer.valueOf(file.substring(0, 2).toString());
					charactersMap[i][3] = 0;					  
					orderPaintPjs[i] = (byte) i;
				}
				
			} catch (Exception e) {
			}

			Mid.canvas.showLoadingBar();
			// cargar las definiciones de objetos del tipo de mapa
			try {
				// Definitions must be in place before copyEventsStatic, which reads objectDef
				// through isAnInteractuableObj.
				loadDef(iTypeMap);
			} catch (Exception e) {
				
			}
			
			Mid.canvas.showLoadingBar();
			try {
				initOtherObjectImages(iTypeMap);
			} catch (Exception e) {
				
			}
			Mid.canvas.showLoadingBar();
			// objetos estatisco
			copyEventsStatic();	
			Mid.canvas.showLoadingBar();
			// coloco objtos dinamicos
			copyElementsToMap();
			
			// Forces the bar to full with loading still true and isCallOnce set for one last draw,
			// then clears loading so the next loadMap starts a new counter.
			MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
			MainCanvas.loading = true;
			Mid.canvas.isCallOnce = true;
			Mid.canvas.showLoadingBar();
			MainCanvas.loading = false;
			 
		} catch (Exception e) {}
		
	}
	
	/**
	 * Rebuilds the live lists from the saved ones; level -1 or a missing saved list starts empty
	 * and replaces the saved list with a new one. Copied entries are the same int[] objects, so a
	 * change to one shows in both vectors.
	 */
	public void initInventory() {
		
		inventory = new Vector(); 
		if (auxInventory == null || MainCanvas.level == -1)
			auxInventory = new Vector();
		
		else {
			for (int i = 0; i < auxInventory.size(); i++) {
				inventory.addElement(auxInventory.elementAt(i));
				
				int[] elem = (int[]) inventory.elementAt(i);
			}
		}
		
		realInventory = new Vector(); 
		if (auxRealInventory == null|| MainCanvas.level == -1)
			auxRealInventory = new Vector();
		
		else {
			for (int i = 0; i < auxRealInventory.size(); i++) {
				
				realInventory.addElement(auxRealInventory.elementAt(i));
				
				int[] elem = (int[]) realInventory.elementAt(i);
			}
		}
		
	}
	
	
	/**
	 * An exception stops reading but keeps the NPCs already added to npcs.
	 */
	public void loadPuzzle() {
		try {
			aux = null;
			aux = PWScreenToolbox.get().getResource(R.drawable.puzzlepersm);
			
			bais = new ByteArrayInputStream( aux);
			dis = new DataInputStream( bais );
			
			NPCDefinition npc;
			int sizeEstados;
			int sizeRequisitos;
			int npcQtty;
			int i, j, k;
			npcs = new Vector();
			
			npcQtty = dis.readByte();
			
			for (j = 0; j < npcQtty; j++)
			{
				npc = new NPCDefinition();
				npc.id = dis.readByte();
				
				sizeEstados = dis.readInt();
				
				for (i = 0; i < sizeEstados; i++) {
					NPCDefinition.Estado auxEst = npc.new Estado();
					auxEst.idEstado = dis.readInt();
					auxEst.idSiguienteEstado = dis.readInt();
					
					sizeRequisitos = dis.readByte();
					
					for (k = 0; k < sizeRequisitos; k++) {
						NPCDefinition.Requisito auxReq = npc.new Requisito();
						auxReq.tipo = dis.readByte();
						auxReq.idPerso = dis.readByte();
						auxReq.idMapaElemento = dis.readByte();
						auxReq.idElemento = dis.readInt();
						
						auxEst.requisitos.addElement(auxReq);
					}
					
					npc.estados.addElement(auxEst);
				}
				
				// Restores the saved state from the first auxNpcs entry whose [0] matches the id;
				// level -1 skips restoring.
				if (auxNpcs != null && MainCanvas.level != -1) {
					boolean found = false;
					for (i = 0; i < auxNpcs.size() && !found; i++) {
						int[] auxData = (int[]) auxNpcs.elementAt(i);
						
						if (auxData[0] == npc.id) {
							npc.currentState = auxData[1];
							found = true;
						}
					}
				}
				npcs.addElement(npc);
			}
			
			
		} catch (Exception e) {
		}
		
	}
	
	
	/** copiar los eventos de los objetos estaticos al mapa de eventos*/
	private void copyEventsStatic() {
		for (int i = 0; i < objectsMapStatic.length; i++) {
			if (isEventLaunch(i+1, objectsMapStatic[i][1], objectsMapStatic[i][0])) {
				// Marks only the object's anchor cell with its 1-based index; x 3, y 2 on a 5-wide
				// world writes cell 2*10+3 = 23.
				this.eventsMap[objectsMapStatic[i][3] * (this.worldW<<1) + objectsMapStatic[i][2]] = (byte) (i+1);
			} 	
		}
	}
	
	/** comprobar si tiene un evento el objeto asociado.*/
	private boolean isEventLaunch(int idReferenceObject, int set, int object){
		// Doors are matched by combined id; interactivity is looked up by set and object in
		// objectDef.
		return isADoor(idReferenceObject) || isAnInteractuableObj(set, object);
	}
	
	/** comprobar si es una puerta.*/
	private boolean isADoor(int idReferenceObject) {
		// A step of four visits only the activating-object byte of each door; idReferenceObject is
		// 1-based while the stored ids are 0-based.
		for (int i = 0; i < doors.length; i+=4) {
			if (doors[i] == idReferenceObject-1) return true;
		}
		return false;	
	}
	
	/** comprobar si el objeto puede ser activado.*/
	private boolean isAnInteractuableObj(int set, int obj) {
		// para la interaccion debe estar en un estado y
		// que pueda capturarse en el inventario
		int onFunction = 0;
		// Flag [6] is read from the object's own set, while flag [5] comes from set 0 when set is
		// 0 and from set 1 for every other set.
		if (set != 0) onFunction = 1;
		return this.objectDef[set][obj][6] == 1 &&
				this.objectDef[onFunction][obj][5] == 1;
	}
	
	/** ir al destino de la puerta asociada al objeto.*/
	private void launchDoorEvent(int idReferenceDoor) {
		for (int i = 0; i < doors.length; i+=4) {
			// The first matching door wins; the time is recorded before initGame receives map, x
			// and y from bytes 3, 1 and 2.
			if (doors[i] == idReferenceDoor-1) {
				timeDoorUsed = MainCanvas.processTime;
				initGame(doors[i+3], doors[i+1], doors[i+2], false);
				break;
			}
		}
	}
	
	/** limpiar el mapa de objetos.*/
	private void emptyMap() {
		for (int i = 0; i < objectMap.length; i++) {
			objectMap[i] = 0;
		}
	}
	
	/** rehacer el mapa de eventos con los objetos dinamicos y estaticos.*/
	private void updateEventMap() {
		int i;
		// Clears everything first, because dynamic cells are written only where the value is still
		// 0.
		for (i = 0; i < eventsMap.length; i++) {
			eventsMap[i] = 0;
		}
		
		// objetos dinamicos: cada casilla de colision lanza el evento
		for (int j = 0; j < objectsMap.length; j++) {
			int set = objectsMap[j][1];
			int obj = objectsMap[j][0];
			if (isEventLaunch(numObjectsStatic + j, set, obj)) {
				// Each collision offset pair is added to the object's position; cells for which
				// existTile returns -2 are skipped, and an earlier dynamic object keeps a cell
				// over a later one.
				for (i = 0; i < objectDefColision[set][obj].length; i+=2) {
					int xColision = objectsMap[j][2] + objectDefColision[set][obj][i];
					int yColision = objectsMap[j][3] + objectDefColision[set][obj][i+1];
					if (existTile(xColision, yColision, j) != -2
							&& eventsMap[(worldW<<1) * yColision + xColision] == 0) {
						eventsMap[(worldW<<1) * yColision + xColision] = (byte) (numObjectsStatic + j);
					}
				}
			}
		}
		
		// objetos estaticos
		for (i = 0; i < objectsMapStatic.length; i++) {
			// Statics are written last and unconditionally, so a static anchor replaces any
			// dynamic object on the same cell.
			if (isEventLaunch(i+1, objectsMapStatic[i][1], objectsMapStatic[i][0])) {
				eventsMap[objectsMapStatic[i][3] * (worldW<<1) + objectsMapStatic[i][2]] = (byte) (i+1);
			}
		}
	}
	
	/** cambiar la visibilidad de la definicion del objeto y repintar el mapa.*/
	private void updateObjectVisibility(int set, int obj) {
		// Turns 0 into 1 and 1 into 0; the new value decides interactivity in the rebuilt event
		// map.
		objectDef[set][obj][6] = (short) ((objectDef[set][obj][6] + 1) % 2);
		
		try {
			createBackgroundBuffer();
		} catch (Exception e) {}
		
		// limpiar todo el mapa de nueva cuenta
		emptyMap();
		// Runs only after emptyMap has cleared objectMap; the event map is rebuilt afterwards so
		// isAnInteractuableObj sees the toggled flag.
		copyElementsToMap();
		
		updateEventMap();
	}
	
	/** añade el objeto del evento actual al inventario. */
	private void addObjToInventory(final boolean realInv) {

		// realInv picks realInventory over inventory; both store {iMap, eventObject-1}, skip
		// duplicates and create the vector on first use.
		if (realInv) {
			if (realInventory == null) realInventory = new Vector(); 
			if (!objectIsInInventory(eventObject-1, iMap, realInv)) {
				
				int[] aux = new int [2];
				aux[0] = iMap;aux[1] = eventObject-1;
				realInventory.addElement(aux);
			}
			
		} else {
			if (inventory == null) inventory = new Vector(); 
			if (!objectIsInInventory(eventObject-1, iMap, realInv)) {
				
				int []aux = new int [2];
				aux[0] = iMap;aux[1] = eventObject-1;
				inventory.addElement(aux);
				
			}
		}

	}

	/** determinar si un objeto esta como item en el inventario
	 *  si [objIdx];[mapindex] */
	private static boolean objectIsInInventory(int objIdx, int mapIdx, boolean realInv) {
		
		// Linear search for an entry equal to {mapIdx, objIdx}; a null list counts as not found.
		if (realInv) {
			
			if (realInventory != null) {
				
				for (int i = 0; i < realInventory.size(); i++) {
					int[] aux = (int[]) realInventory.elementAt(i);
					

					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}
				}
				return false;
				
			}else return false;
			
		} else {
			
			if (inventory != null) {
				
				for (int i = 0; i < inventory.size(); i++) {
					int[] aux = (int[]) inventory.elementAt(i);
					

					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}
				}
				return false;
				
			}else return false;
			
		}
		

	}
	
}
