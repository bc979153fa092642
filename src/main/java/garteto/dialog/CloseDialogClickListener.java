/*
 * Refreshes the main activity first. The owning PackageStuffDialog then closes the given
 * BirdBuyDialog through dismissSafely.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class CloseDialogClickListener implements View.OnClickListener {
    final PackageStuffDialog owner;
    private final BirdBuyDialog dialog;

    CloseDialogClickListener(PackageStuffDialog owner, BirdBuyDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
		DinoGame.getInstance().mainActivity.refresh();
        owner.dismissSafely(dialog);
    }
}
