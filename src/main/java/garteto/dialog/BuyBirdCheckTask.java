/*
 * Runs on the render thread, posted first thing when a bird purchase succeeds. It shows a purchase
 * dialog of type 8 when the user's collection already has many distinct parrot types.
 */
package garteto.dialog;

import android.graphics.drawable.Drawable;

import garteto.breeding.GamePreferences;
import garteto.breeding.UserDataManager;
import garteto.cage.PackageEntry;

class BuyBirdCheckTask implements Runnable {
    final BuyBirdResponseHandler owner;
    private final PackageEntry item;
    private final Drawable icon;

    BuyBirdCheckTask(BuyBirdResponseHandler owner, PackageEntry item, Drawable icon) {
        this.owner = owner;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void run() {
        try {
           // The dialog appears only with 6 or more unique parrots and the preference turned on.
           // With 5 unique parrots nothing happens, whatever the preference says.
           if (UserDataManager.getInstance().getCurrentParrot()
                        .countUniqueParrots() >= 6
                        && GamePreferences.getInstance().isShowTooManyBirdTypesDialog()) {
               // Goes from BuyBirdResponseHandler to BuyBirdClickListener to PackageStuffDialog,
               // which shows the dialog.
               owner.owner.owner.showPurchaseDialog(item, icon, 8);
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
