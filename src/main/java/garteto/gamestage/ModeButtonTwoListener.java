/*
 * Toggle handler for the bird-edit button: plays the click sound and sets the stage-wide tool mode
 * to 2.
 */
package garteto.gamestage;

import garteto.runner.ToggleRegionActor;
import garteto.runner.ToggleRegionActor.ToggleListener;

import garteto.breeding.SoundManager2;

class ModeButtonTwoListener implements ToggleListener {
    final GameStage owner;

    ModeButtonTwoListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void onToggled(ToggleRegionActor toggleRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        GameStage.toolMode = 2;
        // The old active button is deselected before activeButton is reassigned, so only the new
        // one stays selected.
        this.owner.activeButton.selected = false;
        this.owner.activeButton = this.owner.birdEditButton;
        this.owner.birdEditButton.selected = true;
    }
}
