package com.sollanex.lials.Tab.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials.Tab.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.Tab.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Tab.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.Tab.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.Tab.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.Tab.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View
{
	// Number of repaints requested by the main loop
	public static int i;
	public static final int SCREEN_CENTER_X = 1024/2;
	public static final int SCREEN_CENTER_Y = 600/2;

	/** Touch version **/

	// State system. This indicates our current mode.
	public final static byte APPSTATE_LOGOINTRO = 0;
	public final static byte APPSTATE_MENU = 1;
	public final static byte APPSTATE_PLAY = 2;
	public final static byte APPSTATE_CORTINILLA = 3;
	public final static byte APPSTATE_MENU_INGAME = 4;
	public final static byte APPSTATE_HIGHSCORES = 5;

	// Actions bound to the touch regions
	public static final int ACTION_LEFT_SOFT_KEY = 0;
	public static final int ACTION_RIGHT_SOFT_KEY = 1;
	public static final int ACTION_FIRE = 2;
	public static final int ACTION_LEFT = 3;
	public static final int ACTION_RIGHT = 4;
	public static final int ACTION_UP = 5;
	public static final int ACTION_DOWN = 6;
	public static final int ACTION_DELETE = 7;
	public static final int ACTION_GOTO_MENU = 8;
	public static final int ACTION_MENU_SOUND_YES = 9;
	public static final int ACTION_MENU_SOUND_NO = 10;
	public static final int ACTION_MENU_HELP_GAME = 11;
	public static final int ACTION_MENU_HELP_CONTROLS = 12;
	public static final int ACTION_MENU_ABOUT = 13;
	public static final int ACTION_MENU_HIGHSCORES_GLOBAL = 14;
	public static final int ACTION_MENU_HIGHSCORES_FRIENDS = 15;
	public static final int ACTION_MENU_RECORDS = 16;
	public static final int ACTION_MENU_PLAY = 17;
	public static final int ACTION_MENU_NEW_GAME = 18;
	public static final int ACTION_MENU_CONTINUE = 19;
	public static final int ACTION_MENU_CONTINUE_PLAY = 20;
	public static final int ACTION_MENU_EXIT_PLAY = 21;
	public static final int ACTION_MENU_MORE_GAMES = 22;
	public static final int ACTION_MENU_TOURNAMENTS = 23;
	public static final int ACTION_MENU_IN_TOURNAMENT = 24;
	public static final int ACTION_MENU_EXIT = 25;
	public static final int ACTION_MENU_LANG = 26;
	public static final int ACTION_SCROLL_LEFT = 27;
	public static final int ACTION_SCROLL_RIGHT = 28;
	public static final int ACTION_SCROLL_UP = 29;
	public static final int ACTION_SCROLL_DOWN = 30;

	public static final int EVENT_REGION_X = 0;
	public static final int EVENT_REGION_Y = 1;
	public static final int EVENT_REGION_WIDTH = 2;
	public static final int EVENT_REGION_HEIGHT = 3;
	public static final int EVENT_ID = 4;
	public static final int EVENT_ACTIVE = 5;
	public static final int EVENT_MENU_TO_GO = 6;
	public static final int EVENT_NEXT_BUTTONS = 7;
	public static final int EVENT_NEXT_MENU_TYPE = 8;
	public static final int EVENT_LANGUAGE = 9;
	public static final int EVENT_DIR_SCROLL = 10;
	public static final int NUM_EVENT_CELLS = 11;

	public static final int MAX_COLLISION_AREAS = 15;
	public static int[] pointerRegions = new int[MAX_COLLISION_AREAS*NUM_EVENT_CELLS];
	public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;
	static {
		selectedPointerReg[EVENT_ID] = -1;
		for(int i=0; i<pointerRegions.length; i++){
			pointerRegions[i]=-1;
		}
	}
	boolean isShowNotify = false;
	
	public long gameStateTime;

	public static PWDialog dialog = null;
	public static PWDialog dialogPortraidMode = null;

	/** LOGIC VARIABLES */
	public static byte appState = APPSTATE_LOGOINTRO;
	public static byte lastAppStateTouchVersion = -1;
	public static byte lastMenuStateTouchVersion = -1;
	public static byte lastGameStateTouchVersion = -1;
	public static boolean refreshRegions = false;

	// Main menu
	public static byte menuState = 0; // The state of the menu

	public static byte gameState = 0;
	public static final byte INGAME_STATUS1 = 0;

	static boolean interrupted = false;

	/** INTRO */
	public static long tLastStatusZed; // Time of last status change in the intro logo animation
	public static int COLOR_GREEN_CIRCLE = 0xFF00FF00;
	static int[][] greenCircle = new int[2][];
	public static int logoZedX;
	public static int logoZedY;
	public static int logoZedH;
	public static int logoState = 0;

	public static final int LOGOINTRO_INIT = 0;
	public static final int LOGOINTRO_FADE_IN = 1;
	public static final int LOGOINTRO_ONLY = 2;
	public static final int LOGOINTRO_SHINE = 3;
	public static final int LOGOINTRO_STOP = 4;
	public static final int LOGOINTRO_FADE_OUT = 5;
	public static final int LOGOINTRO_BLACK = 6;
	public static final int LOGOINTRO_FINISHED = 7;
	public static final long LOGOINTRO_TIME_FADE_IN = 1000;
	public static final long LOGOINTRO_TIME_ONLY = 100;
	public static final long LOGOINTRO_TIME_SHINE = 400;
	public static final long LOGOINTRO_TIME_SHINE_2 = 150;
	public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150;
	public static final long LOGOINTRO_TIME_FADE_OUT = 100;
	public static int COLOR_BLACK = 0xFF000000;
	public static int COLOR_SHINE = 0xFF95ED03;
	public static int COLOR_SHINE_BORDER = 0xFF75BA02;
	public static int OFFSET_LOGO_E_X = 130;
	public static int OFFSET_LOGO_E_Y = 74;
	public static int LOGOZED_WIDTH = 252;
	static int[] blackRectangle;
	public static final int MIN_SHINE = 4;
	public static final int MAX_LINE_SHINE = 1;
	public static final int SMALL_SHINE_W = 70;
	public static final int SMALL_SHINE_H = 70;
	public static final int HALF_SMALL_SHINE_W = 35;
	public static final int HALF_SMALL_SHINE_H = 35;

	/*** POINTER */
	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("" + 0 + "^" + 1 + "^" + "ABC2" + "^" + "DEF3" + "^" + "GHI4" + "^" + "JKL5" + "^" + "MNO\u00c3\u20186" + "^" + "PQRS7" + "^" + "TUV8" + "^" + "WXYZ9" + "^" + "*" + "^" + "#");
	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	/** LOADED RESOURCES STATE */
	public boolean menuResourcesLoaded = false;
	public boolean gameResourcesLoaded = false;

	/** RESOURCES */
	public static final int KEYPAD_COLOR = 0x0000FF;
	public static final int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;
	public static final int KEY_HEIGHT = 25;
	public static final int KEY_WIDTH = 25;
	public static final int KEYPAD_OFFSET_X = 5;
	public static final int KEYPAD_OFFSET_Y = 5;
	// Treatment of events
	public static final int GAP_PROCESS = 80;

	// Objects
	public static PWPiFont font1;
	public static int menuAreaY = 0;
	public static int menuAreaHeight = 0;
	public static int menuTitleHeight = 0;
	public static int buttonsAreaHeight = 0;
	public static int menuMusic = 0;

	private static final int[] CHIRINGUITO_MUSIC_MAP = new int[] { 5, 15, 23, 25, 26};

	public static int gameMusic = -1;
	public static int endMusic = -1;
	public static Bitmap menuBackground;

	public static PWPifLifeAnimations menuIcons;
	static Bitmap imgSplash;
	Bitmap hrGlass;
	boolean isHourglass = false;
	boolean isCallOnce = true;

	// Engine
	GameEngine gameEngine = null;

	/* ONLY FOR THE LOADING PROCESS */
	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;

	public static boolean loading = false;

	public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;
	public static final int LOADINGBAR_H_PADDING = 4;
	public static final int LOADINGBAR_V_PADDING = 2;
	public static final int LOADINGBAR_INNER_PADDING = 1;
	public static final int LOADINGBAR_BASE_X = 4;
	public static final int LOADINGBAR_BASE_Y = 594;
	public static final int LOADINGBAR_BASE_WIDTH = 1016;
	public static final int LOADINGBAR_BASE_HEIGHT = 4;
	public static final int LOADINGBAR_INNERBAR_X = 5;
	public static final int LOADINGBAR_INNERBAR_Y = 595;
	public static final int LOADINGBAR_INNERBAR_WIDTH = 1014;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;

	// buttons shown
	public static byte buttons = 0;
	public static final byte BUTTON_NONE = 0;
	public static final byte BUTTON_OK = 1;
	public static final byte BUTTON_CANCEL = 1 << 1;
	public static final byte BUTTON_BACK = 1 << 2;
	public static final byte BUTTON_DELETE = 1 << 3;
	public static final byte BUTTON_EXIT = 1 << 4;

	// buttons area
	public static final int BUTTONS_AREA_X = 0;
	public static final int BUTTONS_AREA_Y = 571;
	public static final int BUTTONS_AREA_WIDTH = 1024;
	public static final int BUTTONS_AREA_HEIGHT = 15;
	public static final int BUTTONS_PADDING = 2;
	public static final int BUTTONS_W = 100;
	public static final int BUTTONS_H = 28;
	public static final int BUTTONS_Y = 574;
	public static final int BUTTONS_LEFTBUTTON_X = 2;
	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_RIGHTBUTTON_X = 1022;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
	public static final int BUTTONS_TEXT_AREA_WIDTH = 96;
	public static final int BUTTONS_TEXT_AREA_HEIGHT = 25;
	private static final int BUTTON_BACK_1 = 0xFFFFFFFF;
	private static final int BUTTON_BACK_2 = 0xFFEF207B;
	private static final int BUTTON_BACK_3 = 0xFFFFC5DE;

	/** MENU STATES */
	// menu space
	public static final int MENU_AREA_X = 0;

	public static final int MENU_SELECTOR_OFFSET_X = 6;

	private static final int VERTICAL_LINE_OFFSET_X = 23 + 4;

	private static final int HORIZONTAL_LINE_OFFSET_X = 23;

	private static final int TIME_MENU_SPLASH = 15000;
	public static final byte MENU_SPLASH = -1;
	private long menuSplashEffect = 0;
	private boolean menuSplashBlink = false;

	public static final byte MENU_MAIN = 0;
	public static final byte MENU_NEW_OR_CONTINUE = 1;
	public static final byte MENU_OPTIONS = 2;
	public static final byte MENU_LANG = 3;
	public static final byte MENU_SOUND = 4;
	public static final byte MENU_HELP = 5;
	public static final byte MENU_HIGHSCORES = 6;
	public static final byte MENU_INGAME = 7;
	public static final byte MENU_LAST_MENU_SECTION = 7;
	public static final byte MENU_HIGHSCORES_GLOBAL = 8;
	public static final byte MENU_HIGHSCORES_FRIENDS = 9;
	public static final byte MENU_HIGHSCORES_LOCAL = 10;
		
	// text
	public static final int MENU_OPTIONS_X = 25 + 10;
	public static final int MENU_OPTIONS_SPACING = 25;

	// colors
	static final int MENU_BACK_COLOR = 0xFFEF207B;
	static final int MENU_FRONT_COLOR = 0xFFFFFFFF;
	private static final int MENU_HORIZONTAL_LINES_COLOR = 0xFFFFC5DE;
	private static final int MENU_VERTICAL_LINES_COLOR = 0xFFEF207B;
	public static final int COLOR_MENU_SELECTOR = 0xFFFF9900;

	// Options of each menu (indexes of the language lines)
	public static short[][] MENUS_OPTIONS =
		new short[][] { { 8, 9, 24, 11, 12, 13 },
		{ 16, 15 },
		{ 18, 19 },
		Mid.PW_LANG_IDS,
		{ 20, 21 },
		{ 26, 27 },
		{ 22, 23, 24 },
		{ 32, 9, 33 }, };
	public static int MENU_TITLE_Y = 0;
	public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
	public static final int MENU_AREA_WIDTH = 1024;
	public static final int MENU_AREA_HEIGHT = 600 - MENU_AREA_Y - 28;

	public static int level = -1;
	public int[] menuArea = new int[4];

	public static Bitmap bBuffer = null;
	public static Canvas cBuffer = new Canvas();
	static int upArrowY = 0;

	/** SOUND VARIABLES */
	public static MultiPlayer PlayerMusic;
	public static final String NAME_MENU_MUSIC = "menu.mid";
	public static final String NAME_GAME_MUSIC = "chiringuito.mid";
	public static final String NAME_END_MUSIC = "end.mid";
	public static final int TIME_MENU_MUSIC = 28000;
	public static final int TIME_GAME_MUSIC = 9000;
	public static final int TIME_END_MUSIC = 11000;
	public static int currentSound;
	public static byte lastSoundIndex;
	public static byte soundSelection;

	public static final String LANG_GAME_TEXTFILE_NAME = "lang";
	public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
	public static String[] lang;

	public static boolean ignoreKeys = false;
	private static final String SAVEDGAME_RS = "sg";
	private static byte[] content;

	public static final byte FIRST_MAP = 0;
	public static final int FIRST_MAP_X = 6;
	public static final int FIRST_MAP_Y = 21;

	public static long processTime = 0;
	public static boolean isInterstitialShown = false;

	// Provisional saved game data
	private static int provIMap;
	private static int provAchivedPoints;
	private static int provchapter;
	private static int provxPlayer;
	private static int provyPlayer;
	private static int provxTilePlayer;
	private static int provyTilePlayer;
	private static int provxView;
	private static int provyView;
	private static int posUserInRecords;

	// CRC table used when patching PNG palettes
	private static int[] crc_table;

	public MainCanvas(Context context, MidLials midLials)
	{
		super(context);
		try
		{
			screenMode(true);
			if (Mid.pg_cheat != null && (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True")))
			{
				cheatActivated = true;
			}
			gameState = 0;
			appState = APPSTATE_LOGOINTRO;
			menuState = MENU_MAIN;
			level = -1;
			setFocusable(true);
			setFocusableInTouchMode(true);
			loadSound();
		}
		catch(Exception e)
		{
			Log.d("lials","exp in view--->"+e.toString());
		}
	}

	public static void showRegions(Canvas g) {
		LntView.setClip(g, 0, 0, 1024, 600);
		int cont = 0;
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {
			switch (cont) {
				case 0:
					LntView.setColor(0x0000FF);
					break;
				case 1:
					LntView.setColor(0x8936ED);
					break;
				case 2:
					LntView.setColor(0x00FF00);
					break;
				case 3:
					LntView.setColor(0x00FFFF);
					break;
				case 4:
					LntView.setColor(0xFF0000);
					break;
				case 5:
					LntView.setColor(0xFF00FF);
					break;
				case 6:
					LntView.setColor(0xFFFF00);
					break;
				case 7:
					LntView.setColor(0xFFFFFF);
					break;
				case 8:
					LntView.setColor(0xFF7685);
					break;
				case 9:
					LntView.setColor(0x00FF17);
					break;
				default:
					LntView.setColor(0x458769);
					break;
			}
			cont++;
			LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X], pointerRegions[i + EVENT_REGION_Y],
					pointerRegions[i + EVENT_REGION_WIDTH], pointerRegions[i + EVENT_REGION_HEIGHT]);
		}
	}

	public void drawKeyPad(Canvas g) {
		LntView.setColor(KEYPAD_COLOR);
		LntView.fillRect(g, 5, 545, 25, 25);
		LntView.fillRect(g, 30, 520, 25, 25);
		LntView.fillRect(g, 55, 545, 25, 25);
		LntView.fillRect(g, 30, 570, 25, 25);
		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, 30, 545, 25, 25);
	}

	public void createTouchRegions() {
		clearAllEvents();
		switch (appState) {
			case APPSTATE_MENU:
			case APPSTATE_MENU_INGAME:
				createTouchRegionsMenu();
				break;
			case APPSTATE_PLAY:
				createTouchRegionsGame();
				break;
			case APPSTATE_HIGHSCORES:
				registerEvent(512, 600 - HEIGHT_REGION_CLICK_SOFTKEY, 512, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
				break;
			default:
				break;
		}
	}

	private static void createTouchRegionsGame() {
		registerEvent(5, 545, 25, 25, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 520, 25, 25, ACTION_UP, 1, -1, -1, -1, -1, -1);
		registerEvent(55, 545, 25, 25, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 570, 25, 25, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 545, 25, 25, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
	}

	public void screenMode(boolean flag){

	}

	public void showLoadingBar() {
		isHourglass = true;
		if (loading) {
			painting = true;
			if (isCallOnce)
			{
				Mid.lntView.rePaint();
				isCallOnce = false;
			}
			loadingBarStep++;
		}
	}

	public void loadLogoIntroResources() {
		loading = true;
		loadingBarTotalSteps = 3;
		loadingBarStep = 0;
		showLoadingBar();
		imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed);

		logoZedH = imglogoZed.getHeight();
		logoZedX = SCREEN_CENTER_X - (LOGOZED_WIDTH >> 1);
		logoZedY = SCREEN_CENTER_Y - (logoZedH >> 1);
		showLoadingBar();
		loading = false;
		showLoadingBar();
	}

	public void unloadLogoIntroResources() {
		imglogoZed = null;
		System.gc();
	}

	public void loadCommonResources() {
		try{
			loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;
			showLoadingBar();
			showLoadingBar();
			menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.menuicons), 0);
			Log.d("lials","2222222222222");
			showLoadingBar();
			
			Log.d("lials","111111111111111111111111");
			try{
				totalHeartsLoading = 1024 / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
				
				totalHeartsHSW = 1024 / (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
				totalHeartsHSH = 572 / (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
				
				HS_HEART_OFFSET_X = (1024 - totalHeartsHSW *  menuIcons.getSpriteW(MENU_ICON_HEART_HS)) / (totalHeartsHSW + 1);
				HS_HEART_OFFSET_Y = (572 - totalHeartsHSH *  menuIcons.getSpriteH(MENU_ICON_HEART_HS)) / (totalHeartsHSH + 1);
			
				HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X + ((1024 - (totalHeartsHSW * (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);
			}catch (Exception e) {
				Log.d("lials","Execption:"+e.toString());
			}
	
			Log.d("lials","before loadPNGFont");
			font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(R.drawable.f1ajo));
			showLoadingBar();
			loadingBarStep = loadingBarTotalSteps;

			showLoadingBar();
			loading = false;
			timeToSleep = System.currentTimeMillis();
		}catch (Exception e) {
		}
	}

	private void loadSound()  {
		try {
			PlayerMusic = new MultiPlayer();
		} catch (Exception e) {
		}
	}

	public void unloadCommonResources() {
		font1 = null;
		imgSplash = null;
	}

	public void loadSplash() {
		imgSplash = PWScreenToolbox.get().getImage(R.drawable.splash);
		hrGlass = PWScreenToolbox.get().getImage(R.drawable.hrglass);
	}

	public void unloadSplash() {
		imgSplash = null;
	}

	public void loadMenuResources() {
		if (!menuResourcesLoaded) {
			loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;
			showLoadingBar();

			showLoadingBar();

			// Begin image loading
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);

			if (!LifeIsALoveStory.isInternet)
			{
				menuTitleHeight = (600 - menuBackground.getHeight() >> 1);
			}
			else
			{
				menuTitleHeight = (600 - menuBackground.getHeight() >> 1) + 80;
			}

			if (menuTitleHeight <= 0)
			{
				menuTitleHeight = 20;
			}
			buttonsAreaHeight = menuTitleHeight;
			showLoadingBar();
			menuMusic = 0;

			showLoadingBar();
			
			// Soft key regions of the menu
			registerEvent(0, 600 - HEIGHT_REGION_CLICK_SOFTKEY, 1024 / 2, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			registerEvent(1024 / 2, 600 - HEIGHT_REGION_CLICK_SOFTKEY, 1024 / 2, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			
			loadingBarStep = loadingBarTotalSteps;

			showLoadingBar();
			menuResourcesLoaded = true;
			loading = false;

			timeToSleep = System.currentTimeMillis();
		}
	}

	public void unloadMenuResources(boolean force) {
		menuBackground = null;
		imgSplash = null;
		menuResourcesLoaded = false;
	}

	public void loadGameResources(boolean active) {
		try {
			if (!gameResourcesLoaded) {
				loading = true;
				if (active)
				{
					loadingBarTotalSteps = 6;
				}
				else
				{
					loadingBarTotalSteps = 13;
				}
				loadingBarStep = 0;
				showLoadingBar();

				showLoadingBar();
				if (GameEngine.bigHeads == null)
				{
					GameEngine.bigHeads = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.bigheads), 0);
				}
				showLoadingBar();
				gameMusic = 1;

				showLoadingBar();

				if (active)
				{
					loadingBarStep = loadingBarTotalSteps;
				}
				showLoadingBar();
				gameResourcesLoaded = true;
				if (active)
				{
					loading = false;
				}
				timeToSleep = System.currentTimeMillis();
			}
		}catch (Exception e) {
		}
	}

	public void unloadGameResources(boolean force) {
		GameEngine.bigHeads = null;
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int language, boolean save)
	{
		if (save)
		{
			Mid.langId = language;
			Mid.saveUserDataRS();
		}
		switch (Mid.langId)
		{
			case 0:
				lang = loadLangData(R.drawable.langen);
				break;
			case 1:
				lang = loadLangData(R.drawable.langfr);
				break;
			case 2:
				lang = loadLangData(R.drawable.langde);
				break;
			case 3:
				lang = loadLangData(R.drawable.langit);
				break;
			case 4:
				lang = loadLangData(R.drawable.langes);
				break;
			default:
				break;
		}
		
		if (GameEngine.npc_txt != null) {
			GameEngine.npc_txt = null;
			GameEngine.loadedNPCTxt = -2;
		}
	}

	private static ByteArrayOutputStream langLineBuffer;
	private static ByteArrayInputStream langInputStream;

	public static final String[] loadLangData(final int id)
	{
		String[] langArray;

		try
		{
			content = PWScreenToolbox.get().getResource(id);
			Vector temp = new Vector();
			langInputStream = new ByteArrayInputStream(content);
			new DataInputStream(langInputStream);

			langLineBuffer = new ByteArrayOutputStream();
			for (int actualByte = langInputStream.read(); actualByte != -1; actualByte = langInputStream.read())
			{
				langLineBuffer.write(actualByte);
				if (actualByte == 0x0a)
				{
					temp.addElement(new String(langLineBuffer.toByteArray(), "UTF-8"));
					langLineBuffer.reset();
				}
			}
			langArray = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++)
			{
				langArray[i] = (String) temp.elementAt(i);
				if (langArray[i].endsWith("\r\n"))
				{
					langArray[i] = langArray[i].substring(0,langArray[i].length() - 2);
				}
				langArray[i] = MainCanvas.replace(langArray[i], "^", "\n");
			}
		}
		catch (Exception e)
		{
			Log.d("lials","Exp in load- 222-->"+e.toString());
	
			e.printStackTrace();
			return null;
		}
		content = null;

		return langArray;
	}

	/** SAVING AND LOADING OF ONGOING GAMES **/
	private void loadSavedGame() {
		try {
			FileInputStream inputStream = MidLials.context.openFileInput(SAVEDGAME_RS);
			DataInputStream records = new DataInputStream(inputStream);
			level = records.readByte();

			if (level == 1)
				return;

			provIMap = records.readInt();
			provAchivedPoints = records.readInt();
			provchapter = records.readInt();
			provxPlayer = records.readInt();
			provyPlayer = records.readInt();
			provxTilePlayer = records.readInt();
			provyTilePlayer = records.readInt();
			provxView = records.readInt();
			provyView = records.readInt();
			int aux_in_size = records.readByte();
			GameEngine.auxInventory = new Vector();
			int i;
			for (i = 0; i < aux_in_size; i++) {
				int[] aux = new int[2];
				aux[0] = records.readInt();
				aux[1] = records.readInt();
				GameEngine.auxInventory.addElement(aux);
			}
			int aux_real_in_size = records.readByte();
			GameEngine.auxRealInventory = new Vector();
			for (i = 0; i < aux_real_in_size; i++) {
				int[] aux = new int[2];
				aux[0] = records.readInt();
				aux[1] = records.readInt();
				GameEngine.auxRealInventory.addElement(aux);
			}
			int aux_npcs_size = records.readByte();
			GameEngine.auxNpcs = new Vector();
			for (i = 0; i < aux_npcs_size; i++) {
				int[] aux = new int[2];
				aux[0] = records.readInt();
				aux[1] = records.readInt();
				GameEngine.auxNpcs.addElement(aux);
			}
		} catch (Exception e) {
			level = -1;
		}
	}

	public static void saveGame(boolean expression) {
		try {
			// Create a ByteArrayOutputStream to hold the data
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			if (!expression) {
				dataOutputStream.writeByte(-1);
			} else {

				dataOutputStream.writeByte(0);
				//Save data
				dataOutputStream.writeInt(GameEngine.iMap);
				dataOutputStream.writeInt(GameEngine.achivedPoints);
				dataOutputStream.writeInt(GameEngine.chapter);
				dataOutputStream.writeInt(GameEngine.xPlayer);
				dataOutputStream.writeInt(GameEngine.yPlayer);
				dataOutputStream.writeInt(GameEngine.xTilePlayer);
				dataOutputStream.writeInt(GameEngine.yTilePlayer);
				dataOutputStream.writeInt(GameEngine.xView);
				dataOutputStream.writeInt(GameEngine.yView);
				int i;
				if (GameEngine.inventory == null) {
					dataOutputStream.writeByte(0);
				} else {
					int in_size = GameEngine.inventory.size();
					dataOutputStream.writeByte(in_size);
					for (i = 0; i < in_size; i++) {
						int[] aux = new int[2];
						System.arraycopy(GameEngine.inventory.elementAt(i), 0, aux, 0, 2);
						dataOutputStream.writeInt(aux[0]);
						dataOutputStream.writeInt(aux[1]);
					}
				}
				if (GameEngine.realInventory == null) {
					dataOutputStream.writeByte(0);
				} else {
					int in_real_size = GameEngine.realInventory.size();
					dataOutputStream.writeByte(in_real_size);
					for (i = 0; i < in_real_size; i++) {
						int[] aux = new int[2];
						System.arraycopy(GameEngine.realInventory.elementAt(i), 0, aux, 0, 2);
						dataOutputStream.writeInt(aux[0]);
						dataOutputStream.writeInt(aux[1]);
					}
				}
				if (GameEngine.npcs == null) {
					dataOutputStream.writeByte(0);
				} else {
					int npcSize = GameEngine.npcs.size();
					dataOutputStream.writeByte(npcSize);
					for (i = 0; i < npcSize; i++) {
						int[] aux = new int[2];
						aux[0] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id;
						aux[1] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState;
						dataOutputStream.writeInt(aux[0]);
						dataOutputStream.writeInt(aux[1]);
					}
				}

			}
			// Convert ByteArrayOutputStream to byte[]
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			FileOutputStream fileOutputStream = MidLials.context.openFileOutput(SAVEDGAME_RS, Context.MODE_PRIVATE);
			fileOutputStream.write(byteArray);

			dataOutputStream.close();
			fileOutputStream.close();
			byteArrayOutputStream.close();
			byteArrayOutputStream.close();
		} catch (Exception e) {
			Log.d("lials","exp in save-->"+e.toString());

			e.printStackTrace();
		}
	}

	public void showNotify() {
		isShowNotify = true;
		Log.d("lials","showNotify--->");
		keyboard.removeAlEvents();
		if (dialog != null)
		{
			dialog.scrollDir = -1;
		}
		if (appState == APPSTATE_PLAY)
		{
			keyboard.acceptKeyPressed = false;
			gotoAppState(APPSTATE_MENU_INGAME);
			keyboard.acceptKeyPressed = true;
		}
	}

	public void hideNotify() {
		try {
			pointerEvents.removeAlEvents();
			keyboard.removeAlEvents();
			if (dialog != null) {
				dialog.scrollDir = -1;
			}
			if (appState == APPSTATE_PLAY) {
				keyboard.acceptKeyPressed = false;
				gotoAppState(APPSTATE_MENU_INGAME);
				keyboard.acceptKeyPressed = true;
			}

			PlayerMusic.stopAll();
			interrupted = true;
			timeInitSound = 0;
		} catch (Exception e) {
		}
	}

	public void run() {
		try {
			keyboard.removeAlEvents();
			pointerEvents.removeAlEvents();

			timeToSleep = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			timeAccum = 0;
			running = true;
			while (running) {
				paint = false;
				timeAccum = (int) (timeAccum + getTime());

				while (timeAccum >= GAP_PROCESS && running) {
					paint = true;
					try{
						process();
					}
					catch (Exception e){
					}
					timeAccum -= GAP_PROCESS;
				}
				if (paint)
				{
					painting = true;
					Mid.lntView.rePaint();
					i++;
				}

				// Restart the last music when it has finished
				if (Mid.enableSound && !PlayerMusic.isPlaying())
				{
					PlayerMusic.playMusic(lastSoundIndex , 255);
				}

				try
				{
					Thread.sleep(5);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
			exitApp();
		}
		catch (Exception e){
		}
	}

	private void exitApp() {
		PlayerMusic.stopAll();
		unloadCommonResources();
		unloadGameResources(true);
		unloadMenuResources(true);
		keyboard.removeAlEvents();
		pointerEvents.removeAlEvents();
	}

	// //////////////////////////////////
	// Auxiliar functions //
	// //////////////////////////////////

	public static long timeToSleep;

	/**
	 * Sends the game to the pause menu if too much time passed since the last check
	 */
	void tryToSleepTheGame() {
		long tNow = System.currentTimeMillis();

		if (running) {
			if (tNow - timeToSleep > 200) {
				// If the user is playing, the game is paused if the sleeping gap is larger than 2300 millis
				if (tNow - timeToSleep > TIME_TO_ENTER_PAUSE_STATE && appState == APPSTATE_PLAY) {
					Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
				}
				timeToSleep = tNow;
			}
		} else {
			timeToSleep = tNow;
		}
	}

	public static long lastTime;
	public static int timeAccum;

	static long getTime()  {
		long curTime = System.currentTimeMillis();
		long retTime = curTime - lastTime;
		lastTime = curTime;
		timeStatistics += retTime;
		if (retTime >= MAX_TIME_ALLOWED_BETWEEN_FRAMES) {
			retTime = MAX_TIME_ALLOWED_BETWEEN_FRAMES;
		}
		return retTime;
	}
	public static boolean running = false;
	public static boolean paint = false;

	/** DEFAULT BACK STATE **/
	public static final int MAXBACKS = 10;
	public static final int BACKSTATE_SIZE = 100;
	public byte[] backState = new byte[BACKSTATE_SIZE];
	public int indexBack = -1;

	public static long timeInitSound = 0;
	public static long timeStatistics = 0;

	public static boolean painting = false;

	public void process() {
		processTime += GAP_PROCESS;
		// routine that verifies regions
		processPointerEvents();
		if (!ignoreKeys)
		{
			processKeys();
		}

		if (appState != lastAppStateTouchVersion || menuState != lastMenuStateTouchVersion || lastGameStateTouchVersion != gameState || refreshRegions)
		{
			createTouchRegions();
			lastAppStateTouchVersion = appState;
			lastMenuStateTouchVersion = menuState;
			lastGameStateTouchVersion = gameState;
			refreshRegions = false;
		}

		switch (appState)
		{
			// Main state machine
			case APPSTATE_LOGOINTRO:
				processLogo();
				break;
			case APPSTATE_MENU:

				if (menuState == MENU_SPLASH)
				{
					if ((dialog == null) || (dialog.visualType != 3))
					{
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
					long tmp = ((processTime - menuStateTime) / 400) & 0x00000001;
					if (tmp != menuSplashEffect)
					{
						menuSplashEffect = tmp;
						menuSplashBlink = !menuSplashBlink ? true : false;
					}
				}
				else
				{
					processMenu();
					if (keyPressed)
					{
						mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
						keyPressed = false;
						mbScrollDir = MB_SCROLLDIR_NOSCROLL;
					}
					if ((dialog == null) || (dialog.visualType != 3))
					{
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
				}
				break;
			case APPSTATE_PLAY:
				switch (gameState)
				{
					case 0:
						gameEngine.process();
						break;
					default:
						break;
				}

				// Start playing the appropriate music
				if (gameEngine != null)
				{
					for (int i = 0; i < CHIRINGUITO_MUSIC_MAP.length; i++)
					{
						if (GameEngine.iMap == CHIRINGUITO_MUSIC_MAP[i])
						{
							playSound(gameMusic , TIME_GAME_MUSIC);
						}
						else if(GameEngine.iMap < CHIRINGUITO_MUSIC_MAP[i])
						{
							break;
						}
					}
				}
				break;
			case APPSTATE_CORTINILLA:

				if (GameEngine.processCortinilla())
				{
					gameState = GameEngine.nextsubGameState;
					appState = GameEngine.nextAppState;
					GameEngine.initCortinilla(false);

					if ((appState == MainCanvas.APPSTATE_PLAY) && (gameState == 7))
					{
						Mid.canvas.loadMenuResources();

						Mid.canvas.unloadGameResources(false);
						PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray()
							, null, font1, Mid.canvas, 1);
						Mid.canvas.unloadMenuResources(false);
						Mid.canvas.unloadSplash();
						Mid.canvas.loadGameResources(false);

						gameEngine.initGame(GameEngine.chapter, -1, -1, true);
						gameState = 0;
						timeToSleep = System.currentTimeMillis();
					}
				}
				break;
			case APPSTATE_MENU_INGAME:
				// When the game is paused, stop music
				PlayerMusic.stopAll();
				break;
			case APPSTATE_HIGHSCORES:
				if ((dialog == null) || (dialog.visualType != 3))
				{
					playSound(menuMusic, TIME_MENU_MUSIC);
				}
				break;
			default:
				break;
		}
	}

	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;

	/** CHEATS */
	public static boolean keyPressed = false;
	public static boolean cheatActivated = false;
	public static boolean cheatGameEndActivated = false;

	public int cheatState = 0;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;
	public int cheatGameEndState = 0;
	public char[] cheat = { '0', '1', '9', '8', '0' };
	public char[] cheatGameEnd = { '0', '1', '9', '0', '8' };

	public void changeLogoIntroStatus(int change) {
		tLastStatusZed = processTime;
		logoState += change;
	}

	// Intro logic
	public void processLogo() {
		switch (logoState) {
		case LOGOINTRO_INIT:
			loadLogoIntroResources();
			createBlackRectange();
			createGreenCircle();
			wShine[0] = MIN_SHINE;
			wShine[1] = MIN_SHINE;
			changeLogoIntroStatus(1);
			break;
		case LOGOINTRO_FADE_IN:
			if (paintIntroLogo
					&& processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
				int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);
				if (c > 255) {
					c = 255;
				}

				int cToChange = ((255 - c) << 24) | (COLOR_BLACK & 0x00FFFFFF);
				fillBlackRectangle(cToChange);
			} else if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_ONLY:
			if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_SHINE:
			if (paintIntroLogo
					&& processTime
					- tLastStatusZed < LOGOINTRO_TIME_SHINE
					+ LOGOINTRO_TIME_SHINE_2) {
				if (paintIntroLogo
						&& processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {
					wShine[0] = (int) ((1024-10) * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE)
					+ MIN_SHINE;
					if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) // Added the second shine
					{
						wShine2[0] = (int) (1024 * (processTime
							- tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
							/ (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) + MIN_SHINE;
					} else {
						fillGreenCircle(0, processTime);
					}
				}
				if (paintIntroLogo
						&& processTime
						> tLastStatusZed + LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
					wShine[1] = (int) ((1024-10) * (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE
							- tLastStatusZed) / LOGOINTRO_TIME_SHINE)
					+ MIN_SHINE;
					if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE
							- tLastStatusZed // Added the second shine
							> LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
						wShine2[1] = (int) (1024 * (processTime
								- LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed
								- LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
								/ (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) + MIN_SHINE;
					} else {
						fillGreenCircle(1, processTime
								- LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
					}
				}

			} else if (paintIntroLogo
					&& processTime
					- tLastStatusZed > LOGOINTRO_TIME_SHINE) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_STOP:
			if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FADE_OUT:
			if (paintIntroLogo
					&& processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
				int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);
				if (c > 255) {
					c = 255;
				}

				int cToChange = (c << 24) | (COLOR_BLACK & 0x00FFFFFF);
				fillBlackRectangle(cToChange);
			} else if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_BLACK:
			if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FINISHED:
			try {
				unloadLogoIntroResources();
				loadCommonResources();
				loadSplash();

				//Loading menu provisional resources
				loadMenuResources();

				if (Mid.langId != -1)
				{
					loadAndChangeLanguage(Mid.langId, true);
					goToMenu(MENU_SOUND, (byte) 1);
				}
				else
				{
					Mid.langId = 0;
					loadAndChangeLanguage(Mid.langId, true);
					goToMenu(MENU_LANG, (byte) 1);
				}

				appState = APPSTATE_MENU;

			}catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	private void fillGreenCircle(int index, long processTime) {
		boolean colored = true;
		int alphaGlobal = (int) (150 * (processTime - tLastStatusZed) / 150);
		int r = (int) (35 * (processTime - tLastStatusZed) / 150);
		if (alphaGlobal > 255) {
			alphaGlobal = 255;
		}
		int colorGlobal = ((colored) ? COLOR_GREEN_CIRCLE : 0);
		colorGlobal = changeBrightness(colorGlobal, alphaGlobal);
		alphaGlobal = 200 - alphaGlobal;
		for (int y = 0; y < 70; y++) {
			for (int x = 0; x < 70; x++) {
				int dSquare = (x - 35) * (x - 35) + (y - 35) * (y - 35);
				if (dSquare < r * r) {
					int alphaDistance = (255 - ((dSquare * 255) / (r * r)));
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 255) {
						alphaTotal = 255;
					}
					int cToChange = (alphaTotal << 24) | (0x00FFFFFF & colorGlobal);
					greenCircle[index][y * 70 + x] = cToChange;

				}
			}
		}
	}

	private void createGreenCircle() {
		greenCircle[0] = new int[70 * 70];
		greenCircle[1] = new int[70 * 70];
	}

	private void createBlackRectange() {
		blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
		fillBlackRectangle(COLOR_BLACK);
	}

	private void fillBlackRectangle(int cToChange) {
		int x;
		for (x = 0; x < LOGOZED_WIDTH; x++) {
			blackRectangle[x] = cToChange;
		}
		for (x = 1; x < logoZedH; x++) {
			System.arraycopy(blackRectangle, 0, blackRectangle, LOGOZED_WIDTH * x, LOGOZED_WIDTH);
		}
	}

	private int[] wShine = new int[2];
	private int[] wShine2 = new int[2];

	public void processMenu() {
		mbScroll();
	}

	private static long menuStateTime;

	/** PUBLIC METHOD FOR FLOW CONTROL OF THE APPLICATION **/
	public void gotoAppState(byte newState) {
		switch (newState) {
		case APPSTATE_MENU:
			isInterstitialShown = true;
			if (appState == APPSTATE_PLAY) {
				unloadGameResources(false);

				loadCommonResources();

				loadMenuResources();
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {

			}
			if (appState != newState && appState != APPSTATE_HIGHSCORES) {
				timeInitSound = 0;
			}

			break;
		case APPSTATE_PLAY:
			// First of all, remove the last loaded pause menu resources
			unloadMenuResources(false);
			unloadSplash();

			// Then reload all resources from file
			loadGameResources(true);
			break;
		case APPSTATE_MENU_INGAME:
			if (appState == APPSTATE_PLAY) {
				unloadGameResources(false);

				loadMenuResources();

				if (gameEngine != null) {
					gameEngine.moveDown = false;
					gameEngine.moveUp = false;
					gameEngine.moveLeft = false;
					gameEngine.moveRight = false;

				}
				goToMenu(MENU_INGAME, (byte) 5);
			}
			break;
		default:
			break;
		}

		appState = newState;
	}

	public void goToMenu(byte menuTypeToGoTo, byte buttonsToShow) {
		menuStateTime = processTime;
		if (menuTypeToGoTo == MENU_SPLASH) {
			menuState = menuTypeToGoTo;
			buttons = buttonsToShow;
			menuSplashEffect = ((processTime - menuStateTime) / 400) & 0x00000001;
		} else {
			if (menuTypeToGoTo == MENU_MAIN) {
				indexBack = -1;
			}
			if (menuTypeToGoTo == MENU_SOUND) {
				if (Mid.enableSound) {
					soundSelection = 0;
				} else {
					soundSelection = 1;
				}
				if (Mid.firstTime) {
					soundSelection = 0;
					Mid.firstTime = false;
				}
			}
			if (menuState != menuTypeToGoTo) {

				if ((buttonsToShow & BUTTON_BACK) == BUTTON_BACK) {
					setBack();
				}
			}

			menuState = menuTypeToGoTo;
			buttons = buttonsToShow;

			commonSetMenuOperations();
			mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_SOFTSCROLL, null);
		}

	}

	public void goBack() {
		try{
			int iTmp = (indexBack * 10);
			menuState = backState[iTmp];
			iTmp++;
			buttons = backState[iTmp];
			iTmp++;

			mbSelectedBlockIdx = getIntFromArray(backState, iTmp);
			iTmp += 4;

			mbBlockSetY = getIntFromArray(backState, iTmp);

			indexBack--;
	
			commonSetMenuOperations();
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx, mbBlockSetY, null);
	
		}catch (Exception e) {
		}
	}

	public void commonSetMenuOperations() {
		switch (menuState) {
			case MENU_LANG:
				menuOptions = Mid.PW_LANG_IDS;
				break;
			default:
				menuOptions = MENUS_OPTIONS[menuState];
				break;
		}
		switch (menuState) {
			case MENU_MAIN:
				menuArea[0] = MENU_AREA_X;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = 1024;
				menuArea[3] = MENU_AREA_HEIGHT;
				break;
			default:
				menuArea[0] = MENU_AREA_X;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = 1024;
				menuArea[3] = MENU_AREA_HEIGHT;
				break;
		}
	}

	private void commonSetHSOperations(){
		switch (menuState) {
			case MENU_HIGHSCORES_GLOBAL:
			case MENU_HIGHSCORES_FRIENDS:
			case MENU_HIGHSCORES_LOCAL:
				menuArea[0] = MENU_AREA_X;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = 1024;
				menuArea[3] = MENU_AREA_HEIGHT;
				break;
			default:
				break;
		}
	}

	public void setBack() {
		if(indexBack < MAXBACKS - 1)
		{
			indexBack++;
			int iTmp = (indexBack * 10);
			backState[iTmp] = menuState;
			iTmp++;
			backState[iTmp] = buttons;
			iTmp++;
			saveIntToArray(backState, iTmp, mbSelectedBlockIdx);
			iTmp += 4;
			saveIntToArray(backState, iTmp, mbBlockSetY);
		}
	}
	public void saveIntToArray(byte[] array, int index, int value){
		array[index] = (byte) ((value & 0xFF000000) >> 24);
		array[index + 1] = (byte) ((value & 0x00FF0000) >> 16);
		array[index + 2] = (byte) ((value & 0x0000FF00) >> 8);
		array[index + 3] = (byte) (value & 0x000000FF);
	}

	public int getIntFromArray(byte[] array, int index){
		int result = (array[index] & 0x000000FF) << 24;
		result |= (array[index + 1] & 0x000000FF) << 16;
		result |= (array[index + 2] & 0x000000FF) << 8;
		return result | (array[index + 3] & 0x000000FF);
	}

	public static Bitmap backBuffer;
	public static Canvas backBufferGraphics;

	public void startGame() {
		try {
			GameEngine.paintAvailable = false;
			PlayerMusic.stopAll();
			timeInitSound = 0;
			GameEngine.achivedPoints = 0;
			gameEngine = new GameEngine(Mid.midlet, this);
			if (gameEngine != null){
				Log.d("lials", "gameEngine not null");
			}
			else {
				Log.d("lials", "gameEngine null");
			}
			Log.d("lials", "startGame---->333");
			gameEngine.loadPuzzle();	
			// Initialise the inventory
			gameEngine.initInventory();
			Log.d("lials", "startGame---->555");

			if (level != -1) {
				GameEngine.iMap = provIMap;
				GameEngine.achivedPoints = provAchivedPoints;
				GameEngine.chapter = provchapter;
				GameEngine.xPlayer = provxPlayer;
				GameEngine.yPlayer = provyPlayer;
				GameEngine.xTilePlayer = provxTilePlayer;
				GameEngine.yTilePlayer = provyTilePlayer;
				GameEngine.xView = provxView;
				GameEngine.yView = provyView;
			} else {
				GameEngine.iMap = MainCanvas.FIRST_MAP;
				GameEngine.achivedPoints = 0;
				GameEngine.chapter = 0;
				GameEngine.xPlayer = MainCanvas.FIRST_MAP_X;
				GameEngine.yPlayer = MainCanvas.FIRST_MAP_Y;
				GameEngine.xTilePlayer = FIRST_MAP_X;
				GameEngine.yTilePlayer = FIRST_MAP_Y;
				GameEngine.xView = 0;
				GameEngine.yView = 0;
				GameEngine.orientation = 3;
				GameEngine.selectedEnd = -1;
			}

			GameEngine.nextAppState = APPSTATE_PLAY;
			GameEngine.nextsubGameState = 0;

			gotoAppState(APPSTATE_PLAY);

			//Show initial dialog
			PWDialog.showDialog(0, 1
				, lang[GameEngine.chapter + 55].toCharArray(), null, MainCanvas.font1, Mid.canvas, 1);

			Mid.canvas.unloadMenuResources(false);
			Mid.canvas.unloadSplash();
			Mid.canvas.loadGameResources(false);

			gameEngine.initCommonObjectImages();
			gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer, GameEngine.yTilePlayer, true);
			gotoAppState(APPSTATE_PLAY);
			timeToSleep = System.currentTimeMillis();
		} catch (Exception e) {
			Log.d("lials", "exp in startgame---->"+e.toString());

		}
	}

	public static final int HS_ROW_H = 32;
	public static final int HS_ROW_DISTANCE_H = 10;
	private static final int HS_TITLE_OFFSET_Y = 10;
	private static final int HS_LOCAL_SCORE_OFFSET_X = 30;
	private static final int HS_LOCAL_POSITION_OFFSET_X = HS_LOCAL_SCORE_OFFSET_X;

	private static final int HS_COLOR_BACK = 0xFFFFCCFF;
	private static final int HS_COLOR_BACK_ME = 0xFFFF99FF;

	public static int hsTotalHeight;

	private int MB_ARROWS_AREA_HEIGHT = 8;
	private int MB_ARROWS_AREA_PADDING = 2;
	private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT
	- (MB_ARROWS_AREA_PADDING << 1);
	private int MB_TAGS_AREA_HEIGHT = 12;

	// key pressed state
	public static final byte PRESSED = 0;
	public static final byte DRAGGED = 1;
	public static final byte RELEASED = 2;
	public static final byte NONE = -1;

	// scroll directions
	public static final byte SCROLL_UP = 0;
	public static final byte SCROLL_DOWN = 1;
	public static final byte SCROLL_NONE = 2;

	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = NONE;
	public static byte scrollDirection = NONE;

	public static int pointerLastXDrag = 0;
	public static int pointerLastYDrag = 0;
	public static int cont = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (LntView.paint == null) {
			LntView.paint = new Paint();
		}
		paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isShowNotify) {
			isShowNotify = false;
			interrupted = false;
			if (appState == APPSTATE_MENU) {
				playSound(menuMusic, TIME_MENU_MUSIC);
			}
		}
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pointerPressed((int) x, (int) y);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			pointerDragged((int) x, (int) y);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (appState == APPSTATE_PLAY && gameEngine != null) {
				if (gameEngine.moveRight) {
					gameEngine.moveRight = false;
				}
				GameEngine.RIGHT_ARROW_COLOR = 0xffffff;
			}
			pointerReleased((int) x, (int) y);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MidLials.banner.removeAllViews();
		}
		boolean handled;
		if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN
				&& keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
				&& keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
			handled = false;
		} else {
			keyPressed(keyCode);
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN
				&& keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
				&& keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
			handled = false;
		} else {
			keyReleased(keyCode);
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void pointerDragged(int _px, int _py) {
		if ((appState == MainCanvas.APPSTATE_PLAY)	&& ((dialog == null) || (appState == MainCanvas.APPSTATE_CORTINILLA))) {
			// Cross centre at 35, 475
			if(GameEngine.subGame != 1){
			if(collisionCircle( _px, _py, 35, 475,10)){
				//STOP MOVING
				disableKeysPressed();
				}
			else if(collisionCircle( _px, _py, 35, 475,30)){
					
				if((_px > 35) && (_py > 475)){
					if(((_py - 475) / (_px - 35))<1){
						//RIGHT
						disableKeysPressed();
						keyboard.keyPressed('6');
						GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;						
					}
					else{
						disableKeysPressed();
						keyboard.keyPressed('8');
						GameEngine.DOWN_ARROW_COLOR = 0xE421D9;

					}
				
				}
				if((_px > 35) && (_py < 475)){
					if(((_py - 475) / (_px - 35))>-1){
						disableKeysPressed();
						keyboard.keyPressed('6');	//RIGHT
						GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;						
					}
					else{
						disableKeysPressed();
						keyboard.keyPressed('2');	//UP
						GameEngine.UP_ARROW_COLOR = 0xE421D9;

					}
				
				}
				if((_px < 35) && (_py > 475)){
					if(((_py - 475) / (_px - 35))<-1){
						disableKeysPressed();
						keyboard.keyPressed('8');		//DOWN 
						GameEngine.DOWN_ARROW_COLOR = 0xE421D9;						

					}
					else{
						disableKeysPressed();
						keyboard.keyPressed('4');	//LEFT
						GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

					}
				
				}
				if((_px < 35) && (_py < 475)){
					if(((_py - 475) / (_px - 35))>=1){
						disableKeysPressed();
						keyboard.keyPressed('2');		//UP
						GameEngine.UP_ARROW_COLOR = 0xE421D9;						
					}
					else{
						disableKeysPressed();
						keyboard.keyPressed('4');	//LEFT
						GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

					}
				
				}

			}else{
				
				disableKeysPressed();
				
			}
			}
		}else {
			pointerEvents.pointerEventDragged(_px, _py);
		}
	}

	private void disableKeysPressed() {
		
		keyboard.add((byte) 1, '\u0001');
		keyboard.add((byte) 1, '\u0002');
		keyboard.keyReleased('6');
		GameEngine.RIGHT_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('8');
		GameEngine.DOWN_ARROW_COLOR = 0xffffff;					
		keyboard.keyReleased('6');						
		GameEngine.RIGHT_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('2');
		GameEngine.UP_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('8');		//DOWN 
		GameEngine.DOWN_ARROW_COLOR = 0xffffff;						
		keyboard.keyReleased('4');	//LEFT
		GameEngine.LEFT_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('2');		//UP
		GameEngine.UP_ARROW_COLOR = 0xffffff;						
		keyboard.keyReleased('4');	//LEFT
		GameEngine.LEFT_ARROW_COLOR = 0xffffff;
	
	}

	public void pointerPressed(int _px, int _py) {
		if ((appState == MainCanvas.APPSTATE_PLAY)	&& ((dialog == null) || (appState == MainCanvas.APPSTATE_CORTINILLA))) {
			if(GameEngine.subGame != 1){
				if((_px > 40) && (_px < 60)){
					if((_py > 285) && (_py < 323)){
						keyboard.keyPressed('4');
						GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
						return; 
					}
				}
				if((_px > 190) && (_px < 210)){
					if((_py > 284) && (_py < 324)){
						keyboard.keyPressed('6');
						GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
						return; 
					}
				}
				if((_px > 108) && (_px < 147)){
					if((_py > 220) && (_py < 240)){
						keyboard.keyPressed('2');
						GameEngine.UP_ARROW_COLOR = 0xE421D9;
						return; 
					}
				}
				if((_px > 106) && (_px < 146)){
					if((_py > 370) && (_py < 388)){
						keyboard.keyPressed('8');
						GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						return; 
					}
				}
				if((_px > 95) && (_px < 155)){
					if((_py > 277) && (_py < 333)){
						keyboard.keyPressed('5');
						return; 
					}
				}
			}
		}
		Log.d("lials","xxxxxxxxxxxxxxxxxxxxxxxxxx"+_px);
		Log.d("lials","yyyyyyyyyyyyyyyyyyyyyyyyyy"+_py);
		pointerEvents.pointerEventPressed(_px, _py);
		if ((appState == MainCanvas.APPSTATE_PLAY)	&& ((dialog == null) || (appState == MainCanvas.APPSTATE_CORTINILLA))) {
			
			Log.d("lials","pointer toucvh 2");
			
			if(GameEngine.subGame == 1){
				disableKeysPressed();
				keyboard.add((byte) 0, '\u0002');		//fire
			}
			else if(collisionCircle( _px, _py, 35, 475,10)){
				keyboard.add((byte) 0, '\u0002');		//fire
			}
			else if(collisionCircle( _px, _py, 35, 475,30)){
					Log.d("lials","xxxxxxxxxxxxxxx"+_px);
					Log.d("lials","yyyyyyyyyyyyyyy"+_py);
					if((_px > 35) && (_py > 475)){
						if(((_py - 475) / (_px - 35))<1){
							keyboard.keyPressed('6');
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;						
						}
						else{
							Log.d("lials","down arrow 1");
							keyboard.keyPressed('8');
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;

						}
					
					}
					if((_px > 35) && (_py < 475)){
						if(((_py - 475) / (_px - 35))>-1){
							keyboard.keyPressed('6');	//RIGHT
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;						
						}
						else{
							keyboard.keyPressed('2');	//UP
							GameEngine.UP_ARROW_COLOR = 0xE421D9;

						}
					
					}
					if((_px < 35) && (_py > 475)){
						if(((_py - 475) / (_px - 35))<-1){
							Log.d("lials","down arrow 2");
							keyboard.keyPressed('8');		//DOWN 
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;						

						}
						else{
							keyboard.keyPressed('4');	//LEFT
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}
					
					}
					if((_px < 35) && (_py < 475)){
						if(((_py - 475) / (_px - 35))>=1){
							keyboard.keyPressed('2');		//UP
							GameEngine.UP_ARROW_COLOR = 0xE421D9;						
						}
						else{
							keyboard.keyPressed('4');	//LEFT
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}
					
					}

				}
		}
	}
	
	private boolean collisionRectangle(int pointerX, int pointerY, int xRectangle, int yRectangle, int width, int height) {
		if(pointerX > xRectangle && pointerX < xRectangle + width){ 
			if(pointerY > yRectangle && pointerY< yRectangle + height){ 
				return true;
			}
		}
		return false;
	}

	private boolean collisionCircle(int x1, int y1, int xCircle, int yCircle, int radius) {
		return (distance(x1, y1, xCircle, yCircle) <= radius);
	}

	private int distance(int xPoint1, int yPoint1, int xPoint2, int yPoint2) {
		return sqrt(Math.abs(xPoint1 - xPoint2) * Math.abs(xPoint1 - xPoint2) + Math.abs(yPoint1 - yPoint2) * Math.abs(yPoint1 - yPoint2));	
	}

	// Integer square root
	public static final int sqrt(long n) {
		long l = 0;
		long r = 32768;
		long rn = 15;
		do {
			long x = ((l << 1) + r) << rn;
			--rn;
			if (n >= x) {
				l += r;
				n -= x;
			}
			r >>= 1;
		} while (r > 0);
		return (int) l;
	}

	public void pointerReleased(int _px, int _py) {
		if ((appState != MainCanvas.APPSTATE_PLAY) && (_px > 0) && (_px < 71) && (_py > 355) && (_py < 374))
			keyReleased(-6);
		// FIRE

		else if ((_px > 170) && (_px < 240) && (_py > 355) && (_py < 374))
			keyReleased(-7);
		// BACK
		else
		{
			if ((appState == MainCanvas.APPSTATE_PLAY)	&& ((dialog == null) || (appState == MainCanvas.APPSTATE_CORTINILLA))) {
				if(collisionRectangle(_px, _py, 1024-54, 600-54, 54, 54))
				{
					keyboard.add((byte) 0, '\u0001');
					disableKeysPressed();
				}
			}else if(menuState==MainCanvas.MENU_SPLASH)
			{
				disableKeysPressed();
				keyboard.add((byte) 0, '5');		//5 fire  	
				disableKeysPressed();
			}
			else
			{
				pointerEvents.pointerEventReleased(_px, _py);
			}
			disableKeysPressed();
		}
	}

	final void platformRequest() throws Exception {
		running = false;
	}

	/**
	 * Stores the region found at a position as the selected pointer region
	 * @param x Position on x
	 * @param y Position on y
	 * @param scrollDir Desired scroll (e.g., used when scrolling in text fields)
	 */
	public void launchPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
		int r = checkPointerCollisionEvent(x,y, dragged, scrollDir);
		if (r != -1){
			if (pointerRegions[r + EVENT_ACTIVE] == 1){
				for (int t=0; t<selectedPointerReg.length; t++){
					selectedPointerReg[t] = pointerRegions[r+t];
				}
				return;
			}
		}
	}

	/**
	 * Returns the index of the region that matches the position or scroll, or -1
	 */
	private int checkPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
		int result = -1;
		for (int i=0; (i<pointerRegions.length) && (result == -1); i+=NUM_EVENT_CELLS) {
			if(dragged && scrollDir == SCROLL_UP){
				if(pointerRegions[i+EVENT_ID] == ACTION_SCROLL_UP){
					result = i;
				}else result = -1;
			}else if(dragged && scrollDir == SCROLL_DOWN){
				if(pointerRegions[i+EVENT_ID] == ACTION_SCROLL_DOWN){
					result = i;
				}else result = -1;
			}else if((x >= pointerRegions[i]) && (x < (pointerRegions[i] + pointerRegions[i+2]))
					&& (y >= pointerRegions[i+1]) && (y < (pointerRegions[i+1] + pointerRegions[i+3]))  && pointerRegions[i + EVENT_ID] != -1
					&& (pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP)
					&& (pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN)){
				result = i;
			}else result = -1;
		}

		return result;
	}

	public static void clearAllEvents(){
		for (int i=0; i<pointerRegions.length; i++){
			pointerRegions[i] = -1;
		}
	}

	/**
	 * Registers a touch region in the first free slot
	 */
	public static boolean registerEvent(int x, int y, int w, int h, int eventID, int activeState, int menuType, int buttonsMenuState, int languageID, int languageLine, int scrollDir) {
		boolean found = false;

		if(eventID == ACTION_LEFT_SOFT_KEY) w -= 225;
		if(eventID == ACTION_RIGHT_SOFT_KEY) x += 225;

		for (int i=0; (i<pointerRegions.length) && (!found); i+=NUM_EVENT_CELLS) {
			if (pointerRegions[i+EVENT_ID] == -1) {
				found = true;

				pointerRegions[i+EVENT_REGION_X] = x;
				pointerRegions[i+EVENT_REGION_Y] = y;
				pointerRegions[i+EVENT_REGION_WIDTH] = w;
				pointerRegions[i+EVENT_REGION_HEIGHT] = h;
				pointerRegions[i+EVENT_ID] = eventID;
				pointerRegions[i+EVENT_ACTIVE] = activeState;
				pointerRegions[i+EVENT_MENU_TO_GO] = menuType;
				pointerRegions[i+EVENT_NEXT_BUTTONS] = buttonsMenuState;
				pointerRegions[i+EVENT_NEXT_MENU_TYPE] = languageID;
				pointerRegions[i+EVENT_LANGUAGE] = languageLine;
				pointerRegions[i+EVENT_DIR_SCROLL] = scrollDir;
			}
		}

		return found;
	}

	public void unregisterEvent(int eventID) {
		boolean found = false;
		for (int i=0; (i<pointerRegions.length) && (!found); i+=NUM_EVENT_CELLS) {
			if (pointerRegions[i+EVENT_ID] == eventID) {
				found = true;
				pointerRegions[i+EVENT_REGION_X] = -1;
				pointerRegions[i+EVENT_REGION_Y] = -1;
				pointerRegions[i+EVENT_REGION_WIDTH] = -1;
				pointerRegions[i+EVENT_REGION_HEIGHT] = -1;
				pointerRegions[i+EVENT_ID] = -1;
				pointerRegions[i+EVENT_ACTIVE] = -1;
				pointerRegions[i+EVENT_MENU_TO_GO] = -1;
				pointerRegions[i+EVENT_NEXT_BUTTONS] = -1;
				pointerRegions[i+EVENT_NEXT_MENU_TYPE] = -1;
				pointerRegions[i+EVENT_LANGUAGE] = -1;
				pointerRegions[i+EVENT_DIR_SCROLL] = -1;
			}
		}
	}

	public void processRegionEvent(int x, int y, int event, int menu, int eventButtons, int type, int block, int dirScroll) {
		switch (event) {
			case ACTION_LEFT_SOFT_KEY:
				keyboard.add((byte) 0, '\0');
				break;
			case ACTION_RIGHT_SOFT_KEY:
				keyboard.add((byte) 0, '\u0001');
				break;
			case ACTION_FIRE:
				keyboard.add((byte) 0, '\u0002');
				break;
			case ACTION_LEFT:
				keyboard.add((byte) 0, '\u0003');
				break;
			case ACTION_RIGHT:
				keyboard.add((byte) 0, '\u0004');
				break;
			case ACTION_UP:
				keyboard.add((byte) 0, '\u0005');
				break;
			case ACTION_DOWN:
				keyboard.add((byte) 0, '\u0006');
				break;
			case ACTION_DELETE:
				keyboard.add((byte) 0, '\t');
				break;
			case ACTION_GOTO_MENU:
				goToMenu((byte) menu, (byte) eventButtons);
				break;
			case ACTION_MENU_SOUND_YES:
				menuSoundYes();
				break;
			case ACTION_MENU_SOUND_NO:
				menuSoundNo();
				break;
			case ACTION_MENU_HELP_GAME:
				menuHelpGame();
				break;
			case ACTION_MENU_HELP_CONTROLS:
				menuHelpControls();
				break;
			case ACTION_MENU_ABOUT:
				menuAbout();
				break;
			case ACTION_MENU_HIGHSCORES_GLOBAL:
				menuHighscoresGlobal();
				break;
			case ACTION_MENU_HIGHSCORES_FRIENDS:
				menuHighscoresFriends();
				break;
			case ACTION_MENU_RECORDS:
				menuRecords();
				break;
			case ACTION_MENU_PLAY:
				menuPlay();
				break;
			case ACTION_MENU_NEW_GAME:
				menuDelSav();
				break;
			case ACTION_MENU_CONTINUE:
				startGame();
				break;
			case ACTION_MENU_CONTINUE_PLAY:
				back2Playing();
				break;
			case ACTION_MENU_EXIT_PLAY:
				menuExitPlay();
				break;
			case ACTION_MENU_MORE_GAMES:
				menuMoreGames();
				break;
			case ACTION_MENU_EXIT:
				menuExitApp();
				break;
			case ACTION_MENU_LANG:
				menuLanguage(block);
				break;
			case ACTION_SCROLL_UP:
				if (dialog == null) {
					scrollDirection = (byte) dirScroll;
					mbScroll(dirScroll);
					mbScroll(dirScroll);
					mbScroll(MB_SCROLLDIR_NOSCROLL);
					break;
				}
				dialog.scrollUp();
				break;
			case ACTION_SCROLL_DOWN:
				if (dialog == null) {
					scrollDirection = (byte) dirScroll;
					mbScroll(dirScroll);
					mbScroll(dirScroll);
					mbScroll(MB_SCROLLDIR_NOSCROLL);
					break;
				}
				dialog.scrollDown();
				break;
			default:
				break;
		}
	}

	public final void processPointerEvents() {
		if (pointerEvents != null) {
			while (pointerEvents.hasMorePointerEvents) {
				pointerEvents.nextEvent();
				switch (pointerEvents.lastEvent) {
					case PRESSED:
						launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
						// Move the menu selector to the touched option
						switch (selectedPointerReg[EVENT_ID]) {
							case ACTION_GOTO_MENU:
								switch (selectedPointerReg[EVENT_MENU_TO_GO]) {
									case 2:
										mbSelectedBlockIdx = 1;
										break;
									case 3:
										mbSelectedBlockIdx = 1;
										break;
									case 4:
										mbSelectedBlockIdx = 0;
										break;
									case 5:
										if (Mid.enableMoreGames) {
											mbSelectedBlockIdx = 4;
											break;
										}
										mbSelectedBlockIdx = 3;
										break;
									default:
										break;
								}
								break;
							case ACTION_MENU_SOUND_YES:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_SOUND_NO:
								mbSelectedBlockIdx = 1;
								break;
							case ACTION_MENU_HELP_GAME:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_HELP_CONTROLS:
								mbSelectedBlockIdx = 1;
								break;
							case ACTION_MENU_ABOUT:
								if (Mid.enableMoreGames) {
									mbSelectedBlockIdx = 5;
									break;
								}
								mbSelectedBlockIdx = 4;
								break;
							case ACTION_MENU_HIGHSCORES_GLOBAL:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_HIGHSCORES_FRIENDS:
								mbSelectedBlockIdx = 1;
								break;
							case ACTION_MENU_RECORDS:
								mbSelectedBlockIdx = 2;
								break;
							case ACTION_MENU_PLAY:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_NEW_GAME:
								mbSelectedBlockIdx = 1;
								break;
							case ACTION_MENU_CONTINUE:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_CONTINUE_PLAY:
								mbSelectedBlockIdx = 0;
								break;
							case ACTION_MENU_EXIT_PLAY:
								mbSelectedBlockIdx = 2;
								break;
							case ACTION_MENU_MORE_GAMES:
								mbSelectedBlockIdx = 3;
								break;
							case ACTION_MENU_LANG:
								switch (selectedPointerReg[EVENT_LANGUAGE]) {
									case 0:
										mbSelectedBlockIdx = 0;
										break;
									case 1:
										mbSelectedBlockIdx = 1;
										break;
									case 2:
										mbSelectedBlockIdx = 2;
										break;
									case 3:
										mbSelectedBlockIdx = 3;
										break;
									case 4:
										mbSelectedBlockIdx = 4;
										break;
									default:
										break;
								}
								break;
							default:
								break;
						}
						selectedPointerReg[EVENT_ID] = -1;
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = -1;
						pointerEvents.lastPointerEventY = -1;
						lastPointerState = PRESSED;
						continue;
					case DRAGGED:
						// A short press is handled as a click on the soft keys
						if (cont < 8) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
							if (selectedPointerReg[EVENT_ID] == ACTION_LEFT_SOFT_KEY || selectedPointerReg[EVENT_ID] == ACTION_RIGHT_SOFT_KEY) {
								processEvent();
							}
						}
						lastPointerState = RELEASED;
						pointerEvents.lastEvent = -1;
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = -1;
						pointerEvents.lastPointerEventY = -1;
						cont = 0;
						continue;
					case RELEASED:
						if (appState == APPSTATE_MENU) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
							switch (selectedPointerReg[EVENT_ID]) {
								case ACTION_GOTO_MENU:
									switch (selectedPointerReg[EVENT_MENU_TO_GO]) {
										case 2:
											mbSelectedBlockIdx = 1;
											break;
										case 3:
											mbSelectedBlockIdx = 1;
											break;
										case 4:
											mbSelectedBlockIdx = 0;
											break;
										case 5:
											if (Mid.enableMoreGames) {
												mbSelectedBlockIdx = 4;
												break;
											}
											mbSelectedBlockIdx = 3;
											break;
										default:
											break;
									}
									break;
								case ACTION_MENU_SOUND_YES:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_SOUND_NO:
									mbSelectedBlockIdx = 1;
									break;
								case ACTION_MENU_HELP_GAME:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_HELP_CONTROLS:
									mbSelectedBlockIdx = 1;
									break;
								case ACTION_MENU_ABOUT:
									if (Mid.enableMoreGames) {
										mbSelectedBlockIdx = 5;
										break;
									}
									mbSelectedBlockIdx = 4;
									break;
								case ACTION_MENU_HIGHSCORES_GLOBAL:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_HIGHSCORES_FRIENDS:
									mbSelectedBlockIdx = 1;
									break;
								case ACTION_MENU_RECORDS:
									mbSelectedBlockIdx = 2;
									break;
								case ACTION_MENU_PLAY:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_NEW_GAME:
									mbSelectedBlockIdx = 1;
									break;
								case ACTION_MENU_CONTINUE:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_CONTINUE_PLAY:
									mbSelectedBlockIdx = 0;
									break;
								case ACTION_MENU_MORE_GAMES:
									mbSelectedBlockIdx = 3;
									break;
								case ACTION_MENU_LANG:
									switch (selectedPointerReg[EVENT_LANGUAGE]) {
										case 0:
											mbSelectedBlockIdx = 0;
											break;
										case 1:
											mbSelectedBlockIdx = 1;
											break;
										case 2:
											mbSelectedBlockIdx = 2;
											break;
										case 3:
											mbSelectedBlockIdx = 3;
											break;
										case 4:
											mbSelectedBlockIdx = 4;
											break;
										default:
											break;
									}
									break;
								default:
									break;
							}
							selectedPointerReg[EVENT_ID] = -1;
							if (pointerEvents.lastPointerEventY > pointerLastY) {
								launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_DOWN);
								lastPointerState = DRAGGED;
							} else if (pointerEvents.lastPointerEventY < pointerLastY) {
								launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_UP);
								lastPointerState = DRAGGED;
							}
							processEvent();
							pointerEvents.lastEvent = -1;
						}
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = -1;
						pointerEvents.lastPointerEventY = -1;
						cont++;
						continue;
					default:
						continue;
				}
			}
		}
	}

	public final void processEvent() {
		if (selectedPointerReg[EVENT_ID] != -1) {
			int event = selectedPointerReg[EVENT_ID];
			selectedPointerReg[EVENT_ID] = -1;
			processRegionEvent(selectedPointerReg[EVENT_REGION_X], selectedPointerReg[EVENT_REGION_Y], event,
					selectedPointerReg[EVENT_MENU_TO_GO], selectedPointerReg[EVENT_NEXT_BUTTONS],
					selectedPointerReg[EVENT_NEXT_MENU_TYPE], selectedPointerReg[EVENT_LANGUAGE],
					selectedPointerReg[EVENT_DIR_SCROLL]);
		}
	}

	public final void processKeys() {
		if (keyboard != null) {
			while (keyboard.hasMoreKeys) {
				char c = keyboard.nextChar();
				switch (keyboard.lastEvent) {
					case 0:
						checkCheat(c);
						processKeyPressed(c);
						keyboard.lastEvent = -100;
						continue;
					case 1:
						processKeyReleased(c);
						keyboard.lastEvent = -100;
						continue;
					default:
						continue;
				}
			}
		}
	}

	public void processKeyReleased(char c) {
		switch (appState) {
			case APPSTATE_MENU:
			case APPSTATE_MENU_INGAME:
				processKeysReleasedMenu(c);
				break;
			case APPSTATE_PLAY:
				processKeysReleasedGame(c);
				break;
			default:
				break;
		}
	}

	public void processKeysReleasedMenu(char c) {
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	}

	public void processKeysReleasedHS(char c) {
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	}

	public void processKeysReleasedGame(char c) {
		if (gameEngine != null) {
			gameEngine.processKeyGameReleased(c);
		}
	}

	public void processKeyPressed(char c) {
		switch (appState) {
			case APPSTATE_LOGOINTRO:
				processKeyPressedLogoIntro(c);
				break;
			case APPSTATE_MENU:
			case APPSTATE_MENU_INGAME:
				mbScrollDir = MB_SCROLLDIR_NOSCROLL;
				processKeyPressedMenu(c);
				break;
			case APPSTATE_PLAY:
				processKeyPressedGame(c);
				break;
			case APPSTATE_HIGHSCORES:
				processKeyPressedHS(c);
				break;
			default:
				break;
		}
	}

	public void processKeyPressedLogoIntro(char c) {
	}

	public void processKeyPressedHS(char c) {
		switch (c) {
			case '\u0001':
				goBack();
				gotoAppState(APPSTATE_MENU);
				break;
			case '\u0005':
			case '2':
				mbScroll(MB_SCROLLDIR_DOWN);
				break;
			case '\u0006':
			case '8':
				mbScroll(MB_SCROLLDIR_UP);
				break;
			default:
				break;
		}
	}

	public void processKeyPressedMenu(char c) {
		if (menuState != MENU_SPLASH || c == '5') {
			switch (c) {
				case '\0':
				case '\u0002':
				case '5':
					if (menuState == MENU_SPLASH) {
						goToMenu(MENU_MAIN, (byte) 17);
						break;
					}
					selected(menuOptions[mbSelectedBlockIdx]);
					break;
				case '\u0001':
					switch (appState) {
						case APPSTATE_MENU:
							if (menuState == MENU_MAIN) {
								menuExitApp();
								break;
							}
							if (indexBack >= 0) {
								goBack();
							}
							break;
						case APPSTATE_MENU_INGAME:
							if (menuState == MENU_INGAME) {
								keyboard.removeAlEvents();
								back2Playing();
								keyboard.acceptKeyPressed = true;
								break;
							}
							if (indexBack >= 0) {
								goBack();
							}
							break;
						default:
							break;
					}
					break;
				case '\u0005':
				case '2':
					mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
					keyPressed = true;
					mbScroll(MB_SCROLLDIR_DOWN);
					mbScrollDir = MB_SCROLLDIR_DOWN;
					break;
				case '\u0006':
				case '8':
					mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
					keyPressed = true;
					mbScroll(MB_SCROLLDIR_UP);
					mbScrollDir = MB_SCROLLDIR_UP;
					break;
				default:
					break;
			}
		}
	}

	public void selected(int optionLangIdx) {
		if (menuState == MENU_LANG) {
			menuLanguage(mbSelectedBlockIdx);
		} else {
			switch (optionLangIdx) {
				case 8:
					menuPlay();
					break;
				case 9:
					goToMenu(MENU_OPTIONS, (byte) 5);
					break;
				case 10:
					goToMenu(MENU_HIGHSCORES, (byte) 5);
					break;
				case 11:
					menuMoreGames();
					break;
				case 12:
					goToMenu(MENU_HELP, (byte) 5);
					break;
				case 13:
					menuAbout();
					break;
				case 14:
					menuExitApp();
					break;
				case 15:
					menuDelSav();
					break;
				case 16:
					startGame();
					break;
				case 18:
					goToMenu(MENU_SOUND, (byte) 5);
					break;
				case 19:
					goToMenu(MENU_LANG, (byte) 5);
					break;
				case 20:
					menuSoundYes();
					break;
				case 21:
					menuSoundNo();
					break;
				case 24:
					menuRecords();
					break;
				case 26:
					menuHelpGame();
					break;
				case 27:
					menuHelpControls();
					break;
				case 32:
					back2Playing();
					interrupted = false;
					break;
				case 33:
					menuExitPlay();
					break;
				default:
					break;
			}
		}
	}

	public void menuRecords() {
		setBack();
		gotoAppState(APPSTATE_HIGHSCORES);
		goToHSState(MENU_HIGHSCORES_LOCAL, (byte) 4);
	}

	public void menuLanguage(int block) {
		loadAndChangeLanguage(block, true);
		if (indexBack < 0) {
			goToMenu(MENU_SOUND, (byte) 1);
		} else {
			goBack();
		}
	}

	public void menuExitApp() {
		int ret = PWDialog.showDialog(1, 1, lang[40].toCharArray(), lang[14].toCharArray(), font1, this, 3);
		if (ret == 1) {
			running = false;
		} else {
			goToMenu(MENU_MAIN, (byte) 17);
		}
	}

	public void menuDelSav() {
		int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(), lang[37].toCharArray(), font1, this, 3);
		if (ret == 1) {
			Mid.deleteRecordStore(SAVEDGAME_RS);
			menuNewGame();
		} else {
			goToMenu(MENU_MAIN, (byte) 17);
		}
	}

	public void menuMoreGames() {
		if (Mid.dinamicMoreGames) {
			try {
				int ret = PWDialog.showDialog(1, 1, lang[38].toCharArray(), lang[11].toCharArray(), font1, this, 3);
				if (ret == 1) {
					platformRequest();
					menuExitApp();
				} else {
					goToMenu(MENU_MAIN, (byte) 17);
				}
			} catch (Exception e) {
				goToMenu(MENU_MAIN, (byte) 17);
			}
		} else {
			PWDialog.showDialog(0, 1, replace(lang[39], "$MGINFOURL", Mid.mgInfoURL).toCharArray(),
					lang[11].toCharArray(), font1, this, 4);
			goToMenu(MENU_MAIN, (byte) 17);
		}
	}

	public void menuExitPlay() {
		try {
			saveGame(true);
			unloadGameResources(false);
			loadMenuResources();
			appState = APPSTATE_MENU;
			goToMenu(MENU_MAIN, (byte) 17);
		} catch (Exception e) {
		}
	}

	public void menuNewGame() {
		level = -1;
		startGame();
	}

	public void menuPlay() {
		loadSavedGame();
		if (level == -1) {
			startGame();
		} else {
			goToMenu(MENU_NEW_OR_CONTINUE, (byte) 5);
		}
	}

	public void menuHighscoresFriends() {
	}

	public void menuHighscoresGlobal() {
	}

	public void menuAbout() {
		PWDialog.showDialog(0, 1, (lang[30] + "\nV." + "1.1.1" + lang[31]).toCharArray(),
				lang[13].toCharArray(), font1, this, 4);
	}

	public void menuHelpControls() {
		PWDialog.showDialog(0, 1, lang[87].toCharArray(), lang[27].toCharArray(), font1, this, 4);
	}

	public void menuHelpGame() {
		PWDialog.showDialog(0, 1, lang[28].toCharArray(), lang[26].toCharArray(), font1, this, 4);
	}

	public void menuSoundNo() {
		try {
			Mid.enableSound = false;
			PlayerMusic.stopAll();
			timeInitSound = 0;
			if (indexBack >= 0) {
				goBack();
			} else {
				goToMenu(MENU_SPLASH, (byte) 1);
			}
		} catch (Exception e) {
		}
	}

	public void menuSoundYes() {
		Mid.enableSound = true;
		interrupted = false;
		if (appState != APPSTATE_PLAY) {
			menuMusic = 0;
		} else {
			gameMusic = 1;
			playSound(gameMusic, TIME_GAME_MUSIC);
		}
		if (indexBack >= 0) {
			goBack();
		} else {
			goToMenu(MENU_SPLASH, (byte) 1);
		}
	}

	private void back2Playing() {
		try {
			unloadMenuResources(false);
			unloadSplash();
			LntView.pause = true;
			loadGameResources(true);
			gotoAppState(APPSTATE_PLAY);
			LntView.pause = false;
		} catch (Exception e) {
		}
	}

	public void processKeyPressedGame(char c) {
		if (gameEngine != null) {
			if (GameEngine.subGame == 0) {
				gameEngine.processKeyGamePressed(c);
			} else if (GameEngine.subGame == 1 || GameEngine.subGame == 2 || GameEngine.subGame == 3
					|| GameEngine.subGame == 4 || GameEngine.subGame == 5 || GameEngine.subGame == 6) {
				gameEngine.processKeyActionPressed(c);
			}
		}
	}

	public void checkCheat(char c) {
		if (Mid.enableCheats) {
			if (c == cheat[cheatState]) {
				cheatState++;
				if (cheatState == cheat.length) {
					cheatActivated = !cheatActivated;
					cheatState = 0;
				}
			} else {
				cheatState = 0;
			}
			if (c == cheatGameEnd[cheatGameEndState]) {
				cheatGameEndState++;
				if (cheatGameEndState == cheatGameEnd.length) {
					cheatGameEndActivated = !cheatGameEndActivated;
					cheatGameEndState = 0;
				}
			} else {
				cheatGameEndState = 0;
			}
		}
	}

	public void keyPressed(int keyCode) {
		if (!loading) {

			keyboard.keyPressed(keyCode);
			if (cheatActivated && keyCode == '0') {
				if (level < 1)
				{
					level = 1;
				}
				// Increase level
				level++;
				GameEngine.chapter++;
				GameEngine.iMap++;
				menuExitPlay();
				gameEngine.initGame(GameEngine.chapter, -1, -1, true);
			}
		}
	}

	public void keyReleased(int key) {
		keyboard.keyReleased(key);
	}

	public static final int MENU_ICON_RING=0;
	public static final int MENU_ICON_UP_ARROW=3;
	public static final int MENU_ICON_DOWN_ARROW=4;
	public static final int MENU_ICON_UP_ARROW_FRAME=5;
	public static final int MENU_ICON_DOWN_ARROW_FRAME=7;
	public static final int MENU_ICON_ANIM_HEART_LOADING=6;
	public static final int MENU_ICON_ANIM_PRESS5=7;
	public static final int MENU_ICON_PRESS5=11;

	private static final int MENU_ICON_HEART_LOADING_2 = 6;
	private static final int MENU_ICON_HEART_LOADING = 8;
	private static final int MENU_ICON_HEART_SELECTOR=5;
	private static final int MENU_ICON_HEART_HS=13;

	static Bitmap imglogoZed;
	public static final String NAME_MENUBG="m_bg.png";
	public static final int NAME_FONT1=R.drawable.f1ajo;
	public static final int NAME_ICONS=R.drawable.menuicons;

	public void paint(Canvas g)
	{
		if(isHourglass)
		{
			LntView.drawImage(g,hrGlass,462, 320,48);
		}
		try{
			paintGame(g);
		} catch(Exception e) {
		}
		painting = false;
	}

	public void paintGame(Canvas g)
	{
		try{
			if(!running)
			{
				LntView.setColor(0xFF000000);
				LntView.fillRect(g,0,0,1024,600);
			}
			else if (loading) {
				paintLoading(g);
			} 
			else if(dialog != null && appState != APPSTATE_CORTINILLA) 
			{
				dialog.paint(g);
			} 
			else
			{
				if(appState != APPSTATE_CORTINILLA)
				{
					LntView.setClip(g,0,0,1024+10,600+10);
					LntView.setColor(0xFF000000);
					LntView.fillRect(g,0,0,1024+10,600+10);
				}

				switch (appState) 
				{
					case APPSTATE_LOGOINTRO: // Logo introduction
						try{
							paintIntroLogo(g);
						}
						catch (Exception e) {
						}
						break;
					case APPSTATE_MENU: // Menu
						drawMenu(g);
						if (isInterstitialShown)
						{
							System.out.println("isInterstitialShown-"+ isInterstitialShown);
							MidLials.midLials.prefetchInterstitialAd();
							MidLials.midLials.showInterstitialAd();
							isInterstitialShown = false;
						}
						break;
					case APPSTATE_PLAY: // The game itself			
						if(gameEngine != null){
							gameEngine.paint(g);
						}
						break;			
					case APPSTATE_CORTINILLA:
						if (PlayerMusic.isPlaying())
						{
							PlayerMusic.stopAll();
						}
						GameEngine.paintCortinilla(g, true);
						break;
					case APPSTATE_MENU_INGAME:
						drawMenu(g);
						break;
					case APPSTATE_HIGHSCORES:
						try{
							drawHS(g);
						}
						catch (Exception e) {
						}
						break;
					default:
						break;
				}
				if (cheatActivated)
				{
					LntView.setClip(g, 0, 0, 1024, 600);
					LntView.setColor(0xFFFF0000);
					LntView.fillRect(g, 0, 0, 1024, 4);
				}

				if (cheatGameEndActivated)
				{
					LntView.setClip(g, 0, 0, 1024, 600);
					LntView.setColor(0xFF00FF00);
					LntView.fillRect(g, 0, 4, 1024, 4);
				}
				if ((cheatActivated) || (cheatGameEndActivated))
				{
					if(font1 != null){
						LntView.setClip(g, 0, 0, 1024, 600);
						LntView.setColor(0xFFFF0000);
						font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 20);
					}
				}
			}
		} catch(Exception e) {
		}
	}
	
	boolean paintIntroLogo = false;
	public void paintIntroLogo(Canvas g){
		paintIntroLogo = false;
		LntView.setColor(0x0);
		LntView.fillRect(g,0,0,1024,600);
		
		switch (logoState) {
		case LOGOINTRO_FADE_IN:
		case LOGOINTRO_FADE_OUT:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			LntView.drawRGB(g,blackRectangle,0,LOGOZED_WIDTH,logoZedX,logoZedY,LOGOZED_WIDTH,logoZedH,true);	
			break;
		case LOGOINTRO_ONLY:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			break;
		case LOGOINTRO_SHINE:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			drawShine(g,0,processTime,0);
			if(processTime-tLastStatusZed < LOGOINTRO_TIME_LAUCH_SECOND_SHINE){
				LntView.drawRGB(g,greenCircle[0],0,SMALL_SHINE_W,logoZedX+OFFSET_LOGO_E_X-HALF_SMALL_SHINE_W,logoZedY+OFFSET_LOGO_E_Y-HALF_SMALL_SHINE_H,SMALL_SHINE_W,SMALL_SHINE_H,true);
			}
			if(processTime-tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
				drawShine(g,1,processTime-LOGOINTRO_TIME_LAUCH_SECOND_SHINE,-10);
				if(processTime -LOGOINTRO_TIME_LAUCH_SECOND_SHINE-tLastStatusZed < LOGOINTRO_TIME_ONLY)
					LntView.drawRGB(g,greenCircle[1],0,SMALL_SHINE_W,logoZedX+OFFSET_LOGO_E_X-HALF_SMALL_SHINE_W,logoZedY+OFFSET_LOGO_E_Y-HALF_SMALL_SHINE_H,SMALL_SHINE_W,SMALL_SHINE_H,true);
			}
			break;
		case LOGOINTRO_STOP:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			break;
		default:
			break;
		}
		paintIntroLogo = true;
	}

	public void paintLogoTriangle(Canvas g, int x, int y, int height) {
		for (int i = 0; i < height; i++) {
			LntView.drawLine(g, x + i, y - i, x + height, y - i);
		}
	}

	public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
		int halfHeight = height >> 1;
		int i;
		for (i = 0; i < halfHeight; i++) {
			LntView.drawLine(g, x, (i << 1) + y, x + width, (i << 1) + y);
		}
		int halfWidth = width >> 1;
		for (i = 0; i < halfWidth; i++) {
			LntView.drawLine(g, (i << 1) + x, y, (i << 1) + x, y + height);
		}
	}

	private void drawShine(Canvas g, int index, long processTime, int modDark) {
		int nlines = 1 - wShine[index] / 527;
		nlines = MAX_LINE_SHINE;
		int brigness = (int) (320L * (processTime - tLastStatusZed) / 400L) + 10 + modDark;
		LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
		int i;
		for (i = 0; i < nlines; i++) {
			LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine[index] >> 1) - (nlines - i),
					logoZedY + OFFSET_LOGO_E_Y - (wShine[index] >> 1) - (nlines - i), (nlines - i << 1) + wShine[index],
					(nlines - i << 1) + wShine[index], 0.0F, 360.0F);
		}
		if (wShine2[index] > 0) {
			nlines = MAX_LINE_SHINE;
			brigness = (int) (350L * (processTime - tLastStatusZed - 150L) / 200L) + 50 + modDark;
			LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
			for (i = 0; i < nlines; i++) {
				LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine2[index] >> 1) - (nlines - i),
						logoZedY + OFFSET_LOGO_E_Y - (wShine2[index] >> 1) - (nlines - i),
						(nlines - i << 1) + wShine2[index], (nlines - i << 1) + wShine2[index], 0.0F, 360.0F);
			}
		}
	}

	public static int changeBrightness(int color, int v) {
		int b = (color & 0xff) + v;
		int g = ((0xff00 & color) >> 8) + v;
		int r = ((0xff0000 & color) >> 16) + v;
		int a = (0xff000000 & color) >> 24;
		if (b > 255) {
			b = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (r < 0) {
			r = 0;
		}
		return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
	}

	public static void playSound(int soundIndex, int timeToRestartSound) {
		try {

			if (!Mid.enableSound || interrupted)
			{
				return;
			}
			
			PlayerMusic.playMusic(soundIndex , 255);
			timeInitSound = System.currentTimeMillis();
			currentSound = soundIndex;
			
		} catch (Exception e) {
		}
	}

	public void drawMenu(Canvas g){
		if(menuState == MENU_SPLASH){
			drawSplash(g);
			
			if (menuSplashBlink)
			{
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g,(SCREEN_CENTER_X - ((MainCanvas.font1.getLineWidth(lang[83].toCharArray())+8)>>1))
						,600-(MainCanvas.font1.lineSpacing<<1)-MainCanvas.font1.fontHeight
						,(MainCanvas.font1.getLineWidth(lang[83].toCharArray())+8)
						,MainCanvas.font1.fontHeight
						+(MainCanvas.font1.lineSpacing<<1));

				LntView.setColor(0xFFEF217B);
				LntView.drawRect(g,(SCREEN_CENTER_X - ((MainCanvas.font1.getLineWidth(lang[83].toCharArray())+8)>>1))-1
						,600-(MainCanvas.font1.lineSpacing<<1)-MainCanvas.font1.fontHeight-1
						,(MainCanvas.font1.getLineWidth(lang[83].toCharArray())+8+1)
						,MainCanvas.font1.fontHeight
						+(MainCanvas.font1.lineSpacing<<1));
			}
			font1.drawString(g,lang[83],0,600-(MainCanvas.font1.lineSpacing<<1)-MainCanvas.font1.fontHeight+3,1024,MainCanvas.font1.fontHeight
					+(MainCanvas.font1.lineSpacing<<1),17);
		}else	{
			drawMenuBackground(g);
			LntView.setClip(g,0,0,1024,600);

			if(menuState==MENU_LANG){
				font1.drawString(g,Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId],0,MENU_TITLE_Y,1024,menuTitleHeight,3);
			}else
			{
				font1.drawString(g,lang[menuState],0,MENU_TITLE_Y-6
								,1024,menuTitleHeight+8,3);
			}
			mbDrawMultiblock(g);
			drawButtons(g,buttons);
		}
	}

	public static void drawMenuBackground(Canvas g) {
		if (menuBackground == null) {
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		}
		float scaleWidth = 1.1990632F;
		float scaleHeight = (float)600/(float)480;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(menuBackground, 0, 0, 854, 480, matrix, false);
		LntView.setClip(g, 0, 0, 1024, 600);
		LntView.setColor(0xFF000000);
		LntView.fillRect(g, 0, 0, 1024, 600);
		LntView.drawImage(g, resizedBitmap, 0, menuTitleHeight, 20);
	}

	public static void drawButtons(Canvas g, int buttons) {
		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			font1.drawString(g, lang[34], 0, 574, 96, 25, 3);
		}
		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[35], 928, 574, 96, 25, 3);
		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], 928, 574, 96, 25, 3);
		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[37], 928, 574, 96, 25, 3);
		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[14], 928, 574, 96, 25, 3);
		}
	}

	private static void drawButtonBack(Canvas g, boolean left) {
		LntView.setClip(g, 0, 0, 1024, 600);
		if (left) {
			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, 0, 572, 100, 43, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 572, 50, 43);
			LntView.fillRect(g, 0, 591, 100, 34);
			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 0, 573, 98, 42, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 573, 50, 42);
			LntView.fillRect(g, 0, 592, 98, 34);
			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 0, 575, 96, 45, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 575, 50, 45);
			LntView.fillRect(g, 0, 594, 96, 31);
		} else {
			LntView.setColor(BUTTON_BACK_1);
			int x = 924;
			LntView.fillRoundRect(g, x, 572, 100, 43, 10.0F, 10.0F);
			LntView.fillRect(g, 974, 572, 50, 43);
			LntView.fillRect(g, x, 591, 100, 28);
			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 926, 573, 100, 52, 10.0F, 10.0F);
			LntView.fillRect(g, 976, 573, 50, 47);
			LntView.fillRect(g, 926, 592, 98, 36);
			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 928, 575, 100, 50, 10.0F, 10.0F);
			LntView.fillRect(g, 978, 575, 50, 45);
			LntView.fillRect(g, 928, 594, 96, 28);
		}
	}

	public void paintLoading(Canvas g) {
		System.out.println("paint loading");
		if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
			drawSplash(g);
		} else {
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0, 0, 1024, 600);
			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1024, 600, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1024, 600, 3);
				}
			}
		}
		if (menuIcons != null && appState != APPSTATE_LOGOINTRO) {
			if (isHourglass) {
				LntView.drawImage(g, hrGlass, 462, 320, 48);
			}
		} else {
			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1024, 600, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1024, 600, 3);
				}
			}
			LntView.setColor(0xFFFFFF);
			LntView.fillRect(g, 0, 500, loadingBarStep * 1024 / loadingBarTotalSteps, 2);
		}
	}

	/**
	 * Splash screen, scaled to fill the screen
	 */
	public void drawSplash(Canvas g) {
		if (imgSplash == null) {
			LntView.setColor(0xFF000000);
			LntView.fillRect(g,0,0,1024,600);
		} else  {
			float scaleWidth = 1.1990632F;
			float scaleHeight = (float)600/(float)480;

			// Create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// Resize the bitmap
			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizedBitmap = Bitmap.createBitmap(
					imgSplash, 0, 0, 854, 480, matrix,
					false);

			if (!LifeIsALoveStory.isInternet)
			{
				LntView.drawImage(g,resizedBitmap, 0, 0,20);
			}
			else
			{
				LntView.drawImage(g,resizedBitmap, 0, 25,20);
			}
		}
	}

	/** MULTIBLOCK (scrollable list of menu options) */
	public static final int MB_TYPE_MENU = 0;
	public static final int MB_TYPE_HIGHSCORES = 1;
	public static final int MB_TYPE_TOURNAMENT = 2;
	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
	public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
	public static final int MB_SCROLLDIR_NOSCROLL = -1;
	public static final int MB_SCROLLDIR_UP = 0;
	public static final int MB_SCROLLDIR_DOWN = 1;
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
	public static final int MB_SCROLL_SPEED = 2;

	public int mbAreaX;
	public int mbAreaY;
	int mbAreaWidth;
	public int mbAreaHeigth;
	private int[] mbBlockHeights;
	private int mbBlockSpacing;
	private short[] mbBlockTags;
	private int mbFirstVisibleBlockIdx;
	private int mbLastVisibleBlockIdx;
	private long mbScrollBlockRepTime;
	private boolean mbSelectable;
	private int mbSelectedBlockIdx;
	private int mbTotalBlocksH;
	private int mbType;
	private static int mbScrollType;
	private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	private int mbBlockSetY = -1;
	public short[] menuOptions;

	public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, fullBlocksOnly, scrollType,
				0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
		int[] mbBlockHeights = new int[mblock_numBlocks];
		for (int i = 0; i < mbBlockHeights.length; i++) {
			mbBlockHeights[i] = mblock_blockHeight;
		}
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx,
				mbBlockSetY, mbBlockTags);
	}

	public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly,
			int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly,
			int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
		this.mbType = mbType;
		mbAreaX = mbArea[0];
		mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		mbAreaWidth = mbArea[2];
		mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);
		this.mbBlockTags = mbBlockTags;
		if (this.mbBlockTags != null) {
			mbAreaY += MB_TAGS_AREA_HEIGHT;
			mbAreaHeigth -= MB_TAGS_AREA_HEIGHT << 1;
		}
		this.mbBlockHeights = mbBlockHeights;
		this.mbBlockSpacing = mbBlockSpacing;
		mbScrollType = scrollType;
		mbSelectable = true;
		if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
			mbSelectable = true;
		}
		this.mbSelectedBlockIdx = mbSelectedBlockIdx;
		mbFirstVisibleBlockIdx = 0;
		this.mbBlockSetY = mbBlockSetY - 40;
		mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);
		boolean sameHight = true;
		int tmpHeight = mbBlockHeights[0];
		for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
			if (tmpHeight != mbBlockHeights[i]) {
				sameHight = false;
			}
		}
		if (mbTotalBlocksH <= mbAreaHeigth) {
			this.mbBlockSetY = 600 - buttonsAreaHeight - mbTotalBlocksH - 40;
		} else {
			if (fullBlocksOnly && sameHight) {
				int fittingBlocks = mbAreaHeigth / (mbBlockHeights[0] + mbBlockSpacing);
				int fittingBlocksHight = fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing);
				if (mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth) {
					fittingBlocksHight += mbBlockHeights[0];
				} else {
					fittingBlocksHight -= mbBlockSpacing;
				}
				mbAreaY += mbAreaHeigth - fittingBlocksHight >> 1;
				mbAreaHeigth = fittingBlocksHight;
			}
			if (this.mbBlockSetY == -1) {
				this.mbBlockSetY = mbAreaY;
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	public void mbCalculateFirstAndLastVisibleBlockIdx() {
		mbFirstVisibleBlockIdx = -1;
		mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
		int blockY = mbBlockSetY;
		for (int i = 0; i < mbBlockHeights.length; i++) {
			if (mbFirstVisibleBlockIdx == -1 && mbBlockHeights[i] + blockY > mbAreaY) {
				mbFirstVisibleBlockIdx = i;
			}
			if (blockY >= mbAreaY + mbAreaHeigth) {
				mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
	}

	public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing) {
		int blocksHeight = 0;
		for (int i = 0; i <= lastBlockToAddIdx && i < mbBlockHeights.length; i++) {
			blocksHeight += mbBlockHeights[i];
			if (i < mbBlockHeights.length - 1 && (i < lastBlockToAddIdx || includelastBlockSpacing)) {
				blocksHeight += mbBlockSpacing;
			}
		}
		return blocksHeight;
	}

	public void mbScroll() {
		if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
			if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
				mbScroll(mbScrollDir);
			} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
				mbScroll(mbScrollDir);
			}
		}
	}

	public void mbScroll(int scrollDir) {
		mbScrollBlockRepTime = processTime;
		mbScrollDir = scrollDir;
		if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
			if (mbScrollDir == MB_SCROLLDIR_UP) {
				if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
					mbSelectedBlockIdx++;
				}
				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}
				} else if (mbSelectedBlockIdx < mbLastVisibleBlockIdx + 1
						|| mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
					return;
				}
				mbBlockSetY = mbAreaY + mbAreaHeigth - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
				if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}
				if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
					mbBlockSetY = 600 - buttonsAreaHeight - mbTotalBlocksH;
				}
			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				if (mbSelectedBlockIdx > 0) {
					mbSelectedBlockIdx--;
				}
				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}
				} else if (mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1
						|| mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) <= mbAreaY
						|| mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length) {
					return;
				}
				mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
				if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				}
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY;
				}
			}
		} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
			if (mbScrollDir == MB_SCROLLDIR_UP) {
				mbBlockSetY -= MB_SCROLL_SPEED;
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
				}
			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				mbBlockSetY += MB_SCROLL_SPEED;
				if (mbBlockSetY > mbAreaY) {
					mbBlockSetY = mbAreaY;
				}
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	public void createTouchRegionsMenu() {
		registerEvent(0, 600 - HEIGHT_REGION_CLICK_SOFTKEY, 512, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
		registerEvent(512, 600 - HEIGHT_REGION_CLICK_SOFTKEY, 512, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
		// Scroll regions only when not all options fit
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_UP, 1, -1, -1, -1, -1, MB_SCROLLDIR_UP);
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, MB_SCROLLDIR_DOWN);
		}
		for (int i = 0; i < menuOptions.length; i++) {
			if (menuState == MENU_LANG) {
				registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1),
						mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
						font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_LANG,
						1, -1, -1, -1, menuOptions[i], -1);
			} else {
				switch (menuOptions[i]) {
					case 8:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_PLAY, 1,
								-1, -1, -1, -1, -1);
						break;
					case 9:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_OPTIONS,
								5, 0, -1, -1);
						break;
					case 10:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HIGHSCORES,
								5, 0, -1, -1);
						break;
					case 11:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_MORE_GAMES, 1,
								-1, -1, -1, -1, -1);
						break;
					case 12:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HELP,
								5, 0, -1, -1);
						break;
					case 13:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_ABOUT, 1,
								-1, -1, -1, -1, -1);
						break;
					case 14:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT, 1,
								-1, -1, -1, -1, -1);
						break;
					case 15:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_NEW_GAME, 1,
								-1, -1, -1, -1, -1);
						break;
					case 16:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE, 1,
								-1, -1, -1, -1, -1);
						break;
					case 18:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_SOUND,
								5, 0, -1, -1);
						break;
					case 19:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_LANG,
								5, 0, -1, -1);
						break;
					case 20:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_YES, 1, -1,
								-1, -1, -1, -1);
						break;
					case 21:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_NO, 1,
								-1, -1, -1, -1, -1);
						break;
					case 22:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_GLOBAL, 1,
								-1, -1, -1, -1, -1);
						break;
					case 23:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_FRIENDS, 1,
								-1, -1, -1, -1, -1);
						break;
					case 24:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_RECORDS, 1,
								-1, -1, -1, -1, -1);
						break;
					case 26:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_GAME, 1,
								-1, -1, -1, -1, -1);
						break;
					case 27:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_CONTROLS, 1,
								-1, -1, -1, -1, -1);
						break;
					case 32:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE_PLAY, 1,
								-1, -1, -1, -1, -1);
						break;
					case 33:
						registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT_PLAY, 1,
								-1, -1, -1, -1, -1);
						break;
					default:
						break;
				}
			}
		}
	}

	public void mbDrawMultiblock(Canvas g) {
		int blockY = mbBlockSetY;
		int i;
		for (i = 0; i < mbFirstVisibleBlockIdx; i++) {
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 < mbBlockHeights.length
				&& mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx) {
			mbDrawMultiblockBack(g, mbAreaX, blockY - mbBlockHeights[1], mbAreaWidth,
					572 - (blockY - mbBlockHeights[1] - 8) - 8);
			blockY -= 5;
		} else {
			mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth, mbTotalBlocksH);
		}
		for (i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
			LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
			if (menuState == MENU_SOUND && soundSelection == 1) {
				mbSelectedBlockIdx = 1;
				soundSelection = 0;
			}
			mbDrawOneBlock(g, i, blockY, mbSelectable ? i == mbSelectedBlockIdx : false);
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
		LntView.setClip(g, 0, 0, 1024, 600);
		if (mbFirstVisibleBlockIdx > 0) {
			drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 1), upArrowY,
					MB_ARROWS_HEIGHT, true, MENU_VERTICAL_LINES_COLOR);
			if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
				font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]], (mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
						mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 1),
					572 - MB_ARROWS_HEIGHT * 2, MB_ARROWS_HEIGHT, false, MENU_VERTICAL_LINES_COLOR);
			if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
				font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]], (mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
						(MB_TAGS_AREA_HEIGHT >> 1) + mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT, 3);
			}
		}
		LntView.setColor(0xFF000000);
	}

	public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY, int mbAreaWidth, int mbAreaHeigth) {
		LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth, mbAreaHeigth + 8);
		int backHeight = mbAreaHeigth + 5;
		LntView.setColor(MENU_BACK_COLOR);
		upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX, mbAreaY - 8, mbAreaWidth >> 1, backHeight + 3);
		LntView.fillRoundRect(g, mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING), mbAreaY - 8, mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING),
				backHeight + 3, 10.0F, 10.0F);
		LntView.setColor(MENU_FRONT_COLOR);
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5, (mbAreaWidth >> 1) - 2, backHeight - 3);
		LntView.fillRoundRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5,
				mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING) - 2, backHeight - 3, 10.0F, 10.0F);
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		LntView.drawLine(g, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY - 5, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY + backHeight);
		int y = mbBlockHeights[0] + (mbBlockSpacing >> 1);
		int row = 0;
		while (y < backHeight - 6) {
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, mbAreaX + HORIZONTAL_LINE_OFFSET_X, mbAreaY + y - (mbBlockSpacing >> 1), mbAreaX + mbAreaWidth - 2,
					mbAreaY + y - (mbBlockSpacing >> 1));
			y += mbBlockHeights[row] + mbBlockSpacing;
			row++;
		}
		backHeight -= 5;
		drawAnillas(g, mbAreaX, mbAreaY, backHeight, 8);
	}

	// Draws the column of rings on the left of the menu
	public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {
		LntView.setClip(g, x, y - offset, 1024, h + offset);
		for (int i = -offset; i < h + offset; i += menuIcons.getSpriteH(MENU_ICON_RING)) {
			menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte) 0);
		}
	}

	public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
		switch (mbType) {
			case MB_TYPE_MENU:
				mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
				break;
			default:
				break;
		}
	}

	public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
		LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth + 5);
		LntView.setClip(g, 0, 0, 1024, 600);
		int textY = blockY - 5;
		if (menuState == MENU_LANG) {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int incr = mbBlockHeights[blockIdx] + mbBlockSpacing >> 1;
				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]].toCharArray()) >> 1)
						- menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9, y + incr, (byte) 0, 6);
			}
			font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
					(mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X, textY, 17);
		} else {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int incr = mbBlockHeights[blockIdx] + mbBlockSpacing >> 1;
				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
						- (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1)
						- menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9, y + incr, (byte) 0, 6);
			}
			font1.drawString(g, lang[menuOptions[blockIdx]],
					(mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X, textY - 2, 17);
		}
	}

	public static void drawArrow(Canvas g, int x, int y, int height, boolean up, int color) {
		LntView.setColor(color);
		int lineIncreaseOffset = 0;
		if (!up) {
			lineIncreaseOffset = height - 1;
		}
		for (int i = 0; i < height; i++) {
			LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, lineIncreaseOffset - i + x, y + i);
		}
	}

	/** TEXT AND COLOR UTILITIES */
	public static final String replace(String text, String textSearch, String textReplace) {
		if (text.length() != 0) {
			int searchLength = textSearch.length();
			if (searchLength != 0) {
				StringBuffer result = new StringBuffer();
				for (int index = text.indexOf(textSearch); index != -1; index = text.indexOf(textSearch)) {
					if (index != 0) {
						result.append(text.substring(0, index) + textReplace);
					} else {
						result.append(textReplace);
					}
					text = text.substring(index + searchLength);
				}
				result.append(text);
				text = result.toString();
				return text;
			}
		}
		return text;
	}

	public static String[] slice(String string, char separator) {
		Vector v = new Vector();
		int first = 0;
		for (int second = string.indexOf(separator); second >= 0; second = string.indexOf(separator, first)) {
			String token = string.substring(first, second);
			if (token.equals("")) {
				token = null;
			}
			v.addElement(token);
			first = second + 1;
		}
		String last = string.substring(first, string.length());
		if (last.equals("")) {
			last = null;
		}
		v.addElement(last);
		String[] data = new String[v.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = (String) v.elementAt(i);
		}
		return data;
	}

	// Replaces palette entries of a PNG in memory and updates the PLTE chunk CRC
	public static boolean changePNGPalette(byte[] data, short[][] colors) {
		int length;
		for (int readPoint = 8; readPoint < data.length; readPoint = readPoint + 8 + length + 4) {
			length = (data[readPoint] << 24) + (data[readPoint + 1] << 16) + (data[readPoint + 2] << 8)
					+ (data[readPoint + 3] & 0xff);
			if (data[readPoint + 4] == 'P' && data[readPoint + 5] == 'L' && data[readPoint + 6] == 'T'
					&& data[readPoint + 7] == 'E') {
				int paletteChunkOffset = readPoint + 8;
				for (int i = 0; i < colors.length; i++) {
					int position = paletteChunkOffset + colors[i][0] * 3;
					data[position] = (byte) (colors[i][1] & 0xff);
					data[position + 1] = (byte) (colors[i][2] & 0xff);
					data[position + 2] = (byte) (colors[i][3] & 0xff);
				}
				long crc = getCRC32(data, readPoint + 4, length + 4);
				int crcPosition = readPoint + 8 + length;
				data[crcPosition] = (byte) ((~0xffffffL & crc) >> 24);
				data[crcPosition + 1] = (byte) ((0xff0000L & crc) >> 16);
				data[crcPosition + 2] = (byte) ((0xff00L & crc) >> 8);
				data[crcPosition + 3] = (byte) (0xffL & crc);
				return true;
			}
		}
		return false;
	}

	public static long getCRC32(byte[] buf, int off, int len) {
		int c;
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				c = n;
				int k = 8;
				while (--k >= 0) {
					if ((c & 1) != 0) {
						c = 0xedb88320 ^ (c >>> 1);
					} else {
						c >>>= 1;
					}
				}
				crc_table[n] = c;
			}
		}
		int crc = 0;
		c = ~crc;
		while (--len >= 0) {
			c = crc_table[(buf[off++] ^ c) & 0xff] ^ (c >>> 8);
		}
		return ~c & 0xffffffffL;
	}

	public static short changeBrightness(short color, int v) {
		int b = (color & 0xf) + v;
		int g = ((color & 0xf0) >> 4) + v;
		int r = ((color & 0xf00) >> 8) + v;
		int a = (0xf000 & color) >> 12;
		if (b > 15) {
			b = 15;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 15) {
			g = 15;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 15) {
			r = 15;
		}
		if (r < 0) {
			r = 0;
		}
		return (short) ((a & 0xf) << 12 | (r & 0xf) << 8 | (g & 0xf) << 4 | b & 0xf);
	}

	public static int multiColor(int color, int i) {
		int bi = i & 0xff;
		int gi = (0xff00 & i) >> 8;
		int ri = (0xff0000 & i) >> 16;
		int ai = (0xff000000 & i) >> 24 & 0xff;
		int b = (color & 0xff) * bi / 255;
		int g = ((0xff00 & color) >> 8) * gi / 255;
		int r = ((0xff0000 & color) >> 16) * ri / 255;
		int a = ((0xff000000 & color) >> 24 & 0xff) * ai / 255;
		if (b > 255) {
			b = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (r < 0) {
			r = 0;
		}
		if (a > 255) {
			a = 255;
		}
		if (a < 0) {
			a = 0;
		}
		return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
	}

	public static short multiColor(short color, int i) {
		short bi = (short) ((i & 0xff) / 17);
		short gi = (short) (((0xff00 & i) >> 8) / 17);
		short ri = (short) (((0xff0000 & i) >> 16) / 17);
		short ai = (short) (((0xff000000 & i) >> 24 & 0xff) / 17);
		int b = (color & 0xf) * bi / 15;
		int g = ((color & 0xf0) >> 4) * gi / 15;
		int r = ((color & 0xf00) >> 8) * ri / 15;
		int a = ((0xf000 & color) >> 12) * ai / 15;
		if (b > 15) {
			b = 15;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 15) {
			g = 15;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 15) {
			r = 15;
		}
		if (r < 0) {
			r = 0;
		}
		if (a > 15) {
			a = 15;
		}
		if (a < 0) {
			a = 0;
		}
		return (short) ((a & 0xf) << 12 | (r & 0xf) << 8 | (g & 0xf) << 4 | b & 0xf);
	}

	/** HIGHSCORES */
	public static void updateRecords() {
		if (Mid.localRecords == null) {
			Mid.localRecords = new Vector();
		}
		int myData = GameEngine.achivedPoints;
		boolean updated = false;
		int min = Math.min(3, Mid.localRecords.size() - 1);
		if (min == -1) {
			Mid.localRecords.addElement(new Integer(myData));
			Mid.localRecords.addElement(new Integer(myData));
		} else {
			for (int i = 0; i < min && !updated; i++) {
				int aux = (Integer) Mid.localRecords.elementAt(i);
				if (aux < myData) {
					Mid.localRecords.insertElementAt(new Integer(myData), i);
					updated = true;
				}
			}
			if (!updated) {
				Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size() - 1);
			}
		}
		// The last element always holds the score of the current game
		Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
		Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());
		if (Mid.localRecords.size() >= 4) {
			hsTotalHeight = 148;
		} else {
			hsTotalHeight = Mid.localRecords.size() * HS_ROW_H + (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
		}
	}

	private void drawHS(Canvas g){
		LntView.setClip(g, 0, 0, 1024, 600);
		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 1024, 600);
		drawHSBorder(g);

		int spaceH = 572 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (600 - yLastHeart) - hsTotalHeight; //space between table and previous borders
		int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		int y = ((spaceHLocal - hsTotalHeight - 160 - 40) >> 1) + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
		switch (menuState){
			case MENU_HIGHSCORES_LOCAL:
				font1.drawString(g, lang[24], 0, y, 1024, MainCanvas.HS_ROW_H, 17);
				y+= MainCanvas.HS_ROW_H + MainCanvas.HS_ROW_DISTANCE_H;
				if(Mid.localRecords.size() == 0){
					font1.drawString(g, lang[25], menuIcons.getSpriteW(MENU_ICON_HEART_HS) + MainCanvas.HS_HEART_BORDER_OFFSET_X - 4, 0,
							1024 - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - MainCanvas.HS_HEART_BORDER_OFFSET_X * 2 - MainCanvas.HS_HEART_BORDER_OFFSET_X * 2, 600, 3);
				}else{
					int posX = MainCanvas.HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
					int pointsX = 1024 - MainCanvas.HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_LOCAL_SCORE_OFFSET_X;
					int numRecords;
					boolean lastToShow = false;
					if(Mid.localRecords.size() > 3) numRecords = 4;
					else numRecords = Mid.localRecords.size();

					for (int i=0; i<numRecords; i++){
						if (i == numRecords - 1){ //differentiate current player
							y += MainCanvas.HS_ROW_H + MainCanvas.HS_ROW_DISTANCE_H;
							font1.drawString(g, "......................................", 0, y, 1024, MainCanvas.HS_ROW_H, 17);
							y += MainCanvas.HS_ROW_H + MainCanvas.HS_ROW_DISTANCE_H;
							font1.drawString(g, lang[84], 0, y-5, 1024, MainCanvas.HS_ROW_H, 17);
							y += MainCanvas.HS_ROW_H + MainCanvas.HS_ROW_DISTANCE_H;
							LntView.setColor(HS_COLOR_BACK_ME);
							LntView.fillRect(g, posX - 2,y-5, pointsX - posX+4 , MainCanvas.HS_ROW_H+MainCanvas.HS_ROW_DISTANCE_H);
							lastToShow = true;
						}
						if(lastToShow){
							if(Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)) + 1 <= 3){
								String txt = Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)) + 1 + ".";
								font1.drawString(g, txt, posX, y, MainCanvas.font1.getLineWidth(txt.toCharArray()), MainCanvas.HS_ROW_H, 6);
							}
							font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)), pointsX - MainCanvas.font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)).toCharArray()), y, MainCanvas.font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)).toCharArray()), HS_ROW_H, 10);
						}
						else{
							String txt = i+1 + ".";
							font1.drawString(g, txt, posX, y, MainCanvas.font1.getLineWidth(txt.toCharArray()), MainCanvas.HS_ROW_H, 6);
							font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(i)), pointsX - MainCanvas.font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), y, MainCanvas.font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), MainCanvas.HS_ROW_H, 10);
						}
						y += MainCanvas.HS_ROW_H + MainCanvas.HS_ROW_DISTANCE_H;
					}
				}
				break;
			default:
				break;
		}
		drawButtons(g, buttons);
	}

	private static int HS_HEART_OFFSET_X = 3;
	private static int HS_HEART_OFFSET_Y = 3;
	private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
	private static int totalHeartsLoading;
	private static int totalHeartsHSW;
	private static int totalHeartsHSH;

	public static int yLastHeart = 0;

	private void drawHSBorder(Canvas g) {
		LntView.setClip(g, 0, 0, 1024, 600);
		int y = 0;
		if(!LifeIsALoveStory.isInternet) y = HS_HEART_OFFSET_Y;
		else y = HS_HEART_OFFSET_Y + 50;
		int x = HS_HEART_BORDER_OFFSET_X + HS_HEART_BORDER_OFFSET_X/2 + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
		int i;
		if(!LifeIsALoveStory.isInternet)
		{	
			for(i = 0; i < totalHeartsHSW - 2; i++){
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,x,y,(byte)0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,x,HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1),(byte)0);
				x+= HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}
			for(i = 0; i < totalHeartsHSH; i++){
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,HS_HEART_BORDER_OFFSET_X,y,(byte)0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1024 - HS_HEART_BORDER_OFFSET_X-menuIcons.getSpriteW(MENU_ICON_HEART_HS),y,(byte)0);
				y+= HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y-(HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		}
		else
		{
			for(i = 0; i < totalHeartsHSW - 2; i++){
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,x,y,(byte)0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,x,HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1),(byte)0);
				x+= HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}
			for(i = 0; i < totalHeartsHSH-1; i++){
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,HS_HEART_BORDER_OFFSET_X,y,(byte)0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1024 - HS_HEART_BORDER_OFFSET_X-menuIcons.getSpriteW(MENU_ICON_HEART_HS),y,(byte)0);
				y+= HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y-(HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		}
	}

	public void goToHSState(byte menuState, byte buttons){
		if (menuState == MENU_HIGHSCORES){
			indexBack = -1;
		}
		if (menuState != menuState && (buttons & BUTTON_BACK) == BUTTON_BACK){
			setBack();
		}
		MainCanvas.menuState = menuState;
		MainCanvas.buttons = buttons;

		commonSetHSOperations();
		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
	}
}
