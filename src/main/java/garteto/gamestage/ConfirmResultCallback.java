/*
 * Receives the result of the name dialog that OpenConfirmRunnable opens.
 */
package garteto.gamestage;

import garteto.dialog.ChangeNameDialog.NameChangeListener;

import garteto.breeding.GoalManager;
import garteto.breeding.GamePreferences;

class ConfirmResultCallback implements NameChangeListener {
    final OpenConfirmRunnable task;

    ConfirmResultCallback(OpenConfirmRunnable openConfirmRunnable) {
        this.task = openConfirmRunnable;
    }

    @Override
    public void onNameChanged(String str) {
        // A new name reports goal type 26 and marks the name as set, so the next open shows the
        // friends dialog. Then the name dialog is detached and dropped. Name errors are ignored.
        GoalManager.getInstance().handleGoalType(26);
        GamePreferences.getInstance().setHasName(true);
        this.task.listener.confirmDialog.setListener(null);
        this.task.listener.confirmDialog = null;
    }

    @Override
    public void onNameError(String str) {
    }
}
