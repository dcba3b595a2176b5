package com.sollanex.lials.droid.z.playw.lils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A new game: the curtain, the chapter intro, the girl on map0; she walks by the pad and by keys, and a wall stops her. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {
	static final int GIRL = 0xFFE040A0; // her colour (tools/MakeData.java)

	@Test
	public void newGameWalkAndWall() throws Exception {
		Player p = new Player();
		p.toMainMenu();

		// no saved game: Play starts a new game at once, behind the curtain
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.until("curtain", () -> MainCanvas.appState == MainCanvas.APPSTATE_CORTINILLA);
		p.intro(0, 0);
		assertEquals(MainCanvas.APPSTATE_PLAY, MainCanvas.appState);
		assertEquals(0, GameEngine.chapter);
		assertEquals(6, GameEngine.xTilePlayer);
		assertEquals(21, GameEngine.yTilePlayer);
		assertTrue("the girl is drawn", Player.pixels(p.host.screen(), GIRL) > 100);

		// keys: the first one only focuses the game view; then she walks while right is held
		p.host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		p.ticks(2);
		int x = GameEngine.xPlayer, y = GameEngine.yPlayer;
		p.host.keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
		p.until("walks right", () -> GameEngine.xPlayer >= x + 32);
		p.host.keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
		p.ticks(2);
		int stop = GameEngine.xPlayer;
		p.ticks(4);
		assertEquals("stops when the key is let go", stop, GameEngine.xPlayer);
		assertEquals("right keeps her height", y, GameEngine.yPlayer);

		// the pad: held left, she walks down the room until the walls stop her in the corner
		int tx = GameEngine.xTilePlayer, ty = GameEngine.yTilePlayer;
		p.walk(Player.LEFT);
		assertTrue("walks left", GameEngine.xTilePlayer < tx && GameEngine.yTilePlayer > ty);
		assertEquals("the bottom wall", 23, GameEngine.yTilePlayer);
		assertTrue("the left wall", GameEngine.xTilePlayer >= 1 && GameEngine.xTilePlayer <= 2);
	}
}
