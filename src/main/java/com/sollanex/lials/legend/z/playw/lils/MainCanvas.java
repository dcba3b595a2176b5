package com.sollanex.lials.legend.z.playw.lils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sollanex.lials.LifeIsALoveStory;
import com.sollanex.lials.legend.z.playw.j2me.graphics.LntView;
import com.sollanex.lials.legend.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.legend.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.legend.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.legend.z.playw.j2me.util.PWAdvancedKeyboard;
import com.sollanex.lials.legend.z.playw.j2me.util.PWPointerEvents;
import com.sollanex.lials.legend.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials_googleplay.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;



public class MainCanvas extends  View  {

	public long		gameStateTime;

	public static final byte	APPSTATE_LOGOINTRO			= 0;
	public static final byte	APPSTATE_MENU				= 1;
	public static final byte	APPSTATE_PLAY				= 2;
	public static final byte	APPSTATE_CORTINILLA			= 3;
	public static final byte	APPSTATE_MENU_INGAME		= 4;
	public static final byte	APPSTATE_HIGHSCORES			= 5;

	public static final byte	MENU_SPLASH					= -1;
	public static final byte	MENU_MAIN					= 0;
	public static final byte	MENU_NEW_OR_CONTINUE		= 1;
	public static final byte	MENU_OPTIONS				= 2;
	public static final byte	MENU_LANG					= 3;
	public static final byte	MENU_SOUND					= 4;
	public static final byte	MENU_HELP					= 5;
	public static final byte	MENU_HIGHSCORES				= 6;
	public static final byte	MENU_INGAME					= 7;
	public static final byte	MENU_LAST_MENU_SECTION		= MENU_INGAME;

	public static final byte	MENU_HIGHSCORES_GLOBAL		= 8;
	public static final byte	MENU_HIGHSCORES_FRIENDS		= 9;
	public static final byte	MENU_HIGHSCORES_LOCAL		= 10;

	public static final byte	INGAME_STATUS1				= 0;

	public static final byte	NONE						= -1;

	public static final byte	FIRST_MAP					= 0;
	public static final int	FIRST_MAP_X					= 6;
	public static final int	FIRST_MAP_Y					= 21;

	public static final int	GAP_PROCESS					= 80;

	public static PWPiFont		font1;


	public static PWPifLifeAnimations	menuIcons;

	public static final int	MENU_ICON_RING				= 0;
	public static final int	MENU_ICON_UP_ARROW			= 3;
	public static final int	MENU_ICON_DOWN_ARROW		= 4;
	public static final int	MENU_ICON_UP_ARROW_FRAME	= 5;
	public static final int	MENU_ICON_DOWN_ARROW_FRAME	= 7;
	public static final int	MENU_ICON_ANIM_HEART_LOADING= 6;

	public static final int	MENU_ICON_ANIM_PRESS5		= 7;

	private static final int		MENU_ICON_HEART_LOADING_2	= 6;
	private static final int		MENU_ICON_HEART_SELECTOR	= 5;
	private static final int		MENU_ICON_HEART_LOADING		= 8;
	public static final int	MENU_ICON_PRESS5			= 11;
	private static final int		MENU_ICON_HEART_HS			= 14;

	public static String	lang[];
	public static final String	LANG_GAME_TEXTFILE_NAME		= "lang";
	public static final String	LANG_HIGHSCORES_TEXTFILE_NAME= "highscores";

	private static  byte				content[];
	private static  ByteArrayInputStream	contentInput;
	private static  ByteArrayOutputStream	contentOutput;

	public static final int	NAME_FONT1					= R.drawable.fpif;

	public static final int	NAME_ICONS					= R.drawable.menuicons;

	public static Bitmap menuBackground;

	static Bitmap imgSplash;

	public static final String	NAME_MENUBG					= "m_bg.png";
	public static int	MENU_TITLE_Y				= 0;

	public static final int	KEY_WIDTH					= 25;
	public static final int	KEY_HEIGHT					= 25;
	public static final int	KEYPAD_OFFSET_X				= 5;
	public static final int	KEYPAD_OFFSET_Y				= 5;
	public static final int	KEYPAD_COLOR				= 0x0000FF;
	public static final int	KEYPAD_CENTER_KEY_COLOR		= 0xFF0000;


	// each touch region takes NUM_EVENT_CELLS consecutive cells, indexed by the EVENT_* offsets
	public static final int			NUM_EVENT_CELLS		= 11;
	public static int[]			pointerRegions		= new int[NUM_EVENT_CELLS * 15];
	public static final int	EVENT_REGION_X				= 0;
	public static final int	EVENT_REGION_Y				= 1;
	public static final int	EVENT_REGION_WIDTH			= 2;
	public static final int	EVENT_REGION_HEIGHT			= 3;
	public static final int	EVENT_ID					= 4;
	public static final int	EVENT_ACTIVE				= 5;
	public static final int	EVENT_MENU_TO_GO			= 6;
	public static final int	EVENT_NEXT_BUTTONS			= 7;
	public static final int	EVENT_NEXT_MENU_TYPE		= 8;
	public static final int	EVENT_LANGUAGE				= 9;
	public static final int	EVENT_DIR_SCROLL			= 10;
	public static int[]		selectedPointerReg	= new int[NUM_EVENT_CELLS];

	static {
		selectedPointerReg[EVENT_ID] = -1;
		for (int i = 0; i < pointerRegions.length; i++) {
			pointerRegions[i] = -1;
		}
	}

	public static int		HEIGHT_REGION_CLICK_SOFTKEY	= 20;

	public static PWDialog dialog = null;

	public static PWDialog dialogPortraidMode = null;


	public static final int	ACTION_LEFT_SOFT_KEY		= 0;
	public static final int	ACTION_RIGHT_SOFT_KEY		= 1;
	public static final int	ACTION_FIRE					= 2;
	public static final int	ACTION_LEFT					= 3;
	public static final int	ACTION_RIGHT				= 4;
	public static final int	ACTION_UP					= 5;
	public static final int	ACTION_DOWN					= 6;
	public static final int	ACTION_DELETE				= 7;
	public static final int	ACTION_GOTO_MENU			= 8;
	public static final int	ACTION_MENU_SOUND_YES		= 9;
	public static final int	ACTION_MENU_SOUND_NO		= 10;
	public static final int	ACTION_MENU_HELP_GAME		= 11;
	public static final int	ACTION_MENU_HELP_CONTROLS	= 12;
	public static final int	ACTION_MENU_ABOUT			= 13;
	public static final int	ACTION_MENU_HIGHSCORES_GLOBAL= 14;
	public static final int	ACTION_MENU_HIGHSCORES_FRIENDS= 15;
	public static final int	ACTION_MENU_RECORDS			= 16;
	public static final int	ACTION_MENU_PLAY			= 17;
	public static final int	ACTION_MENU_NEW_GAME		= 18;
	public static final int	ACTION_MENU_CONTINUE		= 19;
	public static final int	ACTION_MENU_CONTINUE_PLAY	= 20;
	public static final int	ACTION_MENU_EXIT_PLAY		= 21;
	public static final int	ACTION_MENU_MORE_GAMES		= 22;
	public static final int	ACTION_MENU_TOURNAMENTS		= 23;
	public static final int	ACTION_MENU_IN_TOURNAMENT	= 24;
	public static final int	ACTION_MENU_EXIT			= 25;
	public static final int	ACTION_MENU_LANG			= 26;
	public static final int	ACTION_SCROLL_LEFT			= 27;
	public static final int	ACTION_SCROLL_RIGHT			= 28;
	public static final int	ACTION_SCROLL_UP			= 29;
	public static final int	ACTION_SCROLL_DOWN			= 30;
	 

	public static byte		appState					= 0;
	public static byte		lastAppStateTouchVersion	= -1;
	public static byte		lastMenuStateTouchVersion	= -1;
	public static byte		lastGameStateTouchVersion	= -1;
	public static boolean	refreshRegions				= false;

	public static byte		menuState					= 0;
	public static byte		gameState					= 0;

	public static final int			MB_TYPE_MENU	= 0;
	public static final int			MB_TYPE_HIGHSCORES	= 1;
	public static final int			MB_TYPE_TOURNAMENT	= 2;


	public static final int			MB_SCROLLTYPE_BLOCKBYBLOCK	= 0;
	public static final int			MB_SCROLLTYPE_SOFTSCROLL	= 1;

	static boolean interrupted = false;

	public static int				COLOR_GREEN_CIRCLE	= 0xff00ff00;
	static int[][]			greenCircle			= new int[2][];

	public static int	logoState			= 0;
	public static final int	LOGOINTRO_INIT		= 0;

	public static final int	LOGOINTRO_FADE_IN	= 1;

	public static final int	LOGOINTRO_ONLY		= 2;

	public static final int	LOGOINTRO_SHINE		= 3;

	public static final int	LOGOINTRO_STOP		= 4;
	public static final int	LOGOINTRO_FADE_OUT	= 5;
	public static final int	LOGOINTRO_BLACK		= 6;
	public static final int	LOGOINTRO_FINISHED	= 7;

	public static final long	LOGOINTRO_TIME_FADE_IN		= 1000;
	public static final long	LOGOINTRO_TIME_ONLY			= 100;
	public static final long	LOGOINTRO_TIME_SHINE		= 400;
	public static final long	LOGOINTRO_TIME_SHINE_2		= 150;
	public static final long	LOGOINTRO_TIME_LAUCH_SECOND_SHINE = 150;
	public static final long	LOGOINTRO_TIME_FADE_OUT		= 100;

	public static int				COLOR_BLACK					= 0xff000000;
	public static int				COLOR_SHINE					= 0xff95ed03;
	public static int				COLOR_SHINE_BORDER			= 0xff75ba02;

	public static int	OFFSET_LOGO_E_X				= 65;
	public static int	OFFSET_LOGO_E_Y				= 34;

	public static final int	SMALL_SHINE_W				= 70;
	public static final int	SMALL_SHINE_H				= 70;
	public static final int	HALF_SMALL_SHINE_W			= SMALL_SHINE_W / 2;
	public static final int	HALF_SMALL_SHINE_H			= SMALL_SHINE_H / 2;

	public static final int	MIN_SHINE					= 4;
	public static final int	MAX_LINE_SHINE				= 1;

	public static int	logoZedX;
	public static int	logoZedY;
	public static int	logoZedH;
	public static int	LOGOZED_WIDTH				= 126;

	static Bitmap		imglogoZed;

	public static long	tLastStatusZed;

	Bitmap hrGlass;

	public static  PWAdvancedKeyboard	keyboard	= new PWAdvancedKeyboard(
			"0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00C3\u20186^PQRS7^TUV8^WXYZ9^*^#");
	public static  PWPointerEvents		pointerEvents= new PWPointerEvents();

	public static final int	MAX_COLLISION_AREAS	= 15;

	public static final int	MAX_TIME_ALLOWED_BETWEEN_FRAMES = 160;

	public static final int	TIME_TO_ENTER_PAUSE_STATE	= 2300;

	public static final int	SCREEN_CENTER_X				= 320 / 2;
	public static final int	SCREEN_CENTER_Y				= 480 / 2;

	public static final int	BUTTONS_AREA_X				= 0;
	public static final int	BUTTONS_AREA_Y				= 461;
	public static final int	BUTTONS_AREA_WIDTH			= 320;
	public static final int	BUTTONS_AREA_HEIGHT			= 15;
	public static final int	BUTTONS_Y					= 464;
	public static final int	BUTTONS_W					= 74;
	public static final int	BUTTONS_H					= 18;
	public static final int	BUTTONS_PADDING				= 2;
	public static final int	BUTTONS_LEFTBUTTON_X		= 2;
	public static final int	BUTTONS_LEFTBUTTON_ANCHOR	= 6;
	public static final int	BUTTONS_RIGHTBUTTON_X		= 318;
	public static final int	BUTTONS_RIGHTBUTTON_ANCHOR	= 10;
	public static final int	BUTTONS_TEXT_AREA_WIDTH		= 70;
	public static final int	BUTTONS_TEXT_AREA_HEIGHT	= 15;

	public static int	menuAreaY					= 0;
	public static int	menuAreaHeight				= 0;
	public static int				menuTitleHeight				= 0;
	public static int				buttonsAreaHeight			= 0;

	public static final int	MENU_AREA_X					= 0;
	public static final int	MENU_AREA_Y	=	MENU_TITLE_Y + menuTitleHeight;
	public static final int	MENU_AREA_WIDTH				= 320;
	public static final int	MENU_AREA_HEIGHT	=	480 - MENU_AREA_Y - BUTTONS_H;

	public static final int	LOADINGBAR_BASE_HEIGHT		= 4;
	public static final int	LOADINGBAR_BASE_WIDTH		= 312;
	public static final int	LOADINGBAR_BASE_X			= 4;
	public static final int	LOADINGBAR_BASE_Y			= 474;
	public static final int	LOADINGBAR_INNERBAR_HEIGHT	= 2;
	public static final int	LOADINGBAR_INNERBAR_WIDTH	= 310;
	public static final int	LOADINGBAR_INNERBAR_X		= 5;
	public static final int	LOADINGBAR_INNERBAR_Y		= 475;
	public static final int	LOADINGBAR_H_PADDING		= 4;
	public static final int	LOADINGBAR_V_PADDING		= 2;
	public static final int	LOADINGBAR_INNER_PADDING	= 1;

	public static final int	COLOR_LOADINGBAR_BASE		= 0xFFFF9900;
	public static final int	COLOR_LOADINGBAR_INNER_BAR_EMPTY= 0xFF000000;
	public static final int	COLOR_LOADINGBAR_INNER_BAR_FULL= 0xFFFF9900;

	public static final String	NAME_MENU_MUSIC				= "menu.mid";

	public static final int	TIME_MENU_MUSIC				= 28000;

	public static int				menuMusic					= 0;

	public static  MultiPlayer	PlayerMusic;

	public static int			currentSound;

	public static long				timeToSleep;

	public static final String	NAME_GAME_MUSIC				= "chiringuito.mid";

	public static final int	TIME_GAME_MUSIC				= 9000;

	private static final int[]		CHIRINGUITO_MUSIC_MAP		=
																{ 5, 15, 23, 25, 26 };
	public static int				gameMusic					= -1;

	public static final String	NAME_END_MUSIC				= "end.mid";

	public static final int	TIME_END_MUSIC				= 11000;

	public static int	endMusic					= -1;

	public static int				loadingBarStep				= 0;
	public static int				loadingBarTotalSteps		= 0;
	public static boolean	loading						= false;

	public static final byte		BUTTON_NONE					= 0x0;
	public static final byte		BUTTON_OK					= 0x1;
	public static final byte		BUTTON_CANCEL				= 0x2;
	public static final byte		BUTTON_BACK					= 0x4;
	public static final byte		BUTTON_DELETE				= 0x8;
	public static final byte		BUTTON_EXIT					= 0x10;

	public static byte				buttons						= 0;

	public static short[][]	MENUS_OPTIONS				=
																{ { 8, 9, 24, 11, 12, 13 },
			{ 16, 15 },
			{ 18, 19 },
			Mid.PW_LANG_IDS,
			{ 20, 21 },
			{ 26, 27 },
			{ 22, 23, 24 },
			{ 32, 9, 33 }									};

	public short				menuOptions[] ;

	public static final int	MENU_OPTIONS_SPACING		= 9;
	public static final int	MENU_OPTIONS_X				= 10;

	public static final int	MENU_SELECTOR_OFFSET_X		= 6;

	public static final int	COLOR_MENU_SELECTOR			= 0xffff9900;

	public int				menuArea[]					= new int[4];

	public static int				level						= -1;

	static int				upArrowY					= 0;

	public  static boolean	ignoreKeys					= false;

	public static final byte			SCROLL_UP					= 0;
	public static final byte			SCROLL_DOWN					= 1;
	public static final byte			SCROLL_NONE					= 2;

	public static final byte		RELEASED					= 2;
	public static final byte		DRAGGED						= 1;
	public static final byte		PRESSED						= 0;

	public static long				processTime					= 0;

	boolean							isHourglass					= false;

	private static final int		TIME_MENU_SPLASH			= 15000;

	public static boolean isInterstitialShown = false;

	public static int				pointerLastX				= 0;
	public static int				pointerLastY				= 0;
	public static byte				lastPointerState			= -1;
	public static byte				scrollDirection				= -1;

	public static int				pointerLastXDrag			= 0;
	public static int				pointerLastYDrag			= 0;

	public static int				cont						= 0;

	public static boolean	keyPressed					= false;

	 
	public static boolean	cheatActivated				= false;

	
	public static boolean	cheatGameEndActivated		= false;

	public static boolean	running						= false;

	// frames repainted by the main loop
	public static int				i;

	public static boolean	paint						= false;
	public static long				lastTime;


	public static int				timeAccum;

	public static long	timeInitSound	= 	0;

	public static long timeStatistics = 0;

	public static boolean	painting		= false;

	public static Bitmap	backBuffer;
	public static Canvas	backBufferGraphics;

	public static byte lastSoundIndex;

	private static int				HS_HEART_OFFSET_X			= 3;
	private static int				HS_HEART_OFFSET_Y			= 3;
	private static int				HS_HEART_BORDER_OFFSET_X	= HS_HEART_OFFSET_X;

	private static int				totalHeartsLoading;
	private static int				totalHeartsHSW;
	private static int				totalHeartsHSH;

	public static int						yLastHeart					= 0;

	private static int				posUserInRecords;

	private static int				provIMap;
	private static int				provAchivedPoints;
	private static int				provchapter;
	private static int				provxPlayer;
	private static int				provyPlayer;
	private static int				provxTilePlayer;
	private static int				provyTilePlayer;
	private static int				provxView;
	private static int				provyView;


	GameEngine	gameEngine	= null;


	boolean									isShowNotify				= false;

	boolean									paintIntroLogo				= false;

	public static final int				MAXBACKS						= 10;
	public static final int				BACKSTATE_SIZE				= 100;
	public byte						backState[]						= new byte[BACKSTATE_SIZE];
	public int						indexBack =-1;

	public static byte soundSelection;

	public boolean							menuResourcesLoaded			= false;

	public boolean							gameResourcesLoaded			= false;


	public int	mbAreaX;
	public int	mbAreaY;
	int	mbAreaWidth;
	public int	mbAreaHeigth;

	private int		mbType;

	public static final int	MB_SCROLLDIR_UP				= 0;
	public static final int	MB_SCROLLDIR_DOWN			= 1;
	public static final int	MB_SCROLLDIR_NOSCROLL		= -1;

	private int		mbFirstVisibleBlockIdx;
	private int		mbLastVisibleBlockIdx;


	private short	mbBlockTags[];

	private int		mbBlockHeights[];
	private int		mbTotalBlocksH;
	private int		mbBlockSpacing;
	private int		mbSelectedBlockIdx;
	private int		mbBlockSetY					= -1;
	private static int				mbScrollType;
	private boolean			mbSelectable;
	public static final int		MB_SCROLLBLOCK_REPEAT_TIME	= 400;
	private long			mbScrollBlockRepTime;
	private int		mbScrollDir					= -1;

	private int		MB_ARROWS_AREA_HEIGHT		= 8;
	private int		MB_ARROWS_AREA_PADDING		= 2;
	private int		MB_ARROWS_HEIGHT			= MB_ARROWS_AREA_HEIGHT - (MB_ARROWS_AREA_PADDING << 1);
	private int		MB_TAGS_AREA_HEIGHT			= 12;
	public static final int			MB_SCROLL_SPEED				= 2;

	private long	menuSplashEffect			= 0;
	private boolean			menuSplashBlink				= false;

	public MainCanvas(Context context, MidLials midLials) {
		super(context);
		 
	 
		try {
	 		
			screenMode(true);

			if(Mid.pg_cheat != null  && (Mid.pg_cheat.equals("true") || Mid.pg_cheat.equals("True")))
				cheatActivated = true;

			gameState = 0;
			appState = APPSTATE_LOGOINTRO;

			menuState = MENU_MAIN;
			level =- 1;

			setFocusable(true);
			setFocusableInTouchMode(true);
			
			loadSound();

		} catch (Exception e) {
			Log.d("lials", "exp in view--->" + e.toString());
		}

	}

	 
	public  static void showRegions(Canvas g) {

		LntView.setClip(g, 0, 0, 320, 480);
		int cont = 0;
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {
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
			LntView.drawRect(g, pointerRegions[i + EVENT_REGION_X],
					pointerRegions[i + EVENT_REGION_Y],
					pointerRegions[i + EVENT_REGION_WIDTH],
					pointerRegions[i + EVENT_REGION_HEIGHT]);
		}
	}

	public void drawKeyPad(Canvas g) {
		LntView.setColor(KEYPAD_COLOR);
		LntView.fillRect(g, 5, 425, KEY_WIDTH, KEY_HEIGHT);

		LntView.fillRect(g, 30, 400, KEY_WIDTH, KEY_HEIGHT);

		LntView.fillRect(g, 55, 425, KEY_WIDTH, KEY_HEIGHT);

		LntView.fillRect(g, 30, 450, KEY_WIDTH, KEY_HEIGHT);
		LntView.setColor(KEYPAD_CENTER_KEY_COLOR);
		LntView.fillRect(g, 30, 425, KEY_WIDTH, KEY_HEIGHT);
	}

	public void createTouchRegions() {

		clearAllEvents();

		switch (appState) {
		case APPSTATE_MENU:
		case APPSTATE_MENU_INGAME:
			createTouchRegionsMenu();
			break;

		case APPSTATE_HIGHSCORES:
			registerEvent(SCREEN_CENTER_X, 480
					- HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X,
					HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1,
					-1, -1, -1, -1);
			break;
		case APPSTATE_PLAY:
			createTouchRegionsGame();
			break;
		}
	}

	private static void createTouchRegionsGame() {

		registerEvent(5, 425, KEY_WIDTH, KEY_HEIGHT,
				ACTION_LEFT, 1, -1, -1, -1, -1, -1);

		registerEvent(30, 400, KEY_WIDTH, KEY_HEIGHT,
				ACTION_UP, 1, -1, -1, -1, -1, -1);

		registerEvent(55, 425, KEY_WIDTH, KEY_HEIGHT,
				ACTION_RIGHT, 1, -1, -1, -1, -1, -1);

		registerEvent(30, 450, KEY_WIDTH, KEY_HEIGHT,
				ACTION_DOWN, 1, -1, -1, -1, -1, -1);

		registerEvent(30, 425, KEY_WIDTH, KEY_HEIGHT,
				ACTION_FIRE, 1, -1, -1, -1, -1, -1);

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

	 
	boolean	isCallOnce	= true;

	public void loadLogoIntroResources() {
		loading = true;
		loadingBarTotalSteps = 3;
		loadingBarStep = 0;

		showLoadingBar();

		imglogoZed = PWScreenToolbox.get().getImage(R.drawable.zed); 
		logoZedH = imglogoZed.getHeight();
		logoZedX = 160 - (LOGOZED_WIDTH >> 1);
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
			menuIcons = new PWPifLifeAnimations(PWScreenToolbox.get().getResource(R.drawable.menuicons), 0, false);

			showLoadingBar();
			totalHeartsLoading = 320 / (menuIcons.getSpriteW(MENU_ICON_HEART_LOADING) + 2);

			totalHeartsHSW = 320
					/ (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X);
			totalHeartsHSH = 462
					/ (menuIcons.getSpriteH(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_Y);

			HS_HEART_OFFSET_X = (320 - totalHeartsHSW
					* menuIcons.getSpriteW(MENU_ICON_HEART_HS))
					/ (totalHeartsHSW + 1);
			HS_HEART_OFFSET_Y = (462 - totalHeartsHSH
					* menuIcons.getSpriteH(MENU_ICON_HEART_HS))
					/ (totalHeartsHSH + 1);

			HS_HEART_BORDER_OFFSET_X = HS_HEART_OFFSET_X
					+ ((320 - (totalHeartsHSW
							* (menuIcons.getSpriteW(MENU_ICON_HEART_HS) + HS_HEART_OFFSET_X) + HS_HEART_OFFSET_X)) >> 1);

			font1 = PWPiFont.loadPIFont(PWScreenToolbox.get().getResource(R.drawable.fpif));
			showLoadingBar();
			loadingBarStep = loadingBarTotalSteps;
			showLoadingBar();
			loading = false;

			timeToSleep = System.currentTimeMillis();
		} catch (Exception ex) {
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
				menuTitleHeight = ((480 - menuBackground.getHeight())
						>> 1);
			} else {
				menuTitleHeight = (((480 - menuBackground.getHeight())
						>> 1) + 55);
			}
			if (menuTitleHeight <= 0) {
				menuTitleHeight = 20;
			}
			buttonsAreaHeight = menuTitleHeight;

			showLoadingBar();

			menuMusic = 0;

			showLoadingBar();



			registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY,
					SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
					ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

			registerEvent(SCREEN_CENTER_X, 480
					- HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X,
					HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1,
					-1, -1, -1, -1);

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

				if (setLoadingFinished)
					loadingBarTotalSteps = 6;
				else
					loadingBarTotalSteps = 13;

				loadingBarStep = 0;
				showLoadingBar();

				showLoadingBar();

				if (GameEngine.bigHeads == null)
					GameEngine.bigHeads = new PWPifLifeAnimations(
							PWScreenToolbox.get().getResource(R.drawable.bigheads), 0, false);

				showLoadingBar();
				gameMusic = 1;

				showLoadingBar();


			
				if (setLoadingFinished)
					loadingBarStep = loadingBarTotalSteps;

				showLoadingBar();

				gameResourcesLoaded = true;

				if (setLoadingFinished)
					loading = false;

				timeToSleep = System.currentTimeMillis();
			}

		} catch (Exception ex) {
		}
	}

	public void unloadGameResources(boolean forceUnload) {


		GameEngine.bigHeads = null;
		gameResourcesLoaded = false;
	}

	public final void loadAndChangeLanguage(int langSelected, boolean saveData) {

		if (saveData == true) {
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
		}

		if (GameEngine.npc_txt != null) {
			GameEngine.npc_txt = null;
			GameEngine.loadedNPCTxt = -2;
		}

	}

	public static final String[] loadLangData(int resourceName) {

		String[] s = null;


		try {


			content = PWScreenToolbox.get().getResource(resourceName);

			Vector temp = new Vector();

			contentInput = new ByteArrayInputStream(content);

			new DataInputStream(contentInput);

			contentOutput = new ByteArrayOutputStream();

			int actualByte;

			while ((actualByte = contentInput.read()) != -1) {

				contentOutput.write(actualByte);
				if (actualByte == '\n') {
					temp.addElement(new String(contentOutput.toByteArray(),
							"UTF-8"));
					contentOutput.reset();
				}
			}
			s = new String[temp.size()];

			for (int i = 0; i < temp.size(); i++) {

				s[i] = (String) temp.elementAt(i);
				if (s[i].endsWith("\r\n")) {
					s[i] = s[i].substring(0, s[i].length() - 2);
				}
				s[i] = replace(s[i], "^", "\n");

			}

		} catch (Exception error) {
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

				int inventorySize = dis.readByte();
				GameEngine.auxInventory = new Vector();
				for (int i = 0; i < inventorySize; i++) {
					final int aux[] = { dis.readInt(), dis.readInt() };
					GameEngine.auxInventory.addElement(aux);
				}

				inventorySize = dis.readByte();

				GameEngine.auxRealInventory = new Vector();
				for (int i = 0; i < inventorySize; i++) {
					final int aux[] = { dis.readInt(), dis.readInt() };
					GameEngine.auxRealInventory.addElement(aux);
				}

				inventorySize = dis.readByte();

				GameEngine.auxNpcs = new Vector();
				for (int i = 0; i < inventorySize; i++) {
					final int aux[] = { dis.readInt(), dis.readInt() };
					GameEngine.auxNpcs.addElement(aux);
				}

			}
		

		} catch (Exception ex) {
			level = -1;
		} 
	}

	public static void saveGame(boolean saveRealData) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream dos = new DataOutputStream(baos);
			if (saveRealData == false) {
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

				if (GameEngine.inventory == null)
					dos.writeByte(0);

				else {
					int inventorySize = GameEngine.inventory.size();
					dos.writeByte(inventorySize);

					for (int i = 0; i < inventorySize; i++) {
						final int aux[] = new int[2];
						System.arraycopy(GameEngine.inventory.elementAt(i), 0,
								aux, 0, 2);
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}

				if (GameEngine.realInventory == null)
					dos.writeByte(0);
				else {
					int realInventorySize = GameEngine.realInventory.size();
					dos.writeByte(realInventorySize);
					for (int i = 0; i < realInventorySize; i++) {

						final int aux[] = new int[2];
						System.arraycopy(GameEngine.realInventory.elementAt(i),
								0, aux, 0, 2);

						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);

					}
				}

				if (GameEngine.npcs == null)
					dos.writeByte(0);
				else {
					int npcSize = GameEngine.npcs.size();
					dos.writeByte(npcSize);
					for (int i = 0; i < npcSize; i++) {
						final int aux[] = {
								((GameEngine.NPCDefinition) GameEngine.npcs
										.elementAt(i)).id,
								((GameEngine.NPCDefinition) GameEngine.npcs
										.elementAt(i)).currentState };
						dos.writeInt(aux[0]);
						dos.writeInt(aux[1]);
					}
				}
			}
			dos.close();
			final byte[] dataByteArray = baos.toByteArray();
			
			FileOutputStream file = MidLials.context.openFileOutput(SAVEDGAME_RS, 0);
			file.write(dataByteArray);
			file.close();
			 
			baos.close();
			baos.close();

		} catch (Exception ex) {
			Log.d("lials", "exp in save-->" + ex.toString());
		} 
		
		

	}

	public void showNotify() {
		isShowNotify = true;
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
			PlayerMusic.stopAll();
			interrupted = true;
			timeInitSound = 0;
		} catch (Exception e) {
		}

	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(LntView.paint == null  )
			LntView.paint  = new Paint();
		paint(canvas);
	}
	public void paint(Canvas g1) {
		 
		if (isHourglass) {
			LntView.drawImage(g1, hrGlass, 100, 140, 20);
		}
		
		 
		try {
			paintGame(g1);
		} catch (Exception ex) {
		}
		painting = false;

	}


	public void paintGame(Canvas g1) {
		 
		try {

			if (running == false) {
				LntView.setColor(0xff000000);
				LntView.fillRect(g1, 0, 0, 320, 480);
				return;
			}


			if (loading) {
				paintLoading(g1);
				return;
			}

		
			if (dialog != null && appState != APPSTATE_CORTINILLA) {
				dialog.paint(g1);
				return;
			}
			 

			if (appState != APPSTATE_CORTINILLA) {
				LntView.setClip(g1, 0, 0, 330, 490);
				LntView.setColor(0xff000000);

				LntView.fillRect(g1, 0, 0, 330, 490);
			}
			switch (appState) {

			case APPSTATE_HIGHSCORES:
				try {
					drawHS(g1);
				} catch (Exception e) {
				}
				break;
			case APPSTATE_LOGOINTRO:
				try {
					paintIntroLogo(g1);
				} catch (Exception e) {
				}
				break;

			case APPSTATE_MENU:
				drawMenu(g1);
				if (isInterstitialShown) {
					System.out
							.println("isInterstitialShown-" + isInterstitialShown);
					MidLials.midLials.prefetchInterstitialAd();
					MidLials.midLials.showInterstitialAd();
					isInterstitialShown = false;
				}

				break;

			case APPSTATE_MENU_INGAME:
				drawMenu(g1);

				break;
			case APPSTATE_PLAY:
			 
				if (gameEngine != null) {
					gameEngine.paint(g1);
				}

				break;
			case APPSTATE_CORTINILLA:
				if (PlayerMusic.isPlaying())
					PlayerMusic.stopAll();
				GameEngine.paintCortinilla(g1, true);

				break;
 
			}

			if (cheatActivated) {
				LntView.setClip(g1, 0, 0, 320, 480);
				LntView.setColor(0xffff0000);
				LntView.fillRect(g1, 0, 0, 320, 4);
			}
			if (cheatGameEndActivated) {
				LntView.setClip(g1, 0, 0, 320, 480);
				LntView.setColor(0xff00ff00);
				LntView.fillRect(g1, 0, 4, 320, 4);
			}
			if ((cheatActivated || cheatGameEndActivated) && font1 != null) {
				LntView.setClip(g1, 0, 0, 320, 480);
				LntView.setColor(0xffff0000);
				font1.drawString(g1, String.valueOf(GameEngine.achivedPoints),
						10, 30, 20);
			}
			 
		} catch (Exception ex) {
		}
	}


	public void paintIntroLogo(Canvas g) {

		paintIntroLogo = false;
		LntView.setColor(0x000000);
		LntView.fillRect(g, 0, 0, 320, 480);
		switch (logoState) {

		case LOGOINTRO_FADE_IN:
		case LOGOINTRO_FADE_OUT:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

			LntView.drawRGB(g, blackRectangle, 0, LOGOZED_WIDTH,
					logoZedX, logoZedY, LOGOZED_WIDTH, logoZedH, true);

			break;
		case LOGOINTRO_ONLY:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

			break;

		case LOGOINTRO_SHINE:
			LntView.drawImage(g, imglogoZed, logoZedX, logoZedY, 20);

			drawShine(g, 0, processTime, 0);
			if (processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE_2) {
				LntView.drawRGB(g, greenCircle[0], 0, 70, logoZedX
						+ OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W, logoZedY
						+ OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
						SMALL_SHINE_W, SMALL_SHINE_H, true);
			}

			if (processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
				drawShine(g, 1, processTime - LOGOINTRO_TIME_SHINE_2, -10);
				if ((processTime - LOGOINTRO_TIME_SHINE_2) - tLastStatusZed < 100) {
					LntView.drawRGB(g, greenCircle[1], 0, 70,
							logoZedX + OFFSET_LOGO_E_X - HALF_SMALL_SHINE_W,
							logoZedY + OFFSET_LOGO_E_Y - HALF_SMALL_SHINE_H,
							SMALL_SHINE_W, SMALL_SHINE_H, true);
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
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 320, 480);
		} else {
		   if(!LifeIsALoveStory.isInternet)
			   LntView.drawImage(g, imgSplash, 0, 0, 20);
		   else
			   LntView.drawImage(g, imgSplash, 0, 30, 20);
         }

	}

	public void paintLogoTriangle(Canvas g, int x, int y, int height) {

		for (int i = 0; i < height; i++) {
			LntView.drawLine(g, x + i, y - i, x + height, y - i);

		}

	}

	public void paintLogoDarkLines(Canvas g, int x, int y, int width, int height) {

		int halfHeight = height >> 1;

		for (int i = 0; i < halfHeight; i++) {
			LntView.drawLine(g, x, y + (i << 1), x + width, y + (i << 1));

		}
		int halfWidth = width >> 1;
		for (int i = 0; i < halfWidth; i++) {
			LntView.drawLine(g, x + (i << 1), y, x + (i << 1), y + height);

		}

	}

	private int	wShine[]	= new int[2];
	private int	wShine2[]	= new int[2];

	private void drawShine(Canvas g, int index, long processTime,
			int modDark) {
		int nlines = 1 - (wShine[index] / 175);
		nlines = 1;
		int c = (int) ((320 * (processTime - tLastStatusZed)) / 400) + 10
				+ modDark;
		LntView.setColor(changeBrightness(COLOR_SHINE, -c));
		for (int i = 0; i < nlines; i++) {
			LntView.drawArc(g,
					logoZedX + OFFSET_LOGO_E_X - (wShine[index] >> 1)
							- (nlines - i),
					logoZedY + OFFSET_LOGO_E_Y - (wShine[index] >> 1)
							- (nlines - i), (nlines - i << 1) + wShine[index],
					(nlines - i << 1) + wShine[index], 0.0F, 360.0F);

		}
		if (wShine2[index] > 0) {

			if (1 - (wShine2[index] / 160) > 0) {

			}
			nlines = 1;
			c = (int) ((350 * ((processTime - tLastStatusZed) - 150)) / 200)
					+ 50 + modDark;
			LntView.setColor(changeBrightness(COLOR_SHINE, -c));
			for (int i = 0; i < nlines; i++) {
				LntView.drawArc(g,
						logoZedX + OFFSET_LOGO_E_X - (wShine2[index] >> 1)
								- (nlines - i),
						logoZedY + OFFSET_LOGO_E_Y - (wShine2[index] >> 1)
								- (nlines - i), (nlines - i << 1)
								+ wShine2[index], (nlines - i << 1)
								+ wShine2[index], 0.0F, 360.0F);

			}

		}

	}

	public static int changeBrightness(int color, int v) {
		int b, g, r, a;
		b = (color & 0xff) + v;
		g = ((color & 0xff00) >> 8) + v;
		r = ((color & 0xff0000) >> 16) + v;
		a = ((color & 0xff000000) >> 24);

		if (b > 0xff)
			b = 0xff;
		if (b < 0)
			b = 0;
		if (g > 0xff)
			g = 0xff;
		if (g < 0)
			g = 0;
		if (r > 0xff)
			r = 0xff;
		if (r < 0)
			r = 0;

		return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
				| (b & 0xff);
	}

	

	public void drawMenu(Canvas g) {
		
		if (menuState == MENU_SPLASH) {
			
			drawSplash(g);

			
			if (menuSplashBlink) {
				LntView.setColor(0xFFFFFFFF);
				LntView.fillRect(g,
						SCREEN_CENTER_X
								- ((font1.getLineWidth(lang[83]
										.toCharArray()) + 8) >> 1),
						480 - (font1.lineSpacing << 1)
								- font1.fontHeight, font1
								.getLineWidth(lang[83].toCharArray())
								+ 8, font1.fontHeight + (font1.lineSpacing << 1));

				LntView.setColor(0xFFEF217B);
				LntView.drawRect(g,
						SCREEN_CENTER_X
								- ((font1.getLineWidth(lang[83]
										.toCharArray()) + 8) >> 1) - 1,
						480 - (font1.lineSpacing << 1)
								- font1.fontHeight - 1, font1
								.getLineWidth(lang[83].toCharArray())
								+ 8 + 1, font1.fontHeight
								+ (font1.lineSpacing << 1));
			}

			font1.drawString(g, lang[83], 0,
					(480 - (font1.lineSpacing << 1))
							- (font1.fontHeight) + 3, 320,
					font1.fontHeight + (font1.lineSpacing << 1),
					17);

		} else {
			drawMenuBackground(g);

			
			LntView.setClip(g, 0, 0, 320, 480);
			if (menuState == MENU_LANG) {

				font1.drawString(g, Mid.PW_LANG_TITLE_LANGUAGE[Mid.langId], 0,
						MENU_TITLE_Y, 320, menuTitleHeight,
						3);

			} else {

				font1.drawString(g, lang[menuState], 0,
						MENU_TITLE_Y, 320, menuTitleHeight,
						3);
			}

			mbDrawMultiblock(g);
			drawButtons(g, buttons);

		}
	}
	static final int	MENU_FRONT_COLOR	= 0xffffffff;
	static final int	MENU_BACK_COLOR		= 0xffef207b;

	public static void drawMenuBackground(Canvas g) {

		if (menuBackground == null)
			menuBackground = PWScreenToolbox.get().getImage(R.drawable.m_bg);
		LntView.setClip(g, 0, 0, 320, 480);
		LntView.setColor(0xff000000);
		LntView.fillRect(g, 0, 0, 320, 480);
		LntView.drawImage(g, menuBackground, 0, menuTitleHeight, 20);
	}

	public static void drawButtons(Canvas g, int buttons) {
		if ((buttons & BUTTON_OK) == BUTTON_OK) {
			drawButtonBack(g, true);
			font1.drawString(g, lang[34], 0, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		}

		if ((buttons & BUTTON_CANCEL) == BUTTON_CANCEL) {
			drawButtonBack(g, false);

			font1.drawString(g, lang[35], 250, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);
		} else if ((buttons & BUTTON_BACK) == BUTTON_BACK) {
			drawButtonBack(g, false);
			font1.drawString(g, lang[36], 250, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		} else if ((buttons & BUTTON_DELETE) == BUTTON_DELETE) {

			drawButtonBack(g, false);

			font1.drawString(g, lang[37], 250, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		} else if ((buttons & BUTTON_EXIT) == BUTTON_EXIT) {

			drawButtonBack(g, false);

			font1.drawString(g, lang[14], 250, BUTTONS_Y,
					BUTTONS_TEXT_AREA_WIDTH, BUTTONS_TEXT_AREA_HEIGHT, 3);

		}

	}

	private static final int	BUTTON_BACK_1	= MENU_FRONT_COLOR;
	private static final int	BUTTON_BACK_2	= MENU_BACK_COLOR;
	private static final int	BUTTON_BACK_3	= 0xffffc5de;

	private static void drawButtonBack(Canvas g, boolean left) {
		
		
		LntView.setClip(g, 0, 0, 320, 480);
		if (left) {
			LntView.setColor(BUTTON_BACK_1);
			LntView.fillRoundRect(g, 0, 461, BUTTONS_W, 18, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 461, (BUTTONS_W >> 1), 18);

			LntView.fillRect(g, 0, 470, BUTTONS_W, 11);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 0, 461 + 1, BUTTONS_W - 2, 18 - 1, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 461 + 1, (BUTTONS_W >> 1), 18 - 1);

			LntView.fillRect(g, 0, 470 + 1, BUTTONS_W - 2, 11);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 0, 461 + 3, BUTTONS_W - 4, 18 - 3, 10.0F, 10.0F);
			LntView.fillRect(g, 0, 461 + 3, (BUTTONS_W >> 1), 18 - 3);
			LntView.fillRect(g, 0, 470 + 3, BUTTONS_W - 4, 11);
		} else {
			
			LntView.setColor(BUTTON_BACK_1);
			int x = 246;
			LntView.fillRoundRect(g, x, 461, BUTTONS_W, 18, 10.0F, 10.0F);
			LntView.fillRect(g, 283, 461, (BUTTONS_W >> 1), 18);
			LntView.fillRect(g, x, 470, BUTTONS_W, 11);

			LntView.setColor(BUTTON_BACK_2);
			LntView.fillRoundRect(g, 248, 461 + 1, BUTTONS_W, 18 - 1, 10.0F, 10.0F);
			LntView.fillRect(g, 285, 461 + 1, (BUTTONS_W >> 1), 18 - 1);

			LntView.fillRect(g, 248, 470 + 1, BUTTONS_W - 2, 11);

			LntView.setColor(BUTTON_BACK_3);
			LntView.fillRoundRect(g, 250, 461 + 3, BUTTONS_W, 18 - 3, 10.0F, 10.0F);
			LntView.fillRect(g, 287, 461 + 3, (BUTTONS_W >> 1), 18 - 3);
			LntView.fillRect(g, 250, 470 + 3, BUTTONS_W - 4, 11);
		}

	}

	public void paintLoading(Canvas g) {

		if (imgSplash != null && appState != APPSTATE_LOGOINTRO) {
				drawSplash(g);
				
		} else {
			LntView.setColor(0xff000000);
			LntView.fillRect(g, 0, 0, 320, 480);

			if (font1 != null && lang != null) {

				if (lang[1].compareTo("Gioca")==0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 320, 480,
							3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 320, 480,
							3);
				}
			}
		}
		if (menuIcons == null || appState == APPSTATE_LOGOINTRO) {

			if (font1 != null && lang != null) {

				if (lang[1].compareTo("Gioca")==0) {
					font1.drawString(g, "CARICAMENTO...", 0, 50, 320, 480,
							3);
				} else {
					font1.drawString(g, "LOADING...", 0, 50, 320, 480,
							3);
				}
			}
			LntView.setColor(0xFFFFFF);
			LntView.fillRect(g, 0, 400, loadingBarStep * 320 / loadingBarTotalSteps, 2);
		} else {

			if (isHourglass) {
				LntView.drawImage(g, hrGlass, 100, 140, 20);
			}

		}
	}


	public void mbSetMblock(int mbType, int[] mbArea,
			int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, short[] mbBlockTags) {

		_mbSetMblock(mbType, mbArea, mblock_numBlocks, mblock_blockHeight,
				mbBlockSpacing, fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea,
			int mblock_numBlocks, int mblock_blockHeight, int mbBlockSpacing,
			boolean fullBlocksOnly, int scrollType, int mbSelectedBlockIdx,
			int mbBlockSetY, short[] mbBlockTags) {
		int mbBlockHeights[] = new int[mblock_numBlocks];
		for (int i = 0; i < mbBlockHeights.length; i++)
			mbBlockHeights[i] = mblock_blockHeight;


		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, mbSelectedBlockIdx, mbBlockSetY,
				mbBlockTags);
	}

	public void mbSetMblock(int mbType, int[] mbArea,
			int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly,
			int scrollType, short[] mbBlockTags) {
		_mbSetMblock(mbType, mbArea, mbBlockHeights, mbBlockSpacing,
				fullBlocksOnly, scrollType, 0, -1, mbBlockTags);
	}

	public void _mbSetMblock(int mbType, int[] mbArea,
			int[] mbBlockHeights, int mbBlockSpacing, boolean fullBlocksOnly,
			int scrollType, int mbSelectedBlockIdx, int mbBlockSetY,
			short[] mbBlockTags)

	{

		this.mbType = mbType;
		mbAreaX = mbArea[0];
		mbAreaY = mbArea[1] + MB_ARROWS_AREA_HEIGHT;
		mbAreaWidth = mbArea[2];
		mbAreaHeigth = mbArea[3] - (MB_ARROWS_AREA_HEIGHT << 1);

		this.mbBlockTags = mbBlockTags;
		if (mbBlockTags != null) {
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

		this.mbBlockSetY = mbBlockSetY;

		mbTotalBlocksH = mbAddBlockHeights(mbBlockHeights.length - 1, true);

		boolean sameHight = true;
		int tmpHeight = mbBlockHeights[0];
		for (int i = 1; i < mbBlockHeights.length && sameHight; i++) {
			if (tmpHeight != mbBlockHeights[i]) {
				sameHight = false;
			}
		}

		if (mbTotalBlocksH <= mbAreaHeigth) {
			this.mbBlockSetY = 480 - buttonsAreaHeight - mbTotalBlocksH;
		} else {
			if (fullBlocksOnly && sameHight) {
				int fittingBlocks = mbAreaHeigth
						/ (mbBlockHeights[0] + mbBlockSpacing);
				int fittingBlocksHight = fittingBlocks
						* (mbBlockHeights[0] + mbBlockSpacing);

				if (mbBlockHeights[0] + fittingBlocksHight <= mbAreaHeigth)
					fittingBlocksHight += mbBlockHeights[0];
				else
					fittingBlocksHight -= mbBlockSpacing;

				mbAreaY += ((mbAreaHeigth - fittingBlocksHight) >> 1);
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
			if (mbFirstVisibleBlockIdx == -1
					&& (blockY + mbBlockHeights[i] > mbAreaY)) {
				mbFirstVisibleBlockIdx = i;
			}

			if (blockY >= mbAreaY + mbAreaHeigth) {
				mbLastVisibleBlockIdx = i - 1;
				break;
			}
			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}
	}

	public int mbAddBlockHeights(int lastBlockToAddIdx,
			boolean includelastBlockSpacing) {
		int blocksHeight = 0;

		for (int i = 0; i <= lastBlockToAddIdx
				&& i < mbBlockHeights.length; i++) {
			blocksHeight += mbBlockHeights[i];
			if (i < mbBlockHeights.length - 1
					&& (i < lastBlockToAddIdx || includelastBlockSpacing)) {
				blocksHeight += mbBlockSpacing;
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

		if (mbScrollType == MB_SCROLLTYPE_BLOCKBYBLOCK) {

			if (mbScrollDir == MB_SCROLLDIR_UP) {

				if (mbSelectedBlockIdx < mbBlockHeights.length - 1) {
					mbSelectedBlockIdx++;
				}

				if (mbTotalBlocksH > mbAreaHeigth
						&& mbSelectedBlockIdx >= mbLastVisibleBlockIdx) {
					mbLastVisibleBlockIdx = mbSelectedBlockIdx + 1;
					if (mbLastVisibleBlockIdx > mbBlockHeights.length - 1) {
						mbLastVisibleBlockIdx = mbBlockHeights.length - 1;
					}
				} else if (mbSelectedBlockIdx < mbLastVisibleBlockIdx + 1
						|| (mbBlockSetY
								+ mbAddBlockHeights(mbLastVisibleBlockIdx,
										false) <= mbAreaY + mbAreaHeigth)) {
					return;
				}

				mbBlockSetY = mbAreaY + mbAreaHeigth
						- mbAddBlockHeights(mbLastVisibleBlockIdx, false);
				int blockHeightsTmp = mbAddBlockHeights(
						mbSelectedBlockIdx - 1, true);

				if ((mbBlockSetY + blockHeightsTmp < mbAreaY)) {
					mbBlockSetY = mbAreaY - blockHeightsTmp;
				}

				if (mbBlockSetY > mbAreaY + mbTotalBlocksH) {
					mbBlockSetY = 480 - buttonsAreaHeight
							- mbTotalBlocksH;
				}

			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				if (mbSelectedBlockIdx > 0) {
					mbSelectedBlockIdx--;
				}

				if (mbTotalBlocksH > mbAreaHeigth
						&& mbSelectedBlockIdx <= mbFirstVisibleBlockIdx) {
					mbFirstVisibleBlockIdx = mbSelectedBlockIdx - 1;
					if (mbFirstVisibleBlockIdx < 0) {
						mbFirstVisibleBlockIdx = 0;
					}
				} else if (mbSelectedBlockIdx != mbFirstVisibleBlockIdx + 1
						|| (mbBlockSetY
								+ mbAddBlockHeights(
										mbFirstVisibleBlockIdx - 1, false) <= mbAreaY)
						|| (mbLastVisibleBlockIdx
								- mbFirstVisibleBlockIdx + 1 == mbBlockHeights.length)) {
					return;
				}

				mbBlockSetY = mbAreaY
						- mbAddBlockHeights(mbFirstVisibleBlockIdx - 1, true);

				int blockHeightsTmp = mbAddBlockHeights(mbSelectedBlockIdx,
						false);
				if ((mbBlockSetY + blockHeightsTmp > mbAreaY + mbAreaHeigth)) {
					mbBlockSetY = mbAreaY + mbAreaHeigth - blockHeightsTmp;
				}

				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth) {

					mbBlockSetY = mbAreaY;

				}

			}

		}

		else if (mbScrollType == MB_SCROLLTYPE_SOFTSCROLL) {

			if (mbScrollDir == MB_SCROLLDIR_UP) {

				mbBlockSetY -= MB_SCROLL_SPEED;

				if (mbBlockSetY + mbTotalBlocksH < mbAreaY + mbAreaHeigth)
					mbBlockSetY = mbAreaY + mbAreaHeigth - mbTotalBlocksH;

			} else if (mbScrollDir == MB_SCROLLDIR_DOWN) {
				mbBlockSetY += MB_SCROLL_SPEED;
				if (mbBlockSetY > mbAreaY)
					mbBlockSetY = mbAreaY;
			}
		}

		mbCalculateFirstAndLastVisibleBlockIdx();
	}

	public void createTouchRegionsMenu() {
		registerEvent(0, 480 - HEIGHT_REGION_CLICK_SOFTKEY,
				SCREEN_CENTER_X, HEIGHT_REGION_CLICK_SOFTKEY,
				ACTION_LEFT_SOFT_KEY, 1, -1, -1, -1, -1, -1);

		registerEvent(SCREEN_CENTER_X, 480
				- HEIGHT_REGION_CLICK_SOFTKEY, SCREEN_CENTER_X,
				HEIGHT_REGION_CLICK_SOFTKEY, ACTION_RIGHT_SOFT_KEY, 1, -1, -1,
				-1, -1, -1);

		if (mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx < menuOptions.length - 1) {
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
					ACTION_SCROLL_UP, 1, -1, -1, -1, -1, MB_SCROLLDIR_UP);
			registerEvent(mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth,
					ACTION_SCROLL_DOWN, 1, -1, -1, -1, -1, MB_SCROLLDIR_DOWN);
		}

		for (int i = 0; i < menuOptions.length; i++) {
			if (menuState == MainCanvas.MENU_LANG) {
				registerEvent(
						mbAreaX
								+ 27
								+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
								- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]]
										.toCharArray()) >> 1),
						mbBlockSetY + (mbBlockHeights[i] * i)
								+ (mbBlockSpacing * i) - 4,
						font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[i]].toCharArray()),
						mbBlockHeights[i], ACTION_MENU_LANG, 1, -1, -1,
						-1, menuOptions[i], -1);
			} else {
				// menu option ids are indexes into the lang texts
				switch (menuOptions[i]) {

					case 8:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_PLAY, 1, -1, -1, -1, -1, -1);
						break;

					case 9:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_OPTIONS, BUTTON_OK
								| BUTTON_BACK, 0, -1, -1);
						break;

					case 10:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HIGHSCORES,
								BUTTON_OK | BUTTON_BACK, 0, -1, -1);
						break;

					case 11:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_MORE_GAMES, 1, -1, -1, -1, -1,
								-1);
						break;

					case 12:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_HELP,
								BUTTON_OK | BUTTON_BACK, 0, -1, -1);
						break;

					case 13:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_ABOUT, 1, -1, -1, -1, -1, -1);
						break;

					case 14:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_EXIT, 1, -1, -1, -1, -1, -1);
						break;

					case 15:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_NEW_GAME, 1, -1, -1, -1, -1, -1);
						break;

					case 16:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_CONTINUE, 1, -1, -1, -1, -1, -1);
						break;

					case 18:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_SOUND,
								BUTTON_OK | BUTTON_BACK, 0, -1, -1);
						break;

					case 19:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_GOTO_MENU, 1, MENU_LANG, BUTTON_OK
								| BUTTON_BACK, 0, -1, -1);
						break;

					case 20:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_SOUND_YES, 1, -1, -1, -1, -1, -1);
						break;

					case 21:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_SOUND_NO, 1, -1, -1, -1, -1, -1);
						break;

					case 22:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_GLOBAL, 1, -1, -1, -1,
								-1, -1);
						break;

					case 23:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HIGHSCORES_FRIENDS, 1, -1, -1, -1,
								-1, -1);
						break;

					case 24:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_RECORDS, 1, -1, -1, -1, -1, -1);
						break;

					case 26:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HELP_GAME, 1, -1, -1, -1, -1, -1);
						break;

					case 27:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_HELP_CONTROLS, 1, -1, -1, -1, -1,
								-1);
						break;

					case 32:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_CONTINUE_PLAY, 1, -1, -1, -1, -1,
								-1);
						break;

					case 33:
						registerEvent(
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[i]]
												.toCharArray()) >> 1),
								mbBlockSetY + (mbBlockHeights[i] * i)
										+ (mbBlockSpacing * i) - 4,
								font1.getLineWidth(lang[menuOptions[i]]
										.toCharArray()), mbBlockHeights[i],
								ACTION_MENU_EXIT_PLAY, 1, -1, -1, -1, -1, -1);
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

		if (((mbLastVisibleBlockIdx - mbFirstVisibleBlockIdx + 1) < mbBlockHeights.length)
				&& (mbLastVisibleBlockIdx != mbFirstVisibleBlockIdx)) {
			mbDrawMultiblockBack(g, mbAreaX, blockY - mbBlockHeights[1],
					mbAreaWidth, 462 - (blockY - mbBlockHeights[1] - 8)
							- 8);
			blockY -= 5;
		} else {
			mbDrawMultiblockBack(g, mbAreaX, blockY, mbAreaWidth,
					mbTotalBlocksH);
		}

		for (int i = mbFirstVisibleBlockIdx; i <= mbLastVisibleBlockIdx; i++) {


			LntView.setClip(g, mbAreaX, mbAreaY, mbAreaWidth, mbAreaHeigth);

			if (menuState == MENU_SOUND && soundSelection == 1) {
				mbSelectedBlockIdx = 1;
				soundSelection = 0;
			}
			mbDrawOneBlock(g, i, blockY, mbSelectable ? i == mbSelectedBlockIdx
					: false);

			blockY += mbBlockHeights[i] + mbBlockSpacing;
		}


		LntView.setClip(g, 0, 0, 320, 480);

		if (mbFirstVisibleBlockIdx > 0) {
			drawArrow(
					g,
					mbAreaX
							+ (((mbAreaWidth - (mbAreaX + 27)) >> 1) + 27)
							- (MB_ARROWS_HEIGHT >> 1), upArrowY,
					MB_ARROWS_HEIGHT, true, MENU_BACK_COLOR);
			if (mbBlockTags != null) {
				if (mbFirstVisibleBlockIdx > 0) {

					font1.drawString(
							g,
							lang[mbBlockTags[mbFirstVisibleBlockIdx - 1]],
							27 + mbAreaX + (mbAreaWidth >> 1), mbAreaY
									- MB_ARROWS_AREA_HEIGHT
									- (MB_TAGS_AREA_HEIGHT >> 1),
							3);
				}
			}
		}

		if (mbLastVisibleBlockIdx < mbBlockHeights.length - 1) {
			drawArrow(
					g,
					mbAreaX
							+ (((mbAreaWidth - (mbAreaX + 27)) >> 1) + 27)
							- (MB_ARROWS_HEIGHT >> 1), 462
							- (MB_ARROWS_HEIGHT << 1), MB_ARROWS_HEIGHT,
					false, MENU_BACK_COLOR);
			if (mbBlockTags != null) {
				if (mbLastVisibleBlockIdx < mbBlockTags.length - 1) {
					font1.drawString(
							g,
							lang[mbBlockTags[mbLastVisibleBlockIdx + 1]],
							27 + mbAreaX + (mbAreaWidth >> 1), mbAreaY
									+ mbAreaHeigth + MB_ARROWS_AREA_HEIGHT
									+ (MB_TAGS_AREA_HEIGHT >> 1),
							3);
				}
			}
		}
		LntView.setColor(0xff000000);
		 
	}

	private static final int	MENU_VERTICAL_LINES_COLOR		= 0xffef207b;
	private static final int	MENU_HORIZONTAL_LINES_COLOR	= 0xffffc5de;

	private static final int	HORIZONTAL_LINE_OFFSET_X	= 23;
	private static final int	VERTICAL_LINE_OFFSET_X		= HORIZONTAL_LINE_OFFSET_X + 4;

	public void mbDrawMultiblockBack(Canvas g, int mbAreaX, int mbAreaY,
			int mbAreaWidth, int mbAreaHeigth) {

	
		LntView.setClip(g, mbAreaX, mbAreaY - 8, mbAreaWidth,
				mbAreaHeigth + 8);
		int i = mbAreaHeigth + 5;
		

		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		upArrowY = mbAreaY - 8 + MB_ARROWS_HEIGHT;
		LntView.fillRect(g,
				mbAreaX + menuIcons.getSpriteW(0), mbAreaY - 8,
				mbAreaWidth >> 1, i + 3);
		LntView.fillRoundRect(g,
				mbAreaX + menuIcons.getSpriteW(0), mbAreaY - 8, mbAreaWidth
						- menuIcons.getSpriteW(0), i + 3, 10.0F, 10.0F);
		LntView.setColor(MENU_FRONT_COLOR);
		LntView.fillRect(g,
				mbAreaX + menuIcons.getSpriteW(0) + 1, mbAreaY - 5,
				(mbAreaWidth >> 1) - 2, i - 3);
		LntView.fillRoundRect(g,
				mbAreaX + menuIcons.getSpriteW(0) + 1, mbAreaY - 5,
				mbAreaWidth - menuIcons.getSpriteW(0) - 2, i - 3, 10.0F, 10.0F);

		LntView.setColor(MENU_VERTICAL_LINES_COLOR);
		LntView.drawLine(g, mbAreaX + VERTICAL_LINE_OFFSET_X,
				mbAreaY - 5, mbAreaX + VERTICAL_LINE_OFFSET_X, mbAreaY + i);
		int y = mbBlockHeights[0] + (mbBlockSpacing >> 1);
		int k = 0;

		while (y < (i - 6)) {
			LntView.setColor(MENU_HORIZONTAL_LINES_COLOR);
			LntView.drawLine(g, mbAreaX + HORIZONTAL_LINE_OFFSET_X,
					mbAreaY + y - (mbBlockSpacing >> 1),

					mbAreaX + mbAreaWidth - 2,
					mbAreaY + y - (mbBlockSpacing >> 1));
			y += mbBlockHeights[k] + mbBlockSpacing;
			k++;
		}
		i -= 5;

		drawAnillas(g, mbAreaX, mbAreaY, i, 8);
	}

	public static void drawAnillas(Canvas g, int x, int y, int h, int offset) {

		LntView.setClip(g, x, y - offset, 320,
				h + offset);
		for (int i = -offset; i < h + offset; i += menuIcons.getSpriteH(MENU_ICON_RING)) {

			menuIcons.drawSprite(g, MENU_ICON_RING, x, y + i, (byte) 0);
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

		LntView.setClip(g, mbAreaX, mbAreaY - 5, mbAreaWidth,
				mbAreaHeigth + 5);

		LntView.setClip(g, 0, 0, 320, 480);
		int i = blockY - 5;
		if (menuState == MENU_LANG) {

			if (selected) {
				int y = i - (mbBlockSpacing >> 1);
				int incr = ((mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1);
				menuIcons
						.drawSprite(
								g,
								MENU_ICON_HEART_SELECTOR,
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]]
												.toCharArray()) >> 1)
										- menuIcons
												.getSpriteW(MENU_ICON_HEART_SELECTOR)
										- (MENU_SELECTOR_OFFSET_X + 3),
								y
										+ incr,
								(byte) 0,
								6);
			}

			font1.drawString(g,
					Mid.PW_LANG_LANGUAGE[menuOptions[blockIdx]],
					mbAreaX + 27
							+ ((mbAreaWidth - (mbAreaX + 27)) >> 1), i,
					17);

		}

		else {
			if (selected) {


				int y = i - (mbBlockSpacing >> 1);
				int incr = ((mbBlockHeights[blockIdx] + mbBlockSpacing) >> 1);
				menuIcons
						.drawSprite(
								g,
								MENU_ICON_HEART_SELECTOR,
								mbAreaX
										+ 27
										+ ((mbAreaWidth - (mbAreaX + 27)) >> 1)
										- (font1.getLineWidth(lang[menuOptions[blockIdx]]
												.toCharArray()) >> 1)
										- menuIcons
												.getSpriteW(MENU_ICON_HEART_SELECTOR)
										- (MENU_SELECTOR_OFFSET_X + 3),
								y
										+ incr,
								(byte) 0,
								6);
			}

			font1.drawString(g, lang[menuOptions[blockIdx]], mbAreaX + 27
					+ ((mbAreaWidth - (mbAreaX + 27)) >> 1), i,
					17);

		}
	}

	public static void drawArrow(Canvas g, int x, int y, int height,
			boolean up, int color) {
		LntView.setColor(color);
		int lineIncreaseOffset = 0;
		if (up == false) {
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

		if (!ignoreKeys)
			processKeys();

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
				if (dialog == null || dialog.visualType != 3) {
					playSound(menuMusic, TIME_MENU_MUSIC);
				}

				long tmp = ((processTime - menuStateTime) / 400L) & 1;
				if (tmp != menuSplashEffect) {
					menuSplashEffect = tmp;
					menuSplashBlink = !menuSplashBlink ? true : false;
				}
			} else {

				processMenu();

				if (keyPressed == true) {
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

			case INGAME_STATUS1:
				gameEngine.process();
				break;

			}

			if (gameEngine != null) {

				for (int i = 0; i < CHIRINGUITO_MUSIC_MAP.length; i++) {

					if (GameEngine.iMap == CHIRINGUITO_MUSIC_MAP[i])
							playSound(gameMusic, TIME_GAME_MUSIC);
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
					
					PWDialog.showDialog(0,1,lang[GameEngine.chapter+55].toCharArray(), null, font1, Mid.canvas,1);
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

			if (dialog == null || dialog.visualType != 3) {
				playSound(menuMusic, TIME_MENU_MUSIC);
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
			loadLogoIntroResources();

			createBlackRectange();
			createGreenCircle();

			wShine[0] = MIN_SHINE;
			wShine[1] = MIN_SHINE;

			changeLogoIntroStatus(1);


			break;

		case LOGOINTRO_ONLY:

			if (paintIntroLogo
					&& processTime - tLastStatusZed > LOGOINTRO_TIME_ONLY) {

				changeLogoIntroStatus(1);

			}
			break;
		case LOGOINTRO_FADE_IN:

			if (!paintIntroLogo || processTime - tLastStatusZed >= LOGOINTRO_TIME_FADE_IN) {
				if (paintIntroLogo && processTime - tLastStatusZed > LOGOINTRO_TIME_FADE_IN)
					changeLogoIntroStatus(1);
				break;
			}

			int c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_IN);
			if (c > 255) {
				c = 255;
			}
			int cToChange = ((COLOR_BLACK & 0xffffff) | ((255 - c) << 24));
			fillBlackRectangle(cToChange);
			break;

		case LOGOINTRO_STOP:

			if (paintIntroLogo
					&& processTime - tLastStatusZed > 1000) {
				changeLogoIntroStatus(1);

			}

			break;

		case LOGOINTRO_SHINE:
			
			if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE + 150) {
			
				
				if (paintIntroLogo
						&& processTime - tLastStatusZed < LOGOINTRO_TIME_SHINE) {

					wShine[0] = (int) ((310 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_SHINE)
							+ MIN_SHINE;
					if (processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
						wShine2[0] = (int) ((320 * ((processTime - tLastStatusZed) - LOGOINTRO_TIME_SHINE_2)) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
								+ MIN_SHINE;
					}

					else {
						fillGreenCircle(0, processTime);
					}

				}

				if (paintIntroLogo
						&& processTime - tLastStatusZed > LOGOINTRO_TIME_LAUCH_SECOND_SHINE) {
					wShine[1] = (int) ((310 * ((processTime - tLastStatusZed) - LOGOINTRO_TIME_SHINE_2)) / LOGOINTRO_TIME_SHINE)
							+ MIN_SHINE;
					if (processTime - LOGOINTRO_TIME_SHINE_2 - tLastStatusZed > LOGOINTRO_TIME_SHINE_2) {
						wShine2[1] = (int) ((320 * ((processTime - tLastStatusZed) - LOGOINTRO_TIME_SHINE_2 - LOGOINTRO_TIME_SHINE_2)) / (LOGOINTRO_TIME_SHINE - LOGOINTRO_TIME_SHINE_2))
								+ MIN_SHINE;
					}

					else {
						fillGreenCircle(1, processTime - LOGOINTRO_TIME_SHINE_2);

					}

				}

			}

			else {

				if (paintIntroLogo
						&& processTime - tLastStatusZed > LOGOINTRO_TIME_SHINE) {

					changeLogoIntroStatus(1);
				}

			}

			break;

		case LOGOINTRO_FADE_OUT:

			if (paintIntroLogo && processTime - tLastStatusZed < LOGOINTRO_TIME_FADE_OUT) {

				c = (int) ((255 * (processTime - tLastStatusZed)) / LOGOINTRO_TIME_FADE_OUT);

				if (c > 255)
					c = 255;
				cToChange = ((COLOR_BLACK & 0xffffff) | (c << 24));
				fillBlackRectangle(cToChange);
			}

			else if (paintIntroLogo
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
				loadMenuResources();
				
				
				if (Mid.langId!=-1){
				loadAndChangeLanguage(Mid.langId,true);	
				goToMenu(MENU_SOUND,BUTTON_OK);	
				}else{
					Mid.langId=0;
				loadAndChangeLanguage(Mid.langId,true);	
				goToMenu(MENU_LANG,BUTTON_OK);	
				}


				appState = APPSTATE_MENU;
			} catch (Exception e) {
			}
			break;
		}

	}

	private void fillGreenCircle(int index, long processTime) {
		int alphaGlobal = (int) (((150 * ((processTime) - tLastStatusZed)) / (150) ));
		int r = (int) (((35 * ((processTime) - tLastStatusZed)) / (150) ));

		if (alphaGlobal > 255) {
			alphaGlobal = 255;
		}

		boolean useGreen = true;

		int colorGlobal = changeBrightness(useGreen ? COLOR_GREEN_CIRCLE : 0,
				alphaGlobal);

		alphaGlobal = 200 - alphaGlobal;

		for (int y = 0; y < 70; y++) {
			for (int x = 0; x < 70; x++) {
				int dSquare = ((x - 35) * (x - 35) + (y - 35) * (y - 35));

				if (dSquare < r * r) {
					int alphaDistance = 255 - ((dSquare * 255) / (r * r));
					int alphaTotal = (alphaDistance + alphaGlobal) / 2;

					if (alphaTotal > 255) {
						alphaTotal = 255;
					}

					int cToChange = ((0x00ffffff & colorGlobal) | (alphaTotal << 24));
					greenCircle[index][y * 70 + x] = cToChange;
				}
			}
		}
	}

	private void createGreenCircle() {

		greenCircle[0] = new int[70 * 70];
		greenCircle[1] = new int[70 * 70];

	}

	static int	blackRectangle[];

	private void createBlackRectange() {
		blackRectangle = new int[logoZedH * LOGOZED_WIDTH];
		fillBlackRectangle(COLOR_BLACK);

	}

	private void fillBlackRectangle(int color) {

		int i;
		for (i = 0; i < LOGOZED_WIDTH; i++)
			blackRectangle[i] = color;

		for (i = 1; i < logoZedH; i++)
			System.arraycopy(blackRectangle, 0, blackRectangle, i
					* LOGOZED_WIDTH, LOGOZED_WIDTH);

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
		}
		catch (InterruptedException e) {
	    }
		 
		
		if (appState != newState && appState != APPSTATE_HIGHSCORES) {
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
		}

		appState = newState;

	}

	public void goToMenu(byte menuState, byte buttons) {

		menuStateTime = processTime;

		if (menuState == MENU_SPLASH) {
			MainCanvas.menuState = menuState;
			MainCanvas.buttons = buttons;
			menuSplashEffect = ((processTime - menuStateTime) / 400L) & 1;

		} else {

			if (menuState == MENU_MAIN)
				indexBack = -1;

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
			if (MainCanvas.menuState != menuState
					&& ((buttons & BUTTON_BACK) == BUTTON_BACK)) {
				setBack();
			}


			MainCanvas.menuState = menuState;
			MainCanvas.buttons = buttons;


			commonSetMenuOperations();
			

			mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
					font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, null);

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
			_mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length,
					font1.fontHeight, MENU_OPTIONS_SPACING, true,
					MB_SCROLLTYPE_SOFTSCROLL, mbSelectedBlockIdx, mbBlockSetY,
					null);
		} catch (Exception e) {
		}

	}

	public void commonSetMenuOperations()

	{

		switch (menuState) {
		case MENU_LANG:
			
			menuOptions = Mid.PW_LANG_IDS;
			break;
		default:
			menuOptions = MENUS_OPTIONS[menuState];
		}

		switch (menuState) {
		default:
			menuArea[0] = 0;
			menuArea[1] = MENU_AREA_Y;
			menuArea[2] = MENU_AREA_WIDTH;
			menuArea[3] = MENU_AREA_HEIGHT;
			break;

		}


	}

	private void commonSetHSOperations()

	{


		switch (menuState) {
		default:
			switch (menuState) {

			case MENU_HIGHSCORES_GLOBAL:
			case MENU_HIGHSCORES_FRIENDS:
			case MENU_HIGHSCORES_LOCAL:
				menuArea[0] = 0;
				menuArea[1] = MENU_AREA_Y;
				menuArea[2] = MENU_AREA_WIDTH;
				menuArea[3] = MENU_AREA_HEIGHT;
				break;
			default:
				break;
			}
			break;

		}


	}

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

	public void saveIntToArray(byte[] dest, int destPos, int valueToStore) {


		dest[destPos] = (byte) ((valueToStore & 0xFF000000) >> 24);
		dest[destPos + 1] = (byte) ((valueToStore & 0x00FF0000) >> 16);
		dest[destPos + 2] = (byte) ((valueToStore & 0x0000FF00) >> 8);
		dest[destPos + 3] = (byte) (valueToStore & 0x000000FF);


	}

	public int getIntFromArray(byte[] src, int srcPos) {

		int tmp = (src[srcPos] & 0xFF) << 24;
		tmp |= ((src[srcPos + 1] & 0xFF) << 16);
		tmp |= ((src[srcPos + 2] & 0xFF) << 8);
		tmp |= (src[srcPos + 3] & 0xFF);
		return tmp;
	}

	private static long		menuStateTime;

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
			GameEngine.paintAvailable = false;

			
			PlayerMusic.stopAll();
			timeInitSound = 0;


			GameEngine.achivedPoints = 0;

			gameEngine = new GameEngine(Mid.midlet, this);
			if (gameEngine != null )
				Log.d("lials","gameEngine not null");
			else 
				Log.d("lials","gameEngine null");
			Log.d("lials","startGame---->333");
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
			}
			
			else {
				GameEngine.iMap = 0;
				GameEngine.achivedPoints = 0;
				GameEngine.chapter = 0;
				GameEngine.xPlayer = 6;
				GameEngine.yPlayer = 21;
				GameEngine.xTilePlayer = 6;
				GameEngine.yTilePlayer = 21;
				GameEngine.xView = 0;
				GameEngine.yView = 0;
				GameEngine.orientation = 3;
				GameEngine.selectedEnd = -1;
			}

			Mid.canvas.gotoAppState(APPSTATE_CORTINILLA);
			GameEngine.initCortinilla(true);
			GameEngine.nextAppState = APPSTATE_PLAY;
			GameEngine.nextsubGameState = 0;
			
			
			PWDialog.showDialog(0,1,lang[GameEngine.chapter+55].toCharArray(), null, font1, Mid.canvas,1);
			Mid.canvas.unloadMenuResources(false);
			Mid.canvas.unloadSplash();
			
			Mid.canvas.loadGameResources(false);
			gameEngine.initCommonObjectImages(); 
			
			gameEngine.initGame(GameEngine.iMap, GameEngine.xTilePlayer,
					GameEngine.yTilePlayer, true);
			
			
			gotoAppState(APPSTATE_PLAY);

			
			timeToSleep = System.currentTimeMillis();

		} catch (Exception ex) {
		}
	}

	 
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		if(isShowNotify == true){
		isShowNotify = false;
		interrupted = false;
		if(appState == APPSTATE_MENU)
		playSound(menuMusic, TIME_MENU_MUSIC);	
		}		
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
		keyPressed(keyCode);
		return super.onKeyDown(keyCode, event); 

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}
	 
	  
	public void keyPressed(int keycode) {
		 
 
		if (loading == false) {


			keyboard.keyPressed(keycode);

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
	}


	public void keyReleased(int key) {



		keyboard.keyReleased(key);
 

	}


	
	public void pointerDragged(int _px, int _py) {

	 

		if (appState == APPSTATE_PLAY && (dialog == null
				|| appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame != 1) {
				if (collisionCircle(_px, _py, 35, 426, 10)) {
					disableKeysPressed();

				} else if (collisionCircle(_px, _py, 35, 426, 30)) {

					if (_px > 35 && _py > 426) {

						if (((_py - 426) / (_px - 35)) < 1) {

							disableKeysPressed();

							keyboard.keyPressed('6');
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;

						} else {

							disableKeysPressed();

							keyboard.keyPressed('8');
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						}

					}

					if (_px > 35 && _py < 426) {


						if ((_py - 426) / (_px - 35) > -1) {
							disableKeysPressed();

							keyboard.keyPressed('6');
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;

						} else {
							disableKeysPressed();

							keyboard.keyPressed('2');
							GameEngine.UP_ARROW_COLOR = 0xE421D9;

						}

					}

					if (_px < 35 && _py > 426) {

						if (((_py - 426) / (_px - 35)) < -1) {

							disableKeysPressed();

							keyboard.keyPressed('8');
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;

						} else {

							disableKeysPressed();

							keyboard.keyPressed('4');
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}

					}

					if (_px < 35 && _py < 426) {

						if (((_py - 426) / (_px - 35)) >= 1) {

							disableKeysPressed();

							keyboard.keyPressed('2');
							GameEngine.UP_ARROW_COLOR = 0xE421D9;

						} else {

							disableKeysPressed();

							keyboard.keyPressed('4');
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}
					}

				}

				else {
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
		GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('8');
		GameEngine.DOWN_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('6');
		GameEngine.RIGHT_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('2');
		GameEngine.UP_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('8');
		GameEngine.DOWN_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('4');
		GameEngine.LEFT_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('2');
		GameEngine.UP_ARROW_COLOR = 0xFFFFFF;

		keyboard.keyReleased('4');
		GameEngine.LEFT_ARROW_COLOR = 0xFFFFFF;

	}

	public void pointerPressed(int _px, int _py) {

 
		if (appState == APPSTATE_PLAY && (dialog == null
				|| appState == APPSTATE_CORTINILLA)) {
			if (GameEngine.subGame != 1) {

				if (_px > 10 && _px < 35 && _py > 412 && _py < 442) {
					keyboard.keyPressed('4');
					GameEngine.LEFT_ARROW_COLOR = 0xE421D9;
					return;
				} else if (_px > 70 && _px < 95 && _py > 412 && _py < 442) {
					keyboard.keyPressed('6');
					GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;
					return;
				} else if (_px > 40 && _px < 70 && _py > 380 && _py < 405) {

					keyboard.keyPressed('2');
					GameEngine.UP_ARROW_COLOR = 0xE421D9;
					return;

				} else if (_px > 40 && _px < 70 && _py > 445 && _py < 470) {

					keyboard.keyPressed('8');
					GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
					return;
				} else if (_px > 35 && _px < 70 && _py > 410 && _py < 440) {

					keyboard.keyPressed('5');
					return;
				}
			}

		}



		pointerEvents.pointerEventPressed(_px, _py);

		if (appState == APPSTATE_PLAY && (dialog == null
				|| appState == APPSTATE_CORTINILLA)) {

			if (GameEngine.subGame == 1) {
				disableKeysPressed();
				keyboard.add((byte) 0, '\u0002');

			}

			else {

				if (collisionCircle(_px, _py, 35, 426, 10)) {
					keyboard.add((byte) 0, '\u0002');

				} else if (collisionCircle(_px, _py, 35, 426, 30)) {
					Log.d("lials","xxxxxxxxxxxxxxx"+_px);
					Log.d("lials","yyyyyyyyyyyyyyy"+_py);
					if (_px > 35 && _py > 426) {

						if (((_py - 426) / (_px - 35)) < 1) {
							keyboard.keyPressed('6');
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;

						} else {
							keyboard.keyPressed('8');
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;
						}

					}

					while (_px > 35 && _py < 426) {

						if ((_py - 426) / (_px - 35) > -1) {
							keyboard.keyPressed('6');
							GameEngine.RIGHT_ARROW_COLOR = 0xE421D9;

						} else {
							keyboard.keyPressed('2');
							GameEngine.UP_ARROW_COLOR = 0xE421D9;

						}
						break;
					}

					while (_px < 35 && _py > 426) {

						if (((_py - 426) / (_px - 35)) < -1) {

							keyboard.keyPressed('8');
							GameEngine.DOWN_ARROW_COLOR = 0xE421D9;

						} else {

							keyboard.keyPressed('4');
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}
						break;
					}

					while (_px < 35 && _py < 426) {

						if (((_py - 426) / (_px - 35)) >= 1) {

							keyboard.keyPressed('2');
							GameEngine.UP_ARROW_COLOR = 0xE421D9;

						} else {

							keyboard.keyPressed('4');
							GameEngine.LEFT_ARROW_COLOR = 0xE421D9;

						}
						break;
					}

				}

			}
		}

	}

	private boolean collisionRectangle(int x, int y, int xRectangle,
			int yRectangle, int width, int height) {

		return (x > xRectangle && x < xRectangle + width
				&& y > yRectangle && y < yRectangle + height);

	}

	private boolean collisionCircle(int x, int y, int x1, int y1,
			int radius) {

		return distance(x, y, x1, y1) <= radius;
	}

	private int distance(int x, int y, int x1, int y1) {

		return sqrt((Math.abs(x - x1)) * (Math.abs(x - x1))
				+ (Math.abs(y - y1)) * (Math.abs(y - y1)));
	}

	// integer square root, one result bit per step
	public static final int sqrt(long val) {

		long g = 0, b = 0x8000, bshft = 15;
		do {
			long temp = ((g << 1) + b) << bshft;
			if (val >= temp) {
				g += b;
				val -= temp;
			}
			bshft--;
		} while ((b >>= 1) > 0);

		return (int) g;
	}

	public void pointerReleased(int _px, int _py) {
		if (appState != APPSTATE_PLAY && (_px > 0 && _px < 71)
				&& (_py > 355 && _py < 374)) {
			keyReleased(-6);
		} else if ((_px > 170 && _px < 240) && (_py > 355 && _py < 374)) {
			keyReleased(-7);
		} else {

			if (appState == APPSTATE_PLAY && (dialog == null
					|| appState == APPSTATE_CORTINILLA)) {



				if (collisionRectangle(_px, _py, 293, 453, 27, 27)) {
					keyboard.add((byte) 0, '\u0001');
					disableKeysPressed();

				}

			} else if (menuState == MENU_SPLASH) {
				disableKeysPressed();
				keyboard.add((byte) 0, '5');
				disableKeysPressed();

			}

			else {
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
		for (int i = 0; i < pointerRegions.length; i += NUM_EVENT_CELLS) {

			if (result != -1)
				break;

			if (dragged && scrollDir == 0) {

				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_UP) {

					result = i;

				} else
					result = -1;
			} else if (dragged && scrollDir == 1) {

				if (pointerRegions[i + EVENT_ID] == ACTION_SCROLL_DOWN) {

					result = i;

				} else
					result = -1;
			} else if (x >= pointerRegions[i]
					&& x < pointerRegions[i] + pointerRegions[i + EVENT_REGION_WIDTH]
					&& y >= pointerRegions[i + EVENT_REGION_Y]
					&& y < pointerRegions[i + EVENT_REGION_Y]
							+ pointerRegions[i + EVENT_REGION_HEIGHT]
					&& pointerRegions[i + EVENT_ID] != -1
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_UP
					&& pointerRegions[i + EVENT_ID] != ACTION_SCROLL_DOWN

			) {

				result = i;

			} else
				result = -1;

		}
		return result;
	}

	public static boolean registerEvent(int x, int y, int w, int h,
			int event, int clickable, int menu, int eventButtons, int type,
			int language, int dirScroll) {

		boolean found = false;

		if (event == ACTION_LEFT_SOFT_KEY)
			w -= 40;
		if (event == ACTION_RIGHT_SOFT_KEY) {
			x += 40;
		}

		for (int i = 0; i < pointerRegions.length && found == false; i += NUM_EVENT_CELLS) {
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

		for (int i = 0; i < pointerRegions.length && found == false; i += NUM_EVENT_CELLS) {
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
				mbScroll(MB_SCROLLDIR_NOSCROLL);

			} else
				dialog.scrollUp();

			break;

		case ACTION_SCROLL_DOWN:

			if (dialog == null) {
				scrollDirection = (byte) dirScroll;
				mbScroll(dirScroll);
				mbScroll(dirScroll);
				mbScroll(MB_SCROLLDIR_NOSCROLL);

			} else
				dialog.scrollDown();
			break;


		}
	}

	public final void processPointerEvents() {

	 
		if (pointerEvents != null) {
			while (pointerEvents.hasMorePointerEvents == true) {
				pointerEvents.nextEvent();
				switch (pointerEvents.lastEvent) {
				case 0:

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

				case 2:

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

						if (pointerEvents.lastPointerEventY > (pointerLastY)) {
							launchPointerCollisionEvent(
									pointerEvents.lastPointerEventX,
									pointerEvents.lastPointerEventY, true,
									SCROLL_DOWN);
							lastPointerState = DRAGGED;
						} else if (pointerEvents.lastPointerEventY < (pointerLastY)) {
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


	}

	public final void processEvent() {

		if (selectedPointerReg[EVENT_ID] != -1) {

			int event = selectedPointerReg[EVENT_ID];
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


	public final void processKeys() {
	 

		if (keyboard != null) {

			while (keyboard.hasMoreKeys == true) {
				char c = keyboard.nextChar();

				switch (keyboard.lastEvent) {
				case 1:

					processKeyReleased(c);
					keyboard.lastEvent = -100;
					break;

				case 0:

					checkCheat(c);

					processKeyPressed(c);

					keyboard.lastEvent = -100;
					break;
				}
			}
		}

	}


	public void processKeyReleased(char c) {

		switch (appState) {

		case APPSTATE_MENU:
			processKeysReleasedMenu(c);
			break;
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

			mbScrollDir = MB_SCROLLDIR_NOSCROLL;
			processKeyPressedMenu(c);
			break;

		case APPSTATE_MENU_INGAME: {

			mbScrollDir = MB_SCROLLDIR_NOSCROLL;
			processKeyPressedMenu(c);
			break;
		}

		case APPSTATE_HIGHSCORES: {


			processKeyPressedHS(c);

			break;
		}

		case APPSTATE_PLAY:

			processKeyPressedGame(c);
			break;
		}

	}

	public void processKeyPressedLogoIntro(char c) {

	}

	public void processKeyPressedHS(char c) {

		switch (c) {
		case '\u0005':
		case '2':
			mbScroll(MB_SCROLLDIR_DOWN);
			break;

		case '\u0006':
		case '8':
			mbScroll(MB_SCROLLDIR_UP);
			break;
		case '\u0001':
			goBack();
			gotoAppState(APPSTATE_MENU);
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

		int ret = PWDialog.showDialog(1, 1, lang[40]
				.toCharArray(), lang[14].toCharArray(), font1, this,
				3);

		if (ret == 1) {
			running = false;

		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}



	}

	public void menuDelSav()

	{

		int ret = PWDialog.showDialog(1, 1, lang[17]
				.toCharArray(), lang[37].toCharArray(), font1, this,
				3);

		if (ret == 1) {

			Mid.deleteRecordStore(SAVEDGAME_RS);

			menuNewGame();
		} else {
			goToMenu(MENU_MAIN, (byte) (BUTTON_OK | BUTTON_EXIT));
		}
	}

	public void menuMoreGames()

	{
		if (Mid.dinamicMoreGames) {
			try {

				int ret2 = PWDialog.showDialog(1, 1, lang[38]
						.toCharArray(), lang[11].toCharArray(), font1, this,
						3);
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

			replace(lang[39], "$MGINFOURL", Mid.mgInfoURL)
					.toCharArray(),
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
		} else
		{
			goToMenu(MENU_NEW_OR_CONTINUE, (byte) (BUTTON_OK | BUTTON_BACK));
		}
	}

	public void menuHighscoresFriends() {

	}

	public void menuHighscoresGlobal() {
		
	}

	public void menuAbout() {


		PWDialog.showDialog(0,
				1,
				((lang[30]) + "\nV." + "1.1.1"
						+ (lang[31])).toCharArray(),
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




	public char	cheat[]				=
									{ '0', '1', '9', '8', '0' };
	public int	cheatState			= 0;

	public char	cheatGameEnd[]		=
									{ '0', '1', '9', '0', '8' };
	public int	cheatGameEndState	= 0;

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
			while (running) {
				paint = false;
				timeAccum += getTime();
				while (timeAccum >= GAP_PROCESS
						&& running == true) {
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

					if (PlayerMusic.isPlaying() == false) {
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
			if (currentTime - timeToSleep > 200) {


				if (currentTime - timeToSleep > TIME_TO_ENTER_PAUSE_STATE
						&& appState == APPSTATE_PLAY) {


					Mid.canvas.gotoAppState(MainCanvas.APPSTATE_MENU_INGAME);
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


	public static final String replace(String str, String src, String dest) {

		if (str.length() != 0) {
			int srcLen = src.length();

			if (srcLen != 0) {
				int i;
				StringBuffer sb = new StringBuffer();

				for (i = str.indexOf(src); i != -1; i = str.indexOf(src)) {
					if (i != 0) {
						sb.append(str.substring(0, i)).append(dest);
					} else {
						sb.append(dest);
					}
					str = str.substring(i + srcLen);
				}

				sb.append(str);
				str = sb.toString();
			}
		}

		return str;
	}

	public static String[] slice(String s, char c2) {
		int first = 0;
		Vector v = new Vector();
		for (int second = s.indexOf(c2); second >= 0; second = s.indexOf(c2,
				first)) {
			String accion = s.substring(first, second);
			if (accion.equals("")) {
				accion = null;
			}
			v.addElement(accion);
			first = second + 1;
		}
		String accion = s.substring(first, s.length());
		if (accion.equals("")) {
			accion = null;
		}
		v.addElement(accion);
		String params[] = new String[v.size()];
		for (int i = 0; i < params.length; ++i) {
			params[i] = (String) v.elementAt(i);
		}
		return params;
	}

	// rewrites entries of the PLTE chunk of a PNG in place and updates its CRC
	public static boolean changePNGPalette(byte[] data, short[][] colors) {
		int currentBlockoffset = 8;
		int totalBytes = 0;
		int currentDataBytes;

		while (currentBlockoffset < data.length) {
			currentDataBytes = (data[currentBlockoffset] << 24)
					+ (data[currentBlockoffset + 1] << 16)
					+ (data[currentBlockoffset + 2] << 8)
					+ (data[currentBlockoffset + 3] & 255);


			currentBlockoffset += 4;
			totalBytes += currentDataBytes;

			if (data[currentBlockoffset + 0] == 'P'
					&& data[currentBlockoffset + 1] == 'L'
					&& data[currentBlockoffset + 2] == 'T'
					&& data[currentBlockoffset + 3] == 'E') {
				int z = currentBlockoffset + 4;

				for (int i = 0; i < colors.length; i++) {
					data[z + 3 * colors[i][0]] = (byte) (colors[i][1] & 0xff);
					data[z + 3 * colors[i][0] + 1] = (byte) (colors[i][2] & 0xff);
					data[z + 3 * colors[i][0] + 2] = (byte) (colors[i][3] & 0xff);
				}

				long newCRC32 = getCRC32(data, currentBlockoffset, 4
						+ currentDataBytes);
				int startCRC32 = currentBlockoffset + 4 + currentDataBytes;
				data[startCRC32 + 0] = (byte) ((newCRC32 & 0xFF000000L) >> 24);
				data[startCRC32 + 1] = (byte) ((newCRC32 & 0x00FF0000L) >> 16);
				data[startCRC32 + 2] = (byte) ((newCRC32 & 0x0000FF00L) >> 8);
				data[startCRC32 + 3] = (byte) (newCRC32 & 0x000000FFL);
				return true;
			}


			currentBlockoffset += totalBytes + 8;
			totalBytes = 0;
		}

		return false;

	}


	private static int[]	crc_table;


	public static long getCRC32(byte[] buf, int off, int len) {
		if (crc_table == null) {
			crc_table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				int k = 8;
				while (--k >= 0)
					if ((c & 1) != 0)
						c = 0xedb88320 ^ (c >>> 1);
					else
						c = c >>> 1;
				crc_table[n] = c;
			}
		}

		int c = 0 ^ 0xffffffff;
		int end = off + len;
		for (int n = off; n < end; n++)
			c = crc_table[(c ^ buf[n]) & 0xff] ^ (c >>> 8);
		c = c ^ 0xffffffff;
		return c & 0xffffffffL;
 

	}


	public static short changeBrightness(short color, int v) {
		int b, g, r, a;
		b = (color & 0xf) + v;
		g = ((color & 0xf0) >> 4) + v;
		r = ((color & 0xf00) >> 8) + v;
		a = ((color & 0xf000) >> 12);

		if (b > 0xf)
			b = 0xf;
		if (b < 0)
			b = 0;
		if (g > 0xf)
			g = 0xf;
		if (g < 0)
			g = 0;
		if (r > 0xf)
			r = 0xf;
		if (r < 0)
			r = 0;

		return (short) (((a & 0xf) << 12) | ((r & 0xf) << 8)
				| ((g & 0xf) << 4) | (b & 0xf));
	}

	public static int multiColor(int color, int i) {
		int bi, gi, ri, ai;
		bi = i & 0xff;
		gi = (i & 0xff00) >> 8;
		ri = (i & 0xff0000) >> 16;
		ai = ((i & 0xff000000) >> 24) & 0xff;

		int b, g, r, a;
		b = (color & 0xff) * bi / 255;
		g = ((color & 0xff00) >> 8) * gi / 255;
		r = ((color & 0xff0000) >> 16) * ri / 255;
		a = (((color & 0xff000000) >> 24) & 0xff) * ai / 255;

		if (b > 0xff)
			b = 0xff;
		if (b < 0)
			b = 0;
		if (g > 0xff)
			g = 0xff;
		if (g < 0)
			g = 0;
		if (r > 0xff)
			r = 0xff;
		if (r < 0)
			r = 0;
		if (a > 0xff)
			a = 0xff;
		if (a < 0)
			a = 0;

		return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
				| (b & 0xff);

	}

	public static short multiColor(short color, int i) {
		short bi, gi, ri, ai;
		bi = (short) ((i & 0xff) / 17);
		gi = (short) (((i & 0xff00) >> 8) / 17);
		ri = (short) (((i & 0xff0000) >> 16) / 17);
		ai = (short) ((((i & 0xff000000) >> 24) & 0xff) / 17);

		int b, g, r, a;
		b = (color & 0xf) * bi / 15;
		g = ((color & 0xf0) >> 4) * gi / 15;
		r = ((color & 0xf00) >> 8) * ri / 15;
		a = ((color & 0xf000) >> 12) * ai / 15;

		if (b > 0xf)
			b = 0xf;
		if (b < 0)
			b = 0;
		if (g > 0xf)
			g = 0xf;
		if (g < 0)
			g = 0;
		if (r > 0xf)
			r = 0xf;
		if (r < 0)
			r = 0;
		if (a > 0xf)
			a = 0xf;
		if (a < 0)
			a = 0;

		return (short) (((a & 0xf) << 12) | ((r & 0xf) << 8)
				| ((g & 0xf) << 4) | (b & 0xf));

	}

	private static final String	SAVEDGAME_RS	= "sg";

	public static void updateRecords() {
		if (Mid.localRecords == null) {
			Mid.localRecords = new Vector();
		}

		int myData = GameEngine.achivedPoints;
		boolean updated = false;
		int min = Math.min(3, (Mid.localRecords.size() - 1));

		if (min == -1) {
			Mid.localRecords.addElement(new Integer(myData));
			Mid.localRecords.addElement(new Integer(myData));
		} else {

			for (int i = 0; i < min && updated == false; i++) {

				int aux = ((Integer) Mid.localRecords.elementAt(i)).intValue();

				if (aux < myData) {
					Mid.localRecords.insertElementAt(new Integer(myData), i);
					updated = true;
				}

			}

			if (updated == false) {
				Mid.localRecords.insertElementAt(new Integer(myData),
						Mid.localRecords.size() - 1);
			}
		}

		Mid.localRecords.removeElementAt(Mid.localRecords.size() - 1);
		Mid.localRecords.insertElementAt(new Integer(myData), Mid.localRecords.size());


		if (Mid.localRecords.size() >= 4) {
			hsTotalHeight = 64;
		} else {
			hsTotalHeight = (Mid.localRecords.size() * 11)
					+ ((Mid.localRecords.size() - 2) * 10);
		}

	}


	private static final int	HS_COLOR_BACK			= 0xFFFFCCFF;
	private static final int	HS_COLOR_BACK_ME		= 0xFFFF99FF;
	private static final int	HS_LOCAL_SCORE_OFFSET_X	= 30;
	private static final int	HS_LOCAL_POSITION_OFFSET_X= 30;
	public static final int	HS_ROW_DISTANCE_H		= 10;
	public static final int	HS_ROW_H				= 11;

	public static int		hsTotalHeight;
	private static final int		HS_TITLE_OFFSET_Y		= 10;

	private void drawHSBorder(Canvas g) {

		
		LntView.setClip(g, 0, 0, 320, 480);
		int y= HS_HEART_OFFSET_Y;
		
		if(LifeIsALoveStory.isInternet){
			y = HS_HEART_OFFSET_Y + 55;
		}
		int x = HS_HEART_BORDER_OFFSET_X
				+ (HS_HEART_BORDER_OFFSET_X / 2 + menuIcons.getSpriteW(MENU_ICON_HEART_HS));
	 
		if(!LifeIsALoveStory.isInternet){
			for (int i = 0; i < totalHeartsHSW - 2; i++) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y,
						(byte) 0);
				menuIcons
						.drawSprite(
								g,
								MENU_ICON_HEART_HS,
								x,
								HS_HEART_OFFSET_Y
										+ ((HS_HEART_OFFSET_Y + menuIcons
												.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1)),
								(byte) 0);
				x += (HS_HEART_OFFSET_X + menuIcons
						.getSpriteW(MENU_ICON_HEART_HS));

			}

			for (int i = 0; i < totalHeartsHSH; i++) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
						HS_HEART_BORDER_OFFSET_X, y, (byte) 0);

				menuIcons.drawSprite(
						g,
						MENU_ICON_HEART_HS,
						320
								- HS_HEART_BORDER_OFFSET_X
								- menuIcons.getSpriteW(MENU_ICON_HEART_HS),
						y, (byte) 0);
				y += (HS_HEART_OFFSET_Y + menuIcons
						.getSpriteH(MENU_ICON_HEART_HS));
			} 

			yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons
					.getSpriteH(MENU_ICON_HEART_HS));
		
			
		}else{
	 
			for (int i = 0; i < totalHeartsHSW - 2; i++) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_HS, x, y,
						(byte) 0);
				menuIcons
						.drawSprite(
								g,
								MENU_ICON_HEART_HS,
								x,
								HS_HEART_OFFSET_Y
										+ ((HS_HEART_OFFSET_Y + menuIcons
												.getSpriteH(MENU_ICON_HEART_HS)) * (totalHeartsHSH - 1))+20,
								(byte) 0);
				x += (HS_HEART_OFFSET_X + menuIcons
						.getSpriteW(MENU_ICON_HEART_HS));

			}

			for (int i = 0; i < totalHeartsHSH -2; i++) {

				menuIcons.drawSprite(g, MENU_ICON_HEART_HS,
						HS_HEART_BORDER_OFFSET_X, y, (byte) 0);

				menuIcons.drawSprite(
						g,
						MENU_ICON_HEART_HS,
						320
								- HS_HEART_BORDER_OFFSET_X
								- menuIcons.getSpriteW(MENU_ICON_HEART_HS),
						y, (byte) 0);
				y += (HS_HEART_OFFSET_Y + menuIcons
						.getSpriteH(MENU_ICON_HEART_HS));
			}

			yLastHeart = y - (HS_HEART_OFFSET_Y + menuIcons
					.getSpriteH(MENU_ICON_HEART_HS));
		
		}
	}



	private void drawHS(Canvas g) {
	 
		 
		LntView.setClip(g, 0, 0, 320, 480);
		LntView.setColor(HS_COLOR_BACK);
		LntView.fillRect(g, 0, 0, 320, 480);

		drawHSBorder(g);
		int margin = 462 - HS_HEART_OFFSET_Y
				- menuIcons.getSpriteH(MENU_ICON_HEART_HS)
				- (480 - yLastHeart);

		margin -= hsTotalHeight;

		int spaceHLocal = (yLastHeart - (HS_HEART_OFFSET_Y + menuIcons
				.getSpriteH(MENU_ICON_HEART_HS)));

		int y = (((spaceHLocal - hsTotalHeight - 55) - 40) >> 1)
				+ (HS_HEART_OFFSET_Y + menuIcons
						.getSpriteH(MENU_ICON_HEART_HS));

		switch (menuState) {

		case MENU_HIGHSCORES_LOCAL: {

			font1.drawString(g, lang[24], 0, y, 320, 11,
					17);
			y += 21;

			if (Mid.localRecords.size() == 0) {
				font1.drawString(g, lang[25], HS_HEART_BORDER_OFFSET_X
						+ menuIcons.getSpriteW(MENU_ICON_HEART_HS) - 4, 0,
						320
								- (menuIcons.getSpriteW(MENU_ICON_HEART_HS))
								- (HS_HEART_BORDER_OFFSET_X * 2)
								- (HS_HEART_BORDER_OFFSET_X * 2), 480,
						3);
			}

			else {
				int posX = HS_HEART_BORDER_OFFSET_X
						+ menuIcons.getSpriteW(MENU_ICON_HEART_HS)
						+ HS_LOCAL_POSITION_OFFSET_X;

				int pointsX = 320 - HS_HEART_BORDER_OFFSET_X
						- menuIcons.getSpriteW(MENU_ICON_HEART_HS)
						- HS_LOCAL_SCORE_OFFSET_X;

				boolean lastToShow = false;
				int numRecords =0;
				if (Mid.localRecords.size() > 3) {
					numRecords = 4;
				} else {
					numRecords = Mid.localRecords.size();
				}
				for (int i = 0; i < numRecords; i++) {

					if (i == numRecords - 1) {
						y += 21;
						font1.drawString(g,
								"......................................", 0, y,
								320, 11, 17);
						y += 21;
						font1.drawString(g, lang[84], 0, y - 5, 320,
								11, 17);
						y += 21;

						LntView.setColor(HS_COLOR_BACK_ME);
						LntView.fillRect(g, posX - 2, y - 5,
								pointsX - posX + 4, 11 + (5 << 1));
						lastToShow = true;

					}

					if (lastToShow) {


						if (Mid.localRecords.indexOf(Mid.localRecords.elementAt((Mid.localRecords
								.size() - 1))) + 1 <= 3) {
							String txt = (String.valueOf((Mid.localRecords
									.indexOf(Mid.localRecords.elementAt((Mid.localRecords
											.size() - 1))) + 1)))
									+ ".";
							font1.drawString(g, txt, posX, y,
									font1.getLineWidth(txt.toCharArray()), 11,
									6);
						}

						font1.drawString(
								g,
								String.valueOf(Mid.localRecords
										.elementAt((Mid.localRecords.size() - 1))),
								pointsX
										- font1.getLineWidth(String
												.valueOf(
														(Mid.localRecords
																.elementAt((int) (Mid.localRecords
																		.size() - 1)))).toCharArray()),
								y,
								font1.getLineWidth(String
										.valueOf(
												(Mid.localRecords
														.elementAt((int) (Mid.localRecords
																.size() - 1)))).toCharArray()), 11,
								10);

					} else {

						String txt = (String.valueOf(i + 1)) + ".";
						font1.drawString(g, txt, posX, y,
								font1.getLineWidth(txt.toCharArray()), 11,
								6);

						font1.drawString(
								g,
								String.valueOf(Mid.localRecords.elementAt(i)),
								pointsX
										- font1.getLineWidth(String.valueOf(
												(Mid.localRecords.elementAt(i))).toCharArray()),
								y,
								font1.getLineWidth(String.valueOf((Mid.localRecords.elementAt(i)))
										.toCharArray()), 11, 10);
					}

					y += 21;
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

		if (menuState != menuState
				&& ((buttons & BUTTON_BACK) == BUTTON_BACK)) {

			setBack();

		}

		MainCanvas.menuState = menuState;

		MainCanvas.buttons = buttons;

		commonSetHSOperations();

		mbSetMblock(MB_TYPE_MENU, menuArea, menuOptions.length, font1.fontHeight,
				MENU_OPTIONS_SPACING, true, MB_SCROLLTYPE_BLOCKBYBLOCK,
				null);

	}

	final void platformRequest() throws Exception {

		running = false;

	}
	 
}
