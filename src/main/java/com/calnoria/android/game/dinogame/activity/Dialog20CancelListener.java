/*
 * Cancel handler that, when the dialog is cancelled, asks the owning activity to dismiss its
 * managed dialog with id 20.
 */
package com.calnoria.android.game.dinogame.activity;

import android.content.DialogInterface;

class Dialog20CancelListener
  implements DialogInterface.OnCancelListener
{
  final MainActivity activity;

  Dialog20CancelListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.dismissDialog(20);
  }
}
