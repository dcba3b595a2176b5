package com.sollanex.lials.droid.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials.droid.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.droid.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.droid.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.droid.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {

	public MainCanvas(Context c, MidLials myApp) {
		super(c);
		try {
			screenMode(true);

			if (Mid.pg_cheat != null && (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True"))) {
				MainCanvas.cheatActivated = true;
			}

			MainCanvas.gameState = 0;
			MainCanvas.appState = APPSTATE_LOGOINTRO;
			MainCanvas.menuState = 0;
			MainCanvas.level = -1;
			setFocusable(true);
			setFocusableInTouchMode(true);

			loadSound();
		} catch (Exception e) {
			Log.d("devlog", "exp in view--->" + e.toString());
		}
	}

	public void screenMode(boolean setFullScreen) {
	}

	public static void showRegions(Canvas g) {

		LntView.setClip(g, 0, 0, 854, 480);
		int cont = 0;
		for (int i = 0; i < MainCanvas.pointerRegions.length; i += 11) {

			switch (cont) {
				case 0:
					LntView.setColor(0x0000FF);
					break;
				case 1:
					LntView.setColor(0x8935ED);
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
			LntView.drawRect(g, MainCanvas.pointerRegions[i + 0], MainCanvas.pointerRegions[i + 1], MainCanvas.pointerRegions[i + 2],
					MainCanvas.pointerRegions[i + 3]);
		}
	}

	public static final int GAP_PROCESS = 80;

	public static MultiPlayer PlayerMusic;
	public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;
	public static final int TIME_MENU_MUSIC = 28000;
	public static final int TIME_GAME_MUSIC = 9000;
	public static final int TIME_END_MUSIC = 11000;

	private static final int TIME_MENU_SPLASH = 15000;
	public static Bitmap backBuffer;
	public static Canvas backBufferGraphics;

	public static String[] lang;
	public static PWPiFont font1;
	static Bitmap imgSplash;
	public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;
	public static int i;
	public static long timeToSleep = 0;
	public final static int KEYPAD_OFFSET_X = 5;
	public final static int KEYPAD_OFFSET_Y = 5;
	public final static int KEY_WIDTH = 25;
	public final static int KEY_HEIGHT = 25;

	public final static int KEYPAD_COLOR = 0x0000FF;
	public final static int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;

	public void drawKeyPad(Canvas g) {

		LntView.setColor(KEYPAD_COLOR);
		LntView.fillRect(g, KEYPAD_OFFSET_X, 425, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 30, 400, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 55, 425, KEY_WIDTH, KEY_HEIGHT);
		LntView.fillRect(g, 30, 450, KEY_WIDTH, KEY_HEIGHT);
		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, 30, 425, KEY_WIDTH, KEY_HEIGHT);
	}

	public static final int SCREEN_CENTER_X = 854 / 2;
	public static final int SCREEN_CENTER_Y = 480 / 2;
	public static final int MENU_AREA_X = 0;
	public static final int MENU_AREA_WIDTH = 854;

	public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
	public static final String LANG_GAME_TEXTFILE_NAME = "lang";

	public static final int MAXBACKS = 10;
	public static final byte RELEASED = 2;
	public static final byte PRESSED = 0;
	public static final byte DRAGGED = 1;
	public static final byte NONE = -1;

	public static final int MIN_SHINE = 4;
	public static final int SMALL_SHINE_W = 70;
	public static final int SMALL_SHINE_H = 70;
	public static final int HALF_SMALL_SHINE_W = SMALL_SHINE_W >> 1;
	public static final int HALF_SMALL_SHINE_H = SMALL_SHINE_H >> 1;

	public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;
	public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;
	public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;

	public static final int LOADINGBAR_BASE_WIDTH = 846;

	public static final int LOADINGBAR_BASE_X = (854 - LOADINGBAR_BASE_WIDTH) / 2;

	public static final int LOADINGBAR_H_PADDING = 4;

	public static final int LOADINGBAR_INNERBAR_Y = 475;

	public static final int FIRST_MAP_X = 6;

	public static final int FIRST_MAP_Y = 21;

	public static PWDialog dialog = null;
	public static PWDialog dialogPortraidMode = null;
	public static byte appState = 0;
	//
	public static byte lastAppStateTouchVersion = -1;
	public static byte lastMenuStateTouchVersion = -1;
	public static byte lastGameStateTouchVersion = -1;
	public static boolean refreshRegions = false;
	//
	public static boolean running = false;
	public static byte menuState = 0;
	public static byte gameState = 0;

	public static int COLOR_GREEN_CIRCLE = 0xFF00FF00;
	static int greenCircle[][] = new int[2][];
	static int blackRectangle[];
	public static int logoState = 0;

	public static int COLOR_BLACK = 0xFF000000;
	public static int COLOR_SHINE = 0xFF95ED03;
	public static int COLOR_SHINE_BORDER = 0xFF75BA02;

	static Bitmap imglogoZed;

	public static int logoZedX;
	public static int logoZedY;
	public static int logoZedH;
	public static int OFFSET_LOGO_E_X = 130;
	public static int OFFSET_LOGO_E_Y = 74;

	public static int LOGOZED_WIDTH = 252;

	public final static int NUM_EVENT_CELLS = 11;

	// region defines.
	public final static int EVENT_REGION_X = 0;
	public final static int EVENT_REGION_Y = 1;
	public final static int EVENT_REGION_WIDTH = 2;
	public final static int EVENT_REGION_HEIGHT = 3;
	public final static int EVENT_ID = 4;
	public final static int EVENT_ACTIVE = 5;

	public final static int EVENT_MENU_TO_GO = 6; // for buttons

	public final static int EVENT_NEXT_BUTTONS = 7; // for buttons

	public final static int EVENT_NEXT_MENU_TYPE = 8; // for buttons

	public final static int EVENT_LANGUAGE = 9; // for buttons types

	public final static int EVENT_DIR_SCROLL = 10; // for buttons types

	// keyboard controller
	public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");

	// pointers controller
	public static PWPointerEvents pointerEvents = new PWPointerEvents();

	// regions collisions
	public static int[] pointerRegions = new int[NUM_EVENT_CELLS * 15];

	public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

	// menu gui definition.
	public final static int BUTTONS_LEFTBUTTON_X = 2;

	public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;

	public static final int ACTION_LEFT_SOFT_KEY = 0;

	public static final int ACTION_RIGHT_SOFT_KEY = 1;

	public static final int ACTION_DOWN = 6;

	public static final int ACTION_DELETE = 7;

	public final static byte APPSTATE_LOGOINTRO = (byte) 0;

	public final static byte APPSTATE_MENU = (byte) 1;

	public final static byte APPSTATE_PLAY = (byte) 2;

	public final static byte APPSTATE_CORTINILLA = (byte) 3;

	public final static byte APPSTATE_MENU_INGAME = (byte) 4;

	public final static byte APPSTATE_HIGHSCORES = (byte) 5;

	public final static int BUTTONS_AREA_X = 0;
	public final static int BUTTONS_AREA_Y = 480 - 29;
	public final static int BUTTONS_AREA_WIDTH = 854;
	public final static int BUTTONS_AREA_HEIGHT = 15;
	public final static int BUTTONS_TEXT_AREA_HEIGHT = 25;
	public final static int BUTTONS_TEXT_AREA_WIDTH = 96;

	public static int menuAreaY = 0;
	public static int menuAreaHeight = 0;
	public static int menuTitleHeight = 0;
	public static int buttonsAreaHeight = 0;
	public static int menuMusic = 0;

	public static int gameMusic = -1;
	public static int endMusic = -1;
	private static final int[] CHIRINGUITO_MUSIC_MAP = { 5, 15, 23, 25, 26 };
	public static int loadingBarStep = 0;
	public static int loadingBarTotalSteps = 0;
	public static boolean loading = false;
	public static byte buttons = 0;

	public static Bitmap menuBackground;
	public static PWPifLifeAnimations menuIcons;
	Bitmap hrGlass;

	private static final int HORIZONTAL_LINE_OFFSET_X = 23;
	private static final int VERTICAL_LINE_OFFSET_X = 27;
	public static final int MENU_OPTIONS_SPACING = 25;
	public static final byte MENU_HELP = 5;
	public static final byte MENU_HIGHSCORES = 6;
	public static final byte MENU_HIGHSCORES_GLOBAL = 8;
	public static final byte MENU_HIGHSCORES_FRIENDS = 9;
	public static final byte MENU_HIGHSCORES_LOCAL = 10;
	public static final byte MENU_INGAME = 7;
	public static final int ACTION_MENU_EXIT_PLAY = 21;
	public static final int ACTION_MENU_NEW_GAME = 18;
	public static final int MB_SCROLLDIR_UP = 0;
	public static final int MB_SCROLLDIR_DOWN = 1;
	public static final int MB_SCROLLDIR_NOSCROLL = -1;
	public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
	public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
	public static final int MB_SCROLL_SPEED = 2;
	public static final int MB_TYPE_MENU = 0;
	public static final int MB_TYPE_HIGHSCORES = 1;
	public static final int MB_TYPE_TOURNAMENT = 2;
	public static final int HS_ROW_H = 32;
	public static final int HS_ROW_DISTANCE_H = 10;
	public static final int BUTTONS_H = 28;
	private static int HS_HEART_OFFSET_X = 3;
	private static int HS_HEART_OFFSET_Y = 3;
	private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
	public static int yLastHeart = 0;
	public static int hsTotalHeight;
	private static int posUserInRecords;

	private static final int HS_COLOR_BACK_ME = 0xFFFF99FF;

	private static final int HS_COLOR_BACK = 0xFFFFCCFF;

	private static final int HS_TITLE_OFFSET_Y = 10;
	private static final int HS_LOCAL_POSITION_OFFSET_X = 30;
	private static final int HS_LOCAL_SCORE_OFFSET_X = 30;
	private static final int MENU_ICON_HEART_LOADING = 8;
	private static final int MENU_ICON_HEART_LOADING_2 = 6;
	private static final int MENU_ICON_HEART_HS = 13;
	private static int totalHeartsLoading;
	private static int totalHeartsHSW;
	private static int totalHeartsHSH;

	public static final byte MENU_MAIN = 0;
	public static final byte MENU_NEW_OR_CONTINUE = 1;
	public static final byte MENU_OPTIONS = 2;
	public static final byte MENU_LANG = 3;
	public static final byte MENU_SOUND = 4;
	public static final byte MENU_LAST_MENU_SECTION = 7;
	public static final byte MENU_SPLASH = -1;
	public static final byte BUTTON_BACK = 0x04;
	private static final int BUTTON_BACK_1 = -1;
	private static final int BUTTON_BACK_2 = 0xFFEF207B;
	private static final int BUTTON_BACK_3 = 0xFFFFC5DE;

	public static final byte BUTTON_CANCEL = 0x02;
	public static final byte INGAME_STATUS1 = 0x0;
	public static final byte BUTTON_DELETE = 0x08;

	public static final byte BUTTON_EXIT = 0x10;
	private static final int MENU_HORIZONTAL_LINES_COLOR = 0xFFFFC5DE;
	private static final int MENU_VERTICAL_LINES_COLOR = 0xFFEF207B;
	public static final int MENU_SELECTOR_OFFSET_X = 6;
	public static final byte BUTTON_NONE = 0x00;

	public static final byte BUTTON_OK = 0x01;

	public static final int COLOR_MENU_SELECTOR = 0xFFFF9900;

	public static final int LOADINGBAR_BASE_HEIGHT = 4;

	public static final int LOADINGBAR_BASE_Y = 474;

	public static final int LOADINGBAR_INNERBAR_WIDTH = LOADINGBAR_BASE_WIDTH - 2;
	public static final int LOADINGBAR_INNERBAR_HEIGHT = LOADINGBAR_BASE_HEIGHT - 2;
	public static final int LOADINGBAR_INNERBAR_X = LOADINGBAR_BASE_X + 1;

	public static final int LOADINGBAR_V_PADDING = 2; // para ajustar la barra de carga

	public static final int LOADINGBAR_INNER_PADDING = 1;

	public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
	public static final int BUTTONS_PADDING = 2;

	public static final int BUTTONS_RIGHTBUTTON_X = 854 - BUTTONS_LEFTBUTTON_X;
	public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;

	public final static int NAME_ICONS = R.drawable.menuicons;
	public final static int NAME_FONT1 = R.drawable.f1ajo;
	public final static String NAME_MENUBG = "m_bg.png";
	public final static String NAME_GAME_MUSIC = "chiringuito.mid";
	public final static String NAME_MENU_MUSIC = "menu.mid";
	public final static String NAME_END_MUSIC = "end.mid";
	public static final int ACTION_MENU_CONTINUE = 19;
	public static final int ACTION_MENU_MORE_GAMES = 22;
	public static final int ACTION_MENU_ABOUT = 13;
	public static final int ACTION_MENU_HELP_GAME = 11;
	public static final int ACTION_MENU_HELP_CONTROLS = 12;
	public static final int ACTION_MENU_SOUND_YES = 9;
	public static final int ACTION_MENU_SOUND_NO = 10;
	public static final int ACTION_MENU_CONTINUE_PLAY = 20;
	public static final int ACTION_MENU_EXIT = 25;
	public static final int ACTION_MENU_LANG = 26;
	public static final int ACTION_MENU_HIGHSCORES_GLOBAL = 14;
	public static final int ACTION_MENU_HIGHSCORES_FRIENDS = 15;
	public static final int ACTION_MENU_RECORDS = 16;
	public static final int ACTION_MENU_PLAY = 17;
	public static final int ACTION_MENU_TOURNAMENTS = 23;
	public static final int ACTION_MENU_IN_TOURNAMENT = 24;
	public final static byte FIRST_MAP = 0;
	// Animations to apply
	public static final int MENU_ICON_ANIM_HEART_LOADING = 6;
	public static final int MENU_ICON_ANIM_PRESS5 = 7;

	// Animations
	public static final int MENU_ICON_RING = 0;
	public static final int MENU_ICON_UP_ARROW = 3;
	public static final int MENU_ICON_DOWN_ARROW = 4;

	// Frames to apply in the animations
	public static final int MENU_ICON_UP_ARROW_FRAME = 5;
	public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;

	// Text indexes of the options of every menu
	public static short[][] MENUS_OPTIONS = new short[][] { { 8, 9, 24, 11, 12, 13 }, { 16, 15 }, { 18, 19 }, Mid.PW_LANG_IDS,
			{ 20, 21 }, { 26, 27 }, { 22, 23, 24 }, { 32, 9, 33 } };

	// Values For the differents Menus
	public static int MENU_TITLE_Y = 0;
	public static final int MENU_AREA_Y = (MENU_TITLE_Y + menuTitleHeight);
	public static final int MENU_AREA_HEIGHT = (480 - MENU_AREA_Y - BUTTONS_H);

	public static int level = -1;
	public static final long LOGOINTRO_TIME_ONLY = 100;
	public static final long LOGOINTRO_TIME_FADE_IN = 1000;
	public static final long LOGOINTRO_TIME_SHINE = 400;
	public static final long LOGOINTRO_TIME_SHINE_2 = 150;
	public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150;
	public static final long LOGOINTRO_TIME_FADE_OUT = 100;
	public static final int LOGOINTRO_INIT = 0;
	public static final int LOGOINTRO_ONLY = 2;
	public static final int LOGOINTRO_FADE_IN = 1;
	public static final int LOGOINTRO_SHINE = 3;
	public static final int LOGOINTRO_STOP = 4;
	public static final int LOGOINTRO_FADE_OUT = 5;
	public static final int LOGOINTRO_BLACK = 6;
	public static final int LOGOINTRO_FINISHED = 7;
	static int upArrowY = 0;
	public static boolean ignoreKeys = false;
	public static long processTime = 0;
	static boolean interrupted = false;
	public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
	private static final String SAVEDGAME_RS = "sg";
	public static boolean isInterstitialShown = false;
	public static final int MAX_LINE_SHINE = 1;
	public static int pointerLastX = 0;
	public static int pointerLastY = 0;
	public static byte lastPointerState = -1;
	public static byte scrollDirection = -1;
	public static int pointerLastXDrag = 0;
	public static int pointerLastYDrag = 0;
	public static int cont = 0;

	// Cheat keys
	public static boolean keyPressed = false;
	public static boolean cheatActivated = false;
	public static boolean cheatGameEndActivated = false;

	/**
	 * Set when at least one frame was processed and the screen has to be repainted
	 */
	public static boolean paint = false;
	/**
	 * Time at which the current music was started
	 */
	public static long timeInitSound = 0;

	public static long timeStatistics = 0;
	public static boolean painting = false;

	public static int currentSound;
	public static byte lastSoundIndex;
	public static byte soundSelection;

	public static final int ACTION_UP = 5;
	public static final int ACTION_LEFT = 3;
	public static final int ACTION_RIGHT = 4;

	public static final int ACTION_FIRE = 2;
	public static final int ACTION_GOTO_MENU = 8;
	public static final int ACTION_SCROLL_LEFT = 27;
	public static final int ACTION_SCROLL_RIGHT = 28;
	public static final int ACTION_SCROLL_UP = 29;
	public static final int ACTION_SCROLL_DOWN = 30;

	public void createTouchRegions() {
		clearAllEvents();

		switch (appState) {
			case APPSTATE_MENU:
			case APPSTATE_MENU_INGAME: {
				createTouchRegionsMenu();
				break;
			}

			case APPSTATE_HIGHSCORES: {
				registerEvent(427, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 427, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
				break;
			}

			case APPSTATE_PLAY: {
				createTouchRegionsGame();
				break;
			}
			default:
		}
	}

	/**
	 * Registers the regions of the on-screen keypad
	 */
	private static void createTouchRegionsGame() {

		// registerEvent(x, y, width, height, event, isActive, nextMenu, nextButtons, nextMenuType, language, dirScroll)
		registerEvent(KEYPAD_OFFSET_X, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 400, KEY_WIDTH, KEY_HEIGHT, ACTION_UP, 1, -1, -1, -1, -1, -1);
		registerEvent(55, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 450, KEY_WIDTH, KEY_HEIGHT, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
		registerEvent(30, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
	}

	public void showLoadingBar() {

		isHourglass = true;
		if (loading) {
			painting = true;

			if (isCallOnce) {// here we are re-painting the current image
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
		logoZedX = 427 - (LOGOZED_WIDTH >> 1);
		logoZedY = 240 - (logoZedH >> 1);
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
			menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.menuicons), 0);
			Log.d("devlog", "2222222222222");
			showLoadingBar();
			Log.d("devlog", "111111111111111111111111");

			try {
				totalHeartsLoading = 854 / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
				totalHeartsHSW = 854 / (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
				totalHeartsHSH = 452 / (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);

				HS_HEART_OFFSET_X = (854 - (totalHeartsHSW * menuIcons.getSpriteW(MENU_ICON_HEART_HS))) / (totalHeartsHSW + 1);
				HS_HEART_OFFSET_Y = (452 - (totalHeartsHSH * menuIcons.getSpriteH(MENU_ICON_HEART_HS))) / (totalHeartsHSH + 1);
				HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X + ((854 - ((totalHeartsHSW * (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X)) + HS_HEART_OFFSET_X)) >> 1);
			} catch (Exception e) {
				Log.d("devlog", "Execption:" + e.toString());
			}
			Log.d("devlog", "before loadPNGFont");
			font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(R.drawable.f1ajo));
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
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);

			if (!LifeIsALoveStory.isInternet) {
				menuTitleHeight = (480 - menuBackground.getHeight()) >> 1;
			} else {
				menuTitleHeight = ((480 - menuBackground.getHeight()) >> 1) + 80;

			}
			if (menuTitleHeight <= 0) {
				menuTitleHeight = 20;
			}

			buttonsAreaHeight = menuTitleHeight;
			showLoadingBar();
			menuMusic = 0;
			showLoadingBar();
			registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 427, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			registerEvent(427, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 427, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			menuResourcesLoaded = true;
			loading = false;
			timeToSleep = System.currentTimeMillis();
		}
	}

	public void unloadMenuResources(boolean firstTime) {
		menuBackground = null;
		imgSplash = null;
		menuResourcesLoaded = false;
	}

	public void loadGameResources(boolean finishedLoading) {
		try {
			if (!gameResourcesLoaded) {
				loading = true;
				if (finishedLoading) {
					loadingBarTotalSteps = 6;
				} else {
					loadingBarTotalSteps = 13;
				}

				loadingBarStep = 0;
				showLoadingBar();
				showLoadingBar();
				if (GameEngine.bigHeads == null) {
					GameEngine.bigHeads = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.bigheads), 0);
				}

				showLoadingBar();
				gameMusic = 1;
				showLoadingBar();

				if (finishedLoading) {
					loadingBarStep = loadingBarTotalSteps;
				}
				showLoadingBar();
				gameResourcesLoaded = true;
				if (finishedLoading) {
					loading = false;
				}
				timeToSleep = System.currentTimeMillis();
			}
		} catch (Exception e) {
		}

	}

	public void unloadGameResources(boolean finishedLoading) {
		GameEngine.bigHeads = null;
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int lang2, boolean loadFile) {

		if (loadFile) {

			Mid.langId = lang2;
			Mid.saveUserDataRS();
		}
		switch (Mid.langId) {
			case 0: {
				lang = loadLangData(R.drawable.langen); // loading language
				break;
			}
			case 1: {
				lang = loadLangData(R.drawable.langfr); // loading language
				break;
			}
			case 2: {
				lang = loadLangData(R.drawable.langde); // loading language
				break;
			}
			case 3: {
				lang = loadLangData(R.drawable.langit); // loading language
				break;
			}
			case 4: {
				lang = loadLangData(R.drawable.langes); // loading language
				break;
			}
		}

		if (GameEngine.npc_txt != null) {
			GameEngine.npc_txt = null;
			GameEngine.loadedNPCTxt = -2;
		}
	}

	private static byte[] content;
	private static ByteArrayInputStream langInputStream;
	private static ByteArrayOutputStream langOutputBuffer;

	public final static String[] loadLangData(int resourceName) {
		String[] ss = null;
		try {
			content = PWScreenToolbox.get().getResource(resourceName);
			int actualByte;// valor del byte
			Vector temp = new Vector();// vector que incluira los String
			langInputStream = new ByteArrayInputStream(content);
			new DataInputStream(langInputStream);
			langOutputBuffer = new ByteArrayOutputStream();
			actualByte = langInputStream.read(); // lee el primer byte
			while (actualByte != -1) { // hasta la marca de fin de cadena
				langOutputBuffer.write(actualByte); // escribimos primero el byte
				if (actualByte == 10) { // comprobamos si es fin de linea
					temp.addElement(new String(langOutputBuffer.toByteArray(), "UTF-8"));
					langOutputBuffer.reset();
				}
				actualByte = langInputStream.read();
			}
			ss = new String[temp.size()];
			for (int i = 0; i < temp.size(); i++) {
				ss[i] = (String) temp.elementAt(i);
				if (ss[i].endsWith("\r\n")) {
					ss[i] = ss[i].substring(0, ss[i].length() - 2);
				}

				ss[i] = replace(ss[i], "^", "\n");
			}

		} catch (Exception e) {
			return null;
		}
		content = null;
		return ss;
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
				int provinventorysize = dis.readByte();
				GameEngine.auxInventory = new Vector();
				int[] aux;
				for (int i = 0; i < provinventorysize; i++) {
					aux = new int[] { dis.readInt(), dis.readInt() };
					GameEngine.auxInventory.addElement(aux);
				}

				int provrealinventorysize = dis.readByte();
				GameEngine.auxRealInventory = new Vector();
				for (int i = 0; i < provrealinventorysize; i++) {
					aux = new int[] { dis.readInt(), dis.readInt() };
					GameEngine.auxRealInventory.addElement(aux);
				}

				int provnpcssize = dis.readByte();
				GameEngine.auxNpcs = new Vector();
				for (int i = 0; i < provnpcssize; i++) {
					aux = new int[] { dis.readInt(), dis.readInt() };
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
				dos.writeByte(-1);
			} else {
				dos.writeByte(0);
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
					for (int i = 0; i < inventorySize; i++) {
						int[] aux = new int[2];
						System.arraycopy(GameEngine.inventory.elementAt(i), 0, aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
				if (GameEngine.realInventory == null) {
					dos.writeByte(0);
				} else {
					int realInventorySize = GameEngine.realInventory.size();
					dos.writeByte(realInventorySize);
					for (int i = 0; i < realInventorySize; i++) {
						int[] aux = new int[2];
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
						int[] aux = { ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id,
								((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState };
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
			}
			byte[] dataByteArray = baos.toByteArray();
			FileOutputStream file = MidLials.context.openFileOutput(SAVEDGAME_RS, 0);
			file.write(dataByteArray);
			dos.close();
			file.close();
			baos.close();
			baos.close();
		} catch (Exception e) {
			Log.d("devlog", "exp in save-->" + e.toString());
		}
	}

	public static int changeBrightness(int color, int v) {
		int b = (color & 0xFF) + v;
		int g = ((color & 0xFF00) >> 8) + v;
		int r = ((color & 0xFF0000) >> 16) + v;
		int a = (color & 0xFF000000) >> 24;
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
		return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF));
	}

	public static short changeBrightness(short color, int v) {
		int b = (color & 0xF) + v;
		int g = ((color & 0xF0) >> 4) + v;
		int r = ((color & 0xF00) >> 8) + v;
		int a = (color & 0xF000) >> 12;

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
		return (short) (((a & 0xF) << 12) | ((r & 0xF) << 8) | ((g & 0xF) << 4) | ((b & 0xF)));
	}

	public static int multiColor(int color, int i) {
		int bi = (i) & 0xff;
		int gi = (i & 0xff00) >> 8;
		int ri = (i & 0xff0000) >> 16;
		int ai = ((i & 0xff000000) >> 24) & 0xff;

		int b = ((color & 0xFF) * bi) / 255;
		int g = (((color & 0xFF00) >> 8) * gi) / 255;
		int r = (((color & 0xFF0000) >> 16) * ri) / 255;
		int a = (((color & 0xFF000000) >> 24) & 0xff) * ai / 255;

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
		return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF));
	}

	public static short multiColor(short color, int i) {
		short bi = (short) ((i & 0xff) / 17);
		short gi = (short) (((i & 0xff00) >> 8) / 17);
		short ri = (short) (((i & 0xff0000) >> 16) / 17);
		short ai = (short) (((((i & 0xff000000) >> 24) & 0xff)) / 17);

		int b = ((color & 0xF) * bi) / 15;
		int g = (((color & 0xF0) >> 4) * gi) / 15;
		int r = (((color & 0xF00) >> 8) * ri) / 15;
		int a = (((color & 0xF000) >> 12) * ai) / 15;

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
		return (short) (((a & 0xF) << 12) | ((r & 0xF) << 8) | ((g & 0xF) << 4) | ((b & 0xF)));
	}

	public void showNotify() {
		isShowNotify = true;
		Log.d("devlog", "showNotify--->");

		keyboard.removeAlEvents();
		if (dialog != null) {
			dialog.scrollDir = -1;
		}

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

			if (dialog != null) {
				dialog.scrollDir = -1;
			}

			if (appState == APPSTATE_PLAY) {
				keyboard.acceptKeyPressed = false;
				gotoAppState(APPSTATE_MENU_INGAME);
				keyboard.acceptKeyPressed = true;
			}
			MainCanvas.PlayerMusic.stopAll();
			interrupted = true;
			timeInitSound = 0;
		} catch (Exception e) {

		}

	}

	public void run() { // hilo principal

		try {

			keyboard.removeAlEvents();
			pointerEvents.removeAlEvents();
			timeToSleep = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			timeAccum = 0;
			running = true;

			while (running) {
				paint = false;
				timeAccum += getTime();
				while (timeAccum >= GAP_PROCESS && running) {
					paint = true;
					try {

						process(); // proceso( compara teclas pulsadas, actualiza frames, etc)
					} catch (Exception e) {

					}
					timeAccum -= GAP_PROCESS;
				}

				if (paint) {

					painting = true;
					Mid.lntView.rePaint();

					i++;
				}

				if (Mid.enableSound && (!PlayerMusic.isPlaying())) {
					PlayerMusic.playMusic(lastSoundIndex, 255);
				}

				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}

			exitApp();

		} catch (Exception e) {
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

	void tryToSleepTheGame() {
		long auxTimeToSleep = System.currentTimeMillis();

		if (running) {
			if ((auxTimeToSleep - timeToSleep) > 200) {
				if ((auxTimeToSleep - timeToSleep) > TIME_TO_ENTER_PAUSE_STATE && appState == APPSTATE_PLAY) {

					Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
				}
				timeToSleep = auxTimeToSleep;
			}
		} else {// not running
			timeToSleep = auxTimeToSleep;
		}
	}

	/**
	 * time accumulated Time controller variables
	 */
	public static long lastTime;
	public static int timeAccum;

	/**
	 * The getTime methods get the elapsed time between runs
	 * 
	 * @return long
	 */
	static long getTime() {
		final long t = System.currentTimeMillis();
		long r = t - lastTime;
		lastTime = t;
		timeStatistics += r;
		return r >= MAX_TIME_ALLOWED_BETWEEN_FRAMES ? MAX_TIME_ALLOWED_BETWEEN_FRAMES : r;
	}

	public static final String replace(String cadena, String buscar, String reemplaza) {
		if (cadena.length() == 0) {
			return cadena;
		}
		int search = buscar.length();
		if (search == 0) {
			return cadena;
		}
		// contenedor final
		StringBuffer enu = new StringBuffer();
		// buscar la primera ocurrencia del String a buscar
		int pai = cadena.indexOf(buscar);
		// mientras exista el String buscado
		while (pai != -1) {
			if (pai != 0) {
				enu.append(cadena.substring(0, pai - search + buscar.length()) + reemplaza);
			} else {
				enu.append(reemplaza);
			}
			cadena = cadena.substring(pai + search);
			pai = cadena.indexOf(buscar);
		}

		enu.append(cadena);
		cadena = enu.toString();
		return cadena;
	}

	/**
	 * 
	 * @param string
	 * @param separator
	 * @return devolvemos un array con una matriz que incluye el dividido
	 */
	public static String[] slice(String string, char separator) {

		Vector v = new Vector();
		int first = 0;
		int second = string.indexOf(separator);
		String token = null;

		while (second >= 0) {
			token = string.substring(first, second);

			if (token.equals("")) {
				token = null;
			}
			v.addElement(token);
			first = second + 1;

			second = string.indexOf(separator, first);
		}

		token = string.substring(first, string.length());
		if (token.equals("")) {
			token = null;
		}
		v.addElement(token);

		String[] data = new String[v.size()];

		for (int i = 0; i < data.length; i++) {
			data[i] = (String) v.elementAt(i);
		}
		return data;
	}

	private static int provIMap, provAchivedPoints, provchapter, provxPlayer, provyPlayer, provxTilePlayer, provyTilePlayer, provxView, provyView;

	public static boolean changePNGPalette(byte[] buffer, short[][] palette) {
		int readPoint = 8;
		int chunkSize;
		while (readPoint < buffer.length) {
			chunkSize = (buffer[readPoint] << 24) + (buffer[readPoint + 1] << 16) + (buffer[readPoint + 2] << 8) + (buffer[readPoint + 3] & 0xff);
			if ((buffer[readPoint + 4] == 'P') && (buffer[readPoint + 5] == 'L') && (buffer[readPoint + 6] == 'T') && (buffer[readPoint + 7] == 'E')) {
				// palette found.
				readPoint = readPoint + 8;
				int auxB;
				for (int i = 0; i < palette.length; i++) {
					auxB = readPoint + (palette[i][0] * 3);
					buffer[auxB] = (byte) (palette[i][1] & 0xff);
					buffer[auxB + 1] = (byte) (palette[i][2] & 0xff);
					buffer[auxB + 2] = (byte) (palette[i][3] & 0xff);
				}

				long auxCRC = MainCanvas.getCRC32(buffer, readPoint - 4, chunkSize + 4);
				buffer[readPoint + chunkSize] = (byte) ((auxCRC & 0xFF000000L) >> 24);
				buffer[readPoint + chunkSize + 1] = (byte) ((auxCRC & 0x00FF0000) >> 16);
				buffer[readPoint + chunkSize + 2] = (byte) ((auxCRC & 0x0000FF00) >> 8);
				buffer[readPoint + chunkSize + 3] = (byte) (auxCRC & 0x000000FF);
				return true;
			}

			readPoint = readPoint + 8 + chunkSize + 4;
		}

		return false;
	}

	static private int[] crc_table;

	public static long getCRC32(byte[] buf, int offset, int length) {
		if (crc_table == null) {
			int c;
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				c = n;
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
		crc = crc ^ (-1);
		while (--length >= 0) {
			crc = crc_table[(crc ^ buf[offset++]) & 0xff] ^ (crc >>> 8);
		}

		return (crc ^ (-1)) & 0xFFFFFFFFl;
	}

	public void drawSplash(Canvas g) {
		if (MainCanvas.imgSplash == null) {
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0, 0, 854, 480);
		} else {
			if (!LifeIsALoveStory.isInternet) {
				LntView.drawImage(g, MainCanvas.imgSplash, 0, 0, 20);
			} else {
				LntView.drawImage(g, MainCanvas.imgSplash, 0, 25, 20);
			}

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
			LntView.drawImage(g, hrGlass, 377, 260, 48); // loading hourglass

		}

		try {

			paintGame(g);
		} catch (Exception e) {
		}

		painting = false;
	}

	public void paintGame(Canvas g) {
		try {
			if (!running) {
				LntView.setColor(0xFF000000);
				LntView.fillRect(g, 0, 0, 854, 480);
				return;
			}

			if (loading) {
				paintLoading(g);
				return;
			}

			if ((dialog != null) && (appState != APPSTATE_CORTINILLA)) {
				dialog.paint(g);
				return;
			}

			if (appState != APPSTATE_CORTINILLA) {
				LntView.setClip(g, 0, 0, 864, 490);
				LntView.setColor(0xFF000000);
				LntView.fillRect(g, 0, 0, 864, 490);
			}

			switch (appState) {
				case APPSTATE_LOGOINTRO:
					try {
						paintIntroLogo(g);

					} catch (Exception e) {
					}
					break;
				case APPSTATE_CORTINILLA:
					if (PlayerMusic.isPlaying()) {
						PlayerMusic.stopAll();
					}
					GameEngine.paintCortinilla(g, true);
					break;
				case APPSTATE_MENU: {
					drawMenu(g);
					if (MainCanvas.isInterstitialShown) {
						System.out.println("isInterstitialShown-" + MainCanvas.isInterstitialShown);
						MidLials.midLials.prefetchInterstitialAd();
						MidLials.midLials.showInterstitialAd();
						MainCanvas.isInterstitialShown = false;
					}
					break;
				}
				case APPSTATE_PLAY:
					if (gameEngine != null) {
						gameEngine.paint(g);
					}
					break;
				case APPSTATE_HIGHSCORES: {
					try {
						drawHS(g);
					} catch (Exception e) {

					}
					break;
				}

				case APPSTATE_MENU_INGAME:
					drawMenu(g);
					break;
			}

			if (cheatActivated) {
				LntView.setClip(g, 0, 0, 854, 480);
				LntView.setColor(0xFFFF0000);
				LntView.fillRect(g, 0, 0, 854, 4);
			}

			if (cheatGameEndActivated) {
				LntView.setClip(g, 0, 0, 854, 480);
				LntView.setColor(0xFF00FF00);
				LntView.fillRect(g, 0, 4, 854, 4);
			}

			if ((cheatActivated || cheatGameEndActivated) && font1 != null) {

				LntView.setClip(g, 0, 0, 854, 480);
				LntView.setColor(0xFFFF0000);
				font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 20);
			}
		} catch (Exception e) {

		}

	}

	public void paintIntroLogo(Canvas g) {
		paintIntroLogo = false;
		LntView.setColor(0x000000);
		LntView.fillRect(g, 0, 0, 854, 480);
		switch (logoState) {
			case LOGOINTRO_FADE_IN:

			case LOGOINTRO_FADE_OUT: {
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
				LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);

			}
				break;
			case LOGOINTRO_ONLY: {
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

				break;
			}
			case LOGOINTRO_SHINE: {

				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
				drawShine(g, 0, processTime, 0);

				if ((processTime - tLastStatusZed) < LOGOINTRO_TIME_SHINE_2) {
					LntView.drawRGB(g, greenCircle[0], 0, 70, logoZedX + OFFSET_LOGO_E_X - 35, logoZedY + OFFSET_LOGO_E_Y - 35, 70, 70, true);
				}

				if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
					drawShine(g, 1, processTime - LOGOINTRO_TIME_SHINE_2, -10);

					if ((processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed) < 100) {
						LntView.drawRGB(g, greenCircle[1], 0, 70, logoZedX + OFFSET_LOGO_E_X - 35, logoZedY + OFFSET_LOGO_E_Y - 35, 70, 70, true);
					}
				}

				break;
			}
			case LOGOINTRO_STOP: {
				LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
				break;
			}
			case LOGOINTRO_BLACK:
				break;
		}

		paintIntroLogo = true;
	}

	public void paintLogoTriangle(Canvas g, int x, int y, int h) {

		for (int i = 0; i < h; i++) {
			LntView.drawLine(g, x + i, y - i, x + h, y - i);
		}
	}

	public void paintLogoDarkLines(Canvas g, int x, int y, int w, int h) {
		int i;
		int limit = h >> 1;
		for (i = 0; i < limit; i++) {
			LntView.drawLine(g, x, y + (i << 1), x + w, y + (i << 1));
		}

		limit = w >> 1;
		for (i = 0; i < limit; i++) {

			LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + h);
		}
	}

	private int wShine[] = new int[2];
	private int wShine2[] = new int[2];

	private void drawShine(Canvas g, int index, long processTime, int modDark) {
		int nlines = MAX_LINE_SHINE - (wShine[index] / (SMALL_SHINE_W + 372));
		nlines = MAX_LINE_SHINE;
		int brigness = (int) ((320 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE + 10 + modDark);
		LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
		int i;
		for (i = 0; i < nlines; i++) {
			LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine[index] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine[index] >> 1) - (nlines - i), (wShine[index] + ((nlines - i) << 1)), (wShine[index] + ((nlines - i) << 1)), 0.0F, 360.0F);
		}

		if (wShine2[index] > 0) {
			if (MAX_LINE_SHINE - (wShine2[index] / 427) <= 0) {
			}

			nlines = MAX_LINE_SHINE;
			brigness = (int) ((350 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2)) / 200L + 50 + modDark);
			LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
			for (i = 0; i < nlines; i++) {
				LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine2[index] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine2[index] >> 1) - (nlines - i), (wShine2[index] + ((nlines - i) << 1)), (wShine2[index] + ((nlines - i) << 1)), 0.0F, 360.0F);
			}
		}
	}

	public void drawMenu(Canvas g) {

		if (menuState == MENU_SPLASH) {
			drawSplash(g);
			if (menuSplashBlink) {
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g, 427 - ((font1.getLineWidth((MainCanvas.lang[83]).toCharArray()) + 8) >> 1), 480 - (font1.lineSpacing << 1) - font1.fontHeight, font1.getLineWidth((MainCanvas.lang[83]).toCharArray()) + 8, font1.fontHeight + (font1.lineSpacing << 1));
				LntView.setColor(0xFFEF217B);
				LntView.drawRect(g, 427 - ((font1.getLineWidth((MainCanvas.lang[83]).toCharArray()) + 8) >> 1) - 1, (480 - (font1.lineSpacing << 1) - font1.fontHeight) - 1, font1.getLineWidth((MainCanvas.lang[83]).toCharArray()) + 8 + 1, font1.fontHeight + (font1.lineSpacing << 1));
			}
			font1.drawString(g, MainCanvas.lang[83], 0, (480 - (font1.lineSpacing << 1) - font1.fontHeight) + 3, 854, font1.fontHeight + (font1.lineSpacing << 1), 17);
		} else {
			drawMenuBackground(g);
			LntView.setClip(g, 0, 0, 854, 480);
			if (menuState == MENU_LANG) {
				font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0, MENU_TITLE_Y, 854, menuTitleHeight, 3);
			} else {
				font1.drawString(g, MainCanvas.lang[(int) menuState], 0, MENU_TITLE_Y - 6, 854, menuTitleHeight + 8, 3);
			}
			mbDrawMultiblock(g);
			drawButtons(g, buttons);
		}
	}

	/**
	 * Draws the menu background
	 * 
	 * @param g the Graphics variable
	 */
	public static void drawMenuBackground(Canvas g) {
		if (menuBackground == null) {
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		}
		LntView.setClip(g, 0, 0, 854, 480);
		LntView.setColor(0xFF000000);
		LntView.fillRect(g, 0, 0, 854, 480);
		LntView.drawImage(g, menuBackground, 0, menuTitleHeight, 20);
	}

	public static void drawButtons(Canvas g, int buttons) {
		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			font1.drawString(g, lang[34], 0, BUTTONS_Y, 96, 25, 3);
		}

		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[35], 758, BUTTONS_Y, 96, 25, 3);
		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], 758, BUTTONS_Y, 96, 25, 3);
		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[37], 758, BUTTONS_Y, 96, 25, 3);
		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[14], 758, BUTTONS_Y, 96, 25, 3);
		}
	}

	public static final int BUTTONS_Y = (480 - BUTTONS_H) + 2;

	private static void drawButtonBack(Canvas g, boolean left) {
		final float radius = 10.0F;
		LntView.setClip(g, 0, 0, 854, 480);
		if (left) {
			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, 0, 452, 100, 43, radius, radius);
			LntView.fillRect(g, 0, 452, 50, 43);
			LntView.fillRect(g, 0, 471, 100, 34);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 0, 453, 98, 42, radius, radius);
			LntView.fillRect(g, 0, 453, 50, 42);
			LntView.fillRect(g, 0, 472, 98, 34);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 0, 455, 96, 45, radius, radius);
			LntView.fillRect(g, 0, 455, 50, 45);
			LntView.fillRect(g, 0, 474, 96, 31);

		} else {
			final int x = 754;

			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, x, 452, 100, 43, radius, radius);
			LntView.fillRect(g, 804, 452, 50, 43);
			LntView.fillRect(g, x, 471, 100, 28);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 756, 453, 100, 52, radius, radius);
			LntView.fillRect(g, 806, 453, 50, 47);
			LntView.fillRect(g, 756, 472, 98, 36);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 758, 455, 100, 50, radius, radius);
			LntView.fillRect(g, 808, 455, 50, 45);
			LntView.fillRect(g, 758, 474, 96, 28);
		}
	}

	public static final int MENU_ICON_PRESS5 = 11;

	public void paintLoading(Canvas g) {
		if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
			drawSplash(g);
		} else {
			LntView.setColor(0xFF000000);
			LntView.fillRect(g, 0, 0, 854, 480);
			if (font1 != null && lang != null) {
				if (MainCanvas.lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 854, 480, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 854, 480, 3);
				}
			}

		}

		if (menuIcons == null || appState == APPSTATE_LOGOINTRO) {
			if (font1 != null && lang != null) {
				if (MainCanvas.lang[1].compareTo("Gioca") == 0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 854, 480, 3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 854, 480, 3);
				}
			}
			LntView.setColor(0xFFFFFF);
			LntView.fillRect(g, 0, 400, loadingBarStep * 854 / loadingBarTotalSteps, 2);
		} else if (isHourglass) {
			LntView.drawImage(g, hrGlass, 377, 260, 48); // loading hourglass
		}
	}

	private static final int MENU_ICON_HEART_SELECTOR = 5;

	public static final int MENU_OPTIONS_X = 35;

	public long gameStateTime;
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
	private static int mbScrollType;
	public short[] menuOptions;
	public int[] menuArea = new int[4];
	boolean isHourglass = false;
	boolean isCallOnce = true;
	public boolean menuResourcesLoaded = false;
	public boolean gameResourcesLoaded = false;
	boolean isShowNotify = false;
	boolean paintIntroLogo = false;
	private int MB_ARROWS_AREA_HEIGHT = 8;
	private int MB_ARROWS_AREA_PADDING = 2;
	private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
	private int MB_TAGS_AREA_HEIGHT = 12;
	private int mbScrollDir = -1;
	private int mbBlockSetY = -1;
	private static long menuStateTime;
	private long menuSplashEffect = 0L;
	private boolean menuSplashBlink = false;

	public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight,
							   int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight,
							    int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx,
							    int mbBlockSetY, short[] mbBlockTags) {
		int[] mbBlockHeights = new int[mblock_numBlocks];
		for (int i = 0; i < mbBlockHeights.length; i++) {
			mbBlockHeights[i] = mblock_blockHeight;
		}

		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx,
				mbBlockSetY, mbBlockTags);
	}

	public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
							   int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
								    int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
								    int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags) {

		this.mbType = mbType;

		mbAreaX = mbArea[0];
		mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		mbAreaWidth = mbArea[2];
		mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

		this.mbBlockTags = mbBlockTags;
		if (this.mbBlockTags != null) {
			mbAreaY += MB_TAGS_AREA_HEIGHT;
			mbAreaHeigth -= (MB_TAGS_AREA_HEIGHT << 1);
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

		boolean sameHight = true; // Comprueba si todos los bloques estan a igual altura.
		{
			int tmpHeight = mbBlockHeights[0];
			for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
				if (tmpHeight != mbBlockHeights[i]) {
					sameHight = false;
				}
			}
		}

		if (mbTotalBlocksH <= mbAreaHeigth) { // El size del bloque es menor que el alto de la zona disponible

			this.mbBlockSetY = 480 - buttonsAreaHeight - mbTotalBlocksH - 40;

		} else {
			if (fullBlocksOnly && sameHight) {

				int fittingBlocks = mbAreaHeigth / (mbBlockHeights[0] + mbBlockSpacing);
				int fittingBlocksHight = (fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing));

				if ((mbBlockHeights[0] + fittingBlocksHight) <= mbAreaHeigth) {
					fittingBlocksHight = fittingBlocksHight + mbBlockHeights[0];
				} else {
					fittingBlocksHight = fittingBlocksHight - mbBlockSpacing;
				}

				mbAreaY = mbAreaY + ((mbAreaHeigth - fittingBlocksHight) >> 1);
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

			if (blockY >= (mbAreaY + mbAreaHeigth)) {
				mbLastVisibleBlockIdx = i - 1;
				break;
			}

			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}

	}

	public int mbAddBlockHeights(int lastBlockToAddIdx, boolean includelastBlockSpacing) {
		int mbtmpTotalBlocksH = 0;
		for (int i = 0; i <= lastBlockToAddIdx && i < mbBlockHeights.length; i++) {

			mbtmpTotalBlocksH += mbBlockHeights[i];

			if ((i < (mbBlockHeights.length - 1)) && ((i < lastBlockToAddIdx) || includelastBlockSpacing)) {
				mbtmpTotalBlocksH += mbBlockSpacing;
			}
		}

		return mbtmpTotalBlocksH;
	}

	public void mbScroll() {

		if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
			if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && (processTime - mbScrollBlockRepTime) > MB_SCROLLBLOCK_REPEAT_TIME) {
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
				if (mbSelectedBlockIdx < (mbBlockHeights.length - 1)) {
					mbSelectedBlockIdx++;// incremento el bloque seleccionado
				}

				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {

					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > (mbBlockHeights.length - 1)) {

						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}

				}
				// verifica que no se haya pasado visiblemente el ultimo y que este por lo menos a una altura del area menu
				else if (mbSelectedBlockIdx < (mbLastVisibleBlockIdx + 1)
						|| mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY + mbAreaHeigth) {

					return;
				}

				mbBlockSetY = (mbAreaY + mbAreaHeigth) - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				int blockHeightsTmp = mbAddBlockHeights((mbSelectedBlockIdx - 1), true);

				if ((mbBlockSetY + blockHeightsTmp < mbAreaY)) { // si el fin del bloque es menor que el area del menu, pongo
																	// el mbBlockSetY en el inicio de mi area
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}

				// Si el mbBlockSetY pasa la altura te toda el area entonces lo pongo en la altura minima
				if (mbBlockSetY > (mbAreaY + mbTotalBlocksH)) {
					mbBlockSetY = 480 - buttonsAreaHeight - mbTotalBlocksH;
				}

			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {

				if (mbSelectedBlockIdx > 0) {// no estamos en el primero menu

					mbSelectedBlockIdx--;// retrocede seleccion
				}

				if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {

					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;// retrocedio al primer elemento visible
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}

				} else if (mbSelectedBlockIdx != (mbFirstVisibleBlockIdx + 1)
						|| mbBlockSetY + mbAddBlockHeights((mbFirstVisibleBlockIdx - 1), false) <= mbAreaY
						|| ((mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1) == mbBlockHeights.length)) {
					return;
				}

				mbBlockSetY = mbAreaY - mbAddBlockHeights((mbFirstVisibleBlockIdx - 1), true);

				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);

				if ((mbBlockSetY + blockHeightsTmp) > (mbAreaY + mbAreaHeigth)) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				}// Si no cabe el mbBlockSetY le pongo la altura maxima

				if ((mbBlockSetY + mbTotalBlocksH) < (mbAreaY + mbAreaHeigth)) {
					mbBlockSetY = mbAreaY;
				}// Si el mbBlockSetY no llega ni siquiera a tocar el area, lo pongo en el comienzo

			}

		} else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {

			if (mbScrollDir == MB_SCROLLDIR_UP) {
				mbBlockSetY -= MB_SCROLL_SPEED;
				if ((mbBlockSetY + mbTotalBlocksH) < (mbAreaY + mbAreaHeigth)) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
				}
			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {

				mbBlockSetY += MB_SCROLL_SPEED;
				if (mbBlockSetY > (mbAreaY)) {
					mbBlockSetY = mbAreaY;
				}

			}

		}

		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	public void createTouchRegionsMenu() {
		registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 427, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

		registerEvent(427, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 427, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) { // solo se activa si hay opciones
																						// de scroll
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_UP, 1, -1, -1, -1, -1, MB_SCROLLDIR_UP);
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, MB_SCROLLDIR_DOWN);
		}

		for (int i = 0; i < menuOptions.length; i++) {
			if (menuState == MENU_LANG) {
				registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
						+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
						- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1),
						mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
						font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()),
						mbBlockHeights[i], ACTION_MENU_LANG, 1, -1, -1, -1, menuOptions[i], -1);
			} else {

				switch (menuOptions[i]) {
					case 8: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_PLAY, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 9: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_OPTIONS, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU, -1, -1);
						break;
					}
					case 10: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HIGHSCORES, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU, -1, -1);
						break;
					}
					case 11: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_MORE_GAMES, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 12: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HELP, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU, -1, -1);
						break;
					}
					case 13: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_ABOUT, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 14: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_EXIT, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 15: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_NEW_GAME, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 16: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_CONTINUE, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 18: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_SOUND, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU, -1, -1);
						break;
					}
					case 19: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_LANG, BUTTON_OK | BUTTON_BACK, MB_TYPE_MENU, -1, -1);
						break;
					}
					case 20: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_SOUND_YES, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 21: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_SOUND_NO, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 22: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 23: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 24: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_RECORDS, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 26: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HELP_GAME, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 27: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HELP_CONTROLS, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 32: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_CONTINUE_PLAY, 1, -1, -1, -1, -1, -1);
						break;
					}
					case 33: {
						registerEvent((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i) + (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i],
								ACTION_MENU_EXIT_PLAY, 1, -1, -1, -1, -1, -1);
						break;
					}
				}
			}
		}
	}

	/**
	 * Draws the current menu multiblock
	 * 
	 * @param g the Graphics variable
	 */
	public void mbDrawMultiblock(Canvas g) {

		int blockY = mbBlockSetY;

		for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}

		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 >= mbBlockHeights.length
				|| mbLastVisibleBlockIdx == mbFirstVisibleBlockIdx) {
			// Dibujo el cuadro de "back" de todas las opciones.
			mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth, mbTotalBlocksH);
		} else {
			mbDrawMultiblockBack(
					g,
					mbAreaX,
					blockY - (mbBlockHeights[1]),
					mbAreaWidth,
					452 - (blockY - (mbBlockHeights[1]) - 8) - 8);
			blockY -= 5;
		}

		for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
			LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);

			if (menuState == MENU_SOUND && soundSelection == 1) {
				mbSelectedBlockIdx = 1;
				soundSelection = 0;
			}

			mbDrawOneBlock(g, i, blockY, (mbSelectable ? i == mbSelectedBlockIdx : false));
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}

		LntView.setClip(g, 0, 0, 854, 480);
		if (mbFirstVisibleBlockIdx > 0) {
			drawArrow(g, (mbAreaX + (((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
					+ VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 1)),
					upArrowY, MB_ARROWS_HEIGHT, true, MENU_VERTICAL_LINES_COLOR);
			if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {

				font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
						(mbAreaX + VERTICAL_LINE_OFFSET_X) + (mbAreaWidth >> 1),
						mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}

		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(g, (mbAreaX + (((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
					+ VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 1)),

					452 - (MB_ARROWS_HEIGHT * 2), MB_ARROWS_HEIGHT, false,
					MENU_VERTICAL_LINES_COLOR);
			if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {

				font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
						(mbAreaX + VERTICAL_LINE_OFFSET_X) + (mbAreaWidth >> 1),
						mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 1), 3);
			}
		}

		LntView.setColor(0xFF000000);
	}

	public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY, int mbAreaWidth, int mbAreaHeigth) {
		LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth, mbAreaHeigth + 8);
		int i = mbAreaHeigth + 5;
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;

		LntView.fillRect(g, (mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING)),
				mbAreaY - 8, (mbAreaWidth >> 1), i + 3); // Dibujo habitual del RING
		LntView.fillRoundRect(g, (mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING)),
				mbAreaY - 8, mbAreaWidth
						- menuIcons.getSpriteW(MENU_ICON_RING), i + 3, 10.0F, 10.0F);

		LntView.setColor(0xFFFFFFFF);
		LntView.fillRect(g, (mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING)) + 1,
				mbAreaY - 5, (mbAreaWidth >> 1) - 2, i - 3);
		LntView.fillRoundRect(g, (mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING)) + 1,
				mbAreaY - 5, mbAreaWidth
						- menuIcons.getSpriteW(MENU_ICON_RING) - 2, i - 3, 10.0F, 10.0F);
		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		LntView.drawLine(g, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY - 5, mbAreaX
				+ VERTICAL_LINE_OFFSET_X, mbAreaY + i);

		int y = mbBlockHeights[0] + (mbBlockSpacing >> 1);
		for (int idx = 0; y < i - 6; idx++) {
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, mbAreaX + HORIZONTAL_LINE_OFFSET_X, mbAreaY + y - (mbBlockSpacing >> 1), mbAreaX
							+ mbAreaWidth - 2, mbAreaY + y - (mbBlockSpacing >> 1));
			y += mbBlockHeights[idx] + mbBlockSpacing;
		}

		i -= 5;
		drawAnillas(g, mbAreaX, mbAreaY, i, 8);

	}

	public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {
		LntView.setClip(g, x, y - offset, BUTTONS_AREA_WIDTH, h + offset);
		for (int i = -offset; i < h + offset; i += menuIcons.getSpriteH(MENU_ICON_RING)) {
			menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, PWPifLifeAnimations.TRANSFORM_NONE);
		}
	}

	public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
		switch (mbType) {
			case MB_TYPE_MENU:
				mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
				break;
		}

	}

	/**
	 * Draws a menu bloc
	 * 
	 * @param g the Graphics variable
	 * @param blockIdx the index of the bloc to process
	 * @param blockY the Y location of the bloc
	 * @param selected flag to know whether the bloc is selected or not
	 */
	public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY,
								      boolean selected) {
		LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth + 5);
		LntView.setClip(g, 0, 0, 854, 480);

		blockY = blockY - 5;

		if (menuState == MENU_LANG) {
			if (selected) {
				int y = blockY - (mbBlockSpacing >> 1);
				int incr = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;

				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]].toCharArray()) >> 1))
								- (menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR)) - MENU_SELECTOR_OFFSET_X - 3, y
								+ incr, PWPifLifeAnimations.TRANSFORM_NONE,
						MENU_ICON_ANIM_HEART_LOADING);
			}
			font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
					(mbAreaX + VERTICAL_LINE_OFFSET_X)
							+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1),
					blockY, 17);
		} else {
			if (selected) {
				int y = blockY - (mbBlockSpacing >> 1);
				int incr = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;

				menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
						((mbAreaX + VERTICAL_LINE_OFFSET_X)
								+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
								- (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1))
								- (menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR)) - MENU_SELECTOR_OFFSET_X - 3, y
								+ incr, PWPifLifeAnimations.TRANSFORM_NONE,
						MENU_ICON_ANIM_HEART_LOADING);
			}
			font1.drawString(g, lang[menuOptions[blockIdx]],
					(mbAreaX + VERTICAL_LINE_OFFSET_X)
							+ ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1),
					blockY - 2, 17);
		}

	}

	/**
	 * Draws an arrow
	 * 
	 * @param g the Graphics variable.
	 * @param x the X location of the arrow
	 * @param y the Y location of the arrow
	 * @param h the height the arrow
	 * @param up the rotation of the arrow
	 * @param color the color of the arrow
	 */
	public static void drawArrow(Canvas g, int x, int y, int h, boolean up, int color) {
		LntView.setColor(color);
		int lineIncreaseOffset = 0;
		if (!up) {
			lineIncreaseOffset = h - 1;
		}

		for (int i = 0; i < h; i++) {
			LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, x + lineIncreaseOffset - i, y + i);
		}
	}

	public final void processPointerEvents() {
		if (pointerEvents == null) {
			return;
		}

		while (MainCanvas.pointerEvents.hasMorePointerEvents) {
			MainCanvas.pointerEvents.nextEvent();
			switch (MainCanvas.pointerEvents.lastEvent) {
				case 0: { // pressed

					launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
							MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);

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
								case 0: {
									mbSelectedBlockIdx = 0;
									break;
								}
								case 1: {
									mbSelectedBlockIdx = 1;
									break;
								}
								case 2: {
									mbSelectedBlockIdx = 2;
									break;
								}
								case 3: {
									mbSelectedBlockIdx = 3;
									break;
								}
								case 4: {
									mbSelectedBlockIdx = 4;
									break;
								}
							}
							break;
					}

					selectedPointerReg[EVENT_ID] = -1;
					pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
					pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
					MainCanvas.pointerEvents.lastPointerEventX = -1;
					MainCanvas.pointerEvents.lastPointerEventY = -1;
					lastPointerState = PRESSED;
				}
					break;

				case 1: { // released
					if (cont < 8) {
						launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
								MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);

						if (selectedPointerReg[EVENT_ID] == ACTION_LEFT_SOFT_KEY
								|| selectedPointerReg[EVENT_ID] == ACTION_RIGHT_SOFT_KEY) {
							processEvent();
						}
					}

					lastPointerState = RELEASED;
					MainCanvas.pointerEvents.lastEvent = -1;
					pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
					pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
					MainCanvas.pointerEvents.lastPointerEventX = -1;
					MainCanvas.pointerEvents.lastPointerEventY = -1;
					cont = 0;
				}

					break;

				case 2: // dragged

					if (appState == APPSTATE_MENU) {

						launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
								MainCanvas.pointerEvents.lastPointerEventY, false, (byte) 2);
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
									case 0: {
										mbSelectedBlockIdx = 0;
										break;
									}
									case 1: {
										mbSelectedBlockIdx = 1;
										break;
									}
									case 2: {
										mbSelectedBlockIdx = 2;
										break;
									}
									case 3: {
										mbSelectedBlockIdx = 3;
										break;
									}
									case 4: {
										mbSelectedBlockIdx = 4;
										break;
									}
								}
								break;
						}

						selectedPointerReg[EVENT_ID] = -1;

						if (MainCanvas.pointerEvents.lastPointerEventY > pointerLastY) {
							launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
									MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 1);
							lastPointerState = DRAGGED;
						} else {
							if (MainCanvas.pointerEvents.lastPointerEventY < pointerLastY) {
								launchPointerCollisionEvent(MainCanvas.pointerEvents.lastPointerEventX,
										MainCanvas.pointerEvents.lastPointerEventY, true, (byte) 0);
								lastPointerState = DRAGGED;
							}
						}

						processEvent();
						MainCanvas.pointerEvents.lastEvent = -1;
					}

					pointerLastX = MainCanvas.pointerEvents.lastPointerEventX;
					pointerLastY = MainCanvas.pointerEvents.lastPointerEventY;
					MainCanvas.pointerEvents.lastPointerEventX = -1;
					MainCanvas.pointerEvents.lastPointerEventY = -1;
					cont++;
					break;

			}
		}
	}

	public final void processEvent() {// ejecuta la accion del evento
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
		if (keyboard == null) {
			return;
		}

		while (keyboard.hasMoreKeys) {
			char c = keyboard.nextChar();
			switch (keyboard.lastEvent) {
				case 0: // key pressed
					checkCheat(c);

					processKeyPressed(c);
					keyboard.lastEvent = -100;
					break;

				case 1: // key released
					processKeyReleased(c);
					keyboard.lastEvent = -100;
					break;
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

			case APPSTATE_HIGHSCORES:
				processKeyPressedHS(c);
				break;
			case APPSTATE_MENU:
			case APPSTATE_MENU_INGAME:
				mbScrollDir = MB_SCROLLDIR_NOSCROLL;
				processKeyPressedMenu(c);
				break;
			case APPSTATE_PLAY:
				processKeyPressedGame(c);
				break;

			case APPSTATE_LOGOINTRO:
				processKeyPressedLogoIntro(c);
				break;
		}

	}

	public void processKeyPressedLogoIntro(char c) {
	}

	public void processKeyPressedHS(char c) {
		switch (c) {
			case '\u0001':
				goBack();// de vuelta al menu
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
		}
	}

	public void processKeyPressedMenu(char c) {
		if (menuState == MENU_SPLASH && c != '5') {
			return;
		}

		switch (c) {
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

			case '\0':
			case '\u0002':
			case '5':
				if (menuState == MENU_SPLASH) {
					goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
				} else {
					selected(menuOptions[mbSelectedBlockIdx]);
				}
				break;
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
					goToMenu(MENU_OPTIONS, (byte) (BUTTON_OK | BUTTON_BACK));
					break;
				case 10:
					goToMenu(MENU_HIGHSCORES, (byte) (BUTTON_OK | BUTTON_BACK));
					break;
				case 11:
					menuMoreGames();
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
		int ret = PWDialog.showDialog(1, 1, lang[40].toCharArray(), lang[14].toCharArray(), font1, this, 3);

		if (ret == 1) {
			running = false;
		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	public void menuDelSav() {
		int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(), lang[37].toCharArray(), font1, this, 3);

		if (ret == 1) {
			Mid.deleteRecordStore(SAVEDGAME_RS);
			menuNewGame();
		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	public void menuMoreGames() {
		if (Mid.dinamicMoreGames) {
			try {

				int ret2 = PWDialog.showDialog(1, 1, lang[38].toCharArray(), lang[11].toCharArray(), font1, this, 3);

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
			PWDialog.showDialog(0, 1,
					replace(lang[39], "$MGINFOURL", Mid.mgInfoURL).toCharArray(),
					lang[11].toCharArray(), font1, this, 4);
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}

	}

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
		PWDialog.showDialog(0, 1,
				(new StringBuilder(String.valueOf(String.valueOf(lang[30])))).append("\nV.").append("1.1.1")
						.append(String.valueOf(lang[31])).toString().toCharArray(),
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
			} else if (GameEngine.subGame == 1 || GameEngine.subGame == 2 || GameEngine.subGame == 3
					|| GameEngine.subGame == 4 || GameEngine.subGame == 5 || GameEngine.subGame == 6) {
				gameEngine.processKeyActionPressed(c);
			}
		}

	}

	public void checkCheat(char c) {
		if (Mid.enableCheats) {
			// check cheat
			if (c == cheat[cheatState]) {
				cheatState++;
				if (cheatState == cheat.length) {
					cheatActivated = !cheatActivated;
					cheatState = 0;
				}
			} else {
				cheatState = 0;
			}

			// check end game cheat
			if (c == cheatGameEnd[cheatGameEndState]) {
				cheatGameEndState++;
				if (cheatGameEndState == cheatGameEnd.length) {
					cheatGameEndActivated = !cheatGameEndActivated ? true : false;
					cheatGameEndState = 0;
				}
			} else {
				cheatGameEndState = 0;
			}
		}
	}

	public int cheatState = 0;
	public int cheatGameEndState = 0;
	public char cheat[] = { '0', '1', '9', '8', '0' };
	public char cheatGameEnd[] = { '0', '1', '9', '0', '8' };

	GameEngine gameEngine = null;

	/**
	 * Processes one logic frame: input, touch regions and the current application state
	 */
	public void process() { // proceso: comprueba las teclas pulsadas y actualiza el frame
		processTime += GAP_PROCESS;

		processPointerEvents();

		if (!ignoreKeys) {
			processKeys();
		}

		// As regions changes, we need to check the regions by state.
		if (appState != lastAppStateTouchVersion
				|| menuState != lastMenuStateTouchVersion
				|| lastGameStateTouchVersion != gameState
				|| refreshRegions) {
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
			case APPSTATE_MENU: {

				if (menuState == MENU_SPLASH) {
					if (dialog == null || dialog.visualType != 3) {
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
					long tmp = (((processTime - menuStateTime) / 400L) & 0x01);
					if (tmp != menuSplashEffect) {
						menuSplashEffect = tmp;
						menuSplashBlink = (!menuSplashBlink ? true : false);
					}
				} else {
					processMenu();
					if (keyPressed) {
						mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
						keyPressed = false;
						mbScrollDir = MB_SCROLLDIR_NOSCROLL;
					}
					if (dialog == null || dialog.visualType != 3) {
						playSound(menuMusic, TIME_MENU_MUSIC);
					}
				}

				break;
			}
			case APPSTATE_MENU_INGAME: {
				PlayerMusic.stopAll();
			}
				break;

			case APPSTATE_HIGHSCORES: {
				if (dialog == null || dialog.visualType != 3) {
					playSound(menuMusic, TIME_MENU_MUSIC);
				}
				break;
			}
			case APPSTATE_PLAY:
				switch (gameState) {
					case 0:
						gameEngine.process();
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
			case APPSTATE_CORTINILLA: {
				if (GameEngine.processCortinilla()) {
					gameState = GameEngine.nextsubGameState;
					appState = GameEngine.nextAppState;
					GameEngine.initCortinilla(false);
					if (appState == MainCanvas.APPSTATE_PLAY && gameState == 7) {
						Mid.canvas.loadMenuResources();
						Mid.canvas.unloadGameResources(false);

						{
							PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null,
									font1, Mid.canvas, 1);

							Mid.canvas.unloadMenuResources(false);
							Mid.canvas.unloadSplash();

						}
						Mid.canvas.loadGameResources(false);
						gameEngine.initGame(GameEngine.chapter, -1, -1, true);

						gameState = 0;
						timeToSleep = System.currentTimeMillis();
					}
				}
			}
				break;
		}

	}

	/**
	 * Change the status of the intro logo
	 * 
	 * @param statusIncrease
	 */
	public void changeLogoIntroStatus(int statusIncrease) {
		tLastStatusZed = processTime;// reset the time of the new status
		logoState += statusIncrease;
	}

	public void processLogo() { // animacion_logo(fases sucesivas de la intro)

		switch (logoState) {
			case LOGOINTRO_INIT: {
				loadLogoIntroResources();
				createBlackRectange();
				createGreenCircle();

				wShine[0] = MIN_SHINE;
				wShine[1] = MIN_SHINE;
				changeLogoIntroStatus(1);

				break;
			}
			case LOGOINTRO_FADE_IN:

				if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
					int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_IN);
					if (c > 255) {
						c = 255;
					}
					int cToChange = ((255 - c) << 24) | (COLOR_BLACK & 0xFFFFFF);
					fillBlackRectangle(cToChange);
				} else {
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
						changeLogoIntroStatus(1);
					}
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

						wShine[0] = (int) ((844L * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;

						if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
							wShine2[0] = (int) ((854L * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2)) / 250L) + MIN_SHINE;
						} else {
							fillGreenCircle(0, processTime);
						}
					}

					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
						wShine[1] = (int) ((844L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;

						if ((processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
							wShine2[1] = (int) ((854L * (processTime - tLastStatusZed
									- LOGOINTRO_TIME_LAUCH_SECOND_SHINE - LOGOINTRO_TIME_SHINE_2)) / 250L) + MIN_SHINE;
						} else {
							fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
						}
					}
				} else {
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
						changeLogoIntroStatus(1);
					}
				}

				break;

			case LOGOINTRO_STOP:
				if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
					changeLogoIntroStatus(1);
				}

				break;
			case LOGOINTRO_FADE_OUT: {
				if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {
					int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_OUT);
					if (c > 255) {
						c = 255;
					}
					int cToChange = (c << 24) | (COLOR_BLACK & 0xFFFFFF);
					fillBlackRectangle(cToChange);
				} else {
					if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
						changeLogoIntroStatus(1);
					}
				}

				break;
			}
			case LOGOINTRO_BLACK: {
				if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN) {
					changeLogoIntroStatus(1);
				}
				break;
			}
			case LOGOINTRO_FINISHED: {
				try {
					// unloading logo resources
					unloadLogoIntroResources();
					// loading common resources
					loadCommonResources();

					// from loading to menu states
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
	}

	private void fillGreenCircle(int index, long processTime) {
		int alphaGlobal = (int) ((150 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE_2);
		// aplica un algoritmo para que poco a poco la circunferencia vaya apareciendo fuera del area de la zeta
		int r = (int) ((35 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE_2);

		if (alphaGlobal > 255) {
			alphaGlobal = 255;
		}

		int colorGlobal = changeBrightness(COLOR_GREEN_CIRCLE, alphaGlobal);
		alphaGlobal = 200 - alphaGlobal;

		for (int y = 0; y < 70; y++) {
			for (int x = 0; x < 70; x++) {
				int dSquare = ((x - 35) * (x - 35)) + ((y - 35) * (y - 35));
				if (dSquare < (r * r)) {
					int alphaDistance = 255 - (dSquare * 255) / (r * r);
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;
					if (alphaTotal > 255) {
						alphaTotal = 255;
					}

					int cToChange = (alphaTotal << 24) | (colorGlobal & 0xFFFFFF);
					greenCircle[index][(y * 70) + (x)] = cToChange;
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
			System.arraycopy(blackRectangle, 0, blackRectangle, LOGOZED_WIDTH * i, LOGOZED_WIDTH);
		}
	}

	public void processMenu() {
		mbScroll(); // movimiento scroll
	}

	public void gotoAppState(byte newState) { // cambio_de_estado
		switch (newState) {
			case APPSTATE_MENU: {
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
			}
				break;
			case APPSTATE_PLAY: {

				unloadMenuResources(false);
				unloadSplash();
				loadGameResources(true);
			}
				break;
			case APPSTATE_MENU_INGAME: {
				if (appState == APPSTATE_PLAY) {

					unloadGameResources(false);
					loadMenuResources();
					if (gameEngine != null) {
						gameEngine.moveDown = false;
						gameEngine.moveUp = false;
						gameEngine.moveLeft = false;
						gameEngine.moveRight = false;
					}

					goToMenu(MENU_INGAME, (byte) (BUTTON_OK | BUTTON_BACK));
				}
			}

				break;

		}

		appState = newState;
	}

	public void goToMenu(byte newMenuState, byte nexmenuButtons) { // cambio_de_menu
		menuStateTime = processTime;
		if (newMenuState == MENU_SPLASH) {
			MainCanvas.menuState = newMenuState;
			MainCanvas.buttons = nexmenuButtons;
			menuSplashEffect = (((processTime - menuStateTime) / 400L) & 0x01);
		} else {

			if (newMenuState == MENU_MAIN) {
				indexBack = -1;
			}

			if (newMenuState == MENU_SOUND) {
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
			if (MainCanvas.menuState != newMenuState) {
				if ((nexmenuButtons & BUTTON_BACK) == BUTTON_BACK) {
					setBack();
				}
			}

			MainCanvas.menuState = newMenuState;
			MainCanvas.buttons = nexmenuButtons;
			commonSetMenuOperations();
			mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, 25, true, MB_SCROLLTYPE_SOFTSCROLL,
					null);
		}

	}

	public void goBack() {
		try {
			int index = indexBack * MAXBACKS;
			menuState = backState[index];
			index++;
			buttons = backState[index];
			index++;
			mbSelectedBlockIdx = getIntFromArray(backState, index);
			index += 4;
			mbBlockSetY = getIntFromArray(backState, index);

			indexBack--;
			commonSetMenuOperations();
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx, mbBlockSetY, null);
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
			case MENU_MAIN: {

				menuArea[0] = MENU_AREA_X;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = MENU_AREA_WIDTH;
				menuArea[3] = MENU_AREA_HEIGHT;

				break;
			}

			default: {

				menuArea[0] = MENU_AREA_X;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = MENU_AREA_WIDTH;
				menuArea[3] = MENU_AREA_HEIGHT;

			}

		}

	}

	private void commonSetHSOperations() {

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

	// Estructura de un Objeto en CacheMenues [byte menuType, byte menuButtons, int selectedBlockIdx, int
	// mbBlockSetY]
	public byte[] backState = new byte[MAXBACKS * 10];
	public int indexBack = -1;

	public void setBack() {
		if (indexBack < MAXBACKS - 1) {
			indexBack++;
			int index = indexBack * MAXBACKS;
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
		dest[destPos + 3] = (byte) (valueToStore & 0x000000FF);

	}

	public int getIntFromArray(byte[] src, int srcPos) {
		int tmp = ((src[srcPos] & 0xFF) << 24);
		tmp |= (src[srcPos + 1] & 0xFF) << 16;
		tmp |= (src[srcPos + 2] & 0xFF) << 8;
		tmp |= ((src[srcPos + 3] & 0xFF));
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
		}
	}

	/**
	 * The method starts the game
	 */
	public void startGame() {
		try {

			GameEngine.paintAvailable = false;
			PlayerMusic.stopAll();
			timeInitSound = 0;

			GameEngine.achivedPoints = 0;

			gameEngine = new GameEngine(Mid.midlet, this);

			if (gameEngine != null) {
				Log.d("devlog", "gameEngine not null");
			} else {
				Log.d("devlog", "gameEngine null");
			}
			Log.d("devlog", "startGame---->333");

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
				GameEngine.iMap = 0;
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

			Mid.canvas.gotoAppState(MainCanvas.APPSTATE_CORTINILLA);
			GameEngine.initCortinilla(true);
			GameEngine.nextAppState = MainCanvas.APPSTATE_PLAY;
			GameEngine.nextsubGameState = 0;

			PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas, 1);

			Mid.canvas.unloadMenuResources(false);
			Mid.canvas.unloadSplash();

			Mid.canvas.loadGameResources(false);

			gameEngine.initCommonObjectImages();
			gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer, GameEngine.yTilePlayer, true);
			gotoAppState(MainCanvas.APPSTATE_PLAY);

			timeToSleep = System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	/**
	 * This method interacts with the touches in the screen, thanks to it, the phone realizes where and when we have
	 * touched the screen
	 */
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
			if (appState == APPSTATE_PLAY) {
				if (gameEngine != null) {
					if (gameEngine.moveRight) {
						gameEngine.moveRight = false;
					}
					GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;
				}
			}
			pointerReleased((int) x, (int) y);
		}
		return true;
	}

	/**
	 * This method manages the onkeyDown event to capture the attached phone buttons
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				keyPressed(keyCode);
				result = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyPressed(keyCode);
				result = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyPressed(keyCode);
				result = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyPressed(keyCode);
				result = super.onKeyDown(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				keyPressed(keyCode);
				result = super.onKeyDown(keyCode, event);
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * This method manages the onkeyUp event to capture the attached phone buttons
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				keyReleased(keyCode);
				result = super.onKeyUp(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyReleased(keyCode);
				result = super.onKeyUp(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyReleased(keyCode);
				result = super.onKeyUp(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyReleased(keyCode);
				result = super.onKeyUp(keyCode, event);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				keyReleased(keyCode);
				result = super.onKeyUp(keyCode, event);
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * This method detects the key pressed
	 * 
	 * @param keycode the key pressed
	 */
	public void keyPressed(int keycode) {
		if (loading) {
			return;
		}
		keyboard.keyPressed(keycode);

		// cheat: '0' jumps to the next chapter
		if (cheatActivated && keycode == 48) {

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

	public void keyReleased(int key) {
		keyboard.keyReleased(key);
	}

	public void pointerDragged(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame != 1) {

				if (collisionCircle(_px, _py, 35, 355, 10)) {
					disableKeysPressed();
				} else if (collisionCircle(_px, _py, 35, 355, 30)) {
					if (_px > 35 && _py > 355) {
						if (((_py - 355) / (_px - 35)) < 1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px > 35 && _py < 355) {
						if (((_py - 355) / (_px - 35)) > -1) {
							disableKeysPressed();
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px < 35 && _py > 355) {
						if (((_py - 355) / (_px - 35)) < -1) {
							disableKeysPressed();
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px < 35 && _py < 355) {
						if (((_py - 355) / (_px - 35)) >= 1) {
							disableKeysPressed();
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0xE421D9;
						} else {
							disableKeysPressed();
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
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
		keyboard.add((byte) 1, (char) 1);
		keyboard.add((byte) 1, (char) 2);

		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;
		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased(54);
		GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased(56);
		GameEngine.DOWN_ARROW_COLOR = 0xFFFFFF;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 0xFFFFFF;
		keyboard.keyReleased(50);
		GameEngine.UP_ARROW_COLOR = 0xFFFFFF;
		keyboard.keyReleased(52);
		GameEngine.LEFT_ARROW_COLOR = 0xFFFFFF;
	}

	public void pointerPressed(int _px, int _py) {
		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame == 1) {
			} else {
				if (_px > 20 && _px < 100 && _py > 314 && _py < 375) {
					keyboard.keyPressed(52);
					GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
					return;
				}
				if (_px > 168 && _px < 232 && _py > 314 && _py < 375) {
					keyboard.keyPressed(54);
					GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
					return;
				}
				if (_px > 101 && _px < 170 && _py > 246 && _py < 308) {
					keyboard.keyPressed(50);
					GameEngine.UP_ARROW_COLOR = 0xE421D9;
					return;
				}
				if (_px > 101 && _px < 170 && _py > 385 && _py < 445) {
					keyboard.keyPressed(56);
					GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
					return;
				}
				if (_px > 110 && _px < 160 && _py > 316 && _py < 367) {
					keyboard.keyPressed(53);
					return;
				}
			}
		}

		pointerEvents.pointerEventPressed(_px, _py);

		if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame == 1) {
				disableKeysPressed();
				keyboard.add((byte) 0, (char) 2);
			} else {
				if (collisionCircle(_px, _py, 35, 355, 10)) {
					keyboard.add((byte) 0, (char) 2);
				} else if (collisionCircle(_px, _py, 35, 355, 30)) {

					Log.d("devlog", "xxxxxxxxxxxxxxx" + _px);
					Log.d("devlog", "yyyyyyyyyyyyyyy" + _py);
					if (_px > 35 && _py > 355) {
						if (((_py - 355) / (_px - 35)) < 1) {
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
						} else {
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px > 35 && _py < 355) {
						if (((_py - 355) / (_px - 35)) > -1) {
							keyboard.keyPressed(54);
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
						} else {
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px < 35 && _py > 355) {
						if (((_py - 355) / (_px - 35)) < -1) {
							keyboard.keyPressed(56);
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						} else {
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
						}
					}

					if (_px < 35 && _py < 355) {
						if (((_py - 355) / (_px - 35)) >= 1) {
							keyboard.keyPressed(50);
							GameEngine.UP_ARROW_COLOR = 0xE421D9;
						} else {
							keyboard.keyPressed(52);
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
						}
					}
				}
			}
		}
	}

	/**
	 * Checks whether a point lies strictly inside a rectangle
	 * 
	 * @param x , the x location
	 * @param y , the y location
	 * @param xRectangle the x location of the rectangle
	 * @param yRectangle the y location of the rectangle
	 * @param width , the width of the rectangle
	 * @param height , the height of the rectangle
	 * @return result, true if the point is inside
	 */
	private boolean collisionRectangle(int x, int y, int xRectangle, int yRectangle, int width, int height) {
		boolean result = false;
		if (x > xRectangle && x < (xRectangle + width) && y > yRectangle && y < (yRectangle + height)) {
			result = true;
		}
		return result;
	}

	/**
	 * Checks whether a point lies within a circle, used for the on-screen joystick
	 * 
	 * @param x , the x location
	 * @param y , the y location
	 * @param x1 , the x location of the circle center
	 * @param y1 , the y location of the circle center
	 * @param radius , the radius of the circle
	 * @return result, true if the point is inside
	 */
	private boolean collisionCircle(int x, int y, int x1, int y1, int radius) {
		boolean result = false;
		int z = distance(x, y, x1, y1);
		if (z <= radius) {
			result = true;
		}
		return result;
	}

	/**
	 * This method determines the distance from a point (x1, y1) to another point (x, y) The distance is determined by
	 * using the Pythagorean theorem
	 * 
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @return the integer representing the distance
	 */
	private int distance(int x, int y, int x1, int y1) {
		return (sqrt((Math.abs(x - x1) * Math.abs(x - x1)) + (Math.abs(y - y1) * Math.abs(y - y1))));
	}

	/**
	 * This method calculates the integer square root of a number
	 * 
	 * @param val , the value
	 * @return the square root
	 */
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
		if (appState != APPSTATE_PLAY && (_px > 0 && _px < 71) && (_py > 355 && _py < 374)) {
			keyReleased(-6);
		} else if ((_px > 170 && _px < 240) && (_py > 355 && _py < 374)) {
			keyReleased(-7);
		} else {

			if ((appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA))) {
				if (collisionRectangle(_px, _py, 800, 426, 54, 54)) {
					keyboard.add((byte) 0, (char) 1);
					disableKeysPressed();
				}
			} else {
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
			if (dragged && scrollDir == 0) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
					result = i;
				} else {
					result = -1;
				}
			} else if (dragged && scrollDir == 1) {
				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
					result = i;
				} else {
					result = -1;
				}
			} else if (x >= pointerRegions[i] && x < pointerRegions[i] + pointerRegions[i + 2]
					&& y >= pointerRegions[i + 1] && y < pointerRegions[i + 1] + pointerRegions[i + 3]
					&& pointerRegions[i + EVENT_ID] != -1 && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
				result = i;
			} else {
				result = -1;
			}
		}
		return result;
	}

	public static boolean registerEvent(int x, int y, int w, int h, int event, int clickable, int menu,
			int eventButtons, int type, int language, int dirScroll) {
		boolean found = false;
		// the soft key regions only cover the outer part of the bottom bar
		if (event == ACTION_LEFT_SOFT_KEY) {
			w -= 225;
		}
		if (event == ACTION_RIGHT_SOFT_KEY) {
			x += 225;
		}
		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == -1) {
				found = true;
				pointerRegions[i + 0] = x;
				pointerRegions[i + 1] = y;
				pointerRegions[i + 2] = w;
				pointerRegions[i + 3] = h;
				pointerRegions[i + 4] = event;
				pointerRegions[i + 5] = clickable;
				pointerRegions[i + 6] = menu;
				pointerRegions[i + 7] = eventButtons;
				pointerRegions[i + 8] = type;
				pointerRegions[i + 9] = language;
				pointerRegions[i + 10] = dirScroll;
			}
		}
		return found;
	}

	public void unregisterEvent(int event) {
		boolean found = false;
		for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
			if (pointerRegions[i + EVENT_ID] == event) {
				found = true;
				pointerRegions[i + 0] = -1;
				pointerRegions[i + 1] = -1;
				pointerRegions[i + 2] = -1;
				pointerRegions[i + 3] = -1;
				pointerRegions[i + 4] = -1;
				pointerRegions[i + 5] = -1;
				pointerRegions[i + 6] = -1;
				pointerRegions[i + 7] = -1;
				pointerRegions[i + 8] = -1;
				pointerRegions[i + 9] = -1;
				pointerRegions[i + 10] = -1;
			}
		}
	}

	public static void clearAllEvents() {
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public void processRegionEvent(int x, int y, int event, int menu, int eventButtons, int type, int block,
			int dirScroll) {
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
		// the last element always holds the latest score
		Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
		Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());
		if (Mid.localRecords.size() >= 4) {
			hsTotalHeight = 148;
		} else {
			hsTotalHeight = Mid.localRecords.size() * HS_ROW_H + (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
		}
	}

	private void drawHSBorder(Canvas g) {
		LntView.setClip(g, 0, 0, 854, 480);
		int y;
		if (!LifeIsALoveStory.isInternet) {
			y = HS_HEART_OFFSET_Y;
		} else {
			y = HS_HEART_OFFSET_Y + 55;
		}
		int x = HS_HEART_BORDER_OFFSET_X + HS_HEART_BORDER_OFFSET_X / 2 + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
		if (!LifeIsALoveStory.isInternet) {
			int i = 0;
			while (i < totalHeartsHSW - 2) {
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, PWPifLifeAnimations.TRANSFORM_NONE);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x,
						HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1) - 10,
						PWPifLifeAnimations.TRANSFORM_NONE);
				i++;
				x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
			}
			i = 0;
			while (i < totalHeartsHSH) {
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, PWPifLifeAnimations.TRANSFORM_NONE);
				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 854 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, PWPifLifeAnimations.TRANSFORM_NONE);
				i++;
				y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
			}
			yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
			return;
		}
		int i = 0;
		while (i < totalHeartsHSW - 2) {
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, PWPifLifeAnimations.TRANSFORM_NONE);
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x,
					HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1), PWPifLifeAnimations.TRANSFORM_NONE);
			i++;
			x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
		}
		i = 0;
		while (i < totalHeartsHSH - 1) {
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, PWPifLifeAnimations.TRANSFORM_NONE);
			menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 854 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, PWPifLifeAnimations.TRANSFORM_NONE);
			i++;
			y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
		}
		yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
	}

	private void drawHS(Canvas g) {
		LntView.setClip(g, 0, 0, 854, 480);
		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 854, 480);
		drawHSBorder(g);
		int freeSpaceH = 452 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (480 - yLastHeart) - hsTotalHeight;
		int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
		int y = ((spaceHLocal - hsTotalHeight - 160 - 40) >> 1) + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
		switch (menuState) {
			case MENU_HIGHSCORES_LOCAL: {
				font1.drawString(g, lang[24], 0, y, 854, HS_ROW_H, 17);
				y += HS_ROW_H + HS_ROW_DISTANCE_H;
				if (Mid.localRecords.size() == 0) {
					font1.drawString(g, lang[25], menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_BORDER_OFFSET_X - 4, 0,
							854 - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_HEART_BORDER_OFFSET_X * 2
									- HS_HEART_BORDER_OFFSET_X * 2, 480, 3);
					break;
				}
				int posX = HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
				int pointsX = 854 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_LOCAL_SCORE_OFFSET_X;
				boolean lastToShow = false;
				int numRecords;
				if (Mid.localRecords.size() > 3) {
					numRecords = 4;
				} else {
					numRecords = Mid.localRecords.size();
				}
				int row = 0;
				while (row < numRecords) {
					if (row == numRecords - 1) {
						// the last row shows the latest score under a separator
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						font1.drawString(g, "......................................", 0, y, 854, HS_ROW_H, 17);
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						font1.drawString(g, lang[84], 0, y - 5, 854, HS_ROW_H, 17);
						y += HS_ROW_H + HS_ROW_DISTANCE_H;
						LntView.setColor(HS_COLOR_BACK_ME);
						LntView.fillRect(g, posX - 2, y - 5, pointsX - posX + 4, 42);
						lastToShow = true;
					}
					if (lastToShow) {
						if (Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1 <= 3) {
							String txt = (Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)) + 1) + ".";
							font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
						}
						font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)),
								pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), y,
								font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), HS_ROW_H, 10);
					} else {
						String txt = (row + 1) + ".";
						font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
						font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(row)),
								pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(row)).toCharArray()),
								y, font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(row)).toCharArray()),
								HS_ROW_H, 10);
					}
					row++;
					y += HS_ROW_H + HS_ROW_DISTANCE_H;
				}
				break;
			}
			default:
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

	static {
		selectedPointerReg[EVENT_ID] = -1;
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public static long tLastStatusZed;
}
