/*
 * Click handler for the play button: shows a not-loaded toast or starts the level.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import com.calnoria.android.game.dinogame.DinoGame;

class OnPlayListener extends DebouncedClickHandler {
    final GameStage owner;

    OnPlayListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        // A special offer button that is not fully opaque gets a not-loaded toast. Otherwise the
        // game's enabled flag is cleared before the level starts, so further clicks do nothing
        // until the flag is set again.
        if (this.owner.specialOfferButton.getColor().a != 1.0f) {
            DinoGame.getInstance().runOnUi(new NotLoadedToastRunnable(this));
        } else if (DinoGame.getInstance().enabled) {
            DinoGame.getInstance().enabled = false;
            DinoGame.getInstance().runOnUi(new StartLevelRunnable(this));
        }
    }
}
