/*
 * Task that GrowClickListener hands to runOnUi after a successful grow; it shows the instant-grow
 * success toast, reading the text through the listener's activity.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class GrowSuccessRunnable
  implements Runnable
{
  final GrowClickListener owner;

  GrowSuccessRunnable(GrowClickListener paramGrowClickListener)
  {
    this.owner = paramGrowClickListener;
  }

  @Override
  public void run()
  {
    AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.owner.activity.getString(R.string.instant_grow_success), 0);
  }
}
