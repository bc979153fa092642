/*
 * Shows a toast with duration argument 1 saying that no more eggs are allowed, with the configured
 * maximum filled in.
 */
package garteto.dialog;

import android.content.Context;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;

class MaxEggsToastRunnable
	implements Runnable
{
	final BreedDialog outer;

	MaxEggsToastRunnable(BreedDialog breeddialog)
	{
		super();
		this.outer = breeddialog;
	}

	@Override
	public void run()
	{
		// The application context is used for the toast, not the activity itself.
		Context context = DinoGame.getInstance().mainActivity.getApplicationContext();
		// The placeholder gets config.maxEggs. For example, maxEggs 3 puts "3" into the
		// message.
		String s = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.max_count_for_eggs), new Object[] {
			Integer.valueOf(UserDataManager.getInstance().userData.config.maxEggs)
		});
		AppUtils.showToast(context, s, 1);
	}
}
