package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public class GameEngine
    {
    // Mapa actual, 0 al inicio
    public static int iMap = 0;
    // Inventario del jugador
    public static Vector inventory;
    // Copia guardada del inventario
    public static Vector auxInventory;
    // Inventario del jugador real
    public static Vector realInventory;
    // Copia guardada del inventario real
    public static Vector auxRealInventory;
    public static Vector npcs, auxNpcs;
    public static PWPifLifeAnimations[] npcPifs;
    short [][] objectsMap;// matriz de objetos del mapa
    short [][] objectsMapStatic;// matriz con los objetos estáticos del mapa
    //Cada objeto es [indice][parametro] donde parametro son:
    //= 0: Objeto
    //= 1: Set
    //= 2: Columna
    //= 3: Fila
    //= 4: Rotacion
    //= 5: Región idRegion
    //= 6: Palette
    //= 7: Estado on/off (solo en objectsMap)
    int[][] charactersMap;/* matriz de personajes [index][0 = col, 1 = fila, 2 = tipopj, 3 = estado]*/
    byte[] orderPaintPjs = new byte[5];// orden de pintado de los personajes, -2 si está vacío
    short [] objectMap;
    byte[] eventsMap;
    public byte iTypeMap;//Estilo del mapa, empieza en 1
    //Puertas, 4 bytes por puerta; el primero es el índice del objeto estático
    public byte[] doors;
    Bitmap imgTile,imgWall1,imgWall2;
    private ByteArrayInputStream bais;
    private DataInputStream dis;// lector de los datos de los recursos
    public int worldW=0,worldH=0, tamW, tamH;
    private int  xhalf;    
    private byte[] aux= null;    
    int numObjectsStatic = 0;
    int numObjects = 0;
    public byte auxRP;
    private int j;
    
    //definición sobre representar objetos
    short[][][] objectDef;
    
    /** Paleta de color global del mapa */
    byte iPaletteGlobal=0;
    /** Tipo de paleta de color del mapa */
    byte iPaletteType=0;
    private int i=0;
    int OFFSETRENDERY=0;//Offset donde pintamos la parte alta del mapa

    /**
     * Definición del comportamiento de un personaje en el puzzle
     */
    class NPCDefinition
        {
        public int currentState;
        public int id;
        public PWPifLifeAnimations pifQueco;
        public Vector estados = new Vector<>();

        public NPCDefinition()
            {
            }

        public class Estado
            {
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos = new Vector<>();
            }

        public class Requisito
            {
            public boolean completed;
            public int idElemento;
            public byte idMapaElemento;
            public byte idPerso;
            public byte tipo;
            }
        }

    /**
     * Carga en memoria el mapa solicitado
     * @param map int número de mapa
     */
    public void loadMap(int map) 
        {
        try
            {
            if (!MainCanvas.loading) //Si ya estamos cargando no es necesario volver a definirlo
                {
                MainCanvas.loadingBarTotalSteps = 7;//Number of steps to load that map
                MainCanvas.loadingBarStep = 0;//Reset
                MainCanvas.loading = true;//Big Load flag ON
                }
            Mid.canvas.showLoadingBar();
            iMap = map;
            String s1 = String.valueOf(map);
            if (map < 10 && map > 0)
                s1 = "0" + map;
            aux = null;//limpiamos primero
            switch (map)
                {
                case 0:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map0);
                    break;
                case 1:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map01);
                    break;
                case 2:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map02);
                    break;
                case 3:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map03);
                    break;
                case 4:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map04);
                    break;
                case 5:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map05);
                    break;
                case 6:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map06);
                    break;
                case 7:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map07);
                    break;
                case 8:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map08);
                    break;
                case 9:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map09);
                    break;
                case 10 :
                    aux = PWScreenToolbox.get().getResource(R.drawable.map10);
                    break;
                case 11:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map11);
                    break;
                case 12:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map12);
                    break;
                case 13:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map13);
                    break;
                case 14:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map14);
                    break;
                case 15:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map15);
                    break;
                case 16:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map16);
                    break;
                case 17:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map17);
                    break;
                case 18:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map18);
                    break;
                case 19:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map19);
                    break;
                case 20:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map20);
                    break;
                case 21:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map21);
                    break;
                case 22:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map22);
                    break;
                case 23:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map23);
                    break;
                case 24:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map24);
                    break;
                case 26:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map26);
                    break;
                case 27:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map27);
                    break;
                case 28:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map28);
                    break;
                case 29:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map29);
                    break;
                case 30:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map30);
                    break;
                case 31:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map31);
                    break;
                case 32:
                    aux = PWScreenToolbox.get().getResource(R.drawable.map32);
                    break;
                }
            bais = new  ByteArrayInputStream(aux);//Generate stream
            dis = new DataInputStream(bais);//Load by the handler
            /* FORMATO DEL ARCHIVO DE MAPAS
             * BYTE: TAMAÑO MAPA (ancho en el nibble alto, alto en el bajo)
             * BYTE: Tile ID
             * BYTE: Pared ID
             * BYTE: Tipo de Mapa
             * BYTE: Paleta global
             * BYTE: Tipo de paleta
             * 
             * PUERTAS
             * BYTE: NUMERO DE PUERTAS, 4 BYTES POR PUERTA
             * 
             * MODELOS
             * BYTE: NUMERO DE MODELOS ESTATICOS EN EL MAPA
             * ---> MODELO:
             * SHORT: SET*100 + NUMERO DEL MODELO
             * BYTE: POSICION EN COLUMNA EN MAPA
             * BYTE: POSICION EN FILA EN MAPA
             * BYTE: ROTATION (nibble alto) Y PALETA (nibble bajo)
             * BYTE: ID REGION
             * 
             * MODELOS
             * BYTE: NUMERO DE MODELOS EN EL MAPA
             * ---> MODELO:
             * SHORT: SET*100 + NUMERO DEL MODELO
             * BYTE: POSICION EN COLUMNA EN MAPA
             * BYTE: POSICION EN FILA EN MAPA
             * BOOL: ESTADO (ON/OFF)
             * BYTE: ROTATION (nibble alto) Y PALETA (nibble bajo)
             * BYTE: ID REGION
             * 
             * PERSONAJES
             * BYTE: NUMERO DE PERSONAJES EN EL MAPA
             * ---> PERSONAJE:
             * UTF_STRING: ARCHIVO DEL PERSONAJE
             * BYTE: COLUMNA
             * BYTE: FILA
             */
            int headerByte = dis.readUnsignedByte();/*Leemos el tamaño del mapa, un solo byte dividido en 2*/
            // The size byte packs two 4-bit halves, so each dimension is 0..15; e.g. 0x53 gives
            // worldW=5, worldH=3, and objectMap/eventsMap are then 10x6 = 60 cells.
            worldW=(headerByte&0xf0)>>4;//columnas, la mitad real
            worldH=(headerByte&0x0f);//filas, la mitad real
            // Both grids use double the header dimensions, so a cell index is row*(worldW*2)+col,
            // the same stride copyEventsStatic uses.
            objectMap=new short[(worldW*2)*(worldH*2)];//Mapa de objetos con el doble de columnas y filas
            // A zero cell means no event, which is why copyEventsStatic stores index+1 rather than
            // the raw index.
            eventsMap=new byte[(worldW*2)*(worldH*2)];//Indice+1 del objeto que lanza evento, 0 si no existe
            // The stored byte is zero-based and shifted by one here, so a stored 0 selects t01;
            // values outside 0..11 match no case below and leave imgTile null.
            int tileSet=dis.readByte() + 1;//podemos elegir tiles del 1 al 12
            byte wallSet=(byte) dis.readByte();//podemos elegir paredes del 0 al 11, se suma 1
            iTypeMap=(byte)(dis.readByte() + 1);
            iPaletteGlobal=dis.readByte();
            iPaletteType=dis.readByte();
            // The count is a signed byte, so the header holds at most 127 doors; a negative count
            // makes the array allocation throw, which the outer catch swallows and the map is left
            // half loaded.
            doors=new byte[dis.readByte()*4];// 4 bytes por puerta
            for(int i=0;i<doors.length;i++)
                {
                doors[i] = dis.readByte();
                }
            // The count is read with readByte, so it is signed and a stored value of 128 or more
            // becomes negative and fails the allocation below.
            int leidos = dis.readByte();
            objectsMapStatic = new short[leidos][7];
            // numObjectsStatic is one more than the entry count, matching the one-based references
            // used in eventsMap and isEventLaunch.
            numObjectsStatic = objectsMapStatic.length + 1;
            int res = 0;

            for(int i=0;i<objectsMapStatic.length;i++)
                {
                // The short packs set and model as set*100+model; e.g. 312 splits into object 12
                // and set 3, so a model number must stay below 100.
                res = dis.readShort();//obtenemos set*100+objeto de golpe
                objectsMapStatic[i][0] = (short) (res % 100);//object            
                objectsMapStatic[i][1] = (short) (res / 100);//set                
                objectsMapStatic[i][2] = dis.readByte();//posicion en columna
                objectsMapStatic[i][3] = dis.readByte();//fila
                auxRP = dis.readByte();
                // The high nibble is rotation and the low nibble the palette; e.g. 0x27 gives
                // rotation 2 and palette 7. The mask on a negative byte still yields 0..15 because
                // & 0xf0 drops the sign bits.
                short ry = (short)((auxRP&0xf0)>>4);//rotacion
                short rp = (short)(auxRP&0x0f);//paleta
                objectsMapStatic[i][4] = ry;
                objectsMapStatic[i][6] = rp;
                objectsMapStatic[i][5] = dis.readByte();//idRegion
                }
            // Dynamic objects follow the static block directly in the stream, so the static loop
            // must consume exactly six bytes per entry or everything after it is misread.
            leidos = dis.readByte();
            objectsMap = new short[leidos][8];
            numObjects = objectsMap.length+1;
            for(int i=0;i<objectsMap.length;i++)
                {
                res = dis.readShort();
                objectsMap[i][0] = (short) (res % 100);            
                objectsMap[i][1] = (short) (res / 100);   
                objectsMap[i][2] = dis.readByte();//posicion en columna
                objectsMap[i][3] = dis.readByte();//fila
                // Unlike static entries, dynamic entries carry a boolean on/off flag before the
                // rotation byte, giving seven bytes per entry; the two loops are not
                // interchangeable.
                objectsMap[i][7] = (short) (dis.readBoolean() ? 1 : 0);//estado (on/off)
                byte auxRP = dis.readByte();
                short ry = (short)((auxRP&0xf0)>>4);
                short rp = (short)(auxRP&0x0f);
                objectsMap[i][4] = ry;
                objectsMap[i][6] = rp;
                objectsMap[i][5] = dis.readByte();//idRegion    
                }

            // The stream is closed here although the character block below still reads from dis;
            // for an in-memory byte stream the close does not stop further reads.
            dis.close();
            bais.close();
            Mid.canvas.showLoadingBar();
            imgWall1=null;//Generamos nueva
            imgWall2=null;//Generamos nueva
            imgTile=null;//Generamos nueva
            int iTile = tileSet;
            String sAuxTile;
            if(iTile<10)
            sAuxTile="0"+iTile;
            else
            sAuxTile=String.valueOf(iTile);
            switch (iTile)
                {
                case 1:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t01);
                    break;
                case 2:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t02);
                    break;
                case 3:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t03);
                    break;
                case 4:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t04);
                    break;
                case 5:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t05);
                    break;
                case 6:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t06);
                    break;
                case 7:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t07);
                    break;
                case 8:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t08);
                    break;
                case 9:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t09);
                    break;
                case 10:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t10);
                    break;
                case 11:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t11);
                    break;
                case 12:
                    imgTile = PWScreenToolbox.get().getImage(R.drawable.t12);
                    break;
                }
            // The wall byte is zero-based like the tile byte; each wall set needs both images, and
            // imgWall1 must be set because its height is read just below.
            int iWall=wallSet+1;
            String s3;
            if(iWall<10)
            s3="0"+iWall;
            else
            s3=String.valueOf(iWall);
            switch (iWall)
                {
                case 1:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p01);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p01d);
                    break;
                case 2:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p02);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p02d);
                    break;
                case 3:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p03);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p03d);
                    break;
                case 4:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p04);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p04d);
                    break;
                case 5:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p05);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p05d);
                    break;
                case 6:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p06);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p06d);
                    break;
                case 7:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p07);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p07d);
                    break;
                case 8:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p08);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p08d);
                    break;
                case 9:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p09);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p09d);
                    break;
                case 10:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p10);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p10d);
                    break;
                case 11:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p11);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p11d);
                    break;
                case 12:
                    imgWall1 = PWScreenToolbox.get().getImage(R.drawable.p12);
                    imgWall2 = PWScreenToolbox.get().getImage(R.drawable.p12d); 
                    break;
                } 
            Mid.canvas.showLoadingBar();
            // If the wall id matched no case, imgWall1 is null and this throws, which the outer
            // catch swallows and skips the rest of the load, including clearing the loading flag.
            OFFSETRENDERY=imgWall1.getHeight();//Utilizamos para offset el alto de la pared
            // Worked example: worldW=6, worldH=2 gives dif=2, tamW=4, tamH=5, and
            // xhalf=(4*64)-(6*64)/2=64.
            int dif = (Math.abs(worldH-worldW))>>1;//obtenemos la diferencia, la mitad
            tamW=((worldW>worldH)?worldW:worldH)-dif;//obtenemos el mayor y le restamos la mitad de dif
            tamH=((worldW>worldH)?worldW:worldH)-dif+1;//obtenemos el mayor y le restamos la mitad de dif, mas uno
            // Cells are 64 pixels wide, so the shifts by 6 multiply by 64 and the final shift
            // halves the map width.
            xhalf = (tamW<<6)-((worldW<<6)>>1);//offset horizontal al centro, cuadros de 64 de ancho
            try{
                
            	// The character block is optional at the end of the file; if it is missing the
            	// read throws inside this inner try and the load continues without characters.
            	charactersMap=new int [dis.readByte()][4];
            	
            	npcPifs = new PWPifLifeAnimations[charactersMap.length];
                // Every slot is reset to -2 (empty) first so a previous map's order does not
                // remain when this map has fewer characters.
                for (int i=0;i<orderPaintPjs.length;i++)
                    orderPaintPjs[i]=-2;
            for (int i=0;i<charactersMap.length;i++) 
            {
            		String modelo=dis.readUTF();
                	int codepif = 0;
                	// An unrecognized model name leaves codepif at 0, so the resource lookup below
                	// gets id 0.
                	if(modelo.equals("01divina.ajo"))
                	    codepif = R.drawable.divina;
                	else if(modelo.equals("02renato.ajo"))
                	    codepif = R.drawable.renato;
                	else if(modelo.equals("03marbles.ajo"))
                	    codepif = R.drawable.marbles;
                	else if(modelo.equals("05lemon.ajo"))
                	    codepif = R.drawable.lemon;
                	else if(modelo.equals("06cookie.ajo"))
                	    codepif = R.drawable.cookie;
                	else if(modelo.equals("07robert.ajo"))
                	    codepif = R.drawable.robert;
                	else if(modelo.equals("08crosseyed.ajo"))
                	    codepif = R.drawable.crosseyed;
                	else if(modelo.equals("09antonio.ajo"))
                	    codepif = R.drawable.antonio;
                	else if(modelo.equals("10chicklette.ajo"))
                	    codepif = R.drawable.chicklette;
                	else if(modelo.equals("11cotton.ajo"))
                	    codepif = R.drawable.cotton;
                	else if(modelo.equals("12rasta.ajo"))
                	    codepif = R.drawable.rasta;
                	else if(modelo.equals("13pecker.ajo"))
                	    codepif = R.drawable.pecker;
                	else if(modelo.equals("14cat.ajo"))
                	    codepif = R.drawable.cat;
                	
            		npcPifs[i] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(codepif),0);
            		
                    int col = dis.readByte();
                    int fil = dis.readByte();
                    charactersMap[i][0] = col;
                    charactersMap[i][1] = fil;
                    // The character type is taken from the first two characters of the file name,
                    // so every model name must begin with a two-digit number; otherwise parsing
                    // throws and the remaining characters are skipped.
                    charactersMap[i][2] = Integer.valueOf(modelo.substring(0, 2));
                    charactersMap[i][3] = 0;
                    // orderPaintPjs has five slots, so a sixth character overflows it and throws,
                    // which ends character loading early.
                    orderPaintPjs[i] =(byte)(i);
            }
            
            }
            catch (Exception e) {
			}
            Mid.canvas.showLoadingBar();
            // loadDef must run before copyEventsStatic, because isAnInteractuableObj reads
            // objectDef; if loadDef fails, objectDef may be stale or null and the later step
            // throws.
            try
                {
                loadDef(iTypeMap);
                }
            catch (Exception e)
                {
                }
            Mid.canvas.showLoadingBar();
            try
                {
                initOtherObjectImages(iTypeMap);
                }
            catch (Exception e)
                {
                }
            Mid.canvas.showLoadingBar();
            // This must come after the objects are parsed, since it indexes eventsMap by each
            // static object's column and row.
            copyEventsStatic();//copia los códigos de mapa al array de eventos
            Mid.canvas.showLoadingBar();
            copyElementsToMap();//copia los elementos al mapa
            // The bar is forced to full and loading kept true so that the final showLoadingBar
            // draws the finished state once before the flag is cleared.
            MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
            MainCanvas.loading = true;
            Mid.canvas.isCallOnce=true; //Indica que podemos ejecutar el ultimo paint del load
            Mid.canvas.showLoadingBar();
            MainCanvas.loading=false;
            }

        catch (Exception e)
            {
            }
        }
    
    /**
   	 * Carga el inventario guardado o crea uno nuevo vacio
   	 */
    public void initInventory() {
		inventory = new Vector();
		// A level of -1 discards any saved copy and starts with an empty inventory and an empty
		// backup.
		if (GameEngine.auxInventory == null || MainCanvas.level == -1) {
			auxInventory = new Vector();
		} else {
			for (int i = 0; i < auxInventory.size(); i++) {
				// Elements are shared with the backup, not copied, so changing an int[] item
				// changes the saved copy too.
				inventory.addElement(auxInventory.elementAt(i));
				int item[] = (int[]) inventory.elementAt(i);
			}
		}

		realInventory = new Vector();
		if (GameEngine.auxRealInventory == null || MainCanvas.level == -1) {
			auxRealInventory = new Vector();
		} else {
			for (int i = 0; i < auxRealInventory.size(); i++) {
				realInventory.addElement(auxRealInventory.elementAt(i));
				int item[] = (int[]) realInventory.elementAt(i);
			}
		}
	}
    /**
     * Método para cargar los datos que tienen los personajes para comportarse en el momento del puzzle
     */
    public void loadPuzzle()
        {
        try
            {
            aux= null;//limpiamos primero
            aux = PWScreenToolbox.get().getResource(R.drawable.puzzlepersm);
            bais = new  ByteArrayInputStream(aux);//Generar el stream de bytes                
            dis = new DataInputStream(bais);

            npcs=new Vector();
            // The puzzle file lists NPCs as: byte id, int state count, then for each state two
            // ints and a byte requirement count, and for each requirement three bytes and an int.
            // Any change to that layout must be matched here.
            int npcQtty=dis.readByte();
            for(int i=0;i<npcQtty;i++)
                {
                NPCDefinition npc=new NPCDefinition();
                npc.id=dis.readByte();
                int sizeEstados=dis.readInt();
                for(int j=0;j<sizeEstados;j++)
                    {
                    NPCDefinition.Estado auxEst=npc.new Estado();
                    auxEst.idEstado=dis.readInt();
                    auxEst.idSiguienteEstado=dis.readInt();
                    int sizeRequisitos=dis.readByte();
                    for(int k=0;k<sizeRequisitos;k++)
                        {
                        NPCDefinition.Requisito auxReq=npc.new Requisito();
                        auxReq.tipo=dis.readByte();
                        auxReq.idPerso=dis.readByte();
                        auxReq.idMapaElemento=dis.readByte();
                        auxReq.idElemento=dis.readInt();
                        auxEst.requisitos.addElement(auxReq);
                        }
                    npc.estados.addElement(auxEst);
                    }
                //Recuperamos el estado guardado en auxNpcs
                if(auxNpcs!=null&&MainCanvas.level!=-1)
                	{
	                boolean encontrado=false;
	                for(int ii=0;ii<auxNpcs.size()&&!encontrado;ii++)
	                	{
	                	int []auxData=(int [])auxNpcs.elementAt(ii);
	                	if(auxData[0]==npc.id)
	                		{
	                		npc.currentState=auxData[1];
	                		encontrado=true;
	                		}
	                	}
	               }
                npcs.addElement(npc);//Lo agregamos representado todo lo del npc
                }
            }catch(Exception e){}
        }
    /**
     * Marca en eventsMap los objetos estáticos que lanzan eventos
     */
    private void copyEventsStatic()
        {
        for (int i=0;i<objectsMapStatic.length;i++)
            {
            if(isEventLaunch(i+1,objectsMapStatic[i][1],objectsMapStatic[i][0]))
                {          
                // Only one event fits per cell, so a later static object at the same column and
                // row replaces an earlier one.
                eventsMap[objectsMapStatic[i][3]*(worldW<<1)+objectsMapStatic[i][2]]=(byte)(i+1);
                }
            }
        }
    /**
     * Determina si el objeto lanza un evento, por ser puerta u objeto interactuable
     * @param idReferenceObject idReferenceObject = Le asignamos el (i+1)
     * @param set int set del objeto
     * @param object int numero del objeto
     * @return boolean True si se puede accionar, False si no
     */
    private boolean isEventLaunch(int idReferenceObject,int set,int object)
        {
        return (isADoor(idReferenceObject)||isAnInteractuableObj(set,object));
        }
    /**
     * Determina si el objeto es puerta 
     * @param idReferenceObject The idReferenceObject = Le asignamos el (i+1)
     * @return boolean True si es puerta, False si no
     */
    private boolean isADoor(int idReferenceObject)
        {
        for(int i=0;i<doors.length;i+=4)//4 bytes por puerta
            {
            // Doors store the zero-based static index in their first byte, while callers pass
            // index+1, hence the minus one. Because that byte is signed, only indices up to 127
            // can match.
            if(doors[i]==idReferenceObject-1)
                {
                return true;
                }
            }
        return false;
        }
    /**
     * Determina si el objeto es interactuable
     * @param set int set del objeto
     * @param obj int numero del objeto
     * @return boolean True si se puede accionar, False si no
     */
    private boolean isAnInteractuableObj(int set,int obj)
        {
        // Every set other than 0 reads field 5 from definition row 1, while field 6 is read from
        // the object's own set row; both must equal 1 for the object to count as interactive.
        int auxIdx=set!=0?1:0;//Cualquier set distinto de 0 usa la definición 1
        return objectDef[set][obj][6]==1&&objectDef[auxIdx][obj][5]==1;
        }
    
    }
