/*
 * Reacts to AdMob ad events for the launcher activity. Each successful load sets
 * MainCanvas.isInterstitialShown and re-attaches the static banner AdView to the shared banner
 * container, while each callback shows a short toast describing the event when debug is on. The
 * listener reads the static banner, mAdView and lp of LifeIsALoveStory, so it relies on that
 * activity's onCreate having set them.
 */
package com.sollanex.lials;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.sollanex.lials.droid.z.playw.lils.MainCanvas;

public class ToastAdListener extends AdListener {
	/**
	 * Gates every toast; while it is false, every callback except onAdLoaded does nothing.
	 */
	public static boolean debug = false;
	public static String TAG = "LIFEISLOVESTORY";
	public static boolean useChartboostInterstitials = true;
	private LifeIsALoveStory mContext;
	private boolean isBannerAd;

	public ToastAdListener(Context context, boolean isBannerAd) {
		// The cast fails with ClassCastException for any context other than LifeIsALoveStory.
		mContext = (LifeIsALoveStory) context;
		this.isBannerAd = isBannerAd;
	}

	/* Begin AdListener Callback/Event Methods */

	@Override
	public void onAdLoaded() {

		// Set on every load, for banner and interstitial listeners alike.
		MainCanvas.isInterstitialShown = true;
		// Removed first because a view may have only one parent; adding it while it is still
		// attached would throw.
		LifeIsALoveStory.banner.removeView(LifeIsALoveStory.mAdView);
		LifeIsALoveStory.banner.addView(LifeIsALoveStory.mAdView, LifeIsALoveStory.lp);
		
		if (debug) {
			if (isBannerAd)
				Toast.makeText(mContext, "onAdLoaded(Banner)", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext, "onAdLoaded(Interstitial)", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

		String errorReason = "";
		// Turns the four known AdRequest codes into text for the debug toast; any other code keeps
		// the initial value.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		if (debug) {

			if (isBannerAd)
				Toast.makeText(mContext, String.format("onAdFailedToLoad(Banner Ad - %s)", errorReason), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(mContext, String.format("onAdFailedToLoad(Interstitial - %s)", errorReason), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdOpened() {
		if (debug) {
			Toast.makeText(mContext, "onAdOpened(" + ((isBannerAd) ? "Banner" : "Interstitial") + ")", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdClosed() {
		if (debug) {
			Toast.makeText(mContext, "onAdClosed(" + ((isBannerAd) ? "Banner" : "Interstitial") + ")", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAdLeftApplication() {
		if (debug) {
			Toast.makeText(mContext, "onAdLeftApplication(" + ((isBannerAd) ? "Banner" : "Interstitial") + ")", Toast.LENGTH_SHORT).show();
		}
	}
}
