/*
 * Writes the "ud" file into the app's files directory before GameHost builds the activities, so
 * the first start reads it. Frames then run until the first menu, and the static state of Mid and
 * MainCanvas is checked.
 */
package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.Mid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** A start with a language saved in "ud" skips the language menu and loads its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageRestartTest {

	@Test
	public void savedLanguageIsUsedAtStart() throws Exception {
		// "ud" as Mid.saveUserDataRS writes it: alias, password, first start, language (Italian)
		File ud = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ud");
		// The stream is closed by try-with-resources before GameHost is built, so the file is
		// complete when the game reads it.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(ud))) {
			out.writeByte(0);
			out.writeByte(0);
			out.writeLong(1300000000000L);
			out.writeInt(Mid.PW_LANG_IT);
		}
		GameHost host = new GameHost();
		assertTrue("a menu after the logo", host.until(() -> MainCanvas.appState == MainCanvas.APPSTATE_MENU, 20000));
		host.idle(300);
		// appState only shows that some menu opened; menuState tells which one.
		assertEquals("the sound menu, not the language one", MainCanvas.MENU_SOUND, MainCanvas.menuState);
		assertEquals(Mid.PW_LANG_IT, Mid.langId);
		// Index 8 holds the Play label, which MenusTest reads as "Play" and "Jouer".
		assertEquals("Gioca", MainCanvas.lang[8]);
	}
}
