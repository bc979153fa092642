/*
 * Shows the game's error dialog with code 1 and the stack trace of the JSON error as its text.
 * PopulateSearchResults posts this when the users array cannot be read.
 */
package garteto.dialog;

import org.json.JSONException;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowSearchErrorRunnable implements Runnable
{
	final PopulateSearchResults callback;
	
	private final JSONException error;
	
	ShowSearchErrorRunnable(PopulateSearchResults callback, JSONException error)
	{
		this.callback = callback;
		this.error = error;
	}


	@Override
	public void run()
	{
		DinoGame.getInstance().showErrorDialog(1, AppUtils.getStackTraceString(error));
	}
}
