package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sollanex.lials.droid.z.playw.j2me.util.MultiPlayer;
import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.Mid;
import com.sollanex.lials_googleplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * A first run through the menus: logo, language, sound, splash, main menu; then sound off,
 * the help, controls and about dialogs, and the records saved in "gd".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {

	static final int WAIT = 20000;
	// centres of the options: five-option menus, two-option menus; the soft keys
	static final int[] ROW5 = { 124, 169, 214, 259, 304 };
	static final int[] ROW2 = { 257, 302 };
	/**
	 * The soft keys sit on the bottom row: OK on the left, Back on the right.
	 */
	static final int OK_X = 48, BACK_X = 806, KEYS_Y = 465;
	// the three best, a fourth, and the last score (as MainCanvas.updateRecords keeps them)
	static final Integer[] RECORDS = { 3100, 1250, 730, 980, 980 };

	GameHost host;

	@Test
	public void firstRunThroughTheMenus() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// the player's records, as Mid.saveRecordsRS writes them; no "ud": a first run
		try (DataOutputStream gd = new DataOutputStream(new FileOutputStream(new File(files, "gd")))) {
			// The count as one byte, then each score as a four-byte int.
			gd.writeByte(RECORDS.length);
			for (int r : RECORDS) {
				gd.writeInt(r);
			}
		}
		host = new GameHost();

		// 3: the logo, drawn as the picture zed, then the language menu in English
		await(() -> MainCanvas.logoState == MainCanvas.LOGOINTRO_STOP, "logo shown");
		Bitmap zed = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.zed);
		host.idle(100);
		// Compares one pixel, 40 in on the picture's middle row, at the place the logo was drawn.
		assertEquals("logo pixel", zed.getPixel(40, zed.getHeight() / 2),
				host.screen().getPixel(MainCanvas.logoZedX + 40, MainCanvas.logoZedY + zed.getHeight() / 2));
		await(() -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == MainCanvas.MENU_LANG, "language menu");
		assertEquals("Play", MainCanvas.lang[8]);

		// 4: Français switches the texts and is saved in "ud"
		choose(ROW5[1]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_SOUND, "sound menu");
		assertEquals(1, Mid.langId);
		assertEquals("Jouer", MainCanvas.lang[8]);
		try (DataInputStream ud = new DataInputStream(new FileInputStream(new File(files, "ud")))) {
			assertEquals("alias", 0, ud.readByte());
			assertEquals("password", 0, ud.readByte());
			ud.readLong();
			assertEquals("saved language", 1, ud.readInt());
			// -1 means the file ends right after the language.
			assertEquals(-1, ud.read());
		}

		// 5: sound on starts the menu music; then the splash and the main menu
		choose(ROW2[0]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_SPLASH, "splash");
		assertTrue(Mid.enableSound);
		await(() -> MultiPlayer.player_[0].isPlaying(), "menu music playing");
		host.idle(300);
		assertTrue("splash prompt", shows(host.screen(), MainCanvas.lang[83]));
		host.tap(427, 240);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_MAIN, "main menu");
		// 5: Options, Sound, No stops it
		choose(ROW5[1]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_OPTIONS, "options");
		choose(ROW2[0]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_SOUND, "sound menu again");
		choose(ROW2[1]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_OPTIONS, "back to options");
		assertFalse(Mid.enableSound);
		// Waits for the music to stop, then checks again after 500 ms that it did not start once
		// more.
		await(() -> !MultiPlayer.player_[0].isPlaying(), "music paused");
		host.idle(500);
		assertFalse("music stays off", MultiPlayer.player_[0].isPlaying());
		softKey(BACK_X);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_MAIN, "main menu");

		// 6: help, controls help and about open as dialogs and close with Back
		choose(ROW5[3]);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_HELP, "help menu");
		dialog(ROW2[0], MainCanvas.lang[28]);
		dialog(ROW2[1], MainCanvas.lang[87]);
		assertEquals(MainCanvas.MENU_HELP, MainCanvas.menuState);
		softKey(BACK_X);
		await(() -> MainCanvas.menuState == MainCanvas.MENU_MAIN, "main menu");
		// The about text is lang[30], the version line and lang[31].
		dialog(ROW5[4], MainCanvas.lang[30] + "\nV.1.1.1" + MainCanvas.lang[31]);

		// 7: the records screen shows the scores of "gd"
		choose(ROW5[2]);
		await(() -> MainCanvas.appState == MainCanvas.APPSTATE_HIGHSCORES, "records");
		assertEquals(MainCanvas.MENU_HIGHSCORES_LOCAL, MainCanvas.menuState);
		assertEquals(Arrays.asList(RECORDS), Mid.localRecords);
		host.idle(300);
		Bitmap screen = host.screen();
		for (int r : RECORDS) {
			assertTrue("score " + r + " on screen", shows(screen, String.valueOf(r)));
		}
		// A score absent from "gd" must not be found, which shows the check can fail.
		assertFalse(shows(screen, "4242"));
		softKey(BACK_X);
		await(() -> MainCanvas.appState == MainCanvas.APPSTATE_MENU, "back from records");
		assertEquals(MainCanvas.MENU_MAIN, MainCanvas.menuState);
	}

	void await(BooleanSupplier condition, String what) throws InterruptedException {
		assertTrue(what, host.until(condition, WAIT));
	}

	/** Taps the option at y, then OK. */
	void choose(int y) throws InterruptedException {
		host.idle(300);
		host.tap(440, y);
		host.idle(300);
		softKey(OK_X);
	}

	void softKey(int x) throws InterruptedException {
		host.idle(200);
		host.tap(x, KEYS_Y);
	}

	/** Opens the dialog of the option at y, checks its text, closes it with Back. */
	void dialog(int y, String text) throws InterruptedException {
		byte menu = MainCanvas.menuState;
		choose(y);
		await(() -> MainCanvas.dialog != null, "dialog open");
		assertEquals(text, new String(MainCanvas.dialog.text));
		// The first word, up to a space or a newline, because shows draws a single line.
		String word = text.split("[ \n]")[0];
		host.idle(200);
		assertTrue(word + " shown", shows(host.screen(), word));
		softKey(BACK_X);
		await(() -> MainCanvas.dialog == null, "dialog closed");
		assertEquals(menu, MainCanvas.menuState);
		host.idle(200);
		assertFalse(word + " gone", shows(host.screen(), word));
	}

	/** Whether the text, drawn with the game's font, appears on the screen (opaque pixels). */
	static boolean shows(Bitmap screen, String text) {
		// A 4 pixel margin on each side; the text is drawn at (4, 4) with anchor 20, TOP | LEFT.
		int w = MainCanvas.font1.getLineWidth(text.toCharArray()) + 8, h = MainCanvas.font1.fontHeight + 8;
		Bitmap t = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		MainCanvas.font1.drawString(new Canvas(t), text, 4, 4, 20);
		int[] px = new int[w * h];
		t.getPixels(px, 0, w, 0, 0, w, h);
		int n = 0;
		int[] at = new int[px.length];
		for (int i = 0; i < px.length; i++) {
			// Only fully opaque pixels take part. Softened edges and the background are skipped,
			// so the text can match on any background.
			if (px[i] >>> 24 == 0xFF) {
				at[n++] = i;
			}
		}
		// More than 10 glyph pixels are needed, so a blank drawing cannot match everywhere.
		assertTrue("glyph pixels", n > 10);
		int[] s = new int[screen.getWidth() * screen.getHeight()];
		screen.getPixels(s, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		// Only positions where the whole text box fits on the screen.
		for (int y = 0; y + h <= screen.getHeight(); y++) {
			for (int x = 0; x + w <= screen.getWidth(); x++) {
				int k = 0;
				// Compares the glyph pixels at this offset; k reaches n only when every one
				// matches.
				while (k < n && s[(y + at[k] / w) * screen.getWidth() + x + at[k] % w] == px[at[k]]) {
					k++;
				}
				if (k == n) {
					return true;
				}
			}
		}
		return false;
	}
}
