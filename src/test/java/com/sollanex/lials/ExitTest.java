/*
 * Plays a first run to the main menu on the default 854 by 480 host, then opens the Exit dialog
 * twice from the right soft key. Cancelling must leave the game and the process alive. Confirming
 * must finish both activities with RESULT_OK and kill the process.
 */
package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;

import com.sollanex.lials.droid.z.playw.lils.MainCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

	@Test
	public void exitAsksThenEndsGameAndLauncher() throws Exception {
		GameHost host = new GameHost();
		GameActivityTest.toMainMenu(host);

		// Exit asks; Cancel goes back to the main menu
		host.tap(805, 465);
		assertTrue(host.until(() -> MainCanvas.dialog != null, GameActivityTest.WAIT));
		// Half a second of frames between the dialog opening and the next tap, as the other tests
		// also wait before tapping.
		host.idle(500);
		host.tap(805, 465); // Cancel
		assertTrue(host.until(() -> MainCanvas.dialog == null, GameActivityTest.WAIT));
		host.idle(500);
		assertEquals(MainCanvas.MENU_MAIN, MainCanvas.menuState);
		// Nothing has ended yet after cancelling: the game is not finishing and the process was
		// not killed.
		assertFalse(host.game.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Exit, OK: the game returns its result and the launcher ends the process
		host.tap(805, 465);
		assertTrue(host.until(() -> MainCanvas.dialog != null, GameActivityTest.WAIT));
		host.idle(500);
		host.tap(48, 465); // OK
		// GameHost.step hands the finished game's result to the launcher once, so this wait also
		// covers that delivery.
		assertTrue(host.until(() -> host.launcher.isFinishing(), GameActivityTest.WAIT));
		assertTrue(host.game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host.game).getResultCode());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
