/*
 * Touch listener that posts a PlaySoundRunnable for its key to the UI thread, where the key is
 * selected in the settings panel, and removes the screen's langGroup right away.
 */
package garteto.gamestage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.dinogame.DinoGame;

class PlaySoundTouchListener extends InputListener {
	final GameStage screen;
	private final String key;

	PlaySoundTouchListener(GameStage owner, String key) {
		screen = owner;
		this.key = key;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		DinoGame.getInstance().runOnUi(new PlaySoundRunnable(this, key));
		screen.langGroup.remove();
		return true;
	}
}
