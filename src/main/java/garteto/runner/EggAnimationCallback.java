package garteto.runner;

import garteto.tween.ActionEvent;

/**
 * Keeps its EasterEgg reference but does nothing on any event.
 */
class EggAnimationCallback implements garteto.tween.ActionCallback {

    final EasterEgg easterEgg;

    EggAnimationCallback(EasterEgg easterEgg) {
        this.easterEgg = easterEgg;
    }

    @Override
    public void onEvent(int type, ActionEvent source) {
    }

}
