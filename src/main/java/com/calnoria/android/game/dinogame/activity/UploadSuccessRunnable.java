/*
 * Task that shows the successfully-uploaded string as a toast, using the held activity's
 * application context and resources.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class UploadSuccessRunnable
  implements Runnable
{
  final MainActivity activity;

  UploadSuccessRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void run()
  {
    AppUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.successfully_uploaded), 0);
  }
}
