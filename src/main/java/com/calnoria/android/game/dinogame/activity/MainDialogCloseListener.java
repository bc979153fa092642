/*
 * Click handler that only dismisses the activity's exit dialog and, unlike the reset listener,
 * leaves the game screen as it is.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

class MainDialogCloseListener
  implements View.OnClickListener
{
  final MainActivity activity;

  MainDialogCloseListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.exitDialog.dismiss();
  }
}
