// Stand-in for the Flurry analytics SDK: no package registry serves it in the form this code calls.
// Sessions and events go to the log (tag "FlurryAgent") instead of a server.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static boolean inSession;

	public static void onStartSession(Context context, String apiKey) {
		inSession = true;
		Log.i(TAG, "session started");
	}

	public static void onEndSession(Context context) {
		inSession = false;
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event " + eventId + (inSession ? " (in session)" : " (outside a session)"));
	}
}
