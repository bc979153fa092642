package com.calnoria.android.game.dinogame.billing;

import com.calnoria.android.game.dinogame.DinoGame;

/**
 * Shows the purchase result on the UI thread: dialog 20 (success) or 21 (failure).
 */
class PurchaseResultRunnable implements Runnable
{
	final DinoGame game;
	private final int dialogId;

	PurchaseResultRunnable(DinoGame game, int dialogId)
	{
		this.game = game;
		this.dialogId = dialogId;
	}

	@Override
	public void run()
	{
		this.game.mainActivity.showDialog(this.dialogId);
	}
}
