package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.GoalManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.ParrotLineage;

/**
 * Confirms a coin breed that costs count coins after the prompt closes.
 */
class BreedCageClickListener
	implements android.view.View.OnClickListener
{
	final BreedDialog outer;

	BreedCageClickListener(BreedDialog breeddialog, MessageDialog messagedialog, int i)
	{
		super();
		this.outer = breeddialog;
		dialog = messagedialog;
		count = i;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		// count may equal the coin balance but not exceed it. Beyond that, CoinsDialog opens.
		if (count <= UserDataManager.getInstance().userData.moneyBackup)
		{
			if (outer.femaleSelected != null && outer.maleSelected != null)
			{
				UserDataManager.getInstance().pendingBreed = new ParrotLineage();
				UserDataManager.getInstance().pendingBreed.motherId = Integer.valueOf(outer.femaleSelected.parrotId);
				UserDataManager.getInstance().pendingBreed.fatherId = Integer.valueOf(outer.maleSelected.parrotId);
				// The elixir id is always 0 on this path, while freeBreedOffer is still passed to
				// breedWithItem.
				UserDataManager.getInstance().pendingBreed.elixirId = 0;
				UserDataManager.getInstance().breedWithItem(outer.femaleSelected, outer.maleSelected, outer.freeBreedOffer);
				// pendingCount, which reward 4 takes off the coins, is set after breedWithItem.
				UserDataManager.getInstance().userData.pendingCount = count;
				RewardDisplay.getInstance().showReward(4, false);
				DinoGame.getInstance().postToRender(new DismissBreedRunnable(this));
			}
			// Goal 18 gets count even when a parent is missing.
			GoalManager.getInstance().handleGoalValue(18, count);
			outer.closeDialog();
			return;
		} else
		{
			(new CoinsDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent)).show();
			return;
		}
	}

	private final int count;
	private final MessageDialog dialog;
}
