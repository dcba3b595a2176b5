/*
 * Loads one map from a packed byte resource into world size, doors, static and dynamic object
 * tables and characters, picks the floor and wall bitmaps, and keeps a grid of event cells that
 * records which object reference, if any, each cell triggers. loadMap reads the stream strictly in
 * order and calls loadDef before copyEventsStatic, because the event checks read objectDef. Doors
 * and interactive objects both count as event launchers, and updateObjectVisibility flips a
 * definition flag and then rebuilds the object and event grids from scratch. Inventories and NPC
 * states live in static Vectors, and initInventory and loadPuzzle restore them from the aux copies
 * unless MainCanvas.level is -1. loadMap and loadPuzzle catch and discard every exception, so a
 * bad resource leaves partly filled state instead of throwing.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Tab2.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine
{
	/**
	 * Number of the map that loadMap last started; addObjToInventory stores it with each picked-up
	 * object.
	 */
	public static int iMap = 0;

	/**
	 * MainCanvas.processTime at the moment launchDoorEvent last fired a door.
	 */
	static long timeDoorUsed = 0;

	private int xhalf;

	public byte iTypeMap;
	/**
	 * Static object count plus one, which is also the reference id of dynamic object 0.
	 */
	int numObjectsStatic = 0;
	int numObjects = 0;

	private int i = 0;
	private int j;

	/**
	 * Entries are int[2] holding {map number, 0-based object reference}, as built by
	 * addObjToInventory.
	 */
	public static Vector realInventory;
	public static Vector inventory;

	/**
	 * Static, so they outlive a map reload; initInventory adds their same int[] entries back into
	 * the live vectors.
	 */
	public static Vector auxInventory;
	public static Vector auxRealInventory;
	/**
	 * npcs holds NPCDefinition objects in resource order; auxNpcs entries are int[] pairs {npc id,
	 * state} that loadPuzzle matches by id.
	 */
	public static Vector npcs;
	public static Vector auxNpcs;
	byte iPaletteGlobal = 0;
	byte iPaletteType = 0;

	/**
	 * 1-based object reference of the current event, -1 by default; addObjToInventory stores it
	 * minus one.
	 */
	int eventObject = -1;

	/**
	 * Holds the NPC's states as read by loadPuzzle; currentState is taken from auxNpcs when a
	 * saved entry matches, otherwise it stays 0.
	 */
	class NPCDefinition
	{
		public int id;
		public Vector estados;
		public int currentState;

		// represents a transition between one state to another
		public class Estado
		{
			public int idEstado;
			public Vector requisitos = new Vector();
			public int idSiguienteEstado;

		}

		/**
		 * loadPuzzle fills every field except completed, which therefore starts false.
		 */
		public class Requisito
		{
			public byte tipo;
			public byte idPerso;
			public byte idMapaElemento;
			public int idElemento;
			public boolean completed;
		}

		public PWPifLifeAnimations pifQueco;

		public NPCDefinition()
		{
			estados = new Vector();
		}
	}

	/**
	 * Five paint slots; -2 marks an empty slot, any other value is an index into charactersMap.
	 */
	byte[] orderPaintPjs = new byte[5];

	public static PWPifLifeAnimations[] npcPifs;

	public int worldH = 0;
	public int worldW = 0;
	public int tamH = 0;
	public int tamW = 0;

	/**
	 * Per set and object, a flat list of (dx, dy) cell offsets that updateEventMap reads two at a
	 * time.
	 */
	byte[][][] objectDefColision;
	private byte[] aux = null;

	/**
	 * Both grids are (2*worldW) by (2*worldH) cells, row-major, indexed as y * (worldW << 1) + x.
	 */
	short[] objectMap;
	byte[] eventsMap;

	/**
	 * Four bytes per door: byte 0 is the door's reference id minus one, and bytes 3, 1 and 2 are
	 * passed to initGame in that order.
	 */
	public byte[] doors;

	/**
	 * One row per character: start x, start y, id parsed from the file name, and 0.
	 */
	int[][] charactersMap;

	int OFFSETRENDERY = 0;

	private int set = 0;
	private ByteArrayInputStream bais;
	private DataInputStream dis;

	Bitmap imgTile;
	Bitmap imgWall1;
	Bitmap imgWall2;

	/**
	 * Dynamic rows: object, set, x, y, rotation, extra byte, palette, flag. Static rows use the
	 * same first seven columns without the flag.
	 */
	short objectsMap[][];
	short objectsMapStatic[][];
	short objectDef[][][];
	/** Rotacion (4 bits altos) y paleta (4 bits bajos) */
	public byte auxRP;

	public void loadMap(int map)
	{
		try
		{
			// A caller that set loading already keeps its own step counts; only a fresh load
			// resets the bar to 7 steps.
			if(!MainCanvas.loading)
			{
				// Una vez!
				MainCanvas.loadingBarTotalSteps = 7;
				MainCanvas.loadingBarStep = 0;
				MainCanvas.loading = true;
			}
			Mid.canvas.showLoadingBar();

			iMap = map;
			String numMap = String.valueOf(map);
			if(map < 10 && map > 0)
				numMap = "0" + String.valueOf(map);

			aux = null;

			// A map number with no case here, such as 25 or anything above 32, leaves aux null, so
			// the stream constructor throws and the outer catch drops the whole load.
			switch(map)
			{
			case 0:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map0);
				break;
			}
			case 1:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map01);
				break;
			}
			case 2:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map02);
				break;
			}
			case 3:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map03);
				break;
			}
			case 4:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map04);
				break;
			}
			case 5:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map05);
				break;
			}
			case 6:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map06);
				break;
			}
			case 7:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map07);
				break;
			}
			case 8:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map08);
				break;
			}
			case 9:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map09);
				break;
			}
			case 10:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map10);
				break;
			}
			case 11:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map11);
				break;
			}
			case 12:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map12);
				break;
			}
			case 13:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map13);
				break;
			}
			case 14:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map14);
				break;
			}
			case 15:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map15);
				break;
			}
			case 16:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map16);
				break;
			}
			case 17:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map17);
				break;
			}
			case 18:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map18);
				break;
			}
			case 19:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map19);
				break;
			}
			case 20:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map20);
				break;
			}
			case 21:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map21);
				break;
			}
			case 22:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map22);
				break;
			}
			case 23:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map23);
				break;
			}
			case 24:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map24);
				break;
			}
				// Sin 25 (no hay mapa 25)

			case 26:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map26);
				break;
			}
			case 27:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map27);
				break;
			}
			case 28:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map28);
				break;
			}
			case 29:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map29);
				break;
			}
			case 30:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map30);
				break;
			}
			case 31:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map31);
				break;
			}
			case 32:
			{
				aux = PWScreenToolbox.get().getResource(R.drawable.map32);
				break;
			}

			}

			bais = new ByteArrayInputStream(aux);
			dis = new DataInputStream(bais);


			// One byte packs both sizes: 0x53 gives worldW 5 and worldH 3.
			int aux2 = dis.readUnsignedByte();
			worldW = (aux2 & 0xF0) >> 4;
			worldH = (aux2 & 0x0F);

			// Each world unit covers 2x2 grid cells, so a 5x3 world gives 10*6 = 60 cells.
			objectMap = new short[(worldW * 2) * (worldH * 2)];
			eventsMap = new byte[(worldW * 2) * (worldH * 2)];

			// The floor byte is stored 0-based and made 1-based here; wall stays 0-based and gets
			// its +1 at the image switch.
			int suelo = dis.readByte() + 1;

			int wall = dis.readByte();
			iTypeMap = (byte) (dis.readByte() + 1);

			iPaletteGlobal = dis.readByte();
			iPaletteType = dis.readByte();

			// Door count, followed by four bytes per door.
			int temp = dis.readByte();
			doors = new byte[temp * 4];
			for (int i = 0; i < doors.length; i++)
			{
				doors[i] = dis.readByte();
			}

			objectsMapStatic = new short[dis.readByte()][7];
			// Reference ids are 1-based and static objects come first. Static object i has id i+1,
			// and dynamic object i has id numObjectsStatic+i. With 3 static objects,
			// numObjectsStatic is 4 and the first dynamic id is 4.
			numObjectsStatic = objectsMapStatic.length + 1;
			for (int i = 0; i < objectsMapStatic.length; i++) // qty is read before this
			{
				short idType = dis.readShort();
				// The type short packs set and object in decimal: 205 gives object 5 of set 2.
				objectsMapStatic[i][0] = (short) (idType % 100); // idObject
				objectsMapStatic[i][1] = (short) (idType / 100); // idSet
				objectsMapStatic[i][2] = dis.readByte(); // x
				objectsMapStatic[i][3] = dis.readByte(); // y

				// 4Bits rotate, 4Bits palette (0-15)
				auxRP = dis.readByte();

				// readByte sign-extends, but the mask keeps only bits 4-7, so rotation is 0-15;
				// 0x35 gives rotation 3 and palette 5.
				short iRotate = (short) ((auxRP & 0xF0) >> 4);
				short ipalette = (short) (auxRP & 0x0F);

				objectsMapStatic[i][4] = iRotate; // rotation
				objectsMapStatic[i][6] = ipalette;

				objectsMapStatic[i][5] = dis.readByte();
			}

			// Stream order differs from the static table: after y comes the boolean flag, then the
			// rotation/palette byte, then the extra byte.
			objectsMap = new short[dis.readByte()][8];
			numObjects = objectsMap.length + 1;
			for (int i = 0; i < objectsMap.length; i++) // qty is read before this
			{
				short idType = dis.readShort();
				objectsMap[i][0] = (short) (idType % 100); // idObject
				objectsMap[i][1] = (short) (idType / 100); // idSet
				objectsMap[i][2] = dis.readByte(); // x
				objectsMap[i][3] = dis.readByte(); // y
				objectsMap[i][7] = (short)(dis.readBoolean()?1:0);

				// 4Bits rotate, 4Bits palette
				byte auxRP = dis.readByte();
				short iRotate = (short) ((auxRP & 0xF0) >> 4);
				short ipalette = (short) (auxRP & 0x0F);
				objectsMap[i][4] = iRotate; // rotation
				objectsMap[i][6] = ipalette;

				objectsMap[i][5] = dis.readByte();
			}


			// The character section is still read from dis after these calls; that works because
			// closing a ByteArrayInputStream has no effect.
			dis.close();
			bais.close();
			Mid.canvas.showLoadingBar();

			imgWall1 = null;
			imgWall2 = null;
			imgTile = null;

			String numImg = String.valueOf(suelo);
			if(suelo < 10)
				numImg = "0" + String.valueOf(suelo);


			// A floor value outside 1-12 leaves imgTile null.
			switch(suelo)
			{
			case 1 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t01_tab2);
				break;
			}
			case 2 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t02_tab2);
				break;
			}
			case 3 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t03_tab2);
				break;
			}
			case 4 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t04_tab2);
				break;
			}
			case 5 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t05__tab2);
				break;
			}
			case 6 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t06_tab2);
				break;
			}
			case 7 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t07_tab2);
				break;
			}
			case 8 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t08_tab2);
				break;
			}
			case 9 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t09_tab2);
				break;
			}
			case 10 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t10_tab2);
				break;
			}
			case 11 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t11_tab2);
				break;
			}
			case 12 :
			{
				imgTile = PWScreenToolbox.get().getImage(R.drawable.t12_tab2);
				break;
			}
			}

			numImg = "0"; // reuse of this variable
			if(wall + 1 < 10)
				numImg = "0" + String.valueOf(wall + 1);
			else
				numImg = String.valueOf(wall + 1);

			// Each wall value loads a pair of bitmaps; a value outside 1-12 leaves both null, and
			// the getHeight call below then throws into the outer catch.
			switch(wall + 1)
			{
			case 1:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p01_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p01d_tab2);
				break;
			}
			case 2:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p02_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p02d_tab2);
				break;
			}
			case 3:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p03_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p03d_tab2);
				break;
			}
			case 4:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p04_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p04d_tab2);
				break;
			}
			case 5:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p05_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p05d_tab2);
				break;
			}
			case 6:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p06_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p06d_tab2);
				break;
			}
			case 7:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p07_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p07d_tab2);
				break;
			}
			case 8:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p08_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p08d_tab2);
				break;
			}
			case 9:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p09_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p09d_tab2);
				break;
			}
			case 10:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p10_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p10d);
				break;
			}
			case 11:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p11_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p11d_tab2);
				break;
			}
			case 12:
			{
				imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p12_tab2);
				imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p12d_tab2);
				break;
			}
			}

			Mid.canvas.showLoadingBar();


			OFFSETRENDERY = imgWall1.getHeight();


			// Worked example with worldW 5 and worldH 3: dif = 1, tam = 5, tamH = 5, tamW = 4.
			int dif = Math.abs(worldH-worldW) >>1;
			int tam = worldW > worldH?worldW:worldH;
			tamH = tam - dif +1;
			tamW = tam - dif;

			// With the same sizes, xhalf = 4*64 - (5*64 >> 1) = 256 - 160 = 96.
			xhalf = (tamW * 64) - ((worldW * 64) >>1);

			// leemos la cantidad de personajes
			try {
				// If the stream ends before this section, the exception is swallowed and loading
				// goes on with whatever was read.
				charactersMap = new int [dis.readByte()][4];
				npcPifs = new PWPifLifeAnimations[charactersMap.length];

				// Clear all five slots first, so slots past the character count stay -2.
				for (int k = 0; k < orderPaintPjs.length; k++)
				{
					orderPaintPjs[k] = -2;
				}

				for (int k = 0; k < charactersMap.length; k++)
				{
					String file = dis.readUTF();

					// A name that matches none of the choices below keeps resource 0 for
					// getResource.
					int resource = 0;

					// Leemos el archivo
					if(file.equals("01divina.aej"))
						resource = R.drawable.divina;
					else if(file.equals("02renato.aej"))
						resource = R.drawable.renato;
					else if(file.equals("03marbles.aej"))
						resource = R.drawable.marbles;
					else if(file.equals("05lemon.aej"))
						resource = R.drawable.lemon;
					else if(file.equals("06cookie.aej"))
						resource = R.drawable.cookie;
					else if(file.equals("07robert.aej"))
						resource = R.drawable.robert;
					else if(file.equals("08crosseyed.aej"))
						resource = R.drawable.crosseyed;
					else if(file.equals("09antonio.aej"))
						resource = R.drawable.antonio;
					else if(file.equals("10chicklette.aej"))
						resource = R.drawable.chicklette;
					else if(file.equals("11cotton.aej"))
						resource = R.drawable.cotton;
					else if(file.equals("12rasta.aej"))
						resource = R.drawable.rasta;
					else if(file.equals("13pecker.aej"))
						resource = R.drawable.pecker;
					else if(file.equals("14cat.aej"))
						resource = R.drawable.cat;

					npcPifs[k] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(resource),
							0, false);

					// leemos las coordenadas iniciales
					int initX = dis.readByte();
					int initY = dis.readByte();
					charactersMap[k][0] = initX; // x
					charactersMap[k][1] = initY; // y
					// The first two characters of the file name give the id: "07robert.aej" yields
					// 7.
					charactersMap[k][2] = Integer.valueOf(file.substring(0, 2)); // Id
					charactersMap[k][3] = 0;
					// Only five slots exist, so a sixth character throws here; the inner catch
					// ends the loop and later npcPifs entries stay null.
					orderPaintPjs[k] =  (byte) k;

				} //for
			}catch(Exception e){}



			// loadDef has to run before copyEventsStatic, because isAnInteractuableObj reads
			// objectDef. Each of these steps has its own catch, so a failure skips only that step.
			Mid.canvas.showLoadingBar();

			// Defs
			try { loadDef(iTypeMap); }catch(Exception e){}

			Mid.canvas.showLoadingBar();

			try{initOtherObjectImages(iTypeMap);}catch(Exception e){}
			Mid.canvas.showLoadingBar();

			// primero generamos todos los eventos de los objetos estaticos
			copyEventsStatic();
			Mid.canvas.showLoadingBar();


			copyElementsToMap();

			// Force the bar to full and draw it once with loading still true, then clear the flag
			// so the next loadMap starts a fresh bar.
			MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
			MainCanvas.loading = true; // ya cargando

			Mid.canvas.isCallOnce = true;
			Mid.canvas.showLoadingBar();
			MainCanvas.loading = false;
		}catch(Exception e){}
	}


	/** Carga el inventario desde las copias auxiliares estáticas */
	public void initInventory()
	{
		// Restores from auxInventory only when it exists and level is not -1; otherwise
		// auxInventory itself is replaced by an empty vector, dropping any saved entries.
		inventory = new Vector();
		if(auxInventory != null && MainCanvas.level != -1)
		{
			for (int i = 0; i < auxInventory.size(); i++)
			{
				inventory.addElement(auxInventory.elementAt(i));
				int aux[] = (int[]) inventory.elementAt(i);
			}
		}
		else auxInventory = new Vector();

		realInventory = new Vector();
		if(auxRealInventory != null && MainCanvas.level != -1)
		{
			for (int i = 0; i < auxRealInventory.size(); i++)
			{
				realInventory.addElement(auxRealInventory.elementAt(i));
				int aux[] = (int[]) realInventory.elementAt(i);
			}
		}
		else auxRealInventory = new Vector();
	}


	/**
	 * Rebuilds npcs from the puzzle resource. On a read error the vector keeps the NPCs finished
	 * so far.
	 */
	public void loadPuzzle()
	{
		try{
			aux = null;
			aux = PWScreenToolbox.get().getResource(R.drawable.puzzlepersm);

			bais = new ByteArrayInputStream(aux);
			dis = new DataInputStream(bais);

			//Lectura de NPCs
			npcs = new Vector();
			// Layout per NPC: id byte, state count int, then for each state its id int, next-state
			// int and requirement count byte, then per requirement three bytes and an int.
			int npcQtty = dis.readByte();
			for( int j=0; j< npcQtty; j++ )
			{
				NPCDefinition npc = new NPCDefinition();
				npc.id = dis.readByte();

				int sizeEstados = dis.readInt();

				for(int i=0; i<sizeEstados; i++)
				{
					NPCDefinition.Estado auxEst = npc.new Estado();
					auxEst.idEstado = dis.readInt();
					auxEst.idSiguienteEstado = dis.readInt();

					int sizeRequisitos = dis.readByte();
					for( int k=0; k<sizeRequisitos; k++)
					{
						NPCDefinition.Requisito auxReq = npc.new Requisito();
						auxReq.tipo = dis.readByte();
						auxReq.idPerso = dis.readByte();
						auxReq.idMapaElemento = dis.readByte();
						auxReq.idElemento = dis.readInt();

						auxEst.requisitos.addElement(auxReq);
					}

					npc.estados.addElement(auxEst);
				}

				// Estado actual NPC
				if(auxNpcs != null && MainCanvas.level != -1)
				{
					// The first saved entry with a matching id wins.
					boolean found = false;
					for(int i=0; i<auxNpcs.size() && !found; i++)
					{
						int[] auxData = (int[])auxNpcs.elementAt(i);
						if(auxData[0] == npc.id)
						{
							npc.currentState = auxData[1];
							found = true;
						}
					}
				}

				npcs.addElement(npc);
			}
		}catch (Exception e){}
	}

	/**
	 * Only the object's anchor cell (x, y) is marked with its 1-based reference id; with worldW 5,
	 * an object at (3, 2) marks index 2*10 + 3 = 23.
	 */
	private void copyEventsStatic()
	{
		for (int i = 0; i < objectsMapStatic.length; i++)
		{
			if(isEventLaunch(i+1, objectsMapStatic[i][1], objectsMapStatic[i][0]))
				eventsMap[objectsMapStatic[i][3] * (worldW<<1) + objectsMapStatic[i][2]] = (byte) (i+1);
		}
	}

	/**
	 * True when the reference is a door or the object's definition makes it interactive.
	 */
	private boolean isEventLaunch(int idReferenceObject, int set, int object)
	{
		return (isADoor(idReferenceObject)
				|| isAnInteractuableObj(set, object));
	}

	/**
	 * Door bytes hold reference ids minus one, so reference 4 matches a door entry whose first
	 * byte is 3. Scans every fourth byte only.
	 */
	private boolean isADoor(int idReferenceObject)
	{
		boolean out = false;

		for (int i = 0; i < doors.length; i+=4)
		{
			if(doors[i] == idReferenceObject-1)
			{
				out = true;
				break;
			}
		}

		return out;
	}

	/**
	 * Column 6 comes from the object's own set, but column 5 is read from set 0 for set 0 and from
	 * set 1 for any other set: set 3, object 7 checks objectDef[3][7][6] and objectDef[1][7][5].
	 */
	private boolean isAnInteractuableObj(int set,int obj)
	{
		int checkDef = set != 0 ? 1 : 0;

		return (objectDef[set][obj][6] == 1
				&& objectDef[checkDef][obj][5] == 1);
	}

	/**
	 * Only the first matching door fires; the time stamp is stored before initGame is called.
	 */
	private void launchDoorEvent(int idReferenceDoor)
	{
		for (int i = 0; i < doors.length; i+=4)
		{
			if(doors[i] == (idReferenceDoor	- 1))
			{
				timeDoorUsed = MainCanvas.processTime;
				initGame(doors[i + 3], doors[i + 1], doors[i + 2], false);
				break;
			}
		}
	}

	private void emptyMap()
	{
		for (int i = 0; i < objectMap.length; i++)
		{
			objectMap[i] = 0;
		}
	}

	/**
	 * Rebuilds every event cell: dynamic objects first, each over all its collision cells, then
	 * static objects on their anchor cells.
	 */
	private void updateEventMap()
	{
		// set all 0
		for (int i = 0; i < eventsMap.length; i++)
		{
			eventsMap[i] = 0;
		}

		// dinamics obj
		for (int i = 0; i < objectsMap.length; i++)
		{
			int set = objectsMap[i][1];
			int obj = objectsMap[i][0];
			if(isEventLaunch(numObjectsStatic+i, set, obj))
			{
				// Offsets come in (dx, dy) pairs: offsets {0,0, 1,0} for an object at (4, 2) with
				// worldW 5 mark indices 24 and 25.
				for (int j = 0; j < objectDefColision[set][obj].length; j+=2)
				{
					int xColision = objectsMap[i][2] + objectDefColision[set][obj][j];
					int yColision = objectsMap[i][3] + objectDefColision[set][obj][j+1];
					int eventsMapVal = existTile(xColision, yColision, i);
					// Cells for which existTile returns -2 are skipped. An occupied cell is never
					// overwritten, so when dynamic objects overlap the earlier one keeps the cell;
					// the (byte) cast wraps ids above 127 to negative.
					if(eventsMapVal != -2 && eventsMap[yColision * (worldW<<1) + xColision] == 0)
						eventsMap[yColision * (worldW<<1) + xColision] = (byte) (numObjectsStatic + i);
				}
			}
		}

		// static obj
		for (int i = 0; i < objectsMapStatic.length; i++)
		{
			// Static anchors are written last and without a check, so they override any dynamic
			// object on the same cell.
			if(isEventLaunch(i+1, objectsMapStatic[i][1], objectsMapStatic[i][0]))
				eventsMap[objectsMapStatic[i][3] * (worldW<<1) + objectsMapStatic[i][2]] = (byte) (i+1);
		}
	}

	private void updateObjectVisibility(int set, int obj)
	{
		// Flips 0 to 1 and 1 to 0 on the definition, so every placed object of this set and type
		// changes together.
		objectDef[set][obj][6] = (short) ((objectDef[set][obj][6] +1) % 2);
		// Grids are rebuilt in order: clear objectMap so stale entries go, copy elements back,
		// then recompute events, which read the new flag.
		try { createBackgroundBuffer(); } catch (Exception e) {}
		emptyMap();
		copyElementsToMap();
		updateEventMap();
	}

	/**
	 * Adds {iMap, eventObject - 1} to the chosen vector, creating it if needed, unless
	 * objectIsInInventory reports it already present; eventObject 4 on map 7 stores {7, 3}.
	 */
	private void addObjToInventory(boolean realInv)
	{
		if(realInv)
		{
			if(realInventory == null)
				realInventory = new Vector();
			// consultamos si el objeto ya está en el inventario
			if(!objectIsInInventory(eventObject -1,iMap, realInv))
			{
				int[] aux = new int[2];
				aux[0] = iMap;
				aux[1] = eventObject-1;
				realInventory.addElement(aux);
			}
		}
		else
		{
			if(inventory == null)
				inventory = new Vector();
			// consultamos si el objeto ya está en el inventario
			if(!objectIsInInventory(eventObject -1,iMap, realInv))
			{
				int[] aux = new int[2];
				aux[0] = iMap;
				aux[1] = eventObject-1;
				inventory.addElement(aux);
			}
		}
	}
}
