/*
 * Task that passes true to the game singleton's handleConnectionState when run.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;

class EnableRunnable
  implements Runnable
{
  final MainActivity activity;

  EnableRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().handleConnectionState(true);
  }
}
