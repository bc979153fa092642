/*
 * Handles the server reply to a neighbor lookup. It builds a UserInfo from the response's
 * "neighbor" object on the calling thread, then posts AddFriendRunnable so the adapter changes
 * happen on the UI thread.
 */
package garteto.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.cage.UserInfo;

class NeighborFetchCallback implements BirdlandApi.ResponseListener
{
	final FriendsDialog friendsDialog;
	
	NeighborFetchCallback(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	@Override
	public void onSuccess(JSONObject response) throws JSONException
	{
		// A missing "neighbor" key makes getJSONObject throw a JSONException, which leaves this
		// method before anything is posted.
		UserInfo neighbor = new UserInfo(response.getJSONObject("neighbor"));
		DinoGame.getInstance().runOnUi(new AddFriendRunnable(this, neighbor));
	}


	@Override
	public void onError(String errorMessage, Exception e)
	{
	}
}
