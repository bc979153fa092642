/*
 * Touch listener that posts its runnable to the UI thread on each touch down it accepts.
 */
package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.dinogame.DinoGame;

// ignored while tool mode 5 is active
class GuardedTouchListener extends InputListener {
	private final Runnable action;
	final GameStage screen;

	GuardedTouchListener(GameStage screen, Runnable action) {
		this.screen = screen;
		this.action = action;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (GameStage.toolMode == 5) {
			// Returning false leaves the touch unhandled, so scene2d does not send this listener
			// the later touchUp or drag events.
			return false;
		}

		DinoGame.getInstance().runOnUi(action);
		return true;
	}
}
