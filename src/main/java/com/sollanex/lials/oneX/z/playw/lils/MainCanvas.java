package com.sollanex.lials.oneX.z.playw.lils;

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
import com.sollanex.lials.oneX.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.oneX.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.oneX.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.oneX.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.oneX.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.oneX.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.oneX.z.playw.j2me.util.PWScreenToolbox;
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

	// Buttons (bit flags)
	public static final byte BUTTON_NONE = 0; // 00000000
	public static final byte BUTTON_OK = 1; // 00000001
	public static final byte BUTTON_CANCEL = 2; // 00000010
	public static final byte BUTTON_BACK = 4; // 00000100
	public static final byte BUTTON_DELETE = 8; // 00001000
	public static final byte BUTTON_EXIT = 16; // 00010000

	// Menu states
	public static final byte MENU_SPLASH = -1;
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

	// Actions / touch region events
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

	// Application states
	public static final byte APPSTATE_LOGOINTRO = 0;
	public static final byte APPSTATE_MENU = 1;
	public static final byte APPSTATE_PLAY = 2;
	public static final byte APPSTATE_CORTINILLA = 3;
	public static final byte APPSTATE_MENU_INGAME = 4;
	public static final byte APPSTATE_HIGHSCORES = 5;

	public static final byte INGAME_STATUS1 = 0;

	// First map and start position
	public static final byte FIRST_MAP = 0;
	public static final int FIRST_MAP_X = 6;
	public static final int FIRST_MAP_Y = 21;

	public static final int BACKSTATE_SIZE = 100;
	public static final int MAXBACKS = 10;

	// Menu bar buttons
	public static final int BUTTONS_AREA_HEIGHT = 15;
	public static final int BUTTONS_AREA_WIDTH = 1280;
	public static final int BUTTONS_AREA_X = 0;
	public static final int BUTTONS_AREA_Y = 691;
	public static final int BUTTONS_H = 28;
	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_LEFTBUTTON_X = 2;
	public static final int BUTTONS_PADDING = 2;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
	public static final int BUTTONS_RIGHTBUTTON_X = 1278;
	public static final int BUTTONS_TEXT_AREA_HEIGHT = 25;
	public static final int BUTTONS_TEXT_AREA_WIDTH = 96;
	public static final int BUTTONS_W = 100;
	public static final int BUTTONS_Y = 694;
	private static final int BUTTON_BACK_1 = -1;
	private static final int BUTTON_BACK_2 = -1105797;
	private static final int BUTTON_BACK_3 = -14882;

	// Loading bar
	public static final int COLOR_LOADINGBAR_BASE = -26368;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = -16777216;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = -26368;
	public static final int COLOR_MENU_SELECTOR = -26368;
	public static final int LOADINGBAR_BASE_HEIGHT = 4;
	public static final int LOADINGBAR_BASE_WIDTH = 1272;
	public static final int LOADINGBAR_BASE_X = 4;
	public static final int LOADINGBAR_BASE_Y = 714;
	public static final int LOADINGBAR_H_PADDING = 4;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
	public static final int LOADINGBAR_INNERBAR_WIDTH = 1270;
	public static final int LOADINGBAR_INNERBAR_X = 5;
	public static final int LOADINGBAR_INNERBAR_Y = 715;
	public static final int LOADINGBAR_INNER_PADDING = 1;
	public static final int LOADINGBAR_V_PADDING = 2;

	// Pointer states
	public static final byte NONE = -1;
	public static final byte PRESSED = 0;
	public static final byte DRAGGED = 1;
	public static final byte RELEASED = 2;

	public static final byte SCROLL_UP = 0;
	public static final byte SCROLL_DOWN = 1;
	public static final byte SCROLL_NONE = 2;

	// Layout of a touch region in pointerRegions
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

	// Game loop
	public static final int GAP_PROCESS = 80;
	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;
	public static final int MAX_COLLISION_AREAS = 15;

	// Logo shine
	public static final int SMALL_SHINE_W = 70;
	public static final int SMALL_SHINE_H = 70;
	public static final int HALF_SMALL_SHINE_W = 35;
	public static final int HALF_SMALL_SHINE_H = 35;
	public static final int MAX_LINE_SHINE = 1;
	public static final int MIN_SHINE = 4;

	// Highscores
	private static final int HORIZONTAL_LINE_OFFSET_X = 23;
	private static final int HS_COLOR_BACK = -13057;
	private static final int HS_COLOR_BACK_ME = -26113;
	private static final int HS_LOCAL_POSITION_OFFSET_X = 30;
	private static final int HS_LOCAL_SCORE_OFFSET_X = 30;
	public static final int HS_ROW_DISTANCE_H = 10;
	public static final int HS_ROW_H = 32;
	private static final int HS_TITLE_OFFSET_Y = 10;

	// Virtual keypad
	public static final int KEYPAD_CENTER_KEY_COLOR = 0x00ff0000;
	public static final int KEYPAD_COLOR = 0x000000ff;
	public static final int KEYPAD_OFFSET_X = 5;
	public static final int KEYPAD_OFFSET_Y = 5;
	public static final int KEY_HEIGHT = 25;
	public static final int KEY_WIDTH = 25;

	public static final String LANG_GAME_TEXTFILE_NAME = "lang";
	public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";

	// Logo intro states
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

	// Multiblock
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;// msec
	public static final int MB_SCROLLDIR_DOWN = 1;
	public static final int MB_SCROLLDIR_NOSCROLL = -1;
	public static final int MB_SCROLLDIR_UP = 0;
	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
	public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
	public static final int MB_SCROLL_SPEED = 2;
	public static final int MB_TYPE_HIGHSCORES = 1;
	public static final int MB_TYPE_MENU = 0;
	public static final int MB_TYPE_TOURNAMENT = 2;

	// Menu drawing
	public static final int MENU_AREA_WIDTH = 1280;
	public static final int MENU_AREA_X = 0;
	static final int MENU_BACK_COLOR = -1105797;
	static final int MENU_FRONT_COLOR = -1;
	private static final int MENU_HORIZONTAL_LINES_COLOR = -14882;
	private static final int MENU_VERTICAL_LINES_COLOR = -1105797;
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
	private static final int VERTICAL_LINE_OFFSET_X = 27;

	// Resources
	public static final String NAME_END_MUSIC = "end.mid";
	public static final int NAME_FONT1 = R.drawable.f1ajo;
	public static final String NAME_GAME_MUSIC = "chiringuito.mid";
	public static final int NAME_ICONS = R.drawable.menuicons;
	public static final String NAME_MENUBG = "m_bg.png";
	public static final String NAME_MENU_MUSIC = "menu.mid";

	private static final String SAVEDGAME_RS = "sg";
	public static final int SCREEN_CENTER_X = 640;
	public static final int SCREEN_CENTER_Y = 360;

	// Sound
	public static final int TIME_END_MUSIC = 11000;
	public static final int TIME_GAME_MUSIC = 9000;
	public static final int TIME_MENU_MUSIC = 28000;
	private static final int TIME_MENU_SPLASH = 15000;

	public static MultiPlayer PlayerMusic;
	private static ByteArrayInputStream aux1;
	private static ByteArrayOutputStream aux2;
	public static Bitmap backBuffer;
	public static Canvas backBufferGraphics;
	static int[] blackRectangle;
	private static byte[] content;
	private static int[] crc_table;
	public static int currentSound;
	public static PWPiFont font1;
	public static int hsTotalHeight;
	// Frame counter
	public static int i;
	static Bitmap imgSplash;
	static Bitmap imglogoZed;
	public static String[] lang;
	public static byte lastSoundIndex;
	public static long lastTime;
	public static int logoZedH;
	public static int logoZedX;
	public static int logoZedY;
	private static int mbScrollType;
	public static Bitmap menuBackground;
	public static PWPifLifeAnimations menuIcons;
	private static long menuStateTime;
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
	public static long tLastStatusZed;
	public static int timeAccum;
	public static long timeToSleep;
	private static int totalHeartsHSH;
	private static int totalHeartsHSW;
	private static int totalHeartsLoading;

	public static int[] pointerRegions = new int[165];
	public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];
	static {
		selectedPointerReg[EVENT_ID] = -1;
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;
	public static PWDialog dialog = null;
	public static PWDialog dialogPortraidMode = null;

	// State
	public static byte appState = APPSTATE_LOGOINTRO;
	public static byte lastAppStateTouchVersion = -1;
	public static byte lastMenuStateTouchVersion = -1;
	public static byte lastGameStateTouchVersion = -1;
	public static boolean refreshRegions = false;
	public static byte menuState = MENU_MAIN;
	public static byte gameState = 0;
	static boolean interrupted = false;

	// Logo intro
	public static int COLOR_GREEN_CIRCLE = -16711936;
	static int[][] greenCircle = new int[2][];
	public static int logoState = 0;
	public static int COLOR_BLACK = -16777216;
	public static int COLOR_SHINE = -6951677;
	public static int COLOR_SHINE_BORDER = -9061886;
	public static int OFFSET_LOGO_E_X = 130;
	public static int OFFSET_LOGO_E_Y = 74;
	public static int LOGOZED_WIDTH = 252;

	// Keyboard
	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(
			"0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");

	// Pointers
	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	public static int menuAreaY = 0;
	public static int menuAreaHeight = 0;
	public static int menuTitleHeight = 0;
	public static int buttonsAreaHeight = 0;
	public static int menuMusic = 0;
	// Maps where the game music is played
	private static final int[] CHIRINGUITO_MUSIC_MAP = { 5, 15, 23, 25, 26 };
	public static int gameMusic = -1;
	public static int endMusic = -1;
	// Loading bar variables
	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;
	public static boolean loading = false;
	public static byte buttons = 0;

	// Language text indices of the options of each menu, indexed by menu state
	public static short[][] MENUS_OPTIONS = {
			// MENU_MAIN
			{ 8, 9, 24, 11, 12, 13 },
			// MENU_NEW_OR_CONTINUE
			{ 16, 15 },
			// MENU_OPTIONS
			{ 18, 19 },
			// MENU_LANG
			Mid.PW_LANG_IDS,
			// MENU_SOUND
			{ 20, 21 },
			// MENU_HELP
			{ 26, 27 },
			// MENU_HIGHSCORES
			{ 22, 23, 24 },
			// MENU_INGAME
			{ 32, 9, 33 } };

	public static int MENU_TITLE_Y = 0;
	public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
	public static final int MENU_AREA_HEIGHT = 720 - MENU_AREA_Y - BUTTONS_H;
	public static int level = -1;
	public static Bitmap bBuffer = null;
	public static Canvas cBuffer = new Canvas();
	static int upArrowY = 0;
	public static boolean ignoreKeys = false;
	public static long processTime = 0L;
	public static boolean isInterstitialShown = false;
	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = NONE;
	public static byte scrollDirection = NONE;
	public static int pointerLastXDrag = 0;
	public static int pointerLastYDrag = 0;
	public static int cont = 0;
	public static boolean keyPressed = false;
	public static boolean cheatActivated = false;
	public static boolean cheatGameEndActivated = false;
	public static boolean running = false;
	public static boolean paint = false;
	public static long timeInitSound = 0L;
	public static long timeStatistics = 0L;
	public static boolean painting = false;
	private static int HS_HEART_OFFSET_X = 3;
	private static int HS_HEART_OFFSET_Y = 3;
	private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
	public static int yLastHeart = 0;

	public long gameStateTime;
	Bitmap hrGlass;

	// Multiblock
	public int mbAreaHeigth;
	int mbAreaWidth;
	public int mbAreaX;
	public int mbAreaY;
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
	public short[] menuOptions;
	private int[] wShine = new int[2];
	private int[] wShine2 = new int[2];
	public byte[] backState = new byte[BACKSTATE_SIZE];
	public int indexBack = -1;
	public int[] menuArea = new int[4];
	boolean isHourglass = false;
	boolean isCallOnce = true;
	public boolean menuResourcesLoaded = false;
	public boolean gameResourcesLoaded = false;
	boolean isShowNotify = false;
	boolean paintIntroLogo = false;
	private int MB_ARROWS_AREA_HEIGHT = 8;
	private int MB_ARROWS_AREA_PADDING = 2;
	private int MB_ARROWS_HEIGHT = (MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1));
	private int MB_TAGS_AREA_HEIGHT = 12;
	private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	private int mbBlockSetY = -1;
	private long menuSplashEffect = 0L;
	private boolean menuSplashBlink = false;
	GameEngine gameEngine = null;

	public int cheatState = 0;
	public int cheatGameEndState = 0;
	public char[] cheat = { '0', '1', '9', '8', '0' };
	public char[] cheatGameEnd = { '0', '1', '9', '0', '8' };

	public static void showRegions(Canvas g) {
		LntView.setClip(g, 0, 0, 1280, 720);
		int cont = 0;
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {
			switch (cont) {
			case 0:
				LntView.setColor(KEYPAD_COLOR);
				break;
			case 1:
				LntView.setColor(0x008935ed);
				break;
			case 2:
				LntView.setColor(0x0000ff00);
				break;
			case 3:
				LntView.setColor(0x0000ffff);
				break;
			case 4:
				LntView.setColor(0x00ff0000);
				break;
			case 5:
				LntView.setColor(0x00ff00ff);
				break;
			case 6:
				LntView.setColor(0x00ffff00);
				break;
			case 7:
				LntView.setColor(0x00ffffff);
				break;
			case 8:
				LntView.setColor(0x00ff7685);
				break;
			case 9:
				LntView.setColor(0x0000ff17);
				break;
			default:
				LntView.setColor(0x00458769);
				break;
			}
			cont++;
			LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X],
					pointerRegions[i + EVENT_REGION_Y],
					pointerRegions[i + EVENT_REGION_WIDTH],
					pointerRegions[i + EVENT_REGION_HEIGHT]);
		}
	}

	public void drawKeyPad(Canvas g) {
		// MOVE LEFT,UP,RIGHT & DOWN
		LntView.setColor(KEYPAD_COLOR);
		LntView.fillRect(g, 5, 665, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 30, 640, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 55, 665, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 30, 690, KEY_WIDTH, KEY_HEIGHT);
		// Fire Key
		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, 30, 665, KEY_WIDTH, KEY_HEIGHT);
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
			registerEvent(SCREEN_CENTER_X, 720 - HEIGHT_REGION_CLICK_SOFTKEY,
					SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY,
					1, -1, -1, -1, -1, -1);
			break;
		default:
			break;
		}
	}

	private static void createTouchRegionsGame() {
		// MOVE LEFT,UP,RIGHT & DOWN
		registerEvent(5, 665, KEY_WIDTH, KEY_HEIGHT, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 640, KEY_WIDTH, KEY_HEIGHT, ACTION_UP, 1, -1, -1, -1, -1, -1);
		registerEvent(55, 665, KEY_WIDTH, KEY_HEIGHT, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 690, KEY_WIDTH, KEY_HEIGHT, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
		// Fire key
		registerEvent(30, 665, KEY_WIDTH, KEY_HEIGHT, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
	}

	public MainCanvas(Context context, MidLials midLials) {
		super(context);
		try {
			screenMode(true);
			if(Mid.pg_cheat!=null&&(Mid.pg_cheat.equals("true")||Mid.pg_cheat.equals("True")))
			{
				cheatActivated=true;
			}
			gameState = 0;
			appState = APPSTATE_LOGOINTRO;
			menuState = MENU_MAIN;
			level = -1;
			setFocusable(true);
			setFocusableInTouchMode(true);
			loadSound();
		} catch (Exception e) {
			Log.d("canvas", "exp in view--->" + e.toString());
		}
	}

	public void screenMode(boolean setFullScreen) {
	}

	public void showLoadingBar() {
		isHourglass = true;
		if (loading) {
			painting = true;
			if(isCallOnce)
			{
				Mid.lntView.rePaint();
				isCallOnce=false;
			}
			loadingBarStep++;
		}
	}

	public void loadLogoIntroResources() {
		loading = true;
		loadingBarTotalSteps = 3;
		loadingBarStep = 0;
		showLoadingBar();
		// logo ZED
		imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed);
		logoZedH = imglogoZed.getHeight();
		logoZedX = SCREEN_CENTER_X - (LOGOZED_WIDTH >> 1);
		logoZedY = SCREEN_CENTER_Y - (logoZedH >> 1);
		showLoadingBar();
		// Loading completed
		loading = false;
		showLoadingBar();
	}

	public void unloadLogoIntroResources() {
		imglogoZed = null;
		System.gc();
	}

	public void loadCommonResources() {
		try
		{
			loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;
			showLoadingBar();
			showLoadingBar();
			// Menu objects
			menuIcons = new PWPifLifeAnimations(
					PWScreenToolbox.get().getResource(NAME_ICONS), 0);
			Log.d("canvas", "2222222222222");
			showLoadingBar();
			Log.d("canvas", "111111111111111111111111");
			try {
				totalHeartsLoading = 1280
						/ (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
				totalHeartsHSW = 1280
						/ (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
				totalHeartsHSH = MENU_AREA_HEIGHT
						/ (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
				// Spacing of the hearts around the highscores
				HS_HEART_OFFSET_X = (1280 - totalHeartsHSW
						* menuIcons.getSpriteW(MENU_ICON_HEART_HS))
						/ (totalHeartsHSW + 1);
				HS_HEART_OFFSET_Y = (MENU_AREA_HEIGHT - totalHeartsHSH
						* menuIcons.getSpriteH(MENU_ICON_HEART_HS))
						/ (totalHeartsHSH + 1);
				HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
						+ ((1280 - (totalHeartsHSW * (menuIcons
								.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);
			} catch (Exception e) {
				Log.d("canvas", "Execption:" + e.toString());
			}
			// Loading font
			Log.d("canvas", "before loadPNGFont");
			font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(NAME_FONT1));
			showLoadingBar();
			// Loading completed
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			loading = false;
			timeToSleep = System.currentTimeMillis();
		}
		catch(Exception e)
		{
		}
	}

	private void loadSound()
	{
		try {
			PlayerMusic = new MultiPlayer();
		}
		catch(Exception e)
		{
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
			// Loading menuBackground
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
			if(!LifeIsALoveStory.isInternet)
			{
				menuTitleHeight = (720 - menuBackground.getHeight()) >> 1;
			}
			else
			{
				menuTitleHeight = (720 - menuBackground.getHeight()) >> 1;
				menuTitleHeight=menuTitleHeight+80;
			}
			if(menuTitleHeight<=0)
			{
				menuTitleHeight=20;
			}
			buttonsAreaHeight = menuTitleHeight;
			showLoadingBar();
			// Menu music
			menuMusic = 0;
			showLoadingBar();
			// Touch areas of the soft buttons
			registerEvent(0, 720 - HEIGHT_REGION_CLICK_SOFTKEY,
					SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
					ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			registerEvent(SCREEN_CENTER_X, 720 - HEIGHT_REGION_CLICK_SOFTKEY,
					SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
					ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			// Loading completed
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			menuResourcesLoaded = true;
			loading = false;
			timeToSleep = System.currentTimeMillis();
		}
	}

	public void unloadMenuResources(boolean forceUnload) {
		menuBackground = null;
		imgSplash = null;
		menuResourcesLoaded = false;
	}

	public void loadGameResources(boolean setLoadingFinished) {
		try
		{
			if (!gameResourcesLoaded) {
				loading = true;
				if (setLoadingFinished) {
					loadingBarTotalSteps = 6;
				} else {
					loadingBarTotalSteps = 13;
				}
				loadingBarStep = 0;
				showLoadingBar();
				showLoadingBar();
				if (GameEngine.bigHeads == null) {
					GameEngine.bigHeads =new PWPifLifeAnimations (PWScreenToolbox.get().getResource(R.drawable.bigheads),0);
				}
				showLoadingBar();
				gameMusic = 1;
				showLoadingBar();
				if (setLoadingFinished) {
					loadingBarStep = loadingBarTotalSteps;
				}
				showLoadingBar();
				gameResourcesLoaded = true;
				if (setLoadingFinished) {
					loading = false;
				}
				timeToSleep = System.currentTimeMillis();
			}
		}
		catch (Exception e) {
		}
	}

	public void unloadGameResources(boolean forceUnload) {
		GameEngine.bigHeads = null;
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int langSelected, boolean saveData) {
		if (saveData) {
			Mid.langId = langSelected;
			Mid.saveUserDataRS();
		}
		switch (Mid.langId) {
		case 0:
			lang = loadLangData(R.drawable.langen);
			break;
		case 1:
			lang=loadLangData(R.drawable.langfr);
			break;
		case 2:
			lang=loadLangData(R.drawable.langde);
			break;
		case 3:
			lang=loadLangData(R.drawable.langit);
			break;
		case 4:
			lang=loadLangData(R.drawable.langes);
			break;
		}
		if (GameEngine.npc_txt != null) {
			GameEngine.npc_txt = null;
			GameEngine.loadedNPCTxt = -2;
		}
	}

	// Reads a language resource, one text per line; '^' stands for a line break
	public static final String[] loadLangData(int resourceName) {
		String[] result;
		try {
			content = PWScreenToolbox.get().getResource(resourceName);
			Vector temp = new Vector();
			aux1 = new ByteArrayInputStream(content);
			new DataInputStream(aux1);
			aux2 = new ByteArrayOutputStream();
			int actualByte = aux1.read();
			while (actualByte != -1) {
				aux2.write(actualByte);
				if (actualByte == '\n') {
					temp.addElement(new String(aux2.toByteArray(), "UTF-8"));
					aux2.reset();
				}
				actualByte = aux1.read();
			}
			result =new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				result[i] = (String) temp.elementAt(i);
				if (result[i].endsWith("\r\n")) {
					result[i] = result[i].substring(0, result[i].length() - 2);
				}
				result[i] = replace(result[i], "^", "\n");
			}
		} catch (Exception e) {
			Log.d("canvas", "Exp in load- 222-->" + e.toString());
			e.printStackTrace();
			return null;
		}
		content=null;
		return result;
	}

	private void loadSavedGame() {
		try {
			FileInputStream file = MidLials.context.openFileInput(SAVEDGAME_RS);
			DataInputStream dis = new DataInputStream(file);
			// level
			level = dis.readByte();
			if (level != 1) {
				// GAMEENGINE values
				provIMap = dis.readInt();
				provAchivedPoints = dis.readInt();
				provchapter = dis.readInt();
				provxPlayer = dis.readInt();
				provyPlayer = dis.readInt();
				provxTilePlayer = dis.readInt();
				provyTilePlayer = dis.readInt();
				provxView = dis.readInt();
				provyView = dis.readInt();
				// Inventory
				int inventorySize = dis.readByte();
				GameEngine.auxInventory = new Vector();
				for (int i = 0; i < inventorySize; i++) {
					int[] aux = { dis.readInt(), dis.readInt() };
					GameEngine.auxInventory.addElement(aux);
				}
				// Real inventory
				int realInventorySize = dis.readByte();
				GameEngine.auxRealInventory = new Vector();
				for (int i = 0; i < realInventorySize; i++) {
					int[] aux = { dis.readInt(), dis.readInt() };
					GameEngine.auxRealInventory.addElement(aux);
				}
				// NPCS status
				int npcSize = dis.readByte();
				GameEngine.auxNpcs = new Vector();
				for (int i = 0; i < npcSize; i++) {
					int[] aux = { dis.readInt(), dis.readInt() };
					GameEngine.auxNpcs.addElement(aux);
				}
			}
		} catch (Exception e) {
			level = -1;
		}
	}

	public static void saveGame(boolean saveRealData) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Save the data in the ByteArrayOutputStream
			if (!saveRealData) {
				// level
				dos.writeByte(-1);
			} else {
				dos.writeByte(0);
				// GAMEENGINE values
				dos.writeInt(GameEngine.iMap);
				dos.writeInt(GameEngine.achivedPoints);
				dos.writeInt(GameEngine.chapter);
				dos.writeInt(GameEngine.xPlayer);
				dos.writeInt(GameEngine.yPlayer);
				dos.writeInt(GameEngine.xTilePlayer);
				dos.writeInt(GameEngine.yTilePlayer);
				dos.writeInt(GameEngine.xView);
				dos.writeInt(GameEngine.yView);
				// Inventory
				if (GameEngine.inventory == null)
					dos.writeByte(0);
				else {
					int inventorySize = GameEngine.inventory.size();
					dos.writeByte(inventorySize);
					for (int i = 0; i < inventorySize; i++) {
						int[] aux = new int[2];
						System.arraycopy(GameEngine.inventory.elementAt(i),
								0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
				// Real inventory
				if (GameEngine.realInventory == null)
					dos.writeByte(0);
				else {
					int realInventorySize = GameEngine.realInventory.size();
					dos.writeByte(realInventorySize);
					for (int i = 0; i < realInventorySize; i++) {
						int[] aux = new int[2];
						System.arraycopy(GameEngine.realInventory.elementAt(i),
								0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
				// NPCS status
				if (GameEngine.npcs == null)
					dos.writeByte(0);
				else {
					int npcSize = GameEngine.npcs.size();
					dos.writeByte(npcSize);
					for (int i = 0; i < npcSize; i++) {
						int[] aux = {
								((GameEngine.NPCDefinition) GameEngine.npcs
										.elementAt(i)).id,
								((GameEngine.NPCDefinition) GameEngine.npcs
										.elementAt(i)).currentState };
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
			}
			// Now, get the data as a byte array
			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream os = MidLials.context.openFileOutput(SAVEDGAME_RS,
					Context.MODE_PRIVATE);
			os.write(dataByteArray);
			dos.close();
			os.close();
			baos.close();
		} catch (Exception e) {
			Log.d("canvas", "exp in save-->" + e.toString());
			e.printStackTrace();
		}
	}

	public void showNotify() {
		isShowNotify=true;
		Log.d("canvas", "showNotify--->");
		keyboard.removeAlEvents(); // Deleting events
		if (dialog != null) {
			dialog.scrollDir = -1;
		}
		if (appState == APPSTATE_PLAY) {
			keyboard.acceptKeyPressed = false; // Keys pressed meanwhile are not accepted
			gotoAppState(APPSTATE_MENU_INGAME);
			keyboard.acceptKeyPressed = true;
		}
	}

	public void hideNotify() {
		try{
			pointerEvents.removeAlEvents();
			keyboard.removeAlEvents(); // Deleting events
			if (dialog != null) {
				dialog.scrollDir = -1;
			}
			if (appState == APPSTATE_PLAY) {
				keyboard.acceptKeyPressed = false; // Keys pressed meanwhile are not accepted
				gotoAppState(APPSTATE_MENU_INGAME);
				keyboard.acceptKeyPressed = true;
			}
			PlayerMusic.stopAll();  //Stop the music
			interrupted = true;
			timeInitSound = 0;
		}
		catch(Exception e)
		{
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

	public void paint(Canvas g) {
		if (isHourglass) {
			LntView.drawImage(g, hrGlass, 590, 380, 48);
		}
		try{
			paintGame(g);
		} catch (Exception e) {
		}
		painting=false;
	}

	public void paintGame(Canvas g)
	{
		try{
			if (!running) {
				LntView.setColor(COLOR_BLACK);
				LntView.fillRect(g, 0, 0, 1280, 720);
			} else if (loading) {
				paintLoading(g);
			} else {
				if (dialog != null && appState != APPSTATE_CORTINILLA) {
					dialog.paint(g);
				} else {
					if (appState != APPSTATE_CORTINILLA) {
						LntView.setClip(g, 0, 0, 1290, 730);
						LntView.setColor(COLOR_BLACK);
						LntView.fillRect(g, 0, 0, 1290, 730);
					}
					switch (appState) {
					case APPSTATE_LOGOINTRO:
						try{
							paintIntroLogo(g);
						}
						catch(Exception e)
						{
						}
						break;
					case APPSTATE_MENU:
						drawMenu(g);
						if(isInterstitialShown)
						{
							System.out.println("isInterstitialShown-"+isInterstitialShown);
							MidLials.midLials.prefetchInterstitialAd();
							MidLials.midLials.showInterstitialAd();
							isInterstitialShown=false;
						}
						break;
					case APPSTATE_PLAY:
						if (gameEngine != null) {
							gameEngine.paint(g);
						}
						break;
					case APPSTATE_CORTINILLA:
						if (PlayerMusic.isPlaying())
							PlayerMusic.stopAll();
						GameEngine.paintCortinilla(g,true);
						break;
					case APPSTATE_MENU_INGAME:
						drawMenu(g);
						break;
					case APPSTATE_HIGHSCORES:
						try{
							drawHS(g);
						}catch (Exception e) {
						}
						break;
					}
					if (cheatActivated) {
						LntView.setClip(g, 0, 0, 1280, 720);
						LntView.setColor(0xffff0000); // red
						LntView.fillRect(g, 0, 0, 1280, 4);
					}
					if (cheatGameEndActivated) {
						LntView.setClip(g, 0, 0, 1280, 720);
						LntView.setColor(0xff00ff00); // green
						LntView.fillRect(g, 0, 4, 1280, 4);
					}
					if ((cheatActivated || cheatGameEndActivated)
							&& font1 != null) {
						LntView.setClip(g, 0, 0, 1280, 720);
						LntView.setColor(0xffff0000); // red
						font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 20);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void paintIntroLogo(Canvas g) {
		// Clean screen
		paintIntroLogo = false;
		LntView.setColor(0);
		LntView.fillRect(g, 0, 0, 1280, 720);
		// Draw the logo according to the state of animation
		switch (logoState) {
		case LOGOINTRO_FADE_IN:
		case LOGOINTRO_FADE_OUT:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY,
					LOGOZED_WIDTH, logoZedH, true);
			break;
		case LOGOINTRO_ONLY:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			break;
		case LOGOINTRO_SHINE:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			drawShine(g, 0, processTime, 0);
			if ((processTime - tLastStatusZed) < 150) {
				LntView.drawRGB(g, greenCircle[0], 0, SMALL_SHINE_W, logoZedX
						+ OFFSET_LOGO_E_X - 35, logoZedY + OFFSET_LOGO_E_Y - 35,
						SMALL_SHINE_W, SMALL_SHINE_H, true);
			}
			if ((processTime - tLastStatusZed) > 150) {
				drawShine(g, 1, processTime - 150, -10);
				if ((processTime - 150 - tLastStatusZed) < 100) {
					LntView.drawRGB(g, greenCircle[1], 0, SMALL_SHINE_W, logoZedX
							+ OFFSET_LOGO_E_X - 35, logoZedY + OFFSET_LOGO_E_Y
							- 35, SMALL_SHINE_W, SMALL_SHINE_H, true);
				}
			}
			break;
		case LOGOINTRO_STOP:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			break;
		}
		paintIntroLogo = true;
	}

	public void drawSplash(Canvas g) {
		// Scale of the 854x480 splash to the 1280x720 screen
		float scaleWidth = 1.498829F;
		float scaleHeight = 1.5F;

		if (imgSplash == null) {
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 1280, 720);
		} else {
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);
			// RECREATE THE NEW BITMAP
			Bitmap resized = Bitmap.createBitmap(imgSplash, 0, 0, 854, 480, matrix,
					false);
			if(!LifeIsALoveStory.isInternet)
			{
				LntView.drawImage(g, resized, 0, 0, 20);
			}
			else
			{
				LntView.drawImage(g, resized, 0, 25, 20);
			}
		}
	}

	public void paintLogoTriangle(Canvas g, int x, int y, int height) {
		for (int i = 0; i < height; i++) {
			LntView.drawLine(g, x + i, y - i, x + height, y - i);
		}
	}

	public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
		int halfHeight = height >> 1;
		for (int i = 0; i < halfHeight; i++)
			LntView.drawLine(g, x, y + (i << 1), x + width, y + (i << 1));
		int halfWidth = width >> 1;
		for (int i = 0; i < halfWidth; i++)
			LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + height);
	}

	private void drawShine(Canvas g, int index, long processTime, int modDark) {
		int nlines = 1 - wShine[index] / 655;
		nlines = MAX_LINE_SHINE;
		int brigness = (int) (320L * (processTime - tLastStatusZed) / 400L)
				+ 10 + modDark;
		LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
		for (int i = 0; i < nlines; i++) {
			LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine[index] >> 1)
					- (nlines - i), logoZedY + OFFSET_LOGO_E_Y
					- (wShine[index] >> 1) - (nlines - i), wShine[index]
					+ (nlines - i << 1), wShine[index] + (nlines - i << 1),
					0.0F, 360.0F);
		}

		if (wShine2[index] > 0) {
			nlines = MAX_LINE_SHINE;
			brigness = (int) (350L
					* (processTime - tLastStatusZed - 150) / 200L)
					+ 50 + modDark;
			LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
			for (int i = 0; i < nlines; i++) {
				LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X
						- (wShine2[index] >> 1) - (nlines - i), logoZedY
						+ OFFSET_LOGO_E_Y - (wShine2[index] >> 1)
						- (nlines - i), wShine2[index] + (nlines - i << 1),
						wShine2[index] + (nlines - i << 1), 0.0F, 360.0F);
			}
		}
	}

	public static int changeBrightness(int color, int delta) {
		int a = (color & 0x000000FF);
		int b = ((color & 0x0000FF00) >> 8);
		int c = ((color & 0x00FF0000) >> 16);
		int d = ((color & 0xFF000000) >> 24);
		a += delta;
		b += delta;
		c += delta;
		if (a > 255)
			a = 255;
		if (a < 0)
			a = 0;
		if (b > 255)
			b = 255;
		if (b < 0)
			b = 0;
		if (c > 255)
			c = 255;
		if (c < 0)
			c = 0;
		return ((d & 0xff) << 24) | ((c & 0xff) << 16) | ((b & 0xff) << 8)
				| (a & 0xff);
	}

	public void drawMenu(Canvas g) {
		if (menuState == MENU_SPLASH) {
			drawSplash(g);
			if (menuSplashBlink) {
				LntView.setColor(0xffffffff);
				LntView.fillRect(g, (SCREEN_CENTER_X - ((font1.getLineWidth(lang[83].toCharArray()) + 8) >> 1)),
						(720 - (font1.lineSpacing << 1) - font1.fontHeight),
						(font1.getLineWidth(lang[83].toCharArray()) + 8),
						(font1.fontHeight + (font1.lineSpacing << 1)));
				LntView.setColor(-1105541);
				LntView.drawRect(g,
						(SCREEN_CENTER_X - ((font1.getLineWidth(lang[83].toCharArray()) + 8) >> 1) - 1),
						(720 - (font1.lineSpacing << 1) - font1.fontHeight - 1),
						(font1.getLineWidth(lang[83].toCharArray()) + 8 + 1),
						(font1.fontHeight + (font1.lineSpacing << 1)));
			}

			font1.drawString(g, lang[83], 0, (720 - (font1.lineSpacing << 1) - font1.fontHeight) + 3,
					1280, font1.fontHeight + (font1.lineSpacing << 1), 17);
		} else {
			// Drawing menu background
			drawMenuBackground(g);
			LntView.setClip(g, 0, 0, 1280, 720);
			// Title
			if(menuState==MENU_LANG)
			{
				font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0, MENU_TITLE_Y, 1280,
						menuTitleHeight, 3);
			}
			else
			{
				font1.drawString(g, lang[menuState], 0, MENU_TITLE_Y - 6, 1280,
						menuTitleHeight+8, 3);
			}
			// Drawing menu itself
			mbDrawMultiblock(g);
			// Drawing soft buttons
			drawButtons(g,buttons);
		}
	}

	public static void drawMenuBackground(Canvas g) {
		if (menuBackground == null) {
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		}
		// Scale of the 854x480 background to the 1280x720 screen
		float scaleWidth = 1.498829F;
		float scaleHeight = 1.5F;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// RECREATE THE NEW BITMAP
		Bitmap resized = Bitmap.createBitmap(menuBackground, 0, 0, 854, 480, matrix,
				false);
		LntView.setClip(g, 0, 0, 1280, 720);

		LntView.setColor(0xff000000);
		LntView.fillRect(g, 0, 0, 1280, 720);
		LntView.drawImage(g, resized, 0, menuTitleHeight, 20);
	}

	public static void drawButtons(Canvas g,int buttons)
	{
		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			// Drawing text area
			font1.drawString(g, lang[34], 0, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		}
		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[35], 1280 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], 1280 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[37], 1280 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[14], 1280 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		}
	}

	private static void drawButtonBack(Canvas g,boolean left)
	{
		// Drawing the rounded button background in three layers
		LntView.setClip(g, 0, 0, 1280, 720);
		if(left)
		{
			LntView.setColor(MENU_FRONT_COLOR);
			LntView.fillRoundRect(g, 0, 692, 100, 43, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 692, 50, 43);
			LntView.fillRect(g, 0, 711, 100, 34);
			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 0, 693, 98, 42, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 693, 50, 42);
			LntView.fillRect(g, 0, 712, 98, 34);
			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 0, 695, 96, 45, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 695, 50, 45);
			LntView.fillRect(g, 0, 714, 96, 31);
		}
		else
		{
			LntView.setColor(MENU_FRONT_COLOR);
			int x = 1180;
			LntView.fillRoundRect(g, x, 692, 100, 43, 10.0F, 10.0F);
			LntView.fillRect(g, 1230, 692, 50, 43);
			LntView.fillRect(g, x, 711, 100, 28);
			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 1182, 693, 100, 52, 10.0F, 10.0F);
			LntView.fillRect(g, 1232, 693, 50, 47);
			LntView.fillRect(g, 1182, 712, 98, 36);
			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 1184, 695, 100, 50, 10.0F, 10.0F);
			LntView.fillRect(g, 1234, 695, 50, 45);
			LntView.fillRect(g, 1184, 714, 96, 28);
		}
	}

	public void paintLoading(Canvas g) {
		System.out.println("paint loading");
		// Drawing background of loading
		if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
			drawSplash(g);
		} else {
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 1280, 720);
			if (font1 != null && lang != null) {
				if ((lang[1]).compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1280, 720, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1280, 720, 3);
				}
			}
		}
		if (menuIcons != null && appState != APPSTATE_LOGOINTRO) {
			if (isHourglass) {
				LntView.drawImage(g, hrGlass, 590, 380, 48);
			}
		} else {
			if (font1 != null && lang != null) {
				if ((lang[1]).compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 1280, 720, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 1280, 720, 3);
				}
			}
			// Drawing general progress bar
			LntView.setColor(0x00ffffff);
			LntView.fillRect(g, 0, 600, loadingBarStep * 1280 / loadingBarTotalSteps, 2);
		}
	}

	/**
	 * Multiblock: a scrollable list of blocks (menu options). Scroll
	 * directions use MB_SCROLLDIR_UP / MB_SCROLLDIR_DOWN.
	 */
	public void mbSetMblock(int mbType, int[] mbArea,
			int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight,
				mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
			int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {
		int[] mbBlockHeights = new int[mblock_numBlocks];
		for (int i = 0;
				i < mbBlockHeights.length;
				i++) {
			mbBlockHeights[i] = mblock_blockHeight;
		}
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY, mbBlockTags);
	}

	public void mbSetMblock(int mbType, int[] mbArea,
			int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly,
			int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	/**
	 * Configures a new multiblock (area, block heights, spacing, tags,
	 * selected block and start position)
	 */
	public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx,
			int mbBlockSetY, short[] mbBlockTags) {
		// Storing values
		this.mbType = mbType;
		this.mbAreaX = mbArea[0];
		this.mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		this.mbAreaWidth = mbArea[2];
		this.mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);
		this.mbBlockTags = mbBlockTags;
		if (this.mbBlockTags != null) {
			this.mbAreaY += MB_TAGS_AREA_HEIGHT;
			this.mbAreaHeigth -= MB_TAGS_AREA_HEIGHT << 1;
		}
		this.mbBlockHeights = mbBlockHeights;
		this.mbBlockSpacing = mbBlockSpacing;
		mbScrollType = scrollType;
		this.mbSelectable = true;
		if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
			this.mbSelectable = true;
		}
		this.mbSelectedBlockIdx = mbSelectedBlockIdx;
		this.mbFirstVisibleBlockIdx = 0;
		this.mbBlockSetY = mbBlockSetY - 40;
		// Total height of the complete multiblock
		mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);
		boolean sameHight = true;
		for (int i = 1, tmpHeight = mbBlockHeights[0]; i < mbBlockHeights.length && sameHight; i++)
			if (tmpHeight != mbBlockHeights[i]) {
				sameHight = false;
			}
		if (mbTotalBlocksH <= this.mbAreaHeigth) { // All the blocks fit
			this.mbBlockSetY = 720 - buttonsAreaHeight - mbTotalBlocksH - 40;
		} else {
			if (fullBlocksOnly && sameHight) {
				// Shrink the area so that only complete blocks are shown
				int fittingBlocks = this.mbAreaHeigth / (this.mbBlockHeights[0] + this.mbBlockSpacing);
				int fittingBlocksHight = fittingBlocks * (this.mbBlockHeights[0] + this.mbBlockSpacing);
				if (this.mbBlockHeights[0] + fittingBlocksHight <= this.mbAreaHeigth)
					fittingBlocksHight += this.mbBlockHeights[0];
				else
					fittingBlocksHight -= this.mbBlockSpacing;
				this.mbAreaY += (this.mbAreaHeigth - fittingBlocksHight) >> 1;
				this.mbAreaHeigth = fittingBlocksHight;
			}
			// The rest of the blocks is reached with scroll
			if (this.mbBlockSetY == -1) {
				this.mbBlockSetY = this.mbAreaY;
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	/**
	 * Sets the first and last visible block after the blocks have been
	 * moved (scrolled)
	 */
	public void mbCalculateFirstAndLastVisibleBlockIdx() {
		this.mbFirstVisibleBlockIdx = -1;
		this.mbLastVisibleBlockIdx = this.mbBlockHeights.length - 1;
		int blockY = this.mbBlockSetY;
		for (int i = 0; i < this.mbBlockHeights.length; i++) {
			if (this.mbFirstVisibleBlockIdx == -1
					&& blockY + this.mbBlockHeights[i] > this.mbAreaY) {
				this.mbFirstVisibleBlockIdx = i;
			}
			if (blockY >= (this.mbAreaY + this.mbAreaHeigth)) {
				this.mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += this.mbBlockHeights[i] + this.mbBlockSpacing;
		}
	}

	/**
	 * Height of the blocks from the first one up to a given block
	 * @param lastBlockToAddIdx last block to consider
	 * @param includelastBlockSpacing if the spacing after the last block is added
	 * @return total HEIGHT
	 */
	public int mbAddBlockHeights(int lastBlockToAddIdx,
			boolean includelastBlockSpacing) {
		int blocksHeight = 0;
		for (int i = 0; i <= lastBlockToAddIdx && i < mbBlockHeights.length; i++) {
			blocksHeight += this.mbBlockHeights[i];
			if ((i < mbBlockHeights.length - 1)
					&& (i < lastBlockToAddIdx || includelastBlockSpacing)) {
				blocksHeight += this.mbBlockSpacing;
			}
		}
		return blocksHeight;
	}

	// Auto scroll while a direction is held
	public void mbScroll() {
		if (this.mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
			if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK
					&& (processTime - mbScrollBlockRepTime) > MB_SCROLLBLOCK_REPEAT_TIME) {
				this.mbScroll(mbScrollDir);
			} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
				this.mbScroll(mbScrollDir);
			}
		}
	}

	public void mbScroll(int scrollDir) {
		mbScrollBlockRepTime = processTime;
		mbScrollDir = scrollDir;
		if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK)
		{
			if (mbScrollDir == MB_SCROLLDIR_UP) {
				if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
					++mbSelectedBlockIdx;
				}
				if (mbTotalBlocksH > mbAreaHeigth
						&& mbSelectedBlockIdx >= mbLastVisibleBlockIdx)
				{
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}
				} else if (mbSelectedBlockIdx < (mbLastVisibleBlockIdx + 1)
						|| mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth)
				{
					return;
				}
				// Align the bottom of the last visible block with the area end
				mbBlockSetY = mbAreaY + mbAreaHeigth
						- mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1,
						true);
				if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}
				if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
					mbBlockSetY = 720 - buttonsAreaHeight
							- mbTotalBlocksH;
				}
			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				if (mbSelectedBlockIdx > 0) {
					--mbSelectedBlockIdx;
				}
				if (mbTotalBlocksH > mbAreaHeigth
						&& mbSelectedBlockIdx <= mbFirstVisibleBlockIdx)
				{
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}
				} else if ((mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1)
						|| (mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1,
								false)) <= mbAreaY
						|| mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length)
				{
					return;
				}
				// Align the top of the first visible block with the area start
				mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
				if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
					mbBlockSetY = (mbAreaY + mbAreaHeigth) - blockHeightsTmp;
				}
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY;
				}
			}
		}
		else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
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

	// Create touch areas for the menu options
	public void createTouchRegionsMenu() {
		// Soft buttons
		registerEvent(0, 720 - HEIGHT_REGION_CLICK_SOFTKEY,
				SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
				ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
		registerEvent(SCREEN_CENTER_X, 720 - HEIGHT_REGION_CLICK_SOFTKEY,
				SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
				ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth,
					mbAreaHeigth, ACTION_SCROLL_UP, 1, -1, -1, -1,
					-1, 0);

			registerEvent(mbAreaX, mbAreaY, mbAreaWidth,
					mbAreaHeigth, ACTION_SCROLL_DOWN, 1, -1, -1, -1,
					-1, 1);
		}

		for (int i = 0; i < menuOptions.length; i++) {
			if(menuState==MENU_LANG)
			{
				registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
						+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1),
						(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
						font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()),mbBlockHeights[i],
						ACTION_MENU_LANG, 1, -1,-1, -1,
						menuOptions[i], -1);
			}
			else
			{
				// Cases are the language text indices of the options
				switch (menuOptions[i]) {
					case 8:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_PLAY, 1, -1,-1, -1,
								-1, -1);
						break;
					case 9:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_OPTIONS, BUTTON_OK | BUTTON_BACK, 0,
								-1, -1);
						break;
					case 10:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HIGHSCORES, BUTTON_OK | BUTTON_BACK, 0,
								-1, -1);
						break;
					case 11:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_MORE_GAMES, 1, -1,-1, -1,
								-1, -1);
						break;
					case 12:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HELP, BUTTON_OK | BUTTON_BACK, 0,
								-1, -1);
						break;
					case 13:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_ABOUT, 1, -1,-1, -1,
								-1, -1);
						break;
					case 14:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_EXIT, 1, -1,-1, -1,
								-1, -1);
						break;
					case 15:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_NEW_GAME, 1, -1,-1, -1,
								-1, -1);
						break;
					case 16:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_CONTINUE, 1, -1,-1, -1,
								-1, -1);
						break;
					case 18:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_SOUND, BUTTON_OK | BUTTON_BACK, 0,
								-1, -1);
						break;
					case 19:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_LANG, BUTTON_OK | BUTTON_BACK, 0,
								-1, -1);
						break;
					case 20:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_SOUND_YES, 1, -1,-1, -1,
								-1, -1);
						break;
					case 21:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_SOUND_NO, 1, -1,-1, -1,
								-1, -1);
						break;
					case 22:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1,-1, -1,
								-1, -1);
						break;
					case 23:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1,-1, -1,
								-1, -1);
						break;
					case 24:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_RECORDS, 1, -1,-1, -1,
								-1, -1);
						break;
					case 26:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_HELP_GAME, 1, -1,-1, -1,
								-1, -1);
						break;
					case 27:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_HELP_CONTROLS, 1, -1,-1, -1,
								-1, -1);
						break;
					case 32:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_CONTINUE_PLAY, 1, -1,-1, -1,
								-1, -1);
						break;
					case 33:
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								(mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i)-4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()),mbBlockHeights[i],
								ACTION_MENU_EXIT_PLAY, 1, -1,-1, -1,
								-1 , -1);
						break;
				}
			}
		}
	}

	public void mbDrawMultiblock(Canvas g) {
		int blockY = mbBlockSetY;
		for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
		// Background of the blocks
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 < mbBlockHeights.length
				&& mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx) {
			// Not all blocks fit: background reaches down to the buttons
			mbDrawMultiblockBack(g, mbAreaX, blockY
					- mbBlockHeights[1], mbAreaWidth,
					(MENU_AREA_HEIGHT - (blockY - mbBlockHeights[1] - 8) - 8));
			blockY -= 5;
		} else {
			mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth,
					mbTotalBlocksH);
		}
		for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
			LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
			if ((menuState == MENU_SOUND) && (soundSelection == 1)) {
				mbSelectedBlockIdx = 1;
				soundSelection = 0;
			}
			mbDrawOneBlock(g, i, blockY,
					mbSelectable ? i == mbSelectedBlockIdx : false);
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
		// return range entire screen
		LntView.setClip(g, 0, 0, 1280, 720);
		// if there are blocks on top
		if (mbFirstVisibleBlockIdx > 0) {
			drawArrow(g, mbAreaX + VERTICAL_LINE_OFFSET_X
					+ ((mbAreaWidth - ( mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
					- (MB_ARROWS_HEIGHT >> 1),
					upArrowY, MB_ARROWS_HEIGHT, true,
					MENU_VERTICAL_LINES_COLOR);
			// Tag of the block above
			if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
				font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
						mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth >> 1),
						mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		// If there are blocks below
		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(g, mbAreaX + VERTICAL_LINE_OFFSET_X
					+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
					- (MB_ARROWS_HEIGHT >> 1), MENU_AREA_HEIGHT - MB_ARROWS_HEIGHT * 2,
					MB_ARROWS_HEIGHT, false,
					MENU_VERTICAL_LINES_COLOR);
			// Tag of the block below
			if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
				font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
						(mbAreaX + VERTICAL_LINE_OFFSET_X) + (mbAreaWidth >> 1),
						(mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT)
						+ (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		LntView.setColor(0xff000000);
	}

	public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY,
			int mbAreaWidth, int mbAreaHeigth) {
		LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth, mbAreaHeigth + 8);
		int paddedHeight = mbAreaHeigth + 5;
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
		// Outer frame
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX, mbAreaY - 8,
				mbAreaWidth >> 1, paddedHeight + 3);
		LntView.fillRoundRect(g, mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING), mbAreaY - 8,
				mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING), paddedHeight + 3, 10.0F, 10.0F);
		// Inner page
		LntView.setColor(MENU_FRONT_COLOR);
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5,
				(mbAreaWidth >> 1) - 2, paddedHeight - 3);
		LntView.fillRoundRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5,
				mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING) - 2, paddedHeight - 3, 10.0F, 10.0F);
		// Margin line
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		LntView.drawLine(g, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY - 5,
				mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY + paddedHeight);
		// Ruled lines between the blocks
		int y = mbBlockHeights[0] + (mbBlockSpacing >> 1);
		int lineIdx = 0;
		while (y < paddedHeight - 6) {
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, mbAreaX + HORIZONTAL_LINE_OFFSET_X, mbAreaY + y - (mbBlockSpacing >> 1),
					mbAreaX + mbAreaWidth - 2, mbAreaY + y - (mbBlockSpacing >> 1));
			y += mbBlockHeights[lineIdx] + mbBlockSpacing;
			lineIdx++;
		}
		paddedHeight -= 5;
		drawAnillas(g, mbAreaX, mbAreaY, paddedHeight, 8);
	}

	// Draws the column of rings on the left side of the menu
	public static void drawAnillas(Canvas g, int x, int y,
			int h, int offset) {
		LntView.setClip(g, x, y - offset, 1280, h + offset);
		for (int i = -offset; i < h + offset;
				i += menuIcons.getSpriteH(MENU_ICON_RING)) {
			menuIcons.drawSprite(g, MENU_ICON_RING,
					x,
					y + i,
					(byte) 0);
		}
	}

	public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY,
			boolean selected) {
		switch (mbType) {
			case MB_TYPE_MENU:
				mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
				break;
		}
	}

	public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY,
			boolean selected) {
		LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth + 5);
		LntView.setClip(g, 0, 0, 1280, 720);
		int textY = blockY - 5;
		if (menuState == MENU_LANG) {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int blockHeightHalf = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;
				// heart selector to the left of the text
				menuIcons.drawSprite(
						g,
						MENU_ICON_HEART_SELECTOR,
						(mbAreaX + VERTICAL_LINE_OFFSET_X)
						+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]].toCharArray()) >> 1)
						- (menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR)) - 9,
						y + blockHeightHalf,
						(byte) 0, 6);
			}
			font1.drawString(
					g,
					Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
					(mbAreaX + VERTICAL_LINE_OFFSET_X)
					+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1),
					textY,
					17);
		} else {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int blockHeightHalf = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;
				// heart selector to the left of the text
				menuIcons.drawSprite(
						g,
						MENU_ICON_HEART_SELECTOR,
						(mbAreaX + VERTICAL_LINE_OFFSET_X)
						+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
						- (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1)
						- (menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR)) - 9,
						y + blockHeightHalf,
						(byte) 0, 6);
			}
			font1.drawString(g, lang[menuOptions[blockIdx]], (mbAreaX + VERTICAL_LINE_OFFSET_X)
					+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1), textY - 2, 17);
		}
	}

	public static void drawArrow(Canvas g, int x, int y,
			int height, boolean up, int color) {
		LntView.setColor(color);
		int lineIncreaseOffset = 0;
		if (!up) {
			lineIncreaseOffset = height - 1;
		}
		for (int i = 0; i < height; i++) {
			LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, x
					+ (lineIncreaseOffset - i), y + i);
		}
	}

	public void process() {
		processTime += GAP_PROCESS;
		processPointerEvents();
		if (!ignoreKeys) {
			processKeys();
		}
		// Touch regions are rebuilt whenever the state changes
		if (appState != lastAppStateTouchVersion
				|| menuState != lastMenuStateTouchVersion
				|| lastGameStateTouchVersion != gameState || refreshRegions) {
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
				if ((dialog == null || dialog.visualType != 3)) {
					playSound(menuMusic,
							TIME_MENU_MUSIC);
				}
				long tmp = ((processTime - menuStateTime) / 400) & 1;
				if (tmp != menuSplashEffect) {
					menuSplashEffect = tmp;
					menuSplashBlink = (menuSplashBlink) ? false : true;
				}
			} else {
				processMenu();
				if (keyPressed) {
					mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
					keyPressed = false;
					mbScrollDir = MB_SCROLLDIR_NOSCROLL;
				}
				if (!(dialog != null && dialog.visualType == 3)) {
					playSound(menuMusic,
							TIME_MENU_MUSIC);
				}
			}
			break;
		case APPSTATE_PLAY:
			switch (gameState) {
			case 0:
				gameEngine.process();
				break;
			}

			if (gameEngine != null) {
				// Theme song of the chapter
				for (int i = 0; i < CHIRINGUITO_MUSIC_MAP.length; i++) {
					if (GameEngine.iMap == CHIRINGUITO_MUSIC_MAP[i])
						playSound(gameMusic,
								TIME_GAME_MUSIC);
					else if (GameEngine.iMap < CHIRINGUITO_MUSIC_MAP[i])
						break;
				}
			}
			break;
		case APPSTATE_CORTINILLA:
			if (GameEngine.processCortinilla()) {
				gameState = GameEngine.nextsubGameState;
				appState = GameEngine.nextAppState;
				GameEngine.initCortinilla(false);
				if (appState == APPSTATE_PLAY
						&& gameState == 7) {
					Mid.canvas.loadMenuResources();
					Mid.canvas.unloadGameResources(false);

					PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null,
							font1, Mid.canvas, 1);

					Mid.canvas.unloadMenuResources(false);
					Mid.canvas.unloadSplash();
					Mid.canvas.loadGameResources(false);

					gameEngine.initGame(
							GameEngine.chapter, -1, -1, true);
					gameState = 0;
					timeToSleep = System.currentTimeMillis();
				}
			}
			break;
		case APPSTATE_MENU_INGAME:
			PlayerMusic.stopAll();
			break;
		case APPSTATE_HIGHSCORES:
			if (!(dialog != null && dialog.visualType == 3)) {
				playSound(menuMusic,
						TIME_MENU_MUSIC);
			}
			break;
		}
	}

	public void changeLogoIntroStatus(int statusIncrement) {
		tLastStatusZed = processTime;
		logoState += statusIncrement;
	}

	public void processLogo() {
		switch (logoState) {
		case LOGOINTRO_INIT:
			// Loading logo resources
			loadLogoIntroResources();
			createBlackRectange();
			createGreenCircle();
			wShine[0] = MIN_SHINE;
			wShine[1] = MIN_SHINE;
			changeLogoIntroStatus(1);
			break;
		case LOGOINTRO_FADE_IN:
			if (paintIntroLogo
					&& (processTime - tLastStatusZed) < LOGOINTRO_TIME_FADE_IN) {
				int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);
				if (c > 255)
					c = 255;
				int cToChange = ((0xff - c) << 24 | (COLOR_BLACK & 0xffffff));
				fillBlackRectangle(cToChange);
			} else if (paintIntroLogo
					&& (processTime - tLastStatusZed) > LOGOINTRO_TIME_FADE_IN) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_ONLY:
			if (paintIntroLogo && (processTime - tLastStatusZed) > LOGOINTRO_TIME_ONLY) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_SHINE:
			if (paintIntroLogo
					&& ((processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_SHINE_2))) {
				if (paintIntroLogo
						&& ((processTime - tLastStatusZed) < LOGOINTRO_TIME_SHINE)) {
					wShine[0] = (int) (1270L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE)
							+ MIN_SHINE;
					if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
						wShine2[0] = (int) (1280L * (processTime - tLastStatusZed
								- LOGOINTRO_TIME_SHINE_2) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
								+ MIN_SHINE;
					} else {
						fillGreenCircle(
								0,
								processTime);
					}
				}
				if (paintIntroLogo
						&& (processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
					wShine[1] = (int) (1270L * (processTime - tLastStatusZed
							- LOGOINTRO_TIME_SHINE_2) / LOGOINTRO_TIME_SHINE)
							+ MIN_SHINE;
					if ((processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
						wShine2[1] = (int) (1280L * (processTime - tLastStatusZed
								- LOGOINTRO_TIME_SHINE_2 - LOGOINTRO_TIME_SHINE_2)
								/ (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
								+ MIN_SHINE;
					} else {
						fillGreenCircle(
								1,
								processTime - LOGOINTRO_TIME_SHINE_2);
					}
				}
			} else if (paintIntroLogo
					&& (processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE)) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_STOP:
			if (paintIntroLogo
					&& (processTime - tLastStatusZed > 1000L)) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FADE_OUT:
			if (paintIntroLogo
					&& (processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT)) {
				int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);
				if (c > 255)
					c = 255;
				int cToChange = (((c)) << 24 | (COLOR_BLACK & 0xffffff));
				fillBlackRectangle(cToChange);
			} else if (paintIntroLogo
					&& (processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT)) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_BLACK:
			if (paintIntroLogo
					&& (processTime - tLastStatusZed > 1000L)) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FINISHED:
			try {
				unloadLogoIntroResources();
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
		}
	}

	private void fillGreenCircle(int index, long processTime) {
		int alphaGlobal = (int) (150 * (processTime - tLastStatusZed) / 150);
		int r = (int) (HALF_SMALL_SHINE_W
				* (processTime - tLastStatusZed) / 150);
		if (alphaGlobal > 0xff)
			alphaGlobal = 0xff;
		int colorGlobal = changeBrightness((true) ? COLOR_GREEN_CIRCLE : 0, alphaGlobal);
		alphaGlobal = (200 - alphaGlobal);
		int alphaDistance = 0;
		int alphaTotal = 0;
		for (int y = 0; y < SMALL_SHINE_H; y++)
			for (int x = 0; x < SMALL_SHINE_W; x++) {
				int dSquare = (x - HALF_SMALL_SHINE_W)
						* (x - HALF_SMALL_SHINE_W)
						+ (y - HALF_SMALL_SHINE_H)
						* (y - HALF_SMALL_SHINE_H);
				if (dSquare < r * r) {
					alphaDistance = 0xff - (dSquare * 0xff / (r * r));
					alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 0xff)
						alphaTotal = 0xff;
					int cToChange = ((alphaTotal << 24) | (colorGlobal & 0xffffff));
					greenCircle[index][y * SMALL_SHINE_W + x] = cToChange;
				}
			}
	}

	private void createGreenCircle() {
		greenCircle[0] = new int[SMALL_SHINE_H * SMALL_SHINE_W];
		greenCircle[1] = new int[SMALL_SHINE_H * SMALL_SHINE_W];
	}

	private void createBlackRectange() {
		blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
		fillBlackRectangle(COLOR_BLACK);
	}

	private void fillBlackRectangle(int color) {
		for (int i = 0; i < LOGOZED_WIDTH; i++) {
			blackRectangle[i] = color;
		}
		for (int i = 1; i < logoZedH; i++) {
			System.arraycopy(blackRectangle, 0, blackRectangle, i
					* LOGOZED_WIDTH, LOGOZED_WIDTH);
		}
	}

	public void processMenu() {
		mbScroll();
	}

	public void gotoAppState(byte newState) {
		switch (newState) {
		case APPSTATE_MENU:
			isInterstitialShown=true;
			// Unloading game resources / Loading menu resources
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
			// Unloading menu resources / loading game resources
			unloadMenuResources(false);
			unloadSplash();
			loadGameResources(true);
			break;
		case APPSTATE_MENU_INGAME:
			if (appState == APPSTATE_PLAY) {
				// Unloading game resources / loading menu resources
				unloadGameResources(false);
				loadMenuResources();
				if (gameEngine != null) {
					// Stop the player
					gameEngine.moveDown = false;
					gameEngine.moveUp = false;
					gameEngine.moveLeft = false;
					gameEngine.moveRight = false;
				}
				goToMenu(MENU_INGAME, (byte) (BUTTON_OK | BUTTON_BACK));
			}
			break;
		}
		appState = newState;
	}

	public void goToMenu(byte menuState, byte buttons) {
		menuStateTime = processTime;

		if (menuState == MENU_SPLASH) {
			MainCanvas.menuState = menuState;
			MainCanvas.buttons = buttons;
			menuSplashEffect = ((processTime - menuStateTime) / 400) & 1;
		} else {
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
			// Going to a different menu that has a back button saves the current state
			if (MainCanvas.menuState != menuState && (buttons & BUTTON_BACK) == BUTTON_BACK) {
				setBack();
			}
			MainCanvas.menuState = menuState;
			MainCanvas.buttons = buttons;

			// Determine operations according to the state of the menu
			commonSetMenuOperations();
			mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
					font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, null);
		}
	}

	public void goBack() {
		try {
			// each back state takes 10 bytes
			int index = indexBack * 10;
			menuState = backState[index];
			index++;
			buttons = backState[index];
			index++;
			mbSelectedBlockIdx = getIntFromArray(backState, index);
			index += 4;
			mbBlockSetY = getIntFromArray(backState, index);
			indexBack--;
			// Determine operations according to the state of the menu
			commonSetMenuOperations();
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
					font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx, mbBlockSetY,
					null);
		} catch (Exception e) {
		}
	}

	public void commonSetMenuOperations() {
		// Options of the menu
		switch (menuState) {
		case MENU_LANG:
			menuOptions = Mid.PW_LANG_IDS;
			break;
		default:
			menuOptions = MENUS_OPTIONS[menuState];
			break;
		}

		// Menu area
		switch (menuState) {
		case MENU_MAIN:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;
			break;
		default:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;
			break;
		}
	}

	private void commonSetHSOperations() {
		// Menu area
		switch (menuState) {
		case MENU_HIGHSCORES_GLOBAL:
		case MENU_HIGHSCORES_FRIENDS:
		case MENU_HIGHSCORES_LOCAL:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;
			break;
		}
	}

	public void setBack() {
		if (indexBack < MAXBACKS - 1) {
			indexBack++;
			// each back state takes 10 bytes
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

	public void saveIntToArray(byte[] dest, int destPos, int valueToStore) {
		dest[destPos] = (byte) ((valueToStore & 0xFF000000) >> 24);
		dest[destPos + 1] = (byte) ((valueToStore & 0x00FF0000) >> 16);
		dest[destPos + 2] = (byte) ((valueToStore & 0x0000FF00) >> 8);
		dest[destPos + 3] = (byte) ((valueToStore & 0x000000FF));
	}

	public int getIntFromArray(byte[] src, int srcPos) {
		int tmp = (src[srcPos] & 0x000000FF) << 24;
		tmp |= (src[srcPos + 1] & 0x000000FF) << 16;
		tmp |= (src[srcPos + 2] & 0x000000FF) << 8;
		tmp |= (src[srcPos + 3] & 0x000000FF);
		return tmp;
	}

	public static void playSound(int soundId, int timeToRestartSound) {
		try {
			if (Mid.enableSound && !interrupted) {
				PlayerMusic.playMusic(soundId,0xff);
				timeInitSound = System.currentTimeMillis();
				currentSound = soundId;
			}
		} catch (Exception e) {
		}
	}

	public void startGame() {
		try {
			GameEngine.paintAvailable = false;

			PlayerMusic.stopAll();
			timeInitSound = 0;
			GameEngine.achivedPoints = 0;
			gameEngine = new GameEngine(Mid.midlet, this);
			if (gameEngine != null) {
				Log.d("canvas", "gameEngine not null");
			}
			else
			{
				Log.d("canvas", "gameEngine null");
			}
			Log.d("canvas", "startGame---->333");
			gameEngine.loadPuzzle();
			gameEngine.initInventory();
			Log.d("canvas", "startGame---->555");
			if (level != -1) { // Continue the saved game
				GameEngine.iMap = provIMap;
				GameEngine.achivedPoints = provAchivedPoints;
				GameEngine.chapter = provchapter;
				GameEngine.xPlayer = provxPlayer;
				GameEngine.yPlayer = provyPlayer;
				GameEngine.xTilePlayer = provxTilePlayer;
				GameEngine.yTilePlayer = provyTilePlayer;
				GameEngine.xView = provxView;
				GameEngine.yView = provyView;
			}
			else { // New game on the first map, initial position
				GameEngine.iMap = FIRST_MAP;
				GameEngine.achivedPoints = 0;
				GameEngine.chapter = 0;
				GameEngine.xPlayer = FIRST_MAP_X;
				GameEngine.yPlayer = FIRST_MAP_Y;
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

			PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null, font1,
					Mid.canvas, 1);

			Mid.canvas.unloadMenuResources(false);
			Mid.canvas.unloadSplash();
			Mid.canvas.loadGameResources(false);

			gameEngine.initCommonObjectImages();
			gameEngine.initGame(GameEngine.iMap,
					GameEngine.xTilePlayer, GameEngine.yTilePlayer,
					true);

			gotoAppState(APPSTATE_PLAY);
			timeToSleep = System.currentTimeMillis();
		} catch (Exception e) {
			Log.d("canvas", "exp in startgame---->" + e.toString());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isShowNotify)
		{
			isShowNotify=false;
			interrupted=false;
			if(appState == APPSTATE_MENU) {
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
					// Stop the player
					gameEngine.moveRight = false;
				}
				GameEngine.RIGHT_ARROW_COLOR = 0x00ffffff;
			}

			pointerReleased((int) x, (int) y);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean havdled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MidLials.banner.removeAllViews();
		}
		// Only the D-pad keys are handled
		if (keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22
				|| keyCode == 23) {
			keyPressed(keyCode);
			havdled = super.onKeyDown(keyCode, event);
		}

		return havdled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean havdled = false;
		if (keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22
				|| keyCode == 23) {
			keyReleased(keyCode);
			havdled = super.onKeyUp(keyCode, event);
		}

		return havdled;
	}

	public void keyPressed(int keycode) {
		if (!loading) {
			keyboard.keyPressed(keycode);
			// Cheat: '0' jumps to the next chapter
			if (cheatActivated && keycode==48)
			{
				if(level <1){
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

	/*
	 * Virtual pad key codes: 52 left, 54 right, 50 up, 56 down, 53 action
	 */

	public void pointerDragged(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if(GameEngine.subGame!=1)
			{
				if (collisionCircle(_px, _py, 35, 595, 10)) {
					disableKeysPressed();
				} else if (collisionCircle(_px, _py, 35, 595, 30)) {
					if (_px > 35 && _py > 595) {
						if ((_py - 595) / (_px - 35) < 1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0x00e421d9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0x00e421d9;
						}
					}
					if (_px > 35 && _py < 595) {
						if ((_py - 595) / (_px - 35) > -1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0x00e421d9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0x00e421d9;
						}
					}
					if (_px < 35 && _py > 595) {
						if ((_py - 595) / (_px - 35) < -1) {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0x00e421d9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0x00e421d9;
						}
					}
					if (_px < 35 && _py < 595) {
						if ((_py - 595) / (_px - 35) >= 1) {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0x00e421d9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0x00e421d9;
						}
					}
				} else {
					disableKeysPressed();
				}
			}
		} else
		{
			pointerEvents.pointerEventDragged(_px, _py);
		}
	}

	private void disableKeysPressed() {
		keyboard.add((byte) 1, '\u0001');
		keyboard.add((byte) 1, '\u0002');
		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 0x00ffffff;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 0x00ffffff;
	}

	public void pointerPressed(int _px, int _py) {
		if (appState == APPSTATE_PLAY
				&& (dialog == null || appState == APPSTATE_CORTINILLA)
				&& GameEngine.subGame != 1) {
			// On-screen arrows
			if(_px>20 && _px<100 && _py>564 && _py<625){
				keyboard.keyPressed(52);
				GameEngine.LEFT_ARROW_COLOR = 0x00e421d9;
				return;
			}
			if(_px>168 && _px<232 && _py>564 && _py<625){
				keyboard.keyPressed(54);
				GameEngine.RIGHT_ARROW_COLOR = 0x00e421d9;
				return;
			}
			if(_px>101 && _px<170 && _py>496 && _py<558){
				keyboard.keyPressed(50);
				GameEngine.UP_ARROW_COLOR = 0x00e421d9;
				return;
			}
			if(_px>101 && _px<170 && _py>635 && _py<695){
				keyboard.keyPressed(56);
				GameEngine.DOWN_ARROW_COLOR = 0x00e421d9;
				Log.d("canvas", "down arrow 3");
				return;
			}
			if(_px>110 && _px<160 && _py>566 && _py<617){
				keyboard.keyPressed(53);
				return;
			}
		}
		Log.d("canvas", "xxxxxxxxxxxxxxxxxxxxxxxxxx"+_px);
		Log.d("canvas", "yyyyyyyyyyyyyyyyyyyyyyyyyy"+_py);
		pointerEvents.pointerEventPressed(_px, _py);
		if (appState == APPSTATE_PLAY
				&& (dialog == null || appState == APPSTATE_CORTINILLA)) {
			Log.d("canvas", "pointer toucvh 2");
			if(GameEngine.subGame==1)
			{
				disableKeysPressed();
				keyboard.add((byte) 0, '\u0002');
			}
			else if (collisionCircle(_px, _py, 35, 595, 10)) {
				keyboard.add((byte) 0, '\u0002');
			} else if (collisionCircle(_px, _py, 35, 595, 30)) {
				Log.d("canvas", "xxxxxxxxxxxxxxx"+_px);
				Log.d("canvas", "yyyyyyyyyyyyyyy"+_py);

				if (_px > 35 && _py > 595) {
					if ((_py - 595) / (_px - 35) < 1) {
						keyboard.keyPressed(54);
						GameEngine.RIGHT_ARROW_COLOR = 0x00e421d9;
					} else {
						Log.d("canvas", "down arrow 1");
						keyboard.keyPressed(56);
						GameEngine.DOWN_ARROW_COLOR = 0x00e421d9;
					}
				}
				if (_px > 35 && _py < 595) {
					if ((_py - 595) / (_px - 35) > -1) {
						keyboard.keyPressed(54);
						GameEngine.RIGHT_ARROW_COLOR = 0x00e421d9;
					} else {
						keyboard.keyPressed(50);
						GameEngine.UP_ARROW_COLOR = 0x00e421d9;
					}
				}
				if (_px < 35 && _py > 595) {
					if ((_py - 595) / (_px - 35) < -1) {
						Log.d("canvas", "down arrow 2");
						keyboard.keyPressed(56);
						GameEngine.DOWN_ARROW_COLOR = 0x00e421d9;
					} else {
						keyboard.keyPressed(52);
						GameEngine.LEFT_ARROW_COLOR = 0x00e421d9;
					}
				}
				if (_px < 35 && _py < 595) {
					if ((_py - 595) / (_px - 35) >= 1) {
						keyboard.keyPressed(50);
						GameEngine.UP_ARROW_COLOR = 0x00e421d9;
					} else {
						keyboard.keyPressed(52);
						GameEngine.LEFT_ARROW_COLOR = 0x00e421d9;
					}
				}
			}
		}
	}

	private boolean collisionRectangle(int x, int y, int xRectangle,
			int yRectangle, int width, int height) {
		if (x > xRectangle && x < xRectangle + width && y > yRectangle
				&& y < yRectangle + height) {
			return true;
		} else {
			return false;
		}
	}

	// To determine if the touch is made within the circle
	private boolean collisionCircle(int x, int y, int x1, int y1, int radius) {
		if (distance(x, y, x1, y1) <= radius) {
			return true;
		} else {
			return false;
		}
	}

	// Calculate the distance between two points
	private int distance(int x, int y, int x1, int y1) {
		return sqrt((Math.abs(x - x1) * Math.abs(x - x1))
				+ (Math.abs(y - y1) * Math.abs(y - y1)));
	}

	// Integer square root
	public static final int sqrt(long val) {
		long temp, g = 0, b = 0x8000, bshft = 15;
		do {
			if (val >= (temp = (((g << 1) + b) << bshft--))) {
				g += b;
				val -= temp;
			}
		} while ((b >>= 1) > 0);
		return (int) g;
	}

	public void pointerReleased(int _px, int _py) {
		if (appState != APPSTATE_PLAY &&
				_px > 0 && _px < 71 && _py > 355 && _py < 374) {
			keyReleased(-6);
		} else if (_px > 170 && _px < 240 && _py > 355 && _py < 374) {
			keyReleased(-7);
		} else {
			if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
				if (collisionRectangle(_px, _py, 1226, 666, 54, 54)) {
					keyboard.add((byte) 0, '\u0001');
					disableKeysPressed();
				}
			} else if (menuState == MENU_SPLASH) {
				disableKeysPressed();
				keyboard.add((byte) 0, '5');
				disableKeysPressed();
			} else {
				pointerEvents.pointerEventReleased(_px, _py);
			}
			disableKeysPressed();
		}
	}

	public void launchPointerCollisionEvent(int x, int y, boolean dragged,
			byte scrollDir) {
		int r = checkPointerCollisionEvent(x, y, dragged, scrollDir);
		if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
			for (int t = 0; t < selectedPointerReg.length; t++) {
				selectedPointerReg[t] = pointerRegions[r + t];
			}
		}
	}

	private int checkPointerCollisionEvent(int x, int y, boolean dragged,
			byte scrollDir) {
		int result = -1;
		for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
			if (dragged && scrollDir == SCROLL_UP) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP)
					result = i;
				else {
					result = -1;
				}
			} else if (dragged && scrollDir == SCROLL_DOWN) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN)
					result = i;
				else {
					result = -1;
				}
			} else if (x >= pointerRegions[i + EVENT_REGION_X]
					&& x < (pointerRegions[i + EVENT_REGION_X] + pointerRegions[i
							+ EVENT_REGION_WIDTH])
					&& y >= pointerRegions[i + EVENT_REGION_Y]
					&& y < (pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i
							+ EVENT_REGION_HEIGHT])
					&& pointerRegions[i + EVENT_ID] != -1
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
				result = i;
			} else {
				result = -1;
			}
		}
		return result;
	}

	public static boolean registerEvent(int x, int y, int w, int h, int event,
			int clickable, int menu, int eventButtons, int type, int language,
			int dirScroll) {
		boolean found = false;
		// Soft key regions are narrowed towards the screen edges
		if (event == ACTION_LEFT_SOFT_KEY)
			w -= 225;
		if (event == ACTION_RIGHT_SOFT_KEY)
			x += 225;

		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == -1) {
				found = true;
				pointerRegions[i + EVENT_REGION_X] = x;
				pointerRegions[i + EVENT_REGION_Y] = y;
				pointerRegions[i + EVENT_REGION_WIDTH] = w;
				pointerRegions[i + EVENT_REGION_HEIGHT] = h;
				pointerRegions[i + EVENT_ID] = event;
				pointerRegions[i + EVENT_ACTIVE] = clickable;
				pointerRegions[i + EVENT_MENU_TO_GO] = menu;
				pointerRegions[i + EVENT_NEXT_BUTTONS] = eventButtons;
				pointerRegions[i + EVENT_NEXT_MENU_TYPE] = type;
				pointerRegions[i + EVENT_LANGUAGE] = language;
				pointerRegions[i + EVENT_DIR_SCROLL] = dirScroll;
			}
		}
		return found;
	}

	public void unregisterEvent(int event) {
		boolean found = false;
		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == event) {
				found = true;
				pointerRegions[i + EVENT_REGION_X] = -1;
				pointerRegions[i + EVENT_REGION_Y] = -1;
				pointerRegions[i + EVENT_REGION_WIDTH] = -1;
				pointerRegions[i + EVENT_REGION_HEIGHT] = -1;
				pointerRegions[i + EVENT_ID] = -1;
				pointerRegions[i + EVENT_ACTIVE] = -1;
				pointerRegions[i + EVENT_MENU_TO_GO] = -1;
				pointerRegions[i + EVENT_NEXT_BUTTONS] = -1;
				pointerRegions[i + EVENT_NEXT_MENU_TYPE] = -1;
				pointerRegions[i + EVENT_LANGUAGE] = -1;
				pointerRegions[i + EVENT_DIR_SCROLL] = -1;
			}
		}
	}

	public static void clearAllEvents() {
		for (int i = 0; i < pointerRegions.length; i++)
			pointerRegions[i] = -1;
	}

	// This method is called after a touch
	public void processRegionEvent(int x, int y, int event, int menu,
			int eventButtons, int type, int block, int dirScroll) {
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
				this.mbScroll(MB_SCROLLDIR_NOSCROLL);
			} else {
				dialog.scrollUp();
			}
			break;
		case ACTION_SCROLL_DOWN:
			if (dialog == null) {
				scrollDirection = (byte) dirScroll;
				mbScroll(dirScroll);
				mbScroll(dirScroll);
				this.mbScroll(MB_SCROLLDIR_NOSCROLL);
			} else {
				dialog.scrollDown();
			}
			break;
		}
	}

	public final void processPointerEvents() {
		if (pointerEvents == null) {
			return;
		}

		while (pointerEvents.hasMorePointerEvents) {
			pointerEvents.nextEvent();
			switch (pointerEvents.lastEvent) {
			case 0: // pressed: highlight the touched option
				launchPointerCollisionEvent(pointerEvents.lastPointerEventX,
						pointerEvents.lastPointerEventY, false, SCROLL_NONE);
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
					}
					break;
				}

				selectedPointerReg[EVENT_ID] = -1;
				pointerLastX = pointerEvents.lastPointerEventX;
				pointerLastY = pointerEvents.lastPointerEventY;
				pointerEvents.lastPointerEventX = -1;
				pointerEvents.lastPointerEventY = -1;
				lastPointerState = PRESSED;
				break;
			case 1: // released: soft keys fire on release
				if (cont < 8) {
					launchPointerCollisionEvent(
							pointerEvents.lastPointerEventX,
							pointerEvents.lastPointerEventY, false, SCROLL_NONE);
					if (selectedPointerReg[EVENT_ID] == ACTION_LEFT_SOFT_KEY
							|| selectedPointerReg[EVENT_ID] == ACTION_RIGHT_SOFT_KEY) {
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
				break;
			case 2: // dragged: highlight and scroll the menu
				if (appState == APPSTATE_MENU) {
					launchPointerCollisionEvent(
							pointerEvents.lastPointerEventX,
							pointerEvents.lastPointerEventY, false, SCROLL_NONE);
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
						}
						break;
					}
					selectedPointerReg[EVENT_ID] = -1;

					if (pointerEvents.lastPointerEventY > pointerLastY) {
						launchPointerCollisionEvent(
								pointerEvents.lastPointerEventX,
								pointerEvents.lastPointerEventY, true, SCROLL_DOWN);

						lastPointerState = DRAGGED;
					} else if (pointerEvents.lastPointerEventY < pointerLastY) {
						launchPointerCollisionEvent(
								pointerEvents.lastPointerEventX,
								pointerEvents.lastPointerEventY, true,
								SCROLL_UP);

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
				break;
			}
		}
	}

	public final void processEvent() {
		if (selectedPointerReg[EVENT_ID] != -1) {
			int event = selectedPointerReg[EVENT_ID];
			selectedPointerReg[EVENT_ID] = -1;
			processRegionEvent(selectedPointerReg[0], selectedPointerReg[1],
					event, selectedPointerReg[6], selectedPointerReg[7],
					selectedPointerReg[8], selectedPointerReg[9],
					selectedPointerReg[10]);
		}
	}

	public final void processKeys() {
		if (keyboard == null) {
			return;
		}
		while (keyboard.hasMoreKeys) {
			char c = keyboard.nextChar();
			switch (keyboard.lastEvent) {
				case 0: // pressed
					checkCheat(c);
					processKeyPressed(c);
					keyboard.lastEvent=-100;
					break;
				case 1: // released
					processKeyReleased(c);
					keyboard.lastEvent=-100;
					break;
				default:
					break;
			}
		}
	}

	public void processKeyReleased(char c) {
		switch (appState) {
			case APPSTATE_MENU_INGAME:
			case APPSTATE_MENU:
				processKeysReleasedMenu(c);
				break;
			case APPSTATE_PLAY:
				processKeysReleasedGame(c);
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
		case APPSTATE_MENU_INGAME:
		case APPSTATE_MENU:
			mbScrollDir = MB_SCROLLDIR_NOSCROLL;
			processKeyPressedMenu(c);
			break;
		case APPSTATE_PLAY:
			processKeyPressedGame(c);
			break;
		case APPSTATE_HIGHSCORES:
			processKeyPressedHS(c);
			break;
		}
	}

	public void processKeyPressedLogoIntro(char c) {
	}

	public void processKeyPressedHS(char c) {
		switch (c) {
		case '\u0001':
			goBack();
			this.gotoAppState(APPSTATE_MENU);
			break;
		case '\u0005':
		case '2':
			this.mbScroll(1);
			break;
		case '\u0006':
		case '8':
			this.mbScroll(0);
			break;
		}
	}

	public void processKeyPressedMenu(char c) {
		// On the splash only the action key is accepted
		if (menuState == MENU_SPLASH && c != '5') {
			return;
		}
		switch (c) {
		case '\0':
		case '\u0002':
		case '5':
			if (menuState == MENU_SPLASH) {
				goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
			} else {
				selected(menuOptions[mbSelectedBlockIdx]);
			}
			break;
		case '\u0001':
			switch (appState) {
			case APPSTATE_MENU:
				if (menuState == MENU_MAIN) {
					menuExitApp();
				} else if (indexBack >= 0) {
					goBack();
				}
				break;
			case APPSTATE_MENU_INGAME:
				if (menuState == MENU_INGAME) {
					keyboard.removeAlEvents(); // Deleting events
					back2Playing();
					keyboard.acceptKeyPressed = true;
				} else if (indexBack >= 0) {
					goBack();
				}
				break;
			}
			break;
		case '\u0005':
		case '2':
			mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
			keyPressed = true;
			mbScroll(1);
			mbScrollDir = 1;
			break;
		case '\u0006':
		case '8':
			mbScrollType = MB_SCROLLTYPE_BLOCKBYBLOCK;
			keyPressed = true;
			mbScroll(0);
			mbScrollDir = 0;
			break;
		}
	}

	public void selected(int optionLangIdx) {
		if (menuState == MENU_LANG) {
			this.menuLanguage(this.mbSelectedBlockIdx);
		} else {
			// Cases are the language text indices of the options
			switch (optionLangIdx) {
			case 8:
				menuPlay();
				break;
			case 9:
				goToMenu(MENU_OPTIONS, (byte) (BUTTON_OK | BUTTON_BACK));
				break;
			case 10:
				goToMenu(MENU_HIGHSCORES, (byte) (BUTTON_OK | BUTTON_BACK));
				break;
			case 11:
				this.menuMoreGames();
				break;
			case 12:
				goToMenu(MENU_HELP, (byte) (BUTTON_OK | BUTTON_BACK));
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
				goToMenu(MENU_SOUND, (byte) (BUTTON_OK | BUTTON_BACK));
				break;
			case 19:
				goToMenu(MENU_LANG, (byte) (BUTTON_OK | BUTTON_BACK));
				break;
			case 20:
				menuSoundYes();
				break;
			case 21:
				menuSoundNo();
				break;
			case 24:
				this.menuRecords();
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
			}
		}
	}

	public void menuRecords() {
		setBack();
		gotoAppState(APPSTATE_HIGHSCORES);
		goToHSState(MENU_HIGHSCORES_LOCAL, BUTTON_BACK);
	}

	public void menuLanguage(int block) {
		loadAndChangeLanguage(block, true);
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
			// leaves the loop of the application
			running = false;
		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	public void menuDelSav() {
		// Ask whether the saved game is deleted
		int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(),
				lang[37].toCharArray(), font1, this, 3);
		if (ret == 1) {
			Mid.deleteRecordStore(SAVEDGAME_RS); // Delete saved
			menuNewGame();
		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	public void menuMoreGames() {
		if (Mid.dinamicMoreGames) {
			try {
				int ret2 = PWDialog.showDialog(1, 1, lang[38].toCharArray(), lang[11].toCharArray(), font1,
						this, 3);
				if (ret2 == 1) {
					platformRequest();
					menuExitApp();
				} else {
					goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
				}
			} catch (Exception e) {
				goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
			}
		} else {
			PWDialog.showDialog(0, 1, replace(lang[39],
							"$MGINFOURL", Mid.mgInfoURL).toCharArray(), lang[11].toCharArray(), font1,
							this, 4);
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	// Saves the game and goes back to the main menu
	public void menuExitPlay() {
		try {
			saveGame(true);
			unloadGameResources(false);
			loadMenuResources();
			appState = APPSTATE_MENU;
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		} catch (Exception e) {
		}
	}

	public void menuNewGame() {
		level = -1;
		startGame();
	}

	public void menuPlay() {
		// New game if there is no saved one, otherwise ask new or continue
		loadSavedGame();
		if (level == -1) {
			startGame();
		} else {
			goToMenu(MENU_NEW_OR_CONTINUE, (byte) (BUTTON_OK | BUTTON_BACK));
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
		PWDialog.showDialog(0, 1, lang[87].toCharArray(),
				lang[27].toCharArray(), font1, this, 4);
	}

	public void menuHelpGame() {
		PWDialog.showDialog(0, 1, lang[28].toCharArray(),
				lang[26].toCharArray(), font1, this, 4);
	}

	public void menuSoundNo() {
		try {
			Mid.enableSound = false;
			PlayerMusic.stopAll();  //Stop the music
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
			} else if (GameEngine.subGame == 1 ||
					GameEngine.subGame == 2 ||
					GameEngine.subGame == 3 ||
					GameEngine.subGame == 4 ||
					GameEngine.subGame == 5 ||
					GameEngine.subGame == 6) {
				gameEngine.processKeyActionPressed(c);
			}
		}
	}

	// Typing a cheat sequence toggles the cheat
	public void checkCheat(char c) {
		if (!Mid.enableCheats) {
			return;
		}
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
				cheatGameEndActivated = cheatGameEndActivated?false:true;
				cheatGameEndState = 0;
			}
		} else {
			cheatGameEndState = 0;
		}
	}

	public void run() {
		try {
			keyboard.removeAlEvents(); // Deleting events
			pointerEvents.removeAlEvents();
			timeToSleep = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			timeAccum = 0;
			running = true;
			while (running) {
				paint = false;
				timeAccum += getTime();
				// Fixed step logic
				while (timeAccum >= GAP_PROCESS && running) {
					paint = true;
					try {
						process();
					} catch (Exception e) {
					}

					timeAccum -= GAP_PROCESS;
				}
				if (paint) {
					painting = true;
					Mid.lntView.rePaint();
					i++;
				}

				if (Mid.enableSound) {
					if (!PlayerMusic.isPlaying()) {
						PlayerMusic.playMusic(lastSoundIndex,0xff);
					}
				}

				try {
					Thread.sleep(5);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			exitApp();
		} catch (Exception e) {
		}
	}

	// the application ends, we clean all
	private void exitApp() {
		PlayerMusic.stopAll();
		unloadCommonResources();
		unloadGameResources(true);
		unloadMenuResources(true);
		keyboard.removeAlEvents();
		pointerEvents.removeAlEvents();
	}

	// Goes to the in-game menu when the game has not been updated for a while
	void tryToSleepTheGame() {
		long currentTime = System.currentTimeMillis();
		if (running) {
			long millisTmp = 200L;
			if ((currentTime - timeToSleep) > millisTmp) {
				if (((currentTime - timeToSleep) > TIME_TO_ENTER_PAUSE_STATE)
						&& appState == APPSTATE_PLAY) {
					Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
				}
				timeToSleep = currentTime;
			}
		} else {
			timeToSleep = currentTime;
		}
	}

	static long getTime() {
		long currentTime = System.currentTimeMillis();
		long ret = currentTime - lastTime;
		lastTime = currentTime;
		timeStatistics += ret;
		if (ret >= MAX_TIME_ALLOWED_BETWEEN_FRAMES) {
			ret = MAX_TIME_ALLOWED_BETWEEN_FRAMES;
		}
		return ret;
	}

	// Replaces every occurrence of textSearch in text
	public static final String replace(String text, String textSearch,
			String textReplace) {
		if (text.length() == 0 || textSearch.length() == 0)
			return text;
		int searchLength = textSearch.length();
		StringBuffer result = new StringBuffer();
		int index = text.indexOf(textSearch);
		while (index != -1) {
			if (index != 0) {
				result.append(text.substring(0, index - searchLength
						+ textSearch.length()));
				result.append(textReplace);
			} else
			{
				result.append(textReplace);
			}
			text = text.substring(index + searchLength);
			index = text.indexOf(textSearch);
		}
		result.append(text);
		return text = result.toString();
	}

	// Splits a string by a separator; empty tokens become null
	public static String[] slice(String string, char separator) {
		Vector v = new Vector();
		String data[];
		int index, secondIndex, first = 0;
		String dummy;
		index = string.indexOf(separator);
		while (index >= 0) {
			secondIndex = index;
			dummy = string.substring(first, secondIndex);
			if (dummy.equals("")) {
				dummy = null;
			}
			v.addElement(dummy);
			first = secondIndex + 1;
			index = string.indexOf(separator, first);
		}
		dummy = string.substring(first, string.length());
		if (dummy.equals("")) {
			dummy = null;
		}
		v.addElement(dummy);
		data = new String[v.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = (String) v.elementAt(i);
		}
		return data;
	}

	// Method to change the palette of a PNG image
	// ARG1 byte []: PNG file loaded into a byte array
	// ARG2 short [] []: rows of {index of the color to replace, new r, new g, new b}
	// RETURN true if the palette chunk was found and changed
	public static boolean changePNGPalette(byte[] data, short[][] colors) {
		int readPoint = 8, length, paletteChunkOffset, position;
		long crc;
		while (readPoint < data.length) {
			length = (data[readPoint] << 24) + (data[readPoint + 1] << 16)
					+ (data[readPoint + 2] << 8)
					+ (int) (data[readPoint + 3] & 0xFF);
			// "PLTE" chunk
			if (data[readPoint + 4] == 80 && data[readPoint + 5] == 76
					&& data[readPoint + 6] == 84 && data[readPoint + 7] == 69) {
				paletteChunkOffset = readPoint + 8;
				for (int i = 0; i < colors.length; i++) {
					// position of the color in the palette
					position = paletteChunkOffset + colors[i][0] * 3;
					data[position] = (byte) (colors[i][1] & 0xff);
					data[position + 1] = (byte) (colors[i][2] & 0xff);
					data[position + 2] = (byte) (colors[i][3] & 0xff);
				}
				// Recalculate the crc because the chunk has been modified
				crc = getCRC32(data, readPoint + 4, length + 4);
				readPoint = readPoint + 8 + length;
				data[readPoint] = (byte) ((crc & 0xFF000000) >> 24);
				data[readPoint + 1] = (byte) ((crc & 0x00FF0000) >> 16);
				data[readPoint + 2] = (byte) ((crc & 0x0000FF00) >> 8);
				data[readPoint + 3] = (byte) ((crc & 0x000000FF));
				return true;
			}
			// Read next chunk
			readPoint = readPoint + 8 + length + 4;
		}
		return false;
	}

	public static long getCRC32(byte[] buf, int off, int len) {
		int c, k, n;
		if (crc_table == null) {
			crc_table = new int[256];
			for (n = 0; n < 256; n++) {
				c = n;
				for (k = 8; --k >= 0;) {
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				}
				crc_table[n] = c;
			}
		}
		int crc = 0;
		c = crc ^ 0xffffffff;
		while (--len >= 0) {
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		}
		return (c ^ 0xffffffff) & 0xffffffffL;
	}

	public static short changeBrightness(short color, int delta) {
		int a = (color & 0x0000000F);
		int b = ((color & 0x000000F0) >> 4);
		int c = ((color & 0x00000F00) >> 8);
		int d = ((color & 0x0000F000) >> 12);
		a += delta;
		b += delta;
		c += delta;
		if (a > 15)
			a = 15;
		if (a < 0)
			a = 0;
		if (b > 15)
			b = 15;
		if (b < 0)
			b = 0;
		if (c > 15)
			c = 15;
		if (c < 0)
			c = 0;
		return (short) ( ((d & 0xF) << 12) | ((c & 0xF) << 8)
				| ((b & 0xF) << 4) | (a & 0xF));
	}

	public static int multiColor(int color, int i) {
		int bi = i & 0x000000FF;
		int gi = (i & 0x0000FF00) >> 8;
		int ri = (i & 0x00FF0000) >> 16;
		int ai = (i & 0xFF000000) >> 24;
		ai = ai & 0x000000FF;
		int b = color & 0x000000FF;
		int g = (color & 0x0000FF00) >> 8;
		int r = (color & 0x00FF0000) >> 16;
		int a = (color & 0xFF000000) >> 24;
		a = a & 0x000000FF;
		b = b * bi / 255;
		g = g * gi / 255;
		r = r * ri / 255;
		a = a * ai / 255;
		if (b > 255)
			b = 255;
		if (b < 0)
			b = 0;
		if (g > 255)
			g = 255;
		if (g < 0)
			g = 0;
		if (r > 255)
			r = 255;
		if (r < 0)
			r = 0;
		if (a > 255)
			a = 255;
		if (a < 0)
			a = 0;
		return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
				| (b & 0xff);
	}

	public static short multiColor(short color, int i) {
		short bi = (short) ((i & 0x000000FF) / 17);
		short gi = (short) (((i & 0x0000FF00) >> 8) / 17);
		short ri = (short) (((i & 0x00FF0000) >> 16) / 17);
		short ai = (short) ((((i & 0xFF000000) >> 24) & 0x000000FF) / 17);
		int b = color & 0x0000000F;
		int g = (color & 0x000000F0) >> 4;
		int r = (color & 0x00000F00) >> 8;
		int a = (color & 0x0000F000) >> 12;
		b = b * bi / 15;
		g = g * gi / 15;
		r = r * ri / 15;
		a = a * ai / 15;
		if (b > 15)
			b = 15;
		if (b < 0)
			b = 0;
		if (g > 15)
			g = 15;
		if (g < 0)
			g = 0;
		if (r > 15)
			r = 15;
		if (r < 0)
			r = 0;
		if (a > 15)
			a = 15;
		if (a < 0)
			a = 0;
		return (short) (((a & 0xF) << 12) | ((r & 0xF) << 8)
				| ((g & 0xF) << 4) | (b & 0xF));
	}

	// Inserts the current score in the local records; the last element is the current score
	public static void updateRecords() {
		if (Mid.localRecords == null) {
			Mid.localRecords = new Vector();
		}
		int myData = GameEngine.achivedPoints;
		boolean updated = false;
		int min = Math.min(3, Mid.localRecords.size() - 1);
		if (min == -1) {
			Mid.localRecords.addElement(Integer.valueOf(myData));
			Mid.localRecords.addElement(Integer.valueOf(myData));
		} else {
			for (int i = 0; i < min && !updated; i++) {
				int aux = (Integer) Mid.localRecords.elementAt(i);
				if (aux < myData) {
					Mid.localRecords.insertElementAt(Integer.valueOf(myData), i);
					updated = true;
				}
			}
			if (!updated) {
				Mid.localRecords.insertElementAt(Integer.valueOf(myData), Mid.localRecords.size() - 1);
			}
		}
		Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
		Mid.localRecords.insertElementAt(Integer.valueOf(myData), Mid.localRecords.size());
		if (Mid.localRecords.size() >= 4) {
			hsTotalHeight = 148;
		} else {
			hsTotalHeight = Mid.localRecords.size() * HS_ROW_H
					+ (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
		}
	}

	// Frame of hearts around the highscores
	private void drawHSBorder(Canvas g) {
		LntView.setClip(g, 0, 0, 1280, 720);

		int x, y;

		if (!LifeIsALoveStory.isInternet)
			y = HS_HEART_OFFSET_Y;
		else
			y = HS_HEART_OFFSET_Y + 50;
		x = HS_HEART_BORDER_OFFSET_X + HS_HEART_BORDER_OFFSET_X / 2 + menuIcons.getSpriteW(MENU_ICON_HEART_HS);

		if (!LifeIsALoveStory.isInternet) {
			for (int i = 0; i < totalHeartsHSW - 2; i++) { // top and bottom rows
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, (y), (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, (HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1)), (byte) 0);
				x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}
			for (int i = 0;
					i < totalHeartsHSH;
					i++) { // left and right columns
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X,(y), (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), (y), (byte) 0);
				y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		} else {
			for (int i = 0;
					i < totalHeartsHSW - 2;
					i++) { // top and bottom rows
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, (y), (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, (HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1)), (byte) 0);
				x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}
			for (int i = 0; i < totalHeartsHSH - 1; i++) { // left and right columns
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, (y), (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), (y), (byte) 0);
				y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		}
	}

	private void drawHS(Canvas g) {
		LntView.setClip(g, 0, 0, 1280, 720);

		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 1280, 720);
		drawHSBorder(g);
		int hsHeight = MENU_AREA_HEIGHT - HS_HEART_OFFSET_Y
				- menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (720 - yLastHeart)
				- hsTotalHeight;
		int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		int y = ((spaceHLocal - hsTotalHeight - 160 - 40) >> 1)
				+ HS_HEART_OFFSET_Y
				+ menuIcons.getSpriteH(MENU_ICON_HEART_HS);
		switch (menuState) {
			case MENU_HIGHSCORES_LOCAL:
				font1.drawString(g, lang[24], 0, y, 1280, HS_ROW_H, 17);

				y += HS_ROW_H + HS_ROW_DISTANCE_H;

				if (Mid.localRecords.size() == 0) {
					font1.drawString(g, lang[25],
							menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_BORDER_OFFSET_X - 4, 0,
							1280 - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_HEART_BORDER_OFFSET_X * 2
							- HS_HEART_BORDER_OFFSET_X * 2, 720, 3);
				} else {
					int posX = HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
					int pointsX = 1280 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_LOCAL_SCORE_OFFSET_X;
					int numRecords = 0;
					boolean lastToShow = false;
					// at most 3 records plus the current score
					if (Mid.localRecords.size() > 3)
						numRecords = 3 + 1;
					else
						numRecords = Mid.localRecords.size();
					for (int i = 0;
							i < numRecords;
							i++) {
						if (i == numRecords - 1) {
							y += HS_ROW_H + HS_ROW_DISTANCE_H;
							font1.drawString(g, "......................................", 0, y, 1280, HS_ROW_H, 17);
							y += HS_ROW_H + HS_ROW_DISTANCE_H;
							font1.drawString(g, lang[84], 0, y - 5, 1280, HS_ROW_H, 17);
							y += HS_ROW_H + HS_ROW_DISTANCE_H;
							LntView.setColor(HS_COLOR_BACK_ME);
							LntView.fillRect(g, posX - 2, y - 5, pointsX - posX + 4, HS_ROW_H + 10);
							lastToShow = true;
						}

						if (lastToShow) {
							if ((Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1) <= 3) {
								String txt =
										((Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1) + ".");
								font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
							}
							font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)),
									pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1))
									.toCharArray()), y, font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), HS_ROW_H,
									10);
						} else {
							String txt = (i + 1) + ".";
							font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
							font1.drawString(g,
									String.valueOf(Mid.localRecords.elementAt(i)),
									pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), y,
									font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), HS_ROW_H, 10);
						}
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
					}
				}
				break;
		}

		drawButtons(g, buttons);
	}

	public void goToHSState(byte menuState, byte buttons) {
		if (menuState == MENU_HIGHSCORES) {
			indexBack = -1;
		}
		if (menuState != menuState && (buttons & BUTTON_BACK) == BUTTON_BACK) {
			setBack();
		}
		MainCanvas.menuState = menuState;
		MainCanvas.buttons = buttons;
		commonSetHSOperations();
		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
	}

	final void platformRequest() throws Exception {
		running = false;
	}
}
