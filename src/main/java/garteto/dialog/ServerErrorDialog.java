/*
 * A non-cancelable fullscreen dialog offering Retry or Quit after a server failure. Retry, by
 * button or back key, first checks connectivity. Offline keeps the dialog open with a
 * no_connection toast; online wakes the worker and closes the dialog without waiting for the
 * result. Quit closes the dialog and finishes the main activity.
 */
package garteto.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.api.BirdlandApi;
import garteto.dialog2.AppUtils;
import garteto.dialog2.FontCache;

public class ServerErrorDialog extends BaseDialog2 implements View.OnClickListener
{
    Activity activity;

    public ServerErrorDialog(Activity activity) {
        super(activity, R.style.Theme_Transparent);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.setContentView(R.layout.server_error_dialog);
        this.activity = activity;
        ((TextView)this.findViewById(R.id.txt_title)).setTypeface(FontCache.getSmallFont(this.activity));
        // Not cancelable, so touching outside cannot close it; only retry or quit does.
        this.setCancelable(false);
        this.findViewById(R.id.btn_quit).setOnClickListener(this);
        this.findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_retry: {
                this.retryConnection();
                break;
            }
            case R.id.btn_quit: {
                this.dismiss();
                DinoGame.getInstance().mainActivity.finish();
                break;
            }
        }
    }

    public void retryConnection() {
        if (!DinoGame.getInstance().isOnline()) {
            AppUtils.showToast(this.activity.getApplicationContext(), R.string.no_connection, 0);
            return;
        }
        // EmptyResponseCallback ignores the outcome, so a failed wake is not shown here.
        BirdlandApi.wakeWorker(new EmptyResponseCallback(this));
        this.dismiss();
    }

    // Back retries instead of closing; the dialog is not cancelable.
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        switch (keyCode) {
            // Every other key is consumed too, so no key reaches the base dialog.
            default: {
                return true;
            }
            case KeyEvent.KEYCODE_BACK:
                this.retryConnection();
                return true;
        }
    }
}
