/*
 * Click handler for a close control that asks the owning activity to dismiss its managed dialog
 * with id 18.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class Dialog18CloseListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog18CloseListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(18);
  }
}
