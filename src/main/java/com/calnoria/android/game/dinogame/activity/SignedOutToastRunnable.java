/*
 * Task that shows the signed-out success string as a toast, using the application context of the
 * game's current main activity and a duration argument of 0.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class SignedOutToastRunnable
  implements Runnable
{
  final MainActivity activity;

  SignedOutToastRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), R.string.successfully_signed_out, 0);
  }
}
