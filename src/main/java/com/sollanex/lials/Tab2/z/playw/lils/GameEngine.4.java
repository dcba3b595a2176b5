/*
 * Runs NPC conversations and quest progress for the current map. Each NPC holds a list of states,
 * and each state holds requisites that must all be completed before the NPC moves to the state's
 * successor. launchNPCAction dispatches on the static subGame: 1 opens a conversation, while 2 and
 * 6 handle object events. All three paths call updateCompletedAction, which applies the resulting
 * state changes. State numbers from 200 to 299 start a chapter transition, and numbers of 300 or
 * more end the game with a dialog. The shared static fields carry progress between calls: npcs,
 * npc_txt, subGame, iMap and the score.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

public class GameEngine
{
	/**
	 * Set to 2 and 7 whenever a chapter transition switches the canvas to app state 3.
	 */
	public static byte nextAppState, nextsubGameState;
	public static int iMap = 0, chapter = 0;
	/**
	 * Stays -1 until some NPC reaches a state of 300 or more, then holds state minus 300 (state
	 * 302 gives 2).
	 */
	public static byte selectedEnd = -1;
	
	/**
	 * Grows by stateChangeValue each time updateCompletedAction moves an NPC to a different state;
	 * repeating the same state adds nothing.
	 */
	public static int achivedPoints = 0;
	public static int stateChangeValue = 10;

	/**
	 * Holds NPCDefinition entries; an entry's position in the Vector is separate from its id, and
	 * launchNPCAction converts one into the other.
	 */
	public static Vector npcs;
	/**
	 * Lines for the NPC whose id is in loadedNPCTxt, indexed by a requisite's idElemento.
	 */
	public static String[] npc_txt;
	/**
	 * Starts at -2, which differs from id -1 and ids 1 to 14, so the first conversation always
	 * loads its text.
	 */
	public static int loadedNPCTxt = -2;
	private static boolean backToRegularState = false;
	
	private static boolean haveToMarkAsCompletedARequisito = false;
	/**
	 * Set when the chosen line wraps to more than three lines at dialog width.
	 */
	private static boolean stillSameTalking = false;
	private static int stillSameTalkingFirstLine = 0;
	private static int npcTalkingIdx = -1;
	private static int npcTalkingTxtIdx = -1;
	private static String npcTalkingTxt;
	
	/**
	 * Vector position, state index and requisite index of the requisite matched in the latest
	 * conversation.
	 */
	private static int markNPC, markState, markRequisito;
	
	/**
	 * Selects the branch in launchNPCAction and the requisite tipo matched in
	 * updateCompletedAction; reset to 0 when a conversation has nothing to say.
	 */
	public static int subGame = 0;
	
	/**
	 * Both inventories hold int[] entries read as {map index, object index}.
	 */
	public static Vector inventory;
	public static Vector realInventory;
	
	/**
	 * Column 2 of a row holds the id of the NPC standing there.
	 */
	int[][] charactersMap;
	
	/**
	 * Column 0 of a row is the object and column 1 its set, as read by launchNPCAction.
	 */
	short [][] objectsMap, objectsMapStatic;
	
	private byte[] aux = null;
	
	int numObjectsStatic = 0;
	
	NPCDefinition currentNPC = null;
	
	private int set = 0;
	private int i = 0;
	private int j;
	
	/**
	 * Compared as a 1-based index: requisites store eventObject - 1, and static objects are read
	 * at eventObject - 1.
	 */
	int eventObject = -1;
	
	private static byte[] result;
	
	/**
	 * Linear search for an entry whose map and object both match; returns false when the chosen
	 * Vector is null or has no match.
	 */
	private static boolean objectIsInInventory(int objIdx, int mapIdx, boolean realInv)
	{
		if(realInv)
		{
			if(realInventory != null)
			{
				int[] aux;
				for(int i = 0 ; i < realInventory.size() ; i++)
				{
					aux = (int[])realInventory.elementAt(i);
					if(aux[0] == mapIdx && aux[1] == objIdx)
						return true;
				}
				return false;
			}
			else
				return false;
		}
		else
		{
			if(inventory != null)
			{
				int[] aux;
				for(int i = 0 ; i < inventory.size() ; i++)
				{
					aux = (int[])inventory.elementAt(i);
					if(aux[0] == mapIdx && aux[1] == objIdx)
						return true;
				}
				return false;
			}
			else
				return false;
		}
	}

	/**
	 * An NPC with its state list; currentState holds an Estado idEstado value, not a position in
	 * estados.
	 */
	class NPCDefinition{
		public int id;
		public int currentState;
		public Vector estados = new Vector();
		public PWPifLifeAnimations pifQueco;
		
		public NPCDefinition() {}
		
		/**
		 * tipo 0 is a line to say on map idMapaElemento, tipo 2 requires NPC idPerso to be in
		 * state idElemento, and other values are matched against the action tipo in
		 * updateCompletedAction.
		 */
		public class Requisito
		{
			public int idElemento;
			public byte idMapaElemento;
			public byte idPerso;
			public byte tipo;
			public boolean completed;
		}
		
		/**
		 * Reaching this state with every requisite completed moves the NPC to idSiguienteEstado.
		 */
		public class Estado
		{
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		};
	}
	
	/**
	 * Keeps empty pieces: "a,,b" split on "," gives {"a", "", "b"}, and a trailing separator adds
	 * a final "".
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector();
	    // Parse nodes into vector
	    int index = original.indexOf(separator);
	    while(index>=0) {
	        nodes.addElement( original.substring(0, index) );
	        original = original.substring(index+separator.length());
	        index = original.indexOf(separator);
	    }
	    // Get the last node
	    nodes.addElement( original ); 
	    
	    // Create splitted string array
	    String[] result = new String[ nodes.size() ];
	    if( nodes.size()>0 ) 
	    {
	        for(int loop=0; loop<nodes.size(); loop++)
	        {
	            result[loop] = (String)nodes.elementAt(loop);
	        }
	    }
	    return result;
	}
	
	/**
	 * npcIdx is a charactersMap row, or negative to pick the NPC with id -1; the method then
	 * reuses it as the NPC's position in npcs.
	 */
	private void launchNPCAction(int npcIdx)
	{
		int idState = -1;

		if(subGame == 1)
		{
			// If no entry matches in either search, currentNPC is left on the last entry examined
			// and npcIdx is left unchanged.
			if(npcIdx < 0)
			{
				for(int h = 0 ; h < npcs.size() ; h++)
				{
					currentNPC = (NPCDefinition)npcs.elementAt(h);
					if(currentNPC.id == -1)
					{
						npcIdx = h;
						break;
					}
				}
			}
			else
			{
				for(int h = 0 ; h < npcs.size() ; h++)
				{
					currentNPC = (NPCDefinition)npcs.elementAt(h);
					if(currentNPC.id == charactersMap[npcIdx][2])
					{
						npcIdx = h;
						break;
					}
				}
			}
			if(currentNPC != null)
			{
				// Reloads text only when the NPC changes; language index 0 to 4 selects the en,
				// fr, de, it or es resource.
				if(currentNPC.id != loadedNPCTxt)
				{
					// NPC with id -1 uses the "girl" texts
					if((currentNPC.id >= 10 || currentNPC.id <= 0) && currentNPC.id == -1){
						switch (Mid.langId) {
		        			case 0: npc_txt = MainCanvas.loadLangData(R.drawable.girlen); break;
		        			case 1: npc_txt = MainCanvas.loadLangData(R.drawable.girlfr); break;
		        			case 2: npc_txt = MainCanvas.loadLangData(R.drawable.girlde); break;
		        			case 3: npc_txt = MainCanvas.loadLangData(R.drawable.girlit); break;
		        			case 4: npc_txt = MainCanvas.loadLangData(R.drawable.girles); break;
		        		}
					}
					
					// Ids outside 1, 2 and 5 to 14 load nothing here, so npc_txt keeps the
					// previous lines while loadedNPCTxt still takes the new id.
					switch(currentNPC.id)
					{
						case 1: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan01en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan01fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan01de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan01it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan01es);
						break;
						
						case 2: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan02en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan02fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan02de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan02it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan02es);
						break;
						
						case 5: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan05en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan05fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan05de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan05it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan05es);
						break;
						
						case 6: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan06en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan06fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan06de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan06it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan06es);
						break;
						
						case 7: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan07en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan07fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan07de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan07it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan07es);
						break;
						
						case 8: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan08en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan08fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan08de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan08it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan08es);
						break;
						
						case 9: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan09en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan09fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan09de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan09it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan09es);
						break;
						
						case 10: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan10en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan10fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan10de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan10it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan10es);
						break;
						
						case 11: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan11en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan11fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan11de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan11it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan11es);
						break;
						
						case 12: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan12en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan12fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan12de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan12it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan12es);
						break;
						
						case 13: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan13en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan13fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan13de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan13it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan13es);
						break;
						
						case 14: if(Mid.langId == 0)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan14en);
								else if(Mid.langId == 1)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan14fr);
								else if(Mid.langId == 2)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan14de);
								else if(Mid.langId == 3)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan14it);
								else if(Mid.langId == 4)
									npc_txt= MainCanvas.loadLangData(R.drawable.lan14es);
						break;
					}
					loadedNPCTxt = currentNPC.id;
				}
				
				boolean somethingToSayFound = false;
				// idState is set only when an entry's idEstado equals currentState and is reset at
				// the end of every pass, so only the matching state is processed.
				for(int h = 0 ; h < currentNPC.estados.size() && !somethingToSayFound ; h++)
				{
					if(((NPCDefinition.Estado)currentNPC.estados.elementAt(h)).idEstado == currentNPC.currentState)
						idState = h;
					
					if(idState > -1)
					{
						if(((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.size() > 0)
						{
							for(int i = 0 ; i < ((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.size() && !somethingToSayFound ; i++)
							{
								if(!((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).completed)
								{
									
									// Picks the first incomplete tipo 0 requisite for the current
									// map; stopping at the first one makes the lines play in list
									// order.
									if(((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).tipo == 0 && //Ha hablado (con alguien)
										((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idMapaElemento == iMap)
									{
										npcTalkingIdx = ((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idPerso;
										npcTalkingTxtIdx = ((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idElemento;
										
										npcTalkingTxt = npc_txt[npcTalkingTxtIdx];
										
										// Wraps the line to 592 pixels minus the width of sprite 0
										// of menuIcons.
										int numLinesA = MainCanvas.font1.getLineData((npcTalkingTxt).toCharArray(), 592 - MainCanvas.menuIcons.getSpriteW(0)).length;
										
										if(numLinesA > 3)
											stillSameTalking = true;
										
										haveToMarkAsCompletedARequisito = true;
										
										markNPC = npcIdx;
										markState = idState;
										markRequisito = i;
										
										stillSameTalkingFirstLine = 0;

										somethingToSayFound = true;
										subGame = 1;
									}
								}
							}
						}
						else
						{
							backToRegularState = true;
							subGame = 0;
						}
						
						// Runs for every state that matches; subGame is 1 or 0 here, so
						// tipoEjecutado is -1 and mostly tipo 2 requisites can complete.
						this.updateCompletedAction();
						
						// npcTalkingIdx is static, so this also sees a -2 left by an earlier
						// conversation when no requisite matched this time.
						if(npcTalkingIdx == -2)
						{
							backToRegularState = true;
							subGame = 0;
						}
					}
					
					idState = -1;
				}
				
				// Ends the conversation when nothing was found, for example when every tipo 0
				// requisite is already completed or belongs to another map.
				if(npcTalkingIdx == -2 || !somethingToSayFound)
				{
					backToRegularState = true;
					subGame = 0;
				}
			}
		}
		else if(subGame == 2)
		{
			// Requisites are updated before the object is added to the inventory and before its
			// set and object are read.
			this.updateCompletedAction();
			this.addObjToInventory(true);
			int set, obj;
			// Example with numObjectsStatic 5: eventObject 3 reads static row 2, while eventObject
			// 7 reads objectsMap row 2; eventObject 5 reads objectsMap row 0.
			if(eventObject - numObjectsStatic < 0)
			{
				set = objectsMapStatic[eventObject - 1][1];
				obj = objectsMapStatic[eventObject - 1][0];
			}
			else
			{
				set = objectsMap[eventObject - numObjectsStatic][1];
				obj = objectsMap[eventObject - numObjectsStatic][0];
			}
			
			this.updateObjectVisibility(set, obj);
			this.launchEvent();
		}
		else if(subGame == 6)
		{
				// Same flow as subGame 2 except that the inventory flag is false and object
				// visibility is left as it is.
				this.updateCompletedAction();
				this.addObjToInventory(false);
				this.launchEvent();
		}
	}
	
	/**
	 * Marks requisites completed by the current action, advances every NPC whose current state has
	 * all requisites completed, and handles chapter and ending states.
	 */
	public void updateCompletedAction()
	{
		// Maps subGame 2, 6 and 5 to tipo 1, 5 and 4; any other subGame leaves -1, which matches
		// no requisite unless its tipo is -1.
		int tipoEjecutado = -1;
		if(subGame == 2)
			tipoEjecutado = 1;
		else if(subGame == 6)
			tipoEjecutado = 5;
		else if(subGame == 5)
			tipoEjecutado = 4;
		
		boolean somethingToUpdate = true;
		
		int k, l, m, i, j;
		
		// Repeats until a full pass changes no NPC state. A state change by one NPC can satisfy another
		// NPC's tipo 2 requisite, whether that NPC was already visited or comes later.
		while(somethingToUpdate)
		{
			somethingToUpdate = false;
			for(i = 0 ; i < npcs.size() ; i++)
			{
				NPCDefinition npcDef = (NPCDefinition)npcs.elementAt(i);
				for( j = 0 ; j < npcDef.estados.size() ; j++)
				{
					NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado)npcDef.estados.elementAt(j);
					if(npcDefEstado.idEstado == npcDef.currentState)
					{
						// A state with no requisites counts as completed, so its NPC advances on
						// every call.
						boolean allCompleted = true;
						for( k = 0; k < npcDefEstado.requisitos.size() ; k++)
						{
							NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
							
							if(!npcDefEstRequisito.completed)
							{
								// An action requisite also needs the current map and the event
								// object, stored 1 lower than eventObject.
								if(npcDefEstRequisito.tipo == tipoEjecutado && npcDefEstRequisito.idMapaElemento == iMap && npcDefEstRequisito.idElemento == (eventObject - 1))
								{
									npcDefEstRequisito.completed = true;
								}
								else if(npcDefEstRequisito.tipo == 2) //Current State of a certain character
								{
									// Only the first NPC whose id matches is checked, and only
									// while the requisite's map is the current one.
									for( l = 0; l < npcs.size() ; l++)
									{
										NPCDefinition npcDefAux = (NPCDefinition)npcs.elementAt(l);
										if(npcDefAux.id == npcDefEstRequisito.idPerso && npcDefEstRequisito.idMapaElemento == iMap)
										{
											if(npcDefAux.currentState == npcDefEstRequisito.idElemento)
											{
												npcDefEstRequisito.completed = true;
											}
											break;
										}
									}
								}
							}
							
							if(!npcDefEstRequisito.completed)
								allCompleted = false;
						}
						
						//Everything completed
						if(allCompleted)
						{
							// A state whose successor is itself leaves the dialog state in place
							// and scores nothing.
							if(npcDef.currentState == npcDefEstado.idSiguienteEstado)
								backToRegularState = true;
							else{
								achivedPoints+= stateChangeValue; 
								backToRegularState = false;
							}
							
							// Clears the flags so that the requisites must be met again if the NPC
							// re-enters this state.
							for(m = 0 ; m < npcDefEstado.requisitos.size() ; m++)
								((NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(m)).completed = false;

							// A real change forces another full pass, because it may satisfy a
							// tipo 2 requisite already visited; the j loop also continues, so a
							// later entry matching the new state can advance in the same pass.
							if(npcDef.currentState != npcDefEstado.idSiguienteEstado)
								somethingToUpdate = true;
							
							npcDef.currentState = npcDefEstado.idSiguienteEstado;
										
							if(npcDef.currentState >= 200 && npcDef.currentState < 300) //Next chapter
							{
								stateChangeValue*=1;
								// State 203, for example, gives chapter 3.
								int mapId = npcDef.currentState - 200;
								
								chapter = mapId;
								Mid.canvas.gotoAppState((byte) 3);
								initCortinilla(true);
								nextAppState = 2;
								nextsubGameState = 7;
							}
							else if(npcDef.currentState >= 300) //End of the game
							{
								if(npcDef.currentState >= 300)
									selectedEnd = (byte) (npcDef.currentState - 300);
								String txt = "\n\n";
								// Lists ending texts lang[67] to lang[70] but skips the one at
								// selectedEnd - 1; with selectedEnd 2 the list is lang[67],
								// lang[69] and lang[70].
								for(int z = 0 ; z < 4 ; z++)
								{
									if(z != (npcDef.currentState - 300 - 1)) //don't add the last achived ending again
									{
										txt += MainCanvas.lang[67 + z];
										if(z < 3)
											txt += "\n\n";
									}
								}
								// The title is lang[63 + selectedEnd - 1], so ending 1 uses
								// lang[63].
								PWDialog.showGameEndDialog(0, (MainCanvas.lang[63+selectedEnd-1] + "\n\n" + MainCanvas.lang[62] + txt + MainCanvas.lang[88]).toCharArray(),null, selectedEnd, MainCanvas.font1,Mid.canvas, 1);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sets an NPC's state directly, without checking requisites, scoring or clearing the completed
	 * flags.
	 */
	private void updateStates(int npcId, int newState)
	{
		// selectedEnd is set before the search, even when no NPC has npcId.
		if(newState >= 300)
			selectedEnd = (byte) (newState - 300);

		for(int i = 0 ; i < npcs.size() ; i++)
		{
			// The loop does not stop at the first match, so every entry with this id is updated.
			if(((NPCDefinition)npcs.elementAt(i)).id == npcId)
			{
				if(newState < 200)
				{
					((NPCDefinition)npcs.elementAt(i)).currentState = newState;
				}
				else if(newState >= 200 && newState < 300) //Next chapter
				{
					// State 200 resets the NPC to state 0 but still starts the chapter transition;
					// this method does not change chapter.
					if(newState == 200)
					{
						((NPCDefinition)npcs.elementAt(i)).currentState = 0;
					}
					else
					{
						((NPCDefinition)npcs.elementAt(i)).currentState = newState;
						int mapId = ((NPCDefinition)npcs.elementAt(i)).currentState - 200;
					}
					
					Mid.canvas.gotoAppState((byte) 3);
					initCortinilla(true);
					nextAppState = 2;
					nextsubGameState = 7;
				}
				else if(newState >= 300) //End of the game
				{
					((NPCDefinition)npcs.elementAt(i)).currentState = newState;
					// Builds the same ending text as updateCompletedAction, skipping ending
					// newState - 301.
					String txt = "\n\n";
					
					for(int j = 0 ; j < 4 ; j++)
					{
						if(j != (newState - 300 - 1)) //don't add the last achived ending again
						{
							txt += MainCanvas.lang[67 + j];
							if(j < 3)
								txt += "\n\n";
						}
					}
					PWDialog.showGameEndDialog(0, (MainCanvas.lang[63+selectedEnd-1] + "\n\n" + MainCanvas.lang[62] + txt + MainCanvas.lang[88]).toCharArray(),null, selectedEnd, MainCanvas.font1,Mid.canvas, 1);
				}
			}
		}
	}
}
