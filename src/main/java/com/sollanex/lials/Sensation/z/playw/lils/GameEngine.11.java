/*
 * Orders characters for painting by tile depth, starts a game on a map, builds two filled-circle
 * pixel masks, and runs a cell-based screen transition. initGame clears paintAvailable while the
 * map, background and player position are set up, and sets it again only once loading is done. The
 * transition runs as initCortinilla once, then processCortinilla and paintCortinilla each frame.
 * All three share the cortinilla array, whose last byte is a completion flag that only
 * paintCortinilla sets. The NPC types nest a list of states, each holding its own list of
 * requirements.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.graphics.Canvas;
import android.util.Log;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

// This file shows part of the GameEngine class: the sorting of drawn characters, game
// initialisation, the cortinilla screen fade, and the NPC definition types. It uses these
// members declared elsewhere in the class:
//   private void copyInvetoryStateForCheat(boolean recover, boolean realInv)
//   private void copyNPCStates(boolean recover)
//   public void unloadMap()
//   public void loadMap(int map)
//   public void updateCompletedAction()
//   public synchronized void createBackgroundBuffer()
//   private void initPosPlayer(int goPosX, int goPosY)
public class GameEngine
{	
	/**
	 * Map and start tile of a chapter start, saved only when the cheat is active so that cheat
	 * state can be restored later.
	 */
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
	private static int cheatRecoveryMap;

	/**
	 * Kept false while initGame loads, so painting can be skipped until the map and player are
	 * ready.
	 */
	public static boolean paintAvailable = false;

  	static int 				 xTilePlayer = 6, yTilePlayer = 21;		    				//Casilla actual donde se encuentra el personaje
  	public static int 	 	 subGame = 0;							    					//Subjuego actual
    static boolean           loadingGame = false;

  	/**
  	 * Two row-major ARGB buffers: index 0 is 210x210 (radius 105), index 1 is 60x60 (radius 30).
  	 */
  	static int[] [] 		 greenCircle = new int[2][];
    public static int 		 KEYPAD_SMALL_COLOR = 0xAADC76D6; 		     
  	
    int[][] 		 charactersMap;			     				             		//Pajecitos, titeretro, cajas y puertas
  	
    /**
     * Each entry is a charactersMap row, or -1 for the player; initGame puts the player in slot 4.
     */
    byte orderPaintPjs[]  = new byte[5];
    
    private int				i		= 0;

	private int 			j;

    // Bubble sort of the paint order by tile depth (x + y); -1 stands for the player
    public void sort()
    {
    	byte x;
    	int x1;
    	int y1;
    	int x2;
    	int y2;
    	
    	boolean noSwap = true;
    	// An empty charactersMap returns before any sorting, even if only the player would be
    	// compared.
    	if (charactersMap.length < 1)
    	{
    		return; 
    	}
    	for (int i = orderPaintPjs.length - 1; i >= 0; i--)
    	{
    		noSwap = true;
    		
    		for (int j = 0; j < i; j++)
    		{
    			x1 = 0;
    			y1 = 0;
    			x2 = 0;
    			y2 = 0;
    			
    			if (orderPaintPjs[j] == -1)
    			{
    				x1 = xTilePlayer;
    				y1 = yTilePlayer;
    			}
    			else
    			{
    				// Entries below -1 keep depth 0, so they sort to the front.
    				if (orderPaintPjs[j] >= 0)
    				{
        				x1 = charactersMap[orderPaintPjs[j]][0];
        				y1 = charactersMap[orderPaintPjs[j]][1];
    				}
    			}
    			
    			if (orderPaintPjs[j + 1] == -1)
    			{
    				x2 = xTilePlayer;
    				y2 = yTilePlayer;
    			}
    			else
    			{
    				if (orderPaintPjs[j + 1] >= 0)
    				{
        				x2 = charactersMap[orderPaintPjs[j + 1]][0];
	    				y2 = charactersMap[orderPaintPjs[j + 1]][1];
					}
    			}

    			// Smaller x+y goes first; e.g. an entry at (3,4) has depth 7 and moves ahead of
    			// the player at (6,21), depth 27. Equal sums are never swapped, so their order is
    			// kept.
    			if (x1 + y1 > x2 + y2)
    			{
    				x = orderPaintPjs[j];
    				orderPaintPjs[j] = orderPaintPjs[j + 1];
    				orderPaintPjs[j + 1] = x;
    				noSwap = false;
    			}
    		}
    		
    		// A pass with no swaps means the array is already ordered.
    		if (noSwap)
    		{
    			return;
    		}
    	}
    }

	
	public void initGame(int map, int goPosX, int goPosY, boolean chapterInit)
	{
		paintAvailable = false;

		if(MainCanvas.PlayerMusic.isPlaying()) {
			MainCanvas.PlayerMusic.stopAll();
			MainCanvas.timeInitSound = 0;

		}

		loadingGame = true;		
		// Music is stopped and the old map is unloaded before the new map, background and player
		// position are set up, in that order.
		System.gc();
	
		unloadMap();	
		loadMap(map);
		createBackgroundBuffer();
		initPosPlayer(goPosX, goPosY);
		orderPaintPjs[4] = (byte)-1;
		subGame = 0;
		updateCompletedAction();

		// The inventory and NPC snapshots are taken only at a chapter start, together with the
		// start position and map.
		if(MainCanvas.cheatActivated && chapterInit)
		{				
			copyInvetoryStateForCheat(false, false);			
			copyInvetoryStateForCheat(false, true);
			copyNPCStates(false);
			cheatRecoveryInitX = goPosX;
			cheatRecoveryInitY = goPosY;
			cheatRecoveryMap = map;
		}

		loadingGame = false;
		paintAvailable = true;

		createGreenCircle();
	    fillGreenCircle(0, 105, 0xAAFE9AF8); 
	    fillGreenCircle(1, 30, KEYPAD_SMALL_COLOR);
	    
	    MainCanvas.timeToSleep = System.currentTimeMillis();

        MainCanvas.saveGame(true);
	}

	private void createGreenCircle()
	{	
		greenCircle[0] = new int[210 * 210];		
		greenCircle[1] = new int[60 * 60];	
	}
	
	private void fillGreenCircle(int index, int r, int cToChange)
	{   
	    for (int y = 0; y < 2*r; y++) 
	    {
	      for (int x = 0; x < 2*r; x++) 
	      {
	    	int dSquare = (x-r)*(x-r) + (y-r)*(y-r);
	    	if (dSquare < r*r)
	        {
	          // Only pixels strictly inside the circle are written; e.g. r=30: (30,30) has d=0 and
	          // is filled, while corner (0,0) has d=1800 >= 900 and keeps its prior value.
	          greenCircle[index][y*r*2 + x] = cToChange;
	        }
	      }
	    }
	}  	
  	
	static byte cortinilla[] ;
	private static int mitadv=0, mitadh=0, nTotal = 0;
	private static byte time = 0;
    public static void initCortinilla(boolean showback)
    {
    	Log.d("pasi", "initCortinilla---->11");
    	
    	// 14 rows of 10 cells plus one flag byte at the end; the loops below write only rows 0 to
    	// 5.
    	cortinilla = new byte[14 * 10 + 1];
    	Log.d("pasi", "initCortinilla---->22");

    	cortinilla[cortinilla.length - 1] = 0;
    	mitadv = 3;     	
    	mitadh = 5;
    	nTotal =  mitadv + mitadh - 1;

    	// Each cell stores minus its start delay. With showback the delays grow from the corners
    	// inward (corners 0, centre -6); otherwise they shrink (corners -7, centre -1).
    	time = (byte)(showback ? 0 : (nTotal * 1));
    	
    	for (int j=0;j<nTotal; j++)
    	{
    		int inicio = 0;
    		
    		if (j >= mitadv) 
    		{
    			inicio = j - mitadv + 1;
    		}
    			
    		// d = j - i stays in 0..2, so each step writes the same delay into four mirrored
    		// cells: rows d and 5-d, columns i and 9-i.
    		for (int i=inicio;(j-i)>=0 && i < mitadh; i++)
    		{
    			cortinilla[(5 - (j-i)) * (10) + i] = (byte)(-1 * time);
    			cortinilla[(j - i) * (10) + i] = (byte)(-1 * time);
    			cortinilla[(5 - (j-i)) * (10) + (9 - i)] = (byte)(-1 * time);
    			cortinilla[(j - i) * (10) + 9 - i] = (byte)(-1 * time);
    		}
    		time += (showback ? 1 : -1);
    	}
    }

    public static boolean finishedCortinilla()
    {
    	return (cortinilla[cortinilla.length - 1] == 1);
    }
    
    public static boolean processCortinilla()
    {
    	for (int i=0; i < cortinilla.length - 1; i++)
    	{
    		// Negative cells count up toward zero as a delay; positive cells grow by one per call
    		// up to 96, the cell size in pixels.
    		if (cortinilla[i] > 0)
    		{
    			if (cortinilla[i] < 96)
    			{
    				cortinilla[i]++;
    				if (cortinilla[i] > 96)
    				{
    					cortinilla[i] = (byte)96;
    				}
    			}
    		}
    		else
    		{
    			cortinilla[i]++;
    		}
    	}

    	// The loop never touches the flag byte, so the result only reflects what paintCortinilla
    	// last set.
    	return cortinilla[cortinilla.length - 1] == 1;
    }   
    
    
    public static void paintCortinilla(Canvas g, boolean showBlack)
    {
    	int x = 0;
    	int y = 0;
    	int tmp = 0;
    	boolean finished = true;
    	
		LntView.setClip(g, 0, 0, 960, 540);		
		LntView.setColor(0x00000000);
		    		
    	for (int j=0; j < cortinilla.length - 1; j += 10)
    	{
    		x = 0;
        	for (int i=0;  i < 10; i++)
        	{
        		if (cortinilla[j + i] > 0)
        		{
        			if (showBlack)
        			{
        				// Black mode draws a centred square of side v that grows to a full cell;
        				// e.g. v=40 gives offset 28.
        				tmp = (96 - cortinilla[j + i]) >> 1;
        				LntView.fillRect(g, x + tmp, y + tmp, cortinilla[j + i], cortinilla[j + i]);
        				
        				if (cortinilla[j + i] < 96)
        				{
        					finished = false;
        				}
        			}
        			else
        			{
        				// The other mode draws a centred square of side 96 - v, which shrinks to
        				// nothing as v reaches 96.
        				LntView.fillRect(g, x + (cortinilla[j + i] >> 1), y + (cortinilla[j + i] >> 1), 96 - cortinilla[j + i], 96 - cortinilla[j + i]);
        				
        				if (cortinilla[j + i] < 96)
        				{
        					finished = false;
        				}
        			}
        		}
        		else
        		{
        			finished = false;
        			if (!showBlack)
        			{
        				// While any cell is still waiting, the whole screen is filled, so the
        				// scene stays hidden until every cell has started.
        				LntView.fillRect(g, 0, 0, 960, 540);
        			}
        		}
        		x += 96;
        	}        	
        	y += 96;
    	}

    	// The flag is only set once every cell has reached 96.
    	if (finished)
    	{
    		cortinilla[cortinilla.length - 1] = 1;
    	}
	}    
    
	class NPCDefinition
	{
		/**
		 * A state with its own id, the id of the state that follows it, and a requirement list
		 * that starts empty.
		 */
		public class Estado
		{
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos;
			
			public Estado()
			{
				requisitos = new Vector();
			}			
		}
		
		public class Requisito
		{
			public int idElemento;
			public byte idPerso;
			public byte idMapaElemento;
			public boolean completed;
			public byte tipo;
		}
		
		public int id;
		public int currentState;
		public PWPifLifeAnimations pifQueco;
		
		public Vector estados;
		public NPCDefinition()
		{
			estados = new Vector();
		}
	}
}
