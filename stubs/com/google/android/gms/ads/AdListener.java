// Stand-in for Google Mobile Ads' AdListener: no package registry serves that SDK in the form this
// code calls. The callbacks the code overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
