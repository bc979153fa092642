/*
 * Runnable that creates the error dialog with code 1 for the game's current activity and shows it
 * each time it runs.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class CollectionsErrorDialogTask
  implements Runnable
{
  final ValuesManager manager;

  CollectionsErrorDialogTask(ValuesManager paramValuesManager)
  {
    this.manager = paramValuesManager;
  }
  
  @Override
  public void run()
  {
    AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 1).show();
  }
}
