package com.sollanex.lials.Tab2.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import java.util.Vector;

public class GameEngine {

	public static short tileValue;
	int[][] charactersMap;
	byte[] eventsMap;
	public static Vector npcs;
	// Indice del mapa actual
	public static int iMap = 0;
	// Var q indica las acciones q se puede hacer para un objeto
	private static boolean[] availableActions = new boolean[6];
	public static int subGame = 0;

	static int xView = 0, yView = 0;

	private int j;
	short[] objectMap;
	byte[][][] objectDefRepaint;
	byte[][][] objectDefColision;
	short[][][] objectDef;// [6] indica si el objeto se pinta
	int numObjectsStatic = 0, numObjects = 0;
	public int worldH = 0, worldW = 0;
	short[][] objectsMapStatic;

	short[][] objectsMap;

	PWPifLifeAnimations pifObjects[] = new PWPifLifeAnimations[2];

	private int xhalf;

	Bitmap imgBackground;
	Canvas gBack = null;

	int eventObject = -1;
	int OFFSETRENDERY = 0;

	/**
	 * Calcula el estado actual de un NPC en base a su lista de estados posibles
	 * y segun sus requisitos
	 * 
	 * @param npcIdx
	 *            indice del NPC en npcs
	 */
	private void updateCurrentNPCState(int npcIdx) {
		// Para saber si se puede progresar x la historia y a q estado progresar
		boolean progress = true;
		int idState = -1;

		// Obtenemos los datos deL NPC actual
		NPCDefinition currentNPC = (NPCDefinition) npcs.elementAt(npcIdx);

		// Seleccionamos de los estados posibles el q concuerda con el que es el
		// actual
		for (int k = 0; k < currentNPC.estados.size(); k++) {
			// Si hay concordancia, salimos para conservar el index
			if (((NPCDefinition.Estado) currentNPC.estados.elementAt(k))
					.idEstado == currentNPC.currentState) {
				idState = k;
				break;
			}
		}

		// Comprobamos si se cumplen todos los reqisitos para progresar a
		// siguiente estado del NPC
		for (int i = 0; i < ((NPCDefinition.Estado) currentNPC.estados
				.elementAt(idState)).requisitos.size(); i++)
			// Si no se cumple un requisito ya no se cumple con todos
			if (!((NPCDefinition.Requisito) ((NPCDefinition.Estado) currentNPC.estados
					.elementAt(idState)).requisitos.elementAt(i)).completed)
				progress = false;

		// Y si se cumple los requisitos, progresamos al estado indicado
		if (progress)
			currentNPC.currentState = ((NPCDefinition.Estado) currentNPC.estados
					.elementAt(idState)).idSiguienteEstado;
	}

	static long timeDoorUsed = 0;

	private void launchEvent() {
		// Lanzamos eventos dependiendo del objeto seleccionado
		if (isADoor(eventObject)) {// Si es una puerta
			// A door only fires when at least 1000 processTime units have passed since
			// timeDoorUsed.
			if ((MainCanvas.processTime - timeDoorUsed) >= 1000) {
				launchDoorEvent(eventObject);
			}
		} else {// Si es otro evento lanzado por un objeto
			// Miramos si la lista de acciones posibles cumple con alguna acción
			// seleccionada
			updatePossibleActions();
			// Every available action triggers launchNPCAction, so subGame ends as the highest
			// index set. Action 0 gives subGame 1.
			for (int i = 0; i < availableActions.length; i++) {
				if (availableActions[i] == true) {
					// subGame numera las acciones desde 1
					subGame = i + 1;
					// The index is negative when the selected object is not a character.
					launchNPCAction(eventObject - numObjects - numObjectsStatic);
				}
			}
		}
	}

	/**
	 * Funcion que usa los requisitos y estados del npc para actualizar las
	 * acciones posibles
	 * 
	 */
	private void updatePossibleActions() {
		try {
			// Cleared first so no action from a previous selection survives an early return or a
			// caught exception.
			for (int i = 0; i < availableActions.length; i++)
				availableActions[i] = false;

			int idx = eventObject - numObjects - numObjectsStatic;
			NPCDefinition npcDef = null;

			for (int i = 0; i < npcs.size(); i++) {
				// Si el objeto no es un npc se busca la definicion con id -1
				if(idx < 0) {
					if(-1 == ((NPCDefinition) npcs.elementAt(i)).id) {
						npcDef = (NPCDefinition) npcs.elementAt(i);
						break;
					}
				} else if(idx >= 0 && charactersMap[idx][2] == ((NPCDefinition) npcs.elementAt(i)).id) {
					// Si, si que es un NPC y podemos acceder a su id
					// Ya que los npc se clasifican por medio de su id
					npcDef = (NPCDefinition) npcs.elementAt(i);
					break;
				}
			}

			if(npcDef == null) {
				// Este no es un NPC conocido
				return;
			}

			// Recorremos los estados del npc buscando el actual
			for (int i = 0; i < npcDef.estados.size(); i++) {
				NPCDefinition.Estado npcDefEstado = (NPCDefinition.Estado) npcDef.estados.elementAt(i);

				// Si existe dicho estado comprobamos si sus requisitos a realizar
				// x el npc esta completados
				if(npcDefEstado.idEstado == npcDef.currentState) {

					for (int j = 0; j < npcDefEstado.requisitos.size(); j++) {

						NPCDefinition.Requisito npcDefEstRequisito = (NPCDefinition.Requisito) npcDefEstado.requisitos.elementAt(j);

						// Comprobamos q esta en el mapa actual
						if (!npcDefEstRequisito.completed
								&& npcDefEstRequisito.idMapaElemento == iMap) {

							// SI es un objeto disponible ya podemos hablar
							if (npcDefEstRequisito.tipo == 0) {
								// Talking (action 0) is allowed on a character, or on any object
								// covered by the generic -1 definition.
								if(eventObject >= numObjects + numObjectsStatic) {
									availableActions[0] = true;
								} else if(npcDef.id == -1) {
									availableActions[0] = true;
								}
							} 
							// Si no, comprobamos las peticiones X manipulacion relacionada
							// Con el objeto seleccionado
							else if (npcDefEstRequisito.idMapaElemento == iMap
									&& npcDefEstRequisito.idElemento == eventObject - 1) {
								if (npcDefEstRequisito.tipo == 1) {
									availableActions[1] = true;
								} else if (npcDefEstRequisito.tipo == 4) {
									availableActions[4] = true;
								}
								// Solo se puede tomar si aun no esta en el inventario
								else if (npcDefEstRequisito.tipo == 5) {
									// Taking (action 5) is only offered while the element is not
									// yet in the inventory.
									if (!objectIsInInventory(npcDefEstRequisito.idElemento, npcDefEstRequisito.idMapaElemento, false)) {
										availableActions[5] = true;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {}
	}

	class NPCDefinition {

		public NPCDefinition() {
		}

		public PWPifLifeAnimations pifQueco;
		public int id;
		public Vector estados = new Vector();

		public int currentState;

		public class Estado {
			public int idEstado;
			public int idSiguienteEstado;
			public Vector requisitos = new Vector();
		}

		public class Requisito {
			public byte tipo;// tipo de accion del requisito
			public boolean completed;
			public int idElemento;
			public byte idPerso;
			public byte idMapaElemento;
		}

	}

	/**
	 * Agrega al mapa todos los objetos interactuables
	 * 
	 */
	private void copyElementsToMap() {
		// Row columns: [0] object, [1] set, [2] x, [3] y, [4] rotated flag, [5] animation, [7]
		// back buffer flag. The row index becomes the object number stored in the map.
		for (int i = 0; i < objectsMap.length; i++)
			addObject(objectsMap[i][2], objectsMap[i][3], objectsMap[i][1],
					objectsMap[i][0], objectsMap[i][7] == 1 ? true : false,
					objectsMap[i][4] == 1 ? true : false, (short) i);

	}
	/**
	 * Agrega un objeto al mapa
	 * 
	 */
	private void addObject(int x, int y, int set, int objeto, boolean goBackbuffer, boolean isRotate, short numObject) {
		// Objects whose definition [6] is 0 are never placed. An interactable object already in
		// the inventory gets [6] cleared instead, so later paint passes skip it too.
		if (objectDef[set][objeto][6] != 0) {
			// Si el objeto no es interactuable o no interactue ya antes
			if ((!isAnInteractuableObj(set, objeto))
					|| !objectIsInInventory(
							(numObjectsStatic + numObject) - 1, iMap, true)) {
				// repintado
				for (int i = 0; i < objectDefRepaint[set][objeto].length; i += 2) {
					int xRepaint = objectDefRepaint[set][objeto][i];
					int yRepaint = objectDefRepaint[set][objeto][i + 1];

					// Rotation mirrors the footprint about the diagonal by swapping the x and y
					// offsets; for example (2,1) becomes (1,2).
					if (isRotate) {
						int auxX = xRepaint;
						int auxY = yRepaint;
						xRepaint = auxY;
						yRepaint = auxX;
					}

					xRepaint += x;
					yRepaint += y;
					int existRepaint = existTile(xRepaint, yRepaint, numObject);

					// Writing to the low slot assigns the whole short. Writing to the high slot
					// ORs the byte in shifted by 8 so the low slot is kept.
					if (existRepaint == 0)
						if (goBackbuffer)
							objectMap[(this.worldW << 1) * yRepaint
									+ xRepaint] = (short) (numObject | 0x80);
						else
							objectMap[(this.worldW << 1) * yRepaint
									+ xRepaint] = (short) (numObject | 0x40);
					else if (existRepaint == 1)

						if (goBackbuffer)
							objectMap[(this.worldW << 1) * yRepaint + xRepaint] = (short) (objectMap[(this.worldW << 1)
									* yRepaint + xRepaint] | ((numObject | 0x80) << 8));
						else
							objectMap[(this.worldW << 1) * yRepaint + xRepaint] = (short) (objectMap[(this.worldW << 1)
									* yRepaint + xRepaint] | ((numObject | 0x40) << 8));
				}

				// colision
				for (int i = 0; i < objectDefColision[set][objeto].length; i += 2) {
					int xColision = objectDefColision[set][objeto][i];
					int yColision = objectDefColision[set][objeto][i + 1];

					if (isRotate) {

						int auxX = xColision;
						int auxY = yColision;
						xColision = auxY;
						yColision = auxX;
					}

					xColision += x;
					yColision += y;
					int existColision = existTile(xColision, yColision,
							numObject);

					if (existColision == 0)

						objectMap[(this.worldW << 1) * yColision + xColision] = (short) (numObject | 0x80);
					else if (existColision == 1)
						objectMap[(this.worldW << 1) * yColision + xColision] = (short) (objectMap[(this.worldW << 1)
								* yColision + xColision] | ((numObject | 0x80) << 8));
				}

				// Si se tiene q lanzar un evento
				if (isEventLaunch((numObjectsStatic + numObject), set, objeto)) {
					// colision
					for (int i = 0; i < objectDefColision[set][objeto].length; i += 2) {
						int xColision = objectDefColision[set][objeto][i];
						int yColision = objectDefColision[set][objeto][i + 1];

						if (isRotate) {
							int auxX = xColision;
							int auxY = yColision;
							xColision = auxY;
							yColision = auxX;
						}

						xColision += x;
						yColision += y;
						int existColision = existTile(xColision, yColision,
								numObject);

						if (existColision != -2) {
							// Only the first object to claim a cell keeps its event there; 0 means
							// the cell has no event. The value stored is the global index
							// numObjectsStatic + numObject, cast to byte.
							if (eventsMap[(this.worldW << 1) * yColision
									+ xColision] == 0) {
								eventsMap[(this.worldW << 1) * yColision
										+ xColision] = (byte) (numObjectsStatic + numObject);
							}
						}
					}

				}

				// pintado
				int exist = existTile(x, y, numObject);

				if (exist == 0)

					objectMap[(this.worldW << 1) * y + x] = (short) (numObject | 0xc0);
				else if (exist == 1)
					objectMap[(this.worldW << 1) * y + x] = (short) (objectMap[(this.worldW << 1)
							* y + x] | ((numObject | 0xc0) << 8));
			} else
				objectDef[set][objeto][6] = 0;
		}
	}
	/**
	 * Comprueba la existencia de un tile
	 * 
	 * @return -2 si la posicion esta fuera del mapa
	 */
	private int existTile(int x, int y, int tileValue) {
		int res = 0;

		if (y < (this.worldH << 1) && x < (this.worldW << 1) && y >= 0
				&& x >= 0) {
			short s = (short) (objectMap[(this.worldW << 1) * y + x] & 0xFF);
			short s1 = (short) (((objectMap[(this.worldW << 1) * y + x] & 0xFF00) >> 8));
			s = (short) (objectMap[(this.worldW << 1) * y + x] & 0xFF);
			s1 = (short) (((objectMap[(this.worldW << 1) * y + x] & 0xFF00) >> 8));

			// A slot counts as occupied when either flag bit is set (value >> 6 > 0). Index 0 with
			// no flags therefore reads as empty.
			if ((s >> 6 > 0) && (s1 >> 6) > 0)
				if ((s & 0x3F) != tileValue)
					if ((s1 & 0x3F) == tileValue)
						res = 1;
					else
						res = -1;
				else
					;

			else if ((s >> 6 > 0) && ((s & 0x3F) != tileValue))
				res = 1;
		} else
			res = -2;

		return res;
	}

	/**
	 * Crea y rellena una variable Image para actuar como el FloorBuffer
	 * (buffer de suelo)
	 */
	public synchronized void createBackgroundBuffer() {

		if (imgBackground != null)
			imgBackground = null;
		if (gBack != null)
			gBack = null;

		int i = Math.abs(worldH - worldW) >> 1;

		if (worldW > worldH) {
			int worldW = this.worldW;
		} else {
			int worldH = this.worldH;
		}

		// Buffer size from tam = max(W, H) and dif = |H - W| / 2. For W=10 and H=6: tam 10, dif 2,
		// giving 512 px wide and 9*32 = 288 px plus OFFSETRENDERY tall.
		int dif = Math.abs(worldH - worldW) >> 1;

		int tam;

		if (worldW > worldH)
			tam = worldW;
		else
			tam = worldH;

		wScreen = 0;
		hScreen = 0;

		if (imgBackground == null) {
			imgBackground = Bitmap.createBitmap((tam - dif) * 64,
					((((tam - dif) + 1) * 32) + OFFSETRENDERY),
					Bitmap.Config.ARGB_8888);
			wScreen = (tam - dif) * 64;
			hScreen = (((tam - dif) + 1) * 32)+OFFSETRENDERY;
		}
		if (gBack == null)
			gBack = new Canvas();

		gBack.setBitmap(imgBackground);

		LntView.setColor(0x00000000);
		LntView.fillRect(gBack, 0, 0, imgBackground.getWidth(),
				imgBackground.getHeight());

		// Each layer is drawn in its own try so a failure in one still lets the later layers
		// paint.
		try {
			renderFloor(gBack);
		} catch (Exception e) {
		}

		try {
			renderWall(gBack);
		} catch (Exception e) {
		}

		// The view offset is zeroed before painting objects because paintObjects subtracts xView
		// and yView. Non-zero values would shift objects within the buffer.
		xView = 0;
		yView = 0;

		LntView.setClip(gBack,0,0, imgBackground.getWidth(),imgBackground.getHeight());

		try {
			paintStaticObjects(gBack);
		} catch (Exception e) {
		}

		try {
			paintObjects(gBack);
		} catch (Exception e) {
		}

		recalculateViewer();
	}

	private int xCenter = 0;
	private int yCenter = 0;
	private int wScreen = 0;
	private int hScreen = 0;

	private int objeto = 0;
	private int set = 0;
	private int xPintadoDuple = 0;
	private int yPintadoDuple = 0;
	private int L = 0;

	/**
	 * Pinta todos los objetos ESTATICOS en el backguffer
	 * 
	 */
	private synchronized void paintStaticObjects(Canvas g) {
		// pintado de objetos estaticos
		for (int i = 0; i < objectsMapStatic.length; i++) {
			objeto = objectsMapStatic[i][0];
			set = objectsMapStatic[i][1];
			// Isometric projection. X = (col - row) * 16 and Y = (col + row) * 8; for example col
			// 3, row 1 gives (32, 32). Shifting left then right keeps the sign for negative
			// differences.
			xPintadoDuple = (((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1);
			yPintadoDuple = (((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1);
			xPintadoDuple += this.xhalf;
			xPintadoDuple -= 16;

			if (objectDef[set][objeto][6] == 1) {
				int idImage = objectDef[set][objeto][0];
				if (objectsMapStatic[i][4] == 0) {
					LntView.setClip(g, 0,0, imgBackground.getWidth(),imgBackground.getHeight());
					pifObjects[set].drawSprite(g, idImage, xPintadoDuple
							- xCenter + objectDef[set][objeto][1] + 16, yPintadoDuple
							- yCenter + OFFSETRENDERY -8 + objectDef[set][objeto][2], (byte) 0);
					LntView.setClip(g, 0,0, imgBackground.getWidth(),imgBackground.getHeight());
				} else {
					LntView.setClip(g, 0,0, imgBackground.getWidth(),imgBackground.getHeight());
					// For a mirrored sprite, L = sprite width + 2 * x offset, which places the
					// flipped image mirrored about the anchor. With width 40 and offset 4, L is 48
					// and the sprite spans base-44..base-4 instead of base+4..base+44. The +16
					// cancels the -16 applied above.
					L = pifObjects[set].getSpriteW(idImage)
							+ (objectDef[set][objeto][1] << 1);
					pifObjects[set].drawSprite(g, idImage, xPintadoDuple
							- xCenter + 16 + objectDef[set][objeto][1] - L, (yPintadoDuple
									- yCenter - 8 + objectDef[set][objeto][2])+OFFSETRENDERY, (byte) 1);
				}
			}
		}
	}

	private void paintStaticAnims(Canvas g) {
		for (int i = 0; i < objectsMapStatic.length; i++) {
			if (objectsMapStatic[i][5] > 0) {
				int objeto = objectsMapStatic[i][0];
				int set = objectsMapStatic[i][1];
				int xPintado = (((objectsMapStatic[i][2] - objectsMapStatic[i][3]) << 5) >> 1);
				int yPintado = (((objectsMapStatic[i][2] + objectsMapStatic[i][3]) << 4) >> 1);
				xPintado += this.xhalf;
				int idImage = objectDef[set][objeto][0];
				if (objectsMapStatic[i][4] == 0) {
					int x = xPintado - xView - xCenter + objectDef[set][objeto][1];
					int y = yPintado - yView - yCenter + OFFSETRENDERY -8 + objectDef[set][objeto][2];
					// Animations are only drawn when their position is left of 600 and above 976,
					// under a 600x976 clip. The clip is then restored to the full buffer.
					if (x < 600 && y < 976) {
						LntView.setClip(g,0,0,600,976);
						pifObjects[set].drawAnimation(g, objectsMapStatic[i][5],
								System.currentTimeMillis(), x, y,
								(byte) 0, true);
					}
					LntView.setClip(g, 0,0, imgBackground.getWidth(), imgBackground.getHeight());// Para
					// devolver
					// el
					// FloorBuffer
				} else {
					int L = pifObjects[set].getSpriteW(idImage)
							+ (objectDef[set][objeto][1] << 1);
					int x = xPintado - xCenter - xView + objectDef[set][objeto][1] - L;
					int y = (yPintado - yView - yCenter - 8 + objectDef[set][objeto][2])+OFFSETRENDERY;
					if (x < 600 && y < 976) {
						LntView.setClip(g,0,0,600,976);
						pifObjects[set].drawAnimation(g, objectsMapStatic[i][5],
								System.currentTimeMillis(), x, y,
								(byte) 1, true);
					}
				}
			}
		}
	}

	private int objetoDupli = 0;
	private int setDupli = 0;
	private int LObjects = 0;
	private int xPintadoObjects = 0;
	private int yPintadoObjects = 0;
	private int i = 0;

	/**
	 * Pinta todos los OBJETOS INTERACTUABLES en el backguffer
	 * 
	 */
	private synchronized void paintObjects(Canvas g) {

		for (int i = 0; i < objectsMap.length; i++) {
			// pintado de cosas interactuables
			objetoDupli = objectsMap[i][0];
			setDupli = objectsMap[i][1];

			xPintadoObjects = (((objectsMap[i][2] - objectsMap[i][3]) << 5) >> 1);
			yPintadoObjects = (((objectsMap[i][2] + objectsMap[i][3]) << 4) >> 1);
			xPintadoObjects += this.xhalf;

			if (objectDef[setDupli][objetoDupli][6] == 1) {
				if (objectsMap[i][4] == 0) {
					pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0],
							xPintadoObjects - xView - xCenter + objectDef[setDupli][objetoDupli][1], yPintadoObjects - yView
									- yCenter + OFFSETRENDERY+ objectDef[setDupli][objetoDupli][2] -8,
							(byte) 0);
				} else {
					LObjects = pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0])+ (objectDef[setDupli][objetoDupli][1] << 1);
					pifObjects[setDupli].drawSprite(g, objectDef[setDupli][objetoDupli][0],
							xPintadoObjects - xView - xCenter + objectDef[setDupli][objetoDupli][1] - LObjects, yPintadoObjects - yView
									- yCenter - 8 + objectDef[setDupli][objetoDupli][2]+OFFSETRENDERY,
							(byte) 1);
				}
			}

			LntView.setClip(g,
					xPintadoObjects - xView - xCenter + objectDef[setDupli][objetoDupli][1],
					(yPintadoObjects - yView - yCenter + OFFSETRENDERY + objectDef[setDupli][objetoDupli][2] - 8),
					pifObjects[setDupli].getSpriteW(objectDef[setDupli][objetoDupli][0]),
					pifObjects[setDupli].getSpriteH(objectDef[setDupli][objetoDupli][0]));

			comprobateRepitado(g, (short) (i));
			LntView.setClip(g, 0,0, imgBackground.getWidth(),imgBackground.getHeight());
		}

	}

	/**
	 * Pinta todos los objetos INTERACTUABLES ANIMADOS en el backguffer
	 * 
	 */
	private void paintObjectAnims(Canvas g) {

		for (int j = 0; j < (this.worldW << 1); j++) {
			for (int i = 0; i < (this.worldH << 1); i++) {
				if (objectMap[(this.worldW << 1) * i + j] != 0) {
					short tile = objectMap[(this.worldW << 1) * i + j];
					short small = (short) (tile & 0xFF);
					short big = (short) ((tile & 0xFF00) >> 8);
					// Only the origin cell of an object carries both flag bits (0xc0), so each
					// animated object is drawn once however many cells it covers.
					if (((small >> 6) == 3) || ((big >> 6) == 3)) {
						short tileValue;
						if ((small >> 6) == 3)
							tileValue = (short) (small & 0x3F);
						else
							tileValue = (short) (big & 0x3F);
						// Column [5] is the animation id; 0 means the object is static.
						if (objectsMap[tileValue][5] > 0) {

							int xPintado = (((objectsMap[tileValue][2] - objectsMap[tileValue][3]) << 5) >> 1);
							int yPintado = ((objectsMap[tileValue][2] + objectsMap[tileValue][3]) << 3);
							xPintado += this.xhalf;
							int set = objectsMap[tileValue][1];
							int objeto = objectsMap[tileValue][0];
							if (objectsMap[tileValue][4] == 0) {
								int x = xPintado - xCenter - xView + objectDef[set][objeto][1];
								int y = yPintado - yCenter - yView + OFFSETRENDERY + objectDef[set][objeto][2] - 8;
								if (x < 600 && y < 976) {
									LntView.setClip(g,0,0,600,976);
									pifObjects[set].drawAnimation(g,
											objectsMap[tileValue][5], System
													.currentTimeMillis(), x, y,
											(byte) 0);
								}
								LntView.setClip(g,0,0, imgBackground.getWidth(), imgBackground.getHeight());
							} else {
								int L = pifObjects[set].getSpriteW(objectDef[set][objeto][0]) + (objectDef[set][objeto][1] << 1);
								int x = xPintado - xCenter - xView + objectDef[set][objeto][1] - L;
								int y = yPintado - yCenter - yView - 8 + objectDef[set][objeto][2] + OFFSETRENDERY;
								if (x < 600 && y < 976) {
									LntView.setClip(g,0,0,600,976);
									pifObjects[set].drawAnimation(g,
											objectsMap[tileValue][5], System
													.currentTimeMillis(), x, y,
											(byte) 1);
								}
							}
							LntView.setClip(g,xPintado - -xCenter
									+ objectDef[set][objeto][1],yPintado - yCenter
									+ OFFSETRENDERY + objectDef[set][objeto][2] - 8,
									pifObjects[set].getSpriteW(objectDef[set][objeto][0]),
									pifObjects[set].getSpriteH(objectDef[set][objeto][0]));
							LntView.setClip(g,0,0, imgBackground.getWidth(),
									imgBackground.getHeight());// Para devolver
							// el FloorBuffer
						}
					}
				}
			}
		}
	}

}
