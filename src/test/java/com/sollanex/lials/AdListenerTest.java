package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.sollanex.lials.droid.z.playw.lils.MainCanvas;
import com.sollanex.lials.droid.z.playw.lils.Mid;
import com.sollanex.lials.droid.z.playw.lils.MidLials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdListenerTest {

	/** How often MidLials was asked to show an interstitial (its debug log). */
	static int shows() {
		// Counts every log line under this tag, so each show asked of MidLials adds one.
		return ShadowLog.getLogsForTag("NativeCallback::CandyWar").size();
	}

	@Test
	public void loadedAdShowsInterstitialFailedLoadNamesReason() throws Exception {
		// The game and the launcher each have their own ToastAdListener. Both need debug on, since
		// the toasts asserted below come from both.
		com.sollanex.lials.droid.z.playw.lils.ToastAdListener.debug = true;
		ToastAdListener.debug = true;
		GameHost host = new GameHost();
		MidLials game = (MidLials) host.game;
		// the first menu shows no interstitial by itself
		assertTrue(host.until(() -> MainCanvas.appState == MainCanvas.APPSTATE_MENU && Mid.canvas.getParent() != null, GameActivityTest.WAIT));
		// Waits long enough that an interstitial the menu showed on its own would have been
		// counted.
		host.idle(1000);
		assertEquals(0, shows());

		// the game's banner loaded: the ad goes back on top of the game view, and the menu shows an interstitial
		assertSame(MidLials.mAdView, MidLials.banner.getChildAt(0));
		new com.sollanex.lials.droid.z.playw.lils.ToastAdListener(game, true).onAdLoaded();
		// The game view and the ad; the ad at index 1 is drawn above the game view.
		assertEquals(2, MidLials.banner.getChildCount());
		assertSame(MidLials.mAdView, MidLials.banner.getChildAt(1));
		assertTrue(MainCanvas.isInterstitialShown);
		assertTrue(host.until(() -> !MainCanvas.isInterstitialShown, GameActivityTest.WAIT));
		assertEquals(1, shows());
		String admob = "onAdFailedToLoad(Interstitial - No fill)";
		assertTrue(host.until(() -> ShadowToast.showedToast(admob), GameActivityTest.WAIT));
		// Cleared so the next showedToast can only match a toast shown after this point.
		ShadowToast.reset();

		// the launcher's listener keeps its banner and does the same
		new ToastAdListener(host.launcher, true).onAdLoaded();
		assertEquals(1, LifeIsALoveStory.banner.getChildCount());
		assertSame(LifeIsALoveStory.banner, LifeIsALoveStory.mAdView.getParent());
		assertTrue(MainCanvas.isInterstitialShown);
		assertTrue(host.until(() -> !MainCanvas.isInterstitialShown, GameActivityTest.WAIT));
		assertEquals(2, shows());
		// Chartboost failed once: from then on the interstitial comes from AdMob straight away
		assertTrue(host.until(() -> ShadowToast.showedToast(admob), GameActivityTest.WAIT));
		assertFalse(ShadowToast.showedToast("chartboost failed!!!"));

		// a failed load names its reason; an unknown code names none
		int[] codes = {AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
				AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, 99};
		String[] reasons = {"Internal error", "Invalid request", "Network Error", "No fill", ""};
		AdListener[] listeners = {new com.sollanex.lials.droid.z.playw.lils.ToastAdListener(game, true),
				new ToastAdListener(host.launcher, true)};
		for (AdListener l : listeners) {
			for (int i = 0; i < codes.length; i++) {
				l.onAdFailedToLoad(codes[i]);
				// The latest toast is checked right after the call, so each failure must toast
				// before the call returns.
				assertEquals("onAdFailedToLoad(Banner Ad - " + reasons[i] + ")", ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
