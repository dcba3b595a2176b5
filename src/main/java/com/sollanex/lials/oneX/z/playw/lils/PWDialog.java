/*
 * Runs modal dialogs for a game drawn on a fixed 1280x720 surface. A static show method builds a
 * PWDialog, stores it in MainCanvas.dialog and blocks in run() until a key or touch clears
 * running. It then reads returnOption or the keyboard text, clears the static slot and requests a
 * GC. The constructor lays out the card, text area, scroll arrows and input box, wraps the text
 * with the font and registers touch regions on MainCanvas. run() alternates fixed 80 ms process()
 * steps, a repaint after any step and processKeys(); the process dialog skips that loop, repaints
 * once and joins a thread.
 */
package com.sollanex.lials.oneX.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.oneX.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.oneX.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.oneX.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

/**
 * Each instance is one open dialog; minInput, maxInput, cont and gameEndBack are static and shared
 * by every instance.
 */
public class PWDialog{

	/** TYPES **/
	public static final int TYPE_MESSAGE_DIALOG = 0;
	public static final int TYPE_CONFIRM_DIALOG = 1;
	public static final int TYPE_PROCCESS_DIALOG = 2;
	public static final int TYPE_INPUT_DIALOG = 3;
	public static final int TYPE_HIGHSCORES_DIALOG = 4;
	public static final int TYPE_DISCLAIMER_DIALOG = 5;
	
	/** OPTIONS **/
	public static final int ANYOPTION = 0;
	public static final int YESOPTION = 1;
	public static final int NOOPTION = 2;
	
	/** VISUAL TYPE **/
	public static final int VISUALTYPE_BLACKSCREEN = 0;
	public static final int VISUALTYPE_NORMAL = 1;
	public static final int VISUALTYPE_INPUT = 2;
	public static final int VISUALTYPE_GAME_END = 3;
	
	
	public static final int INPUT_AREA_X = 15;
	public static final int INPUT_AREA_W = 1250;
	public static final int INPUT_AREA_H = 16;
	/**
	 * Vertical gap in pixels between the wrapped text and the input box below it.
	 */
	public static final int INPUT_AREA_DISTANCE = 8;
	
	/** SCROLL DIRECTIONS **/
	public static final int SCROLL_NOSCROLL = -1;
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 2;
	
	/**
	 * Pixels moved by one scrollUp or scrollDown call, whether from a key or from each 80 ms step
	 * while scrollDir is held.
	 */
	public static final int SCROLL_Y_INCREMENT = 30;
	public static final int DIALOG_PADDING = 5;
	
	public static final int ARROW_COLOR = 0xFF000000;
	public static final int ARROW_HEIGHT = 20;
	
	/**
	 * Set by showInputDialog before the dialog opens; maxInput is also passed to the keyboard as
	 * its multitap limit.
	 */
	public static int minInput = 0;
	public static int maxInput = 0;
	
	/**
	 * Counts type-2 pointer events since the last type-1 event; a type-1 event after 8 or more of
	 * them skips the collision check and region dispatch.
	 */
	public static int cont = 0;
	
	/**
	 * Chosen by showGameEndDialog from finalId; it must be loaded before a VISUALTYPE_GAME_END
	 * dialog is built, since the constructor reads its height and paint draws it.
	 */
	private static Bitmap gameEndBack;
	
	/**
	 * Starts as ANYOPTION; only a confirm dialog sets YESOPTION or NOOPTION, so every other close
	 * returns ANYOPTION.
	 */
	public int returnOption = ANYOPTION;
	public int dialogType = TYPE_MESSAGE_DIALOG;
	public int visualType = VISUALTYPE_BLACKSCREEN;
	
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
	
	public int scrollDir = SCROLL_NOSCROLL;
	/**
	 * True when the wrapped text is taller than the text area; this enables arrows, scroll regions
	 * and clipped partial drawing.
	 */
	public boolean scrollNeeded = false;
	
	public int iScroll = 0;
	public int numVisibleLines = 0;
	/**
	 * Wrapped line data from font.getLineData; lines.length is the number of wrapped lines used
	 * for height, scroll limits and arrows.
	 */
	public short[][] lines;
	
	/**
	 * Bit flags: a message dialog closes on confirm only if bit 1 is set and on back only if bit 4
	 * is set; the value is also handed to drawButtons.
	 */
	public int buttons;
	
	public PWPiFont font;
	
	public MainCanvas father;
	/**
	 * Loop flag for run(); cleared by processKeys or deleteLastCharOrReturn to close the dialog.
	 */
	private boolean running;
	
	/**
	 * Builds the layout in steps: fixed origin by visual type, a default text area, then either a
	 * scrolling layout with arrow space or a card shrunk to the text, then room for the input box,
	 * and finally the touch regions.
	 */
	public PWDialog(int dialogType, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int buttons){
		this.dialogType = dialogType;
		this.visualType = visualType;
		this.text = text;
		this.title = title;
		// The byte cast keeps small flag values and -1 unchanged; values over 127 would wrap.
		this.buttons = (byte)buttons;
		this.font = font;
		this.father = father;
		
		// Black-screen dialogs take the full 1280x720 area and return at once, so no lines, arrows
		// or touch regions are set up and the constructor skips clearAllEvents.
		switch(visualType){
		case VISUALTYPE_BLACKSCREEN:
			dialogX = 0;
			dialogY = 0;
			dialogW = 1280;
			dialogH = 720;
			return;
		case VISUALTYPE_NORMAL:
		case VISUALTYPE_INPUT:
			// Half the width of sprite 0 is left as margin; the text area is shifted right by the
			// full sprite width, leaving a column that drawAnillas paints.
			dialogX = MainCanvas.menuIcons.getSpriteW(0)>>1;
			dialogY = MainCanvas.MENU_TITLE_Y + MainCanvas.menuTitleHeight;
			break;
		case VISUALTYPE_GAME_END:
			dialogX = MainCanvas.menuIcons.getSpriteW(0)>>1;
			dialogY = gameEndBack.getHeight();
			break;	
		}

		// Symmetric margins: a sprite width of 60 gives dialogX 30 and dialogW 1220.
		dialogW = 1280 - dialogX*2;
		dialogH = 720 - dialogY - MainCanvas.buttonsAreaHeight;
		
		if (MainCanvas.menuIcons != null) {
			arrowX = dialogX + ((dialogW - MainCanvas.menuIcons.getSpriteW(0))>>1) + MainCanvas.menuIcons.getSpriteW(0);
		}
		
		upArrowY = dialogY + 10;
		downArrowY = dialogY + dialogH - 10;
		
		arrowH = ARROW_HEIGHT;
		arrowW = arrowH*2;
		
		textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
		textAreaW = dialogW - 2*DIALOG_PADDING - MainCanvas.menuIcons.getSpriteW(0);
		
		textAreaY = upArrowY + 10;
		textAreaH = dialogH - 2*10;
		
		// Height uses fontHeight+lineSpacing per line minus one trailing spacing: 3 lines with
		// fontHeight 24 and spacing 6 give 3*30-6 = 84 px.
		lines = font.getLineData(text, textAreaW);
		numVisibleLines = textAreaH/(font.fontHeight+font.lineSpacing);
		int textH = lines.length*(font.fontHeight+font.lineSpacing) - font.lineSpacing;
		
		scrollDir = SCROLL_NOSCROLL;
		
		// The scrolling layout reserves an arrow row at top and bottom: textAreaH = dialogH - 15 -
		// 40 - 15, so a dialogH of 500 gives 430 px, and 430/30 = 14 visible lines.
		if(textH > textAreaH){
			scrollNeeded = true;

			arrowX = dialogX + ((dialogW - MainCanvas.menuIcons.getSpriteW(0))>>1) + MainCanvas.menuIcons.getSpriteW(0);
			upArrowY = dialogY + 10;
			// The down arrow is raised by arrowH so it is drawn inside the card's bottom edge.
			downArrowY = dialogY + dialogH - 10 - arrowH;
			
			arrowH = ARROW_HEIGHT;
			arrowW = arrowH*2;
			
			textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
			textAreaW = dialogW - 2*DIALOG_PADDING - MainCanvas.menuIcons.getSpriteW(0);
			
			textAreaY = upArrowY + arrowH + DIALOG_PADDING;
			textAreaH = dialogH - 3*DIALOG_PADDING - 2*arrowH - 15;
			
			numVisibleLines = textAreaH/(font.fontHeight+font.lineSpacing);
		}
		else{
			// Short text shrinks the card to the text plus 20 px of padding and puts its bottom 42
			// px above the button area; textH 84 gives dialogH 104.
			textAreaH = textH;
			dialogH = textAreaH + DIALOG_PADDING*4;
			
			dialogY = 720 - dialogH - MainCanvas.buttonsAreaHeight - 42;
			
			textAreaY = dialogY + 10;
						
		}
		
		/***** INPUT *****/
		
		switch(visualType){
		case VISUALTYPE_INPUT:
			// Adds the gap and a 16 px box below the text, then re-anchors the card directly on
			// the button area, with no 42 px gap.
			textAreaH += INPUT_AREA_DISTANCE + 16;
			dialogH = textAreaH + DIALOG_PADDING*4;
			
			dialogY = 720 - dialogH - MainCanvas.buttonsAreaHeight;
			textAreaY = dialogY + 10;
			
			inputY = textAreaY + textH + INPUT_AREA_DISTANCE;
  			break;
		}
		
		// Regions from the previous screen are dropped so only this dialog's touch regions stay
		// active.
		MainCanvas.clearAllEvents();
		
		switch(dialogType){
		case TYPE_CONFIRM_DIALOG:
			// Left and right halves (640 px each) of the softkey strip at the bottom; they differ
			// in the fifth argument, 0 or 1.
			MainCanvas.registerEvent(0,	720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					640,	MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					0,1,-1,-1,-1,-1,-1);
			
			MainCanvas.registerEvent(640,	720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					640,	MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					1,1,-1,-1,-1,-1,-1);
			break;
		case TYPE_MESSAGE_DIALOG:
			// A message dialog with buttons == 1 registers only the left half; any other value
			// registers only the right half.
			if(buttons == 1){
				MainCanvas.registerEvent(0,	720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						640,	MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						0,1,-1,-1,-1,-1,-1);
			}
			else{
				MainCanvas.registerEvent(640,	720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						640,	MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						1,1,-1,-1,-1,-1,-1);
			}
			break;
		case TYPE_INPUT_DIALOG:
			MainCanvas.registerEvent(640, 720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					640, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					1,1,-1,-1,-1,-1,-1);
			break;
		case TYPE_PROCCESS_DIALOG:
			MainCanvas.registerEvent(640, 720 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					640, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
					1,1,-1,-1,-1,-1,-1);
			break;
		}

		// Scrolling dialogs add two regions over the same mbArea of father, differing in the fifth
		// (29, 30) and last (0, 1) arguments.
		if(scrollNeeded){
			MainCanvas.registerEvent(father.mbAreaX ,father.mbAreaY , father.mbAreaWidth, father.mbAreaHeigth, 29, 1, -1, -1, -1, -1, 0);
			MainCanvas.registerEvent(father.mbAreaX ,father.mbAreaY , father.mbAreaWidth, father.mbAreaHeigth, 30, 1, -1, -1, -1, -1, 1);
		}
	}
	
	/**
	 * Each frame is drawn in order: background by visual type, title, card, text, input box,
	 * arrows, then buttons; the clip is reset to the full screen between stages.
	 */
	public void paint(Canvas g){
		
		LntView.setClip(g, 0, 0, 1280, 720);
		
		if(visualType == VISUALTYPE_BLACKSCREEN){
			if(dialogType == TYPE_DISCLAIMER_DIALOG){
				// The disclaimer fills father's real size with whatever colour was last set, since
				// no setColor precedes it.
				LntView.setClip(g, 0, 0, father.getWidth(), father.getHeight());
				LntView.fillRect(g, 0, 0, father.getWidth(), father.getHeight());
			}
			else{
				LntView.setColor(0xFF000000);
				LntView.fillRect(g, 0, 0, 1280, 720);
			}
		}
		else if (visualType == VISUALTYPE_GAME_END) {
			LntView.setColor(0xFFEB7AB1);
			LntView.fillRect(g, 0, 0, 1280, 720);
			
			LntView.drawImage(g, gameEndBack, (1280-gameEndBack.getWidth())>>1, 0, 20);
			
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0, 720-MainCanvas.buttonsAreaHeight, 1280, MainCanvas.buttonsAreaHeight);
		}
		else{
			MainCanvas.drawMenuBackground(g);
		}
		
		if(title!=null && !title.equals(""))
			font.drawString(g, title, 0, MainCanvas.MENU_TITLE_Y, 1280, MainCanvas.menuTitleHeight, 3);
		
		if(dialogType != TYPE_DISCLAIMER_DIALOG){
			
			// The pink rectangle over the left half plus the full-width rounded rectangle give
			// square corners beside the sprite column and round ones on the right; the white layer
			// repeats that shape inset 1 px at the sides and 3 px at top and bottom.
			MainCanvas.drawAnillas(g, dialogX, dialogY, dialogH, 0);
			
			LntView.setColor(0xFFEF207B);
			
			int anillasW = MainCanvas.menuIcons.getSpriteW(0);
			
			//draw rectangle behind the card
			LntView.fillRect(g, dialogX+anillasW, dialogY, dialogW>>1, dialogH);
			LntView.fillRoundRect(g, dialogX+anillasW, dialogY, dialogW-anillasW, dialogH, 10, 10);
			
			LntView.setColor(0xFFFFFFFF);
			
			//draw background card
			LntView.fillRect(g, dialogX+anillasW+1, dialogY+3, (dialogW>>1)-2, dialogH-6);
			
			LntView.fillRoundRect(g, dialogX+anillasW+1, dialogY+3, dialogW-anillasW-2, dialogH-6, 10, 10);
		}
		
		switch(dialogType){
		case TYPE_MESSAGE_DIALOG:
		case TYPE_CONFIRM_DIALOG:
		case TYPE_PROCCESS_DIALOG:
			
			if (scrollNeeded) {
				
				LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
				// One extra line beyond numVisibleLines is drawn so a partly scrolled bottom line
				// still shows; the clip hides what falls outside the text area.
				font.drawFastString(g, text, lines, textAreaX, textAreaY - (iScroll%(font.fontHeight+font.lineSpacing)), textAreaW, 1, iScroll/(font.fontHeight+font.lineSpacing), numVisibleLines + 1);
			}
			else{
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

		LntView.setClip(g, 0, 0, 1280, 720);
		switch(dialogType){
		case TYPE_INPUT_DIALOG:
			LntView.setColor(0xFF000000);
			// A 15 px tall box at inputY, with the keyboard's current text drawn inside it.
			LntView.drawRect(g, textAreaX, inputY, textAreaW - 1, 15);
			font.drawString(g, MainCanvas.keyboard.text.toString(), textAreaX, inputY, textAreaW, 16, 3);
			break;
		}
		
		if (scrollNeeded) {
			// The up arrow shows while iScroll > 0; the down arrow shows while the first drawn
			// line plus numVisibleLines is still below lines.length.
			if ((((float) iScroll / (font.fontHeight + font.lineSpacing))) > 0) {
				MainCanvas.drawArrow(g, arrowX, upArrowY, arrowH, true, 0xFFEF207B);
			}
			if(iScroll/(font.fontHeight+font.lineSpacing) + numVisibleLines < lines.length ){
				MainCanvas.drawArrow(g, arrowX, downArrowY, arrowH, false, 0xFFEF207B);
			}
		}
		// Process dialogs draw no buttons; they close only when their thread ends.
		if(dialogType != TYPE_PROCCESS_DIALOG){
			MainCanvas.drawButtons(g, buttons);
		}		
	}
	
	public void drawHighScores(Canvas g){
		
	}
	
	/**
	 * Blocks until the dialog closes, then clears MainCanvas.dialog and MainCanvas.menuBackground
	 * before returning the chosen option.
	 */
	public static int showDialog(int type, int visualType, char[] text, char[] title, PWPiFont font, MainCanvas father, int typebuttons){
		MainCanvas.dialog = new PWDialog(type, visualType, text, title, font, father, typebuttons);
		MainCanvas.dialog.run();
		
		int returnOption = MainCanvas.dialog.returnOption;
		
		MainCanvas.dialog = null;
		MainCanvas.menuBackground = null;
		System.gc();
		
		return returnOption;
	}
	
	/**
	 * Loads the end image for finalId 1 to 4 (other ids leave gameEndBack as it was), saves the
	 * game and records, runs the dialog, then moves the canvas to menu and app state before
	 * releasing the image.
	 */
	public static int showGameEndDialog(int type, char[] text, char[] title, final int finalId, PWPiFont font, MainCanvas father, int typebuttons){
		MainCanvas.endMusic = 2;
		
		switch (finalId) {
		case 1:
			gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f0);
			break;
		case 2:
			gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f1);
			break;
		case 3:
			gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f2);
			break;
		case 4:
			gameEndBack = PWScreenToolbox.get().getImage(R.drawable.f3);
			break;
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
	
	/**
	 * Empties the keyboard buffer so old text is not shown, runs with buttons 4, then turns
	 * multitap off; the returned text is empty if the user backed out with nothing typed.
	 */
	public static String showInputDialog(char[] text, char[] title, PWPiFont font, MainCanvas father, int min, int max){
		maxInput = max;
		minInput = min;
		MainCanvas.keyboard.setMultitap(true, maxInput);
		if(MainCanvas.keyboard.text.length() > 0){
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
	 * No run() loop here: the dialog is installed, painted once and kept until the given thread
	 * finishes; an interrupted join propagates as the declared Exception.
	 */
	public static void showProccessDialog(char[] text, char[] title, PWPiFont font, final Thread event, MainCanvas father) throws Exception{
		MainCanvas.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL, text, title, font, father, -1);
		MainCanvas.painting = true;
		Mid.lntView.rePaint();
		event.join();
		
		MainCanvas.dialog = null;
		System.gc();
	}
	
	/**
	 * One fixed 80 ms logic step called from run().
	 */
	private void process(){
		
		processPointerEvents();
		
		if(scrollNeeded){
			switch(scrollDir){
			case SCROLL_UP:
				scrollUp();
				break;
			case SCROLL_DOWN:
				scrollDown();
				break;
			}
		}
		
		switch(dialogType){
		case TYPE_INPUT_DIALOG:
			// Buttons follow text length: 4 when empty, 8 for 1 to 2 characters, 9 for 3 or more,
			// matching the 3-character minimum processKeys needs to confirm.
			if(MainCanvas.keyboard.text.length() == 0){
				buttons = 4;
			}
			else if (MainCanvas.keyboard.text.length() < 3) {
				buttons = 8;
			}
			else if (MainCanvas.keyboard.text.length() >= 3) {
				buttons = 9;
				
			}
			break;
		}
		
		// While appState is 3 the transition advances each step and keyboard events are discarded;
		// processKeys also returns early in that state.
		if(MainCanvas.appState == 3){
			if(GameEngine.processCortinilla()){
				MainCanvas.gameState = GameEngine.nextsubGameState;
				MainCanvas.appState = GameEngine.nextAppState;
				GameEngine.initCortinilla(false);
			}
			else
				MainCanvas.keyboard.removeAlEvents();
		}
		
		if(visualType == VISUALTYPE_GAME_END){
			MainCanvas.playSound(MainCanvas.endMusic, 11000);
		}
	
		if(visualType == VISUALTYPE_NORMAL && MainCanvas.appState == 1){
			MainCanvas.playSound(MainCanvas.menuMusic, 28000);
		}
	}
	
	/** POINTER **/
	public final void processPointerEvents(){
		// Drains queued pointer events; after each one the position is stored as pointerLast and
		// the event's coordinates are reset to -1 so it is not reused.
		if (MainCanvas.pointerEvents == null){
			return;
		}
		while(MainCanvas.pointerEvents.hasMorePointerEvents){
			
			MainCanvas.pointerEvents.nextEvent();
			
			switch(MainCanvas.pointerEvents.lastEvent){
			case 1:
				
				if(cont < 8){
					father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);
					processEvent();
				}
				
				/** SCROLL **/
				
				if (scrollNeeded) {
					
					// Arrow hit boxes span arrowX ± arrowW horizontally; 50 and 56 are the codes
					// of '2' and '8', which processKeys maps to scrolling up and down.
					if (MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW && MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW 
							&& MainCanvas.pointerEvents.lastPointerEventY > upArrowY - arrowH && MainCanvas.pointerEvents.lastPointerEventY < upArrowY + arrowH + DIALOG_PADDING) {
						MainCanvas.keyboard.keyPressed(50);
						MainCanvas.keyboard.keyReleased(50);
					}
					else if (MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW && MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW 
							&& MainCanvas.pointerEvents.lastPointerEventY > downArrowY - arrowH && MainCanvas.pointerEvents.lastPointerEventY < downArrowY + arrowH) {
						MainCanvas.keyboard.keyPressed(56);
						MainCanvas.keyboard.keyReleased(56);
					}
				}	

				MainCanvas.lastPointerState = 2;
				MainCanvas.pointerEvents.lastEvent = -1;
				MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
				MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
				MainCanvas.pointerEvents.lastPointerEventX = -1;
				MainCanvas.pointerEvents.lastPointerEventY = -1;
				cont = 0;
				continue;
			case 2:
				
				// Type-2 events compare y with the previous point: larger y launches a collision
				// with direction 1, smaller with 0, equal y launches none, but processEvent still
				// runs.
				if (MainCanvas.pointerEvents.lastPointerEventY > MainCanvas.pointerLastY){
					father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 1);
					MainCanvas.lastPointerState = 1;
				}
				else if(MainCanvas.pointerEvents.lastPointerEventY < MainCanvas.pointerLastY){
					father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 0);
					MainCanvas.lastPointerState = 1;
				}
				
				processEvent();
				
				MainCanvas.pointerEvents.lastEvent = -1;
				MainCanvas.pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
				MainCanvas.pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
				MainCanvas.pointerEvents.lastPointerEventX = -1;
				MainCanvas.pointerEvents.lastPointerEventY = -1;
				cont++;
				continue;
			}
		}
	}
	
	/**
	 * Dispatches the selected region once: index 4 is reset to -1 before the call, so the same
	 * selection is not handled again on the next event.
	 */
	public final void processEvent(){
		if(MainCanvas.selectedPointerReg[4] != -1){
			int id = MainCanvas.selectedPointerReg[4];
			MainCanvas.selectedPointerReg[4] = -1;
			father.processRegionEvent(MainCanvas.selectedPointerReg[0],
					MainCanvas.selectedPointerReg[1] , 
					id,
					MainCanvas.selectedPointerReg[6],
					MainCanvas.selectedPointerReg[7],
					MainCanvas.selectedPointerReg[8],
					MainCanvas.selectedPointerReg[9],
					MainCanvas.selectedPointerReg[10]);
		}
	}
	/** END POINTER **/	
	
	public final void processKeys(){
		// Drains all queued key events; key event 1 stops scrolling, and key event 0 acts on the
		// character read.
		if(MainCanvas.keyboard == null || MainCanvas.appState == 3)
			return;
			
		while (MainCanvas.keyboard.hasMoreKeys) {
			// Reset on every key event, so held scrolling (repeated by process() each step) lasts
			// only until the next event arrives.
			scrollDir = SCROLL_NOSCROLL;
			
			char c = MainCanvas.keyboard.nextChar();
			
			switch(MainCanvas.keyboard.lastEvent){
			case 1:
				scrollDir = SCROLL_NOSCROLL;
				break;
			case 0:
				switch(c){
				// '5' and codes 0 and 2 confirm; an input dialog accepts only codes 0 or 2 with at
				// least 3 characters, so '5' never closes it.
				case '5':
				case 0:
				case 2:
					switch(dialogType){
					case TYPE_MESSAGE_DIALOG:
						if((buttons&1) == 1){
							running = false;
						}
						break;
					case TYPE_CONFIRM_DIALOG:
						returnOption = YESOPTION;
						running = false;
						break;
					case TYPE_INPUT_DIALOG:
						if( (c == 0 || c == 2) && MainCanvas.keyboard.text.length() >= 3){
							running = false;
						}
						break;
					}
					break;
				case '2':
				case 5:
					if(scrollNeeded){
						scrollDir = SCROLL_UP;
						scrollUp();
					}
					break;
				case '8':
				case 6:
					if(scrollNeeded){
						scrollDir = SCROLL_DOWN;
						scrollDown();
					}
					break;
				// Code 1 backs out: a message dialog closes only with bit 4 set, a confirm dialog
				// returns NOOPTION, an input dialog deletes one character.
				case 1:
					switch(dialogType){
					case TYPE_MESSAGE_DIALOG:
						if((buttons&4) == 4){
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
				case '\t':
					if(dialogType == TYPE_INPUT_DIALOG){
						deleteLastCharOrReturn();
					}
				}
			}
		}
		
		// Marks the keyboard's last event as handled after draining.
		MainCanvas.keyboard.lastEvent = -100;
	}
	
	/**
	 * Backspace behaviour: "AB" becomes "A"; on an empty buffer the dialog closes with
	 * returnOption still ANYOPTION.
	 */
	private void deleteLastCharOrReturn(){
		if(MainCanvas.keyboard.text.length() > 0){
			MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
		}
		else{
			running  = false;
		}
	}
	
	/**
	 * Clamped to (lines.length - numVisibleLines) line heights: 20 lines, 14 visible and line
	 * height 30 give a maximum of 180, so 170 + 30 becomes 180.
	 */
	public void scrollDown(){
			iScroll += SCROLL_Y_INCREMENT;
			if(iScroll >= ((lines.length - numVisibleLines)*(font.fontHeight+font.lineSpacing))){
				iScroll = (lines.length - numVisibleLines)*(font.fontHeight+font.lineSpacing);
			}	
	}
	
	public void scrollUp(){
			iScroll -= SCROLL_Y_INCREMENT;
			if(iScroll < 0){
				iScroll=0;
			}
	}
	
	/**
	 * Fixed-step loop: each full 80 ms in timeAccum runs one process() step, so 250 ms gives three
	 * steps and leaves 10; a repaint happens only after a step ran, while keys are read on every
	 * pass.
	 */
	private void run(){
		// Drops keys pressed before the dialog opened so they cannot close it immediately.
		MainCanvas.keyboard.removeAlEvents();
		MainCanvas.lastTime = System.currentTimeMillis();
		MainCanvas.timeAccum = 0;
		running = true;
		
		while(running && MainCanvas.running){
			MainCanvas.paint = false;
			MainCanvas.timeAccum += MainCanvas.getTime();
			
			// fixed 80 ms logic steps
			while(MainCanvas.timeAccum > 80 && running){
				MainCanvas.paint = true;
				
				process();
				MainCanvas.timeAccum -= 80;
			}
			
			if(MainCanvas.paint){
				MainCanvas.painting = true;
				Mid.lntView.rePaint();
			}

			processKeys();
		}
		// Clears keys left from the dialog and sets refreshRegions for the screen that follows.
		MainCanvas.keyboard.removeAlEvents();
		
		MainCanvas.refreshRegions = true;
	}
}
