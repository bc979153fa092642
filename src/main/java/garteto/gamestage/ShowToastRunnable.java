/*
 * UI-thread runnable posted by ToastTouchListener that shows the lang_toast string resource as a
 * short toast through AppUtils.
 */
package garteto.gamestage;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class ShowToastRunnable implements Runnable {
	final ToastTouchListener owner;

	ShowToastRunnable(ToastTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.lang_toast, Toast.LENGTH_SHORT);
	}
}
