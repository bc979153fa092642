/*
 * Runs on the render queue after a purchase succeeds. It attaches the item to the bird as
 * clothing, reports goal 30 with the item price and the bird's parrot id, then dismisses the
 * shop's progress dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.GoalManager;
import garteto.cage.ShopItem;
import garteto.runner.CharacterActor;

class ItemPurchaseSuccessRunnable implements Runnable {

    final ItemPurchaseHandler owner;
    private final CharacterActor bird;
    private final ShopItem item;

    ItemPurchaseSuccessRunnable(ItemPurchaseHandler itemPurchaseHandler, CharacterActor characterActor, ShopItem shopItem) {
        this.owner = itemPurchaseHandler;
        this.bird = characterActor;
        this.item = shopItem;
    }

    public void run() {
        this.bird.attachCloth(this.item.getItemId(), this.item.getType());
        // dinoData.parrotId must be integer text, or parseInt throws here.
        GoalManager.getInstance().handleGoal(30, this.item.getPrice(), Integer.parseInt(this.bird.dinoData.parrotId));
        // Unlike the fetch path, no item event or coin goal is sent before this dismissal.
        this.owner.screen.dismissProgressDialog();
    }
}
