/*
 * Opens a new transparent CoinsDialog over the main activity. CagesDialog posts this through
 * runOnUiThread when the coin bar is tapped.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowCoinShopTask implements Runnable {
    final CagesDialog dialog;

    ShowCoinShopTask(final CagesDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
    }
}
