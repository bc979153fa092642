/*
 * Handles the claim button on the goal-complete dialog: it refreshes the missions dialog if it is
 * open, closes the reward dialog and, for a goal not yet at status 3, sets status 3, saves it,
 * reloads goals and shows the reward.
 */
package garteto.breeding;

import android.view.View;

import garteto.cage.Goal;
import garteto.database.DatabaseManager;

class ClaimClickListener implements View.OnClickListener {
    final GoalManager manager;
    
    ClaimClickListener(final GoalManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.manager.dialogShown) {
            this.manager.loadingDialog.refreshMissions();
        }
        this.manager.goalDialog.dismiss();
        final Goal goal = this.manager.goalDialog.getReward();
        // The status check stops a second click from saving and rewarding the same goal twice.
        if (goal.status != 3) {
            goal.status = 3;
            DatabaseManager.getInstance().insertGoal(goal);
            GoalManager.getInstance().onSessionChanged();
            RewardDisplay.getInstance().showReward(12, goal, false);
        }
    }
}
