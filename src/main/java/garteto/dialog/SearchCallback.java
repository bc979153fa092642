/*
 * Receives the friend-search response. It hides progress and clears the dialog's searchActive flag
 * on the calling thread, then posts PopulateSearchResults to fill the list on the UI thread.
 */
package garteto.dialog;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;

class SearchCallback implements BirdlandApi.ResponseListener
{
	final FriendsDialog friendsDialog;
	
	SearchCallback(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	@Override
	public void onSuccess(JSONObject response)
	{
		DinoGame.getInstance().mainActivity.hideProgress();
		friendsDialog.searchActive = false;

		DinoGame.getInstance().runOnUi(new PopulateSearchResults(this, response));
	}

	
	@Override
	public void onError(String errorMessage, Exception ex)
	{
	}

}
