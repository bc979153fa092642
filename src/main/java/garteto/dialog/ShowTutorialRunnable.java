/*
 * Runs on the UI thread and shows a new RacingTutorialDialog on the main activity.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

class ShowTutorialRunnable
  implements Runnable
{
  final RacingInfoListener listener;
  
  ShowTutorialRunnable(RacingInfoListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    new RacingTutorialDialog(DinoGame.getInstance().mainActivity).show();
  }
}
