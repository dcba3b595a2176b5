/*
 * Starts the game. On launch it records the display size and network state in static fields,
 * builds a banner AdView inside a shared static RelativeLayout and opens a Flurry session. It then
 * launches MidLials for a result when the display matches one of a fixed set of pixel sizes, and
 * otherwise shows a not-supported layout. The static fields and the static self-reference let
 * ToastAdListener and callers of makeView reach the banner and its layout params once onCreate has
 * run. When MidLials returns, or when back is pressed on any size but 320x240, the activity
 * finishes and kills its own process.
 */
package com.sollanex.lials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

/**
 * Launcher that measures the display, starts ads and analytics, then hands off to the droid
 * MidLials activity on every listed resolution.
 */
public class LifeIsALoveStory extends Activity {
	private Context mcontext ;
	/**
	 * Static container shared with makeView and ToastAdListener; it is null until onCreate runs,
	 * so both depend on the activity having been created first.
	 */
	public static RelativeLayout banner;
	/**
	 * Layout params for the banner AdView, kept static so ToastAdListener can re-add the same view
	 * with them after each load.
	 */
	public static RelativeLayout.LayoutParams lp;
	public static RelativeLayout.LayoutParams Params;
	/**
	 * Raw display size in pixels, captured at the start of onCreate before super.onCreate.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	/**
	 * Set to the running instance in onCreate so code outside this class can reach the activity.
	 */
	public static LifeIsALoveStory lifeIsALoveStory;
	public static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	public static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	/**
	 * Key handed to FlurryAgent.onStartSession in initAnalyticsLib.
	 */
	public static final String FLURRY_id = "YOUR_FLURRY_API_KEY";
	public static final String APP_ID = "YOUR_APP_ID";
	/**
	 * Snapshot taken once in onCreate; nothing in this class refreshes it when connectivity
	 * changes.
	 */
	public static boolean isInternet = false;
	public boolean startones = true;
	/**
	 * Ad unit id assigned to the banner AdView in onCreate.
	 */
	public static final String ADMOB_BANNER_ID ="YOUR_ADMOB_BANNER_ID";
	public static final String ADMOB_INTERSTITIAL_ID ="YOUR_ADMOB_INTERSTITIAL_ID";
	/**
	 * Banner view read by ToastAdListener, which detaches and re-attaches it within banner
	 * whenever an ad loads.
	 */
	public static AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Measured first, so the static size is set before MidLials can be started below.
		SCREEN_WIDTH  = getWindowManager().getDefaultDisplay().getWidth();
	    SCREEN_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
	    System.out.println("Activity Started with width="+getWindowManager().getDefaultDisplay().getWidth()+"and height="+getWindowManager().getDefaultDisplay().getHeight());
		// True when any network reports CONNECTED; see InternetConnection.
		isInternet = InternetConnection();
 		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, which here happens only in
		// the unsupported-device branch.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		startones = false;
		lifeIsALoveStory = this;
		// Built on the application context rather than the activity, and replaced on every
		// onCreate, so views added to an earlier container are not carried over.
		banner = new RelativeLayout(getApplicationContext());
		RelativeLayout rl = new RelativeLayout(this);
	        
	        mAdView = new AdView(this);
			mAdView.setAdUnitId(ADMOB_BANNER_ID);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			// ToastAdListener casts its context to LifeIsALoveStory, so only this activity can be
			// passed here; true marks the listener as serving a banner.
			mAdView.setAdListener(new ToastAdListener(this, true));
	  		// The load runs asynchronously; ToastAdListener.onAdLoaded then uses banner and lp,
	  		// which the next lines set.
	  		mAdView.loadAd(new AdRequest.Builder().build());
	  		
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			banner.addView(mAdView, lp);
			// Opens the Flurry session before postEvent below logs GAME_LAUNCHED into it;
			// onDestroy ends it.
			initAnalyticsLib();

			// every listed screen resolution starts the droid game
			if (getWindowManager().getDefaultDisplay().getWidth() == 320
					&& getWindowManager().getDefaultDisplay().getHeight() == 240
					|| getWindowManager().getDefaultDisplay().getWidth() == 240
					&& getWindowManager().getDefaultDisplay().getHeight() == 320) {

				// Started for a result with request code 0, so onActivityResult fires when
				// MidLials finishes and then tears this activity down.
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 480
					&& getWindowManager().getDefaultDisplay().getHeight() == 320
					|| getWindowManager().getDefaultDisplay().getWidth() == 320
					&& getWindowManager().getDefaultDisplay().getHeight() == 480)

			{
				Intent mainIntent = new Intent(
						this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			}

			else if (getWindowManager().getDefaultDisplay().getWidth() == 854
					&& getWindowManager().getDefaultDisplay().getHeight() == 480
					|| getWindowManager().getDefaultDisplay().getWidth() == 480
					&& getWindowManager().getDefaultDisplay().getHeight() == 854)

			{
				Intent mainIntent = new Intent(
						this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			}

			else if (getWindowManager().getDefaultDisplay().getWidth() == 800
					&& getWindowManager().getDefaultDisplay().getHeight() == 480
					|| getWindowManager().getDefaultDisplay().getWidth() == 480
					&& getWindowManager().getDefaultDisplay().getHeight() == 800)

			{
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			}

			else if (getWindowManager().getDefaultDisplay().getWidth() == 1024
					&& getWindowManager().getDefaultDisplay().getHeight() == 600
					|| getWindowManager().getDefaultDisplay().getWidth() == 1024
					&& getWindowManager().getDefaultDisplay().getHeight() == 600)

			{
				// Only a display 1024 wide and 600 high reaches here; a 600x1024 display matches
				// no branch and falls to the unsupported layout.
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 600
					&& getWindowManager().getDefaultDisplay().getHeight() == 928
					|| getWindowManager().getDefaultDisplay().getWidth() == 600
					&& getWindowManager().getDefaultDisplay().getHeight() == 928)

			{
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 600
					&& getWindowManager().getDefaultDisplay().getHeight() == 976
					|| getWindowManager().getDefaultDisplay().getWidth() == 600
					&& getWindowManager().getDefaultDisplay().getHeight() == 976)

			{
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 720
					&& getWindowManager().getDefaultDisplay().getHeight() == 1280
					|| getWindowManager().getDefaultDisplay().getWidth() == 720
					&& getWindowManager().getDefaultDisplay().getHeight() == 1280)

			{
				// Portrait 720x1280 only; the same display reported as 1280x720 skips every
				// branch.
				Intent mainIntent = new Intent(this,
						com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 540
					&& getWindowManager().getDefaultDisplay().getHeight() == 960
					|| getWindowManager().getDefaultDisplay().getWidth() == 540
					&& getWindowManager().getDefaultDisplay().getHeight() == 960)

			{
				Intent mainIntent = new Intent(this,com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else if (getWindowManager().getDefaultDisplay().getWidth() == 800
					&& getWindowManager().getDefaultDisplay().getHeight() == 1280
					|| getWindowManager().getDefaultDisplay().getWidth() == 800
					&& getWindowManager().getDefaultDisplay().getHeight() == 1280)

			{
				Intent mainIntent = new Intent(this,com.sollanex.lials.droid.z.playw.lils.MidLials.class);
				startActivityForResult(mainIntent, 0);
			} else {
				// Any size not listed, for example 1080x1920, shows this layout and starts no game
				// activity, though the banner and analytics are already set up.
				setContentView(R.layout.devicenotsupported);
			}
			
			// Logged whether or not a supported size was found.
			postEvent("GAME_LAUNCHED");
	}

	/**
	 * Runs for any request or result code; request 0 is the only one started here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		super.finish();
		finish();
		
		// Both branches kill the process, so the game exits completely whenever MidLials returns,
		// whatever the display size.
		if (getWindowManager().getDefaultDisplay().getWidth() == 320
				&& getWindowManager().getDefaultDisplay().getHeight() == 240
				|| getWindowManager().getDefaultDisplay().getWidth() == 240
				&& getWindowManager().getDefaultDisplay().getHeight() == 320) {
			android.os.Process.killProcess(android.os.Process.myPid());

		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

 	/**
 	 * Ends the Flurry session that initAnalyticsLib opened.
 	 */
 	protected void onDestroy() {
		super.onDestroy();
		super.finish();
		FlurryAgent.onEndSession(this);
		finish();
	}

 	/**
 	 * Appends the given view to the shared banner and returns that container, so the caller gets
 	 * the ad together with its own view. onCreate must have run first, and the view must not
 	 * already have a parent, since Android throws when adding a view that has one.
 	 */
 	public static View makeView(View view) {
		banner.addView(view);
        return banner;
    }
 	
	/**
	 * Returns true as soon as any reported network is CONNECTED; a missing ConnectivityManager, a
	 * null array or an empty array all give false.
	 */
	public boolean InternetConnection() {
		ConnectivityManager cmg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cmg != null)

		{

			NetworkInfo[] cmgInfo = cmg.getAllNetworkInfo();

			if (cmgInfo != null) {

				for (int i = 0; i < cmgInfo.length; i++)

					if (cmgInfo[i].getState() == NetworkInfo.State.CONNECTED)

						return true;

			}

		}

		return false;

	}

	protected void onPause() {
		// do nothing here
		super.onPause();
	}

	/**
	 * Any exception from Flurry is printed and swallowed, so launch continues without analytics.
	 */
	public void initAnalyticsLib() {
		try {
			FlurryAgent.onStartSession(this, FLURRY_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same handling as initAnalyticsLib: a failed log is printed and ignored.
	 */
	public void postEvent(String event) {
		try {
			FlurryAgent.logEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onResume() {

		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; other keys go straight to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// On 320x240 in either orientation the activity just finishes; every other size also
			// kills the process.
			if (getWindowManager().getDefaultDisplay().getWidth() == 320
					&& getWindowManager().getDefaultDisplay().getHeight() == 240
					|| getWindowManager().getDefaultDisplay().getWidth() == 240
					&& getWindowManager().getDefaultDisplay().getHeight() == 320) {

			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
