/*
 * Shows the bird_count_switch string as a long toast from the application context.
 * BirdSelectCallback queues it through runOnUi when the current cage holds exactly one bird, and
 * no move request is sent in that case.
 */
package garteto.dialog;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class ShowSwitchMessageTask implements Runnable {
    final BirdSelectCallback outer;
    
    ShowSwitchMessageTask(BirdSelectCallback birdSelectCallback) {
        super();
        outer = birdSelectCallback;
    }
    
    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), DinoGame.getInstance().mainActivity.getResources().getString(R.string.bird_count_switch), Toast.LENGTH_LONG);
    }

}
