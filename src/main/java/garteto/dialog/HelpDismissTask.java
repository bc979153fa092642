/*
 * Runs on the render thread after the help dialog closes. It plays the goal animation now and
 * registers a 2-second TimedAction whose listener plays it again.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.gamestage.GameStage;
import garteto.dialog2.TimedAction;

class HelpDismissTask implements Runnable {
    final HelpDialog dialog;

    HelpDismissTask(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        GameStage.instance.playGoalAnimation();
        final TimedAction updateable = new TimedAction(2.0f, false, true, new AdCompletionListener(this));
        DinoGame.getInstance().addUpdateable(updateable);
    }
}
