package com.sollanex.lials.Sensation.z.playw.lils;

/**
 * Indices into the game's text table. Each value is the position of a string.
 */
public class Lang
{
	// --------------------------------------------------------------------
	//------------------------------MENÚS------------------------------
	// --------------------------------------------------------------------
	/** Menú: Primer título de menú */
	public static final int MENU_FIRST_MENU_SECTION_TITLE = 0;

	/** Menú: Último título de menú */
	public static final int MENU_LAST_MENU_SECTION_TITLE = 7;

	/** Menú: Punto menú PLAY */
	public static final int INDEX_PLAY = 8;

	/** Menú: Punto menú Options */
	public static final int INDEX_OPTIONS = 9;

	/** Menú: Punto menú HighScores */
	public static final int INDEX_HIGHSCORES = 10;

	/** Menú: Punto menú More Games */
	public static final int INDEX_MORE_GAMES = 11;

	/** Menú: Punto menú HELP */
	public static final int INDEX_HELP = 12;

	/** Menú: Punto menú About */
	public static final int INDEX_ABOUT = 13;

	/** Menú: Punto menú EXIT */
	public static final int INDEX_EXIT = 14;

    /** Juego: Punto menú New Game */
	public static final int INDEX_NEW_GAME = 15;

    /** Juego: Punto menú Continue Game */
	public static final int INDEX_CONTINUE = 16;

    /** Juego: Punto menú Delete Game */
	public static final int INDEX_DELETE_GAME = 17;

	/** Menú: Punto menú Sound */
	public static final int INDEX_SOUND = 18;

	/** Menú: Punto menú Language (singular) */
	public static final int INDEX_LANGUAGE = 19;

	/** Menú: Punto menú Yes */
	public static final int INDEX_YES = 20;

	/** Menú: Punto menú No */
	public static final int INDEX_NO = 21;

	/** Menú: Punto menú GLOBAL */
	public static final int INDEX_HIGHSCORES_GLOBAL = 22;

	/** Menú: Punto menú FRIENDS */
	public static final int INDEX_HIGHSCORES_FRIENDS_GLOBAL = 23;

	/** Menú: Punto menú LOCAL RANKINGS */
	public static final int INDEX_HIGHSCORES_LOCAL_RANKINGS = 24;


	/** Menú: Punto menú SIN LOCAL RANKINGS */
	public static final int INDEX_HIGHSCORES_NOLOCAL_RANKINGS = 25;

	/** Ayuda: Punto menú HELP */
	public static final int INDEX_HELP_GAME = 26;

	/** Ayuda: Punto menú HELP TECLAS */
	public static final int INDEX_HELP_CONTROLS = 27;

	/** Ayuda: Texto de ayuda */
	public static final int INDEX_DIALOG_HELP1 = 28;

	/** Ayuda: Texto de ayuda de controles */
	public static final int INDEX_DIALOG_HELP_CONTROLS = 29;

	/** Acerca de: Punto menú About 1 */
	public static final int INDEX_DIALOG_ABOUT1 = 30;

	/** Acerca de: Punto menú About 2 */
	public static final int INDEX_DIALOG_ABOUT2 = 31;

	public static final int INDEX_CONTINUE_PLAY = 32;

	public static final int INDEX_EXIT_PLAY = 33;

    /** Always OK */
	public static final int INDEX_OK = 34;

	/** Always Cancel */
	public static final int INDEX_CANCEL = 35;

	public static final int INDEX_BACK = 36;

	public static final int INDEX_DELETE = 37;

	public static final byte INDEX_DIALOG_MORE_GAMES = 38;

	public static final byte INDEX_MORE_GAMES_INFO = 39;

	public static final byte INDEX_REALLY_EXIT = 40;

	/**
	 * Name entries start at 41 and come before the married-to entries at 46.
	 */
	public static final int INDEX_FIRST_NAME = 41;

	public static final int INDEX_FIRST_MARRIED_TO_1 = 46;

	public static final int INDEX_FIRST_MARRIED_TO_0 = 47;

	public static final int INDEX_FIRST_MARRIED_TO_3 = 48;

	/**
	 * Maps slot 0 to 3 to a text index, giving {47, 46, 53, 48}. The values are not in numeric
	 * order. INDEX_FIRST_MARRIED_TO_2 is a compile-time constant, so it is already 53 here despite
	 * being declared further down.
	 */
	public static final int INDEX_FIRST_MARRIED_TO[] =
	        {
              INDEX_FIRST_MARRIED_TO_0, INDEX_FIRST_MARRIED_TO_1,
              Lang.INDEX_FIRST_MARRIED_TO_2, INDEX_FIRST_MARRIED_TO_3
	        };

	/**
	 * Each value is the first index of a range of entries. Chapter texts, for example, start at
	 * 55.
	 */
	public static final int
            INDEX_FIRST_MARRIED_TO_2 = 53,

	         INDEX_FIRST_CHAPTER = 55,

            INDEX_FIRST_GAME_END = 62,

            INDEX_FIRST_GAME_END_EXTRA1 = 63,
			INDEX_FIRST_GAME_END_EXTRA2 =67,

            INDEX_FIRST_ROOM_NAME = 71,

            INDEX_LAST_SCORE = 84,

            INDEX_PRESS_5 = 83,

            INDEX_PRESS_5_2 = 85,

		    INDEX_LANDSCAPE = 86,

            INDEX_DIALOG_HELP_CONTROLS_PAD = 87,

            INDEX_THE_END = 88;


}
