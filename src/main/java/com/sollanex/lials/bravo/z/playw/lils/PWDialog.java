package com.sollanex.lials.bravo.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.bravo.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.bravo.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.bravo.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

public class PWDialog {

  public static final int TYPE_MESSAGE_DIALOG = 0, TYPE_CONFIRM_DIALOG = 1, TYPE_PROCCESS_DIALOG = 2, TYPE_INPUT_DIALOG = 3, TYPE_HIGHSCORES_DIALOG = 4, TYPE_DISCLAIMER_DIALOG = 5;
  public static final int YESOPTION = 1, NOOPTION = 2, ANYOPTION = 0;
  public static final int INPUT_AREA_W = 770, INPUT_AREA_H = 16, INPUT_AREA_X = 15, INPUT_AREA_DISTANCE = 8;
  public static final int VISUALTYPE_BLACKSCREEN = 0, VISUALTYPE_NORMAL = 1, VISUALTYPE_INPUT = 2, VISUALTYPE_GAME_END = 3;
  public static final int DIALOG_PADDING = 5, ARROW_HEIGHT = 20;
  public static final int ARROW_COLOR = 0xff000000;
  public static final int SCROLL_Y_INCREMENT = 30;
  public static final int SCROLL_NOSCROLL = -1, SCROLL_DOWN = 2, SCROLL_UP = 1;
  public static int maxInput, minInput;
  
  private static Bitmap gameEndBack;
  public static int cont=0;
  

  public int returnOption = 0;
  public int dialogType = 0, visualType = 0;

  public char[] text = new char[0], title = new char[0];
  public int dialogX = 0, dialogY = 0, dialogW = 0, dialogH = 0, arrowX = 0, upArrowY = 0, downArrowY = 0, arrowW = 0, arrowH = 0,
          textAreaX = 0, textAreaY = 0, textAreaW = 0, textAreaH = 0, inputY = 0;
  public short[][] lines;
  public int scrollDir = SCROLL_NOSCROLL;
  public boolean scrollNeeded = false;
  public int iScroll = 0, numVisibleLines = 0, buttons;
  private boolean running;
  public PWPiFont font;
  public MainCanvas father;

  public PWDialog(int dialogType, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int options) {
    this.dialogType = dialogType;
    this.visualType = visualType;
    this.text = text;
    this.title = title;
    buttons = (byte) options;
    this.font = font;
    this.father = father;

    switch (visualType) {
      case VISUALTYPE_BLACKSCREEN:
        dialogX = 0;
        dialogY = 0;
        dialogW = 800;
        dialogH = 480;
        return;
      case VISUALTYPE_NORMAL:
      case VISUALTYPE_INPUT:
        dialogX = (MainCanvas.menuIcons.getSpriteW(0) >> 1);
        dialogY = MainCanvas.MENU_TITLE_Y + MainCanvas.menuTitleHeight;
        break;
      case VISUALTYPE_GAME_END:
        dialogX = (MainCanvas.menuIcons.getSpriteW(0) >> 1);
        dialogY = gameEndBack.getHeight();
    }
    
    dialogW = 800 - (dialogX << 1);
    dialogH = 480 - dialogY - MainCanvas.buttonsAreaHeight;

    if (MainCanvas.menuIcons != null) {
      arrowX = (dialogX + (((dialogW - MainCanvas.menuIcons.getSpriteW(0)) >> 1)) + (MainCanvas.menuIcons.getSpriteW(0)));
    }
    upArrowY = dialogY + DIALOG_PADDING * 2;
    downArrowY = dialogY + dialogH - DIALOG_PADDING * 2;
    arrowH = ARROW_HEIGHT;
    arrowW = ARROW_HEIGHT << 1;
    textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
    textAreaW = dialogW - DIALOG_PADDING * 2 - MainCanvas.menuIcons.getSpriteW(0);
    textAreaY = upArrowY + DIALOG_PADDING * 2;
    textAreaH = dialogH - DIALOG_PADDING * 4;

    lines = font.getLineData(text, textAreaW);
    numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);

    int textH = lines.length * (font.fontHeight + font.lineSpacing) - font.lineSpacing;

    scrollDir = SCROLL_NOSCROLL;
    if (textH > textAreaH) {
      scrollNeeded = true;
      arrowX = (dialogX + (((dialogW - MainCanvas.menuIcons.getSpriteW(0)) >> 1)) + (MainCanvas.menuIcons.getSpriteW(0)));
      upArrowY = dialogY + DIALOG_PADDING * 2;
      downArrowY = dialogY + dialogH - DIALOG_PADDING * 2 - arrowH;
      arrowH = ARROW_HEIGHT;
      arrowW = ARROW_HEIGHT << 1;
      textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
      textAreaW = dialogW - DIALOG_PADDING * 2 - MainCanvas.menuIcons.getSpriteW(0);
      textAreaY = upArrowY + arrowH + DIALOG_PADDING;
      textAreaH = dialogH - DIALOG_PADDING * 3 - arrowH * 2 - DIALOG_PADDING * 3;

      numVisibleLines = textAreaH / (font.fontHeight + font.lineSpacing);
    } else {
      textAreaH = textH;
      dialogH = textAreaH + DIALOG_PADDING * 4;
      dialogY = 480 - dialogH - MainCanvas.buttonsAreaHeight - 42;
      textAreaY = dialogY + DIALOG_PADDING * 2;        
    }

    switch (visualType) {
      case VISUALTYPE_INPUT:
        textAreaH += 12 * 2;
        dialogH = textAreaH + DIALOG_PADDING * 4;
        dialogY = 480 - dialogH - MainCanvas.buttonsAreaHeight;
        textAreaY = dialogY + DIALOG_PADDING * 2;
        inputY = textAreaY + textH + INPUT_AREA_DISTANCE;
        break;
    }

    MainCanvas.clearAllEvents();
    switch (dialogType) {
      case TYPE_MESSAGE_DIALOG:
        if (buttons == YESOPTION) {
          MainCanvas.registerEvent(0, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
        } else {
          MainCanvas.registerEvent(400, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
        }
        break;
      case TYPE_CONFIRM_DIALOG:
        MainCanvas.registerEvent(0, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
        MainCanvas.registerEvent(400, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
        break;
      case TYPE_PROCCESS_DIALOG:
        MainCanvas.registerEvent(400, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
        break;
      case TYPE_INPUT_DIALOG:
        MainCanvas.registerEvent(400, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 400, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
        break;
    }

    if (scrollNeeded) {
      MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY, father.mbAreaWidth, father.mbAreaHeigth, 29, 1, -1, -1, -1, -1, 0);
      MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY, father.mbAreaWidth, father.mbAreaHeigth, 30, 1, -1, -1, -1, -1, 1);
    }

  }

  public void paint(Canvas g) {
    LntView.setClip(g, 0, 0, 800, 480);

    if (visualType == VISUALTYPE_BLACKSCREEN) {
      if(dialogType==TYPE_DISCLAIMER_DIALOG){
    	  LntView.setClip(g,0,0, father.getWidth(),  father.getHeight());
          LntView.fillRect(g, 0, 0, father.getWidth(), father.getHeight());
      }
      else{
	      LntView.setColor(0xff000000);
	      LntView.fillRect(g, 0, 0, 800, 480);
      }
    } else if (visualType == VISUALTYPE_GAME_END) {
      LntView.setColor(0xffeb7ab1);
      LntView.fillRect(g, 0, 0, 800, 480);
      LntView.drawImage(g, gameEndBack, (800-gameEndBack.getWidth())>>1, 0, 20);
      LntView.setColor(0xff000000);
      LntView.fillRect(g, 0, 480 - MainCanvas.buttonsAreaHeight, 800, MainCanvas.buttonsAreaHeight);
    } else {
      MainCanvas.drawMenuBackground(g);
    }
    if (title != null) {
      if (!title.equals("")) {
        font.drawString(g, title, 0, MainCanvas.MENU_TITLE_Y, 800, MainCanvas.menuTitleHeight, 3);
      }
    }
    if(dialogType!=TYPE_DISCLAIMER_DIALOG){
	    MainCanvas.drawAnillas(g, dialogX, dialogY, dialogH, 0);//box of the dialog
	    LntView.setColor(0xffef207b);
	    int anillasW = MainCanvas.menuIcons.getSpriteW(0);
	    LntView.fillRect(g, dialogX + anillasW, dialogY, dialogW>>1, dialogH);
	    LntView.fillRoundRect(g, dialogX + anillasW, dialogY, dialogW-anillasW, dialogH, 10, 10);
	    LntView.setColor(0xffffffff);
	    LntView.fillRect(g, dialogX + anillasW + 1, dialogY + 3, (dialogW >> 1) - 2, dialogH - 6);
	    LntView.fillRoundRect(g, dialogX + anillasW + 1, dialogY + 3, dialogW - anillasW - 2, dialogH - 6, 10, 10); //cuadro blanco
    }
    switch (dialogType) {
      case TYPE_MESSAGE_DIALOG:
      case TYPE_CONFIRM_DIALOG:
      case TYPE_PROCCESS_DIALOG:
        if (scrollNeeded) {
          LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
          font.drawFastString(g, text, lines, textAreaX, textAreaY - (iScroll % (font.fontHeight + font.lineSpacing)), textAreaW, 1, (iScroll / (font.fontHeight + font.lineSpacing)), numVisibleLines + 1);
        } else {
          LntView.setClip(g, dialogX, dialogY, dialogW, dialogH);
          font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 3);
        }
        break;
      case TYPE_INPUT_DIALOG:
        font.drawString(g, text, textAreaX, textAreaY, textAreaW, textAreaH, 17);
        break;
      case TYPE_DISCLAIMER_DIALOG:
	        LntView.setClip(g,0,0, father.getWidth(),  father.getHeight());
	        font.drawString(g, text, 0, 0, dialogW, dialogH, 3);
	        break;
    }
    LntView.setClip(g, 0, 0, 800, 480);
    switch (dialogType) {
      case TYPE_INPUT_DIALOG:
        LntView.setColor(0xff000000);
        LntView.drawRect(g, textAreaX, inputY, textAreaW-1, 15);
        font.drawString(g, MainCanvas.keyboard.text.toString(), textAreaX, inputY, textAreaW, INPUT_AREA_H, 3);
        break;
    }

    if (scrollNeeded) {
      if (((float) iScroll / (font.fontHeight + font.lineSpacing) > 0)) {
        MainCanvas.drawArrow(g, arrowX, upArrowY, arrowH, true, 0xffef207b);
      }
      if (iScroll / (font.fontHeight + font.lineSpacing) + numVisibleLines < lines.length) {
        MainCanvas.drawArrow(g, arrowX, downArrowY, arrowH, false, 0xffef207b);
      }
    }
    if (dialogType != TYPE_PROCCESS_DIALOG) {
      MainCanvas.drawButtons(g, buttons);
    }
  }

  public void drawHighScores(Canvas g) {
  }

  public static int showDialog(int type, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons) {
    MainCanvas.dialog = new PWDialog(type, visualType, text, title, font, father, typebuttons);
    MainCanvas.dialog.run();
    int returnOption = MainCanvas.dialog.returnOption;
    MainCanvas.dialog = null;
    MainCanvas.menuBackground = null;
    System.gc();

    return returnOption;
  }
  
  public static int showGameEndDialog(int type, char[] text, char[] title,int finalId, PWPiFont font, MainCanvas father, int typebuttons) {
	  MainCanvas.endMusic=2;
	  switch(finalId-1){
	  case 0:gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f0);break;
	  case 1:gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f1);break;
	  case 2:gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f2);break;
	  case 3:gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f3);break;
	  }
	  MainCanvas.saveGame(false);
	  MainCanvas.updateRecords();
	  Mid.saveRecordsRS();
	  MainCanvas.dialog = new PWDialog(type, VISUALTYPE_GAME_END, text, title, font, father, typebuttons);      
	  MainCanvas.dialog.run();
	  int returnOption = MainCanvas.dialog.returnOption;
	  Mid.canvas.goToMenu((byte) 0, (byte) 17);
	  Mid.canvas.gotoAppState((byte) 1);
	  MainCanvas.dialog = null;
	  gameEndBack = null;
	  System.gc();
	  
	  return returnOption;
  }
  
  

  /** Shows a text input dialog and returns the typed text. */
  public static String showInputDialog(char[] text, char[] title, PWPiFont font, MainCanvas father,int min, int max) {
	  minInput=min;
	maxInput=max;
    MainCanvas.keyboard.setMultitap(true, max);
    if(MainCanvas.keyboard.text.length()>0){//text should be empty
    	MainCanvas.keyboard.text.delete(0,MainCanvas.keyboard.text.length());
    }
    MainCanvas.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT, text, title, font, father, 4);
    MainCanvas.dialog.run();    
    MainCanvas.keyboard.setMultitap(false, 0);
    MainCanvas.dialog = null;
    System.gc();
    return MainCanvas.keyboard.text.toString();
  }

  public static void showProccessDialog(char[] text, char[] title, PWPiFont font, Thread event, MainCanvas father) throws Exception {
    MainCanvas.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL, text, title, font, father, -1);
    	MainCanvas.painting=true;	    
	    Mid.lntView.rePaint();
	    event.join();
    MainCanvas.dialog = null;
    System.gc();
  }

  private void process() {
    processPointerEvents();
    if (scrollNeeded) {
      if (scrollDir == SCROLL_UP) {
        scrollUp();
      } else if (scrollDir == SCROLL_DOWN) {
        scrollDown();
      }
    }

    switch (dialogType) {
      case TYPE_INPUT_DIALOG:
        if(MainCanvas.keyboard.text.length()==0){
    	  	buttons = 4;
    	  
        } else if (MainCanvas.keyboard.text.length() < 3) {
          buttons = 8;
        }else if (MainCanvas.keyboard.text.length() >= 3) {
          buttons = 9;
        }
        break;
    }

    if (MainCanvas.appState == 3) {
      if (GameEngine.processCortinilla()) {
        MainCanvas.gameState = GameEngine.nextsubGameState;
        MainCanvas.appState = GameEngine.nextAppState;
        GameEngine.initCortinilla(false);
      }else{
    	  MainCanvas.keyboard.removeAlEvents();
      }
    }

    if ((visualType==VISUALTYPE_GAME_END)) {
		MainCanvas.playSound(MainCanvas.endMusic, 11000);
    }else if( ((visualType==VISUALTYPE_NORMAL)) && MainCanvas.appState==1){
    		MainCanvas.playSound(MainCanvas.menuMusic, 28000);
    }
  }

  public final void processPointerEvents() {    
    if (MainCanvas.pointerEvents != null) {
      while (MainCanvas.pointerEvents.hasMorePointerEvents) {
        MainCanvas.pointerEvents.nextEvent();
        switch (MainCanvas.pointerEvents.lastEvent) {
          case 2:
            if (MainCanvas.pointerEvents.lastPointerEventY > MainCanvas.pointerLastY) {
              father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 1);
              MainCanvas.lastPointerState=1;               
             
            } else if (MainCanvas.pointerEvents.lastPointerEventY < MainCanvas.pointerLastY) {
              father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 0);  
              MainCanvas.lastPointerState=1;  
            }
             processEvent();
         
            MainCanvas.pointerEvents.lastEvent = -1;
            MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
            MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
            MainCanvas.pointerEvents.lastPointerEventX = -1;
            MainCanvas.pointerEvents.lastPointerEventY = -1;
            cont++;            
            break;
          case 1:
              // a short drag counts as a tap
              if(cont<8){
                  father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);                  
               processEvent();
              }
           if(scrollNeeded){
        	   if(MainCanvas.pointerEvents.lastPointerEventX>(arrowX - arrowW) && MainCanvas.pointerEvents.lastPointerEventX<(arrowX + arrowW) && MainCanvas.pointerEvents.lastPointerEventY>(upArrowY - arrowH) && MainCanvas.pointerEvents.lastPointerEventY<(upArrowY + arrowH + 5)){
        		  MainCanvas.keyboard.keyPressed('2');
        		  MainCanvas.keyboard.keyReleased('2');
        	   }else if(MainCanvas.pointerEvents.lastPointerEventX>(arrowX - arrowW) && MainCanvas.pointerEvents.lastPointerEventX<(arrowX + arrowW) && MainCanvas.pointerEvents.lastPointerEventY>(downArrowY - arrowH) && MainCanvas.pointerEvents.lastPointerEventY<(downArrowY + arrowH)){
        		  MainCanvas.keyboard.keyPressed('8');
        		  MainCanvas.keyboard.keyReleased('8');
        	   }
           }
           MainCanvas.lastPointerState=2;
            MainCanvas.pointerEvents.lastEvent = -1;
            MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
            MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
            MainCanvas.pointerEvents.lastPointerEventX = -1;
            MainCanvas.pointerEvents.lastPointerEventY = -1;
            cont=0; 
            
            
            break;
        }
      }
    }
  }

  /**
   * Se encarg de procesar los regions event si hay alguno seleccionado
   */
  public final void processEvent(){
      if( MainCanvas.selectedPointerReg[4]!=-1){
          int event = MainCanvas.selectedPointerReg[4];
          MainCanvas.selectedPointerReg[4]=-1;
          father.processRegionEvent(MainCanvas.selectedPointerReg[0], MainCanvas.selectedPointerReg[1], event,  MainCanvas.selectedPointerReg[6], MainCanvas.selectedPointerReg[7], MainCanvas.selectedPointerReg[8], MainCanvas.selectedPointerReg[9], MainCanvas.selectedPointerReg[10]);
      }
  }
  public final void processKeys() {
    if (MainCanvas.keyboard != null && MainCanvas.appState!=3) {
      while (MainCanvas.keyboard.hasMoreKeys) {
        scrollDir = SCROLL_NOSCROLL;
        char c = MainCanvas.keyboard.nextChar();
        switch (MainCanvas.keyboard.lastEvent) {
          case 0:
            switch (c) {
              case '\0':
              case '\u0002':
              case '5':
                switch (dialogType) {
                  case TYPE_MESSAGE_DIALOG:
                    if ((buttons & YESOPTION) == YESOPTION) {
                      running = false;
                    }
                    break;
                  case TYPE_CONFIRM_DIALOG:
                    returnOption = YESOPTION;
                    running = false;
                    break;
                  case TYPE_INPUT_DIALOG:
                    if ((c == '\0' || c == '\u0002') && MainCanvas.keyboard.text.length()>=3) {
                      running = false;
                    }
                    break;
                }
                break;
              case '\u0001':
                switch (dialogType) {
                  case TYPE_MESSAGE_DIALOG:
                    if ((buttons & 4) == 4) {
                      running = false;
                    }
                    break;
                  case TYPE_CONFIRM_DIALOG:
                    returnOption = NOOPTION;
                    running = false;
                    break;
                  case TYPE_INPUT_DIALOG:
                    deleteLastCharOrReturn();
                    break;
                }
                break;
              case '2':
              case '\u0005':
                if (scrollNeeded) {
                  scrollDir = SCROLL_UP;
                  scrollUp();
                }
                break;
              case '8':
              case '\u0006':
                if (scrollNeeded) {
                  scrollDir = SCROLL_DOWN;
                  scrollDown();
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
          case 1:
            scrollDir = SCROLL_NOSCROLL;
        }
      }
      MainCanvas.keyboard.lastEvent = -100;
    }
  }

  private void deleteLastCharOrReturn() {
    if (MainCanvas.keyboard.text.length() > 0) {
      MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
    } else {
      running = false;
    }
  }

 
  
  public void scrollDown() {
      iScroll += SCROLL_Y_INCREMENT;
      if (iScroll >= (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing)) {
        iScroll = (lines.length - numVisibleLines) * (font.fontHeight + font.lineSpacing);
      }
  }

  public void scrollUp() {
      iScroll -= SCROLL_Y_INCREMENT;
      if (iScroll < 0) {
        iScroll = 0;
      }
  }

  private void run() {
    MainCanvas.keyboard.removeAlEvents();
    MainCanvas.lastTime = System.currentTimeMillis();
    MainCanvas.timeAccum = 0;

    running = true;
    while (running && MainCanvas.running) {        
      MainCanvas.paint = false;
      MainCanvas.timeAccum += MainCanvas.getTime();
      while (MainCanvas.timeAccum > 80 && running ) {                  
        MainCanvas.paint = true;
        process();
        MainCanvas.timeAccum -= 80;
      }
      if (MainCanvas.paint) {
        MainCanvas.painting=true;
        Mid.lntView.rePaint();
      }
      processKeys();
    }
    
    MainCanvas.keyboard.removeAlEvents();
    MainCanvas.refreshRegions=true;    
  }
}
