/*
 * Applies a successful name change to the friends dialog. It records in preferences that the user
 * has a name, copies the stored profile's first name into both name text views, refreshes the
 * friend list, and passes goal type 26 to the goal manager.
 */
package garteto.dialog;

import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.UserProfile;

class NameUpdateCallback implements ChangeNameDialog.NameChangeListener
{
	final FriendsDialog friendsDialog;
	
	NameUpdateCallback(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}
	
	
	@Override
	public void onNameChanged(String name)
	{
		GamePreferences.getInstance().setHasName(true);

		// The text shown comes from the stored profile, not from the name argument, so the profile
		// must already hold the new name when this runs.
		UserProfile userInfo = UserDataManager.getInstance().userData;
		TextView editText = (TextView) friendsDialog.findViewById(R.id.txt_name);
		editText.setTypeface(friendsDialog.secondaryFont);
		editText.setText(userInfo.firstName);
		((TextView) friendsDialog.findViewById(R.id.user_name)).setText(UserDataManager.getInstance().userData.firstName);
		friendsDialog.friendsAdapter.notifyDataSetChanged();

		// Notify goal manager about the name change.
		GoalManager.getInstance().handleGoalType(26);
	}

	@Override
	public void onNameError(String name)
	{
	}
}
