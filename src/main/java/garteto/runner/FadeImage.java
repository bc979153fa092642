/*
 * An image of the shared fade region, at twice its size, placed at the given position with an
 * optional input listener. fadeIn adds it to the parent character and tweens its alpha up to 1
 * over 0.4 s; fadeOutAndRemove tweens it to 0 over 0.2 s and then removes it through
 * RemoveOnComplete. Both tweens run on the game's effects manager, so they only advance while that
 * manager is updated.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.dinogame.DinoGame;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.atlas.GameScreen;

public class FadeImage extends Image {

    private CharacterActor parent;

    public FadeImage(CharacterActor parent, String labelText, float x, float y, InputListener listener) {
        super(GameScreen.instance.fadeRegion);
        this.parent = parent;
        setScale(2);
        setX(x);
        setY(y);
        if (listener != null) {
            addListener(listener);
        }
    }

    public void fadeIn() {
        // Without a parent, fadeIn does nothing, and the image is never added or tweened.
        if (parent != null) {
            parent.addActor(this);
            getColor().a = 0.01f;
            // Tween type 4 towards full opacity.
            Tween.to(this, 4, 0.4f).target(1f).ease(Quad.OUT).start(DinoGame.getInstance().effects);
        }
    }

    public void fadeOutAndRemove() {
        Tween.to(this, 4, 0.2f).target(0f).setCallback(new RemoveOnComplete(this)).start(DinoGame.getInstance().effects);
    }

}
