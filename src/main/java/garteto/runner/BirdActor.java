package garteto.runner;

import android.os.Bundle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.ConversationManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.cage.SpriteItem;
import garteto.cage.UserProfile;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;

/**
 * A bird whose value drains through onTick and is clamped to 0..maxCapacity by setLevel. When it
 * is empty, nextAction picks action 13, pauses the flee timer and shows a tappable prompt. A tap
 * calls onMeterTap, which either swaps the prompt for an ExpBar whose completion refills the bird
 * in onEscape, or posts message 28 to the activity. Two TimedActions are registered with the game
 * at construction. The dance timer starts paused, is resumed by queueDance and ends the dance. The
 * flee timer may start a dance. The danced flag ties reset, leave and resetPartners to the stage
 * music.
 */
public class BirdActor extends Bird
{
    public TimedAction danceTimer;
    public boolean danced;
    public FadeImage fadingScene;
    public TimedAction fleeTimer;
    public ExpBar meter;
    /**
     * Partner birds are rebuilt by refreshPartners and used by queueDance, leave and
     * resetPartners.
     */
    public ArrayList partners;

    public BirdActor(Parrot2 parrot2, Array animations)
    {
        super(parrot2, SkeletonActor.DIR_RIGHT);
        this.danced = false;
        // The dance timer is paused right after registration, so it only runs after queueDance
        // resumes it; when it fires, DanceTimerListener ends the dance.
        this.danceTimer = new TimedAction(20.0f, true, new DanceTimerListener(this));
        this.fleeTimer = new TimedAction(70.0f, true, new FleeTimerListener(this));
        // Both timers stay registered until leave disposes them.
        DinoGame.getInstance().addUpdateable(this.fleeTimer);
        DinoGame.getInstance().addUpdateable(this.danceTimer);
        this.danceTimer.pause();
        this.partners = new ArrayList();
    }

    @Override
    public void leave()
    {
        this.danceTimer.dispose();
        this.fleeTimer.dispose();
        // Partners are reset and idled, and the soundtrack is restored, only if a dance was
        // queued.
        if (this.danced)
        {
            for (int i = 0; i < this.partners.size(); i++)
            {
                ((CharacterActor) this.partners.get(i)).reset();
                ((CharacterActor) this.partners.get(i)).idle();
            }
            GameStage.instance.playMusic("normalsoundtrack", true);
        }
        super.leave();
    }

    @Override
    public boolean queueDance()
    {
        // In layout mode 1 the bird first loses 500 through onTick; setLevel clamps at 0, so a
        // value of 300 ends at 0.
        if (GameSettings.layoutMode == 1)
        {
            onTick(500.0f);
        }
        this.danced = true;
        this.danceTimer.resume();
        SpriteItem sp = new SpriteItem();
        sp.id = 20;
        sp.visible = false;
        // A hidden SpriteItem with id 20 is queued as the dance action.
        this.actionQueue.add(sp);
        ConversationManager.getInstance().reset();
        for (int i = 0; i < this.partners.size(); i++)
        {
            CharacterActor partner = (CharacterActor) this.partners.get(i);
            // Each partner starts after a random delay of 0.0 to 0.9 in steps of 0.1, so the
            // partners join at staggered times.
            Tween.call(new PartnerSpawnCallback(this, partner)).delay(((float) MathUtils.random(0, 9)) / 10.0f).start(DinoGame.getInstance().effects);
        }
        return true;
    }

    @Override
    public void startDance()
    {
        playAnimation("dance");
        this.skeleton.completeListener = new DanceAnimationListener(this);
    }

    public void refreshPartners()
    {
        ArrayList validPartners = GameStage.instance.getBirds();
        this.partners.clear();
        for (int i = 0; i < validPartners.size(); i++)
        {
            CharacterActor bird = (CharacterActor) validPartners.get(i);
            // Birds in action 15, birds at stage 1 and this bird itself (matched by userParrotId)
            // are skipped.
            if (bird.currentAction.id != 15 && bird.dinoData.stage != 1 && !bird.dinoData.userParrotId.equals(this.dinoData.userParrotId))
            {
                this.partners.add(bird);
            }
        }
    }

    @Override
    protected void nextAction(boolean continous)
    {
        int actionType;
        // Priority order: empty value gives action 13 plus flee and meter; hunger below 60% of
        // maxValue gives action 4 unless continuous; a bird that is not full gives action 3;
        // otherwise a random action. For example, maxValue 100 and hunger 59 give action 4.
        if (this.dinoData.currentValue <= 0.0f)
        {
            actionType = 13;
            startFlee();
            showMeter();
        }
        else if (this.dinoData.hunger < ((float) this.dinoData.maxValue) * 0.6f && !continous)
        {
            actionType = 4;
        }
        else if (!this.full)
        {
            actionType = 3;
        }
        else
        {
            actionType = rollAction();
            // Rerolls by recursion until the result differs from the last chosen action, so
            // rollAction must be able to return another type.
            if (this.currentAction != null && this.lastChoiceId == actionType)
            {
                nextAction(continous);
                return;
            }
        }
        chooseAction(actionType);
    }

    public void showMeter()
    {
        // The null check keeps a single prompt. The prompt sits 40 above the mouth, and its
        // listener sends taps back to this bird.
        if (this.fadingScene == null)
        {
            releaseActions();
            float x = meterX();
            this.fadingScene = new FadeImage(this, "", x, this.mouthY + 40.0f, new BirdTouchListener(this));
            this.fadingScene.fadeIn();
        }
    }

    public void onMeterTap()
    {
        UserProfile user = UserDataManager.getInstance().userData;
        // currentScore is 0 outside layout mode 1, so there any non-negative moneyBackup takes the
        // meter branch. Otherwise the request leaves the game thread for the activity's UI thread.
        if (currentScore() <= ((float) user.moneyBackup))
        {
            if (this.fadingScene != null)
            {
                this.fadingScene.fadeOutAndRemove();
                this.fadingScene = null;
                showMeterBar();
            }
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("user.bird.id", this.dinoData.userParrotId);
            DinoGame.getInstance().mainActivity.runOnUiThread(new ShowMeterRunner(this, bundle));
        }
    }

    public void showMeterBar()
    {
        float x = meterX();
        // The bar starts at maxCapacity and its completion calls onEscape through MeterListener.
        this.meter = new ExpBar(0.0f, 3.0f, new MeterListener(this));
        addActor(this.meter);
        this.meter.setX(x);
        this.meter.setY(this.mouthY + 40.0f);
        this.meter.setExp((float) this.dinoData.maxCapacity, 0, this.dinoData.maxCapacity);
    }

    public float meterX()
    {
        float x = 0.0f;
        // The integer half of screenSize[1] splits the screen. With 800 the split is 400: a bird
        // at x 300 gets mouthX, and a bird at x 500 gets mouthX minus half its width.
        if (getX() < ((float) (GameSettings.screenSize[1] / 2)))
        {
            x = this.mouthX;
        }
        else
        {
            x = this.mouthX - (getWidth() / 2.0f);
        }
        return x;
    }

    public float currentScore()
    {
        float level = 0.0f;
        if (GameSettings.layoutMode == 1)
        {
            level = UserDataManager.getInstance().userData.config.musicChargeMoney;
        }
        return level;
    }

    public void setLevel(float level)
    {
        // Clamps into 0..maxCapacity; with maxCapacity 100, 120 becomes 100 and -5 becomes 0.
        if (level > ((float) this.dinoData.maxCapacity))
        {
            this.dinoData.currentValue = (float) this.dinoData.maxCapacity;
        }
        else if (level < 0.0f)
        {
            this.dinoData.currentValue = 0.0f;
        }
        else
        {
            this.dinoData.currentValue = level;
        }
    }

    @Override
    public void onTick(float ammount)
    {
        // Subtracts through setLevel, so a value of 10 ticked by 4 becomes 6, and ticked by 15
        // becomes 0.
        setLevel(this.dinoData.currentValue - ammount);
    }

    public void onEscape()
    {
        // A bird already at capacity is left alone. Otherwise the flee timer resumes, the bird is
        // refilled, action 14 is chosen, and queue, action and owner are cleared. Reward type 1 is
        // shown at the bird's horizontal centre.
        if (this.dinoData.currentValue < ((float) this.dinoData.maxCapacity))
        {
            stopFlee();
            setLevel((float) this.dinoData.maxCapacity);
            chooseAction(14);
            clearActions();
            reset();
            RewardDisplay.getInstance().showReward(1, this, getX() + (getWidth() * 0.5f), getY());
        }
    }

    public void startFlee()
    {
        // Pausing here holds the flee timer while the bird is empty; stopFlee resumes it after a
        // refill.
        if (this.fleeTimer != null)
        {
            this.fleeTimer.pause();
        }
    }

    public void stopFlee()
    {
        if (this.fleeTimer != null)
        {
            this.fleeTimer.resume();
        }
    }

    @Override
    public void reset()
    {
        // When dancing, the bird stops being the stage's music bird and the dance timer is paused.
        // The action, busy flag and owner are always cleared.
        if (this.danced)
        {
            GameStage.instance.removeMusicBird(this);
            this.danceTimer.pause();
            this.danced = false;
        }
        releaseActions();
        this.currentAction = null;
        this.busy = false;
        this.owner = null;
    }

    public void resetPartners()
    {
        // Partners are reset first, then this bird, then normal music is restored.
        for (int i = 0; i < this.partners.size(); i++)
        {
            ((CharacterActor) this.partners.get(i)).reset();
            ((CharacterActor) this.partners.get(i)).idle();
        }
        reset();
        idle();
        GameStage.instance.playMusic("normalsoundtrack", true);
    }

    @Override
    public void onEnterRoom()
    {
        // A tap on the prompt goes straight to the meter check.
        onMeterTap();
    }
}
