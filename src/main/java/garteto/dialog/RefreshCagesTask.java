/*
 * Refreshes CagesDialog's coin and feather labels after a user-data change. The profile field is
 * replaced first, and any exception leaves the old values shown.
 */
package garteto.dialog;

import android.widget.TextView;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;

class RefreshCagesTask implements Runnable {
    final CagesDialog dialog;

    RefreshCagesTask(final CagesDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            this.dialog.profile = UserDataManager.getInstance().userData;
            ((TextView)this.dialog.findViewById(R.id.cages_txt_top_bar_coin)).setText(this.dialog.profile.moneyBackup + "");
            ((TextView)this.dialog.findViewById(R.id.cages_txt_top_bar_feather)).setText(this.dialog.profile.feathers + "");
        }
        catch (Exception ex) {}
    }
}
