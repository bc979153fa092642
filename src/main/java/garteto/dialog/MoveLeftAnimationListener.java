package garteto.dialog;

import android.view.View;
import android.view.animation.Animation;

class MoveLeftAnimationListener implements Animation.AnimationListener
{
	final FriendsDialog friendsDialog;
	
	MoveLeftAnimationListener(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	/**
	 * The button is hidden once it has slid back, so it stays visible during the whole slide.
	 * Start and repeat leave it unchanged.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		friendsDialog.achievementButton.setVisibility(View.INVISIBLE);
	}


	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}


	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
