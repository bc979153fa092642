/*
 * Click handler that takes the player from the stage back into the current parrot's cage.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.UserDataManager;
import garteto.breeding.SoundManager2;
import garteto.dialog2.AnalyticsTracker;
import garteto.atlas.GameScreen;

import com.calnoria.android.game.dinogame.DinoGame;

class OnCloseListener extends DebouncedClickHandler {
    final GameStage owner;

    OnCloseListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        // Starts the screen and plays the click sound, then resets the stage's creatures, enters
        // the cage given by the current parrot's userCageId, and logs the canvas view.
        DinoGame.getInstance().mainActivity.startScreen("", true);
        SoundManager2.getInstance().playMusic("button_click", false);
        this.owner.resetCreatures();
        GameScreen.instance.enterCage(null, UserDataManager.getInstance().getCurrentParrot().userCageId);
        AnalyticsTracker.trackGameCanvasView();
    }
}
