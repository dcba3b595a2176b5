/*
 * Loads a game map from a packed binary resource and builds from it the grids, object tables, door
 * records and character list, picks the floor and wall bitmaps, and marks which cells trigger
 * events. loadMap reads the resource through the shared bais/dis streams in a fixed byte order,
 * then calls loadDef and initOtherObjectImages before copyEventsStatic, which reads doors,
 * objectsMapStatic and objectDef. initInventory and loadPuzzle rebuild the static inventory and
 * NPC vectors, restoring saved values from the aux vectors unless MainCanvas.level is -1. Progress
 * is reported through the MainCanvas loading flags and repeated showLoadingBar calls.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Sensation.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine {
	/**
	 * Shared by loadMap and loadPuzzle; each call replaces both with a stream over the resource
	 * bytes it has just fetched.
	 */
	private ByteArrayInputStream bais;
	private DataInputStream dis;
	
	///Procesos de Cargas de Recursos del mapa.
	public void loadMap(int map){
		try{

			// Starts a fresh 7-step bar only when no load is in progress, so a caller that already
			// set loading keeps its own step count.
			if(!MainCanvas.loading){
				MainCanvas.loadingBarTotalSteps = 7;
				MainCanvas.loadingBarStep=0;
				MainCanvas.loading = true;
			    }
			Mid.canvas.showLoadingBar();

			
			// iMap is static, so the current map index is shared by every GameEngine instance.
			iMap=map;
			//Se obtiene el código del mapa según el índice.
			String auxCad = map +"";
			if(map<10 && map>0){auxCad="0"+map;}
		
			//Carga de mapa.
			aux=null;
			switch (map) {
			case 0:	aux = PWScreenToolbox.get().getResource(R.drawable.map0);	 break;
			case 1:	aux = PWScreenToolbox.get().getResource(R.drawable.map01);	 break;
			case 2:	aux = PWScreenToolbox.get().getResource(R.drawable.map02);	 break;
			case 3:	aux = PWScreenToolbox.get().getResource(R.drawable.map03);	 break;
			case 4:	aux = PWScreenToolbox.get().getResource(R.drawable.map04);	 break;
			case 5:	aux = PWScreenToolbox.get().getResource(R.drawable.map05);	 break;
			case 6:	aux = PWScreenToolbox.get().getResource(R.drawable.map06);	 break;
			case 7:	aux = PWScreenToolbox.get().getResource(R.drawable.map07);	 break;
			case 8:	aux = PWScreenToolbox.get().getResource(R.drawable.map08);	 break;
			case 9:	aux = PWScreenToolbox.get().getResource(R.drawable.map09);	 break;
			case 10: aux = PWScreenToolbox.get().getResource(R.drawable.map10); break;
			case 11: aux = PWScreenToolbox.get().getResource(R.drawable.map11); break;
			case 12: aux = PWScreenToolbox.get().getResource(R.drawable.map12); break;
			case 13: aux = PWScreenToolbox.get().getResource(R.drawable.map13); break;
			case 14: aux = PWScreenToolbox.get().getResource(R.drawable.map14); break;
			case 15: aux = PWScreenToolbox.get().getResource(R.drawable.map15); break;
			case 16: aux = PWScreenToolbox.get().getResource(R.drawable.map16); break;
			case 17: aux = PWScreenToolbox.get().getResource(R.drawable.map17); break;
			case 18: aux = PWScreenToolbox.get().getResource(R.drawable.map18); break;
			case 19: aux = PWScreenToolbox.get().getResource(R.drawable.map19); break;
			case 20: aux = PWScreenToolbox.get().getResource(R.drawable.map20); break;
			case 21: aux = PWScreenToolbox.get().getResource(R.drawable.map21); break;
			case 22: aux = PWScreenToolbox.get().getResource(R.drawable.map22); break;
			case 23: aux = PWScreenToolbox.get().getResource(R.drawable.map23); break;
			case 24: aux = PWScreenToolbox.get().getResource(R.drawable.map24); break;
			case 26: aux = PWScreenToolbox.get().getResource(R.drawable.map26); break;
			case 27: aux = PWScreenToolbox.get().getResource(R.drawable.map27); break;
			case 28: aux = PWScreenToolbox.get().getResource(R.drawable.map28); break;
			case 29: aux = PWScreenToolbox.get().getResource(R.drawable.map29); break;
			case 30: aux = PWScreenToolbox.get().getResource(R.drawable.map30);  break;
			case 31: aux = PWScreenToolbox.get().getResource(R.drawable.map31); break;
			case 32: aux = PWScreenToolbox.get().getResource(R.drawable.map32); break;
			}

			bais = new ByteArrayInputStream(aux);
			dis = new DataInputStream(bais);
			
			
			//Carga registros del mapa.
			int ext =dis.readUnsignedByte();
			worldW=(ext & 0xf0) >> 4;
			worldH=(ext & 0x0f);
			int width=worldW*2;
			int height=worldH*2;
			objectMap= new short [width * height];
			eventsMap= new byte[width * height];
			
			// Floor and wall codes are stored zero-based; suelo gets its +1 here and pared gets it
			// where its images are picked, so a stored 0 selects t01 or p01.
			int suelo = dis.readByte()+1;
			int pared = dis.readByte();
			iTypeMap=(byte) (dis.readByte()+1);
			iPaletteGlobal=dis.readByte();
			iPaletteType =dis.readByte();
			
			byte numPuertas = dis.readByte();
			// Four bytes per door; isADoor reads only the first byte of each group, as a
			// zero-based index into objectsMapStatic.
			doors = new byte[numPuertas * 4];
			
			for (int j = 0; j < doors.length; j++) {
				//una puerta está definida con 4 bytes; el 1ero es el índice del objeto de referencia.
				doors[j]=(byte) dis.readByte();
			}
			
			
			short numOT = dis.readByte();
			objectsMapStatic = new short[numOT][7];//[0]idobj, [1]idexterior, [2]x, [3]y, [4]irotate, [5]index, [6]ipalette.
			numObjectsStatic = objectsMapStatic.length+1;

			for (int j = 0; j < objectsMapStatic.length; j++) {
					// The id packs set and object in decimal: 1205 gives object 5 in [0] and set
					// 12 in [1].
					int id=dis.readShort();
					objectsMapStatic[j][0]=(short) (id % 100);
					objectsMapStatic[j][1]=(short) (id / 100);
					objectsMapStatic[j][2]=(byte) dis.readByte();//posx
					objectsMapStatic[j][3]=(byte) dis.readByte();//posy
					// High nibble is the rotation, low nibble the palette: 0x23 gives rotate 2 and
					// palette 3.
					auxRP=dis.readByte();
					short iRotate = (short) (((short)auxRP & 0xf0) >> 4);
					short ipalette = (short) ((short)auxRP & 0xf);
					objectsMapStatic[j][4]=iRotate;
					objectsMapStatic[j][6]=ipalette;
					objectsMapStatic[j][5]=dis.readByte();//index

			}
			
			
			// Dynamic records use the static layout with one boolean byte inserted after y, stored
			// as 0 or 1 in [7].
			numOT = dis.readByte();
			objectsMap = new short[numOT][8];//[0]idobj, [1]idexterior, [2]x, [3]y, [4]irotate, [5]index, [6]ipalette, [7]flag.
			numObjects = objectsMap.length+1;
			for (int j = 0; j < objectsMap.length; j++) {
					int id=dis.readShort();
					objectsMap[j][0]=(short) (id % 100);
					objectsMap[j][1]=(short) (id / 100);
					objectsMap[j][2]=(byte) dis.readByte();
					objectsMap[j][3]=(byte) dis.readByte();
					objectsMap[j][7]=(short) (dis.readBoolean() ? 1 : 0);
					// This local byte shadows the field aux inside the loop; the field still holds
					// the map bytes that bais reads.
					byte aux = (byte) dis.readByte();
					short iRotate2 = (short) (((short)aux & 0xf0) >> 4);
					short ipalette2 = (short) ((short)aux & 0xf);
					objectsMap[j][4]=iRotate2;
					objectsMap[j][6]=ipalette2;
					objectsMap[j][5]=dis.readByte();
			}

			// Closing a ByteArrayInputStream has no effect, so the character section below still
			// reads on from the same position in dis.
			dis.close();
			bais.close();
			
			
			Mid.canvas.showLoadingBar();
			
			
			//Carga de imagenes para el mapa.

				imgWall1=null;
				imgWall2=null;
				imgTile=null;


				if(suelo<10){ auxCad="0"+suelo; }else{ auxCad=suelo+""; }
				switch (suelo) {
				case 1:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t01); break;
				case 2:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t02); break;
				case 3:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t03); break;
				case 4:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t04); break;
				case 5:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t05); break;
				case 6:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t06); break;
				case 7:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t07); break;
				case 8:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t08); break;
				case 9:	imgTile  = PWScreenToolbox.get().getImage(R.drawable.t09); break;
				case 10:imgTile  = PWScreenToolbox.get().getImage(R.drawable.t10); break;
				case 11:imgTile  = PWScreenToolbox.get().getImage(R.drawable.t11); break;
				case 12:imgTile  = PWScreenToolbox.get().getImage(R.drawable.t12); break;
				}

				if(pared+1<10){ auxCad="0"+(pared+1); }else{ auxCad=(pared+1)+""; }
				// pared+1 picks a pair of images: the plain wall goes to imgWall1 and its d
				// variant to imgWall2.
				switch (pared+1) {
					case 1:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p01);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p01d); break;
					case 2:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p02);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p02d); break;
					case 3:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p03);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p03d); break;
					case 4:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p04);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p04d); break;
					case 5:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p05);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p05d); break;
					case 6:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p06);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p06d); break;
					case 7:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p07);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p07d); break;
					case 8:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p08);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p08d); break;
					case 9:	imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p09);  imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p09d); break;
					case 10:imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p10); imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p10d); break;
					case 11:imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p11); imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p11d); break;
					case 12:imgWall1  = PWScreenToolbox.get().getImage(R.drawable.p12); imgWall2  = PWScreenToolbox.get().getImage(R.drawable.p12d); break;
				}
				
				Mid.canvas.showLoadingBar();

				//Se calcula el margen.
				OFFSETRENDERY = imgWall1.getHeight();
				// Worked case worldW 3, worldH 5: dif is 1, tam is 5, so tamH is 5 and tamW is 4.
				int dif = Math.abs((worldH-worldW))>>1;
				int tam = ((worldW > worldH)?worldW:worldH);
				//tamaño con borde.
				tamH=tam-dif+1;
				tamW=tam-dif;
			
				// Multiplication binds before the shift: with tamW 4 and worldW 3 this is 256 -
				// (192>>1) = 160.
				xhalf = 64*tamW - (64*worldW >>1);
			
			//Carga de los personajes del mapa.
			try{
				charactersMap= new int [dis.readByte()][4];
				npcPifs=new PWPifLifeAnimations[charactersMap.length];
 				
				// orderPaintPjs has five slots, so at most five characters are recorded; a sixth
				// makes the index throw into the catch below and stops reading characters.
				for (int j = 0; j < orderPaintPjs.length; j++) {
					orderPaintPjs[j]=-2;
				}

				for (int j = 0; j < charactersMap.length; j++) {
 					int auxandw=0;
					// The file name read here is matched exactly against the list below to pick
					// the animation resource.
					String aa=dis.readUTF();
					
					if(aa.equals("01divina.ajo")){ 	auxandw=R.drawable.divina;
					}else if(aa.equals("02renato.ajo")){ auxandw=R.drawable.renato;
					}else if(aa.equals("03marbles.ajo")){ auxandw=R.drawable.marbles;
					}else if(aa.equals("05lemon.ajo")){ auxandw=R.drawable.lemon;
					}else if(aa.equals("06cookie.ajo")){ auxandw=R.drawable.cookie;
					}else if(aa.equals("07robert.ajo")){	auxandw=R.drawable.robert;
					}else if(aa.equals("08crosseyed.ajo")){ auxandw=R.drawable.crosseyed;
					}else if(aa.equals("09antonio.ajo")){	auxandw=R.drawable.antonio;
					}else if(aa.equals("10chicklette.ajo")){ auxandw=R.drawable.chicklette;
					}else if(aa.equals("11cotton.ajo")){ auxandw=R.drawable.cotton;
					}else if(aa.equals("12rasta.ajo")){ auxandw=R.drawable.rasta;
					}else if(aa.equals("13pecker.ajo")){ auxandw=R.drawable.pecker;
					}else if(aa.equals("14cat.ajo")){	auxandw=R.drawable.cat;}
					npcPifs[j]=new PWPifLifeAnimations( PWScreenToolbox.get().getResource(auxandw), 0);
 					
					int posx=dis.readByte();
					int posy=dis.readByte();
					charactersMap[j][0]=posx;
					charactersMap[j][1]=posy;
					// The first two characters of the name give the character number:
					// "07robert.ajo" stores 7. A name whose first two characters are not digits
					// throws into the catch.
					charactersMap[j][2]=Integer.valueOf(aa.substring(0, 2));
					charactersMap[j][3]=0;
					// Each loaded character takes its own index as its paint-order slot, replacing
					// the -2 marker.
					orderPaintPjs[j]=(byte) j;
				}
			}catch (Exception e) {	}

			Mid.canvas.showLoadingBar();

		   	//Cargar los boardes (sprites) de los objetos.
			try{ 	loadDef(iTypeMap);}catch (Exception e) {}
			
			Mid.canvas.showLoadingBar();
		    	   
			try{ 	initOtherObjectImages(iTypeMap);}catch (Exception e) {}
			
			Mid.canvas.showLoadingBar();

			// copyEventsStatic reads objectDef, doors and objectsMapStatic, so it must run after
			// the steps above have set them.
			copyEventsStatic();
			
			Mid.canvas.showLoadingBar();

			copyElementsToMap();
			
		    // Forces the bar to its final step and sets loading and isCallOnce before the last
		    // showLoadingBar, then clears loading so the next loadMap starts a fresh bar.
		    MainCanvas.loadingBarStep=MainCanvas.loadingBarTotalSteps;
		    MainCanvas.loading = true;
		    Mid.canvas.isCallOnce = true;
		    Mid.canvas.showLoadingBar();
		    MainCanvas.loading = false;

		}catch (Exception e) {
			// Any failure above, such as a short or malformed resource, ends here with loading
			// cleared so the next call starts the bar again.
			e.printStackTrace();
			MainCanvas.loading = false;
		}
	}
	
	
	
	
	
	/**
	 * inventory and realInventory are the live lists; the aux pair keeps entries across
	 * initInventory calls. All four are static and shared by every instance.
	 */
	public static Vector inventory;
	public static Vector auxInventory;
	public static Vector realInventory;
	public static Vector auxRealInventory;


	public void initInventory() {
		inventory = new Vector();
		// Restores only when a saved list exists and level is not -1; otherwise the live list
		// starts empty and a new empty saved list replaces the old one. Elements are added by
		// reference, so both vectors hold the same int[] records, and any element that is not an
		// int[] makes the cast throw.
		if(auxInventory != null && MainCanvas.level != -1) {
			for (int i = 0; i < auxInventory.size(); i++) {
				inventory.addElement(auxInventory.elementAt(i));
				int[] reg = (int[])inventory.elementAt(i);
			}
		} else {
			auxInventory = new Vector();
		}
		
		realInventory = new Vector();
		if(auxRealInventory != null && MainCanvas.level != -1) {
			for (int i = 0; i < auxRealInventory.size(); i++) {
				realInventory.addElement(auxRealInventory.elementAt(i));
				int[] reg = (int[])realInventory.elementAt(i);
			}
		} else {
			auxRealInventory = new Vector();
		}
	}
	
	
	public static Vector npcs;
	public static Vector auxNpcs;
	/**
	 * Paint order for up to five characters; loadMap resets every slot to -2 and then writes each
	 * loaded character's index.
	 */
	byte[] orderPaintPjs = new byte[5];
	
	public static int iMap=0;
	public byte iTypeMap;
	public byte auxRP;
	public int worldH=0;
	public int worldW=0;
	public int tamH=0;
	public int tamW=0;
	private byte[] aux = null;
	short[][] objectsMapStatic;// [0]idobj, [1]idexterior, [2]x, [3]y, [4]irotate, [5]index, [6]ipalette
	short[] objectMap;
	short[][] objectsMap;
	short[][][] objectDef;
	int numObjectsStatic=0;
	int numObjects=0;
	byte iPaletteGlobal=0;
	byte iPaletteType=0;
	Bitmap imgTile;
	Bitmap imgWall1;
	Bitmap imgWall2;
	/**
	 * One byte per cell of the doubled grid with row stride worldW*2; 0 means no event, any other
	 * value is the 1-based index of the static object that triggers there.
	 */
	byte[] eventsMap;
	public byte[] doors;
	private int i = 0;
	private int j;
	public static PWPifLifeAnimations[] npcPifs;
	
	int[][] charactersMap;
	int OFFSETRENDERY=0;
	private int xhalf;
	
	/**
	 * Holds one NPC's id, its current state and the list of Estado transitions read by loadPuzzle.
	 * Estado and Requisito are inner classes, so each must be created through an NPCDefinition
	 * instance, as aux.new Estado().
	 */
	class NPCDefinition {
		public int currentState;
			//Estados que pasa el npc
			public class Estado {
				public int idEstado;
				public int idSiguienteEstado;
				public Vector requisitos;
				
				public Estado() {
					requisitos = new Vector();
				}
			}
			
			//Requisitos para que el npc pase a otro estado
			public class Requisito {
				public byte tipo; 
				public byte idPerso;
				public byte idMapaElemento;
				public int idElemento;
				/**
				 * loadPuzzle does not read this flag, so every requirement starts as false.
				 */
				public boolean completed;
			}
		public int id;
		public Vector estados;
		public PWPifLifeAnimations pifQueco;
		
		public NPCDefinition() {
			estados = new Vector();
		}
	}

	/**
	 * Reads puzzlepersm as a byte NPC count, then per NPC a byte id and an int state count, per
	 * state two ints and a byte requirement count, and per requirement three bytes and an int.
	 */
	public void loadPuzzle() {
		// Cargar los estados y requisitos de los npcs
		try {
			aux = null;
			aux = PWScreenToolbox.get().getResource(R.drawable.puzzlepersm);

			bais = new ByteArrayInputStream(aux);
			dis = new DataInputStream(bais);
			npcs = new Vector();
			// Exceptions are swallowed, so a failure partway leaves npcs holding only the NPCs
			// finished before it.
			int npcsQtty = (int)dis.readByte();
			for(int i = 0; i < npcsQtty; i++) {
				NPCDefinition aux = new NPCDefinition();
				aux.id = (int)dis.readByte();
				int sizeEstados = dis.readInt();
				for (int j = 0; j < sizeEstados; j++) {
					NPCDefinition.Estado auxEst = aux.new Estado();
					auxEst.idEstado = dis.readInt();
					auxEst.idSiguienteEstado = dis.readInt();
					int sizeRequisitos = (int)dis.readByte();
					for (int k = 0; k < sizeRequisitos; k++) {
						NPCDefinition.Requisito auxReq = aux.new Requisito();
						auxReq.tipo = dis.readByte();
						auxReq.idPerso = dis.readByte();
						auxReq.idMapaElemento = dis.readByte();
						auxReq.idElemento = dis.readInt();
						auxEst.requisitos.addElement(auxReq);
					}
					aux.estados.addElement(auxEst);
				}
				// Saved entries in auxNpcs are int[]{id, state}; the first entry with a matching
				// id restores currentState, otherwise it stays 0.
				if(auxNpcs != null && MainCanvas.level != -1) {
					boolean found = false;
					for (int j = 0; j < auxNpcs.size() && !found; j++) {
						int[] auxData = (int[])auxNpcs.elementAt(j);
						if(auxData[0] == aux.id) {
							aux.currentState = auxData[1];
							found = true;
						}
					}
				}
				npcs.addElement(aux);
			}
			
		} catch (Exception e) {
		}
	}
	
	
	/////METODOS DE INICIALIZACIÓN EN JUEGO DE LOS ELEMENTOS
	private void copyEventsStatic(){
	
		//Inicialización de trigerers.
		for (int j = 0; j < objectsMapStatic.length; j++) {			
			// Passing j+1 keeps stored values 1-based so 0 can mean an empty cell. Row stride
			// worldW<<1 equals the grid width: with worldW 3, an object at x 2, y 4 writes cell
			// 4*6+2 = 26.
			if(isEventLaunch(j+1,objectsMapStatic[j][1],objectsMapStatic[j][0])){
				eventsMap[objectsMapStatic[j][3]*(worldW<<1)+objectsMapStatic[j][2]]=(byte)(j+1);
			}
		}

	}

	private boolean isEventLaunch(int idReferenceObject,int set,int object){
		return isADoor(idReferenceObject) || isAnInteractuableObj(set, object);
	}
	
	private boolean isADoor(int idReferenceObject){
		// Steps 4 bytes at a time and reads only the first byte of each door; callers pass j+1, so
		// the -1 compares that byte with the zero-based static index j.
		for (int j = 0; j < doors.length; j+=4) {
			if(doors[j] == idReferenceObject-1){
				return true; 
			}
		}
		return false;
	}
	
	private boolean isAnInteractuableObj(int set,int object){
		// Set 0 reads both flags from set 0; any other set reads flag 6 from its own set and flag
		// 5 from set 1, so set 12 checks objectDef[12][o][6] and objectDef[1][o][5].
		int iSet=(set==0)?0:1;
		return objectDef[set][object][6]==1 && objectDef[iSet][object][5]==1;
	}
}
