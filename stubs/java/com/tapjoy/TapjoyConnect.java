// Stand-in for the Tapjoy SDK's TapjoyConnect: there is no offer wall and nothing is reported.
// As with the real SDK, getTapjoyConnectInstance() is null until requestTapjoyConnect; showOffers
// shows nothing.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null)
			instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
	}

	/** For tests: how many times the game asked for the offer wall. */
	public static int offersShown;

	public void showOffers() {
		offersShown++;
	}

	public void actionComplete(String actionId) {
	}
}
