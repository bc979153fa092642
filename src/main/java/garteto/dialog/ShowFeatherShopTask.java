/*
 * Opens a new transparent FeathersDialog over the main activity. CagesDialog posts this through
 * runOnUiThread when the feather bar is tapped.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowFeatherShopTask implements Runnable {
    final CagesDialog dialog;

    ShowFeatherShopTask(final CagesDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
    }
}
