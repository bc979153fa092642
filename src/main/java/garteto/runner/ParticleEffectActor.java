/*
 * Wraps a libGDX ParticleEffect as a scene actor. act moves the effect to the actor's position and
 * updates it. draw renders the effect and, once it reports complete, removes the actor and calls
 * the completion listener. setScale multiplies each emitter's scale and velocity ranges by the
 * factor.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectActor extends Actor
{
    public static interface CompletionListener
    {
        void onComplete();
    }

    ParticleEffect effect;
    public CompletionListener listener = null;
    public boolean done = false;

    /**
     * Each call multiplies the current maxima, so calls compound: setScale(2) twice gives four
     * times the loaded size. setHigh and setLow with one value set both min and max, so each range
     * collapses to its scaled maximum. Only X scale, Y scale and velocity are changed.
     */
    @Override
    public void setScale (@SuppressWarnings("hiding") float scale)
    {
        super.setScale(scale);
        Array<ParticleEmitter> emitters = effect.getEmitters();
        for (int i = 0; i < emitters.size; ++i)
        {
            float width = emitters.get(i).getXScale().getHighMax();
            emitters.get(i).getXScale().setHigh(width * scale);
            width = emitters.get(i).getXScale().getLowMax();
            emitters.get(i).getXScale().setLow(width * scale);
            emitters.get(i).getYScale().setHigh(emitters.get(i).getYScale().getHighMax() * scale);
            emitters.get(i).getYScale().setLow(emitters.get(i).getYScale().getLowMax() * scale);

            float velX = emitters.get(i).getVelocity().getHighMax();
            emitters.get(i).getVelocity().setHigh(velX * scale);
            velX = emitters.get(i).getVelocity().getLowMax();
            emitters.get(i).getVelocity().setLow(velX * scale);
        }
    }

    public ParticleEffectActor(ParticleEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public void draw(Batch batch, float flaot)
    {
        // Completion is checked even when the actor is hidden, so a hidden effect still removes
        // itself. parentAlpha is not used.
        if (isVisible())
            effect.draw(batch);
        if (effect.isComplete())
        {
            remove();
            if (listener != null)
            {
                listener.onComplete();
            }
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Position is synced before update, so new particles spawn at the actor's current x and y.
        effect.setPosition(getX(), getY());
        effect.update(delta);
    }
}
