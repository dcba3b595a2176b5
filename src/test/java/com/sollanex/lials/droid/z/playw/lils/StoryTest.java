package com.sollanex.lials.droid.z.playw.lils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The story of the game's data, start to end: the door to map01 and back; Divina's talk, paged three
 * lines a press; the box taken and the ball picked up; 10 points a state change; the chapter change;
 * the ending, which updates the records and clears the saved game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {
	static final int DIVINA = 1, GIRL = -1;

	@Test
	public void doorTalkObjectsChapterEnding() throws Exception {
		// the records of earlier games: the best three, then the latest
		try (DataOutputStream gd = new DataOutputStream(new FileOutputStream(new File(Player.FILES, "gd")))) {
			gd.writeByte(4);
			for (int r : new int[] { 100, 50, 30, 60 }) {
				gd.writeInt(r);
			}
		}
		Player p = new Player();
		p.toMainMenu();
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.intro(0, 0);

		// the door in the corner leads to map01, and its door back to map0, both to (6,21)
		for (int map : new int[] { 1, 0 }) {
			p.walk(Player.LEFT);
			p.act();
			p.until("through the door to map " + map, () -> GameEngine.iMap == map && GameEngine.paintAvailable);
			p.ticks(2);
			assertEquals(6, GameEngine.xTilePlayer);
			assertEquals(21, GameEngine.yTilePlayer);
		}

		// Divina's first line wraps to more than three lines: each press shows the next three
		p.walk(Player.UP);
		p.act();
		p.until("Divina talks", () -> GameEngine.subGame == 1);
		p.ticks(2); // subGame is set before her lines are loaded
		String line = GameEngine.npc_txt[0];
		int lines = MainCanvas.font1.getLineData(line.toCharArray(), 846 - MainCanvas.menuIcons.getSpriteW(0)).length;
		assertTrue(lines > 3);
		assertEquals("page 1", 3, talkLines(p.host.screen()));
		for (int page = 2; page <= (lines + 2) / 3; page++) {
			p.act();
			p.ticks(2);
			assertEquals("page " + page + " still talking", 1, GameEngine.subGame);
			assertEquals(0, Player.state(DIVINA));
			assertEquals("page " + page, Math.min(3, lines - 3 * (page - 1)), talkLines(p.host.screen()));
		}
		assertEquals(0, GameEngine.achivedPoints);
		p.act();
		p.until("the talk ends", () -> Player.state(DIVINA) == 1 && GameEngine.subGame == 0);
		assertEquals("a state change adds 10", 10, GameEngine.achivedPoints);

		// the box is taken: into the real inventory, and she says so
		p.walk(Player.DOWN);
		p.act();
		p.until("box taken", () -> "0,2".equals(Player.pairs(GameEngine.realInventory)));
		p.until("she says so", () -> GameEngine.subGame == 1);
		p.ticks(1);
		assertEquals(1, Player.state(GIRL));
		assertEquals(20, GameEngine.achivedPoints);
		p.act();
		p.until("her line ends", () -> Player.state(GIRL) == 2 && GameEngine.subGame == 0);
		assertEquals(30, GameEngine.achivedPoints);

		// the ball is picked up into the inventory; her line then lets Divina go on
		p.walk(Player.DOWN);
		assertTrue("the box no longer blocks", GameEngine.xTilePlayer > 12);
		p.act();
		p.until("ball picked up", () -> "0,1".equals(Player.pairs(GameEngine.inventory)));
		p.until("she says so", () -> GameEngine.subGame == 1);
		p.ticks(1);
		assertEquals(40, GameEngine.achivedPoints);
		p.act();
		p.until("her line ends", () -> Player.state(GIRL) == 4 && GameEngine.subGame == 0);
		assertEquals(2, Player.state(DIVINA));
		assertEquals(60, GameEngine.achivedPoints);

		// Divina's thanks change the chapter: the curtain, the intro of chapter 2, map01
		p.walk(Player.UP);
		p.act();
		p.until("Divina talks", () -> GameEngine.subGame == 1);
		p.act();
		p.until("curtain", () -> MainCanvas.appState == MainCanvas.APPSTATE_CORTINILLA);
		assertEquals(201, Player.state(DIVINA));
		assertEquals(1, GameEngine.chapter);
		assertEquals(70, GameEngine.achivedPoints);
		p.intro(1, 1);
		assertEquals(6, GameEngine.xTilePlayer);
		assertEquals(21, GameEngine.yTilePlayer);

		// her last line ends the game: the records take the score, the saved game is cleared
		p.walk(Player.UP);
		p.act();
		p.until("Divina talks", () -> GameEngine.subGame == 1);
		p.act();
		p.until("the ending", () -> MainCanvas.dialog != null && MainCanvas.dialog.visualType == PWDialog.VISUALTYPE_GAME_END);
		assertEquals(301, Player.state(DIVINA));
		assertEquals(80, GameEngine.achivedPoints);
		assertArrayEquals("no saved game", new byte[] { -1 }, Player.file("sg"));
		DataInputStream gd = new DataInputStream(new ByteArrayInputStream(Player.file("gd")));
		int[] records = new int[gd.readByte()];
		for (int i = 0; i < records.length; i++) {
			records[i] = gd.readInt();
		}
		assertEquals(Mid.localRecords.size(), records.length);
		assertArrayEquals("the best three", new int[] { 100, 80, 50 }, new int[] { records[0], records[1], records[2] });
		assertEquals("the latest", 80, records[records.length - 1]);
		p.host.idle(300);
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.until("main menu", () -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == MainCanvas.MENU_MAIN
				&& MainCanvas.dialog == null);
	}

	/** Lines of text in the talk box: bands of rows with dark (ink) pixels. */
	static int talkLines(Bitmap screen) {
		int lines = 0;
		boolean in = false;
		for (int y = 382; y < 478; y++) {
			boolean ink = false;
			for (int x = 28; x < 850 && !ink; x++) {
				int c = screen.getPixel(x, y);
				ink = Color.red(c) + Color.green(c) + Color.blue(c) < 250;
			}
			if (ink && !in) {
				lines++;
			}
			in = ink;
		}
		return lines;
	}
}
