/*
 * Shows a success toast with duration 0 on the main activity. CageSuccessCallback runs it on the
 * UI thread after a cage is added.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class CageBoughtToastRunnable
	implements Runnable
{
	final CageSuccessCallback callback;

	CageBoughtToastRunnable(CageSuccessCallback cagesuccesscallback)
	{
		super();
		this.callback = cagesuccesscallback;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.buy_cage_success, 0);
	}
}
