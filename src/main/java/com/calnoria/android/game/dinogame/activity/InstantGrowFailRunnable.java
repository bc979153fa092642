/*
 * Task that InstantGrowClickListener hands to runOnUi when the user lacks feathers; it opens a
 * feathers dialog with the transparent theme on the game's main activity.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog.FeathersDialog;

class InstantGrowFailRunnable
  implements Runnable
{
  final InstantGrowClickListener owner;

  InstantGrowFailRunnable(InstantGrowClickListener paramInstantGrowClickListener)
  {
    this.owner = paramInstantGrowClickListener;
  }

  @Override
  public void run()
  {
    new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
  }
}
