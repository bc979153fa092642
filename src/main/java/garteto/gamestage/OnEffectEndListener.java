/*
 * Tween callback that disposes its particle effect and removes the stage's leafEffectActor.
 */
package garteto.gamestage;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OnEffectEndListener implements TweenCallback {
    private final ParticleEffect effect;
    final GameStage owner;

    OnEffectEndListener(GameStage gameStage, ParticleEffect particleEffect) {
        this.owner = gameStage;
        this.effect = particleEffect;
    }

    @Override
    public void onEvent(int i, BaseTween<?> actionEvent) {
        this.effect.dispose();
        this.owner.leafEffectActor.remove();
    }
}
