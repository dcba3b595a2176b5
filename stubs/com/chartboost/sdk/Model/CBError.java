// Stand-in for the Chartboost SDK's CBError: no package registry serves it in the form this code
// calls. Only the values the stand-in reports are here.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}

	// no click is ever recorded here, so no click error is ever reported
	public enum CBClickError {
	}
}
