package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;

public class GameEngine {
    public static boolean paintAvailable = false;
    static int xView = 0;
    static int yView = 0;
    static int xPlayer = 6;
    static int yPlayer = 21;
    static int xTilePlayer = 6;
    static int yTilePlayer = 21;
    public static int orientation = 3;
    private static boolean[] availableActions = new boolean[6];
    private static int stillSameTalkingFirstLine = 0;
    private static String npcTalkingTxt;
    private static int npcTalkingIdx = -1;

    public static int subGame = 0;

    short[] objectMap;
    byte[] eventsMap;
    int[][] charactersMap;

    short[][] objectsMap;
    short[][] objectsMapStatic;
    short[][][] objectDef;

    Bitmap imgBackground;

    public int worldH = 0, worldW = 0;

    int numObjectsStatic = 0;
    int numObjects = 0;
    private int xhalf;
    private int wScreen = 0;
    private int i = 0;
    private int j;
    boolean freeMove = false;
    int eventObject = -1;
    int eventX = 0;
    int eventY = 0;
    int OFFSETRENDERY = 0;

    public boolean moveDown;
    public boolean moveLeft;
    public boolean moveRight;
    public boolean moveUp;

    public static int RIGHT_ARROW_COLOR = 0xffffff;
    public static int LEFT_ARROW_COLOR = 0xffffff;
    public static int UP_ARROW_COLOR = 0xffffff;
    public static int DOWN_ARROW_COLOR = 0xffffff;
    static int greenCircle[][] = new int[2][];

    public static PWPifLifeAnimations bigHeads;

    public void processKeyGameReleased(int keyCode) {
        switch (keyCode) {
            case 5:
            case 50:
                moveUp = false;
                break;
            case 6:
            case 56:
                moveDown = false;
                break;
            case 3:
            case 52:
                moveLeft = false;
                break;
            case 4:
            case 54:
                moveRight = false;
                break;
            case 49:
                moveLeft = false;
                moveUp = false;
                break;
            case 51:
                moveRight = false;
                moveUp = false;
                break;
            case 55:
                moveLeft = false;
                moveDown = false;
                break;
            case 57:
                moveRight = false;
                moveDown = false;
                break;
        }
    }


    public void process() {
        switch (subGame) {
            case 0:
                movePlayer(xPlayer, yPlayer, moveUp, moveDown, moveLeft, moveRight, -1);
                recalculateOrderPaint();
                boolean somethingToDo = false;
                if (eventObject == -1) {
                    updatePossibleActions();
                    for (int i = 0; i < availableActions.length && !somethingToDo; i++) {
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

    private void initPosPlayer(int goPosX, int goPosY) {
        if (goPosX == -1 && goPosY == -1) {
            goPosX = 6;
            goPosY = 21;
        }

        // Converts a tile position to isometric pixel coordinates, where a tile is 32 px wide and
        // 16 px tall. For example, tile (10, 4) gives x = (6*32)>>1 = 96 and y = 14*8 = 112,
        // before the xhalf and OFFSETRENDERY shifts.
        xPlayer = ((goPosX - goPosY) * 32) >> 1;
        yPlayer = (((goPosX + goPosY) * 8));

        // When the tile sum is odd, y moves down by 8 more pixels, so odd rows land on the lower
        // half-step of the diamond grid.
        if (((goPosX + goPosY) % 2) != 0) {
            yPlayer += 8;
            System.out.println("correci\u00c3\u00b3n");
        }
        xPlayer += xhalf;
        yPlayer += OFFSETRENDERY;
        // The tile lookups take x without xhalf, because xhalf was added only for drawing. Passing
        // xPlayer unshifted would pick the wrong tile.
        xTilePlayer = calculateTileX(xPlayer - xhalf, yPlayer);
        yTilePlayer = calculateTileY(xPlayer - xhalf, yPlayer);
        // A spawn tile that collides gets one up-left move attempt. If that attempt is blocked
        // too, the player stays on the colliding tile.
        if (isColision(xTilePlayer, yTilePlayer)) {
            movePlayer(xPlayer, yPlayer, true, false, true, false, -1);
        }
        recalculateViewer();
    }


    public void recalculateOrderPaint() {
        sort();
    }



    /**
     * This is the inverse of the isometric projection used in initPosPlayer, done with integer
     * division by 512. Results near zero truncate toward zero, so small negative sums round up to
     * tile 0.
     */
    public int calculateTileX(int x, int y) {
        return ((x * 16 + y * 32 - OFFSETRENDERY * 32) / 512);
    }

    /**
     * The same inverse projection for the other axis, negated. The caller must pass x already
     * reduced by xhalf.
     */
    public int calculateTileY(int x, int y) {
        return -((x * 16 - y * 32 + OFFSETRENDERY * 32) / 512);
    }

    private void playerUpdateNoCollision(int newx, int newy, int newTileX, int newTileY, int newOrien) {
        xPlayer = newx;
        yPlayer = newy;
        xTilePlayer = newTileX;
        yTilePlayer = newTileY;
        orientation = newOrien;
        comprobateColisionEvent(xTilePlayer, yTilePlayer);
        recalculateViewer();
    }


    private boolean collideWithDoor() {
        calculateTileX(xPlayer, yPlayer);
        calculateTileY(xPlayer, yPlayer);
        return false;
    }

    private void checkDoorCollision() {
    }

    private void movePlayer(int xMove, int yMove, boolean moveUp, boolean moveDown, boolean moveLeft,
                            boolean moveRight, int slide) {
        int newx = xMove;
        int newy = yMove;
        int newOrien = orientation;


        // Diagonals are checked before single directions, so pressing two keys moves 8 px on both
        // axes rather than on one.
        if (moveLeft && moveUp) {
            newOrien = 5;
            newy -= 8;
            newx -= 8;
        } else if (moveLeft && moveDown) {
            newOrien = 5;
            newy += 8;
            newx -= 8;

        } else if (moveRight && moveUp) {
            newOrien = 4;
            newy -= 8;
            newx += 8;
        } else if (moveRight && moveDown) {
            newOrien = 4;
            newy += 8;
            newx += 8;
        } else
            if (moveLeft) {
                newOrien = 5;
                newx -= 8;
            } else if (moveRight) {
                newOrien = 4;
                newx += 8;
            } else if (moveUp) {
                // Vertical moves keep the left or right facing family. An orientation of 5, 3 or 1
                // maps to 1 going up and 3 going down, and any other maps to 0 or 2.
                if (newOrien != 5 && newOrien != 3 && newOrien != 1) {
                    newOrien = 0;
                } else {
                    newOrien = 1;
                }
                newy -= 8;

            } else if (moveDown) {
                if (newOrien != 5 && newOrien != 3 && newOrien != 1) {
                    newOrien = 2;
                } else {
                    newOrien = 3;
                }
                newy += 8;
            }


        int newTileX = calculateTileX(newx - xhalf, newy);
        int newTileY = calculateTileY(newx - xhalf, newy);

        if (!isColision(newTileX, newTileY)) {
            playerUpdateNoCollision(newx, newy, newTileX, newTileY, newOrien);
        } else {
            // blocked: try sliding along the obstacle
            newx = xMove;
            newy = yMove;
            if (moveLeft) {
                if (!isTileColision(newTileX - 1, newTileY - 1)) {
                    newy -= 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY + 1)) {
                        newy += 1;
                        newx -= 2;
                    }
                }
            } else if (moveRight) {
                if (!isTileColision(newTileX - 1, newTileY - 1)) {
                    newy -= 1;
                    newx += 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY + 1)) {
                        newy += 1;
                        newx += 2;
                    }
                }
            } else if (moveUp) {
                if (!isTileColision(newTileX - 1, newTileY + 1)) {
                    newy -= 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY - 1)) {
                        newy -= 1;
                        newx += 2;
                    }
                }

            } else if (moveDown) {
                if (!isTileColision(newTileX - 1, newTileY + 1)) {
                    newy += 1;
                    newx -= 2;
                } else {
                    if (!isTileColision(newTileX + 1, newTileY - 1)) {
                        newy += 1;
                        newx += 2;
                    }
                }
            }

            newTileX = calculateTileX(newx - xhalf, newy);
            newTileY = calculateTileY(newx - xhalf, newy);
            // A slide that still collides leaves position and orientation unchanged, so the player
            // does not move this tick.
            if (!isColision(newTileX, newTileY)) {
                playerUpdateNoCollision(newx, newy, newTileX, newTileY, newOrien);
            }
        }
    }

    private void comprobateColisionEvent(int xTilePlayer, int yTilePlayer) {
        // NPC events take priority over map events. Their index is moved past numObjects +
        // numObjectsStatic so the two kinds cannot overlap in eventObject.
        eventObject = isColisionNpcEvent(xTilePlayer, yTilePlayer);
        if (eventObject > -1) {
            // NPC events are numbered after all objects
            eventObject += numObjects + numObjectsStatic;

        } else {
            eventObject = isColisionEvent(xTilePlayer, yTilePlayer);
            if (eventObject > -1) {
                // Event values below numObjectsStatic refer to static objects with a 1-based
                // index, hence the - 1. Higher values are offsets into the dynamic objects.
                if (eventObject >= numObjectsStatic) {
                    int obj = eventObject - numObjectsStatic;
                    eventX = getXObject(obj, false);
                    eventY = getYObject(obj, false);
                } else {
                    eventX = getXObject(eventObject - 1, true);
                    eventY = getYObject(eventObject - 1, true);
                }
            }
        }


        // For anything that is not a door, the event is cleared when no action is available, so
        // paintGame shows no dialog for it.
        if (!isADoor(eventObject)) {

            boolean canDo = false;
            if (eventObject != -1 && !canDo) {
                updatePossibleActions();
                for (int i = 0; i < availableActions.length && !canDo; i++) {
                    if (availableActions[i]) {
                        canDo = true;
                    }
                }
                if (!canDo) {
                    eventObject = -1;
                }
            }
        }
    }


    private boolean isColision(int tileX, int tileY) {
        if (freeMove)
            return false;
        // Collision tiles use a grid twice the world size on each axis. Row 0, column 0 and
        // anything past the edge always block.
        if ((tileX < 1) || (tileY < 1) || (tileX >= worldW << 1) || (tileY >= worldH << 1))
            return true;
        // Checks the 2x2 block of tiles ending at the given tile, at offsets -1 and 0. Neighbours
        // out of range are skipped rather than treated as blocking.
        for (int i = -1; i < 1; i++) {
            for (int j = -1; j < 1; j++) {
                if ((tileX + j < 1) || (tileY + i < 1) || ((tileX + j) >= worldW << 1) || (tileY + i >= worldH << 1))
                    continue;
                int tileFirtsMap = objectMap[((tileY + i) * (worldW << 1)) + (tileX + j)];
                short leftTile = (short) ( tileFirtsMap & 0x00FF);
                // Each map entry packs two tile bytes. A byte whose value shifted right by 6
                // exceeds 1, meaning 128 or more, blocks movement.
                short rightTile = (short) (( tileFirtsMap & 0xFF00) >> 8);
                // the top bits of each byte mark a blocking tile
                if (leftTile >> 6 > 1 || rightTile >> 6 > 1) {
                    return true;
                }
            }
        }
        if (charactersMap != null) {
            for (int i = 0; i < charactersMap.length; i++) {
                if (charactersMap[i] != null) {
                    // Each character blocks a 3x3 tile area around its position, stored in [0] and
                    // [1].
                    if ((tileX >= charactersMap[i][0] - 1) && (tileX <= charactersMap[i][0] + 1)) {
                        if ((tileY >= charactersMap[i][1] - 1) && (tileY <= charactersMap[i][1] + 1)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This single-tile check ignores freeMove and characters. It is used only to choose a slide
     * direction.
     */
    private boolean isTileColision(int tileX, int tileY) {
        if ((tileX < 1) || (tileY < 1) || (tileX >= worldW << 1) || (tileY >= worldH << 1))
            return true;

        int tileFirtsMap = objectMap[((worldW << 1)) * (tileY) + (tileX)];
        short leftTile = (short) ( tileFirtsMap & 0x00FF);
        short rightTile = (short) (( tileFirtsMap & 0xFF00) >> 8);
        if (leftTile >> 6 > 1 || rightTile >> 6 > 1) {
            return true;
        }
        return false;
    }

    private int isColisionEvent(int tileX, int tileY) {
        // Scans a 5x5 area around the tile and returns the first positive event byte in row-major
        // order. Unlike the collision checks, row and column 0 are valid here.
        for (int i = -2; i < 3; i++) {
            for (int j = -2; j < 3; j++) {
                if ((tileX + j < 0) || (tileY + i < 0) || ((tileX + j) >= worldW << 1) || (tileY + i >= worldH << 1))
                    continue;
                byte event = eventsMap[((tileY + i) * (worldW << 1)) + (tileX + j)];
                if (event > 0) {
                    return event;
                }
            }
        }
        return -1;
    }

    private int isColisionNpcEvent(int tileX, int tileY) {

        // There is no null check, so charactersMap and every entry in it must be non-null when
        // this runs.
        for (int i = 0; i < charactersMap.length; i++) {

            if (Math.abs(tileX - charactersMap[i][0]) <= 2) {
                if (Math.abs(tileY - charactersMap[i][1]) <= 2) {
                    return (i);
                }
            }
        }
        return -1;
    }

    private synchronized void recalculateViewer() {
        // Centres the 854x480 view on the player, then clamps it to the left, top and right of
        // wScreen.
        xView = xPlayer - (854 >> 1);
        yView = yPlayer - (480 >> 1);

        if (xView < 0)
            xView = 0;
        if (yView < 0)
            yView = 0;
        if ((xView + 854 + 0) >= wScreen)
            xView = wScreen - 854;
        // At the bottom edge the view is only shifted up by 20 px rather than clamped, so repeated
        // calls keep moving it up while the condition still holds.
        if ((yView + 480 + 0) >= imgBackground.getHeight())
            yView += -20;
    }

    protected void paint(Canvas g) {
        try {
            // The 864x490 clear is 10 px larger than the 854x480 game area on each axis, covering
            // the margin around it.
            LntView.setClip(g, 0, 0, 864, 490);

            LntView.setColor(0xff000000);
            LntView.fillRect(g, 0, 0, 864, 490);

            // The frame is cleared even when painting is unavailable, so a black screen shows
            // until paintAvailable is set.
            if (!paintAvailable) return;
            switch (subGame) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    paintGame(g);
                    LntView.setClip(g, 0, 0, 854, 480);
                    MainCanvas.menuIcons.drawSprite(g, 4, 851 - MainCanvas.menuIcons.getSpriteW(4),
                            480 - 3 - MainCanvas.menuIcons.getSpriteH(4), (byte) 0);
                    break;
                case 1:
                    paintActionTalking(g);
                    break;
            }

        } catch (Exception ex) {
        }
    }

    private void paintActionTalking(Canvas g) {
        try {
            LntView.setClip(g, 0, 0, 854, 480);
            paintGame(g);
            MainCanvas.drawAnillas(g, 0, 380, 100, 0);
            LntView.setClip(g, 0, 0, 854, 480);
            int x = MainCanvas.menuIcons.getSpriteW(0);
            LntView.setColor(0xffef217b);
            LntView.fillRect(g, x, 380, 854 - x, 100);
            LntView.setColor(0xffffffff);
            LntView.fillRect(g, x + 2, 382, 854 - x - 4, 100 - 4);
            int hName = MainCanvas.font1.fontHeight + 8;
            int yName = 380 - hName;
            // An npcTalkingIdx of -1 means the player is speaking, using head frame 3 and name
            // string 44. NPCs use a 1-based index, with head frame idx - 1 and name string idx +
            // 40.
            if (npcTalkingIdx == -1) {
                int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[44].toCharArray()) + 8;
                int xName = bigHeads.getFrameWidth(3);
                int yBigHead = 380 - bigHeads.getFrameHeight(3);
                LntView.setColor(0xffef217b);
                LntView.fillRect(g, xName, yName, wName, hName);
                LntView.setColor(0xffffffff);
                LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
                MainCanvas.font1.drawString(g, MainCanvas.lang[44], xName, yName, wName, hName, 3);

                bigHeads.drawFrame(g, 3, 0, yBigHead, (byte) 0);
            } else {
                int wName = MainCanvas.font1.getLineWidth(MainCanvas.lang[npcTalkingIdx - 1 + 41].toCharArray()) + 8;
                int xName = bigHeads.getFrameWidth((npcTalkingIdx - 1));
                int yBigHead = 380 - bigHeads.getFrameHeight((npcTalkingIdx - 1));
                LntView.setColor(0xffef217b);
                LntView.fillRect(g, xName, yName, wName, hName);
                LntView.setColor(0xffffffff);
                LntView.fillRect(g, xName + 2, yName + 2, wName - 4, hName - 4);
                MainCanvas.font1.drawString(g, MainCanvas.lang[npcTalkingIdx - 1 + 41], xName, yName, wName, hName, 3);
                bigHeads.drawFrame(g, (npcTalkingIdx - 1), 0, yBigHead, (byte) 0);
            }

            // stillSameTalkingFirstLine selects which wrapped line the text starts from, which
            // allows paging through long dialog.
            MainCanvas.font1.drawFastString(g, npcTalkingTxt.toCharArray(), MainCanvas.font1.
                    getLineData(npcTalkingTxt.toCharArray(), 846 - x), 4 + x, 380, (846 - x), 20, stillSameTalkingFirstLine, 3);

        } catch (Exception ex) {

        }
    }



    public synchronized void paintGame(Canvas g) {
        LntView.setClip(g, 0, 0, 854, 480);
        LntView.setColor(0xff000000);
        LntView.fillRect(g, 0, 0, 854, 480);


        // The background is drawn shifted by the view offset. Everything after it assumes xView
        // and yView from recalculateViewer.
        LntView.drawImage(g, imgBackground, -xView, -yView, 20);
        paintStaticAnims(g);
        paintObjectAnims(g);

        renderPjs(g, true);

        paintKeypad(g);
        if (eventObject > -1) {
            paintEventDialog(g);
        }
    }

    public void paintKeypad(Canvas g) {
        LntView.setClip(g, 0, 0, 854, 480);
        final int minX = 95;
        final int minY = 325;

        LntView.drawRGB(g, greenCircle[0], 0, 210, 20, 240 + 10, 210, 210, true);
        LntView.drawRGB(g, greenCircle[1], 0, 40 + 20, minX, minY, 80 - 20, 80 - 20, true);

        LntView.setColor(LEFT_ARROW_COLOR);
        LntView.drawLine(g, 99, 329, 151, 381);
        LntView.drawLine(g, 99, 381, 151, 329);


        LntView.setColor(RIGHT_ARROW_COLOR);
        LntView.fillTriangle(g, 190, 335, 190, 375, 210, 355);
        LntView.setColor(LEFT_ARROW_COLOR);
        LntView.fillTriangle(g, 60, 335, 60, 375, 40, 355);
        LntView.setColor(UP_ARROW_COLOR);
        LntView.fillTriangle(g, 105, 290, 145, 290, 125, 270);
        LntView.setColor(DOWN_ARROW_COLOR);
        LntView.fillTriangle(g, 105, 420, 145, 420, 125, 440);
    }

    public int getXObject(int i, boolean fixed) {
        if (fixed) {
            int xPointObjectFixed = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) * 16) >> 1;
            xPointObjectFixed += xhalf;
            // Tile position is converted to pixels as in initPosPlayer, then the object
            // definition's x offset in [1] is added. The definition is indexed by entries [1] and
            // [0] of the object.
            return xPointObjectFixed + objectDef[objectsMapStatic[i][1]][objectsMapStatic[i][0]][1];
        } else {
            int xPointObjectFixed = ((objectsMap[i][2] - objectsMap[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMap[i][2] + objectsMap[i][3]) * 16) >> 1;
            xPointObjectFixed += xhalf;
            return xPointObjectFixed + objectDef[objectsMap[i][1]][objectsMap[i][0]][1];
        }
    }

    public int getYObject(int i, boolean fixed) {
        if (fixed) {
            int xPointObjectFixed = ((objectsMapStatic[i][2] - objectsMapStatic[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMapStatic[i][2] + objectsMapStatic[i][3]) * 16) >> 1;
            int xShifted = xPointObjectFixed + xhalf;
            // The result adds the definition's y offset in [2] and OFFSETRENDERY, minus 8, so it
            // matches the player's vertical reference point.
            int yPintado = (yPointObjectFixed + objectDef[objectsMapStatic[i][1]][objectsMapStatic[i][0]][2] + OFFSETRENDERY - 8);
            return yPintado;
        } else {
            int xPointObjectFixed = ((objectsMap[i][2] - objectsMap[i][3]) * 32) >> 1;
            int yPointObjectFixed = ((objectsMap[i][2] + objectsMap[i][3]) * 16) >> 1;
            int xShifted = xPointObjectFixed + xhalf;
            int yPintado = (yPointObjectFixed + objectDef[objectsMap[i][1]][objectsMap[i][0]][2] + OFFSETRENDERY - 8);
            return yPintado;
        }
    }
}
