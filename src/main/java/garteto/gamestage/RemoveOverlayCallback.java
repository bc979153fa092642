package garteto.gamestage;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class RemoveOverlayCallback implements ActionCallback {
	final GameStage screen;

	RemoveOverlayCallback(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onAction(int type, ActionEvent event) {
		// Any action type removes the language group from its parent.
		screen.langGroup.remove();
	}
}
