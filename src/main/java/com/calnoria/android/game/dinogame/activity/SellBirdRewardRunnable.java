/*
 * Runs on the render queue after a sale succeeds. It takes the sold bird off the stage and
 * increments the slot count of each dress-up item the bird was wearing. It then removes the bird
 * from the cage and reports species and parrot-id events with the cage's species count to
 * GoalManager.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.GoalManager;
import garteto.breeding.ShopManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Cage;
import garteto.cage.ShopItem;
import garteto.gamestage.GameStage;
import garteto.runner.Bird;

class SellBirdRewardRunnable implements Runnable {

    final SellBirdSuccessRunnable owner;
    private final String birdId;

    SellBirdRewardRunnable(SellBirdSuccessRunnable successRunnable, String id) {
        this.owner = successRunnable;
        this.birdId = id;
    }

    public void run() {
        Bird bird = (Bird) GameStage.instance.takeBirdById(this.birdId);
        // A null result means no bird on the stage had that id, so no item, cage or goal is
        // updated.
        if (bird != null) {
            for (int index = 0; index < ShopManager.getInstance().dressUpItems.size(); index++) {
                ShopItem shopItem = ShopManager.getInstance().dressUpItems.get(index);
                // Each shop item whose id is in the bird's dressIds gains one slot. For example, a
                // bird wearing two listed items raises two slot counts by one each.
                if (bird.dinoData.dressIds.contains(shopItem.getItemId())) {
                    shopItem.setSlot(shopItem.getSlot() + 1);
                }
            }
            Cage currentParrot = UserDataManager.getInstance().getCurrentParrot();
            GameStage.instance.removeCageBirdById(bird.dinoData.userParrotId);
            // Both specie and parrotId must be integer text or parseInt throws. The species count
            // is taken only after removeCageBirdById has run.
            int amount = Integer.parseInt(bird.dinoData.specie);
            int type = Integer.parseInt(bird.dinoData.parrotId);
            int countParrotsOfType = currentParrot.countParrotsOfType(amount);
            // Both events carry the same count and the one-based cage number. Event 10 is keyed by
            // the species value held in amount, and event 1 by the parrot id.
            GoalManager.getInstance().handleEvent(10, countParrotsOfType, amount, currentParrot.index + 1, null);
            GoalManager.getInstance().handleEvent(1, countParrotsOfType, type, currentParrot.index + 1, null);
        }
    }
}
