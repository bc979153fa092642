package garteto.gamestage;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.toppanel.SettingsDialog;

class PlaySoundRunnable implements Runnable {
	final PlaySoundTouchListener listener;
	private final String key;

	PlaySoundRunnable(PlaySoundTouchListener listener, String key) {
		this.listener = listener;
		this.key = key;
	}

	@Override
	public void run() {
		// The settings panel is built first when it was never opened, as TopPanelRunnable does.
		if (DinoGame.getInstance().topPanel == null) {
			DinoGame.getInstance().topPanel = new SettingsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
		}
		// Selects the stored key in the top panel, with the flag set to true.
		DinoGame.getInstance().topPanel.select(key, true);
	}
}
