package com.sollanex.lials.bravo.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials.bravo.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.bravo.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.bravo.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.bravo.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.bravo.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.bravo.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.bravo.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class MainCanvas extends View {
    public static final byte FIRST_MAP = 0;
    public static final int FIRST_MAP_X = 6;
    public static final int FIRST_MAP_Y = 21;
    public static MultiPlayer PlayerMusic;
    public static final byte NONE = -1;
    public static final byte PRESSED = 0;
    public static final byte DRAGGED = 1;
    public static final byte RELEASED = 2;
    public static final byte SCROLL_UP = 0;
    public static final byte SCROLL_DOWN = 1;
    public static final byte SCROLL_NONE = 2;
    public static final int BACKSTATE_SIZE = 100;
    public static final int MAXBACKS = 10;
    public static final int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;
    public static int i;

    public static final int GAP_PROCESS = 80;
    public static final int BUTTONS_W = 100;
    public static final int BUTTONS_H = 28;
    public static final int BUTTONS_PADDING = 2;
    public static final int BUTTONS_LEFTBUTTON_ANCHOR = 6;
    public static final int BUTTONS_RIGHTBUTTON_ANCHOR = 10;
    public static final int BUTTONS_LEFTBUTTON_X = 2;
    public static final int BUTTONS_RIGHTBUTTON_X = 798;
    private static final int TIME_MENU_SPLASH = 15000;
    public static final int BUTTONS_Y = 454;
    public static final int BUTTONS_AREA_X = 0;
    public static final int BUTTONS_AREA_Y = 451;
    public static final int BUTTONS_AREA_WIDTH = 800;
    public static final int BUTTONS_AREA_HEIGHT = 15;
    public static final String LANG_GAME_TEXTFILE_NAME = "lang";
    public static final String LANG_HIGHSCORES_TEXTFILE_NAME = "highscores";
    public static final int SCREEN_CENTER_X = 400;
    public static final int SCREEN_CENTER_Y = 240;
    public static final int KEY_WIDTH = 25;
    public static final int KEY_HEIGHT = 25;
    public static final int KEYPAD_OFFSET_X = 5;
    public static final int KEYPAD_OFFSET_Y = 5;

    public static final int KEYPAD_COLOR = 0x0000FF;
    public static final int KEYPAD_CENTER_KEY_COLOR = 0xFF0000;

    public static final int NUM_EVENT_CELLS = 11;
    public static final int EVENT_NEXT_MENU_TYPE = 8;
    public static final int EVENT_REGION_X = 0;
    public static final int EVENT_REGION_Y = 1;
    public static final int EVENT_REGION_WIDTH = 2;
    public static final int EVENT_REGION_HEIGHT = 3;
    public static final int EVENT_ID = 4;
    public static final int EVENT_ACTIVE = 5;
    public static final int EVENT_MENU_TO_GO = 6;
    public static final int EVENT_NEXT_BUTTONS = 7;
    public static final int EVENT_LANGUAGE = 9;
    public static final int EVENT_DIR_SCROLL = 10;

    public static final int TIME_TO_ENTER_PAUSE_STATE = 2300; // in miliseconds (2.3 secs)
    public static final int MAX_LINE_SHINE = 0x0001;
    public static final int MIN_SHINE = 0x0004;
    public static final int SMALL_SHINE_W = 70;
    public static final int SMALL_SHINE_H = 70;
    public static final int HALF_SMALL_SHINE_W = SMALL_SHINE_W >> 0x0001;
    public static final int HALF_SMALL_SHINE_H = SMALL_SHINE_H >> 0x0001;

    public static int LOGOZED_WIDTH = 252;

    public long gameStateTime;
    public static final int LOGOINTRO_INIT = 0;
    public static final int LOGOINTRO_FADE_IN = 1;
    public static final int LOGOINTRO_ONLY = 2;
    public static final int LOGOINTRO_SHINE = 3;
    public static final int LOGOINTRO_STOP = 4;
    public static final int LOGOINTRO_FADE_OUT = 5;
    public static final int LOGOINTRO_BLACK = 6;
    public static final int LOGOINTRO_FINISHED = 7;

    public static final long LOGOINTRO_TIME_FADE_IN = 1000L;
    public static final long LOGOINTRO_TIME_ONLY = 100L;
    public static final long LOGOINTRO_TIME_SHINE = 400L;
    public static final long LOGOINTRO_TIME_SHINE_2 = 150L;
    public static final long LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150L;
    public static final long LOGOINTRO_TIME_FADE_OUT = 100L;

    public static final int NAME_FONT1 = R.drawable.f1ajo;
    public static final int NAME_ICONS = R.drawable.menuicons;
    private static final String SAVEDGAME_RS = "sg";
    public static final String NAME_MENUBG = "m_bg.png";
    public static final String NAME_END_MUSIC = "end.mid";
    public static final String NAME_MENU_MUSIC = "menu.mid";
    public static final String NAME_GAME_MUSIC = "chiringuito.mid";

    public static final int MAX_COLLISION_AREAS = 15;
    // states
    public static final byte APPSTATE_LOGOINTRO = 0x00;
    public static final byte APPSTATE_MENU = 0x01;
    public static final byte APPSTATE_PLAY = 0x02;
    public static final byte APPSTATE_CORTINILLA = 0x03;
    public static final byte APPSTATE_MENU_INGAME = 0x04;
    public static final byte APPSTATE_HIGHSCORES = 0x05;
    public static final byte MENU_SPLASH = -1;
    // menu appstate substates
    public static final byte MENU_MAIN = 0x00;
    public static final byte MENU_NEW_OR_CONTINUE = 0x01;
    public static final byte MENU_OPTIONS = 0x02;
    public static final byte MENU_LANG = 0x03;
    public static final byte MENU_SOUND = 0x04;
    public static final byte MENU_HELP = 0x05;
    public static final byte MENU_HIGHSCORES = 0x06;
    public static final byte MENU_HIGHSCORES_GLOBAL = 0x08;
    public static final byte MENU_HIGHSCORES_FRIENDS = 0x09;
    public static final byte MENU_HIGHSCORES_LOCAL = 0x0A;
    public static final byte MENU_INGAME = 0x07;
    public static final byte MENU_LAST_MENU_SECTION = 0x07;
    //in menu area
    public static final int MENU_AREA_X = 0;
    public static final int MENU_AREA_WIDTH = 800;
    public static final int MENU_OPTIONS_X = 35;
    public static final int MENU_OPTIONS_SPACING = 25;
    public static final int MENU_ICON_RING = 0;
    public static final int MENU_ICON_PRESS5 = 11;
    public static final int MENU_ICON_UP_ARROW = 3;
    public static final int MENU_ICON_DOWN_ARROW = 4;
    public static final int MENU_ICON_DOWN_ARROW_FRAME = 7;
    public static final int MENU_ICON_UP_ARROW_FRAME = 5;
    public static final int MENU_SELECTOR_OFFSET_X = 6;
    public static final int MENU_ICON_ANIM_HEART_LOADING = 6;
    public static final int MENU_ICON_ANIM_PRESS5 = 7;
    private static final int[] CHIRINGUITO_MUSIC_MAP = {5, 15, 23, 25, 26};
    public static final int TIME_MENU_MUSIC = 28000;
    public static final int TIME_GAME_MUSIC = 9000;
    public static final int TIME_END_MUSIC = 11000;
    // pointer regions
    public static int[] pointerRegions = new int[NUM_EVENT_CELLS * MAX_COLLISION_AREAS];
    public static int[] selectedPointerReg = new int[NUM_EVENT_CELLS];

    static {
        selectedPointerReg[EVENT_ID] = -1;
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public static int HEIGHT_REGION_CLICK_SOFTKEY = 35;

    // internal flags and variables
    public static Bitmap backBuffer;
    public static Canvas backBufferGraphics;
    public static int timeAccum;
    public static long lastTime;
    public static byte lastAppStateTouchVersion = -1;
    public static byte lastMenuStateTouchVersion = -1;
    public static byte lastGameStateTouchVersion = -1;
    public static boolean refreshRegions = false;
    public static byte menuState = 0;
    public static byte gameState = 0;
    static boolean interrupted = false;
    public static int level = -1;
    public static int currentSound;
    public static byte lastSoundIndex;
    public static PWAdvancedKeyboard keyboard = new PWAdvancedKeyboard("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");
    public static PWPointerEvents pointerEvents = new PWPointerEvents();
    public static boolean keyPressed = false;
    public static boolean cheatActivated = false;
    public static boolean cheatGameEndActivated = false;
    public static boolean running = false;
    public static boolean paint = false;
    public static long timeInitSound = 0L;
    public static long timeStatistics = 0L;
    public static boolean painting = false;
    //images
    static Bitmap imgSplash;
    static Bitmap imglogoZed;
    public static int logoZedH;
    public static int logoZedX;
    public static int logoZedY;

    static int[] blackRectangle;

    public static PWPiFont font1;

    public static int hsTotalHeight;

    public static Bitmap menuBackground;
    public static PWPifLifeAnimations menuIcons;

    private static final int MENU_VERTICAL_LINES_COLOR = -1105797;
    private static final int MENU_HORIZONTAL_LINES_COLOR = -14882;
    static final int MENU_BACK_COLOR = -1105797;
    static final int MENU_FRONT_COLOR = -1;
    private static final int BUTTON_BACK_1 = -1;
    private static final int BUTTON_BACK_2 = -1105797;
    private static final int BUTTON_BACK_3 = -14882;
    private static final int VERTICAL_LINE_OFFSET_X = 27;
    private static final int HORIZONTAL_LINE_OFFSET_X = 23;

    public static final int ACTION_LEFT_SOFT_KEY = 0x00;
    public static final int ACTION_RIGHT_SOFT_KEY = 0x01;
    public static final int ACTION_FIRE = 0x02;
    public static final int ACTION_LEFT = 0x03;
    public static final int ACTION_RIGHT = 0x04;
    public static final int ACTION_UP = 0x05;
    public static final int ACTION_DOWN = 0x06;
    public static final int ACTION_DELETE = 0x07;

    public static final int ACTION_GOTO_MENU = 0x08;
    public static final int ACTION_MENU_SOUND_YES = 0x09;
    public static final int ACTION_MENU_SOUND_NO = 0x0A;
    public static final int ACTION_MENU_HELP_GAME = 0x0B;
    public static final int ACTION_MENU_HELP_CONTROLS = 0x0C;
    public static final int ACTION_MENU_ABOUT = 0x0D;
    public static final int ACTION_MENU_HIGHSCORES_GLOBAL = 0x0E;
    public static final int ACTION_MENU_HIGHSCORES_FRIENDS = 0x0F;
    public static final int ACTION_MENU_RECORDS = 0x10;
    public static final int ACTION_MENU_PLAY = 0x11;
    public static final int ACTION_MENU_NEW_GAME = 0x12;
    public static final int ACTION_MENU_CONTINUE = 0x13;
    public static final int ACTION_MENU_CONTINUE_PLAY = 0x14;
    public static final int ACTION_MENU_EXIT_PLAY = 0x15;
    public static final int ACTION_MENU_MORE_GAMES = 0x16;
    public static final int ACTION_MENU_TOURNAMENTS = 0x17;
    public static final int ACTION_MENU_IN_TOURNAMENT = 0x18;
    public static final int ACTION_MENU_EXIT = 0x19;
    public static final int ACTION_MENU_LANG = 0x1A;
    public static final int ACTION_SCROLL_LEFT = 0x1B;
    public static final int ACTION_SCROLL_RIGHT = 0x1C;
    public static final int ACTION_SCROLL_UP = 0x1D;
    public static final int ACTION_SCROLL_DOWN = 0x1E;

    public static PWDialog dialog = null;
    public static PWDialog dialogPortraidMode = null;
    public static long tLastStatusZed;
    private int[] wShine = new int[2];
    private int[] wShine2 = new int[2];

    public static final int COLOR_LOADINGBAR_BASE = 0xFFFF9900;
    public static final int COLOR_LOADINGBAR_INNER_BAR_EMPTY = 0xFF000000;
    public static final int COLOR_LOADINGBAR_INNER_BAR_FULL = 0xFFFF9900;
    public static final int COLOR_MENU_SELECTOR = 0xFFFF9900;

    public static final int BUTTONS_TEXT_AREA_WIDTH = BUTTONS_W - (BUTTONS_PADDING << 0x0001);
    public static final int BUTTONS_TEXT_AREA_HEIGHT = 25;
    public static final byte BUTTON_NONE = 0;
    public static final byte BUTTON_OK = 1;
    public static final byte BUTTON_CANCEL = 2;
    public static final byte BUTTON_BACK = 4;
    public static final byte BUTTON_DELETE = 8;
    public static final byte BUTTON_EXIT = 0x10;

    public static byte appState = APPSTATE_LOGOINTRO;
    public static byte buttons = 0;

    public byte[] backState = new byte[BACKSTATE_SIZE];
    public int indexBack = -1;

    public static short[][] MENUS_OPTIONS =
        {
            // MENU_MAIN
            {8, 9, 24, 11, 12, 13},
            // MENU_NEW_OR_CONTINUE
            {16, 15},
            // MENU_OPTIONS
            {18, 19},
            // MENU_LANG
            Mid.PW_LANG_IDS,
            // MENU_SOUND
            {20, 21},
            // MENU_HELP
            {26, 27},
            // MENU_HIGHSCORES
            {22, 23, 24},
            // MENU_INGAME
            {32, 9, 33}
        };

    public static int menuAreaY = 0;
    public static int menuAreaHeight = 0;
    public static int menuTitleHeight = 0;
    public static int buttonsAreaHeight = 0;
    public static int menuMusic = 0;
    public static int gameMusic = -1;
    public static int endMusic = -1;

    public static int MENU_TITLE_Y = 0;
    public static final int MENU_AREA_Y = MENU_TITLE_Y + menuTitleHeight;
    public static final int MENU_AREA_HEIGHT = 480 - MENU_AREA_Y - BUTTONS_H;
    public static final byte INGAME_STATUS1 = 0;

    public static final int LOADINGBAR_H_PADDING = 4;
    public static final int LOADINGBAR_V_PADDING = 2;

    public static final int LOADINGBAR_BASE_X = LOADINGBAR_H_PADDING;
    public static final int LOADINGBAR_BASE_WIDTH = 800 - (LOADINGBAR_H_PADDING << 0x0001);
    public static final int LOADINGBAR_BASE_HEIGHT = 4;

    public static final int LOADINGBAR_INNER_PADDING = 1;
    public static final int LOADINGBAR_INNERBAR_X = LOADINGBAR_BASE_X + LOADINGBAR_INNER_PADDING;
    public static final int LOADINGBAR_INNERBAR_WIDTH = LOADINGBAR_BASE_WIDTH - (LOADINGBAR_INNER_PADDING << 0x0001);
    public static final int LOADINGBAR_INNERBAR_HEIGHT = LOADINGBAR_BASE_HEIGHT - (LOADINGBAR_INNER_PADDING << 0x0001);

    public static final int LOADINGBAR_BASE_Y = 480 - LOADINGBAR_V_PADDING - LOADINGBAR_BASE_HEIGHT;
    public static final int LOADINGBAR_INNERBAR_Y = LOADINGBAR_BASE_Y + LOADINGBAR_INNER_PADDING;

    public static int loadingBarStep = 0;
    public static int loadingBarTotalSteps = 0;

    public static boolean loading = false;

    GameEngine gameEngine = null;

    public static int COLOR_SHINE = -6951677;
    public static int COLOR_SHINE_BORDER = -9061886;
    public static int COLOR_BLACK = -16777216;
    public static int COLOR_GREEN_CIRCLE = -16711936;
    static int[][] greenCircle = new int[2][];
    public static int logoState = LOGOINTRO_INIT;

    public static int OFFSET_LOGO_E_X = 130;
    public static int OFFSET_LOGO_E_Y = 74;

    public int cheatState = 0;
    public int cheatGameEndState = 0;
    public char[] cheat = {'0', '1', '9', '8', '0'};
    public char[] cheatGameEnd = {'0', '1', '9', '0', '8'};

    boolean isHourglass = false;

    public static String[] lang;
    private static ByteArrayInputStream contentStream;
    private static ByteArrayOutputStream lineBuffer;
    private static byte[] content;

    boolean isCallOnce = true;
    public boolean menuResourcesLoaded = false;
    public boolean gameResourcesLoaded = false;
    boolean isShowNotify = false;
    boolean paintIntroLogo = false;

    public int[] menuArea = new int[4];
    private int MB_ARROWS_AREA_HEIGHT = 8;
    private int MB_ARROWS_AREA_PADDING = 2;
    private int MB_ARROWS_HEIGHT = MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
    private int MB_TAGS_AREA_HEIGHT = 12;

    public static boolean ignoreKeys = false;
    public short[] menuOptions;
    private int mbType;
    public int mbAreaX;
    public int mbAreaY;
    int mbAreaWidth;
    public int mbAreaHeigth;
    private int mbSelectedBlockIdx;
    private int mbTotalBlocksH;
    private int mbBlockHeights[];
    private int mbBlockSpacing;
    private int mbBlockSetY = -1;
    private int mbFirstVisibleBlockIdx;
    private int mbLastVisibleBlockIdx;
    private boolean mbSelectable;
    private int mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    private long mbScrollBlockRepTime;
    private short[] mbBlockTags;
    public static long processTime = 0;
    private static int mbScrollType;
    public static final int MB_TYPE_MENU = 0;
    public static final int MB_TYPE_HIGHSCORES = 1;
    public static final int MB_TYPE_TOURNAMENT = 2;
    public static final int MB_SCROLL_SPEED = 2;
    public static final int MB_SCROLLBLOCK_REPEAT_TIME = 400;
    public static final int MB_SCROLLTYPE_BLOCKBYBLOCK = 0;
    public static final int MB_SCROLLTYPE_SOFTSCROLL = 1;
    public static final int MB_SCROLLDIR_NOSCROLL = -1;
    public static final int MB_SCROLLDIR_UP = 0;
    public static final int MB_SCROLLDIR_DOWN = 1;
    public static final int HS_ROW_H = 32;
    public static final int HS_ROW_DISTANCE_H = HS_ROW_H / 0x0003;
    static int upArrowY = 0;
    public static boolean isInterstitialShown = false;
    public static byte soundSelection;
    public static int pointerLastX = 0;
    public static int pointerLastY = 0;
    public static byte lastPointerState = -1;
    public static byte scrollDirection = -1;
    public static int pointerLastXDrag = 0;
    public static int pointerLastYDrag = 0;
    public static int cont = 0;
    private static long menuStateTime;
    private static int posUserInRecords;
    private static final int MENU_ICON_HEART_LOADING_2 = 6;
    private static final int MENU_ICON_HEART_SELECTOR = 5;
    private static final int MENU_ICON_HEART_LOADING = 8;
    private static final int MENU_ICON_HEART_HS = 13;
    private static final int HS_COLOR_BACK = -13057;
    private static final int HS_COLOR_BACK_ME = -26113;
    private static final int HS_LOCAL_SCORE_OFFSET_X = 30;
    private static final int HS_LOCAL_POSITION_OFFSET_X = 30;
    private static final int HS_TITLE_OFFSET_Y = 10;
    private static int HS_HEART_OFFSET_X = 3;
    private static int HS_HEART_OFFSET_Y = 3;
    private static int HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X;
    private static int totalHeartsHSW;
    private static int totalHeartsLoading;
    private static int totalHeartsHSH;
    private long menuSplashEffect = 0;
    private boolean menuSplashBlink = false;

    private static int provxPlayer;
    private static int provyPlayer;
    private static int provxTilePlayer;
    private static int provyTilePlayer;
    private static int provxView;
    private static int provyView;
    private static int provIMap;
    private static int provAchivedPoints;
    private static int provchapter;

    public static long timeToSleep;

    public static void showRegions(Canvas g){
        LntView.setClip(g, 0, 0, 800, 480);
        int cont = 0;
        for(int i=0;i<pointerRegions.length;i+=NUM_EVENT_CELLS){
            switch (cont){
            case 0:
                LntView.setColor(255);
                break;
            case 1:
                LntView.setColor(8992237);
                break;
            case 2:
                LntView.setColor(65280);
                break;
            case 3:
                LntView.setColor(65535);
                break;
            case 4:
                LntView.setColor(16711680);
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
                LntView.setColor(16742021);
                break;
            case 9:
                LntView.setColor(65303);
                break;
            default :
                LntView.setColor(4556649);
                break;
            }
            cont++;
            LntView.drawRect(g, pointerRegions[i+EVENT_REGION_X], pointerRegions[i+EVENT_REGION_Y], pointerRegions[i+EVENT_REGION_WIDTH], pointerRegions[i+EVENT_REGION_HEIGHT]);
        }
    }

    public void drawKeyPad(Canvas g){
        // draw keypad
        LntView.setColor(KEYPAD_COLOR);
        LntView.fillRect(g, 5, 425, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 400, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 55, 425, KEY_WIDTH, KEY_HEIGHT);
        LntView.fillRect(g, 30, 450, KEY_WIDTH, KEY_HEIGHT);
        LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
        LntView.fillRect(g, 30, 425, KEY_WIDTH, KEY_HEIGHT);
    }

    public void createTouchRegions(){
        clearAllEvents();
        switch (appState){
            case APPSTATE_MENU_INGAME:
            case APPSTATE_MENU:
                createTouchRegionsMenu();
                break;
            case APPSTATE_PLAY:
                createTouchRegionsGame();
                break;
            case APPSTATE_HIGHSCORES:
                registerEvent(400, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 400, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
                break;
        }
    }

    private static void createTouchRegionsGame(){
        // keypad
        registerEvent(5, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_LEFT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 400, KEY_WIDTH, KEY_HEIGHT, ACTION_UP, 1, -1, -1, -1, -1, -1);
        registerEvent(55, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_RIGHT, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 450, KEY_WIDTH, KEY_HEIGHT, ACTION_DOWN, 1, -1, -1, -1, -1, -1);
        registerEvent(30, 425, KEY_WIDTH, KEY_HEIGHT, ACTION_FIRE, 1, -1, -1, -1, -1, -1);
    }

    public void createTouchRegionsMenu(){
        registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 400, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
        registerEvent(400, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 400, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

        if(mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1){
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_UP, 1, -1, -1, -1, -1, MB_SCROLLDIR_UP);
            registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth, ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, MB_SCROLLDIR_DOWN);
        }
        // cases are the language text index of each option
        for(int i = 0 ; i < menuOptions.length ; i++){
            if(menuState == MENU_LANG){
                registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_LANG, 1, -1, -1, -1, menuOptions[i], -1);
            }else{
                switch (menuOptions[i]){
                    case 8:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                    case 9:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_OPTIONS, 5, 0, -1, -1);
                        break;
                    case 10:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HIGHSCORES, 5, 0, -1, -1);
                        break;
                    case 11:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_MORE_GAMES, 1, -1, -1, -1, -1, -1);
                        break;
                    case 12:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_HELP, 5, 0, -1, -1);
                        break;
                    case 13:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_ABOUT, 1, -1, -1, -1, -1, -1);
                        break;
                    case 14:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT, 1, -1, -1, -1, -1, -1);
                        break;
                    case 15:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_NEW_GAME, 1, -1, -1, -1, -1, -1);
                        break;
                    case 16:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE, 1, -1, -1, -1, -1, -1);
                        break;
                    case 18:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_SOUND, 5, 0, -1, -1);
                        break;
                    case 19:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_GOTO_MENU, 1, MENU_LANG, 5, 0, -1, -1);
                        break;
                    case 20:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_YES, 1, -1, -1, -1, -1, -1);
                        break;
                    case 21:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_SOUND_NO, 1, -1, -1, -1, -1, -1);
                        break;
                    case 22:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1, -1, -1, -1, -1);
                        break;
                    case 23:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 24:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_RECORDS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 26:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_GAME, 1, -1, -1, -1, -1, -1);
                        break;
                    case 27:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_HELP_CONTROLS, 1, -1, -1, -1, -1, -1);
                        break;
                    case 32:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_CONTINUE_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                    case 33:
                        registerEvent(mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[i]].toCharArray()) >> 1), mbBlockSetY + mbBlockHeights[i] * i + mbBlockSpacing * i - 4, font1.getLineWidth(lang[menuOptions[i]].toCharArray()), mbBlockHeights[i], ACTION_MENU_EXIT_PLAY, 1, -1, -1, -1, -1, -1);
                        break;
                }
            }
        }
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
            appState = MainCanvas.APPSTATE_LOGOINTRO;
            menuState = MainCanvas.MENU_MAIN;
            level = -1;

            setFocusable(true);
            setFocusableInTouchMode(true);
            loadSound();
        } catch (Exception exp) {
            Log.d("MainCanvas", "exp in view--->"+exp.toString());
        }
    }

    public void screenMode(boolean SETTINGS_HQ) {
    }

    public void showLoadingBar() {
        isHourglass = true;
        if (loading) {
            painting = true;
            if(isCallOnce){
                Mid.lntView.rePaint();
                isCallOnce = false;
            }
            loadingBarStep ++;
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

            menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.menuicons), 0x00);
            Log.d("MainCanvas", "2222222222222");

            showLoadingBar();
            Log.d("MainCanvas", "111111111111111111111111");

            try {
                totalHeartsLoading = 800 / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);
                totalHeartsHSW = 800 / (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
                totalHeartsHSH = 452 / (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);
                HS_HEART_OFFSET_X = (800 - (totalHeartsHSW * menuIcons.getSpriteW(MENU_ICON_HEART_HS))) / (totalHeartsHSW + 1);
                HS_HEART_OFFSET_Y = (452 - (totalHeartsHSH * menuIcons.getSpriteH(MENU_ICON_HEART_HS))) / (totalHeartsHSH + 1);
                HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X + ((800 - (totalHeartsHSW * (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);
            }catch (Exception e) {
                Log.d("MainCanvas", "Execption:"+e.toString());
            }
            Log.d("MainCanvas", "before loadPNGFont");
            font1 = PWPiFont.loadPNGFont(PWScreenToolbox.get().getResource(R.drawable.f1ajo));
            showLoadingBar();

            loadingBarStep = loadingBarTotalSteps;
            showLoadingBar();
            loading = false;
            timeToSleep = System.currentTimeMillis();
        }catch (Exception e) {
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

    public void loadSplash(){
        imgSplash = PWScreenToolbox.get().getImage(R.drawable.splash);
        hrGlass = PWScreenToolbox.get().getImage(R.drawable.hrglass);
    }
    public void unloadSplash(){
        imgSplash = null;
    }

    public void loadMenuResources() {
        if(!menuResourcesLoaded)
        {
            loading = true;
            loadingBarTotalSteps = 5;
            loadingBarStep = 0;
            showLoadingBar();
            showLoadingBar();
            menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);

            if(!LifeIsALoveStory.isInternet)
            {
                menuTitleHeight = (480 - menuBackground.getHeight()) >> 1;
            }
            else
            {
                menuTitleHeight = ((480 - menuBackground.getHeight()) >> 1)+80;
            }
            if(menuTitleHeight <= 0)
                menuTitleHeight = 20;

            buttonsAreaHeight = menuTitleHeight ;

            showLoadingBar();

            menuMusic = 0;
            showLoadingBar();
            registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 400, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);
            registerEvent(400, 480 - HEIGHT_REGION_CLICK_SOFTKEY, 400, HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

            loadingBarStep = loadingBarTotalSteps;
            showLoadingBar();
            menuResourcesLoaded = true;
            loading = false;
            timeToSleep = System.currentTimeMillis();
        }
    }

    public void unloadMenuResources(boolean unloadAlsoCommonResources) {
        menuBackground = null;
        imgSplash = null;

        menuResourcesLoaded = false;
    }

    public void loadGameResources(boolean pausing) {
        try {
            if(!gameResourcesLoaded)
            {
                loading = true;
                if(pausing)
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

                if(GameEngine.bigHeads == null){
                    GameEngine.bigHeads = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.bigheads), 0x00);
                }

                showLoadingBar();
                gameMusic = 1;
                showLoadingBar();

                if(pausing)
                {
                    loadingBarStep = loadingBarTotalSteps;
                }

                showLoadingBar();

                gameResourcesLoaded = true;
                if(pausing)
                {
                    loading = false;
                }
                timeToSleep = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    public void unloadGameResources(boolean unloadAlsoCommonResources) {
        GameEngine.bigHeads = null;
        gameResourcesLoaded = false;
    }

    public final void loadAndChangeLanguage(int idx, boolean recache) {
        if (recache) {
            Mid.langId = idx;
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
        if(GameEngine.npc_txt!=null)
        {
            GameEngine.npc_txt = null;
            GameEngine.loadedNPCTxt = -2;
        }
    }

    public static final String[] loadLangData(int languageId) {
        String[] result;
        try {
            content = PWScreenToolbox.get().getResource(languageId);
            Vector<String> temp = new Vector<>();
            contentStream = new ByteArrayInputStream(content);
            new DataInputStream(contentStream);
            lineBuffer = new ByteArrayOutputStream();
            int actualByte = contentStream.read();
            while (actualByte != -1) {
                lineBuffer.write(actualByte);
                if ((actualByte == 10)) {
                    temp.addElement(new String(
                    lineBuffer.toByteArray(),
                    "UTF-8"));
                    lineBuffer.reset();
                }
                actualByte = contentStream.read();
            }
            result = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                result[i] = temp.elementAt(i);
                if (result[i].endsWith("\r\n")) {
                    result[i] = result[i].substring(0,
                    result[i].length() - 2);
                }
                result[i] = replace(result[i], "^", "\n");
            }
        } catch (Exception e) {
            return null;
        }
        content = null;
        return result;
    }

    // retrieve information about player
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

                int inventorySize = dis.readByte();
                GameEngine.auxInventory = new Vector<>();
                for (int i = 0; i < inventorySize; i++) {
                    int[] aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxInventory.addElement(aux);
                }

                int realInventorySize = dis.readByte();
                GameEngine.auxRealInventory = new Vector<>();
                for (int i = 0; i < realInventorySize; i++) {
                    int[] aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxRealInventory.addElement(aux);
                }

                int npcSize = dis.readByte();
                GameEngine.auxNpcs = new Vector<>();
                for (int i = 0; i < npcSize; i++) {
                    int[] aux = new int[2];
                    aux[0] = dis.readInt();
                    aux[1] = dis.readInt();
                    GameEngine.auxNpcs.addElement(aux);
                }
            }
        } catch (Exception e) {
            level = -1;
        }
    }

    public static void saveGame(boolean save) {
        // level | iMap | achivedPoints | chapter | xPlayer | yPlayer | xTile | yTile | xview | yview | inventory size (byte) | inventory | realInventory size (byte) | realInventory | npcs size (byte) | npcs |
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            if (!save) {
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
                if(GameEngine.inventory==null)
                    dos.writeByte(0);
                else {
                    int inventorySize = GameEngine.inventory.size();
                    dos.writeByte(inventorySize);
                    for (int i = 0; i < inventorySize; i++) {
                        int[] aux = new int[2];
                        System.arraycopy(GameEngine.inventory.elementAt(i), 0, aux, 0, 2);
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }

                if(GameEngine.realInventory==null)
                    dos.writeByte(0);
                else{
                    int realInventorySize = GameEngine.realInventory.size();
                    dos.writeByte(realInventorySize);
                    for (int i = 0; i < realInventorySize; i++) {
                        int[] aux = new int[2];
                        System.arraycopy(GameEngine.realInventory.elementAt(i), 0, aux, 0, 2);
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }

                if(GameEngine.npcs==null)
                    dos.writeByte(0);
                else{
                    int npcSize = GameEngine.npcs.size();
                    dos.writeByte(npcSize);
                    for (int i = 0; i < npcSize; i++) {
                        int[] aux = new int[2];
                        aux[0] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).id;
                        aux[1] = ((GameEngine.NPCDefinition) GameEngine.npcs.elementAt(i)).currentState;
                        dos.writeInt(aux[0]);
                        dos.writeInt(aux[1]);
                    }
                }
            }
            byte[] dataByteArray = baos.toByteArray();
            FileOutputStream file = MidLials.context.openFileOutput(SAVEDGAME_RS, Context.MODE_PRIVATE);
            file.write( dataByteArray );
            dos.close();
            file.close();
            baos.close();
            baos.close();
        }catch (Exception e) {
            Log.d("MainCanvas", "exp in save-->"+e.toString());
        }
    }

    public void showNotify()
    {
        isShowNotify = true;
        Log.d("MainCanvas", "showNotify--->");
        keyboard.removeAlEvents();

        if (dialog != null) {
            dialog.scrollDir = -1;
        }

        if(appState == APPSTATE_PLAY)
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

            if(appState == APPSTATE_PLAY){
                keyboard.acceptKeyPressed = false;
                gotoAppState(APPSTATE_MENU_INGAME);
                keyboard.acceptKeyPressed = true;
            }

            PlayerMusic.stopAll();
            interrupted = true;
            timeInitSound =0;
        }catch (Exception e) {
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
            LntView.drawImage(g, hrGlass, 350, 260, 48);
        }
        try {
            paintGame(g);
        }catch (Exception e) {
        }
        painting = false;
    }

    public void paintGame(Canvas g) {
        try {
            if( running == false ){
                LntView.setColor(0xFF000000);
                LntView.fillRect(g, 0, 0, 800, 480);
            }
            else if (loading) {
                paintLoading(g);
            }
            else if(dialog != null && appState != APPSTATE_CORTINILLA){
                dialog.paint(g);
            }
            else{
                if(appState != APPSTATE_CORTINILLA){
                    // clear screen
                    LntView.setClip(g, 0, 0, 800 + 10, 480 + 10);
                    LntView.setColor(0xFF000000);
                    LntView.fillRect(g, 0, 0, 800 + 10, 480 + 10);
                }

                switch (appState){
                    case APPSTATE_LOGOINTRO:
                        try{
                            paintIntroLogo(g);
                        }catch (Exception e) {
                        }
                        break;

                    case APPSTATE_HIGHSCORES:
                        try{
                            drawHS(g);
                        }catch (Exception e) {
                        }
                        break;

                    case APPSTATE_MENU:
                        drawMenu(g);
                        if(isInterstitialShown)
                        {
                            System.out.println("isInterstitialShown-"+isInterstitialShown);
                            MidLials.midLials.prefetchInterstitialAd();
                            MidLials.midLials.showInterstitialAd();
                            isInterstitialShown = false;
                        }
                        break;

                    case APPSTATE_MENU_INGAME:
                        drawMenu(g);
                        break;

                    case APPSTATE_PLAY:
                        if(gameEngine != null ){
                            gameEngine.paint(g);
                        }
                        break;

                    case APPSTATE_CORTINILLA:
                        if(PlayerMusic.isPlaying()){
                            PlayerMusic.stopAll();
                        }
                        GameEngine.paintCortinilla(g,true);
                        break;
                }
                if(cheatActivated){
                    LntView.setClip(g, 0, 0, 800, 480);
                    LntView.setColor(0xFFff0000);
                    LntView.fillRect(g, 0, 0, 800, 4);
                }

                if(cheatGameEndActivated){
                    LntView.setClip(g, 0, 0, 800, 480);
                    LntView.setColor(0xFF00ff00);
                    LntView.fillRect(g, 0, 4, 800, 4);
                }
                if(cheatActivated || cheatGameEndActivated){
                    if(font1 != null){
                        LntView.setClip(g, 0, 0, 800, 480);
                        LntView.setColor(0xFFff0000);
                        font1.drawString(g, String.valueOf(GameEngine.achivedPoints), 10, 30, 20);
                    }
                }
            }
        }catch (Exception e) {
        }
    }

    public void paintIntroLogo(Canvas g)
    {
        paintIntroLogo = false;
        LntView.setColor(0);
        LntView.fillRect(g, 0, 0, 800, 480);

        switch (logoState){
            case LOGOINTRO_FADE_IN:
            case LOGOINTRO_FADE_OUT:
                LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
                LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH, logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);
                break;
            case LOGOINTRO_ONLY:
                LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
                break;
            case LOGOINTRO_SHINE:
                LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);
                drawShine(g, 0, processTime, 0);
                if(processTime -  tLastStatusZed < LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                {
                    LntView.drawRGB(g, greenCircle[0], 0, 70, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, 70, 70, true);
                }
                if(processTime -  tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                {
                    drawShine(g, 1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE, -10);
                    if(processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE -  tLastStatusZed < 100L)
                    {
                        LntView.drawRGB(g, greenCircle[1], 0, 70, logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H, 70, 70, true);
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
        if (imgSplash == null) {
            LntView.setColor(0xFF000000);
            LntView.fillRect(g, 0, 0, 800, 480);
        } else {
            if(!LifeIsALoveStory.isInternet)
                LntView.drawImage(g, imgSplash , 0, 0, 20);
            else
                LntView.drawImage(g, imgSplash , 0, 25, 20);
        }
    }

    public void paintLogoTriangle(Canvas g, int x, int y, int h)
    {
        for(int i = 0 ; i < h ; i ++)
            LntView.drawLine(g, x + i, y - i, x + h, y - i);
    }

    public void paintLogoDarkLines(Canvas g, int x, int y, int w, int h)
    {
        int hLines = h >> 0x0001;
        for(int i = 0 ; i < hLines ; i ++)
            LntView.drawLine(g, x, y + (i<<0x0001), x + w, y + (i<<0x0001));

        int wLines = w >> 0x0001;
        for(int i = 0 ; i < wLines ; i ++)
            LntView.drawLine(g, x + (i<<0x0001), y, x + (i<<0x0001), y + h);
    }
    private void drawShine(Canvas g, int idx, long dtime, int dbright) {
        int nlines;
        nlines = MAX_LINE_SHINE - (wShine[idx] / 415);
        nlines = 1;
        int brigness = 10 + dbright + (int) (320L * (dtime - tLastStatusZed) / LOGOINTRO_TIME_SHINE);
        LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
        for (int i = 0; i < nlines; i++) {
            LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine[idx] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine[idx] >> 1) - (nlines - i), (nlines - i << 1) + wShine[idx], (nlines - i << 1) + wShine[idx], 0.0F, 360.0F);
        }
        if (wShine2[idx] > 0) {
            if(MAX_LINE_SHINE - (wShine2[idx] / 400) <= 0)
                ;
            nlines = 1;
            brigness = 50 +dbright + (int) (350L * (dtime - tLastStatusZed - LOGOINTRO_TIME_SHINE_2) / 200L);
            LntView.setColor(changeBrightness(COLOR_SHINE, -brigness));
            for (int i = 0; i < nlines; i++) {
                LntView.drawArc(g, logoZedX + OFFSET_LOGO_E_X - (wShine2[idx] >> 1) - (nlines - i), logoZedY + OFFSET_LOGO_E_Y - (wShine2[idx] >> 1) - (nlines - i), (nlines - i << 1) + wShine2[idx], (nlines - i << 1) + wShine2[idx], 0.0F, 360.0F);
            }
        }
    }

    public static int changeBrightness(int srcRGB, int dbrightness) {
        int dblue = (srcRGB & 0xff) + dbrightness;
        int dgreen = ((srcRGB & 0xff00) >> 8) + dbrightness;
        int dred = ((srcRGB & 0xff0000) >> 16) + dbrightness;
        int dalpha = ((srcRGB & 0xff000000) >> 24);
        if (dblue > 255) dblue = 255;
        if (dblue < 0) dblue = 0;
        if (dgreen > 255) dgreen = 255;
        if (dgreen < 0) dgreen = 0;
        if (dred > 255) dred = 255;
        if (dred < 0) dred = 0;
        return (dalpha & 0xFF) << 24 | (dred & 0xFF) << 16 | (dgreen & 0xFF) << 8 | (dblue & 0xFF);
    }

    public void drawMenu(Canvas g) {
        if( menuState == MENU_SPLASH ){

            drawSplash(g);
            // draw animated press 5 to start
            if( menuSplashBlink )
            {
                LntView.setColor(MENU_FRONT_COLOR);
                LntView.fillRect(g, SCREEN_CENTER_X - (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 0x0001), 480 - (font1.lineSpacing  << 0x0001) - font1.fontHeight, font1.getLineWidth(lang[83].toCharArray()) + 8, font1.fontHeight + (font1.lineSpacing << 0x0001));
                LntView.setColor(-1105541);
                LntView.drawRect(g, SCREEN_CENTER_X - (font1.getLineWidth(lang[83].toCharArray()) + 8 >> 0x0001) - 1, 480 - (font1.lineSpacing  << 0x0001) - font1.fontHeight - 1, font1.getLineWidth(lang[83].toCharArray()) + 8 + 1, font1.fontHeight + (font1.lineSpacing << 0x0001));
            }

            font1.drawString(g, lang[83], 0x0000, 480 - (font1.lineSpacing  << 0x0001) - font1.fontHeight + 3, 800, font1.fontHeight + (font1.lineSpacing << 0x0001) , 17);
        }else {
            drawMenuBackground(g);
            LntView.setClip(g, 0, 0, 800, 480);
            if(menuState == MENU_LANG){
                font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0x0000, MENU_TITLE_Y , 800, menuTitleHeight, 3);
            }
            else{
                font1.drawString(g, lang[menuState], 0x0000, MENU_TITLE_Y - 6 , 800, menuTitleHeight+8, 3);
            }

            mbDrawMultiblock(g);
            drawButtons(g, buttons);
        }
    }

    public static void drawMenuBackground(Canvas g) {
        if(menuBackground == null){
            menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
        }
        LntView.setClip(g, 0, 0,800, 480);
        LntView.setColor(0xFF000000);
        LntView.fillRect(g, 0, 0, 800, 480);
        LntView.drawImage(g, menuBackground, 0, menuTitleHeight, 20);
    }

    public static void drawButtons(Canvas g, int buttons) {
        if ((buttons & BUTTON_OK) == BUTTON_OK) {
            drawButtonBack(g, true);
            font1.drawString(g, lang[34], 0, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
        if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[35], 704, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        } else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[36], 704, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        } else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[37], 704, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        } else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {
            drawButtonBack(g, false);
            font1.drawString(g, lang[14], 704, BUTTONS_Y, BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
        }
    }

    private static void drawButtonBack(Canvas g, boolean left) {
        LntView.setClip(g, 0, 0, 800, 480);
        if (left) {
            LntView.setColor(MENU_FRONT_COLOR);
            LntView.fillRoundRect(g, 0, 452, 100, 43, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 452, 50, 43);
            LntView.fillRect(g, 0, 471, 100, 34);
            LntView.setColor(MENU_BACK_COLOR);
            LntView.fillRoundRect(g, 0, 453, 98, 42, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 453, 50, 42);
            LntView.fillRect(g, 0, 472, 98, 34);
            LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
            LntView.fillRoundRect(g, 0, 455, 96, 45, 10.0F, 10.0F);
            LntView.fillRect(g, 0, 455, 50, 45);
            LntView.fillRect(g, 0, 474, 96, 31);
        }else {
            LntView.setColor(MENU_FRONT_COLOR);
            LntView.fillRoundRect(g, 700, 452, 100, 43, 10.0F, 10.0F);
            LntView.fillRect(g, 750, 452, 50, 43);
            LntView.fillRect(g, 700, 471, 100, 28);
            LntView.setColor(MENU_BACK_COLOR);
            LntView.fillRoundRect(g, 702, 453, 100, 52, 10.0F, 10.0F);
            LntView.fillRect(g, 752, 453, 50, 47);
            LntView.fillRect(g, 702, 472, 98, 36);
            LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
            LntView.fillRoundRect(g, 704, 455, 100, 50, 10.0F, 10.0F);
            LntView.fillRect(g, 754, 455, 50, 45);
            LntView.fillRect(g, 704, 474, 96, 28);
        }
    }

    // draw loading bar
    public void paintLoading(Canvas g)
    {
        if(imgSplash != null && appState != APPSTATE_LOGOINTRO)
        {
            drawSplash(g);
        }
        else
        {
            LntView.setColor(0xFF000000);
            LntView.fillRect(g, 0, 0, 800, 480);
            if(font1 != null && lang != null){
                if(lang[1].compareTo("Gioca") == 0){
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 800, 480, 3);
                }
                else{
                    font1.drawString(g, "LOADING...", 0, 50, 800, 480, 3);
                }
            }
        }

        if(menuIcons != null && appState != APPSTATE_LOGOINTRO)
        {
            if(isHourglass){
                LntView.drawImage(g, hrGlass, 350, 260, 48);
            }
        }
        else
        {
            if(font1 != null && lang != null){
                if(lang[1].compareTo("Gioca") == 0){
                    font1.drawString(g, "CARICAMENTO...", 0, 50, 800, 480, 3);
                }
                else{
                    font1.drawString(g, "LOADING...", 0, 50, 800, 480, 3);
                }
            }

            LntView.setColor(0xFFFFFF);
            LntView.fillRect(g, 0, 400, loadingBarStep*800 / loadingBarTotalSteps, 2);
        }
    }

    public void mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags)
    {
        _mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int[] mbArea, int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags)
    {
        int[] mbBlockHeights = new int[mblock_numBlocks];
        for(int i = 0;i < mbBlockHeights.length;i++) {
            mbBlockHeights[i] = mblock_blockHeight;
        }
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY, mbBlockTags);
    }

    public void mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {
        _mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
    }

    public void _mbSetMblock(int mbType, int[] mbArea, int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx, int mbBlockSetY, short[] mbBlockTags)
    {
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
        MainCanvas.mbScrollType = scrollType;

        this.mbSelectable = true;
        if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL)
            this.mbSelectable = true;

        this.mbSelectedBlockIdx = mbSelectedBlockIdx;
        this.mbFirstVisibleBlockIdx = 0;
        this.mbBlockSetY = mbBlockSetY - GAP_PROCESS/2;
        this.mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length-1, true);
        boolean sameHight = true;
        int tmpHeight = mbBlockHeights[0];
        for(int i = 1; i < mbBlockHeights.length && sameHight ; i++)
        {
            if(tmpHeight != mbBlockHeights[i])
            {
                sameHight = false;
            }
        }

        if (mbTotalBlocksH <= mbAreaHeigth) {
            this.mbBlockSetY = 480 - buttonsAreaHeight - mbTotalBlocksH - (GAP_PROCESS>>1);
        } else {
            int fittingBlocksHight;
            if (fullBlocksOnly && sameHight) {
                int fittingBlocks = mbAreaHeigth / (mbBlockHeights[0] + mbBlockSpacing);
                fittingBlocksHight = (fittingBlocks * (mbBlockHeights[0] + mbBlockSpacing));
                if (mbBlockHeights[0] + fittingBlocksHight  <= mbAreaHeigth) {
                    fittingBlocksHight += mbBlockHeights[0];
                } else {
                    fittingBlocksHight -= mbBlockSpacing;
                }

                mbAreaY += (mbAreaHeigth - fittingBlocksHight) >> 1;
                mbAreaHeigth = fittingBlocksHight;
            }
            if (this.mbBlockSetY == -1)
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
            if (mbFirstVisibleBlockIdx == -1 && mbBlockHeights[i] + blockY > mbAreaY)
                mbFirstVisibleBlockIdx = i;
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
            if (i < mbBlockHeights.length - 1 && (i < lastBlockToAddIdx || includelastBlockSpacing))
                blocksHeight += mbBlockSpacing;
        }
        return blocksHeight;
    }

    public void mbScroll() {
        if (mbScrollDir != MB_SCROLLDIR_NOSCROLL) {
            if ((mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) && (processTime - mbScrollBlockRepTime > MB_SCROLLBLOCK_REPEAT_TIME)) {
                mbScroll(mbScrollDir);
            } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
                mbScroll(mbScrollDir);
            }
        }
    }

    public void mbScroll(int dir) {
        mbScrollBlockRepTime =  processTime;
        mbScrollDir = dir;

        if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                if (mbSelectedBlockIdx < mbBlockHeights.length - 1)
                    mbSelectedBlockIdx++;

                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx  >= mbLastVisibleBlockIdx) {
                    mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
                    if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1)
                        mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
                } else if (!(mbSelectedBlockIdx >= (mbLastVisibleBlockIdx + 1) && mbBlockSetY + mbAddBlockHeights(mbLastVisibleBlockIdx, false) > mbAreaY + mbAreaHeigth))
                    return;
                mbBlockSetY = mbAreaY + mbAreaHeigth - mbAddBlockHeights(mbLastVisibleBlockIdx, false);
                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx - 1, true);
                if (mbBlockSetY + blockHeightsTmp< mbAreaY)
                    mbBlockSetY = mbAreaY - blockHeightsTmp;
                if(mbBlockSetY > mbAreaY + mbTotalBlocksH)
                    mbBlockSetY = 480 - buttonsAreaHeight - mbTotalBlocksH;
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                if (mbSelectedBlockIdx > 0)
                    mbSelectedBlockIdx--;

                if (mbTotalBlocksH > mbAreaHeigth && mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
                    mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
                    if (mbFirstVisibleBlockIdx < 0)
                        mbFirstVisibleBlockIdx = 0;
                } else if (!(mbSelectedBlockIdx == mbFirstVisibleBlockIdx + 1 && mbBlockSetY + mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, false) > mbAreaY) || mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length)
                    return;
                mbBlockSetY = mbAreaY - mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);
                int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx, false);
                if (mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth) {
                    mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
                }
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth)
                    mbBlockSetY = mbAreaY;
            }
        } else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {
            if (mbScrollDir == MB_SCROLLDIR_UP) {
                mbBlockSetY -= MB_SCROLL_SPEED;
                if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth)
                    mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;
            } else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
                mbBlockSetY += MB_SCROLL_SPEED;
                if (mbBlockSetY> mbAreaY)
                    mbBlockSetY = mbAreaY;
            }
        }
        mbCalculateFirstAndLastVisibleBlockIdx();
    }

    public void mbDrawMultiblock(Canvas g) {
        int blockY = mbBlockSetY;
        for (int i = 0; i < mbFirstVisibleBlockIdx; i++) {
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }
        // draw back menu option
        if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1 < mbBlockHeights.length && mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx)
        {
            mbDrawMultiblockBack(g, mbAreaX, blockY - mbBlockHeights[1], mbAreaWidth, 452 - (blockY - mbBlockHeights[1] - 8) - 8);
            blockY -= 5;
        }
        else
        {
            mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth, mbTotalBlocksH);
        }
        // draw menu options (text & selector)
        for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++)
        {
            LntView.setClip(g,mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);
            if(menuState == MENU_SOUND)
            {
                if(soundSelection == 1)
                {
                    mbSelectedBlockIdx = 1;
                    soundSelection = 0;
                }
            }
            mbDrawOneBlock(g, i, blockY,  mbSelectable ? (i == mbSelectedBlockIdx) : false);
            blockY += mbBlockHeights[i] + mbBlockSpacing;
        }

        LntView.setClip(g, 0, 0, 800, 480);
        if (mbFirstVisibleBlockIdx > 0) {
            drawArrow(g, mbAreaX + (((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) + VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 0x0001), upArrowY, MB_ARROWS_HEIGHT, true, MENU_BACK_COLOR);
            // draw menu tags
            if (mbBlockTags != null && mbFirstVisibleBlockIdx > 0)
                font1.drawString(g, lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]], mbAreaX + VERTICAL_LINE_OFFSET_X + (mbAreaWidth >> 0x0001), mbAreaY - MB_ARROWS_AREA_HEIGHT - (MB_TAGS_AREA_HEIGHT >> 0x0001) , 3);
        }
        if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {

            drawArrow(g, mbAreaX + (((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) + VERTICAL_LINE_OFFSET_X) - (MB_ARROWS_HEIGHT >> 0x0001), 452 - (MB_ARROWS_HEIGHT << 0x0001), MB_ARROWS_HEIGHT, false, MENU_BACK_COLOR);
            // draw menu tags
            if (mbBlockTags != null && mbLastVisibleBlockIdx < mbBlockTags.length - 1)
                font1.drawString(g, lang[mbBlockTags[mbLastVisibleBlockIdx + 1]], mbAreaX +  VERTICAL_LINE_OFFSET_X + (mbAreaWidth >> 0x0001), mbAreaY + mbAreaHeigth + MB_ARROWS_AREA_HEIGHT + (MB_TAGS_AREA_HEIGHT >> 0x0001) , 3);
        }

        LntView.setColor(0xFF000000);
    }

    // draw lines and arrows
    public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY, int mbAreaWidth, int mbAreaHeigth) {
        LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth, mbAreaHeigth + 8);
        mbAreaHeigth += 5;
        // back
        LntView.setColor(MENU_BACK_COLOR);
        upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
        LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX, mbAreaY - 8, mbAreaWidth >> 0x0001, mbAreaHeigth + 3);
        LntView.fillRoundRect(g, mbAreaX + menuIcons.getSpriteW(MENU_ICON_RING), mbAreaY - 8, mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING), mbAreaHeigth + 3, 10.0F, 10.0F);
        LntView.setColor(MENU_FRONT_COLOR);
        LntView.fillRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5, (mbAreaWidth  >> 0x0001) - 2, mbAreaHeigth - 3);
        LntView.fillRoundRect(g, menuIcons.getSpriteW(MENU_ICON_RING) + mbAreaX + 1, mbAreaY - 5, mbAreaWidth - menuIcons.getSpriteW(MENU_ICON_RING) - 2, mbAreaHeigth - 3, 10.0F, 10.0F);
        LntView.setColor(MENU_VERTICAL_LINES_COLOR);
        // vertical line
        LntView.drawLine(g, VERTICAL_LINE_OFFSET_X + mbAreaX, mbAreaY - 5, VERTICAL_LINE_OFFSET_X + mbAreaX, mbAreaY + mbAreaHeigth );
        // horizontal lines
        int y = mbBlockHeights[0] + (mbBlockSpacing >> 0x0001);
        int idx = 0;
        while (y < mbAreaHeigth - 6) {
            LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
            LntView.drawLine(g, HORIZONTAL_LINE_OFFSET_X + mbAreaX, mbAreaY + y - (mbBlockSpacing >> 0x0001), mbAreaX + mbAreaWidth - 2, mbAreaY + y - (mbBlockSpacing >> 0x0001));
            y += mbBlockHeights[idx] + mbBlockSpacing;
            idx++;
        }
        mbAreaHeigth -= 5;
        drawAnillas(g, mbAreaX, mbAreaY, mbAreaHeigth, 8);
    }

    public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {
        LntView.setClip(g, x, y - offset, 800, h + offset);
        for (int i = -offset; i < h + offset; i += menuIcons.getSpriteH(MENU_ICON_RING))
            menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte)0);
    }

    public void mbDrawOneBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        switch (mbType) {
            case MB_TYPE_MENU:
                mbDrawOneMenuBlock(g, blockIdx, blockY, selected);
                break;
        }
    }

    public void mbDrawOneMenuBlock(Canvas g, int blockIdx, int blockY, boolean selected) {
        LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth, mbAreaHeigth + 5);
        LntView.setClip(g, 0, 0, 800, 480);
        blockY -= 5;
        if(menuState == MENU_LANG){
            // draw option selected
            if (selected == true) {
                int selectorY = blockY - (mbBlockSpacing >> 0x0001);
                int selectorH = mbBlockHeights[blockIdx] + mbBlockSpacing >> 0x0001;
                menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR, mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]].toCharArray()) >> 1) - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9, selectorY + selectorH, (byte)0, MENU_ICON_ANIM_HEART_LOADING);
            }
            font1.drawString(g, Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]], mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1), blockY, 17);
        }
        else{
            // draw option selected
            if (selected == true) {
                int selectorY = blockY - (mbBlockSpacing >> 0x0001);
                int selectorH = mbBlockHeights[blockIdx] + mbBlockSpacing >> 0x0001;
                menuIcons.drawSprite(g, MENU_ICON_HEART_SELECTOR, mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1) - (font1.getLineWidth(lang[menuOptions[blockIdx]].toCharArray()) >> 1) - menuIcons.getSpriteW(MENU_ICON_HEART_SELECTOR) - 9, selectorY + selectorH, (byte)0, MENU_ICON_ANIM_HEART_LOADING);
            }
            font1.drawString(g, lang[menuOptions[blockIdx]], mbAreaX + VERTICAL_LINE_OFFSET_X + ((mbAreaWidth - (mbAreaX + VERTICAL_LINE_OFFSET_X)) >> 1), blockY - 2, 17);
        }
    }

    public static void drawArrow(Canvas g, int x, int y,  int h, boolean up, int color) {
        LntView.setColor(color);
        int offset =0;
        if(up == false)
            offset = h - 1;
        for (int i = 0; i < h; i++)
        {
            LntView.drawLine(g, x - (offset - i), y + i, ((offset - i)) + x, y + i);
        }
    }

    public void process() {
        processTime += GAP_PROCESS;
        processPointerEvents();
        if (!ignoreKeys)
        {
            processKeys();
        }
        // rebuild the touch regions when the state changes
        if( appState != lastAppStateTouchVersion ||
            menuState != lastMenuStateTouchVersion ||
            lastGameStateTouchVersion != gameState ||
            refreshRegions){
            createTouchRegions();
            lastAppStateTouchVersion = appState;
            lastMenuStateTouchVersion = menuState;
            lastGameStateTouchVersion = gameState;
            refreshRegions = false;
        }
        switch (appState)
        {
            case APPSTATE_LOGOINTRO:
                processLogo();
                break;

            case APPSTATE_MENU:
                if(menuState == MainCanvas.MENU_SPLASH)
                {
                    if(dialog ==null || dialog.visualType != 3)
                        playSound(menuMusic,TIME_MENU_MUSIC);
                    long tmp = ((processTime - menuStateTime) / 400 & 1);
                    if( tmp != menuSplashEffect )
                    {
                        menuSplashEffect = tmp;
                        menuSplashBlink = !menuSplashBlink;
                    }
                }
                else
                {
                    processMenu();
                    // scroll with keys
                    if(keyPressed == true){
                        mbScrollType = MB_SCROLLTYPE_SOFTSCROLL;
                        keyPressed = false;
                        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                    }
                    if(dialog ==null || dialog.visualType != 3)
                        playSound(menuMusic,TIME_MENU_MUSIC);
                }
                break;
            case APPSTATE_PLAY:
                switch (gameState) {
                    case 0:
                        gameEngine.process();
                        break;
                }

                if (gameEngine != null) {
                    for( int i = 0 ; i < CHIRINGUITO_MUSIC_MAP.length ; i++ )
                    {
                        if( GameEngine.iMap == CHIRINGUITO_MUSIC_MAP[i] )
                        {
                            playSound(gameMusic,TIME_GAME_MUSIC);
                        }
                        else if( GameEngine.iMap < CHIRINGUITO_MUSIC_MAP[i]  )
                        {
                            break;
                        }
                    }
                }
                break;

            case APPSTATE_CORTINILLA:
                if  (GameEngine.processCortinilla()) {
                    gameState = GameEngine.nextsubGameState;
                    appState = GameEngine.nextAppState;
                    GameEngine.initCortinilla(false);

                    if (appState == APPSTATE_PLAY && gameState == 7) {
                        Mid.canvas.loadMenuResources();
                        Mid.canvas.unloadGameResources(false);
                        PWDialog.showDialog(0, 1, lang[GameEngine.chapter + 55].toCharArray(), null, font1, Mid.canvas, 1);
                        Mid.canvas.unloadMenuResources(false);
                        Mid.canvas.unloadSplash();
                        Mid.canvas.loadGameResources(false);
                        gameEngine.initGame(GameEngine.chapter, -1, -1, true);
                        gameState = 0;
                        timeToSleep = System.currentTimeMillis();
                    }
                }
                break;

            case MainCanvas.APPSTATE_MENU_INGAME:
                PlayerMusic.stopAll();
                break;

            case APPSTATE_HIGHSCORES:
                if(dialog ==null || dialog.visualType != 3)
                    playSound(menuMusic,TIME_MENU_MUSIC);
                break;
        }
    }

    public void changeLogoIntroStatus(int modStatus){
        tLastStatusZed = processTime;
        logoState += modStatus;
    }

    public void processLogo() {
        switch (logoState)
        {
            case LOGOINTRO_INIT:
                loadLogoIntroResources();
                createBlackRectange();
                createGreenCircle();
                wShine[0] = MIN_SHINE;
                wShine[1] = MIN_SHINE;

                changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                break;

            case LOGOINTRO_FADE_IN:
                if(paintIntroLogo && processTime -  tLastStatusZed < LOGOINTRO_TIME_FADE_IN){
                    int c = (int)(255*(processTime - tLastStatusZed)/LOGOINTRO_TIME_FADE_IN);
                    if( c > 255 )
                    {
                        c = 255;
                    }
                    int cToChange = ((255-c) << 0x18) | (COLOR_BLACK & 0x00FFFFFF);
                    fillBlackRectangle(cToChange);
                }
                if(paintIntroLogo && processTime -  tLastStatusZed > LOGOINTRO_TIME_FADE_IN){
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;
            case LOGOINTRO_ONLY:
                if(paintIntroLogo && processTime -  tLastStatusZed > LOGOINTRO_TIME_ONLY){
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;
            case LOGOINTRO_SHINE:
                if(paintIntroLogo && processTime -  tLastStatusZed < LOGOINTRO_TIME_SHINE + LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                {
                    if(paintIntroLogo && processTime -  tLastStatusZed < LOGOINTRO_TIME_SHINE )
                    {
                        wShine[0] = (int)(790L * (processTime - tLastStatusZed) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;
                        if(processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                            wShine2[0] = (int)(800L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) + MIN_SHINE;
                        else
                        {
                            fillGreenCircle(0, processTime);
                        }
                    }
                    if(paintIntroLogo && processTime -  tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                    {
                        wShine[1] = (int)(790L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / LOGOINTRO_TIME_SHINE) + MIN_SHINE;
                        if(processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE)
                        {
                            wShine2[1] = (int)(800L * (processTime - tLastStatusZed - LOGOINTRO_TIME_LAUCH_SECOND_SHINE - LOGOINTRO_TIME_LAUCH_SECOND_SHINE) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_LAUCH_SECOND_SHINE)) + MIN_SHINE;
                        }
                        else
                        {
                            fillGreenCircle(1, processTime - LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
                        }
                    }
                    break;
                }

                if(paintIntroLogo && processTime -  tLastStatusZed > LOGOINTRO_TIME_SHINE)
                {
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;

            case LOGOINTRO_STOP:
                if(paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN)
                {
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;

            case LOGOINTRO_FADE_OUT:
                if(paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT)
                {
                    int c = (int)(255*(processTime - tLastStatusZed)/LOGOINTRO_TIME_FADE_OUT);
                    if( c > 255 )
                    {
                        c = 255;
                    }
                    int cToChange = ((c) << 0x18) | (COLOR_BLACK & 0x00FFFFFF);
                    fillBlackRectangle(cToChange);
                }
                if(paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_OUT)
                {
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;
            case LOGOINTRO_BLACK:
                if(paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN){
                    changeLogoIntroStatus(LOGOINTRO_FADE_IN);
                }
                break;
            case LOGOINTRO_FINISHED:
                try{
                    unloadLogoIntroResources();
                    loadCommonResources();
                    loadSplash();
                    loadMenuResources();

                    if(Mid.langId != -1)
                    {
                        loadAndChangeLanguage(Mid.langId, true);
                        goToMenu(MainCanvas.MENU_SOUND, (byte)1);
                    }
                    else
                    {
                        Mid.langId = 0;
                        loadAndChangeLanguage(Mid.langId, true);
                        goToMenu(MainCanvas.MENU_LANG, (byte)1);
                    }
                    appState = MainCanvas.APPSTATE_MENU;
                }catch (Exception e) {
                }
                break;
        }
    }

    private void fillGreenCircle(int idx, long time) {
        int alpha = (int)(150L*(time - tLastStatusZed) / LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
        int r = (int)(35L * (time - tLastStatusZed) / LOGOINTRO_TIME_LAUCH_SECOND_SHINE);
        int alphaDistance, alphaTotal;

        if(alpha > 255)
            alpha = 255;
        boolean a = true;
        int col = changeBrightness( a ? COLOR_GREEN_CIRCLE :  0 , alpha);
        alpha = 200 - alpha;
        int x, y, dSquare, cToChange;
        for(y = 0; y < 70 ; y++){
            for(x = 0; x < 70; x ++){
                dSquare = (x - 35) * (x - 35) + (y - 35) * (y - 35);
                if( dSquare < r * r ) {
                    alphaDistance = 255 - (dSquare*255/(r*r));
                    alphaTotal = (alphaDistance + alpha) / 2;
                    if( alphaTotal > 255 )
                    {
                        alphaTotal = 255;
                    }
                    cToChange = ((alphaTotal) << 0x18) | (0x00FFFFFF & col);
                    greenCircle[idx][y * 70 + x] =  cToChange;
                }
            }
        }
    }
    private void createGreenCircle() {
        greenCircle[0] = new int[70*70];
        greenCircle[1] = new int[70*70];
    }
    private void createBlackRectange() {
        blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
        fillBlackRectangle(COLOR_BLACK);
    }
    private void fillBlackRectangle(int mask) {
        int x,y;
        for(x = 0; x < LOGOZED_WIDTH; x++)
        {
            blackRectangle[x] = mask;
        }
        for(y = 1 ; y < logoZedH ; y++)
        {
            System.arraycopy(blackRectangle, 0, blackRectangle, y*LOGOZED_WIDTH, LOGOZED_WIDTH);
        }
    }

    public void processMenu() {
        mbScroll();
    }

    public void gotoAppState(byte newState)
    {
        switch (newState)
        {
            case APPSTATE_MENU:
                isInterstitialShown = true;
                if (appState == APPSTATE_PLAY)
                {
                    unloadGameResources(false);
                    loadCommonResources();
                    loadMenuResources();
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                if (appState != newState && appState != APPSTATE_HIGHSCORES)
                {
                    timeInitSound = 0;
                }
                break;

            case APPSTATE_PLAY:
                unloadMenuResources(false);
                unloadSplash();
                loadGameResources(true);
                break;

            case APPSTATE_MENU_INGAME:
                if (appState == APPSTATE_PLAY)
                {
                    unloadGameResources(false);
                    loadMenuResources();
                    if (gameEngine != null)
                    {
                        gameEngine.moveDown = false;
                        gameEngine.moveUp = false;
                        gameEngine.moveLeft = false;
                        gameEngine.moveRight = false;
                    }
                    goToMenu(MENU_INGAME, (byte)5);
                }
                break;
        }
        appState = newState;
    }

    public void goToMenu(byte nextMenu, byte nextButtons)
    {
        menuStateTime = processTime;
        if( nextMenu == MENU_SPLASH )
        {
            menuState = nextMenu;
            buttons = nextButtons;
            menuSplashEffect = (((processTime - menuStateTime) / 400) & 1);
        }
        else
        {
            if (nextMenu == MainCanvas.MENU_MAIN)
            {
                indexBack = -1;
            }
            if(nextMenu == MENU_SOUND)
            {
                if(Mid.enableSound)
                    soundSelection = 0;
                else
                    soundSelection = 1;

                if(Mid.firstTime)
                {
                    soundSelection = 0;
                    Mid.firstTime = false;
                }
            }

            // store the back state only when the menu changes
            if( menuState != nextMenu && ( nextButtons & BUTTON_BACK ) == BUTTON_BACK )
            {
                setBack();
            }
            menuState = nextMenu;
            buttons = nextButtons;
            commonSetMenuOperations();
            mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, MENU_OPTIONS_SPACING, true, 1, null);
        }
    }

    public void goBack()
    {
        try
        {
            int index = indexBack * 10;
            menuState = backState[index++];
            buttons = backState[index++];
            mbSelectedBlockIdx = getIntFromArray(backState, index);
            index = index + 4;
            mbBlockSetY = getIntFromArray(backState, index);

            indexBack--;
            commonSetMenuOperations();
            _mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, MENU_OPTIONS_SPACING, true, 1, mbSelectedBlockIdx, mbBlockSetY, null);
        }catch (Exception e)
        {}
    }

    public void commonSetMenuOperations()
    {
        switch( menuState )
        {
            case MENU_LANG:
                this.menuOptions = Mid.PW_LANG_IDS;
                break;
            default:
                this.menuOptions = MENUS_OPTIONS[menuState];
        }
        switch (menuState)
        {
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
        }
    }

    private void commonSetHSOperations()
    {
        switch(menuState)
        {
            case MENU_HIGHSCORES:
            default:
                switch(menuState)
                {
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
    }

    public void setBack()
    {
        if (indexBack < BACKSTATE_SIZE / 10 - 1) {
            {
                indexBack++;
                int index = indexBack * 10;
                backState[index] = (byte) menuState;
                index++;
                backState[index] = (byte) buttons;
                index++;
                saveIntToArray(backState, index, mbSelectedBlockIdx);
                index = index + 4;
                saveIntToArray(backState, index, mbBlockSetY);
            }
        }
    }

    public void saveIntToArray(byte[] dest, int pos, int value){
        dest[pos] = (byte)((value & 0xff << 24) >> 24);
        dest[pos + 1] = (byte)((value & 0xff << 16) >> 16);
        dest[pos + 2] = (byte)((value & 0xff <<8) >> 8);
        dest[pos + 3] = (byte)(value & 0xff);
    }
    public int getIntFromArray(byte[] source, int pos){
        int result = (source[pos] & 0xff) << 24;
        result |= (source[pos + 1] & 0xff) << 16;
        result |= ((source[pos + 2] & 0xff) << 8) ;
        result |= source[pos + 3] & 0xff;
        return result;
    }

    public static void playSound(int id,  int timeToStop) {
        try {
            if(Mid.enableSound && !interrupted ){
                PlayerMusic.playMusic(id, 255);
                timeInitSound = System.currentTimeMillis();
                currentSound = id;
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
                Log.d("MainCanvas", "gameEngine not null");
            }else {
                Log.d("MainCanvas", "gameEngine null");
            }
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
                GameEngine.iMap = 0;
                GameEngine.achivedPoints = 0;

                GameEngine.chapter = 0;
                GameEngine.xPlayer = FIRST_MAP_X;
                GameEngine.yPlayer = FIRST_MAP_Y;
                GameEngine.xTilePlayer = GameEngine.xPlayer;
                GameEngine.yTilePlayer = GameEngine.yPlayer;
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowNotify) {
            isShowNotify = false;
            interrupted = false;
            if (appState == 1) {
                playSound(menuMusic,TIME_MENU_MUSIC);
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

            if (appState == 2 && gameEngine !=null) {
                if (gameEngine.moveRight) {
                    gameEngine.moveRight = false;
                }
                GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;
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
        else if((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)){
            keyPressed(keyCode);
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)){
            keyReleased(keyCode);
            return super.onKeyUp(keyCode, event);
        }

        return false;
    }

    public void keyPressed(int keycode) {
        if (loading) {
            return;
        }
        keyboard.keyPressed(keycode);

        // '0' key
        if( cheatActivated && keycode == 48) {
            // change to the next level
            if ( level < 1 )
                level = 1;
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

    // key codes: 50 up, 52 left, 53 fire, 54 right, 56 down
    public void pointerDragged(int _px, int _py){
        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA) ){
            if (GameEngine.subGame != 1) {
                if (collisionCircle(_px, _py,35, 355, 10) == true){
                    disableKeysPressed();
                }
                else if (collisionCircle(_px, _py,35, 355, 30) == true)
                {
                    if(_px > 35 && _py > 355){
                        if(((_py - 355) / (_px - 35)) < 1){
                            disableKeysPressed();
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        }else{
                            disableKeysPressed();
                            keyboard.keyPressed(56);
                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        }
                    }
                    if(_px > 35 && _py < 355){
                        if(((_py - 355) / (_px - 35)) > -1){
                            disableKeysPressed();
                            keyboard.keyPressed(54);
                            GameEngine.RIGHT_ARROW_COLOR = 14950873;
                        }else{
                            disableKeysPressed();
                            keyboard.keyPressed(50);
                            GameEngine.UP_ARROW_COLOR = 14950873;
                        }
                    }
                    if(_px < 35 && _py > 355){
                        if(((_py - 355) / (_px - 35)) < -1){
                            disableKeysPressed();
                            keyboard.keyPressed(56);
                            GameEngine.DOWN_ARROW_COLOR = 14950873;
                        }else{
                            disableKeysPressed();
                            keyboard.keyPressed(52);
                            GameEngine.LEFT_ARROW_COLOR = 14950873;
                        }
                    }
                    if(_px < 35 &&  _py < 355){
                        if(((_py - 355) / (_px - 35)) >= 1){
                            disableKeysPressed();
                            keyboard.keyPressed(50);
                            GameEngine.UP_ARROW_COLOR = 14950873;
                        }else{
                            disableKeysPressed();
                            keyboard.keyPressed(52);
                            GameEngine.LEFT_ARROW_COLOR = 14950873;
                        }
                    }
                }
                else
                {
                    disableKeysPressed();
                }
            }
        }
        else{
            pointerEvents.pointerEventDragged(_px, _py);
        }
    }
    private void disableKeysPressed(){
        keyboard.add((byte) 1, (char) ACTION_RIGHT_SOFT_KEY);
        keyboard.add((byte) 1, (char) ACTION_FIRE);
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

    public void pointerPressed(int _px, int _py)
    {
        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA)) {
            if(GameEngine.subGame != 1){
                if(collisionRectangle(_px,_py,20,314,80,61) ==true)
                {
                    keyboard.keyPressed(52);
                    GameEngine.LEFT_ARROW_COLOR = 14950873;
                    return;
                }
                if(collisionRectangle(_px,_py,168,314,64,61) ==true)
                {
                    keyboard.keyPressed(54);
                    GameEngine.RIGHT_ARROW_COLOR = 14950873;
                    return;
                }
                if(collisionRectangle(_px,_py,101,246,69,62) ==true)
                {
                    keyboard.keyPressed(50);
                    GameEngine.UP_ARROW_COLOR = 14950873;
                    return;
                }
                if(collisionRectangle(_px,_py,101,385,69,60) ==true)
                {
                    keyboard.keyPressed(56);
                    GameEngine.DOWN_ARROW_COLOR = 14950873;
                    return;
                }
                if(collisionRectangle(_px,_py,110,316,50,51) == true)
                {
                    keyboard.keyPressed(53);
                    return;
                }
            }
        }
        pointerEvents.pointerEventPressed(_px, _py);
        if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA) ) {
            if(GameEngine.subGame == 1){
                disableKeysPressed();
                keyboard.add((byte) 0, (char) ACTION_FIRE);
            }
            else if (collisionCircle(_px, _py,35, 355, 10) == true)
            {
                keyboard.add((byte) 0, (char) ACTION_FIRE);
            }
            else if (collisionCircle(_px, _py,35, 355, 30) == true)
            {
                Log.d("MainCanvas", "xxxxxxxxxxxxxxx"+_px);
                Log.d("MainCanvas", "yyyyyyyyyyyyyyy"+_py);

                if(_px > 35 && _py > 355){
                    if(((_py - 355) / (_px - 35)) < 1){
                        keyboard.keyPressed(54);
                        GameEngine.RIGHT_ARROW_COLOR = 14950873;
                    }else{
                        keyboard.keyPressed(56);
                        GameEngine.DOWN_ARROW_COLOR = 14950873;
                    }
                }
                if(_px > 35 && _py < 355){
                    if(((_py - 355) / (_px - 35)) > -1){
                        keyboard.keyPressed(54);
                        GameEngine.RIGHT_ARROW_COLOR = 14950873;
                    }else{
                        keyboard.keyPressed(50);
                        GameEngine.UP_ARROW_COLOR = 14950873;
                    }
                }
                if(_px < 35 && _py > 355){
                    if(((_py - 355) / (_px - 35)) < -1){
                        keyboard.keyPressed(56);
                        GameEngine.DOWN_ARROW_COLOR = 14950873;
                    }else{
                        keyboard.keyPressed(52);
                        GameEngine.LEFT_ARROW_COLOR = 14950873;
                    }
                }
                if(_px < 35 &&  _py < 355){
                    if(((_py - 355) / (_px - 35)) >= 1){
                        keyboard.keyPressed(50);
                        GameEngine.UP_ARROW_COLOR = 14950873;
                    }else{
                        keyboard.keyPressed(52);
                        GameEngine.LEFT_ARROW_COLOR = 14950873;
                    }
                }
            }
        }
    }
    private boolean collisionRectangle(int _px,int _py,int x1,int y1,int w,int h){
        if(_px > x1 && _px < x1+w && _py > y1 && _py < y1+h)
            return true;
        return false;
    }

    private boolean collisionCircle(int p1,int p2,int x1,int x2,int ray)
    {
        return distance(p1,p2,x1,x2) <= ray;
    }
    private int distance(int MonoX,int MonoY,int CharaX,int CharaY)
    {
        return sqrt(Math.abs(MonoX - CharaX) * Math.abs(MonoX - CharaX)
                + Math.abs(MonoY - CharaY) * Math.abs(MonoY - CharaY));
    }

    // integer square root, bit by bit
    public static final int sqrt(long val) {
        long root = 0L;
        long bit = 32768L;
        long shift = 15L;
        while (true) {
            long temp = (root << 1) + bit << (int) shift;
            if (val >= temp) {
                root += bit;
                val -= temp;
            }
            bit >>= 1;
            if (bit <= 0L) {
                return (int) root;
            }
            shift--;
        }
    }

    public void pointerReleased(int _px, int _py) {
        if(appState != APPSTATE_PLAY && ((_px > 0 && _px < 71 &&  _py > 355 && _py <  374)))
            keyReleased(-6);
        else if (((_px > 170 && _px < 240 &&  _py > 355 && _py <  374)) )
            keyReleased(-7);
        else{
            if (appState == APPSTATE_PLAY && (dialog == null || appState == APPSTATE_CORTINILLA) ) {
                if (collisionRectangle(_px, _py, 746, 426, 54, 54) == true){
                    keyboard.add((byte) 0, (char) ACTION_RIGHT_SOFT_KEY);
                    disableKeysPressed();
                }
            }
            else {
                if (menuState == MENU_SPLASH)
                {
                    disableKeysPressed();
                    keyboard.add((byte) 0, '5');
                    disableKeysPressed();
                }
                else
                {
                    pointerEvents.pointerEventReleased(_px, _py);
                }
            }
            disableKeysPressed();
        }
    }

    public void launchPointerCollisionEvent(int x, int y, boolean isDragging, byte scrollDir) {
        int r = checkPointerCollisionEvent(x, y, isDragging, scrollDir);
        if (r != -1) {
            if (pointerRegions[r + EVENT_ACTIVE] == 1) {
                for (int t = 0; t < selectedPointerReg.length; t++) {
                    selectedPointerReg[t] = pointerRegions[r + t];
                }
            }
        }
    }

    private int checkPointerCollisionEvent(int x, int y, boolean isDragging, byte scrollDir) {
        int result = -1;
        for (int i = 0; i < pointerRegions.length && result == -1; i += NUM_EVENT_CELLS) {
            if ((isDragging) && (scrollDir == SCROLL_UP)) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if ((isDragging) && (scrollDir == SCROLL_DOWN)) {
                if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {
                    result = i;
                } else {
                    result = -1;
                }
            } else if (x >= pointerRegions[i + EVENT_REGION_X] && x < (pointerRegions[i + EVENT_REGION_X] + pointerRegions[i + EVENT_REGION_WIDTH]) && y >= pointerRegions[i + EVENT_REGION_Y] && y < (pointerRegions[i + EVENT_REGION_Y] + pointerRegions[i + EVENT_REGION_HEIGHT]) && pointerRegions[i + EVENT_ID] != -1 && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP && pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN) {
                result = i;
            } else {
                result = -1;
            }
        }
        return result;
    }

    public static boolean registerEvent(int x, int y, int w, int h, int event, int active, int menuToGo, int nextButtons, int nextMenuType, int language, int direction) {
        boolean found = false;
        if (event == ACTION_LEFT_SOFT_KEY) {
            w = w - 225;
        }
        if (event == ACTION_RIGHT_SOFT_KEY) {
            x = x + 225;
        }
        for (int i = 0; i < pointerRegions.length && !found; i += NUM_EVENT_CELLS) {
            if (pointerRegions[i + EVENT_ID] == -1) {
                found = true;
                pointerRegions[i + EVENT_REGION_X] = x;
                pointerRegions[i + EVENT_REGION_Y] = y;
                pointerRegions[i + EVENT_REGION_WIDTH] = w;
                pointerRegions[i + EVENT_REGION_HEIGHT] = h;
                pointerRegions[i + EVENT_ID] = event;
                pointerRegions[i + EVENT_ACTIVE] = active;
                pointerRegions[i + EVENT_MENU_TO_GO] = menuToGo;
                pointerRegions[i + EVENT_NEXT_BUTTONS] = nextButtons;
                pointerRegions[i + EVENT_NEXT_MENU_TYPE] = nextMenuType;
                pointerRegions[i + EVENT_LANGUAGE] = language;
                pointerRegions[i + EVENT_DIR_SCROLL] = direction;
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
        for (int i = 0; i < pointerRegions.length; i++) {
            pointerRegions[i] = -1;
        }
    }

    public void processRegionEvent(int x, int y, int event, int menuType, int nextButtons, int nextMenuType, int language, int dirScroll) {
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
                goToMenu((byte) menuType, (byte) nextButtons);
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
                menuLanguage(language);
                break;

            case ACTION_SCROLL_UP:
                if(dialog == null){
                    scrollDirection = (byte)dirScroll;
                    mbScroll(dirScroll);
                    mbScroll(dirScroll);
                    mbScroll(MB_SCROLLDIR_NOSCROLL);
                }
                else
                    dialog.scrollUp();
                break;

            case ACTION_SCROLL_DOWN:
                if(dialog == null){
                    scrollDirection = (byte)dirScroll;
                    mbScroll(dirScroll);
                    mbScroll(dirScroll);
                    mbScroll(MB_SCROLLDIR_NOSCROLL);
                }
                else
                    dialog.scrollDown();
                break;
        }
    }

    // pointer events: 0 pressed, 1 released, 2 dragged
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
                                            break;
                                        }
                                        mbSelectedBlockIdx = 3;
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
                                                break;
                                            }
                                            mbSelectedBlockIdx = 3;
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
                                    }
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
                        break;
                }
            }
        }
    }

    public final void processEvent() {
        if (selectedPointerReg[EVENT_ID] != -1) {
            int tempId = selectedPointerReg[EVENT_ID];
            selectedPointerReg[EVENT_ID] = -1;
            processRegionEvent(selectedPointerReg[EVENT_REGION_X],selectedPointerReg[EVENT_REGION_Y],tempId, selectedPointerReg[EVENT_MENU_TO_GO], selectedPointerReg[EVENT_NEXT_BUTTONS],selectedPointerReg[EVENT_NEXT_MENU_TYPE], selectedPointerReg[EVENT_LANGUAGE], selectedPointerReg[EVENT_DIR_SCROLL]);
        }
    }

    // key events: 0 pressed, 1 released
    public final void processKeys() {
        if (keyboard != null) {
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
                }
            }
        }
    }

    public void processKeyReleased( char keyCode) {
        switch (appState) {
            case MainCanvas.APPSTATE_MENU:
            case MainCanvas.APPSTATE_MENU_INGAME:
                processKeysReleasedMenu( keyCode);
                break;
            case MainCanvas.APPSTATE_PLAY:
                processKeysReleasedGame( keyCode);
                break;
        }
    }
    public void processKeysReleasedMenu(char keyCode) {
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    }
    public void processKeysReleasedHS( char keyCode) {
        mbScrollDir = MB_SCROLLDIR_NOSCROLL;
    }
    public void processKeysReleasedGame( char keyCode) {
        if (gameEngine != null) {
            gameEngine.processKeyGameReleased( keyCode);
        }
    }

    public void processKeyPressed( char keyCode) {

        switch (appState) {
            case MainCanvas.APPSTATE_LOGOINTRO:
                processKeyPressedLogoIntro( keyCode);
                break;
            case MainCanvas.APPSTATE_HIGHSCORES:
                processKeyPressedHS( keyCode);
                break;
            case MainCanvas.APPSTATE_MENU:
            case MainCanvas.APPSTATE_MENU_INGAME:
                mbScrollDir = MB_SCROLLDIR_NOSCROLL;
                processKeyPressedMenu( keyCode);
                break;
            case MainCanvas.APPSTATE_PLAY:
                processKeyPressedGame( keyCode);
                break;
        }
    }

    public void processKeyPressedLogoIntro( char keyCode) {
    }

    public void processKeyPressedHS( char keyCode) {
        switch (keyCode) {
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

    public void processKeyPressedMenu(char keyCode) {
        if (menuState != MENU_SPLASH || keyCode == '5') {
            switch (keyCode) {
                case '\0':
                case '\u0002':
                case '5':
                    if (menuState == MENU_SPLASH) {
                        this.goToMenu(MENU_MAIN, (byte) 17);
                    } else {
                        selected(menuOptions[mbSelectedBlockIdx]);    // selected option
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

    // selectedMenuOption is the language text index of the option
    public void selected(int selectedMenuOption) {
        if (menuState == MainCanvas.MENU_LANG)
        {
            menuLanguage(mbSelectedBlockIdx);
        } else {
            switch (selectedMenuOption) {
                case 8:
                    menuPlay();
                    break;
                case 9:
                    goToMenu(MainCanvas.MENU_OPTIONS, (byte)5);
                    break;
                case 10:
                    goToMenu(MainCanvas.MENU_HIGHSCORES, (byte)5);
                    break;
                case 11:
                    menuMoreGames();
                    break;
                case 12:
                    goToMenu(MainCanvas.MENU_HELP, (byte)5);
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
                    goToMenu(MainCanvas.MENU_SOUND, (byte)5);
                    break;
                case 19:
                    goToMenu(MainCanvas.MENU_LANG, (byte)5);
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
        goToHSState(MENU_HIGHSCORES_LOCAL, (byte)4);
    }

    public void menuLanguage(int langDef) {
        loadAndChangeLanguage(langDef, true);
        if (indexBack < 0) {
            goToMenu(MENU_SOUND, (byte)1);
        } else {
            goBack();
        }
    }

    public void menuExitApp() {
        int ret = PWDialog.showDialog(1, 1, lang[40].toCharArray(), lang[14].toCharArray(), font1, this, 3);
        if (ret == 1) {
            running = false;
        }else {
            goToMenu(MainCanvas.MENU_MAIN, (byte)17);
        }
    }
    public void menuDelSav(){
        int ret = PWDialog.showDialog(1, 1, lang[17].toCharArray(), lang[37].toCharArray(), font1, this, 3);
        if (ret == 1) {
            Mid.deleteRecordStore(SAVEDGAME_RS);
            menuNewGame();
        }else {
            goToMenu(MainCanvas.MENU_MAIN, (byte)17);
        }
    }
    public void menuMoreGames() {
        if (Mid.dinamicMoreGames)
        {
            try
            {
                int ret2 = PWDialog.showDialog(1, 1, lang[38].toCharArray(), lang[11].toCharArray(), font1, this, 3);
                if (ret2 == 1) {
                    platformRequest();
                    menuExitApp();
                }else{
                    goToMenu(MainCanvas.MENU_MAIN, (byte)17);
                }
            } catch (Exception e) {
                goToMenu(MainCanvas.MENU_MAIN, (byte)17);
            }
        } else {
            PWDialog.showDialog(0, 1, replace(lang[39], "$MGINFOURL", Mid.mgInfoURL).toCharArray(), lang[11].toCharArray(), font1, this, 4);
            goToMenu(MainCanvas.MENU_MAIN, (byte)17);
        }
    }

    public void menuExitPlay(){
        try {
            saveGame(true);
            unloadGameResources(false);
            loadMenuResources();
            appState = APPSTATE_MENU;
            goToMenu(MainCanvas.MENU_MAIN, (byte)17);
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
            goToMenu(MENU_NEW_OR_CONTINUE, (byte)5);
        }
    }

    public void menuHighscoresFriends() {
    }

    public void menuHighscoresGlobal() {
    }

    public void menuAbout()
    {
        PWDialog.showDialog(0, 1, (lang[30] + "\nV." + "1.1.1" + lang[31]).toCharArray(), lang[13].toCharArray(), font1, this, 4);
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
                goToMenu(MainCanvas.MENU_SPLASH, (byte)1);
            }
        } catch (Exception e) {
        }
    }

    public void menuSoundYes() {
        Mid.enableSound = true;
        interrupted = false;
        if (appState != APPSTATE_PLAY)
        {
            menuMusic = 0;
        }else{
            gameMusic = 1;
            playSound(gameMusic,TIME_GAME_MUSIC);
        }

        if (indexBack >= 0) {
            goBack();
        } else {
            goToMenu(MainCanvas.MENU_SPLASH, (byte)1);
        }
    }
    private void back2Playing(){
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

    public void processKeyPressedGame(char keyCode) {
        if (gameEngine != null) {
            if( GameEngine.subGame == 0 )
            {
                gameEngine.processKeyGamePressed( keyCode);
            }
            else if( GameEngine.subGame == 1 ||
                        GameEngine.subGame == 2 ||
                        GameEngine.subGame == 3 ||
                        GameEngine.subGame == 4 ||
                        GameEngine.subGame == 5 ||
                        GameEngine.subGame == 6)
            {
                gameEngine.processKeyActionPressed( keyCode);
            }
        }
    }

    public void checkCheat(char keyCode) {
        if (Mid.enableCheats) {
            if (keyCode == cheat[cheatState]) {
                cheatState++;
                if (cheatState == cheat.length) {
                    cheatActivated = !cheatActivated;
                    cheatState = 0;
                }
            } else {
                cheatState = 0;
            }

            if (keyCode == cheatGameEnd[cheatGameEndState])
            {
                cheatGameEndState++;
                if (cheatGameEndState == cheatGameEnd.length)
                {
                    cheatGameEndActivated = cheatGameEndActivated? false : true;
                    cheatGameEndState = 0;
                }
            } else {
                cheatGameEndState = 0;
            }
        }
    }

    Bitmap hrGlass;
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

                // move game
                while (timeAccum >= 80  && running ){
                    paint = true;
                    try{
                        process();
                    } catch (Exception e) {
                    }

                    timeAccum -= 80;
                }

                if (paint)
                {
                    painting = true;
                    Mid.lntView.rePaint();
                    i++;
                }

                if (Mid.enableSound) {
                    if (!PlayerMusic.isPlaying()) {
                        PlayerMusic.playMusic(lastSoundIndex,255);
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

    private void exitApp()
    {
        PlayerMusic.stopAll();
        unloadCommonResources();
        unloadGameResources(true);
        unloadMenuResources(true);
        keyboard.removeAlEvents();
        pointerEvents.removeAlEvents();
    }
    void tryToSleepTheGame() {
        long ccTime = System.currentTimeMillis();
        if (running) {
            int MAX_TIME_ALLOWED_BETWEEN_FRAMES = 200;
            if ((ccTime - timeToSleep) > MAX_TIME_ALLOWED_BETWEEN_FRAMES) {
                if ((ccTime - timeToSleep) > TIME_TO_ENTER_PAUSE_STATE  && appState == MainCanvas.APPSTATE_PLAY) {
                    Mid.canvas.gotoAppState(MainCanvas.APPSTATE_MENU_INGAME);
                }
                timeToSleep = ccTime;
            }
        } else {
            timeToSleep = ccTime;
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

    public static final String replace(String text, String searchString, String replacementString) {
        if (text.length() == 0) {
            return text;
        }

        int searchLength = searchString.length();

        if (searchLength == 0) {
            return text;
        }

        StringBuffer result = new StringBuffer();
        int index = text.indexOf(searchString);

        while (index != -1) {
            if (index != 0) {
                result.append(text.substring(0, index - searchLength + searchString.length()) + replacementString);
            } else {
                result.append(replacementString);
            }

            text = text.substring(index + searchLength);
            index = text.indexOf(searchString);
        }

        result.append(text);
        return result.toString();
    }

    public static String[] slice(String string, char c) {
        Vector<String> v = new Vector<>();

        String action;
        int first = 0;
        int second = string.indexOf(c);

        while (second >= 0) {
            action = string.substring(first, second);
            if (action.equals("")) {
                action = null;
            }
            v.addElement(action);
            first = second + 1;
            second = string.indexOf(c, first);
        }
        action = string.substring(first, string.length());
        if (action.equals("")) {
            action = null;
        }
        v.addElement(action);
        String[] data = new String[v.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = v.elementAt(i);
        }
        return data;
    }

    public static boolean changePNGPalette(byte[] in, short[][] colores) {
        int lenChunk;
        for (int p = 8; p < in.length; p = p + 8 + lenChunk + 4) {
            lenChunk = (in[p] << 24) + (in[p + 1] << 16) + (in[p + 2] << 8) + (in[p + 3] & 0xFF);
            if (in[p + 4] == 80 && in[p + 5] == 76 && in[p + 6] == 84 && in[p + 7] == 69) {    // PLTE
                int paletteOffset = p + 8;
                for (int i = 0; i < colores.length; i++) {
                    int pos = paletteOffset + colores[i][0] * 3;
                    in[pos] = (byte) (colores[i][1] & 0xFF);
                    in[pos + 1] = (byte) (colores[i][2] & 0xFF);
                    in[pos + 2] = (byte) (colores[i][3] & 0xFF);
                }
                // CRC of the whole palette chunk, written right after its data
                long crc32 = getCRC32(in, p + 4, lenChunk + 4);
                int pos = p + 8 + lenChunk;
                in[pos] = (byte) ((crc32 & 0xff000000) >> 24);
                in[pos + 1] = (byte) ((crc32 & 0x00ff0000) >> 16);
                in[pos + 2] = (byte) ((crc32 & 0x0000ff00) >> 8);
                in[pos + 3] = (byte) ((crc32 & 0x000000ff));
                return true;
            }
        }
        return false;
    }

    // ========================== CRC_32 ===================================
    private static int crc_table[] = null;
    public static long getCRC32(byte[] buf, int off, int len) {
        if (crc_table == null) {
            crc_table = new int[256];
            for (int i = 0; i < 256; ++i) {
                int c = i;
                int k = 8;
                while (--k >= 0) {
                    if ((c & 1) != 0) {
                        c = -0x12477ce0 ^ (c >>> 1);
                    } else {
                        c >>>= 1;
                    }
                }
                crc_table[i] = c;
            }
        }
        int c = 0 ^ 0xffffffff;
        while (--len >= 0) {
            c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
        }
        return ~c & 0xffffffffL;
    }

    public static short changeBrightness(short srcRGB, int dbrightness) {
        int dblue = (srcRGB & 0x000f) + dbrightness;
        int dgreen = ((srcRGB & 0x00f0) >> 4) + dbrightness;
        int dred = ((srcRGB & 0x0f00) >> 8) + dbrightness;
        int dalpha = ((srcRGB & 0xf000) >> 12);

        if (dblue > 15) dblue = 15;
        if (dblue < 0) dblue = 0;
        if (dgreen > 15) dgreen = 15;
        if (dgreen < 0) dgreen = 0;
        if (dred > 15) dred = 15;
        if (dred < 0) dred = 0;
        return (short) ((dalpha & 0xF) << 12 | (dred & 0xF) << 8 | (dgreen & 0xF) << 4 | (dblue & 0xF));
    }

    public static int multiColor(int srcRGB, int colBase) {
        int blueBase = colBase & 0xFF;
        int greenBase = (colBase >> 8) & 0xFF;
        int redBase = (colBase >> 16) & 0xFF;
        int alphaBase = (colBase >> 24) & 0xFF;
        int dblue = (srcRGB & 0xFF) * blueBase / 255;
        int dgreen = ((srcRGB & 0xFF00) >> 8) * greenBase / 255;
        int dred = ((srcRGB & 0xFF0000) >> 16) * redBase / 255;
        int dalpha = (((srcRGB & 0xFF000000) >> 24) & 0xFF) * alphaBase / 255;

        if (dblue > 255) dblue = 255;
        if (dblue < 0) dblue = 0;
        if (dgreen > 255) dgreen = 255;
        if (dgreen < 0) dgreen = 0;
        if (dred > 255) dred = 255;
        if (dred < 0) dred = 0;
        if (dalpha > 255) dalpha = 255;
        if (dalpha < 0) dalpha = 0;

        return (dalpha & 0xFF) << 24 | (dred & 0xFF) << 16 | (dgreen & 0xFF) << 8 | (dblue & 0xFF);
    }

    public static short multiColor(short srcRGB, int colBase)
    {
        short blueBase = (short)((colBase & 0xFF)/17);
        short greenBase = (short)(((colBase >> 8) & 0xFF)/17);
        short redBase = (short)(((colBase >> 16) & 0xFF)/17);
        short alphaBase = (short)(((colBase >> 24) & 0xFF)/17);

        int dblue = (srcRGB & 0x000f) * blueBase / 15;
        int dgreen = ((srcRGB & 0x00f0) >> 4) * greenBase / 15;
        int dred = ((srcRGB & 0x0f00) >> 8) * redBase / 15;
        int dalpha = ((srcRGB & 0xf000) >> 12) * alphaBase / 15;

        if (dblue > 15) dblue = 15;
        if (dblue < 0) dblue = 0;
        if (dgreen > 15) dgreen = 15;
        if (dgreen < 0) dgreen = 0;
        if (dred > 15) dred = 15;
        if (dred < 0) dred = 0;
        if (dalpha > 15) dalpha = 15;
        if (dalpha < 0) dalpha = 0;
        return (short) ((dalpha & 0xF) << 12 | (dred & 0xF) << 8 | (dgreen & 0xF) << 4 | (dblue & 0xF));
    }

    // keeps the best scores followed by the last score at the end of the list
    public static void updateRecords() {
        if (Mid.localRecords == null) {
            Mid.localRecords = new Vector<>();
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
            hsTotalHeight = Mid.localRecords.size() * HS_ROW_H + (Mid.localRecords.size() - 2) * HS_ROW_DISTANCE_H;
        }
    }

    private void drawHSBorder(Canvas g)
    {
        LntView.setClip(g, 0, 0, 800, 480);
        int x, y = 0;
        int h = menuIcons.getSpriteH(MENU_ICON_HEART_HS);
        int w = menuIcons.getSpriteW(MENU_ICON_HEART_HS);
        if(!LifeIsALoveStory.isInternet)
            y = HS_HEART_OFFSET_Y;
        else
            y = HS_HEART_OFFSET_Y + 50;

        x = HS_HEART_BORDER_OFFSET_X + HS_HEART_BORDER_OFFSET_X / 2 + menuIcons.getSpriteW(MENU_ICON_HEART_HS);

        if(!LifeIsALoveStory.isInternet)
        {
            // up
            for (int i = 0; i < totalHeartsHSW - 0x0002; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte)0);
                // down
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + h) * (totalHeartsHSH - 1), (byte)0);
                x += HS_HEART_OFFSET_X + w;
            }
            // left-right
            for (int i = 0; i < totalHeartsHSH; i++) {
                //vertical left
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte)0);
                //vertical right
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 800 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte)0);
                y += HS_HEART_OFFSET_Y + h;
            }
        }
        else
        {
            // up
            for (int i = 0; i < totalHeartsHSW - 0x0002; i++) {
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y, (byte)0);
                // down
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, HS_HEART_OFFSET_Y + (HS_HEART_OFFSET_Y + h) * (totalHeartsHSH - 1), (byte)0);
                x += HS_HEART_OFFSET_X + w;
            }
            // left-right
            for (int i = 0; i < totalHeartsHSH-1; i++) {
                //vertical left
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, HS_HEART_BORDER_OFFSET_X, y, (byte)0);
                //vertical right
                menuIcons.drawSprite(g, MENU_ICON_HEART_HS, 800 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS), y, (byte)0);
                y += HS_HEART_OFFSET_Y + h;
            }
        }
        yLastHeart = y - (HS_HEART_OFFSET_Y + h);
    }
    public static int yLastHeart = 0;
    private void drawHS(Canvas g)
    {
        LntView.setClip(g, 0, 0, 800, 480);
        LntView.setColor(HS_COLOR_BACK);
        LntView.fillRect(g, 0, 0, 800, 480);
        // draw the border made of hearts
        drawHSBorder(g);
        int y = 452 - HS_HEART_OFFSET_Y - menuIcons.getSpriteH(MENU_ICON_HEART_HS) - (480 - yLastHeart) - hsTotalHeight;
        int spaceHLocal = yLastHeart - (HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS));
        y = ((spaceHLocal - hsTotalHeight - 160 - 40) >> 0x0001) + HS_HEART_OFFSET_Y + menuIcons.getSpriteH(MENU_ICON_HEART_HS);

        switch (menuState){
            case MENU_HIGHSCORES_LOCAL:
                font1.drawString(g, lang[24], 0, y, 800, HS_ROW_H, 17);
                y += HS_ROW_H + HS_ROW_DISTANCE_H;
                if (Mid.localRecords.size() == 0)
                {
                    font1.drawString(g, lang[25], (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_BORDER_OFFSET_X) - 0x0004, 0, 800 - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_HEART_BORDER_OFFSET_X * 2 - HS_HEART_BORDER_OFFSET_X * 2, 480, 3);
                    break;
                }
                int posX = HS_HEART_BORDER_OFFSET_X + menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_LOCAL_POSITION_OFFSET_X;
                int pointsX = 800 - HS_HEART_BORDER_OFFSET_X - menuIcons.getSpriteW(MENU_ICON_HEART_HS) - HS_LOCAL_SCORE_OFFSET_X;
                boolean lastToShow = false;
                int numRecords;
                if(Mid.localRecords.size() > 0x0003)
                    numRecords = 4;
                else
                    numRecords = Mid.localRecords.size();
                for(int i = 0 ; i < numRecords ; i++)
                {
                    if(i == numRecords - 0x0001)
                    {
                        y += HS_ROW_H + HS_ROW_DISTANCE_H;
                        font1.drawString(g, "......................................", 0, y, 800, HS_ROW_H, 17);
                        y += HS_ROW_H + HS_ROW_DISTANCE_H;
                        font1.drawString(g, lang[84], 0, y - 5, 800, HS_ROW_H, 17);
                        y += HS_ROW_H + HS_ROW_DISTANCE_H;
                        LntView.setColor(HS_COLOR_BACK_ME);
                        LntView.fillRect(g, posX - 0x0002, y - 5, pointsX - posX + 0x0004, HS_ROW_H + HS_ROW_DISTANCE_H);
                        lastToShow = true;
                    }
                    if(lastToShow){
                        if((Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1))+1)<=3)
                        {
                            String txt = "" + (Mid.localRecords.indexOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1))+1) + ".";
                            font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
                        }
                        font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size()-1)), pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), y, font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(Mid.localRecords.size() - 1)).toCharArray()), HS_ROW_H, 10);
                    }
                    else{
                        String txt = "" + (i+1) + ".";
                        font1.drawString(g, txt, posX, y, font1.getLineWidth(txt.toCharArray()), HS_ROW_H, 6);
                        font1.drawString(g, String.valueOf(Mid.localRecords.elementAt(i)), pointsX - font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), y, font1.getLineWidth(String.valueOf(Mid.localRecords.elementAt(i)).toCharArray()), HS_ROW_H, 10);
                    }
                    y += HS_ROW_H + HS_ROW_DISTANCE_H;
                }
                break;
            default:
                break;
        }
        drawButtons(g, buttons);
    }

    public void goToHSState(byte nextMenu, byte nextButtons)
    {
        if (nextMenu == MainCanvas.MENU_HIGHSCORES)
        {
            indexBack = -1;
        }

        // compares the parameter with itself, so the back state is never stored here
        if( nextMenu != nextMenu && ( nextButtons & BUTTON_BACK ) == BUTTON_BACK )
        {
            setBack();
        }
        menuState = nextMenu;
        buttons = nextButtons;
        commonSetHSOperations();
        mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight, MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK, null);
    }

    final void platformRequest() throws Exception {
        running = false;
    }
}
