/*
 * Slot actor for a gift basket whose stock is the number of gifts it holds, taken from the user's
 * gift list for this item's key in layout mode 1 and rolled at random in mode 2. A tap goes
 * tryOpen, then saveProgress, then scheduleOpen, which passes an OpenBasketTask to DinoGame's
 * runOnUi to open the gift flow. onStateChanged moves stock by a sign and redraws.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.UserDataManager;
import garteto.cage.Item;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

public class BasketSlot extends GameActor
{
    private boolean enabled = false;
    private int count = 0;
    private TextureAtlas.AtlasRegion region;

    public BasketSlot(Item config, Array parrot)
    {
        super(config, parrot);
        // Setup runs in mode 2 always, and in other modes only when the user has a gift list for
        // this key; otherwise enabled stays false, count stays 0 and stock is not assigned here.
        if(UserDataManager.getInstance().userData.giftsByKey.get(Integer.parseInt(config.userItemId))!=null
                || GameSettings.layoutMode == 2)
        {
            enabled = true;
            this.region = config.atlas.findRegion("basketBtn");
            if(GameSettings.layoutMode == 1)
            {
                count = UserDataManager.getInstance().userData.giftsByKey.get(Integer.parseInt(config.userItemId)).size();
            }
            else if(GameSettings.layoutMode == 2)
            {
                count = MathUtils.random(1, 3);
            }

            // In mode 2 the slot is turned off again when egg gifts are disabled, though region
            // and stock are still set.
            if(GameSettings.layoutMode == 2 &&
                    !UserDataManager.getInstance().userData.config.eggGiftEnabled)
            {
                enabled = false;
            }

            stock = count;
        }

        refresh();
    }

    public void tryOpen()
    {
        // Locking input before opening makes a second tap do nothing until inputLocked is cleared;
        // OpenBasketTask clears it when it shows the wait message.
        if (!dragging && !GameStage.instance.inputLocked)
        {
            GameStage.instance.inputLocked = true;
            saveProgress();
        }
    }
    public void saveProgress()
    {
        if(GameSettings.layoutMode == 1)
        {
            if(UserDataManager.getInstance().userData.giftsByKey.get(Integer.parseInt(config.userItemId))!=null)
            {
                count = UserDataManager.getInstance().userData.giftsByKey.get(Integer.parseInt(config.userItemId)).size();
            }
        }
        else
        {
            // Outside mode 1 the count is rolled again in 0..3, so it can differ from the one set
            // in the constructor.
            count = MathUtils.random(0, 3);
        }

        scheduleOpen();
    }

    public void scheduleOpen()
    {
        final BasketSlot slot  =this;
        Runnable openBasket = new OpenBasketTask(slot);
        DinoGame.getInstance().runOnUi(openBasket);
    }
    @Override
    public void onStateChanged(int sign)
    {
        // In mode 1 the lookup must be non-null here. Stock changes only while the owned count is
        // below frames.size-1.
        if(GameSettings.layoutMode == 2
                || UserDataManager.getInstance().userData.giftsByKey.get(Integer.parseInt(
                config.userItemId)).size() < frames.size-1)
        {
            this.stock += sign;
            refresh();
        }
        // collect has an empty body here, so reaching zero has no visible effect for this class.
        if(stock == 0)
        {
            collect();
        }

    }

    @Override
    public void collect()
    {

    }
}
