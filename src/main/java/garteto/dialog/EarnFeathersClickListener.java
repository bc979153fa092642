/*
 * Click handler for the cages dialog's earn-feathers button. It ignores the view and opens offers
 * through OffersManager.showOffers2.
 */
package garteto.dialog;

import android.view.View;

import garteto.breeding.OffersManager;

class EarnFeathersClickListener implements View.OnClickListener
{
    final CagesDialog dialog;
    
    EarnFeathersClickListener(final CagesDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        OffersManager.getInstance().showOffers2();
    }
}
