/*
 * Touch listener that removes the language group, turns off the language toast preference and
 * posts a ShowToastRunnable to the UI thread.
 */
package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.GamePreferences;

// toast listener
class ToastTouchListener extends InputListener {
	final GameStage screen;

	ToastTouchListener(GameStage owner) {
		screen = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		screen.langGroup.remove();

		// disable toast
		GamePreferences.getInstance().setLanguageToast(false);

		// show info
		DinoGame.getInstance().mainActivity.runOnUiThread(new ShowToastRunnable(this));
		// Returning true claims the touch, so scene2d also sends this listener the matching
		// touchUp.
		return true;
	}
}
