/*
 * Timer listener for the TimedAction that HelpDismissTask sets up. When the timer fires, it plays
 * the stage's goal animation again.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;
import garteto.dialog2.TimedAction;

class AdCompletionListener implements TimedAction.TimerListener {
    final HelpDismissTask task;

    AdCompletionListener(final HelpDismissTask task) {
        this.task = task;
    }

    public void onFired(final TimedAction timedAction) {
        GameStage.instance.playGoalAnimation();
    }
}
