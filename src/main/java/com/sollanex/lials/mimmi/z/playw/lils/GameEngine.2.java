/*
 * GameEngine keeps the state of the current map: object sprite sheets and palettes, object
 * definitions parsed from binary resources, map arrays, NPC states and the inventories. loadDef
 * fills definition slot 0 from the shared def0 data and slot 1 from the data for the given map
 * type. initCommonObjectImages and initOtherObjectImages fill the matching slots of pifObjects.
 * unloadMap and unloadDef drop these references again. The copy methods take a snapshot of the
 * inventories and NPC states (recover false) and later write it back (recover true).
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
	Bitmap imgTile, imgWall1, imgWall2;
	PWPifLifeAnimations pifPlayer;
	
	/**
	 * Entries are int arrays, and the snapshot code copies exactly their first two ints, so every
	 * entry must have at least two elements.
	 */
	public static Vector inventory;
	
	public int[][] palettesType, palettesGlobal;

	/**
	 * Slot 0 holds the shared object sprites from initCommonObjectImages, and slot 1 holds the
	 * map-type sprites from initOtherObjectImages.
	 */
	PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];

	public byte[] doors;
	
	byte[] eventsMap;
	static byte[] cortinilla;

	public static PWPifLifeAnimations[] npcPifs;

	int[][] charactersMap;
	
	/**
	 * Indexed as [slot][object][field], where slot 0 is shared and slot 1 is the map type. loadDef
	 * fills fields 0 to 4 from signed bytes and fields 5 and 6 with 0 or 1 from booleans. It
	 * leaves fields 7 and 8 at zero.
	 */
	short[][][] objectDef;
	/**
	 * Each inner array has an even length, because loadDef reads a count byte and then twice that
	 * many bytes, so the data comes in pairs.
	 */
	byte[][][] objectDefColision;
	byte[][][] objectDefRepaint;
	short[][] objectsMap;

	short[][] objectsMapStatic;

	short[] objectMap;
	private byte[] aux = null;

	private ByteArrayInputStream bais;
	private DataInputStream dis;

	public static Vector npcs;

	/**
	 * copyNPCStates uses only id and currentState. It finds an NPC by id and takes the first
	 * match.
	 */
	class NPCDefinition{
		public int id;
		public int currentState;
		public Vector estados;
		public PWPifLifeAnimations pifQueco;
		
		public NPCDefinition(){
			estados=new Vector();
		}
		
		public class Estado{
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos;
			
			public Estado(){
				requisitos=new Vector();
			}
		}
		
		public class Requisito{
			public byte tipo;
			public byte idMapaElemento;
			public boolean completed;
			public int idElemento;
			public byte idPerso;
		}
	}
	
	/**
	 * Loop counter for the record pass in loadDef, kept as a field.
	 */
	private int j;

	public static Vector realInventory;

	private int i = 0;
	
	/**
	 * For typeMap 1 to 10, loads the matching sprite sheet into slot 1 and its palettes into
	 * palettesType, reading the resource once for each. Any other value leaves slot 1 null and
	 * palettesType unchanged.
	 */
	private void initOtherObjectImages(int typeMap) {
		String numTypeMap = "";
		if (typeMap < 10){
			numTypeMap = "0" + typeMap;
		}
		else {
			numTypeMap = "" + typeMap;
		}
		if (pifObjects[1] != null){
			pifObjects[1] = null;
		}
		switch (typeMap) {
		case 1:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o01), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o01));
			break;
		case 2:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o02), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o02));
			break;
		case 3:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o03), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o03));
			break;
		case 4:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o04), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o04));
			break;
		case 5:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o05), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o05));
			break;
		case 6:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o06), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o06));
			break;
		case 7:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o07), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o07));
			break;
		case 8:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o08), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o08));
			break;
		case 9:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o09), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o09));
			break;
		case 10:
			pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o10), 30000, false);
			palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get()
					.getResource(R.drawable.o10));
			break;
		}
	}
	/**
	 * Record layout: a short count, then for each object five bytes, a repaint count n with 2n
	 * bytes, and a collision count m with 2m bytes. After all records come two booleans per
	 * object.
	 */
	public void loadDef(int typeMap) {

		// Any read failure, such as data that ends early or a negative count, is swallowed here.
		// Arrays filled up to that point stay in place.
		try {

			objectDef = new short[2][][];
			objectDefColision = new byte[2][][];
			objectDefRepaint = new byte[2][][];

			for (int i = 0; i < objectDef.length; i++) {

				// Slot 0 always comes from def0, whatever the map type.
				if (i == 0){
					aux = PWScreenToolbox.get().getResource(R.drawable.def0);
				}
				else{

					String numTypeMap = "";
					if (typeMap < 10){
						numTypeMap = "0" + typeMap;
					}
					else {
						numTypeMap = "" + typeMap;
					}
					// If typeMap is outside 1 to 10, aux still holds the def0 bytes from the first
					// pass, so slot 1 gets the same definitions as slot 0.
					switch (typeMap) {
					case 1:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def01);
						break;
					case 2:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def02);
						break;
					case 3:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def03);
						break;
					case 4:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def04);
						break;
					case 5:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def05);
						break;
					case 6:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def06);
						break;
					case 7:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def07);
						break;
					case 8:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def08);
						break;
					case 9:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def09);
						break;
					case 10:
						aux = PWScreenToolbox.get().getResource(
								R.drawable.def10);
						break;
					}
				}

				bais = new ByteArrayInputStream(aux);
				dis = new DataInputStream(bais);
				// Read number of objects
				numOb = (int) dis.readShort();
				
				// Uses a fresh stream over aux on each pass. A negative count throws and ends
				// loading through the catch.
				objectDef[i] = new short[numOb][9];
				objectDefColision[i] = new byte[objectDef[i].length][];
				objectDefRepaint[i] = new byte[objectDef[i].length][];
				// Read object definitions with their repaint and collision data
				j = 0;
				while (j < objectDef[i].length) {
					// readByte is signed, so a stored value of 200 arrives as -56 in the short.
					objectDef[i][j][0] = (short) dis.readByte();
					objectDef[i][j][1] = (short) (dis.readByte());
					objectDef[i][j][2] = (short) dis.readByte();
					objectDef[i][j][3] = (short) dis.readByte();
					objectDef[i][j][4] = (short) dis.readByte();
					// Example: a count byte of 3 makes a 6-byte array and reads 6 bytes. The
					// collision block follows directly after it.
					objectDefRepaint[i][j] = new byte[(int)dis.readByte()*2];

					for (int h = 0; h < objectDefRepaint[i][j].length; h++) {
						objectDefRepaint[i][j][h] = (byte) dis
								.readByte();
					}

					objectDefColision[i][j] = new byte[(int)dis.readByte()*2];
					for (int h = 0; h < objectDefColision[i][j].length; h++) {
						objectDefColision[i][j][h] = (byte) dis
								.readByte();
					}
					j++;
				}

				// Read booleans
				for (int j = 0; j < objectDef[i].length; j++) {
					// The booleans are stored in one block after all records, so this pass must
					// run only after the record loop has read everything.
					objectDef[i][j][5] = (short) (dis.readBoolean() ? 1 : 0);
					objectDef[i][j][6] = (short) (dis.readBoolean() ? 1 : 0);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * With recover false, copies the live inventory into a static snapshot; with recover true,
	 * rebuilds the live vector from the snapshot. New int[2] arrays are made each way, so later
	 * edits to one side don't reach the other.
	 */
	private void copyInvetoryStateForCheat(boolean recover, boolean realInv) {
		if (!recover){
			if (realInv){
				if (realInventory != null){
					// A fresh snapshot replaces the previous one. If the live vector is null, the
					// old snapshot is kept.
					cheatRecoveryRealInventory = new Vector();
					for (int i = 0;i < realInventory.size();i++){
						int[] aux = new int[2];
						System.arraycopy(realInventory.elementAt(i),0,aux,0,2);
						cheatRecoveryRealInventory.addElement(aux);
					}
				}
			}else{
				if (inventory != null){
					cheatRecoveryInventory = new Vector();
					for (int i = 0;i < inventory.size();i++){
						int[] aux = new int[2];
						System.arraycopy(inventory.elementAt(i),0,aux,0,2);
						cheatRecoveryInventory.addElement(aux);
					}
				}
			}
		}else{
			if (realInv){
				// Restoring from a null snapshot also sets the live inventory to null.
				if (cheatRecoveryRealInventory == null){
					realInventory = null;
				}else{
					realInventory = new Vector();
					for (int i = 0;i < cheatRecoveryRealInventory.size();i++){
						int[] aux = new int[2];
						System.arraycopy(cheatRecoveryRealInventory.elementAt(i),0,aux,0,2);
						realInventory.addElement(aux);
					}
				}
			}else{
				if (cheatRecoveryInventory == null){
					inventory = null;
				}else{
					inventory = new Vector();
					for (int i = 0;i < cheatRecoveryInventory.size();i++){
						int[] aux = new int[2];
						System.arraycopy(cheatRecoveryInventory.elementAt(i),0,aux,0,2);
						inventory.addElement(aux);
					}
				}
			}
		}
	}
	/**
	 * Kept on the instance, while the inventory snapshots are static and shared by every engine.
	 */
	private Vector cheatRecoveryStatesNpcs;
	private static Vector cheatRecoveryInventory;

	private static Vector cheatRecoveryRealInventory;

	private int numOb;

	/**
	 * The snapshot appends an {id, currentState} pair for each NPC and never clears the vector. On
	 * restore, pairs are applied in order, so for a repeated id the last pair wins.
	 */
	private void copyNPCStates(boolean recover){
		if (npcs != null){
			if (!recover){
				if (cheatRecoveryStatesNpcs == null) cheatRecoveryStatesNpcs = new Vector();
				for (int i = 0;i < npcs.size();i++){
					int[] aux = new int[]{((NPCDefinition)npcs.elementAt(i)).id,((NPCDefinition)npcs.elementAt(i)).currentState};
					cheatRecoveryStatesNpcs.addElement(aux);
				}
			}else{
				if (cheatRecoveryStatesNpcs != null){
					for (int i = 0;i < cheatRecoveryStatesNpcs.size();i++){
						boolean idFound = false;
						// Stops at the first NPC with a matching id. Snapshot ids with no live NPC
						// are skipped.
						for (int j = 0;j < npcs.size() && !idFound;j++){
							NPCDefinition auxDef = (NPCDefinition)npcs.elementAt(j);
							if (auxDef.id == ((int[])cheatRecoveryStatesNpcs.elementAt(i))[0]){
								auxDef.currentState = ((int[])cheatRecoveryStatesNpcs.elementAt(i))[1];
								idFound = true;
							}
						}
					}
				}
			}
		}
	}
	/**
	 * After this call loadDef must run again before the definitions are read.
	 */
	public void unloadDef() {
		objectDef = null;
		objectDefColision = null;
		objectDefRepaint = null;
	}

	/**
	 * Changes the caller's array in place, putting the result of MainCanvas.replace into each
	 * element.
	 */
	public static void changeText(String[] text){
		for (int i = 0;i < text.length;i++){
			text[i] = MainCanvas.replace(text[i],"","\n");
		}
	}

	/**
	 * Drops the map arrays, images, definitions and the static npcPifs and cortinilla. It keeps
	 * pifObjects, pifPlayer, palettes, inventories and npcs, then asks for a collection.
	 */
	public void unloadMap(){
		try{
		    this.objectMap = null;
		    this.eventsMap = null;
		    this.doors = null;
			
			this.objectsMapStatic = null;
			this.objectsMap = null;
			this.imgWall1 = null;
			this.imgWall2 = null;
			this.imgTile = null;
			
			this.charactersMap = null;
			npcPifs = null;
			this.unloadDef();
		cortinilla = null;
		System.gc();
		}catch(Exception e){
			
		}
	}

	/**
	 * Loads the shared sprites and palettes into slot 0 and the player sprite, each time building
	 * new objects.
	 */
	public void initCommonObjectImages() {

			if (pifObjects[0] != null) {
				pifObjects[0] = null;
			}
			pifObjects[0] = new PWPifLifeAnimations(PWScreenToolbox.get()
					.getResource(R.drawable.o0), 30000, false);
			
			palettesGlobal = PWPifLifeAnimations.loadPalletes(PWScreenToolbox
					.get().getResource(R.drawable.o0));
			if (pifPlayer != null){
				pifPlayer = null;
			}
			pifPlayer = new PWPifLifeAnimations(PWScreenToolbox
					.get().getResource(R.drawable.girl), 3000, true);
			
		}

}
