package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

/**
 * Shows the name-exists toast; the dialog reached through callback.editorListener must still hold a
 * context when this runs.
 */
class NameExistsNotifier implements Runnable {
    final NameChangeCallback callback;

    NameExistsNotifier(final NameChangeCallback callback) {
        this.callback = callback;
    }

    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.callback.editorListener.dialog.context.getString(R.string.name_exists), 0);
    }
}
