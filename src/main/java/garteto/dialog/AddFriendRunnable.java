/*
 * Runs on the UI thread once a neighbor has been fetched. It adds that neighbor to the friends
 * dialog's friend list, refreshes the search and friend adapters, and reports the new count to the
 * goal manager. It reaches the dialog through the NeighborFetchCallback it was built from.
 */
package garteto.dialog;

import android.view.View;
import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.GoalManager;
import garteto.cage.UserInfo;
import garteto.dialog2.AppUtils;

class AddFriendRunnable implements Runnable
{
	final NeighborFetchCallback callback;
	
	private final UserInfo neighbor;
	
	AddFriendRunnable(NeighborFetchCallback callback, UserInfo neighbor)
	{
		this.callback = callback;
		this.neighbor = neighbor;
	}


	@Override
	public void run()
	{
		// Progress is hidden before the success toast, so the spinner does not stay up behind it.
		DinoGame.getInstance().mainActivity.hideProgress();
		AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.friend_add_success, Toast.LENGTH_SHORT);
		callback.friendsDialog.friendsAdapter.items.add(neighbor);
		callback.friendsDialog.searchAdapter.notifyDataSetChanged();
		callback.friendsDialog.friendsAdapter.notifyDataSetChanged();

		// The add-friend section is hidden once two or more entries exist; RefreshListRunnable
		// shows it again when the count drops below two.
		if (callback.friendsDialog.friendsAdapter.getCount() >= 2)
		{
			(callback.friendsDialog.findViewById(R.id.layout_add_friend)).setVisibility(View.GONE);
		}

		// The second argument is the friend count minus one, e.g. 3 items sends 2.
		GoalManager.getInstance().handleEvent(25, callback.friendsDialog.friendsAdapter.items.size() - 1, -1, -1, null);
	}
}
