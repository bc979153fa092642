/*
 * Runs on the UI thread when Start is tapped with no row selected, showing a toast that asks the
 * player to pick a dino.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class ShowSelectPoniesToastRunnable
  implements Runnable
{
  final RacingStartListener listener;
  
  ShowSelectPoniesToastRunnable(RacingStartListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    AppUtils.showToast(DinoGame.getInstance().mainActivity, R.string.select_ponies_for_racing, 0);
  }
}
