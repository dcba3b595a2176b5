package com.sollanex.lials.droid.z.playw.lils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The in-game menu: continue; exit play saves the game in "sg", in its layout; Play then offers to
 * continue, which restores map, position and inventory, or a new game, which asks first. A broken
 * "sg" starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InGameMenuTest {
	// menu options: main (Play), in game (continue, exit play), new or continue
	static final int PLAY = 125, GO_ON = 216, EXIT_PLAY = 306, CONTINUE = 261, NEW_GAME = 306;

	@Test
	public void continueExitSaveRestoreNewGame() throws Exception {
		Player p = new Player();
		p.toMainMenu();
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.intro(0, 0);

		// a game to save: the box taken (the girl in state 2, 20 points), then on map01 up the wall
		p.walk(Player.DOWN);
		p.act();
		p.until("box taken", () -> "0,2".equals(Player.pairs(GameEngine.realInventory)));
		p.until("she says so", () -> GameEngine.subGame == 1);
		p.act();
		p.until("her line ends", () -> Player.state(-1) == 2 && GameEngine.subGame == 0);
		p.walk(Player.LEFT);
		p.act();
		p.until("map01", () -> GameEngine.iMap == 1 && GameEngine.paintAvailable);
		p.walk(Player.UP);
		int x = GameEngine.xTilePlayer, y = GameEngine.yTilePlayer;

		// continue goes back to play where she was
		p.inGameMenu();
		p.choose(GO_ON);
		p.until("play", () -> MainCanvas.appState == MainCanvas.APPSTATE_PLAY);
		assertEquals(x, GameEngine.xTilePlayer);
		assertEquals(y, GameEngine.yTilePlayer);

		// exit play saves: level 0, map, points, chapter, position (pixels, cell, view), both inventories, states
		exitPlay(p);
		byte[] saved = Player.file("sg");
		DataInputStream sg = new DataInputStream(new ByteArrayInputStream(saved));
		assertEquals(0, sg.readByte());
		int[] head = new int[9];
		for (int i = 0; i < head.length; i++) {
			head[i] = sg.readInt();
		}
		assertArrayEquals(new int[] { 1, 20, 0, GameEngine.xPlayer, GameEngine.yPlayer, x, y, GameEngine.xView, GameEngine.yView }, head);
		assertEquals("", Player.pairs(sg));
		assertEquals("0,2", Player.pairs(sg));
		assertEquals("-1,2 1,0", Player.pairs(sg));
		assertEquals(-1, sg.read());

		// Play offers continue or a new game; a new game asks first, and No keeps the saved game
		play(p, NEW_GAME);
		p.until("asks", () -> MainCanvas.dialog != null);
		assertEquals(MainCanvas.lang[17], new String(MainCanvas.dialog.text));
		p.host.idle(300);
		p.host.tap(Player.BACK_X, Player.KEYS_Y);
		p.until("main menu", () -> MainCanvas.dialog == null && MainCanvas.menuState == MainCanvas.MENU_MAIN);
		assertArrayEquals(saved, Player.file("sg"));

		// continue restores the game from "sg" (the statics as after a restart)
		GameEngine.iMap = 0;
		GameEngine.xTilePlayer = 6;
		GameEngine.yTilePlayer = 21;
		GameEngine.achivedPoints = 0;
		play(p, CONTINUE);
		p.intro(0, 1);
		assertEquals(x, GameEngine.xTilePlayer);
		assertEquals(y, GameEngine.yTilePlayer);
		assertEquals("0,2", Player.pairs(GameEngine.realInventory));
		assertEquals(20, GameEngine.achivedPoints);
		assertEquals(2, Player.state(-1));

		// a new game, once asked, starts afresh
		exitPlay(p);
		play(p, NEW_GAME);
		p.until("asks", () -> MainCanvas.dialog != null);
		p.host.idle(300);
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.until("the saved game is deleted", () -> !new File(Player.FILES, "sg").exists());
		p.intro(0, 0);
		assertEquals(6, GameEngine.xTilePlayer);
		assertEquals(21, GameEngine.yTilePlayer);
		assertEquals("", Player.pairs(GameEngine.realInventory));
		assertEquals(0, GameEngine.achivedPoints);
		assertEquals(0, Player.state(-1));

		// a saved game cut short is no saved game: Play starts a new one at once
		exitPlay(p);
		byte[] cut = Arrays.copyOf(Player.file("sg"), 20);
		try (FileOutputStream out = new FileOutputStream(new File(Player.FILES, "sg"))) {
			out.write(cut);
		}
		p.choose(PLAY);
		p.until("new game or menu", () -> MainCanvas.appState == MainCanvas.APPSTATE_CORTINILLA
				|| MainCanvas.menuState == MainCanvas.MENU_NEW_OR_CONTINUE);
		assertEquals(MainCanvas.APPSTATE_CORTINILLA, MainCanvas.appState);
	}

	static void exitPlay(Player p) throws InterruptedException {
		p.inGameMenu();
		p.choose(EXIT_PLAY);
		p.until("main menu", () -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == MainCanvas.MENU_MAIN);
	}

	/** Play, on a saved game: continue or a new game. */
	static void play(Player p, int option) throws InterruptedException {
		p.choose(PLAY);
		p.until("new or continue", () -> MainCanvas.menuState == MainCanvas.MENU_NEW_OR_CONTINUE);
		p.choose(option);
	}
}
