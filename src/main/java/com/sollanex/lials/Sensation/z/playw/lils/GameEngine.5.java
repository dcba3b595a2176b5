/*
 * Runs the scripted NPC state machine and builds the tile maps for one game map. Each
 * NPCDefinition in the shared npcs list holds estados, and each estado holds requisitos.
 * Interacting with an event object goes through launchEvent and updatePossibleActions to pick
 * action flags. updateCompletedAction then marks requisitos done, advances NPC states, awards
 * points, and can start a chapter change or the ending dialog. On the map side, copyElementsToMap
 * places each object through addObject into objectMap and eventsMap. createBackgroundBuffer then
 * paints floor, walls and objects into an off-screen bitmap.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine {
    /**
     * Static list of NPCDefinition shared by every instance; each state-machine method scans it by
     * position or by id.
     */
    public static Vector npcs;
    /**
     * Set when a completed estado leads back to the state it came from, and cleared when an estado
     * moves to a different state.
     */
    private static boolean backToRegularState;
    /**
     * Six action flags; index n corresponds to subGame n + 1 in launchEvent, and flags 1, 4 and 5
     * map back to requisito tipo 1, 4 and 5 in updateCompletedAction.
     */
    private static boolean[] availableActions;
    public static int chapter;
    /**
     * Value of MainCanvas.processTime at the last door use; launchEvent compares against it to
     * throttle doors.
     */
    static long timeDoorUsed;
    public static int iMap;
    public static int stateChangeValue;
    public static int subGame;
    /**
     * Targets stored when a state in 200..299 switches to app state 3, read after that transition.
     */
    public static byte nextAppState;
    public static byte nextsubGameState;
    /**
     * Ending number taken from a state of 300 or more; -1 until one is reached.
     */
    public static byte selectedEnd;
    /**
     * Grows by stateChangeValue each time an estado moves an NPC to a different state.
     */
    public static int achivedPoints;
    static int xView;
    static int yView;
    /**
     * Per-character rows; column 2 holds the NPC id that updatePossibleActions matches against
     * NPCDefinition.id.
     */
    int[][] charactersMap;
    /**
     * One byte per cell on a grid of worldW * 2 columns, holding numObjectsStatic + numObject of
     * the first event object whose collision tile covers it, with 0 meaning none.
     */
    byte[] eventsMap;
    Bitmap imgBackground;
    private int j;
    short[][][] objectDef;
    byte[][][] objectDefColision;
    byte[][][] objectDefRepaint;
    /**
     * Cell grid with row stride worldW << 1; each short packs two byte slots, and each slot holds
     * an object number in its low 6 bits and flags 64 and/or 128 in bits 6 and 7.
     */
    short[] objectMap;
    /**
     * Rows read by copyElementsToMap: [0] object, [1] set, [2] x, [3] y, [4] rotated when 1, [7]
     * backbuffer when 1.
     */
    short[][] objectsMap;
    public int worldH = 0;
    public int worldW = 0;
    int numObjectsStatic = 0;
    int numObjects = 0;
    Canvas gBack = null;
    private int wScreen = 0;
    private int hScreen = 0;
    private int i = 0;
    /**
     * Cell value of the object the player is interacting with; -1 means none.
     */
    int eventObject = -1;
    int OFFSETRENDERY = 0;

    /**
     * One scripted NPC: its id, its current state and the estados reachable from it.
     */
    class NPCDefinition {
        public int currentState;
        public Vector estados;
        public int id;
        public PWPifLifeAnimations pifQueco;

        public NPCDefinition() {
            this.estados = new Vector();
        }

        /**
         * A transition from idEstado to idSiguienteEstado, taken when every requisito is
         * completed; an estado with no requisitos fires as soon as its state is current.
         */
        public class Estado {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos;

            public Estado() {
                this.requisitos = new Vector();
            }
        }

        /**
         * A condition of a transition. For tipo 2, idElemento is the state that NPC idPerso must
         * be in; for the other tipos, it is an object id compared with eventObject - 1 on map
         * idMapaElemento.
         */
        public class Requisito {
            public boolean completed;
            public int idElemento;
            public byte idMapaElemento;
            public byte idPerso;
            public byte tipo;
        }
    }

    static {
        npcs = null;
        availableActions = new boolean[6];
        backToRegularState = false;
        chapter = 0;
        timeDoorUsed = 0L;
        iMap = 0;
        stateChangeValue = 10;
        subGame = 0;
        selectedEnd = (byte) -1;
        achivedPoints = 0;
        xView = 0;
        yView = 0;
    }

    public void updateCompletedAction() {
        // Maps the finished subGame to the requisito tipo it satisfies, for example subGame 6 to
        // tipo 5; other subGames give -1, which no requisito matches.
        int tipoEjecutado = -1;
        if (subGame == 2) {
            tipoEjecutado = 1;
        } else if (subGame == 6) {
            tipoEjecutado = 5;
        } else if (subGame == 5) {
            tipoEjecutado = 4;
        }
        boolean somethingToUpdate = true;
        // Estados that already fired as self-loops during this call; skipping them stops the outer
        // loop from firing the same looping estado forever.
        Vector selfLooped = new Vector();
        // Repeats whole passes until one changes nothing, so a state change can satisfy tipo 2
        // requisitos of other NPCs in a later pass.
        while (somethingToUpdate) {
            somethingToUpdate = false;
            for (int i = 0; i < npcs.size(); i++) {
                int k;
                NPCDefinition npcDef = (NPCDefinition) npcs.elementAt(i);
                for (int j = 0; j < npcDef.estados.size(); j++) {
                    NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado) npcDef.estados.elementAt(j);
                    if (npcDefEstado.idEstado == npcDef.currentState && !selfLooped.contains(npcDefEstado)) {
                        boolean allCompleted = true;
                        for (k = 0; k < npcDefEstado.requisitos.size(); k++) {
                            NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito) npcDefEstado.requisitos
                                    .elementAt(k);
                            if (!npcDefEstRequisito.completed) {
                                // An action requisito is met only by the same tipo, on the current
                                // map, for the object just used.
                                if (npcDefEstRequisito.tipo == tipoEjecutado && npcDefEstRequisito.idMapaElemento == iMap && npcDefEstRequisito.idElemento == this.eventObject - 1) {
                                    npcDefEstRequisito.completed = true;
                                    somethingToUpdate = true;
                                } else if (npcDefEstRequisito.tipo == (byte) 2) {
                                    for (int l = 0; l < npcs.size(); l++) {
                                        NPCDefinition npcDefAux = (NPCDefinition) npcs.elementAt(l);
                                        if (npcDefAux.id == npcDefEstRequisito.idPerso && npcDefEstRequisito.idMapaElemento == iMap) {
                                            if (npcDefAux.currentState == npcDefEstRequisito.idElemento) {
                                                npcDefEstRequisito.completed = true;
                                                somethingToUpdate = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (!npcDefEstRequisito.completed) {
                                    allCompleted = false;
                                }
                            }
                        }
                        if (allCompleted) {
                            // A transition back to the same state earns no points and is recorded
                            // in selfLooped.
                            if (npcDef.currentState == npcDefEstado.idSiguienteEstado) {
                                backToRegularState = true;
                                selfLooped.addElement(npcDefEstado);
                            } else {
                                achivedPoints += stateChangeValue;
                                backToRegularState = false;
                            }
                            // Requisitos are reset after firing, so an estado reached again later
                            // must be satisfied afresh.
                            for (k = 0; k < npcDefEstado.requisitos.size(); k++) {
                                ((NPCDefinition.Requisito) npcDefEstado.requisitos.elementAt(k)).completed = false;
                            }
                            // The estado loop keeps running after this, so a later estado of the
                            // same NPC whose idEstado equals the new state can fire in this same
                            // pass.
                            npcDef.currentState = npcDefEstado.idSiguienteEstado;
                            somethingToUpdate = true;
                            // States 200..299 encode a chapter, for example 203 sets chapter 3,
                            // then switch to app state 3 with initCortinilla and queue app state 2
                            // with sub-state 7.
                            if (npcDef.currentState >= 200 && npcDef.currentState < 300) {
                                stateChangeValue *= 1;
                                int mapId = npcDef.currentState - 200;
                                chapter = mapId;
                                Mid.canvas.gotoAppState((byte) 3);
                                initCortinilla(true);
                                nextAppState = (byte) 2;
                                nextsubGameState = (byte) 7;
                            } else if (npcDef.currentState >= 300) {
                                if (npcDef.currentState >= 300) {
                                    selectedEnd = (byte) (npcDef.currentState - 300);
                                }
                                // Lists the other endings from lang[67..70], skipping the one
                                // reached. For state 302, z = 1 is skipped, giving lang[67],
                                // lang[69] and lang[70], each preceded by a blank line.
                                String txt = "\n\n";
                                for (int z = 0; z < 4; z++) {
                                    if (z != (npcDef.currentState - 300) - 1) {
                                        txt = new StringBuilder(String.valueOf(txt)).append(MainCanvas.lang[z + 67])
                                                .toString();
                                        if (z < 3) {
                                            txt = new StringBuilder(String.valueOf(txt)).append("\n\n").toString();
                                        }
                                    }
                                }
                                // The dialog text is the ending's own line lang[selectedEnd + 62],
                                // then lang[62], the list, and lang[88].
                                PWDialog.showGameEndDialog(0,
                                        new StringBuilder(String.valueOf(MainCanvas.lang[(selectedEnd - 1) + 63]))
                                                .append("\n\n")
                                                .append(MainCanvas.lang[62])
                                                .append(txt)
                                                .append(MainCanvas.lang[88])
                                                .toString().toCharArray(),
                                        null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forces an NPC to newState using the same bands as updateCompletedAction, except that 200
     * resets it to state 0. Every NPC with that id is updated, and no points are awarded.
     */
    private void updateStates(int npcId, int newState) {
        if (newState >= 300) {
            selectedEnd = (byte) (newState - 300);
        }
        for (int i = 0; i < npcs.size(); i++) {
            if (((NPCDefinition) npcs.elementAt(i)).id == npcId) {
                if (newState < 200) {
                    ((NPCDefinition) npcs.elementAt(i)).currentState = newState;
                } else if (newState >= 200 && newState < 300) {
                    // The scene switch happens for every value from 200 to 299, including 200,
                    // which does not change the chapter.
                    if (newState == 200) {
                        ((NPCDefinition) npcs.elementAt(i)).currentState = 0;
                    } else {
                        ((NPCDefinition) npcs.elementAt(i)).currentState = newState;
                        int i1 = ((NPCDefinition) npcs.elementAt(i)).currentState - 200;
                    }
                    Mid.canvas.gotoAppState((byte) 3);
                    initCortinilla(true);
                    nextAppState = (byte) 2;
                    nextsubGameState = (byte) 7;
                } else if (newState >= 300) {
                    ((NPCDefinition) npcs.elementAt(i)).currentState = newState;
                    String txt = "\n\n";
                    for (int j = 0; j < 4; j++) {
                        if (j != (newState - 300) - 1) {
                            txt = new StringBuilder(String.valueOf(txt)).append(MainCanvas.lang[j + 67]).toString();
                            if (j < 3) {
                                txt = new StringBuilder(String.valueOf(txt)).append("\n\n").toString();
                            }
                        }
                    }
                    PWDialog.showGameEndDialog(0,
                            new StringBuilder(String.valueOf(MainCanvas.lang[(selectedEnd - 1) + 63])).append("\n\n")
                                    .append(MainCanvas.lang[62])
                                    .append(txt)
                                    .append(MainCanvas.lang[88])
                                    .toString().toCharArray(),
                            null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                }
            }
        }
    }

    /**
     * Advances one NPC by position when its current estado has all requisitos completed. Unlike
     * updateCompletedAction, it leaves the flags set and awards no points. An estado matching
     * currentState must exist, otherwise elementAt(-1) throws.
     */
    private void updateCurrentNPCState(int npcIdx) {
        NPCDefinition currentNPC = (NPCDefinition) npcs.elementAt(npcIdx);
        int idState = -1;
        int i = 0;
        while (i < currentNPC.estados.size()) {
            if (((NPCDefinition.Estado) currentNPC.estados.elementAt(i)).idEstado == currentNPC.currentState) {
                idState = i;
                break;
            }
            i++;
        }
        boolean yes = true;
        i = 0;
        // With no requisitos, yes stays true and the NPC advances.
        while (i < ((NPCDefinition.Estado) currentNPC.estados.elementAt(idState)).requisitos.size()) {
            if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados.elementAt(idState)).requisitos
                    .elementAt(i)).completed) {
                yes = false;
            }
            i++;
        }
        if (yes) {
            currentNPC.currentState = ((NPCDefinition.Estado) currentNPC.estados.elementAt(idState)).idSiguienteEstado;
        }
    }

    /**
     * Doors take priority. Other objects run launchNPCAction once for each raised action flag,
     * with subGame set to the flag index plus one, so the last call leaves the highest one.
     */
    private void launchEvent() {
        if (isADoor(this.eventObject)) {
            // Ignores a door used less than 1000 processTime units after the previous one.
            if (MainCanvas.processTime - timeDoorUsed >= 1000) {
                launchDoorEvent(this.eventObject);
            }
        } else {
            updatePossibleActions();
            for (int i = 0; i < availableActions.length; i++) {
                if (availableActions[i]) {
                    subGame = i + 1;
                    launchNPCAction(this.eventObject - this.numObjects - this.numObjectsStatic);
                }
            }
        }
    }

    /**
     * Rebuilds availableActions from the current estado of the NPC behind eventObject. Flags 2 and
     * 3 are only cleared here, and any exception ends the scan with the flags set so far.
     */
    private void updatePossibleActions() {
        int l = 0;
        try {
            while (l < 6) {
                availableActions[l] = false;
                l++;
            }
            // Cell values at or above numObjects + numObjectsStatic are characters, so idx indexes
            // charactersMap; a negative idx selects the NPC with id -1 instead.
            int idx = (this.eventObject - this.numObjects) - this.numObjectsStatic;
            NPCDefinition npcDef = null;
            for (int i = 0; i < npcs.size(); i++) {
                if (idx < 0 && -1 == ((NPCDefinition) npcs.elementAt(i)).id) {
                    npcDef = (NPCDefinition) npcs.elementAt(i);
                    break;
                } else if (idx >= 0 && this.charactersMap[idx][2] == ((NPCDefinition) npcs.elementAt(i)).id) {
                    npcDef = (NPCDefinition) npcs.elementAt(i);
                    break;
                }
            }
            if (npcDef != null) {
                int k;
                for (int j = 0; j < npcDef.estados.size(); j++) {
                    NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado) npcDef.estados.elementAt(j);
                    if (npcDefEstado.idEstado == npcDef.currentState) {
                        for (k = 0; k < npcDefEstado.requisitos.size(); k++) {
                            NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito) npcDefEstado.requisitos
                                    .elementAt(k);
                            // Only unfinished requisitos on the current map can offer an action.
                            if (!npcDefEstRequisito.completed && npcDefEstRequisito.idMapaElemento == iMap) {
                                // Tipo 0 offers action 0 for any character, or for any object when
                                // the NPC is the one with id -1.
                                if (npcDefEstRequisito.tipo == (byte) 0) {
                                    if (this.eventObject >= this.numObjects + this.numObjectsStatic) {
                                        availableActions[0] = true;
                                    } else if (npcDef.id == -1) {
                                        availableActions[0] = true;
                                    }
                                } else if (npcDefEstRequisito.idMapaElemento == iMap
                                        && npcDefEstRequisito.idElemento == this.eventObject - 1) {
                                    // Object actions require the used cell to be idElemento + 1.
                                    // Tipo 5 is offered only while that object is not yet in the
                                    // inventory.
                                    if (npcDefEstRequisito.tipo == (byte) 1) {
                                        availableActions[1] = true;
                                    } else if (npcDefEstRequisito.tipo == (byte) 4) {
                                        availableActions[4] = true;
                                    } else if (npcDefEstRequisito.tipo == (byte) 5
                                            && !objectIsInInventory(npcDefEstRequisito.idElemento,
                                                    npcDefEstRequisito.idMapaElemento, false)) {
                                        availableActions[5] = true;
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Row index i becomes the object number stored in the map, so rows beyond what the 6-bit slot
     * field holds would not be told apart.
     */
    private void copyElementsToMap() {
        for (int i = 0; i < this.objectsMap.length; i++) {
            addObject(this.objectsMap[i][2], this.objectsMap[i][3], this.objectsMap[i][1], this.objectsMap[i][0],
                    this.objectsMap[i][7] == (short) 1, this.objectsMap[i][4] == (short) 1, (short) i);
        }
    }

    /**
     * Places one object: its repaint tiles, collision tiles, event cells and origin cell. Each
     * offset is swapped for rotated objects and added to x, y.
     */
    private void addObject(int x, int y, int set, int objeto, boolean goBackbuffer, boolean isRotate,
            short numObject) {
        // Field 6 of the definition acts as an enabled switch; once zeroed, this definition adds
        // nothing.
        if (this.objectDef[set][objeto][6] != (short) 0) {
            // An interactive object already in the inventory is not placed, and its definition is
            // then disabled. The id passed is numObjectsStatic + numObject - 1, the same minus-one
            // offset that requisitos compare against eventObject.
            if (!isAnInteractuableObj(set, objeto)
                    || !objectIsInInventory((this.numObjectsStatic + numObject) - 1, iMap, true)) {
                int i;
                int xRepaint;
                int yRepaint;
                // Offset arrays hold dx, dy pairs, read two bytes at a time.
                for (i = 0; i < this.objectDefRepaint[set][objeto].length; i += 2) {
                    xRepaint = this.objectDefRepaint[set][objeto][i];
                    yRepaint = this.objectDefRepaint[set][objeto][i + 1];
                    // Rotation swaps dx and dy, for example offset (2, 1) becomes (1, 2).
                    if (isRotate) {
                        int auxX = xRepaint;
                        int auxY = yRepaint;
                        xRepaint = auxY;
                        yRepaint = auxX;
                    }
                    xRepaint += x;
                    yRepaint += y;
                    int existRepaint = existTile(xRepaint, yRepaint, numObject);
                    // Result 0 writes the low slot and clears the whole cell. Result 1 puts the
                    // new entry in the high slot above the existing one. Results -1 (both slots
                    // taken) and -2 (off-grid) write nothing.
                    if (existRepaint == 0) {
                        if (goBackbuffer) {
                            this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint] = (short) (numObject | 128);
                        } else {
                            this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint] = (short) (numObject | 64);
                        }
                    } else if (existRepaint == 1) {
                        if (goBackbuffer) {
                            this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint] = (short) (((numObject | 128)
                                    << 8) | this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint]);
                        } else {
                            this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint] = (short) (((numObject | 64)
                                    << 8) | this.objectMap[((this.worldW << 1) * yRepaint) + xRepaint]);
                        }
                    }
                }
                // Collision tiles always carry flag 128, whatever goBackbuffer says.
                for (i = 0; i < this.objectDefColision[set][objeto].length; i += 2) {
                    int xColision = this.objectDefColision[set][objeto][i];
                    int yColision = this.objectDefColision[set][objeto][i + 1];
                    if (isRotate) {
                        int auxX = xColision;
                        int auxY = yColision;
                        xColision = auxY;
                        yColision = auxX;
                    }
                    xColision += x;
                    yColision += y;
                    int existColision = existTile(xColision, yColision, numObject);
                    if (existColision == 0) {
                        this.objectMap[((this.worldW << 1) * yColision) + xColision] = (short) (numObject | 128);
                    } else if (existColision == 1) {
                        this.objectMap[((this.worldW << 1) * yColision) + xColision] = (short) (((numObject | 128)
                                << 8) | this.objectMap[((this.worldW << 1) * yColision) + xColision]);
                    }
                }
                // Event cells reuse the collision footprint; the first object to claim a cell
                // keeps it.
                if (isEventLaunch(this.numObjectsStatic + numObject, set, objeto)) {
                    for (i = 0; i < this.objectDefColision[set][objeto].length; i += 2) {
                        int xColision = this.objectDefColision[set][objeto][i];
                        int yColision = this.objectDefColision[set][objeto][i + 1];
                        if (isRotate) {
                            int auxX = xColision;
                            int auxY = yColision;
                            xColision = auxY;
                            yColision = auxX;
                        }
                        xColision += x;
                        yColision += y;
                        if (existTile(xColision, yColision, numObject) != -2
                                && this.eventsMap[((this.worldW << 1) * yColision) + xColision] == (byte) 0) {
                            this.eventsMap[((this.worldW << 1) * yColision) + xColision] = (byte) (this.numObjectsStatic
                                    + numObject);
                        }
                    }
                }
                // The origin cell gets both flags, 192, and this is what marks where the object is
                // anchored.
                int exist = existTile(x, y, numObject);
                if (exist == 0) {
                    this.objectMap[((this.worldW << 1) * y) + x] = (short) (numObject | 192);
                    return;
                } else if (exist == 1) {
                    this.objectMap[((this.worldW << 1) * y) + x] = (short) (((numObject | 192) << 8)
                            | this.objectMap[((this.worldW << 1) * y) + x]);
                    return;
                } else {
                    return;
                }
            }
            // Reached only when the object is interactive and already in the inventory.
            this.objectDef[set][objeto][6] = 0;
        }
    }

    /**
     * Decides how tileValue can go into a cell. It returns -2 off the doubled grid, and 0 when the
     * low slot is empty or already holds tileValue. It returns 1 when the high slot is free, or
     * both slots are taken and the high one holds tileValue, and -1 when both slots hold other
     * objects.
     */
    private int existTile(int x, int y, int tileValue) {
        int i = 0;
        // The grid is worldW * 2 by worldH * 2 cells, matching the index stride.
        if (y >= this.worldH << 1 || x >= this.worldW << 1 || y < 0 || x < 0) {
            i = -2;
        } else {
            short s = (short) (this.objectMap[((this.worldW << 1) * y) + x] & 255);
            short s1 = (short) ((this.objectMap[((this.worldW << 1) * y) + x] & 65280) >> 8);
            short SEMI1 = (short) (this.objectMap[((this.worldW << 1) * y) + x] & 255);
            short SEMI2 = (short) ((this.objectMap[((this.worldW << 1) * y) + x] & 65280) >> 8);
            // A slot counts as occupied when either flag bit is set; only the low 6 bits are
            // compared with tileValue.
            if (SEMI1 >> 6 > 0 && SEMI2 >> 6 > 0) {
                if ((SEMI1 & 63) != tileValue) {
                    i = (SEMI2 & 63) == tileValue ? 1 : -1;
                }
            } else if (SEMI1 >> 6 > 0 && (SEMI1 & 63) != tileValue) {
                i = 1;
            }
        }
        return i;
    }

    /**
     * Synchronized so that a rebuild cannot overlap with another call that locks this engine,
     * while the bitmap and canvas are replaced.
     */
    public synchronized void createBackgroundBuffer() {
        if (this.imgBackground != null) {
            this.imgBackground = null;
        }
        if (this.gBack != null) {
            this.gBack = null;
        }
        // The buffer side is max(W, H) minus half their difference. For W 10 and H 6, that is 10 -
        // 2 = 8, giving 512 by 288 + OFFSETRENDERY pixels in 64 by 32 pixel cells.
        int dif = Math.abs(this.worldH - this.worldW) >> 1;
        int tam = this.worldW > this.worldH ? this.worldW : this.worldH;
        int difDiv = Math.abs(this.worldH - this.worldW) >> 1;
        int tamDiv = this.worldW > this.worldH ? this.worldW : this.worldH;
        this.wScreen = 0;
        this.hScreen = 0;
        if (this.imgBackground == null) {
            this.imgBackground = Bitmap.createBitmap((tamDiv - difDiv) * 64,
                    ((tamDiv - difDiv) + 1) * 32 + this.OFFSETRENDERY, Bitmap.Config.ARGB_8888);
            this.wScreen = (tamDiv - difDiv) * 64;
            this.hScreen = ((tamDiv - difDiv) + 1) * 32 + this.OFFSETRENDERY;
        }
        if (this.gBack == null) {
            this.gBack = new Canvas();
        }
        this.gBack.setBitmap(this.imgBackground);
        // Clears the whole bitmap to color 0 before any layer is drawn.
        LntView.setColor(0);
        LntView.fillRect(this.gBack, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
        // Layers go floor, walls, static objects, objects, so each is drawn over the previous one.
        // Each has its own try, so a failing layer does not stop the later ones.
        try {
            renderFloor(this.gBack);
        } catch (Exception e) {
        }
        try {
            renderWall(this.gBack);
        } catch (Exception e2) {
        }
        // The shared view origin is zeroed before objects are painted, and recalculateViewer is
        // the final step after painting.
        xView = 0;
        yView = 0;
        LntView.setClip(this.gBack, 0, 0, this.imgBackground.getWidth(), this.imgBackground.getHeight());
        try {
            paintStaticObjects(this.gBack);
        } catch (Exception e3) {
        }
        try {
            paintObjects(this.gBack);
        } catch (Exception e4) {
        }
        recalculateViewer();
    }
}
