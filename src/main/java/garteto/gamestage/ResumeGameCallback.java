/*
 * Shop listener whose onLoaded hands the HUD reset to postToRender as a ResetHudRunnable.
 */
package garteto.gamestage;

import garteto.breeding.ShopManager;

import com.calnoria.android.game.dinogame.DinoGame;

class ResumeGameCallback implements ShopManager.ShopListener {
	final GameStage screen;

	ResumeGameCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onLoaded() {
		DinoGame.getInstance().postToRender(new ResetHudRunnable(this));
	}
}
