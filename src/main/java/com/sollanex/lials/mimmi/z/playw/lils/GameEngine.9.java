/*
 * Runs the main exploration mode on a pseudo-isometric map. Each process() tick moves the player
 * from the held direction flags and checks collisions against a per-tile collision map and nearby
 * characters. It then looks for an event object, character or door near the player's tile. Tile
 * and pixel coordinates convert both ways with the same diamond formulas: pixel x = (tx-ty)*8 +
 * xhalf, pixel y = (tx+ty)*4 + OFFSETRENDERY. So the maps, the player and the camera must share
 * xhalf and OFFSETRENDERY. Position, camera, orientation and sub-game are static, while the maps
 * are per instance, and paint() draws either the map view or the same view under a talking
 * dialogue.
 */
package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {

  /**
   * Portrait frames for the talking dialogue; frame 3 is used for the player, frame id-1 for a
   * character with id id.
   */
  public static PWPifLifeAnimations bigHeads;
  /**
   * paint() draws nothing but the black clear while this is false.
   */
  public static boolean paintAvailable = false;//si se puede pintar o no, estamos preparando
  /**
   * Camera top-left in background-image pixels, set only by recalculateViewer.
   */
  static int xView = 0, yView = 0;
  /**
   * Player position in world pixels, already including xhalf and OFFSETRENDERY.
   */
  static int xPlayer = 6, yPlayer = 21;
  /**
   * Player tile, kept in step with xPlayer/yPlayer through calculateTileX/calculateTileY.
   */
  static int xTilePlayer = 6, yTilePlayer = 21;
  /**
   * Codes as set by movePlayer: 5 left, 4 right, 0/1 up and 2/3 down, where 1 and 3 keep a
   * left-facing pose.
   */
  public static int orientation = 3;//Orientación del personaje
  /**
   * Filled by updatePossibleActions; any true entry means the current event has something to do.
   */
  private static boolean[] availableActions = new boolean[6]; //los tipos de acciones podrán ser 6
  private static int stillSameTalkingFirstLine = 0;
  private static String npcTalkingTxt;
  private static int npcTalkingIdx = -1;
  /**
   * paint() draws the map view for 0 and 2 to 6, and the dialogue for 1; process() only acts on 0.
   */
  public static int subGame = 0; //siempre se arrancará en el juego principal
  // 0=Juego principal, 1=Hablando con otras personas
  public static int RIGHT_ARROW_COLOR = 16777215, LEFT_ARROW_COLOR = 16777215, UP_ARROW_COLOR = 16777215, DOWN_ARROW_COLOR = 16777215;
  // Destinos de puertas agrupados por sala; el índice de cada grupo da el texto del nombre de la sala
  private static final int[][] ROOM_NAMES = new int[][]{{0}, {1, 14, 20, 21, 29},
    {11, 16, 17, 19},
    {2, 3, 4, 12},
    {18, 30},
    {12, 13, 24, 28},
    {5, 15, 23},
    {27},
    {22, 32},
    {25, 26},
    {6},
    {31}};
  /**
   * Two RGB pixel buffers drawn by paintKeypad, the first 90x90 and the second 30x30.
   */
  static int[][] greenCircle = new int[2][];
  /**
   * One row per character: [0] tile x, [1] tile y, [2] character id, used as text index id+40.
   */
  int[][] charactersMap;
  /**
   * Four-byte records; byte 0 is compared with eventObject-1 and byte 3 is the destination looked
   * up in ROOM_NAMES.
   */
  public byte[] doors;
  /**
   * Rows hold [0] object index, [1] set, [2] tile x, [3] tile y, [4] rotated when 1; objectsMap
   * uses the same layout.
   */
  short[][] objectsMapStatic;
  short[][] objectsMap;
  /**
   * One short per tile in a grid worldW*2 wide; bit 7 of either byte marks the tile as blocking.
   */
  short[] objectMap;
  /**
   * Indexed [set][object]: [0] sprite, [1] and [2] pixel offsets added to the object position, [3]
   * and [4] cursor offsets.
   */
  short[][][] objectDef;
  PWPifLifeAnimations[] pifObjects = new PWPifLifeAnimations[2];
  /**
   * Same grid and indexing as objectMap; a positive byte is the event id stored there.
   */
  byte[] eventsMap; //mapa de eventos
  Bitmap imgBackground;
  /**
   * Map size in half units: tile grids are worldW*2 by worldH*2.
   */
  public int worldH = 0, worldW = 0;
  int numObjectsStatic = 0, numObjects = 0;
  private int xCenter = 0, yCenter = 0;
  /**
   * Added to every tile-derived x so the diamond map, which extends to negative x, lands inside
   * the image.
   */
  private int xhalf;
  /**
   * Right edge used to clamp the camera x.
   */
  private int wScreen = 0;
  private int j;
  private int objeto = 0, set = 0, L = 0, i = 0;
  public boolean moveUp, moveDown, moveLeft, moveRight;
  /**
   * When true, isColision reports no collision at all.
   */
  boolean freeMove = false;
  /**
   * -1 for no event. 1..numObjectsStatic-1 are static objects at index id-1, ids from
   * numObjectsStatic are dynamic objects at id-numObjectsStatic, and characters are offset by
   * numObjects+numObjectsStatic.
   */
  int eventObject = -1, eventX = 0, eventY = 0;
  int OFFSETRENDERY = 0;

  /**
   * Clears only movement flags; digits are keypad keys, and the small codes 5, 6, 3 and 4 map to
   * up, down, left and right. Diagonal digits clear both axes.
   */
  public void processKeyGameReleased(int key) {
    switch (key) {
      case '2':
      case 5:
        moveUp = false;
        break;
      case '8':
      case 6:
        moveDown = false;
        break;
      case '4':
      case 3:
        moveLeft = false;
        break;
      case '6':
      case 4:
        moveRight = false;
        break;
      case '1':
        moveLeft = false;
        moveUp = false;
        break;
      case '3':
        moveRight = false;
        moveUp = false;
        break;
      case '7':
        moveLeft = false;
        moveDown = false;
        break;
      case '9':
        moveRight = false;
        moveDown = false;
        break;
    }
  }

  /**
   * Example: tile (10,4) gives (10-4)*8 = 48, so the result is 48 + xhalf + the object's x offset.
   */
  public int getXObject(int objIdx, boolean isStatic) {
    int x = 0;
    int set;
    int objeto;
    if (isStatic) {
      x = (((objectsMapStatic[objIdx][2] - objectsMapStatic[objIdx][3]) << 4) >> 1);
      int y = (((objectsMapStatic[objIdx][2] + objectsMapStatic[objIdx][3]) << 3) >> 1);
      x = x + xhalf;
      set = objectsMapStatic[objIdx][1];
      objeto = objectsMapStatic[objIdx][0];
    } else {
      x = (((objectsMap[objIdx][2] - objectsMap[objIdx][3]) << 4) >> 1);
      int y = (((objectsMap[objIdx][2] + objectsMap[objIdx][3]) << 3) >> 1);
      x = x + xhalf;
      set = objectsMap[objIdx][1];
      objeto = objectsMap[objIdx][0];
    }
    // The set read from the row indexes objectDef directly here, unlike paintEventDialog, which
    // collapses it to 0 or 1.
    x = x + objectDef[set][objeto][1];

    return x;
  }

  /**
   * Example: tile (10,4) gives (10+4)*4 = 56, plus OFFSETRENDERY, the y offset and a fixed -4.
   */
  public int getYObject(int objIdx, boolean isStatic) {
    int x;
    int y;
    int set;
    int objeto;
    if (isStatic) {
      x = (((objectsMapStatic[objIdx][2] - objectsMapStatic[objIdx][3]) << 4) >> 1);
      y = (((objectsMapStatic[objIdx][2] + objectsMapStatic[objIdx][3]) << 3) >> 1);
      x = x + xhalf;
      set = objectsMapStatic[objIdx][1];
      objeto = objectsMapStatic[objIdx][0];
    } else {
      x = (((objectsMap[objIdx][2] - objectsMap[objIdx][3]) << 4) >> 1);
      y = (((objectsMap[objIdx][2] + objectsMap[objIdx][3]) << 3) >> 1);
      x = x + xhalf;
      set = objectsMap[objIdx][1];
      objeto = objectsMap[objIdx][0];
    }
    y = y + OFFSETRENDERY;
    y = y + objectDef[set][objeto][2];
    //Pongo 4 píxeles menos de desplazamiento
    y = y - 4;

    return y;
  }

  /**
   * Movement and sorting run every tick; actions are checked here only while no event is set,
   * launching one if any of the six flags is true.
   */
  public void process() {
    switch (subGame) {
      case 0:
        movePlayer(xPlayer, yPlayer, moveUp, moveDown, moveLeft, moveRight, -1);
        recalculateOrderPaint();
        boolean somethingToDo = false;
        if (eventObject == -1) {
          updatePossibleActions();
          for (int i = 0; !somethingToDo && i < availableActions.length; i++) {
            if (availableActions[i]) {
              somethingToDo = true;
            }
          }
          if (somethingToDo) {
            launchEvent();
          }
        }
        break;
    }
  }

  /**
   * (-1,-1) selects the default tile (6,21); the result is a pixel position, tile fields and a
   * re-centred camera.
   */
  private void initPosPlayer(int goPosX, int goPosY) {
    if (goPosX == -1 && goPosY == -1) {
      goPosX = 6;//x inicial por defecto
      goPosY = 21;//y inicial por defecto
    }
    //Convertimos las coordenadas al mundo pseudoIsométrico
    xPlayer = (((goPosX - goPosY)) << 4) >> 1;
    // y = (gx+gy)*4, with 4 more pixels when the sum is odd.
    yPlayer = (((goPosX + goPosY)) << 2);
    if ((goPosX + goPosY) % 2 != 0) {
      yPlayer = yPlayer + 4;
      System.out.println("correci\u00c3\u00b3n");
    }
    xPlayer = xPlayer + xhalf;
    yPlayer += OFFSETRENDERY;
    int x = xPlayer;
    int y = yPlayer;
    x = x - xhalf;
    // Example for the default tile: x = -120 and y = 112 above OFFSETRENDERY, giving
    // (-960+1792)/128 = 6 and 2752/128 = 21, the same tile back.
    xTilePlayer = calculateTileX(x, y);
    yTilePlayer = calculateTileY(x, y);
    if (isColision(xTilePlayer, yTilePlayer)) {
      // A start tile that collides gets one up-left step attempt through the normal movement code.
      movePlayer(xPlayer, yPlayer, true, false, true, false, -1);
    }

    //CAMERA
    recalculateViewer();
  }

  /*Proceso que ordena los objetos en función de vista pseudo-3D*/
  public void recalculateOrderPaint() {
    sort();
  }

  // Convierte coordenadas de pantalla (sin xhalf) a la casilla X del mapa
  public int calculateTileX(int x, int y) {
    return (x * 8 + y * 16 - OFFSETRENDERY * 16) / 128;
  }

  // Convierte coordenadas de pantalla (sin xhalf) a la casilla Y del mapa
  public int calculateTileY(int x, int y) {
    return -(x * 8 - y * 16 + OFFSETRENDERY * 16) / 128;
  }

  /**
   * Commits a move, then checks for events at the new tile and moves the camera; the event check
   * must come after the tile fields are updated.
   */
  private void playerUpdateNoCollision(int newx, int newy, int newTileX, int newTileY, int orientation) {
    // NO HAY COLISION
    xPlayer = newx;
    yPlayer = newy;
    xTilePlayer = newTileX;
    yTilePlayer = newTileY;
    GameEngine.orientation = orientation;
    comprobateColisionEvent(xTilePlayer, yTilePlayer);
    recalculateViewer();
  }

  private boolean collideWithDoor() {
    int x = xPlayer;
    int y = yPlayer;
    calculateTileX(x, y);
    calculateTileY(x, y);
    return false;
  }

  private void checkDoorCollision() {
  }

  /**
   * Each step moves 8 pixels on one or both axes, which is half a tile on the diamond grid, so one
   * step may not change the tile. The player argument is not read.
   */
  private void movePlayer(int xMove, int yMove, boolean moveUp, boolean moveDown, boolean moveLeft, boolean moveRight, int player) {
    int newx = xMove;
    int newy = yMove;
    int orientation = GameEngine.orientation;
    if (moveLeft && moveUp) {
      orientation = 5;
      newy = newy - 8;
      newx = newx - 8;
    } else if (moveLeft && moveDown) {
      orientation = 5;
      newy = newy + 8;
      newx = newx - 8;
    } else if (moveRight && moveUp) {
      orientation = 4;
      newy = newy - 8;
      newx = newx + 8;
    } else if (moveRight && moveDown) {
      orientation = 4;
      newy = newy + 8;
      newx = newx + 8;
    } else if (moveLeft) {
      orientation = 5;
      newx = newx - 8;
    } else if (moveRight) {
      orientation = 4;
      newx = newx + 8;
    } else if (moveUp) {
      if (orientation == 5 || orientation == 3 || orientation == 1) {
        orientation = 1;
      } else {
        orientation = 0;
      }
      newy = newy - 8;
    } else if (moveDown) {
      if (orientation == 5 || orientation == 3 || orientation == 1) {
        orientation = 3;
      } else {
        orientation = 2;
      }
      newy = newy + 8;
    }
    int x = newx - xhalf;
    int y = newy;
    int newTileX = calculateTileX(x, y);
    int newTileY = calculateTileY(x, y);
    //Obtenemos la posición del Mapa
    if (!isColision(newTileX, newTileY)) {
      //SIN COLISION
      playerUpdateNoCollision(newx, newy, newTileX, newTileY, orientation);
    } else {
      //COLISIÓN
      newx = xMove;
      newy = yMove;
      if (moveLeft) {
        if (!isTileColision(newTileX - 1, newTileY - 1)) {
          //intento subir
          newy--;
          newx -= 2;
        } else if (!isTileColision(newTileX + 1, newTileY + 1)) {
          //intento bajar
          newy++;
          newx -= 2;
        }
      } else if (moveRight) {
        if (!isTileColision(newTileX - 1, newTileY - 1)) {
          //intento subir
          newy--;
          newx += 2;
        } else if (!isTileColision(newTileX + 1, newTileY + 1)) {
          //intento bajar
          newy++;
          newx += 2;
        }
      } else if (moveUp) {
        if (!isTileColision(newTileX - 1, newTileY + 1)) {
          //intento izquierdo
          newy--;
          newx -= 2;
        } else if (!isTileColision(newTileX + 1, newTileY - 1)) {
          //intento derecho
          newy--;
          newx += 2;
        }
      } else if (moveDown) {
        if (!isTileColision(newTileX - 1, newTileY + 1)) {
          //intento izquierdo
          newy++;
          newx -= 2;
        } else if (!isTileColision(newTileX + 1, newTileY - 1)) {
          //intento derecho
          newy++;
          newx += 2;
        }
      }
      //Una vez calculado el nuevo movimiento corregido comprobamos de nuevo
      x = newx - xhalf;
      y = newy;
      newTileX = calculateTileX(x, y);
      newTileY = calculateTileY(x, y);
      // If the slide still collides, nothing changes, including the orientation.
      if (!isColision(newTileX, newTileY)) {
        //Ya podemos mover el Player
        playerUpdateNoCollision(newx, newy, newTileX, newTileY, orientation);
      }
    }
  }

  /**
   * Characters are checked first, so a character within reach hides any object event. Door events
   * are kept even when no action is available.
   */
  private void comprobateColisionEvent(int xTilePlayer, int yTilePlayer) {
    //Vemos si choca contra algún tipo de Evento
    eventObject = isColisionNpcEvent(xTilePlayer, yTilePlayer);
    if (eventObject > -1) {
      // Offsetting keeps character ids above every object id, which paintEventDialog relies on to
      // pick the character branch.
      eventObject = eventObject + numObjects + numObjectsStatic; //Hay un desplazamiento de los objetos
    } else {
      //Si no chocamos con ningún NPC miro al resto de objetos
      eventObject = isColisionEvent(xTilePlayer, yTilePlayer);
      //eventObject nos apunta a la acción a realizar ya sea al objeto al NPC
      //Miramos en los objetos
      if (eventObject > -1) {
        if (eventObject >= numObjectsStatic) {
          eventX = getXObject(eventObject - numObjectsStatic, false);
          eventY = getYObject(eventObject - numObjectsStatic, false);
        } else {
          // Static ids are stored one-based in eventsMap.
          eventX = getXObject(eventObject - 1, true);
          eventY = getYObject(eventObject - 1, true);
        }
      }
    }
    boolean somethingToDo = false;
    if (!isADoor(eventObject)) {
      if (eventObject != -1 && !somethingToDo) {
        updatePossibleActions();
        for (int i = 0; !somethingToDo && i < availableActions.length; i++) {
          if (availableActions[i]) {
            somethingToDo = true;
          }
        }
        if (!somethingToDo) {
          eventObject = -1;//quitamos el evento si no hay nada que hacer de todas formas
        }
      }
    }
  }

  /**
   * Tiles below 1 or at worldW*2/worldH*2 and beyond always block. The 2x2 block covering
   * (tileX-1..tileX, tileY-1..tileY) is tested, and any character within one tile on both axes
   * also blocks.
   */
  private boolean isColision(int tileX, int tileY) {
    if (!freeMove) {
      if (tileX < 1 || tileY < 1 || tileX >= worldW * 2 || tileY >= worldH * 2) {
        return true;
      }
      for (int y = -1; y < 1; y++) {
        for (int x = -1; x < 1; x++) {
          if (tileX + x < 1 || tileY + y < 1 || tileX + x >= worldW * 2 || tileY + y >= worldH * 2) {
            continue;
          }
          int colInfValue = objectMap[(tileY + y) * (worldW * 2) + (tileX + x)];
          short cos = (short) (255 & colInfValue);
          short sin = (short) ((65280 & colInfValue) >> 8);
          // Each byte shifted by 6 is 2 or 3 only when its bit 7 is set.
          if ((cos >> 6) > 1 || (sin >> 6) > 1) {
            return true;
          }
        }
      }
      if (charactersMap == null) {
        return false;
      }
      //Suavizamos las características de los NPC
      for (int i = 0; i < charactersMap.length; i++) {
        if (charactersMap[i] != null) {
          if (tileX >= charactersMap[i][0] - 1 && tileX <= charactersMap[i][0] + 1 && tileY >= charactersMap[i][1] - 1 && tileY <= charactersMap[i][1] + 1) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Single-tile version of the map test, without freeMove or characters, used to pick a slide
   * direction.
   */
  private boolean isTileColision(int tileX, int tileY) {

    if (tileX < 1 || tileY < 1 || tileX >= worldW * 2 || tileY >= worldH * 2) {
      return true;
    }
    int colInfValue = objectMap[(worldW * 2) * tileY + tileX];
    short cos = (short) (255 & colInfValue);
    short sin = (short) ((65280 & colInfValue) >> 8);
    if ((cos >> 6) > 1 || (sin >> 6) > 1) {
      return true;
    }
    return false;
  }

  /**
   * Scans a 5x5 area row by row from top-left and returns the first positive id found, so the
   * top-left-most event wins over one under the player.
   */
  private int isColisionEvent(int tileX, int tileY) {
    for (int y = -2; y < 3; y++) {
      for (int x = -2; x < 3; x++) {
        if (tileX + x < 0 || tileY + y < 0 || tileX + x >= worldW * 2 || tileY + y >= worldH * 2) {
          continue;
        }
        if (eventsMap[(tileY + y) * (worldW * 2) + (tileX + x)] > 0) {
          return eventsMap[(tileY + y) * (worldW * 2) + (tileX + x)];
        }
      }
    }
    return -1;
  }

  /**
   * Returns the first character in array order within two tiles on both axes, not the nearest one.
   */
  private int isColisionNpcEvent(int tileX, int tileY) {
    int closestCharIdx = -1;
    if (charactersMap == null) {
      return closestCharIdx;
    }
    for (int i = 0; i < charactersMap.length; i++) {
      if (Math.abs(tileX - charactersMap[i][0]) <= 2 && Math.abs(tileY - charactersMap[i][1]) <= 2) {
        closestCharIdx = i;
        break;
      }
    }
    return closestCharIdx;
  }

  /**
   * Centres a 240x320 view on the player and clamps it. The lower clamp runs first, so a world
   * smaller than the view ends at a negative offset. Example: xPlayer 300 gives 180; with wScreen
   * 400, 180+240 reaches 400 so it becomes 160.
   */
  private synchronized void recalculateViewer() {
    //CAMERA
    xView = xPlayer - 240 / 2;
    yView = yPlayer - 320 / 2;
    if (xView < 0) {
      xView = 0;
    }
    if (yView < 0) {
      yView = 0;
    }
    if (xView + 240 + 0 >= wScreen) {
      xView = wScreen - 240;
    }
    if (yView + 320 + 0 >= imgBackground.getHeight()) {
      yView = imgBackground.getHeight() - 320;
    }
  }

  /**
   * Clears a 250x330 area to black first, so a frame with paintAvailable false or an unknown
   * subGame shows only black.
   */
  protected void paint(Canvas g) {
    try {
      LntView.setClip(g, 0, 0, 250, 330);
      LntView.setColor(0xFF000000);
      LntView.fillRect(g, 0, 0, 250, 330);
      if (paintAvailable) {
        switch (subGame) {
          case 0:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
            paintGame(g);
            LntView.setClip(g, 0, 0, 240, 320);
            // Sprite 4 is placed flush with the bottom-right corner, 3 pixels in from each edge.
            MainCanvas.menuIcons.drawSprite(g, 4, 237 - MainCanvas.menuIcons.getSpriteW(4), 317 - MainCanvas.menuIcons.getSpriteH(4), (byte) 0);
            break;
          case 1:
            paintActionTalking(g);
            break;
        }
      }
    } catch (Exception e) {
    }

  }

  /**
   * Draws the map first, then a 60-pixel box at y 260 starting right of the width of menu sprite
   * 0.
   */
  private void paintActionTalking(Canvas g) {
    try {
      LntView.setClip(g, 0, 0, 240, 320);
      //paint para juego PRIMERO
      paintGame(g);
      MainCanvas.drawAnillas(g, 0, 260, 60, 0);
      LntView.setClip(g, 0, 0, 240, 320);
      int x = MainCanvas.menuIcons.getSpriteW(0);
      LntView.setColor(0xffef217b);
      LntView.fillRect(g, x, 260, 240 - x, 60);
      LntView.setColor(0xffffffff);
      LntView.fillRect(g, x + 2, 262, 240 - 4 - x, 60 - 4);
      // The name tag sits directly above the box and is 8 pixels taller than the font.
      int hName = MainCanvas.font1.fontHeight + 8;
      int yName = 260 - hName;
      if (npcTalkingIdx == -1) {
        //Ponemos el nombre del Player
        int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[44].toCharArray()) + 8;
        // The tag starts at the portrait's width, because the portrait is drawn at x 0.
        int xName = bigHeads.getFrameWidth(3);
        int yBigHead = 260 - bigHeads.getFrameHeight(3);
        LntView.setColor(0xffef217b);
        LntView.fillRect(g, xName, yName, wName, hName);
        LntView.setColor(0xffffffff);
        LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
        MainCanvas.font1.drawString(g, MainCanvas.lang[44], xName, yName, wName, hName, 3);
        bigHeads.drawFrame(g, 3, 0, yBigHead, (byte) 0);
      } else {
        //Ponemos el nombre del Character con el que estamos hablando
        int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[npcTalkingIdx - 1 + 41].toCharArray()) + 8;
        int xName = bigHeads.getFrameWidth(npcTalkingIdx - 1);
        int yBigHead = 260 - bigHeads.getFrameHeight(npcTalkingIdx - 1);
        LntView.setColor(0xffef217b);
        LntView.fillRect(g, xName, yName, wName, hName);
        LntView.setColor(0xffffffff);
        LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
        MainCanvas.font1.drawString(g, MainCanvas.lang[npcTalkingIdx - 1 + 41], xName, yName, wName, hName, 3);
        bigHeads.drawFrame(g, npcTalkingIdx - 1, 0, yBigHead, (byte) 0);
      }
      // Text starts at line stillSameTalkingFirstLine, wrapped to the box width minus 8.
      MainCanvas.font1.drawFastString(g, npcTalkingTxt.toCharArray(), MainCanvas.font1.getLineData(npcTalkingTxt.toCharArray(), 240 - 8 - x), x + 4, 264, 240 - 8 - x, 20, stillSameTalkingFirstLine, 3);
    } catch (Exception e) {
    }

  }

  /**
   * Draw order sets layering: background, static animations, object animations, characters, keypad
   * and then the event cursor on top. Shares the instance lock with recalculateViewer, so on one
   * engine a frame never sees a half-updated camera.
   */
  public synchronized void paintGame(Canvas g) {
    LntView.setClip(g, 0, 0, 240, 320);
    LntView.setColor(0xff000000);
    LntView.fillRect(g, 0, 0, 240, 320);
    LntView.drawImage(g, imgBackground, -(xView), -(yView), 20);
    paintStaticAnims(g);
    paintObjectAnims(g);
    renderPjs(g, true);
    paintKeypad(g);
    //Pintamos el cursor si está colisionando con el evento sobre el mapa
    if (eventObject > -1) {
      paintEventDialog(g);
    }
  }

  public void paintKeypad(Canvas g) {
    LntView.setClip(g, 0, 0, 240, 320);
    int minX = 39, minY = 251;
    // The large circle is placed 9 pixels in and 99 up from the bottom, and the small one marks
    // the centre at (39,251).
    LntView.drawRGB(g, greenCircle[0], 0, 90, 0 + 9, 320 - 99, 90, 90, true);
    LntView.drawRGB(g, greenCircle[1], 0, 30, minX, minY, 30, 30, true);

    LntView.setColor(LEFT_ARROW_COLOR);
    // The centre cross uses the left arrow colour.
    LntView.drawLine(g, 43, 255, 65, 277);
    LntView.drawLine(g, 43, 277, 65, 255);

    LntView.setColor(RIGHT_ARROW_COLOR);
    LntView.fillTriangle(g, 81, 257, 81, 275, 90, 266);

    LntView.setColor(LEFT_ARROW_COLOR);
    LntView.fillTriangle(g, 27, 257, 27, 275, 18, 266);

    LntView.setColor(UP_ARROW_COLOR);
    LntView.fillTriangle(g, 45, 239, 63, 239, 54, 230);

    LntView.setColor(DOWN_ARROW_COLOR);
    LntView.fillTriangle(g, 45, 293, 63, 293, 54, 302);

  }

  public void paintEventDialog(Canvas g) {

    LntView.setClip(g, 0, 0, 240, 320);
    int xCursor = 0;
    int yCursor = 0;
    String text = "";
    // Ids from numObjects+numObjectsStatic up are characters, following the offset added in
    // comprobateColisionEvent.
    if (eventObject >= numObjects + numObjectsStatic) {
      //Estamos tratando un CHARACTER
      for (int j2 = 0; j2 < charactersMap.length; j2++) {
        if (j2 == eventObject - numObjects - numObjectsStatic) {
          //esto es el personaje
          //Ponemos el cursor encima de la cabeza del NPC
          xCursor = (((charactersMap[j2][0] - charactersMap[j2][1]) << 4) >> 1) + xhalf - 7;
          // Same diamond formula as objects, moved 7 pixels left and 48 up to sit above the head.
          yCursor = (((charactersMap[j2][0] + charactersMap[j2][1]) << 3) >> 1) + OFFSETRENDERY - 4 - 44;
          String nameChar = "character" + charactersMap[j2][2];
          text = MainCanvas.lang[charactersMap[j2][2] + 41 - 1];
          break;
        }
      }
    } else {
      //Estamos tratando un OBJECT
      boolean isRotate;
      int set, objeto;
      if (eventObject >= numObjectsStatic) {
        //Event Object es dinámico
        set = objectsMap[eventObject - numObjectsStatic][1];
        objeto = objectsMap[eventObject - numObjectsStatic][0];
        if (objectsMap[eventObject - numObjectsStatic][4] == 1) {
          isRotate = true;
        } else {
          isRotate = false;
        }
      } else {
        //Event Object es estático
        set = objectsMapStatic[eventObject - 1][1];
        objeto = objectsMapStatic[eventObject - 1][0];
        if (objectsMapStatic[eventObject - 1][4] == 1) {
          isRotate = true;
        } else {
          isRotate = false;
        }
      }
      //Dependiendo del set.... tendremos acceso a un sprite u otro
      if (set == 0) {
        set = 0;
      } else {
        set = 1;
      }
      //Ponemos ahora el Cursor encima del objeto
      if (!isRotate) {
        //Si no es rotado
        xCursor = eventX + objectDef[set][objeto][3];
        yCursor = eventY + objectDef[set][objeto][4];
      } else {
        //Si es rotado
        int L = pifObjects[set].getSpriteW(objectDef[set][objeto][0]) + objectDef[set][objeto][1] * 2;
        xCursor = eventX - objectDef[set][objeto][3] * 2 + objectDef[set][objeto][3] - L;
        yCursor = eventY + objectDef[set][objeto][4];
      }
      if (isADoor(eventObject)) {
        //Buscamos el nombre de la sala de destino de la puerta
        for (int i = 0; i < doors.length; i += 4) {
          if (doors[i] == eventObject - 1) {
            int destination = (int) (doors[i + 3]);
            // A destination listed in several groups takes the last match. Example: 13 is only in
            // group 5 and gives lang[76], while 12 appears in groups 3 and 5 and also gives
            // lang[76].
            for (int j = 0; j < ROOM_NAMES.length; j++) {
              for (int j2 = 0; j2 < ROOM_NAMES[j].length; j2++) {
                if (destination == ROOM_NAMES[j][j2]) {
                  text = MainCanvas.lang[j + 71];
                }
              }
            }
            break;
          }
        }
      }

    }
    //Ponemos un nombre al objeto
    if (!text.equals("")) {
      try {
        LntView.setColor(0xffef217b);
        // The label is centred on x 120 at the bottom edge, with a 2-pixel border around a box 8
        // pixels wider than the text.
        LntView.fillRect(g, 240 / 2 - (MainCanvas.font1.getLineWidth(text.toCharArray()) + 8 >> 1) - 2, 320 - MainCanvas.font1.fontHeight - 10 - 2, MainCanvas.font1.getLineWidth(text.toCharArray()) + 8 + 4, MainCanvas.font1.fontHeight + 10 + 2);
        LntView.setColor(0xffffffff);
        LntView.fillRect(g, 240 / 2 - (MainCanvas.font1.getLineWidth(text.toCharArray()) + 8 >> 1) - 1, 320 - MainCanvas.font1.fontHeight - 10 - 1, MainCanvas.font1.getLineWidth(text.toCharArray()) + 8 + 1, MainCanvas.font1.fontHeight + 10 + 1);
        MainCanvas.font1.drawString(g, text, 240 / 2, 320 - MainCanvas.font1.fontHeight - 5, 17);
      } catch (Exception ignSet) {
      }
    }

    //Dibujo HUECO DEL EVENTO
    int xPaintCursor = xCursor - xView - xCenter;
    int yPaintCursor = yCursor - yView - yCenter;
    // The animation frame follows wall-clock time, and the cursor is raised by the height of frame
    // 13.
    MainCanvas.menuIcons.drawAnimation(g, 5, System.currentTimeMillis(), xPaintCursor, yPaintCursor - MainCanvas.menuIcons.getFrameHeight(13), true);
  }

}
