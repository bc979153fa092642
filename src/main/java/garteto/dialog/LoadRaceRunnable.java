/*
 * Runs on the render thread after a paid race start. It shows a loading dialog, gives RaceManager
 * a RunnerActor built from the selected dino's data via copy(), and switches screen.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.RaceManager;
import garteto.runner.RunnerActor;

class LoadRaceRunnable
  implements Runnable
{
  final RacingStartListener listener;
  
  LoadRaceRunnable(RacingStartListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    DinoGame.getInstance().mainActivity.showLoadingDialog("Loading...", true);
    // RacingDialog.close does not clear selected, so the row chosen before closing is still
    // readable here.
    RaceManager.getInstance().setPlayerBird(new RunnerActor(listener.dialog.selected.getCreatureView().dinoData.copy()));
    DinoGame.getInstance().switchScreen(4);
  }
}
