/*
 * Launches the intent that a PlusOneButton click hands over, from the main activity with request
 * code 0, so the result returns to that activity.
 */
package garteto.dialog;

import android.content.Intent;

import com.calnoria.android.game.dinogame.DinoGame;
import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener
{
	final FriendsDialog friendsDialog;
	
	PlusOneClickListener(FriendsDialog friendsDialog)
	{
		this.friendsDialog = friendsDialog;
	}


	@Override
	public void onPlusOneClick(Intent intent)
	{
		DinoGame.getInstance().mainActivity.startActivityForResult(intent, 0);
	}
}
