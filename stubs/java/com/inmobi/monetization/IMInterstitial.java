// Stand-in for the InMobi SDK's IMInterstitial: there is never an ad. loadInterstitial reports
// NO_FILL to the listener on the main thread and the state stays INIT, never READY; show does
// nothing.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {

	public enum State {
		INIT, LOADING, READY, ACTIVE, UNKNOWN
	}

	private State state = State.INIT;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public State getState() {
		return state;
	}

	public void loadInterstitial() {
		state = State.LOADING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				state = State.INIT;
				if (listener != null)
					listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
			}
		});
	}

	public void show() {
	}
}
