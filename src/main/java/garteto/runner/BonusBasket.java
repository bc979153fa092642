/*
 * Basket actor that can grant a random egg. When the easter option is on, the cage is not full and
 * task list 1 exists, the constructor builds a press button, works out a reward and turns it into
 * a stock of 2 or 6. The button joins the stage on the first draw, which also starts the mode 1
 * timer, and act keeps it aligned with the basket each frame. Taps on basket or button go through
 * scheduleReward to TimedRewardTask, which calls saveProgress to pick the egg type.
 */
package garteto.runner;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.dinogame.DinoGame;

import java.util.Random;

import garteto.breeding.UserDataManager;
import garteto.breeding.ValuesManager;
import garteto.cage.CollectionItem;
import garteto.cage.Item;
import garteto.dialog2.ActorLayout;
import garteto.dialog2.GameSettings;
import garteto.dialog2.TimedAction;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

public class BonusBasket extends GameActor
{
    private TimedAction timer = null;
    public							ClickableRegionActor button;
    private TextureAtlas.AtlasRegion region;
    private int reward = 0;
    private boolean pendingDraw = false;

    public BonusBasket(Item config, Array parrot)
    {
        super(config, parrot);
        int stock = 0;

        // The button is built only when this holds. Otherwise button stays null and stock stays 0,
        // which act, collect and TimerCallback check for.
        if(UserDataManager.getInstance().userData.config.easterEnabled &&
                !GameScreen.instance.isCageFull()
                && ValuesManager.getInstance().getTasks(1) != null)
        {
            this.region = config.atlas.findRegion("basketBtn");
            button = new ClickableRegionActor(region,
                config.atlas.findRegion("basketBtPressed"));
            ActorLayout.placeActorHorizontally(button, region, 0);
            button.addListener(new BasketTouchListener(this));

            if(GameSettings.layoutMode == 1)
            {
                // Sums the counts of every task in list 1 except the last, skipping null entries;
                // each entry is cast to CollectionItem.
                for(int i=0;
                    i<ValuesManager.getInstance().getTasks(1).size() - 1;
                    i++)
                {
                    if(ValuesManager.getInstance().getTasks(1).get(i) != null)
                    {
                        reward += ((CollectionItem) ValuesManager.getInstance().getTasks(1).get(i)).count;
                    }

                }

                // The timer is only built here; draw registers and resumes it, and TimerCallback
                // fades out the button when it fires.
                timer = new TimedAction(20f, false, false, new TimerCallback(this));
            }
            else if(GameSettings.layoutMode == 2)
            {
                reward = MathUtils.random(1, 15);
            }
            // Reward maps to stock in tiers: 0 keeps stock 0, 1..10 gives 2, and 11 or more gives
            // 6, so a mode 2 roll of 12 yields stock 6.
            if(reward > 0 && reward <=10)
            {
                stock = 2;
            }
            else if(reward > 10)
            {
                stock = 6;
            }

            if(reward > 0)
            {
                // The button is not put on the stage here; draw adds it once, on the first frame
                // after construction.
                pendingDraw = true;
            }

        }

        this.stock = stock;
        // This listener is attached even when no button was built, so taps on the basket itself
        // still reach the same check.
        this.addListener(new BasketClickListener(this));
        refresh();
    }
    public void scheduleReward()
    {
        final BonusBasket bonusBasket = this;
        Runnable timedReward = new TimedRewardTask(bonusBasket);
        DinoGame.getInstance().runOnUi(timedReward);

    }

    /**
     * Weighted pick returning a 1-based type. With weights {2,3,5}, total 10, rand is 1..10.
     * Then 1..2 give type 1, 3..5 type 2 and 6..10 type 3, so type 1 gets 2 chances
     * in 10.
     */
    public int saveProgress()
    {
        int val = 0;
        Random random = new Random();
        int[] weights = UserDataManager.getInstance().userData.config.eggWeights;
        // weighted random pick over the configured weights
        try
        {
            int total = 0;
            for(int i=0; i<weights.length; i++)
            {
                total+=weights[i];
            }
            int rand = random.nextInt(total) + 1;
            int sum = 0;
            int type = 0;
            // type counts how many weights were added before sum reached rand, which is already
            // the 1-based index.
            while(sum<rand)
            {
                sum+=weights[type];
                type++;
            }
             val = type;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure, such as a zero total (nextInt rejects 0) or a null weights array, falls
            // back to type 1.
            val = 1;
        }
       return val;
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
        if(stock == 0)
        {
            collect();
        }

    }

    /**
     * Sets the units left in the basket; an emptied basket drops its button.
     */
    public void setState(int stock)
    {
        this.stock = stock;
        refresh();
        if(stock == 0)
        {
            collect();
        }
    }

    @Override
    public void collect()
    {
        if(this.button!=null)
        {
            this.button.remove();
        }
    }


    @Override
    public void act(float delta)
    {
        // The button is moved every frame so it follows the basket, offset by the atlas region's
        // trim values, and is acted on here because act drives it.
        if(this.button!=null)
        {
            this.button.setX(this.getX()+this.region.offsetX);
            this.button.setY(this.getY()+this.region.originalHeight-this.region.packedHeight-
                this.region.offsetY);
            this.button.act(delta);
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        if(pendingDraw)
        {
            // pendingDraw is set only when reward is positive, which happens only after the button
            // was built.
            GameStage.instance.addActor(this.button);
            pendingDraw = false;
            if(this.timer!=null)
            {
                DinoGame.getInstance().addUpdateable(this.timer);
                this.timer.resume();
            }
        }
    }
}
