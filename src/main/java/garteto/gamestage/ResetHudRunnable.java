/*
 * Runnable posted once the shop loads: it makes the shop and info buttons fully opaque, also the
 * special offer button when the package dialog is enabled outside layout mode 2, detaches the shop
 * listener and reloads species.
 */
package garteto.gamestage;

import garteto.breeding.ShopManager;
import garteto.breeding.SpeciesManager;
import garteto.cage.GameConfig;
import garteto.dialog2.GameSettings;

class ResetHudRunnable implements Runnable {
	final ResumeGameCallback owner;

	ResetHudRunnable(ResumeGameCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.screen.shopButton.getColor().a = 1f;

		if (GameConfig.enablePackageDialog && GameSettings.layoutMode != 2) {
			owner.screen.specialOfferButton.getColor().a = 1f;
		}

		ShopManager.getInstance().setListener((ShopManager.ShopListener) null);
		owner.screen.shopListener = null;
		SpeciesManager.getInstance().load();
		owner.screen.dinoInfoButton.getColor().a = 1f;
	}
}
