package com.sollanex.lials.Galaxy_Note.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.Galaxy_Note.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {
	public static final int NUM_EVENT_CELLS = 11;

	// Pointer Event Indexes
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

	// Custom actions

	public static final int ACTION_LEFT_SOFT_KEY = 0;

	public static final int ACTION_RIGHT_SOFT_KEY = 1;

	public static final int ACTION_FIRE = 2;

	public static final int ACTION_LEFT = 3;

	public static final int ACTION_RIGHT = 4;

	public static final int ACTION_UP = 5;

	public static final int ACTION_DOWN = 6;

	public static final int ACTION_DELETE = 7;

	// Next Menu

	public static final int ACTION_GOTO_MENU = 8;

	// - Sound question
	public static final int ACTION_MENU_SOUND_YES = 9;

	public static final int ACTION_MENU_SOUND_NO = 10;

	// - Help
	public static final int ACTION_MENU_HELP_GAME = 11;

	public static final int ACTION_MENU_HELP_CONTROLS = 12;

	// - About
	public static final int ACTION_MENU_ABOUT = 13;

	// - Highscores
	public static final int ACTION_MENU_HIGHSCORES_GLOBAL = 14;

	public static final int ACTION_MENU_HIGHSCORES_FRIENDS = 15;

	public static final int ACTION_MENU_RECORDS = 16;

	// - New Or Continue
	public static final int ACTION_MENU_PLAY = 17;

	public static final int ACTION_MENU_NEW_GAME = 18;

	public static final int ACTION_MENU_CONTINUE = 19;

	// - In Game
	public static final int ACTION_MENU_CONTINUE_PLAY = 20;

	public static final int ACTION_MENU_EXIT_PLAY = 21;

	public static final int ACTION_MENU_MORE_GAMES = 22;

	public static final int ACTION_MENU_TOURNAMENTS = 23;

	public static final int ACTION_MENU_IN_TOURNAMENT = 24;

	// - Exit & Register
	public static final int ACTION_MENU_EXIT = 25;

	// - Language
	public static final int ACTION_MENU_LANG = 26;

	// Scroll

	public static final int ACTION_SCROLL_LEFT = 27;

	public static final int ACTION_SCROLL_RIGHT = 28;

	public static final int ACTION_SCROLL_UP = 29;

	public static final int ACTION_SCROLL_DOWN = 30;

	// Pointer states

	public static final byte PRESSED = 0;

	public static final byte DRAGGED = 1;

	public static final byte RELEASED = 2;

	// Menu states

	public static final byte MENU_SPLASH = -1;

	public static final byte MENU_MAIN = 0;

	public static final byte MENU_NEW_OR_CONTINUE = 1;

	public static final byte MENU_OPTIONS = 2;

	public static final byte MENU_LANG = 3;

	public static final byte MENU_SOUND = 4;

	public static final byte MENU_HELP = 5;

	// Highscores

	public static final byte MENU_HIGHSCORES = 6;

	public static final byte MENU_HIGHSCORES_GLOBAL = 8;

	public static final byte MENU_HIGHSCORES_FRIENDS = 9;

	public static final byte MENU_HIGHSCORES_LOCAL = 10;

	public static final byte SCROLL_UP = 0;

	public static final byte SCROLL_DOWN = 1;

	public static final byte SCROLL_NONE = 2;

	public static final byte MENU_INGAME = 7;

	public static final byte MENU_LAST_MENU_SECTION = 7;

	// Application states
	public static final byte APPSTATE_LOGOINTRO = 0;
	public static final byte APPSTATE_MENU = 1;
	public static final byte APPSTATE_PLAY = 2;
	public static final byte APPSTATE_CORTINILLA = 3;
	public static final byte APPSTATE_MENU_INGAME = 4;
	public static final byte APPSTATE_HIGHSCORES = 5;

	public static final int BACKSTATE_SIZE = 100;

	// Buttons area
	public static final int BUTTONS_AREA_HEIGHT = 15;
	public static final int BUTTONS_AREA_WIDTH = 1280;
	public static final int BUTTONS_AREA_X = 0;
	public static final int BUTTONS_AREA_Y = 771;
	public static final int BUTTONS_H = 28;
	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_LEFTBUTTON_X = 2;
	public static final int BUTTONS_PADDING = 2;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
	public static final int BUTTONS_RIGHTBUTTON_X = 1278;
	public static final int BUTTONS_TEXT_AREA_HEIGHT = 25;
	public static final int BUTTONS_TEXT_AREA_WIDTH = 96;
	public static final int BUTTONS_W = 100;
	public static final int BUTTONS_Y = 774;

	// Button flags
	public static final byte BUTTON_NONE = 0;
	public static final byte BUTTON_OK = 1;
	public static final byte BUTTON_CANCEL = 2;
	public static final byte BUTTON_BACK = 4;
	public static final byte BUTTON_DELETE = 8;
	public static final byte BUTTON_EXIT = 16;
	private static final int BUTTON_BACK_1 = -1;
	private static final int BUTTON_BACK_2 = -1105797;
	private static final int BUTTON_BACK_3 = -14882;

	public static final int COLOR_LOADINGBAR_BASE = -26368;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = -16777216;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = -26368;
	public static final int COLOR_MENU_SELECTOR = -26368;

	public static final byte FIRST_MAP = 0;
	public static final int FIRST_MAP_X = 6;
	public static final int FIRST_MAP_Y = 21;
	public static final int GAP_PROCESS = 80;
	public static final int HALF_SMALL_SHINE_H = 35;
	public static final int HALF_SMALL_SHINE_W = 35;
	public static final int HS_ROW_DISTANCE_H = 10;
	public static final int HS_ROW_H = 32;
	public static final byte INGAME_STATUS1 = 0;

	// On screen keypad
	public static final int KEYPAD_CENTER_KEY_COLOR = 16711680;
	public static final int KEYPAD_COLOR = 255;
	public static final int KEYPAD_OFFSET_X = 5;
	public static final int KEYPAD_OFFSET_Y = 5;
	public static final int KEY_HEIGHT = 25;
	public static final int KEY_WIDTH = 25;

	public static final String LANG_GAME_TEXTFILE_NAME = "lang";
	public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";

	// Loading bar
	public static final int LOADINGBAR_BASE_HEIGHT = 4;
	public static final int LOADINGBAR_BASE_WIDTH = 1272;
	public static final int LOADINGBAR_BASE_X = 4;
	public static final int LOADINGBAR_BASE_Y = 794;
	public static final int LOADINGBAR_H_PADDING = 4;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
	public static final int LOADINGBAR_INNERBAR_WIDTH = 1270;
	public static final int LOADINGBAR_INNERBAR_X = 5;
	public static final int LOADINGBAR_INNERBAR_Y = 795;
	public static final int LOADINGBAR_INNER_PADDING = 1;
	public static final int LOADINGBAR_V_PADDING = 2;

	// Logo intro states and timings
	public static final int LOGOINTRO_INIT = 0;
	public static final int LOGOINTRO_FADE_IN = 1;
	public static final int LOGOINTRO_ONLY = 2;
	public static final int LOGOINTRO_SHINE = 3;
	public static final int LOGOINTRO_STOP = 4;
	public static final int LOGOINTRO_FADE_OUT = 5;
	public static final int LOGOINTRO_BLACK = 6;
	public static final int LOGOINTRO_FINISHED = 7;
	public static final long LOGOINTRO_TIME_FADE_IN = 1000L;
	public static final long LOGOINTRO_TIME_FADE_OUT = 100L;
	public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150L;
	public static final long LOGOINTRO_TIME_ONLY = 100L;
	public static final long LOGOINTRO_TIME_SHINE = 400L;
	public static final long LOGOINTRO_TIME_SHINE_2 = 150L;

	public static final int MAXBACKS = 10;
	public static final int MAX_COLLISION_AREAS = 15;
	public static final int MAX_LINE_SHINE = 1;
	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;

	public static final int MENU_AREA_WIDTH = 1280;
	public static final int MENU_AREA_X = 0;
	static final int MENU_BACK_COLOR = -1105797;
	static final int MENU_FRONT_COLOR = -1;
	private static final int MENU_HORIZONTAL_LINES_COLOR = -14882;
	private static final int MENU_VERTICAL_LINES_COLOR = -1105797;

	// Menu icon sprites
	public static final int MENU_ICON_ANIM_HEART_LOADING = 6;
	public static final int MENU_ICON_ANIM_PRESS5 = 7;
	public static final int MENU_ICON_DOWN_ARROW = 4;
	public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;
	private static final int MENU_ICON_HEART_HS = 13;
	private static final int MENU_ICON_HEART_LOADING = 8;
	private static final int MENU_ICON_HEART_LOADING_2 = 6;
	private static final int MENU_ICON_HEART_SELECTOR = 5;
	public static final int MENU_ICON_PRESS5 = 11;
	public static final int MENU_ICON_RING = 0;
	public static final int MENU_ICON_UP_ARROW = 3;
	public static final int MENU_ICON_UP_ARROW_FRAME = 5;

	public static final int MENU_OPTIONS_SPACING = 25;
	public static final int MENU_OPTIONS_X = 35;
	public static final int MENU_SELECTOR_OFFSET_X = 6;
	public static final int MIN_SHINE = 4;

	public static final String NAME_END_MUSIC = "end.mid";
	public static final int NAME_FONT1 = R.drawable.f1ajo;
	public static final String NAME_GAME_MUSIC = "chiringuito.mid";
	public static final int NAME_ICONS = R.drawable.menuicons;
	public static final String NAME_MENUBG = "m_bg.png";
	public static final String NAME_MENU_MUSIC = "menu.mid";

	public static final byte NONE = -1;

	public static MultiPlayer PlayerMusic;

	private static final String SAVEDGAME_RS = "sg";
	public static final int SCREEN_CENTER_X = 640;
	public static final int SCREEN_CENTER_Y = 400;
	public static final int SMALL_SHINE_H = 70;
	public static final int SMALL_SHINE_W = 70;
	public static final int TIME_END_MUSIC = 11000;
	public static final int TIME_GAME_MUSIC = 9000;
	public static final int TIME_MENU_MUSIC = 28000;
	private static final int TIME_MENU_SPLASH = 15000;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;

	// Language file loading buffers
	private static ByteArrayInputStream aux1;
	private static ByteArrayOutputStream aux2;
	private static byte[] content;

	public static Bitmap backBuffer;
	public static Canvas backBufferGraphics;
	static int[] blackRectangle;
	public static int currentSound;
	public static PWPiFont font1;
	// Frame counter
	public static int i;
	static Bitmap imglogoZed;
	public static String[] lang;
	public static byte lastSoundIndex;
	public static Bitmap menuBackground;

	// Saved game data loaded before starting the game
	private static int posUserInRecords;
	private static int provAchivedPoints;
	private static int provIMap;
	private static int provchapter;
	private static int provxPlayer;
	private static int provxTilePlayer;
	private static int provxView;
	private static int provyPlayer;
	private static int provyTilePlayer;
	private static int provyView;

	public static byte soundSelection;
	private static int totalHeartsHSH;
	private static int totalHeartsHSW;
	private static int totalHeartsLoading;

	public static int[] pointerRegions = new int[165];
	public static int[] selectedPointerReg = new int[11];

	static {
		selectedPointerReg[EVENT_ID] = NONE;
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = NONE;
		}
	}

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;
	public static PWDialog dialog = null;
	public static PWDialog dialogPortraidMode = null;
	public static byte appState = 0;
	public static byte lastAppStateTouchVersion = -1;
	public static byte lastMenuStateTouchVersion = -1;
	public static byte lastGameStateTouchVersion = -1;
	public static boolean refreshRegions = false;
	public static byte menuState = 0;
	public static byte gameState = 0;
	static boolean interrupted = false;
	public static int COLOR_GREEN_CIRCLE = -16711936;
	static int[][] greenCircle = new int[2][];
	public static int logoState = 0;
	public static int COLOR_BLACK = -16777216;
	public static int COLOR_SHINE = -6951677;
	public static int COLOR_SHINE_BORDER = -9061886;
	public static int OFFSET_LOGO_E_X = 130;
	public static int OFFSET_LOGO_E_Y = 74;
	public static int LOGOZED_WIDTH = 252;
	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");
	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	public static int menuAreaY = 0;
	public static int menuAreaHeight = 0;
	public static int menuTitleHeight = 0;
	public static int buttonsAreaHeight = 0;

	public static int menuMusic = 0;
	private static final int[] CHIRINGUITO_MUSIC_MAP = {5, 15, 23, 25, 26};
	public static int gameMusic = -1;
	public static int endMusic = -1;
	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;
	public static boolean loading = false;
	public static byte buttons = 0;
	public static short[][] MENUS_OPTIONS = {{8, 9, 24, 11, 12, 13}, {16, 15}, {18, 19}, Mid.PW_LANG_IDS, {20, 21}, {26, 27},
	                                        {22, 23, 24}, {32, 9, 33}};

	private static long menuStateTime;

	public static int MENU_TITLE_Y = 0;
	public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
	public static final int MENU_AREA_HEIGHT = 800 - MENU_AREA_Y - BUTTONS_H;

	public static int level = -1;
	public static Bitmap bBuffer = null;
	public static Canvas cBuffer = new Canvas();
	static int upArrowY = 0;
	public static boolean ignoreKeys = false;
	public static long processTime = 0L;
	public static boolean isInterstitialShown = false;
	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = -1;
	public static byte scrollDirection = -1;
	public static int pointerLastXDrag = 0;
	public static int pointerLastYDrag = 0;
	public static int cont = 0;

	private static int HS_HEART_OFFSET_X = 3;
	private static int HS_HEART_OFFSET_Y = 3;
	private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;

	public short[] menuOptions;
	private int[] wShine = new int[2];
	private int[] wShine2 = new int[2];
	public byte[] backState = new byte[100];

	// Background
	static Bitmap imgSplash;

	// Resources
	public static PWPifLifeAnimations menuIcons;

	public long gameStateTime;

	private long menuSplashEffect = 0L;
	private boolean menuSplashBlink = false;

	public static void showRegions(Canvas g) {
		// Debug: outlines the registered pointer regions
		LntView.setClip(g, 0, 0, 1280, 800);
		int cont = 0;
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {
			switch (cont) {
			case 0:
				LntView.setColor(0xff);
				break;
			case 1:
				LntView.setColor(0x8935ed);
				break;
			case 2:
				LntView.setColor(0xff00);
				break;
			case 3:
				LntView.setColor(0xffff);
				break;
			case 4:
				LntView.setColor(0xff0000);
				break;
			case 5:
				LntView.setColor(0xff00ff);
				break;
			case 6:
				LntView.setColor(0xffff00);
				break;
			case 7:
				LntView.setColor(0xffffff);
				break;
			case 8:
				LntView.setColor(0xff7685);
				break;
			case 9:
				LntView.setColor(0xff17);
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
		LntView.fillRect(g, 5, 745, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 30, 720, KEY_WIDTH, KEY_HEIGHT);

		LntView.fillRect(g, 55, 745, KEY_WIDTH, KEY_HEIGHT);

		LntView.fillRect(g, 30, 770, KEY_WIDTH, KEY_HEIGHT);

		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, 30, 745, KEY_WIDTH, KEY_HEIGHT);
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
				registerEvent(SCREEN_CENTER_X, 800 - HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X,
				              HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, NONE, NONE, NONE, NONE,
				              NONE);
				break;
			default:
				break;
		}
	}

	private static void createTouchRegionsGame() {
		registerEvent(5, 745, KEY_WIDTH, KEY_HEIGHT, ACTION_LEFT, 1, NONE, NONE, NONE,
		              NONE, NONE);
		registerEvent(30, 720, KEY_WIDTH, KEY_HEIGHT, ACTION_UP, 1, NONE, NONE, NONE, NONE,
		              NONE);
		registerEvent(55, 745, KEY_WIDTH, KEY_HEIGHT, ACTION_RIGHT, 1, NONE, NONE, NONE,
		              NONE, NONE);
		registerEvent(30, 770, KEY_WIDTH, KEY_HEIGHT, ACTION_DOWN, 1, NONE, NONE, NONE,
		              NONE, NONE);
		registerEvent(30, 745, KEY_WIDTH, KEY_HEIGHT, ACTION_FIRE, 1, NONE, NONE, NONE,
		              NONE, NONE);
	}

	public MainCanvas(Context context, MidLials midlet) {
		super(context);
		try {
			screenMode(true);
			if (Mid.pg_cheat != null && (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True"))) {
				cheatActivated = true;
			}
			gameState = 0;
			appState = APPSTATE_LOGOINTRO;
			menuState = MENU_MAIN;
			level = -1;
			setFocusable(true);
			setFocusableInTouchMode(true);
			loadSound();
		} catch (Exception e) {
			Log.d("pasi", "exp in view--->" + e.toString());
		}

	}

	public void screenMode(boolean soft) {
	}

	public void showLoadingBar() {
		isHourglass = true;
		if (loading) {
			painting = true;
			// Repaint only the first time
			if (isCallOnce) {
				Mid.lntView.rePaint();
				isCallOnce = false;
			}
			loadingBarStep++;
		}
	}

	public void loadLogoIntroResources() {
		// Logo zed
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
		// Logo zed
		imglogoZed = null;

		System.gc();
	}

	public void loadCommonResources() {
		try
        {
		// UI common resources
		loading = true;
		loadingBarTotalSteps = 5;
		loadingBarStep = 0;
		showLoadingBar();

        showLoadingBar();
		menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.menuicons), 0);

		Log.d("pasi", "2222222222222");
		showLoadingBar();

		Log.d("pasi", "111111111111111111111111");
		try
        {
		totalHeartsLoading = 1280 / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
		totalHeartsHSW = 1280 / (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
		totalHeartsHSH = 772 / (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
		HS_HEART_OFFSET_X = (1280 - (totalHeartsHSW * (menuIcons.getSpriteW(MENU_ICON_HEART_HS)))) / (totalHeartsHSW + 1);

		HS_HEART_OFFSET_Y = (772 - (totalHeartsHSH * (menuIcons.getSpriteH(MENU_ICON_HEART_HS)))) / (totalHeartsHSH + 1);

		HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
		                           + ((1280 - (totalHeartsHSW * ((menuIcons.getSpriteW(MENU_ICON_HEART_HS)) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);
		}
        catch (Exception e)
        {
            Log.d("pasi","Execption:"+e.toString());
        }

        Log.d("pasi","before loadPNGFont");
		font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(R.drawable.f1ajo));

		showLoadingBar();
		// End
		loadingBarStep = loadingBarTotalSteps;
		showLoadingBar();

		loading = false;
		timeToSleep = System.currentTimeMillis();
        }
        catch (Exception ex)
        {

        }
	}

	private void loadSound() {

		try {
			PlayerMusic = new MultiPlayer();

		} catch (Exception e) {

		}
	}

	public void unloadCommonResources() {
		// UI common resources
		font1 = null;
        imgSplash=null;
	}


	
	public void loadSplash() {
        imgSplash=PWScreenToolbox.get().getImage(R.drawable.splash);
        hrGlass=PWScreenToolbox.get().getImage(R.drawable.hrglass);
	}

	public void unloadSplash() {
        imgSplash=null;
        }

	public void loadMenuResources() {
		if (!menuResourcesLoaded) {

            loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;

			showLoadingBar();

			showLoadingBar();
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);

			if (!LifeIsALoveStory.isInternet) {
				menuTitleHeight = (800 - menuBackground.getHeight()) >> 1;
			} else {
				menuTitleHeight = ((800 - menuBackground.getHeight()) >> 1) + 80;

			}
			if (menuTitleHeight <= 0) {
				menuTitleHeight = 20;
			}

			buttonsAreaHeight = menuTitleHeight;
			showLoadingBar();
			menuMusic = 0;

			showLoadingBar();
			// Softkeys

			registerEvent(0, 800 - HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY,
			              1, NONE, NONE, NONE, NONE, NONE);
			registerEvent(SCREEN_CENTER_X, 800 - HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
			              ACTION_RIGHT_SOFT_KEY, 1, NONE, NONE, NONE, NONE, NONE);

			// End
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();

			menuResourcesLoaded = true;
			loading = false;
			timeToSleep = System.currentTimeMillis();
		}
	}

	public void unloadMenuResources(boolean keepRippins) {
		menuBackground = null;
		// background
		imgSplash = null;

		menuResourcesLoaded = false;

	}


    public void loadGameResources(boolean showLoading) {
        try
        {
		if (!gameResourcesLoaded) {

			loading = true;
			if (showLoading) {
				loadingBarTotalSteps = 6;
			} else {
				loadingBarTotalSteps = 13;
			}
			loadingBarStep = 0;
			showLoadingBar();
			showLoadingBar();

			// Game common resources
			if (GameEngine.bigHeads == null) {
				GameEngine.bigHeads = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.bigheads), 0);
			}

			showLoadingBar();

			// Music
			gameMusic = 1;

			showLoadingBar();
			// End loading game resources
			if (showLoading) {
				loadingBarStep = loadingBarTotalSteps;
			}
			showLoadingBar();

			gameResourcesLoaded = true;
			if (showLoading) {
				loading = false;
			}
			timeToSleep = System.currentTimeMillis();
		}
        }
        catch (Exception e)
        {

        }
	}

	public void unloadGameResources(boolean keepRippins) {
		GameEngine.bigHeads = null;
        gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int newLanguageId, boolean makeSave) {

		if (makeSave) {
			Mid.langId = newLanguageId;
			Mid.saveUserDataRS();
		}
		// Load the language text
		switch (Mid.langId) {
			case 0:
				// en
				lang = loadLangData(R.drawable.langen);

				break;
			case 1:
				// fr
				lang = loadLangData(R.drawable.langfr);

				break;
			case 2:
				// de
				lang = loadLangData(R.drawable.langde);

				break;
			case 3:
				// it
				lang = loadLangData(R.drawable.langit);

				break;
			case 4:
				// es
				lang = loadLangData(R.drawable.langes);

				break;
			default:
				break;
		}

		// Force reloading NPC text
		if (GameEngine.npc_txt != null) {
			GameEngine.npc_txt = null;
			GameEngine.loadedNPCTxt = -2;
		}

	}

	public static final String[] loadLangData(int resourceName) {
		Vector temp;
		String[] s = null;
		try {
			int actualByte;

            content = PWScreenToolbox.get().getResource(resourceName);

			temp = new Vector();
			aux1 = new ByteArrayInputStream(content);
			new DataInputStream(aux1);
			aux2 = new ByteArrayOutputStream();
			actualByte = aux1.read();
			// Split the content into lines
			while (actualByte != -1) {
				aux2.write(actualByte);
				if (actualByte == '\n') {
					temp.addElement(new String(aux2.toByteArray(), "UTF-8"));
					aux2.reset();
				}
				actualByte = aux1.read();
			}
			s = new String[temp.size()];
			int i = 0;
			for (i = 0; i < temp.size(); i++) {
				s[i] = (String) temp.elementAt(i);
				if (s[i].endsWith("\r\n")) {
					s[i] = s[i].substring(0, s[i].length() - 2);
				}
				s[i] = replace(s[i], "^", "\n");
			}

		} catch (Exception e) {
            Log.d("pasi","Exp in load- 222-->"+e.toString());
			return null;
		}
		content = null;
		return s;
	}

	private void loadSavedGame() {
		try {

			// Records
			FileInputStream rs = null;
			rs = MidLials.context.openFileInput(SAVEDGAME_RS);

			DataInputStream dis = new DataInputStream(rs);
			level = dis.readByte();
			if (level != 1) {
				// Map data
				provIMap = dis.readInt();
				provAchivedPoints = dis.readInt();

				provchapter = dis.readInt();
				// Player
				provxPlayer = dis.readInt();
				provyPlayer = dis.readInt();
				provxTilePlayer = dis.readInt();
				provyTilePlayer = dis.readInt();
				// All maps
				provxView = dis.readInt();
				provyView = dis.readInt();
				byte size = dis.readByte();
				GameEngine.auxInventory = new Vector();
				int[] aux;
				for (int i = 0; i < size; i++) {
					aux = new int[2];
					aux[0] = dis.readInt();
					aux[1] = dis.readInt();
					GameEngine.auxInventory.addElement(aux);

				}
				size = dis.readByte();
				GameEngine.auxRealInventory = new Vector();
				for (int i = 0; i < size; i++) {
					aux = new int[2];
					aux[0] = dis.readInt();
					aux[1] = dis.readInt();
					GameEngine.auxRealInventory.addElement(aux);

				}
				size = dis.readByte();
				GameEngine.auxNpcs = new Vector();
				for (int i = 0; i < size; i++) {
					aux = new int[2];
					aux[0] = dis.readInt();
					aux[1] = dis.readInt();
					GameEngine.auxNpcs.addElement(aux);

				}
			}

		} catch (Exception e) {
			level = -1;

		}
	}

	public static void saveGame(boolean realGame) {
		int aux[];
		int size;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// level number
			if (realGame == false) {
				dos.writeByte(-1);
			} else {
				dos.writeByte(0);
			}
			// Real game
			// Map data

			if (realGame) {
				dos.writeInt(GameEngine.iMap);
				dos.writeInt(GameEngine.achivedPoints);
				dos.writeInt(GameEngine.chapter);
				// Player
				dos.writeInt(GameEngine.xPlayer);
				dos.writeInt(GameEngine.yPlayer);
				dos.writeInt(GameEngine.xTilePlayer);
				dos.writeInt(GameEngine.yTilePlayer);
				// All maps
				dos.writeInt(GameEngine.xView);
				dos.writeInt(GameEngine.yView);

				if (GameEngine.inventory == null) {
					dos.writeByte(0);
				} else {
					size = GameEngine.inventory.size();
					dos.writeByte(size);
					aux = new int[2];
					for (int i = 0; i < size; i++) {
						System.arraycopy(GameEngine.inventory.elementAt(i), 0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);

					}
				}

				if (GameEngine.realInventory == null) {
					dos.writeByte(0);
				} else {
					size = GameEngine.realInventory.size();
					dos.writeByte(size);
					aux = new int[2];
					for (int i = 0; i < size; i++) {
						System.arraycopy(GameEngine.realInventory.elementAt(i), 0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);

					}
				}
				if (GameEngine.npcs == null) {
					dos.writeByte(0);
				} else {
					size = GameEngine.npcs.size();
					dos.writeByte(size);
					aux = new int[2];
					for (int i = 0; i < size; i++) {
						aux[0] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id;
						aux[1] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState;

						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);

					}
				}
			}

			byte[] data = baos.toByteArray();
			FileOutputStream output = MidLials.context.openFileOutput(SAVEDGAME_RS, Context.MODE_PRIVATE);
			output.write(data);
			dos.close();
			output.close();
			baos.close();
			baos.close();

		} catch (Exception e) {
            Log.d("pasi","exp in save-->"+e.toString());

		}

	}

	public void showNotify() {
		isShowNotify = true;
		Log.d("pasi", "showNotify--->");
		keyboard.removeAlEvents();
		if (dialog != null) {
			dialog.scrollDir = -1;
		}

		if (appState == APPSTATE_PLAY) {
			keyboard.acceptKeyPressed = false;
			gotoAppState((byte) APPSTATE_MENU_INGAME);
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
				gotoAppState((byte) APPSTATE_MENU_INGAME);
				keyboard.acceptKeyPressed = true;
			}
			PlayerMusic.stopAll();
			interrupted = true;
			timeInitSound = 0;
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        if (LntView.paint == null) {
            LntView.paint = new Paint();
        }
		paint(canvas);
	}

	/* Thread main methods */

	Bitmap hrGlass;
	boolean isHourglass=false;
	boolean isCallOnce = true;

    public boolean menuResourcesLoaded = false;

    public boolean gameResourcesLoaded = false;
    boolean paintIntroLogo=false;

    public void paint(Canvas g) {
            if (isHourglass) {
                LntView.drawImage(g, hrGlass, 640 - 50, 400 + 20, 48);
            }
            try {

                paintGame(g);

            } catch (Exception e) {
            }
            painting = false;

	}


	public void paintGame(Canvas g) {
            try
            {
            if (!running) {

                LntView.setColor(0xff000000);
                LntView.fillRect(g, 0, 0, 1280, 800);
            } else if (loading) {
                paintLoading(g);
            } else if (dialog != null && appState != APPSTATE_CORTINILLA) {
                dialog.paint(g);
            } else {


                if (appState != APPSTATE_CORTINILLA) {
                    LntView.setClip(g, 0, 0, 1290, 810);
                    LntView.setColor(0xff000000);
                    LntView.fillRect(g, 0, 0, 1290, 810);

                }

                switch (appState) {
                    case APPSTATE_LOGOINTRO:
                        try {
                            paintIntroLogo(g);
                        } catch (Exception e) {
                        }
                        break;
                    case APPSTATE_MENU:
                        drawMenu(g);
                        if (isInterstitialShown) {
                            System.out.println("isInterstitialShown-" + isInterstitialShown);
                            MidLials.midLials.prefetchInterstitialAd();
                            MidLials.midLials.showInterstitialAd();
                            isInterstitialShown = false;
                        }
                        break;
                    case APPSTATE_PLAY:
                        if (gameEngine != null) {
                            gameEngine.paint(g);
                        }
                        break;
                    case APPSTATE_CORTINILLA:

                        if (PlayerMusic.isPlaying()) {
                            PlayerMusic.stopAll();
                        }

                        GameEngine.paintCortinilla(g, true);
                        break;

                    case APPSTATE_MENU_INGAME:
                        drawMenu(g);
                        break;

                    case APPSTATE_HIGHSCORES:
                        try {
                            drawHS(g);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
                /* Cheat enabled: top red bar */
                if (cheatActivated) {
                    LntView.setClip(g, 0, 0, 1280, 800);
                    LntView.setColor(0xffff0000);
                    LntView.fillRect(g, 0, 0, 1280, 4);
                }

                /* Cheat enabled: green bar below */
                if (cheatGameEndActivated) {
                    LntView.setClip(g, 0, 0, 1280, 800);
                    LntView.setColor(0xff00ff00);
                    LntView.fillRect(g, 0, 4, 1280, 4);
                }

                if (cheatActivated || cheatGameEndActivated) {
                    if (font1 != null) {
                        LntView.setClip(g, 0, 0, 1280, 800);
                        LntView.setColor(0xffff0000);
                        font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 0x14);
                    }
                }


            }
        } catch(Exception e)

        {

        }
	}

	public void  paintIntroLogo(Canvas g)
    {
        paintIntroLogo=false;
		LntView.setColor(0x000000);
		LntView.fillRect(g, 0, 0, 1280, 800);

		switch (logoState) {
			case 1:
			case 5:
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, /* TOP | LEFT */20);
				LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);

				break;
			case 2:
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY,/* TOP | LEFT */20);
				break;

			case 3:
				// Logo
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY,/* TOP | LEFT */20);

				// Shine
				drawShine(g, 0, processTime, 0);

				if (processTime - tLastStatusZed < 150) {
					LntView.drawRGB(g, greenCircle[0], 0, 70, logoZedX + OFFSET_LOGO_E_X - (70 >> 1), logoZedY + OFFSET_LOGO_E_Y - (70 >> 1), 70, 70,
					                true);
				}

				if (processTime - tLastStatusZed > 150) {
					drawShine(g, 1, processTime - 150, -10);
				}
				if (processTime - tLastStatusZed > 150) {
					if (processTime - 150 - tLastStatusZed < 100) {
						LntView.drawRGB(g, greenCircle[1], 0, 70, logoZedX + OFFSET_LOGO_E_X - (70 >> 1), logoZedY + OFFSET_LOGO_E_Y
						                                                                                  - (70 >> 1), 70, 70, true);
					}
				}

				break;
			case 4:
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY,/* TOP | LEFT */20);
				break;
			default:
				break;
		}

        paintIntroLogo=true;
	}

	public void drawSplash(Canvas g) {
        // Scale the 854x480 splash to 1280x800
        float scaleWidth = 1.498829F;
        float scaleHeight = 1.6666666F;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(imgSplash, 0, 0, 854, 480, matrix, false);

		if (imgSplash == null) {
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 1280, 800);
		} else {

			if(!LifeIsALoveStory.isInternet) {
				LntView.drawImage(g, resizedBitmap, 0, 0,/* TOP | LEFT */20);
			} else {
				LntView.drawImage(g, resizedBitmap, 0, 25,/* TOP | LEFT */20);
			}
		}

	}

	/*
	 * Draws a solid triangle as a series of horizontal lines.
	 */
	public void paintLogoTriangle(Canvas g, int x, int y, int lineWidth) {
		int i;
		for (i = 0;; i++) {

			if (i < lineWidth) {
				LntView.drawLine(g, x + i, y - i, x + lineWidth, y - i);
			} else {
				break;
			}
		}

	}

	/**
	 * Draws alternate horizontal and vertical lines over the given rectangle.
	 */
	public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
		int i;
		for (i = 0; i < (height >> 1); i++) {
			LntView.drawLine(g, x, y + (i << 1), x + width, y + (i << 1));
		}
		for (i = 0; i < (width >> 1); i++) {
			LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + height);
		}
	}

	private void drawShine(Canvas g, int index, long processTime, int modDark) {
		int nlines = 1 - (wShine[index] / 655);
		nlines = 1;
		int brigness = (int) (320 * (processTime - tLastStatusZed) / 400) + 10 + modDark;
		LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
		for (int i = 0; i < nlines; i++) {
			LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine[index] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine[index] >> 1)
			                                                                                   - (nlines - i), (nlines - i << 1) + wShine[index], (nlines - i << 1) + wShine[index], 0, 360);
		}

		if (wShine2[index] > 0) {
			nlines = 1 - (wShine2[index] / 640);
			if (nlines <= 0) {
			}
			nlines = 1;
			brigness = (int) (350 * (processTime - tLastStatusZed - 150) / 200) + 50 + modDark;
			LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
			for (int i = 0; i < nlines; i++) {
				LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine2[index] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine2[index] >> 1)
				                                                                                   - (nlines - i), (nlines - i << 1) + wShine2[index], (nlines - i << 1) + wShine2[index], 0, 360);
			}
		}

	}

	public static int changeBrightness(int color, int v) {

		int b = (color & 0x000000ff);
		int g = (color & 0x0000ff00) >> 8;
		int r = (color & 0x00ff0000) >> 16;
		int a = (color & 0xff000000) >> 24;

		b = b + v;
		g = g + v;
		r = r + v;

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

		color = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff));

		return color;
	}



	public void drawMenu(Canvas g) {
		if (menuState == MENU_SPLASH ) {
			drawSplash(g);
			if (menuSplashBlink) {
				LntView.setColor(0xffffffff);
				LntView.fillRect(g, 640 - (((MainCanvas.font1.getLineWidth(lang[83].toCharArray()) + 8) >> 1)),
				                 800 - (MainCanvas.font1.lineSpacing << 1) - MainCanvas.font1.fontHeight,
				                 (MainCanvas.font1.getLineWidth(lang[83].toCharArray()) + 8),
				                 MainCanvas.font1.fontHeight + (MainCanvas.font1.lineSpacing << 1));
				LntView.setColor(-1105541);
				LntView.drawRect(g, 640 - (((MainCanvas.font1.getLineWidth(lang[83].toCharArray()) + 8) >> 1)) - 1, 800
				                                                                                                   - (MainCanvas.font1.lineSpacing << 1) - MainCanvas.font1.fontHeight - 1,
				                 (MainCanvas.font1.getLineWidth(lang[83].toCharArray()) + 8) + 1,
				                 MainCanvas.font1.fontHeight + (MainCanvas.font1.lineSpacing << 1));
			}
			MainCanvas.font1.drawString(g, lang[83], 0, 800 - (MainCanvas.font1.lineSpacing << 1) - MainCanvas.font1.fontHeight + 3,
			                            1280, (MainCanvas.font1.fontHeight + (MainCanvas.font1.lineSpacing << 1)), 17);
		} else {
			drawMenuBackground(g);
			// Title

			LntView.setClip(g, 0, 0, 1280, 800);
			if (menuState == MENU_LANG) {
				MainCanvas.font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0, MENU_TITLE_Y, 1280,
				                            menuTitleHeight, 3);
			} else {
				MainCanvas.font1.drawString(g, lang[menuState], 0, MENU_TITLE_Y - 6, 1280, (menuTitleHeight + 8),
				                            3);
			}


			// Multiblock
			mbDrawMultiblock(g);

			// Buttons
			drawButtons(g, buttons);
		}
	}

	// ............................................................
	public static void drawMenuBackground(Canvas g) {
		if (menuBackground == null) {
            menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		}
        // Scale the 854x480 background to 1280x800
        float scaleWidth = 1.498829F;
        float scaleHeight = 1.6666666F;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(menuBackground, 0, 0, 854, 480, matrix, false);

		LntView.setClip(g, 0, 0, 1280, 800);

		// Background
		LntView.setColor(0xff000000);
		LntView.fillRect(g, 0, 0, 1280, 800);
		LntView.drawImage(g, resizedBitmap, 0, menuTitleHeight, /* TOP | LEFT */20);
	}

	// ............................................................
	public static void drawButtons(Canvas g, int buttons) {

		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			font1.drawString(g, lang[34], 0, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH,
			                 BUTTONS_TEXT_AREA_HEIGHT, 3);
		}

		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[35], 1184, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH,
			                 BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], 1184, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH,
			                 BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[37], 1184, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH,
			                 BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[14], 1184, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH,
			                 BUTTONS_TEXT_AREA_HEIGHT, 3);
		}
	}

	// ............................................................
	private static void drawButtonBack(Canvas g, boolean left) {
		LntView.setClip(g, 0, 0, 1280, 800);
		if (left) {


			LntView.setColor(MENU_FRONT_COLOR);
			LntView.fillRoundRect(g, 0, 772, 100, 43, 10, 10);
			LntView.fillRect(g, 0, 772, 50, 43);
			LntView.fillRect(g, 0, 791, 100, 34);

			LntView.setColor(MENU_BACK_COLOR);
			LntView.fillRoundRect(g, 0, 773, 98, 42, 10, 10);
			LntView.fillRect(g, 0, 773, 50, 42);
			LntView.fillRect(g, 0, 792, 98, 34);

			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.fillRoundRect(g, 0, 775, 96, 45, 10, 10);
			LntView.fillRect(g, 0, 775, 50, 45);
			LntView.fillRect(g, 0, 794, 96, 31);

		} else {
			LntView.setColor(MENU_FRONT_COLOR);

			int x = 1180; // SCREEN_WIDTH - BUTTONS_W
			LntView.fillRoundRect(g, x, 772, 100, 43, 10, 10);
			LntView.fillRect(g, 1230, 772, 50, 43);
			LntView.fillRect(g, x, 791, 100, 28);
			//
			LntView.setColor(MENU_BACK_COLOR);
			LntView.fillRoundRect(g, 1182, 773, 100, 52, 10, 10);
			LntView.fillRect(g, 1232, 773, 50, 47);
			LntView.fillRect(g, 1182, 792, 98, 36);

			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.fillRoundRect(g, 1184, 775, 100, 50, 10, 10);
			LntView.fillRect(g, 1234, 775, 50, 45);
			LntView.fillRect(g, 1184, 794, 96, 28);

		}
	}

	// ............................................................
	public void paintLoading(Canvas g) {
		System.out.println("paint loading");

		if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
			// SPLASH
			drawSplash(g);
		} else {
			// BACKGROUND
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 1280, 800);
			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1280, 800, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1280, 800, 3);
				}
			}

		}

		if (menuIcons == null || appState == APPSTATE_LOGOINTRO) {
			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1280, 800, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1280, 800, 3);
				}
			}

			// LOADING BAR
			LntView.setColor(0xffffff);
			LntView.fillRect(g, 0, 666, (loadingBarStep * 1280) / loadingBarTotalSteps, 2);
		} else {
			if (isHourglass) {
				LntView.drawImage(g, hrGlass, 640 - 50, 400 + 20, 48);
			}

		}
	}

	// ............................................................
	// MULTIBLOCK
	public void mbSetMblock(int mbType, int[] area, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean mbFullBlocksOnly,
	                        int mbScrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, area, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, mbFullBlocksOnly, mbScrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] area, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean mbFullBlocksOnly,
	                         int mbScrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
		int mbBlockHeights[] = new int[mblock_numBlocks];
		for (int i = 0; i < mbBlockHeights.length; i++) {
			mbBlockHeights[i] = mblock_blockHeight;
		}
		_mbSetMblock(mbType, area, mbBlockHeights, mbBlockSpacing, mbFullBlocksOnly, mbScrollType, mbSelectedBlockIdx, mbBlockSetY, mbBlockTags);
	}

	public void mbSetMblock(int mbType, int area[], int[] mbBlockHeights, int mbBlockSpacing, boolean mbFullBlocksOnly, int mbScrollType,
	                        short[] mbBlockTags) {
		_mbSetMblock(mbType, area, mbBlockHeights, mbBlockSpacing, mbFullBlocksOnly, mbScrollType, 0, -1, mbBlockTags);
	}

	/**
	 * Initializes data for the different use cases of Multiblock
	 * If its HighScore initialize tags
	 */
	public void _mbSetMblock(int mbType, int area[], int[] mbBlockHeights, int mbBlockSpacing, boolean mbFullBlocksOnly, int mbScrollType,
	                         int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
		// Type of multiblock
		this.mbType = mbType;

		this.mbAreaX = area[0];
		this.mbAreaY = area[1] + MB_ARROWS_AREA_HEIGHT;
		this.mbAreaWidth = area[2];
		this.mbAreaHeigth = area[3] - (MB_ARROWS_AREA_HEIGHT << 1);
		//
		this.mbBlockTags = mbBlockTags;
		if (mbBlockTags != null) {
			this.mbAreaY += MB_TAGS_AREA_HEIGHT;
			this.mbAreaHeigth -= (MB_TAGS_AREA_HEIGHT << 1);
		}
		//
		this.mbBlockHeights = mbBlockHeights;
		this.mbBlockSpacing = mbBlockSpacing;
		MainCanvas.mbScrollType = mbScrollType;
		mbSelectable = true;
		if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
			mbSelectable = true;
		}
		this.mbSelectedBlockIdx = mbSelectedBlockIdx;
		mbFirstVisibleBlockIdx = 0;

		mbBlockSetY -= 40;
		this.mbBlockSetY = mbBlockSetY;

		this.mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

		// Check if all blocks are the same height for FullBlocksOnly
		boolean sameHight = true;
		int tmpHeight = mbBlockHeights[0];
		for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
			if (tmpHeight != mbBlockHeights[i])
				sameHight = false;
		}

		if (mbTotalBlocksH <= mbAreaHeigth) {
			this.mbBlockSetY = 800 - buttonsAreaHeight - this.mbTotalBlocksH - 40;
		} else {
			if (mbFullBlocksOnly && sameHight) {

				int fittingBlocks = (mbAreaHeigth) / (mbBlockHeights[0] + mbBlockSpacing);
				int fittingBlocksHight = fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing);
				if ((mbBlockHeights[0] + fittingBlocksHight) <= mbAreaHeigth) {

					fittingBlocksHight += mbBlockHeights[0];
				} else {
					fittingBlocksHight -= mbBlockSpacing;
				}

				mbAreaY += (mbAreaHeigth - fittingBlocksHight) >> 1;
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
		mbLastVisibleBlockIdx = (mbBlockHeights.length - 1);

		int blockY = mbBlockSetY;

		for (int i = 0; i < mbBlockHeights.length; i++) {
			// First
			if (mbFirstVisibleBlockIdx == -1) {
				if ((blockY + mbBlockHeights[i]) > mbAreaY) {
					mbFirstVisibleBlockIdx = i;
				}
			}
			// Last
			if (blockY >= (mbAreaY + mbAreaHeigth)) {
				mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
	}

	public int mbAddBlockHeights(int index, boolean addSpacingBetweenLastAndNext) {
		int blocksHeight = 0;
		for (int i = 0; i <= index && i < mbBlockHeights.length; i++) {
			blocksHeight += mbBlockHeights[i];
			if (i < mbBlockHeights.length - 1) {
				if (i < index || addSpacingBetweenLastAndNext) {
					blocksHeight += mbBlockSpacing;
				}
			}
		}
		return blocksHeight;
	}

	public void mbScroll() {
		if (mbScrollDir != -1) {
			if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME) {
				mbScroll(mbScrollDir);
			} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
				mbScroll(mbScrollDir);
			}
		}
	}

	public void mbScroll(int dir) {
		mbScrollBlockRepTime = processTime;
		mbScrollDir = dir;
		if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
			if (mbScrollDir == SCROLL_UP) {
				if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
					mbSelectedBlockIdx++;
				}
				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}
				} else {
					if (mbSelectedBlockIdx < mbLastVisibleBlockIdx + 1 || mbBlockSetY
					                                                      + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {
						return;
					}
				}
				mbBlockSetY = mbAreaY + mbAreaHeigth
				              - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				// Snap
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
				if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}
				// Rare case Check it we should do a mini snap
				if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
					mbBlockSetY = 800 - buttonsAreaHeight - mbTotalBlocksH;
				}
			} else if (mbScrollDir == SCROLL_DOWN) {

				if (mbSelectedBlockIdx > 0) {
					mbSelectedBlockIdx--;
				}
				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}
				} else {
					if (mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1
					    || mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) <= mbAreaY
					    || mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length) {
						return;
					}
				}
				mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
				// Snap
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
				if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				}
				// Rare case Check it we should do a mini snap
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY;
				}
			}
		} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {

			if (mbScrollDir == SCROLL_UP) {

				mbBlockSetY -= MB_SCROLL_SPEED;
				// Snap
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
				}
			} else if (mbScrollDir == SCROLL_DOWN) {

				mbBlockSetY += MB_SCROLL_SPEED;
				// Snap
				if (mbBlockSetY > mbAreaY) {
					mbBlockSetY = mbAreaY;
				}
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();

	}

	// ............................................................
	public void createTouchRegionsMenu() {
		registerEvent(0, 800 - HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY,
		              1, NONE, NONE, NONE, NONE, NONE);
		registerEvent(SCREEN_CENTER_X, 800 - HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
		              ACTION_RIGHT_SOFT_KEY, 1, NONE, NONE, NONE, NONE, NONE);
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_UP, 1, NONE, NONE, NONE, NONE, MB_SCROLLDIR_UP);
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_DOWN, 1, NONE, NONE, NONE, NONE, MB_SCROLLDIR_DOWN);
		}
		for (int i = 0; i < menuOptions.length; i++) {
			if (menuState == MENU_LANG) {
				registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1)) - (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY
				                                                                                                                                                   + mbBlockHeights[i]
				                                                                                                                                                     * i + mbBlockSpacing * i - 4,
				              font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_LANG,
				              1, NONE, NONE, NONE, menuOptions[i], NONE);
			} else {
				switch (menuOptions[i]) {
					case 8:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_PLAY, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 9:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1,
						              MENU_OPTIONS, 5, 0, NONE, NONE);
						break;
					case 10:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1,
						              MENU_HIGHSCORES, 5, 0, NONE, NONE);
						break;
					case 11:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_MORE_GAMES, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 12:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1,
						              MENU_HELP, 5, 0, NONE, NONE);
						break;
					case 13:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_ABOUT, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 14:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 15:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_NEW_GAME, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 16:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 18:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1,
						              MENU_SOUND, 5, 0, NONE, NONE);
						break;
					case 19:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1,
						              MENU_LANG, 5, 0, NONE, NONE);
						break;
					case 20:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_YES, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 21:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_NO, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 22:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_GLOBAL,
						              1, NONE, NONE, NONE, NONE, NONE);
						break;
					case 23:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_FRIENDS,
						              1, NONE, NONE, NONE, NONE, NONE);
						break;
					case 24:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_RECORDS, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 26:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_GAME, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 27:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_CONTROLS, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 32:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE_PLAY, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					case 33:
						registerEvent(mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
						              - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i
						                                                                               + mbBlockSpacing * i - 4,
						              font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT_PLAY, 1,
						              NONE, NONE, NONE, NONE, NONE);
						break;
					default:
						break;
				}
			}
		}
	}

	// ............................................................
	public void mbDrawMultiblock(Canvas g) {
		int blockY = mbBlockSetY;

		// Set initial blockY depending of the first visible block
		for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}

		// Draw multiblock back and blocks
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 < mbBlockHeights.length && mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx) {
			mbDrawMultiblockBack(g, mbAreaX, blockY - mbBlockHeights[1], mbAreaWidth, 772 - (blockY - mbBlockHeights[1] - 8) - 8);
			blockY -= 0x05; // LINE UP TO THE BACK
		} else {
			mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth, mbTotalBlocksH);
		}

		for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
			LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
			if (menuState == MENU_SOUND && soundSelection == 1) {
				mbSelectedBlockIdx = 1;
				soundSelection = 0;
			}
			mbDrawOneBlock(g, i, blockY, mbSelectable ? (i == mbSelectedBlockIdx) : false);
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}

		// Draw arrows if not all blocks fit on the multiblock
		LntView.setClip(g, 0, 0, 1280, 800);

		if (mbFirstVisibleBlockIdx > 0) {

			drawArrow(g, mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1)) - (MB_ARROWS_HEIGHT >> 1), upArrowY, MB_ARROWS_HEIGHT, true,
			          MENU_BACK_COLOR);
			if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
				MainCanvas.font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]], mbAreaX + 27 + (mbAreaWidth >> 1),
				                            mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(g, mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1)) - (MB_ARROWS_HEIGHT >> 1), 772 - MB_ARROWS_HEIGHT * 2,
			          MB_ARROWS_HEIGHT, false, MENU_BACK_COLOR);
			if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
				MainCanvas.font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]], mbAreaX + 27 + (mbAreaWidth >> 1),
				                            mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}

		LntView.setColor(0xff000000);
	}

	// ............................................................
	public void mbDrawMultiblockBack(Canvas g, int x, int y, int w, int h) {

		LntView.setClip(g, x, y - 8, w, h + 8);
		int hj = h + 5;

		// UP arrows
		LntView.setColor(MENU_BACK_COLOR);
		upArrowY = y - 8 + MB_ARROWS_HEIGHT;
		LntView.fillRect(g, menuIcons.getSpriteW(0) + x, y - 8, w >> 1, hj + 3);
		LntView.fillRoundRect(g, x + menuIcons.getSpriteW(0), y - 8, w - menuIcons.getSpriteW(0), hj + 3, 10, 10);

		LntView.setColor(MENU_FRONT_COLOR);
		LntView.fillRect(g, menuIcons.getSpriteW(0) + x + 1, y - 5, (w >> 1) - 2, hj - 3);
		LntView.fillRoundRect(g, menuIcons.getSpriteW(0) + x + 1, y - 5, w - menuIcons.getSpriteW(0) - 2, hj - 3, 10, 10);

		LntView.setColor(MENU_BACK_COLOR);
		// FULL LINES
		LntView.drawLine(g, x + VERTICAL_LINE_OFFSET_X, y - 5, x + VERTICAL_LINE_OFFSET_X, y + hj);

		int blockHeightIdx = 0;
		int blockY = mbBlockHeights[blockHeightIdx] + (mbBlockSpacing >> 1);
		while (blockY < hj - 6) {
			// Horizontal block divider line
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, x + HORIZONTAL_LINE_OFFSET_X, y + blockY - (mbBlockSpacing >> 1), x + w - 2, y + blockY - (mbBlockSpacing >> 1));

			blockY += mbBlockHeights[blockHeightIdx] + mbBlockSpacing;
			blockHeightIdx++;
		}

		hj -= 0x05;
		drawAnillas(g, x, y, hj, 8);

	}

	// ............................................................
	public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {

		LntView.setClip(g, x, y - offset, 1280, h + offset);
		for (int i = -offset; i < (h + offset); i += menuIcons.getSpriteH(MENU_ICON_RING)) {
			menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte) 0);
		}
	}

	// ............................................................
	public void mbDrawOneBlock(Canvas g, int index, int blocky, boolean selected) {

		switch (mbType) {

			case MB_TYPE_MENU:
				mbDrawOneMenuBlock(g, index, blocky, selected);
				break;
			default:
				break;

		}
	}

	// ............................................................

	public void mbDrawOneMenuBlock(Canvas g, int index, int y, boolean selected) {

		LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth + 5);
		LntView.setClip(g, 0, 0, 1280, 800);
		y = y - 5;
		if (menuState == MENU_LANG) {
			if (selected) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR, mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
				                                                  - (MainCanvas.font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[index]]
				                                                      .toCharArray()) >> 1) - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9,
				                     y - (mbBlockSpacing >> 1) + (mbBlockHeights[index] + mbBlockSpacing >> 1),
				                     (byte) 0
				                     , 6);

			}
			MainCanvas.font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[index]], mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1)),
			                            y,
			                            17);
		} else {
			if (selected) {

				menuIcons
						.drawSprite(
		                g,
		                MENU_ICON_HEART_SELECTOR,
		                mbAreaX
		                + 27
		                + (((mbAreaWidth - (mbAreaX + 27)) >> 1))
		                - (MainCanvas.font1.getLineWidth(lang[menuOptions[index]]
						.toCharArray()) >> 1)
		                - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9,
		                y - (mbBlockSpacing >> 1) + (mbBlockHeights[index] + mbBlockSpacing >> 1),
		                (byte) 0
		                , 6);

			}
			MainCanvas.font1.drawString(g, lang[menuOptions[index]], mbAreaX + 27 + (((mbAreaWidth - (mbAreaX + 27)) >> 1)),
			                            y - 2,
			                            17);
		}

	}


	// ............................................................
	/**
	 * Draws a triangular arrow pointing up or down.
	 */
	public static void drawArrow(Canvas g, int x, int y, int h, boolean isUp, int color) {
		LntView.setColor(color);
		int w = 0;
		if (!isUp) {
			w = h - 1;
		}
		for (int i = 0; i < h; i++) {
			LntView.drawLine(g, x - (w - i), y + i, x + w - i, y + i);
		}
	}

	// ............................................................
	public void process() {
		// CURRENT PROCESS FRAME
		processTime += 80;

		// Process pointer events
		processPointerEvents();

		// Process key events
		if (!ignoreKeys) {
			processKeys();
		}

		if (appState != lastAppStateTouchVersion || menuState != lastMenuStateTouchVersion || lastGameStateTouchVersion != gameState || refreshRegions) {
			createTouchRegions();
			lastAppStateTouchVersion = appState;
			lastMenuStateTouchVersion = menuState;
			lastGameStateTouchVersion = gameState;
			refreshRegions = false;
		}

		switch (appState) {
			case APPSTATE_LOGOINTRO:
				processLogo();
				break;
			case APPSTATE_MENU:
				if (menuState == MENU_SPLASH) {
					if (dialog == null || dialog.visualType != 3) {
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
					long tmp = ((processTime - menuStateTime) / 400) & 1;
					if (tmp != menuSplashEffect) {
						menuSplashEffect = tmp;
						menuSplashBlink = !menuSplashBlink;
					}
				}

				else {
					processMenu();
					if (keyPressed) {
						mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
						keyPressed = false;
						mbScrollDir = -1;
					}
					if (dialog == null || dialog.visualType != 3) {
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
				}
				break;
			case APPSTATE_PLAY:
				switch (gameState) {

					case 0:
						gameEngine.process();
						break;
					default:
						break;
				}
                if (gameEngine != null) {
                    for (int i = 0; i < CHIRINGUITO_MUSIC_MAP.length; i++) {
                        if (GameEngine.iMap == CHIRINGUITO_MUSIC_MAP[i]) {
                            playSound(gameMusic, TIME_GAME_MUSIC);
                        } else if (GameEngine.iMap < CHIRINGUITO_MUSIC_MAP[i]) {

                            break;
                        }
                    }
                }
				break;
			case APPSTATE_CORTINILLA:
				if (GameEngine.processCortinilla()) {
					gameState = GameEngine.nextsubGameState;
					appState = GameEngine.nextAppState;

					GameEngine.initCortinilla(false);
					if (appState == APPSTATE_PLAY && gameState == 7) {

						Mid.canvas.loadMenuResources();
						Mid.canvas.unloadGameResources(false);

						PWDialog.showDialog(0, 1,
						                    lang[GameEngine.chapter + 55].toCharArray(), null, font1,
						                    Mid.canvas, 1);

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
				PlayerMusic.stopAll();
				break;
			case APPSTATE_HIGHSCORES:
				if (dialog == null || dialog.visualType != 3) {
					playSound(menuMusic, TIME_MENU_MUSIC);
				}

				break;
			default:
				break;
		}
	}

	public void changeLogoIntroStatus(int addtoStatus) {
		tLastStatusZed = processTime;
		logoState += addtoStatus;
	}

	public void processLogo() {
			switch (logoState) {
				case LOGOINTRO_INIT:
					loadLogoIntroResources();
					createBlackRectange();
					createGreenCircle();
					wShine[0] = 4;
					wShine[1] = 4;
					changeLogoIntroStatus(1);
					break;
				case LOGOINTRO_FADE_IN:
					if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
						int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);
						if (c > 0xff) {
							c = 0xff;
						}
						int cToChange = (0xff - c) << 24 | (COLOR_BLACK & 0x00ffffff);
						fillBlackRectangle(cToChange);
					} else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
						changeLogoIntroStatus(1);

					}
					break;
				case LOGOINTRO_ONLY:
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY) {
						changeLogoIntroStatus(1);

					}
					break;
				case LOGOINTRO_SHINE:
					if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_SHINE_2) {
						if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {

							wShine[0] = (int) ((1270L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE) + 4);
							if (processTime - tLastStatusZed > 150) {
								wShine2[0] = (int) ((1280L * (processTime - tLastStatusZed - 150) / (250)) + 4);
							} else {
								fillGreenCircle(0, processTime);
							}
						}
						if (paintIntroLogo && processTime - tLastStatusZed > 150) {
							wShine[1] = (int) ((1270L * (processTime - tLastStatusZed - 150) / LOGOINTRO_TIME_SHINE) + 4);
							if (processTime - 150 - tLastStatusZed > 150) {
								wShine2[1] = (int) ((1280L * (processTime - tLastStatusZed - 150 - 150) / (250)) + 4);
							} else {
								fillGreenCircle(1, processTime - 150);
							}
						}
					} else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
						changeLogoIntroStatus(1);
					}

					break;
				case LOGOINTRO_STOP:
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
						changeLogoIntroStatus(1);
					}
					break;
				case LOGOINTRO_FADE_OUT:
					if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
						int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);
						if (c > 0xff) {
							c = 0xff;
						}
						int cToChange = (c) << 24 | (COLOR_BLACK & 0x00ffffff);
						fillBlackRectangle(cToChange);
					} else if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
						changeLogoIntroStatus(1);

					}
					break;
				case LOGOINTRO_BLACK:
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
						changeLogoIntroStatus(1);
					}
					break;
				case LOGOINTRO_FINISHED:
					try {

						unloadLogoIntroResources();
						// Load menu resources
						loadCommonResources();
						loadSplash();
						loadMenuResources();

						if (Mid.langId != -1) {
							loadAndChangeLanguage(Mid.langId, true);
							goToMenu(MENU_SOUND, BUTTON_OK);
						} else {
							Mid.langId = 0;
							loadAndChangeLanguage(Mid.langId, true);
							goToMenu(MENU_LANG, BUTTON_OK);
						}

						appState = APPSTATE_MENU;
					} catch (Exception e) {
                    }
					break;
				default:
					break;
			}
	}

	private void fillGreenCircle(int numShine, long processTime) {
		int alphaGlobal = (int) (150 * (processTime - tLastStatusZed) / 150);
		int r = (int) (35 * (processTime - tLastStatusZed) / 150);

		if (alphaGlobal > 255) {
			alphaGlobal = 255;
		}
		int b = 0;
		boolean a = true;
		b = (a ? COLOR_GREEN_CIRCLE : 0);

		int colorGlobal = changeBrightness(b, alphaGlobal);
		alphaGlobal = 200 - alphaGlobal;
		for (int y = 0; y < 70; y++) {
			for (int x = 0; x < 70; x++) {
				int dSquare = (x - 35) * (x - 35) + (y - 35) * (y - 35);
				if (dSquare < r * r) {
					int alphaDistance = 255 - (dSquare * 255 / (r * r));
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 255) {
						alphaTotal = 255;
					}
					int cToChange = alphaTotal << 24 | (0x00ffffff & colorGlobal);
					greenCircle[numShine][y * 70 + x] = cToChange;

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

	private void fillBlackRectangle(int color) {
		int i;
		for (i = 0; i < LOGOZED_WIDTH; i++) {
			blackRectangle[i] = color;
		}

		for (i = 1; i < logoZedH; i++) {
			System.arraycopy(blackRectangle, 0, blackRectangle, i * LOGOZED_WIDTH, LOGOZED_WIDTH);
		}
	}

	public void processMenu() {
		mbScroll();
	}

	boolean isShowNotify = false;

	public void gotoAppState(byte newAppState) {

		switch (newAppState) {
			case APPSTATE_MENU:
				// Show an interstitial ad on the next menu paint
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
				if (appState != newAppState) {
					if (appState != APPSTATE_HIGHSCORES) {
						timeInitSound = 0;

					}
				}
				break;
			case APPSTATE_PLAY:

				unloadMenuResources(false);
				unloadSplash();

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
				goToMenu(MENU_INGAME, (byte) 5);}
				break;
			default:
				break;
		}

		appState = newAppState;
	}

	public void goToMenu(byte menuState, byte theButtons) {

		menuStateTime = processTime;

		if (menuState == MENU_SPLASH) {
			MainCanvas.menuState = menuState;
			MainCanvas.buttons = theButtons;
			menuSplashEffect = ((processTime - menuStateTime) / 400) & 1;
			return;
		}
		if (menuState == MENU_MAIN) {
			indexBack = -1;
		}
		if (menuState == MENU_SOUND) {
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
		if (MainCanvas.menuState != menuState && (theButtons & BUTTON_BACK) == BUTTON_BACK) {
			setBack();
		}
		MainCanvas.menuState = menuState;
		MainCanvas.buttons = theButtons;

		commonSetMenuOperations();
		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_SOFTSCROLL, null);
	}

	public void goBack() {
		try {
			int index = indexBack * 10;
			menuState = backState[index];
			index++;
			buttons = backState[index];
			index++;
			mbSelectedBlockIdx = getIntFromArray(backState, index);
			index += 4;
			mbBlockSetY = getIntFromArray(backState, index);
			indexBack--;
			commonSetMenuOperations();
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx,
			             mbBlockSetY, null);
		} catch (Exception e) {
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
				menuArea[0] = 0;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = 1280;
				menuArea[3] = MENU_AREA_HEIGHT;
				break;

			default:
				menuArea[0] = 0;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = 1280;
				menuArea[3] = MENU_AREA_HEIGHT;

				break;
		}
	}

	private void commonSetHSOperations() {

		switch (menuState) {

			default:
				switch (menuState) {
					case MENU_HIGHSCORES_GLOBAL:
					case MENU_HIGHSCORES_FRIENDS:
					case MENU_HIGHSCORES_LOCAL:
						menuArea[0] = 0;
						menuArea[1] = MENU_AREA_Y;
						menuArea[2] = 1280;
						menuArea[3] = MENU_AREA_HEIGHT;
						break;
					default:
						break;
				}
				break;
		}
	}

	/**
	 * Pushes the current menu state, buttons, selected block and scroll
	 * position onto the back stack
	 */
	public void setBack() {
		if (indexBack < MAXBACKS - 1) {
			indexBack++;
			int index = indexBack * 10;
			backState[index] = menuState;
			index++;
			backState[index] = buttons;
			index++;
			saveIntToArray(backState, index, mbSelectedBlockIdx);
			index += 4;
			saveIntToArray(backState, index, mbBlockSetY);

		}
	}

	public void saveIntToArray(byte[] array, int index, int v) {
		array[index] = (byte) ((v & 0xff000000) >> 24);
		array[index + 1] = (byte) ((v & 0x00ff0000) >> 16);
		array[index + 2] = (byte) ((v & 0x0000ff00) >> 8);
		array[index + 3] = (byte) (v & 0xff);
	}

	public int getIntFromArray(byte[] array, int index) {
		int v = 0;
		v = (array[index] & 0xff) << 24;
		v |= (array[index + 1] & 0xff) << 16;
		v |= (array[index + 2] & 0xff) << 8;
		v |= array[index + 3] & 0xff;
		return v;
	}


    public static void playSound(int idSong, int timeToSong) {
		try {

			if (Mid.enableSound && !interrupted) {
				PlayerMusic.playMusic(idSong, 255);
				timeInitSound = System.currentTimeMillis();
				currentSound = idSong;
			}

		} catch (Exception e) {

		}
	}


	public void startGame() {
		try
        {
		GameEngine.paintAvailable = false;
		PlayerMusic.stopAll();
		timeInitSound = 0;
		GameEngine.achivedPoints = 0;
		gameEngine = new GameEngine(Mid.midlet, this);
           if(gameEngine!=null)
           {
            Log.d("pasi","gameEngine not null");

           }
            else
            {
                Log.d("pasi","gameEngine null");
            }
           Log.d("pasi","startGame---->333");
		gameEngine.loadPuzzle();
		gameEngine.initInventory();
            Log.d("pasi","startGame---->555");

		if (level != -1) {
			// Map data
			GameEngine.iMap = provIMap;
			GameEngine.achivedPoints = provAchivedPoints;
			GameEngine.chapter = provchapter;
			// Player
			GameEngine.xPlayer = provxPlayer;
			GameEngine.yPlayer = provyPlayer;
			GameEngine.xTilePlayer = provxTilePlayer;
			GameEngine.yTilePlayer = provyTilePlayer;
			// All maps
			GameEngine.xView = provxView;
			GameEngine.yView = provyView;
		} else {
			// Map data
			GameEngine.iMap = 0;
			GameEngine.achivedPoints = 0;
			GameEngine.chapter = 0;
			// Player
			GameEngine.xPlayer = FIRST_MAP_X;
			GameEngine.yPlayer = FIRST_MAP_Y;
			GameEngine.xTilePlayer = FIRST_MAP_X;
			GameEngine.yTilePlayer = FIRST_MAP_Y;
			// All maps
			GameEngine.xView = 0;
			GameEngine.yView = 0;
			GameEngine.orientation = 3;
			GameEngine.selectedEnd = -1;
		}
		GameEngine.nextAppState = APPSTATE_PLAY;
		GameEngine.nextsubGameState = 0;
		gotoAppState(APPSTATE_PLAY);
		PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55]
		                              .toCharArray(), null, font1, Mid.canvas, 1);
		Mid.canvas.unloadMenuResources(false);
		Mid.canvas.unloadSplash();
		Mid.canvas.loadGameResources(false);

		gameEngine.initCommonObjectImages();
		gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer, GameEngine.yTilePlayer, true);
		gotoAppState(APPSTATE_PLAY);
		timeToSleep = System.currentTimeMillis();
        }
        catch (Exception e)
        {
            Log.d("pasi","exp in startgame---->"+e.toString());
        }
	}


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (isShowNotify) {
            isShowNotify = false;
            interrupted = false;
            if (appState == MainCanvas.APPSTATE_MENU) {
                MainCanvas.playSound(MainCanvas.menuMusic, MainCanvas.TIME_MENU_MUSIC);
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
            if (appState == MainCanvas.APPSTATE_PLAY) {
                if (gameEngine != null) {
                    if (gameEngine.moveRight) {
                        gameEngine.moveRight = false;
                    }
                    GameEngine.RIGHT_ARROW_COLOR = 0xffffff;
                }
            }
            pointerReleased((int) x, (int) y);

        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean me_exit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MidLials.banner.removeAllViews();

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||keyCode == KeyEvent.KEYCODE_DPAD_CENTER ) {
            keyPressed(keyCode);
            me_exit = super.onKeyDown(keyCode, event);
        }
        if (me_exit) {
            return me_exit;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean me_exit = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT||keyCode == KeyEvent.KEYCODE_DPAD_CENTER ) {
            keyReleased(keyCode);
            me_exit = super.onKeyUp(keyCode, event);
        }
        if (me_exit) {
            return me_exit;
        } else {
            return false;
        }
    }

    public void keyPressed(int keycode) {
		if (loading) {
			return;
		}
		keyboard.keyPressed(keycode);
		if (cheatActivated) {
			if (keycode == '0') {
				if (level < 1) {
					level = 1;
				}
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


	public void pointerDragged(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame != 1) {
					if (collisionCircle(_px, _py, 35, 675, 10)) {
						disableKeysPressed();
						return;
					} else if (collisionCircle(_px, _py, 35, 675, 30)) {
						if (_px > 35 && _py > 675) {
							if (((_py - 675) / (_px - 35)) < 1) {
								disableKeysPressed();
								keyboard.keyPressed('6');
								GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
							} else {
								disableKeysPressed();
								keyboard.keyPressed('8');
								GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px > 35 && _py < 675) {
							if (((_py - 675) / (_px - 35)) > -1) {
								disableKeysPressed();
								keyboard.keyPressed('6');
								GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
							} else {
								disableKeysPressed();
								keyboard.keyPressed('2');
								GameEngine.UP_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px < 35 && _py > 675) {
							if (((_py - 675) / (_px - 35)) < -1) {
								disableKeysPressed();
								keyboard.keyPressed('8');
								GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
							} else {
								disableKeysPressed();
								keyboard.keyPressed('4');
								GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px < 35 && _py < 675) {
							if (((_py - 675) / (_px - 35)) >= 1) {
								disableKeysPressed();
								keyboard.keyPressed('2');
								GameEngine.UP_ARROW_COLOR = 0xe421d9;
							} else {
								disableKeysPressed();
								keyboard.keyPressed('4');
								GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
							}
						}


					} else {
						disableKeysPressed();
					}
			}
		} else {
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
		keyboard.keyReleased('8');
		GameEngine.DOWN_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('4');
		GameEngine.LEFT_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('2');
		GameEngine.UP_ARROW_COLOR = 0xffffff;
		keyboard.keyReleased('4');
		GameEngine.LEFT_ARROW_COLOR = 0xffffff;
	}

	public void pointerPressed(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA) && GameEngine.subGame != 1) {
					if (_px > 20 && _px < 100 && _py > 684 && _py < 745) {
						keyboard.keyPressed('4');
						GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
						return;
					} else if (_px > 168 && _px < 232 && _py > 684 && _py < 745) {
						keyboard.keyPressed('6');
						GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
						return;
					} else if (_px > 101 && _px < 170 && _py > 616 && _py < 678) {
						keyboard.keyPressed('2');
						GameEngine.UP_ARROW_COLOR = 0xe421d9;
						return;
					} else if (_px > 101 && _px < 170 && _py > 755 && _py < 815) {
						keyboard.keyPressed('8');
						GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                        Log.d("pasi", "down arrow 3");
						return;
					} else if (_px > 110 && _px < 160 && _py > 686 && _py < 737) {
						keyboard.keyPressed('5');
						return;
					}
		}
            Log.d("pasi", "xxxxxxxxxxxxxxxxxxxxxxxxxx"+_px);
            Log.d("pasi","yyyyyyyyyyyyyyyyyyyyyyyyyy"+_py);
			pointerEvents.pointerEventPressed(_px, _py);
			if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
                Log.d("pasi", "pointer toucvh 2");
				if (GameEngine.subGame == 1) {
					disableKeysPressed();
					keyboard.add((byte) 0, '\u0002');
				} else if (collisionCircle(_px, _py, 35, 675, 10)) {
						// Touched in the middle

						keyboard.add((byte) 0, '\u0002');
					} else if (collisionCircle(_px, _py, 35, 675, 30)) {
                        Log.d("pasi", "xxxxxxxxxxxxxxx"+_px);
                        Log.d("pasi","yyyyyyyyyyyyyyy"+_py);
						if (_px > 35 && _py > 675) {
							if (((_py - 675) / (_px - 35)) < 1) {
								keyboard.keyPressed('6');
								GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
							} else {
                                Log.d("pasi", "down arrow 1");
								keyboard.keyPressed('8');
								GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px > 35 && _py < 675) {
							if (((_py - 675) / (_px - 35)) > -1) {
								keyboard.keyPressed('6');
								GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
							} else {
								keyboard.keyPressed('2');
								GameEngine.UP_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px < 35 && _py > 675) {
							if (((_py - 675) / (_px - 35)) < -1) {
                                Log.d("pasi", "down arrow 2");
								keyboard.keyPressed('8');
								GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
							} else {
								keyboard.keyPressed('4');
								GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
							}
						}
						if (_px < 35 && _py < 675) {
							if (((_py - 675) / (_px - 35)) >= 1) {
								keyboard.keyPressed('2');
								GameEngine.UP_ARROW_COLOR = 0xe421d9;
							} else {
								keyboard.keyPressed('4');
								GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
							}
						}


					}
			}

	}
private boolean collisionRectangle(int x,int y,int xRectangle,int yRectangle,int width,int height){
	if(x>xRectangle && x<xRectangle+width && y>yRectangle && y<yRectangle+height){
		return true;
	}else{
		return false;
	}
}
	private boolean collisionCircle(int x, int y, int x1, int y1, int radius) {
		if (distance(x, y, x1, y1) <= radius) {
			return true;
		} else {
			return false;
		}
	}

	private int distance(int x, int y, int x1, int y1) {
		return sqrt(Math.abs(x - x1) * Math.abs(x - x1) + Math.abs(y - y1) * Math.abs(y - y1));
	}

	// Integer square root
	public static final int sqrt(long val) {
		long temp, g = 0, b = 0x8000, bshft = 15;

		do {
			temp = ((g << 1) + b) << (bshft--);
			if (val >= temp) {
				g += b;

				val -= temp;
			}
		} while ((b >>= 1) > 0);

		return (int) g;
	}

	public void pointerReleased(int _px, int _py) {
		if (appState != APPSTATE_PLAY && _px > 0 && _px < 71 && _py > 355 && _py < 374) {
			// left softkey
			keyReleased(-6);
		} else if (_px > 170 && _px < 240 && _py > 355 && _py < 374) {
			// right softkey
			keyReleased(-7);
		} else {
			if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {

				if (collisionRectangle(_px, _py, 1226, 746,  54,  54)) {// touched in the gears button
					/* Gear in the game engine pressed for user input action */
					keyboard.add((byte) 0, '\u0001');
					disableKeysPressed();
				}
			} else //pointer menu
			{
				if (menuState == MENU_SPLASH) {
					disableKeysPressed();
					keyboard.add((byte) 0, '5');
					disableKeysPressed();
				} else {
					pointerEvents.pointerEventReleased(_px, _py);
				}
			}
			disableKeysPressed();
		}
	}

	/**
	 * Checks if the given coordinates collide with any registered pointer
	 * region and, if it is clickable, copies it into selectedPointerReg
	 */
	public void launchPointerCollisionEvent(int x, int y, boolean moved, byte scrolldir) {
		int r = checkPointerCollisionEvent(x, y, moved, scrolldir);
		if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
			for (int t = 0; t < selectedPointerReg.length; t++) {
				selectedPointerReg[t] = pointerRegions[r + t];
			}
		}
	}

	/**
	 * Looks for the pointer region hit by the given coordinates
	 *
	 * @param x     Pointer x coordinate
	 * @param y     Pointer y coordinate
	 * @param moved Pointer moved around screen
	 * @return the start index of the region in pointerRegions, or -1
	 */
	private int checkPointerCollisionEvent(int x, int y, boolean moved, byte scrolldir) {
		int result = -1;

		for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
			if (moved && scrolldir == SCROLL_UP) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
					result = i;
				} else {
					result = -1;
				}
			} else if (moved && scrolldir == SCROLL_DOWN) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
					result = i;
				} else {
					result = -1;
				}
			} else {
				if (x >= pointerRegions[i + EVENT_REGION_X] && x < pointerRegions[i + EVENT_REGION_X] + pointerRegions[i
				                                                                                                     + EVENT_REGION_WIDTH] && y >= pointerRegions[i + EVENT_REGION_Y] && y < pointerRegions[i + EVENT_REGION_Y]
				                                                                                                                                                                + pointerRegions[i
				                                                                                                                                                                                 + EVENT_REGION_HEIGHT]
				    && pointerRegions[i + EVENT_ID] != NONE && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
					result = i;
				} else {
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Register an event area on the screen
	 *
	 * @return true if a free slot was found
	 */
	public static boolean registerEvent(int x, int y, int width, int height, int operationId, int isActive, int eventMenuToGo, int eventNextButtons,
	                                    int eventNextMenuType, int eventLanguage, int eventDirScroll) {
		boolean found = false;
		if (operationId == 0) {
			width -= 225;
		}
		if (operationId == 1) {
			x += 225;
		}
		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == NONE) {
				found = true;
				pointerRegions[i + 0] = x;
				pointerRegions[i + 1] = y;
				pointerRegions[i + 2] = width;
				pointerRegions[i + 3] = height;
				pointerRegions[i + EVENT_ID] = operationId;
				pointerRegions[i + EVENT_ACTIVE] = isActive;
				pointerRegions[i + EVENT_MENU_TO_GO] = eventMenuToGo;
				pointerRegions[i + EVENT_NEXT_BUTTONS] = eventNextButtons;
				pointerRegions[i + EVENT_NEXT_MENU_TYPE] = eventNextMenuType;
				pointerRegions[i + EVENT_LANGUAGE] = eventLanguage;
				pointerRegions[i + EVENT_DIR_SCROLL] = eventDirScroll;
			}
		}
		return found;
	}

	/**
	 * Unregister this event
	 *
	 */
	public void unregisterEvent(int operationId) {
		boolean found = false;
		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == operationId) {
				found = true;
				pointerRegions[i + 0] = NONE;
				pointerRegions[i + 1] = NONE;
				pointerRegions[i + 2] = NONE;
				pointerRegions[i + 3] = NONE;
				pointerRegions[i + EVENT_ID] = NONE;
				pointerRegions[i + EVENT_ACTIVE] = NONE;
				pointerRegions[i + EVENT_MENU_TO_GO] = NONE;
				pointerRegions[i + EVENT_NEXT_BUTTONS] = NONE;
				pointerRegions[i + EVENT_NEXT_MENU_TYPE] = NONE;
				pointerRegions[i + EVENT_LANGUAGE] = NONE;
				pointerRegions[i + EVENT_DIR_SCROLL] = NONE;
			}
		}

	}

	/**
	 * Set all cells to NONE
	 *
	 */
	public static void clearAllEvents() {
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = NONE;
		}
	}

	/**
	 * Runs the action mapped to a pointer region
	 *
	 * @param regionX  x coord of the region
	 * @param regionY  y coord of the region
	 * @param eventId  Action to map
	 * @param menuType
	 * @param language
	 * @param dirScroll
	 */
	public void processRegionEvent(int regionX, int regionY, int eventId, int menuType, int nextButtons, int nextMenuType, int language, int dirScroll) {

		switch (eventId) {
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

			// Menu standard
			case ACTION_GOTO_MENU:
				goToMenu((byte) menuType, (byte) nextButtons);
				break;

			// - Sound question
			case ACTION_MENU_SOUND_YES:
				menuSoundYes();
				break;
			case ACTION_MENU_SOUND_NO:
				menuSoundNo();
				break;

			// - Help
			case ACTION_MENU_HELP_GAME:
				menuHelpGame();
				break;
			case ACTION_MENU_HELP_CONTROLS:
				menuHelpControls();
				break;

			// - About
			case ACTION_MENU_ABOUT:
				menuAbout();
				break;
			// - Highscores-Records
			case ACTION_MENU_HIGHSCORES_GLOBAL:
				menuHighscoresGlobal();
				break;
			case ACTION_MENU_HIGHSCORES_FRIENDS:
				menuHighscoresFriends();
				break;
			case ACTION_MENU_RECORDS:
				menuRecords();
				break;
			// - Play
			case ACTION_MENU_PLAY:
				menuPlay();
				break;
			// - Delete Saved Game
			case ACTION_MENU_NEW_GAME:
				menuDelSav();
				break;
			// - New Or Continue
			case ACTION_MENU_CONTINUE:
				startGame();
				break;

			// - In Game
			case ACTION_MENU_CONTINUE_PLAY:
				back2Playing();
				break;
			case ACTION_MENU_EXIT_PLAY:
				menuExitPlay();
				break;
			case ACTION_MENU_MORE_GAMES:
				menuMoreGames();
				break;

			// Exit
			case ACTION_MENU_EXIT:
				menuExitApp();
				break;

			// Language
			case ACTION_MENU_LANG:
				menuLanguage(language);
				break;

			// Scroll
			case ACTION_SCROLL_UP:
				if (dialog == null) {
					scrollDirection = (byte) dirScroll;
					mbScroll(dirScroll);
					mbScroll(dirScroll);
					mbScroll(-1);
				} else {
					dialog.scrollUp();
				}
				break;
			case ACTION_SCROLL_DOWN:
				if (dialog == null) {
					scrollDirection = (byte) dirScroll;
					mbScroll(dirScroll);
					mbScroll(dirScroll);
					mbScroll(-1);
				} else {
					dialog.scrollDown();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Process the queued pointer events
	 */
	public final void processPointerEvents() {
		if (pointerEvents != null) {
			while (pointerEvents.hasMorePointerEvents) {
				pointerEvents.nextEvent();
				switch (pointerEvents.lastEvent) {
					case 0:
						launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
						switch (selectedPointerReg[EVENT_ID]) {
							case ACTION_GOTO_MENU:
								switch (selectedPointerReg[EVENT_MENU_TO_GO]) {
									case MENU_OPTIONS:
										mbSelectedBlockIdx = 1;
										break;
									case MENU_LANG:
										mbSelectedBlockIdx = 1;
										break;
									case MENU_SOUND:
										mbSelectedBlockIdx = 0;
										break;
									case MENU_HELP:
										if (Mid.enableMoreGames) {
											mbSelectedBlockIdx = 4;
										} else {
											mbSelectedBlockIdx = 3;
										}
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
								} else {
									mbSelectedBlockIdx = 4;
								}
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
						selectedPointerReg[EVENT_ID] = NONE;
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = NONE;
						pointerEvents.lastPointerEventY = NONE;
						lastPointerState = PRESSED;
						break;
					case 1:
						if (cont < 8) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
							if (selectedPointerReg[EVENT_ID] == ACTION_LEFT_SOFT_KEY || selectedPointerReg[EVENT_ID] == ACTION_RIGHT_SOFT_KEY) {
								processEvent();
							}
						}

						lastPointerState = RELEASED;
						pointerEvents.lastEvent = NONE;
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = NONE;
						pointerEvents.lastPointerEventY = NONE;
						cont = 0;
						break;
					case 2:
						if (appState == APPSTATE_MENU) {
							launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
							switch (selectedPointerReg[EVENT_ID]) {
								case ACTION_GOTO_MENU:
									switch (selectedPointerReg[EVENT_MENU_TO_GO]) {
										case MENU_OPTIONS:
											mbSelectedBlockIdx = 1;
											break;
										case MENU_LANG:
											mbSelectedBlockIdx = 1;
											break;
										case MENU_SOUND:
											mbSelectedBlockIdx = 0;
											break;
										case MENU_HELP:
											if (Mid.enableMoreGames) {
												mbSelectedBlockIdx = 4;
											} else {
												mbSelectedBlockIdx = 3;
											}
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
									} else {
										mbSelectedBlockIdx = 4;
									}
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
							selectedPointerReg[EVENT_ID] = NONE;

							if (pointerEvents.lastPointerEventY > pointerLastY) {
								launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_DOWN);
								lastPointerState = DRAGGED;
							} else if (pointerEvents.lastPointerEventY < pointerLastY) {
								launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, SCROLL_UP);
								lastPointerState = DRAGGED;
							}
							processEvent();
							pointerEvents.lastEvent = NONE;
						}
						pointerLastX = pointerEvents.lastPointerEventX;
						pointerLastY = pointerEvents.lastPointerEventY;
						pointerEvents.lastPointerEventX = NONE;
						pointerEvents.lastPointerEventY = NONE;
						cont++;
						break;
					default:
						break;
				}
			}
		}

	}

	/**
	 * Runs the action of the selected pointer region, if any, and clears it
	 */
	public final void processEvent() {
		if (selectedPointerReg[EVENT_ID] != -1) {
			int event = selectedPointerReg[EVENT_ID];
			selectedPointerReg[EVENT_ID] = -1;
			processRegionEvent(selectedPointerReg[EVENT_REGION_X], selectedPointerReg[EVENT_REGION_Y], event,
			                   selectedPointerReg[EVENT_MENU_TO_GO], selectedPointerReg[EVENT_NEXT_BUTTONS], selectedPointerReg[EVENT_NEXT_MENU_TYPE],
			                   selectedPointerReg[EVENT_LANGUAGE], selectedPointerReg[EVENT_DIR_SCROLL]);
		}
	}

	// ================

	public final void processKeys() {
		if (keyboard != null) {
			while (keyboard.hasMoreKeys) {
				char c = keyboard.nextChar();
				switch (keyboard.lastEvent) {
					case 0:
						// pressed
						checkCheat(c);
						processKeyPressed(c);
						keyboard.lastEvent = -100;
						break;
					case 1:
						// released
						processKeyReleased(c);
						keyboard.lastEvent = -100;
						break;
					default:
						break;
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
		mbScrollDir = -1;
	}

	public void processKeysReleasedHS(char c) {
		mbScrollDir = -1;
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
				mbScrollDir = -1;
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
		if (menuState == MENU_SPLASH) {
			if (c != '5') {
				return;
			}
		}
		switch (c) {
			case '\u0005':
			case '2':
				mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
				keyPressed = true;
				mbScroll(MB_SCROLLDIR_DOWN);
				mbScrollDir = 1;
				break;
			case '\u0006':
			case '8':
				mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
				keyPressed = true;
				mbScroll(MB_SCROLLDIR_UP);
				mbScrollDir = 0;
				break;

			case '\0':
			case '\u0002':
			case '5':
				if (menuState == MENU_SPLASH) {
					goToMenu(MENU_MAIN, (byte) 17);
				} else {
					selected(menuOptions[mbSelectedBlockIdx]);
				}
				break;
			case '\u0001':

				switch (appState) {
					case APPSTATE_MENU:
						if (menuState == MENU_MAIN) {

							menuExitApp();
						} else {
							if (indexBack >= 0) {
								goBack();
							}
						}
						break;
					case APPSTATE_MENU_INGAME:
						if (menuState == MENU_INGAME) {
							keyboard.removeAlEvents();
							back2Playing();
							keyboard.acceptKeyPressed = true;
						} else {
							if (indexBack >= 0) {
								goBack();
							}
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}

	}

	public void selected(int idFont) {

		if (menuState == MENU_LANG) {
			menuLanguage(mbSelectedBlockIdx);
		} else {
			switch (idFont) {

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
		goToHSState(MENU_HIGHSCORES_LOCAL, BUTTON_BACK);

	}

	public void menuLanguage(int language) {
		loadAndChangeLanguage(language, true);
		if (indexBack < 0) {
			goToMenu(MENU_SOUND, BUTTON_OK);
		} else {
			goBack();
		}

	}

	public void menuExitApp() {
		int ret = PWDialog.showDialog(1, 1, lang[40].toCharArray(),
		                              lang[14].toCharArray(), font1, this, 3);

		if (ret == 1) {
			running = false;

			} else {
			goToMenu(MENU_MAIN, (byte) 17);
		}

	}

	public void menuDelSav() {
		int ret = PWDialog.showDialog(1, 1, lang[17]
		                                          .toCharArray(), lang[37].toCharArray(), font1, this, 3);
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
				int ret = PWDialog.showDialog(1, 1, lang[38]
				                                          .toCharArray(), lang[11].toCharArray(), font1, this, 3);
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
			PWDialog.showDialog(0, 1, replace(lang[39], "$MGINFOURL",
			                                  Mid.mgInfoURL).toCharArray(), lang[11].toCharArray(),
			                    font1, this, 4);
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
		// Map data
		level = -1;
		startGame();
	}

	public void menuPlay() {

		loadSavedGame();
		if (level == -1) {
			// New
			startGame();
		} else {
			// Ask Continue Or New Game
			goToMenu(MENU_NEW_OR_CONTINUE, (byte) 5);
		}
	}

	public void menuHighscoresFriends() {
	}

	public void menuHighscoresGlobal() {
	}

	public void menuAbout() {


		PWDialog.showDialog(0,
		                    1, (lang[30]
		                    + "\n"
						+ "V." + "1.1.1" + lang[31])
		                    .toCharArray(),
		                    lang[13].toCharArray(),
		                    MainCanvas.font1, this,
		                    4);
	}

	public void menuHelpControls() {
		PWDialog.showDialog(0,
		                    1, lang[87]
				                    .toCharArray(),
		                    lang[27].toCharArray(),
		                    MainCanvas.font1, this,
		                    4);
	}

	public void menuHelpGame() {
		PWDialog.showDialog(0,
		                    1, lang[28]
				                    .toCharArray(),
		                    lang[26].toCharArray(),
		                    MainCanvas.font1, this,
		                    4);
	}

	public void menuSoundNo() {
		try {

			Mid.enableSound = false;
			PlayerMusic.stopAll();
			timeInitSound = 0;
			if (indexBack >= 0) {
				goBack();
			} else {
				goToMenu(MENU_SPLASH, BUTTON_OK);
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
			goToMenu(MENU_SPLASH, BUTTON_OK);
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
			} else if (GameEngine.subGame == 1 || GameEngine.subGame == 2 || GameEngine.subGame == 3 || GameEngine.subGame == 4 ||
			           GameEngine.subGame == 5 || GameEngine.subGame == 6) {
				gameEngine.processKeyActionPressed(c);
			}
		}

	}

	public int cheatState = 0;

	public int cheatGameEndState = 0;

	public char[] cheat = {'0', '1', '9', '8', '0'};

	public char[] cheatGameEnd = {'0', '1', '9', '0', '8'};

	public void checkCheat(char key) {
		if (Mid.enableCheats) {
			if (key == cheat[cheatState]) {
				cheatState++;
				if (cheatState == cheat.length) {
					cheatActivated = !cheatActivated;
					cheatState = 0;
				}
			} else {
				cheatState = 0;
			}
			if (key == cheatGameEnd[cheatGameEndState]) {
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

	public static boolean keyPressed = false;


	// ============================================================
	/* Main loop state */
	public static boolean cheatActivated = false;

	public static boolean cheatGameEndActivated = false;

	public static boolean running = false;

	public static boolean paint = false;

	public static long timeToSleep;

	public static int timeAccum;

	public static long tLastStatusZed;

	public static long timeInitSound = 0;

	public static long timeStatistics = 0;

    public static boolean painting = false;

    public void run() {
        try
        {
		keyboard.removeAlEvents();
		pointerEvents.removeAlEvents();

		timeToSleep = System.currentTimeMillis();
		lastTime = System.currentTimeMillis();
		timeAccum = 0;
		running = true;
		while (running) {
				paint = false;
				timeAccum += getTime();
				// Fixed 80 ms logic steps
				while (timeAccum >= 80 && running) {
					paint = true;
					try {
						process();
					} catch (Exception e) {

					}

					timeAccum -= 80;
				}
				if (paint) {
					painting = true;

                    Mid.lntView.rePaint();
					i++;
				}
				if (Mid.enableSound && !PlayerMusic.isPlaying()) {
					PlayerMusic.playMusic(lastSoundIndex, 255);
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

		}
		// exit
		exitApp();
		return;
	} catch(Exception e3)

	{

	}
    }

	/**
	 * Exit the application cleaning depending of current state
	 */
	private void exitApp() {
		PlayerMusic.stopAll();
        unloadCommonResources();
		unloadGameResources(true);
		unloadMenuResources(true);
		keyboard.removeAlEvents();
		pointerEvents.removeAlEvents();
	}

	void tryToSleepTheGame() {
		long ctime = System.currentTimeMillis();
		if (running) {
			if (ctime - timeToSleep > 200) {
				if (ctime - timeToSleep > TIME_TO_ENTER_PAUSE_STATE && appState == APPSTATE_PLAY) {
					Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
				}
				timeToSleep = ctime;
			}
		} else {
			timeToSleep = ctime;
		}
	}

	/**
	 * Get the time elapsed since the last call, capped at
	 * MAX_TIME_ALLOWED_BETWEEN_FRAMES.
	 *
	 * @return elapsed milliseconds
	 */
	static long getTime() {
		long ctime = System.currentTimeMillis(), ret = ctime - lastTime;
		lastTime = ctime;
		timeStatistics += ret;
		if (ret >= MAX_TIME_ALLOWED_BETWEEN_FRAMES) {
			ret = MAX_TIME_ALLOWED_BETWEEN_FRAMES;
		}
		return ret;
	}

	// ============================================================

	/* String manipulation utility methods */
	// ................................
	public static final String replace(String text, // Text in which it has to
	                                   // replace
	                                   String textSearch, // Text to search
	                                   String textReplace) // Text to be
	// replaced
	{

		if (text.length() == 0) {
			return text;
		}

		int searchLen = textSearch.length();
		if (searchLen == 0) {
			return text;
		}

		StringBuffer result = new StringBuffer();
		int del = text.indexOf(textSearch);

		while (del != -1) {
			if (del != 0)
				result.append(text.substring(0, del - searchLen + textSearch.length()) + textReplace);
			else {
				result.append(textReplace);
			}

			text = text.substring(del + searchLen);
			del = text.indexOf(textSearch);
		}

		result.append(text);
		return result.toString();
	}

	public static String[] slice(String content, char delimiter) {
		String token = null;
		Vector v = new Vector();

		int start = 0;
		int stop = content.indexOf(delimiter);
		while (stop >= 0) {
			token = content.substring(start, stop);
			if (token.equals(""))
				token = null;
			v.addElement(token);
			start = stop + 1;
			stop = content.indexOf(delimiter, start);
		}
		token = content.substring(start, content.length());
		if (token.equals(""))
			token = null;
		v.addElement(token);

		String[] data = new String[v.size()];
		for (int i = 0; i < data.length; i++)
			data[i] = (String) v.elementAt(i);

		return data;
	}

	// -------------------------------------------------------------------
	/**
	 * Change the palette of the selected index color of the given PNG file
	 */
	public static boolean changePNGPalette(byte[] fileData, short[][] colorList) {

		boolean chunkFound = true;
		int readPoint = 8;
		while (readPoint < fileData.length) {

			// Read data length
			int length = (fileData[readPoint + 0] << 24) + (fileData[readPoint + 1] << 16) + (fileData[readPoint + 2] << 8)
			             + (fileData[readPoint + 3] & 0xFF);
			// Chunk type
			if (fileData[readPoint + 4] == 'P' && fileData[readPoint + 5] == 'L' && fileData[readPoint + 6] == 'T' && fileData[readPoint + 7] == 'E') {

				int palettestart = readPoint + 8;

				for (int i = 0; i < colorList.length; i++) {
					//colorList format:[COLORID_NUMBER][RED][GREEN][BLUE]
					fileData[palettestart + (colorList[i][0] * 3)] = (byte) (colorList[i][1] & 0xFF);
					fileData[palettestart + (colorList[i][0] * 3) + 1] = (byte) (colorList[i][2] & 0xFF);
					fileData[palettestart + (colorList[i][0] * 3) + 2] = (byte) (colorList[i][3] & 0xFF);
				}

				// Recalculate the chunk CRC32, stored in network byte order
				long paletteCRC = getCRC32(fileData, readPoint + 4, length + 4);
				fileData[readPoint + 8 + length + 0] = (byte) ((paletteCRC & 0xFF000000L) >> 24);
				fileData[readPoint + 8 + length + 1] = (byte) ((paletteCRC & 0x00FF0000L) >> 16);
				fileData[readPoint + 8 + length + 2] = (byte) ((paletteCRC & 0x0000FF00L) >> 8);
				fileData[readPoint + 8 + length + 3] = (byte) ((paletteCRC & 0x000000FFL));
				return chunkFound;
			}
			// Skip to next chunk
			readPoint = readPoint + 8 + length + 4;
		}
		return false;

	}

	private static int[] crc_table;

	public static long getCRC32(byte[] buf, int off, int len) {
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 8; --k >= 0;) {
					if ((c & 1) != 0) {
						c = 0xedb88320 ^ (c >>> 1);
					} else {
						c = c >>> 1;
					}
				}
				crc_table[n] = c;
			}
		}

		int crc = 0;
		crc = crc ^ 0xffffffff;
		while (--len >= 0) {
			crc = crc_table[(crc ^ buf[off++]) & 0xff] ^ (crc >>> 8);
		}
		crc = crc ^ 0xffffffff;
		return crc & 0xffffffffL;
	}

	/**
	 * Changes the brightness of a 4444 color
	 * depending in the integer increment/decrement passed
	 *
	 * @param color color to change
	 * @param v      increment/decrement value
	 * @return the color result of the operation
	 */

	public static short changeBrightness(short color, int v) {
		int b = (color & 0x0F);
		int g = (color & 0xF0) >> 4;
		int r = (color & 0xF00) >> 8;
		int a = (color & 0xF000) >> 12;

		b = b + v;
		g = g + v;
		r = r + v;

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

		color = (short) (((a & 0x0F) << 12) | ((r & 0x0F) << 8) | ((g & 0x0F) << 4) | ((b & 0x0F)));

		return color;
	}

	public static int multiColor(int color, int i)
    {
		int bi = (i & 0x000000ff);
		int gi = (i & 0x0000ff00) >> 8;
		int ri = (i & 0x00ff0000) >> 16;
		int ai = (i & 0xff000000) >> 24 & 0xff;
		int b = ((color & 0x000000ff) * bi / 0xff);
		int g = ((color & 0x0000ff00) >> 8) * gi / 0xff;
		int r = ((color & 0x00ff0000) >> 16) * ri / 0xff;
		int a = ((color & 0xff000000) >> 24 & 0xff) * ai / 0xff;

		if (b > 0xff) {
			b = 0xff;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 0xff) {
			g = 0xff;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 0xff) {
			r = 0xff;
		}
		if (r < 0) {
			r = 0;
		}
		if (a > 0xff) {
			a = 0xff;
		}
		if (a < 0) {
			a = 0;
		}

		color = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff));

		return color;
	}

	public static short multiColor(short color, int i) {
		short bi = (short) ((i & 0x000000ff) / 17);
		short gi = (short) (((i & 0x0000ff00) >> 8) / 17);
		short ri = (short) (((i & 0x00ff0000) >> 16) / 17);
		short ai = (short) (((i & 0xff000000) >> 24 & 0xff) / 17);
		int b = ((color & 0x0f) * bi / 0xf);
		int g = ((color & 0xf0) >> 4) * gi / 0xf;
		int r = ((color & 0xf00) >> 8) * ri / 0xf;
		int a = ((color & 0xf000) >> 12) * ai / 0xf;

		if (b > 0xf) {
			b = 0xf;
		}
		if (b < 0) {
			b = 0;
		}
		if (g > 0xf) {
			g = 0xf;
		}
		if (g < 0) {
			g = 0;
		}
		if (r > 0xf) {
			r = 0xf;
		}
		if (r < 0) {
			r = 0;
		}
		if (a > 0xf) {
			a = 0xf;
		}
		if (a < 0) {
			a = 0;
		}
		color = (short) (((a & 0x0f) << 12) | ((r & 0x0f) << 8) | ((g & 0xff) << 4) | ((b & 0xff)));

		return color;
	}

    public static void updateRecords() {
        if (Mid.localRecords == null) {
            Mid.localRecords = new Vector();
        }
        {

            int myData = GameEngine.achivedPoints;

            int aux;
            boolean updated = false;
            int min = Math.min(3, Mid.localRecords.size() - 1);

            if (min == -1) {
                Mid.localRecords.addElement(new Integer(myData));
                Mid.localRecords.addElement(new Integer(myData));
            } else {

                for (int i = 0; i < min && !updated; i++) {
                    aux = ((Integer) Mid.localRecords.elementAt(i)).intValue();

                    if (aux < myData) {
                        Mid.localRecords.insertElementAt(new Integer(myData), i);
                        updated = true;
                    }
                }
                if (!updated) {
                    Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size() - 1);
                }
            }
            // The last element always holds the latest score
            Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
            Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());

            if (Mid.localRecords.size() >= 4) {
                hsTotalHeight = 4 * 32 + (4 - 2) * HS_ROW_DISTANCE_H;
            } else {
                hsTotalHeight = Mid.localRecords.size() * HS_ROW_H + (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
            }
        }

    }


	private void drawHSBorder(Canvas g) {
		LntView.setClip(g, 0, 0, 1280, 800);

		int y = 0;
		int x = 0;
        if (!LifeIsALoveStory.isInternet) {
             y = HS_HEART_OFFSET_Y;
        } else {
            y = HS_HEART_OFFSET_Y + 50;
        }
		x = HS_HEART_BORDER_OFFSET_X + (HS_HEART_BORDER_OFFSET_X / 2) + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
		// Horizontal draw

        if (!LifeIsALoveStory.isInternet) {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {

			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS))
			                                               * (totalHeartsHSH - 1), (byte) 0);
			x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }

            for (int i = 0; i < totalHeartsHSH; i++) {
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y,
			                     (byte) 0);
			y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }

            yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        } else {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {

                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS))
                        * (totalHeartsHSH - 1), (byte) 0);
                x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }

            for (int i = 0; i < totalHeartsHSH - 1; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y,
                        (byte) 0);
                y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }

            yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        }
	}

	public static int yLastHeart = 0;

    public static int hsTotalHeight;

    private static final int HS_LOCAL_POSITION_OFFSET_X = 30;

    private static final int HS_LOCAL_SCORE_OFFSET_X = 30;

    private static final int HS_COLOR_BACK = 0xffffccff;

    private static final int HS_COLOR_BACK_ME = 0xffff99ff;

    private static final int HORIZONTAL_LINE_OFFSET_X = 23;

    private static final int VERTICAL_LINE_OFFSET_X = 27;

    private static final int HS_TITLE_OFFSET_Y = 10;



	private void drawHS(Canvas g) {
		LntView.setClip(g, 0, 0, 1280, 800);
		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 1280, 800);
		drawHSBorder(g);
		int y = 772 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (800 - yLastHeart) - hsTotalHeight;

		// Center the records in the free space inside the border
		int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));

		y = (spaceHLocal - hsTotalHeight - 160 - 40 >> 1) + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);

		switch (menuState) {


			case MENU_HIGHSCORES_LOCAL:
				font1.drawString(g, lang[24], 0, y, 1280, HS_ROW_H, 17);

				y += HS_ROW_DISTANCE_H + HS_ROW_H;
				if (Mid.localRecords.size() == 0) {
					font1.drawString(g, lang[25], menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_BORDER_OFFSET_X
					                                                  - 4, 0, 1280 - menuIcons.getSpriteW(MENU_ICON_HEART_HS)
					                                                          - HS_HEART_BORDER_OFFSET_X * 2 - HS_HEART_BORDER_OFFSET_X * 2, 800,
					                 3);
				} else {

					int posX = HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
					int pointsX = 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_LOCAL_SCORE_OFFSET_X;


					boolean lastToShow = false;
					int numRecords = 0;
					if (Mid.localRecords.size() > 3) {
						numRecords = 4;
					} else {
						numRecords = Mid.localRecords.size();
					}
					for (int i = 0; i < numRecords; i++) {

						if (i == numRecords - 1) {
							// Separator and the player's own last score
							y += HS_ROW_H + HS_ROW_DISTANCE_H;
							font1.drawString(g, "......................................", 0, y, 1280, HS_ROW_H,
							                 17);

							y += HS_ROW_H + HS_ROW_DISTANCE_H;
							font1.drawString(g, lang[84], 0, y - 5, 1280, HS_ROW_H, 17);
							y += HS_ROW_H + HS_ROW_DISTANCE_H;

							LntView.setColor(HS_COLOR_BACK_ME);
							LntView.fillRect(g, posX - 2, y - 5, pointsX - posX + 4, HS_ROW_H + HS_ROW_DISTANCE_H);


							lastToShow = true;
						}

						if (lastToShow) {
							if (Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1 <= 3) {
								String txt = (Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1) + ".";
								font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
							}
							font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)), pointsX
							                                                                                     - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), y,
							                 font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()),
							                 HS_ROW_H, 10);
						} else {
							String txt = (i + 1) + ".";
							font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
							font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(i)), pointsX
							                                                               - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), y,
							                 font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), HS_ROW_H, 10);
						}

						y += HS_ROW_H + HS_ROW_DISTANCE_H;
					}
				}
				break;
			default:
				break;

		}

		drawButtons(g, buttons);
	}

	public void goToHSState(byte menuState, byte theButtons) {
		if (menuState == MENU_HIGHSCORES) {
			indexBack = -1;
		}
		if (menuState != menuState && (theButtons & BUTTON_BACK) == BUTTON_BACK) {
			setBack();
		}
		MainCanvas.menuState = menuState;
		MainCanvas.buttons = theButtons;
		commonSetHSOperations();
		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
	}

	final void platformRequest() throws Exception {
		running = false;
	}

	public int mbAreaX, mbAreaY, mbAreaHeigth;

	int mbAreaWidth;

	/**
	 * The multiblock type
	 */
	private int mbType;

	/**
	 * Shows if any block of the multiblock can be selected (menu/highscores)
	 */
	private boolean mbSelectable;

	/**
	 * Blocks tags to be placed over the blocks
	 */
	private short[] mbBlockTags;

	/**
	 * Currently selected block
	 */
	private int mbSelectedBlockIdx;

	/**
	 * Hold the first block that should be visible on the multiblock
	 */
	private int mbFirstVisibleBlockIdx;

	/**
	 * Hold the last block that should be visible on the multiblock
	 */
	private int mbLastVisibleBlockIdx;


	/**
	 * The height each block has in order
	 */
	private int[] mbBlockHeights;

	/**
	 * The spacing between every two blocks
	 */
	private int mbBlockSpacing;

	/**
	 * Total height of all the blocks
	 */
	private int mbTotalBlocksH;

	/**
	 * Set the starting Y position of the block
	 */
	private int mbBlockSetY = -1;

	/**
	 * Time of the last block scroll step
	 */
	private long mbScrollBlockRepTime;

	/**
	 * Current scroll direction
	 */
	private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;

	/**
	 * Scroll block by block or softly
	 */
	private static int mbScrollType;

	/**
	 * How many pixels the multiblock will be shifted at each step
	 */
	public static final int MB_SCROLL_SPEED = 2;

	/**
	 * Milliseconds between two block steps while scrolling
	 */
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;

	/*
	 * Auxiliary TimeStamp to calculate the differents on time
	 */
	public static long lastTime;


	/**
	 * Multiblock types
	 */
	public static final int MB_TYPE_MENU = 0;

	public static final int MB_TYPE_HIGHSCORES = 1;

	public static final int MB_TYPE_TOURNAMENT = 2;


	/**
	 * Scroll types
	 */
	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;

	public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;

	public static final int MB_SCROLLDIR_UP = 0;

	public static final int MB_SCROLLDIR_DOWN = 1;

	public static final int MB_SCROLLDIR_NOSCROLL = -1;


	public int indexBack = -1;

	public int[] menuArea = new int[4];

	/**
	 * Top and bottom rectangle height showing arrows up and down
	 */
	private int MB_ARROWS_AREA_HEIGHT = 8;

	/**
	 * Clean padding to get the effect of being behind each multiblock
	 * halfCircle
	 */
	private int MB_ARROWS_AREA_PADDING = 2;

	private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);

	/**
	 * Top and bottom rectangle height for tags
	 */
	private int MB_TAGS_AREA_HEIGHT = 12;


	public static int logoZedX;
	public static int logoZedY;

	public static int logoZedH;

	GameEngine gameEngine = null;
}
