/*
 * Opens a new FeathersDialog with the transparent theme on the main activity. The CagesDialog2
 * reference is only stored.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowInfoDialogRunnable
	implements Runnable
{
	final CagesDialog2 outer;

	ShowInfoDialogRunnable(CagesDialog2 cagesdialog2)
	{
		super();
		this.outer = cagesdialog2;
	}

	@Override
	public void run()
	{
		(new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent)).show();
	}
}
