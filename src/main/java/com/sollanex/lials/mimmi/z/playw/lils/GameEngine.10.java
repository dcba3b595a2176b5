/*
 * Renders an isometric game view onto an Android Canvas and runs the map-loading and
 * screen-transition logic around it. Tile coordinates of the player and of the rows of
 * charactersMap are projected to screen pixels, shifted by xhalf, OFFSETRENDERY and the view and
 * centre offsets, and drawn through their PWPifLifeAnimations. orderPaintPjs holds the draw order,
 * which sort arranges by tile depth so renderPjs paints from back to front. After the player is
 * drawn, objects flagged in objectMap around the player's tiles are repainted over it. initGame
 * resets this state for a new map, and the static cortinilla routines build, advance and draw a
 * grid-of-squares screen transition.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine
{

	/**
	 * Groups an NPC's id, a Vector of states, the index of the current state and its animation;
	 * the nested classes hold per-state and per-requirement fields.
	 */
	class NPCDefinition
	{
        public class Requisito
        {
                public byte idPerso;
                public byte idMapaElemento;
                public byte tipo;
                public int idElemento;
                public boolean completed;
        }
        
        public class Estado
        {
            public int idEstado;
                public int idSiguienteEstado; 
                public Vector requisitos = new Vector();
        }
        
        public int id;
        public Vector estados = new Vector();
        public int currentState;
        public PWPifLifeAnimations pifQueco;

        public NPCDefinition()
        {
        }
	}
	/**
	 * Start column, row and map recorded by initGame when cheats are active at the start of a
	 * chapter.
	 */
	private static int cheatRecoveryInitX;
	private static int cheatRecoveryInitY;
	private static int cheatRecoveryMap;
	public static boolean paintAvailable = false;
	/**
	 * Five draw slots: -1 stands for the player, a value of 0 or more is a row index into
	 * charactersMap and npcPifs, and any other value is skipped by the renderers.
	 */
	byte[] orderPaintPjs = new byte[5];
	public static short tileValue; //en la posicion que mira
	static int xView = 0;
	static int yView = 0;
	static int xPlayer = 6;
	static int yPlayer = 21;
	static int xTilePlayer = 6;
	static int yTilePlayer = 21;
	public static int orientation = 3;
	public static int subGame = 0;
	
	public boolean moveLeft;
	public boolean moveRight;
	public boolean moveUp;
	public boolean moveDown;
	
	static boolean loadingGame = false;

	/**
	 * Two square ARGB pixel buffers filled in by initGame: index 0 is 90 by 90 and index 1 is 30
	 * by 30.
	 */
	static int greenCircle[][]= new int[2][];
	public static int KEYPAD_SMALL_COLOR = -1428392234;

	/**
	 * Datos del mapa y del control del personaje que se
	 * mueve por el mundo. 
	 */
	short objectMap[];
	
	/**
	 * Each row holds a character's tile column at [0] and tile row at [1], as read by the
	 * projection code and by sort.
	 */
	int charactersMap[][];
	public static PWPifLifeAnimations npcPifs[];
	PWPifLifeAnimations pifPlayer;

	/**
	 * 140 transition cells in 14 rows of 10, then a completion flag at the last index; a cell
	 * value of 0 or less is a countdown before the cell starts, and 1 to 24 is its current square
	 * size in pixels.
	 */
	static byte cortinilla[];
	private static int mitadv = 0;
	private static int mitadh = 0;
	private static int nTotal = 0;
	private static byte time = 0;
	
	public int animState = 0;
	
	public int worldH=0;
	public int worldW=0;

	int xPaint;
	
	public int tamH=0;
	public int tamW=0;
	private int xhalf;
	private int xCenter = 0;
	private int yCenter = 0;
	private int i = 0;
	private int j;
        /**
         * Counts how many object ids in beforePaint were already repainted in the current pass;
         * only six ids fit.
         */
        int maxRepintateObj = 0;
    int beforePaint[]= new int[6];
	private int ratioH = 0;
	private int offsetw = 0;
	private int offseth = 0;
	private int hWall = 0;
	private int wWall = 0;
	private int yPaint = 0;
	private int xhalf2= 0;
	int OFFSETRENDERY = 0;
	int tamFloor = 0;
	int xPintadoFloor = 0;
	int yPintadoFloor = 0;
	int contxFloor = 0;
	int contyFloor = 0;

	/**
	 * Obtiene el nombre de un objeto identificando por un chivato
	 * 
	 * @param chivato El chivato del que se pide el nombre
	 * @return El nombre del objeto
	 */
	private String getNameObject( int chivato )
	{
		// The name uses the id minus one, so an id of 5 gives "Objeto num.: 4".
		String nombreObjeto = "Objeto num.: " + ( chivato - 1 );
		return nombreObjeto;
	}


	/**
	 * Paints characters in array order, so a later slot covers earlier ones; the player slot is
	 * drawn only when alsoPlayer is true.
	 */
	private void renderPjs( Canvas g, boolean alsoPlayer )
	{
		for( int i = 0; i < orderPaintPjs.length; i++ )
		{
			if( orderPaintPjs[ i ] == -1 && alsoPlayer )
				renderPlayer( g );
			else if( orderPaintPjs[ i ] >= 0 )
				renderNpcs( g, orderPaintPjs[ i ] );
		}
	}

	private synchronized void renderNpcs( Canvas g, int j )
	{
		LntView.setClip(g, 0, 0, 240, 320);
		if( charactersMap != null && charactersMap.length > j )
		{
			// Cojo la posicion de donde lo tengo que pintar
			// y calculo la posicion iso
			int xPintado = (charactersMap[ j ][ 0 ]-charactersMap[ j ][ 1 ]) * 16 >> 1;
			int yPintado = (charactersMap[ j ][ 0 ]+charactersMap[ j ][ 1 ]) * 4;
			xPintado = xPintado+ xhalf;
			yPintado = yPintado + OFFSETRENDERY + 4;
			
			// Compruebo que no esta fuera del campo de vision ////////////
			if( xPintado-xView-xCenter < 240 && yPintado - yView - yCenter< 320 )
				npcPifs[ j ].drawAnimation( g, 0, System.currentTimeMillis(), xPintado-xView-xCenter , yPintado-yView-yCenter, true );
		}
	}

	private void renderPlayer( Canvas g )
	{
		// pinto al jugador
		LntView.setClip(g, 0, 0, 240, 320);
		// Only state 0 draws the player; other animState values go straight to the object repaint.
		switch( animState )
		{
			case 0://anda normal
				paintPlayer( g,
						xPlayer-xView-xCenter,
						yPlayer-yView-yCenter,
						orientation,
						moveDown || moveUp || moveLeft || moveRight );
			break;
		}
		// The clip becomes a 23 by 52 box from x-11 to x+11 whose bottom row is the player's
		// anchor point, so objects repainted next only cover the sprite area.
		LntView.setClip(g, xPlayer-xView-xCenter-11, yPlayer-yView-yCenter-52+1, 23, 52);
		comprobatePlayerRepintante( g, xTilePlayer, yTilePlayer );
		LntView.setClip(g, 0, 0, 240, 320);
	}

	/**
	 * Walking animations are 0 for orientations 3 and 5, 1 for 2 and 4, 2 for 1 and 3 for 0; the
	 * standing animation is that number plus 4. Any other orientation draws nothing.
	 */
	private void paintPlayer( Canvas g, int xPintado, int yPintado, int aux, boolean isandoo )
	{
		if( aux == 1 )
		{
			if( isandoo )
				pifPlayer.drawAnimation( g, 2, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 6, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
		else if( aux == 0 )
		{
			if( isandoo )
				pifPlayer.drawAnimation( g, 3, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 7, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
		else if( aux == 3 )
		{
			if( isandoo )
				pifPlayer.drawAnimation( g, 0, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 4, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
		else if( aux == 2 )
		{
			if( isandoo  )
				pifPlayer.drawAnimation( g, 1, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 5, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
		else if( aux == 5 )
		{
			if( isandoo  )
				pifPlayer.drawAnimation( g, 0, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 4, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
		else if( aux == 4 )
		{
			if( isandoo  )
				pifPlayer.drawAnimation( g, 1, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
			else
				pifPlayer.drawAnimation( g, 5, System.currentTimeMillis(), xPintado, yPintado, (byte)0, true );
		}
	}

	/**
	 * Scans the 2 by 2 tiles at and to the right of and below the player's tile in objectMap,
	 * whose rows are worldW<<1 cells wide, and repaints each flagged object once per call.
	 */
	private void comprobatePlayerRepintante( Canvas g, int xJug, int yJug )
	{
		// -- Repinta los objetos que estan tapados
		for( int i = 0; i < 2; i++ )
		{
			for( int j = 0; j < 2; j++ )
			{
				// Tiles in the first two rows or columns, and those past the map edge, are
				// skipped.
				if( xJug+j > 1 && yJug+i > 1 && xJug+j < worldW<<1 && yJug+i < worldH<<1 )
				{
					// Each cell packs two layers: the low byte is layer 2 and the high byte layer
					// 1. A byte whose top two bits are 01 marks an object to repaint, with its id
					// in the low six bits; for 0x4105 the high byte 0x41 gives id 1 and the low
					// byte 0x05 is ignored.
					int valorcase=objectMap[ ( yJug + i ) * ( worldW << 1 ) + ( xJug + j ) ];
					short valCapa2 = (short) (valorcase & 0x00FF);
					short valCapa1 = (short) ((valorcase & 0xFF00)>>8);
					if( valCapa2 >> 6 == 1 )
					{
						short tvalorcase = (short)(valCapa2 & 0x003F);
						if( !wasPainted( tvalorcase ) )
						{
							paintObject( g, tvalorcase );
							addPainted( tvalorcase );
							// Once an object is drawn over the player, NPCs on a later row than
							// the player are drawn again on top of it.
							checkRepaintingOfNPCs( g );
						}
					}
					if( valCapa1 >> 6 == 1 )
					{
						short tvalorcase = (short)(valCapa1 & 0x003F);
						if( !wasPainted( tvalorcase ) )
						{
							paintObject( g, tvalorcase );
							addPainted( tvalorcase );
							checkRepaintingOfNPCs( g );
						}
					}
				}
			}
		}

		// Resetting the count makes the duplicate check apply only within one call.
		maxRepintateObj = 0;
	}

	private void checkRepaintingOfNPCs( Canvas g )
	{
		//Repinto los NPCs al final/////////////////////////
		for( int i = 0; i < orderPaintPjs.length; i++ )
		{
			// Uses the same projection as renderNpcs but without its screen-edge test.
			if( orderPaintPjs[i] >= 0 && charactersMap[orderPaintPjs[i]][1]> yTilePlayer )
			{
				// Cojo la posicion de donde lo tengo que pintar
				// y calculo la posicion iso
				int h = orderPaintPjs[i];
				int xPintado3 = (charactersMap[ h ][ 0 ]-charactersMap[ h ][ 1 ]) * 16 >> 1;
				int yPintado3 = (charactersMap[ h ][ 0 ]+charactersMap[ h ][ 1 ]) * 4;
				xPintado3 = xPintado3+ xhalf;
				yPintado3 = yPintado3 + OFFSETRENDERY + 4;
				npcPifs [ h ].drawAnimation( g, 0, System.currentTimeMillis(), xPintado3-xView-xCenter, yPintado3-yView-yCenter, true );
			}
		}
	}

	private void addPainted( short tvalorcase )
	{
		// Ids past the sixth are not recorded, so wasPainted will not find them and they may be
		// painted again in the same pass.
		if( maxRepintateObj < beforePaint.length )
		{
			beforePaint[maxRepintateObj] = tvalorcase;
			maxRepintateObj++;
		}
	}

	private boolean wasPainted( short tvalorcase )
	{
		for( int i = 0; i < maxRepintateObj; i++ )
		{
			if( beforePaint[i] == tvalorcase )
				return true;
		}
		return false;
	}

        
        Bitmap imgWall1;
        Bitmap imgWall2,imgTile;
        Bitmap imgBackground;
         
         /**
          * Draws the back walls along the two upper edges: a run stepping leftward from xhalf and
          * one stepping rightward until tamW*32, each tile lowered by half its width per step with
          * black filled above it, then thin strips along the lower edges. An exception ends the
          * pass with whatever was drawn so far.
          */
         private synchronized void renderWall( Canvas g )
      {
         // Pinto la muralla
         try
         {
            // Integer math multiplies before dividing, so a 54-pixel-wide image gives 26.
            ratioH = (imgWall1.getWidth() * 26/54) ;
            offsetw = this.imgWall1.getWidth();
            offseth = this.imgWall1.getWidth()>>1;
            hWall = this.imgWall1.getHeight();
            wWall = this.imgWall1.getWidth();

            yPaint = 0;
            this.xPaint = 0;

             // Equivalent to xPaint < xhalf: tiles are laid leftward until the run reaches the
             // left end.
             while( xhalf-this.xPaint-offsetw > -offsetw)
                 {
            LntView.setColor( 0x000000 );
            LntView.fillRect(g, xhalf- this.xPaint -xCenter-offsetw, 0-yCenter, wWall, yPaint-hWall+8+ratioH+OFFSETRENDERY);
			LntView.drawImage(g,imgWall2, xhalf-this.xPaint-offsetw, yPaint-hWall+ratioH+OFFSETRENDERY,20);
			yPaint = yPaint + offseth;
			this.xPaint = this.xPaint+offsetw;
                 }
             yPaint = 0;
            this.xPaint = 0;

            while (xhalf+this.xPaint < tamW*32)
            {

            	LntView.setColor( 0x000000 );
                LntView.fillRect(g, xhalf+ this.xPaint -xCenter, 0, wWall, yPaint-yCenter-hWall+ratioH+7+OFFSETRENDERY);
                LntView.drawImage(g,imgWall1, xhalf+this.xPaint, yPaint-hWall+ratioH+OFFSETRENDERY,20);

                yPaint = yPaint + offseth;
                this.xPaint = this.xPaint+offsetw;
            }


//Esquina horizontal///////////////////////////////////////////////
            offsetw = 2;
            // From here the step is 2 pixels across and 1 pixel up, the 2:1 slope of the isometric
            // edge; the values set at the top are recomputed on the next call.
            offseth = 1;

            xhalf2 = worldW*32>>1;
            yPaint = ( tamH-1 ) * 16;
            int xPaint = 0;
            // Strips go leftward from the horizontal centre of the world while a full 2-pixel
            // strip still fits at x of 0 or more.
            while( xhalf2-xPaint-offsetw >= 0)
            {
                LntView.setColor( 0x000000 );
                // Each strip is black from its top down to the bottom of imgBackground, then bands
                // of height 9, 5 and 1 are laid from the same top, so the visible bands are 1, 4
                // and 4 pixels deep from the top down.
                LntView.fillRect(g, xhalf2 -xPaint- offsetw-xCenter, yPaint - yCenter+OFFSETRENDERY, 2, imgBackground.getHeight() - (yPaint+OFFSETRENDERY) + yCenter);

	            LntView.setColor( 5386240 );
                LntView.fillRect(g, xhalf2 -xPaint-xCenter- offsetw, yPaint - yCenter+OFFSETRENDERY, 2, 9);
	            LntView.setColor( 14665607 );
                LntView.fillRect(g, xhalf2 -xPaint-xCenter- offsetw, yPaint - yCenter+OFFSETRENDERY, 2, 5);
                LntView.setColor( 9334564 );
                LntView.fillRect(g, xhalf2 -xPaint-xCenter- offsetw, yPaint - yCenter+OFFSETRENDERY, 2, 1);

            xPaint = xPaint+offsetw;
            yPaint = yPaint - offseth;
            }

            xPaint = 0;
            yPaint = ( tamH-1 ) * 16;

            // Mirrors the leftward strip loop, going right until tamW*32, with a different color
            // for the deepest band.
            while (xhalf2+xPaint < tamW*32 )
            {
                LntView.setColor( 0x000000 );
                LntView.fillRect(g, xhalf2 +xPaint -xCenter, yPaint - yCenter+OFFSETRENDERY, 2, imgBackground.getHeight() - (yPaint+OFFSETRENDERY) + yCenter);

	            LntView.setColor( 10245392 );
                LntView.fillRect(g, xhalf2 -xCenter+xPaint, yPaint - yCenter+OFFSETRENDERY, 2, 9);
	            LntView.setColor( 14665607 );
                LntView.fillRect(g, xhalf2 -xCenter+xPaint, yPaint - yCenter+OFFSETRENDERY, 2, 5);
                LntView.setColor( 9334564 );
                LntView.fillRect(g, xhalf2 -xCenter+xPaint, yPaint - yCenter+OFFSETRENDERY, 2, 1);

            xPaint = xPaint+offsetw;

            yPaint = yPaint - offseth;
            }

       }
       catch (Exception e)
       {
        }
    }

        /**
         * Tiles imgTile over a tamW by tamH grid in 32 by 16 steps, shifted down by OFFSETRENDERY,
         * holding the lock on MidLials.midLials.midletLials for each draw; an exception stops the
         * remaining tiles.
         */
        public synchronized void renderFloor( Canvas g )
        {
        try
        {
            tamFloor = 0;
                contxFloor = 0;
                contyFloor = 0;
                xPintadoFloor = 0;
                yPintadoFloor = 0;
            if( worldW > worldH )
            {
                tamFloor = worldW;
            }
            else
            {
                tamFloor = worldH;
            }

            for( int y = 0; y < tamH; ++y )
            {
                contxFloor = 0;

                if( y >= 0 && y < tamH )
                {
                    for( int x = 0; x < tamW; ++x )
                    {
                        if( x >= 0 && x < tamW )
                        {
                            xPintadoFloor = contxFloor * 32;
                            yPintadoFloor = contyFloor * 16;
                              synchronized(MidLials.midLials.midletLials)
                              {
                            LntView.drawImage(g, imgTile, xPintadoFloor, yPintadoFloor+OFFSETRENDERY,20);
                        }
                        }
                        ++contxFloor;
                    }
                }
                ++contyFloor;
            }
        }
        catch (Exception e)
        {
        }
    }
        
        


        /**
         * Keeps the top nibble of each ARGB channel to pack 32 bits into 16: 0xFF336699 gives
         * a=15, r=3, g=6, b=9, so 0xF369, which is negative as a short whenever the alpha nibble
         * is 8 or more.
         */
        public final static short intColortoShortColor( int rgb )
        {
            short a = (short)(((rgb>>24)&0xff)/16);
            short r = (short)(((rgb>>16)&0xff)/16);
            short g = (short)(((rgb>>8)&0xff)/16);
            short b = (short)(((rgb)&0xff)>>4);
            return (short)((a<<12)|(r<<8)|(g<<4)|(b));
        }

        /**
         * Bubble sort of orderPaintPjs by tile column plus row, ascending, so characters further
         * back come first and are painted behind; it stops after a pass with no swap. A player at
         * (6,21) has key 27 and an NPC at (10,10) key 20, so the NPC moves before the player.
         * Slots below -1 compare with a key of 0.
         */
        public void sort( )
        {

        	if( charactersMap != null && charactersMap.length >= 1 )
        	{
            for( int i = orderPaintPjs.length-1; i >= 0; i-- )
            {
                boolean swapped = false;
                for( int j = 0; j < i; j++ )
                {
                    int fp = 0;
                    int fp2 = 0;
                    int ap = 0;
                    int ap2 = 0;
                    if( orderPaintPjs[ j ] == -1 )
                    {
                        fp = yTilePlayer;
                        ap = xTilePlayer;
                    }else if( orderPaintPjs[ j ] >= 0 )
                    {
                        fp = this.charactersMap[orderPaintPjs[ j ]][ 1 ];
                        ap = this.charactersMap[orderPaintPjs[ j ]][ 0 ];
                    }
                    if( orderPaintPjs[ j+1 ] == -1 )
                    {
                        fp2 = yTilePlayer;
                        ap2 = xTilePlayer;
                    }else if( orderPaintPjs[ j+1 ] >= 0 )
                    {
                        fp2 = this.charactersMap[orderPaintPjs[ j+1 ]][ 1 ];
                        ap2 = this.charactersMap[orderPaintPjs[ j+1 ]][ 0 ];
                    }
                    if( fp + ap > fp2 + ap2 )
                    {
                        byte T = orderPaintPjs[ j ];
                        orderPaintPjs[ j ] = orderPaintPjs[ j+1 ];
                        orderPaintPjs[ j+1 ] = T;
                        swapped = true;
                    }

                }
                if( !swapped ) return;


            }
        	}
        }

	/**
	 * Carga el mapa indicado y coloca al jugador en la
	 * posición dada.
	 * @param map Mapa que se carga
	 * @param goPosX Posición en X
	 * @param goPosY Posición en Y
	 * @param chapterInit Indica si es el inicio de un capítulo
	 */
	public void initGame( int map, int goPosX, int goPosY, boolean chapterInit )
	{

		// From here until loading and positioning finish, paintAvailable is false and loadingGame
		// is true.
		paintAvailable = false;
		if( MainCanvas.PlayerMusic.isPlaying() )
		{
			MainCanvas.PlayerMusic.stopAll();
			MainCanvas.timeInitSound = 0L;
		}
		loadingGame = true;


                System.gc();
                // The old map is unloaded before the new one is loaded, and the background buffer
                // is created before the player is placed.
                unloadMap();

        loadMap( map );


		createBackgroundBuffer();

		initPosPlayer( goPosX, goPosY );
		// The last draw slot is set back to the player after loading.
		orderPaintPjs[ 4 ] = -1;

        subGame = 0;

        updateCompletedAction();
		
		
            	if( MainCanvas.cheatActivated && chapterInit )//Solamente grabamos el estado si hay cheats y empieza un capítulo
            	{
            		copyInvetoryStateForCheat( false, false );
            		copyInvetoryStateForCheat( false, true );
            		copyNPCStates( false );
            		
            		// These are the only writes to the start position and map kept beside the
            		// inventory and NPC copies taken just above.
            		cheatRecoveryInitX = goPosX;
            		cheatRecoveryInitY = goPosY;
            		cheatRecoveryMap = map;
            	}
            				
		loadingGame = false;

		paintAvailable = true;
		//Inicializamos círculos iluminados (verdes)
createGreenCircle();
                // createGreenCircle must run first, since filling indexes its buffers; radius 45
                // fills the 90 by 90 buffer and radius 15 the 30 by 30 one.
                fillGreenCircle( 0, 45 ,-1426154760 );
                fillGreenCircle( 1, 15 ,KEYPAD_SMALL_COLOR );

            MainCanvas.timeToSleep = System.currentTimeMillis();
        // Guardamos la partida predeterminada
        MainCanvas.saveGame(true);

		}

        private void createGreenCircle()
        {
        	greenCircle[ 0 ] = new int[ 90*90 ];
        	greenCircle[ 1 ] = new int[ 30*30 ];
        }
        
        /**
         * Writes the color into each pixel strictly inside the circle, with a row stride of
         * radius*2, so the radius must match the buffer's side; other pixels are untouched. With
         * radius 15 the centre (15,15) is set, while (0,15), at squared distance exactly 225, is
         * not.
         */
        private void fillGreenCircle( int startx, int radius , int cToChange)
        {
        	for( int y = 0; y < radius*2; y++ )
        	{
	        	for( int x = 0; x < radius*2; x++ )
	        	{
                                    int dSquare = (x-radius)*(x-radius) + (y-radius)*(y-radius);
                                    if( dSquare < radius*radius )
	        			greenCircle[ startx ][ (y*radius*2)+x ] = cToChange;
	        	}
        	}
        }


	/**
	 * Builds the start delays: 11 diagonal bands from the corners inward, each mirrored into all
	 * four quadrants. With showBack the corner band gets 0 and each band further in waits one step
	 * more, down to -10; otherwise the corner band gets -11 and the innermost band -1, so the
	 * centre starts first.
	 */
	public static void initCortinilla( boolean showBack )
	{
		cortinilla = new byte[ 141 ];
		cortinilla[ cortinilla.length-1 ] = 0;
		
		// -- Mitad de hexagonos en vertical y en horizontal
		mitadv = 7;
		mitadh = 5;

		// -- Filas de hexagonos
                int maxHex = 14;
		nTotal = mitadv+mitadh-1;

		time = (byte) (showBack ? ( 0 ) : ( nTotal * 1 ) );



		int inicio;
		for( int j = 0; j < nTotal; j++ )
		{
			// For bands past the seventh, columns start later so the row offset j-i never exceeds
			// 6, keeping each quadrant at 7 rows by 5 columns.
			inicio = j >= mitadv ? j-mitadv+1 : 0;
			for( int i = inicio; j-i >= 0 && i < mitadh; i++ )
			{

				// A row offset maps to rows j-i and 13-(j-i), a column to i and 9-i, at 10 cells
				// per row.
				cortinilla[ ( (maxHex-1)-(j-i) )*10+i ] = (byte) (time*-1);
 				cortinilla[ ( (j-i) )*10+i ] = (byte) (time*-1);

				cortinilla[ ( (maxHex-1)-(j-i) )*10+(mitadh*2)-1-i ] = (byte) (time*-1);
				cortinilla[ ( (j-i) )*10+(mitadh*2)-1-i ] = (byte) (time*-1);
			}

 			time += (showBack ? ( 1 ) : ( -1 ) );
		}
	}

	public static boolean finishedCortinilla()
	{
		return cortinilla[ cortinilla.length-1 ] == 1;
	}

	/**
	 * Advances every cell one step: waiting cells count up toward 1, active ones grow by one up to
	 * 24. A cell at -11 becomes active after 12 calls and reaches 24 after 23 more. The returned
	 * flag is written only by paintCortinilla, so it reflects the last paint.
	 */
	public static boolean processCortinilla()
	{
		for( int i = 0; i < cortinilla.length-1; i++ )
		{
			// -- Los hexagonos, dependiendo de su posicion, tienen un valor diferente
			if( cortinilla[ i ] > 0 )
			{
				if( cortinilla[i] < 24 )
				{
					cortinilla[ i ]++;
					if( cortinilla[ i ] > 24 )
						cortinilla[ i ] = 24;
				}
			}
			else
				cortinilla[ i ]++;
		}

		return cortinilla[ cortinilla.length-1 ] == 1;
	}

	/**
	 * Draws each active cell as a black square in its 24-pixel cell: with backscene the square
	 * grows from the centre as the value rises, covering the screen; otherwise a square of 24
	 * minus the value shrinks toward the centre, uncovering it.
	 */
	public static void paintCortinilla( Canvas g, boolean backscene )
	{
		LntView.setClip(g, 0, 0, 240, 320);
		int xo = 0;
		int yo = 0;
		LntView.setColor( 0x000000 );
		boolean finished = true;

		for( int i = 0; i < cortinilla.length-1; i+=10 )
		{
			xo = 0;
			for( int j = 0; j < 10; j++ )
			{
				if( cortinilla[ i+j ] > 0 )
				{
					if( backscene )
					{
                        // Subtraction binds before the shift, so a value of 10 gives an offset of
                        // (24-10)>>1 = 7.
                        int tmp = 24-cortinilla[ i+j ]>>1;
						LntView.fillRect( g, xo+tmp, yo+tmp, cortinilla[ i+j ], cortinilla[ i+j ] );
						if( cortinilla[ i+j ] < 24 )
					           finished = false;
					}
					else
					{
						// A value of 10 gives a 14-pixel square at offset 5.
						LntView.fillRect( g, xo+(cortinilla[ i+j ]>>1), yo+(cortinilla[ i+j ]>>1), 24-cortinilla[ i+j ], 24-cortinilla[ i+j ] );
						if( cortinilla[ i+j ] < 24 )
					           finished = false;
					}
				}
				else
				{
					finished = false;
                    // While any cell is still waiting, reveal mode blacks out the whole screen, so
                    // nothing shows through until every cell has started.
                    if(!backscene)
					    LntView.fillRect( g, 0, 0, 240, 320 );
				}

                        xo += 24;
			}
			yo += 24;
		}
		{
			// Completion is recorded only when no cell is still waiting and every cell is at the
			// full size of 24.
			if( finished )
			{
				cortinilla[ cortinilla.length-1 ] = 1;
			}
		}

	}

}
