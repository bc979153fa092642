/*
 * Task that closes the open racing dialog if one exists; when RacingDialog.instance is null it
 * does nothing.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.dialog.RacingDialog;

class MainSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  MainSyncRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    if (RacingDialog.instance != null)
      RacingDialog.instance.close();
  }
}
