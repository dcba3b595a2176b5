// Stand-in for the Chartboost SDK's ChartboostDelegate: no package registry serves it in the form
// this code calls. The callbacks the code overrides; by default the should... ones allow, the rest
// do nothing.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * In this stub each should… callback returns true and every other callback has an empty body, so a
 * subclass overrides only the events it handles.
 */
public abstract class ChartboostDelegate {
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	public void didDisplayInterstitial(String location) {
	}

	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didClickInterstitial(String location) {
	}

	public boolean shouldDisplayRewardedVideo(String location) {
		return true;
	}

	public void didCacheRewardedVideo(String location) {
	}

	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
	}

	public void didDismissRewardedVideo(String location) {
	}

	public void didCloseRewardedVideo(String location) {
	}

	public void didClickRewardedVideo(String location) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didDisplayRewardedVideo(String location) {
	}

	public boolean shouldRequestMoreApps(String location) {
		return true;
	}

	public boolean shouldDisplayMoreApps(String location) {
		return true;
	}

	public void didDismissMoreApps(String location) {
	}

	public void didCacheMoreApps(String location) {
	}

	public void didCloseMoreApps(String location) {
	}

	public void didClickMoreApps(String location) {
	}

	public void didDisplayMoreApps(String location) {
	}

	public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
	}

	public void didFailToRecordClick(String uri, CBError.CBClickError error) {
	}
}
