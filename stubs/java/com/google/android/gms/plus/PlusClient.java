// Stand-in for Google Play services' PlusClient: only its people listener, which the stand-in
// Games.Players.loadPlayer calls.
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.PersonBuffer;

public class PlusClient {

	public interface OnPeopleLoadedListener {
		void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
	}
}
