/*
 * Shows a toast with duration argument 1 saying the bird count equals the limit, using the current
 * parrot's capacity as the number.
 */
package garteto.dialog;

import android.content.Context;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;

class BirdLimitEqualToastRunnable
	implements Runnable
{
	final BreedDialog outer;

	BirdLimitEqualToastRunnable(BreedDialog breeddialog)
	{
		super();
		this.outer = breeddialog;
	}

	@Override
	public void run()
	{
		Context context = DinoGame.getInstance().mainActivity.getApplicationContext();
		// For a capacity of 12, the value 12 goes into the resource string's placeholder.
		String s = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.bird_count_limit_equal), new Object[] {
			Integer.valueOf(UserDataManager.getInstance().getCurrentParrot().capacity)
		});
		AppUtils.showToast(context, s, 1);
	}
}
