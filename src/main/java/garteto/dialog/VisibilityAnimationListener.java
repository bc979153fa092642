/*
 * Makes the friends dialog's achievement button visible as soon as a listened-to animation starts.
 * The end and repeat callbacks do nothing, so the button stays visible afterwards.
 */
package garteto.dialog;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener
{
	final FriendsDialog friendsDialog;
	
	VisibilityAnimationListener(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	@Override
	public void onAnimationEnd(Animation animation)
	{
	}


	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}


	@Override
	public void onAnimationStart(Animation animation)
	{
		friendsDialog.achievementButton.setVisibility(View.VISIBLE);
	}
}
