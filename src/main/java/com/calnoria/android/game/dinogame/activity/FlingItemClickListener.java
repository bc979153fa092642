/*
 * Decides what a tap on a shop grid cell does, based on the type of the cell's data. Wearables,
 * parrots and dress-up shop items each pass a level or ownership check, and most then pass price
 * checks. The result is a dialog id handed to ShopDialog.showDialog, a toast for backgrounds in a
 * garden cage, or nothing. No purchase happens here; the dialogs that open carry the follow-up
 * actions.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.ShopGridPager;
import com.calnoria.dinogame.R;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.Wearable;
import garteto.breeding.OwnedItems;
import garteto.dialog2.AppUtils;
import garteto.gamestage.GameStage;
import garteto.download.AssetDownloader;

class FlingItemClickListener implements ShopGridPager.ItemClickListener {
    final ShopDialog shopDialog;

    FlingItemClickListener(ShopDialog shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onItemClick(FlingerItem item) {

        // In a garden cage, background items are blocked with a toast before any type checks run.
        if (item.category != null && item.category.equalsIgnoreCase("background") && GameStage.instance.currentCageData.garden) {
            AppUtils.showToast(shopDialog.getHostActivity().getApplicationContext(), String.format(shopDialog.getHostActivity().getResources().getString(R.string.garden_toast)), 0);
            return;
        }

        if (item != null) {
            if (item.getData() instanceof Wearable) {
                Wearable wearable = (Wearable) item.getData();
                if (!wearable.hasItem()) {
                    // A wearable with both prices at 0 does nothing on tap.
                    if (wearable.getBuyPriceFeather() != 0 || wearable.getPrice() != 0) {
                        // The item is unlocked by the new category, a level at least the item's,
                        // or ownership of its id as an item or theme; otherwise dialog 11 shows.
                        // For example, level 4 against item level 6 with no ownership shows 11.
                        if (shopDialog.flingAdapter.getCategory().equals("category.new") || shopDialog.shopData.level >= wearable.getLevel() || OwnedItems.getInstance().hasItem(Integer.parseInt(wearable.getItemId())) || OwnedItems.getInstance().hasTheme(Integer.parseInt(wearable.getItemId()))) {
                            // Feathers are checked before coins, so a shortfall in both shows
                            // dialog 10.
                            if (shopDialog.shopData.feathers < wearable.getBuyPriceFeather()) {
                                shopDialog.showDialog(10);
                            } else if (shopDialog.shopData.moneyBackup < wearable.getPrice()) {
                                shopDialog.showDialog(9);
                            } else {
                                shopDialog.showDialog(1);
                            }
                        } else {
                            shopDialog.showDialog(11);
                        }


                    }
                } else if (wearable.hasItem() && !wearable.getItemId().equalsIgnoreCase(shopDialog.shopData.currentTheme))
                    shopDialog.showDialog(7);
            } else if (item.getData() instanceof Parrot) {
                Parrot parrot = (Parrot) item.getData();

                // The bird image is queued on every parrot tap, even when the level check below
                // then fails.
                AssetDownloader.queueBirdImage(parrot.getParrotId());

                // Parrots test currentCategory, while wearables read the adapter's category.
                if (shopDialog.currentCategory.equals("category.new") || shopDialog.shopData.level >= parrot.getLevel() || OwnedItems.getInstance().hasFish(Integer.parseInt(parrot.getParrotId()))) {
                    shopDialog.showDialog(2);
                } else {
                    shopDialog.showDialog(11);
                }
            } else if (item.getData() instanceof ShopItem) {

                ShopItem shopItem = (ShopItem) item.getData();

                if (shopDialog.shopData.level >= shopItem.getLevel() || OwnedItems.getInstance().hasItem(Integer.parseInt(shopItem.getItemId())) || OwnedItems.getInstance().hasTheme(Integer.parseInt(shopItem.getItemId()))) {

                    // Price checks apply only when the slot is 0 and the item is not selected, and
                    // both the feather and coin checks compare against getPrice. For example, slot
                    // 0, a feather price of 5, 3 feathers and getPrice of 5 show dialog 10.
                    if (shopItem.getSlot() == 0 && !shopItem.isSelected() && shopItem.buyPriceFeather > 0 && shopDialog.shopData.feathers < shopItem.getPrice()) {
                        shopDialog.showDialog(10);
                    } else if (shopItem.getSlot() == 0 && !shopItem.isSelected() && shopItem.buyPriceCoin > 0 && shopDialog.shopData.moneyBackup < shopItem.getPrice()) {
                        shopDialog.showDialog(9);
                    } else {
                        // A selected item opens 14; in shopOpen mode, 15 if slots remain, otherwise 12;
                        // in every other case 13.
                        if (shopItem.isSelected()) {
                            shopDialog.showDialog(14);
                        } else if (DinoGame.getInstance().mainActivity.shopOpen && shopItem.getSlot() > 0) {
                            shopDialog.showDialog(15);
                        } else if (DinoGame.getInstance().mainActivity.shopOpen && shopItem.getSlot() == 0) {
                            shopDialog.showDialog(12);
                        } else {
                            shopDialog.showDialog(13);
                        }
                    }
                } else {
                    shopDialog.showDialog(11);
                }
            }
        }
    }
}
