/*
 * Runnable that shows an AdDialog for the screen's current ad and then saves a new interstitial
 * count for that ad.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GamePreferences;
import garteto.dialog.AdDialog;

class ShowDialogThenSave implements Runnable {
	final GameStage screen;
	private final int index;

	ShowDialogThenSave(GameStage owner, int last) {
		screen = owner;
		index = last;
	}

	@Override
	public void run() {
		// currentAd is read when this runs, so the dialog and the saved count both use whichever
		// ad the screen holds at that moment.
		new AdDialog(DinoGame.getInstance().mainActivity, screen.currentAd).show();

		// Stores index + 1 as the ad's interstitial count, e.g. last 2 saves 3.
		GamePreferences.getInstance().setInterstitialAdCount(screen.currentAd.id, index + 1);
	}
}
