/*
 * Opens a friend's cage on the game screen for a clicked list entry, taking either a UserInfo or a
 * FriendsDialog.SearchResult as the target. For a search result, it reads the SearchResult from
 * the clicked view's tag and looks the friend up by user id among the current user's friends. In
 * both branches, a friend who is not the current user is marked loaded. The first cage's id is
 * passed when the friend has cages, and visits to another user's cage are tracked.
 */
package garteto.dialog;

import android.view.View;

import garteto.atlas.GameScreen;
import garteto.breeding.UserDataManager;
import garteto.cage.UserInfo;
import garteto.dialog2.AnalyticsTracker;

class ProfileOpenRunnable implements Runnable
{
	final FriendsDialog friendsDialog;
	
	private final Object target;
	private final View clickedView;

	
	ProfileOpenRunnable(FriendsDialog friendsDialog, Object target, View view)
	{
		this.friendsDialog = friendsDialog;
		this.target = target;
		this.clickedView = view;
	}


	@Override
	public void run()
	{
		if (target instanceof UserInfo)
		{
			UserInfo friend = (UserInfo) target;

			if (!friend.userId.equals(UserDataManager.getInstance().userData.userId))
			{
				friend.hasLoaded = true;
			}

			if (friend.cages == null)
			{
				GameScreen.instance.enterCage(friend, null);
			}
			else
			{
				// When cages is not null, it must hold at least one cage, since the first one is
				// entered.
				GameScreen.instance.enterCage(friend, friend.cages.get(0).userCageId);
			}

			// Tracking failures are caught and dropped, so they cannot undo or interrupt the cage
			// entry that already happened.
			try
			{
				if (!friend.userId.equals(UserDataManager.getInstance().userData.userId)) 
				{
					AnalyticsTracker.trackVisitFriendCageView();
				}
			}
			catch (Exception e) 
			{
			}
		}
		else if (target instanceof FriendsDialog.SearchResult)
		{
			// The search data comes from the view's tag, not from target. The searched user must
			// be found among the current user's friends for the steps below.
			FriendsDialog.SearchResult searchInfo = (FriendsDialog.SearchResult) clickedView.getTag();
			UserInfo friend = UserDataManager.getInstance().userData.findFriend(searchInfo.userId);

			if (!friend.userId.equals(UserDataManager.getInstance().userData.userId))
			{
				friend.hasLoaded = true;
			}

			if (friend.cages == null)
			{
				GameScreen.instance.enterCage(friend, null);
			}
			else
			{
				GameScreen.instance.enterCage(friend, friend.cages.get(0).userCageId);
			}

			try
			{
				if (!friend.userId.equals(UserDataManager.getInstance().userData.userId))
				{
					AnalyticsTracker.trackVisitFriendCageView();
				}
			}
			catch (Exception e) 
			{
			}
		}
	}
}
