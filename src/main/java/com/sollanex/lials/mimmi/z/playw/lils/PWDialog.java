package com.sollanex.lials.mimmi.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.mimmi.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

public class PWDialog {

    /**
     * Return options
     */
    public static final int ANYOPTION = 0;
    public static final int YESOPTION = 1;
    public static final int NOOPTION = 2;
    /**
     * Types of dialog
     */
    public static final int TYPE_MESSAGE_DIALOG = 0;
    public static final int TYPE_CONFIRM_DIALOG = 1;
    public static final int TYPE_PROCCESS_DIALOG = 2;
    public static final int TYPE_INPUT_DIALOG = 3;
    public static final int TYPE_HIGHSCORES_DIALOG = 4;
    public static final int TYPE_DISCLAIMER_DIALOG = 5;
    /**
     * Types of visual dialog
     */
    public static final int VISUALTYPE_BLACKSCREEN = 0;
    public static final int VISUALTYPE_NORMAL = 1;
    public static final int VISUALTYPE_INPUT = 2;
    public static final int VISUALTYPE_GAME_END = 3;
    /**
     * Scroll directions
     */
    public static final int SCROLL_NOSCROLL = -1;
    public static final int SCROLL_UP = 1;
    public static final int SCROLL_DOWN = 2;
    public static final int SCROLL_Y_INCREMENT = 4;
    public static final int ARROW_COLOR = 0xFF000000;
    public int scrollDir = -1;
    public int returnOption = 0;
    public int dialogType = 0;
    public int visualType = 0;
    public MainCanvas father;
    private boolean running;
    public char[] text = new char[0];
    public char[] title = new char[0];
    public int dialogX = 0;
    public int dialogY = 0;
    public int dialogW = 0;
    public int dialogH = 0;
    public int arrowX = 0;
    public int upArrowY = 0;
    public int downArrowY = 0;
    public int arrowW = 0;
    public int arrowH = 0;
    public int textAreaX = 0;
    public int textAreaY = 0;
    public int textAreaW = 0;
    public int textAreaH = 0;
    public int inputY = 0;
    public boolean scrollNeeded = false;
    public int iScroll = 0;
    public short[][] lines;
    public int numVisibleLines = 0;
    public static final int ARROW_HEIGHT = 5;
    public static final int DIALOG_PADDING = 5;
    public static final int INPUT_AREA_X = 15;
    public static final int INPUT_AREA_W = 210;
    public final static int INPUT_AREA_H = 16;
    public final static int INPUT_AREA_DISTANCE = 8;
    public PWPiFont font;
    public int buttons;
    private static Bitmap gameEndBack;
    public static int maxInput, minInput, cont = 0;

    public PWDialog(int dialogType, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int buttons) {
        this.dialogType = dialogType;
        this.visualType = visualType;
        this.text = text;
        this.title = title;
        this.buttons = (byte) buttons;
        this.font = font;
        this.father = father;
        switch (visualType) {
            case VISUALTYPE_BLACKSCREEN: // Pantalla Negra
                dialogX = 0;
                dialogY = 0;
                dialogW = 240;
                dialogH = 320;
                return;
            // Calcula x,y,w,h
            case VISUALTYPE_NORMAL: // Mensaje Normal
            case VISUALTYPE_INPUT: // Input box
                // x
                dialogX = MainCanvas.menuIcons.getSpriteW(0) >> 1;
                // y
                dialogY = MainCanvas.MENU_TITLE_Y + MainCanvas.menuTitleHeight;
                break;
            case VISUALTYPE_GAME_END: // Despues de una partida
                dialogX = MainCanvas.menuIcons.getSpriteW(0) >> 1;
                dialogY = gameEndBack.getHeight();
                break;
        }
        // w
        dialogW = 240 - dialogX * 2;
        // h
        dialogH = 320 - dialogY - MainCanvas.buttonsAreaHeight;

        // ******* Fijar coordenadas get text area *******
        if (MainCanvas.menuIcons != null) {
            arrowX = dialogX + (dialogW - MainCanvas.menuIcons.getSpriteW(0) >> 1) + MainCanvas.menuIcons.getSpriteW(0);
        }
        upArrowY = dialogY + 10;
        downArrowY = dialogY + dialogH - 10;
        arrowH = 5;
        arrowW = arrowH * 2;
        textAreaX = dialogX + 5 + MainCanvas.menuIcons.getSpriteW(0);
        textAreaW = dialogW - 10 - MainCanvas.menuIcons.getSpriteW(0);
        textAreaY = upArrowY + 10;
        textAreaH = dialogH - 20;
        lines = font.getLineData(text, textAreaW);
        // The biggest num of lines that can be painted
        numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);
        // if the height of the text is bigger than the textArea height,
        // scrolling neeeded
        int textH = lines.length * (font.fontHeight + font.lineSpacing) - font.lineSpacing;
        scrollDir = SCROLL_NOSCROLL;
        if (textH > textAreaH) {
            scrollNeeded = true;
            // Arriba arrow
            arrowX = dialogX + (dialogW - MainCanvas.menuIcons.getSpriteW(0) >> 1) + MainCanvas.menuIcons.getSpriteW(0);
            upArrowY = dialogY + 10;
            downArrowY = dialogY + dialogH - 10 - arrowH;
            arrowH = 5;
            arrowW = arrowH * 2;
            textAreaX = dialogX + 5 + MainCanvas.menuIcons.getSpriteW(0);
            textAreaW = dialogW - 10 - MainCanvas.menuIcons.getSpriteW(0);
            textAreaY = upArrowY + arrowH + 5;
            textAreaH = dialogH - 15 - arrowH * 2 - 15;
            numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);
        } else {
            textAreaH = textH;
            dialogH = textAreaH + 20;
            dialogY = 320 - dialogH - MainCanvas.buttonsAreaHeight;
            textAreaY = dialogY + 10;
        }
        // Modify depending on the visual type
        switch (visualType) {
            case VISUALTYPE_INPUT:
                textAreaH += 24;
                dialogH = textAreaH + 20;
                dialogY = 320 - dialogH - MainCanvas.buttonsAreaHeight;
                textAreaY = dialogY + 10;
                inputY = textAreaY + textH + INPUT_AREA_DISTANCE;
                break;
        }
        MainCanvas.clearAllEvents();
        // Botones izquierda y derecha
        switch (dialogType) {
            case TYPE_MESSAGE_DIALOG:
                if (buttons == 1) {
                    MainCanvas.registerEvent(0, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
                } else {
                    MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                }
                break;
            case TYPE_CONFIRM_DIALOG:
                MainCanvas.registerEvent(0, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
                MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;
            case TYPE_PROCCESS_DIALOG:
                MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;
            case TYPE_INPUT_DIALOG:
                MainCanvas.registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
                break;
        }

        if (scrollNeeded) {
            // Scroll events
            MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY, father.mbAreaWidth, father.mbAreaHeigth, 29, 1, -1, -1, -1, -1, 0);
            MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY, father.mbAreaWidth, father.mbAreaHeigth, 30, 1, -1, -1, -1, -1, 1);
        }

    }

    public void paint(Canvas g) {

        // Clear screen
        LntView.setClip(g, 0, 0, 240, 320);
        if (visualType == VISUALTYPE_BLACKSCREEN) {
            if (dialogType == PWDialog.TYPE_DISCLAIMER_DIALOG) {
                // Draw bg
                LntView.setClip(g, 0, 0, father.getWidth(), father.getHeight());
                LntView.fillRect(g, 0, 0, father.getWidth(), father.getHeight());
            } else {
                LntView.setColor(0xFF000000);
                LntView.fillRect(g, 0, 0, 240, 320);
            }
        } else if (visualType == VISUALTYPE_GAME_END) {
            // Draw Backgruond
            LntView.setColor(0xFFEB7AB1);
            LntView.fillRect(g, 0, 0, 240, 320);
            // Draw Background Image
            LntView.drawImage(g, gameEndBack, 240 - gameEndBack.getWidth() >> 1, 0, 20);
            // Draw Foreground
            LntView.setColor(0xFF000000);
            LntView.fillRect(g, 0, 320 - MainCanvas.buttonsAreaHeight, 240, MainCanvas.buttonsAreaHeight);

        } else {
            MainCanvas.drawMenuBackground(g);
        }

        // Draw Title if needed
        if (title != null) {
            if (!title.equals("")) {
                font.drawString(g, title, 0, MainCanvas.MENU_TITLE_Y, 240, MainCanvas.menuTitleHeight, 3);
            }
        }

        // Recuadro Blanco
        // Switch de los distintos tipos visuales
        if (dialogType != PWDialog.TYPE_DISCLAIMER_DIALOG) {
            MainCanvas.drawAnillas(g, dialogX, dialogY, dialogH, 0);

            LntView.setColor(0xFFEF207B);
            int anillasW = MainCanvas.menuIcons.getSpriteW(0);
            LntView.fillRect(g, dialogX + anillasW, dialogY, dialogW >> 1, dialogH);
            LntView.fillRoundRect(g, dialogX + anillasW, dialogY, dialogW - anillasW, dialogH, 10.0F, 10.0F);
            LntView.setColor(0xFFFFFFFF);
            LntView.fillRect(g, dialogX + anillasW + 1, dialogY + 3, (dialogW >> 1) - 2, dialogH - 6);
            LntView.fillRoundRect(g, dialogX + anillasW + 1, dialogY + 3, dialogW - anillasW - 2, dialogH - 6, 10.0F, 10.0F);
        }
        switch (dialogType) {
            case TYPE_MESSAGE_DIALOG:
            case TYPE_CONFIRM_DIALOG:
            case TYPE_PROCCESS_DIALOG:
                if (scrollNeeded) {
                    LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
                    font.drawFastString(g, text, lines, textAreaX, textAreaY - (iScroll % (font.fontHeight + font.lineSpacing)), textAreaW, 1,
                            iScroll / (font.fontHeight + font.lineSpacing), numVisibleLines + 1);
                } else {
                    LntView.setClip(g, dialogX, dialogY, dialogW, dialogH);
                    font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
                }
                break;
            case TYPE_INPUT_DIALOG:
                font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 17);
                break;
            case TYPE_DISCLAIMER_DIALOG:
                LntView.setClip(g, 0, 0, father.getWidth(), father.getHeight());
                font.drawString(g, text, 0, 0, dialogW, dialogH, 3);
                break;
        }
        LntView.setClip(g, 0, 0, 240, 320);

        // Input Area. Other than keyboard
        switch (dialogType) {
            case TYPE_INPUT_DIALOG:
                // Recuadro
                LntView.setColor(0xFF000000);
                LntView.drawRect(g, textAreaX, inputY, textAreaW - 1, INPUT_AREA_H - 1);
                // Texto de input
                font.drawString(g, MainCanvas.keyboard.text.toString(), textAreaX, inputY, textAreaW, INPUT_AREA_H, 3);
                break;
        }

        // Scroll
        if (scrollNeeded) {
            // Flechas scroll
            if (((float) iScroll / (float) (font.fontHeight + font.lineSpacing)) > 0) {
                MainCanvas.drawArrow(g, arrowX, upArrowY, arrowH, true, 0xFFEF207B);
            }
            if ((iScroll / (font.fontHeight + font.lineSpacing) + numVisibleLines) < lines.length) {
                MainCanvas.drawArrow(g, arrowX, downArrowY, arrowH, false, 0xFFEF207B);
            }
        }
        if (dialogType != TYPE_PROCCESS_DIALOG) {
            MainCanvas.drawButtons(g, buttons);
        }
    }

    public void drawHighScores(Canvas g) {
    }

    /**
     * Shows a standard message or a yes-no dialog.
     *
     * @param type Type of dialog, yes-no or ok
     * @param text Text of the message
     * @param title Title of the message
     * @param font Font to use in the dialog
     * @param father Father of this dialog
     * @see MainCanvas
     * @see PWDialog
     * @see PWPiFont
     * @return YESOPTION or NOOPTION if is a YES or NO dialog, ANYOPTION if is
     * an OK dialog
     */
    public static int showDialog(int type, int visualType, char[] text, char[] title,
            PWPiFont font, MainCanvas father, int typebuttons) {
        MainCanvas.dialog = new PWDialog(type, visualType, text, title, font, father, typebuttons);
        MainCanvas.dialog.run();
        int returnOption = MainCanvas.dialog.returnOption;
        MainCanvas.dialog = null;

        MainCanvas.menuBackground = null;
        System.gc();
        return returnOption;
    }

    /**
     * Shows a messsage after a game end with an image
     */
    public static int showGameEndDialog(int type, char[] text, char[] title, int finalId, PWPiFont font, MainCanvas father, int typebuttons) {
        // Start the end music
        MainCanvas.endMusic = 2;
        // Load the corresping image
        switch (finalId - 1) {
            case 0:
                gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f0);
                break;
            case 1:
                gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f1);
                break;
            case 2:
                gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f2);
                break;
            case 3:
                gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f3);
                break;
            default: // Another image. (not listed)
                break;
        }
        MainCanvas.saveGame(false);
        MainCanvas.updateRecords();
        Mid.saveRecordsRS();
        MainCanvas.dialog = new PWDialog(type, VISUALTYPE_GAME_END, text, title, font, father, typebuttons);
        MainCanvas.dialog.run();
        int returnOption = MainCanvas.dialog.returnOption;
        Mid.canvas.goToMenu((byte) 0, (byte) 17);
        // Load Menu State
        Mid.canvas.gotoAppState((byte) 1);
        MainCanvas.dialog = null;

        gameEndBack = null;
        System.gc();
        return returnOption;
    }

    public static String showInputDialog(char[] text, char[] title, PWPiFont font, MainCanvas father,
            int min, int max) {
        maxInput = max;
        minInput = min;
        MainCanvas.keyboard.setMultitap(true, max);
        // Reset previous text
        if (MainCanvas.keyboard.text.length() > 0) {
            MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());
        }
        MainCanvas.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT, text, title, font, father, 4);
        MainCanvas.dialog.run();
        MainCanvas.keyboard.setMultitap(false, 0);
        MainCanvas.dialog = null;

        System.gc();
        return MainCanvas.keyboard.text.toString();
    }

    /**
     * Shows a proccess dialog until the given thread ends. A proccess dialog
     * contains only the text, no softkeys.
     *
     * @param text Text of the dialog
     * @param title Title of the dialog
     */
    public static void showProccessDialog(char[] text, char[] title, PWPiFont font, Thread event, MainCanvas father)
            throws Exception {
        MainCanvas.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL, text, title, font, father, -1);
        MainCanvas.painting = true;
        Mid.lntView.rePaint();

        event.join();
        MainCanvas.dialog = null;
        System.gc();
    }

    /**
     * Updates the dialog. This method is called directly by run().
     */
    private void process() {
        processPointerEvents();
        if (scrollNeeded) {
            if (scrollDir == SCROLL_UP) {
                scrollUp();
            } else if (scrollDir == SCROLL_DOWN) {
                scrollDown();
            }
        }
        // Switch del update
        switch (dialogType) {
            case TYPE_INPUT_DIALOG:
                if (MainCanvas.keyboard.text.length() == 0) {
                    buttons = 4;
                } else if (MainCanvas.keyboard.text.length() < 3) {
                    buttons = 8;
                } else if (MainCanvas.keyboard.text.length() >= 3) {
                    buttons = 9;
                }
                break;
        }
        // Comprobar fin de cortinilla
        if (MainCanvas.appState == 3) {
            if (GameEngine.processCortinilla()) {
                MainCanvas.gameState = GameEngine.nextsubGameState;
                MainCanvas.appState = GameEngine.nextAppState;
                GameEngine.initCortinilla(false);
            } else {
                MainCanvas.keyboard.removeAlEvents();
            }
        }
        if (visualType == VISUALTYPE_GAME_END) {
            MainCanvas.playSound(MainCanvas.endMusic, 11000);
        }
        if (visualType == VISUALTYPE_NORMAL && MainCanvas.appState == 1) {
            MainCanvas.playSound(MainCanvas.menuMusic, 28000);
        }
    }

    /**
     * Procesa los eventos de puntero
     */
    public final void processPointerEvents() {
        if (MainCanvas.pointerEvents != null) {
            while (MainCanvas.pointerEvents.hasMorePointerEvents) {
                MainCanvas.pointerEvents.nextEvent();
                switch (MainCanvas.pointerEvents.lastEvent) {
                    case 1: //released
                        if (cont < 8) {
                            father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);
                            processEvent();
                        }
                        if (scrollNeeded) {
                            // Up arrow Region
                            if (MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW && MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW
                                    && MainCanvas.pointerEvents.lastPointerEventY > upArrowY - arrowH && MainCanvas.pointerEvents.lastPointerEventY < upArrowY + arrowH + 5) { // UP
                                MainCanvas.keyboard.keyPressed(50);
                                MainCanvas.keyboard.keyReleased(50);
                            } // Down arrox region
                            else if (MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW && MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW
                                    && MainCanvas.pointerEvents.lastPointerEventY > downArrowY - arrowH && MainCanvas.pointerEvents.lastPointerEventY < downArrowY + arrowH) { // DOWN
                                MainCanvas.keyboard.keyPressed(56);
                                MainCanvas.keyboard.keyReleased(56);
                            }
                        }
                        // Update pointerLastState
                        MainCanvas.lastPointerState = 2;
                        MainCanvas.pointerEvents.lastEvent = -1;
                        MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
                        MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
                        MainCanvas.pointerEvents.lastPointerEventX = -1;
                        MainCanvas.pointerEvents.lastPointerEventY = -1;
                        cont = 0;
                        break;
                    case 2: //dragged
                        //if is SCROLL when we drag the pointer is not the same
                        // of release the pointer (without drag)
                        if (MainCanvas.pointerEvents.lastPointerEventY > MainCanvas.pointerLastY) {
                            // Launch the event when the pointer is dragged to down
                            father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
                                    MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 1);
                            // We don't want to repeat the launch operation, so we refresh the
                            // pointerLastState
                            MainCanvas.lastPointerState = 1;
                        } else if (MainCanvas.pointerEvents.lastPointerEventY < MainCanvas.pointerLastY) {
                            // Launch the event when the pointer is dragged
                            father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
                                    MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 0);
                            // We don't want to repeat the launch operation, so we refresh the
                            // pointerLastState
                            MainCanvas.lastPointerState = 1;
                        }
                        processEvent();
                        MainCanvas.pointerEvents.lastEvent = -1;
                        MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
                        MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
                        MainCanvas.pointerEvents.lastPointerEventX = -1;
                        MainCanvas.pointerEvents.lastPointerEventY = -1;
                        cont++;
                        break;
                }

            }
        }// end of pointerEvents
    }

    public final void processEvent() {
        if (MainCanvas.selectedPointerReg[4] != -1) {
            int event = MainCanvas.selectedPointerReg[4];
            MainCanvas.selectedPointerReg[4] = -1;
            father.processRegionEvent(MainCanvas.selectedPointerReg[0],
                    MainCanvas.selectedPointerReg[1],
                    event, MainCanvas.selectedPointerReg[6],
                    MainCanvas.selectedPointerReg[7],
                    MainCanvas.selectedPointerReg[8],
                    MainCanvas.selectedPointerReg[9],
                    MainCanvas.selectedPointerReg[10]);
            //processed
        }
    }

    /**
     * Procesa las teclas pulsadas
     */
    public final void processKeys() {
        if (MainCanvas.keyboard == null || MainCanvas.appState == 3) {
            return;
        }
        while (MainCanvas.keyboard.hasMoreKeys) {
            scrollDir = SCROLL_NOSCROLL;
            char c = MainCanvas.keyboard.nextChar();
            switch (MainCanvas.keyboard.lastEvent) {
                case 1: // Released
                    scrollDir = SCROLL_NOSCROLL;
                    break;
                case 0: // Pressed
                    switch (c) {
                        case '\u0006':
                        case '8':
                            if (scrollNeeded) {
                                scrollDir = SCROLL_DOWN;
                                scrollDown();
                            }
                            break;
                        case '\u0005':
                        case '2':
                            if (scrollNeeded) {
                                scrollDir = SCROLL_UP;
                                scrollUp();
                            }
                            break;
                        case '\0':
                        case '\u0002':
                        case '5':
                            switch (dialogType) {
                                case TYPE_INPUT_DIALOG:
                                    if (c == '\0' || c == '\u0002') {
                                        if (MainCanvas.keyboard.text.length() >= 3) {
                                            running = false;
                                        }
                                    }
                                    break;
                                case TYPE_CONFIRM_DIALOG:
                                    returnOption = YESOPTION;
                                    running = false;
                                    break;
                                case TYPE_MESSAGE_DIALOG:
                                    if ((buttons & 1) == 1) {
                                        running = false;
                                    }
                                    break;
                            }
                            break;
                        case '\u0001':
                            switch (dialogType) {
                                case TYPE_CONFIRM_DIALOG:
                                    returnOption = NOOPTION;
                                    running = false;
                                    break;
                                case TYPE_MESSAGE_DIALOG:
                                    if ((buttons & 4) == 4) {
                                        running = false;
                                    }
                                    break;
                                case TYPE_INPUT_DIALOG:
                                    deleteLastCharOrReturn();
                                    break;
                            }
                            break;
                        case '\t':
                            switch (dialogType) {
                                case TYPE_INPUT_DIALOG:
                                    deleteLastCharOrReturn();
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
        MainCanvas.keyboard.lastEvent = -100;
    }

    private void deleteLastCharOrReturn() {
        if (MainCanvas.keyboard.text.length() > 0) {
            MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
        } else {
            running = false;
        }
    }

    /**
     * Scroll for texts
     */
    public void scrollDown() {
        iScroll += 4;
        if (iScroll >= (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing)) {
            iScroll = (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing);
        }
    }

    public void scrollUp() {
        iScroll -= 4;
        if (iScroll < 0) {
            iScroll = 0;
        }
    }

    /**
     * Main method inside the dialog that runs the corresponding process while
     * the dialog is running. This method flushes the graphics when needed and
     * updates the keyboard events so they can be processed.
     */
    private void run() {
        MainCanvas.keyboard.removeAlEvents();
        MainCanvas.lastTime = System.currentTimeMillis();
        MainCanvas.timeAccum = 0;
        running = true;
        while (running && MainCanvas.running) {
            // Reset paint flag
            MainCanvas.paint = false;
            MainCanvas.timeAccum += MainCanvas.getTime();
            // Update while necessary. This game update the keys between updates to
            // avoid an
            // event has been not noticed.
            while (MainCanvas.timeAccum > 80 && running) {
                // Activa el flag pintar
                MainCanvas.paint = true;
                // Actualiza el dialogo
                process();
                // Quitamos el tiempo consumido
                MainCanvas.timeAccum -= 80;
            }
            if (MainCanvas.paint) {
                // Actualiza drawing y vuelca pantalla
                MainCanvas.painting = true;
                Mid.lntView.rePaint();
            }
            // Delete garbage
            System.gc();
            // Bloquear 5ms para que se eliminen hebras suspendidas.
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            processKeys();
        }
        // Eliminar eventos de teclado
        MainCanvas.keyboard.removeAlEvents();
        MainCanvas.refreshRegions = true;
    }
}
