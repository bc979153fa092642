package garteto.gamestage;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/**
 * Runs when the tween ends. It disposes the effect it was given and removes the stage's leaf
 * effect actor.
 */
class OnEffectEndListener implements ActionCallback {
    private final ParticleEffect effect;
    final GameStage owner;

    OnEffectEndListener(GameStage gameStage, ParticleEffect particleEffect) {
        this.owner = gameStage;
        this.effect = particleEffect;
    }

    @Override
    public void onEvent(int i, ActionEvent actionEvent) {
        this.effect.dispose();
        this.owner.leafEffectActor.remove();
    }
}
