/*
 * Loads and holds one room's object data: sprite sheets and palettes, parsed object definitions,
 * and the static NPC and inventory lists. Part 0 of each two-slot structure holds the common set,
 * and part 1 holds the set chosen by the map type. initCommonObjectImages and loadDef fill these
 * structures, and unloadDef and unloadMap drop the references again. The two private copy methods
 * save NPC states and inventories into recovery fields and later restore them by rebuilding the
 * live lists.
 */
package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Tab2.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.Vector;

public class GameEngine
{
	private int				numOb;

	private ByteArrayInputStream	bais;
	/**
	 * Reader over aux, created again for each definition file in loadDef.
	 */
	private DataInputStream	dis;
	/**
	 * Raw bytes of the definition file being parsed; as a field it keeps its value from one loop
	 * pass to the next in loadDef.
	 */
	private byte[]			aux				= null;

	//Índice de objeto usado al leer las definiciones
	private int				j;
	private int				i					= 0;

	/**
	 * Indexed as [part][object][field]. Fields 0-4 are signed bytes from the file, fields 5 and 6
	 * are flags stored as 1 or 0, and fields 7 and 8 stay 0 after loadDef.
	 */
	short[][][]				objectDef;

	public int[][] palettesGlobal;
	public int[][] palettesType;

	//First part is commonObjects.
	//Second part is rooms' individual objects
	PWPifLifeAnimations[]	pifObjects	= new PWPifLifeAnimations[2];
	PWPifLifeAnimations		pifPlayer;

	public byte[] doors;

	public static PWPifLifeAnimations[] npcPifs;

	int[][] charactersMap;

	public static Vector npcs;

	public static Vector realInventory;

	private Vector cheatRecoveryStatesNpcs;

	private static Vector cheatRecoveryRealInventory;

	private static Vector cheatRecoveryInventory;

	public static Vector inventory;

	short[] objectMap;

	/**
	 * Per part and per object, a byte list of even length, because loadDef reads a count and then
	 * twice that many bytes.
	 */
	byte[][][] objectDefColision;
	byte[][][] objectDefRepaint;

	short[][] objectsMap;
	short[][] objectsMapStatic;

	byte[] eventsMap;

	static byte[] cortinilla;

	Bitmap imgTile;
	Bitmap imgWall1;
	Bitmap imgWall2;

	//Datos que definene a los NPC's
	class NPCDefinition
	{
		//Identificador del NPC
		public int id;

		//Estados posibles por los que va pasando
		 public Vector estados;

		//En que estado esté ahora
		public int currentState;

		public PWPifLifeAnimations pifQueco;

		public NPCDefinition()
		{
			estados = new Vector();
		}

		//Un estado del NPC determinado
		public class Estado
		{
			//Id del estado
			public int idEstado;

			//Id al que pasa siguiente
			public int idSiguienteEstado;

			//Vector que contiene los requisitos de los elementos de la sala para poder pasar a esste estado
			public Vector requisitos;
			public Estado()
			{
				requisitos = new Vector();
			}
		}

		//Estadodde un elemento de la habitación
		public class Requisito
		{
			//Tipo de objeto: personaje o evento
			public byte tipo;

			//Id del evento del mapa adecuado
			public byte idMapaElemento;

			//Id del elemento del mapa adecuado
			public int idElemento;

			//Si es personaje, id del evento
			public byte idPerso;

			//True si el elemento se ha completado, false en caso contrario
			public boolean completed;
		}
	}



	/**
	 * Replaces slot 1 of pifObjects and palettesType with the sprite sheet for this map type. For
	 * a typeMap outside 1-10, no case matches, so slot 1 ends up null and palettesType keeps its
	 * previous value.
	 */
	private void initOtherObjectImages(int typeMap)
	{
			String mnStr;
			if (typeMap < 10)
			{
				mnStr = "0" + typeMap;
			}
			else
			{
				mnStr = String.valueOf(typeMap);
			}

			// The slot is cleared before the switch, so an unmatched type leaves it null and not
			// holding the old type's sheet.
			if( pifObjects[ 1 ] != null )
			{
				pifObjects[ 1 ] = null;
			}
			switch (typeMap)
			{
			case 1:
				// The sprite sheet and the palettes both read the same resource.
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o01 ), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o01));
				break;

			case 2:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o02), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o02));
				break;

			case 3:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o03 ), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o03));
				break;

			case 4:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o04 ), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o04));
				break;

			case 5:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o05), 30000, false);
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o05));
				break;

			case 6:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o06), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o06));
				break;

			case 7:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o07), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o07));
				break;

			case 8:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o08), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o08));
				break;

			case 9:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o09 ), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o09));
				break;

			case 10:
				pifObjects[ 1 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o10), 30000, false );
				palettesType = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o10));
				break;

			}
	}

	/**
	 * Rebuilds slot 0 and palettesGlobal from the common resource o0, and builds the player sprite
	 * from girl, which uses different constructor arguments from the object sheets.
	 */
	public void initCommonObjectImages()
	{
		if( pifObjects[ 0 ] != null )
		{
			pifObjects[ 0 ] = null;
		}

		pifObjects[ 0 ] = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.o0 ), 30000, false );
		palettesGlobal = PWPifLifeAnimations.loadPalletes( PWScreenToolbox.get().getResource(R.drawable.o0));
		if( pifPlayer != null )
		{
			pifPlayer = null;
		}

		pifPlayer = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.girl), 3000, true);
	}

	//Filtra el string
	public static void changeText( String[] str )
	{
		for( int i = 0; i < str.length; i++ )
		{
			str[ i ] = MainCanvas.replace(str[ i ], "", "\n");
		}
	}

	/**
	 * Parses two definition files into objectDef, objectDefRepaint and objectDefColision: part 0
	 * from def0 and part 1 from the file for typeMap. Any exception ends parsing silently, so
	 * entries not yet read keep their default zeros or nulls.
	 */
	public void loadDef( int typeMap )
	{

		try
		{
			objectDef = new short[2][][];
			int h;
			objectDefColision = new byte[2][][];
			objectDefRepaint = new byte[2][][];
			for (int i = 0; i < objectDef.length; i++)
			{
				if (i == 0)
				{
					aux = PWScreenToolbox.get().getResource(R.drawable.def0);
				}
				else
				{
					String mnStr;
					if (typeMap < 10)
					{
						mnStr = "0" + typeMap;
					}
					else
					{
						mnStr = String.valueOf(typeMap);
					}

					// With no default case, an unmatched typeMap leaves aux holding def0's bytes
					// from the previous pass, so part 1 becomes a second parse of def0.
					switch (typeMap)
					{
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
				dis = new DataInputStream( bais );

				// The file begins with a short object count. A count of 3 gives objectDef[i] the
				// shape 3 by 9.
				numOb = dis.readShort();

				objectDef[ i ] = new short[ numOb ][ 9 ];

				objectDefColision[ i ] = new byte[ objectDef[i].length ] [];
				objectDefRepaint[ i ] = new byte[ objectDef[i].length ] [];
				// This loop advances the field j, not a local, so j keeps the last count after the
				// call.
				for( j = 0; j < objectDef[ i ].length; j++ )
				{

					objectDef[ i ] [ j ] [ 0 ] = dis.readByte(); objectDef[ i ] [ j ] [ 1 ] = dis.readByte();
					objectDef[ i ] [ j ] [ 2 ] = dis.readByte(); objectDef[ i ] [ j ] [ 3 ] = dis.readByte();
					objectDef[ i ] [ j ] [ 4 ] = dis.readByte();


					// A count byte of 3 reads 6 following bytes. The byte is signed, so a count of
					// 128 or more gives a negative size, and the resulting exception ends loadDef.
					objectDefRepaint[ i ] [ j  ]= new byte[ dis.readByte() * 2 ];
					for( h = 0; h < objectDefRepaint[ i ] [ j  ].length; h++ )
					{
						objectDefRepaint[ i ][ j  ] [ h ] = dis.readByte();
					}

					// The collision list follows right after the repaint list, with the same
					// count-times-two layout.
					objectDefColision[ i ] [ j  ]= new byte[ dis.readByte() * 2 ];
					for( h = 0; h < objectDefColision[ i ][ j  ].length; h++ )
					{
						objectDefColision[ i ] [ j  ] [ h ] = dis.readByte();
					}
				}

				// After all objects come two booleans per object, in object order, so this pass
				// has to run after the first loop has used up its bytes.
				for (int j = 0; j < objectDef[i].length; j++)
				{
					objectDef[ i ] [ j ] [ 5 ] = (short)(dis.readBoolean() == true? 1:0);
					objectDef[ i ] [ j ] [ 6 ] = (short)(dis.readBoolean() == true? 1:0);
				}

			}

		}
		catch (Exception e)
		{

		}


	}



	/**
	 * Saves (load false) or restores (load true) either the temporary inventory or the real
	 * inventory, as chosen by realInventoryA. Each entry is copied to a new int[2], so later edits
	 * to the live list do not change the saved copy. Every entry must be an int array of at least
	 * two elements, or arraycopy throws.
	 */
	private void copyInvetoryStateForCheat( boolean load, boolean realInventoryA )
	{
		if( !load )
		{
			if( !realInventoryA ) //Temporal
			{
				// A null inventory leaves the earlier saved copy as it was.
				if( inventory != null )
				{
					cheatRecoveryInventory = new Vector();
					int[] aux;

					for( int i = 0; i < inventory.size(); i++ )
					{
						aux = new int[ 2 ];
						System.arraycopy( inventory.elementAt( i ),0 , aux, 0, 2 );

						cheatRecoveryInventory.addElement( aux );
					}
				}
			}
			else
			{

				if( realInventory != null )
				{
					cheatRecoveryRealInventory = new Vector();
					int[] aux;

					for( int i = 0; i < realInventory.size(); i++ )
					{
						aux = new int[ 2 ];
						System.arraycopy( realInventory.elementAt( i ),0 , aux, 0, 2 );

						cheatRecoveryRealInventory.addElement( aux );
					}

				}
			}


		}
		else
		{


			if( !realInventoryA ) //Temporal
			{
				// A null saved copy makes the live inventory null on restore.
				if( cheatRecoveryInventory == null )
				{
					inventory = null;
				}
				else
				{
					inventory = new Vector();
					int[] aux;
					for( int i = 0; i < cheatRecoveryInventory.size(); i++ )
					{
						aux = new int[ 2 ];
						System.arraycopy( cheatRecoveryInventory.elementAt( i ),0 , aux, 0, 2 );

						inventory.addElement( aux );

					}
				}
			}
			else
			{

				if( cheatRecoveryRealInventory == null )
				{
					realInventory = null;
				}
				else
				{
					realInventory = new Vector();
					int[] aux;

					for( int i = 0; i < cheatRecoveryRealInventory.size(); i++ )
					{
						aux = new int[ 2 ];
						System.arraycopy( cheatRecoveryRealInventory.elementAt( i ),0 , aux, 0, 2 );

						realInventory.addElement( aux );
					}
				}
			}
		}
	}

	/**
	 * Saves or restores each NPC's currentState, keyed by id. Nothing happens while npcs is null.
	 */
	private void copyNPCStates( boolean load )
	{

		if( npcs != null )
		{
			if( !load )
			{
				// The saved vector is never cleared, so each save appends. For example, saving id
				// 4 in state 1 and then in state 2 keeps both pairs, and a restore applies them in
				// order, so state 2 wins.
				if( cheatRecoveryStatesNpcs == null )
				{
					cheatRecoveryStatesNpcs = new Vector();
				}

				int[] aux;
				for( int i = 0; i < npcs.size(); i++ )
				{
					aux = new int[ 2 ];
					aux[ 0 ] = ((NPCDefinition)npcs.elementAt( i ) ).id;
					aux[ 1 ] = ((NPCDefinition)npcs.elementAt( i ) ).currentState;

					cheatRecoveryStatesNpcs.addElement( aux );
				}
			}
			else
			{
				if( cheatRecoveryStatesNpcs != null )
				{

					boolean idFound;
					NPCDefinition auxDef;
					for( int i = 0; i < cheatRecoveryStatesNpcs.size(); i++ )
					{
						idFound = false;
						// Only the first NPC with a matching id is updated. Saved ids missing from
						// npcs are skipped, and NPCs missing from the saved list keep their
						// current state.
						for( int j = 0; j < npcs.size() && !idFound; j++ )
						{
							auxDef = (NPCDefinition)npcs.elementAt( j );

							if( auxDef.id == ((int[])cheatRecoveryStatesNpcs.elementAt( i ) )[ 0 ] )
							{
								auxDef.currentState = ((int[])cheatRecoveryStatesNpcs.elementAt( i ) )[ 1 ];
								idFound = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Drops every map reference so the memory can be reclaimed. npcPifs and cortinilla are static,
	 * so clearing them affects every instance. Exceptions are caught and ignored.
	 */
	public void unloadMap()
	{
		try
		{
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
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Clears only the definition arrays, so loadDef must run again before they can be used.
	 */
	public void unloadDef()
	{
		objectDef = null;
		objectDefColision = null;
		objectDefRepaint = null;
	}
}
