/*
 * Shows the change_cage_success string as a short toast, using the activity as context.
 * ChangeCageRequestCallback queues it through runOnUi after the server accepts a move.
 */
package garteto.dialog;

import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class ShowChangeCageSuccessTask implements Runnable {
    final ChangeCageRequestCallback outer;
    
    ShowChangeCageSuccessTask(ChangeCageRequestCallback changeCageRequestCallback) {
        super();
        outer = changeCageRequestCallback;
    }

    public void run() {
        AppUtils.showToast(DinoGame.getInstance().mainActivity,DinoGame.getInstance().mainActivity.getString(R.string.change_cage_success), Toast.LENGTH_SHORT);
    }

}
