/*
 * Click handler that shows activity dialog 19 through a ShowDialog19Runnable that is built once
 * and reused.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

import garteto.breeding.SoundManager2;
import garteto.atlas.GameScreen;

import com.calnoria.android.game.dinogame.DinoGame;

class OnDialog19Listener extends DebouncedClickHandler {
    Runnable showRunnable;
    final GameStage scene;

    OnDialog19Listener(GameStage gameStage) {
        this.showRunnable = new ShowDialog19Runnable(this);
        this.scene = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        // Ignored in tool mode 5. Otherwise the screen's click sound is stopped before the dialog
        // is posted to the UI thread.
        if (GameStage.toolMode != 5) {
            SoundManager2.getInstance().stopMusicByName(GameScreen.instance.clickSound);
            DinoGame.getInstance().runOnUi(this.showRunnable);
        }
    }
}
