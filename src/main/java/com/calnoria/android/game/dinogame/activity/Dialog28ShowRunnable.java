/*
 * Task that Dialog28ClickListener posts with runOnUiThread; it opens a coins dialog with the
 * transparent theme on the game's current main activity.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.dialog.CoinsDialog;

class Dialog28ShowRunnable
  implements Runnable
{
  final Dialog28ClickListener owner;

  Dialog28ShowRunnable(Dialog28ClickListener paramDialog28ClickListener)
  {
    this.owner = paramDialog28ClickListener;
  }

  @Override
  public void run()
  {
    new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent).show();
  }
}
