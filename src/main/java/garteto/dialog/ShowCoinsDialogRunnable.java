/*
 * Opens a new CoinsDialog with the transparent theme. BuySlotClickListener runs this on the UI
 * thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowCoinsDialogRunnable
	implements Runnable
{
	final BuySlotClickListener listener;

	ShowCoinsDialogRunnable(BuySlotClickListener buyslotclicklistener)
	{
		super();
		this.listener = buyslotclicklistener;
	}

	@Override
	public void run()
	{
		(new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent)).show();
	}
}
