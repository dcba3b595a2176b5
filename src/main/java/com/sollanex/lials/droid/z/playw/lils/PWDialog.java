package com.sollanex.lials.droid.z.playw.lils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

public class PWDialog 
{
    public static final int        SCROLL_NOSCROLL        = -1;
	public static final int        SCROLL_UP              = 1;
	public static final int        SCROLL_DOWN            = 2;
	public static final int        SCROLL_Y_INCREMENT     = 20;
    
	public static final int        TYPE_MESSAGE_DIALOG    = 0;
	public static final int        TYPE_CONFIRM_DIALOG    = 1;
	public static final int        TYPE_PROCCESS_DIALOG   = 2;
	public static final int        TYPE_INPUT_DIALOG      = 3;
	public static final int        TYPE_HIGHSCORES_DIALOG = 4;
	public static final int        TYPE_DISCLAIMER_DIALOG = 5;
	public static int cont = 0;
	private static Bitmap gameEndBack;
	
	public static final int        VISUALTYPE_BLACKSCREEN = 0;
	public static final int        VISUALTYPE_NORMAL      = 1;
	public static final int        VISUALTYPE_INPUT       = 2;
	public static final int        VISUALTYPE_GAME_END    = 3;

	public static final int        YESOPTION              = 1;
	public static final int        NOOPTION               = 2;
	public static final int        ANYOPTION              = 0;

	public static final int        ARROW_COLOR            = 0xFF000000;
	public static final int        ARROW_HEIGHT           = 20;

	public static final int        DIALOG_PADDING         = 5;

	public static final int        INPUT_AREA_X           = 15;
	public static final int        INPUT_AREA_W           = 824;
	public static final int        INPUT_AREA_H           = 16;
	public static final int        INPUT_AREA_DISTANCE    = 8; // Distance between
	                                                           // text area and
	                                                           // input area

	// MEMBERS

	private boolean                    running;
    public int                      returnOption    = 0;
	public int                      dialogType      = 0;
	public int                      visualType      = 0;
	public char[]                   text            = new char[0];
	public char[]                   title           = new char[0];
	public int                      dialogX         = 0;
	public int                      dialogY         = 0;
	public int                      dialogW         = 0;
	public int                      dialogH         = 0;
	public int                      arrowX          = 0;
	public int                      upArrowY        = 0;
	public int                      downArrowY      = 0;
	public int                      arrowW          = 0;
	public int                      arrowH          = 0;
	public int                      textAreaX       = 0;
	public int                      textAreaY       = 0;
	public int                      textAreaW       = 0;
	public int                      textAreaH       = 0;
	public int                      inputY          = 0;
	public short[][]                lines;
	public PWPiFont                     font;
	public int                      scrollDir       = SCROLL_NOSCROLL;
	public boolean                  scrollNeeded    = false;
	public int                      iScroll         = 0; // Scroll offset of
	                                                    // the text in pixels
	public int                      numVisibleLines = 0;
	public MainCanvas               father;
	public int                      buttons;
	public static int maxInput;
	public static int minInput;

	// METHODS

	public PWDialog(int type, int visualType, char[] text, char[] title,
			PWPiFont font, MainCanvas father, int buttons)
	{
		this.dialogType = type;
		this.visualType = visualType;

		this.text = text;
		this.title = title;
		this.buttons = (byte) buttons;
		this.font = font;
		this.father = father;

		// 1: Set screen up

		switch(visualType)
		{
			case VISUALTYPE_BLACKSCREEN:
				// Full screen, no further layout needed
				dialogX = 0;
				dialogY = 0;      
				dialogW = 854;
				dialogH = 480;
				return;
			case VISUALTYPE_INPUT:
			case VISUALTYPE_NORMAL:
				dialogX = MainCanvas.menuIcons.getSpriteW(0) >> 1;
				dialogY = MainCanvas.MENU_TITLE_Y + MainCanvas.menuTitleHeight;
				break;
			case VISUALTYPE_GAME_END:
				dialogX = MainCanvas.menuIcons.getSpriteW(0) >> 1;
				dialogY = gameEndBack.getHeight();
				break;
		}
		
		dialogW = 854 - 2 * dialogX;
		dialogH = 480 - dialogY - MainCanvas.buttonsAreaHeight;
		
		if(MainCanvas.menuIcons != null)
		{
			arrowX = dialogX + ((dialogW - MainCanvas.menuIcons.getSpriteW(0)) >> 1)
			+ MainCanvas.menuIcons.getSpriteW(0);
		}
		upArrowY = dialogY + DIALOG_PADDING * 2;
		downArrowY = dialogY + dialogH - DIALOG_PADDING * 2;
		arrowH = ARROW_HEIGHT;
		arrowW = arrowH * 2;
		textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
		textAreaW = dialogW - 2 * DIALOG_PADDING - MainCanvas.menuIcons.getSpriteW(0);
		textAreaY = upArrowY + DIALOG_PADDING * 2;
		textAreaH = dialogH - 20;

		// 2: Set text up
		lines = this.font.getLineData(text, textAreaW);

		numVisibleLines = textAreaH
		/ (this.font.fontHeight + this.font.lineSpacing);
		int textH = (lines.length * (this.font.fontHeight + this.font.lineSpacing))
		- this.font.lineSpacing;

		scrollDir = SCROLL_NOSCROLL;

		if(textH > textAreaH)
		{
			// Text is higher that area, we need to set up arrows
			scrollNeeded = true;
			arrowX = dialogX + ((dialogW - MainCanvas.menuIcons.getSpriteW(0)) >> 1)
			+ MainCanvas.menuIcons.getSpriteW(0);
			upArrowY = dialogY + DIALOG_PADDING * 2;
			downArrowY = dialogY + dialogH - DIALOG_PADDING * 2 - arrowH;
			arrowH = ARROW_HEIGHT;
			arrowW = arrowH * 2;
			textAreaX = dialogX + DIALOG_PADDING + MainCanvas.menuIcons.getSpriteW(0);
			textAreaW = dialogW - 2 * DIALOG_PADDING - MainCanvas.menuIcons.getSpriteW(0);
			textAreaY = upArrowY + arrowH + DIALOG_PADDING;
			textAreaH = dialogH - 3 * DIALOG_PADDING - 2 * arrowH - 3 * DIALOG_PADDING;
			numVisibleLines = textAreaH
			/ (this.font.fontHeight + this.font.lineSpacing);
		}
		else
		{
			textAreaH = textH;
			dialogH = textAreaH + 4 * DIALOG_PADDING;
			dialogY = 480 - dialogH - MainCanvas.buttonsAreaHeight - 42;
			textAreaY = dialogY + 2 * DIALOG_PADDING;
		}

		// 3: Set keyboard up (if needed)
		switch(visualType)
		{
			case VISUALTYPE_INPUT:
				// We set input text area Y
				textAreaH += INPUT_AREA_DISTANCE + INPUT_AREA_H;
				dialogH = textAreaH
						+ 4 * DIALOG_PADDING;
				dialogY = 480 - dialogH
						- MainCanvas.buttonsAreaHeight;
				
				textAreaY = dialogY + 2 * DIALOG_PADDING;
				inputY = textAreaY + textH + INPUT_AREA_DISTANCE;	
		}

		// 4: Set pointer regions up
		MainCanvas.clearAllEvents();

		// 5: Set region up
		switch(this.dialogType)
		{
			case TYPE_CONFIRM_DIALOG:
				// Yes region
				MainCanvas.registerEvent(0, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
				// No region
				MainCanvas.registerEvent(427, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
				break;

			case TYPE_MESSAGE_DIALOG:
				if(buttons == 1)
				{
					// Left region
					MainCanvas.registerEvent(0, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
							427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
				}
				else
				{
					// Right region
					MainCanvas.registerEvent(427, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
							427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
				}
				break;

			case TYPE_PROCCESS_DIALOG:
				MainCanvas.registerEvent(427, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
				break;
			case TYPE_INPUT_DIALOG:
				// Ok region
				MainCanvas.registerEvent(427, 480 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
						427, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
				break;
		}

		if(scrollNeeded)
		{
			// Drag regions for scrolling
			MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY,
					father.mbAreaWidth, father.mbAreaHeigth,
					29, 1, -1, -1, -1, -1, 0);
			MainCanvas.registerEvent(father.mbAreaX, father.mbAreaY,
					father.mbAreaWidth, father.mbAreaHeigth,
					30, 1, -1, -1, -1, -1, 1);
		}
	}
    
    public void paint(Canvas g)
	{
		LntView.setClip(g, 0, 0, 854, 480);
		switch(visualType)
		{
			case VISUALTYPE_BLACKSCREEN:
				if(dialogType == TYPE_DISCLAIMER_DIALOG)
				{
					LntView.setClip(g, 0, 0, father.getWidth(), father.getHeight());
					LntView.fillRect(g, 0, 0, father.getWidth(),father.getHeight());
				}
				else
				{
					// Black background
					LntView.setColor(0xFF000000);
					LntView.fillRect(g, 0, 0, 854, 480);
				}
				break;
			case VISUALTYPE_GAME_END:
				LntView.setColor(0xFFEB7AB1);
				LntView.fillRect(g, 0, 0, 854, 480);
				LntView.drawImage(g, gameEndBack, 
						(854 - gameEndBack.getWidth())>>1, 
						0, 20);
				LntView.setColor(0xFF000000);
				LntView.fillRect(g, 0, 480 - MainCanvas.buttonsAreaHeight, 854, MainCanvas.buttonsAreaHeight);
				break;
			case VISUALTYPE_NORMAL:
			case VISUALTYPE_INPUT:
			default:
				// Map as background
				MainCanvas.drawMenuBackground(g);
				break;
		}
		
		if(title != null && !title.equals(""))
		{
			// Draw dialog title
			font.drawString(g, title, 0, MainCanvas.MENU_TITLE_Y,
					854, MainCanvas.menuTitleHeight, 3);
		}

		if(dialogType != TYPE_DISCLAIMER_DIALOG)
		{
			// Dialog frame
			MainCanvas.drawAnillas(g, dialogX, dialogY, dialogH, 0);
			LntView.setColor(0xFFEF207B);
			int anillasW = MainCanvas.menuIcons.getSpriteW(0);
			// Border
			LntView.fillRect(g, dialogX + anillasW, dialogY,
					dialogW >> 1, dialogH);
			LntView.fillRoundRect(g, dialogX + anillasW, dialogY,
					dialogW - anillasW, dialogH, 10, 10);
			// Inner area
			LntView.setColor(0xFFFFFFFF);
			LntView.fillRect(g, dialogX + anillasW + 1, dialogY + 3,
					(dialogW >> 1) - 2, dialogH - 6);
			LntView.fillRoundRect(g, dialogX + anillasW + 1, dialogY + 3,
					dialogW - anillasW - 2, dialogH - 6, 10, 10);
		}

		switch(dialogType)
		{
			case TYPE_MESSAGE_DIALOG:
			case TYPE_PROCCESS_DIALOG:
			case TYPE_CONFIRM_DIALOG:
				if(scrollNeeded)
				{
					LntView.setClip(g, textAreaX, textAreaY, textAreaW, textAreaH);
					// Draw from the first visible line, shifted by the
					// partially scrolled part of a line
					font.drawFastString(g, text, lines, textAreaX,
							(textAreaY - (iScroll % (font.fontHeight + font.lineSpacing))),
							textAreaW, 1, (iScroll / (font.fontHeight + font.lineSpacing)),
							numVisibleLines + 1);
				}
				else
				{
					LntView.setClip(g, dialogX, dialogY, dialogW, dialogH);
					font.drawString(g, text, textAreaX, textAreaY, textAreaW,
							textAreaH, 3);
				}
				break;
			case TYPE_DISCLAIMER_DIALOG: 
				LntView.setClip(g, 0, 0, father.getWidth(), father.getHeight());
				font.drawString(g, text, 0, 0, dialogW, dialogH, 
						3);
				break;
			case TYPE_INPUT_DIALOG:
				font.drawString(g, text, textAreaX, textAreaY, textAreaW,
						textAreaH, 17);
				break;
		}

		LntView.setClip(g, 0, 0, 854, 480);

		// Draw input area
		switch(dialogType)
		{
			case TYPE_INPUT_DIALOG:
				LntView.setColor(0xFF000000);
				LntView.drawRect(g, textAreaX, inputY , textAreaW - 1,
						INPUT_AREA_H - 1);
				font.drawString(g, MainCanvas.keyboard.text.toString(), textAreaX, inputY,
						textAreaW, INPUT_AREA_H, 3);
				break;
		}

		// Draw arrows if needed
		if (scrollNeeded)
		{
			float raw = ((float)iScroll / (float) (font.fontHeight + font.lineSpacing));
			if (raw > 0)
				MainCanvas.drawArrow(g, arrowX, upArrowY, arrowH, true,
						0xFFEF207B);
			if((iScroll / (font.fontHeight + font.lineSpacing))
					+ numVisibleLines < lines.length)
				MainCanvas.drawArrow(g, arrowX, downArrowY, arrowH, false,
						0xFFEF207B);
		}

		// Draw buttons if needed
		if(dialogType != TYPE_PROCCESS_DIALOG)
		{
			MainCanvas.drawButtons(g, buttons);
		}
	}
	
	public void drawHighScores(Canvas g)
	{
	}
	
	public static int showDialog(int type, int visualType, char[] text,
			char[] title, PWPiFont font, MainCanvas father, int typebuttons)
	{
		MainCanvas.dialog = new PWDialog(type, visualType, text, title, font,
				father, typebuttons);
		
		MainCanvas.dialog.run();

		int returnOption = MainCanvas.dialog.returnOption;
		MainCanvas.dialog = null;
		MainCanvas.menuBackground = null;
		System.gc();
		return returnOption;
	}
	
	public static int showGameEndDialog(int type,
			char[] text, char[] title, int finalId,
			PWPiFont font, MainCanvas father, int typebuttons)
	{
		MainCanvas.endMusic = 2;
		switch(finalId - 1)
		{
			case 0: gameEndBack = 
				PWScreenToolbox.get().getImage(R.drawable.f0);
				break;
			case 1: gameEndBack = 
				PWScreenToolbox.get().getImage(R.drawable.f1);
				break;
			case 2: gameEndBack = 
				PWScreenToolbox.get().getImage(R.drawable.f2);
				break;
			case 3: gameEndBack = 
				PWScreenToolbox.get().getImage(R.drawable.f3);
				break;
		}
		
		MainCanvas.saveGame(false);
		MainCanvas.updateRecords();
		Mid.saveRecordsRS();
		
		MainCanvas.dialog = new PWDialog(type, VISUALTYPE_GAME_END, text, title, font,
				father, typebuttons);
		
		MainCanvas.dialog.run();
		
		int returnOption = MainCanvas.dialog.returnOption;
		
		Mid.canvas.goToMenu((byte) 0, 
				(byte) 17);
		Mid.canvas.gotoAppState(MainCanvas.APPSTATE_MENU);
		MainCanvas.dialog = null;
		gameEndBack = null;
		System.gc();
		return returnOption;
	}
	
	public static String showInputDialog(char[] text, char[] title,
			PWPiFont font, MainCanvas father, int min, int max)
	{
		{
			maxInput = max;
			minInput = min;
			MainCanvas.keyboard.setMultitap(true, max);
			if(MainCanvas.keyboard.text.length() > 0)
				MainCanvas.keyboard.text.delete(0, MainCanvas.keyboard.text.length());

			MainCanvas.dialog = new PWDialog(TYPE_INPUT_DIALOG, VISUALTYPE_INPUT, text,
					title, font, father, 4);
			
			MainCanvas.dialog.run();
			MainCanvas.keyboard.setMultitap(false, 0);
			MainCanvas.dialog = null;
			System.gc();
			
			return MainCanvas.keyboard.text.toString();
		}
	}
	
	public static void showProccessDialog(char[] text, char[] title,
			PWPiFont font, Thread e, MainCanvas father) throws Exception
	{
		MainCanvas.dialog = new PWDialog(TYPE_PROCCESS_DIALOG, VISUALTYPE_NORMAL, text,
				title, font, father, -1);

		MainCanvas.painting = true;
	    Mid.lntView.rePaint();
		e.join();
		MainCanvas.dialog = null;
		System.gc();
	}
	
	private void process()
	{
		processPointerEvents();
		
		if (scrollNeeded)
		{
			if (scrollDir == SCROLL_UP)
			{
				scrollUp();
			}
			else if (scrollDir == SCROLL_DOWN)
			{
				scrollDown();
			}
		}
		
		switch(dialogType)
		{
			case TYPE_MESSAGE_DIALOG:
				break;
			case TYPE_CONFIRM_DIALOG:
				break;
			case TYPE_INPUT_DIALOG:
				if(MainCanvas.keyboard.text.length()== 0)
					buttons = 4;
				else if(MainCanvas.keyboard.text.length() < 3)
					buttons = 8;
				else if(MainCanvas.keyboard.text.length() >= 3)
					buttons = 9;
				break;
			default:
				break;
		}
		if(MainCanvas.appState == MainCanvas.APPSTATE_CORTINILLA)
		{
			if(GameEngine.processCortinilla())
			{
				MainCanvas.gameState = GameEngine.nextsubGameState;
				MainCanvas.appState = GameEngine.nextAppState;
				GameEngine.initCortinilla(false);
			}
			else
				MainCanvas.keyboard.removeAlEvents();
		}
		
		if(visualType == VISUALTYPE_GAME_END)
			MainCanvas.playSound(MainCanvas.endMusic, 11000);
		if(visualType == VISUALTYPE_NORMAL && MainCanvas.appState == MainCanvas.APPSTATE_MENU)
			MainCanvas.playSound(MainCanvas.menuMusic, 28000);
	}
	
	public final void processPointerEvents() 
	{
		if(MainCanvas.pointerEvents == null) return;
		while(MainCanvas.pointerEvents.hasMorePointerEvents) 
		{
			MainCanvas.pointerEvents.nextEvent();
			switch (MainCanvas.pointerEvents.lastEvent) 
			{
				case 1:
					if(cont < 8)
					{
						father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, 
								MainCanvas.pointerEvents.lastPointerEventY, 
								false, (byte) 2);
						processEvent();
					}
					if(scrollNeeded)
					{
						if(MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW &&
								MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW &&
								MainCanvas.pointerEvents.lastPointerEventY > upArrowY - arrowH && 
								MainCanvas.pointerEvents.lastPointerEventY < upArrowY + arrowH + 5)
						{
							MainCanvas.keyboard.keyPressed(50);
							MainCanvas.keyboard.keyReleased(50);
						}
						else if(MainCanvas.pointerEvents.lastPointerEventX > arrowX - arrowW &&
								MainCanvas.pointerEvents.lastPointerEventX < arrowX + arrowW &&
								MainCanvas.pointerEvents.lastPointerEventY > downArrowY - arrowH&&
								MainCanvas.pointerEvents.lastPointerEventY < downArrowY + arrowH)
						{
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
					break;

				case 2:	
					if(MainCanvas.pointerEvents.lastPointerEventY > MainCanvas.pointerLastY)
					{
						//Dragging Down
						father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, 
								MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 1);
						MainCanvas.lastPointerState= 1;
					}
					else if(MainCanvas.pointerEvents.lastPointerEventY < MainCanvas.pointerLastY)
					{
						//Dragging Up
						father.launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX, 
								MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 0);
						MainCanvas.lastPointerState= 1;	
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
	}
	
	public final void processEvent()
	{
		if(MainCanvas.selectedPointerReg[4]!=-1)
		{
			int event = MainCanvas.selectedPointerReg[4];
			MainCanvas.selectedPointerReg[4] = -1;
			father.processRegionEvent(MainCanvas.selectedPointerReg[0],
					MainCanvas.selectedPointerReg[1],
					event,
					MainCanvas.selectedPointerReg[6],
					MainCanvas.selectedPointerReg[7],
					MainCanvas.selectedPointerReg[8],
					MainCanvas.selectedPointerReg[9],
					MainCanvas.selectedPointerReg[10]);
		}
		
	}
    
    public final void processKeys() 
	{
		if(MainCanvas.keyboard == null) return;
		if(MainCanvas.appState != MainCanvas.APPSTATE_CORTINILLA)
		{
			while(MainCanvas.keyboard.hasMoreKeys)
			{
				scrollDir = SCROLL_NOSCROLL;
				char c = MainCanvas.keyboard.nextChar();			
				switch(MainCanvas.keyboard.lastEvent)
				{
					case 1:
						// Key released
						scrollDir = SCROLL_NOSCROLL;
						break;
					case 0:
						// Key pressed
				       switch(c)
				       {
				       	case '\0':
				       	case '\u0002':
				       	case '5':
				       		switch(dialogType)
							{
								case TYPE_CONFIRM_DIALOG:
									returnOption = YESOPTION;
									running = false;
									break;
								case TYPE_MESSAGE_DIALOG:
									if((buttons & 1) == 1) running = false;
									break;
								case TYPE_DISCLAIMER_DIALOG:
								case TYPE_PROCCESS_DIALOG:
									break; // disabled
								case TYPE_INPUT_DIALOG:
									if((c == '\0' || c == '\u0002') &&
									MainCanvas.keyboard.text.length() >= 3)
										running = false;									
									break;
							}
				       	break;
				       	case '\u0001':
							switch(dialogType)
							{
								case TYPE_MESSAGE_DIALOG:
									if((buttons & 4) == 4) running = false;
									break;
								case TYPE_CONFIRM_DIALOG:
									returnOption = NOOPTION;
									running = false;
									break;
								case TYPE_DISCLAIMER_DIALOG:
								case TYPE_PROCCESS_DIALOG:
									break; // disabled
								case TYPE_INPUT_DIALOG:
									deleteLastCharOrReturn();									
									break;
										
							}
				       		
				       		break;
				       	case '\t':
				       		if(dialogType == TYPE_INPUT_DIALOG)
				       		{
				       			deleteLastCharOrReturn();
				       		}
				       		break;
				         case '\u0005':
				         case '2':
				         		if(scrollNeeded)
				     			{
				         			scrollDir = SCROLL_UP;
				         			scrollUp();
				     			}
				         		break;
				         case '\u0006':
				         case '8':
				        	 	if(scrollNeeded)
				     			{
				     		       scrollDir = SCROLL_DOWN;
				     		       scrollDown(); 
				     			}
				     		 	break;
				      }
				}
			}
			MainCanvas.keyboard.lastEvent = -100;
		}
	}

	private void deleteLastCharOrReturn() 
	{
		if(MainCanvas.keyboard.text.length() > 0)
		{
			MainCanvas.keyboard.text.deleteCharAt(MainCanvas.keyboard.text.length() - 1);
		}
		else
		{
			running = false;
		}
	}

	public void scrollDown()
	{
		iScroll += SCROLL_Y_INCREMENT;
		if(iScroll >= (lines.length - numVisibleLines)
				* (font.fontHeight + font.lineSpacing))
		{
			iScroll = (lines.length - numVisibleLines)
			* (font.fontHeight + font.lineSpacing);
		}
	}

	public void scrollUp()
	{
		iScroll -= SCROLL_Y_INCREMENT;
		if(iScroll < 0)
		{
			iScroll = 0;
		}
	}
		
	private void run() 
	{
		MainCanvas.keyboard.removeAlEvents();
		MainCanvas.lastTime = System.currentTimeMillis();
		MainCanvas.timeAccum = 0;
		
		running = true;
		while(running && MainCanvas.running) 
		{
			MainCanvas.paint = false;
			MainCanvas.timeAccum += MainCanvas.getTime();
			while (MainCanvas.timeAccum > 80 && running) 
			{
				MainCanvas.paint = true;
				process();
		        MainCanvas.timeAccum -= 80;
			}
			if(MainCanvas.paint) 
			{
				MainCanvas.painting = true;
				Mid.lntView.rePaint();
			}
			processKeys();
		}
		MainCanvas.keyboard.removeAlEvents();
		MainCanvas.refreshRegions = true;
	}

}
