/*
 * Runs on the render queue after an item fetch succeeds. It attaches the item to the bird as
 * clothing, reports the item event and price goals to GoalManager, then dismisses the shop's
 * progress dialog.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.GoalManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.ShopItem;
import garteto.runner.CharacterActor;

class ItemFetchSuccessRunnable implements Runnable {

    final ItemFetchHandler owner;
    private final CharacterActor bird;
    private final ShopItem item;

    ItemFetchSuccessRunnable(ItemFetchHandler handler, CharacterActor characterActor, ShopItem shopItem) {
        this.owner = handler;
        this.bird = characterActor;
        this.item = shopItem;
    }

    public void run() {
        this.bird.attachCloth(this.item.getItemId(), this.item.getType());
        // The item id must be integer text. Otherwise valueOf throws, and none of the goal calls
        // or the progress dismissal run.
        int itemId = Integer.valueOf(this.item.getItemId()).intValue();
        Cage currentParrot = UserDataManager.getInstance().getCurrentParrot();
        // The cage's zero-based index is sent one-based, so index 0 is reported as cage 1.
        GoalManager.getInstance().handleEvent(31, 1, itemId, currentParrot.index + 1, null);
        // dinoData.parrotId must be integer text, or parseInt throws.
        GoalManager.getInstance().handleGoal(30, this.item.getPrice(), Integer.parseInt(this.bird.dinoData.parrotId));
        GoalManager.getInstance().handleGoalValue(18, this.item.buyPriceCoin);
        // Dismissal comes last, so the progress dialog stays up until every goal call above has
        // returned.
        this.owner.screen.dismissProgressDialog();
    }
}
