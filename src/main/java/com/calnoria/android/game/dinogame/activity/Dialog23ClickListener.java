/*
 * Click handler that dismisses dialog 23 and then claims the current dialog's selected gift if the
 * user has enough feathers; otherwise it opens the feathers dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.dialog.FeathersDialog;

class Dialog23ClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  Dialog23ClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(23);
    try
    {
      // Equal counts are enough: with easterClaimFeather at 5, a user holding 5 feathers claims
      // the gift and one holding 4 sees the feathers dialog.
      if (UserDataManager.getInstance().userData.feathers >= UserDataManager.getInstance().userData.config.easterClaimFeather)
      {
        this.activity.currentDialog.claimGift(this.activity.currentDialog.selectedGift, 1);
        return;
      }
      new FeathersDialog(this.activity, R.style.Theme_Transparent).show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
