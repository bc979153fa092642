/*
 * Toggle handler for the clean-cage button: plays the click sound and sets the stage-wide tool
 * mode to 4.
 */
package garteto.gamestage;

import garteto.runner.ToggleRegionActor;
import garteto.runner.ToggleRegionActor.ToggleListener;

import garteto.breeding.SoundManager2;

class ModeButtonFourListener implements ToggleListener {
    final GameStage owner;

    ModeButtonFourListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void onToggled(ToggleRegionActor toggleRegionActor) {
        SoundManager2.getInstance().playMusic("button_click", false);
        GameStage.toolMode = 4;
        // The old active button is deselected before activeButton is reassigned, so only the new
        // one stays selected.
        this.owner.activeButton.selected = false;
        this.owner.activeButton = this.owner.cleanCageButton;
        this.owner.cleanCageButton.selected = true;
    }
}
