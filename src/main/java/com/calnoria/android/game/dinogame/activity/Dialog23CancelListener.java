/*
 * Cancel handler that, when the dialog is cancelled, asks the owning activity to dismiss its
 * managed dialog with id 23.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.DialogInterface;

class Dialog23CancelListener
  implements DialogInterface.OnCancelListener
{
  final MainActivity activity;

  Dialog23CancelListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.dismissDialog(23);
  }
}
