/*
 * Tween callback that starts the sparkles and dust effects prepared by BreedParticleLoader and
 * registers both with GameScreen. It does nothing when the controller is stopped or both fields
 * are null.
 */
package garteto.breeding;

import garteto.atlas.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BreedParticleStarter implements TweenCallback {
    final BreedingController owner;

    BreedParticleStarter(BreedingController controller) {
        owner = controller;
    }

    @Override
    public void onEvent(int id, BaseTween<?> event) {
        if (!owner.stopped && (owner.sparkles != null || owner.dustEffect != null)) {
            owner.sparkles.start();
            GameScreen.instance.addEffect(owner.sparkles);
            owner.dustEffect.start();
            GameScreen.instance.addEffect(owner.dustEffect);
        }
    }
}
