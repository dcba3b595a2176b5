/*
 * Handles NPC conversations, picking objects up into two inventories, using doors and rebuilding
 * the per-cell event grid. launchNPCAction is the dispatcher and branches on the static subGame
 * mode. Mode 1 selects an NPC, loads its text table for the current language and finds the first
 * open requirement of its current state that carries a line of text. Mode 2 records an object in
 * realInventory, toggles its visibility and rebuilds the map. Mode 6 records the object in
 * inventory only. Door use looks up a four-byte door record and reloads the game through initGame;
 * dialogue progress, the loaded text table and both inventories are static and shared by every
 * instance.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials_googleplay.R;
import java.util.Vector;

// NPC dialogue handling, inventory bookkeeping, door transitions and the map-event helpers.
// Members used here and declared elsewhere in the class:
//   private boolean isEventLaunch(int idReferenceObject, int set, int object)
//   public void updateCompletedAction()
//   private void launchEvent()
//   private void copyElementsToMap()
//   private int existTile(int x, int y, int tileValue)
//   public synchronized void createBackgroundBuffer()
//   public void initGame(int map, int goPosX, int goPosY, boolean chapterInit)
public class GameEngine {

    /**
     * Objects collected in mode 6; each entry is an int[] of {map index, object index}, and the
     * Vector is created on the first add.
     */
    public static Vector inventory;
    /**
     * Together with markState and markRequisito, this locates the requirement whose line is being
     * shown so it can be marked completed later; markNPC is a position in npcs, not a
     * charactersMap row.
     */
    private static int markNPC;
    private static int markRequisito;
    private static int markState;
    /**
     * Text of the current line, taken from npc_txt at npcTalkingTxtIdx.
     */
    private static String npcTalkingTxt;
    /**
     * Text table of the NPC named by loadedNPCTxt in the current language; requirements index into
     * it with idElemento.
     */
    public static String[] npc_txt;
    public static Vector npcs;
    /**
     * Objects collected in mode 2, stored as the same {map, object} entries as inventory.
     */
    public static Vector realInventory;
    private static byte[] result;
    /**
     * Index of the current map; it is stored in inventory entries and compared with
     * Requisito.idMapaElemento.
     */
    public static int iMap = 0;
    /**
     * Id of the NPC whose text is in npc_txt; the start value -2 differs from -1 and from every
     * positive id, so the first conversation with such an NPC loads its table.
     */
    public static int loadedNPCTxt = -2;
    /**
     * MainCanvas.processTime at the moment a door was last taken.
     */
    static long timeDoorUsed = 0L;
    /**
     * Set when a conversation ends or has nothing to say; launchNPCAction never clears it.
     */
    private static boolean backToRegularState = false;
    /**
     * Raised when a requirement's line is chosen; the mark fields say which one.
     */
    private static boolean haveToMarkAsCompletedARequisito = false;
    /**
     * True when the chosen line wraps to more than three lines; stillSameTalkingFirstLine restarts
     * at 0 with each new line.
     */
    private static boolean stillSameTalking = false;
    private static int stillSameTalkingFirstLine = 0;
    /**
     * idPerso of the chosen requirement; the value -2 closes the conversation.
     */
    private static int npcTalkingIdx = -1;
    private static int npcTalkingTxtIdx = -1;
    /**
     * Interaction mode read by launchNPCAction: 1 for NPC dialogue, 2 for pick-up into
     * realInventory, 6 for pick-up into inventory; it is set to 0 when a conversation ends.
     */
    public static int subGame = 0;
    /**
     * Per-character rows; column 2 holds the NPC id matched against NPCDefinition.id.
     */
    int[][] charactersMap;
    /**
     * Flat door table of four-byte records: reference minus one, target x, target y, target map,
     * in the order launchDoorEvent passes them to initGame.
     */
    public byte[] doors;
    /**
     * Grid of event ids with rows of worldW << 1 cells; 0 means no event, static objects store
     * their index plus one, dynamic ones numObjectsStatic plus their row.
     */
    byte[] eventsMap;
    private int j;
    /**
     * Definitions per set and object; element 6 is flipped between 0 and 1 by
     * updateObjectVisibility.
     */
    short[][][] objectDef;
    /**
     * Per set and object, pairs of x,y offsets added to the object's position to give the cells it
     * covers.
     */
    byte[][][] objectDefColision;
    short[] objectMap;
    /**
     * Dynamic object rows: [0] object, [1] set, [2] x, [3] y; objectsMapStatic uses the same
     * layout.
     */
    short[][] objectsMap;
    short[][] objectsMapStatic;
    /**
     * Half the row width of eventsMap, which is addressed as (worldW << 1) * y + x.
     */
    public int worldW = 0;
    private byte[] aux = null;
    /**
     * Offset added to a dynamic object's row to form its event id.
     */
    int numObjectsStatic = 0;
    /**
     * NPC chosen by the last lookup in launchNPCAction.
     */
    NPCDefinition currentNPC = null;
    private int set = 0;
    private int i = 0;
    /**
     * Event id of the object being handled: eventObject - 1 is the index stored in the
     * inventories, and values below numObjectsStatic select objectsMapStatic.
     */
    int eventObject = -1;

    /**
     * Scans the records in steps of four for one whose first byte equals idReferenceDoor - 1, then
     * reloads the game at that record's map and position. Example: reference 3 matches a record
     * starting with 2 and calls initGame(record[3], record[1], record[2], false).
     */
    private void launchDoorEvent(int idReferenceDoor) {
        for (int i = 0; i < this.doors.length; i += 4) {
            if (this.doors[i] == idReferenceDoor - 1) {
                timeDoorUsed = MainCanvas.processTime;
                initGame(this.doors[i + 3], this.doors[i + 1], this.doors[i + 2], false);
                // Only the first matching record is used; with no match nothing happens.
                return;
            }
        }
    }

    /**
     * Zeroes objectMap so copyElementsToMap starts from an empty map.
     */
    private void emptyMap() {
        for (int i = 0; i < this.objectMap.length; i++) {
            this.objectMap[i] = 0;
        }
    }

    /**
     * Rebuilds eventsMap from scratch: clear every cell, mark the cells of dynamic objects whose
     * event can launch, then mark static objects.
     */
    private void updateEventMap() {
        int i;
        for (i = 0; i < this.eventsMap.length; i++) {
            this.eventsMap[i] = 0;
        }
        for (int j = 0; j < this.objectsMap.length; j++) {
            int set = this.objectsMap[j][1];
            int obj = this.objectsMap[j][0];
            // Dynamic objects get event id numObjectsStatic + j, and only those for which
            // isEventLaunch holds are marked.
            if (isEventLaunch(this.numObjectsStatic + j, set, obj)) {
                // Each object claims every cell under its collision offsets; an object at (4,2)
                // with offsets (0,0) and (1,0) covers cells (4,2) and (5,2).
                for (i = 0; i < this.objectDefColision[set][obj].length; i += 2) {
                    int xColision = this.objectsMap[j][2] + this.objectDefColision[set][obj][i];
                    int yColision = this.objectsMap[j][3] + this.objectDefColision[set][obj][i + 1];
                    // A cell is written only when existTile does not return -2 and no earlier
                    // dynamic object claimed it, so the lowest row wins an overlap.
                    if (existTile(xColision, yColision, j) != -2
                            && this.eventsMap[(this.worldW << 1) * yColision + xColision] == 0) {
                        // With worldW 10, cell (5,2) is index 20 * 2 + 5 = 45; the byte cast
                        // stores ids above 127 as negative values.
                        this.eventsMap[(this.worldW << 1) * yColision + xColision] = (byte) (this.numObjectsStatic + j);
                    }
                }
            }
        }
        // Static objects are written last and without the empty-cell check, so they overwrite
        // dynamic ids; each marks only its anchor cell and uses id i + 1, keeping 0 for empty.
        for (i = 0; i < this.objectsMapStatic.length; i++) {
            if (isEventLaunch(i + 1, this.objectsMapStatic[i][1], this.objectsMapStatic[i][0])) {
                this.eventsMap[this.objectsMapStatic[i][3] * (this.worldW << 1) + this.objectsMapStatic[i][2]] = (byte) (i + 1);
            }
        }
    }

    /**
     * Flips the object's visibility flag, then rebuilds the background, the object map and the
     * event grid so the change is drawn and its events follow it; 0 becomes 1 and 1 becomes 0.
     */
    private void updateObjectVisibility(int set, int obj) {
        this.objectDef[set][obj][6] = (short) ((this.objectDef[set][obj][6] + 1) % 2);
        // Exceptions from rebuilding the background buffer are swallowed, so the object and event
        // maps are still rebuilt.
        try {
            createBackgroundBuffer();
        } catch (Exception ex) {
        }
        // Clearing has to come before copyElementsToMap, otherwise the refilled map would be
        // erased.
        emptyMap();
        copyElementsToMap();
        updateEventMap();
    }

    /**
     * Adds {iMap, eventObject - 1} to realInventory when realInv is true, else to inventory,
     * creating the Vector first if needed.
     */
    private void addObjToInventory(boolean realInv) {
        if (realInv) {
            if (realInventory == null)
                realInventory = new Vector();
            // An object already recorded for the same map is not added twice.
            if (!objectIsInInventory(this.eventObject - 1, iMap, realInv)) {
                int[] aux = {iMap, this.eventObject - 1};
                realInventory.addElement(aux);
            }
        } else {
            if (inventory == null)
                inventory = new Vector();
            if (!objectIsInInventory(this.eventObject - 1, iMap, realInv)) {
                int[] aux = {iMap, this.eventObject - 1};
                inventory.addElement(aux);
            }
        }
    }

    /**
     * Linear search for an entry equal to {mapIdx, objIdx} in the chosen inventory; a null
     * inventory holds nothing, so the answer is false.
     */
    private static boolean objectIsInInventory(int objIdx, int mapIdx, boolean realInv) {
        boolean found = false;
        if (realInv) {
            if (realInventory != null) {
                for (int i = 0; i < realInventory.size(); i++) {
                    int[] aux = (int[]) realInventory.elementAt(i);
                    if (aux[0] == mapIdx && aux[1] == objIdx) {
                        return true;
                    }
                }
                return found;
            }
            return false;
        } else if (inventory != null) {
            for (int i = 0; i < inventory.size(); i++) {
                int[] aux = (int[]) inventory.elementAt(i);
                if (aux[0] == mapIdx && aux[1] == objIdx) {
                    return true;
                }
            }
            return found;
        } else {
            return false;
        }
    }

    /**
     * Splits on each literal occurrence of sep and keeps empty pieces: "a,,b" with "," gives
     * ["a","","b"], "a," gives ["a",""], and a string without sep gives a one-element array.
     */
    private String[] split(String original, String sep) {
        Vector nodes = new Vector();
        String separator = sep;
        int index = original.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(original.substring(0, index));
            original = original.substring(separator.length() + index);
            index = original.indexOf(separator);
        }
        // The text after the last separator, possibly empty, is always added, so the result has at
        // least one element.
        nodes.addElement(original);
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String) nodes.elementAt(loop);
            }
            return result;
        }
        return result;
    }

    /**
     * Acts on the current subGame mode; in mode 1 npcIdx is a charactersMap row, or negative to
     * mean the NPC whose id is -1.
     */
    private void launchNPCAction(int npcIdx) {
        if (subGame == 1) {
            int i;
            // On a match npcIdx is replaced by the NPC's position in npcs, which is what markNPC
            // later stores.
            if (npcIdx < 0) {
                for (int idx = 0; idx < npcs.size(); idx++) {
                    this.currentNPC = (NPCDefinition) npcs.elementAt(idx);
                    if (this.currentNPC.id == -1) {
                        npcIdx = idx;
                        break;
                    }
                }
            } else {
                for (i = 0; i < npcs.size(); i++) {
                    this.currentNPC = (NPCDefinition) npcs.elementAt(i);
                    if (this.currentNPC.id == this.charactersMap[npcIdx][2]) {
                        npcIdx = i;
                        break;
                    }
                }
            }
            if (this.currentNPC != null) {
                // Text is reloaded only when the NPC changes, so repeated talks with one NPC reuse
                // npc_txt.
                if (this.currentNPC.id != loadedNPCTxt) {
                    // Any id other than -1 goes through the switch, which has tables for ids 1, 2
                    // and 5 to 14; id -1 uses the girl tables below.
                    if ((this.currentNPC.id < 10 && this.currentNPC.id > 0) || this.currentNPC.id != -1) {
                        switch (this.currentNPC.id) {

                            // Each case picks one of five per-language resources by Mid.langId 0
                            // to 4; any other langId leaves npc_txt as it was.
                            case 1:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01en);
                                } else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01fr);
                                } else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01de);
                                } else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01it);
                                } else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan01es);
                                }
                                break;
                            case 2:
                                if (Mid.langId == 0) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02en);
                                } else if (Mid.langId == 1) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02fr);
                                } else if (Mid.langId == 2) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02de);
                                } else if (Mid.langId == 3) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02it);
                                } else if (Mid.langId == 4) {
                                    npc_txt = MainCanvas.loadLangData(R.drawable.lan02es);
                                }
                                break;
                            /* no case 3 */
                            /* no case 4 */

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
                    } else if (Mid.langId == 0) {
                        npc_txt = MainCanvas.loadLangData(R.drawable.girlen);
                    } else if (Mid.langId == 1) {
                        npc_txt = MainCanvas.loadLangData(R.drawable.girlfr);
                    } else if (Mid.langId == 2) {
                        npc_txt = MainCanvas.loadLangData(R.drawable.girlde);
                    } else if (Mid.langId == 3) {
                        npc_txt = MainCanvas.loadLangData(R.drawable.girlit);
                    } else if (Mid.langId == 4) {
                        npc_txt = MainCanvas.loadLangData(R.drawable.girles);
                    }
                    // Recorded after the load so the next call for the same NPC skips it.
                    loadedNPCTxt = this.currentNPC.id;
                }
                int idState = -1;
                boolean somethingToSayFound = false;
                // States are scanned until a line is found; idState is set only for the state
                // whose idEstado equals currentState and is reset at the end of each pass, so the
                // other states are skipped.
                for (int h = 0; h < this.currentNPC.estados.size() && !somethingToSayFound; h++) {
                    if (((NPCDefinition.Estado) this.currentNPC.estados.elementAt(h)).idEstado == this.currentNPC.currentState) {
                        idState = h;
                    }
                    if (idState > -1) {
                        // A state with requirements looks for the first one that is not completed,
                        // has tipo 0 and belongs to the current map.
                        if (((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.size() > 0) {
                            for (i = 0; i < ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.size() && !somethingToSayFound; i++) {
                                if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).completed && ((NPCDefinition.Requisito) ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).tipo == (byte) 0 && ((NPCDefinition.Requisito) ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idMapaElemento == iMap) {
                                    npcTalkingIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idPerso;
                                    npcTalkingTxtIdx = ((NPCDefinition.Requisito) ((NPCDefinition.Estado) this.currentNPC.estados.elementAt(idState)).requisitos.elementAt(i)).idElemento;
                                    npcTalkingTxt = npc_txt[npcTalkingTxtIdx];
                                    // The line is wrapped to a width of 952 minus the width of
                                    // menu icon sprite 0; more than three wrapped lines sets
                                    // stillSameTalking.
                                    if (MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 952 - MainCanvas.menuIcons.getSpriteW(0)).length > 3) {
                                        stillSameTalking = true;
                                    }
                                    // The mark fields record which requirement to complete later,
                                    // together with the state's position in estados.
                                    haveToMarkAsCompletedARequisito = true;
                                    markNPC = npcIdx;
                                    markState = idState;
                                    markRequisito = i;
                                    stillSameTalkingFirstLine = 0;
                                    somethingToSayFound = true;
                                    subGame = 1;
                                }
                            }
                        } else {
                            // A state without requirements ends the conversation.
                            backToRegularState = true;
                            subGame = 0;
                        }
                        // updateCompletedAction runs once for each matching state, whether or not
                        // a line was found.
                        updateCompletedAction();
                        // An idPerso of -2 ends the conversation even after a line was chosen.
                        if (npcTalkingIdx == -2) {
                            backToRegularState = true;
                            subGame = 0;
                        }
                    }
                    idState = -1;
                }
                // With no line found, or a -2 idPerso, the mode falls back to 0.
                if (npcTalkingIdx == -2 || !somethingToSayFound) {
                    backToRegularState = true;
                    subGame = 0;
                }
            }
        } else if (subGame == 2) {
            // Mode 2 completes the action, stores the object in realInventory, toggles its
            // visibility so the map is rebuilt, then fires its event.
            updateCompletedAction();
            addObjToInventory(true);
            int set;
            int obj;
            // Ids below numObjectsStatic are static objects at row eventObject - 1; the others are
            // dynamic at row eventObject - numObjectsStatic. With 5 static objects, id 3 reads
            // static row 2 and id 7 reads dynamic row 2.
            if (this.eventObject - this.numObjectsStatic < 0) {
                set = this.objectsMapStatic[this.eventObject - 1][1];
                obj = this.objectsMapStatic[this.eventObject - 1][0];
            } else {
                set = this.objectsMap[this.eventObject - this.numObjectsStatic][1];
                obj = this.objectsMap[this.eventObject - this.numObjectsStatic][0];
            }
            updateObjectVisibility(set, obj);
            launchEvent();
        } else if (subGame == 6) {
            // Mode 6 stores the object in inventory and fires its event, but leaves the map
            // unchanged.
            updateCompletedAction();
            addObjToInventory(false);
            launchEvent();
        }
    }

    /**
     * Conversation script of one NPC: its id, the state it is in, and a list of Estado entries
     * whose requirements point at lines in npc_txt.
     */
    class NPCDefinition {
        /**
         * Matched against Estado.idEstado, not used as a position in estados.
         */
        public int currentState;
        public int id;
        public PWPifLifeAnimations pifQueco;
        public Vector estados = new Vector();

        public NPCDefinition() {
        }

        public class Estado {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos = new Vector();
        }

        /**
         * One step of a state; launchNPCAction shows only those with tipo 0 that are not completed
         * and whose idMapaElemento equals iMap, taking the line from npc_txt[idElemento] and
         * npcTalkingIdx from idPerso.
         */
        public class Requisito {
            public boolean completed;
            public int idElemento;
            public byte idMapaElemento;
            public byte idPerso;
            public byte tipo;
        }
    }
}
