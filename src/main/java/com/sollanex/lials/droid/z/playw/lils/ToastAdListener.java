/*
 * Drives a shared banner ad container through AdMob's listener callbacks. A successful load
 * re-attaches the static ad view held by MidLials to its banner layout and raises MainCanvas's
 * shown flag. Failures, opens, closes and leaving the app only show short toasts, and only while
 * the static debug flag is set. The constructor casts its context to MidLials, so it must be built
 * from that activity.
 */
package com.sollanex.lials.droid.z.playw.lils;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ToastAdListener extends AdListener {
    private MidLials mContext;
    private boolean isBannerAd;

    public static boolean debug = false;

    public static String TAG = "LIFEISLOVESTORY";
    public static boolean useChartboostInterstitials = true;

    public ToastAdListener(Context context, boolean isBannerAd) {
        // A context of any other type throws ClassCastException here.
        this.mContext = (MidLials) context;
        this.isBannerAd = isBannerAd;
    }

    @Override
    public void onAdLoaded() {
        // Set on every load, whether this listener was made for a banner or an interstitial.
        MainCanvas.isInterstitialShown = true;
        // Detaching first keeps addView from failing when the view already has a parent after an
        // earlier load.
        MidLials.banner.removeView(MidLials.mAdView);
        MidLials.banner.addView(MidLials.mAdView, MidLials.lp);
        if (debug) {
            if (isBannerAd)
                Toast.makeText(mContext, "onAdLoaded(Banner)", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(mContext, "onAdLoaded(Interstitial)", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Codes outside the four cases below keep this initial value in the toast text.
        String errorReason = "";

        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason="Internal error";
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
            if (isBannerAd) {
                Toast.makeText(mContext, String.format("onAdFailedToLoad(Banner Ad - %s)", errorReason), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(mContext, String.format("onAdFailedToLoad(Interstitial - %s)", errorReason), Toast.LENGTH_SHORT)
                        .show();


            }
        }
    }

    @Override
    public void onAdOpened() {
        // The label comes from the constructor flag, so one listener always reports the same ad
        // type.
        if (debug)
            Toast.makeText(mContext, "onAdOpened(" + (this.isBannerAd ? "Banner" : "Interstitial") + ")", Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    public void onAdClosed() {
        if (debug)
            Toast.makeText(mContext, "onAdClosed(" + (this.isBannerAd ? "Banner" : "Interstitial") + ")", Toast.LENGTH_SHORT)
                    .show();
    }

    @Override
    public void onAdLeftApplication() {
        if (debug)
            Toast.makeText(mContext, "onAdLeftApplication(" + (this.isBannerAd ? "Banner" : "Interstitial") + ")",
                    Toast.LENGTH_SHORT)
                    .show();
    }

}
