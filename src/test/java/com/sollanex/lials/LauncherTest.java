/*
 * Checks how the launcher chooses from the screen qualifiers: 854 by 480 landscape and 480 by 854
 * portrait both start MidLials, while 700 by 400 starts nothing and shows the not-supported text.
 * The messages logged under FlurryAgent show the session opening and, on exit, closing. Only one
 * test runs the full GameHost with native graphics. The others build the launcher alone.
 */
package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sollanex.lials.droid.z.playw.lils.Mid;
import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Messages logged under the FlurryAgent tag, in order, so comparing with a list checks both
	 * which calls ran and their sequence.
	 */
	static List<String> flurry() {
		List<String> l = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("FlurryAgent")) {
			l.add(i.msg);
		}
		return l;
	}

	// the one test here that starts the game
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listedScreenStartsTheDroidGameInASession() throws Exception {
		// GameHost turns the size into landscape mdpi qualifiers before it builds the launcher.
		GameHost host = new GameHost(854, 480);
		assertTrue(host.game instanceof MidLials);
		assertTrue(host.until(() -> Mid.canvas != null && Mid.canvas.isShown(), GameActivityTest.WAIT));
		// The session opens before the launch event, and nothing more is logged while the game
		// view comes up.
		assertEquals(List.of("session started", "event GAME_LAUNCHED (in session)"), flurry());
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp-port-mdpi")
	public void listedScreenTurnedStartsTheDroidGame() {
		// create() alone is enough here, because the started intent can already be read without
		// running frames.
		LifeIsALoveStory launcher = Robolectric.buildActivity(LifeIsALoveStory.class).create().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MidLials.class.getName(), started.getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w700dp-h400dp-land-mdpi")
	public void unlistedScreenShowsNotSupported() {
		LifeIsALoveStory launcher = Robolectric.buildActivity(LifeIsALoveStory.class).create().get();
		// A null next intent means the launcher started no activity for this screen size.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		TextView text = launcher.findViewById(R.id.textView1);
		assertEquals(launcher.getString(R.string.devicesupport), text.getText().toString());
	}

	@Test
	@Config(qualifiers = "w700dp-h400dp-land-mdpi")
	public void backEndsTheLauncherAndItsSession() {
		ActivityController<LifeIsALoveStory> c = Robolectric.buildActivity(LifeIsALoveStory.class).setup();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The key goes straight to dispatchKeyEvent and no looper runs, so finishing and the kill
		// both happen within this call.
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(c.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// "session ended" is checked only after the remaining lifecycle steps have run.
		c.pause().stop().destroy();
		assertEquals(List.of("session started", "event GAME_LAUNCHED (in session)", "session ended"), flurry());
	}
}
