/*
 * Shows the "select pets for breed" toast with duration 0 on the main activity.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class SelectPetsToastRunnable
	implements Runnable
{
	final BreedDialog outer;

	SelectPetsToastRunnable(BreedDialog breeddialog)
	{
		super();
		this.outer = breeddialog;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.select_pets_for_breed, 0);
	}
}
