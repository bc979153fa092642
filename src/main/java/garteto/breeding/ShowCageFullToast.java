/*
 * Runnable that creates the error dialog with code 3 on the main activity, not the current one,
 * and shows it.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowCageFullToast
  implements Runnable
{
  final ValuesManager manager;

  ShowCageFullToast(ValuesManager paramValuesManager)
  {
    this.manager = paramValuesManager;
  }

  @Override
  public void run()
  {
    AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 3).show();
  }
}
