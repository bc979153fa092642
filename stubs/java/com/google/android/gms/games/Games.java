// Stand-in for Google Play services' Games: Players.loadPlayer reports the local account, on the
// main thread, to the client's activity when it is a PlusClient.OnPeopleLoadedListener (SUCCESS
// with one Person when the client is connected, SIGN_IN_REQUIRED otherwise). The account is the
// system property "standin.google.user" = "id:name" or "id:name:gender" (default
// "200001:Local Tester", gender 0).
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class Games {

	public static final class Players {

		public static void loadPlayer(final GoogleApiClient client, String playerId) {
			if (!(client.getActivity() instanceof PlusClient.OnPeopleLoadedListener))
				return;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					String[] p = System.getProperty("standin.google.user", "200001:Local Tester").split(":", 3);
					PersonBuffer people = new PersonBuffer(new Person(p[0], p.length > 1 ? p[1] : p[0], p.length > 2 ? Integer.parseInt(p[2]) : 0));
					boolean in = client.isConnected();
					((PlusClient.OnPeopleLoadedListener) client.getActivity()).onPeopleLoaded(
							new ConnectionResult(in ? ConnectionResult.SUCCESS : ConnectionResult.SIGN_IN_REQUIRED, null), in ? people : null, null);
				}
			});
		}
	}
}
