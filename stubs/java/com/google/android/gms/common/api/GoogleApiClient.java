// Stand-in for Google Play services' GoogleApiClient: a connected flag, set by the stand-in
// GameHelper, for the activity it belongs to.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiClient {

	private final Activity activity;
	private boolean connected;

	public GoogleApiClient(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}
}
