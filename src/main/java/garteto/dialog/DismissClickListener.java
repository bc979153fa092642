/*
 * A click listener that only dismisses the MessageDialog passed to its constructor, whatever view
 * was clicked.
 */
package garteto.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final FriendsDialog friendsDialog;
	
	private final MessageDialog messageDialog;
	
	DismissClickListener(FriendsDialog friendsDialog, MessageDialog dialog)
	{
		this.friendsDialog = friendsDialog;
		this.messageDialog = dialog;
	}


	@Override
	public void onClick(View v)
	{
		messageDialog.dismiss();
	}
}
