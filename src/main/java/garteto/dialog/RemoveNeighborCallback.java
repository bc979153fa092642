/*
 * Handles the server reply to removing a neighbor. On success it hides progress and removes the
 * neighbor from the stored user's friends on the calling thread, then posts RefreshListRunnable to
 * update the views. On error it dismisses the listener's dialog and shows error dialog 1 with no
 * detail text.
 */
package garteto.dialog;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;
import garteto.breeding.UserDataManager;
import garteto.cage.UserInfo;

class RemoveNeighborCallback implements BirdlandApi.ResponseListener
{
	final RemoveFriendListener dialog;
	
	private final UserInfo neighbor;
	
	RemoveNeighborCallback(RemoveFriendListener dialog, UserInfo neighbor)
	{
		this.dialog = dialog;
		this.neighbor = neighbor;
	}


	@Override
	public void onSuccess(JSONObject response)
	{
		DinoGame.getInstance().mainActivity.hideProgress();

		// Removal matches this neighbor object in the friends list through equals.
		UserDataManager.getInstance().userData.friends.remove(neighbor);
		DinoGame.getInstance().runOnUi(new RefreshListRunnable(this));
	}


	@Override
	public void onError(String errorMessage, Exception e)
	{
		dialog.dialog.dismiss();
		DinoGame.getInstance().showErrorDialog(1, null);
	}

}
