package com.sollanex.lials.droid.z.playw.lils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sollanex.lials.GameHost;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Plays the game in its host as a player does (taps, the pad, keys) and waits on the game's state. */
class Player {
	static final long WAIT = 20000;
	// the pad (held to walk; its centre acts), the soft keys, the in-game menu icon, menu options
	static final int[] LEFT = { 60, 345 }, UP = { 125, 280 }, DOWN = { 125, 415 };
	static final int OK_X = 50, BACK_X = 830, KEYS_Y = 465, MENU_X = 440;
	static final File FILES = RuntimeEnvironment.getApplication().getFilesDir();

	final GameHost host;

	Player() throws Exception {
		host = new GameHost();
	}

	void until(String what, BooleanSupplier condition) throws InterruptedException {
		assertTrue(what, host.until(condition, WAIT));
	}

	/** Lets n game ticks (80 ms of game time) pass. */
	void ticks(int n) throws InterruptedException {
		long t = MainCanvas.processTime;
		until("game ticks", () -> MainCanvas.processTime >= t + 80L * n);
	}

	/** Taps a menu option, then OK. */
	void choose(int y) throws InterruptedException {
		host.idle(300);
		host.tap(MENU_X, y);
		host.idle(300);
		host.tap(OK_X, KEYS_Y);
	}

	/** A first run, from the logo: English, sound off, the splash, the main menu. */
	void toMainMenu() throws InterruptedException {
		until("language menu", () -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == MainCanvas.MENU_LANG);
		choose(125);
		until("sound menu", () -> MainCanvas.menuState == MainCanvas.MENU_SOUND);
		choose(302);
		until("splash", () -> MainCanvas.menuState == MainCanvas.MENU_SPLASH);
		host.idle(300);
		host.tap(427, 240);
		until("main menu", () -> MainCanvas.menuState == MainCanvas.MENU_MAIN);
	}

	/** After the curtain the intro of the chapter shows; OK starts play on the map. */
	void intro(int chapter, int map) throws InterruptedException {
		until("intro after the curtain", () -> MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.dialog != null);
		assertEquals(MainCanvas.lang[55 + chapter], new String(MainCanvas.dialog.text));
		host.idle(300);
		host.tap(OK_X, KEYS_Y);
		until("play on map " + map, () -> MainCanvas.dialog == null && GameEngine.iMap == map && GameEngine.paintAvailable
				&& !GameEngine.loadingGame && MainCanvas.gameState == 0);
		ticks(2);
	}

	/** The icon at the bottom right opens the in-game menu. */
	void inGameMenu() throws InterruptedException {
		host.tap(BACK_X, 455);
		until("in-game menu", () -> MainCanvas.appState == MainCanvas.APPSTATE_MENU_INGAME && MainCanvas.menuState == MainCanvas.MENU_INGAME);
	}

	/** Holds the pad on pad[0], pad[1] until she has not moved for eight game ticks, then lets go. */
	void walk(int[] pad) throws InterruptedException {
		host.down(pad[0], pad[1]);
		int[] at = { Integer.MIN_VALUE, 0 };
		long[] since = { 0 };
		until("she stops", () -> {
			if (GameEngine.xPlayer != at[0] || GameEngine.yPlayer != at[1]) {
				at[0] = GameEngine.xPlayer;
				at[1] = GameEngine.yPlayer;
				since[0] = MainCanvas.processTime;
			}
			return MainCanvas.processTime - since[0] >= 640;
		});
		host.up(pad[0], pad[1]);
		ticks(2);
	}

	/** The pad's centre: act, or page a talk. */
	void act() throws InterruptedException {
		host.tap(135, 340);
	}

	/** Sends the key events to the game's window in one go, with no frame between them. */
	void keys(KeyEvent... events) {
		for (KeyEvent e : events) {
			host.game.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(e);
		}
		host.step();
	}

	static KeyEvent key(int action, int code) {
		long t = SystemClock.uptimeMillis();
		return new KeyEvent(t, t, action, code, 0);
	}

	static GameEngine engine() {
		return Mid.canvas.gameEngine;
	}

	/** The character with this puzzle id (-1 the girl). */
	static GameEngine.NPCDefinition npc(int id) {
		java.util.Vector<?> npcs = GameEngine.npcs;
		synchronized (npcs) { // the game thread may change it meanwhile
			for (Object o : npcs) {
				if (((GameEngine.NPCDefinition) o).id == id) {
					return (GameEngine.NPCDefinition) o;
				}
			}
		}
		throw new AssertionError("no character " + id);
	}

	static int state(int id) {
		return npc(id).currentState;
	}

	/** Pixels of exactly this colour. */
	static int pixels(Bitmap b, int colour) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (b.getPixel(x, y) == colour) {
					n++;
				}
			}
		}
		return n;
	}

	static byte[] file(String name) throws IOException {
		return Files.readAllBytes(new File(FILES, name).toPath());
	}

	/** Reads n (int, int) pairs, as "sg" holds its lists. */
	static String pairs(DataInputStream in) throws IOException {
		StringBuilder s = new StringBuilder();
		for (int n = in.readByte(); n > 0; n--) {
			s.append(in.readInt()).append(',').append(in.readInt()).append(' ');
		}
		return s.toString().trim();
	}

	/** The inventory as the "sg" lists read: map,object pairs. */
	static String pairs(java.util.Vector<?> list) {
		StringBuilder s = new StringBuilder();
		synchronized (list) { // the game thread changes it meanwhile
			for (Object o : list) {
				s.append(((int[]) o)[0]).append(',').append(((int[]) o)[1]).append(' ');
			}
		}
		return s.toString().trim();
	}
}
