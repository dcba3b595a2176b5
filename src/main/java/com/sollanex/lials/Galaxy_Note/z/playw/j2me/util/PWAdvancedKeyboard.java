package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

import com.sollanex.lials.Galaxy_Note.z.playw.lils.MainCanvas;
import com.sollanex.lials.Galaxy_Note.z.playw.lils.Mid;

public class PWAdvancedKeyboard
{

	// keycodes

	public static final int KEY_NUM0 = 48;

	public static final int KEY_NUM1 = 49;

	public static final int KEY_NUM2 = 50;

	public static final int KEY_NUM3 = 51;

	public static final int KEY_NUM4 = 52;

	public static final int KEY_NUM5 = 53;

	public static final int KEY_NUM6 = 54;

	public static final int KEY_NUM7 = 55;

	public static final int KEY_NUM8 = 56;

	public static final int KEY_NUM9 = 57;

	public static final int KEY_STAR = 42;

	public static final int KEY_POUND = 35;

	/**
	 * The "up arrow" key.
	 */
	public static final char UP_ARROW = 5;

	/**
	 * The "down arrow" key.
	 */
	public static final char DOWN_ARROW = 6;

	/**
	 * The "left arrow" key.
	 */
	public static final char LEFT_ARROW = 3;

	/**
	 * The "right arrow" key.
	 */
	public static final char RIGHT_ARROW = 4;

	/**
	 * The "fire" button.
	 */
	public static final char FIRE_BUTTON = 2;

	/**
	 * The "left button".
	 */
	public static final char LEFT_BUTTON = 0;

	/**
	 * The "right button".
	 */
	public static final char RIGHT_BUTTON = 1;

	/**
	 * Delete (backspace) button.
	 */
	public static final char DELETE = 9;

	/**
	 * No key.
	 */
	public static final char NO_KEY = 8;

	/**
	 * Si se pasa un carcter inferior a ste, se asume que se trata de un
	 * carcter imprimible, de lo contrario se asume que se trata de una accin
	 * especial
	 */
	public static final char NO_PRINTABLE_LIMIT = 10;

	public static final char ACTION_KEY_LIMIT = 6;

	/**
	 * Key events constants
	 */
	public static final byte EVENT_NOEVENT = -100;

	public static final byte EVENT_KEYRELEASED = 1;

	public static final byte EVENT_KEYPRESSED = 0;

	public static final String EMPTY_CHARSET = "^^^^^^^^^^^";
	/**
	 * charset compatible con una string string del tipo FULL_CHARSET,
	 * REDUCED_CHARSET Teclas del tipo... 0123456789*#
	 */
	public static final String NUMBERS_CHARSET = "0123456789*#";

	/**
	 * charset compatible con una string string del tipo FULL_CHARSET,
	 * REDUCED_CHARSET Teclas del tipo... (Cada elemento inicializado con un
	 * ^) 0123456789*#
	 */
	public static final String NUMBERS_CHARSET_STRING = "0^1^2^3^4^5^6^7^8^9^*^#";

	/**
	 * charset compatible con una string string del tipo FULL_CHARSET,
	 * REDUCED_CHARSET Teclas del tipo... (Cada elemento inicializado con un
	 * ^) 0123456789*#
	 */
	public static final String EMAIL_UPPERCASE_CHARSET_STRING = "0^.@-_1^ABC2^DEF3^GHI4^JKL5^MNO6^PQRS7^TUV8^WXYZ9^*^#";

	/**
	 * Incluye tdos los nmeros, nmeros (1, 0) y espacio en blanco
	 */
	public static final String FULL_CHARSET_STRING = " 0^.-?!\\@:;/()1^abc\u00c3\u00a12^def\u00c3\u00a93^ghi\u00c3\u00ad4^jkl5^mno\u00c3\u00b1\u00c3\u00b36^pqrs7^tuv8^wxyz9^*^#";

	/**
	 * Incluye tdos los nmeros, nmeros (1, 0) y espacio en blanco
	 */
	public static final String FULL_UPPERCASE_CHARSET_STRING = " 0^.-?!\\@:;/()1^ABC?2^DEF\u00c3\u20303^GHI?4^JKL5^MNO\u00c3\u2018\u00c3\u201c6^PQRS7^TUV8^WXYZ9^*^#";

	/**
	 * Incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en blanco
	 */
	public static final String REDUCED_CHARSET_STRING = "^^abc^def^ghi^jkl^mno\u00c3\u00b1^pqrs^tuv^wxyz^*^#";

	/**
	 * Incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en blanco
	 */
	public static final String REDUCED_CHARSET_ANGLO_SAXON_STRING = "^^abc^def^ghi^jkl^mno^pqrs^tuv^wxyz^*^#";

	/**
	 * Incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en blanco
	 */
	public static final String REDUCED_UPPERCASE_CHARSET_STRING = "^^ABC^DEF^GHI^JKL^MNO\u00c3\u2018^PQRS^TUV^WXYZ^*^#";

	/**
	 * Incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en blanco
	 */
	public static final String REDUCED_UPPERCASE_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^"
					+ "ABC" + "2^" + "DEF" + "3^" + "GHI" + "4^" + "JKL" + "5^" + "MNO"
					+ "6^" + "PQRS" + "7^" + "TUV" + "8^" + "WXYZ" + "9";

	/**
	 * Incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en blanco
	 */
	public static final String REDUCED_CHARSET_ANGLO_SAXON_WITHDIGITS_STRING = "0^1^"
					+ "abc" + "2^" + "def" + "3^" + "ghi" + "4^" + "jkl" + "5^" + "mno"
					+ "6^" + "pqrs" + "7^" + "tuv" + "8^" + "wxyz" + "9";

	/**
	 * De momento incluye tdos los nmeros, excepto nmeros (1, 0) y espacio en
	 * blanco
	 */
	public static final String REDUCED_UPPERCASE_CHARSET_WITHDIGITS_STRING = "0^1^" + "ABC"
					+ "2^" + "DEF" + "3^" + "GHI" + "4^" + "JKL" + "5^" + "MNO"
					+ '\u00c3' + '\u2018' + "6^" + "PQRS" + "7^" + "TUV" + "8^"
					+ "WXYZ" + "9^*^#";

	public static int key;

	/**
	 * Array multidimensional con todos los carcteres posibles por cada tecla numrica, incluyendo el asterisco y la almohadilla
	 * Primera dimensin: todas las teclas numricas. Indice 0 para "0",...., Indice 9 para "9", Indice 10 para "*", Indice 11 para "#"
	 * Segunda dimensin: todas las posibilidades para cada una de las teclas numricas
	 */
	private char[][] charset;

	/**
	 * Indica si se acepta el envo de eventos tipo "keyPressed"
	 */
	public boolean acceptKeyPressed = true;

	/**
	 * Indica si se acepta el envo de eventos tipo "keyReleased"
	 */
	public boolean acceptKeyReleased = true;

	/**
	 * Indica si se acepta el envo de eventos tipo "keyTyped"
	 */
	public boolean acceptKeyTyped = true;

	/**
	 * Devuelve si la lista de eventos del buffer interno is vcia o
	 * no.
	 */
	public boolean hasMoreKeys = false;

	/**
	 * Indica si mientras se pulsa una tecla, esta genera varios eventos.
	 */
	private boolean multitap = false;

	/**
	 * Varibale privadas utilizadas para controlar el bucle de eventos
	 */
	private short pointerWrite, pointerRead;

	/**
	 * Estos arrays se encargan de guardar los eventos que hay que atender
	 */
	private byte[] evtArray_type;

	/** The evt array_key. */
	private char[] evtArray_key;

	/**
	 * ltimo evento
	 */
	public byte lastEvent;

	/**
	 * ltima tecla
	 */
	public char lastKey;

	/**
	 * Utilizados para la lista de caracteres en caso de que utilice multitap
	 */
	public StringBuffer text;
	
	/**
	 * Guarda el ltimo momento en el que se ha recibido una pulsacin
	 * de alguna tecla numrica.
	 */
	private long multitapLastTime;
	
	/**
	 * Ultima tecla pulsada en el modo multitap
	 */
	private int multitapLastKey = -1;
	
	/**
	 * ndice usado para determinar el caracter a mostrar junto con
	 * sus del estilo predictivo
	 */
	private int multitapChar = 0;

	/**
	 *  El tiempo mximo de repeticin de los eventos de teclas numricas.
	 *  Si pasa ms tiempo que el indicado se entender que la tecla acaba de teclearse.
	 */
	public static final long TIME_REPEAT_KEY = 1000;
	
	/**
	 * El tamao mximo del texto generado por la pulsacin de teclas en modo 
	 * predictivo
	 */
	private int maxTextSize = 0;
	
	/**
	 * Current charset.
	 */
	private String actualCharset;

	public PWAdvancedKeyboard(String charset)
	{
		init(charset);
	}

	public PWAdvancedKeyboard(String[] charset)
	{
		init(charset);
	}

	/**
	 * Inicializa el objeto con el charset que le es pasado
	 */
	public void init(String charset)
	{
		actualCharset = charset;
		// Only ten keys (0 to 9) are built, so star and pound never get multitap characters even
		// if the string has them.
		char[][] charSET = new char[10][];
		// Each '^' separates one key's characters; "0^1^abc2^..." yields the groups "0", "1",
		// "abc2", and so on.
		String[] pwt = MainCanvas.slice(charset, '^');
		for (int i = 0; i < charSET.length; i++)
		{
			// A missing group yields an empty char array, which addMultitapKey skips.
			String key = pwt[i];
			if (key != null)
			{
				charSET[i] = new char[key.length()];
				for (int j = 0; j < key.length(); j++)
				{
					charSET[i][j] = key.charAt(j);
				}
			}
			else
			{
				charSET[i] = new char[0];
			}
		}
		// The event ring holds 60 entries; with more unread events the writer wraps and overwrites
		// the oldest ones.
		init(charSET, 60);
		multitap = false;
		multitapChar = 0;
		text = null;

	}

	/**
	 * Inicializa el objeto con el charset que le es pasado
	 */
	public void init(String[] charset)
	{
		// The array must have at least ten entries or this throws.
		char[][] charSET = new char[10][];
		for (int i = 0; i < charSET.length; i++)
		{
			String key = charset[i];
			if (key != null)
			{
				charSET[i] = new char[key.length()];
				for (int j = 0; j < key.length(); j++)
				{
					charSET[i][j] = key.charAt(j);
				}
			}
			else
			{
				charSET[i] = new char[0];
			}
		}
		init(charSET, 60);
		multitap = false;
		multitapChar = 0;
		text = null;

	}

	public synchronized void removeAlEvents()
	{
		// Discards pending events by moving the reader onto the writer, without clearing the
		// arrays.
		pointerRead = pointerWrite;
		hasMoreKeys = false;
	}

	/**
	 * Inicializa el objeto con el array que tiene todos los carcteres
	 * posibles por cada tecla numrica
	 * @param charSET es la representacion de las teclas y los simbolos correspondientes
	 * @param bufferSize El nmero de componentes de los array internos y que determinan
	 * por tanto el mximo nmero de concurrencia de eventos de tecla pulsada
	 */
	private void init(char[][] charSET, int bufferSize)
	{
		this.charset = charSET;
		pointerWrite = pointerRead = 0;
		// create arrays to process keys (x2)
		evtArray_type = new byte[bufferSize];
		evtArray_key = new char[bufferSize];
		hasMoreKeys = false;
	}

	/**
	 * Nos darn siempre y cuando sea permitido por la clase caractar.
	 */
	public synchronized char nextChar()
	{
		// Synchronized like the writers, so it never reads the ring while key handlers add to it.
		if (hasMoreKeys == false) return NO_KEY;
		lastEvent = evtArray_type[pointerRead];
		lastKey = evtArray_key[pointerRead];
		elementReaded();
		return lastKey;
	}

	/**
	 * Mtodo para enviar los eventos de comienzo de pulsacin de teclas
	 * al mdulo
	 */
	public synchronized void keyPressed(int keyCode)
	{
		// The raw code is stored even when pressed events are being rejected.
		key = keyCode;
		if (!acceptKeyPressed) return;
		if (multitap == true)
		{
			addMultitap(EVENT_KEYPRESSED, keyCode);
		}
		else
		{

			int keyNumber = getNumericKeyNumberForKeycode(keyCode);
			if (keyNumber != -1)
			{
				// Numeric keys are queued as their character from NUMBERS_CHARSET, e.g. keycode 42
				// maps to index 10 and becomes '*'.
				add(EVENT_KEYPRESSED, (NUMBERS_CHARSET.charAt(keyNumber)));
			}
			else
			{
				char key = (Mid.getActionByKeycode(keyCode));
				if (key != NO_KEY)
				{
					add(EVENT_KEYPRESSED, key);
				}

			}
		}
	}

	/**
	 * Mtodo para enviar los eventos de finalizacin de pulsacin
	 * de teclas al mdulo
	 */
	public synchronized void keyReleased(int keyCode)
	{
		// In multitap mode releases are ignored entirely; only presses build text.
		if (!acceptKeyReleased || multitap) return;
		int keyNumber = getNumericKeyNumberForKeycode(keyCode);
		if (keyNumber != -1)
		{
			add(EVENT_KEYRELEASED, (NUMBERS_CHARSET.charAt(keyNumber)));
		}
		else
		{

			char key = (Mid.getActionByKeycode(keyCode));
			if (key != NO_KEY)
			{
				add(EVENT_KEYRELEASED, key);
			}

		}
	}

	/** Mtodo para enviar los eventos de pulsacin de teclas al mdulo en su
	 * modalidad predictiva (Multitap)
	 * 
	 * @param event El tipo de evento
	 * @param keycode El cdigo de tecla
	 */
	private synchronized void addMultitap(byte event, int keycode)
	{
		int keyNumber = getNumericKeyNumberForKeycode(keycode);
		if (keyNumber != -1)
		{
			addMultitapKey(keyNumber);
		}
		else
		{

			char key = (Mid.getActionByKeycode(keycode));
			if (key != NO_KEY)
			{
				add(EVENT_KEYPRESSED, key);
			}
		}
	}

	/**
	 * Mtodo invocado desde addMultitap para enviar a la lista de caracteres
	 * el carcter que corresponde al ltimo paquete de pulsaciones de teclas
	 * @param keyPressed El identificador de ltima tecla numrica pulsada
	 */
	private void addMultitapKey(int keyPressed)
	{
		long time = System.currentTimeMillis();
		// Star and pound map to 10 and 11 and fall outside the ten-entry charset, so they add
		// nothing here.
		if ((keyPressed >= 0) && (keyPressed < charset.length)
						&& (charset[keyPressed].length > 0))
		{ // Si no, es una tecla no numrica
		// Hay que ver si la tecla sigue siendo la misma que la anterior, y si la
		// pulsacin se ha realizado en el mismo momento de tiempo o en otro muy distinto
			if ((keyPressed == multitapLastKey)
							&& (multitapLastTime + TIME_REPEAT_KEY > time)
							&& (charset[keyPressed].length > 1))
			{ // Misma tecla a la anterior (se va a cambiar el carcter)

				multitapDeleteLastChar();
				// Wraps back to the first character after the last, so a fourth quick press on
				// "abc" gives 'a' again.
				multitapChar = (multitapChar + 1) % (charset[keyPressed].length);

			}
			else
			{ // Tecla distinta, o no es la misma tecla en el modo predictivo.
			// Vuelve a comenzar para esta tecla.
			// Nuevo carcter. No hay que eliminar.

				multitapChar = 0;
				// When full, the last allowed character is replaced instead of growing past
				// maxTextSize; with maxTextSize 0 this call throws.
				if (text.length() >= maxTextSize)
				{ //Lo permite (no es la misma tecla) y supera el mximo
				// No puede aadirnos y hay que eliminar UNO de donde corresponda
					text.deleteCharAt(maxTextSize - 1);
				}

			}

			// Requires setMultitap(true, ...) to have created text first, otherwise this throws.
			text.append((charset[keyPressed][multitapChar]));
			multitapLastTime = time;
			multitapLastKey = keyPressed;

		}
	}


	/**
	 * Star maps to 10 and pound to 11; any other non-digit code returns -1.
	 */
	private int getNumericKeyNumberForKeycode(int keycode) {
		switch(keycode) {
		case KEY_NUM0:
			return 0;
		case KEY_NUM1:
			return 1;
		case KEY_NUM2:
			return 2;
		case KEY_NUM3:
			return 3;
		case KEY_NUM4:
			return 4;
		case KEY_NUM5:
			return 5;
		case KEY_NUM6:
			return 6;
		case KEY_NUM7:
			return 7;
		case KEY_NUM8:
			return 8;
		case KEY_NUM9:
			return 9;
		case KEY_STAR:
			return 10;
		case KEY_POUND:
			return 11;
		}
		return -1;
	}
	/**
	 * Mtodo que borra el ltimo carcter de la lista usada en el modo multitap
	 */
	public void multitapDeleteLastChar()
	{
		if (text.length() > 0)
		{
			text.deleteCharAt(text.length() - 1);
		}
		return;
	}

	/**
	 * Mtodo que borra todos los caracteres de la lista usada en el modo multitap
	 */
	public void multitapDeleteAllChars()
	{
		text = new StringBuffer();
	}

	/**
	 * Aade los valores de los eventos a los arrays en las celdas
	 * correspondientes.
	 */
	public void add(byte event, char key)
	{
		// No overflow check: if the writer catches the reader, the ring looks empty and unread
		// events are lost.
		evtArray_type[pointerWrite] = event;
		evtArray_key[pointerWrite] = key;
		pointerWrite++;
		if (pointerWrite == evtArray_key.length)
		{
			pointerWrite = 0;
		}
		hasMoreKeys = true;
	}

	/**
	 * Procesa la celda del evento desencolado.
	 */
	private void elementReaded()
	{
		pointerRead++;
		if (pointerRead == evtArray_key.length)
		{
			pointerRead = 0;
		}
		// Empty exactly when the reader has caught up with the writer.
		hasMoreKeys = (pointerRead != pointerWrite);
	}

	/**
	 * Configure the multitap.
	 * @param multitap A flag indicating if the multitap must be active or not
	 * @param multitapTextSize The size of the generated text if multitap is active
	 */
	public void setMultitap(boolean multitap, int multitapTextSize)
	{
		this.multitap = multitap;
		maxTextSize = multitapTextSize;
		// Turning multitap off keeps the current text buffer.
		if (multitap == true) text = new StringBuffer();
	}

}
