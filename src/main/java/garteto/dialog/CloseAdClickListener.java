/*
 * On click, hands off to OffersManager.showOffers2 and does not dismiss or change the cages
 * dialog.
 */
package garteto.dialog;

import android.view.View;

import garteto.breeding.OffersManager;

class CloseAdClickListener implements View.OnClickListener
{
	final CagesDialog2 outer;

	CloseAdClickListener(CagesDialog2 cagesdialog2)
	{
		super();
		this.outer = cagesdialog2;
	}

	@Override
	public void onClick(View view)
	{
		OffersManager.getInstance().showOffers2();
	}
}
