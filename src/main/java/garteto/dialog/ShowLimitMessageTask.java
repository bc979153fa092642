/*
 * Shows the capacity message prepared by BirdSelectCallback as a long toast from the application
 * context. It is queued through runOnUi, so the toast is built on the UI thread.
 */
package garteto.dialog;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowLimitMessageTask implements Runnable {
    final BirdSelectCallback outer;
    private final String message;
    
    ShowLimitMessageTask(BirdSelectCallback birdSelectCallback, String message) {
        super();
        outer = birdSelectCallback;
        this.message = message;
    }
    
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), message, Toast.LENGTH_LONG);
    }
}
