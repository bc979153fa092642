/*
 * Task that dismisses the managed dialog whose id was given at construction. An exception, such as
 * one for an id that was never shown, is printed instead of thrown.
 */
package com.calnoria.android.game.dinogame.activity;

class DismissDialogRunnable
  implements Runnable
{
  final MainActivity activity;
  private final int dialogId;

  DismissDialogRunnable(MainActivity paramMainActivity, int paramInt)
  {
    this.activity = paramMainActivity;
    this.dialogId = paramInt;
  }

  @Override
  public void run()
  {
    try
    {
      this.activity.dismissDialog(this.dialogId);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
