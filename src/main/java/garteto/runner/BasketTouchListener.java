/*
 * Listener for the BonusBasket's separate button actor, using the same test as the basket's own
 * listener: with the easter option on and the cage not full, the basket schedules a reward.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breeding.UserDataManager;
import garteto.atlas.GameScreen;

class BasketTouchListener extends InputListener
{
    final BonusBasket basket;

    BasketTouchListener(final BonusBasket basket)
    {
        this.basket = basket;
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x,
                             final float y, final int pointer, final int button)
    {
        if(UserDataManager.getInstance().userData.config.easterEnabled &&
                !GameScreen.instance.isCageFull())
        {
            this.basket.scheduleReward();
        }
        // Returning true in every case makes scene2d keep sending this touch's later events to
        // this listener.
        return true;
    }
}
