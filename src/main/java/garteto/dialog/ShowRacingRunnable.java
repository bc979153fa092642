/*
 * Runs on the render thread after the tutorial closes and adds a new RacingDialog to the game
 * stage.
 */
package garteto.dialog;

import garteto.gamestage.GameStage;

class ShowRacingRunnable
  implements Runnable
{
  final RacingTutorialDialog dialog;
  
  ShowRacingRunnable(RacingTutorialDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void run()
  {
    // Skips creation while a dialog is already open, so repeated posts do not stack two dialogs.
    if (!RacingDialog.initialized)
    {
      RacingDialog racingDialog = new RacingDialog(GameStage.instance);
      GameStage.instance.addActor(racingDialog);
    }
  }
}
