package garteto.gamestage;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ShowHintRunnable implements Runnable {
	final ShowHintListener owner;

	ShowHintRunnable(ShowHintListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Reads labUnlockHint when run, so the screen's latest value is shown.
		AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), owner.screen.labUnlockHint, Toast.LENGTH_SHORT);
	}
}
