/*
 * Timer listener that calls restore on the breeding controller when its timed action fires.
 */
package garteto.breeding;

import garteto.dialog2.TimedAction;

class CloseCallback implements TimedAction.TimerListener {
    final BreedingController owner;

    CloseCallback(BreedingController controller) {
        owner = controller;
    }

    @Override
    public void onFired(TimedAction action) {
        owner.restore();
        return;
    }
}
