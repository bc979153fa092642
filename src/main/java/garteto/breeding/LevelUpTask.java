package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the level-up dialog, the activity's managed dialog with id 8.
 */
class LevelUpTask
  implements Runnable
{
  final RewardDisplay launcher;

  LevelUpTask(RewardDisplay paramDialogLauncher)
  {
    this.launcher = paramDialogLauncher;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().mainActivity.showDialog(8);
  }
}
