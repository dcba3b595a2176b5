/*
 * Runs NPC dialogue and quest progression from a static vector of NPC definitions, each holding
 * states whose requirements must all be completed before the NPC moves to its next state.
 * launchNPCAction is the entry point and branches on subGame: talking (1) picks the first open
 * talk requirement on the current map and loads that NPC's text for the active language, while
 * object events (2 and 6) credit matching requirements and then run the inventory and event steps.
 * updateCompletedAction does the state advancement for every NPC, repeating until nothing changes,
 * adding points per transition and switching chapter or showing an ending for states 200 and
 * above. Most progress lives in static fields shared by all calls, such as subGame, iMap, npcs,
 * npc_txt and the talking and marking fields.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

public class GameEngine {

	/**
	 * Vector index of the NPC whose talk requirement is pending completion, set together with
	 * markState, markRequisito and haveToMarkAsCompletedARequisito.
	 */
	private static int markNPC;
	private static int markState;
	private static int markRequisito;
	/**
	 * Dialogue line taken from npc_txt at the talk requirement's idElemento.
	 */
	private static String npcTalkingTxt;
	/**
	 * Compared with each requirement's idMapaElemento, so only requirements placed on this map can
	 * be shown or completed.
	 */
	public static int iMap = 0; // mapa actual
	/**
	 * Set to the NPC state minus 200 when a state in 200..299 is reached.
	 */
	public static int chapter = 0;
	/**
	 * Stays -1 until a state of 300 or more is reached, then holds state minus 300 and picks the
	 * ending text at lang[63 + selectedEnd - 1].
	 */
	public static byte selectedEnd = -1;
	/**
	 * Grows by stateChangeValue each time an NPC moves to a state different from its current one.
	 */
	public static int achivedPoints = 0;
	public static int stateChangeValue = 10;
	public static String[] npc_txt;
	/**
	 * Id of the NPC whose text is in npc_txt; starting at -2 means no NPC id, including -1,
	 * matches on the first talk, so the text is always loaded then.
	 */
	public static int loadedNPCTxt = -2;
	/**
	 * True when the talk should close at once or when a completed state points back to itself;
	 * false after a real state change, which also triggers another scan.
	 */
	private static boolean backToRegularState = false;

	private static byte[] result;
	public static byte nextAppState;

	public static byte nextsubGameState;

	/**
	 * Holds NPCDefinition objects; launchNPCAction and updateCompletedAction search it by id and
	 * by index.
	 */
	public static Vector npcs;
	private static boolean haveToMarkAsCompletedARequisito = false;
	/**
	 * Set when the current line wraps to more than three lines on screen.
	 */
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;

	/**
	 * Set from the talk requirement's idPerso; a value of -2 makes launchNPCAction close the talk.
	 */
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;

	/**
	 * Chooses the branch in launchNPCAction (1 talk, 2 and 6 object events) and the requirement
	 * tipo credited in updateCompletedAction (2 gives 1, 6 gives 5, 5 gives 4).
	 */
	public static int subGame = 0;

	/**
	 * An NPC's currentState is matched against Estado.idEstado to find which requirements are
	 * active.
	 */
	class NPCDefinition {
		public int id;
		public int currentState;
		public Vector estados = new Vector();
		public PWPifLifeAnimations pifQueco;

		public NPCDefinition() {
		}

		/**
		 * When every requisito is completed, the NPC moves to idSiguienteEstado; a state that
		 * names itself as next does not count as a change.
		 */
		public class Estado {
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		}

		/**
		 * Besides the tipos noted below, tipo 2 waits for the NPC with id idPerso to be in state
		 * idElemento, and tipos 4 and 5 are credited by subGame 5 and 6.
		 */
		public class Requisito {
			public byte idMapaElemento;
			public byte tipo; // 0 = i-talk, 1 = i-arena
			public int idElemento; // text index, object index or required
									// state, depending on tipo
			public byte idPerso;
			public boolean completed;
		}

	}

	/**
	 * Column 2 of each row holds the NPC id used to find its definition when talking.
	 */
	int[][] charactersMap;
	private int j;

	/**
	 * Each row holds the object in column 0 and its set in column 1; objectsMapStatic uses the
	 * same layout.
	 */
	short[][] objectsMap;

	short[][] objectsMapStatic;

	/**
	 * Boundary between the two object tables when resolving eventObject.
	 */
	int numObjectsStatic = 0;

	NPCDefinition currentNPC = null;

	private int set = 0;

	private int i = 0;

	/**
	 * Requirements store this value minus one in idElemento, so event number 4 matches idElemento
	 * 3.
	 */
	int eventObject = -1;

	/**
	 * Cuts at each separator and keeps empty pieces, e.g. "a,b,,c" with "," gives "a", "b", "" and
	 * "c"; text without the separator comes back as a single element.
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector();
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);
		final String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}

			return result;
		}

		return result;
	}

	/**
	 * A negative npcIdx selects the NPC with id -1; otherwise the id is read from
	 * charactersMap[npcIdx][2]. After the search npcIdx is the vector index, which is what markNPC
	 * keeps.
	 */
	private void launchNPCAction(int npcIdx) {
		if (subGame == 1) {
			// Search NPC definition in the vector
			if (npcIdx < 0) {
				for (int idx = 0; idx < npcs.size(); idx++) {
					currentNPC = ((NPCDefinition) npcs.elementAt(idx));
					if (currentNPC.id == -1) {
						npcIdx = idx;
						break;
					}

				}
			} else {
				for (int idx = 0; idx < npcs.size(); idx++) {
					currentNPC = ((NPCDefinition) npcs.elementAt(idx));
					if (currentNPC.id == charactersMap[npcIdx][2]) {
						npcIdx = idx;
						break;
					}

				}
			}
			if (currentNPC != null) {
				// Load NPC text if necessary
				if (currentNPC.id != loadedNPCTxt) {

					// Mid.langId 0..4 chooses the file; any other value leaves npc_txt as it was.
					if (currentNPC.id == -1) {
						switch (Mid.langId) {
						case 0:
							npc_txt = MainCanvas
									.loadLangData(R.drawable.girlen);
							break;
						case 1:
							npc_txt = MainCanvas
									.loadLangData(R.drawable.girlfr);
							break;
						case 2:
							npc_txt = MainCanvas
									.loadLangData(R.drawable.girlde);
							break;
						case 3:
							npc_txt = MainCanvas
									.loadLangData(R.drawable.girlit);
							break;
						case 4:
							npc_txt = MainCanvas
									.loadLangData(R.drawable.girles);
							break;
						}
					}

					// Only the listed ids have text files; an id not listed keeps the previous
					// npc_txt while loadedNPCTxt still records the new id.
					switch (currentNPC.id) {
					case 1:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan01en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan01fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan01de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan01it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan01es);
						break;
					case 2:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan02en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan02fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan02de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan02it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan02es);
						break;
					case 5:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan05en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan05fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan05de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan05it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan05es);
						break;
					case 6:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan06en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan06fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan06de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan06it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan06es);
						break;
					case 7:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan07en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan07fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan07de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan07it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan07es);
						break;
					case 8:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan08en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan08fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan08de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan08it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan08es);
						break;
					case 9:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan09en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan09fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan09de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan09it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan09es);
						break;
					case 10:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan10en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan10fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan10de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan10it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan10es);
						break;
					case 11:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan11en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan11fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan11de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan11it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan11es);
						break;
					case 12:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan12en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan12fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan12de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan12it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan12es);
						break;
					case 13:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan13en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan13fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan13de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan13it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan13es);
						break;
					case 14:
						if (Mid.langId == 0)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan14en);
						else if (Mid.langId == 1)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan14fr);
						else if (Mid.langId == 2)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan14de);
						else if (Mid.langId == 3)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan14it);
						else if (Mid.langId == 4)
							npc_txt = MainCanvas
									.loadLangData(R.drawable.lan14es);
						break;
					}
					loadedNPCTxt = currentNPC.id;

				}

				// idState is reset at the end of each pass, so only the entry whose idEstado
				// equals currentState is examined, and the first open talk requirement on this map
				// ends the search.
				int idState = -1;
				int idx2;
				boolean somethingToSayFound = false;
				for (int idx = 0; idx < currentNPC.estados.size()
						&& !somethingToSayFound; idx++) {
					if (((NPCDefinition.Estado) currentNPC.estados
							.elementAt(idx)).idEstado == currentNPC.currentState) {
						idState = idx;
					}
					if (idState > -1) {
						if (((NPCDefinition.Estado) currentNPC.estados
								.elementAt(idState)).requisitos.size() > 0) {
							for (idx2 = 0; idx2 < ((NPCDefinition.Estado) currentNPC.estados
									.elementAt(idState)).requisitos.size()
									&& !somethingToSayFound; idx2++) {
								if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
										.elementAt(idState)).requisitos
										.elementAt(idx2)).completed) {
									if (((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
											.elementAt(idState)).requisitos
											.elementAt(idx2)).tipo == 0
											&& ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
													.elementAt(idState)).requisitos
													.elementAt(idx2)).idMapaElemento == iMap) {
										npcTalkingIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(idState)).requisitos
												.elementAt(idx2)).idPerso;
										npcTalkingTxtIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
												.elementAt(idState)).requisitos
												.elementAt(idx2)).idElemento;
										npcTalkingTxt = npc_txt[npcTalkingTxtIdx];
										// Wraps the line to the width 232 less the first menu
										// icon's width; more than three lines means the text
										// continues on later screens.
										if (MainCanvas.font1
												.getLineData(
														npcTalkingTxt
																.toCharArray(),
														232
																- MainCanvas.menuIcons
																		.getSpriteW(0)).length > 3) {
											stillSameTalking = true;
										}
										// Mark requirement to be completed
										// later
										haveToMarkAsCompletedARequisito = true;
										markNPC = npcIdx;
										markState = idState;
										markRequisito = idx2;
										stillSameTalkingFirstLine = 0;
										somethingToSayFound = true;

										// Stays in talk mode while the line is shown.
										subGame = 1;
									}
								}
							}
						} else {
							// close as soon as possible
							backToRegularState = true;
							// A state with no requirements has nothing to say.
							subGame = 0;
						}
						// With subGame 1 or 0 no requirement tipo matches, so this call can only
						// complete tipo 2 requirements that wait on other NPCs' states.
						updateCompletedAction();
						if (npcTalkingIdx == -2) {
							// close as soon as possible
							backToRegularState = true;
							subGame = 0;
						}
					}
					idState = -1;
				}

				if (npcTalkingIdx == -2) {
					// close as soon as possible
					backToRegularState = true;
					subGame = 0;
				}
				// No open talk requirement on this map for the current state, so the talk closes.
				if (!somethingToSayFound) {
					// close as soon as possible
					backToRegularState = true;
					subGame = 0;
				}

			}
		} else if (subGame == 2) {

			// Add to the inventory if it is an item, Mark as completed
			// requirements when necessary
			updateCompletedAction();
			// Requirements are credited before the object's visibility and event steps run.
			addObjToInventory(true);
			// Update object visibility
			int set, obj;
			// eventObject below numObjectsStatic reads static row eventObject - 1, otherwise
			// dynamic row eventObject - numObjectsStatic; with numObjectsStatic 5, event 3 reads
			// static row 2 and event 7 reads dynamic row 2, while event 5 reads dynamic row 0.
			if ((eventObject - numObjectsStatic) < 0) {

				set = objectsMapStatic[eventObject - 1][1];
				obj = objectsMapStatic[eventObject - 1][0];
			} else {
				set = objectsMap[eventObject - numObjectsStatic][1];
				obj = objectsMap[eventObject - numObjectsStatic][0];
			}

			updateObjectVisibility(set, obj);

			launchEvent();
		} else if (subGame == 6) {

			// Same as subGame 2 but addObjToInventory gets false and visibility is not updated.
			updateCompletedAction();
			addObjToInventory(false);

			launchEvent();

		}
	}

	/**
	 * Credits requirements for the action just done and advances every NPC whose current-state
	 * requirements are all complete, then handles chapter changes and endings.
	 */
	public void updateCompletedAction() {
		// Update an action-based requirement when items are added to the states
		// inventory
		int tipoEjecutado = -1;

		if ((subGame == 2)) {
			tipoEjecutado = 1;
		} else if ((subGame == 6)) {
			tipoEjecutado = 5;
		} else if ((subGame == 5)) {
			tipoEjecutado = 4;
		}
		boolean somethingToUpdate = true;
		// The scan repeats until a full pass changes no NPC state. A state change in one NPC can
		// satisfy a tipo 2 requirement, which waits for another NPC's state, anywhere in the list.
		while (somethingToUpdate) {
			somethingToUpdate = false;
			for (int npcIdx = 0; npcIdx < npcs.size(); npcIdx++) {

				NPCDefinition npcDef = ((NPCDefinition) npcs.elementAt(npcIdx));

				for (int estadoIdx = 0; estadoIdx < npcDef.estados.size(); estadoIdx++) {
					NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado) npcDef.estados
							.elementAt(estadoIdx);
					// If this changes the NPC's state, a later entry in the same list whose
					// idEstado equals the new state is checked in the same pass.
					if (npcDefEstado.idEstado == npcDef.currentState) {
						boolean allCompleted = true;
						int reqIdx;
						for (reqIdx = 0; reqIdx < npcDefEstado.requisitos.size(); reqIdx++) {
							NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito) npcDefEstado.requisitos
									.elementAt(reqIdx);

							if (!npcDefEstRequisito.completed) {
								// Credited only when tipo, map and event number all match, e.g.
								// subGame 6 with event 8 on map 2 completes a tipo 5 requirement
								// with idMapaElemento 2 and idElemento 7.
								if ((npcDefEstRequisito.tipo == tipoEjecutado)
										&& (npcDefEstRequisito.idMapaElemento == iMap)
										&& (npcDefEstRequisito.idElemento == (eventObject - 1))) {
									npcDefEstRequisito.completed = true;
								} else if (npcDefEstRequisito.tipo == 2) {
									// Only the first NPC with the wanted id is checked, and only
									// when the requirement belongs to the current map; that NPC's
									// state must equal idElemento exactly.
									for (int auxIdx = 0; auxIdx < npcs.size(); auxIdx++) {
										NPCDefinition npcDefAux = ((NPCDefinition) npcs
												.elementAt(auxIdx));

										if (npcDefAux.id == npcDefEstRequisito.idPerso
												&& npcDefEstRequisito.idMapaElemento == iMap) {
											if (npcDefAux.currentState == npcDefEstRequisito.idElemento) {
												npcDefEstRequisito.completed = true;
											}
											break;
										}
									}
								}
							}
							if (!npcDefEstRequisito.completed) {
								allCompleted = false;
							}
						}


						// A state with no requirements counts as complete, so it advances on the
						// first scan that reaches it.
						if (allCompleted) {


							//Valido si cambio a otro estado o solo reviso alguna parte del mismo
							if(npcDef.currentState == npcDefEstado.idSiguienteEstado)
							{
								backToRegularState = true;

							}else
							{
								achivedPoints += stateChangeValue;
								backToRegularState = false;

							}

							// Reset requirements states
							for (reqIdx = 0; reqIdx < npcDefEstado.requisitos
									.size(); reqIdx++) {
								NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito) npcDefEstado.requisitos
										.elementAt(reqIdx);
								npcDefEstRequisito.completed = false;
							}
							npcDef.currentState = npcDefEstado.idSiguienteEstado;

							// Only a real state change causes another full scan, since it can
							// satisfy a tipo 2 requirement elsewhere; a self-loop stops the
							// repeat.
							if (!backToRegularState)
								somethingToUpdate = true;
							// States 200..299 start a chapter; e.g. state 203 sets chapter 3, goes
							// to app state 3 and queues app state 2 with sub state 7.
							if (npcDef.currentState >= 200
									&& npcDef.currentState < 300) {
								// Change chapter
								stateChangeValue *= 1;
								int chapterNum = npcDef.currentState - 200;
								chapter = chapterNum;
								Mid.canvas.gotoAppState((byte) 3);
								initCortinilla(true);
								nextAppState = 2;
								nextsubGameState = 7;
							} else if (npcDef.currentState >= 300) {

								// Display final
								if (npcDef.currentState >= 300) {
									selectedEnd = (byte) (npcDef.currentState - 300);
								}

								String txt = "\n\n";
								for (int langIdx = 0; langIdx < 4; langIdx++) {

									if (langIdx != (npcDef.currentState - 300 - 1)) {
										txt += MainCanvas.lang[langIdx
												+ 67];
										// No separator follows the fourth entry, so when the
										// skipped ending is the fourth one the list ends with a
										// separator after lang[69].
										if (langIdx < 3)
											txt += "\n\n";
									}
								}

								String[] textLines = null;

								String body = MainCanvas.lang[63
										+ selectedEnd - 1]
										+ "\n\n"
										+ MainCanvas.lang[62]
										+ txt
										+ MainCanvas.lang[88];

								PWDialog.showGameEndDialog(0,
										body.toCharArray(), textLines,
										selectedEnd, MainCanvas.font1,
										Mid.canvas, 1);
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Forces the NPC with id npcId into newState; 200 resets it to state 0 but still starts the
	 * chapter change, 201..299 set it directly without setting chapter, and values below 200
	 * change nothing.
	 */
	private void updateStates(int npcId, int newState) {
		if (newState >= 300) {
			selectedEnd = (byte) (newState - 300);
		}

		// Every NPC with that id is updated, so duplicates each get the state and each trigger the
		// transition.
		for (int npcIdx = 0; npcIdx < npcs.size(); npcIdx++) {
			if (((NPCDefinition) npcs.elementAt(npcIdx)).id == npcId) {
				if (newState >= 200 && newState < 300) {
					if (newState == 200) {
						((NPCDefinition) npcs.elementAt(npcIdx)).currentState = 0;
					} else {
						((NPCDefinition) npcs.elementAt(npcIdx)).currentState = newState;
						int chapterNum = ((NPCDefinition) npcs.elementAt(npcIdx)).currentState - 200;
					}

					Mid.canvas.gotoAppState((byte) 3);
					initCortinilla(true);
					nextAppState = 2;
					nextsubGameState = 7;

				} else if (newState >= 300) {
					// Display final
					((NPCDefinition) npcs.elementAt(npcIdx)).currentState = newState;
					// Builds the same ending text as updateCompletedAction, leaving out the list
					// entry for the ending reached.
					String txt = "\n\n";
					for (int langIdx = 0; langIdx < 4; langIdx++) {

						if (langIdx != (newState - 300 - 1)) {
							txt += MainCanvas.lang[langIdx
									+ 67];
							if (langIdx < 3)
								txt += "\n\n";
						}
					}

					String[] textLines = null;

					String body = MainCanvas.lang[63
							+ selectedEnd - 1]
							+ "\n\n"
							+ MainCanvas.lang[62]
							+ txt
							+ MainCanvas.lang[88];

					PWDialog.showGameEndDialog(0, body.toCharArray(),
							textLines, selectedEnd, MainCanvas.font1,
							Mid.canvas, 1);

				}

			}
		}

	}

	/**
	 * npcIdx is a vector index; the current state must have a matching Estado, or elementAt(-1)
	 * throws. It advances only when all requirements are done, and leaves their flags, the points
	 * and chapter handling untouched.
	 */
	private void updateCurrentNPCState(int npcIdx) {
		NPCDefinition currentNPC = ((NPCDefinition) npcs.elementAt(npcIdx));
		int idState = -1;
		int idx;
		for (idx = 0; idx < currentNPC.estados.size(); idx++) {
			if (((NPCDefinition.Estado) currentNPC.estados.elementAt(idx)).idEstado == currentNPC.currentState) {
				idState = idx;
				break;
			}
		}

		boolean allDone = true;
		for (idx = 0; idx < ((NPCDefinition.Estado) currentNPC.estados
				.elementAt(idState)).requisitos.size(); idx++) {
			if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
					.elementAt(idState)).requisitos.elementAt(idx)).completed) {
				allDone = false;
			}
		}

		if (allDone) {
			currentNPC.currentState = ((NPCDefinition.Estado) currentNPC.estados
					.elementAt(idState)).idSiguienteEstado;

		}

	}

}
