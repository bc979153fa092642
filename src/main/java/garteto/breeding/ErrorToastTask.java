/*
 * Runnable that shows the AppUtils error dialog with code 1 on the current activity; GoalManager
 * posts it when reading the server goals fails.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.AppUtils;

class ErrorToastTask implements Runnable {
    final GoalManager manager;
    
    ErrorToastTask(final GoalManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 1).show();
    }
}
