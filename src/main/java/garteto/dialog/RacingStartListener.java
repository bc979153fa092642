/*
 * Start-button handler. With no row selected it shows a toast. If the user's moneyBackup exceeds
 * the race cost, it closes the dialog, shows the cost as a negative reward and posts race loading
 * to the render thread. Otherwise it opens the coins dialog on the UI thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.runner.ClickableRegionActor;

class RacingStartListener
  extends ClickableRegionActor.ClickHandler
{
  final RacingDialog dialog;
  
  RacingStartListener(RacingDialog dialog)
  {
    super();
    this.dialog = dialog;
  }
  
  @Override
  public void doClick(ClickableRegionActor button)
  {
    if (dialog.selected != null)
    {
      int i = UserDataManager.getInstance().userData.getCost();
      // The test is strict: with a cost of 100 and exactly 100 coins, the race is refused and
      // CoinsDialog opens.
      if (UserDataManager.getInstance().userData.moneyBackup > i)
      {
        // The dialog closes before the reward is shown and loading is posted. close leaves
        // selected intact for LoadRaceRunnable.
        dialog.close();
        RewardDisplay.getInstance().showReward(21, Integer.valueOf(-i), false);
        DinoGame.getInstance().postToRender(new LoadRaceRunnable(this));
        return;
      }
      DinoGame.getInstance().runOnUi(new ShowInsufficientDialogRunnable(this));
      return;
    }
    DinoGame.getInstance().runOnUi(new ShowSelectPoniesToastRunnable(this));
  }
}
