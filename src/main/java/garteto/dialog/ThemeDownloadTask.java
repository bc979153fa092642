package garteto.dialog;

import garteto.breeding.UserDataManager;
import garteto.gamestage.GameStage;

/**
 * Runs on the render thread. It loads the background before recording the new id, so the cage's
 * previous theme id is passed.
 */
class ThemeDownloadTask implements Runnable {	    	

	private final boolean from_embed;

	ThemeDownloadTask(ThemeDownloadCallback themeDownloadCallback, boolean from_embed) {
		this.owner = themeDownloadCallback;
		this.from_embed = from_embed;
	}

	@Override
	public void run() {
		GameStage.instance.loadTheme(from_embed, GameStage.instance.currentCageData.currentTheme, owner.owner.selectedTheme.getItemId());
		UserDataManager.getInstance().userData.currentTheme = owner.owner.selectedTheme.getItemId();
		GameStage.instance.currentCageData.currentTheme = UserDataManager.getInstance().userData.currentTheme;
	}

	private final ThemeDownloadCallback owner;
}
