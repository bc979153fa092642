/*
 * Click handler that posts a BreedRunnable to the UI thread on every click, which opens the goal
 * manager's loading dialog.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import com.calnoria.android.game.dinogame.DinoGame;

class OnBreedListener extends DebouncedClickHandler {
    Runnable breedRunnable;
    final GameStage scene;

    OnBreedListener(GameStage gameStage) {
        // The runnable is built once and reused for every click.
        this.breedRunnable = new BreedRunnable(this);
        this.scene = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        DinoGame.getInstance().runOnUi(this.breedRunnable);
    }
}
