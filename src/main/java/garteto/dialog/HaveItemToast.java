/*
 * Runnable that DressUpAdapter posts to the UI thread. It shows the have_item string as a toast
 * through AppUtils when the tapped bird already wears the selected item.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

class HaveItemToast
    implements Runnable
{

    public void run()
    {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), DinoGame.getInstance().mainActivity.getString(R.string.have_item), 0);
    }

    final DressUpDialog.DressUpAdapter adapter;

    HaveItemToast(DressUpDialog.DressUpAdapter dressupadapter)
    {
        adapter = dressupadapter;
    }
}
