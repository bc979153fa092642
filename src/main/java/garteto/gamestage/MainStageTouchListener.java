package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breeding.RaceManager;

class MainStageTouchListener extends InputListener {
	final MainStage owner;

	MainStageTouchListener(MainStage owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Taps reach the player bird unless a hop is playing; super returns false, leaving the
		// event unhandled.
		if (!RaceManager.getInstance().getPlayerBird().isAnimating()) {
			RaceManager.getInstance().getPlayerBird().handleTap();
		}

		return super.touchDown(event, x, y, pointer, button);
	}
}
