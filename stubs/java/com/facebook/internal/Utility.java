// Stand-in for the Facebook SDK 3.x internal Utility: the stand-in login sets no cookies, so there
// are none to clear.
package com.facebook.internal;

import android.content.Context;

public class Utility {

	public static void clearFacebookCookies(Context context) {
	}
}
