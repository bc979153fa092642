/*
 * Task that InstantGrowClickListener hands to runOnUi after a successful instant grow; it shows
 * the success toast, reading the text through the listener's activity and the main activity's
 * application context.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog2.AppUtils;

class InstantGrowSuccessRunnable
  implements Runnable
{
  final InstantGrowClickListener owner;

  InstantGrowSuccessRunnable(InstantGrowClickListener paramInstantGrowClickListener)
  {
    this.owner = paramInstantGrowClickListener;
  }

  @Override
  public void run()
  {
    AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), this.owner.activity.getString(R.string.instant_grow_success), 0);
  }
}
