/*
 * Holds a toast's context, text and duration so the UI-thread showToast variant can post it
 * through runOnUiThread, where run shows it.
 */
package garteto.dialog2;

import android.content.Context;

class ToastRunnable implements Runnable
{
    private final Context context;
    private final String message;
    private final int duration;

    ToastRunnable(Context context, String message, int duration)
    {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run()
    {
        AppUtils.showToast(context, message, duration);
    }
}
