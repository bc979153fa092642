/*
 * A tween callback that keeps an EasterEgg reference; its onEvent does nothing, so attaching it
 * has no effect when the tween fires.
 */
package garteto.runner;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class EggAnimationCallback implements TweenCallback {

    final EasterEgg easterEgg;

    EggAnimationCallback(EasterEgg easterEgg) {
        this.easterEgg = easterEgg;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
    }

}
