/*
 * Click handler that posts a new TopPanelRunnable to the UI thread, which opens the game's
 * settings panel.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import com.calnoria.android.game.dinogame.DinoGame;

class OnTopPanelListener extends DebouncedClickHandler {
    final GameStage owner;

    OnTopPanelListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        DinoGame.getInstance().runOnUi(new TopPanelRunnable(this));
    }
}
