/*
 * Click handler that posts a new ShowBreedPanelRunnable to the UI thread, which shows the info
 * dialog or a not-loaded toast.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import com.calnoria.android.game.dinogame.DinoGame;

class OnBreedPanelListener extends DebouncedClickHandler {
    final GameStage owner;

    OnBreedPanelListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        DinoGame.getInstance().runOnUi(new ShowBreedPanelRunnable(this));
    }
}
