/*
 * Runs a game on Android using MIDlet-style lifecycle methods. startApp starts one game thread.
 * That thread loads saved user data and scores from app-private files, sets the more-games flags,
 * the main menu and the language, builds MainCanvas and hands it to the UI through a Handler. It
 * then blocks in the canvas loop and finishes the activity when the loop ends. Static fields carry
 * state that other classes read, such as canvas, alias, langId, localRecords and the menu flags.
 * Helpers write length-prefixed strings, run XTEA over 8-byte blocks and hex-encode bytes for the
 * more-games URL and for store.
 */
package com.sollanex.lials.Sensation.z.playw.lils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.sollanex.lials.Sensation.z.playw.j2me.graphics.LntView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Only one instance drives the game: the first startApp stores it in midlet, and its run method is
 * the body of the game thread.
 */
public class Mid implements Runnable {
    /* ---------------CONSTANTES PARA LA CONFIGURACION DE LOS JUEGOS ------------------------ */
    public static final String GAMEDATA_RS = "gd";
    /**
     * Written as the second '&'-separated field of the more-games query string built by
     * moreGamesZedUrl.
     */
    public static final short GAME_ID = 119;
    public static final String SERVICE_ID = "2";
    public static final int SCREEN_WIDTH = 960;
    public static final int SCREEN_HEIGHT = 540;
    /**
     * Caps the height that loadRecordsRS computes. From this value plus one stored records upward,
     * the height stays at 4 * 32 + 3 * 10 = 158.
     */
    public static final int LOCAL_RECORDS_HOW_MANY = 3;// --> numero de records dependiendo de la aplicacion
    /**
     * Appended first in the more-games query. If it is null, StringBuffer.append writes the text
     * "null".
     */
    public static String zggwoperation;
    /**
     * Indexed by the PW_LANG_* constants, so "en" is at PW_LANG_EN (0) and "es" is at PW_LANG_ES
     * (4).
     */
    public static String[] PW_LANG_TEXTFILE_NAME_EXT = new String[]{"en", "fr", "de", "it", "es"};
    /* ---------------FIN CONSTANTES PARA LA CONFIGURACION DE LOS JUEGOS ------------------------ */
    private static final String USERDATA_RS = "ud";
    private static final String CU_NONE = "NONE";
    public static final int LOCAL_RECORDS_LAST_DONE_IDX = 3; // --> ultimo record
    public static MainCanvas canvas;
    public static boolean running = true;
    /**
     * Assigned by the first startApp call. Because it is then non-null, later calls do not start a
     * second game thread.
     */
    public static Mid midlet;
    public static String zedId = "";
    public static String alias = "";
    public static String aliasToBeCreated = "";
    public static String password = "";

    public static String sourceId = "";
    public static String rapscode = "";
    public static String sourcecountry = "";

    //direccion de acceso a informacion sobre More games y tarificacion
    private static final String MG_INFO_URL = "WWW.GAMES.PUBLISHER.EXAMPLE";

    public static String moreGames_url;
    public static String mgInfoURL = "";
    public static String optExtendedData = "";
    /**
     * Derived in checkServices from gmgmode, gmgurl and enableMoreGames. It decides whether the
     * more-games URLs are built and which more-games mode is kept.
     */
    public static boolean directMoreGamesRedirection = false;
    public static String gmgmode = ""; //indica si debe estar activa o no la opcion de more games
    public static String gmgurl = ""; //indica la url de more games
    public static String gmgtype = ""; //indica el tipo de more games: wap (url dinamica) o static

    public static String serviceid = "";

    /**
     * Saved and loaded with the user data. When that data cannot be read, it becomes
     * System.currentTimeMillis() and is saved again.
     */
    public static long firstExecutionTimeStamp = (long) 0;
    /* ---------------VALORES ACTUALES DE LAS OPCIONES DEL MENU PRINCIPAL------------------------ */
    public static boolean enableRankings = false;
    /**
     * Starts true and can be switched off by checkServices. correctMainMenuOptions removes the
     * menu entry 11 while it is false.
     */
    public static boolean enableMoreGames = true;
    public static boolean dinamicMoreGames = true;
    public static boolean enableCheats = false;
    public static boolean sZedLogo = true;
    public static String pg_cheat = null;
    public static boolean enableSound;
    public static boolean firstTime;

    /**
     * Can run many times, for example on each resume. The view and the thread are created only
     * once, and later calls only show the existing canvas again.
     */
    public void startApp() {
        try {
            // A failure while building LntView is swallowed, so startApp goes on without it.
            if (this.lntView == null) {
                this.lntView = new LntView();
            }
        } catch (Exception e) {
        }
        // new Handler() binds to the looper of the calling thread. run later posts its view change
        // to this handler, so the change happens on that thread and not on the game thread.
        myHandler = new Handler();
        // Guarded by midlet, so the game thread starts at most once per process.
        if (midlet == null) {
            try {
                MainCanvas.running = false;
                midlet = this;
                gameThread = new Thread(this);
                gameThread.start();
            } catch (Exception e) {
            }
        }
        // On the first call the canvas does not exist yet, because the game thread builds it. This
        // branch only helps later calls.
        if (canvas != null) {
            MidLials.midLials.setContentView(canvas);
        }
    }

/* ---------------Tareas y variables que apoyan a la ejecucion del hilo principal ----------------- */

    public static Thread gameThread;

    /**
     * Shared buffer that hexStringToByteArray reassigns on each call. The returned array is this
     * field, so the next call replaces it.
     */
    private static byte hexBytes[];
    private static byte auxBytes[];

    protected void destroyApp(boolean arg0) {
    }

    /**
     * Ends the game by setting the activity result to RESULT_OK and finishing MidLials.midLials.
     * run calls it both after the canvas loop and on an exception.
     */
    protected void exit() {
        try {
            MidLials.midLials.setResult(Activity.RESULT_OK);
            MidLials.midLials.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards the pause to the canvas. Nothing happens while the canvas does not exist yet.
     */
    public void pauseApp() {
        if (canvas != null) {
            canvas.hideNotify();
        }
    }
/* ---------------FIN DE Tareas y variables que apoyan a la ejecucion del hilo principal ----------------- */


    /* ---------------Tareas del hilo para el MIDLET ----------------- */

    @Override
    public void run() {

        try {

            // Loads user data and records and adjusts the menu options before the canvas object is
            // created.
            Mid.checkServices();

            if (canvas == null) {
                canvas = new MainCanvas(MidLials.context, MidLials.midLials);
                layout = new FrameLayout(MidLials.context);
                // The content view must change on the handler's thread, not on this game thread,
                // so the change is posted to myHandler.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When a banner container exists, the canvas is added inside it and the
                        // banner becomes the content view. Otherwise the canvas is shown alone.
                        if (MidLials.banner != null) {
                            MidLials.banner.addView(canvas);
                            MidLials.midLials.setContentView(MidLials.banner);
                        } else
                            MidLials.midLials.setContentView(canvas);

                    }
                });

            }

            // This blocks for the whole game loop. exit() is reached after canvas.run returns, or
            // on an exception, and finishes the activity.
            canvas.run();

            exit();

        } catch (Exception e) {
            exit();
        }

    }

    public static String midletVersion;


/* ---------------Fin de las Tareas del hilo para el MIDLET ----------------- */


/* ------------------- Manejo de la persistencia  ------------- */
public static Vector localRecords; //que se carga desde el RS que es privada de cada aplicación

    /* ------------------- Manejo de la persistencia  ------------- */
    public static void saveUserDataRS() {
        // Writes the user file in a fixed order: alias and password as length-prefixed strings,
        // then the timestamp as a long, then langId as an int. loadUserDataRS reads these four
        // fields back in the same order.
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.write(Mid.saveString(alias));
            dos.write(Mid.saveString(password));
            dos.writeLong(firstExecutionTimeStamp);
            // A value of -1 means no language is set. checkServices then tries to detect the
            // language from zedId.
            dos.writeInt(langId);

            dos.close();
            byte dataByteArray[] = baos.toByteArray();
            // MODE_PRIVATE replaces any earlier content of the file, so each save rewrites the
            // whole record.
            FileOutputStream file = MidLials.context.openFileOutput(USERDATA_RS, Context.MODE_PRIVATE);
            file.write(dataByteArray);
            file.close();
            baos.close();

        } catch (Exception e) {
            Log.d("MidLog","Exeption in saveUserDataRS"+e.toString());
        }

    }

    /* ------------------- Manejo de la persistencia  ------------- */
    public static void loadUserDataRS() {
        // Reads the fields in the order saveUserDataRS writes them. On the first run the file is
        // missing, openFileInput throws, and the catch block takes over.
        try {
            FileInputStream file = MidLials.context.openFileInput(USERDATA_RS);
            DataInputStream dataInput = new DataInputStream(file);
            if (dataInput != null) {
                alias = Mid.readString(dataInput);
                password = Mid.readString(dataInput);
                 firstExecutionTimeStamp = dataInput.readLong();
                 langId = dataInput.readInt();
            } else {
                zedId = "";
                alias = "";
                password = "";
                firstExecutionTimeStamp = System.currentTimeMillis();
                langId = -1;
                saveUserDataRS();
            }
        } catch (Exception e) {

            // Any read failure, including a missing file or a short read, resets the user fields
            // and langId to -1. It stamps the current time and writes a fresh file at once, so the
            // next load succeeds.
            Log.d("MidLog","Exeption in loadUserDataRS"+e.toString());
            zedId = "";
            alias = "";
            password = "";
            firstExecutionTimeStamp = System.currentTimeMillis();
            langId = -1;
            saveUserDataRS();
        }
    }

    /**
     * Placed between the fields of the more-games query string.
     */
    private static final char SEPARATOR = '&'; //car 38

    /* ------------------- Manejo de la persistencia  ------------- */
    public static void saveRecordsRS() {
        // Saves the scores as a one-byte count followed by one int per entry. The format matches
        // the reads in loadRecordsRS.
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // DataOutputStream.writeByte keeps only the low 8 bits of the count.
            dos.writeByte(localRecords.size());
            for (int i = 0; i < localRecords.size(); i++) {
                if (i < localRecords.size()) {
                    dos.writeInt(((Integer) localRecords.elementAt(i)).intValue()); //PUNTOS;
                }
            }
            dos.close();
            byte dataByteArray[] = baos.toByteArray();
            FileOutputStream file = MidLials.context.openFileOutput(GAMEDATA_RS, Context.MODE_PRIVATE);
            file.write(dataByteArray);
            file.close();
            baos.close();

        }  catch (Exception e) {

            Log.d("MidLog","Exeption in saveRecordsRS"+e.toString());
        }


    }

    /**
     * Rebuilds localRecords from the score file, then sets MainCanvas.hsTotalHeight from the
     * number of entries.
     */
    public static void loadRecordsRS() {
        try {
            FileInputStream file = MidLials.context.openFileInput(GAMEDATA_RS);
            DataInputStream dataInput = new DataInputStream(file);
            localRecords = new Vector();
            // The count is read as a signed byte, and the loop reads that many ints.
            byte numRecords = dataInput.readByte();

            for (int i = 0; i < numRecords; i++) {

                int pts = dataInput.readInt();

                localRecords.addElement(new Integer(pts));

            }

            // The height grows by 32 per counted entry and by 10 per gap between entries, with at
            // most LOCAL_RECORDS_HOW_MANY + 1 entries counted. With 2 records the height is 2 * 32
            // + 1 * 10 = 74. With 6 records it is capped at 158.
            if (localRecords.size() >= LOCAL_RECORDS_HOW_MANY + 1) {

                MainCanvas.hsTotalHeight = ((LOCAL_RECORDS_HOW_MANY + 1) * 32 +
                        LOCAL_RECORDS_HOW_MANY * 10);
            } else {
                MainCanvas.hsTotalHeight = (localRecords.size() * 32 + (localRecords.size() - 1) * 10);

            }

        }


        catch (Exception e) {
            Log.d("MidLog","Exeption in loadRecordsRS"+e.toString());
            // On a missing or unreadable file, localRecords becomes empty and an empty score file
            // (count 0) is written. hsTotalHeight is not changed on this path.
            localRecords = new Vector();
            saveRecordsRS();
        }

    }


    /**
     * Call order matters: user data is loaded first, so langId and zedId-based detection see
     * stored values. Then the records are loaded, then the more-games flags are worked out, and
     * the menu and language follow from them.
     */
    public static void checkServices() {

        loadUserDataRS();
        loadRecordsRS();

        // Only the exact spellings "on", "ON" and "On" turn on direct redirection. Any other
        // value, such as "oN", leaves it false.
        if (gmgmode.equals("on") || gmgmode.equals("ON") || gmgmode.equals("On")) {

            if (gmgurl != "" && Mid.enableMoreGames) {

                directMoreGamesRedirection = true;

            } else {


                directMoreGamesRedirection = false;


            }


        } else {
            directMoreGamesRedirection = false;


        }


        // The menu correction and the language detection both sit inside this branch. If
        // enableMoreGames is false on entry, neither of them runs.
        if (Mid.enableMoreGames) {


            {

                if (directMoreGamesRedirection) {//gmgmode = activo
                    enableMoreGames = true;

                    // "wap" keeps more games on in dynamic mode, and "static" keeps it on in
                    // static mode. Any other gmgtype hides more games entirely.
                    if (gmgtype.equals("wap") && gmgtype != null)

                    {
                        dinamicMoreGames = true;

                    } else if (gmgtype.equals("static") && gmgtype != null)

                    {
                        dinamicMoreGames = false;
                    } else {

                        dinamicMoreGames = false;
                        enableMoreGames = false; //para que no salga moregames

                    }

                } else { //gmgmode = inactivo
                    dinamicMoreGames = false;
                    enableMoreGames = false; //para que no salga moregames
                }//if directmoregames acttive

                if (directMoreGamesRedirection) {

                    moreGames_url = "http://" + gmgurl;//gmgmode = y tiene url = activo
                    mgInfoURL = "http://" + gmgurl;

                }

            }


            // Runs after enableMoreGames has its final value, so the menu matches the flag.
            correctMainMenuOptions();

            // The language is detected only when none is stored, and it is saved only when
            // checkLang finds a value other than -1.
            if (langId == -1) {//tomar el zedid si el humano no ha hecho un cambio de lenguaje
                if (checkLang() != -1)
                    saveUserDataRS();//persistir ese idioma
            }


        }
    }


//construye la url de More games
    private static StringBuffer urlBuffer;

    /**
     * Builds mgServerUrl + "?" + eight '&'-separated fields: operation, GAME_ID, encoded zedId,
     * rapscode, sourceId, sourcecountry, serviceid and optExtendedData. A null field except
     * serviceid stays empty, but its separator is still written. urlBuffer is reassigned on each
     * call.
     */
    public static String moreGamesZedUrl(String mgServerUrl) {


        urlBuffer = new StringBuffer();
        urlBuffer.append(zggwoperation);
        urlBuffer.append(SEPARATOR);

        urlBuffer.append(GAME_ID);
        urlBuffer.append(SEPARATOR);
        // Example: zedId "34612345678" keeps "346". The rest, "12345678", becomes 4 bytes, which
        // xteaEncrypt pads to one 8-byte block, so 16 upper-case hex digits follow "346". A rest
        // that is not hex makes parseInt throw.
        if (zedId == null || zedId.equals("")) {
            // sin zedId el campo queda vacio
        } else {
            //se mantienen las tres primeras cifras del zedid y el resto se codifica con xtea
            urlBuffer.append(zedId.substring(0, 3));
            urlBuffer.append(byteArrayToHexString(xteaEncrypt(hexStringToByteArray(zedId.substring(3))), false));
        }
        urlBuffer.append(SEPARATOR);

        if (rapscode != null) {
            urlBuffer.append(rapscode);
        }
        urlBuffer.append(SEPARATOR);
        //id de la fuente
        if (sourceId != null) {
            urlBuffer.append(sourceId);
        }
        urlBuffer.append(SEPARATOR);

        if (sourcecountry != null) {
            urlBuffer.append(sourcecountry);
        }
        urlBuffer.append(SEPARATOR);
        urlBuffer.append(serviceid);
        urlBuffer.append(SEPARATOR);

        if (optExtendedData != null) {
            urlBuffer.append(optExtendedData);
        }

        // The assembled URL is also printed to standard output before it is returned.
        String url = mgServerUrl + "?" + urlBuffer.toString();
        System.out.println(url);
        return url; //server que tiene el more games mgServerUrl + cadena a encryptar
    }


/* -------------------MANEJO DE LOAS BYTES ------------- */

    public static byte[] hexStringToByteArray(String hexStr) {

        // Reads two hex digits per byte. For example, "0aFF" gives {0x0A, (byte) 0xFF}. With an
        // odd length, the last digit is dropped because the length is divided by 2 and rounded
        // down.
        hexBytes = new byte[hexStr.length() / 2];

        for (int i = 0; i < hexBytes.length; i++) {
            int intValue = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
            hexBytes[i] = (byte) intValue;
        }

        return hexBytes;
    }

    public static void correctMainMenuOptions() {
        // The new array is one shorter when more games is off, to make room for dropping the
        // more-games entry.
        int mainMenuOptions_lenght = MainCanvas.MENUS_OPTIONS[0].length;
        if (!enableMoreGames) {
            mainMenuOptions_lenght -= 1;
        }
        //... y tambien hay que "re-meterle mano" a las opciones del menu principal.
        short[] mainMenuOptions = new short[mainMenuOptions_lenght];
        int mainMenuCorrected = 0;
        for (int i = 0; i < MainCanvas.MENUS_OPTIONS[0].length; i++) {

            // Copies every entry while more games is on. Otherwise it skips the entry with value
            // 11. For example, {1, 11, 3} becomes {1, 3}.
            if (enableMoreGames || MainCanvas.MENUS_OPTIONS[0][i] != 11) {
                mainMenuOptions[mainMenuCorrected] = MainCanvas.MENUS_OPTIONS[0][i];
                mainMenuCorrected++;
            }
        }
        // Replaces the first menu's option array in MainCanvas, so later reads of MENUS_OPTIONS[0]
        // see the filtered list.
        MainCanvas.MENUS_OPTIONS[0] = mainMenuOptions;
    }

/*
* INTCALLINGCODE Codigos de area internacional.
* luego los valores posibles.*/
    public static final int INTCALLINGCODE_US=1; //America del Norte
    /**
     * checkLang compares these codes with the number parsed from the first three characters of
     * zedId. For example, "001" parses to 1 and "353" parses to 353.
     */
    public static final int INTCALLINGCODE_ZA=27;//Sudáfrica
    public static final int INTCALLINGCODE_IE=353;//Irlanda
    public static final int INTCALLINGCODE_IT=39;//Italia
    public static final int INTCALLINGCODE_UK=44;//England
    public static final int INTCALLINGCODE_DE=49;//Deutschland
    public static final int INTCALLINGCODE_ES=34;//España
    public static final int INTCALLINGCODE_FR=33;//française

/*
* FIN INTCALLINGCODE Codigos de area internacional.*/


    public static final int PW_LANG_EN = 0;
    /**
     * These indices select entries in PW_LANG_TEXTFILE_NAME_EXT, PW_LANG_TITLE_LANGUAGE and
     * PW_LANG_LANGUAGE.
     */
    public static final int PW_LANG_FR = 1;
    public static final int PW_LANG_DE = 2;
    public static final int PW_LANG_IT = 3;
    public static final int PW_LANG_ES = 4;
public static int checkLang() {
    // Sets langId as a side effect and returns it. It returns -1 when zedId is null or empty.
    int langFound = PW_LANG_NOT_FOUND;
    if (zedId == null || zedId.length() == 0) {
        langFound = PW_LANG_NOT_FOUND;

    } else {
        int CallingCode;
        // Example: zedId "0491234" parses "049" to 49, which matches INTCALLINGCODE_DE and gives
        // PW_LANG_DE (2). Fewer than three characters, or characters that are not digits, make
        // this line throw.
        CallingCode = Integer.parseInt(zedId.substring(0, 3)); //region code en los primeros 3 digitos de zedid
        switch (CallingCode) {
            case INTCALLINGCODE_IE://Irlanda
            case INTCALLINGCODE_US://USA
            case INTCALLINGCODE_ZA://S. Africa				            // Text language (assume English)

            case INTCALLINGCODE_UK://UK
                // Ireland, the USA and South Africa fall through to the same case as the UK, so
                // all four give English.
                langId = PW_LANG_EN;
                break;
            case INTCALLINGCODE_FR://French
                langId = PW_LANG_FR;
                break;
            case INTCALLINGCODE_DE://German
                langId = PW_LANG_DE;
                break;
            case INTCALLINGCODE_IT://Italian
                langId = PW_LANG_IT;
                break;
            case INTCALLINGCODE_ES://Spanish
                langId = PW_LANG_ES;
                break;

            // An unknown code leaves langId as it is. When it was -1, checkLang returns -1 and
            // nothing is saved.
            default: //se mantiene el idioma actual
                break;
        }
        // The result is the current langId, whether this call changed it or not.
        langFound = langId;
    }
    return langFound;
}

    /**
     * The XTEA round delta. engineCrypt adds it each round when encrypting. When decrypting, it
     * starts from 32 times this value (DELTA << 5) and subtracts it each round.
     */
    static final int XTEA_DELTA = 0x9e3779b9;
    /**
     * The four key words. engineCrypt picks one per half-round from bits of the running sum, using
     * the same array in both directions.
     */
    static int[] xteaKey = new int[]{0, 0, 0, 0};
    /**
     * Stored with the user data. The value -1 (PW_LANG_NOT_FOUND) means no language is chosen.
     */
    public static int langId = -1;
    public static final int PW_LANG_NOT_FOUND = -1;
    /**
     * Parallel to the PW_LANG_* constants, from 0 to 4.
     */
    public static short[] PW_LANG_IDS = new short[]{0, 1, 2, 3, 4};
    public static final String[] PW_LANG_TITLE_LANGUAGE = new String[]{ "Language", "Langue", "Sprache", "Lingua", "Idioma"};
    public static final String[] PW_LANG_LANGUAGE = new String[]{"English", "Français", "Deutsch", "Italiano", "Español"};

    //Data Storage
    public static void deleteRecordStore(String recordStoreName) {


    }

    /**
     * Stores the stream's bytes through the byte-array overload, then closes the stream and
     * ignores any close error.
     */
    public static void store(String recordStoreName, ByteArrayOutputStream baos) {
        store(recordStoreName, baos.toByteArray());
        try {
            baos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Encrypts data with xteaEncrypt and writes the ciphertext to an app-private file with the
     * given name, replacing any earlier content. Every exception is swallowed, so a failed write
     * is silent.
     */
    public static void store(String recordStoreName, byte[] data) {
        try {

            ByteArrayOutputStream bstream = new ByteArrayOutputStream(12);
            DataOutputStream datOut = new DataOutputStream(bstream);
            // The ciphertext length is the input length rounded up to a multiple of 8. For
            // example, 13 bytes of input become 16 bytes.
            byte[] encrypted = Mid.xteaEncrypt(data);
            datOut.write(encrypted);
            datOut.close();
            bstream.close();
            byte dataByteArray[] = bstream.toByteArray();

            FileOutputStream file = MidLials.context.openFileOutput(recordStoreName, Context.MODE_PRIVATE);
            file.write(dataByteArray);
            file.close();
        }catch (Exception e) {
        }
    }

    /**
     * Reads the whole file into memory and returns a stream over the raw bytes exactly as stored.
     * No decryption is done here. It returns null when the file cannot be opened or read.
     */
    public static DataInputStream load(String recordStoreName) {
        DataInputStream dataInput;
        try {
            FileInputStream file = MidLials.context.openFileInput(recordStoreName);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = file.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            // The file contents are read into memory before the file stream is closed, so the
            // returned stream stays readable.
            file.close();
            dataInput = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return dataInput;
        } catch (Exception e) {
            Log.d("MidLog", "Exp in load 111--->" + e.toString());


            return null;
        }
    }

    /**
     * Pads the input with zero bytes to whole 8-byte blocks and encrypts each block on its own.
     * For example, 13 bytes give 2 blocks and 16 output bytes. Empty input gives an empty array.
     */
    static final byte[] xteaEncrypt(byte[] in) {
        int blocks = in.length / 8;
        int k = in.length % 8;
        if (k > 0) {
            blocks++;
        }
        byte source[] = new byte[8 * blocks];
        byte result[] = new byte[8 * blocks];

        // The new source array starts all zero, so the bytes after the input become the padding.
        System.arraycopy(in, 0, source, 0, in.length);

        for (int i = 0; i < blocks; i++) {
            System.arraycopy(engineCrypt(source, i * 8, false), 0, result, i * 8, 8);
        }

        return result;
    }

    /**
     * Transforms one 8-byte block starting at offset with 32 XTEA rounds. The block is read as two
     * 32-bit little-endian words and written back the same way, in a new array.
     */
    static final byte[] engineCrypt(byte[] source, int offset, boolean decrypt) {
        // The fourth byte needs no & 0xff mask, because shifting it left by 24 pushes its
        // sign-extended high bits out of the int.
        int left = (source[offset++] & 0xff) | (source[offset++] & 0xff) << 8
                | (source[offset++] & 0xff) << 16
                | source[offset++] << 24;
        int right = (source[offset++] & 0xff) | (source[offset++] & 0xff) << 8
                | (source[offset++] & 0xff) << 16
                | source[offset++] << 24;
        int sum;
        int z = left;
        int y = right;
        if (!decrypt) {
            int rounds = 32;
            // Each round updates z from y with the key word chosen by sum & 3. It then adds the
            // delta to sum and updates y from z with the key word chosen by (sum >> 11) & 3.
            for (sum = 0; rounds-- > 0; ) {
                z += (y << 4 ^ y >> 5) + y
                        ^ xteaKey[sum & 3] + sum;
                y += (z << 4 ^ z >> 5) + z
                        ^ xteaKey[(sum += XTEA_DELTA) >> 11 & 3] + sum;
            }
        } else {
            int rounds = 32;
            // Decryption starts from the sum that encryption reaches after 32 rounds and undoes
            // the two updates in reverse order.
            sum = XTEA_DELTA << 5;
            while (rounds-- > 0) {
                y -= (z << 4 ^ z >> 5) + z
                        ^ xteaKey[sum >> 11 & 3] + sum;
                z -= (y << 4 ^ y >> 5) + y
                        ^ xteaKey[(sum -= XTEA_DELTA) & 3] + sum;
            }
        }

        left = z;
        right = y;
        byte[] result = new byte[8];
        int x = 0;
        // Writes the words back low byte first, the same byte order used when reading them.
        result[x++] = (byte) left;
        result[x++] = (byte) (left >>> 8);
        result[x++] = (byte) (left >>> 16);
        result[x++] = (byte) (left >>> 24);
        result[x++] = (byte) right;
        result[x++] = (byte) (right >>> 8);
        result[x++] = (byte) (right >>> 16);
        result[x++] = (byte) (right >>> 24);
        return result;
    }

    /**
     * Decrypts only whole 8-byte blocks. Any trailing bytes beyond a multiple of 8 come out as
     * zeros, and padding added by xteaEncrypt stays in the result.
     */
    public static byte[] xteaDecrypt(byte[] in) {
        byte result[] = new byte[in.length];

        int blocks = in.length / 8;

        for (int i = 0; i < blocks; i++) {
            System.arraycopy(engineCrypt(in, i * 8, true), 0, result, i * 8, 8);
        }

        return result;
    }
    static StringBuffer hexText;

    /**
     * Writes two upper-case hex digits per byte, adding a leading 0 below 16. For example, {0x0A,
     * (byte) 0xFF} gives "0AFF", or "0A FF " with a trailing space when addSpace is true.
     */
    static final String byteArrayToHexString(byte[] ba, boolean addSpace) {
        hexText = new StringBuffer(ba.length * 2);
        for (int i = 0; i < ba.length; i++) {
            int number = ba[i] & 0xFF;

            if (number < 16) {
                hexText.append('0');
            }

            hexText.append(Integer.toHexString(number));
            if (addSpace) {
                hexText.append(' ');
            }

        }
        return hexText.toString().toUpperCase();
    }



    //MANEJO DEL ARRAY DE BYTES

    public static String readString(ByteArrayInputStream bais) {

        // Wraps the byte stream, reads one length-prefixed string and closes the wrapper. The
        // result stays null only if an exception escapes the inner read or the close.
        String aux = null;
        try {
            dataInput = new DataInputStream(bais);
            aux = readString(dataInput);

            dataInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aux;
    }

    private static DataInputStream dataInput;

    /**
     * Reads one signed length byte, then that many bytes. It returns an empty string when the
     * length is zero or negative or the read fails.
     */
    public static String readString(DataInputStream dataInput) {

        byte lenght;
        String s = "";
        try {
            lenght = dataInput.readByte();
            if (lenght > 0) {
                byte[] strBytes = new byte[lenght];

                for (int k = 0; k < lenght; k++) {
                    strBytes[k] = dataInput.readByte();
                }
                // The bytes are decoded with the platform default charset, while saveString
                // encodes them as UTF-8.
                s = new String(strBytes);
                return s;

            }

        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Encodes the string as a one-byte length followed by its UTF-8 bytes. For example, "abc"
     * becomes {3, 'a', 'b', 'c'}. A null string is written as a single 0 byte.
     */
    public static byte[] saveString(String str) {
        byte tmp[];
        if (str == null) {
            str = "";
        }
        try {
            tmp = str.getBytes("UTF-8");
        } catch (Exception e) {
            tmp = str.getBytes();
        }
        byte[] bs = new byte[tmp.length + 1];
        byte[] out = new byte[tmp.length + 1];
        // The (byte) cast keeps only the low 8 bits of the length.
        out[0] = (byte)tmp.length;
        for (int i = 0; i < tmp.length; i++) {
            out[i + 1] = tmp[i];
        }
        return out;

    }
    /**
     * Maps a key code to an action number. Android's DPAD codes map as follows: up 19 to 5, down
     * 20 to 6, left 21 to 3, right 22 to 4 and center 23 to 2. Codes -6 and -7 give 0 and 1.
     */
    public static char getActionByKeycode(int keyCode) {
        // Any key code not listed below returns 8.
        char action = 8;
        // 19-23: teclas DPAD de Android
        switch (keyCode)
        {
            case -7:	action = 1;	break;
            case -6:	action = 0;	break;
            case  21:	action = 3;	break;
            case  22:	action = 4;	break;
            case  20:	action = 6;	break;
            case  19:	action = 5;	break;
            case  23:	action = 2;	break;
            // Both -8 and -16 give the same action, 9.
            case -8: case -16:
                action = 9;
                break;
        }

        return action;
    }

    FrameLayout layout;
    public static final String zgGW_op = "5";
    public static final int PG_SERVICE_GATEWAY = 1;
    public static final int PG_SERVICE_MIDLETINTERFACE2 = 0;
    public static final String _PG_SERVICE_GATEWAY_PATH2 = "dg";
    public static final String _PG_SERVICE_MIDLETINTERFACE2_PATH = "miv3";
    public static String pg_url;
    public static String pw_cu;
    /**
     * Created in startApp. run uses it to move view changes off the game thread.
     */
    Handler myHandler;
    /**
     * Built once by the first startApp call and kept for later calls.
     */
    public static LntView lntView = null;
}
