package com.sollanex.lials.Sensation.z.playw.lils;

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
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.Sensation.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.Sensation.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.Sensation.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.Sensation.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.Sensation.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {
    public static final int SMALL_SHINE_W = 70;

    public static final int SMALL_SHINE_H = 70;

    public static final int HALF_SMALL_SHINE_W = 35;

    public static final int HALF_SMALL_SHINE_H = 35;

    public static final int MIN_SHINE = 4;

    public static final int MAX_LINE_SHINE = 1;

    public static final int BUTTONS_AREA_HEIGHT = 15;

    public static final int BUTTONS_AREA_WIDTH = 960;

    public static final int BUTTONS_AREA_X = 0;

    public static final int BUTTONS_AREA_Y = 511;

    public static final int BUTTONS_H = 28;

    public static final int BUTTONS_W = 100;

    public static final int BUTTONS_Y = 514;

    public static final int BUTTONS_PADDING = 2;

    public static final int BUTTONS_LEFTBUTTON_X = 2;

    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;

    public static final int BUTTONS_RIGHTBUTTON_X = 958;

    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;

    public static final int BUTTONS_TEXT_AREA_WIDTH = 96;

    public static final int BUTTONS_TEXT_AREA_HEIGHT = 25;

    public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;

    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;

    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;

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

    public static final String LANG_GAME_TEXTFILE_NAME = "lang";

    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";

    public static final byte APPSTATE_LOGOINTRO = 0;

    public static final byte APPSTATE_MENU = 1;

    public static final byte APPSTATE_PLAY = 2;

    public static final byte APPSTATE_CORTINILLA = 3;

    public static final byte APPSTATE_MENU_INGAME = 4;

    public static final byte APPSTATE_HIGHSCORES = 5;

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

    public static final byte INGAME_STATUS1 = 0;

    public static final int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;

    public static final int KEYPAD_COLOR = 0xFF;

    public static final int KEYPAD_OFFSET_X = 5;

    public static final int KEYPAD_OFFSET_Y = 5;

    public static final int KEY_WIDTH = 25;

    public static final int KEY_HEIGHT = 25;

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

    public static final int NUM_EVENT_CELLS = 11;

    public static final int MAX_COLLISION_AREAS = 15;

    public static int[] pointerRegions = new int[NUM_EVENT_CELLS * MAX_COLLISION_AREAS];

    public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

    static {
        selectedPointerReg[4] = -1;
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;

    public static PWDialog dialog = null;

    public static PWDialog dialogPortraidMode = null;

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

    /* Game status time elapsed */
    public long gameStateTime;

    /* Possible states of the game */

    public static byte appState = APPSTATE_LOGOINTRO;

    public static byte lastAppStateTouchVersion = -1;

    public static byte lastMenuStateTouchVersion = -1;

    public static byte lastGameStateTouchVersion = -1;

    public static boolean refreshRegions = false;

    public static byte menuState = MENU_MAIN;

    public static byte gameState = 0;

    static boolean interrupted = false;

    public static int COLOR_GREEN_CIRCLE = 0xff00ff00;

    static int[][] greenCircle = new int[2][];

    public static int logoState = LOGOINTRO_INIT;

    public static int COLOR_BLACK = 0xff000000;

    public static int COLOR_SHINE = -6951677;

    public static int COLOR_SHINE_BORDER = -9061886;

    public static int OFFSET_LOGO_E_X = 130;

    public static int OFFSET_LOGO_E_Y = 74;

    public static int LOGOZED_WIDTH = 252;

    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(
            "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");

    public static PWPointerEvents pointerEvents = new PWPointerEvents();

    public static int menuAreaY = 0;

    public static int menuAreaHeight = 0;

    public static int menuTitleHeight = 0;

    public static int buttonsAreaHeight = 0;

    // Music and sound variables
    public static int menuMusic = 0;

    /* Indices in order depending on the puzzle map */
    private static final int[] CHIRINGUITO_MUSIC_MAP = { 5, 15, 23, 25, 26 };

    public static int gameMusic = -1;

    public static int endMusic = -1;

    // Loading variables
    public static int loadingBarStep = 0;

    public static int loadingBarTotalSteps = 0;

    public static MultiPlayer PlayerMusic;

    private static final int TIME_MENU_SPLASH = 15000;

    public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;

    private static long menuStateTime;

    public static int logoZedX, logoZedY, logoZedH;

    public static int i;

    public static boolean loading = false;

    public static byte buttons = 0;

    // Menu & Highscores variables
    public static final byte BUTTON_NONE = 0;

    public static final byte BUTTON_OK = 1;

    public static final byte BUTTON_CANCEL = 2;

    public static final byte BUTTON_BACK = 4;

    public static final byte BUTTON_DELETE = 8;

    public static final byte BUTTON_EXIT = 16;

    public static short[][] MENUS_OPTIONS = {
            { 8, 9, 24, 11, 12, 13 },
            { 16, 15 },
            { 18, 19 },
            Mid.PW_LANG_IDS,
            { 20, 21 },
            { 26, 27 },
            { 22, 23, 24 }, // HIGHSCORES
            { 32, 9, 33 } // IN GAME
    };

    public static int MENU_TITLE_Y = 0;

    public static final int MENU_AREA_X = 0;

    public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;

    public static final int MENU_AREA_WIDTH = 960;

    public static final int MENU_AREA_HEIGHT = 540 - MENU_AREA_Y - BUTTONS_H;

    public static final int SCREEN_CENTER_X = 480;

    public static final int SCREEN_CENTER_Y = 270;

    public static final int MENU_OPTIONS_X = 35;

    public static final int MENU_OPTIONS_SPACING = 25;

    GameEngine gameEngine = null;

    private static final String SAVEDGAME_RS = "sg";

    public static final byte FIRST_MAP = 0;

    public static final int FIRST_MAP_X = 6;

    public static final int FIRST_MAP_Y = 21;

    // Backstates
    public static final int MAXBACKS = 10;

    public static final int BACKSTATE_SIZE = MAXBACKS * 1 // byte for each state
            + MAXBACKS * 1 // byte for each button
            + MAXBACKS * 4 // int for each selectedBlockIdx
            + MAXBACKS * 4; // int for each blockSetY

    // Highscores final variables
    public static final int HS_ROW_H = 32;

    public static final int HS_ROW_DISTANCE_H = 10;

    private static final int HS_TITLE_OFFSET_Y = 10;

    public static long tLastStatusZed;

    public static PWPifLifeAnimations menuIcons;

    public static final int MENU_ICON_RING = 0;

    public static final int MENU_ICON_UP_ARROW = 3;

    public static final int MENU_ICON_DOWN_ARROW = 4;

    public static final int MENU_ICON_UP_ARROW_FRAME = 5;

    public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;

    public static final int MENU_ICON_ANIM_HEART_LOADING = 6;

    public static final int MENU_ICON_ANIM_PRESS5 = 7;

    private static final int MENU_ICON_HEART_LOADING = 8;

    private static final int MENU_ICON_HEART_LOADING_2 = 6;

    private static final int MENU_ICON_HEART_SELECTOR = 5;

    public static final int MENU_ICON_PRESS5 = 11;

    private static final int MENU_ICON_HEART_HS = 13;

    public static final int LOADINGBAR_BASE_X = 4;

    public static final int LOADINGBAR_BASE_Y = 534;

    public static final int LOADINGBAR_BASE_HEIGHT = 4;

    public static final int LOADINGBAR_BASE_WIDTH = 952;

    public static final int LOADINGBAR_INNERBAR_X = 5;

    public static final int LOADINGBAR_INNERBAR_Y = 535;

    public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;

    public static final int LOADINGBAR_INNERBAR_WIDTH = 950;

    public static final int LOADINGBAR_INNER_PADDING = 1;

    public static final int LOADINGBAR_H_PADDING = 4;

    public static final int LOADINGBAR_V_PADDING = 2;

    private static final int HORIZONTAL_LINE_OFFSET_X = 23;

    private static final int VERTICAL_LINE_OFFSET_X = 27;

    private static final int MENU_HORIZONTAL_LINES_COLOR = -14882;

    private static final int MENU_VERTICAL_LINES_COLOR = -1105797;

    public static final int MENU_SELECTOR_OFFSET_X = 6;

    private static final int HS_LOCAL_POSITION_OFFSET_X = 30;

    private static final int HS_LOCAL_SCORE_OFFSET_X = 30;

    private static final int HS_COLOR_BACK = -13057;

    private static final int HS_COLOR_BACK_ME = -26113;

    static final int MENU_BACK_COLOR = -1105797;

    static final int MENU_FRONT_COLOR = -1;

    public static final int COLOR_MENU_SELECTOR = 0xFFFF9900;

    public static int level = -1;

    public static Bitmap menuBackground;

    static Bitmap imgSplash;

    public static Bitmap bBuffer = null;

    public static Canvas cBuffer = new Canvas();

    public static Bitmap backBuffer;

    public static Canvas backBufferGraphics;

    private static int totalHeartsLoading;

    private static int totalHeartsHSW;

    private static int totalHeartsHSH;

    private static int posUserInRecords;

    public static String[] lang;

    static int upArrowY = 0;

    public static boolean ignoreKeys = false;

    // Time variables
    public static final int GAP_PROCESS = 80;

    public static long processTime = 0;

    // 160ms should allow a minimum of 6 frames per second.
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = GAP_PROCESS * 2;

    public static boolean isInterstitialShown = false;

    public static long timeToSleep;

    public static int pointerLastX = 0;

    public static int pointerLastY = 0;

    public static byte lastPointerState = -1;

    public static final byte SCROLL_UP = 0;

    public static final byte SCROLL_DOWN = 1;

    public static final byte SCROLL_NONE = 2;

    public static final byte NONE = -1;

    public static byte scrollDirection = -1;

    public static final byte PRESSED = 0;

    public static final byte DRAGGED = 1;

    public static final byte RELEASED = 2;

    public static int pointerLastXDrag = 0;

    public static int pointerLastYDrag = 0;

    public static long lastTime;

    public static int timeAccum;

    public static int cont = 0;

    static int[] blackRectangle;

    public static boolean keyPressed = false;

    public static boolean cheatActivated = false;

    public static boolean cheatGameEndActivated = false;

    public static boolean running = false;

    public static boolean paint = false;

    public static int hsTotalHeight;

    public static byte lastSoundIndex;

    public static byte soundSelection;

    public static long timeInitSound = 0;

    public static long timeStatistics = 0;

    public static boolean painting = false;

    public static int currentSound;

    public static final String NAME_MENUBG = "m_bg.png";

    // Images
    public static final int NAME_ICONS = R.drawable.menuicons;

    public static final int NAME_FONT1 = R.drawable.f1ajo;

    public static final String NAME_MENU_MUSIC = "menu.mid";

    public static final String NAME_GAME_MUSIC = "chiringuito.mid";

    public static final String NAME_END_MUSIC = "end.mid";

    public static final int TIME_MENU_MUSIC = 28000;

    public static final int TIME_GAME_MUSIC = 9000;

    public static final int TIME_END_MUSIC = 11000;

    public static PWPiFont font1;

    private static int HS_HEART_OFFSET_X = 3;

    private static int HS_HEART_OFFSET_Y = 3;

    private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;

    public static int yLastHeart = 0;

    private static byte[] content;

    private static ByteArrayInputStream langStream;

    private static ByteArrayOutputStream langBuffer;

    private int mbFirstVisibleBlockIdx;

    private int mbLastVisibleBlockIdx;

    private long mbScrollBlockRepTime;

    public static final int MB_SCROLLDIR_NOSCROLL = -1;

    public static final int MB_SCROLLDIR_UP = 0;

    public static final int MB_SCROLLDIR_DOWN = 1;

    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;

    public static final int MB_TYPE_MENU = 0;

    public static final int MB_TYPE_HIGHSCORES = 1;

    public static final int MB_TYPE_TOURNAMENT = 2;

    int mbAreaWidth;

    private int mbTotalBlocksH; // Total height including first and last block spacing

    private int[] mbBlockHeights;

    private int mbBlockSpacing;

    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;

    public static final int MB_SCROLL_SPEED = 2;

    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;

    private static int mbScrollType;

    private boolean mbSelectable;

    private int mbSelectedBlockIdx;

    private int mbType;

    private short[] mbBlockTags;

    private int MB_ARROWS_AREA_HEIGHT = 8;

    private int MB_ARROWS_AREA_PADDING = 2;

    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT
            - (MB_ARROWS_AREA_PADDING << 1);

    private int MB_TAGS_AREA_HEIGHT = 12;

    private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;

    private int mbBlockSetY = -1;

    private long menuSplashEffect = 0;

    private boolean menuSplashBlink = false;

    public int mbAreaY;

    public int mbAreaX;

    public int mbAreaHeigth;

    public short[] menuOptions;

    private int[] wShine = new int[2];

    private int[] wShine2 = new int[2];

    public byte[] backState = new byte[BACKSTATE_SIZE];

    public int indexBack = -1;

    public int[] menuArea = new int[4];

    // Cheat
    public int cheatState = 0;

    public int cheatGameEndState = 0;

    public char cheat[] = { '0', '1', '9', '8', '0' };

    public char cheatGameEnd[] = { '0', '1', '9', '0', '8' };

    boolean paintIntroLogo = false;

    boolean isShowNotify = false;

    static Bitmap imglogoZed;

    Bitmap hrGlass;

    boolean isHourglass = false;

    boolean isCallOnce = true;

    public boolean menuResourcesLoaded = false;

    public boolean gameResourcesLoaded = false;

    private static int provIMap;

    private static int provAchivedPoints;

    private static int provchapter;

    private static int provxPlayer;

    private static int provyPlayer;

    private static int provxTilePlayer;

    private static int provyTilePlayer;

    private static int provxView;

    private static int provyView;

    private static int[] crc_table;

    public static void showRegions(Canvas g) {
        LntView.setClip(g, 0, 0, 960, 540);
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
            LntView.drawRect(g, pointerRegions[i + 0], pointerRegions[i + 1],
                    pointerRegions[i + 2], pointerRegions[i + 3]);
        }
    }

    public void drawKeyPad(Canvas g) {
        LntView.setColor(KEYPAD_COLOR);
        LntView.fillRect(g, 5, 485, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 460, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 55, 485, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 510, KEY_WIDTH, KEY_HEIGHT);
        LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
        LntView.fillRect(g, 30, 485, KEY_WIDTH, KEY_HEIGHT);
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
            registerEvent(480, 540 - HEIGHT_REGION_CLICK_SOFTKEY, 480,
                    HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1,
                    -1, -1, -1, -1);
            break;
        }
    }

    private static void createTouchRegionsGame() {
        registerEvent(5, 485, 25, 25, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 460, 25, 25, ACTION_UP, 1, -1, -1, -1, -1, -1);
        registerEvent(55, 485, 25, 25, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 510, 25, 25, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 485, 25, 25, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
    }

    public MainCanvas(Context context, MidLials midLials) {
        super(context);
        try {
            screenMode(true); // full screen
            if (Mid.pg_cheat != null && (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True")))
                cheatActivated = true;

            gameState = 0;
            appState = APPSTATE_LOGOINTRO;
            menuState = MENU_MAIN;
            level = -1;
            setFocusable(true);
            setFocusableInTouchMode(true);
            loadSound();
        } catch (Exception e) {
            Log.d("GameCanvas", "exp in view--->" + e.toString());
        }
    }

    public void screenMode(boolean setFullScreen) {
    }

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
                    R.drawable.menuicons), 0);
            Log.d("GameCanvas", "2222222222222");
            showLoadingBar();
            Log.d("GameCanvas", "111111111111111111111111");
            try {
                totalHeartsLoading = 960
                        / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
                totalHeartsHSW = 960
                        / (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
                totalHeartsHSH = 512
                        / (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
                HS_HEART_OFFSET_X = (960 - totalHeartsHSW
                        * menuIcons.getSpriteW(MENU_ICON_HEART_HS))
                        / (totalHeartsHSW + 1);
                HS_HEART_OFFSET_Y = (512 - totalHeartsHSH
                        * menuIcons.getSpriteH(MENU_ICON_HEART_HS))
                        / (totalHeartsHSH + 1);
                HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
                        + ((960 - (totalHeartsHSW
                                * (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);
            } catch (Exception e) {
                Log.d("GameCanvas", "Execption:" + e.toString());
            }

            Log.d("GameCanvas", "before loadPNGFont");
            font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(NAME_FONT1));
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
        // Fonts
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
            if (!LifeIsALoveStory.isInternet)
                menuTitleHeight = (540 - menuBackground.getHeight()) >> 1;
            else
                menuTitleHeight = ((540 - menuBackground.getHeight()) >> 1) + 80;

            if (menuTitleHeight <= 0) {
                menuTitleHeight = BUTTONS_AREA_HEIGHT + 5;
            }
            buttonsAreaHeight = menuTitleHeight;
            showLoadingBar();

            menuMusic = 0;
            showLoadingBar();

            registerEvent(0, 540 - HEIGHT_REGION_CLICK_SOFTKEY, 480,
                    HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1,
                    -1, -1, -1, -1);

            registerEvent(480, 540 - HEIGHT_REGION_CLICK_SOFTKEY, 480,
                    HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1,
                    -1, -1, -1, -1);

            loadingBarStep = loadingBarTotalSteps;
            showLoadingBar();
            menuResourcesLoaded = true;

            loading = false;

            timeToSleep = System.currentTimeMillis();
        }
    }

    public void unloadMenuResources(boolean applicationExit) {
        menuBackground = null;
        imgSplash = null;
        menuResourcesLoaded = false;
    }

    public void loadGameResources(boolean forces) {
        try {
            if (!gameResourcesLoaded) {
                loading = true;
                if (forces) {
                    loadingBarTotalSteps = 6;
                } else {
                    loadingBarTotalSteps = 13;
                }
                loadingBarStep = 0;
                showLoadingBar();
                showLoadingBar();
                if (GameEngine.bigHeads == null)
                    GameEngine.bigHeads = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.bigheads), 0);
                showLoadingBar();

                // Game sounds
                gameMusic = 1;
                showLoadingBar();

                if (forces) {
                    loadingBarStep = loadingBarTotalSteps;
                }

                showLoadingBar();
                gameResourcesLoaded = true;

                if (forces) {
                    loading = false;
                }

                timeToSleep = System.currentTimeMillis();
            }
        } catch (Exception ex) {
        }
    }

    public void unloadGameResources(boolean applicationExit) {
        GameEngine.bigHeads = null;
        gameResourcesLoaded = false;
    }

    public final void loadAndChangeLanguage(int newLang, boolean activeLanguage) {
        if (activeLanguage) {
            Mid.langId = newLang;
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
        }

        // Force reloading of the NPC texts
        if (GameEngine.npc_txt != null) {
            GameEngine.npc_txt = null;
            GameEngine.loadedNPCTxt = -2;
        }
    }

    public static final String[] loadLangData(int fileName) {
        String[] result;
        try {
            int actualByte;
            content = PWScreenToolbox.get().getResource(fileName);
            Vector temp = new Vector();

            // Obtain the lines
            langStream = new ByteArrayInputStream(content);
            new DataInputStream(langStream);
            langBuffer = new ByteArrayOutputStream();

            actualByte = langStream.read();
            while (actualByte != -1) {
                langBuffer.write(actualByte);
                if (actualByte == '\n') {
                    temp.addElement(new String(langBuffer.toByteArray(),
                            "UTF-8"));
                    langBuffer.reset();
                }
                actualByte = langStream.read();
            }

            result = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                result[i] = (String) temp.elementAt(i);
                if (result[i].endsWith("\r\n")) {
                    result[i] = result[i].substring(0, result[i].length() - 2);
                }
                result[i] = replace(result[i], "^", "\n");
            }
        } catch (Exception er) {
            return null;
        }

        content = null;
        return result;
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

                int inventarySize = dis.readByte();
                GameEngine.auxInventory = new Vector();
                for (int i = 0; i < inventarySize; i++) {
                    int[] aux = { dis.readInt(), dis.readInt() };
                    GameEngine.auxInventory.addElement(aux);
                }
                int realInventarySize = dis.readByte();
                GameEngine.auxRealInventory = new Vector();
                for (int i = 0; i < realInventarySize; i++) {
                    int[] aux = { dis.readInt(), dis.readInt() };
                    GameEngine.auxRealInventory.addElement(aux);
                }
                int npcState = dis.readByte();
                GameEngine.auxNpcs = new Vector();
                for (int i = 0; i < npcState; i++) {
                    int[] aux = { dis.readInt(), dis.readInt() };
                    GameEngine.auxNpcs.addElement(aux);
                }
            }
        } catch (Exception ex) {
            level = -1;
        }
    }

    public static void saveGame(boolean saveRealStatus) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            if (!saveRealStatus) {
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

                int[] aux;
                if (GameEngine.inventory == null) {
                    dos.writeByte(0);
                } else {
                    int auxInx = GameEngine.inventory.size();
                    dos.writeByte(auxInx);
                    for (int i = 0; i < auxInx; i++) {
                        aux = new int[2];
                        System.arraycopy(GameEngine.inventory.elementAt(i), 0, aux, 0, 2);
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }

                if (GameEngine.realInventory == null) {
                    dos.writeByte(0);
                } else {
                    int auxInx = GameEngine.realInventory.size();
                    dos.writeByte(auxInx);
                    for (int i = 0; i < auxInx; i++) {
                        aux = new int[2];
                        System.arraycopy(GameEngine.realInventory.elementAt(i), 0, aux, 0, 2);
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }

                if (GameEngine.npcs == null) {
                    dos.writeByte(0);
                } else {
                    int auxInx = GameEngine.npcs.size();
                    dos.writeByte(auxInx);
                    for (int i = 0; i < auxInx; i++) {
                        aux = new int[2];
                        aux[0] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id;
                        aux[1] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState;
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }
            }
            byte[] dataByteArray = baos.toByteArray();

            FileOutputStream file = MidLials.context.openFileOutput(SAVEDGAME_RS, Context.MODE_PRIVATE);
            file.write(dataByteArray);
            dos.close();
            file.close();
            baos.close();
            baos.close();
        } catch (Exception err) {
            Log.d("GameCanvas", "exp in save-->" + err.toString());
        }
    }

    public void showNotify() {
        isShowNotify = true;
        Log.d("GameCanvas", "showNotify--->");
        keyboard.removeAlEvents();
        if (dialog != null) {
            dialog.scrollDir = -1;
        }
        if (appState == MainCanvas.APPSTATE_PLAY) {
            // Ignore keys pressed previously
            keyboard.acceptKeyPressed = false;
            gotoAppState(MainCanvas.APPSTATE_MENU_INGAME);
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

            if (appState == MainCanvas.APPSTATE_PLAY) {
                // Ignore keys pressed previously
                keyboard.acceptKeyPressed = false;
                gotoAppState(MainCanvas.APPSTATE_MENU_INGAME);
                keyboard.acceptKeyPressed = true;
            }

            PlayerMusic.stopAll();
            interrupted = true;
            timeInitSound = 0;
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (LntView.paint == null)
            LntView.paint = new Paint();

        paint(canvas);
    }

    public void paint(Canvas g) {
        if (isHourglass)
            LntView.drawImage(g, hrGlass, 430, 290, 0x30);
        try {
            paintGame(g);
        } catch (Exception ex) {
        }
        painting = false;
    }

    public void paintGame(Canvas g) {
        try {
            if (!running) {
                LntView.setColor(COLOR_BLACK);
                LntView.fillRect(g, 0, 0, 960, 540);
            } else if (loading) {
                paintLoading(g);
            } else if (dialog != null && appState != APPSTATE_CORTINILLA) {
                dialog.paint(g);
            } else {
                if (appState != APPSTATE_CORTINILLA) {
                    // Common flush graphics
                    LntView.setClip(g, 0, 0, 960 + 10, 540 + 10);
                    LntView.setColor(COLOR_BLACK);
                    LntView.fillRect(g, 0, 0, 960 + 10, 540 + 10);
                }
                switch (appState) {
                case APPSTATE_LOGOINTRO:
                    try {
                        paintIntroLogo(g);
                    } catch (Exception ex) {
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
                    if (PlayerMusic.isPlaying())
                        PlayerMusic.stopAll();
                    GameEngine.paintCortinilla(g, true);
                    break;
                case APPSTATE_MENU_INGAME:
                    drawMenu(g);
                    break;
                case APPSTATE_HIGHSCORES:
                    try {
                        drawHS(g);
                    } catch (Exception ex) {
                    }
                    break;
                }

                // Info about cheats
                if (cheatActivated) {
                    LntView.setClip(g, 0, 0, 960, 540);
                    LntView.setColor(0xffff0000);
                    LntView.fillRect(g, 0, 0, 960, 4);
                }
                if (cheatGameEndActivated) {
                    LntView.setClip(g, 0, 0, 960, 540);
                    LntView.setColor(0xff00ff00);
                    LntView.fillRect(g, 0, 4, 960, 4);
                }
                if ((cheatActivated || cheatGameEndActivated) && font1 != null) {
                    LntView.setClip(g, 0, 0, 960, 540);
                    LntView.setColor(0xffff0000);
                    font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 20);
                }
            }
        } catch (Exception e) {
        }
    }

    public void paintIntroLogo(Canvas g) {
        paintIntroLogo = false;
        LntView.setColor(0x000000);
        LntView.fillRect(g, 0, 0, 960, 540);
        switch (logoState) {
        case LOGOINTRO_FADE_IN:
        case LOGOINTRO_FADE_OUT:
            LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
            LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX,
                    logoZedY, LOGOZED_WIDTH, logoZedH, true);
            break;
        case LOGOINTRO_ONLY:
            LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
            break;
        case LOGOINTRO_SHINE:
            // Paint Z with the shine
            LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

            // Shine
            drawShine(g, 0, processTime, 0);
            // First circle
            if (processTime - tLastStatusZed < LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                LntView.drawRGB(g, greenCircle[0], 0, SMALL_SHINE_W, (logoZedX
                        + OFFSET_LOGO_E_X - (SMALL_SHINE_W >> 1)), (logoZedY
                        + OFFSET_LOGO_E_Y - (SMALL_SHINE_H >> 1)), SMALL_SHINE_W, SMALL_SHINE_H,
                        true);
            }

            if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                // Second shine
                drawShine(g, 1, processTime - LOGOINTRO_TIME_SHINE_2, -10);
                // Second circle
                if (processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed < LOGOINTRO_TIME_ONLY) {
                    LntView.drawRGB(g, greenCircle[1], 0, SMALL_SHINE_W, (logoZedX
                            + OFFSET_LOGO_E_X - (SMALL_SHINE_W >> 1)), (logoZedY
                            + OFFSET_LOGO_E_Y - (SMALL_SHINE_H >> 1)),
                            SMALL_SHINE_W, SMALL_SHINE_H, true);
                }
            }
            break;
        case LOGOINTRO_STOP:
            // Original image
            LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
            break;
        }
        paintIntroLogo = true;
    }

    public void drawSplash(Canvas g) {
        float scaleWidth = 960f / 854;
        float scaleHeight = 540f / 480;

        if (imgSplash == null) {
            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, 960, 540);
        } else {
            // Scale the splash to the screen
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resized = Bitmap.createBitmap(imgSplash, 0, 0, 854, 480, matrix, false);

            if (!LifeIsALoveStory.isInternet)
                LntView.drawImage(g, resized, 0, 0, 20);
            else
                LntView.drawImage(g, resized, 0, 25, 20);
        }
    }

    public void paintLogoTriangle(Canvas g, int x, int y, int h) {
        for (int i = 0; i < h; i++) {
            LntView.drawLine(g, x + i, y - i, x + h, y - i);
        }
    }

    public void paintLogoDarkLines(Canvas g, int x, int y, int w, int h) {
        int aux = h >> 1;
        for (int i = 0; i < aux; i++) {
            LntView.drawLine(g, x, y + (i * 2), x + w, y + (i * 2));
        }
        aux = w >> 1;
        for (int i = 0; i < aux; i++) {
            LntView.drawLine(g, x + (i * 2), y, x + (i * 2), y + h);
        }
    }

    private void drawShine(Canvas g, int index, long processTime, int modDark) {
        int nlines = 1 - (wShine[index] / 495);
        nlines = 1;

        // Shine color
        int brigness = (int) ((320 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE)
                + 10 + modDark;
        LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines; i++) {
            LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X
                    - (wShine[index] >> 1) - (nlines - i), logoZedY
                    + OFFSET_LOGO_E_Y - (wShine[index] >> 1) - (nlines - i),
                    (nlines - i << 1) + wShine[index], (nlines - i << 1)
                            + wShine[index], 0, 360);
        }

        if (wShine2[index] > 0) {
            nlines = 1;
            brigness = (int) ((350 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2)) / 200L)
                    + 50 + modDark;
            LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
            for (int i = 0; i < nlines; i++) {
                LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X
                        - (wShine2[index] >> 1) - (nlines - i), logoZedY
                        + OFFSET_LOGO_E_Y - (wShine2[index] >> 1)
                        - (nlines - i), (nlines - i << 1) + wShine2[index],
                        (nlines - i << 1) + wShine2[index], 0, 360);
            }
        }
    }

    public static int changeBrightness(int color, int v) {
        int b = (0xff & color);
        b = b + v;

        int g = (0xff00 & color) >> 8;
        g = g + v;
        int r = (0xff0000 & color) >> 16;
        r = r + v;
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
        return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8
                | (b & 0xff);
    }

    public void drawMenu(Canvas g) {
        if (menuState == MENU_SPLASH) {
            drawSplash(g);
            if (menuSplashBlink) {
                // Draw a box
                LntView.setColor(0xffffffff);
                LntView.fillRect(g,
                        480 - (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 1),
                        540 - (font1.lineSpacing << 1) - font1.fontHeight,
                        font1.getLineWidth(lang[83].toCharArray()) + 8,
                        font1.fontHeight + (font1.lineSpacing << 1));
                LntView.setColor(-1105541);
                LntView.drawRect(g,
                        480 - (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 1) - 1,
                        540 - (font1.lineSpacing << 1) - font1.fontHeight - 1,
                        font1.getLineWidth(lang[83].toCharArray()) + 8 + 1,
                        font1.fontHeight + (font1.lineSpacing << 1));
            }

            font1.drawString(g, lang[83], 0,
                    540 - (font1.lineSpacing << 1) - font1.fontHeight + 3,
                    960, font1.fontHeight + (font1.lineSpacing << 1), 17);
        } else {
            drawMenuBackground(g);
            LntView.setClip(g, 0, 0, 960, 540);
            if (menuState == MENU_LANG) {
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId],
                        0, MENU_TITLE_Y, 960, menuTitleHeight, 3);
            } else {
                font1.drawString(g, lang[menuState], 0,
                        MENU_TITLE_Y - 6, 960, menuTitleHeight + 8, 3);
            }
            mbDrawMultiblock(g);
            drawButtons(g, buttons);
        }
    }

    public static void drawMenuBackground(Canvas g) {
        if (menuBackground == null)
            menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
        float scaleWidth = 960f / 854;
        float scaleHeight = 540f / 480;
        // Scale the background to the screen
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resized = Bitmap.createBitmap(menuBackground, 0, 0, 854, 480, matrix, false);

        LntView.setClip(g, 0, 0, 960, 540);
        LntView.setColor(COLOR_BLACK);
        LntView.fillRect(g, 0, 0, 960, 540);
        LntView.drawImage(g, resized, 0, menuTitleHeight, 20);
    }

    public static void drawButtons(Canvas g, int buttonsToDraw) {
        // OK
        if ((buttonsToDraw & BUTTON_OK) == BUTTON_OK) {
            drawButtonBack(g, true);
            font1.drawString(g, lang[34], 0, BUTTONS_Y,
                    BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
        // CANCEL
        if ((buttonsToDraw & BUTTON_CANCEL) == BUTTON_CANCEL) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[35], 960 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
                    BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
        // BACK
        else if ((buttonsToDraw & BUTTON_BACK) == BUTTON_BACK) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[36], 960 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
                    BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
        // DELETE
        else if ((buttonsToDraw & BUTTON_DELETE) == BUTTON_DELETE) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[37], 960 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
                    BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
        // EXIT
        else if ((buttonsToDraw & BUTTON_EXIT) == BUTTON_EXIT) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[14], 960 - BUTTONS_TEXT_AREA_WIDTH, BUTTONS_Y,
                    BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
    }

    private static final int BUTTON_BACK_1 = 0xffffffff;
    private static final int BUTTON_BACK_2 = -1105797;
    private static final int BUTTON_BACK_3 = -14882;

    private static void drawButtonBack(Canvas g, boolean isLeft) {
        LntView.setClip(g, 0, 0, 960, 540);
        if (isLeft) {
            LntView.setColor(BUTTON_BACK_1);
            LntView.fillRoundRect(g, 0, 512, 100, 43, 10, 10);
            LntView.fillRect(g, 0, 512, 50, 43);
            LntView.fillRect(g, 0, 531, 100, 34);
            LntView.setColor(BUTTON_BACK_2);
            LntView.fillRoundRect(g, 0, 513, 98, 42, 10, 10);
            LntView.fillRect(g, 0, 513, 50, 42);
            LntView.fillRect(g, 0, 532, 98, 34);
            LntView.setColor(BUTTON_BACK_3);
            LntView.fillRoundRect(g, 0, 515, 96, 45, 10, 10);
            LntView.fillRect(g, 0, 515, 50, 45);
            LntView.fillRect(g, 0, 534, 96, 31);
        } else {
            int x = 860;
            LntView.setColor(BUTTON_BACK_1);
            LntView.fillRoundRect(g, x, 512, 100, 43, 10, 10);
            LntView.fillRect(g, 910, 512, 50, 43);
            LntView.fillRect(g, x, 531, 100, 28);
            LntView.setColor(BUTTON_BACK_2);
            LntView.fillRoundRect(g, 862, 513, 100, 52, 10, 10);
            LntView.fillRect(g, 912, 513, 50, 47);
            LntView.fillRect(g, 862, 532, 98, 36);
            LntView.setColor(BUTTON_BACK_3);
            LntView.fillRoundRect(g, 864, 515, 100, 50, 10, 10);
            LntView.fillRect(g, 914, 515, 50, 45);
            LntView.fillRect(g, 864, 534, 96, 28);
        }
    }

    public void paintLoading(Canvas g) {
        System.out.println("paint loading");
        if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
            drawSplash(g);
        } else {
            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, 960, 540);
            if (font1 != null && lang != null) {
                if (lang[1].compareTo("Gioca") == 0)
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 960, 540, 3);
                else
                    font1.drawString(g, "LOADING...", 0, 50, 960, 540, 3);
            }
        }

        if (menuIcons != null && appState != APPSTATE_LOGOINTRO) {
            if (isHourglass)
                LntView.drawImage(g, hrGlass, 430, 290, 0x30);
        } else {
            if (font1 != null && lang != null) {
                if (lang[1].compareTo("Gioca") == 0)
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 960, 540, 3);
                else
                    font1.drawString(g, "LOADING...", 0, 50, 960, 540, 3);
            }

            LntView.setColor(0xffffff);
            LntView.fillRect(g, 0, 450, loadingBarStep * 960 / loadingBarTotalSteps, 2);
        }
    }

    public void mbSetMblock(int type, int[] menuArea, int mblock_numBlocks, int mblock_blockHeight, int blockSpacing, boolean tryToFitFirstAndLastBlocks, int scrollType, short[] blockTags) {
        _mbSetMblock(type, menuArea, mblock_numBlocks, mblock_blockHeight, blockSpacing, tryToFitFirstAndLastBlocks, scrollType, 0, -1, blockTags);
    }

    public void _mbSetMblock(int type, int[] menuArea, int mblock_numBlocks, int mblock_blockHeight, int blockSpacing, boolean tryToFitFirstAndLastBlocks, int scrollType, int selectedBlockIdx, int blockSetY, short[] blockTags) {
        int[] mbBlockHeights = new int[mblock_numBlocks];
        for (int i = 0; i < mbBlockHeights.length; i++) {
            mbBlockHeights[i] = mblock_blockHeight;
        }
        _mbSetMblock(type, menuArea, mbBlockHeights, blockSpacing, tryToFitFirstAndLastBlocks, scrollType, selectedBlockIdx, blockSetY, blockTags);
    }

    public void mbSetMblock(int type, int[] menuArea, int[] mbBlockHeights, int blockSpacing_, boolean tryToFitFirstAndLastBlocks, int scrollType, short[] blockTags) {
        _mbSetMblock(type, menuArea, mbBlockHeights, blockSpacing_, tryToFitFirstAndLastBlocks, scrollType, 0, -1, blockTags);
    }

    public void _mbSetMblock(int type, int[] menuArea, int[] mbBlockHeights, int blockSpacing_, boolean tryToFitFirstAndLastBlocks, int scrollType, int selectedBlockIdx, int blockSetY, short[] blockTags) {
        mbType = type;
        mbAreaX = menuArea[0];
        mbAreaY = menuArea[1] + MB_ARROWS_AREA_HEIGHT;
        mbAreaWidth = menuArea[2];
        mbAreaHeigth = menuArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

        mbBlockTags = blockTags;
        if (mbBlockTags != null) {
            mbAreaY += MB_TAGS_AREA_HEIGHT;
            mbAreaHeigth -= (MB_TAGS_AREA_HEIGHT << 1);
        }
        this.mbBlockHeights = mbBlockHeights;
        mbBlockSpacing = blockSpacing_;
        mbScrollType = scrollType;
        mbSelectable = true;

        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            mbSelectable = true;
        }

        mbSelectedBlockIdx = selectedBlockIdx;
        mbFirstVisibleBlockIdx = 0;

        mbBlockSetY = blockSetY - 40;

        mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

        // If blocks all have the same height the area can be adjusted to a
        // multiple of block height plus block spacing
        boolean sameHight = true;
        int tmpHeight = mbBlockHeights[0];
        for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
            if (tmpHeight != mbBlockHeights[i]) {
                sameHight = false;
            }
        }

        // If it can fit, scroll won't be necessary
        if (mbTotalBlocksH <= mbAreaHeigth) {
            mbBlockSetY = 540 - buttonsAreaHeight - mbTotalBlocksH - 40;
        } else {
            if (tryToFitFirstAndLastBlocks && sameHight) {
                int fittingBlocks = mbAreaHeigth
                        / (mbBlockHeights[0] + mbBlockSpacing);
                int fittingBlocksHight = fittingBlocks
                        * (mbBlockHeights[0] + mbBlockSpacing);

                // Add a block height without the spacing
                if (mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth) {
                    fittingBlocksHight += mbBlockHeights[0];
                } // if not subtract spacing
                else {
                    fittingBlocksHight -= mbBlockSpacing;
                }

                // Adjust area to perfectly fit n blocks
                int fittingBlocksYOffset = (mbAreaHeigth - fittingBlocksHight) >> 1;
                mbAreaY += fittingBlocksYOffset;
                mbAreaHeigth = fittingBlocksHight;
            }
            // Can't fit all blocks, start at top
            if (mbBlockSetY == -1) {
                mbBlockSetY = mbAreaY;
            }
        }

        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbCalculateFirstAndLastVisibleBlockIdx() {
        // Calculate last block that fits
        mbFirstVisibleBlockIdx = -1;
        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;

        int blockY = mbBlockSetY;
        for (int i = 0; i < mbBlockHeights.length; i++) {

            if (mbFirstVisibleBlockIdx == -1
                    && mbBlockHeights[i] + blockY > mbAreaY) {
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

            if (i < mbBlockHeights.length - 1
                    && (i < lastBlockToAddIdx || includelastBlockSpacing)) {
                blocksHeight += mbBlockSpacing;
            }
        }

        return blocksHeight;
    }

    public void mbScroll() {
        // Scroll
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            // Continue scrolling block by block once the repeat time passed
            if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK && (processTime - mbScrollBlockRepTime) > MB_SCROLLBLOCK_REPEAT_TIME) {
                mbScroll(mbScrollDir);
            }
            // Continue scrolling at a fixed speed
            else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
                mbScroll(mbScrollDir);
            }
        }
    }

    public void mbScroll(int direction) {
        // The time of the scroll is recorded to automatically continue
        // scrolling while the key is pressed.
        mbScrollBlockRepTime = processTime;
        mbScrollDir = direction;

        // Scroll by block
        if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {

            if (mbScrollDir == MB_SCROLLDIR_UP) {

                // Select new appropriate block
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

                mbBlockSetY = mbAreaY + mbAreaHeigth
                        - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
                int blockHeightsTmp = mbAddBlockHeights(
                        mbSelectedBlockIdx - 1, true);
                if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
                    mbBlockSetY = mbAreaY - blockHeightsTmp;
                }

                if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
                    mbBlockSetY = 540 - buttonsAreaHeight - mbTotalBlocksH;
                }
            } // Scroll down
            else if (mbScrollDir == MB_SCROLLDIR_DOWN) {

                // Select new appropriate block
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
                        || (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1) == mbBlockHeights.length) {
                    return;
                }

                mbBlockSetY = mbAreaY
                        - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
                int blockHeightsTmp = mbAddBlockHeights(
                        mbSelectedBlockIdx, false);
                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                }

                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY;
                }
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            // Scroll up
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
        // Softkeys
        registerEvent(0, 540 - HEIGHT_REGION_CLICK_SOFTKEY, 480,
                HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1,
                -1, -1, -1);

        registerEvent(480, 540 - HEIGHT_REGION_CLICK_SOFTKEY, 480,
                HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1,
                -1, -1, -1);

        // Scroll areas
        if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
                    ACTION_SCROLL_UP, 1, -1, -1, -1, -1, MB_SCROLLDIR_UP);
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
                    ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, MB_SCROLLDIR_DOWN);
        }
        // Options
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
                }
            }
        }
    }

    public void mbDrawMultiblock(Canvas g) {
        // Setup area for the block surrounding box
        int blockY = mbBlockSetY;

        // Skip blocks above area
        for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }

        // Draw surrounding box for the visible blocks
        if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 < mbBlockHeights.length
                && mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx) {
            mbDrawMultiblockBack(g, mbAreaX, blockY - mbBlockHeights[1],
                    mbAreaWidth, 512 - (blockY - mbBlockHeights[1] - 8) - 8);
            blockY -= 5;
        } else {
            mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth,
                    mbTotalBlocksH);
        }

        // Draw visible blocks
        for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
            LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
            if (menuState == MENU_SOUND && soundSelection == 1) {
                mbSelectedBlockIdx = 1;
                soundSelection = 0;
            }
            mbDrawOneBlock(g, i, blockY, mbSelectable ? (i == mbSelectedBlockIdx)
                    : false);
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }

        LntView.setClip(g, 0, 0, 960, 540);

        // Draw arrows
        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X)
                    - (MB_ARROWS_HEIGHT >> 1), upArrowY, MB_ARROWS_HEIGHT, true,
                    MENU_BACK_COLOR);

            if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0) {
                font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
                        (mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
                        mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }

        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
            drawArrow(g, mbAreaX + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X) >> 1) + VERTICAL_LINE_OFFSET_X)
                    - (MB_ARROWS_HEIGHT >> 1), 512 - MB_ARROWS_HEIGHT * 2,
                    MB_ARROWS_HEIGHT, false, MENU_BACK_COLOR);

            if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
                font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
                        (mbAreaWidth >> 1) + mbAreaX + VERTICAL_LINE_OFFSET_X,
                        mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT
                                + (MB_TAGS_AREA_HEIGHT >> 1), 3);
            }
        }
        LntView.setColor(0xff000000);
    }

    public void mbDrawMultiblockBack(Canvas g, int x, int y, int w, int h) {
        // Offset of the back
        final int offsetY = 5;
        LntView.setClip(g, x, y - MB_ARROWS_AREA_HEIGHT, w, h
                + MB_ARROWS_AREA_HEIGHT);
        h = h + offsetY;

        LntView.setColor(MENU_BACK_COLOR);
        upArrowY = y - MB_ARROWS_AREA_HEIGHT + MB_ARROWS_HEIGHT;
        LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + x, y
                - MB_ARROWS_AREA_HEIGHT, w >> 1, h + 3);
        LntView.fillRoundRect(g, x + menuIcons.getSpriteW(MENU_ICON_RING), y
                - MB_ARROWS_AREA_HEIGHT, w - menuIcons.getSpriteW(MENU_ICON_RING),
                h + 3, 10, 10);
        LntView.setColor(MENU_FRONT_COLOR);
        LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + x + 1, y - 5,
                (w >> 1) - 2, h - 3);
        LntView.fillRoundRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + x + 1, y - 5,
                w - menuIcons.getSpriteW(MENU_ICON_RING) - 2, h - 3, 10, 10);

        LntView.setColor(MENU_VERTICAL_LINES_COLOR);
        LntView.drawLine(g, x + VERTICAL_LINE_OFFSET_X, y - 5,
                x + VERTICAL_LINE_OFFSET_X, y + h);

        // Draw block division lines
        int blockDivY = mbBlockHeights[0] + (mbBlockSpacing >> 1);
        int blockIdx = 0;
        while (blockDivY < h - (offsetY + 1)) { // Don't draw if incomplete

            // Draw block separator
            LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
            LntView.drawLine(g, x + HORIZONTAL_LINE_OFFSET_X, y
                    + blockDivY - (mbBlockSpacing >> 1), x + w - 2, y
                    + blockDivY - (mbBlockSpacing >> 1));

            // Calculate next division
            blockDivY += (mbBlockHeights[blockIdx] + mbBlockSpacing);
            blockIdx++;
        }

        drawAnillas(g, x, y, h - offsetY, MB_ARROWS_AREA_HEIGHT);
    }

    public static void drawAnillas(Canvas g, int x, int y, int h, int padEnds) {
        LntView.setClip(g, x, y - padEnds, 960, h + padEnds);
        for (int i = -padEnds; i < h + padEnds; i += menuIcons
                .getSpriteH(MENU_ICON_RING)) {
            menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte) 0);
        }
    }

    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY,
            boolean isSelected) {
        switch (mbType) {
        case MB_TYPE_MENU:
            mbDrawOneMenuBlock(g, blockIdx, blockY, isSelected);
            break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY,
            boolean isSelected) {
        LntView.setClip(g, mbAreaX, (mbAreaY - 5), mbAreaWidth, mbAreaHeigth + 5);
        LntView.setClip(g, 0, 0, 960, 540);

        blockY -= 5;

        if (MainCanvas.menuState == MENU_LANG) {

            if (isSelected) {
                // Selector at the middle of the block
                int selectorY = blockY - (mbBlockSpacing >> 1)
                        + (mbBlockHeights[blockIdx] + mbBlockSpacing >> 1);
                // Selector left of the centered text
                int selectorX = mbAreaX
                        + VERTICAL_LINE_OFFSET_X
                        + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
                        - (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]]
                                .toCharArray()) >> 1)
                        - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9;
                menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
                        selectorX, selectorY, (byte) 0, 6);
            }
            // Draw text centered horizontally
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
                    (mbAreaX + VERTICAL_LINE_OFFSET_X) + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1),
                    blockY, 17);

        } else {

            if (isSelected) {
                // Selector at the middle of the block
                int selectorY = blockY - (mbBlockSpacing >> 1)
                        + (mbBlockHeights[blockIdx] + mbBlockSpacing >> 1);
                // Selector left of the centered text
                int selectorX = mbAreaX
                        + VERTICAL_LINE_OFFSET_X
                        + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
                        - (font1.getLineWidth(lang[menuOptions[blockIdx]]
                                .toCharArray()) >> 1)
                        - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9;
                menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR,
                        selectorX, selectorY, (byte) 0, 6);
            }

            // Draw text centered horizontally
            font1.drawString(g, lang[menuOptions[blockIdx]],
                    (mbAreaX + VERTICAL_LINE_OFFSET_X) + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1),
                    blockY - 2, 17);
        }
    }

    public static void drawArrow(Canvas g, int x, int y, int height, boolean up,
            int color) {
        LntView.setColor(color);
        int lineIncreaseOffset = 0;
        if (!up) {
            lineIncreaseOffset = height - 1;
        }
        for (int i = 0; i < height; i++) {
            LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, (lineIncreaseOffset - i) + x, y + i);
        }
    }

    public void process() {
        processTime += GAP_PROCESS;

        processPointerEvents();

        if (!ignoreKeys) {
            processKeys();
        }

        // Register events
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
        case APPSTATE_MENU:
            if (menuState == MENU_SPLASH) {
                if (dialog == null || dialog.visualType != 3) {
                    playSound(menuMusic, TIME_MENU_MUSIC);
                }

                long tmp = (((processTime - menuStateTime) / 400L) & 1);
                if (tmp != menuSplashEffect) {
                    menuSplashEffect = tmp;
                    menuSplashBlink = !menuSplashBlink ? true : false;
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
        case APPSTATE_CORTINILLA:
            if (GameEngine.processCortinilla()) {
                gameState = GameEngine.nextsubGameState;
                appState = GameEngine.nextAppState;
                GameEngine.initCortinilla(false);
                if (appState == APPSTATE_PLAY && gameState == 7) {
                    Mid.canvas.loadMenuResources();
                    Mid.canvas.unloadGameResources(false);

                    PWDialog.showDialog(0, 1,
                            lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas, 1);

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
        }
    }

    public void changeLogoIntroStatus(int status) {
        tLastStatusZed = processTime;
        logoState += status;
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
        // Fade in rgb
        case LOGOINTRO_FADE_IN:
            if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_IN) {
                int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_IN);
                if (c > 255) {
                    c = 255;
                }
                int cToChange = ((255 - c) << 24) | (COLOR_BLACK & 0x00ffffff);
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
            if (paintIntroLogo && processTime - tLastStatusZed < 550) {
                if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {
                    wShine[0] = (int) ((950 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;
                    if (processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                        wShine2[0] = (int) ((960 * (processTime - tLastStatusZed
                                - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / 250) + MIN_SHINE;
                    } else {
                        fillGreenCircle(0, processTime);
                    }
                }

                if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    wShine[1] = (int) ((950 * (processTime - tLastStatusZed
                            - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;

                    if (processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE
                            - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                        wShine2[1] = (int) ((960 * (processTime - tLastStatusZed
                                - LOGOINTRO_TIME_LAUCH_SECOND_SHINE
                                - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) / 250) + MIN_SHINE;
                    } else {
                        fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
                    }
                }
                break;
            }
            if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {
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
                int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_OUT);
                if (c > 255) {
                    c = 255;
                }
                int cToChange = (c << 24) | (COLOR_BLACK & 0x00ffffff);
                fillBlackRectangle(cToChange);
                break;
            }
            if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT) {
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
            } catch (Exception ex) {
            }
            break;
        }
    }

    private void fillGreenCircle(int index, long processTime) {
        int alphaGlobal = (int) ((150 * (processTime - tLastStatusZed)) / 150);
        int r = (int) ((SMALL_SHINE_W >> 1) * (processTime - tLastStatusZed) / 150);
        if (alphaGlobal > 255) {
            alphaGlobal = 255;
        }

        boolean greenVersion = true;
        int greenMobil = greenVersion ? COLOR_GREEN_CIRCLE : 0x00000000;
        int colorGlobal = changeBrightness(greenMobil, alphaGlobal);
        alphaGlobal = 200 - alphaGlobal;
        int d_center2;
        int alphaDistance;
        int alphaTotal;

        int cToChange = 0;
        for (int y = 0; y < SMALL_SHINE_H; y++) {
            for (int x = 0; x < SMALL_SHINE_W; x++) {
                d_center2 = (x - HALF_SMALL_SHINE_W) * (x - HALF_SMALL_SHINE_W)
                        + (y - HALF_SMALL_SHINE_H) * (y - HALF_SMALL_SHINE_H);
                if (d_center2 < r * r) {
                    alphaDistance = 255 - ((d_center2 * 255) / (r * r));
                    alphaTotal = (alphaDistance + alphaGlobal) / 2;
                    if (alphaTotal > 255) {
                        alphaTotal = 255;
                    }
                    cToChange = ((alphaTotal << 24) | (colorGlobal & 0x00ffffff));
                    greenCircle[index][x + (y * SMALL_SHINE_W)] = cToChange;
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
        // filling the first row
        for (int i = 0; i < LOGOZED_WIDTH; i++) {
            blackRectangle[i] = color;
        }
        // filling the rest of data
        for (int i = 1; i < logoZedH; i++) {
            System.arraycopy(blackRectangle, 0, blackRectangle, (0 + i
                    * LOGOZED_WIDTH), LOGOZED_WIDTH);
        }
    }

    public void processMenu() {
        // Manage scrolling
        mbScroll();
    }

    public void gotoAppState(byte _appState) {
        switch (_appState) {
        case APPSTATE_MENU:
            isInterstitialShown = true;
            if (appState == APPSTATE_PLAY) {
                unloadGameResources(false);
                loadCommonResources();
                loadMenuResources();
            }

            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            if (appState != _appState && appState != APPSTATE_HIGHSCORES) {
                timeInitSound = 0;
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
                goToMenu(MENU_INGAME, (byte) (BUTTON_OK | BUTTON_BACK));
            }
            break;

        default:
            break;
        }

        appState = _appState;
    }

    public void goToMenu(byte _menuState, byte buttonsToShow) {
        menuStateTime = processTime;
        if (_menuState == MENU_SPLASH) {
            menuState = _menuState;
            buttons = buttonsToShow;
            menuSplashEffect = (((processTime - menuStateTime) / 400L) & 1);
        } else {

            if (_menuState == MENU_MAIN) {
                indexBack = -1;
            }

            if (_menuState == MENU_SOUND) {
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
            if (menuState != _menuState
                    && (buttonsToShow & MainCanvas.BUTTON_BACK) == MainCanvas.BUTTON_BACK) {
                setBack();
            }
            menuState = _menuState;
            buttons = buttonsToShow;
            commonSetMenuOperations();

            mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
                    font1.fontHeight, MENU_OPTIONS_SPACING, true,
                    MB_SCROLLTYPE_SOFTSCROLL, null);
        }
    }

    public void goBack() {
        try {
            int index = indexBack * BACKSTATE_SIZE / MAXBACKS;
            menuState = backState[index];
            index += 1;
            buttons = backState[index];
            index += 1;
            mbSelectedBlockIdx = getIntFromArray(backState, index);
            index += 4;
            mbBlockSetY = getIntFromArray(backState, index);
            indexBack--;
            commonSetMenuOperations();
            _mbSetMblock(MB_TYPE_MENU,
                    menuArea,
                    menuOptions.length,
                    font1.fontHeight,
                    MENU_OPTIONS_SPACING,
                    true,
                    MB_SCROLLTYPE_SOFTSCROLL,
                    mbSelectedBlockIdx,
                    mbBlockSetY,
                    null);
        } catch (Exception ex) {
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
        // Highscores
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
            int index = indexBack * BACKSTATE_SIZE / MAXBACKS;
            backState[index] = menuState;
            index += 1;
            backState[index] = buttons;
            index += 1;
            saveIntToArray(backState, index, mbSelectedBlockIdx);
            index += 4;
            saveIntToArray(backState, index, mbBlockSetY);
        }
    }

    public void saveIntToArray(byte[] dest, int startNdx, int value) {
        dest[startNdx] = (byte) ((value & 0xFF000000) >> 24);
        dest[startNdx + 1] = (byte) ((value & 0x00FF0000) >> 16);
        dest[startNdx + 2] = (byte) ((value & 0x0000FF00) >> 8);
        dest[startNdx + 3] = (byte) (value & 0x000000FF);
    }

    public int getIntFromArray(byte[] buffer, int startNdx) {
        int value = (((0x000000FF & ((int) buffer[startNdx])) << 24));
        value |= ((0x000000FF & ((int) buffer[startNdx + 1])) << 16);
        value |= ((0x000000FF & ((int) buffer[startNdx + 2])) << 8);
        value |= (int) ((0x000000FF & ((int) buffer[startNdx + 3])));
        return value;
    }

    /**
     * Plays a single music sound
     */
    public static void playSound(int soundIdx, int timeToRestartSound) {
        try {
            if (Mid.enableSound && !interrupted) {
                PlayerMusic.playMusic(soundIdx, 255);
                timeInitSound = System.currentTimeMillis();
                currentSound = soundIdx;
            }
        } catch (Exception err) {
        }
    }

    public void startGame() {
        try {
            GameEngine.paintAvailable = false;

            PlayerMusic.stopAll();
            timeInitSound = 0;
            GameEngine.achivedPoints = 0;
            gameEngine = new GameEngine(Mid.midlet, this);
            if (gameEngine != null)
                Log.d("GameCanvas", "gameEngine not null");
            else
                Log.d("GameCanvas", "gameEngine null");
            Log.d("GameCanvas", "startGame---->333");
            gameEngine.loadPuzzle();
            gameEngine.initInventory();
            Log.d("GameCanvas", "startGame---->555");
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
            GameEngine.nextAppState = APPSTATE_PLAY;
            GameEngine.nextsubGameState = 0;
            gotoAppState(APPSTATE_PLAY);

            PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas, 1);
            Mid.canvas.unloadMenuResources(false);
            Mid.canvas.unloadSplash();
            Mid.canvas.loadGameResources(false);
            gameEngine.initCommonObjectImages();
            gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer, GameEngine.yTilePlayer, true);
            gotoAppState(APPSTATE_PLAY);

            timeToSleep = System.currentTimeMillis();
        } catch (Exception e) {
            Log.d("GameCanvas", "exp in startgame---->" + e.toString());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowNotify) {
            isShowNotify = false;
            interrupted = false;
            if (appState == APPSTATE_MENU)
                playSound(menuMusic, TIME_MENU_MUSIC);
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
            if (appState == MainCanvas.APPSTATE_PLAY && gameEngine != null) {
                if (gameEngine.moveRight) {
                    gameEngine.moveRight = false;
                }
                GameEngine.RIGHT_ARROW_COLOR = 0x00FFFFFF;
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
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            keyPressed(keyCode);
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            keyReleased(keyCode);
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    public void keyPressed(int key) {
        // keyboard input not accepted during loading
        if (!loading) {
            keyboard.keyPressed(key);
            if (cheatActivated && key == '0') {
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

    public void pointerDragged(final int pX, final int pY) {
        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
            if (GameEngine.subGame != 1) {
                if (collisionCircle(pX, pY, 35, 415, 10)) {
                    disableKeysPressed();
                } else if (collisionCircle(pX, pY, 35, 415, 30)) {
                    if (pX > 35 && pY > 415) {
                        if ((pY - 415) / (pX - 35) < 1) {
                            disableKeysPressed();
                            keyboard.keyPressed('6');
                            GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed('8');
                            GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                        }
                    }
                    if (pX > 35 && pY < 415) {
                        if ((pY - 415) / (pX - 35) > -1) {
                            disableKeysPressed();
                            keyboard.keyPressed('6');
                            GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed('2');
                            GameEngine.UP_ARROW_COLOR = 0xe421d9;
                        }
                    }
                    if (pX < 35 && pY > 415) {
                        if ((pY - 415) / (pX - 35) < -1) {
                            disableKeysPressed();
                            keyboard.keyPressed('8');
                            GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed('4');
                            GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
                        }
                    }
                    if (pX < 35 && pY < 415) {
                        if ((pY - 415) / (pX - 35) >= 1) {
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
            pointerEvents.pointerEventDragged(pX, pY);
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

    public void pointerPressed(final int pX, final int pY) {
        if (appState == APPSTATE_PLAY
                && (dialog == null || appState == APPSTATE_CORTINILLA)
                && GameEngine.subGame != 1) {
            if (pX > 20 && pX < 100 && pY > 362 && pY < 423) {
                keyboard.keyPressed('4');
                GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
                return;
            }
            if (pX > 168 && pX < 232 && pY > 362 && pY < 423) {
                keyboard.keyPressed('6');
                GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
                return;
            }
            if (pX > 101 && pX < 170 && pY > 294 && pY < 356) {
                keyboard.keyPressed('2');
                GameEngine.UP_ARROW_COLOR = 0xe421d9;
                return;
            }
            if (pX > 101 && pX < 170 && pY > 433 && pY < 493) {
                keyboard.keyPressed('8');
                GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                Log.d("GameCanvas", "down arrow 3");
                return;
            }
            if (pX > 110 && pX < 160 && pY > 364 && pY < 415) {
                keyboard.keyPressed('5');
                return;
            }
        }
        Log.d("GameCanvas", "xxxxxxxxxxxxxxxxxxxxxxxxxx" + pX);
        Log.d("GameCanvas", "yyyyyyyyyyyyyyyyyyyyyyyyyy" + pY);
        pointerEvents.pointerEventPressed(pX, pY);

        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
            Log.d("GameCanvas", "pointer toucvh 2");

            if (GameEngine.subGame == 1) {
                disableKeysPressed();
                keyboard.add((byte) 0, '\u0002');
            } else if (collisionCircle(pX, pY, 35, 415, 10)) {
                keyboard.add((byte) 0, '\u0002');
            } else if (collisionCircle(pX, pY, 35, 415, 30)) {
                Log.d("GameCanvas", "xxxxxxxxxxxxxxx" + pX);
                Log.d("GameCanvas", "yyyyyyyyyyyyyyy" + pY);
                if (pX > 35 && pY > 415) {
                    if ((pY - 415) / (pX - 35) < 1) {
                        keyboard.keyPressed('6');
                        GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
                    } else {
                        Log.d("GameCanvas", "down arrow 1");
                        keyboard.keyPressed('8');
                        GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                    }
                }
                if (pX > 35 && pY < 415) {
                    if ((pY - 415) / (pX - 35) > -1) {
                        keyboard.keyPressed('6');
                        GameEngine.RIGHT_ARROW_COLOR = 0xe421d9;
                    } else {
                        keyboard.keyPressed('2');
                        GameEngine.UP_ARROW_COLOR = 0xe421d9;
                    }
                }
                if (pX < 35 && pY > 415) {
                    if ((pY - 415) / (pX - 35) < -1) {
                        Log.d("GameCanvas", "down arrow 2");
                        keyboard.keyPressed('8');
                        GameEngine.DOWN_ARROW_COLOR = 0xe421d9;
                    } else {
                        keyboard.keyPressed('4');
                        GameEngine.LEFT_ARROW_COLOR = 0xe421d9;
                    }
                }
                if (pX < 35 && pY < 415) {
                    if ((pY - 415) / (pX - 35) >= 1) {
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

    private boolean collisionRectangle(int x, int y, int xr, int yr, int wr,
            int hr) {
        return x > xr && x < xr + wr && y > yr && y < yr + hr;
    }

    private boolean collisionCircle(int px1, int py1, int px2, int py2, int distance) {
        return distance(px1, py1, px2, py2) <= distance;
    }

    private int distance(int x1, int y1, int x2, int y2) {
        return sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    // Integer square root, bit by bit
    public static final int sqrt(long val) {
        long g = 0L;
        long b = 0x8000L;
        int bshft = 15;
        do {
            long temp = ((g << 1) + b) << bshft--;
            if (val >= temp) {
                g += b;
                val -= temp;
            }
        } while ((b >>= 1) > 0);
        return (int) g;
    }

    public void pointerReleased(final int pX, final int pY) {
        if (appState != APPSTATE_PLAY && pX > 0 && pX < 71 && pY > 355 && pY < 374) {
            keyReleased(-6);
        } else if (pX > 170 && pX < 240 && pY > 355 && pY < 374) {
            keyReleased(-7);
        } else {
            if (appState == APPSTATE_PLAY
                    && (dialog == null || appState == APPSTATE_CORTINILLA)) {
                if (collisionRectangle(pX, pY, 906, 486, 54, 54)) {
                    keyboard.add((byte) 0, '\u0001');
                    disableKeysPressed();
                }
            } else if (menuState == MENU_SPLASH) {
                disableKeysPressed();
                keyboard.add((byte) 0, '5');
                disableKeysPressed();
            } else {
                pointerEvents.pointerEventReleased(pX, pY);
            }
            disableKeysPressed();
        }
    }

    public void launchPointerCollisionEvent(int x, int y, boolean dragged, byte scrollDir) {
        int r = checkPointerCollisionEvent(x, y, dragged, scrollDir);
        // Save the enabled region for later processing
        if (r != -1 && pointerRegions[r + EVENT_ACTIVE] == 1) {
            for (int t = 0; t < selectedPointerReg.length; t++) {
                selectedPointerReg[t] = pointerRegions[r + t];
            }
        }
    }

    private int checkPointerCollisionEvent(int pX, int pY, boolean dragged, byte scrollDir) {
        int result = -1;
        for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
            if (dragged && scrollDir == MainCanvas.SCROLL_UP) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if (dragged && scrollDir == MainCanvas.SCROLL_DOWN) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if (pX >= pointerRegions[i + EVENT_REGION_X]
                    && pX < pointerRegions[i + EVENT_REGION_X] + pointerRegions[i + EVENT_REGION_WIDTH]
                    && pY >= pointerRegions[i + EVENT_REGION_Y]
                    && pY < pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i + EVENT_REGION_HEIGHT]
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

    public static boolean registerEvent(int x, int y, int w, int h, int eventID, int eventActive, int eventMenuToGo,
            int eventButtons, int menuType, int language, int dirScroll) {
        boolean found = false;
        if (eventID == ACTION_LEFT_SOFT_KEY) {
            w -= 225;
        }
        if (eventID == ACTION_RIGHT_SOFT_KEY) {
            x += 225;
        }
        for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == -1) {
                found = true;
                pointerRegions[i + EVENT_REGION_X] = x;
                pointerRegions[i + EVENT_REGION_Y] = y;
                pointerRegions[i + EVENT_REGION_WIDTH] = w;
                pointerRegions[i + EVENT_REGION_HEIGHT] = h;
                pointerRegions[i + EVENT_ID] = eventID;
                pointerRegions[i + EVENT_ACTIVE] = eventActive;
                pointerRegions[i + EVENT_MENU_TO_GO] = eventMenuToGo;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = eventButtons;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = menuType;
                pointerRegions[i + EVENT_LANGUAGE] = language;
                pointerRegions[i + EVENT_DIR_SCROLL] = dirScroll;
            }
        }
        return found;
    }

    public void unregisterEvent(int eventToUnregister) {
        boolean found = false;
        for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == eventToUnregister) {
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
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public void processRegionEvent(int x, int y, int eventID, int menu, int eventButtons, int type,
            int block, int dirScroll) {
        switch (eventID) {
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
        }
    }

    public final void processPointerEvents() {
        if (pointerEvents != null) {
            while (pointerEvents.hasMorePointerEvents) {

                pointerEvents.nextEvent();

                switch (pointerEvents.lastEvent) {
                case 0:
                    launchPointerCollisionEvent(pointerEvents.lastPointerEventX,
                            pointerEvents.lastPointerEventY, false,
                            MainCanvas.SCROLL_NONE);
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
                case 1:
                    if (cont < 8) {
                        launchPointerCollisionEvent(
                                pointerEvents.lastPointerEventX,
                                pointerEvents.lastPointerEventY, false,
                                MainCanvas.SCROLL_NONE);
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

                case 2:
                    if (appState == APPSTATE_MENU) {
                        launchPointerCollisionEvent(
                                pointerEvents.lastPointerEventX,
                                pointerEvents.lastPointerEventY, false,
                                MainCanvas.SCROLL_NONE);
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
                                    pointerEvents.lastPointerEventY, true,
                                    MainCanvas.SCROLL_DOWN);
                            lastPointerState = DRAGGED;
                        } else if (pointerEvents.lastPointerEventY < pointerLastY) {
                            launchPointerCollisionEvent(
                                    pointerEvents.lastPointerEventX,
                                    pointerEvents.lastPointerEventY, true,
                                    MainCanvas.SCROLL_UP);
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
    }

    public final void processEvent() {
        if (selectedPointerReg[EVENT_ID] != -1) {
            int event = selectedPointerReg[EVENT_ID];
            selectedPointerReg[EVENT_ID] = -1;
            processRegionEvent(selectedPointerReg[0], selectedPointerReg[1], event,
                    selectedPointerReg[6], selectedPointerReg[7],
                    selectedPointerReg[8], selectedPointerReg[9],
                    selectedPointerReg[10]);
        }
    }

    public final void processKeys() {
        if (keyboard != null) {
            char c;
            while (keyboard.hasMoreKeys) {
                c = keyboard.nextChar();

                switch (keyboard.lastEvent) {
                case 0:
                    checkCheat(c);
                    processKeyPressed(c);
                    keyboard.lastEvent = -100;
                    break;
                case 1:
                    processKeyReleased(c);
                    keyboard.lastEvent = -100;
                    break;
                }
            } // while has more keys
        } // if keyboard != null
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
        if (gameEngine != null)
            gameEngine.processKeyGameReleased(c);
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
        }
    }

    public void processKeyPressedMenu(char c) {
        if (menuState != MENU_SPLASH || c == '5') {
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
                        keyboard.removeAlEvents();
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
        int ret = PWDialog.showDialog(1, 1, lang[40].toCharArray(),
                lang[14].toCharArray(), font1, this, 3);

        if (ret == 1) {
            running = false;
        } else {
            goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        }
    }

    public void menuDelSav() {
        int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(),
                lang[37].toCharArray(), font1, this, 3);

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
                int ret2 = PWDialog.showDialog(1, 1, lang[38].toCharArray(),
                        lang[11].toCharArray(), font1, this, 3);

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
        // Save and exit
        try {
            saveGame(true);
            unloadGameResources(false);
            loadMenuResources();
            appState = APPSTATE_MENU;
            goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        } catch (Exception ex) {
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
            // Choose between new game or continue
            goToMenu(MENU_NEW_OR_CONTINUE, (byte) (BUTTON_OK | BUTTON_BACK));
        }
    }

    public void menuHighscoresFriends() {
    }

    public void menuHighscoresGlobal() {
    }

    public void menuAbout() {
        PWDialog.showDialog(0, 1,
                (lang[30] + "\nV." + "1.1.1" + lang[31]).toCharArray(),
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
            PlayerMusic.stopAll();
            timeInitSound = 0;
            if (indexBack >= 0) {
                goBack();
            } else {
                goToMenu(MENU_SPLASH, BUTTON_OK);
            }
        } catch (Exception ex) {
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
        } catch (Exception ex) {
        }
    }

    public void processKeyPressedGame(char c) {
        if (gameEngine != null) {
            if (GameEngine.subGame == 0) {
                gameEngine.processKeyGamePressed(c);
            } else if (GameEngine.subGame == 1
                    || GameEngine.subGame == 2
                    || GameEngine.subGame == 3
                    || GameEngine.subGame == 4
                    || GameEngine.subGame == 5
                    || GameEngine.subGame == 6) {
                gameEngine.processKeyActionPressed(c);
            }
        }
    }

    public void checkCheat(char c) {
        if (Mid.enableCheats) {
            if (c == cheat[cheatState]) {
                cheatState++;
                if (cheatState == cheat.length) {
                    cheatActivated = cheatActivated ? false : true;
                    cheatState = 0;
                }
            } else {
                cheatState = 0;
            }
            if (c == cheatGameEnd[cheatGameEndState]) {
                cheatGameEndState++;
                if (cheatGameEndState == cheatGameEnd.length) {
                    cheatGameEndActivated = cheatGameEndActivated ? false
                            : true;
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
            while (running) {
                paint = false;
                timeAccum += getTime();
                while (timeAccum >= GAP_PROCESS && running) {
                    paint = true;
                    try {
                        process();
                    } catch (Exception ex) {
                    }
                    timeAccum -= GAP_PROCESS;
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
                    // sleep to save cpu time
                    Thread.sleep(5);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } // End while running

            exitApp();
        } catch (Exception ex) {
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
        long t = System.currentTimeMillis();

        if (running) {
            if (t - timeToSleep > 200) {
                if (t - timeToSleep > TIME_TO_ENTER_PAUSE_STATE && appState == APPSTATE_PLAY) {
                    Mid.canvas.gotoAppState(APPSTATE_MENU_INGAME);
                }
                timeToSleep = t;
            }
        } else {
            timeToSleep = t;
        }
    }

    static long getTime() {
        /* Returns the time since the last call to this function.
         * The maximum returned value is 160.
         */
        long currentTime = System.currentTimeMillis();
        long ret = (currentTime - lastTime);

        lastTime = currentTime;

        timeStatistics += ret;
        return Math.min(ret, MAX_TIME_ALLOWED_BETWEEN_FRAMES);
    }

    public static final String replace(String text, String textSearch, String textReplace) {

        // Generic check on text strings
        if (text.length() == 0 || textSearch.length() == 0) {
            return text;
        }

        // Search the first occurrence of textSearch inside text
        int index = text.indexOf(textSearch);

        // Number of characters contained in textSearch
        int textSearchLength = textSearch.length();

        StringBuffer result = new StringBuffer();

        // Cycle the text and replace every occurrence
        while (index != -1) {
            if (index != 0) {
                /*
                 * if there was a previous part append it after
                 * removing the occurrence of textSearch to be replaced
                 */
                result.append(text.substring(0, index - textSearchLength + textSearch.length()) + textReplace);
            } else {
                /*
                 * No previous parts, just add textReplace
                 */
                result.append(textReplace);
            }

            text = text.substring(index + textSearchLength);

            // See if there are more values to be scanned
            index = text.indexOf(textSearch);
        }

        // Append the last part
        result.append(text);

        text = result.toString();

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

    public static boolean changePNGPalette(byte[] data, short[][] colors) {
        int actualOffset = 8;
        int length;

        while (actualOffset < data.length) {
            length = (data[actualOffset] << 24);
            length += (data[actualOffset + 1] << 16);
            length += (data[actualOffset + 2] << 8);
            length += ((data[actualOffset + 3] & 0xFF));

            // PLTE
            if (data[actualOffset + 4] == 'P' && data[actualOffset + 5] == 'L' && data[actualOffset + 6] == 'T' && data[actualOffset + 7] == 'E') {
                // Chunk offset
                int paletteChunkOffset = actualOffset + 8;
                int position;
                for (int i = 0; i < colors.length; i++) {
                    position = paletteChunkOffset + (colors[i][0] * 3);
                    data[position] = (byte) (colors[i][1] & 0xFF);
                    data[position + 1] = (byte) (colors[i][2] & 0xFF);
                    data[position + 2] = (byte) (colors[i][3] & 0xFF);
                }

                // Recalculate CRC
                long crc = getCRC32(data, actualOffset + 4, length + 4);

                int crcPosition = actualOffset + 8 + length;
                data[crcPosition] = (byte) ((crc & 0xFF000000) >> 24);
                data[crcPosition + 1] = (byte) ((crc & 0x00FF0000) >> 16);
                data[crcPosition + 2] = (byte) ((crc & 0x0000FF00) >> 8);
                data[crcPosition + 3] = (byte) ((crc & 0x000000FF));

                return true;
            }

            actualOffset += 8 + length + 4;
        }
        return false;
    }

    public static long getCRC32(byte[] buf, int off, int len) {
        if (crc_table == null) {
            crc_table = new int[256];
            int c;
            for (int n = 0; n < 256; n++) {
                c = n;
                for (int k = 8; --k >= 0; ) {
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
        int c = ~crc;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        crc = ~c;

        return crc & 0xFFFFFFFFL;
    }

    public static short changeBrightness(short color, int v) {

        int b = (0x000f & color);
        b = b + v;

        int g = (0x00f0 & color) >> 4;
        g = g + v;
        int r = (0x0f00 & color) >> 8;
        r = r + v;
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
        return (short) ((a & 15) << 12 | (r & 15) << 8 | (g & 15) << 4
                | (b & 15));
    }

    public static int multiColor(int color, int i) {

        int bi = (0xff & i);

        int gi = (0xFF00 & i) >> 8;
        int ri = (0xFF0000 & i) >> 16;
        int ai = (0xFF000000 & i) >> 24;
        ai = ai & 0xff;

        int b = (0xff & color) * bi / 255;
        int g = (0xFF00 & color) >> 8;
        g = g * gi / 255;
        int r = (0xFF0000 & color) >> 16;
        r = r * ri / 255;
        int a = (0xFF000000 & color) >> 24;
        a = a & 0xff;
        a = a * ai / 255;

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
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8
                | (b & 255);
    }

    public static short multiColor(short color, int i) {

        short bi = (short) ((0xff & i) / 17);
        short gi = (short) (((0xFF00 & i) >> 8) / 17);
        short ri = (short) (((0xFF0000 & i) >> 16) / 17);
        int ai = (0xFF000000 & i) >> 24;
        ai = ai & 0xff;
        ai = ai / 17;

        int b = (0x000f & color) * bi / 15;
        int g = (0x00f0 & color) >> 4;
        g = g * gi / 15;
        int r = (0x0f00 & color) >> 8;
        r = r * ri / 15;
        int a = (0xf000 & color) >> 12;
        a = a * ai / 15;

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
        return (short) ((a & 15) << 12 | (r & 15) << 8 | (g & 15) << 4
                | (b & 15));
    }

    public static void updateRecords() {
        if (Mid.localRecords == null) {
            Mid.localRecords = new Vector();
        }
        int myData = GameEngine.achivedPoints;
        boolean updated = false;
        int min = Math.min(3, Mid.localRecords.size() - 1);
        int aux;
        if (min == -1) {
            Mid.localRecords.addElement(new Integer(myData));
            Mid.localRecords.addElement(new Integer(myData));
        } else {
            for (int i = 0; i < min && !updated; i++) {
                // compare the local ranking with the new score
                aux = (Integer) Mid.localRecords.elementAt(i);
                if (aux < myData) {
                    Mid.localRecords.insertElementAt(new Integer(myData), i);
                    updated = true;
                }
            }
            if (!updated) {
                Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size() - 1);
            }
        }
        // The last element keeps the latest score
        Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
        Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());
        if (Mid.localRecords.size() >= 4)
            hsTotalHeight = 4 * HS_ROW_H + 2 * HS_ROW_DISTANCE_H;
        else
            hsTotalHeight = Mid.localRecords.size() * HS_ROW_H + (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
    }

    private void drawHSBorder(Canvas g) {
        LntView.setClip(g, 0, 0, 960, 540);
        int x, y;
        if (!LifeIsALoveStory.isInternet)
            y = HS_HEART_OFFSET_Y;
        else
            y = HS_HEART_OFFSET_Y + 50;
        x = HS_HEART_BORDER_OFFSET_X + (HS_HEART_BORDER_OFFSET_X / 2) + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
        // Print heart border
        if (!LifeIsALoveStory.isInternet) {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {
                // Print top and bottom line
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + ((HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1)), (byte) 0);

                x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }
            // Print left and right line
            for (int i = 0; i < totalHeartsHSH; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 960 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte) 0);
                y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }

            yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        } else {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {
                // Print top and bottom line
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + ((HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1)), (byte) 0);

                x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }
            // Print left and right line
            for (int i = 0; i < totalHeartsHSH - 1; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 960 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte) 0);
                y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }

            yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        }
    }

    private void drawHS(Canvas g) {
        // Draw background
        LntView.setClip(g, 0, 0, 960, 540);
        LntView.setColor(HS_COLOR_BACK);
        LntView.fillRect(g, 0, 0, 960, 540);

        // Draw HS border
        drawHSBorder(g);

        int freeInRankingSpace = 512 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (540 - yLastHeart) - hsTotalHeight;
        int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        // Local rankings
        int y = ((spaceHLocal - hsTotalHeight - 160 - 40) >> 1) + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
        switch (menuState) {
        case MENU_HIGHSCORES_LOCAL: {

            // Print title
            font1.drawString(g, lang[24], 0, y, 960, HS_ROW_H, 17);
            y += HS_ROW_H + HS_ROW_DISTANCE_H;

            if (Mid.localRecords.size() == 0) {
                // Print no records available
                font1.drawString(g, lang[25], menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_BORDER_OFFSET_X - 4, 0,
                        960 - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - (HS_HEART_BORDER_OFFSET_X * 2) - (HS_HEART_BORDER_OFFSET_X * 2), 540, 3);
                break;
            }

            // Print records
            int posX = HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
            int pointsX = (960 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS)) - HS_LOCAL_SCORE_OFFSET_X;

            boolean lastToShow = false;
            int numRecords = Mid.localRecords.size() > 3 ? 4 : Mid.localRecords.size();

            for (int i = 0; i < numRecords; i++) {
                if (i == numRecords - 1) {
                    y += HS_ROW_H + HS_ROW_DISTANCE_H;
                    font1.drawString(g, "......................................", 0, y, 960, HS_ROW_H, 17);
                    y += HS_ROW_H + HS_ROW_DISTANCE_H;
                    font1.drawString(g, lang[84], 0, y - 5, 960, HS_ROW_H, 17);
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
                    // points
                    font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)),
                            pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), y,
                            font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), HS_ROW_H, 10);
                } else {
                    String txt = (i + 1) + ".";
                    font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
                    // points
                    font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(i)),
                            pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), y,
                            font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), HS_ROW_H, 10);
                }

                y += HS_ROW_H + HS_ROW_DISTANCE_H;
            }
            break;
        }

        default:
            break;
        }

        // Buttons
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

        mbSetMblock(MB_TYPE_MENU,
                menuArea,
                menuOptions.length,
                font1.fontHeight,
                MENU_OPTIONS_SPACING,
                true,
                MB_SCROLLTYPE_BLOCKBYBLOCK,
                null);
    }

    final void platformRequest() throws Exception {
        running = false;
    }
}
