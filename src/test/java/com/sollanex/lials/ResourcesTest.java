package com.sollanex.lials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPiFont;
import com.sollanex.lials.droid.z.playw.j2me.graphics.PWPifLifeAnimations;
import com.sollanex.lials.droid.z.playw.j2me.util.PWScreenToolbox;
import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The game's text, sprite and font files as its readers parse them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

	@Before
	public void createGameActivity() {
		// MidLials.onCreate gives the readers their context (the game itself starts only in onStart)
		Robolectric.buildActivity(MidLials.class).create();
	}

	static byte[] resource(int id) {
		return PWScreenToolbox.get().getResource(id);
	}

	@Test
	public void textLinesEndAtCrlfAndCaretBreaksLines() {
		// FORMATS.md: a line ends at CRLF, which is dropped; '^' is a line break; text after the
		// last newline is no line
		String raw = new String(resource(R.drawable.langen), StandardCharsets.UTF_8);
		List<String> expected = new ArrayList<String>();
		int start = 0, end;
		while ((end = raw.indexOf('\n', start)) >= 0) {
			String line = raw.substring(start, end + 1);
			expected.add((line.endsWith("\r\n") ? line.substring(0, line.length() - 2) : line).replace('^', '\n'));
			start = end + 1;
		}
		String[] en = MainCanvas.loadLangData(R.drawable.langen);
		assertArrayEquals(expected.toArray(), en);
		assertEquals(89, en.length);
		assertEquals("Play", en[8]);
		assertTrue(en[31], en[31].startsWith("\nPlain"));
		assertEquals("a\nb\nc", MainCanvas.replace("a^b^c", "^", "\n"));
	}

	@Test
	public void menuIconsHaveTheirSpritesFramesAndAnimations() {
		PWPifLifeAnimations icons = new PWPifLifeAnimations(resource(R.drawable.menuicons), 0);
		assertEquals(15, icons.numSprites);
		// the ring, the selector heart, the records heart (tools/MakeData.java)
		assertEquals(24, icons.getSpriteW(0));
		assertEquals(16, icons.getSpriteH(0));
		assertEquals(18, icons.getSpriteW(5));
		assertEquals(16, icons.getSpriteH(5));
		assertEquals(22, icons.getSpriteW(13));
		assertEquals(20, icons.getSpriteH(13));
		for (int i = 0; i < icons.numSprites; i++) {
			assertNotNull("sprite " + i, icons.images[i]);
			assertEquals("sprite " + i, icons.getSpriteW(i), icons.images[i].getWidth());
			assertEquals("sprite " + i, icons.getSpriteH(i), icons.images[i].getHeight());
		}
		assertEquals(14, icons.frameBegins.length - 1);
		// frame 13, the hover cursor, is sprite 14
		assertEquals(16, icons.getFrameWidth(13));
		assertEquals(20, icons.getFrameHeight(13));
		assertEquals(6, icons.numAnimations);
		for (int a = 0; a < 6; a++) {
			assertEquals("animation " + a, 10, icons.animationLengths[a]);
		}
	}

	@Test
	public void fontMetricsAndGlyphWidths() throws Exception {
		byte[] data = resource(R.drawable.f1ajo);
		PWPiFont font = PWPiFont.loadPNGFont(data);
		// height and line spacing are stored halved
		assertEquals(2 * data[1], font.fontHeight);
		assertEquals(2 * data[2], font.lineSpacing);
		assertEquals(data[3], font.charSpacing);
		assertEquals(data[4], font.spaceSize);
		// the width of W: its frame's sprite (frame n holds sprite n) in the PIF after the table
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 5, data.length - 5));
		int chars = in.readInt(), frame = -1;
		for (int i = 0; i < chars; i++) {
			char c = in.readChar();
			short f = in.readShort();
			if (c == 'W') {
				frame = f;
			}
		}
		assertEquals("short format", 0, in.readByte());
		in.skipBytes(2 + 2 * frame);
		int w = in.readUnsignedByte();
		assertTrue(w > 8);
		assertEquals(w, font.getLineWidth("W".toCharArray()));
		assertEquals(w + font.charSpacing + font.spaceSize + font.charSpacing + w, font.getLineWidth("W W".toCharArray()));
		assertEquals(0, font.getLineWidth("".toCharArray()));
	}

	@Test
	public void lineDataWrapsWordsAndBreaksAtNewlines() {
		PWPiFont font = PWPiFont.loadPNGFont(resource(R.drawable.f1ajo));
		String[] en = MainCanvas.loadLangData(R.drawable.langen);
		assertTrue("the help text wraps", checkLines(font, en[28], 300) > 3);
		// the narrowest width that holds three words holds them, one pixel less only two
		String[] words = en[28].split(" ");
		String two = words[0] + " " + words[1], three = two + " " + words[2];
		int edge = font.getLineWidth(three.toCharArray()) + font.charSpacing + 1;
		short[] first = font.getLineData(en[28].toCharArray(), edge)[0];
		assertEquals(three, en[28].substring(first[0], first[1] + 1));
		first = font.getLineData(en[28].toCharArray(), edge - 1)[0];
		assertEquals(two, en[28].substring(first[0], first[1] + 1));
		assertEquals("the about text only breaks", 0, checkLines(font, en[30] + "\nV.1.1.1" + en[31], 796));
	}

	/**
	 * The lines of getLineData give back the text, break at each newline and fill the width
	 * greedily; returns how many lines were wrapped.
	 */
	static int checkLines(PWPiFont font, String text, int width) {
		short[][] lines = font.getLineData(text.toCharArray(), width);
		StringBuilder joined = new StringBuilder();
		int breaks = 0, wraps = 0;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i][1] < lines[i][0] ? "" : text.substring(lines[i][0], lines[i][1] + 1);
			assertFalse(line, line.contains("\n"));
			assertEquals(line, font.getLineWidth(line.toCharArray()), lines[i][2]);
			if (line.contains(" ")) {
				assertTrue(line, fits(font, line, width));
			}
			joined.append(line);
			if (i + 1 < lines.length) {
				char sep = text.charAt(lines[i][1] + 1);
				assertEquals("next line starts after one separator", lines[i][1] + 2, lines[i + 1][0]);
				joined.append(sep);
				if (sep == '\n') {
					breaks++;
				} else {
					assertEquals(' ', sep);
					String next = text.substring(lines[i + 1][0]).split("[ \n]")[0];
					assertFalse("the next word does not fit: " + line, fits(font, line + " " + next, width));
					wraps++;
				}
			}
		}
		assertEquals(text, joined.toString());
		assertEquals(text.length() - text.replace("\n", "").length(), breaks);
		return wraps;
	}

	/** As the game counts a line: each character and space followed by charSpacing. */
	static boolean fits(PWPiFont font, String line, int width) {
		return font.getLineWidth(line.toCharArray()) + font.charSpacing < width;
	}
}
