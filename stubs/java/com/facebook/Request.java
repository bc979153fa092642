// Stand-in for the Facebook SDK 3.x Request: newMeRequest answers, on the main thread, with the
// local account (GraphUser.standIn) when the session is open, else with an error and no user.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean open = session != null && session.isOpened();
				callback.onCompleted(open ? GraphUser.standIn() : null, new Response(open ? null : "session is not open"));
			}
		});
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
