/*
 * Click handler that closes managed dialog 17 and then turns off the stored preference for showing
 * the too-many-bird-types dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import garteto.breeding.GamePreferences;

class Dialog17CloseListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog17CloseListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Any exception from dismissing or saving is swallowed, and if dismissDialog throws, the
    // preference stays unchanged.
    try
    {
      this.activity.dismissDialog(17);
      GamePreferences.getInstance().setShowTooManyBirdTypesDialog(false);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
