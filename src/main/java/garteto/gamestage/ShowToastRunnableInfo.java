package garteto.gamestage;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ShowToastRunnableInfo implements Runnable {
	final ShowToastOnClick owner;

	ShowToastRunnableInfo(ShowToastOnClick owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The message is read from the screen's racingUnlockHint at run time, not at click.
		AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), owner.screen.racingUnlockHint,
				Toast.LENGTH_SHORT);
	}
}
