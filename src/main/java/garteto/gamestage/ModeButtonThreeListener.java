/*
 * Toggle handler for the item-edit button: sets the stage-wide tool mode to 3 and makes it the
 * active button, unless the layout mode forbids it.
 */
package garteto.gamestage;

import garteto.runner.ToggleRegionActor;
import garteto.runner.ToggleRegionActor.ToggleListener;

import garteto.breeding.SoundManager2;
import garteto.dialog2.GameSettings;

import com.calnoria.android.game.dinogame.DinoGame;

class ModeButtonThreeListener implements ToggleListener {
    final GameStage owner;

    ModeButtonThreeListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void onToggled(ToggleRegionActor toggleRegionActor) {
        // In layout mode 2 the toggle is undone and an error toast is posted to the UI thread.
        // Tool mode, sound and the active button are left unchanged.
        if (GameSettings.layoutMode == 2) {
            toggleRegionActor.selected = false;
            DinoGame.getInstance().mainActivity.runOnUiThread(new ErrorToastRunnable(this));
            return;
        }
        SoundManager2.getInstance().playMusic("button_click", false);
        GameStage.toolMode = 3;
        // The old active button is deselected before it is reassigned, so only one button stays
        // selected.
        this.owner.activeButton.selected = false;
        this.owner.activeButton = this.owner.itemEditButton;
        this.owner.itemEditButton.selected = true;
    }
}
