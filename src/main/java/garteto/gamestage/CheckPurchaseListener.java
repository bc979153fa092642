/*
 * Racing button handler: when the preference isShowRacingTutorialDialog is false it posts the
 * tutorial dialog to the UI thread, otherwise it adds an in-game racing dialog to the screen.
 */
package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GamePreferences;
import garteto.dialog.RacingDialog;
import garteto.runner.ClickableRegionActor;

class CheckPurchaseListener extends ClickableRegionActor.ClickHandler {
	final GameStage screen;

	CheckPurchaseListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public void doClick(ClickableRegionActor actor) {
		if (!GamePreferences.getInstance().isShowRacingTutorialDialog()) {
			DinoGame.getInstance().runOnUi(new ShowRacingTutorialTask(this));
		} else {
			// The dialog is built for the static GameStage.instance but added to this handler's
			// own screen.
			RacingDialog dialog = new RacingDialog(GameStage.instance);
			screen.inputLocked = true;
			screen.addActor(dialog);
		}
	}
}
