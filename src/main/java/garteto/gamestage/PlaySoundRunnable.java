package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

class PlaySoundRunnable implements Runnable {
	final PlaySoundTouchListener listener;
	private final String key;

	PlaySoundRunnable(PlaySoundTouchListener listener, String key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void run() {
		// Selects the stored key in the top panel, with the flag set to true.
		DinoGame.getInstance().topPanel.select(key, true);
	}
}
