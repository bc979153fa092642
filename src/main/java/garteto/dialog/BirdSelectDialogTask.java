package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;

class BirdSelectDialogTask implements Runnable {
    final BirdDialog host;
    
    BirdSelectDialogTask(BirdDialog birdDialog) {
        super();
        host = birdDialog;
    }
    
    /**
     * Opens the cage picker for the current cage with a cell per configured cage, preselects the dialog's
     * birdId and sends the pick to BirdSelectCallback.
     */
    public void run() {
        final CagesDialog dialog = CagesDialog.getInstance(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent);
        dialog.buildCages(UserDataManager.getInstance().userData.cages, false, -1, UserDataManager.getInstance().getCurrentParrot().index, UserDataManager.getInstance().userData.config.cages.size());
        dialog.selectedKey = host.birdId;
        dialog.setListener(new BirdSelectCallback(this));
        dialog.show();
    
    }

}
