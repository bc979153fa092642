/*
 * Runnable that calls the activity's showLoading with the text captured at construction, so the
 * call can be queued and run later.
 */
package com.calnoria.android.game.dinogame.activity;

class SetTextRunnable implements Runnable
{
    final MainActivity activity;
    private final String text;
    
    SetTextRunnable(final MainActivity activity, final String text)
    {
        this.activity=activity;
        this.text = text;
    }
    
    @Override
    public void run() {
        this.activity.showLoading(this.text);
    }
}
