package garteto.gamestage;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog.RacingTutorialDialog;

class ShowShopRunnable2 implements Runnable {
	final CheckPurchaseListener owner;

	ShowShopRunnable2(CheckPurchaseListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Creates and shows a RacingTutorialDialog on the main activity each run.
		new RacingTutorialDialog(DinoGame.getInstance().mainActivity).show();
	}
}
