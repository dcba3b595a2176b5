package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Canvas;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine
{
    private static int cheatRecoveryInitX;
    private static int cheatRecoveryInitY;
    private static int cheatRecoveryMap;

    static byte[] cortinilla;

	static int xTilePlayer = 6;
	static int yTilePlayer = 21;

    public static boolean paintAvailable=false;

    static int[][] greenCircle = new int[2][];

    public static int KEYPAD_SMALL_COLOR=-1428392234;

    private static int mitadv = 0;
    private static int mitadh = 0;
    private static int nTotal = 0;
    private static byte time = 0;

    int[][] charactersMap;
    private int j;
    byte[] orderPaintPjs = new byte[5];
    private int i = 0;

    public static int subGame = 0;
	static boolean loadingGame = false;

    /**
    * Orders orderPaintPjs by depth (tile x + tile y); an entry of -1 stands for the player.
    **/
    public void sort(){
        // An empty charactersMap leaves the order untouched.
        if(charactersMap.length >= 1)
        {
            // Bubble sort with an early exit when a pass makes no swap. Smaller x plus y is
            // painted first. Entries below -1 count as depth 0.
            for (int i = orderPaintPjs.length - 1; i >= 0; i--) {
                boolean swap = false;

                for (int j = 0; j < i; j++) {
                    int y1 = 0,y2=0;
                    int x1 = 0,x2=0;
                    if (orderPaintPjs[j] == -1)
                    {
                        y1 = yTilePlayer;
                        x1=  xTilePlayer;
                    }
                    else if(orderPaintPjs[j] >= 0)
                    {
                        y1 = charactersMap[orderPaintPjs[j]][1];
                        x1=  charactersMap[orderPaintPjs[j]][0];
                    }

                    if (orderPaintPjs[j + 1] == -1)
                    {
                        y2 = yTilePlayer;
                        x2=  xTilePlayer;
                    }
                    else if(orderPaintPjs[j + 1]>=0)
                    {
                        y2 = charactersMap[orderPaintPjs[j+1]][1];
                        x2 = charactersMap[orderPaintPjs[j+1]][0];
                    }
                    if ((y1+x1) > (y2+x2))
                    {
                        byte T = orderPaintPjs[j];
                        orderPaintPjs[j] = orderPaintPjs[j + 1];
                        orderPaintPjs[j + 1] = T;

                        swap = true;
                    }
                }

                if (swap == false) {
                    break;
                }
            }
        }
    }
    
    /**
    * Inits the game
    * @param map 
    * @param goPosX 
    * @param goPosY 
    */
    public void initGame(int map, int goPosX, int goPosY, boolean chapterInit){
        paintAvailable = false;

        if (MainCanvas.PlayerMusic.isPlaying()) {
            MainCanvas.PlayerMusic.stopAll();
            MainCanvas.timeInitSound = 0;
        }

        // loadingGame stays true from the unload through the cheat snapshot.
        loadingGame=true;

        System.gc();
        // The old map is unloaded before the new one is loaded and the background buffer is built.
        unloadMap();
        loadMap(map);
        createBackgroundBuffer();
        initPosPlayer(goPosX,goPosY);
        // The last paint slot always holds the player.
        orderPaintPjs[orderPaintPjs.length-1] = -1;
        
        subGame = 0;
        updateCompletedAction();

        // Cheat recovery states are captured only at a chapter start.
        if(MainCanvas.cheatActivated && chapterInit)
        {
            copyInvetoryStateForCheat(false, false);
            copyInvetoryStateForCheat(false, true);
            copyNPCStates(false);
            cheatRecoveryInitX = goPosX;
            cheatRecoveryInitY = goPosY;
            cheatRecoveryMap = map;
        }
        
        loadingGame=false;
        paintAvailable = true;
        // The buffers must exist before they are filled; radius 105 fills 210 by 210 and radius 30
        // fills 60 by 60.
        createGreenCircle();
        fillGreenCircle(0, 105, -1426154760);
		fillGreenCircle(1, 30, KEYPAD_SMALL_COLOR);
        MainCanvas.timeToSleep = System.currentTimeMillis();


        MainCanvas.saveGame(true);
    }

    private void createGreenCircle()
    {
        greenCircle[0] = new int[210 * 210];
        greenCircle[1] = new int[60 * 60];
    }
	private void fillGreenCircle(int index, int r, int cToChange){
   
        for(int y=0; y<r*2; y++){
            for(int x=0; x<r*2; x++){

                int dSquare = (x - r) * (x - r) + (y - r) * (y - r);
                // The strict comparison leaves boundary pixels unset. The buffer is row-major with
                // width 2r.
                if(dSquare < (r * r))
                {
                    greenCircle[index][(r * 2) * y + x] = cToChange;
                }
            }
        }
    }
	
	public static void initCortinilla(boolean showback)
    {
        // 6 rows of 11 cells, plus one trailing state element
        cortinilla = new byte[67];
        //UltimoElemento 0-->no acabado.
        //UltimoElemento 1 -->ACabado.
        cortinilla[cortinilla.length-1] = 0;
        mitadv = 3;
        mitadh = 6;
        nTotal = mitadv+mitadh-1;
        time = (byte) (showback?0:nTotal*1);

        for(int j=0; j<nTotal; ++j)
        {
            int inicio = 0;
            if(j >= mitadv)
            {
                inicio =j-mitadv+1;
            }
            for(int i=inicio; j-i>=0 && i<mitadh; ++i)
            {
                // Each (row, column) from the corner diagonal is mirrored into all four quadrants;
                // rows run 0 to 5 and columns 0 to 10, so the index stays under 66.
                cortinilla[(5-(j-i))*11+i] = (byte) (time*-1);
                cortinilla[(j-i)*11+i] = (byte) (time*-1);
                cortinilla[(5-(j-i))*11 + 10 - i] = (byte) (time*-1);
                cortinilla[(j-i)*11 + 10 - i] = (byte) (time*-1);
            }
            time += showback?1:-1;
        }
    }
    //Retorna false -> si no ha acabado de dibujar
    //Retorna true -> si ya ha acabado de dibujar
    public static boolean finishedCortinilla()
    {
        return cortinilla[cortinilla.length-1] == 1;
    }
    
    public static boolean processCortinilla()
    {
        for(int i=0; i<cortinilla.length-1; ++i)
        {
            if(cortinilla[i] > 0)
            {
                // Positive cells grow by one per call and are capped at 85, the cell size in
                // pixels.
                if(cortinilla[i] <85)
                {
                    cortinilla[i]+=1;
                    if(cortinilla[i] >85)
                    {
                        cortinilla[i] = 85;
                    }
                }
            }
            else
            {
                // Delay counters, including a zero delay, advance until they become positive.
                cortinilla[i]+=1;
            }
        }
        // This only turns true after paintCortinilla has marked the last element.
        return cortinilla[cortinilla.length-1] == 1;
    }
    
    public static void paintCortinilla(Canvas g, boolean showBlack)
    {
        // 11 by 6 cells of 85 pixels cover 935 by 510, enough to fill the 854 by 480 clip.
        LntView.setClip(g, 0, 0, 854, 480);
        int y=0;
        LntView.setColor(0x000000);
        boolean finished = true;
        for(int i=0; i<cortinilla.length-1; i+=11)
        {
            int x=0;
            for(int j=0; j<11; ++j)
            {
                if(cortinilla[i+j] > 0)
                {
                    if(showBlack)
                    {
                        // The black square grows from the cell centre, for example a value of 41
                        // gives an offset of 22 on each side.
                        int tmp = (85-cortinilla[i+j])>>1;
                        LntView.fillRect(g, x+tmp,y+tmp, cortinilla[i+j], cortinilla[i+j]);
                        if(cortinilla[i+j] < 85)
                        {
                            finished = false;
                        }
                    }
                    else
                    {
                        // Here the black square shrinks as the value grows, so the screen opens up
                        // cell by cell.
                        LntView.fillRect(g, x+(cortinilla[i+j]>>1), y+(cortinilla[i+j]>>1), 85-cortinilla[i+j], 85-cortinilla[i+j]);
                    }
                }
                else
                {
                    finished = false;
                    if(!showBlack)
                    {
                        // While any cell has not started, the whole screen is painted black.
                        LntView.fillRect(g, 0, 0,854, 480);
                    }
                }
                x+=85;
            }
            y+=85;
        }
        // With showBlack, this is reached once every cell is at 85; otherwise once every cell has
        // started.
        if(finished)
        {
            cortinilla[cortinilla.length-1] = 1;
        }
    }
    class NPCDefinition
    {
        public NPCDefinition()
        {
            estados = new Vector();
        }
        public class Estado
        {
            public Estado()
            {
                requisitos = new Vector();
            }
            public int idEstado;
            public int idSiguienteEstado;
            public Vector requisitos;
        }
        public class Requisito
        {
            public byte tipo;
            public int idElemento;
            public byte idMapaElemento;
            public byte idPerso;
            public boolean completed;
        }
        public int id;
        public int currentState;
        public Vector estados;
        public PWPifLifeAnimations pifQueco;
    }
}
