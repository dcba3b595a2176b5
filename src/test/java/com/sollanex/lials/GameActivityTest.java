package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;

import com.sollanex.lials.droid.z.playw.lils.GameEngine;
import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.Mid;
import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials.droid.z.playw.lils.ToastAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
	/**
	 * Milliseconds of real time, because GameHost runs frames at the speed of the clock.
	 */
	static final long WAIT = 20000;

	/** From the logo of a first run through language, sound (on) and splash to the main menu. */
	static void toMainMenu(GameHost host) throws InterruptedException {
		assertTrue(host.until(() -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && MainCanvas.menuState == MainCanvas.MENU_LANG, WAIT));
		host.idle(500);
		host.tap(48, 465); // OK
		assertTrue(host.until(() -> MainCanvas.menuState == MainCanvas.MENU_SOUND, WAIT));
		host.idle(500);
		// The first of the two options, then OK.
		host.tap(440, 257); // yes
		host.idle(300);
		host.tap(48, 465);
		assertTrue(host.until(() -> MainCanvas.menuState == MainCanvas.MENU_SPLASH, WAIT));
		host.idle(500);
		// Any tap leaves the splash.
		host.tap(427, 240);
		assertTrue(host.until(() -> MainCanvas.menuState == MainCanvas.MENU_MAIN, WAIT));
		host.idle(500);
	}

	@Test
	public void bannerInterstitialFallbackPauseAndResume() throws Exception {
		ToastAdListener.debug = true; // the listener's toasts show what the ad SDK answered
		GameHost host = new GameHost();
		assertTrue(host.game instanceof MidLials);

		// the banner layout holds the ad and, once the game runs, the game view
		assertTrue(host.until(() -> Mid.canvas != null && Mid.canvas.getParent() == MidLials.banner, WAIT));
		assertSame(MidLials.banner, MidLials.mAdView.getParent());
		assertSame(host.game.findViewById(android.R.id.content), MidLials.banner.getParent());
		// the banner's request reached its listener
		assertTrue(ShadowToast.showedToast("onAdFailedToLoad(Banner Ad - No fill)"));

		// pause stops the menu music; after resume a touch starts it again
		toMainMenu(host);
		assertTrue(host.until(() -> MainCanvas.PlayerMusic.isPlaying(), WAIT));
		Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		in.callActivityOnPause(host.game);
		// While paused a touch must not start the music again.
		host.tap(427, 400);
		host.idle(500);
		assertFalse(MainCanvas.PlayerMusic.isPlaying());
		in.callActivityOnResume(host.game);
		host.tap(427, 400);
		assertTrue(host.until(() -> MainCanvas.PlayerMusic.isPlaying(), WAIT));

		// back from the records the menu asks Chartboost for an interstitial; it fails, and AdMob's is loaded
		assertFalse(ShadowToast.showedToast("chartboost failed!!!"));
		host.tap(440, 212); // Records
		host.idle(500);
		host.tap(48, 465); // OK
		assertTrue(host.until(() -> MainCanvas.appState == MainCanvas.APPSTATE_HIGHSCORES, WAIT));
		host.idle(500);
		host.tap(805, 465); // Back
		// Chartboost fails first, then AdMob's interstitial is requested; in the test it also
		// answers No fill.
		assertTrue(host.until(() -> ShadowToast.showedToast("onAdFailedToLoad(Interstitial - No fill)"), WAIT));
		assertTrue(ShadowToast.showedToast("chartboost failed!!!"));
		host.tap(440, 122); // Play
		host.idle(500);

		// in play, pause opens the in-game menu
		host.tap(48, 465); // OK: a new game
		assertTrue(host.until(() -> MainCanvas.appState == MainCanvas.APPSTATE_PLAY && MainCanvas.dialog != null, WAIT));
		host.idle(300);
		host.tap(48, 465); // OK on "Chapter 1"
		assertTrue(host.until(() -> MainCanvas.dialog == null && !MainCanvas.loading && GameEngine.paintAvailable, WAIT));
		host.idle(500);
		assertEquals(MainCanvas.APPSTATE_PLAY, MainCanvas.appState);
		// Pausing in play moves to the in-game menu before the call returns. Resuming leaves the
		// game there, not back in play.
		in.callActivityOnPause(host.game);
		assertEquals(MainCanvas.APPSTATE_MENU_INGAME, MainCanvas.appState);
		assertEquals(MainCanvas.MENU_INGAME, MainCanvas.menuState);
		in.callActivityOnResume(host.game);
		host.idle(500);
		assertEquals(MainCanvas.APPSTATE_MENU_INGAME, MainCanvas.appState);
		assertFalse(host.game.isFinishing());
	}
}
