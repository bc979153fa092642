/*
 * Posted to the UI thread by ParrotDataManager when loading fails, it shows AppUtils' error dialog
 * on the current activity.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowSuccessToastTask implements Runnable {

	final ParrotDataManager manager;

	ShowSuccessToastTask(ParrotDataManager parrotDataManager) {
		manager = parrotDataManager;
	}

	@Override
	public void run() {
		AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 1).show();											
	}

}
