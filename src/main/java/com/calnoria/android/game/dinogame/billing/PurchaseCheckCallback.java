package com.calnoria.android.game.dinogame.billing;

import com.calnoria.android.game.dinogame.DinoGame;

import org.json.JSONObject;

import garteto.api.BirdlandApi;

/**
 * Answer of the game server to a paid purchase: accepted gives the package and dialog 20, an
 * error dialog 21.
 */
class PurchaseCheckCallback implements BirdlandApi.ResponseListener
{
	final BillingProvider provider;
	private final int rewardSource;
	private final int packageIndex;

	PurchaseCheckCallback(BillingProvider provider, int rewardSource, int packageIndex)
	{
		this.provider = provider;
		this.rewardSource = rewardSource;
		this.packageIndex = packageIndex;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		DinoGame.getInstance().postToRender(new PurchaseRewardRunnable(this.rewardSource, this.packageIndex));
		this.provider.showResult(20);
	}

	@Override
	public void onError(String message, Exception exception)
	{
		this.provider.showResult(21);
	}
}
