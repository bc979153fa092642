/*
 * Click handler that dismisses the activity's exit dialog and then hands a ResetRunnable to
 * postToRender, which leaves the race and switches the game to screen 2.
 */
package com.calnoria.android.game.dinogame.activity;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

class DialogCloseResetListener
  implements View.OnClickListener
{
  final MainActivity activity;

  DialogCloseResetListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.exitDialog.dismiss();
    DinoGame.getInstance().postToRender(new ResetRunnable(this));
  }
}
