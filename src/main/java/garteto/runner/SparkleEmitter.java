package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.atlas.GameScreen;
import garteto.cage.Item;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 * A switchable item that spawns sprites while on. toggleActive plays it and registers pulseTimer
 * with the game, and SparkleTimerListener calls saveProgress on each pulse while config.on holds.
 * Each call launches one to three FeatherSprites that scale in to a random size, and moves stage
 * birds up by twice the intensity per sprite. The intensity is rerolled each frame.
 * activateOnStart sets on to true, so toggleActive then takes its off branch and stops and
 * unregisters the timer.
 */
public class SparkleEmitter extends GameActor
{
    private float intensity = 1.0f;
    private TimedAction pulseTimer;

    public SparkleEmitter(Item config, Array animations)
    {
        super(config, animations);
        this.config.on = false;
        stop();
        // The timer reads intensity once at construction, when it is 1.0; later rerolls do not
        // reach it.
        this.pulseTimer = new TimedAction(this.intensity, true, true, new SparkleTimerListener(this));
    }

    public void saveProgress()
    {
        int count = MathUtils.random(1, 3);
        for (int i = 0; i < count; i++)
        {
            // Sprite i uses noteRegions entry i, so three sprites need at least three regions.
            FeatherSprite scale = new FeatherSprite((TextureRegion) GameScreen.instance.noteRegions.get(i));
            GameStage.instance.stageRoot.addActor(scale);
            float stageRoot = 0.6f + (0.4f * ((float) Math.random()));
            scale.setScaleX(0.0f);
            scale.setScaleY(0.0f);
            Timeline.createSequence().push(Tween.to(scale, 8, 0.2f).target(stageRoot, stageRoot)).start(DinoGame.getInstance().effects);
            // The sprite starts 20 to the right of the item's centre, with the target scale passed
            // as its scale and a speed from 0 to 80.
            scale.launch(getX() + (getWidth() / 2.0f) + 20.0f, getY() + (getHeight() / 2.0f), stageRoot, MathUtils.random(0.0f, 80.0f));
            GameStage.instance.moveBirdsUp(2.0f * intensity);
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // The value rerolled here is what the next spawn uses to move the birds.
        this.intensity = MathUtils.random(0.0f, 1.5f);
    }

    @Override
    public void toggleActive()
    {
        if (this.config.hasOnOff)
        {
            if (!this.config.on)
            {
                play();
                DinoGame.getInstance().addUpdateable(this.pulseTimer);
                this.config.on = true;
                return;
            }
            stop();
            this.config.on = false;
            DinoGame.getInstance().removeUpdateable(this.pulseTimer);
        }
    }

    @Override
    public void activateOnStart()
    {
        this.config.on = true;
        toggleActive();
    }
}
