/*
 * Click handler for a close control that asks the owning activity to dismiss its managed dialog
 * with id 28.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class Dialog28CloseListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog28CloseListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(28);
  }
}
