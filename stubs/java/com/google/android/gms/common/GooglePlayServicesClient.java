// Stand-in for Google Play services' GooglePlayServicesClient: only its two listener types. The
// stand-in GameHelper calls an activity that implements ConnectionCallbacks when it connects.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
