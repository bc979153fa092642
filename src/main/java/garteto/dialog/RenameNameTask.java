package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;

class RenameNameTask implements Runnable {
    final NameCheckCallback callback;
    private final String name;

    RenameNameTask(final NameCheckCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }

    /**
     * Sets firstName and self.firstName together so the two stay equal, then stores the name as
     * the dialog's pendingName.
     */
    public void run() {
        UserDataManager.getInstance().userData.firstName = this.name;
        UserDataManager.getInstance().userData.self.firstName = this.name;
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.callback.dialog.context.getString(R.string.rename_success), 0);
        this.callback.dialog.pendingName = this.name;
    }
}
