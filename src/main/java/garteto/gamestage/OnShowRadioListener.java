/*
 * Click handler that plays the click sound and posts a ShowRadioRunnable, built once and reused,
 * to the UI thread; that runnable reveals the radio group.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.SoundManager2;

import com.calnoria.android.game.dinogame.DinoGame;

class OnShowRadioListener extends DebouncedClickHandler {
    final GameStage owner;
    Runnable showRunnable;

    OnShowRadioListener(GameStage gameStage) {
        this.showRunnable = new ShowRadioRunnable(this);
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        DinoGame.getInstance().runOnUi(this.showRunnable);
    }
}
