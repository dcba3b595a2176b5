// Stand-in for Google Mobile Ads' AdSize: no package registry serves that SDK in the form this
// code calls. Only the size the code asks for is here.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
