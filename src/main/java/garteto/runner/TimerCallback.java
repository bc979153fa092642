/*
 * When the BonusBasket's timer fires, this tweens the basket's button toward 0 over 3 and makes it
 * untouchable, so it no longer takes hits; nothing happens when no button was built.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.calnoria.android.game.dinogame.DinoGame;

import garteto.dialog2.TimedAction;
import aurelienribon.tweenengine.Tween;

class TimerCallback implements TimedAction.TimerListener
{
    final BonusBasket basket;

    TimerCallback(final BonusBasket basket)
    {
        this.basket = basket;
    }

    @Override
    public void onFired(final TimedAction action)
    {
        if(this.basket.button!=null)
        {
            Tween.to(this.basket.button, 4, 3f).target(0).delay(0).
            start(DinoGame.getInstance().effects);
            this.basket.button.setTouchable(Touchable.disabled);
        }
    }
}
