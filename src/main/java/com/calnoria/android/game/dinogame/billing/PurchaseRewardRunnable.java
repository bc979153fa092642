package com.calnoria.android.game.dinogame.billing;

import garteto.breeding.RewardDisplay;

/**
 * Gives a bought package on the render thread: reward 18 for coins or 19 for feathers, with the
 * package index as its data.
 */
class PurchaseRewardRunnable implements Runnable
{
	private final int rewardSource;
	private final int packageIndex;

	PurchaseRewardRunnable(int rewardSource, int packageIndex)
	{
		this.rewardSource = rewardSource;
		this.packageIndex = packageIndex;
	}

	@Override
	public void run()
	{
		RewardDisplay.getInstance().showReward(this.rewardSource, String.valueOf(this.packageIndex), true);
	}
}
