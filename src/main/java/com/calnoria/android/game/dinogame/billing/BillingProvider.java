package com.calnoria.android.game.dinogame.billing;

import android.content.Intent;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.UserDataManager;

/**
 * In-app purchase of a coin or feather package through the build's store. A purchase the store
 * reports as paid is checked with the game server; only then is the package given (reward 18 or
 * 19) and dialog 20 shown. An unpaid or refused purchase shows dialog 21.
 */
public abstract class BillingProvider
{
	/** MainActivity hands the results of this request code to handleActivityResult. */
	static final int REQUEST_CODE = 5;

	final DinoGame game;

	/** "coin" or "feather" while a purchase is open, null otherwise. */
	String goodType;
	int rewardSource;
	int packageIndex;

	BillingProvider(DinoGame game)
	{
		this.game = game;
	}

	/**
	 * Buys the coin package holding coins, sold in the store as sku.
	 */
	public void purchase(int coins, String sku)
	{
		start("coin", 18, UserDataManager.getInstance().userData.config.coinPackages, coins, sku);
	}

	/**
	 * Buys the feather package holding feathers, sold in the store as sku.
	 */
	public void buyFeathers(int feathers, String sku)
	{
		start("feather", 19, UserDataManager.getInstance().userData.config.featherPackages, feathers, sku);
	}

	private void start(String type, int source, int[][] packages, int amount, String sku)
	{
		goodType = type;
		rewardSource = source;
		packageIndex = -1;
		for (int i = 0; i < packages.length; i++) {
			if (packages[i][0] == amount)
				packageIndex = i;
		}
		startPurchase(sku);
	}

	/** Opens the store's purchase for sku; its answer comes back to the subclass. */
	abstract void startPurchase(String sku);

	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * Callback for the server check of the open purchase, which is closed by this call.
	 */
	PurchaseCheckCallback closePurchase()
	{
		PurchaseCheckCallback callback = new PurchaseCheckCallback(this, rewardSource, packageIndex);
		goodType = null;
		return callback;
	}

	/** The store did not take the payment. */
	void purchaseFailed()
	{
		goodType = null;
		showResult(21);
	}

	void showResult(int dialogId)
	{
		game.runOnUi(new PurchaseResultRunnable(game, dialogId));
	}

	/** Forgets the open purchase: an answer that still arrives gives nothing. */
	public void dispose()
	{
		goodType = null;
	}

	/** Lets go of the store. */
	public void release()
	{
	}
}
