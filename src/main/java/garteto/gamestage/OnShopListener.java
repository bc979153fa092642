/*
 * Click handler that opens either the in-stage racing dialog or the racing tutorial.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.ClickHandler;

import garteto.breeding.GamePreferences;
import garteto.dialog.RacingDialog;

import com.calnoria.android.game.dinogame.DinoGame;

class OnShopListener extends ClickHandler {
    final GameStage owner;

    OnShopListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        // When the tutorial preference is set, a RacingDialog is added to the stage and stage
        // input is locked. Otherwise the tutorial dialog is shown on the UI thread.
        if (GamePreferences.getInstance().isShowRacingTutorialDialog()) {
            RacingDialog racingDialog = new RacingDialog(GameStage.instance);
            this.owner.inputLocked = true;
            this.owner.addActor(racingDialog);
            return;
        }
        DinoGame.getInstance().runOnUi(new ShowRacingTutorialRunnable(this));
    }
}
