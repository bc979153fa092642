package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.dialog2.AppUtils;

class RenameSuccessTask implements Runnable {
    final NameChangeCallback callback;
    private final String name;

    RenameSuccessTask(final NameChangeCallback callback, final String name) {
        this.callback = callback;
        this.name = name;
    }

    /**
     * Sets firstName and self.firstName together so the two stay equal, then records the name as
     * pendingName after the toast.
     */
    public void run() {
        UserDataManager.getInstance().userData.firstName = this.name;
        UserDataManager.getInstance().userData.self.firstName = this.name;
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.callback.editorListener.dialog.context.getString(R.string.rename_success), 0);
        this.callback.editorListener.dialog.pendingName = this.name;
    }
}
