/*
 * Task that passes true to the game singleton's handleConnectionState when run.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;

class ResumeRunnable
  implements Runnable
{
  final MainActivity activity;

  ResumeRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    DinoGame.getInstance().handleConnectionState(true);
  }
}
