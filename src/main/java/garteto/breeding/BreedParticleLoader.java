/*
 * Tween callback that builds the breeding particle effects on the controller when a tween event
 * fires, placing all three at the same start point. Only the heart effect is started and
 * registered with GameScreen here. Sparkles and dust are loaded and positioned but left for
 * BreedParticleStarter to start. The effects live on the controller's fields, which is how the
 * starter finds them.
 */
package garteto.breeding;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import garteto.atlas.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BreedParticleLoader implements TweenCallback {
    final BreedingController owner;
    private final float startX;
    private final float startY;

    BreedParticleLoader(BreedingController controller, float x, float y) {
        owner = controller;
        startX = x;
        startY = y;
    }

    @Override
    public void onEvent(int id, BaseTween<?> event) {
        // A stopped controller gets no new effects, so its effect fields keep whatever they held
        // before.
        if (!owner.stopped) {
            owner.heartEffect = new ParticleEffect();
            owner.heartEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", Files.FileType.Internal),
                    Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
            owner.heartEffect.setPosition(startX, startY);
            owner.heartEffect.start();
            GameScreen.instance.addEffect(owner.heartEffect);
            owner.sparkles = new ParticleEffect();
            owner.sparkles.load(Gdx.files.getFileHandle("gfx/breed_anim/hearts", Files.FileType.Internal),
                    Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
            owner.sparkles.setPosition(startX, startY);
            // dustEffect loads the same effect file as heartEffect, but it is not started here.
            owner.dustEffect = new ParticleEffect();
            owner.dustEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/breed_cloud", Files.FileType.Internal),
                    Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
            owner.dustEffect.setPosition(startX, startY);
        }

        return;
    }
}
