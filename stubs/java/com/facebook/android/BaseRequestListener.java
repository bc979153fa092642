// Stand-in for the legacy Facebook SDK example's BaseRequestListener: logs every failure, leaving
// onComplete to subclasses.
package com.facebook.android;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		Log.e("Facebook", "request failed", e);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Log.e("Facebook", "request failed", e);
	}

	@Override
	public void onIOException(IOException e, Object state) {
		Log.e("Facebook", "request failed", e);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		Log.e("Facebook", "request failed", e);
	}
}
