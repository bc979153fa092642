/*
 * Breeds using the free-breed offer alone. Only the offer's price is checked against feathers, the
 * parents and offer id go into pendingBreed, and a background refresh is queued. Unlike the
 * feather breed, no goals are reported.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;
import garteto.breeding.UserDataManager;
import garteto.cage.ParrotLineage;

class FreeBreedClickListener
	implements android.view.View.OnClickListener
{
	final BreedDialog outer;

	FreeBreedClickListener(BreedDialog breeddialog, MessageDialog messagedialog)
	{
		super();
		this.outer = breeddialog;
		dialog = messagedialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		boolean flag;
		// freeBreedOffer must be set. Its price above the player's feathers opens
		// FeathersDialog instead.
		if (outer.freeBreedOffer.price <= UserDataManager.getInstance().userData.feathers)
			flag = true;
		else
			flag = false;
		// For example, a price of 30 passes with 30 feathers. With 29, FeathersDialog opens
		// instead.
		if (flag)
		{
			// Without both parents selected, no breed starts, but the dialog still closes.
			if (outer.femaleSelected != null && outer.maleSelected != null)
			{
				UserDataManager.getInstance().pendingBreed = new ParrotLineage();
				UserDataManager.getInstance().pendingBreed.motherId = Integer.valueOf(outer.femaleSelected.parrotId);
				UserDataManager.getInstance().pendingBreed.fatherId = Integer.valueOf(outer.maleSelected.parrotId);
				UserDataManager.getInstance().pendingBreed.elixirId = outer.freeBreedOffer.id;
				UserDataManager.getInstance().breedWithItem(outer.femaleSelected, outer.maleSelected, outer.freeBreedOffer);
				// Redraws the stage background on the render thread after the breed starts.
				DinoGame.getInstance().postToRender(new FreeBreedUpdateRunnable(this));
			}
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
