package com.sollanex.lials.droid.z.playw.lils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sollanex.lials.LifeIsALoveStory;

public class MidLials extends Activity {
	
	/**
	 * Static handles to the most recently created instance; onCreate overwrites them, so they
	 * always point at the newest activity, not necessarily a live one.
	 */
	public static MidLials midLials;
	public static Context context = null;
	public static Resources resources = null;
	public Mid midletLials = null;
	/**
	 * Guards onStart so the game is started only once per instance; onStart runs again after every
	 * onRestart, and without this flag startApp would be called on each return to the foreground.
	 */
	public boolean startones = true;

	public static RelativeLayout banner;
	public static AdView mAdView;
	public static android.widget.RelativeLayout.LayoutParams Params;
	public static android.widget.RelativeLayout.LayoutParams lp;
	InterstitialAd interstitial;
	
	// Set when Chartboost fails to load an interstitial; AdMob is used instead
    boolean adLoadFailed = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		midLials = this;
		context = this;
		
		// The menu title offset depends on connectivity; with internet it is 30, leaving room at
		// the top, and without internet it is 0.
		if (!LifeIsALoveStory.isInternet)
			MainCanvas.MENU_TITLE_Y = 0;
		else
			MainCanvas.MENU_TITLE_Y = 30;

		resources = context.getResources();
		midletLials = new Mid();

		// The banner layout is built with the application context and exposed statically; it is
		// not added to this activity's content view here.
		banner = new RelativeLayout(getApplicationContext());

		RelativeLayout slideup = new RelativeLayout(this);
		mAdView = new AdView(this);
		mAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdView.setAdListener(new ToastAdListener(this, true));
		mAdView.loadAd(new AdRequest.Builder().build());
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		banner.addView(mAdView, lp);

		
		initInterstitialAdLib();
	}

	@Override
	protected void onStart() {
		Log.d("pasi", "onStart--->");
		super.onStart();
		// Exceptions from startApp are swallowed, so a failed start leaves startones false and the
		// game is not retried on a later onStart.
		if (startones) {
			startones = false;
			try {
				midletLials.startApp();
			} catch (Exception e) {
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The canvas may already be cleared by onDestroy or the back key, so it is checked for
			// null before being notified of pause.
			if (Mid.canvas != null)
				Mid.canvas.hideNotify();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try
		{
			// Same null guard as onPause; showNotify resumes the canvas only if it still exists.
			if (Mid.canvas != null)
				Mid.canvas.showNotify();
		} 
		catch (Exception e) {}

		// Chartboost.onResume is called even when Chartboost interstitials are not used.
		Chartboost.onResume(this);
	}

	@Override
	protected void onDestroy() {
		System.out.println("-------->>CameHere-->>>>>");
		super.onDestroy();		
		try {
			// Clearing the game thread and setting MainCanvas.running to false lets the game loop
			// stop; the canvas reference is dropped so onPause and onResume skip it.
			if (Mid.gameThread != null) {
				Mid.gameThread = null;
			}
			MainCanvas.running = false;			
			Mid.canvas = null;

			setResult(RESULT_OK);
			finish();

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key tears down the game the same way onDestroy does and then finishes the
		// activity; the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Mid.gameThread = null;
			MainCanvas.running = false;
			Mid.canvas = null;

			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates the AdMob interstitial and starts Chartboost, or prefetches an
	 * AdMob interstitial when Chartboost is not used
	 */
	public void initInterstitialAdLib() {
		try {
			// create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

			interstitial.setAdListener(new ToastAdListener(this, false));
			// The AdMob interstitial is created in both branches so it is ready as the fallback
			// when Chartboost fails; only the non-Chartboost branch starts loading it right away.
			if (ToastAdListener.useChartboostInterstitials) {
				Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
						"YOUR_CHARTBOOST_APP_SIGNATURE");

				// Chartboost has to be started with the app id and signature before its lifecycle
				// calls and the delegate are set.
				Chartboost.onStart(this);
				Chartboost.setDelegate(delegate);
				Chartboost.onCreate(this);
			} else
			{
				prefetchInterstitialAd();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefetches an interstitial ad
	 */
	public void prefetchInterstitialAd() {
		try {
			if (ToastAdListener.debug)
				Log.e("NativeCallback::hh", "Prefetching interstitial ad...!");

			// Chartboost is tried only while it has not failed; once didFailToLoadInterstitial
			// sets adLoadFailed, every later prefetch goes to AdMob until a Chartboost cache
			// succeeds again.
			if (ToastAdListener.useChartboostInterstitials && !adLoadFailed)
			{
				Chartboost.cacheInterstitial("Default");
			} 
			else 
			{
				if (interstitial != null)
					interstitial.loadAd(new AdRequest.Builder().build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Displays a previously prefetched interstitial
	 */
	public void showInterstitialAd() {
		try {
			if (ToastAdListener.debug)
				Log.e("NativeCallback::CandyWar", "Showing an Interstitial ad...!");
			// Must use the same condition as prefetchInterstitialAd, so an ad is shown from the
			// network that was asked to load it.
			if (ToastAdListener.useChartboostInterstitials && !adLoadFailed)
			{
				Chartboost.showInterstitial("Main Menu");
			}
			else 
			{
				// The AdMob interstitial is shown only when isLoaded() is true; otherwise the call
				// does nothing, leaving no ad and no error.
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ChartboostDelegate delegate = new ChartboostDelegate() {
		// The field is declared but never assigned in this delegate.
		private LifeIsALoveStory app;

		/*
		 * Chartboost delegate methods
		 */

		/**
		 * Called before requesting an interstitial.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 * @return Always true
		 */
		@Override
		public boolean shouldRequestInterstitial(String location) {
			// Returning true from the should... callbacks lets Chartboost request and display
			// every interstitial, rewarded video and More Apps page.
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
			return true;
		}

		/**
		 * Called before displaying an interstitial.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 * @return Always true
		 */
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
			return true;
		}

		/**
		 * Called after an interstitial has been displayed on the screen.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 */
		@Override
		public void didDisplayInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));		
		}

		/**
		 * Called after an interstitial has been cached.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 */
		@Override
		public void didCacheInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
			// A successful cache switches showing back to Chartboost, undoing the fallback set on
			// failure.
			adLoadFailed = false;
		}

		/**
		 * Called after an interstitial has failed to load; falls back to the
		 * AdMob interstitial.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 * @param error
		 *            The reason for the error		 
		 */
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			// The toast uses LifeIsALoveStory.lifeIsALoveStory as its context, so that static
			// field must be set before any Chartboost failure arrives.
			Toast.makeText(LifeIsALoveStory.lifeIsALoveStory, "chartboost failed!!!", Toast.LENGTH_LONG).show();
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
			// The flag must be set before prefetchInterstitialAd runs; otherwise that call would
			// ask Chartboost again instead of loading the AdMob interstitial.
			adLoadFailed = true;
			prefetchInterstitialAd();
		}

		/**
		 * Called after an interstitial has been dismissed.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 */
		@Override
		public void didDismissInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
		}

		/**
		 * Called when an interstitial is closed.
		 * 
		 * @param location
		 *            The location for the Interstitial
		 */
		@Override
		public void didCloseInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
	
		}

		/**
		 * Called after an interstitial has been clicked by a user. 
		 * 
		 * @param location
		 *            The location for the Interstitial
		 */
		@Override
		public void didClickInterstitial(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
	
		}

		/**
		 * Called before a rewarded video is displayed.
		 * 
		 * @param location
		 *            The location for the ad.
		 * @return Always true
		 */
		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", ((location != null) ? location : "null")));
			return true;
		}

		/**
		 * Called after a rewarded video has been cached.
		 * 
		 * @param location
		 *            The location for the ad.
		 */
		@Override
		public void didCacheRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID CACHE REWARDED VIDEO: '%s'", location != null ? location : "null"));

		}

		/**
		 * Called after a rewarded video has failed to load.
		 * 
		 * @param location
		 *            The location for the ad.
		 * @param error
		 *            The reason for the error
		 */
		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",(location != null ? location : "null"), error.name()));
			Toast.makeText(getApplicationContext(), String.format("DID FAIL TO LOAD REWARDED VIDEO '%s' because %s",location, error.name()), Toast.LENGTH_SHORT).show();
		}

		/**
		 * Called after a rewarded video has been dismissed.
		 * 
		 * @param location
		 *            The location for the ad.
		 */
		@Override
		public void didDismissRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID DISMISS REWARDED VIDEO '%s'", (location != null ? location : "null")));	
			
		}

		/**
		 * Called when a rewarded video is closed.
		 * 
		 * @param location
		 *            The location for the ad.
		 */
		@Override
		public void didCloseRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID CLOSE REWARDED VIDEO '%s'", location != null ? location : "null"));

		}

		/**
		 * Called after a rewarded video has been clicked by a user.
		 * 
		 * @param location
		 *            The location for the ad.
		 */
		@Override
		public void didClickRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID CLICK REWARDED VIDEO '%s'",location != null ? location : "null"));
		}

		/**
		 * Called after a rewarded video has been viewed completely.
		 * 
		 * @param location
		 *            The location for the ad.
		 * @param reward
		 *            The reward amount
		 */
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",location != null ? location : "null", reward));
			
			
		}

		/**
		 * Called after a rewarded video has been displayed on the screen.
		 * 
		 * @param location
		 *            The location for the ad.
		 */
		@Override
		public void didDisplayRewardedVideo(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,String.format("DID DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"));
		}

		/**
		 * Called before requesting the More Apps page.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 * @return Always true
		 */
		@Override
		public boolean shouldRequestMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"SHOULD REQUEST MORE APPS: "+ (location != null ? location : "null"));
			return true;
		}

		/**
		 * Called before displaying the More Apps page.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 * @return Always true
		 */
		@Override
		public boolean shouldDisplayMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"SHOULD DISPLAY MORE APPS: "+ (location != null ? location : "null"));
			return true;
		}

		/**
		 * Called after the More Apps page has been dismissed.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 */
		@Override
		public void didDismissMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID DISMISS MORE APPS " + (location != null ? location : "null"));
		}

		/**
		 * Called after the More Apps page has been cached.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 */
		@Override
		public void didCacheMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CACHE MORE APPS: "+ (location != null ? location : "null"));
		}

		/**
		 * Called when the More Apps page is closed.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 */
		@Override
		public void didCloseMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CLOSE MORE APPS: "+ (location != null ? location : "null"));
		}

		/**
		 * Called after the user clicks on the More Apps page.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 */
		@Override
		public void didClickMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID CLICK MORE APPS: "+ (location != null ? location : "null"));
		}

		/**
		 * Called after the More Apps page has been displayed on the screen.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 */
		@Override
		public void didDisplayMoreApps(String location) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID DISPLAY MORE APPS: "+ (location != null ? location : "null"));
		}

		/**
		 * Called after the More Apps page has failed to load.
		 * 
		 * @param location
		 *            The location for the More Apps page
		 * @param error
		 *            The reason for the error
		 */
		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID FAIL TO LOAD MOREAPPS "+ (location != null ? location : "null") + " Error: " + error.name());
		}

		/**
		 * Called when a click could not be recorded.
		 * 
		 * @param uri
		 *            The URI of the clicked link
		 * @param error
		 *            The reason for the error
		 */
		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			if (ToastAdListener.debug)
				Log.i(ToastAdListener.TAG,"DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null")+ ", error: " + error.name());
			Toast.makeText(getApplicationContext(),"FAILED TO RECORD CLICK " +(uri != null ? uri : "null") + ", error: " + error.name(),Toast.LENGTH_SHORT).show();
		}

	};

}
