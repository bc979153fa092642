package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.UserDataManager;

/**
 * After the prompt closes, opens the currency dialog matching the selected cage.
 */
class BuySlotClickListener
	implements View.OnClickListener
{
	final CagesDialog2 outer;

	BuySlotClickListener(CagesDialog2 cagesdialog2, MessageDialog messagedialog)
	{
		super();
		this.outer = cagesdialog2;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		boolean flag;
		// The next cage's currency 2 (feathers) leads to FeathersDialog and any other to CoinsDialog.
		// Both are posted to the UI thread.
		if (UserDataManager.getInstance().userData.config.nextAvailableCage().getCurrency() == 2)
			flag = true;
		else
			flag = false;
		if (flag)
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowFeathersDialogRunnable(this));
		else
			DinoGame.getInstance().mainActivity.runOnUiThread(new ShowCoinsDialogRunnable(this));
	}

	private final MessageDialog dialog;
}
