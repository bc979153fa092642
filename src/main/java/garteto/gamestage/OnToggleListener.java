/*
 * Click handler that switches the stage's UI to the ui_toggle state, with no sound and no
 * UI-thread post.
 */
package garteto.gamestage;

import garteto.runner.ClickableRegionActor;
import garteto.runner.ClickableRegionActor.DebouncedClickHandler;

class OnToggleListener extends DebouncedClickHandler {
    final GameStage owner;

    OnToggleListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void doClick(ClickableRegionActor clickableRegionActor) {
        this.owner.setUiState("ui_toggle");
    }
}
