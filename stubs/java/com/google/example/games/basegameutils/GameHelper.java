// Stand-in for the BaseGameUtils GameHelper: no account picker and no network. Sign-in connects at
// once (on the main thread) with the local account, tells the GameHelperListener it succeeded
// and, when the activity implements GooglePlayServicesClient.ConnectionCallbacks (this game's
// activity is its Plus client's callbacks), calls onConnected; the activity then loads the player
// through the stand-in Games.Players, which reports the account (see Games). onStop disconnects;
// onStart connects again while the user stays signed in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	private final Activity activity;
	private final GoogleApiClient client;
	private GameHelperListener listener;
	private boolean signedIn;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
		client = new GoogleApiClient(activity);
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void onStart(Activity activity) {
		if (signedIn && !client.isConnected())
			connect();
	}

	public void onStop() {
		client.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		connect();
	}

	public void signOut() {
		signedIn = false;
		client.disconnect();
	}

	private void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!signedIn)
					return;
				client.connect();
				if (listener != null)
					listener.onSignInSucceeded();
				if (activity instanceof GooglePlayServicesClient.ConnectionCallbacks)
					((GooglePlayServicesClient.ConnectionCallbacks) activity).onConnected(null);
			}
		});
	}

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
