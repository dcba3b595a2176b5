/*
 * Handles the action keys of the NPC dialogue system, plus a cheat mode that steps through every
 * NPC text line in every text file. NPC data is a Vector of NPCDefinition objects, each holding
 * Estado states whose Requisito conditions can be flagged completed. processKeyActionPressed works
 * on shared static state: the loaded text array npc_txt and the file index it came from, the text
 * being shown, and a three-line paging cursor. Long texts are wrapped with font1 and shown three
 * lines per key press. Only once paging ends does an action key mark a pending requisito and
 * launch the NPC action, or in cheat mode show the next line.
 */
package com.sollanex.lials.Sensation.z.playw.lils;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

/**
 * The object counts and eventObject belong to each engine instance, while the dialogue, paging and
 * cheat state is static and shared by every instance.
 */
public class GameEngine {
    /**
     * Holds NPCDefinition objects, as the cast in the requisito marking step expects; markNPC
     * indexes into this Vector.
     */
    public static Vector npcs;
    /**
     * Lines of the text file now loaded; in cheat mode cheatTxtIdx walks this array and
     * loadedNPCTxt records which file index it belongs to.
     */
    public static String[] npc_txt;
    /**
     * Set to 1 each time cheat text browsing handles an action key, and back to 0 after a
     * requisito is marked while backToRegularState is true.
     */
    public static int subGame = 0;
    /**
     * Position of the next npc_txt line to show in cheat mode; it returns to 0 once it passes the
     * end of the array.
     */
    private static int cheatTxtIdx = 0;
    /**
     * File index being browsed in cheat mode: -1 selects the girl file, and 1, 2 and 5 to 14
     * select the matching lanNN file. When the loop advances, it steps past 0 and wraps from above
     * 15 back to -1.
     */
    private static int cheatTxtFileIdx = -1;
    /**
     * Flipped by key 48 while cheats are active; while it is true, action keys show texts in turn
     * instead of running NPC actions.
     */
    private static boolean cheatTxts = false;
    /**
     * File index of the data now in npc_txt; the starting -2 equals no index the cheat cycle
     * produces, so the first key-48 press loads the file for index -1.
     */
    public static int loadedNPCTxt = -2;
    /**
     * markNPC, markState and markRequisito are the index path npcs, then estados, then requisitos,
     * to the Requisito that the next action key flags as completed.
     */
    private static int markNPC;
    private static int markState;
    private static int markRequisito;
    /**
     * When true, marking the pending requisito also returns subGame to 0.
     */
    private static boolean backToRegularState = false;
    /**
     * Pending flag consumed by the next action key once paging is over; it is cleared right after
     * the marking, so each setting marks once.
     */
    private static boolean haveToMarkAsCompletedARequisito = false;
    /**
     * True while the shown text has wrapped lines past the current three-line page; action keys
     * then only advance the page.
     */
    private static boolean stillSameTalking = false;
    /**
     * Index of the first wrapped line on the current page, moving in steps of 3.
     */
    private static int stillSameTalkingFirstLine = 0;
    /**
     * Text being paged; it is wrapped again on each page step to count its lines.
     */
    private static String npcTalkingTxt;
    /**
     * In cheat mode these two record the file index and the line index that npcTalkingTxt was
     * taken from.
     */
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;

    /**
     * Non-static inner class, so each instance needs an enclosing GameEngine; estados holds its
     * Estado objects, and each Estado lists its Requisito conditions.
     */
    class NPCDefinition {
        // Estado es el estado actual del Elemento.
        public int currentState;

        public NPCDefinition() {}

        public class Estado {
            /**
             * Requisito objects of this state; markRequisito indexes into this Vector.
             */
            public Vector requisitos = new Vector();
            public int idEstado;
            public int idSiguienteEstado;
        }

        public class Requisito {
            public byte idPerso;            // id del perso que debe comprobarse
            public int idElemento;        // si se refiere a un grupo de tokens para coger, viene a ser como puntero al token que lo ha hecho
            public byte idMapaElemento;    // mapa en el que está el token puntero
            public byte tipo;                    // tipo de condicion a comprobar (colisión, ha cogido tokens, pulsado, hablado, etc.)
            /**
             * Set to true by the action key when haveToMarkAsCompletedARequisito is pending and
             * this is the Requisito that the mark indices reach.
             */
            public boolean completed;
        }
        public int id;
        public PWPifLifeAnimations pifQueco;
        /**
         * Estado objects of this NPC; markState indexes into this Vector.
         */
        public Vector estados = new Vector();
    }

    /**
     * numObjectsStatic and numObjects are subtracted from eventObject to get the NPC index passed
     * to launchNPCAction.
     */
    int numObjectsStatic = 0;
    int numObjects = 0;
    int eventObject = -1;

    /**
     * Keys 0, 2 and 53 act as the action key and key 48 toggles cheat text browsing; any other key
     * matches no case and changes nothing.
     */
    public void processKeyActionPressed(int key) {
            switch(key) {
            case 0:
            case 2:
            case 53:
                // Cheat browsing needs both the global cheat flag and the key-48 toggle; if either
                // is off, the normal dialogue path below runs.
                if(MainCanvas.cheatActivated && cheatTxts) {
                	// modo truco: recorre todas las líneas de texto de los NPC, cargando el siguiente fichero al acabar el actual
                	subGame=1;
                	// A long text is still being paged, so this press only moves down three lines
                	// and fetches no new line.
                	if (stillSameTalking) {
                		stillSameTalkingFirstLine+=3;
                		char[] textCarctr;
                		textCarctr = npcTalkingTxt.toCharArray();
                		// Wraps the whole text again at 952 less the width of menu icon sprite 0,
                		// the same width used when the text was first shown, so the line counts
                		// agree.
                		final int [][] lines=MainCanvas.font1.getLineData(textCarctr, 952 - MainCanvas.menuIcons.getSpriteW(0));
                		if(lines.length<=stillSameTalkingFirstLine+3) {
                			stillSameTalking = false;
                		}
                	} else {
                		// Starts a new text at its first page and records its file and line before
                		// the line cursor moves on.
                		stillSameTalkingFirstLine = 0;
                		npcTalkingIdx = cheatTxtFileIdx;
                		npcTalkingTxtIdx = cheatTxtIdx;
        				npcTalkingTxt = npc_txt[cheatTxtIdx];
        				cheatTxtIdx++;
    		            // Past the last line of this file: the line cursor is reset and the next
    		            // file index is loaded.
    		            if (npc_txt.length <= cheatTxtIdx) {
    		            	cheatTxtIdx = 0;
		    				cheatTxtFileIdx++;
		    				// Loops while no array is loaded or the loaded one belongs to another
		    				// index; a load that leaves npc_txt null moves on to the next index.
		    				while (npc_txt == null || loadedNPCTxt != cheatTxtFileIdx) {
		    					// After index 15 the cycle wraps to -1, and index 0 is stepped
		    					// over to 1, so the order runs -1, 1, 2 and upward.
		    					if(cheatTxtFileIdx > 15) {
		    						cheatTxtFileIdx = -1;
		    					}
		    					if(cheatTxtFileIdx == 0) {
		    						cheatTxtFileIdx++;
		    					}
		    					// This condition holds only for -1, which loads the girl file for
		    					// the current langId, 0 to 4.
		    					if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) && cheatTxtFileIdx == -1) {
		    						switch(Mid.langId) {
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

			    	    			// Indices 1, 2 and 5 to 14 load the lanNN file for the current
			    	    			// langId; any other index leaves npc_txt as this switch found
			    	    			// it.
			    	    			switch(cheatTxtFileIdx) {
		    						case 1:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
						    	    		}
				    			        	break;
		    			    		case 2:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
						    	    		}
				        	        		break;
		    			    		case 5:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
						    	    		}
				        	        		break;
		    			    		case 6:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
						    	    		}
				        	        		break;
		    			    		case 7:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
						    	    		}
				        	        		break;
		    			    		case 8:
		    			    			if (Mid.langId==0) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
						    	    		} else if (Mid.langId==1) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
						    	    		} else if (Mid.langId==2) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
						    	    		} else if (Mid.langId==3) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
						    	    		} else if (Mid.langId==4) {
					    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
						    	    		}
				        	        		break;
			    	    			case 9:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
					    	    		}
			    	        			break;
			    	    			case 10:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
					    	    		}
			    	        			break;
			    	    			case 11:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
					    	    		}
			    	        			break;
			    	    			case 12:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
					    	    		}
			    	        			break;
			    	    			case 13:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
					    	    		}
			    	        			break;
			    	    			case 14:
			    	    				if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
					    	    		}
			    	        			break;

			    	    			}
		    						// A non-null array ends the search and is recorded as the
		    						// loaded file, so the while condition is met.
		    						if (npc_txt != null) {
                                        loadedNPCTxt = cheatTxtFileIdx;
		    							break;
		    						}
		    						cheatTxtFileIdx++;
		    				}
    		            }
    		            final int [][] lines=MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 952 - MainCanvas.menuIcons.getSpriteW(0));
    		            if(lines.length>3) {
    		            	stillSameTalking=true;
    		            } else {
    		            	stillSameTalking=false;
    		            	stillSameTalkingFirstLine = 0;
    		            }
    	    		}
                } else {
                	// In the normal path a paged text also takes the action key; the break leaves
                	// the switch before any requisito or NPC action runs, so those wait until the
                	// last page.
                	if (stillSameTalking) {
                		stillSameTalkingFirstLine+=3;
                		char[] textCarctr;
                		textCarctr = npcTalkingTxt.toCharArray();
                		final int [][] lines=MainCanvas.font1.getLineData(textCarctr, 952 - MainCanvas.menuIcons.getSpriteW(0));
                		if(lines.length<=stillSameTalkingFirstLine+3) {
                			stillSameTalking = false;
                		}
                		break;
                	}
            		// The pending requisito is marked and updateCompletedAction runs before the
            		// NPC action is launched, so launchNPCAction sees the new state.
            		if(haveToMarkAsCompletedARequisito) {
            			((NPCDefinition.Requisito) ((NPCDefinition.Estado) ((NPCDefinition) npcs.elementAt(markNPC)).estados.elementAt(markState)).requisitos.elementAt(markRequisito)).completed = true;
            			updateCompletedAction();
            			// Cleared only after the update, so the next press does not mark the same
            			// requisito again.
            			haveToMarkAsCompletedARequisito = false;
            			if(backToRegularState) {
							GameEngine.subGame = 0;
            			}
            		}
            		// The NPC index is eventObject less both object counts; for example
            		// eventObject 12, numObjects 5 and numObjectsStatic 4 give NPC 3.
            		launchNPCAction(eventObject-numObjects-numObjectsStatic);
                }
                break;

            // Key 48 toggles cheat browsing and loads the file for cheatTxtFileIdx, so the next
            // action key shows line cheatTxtIdx of that file.
            case 48:
                if(MainCanvas.cheatActivated) {
                	cheatTxts = !cheatTxts;
                	// Loads only when the stored file index differs from the browsed one. At the
                	// start, -2 differs from -1, so the girl file is loaded.
                	if (loadedNPCTxt != cheatTxtFileIdx) {
						// As in the action path, this is true only for -1.
						if ((cheatTxtFileIdx >= 10 || cheatTxtFileIdx <= 0) && cheatTxtFileIdx == -1) {
								switch(Mid.langId) {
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
		
		    	    			// Same mapping from index to file as the action path, picked by
		    	    			// cheatTxtFileIdx and then langId.
		    	    			switch(cheatTxtFileIdx) {
					    		case 1:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
					    	    		}
		        	        		break;
					    		case 2:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
					    	    		}
			        	        		break;
					    		case 5:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan05es);
					    	    		}
			        	        		break;
					    		case 6:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan06es);
					    	    		}
			        	        		break;
					    		case 7:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan07es);
					    	    		}
			        	        		break;
					    		case 8:
					    			if (Mid.langId==0) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08en);
					    	    		} else if (Mid.langId==1) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08fr);
					    	    		} else if (Mid.langId==2) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08de);
					    	    		} else if (Mid.langId==3) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08it);
					    	    		} else if (Mid.langId==4) {
				    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan08es);
					    	    		}
			        	        		break;
		    	    			case 9:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan09es);
				    	    		}
		    	        			break;
		    	    			case 10:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan10es);
				    	    		}
		    	        			break;
		    	    			case 11:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan11es);
				    	    		}
		    	        			break;
		    	    			case 12:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan12es);
				    	    		}
		    	        			break;
		    	    			case 13:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan13es);
				    	    		}
		    	        			break;
		    	    			case 14:
		    	    				if (Mid.langId==0) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14en);
				    	    		} else if (Mid.langId==1) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14fr);
				    	    		} else if (Mid.langId==2) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14de);
				    	    		} else if (Mid.langId==3) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14it);
				    	    		} else if (Mid.langId==4) {
			    	    				npc_txt = MainCanvas.loadLangData(R.drawable.lan14es);
				    	    		}
		    	        			break;

		    	    			}
		                    // The index is recorded without a null check, so a later toggle does
		                    // not load this index again.
		                    loadedNPCTxt = cheatTxtFileIdx;
                	}
                }
                break;
            }
    }
}
