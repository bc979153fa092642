/*
 * Slides the friends dialog's achievement button when a compound button toggles: checked plays the
 * dialog's move-right animation, unchecked its move-left animation.
 */
package garteto.dialog;

import android.widget.CompoundButton;

class CheckChangedListener implements CompoundButton.OnCheckedChangeListener
{
	final FriendsDialog friendsDialog;
	
	CheckChangedListener(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			friendsDialog.achievementButton.startAnimation(friendsDialog.moveToRightAnim);
		}
		else
		{
			friendsDialog.achievementButton.startAnimation(friendsDialog.moveToLeftAnim);
		}
	}
}
