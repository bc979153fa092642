/*
 * Decrements the claim time of each item in a cage by one whenever its TimedAction fires, never
 * going below zero; Cage.startTicker creates and registers it.
 */
package garteto.cage;

import garteto.dialog2.TimedAction;

class CageTickListener implements TimedAction.TimerListener {

    final Cage cage;

    CageTickListener(Cage cage) {
        this.cage = cage;
    }

    @Override
    public void onFired(TimedAction action) {
        // count down item claim times
        for (int i = 0; i < cage.items.size(); i++) {
            Item item = cage.items.get(i);
            if (item.claimTime > 0) {
                item.claimTime--;
            }
        }

    }
}
