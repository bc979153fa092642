package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the activity's managed dialog with id 8.
 */
class OpenDialogTask
  implements Runnable
{
  final DialogLauncher launcher;

  OpenDialogTask(DialogLauncher paramDialogLauncher)
  {
    this.launcher = paramDialogLauncher;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().mainActivity.showDialog(8);
  }
}
