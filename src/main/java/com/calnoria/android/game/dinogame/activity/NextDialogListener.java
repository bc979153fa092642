/*
 * Advances the queue of dialog 11 argument Bundles. It closes the current dialog 11, drops the
 * head of the queue and reopens dialog 11 with the next Bundle if one remains.
 */
package com.calnoria.android.game.dinogame.activity;

import android.os.Bundle;
import android.view.View;

class NextDialogListener implements View.OnClickListener {

    final MainActivity activity;

    NextDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dismissDialog(11);
        // The head is removed only when one exists, so an empty queue just closes the dialog. For
        // example, three queued Bundles become two, and the new head is shown.
        if (this.activity.dialogQueue.size() > 0) {
            this.activity.dialogQueue.remove(0);
            if (this.activity.dialogQueue.size() != 0) {
                this.activity.showDialogWithArgs(11, (Bundle) this.activity.dialogQueue.get(0));
            }
        }
    }
}
