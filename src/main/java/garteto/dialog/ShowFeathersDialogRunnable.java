/*
 * Opens a new FeathersDialog with the transparent theme. BuySlotClickListener runs this on the UI
 * thread.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

class ShowFeathersDialogRunnable
	implements Runnable
{
	final BuySlotClickListener listener;

	ShowFeathersDialogRunnable(BuySlotClickListener buyslotclicklistener)
	{
		super();
		this.listener = buyslotclicklistener;
	}

	@Override
	public void run()
	{
		(new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent)).show();
	}
}
