// Stand-in for the InMobi SDK's InMobi: nothing to set up; ads never fill (see IMInterstitial).
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {

	public enum LOG_LEVEL {
		NONE, DEBUG, VERBOSE
	}

	public static void initialize(Activity activity, String appId) {
	}

	public static void setLogLevel(LOG_LEVEL level) {
	}
}
