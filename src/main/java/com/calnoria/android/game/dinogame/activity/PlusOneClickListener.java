/*
 * Callback for the plus-one button that launches the intent supplied by the button with
 * startActivityForResult and request code 0, so the result returns to the main activity.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener
  implements PlusOneButton.OnPlusOneClickListener
{
  final MainActivity activity;

  PlusOneClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onPlusOneClick(Intent paramIntent)
  {
    this.activity.startActivityForResult(paramIntent, 0);
  }
}
