/*
 * Timer callback that parseAds schedules for an installed, unclaimed rewarded ad. When it fires
 * while the game has a pending restart and layoutMode is 1, it removes the manager's current timer
 * and then claims the reward; otherwise it does nothing.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.cage.AdData;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;

class RewardAdCallback implements TimedAction.TimerListener
{
    final AdManager owner;
    private final AdData ad;
    
    RewardAdCallback(final AdManager owner, final AdData ad) {
        this.owner = owner;
        this.ad = ad;
    }
    
    @Override
    public void onFired(final TimedAction timedAction) {
        if (DinoGame.getInstance().pendingRestart && GameSettings.layoutMode == 1) {
            DinoGame.getInstance().removeUpdateable(this.owner.adRequest);
            AdManager.getInstance().requestItem(this.ad);
        }
    }
}
