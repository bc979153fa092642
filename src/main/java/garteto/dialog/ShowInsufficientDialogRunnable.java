/*
 * Runs on the UI thread when the user's coins do not exceed the race cost, showing a CoinsDialog
 * with the transparent theme on the main activity.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowInsufficientDialogRunnable
  implements Runnable
{
  final RacingStartListener listener;
  
  ShowInsufficientDialogRunnable(RacingStartListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
  }
}
