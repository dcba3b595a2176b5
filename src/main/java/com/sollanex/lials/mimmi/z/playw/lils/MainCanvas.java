package com.sollanex.lials.mimmi.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.mimmi.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.mimmi.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.mimmi.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.mimmi.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.mimmi.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {
    public static final int SCREEN_CENTER_X = 240 / 2;
    public static final int SCREEN_CENTER_Y = 320 / 2;
    public static final int BUTTONS_TEXT_AREA_HEIGHT = 15;
    public static final int BUTTONS_TEXT_AREA_WIDTH = 70;
    public static final int BUTTONS_AREA_HEIGHT = 15;
    public static final int BUTTONS_AREA_WIDTH = 240;
    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 301;
    public static final int BUTTONS_H = 18;
    public static final int BUTTONS_W = 74;
    public static final int BUTTONS_Y = 304;
    public static final int BUTTONS_PADDING = 2;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static final int BUTTONS_RIGHTBUTTON_X = BUTTONS_AREA_WIDTH - 2;
    public static final int LOADINGBAR_BASE_X = 4;
    public static final int LOADINGBAR_BASE_Y = 314;
    public static final int LOADINGBAR_BASE_WIDTH = 240 - (LOADINGBAR_BASE_X << 1);
    public static final int LOADINGBAR_BASE_HEIGHT = 4;
    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_V_PADDING = 2;
    public static final int LOADINGBAR_INNERBAR_X = 5;
    public static final int LOADINGBAR_INNERBAR_Y = 315;
    public static final int LOADINGBAR_INNER_PADDING = 1;
    public static final int LOADINGBAR_INNERBAR_WIDTH = 230;
    public static final int LOADINGBAR_INNERBAR_HEIGHT = 2;
    public static final int COLOR_LOADINGBAR_BASE = -26368;
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = -16777216;
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = -26368;
    public static final int COLOR_MENU_SELECTOR = -26368;
    public static final int NAME_ICONS = R.drawable.menuicons;
    public static final int NAME_FONT1 = R.drawable.fpif;

    // Layout of one registered touch region inside pointerRegions
    public static final int NUM_EVENT_CELLS = 11;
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
    public static int COLOR_GREEN_CIRCLE = -16711936;
    public static int COLOR_BLACK = -16777216;
    public static int COLOR_SHINE = -6951677;
    public static int COLOR_SHINE_BORDER = -9061886;
    public static final int SMALL_SHINE_W = 70;
    public static final int SMALL_SHINE_H = 70;
    public static final int HALF_SMALL_SHINE_W = SMALL_SHINE_W / 2;
    public static final int HALF_SMALL_SHINE_H = SMALL_SHINE_H / 2;

    public static int OFFSET_LOGO_E_X = 65;
    public static int OFFSET_LOGO_E_Y = 34;
    public static int LOGOZED_WIDTH = 126;
    public static final int KEYPAD_OFFSET_X = 5;
    public static final int KEYPAD_OFFSET_Y = 5;
    public static final int KEY_WIDTH = 25;
    public static final int KEY_HEIGHT = KEY_WIDTH;
    public static final int KEYPAD_COLOR = 0x0000FF;
    public static final int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;
    public static final int TIME_END_MUSIC = 11000;
    public static final int TIME_MENU_MUSIC = 4000 * 7;
    public static final int TIME_GAME_MUSIC = 3000 * 3;
    public static final int TIME_TO_ENTER_PAUSE_STATE = 2300;
    public static final String NAME_MENUBG = "m_bg.png";
    public static final String NAME_END_MUSIC = "end.mid";
    public static final String NAME_GAME_MUSIC = "chiringuito.mid";
    public static final String NAME_MENU_MUSIC = "menu.mid";
    public static final int FIRST_MAP_X = 6;
    public static final int FIRST_MAP_Y = 21;
    public static final int GAP_PROCESS = 80;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;
    public static final int MAX_COLLISION_AREAS = 15;
    public static final int MAXBACKS = 10;
    public static final int BACKSTATE_SIZE = 10 * MAXBACKS;
    public static final byte NONE = -1;
    public static final byte PRESSED = 0;
    public static final byte DRAGGED = 1;
    public static final byte RELEASED = 2;
    public static final byte SCROLL_UP = 0;
    public static final byte SCROLL_DOWN = 1;
    public static final byte SCROLL_NONE = 2;

    public static final int MENU_OPTIONS_X = 10;
    public static final int MENU_OPTIONS_SPACING = 9;

    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_WIDTH = 240;

    static final int MENU_BACK_COLOR = -1105797;
    static final int MENU_FRONT_COLOR = -1;
    private static final int MENU_VERTICAL_LINES_COLOR = -1105797;
    private static final int VERTICAL_LINE_OFFSET_X = 27;
    private static final int HORIZONTAL_LINE_OFFSET_X = 23;
    private static final int MENU_HORIZONTAL_LINES_COLOR = -14882;
    public static int menuAreaY = 0;
    public static int menuAreaHeight = 0;
    public static int menuTitleHeight = 0;
    public static int buttonsAreaHeight = 0;
    public static int MENU_TITLE_Y = 0;
    public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
    public static final int MENU_AREA_HEIGHT = 320 - MENU_AREA_Y - BUTTONS_H;
    public static final int MENU_SELECTOR_OFFSET_X = 6;
    public static final int MENU_ICON_ANIM_HEART_LOADING = 6;
    public static final int MENU_ICON_ANIM_PRESS5 = 7;
    public static final int MENU_ICON_UP_ARROW = 3;
    public static final int MENU_ICON_DOWN_ARROW = 4;
    public static final int MENU_ICON_RING = 0;
    public static final int MENU_ICON_PRESS5 = 11;
    public static final int MENU_ICON_UP_ARROW_FRAME = 5;
    public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;
    private static final int MENU_ICON_HEART_LOADING_2 = 6;
    private static final int MENU_ICON_HEART_SELECTOR = 5;
    private static final int MENU_ICON_HEART_LOADING = 8;
    private static final int MENU_ICON_HEART_HS = 14;
    private static final int TIME_MENU_SPLASH = 15 * 1000;
    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
    public static final int MB_SCROLL_SPEED = 2;
    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    private static final int HS_LOCAL_SCORE_OFFSET_X = 30;
    private static final int HS_LOCAL_POSITION_OFFSET_X = 30;
    public static final int HS_ROW_DISTANCE_H = 10;
    public static final int HS_ROW_H = 11;
    private static final int HS_COLOR_BACK = -13057;
    private static final int HS_TITLE_OFFSET_Y = 10;
    public static final byte APPSTATE_LOGOINTRO = 0;
    public static final byte APPSTATE_MENU = 1;
    public static final byte APPSTATE_MENU_INGAME = 4;
    public static final byte APPSTATE_PLAY = 2;
    public static final byte APPSTATE_CORTINILLA = 3;
    public static final byte APPSTATE_HIGHSCORES = 5;
    public static final byte BUTTON_NONE = 0;
    public static final byte BUTTON_OK = 1;
    public static final byte BUTTON_CANCEL = 2;
    public static final byte BUTTON_BACK = 4;
    public static final byte BUTTON_DELETE = 8;
    public static final byte BUTTON_EXIT = 16;
    private static final int BUTTON_BACK_1 = -1;
    private static final int BUTTON_BACK_2 = -1105797;
    private static final int BUTTON_BACK_3 = -14882;

    public static final byte MENU_LAST_MENU_SECTION = 7;
    public static final byte MENU_INGAME = 7;
    public static final byte MENU_SPLASH = -1;
    public static final byte MENU_MAIN = 0;
    public static final byte MENU_NEW_OR_CONTINUE = 1;
    public static final byte MENU_OPTIONS = 2;
    public static final byte MENU_LANG = 3;
    public static final byte MENU_SOUND = 4;
    public static final byte MENU_HELP = 5;
    public static final byte MENU_HIGHSCORES = 6;
    public static final byte MENU_HIGHSCORES_GLOBAL = 8;
    public static final byte MENU_HIGHSCORES_FRIENDS = 9;
    public static final byte MENU_HIGHSCORES_LOCAL = 10;
    public static final byte FIRST_MAP = 0;
    public static final byte INGAME_STATUS1 = 0;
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
    private static final String SAVEDGAME_RS = "sg";
    public static final int MAX_LINE_SHINE = 1;
    public static final int MIN_SHINE = 4;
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
    public static MultiPlayer PlayerMusic;
    public static int i;
    public static Bitmap backBuffer;
    public static Canvas backBufferGraphics;
    public static long lastTime;
    public static int timeAccum;
    public static long timeToSleep;
    public static Bitmap menuBackground;
    public static PWPifLifeAnimations menuIcons;
    static int[] blackRectangle;
    static Bitmap imgSplash;
    static Bitmap imglogoZed;
    public static int logoZedH;
    public static int logoZedX;
    public static int logoZedY;
    public static int hsTotalHeight;
    private static byte[] content;
    private static ByteArrayInputStream aux1;
    private static ByteArrayOutputStream aux2;
    public static int currentSound;
    public static PWPiFont font1;
    public static String[] lang;
    public static byte lastSoundIndex;
    private static int mbScrollType;
    private static long menuStateTime;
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
    public static int[] pointerRegions = new int[165];
    public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];
    public static int HEIGHT_REGION_CLICK_SOFTKEY = 20;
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
    static int[][] greenCircle = new int[2][];
    public static int logoState = 0;
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard(
            "0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");
    public static PWPointerEvents pointerEvents = new PWPointerEvents();
    public static int menuMusic = 0;
    private static final int[] CHIRINGUITO_MUSIC_MAP = {5, 15, 23, 25, 26};
    public static int gameMusic = -1;
    public static int endMusic = -1;
    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;
    public static boolean loading = false;
    public static byte buttons = 0;
    public static short[][] MENUS_OPTIONS = {{8, 9, 24, 11, 12, 13}, {16, 15}, {18, 19}, Mid.PW_LANG_IDS,
            {20, 21}, {26, 27}, {22, 23, 24}, {32, 9, 33}};
    public static int level = -1;
    static int upArrowY = 0;
    public static boolean ignoreKeys = false;
    public static long processTime = 0;
    public static boolean isInterstitialShown = false;
    public static int pointerLastX = 0;
    public static int pointerLastY = 0;
    public static byte lastPointerState = -1;
    public static byte scrollDirection = -1;
    public static int pointerLastXDrag = 0;
    public static int pointerLastYDrag = 0;
    public static int cont = 0;
    public static boolean keyPressed = false;
    public static boolean cheatActivated = false;
    public static boolean cheatGameEndActivated = false;
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0;
    public static long timeStatistics = 0;
    public static boolean painting = false;

    static {
        selectedPointerReg[EVENT_ID] = -1;
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public long gameStateTime;
    Bitmap hrGlass;
    public int mbAreaX;
    public int mbAreaY;
    int mbAreaWidth;
    public int mbAreaHeigth;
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
    GameEngine gameEngine = null;
    public int cheatState = 0, cheatGameEndState = 0;
    public char[] cheat = {'0', '1', '9', '8', '0'};
    public char[] cheatGameEnd = {'0', '1', '9', '0', '8'};
    private int MB_ARROWS_AREA_HEIGHT = 8;
    private int MB_ARROWS_AREA_PADDING = 2;
    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT
            - (MB_ARROWS_AREA_PADDING << 1);
    private int MB_TAGS_AREA_HEIGHT = 12;
    private int mbScrollDir = -1;
    private int mbBlockSetY = -1;
    private long menuSplashEffect = 0;
    private boolean menuSplashBlink = false;
    private int mbSelectedBlockIdx;
    private int mbFirstVisibleBlockIdx;
    private int mbLastVisibleBlockIdx;
    private int mbBlockSpacing;
    private int[] mbBlockHeights;
    private int mbTotalBlocksH;
    private long mbScrollBlockRepTime;
    private int mbType;
    public short[] menuOptions;
    private boolean mbSelectable;
    private short[] mbBlockTags;

    public static void showRegions(Canvas g) {
        LntView.setClip(g, 0, 0, 240, 320);
        int cont = 0;
        for (int i = 0; i < pointerRegions.length; i += MainCanvas.NUM_EVENT_CELLS) {
            switch (cont) {
                case 0:
                    LntView.setColor(0xff);
                    break;
                case 1:
                    LntView.setColor(8992237);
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
                    LntView.setColor(16742021);
                    break;
                case 9:
                    LntView.setColor(65303);
                    break;
                default:
                    LntView.setColor(4556649);
                    break;
            }
            cont++;
            LntView.drawRect(g, pointerRegions[i
                            + MainCanvas.EVENT_REGION_X],
                    pointerRegions[i + MainCanvas.EVENT_REGION_Y],
                    pointerRegions[i + MainCanvas.EVENT_REGION_WIDTH],
                    pointerRegions[i + MainCanvas.EVENT_REGION_HEIGHT]);
        }
    }

    public void drawKeyPad(Canvas g) {
        LntView.setColor(KEYPAD_COLOR);
        LntView.fillRect(g, 5, 265, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 240, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 55, 265, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 290, KEY_WIDTH, KEY_HEIGHT);
        LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
        LntView.fillRect(g, 30, 265, KEY_WIDTH, KEY_HEIGHT);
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
                registerEvent(120, 320 - HEIGHT_REGION_CLICK_SOFTKEY,
                        120, HEIGHT_REGION_CLICK_SOFTKEY,
                        ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1,
                        -1,
                        -1);
                break;
            default:
                break;
        }
    }

    private static void createTouchRegionsGame() {
        registerEvent(5, 265, KEY_WIDTH, KEY_HEIGHT, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 240, KEY_WIDTH, KEY_HEIGHT, ACTION_UP, 1, -1, -1, -1, -1, -1);
        registerEvent(55, 265, KEY_WIDTH, KEY_HEIGHT, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 290, KEY_WIDTH, KEY_HEIGHT, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 265, KEY_WIDTH, KEY_HEIGHT, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
    }

    public MainCanvas(Context context, MidLials midLials) {
        super(context);
        try {
            screenMode(true);
            if (Mid.pg_cheat != null) {
                if (Mid.pg_cheat.equals("true")
                        || Mid.pg_cheat.equals("True")) {
                    cheatActivated = true;
                }
            }
            MainCanvas.gameState = 0;
            MainCanvas.appState = MainCanvas.APPSTATE_LOGOINTRO;
            MainCanvas.menuState = MainCanvas.MENU_MAIN;
            MainCanvas.level = -1;
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            loadSound();

        } catch (Exception e) {
            Log.d("pasi", "exp in view--->" + e.toString());

        }
    }

    public void screenMode(boolean setFullScreen) {

    }

    public void showLoadingBar() {
        isHourglass = true;
        if (MainCanvas.loading) {
            MainCanvas.painting = true;
            if (isCallOnce == true) {
                Mid.lntView.rePaint();
                isCallOnce = false;
            }

            MainCanvas.loadingBarStep += 1;
        }
    }

    public void loadLogoIntroResources() {
        MainCanvas.loading = true;
        MainCanvas.loadingBarTotalSteps = 3;
        MainCanvas.loadingBarStep = 0;
        showLoadingBar();
        MainCanvas.imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed);
        MainCanvas.logoZedH = imglogoZed.getHeight();
        MainCanvas.logoZedX = SCREEN_CENTER_X - (MainCanvas.LOGOZED_WIDTH >> 1);
        MainCanvas.logoZedY = SCREEN_CENTER_Y - (MainCanvas.logoZedH >> 1);
        showLoadingBar();
        MainCanvas.loading = false;
        showLoadingBar();
    }

    public void unloadLogoIntroResources() {
        MainCanvas.imglogoZed = null;
        System.gc();
    }

    public void loadCommonResources() {
        try {
            MainCanvas.loading = true;
            MainCanvas.loadingBarTotalSteps = 5;
            MainCanvas.loadingBarStep = 0;
            showLoadingBar();
            showLoadingBar();
            MainCanvas.menuIcons = new PWPifLifeAnimations(
                    PWScreenToolbox.get().getResource(NAME_ICONS), 0, false);
            showLoadingBar();
            totalHeartsLoading = 240
                    / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
            totalHeartsHSW = 240
                    / (menuIcons.getSpriteW(MENU_ICON_HEART_HS)
                    + MainCanvas.HS_HEART_OFFSET_X);
            totalHeartsHSH = (320 - BUTTONS_H)
                    / (menuIcons.getSpriteH(MENU_ICON_HEART_HS)
                    + MainCanvas.HS_HEART_OFFSET_Y);
            HS_HEART_OFFSET_X = ((240
                    - totalHeartsHSW
                    * menuIcons.getSpriteW(MENU_ICON_HEART_HS)) / (totalHeartsHSW + 1));
            HS_HEART_OFFSET_Y = (((320 - BUTTONS_H)
                    - totalHeartsHSH
                    * menuIcons.getSpriteH(MENU_ICON_HEART_HS)) / (totalHeartsHSH + 1));
            MainCanvas.HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
                    + ((240
                    - (totalHeartsHSW
                    * (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X)
                    + HS_HEART_OFFSET_X)) >> 1);
            MainCanvas.font1 = PWPiFont.loadPIFont(PWScreenToolbox.get()
                    .getResource(NAME_FONT1));
            showLoadingBar();
            MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
            showLoadingBar();
            MainCanvas.loading = false;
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
        MainCanvas.font1 = null;
        MainCanvas.imgSplash = null;
    }

    public void loadSplash() {
        MainCanvas.imgSplash = PWScreenToolbox.get().getImage(
                R.drawable.splash);
        hrGlass = PWScreenToolbox.get().getImage(R.drawable.hrglass);
    }

    public void unloadSplash() {
        MainCanvas.imgSplash = null;
    }

    public void loadMenuResources() {
        if (!menuResourcesLoaded) {
            MainCanvas.loading = true;
            MainCanvas.loadingBarTotalSteps = 5;
            MainCanvas.loadingBarStep = 0;
            showLoadingBar();
            showLoadingBar();
            MainCanvas.menuBackground = PWScreenToolbox.get()
                    .getImage(R.drawable.m_bg);
            MainCanvas.menuTitleHeight = (320 - MainCanvas.menuBackground
                    .getHeight()) >> 1;
            if (MainCanvas.menuTitleHeight <= 0) {
                menuTitleHeight = 20;
            }
            MainCanvas.buttonsAreaHeight = MainCanvas.menuTitleHeight;
            showLoadingBar();
            MainCanvas.menuMusic = 0;
            showLoadingBar();
            registerEvent(0,
                    320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                    120,
                    MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                    MainCanvas.ACTION_LEFT_SOFT_KEY,
                    1, -1, -1, -1,
                    -1, -1);
            registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                    120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                    MainCanvas.ACTION_RIGHT_SOFT_KEY, 1, -1,
                    -1, -1, -1, -1);
            MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
            showLoadingBar();
            menuResourcesLoaded = true;
            MainCanvas.loading = false;
            timeToSleep = System.currentTimeMillis();
        }
    }

    public void unloadMenuResources(boolean forceUnload) {
        MainCanvas.menuBackground = null;
        MainCanvas.imgSplash = null;
        menuResourcesLoaded = false;
    }

    public void loadGameResources(boolean setLoadingFinished) {
        try {
            if (!gameResourcesLoaded) {
                MainCanvas.loading = true;
                if (setLoadingFinished) {
                    MainCanvas.loadingBarTotalSteps = 6;
                } else {
                    MainCanvas.loadingBarTotalSteps = 13;
                }
                MainCanvas.loadingBarStep = 0;
                showLoadingBar();
                showLoadingBar();
                if (GameEngine.bigHeads == null) {
                    GameEngine.bigHeads = new PWPifLifeAnimations(
                            PWScreenToolbox.get().getResource(
                                    R.drawable.bigheads), 0, false);
                }
                showLoadingBar();

                MainCanvas.gameMusic = 1;
                showLoadingBar();
                if (setLoadingFinished) {
                    MainCanvas.loadingBarStep = MainCanvas.loadingBarTotalSteps;
                }
                showLoadingBar();
                gameResourcesLoaded = true;
                if (setLoadingFinished) {
                    MainCanvas.loading = false;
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
            Mid.langId = langSelected;
            Mid.saveUserDataRS();
        }
        switch (Mid.langId) {
            case 0:
                MainCanvas.lang = loadLangData(R.drawable.langen);
                break;
            case 1:
                MainCanvas.lang = loadLangData(R.drawable.langfr);
                break;
            case 2:
                MainCanvas.lang = loadLangData(R.drawable.langde);
                break;
            case 3:
                MainCanvas.lang = loadLangData(R.drawable.langit);
                break;
            case 4:
                MainCanvas.lang = loadLangData(R.drawable.langes);
                break;
            default:
                break;
        }
        if (GameEngine.npc_txt != null) {
            GameEngine.npc_txt = null;
            GameEngine.loadedNPCTxt = -2;
        }
    }

    public static final String[] loadLangData(final int resourceName) {
        String[] r;
        try {
            content = PWScreenToolbox.get().getResource(resourceName);
            Vector<String> temp = new Vector<String>();
            aux1 = new ByteArrayInputStream(content);
            new DataInputStream(aux1);
            aux2 = new ByteArrayOutputStream();
            int actualByte = aux1.read();
            while (actualByte != -1) {
                aux2.write(actualByte);
                if (actualByte == 10) {
                    temp.addElement(new String(aux2.toByteArray(),
                            "UTF-8"));
                    aux2.reset();
                }
                actualByte = aux1.read();
            }
            r = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                r[i] = (String) temp.elementAt(i);
                if (r[i].endsWith("\r\n")) {
                    r[i] = r[i].substring(0, r[i].length() - 2);
                }
                r[i] = MainCanvas.replace(r[i], "^", "\n");
            }
        } catch (Exception e) {
            return null;
        }
        content = null;
        return r;
    }

    private void loadSavedGame() {
        DataInputStream dis;
        try {

            FileInputStream file = MidLials.context
                    .openFileInput(SAVEDGAME_RS);
            dis = new DataInputStream(file);

            MainCanvas.level = dis.readByte();
            if (MainCanvas.level != 1) {
                MainCanvas.provIMap = dis.readInt();
                MainCanvas.provAchivedPoints = dis.readInt();
                MainCanvas.provchapter = dis.readInt();
                MainCanvas.provxPlayer = dis.readInt();
                MainCanvas.provyPlayer = dis.readInt();
                MainCanvas.provxTilePlayer = dis.readInt();
                MainCanvas.provyTilePlayer = dis.readInt();
                MainCanvas.provxView = dis.readInt();
                MainCanvas.provyView = dis.readInt();
                // inventory, real inventory and npc vectors
                int[] aux;
                int inventorySize = dis.readByte();
                GameEngine.auxInventory = new Vector<>();
                int i;
                for (i = 0; i < inventorySize; i++) {
                    aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxInventory.addElement(aux);
                }
                int realInventorySize = dis.readByte();
                GameEngine.auxRealInventory = new Vector<>();
                for (i = 0; i < realInventorySize; i++) {
                    aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxRealInventory.addElement(aux);
                }
                int npcSize = dis.readByte();
                GameEngine.auxNpcs = new Vector<>();
                for (i = 0; i < npcSize; i++) {
                    aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxNpcs.addElement(aux);
                }
            }

        } catch (Exception e) {
            MainCanvas.level = -1;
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
                        System.arraycopy(
                                GameEngine.realInventory.elementAt(i), 0, aux,
                                0, 2);
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }
                if (GameEngine.npcs == null) {
                    dos.writeByte(0);
                } else {
                    int npcSize = GameEngine.npcs.size();
                    dos.writeByte(npcSize);
                    int[] aux;
                    for (int i = 0; i < npcSize; i++) {
                        aux = new int[2];
                        aux[0] = ((GameEngine.NPCDefinition) GameEngine.npcs
                                .elementAt(i)).id;
                        aux[1] = ((GameEngine.NPCDefinition) GameEngine.npcs
                                .elementAt(i)).currentState;
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }
            }

            byte[] dataByteArray = baos.toByteArray();

            FileOutputStream f = MidLials.context.openFileOutput(SAVEDGAME_RS,
                    Context.MODE_PRIVATE);
            f.write(dataByteArray);

            dos.close();
            f.close();
            baos.close();
            baos.close();
        } catch (Exception e) {
            Log.d("pasi", "exp in save-->" + e.toString());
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
            gotoAppState(APPSTATE_MENU_INGAME);
            keyboard.acceptKeyPressed = true;
        }

        if (isShowNotify) {
            isShowNotify = false;

            MainCanvas.interrupted = false;
            if (appState == APPSTATE_MENU) {
                playSound(menuMusic, TIME_MENU_MUSIC);
            }

        }
    }

    public void hideNotify() {
        try {
            MainCanvas.pointerEvents.removeAlEvents();
            MainCanvas.keyboard.removeAlEvents();
            if (dialog != null) {
                dialog.scrollDir = -1;
            }
            if (appState == APPSTATE_PLAY) {
                keyboard.acceptKeyPressed = false;
                gotoAppState(APPSTATE_MENU_INGAME);
                keyboard.acceptKeyPressed = true;
            }
            MainCanvas.PlayerMusic.stopAll();
            MainCanvas.interrupted = true;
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

        if (isHourglass == true) {

            LntView.drawImage(g, hrGlass, 60, 80, 20);

        }

        try {
            paintGame(g);
        } catch (Exception e) {

        }
        MainCanvas.painting = false;
    }

    public void paintGame(Canvas g) {
        try {
            if (!MainCanvas.running) {
                LntView.setColor(-16777216);
                LntView.fillRect(g, 0, 0, 240, 320);
            } else if (MainCanvas.loading) {
                paintLoading(g);
            } else if (dialog != null && appState != APPSTATE_CORTINILLA) {
                dialog.paint(g);
            } else {
                if (appState != APPSTATE_CORTINILLA) {
                    LntView.setClip(g, 0, 0, 250, 330);
                    LntView.setColor(-16777216);
                    LntView.fillRect(g, 0, 0, 250, 330);
                }
                switch (appState) {
                    case MainCanvas.APPSTATE_LOGOINTRO:
                        try {
                            paintIntroLogo(g);
                        } catch (Exception e) {
                        }
                        break;
                    case MainCanvas.APPSTATE_MENU:
                        drawMenu(g);

                        if (isInterstitialShown) {
                            System.out
                                    .println("isInterstitialShown-" + isInterstitialShown);
                            MidLials.midLials.prefetchInterstitialAd();
                            MidLials.midLials.showInterstitialAd();
                            isInterstitialShown = false;
                        }
                        break;
                    case MainCanvas.APPSTATE_PLAY:
                        if (gameEngine != null) {
                            gameEngine.paint(g);
                        }
                        break;
                    case MainCanvas.APPSTATE_CORTINILLA:
                        if (PlayerMusic.isPlaying()) {
                            PlayerMusic.stopAll();
                        }
                        GameEngine.paintCortinilla(g, true);
                        break;
                    case MainCanvas.APPSTATE_MENU_INGAME:
                        drawMenu(g);
                        break;
                    case MainCanvas.APPSTATE_HIGHSCORES:
                        try {
                            drawHS(g);

                            if (isInterstitialShown) {
                                MidLials.midLials.prefetchInterstitialAd();
                                MidLials.midLials.showInterstitialAd();
                                isInterstitialShown = false;
                            }
                        } catch (Exception e) {
                        }

                        break;

                    default:
                        break;

                }

                if (MainCanvas.cheatActivated) {
                    LntView.setClip(g, 0, 0, 240, 320);
                    LntView.setColor(-65536);
                    LntView.fillRect(g, 0, 0, 240, 4);
                }
                if (MainCanvas.cheatGameEndActivated) {
                    LntView.setClip(g, 0, 0, 240, 320);
                    LntView.setColor(-16711936);
                    LntView.fillRect(g, 0, 4, 240, 4);
                }
                if (MainCanvas.cheatActivated
                        || MainCanvas.cheatGameEndActivated) {
                    if (font1 != null) {
                        LntView.setClip(g, 0, 0, 240, 320);
                        LntView.setColor(-65536);
                        font1.drawString(g,
                                String.valueOf(GameEngine.achivedPoints),
                                10, 30, 20);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public void paintIntroLogo(Canvas g) {
        paintIntroLogo = false;

        LntView.setColor(0);
        LntView.fillRect(g, 0, 0, 240, 320);


        switch (logoState) {
            case LOGOINTRO_FADE_IN:
            case LOGOINTRO_FADE_OUT:

                LntView.drawImage(g, imglogoZed, logoZedX,
                        logoZedY, 20);
                LntView.drawRGB(g, MainCanvas.blackRectangle, 0,
                        LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH,
                        logoZedH, true);

                break;

            case LOGOINTRO_ONLY:

                LntView.drawImage(g, imglogoZed, logoZedX,
                        logoZedY, 20);
                break;

            case LOGOINTRO_SHINE:
                LntView.drawImage(g, imglogoZed, logoZedX,
                        logoZedY, 20);
                drawShine(g, 0, processTime, 0);

                if ((processTime - MainCanvas.tLastStatusZed) < LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    LntView.drawRGB(
                            g,
                            greenCircle[0],
                            0,
                            SMALL_SHINE_W,
                            logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W,
                            logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
                            SMALL_SHINE_W,
                            SMALL_SHINE_H,
                            true);
                }
                if ((processTime - MainCanvas.tLastStatusZed) > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                    drawShine(g, 1, processTime
                            - LOGOINTRO_TIME_LAUCH_SECOND_SHINE, -10);
                    if (((processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) - MainCanvas.tLastStatusZed) < LOGOINTRO_TIME_ONLY) {
                        LntView.drawRGB(
                                g,
                                greenCircle[1],
                                0,
                                SMALL_SHINE_W,
                                logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W,
                                logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
                                SMALL_SHINE_W,
                                SMALL_SHINE_H,
                                true);
                    }
                }

                break;
            case LOGOINTRO_STOP:

                LntView.drawImage(g, imglogoZed, logoZedX,
                        logoZedY, 20);
                break;
            default:
                break;
        }


        paintIntroLogo = true;
    }

    public void drawSplash(Canvas g) {
        if (imgSplash == null) {
            LntView.setColor(COLOR_BLACK);
            LntView.fillRect(g, 0, 0, 240, 320);
        } else {
            if (!LifeIsALoveStory.isInternet) {
                LntView.drawImage(g, MainCanvas.imgSplash, 0, 0, 20);
            } else {
                LntView.drawImage(g, MainCanvas.imgSplash, 0, 30, 20);
            }
        }
    }

    public void paintLogoTriangle(Canvas g, int x, int y, int height) {
        for (int i = 0; i < height; i++) {
            LntView.drawLine(g, x + i, y - (i), x + height, y - (i));
        }
    }

    public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {
        for (int i = 0; i < height >> 1; i++) {
            LntView.drawLine(g, x, y + (i << 1), x + width, y + (i << 1));
        }
        for (int i = 0; i < width >> 1; i++) {
            LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + (height));
        }
    }

    private void drawShine(Canvas g, final int index, final long processTime,
                           final int modDark) {
        int nlines = MAX_LINE_SHINE;
        int brigness = (int) (320 * (processTime - MainCanvas.tLastStatusZed) / LOGOINTRO_TIME_SHINE)
                + 10 + modDark;
        LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines; i++) {
            LntView.drawArc(g,
                    logoZedX
                            + OFFSET_LOGO_E_X
                            - ((wShine[index]) >> 1) - (nlines - i), logoZedY
                            + OFFSET_LOGO_E_Y
                            - ((wShine[index]) >> 1) - (nlines - i),
                    ((nlines - i) << 1) + wShine[index], ((nlines - i) << 1)
                            + wShine[index], 0.0F, 360.0F);
        }

        if (wShine2[index] > 0) {
            nlines = MAX_LINE_SHINE;
            brigness = (int) (350 * (processTime - MainCanvas.tLastStatusZed - LOGOINTRO_TIME_SHINE_2) / 200)
                    + 50 + modDark;
            LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
            for (int i = 0; i < nlines; i++) {
                LntView.drawArc(g,
                        logoZedX
                                + OFFSET_LOGO_E_X
                                - ((wShine2[index]) >> 1)
                                - (nlines - i),
                        logoZedY
                                + OFFSET_LOGO_E_Y
                                - ((wShine2[index]) >> 1)
                                - (nlines - i),
                        ((nlines - i) << 1) + wShine2[index], ((nlines - i) << 1)
                                + wShine2[index], 0.0F, 360.0F);
            }
        }
    }

    public static int changeBrightness(final int color, final int v) {
        int b = (color & 0xff) + v;
        int g = ((color & 0xff00) >> 8) + v;
        int r = ((color & 0xff0000) >> 16) + v;
        int a = ((color & 0xff000000) >> 24);

        b = (b > 255) ? 255 : b;
        b = (b < 0) ? 0 : b;
        g = (g > 255) ? 255 : g;
        g = (g < 0) ? 0 : g;
        r = (r > 255) ? 255 : r;
        r = (r < 0) ? 0 : r;

        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8
                | b & 0xFF;
    }

    public void drawMenu(Canvas g) {
        if (MainCanvas.menuState == MENU_SPLASH) {
            drawSplash(g);
            if (menuSplashBlink) {
                LntView.setColor(-1);
                LntView.fillRect(
                        g,
                        SCREEN_CENTER_X
                                - ((font1.getLineWidth(MainCanvas.lang[83]
                                .toCharArray()) + 8) >> 1),
                        320 - (font1.lineSpacing << 1)
                                - font1.fontHeight,
                        font1.getLineWidth(MainCanvas.lang[83]
                                .toCharArray())
                                + 8,
                        font1.fontHeight + (font1.lineSpacing << 1));
                LntView.setColor(-1105541);
                LntView.drawRect(
                        g,
                        SCREEN_CENTER_X
                                - ((font1.getLineWidth(MainCanvas.lang[83]
                                .toCharArray()) + 8) >> 1)
                                - 1,
                        320 - (font1.lineSpacing << 1)
                                - font1.fontHeight - 1,
                        font1.getLineWidth(MainCanvas.lang[83]
                                .toCharArray())
                                + 8 + 1,
                        font1.fontHeight + (font1.lineSpacing << 1));
            }

            font1.drawString(g, MainCanvas.lang[83],
                    0, 320 - (font1.lineSpacing << 1)
                            - font1.fontHeight + 3, 240,
                    font1.fontHeight + (font1.lineSpacing << 1),
                    17);
        } else {
            drawMenuBackground(g);
            LntView.setClip(g, 0, 0, 240, 320);
            if (MainCanvas.menuState == MainCanvas.MENU_LANG) {
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId],
                        0, MainCanvas.MENU_TITLE_Y, 240, menuTitleHeight,
                        3);
            } else {
                font1.drawString(g, MainCanvas.lang[MainCanvas.menuState], 0,
                        MainCanvas.MENU_TITLE_Y, 240, menuTitleHeight,
                        3);
            }

            mbDrawMultiblock(g);

            drawButtons(g, MainCanvas.buttons);
        }
    }

    public static void drawMenuBackground(Canvas g) {
        if (MainCanvas.menuBackground == null) {
            MainCanvas.menuBackground = PWScreenToolbox.get().getImage(
                    R.drawable.m_bg);
        }

        LntView.setClip(g, 0, 0, 240, 320);
        LntView.setColor(-16777216);
        LntView.fillRect(g, 0, 0, 240, 320);
        if (!LifeIsALoveStory.isInternet) {
            LntView.drawImage(g, MainCanvas.menuBackground, 0, 10, 20);
        } else {
            LntView.drawImage(g, MainCanvas.menuBackground, 0, 30, 20);
        }
    }

    public static void drawButtons(Canvas g, int buttons) {
        if ((buttons & BUTTON_OK) == BUTTON_OK) {
            drawButtonBack(g, true);
            font1.drawString(g, MainCanvas.lang[34],
                    0, MainCanvas.BUTTONS_Y,
                    MainCanvas.BUTTONS_TEXT_AREA_WIDTH,
                    MainCanvas.BUTTONS_TEXT_AREA_HEIGHT,
                    3);
        }
        if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
            drawButtonBack(g, false);
            font1.drawString(g, MainCanvas.lang[35],
                    170,
                    MainCanvas.BUTTONS_Y, MainCanvas.BUTTONS_TEXT_AREA_WIDTH,
                    MainCanvas.BUTTONS_TEXT_AREA_HEIGHT,
                    3);
        } else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
            drawButtonBack(g, false);
            font1.drawString(g, MainCanvas.lang[36],
                    170,
                    MainCanvas.BUTTONS_Y, MainCanvas.BUTTONS_TEXT_AREA_WIDTH,
                    MainCanvas.BUTTONS_TEXT_AREA_HEIGHT,
                    3);
        } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
            drawButtonBack(g, false);
            font1.drawString(g, MainCanvas.lang[37],
                    170,
                    MainCanvas.BUTTONS_Y, MainCanvas.BUTTONS_TEXT_AREA_WIDTH,
                    MainCanvas.BUTTONS_TEXT_AREA_HEIGHT,
                    3);
        } else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
            drawButtonBack(g, false);
            font1.drawString(g, MainCanvas.lang[14],
                    170,
                    MainCanvas.BUTTONS_Y, MainCanvas.BUTTONS_TEXT_AREA_WIDTH,
                    MainCanvas.BUTTONS_TEXT_AREA_HEIGHT,
                    3);
        }
    }

    private static void drawButtonBack(Canvas g, boolean left) {
        LntView.setClip(g, 0, 0, 240, 320);
        if (left) {
            LntView.setColor(BUTTON_BACK_1);
            LntView.fillRoundRect(g, 0, 301, 74, 18, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 301, 37, 18);
            LntView.fillRect(g, 0, 310, 74, 11);
            LntView.setColor(BUTTON_BACK_2);
            LntView.fillRoundRect(g, 0, 302, 72, 17, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 302, 37, 17);
            LntView.fillRect(g, 0, 311, 72, 11);
            LntView.setColor(BUTTON_BACK_3);
            LntView.fillRoundRect(g, 0, 304, 70, 15, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 304, 37, 15);
            LntView.fillRect(g, 0, 313, 70, 11);
        } else {
            LntView.setColor(BUTTON_BACK_1);
            int x = 166;
            LntView.fillRoundRect(g, x, 301, 74, 18, 10.0F, 10.0F);
            LntView.fillRect(g, 203, 301, 37, 18);
            LntView.fillRect(g, x, 310, 74, 11);
            LntView.setColor(BUTTON_BACK_2);
            LntView.fillRoundRect(g, 168, 302, 74, 17, 10.0F, 10.0F);
            LntView.fillRect(g, 205, 302, 37, 17);
            LntView.fillRect(g, 168, 311, 72, 11);
            LntView.setColor(BUTTON_BACK_3);
            LntView.fillRoundRect(g, 170, 304, 74, 15, 10.0F, 10.0F);
            LntView.fillRect(g, 207, 304, 37, 15);
            LntView.fillRect(g, 170, 313, 70, 11);
        }
    }

    public void paintLoading(Canvas g) {
        if ((MainCanvas.imgSplash != null) && (appState != APPSTATE_LOGOINTRO)) {
            drawSplash(g);
        } else {
            LntView.setColor(-16777216);
            LntView.fillRect(g, 0, 0, 240, 320);

            if ((font1 != null) && (lang != null)) {
                if (lang[1].compareTo("Gioca") == 0) {
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 240, 320,
                            3);
                } else {
                    font1.drawString(g, "LOADING...", 0, 50, 240, 320,
                            3);
                }
            }
        }
        if ((MainCanvas.menuIcons == null) || (appState == APPSTATE_LOGOINTRO)) {
            if ((font1 != null) && (lang != null)) {
                if (lang[1].compareTo("Gioca") == 0) {
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 240, 320,
                            3);
                } else {
                    font1.drawString(g, "LOADING...", 0, 50, 240, 320,
                            3);
                }
            }
            LntView.setColor(0xFFFFFF);
            LntView.fillRect(g, 0, 266,
                    (MainCanvas.loadingBarStep * 240)
                            / MainCanvas.loadingBarTotalSteps, 2);

        } else {
            if (isHourglass) {
                LntView.drawImage(g, hrGlass, 60, 80, 20);
            }
        }
    }

    public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks,
                            int mblock_blockHeight, int mbBlockSpacing,
                            boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight,
                mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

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

    public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights,
                            int mbBlockSpacing, boolean fullBlocksOnly, int scrollType,
                            short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
                fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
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
        if (mbBlockTags != null) {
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
        this.mbBlockSetY = mbBlockSetY;

        mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

        boolean sameHight = true;

        int tmpHeight = mbBlockHeights[0];
        for (int i = 1; (i < mbBlockHeights.length) && sameHight; i++) {
            if (tmpHeight != mbBlockHeights[i]) {
                sameHight = false;
            }
        }

        if (mbTotalBlocksH <= mbAreaHeigth) {
            // All blocks fit: the block set is aligned above the buttons area
            this.mbBlockSetY = (320 - buttonsAreaHeight) - mbTotalBlocksH;
        } else {
            if (fullBlocksOnly && sameHight) {
                int fittingBlocks = mbAreaHeigth
                        / (mbBlockHeights[0] + mbBlockSpacing);
                int fittingBlocksHight = fittingBlocks
                        * (mbBlockHeights[0] + mbBlockSpacing);
                if (mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth)
                // One more block fits; otherwise the last spacing is removed
                {
                    fittingBlocksHight += mbBlockHeights[0];
                } else {
                    fittingBlocksHight -= mbBlockSpacing;
                }
                mbAreaY += (mbAreaHeigth - fittingBlocksHight) >> 1;
                mbAreaHeigth = fittingBlocksHight;
            }

            if (this.mbBlockSetY == -1) // block must be placed on top
            {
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
            if ((mbFirstVisibleBlockIdx == -1)
                    && ((mbBlockHeights[i] + blockY) > mbAreaY)) {
                mbFirstVisibleBlockIdx = i;
            }
            if ((blockY) >= mbAreaY + mbAreaHeigth) {
                mbLastVisibleBlockIdx = i - 1; // previous one is the last visible
                break;
            }
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
    }

    public int mbAddBlockHeights(int lastBlockToAddIdx,
                                 boolean includelastBlockSpacing) {
        int blocksHeight = 0;
        for (int i = 0; (i <= lastBlockToAddIdx)
                && (i < mbBlockHeights.length); i++) {
            blocksHeight += mbBlockHeights[i];
            if (i < mbBlockHeights.length - 1) // not last one
            {
                if ((i < lastBlockToAddIdx) || includelastBlockSpacing) {
                    blocksHeight += mbBlockSpacing;
                }
            }
        }
        return blocksHeight;
    }

    public void mbScroll() {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            // Check to repeat keypressed
            if ((mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK)
                    && ((processTime - mbScrollBlockRepTime) > MB_SCROLLBLOCK_REPEAT_TIME)) {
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
                    mbSelectedBlockIdx++;
                }

                if ((mbTotalBlocksH > mbAreaHeigth)
                        && (mbSelectedBlockIdx >= mbLastVisibleBlockIdx)) {
                    // Scroll block by block: only one block forward
                    mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
                    if (mbLastVisibleBlockIdx > (mbBlockHeights.length - 1)) {
                        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
                    }
                } else if ((mbSelectedBlockIdx < mbLastVisibleBlockIdx + 1)
                        || (mbBlockSetY
                        + mbAddBlockHeights(mbLastVisibleBlockIdx, false) <= mbAreaY
                        + mbAreaHeigth)) {
                    return;
                }

                // Show the last visible block at the bottom of the area
                mbBlockSetY = (mbAreaY + mbAreaHeigth)
                        - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
                int blockHeightsTmp = mbAddBlockHeights(
                        mbSelectedBlockIdx - 1, true);
                if (mbBlockSetY + blockHeightsTmp < mbAreaY) {
                    mbBlockSetY = mbAreaY - blockHeightsTmp;
                }
                if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
                    mbBlockSetY = (320 - buttonsAreaHeight)
                            - mbTotalBlocksH;
                }
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                if (mbSelectedBlockIdx > 0) {
                    mbSelectedBlockIdx--;
                }

                if ((mbTotalBlocksH > mbAreaHeigth)
                        && (mbSelectedBlockIdx <= mbFirstVisibleBlockIdx)) {
                    mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
                    if (mbFirstVisibleBlockIdx < 0) {
                        mbFirstVisibleBlockIdx = 0;
                    }
                } else if ((mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1)
                        || (mbBlockSetY + mbAddBlockHeights(
                        mbFirstVisibleBlockIdx - 1, false) <= mbAreaY)
                        || (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length)) {
                    return;
                }

                // Show the first visible block at the top of the area
                mbBlockSetY = mbAreaY
                        - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx,
                        false);

                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = (mbAreaY + mbAreaHeigth) - blockHeightsTmp;
                }
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY;
                }
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {

            if (mbScrollDir == MB_SCROLLDIR_UP) {
                mbBlockSetY -= MainCanvas.MB_SCROLL_SPEED;
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = (mbAreaY + mbAreaHeigth) - mbTotalBlocksH;
                }
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                mbBlockSetY += MainCanvas.MB_SCROLL_SPEED;
                if (mbBlockSetY > mbAreaY) {
                    mbBlockSetY = mbAreaY;
                }
            }
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void createTouchRegionsMenu() {
        // left softkey
        registerEvent(0,
                320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                120,
                MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                MainCanvas.ACTION_LEFT_SOFT_KEY,
                1, -1, -1, -1,
                -1, -1);
        // right softkey
        registerEvent(120, 320 - MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                120, MainCanvas.HEIGHT_REGION_CLICK_SOFTKEY,
                MainCanvas.ACTION_RIGHT_SOFT_KEY, 1, -1,
                -1, -1, -1, -1);
        if ((mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx) < (menuOptions.length - 1)) {
            // scroll up
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_UP, 1, -1, -1, -1, -1, 0);
            // scroll down
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, 1);
        }
        for (int i = 0; i < menuOptions.length; i++) {
            if (MainCanvas.menuState == MainCanvas.MENU_LANG) {
                registerEvent(mbAreaX
                                + MainCanvas.VERTICAL_LINE_OFFSET_X
                                + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                - (font1
                                .getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]]
                                        .toCharArray()) >> 1), mbBlockSetY
                                + (mbBlockHeights[i] * i) + (mbBlockSpacing * i)
                                - 4,
                        font1
                                .getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]]
                                        .toCharArray()), mbBlockHeights[i],
                        MainCanvas.ACTION_MENU_LANG, 1, -1,
                        -1, -1, menuOptions[i], -1);
            } else {
                switch (menuOptions[i]) {
                    case 8:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                    case 9:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_GOTO_MENU, 1, MENU_OPTIONS, 5, 0, -1, -1);
                        break;
                    case 10:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_GOTO_MENU, 1, MENU_HIGHSCORES, 5, 0, -1, -1);
                        break;
                    case 11:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_MORE_GAMES, 1, -1, -1, -1, -1, -1);
                        break;
                    case 12:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_GOTO_MENU, 1, MENU_HELP, 5, 0, -1, -1);
                        break;
                    case 13:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_ABOUT, 1, -1, -1, -1, -1, -1);
                        break;
                    case 14:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_EXIT, 1, -1, -1, -1, -1, -1);
                        break;
                    case 15:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_NEW_GAME, 1, -1, -1, -1, -1, -1);
                        break;
                    case 16:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_CONTINUE, 1, -1, -1, -1, -1, -1);
                        break;
                    case 18:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_GOTO_MENU, 1, MENU_SOUND, 5, 0, -1, -1);
                        break;
                    case 19:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_GOTO_MENU, 1, MENU_LANG, 5, 0, -1, -1);
                        break;
                    case 20:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_SOUND_YES, 1, -1, -1, -1, -1, -1);
                        break;
                    case 21:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_SOUND_NO, 1, -1, -1, -1, -1, -1);
                        break;
                    case 22:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1, -1, -1, -1, -1);
                        break;
                    case 23:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 24:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_RECORDS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 26:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_HELP_GAME, 1, -1, -1, -1, -1, -1);
                        break;
                    case 27:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_HELP_CONTROLS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 32:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_CONTINUE_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                    case 33:
                        registerEvent(
                                mbAreaX
                                        + MainCanvas.VERTICAL_LINE_OFFSET_X
                                        + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                        - (font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()) >> 1), mbBlockSetY
                                        + (mbBlockHeights[i] * i)
                                        + (mbBlockSpacing * i) - 4, font1
                                        .getLineWidth(lang[menuOptions[i]]
                                                .toCharArray()), mbBlockHeights[i],
                                ACTION_MENU_EXIT_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                    default:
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

        if (((mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx) + 1 < mbBlockHeights.length)
                && (mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx)) {
            mbDrawMultiblockBack(
                    g,
                    mbAreaX,
                    blockY - mbBlockHeights[1],
                    mbAreaWidth,
                    302 - (blockY - mbBlockHeights[1] - 8) - 8);
            blockY -= 5;
        } else {
            mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth,
                    mbTotalBlocksH);
        }
        for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {
            LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth,
                    mbAreaHeigth);
            if (MainCanvas.menuState == MainCanvas.MENU_SOUND) {
                if (MainCanvas.soundSelection == 1) {
                    mbSelectedBlockIdx = 1;
                    MainCanvas.soundSelection = 0;
                }

            }
            mbDrawOneBlock(g, i, blockY, mbSelectable ? i == mbSelectedBlockIdx
                    : false);
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }

        LntView.setClip(g, 0, 0, 240, 320);
        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(
                    g,
                    mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (MB_ARROWS_HEIGHT >> 1),
                    MainCanvas.upArrowY, MB_ARROWS_HEIGHT, true, -1105797);
            if (mbBlockTags != null) {
                if ((mbFirstVisibleBlockIdx > 0)) {
                    font1.drawString(g,
                            MainCanvas.lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
                            mbAreaX + VERTICAL_LINE_OFFSET_X
                                    + (mbAreaWidth >> 1), mbAreaY
                                    - (MB_ARROWS_AREA_HEIGHT)
                                    - (MB_TAGS_AREA_HEIGHT >> 1),
                            3);
                }
            }
        }
        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
            drawArrow(
                    g,
                    mbAreaX
                            + VERTICAL_LINE_OFFSET_X
                            + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1)
                            - (MB_ARROWS_HEIGHT >> 1),
                    302 - (MB_ARROWS_HEIGHT * 2),
                    MB_ARROWS_HEIGHT, false, -1105797);
            if (mbBlockTags != null) {
                if (mbLastVisibleBlockIdx < (mbBlockTags.length - 1)) {
                    font1.drawString(
                            g,
                            MainCanvas.lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
                            mbAreaX + VERTICAL_LINE_OFFSET_X
                                    + (mbAreaWidth >> 1),
                            mbAreaY
                                    + mbAreaHeigth
                                    + (MB_ARROWS_AREA_HEIGHT)
                                    + (MB_TAGS_AREA_HEIGHT >> 1),
                            3);
                }
            }


        }
        LntView.setColor(-16777216);

    }

    public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY,
                                     int mbAreaWidth, int mbAreaHeigth) {
        LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth,
                mbAreaHeigth + 8);
        final int extraHLineHeight = 3;
        final int extraHeight = 5;
        mbAreaHeigth += extraHeight;

        LntView.setColor(MainCanvas.MENU_BACK_COLOR);
        MainCanvas.upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
        LntView.fillRect(
                g,
                menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX,
                (mbAreaY - 8),
                (mbAreaWidth >> 1),
                mbAreaHeigth + extraHLineHeight);
        LntView.fillRoundRect(g,
                mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING),
                mbAreaY - 8,
                (mbAreaWidth - (menuIcons.getSpriteW(MENU_ICON_RING))),
                mbAreaHeigth + extraHLineHeight, 10.0F, 10.0F);

        LntView.setColor(MainCanvas.MENU_FRONT_COLOR);
        LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1,
                mbAreaY - 5,
                (mbAreaWidth >> 1) - 2,
                mbAreaHeigth - 3);
        LntView.fillRoundRect(
                g,
                menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1,
                mbAreaY - 5,
                (mbAreaWidth
                        - (menuIcons.getSpriteW(MENU_ICON_RING))
                        - 2),
                mbAreaHeigth - 3, 10.0F, 10.0F);
        LntView.setColor(MainCanvas.MENU_VERTICAL_LINES_COLOR);
        LntView.drawLine(g, VERTICAL_LINE_OFFSET_X + mbAreaX, mbAreaY - 5,
                VERTICAL_LINE_OFFSET_X + mbAreaX, mbAreaY + mbAreaHeigth);

        int y = (mbBlockHeights[0] + ((mbBlockSpacing) >> 1));
        int lineIdx = 0;
        while (y < mbAreaHeigth - 6) {
            LntView.setColor(MainCanvas.MENU_HORIZONTAL_LINES_COLOR);
            LntView.drawLine(g, HORIZONTAL_LINE_OFFSET_X + mbAreaX, mbAreaY
                            + y - ((mbBlockSpacing) >> 1), mbAreaX
                            + mbAreaWidth - 2, mbAreaY + y - ((mbBlockSpacing) >> 1)
            );
            y += mbBlockHeights[lineIdx] + mbBlockSpacing;
            lineIdx++;
        }
        mbAreaHeigth -= extraHeight;
        drawAnillas(g, mbAreaX, mbAreaY, mbAreaHeigth, 8);
    }

    public static void drawAnillas(Canvas g, int x, int y,
                                   int h, int offset) {
        LntView.setClip(g, x, y - offset, 240, h + offset);
        for (int i = -offset; i < h + offset; i += menuIcons
                .getSpriteH(MENU_ICON_RING)) {
            menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte) 0);
        }
    }

    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY,
                               boolean selected) {
        switch (mbType) {
            case MB_TYPE_MENU:
                mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
                break;
            default:
                break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY,
                                   boolean selected) {
        LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth
                + 5);
        LntView.setClip(g, 0, 0, 240, 320);
        blockY -= 5;
        if (MainCanvas.menuState == MainCanvas.MENU_LANG) {

            if (selected) {
                int y = blockY - (mbBlockSpacing >> 1);
                int incr = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;
                MainCanvas.menuIcons.drawSprite(
                        g,
                        MainCanvas.MENU_ICON_HEART_SELECTOR,
                        mbAreaX
                                + MainCanvas.VERTICAL_LINE_OFFSET_X
                                + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                - (font1
                                .getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]]
                                        .toCharArray()) >> 1)
                                - menuIcons
                                .getSpriteW(MainCanvas.MENU_ICON_HEART_SELECTOR)
                                - 9,
                        y + incr, (byte) 0, 6);
            }
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
                    mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X
                            + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1),
                    blockY, 17);
        } else {
            if (selected) {
                int y = blockY - (mbBlockSpacing >> 1);
                int incr = (mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1;
                MainCanvas.menuIcons.drawSprite(
                        g,
                        MainCanvas.MENU_ICON_HEART_SELECTOR,
                        mbAreaX
                                + MainCanvas.VERTICAL_LINE_OFFSET_X
                                + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1)
                                - (font1
                                .getLineWidth(MainCanvas.lang[menuOptions[blockIdx]]
                                        .toCharArray()) >> 1)
                                - menuIcons
                                .getSpriteW(MainCanvas.MENU_ICON_HEART_SELECTOR)
                                - 9,
                        y + incr, (byte) 0, 6);
            }
            font1.drawString(g, MainCanvas.lang[menuOptions[blockIdx]],
                    mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X
                            + ((mbAreaWidth - (mbAreaX + MainCanvas.VERTICAL_LINE_OFFSET_X)) >> 1),
                    blockY, 17);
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
            LntView.drawLine(g, x - (lineIncreaseOffset - i), y + i, lineIncreaseOffset - i + x, y
                            + i
            );
        }
    }

    public void process() {

        processTime += GAP_PROCESS;
        processPointerEvents();
        if (!MainCanvas.ignoreKeys) {
            processKeys();
        }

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
            case MainCanvas.APPSTATE_LOGOINTRO:
                processLogo();
                break;

            case APPSTATE_MENU:
                if (MainCanvas.menuState == MainCanvas.MENU_SPLASH) {
                    if (MainCanvas.dialog == null
                            || MainCanvas.dialog.visualType != 3) {
                        playSound(menuMusic, MainCanvas.TIME_MENU_MUSIC);
                    }
                    long tmp = ((processTime - menuStateTime) / 400) & 1;
                    if (tmp != menuSplashEffect) {
                        menuSplashEffect = tmp;
                        menuSplashBlink = !menuSplashBlink;
                    }
                } else {
                    processMenu();
                    if (MainCanvas.keyPressed) {
                        mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
                        MainCanvas.keyPressed = false;
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                    }
                    if (MainCanvas.dialog == null
                            || MainCanvas.dialog.visualType != 3) {
                        playSound(menuMusic, MainCanvas.TIME_MENU_MUSIC);
                    }
                }
                break;
            case MainCanvas.APPSTATE_PLAY:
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
                            playSound(gameMusic,
                                    MainCanvas.TIME_GAME_MUSIC);
                        } else {
                            if (GameEngine.iMap < CHIRINGUITO_MUSIC_MAP[i]) {
                                break;
                            }
                        }
                    }
                }

                break;
            case MainCanvas.APPSTATE_CORTINILLA:
                if (GameEngine.processCortinilla()) {
                    gameState = GameEngine.nextsubGameState;
                    appState = GameEngine.nextAppState;
                    GameEngine.initCortinilla(false);
                    if (appState == APPSTATE_PLAY
                            && gameState == 7) {
                        Mid.canvas.loadMenuResources();
                        Mid.canvas.unloadGameResources(false);
                        PWDialog.showDialog(
                                0,
                                1,
                                MainCanvas.lang[(GameEngine.chapter) + 55]
                                        .toCharArray(), null, MainCanvas.font1,
                                Mid.canvas, 1);
                        Mid.canvas.unloadMenuResources(false);
                        Mid.canvas.unloadSplash();
                        Mid.canvas.loadGameResources(false);
                        gameEngine.initGame(GameEngine.chapter, -1, -1,
                                true);
                        gameState = 0;
                        timeToSleep = System.currentTimeMillis();
                    }
                }
                break;
            case MainCanvas.APPSTATE_MENU_INGAME:
                PlayerMusic.stopAll();
                break;
            case MainCanvas.APPSTATE_HIGHSCORES:
                if (MainCanvas.dialog == null
                        || MainCanvas.dialog.visualType != 3) {
                    playSound(menuMusic, MainCanvas.TIME_MENU_MUSIC);
                }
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
            case MainCanvas.LOGOINTRO_INIT:
                loadLogoIntroResources();
                createBlackRectange();
                createGreenCircle();
                wShine[0] = MIN_SHINE;
                wShine[1] = MIN_SHINE;
                changeLogoIntroStatus(1);
                break;
            case MainCanvas.LOGOINTRO_FADE_IN:
                if (paintIntroLogo && (processTime - tLastStatusZed) < LOGOINTRO_TIME_FADE_IN) {
                    int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_IN);
                    if (c > 255) {
                        c = 255;
                    }
                    int cToChange = (((255 - c) << 24) | (MainCanvas.COLOR_BLACK & 0xffffff));
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_FADE_IN) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_ONLY:
                if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_ONLY) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_SHINE:
                if (paintIntroLogo
                        && (processTime - tLastStatusZed) < (LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) {

                    // first shine
                    if (paintIntroLogo
                            && (processTime - tLastStatusZed) < LOGOINTRO_TIME_SHINE) {
                        wShine[0] = (int) (230 * (processTime - tLastStatusZed - 0) / LOGOINTRO_TIME_SHINE)
                                + MIN_SHINE;
                        if ((processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[0] = (int) (240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
                                    + MIN_SHINE;
                        } else {
                            fillGreenCircle(0, processTime);
                        }
                    }

                    // second shine
                    if (paintIntroLogo
                            && (processTime - tLastStatusZed) > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
                        wShine[1] = (int) (230 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / LOGOINTRO_TIME_SHINE)
                                + MIN_SHINE;
                        if ((processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed) > LOGOINTRO_TIME_SHINE_2) {
                            wShine2[1] = (int) (240 * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - LOGOINTRO_TIME_SHINE_2) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
                                    + MIN_SHINE;
                        } else {
                            fillGreenCircle(1, processTime
                                    - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
                        }
                    }
                } else if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_SHINE) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_STOP:
                if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_FADE_IN) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_FADE_OUT:
                if (paintIntroLogo
                        && (processTime - tLastStatusZed) < LOGOINTRO_TIME_FADE_OUT) {
                    int c = (int) (255 * (processTime - tLastStatusZed) / LOGOINTRO_TIME_FADE_OUT);
                    if (c > 255) {
                        c = 255;
                    }
                    int cToChange = ((c << 24) | (MainCanvas.COLOR_BLACK & 0xffffff));
                    fillBlackRectangle(cToChange);
                } else if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_FADE_OUT) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_BLACK:
                if (paintIntroLogo
                        && (processTime - tLastStatusZed) > LOGOINTRO_TIME_FADE_IN) {
                    changeLogoIntroStatus(1);
                }
                break;
            case MainCanvas.LOGOINTRO_FINISHED:
                try {
                    unloadLogoIntroResources();
                    loadCommonResources();
                    loadSplash();
                    loadMenuResources();
                    if (Mid.langId != -1) {
                        loadAndChangeLanguage(Mid.langId, true);
                        goToMenu(MainCanvas.MENU_SOUND,
                                MainCanvas.BUTTON_OK);
                    } else {
                        Mid.langId = 0;
                        loadAndChangeLanguage(Mid.langId, true);
                        goToMenu(MainCanvas.MENU_LANG,
                                MainCanvas.BUTTON_OK);
                    }

                    MainCanvas.appState = MainCanvas.APPSTATE_MENU;
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private void fillGreenCircle(int index, final long processTime) {
        int alphaGlobal = (int) (150 * ((processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE_2);
        int r = (int) (35 * ((processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE_2);
        if (alphaGlobal > 255) {
            alphaGlobal = 255;
        }
        boolean useGreen = true;
        int colorGlobal = (changeBrightness(useGreen ? MainCanvas.COLOR_GREEN_CIRCLE
                : 0, alphaGlobal));

        alphaGlobal = 200 - alphaGlobal;
        for (int y = 0; y < MainCanvas.SMALL_SHINE_H; y++) {
            for (int x = 0; x < MainCanvas.SMALL_SHINE_W; x++) {
                int dSquare = ((x - HALF_SMALL_SHINE_W) * (x - HALF_SMALL_SHINE_W))
                        + ((y - HALF_SMALL_SHINE_H) * (y - HALF_SMALL_SHINE_H));
                if (dSquare < (r * r)) {
                    int alphaDistance = 255 - ((dSquare * 255) / (r * r));
                    int alphaTotal = (alphaDistance + alphaGlobal) / 2;
                    if (alphaTotal > 255) {
                        alphaTotal = 255;
                    }
                    int cToChange = ((alphaTotal << 24) | (0xffffff & colorGlobal));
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

    private void fillBlackRectangle(final int color) {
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
                if (MainCanvas.appState != newState
                        && MainCanvas.appState != APPSTATE_HIGHSCORES) {
                    timeInitSound = 0;
                }
                break;

            case MainCanvas.APPSTATE_PLAY:
                unloadMenuResources(false);
                unloadSplash();
                loadGameResources(true);
                break;
            case MainCanvas.APPSTATE_MENU_INGAME:
                if (appState == APPSTATE_PLAY) {
                    unloadGameResources(false);
                    loadMenuResources();
                    if (gameEngine != null) {
                        gameEngine.moveDown = false;
                        gameEngine.moveUp = false;
                        gameEngine.moveLeft = false;
                        gameEngine.moveRight = false;
                    }
                    goToMenu(MainCanvas.MENU_INGAME, (byte) (BUTTON_OK | BUTTON_BACK));
                }
                break;
            default:
                break;
        }
        MainCanvas.appState = newState;
    }

    public void goToMenu(byte menuState, byte buttons) {
        menuStateTime = processTime;
        if (menuState == MainCanvas.MENU_SPLASH) {
            MainCanvas.menuState = menuState;
            MainCanvas.buttons = buttons;
            menuSplashEffect = ((processTime - menuStateTime) / 400) & 1;
        } else {
            if (menuState == MainCanvas.MENU_MAIN) {
                isInterstitialShown = true;
                indexBack = -1;

            }
            if (menuState == MainCanvas.MENU_SOUND) {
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
            if ((MainCanvas.menuState != menuState)
                    && ((buttons & BUTTON_BACK) == BUTTON_BACK)) {
                setBack();
            }
            MainCanvas.menuState = menuState;
            MainCanvas.buttons = buttons;
            commonSetMenuOperations();
            mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
                    MainCanvas.font1.fontHeight,
                    MainCanvas.MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_SOFTSCROLL,
                    null);
        }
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
            _mbSetMblock(MainCanvas.MB_TYPE_MENU, menuArea, menuOptions.length,
                    MainCanvas.font1.fontHeight,
                    MainCanvas.MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_SOFTSCROLL,
                    mbSelectedBlockIdx, mbBlockSetY, null);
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
            case MainCanvas.MENU_MAIN:
                menuArea[0] = MainCanvas.MENU_AREA_X;
                menuArea[1] = MainCanvas.MENU_AREA_Y;
                menuArea[2] = MainCanvas.MENU_AREA_WIDTH;
                menuArea[3] = MainCanvas.MENU_AREA_HEIGHT;
                break;
            default:
                menuArea[0] = MainCanvas.MENU_AREA_X;
                menuArea[1] = MainCanvas.MENU_AREA_Y;
                menuArea[2] = MainCanvas.MENU_AREA_WIDTH;
                menuArea[3] = MainCanvas.MENU_AREA_HEIGHT;
                break;
        }
    }

    private void commonSetHSOperations() {
        switch (menuState) {
            case MENU_HIGHSCORES_GLOBAL:
            case MENU_HIGHSCORES_FRIENDS:
            case MENU_HIGHSCORES_LOCAL:
                menuArea[0] = MainCanvas.MENU_AREA_X;
                menuArea[1] = MainCanvas.MENU_AREA_Y;
                menuArea[2] = MainCanvas.MENU_AREA_WIDTH;
                menuArea[3] = MainCanvas.MENU_AREA_HEIGHT;
                break;
            default:
                break;
        }
    }

    public void setBack() {
        if (indexBack < (MainCanvas.MAXBACKS - 1)) {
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

    public void saveIntToArray(byte[] dest, int destPos, int valueToStore) {
        dest[destPos] = (byte) ((valueToStore & 0xff000000) >> 24);
        dest[destPos + 1] = (byte) ((valueToStore & 0x00ff0000) >> 16);
        dest[destPos + 2] = (byte) ((valueToStore & 0x0000ff00) >> 8);
        dest[destPos + 3] = (byte) (valueToStore & 0x000000ff);
    }

    public int getIntFromArray(byte[] src, int srcPos) {
        int tmp = 0;
        tmp = (src[srcPos] & 0xff) << 24;
        tmp |= (src[srcPos + 1] & 0xff) << 16;
        tmp |= (src[srcPos + 2] & 0xff) << 8;
        tmp |= src[srcPos + 3] & 0xff;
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

    public void startGame() {

        try {

            GameEngine.paintAvailable = false;
            PlayerMusic.stopAll();
            timeInitSound = 0;
            GameEngine.achivedPoints = 0;

            gameEngine = new GameEngine(Mid.midlet, this);
            if (gameEngine != null) {
                Log.d("pasi", "gameEngine not null");
            } else {
                Log.d("pasi", "gameEngine null");

            }
            Log.d("pasi", "startGame---->333");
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

            Mid.canvas
                    .gotoAppState(MainCanvas.APPSTATE_CORTINILLA);
            GameEngine.initCortinilla(true);
            GameEngine.nextAppState = APPSTATE_PLAY;
            GameEngine.nextsubGameState = 0;
            PWDialog
                    .showDialog(
                            0,
                            1,
                            MainCanvas.lang[(GameEngine.chapter) + 55]
                                    .toCharArray(), null, MainCanvas.font1,
                            Mid.canvas,
                            1);
            Mid.canvas.unloadMenuResources(false);
            Mid.canvas.unloadSplash();
            Mid.canvas.loadGameResources(false);

            gameEngine.initCommonObjectImages();
            gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer,
                    GameEngine.yTilePlayer, true);

            gotoAppState(MainCanvas.APPSTATE_PLAY);
            timeToSleep = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            pointerPressed((int) x, (int) y);

        if (event.getAction() == MotionEvent.ACTION_MOVE)
            pointerDragged((int) x, (int) y);

        if (event.getAction() == MotionEvent.ACTION_UP)
            pointerReleased((int) x, (int) y);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MidLials.banner.removeAllViews();
        }

        boolean isCUP = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            keyPressed(keyCode);
            isCUP = super.onKeyDown(keyCode, event);
        }
        return isCUP;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyReleased(keyCode);
        return super.onKeyUp(keyCode, event);
    }

    public void keyPressed(int keycode) {

        if (!MainCanvas.loading) {
            MainCanvas.keyboard.keyPressed(keycode);
            if (cheatActivated && keycode == 48)// key 0
            {
                if (MainCanvas.level < 1) {
                    MainCanvas.level = 1;
                }
                MainCanvas.level++;
                GameEngine.chapter++;
                GameEngine.iMap++;
                menuExitPlay();
                gameEngine.initGame(GameEngine.chapter, -1,
                        -1, true);
            }
        }
    }

    public void keyReleased(int key) {
        MainCanvas.keyboard.keyReleased(key);
    }

    /* Handles continuous pointer movement */
    public void pointerDragged(int _px, int _py) {
        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
            if (GameEngine.subGame != 1) {
                if (collisionCircle(_px, _py, 35, 266, 10)) { // pad centre
                    disableKeysPressed();
                } else if (collisionCircle(_px, _py, 35, 266, 30)) // pad ring
                {
                    if (_px > 35 && _py > 266) {
                        if ((_py - 266) / (_px - 35) < 1) {
                            disableKeysPressed();
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed(56);

                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px > 35 && _py < 266) {
                        if (((_py - 266) / (_px - 35)) > -1) {
                            disableKeysPressed();
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed(50);

                            GameEngine.UP_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px < 35 && _py > 266) {
                        if (((_py - 266) / (_px - 35)) < -1) {
                            disableKeysPressed();
                            keyboard.keyPressed(56);
                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        } else {
                            disableKeysPressed();
                            keyboard.keyPressed(52);

                            GameEngine.LEFT_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px < 35 && _py < 266) {
                        if (((_py - 266) / (_px - 35)) >= 1) {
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
        GameEngine.RIGHT_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(56);

        GameEngine.DOWN_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(54);
        GameEngine.RIGHT_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(50);

        GameEngine.UP_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(56);
        GameEngine.DOWN_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(52);
        GameEngine.LEFT_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(50);
        GameEngine.UP_ARROW_COLOR = 0xffffff;

        keyboard.keyReleased(52);
        GameEngine.LEFT_ARROW_COLOR = 0xffffff;
    }

    /* Handles the first pointer contact */
    public void pointerPressed(int _px, int _py) {

        if (appState == APPSTATE_PLAY && (dialog == null || MainCanvas.appState == APPSTATE_CORTINILLA)) {
            if (GameEngine.subGame != 1) {
                if (_px > 0 && _px < 38 && _py > 254 && _py < 280) {
                    keyboard.keyPressed(52);
                    GameEngine.LEFT_ARROW_COLOR = 14950873;
                    return;

                } else if (_px > 69 && _px < 96 && _py > 254 && _py < 280) {
                    keyboard.keyPressed(54);
                    GameEngine.RIGHT_ARROW_COLOR = 14950873;
                    return;
                } else if (_px > 46 && _px < 65 && _py > 221 && _py < 249) {
                    keyboard.keyPressed(50);
                    GameEngine.UP_ARROW_COLOR = 14950873;
                    return;
                } else if (_px > 46 && _px < 65 && _py > 282 && _py < 310) {
                    keyboard.keyPressed(56);
                    GameEngine.DOWN_ARROW_COLOR = 14950873;
                    return;
                } else if (_px > 43 && _px < 64 && _py > 251 && _py < 279) {
                    keyboard.keyPressed(53);
                    return;
                }
            }
        }
        pointerEvents.pointerEventPressed(_px, _py);
        if (appState == APPSTATE_PLAY && (dialog == null || MainCanvas.appState == APPSTATE_CORTINILLA)) {
            if (GameEngine.subGame == 1) {
                disableKeysPressed();
                keyboard.add((byte) 0, '\u0002');
            } else {
                if (collisionCircle(_px, _py, 35, 266, 10)) { // pad centre
                    keyboard.add((byte) 0, '\u0002');
                } else if (collisionCircle(_px, _py, 35, 266, 30)) // pad ring
                {
                    Log.d("pasi", "xxxxxxxxxxxxxxx" + _px);
                    Log.d("pasi", "yyyyyyyyyyyyyyy" + _py);
                    if (_px > 35 && _py > 266) {
                        if ((_py - 266) / (_px - 35) < 1) {
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        } else {
                            keyboard.keyPressed(56);
                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px > 35 && _py < 266) {
                        if (((_py - 266) / (_px - 35)) > -1) {
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        } else {
                            keyboard.keyPressed(50);
                            GameEngine.UP_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px < 35 && _py > 266) {
                        if (((_py - 266) / (_px - 35)) < -1) {
                            keyboard.keyPressed(56);
                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        } else {
                            keyboard.keyPressed(52);
                            GameEngine.LEFT_ARROW_COLOR = 14950873;
                        }

                    }
                    if (_px < 35 && _py < 266) {
                        if (((_py - 266) / (_px - 35)) >= 1) {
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
    }

    private boolean collisionRectangle(int x, int y, int xRectangle,
                                       int yRectangle, int width, int height) {
        if (x > xRectangle && x < (xRectangle + width)) {
            if (y > yRectangle && y < (yRectangle + height)) {
                return true;
            }
        }
        return false;
    }

    private boolean collisionCircle(int x, int y, int x1, int y1, int radius) {
        if (distance(x, y, x1, y1) <= radius) {
            return true;
        }
        return false;

    }

    private int distance(int x, int y, int x1, int y1) {
        return sqrt(Math.abs(x - x1) * Math.abs(x - x1) + Math.abs(y - y1)
                * Math.abs(y - y1));
    }

    // Integer square root, bit by bit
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
        if (appState != APPSTATE_PLAY && _px > 0 && _px < 71 && _py > 355
                && _py < 374) {

            keyReleased(-6);

        } else if (_px > 170 && _px < 240 && _py > 355 && _py < 374) {

            keyReleased(-7);
        } else {
            if (appState == APPSTATE_PLAY && (dialog == null || MainCanvas.appState == APPSTATE_CORTINILLA)) {
                if (collisionRectangle(_px, _py, 213, 293, 27, 27)) {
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

    /**
     * Copies the clickable region hit by the pointer into selectedPointerReg.
     */
    public void launchPointerCollisionEvent(int x, int y, boolean dragged,
                                            byte scrollDir) {
        int r = -1;
        r = checkPointerCollisionEvent(x, y, dragged, scrollDir);
        if ((r != -1) && (pointerRegions[r + EVENT_ACTIVE] == 1)) {
            for (int t = 0; t < MainCanvas.selectedPointerReg.length; t++) {
                MainCanvas.selectedPointerReg[t] = pointerRegions[r + t];
            }
        }
        return;
    }

    /**
     * Returns the offset of the region hit, or -1.
     */
    private int checkPointerCollisionEvent(int x, int y, boolean dragged,
                                           byte scrollDir) {
        boolean finded = false;
        int r = -1;
        for (int i = 0; (i < pointerRegions.length) && (!finded); i += NUM_EVENT_CELLS) {
            if (dragged == true && scrollDir == SCROLL_UP) {
                if (pointerRegions[i
                        + EVENT_ID] == ACTION_SCROLL_UP) {
                    finded = true;
                    r = i;
                } else {
                    finded = false;
                    r = -1;
                }
            } else {
                if (dragged == true && scrollDir == SCROLL_DOWN) {
                    if (pointerRegions[i
                            + EVENT_ID] == ACTION_SCROLL_DOWN) {
                        finded = true;
                        r = i;
                    } else {
                        finded = false;
                        r = -1;
                    }
                } else if (x >= pointerRegions[i
                        + EVENT_REGION_X]
                        && x < pointerRegions[i
                        + EVENT_REGION_X]
                        + pointerRegions[i
                        + EVENT_REGION_WIDTH]
                        && y >= pointerRegions[i
                        + EVENT_REGION_Y]
                        && y < pointerRegions[i
                        + EVENT_REGION_Y]
                        + pointerRegions[i
                        + EVENT_REGION_HEIGHT]
                        && pointerRegions[i
                        + EVENT_ID] != -1
                        && pointerRegions[i
                        + EVENT_ID] != MainCanvas.ACTION_SCROLL_UP
                        && pointerRegions[i
                        + EVENT_ID] != MainCanvas.ACTION_SCROLL_DOWN) {
                    finded = true;
                    r = i;
                } else {
                    finded = false;
                    r = -1;
                }
            }
        }
        return r;
    }

    public static boolean registerEvent(int x, int y, int w, int h, int event,
                                        int clickable, int menu, int eventButtons, int type,
                                        int language, int dirScroll) {
        boolean finded = false;

        if (event == ACTION_LEFT_SOFT_KEY) {
            w -= 40;
        }
        if (event == ACTION_RIGHT_SOFT_KEY) {
            x += 40;
        }

        for (int i = 0; i < pointerRegions.length && !finded; i += NUM_EVENT_CELLS) {
            // a free slot has no event id
            if (pointerRegions[i
                    + EVENT_ID] == -1) {
                finded = true;
                pointerRegions[i
                        + EVENT_REGION_X] = x;
                pointerRegions[i
                        + EVENT_REGION_Y] = y;
                pointerRegions[i
                        + EVENT_REGION_WIDTH] = w;
                pointerRegions[i
                        + EVENT_REGION_HEIGHT] = h;
                pointerRegions[i + EVENT_ID] = event;
                pointerRegions[i + EVENT_ACTIVE] = clickable;
                pointerRegions[i + EVENT_MENU_TO_GO] = menu;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = eventButtons;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = type;
                pointerRegions[i + EVENT_LANGUAGE] = language;
                pointerRegions[i + EVENT_DIR_SCROLL] = dirScroll;
            }
        }
        return finded;
    }

    public void unregisterEvent(int event) {
        boolean finded = false;
        for (int i = 0; i < pointerRegions.length && !finded; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == event) {
                finded = true;
                pointerRegions[i
                        + EVENT_REGION_X] = -1;
                pointerRegions[i
                        + EVENT_REGION_Y] = -1;
                pointerRegions[i
                        + EVENT_REGION_WIDTH] = -1;
                pointerRegions[i
                        + EVENT_REGION_HEIGHT] = -1;
                pointerRegions[i + EVENT_ID] = -1;
                pointerRegions[i + EVENT_ACTIVE] = -1;
                pointerRegions[i + EVENT_MENU_TO_GO] = -1;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = -1;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = -1;
                pointerRegions[i + EVENT_LANGUAGE] = -1;
                pointerRegions[i
                        + EVENT_DIR_SCROLL] = -1;
            }
        }
    }

    public static void clearAllEvents() {
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public void processRegionEvent(int x, int y, int event, int menu, int eventButtons,
                                   int type, int block, int dirScroll) {

        switch (event) {
            case MainCanvas.ACTION_LEFT_SOFT_KEY:
                keyboard.add((byte) 0, '\0');
                break;
            case ACTION_RIGHT_SOFT_KEY:
                keyboard.add((byte) 0, '\u0001');
                break;
            case MainCanvas.ACTION_FIRE:
                keyboard.add((byte) 0, '\u0002');
                break;
            case MainCanvas.ACTION_LEFT:
                keyboard.add((byte) 0, '\u0003');
                break;
            case MainCanvas.ACTION_RIGHT:
                keyboard.add((byte) 0, '\u0004');

                break;
            case MainCanvas.ACTION_UP:
                keyboard.add((byte) 0, '\u0005');
                break;
            case MainCanvas.ACTION_DOWN:
                keyboard.add((byte) 0, '\u0006');
                break;
            case MainCanvas.ACTION_DELETE:
                keyboard.add((byte) 0, '\t');
                break;
            case MainCanvas.ACTION_GOTO_MENU:
                goToMenu((byte) menu, (byte) eventButtons);
                break;
            case MainCanvas.ACTION_MENU_SOUND_YES:
                menuSoundYes();
                break;
            case MainCanvas.ACTION_MENU_SOUND_NO:
                menuSoundNo();
                break;
            case MainCanvas.ACTION_MENU_HELP_GAME:
                menuHelpGame();
                break;
            case MainCanvas.ACTION_MENU_HELP_CONTROLS:
                menuHelpControls();
                break;
            case MainCanvas.ACTION_MENU_ABOUT:
                menuAbout();
                break;
            case MainCanvas.ACTION_MENU_HIGHSCORES_GLOBAL:
                menuHighscoresGlobal();
                break;
            case MainCanvas.ACTION_MENU_HIGHSCORES_FRIENDS:
                menuHighscoresFriends();
                break;
            case MainCanvas.ACTION_MENU_RECORDS:
                menuRecords();
                break;
            case ACTION_MENU_PLAY:
                menuPlay();
                break;
            case MainCanvas.ACTION_MENU_NEW_GAME:
                menuDelSav();
                break;
            case MainCanvas.ACTION_MENU_CONTINUE:
                startGame();
                break;
            case MainCanvas.ACTION_MENU_CONTINUE_PLAY:
                back2Playing();
                break;
            case MainCanvas.ACTION_MENU_EXIT_PLAY:
                menuExitPlay();
                break;
            case MainCanvas.ACTION_MENU_MORE_GAMES:
                menuMoreGames();
                break;
            case MainCanvas.ACTION_MENU_EXIT:
                menuExitApp();
                break;
            case MainCanvas.ACTION_MENU_LANG:
                menuLanguage(block);
                break;
            case MainCanvas.ACTION_SCROLL_UP:
                if (dialog == null) {
                    scrollDirection = (byte) dirScroll;
                    mbScroll(dirScroll);
                    mbScroll(dirScroll);
                    mbScroll(MB_SCROLLDIR_NOSCROLL);
                } else {
                    dialog.scrollUp();

                }
                break;
            case MainCanvas.ACTION_SCROLL_DOWN:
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

    public final void processPointerEvents() {

        // Consume queued pointer events and process each one
        if (pointerEvents == null) {
            return;
        }

        while (pointerEvents.hasMorePointerEvents) {
            pointerEvents.nextEvent();
            switch (pointerEvents.lastEvent) {
                // pressed: only moves the selection
                case 0:
                    launchPointerCollisionEvent(pointerEvents.lastPointerEventX,
                            pointerEvents.lastPointerEventY, false,
                            MainCanvas.SCROLL_NONE);
                    switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_ID]) {
                        case MainCanvas.ACTION_GOTO_MENU:
                            switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_MENU_TO_GO]) {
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
                        case MainCanvas.ACTION_MENU_SOUND_YES:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_SOUND_NO:
                            mbSelectedBlockIdx = 1;
                            break;
                        case MainCanvas.ACTION_MENU_HELP_GAME:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_HELP_CONTROLS:
                            mbSelectedBlockIdx = 1;
                            break;
                        case MainCanvas.ACTION_MENU_ABOUT:
                            if (Mid.enableMoreGames) {
                                mbSelectedBlockIdx = 5;
                            } else {
                                mbSelectedBlockIdx = 4;
                            }
                            break;
                        case MainCanvas.ACTION_MENU_HIGHSCORES_GLOBAL:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_HIGHSCORES_FRIENDS:
                            mbSelectedBlockIdx = 1;
                            break;
                        case MainCanvas.ACTION_MENU_RECORDS:
                            mbSelectedBlockIdx = 2;
                            break;
                        case MainCanvas.ACTION_MENU_PLAY:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_NEW_GAME:
                            mbSelectedBlockIdx = 1;
                            break;
                        case MainCanvas.ACTION_MENU_CONTINUE:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_CONTINUE_PLAY:
                            mbSelectedBlockIdx = 0;
                            break;
                        case MainCanvas.ACTION_MENU_EXIT_PLAY:
                            mbSelectedBlockIdx = 2;
                            break;
                        case MainCanvas.ACTION_MENU_MORE_GAMES:
                            mbSelectedBlockIdx = 3;
                            break;
                        case MainCanvas.ACTION_MENU_LANG:
                            switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_LANGUAGE]) {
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
                    MainCanvas.selectedPointerReg[MainCanvas.EVENT_ID] = -1;
                    pointerLastX = pointerEvents.lastPointerEventX;
                    pointerLastY = pointerEvents.lastPointerEventY;
                    pointerEvents.lastPointerEventX = -1;
                    pointerEvents.lastPointerEventY = -1;
                    lastPointerState = MainCanvas.PRESSED;
                    break;
                // released: only the softkeys fire here
                case 1:
                    if (cont < 8) {
                        launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
                        if (selectedPointerReg[EVENT_ID] == ACTION_LEFT_SOFT_KEY || selectedPointerReg[EVENT_ID] == ACTION_RIGHT_SOFT_KEY) {
                            processEvent();
                        }
                    }
                    lastPointerState = MainCanvas.RELEASED;
                    pointerEvents.lastEvent = -1;
                    pointerLastX = pointerEvents.lastPointerEventX;
                    pointerLastY = pointerEvents.lastPointerEventY;
                    pointerEvents.lastPointerEventX = -1;
                    pointerEvents.lastPointerEventY = -1;
                    cont = 0;
                    break;

                // in movement: updates selection and scrolls the menu
                case 2:
                    if (MainCanvas.appState == MainCanvas.APPSTATE_MENU) {
                        launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, false, SCROLL_NONE);
                        switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_ID]) {
                            case MainCanvas.ACTION_GOTO_MENU:
                                switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_MENU_TO_GO]) {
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
                            case MainCanvas.ACTION_MENU_SOUND_YES:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_SOUND_NO:
                                mbSelectedBlockIdx = 1;
                                break;
                            case MainCanvas.ACTION_MENU_HELP_GAME:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_HELP_CONTROLS:
                                mbSelectedBlockIdx = 1;
                                break;
                            case MainCanvas.ACTION_MENU_ABOUT:
                                if (Mid.enableMoreGames) {
                                    mbSelectedBlockIdx = 5;
                                } else {
                                    mbSelectedBlockIdx = 4;
                                }
                                break;
                            case MainCanvas.ACTION_MENU_HIGHSCORES_GLOBAL:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_HIGHSCORES_FRIENDS:
                                mbSelectedBlockIdx = 1;
                                break;
                            case MainCanvas.ACTION_MENU_RECORDS:
                                mbSelectedBlockIdx = 2;
                                break;
                            case MainCanvas.ACTION_MENU_PLAY:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_NEW_GAME:
                                mbSelectedBlockIdx = 1;
                                break;
                            case MainCanvas.ACTION_MENU_CONTINUE:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_CONTINUE_PLAY:
                                mbSelectedBlockIdx = 0;
                                break;
                            case MainCanvas.ACTION_MENU_MORE_GAMES:
                                mbSelectedBlockIdx = 3;
                                break;
                            case MainCanvas.ACTION_MENU_LANG:
                                switch (MainCanvas.selectedPointerReg[MainCanvas.EVENT_LANGUAGE]) {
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
                        MainCanvas.selectedPointerReg[MainCanvas.EVENT_ID] = -1;
                        if (pointerEvents.lastPointerEventY > pointerLastY) {
                            launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, MainCanvas.SCROLL_DOWN);
                            lastPointerState = MainCanvas.DRAGGED;
                        } else {
                            if (pointerEvents.lastPointerEventY < pointerLastY) {
                                launchPointerCollisionEvent(pointerEvents.lastPointerEventX, pointerEvents.lastPointerEventY, true, MainCanvas.SCROLL_UP);
                                lastPointerState = MainCanvas.DRAGGED;
                            }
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

    public final void processEvent() {
        if (selectedPointerReg[EVENT_ID] != -1) {
            int event = selectedPointerReg[EVENT_ID];
            selectedPointerReg[EVENT_ID] = -1;
            processRegionEvent(selectedPointerReg[EVENT_REGION_X], selectedPointerReg[EVENT_REGION_Y], event, selectedPointerReg[EVENT_MENU_TO_GO], selectedPointerReg[EVENT_NEXT_BUTTONS], selectedPointerReg[EVENT_NEXT_MENU_TYPE], selectedPointerReg[EVENT_LANGUAGE], selectedPointerReg[EVENT_DIR_SCROLL]);
        }
    }

    /**
     * Consumes the queued key events.
     */
    public final void processKeys() {
        if (keyboard == null) {
            return;
        }
        while (keyboard.hasMoreKeys) {
            char c = keyboard.nextChar();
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
                default:
                    break;
            }
        }
    }

    public void processKeyReleased(char c) {
        switch (MainCanvas.appState) {
            case MainCanvas.APPSTATE_MENU:
            case MainCanvas.APPSTATE_MENU_INGAME:
                processKeysReleasedMenu(c);
                break;
            case MainCanvas.APPSTATE_PLAY:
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
        switch (MainCanvas.appState) {
            case MainCanvas.APPSTATE_LOGOINTRO:
                processKeyPressedLogoIntro(c);
                break;
            case MainCanvas.APPSTATE_MENU:
            case MainCanvas.APPSTATE_MENU_INGAME:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedMenu(c);
                break;
            case MainCanvas.APPSTATE_PLAY:
                processKeyPressedGame(c);
                break;
            case MainCanvas.APPSTATE_HIGHSCORES:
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
                gotoAppState(MainCanvas.APPSTATE_MENU);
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
        if ((MainCanvas.menuState != MainCanvas.MENU_SPLASH)
                || (c == '5')) {

            switch (c) {
                case '\0':
                case '\u0002':
                case '5':
                    if (MainCanvas.menuState == MainCanvas.MENU_SPLASH) {
                        goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
                    } else {
                        selected(menuOptions[mbSelectedBlockIdx]);
                    }
                    break;
                case '\u0001':
                    switch (MainCanvas.appState) {
                        case MainCanvas.APPSTATE_MENU:
                            if (MainCanvas.menuState == MainCanvas.MENU_MAIN) {
                                menuExitApp();
                            } else {
                                if (indexBack >= 0) {
                                    goBack();
                                }
                            }
                            break;
                        case MainCanvas.APPSTATE_MENU_INGAME:
                            if (MainCanvas.menuState == MainCanvas.MENU_INGAME) {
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
    }

    public void selected(int optionLangIdx) {

        if (MainCanvas.menuState == MainCanvas.MENU_LANG) {
            menuLanguage(mbSelectedBlockIdx);
        } else {
            switch (optionLangIdx) {
                case 8:
                    menuPlay();
                    break;
                case 9:
                    goToMenu(MainCanvas.MENU_OPTIONS, (byte) (BUTTON_OK | BUTTON_BACK));
                    break;
                case 10:
                    goToMenu(MainCanvas.MENU_HIGHSCORES, (byte) (BUTTON_OK | BUTTON_BACK));
                    break;
                case 11:
                    menuMoreGames();
                    break;
                case 12:
                    goToMenu(MainCanvas.MENU_HELP, (byte) (BUTTON_OK | BUTTON_BACK));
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
                    goToMenu(MainCanvas.MENU_SOUND, (byte) (BUTTON_OK | BUTTON_BACK));
                    break;
                case 19:
                    goToMenu(MainCanvas.MENU_LANG, (byte) (BUTTON_OK | BUTTON_BACK));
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

    public void menuLanguage(int block) {
        loadAndChangeLanguage(block, true);
        if (indexBack < 0) {
            goToMenu(MainCanvas.MENU_SOUND, MainCanvas.BUTTON_OK);
        } else {
            goBack();
        }
    }

    public void menuExitApp() {
        int ret = PWDialog.showDialog(1,
                1,
                MainCanvas.lang[40].toCharArray(),
                MainCanvas.lang[14].toCharArray(), MainCanvas.font1,
                this, 3);
        if (ret == 1) {
            running = false;
        } else {
            goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        }
    }

    public void menuDelSav() {
        int ret = PWDialog.showDialog(1,
                1, lang[17].toCharArray(),
                lang[37].toCharArray(), font1, this,
                3);
        if (ret == 1) {
            Mid.deleteRecordStore(SAVEDGAME_RS);
            menuNewGame();
        } else {
            goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        }
    }

    public void menuMoreGames() {
        if (Mid.dinamicMoreGames) {
            try {
                int ret = PWDialog.showDialog(1,
                        1,
                        MainCanvas.lang[38].toCharArray(),
                        MainCanvas.lang[11].toCharArray(), MainCanvas.font1,
                        this, 3);
                if (ret == 1) {
                    platformRequest();
                    menuExitApp();
                } else {
                    goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
                }
            } catch (Exception e) {
                goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
            }
        } else {
            PWDialog.showDialog(0,
                    1,
                    replace(MainCanvas.lang[39], "$MGINFOURL", Mid.mgInfoURL)
                            .toCharArray(), MainCanvas.lang[11].toCharArray(), MainCanvas.font1, this, 4);
            goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        }
    }

    public void menuExitPlay() {
        try {
            MainCanvas.saveGame(true);
            unloadGameResources(false);
            loadMenuResources();
            MainCanvas.appState = MainCanvas.APPSTATE_MENU;
            goToMenu(MainCanvas.MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
        } catch (Exception e) {
        }
    }

    public void menuNewGame() {
        MainCanvas.level = -1;
        startGame();
    }

    public void menuPlay() {
        loadSavedGame();
        if (MainCanvas.level == -1) {
            startGame();
        } else {
            goToMenu(MainCanvas.MENU_NEW_OR_CONTINUE,
                    (byte) (BUTTON_OK | BUTTON_BACK));
        }
    }

    public void menuHighscoresFriends() {

    }

    public void menuHighscoresGlobal() {
    }

    public void menuAbout() {
        PWDialog.showDialog(0,
                1,
                new StringBuilder(String.valueOf(String.valueOf(lang[30])))
                        .append("\nV.").append("1.1.1")
                        .append(String.valueOf(lang[31])).toString()
                        .toCharArray(), lang[13].toCharArray(), MainCanvas.font1, this, 4);
    }

    public void menuHelpControls() {

        PWDialog.showDialog(0,
                1,
                lang[87].toCharArray(),
                MainCanvas.lang[27].toCharArray(), MainCanvas.font1, this, 4);
    }

    public void menuHelpGame() {
        PWDialog.showDialog(0,
                1,
                MainCanvas.lang[28].toCharArray(),
                MainCanvas.lang[26].toCharArray(), MainCanvas.font1, this, 4);
    }

    public void menuSoundNo() {
        try {
            Mid.enableSound = false;

            PlayerMusic.stopAll();
            timeInitSound = 0;
            if (indexBack >= 0) {
                goBack();
            } else {
                goToMenu(MainCanvas.MENU_SPLASH, MainCanvas.BUTTON_OK);
            }
        } catch (Exception e) {
        }
    }

    public void menuSoundYes() {
        Mid.enableSound = true;
        interrupted = false;
        if (appState != APPSTATE_PLAY) {
            menuMusic = 0;
            playSound(menuMusic, MainCanvas.TIME_MENU_MUSIC);
        } else {
            gameMusic = 1;
            playSound(gameMusic, MainCanvas.TIME_GAME_MUSIC);
        }
        if (indexBack >= 0) {
            goBack();
        } else {
            goToMenu(MainCanvas.MENU_SPLASH, MainCanvas.BUTTON_OK);
        }
    }

    private void back2Playing() {
        try {
            unloadMenuResources(false);
            unloadSplash();
            LntView.pause = true;
            loadGameResources(true);
            gotoAppState(MainCanvas.APPSTATE_PLAY);
            LntView.pause = false;
        } catch (Exception e) {
        }
    }

    public void processKeyPressedGame(char c) {

        if (gameEngine != null) {
            if (GameEngine.subGame == 0) {
                gameEngine.processKeyGamePressed(c);
            } else {
                if (GameEngine.subGame == 1
                        || GameEngine.subGame == 2
                        || GameEngine.subGame == 3
                        || GameEngine.subGame == 4
                        || GameEngine.subGame == 5
                        || GameEngine.subGame == 6) {
                    gameEngine.processKeyActionPressed(c);
                }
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
            MainCanvas.running = true;
            while (MainCanvas.running) {
                MainCanvas.paint = false;
                timeAccum += getTime();
                while (timeAccum >= MainCanvas.GAP_PROCESS && MainCanvas.running) {
                    MainCanvas.paint = true;
                    try {
                        process();
                    } catch (Exception e) {
                    }
                    timeAccum -= MainCanvas.GAP_PROCESS;
                }
                if (MainCanvas.paint) {
                    MainCanvas.painting = true;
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
        long currentTime = System.currentTimeMillis();
        if (MainCanvas.running) {
            if ((currentTime - timeToSleep) > 200) {

                if (((currentTime - timeToSleep) > TIME_TO_ENTER_PAUSE_STATE)
                        && (appState == APPSTATE_PLAY)) {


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
        if (ret >= MainCanvas.MAX_TIME_ALLOWED_BETWEEN_FRAMES) {
            ret = MainCanvas.MAX_TIME_ALLOWED_BETWEEN_FRAMES;
        }
        return ret;
    }

    public static final String replace(String text, String textSearch,
                                       String textReplace) {
        if (text.length() == 0) {
            return text;
        }
        int indexToSearch;
        String textPreToSearch;
        int searchLength = textSearch.length();
        if (searchLength == 0) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        indexToSearch = text.indexOf(textSearch);
        while (indexToSearch != -1) {
            if (indexToSearch != 0) {
                textPreToSearch = text.substring(0, indexToSearch
                        - searchLength + textSearch.length());
                result.append(textPreToSearch + textReplace);
            } else {
                result.append(textReplace);
            }
            text = text.substring(indexToSearch + searchLength);
            indexToSearch = text.indexOf(textSearch);
        }
        result.append(text);
        text = result.toString();
        return text;
    }

    public static String[] slice(String string, char separator) {
        String[] data;
        Vector<String> v = new Vector<String>();

        int firstIndex = 0;
        int secondIndex = string.indexOf(separator);
        String token;
        while (secondIndex >= 0) {
            token = string.substring(firstIndex, secondIndex);
            if (token.equals("")) {
                token = null;
            }
            v.addElement(token);
            firstIndex = secondIndex + 1;
            secondIndex = string.indexOf(separator, firstIndex);
        }
        token = string.substring(firstIndex, string.length());
        if (token.equals("")) {
            token = null;
        }
        v.addElement(token);
        data = new String[v.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (String) v.elementAt(i);
        }
        return data;
    }

    public static boolean changePNGPalette(byte[] data,
                                           short[][] paletteIdxRGBA) {
        boolean patched = true;
        int chunkLength;
        int readPoint = 8;
        while (readPoint < data.length) {
            chunkLength = (data[readPoint] << 24)
                    + (data[readPoint + 1] << 16)
                    + (data[readPoint + 2] << 8) + (data[readPoint + 3] & (0xff));
            // "PLTE" chunk
            if ((data[readPoint + 4] == 80) && (data[readPoint + 5] == 76)
                    && (data[readPoint + 6] == 84) && (data[readPoint + 7] == 69)) {
                int paletteChunkOffset = readPoint + 8;
                for (int i = 0; i < paletteIdxRGBA.length; i++) {
                    int palIdx = paletteIdxRGBA[i][0];
                    int position = paletteChunkOffset + palIdx * 3;
                    data[position] = (byte) (paletteIdxRGBA[i][1] & 0xFF);
                    data[position + 1] = (byte) (paletteIdxRGBA[i][2] & 0xFF);
                    data[position + 2] = (byte) (paletteIdxRGBA[i][3] & 0xFF);
                }
                long crc = getCRC32(data, readPoint + 4, chunkLength + 4);
                readPoint += 8 + chunkLength;
                data[readPoint] = (byte) ((((crc & 0xFF000000L) >> 24)));
                data[readPoint + 1] = (byte) ((((crc & 0xFF0000L) >> 16)));
                data[readPoint + 2] = (byte) ((((crc & 0xFF00L) >> 8)));
                data[readPoint + 3] = (byte) ((((crc & 0xFFL))));
                return patched;
            }
            readPoint += 8 + chunkLength + 4;
        }
        return false;
    }

    private static int[] crc_table;

    public static long getCRC32(byte[] buf, int off, int len) {
        int c;
        if (crc_table == null) {
            // Calculate CRC table.
            crc_table = new int[256];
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

        c = ~0;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        c = ~c;
        return c & 0xFFFFFFFFL;
    }

    public static short changeBrightness(final short color, final int v) {
        int b = (color & 0xf) + v;
        int g = ((color & 0xf0) >> 4) + v;
        int r = ((color & 0xf00) >> 8) + v;
        int a = ((color & 0xf000) >> 12);

        b = (b > 15) ? 15 : b;
        b = (b < 0) ? 0 : b;
        g = (g > 15) ? 15 : g;
        g = (g < 0) ? 0 : g;
        r = (r > 15) ? 15 : r;
        r = (r < 0) ? 0 : r;

        return (short) ((a & 0xF) << 12 | (r & 0xF) << 8 | (g & 0xF) << 4 | b
                & 0xF);
    }

    public static int multiColor(final int color, final int i) {
        final int bi = (i) & 0xff;
        final int gi = (i & 0xff00) >> 8;
        final int ri = (i & 0xff0000) >> 16;
        final int ai = ((i & 0xff000000) >> 24) & 0xff;
        int b = (color & 0xff) * bi / 0xff;
        int g = ((color & 0xff00) >> 8) * gi / 0xff;
        int r = ((color & 0xff0000) >> 16) * ri / 0xff;
        int a = (((color & 0xff000000) >> 24) & 0xff) * ai / 0xff;

        b = (b > 0xff) ? 0xff : b;
        b = (b < 0) ? 0 : b;
        g = (g > 0xff) ? 0xff : g;
        g = (g < 0) ? 0 : g;
        r = (r > 0xff) ? 0xff : r;
        r = (r < 0) ? 0 : r;
        a = (a > 0xff) ? 0xff : a;
        a = (a < 0) ? 0 : a;

        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8
                | b & 0xFF;
    }

    public static short multiColor(final short color, final int i) {
        final short bi = (short) ((i & 0xff) / 17);
        final short gi = (short) (((i & 0xff00) >> 8) / 17);
        final short ri = (short) (((i & 0xff0000) >> 16) / 17);
        final short ai = (short) (((((i & 0xff000000) >> 24) & 0xff) / 17));
        int b = (color & 0xf) * bi / 0xf;
        int g = ((color & 0xf0) >> 4) * gi / 0xf;
        int r = ((color & 0xf00) >> 8) * ri / 0xf;
        int a = ((color & 0xf000) >> 12) * ai / 0xf;

        b = (b > 0xf) ? 0xf : b;
        b = (b < 0) ? 0 : b;
        g = (g > 0xf) ? 0xf : g;
        g = (g < 0) ? 0 : g;
        r = (r > 0xf) ? 0xf : r;
        r = (r < 0) ? 0 : r;
        a = (a > 0xf) ? 0xf : a;
        a = (a < 0) ? 0 : a;

        return (short) ((a & 0xF) << 12 | (r & 0xF) << 8 | (g & 0xF) << 4 | b
                & 0xF);
    }

    // High scores

    private static final int HS_COLOR_BACK_ME = -26113;
    private static int posUserInRecords;
    private static int totalHeartsHSW;
    private static int totalHeartsHSH;
    private static int HS_HEART_OFFSET_X = 3;
    private static int HS_HEART_OFFSET_Y = 3;
    private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
    private static int totalHeartsLoading;
    public static int yLastHeart = 0;

    public static void updateRecords() {
        if (Mid.localRecords == null) {
            Mid.localRecords = new Vector<>();
        }
        int aux;
        int myData;
        boolean updated = false;
        myData = GameEngine.achivedPoints;
        int min = Math.min(3, Mid.localRecords.size() - 1);
        if (min == -1) {
            Mid.localRecords.addElement(new Integer(myData));
            Mid.localRecords.addElement(new Integer(myData));
        } else {
            for (int i = 0; i < min && !updated; i++) {
                aux = (Integer) Mid.localRecords.elementAt(i);
                if (aux < myData) {
                    Mid.localRecords.insertElementAt(new Integer(myData), i);
                    updated = true;
                }
            }
            if (!updated) {
                Mid.localRecords.insertElementAt(new Integer(myData),
                        Mid.localRecords.size() - 1);
            }
        }
        Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
        Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());
        if (Mid.localRecords.size() >= 4) {
            hsTotalHeight = 64;
        } else {
            hsTotalHeight = HS_ROW_H * Mid.localRecords.size() + (HS_ROW_DISTANCE_H)
                    * (Mid.localRecords.size() - 2);
        }
    }

    private void drawHSBorder(Canvas g) {
        LntView.setClip(g, 0, 0, 240, 320);
        int x, y;
        if (!LifeIsALoveStory.isInternet) {
            y = HS_HEART_OFFSET_Y;
        } else {
            y = HS_HEART_OFFSET_Y + 40;
        }
        x = HS_HEART_BORDER_OFFSET_X
                + (HS_HEART_BORDER_OFFSET_X / 2)
                + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
        if (!LifeIsALoveStory.isInternet) {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
                menuIcons.drawSprite(
                        g,
                        MENU_ICON_HEART_HS,
                        x,
                        HS_HEART_OFFSET_Y
                                + (HS_HEART_OFFSET_Y + menuIcons
                                .getSpriteH(MENU_ICON_HEART_HS))
                                * (totalHeartsHSH - 1), (byte) 0);
                x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }
            for (int i = 0; i < totalHeartsHSH; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
                        HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 240
                        - HS_HEART_BORDER_OFFSET_X
                        - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte) 0);
                y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }
            yLastHeart = y
                    - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        } else {
            for (int i = 0; i < totalHeartsHSW - 2; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte) 0);
                menuIcons.drawSprite(
                        g,
                        MENU_ICON_HEART_HS,
                        x,
                        HS_HEART_OFFSET_Y
                                + (HS_HEART_OFFSET_Y + menuIcons
                                .getSpriteH(MENU_ICON_HEART_HS))
                                * (totalHeartsHSH - 1), (byte) 0);
                x += HS_HEART_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS);
            }
            for (int i = 0; i < totalHeartsHSH - 2; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
                        HS_HEART_BORDER_OFFSET_X, y, (byte) 0);
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 240
                        - HS_HEART_BORDER_OFFSET_X
                        - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte) 0);
                y += HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
            }
            yLastHeart = y
                    - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        }
    }

    private void drawHS(Canvas g) {
        LntView.setClip(g, 0, 0, 240, 320);
        LntView.setColor(HS_COLOR_BACK);
        LntView.fillRect(g, 0, 0, 240, 320);
        drawHSBorder(g);
        int i = 302 - HS_HEART_OFFSET_Y
                - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (320 - yLastHeart)
                - hsTotalHeight;
        int spaceHLocal = yLastHeart
                - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        int y = ((spaceHLocal - hsTotalHeight - 55 - 40) >> 1)
                + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);
        switch (menuState) {
            case MainCanvas.MENU_HIGHSCORES_LOCAL:
                font1.drawString(g, MainCanvas.lang[24], 0, y, 240,
                        HS_ROW_H, 17);
                y += HS_ROW_H + HS_ROW_DISTANCE_H;
                if (Mid.localRecords.size() == 0) {
                    font1.drawString(g, MainCanvas.lang[25], HS_HEART_BORDER_OFFSET_X
                                    + menuIcons.getSpriteW(MENU_ICON_HEART_HS) - 4,
                            0, 240 - menuIcons.getSpriteW(MENU_ICON_HEART_HS)
                            - (HS_HEART_BORDER_OFFSET_X * 2)
                            - (HS_HEART_BORDER_OFFSET_X * 2), 320,
                            3);
                } else {
                    int posX = HS_HEART_BORDER_OFFSET_X
                            + menuIcons.getSpriteW(MENU_ICON_HEART_HS)
                            + HS_LOCAL_POSITION_OFFSET_X;
                    int pointsX = 240 - HS_HEART_BORDER_OFFSET_X
                            - menuIcons.getSpriteW(MENU_ICON_HEART_HS)
                            - HS_LOCAL_SCORE_OFFSET_X;
                    boolean lastToShow = false;
                    int numRecords;
                    if (Mid.localRecords.size() > 3) {
                        numRecords = 4;
                    } else {
                        numRecords = Mid.localRecords.size();
                    }
                    for (int recordIdx = 0; recordIdx < numRecords; recordIdx++,
                            y += HS_ROW_H + HS_ROW_DISTANCE_H) {
                        if (recordIdx == numRecords - 1) {
                            y += HS_ROW_H + HS_ROW_DISTANCE_H;
                            font1.drawString(g, "......................................",
                                    0, (y), 240, HS_ROW_H, 17);
                            y += HS_ROW_H + HS_ROW_DISTANCE_H;
                            font1.drawString(g, MainCanvas.lang[84], 0,
                                    (y) - 5, 240, HS_ROW_H, 17);
                            y += HS_ROW_H + HS_ROW_DISTANCE_H;
                            LntView.setColor(MainCanvas.HS_COLOR_BACK_ME);
                            LntView.fillRect(g, posX - 2, (y) - 5, pointsX - posX
                                    + 4, HS_ROW_H + HS_ROW_DISTANCE_H);
                            lastToShow = true;
                        }
                        if (lastToShow) {

                            if ((Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() -
                                    1)) + 1) <= 3) {
                                String txt = String.valueOf(Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() -
                                        1)) + 1)
                                        + ".";
                                font1.drawString(g, txt,
                                        posX, y,
                                        font1.getLineWidth(txt.toCharArray()),
                                        HS_ROW_H, 6);
                            }
                            font1.drawString(
                                    g,
                                    String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() -
                                            1)),
                                    pointsX
                                            - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(
                                            Mid.localRecords.size() - 1)).toCharArray()), (y),
                                    font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() -
                                            1)).toCharArray()), HS_ROW_H,
                                    10);
                        } else {
                            String txt = String.valueOf(recordIdx + 1) + ".";
                            font1.drawString(g, txt,
                                    posX, y,
                                    font1.getLineWidth(txt.toCharArray()),
                                    HS_ROW_H, 6);
                            font1.drawString(
                                    g,
                                    String.valueOf(Mid.localRecords.elementAt(recordIdx)),
                                    pointsX
                                            - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(
                                            recordIdx)).toCharArray()), (y),
                                    font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(recordIdx)).toCharArray()),
                                    HS_ROW_H, 10);
                        }

                    }
                }
                break;

            default:
                break;
        }
        drawButtons(g, buttons);
    }

    public void goToHSState(byte menuState, byte buttons) {
        if (menuState == MENU_HIGHSCORES) {
            indexBack = -1;
        }
        if ((menuState != menuState)
                && ((buttons & BUTTON_BACK) == BUTTON_BACK)) {
            setBack();
        }
        MainCanvas.menuState = menuState;
        MainCanvas.buttons = buttons;
        commonSetHSOperations();
        mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight,
                MainCanvas.MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
    }

    final void platformRequest() throws Exception {
        MainCanvas.running = false;
    }
}
