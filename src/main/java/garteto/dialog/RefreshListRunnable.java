/*
 * Refreshes the friends dialog's list on the UI thread after a neighbor is removed. It shows the
 * add-friend section again when fewer than two friends remain, and sends the goal manager the same
 * event as AddFriendRunnable, with the count minus one.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.dinogame.R;

import garteto.breeding.GoalManager;

class RefreshListRunnable implements Runnable
{
	final RemoveNeighborCallback callback;
	
	RefreshListRunnable(RemoveNeighborCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.dialog.dialog.friendsAdapter.notifyDataSetChanged();

		if (callback.dialog.dialog.friendsAdapter.getCount() < 2)
		{
			callback.dialog.dialog.findViewById(R.id.layout_add_friend).setVisibility(View.VISIBLE);
		}

		// For example, one remaining friend sends 0.
		GoalManager.getInstance().handleEvent(25, callback.dialog.dialog.friendsAdapter.items.size() - 1, -1, -1, null);
	}
}
