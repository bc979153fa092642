/*
 * Runnable that shows the name_exists toast. It takes the string from the ChangeNameDialog's
 * context and shows the toast with the main activity's application context.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class NameTakenNotifier implements Runnable {
    final NameCheckCallback callback;

    NameTakenNotifier(final NameCheckCallback callback) {
        this.callback = callback;
    }

    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.callback.dialog.context.getString(R.string.name_exists), 0);
    }
}
