/*
 * Applies coin and feather totals once a floating label reports it has finished, then asks game
 * preferences to save player state, passing the reload flag along with two fixed true flags.
 */
package garteto.breeding;

import garteto.gamestage.GameStage;
import garteto.runner.FloatingLabel;

class AdCloseCallback implements FloatingLabel.FloatingLabelListener
{
    final RewardDisplay owner;
    private final int coinCount;
    private final int featherCount;
    private final boolean reload;
    
    AdCloseCallback(final RewardDisplay owner, final int coinCount, final int featherCount, final boolean reload) {
        this.owner = owner;
        this.coinCount = coinCount;
        this.featherCount = featherCount;
        this.reload = reload;
    }
    
    @Override
    public void onFinished(final FloatingLabel floatingLabel) {
        // Both counts are applied before the save call, so the save runs only after the stage
        // holds the new values.
        GameStage.instance.setCoinCount(this.coinCount);
        GameStage.instance.setFeatherCount(this.featherCount);
        GamePreferences.getInstance().saveFromPlayer(this.reload, true, true);
    }
}
