/*
 * Click handler for an item's buy button. It closes the confirmation dialog, shows a progress
 * indicator and sends a purchase request. The request type depends on the selected category.
 */
package garteto.dialog;

import android.view.View;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;
import garteto.cage.PackageEntry;
import garteto.dialog2.GameSettings;

class BuyItemClickListener implements View.OnClickListener {
    final PackageStuffDialog owner;
    private final MessageDialog category;
    private final PackageEntry item;

    BuyItemClickListener(PackageStuffDialog owner, MessageDialog category, PackageEntry item) {
        this.owner = owner;
        this.category = category;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.dismissSafely(category);
        DinoGame.getInstance().mainActivity.showProgress("");
        // A category of "background", in any letter case, buys a theme, and BuyItemResponseHandler
        // handles the reply. Every other category buys a placed item, and ItemResponseHandler
        // handles the reply.
        if (owner.selectedTheme.getCategory().equalsIgnoreCase("background")) {
            BirdlandApi.buyTheme(item.getIdText(), "itemtype",
					GameSettings.userName, new BuyItemResponseHandler(this, item));
        } else {
            // Sends a fixed placement string, "dir:1,x:55,y:189", as the item's starting direction
            // and position.
            BirdlandApi.buyItem(item.getIdText(), "dir:1,x:55,y:189",
					false, GameSettings.userName,
                    new ItemResponseHandler(this, category));
        }
    }
}
