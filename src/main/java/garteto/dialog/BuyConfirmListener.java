/*
 * Handles the confirm button of the apply-theme dialog. It closes that dialog, shows the game's
 * loading indicator and starts ensureThemeResources for the chosen entry, passing false for
 * from_embed.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.PackageEntry;

class BuyConfirmListener implements View.OnClickListener {
		BuyConfirmListener(final PackageStuffDialog packageStuffDialog,
		                                             MessageDialog dialog7 , 
		                                   PackageEntry item) {
	
			this.owner = packageStuffDialog;
			this.dialog7 = dialog7;
			this.item = item;
	}
	
	private final PackageStuffDialog owner;
	private final MessageDialog dialog7;
	private final PackageEntry item;

	@Override
	public void onClick(View v) {
		
		owner.dismissSafely(dialog7);
		DinoGame.getInstance().mainActivity.showLoading("");
		// When the background file is already cached, ThemeDownloadCallback hides this loading
		// indicator once the server answers.
		owner.ensureThemeResources(false, item);
	}
}
