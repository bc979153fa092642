package garteto.gamestage;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class OnPopupDismiss implements ActionCallback {
	final GameStage screen;

	OnPopupDismiss(GameStage owner) {
		screen = owner;
	}

	@Override
	public void onAction(int type, ActionEvent event) {
		// Whatever action type fires, the breed intro's overlay and effect are removed.
		screen.endBreedIntro();
	}
}
