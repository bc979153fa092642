/*
 * Opens the friends dialog when the player has a name and the name dialog otherwise. Each dialog
 * is created on first use and kept on the OnConfirmListener for reuse.
 */
package garteto.gamestage;

import com.calnoria.dinogame.R;

import garteto.breeding.GamePreferences;
import garteto.dialog.ChangeNameDialog;
import garteto.dialog.FriendsDialog;

import com.calnoria.android.game.dinogame.DinoGame;

class OpenConfirmRunnable implements Runnable {
    final OnConfirmListener listener;

    OpenConfirmRunnable(OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    @Override
    public void run() {
        if (GamePreferences.getInstance().hasName()) {
            if (this.listener.dialog == null) {
                this.listener.dialog = new FriendsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
            }
            // The cached friends dialog is refreshed before every show.
            this.listener.dialog.refreshContent();
            this.listener.dialog.show();
        } else {
            if (this.listener.confirmDialog == null) {
                this.listener.confirmDialog = new ChangeNameDialog(DinoGame.getInstance().mainActivity, R.style.Confirm_Dialog);
            }
            // A new result callback is attached on every open; once a name is set, it detaches and
            // drops the name dialog.
            this.listener.confirmDialog.setListener(new ConfirmResultCallback(this));
            this.listener.confirmDialog.show();
        }
        // Clearing busy lets the next click open a dialog again.
        this.listener.busy = false;
    }
}
