/*
 * Loads and releases the game's resources and state. Animations and palettes come from drawable
 * resources, and binary object definitions are parsed into per-object arrays. Packed 16-bit colors
 * can be scaled by a 32-bit ARGB factor. Inventories and NPC states can be snapshotted and
 * restored. Slot 0 of the object arrays always holds shared data, and slot 1 holds data chosen by
 * a map type from 1 to 10. The inventories, the NPC list and the snapshots of both inventories are
 * static, so every GameEngine instance shares them, and a restore only returns what an earlier
 * save captured.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Sensation.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * @brief Controlador central de la lógica del juego.
 */
public class GameEngine {

    public static PWPifLifeAnimations[] npcPifs;
    /**
     * Holds NPCDefinition objects: copyNPCStates casts every element to that type and matches them
     * by id.
     */
    public static Vector npcs;
    // Propiedades del jugador.
    PWPifLifeAnimations pifPlayer;
    /**
     * Slot 0 holds the animations shared by all maps (initCommonObjectImages) and slot 1 those of
     * the current map type (initOtherObjectImages); each loader replaces only its own slot.
     */
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
    // Propiedades del mapa.
    public byte[] doors;
    byte[] eventsMap;
    static byte[] cortinilla;
    short[] objectMap;
    int[][] charactersMap;
    /**
     * Indexed like pifObjects: [0] from def0, [1] from the map-type file; each object row has nine
     * shorts, of which loadDef fills 0 to 6 and leaves 7 and 8 at zero.
     */
    short objectDef[][][];
    /**
     * Per object, a byte list read as a count followed by twice that many bytes; objectDefColision
     * below uses the same layout.
     */
    byte objectDefRepaint[][][];
    byte objectDefColision[][][];
    short[][] objectsMap;
    short[][] objectsMapStatic;
    /**
     * Filled from the o0 resource by initCommonObjectImages, while palettesType is refilled from
     * the map-type resource whenever initOtherObjectImages matches a case.
     */
    public int[][] palettesGlobal;
    public int[][] palettesType;
    /**
     * Both vectors hold int arrays, of which the snapshot code copies exactly the first two
     * entries.
     */
    public static Vector inventory;
    public static Vector realInventory;
    Bitmap imgWall1;
    Bitmap imgWall2;
    Bitmap imgTile;

    /**
     * Each createPNGWithPalette call allocates a new array and points this field at it, so arrays
     * returned earlier are not overwritten.
     */
    private static byte[] result;
    /**
     * Snapshots taken by copyInvetoryStateForCheat; a null snapshot makes a restore set the
     * matching inventory to null.
     */
    private static Vector cheatRecoveryInventory;
    private static Vector cheatRecoveryRealInventory;
    /**
     * Pairs of NPC id and state appended by copyNPCStates; nothing here clears it, so entries from
     * every save accumulate.
     */
    private Vector cheatRecoveryStatesNpcs;
    /**
     * Scratch state for loadDef: aux holds the bytes being parsed, j the object index, numOb the
     * object count, and the streams read from aux.
     */
    private byte[] aux = null;
    private int i = 0;
    private int j;
    private int numOb;
    private ByteArrayInputStream bais;
    private DataInputStream dis;


    /**
     * @class NPCDefinition
     */
    class NPCDefinition {
        /**
         * copyNPCStates saves and restores only id and currentState; estados is created empty by
         * the constructor, so it is not null on a constructed instance.
         */
        public int id;
        public Vector estados;
        public int currentState;

        public PWPifLifeAnimations pifQueco;

        public NPCDefinition() {
            estados = new Vector();
        }

        /**
         * Estado and Requisito are inner classes, so each instance needs an enclosing
         * NPCDefinition, which itself needs a GameEngine, to be created.
         */
        public class Estado {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos;

            public Estado() {
                requisitos = new Vector();
            }
        }

        public class Requisito {
            /**
             * No constructor sets these, so a new Requisito starts with completed false and every
             * id and type at zero.
             */
            public boolean completed;
            public int idElemento;
            public byte tipo, idPerso;
            public byte idMapaElemento;
        }
    }

    /**
     * Scales each 4-bit channel of an ARGB4444 color by the matching 8-bit channel of multColor
     * reduced to 0..15. For example, color 0xFFFF with multColor 0xFF808080 gives factors 15, 7,
     * 7, 7 and the result 0xF777.
     */
    private static short multiColor(short color, int multColor) {
        short blue = (short) ((multColor & 0x000000ff) / 17);
        short green = (short) (((multColor & 0x0000ff00) >> 8) / 17);
        short red = (short) (((multColor & 0x00ff0000) >> 16) / 17);
        // The shift is arithmetic, so for a multiplier with the top bit set the sign bits would
        // enter the value; the mask keeps only the eight alpha bits, giving 0..255 before the
        // division.
        short alfa = (short) (((multColor & 0xff000000) >> 24) & 0x000000FF);
        alfa = (short) (alfa / 17);

        // Each channel is scaled by factor/15, e.g. a full channel of 15 with factor 7 gives
        // 15*7/15 = 7.
        int b = (color & 0x000f) * blue / 0x000f;
        int g = ((color & 0x00f0) >> 4) * green / 0x000f;
        int r = ((color & 0x0f00) >> 8) * red / 0x000f;
        int a = ((color & 0xf000) >> 12) * alfa / 0x000f;
        // Keeps every channel within 0..15 so it fits its nibble when packed below.
        b = (b > 15) ? 15 : b;
        b = (b < 0) ? 0 : b;
        g = (g > 15) ? 15 : g;
        g = (g < 0) ? 0 : g;
        r = (r > 15) ? 15 : r;
        r = (r < 0) ? 0 : r;
        a = (a > 15) ? 15 : a;
        a = (a < 0) ? 0 : a;
        short result = (short) (((a & 0x000f) << 12) | ((r & 0x000f) << 8) | ((g & 0x000f) << 4) | (b & 0x000f));

        return result;
    }

    /**
     * Works on a copy so originalPNG is left unchanged, and returns that copy only when
     * changePNGPalette returns true, otherwise null.
     */
    private static byte[] createPNGWithPalette(byte[] originalPNG, short palette[][]) {
        result = new byte[originalPNG.length];
        System.arraycopy(originalPNG, 0, result, 0, originalPNG.length);
        boolean err = changePNGPalette(result, palette);
        return (err) ? result : null;
    }

    /**
     * @brief Carga las animaciones relacionadas con el decorado.
     * @param typeMap
     */

    private void initOtherObjectImages(int typeMap) {
        // Loads the object animations and palettes of one map type into slot 1 of pifObjects and
        // into palettesType.
        String nameFile = "o";
        if (typeMap < 10) {
            nameFile += ("0" + typeMap);
        } else {
            nameFile += String.valueOf(typeMap);
        }
        // Releasing the old animation first also leaves slot 1 null when typeMap matches no case
        // below.
        if (pifObjects[1] != null) {
            pifObjects[1] = null;
        }
        // Only typeMap 1 to 10 load anything, each case reading its resource twice, once for the
        // animation and once for the palettes; for other values palettesType keeps the palettes of
        // the previous map type.
        switch (typeMap) {
            case 1: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o01), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o01));
            }
            break;

            case 2: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o02), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o02));
            }
            break;

            case 3: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o03), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o03));
            }
            break;

            case 4: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o04), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o04));
            }
            break;
            case 5: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o05), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o05));

            }
            break;
            case 6: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o06), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o06));

            }
            break;
            case 7: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o07), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o07));

            }
            break;
            case 8: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o08), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o08));

            }
            break;
            case 9: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o09), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o09));

            }
            break;
            case 10: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o10), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o10));

            }
            break;
        }
    }

    /**
     * @brief Carga los objetos comunes y la animación del jugador.
     */
    public void initCommonObjectImages() {
        // Rebuilds slot 0 of pifObjects and palettesGlobal from the o0 resource and the player
        // animation from its own resource, independent of the map type.
        if (pifObjects[0] != null) {
            pifObjects[0] = null;
        }
        pifObjects[0] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o0), 0);
        palettesGlobal = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o0));

        if (pifPlayer != null) {
            pifPlayer = null;
        }
        pifPlayer = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.girl), 0);
    }

    /**
     * @brief Cambios textos.
     */
    public static void changeText(String[] text) {
        // Rewrites each element in place with the result of MainCanvas.replace, so the caller's
        // array itself changes; an empty array is left as it is.
        for (int i = 0; i < text.length; i++) {
            text[i] = MainCanvas.replace(text[i], "", "\n");
        }
    }

    /**
     * Called by unloadMap; loadDef rebuilds all three arrays, so it must run again before the
     * definitions are used.
     */
    public void unloadDef() {
        objectDef = null;
        objectDefColision = null;
        objectDefRepaint = null;
    }

    /**
     * @brief Carga las definiciones de objetos con sus mapas de colisión.
     * @param typeMap
     */
    public void loadDef(int typeMap) {
        // Fills objectDef, objectDefRepaint and objectDefColision for slot 0 from def0 and slot 1
        // from the map-type resource. Any exception is swallowed, leaving the arrays partly built,
        // with null lists for objects not yet read.
        try {
            String nameFile = null;
            objectDef = new short[2][][];
            objectDefColision = new byte[2][][];
            objectDefRepaint = new byte[2][][];

            for (int i = 0; i < objectDef.length; i++) {
                if (i == 0) {
                    aux = PWScreenToolbox.get().getResource(R.drawable.def0);

                } else {
                    nameFile = "def";
                    if (typeMap < 10) {
                        nameFile += ("0" + typeMap);
                    } else {
                        nameFile += String.valueOf(typeMap);
                    }
                    // For a typeMap outside 1..10 no case matches and aux still holds the def0
                    // bytes from the first pass, so slot 1 is parsed from those.
                    switch (typeMap) {
                        case 1:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def01);
                            break;
                        case 2:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def02);
                            break;
                        case 3:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def03);
                            break;
                        case 4:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def04);
                            break;
                        case 5:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def05);
                            break;
                        case 6:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def06);
                            break;
                        case 7:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def07);
                            break;
                        case 8:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def08);
                            break;
                        case 9:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def09);
                            break;


                        case 10:
                            aux = PWScreenToolbox.get().getResource(R.drawable.def10);
                            break;
                    }
                }

                bais = new ByteArrayInputStream(aux);
                dis = new DataInputStream(bais);
                // The first short is the object count; a count of zero yields empty arrays and no
                // booleans are read.
                this.numOb = this.dis.readShort();

                objectDef[i] = new short[this.numOb][9];
                objectDefColision[i] = new byte[this.objectDef[i].length][];
                objectDefRepaint[i] = new byte[this.objectDef[i].length][];
                this.j = 0;
                while (this.j < objectDef[i].length) {
                    // readByte is signed, so bytes above 127 come out negative; fields 1 and 2 are
                    // stored doubled, e.g. a byte of 5 becomes 10.
                    objectDef[i][this.j][0] = (short) dis.readByte();
                    objectDef[i][this.j][1] = (short) (dis.readByte() * 2);
                    objectDef[i][this.j][2] = (short) (dis.readByte() * 2);
                    objectDef[i][this.j][3] = dis.readByte();
                    objectDef[i][this.j][4] = dis.readByte();
                    // The count byte counts pairs: a count of 3 makes a 6-byte array. A negative
                    // count throws and ends parsing through the empty catch.
                    objectDefRepaint[i][this.j] = new byte[dis.readByte() * 2];

                    for (int h = 0; h < objectDefRepaint[i][this.j].length; h++) {
                        objectDefRepaint[i][this.j][h] = dis.readByte();
                    }

                    objectDefColision[i][this.j] = new byte[dis.readByte() * 2];
                    for (int h = 0; h < objectDefColision[i][this.j].length; h++) {
                        objectDefColision[i][this.j][h] = dis.readByte();
                    }
                    this.j++;
                }
                // The flags follow all object records, one pair per object in the same order,
                // stored as 1 or 0 in fields 5 and 6.
                for (int j = 0; j < objectDef[i].length; j++) {
                    objectDef[i][j][5] = (short) ((dis.readBoolean()) ? 1 : 0);
                    objectDef[i][j][6] = (short) ((dis.readBoolean()) ? 1 : 0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * With recover false it snapshots the chosen inventory, and with recover true it rebuilds that
     * inventory from the snapshot.
     */
    private void copyInvetoryStateForCheat(boolean recover, boolean isRealInventory) {
        if (!recover) {
            if (isRealInventory) {
                // With no live inventory the previous snapshot is kept, not cleared.
                if (realInventory != null) {
                    int[] aux;
                    cheatRecoveryRealInventory = new Vector();
                    for (int j = 0; j < realInventory.size(); j++) {
                        aux = new int[2];
                        // Copying into new int[2] arrays keeps the snapshot apart from later edits
                        // to the live entries; each element must be an int array of at least two
                        // entries or arraycopy throws.
                        System.arraycopy(realInventory.elementAt(j), 0, aux, 0, 2);
                        cheatRecoveryRealInventory.addElement(aux);
                    }
                }
            } else {
                if (inventory != null) {
                    int[] aux;
                    cheatRecoveryInventory = new Vector();
                    for (int j = 0; j < inventory.size(); j++) {
                        aux = new int[2];
                        System.arraycopy(inventory.elementAt(j), 0, aux, 0, 2);
                        cheatRecoveryInventory.addElement(aux);
                    }
                }
            }
        } else {
            if (isRealInventory) {
                // A restore before any save finds a null snapshot and sets the live inventory to
                // null.
                if (cheatRecoveryRealInventory == null) {
                    realInventory = null;
                } else {
                    int[] aux;
                    // The restored vector gets fresh copies, so the same snapshot can be restored
                    // again later.
                    realInventory = new Vector();
                    for (int j = 0; j < cheatRecoveryRealInventory.size(); j++) {
                        aux = new int[2];
                        System.arraycopy(cheatRecoveryRealInventory.elementAt(j), 0, aux, 0, 2);
                        realInventory.addElement(aux);
                    }
                }
            } else {
                if (cheatRecoveryInventory == null) {
                    inventory = null;
                } else {
                    int[] aux;
                    inventory = new Vector();
                    for (int j = 0; j < cheatRecoveryInventory.size(); j++) {
                        aux = new int[2];
                        System.arraycopy(cheatRecoveryInventory.elementAt(j), 0, aux, 0, 2);
                        inventory.addElement(aux);
                    }
                }
            }
        }
    }

    /**
     * Saves or restores each NPC's currentState keyed by its id; without an NPC list it does
     * nothing in either direction.
     */
    private void copyNPCStates(boolean recover) {
        if (npcs == null) {
            return;
        }
        if (!recover) {
            int[] aux;
            if (cheatRecoveryStatesNpcs == null) {
                cheatRecoveryStatesNpcs = new Vector();
            }
            // Entries are appended after any left from earlier saves.
            for (int i = 0; i < npcs.size(); i++) {
                aux = new int[2];
                aux[0] = ((NPCDefinition) npcs.elementAt(i)).id;
                aux[1] = ((NPCDefinition) npcs.elementAt(i)).currentState;
                cheatRecoveryStatesNpcs.addElement(aux);
            }
        } else {
            if (cheatRecoveryStatesNpcs != null) {
                NPCDefinition auxDef;
                boolean idFound;
                // Saved pairs are applied in order and each updates the first NPC with the same
                // id, so after several saves the last pair for an id wins; NPCs without a pair
                // keep their state and pairs with no matching NPC are skipped.
                for (int i = 0; i < cheatRecoveryStatesNpcs.size(); i++) {
                    idFound = false;
                    for (int j = 0; j < npcs.size() && !idFound; j++) {
                        if (((NPCDefinition) npcs.elementAt(j)).id == ((int[]) cheatRecoveryStatesNpcs.elementAt(i))[0]) {
                            auxDef = (NPCDefinition) npcs.elementAt(j);
                            auxDef.currentState = ((int[]) cheatRecoveryStatesNpcs.elementAt(i))[1];
                            idFound = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * @brief Libera los recursos del mapa actual.
     */
    public void unloadMap() {
        // Drops the per-map structures, object definitions and NPC animations, then requests a
        // collection; pifObjects, pifPlayer, the palettes, the inventories and the NPC list are
        // kept.
        try {
            objectMap = null;
            eventsMap = null;
            doors = null;
            objectsMapStatic = null;
            objectsMap = null;
            imgWall1 = imgWall2 = null;
            imgTile = null;
            charactersMap = null;
            npcPifs = null;
            unloadDef();
            cortinilla = null;
            System.gc();
        } catch (Exception e) {
        }
    }
}
