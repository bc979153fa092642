/*
 * When the goal dialog closes, this schedules the next queued goal on the manager's handler, or
 * reopens the gate so that queueGoalDialog can post the next goal itself.
 */
package garteto.breeding;

import android.content.DialogInterface;

import garteto.cage.Goal;

class GoalDialogDismissListener implements DialogInterface.OnDismissListener {
    final GoalManager manager;
    
    GoalDialogDismissListener(final GoalManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (this.manager.queuedGoals.size() > 0) {
            //allow time for goal to be displayed
            int delay = ((Goal) this.manager.queuedGoals.get(0)).type != 22
                    && ((Goal) this.manager.queuedGoals.get(0)).type != 6 ? 2000 : 10000;
            // Waits 10000 ms before a goal of type 22 or 6 and 2000 ms before any other, the same
            // delays queueGoalDialog uses.
            this.manager.handler.postDelayed(this.manager.nextGoalRunnable, delay);
            return;
        }
        // The queue is empty, so the next completed goal is posted straight from queueGoalDialog.
        this.manager.canShowNext = true;
    }
}
