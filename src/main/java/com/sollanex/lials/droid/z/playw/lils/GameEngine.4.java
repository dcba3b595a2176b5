package com.sollanex.lials.droid.z.playw.lils;

import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

/**
 * Holds the current map's objects, doors, events, NPC talk state and inventories. The static
 * fields keep the talk state and inventories across the GameEngine instance.
 */
public class GameEngine {

	byte eventsMap[];
	short objectsMap[][];
	short objectsMapStatic[][];
	// row 0 -> object index
	// row 1 -> set index
	// row 2 -> x pos
	// row 3 -> y pos
	short objectDef[][][];
	// index1 -> set index
	// index2 -> object index
	byte objectDefColision[][][];
	public int worldW = 0;
	public byte doors[];
	int charactersMap[][];
	private int j;
	private int set = 0;
	private int i = 0;
	short objectMap[];
	public static int iMap = 0;

	public static int loadedNPCTxt = -2;

	static long timeDoorUsed = 0;

	public static String npc_txt[];

	private static byte[] result;

	public static int subGame = 0;

	private static String npcTalkingTxt;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	private static boolean backToRegularState = false;
	private static boolean haveToMarkAsCompletedARequisito = false;
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;

	private void launchDoorEvent(int idReferenceDoor) {

		for (int i = 0; i < doors.length; i += 4) {
			// Doors are stored as groups of 4 bytes. Entry 0 is compared with idReferenceDoor - 1,
			// and entries 3, 1 and 2 are passed to initGame. Only the first matching group is
			// used.
			if (doors[i] == idReferenceDoor - 1) {
				timeDoorUsed = MainCanvas.processTime;
				initGame(doors[i + 3], doors[i + 1], doors[i + 2], false);
				break;

			}
		}

	}

	private void emptyMap() {

		// Every entry of objectMap is reset to 0 before copyElementsToMap refills it.
		for (int i = 0; i < objectMap.length; i++) {
			objectMap[i] = 0;
		}
	}

	private void updateEventMap() {

		// clear events map
		for (int i = 0; i < eventsMap.length; i++) {
			eventsMap[i] = 0;
		}

		for (int iO = 0; iO < objectsMap.length; iO++) {

			int iSetObj = objectsMap[iO][1];
			int iObj = objectsMap[iO][0];

			// discover if an event have to be lauched
			if (isEventLaunch(1 + numObjectsStatic + iO, iSetObj, iObj)) {

				// set index of event cell on each colision cell of the
				// current object definition
				for (int j = 0; j < objectDefColision[iSetObj][iObj].length; j += 2) {

					int xColision = objectsMap[iO][2]
							+ objectDefColision[iSetObj][iObj][j];
					int yColision = objectsMap[iO][3]
							+ objectDefColision[iSetObj][iObj][j + 1];

					// Cells for which existTile returns -2 get no event.
					if (existTile(xColision, yColision, iO) != -2)
						if (eventsMap[xColision + yColision * 2 * worldW] == 0)
							eventsMap[xColision + yColision * 2 * worldW] = (byte) (iO + numObjectsStatic);
				}
			}
		}

		// Static objects are written after the dynamic pass with no emptiness check, so a static
		// event replaces any dynamic event on the same cell. Static ids run from 1 to
		// objectsMapStatic.length.
		for (int i = 0; i < objectsMapStatic.length; i++) {
			if (isEventLaunch(1 + i, objectsMapStatic[i][1],
					objectsMapStatic[i][0])) {
				eventsMap[objectsMapStatic[i][2] + objectsMapStatic[i][3] * 2
						* worldW] = (byte) (i + 1);
			}
		}
	}

	private void updateObjectVisibility(int set, int obj) {

		objectDef[set][obj][6] += 1;
		objectDef[set][obj][6] = (short) (objectDef[set][obj][6] % 1);
		// Exceptions from rebuilding the background are swallowed, so the map and event rebuild
		// still runs.
		try {
			createBackgroundBuffer();
		} catch (Exception e) {
		}

		// The map is cleared, refilled and only then given its events, so the event cells follow
		// the new object layout.
		emptyMap();
		copyElementsToMap();
		updateEventMap();
	}

	public static Vector inventory;
	public static Vector realInventory;

	private void addObjToInventory(boolean realInv) {

		if (realInv) {
			if (realInventory == null)
				realInventory = new Vector();
			if (!objectIsInInventory(eventObject - 1, iMap, realInv)) {
				// Inventory entries are {map index, object index} pairs, and a pair already
				// present is not added again.
				int aux[] = { iMap, eventObject - 1 };
				realInventory.addElement(aux);
			}
		} else {
			if (inventory == null)
				inventory = new Vector();

			if (!objectIsInInventory(eventObject - 1, iMap, realInv)) {
				int aux[] = { iMap, eventObject - 1 };
				inventory.addElement(aux);
			}
		}

	}

	/**
	 * Searches the chosen inventory for a {map, object} pair. A null inventory counts as not
	 * containing it.
	 */
	private static boolean objectIsInInventory(int objIdx, int mapIdx,
			boolean realInv) {

		int aux[];

		if (realInv) {
			if (realInventory != null) {
				for (int i = 0; i < realInventory.size(); i++) {
					aux = (int[]) realInventory.elementAt(i);
					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}

				}
			}
		} else {
			if (inventory != null) {
				for (int i = 0; i < inventory.size(); i++) {
					aux = (int[]) inventory.elementAt(i);
					if (aux[0] == mapIdx && aux[1] == objIdx) {
						return true;
					}

				}
			}
		}

		return false;
	}

	private byte aux[] = null;

	/**
	 * Splits on every occurrence of separator. The result always has at least one element, and a
	 * trailing separator gives an empty last element, so "a,b," becomes ["a", "b", ""].
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector(1);
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);

		// Create split string array

		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
		}
		return result;
	}

	NPCDefinition currentNPC = null;

	public static Vector npcs;

	class NPCDefinition {

		public NPCDefinition() {
		}

		public class Requisito {
			public boolean completed;
			// 0 -> text
			public byte tipo;
			public byte idMapaElemento;
			public int idElemento;
			// elemento=indice texto
			public byte idPerso;
		}

		public class Estado {
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		}

		public int id;
		public int currentState;
		public Vector estados = new Vector();
		public PWPifLifeAnimations pifQueco;
	}

	private static int markNPC;
	private static int markState;
	private static int markRequisito;

	private void launchNPCAction(int npcIdx) {

		int auxIdx = -1;

		if (subGame == 1) {

			// A negative npcIdx selects the girl (id -1). Otherwise the id is read from
			// charactersMap[npcIdx][2]. In both cases npcIdx is then reused as the position of the
			// NPC in npcs.
			if (npcIdx < 0) {
				// search for the girl (id -1)
				for (int i = 0; i < npcs.size(); i++) {

					currentNPC = (NPCDefinition) npcs.elementAt(i);
					if (currentNPC.id == -1) {
						npcIdx = i;
						break;

					}

				}

			} else {
				for (int i = 0; i < npcs.size(); i++) {

					currentNPC = (NPCDefinition) npcs.elementAt(i);
					if (currentNPC.id == charactersMap[npcIdx][2]) {
						npcIdx = i;
						break;

					}

				}
			}

			if (currentNPC != null) {
				// load strings
				if (currentNPC.id != loadedNPCTxt) {

					if (currentNPC.id == -1) {
						// load girl texts
						switch (Mid.langId) {
						case 0:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
							break;
						case 1:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
							break;
						case 2:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
							break;
						case 3:
							npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
							break;
						case 4:
							npc_txt = MainCanvas.loadLangData(R.drawable.girles);
							break;
						}
					}
					// load texts of each npc
					switch (currentNPC.id) {
					case 1:

						if (Mid.langId == 0)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01en);
						else if (Mid.langId == 1)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01fr);
						else if (Mid.langId == 2)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01de);
						else if (Mid.langId == 3)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01it);
						else if (Mid.langId == 4)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan01es);
						break;
					case 2:

						if (Mid.langId == 0)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02en);
						else if (Mid.langId == 1)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02fr);
						else if (Mid.langId == 2)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02de);
						else if (Mid.langId == 3)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02it);
						else if (Mid.langId == 4)
							npc_txt=MainCanvas.loadLangData(R.drawable.lan02es);
						break;
					case 5:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
						}
						break;
					case 6:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
						}
						break;
					case 7:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
						}
						break;
					case 8:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
						}
						break;
					case 9:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
						}
						break;
					case 10:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
						}
						break;
					case 11:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
						}
						break;
					case 12:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
						}
						break;
					case 13:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
						}
						break;
					case 14:
						if (Mid.langId == 0) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
						} else if (Mid.langId == 1) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
						} else if (Mid.langId == 2) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);

						} else if (Mid.langId == 3) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
						} else if (Mid.langId == 4) {
							npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
						}
						break;
					}

					loadedNPCTxt = currentNPC.id;
				}

				boolean somethingToSayFound = false;
				// The search stops at the first requisito that yields something to say.
				for (int i = 0; i < currentNPC.estados.size()
						&& !somethingToSayFound; i++) {

					auxIdx = -1;
					if (((NPCDefinition.Estado) currentNPC.estados.elementAt(i)).idEstado == currentNPC.currentState) {

						auxIdx = i;
					}

					if (auxIdx > -1) {
						if (((NPCDefinition.Estado) currentNPC.estados.elementAt(auxIdx)).requisitos.size() > 0) {
							for (int j = 0; j < ((NPCDefinition.Estado) currentNPC.estados.elementAt(auxIdx)).requisitos
									.size()
									&& !somethingToSayFound; j++) {
								// A requisito can be spoken only if it is not completed, is of
								// tipo 0 (text) and belongs to the current map iMap.
								if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
										.elementAt(auxIdx)).requisitos
										.elementAt(j)).completed
										&& (((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(auxIdx)).requisitos
												.elementAt(j)).tipo == 0)
										&& ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(auxIdx)).requisitos
												.elementAt(j)).idMapaElemento == iMap) {

									npcTalkingIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
											.elementAt(auxIdx)).requisitos
											.elementAt(j)).idPerso;
									npcTalkingTxtIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
											.elementAt(auxIdx)).requisitos
											.elementAt(j)).idElemento;

									// idElemento is used directly as an index into the loaded
									// npc_txt lines.
									npcTalkingTxt = npc_txt[npcTalkingTxtIdx];

									// Text is wrapped to 846 pixels minus the width of menu icon
									// sprite 0.
									String aux[] = MainCanvas.font1
											.getLineData(
													npcTalkingTxt.toCharArray(),
													846
															- MainCanvas.menuIcons
																	.getSpriteW(0));

									// text longer than 3 lines goes on in the next talk
									if (aux.length > 3) {
										stillSameTalking = true;
									}
									haveToMarkAsCompletedARequisito = true;
									// These marks record which requisito updateCompletedAction
									// should complete once the talk is shown.
									markNPC = npcIdx;
									markState = auxIdx;
									markRequisito = j;
									stillSameTalkingFirstLine = 0;
									somethingToSayFound = true;
									subGame = 1;
									
								}
							}
							
						} else {
							// A state with no requisitos ends the talk and returns to subGame 0.
							backToRegularState = true;
							subGame = 0;
						}

						updateCompletedAction();
						
						// An idPerso of -2 ends the talk even when a line was found.
						if (npcTalkingIdx == -2) {
							backToRegularState = true;
							subGame = 0;
						}

					}
					auxIdx = -1;

				}

				// If no line was found, or the speaker index is -2, the game returns to subGame 0.
				if (npcTalkingIdx == -2 || !somethingToSayFound) {
					backToRegularState = true;
					subGame = 0;
				}

			}

		} else {
			// subGame 2 adds the object to the real inventory and refreshes its visibility before
			// the event runs. subGame 6 adds it to the plain inventory only.
			if (subGame == 2) {
				updateCompletedAction();
				addObjToInventory(true);
				int set, obj;
				// eventObject values below numObjectsStatic address the static table at row
				// eventObject - 1. Other values address the dynamic table at row eventObject -
				// numObjectsStatic.
				if (eventObject - numObjectsStatic < 0) {
					set = objectsMapStatic[eventObject - 1][1];
					obj = objectsMapStatic[eventObject - 1][0];

				} else {
					set = objectsMap[eventObject - numObjectsStatic][1];
					obj = objectsMap[eventObject - numObjectsStatic][0];

				}
				updateObjectVisibility(set, obj);
				launchEvent();

			} else {
				if (subGame == 3) {

				} else if (subGame == 4) {

				} else if (subGame == 5) {

				} else if (subGame == 6) {
					updateCompletedAction();
					addObjToInventory(false);
					launchEvent();

				}

			}
		}

	}

	int numObjectsStatic = 0;

	int eventObject = -1;

}
