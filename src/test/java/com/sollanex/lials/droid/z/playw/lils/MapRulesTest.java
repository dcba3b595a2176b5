package com.sollanex.lials.droid.z.playw.lils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the game rests on: the maps and object definitions as loadMap and loadDef read the
 * game's own files; every moving object drawn; collision (the box blocks its cell, a character the
 * 3x3 cells around it); a state that leads back to itself; a door that cannot be used again at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapRulesTest {
	static final int BOX = 0xFF30B0F0; // its colour (tools/MakeData.java)

	@Test
	public void mapsDefsCollisionDoorTiming() throws Exception {
		Player p = new Player();
		p.toMainMenu();
		p.host.tap(Player.OK_X, Player.KEYS_Y);
		p.intro(0, 0);

		// map0: 8x12 (cells 16x24); the door to map01 (6,21); the door and the ball (statics), the box
		// (dynamic); Divina (character 1); events: the statics 1, 2, then the box 3
		GameEngine e = Player.engine();
		assertEquals(8, e.worldW);
		assertEquals(12, e.worldH);
		assertArrayEquals(new byte[] { 0, -1, -1, 1 }, e.doors);
		assertEquals("0 0 1 21, 2 0 15 21", objects(e.objectsMapStatic));
		assertEquals("1 0 12 22", objects(e.objectsMap));
		assertEquals(1, e.charactersMap.length);
		assertArrayEquals(new int[] { 2, 11, 1, 0 }, e.charactersMap[0]);
		assertEquals(1, e.eventsMap[21 * 16 + 1]);
		assertEquals(2, e.eventsMap[21 * 16 + 15]);
		assertEquals(3, e.eventsMap[22 * 16 + 12]);
		// def0: door, box, ball (sprite, offsets stored halved, label, interactive, shown); collision
		// cells: none for the door, their own cell for the box and the ball
		assertEquals(3, e.objectDef[0].length);
		assertArrayEquals(new short[] { 0, -14, -52, 6, -2, 0, 1, 0, 0 }, e.objectDef[0][0]);
		assertArrayEquals(new short[] { 1, -12, -16, 4, -2, 1, 1, 0, 0 }, e.objectDef[0][1]);
		assertArrayEquals(new short[] { 2, -10, -12, 2, -2, 1, 1, 0, 0 }, e.objectDef[0][2]);
		assertArrayEquals(new byte[0], e.objectDefColision[0][0]);
		assertArrayEquals(new byte[] { 0, 0 }, e.objectDefColision[0][1]);
		assertArrayEquals(new byte[] { 0, 0 }, e.objectDefColision[0][2]);

		// every moving object is drawn, not only the first: a second box doubles the box's pixels
		short[][] placed = e.objectsMap;
		int box = Player.pixels(e.imgBackground, BOX);
		assertTrue(box > 0);
		short[] second = placed[0].clone();
		second[2] = 8;
		second[3] = 14;
		e.objectsMap = new short[][] { placed[0], second };
		e.createBackgroundBuffer();
		assertEquals("two boxes", 2 * box, Player.pixels(e.imgBackground, BOX));
		e.objectsMap = placed;
		e.createBackgroundBuffer();

		// Divina on (2,11) blocks the cells 1-3 x 10-12: up the left wall she stops on row 13
		p.walk(Player.UP);
		assertEquals(1, GameEngine.xTilePlayer);
		assertEquals(13, GameEngine.yTilePlayer);
		// the box blocks its cell (12,22), which her 2x2 footprint may not cover: she stops on (11,23)
		p.walk(Player.DOWN);
		assertEquals(11, GameEngine.xTilePlayer);
		assertEquals(23, GameEngine.yTilePlayer);

		// a state that leads back to itself, its requirement met again on each pass, changes nothing,
		// and the game goes on: Divina's first state made to wait for the girl's state 1
		GameEngine.NPCDefinition.Estado first = (GameEngine.NPCDefinition.Estado) Player.npc(1).estados.elementAt(0);
		GameEngine.NPCDefinition.Requisito need = (GameEngine.NPCDefinition.Requisito) first.requisitos.elementAt(0);
		first.idSiguienteEstado = 0;
		need.tipo = 2;
		need.idPerso = -1;
		need.idElemento = 1;
		p.act();
		p.until("box taken", () -> "0,2".equals(Player.pairs(GameEngine.realInventory)));
		p.until("she says so", () -> GameEngine.subGame == 1);
		p.act();
		p.until("her line ends", () -> Player.state(-1) == 2 && GameEngine.subGame == 0);
		assertEquals(0, Player.state(1));

		// two presses at the door within one tick: the first takes her to map01, where the second
		// finds that map's door under the same event, but a door cannot be used again at once
		p.walk(Player.LEFT);
		p.host.key(KeyEvent.KEYCODE_DPAD_LEFT); // the first key only focuses the game view
		p.ticks(2);
		int c = KeyEvent.KEYCODE_DPAD_CENTER;
		long used = GameEngine.timeDoorUsed;
		p.keys(Player.key(KeyEvent.ACTION_DOWN, c), Player.key(KeyEvent.ACTION_UP, c), Player.key(KeyEvent.ACTION_DOWN, c),
				Player.key(KeyEvent.ACTION_UP, c));
		p.until("the door used", () -> GameEngine.timeDoorUsed != used && GameEngine.paintAvailable && !GameEngine.loadingGame);
		p.ticks(15);
		assertEquals("not taken back to map0", 1, GameEngine.iMap);
		assertEquals(6, GameEngine.xTilePlayer);
		assertEquals(21, GameEngine.yTilePlayer);

		// map01: the same room, its door back to map0 (6,21), no objects but the door, Divina
		e = Player.engine();
		assertEquals(8, e.worldW);
		assertEquals(12, e.worldH);
		assertArrayEquals(new byte[] { 0, -1, -1, 0 }, e.doors);
		assertEquals("0 0 1 21", objects(e.objectsMapStatic));
		assertEquals("", objects(e.objectsMap));
		assertArrayEquals(new int[] { 2, 11, 1, 0 }, e.charactersMap[0]);
		assertEquals(1, e.eventsMap[21 * 16 + 1]);
	}

	/** Object, set, column and row of each placed object. */
	static String objects(short[][] placed) {
		StringBuilder s = new StringBuilder();
		for (short[] o : placed) {
			s.append(s.length() > 0 ? ", " : "").append(o[0]).append(' ').append(o[1]).append(' ').append(o[2]).append(' ').append(o[3]);
		}
		return s.toString();
	}
}
