/*
 * Handles the cage chosen in the cage picker when moving the dialog's bird. A full target cage
 * yields a capacity toast, and a current cage holding exactly one bird yields a different toast.
 * Otherwise a loading indicator is shown and BirdlandApi is asked to move the bird, with
 * ChangeCageRequestCallback receiving the response. Toasts go through runOnUi, so onCageSelected
 * itself may run off the UI thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.api.BirdlandApi;

class BirdSelectCallback implements CagesDialog.CageSelectionListener {
    final BirdSelectDialogTask task;
    
    BirdSelectCallback(BirdSelectDialogTask selectTask) {
        super();
        task = selectTask;
    }

    @Override
    public void onCageSelected(String id) {
        // The picker key is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException before any check runs. A null cage skips the capacity test
        // entirely.
        final Cage cage = UserDataManager.getInstance().getParrotById(Integer.valueOf(id).intValue());
        final Cage currentCage = UserDataManager.getInstance().getCurrentParrot();

        // The limit is the target cage's capacity, and hitting it exactly gets a different
        // message than going over it.
        if (cage != null && cage.getTotalParrotValue() >= cage.capacity) { // new cage full
            String msg;
            if (cage.getTotalParrotValue() == cage.capacity) {
                msg = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.bird_count_limit_switch_equal), cage.capacity);
            } else {
                msg = String.format(DinoGame.getInstance().mainActivity.getResources().getString(R.string.bird_count_limit_switch_more), cage.capacity);
            }
            final String message = msg;
            DinoGame.getInstance().runOnUi(new ShowLimitMessageTask(this, message));
        } else if (currentCage != null && currentCage.getParrotCount() == 1) { // last bird in current cage
            DinoGame.getInstance().runOnUi(new ShowSwitchMessageTask(this));
        } else { // let's move em
            DinoGame.getInstance().mainActivity.showLoading("Please wait...");
            // The second argument is the picked cage id, and task.host.birdId names the bird being
            // moved.
            BirdlandApi.changeParrotCage(task.host.birdId, id, new ChangeCageRequestCallback(this, id));
        }
    }

}
