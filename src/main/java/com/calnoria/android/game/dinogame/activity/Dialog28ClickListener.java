/*
 * Click handler that dismisses dialog 28 and then queues a Dialog28ShowRunnable on the game's main
 * activity UI thread, which opens the coins dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class Dialog28ClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog28ClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(28);
    DinoGame.getInstance().mainActivity.runOnUiThread(new Dialog28ShowRunnable(this));
  }
}
