// Makes every data file the droid game loads (pictures, sprite files, the font f1ajo, music, texts,
// maps, object definitions, the puzzle) into src/main/res/drawable/, and pins each of them in
// src/main/res/values/public.xml to the id the committed R.java gives it.
// Run from the project root:
//   java -Dfile.encoding=UTF-8 -Djava.awt.headless=true tools/MakeData.java
// Byte layouts: ../shared/FORMATS.md. Pictures are plain placeholders, one solid shape each.

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Builds each resource as bytes in memory and hands it to write, which saves it under OUT and
 * records its resource name; main's steps must keep their order, since font() takes its character
 * set from the text that texts() collects and pin() needs the complete list of names.
 */
public class MakeData {

	/**
	 * The name of each file written here, up to its first dot, becomes its drawable resource name.
	 */
	static final Path OUT = Paths.get("src/main/res/drawable");
	static final Path PUBLIC = Paths.get("src/main/res/values/public.xml");
	/**
	 * pin reads the drawable ids from this committed file; every name written must already be
	 * declared there, or pin throws.
	 */
	static final Path R_JAVA = Paths.get("src/main/java/com/sollanex/lials_googleplay/R.java");
	/**
	 * font() reads this file, so the run fails at that step if it is absent.
	 */
	static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
	/**
	 * Suffixes of the per-language text files, in the same order as the EN, FR, DE, IT, ES blocks
	 * and as the GIRL_LINES, DIVINA_LINES and HELLO arrays, which texts() indexes together.
	 */
	static final String[] LANGS = { "en", "fr", "de", "it", "es" };

	/** Resource names written, in order. */
	static final List<String> written = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		// The accented text literals further down are compiled from this source in the default
		// charset when the file is run directly, so any other charset would garble the texts and
		// the font's glyph set; the run stops before writing anything.
		if (!Charset.defaultCharset().equals(StandardCharsets.UTF_8)) {
			throw new IllegalStateException("run with -Dfile.encoding=UTF-8");
		}
		// createDirectories does nothing when the folder exists, so a rerun overwrites the files
		// in place.
		Files.createDirectories(OUT);
		pictures();
		sprites();
		music();
		texts();
		story();
		// Must follow texts(): the glyph set comes from allText, which only lines() fills.
		font();
		// Last, because pin works from the complete written list.
		pin();
	}

	// ---------------------------------------------------------------- pictures (getImage)

	static void pictures() throws IOException {
		// Passing bg 0 leaves the corners outside the ellipse fully transparent.
		write("zed.png", png(252, 100, shape(252, 100, 0xFF30C050, true, 0)));
		// A 520x320 ellipse centred on an opaque ground that fills all 854x480 pixels.
		write("splash.png", png(854, 480, shape(854, 480, 0xFFE0407F, true, 0xFFFFE4F0, 520, 320)));
		write("hrglass.png", png(64, 80, shape(64, 80, 0xFFFF9900, true, 0)));
		// A rectangle the full size of the picture, so every pixel is the one colour.
		write("m_bg.png", png(854, 400, shape(854, 400, 0xFFF2E0FA, false, 0)));
		// floor tiles (64x32): an ellipse on a plain darker ground; walls: one rectangle each
		int[] hues = { 0xE8D8B0, 0xB8D8F0, 0xC8E8B0, 0xF0C8C8, 0xD8C8F0, 0xF0E0A0, 0xB0E0D8, 0xE0C0A0,
				0xD0D0D0, 0xF0D0E8, 0xC0C8A0, 0xA8C0E0 };
		// Twelve matching sets numbered 01..12, all from one hue: t is the floor tile, p the wall
		// and pd a darker wall. Example: i=0 gives n="01" and c=0xFFE8D8B0.
		for (int i = 0; i < 12; i++) {
			String n = String.format("%02d", i + 1);
			// The hues carry no alpha; OR-ing in 0xFF000000 makes them opaque.
			int c = 0xFF000000 | hues[i];
			// The 60x28 ellipse leaves a 2-pixel band of the darker ground on every side of the
			// 64x32 tile.
			write("t" + n + ".png", png(64, 32, shape(64, 32, c, true, darker(c, 0.85), 60, 28)));
			write("p" + n + ".png", png(64, 64, shape(64, 64, darker(c, 0.70), false, 0)));
			write("p" + n + "d.png", png(64, 64, shape(64, 64, darker(c, 0.55), false, 0)));
		}
		int[] ends = { 0xFFE04070, 0xFF3090E0, 0xFF40B050, 0xFFF0A020 };
		for (int i = 0; i < 4; i++) {
			// Four ending pictures f0..f3, one colour each from ends, each a 360x130 ellipse on an
			// opaque ground.
			write("f" + i + ".png", png(400, 150, shape(400, 150, ends[i], true, 0xFFFFF0F6, 360, 130)));
		}
	}

	/**
	 * Scales red, green and blue by f, truncating, and keeps alpha unchanged. Example: 0xFFE8D8B0
	 * with f=0.85 turns 232, 216, 176 into 197, 183, 149, giving 0xFFC5B795. f must stay within
	 * 0..1, or a channel overflows into its neighbour.
	 */
	static int darker(int argb, double f) {
		int r = (int) (((argb >> 16) & 255) * f), g = (int) (((argb >> 8) & 255) * f), b = (int) ((argb & 255) * f);
		return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
	}

	/** w x h pixels: a filled ellipse or rectangle of one colour filling the picture, on bg. */
	static int[] shape(int w, int h, int colour, boolean ellipse, int bg) {
		// With the shape as large as the picture, an ellipse touches the middle of each edge and a
		// rectangle covers every pixel.
		return shape(w, h, colour, ellipse, bg, w, h);
	}

	/** As above with the shape sw x sh, centred. */
	static int[] shape(int w, int h, int colour, boolean ellipse, int bg, int sw, int sh) {
		// Row-major ARGB with index y*w+x, the layout idat reads.
		int[] p = new int[w * h];
		double cx = w / 2.0, cy = h / 2.0, rx = sw / 2.0, ry = sh / 2.0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Tests each pixel's centre in coordinates scaled so the shape's edge lies at 1.
				// Example: w=64, sw=60: x=1 gives (1.5-32)/30 ≈ -1.017, outside; x=2 gives -0.983,
				// inside, so columns 0 and 1 keep bg.
				double dx = (x + 0.5 - cx) / rx, dy = (y + 0.5 - cy) / ry;
				// An ellipse needs dx²+dy² ≤ 1; a rectangle needs both |dx| ≤ 1 and |dy| ≤ 1.
				boolean in = ellipse ? dx * dx + dy * dy <= 1 : Math.abs(dx) <= 1 && Math.abs(dy) <= 1;
				p[y * w + x] = in ? colour : bg;
			}
		}
		return p;
	}

	// ---------------------------------------------------------------- PNG

	static final byte[] SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

	/**
	 * A PNG chunk: the length of the data alone as a big-endian int, the type, the data, then a
	 * CRC-32 over type and data but not the length, as the PNG format requires.
	 */
	static byte[] chunk(String type, byte[] data) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		// getValue holds the CRC in the low 32 bits of a long; the int cast keeps exactly those
		// bits.
		d.writeInt((int) crc.getValue());
		return b.toByteArray();
	}

	/** Signature and IHDR of an 8-bit RGBA picture (33 bytes). */
	static byte[] pngHead(int w, int h) throws IOException {
		// IHDR data is 13 bytes; with the 8-byte signature and the 12 bytes of chunk length, type
		// and CRC that makes the 33.
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		// Bit depth 8 and colour type 6 (RGBA), followed by compression method, filter method and
		// interlace, all 0.
		d.write(new byte[] { 8, 6, 0, 0, 0 });
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(SIGNATURE);
		b.write(chunk("IHDR", ihdr.toByteArray()));
		return b.toByteArray();
	}

	static byte[] idat(int w, int h, int[] argb) throws IOException {
		// Each row is one filter-type byte plus 4 bytes a pixel: a 64x32 picture needs 32*(1+256)
		// = 8224 bytes.
		byte[] raw = new byte[h * (1 + 4 * w)];
		int i = 0;
		for (int y = 0; y < h; y++) {
			// Filter type 0 (none), so the pixel bytes go in unchanged.
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				int c = argb[y * w + x];
				// The ARGB int is reordered into PNG's R, G, B, A byte order; each byte cast keeps
				// only the low 8 bits of its shifted value.
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
				raw[i++] = (byte) (c >>> 24);
			}
		}
		// Level 9; finish() marks the input complete so deflate drains all of it, and the loop
		// runs until finished() because one 8192-byte buffer may not hold the whole output.
		Deflater z = new Deflater(9);
		z.setInput(raw);
		z.finish();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!z.finished()) {
			b.write(buf, 0, z.deflate(buf));
		}
		// The whole compressed stream goes into a single IDAT chunk.
		return chunk("IDAT", b.toByteArray());
	}

	/**
	 * Signature and IHDR, one IDAT, then an empty IEND: a complete PNG file.
	 */
	static byte[] png(int w, int h, int[] argb) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(pngHead(w, h));
		b.write(idat(w, h, argb));
		b.write(chunk("IEND", new byte[0]));
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- PNG-mode PIF

	static class Pif {
		/**
		 * sizes and pixels run in parallel: index i in both is the sprite that sprite() numbered
		 * i.
		 */
		List<int[]> sizes = new ArrayList<>();
		List<int[]> pixels = new ArrayList<>();
		/**
		 * Each frame is a flat list of triples; every call in this file passes exactly one triple.
		 */
		List<int[]> frames = new ArrayList<>(); // sprite, dx, dy, sprite, dx, dy ...
		/**
		 * bytes() writes each animation value as a single byte, keeping only its low 8 bits, so
		 * frame numbers, durations and flips must fit in one byte.
		 */
		List<int[]> anims = new ArrayList<>(); // frame, duration (10 ms), flip ...

		int sprite(int w, int h, int[] argb) {
			sizes.add(new int[] { w, h });
			pixels.add(argb);
			// Numbers follow insertion order from 0; callers pass them to frame().
			return sizes.size() - 1;
		}

		int frame(int... entries) {
			frames.add(entries);
			return frames.size() - 1;
		}

		void anim(int... steps) {
			anims.add(steps);
		}

		byte[] bytes() throws IOException {
			// One mode for the whole file: 2-byte values if there are more than 127 sprites, any
			// side is over 255, or any frame value lies outside -128..127. Example: a single
			// sprite 300 pixels wide would widen every size and frame value to two bytes.
			boolean lng = sizes.size() > 127;
			for (int[] s : sizes) {
				lng |= s[0] > 255 || s[1] > 255;
			}
			for (int[] f : frames) {
				for (int v : f) {
					lng |= v < -128 || v > 127;
				}
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			// Long mode starts with the bytes 1, 1; short mode with the single byte 0.
			if (lng) {
				d.writeByte(1);
				d.writeByte(1);
			} else {
				d.writeByte(0);
			}
			// The sprite count is always a short, whatever the mode.
			d.writeShort(sizes.size());
			for (int[] s : sizes) {
				put(d, lng, s[0]);
				put(d, lng, s[1]);
			}
			// One head, built for a 1x1 picture, and one IEND serve every sprite and are written
			// once with their lengths; each sprite then stores only its own IDAT chunk.
			byte[] head = pngHead(1, 1), end = chunk("IEND", new byte[0]);
			List<byte[]> bodies = new ArrayList<>();
			int max = 0;
			for (int i = 0; i < sizes.size(); i++) {
				byte[] body = idat(sizes.get(i)[0], sizes.get(i)[1], pixels.get(i));
				bodies.add(body);
				max = Math.max(max, body.length);
			}
			d.writeInt(head.length);
			d.write(head);
			d.writeInt(0);
			d.writeInt(end.length);
			d.write(end);
			// The largest IDAT chunk length, written ahead of the chunks themselves.
			d.writeInt(max);
			for (byte[] body : bodies) {
				d.writeInt(body.length);
				d.write(body);
			}
			d.writeByte(0); // no pre-flipped images
			d.writeShort(frames.size());
			// For each frame, the running total of triples up to and including it, so frame k's
			// entries run from the previous total to its own. Example: menuicons' 14 one-triple
			// frames give 1, 2, ..., 14.
			int n = 0;
			for (int[] f : frames) {
				n += f.length / 3;
				d.writeShort(n);
			}
			// The entries of every frame follow back to back, each sized by the mode.
			for (int[] f : frames) {
				for (int v : f) {
					put(d, lng, v);
				}
			}
			// Animations get the same running-total table, but their values are always single
			// bytes.
			d.writeShort(anims.size());
			n = 0;
			for (int[] a : anims) {
				n += a.length / 3;
				d.writeShort(n);
			}
			for (int[] a : anims) {
				for (int v : a) {
					d.writeByte(v);
				}
			}
			return b.toByteArray();
		}

		/**
		 * Two bytes in long mode, one otherwise; in short mode only the low 8 bits survive, so
		 * bytes() scans for out-of-range values before choosing the mode.
		 */
		static void put(DataOutputStream d, boolean lng, int v) throws IOException {
			if (lng) {
				d.writeShort(v);
			} else {
				d.writeByte(v);
			}
		}
	}

	/** A sprite that is one shape filling w x h, on transparent. */
	static int solid(Pif p, int w, int h, int colour, boolean ellipse) {
		// bg 0 leaves everything outside the shape fully transparent; the sprite number is
		// returned for frame().
		return p.sprite(w, h, shape(w, h, colour, ellipse, 0));
	}

	// ---------------------------------------------------------------- sprite files

	static final int GIRL = 0xFFE040A0;
	/** Colour of each character id 1..14 (4 is the girl). */
	static final int[] CHARACTER = { 0, 0xFFE0B000, 0xFF3060E0, 0xFF20A0A0, GIRL, 0xFFF0E040, 0xFFA06030,
			0xFF207030, 0xFFF08020, 0xFFC02020, 0xFFF090C0, 0xFFB090E0, 0xFF40C040, 0xFF203080, 0xFF505050 };
	/**
	 * File names of the character sprite files, indexed by character id like CHARACTER; null
	 * entries get no file: id 0 is not a character, and 4, the girl, has her own girl file written
	 * below.
	 */
	static final String[] MODELS = { null, "divina", "renato", "marbles", null, "lemon", "cookie", "robert",
			"crosseyed", "antonio", "chicklette", "cotton", "rasta", "pecker", "cat" };
	static final int DOOR = 0xFF8B5A2B, BOX = 0xFF30B0F0, BALL = 0xFFA0E020;

	static void sprites() throws IOException {
		// menuicons: 0 ring, 3 and 7 arrows, 4 in-game menu icon, 5 selector heart, 6 and 8 hearts,
		// 11 press-5 icon, 13 records heart, 14 hover cursor (frame 13, animation 5)
		Pif m = new Pif();
		// Each row is width, height, colour, and 1 for an ellipse or 0 for a rectangle; row i
		// becomes sprite i.
		int[][] icons = { { 24, 16, 0xFFA0A0B8, 1 }, { 12, 12, 0xFFFFD0E0, 0 }, { 12, 12, 0xFFD0FFE0, 0 },
				{ 16, 10, 0xFFEF207B, 0 }, { 44, 44, 0xFF7040C0, 0 }, { 18, 16, 0xFFE00030, 1 },
				{ 16, 14, 0xFFFF6090, 1 }, { 16, 10, 0xFFB0105B, 0 }, { 16, 14, 0xFFFF2050, 1 },
				{ 12, 12, 0xFFFFE080, 0 }, { 12, 12, 0xFF80E0FF, 0 }, { 20, 20, 0xFF40A0FF, 0 },
				{ 12, 12, 0xFFC0C0C0, 0 }, { 22, 20, 0xFFF04080, 1 }, { 16, 20, 0xFFFFB000, 0 } };
		for (int[] c : icons) {
			solid(m, c[0], c[1], c[2], c[3] == 1);
		}
		// Fourteen one-sprite frames: frame i shows sprite i, except frame 13, which shows sprite
		// 14.
		for (int i = 0; i < 14; i++) {
			m.frame(i == 13 ? 14 : i, 0, 0);
		}
		// Six one-step animations, numbered 0..5 in this order, each holding its frame for 10
		// units (100 ms) with flip 0.
		for (int f : new int[] { 0, 1, 2, 3, 7, 13 }) {
			m.anim(f, 10, 0);
		}
		write("menuicons", m.bytes());

		// bigheads: frame p-1 is the head of speaker p; frame 3 the girl's
		Pif h = new Pif();
		// solid adds sprite p-1 and frame p-1 together, so here each frame number equals its
		// sprite number.
		for (int p = 1; p <= 14; p++) {
			h.frame(solid(h, 96, 120, CHARACTER[p], true), 0, 0);
		}
		write("bigheads", h.bytes());

		// girl: drawn at (x-10, y-50); the body stands on (x, y). Animations 0-3 walk, 4-7 stand.
		Pif g = new Pif();
		solid(g, 30, 90, GIRL, true);
		// Both frames show sprite 0; the step frame sits 4 pixels higher than the stand frame.
		int stand = g.frame(0, -5, -40), step = g.frame(0, -5, -44);
		for (int i = 0; i < 4; i++) {
			// At 10 ms a unit each walk step lasts 150 ms, and the stand animations hold their one
			// frame for 1 s.
			g.anim(stand, 15, 0, step, 15, 0);
		}
		for (int i = 0; i < 4; i++) {
			g.anim(stand, 100, 0);
		}
		write("girl", g.bytes());

		// characters: animation 0, drawn at (x-15, y-47) from the tile
		for (int p = 1; p <= 14; p++) {
			if (MODELS[p] != null) {
				Pif c = new Pif();
				// Sprite 0, frame 0 shifted 33 pixels up, and animation 0 holding it for 1 s.
				c.anim(c.frame(solid(c, 30, 80, CHARACTER[p], true), 0, -33), 100, 0);
				write(MODELS[p], c.bytes());
			}
		}

		// o0 (object set 0): 0 door, 1 box (to take), 2 ball (to pick up)
		Pif o = new Pif();
		// Each line adds one sprite, one frame and one animation in turn, so object i of o0 is
		// sprite i, frame i and animation i.
		o.anim(o.frame(solid(o, 28, 60, DOOR, false), 0, 0), 100, 0);
		o.anim(o.frame(solid(o, 24, 24, BOX, false), 0, 0), 100, 0);
		o.anim(o.frame(solid(o, 20, 20, BALL, true), 0, 0), 100, 0);
		write("o0", o.bytes());
		// o01..o10 (set 1 of map types 1..10): one 32x32 block each
		for (int t = 1; t <= 10; t++) {
			Pif s = new Pif();
			// Red is 0x30+20t, green a fixed 0x80 and blue 0xF0-18t: t=1 gives 0xFF4480DE, t=10
			// gives 0xFFF8803C. Shifts bind tighter than |, so only the red term is shifted.
			s.anim(s.frame(solid(s, 32, 32, 0xFF000000 | (0x30 + 20 * t) << 16 | 0x8000 | (0xF0 - 18 * t), false), 0, 0),
					100, 0);
			write(String.format("o%02d", t), s.bytes());
		}
	}

	// ---------------------------------------------------------------- music

	/** A MIDI file with no notes: one track whose end comes after the given seconds. */
	static byte[] silence(int seconds) throws IOException {
		// Two events: a tempo meta event at delta 0, then the end-of-track event after one long
		// delta.
		ByteArrayOutputStream t = new ByteArrayOutputStream();
		t.write(new byte[] { 0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20 }); // 120 bpm
		// At 120 bpm two quarter notes pass each second, so 96 ticks each gives 192 ticks a
		// second; 300 s is 57600 ticks.
		int ticks = seconds * 192; // 96 ticks a quarter note
		// The delta is always a three-byte MIDI variable-length number, 7 bits a byte with the
		// high bit set on all but the last: 57600 gives 0x83, 0xC2, 0x00. Three bytes hold at most
		// 2097151 ticks, about 10922 s.
		t.write(0x80 | (ticks >> 14) & 0x7F);
		t.write(0x80 | (ticks >> 7) & 0x7F);
		t.write(ticks & 0x7F);
		t.write(new byte[] { (byte) 0xFF, 0x2F, 0 });
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// Header chunk: data length 6, format 0, one track, 96 ticks a quarter note.
		d.writeBytes("MThd");
		d.writeInt(6);
		d.writeShort(0);
		d.writeShort(1);
		d.writeShort(96);
		d.writeBytes("MTrk");
		// The track length counts only the bytes in t.
		d.writeInt(t.size());
		d.write(t.toByteArray());
		return b.toByteArray();
	}

	static void music() throws IOException {
		write("menu.mid", silence(300));
		write("chiringuito.mid", silence(360));
		write("end.mid", silence(240));
	}

	// ---------------------------------------------------------------- texts

	/** Every text written, for the font's character set. */
	static final StringBuilder allText = new StringBuilder();

	/** Writes UTF-8 lines, CRLF after each. */
	static void lines(String name, String block) throws IOException {
		StringBuilder s = new StringBuilder();
		// split drops trailing empty strings, so a block that ends in a newline gets no blank last
		// line.
		for (String l : block.split("\n")) {
			s.append(l).append("\r\n");
		}
		// Appended before writing, so font() covers every character of every text file.
		allText.append(s);
		write(name, s.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void texts() throws IOException {
		String[] lang = { EN, FR, DE, IT, ES };
		for (int i = 0; i < 5; i++) {
			// Each language block must have exactly 89 lines, the layout given above EN; otherwise
			// the run stops, naming the language and its count.
			if (lang[i].split("\n").length != 89) {
				throw new IllegalStateException("lang" + LANGS[i] + " has " + lang[i].split("\n").length + " lines");
			}
			lines("lang" + LANGS[i], lang[i]);
			// girlXX holds the two girl lines, lan01XX Divina's three.
			lines("girl" + LANGS[i], GIRL_LINES[i]);
			lines("lan01" + LANGS[i], DIVINA_LINES[i]);
			// Every speaker id but 1, 3 and 4 gets a one-line file (lan02en, lan05en and so on)
			// holding only the greeting in that language.
			for (int p : new int[] { 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 }) {
				lines(String.format("lan%02d", p) + LANGS[i], HELLO[i]);
			}
		}
	}

	// ---------------------------------------------------------------- story: maps, defs, puzzle

	/** A map: size, tile, wall, type, doors (static, col, row, map), statics, dynamics, characters. */
	static byte[] map(int w, int h, int tile, int wall, int[][] doors, int[][] statics, int[][] dynamics,
			Object[][] characters) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// Width and height share one byte, width in the high 4 bits, so each must be below 16:
		// 8x12 gives 0x8C.
		d.writeByte(w << 4 | h);
		d.writeByte(tile);
		d.writeByte(wall);
		d.writeByte(-1); // type 0: objects of set 0 only (o0, def0)
		d.writeByte(0);
		d.writeByte(0);
		// Door count, then each door's four values as single bytes.
		d.writeByte(doors.length);
		for (int[] door : doors) {
			for (int v : door) {
				d.writeByte(v);
			}
		}
		d.writeByte(statics.length); // set*100+object, col, row
		for (int[] s : statics) {
			// Statics: a short id, column, row, then two zero bytes; dynamics below take three
			// zero bytes instead.
			d.writeShort(s[0]);
			d.write(new byte[] { (byte) s[1], (byte) s[2], 0, 0 });
		}
		d.writeByte(dynamics.length);
		for (int[] s : dynamics) {
			d.writeShort(s[0]);
			d.write(new byte[] { (byte) s[1], (byte) s[2], 0, 0, 0 });
		}
		d.writeByte(characters.length);
		for (Object[] c : characters) {
			// writeUTF puts a two-byte length before the name in modified UTF-8.
			d.writeUTF((String) c[0]);
			d.writeByte((Integer) c[1]);
			d.writeByte((Integer) c[2]);
		}
		return b.toByteArray();
	}

	/** Object definitions: sprite, dx, dy (even), label dx, dy, collision cells, interactive. */
	static byte[] def(int[]... objects) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(objects.length);
		for (int[] o : objects) {
			// Offsets are halved when written, so odd values lose a pixel: -52 is stored as -26;
			// the sixth byte is always 0.
			d.write(new byte[] { (byte) o[0], (byte) (o[1] / 2), (byte) (o[2] / 2), (byte) o[3], (byte) o[4], 0 });
			// The collision-cell count, then that many cells, each written as two zero bytes.
			d.writeByte(o[5]);
			for (int i = 0; i < o[5]; i++) {
				d.write(new byte[] { 0, 0 });
			}
		}
		// A second table after all the definitions: per object its interactive flag, then a flag
		// that is always true.
		for (int[] o : objects) {
			d.writeBoolean(o[6] == 1);
			d.writeBoolean(true);
		}
		return b.toByteArray();
	}

	// requirement types
	static final int TALK = 0, TAKE = 1, STATE = 2, PICK_UP = 5;

	static void story() throws IOException {
		// map0 (8x12: cells 1..15 x 1..23 walkable; a new game starts on (6,21)).
		// Statics: 0 the door on (1,21) to map01 (event 1); 1 the ball on (15,21) (event 2, element 1).
		// Dynamic 0: the box on (12,22) (event 3, element 2); it blocks its cell. Divina (character 1)
		// on (2,11).
		Object[][] divina = { { "01divina.ajo", 2, 11 } };
		// The door static's last value, 1, sends it to map01; map01's door carries 0, back to
		// map0. Static ids 0 and 2 are the door and the ball of set 0; the dynamic id 1 is the
		// box.
		write("map0", map(8, 12, 0, 0, new int[][] { { 0, -1, -1, 1 } }, new int[][] { { 0, 1, 21 }, { 2, 15, 21 } },
				new int[][] { { 1, 12, 22 } }, divina));
		// map01: same room shape, other tiles and walls; the door on (1,21) leads back to map0 (6,21).
		write("map01", map(8, 12, 1, 1, new int[][] { { 0, -1, -1, 0 } }, new int[][] { { 0, 1, 21 } },
				new int[0][], divina));
		// Rooms 02..32 except 25 are 5x12 and empty: no doors, objects or characters.
		for (int n = 2; n <= 32; n++) {
			if (n != 25) {
				write(String.format("map%02d", n), map(5, 12, 0, 0, new int[0][], new int[0][], new int[0][], new Object[0][]));
			}
		}
		// def0: 0 door 28x60, 1 box 24x24, 2 ball 20x20, each standing on its cell; the cursor (16x20)
		// above its middle
		write("def0", def(new int[] { 0, -14, -52, 6, -2, 0, 0 }, new int[] { 1, -12, -16, 4, -2, 1, 1 },
				new int[] { 2, -10, -12, 2, -2, 1, 1 }));
		for (int t = 1; t <= 10; t++) {
			// One 32x32 block per set, by the same rules: dx -16, dy -24, label dx (32-16)/2 = 8.
			write(String.format("def%02d", t), def(new int[] { 0, -16, -24, 8, -2, 0, 0 }));
		}
		// puzzlepersm: NPC id, then states (id, next, requirements (type, speaker, map, element))
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// The NPC count: two npc calls follow.
		d.writeByte(2);
		// the girl (-1): take the box, say girl line 0, pick up the ball, say girl line 1
		npc(d, -1, new int[][] { { 0, 1, TAKE, -1, 0, 2 }, { 1, 2, TALK, -1, 0, 0 }, { 2, 3, PICK_UP, -1, 0, 1 },
				{ 3, 4, TALK, -1, 0, 1 } });
		// Divina (1): line 0 on map0; waits for the girl's state 4; line 1 on map0 -> chapter 1 (201);
		// line 2 on map01 -> ending 1 (301)
		npc(d, 1, new int[][] { { 0, 1, TALK, 1, 0, 0 }, { 1, 2, STATE, -1, 0, 4 }, { 2, 201, TALK, 1, 0, 1 },
				{ 201, 301, TALK, 1, 1, 2 } });
		write("puzzlepersm", b.toByteArray());
	}

	/** One NPC; each state has one requirement: {state, next, type, speaker, map, element}. */
	static void npc(DataOutputStream d, int id, int[][] states) throws IOException {
		// Per NPC: the id as a byte, the state count as an int, then for each state its number and
		// next as ints, a requirement count, type, speaker and map as bytes, and the element as an
		// int.
		d.writeByte(id);
		d.writeInt(states.length);
		for (int[] s : states) {
			d.writeInt(s[0]);
			d.writeInt(s[1]);
			// Always one requirement, since each row describes exactly one.
			d.writeByte(1);
			d.writeByte(s[2]);
			d.writeByte(s[3]);
			d.writeByte(s[4]);
			d.writeInt(s[5]);
		}
	}

	// ---------------------------------------------------------------- font f1ajo

	/** Strings the code draws besides the text files. */
	static final String CODE_TEXT = "LOADING... CARICAMENTO... V.1.1.1 0123456789 ......"
			+ "English Français Deutsch Italiano Español Language Langue Sprache Lingua Idioma";

	static void font() throws Exception {
		TreeSet<Character> chars = new TreeSet<>();
		// Every printable ASCII character from '!' to '~' is included whether or not a text uses
		// it; the TreeSet removes duplicates and orders the glyphs by char value, the order they
		// are written.
		for (char c = 0x21; c < 0x7F; c++) {
			chars.add(c);
		}
		for (char c : (allText + CODE_TEXT).toCharArray()) {
			// Space, CR and LF are left out; the space's width goes in the header instead.
			if (c > ' ') {
				chars.add(c);
			}
		}
		Font f = Font.createFont(Font.TRUETYPE_FONT, new File(DEJAVU)).deriveFont(16f);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics fm = probe.createGraphics().getFontMetrics(f);
		// Rounded up to even because the file stores half of it: ascent plus descent of 19 gives
		// 20, while 18 stays 18.
		int height = (fm.getAscent() + fm.getDescent() + 1) & ~1; // stored halved
		int ink = 0xFF301030, halo = 0xFFFFFFFF;
		Pif p = new Pif();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(0);
		d.writeByte(height / 2);
		d.writeByte(2); // line spacing 4
		d.writeByte(-2); // glyphs carry a 1-pixel halo on each side
		// The space advance, plus the 2 halo pixels every glyph also gets.
		d.writeByte(fm.charWidth(' ') + 2);
		// The glyph count as an int, then each glyph's char and frame number, then the whole Pif.
		d.writeInt(chars.size());
		for (char c : chars) {
			// Fails rather than storing an empty glyph.
			if (!f.canDisplay(c)) {
				throw new IllegalStateException("DejaVu Sans lacks " + c);
			}
			// One pixel wider and taller on every side than the character cell, to make room for
			// the halo.
			int w = fm.charWidth(c) + 2, h = height + 2;
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(f);
			g.setColor(java.awt.Color.WHITE);
			// Drawn white only to get its coverage in alpha; the colours come from mix. The
			// baseline at 1 + ascent leaves the top row for halo.
			g.drawString(String.valueOf(c), 1, 1 + fm.getAscent());
			g.dispose();
			int[] px = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// a is the glyph's coverage at this pixel; around is the largest coverage in
					// the 3x3 block centred on it, itself included.
					double a = alpha(img, x, y), around = 0;
					for (int j = -1; j <= 1; j++) {
						for (int i = -1; i <= 1; i++) {
							around = Math.max(around, alpha(img, x + i, y + j));
						}
					}
					// Ink composited over halo: with a=0.5 and around=1, out is 1 and the colour
					// is half ink, half halo; with both 0, out is 0.
					double out = a + around * (1 - a);
					// Pixels with no coverage nearby stay 0, so mix never divides by zero.
					px[y * w + x] = out == 0 ? 0 : mix(ink, a, halo, around * (1 - a), out);
				}
			}
			d.writeChar(c);
			// Each glyph gets its own sprite and a frame shifting it height+1 pixels up; the table
			// stores the frame number.
			d.writeShort(p.frame(p.sprite(w, h, px), 0, -height - 1));
		}
		d.write(p.bytes());
		write("f1ajo", b.toByteArray());
		System.out.println("f1ajo: " + chars.size() + " glyphs, height " + height);
	}

	static double alpha(BufferedImage img, int x, int y) {
		// Pixels outside the image count as no coverage, so border pixels take their halo from
		// in-image neighbours only.
		if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight()) {
			return 0;
		}
		return (img.getRGB(x, y) >>> 24) / 255.0;
	}

	/** ink with weight a over halo with weight wh, total alpha out. */
	static int mix(int ink, double a, int halo, double wh, double out) {
		// Alpha is out scaled to 0..255; each colour channel is the weighted mean of ink and halo
		// divided by out. Example: a=0.5, wh=0.5, out=1 gives red 48*0.5 + 255*0.5 = 151.5,
		// rounded to 152.
		int c = (int) Math.round(out * 255) << 24;
		// s = 0, 8 and 16 cover blue, green and red; alpha was set above.
		for (int s = 0; s <= 16; s += 8) {
			double v = (((ink >> s) & 255) * a + ((halo >> s) & 255) * wh) / out;
			c |= (int) Math.round(v) << s;
		}
		return c;
	}

	// ---------------------------------------------------------------- files and public.xml

	static void write(String file, byte[] data) throws IOException {
		// Files.write replaces any file already there.
		Files.write(OUT.resolve(file), data);
		int dot = file.indexOf('.');
		// The name up to the first dot: "zed.png" gives "zed", while "menuicons" stays as it is.
		written.add(dot < 0 ? file : file.substring(0, dot));
	}

	/** Pins each resource written, right after the "game data" comment; other lines stay as they are. */
	static void pin() throws IOException {
		Map<String, String> ids = new LinkedHashMap<>();
		String r = new String(Files.readAllBytes(R_JAVA), StandardCharsets.UTF_8);
		// Only the drawable class: from "class drawable" up to its first closing brace.
		String drawable = r.substring(r.indexOf("class drawable"));
		drawable = drawable.substring(0, drawable.indexOf('}'));
		// Lines such as int name=0x7f02xxxx; map each resource name to its hex id text.
		Matcher m = Pattern.compile("int (\\w+)=(0x7f02[0-9a-f]{4});").matcher(drawable);
		while (m.find()) {
			ids.put(m.group(1), m.group(2));
		}
		List<String> mine = new ArrayList<>();
		for (String n : written) {
			// Every name is checked before public.xml is read or written, so a missing id leaves
			// that file untouched.
			if (!ids.containsKey(n)) {
				throw new IllegalStateException("R.java has no drawable " + n);
			}
			mine.add("\t<public type=\"drawable\" name=\"" + n + "\" id=\"" + ids.get(n) + "\"/>");
		}
		List<String> out = new ArrayList<>();
		for (String l : Files.readAllLines(PUBLIC, StandardCharsets.UTF_8)) {
			Matcher p = Pattern.compile("<public type=\"drawable\" name=\"(\\w+)\"").matcher(l);
			// Old entries for names written in this run are dropped so a rerun does not duplicate
			// them; drawable entries for other names stay.
			if (p.find() && written.contains(p.group(1))) {
				continue;
			}
			out.add(l);
			// The new entries go right after the marker line, in the order written.
			if (l.contains("<!-- game data -->")) {
				out.addAll(mine);
			}
		}
		// The whole file is rewritten from the collected lines.
		Files.write(PUBLIC, out, StandardCharsets.UTF_8);
		System.out.println(written.size() + " resources written and pinned");
	}

	// ---------------------------------------------------------------- the words

	static final String[] HELLO = { "Hello.", "Bonjour.", "Hallo.", "Ciao.", "Hola." };

	static final String[] GIRL_LINES = {
			"I took the blue box. Divina will be glad.\nI picked up the green ball and put it in my bag.",
			"J'ai pris la boîte bleue. Divina sera contente.\nJ'ai ramassé la balle verte et je l'ai mise dans mon sac.",
			"Ich habe die blaue Kiste genommen. Divina wird sich freuen.\nIch habe den grünen Ball aufgehoben und in meine Tasche gesteckt.",
			"Ho preso la scatola blu. Divina sarà contenta.\nHo raccolto la palla verde e l'ho messa nella borsa.",
			"He cogido la caja azul. Divina se alegrará.\nHe recogido la pelota verde y la he guardado en mi bolso." };

	static final String[] DIVINA_LINES = { """
			Hello, I am Divina and this is my hall. Today I lost two of my things: a blue box and a green ball, both at the front of the room. This greeting is long on purpose, so that it does not fit in the box at once: it is shown three lines at a time, and each press of the action key shows the next three lines. Please find my things. When you have both of them, come back and talk to me again, and I will take you to my suite.
			Thank you, you found my box and my ball! Come with me to my suite: a new chapter begins.
			Welcome to my suite. Our little story ends here. Thank you for playing!""", """
			Bonjour, je suis Divina et voici mon hall. Aujourd'hui j'ai perdu deux de mes affaires : une boîte bleue et une balle verte, toutes les deux à l'avant de la pièce. Ce message est long exprès, pour qu'il ne tienne pas d'un coup dans le cadre : il s'affiche trois lignes à la fois, et chaque appui sur la touche d'action montre les trois lignes suivantes. Trouve mes affaires, s'il te plaît. Quand tu les auras toutes les deux, reviens me parler et je t'emmènerai dans ma suite.
			Merci, tu as trouvé ma boîte et ma balle ! Viens avec moi dans ma suite : un nouveau chapitre commence.
			Bienvenue dans ma suite. Notre petite histoire s'arrête ici. Merci d'avoir joué !""", """
			Hallo, ich bin Divina, und das ist meine Halle. Heute habe ich zwei meiner Sachen verloren: eine blaue Kiste und einen grünen Ball, beide vorne im Raum. Dieser Gruß ist absichtlich lang, damit er nicht auf einmal in den Rahmen passt: Er wird drei Zeilen auf einmal gezeigt, und jeder Druck auf die Aktionstaste zeigt die nächsten drei Zeilen. Bitte finde meine Sachen. Wenn du beide hast, komm zurück und sprich noch einmal mit mir, dann bringe ich dich in meine Suite.
			Danke, du hast meine Kiste und meinen Ball gefunden! Komm mit in meine Suite: Ein neues Kapitel beginnt.
			Willkommen in meiner Suite. Unsere kleine Geschichte endet hier. Danke fürs Spielen!""", """
			Ciao, sono Divina e questo è il mio atrio. Oggi ho perso due delle mie cose: una scatola blu e una palla verde, tutte e due sul davanti della stanza. Questo saluto è lungo apposta, così non entra tutto insieme nel riquadro: si vede tre righe alla volta, e ogni pressione del tasto azione mostra le tre righe successive. Trova le mie cose, per favore. Quando le avrai tutte e due, torna a parlarmi e ti porterò nella mia suite.
			Grazie, hai trovato la mia scatola e la mia palla! Vieni con me nella mia suite: comincia un nuovo capitolo.
			Benvenuta nella mia suite. La nostra piccola storia finisce qui. Grazie per aver giocato!""", """
			Hola, soy Divina y este es mi vestíbulo. Hoy he perdido dos de mis cosas: una caja azul y una pelota verde, las dos en la parte delantera de la sala. Este saludo es largo a propósito, para que no quepa de una vez en el recuadro: se muestra de tres en tres líneas, y cada pulsación de la tecla de acción muestra las tres líneas siguientes. Busca mis cosas, por favor. Cuando tengas las dos, vuelve a hablar conmigo y te llevaré a mi suite.
			¡Gracias, has encontrado mi caja y mi pelota! Ven conmigo a mi suite: empieza un nuevo capítulo.
			Bienvenida a mi suite. Nuestra pequeña historia termina aquí. ¡Gracias por jugar!""" };

	// 89 lines: 0-7 menu titles, 8-40 options, help and buttons (Lang.java), 41-54 names, 55-61
	// chapters, 62-70 endings, 71-82 room names (GameEngine compares "Refreshment stall" and
	// "Divina's suite"), 83 splash prompt, 84 last score, 85-86 prompts, 87 controls, 88 the end
	static final String EN = """
			Main menu
			Play
			Options
			Language
			Play with sound?
			Help
			High scores
			Pause
			Play
			Options
			High scores
			More games
			Help
			About
			Exit
			New game
			Continue
			Start a new game? The saved game will be deleted.
			Sound
			Language
			Yes
			No
			World ranking
			Friends ranking
			Records
			No records yet. Finish the story to set one.
			How to play
			Controls
			Walk around the rooms, talk to people and pick up things. Go near someone or something and press the action key: the girl talks, takes or picks up. Help the people you meet and the story goes on, chapter by chapter.
			Arrows: walk. 5 or OK: act. Menu key: pause.
			A short adventure: walk, talk and solve puzzles.
			^Plain placeholder pictures, music and story.
			Continue
			Save and quit
			OK
			Cancel
			Back
			Delete
			Leave the game to see more games?
			More games: $MGINFOURL
			Do you really want to quit?
			Divina
			Renato
			Marbles
			Girl
			Lemon
			Cookie
			Robert
			Crosseyed
			Antonio
			Chicklette
			Cotton
			Rasta
			Pecker
			Cat
			Chapter 1
			Chapter 2
			Chapter 3
			Chapter 4
			Chapter 5
			Chapter 6
			Chapter 7
			The other endings:
			Ending 1: the story ends in Divina's suite.
			Ending 2: the story ends on the beach.
			Ending 3: the story ends in the garden.
			Ending 4: the story ends at the pool.
			Ending 1: in Divina's suite
			Ending 2: on the beach
			Ending 3: in the garden
			Ending 4: at the pool
			Hall
			Divina's suite
			Corridor
			Garden
			Lobby
			Pool
			Refreshment stall
			Kitchen
			Terrace
			Beach
			Office
			Roof
			Tap the screen to start
			Your last score
			Press 5 to go on
			Please turn the phone to landscape.
			Walk: hold an arrow of the pad on the left, or use the arrow keys. Act: tap the middle of the pad, or press 5 or OK. Menu: tap the icon in the bottom right corner.
			THE END""";

	/**
	 * Same line order as EN; texts() checks only the count of 89, so a line moved or merged here
	 * shifts every later index without failing.
	 */
	static final String FR = """
			Menu principal
			Jouer
			Options
			Langue
			Jouer avec le son ?
			Aide
			Meilleurs scores
			Pause
			Jouer
			Options
			Meilleurs scores
			Autres jeux
			Aide
			À propos
			Quitter
			Nouvelle partie
			Continuer
			Commencer une nouvelle partie ? La partie sauvegardée sera effacée.
			Son
			Langue
			Oui
			Non
			Classement mondial
			Classement des amis
			Records
			Pas encore de record. Finissez l'histoire pour en établir un.
			Comment jouer
			Commandes
			Parcourez les pièces, parlez aux gens et ramassez des objets. Approchez-vous de quelqu'un ou de quelque chose et appuyez sur la touche d'action : la fille parle, prend ou ramasse. Aidez les gens que vous rencontrez et l'histoire avance, chapitre après chapitre.
			Flèches : marcher. 5 ou OK : agir. Touche menu : pause.
			Une courte aventure : marcher, parler et résoudre des énigmes.
			^Images, musique et histoire de remplacement.
			Continuer
			Sauvegarder et quitter
			OK
			Annuler
			Retour
			Effacer
			Quitter le jeu pour voir d'autres jeux ?
			Autres jeux : $MGINFOURL
			Voulez-vous vraiment quitter ?
			Divina
			Renato
			Marbles
			Fille
			Lemon
			Cookie
			Robert
			Crosseyed
			Antonio
			Chicklette
			Cotton
			Rasta
			Pecker
			Cat
			Chapitre 1
			Chapitre 2
			Chapitre 3
			Chapitre 4
			Chapitre 5
			Chapitre 6
			Chapitre 7
			Les autres fins :
			Fin 1 : l'histoire se termine dans la suite de Divina.
			Fin 2 : l'histoire se termine sur la plage.
			Fin 3 : l'histoire se termine dans le jardin.
			Fin 4 : l'histoire se termine à la piscine.
			Fin 1 : dans la suite de Divina
			Fin 2 : sur la plage
			Fin 3 : dans le jardin
			Fin 4 : à la piscine
			Hall
			Suite de Divina
			Couloir
			Jardin
			Accueil
			Piscine
			Buvette
			Cuisine
			Terrasse
			Plage
			Bureau
			Toit
			Touchez l'écran pour commencer
			Votre dernier score
			Appuyez sur 5 pour continuer
			Tournez le téléphone en mode paysage.
			Marcher : maintenez une flèche du pavé à gauche, ou utilisez les flèches. Agir : touchez le milieu du pavé, ou appuyez sur 5 ou OK. Menu : touchez l'icône en bas à droite.
			FIN""";

	static final String DE = """
			Hauptmenü
			Spielen
			Optionen
			Sprache
			Mit Ton spielen?
			Hilfe
			Bestenliste
			Pause
			Spielen
			Optionen
			Bestenliste
			Weitere Spiele
			Hilfe
			Info
			Beenden
			Neues Spiel
			Weiterspielen
			Neues Spiel beginnen? Der gespeicherte Spielstand wird gelöscht.
			Ton
			Sprache
			Ja
			Nein
			Weltrangliste
			Rangliste der Freunde
			Rekorde
			Noch keine Rekorde. Beende die Geschichte, um einen aufzustellen.
			Spielanleitung
			Steuerung
			Geh durch die Räume, sprich mit Leuten und sammle Dinge auf. Geh nah an jemanden oder etwas heran und drück die Aktionstaste: Das Mädchen spricht, nimmt oder hebt auf. Hilf den Leuten, die du triffst, und die Geschichte geht weiter, Kapitel für Kapitel.
			Pfeile: gehen. 5 oder OK: handeln. Menütaste: Pause.
			Ein kurzes Abenteuer: gehen, sprechen und Rätsel lösen.
			^Einfache Platzhalter für Bilder, Musik und Geschichte.
			Weiterspielen
			Speichern und beenden
			OK
			Abbrechen
			Zurück
			Löschen
			Das Spiel verlassen, um weitere Spiele zu sehen?
			Weitere Spiele: $MGINFOURL
			Willst du das Spiel wirklich beenden?
			Divina
			Renato
			Marbles
			Mädchen
			Lemon
			Cookie
			Robert
			Crosseyed
			Antonio
			Chicklette
			Cotton
			Rasta
			Pecker
			Cat
			Kapitel 1
			Kapitel 2
			Kapitel 3
			Kapitel 4
			Kapitel 5
			Kapitel 6
			Kapitel 7
			Die anderen Enden:
			Ende 1: Die Geschichte endet in Divinas Suite.
			Ende 2: Die Geschichte endet am Strand.
			Ende 3: Die Geschichte endet im Garten.
			Ende 4: Die Geschichte endet am Pool.
			Ende 1: in Divinas Suite
			Ende 2: am Strand
			Ende 3: im Garten
			Ende 4: am Pool
			Halle
			Divinas Suite
			Flur
			Garten
			Empfang
			Pool
			Erfrischungsstand
			Küche
			Terrasse
			Strand
			Büro
			Dach
			Tippe auf den Bildschirm, um zu beginnen
			Dein letztes Ergebnis
			Drück 5, um weiterzumachen
			Bitte dreh das Telefon ins Querformat.
			Gehen: Halte einen Pfeil des Steuerkreuzes links gedrückt oder nutze die Pfeiltasten. Handeln: Tippe auf die Mitte des Steuerkreuzes oder drück 5 oder OK. Menü: Tippe auf das Symbol unten rechts.
			ENDE""";

	static final String IT = """
			Menu principale
			Gioca
			Opzioni
			Lingua
			Giocare con il suono?
			Aiuto
			Punteggi migliori
			Pausa
			Gioca
			Opzioni
			Punteggi migliori
			Altri giochi
			Aiuto
			Informazioni
			Esci
			Nuova partita
			Continua
			Iniziare una nuova partita? La partita salvata verrà cancellata.
			Suono
			Lingua
			Sì
			No
			Classifica mondiale
			Classifica degli amici
			Record
			Ancora nessun record. Finisci la storia per stabilirne uno.
			Come si gioca
			Comandi
			Gira per le stanze, parla con le persone e raccogli gli oggetti. Avvicinati a qualcuno o a qualcosa e premi il tasto azione: la ragazza parla, prende o raccoglie. Aiuta le persone che incontri e la storia va avanti, capitolo dopo capitolo.
			Frecce: cammina. 5 o OK: agisci. Tasto menu: pausa.
			Una breve avventura: cammina, parla e risolvi enigmi.
			^Immagini, musica e storia segnaposto.
			Continua
			Salva ed esci
			OK
			Annulla
			Indietro
			Cancella
			Lasciare il gioco per vedere altri giochi?
			Altri giochi: $MGINFOURL
			Vuoi davvero uscire?
			Divina
			Renato
			Marbles
			Ragazza
			Lemon
			Cookie
			Robert
			Crosseyed
			Antonio
			Chicklette
			Cotton
			Rasta
			Pecker
			Cat
			Capitolo 1
			Capitolo 2
			Capitolo 3
			Capitolo 4
			Capitolo 5
			Capitolo 6
			Capitolo 7
			Gli altri finali:
			Finale 1: la storia finisce nella suite di Divina.
			Finale 2: la storia finisce sulla spiaggia.
			Finale 3: la storia finisce in giardino.
			Finale 4: la storia finisce in piscina.
			Finale 1: nella suite di Divina
			Finale 2: sulla spiaggia
			Finale 3: in giardino
			Finale 4: in piscina
			Atrio
			Suite di Divina
			Corridoio
			Giardino
			Reception
			Piscina
			Chiosco
			Cucina
			Terrazza
			Spiaggia
			Ufficio
			Tetto
			Tocca lo schermo per iniziare
			Il tuo ultimo punteggio
			Premi 5 per continuare
			Gira il telefono in orizzontale.
			Camminare: tieni premuta una freccia del tastierino a sinistra, o usa i tasti freccia. Agire: tocca il centro del tastierino, o premi 5 o OK. Menu: tocca l'icona in basso a destra.
			FINE""";

	static final String ES = """
			Menú principal
			Jugar
			Opciones
			Idioma
			¿Jugar con sonido?
			Ayuda
			Mejores puntuaciones
			Pausa
			Jugar
			Opciones
			Mejores puntuaciones
			Más juegos
			Ayuda
			Acerca de
			Salir
			Nueva partida
			Continuar
			¿Empezar una partida nueva? La partida guardada se borrará.
			Sonido
			Idioma
			Sí
			No
			Clasificación mundial
			Clasificación de amigos
			Récords
			Aún no hay récords. Termina la historia para conseguir uno.
			Cómo jugar
			Controles
			Recorre las salas, habla con la gente y recoge cosas. Acércate a alguien o a algo y pulsa la tecla de acción: la chica habla, coge o recoge. Ayuda a las personas que encuentres y la historia avanza, capítulo a capítulo.
			Flechas: andar. 5 u OK: actuar. Tecla de menú: pausa.
			Una aventura corta: anda, habla y resuelve acertijos.
			^Imágenes, música e historia provisionales.
			Continuar
			Guardar y salir
			Aceptar
			Cancelar
			Volver
			Borrar
			¿Salir del juego para ver más juegos?
			Más juegos: $MGINFOURL
			¿Seguro que quieres salir?
			Divina
			Renato
			Marbles
			Chica
			Lemon
			Cookie
			Robert
			Crosseyed
			Antonio
			Chicklette
			Cotton
			Rasta
			Pecker
			Cat
			Capítulo 1
			Capítulo 2
			Capítulo 3
			Capítulo 4
			Capítulo 5
			Capítulo 6
			Capítulo 7
			Los otros finales:
			Final 1: la historia termina en la suite de Divina.
			Final 2: la historia termina en la playa.
			Final 3: la historia termina en el jardín.
			Final 4: la historia termina en la piscina.
			Final 1: en la suite de Divina
			Final 2: en la playa
			Final 3: en el jardín
			Final 4: en la piscina
			Vestíbulo
			Suite de Divina
			Pasillo
			Jardín
			Recepción
			Piscina
			Chiringuito
			Cocina
			Terraza
			Playa
			Oficina
			Tejado
			Toca la pantalla para empezar
			Tu última puntuación
			Pulsa 5 para seguir
			Gira el teléfono en horizontal.
			Andar: mantén pulsada una flecha del mando de la izquierda, o usa las teclas de flecha. Actuar: toca el centro del mando, o pulsa 5 u OK. Menú: toca el icono de abajo a la derecha.
			FIN""";
}
