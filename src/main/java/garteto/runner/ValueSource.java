/*
 * A game actor that holds a fill level in config.currentValue, clamped to 0..maxValue and shown as
 * a frame in proportion to that level. Every change goes through setValue, which notifies
 * changeListener (the game stage by default). activate refills the level to maximum when the user
 * can afford it, and otherwise asks the Android activity on the UI thread; toggleActive drains 15.
 * Characters waiting on this source are kept in pendingActors and are released to idle when a drag
 * starts.
 */
package garteto.runner;

import android.os.Bundle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.cage.UserProfile;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

import java.util.ArrayList;
import java.util.List;

public class ValueSource extends GameActor {

    public static interface ValueChangeListener {

        public void onValueChanged(ValueSource source, float before, float after);

    }

    public ValueChangeListener changeListener;

    public int bonusAmount = 0;
    public int costAmount = 0;
    List pendingActors = new ArrayList();

    public ValueSource(Item itemDef, Array frames) {
        super(itemDef, frames);
        if (anchorPoint == null) {
            // The default anchor is the sprite's horizontal centre, at the top of the first frame.
            anchorPoint = new Vector2(((TextureAtlas.AtlasRegion) this.frames.get(0)).offsetX + super.getWidth() * 0.5F, getBottomOffset() + currentFrame.packedHeight);
        }
        limitPoint = null;
        // Re-clamps the stored value and picks the matching frame; changeListener is still null at
        // this point, so no notification is sent.
        setValue(config.currentValue);
        changeListener = GameStage.instance;
    }

    @Override
    public void setFacingLeft(boolean flip) {
        if (flip != flipped) {
            // Mirror the anchor horizontally within the region.
            this.anchorPoint.x = currentFrame.offsetX + super.getWidth() - (this.anchorPoint.x - currentFrame.offsetX);
            super.setFacingLeft(flip);
        }
    }

    @Override
    public void activate() {
        UserProfile data = UserDataManager.getInstance().userData;
        // A source that is already full is left as it is.
        if (config.currentValue < config.maxValue) {
            if (GameSettings.layoutMode == 1) {
                // Cost is the price per unit times the missing amount, rounded up: price 0.5 with
                // 63 missing gives 31.5, rounded up to 32. Layout mode 1 uses the player's own
                // price, and other modes use the friend price.
                costAmount = MathUtils.ceilPositive(data.config.feederMoney * (config.maxValue - config.currentValue));
            } else {
                costAmount = MathUtils.ceilPositive(data.config.feederMoneyFriend * (config.maxValue - config.currentValue));
            }
            if (costAmount <= data.moneyBackup) {
                if (GameSettings.layoutMode == 1) {
                    bonusAmount = UserDataManager.getInstance().userData.config.feederExp;
                } else {
                    bonusAmount = UserDataManager.getInstance().userData.config.feederExpFriend;
                }
                // With maxValue 100, a current value of 80 or more earns no bonus, while 79.9
                // still does.
                if (config.currentValue >= config.maxValue * 0.8) {
                    bonusAmount = 0;
                }
                // The value is set before the reward display, so the listener already sees the
                // full level.
                setValue(config.maxValue);
                RewardDisplay.getInstance().showReward(2, this, getPosX() + getActorWidth() * 0.5F, getPosY());
            } else {
                Bundle data2 = new Bundle();
                data2.putString("user.item.id", config.userItemId);
                DinoGame.getInstance().mainActivity.runOnUiThread(new SendItemRunnable(this, data2));
            }
        }
    }

    @Override
    public void toggleActive() {
        // Drains 15; setValue clamps the result at 0.
        setValue(config.currentValue - 15);
    }

    public void setValue(float val) {
        float before = config.currentValue;
        if (val > config.maxValue) {
            config.currentValue = config.maxValue;
        } else if (val < 0) {
            config.currentValue = 0;
        } else {
            config.currentValue = val;
        }
        // The frame is chosen by rounding up: 5 frames at 37/100 gives ceil(4 × 0.37) = ceil(1.48)
        // = 2, so empty shows frame 0 and any non-zero level shows at least frame 1.
        showFrame(MathUtils.ceilPositive((frames.size - 1) * (config.currentValue / config.maxValue)));
        // The listener gets the clamped value, and only when it actually changed.
        if (config.currentValue != before && changeListener != null) {
            changeListener.onValueChanged(this, before, config.currentValue);
        }
    }

    @Override
    public void onDragStart() {
        // The list is raw, so each entry must be a CharacterActor; it is cleared afterwards, so
        // each actor is released once.
        for (int i = 0; i < pendingActors.size(); i++) {
            ((CharacterActor) pendingActors.get(i)).releaseActions();
            ((CharacterActor) pendingActors.get(i)).idle();
        }
        pendingActors.clear();
    }

    @Override
    public void removeCharacter(CharacterActor actor) {
        // Removes by equality; an actor that is not in the list leaves it unchanged.
        pendingActors.remove(actor);

    }

}
