package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine {
    static byte[] cortinilla = null;
    public static Vector inventory = null;
    public static Vector npcs = null;
    public static Vector realInventory = null;
    private static byte[] result;
    Bitmap imgTile;
    Bitmap imgWall1;
    Bitmap imgWall2;
    PWPifLifeAnimations pifPlayer;
    PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
    private Vector cheatRecoveryStatesNpcs;
    private byte[] aux = null;
    public byte[] doors;
    private ByteArrayInputStream bais;
    private int i = 0;
    private int j;
    private int numOb = 0;
    public int[][] palettesGlobal;
    public int[][] palettesType;
    private static Vector cheatRecoveryInventory;
    private static Vector cheatRecoveryRealInventory;

    public static PWPifLifeAnimations[] npcPifs;

    int[][] charactersMap;
    byte[] eventsMap;
    short[] objectMap;

    short[][] objectsMap;


    short[][] objectsMapStatic;

    short[][][] objectDef;
    byte[][][] objectDefColision;
    byte[][][] objectDefRepaint;

    private DataInputStream dis;

    class NPCDefinition {
        public int id;
        public int currentState;
        public PWPifLifeAnimations pifQueco;
        public Vector estados;

        /**
         * Objeto para guardar un estado del NPC:
         * - Id de estado
         * - Id del siguiente estado al que se debe pasar
         * - Los requisitos que se deben cumplir en ese estado.
         */
        public class Estado {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos;

            public Estado() {
                idEstado = 0;
                idSiguienteEstado = 0;
                requisitos = new Vector();
            }
        }

        //Requisito a cumplir dentro de un estado.
        public class Requisito {
            public boolean completed = false;//Indica si ya se ha cumplido este requisito.
            public int idElemento;
            public byte tipo;
            public byte idMapaElemento;
            public byte idPerso;
        }

        public NPCDefinition() {
            estados = new Vector();
        }
    }

    /**
     * Scales one 16-bit ARGB4444 colour by a 32-bit ARGB8888 palette colour, channel by channel.
     * Each 8-bit palette channel is divided by 17 to bring 0..255 down to 0..15, so 0xFF gives 15
     * and leaves the channel unchanged, while 0x88 gives 8 and roughly halves it (for example 12 *
     * 8 / 15 = 6).
     */
    private static short multiColor(short color, int palleteColor) {
        short multB = (short) ((palleteColor & 0xff) / 17);
        short multG = (short) (((palleteColor & 0xff00) >> 8) / 17);
        short multR = (short) (((palleteColor & 0xff0000) >> 16) / 17);
        // The alpha byte is masked with 0xff after the shift because shifting a negative int right
        // keeps the sign. Without the mask, any palette alpha of 0x80 or more would come out
        // negative.
        short multA = (short) (((palleteColor & 0xff000000) >> 24 & 0xff) / 17);

        int b, g, r, a;

        // Each 4-bit channel times a multiplier of at most 15, divided by 15, stays within 0..15.
        // The clamps below are bounds that the repacking also relies on.
        b = ((color & 0x000F) * multB) / 15;
        g = (((color & 0x00F0) >> 4) * multG) / 15;
        r = (((color & 0x0F00) >> 8) * multR) / 15;
        a = (((color & 0xF000) >> 12) * multA) / 15;
        if (b > 15) b = 15;
        if (b < 0) b = 0;
        if (g > 15) g = 15;
        if (g < 0) g = 0;
        if (r > 15) r = 15;
        if (r < 0) r = 0;
        if (a > 15) a = 15;
        if (a < 0) a = 0;

        // Repacks the channels as ARGB4444, alpha in the top nibble. The cast to short may turn
        // the value negative when alpha is 8 or more, which is expected for a packed colour.
        color = (short) ((((a & 0x000F) << 12) | ((r & 0x000F) << 8) | ((g & 0x000F) << 4) | (b & 0x000F)));

        return color;
    }

    /**
     * Works on a copy so the source PNG bytes are never modified. The copy is kept in the shared
     * static field result. A later call replaces it, so a caller that must keep an earlier image
     * needs to take it before calling again. Returns null when the palette could not be applied.
     */
    private static byte[] createPNGWithPalette(byte[] png, short[][] palette) {
        result = new byte[png.length];
        System.arraycopy(png, 0, result, 0, png.length);
        return changePNGPalette(result, palette) ? result : null;
    }

    /**
     * Loads the object sheet and its palettes for map type 1..10 into slot 1. For any other id,
     * slot 1 is left null and palettesType keeps its previous value. val_id_map is built here but
     * never read.
     */
    private void initOtherObjectImages(int id_map) {
        String val_id_map = "";
        if (id_map < 10) {
            val_id_map = "0" + id_map;
        } else {
            val_id_map = id_map + "";
        }

        if (pifObjects[1] != null)
            pifObjects[1] = null;
        switch (id_map) {
            case 1: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o01), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o01));
                break;
            }
            case 2: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o02), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o02));
                break;
            }
            case 3: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o03), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o03));
                break;
            }
            case 4: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o04), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o04));
                break;
            }
            case 5: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o05), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o05));
                break;
            }
            case 6: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o06), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o06));
                break;
            }
            case 7: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o07), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o07));
                break;
            }
            case 8: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o08), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o08));
               break;
            }
            case 9: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o09), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o09));
              break;
            }
            case 10: {
                pifObjects[1] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o10), 0);
                palettesType = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o10));
                break;
            }
        }
    }

    /**
     * Loads the objects shared by every map into slot 0, together with the global palettes and the
     * player animation. Setting a field to null just before reassigning it has no extra effect.
     */
    public void initCommonObjectImages() {
        if (pifObjects[0] != null)
            pifObjects[0] = null;
        pifObjects[0] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o0), 0);
        palettesGlobal = PWPifLifeAnimations.loadPalletes(PWScreenToolbox.get().getResource(R.drawable.o0));
        if (pifPlayer != null)
            pifPlayer = null;
        pifPlayer = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.girl), 0);
    }

    public static void changeText(String[] text) {
        for (int i = 0; i < text.length; i++) {
            text[i] = MainCanvas.replace(text[i], "", "\n");
        }
    }

    public void unloadDef() {
        objectDef = null;
        objectDefColision = null;
        objectDefRepaint = null;
    }

    /**
     * Reads the object definitions into two sets: index 0 from the common resource, index 1 from
     * the resource of map type id_map. For an id outside 1..10, aux still holds the common bytes
     * from the first pass, so set 1 becomes a second copy of set 0. Any read error is swallowed,
     * and the arrays are left partly filled.
     */
    public void loadDef(int id_map) {
        try {
            objectDef = new short[2][][];
            objectDefColision = new byte[2][][];
            objectDefRepaint = new byte[2][][];
            // Index 0 holds the common definitions, index 1 those of the given map type
            for (int i = 0; i < objectDef.length; i++) {

                if (i == 0) {
                    aux = PWScreenToolbox.get().getResource(R.drawable.def0);
                } else {
                    String val_id_map = "";
                    if (id_map < 10) {
                        val_id_map = "0" + id_map;
                    } else {
                        val_id_map = id_map + "";
                    }


                    switch (id_map) {
                        case 1: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def01);
                            break;
                        }
                        case 2: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def02);
                            break;
                        }
                        case 3: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def03);
                            break;
                        }
                        case 4: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def04);
                            break;
                        }
                        case 5: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def05);
                            break;
                        }
                        case 6: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def06);
                            break;
                        }
                        case 7: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def07);
                            break;
                        }
                        case 8: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def08);
                            break;
                        }
                        case 9: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def09);
                            break;
                        }
                        case 10: {
                            aux = PWScreenToolbox.get().getResource( R.drawable.def10);
                            break;
                        }


                    }
                }

                bais = new ByteArrayInputStream(aux);
                dis = new DataInputStream(bais);
                // Record layout: a short count, then for each object five bytes, then a repaint
                // list and a collision list. Each list is a count of pairs followed by that many
                // byte pairs. After all records come two boolean flags per object, which fill
                // columns 5 and 6.
                numOb = dis.readShort();
                objectDef[i] = new short[numOb][9];
                objectDefColision[i] = new byte[objectDef[i].length][];
                objectDefRepaint[i] = new byte[objectDef[i].length][];
                for (j = 0; j < objectDef[i].length; j++) {
                    objectDef[i][j][0] = dis.readByte();
                    // Columns 1 and 2 are stored halved in the data and doubled here. A stored 7
                    // becomes 14.
                    objectDef[i][j][1] = (short) (dis.readByte() * 2);
                    objectDef[i][j][2] = (short) (dis.readByte() * 2);
                    objectDef[i][j][3] = dis.readByte();
                    objectDef[i][j][4] = dis.readByte();

                    //Bytes que pinta
                    objectDefRepaint[i][j] = new byte[dis.readByte() * 2];
                    for (int objectIndex2 = 0; objectIndex2 < objectDefRepaint[i][j].length; objectIndex2 += 1) {
                        objectDefRepaint[i][j][objectIndex2] = dis.readByte();
                    }

                    //Bytes de colision
                    objectDefColision[i][j] = new byte[dis.readByte() * 2];
                    for (int colisionIndex = 0; colisionIndex < objectDefColision[i][j].length; colisionIndex += 1) {
                        objectDefColision[i][j][colisionIndex] = dis.readByte();
                    }
                }
                // The flags are read in a second pass because the data stores them after every
                // record, not inside each one.
                for (int objectIndex2 = 0; objectIndex2 < objectDef[i].length; objectIndex2++) {
                    objectDef[i][objectIndex2][5] = (short) (dis.readBoolean() ? 1 : 0);
                    objectDef[i][objectIndex2][6] = (short) (dis.readBoolean() ? 1 : 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With load false, takes a snapshot of inventory (or realInventory when real is true). With
     * load true, restores it. Only the first two ints of each entry are copied, into fresh arrays,
     * so later edits to the live entries do not touch the snapshot. If the live vector is null
     * when saving, the previous snapshot is kept. Restoring with no snapshot sets the live vector
     * to null.
     */
    private void copyInvetoryStateForCheat(boolean load, boolean real) {
        int i;
        if (!load){
            if (real){
                if (GameEngine.realInventory != null){
                    cheatRecoveryRealInventory = new Vector();
                    for (i = 0; i < realInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(realInventory.elementAt(i), 0, aux, 0, 2);
                        cheatRecoveryRealInventory.addElement(aux);
                    }
                }
            }
            else{
                if (GameEngine.inventory != null){
                    cheatRecoveryInventory = new Vector();
                    for (i = 0; i < inventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(inventory.elementAt(i), 0, aux, 0, 2);
                        cheatRecoveryInventory.addElement(aux);
                    }
                }
            }
        }
        else{
            if (real){
                if (cheatRecoveryRealInventory == null)
                    GameEngine.realInventory = null;
                else{
                    GameEngine.realInventory = new Vector();
                    for (i = 0; i < cheatRecoveryRealInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(cheatRecoveryRealInventory.elementAt(i), 0, aux, 0, 2);
                        GameEngine.realInventory.addElement(aux);
                    }
                }
            }
            else{
                if (cheatRecoveryInventory == null)
                    GameEngine.inventory = null;
                else{
                    GameEngine.inventory = new Vector();
                    for (i = 0; i < cheatRecoveryInventory.size(); i++){
                        int[] aux = new int[2];
                        System.arraycopy(cheatRecoveryInventory.elementAt(i), 0, aux, 0, 2);
                        GameEngine.inventory.addElement(aux);
                    }
                }
            }
        }
    }

    /**
     * Saves or restores the current state of each NPC, matched by id. When saving, entries are
     * appended without clearing the vector first, so a second save adds duplicates. On restore,
     * later entries for the same id overwrite earlier ones. An NPC with no saved entry keeps its
     * state, and saved ids with no matching NPC are ignored. Nothing happens while npcs is null.
     */
    private void copyNPCStates(boolean load) {
        if (GameEngine.npcs != null){
            if (!load){
                if (cheatRecoveryStatesNpcs == null)
                    cheatRecoveryStatesNpcs = new Vector();
                for (int i = 0; i < GameEngine.npcs.size(); i++){
                    int[] aux = new int[2];
                    aux[0] = ((NPCDefinition)GameEngine.npcs.elementAt(i)).id;
                    aux[1] = ((NPCDefinition)GameEngine.npcs.elementAt(i)).currentState;
                    cheatRecoveryStatesNpcs.addElement(aux);
                }
            }
            else{
                if (cheatRecoveryStatesNpcs != null){
                    for (int i = 0; i < cheatRecoveryStatesNpcs.size(); i++){
                        boolean found = false;
                        for (int j = 0; j < GameEngine.npcs.size() && !found; j++){
                            NPCDefinition npcAux = (NPCDefinition)GameEngine.npcs.elementAt(j);
                            if (npcAux.id == ((int[])cheatRecoveryStatesNpcs.elementAt(i))[0]){
                                npcAux.currentState = ((int[])cheatRecoveryStatesNpcs.elementAt(i))[1];
                                found = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every reference to the map and its definitions so that the following System.gc() can
     * reclaim the memory before the next map is loaded. Errors are swallowed.
     */
    public void unloadMap() {
        try {
            objectMap = null;
            eventsMap = null;
            doors = null;
            objectsMapStatic = null;
            objectsMap = null;
            imgWall1 = null;
            imgWall2 = null;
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
