/*
 * Try-again button for the code-4 error dialog. When DinoGame reports being offline, it shows a
 * short no-connection toast and leaves the dialog open. Otherwise it calls BirdlandApi.wakeWorker
 * with null and dismisses the dialog.
 */
package garteto.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.calnoria.dinogame.R;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog.MessageDialog;
import garteto.api.BirdlandApi;

class RetryClickListener implements View.OnClickListener
{
    private final Activity activity;
    private final MessageDialog dialog;

    RetryClickListener(Activity activity, MessageDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override

    public void onClick(View v)
    {
        if(!DinoGame.getInstance().isOnline())
        {
            AppUtils.showToast(activity.getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT);
        }else
        {
            BirdlandApi.wakeWorker(null);
            dialog.dismiss();
        }
    }
}
