/*
 * Timer listener that calls the stage's updateBirdAges each time the timer fires.
 */
package garteto.gamestage;

import garteto.dialog2.TimedAction;
import garteto.dialog2.TimedAction.TimerListener;

class OnScoreListener implements TimerListener {
    final GameStage owner;

    OnScoreListener(GameStage gameStage) {
        this.owner = gameStage;
    }

    @Override
    public void onFired(TimedAction timedAction) {
        this.owner.updateBirdAges();
    }
}
