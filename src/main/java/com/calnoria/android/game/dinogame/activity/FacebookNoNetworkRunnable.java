/*
 * Task that FacebookActivity.loginAndRequestMe posts to the UI thread when no network is
 * available; it shows the no-network dialog on that activity.
 */
package com.calnoria.android.game.dinogame.activity;

import com.facebook.android.utils.FacebookUtils;

class FacebookNoNetworkRunnable
  implements Runnable
{
  final FacebookActivity owner;

  FacebookNoNetworkRunnable(FacebookActivity paramFacebookActivity)
  {
    this.owner = paramFacebookActivity;
  }

  @Override
  public void run()
  {
    FacebookUtils.showNoNetworkDialog(this.owner.activity);
  }
}
