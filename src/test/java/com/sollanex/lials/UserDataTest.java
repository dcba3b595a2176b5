package com.sollanex.lials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollanex.lials.droid.z.playw.lils.Mid;
import com.sollanex.lials.droid.z.playw.lils.MidLials;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * The saved user data ("ud") and records ("gd") as Mid writes and reads them, and the language
 * picked from the calling code of Mid.zedId.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	File files;

	@Before
	public void createGameActivity() {
		// MidLials.onCreate gives Mid its context (the game itself starts only in onStart)
		MidLials game = Robolectric.buildActivity(MidLials.class).create().get();
		files = game.getFilesDir();
	}

	@Test
	public void userDataReadsBackAsWritten() throws Exception {
		Mid.alias = "ana";
		Mid.password = "pw12";
		Mid.firstExecutionTimeStamp = 1234567890123L;
		Mid.langId = Mid.PW_LANG_ES;
		Mid.saveUserDataRS();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(3);
		d.writeBytes("ana");
		d.writeByte(4);
		d.writeBytes("pw12");
		d.writeLong(1234567890123L);
		d.writeInt(Mid.PW_LANG_ES);
		assertArrayEquals(b.toByteArray(), Files.readAllBytes(new File(files, "ud").toPath()));

		Mid.alias = Mid.password = "";
		Mid.firstExecutionTimeStamp = 0;
		Mid.langId = -1;
		Mid.loadUserDataRS();
		assertEquals("ana", Mid.alias);
		assertEquals("pw12", Mid.password);
		assertEquals(1234567890123L, Mid.firstExecutionTimeStamp);
		assertEquals(Mid.PW_LANG_ES, Mid.langId);
	}

	@Test
	public void absentOrBrokenUserDataStartsAfresh() throws Exception {
		File ud = new File(files, "ud");
		for (byte[] content : new byte[][] { null, { 3, 'a', 'n', 'a', 0, 0, 0 } }) {
			ud.delete();
			if (content != null) {
				Files.write(ud.toPath(), content);
			}
			Mid.alias = "old";
			Mid.langId = Mid.PW_LANG_DE;
			long before = System.currentTimeMillis();
			Mid.loadUserDataRS();
			assertEquals("", Mid.alias);
			assertEquals(Mid.PW_LANG_NOT_FOUND, Mid.langId);
			assertTrue(Mid.firstExecutionTimeStamp >= before);
			// and a fresh "ud" is saved: empty alias and password, the time, no language
			byte[] saved = Files.readAllBytes(ud.toPath());
			assertEquals(14, saved.length);
			assertEquals(0, saved[0]);
			assertEquals(0, saved[1]);
			assertEquals(-1, saved[13]);
		}
	}

	@Test
	public void recordsReadBackAsWritten() throws Exception {
		Mid.localRecords = new Vector(Arrays.asList(3100, 1250, 730, 1250));
		Mid.saveRecordsRS();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(4);
		for (int r : new int[] { 3100, 1250, 730, 1250 }) {
			d.writeInt(r);
		}
		assertArrayEquals(b.toByteArray(), Files.readAllBytes(new File(files, "gd").toPath()));

		Mid.localRecords = null;
		Mid.loadRecordsRS();
		assertEquals(Arrays.asList(3100, 1250, 730, 1250), Mid.localRecords);
	}

	@Test
	public void absentOrBrokenRecordsStartEmpty() throws Exception {
		File gd = new File(files, "gd");
		// none; three records announced, one there
		for (byte[] content : new byte[][] { null, { 3, 0, 0, 1, 0 } }) {
			gd.delete();
			if (content != null) {
				try (FileOutputStream out = new FileOutputStream(gd)) {
					out.write(content);
				}
			}
			Mid.localRecords = new Vector(Arrays.asList(9));
			Mid.loadRecordsRS();
			assertEquals(0, Mid.localRecords.size());
			assertArrayEquals("an empty list saved", new byte[] { 0 }, Files.readAllBytes(gd.toPath()));
		}
	}

	@Test
	public void languageFromKnownCallingCodes() {
		// the first three digits are the calling code: UK, France, Germany, Italy, Spain
		String[] ids = { "044123456", "033612", "049171", "039333", "034600" };
		int[] langs = { Mid.PW_LANG_EN, Mid.PW_LANG_FR, Mid.PW_LANG_DE, Mid.PW_LANG_IT, Mid.PW_LANG_ES };
		for (int i = 0; i < ids.length; i++) {
			Mid.zedId = ids[i];
			Mid.langId = Mid.PW_LANG_NOT_FOUND;
			assertEquals(ids[i], langs[i], Mid.checkLang());
			assertEquals(langs[i], Mid.langId);
		}
	}

	@Test
	public void noLanguageFromUnknownOrMissingCallingCode() {
		for (String id : new String[] { "999123", "" }) {
			Mid.zedId = id;
			Mid.langId = Mid.PW_LANG_NOT_FOUND;
			assertEquals(id, Mid.PW_LANG_NOT_FOUND, Mid.checkLang());
			assertEquals(Mid.PW_LANG_NOT_FOUND, Mid.langId);
		}
	}
}
