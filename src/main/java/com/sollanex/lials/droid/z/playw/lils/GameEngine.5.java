package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine {
    
    short[][][] objectDef;
    byte[][][] objectDefColision;
    byte[][][] objectDefRepaint;
    int numObjectsStatic = 0;
    int numObjects = 0;
    public int worldH = 0;
    public int worldW = 0;    
    short[][] objectsMap;
    
    private int j;

    short[] objectMap;
    byte[] eventsMap;
    int[][] charactersMap;    
    
    Canvas gBack = null;
    Bitmap imgBackground;
    
    private int  wScreen = 0;
    private int  hScreen = 0;
    
    int OFFSETRENDERY = 0;
    
    public static int iMap = 0;
    public static int chapter = 0;
    public static byte selectedEnd = -1;
    public static int achivedPoints = 0;    
    public static int stateChangeValue = 10;    
    
    private static boolean[] availableActions = new boolean[6];
    private int i = 0;
    int eventObject = -1;
    public static Vector npcs;
        
    static long timeDoorUsed = 0;        
    
    static int xView = 0;
    static int yView = 0;
    
    private static boolean backToRegularState = false;    
    
    public static int subGame = 0;
    
    public static byte nextAppState;
    public static byte nextsubGameState;
    
    
    class NPCDefinition
    {
        public int id;
        public int currentState;
        public PWPifLifeAnimations pifQueco;
        public Vector estados = new Vector();
        
        public NPCDefinition()
        {
            
        }
        
        public class Requisito
        {
            public byte idPerso;
            public byte tipo;
            public int  idElemento;
            public byte idMapaElemento;
            public boolean completed;
        }
        
        public class Estado
        {
            public int                      idEstado;
            public int                      idSiguienteEstado;
            public Vector                   requisitos = new Vector();
        }
    };
    
    public void updateCompletedAction()
    {
        int tipoEjecutado = -1;
        
        if (subGame == 2)
        {
            tipoEjecutado = 1;
        }        
        else if (subGame == 6)
        {
            tipoEjecutado = 5;
        }
        else if (subGame == 5)
        {
            tipoEjecutado = 4;
        }
        
        // The outer loop repeats until a full pass changes nothing. One NPC's state change can
        // complete a type 2 requirement of another NPC, and the repeat lets those changes chain
        // within a single call.
        boolean somethingToUpdate = true;
        while
        (
            somethingToUpdate
        ) 
        {   
            somethingToUpdate = false; 
        for (int i = 0; i < npcs.size(); i++)
        {
            NPCDefinition npcDef = (NPCDefinition)npcs.elementAt(i);
            
            for (int j = 0; j < npcDef.estados.size(); j++)
            {
                NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado)npcDef.estados.elementAt(j);
                
                if (npcDefEstado.idEstado == npcDef.currentState)
                {
                    boolean allCompleted = true;
                    
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                     NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                     
                     if (npcDefEstRequisito.completed == false)
                     {
                         // A requirement of the action type just played completes only if it names
                         // the current map and eventObject - 1. Type 2 requirements are met
                         // instead when the named NPC is in state idElemento.
                         if (npcDefEstRequisito.tipo == tipoEjecutado &&                              
                             npcDefEstRequisito.idMapaElemento == iMap &&
                             npcDefEstRequisito.idElemento == eventObject - 1
                        ) 
                         { npcDefEstRequisito.completed = true; 
                             somethingToUpdate = true; }
                         else if (npcDefEstRequisito.tipo == 2)
                         {
                             for (int l = 0; l < npcs.size(); l++)
                             {
                                NPCDefinition npcDefAux = (NPCDefinition)npcs.elementAt(l);
                                
                                if (npcDefAux.id == npcDefEstRequisito.idPerso && 
                                    npcDefEstRequisito.idMapaElemento == iMap)
                                {
                                    if (npcDefAux.currentState == npcDefEstRequisito.idElemento)
                                    {
                                        npcDefEstRequisito.completed = true;
                                        somethingToUpdate = true;
                                    }
                                    // Only the first NPC with a matching id is checked.
                                    break;
                                }
                             }
                         }
                     }
                     
                     if (npcDefEstRequisito.completed == false)
                         allCompleted = false;
                }
                    
                if (allCompleted == true)
                {
                    // A state whose next state is itself awards no points and sets
                    // backToRegularState. Only a real transition adds stateChangeValue.
                    if (npcDef.currentState == npcDefEstado.idSiguienteEstado)
                    {
                        backToRegularState = true;
                    }
                    else
                    {
                    achivedPoints += stateChangeValue;
                      backToRegularState = false;
                    }
                    
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                        NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                        // Requirements are reset before the state advances, so the state's
                        // requirements all start uncompleted if the NPC returns to it.
                        npcDefEstRequisito.completed =  false;
                    }
                       
                    npcDef.currentState = npcDefEstado.idSiguienteEstado;
                    somethingToUpdate = true;

                    //Validacion de estados de personaje definidos para el final
                    if (npcDef.currentState >= 200 && npcDef.currentState < 300)
                    {                        
                        stateChangeValue *= 1;
                        chapter = (npcDef.currentState - 200);
                        Mid.canvas.gotoAppState((byte) 3);              
                        GameEngine.initCortinilla(true);
                        GameEngine.nextAppState = 2;
                        GameEngine.nextsubGameState = 7;
                    }
                    else if (npcDef.currentState >= 300)
                    {                        
                        String txt = "\n\n";
                        
                        if (npcDef.currentState >= 300)
                            selectedEnd = (byte)(npcDef.currentState - 300);
                        
                        // This lists the ending texts lang[67..70] except the one for the chosen
                        // ending. For example, state 302 gives selectedEnd 2 and skips z = 1.
                        for (int z = 0; z < 4; z++)
                        {
                            if (z != (npcDef.currentState - 300) - 1)
                            {
                                txt += MainCanvas.lang[67 + z];
                                
                                if (z < 3)
                                    txt += "\n\n";
                            }
                        }
                        
                        PWDialog.showGameEndDialog(0, 
                            (MainCanvas.lang[63 + (selectedEnd - 1)] +
                             "\n\n" +
                             MainCanvas.lang[62] 
                             + txt + 
                             MainCanvas.lang[88]).toCharArray(),
                             null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                    }
                }
                }
            }
        }
        }
    }
    
    private void updateStates(int npcId, int newState)
    {        
        if (newState >= 300)
             selectedEnd = (byte)(newState - 300);
        
        for (int i = 0; i < npcs.size(); i++)
        {
            if (((NPCDefinition)npcs.elementAt(i)).id == npcId)
            {                
                //Validacion de estados de personaje definidos para el final
                if (newState >= 200 && newState < 300)
                {      
                    // State 200 is stored as state 0, but the chapter transition still runs.
                    if (newState == 200)
                    {
                        newState = 0;
                        ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                    }
                    else
                    {                     
                        ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                        // This local shadows the static chapter field, so the static value is left
                        // unchanged here.
                        int chapter = (((NPCDefinition)npcs.elementAt(i)).currentState - 200);
                    }
                    Mid.canvas.gotoAppState((byte) 3);                    
                    GameEngine.initCortinilla(true);
                    GameEngine.nextAppState = 2;
                    GameEngine.nextsubGameState = 7;
                }
                else if (newState >= 300)
                {  
                    ((NPCDefinition)npcs.elementAt(i)).currentState = newState;
                    
                    String txt = "\n\n";
                    
                    for (int j = 0; j < 4; j++)
                    {
                        if (j != (newState - 300) - 1)
                        {
                            txt += MainCanvas.lang[67 + j];
                                if (j < 3)
                            txt += "\n\n";
                        }
                    }
                    
                    PWDialog.showGameEndDialog(0, 
                        (MainCanvas.lang[63 + (selectedEnd - 1)] +
                         "\n\n" +
                          MainCanvas.lang[62] + txt + 
                          MainCanvas.lang[88]).toCharArray(),
                         null, selectedEnd, MainCanvas.font1, Mid.canvas, 1);
                }
            }
        }
    }    
    
    private void updateCurrentNPCState(int npcIdx)
    {
        NPCDefinition currentNPC = (NPCDefinition)npcs.elementAt(npcIdx);
        int idState = -1;
        
        for (int i = 0; i < currentNPC.estados.size(); i++)
        {
            if (
                ((NPCDefinition.Estado)currentNPC.estados.elementAt(i)).
                idEstado == currentNPC.currentState
                )
            {
                idState = i;
                break;
            }
        }
        
        boolean yes = true;
        // If no state matches currentState, idState stays -1 and elementAt throws.
        for (int i = 0; i < ((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.size(); i++)
        {
            if (((NPCDefinition.Requisito)((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).requisitos.
                    elementAt(i)).completed == false)
                 yes = false;
        }
        
        if (yes == true)
            currentNPC.currentState = ((NPCDefinition.Estado)currentNPC.estados.elementAt(idState)).idSiguienteEstado;
    }
    
    private void launchEvent()
    {
        if (isADoor(eventObject))
        {
            //timeDoorUsed contiene el tiempo en el cual se abrio la puerta en milisegundos
            if (MainCanvas.processTime - timeDoorUsed >= 1000)
                launchDoorEvent(eventObject);
        }
        else
        {            
            updatePossibleActions();
            
            // Every enabled action is launched in index order, and subGame is set to index + 1
            // before each launch. If several are enabled, the last one launched leaves its value
            // in subGame.
            for (int i = 0; i < availableActions.length; i++)
            {
                if (availableActions[i] == true)
                {                    
                    subGame = i + 1;
                    // Events numbered above all map objects are characters, and this gives the row
                    // index in charactersMap.
                    launchNPCAction(eventObject - numObjects - numObjectsStatic);
                }
            }
        }
    }
    
    private void updatePossibleActions()
    {
        try
        {
        for (int l = 0; l < 6; l++)
            availableActions[l] = false;
        
        //si id NPC = -1 reservado para todos los no pjs (arboles, maceteros etc)
        
        int idx =  eventObject - numObjects - numObjectsStatic;
        NPCDefinition npcDef = null;
        
        for (int i = 0; i < npcs.size(); i++)
        {
            if (idx < 0 && -1 == ((NPCDefinition)npcs.elementAt(i)).id)
            {
                npcDef = (NPCDefinition)npcs.elementAt(i);
                break;
            }
            else if (idx >= 0 && charactersMap[idx][2] == ((NPCDefinition)npcs.elementAt(i)).id)
            {
                 npcDef = (NPCDefinition)npcs.elementAt(i);
                 break;
            }
        }
        
        if (npcDef != null)
        {            
            for (int j = 0; j < npcDef.estados.size(); j++)
            {
                NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado)npcDef.estados.elementAt(j);

                if (npcDefEstado.idEstado == npcDef.currentState)
                {
                    for (int k = 0; k < npcDefEstado.requisitos.size(); k++)
                    {
                        NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito)npcDefEstado.requisitos.elementAt(k);
                        
                        if (npcDefEstRequisito.completed == false)
                        {
                            if (npcDefEstRequisito.idMapaElemento == iMap)
                            {
                                if (npcDefEstRequisito.tipo == 0)
                                {
                                     // A type 0 requirement on the current map enables action 0
                                     // for any character. For a plain object it does so only
                                     // through the id -1 definition.
                                     if (eventObject >= numObjects + numObjectsStatic)
                                         availableActions[0] = true;
                                     else
                                     {
                                         if (npcDef.id == -1)
                                             availableActions[0] = true;
                                     }
                                }
                                else if (npcDefEstRequisito.idMapaElemento == iMap &&
                                    npcDefEstRequisito.idElemento == eventObject - 1)
                                {                                    
                                    if (npcDefEstRequisito.tipo == 1)
                                       availableActions[1] = true;
                                    else if (npcDefEstRequisito.tipo == 4)
                                        availableActions[4] = true;
                                    else if (npcDefEstRequisito.tipo == 5)
                                    {                                        
                                        // A pick-up action is offered only while that object is
                                        // not already in the inventory.
                                        if (objectIsInInventory(npcDefEstRequisito.idElemento, //ID del objeto para recojer
                                                                npcDefEstRequisito.idMapaElemento,
                                                                false) == false)
                                        availableActions[5] = true;
                                    }
                                }                                    
                            }
                        }
                    }
                }
            }
        }
        }
        catch(Exception e)
        {
            //Los errores se ignoran
        }
    }
    
    private void copyElementsToMap()
    {
        // Each row is read as object, set, x, y and rotate flag at index 4, with the back-buffer
        // flag at index 7. The row index becomes the object number, which must fit in the 6-bit
        // slot field.
        for (int i = 0; i < objectsMap.length; i++)                
            addObject(objectsMap[i][2], objectsMap[i][3], objectsMap[i][1], objectsMap[i][0], 
            objectsMap[i][7] == 1, objectsMap[i][4] == 1, (short)i); 
    }
    
    private void addObject(int x, int y, int set, int objeto, boolean goBackbuffer, boolean isRotate, short numObject)
    { 
        // Element 6 of an object definition works as a visibility flag. Once it is zeroed, later
        // calls for that same definition skip it, including every other placement that shares the
        // set and object pair.
        if (objectDef[set][objeto][6] == 0)
        {            
            return;
        }
            
        
        if (isAnInteractuableObj(set, objeto))
        {
            // An interactive object already held in the inventory is not placed. Its definition is
            // disabled for this map, and the index passed in is the global event id minus one.
            if (objectIsInInventory(numObjectsStatic + numObject - 1, iMap, true))
            { objectDef[set][objeto][6] = 0; 
                 return; 
            }
        }
        
            int xRepaint = 0;
            int yRepaint = 0;
            int auxX = 0;
            int auxY = 0;
            
            for (int i = 0; i < objectDefRepaint[set][objeto].length; i+=2)
            {
                xRepaint = objectDefRepaint[set][objeto][i];
                yRepaint = objectDefRepaint[set][objeto][i + 1];
                
                if (isRotate == true)
                {
                    auxX = xRepaint;
                    auxY = yRepaint;
                    xRepaint = auxY;
                    yRepaint = auxX;
                }                
                
                xRepaint = xRepaint + x;
                yRepaint = yRepaint + y;
                
                int existRepaint = existTile(xRepaint, yRepaint, numObject);
                
                if (existRepaint == 0) // Vacio
                {
                    if (goBackbuffer == true) // Pintar Atrás
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) (numObject | (0x80));
                    else // Pintar Adelante
                    { 
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) (numObject| (0x40));
                    }
                }
                else if (existRepaint == 1) // Ya tiene otro elemento
                {
                    if (goBackbuffer == true) // Pintar Atrás
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) ( ((numObject | (0x80)) << 8) | objectMap[((worldW << 1) * yRepaint) + xRepaint]);
                    else // Pintar Adelante
                    {    
                        objectMap[((worldW << 1) * yRepaint) + xRepaint] = (short) ( ((numObject | (0x40)) << 8) | objectMap[((worldW << 1) * yRepaint) + xRepaint]);
                    }
                }
            }
            
            //Creando la malla de colision de los objetos en el array de objetos
            for (int i = 0; i < objectDefColision[set][objeto].length; i+=2)
            {
                int xColision = objectDefColision[set][objeto][i];
                int yColision = objectDefColision[set][objeto][i + 1];
                
                if (isRotate == true)
                {
                    auxX = xColision;
                    auxY = yColision;
                    xColision = auxY;
                    yColision = auxX;
                }                  
                
                xColision = xColision + x;
                yColision = yColision + y;
                
                int existColision = existTile(xColision, yColision, numObject);
                
                if (existColision == 0)
                    objectMap[((worldW << 1) * yColision) + xColision] = (short) (numObject | (0x80));
                else if (existColision == 1)
                    objectMap[((worldW << 1) * yColision) + xColision] = (short) ( ((numObject  | (0x80)) << 8) | objectMap[((worldW << 1) * yColision) + xColision]);
            }  
            
            
            //Si es un evento, para que se pueda disparar se crea un mapa de eventos (NO COLISIONES de objetos)
            if (isEventLaunch(numObjectsStatic + numObject, set, objeto))
            { 
                for (int i = 0; i < objectDefColision[set][objeto].length; i+=2)
                {
                    int xColision = x + objectDefColision[set][objeto][i];
                    int yColision = y + objectDefColision[set][objeto][i + 1];

                    // Here the swap happens after x and y are added, unlike the repaint and
                    // collision loops, which swap before adding the offset. With a rotated
                    // placement this tile can therefore land somewhere other than the collision
                    // tile.
                    if (isRotate == true)
                    {
                        auxX = xColision;
                        auxY = yColision;
                        xColision = auxY;
                        yColision = auxX;
                    }                    

                    if (existTile(xColision, yColision, numObject) != -2)
                    {
                        // Only an empty event cell is written, so the first object placed on a
                        // tile owns that tile's event. The id is numObjectsStatic + numObject
                        // stored as a byte.
                        if (eventsMap[(( worldW << 1) * yColision) + xColision] == 0)
                            eventsMap[((worldW << 1) * yColision) + xColision] = (byte)(numObjectsStatic + numObject);
                    }                    
                }
            }  
            
            
            //Marca la posicion de origen del objeto en el objectMap
            int exist = existTile(x, y, numObject);
            
            if (exist == 0)
                objectMap[((worldW << 1) * y) + x] = (short) (numObject | (0xc0));
            else if (exist == 1)
                objectMap[((worldW << 1) * y) + x] = (short) ( ((numObject | (0xc0)) << 8) | objectMap[((worldW << 1) * y) + x]);

    }
    
    private int existTile(int x, int y, int tileValue)
    {
        short auxAfront, auxBack, rAuxAfront, rAuxBack;
        
        //-2 fuera del mapa
        if (y >= (worldH << 1) || x >= (worldW << 1) || y < 0 || x < 0)
            return -2;
        
        // Each objectMap cell packs two 8-bit slots: the low byte is the front slot and the high
        // byte the back slot. In each slot the low 6 bits hold the object number, 0x80 marks a
        // back-buffer tile, 0x40 a front tile and 0xc0 the object's origin tile. A slot counts as
        // occupied when its value shifted right by 6 is non-zero.
        auxAfront = (short) (objectMap[(( worldW << 1) * y) + x] & 255);
        auxBack = (short) ((objectMap[(( worldW << 1) * y) + x] & 65280) >> 8);
        
        rAuxAfront = (short)(objectMap[(( worldW << 1) * y) + x] & 255);
        rAuxBack = (short)((objectMap[(( worldW << 1) * y) + x] & 65280) >> 8);
        
        // With both slots full, 0 means the front slot already holds tileValue, 1 means the back
        // slot does, and -1 means neither does, so the caller writes nothing and the cell keeps
        // its two existing objects.
        if (rAuxAfront >> 6 > 0 && rAuxBack >> 6 > 0)
        {
            if ((rAuxAfront & 63) == tileValue)
                return 0;
            else if ((rAuxBack & 63) == tileValue)
                return 1;
            else
                return -1;
        }
        else if (rAuxAfront >> 6 > 0 && (rAuxAfront & 63) != tileValue) // tiene algo adelante que no es el mismo
            return 1;
        else
            return 0;  
    }    
    
    public synchronized void createBackgroundBuffer() 
	{				
	
		// Release
		if (imgBackground != null) imgBackground = null;
		if (gBack != null) gBack = null;	
                
                int smallSize = Math.abs(worldH - worldW) >> 1;
                int dif = worldW > worldH ?  worldW : worldH;
                int dif2 = Math.abs(worldH - worldW) >> 1;
                int tam = worldW > worldH ? worldW : worldH;
                
                wScreen = 0;
                hScreen = 0;
		
		if (imgBackground == null)
        {
			// The bitmap is (tam - dif2) * 64 wide and (tam - dif2 + 1) * 32 + OFFSETRENDERY high.
			// For worldW = 10 and worldH = 6, tam = 10 and dif2 = 2, giving 512 by 288 plus the
			// offset.
			imgBackground = Bitmap.createBitmap((tam - dif2) * 64, (tam - dif2 + 1) * 32 + OFFSETRENDERY, Bitmap.Config.ARGB_8888);
            wScreen = (tam - dif2) * 64;
            hScreen = (tam - dif2 + 1) * 32 + OFFSETRENDERY;
        }
        
		if (gBack == null) gBack = new Canvas();
		gBack.setBitmap(imgBackground);		
		LntView.setColor(0x000000);
		LntView.fillRect(gBack, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
		
		// Each layer is drawn in its own try block, so a failure in one still lets the later
		// layers draw. The order is floor, wall, static objects, then objects, back to front.
		try { renderFloor(gBack); } catch (Exception e) {}
		try { renderWall(gBack); } catch (Exception e) {}
        
		// Objetes		
		xView = 0;
        yView = 0;
		// Dibujar objetos fixes al fondo
		LntView.setClip(gBack, 0, 0, imgBackground.getWidth(), imgBackground.getHeight());
		
		try { paintStaticObjects(gBack); } catch (Exception e) {}        
        try { paintObjects(gBack); } catch (Exception e) {}
        
        recalculateViewer();
		
	}    
}
