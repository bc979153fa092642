/*
 * On each firing, checks whether the ad's app is installed, whether the ad carries a reward and
 * whether AdManager already holds its id, and requests the reward only in layoutMode 1.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.AdManager;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;

class AdTimerCallback
	implements TimedAction.TimerListener
{
	AdTimerCallback(AdDialog addialog)
	{
		super();
		this.dialog = addialog;
	}

	@Override
	public void onFired(TimedAction timedaction)
	{
		boolean flag = DinoGame.getInstance().mainActivity.isPackageInstalled(dialog.ad.packageName);
		// True when AdManager already has this ad, which stops the same reward from being
		// requested twice.
		boolean flag1 = AdManager.getInstance().containsId(dialog.ad.id);
		boolean flag2;
		// rewardType must be non-null. Only the exact value "none" means no reward.
		if (dialog.ad.rewardType.equals("none"))
			flag2 = false;
		else
			flag2 = true;
		// reward the ad once its app is installed, then stop polling
		if (flag2 && flag && !flag1 && GameSettings.layoutMode == 1)
		{
			AdManager.getInstance().requestItem(dialog.ad);
			DinoGame.getInstance().removeUpdateable(dialog.countdown);
		}
		// Runs on every firing, so polling stops after the timeout whether or not a reward was
		// granted.
		if (timedaction.getTotalElapsed() > dialog.timeoutSeconds)
			DinoGame.getInstance().removeUpdateable(dialog.countdown);
	}

	final AdDialog dialog;
}
