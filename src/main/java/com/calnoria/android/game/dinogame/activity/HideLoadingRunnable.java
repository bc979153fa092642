package com.calnoria.android.game.dinogame.activity;

/**
 * Closes the loading dialog on the UI thread, after a show that showLoadingDialog posted there.
 */
class HideLoadingRunnable implements Runnable
{
    final MainActivity activity;

    HideLoadingRunnable(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissLoading();
    }
}
