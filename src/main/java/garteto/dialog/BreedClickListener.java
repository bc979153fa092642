/*
 * Checks feathers against the breed price plus any offer price, records the parents and elixir in
 * pendingBreed, starts the breed, and queues a background refresh on the render thread. It then
 * reports goals 22, 6 and 27 and closes the breed dialog. When feathers are short, it opens
 * FeathersDialog instead.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.ParrotLineage;

/**
 * Confirms a feather breed after the prompt closes.
 */
class BreedClickListener
	implements android.view.View.OnClickListener
{
	final BreedDialog outer;

	BreedClickListener(BreedDialog breeddialog, MessageDialog messagedialog)
	{
		super();
		this.outer = breeddialog;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view)
	{
		// The prompt closes first, whichever branch follows.
		dialog.dismiss();
		boolean flag;
		// Proceeds only when the feather price shown, plus the offer's price, is at most the
		// player's feathers. Otherwise FeathersDialog opens.
		if (UserDataManager.getInstance().userData.config.breedPriceFeathers + (outer.freeBreedOffer == null ? 0 : outer.freeBreedOffer.price) <= UserDataManager.getInstance().userData.feathers)
			flag = true;
		else
			flag = false;
		// For example, a price of 10 plus an offer of 5 needs at least 15 feathers. With 14,
		// FeathersDialog opens.
		if (flag)
		{
			// Without both parents selected, no breed starts, but goals are still reported and the
			// dialog still closes.
			if (outer.femaleSelected != null && outer.maleSelected != null)
			{
				UserDataManager.getInstance().pendingBreed = new ParrotLineage();
				UserDataManager.getInstance().pendingBreed.motherId = Integer.valueOf(outer.femaleSelected.parrotId);
				UserDataManager.getInstance().pendingBreed.fatherId = Integer.valueOf(outer.maleSelected.parrotId);
				// The elixir id is the offer's id, or 0 when there is no offer.
				if (outer.freeBreedOffer == null)
					UserDataManager.getInstance().pendingBreed.elixirId = 0;
				else
					UserDataManager.getInstance().pendingBreed.elixirId = outer.freeBreedOffer.id;
				// pendingBreed is filled before this call, so the lineage is in place when the
				// breed starts.
				UserDataManager.getInstance().breedWithItem(outer.femaleSelected, outer.maleSelected, outer.freeBreedOffer);
				// Redraws the stage background on the render thread, not here on the UI thread.
				DinoGame.getInstance().postToRender(new UpdateBackgroundRunnable(this));
			}
			GoalManager.getInstance().handleGoalType(22);
			// specie must be numeric text for parseInt.
			if (outer.femaleSelected != null)
				GoalManager.getInstance().handleGoal(6, 0, Integer.parseInt(outer.femaleSelected.specie));
			GoalManager.getInstance().handleGoal(27, 0, 0);
			outer.closeDialog();
			return;
		} else
		{
			(new FeathersDialog(DinoGame.getInstance().mainActivity, R.style.Theme_Transparent)).show();
			return;
		}
	}

	private final MessageDialog dialog;
}
