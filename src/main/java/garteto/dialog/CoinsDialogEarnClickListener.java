/*
 * Tapping the earn button in the coin dialog opens the offers screen through
 * OffersManager.showOffers2 and does nothing else.
 */
package garteto.dialog;

import android.view.View;
import garteto.breeding.OffersManager;

class CoinsDialogEarnClickListener implements View.OnClickListener {
    final CoinsDialog outer;
    
    CoinsDialogEarnClickListener(CoinsDialog coinsDialog) {
        super();
        outer = coinsDialog;
    }

    @Override
    public void onClick(View view) {
        OffersManager.getInstance().showOffers2();
    }

}
