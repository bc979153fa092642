/*
 * Timer listener that lowers the user's cross-breed time by the action's interval on every fire
 * and logs the time that remains.
 */
package garteto.gamestage;

import com.socialin.android.Logger;

import garteto.breeding.UserDataManager;
import garteto.cage.UserProfile;
import garteto.dialog2.TimedAction;

class TimerTickCallback implements TimedAction.TimerListener {
	final GameStage screen;

	TimerTickCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onFired(TimedAction action) {
		UserProfile data = UserDataManager.getInstance().userData;
		data.crossBreedLeftTime -= action.interval;

		// Example: 2 left minus interval 5 gives -3, which refills crossBreedLeftCount; the time
		// is not reset here, so each later tick refills it again.
		if ( UserDataManager.getInstance().userData.crossBreedLeftTime < 0) {
			UserDataManager.getInstance().userData.crossBreedLeftCount = UserDataManager.getInstance()
					.userData.config.freeCrossBreedingCount;
		}

		Logger.logValues("devuser", new Object[]{UserDataManager.getInstance().userData.crossBreedLeftTime});
	}
}
