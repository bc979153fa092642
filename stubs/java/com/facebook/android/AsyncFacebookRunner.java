// Stand-in for the legacy Facebook SDK AsyncFacebookRunner: answers on a background thread, as the
// real one does, without the network. "me" gives the local account's JSON (GraphUser.standIn), a
// POST (e.g. me/photos) gives a new {"id"}, other paths an empty {"data":[]}; without a valid
// token the answer is an OAuthException error.
package com.facebook.android;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
	}

	public void request(final String graphPath, Bundle parameters, final String httpMethod, final RequestListener listener, final Object state) {
		new Thread("AsyncFacebookRunner") {
			@Override
			public void run() {
				String answer;
				if (!facebook.isSessionValid())
					answer = "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used.\"}}";
				else if ("POST".equals(httpMethod))
					answer = "{\"id\":\"" + System.currentTimeMillis() + "\"}";
				else if ("me".equals(graphPath))
					answer = GraphUser.standIn().getInnerJSONObject().toString();
				else
					answer = "{\"data\":[]}";
				listener.onComplete(answer, state);
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
