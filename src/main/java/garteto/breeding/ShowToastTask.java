package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

/**
 * Shows error dialog type 1 on the current activity when run.
 */
class ShowToastTask
  implements Runnable
{
  final ValuesManager manager;

  ShowToastTask(ValuesManager paramValuesManager)
  {
    this.manager = paramValuesManager;
  }
  
  @Override
  public void run()
  {
    AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 1).show();
  }
}
