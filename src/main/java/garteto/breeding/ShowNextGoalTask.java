/*
 * Shows the oldest queued goal in the reward dialog and removes it from the queue; it does nothing
 * if the queue is empty or that goal has status 3.
 */
package garteto.breeding;

import garteto.cage.Goal;

class ShowNextGoalTask implements Runnable {
    final GoalManager manager;
    
    ShowNextGoalTask(final GoalManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        if (this.manager.queuedGoals.size() > 0 && ((Goal) this.manager.queuedGoals.get(0)).status != 3) {
            this.manager.goalDialog.showReward((Goal) this.manager.queuedGoals.remove(0));
            this.manager.goalDialog.show();
        }
    }
}
