package com.sollanex.lials.Tab2.z.playw.lils;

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
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.Tab2.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Tab2.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.Tab2.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.Tab2.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.Tab2.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {

	/* diferentes estados de la la maquina principal del juego */
	public static final byte APPSTATE_LOGOINTRO = 0;
	public static final byte APPSTATE_MENU = 1;
	public static final byte APPSTATE_PLAY = 2;
	public static final byte APPSTATE_CORTINILLA = 3;
	public static final byte APPSTATE_MENU_INGAME = 4;
	public static final byte APPSTATE_HIGHSCORES = 5;
	/**
	 * Constante que indice aplicacion pulsacin (estado del puntero)
	 */
	public static final byte PRESSED = 0;
	/**
	 * Constante que indice aplicacion pulsacin (estado del puntero)
	 */
	public static final byte DRAGGED = 1;
	/**
	 * Constante que indice aplicacion pulsacin (estado del puntero)
	 */
	public static final byte RELEASED = 2;
	/**
	 * Maximo numero de regiones
	 */
	public static final int MAX_COLLISION_AREAS = 15;
	/**
	 * Information for each region: x, y, width, height, event, clickable, next
	 * menu, next buttons, type, block, dir scroll
	 */
	public static final int EVENT_REGION_X = 0;
	public static final int EVENT_REGION_Y = EVENT_REGION_X + 1;
	public static final int EVENT_REGION_WIDTH = EVENT_REGION_Y + 1;
	public static final int EVENT_REGION_HEIGHT = EVENT_REGION_WIDTH + 1;
	public static final int EVENT_ID = EVENT_REGION_HEIGHT + 1;
	public static final int EVENT_ACTIVE = EVENT_ID + 1;
	public static final int EVENT_MENU_TO_GO = EVENT_ACTIVE + 1;
	public static final int EVENT_NEXT_BUTTONS = EVENT_MENU_TO_GO + 1;
	public static final int EVENT_NEXT_MENU_TYPE = EVENT_NEXT_BUTTONS + 1;
	public static final int EVENT_LANGUAGE = EVENT_NEXT_MENU_TYPE + 1;
	public static final int EVENT_DIR_SCROLL = EVENT_LANGUAGE + 1;

	public static final int NUM_EVENT_CELLS = EVENT_DIR_SCROLL + 1;

	public static final byte SCROLL_UP = 0;
	public static final byte SCROLL_DOWN = 1;
	public static final byte SCROLL_NONE = 2;
	/* region de comprobacion de eventos para pointerevents */
	public static int[] pointerRegions = new int[MAX_COLLISION_AREAS * NUM_EVENT_CELLS];

	/* region seleccionada actualmente de pointerRegion para pointerEvents */
	public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

	/**
	 * Indices para los individual menu regions dentro del array
	 * selectedPointerRegion
	 */
	public static final int ACTION_LEFT_SOFT_KEY = 0,
			ACTION_RIGHT_SOFT_KEY = 1, ACTION_FIRE = 2, ACTION_LEFT = 3,
			ACTION_RIGHT = 4, ACTION_UP = 5, ACTION_DOWN = 6,
			ACTION_DELETE = 7, ACTION_GOTO_MENU = 8, ACTION_MENU_SOUND_YES = 9,
			ACTION_MENU_SOUND_NO = 10, ACTION_MENU_HELP_GAME = 11,
			ACTION_MENU_HELP_CONTROLS = 12, ACTION_MENU_ABOUT = 13,
			ACTION_MENU_HIGHSCORES_GLOBAL = 14, ACTION_MENU_HIGHSCORES_FRIENDS = 15,
			ACTION_MENU_RECORDS = 16, ACTION_MENU_PLAY = 17,
			ACTION_MENU_NEW_GAME = 18, ACTION_MENU_CONTINUE = 19,
			ACTION_MENU_CONTINUE_PLAY = 20, ACTION_MENU_EXIT_PLAY = 21,
			ACTION_MENU_MORE_GAMES = 22, ACTION_MENU_TOURNAMENTS = 23,
			ACTION_MENU_IN_TOURNAMENT = 24, ACTION_MENU_EXIT = 25,
			ACTION_MENU_LANG = 26, ACTION_SCROLL_LEFT = 27,
			ACTION_SCROLL_RIGHT = 28, ACTION_SCROLL_UP = 29,
			ACTION_SCROLL_DOWN = 30;

	/* menuIDs */
	public static final byte MENU_SPLASH = -1;
	public static final byte MENU_MAIN = 0;
	public static final byte MENU_NEW_OR_CONTINUE = 1;
	public static final byte MENU_OPTIONS = 2;
	public static final byte MENU_LANG = 3;
	public static final byte MENU_SOUND = 4;
	public static final byte MENU_HELP = 5;
	public static final byte MENU_HIGHSCORES = 6;
	public static final byte MENU_INGAME = 7;
	public static final byte MENU_HIGHSCORES_GLOBAL = 8;
	public static final byte MENU_HIGHSCORES_FRIENDS = 9;
	public static final byte MENU_HIGHSCORES_LOCAL = 10;
	public static final byte MENU_LAST_MENU_SECTION = 7;

	/* options of each menu, as indices of the lang texts */
	public static short[][] MENUS_OPTIONS = { { 8, 9, 24, 11, 12, 13 },
			{ 16, 15 }, { 18, 19 }, Mid.PW_LANG_IDS, { 20, 21 }, { 26, 27 },
			{ 22, 23, 24 }, { 32, 9, 33 } };
	public short[] menuOptions;

	public static final int MENU_OPTIONS_SPACING = 9;
	public static final int MENU_OPTIONS_X = 10;

	/* Sistema de dialogos </area */
	public static PWDialog dialog = null;
	public static PWDialog dialogPortraidMode = null;

	/**
	 * Fijar el estado de aplicacion actual
	 */

	public static byte appState = APPSTATE_LOGOINTRO;

	/**
	 * Ultimo estado de la aplicacion que afecto a las regiones de eventos o
	 * toque
	 */
	public static byte lastAppStateTouchVersion = -1;
	/**
	 * Ultimo estado del menu que afecto a las regiones de eventos o toque
	 */
	public static byte lastMenuStateTouchVersion = -1;

	/**
	 * Ultimo estado del juego que afecto a las regiones de eventos o toque
	 */
	public static byte lastGameStateTouchVersion = -1;

	/**
	 * fija a true si las regiones del touch tienen que ser refrescadas
	 */
	public static boolean refreshRegions = false;

	/**
	 * Estados menu
	 */

	public static byte menuState = 0;
	/**
	 * Estado del juego
	 */
	public static byte gameState = 0;

	public static final byte INGAME_STATUS1 = 0;

	static boolean interrupted = false;

	/**
	 * Logo intro
	 */

	public static int COLOR_GREEN_CIRCLE = 0xFF00FF00;
	public static final int MIN_SHINE = 4;
	public static final int HALF_SMALL_SHINE_W = 35;
	public static final int HALF_SMALL_SHINE_H = 35;
	public static final int SMALL_SHINE_W = HALF_SMALL_SHINE_W << 1;
	public static final int SMALL_SHINE_H = HALF_SMALL_SHINE_H << 1;

	static int greenCircle[][] = new int[2][];
	public static final int MAX_LINE_SHINE = 1;

	public static int logoZedX, logoZedY;
	public static int logoZedH;

	public static final int GAP_PROCESS = 80;

	public static final long LOGOINTRO_TIME_ONLY = 100;
	public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150;

	public static final long LOGOINTRO_TIME_SHINE = 400;
	public static final long LOGOINTRO_TIME_SHINE_2 = 150;
	public static final long LOGOINTRO_TIME_FADE_OUT = 100;
	public static final long LOGOINTRO_TIME_FADE_IN = 1000;

	public static final int LOGOINTRO_INIT = 0;
	public static final int LOGOINTRO_FADE_IN = 1; // imagenes fadeIn
	public static final int LOGOINTRO_ONLY = 2;
	public static final int LOGOINTRO_SHINE = 3;
	public static final int LOGOINTRO_STOP = 4;
	public static final int LOGOINTRO_FADE_OUT = 5;
	public static final int LOGOINTRO_BLACK = 6;
	public static final int LOGOINTRO_FINISHED = 7;

	public static int logoState = LOGOINTRO_INIT;
	public static long tLastStatusZed;

	public static int COLOR_BLACK = 0xff000000;
	public static int COLOR_SHINE = 0xff95ed03;
	public static int COLOR_SHINE_BORDER = 0xff75ba02;

	public static int OFFSET_LOGO_E_X = 65; // offset que posiciona la E del logo
	public static int OFFSET_LOGO_E_Y = 34; // para el efecto de brillo
	public static int LOGOZED_WIDTH = 126;

	static int[] blackRectangle;

	/**
	 * Screen dimensions
	 */
	public static final int SCREEN_CENTER_X = 600 >> 1;
	public static final int SCREEN_CENTER_Y = 976 >> 1;

	public static final String LANG_GAME_TEXTFILE_NAME = "lang";
	public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";

	public static long lastTime;
	public static int timeAccum;

	/**
	 * Keyboard variables
	 */
	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(
			"0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");

	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	/* menu positions */
	public static int menuAreaY = 0;
	public static int menuAreaHeight = 0;
	public static final int MENU_AREA_X = 0;
	public static int menuTitleHeight = 0;
	public static final int MENU_AREA_WIDTH = 600;
	public static int MENU_TITLE_Y = 0;
	public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
	public static int buttonsAreaHeight = 0;
	public static final int MENU_AREA_HEIGHT = (976 - MENU_AREA_Y - 18);

	public static PWPiFont font1;
	public static String[] lang;
	/* menu control */
	public static int i;
	public static int currentSound;

	private static int posUserInRecords;

	private static final int HS_LOCAL_POSITION_OFFSET_X = 30;
	private static final int HS_LOCAL_SCORE_OFFSET_X = 30;

	public static final int MENU_ICON_RING = 0;
	private static final int MENU_ICON_HEART_LOADING = 8;
	private static final int MENU_ICON_HEART_LOADING_2 = 6;
	private static final int MENU_ICON_HEART_SELECTOR = 5;
	public static final int MENU_ICON_UP_ARROW = 3;
	public static final int MENU_ICON_UP_ARROW_FRAME = 5;
	public static final int MENU_ICON_DOWN_ARROW = 4;
	public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;
	public static final int MENU_SELECTOR_OFFSET_X = 6;

	public static final int MENU_ICON_ANIM_HEART_LOADING = 6;
	private static final int MENU_ICON_HEART_HS = 14;
	public static final int MENU_ICON_PRESS5 = 11;
	public static final int MENU_ICON_ANIM_PRESS5 = 7;
	/* Menu buttons */
	public static final int BUTTONS_AREA_Y = 957;
	public static final int BUTTONS_AREA_WIDTH = 600;
	public static final int BUTTONS_AREA_HEIGHT = 15;
	public static final int BUTTONS_AREA_X = 0;
	public static final int BUTTONS_LEFTBUTTON_X = 2;
	public static final int BUTTONS_RIGHTBUTTON_X = 598;
	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
	public static final byte BUTTON_NONE = 0;
	public static final byte BUTTON_OK = 1;
	public static final byte BUTTON_CANCEL = 2;
	public static final byte BUTTON_BACK = 4;
	public static final byte BUTTON_DELETE = 8;
	public static final byte BUTTON_EXIT = 16;
	public static final byte NONE = -1;
	public static final int BUTTONS_H = 18;
	public static final int BUTTONS_W = 74;
	public static final int BUTTONS_TEXT_AREA_WIDTH = 70;
	public static final int BUTTONS_TEXT_AREA_HEIGHT = 15;
	public static final int BUTTONS_PADDING = 2;
	public static final int BUTTONS_Y = 960;

	public static byte buttons = 0;
	static int upArrowY = 0;

	public static boolean ignoreKeys = false;
	static Bitmap imgSplash;

	static Bitmap imglogoZed;
	public static Bitmap menuBackground;
	public static long processTime = 0;

	/** touch buttons */
	public static final int KEYPAD_COLOR = 0x0000ff;
	public static final int KEYPAD_CENTER_KEY_COLOR = 0xff0000;
	public static final int KEY_WIDTH = 25;
	public static final int KEY_HEIGHT = 25;
	public static final int KEYPAD_OFFSET_X = 5;
	public static final int KEYPAD_OFFSET_Y = 5;

	/**
	 * Bar definitions
	 */
	public static final int LOADINGBAR_BASE_X = 4;
	public static final int LOADINGBAR_BASE_Y = 970;
	public static final int LOADINGBAR_BASE_WIDTH = 592;
	public static final int LOADINGBAR_BASE_HEIGHT = 4;
	public static final int LOADINGBAR_H_PADDING = 4;
	public static final int LOADINGBAR_V_PADDING = 2;

	public static final int LOADINGBAR_INNERBAR_X = LOADINGBAR_BASE_X
			+ LOADINGBAR_V_PADDING / 2;
	public static final int LOADINGBAR_INNERBAR_Y = LOADINGBAR_BASE_Y
			+ LOADINGBAR_V_PADDING / 2;
	public static final int LOADINGBAR_INNERBAR_WIDTH = LOADINGBAR_BASE_WIDTH
			- LOADINGBAR_V_PADDING;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = LOADINGBAR_BASE_HEIGHT
			- LOADINGBAR_V_PADDING;
	public static final int LOADINGBAR_INNER_PADDING = 1;

	public static final int COLOR_LOADINGBAR_BASE = 0xffff9900;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xff000000;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xffff9900;
	public static final int COLOR_MENU_SELECTOR = 0xffff9900;
	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;
	public static long timeToSleep;

	public static boolean loading = false;

	/**
	 * Touch Events
	 */

	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = -1;
	public static byte scrollDirection = -1;
	public static int pointerLastXDrag = 0, pointerLastYDrag = 0;
	public static int cont = 0;
	public static boolean keyPressed = false;
	public static boolean cheatActivated = false;
	public static boolean cheatGameEndActivated = false;

	public static boolean running = false;
	public static boolean paint = false;
	private static final int HS_COLOR_BACK = 0xFFFFCCFF;
	private static final int HS_COLOR_BACK_ME = 0xFFFF99FF;
	public static long timeInitSound = 0;
	public static long timeStatistics = 0;

	public static boolean painting = false;

	private static final int TIME_MENU_SPLASH = 15000;
	private static final int VERTICAL_LINE_OFFSET_X = 27;
	private static int HS_HEART_OFFSET_X = 3;
	private static int HS_HEART_OFFSET_Y = 3;
	private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
	private static final int HORIZONTAL_LINE_OFFSET_X = 23;
	private static final int MENU_VERTICAL_LINES_COLOR = 0xFFEF207B;
	private static final int MENU_HORIZONTAL_LINES_COLOR = 0xFFFFC5DE;
	private static final int HS_TITLE_OFFSET_Y = 10;
	public static final int HS_ROW_H = 11;
	public static final int HS_ROW_DISTANCE_H = 10;
	public static int hsTotalHeight;

	public static int yLastHeart = 0;
	public long gameStateTime;
	Bitmap hrGlass;

	public static PWPifLifeAnimations menuIcons;

	// player to chirinniguito
	public static final int FIRST_MAP_X = 6;
	public static final int FIRST_MAP_Y = 21;
	public static final byte FIRST_MAP = 0;

	static final int MENU_BACK_COLOR = 0xFFEF207B;
	static final int MENU_FRONT_COLOR = 0xffffffff;

	public static final int NAME_ICONS = R.drawable.menuicons;
	public static final int NAME_FONT1 = R.drawable.fpif;

	public static Bitmap backBuffer;
	public static Canvas backBufferGraphics;

	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;
	public static final String NAME_MENUBG = "m_bg.png";
	public static boolean isInterstitialShown = false;

	// Music
	public static final String NAME_MENU_MUSIC = "menu.mid";
	public static int menuMusic = 0;
	public static final int TIME_MENU_MUSIC = 28000;
	public static final String NAME_GAME_MUSIC = "chiringuito.mid";
	public static final int TIME_GAME_MUSIC = 9000;
	public static final String NAME_END_MUSIC = "end.mid";
	public static final int TIME_END_MUSIC = 11000;
	public static int gameMusic = -1;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;
	public static int endMusic = -1;
	public static byte soundSelection;
	public static byte lastSoundIndex;

	/**
	 * Game data backup
	 */
	private static ByteArrayInputStream aux1;
	private static ByteArrayOutputStream aux2;

	private static final String SAVEDGAME_RS = "sg";
	public static MultiPlayer PlayerMusic;
	private static int provIMap, provAchivedPoints, provchapter, provxPlayer,
			provyPlayer, provxTilePlayer, provyTilePlayer, provxView, provyView;
	private static byte[] content;
	private static int[] crc_table;
	public static int level = -1;
	private static int totalHeartsLoading;
	private static int totalHeartsHSW;
	private static int totalHeartsHSH;

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 20;

	static {

		selectedPointerReg[EVENT_ID] = -1;
		for (int i = 0; i < pointerRegions.length; i++) {

			pointerRegions[i] = -1;
		}
	}

	private int[] wShine = new int[2];
	private int[] wShine2 = new int[2];

	public static void showRegions(Canvas g) {
		LntView.setClip(g, 0, 0, 600, 976);

		int cont = 0;
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {

			switch (cont) {
			case 0:
				LntView.setColor(0x0000ff);
				break;
			case 1:
				LntView.setColor(0x8935ed);
				break;
			case 2:
				LntView.setColor(0x00ff00);
				break;
			case 3:
				LntView.setColor(0x00ffff);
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
				LntView.setColor(0x00ff17);
				break;
			default:
				LntView.setColor(0x458769);
				break;
			}
			cont++;
			LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X],
					pointerRegions[i + EVENT_REGION_Y],
					pointerRegions[i + EVENT_REGION_WIDTH],
					pointerRegions[i + EVENT_REGION_HEIGHT]);

		}

	}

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

	public void drawKeyPad(Canvas g) {
		LntView.setColor(KEYPAD_COLOR);

		LntView.fillRect(g, KEYPAD_OFFSET_X, 921, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, KEYPAD_OFFSET_X + KEY_WIDTH, 896, KEY_WIDTH,
				KEY_HEIGHT);
		LntView.fillRect(g, KEYPAD_OFFSET_X + KEY_WIDTH * 2, 921, KEY_WIDTH,
				KEY_HEIGHT);
		LntView.fillRect(g, KEYPAD_OFFSET_X + KEY_WIDTH, 946, KEY_WIDTH,
				KEY_HEIGHT);

		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, KEYPAD_OFFSET_X + KEY_WIDTH, 921, KEY_WIDTH,
				KEY_HEIGHT);
	}

	public MainCanvas(Context context, MidLials midLials) {
		super(context);

		try {
			screenMode(true);

			if (Mid.pg_cheat != null) {
				if (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True")) {
					cheatActivated = true;
				}
			}

			gameState = 0;
			appState = 0;
			menuState = 0;
			level = -1;
			setFocusable(true);
			setFocusableInTouchMode(true);
			loadSound();
		} catch (Exception e) {
			Log.d("MainCanvas", "exp in view--->" + e.toString());
		}
	}

	public void screenMode(boolean setFullScreen) {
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
			registerEvent(300, 976 - HEIGHT_REGION_CLICK_SOFTKEY, 300,
					HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);
			break;
		default:
			break;
		}
	}

	private static void createTouchRegionsGame() {

		// Keypad ####################################################

		// left
		registerEvent(KEYPAD_OFFSET_X, 921, KEY_WIDTH, KEY_HEIGHT, 3, 1, -1,
				-1, -1, -1, -1);

		// up
		registerEvent(KEYPAD_OFFSET_X + KEY_WIDTH, 896, KEY_WIDTH, KEY_HEIGHT,
				5, 1, -1, -1, -1, -1, -1);

		// right
		registerEvent(KEYPAD_OFFSET_X + KEY_WIDTH * 2, 921, KEY_WIDTH,
				KEY_HEIGHT, 4, 1, -1, -1, -1, -1, -1);

		// down
		registerEvent(KEYPAD_OFFSET_X + KEY_WIDTH, 946, KEY_WIDTH, KEY_HEIGHT,
				6, 1, -1, -1, -1, -1, -1);

		// center
		registerEvent(KEYPAD_OFFSET_X + KEY_WIDTH, 921, KEY_WIDTH, KEY_HEIGHT,
				2, 1, -1, -1, -1, -1, -1);

		// ############################################################
	}

	public void createTouchRegionsMenu() {
		registerEvent(0, 976 - HEIGHT_REGION_CLICK_SOFTKEY, 300,
				HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1, -1, -1);
		registerEvent(300, 976 - HEIGHT_REGION_CLICK_SOFTKEY, 300,
				HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1, -1, -1);

		// scroll regions, only when not all the options are visible
		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
					ACTION_SCROLL_UP, 1, -1, -1, -1, -1, 0);
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
					ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, 1);
		}

		for (int i = 0; i < menuOptions.length; i++) {
			if (menuState == MENU_LANG) {
				registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
						+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1),
						mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
						font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()),
						mbBlockHeights[i], ACTION_MENU_LANG, 1, -1, -1, -1,
						menuOptions[i], -1);
			} else {
				switch (menuOptions[i]) {
				case 8:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_PLAY, 1, -1, -1, -1, -1, -1);
					break;
				case 9:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_OPTIONS, 5, 0, -1, -1);
					break;
				case 10:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HIGHSCORES, 5, 0, -1, -1);
					break;
				case 11:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_MORE_GAMES, 1, -1, -1, -1, -1, -1);
					break;
				case 12:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HELP, 5, 0, -1, -1);
					break;
				case 13:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_ABOUT, 1, -1, -1, -1, -1, -1);
					break;
				case 14:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_EXIT, 1, -1, -1, -1, -1, -1);
					break;
				case 15:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_NEW_GAME, 1, -1, -1, -1, -1, -1);
					break;
				case 16:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_CONTINUE, 1, -1, -1, -1, -1, -1);
					break;
				case 18:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_SOUND, 5, 0, -1, -1);
					break;
				case 19:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_LANG, 5, 0, -1, -1);
					break;
				case 20:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_SOUND_YES, 1, -1, -1, -1, -1, -1);
					break;
				case 21:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_SOUND_NO, 1, -1, -1, -1, -1, -1);
					break;
				case 22:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1, -1, -1, -1, -1);
					break;
				case 23:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1, -1, -1, -1, -1);
					break;
				case 24:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_RECORDS, 1, -1, -1, -1, -1, -1);
					break;
				case 26:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_HELP_GAME, 1, -1, -1, -1, -1, -1);
					break;
				case 27:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_HELP_CONTROLS, 1, -1, -1, -1, -1, -1);
					break;
				case 32:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_CONTINUE_PLAY, 1, -1, -1, -1, -1, -1);
					break;
				case 33:
					registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X
							+ (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
							- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
							mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4,
							font1.getLineWidth(lang[menuOptions[i]].toCharArray()),
							mbBlockHeights[i], ACTION_MENU_EXIT_PLAY, 1, -1, -1, -1, -1, -1);
					break;
				default:
					break;
				}
			}
		}
	}

	public static void drawMenuBackground(Canvas g) {
		if (menuBackground == null) {
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		}

		float scaleWidth = ((float) 600) / 320;
		float scaleHeight = ((float) 976) / 480;

		// CREATE A MATRIX FOR THE MANIPULATION

		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resized = Bitmap.createBitmap(menuBackground, 0, 0, 320, 480,
				matrix, false);

		LntView.setClip(g, 0, 0, 600, 976);
		LntView.setColor(COLOR_BLACK);
		LntView.fillRect(g, 0, 0, 600, 976);

		LntView.drawImage(g, resized, 0, menuTitleHeight, 20);
	}

	public static void drawButtons(Canvas g, int buttons) {

		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			font1.drawString(g, lang[34], BUTTONS_AREA_X, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		}
		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[35], BUTTONS_AREA_WIDTH - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], BUTTONS_AREA_WIDTH - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[37], BUTTONS_AREA_WIDTH - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[14], BUTTONS_AREA_WIDTH - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		}
	}

	private static final int BUTTON_BACK_1 = 0xffffffff;
	private static final int BUTTON_BACK_2 = 0xffef207b;
	private static final int BUTTON_BACK_3 = 0xffffc5de;

	private static void drawButtonBack(Canvas g, boolean left) {
		LntView.setClip(g, 0, 0, 600, 976);

		if (left) {

			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, 0, 957, 74, 18, 10, 10);
			LntView.fillRect(g, 0, 957, 37, 18);
			LntView.fillRect(g, 0, 966, 74, 11);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 0, 958, 72, 17, 10, 10);
			LntView.fillRect(g, 0, 958, 37, 17);
			LntView.fillRect(g, 0, 967, 72, 11);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 0, 960, 70, 15, 10, 10);
			LntView.fillRect(g, 0, 960, 37, 15);
			LntView.fillRect(g, 0, 969, 70, 11);

		} else {

			int x = BUTTONS_AREA_X + BUTTONS_AREA_WIDTH - BUTTONS_W;
			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, x, 957, 74, 18, 10, 10);
			LntView.fillRect(g, 563, 957, 37, 18);
			LntView.fillRect(g, x, 966, 74, 11);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 528, 958, 74, 17, 10, 10);
			LntView.fillRect(g, 565, 958, 37, 17);
			LntView.fillRect(g, 528, 967, 72, 11);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 530, 960, 74, 15, 10, 10);
			LntView.fillRect(g, 567, 960, 37, 15);
			LntView.fillRect(g, 530, 969, 70, 11);
		}
	}

	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
	public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
	public static final int MB_SCROLL_SPEED = 2;
	public static final int MB_TYPE_MENU = 0;
	public static final int MB_TYPE_HIGHSCORES = 1;
	public static final int MB_TYPE_TOURNAMENT = 2;
	public static final int MB_SCROLLDIR_NOSCROLL = -1;
	public static final int MB_SCROLLDIR_UP = 0;
	public static final int MB_SCROLLDIR_DOWN = 1;
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;

	public int mbAreaX;
	public int mbAreaY;
	int mbAreaWidth;
	public int mbAreaHeigth;
	private int mbTotalBlocksH;
	private int[] mbBlockHeights;
	private short[] mbBlockTags;
	private int mbBlockSpacing;
	private int mbSelectedBlockIdx;
	private int mbFirstVisibleBlockIdx;
	private int mbLastVisibleBlockIdx;
	private static int mbScrollType;
	private long mbScrollBlockRepTime;

	private int mbType;

	private boolean mbSelectable;

	private static long menuStateTime;
	private long menuSplashEffect = 0;
	private boolean menuSplashBlink = false;

	public static void clearAllEvents() {
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public static boolean registerEvent(int x, int y, int w, int h, int event,
			int clickable, int menu, int eventButtons, int type, int language,
			int dirScroll) {
		boolean result = false;
		boolean found = false;

		if (event == ACTION_LEFT_SOFT_KEY) {
			w -= 40;
		}

		if (event == ACTION_RIGHT_SOFT_KEY) {
			x += 40;
		}

		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == -1) {
				result = found = true;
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
		return result;
	}

	public void unregisterEvent(int event) {
		// Clears the first region registered for the event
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

	public static final int MAXBACKS = 10;
	public static final int BACKSTATE_SIZE = 100;

	public int[] menuArea = new int[4];

	public byte[] backState = new byte[BACKSTATE_SIZE];
	public int indexBack = -1;

	boolean isHourglass = false;
	boolean isCallOnce = true;

	private int MB_ARROWS_AREA_HEIGHT = 8;
	private int MB_ARROWS_AREA_PADDING = 2;
	private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
	private int MB_TAGS_AREA_HEIGHT = 12;

	private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	private int mbBlockSetY = -1;

	GameEngine gameEngine = null;

	// cheats
	public int cheatState = 0;
	public int cheatGameEndState = 0;

	public char[] cheat = { '0', '1', '9', '8', '0' };

	public char[] cheatGameEnd = { '0', '1', '9', '0', '8' };

	public boolean menuResourcesLoaded = false;

	public boolean gameResourcesLoaded = false;

	boolean isShowNotify = false;

	boolean paintIntroLogo = false;

	private static final int CHIRINGUITO_MUSIC_MAP[] = { 5, 15, 23, 25, 26 };

	public void showLoadingBar() {
		isHourglass = true;

		if (loading) {
			painting = true;
			if (isCallOnce) {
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

		try {
			loading = true;
			loadingBarTotalSteps = 5;
			loadingBarStep = 0;
			showLoadingBar();
			showLoadingBar();

			menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(
					R.drawable.menuicons), 0, false);

			showLoadingBar();

			totalHeartsLoading = MENU_AREA_WIDTH
					/ (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
			totalHeartsHSW = MENU_AREA_WIDTH
					/ (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
			totalHeartsHSH = 958
					/ (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
			HS_HEART_OFFSET_X = (MENU_AREA_WIDTH - totalHeartsHSW
					* menuIcons.getSpriteW(MENU_ICON_HEART_HS))
					/ (totalHeartsHSW + 1);
			HS_HEART_OFFSET_Y = (958 - totalHeartsHSH
					* menuIcons.getSpriteH(MENU_ICON_HEART_HS))
					/ (totalHeartsHSH + 1);
			HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
					+ ((MENU_AREA_WIDTH - (totalHeartsHSW
							* (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);

			font1 = PWPiFont.loadPIFont(PWScreenToolbox.get().getResource(
					R.drawable.fpif));
			showLoadingBar();
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();

			loading = false;
			timeToSleep = System.currentTimeMillis();
		} catch (Exception e) {

		}
	}

	private void loadSound() {
		try {
			PlayerMusic = new MultiPlayer();
		} catch (Exception ex) {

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

			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
			if (!LifeIsALoveStory.isInternet) {
				menuTitleHeight = (976 - menuBackground.getHeight());
				menuTitleHeight >>= 1;
			} else {
				menuTitleHeight = (976 - menuBackground.getHeight());
				menuTitleHeight >>= 1;
			}
			if (menuTitleHeight <= 0)
				menuTitleHeight = 20;

			buttonsAreaHeight = menuTitleHeight;

			showLoadingBar();
			menuMusic = 0;
			showLoadingBar();

			registerEvent(0, 976 - HEIGHT_REGION_CLICK_SOFTKEY,
					300,
					HEIGHT_REGION_CLICK_SOFTKEY, 0, 1, -1, -1, -1,
					-1, -1);
			registerEvent(300, 976 - HEIGHT_REGION_CLICK_SOFTKEY,
					300,
					HEIGHT_REGION_CLICK_SOFTKEY, 1, 1, -1, -1, -1,
					-1, -1);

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

		try {
			if (!gameResourcesLoaded) {
				loading = true;

				if (setLoadingFinished) {
					loadingBarTotalSteps = 6;
				} else {
					loadingBarTotalSteps = 6 + 7;
				}
				loadingBarStep = 0;
				showLoadingBar();
				showLoadingBar();

				if (GameEngine.bigHeads == null)
					GameEngine.bigHeads = new PWPifLifeAnimations(
							PWScreenToolbox.get().getResource(R.drawable.bigheads), 0,
							false);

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

		} catch (Exception e) {

		}
	}

	public void unloadGameResources(boolean forceUnload) {
		GameEngine.bigHeads = null;
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int langSelected, boolean saveData) {

		if (saveData) {
			// Saves the new selected language
			Mid.langId = langSelected;
			Mid.saveUserDataRS();
		}
		switch (Mid.langId) {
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

	public final static String[] loadLangData(int resourceName) {
		String s[] = null;
		try {

			content = PWScreenToolbox.get().getResource(resourceName);

			int actualByte;
			Vector temp = new Vector();

			aux1 = new ByteArrayInputStream(content);
			new DataInputStream(aux1);
			aux2 = new ByteArrayOutputStream();

			actualByte = aux1.read();
			while (-1 != actualByte) {
				aux2.write(actualByte);
				if (10 == actualByte) {
					temp.addElement(new String(aux2.toByteArray(), "UTF-8"));
					aux2.reset();
				}
				actualByte = aux1.read();
			}

			s = new String[temp.size()];

			for (int i = 0; i < temp.size(); i++) {
				s[i] = (String) temp.elementAt(i);
				// Elimnates final "\r\n"
				if (s[i].endsWith("\r\n")) {
					s[i] = s[i].substring(0, s[i].length() - 2);
				}
				/* replaces ^characters by draw return */
				s[i] = replace(s[i], "^", "\n");
			}

		} catch (Exception e) {
			return null;
		}

		content = null;

		return s;

	}

	private void loadSavedGame() {
		try {

			FileInputStream file = MidLials.context.openFileInput(SAVEDGAME_RS);
			DataInputStream dis = new DataInputStream(file);
			level = dis.readByte();
			if (level != 1) {
				provIMap = dis.readInt();
				provAchivedPoints = dis.readInt();
				provchapter = dis.readInt();
				provxPlayer = dis.readInt();
				provyPlayer = dis.readInt();
				provxTilePlayer = dis.readInt();
				provyTilePlayer = dis.readInt();
				provxView = dis.readInt();
				provyView = dis.readInt();

				int inventorySize = (int) dis.readByte();
				int[] aux;
				int i = 0;
				GameEngine.auxInventory = new Vector();

				for (i = 0; i < inventorySize; i++) {
					aux = new int[] { (int) dis.readInt(), (int) dis.readInt() };
					GameEngine.auxInventory.addElement(aux);
				} /* end for inventory */

				int realInventorySize = dis.readByte();
				GameEngine.auxRealInventory = new Vector();

				for (i = 0; i < realInventorySize; i++) {
					aux = new int[] { (int) dis.readInt(), (int) dis.readInt() };
					GameEngine.auxRealInventory.addElement(aux);

				} /* end for real inventory */
				int npcSize = dis.readByte();
				GameEngine.auxNpcs = new Vector();

				for (i = 0; i < npcSize; i++) {
					aux = new int[] { (int) dis.readInt(), (int) dis.readInt() };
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

			if (!saveRealData) {
				dos.writeByte(-1); // no save
			} else {
				dos.writeByte(0); // save active
				dos.writeInt(GameEngine.iMap);
				dos.writeInt(GameEngine.achivedPoints);
				dos.writeInt(GameEngine.chapter);
				dos.writeInt(GameEngine.xPlayer);
				dos.writeInt(GameEngine.yPlayer);
				dos.writeInt(GameEngine.xTilePlayer);
				dos.writeInt(GameEngine.yTilePlayer);
				dos.writeInt(GameEngine.xView);
				dos.writeInt(GameEngine.yView);

				if (GameEngine.inventory == null) {
					dos.writeByte(0);
				} else {
					int inventorySize = GameEngine.inventory.size();
					dos.writeByte(inventorySize);
					int[] aux;
					for (int i = 0; i < inventorySize; i++) {
						aux = new int[2];
						System.arraycopy(GameEngine.inventory.elementAt(i), 0,
								aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}

				if (GameEngine.realInventory == null) {
					dos.writeByte(0);
				} else {
					int realInventorySize = GameEngine.realInventory.size();
					dos.writeByte(realInventorySize);

					int[] aux;
					for (int i = 0; i < realInventorySize; i++) {
						aux = new int[2];
						System.arraycopy(GameEngine.realInventory.elementAt(i), 0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}

				if (GameEngine.npcs == null) {
					dos.writeByte(0);
				} else {
					int npcSize = GameEngine.npcs.size();
					dos.writeByte(npcSize);

					for (int i = 0; i < npcSize; i++) {
						int[] aux = new int[] {
								((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id,
								((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState };
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
			}

			dos.close();
			byte[] dataByteArray = baos.toByteArray();

			FileOutputStream file = MidLials.context.openFileOutput(SAVEDGAME_RS,
					Context.MODE_PRIVATE);
			file.write(dataByteArray);
			file.close();

			baos.close();
			baos.close();
		} catch (Exception ex) {
			Log.d("MainCanvas", "exp in save-->" + ex.toString());
		}
	}

	public void showNotify() {
		isShowNotify = true;
		keyboard.removeAlEvents();

		if (dialog != null)
			dialog.scrollDir = -1;

		if (appState == APPSTATE_PLAY) {

			keyboard.acceptKeyPressed = false;
			gotoAppState(APPSTATE_MENU_INGAME);
			keyboard.acceptKeyPressed = true;
		}

	}

	public void hideNotify() {
		try {

			pointerEvents.removeAlEvents();
			keyboard.removeAlEvents();
			if (dialog != null)
				dialog.scrollDir = -1;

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

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (LntView.paint == null) {
			LntView.paint = new Paint();
		}
		paint(canvas);
	}

	public void paint(Canvas g) {
		if (isHourglass)
			LntView.drawImage(g, hrGlass, 170, 264, 20);

		try {
			paintGame(g);
		} catch (Exception e) {
		}
		painting = false;
	}

	public void paintGame(Canvas g) {
		try {

			if (!running) {
				LntView.setColor(COLOR_BLACK);
				LntView.fillRect(g, 0, 0, 600, 976);

			} else if (loading) {
				paintLoading(g);
			} else if (dialog == null || appState == APPSTATE_CORTINILLA) {

				if (appState != APPSTATE_CORTINILLA) {
					LntView.setClip(g, 0, 0, 610, 986);
					LntView.setColor(COLOR_BLACK);
					LntView.fillRect(g, 0, 0, 610, 986);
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
					if (gameEngine != null)
						gameEngine.paint(g);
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
				if (cheatActivated) {
					LntView.setClip(g, 0, 0, 600, 976);
					LntView.setColor(0xffff0000);
					LntView.fillRect(g, 0, 0, 600, 4);
				}
				if (cheatGameEndActivated) {
					LntView.setClip(g, 0, 0, 600, 976);
					LntView.setColor(0xff00ff00);
					LntView.fillRect(g, 0, 4, 600, 4);
				}
				if (cheatActivated || cheatGameEndActivated) {
					if (font1 != null) {
						LntView.setClip(g, 0, 0, 600, 976);
						LntView.setColor(0xffff0000);
						font1.drawString(g, String.valueOf(GameEngine.achivedPoints),
								10, 30, 20);
					}
				}

			} else {
				dialog.paint(g);
			}
		} catch (Exception e) {

		}

	}

	public void paintIntroLogo(Canvas g) {

		paintIntroLogo = false;
		LntView.setColor(0);
		LntView.fillRect(g, 0, 0, 600, 976);

		switch (logoState) {

		case LOGOINTRO_FADE_IN:
		case LOGOINTRO_FADE_OUT:

			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

			LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX,
					logoZedY, LOGOZED_WIDTH, logoZedH, true);
			break;
		case LOGOINTRO_STOP:
		case LOGOINTRO_ONLY:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			break;
		case LOGOINTRO_SHINE:

			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
			drawShine(g, 0, processTime, 0);

			if (processTime - tLastStatusZed < LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
				LntView.drawRGB(g, greenCircle[0], 0, SMALL_SHINE_W, logoZedX
						+ OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY
						+ OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, SMALL_SHINE_W,
						SMALL_SHINE_H, true);
			}

			if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {

				drawShine(g, 1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE,
						-10);

				if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {

					LntView.drawRGB(g, greenCircle[1], 0, SMALL_SHINE_W, logoZedX
							+ OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY
							+ OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
							SMALL_SHINE_W, SMALL_SHINE_H, true);
				}
			}
			break;
		default:

			break;
		}

		paintIntroLogo = true;

	}

	public void drawSplash(Canvas g) {

		if (imgSplash == null) {

			LntView.setColor(COLOR_BLACK);
			LntView.fillRect(g, 0, 0, 600, 976);
		} else {

			// CALCULATE THE SCALE
			float scaleWidth = ((float) 600) / 320;
			float scaleHeight = ((float) 976) / 480;

			// CREATE A MATRIX FOR THE MANIPULATION

			Matrix matrix = new Matrix();

			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resized = Bitmap.createBitmap(imgSplash, 0, 0, 320, 480, matrix,
					false);

			if (!LifeIsALoveStory.isInternet)
				LntView.drawImage(g, resized, 0,
						0, 20);
			else
				LntView.drawImage(g, resized, 0,
						25, 20);

		}

	}

	/**
	 * Paints a triangle shape
	 * 
	 * @param g
	 * @param height
	 */
	public void paintLogoTriangle(Canvas g, int x, int y, int height) {
		for (int i = 0; i < height; i++)
			LntView.drawLine(g, x + i, y - i, x + height, y - i);

	}

	/**
	 * paints lines over the imeage
	 * 
	 * @param g
	 * @param width
	 * @param height
	 */
	public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
		int i;
		for (i = 0; i < (height >> 1); i++)
			LntView.drawLine(g, x, y + (i << 1), x + width, y + (i << 1));
		for (i = 0; i < (width >> 1); i++)
			LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + height);

	}

	private void drawShine(Canvas g, int index, long processTime, int modDark) {
		int nlines = 1 - wShine[index] / 315;

		nlines = 1;

		int brigness = (int) ((320 * (processTime - tLastStatusZed)) / 400) + 10 + modDark;

		LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
		int i;
		for (i = 0; i < nlines; i++)
			LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X
					- (wShine[index] >> 1) - (nlines - i),
					logoZedY + OFFSET_LOGO_E_Y
							- (wShine[index] >> 1) - (nlines - i),
					((nlines - i) << 1) + wShine[index], ((nlines - i) << 1) + wShine[index], // ancho/alto
					0, 360);

		if (wShine2[index] > 0) {
			nlines = 1 - wShine2[index] / (300);

			nlines = 1;
			brigness = (int) ((350 * (processTime
					- tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / 200) + 50 + modDark;

			LntView.setColor(changeBrightness(
					COLOR_SHINE, -brigness));
			for (i = 0; i < nlines; i++)
				LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X
						- (wShine2[index] >> 1) - (nlines - i),
						logoZedY
								+ OFFSET_LOGO_E_Y
								- (wShine2[index] >> 1) - (nlines - i),
						((nlines - i) << 1) + wShine2[index],
						((nlines - i) << 1) + wShine2[index], // ancho/alto
						0, 360);
		}

	}

	public static int changeBrightness(int color /* RBG */, int v) {
		int b = ((color & 0x0000ff) + v);
		int g = (((color & 0x00ff00) >> 8) + v);
		int r = (((color & 0xff0000) >> 16) + v);
		int a = ((color & 0xff000000) >> 24);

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

		int toAdd = ((a & 0xff) << 24) | ((r & 0xff) << 16)
				| ((g & 0xff) << 8) | (b & 0xff);

		return toAdd;

	}

	public void drawMenu(Canvas g) {

		if (menuState == MENU_SPLASH) {
			drawSplash(g);
			if (menuSplashBlink) {

				LntView.setColor(0xffffffff);
				LntView.fillRect(g, 300
						- (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 1),
						976 - (font1.lineSpacing << 1) - font1.fontHeight,
						font1.getLineWidth(lang[83].toCharArray()) + 8,
						font1.fontHeight + (font1.lineSpacing << 1));

				LntView.setColor(0xffef217b);
				LntView.drawRect(
						g,
						(300
								- (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 1) - 1),
						(976 - (font1.lineSpacing << 1) - font1.fontHeight - 1),
						font1.getLineWidth(lang[83].toCharArray()) + 8 + 1,
						font1.fontHeight + (font1.lineSpacing << 1));
			}
			font1.drawString(g, lang[83], 0,
					976 - (font1.lineSpacing << 1) - font1.fontHeight + 3,
					600, (font1.lineSpacing << 1) + font1.fontHeight, 17);
		} else {
			drawMenuBackground(g);

			LntView.setClip(g, 0, 0, 600, 976);

			if (menuState == MENU_LANG) {
				font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId],
						0, MENU_TITLE_Y, 600, menuTitleHeight, 3);
			} else
				font1.drawString(g, lang[menuState], 0, MENU_TITLE_Y, 600,
						menuTitleHeight, 3);

			mbDrawMultiblock(g);
			drawButtons(g, buttons);

		}

	}

	public void paintLoading(Canvas g) {
		if (imgSplash != null && appState != APPSTATE_LOGOINTRO)
			drawSplash(g);
		else {
			LntView.setColor(COLOR_BLACK);

			LntView.fillRect(g, 0, 0, 600, 976);

			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0)
					font1.drawString(g, "CARICAMENTO...", 0, 50, 600, 976, 3);
				else
					font1.drawString(g, "LOADING...", 0, 50, 600, 976, 3);
			}

		}

		if ((menuIcons != null) && appState != APPSTATE_LOGOINTRO) {

			if (isHourglass)
				LntView.drawImage(g, hrGlass, 170, 264, 20);

		} else {

			if (font1 != null && lang != null) {
				if (lang[1].compareTo("Gioca") == 0)
					font1.drawString(g, "CARICAMENTO...", 0, 50, 600, 976, 3);
				else
					font1.drawString(g, "LOADING...", 0, 50, 600, 976, 3);
			}

			LntView.setColor(0xffffff);
			LntView.fillRect(g, 0, 813, loadingBarStep * 600
					/ loadingBarTotalSteps, 2);
		}

	}

	/**
	 * Defines the multiblock area with blocks of the same height.
	 * 
	 * @param mbArea
	 *            the multiblock area
	 * @param mblock_numBlocks
	 *            the number of blocks contained in this multiblock
	 * @param mblock_blockHeight
	 *            the height of one block
	 * @param scrollType
	 *            the scroll type this multiblock should have
	 * @param mbBlockTags
	 *            the tags for each block
	 */
	public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks,
			int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight,
				mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1,
				mbBlockTags);
	}

	/**
	 * Defines the multiblock area with blocks of the same height, selected
	 * block and block set position.
	 */
	public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks,
			int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx,
			int mbBlockSetY, short[] mbBlockTags) {
		int[] mbBlockHeights = new int[mblock_numBlocks];
		for (int i = 0; i < mbBlockHeights.length; i++) {
			mbBlockHeights[i] = mblock_blockHeight;
		}
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY,
				mbBlockTags);
	}

	/**
	 * Defines the multiblock area.
	 * 
	 * @param mbArea
	 *            the multiblock area
	 * @param mbBlockHeights
	 *            block heights
	 * @param mbBlockSpacing
	 *            the spacing between blocks
	 * @param scrollType
	 *            the scroll type this multiblock should have
	 * @param mbBlockTags
	 *            the tags for each block
	 */
	public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
			int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
			short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	/**
	 * Defines the multiblock area.
	 * 
	 * @param mbArea
	 *            the multiblock area
	 * @param mbBlockHeights
	 *            block heights
	 * @param mbBlockSpacing
	 *            the spacing between blocks
	 * @param scrollType
	 *            the scroll type this multiblock should have
	 * @param mbSelectedBlockIdx
	 *            the selected block
	 * @param mbBlockSetY
	 *            the blockSet Y for the multiblock
	 * @param mbBlockTags
	 *            the tags for each block
	 */
	public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
			int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
			int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {

		this.mbType = mbType;
		this.mbAreaX = mbArea[0];
		this.mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		this.mbAreaWidth = mbArea[2];
		this.mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

		this.mbBlockTags = mbBlockTags;
		if (this.mbBlockTags != null) {
			this.mbAreaY += MB_TAGS_AREA_HEIGHT;
			this.mbAreaHeigth -= (MB_TAGS_AREA_HEIGHT << 1);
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

		this.mbBlockSetY = mbBlockSetY;

		this.mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

		// if full blocks only is requested, change the area dimensions and
		// position blocks so that
		// only full blocks are fit in the multiblock. NOTE: it will only work
		// if all blocks have the same height
		boolean sameHight = true;
		int tmpHeight = mbBlockHeights[0];
		for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
			if (tmpHeight != mbBlockHeights[i]) {
				sameHight = false;
			}
		}
		if (this.mbTotalBlocksH <= this.mbAreaHeigth) {
			this.mbBlockSetY = 976 - buttonsAreaHeight - this.mbTotalBlocksH;
		} else {
			if (fullBlocksOnly && sameHight) {
				int fittingBlocks = this.mbAreaHeigth
						/ (mbBlockHeights[0] + mbBlockSpacing);
				int fittingBlocksHight = fittingBlocks
						* (mbBlockHeights[0] + mbBlockSpacing);
				if (mbBlockHeights[0] + fittingBlocksHight <= this.mbAreaHeigth) {
					fittingBlocksHight += mbBlockHeights[0];
				} else {
					fittingBlocksHight -= mbBlockSpacing;
				}
				this.mbAreaY += (this.mbAreaHeigth - fittingBlocksHight) >> 1;
				this.mbAreaHeigth = fittingBlocksHight;
			}
			if (this.mbBlockSetY == -1) {
				this.mbBlockSetY = this.mbAreaY;
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	public void mbCalculateFirstAndLastVisibleBlockIdx() {
		this.mbFirstVisibleBlockIdx = -1;
		this.mbLastVisibleBlockIdx = this.mbBlockHeights.length - 1;
		int blockY = this.mbBlockSetY;
		for (int i = 0; i < this.mbBlockHeights.length; i++) {

			if (this.mbFirstVisibleBlockIdx == -1) {
				if (blockY + this.mbBlockHeights[i] > this.mbAreaY) {
					this.mbFirstVisibleBlockIdx = i;
				}
			}

			if (blockY >= (this.mbAreaY + this.mbAreaHeigth)) {
				this.mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += this.mbBlockHeights[i] + this.mbBlockSpacing;
		}
	}

	public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing) {
		int blocksHeight = 0;
		for (int i = 0; i <= lastBlockToAddIdx && i < this.mbBlockHeights.length; i++) {
			blocksHeight += this.mbBlockHeights[i];
			if (i < (this.mbBlockHeights.length - 1)
					&& (i < lastBlockToAddIdx || includelastBlockSpacing)) {
				blocksHeight += this.mbBlockSpacing;
			}
		}
		return blocksHeight;
	}

	public void mbScroll() {
		if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
			if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK
					&& (processTime - mbScrollBlockRepTime) > MB_SCROLLBLOCK_REPEAT_TIME) {
				mbScroll(mbScrollDir);
			} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
				mbScroll(mbScrollDir);
			}
		}
	}

	public void mbScroll(int scrollDir) {
		mbScrollBlockRepTime = processTime;
		mbScrollDir = scrollDir;

		int blockHeightsTmp;
		if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
			if (mbScrollDir == MB_SCROLLDIR_UP) {
				// index update part
				if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
					mbSelectedBlockIdx++;
				}
				if (mbTotalBlocksH > this.mbAreaHeigth
						&& mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}
				} else if (!(mbSelectedBlockIdx >= mbLastVisibleBlockIdx + 1 && (mbBlockSetY
						+ mbAddBlockHeights(mbLastVisibleBlockIdx, false) > mbAreaY
						+ mbAreaHeigth))) {
					return;
				}

				// Y visual update
				mbBlockSetY = mbAreaY + mbAreaHeigth
						- mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				// strictly no necessary part in case the multiblock is very big
				blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1,
						true);
				if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}
				if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
					mbBlockSetY = 976 - buttonsAreaHeight - mbTotalBlocksH;
				}

			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				// index update part
				if (mbSelectedBlockIdx > 0) {
					mbSelectedBlockIdx--;
				}
				if (mbTotalBlocksH > this.mbAreaHeigth
						&& mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}
				} else if (!(mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1
						&& (mbBlockSetY
								+ mbAddBlockHeights(mbFirstVisibleBlockIdx - 1,
										false) > mbAreaY) && !(mbLastVisibleBlockIdx
						- mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length))) {
					return;
				}

				// Y visual update
				mbBlockSetY = mbAreaY
						- mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
				// strictly no necessary part in case the multiblock is very big
				blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
				if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				}
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY;
				}
			}
		} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
			if (mbScrollDir == MB_SCROLLDIR_UP) {
				// Y visual update
				mbBlockSetY -= MB_SCROLL_SPEED;
				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
				}

			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				// Y visual update
				mbBlockSetY += MB_SCROLL_SPEED;
				if (mbBlockSetY > mbAreaY) {
					mbBlockSetY = mbAreaY;
				}
			}
		}
		mbCalculateFirstAndLastVisibleBlockIdx();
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
					958 - (blockY - mbBlockHeights[1] - 8) - 8);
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
		LntView.setClip(g, 0, 0, 600, 976);
		if (mbFirstVisibleBlockIdx > 0) {
			drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X)
					- (MB_ARROWS_HEIGHT >> 1), upArrowY, MB_ARROWS_HEIGHT, true, MENU_BACK_COLOR);
			if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
				font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
						(mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
						mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X)
					- (MB_ARROWS_HEIGHT >> 1), 958 - MB_ARROWS_HEIGHT * 2, MB_ARROWS_HEIGHT, false,
					MENU_BACK_COLOR);
			if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
				font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
						(mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
						mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}
		LntView.setColor(0xff000000);
	}

	public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY, int mbAreaWidth, int mbAreaHeigth) {
		LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth, mbAreaHeigth + 8);
		int backHeight = mbAreaHeigth + 5;
		LntView.setColor(MENU_BACK_COLOR);
		upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX, mbAreaY - 8, mbAreaWidth >> 1,
				backHeight + 3);
		LntView.fillRoundRect(g, mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING), mbAreaY - 8,
				mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING), backHeight + 3, 10, 10);
		LntView.setColor(MENU_FRONT_COLOR);
		LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5,
				(mbAreaWidth >> 1) - 2, backHeight - 3);
		LntView.fillRoundRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5,
				mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING) - 2, backHeight - 3, 10, 10);
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		LntView.drawLine(g, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY - 5, mbAreaX + VERTICAL_LINE_OFFSET_X,
				mbAreaY + backHeight);
		int y = mbBlockHeights[0] + (mbBlockSpacing >> 1);
		int blockIdx = 0;
		while (y < backHeight - 6) {
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, mbAreaX + HORIZONTAL_LINE_OFFSET_X, mbAreaY + y - (mbBlockSpacing >> 1),
					mbAreaX + mbAreaWidth - 2, mbAreaY + y - (mbBlockSpacing >> 1));
			y += mbBlockHeights[blockIdx] + mbBlockSpacing;
			blockIdx++;
		}
		backHeight -= 5;
		drawAnillas(g, mbAreaX, mbAreaY, backHeight, 8);
	}

	public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {
		LntView.setClip(g, x, y - offset, 600, h + offset);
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
		LntView.setClip(g, 0, 0, 600, 976);
		int textY = blockY - 5;
		if (menuState == MENU_LANG) {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int incr = mbBlockHeights[blockIdx] + mbBlockSpacing >> 1;
				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]].toCharArray()) >> 1)
								- menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9,
						y + incr, (byte) 0, 6);
			}
			font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
					(mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
					textY, 17);
		} else {
			if (selected) {
				int y = textY - (mbBlockSpacing >> 1);
				int incr = mbBlockHeights[blockIdx] + mbBlockSpacing >> 1;
				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1)
								- (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1)
								- menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9,
						y + incr, (byte) 0, 6);
			}
			font1.drawString(g, lang[menuOptions[blockIdx]],
					(mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
					textY, 17);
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

	public void process() {
		processTime += GAP_PROCESS;
		processPointerEvents();
		if (!ignoreKeys) {
			processKeys();
		}
		if (appState != lastAppStateTouchVersion || menuState != lastMenuStateTouchVersion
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
				if (dialog == null || dialog.visualType != 3) {
					playSound(menuMusic, TIME_MENU_MUSIC);
				}
				long tmp = (processTime - menuStateTime) / 400L & 1L;
				if (tmp != menuSplashEffect) {
					menuSplashEffect = tmp;
					menuSplashBlink = !menuSplashBlink;
				}
				break;
			}
			processMenu();
			if (keyPressed) {
				mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
				keyPressed = false;
				mbScrollDir = MB_SCROLLDIR_NOSCROLL;
			}
			if (dialog != null && dialog.visualType == 3) {
				break;
			}
			playSound(menuMusic, TIME_MENU_MUSIC);
			break;
		case APPSTATE_PLAY:
			switch (gameState) {
			case INGAME_STATUS1:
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
					PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas,
							1);
					Mid.canvas.unloadMenuResources(false);
					Mid.canvas.unloadSplash();
					Mid.canvas.loadGameResources(false);
					gameEngine.initGame(GameEngine.chapter, -1, -1, true);
					gameState = INGAME_STATUS1;
					timeToSleep = System.currentTimeMillis();
				}
			}
			break;
		case APPSTATE_MENU_INGAME:
			PlayerMusic.stopAll();
			break;
		case APPSTATE_HIGHSCORES:
			if (dialog != null && dialog.visualType == 3) {
				break;
			}
			playSound(menuMusic, TIME_MENU_MUSIC);
			break;
		default:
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
			loadLogoIntroResources();
			createBlackRectange();
			createGreenCircle();
			wShine[0] = MIN_SHINE;
			wShine[1] = MIN_SHINE;
			changeLogoIntroStatus(1);
			break;
		case LOGOINTRO_FADE_IN:
			if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
				int c = (int) (255L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);
				if (c > 255) {
					c = 255;
				}
				int cToChange = 255 - c << 24 | COLOR_BLACK & 0xffffff;
				fillBlackRectangle(cToChange);
				break;
			}
			if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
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
					wShine[0] = (int) (590L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;
					if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
						wShine2[0] = (int) (600L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
								/ 250L) + MIN_SHINE;
					} else {
						fillGreenCircle(0, processTime);
					}
				}
				if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
					wShine[1] = (int) (590L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
							/ LOGOINTRO_TIME_SHINE) + MIN_SHINE;
					if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
						wShine2[1] = (int) (600L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE
								- LOGOINTRO_TIME_SHINE_2) / 250L) + MIN_SHINE;
						break;
					}
					fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
				}
				break;
			}
			if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_STOP:
			if (paintIntroLogo && processTime - tLastStatusZed > 1000L) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_FADE_OUT:
			if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
				int c = (int) (255L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);
				if (c > 255) {
					c = 255;
				}
				int cToChange = c << 24 | COLOR_BLACK & 0xffffff;
				fillBlackRectangle(cToChange);
				break;
			}
			if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
				changeLogoIntroStatus(1);
			}
			break;
		case LOGOINTRO_BLACK:
			if (paintIntroLogo && processTime - tLastStatusZed > 1000L) {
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
		default:
			break;
		}
	}

	private void fillGreenCircle(int index, long processTime) {
		int alphaGlobal = (int) (150L * (processTime - tLastStatusZed) / 150L);
		int r = (int) (35L * (processTime - tLastStatusZed) / 150L);
		if (alphaGlobal > 255) {
			alphaGlobal = 255;
		}
		int colorGlobal = changeBrightness(COLOR_GREEN_CIRCLE, alphaGlobal);
		alphaGlobal = 200 - alphaGlobal;
		for (int y = 0; y < SMALL_SHINE_H; y++) {
			for (int x = 0; x < SMALL_SHINE_W; x++) {
				int dSquare = (x - HALF_SMALL_SHINE_W) * (x - HALF_SMALL_SHINE_W)
						+ (y - HALF_SMALL_SHINE_H) * (y - HALF_SMALL_SHINE_H);
				if (dSquare < r * r) {
					int alphaDistance = 255 - dSquare * 255 / (r * r);
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 255) {
						alphaTotal = 255;
					}
					int cToChange = alphaTotal << 24 | 0xffffff & colorGlobal;
					greenCircle[index][y * SMALL_SHINE_W + x] = cToChange;
				}
			}
		}
	}

	private void createGreenCircle() {
		greenCircle[0] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
		greenCircle[1] = new int[SMALL_SHINE_W * SMALL_SHINE_H];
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
			System.arraycopy(blackRectangle, 0, blackRectangle, LOGOZED_WIDTH * i, LOGOZED_WIDTH);
		}
	}

	public void processMenu() {
		mbScroll();
	}

	/**
	 * Handles menu regions events.
	 * 
	 * @param event
	 * @param menu
	 * @param eventButtons
	 * @param type
	 * @param block
	 */
	public void processRegionEvent(int x, int y, int event, int menu,
			int eventButtons, int type, int block, int dirScroll) {

		switch (event) {
		case ACTION_FIRE:
			keyboard.add((byte) 0, (char) 0x02);
			break;

		case ACTION_LEFT_SOFT_KEY:
			keyboard.add((byte) 0, (char) 0x00);
			break;

		case ACTION_RIGHT_SOFT_KEY:
			keyboard.add((byte) 0, (char) 0x01);
			break;

		case ACTION_LEFT:
			keyboard.add((byte) 0, (char) 0x03);
			break;

		case ACTION_RIGHT:
			keyboard.add((byte) 0, (char) 0x04);
			break;

		case ACTION_UP:
			keyboard.add((byte) 0, (char) 0x05);
			break;

		case ACTION_DOWN:
			keyboard.add((byte) 0, (char) 0x06);
			break;

		case ACTION_DELETE:
			keyboard.add((byte) 0, (char) 0x09);
			break;
		/* Menu Actions */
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

		case ACTION_MENU_PLAY:
			menuPlay();
			break;

		case ACTION_MENU_RECORDS:
			menuRecords();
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

			} else {
				dialog.scrollUp();
			}
			break;
		case ACTION_SCROLL_DOWN:
			if (dialog == null) {
				scrollDirection = (byte) dirScroll;

				mbScroll(dirScroll);
				mbScroll(dirScroll);
				mbScroll(MB_SCROLLDIR_NOSCROLL);

			} else {
				dialog.scrollDown();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Pointer events management
	 */

	public final void processPointerEvents() {
		if (null != pointerEvents) {
			while (pointerEvents.hasMorePointerEvents) {
				pointerEvents.nextEvent();

				switch (pointerEvents.lastEvent) {
				case 0: // pressed

					launchPointerCollisionEvent(
							pointerEvents.lastPointerEventX,
							pointerEvents.lastPointerEventY, false,
							SCROLL_NONE);

					// selects the block under the pointer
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
							if (Mid.enableMoreGames)
								mbSelectedBlockIdx = 4;
							else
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
						if (Mid.enableMoreGames)
							mbSelectedBlockIdx = 5;
						else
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

					break;
				case 1: // released
					if (cont < 8) {
						launchPointerCollisionEvent(
								pointerEvents.lastPointerEventX,
								pointerEvents.lastPointerEventY, false,
								SCROLL_NONE);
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
				case 2: // dragged
					if (appState == APPSTATE_MENU) {

						launchPointerCollisionEvent(
								pointerEvents.lastPointerEventX,
								pointerEvents.lastPointerEventY, false,
								SCROLL_NONE);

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
								if (Mid.enableMoreGames)
									mbSelectedBlockIdx = 4;
								else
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
							if (Mid.enableMoreGames)
								mbSelectedBlockIdx = 5;
							else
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

							launchPointerCollisionEvent(
									pointerEvents.lastPointerEventX,
									pointerEvents.lastPointerEventY, true,
									SCROLL_DOWN);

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
				default:
					break;
				}
			}
		}
	}

	/**
	 * Processes a single event
	 */
	public final void processEvent() {

		if (selectedPointerReg[EVENT_ID] != -1) {
			final int event = selectedPointerReg[EVENT_ID];
			selectedPointerReg[EVENT_ID] = -1;
			processRegionEvent(selectedPointerReg[EVENT_REGION_X],
					selectedPointerReg[EVENT_REGION_Y], event,
					selectedPointerReg[EVENT_MENU_TO_GO],
					selectedPointerReg[EVENT_NEXT_BUTTONS],
					selectedPointerReg[EVENT_NEXT_MENU_TYPE],
					selectedPointerReg[EVENT_LANGUAGE],
					selectedPointerReg[EVENT_DIR_SCROLL]);

		}
	}

	/**
	 * Keyboard events management
	 */

	public final void processKeys() {
		if (null != keyboard) {
			while (keyboard.hasMoreKeys) {
				char c = keyboard.nextChar();
				switch (keyboard.lastEvent) {

				case 0: // pressed

					checkCheat(c);
					processKeyPressed(c);

					keyboard.lastEvent = -100;
					break;

				case 1: // released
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
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	}

	public void processKeysReleasedHS(char c) {
		mbScrollDir = MB_SCROLLDIR_NOSCROLL;
	}

	public void processKeysReleasedGame(char c) {
		if (gameEngine != null) gameEngine.processKeyGameReleased(c);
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

		if (menuState == MENU_SPLASH && c != '5')
			return;

		switch (c) {
		case '\0':
		case '\u0002':
		case '5':

			if (menuState == MENU_SPLASH)
				goToMenu(MENU_MAIN, (byte) 17);

			else
				selected(menuOptions[mbSelectedBlockIdx]);

			break;
		case '\u0001':
			switch (appState) {
			case APPSTATE_MENU: {

				if (menuState == MENU_MAIN) {
					menuExitApp();
				} else {
					if (indexBack >= 0) {
						goBack();
					}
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

	/**
	 * Runs the selected option; the option is the index of its lang text.
	 */
	public void selected(int optionLangIdx) {
		if (menuState == MENU_LANG) {
			menuLanguage(mbSelectedBlockIdx);
		} else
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

	public void menuRecords() {
		setBack();
		gotoAppState(APPSTATE_HIGHSCORES);
		goToHSState(MENU_HIGHSCORES_LOCAL, BUTTON_BACK);

	}

	public void menuLanguage(int block) {
		loadAndChangeLanguage(block, true);
		if (indexBack < 0)
			goToMenu(MENU_SOUND, BUTTON_OK);
		else
			goBack();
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
		int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(),
				lang[37].toCharArray(), font1, this, 3);

		if (ret == 1) {
			Mid.deleteRecordStore(SAVEDGAME_RS);
			menuNewGame();
		} else {

			goToMenu(MENU_MAIN, (byte) 17);
		}
	}

	public void menuMoreGames() {
		if (Mid.dinamicMoreGames)
			try {
				int ret2 = PWDialog.showDialog(1, 1, lang[38].toCharArray(),
						lang[11].toCharArray(), font1, this, 3);
				if (ret2 == 1) {

					platformRequest();
					menuExitApp();

				} else {

					goToMenu(MENU_MAIN, (byte) 17);

				}
			} catch (Exception e) {

				goToMenu(MENU_MAIN, (byte) 17);

			}
		else {

			PWDialog.showDialog(0, 1,
					replace(lang[39], "$MGINFOURL", Mid.mgInfoURL)
							.toCharArray(), lang[11].toCharArray(), font1,
					this, 4);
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
		} else
			goToMenu(MENU_NEW_OR_CONTINUE, (byte) 5);

	}

	public void menuHighscoresFriends() {

	}

	public void menuHighscoresGlobal() {

	}

	public void menuAbout() {
		PWDialog.showDialog(0, 1,
				(lang[30] + "\n" + "V." + "1.1.1" + lang[31])
						.toCharArray(), lang[13].toCharArray(), font1, this, 4);

	}

	public void menuHelpControls() {
		PWDialog.showDialog(0, 1,
				lang[87].toCharArray(), lang[27].toCharArray(), font1, this, 4);

	}

	public void menuHelpGame() {
		PWDialog.showDialog(0, 1,
				lang[28].toCharArray(), lang[26].toCharArray(), font1, this, 4);

	}

	public void menuSoundNo() {

		try {
			Mid.enableSound = false;
			PlayerMusic.stopAll();
			timeInitSound = 0;

			if (indexBack >= 0)
				goBack();
			else
				goToMenu(MENU_SPLASH, BUTTON_OK);

		} catch (Exception e) {

		}

	}

	public void menuSoundYes() {

		Mid.enableSound = true;

		interrupted = false;

		if (appState != APPSTATE_PLAY) {
			menuMusic = 0;
			playSound(menuMusic, TIME_MENU_MUSIC);
		} else {
			gameMusic = 1;
			playSound(gameMusic, TIME_GAME_MUSIC);
		}

		if (indexBack >= 0)
			goBack();
		else
			goToMenu(MENU_SPLASH, BUTTON_OK);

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

			if (GameEngine.subGame == 0) {// NO action Mode
				gameEngine.processKeyGamePressed(c);
			} else if (GameEngine.subGame == 1 || GameEngine.subGame == 2
					|| GameEngine.subGame == 3 || GameEngine.subGame == 4
					|| GameEngine.subGame == 5 || GameEngine.subGame == 6) {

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

	public void run() {

		try {

			keyboard.removeAlEvents();
			pointerEvents.removeAlEvents();

			timeToSleep = System.currentTimeMillis();

			lastTime = System.currentTimeMillis();
			timeAccum = 0;

			running = true;
			// Bucle principal del juego

			while (running) {

				paint = false;
				timeAccum += getTime();

				while (timeAccum >= GAP_PROCESS && running) {
					paint = true;
					// Ejecutamos un ciclo completo del juego
					// (procesar eventos, etc...)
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

						PlayerMusic.playMusic(lastSoundIndex, 255);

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

	/**
	 * Application exit upon quitting or user request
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
		long currentTime = System.currentTimeMillis();
		if (running) {
			if ((currentTime - timeToSleep) > 200) {
				if ((currentTime - timeToSleep) > TIME_TO_ENTER_PAUSE_STATE) {
					if (appState == APPSTATE_PLAY) {
						Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
					}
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
		if (ret >= MAX_TIME_ALLOWED_BETWEEN_FRAMES)
			ret = MAX_TIME_ALLOWED_BETWEEN_FRAMES;

		return ret;
	}

	public static final String replace(String text, String textSearch,
			final String textReplace) {
		int l0 = 0;
		int l1 = 0;
		int idx = 0;
		StringBuffer result = new StringBuffer();

		if (text.length() == 0 || (l1 = textSearch.length()) == 0) {
			return text;
		}

		idx = text.indexOf(textSearch);
		while (idx != -1) {
			if (idx != 0) {
				l0 = idx - l1 + textSearch.length();
				result.append(text.substring(0, l0) + textReplace);
			} else {
				result.append(textReplace);
			}
			text = text.substring(idx + l1);
			idx = text.indexOf(textSearch);
		}

		result.append(text);
		return result.toString();
	}

	public static String[] slice(String string, char separator) {
		Vector v = new Vector();
		String[] data;
		int f = 0;
		int s = string.indexOf(separator);

		while (s >= 0) {
			String token = string.substring(f, s);
			if (token.equals("")) {
				token = null;
			}
			v.addElement(token);
			f = s + 1;
			s = string.indexOf(separator, f);
		}

		String last = string.substring(f, string.length());
		if (last.equals("")) {
			last = null;
		}
		v.addElement(last);

		data = new String[v.size()];
		for (int idx = 0; idx < data.length; idx++) {
			data[idx] = (String) v.elementAt(idx);
		}
		return data;
	}

	// user colors
	public static boolean changePNGPalette(byte[] data, short[][] colorArray) {
		int readPoint;
		for (readPoint = 8; readPoint < data.length;) {
			int clength = ((data[readPoint] << 24)
					+ (data[readPoint + 1] << 16) + (data[readPoint + 2] << 8) + (data[readPoint + 3] & 0xFF));
			if (data[readPoint + 4] == 0x50 && data[readPoint + 5] == 0x4c
					&& data[readPoint + 6] == 0x54 && data[readPoint + 7] == 0x45) {
				// PLTE chunk
				readPoint += 8;
				for (int cc = 0; cc < colorArray.length; ++cc) {
					int index = readPoint + colorArray[cc][0] * 3;
					data[index] = (byte) (colorArray[cc][1] & 0xff);
					data[index + 1] = (byte) (colorArray[cc][2] & 0xff);
					data[index + 2] = (byte) (colorArray[cc][3] & 0xff);
				}
				long chunkCRC = getCRC32(data, readPoint - 4, clength + 4);
				readPoint += clength;
				data[readPoint] = (byte) ((chunkCRC & 0x00000000FF000000L) >> 24);
				data[readPoint + 1] = (byte) ((chunkCRC & 0x0000000000FF0000L) >> 16);
				data[readPoint + 2] = (byte) ((chunkCRC & 0x000000000000FF00L) >> 8);
				data[readPoint + 3] = (byte) (chunkCRC & 0x00000000000000FFL);
				return true;
			} else {
				readPoint += clength + 4 + 8;
			}
		}
		return false;
	}

	public static long getCRC32(byte[] buf, int off, int len) {
		if (crc_table == null) {
			int n;
			crc_table = new int[256];
			for (n = 0; n < 256; n++) {
				int c = n;
				for (int idx = 8; --idx >= 0;)
					if ((c & 1) != 0)
						c = (int) (0xEDB88320 ^ (c >>> 1));
					else
						c = (int) (c >>> 1);
				crc_table[n] = c;
			}
		}

		int crc = 0;
		int c = ~crc;
		while (--len >= 0)
			c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
		crc = ~c;
		return (long) (crc & 0xFFFFFFFFL);
	}

	public static short changeBrightness(short color /* RBG */, int v) {

		int b = (color & 0xF) + v;
		int g = ((color & 0xF0) >> 4) + v;
		int r = ((color & 0xF00) >> 8) + v;
		int a = (color & 0xF000) >> 12;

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

		return (short) ((a & 0xf) << 12 | ((r & 0xf) << 8 | (g & 0xf) << 4 | (b & 0xf)));
	}

	public static int multiColor(int color, int i) {
		int bi = i & 0xFF, gi = (i & 0x00FF00) >> 8, ri = (i & 0xFF0000) >> 16, ai = ((i & 0xFF000000) >> 24) & 0xFF;
		int b = (color & 0xFF) * bi / 255;
		int g = ((color & 0x00FF00) >> 8) * gi / 255;
		int r = ((color & 0xFF0000) >> 16) * ri / 255;
		int a = (((color & 0xFF000000) >> 24) & 0xFF) * ai / 255;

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

		return (a & 0xFF) << 24 | ((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
	}

	public static short multiColor(short color, int i) {

		short bi = (short) ((i & 0xFF) / 17), gi = (short) (((i & 0x00FF00) >> 8) / 17), ri = (short) (((i & 0xFF0000) >> 16) / 17), ai = (short) ((((i & 0xFF000000) >> 24) & 0xFF) / 17);
		int b = (color & 0xF) * bi / 15;
		int g = ((color & 0xF0) >> 4) * gi / 15;
		int r = ((color & 0xF00) >> 8) * ri / 15;
		int a = ((color & 0xF000) >> 12) * ai / 15;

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

		return (short) ((a & 0xf) << 12 | ((r & 0xf) << 8 | (g & 0xf) << 4 | (b & 0xf)));
	}

	public static void updateRecords() {
		if (Mid.localRecords == null)
			Mid.localRecords = new Vector();

		int myData = GameEngine.achivedPoints;

		// Inserts the score in the correct place
		boolean updated = false;
		int min = Math.min(3, Mid.localRecords.size() - 1);

		if (min == -1) { // first time
			Mid.localRecords.addElement(new Integer(myData));
			Mid.localRecords.addElement(new Integer(myData));

		} else {

			for (int i = 0; i < min && !updated; i++) {
				int aux = ((Integer) Mid.localRecords.elementAt(i))
						.intValue();
				if (aux < myData) {
					Mid.localRecords.insertElementAt(
							new Integer(myData), i);
					updated = true;
				}
			}
			if (!updated) {
				Mid.localRecords.insertElementAt(
						new Integer(myData), Mid.localRecords.size() - 1);
			}
		}
		Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
		Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords
				.size());
		if (Mid.localRecords.size() >= 4)
			hsTotalHeight = 4 * HS_ROW_H + (4 - 2) * HS_ROW_DISTANCE_H;
		else
			hsTotalHeight = (Mid.localRecords.size()) * HS_ROW_H
					+ (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;

	}

	private void drawHSBorder(Canvas g) {

		LntView.setClip(g, 0, 0, 600, 976);

		int y;
		if (!LifeIsALoveStory.isInternet)
			y = HS_HEART_OFFSET_Y;
		else
			y = HS_HEART_OFFSET_Y + 55;

		int x = HS_HEART_BORDER_OFFSET_X + HS_HEART_BORDER_OFFSET_X
				/ (2) + menuIcons.getSpriteW(MENU_ICON_HEART_HS);

		if (!LifeIsALoveStory.isInternet) {
			for (int i = 0; i < totalHeartsHSW - 2; i++) {
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
				menuIcons
						.drawSprite(
								g,
								MENU_ICON_HEART_HS,
								x,
								HS_HEART_OFFSET_Y
										+ (HS_HEART_OFFSET_Y + menuIcons
												.getSpriteH(MENU_ICON_HEART_HS))
										* (totalHeartsHSH - 1), (byte) 0);

				x += HS_HEART_OFFSET_X
						+ menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}

			for (int i = 0; i < totalHeartsHSH; i++) {
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
						HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 600
						- HS_HEART_BORDER_OFFSET_X
						- menuIcons.getSpriteW(MENU_ICON_HEART_HS), y,
						(byte) 0);

				y += HS_HEART_OFFSET_Y
						+ menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y
					- (HS_HEART_OFFSET_Y + menuIcons
							.getSpriteH(MENU_ICON_HEART_HS));
		}

		else {
			for (int i = 0; i < totalHeartsHSW - 2; i++) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x,
						HS_HEART_OFFSET_Y
								+ (HS_HEART_OFFSET_Y + menuIcons
										.getSpriteH(MENU_ICON_HEART_HS))
								* (totalHeartsHSH - 1) + 20, (byte) 0);
				x += HS_HEART_OFFSET_X
						+ menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}

			for (int i = 0; i < totalHeartsHSH - 2; i++) {
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
						HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 600
						- HS_HEART_BORDER_OFFSET_X
						- menuIcons.getSpriteW(MENU_ICON_HEART_HS), y,
						(byte) 0);

				y += HS_HEART_OFFSET_Y
						+ menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}

			yLastHeart = y
					- (HS_HEART_OFFSET_Y + menuIcons
							.getSpriteH(MENU_ICON_HEART_HS));
		}

	}

	private void drawHS(Canvas g) {
		LntView.setClip(g, 0, 0, 600, 976);

		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 600, 976);

		drawHSBorder(g);

		int y = 958 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS)
				- (976 - yLastHeart) - hsTotalHeight;

		int spaceHLocal = yLastHeart
				- (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));

		y = spaceHLocal - hsTotalHeight - 55 - 40;
		y = y >> 1;
		y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);

		switch (menuState) {
		case MENU_HIGHSCORES_LOCAL:
			font1.drawString(g, lang[24], 0, y, 600, HS_ROW_H, 17);
			y += HS_TITLE_OFFSET_Y + HS_ROW_H;
			if (Mid.localRecords.size() == 0) {

				font1.drawString(g, lang[25],
						menuIcons.getSpriteW(MENU_ICON_HEART_HS)
								+ HS_HEART_BORDER_OFFSET_X - 4, 0, 600
								- menuIcons.getSpriteW(MENU_ICON_HEART_HS)
								- HS_HEART_BORDER_OFFSET_X * 2
								- HS_HEART_BORDER_OFFSET_X * 2, 976, 3);

			} else {
				int posX = HS_HEART_BORDER_OFFSET_X
						+ menuIcons.getSpriteW(MENU_ICON_HEART_HS)
						+ HS_LOCAL_POSITION_OFFSET_X;
				int pointsX = 600
						- HS_HEART_BORDER_OFFSET_X
						- menuIcons.getSpriteW(MENU_ICON_HEART_HS)
						- HS_LOCAL_SCORE_OFFSET_X;

				int numRecords;
				boolean lastToShow = false;

				if (Mid.localRecords.size() > 3) {
					numRecords = 4;
				}
				else {
					numRecords = Mid.localRecords.size();

				}
				for (int i = 0; i < numRecords; i++, y += HS_ROW_H + HS_ROW_DISTANCE_H) {

					if (i == numRecords - 1) {
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						font1.drawString(g, "......................................", 0, y, 600, HS_ROW_H, 17);
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						font1.drawString(g, lang[84], 0, y - 5, 600, HS_ROW_H, 17);
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						LntView.setColor(HS_COLOR_BACK_ME);
						LntView.fillRect(g, posX - 2, y - 5, pointsX - posX
								+ 4, HS_ROW_H + HS_ROW_DISTANCE_H);
						lastToShow = true;
					}

					if (lastToShow) {
						if ((Mid.localRecords
								.indexOf(Mid.localRecords
										.elementAt(Mid.localRecords
												.size() - 1)) + 1) <= 3) {
							String txt = String
									.valueOf((Mid.localRecords
											.indexOf(Mid.localRecords
													.elementAt(Mid.localRecords
															.size() - 1)) + 1))
									+ ".";
							font1.drawString(g, txt, posX, y,
									font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
						}
						font1.drawString(
								g,
								String.valueOf((Mid.localRecords
										.elementAt(Mid.localRecords.size() - 1))),
								pointsX
										- font1.getLineWidth(String
												.valueOf(
														(Mid.localRecords
																.elementAt(Mid.localRecords
																		.size() - 1)))
												.toCharArray()),
								y,
								font1.getLineWidth(String
										.valueOf(
												(Mid.localRecords
														.elementAt(Mid.localRecords
																.size() - 1)))
										.toCharArray()), HS_ROW_H, 10);

					} else {
						String txt = String
								.valueOf((i + 1)) + ".";
						font1.drawString(g, txt, posX, y,
								font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
						font1.drawString(g, String.valueOf((Mid.localRecords
								.elementAt(i))), pointsX
								- font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()),
								y, font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), HS_ROW_H, 10);

					}
				}
			}
			break;
		default:
			break;

		}

		drawButtons(g, buttons);
	}

	public void goToHSState(byte menuSect_, byte buttons_) {

		if (menuSect_ == MENU_HIGHSCORES)
			indexBack = -1;

		if (menuSect_ != menuSect_ && (buttons_ & BUTTON_BACK) == BUTTON_BACK) {
			setBack();
		}
		menuState = menuSect_;

		buttons = buttons_;
		commonSetHSOperations();

		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight,
				MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
	}

	public void goToMenu(byte menuSect_, byte buttons_) {

		menuStateTime = processTime;

		if (menuSect_ == MENU_SPLASH) {
			menuState = menuSect_;
			buttons = buttons_;

			menuSplashEffect = (processTime - menuStateTime) / 400 & 1;

		} else {

			if (menuSect_ == MENU_MAIN) {
				indexBack = -1;
			}
			if (menuSect_ == MENU_SOUND) {
				if (Mid.enableSound)
					soundSelection = 0;
				else
					soundSelection = 1;

				if (Mid.firstTime) {
					soundSelection = 0;
					Mid.firstTime = false;
				}
			}

			if (menuState != menuSect_) {
				if ((buttons_ & BUTTON_BACK) == BUTTON_BACK) {
					setBack();
				}
			}
			menuState = menuSect_;
			buttons = buttons_;

			commonSetMenuOperations();

			mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight,
					MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, null);
		}
	}

	public void goBack() {
		try {
			int index = indexBack * MAXBACKS;

			menuState = backState[index++];
			buttons = backState[index++];
			mbSelectedBlockIdx = getIntFromArray(backState, index);
			index += 4;
			mbBlockSetY = getIntFromArray(backState, index);
			indexBack--;

			commonSetMenuOperations();
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
					font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx, mbBlockSetY,
					null);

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
		switch (menuState) {
		case MENU_HIGHSCORES_FRIENDS:
		case MENU_HIGHSCORES_GLOBAL:
		case MENU_HIGHSCORES_LOCAL:
			menuArea[0] = MENU_AREA_X;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;

			break;
		default:
			break;
		}

	}

	public void setBack() {
		if (indexBack < MAXBACKS - 1) {
			indexBack++;
			int index = indexBack * MAXBACKS;

			backState[index++] = menuState;
			backState[index++] = buttons;
			saveIntToArray(backState, index, mbSelectedBlockIdx);
			index += 4;
			saveIntToArray(backState, index, mbBlockSetY);
		}
	}

	public void saveIntToArray(byte[] dest, int destPos, int valueToStore) {
		dest[destPos] = (byte) ((valueToStore & 0xFF000000) >> 24);
		dest[destPos + 1] = (byte) ((valueToStore & 0x00FF0000) >> 16);
		dest[destPos + 2] = (byte) ((valueToStore & 0x0000FF00) >> 8);
		dest[destPos + 3] = (byte) (valueToStore & 0x000000FF);
	}

	public int getIntFromArray(byte[] src, int srcPos) {
		int tmp = (src[srcPos] & 0xFF) << 24;
		tmp |= ((src[++srcPos] & 0xFF) << 16);
		tmp |= ((src[++srcPos] & 0xFF) << 8);
		tmp |= (src[++srcPos] & 0xFF);
		return tmp;
	}

	public static void playSound(int soundId, int timeToRestartSound) {

		try {
			if (Mid.enableSound && !interrupted) {
				PlayerMusic.playMusic(soundId, 255);
				timeInitSound = System.currentTimeMillis();

				currentSound = soundId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startGame() {

		try {
			GameEngine.paintAvailable = false;// To control when the paint method can be used
			PlayerMusic.stopAll();
			timeInitSound = 0;

			GameEngine.achivedPoints = 0;
			gameEngine = new GameEngine(Mid.midlet, this);
			if (gameEngine != null)
				Log.d("MainCanvas", "gameEngine not null");
			else
				Log.d("MainCanvas", "gameEngine null");
			Log.d("MainCanvas", "startGame---->333");
			gameEngine.loadPuzzle();

			gameEngine.initInventory();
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
			Mid.canvas.gotoAppState(APPSTATE_CORTINILLA);
			GameEngine.initCortinilla(true);

			GameEngine.nextAppState = APPSTATE_PLAY;
			GameEngine.nextsubGameState = INGAME_STATUS1;

			PWDialog.showDialog(0, 1,
					lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas, 1);

			Mid.canvas.unloadMenuResources(false);
			Mid.canvas.unloadSplash();
			Mid.canvas.loadGameResources(false);
			gameEngine.initCommonObjectImages();

			gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer,
					GameEngine.yTilePlayer, true);

			gotoAppState(APPSTATE_PLAY);
			timeToSleep = System.currentTimeMillis();

		} catch (Exception e) {

		}
	}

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
				timeInitSound = 0;// to stop sound and initialize it again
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

				goToMenu(MENU_INGAME, (byte) 5);
			}
			break;
		default:
			break;
		}
		appState = newState;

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
			pointerReleased((int) x, (int) y);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keyPressed(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	public void keyPressed(int keycode) {

		if (!loading) {
			keyboard.keyPressed(keycode);
			if (cheatActivated) {
				if (keycode == 48) { // 0
					if (level < 1)
					{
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
	}

	public void keyReleased(int key) {
		keyboard.keyReleased(key);
	}

	public void pointerDragged(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame != 1) {
				if (collisionCircle(_px, _py, 35, 922, 10)) {
					disableKeysPressed();
				} else if (collisionCircle(_px, _py, 35, 922, 30)) {
					if (_px > 35 && _py > 922) {
						if ((_py - 922) / (_px - 35) < 1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 14950873;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 14950873;
						}
					}
					if (_px > 35 && _py < 922) {
						if ((_py - 922) / (_px - 35) > -1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 14950873;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 14950873;
						}
					}
					if (_px < 35 && _py > 922) {
						if ((_py - 922) / (_px - 35) < -1) {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 14950873;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 14950873;
						}
					}
					if (_px < 35 && _py < 922) {
						if ((_py - 922) / (_px - 35) >= 1) {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 14950873;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 14950873;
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
		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 16777215;
		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 16777215;
		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 16777215;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 16777215;
		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 16777215;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 16777215;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 16777215;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 16777215;
	}

	public void pointerPressed(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)
				&& GameEngine.subGame != 1) {
			if (_px > 10 && _px < 35 && _py > 922 && _py < 952) {
				keyboard.keyPressed(52);
				GameEngine.LEFT_ARROW_COLOR = 14950873;
				return;
			}
			if (_px > 70 && _px < 95 && _py > 922 && _py < 952) {
				keyboard.keyPressed(54);
				GameEngine.RIGHT_ARROW_COLOR = 14950873;
				return;
			}
			if (_px > 40 && _px < 70 && _py > 890 && _py < 915) {
				keyboard.keyPressed(50);
				GameEngine.UP_ARROW_COLOR = 14950873;
				return;
			}
			if (_px > 40 && _px < 70 && _py > 955 && _py < 980) {
				keyboard.keyPressed(56);
				GameEngine.DOWN_ARROW_COLOR = 14950873;
				return;
			}
			if (_px > 35 && _px < 70 && _py > 920 && _py < 950) {
				keyboard.keyPressed(53);
				return;
			}
		}
		pointerEvents.pointerEventPressed(_px, _py);
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame == 1) {
				disableKeysPressed();
				keyboard.add((byte) 0, '\u0002');
			} else if (collisionCircle(_px, _py, 35, 922, 10)) {
				keyboard.add((byte) 0, '\u0002');
			} else if (collisionCircle(_px, _py, 35, 922, 30)) {
				Log.d("MainCanvas", "xxxxxxxxxxxxxxx" + _px);
				Log.d("MainCanvas", "yyyyyyyyyyyyyyy" + _py);
				if (_px > 35 && _py > 922) {
					if ((_py - 922) / (_px - 35) < 1) {
						keyboard.keyPressed(54);
						GameEngine.RIGHT_ARROW_COLOR = 14950873;
					} else {
						keyboard.keyPressed(56);
						GameEngine.DOWN_ARROW_COLOR = 14950873;
					}
				}
				if (_px > 35 && _py < 922) {
					if ((_py - 922) / (_px - 35) > -1) {
						keyboard.keyPressed(54);
						GameEngine.RIGHT_ARROW_COLOR = 14950873;
					} else {
						keyboard.keyPressed(50);
						GameEngine.UP_ARROW_COLOR = 14950873;
					}
				}
				if (_px < 35 && _py > 922) {
					if ((_py - 922) / (_px - 35) < -1) {
						keyboard.keyPressed(56);
						GameEngine.DOWN_ARROW_COLOR = 14950873;
					} else {
						keyboard.keyPressed(52);
						GameEngine.LEFT_ARROW_COLOR = 14950873;
					}
				}
				if (_px < 35 && _py < 922) {
					if ((_py - 922) / (_px - 35) >= 1) {
						keyboard.keyPressed(50);
						GameEngine.UP_ARROW_COLOR = 14950873;
					} else {
						keyboard.keyPressed(52);
						GameEngine.LEFT_ARROW_COLOR = 14950873;
					}
				}
			}
		}
	}

	private boolean collisionRectangle(int x, int y, int xRectangle, int yRectangle, int width, int height) {
		return x > xRectangle && x < xRectangle + width && y > yRectangle && y < yRectangle + height;
	}

	private boolean collisionCircle(int x, int y, int x1, int y1, int radius) {
		return distance(x, y, x1, y1) <= radius;
	}

	private int distance(int x, int y, int x1, int y1) {
		return sqrt(Math.abs(x - x1) * Math.abs(x - x1) + Math.abs(y - y1) * Math.abs(y - y1));
	}

	public void pointerReleased(int _px, int _py) {
		if (appState != APPSTATE_PLAY && _px > 0 && _px < 71 && _py > 355 && _py < 374) {
			keyReleased(-6);
		} else if (_px > 170 && _px < 240 && _py > 355 && _py < 374) {
			keyReleased(-7);
		} else {
			if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
				if (collisionRectangle(_px, _py, 573, 949, 27, 27)) {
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

	public void launchPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
		int r = checkPointerCollisionEvent(x, y, dragged, scrollDir);
		if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
			for (int t = 0; t < selectedPointerReg.length; t++) {
				selectedPointerReg[t] = pointerRegions[r + t];
			}
		}
	}

	private int checkPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
		int result = -1;
		for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
			if (dragged && scrollDir == SCROLL_UP) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
					result = i;
				} else {
					result = -1;
				}
			} else if (dragged && scrollDir == SCROLL_DOWN) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
					result = i;
				} else {
					result = -1;
				}
			} else if (x >= pointerRegions[i + EVENT_REGION_X]
					&& x < pointerRegions[i + EVENT_REGION_X] + pointerRegions[i + EVENT_REGION_WIDTH]
					&& y >= pointerRegions[i + EVENT_REGION_Y]
					&& y < pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i + EVENT_REGION_HEIGHT]
					&& pointerRegions[i + EVENT_ID] != -1 && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
				result = i;
			} else {
				result = -1;
			}
		}
		return result;
	}

	final void platformRequest() throws Exception {
		running = false;
	}

}
