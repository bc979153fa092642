/*
 * Gives a BonusBasket its tap response: a touch on the basket asks it to schedule a reward, but
 * only while the easter option is on and the cage is not full.
 */
package garteto.runner;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.breeding.UserDataManager;
import garteto.atlas.GameScreen;

class BasketClickListener extends InputListener {
    final BonusBasket basket;
    
    BasketClickListener(final BonusBasket basket) {
        this.basket = basket;
    }
    
    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        if (UserDataManager.getInstance().userData.config.easterEnabled && !GameScreen.instance.isCageFull()) {
            this.basket.scheduleReward();
        }
        // True is returned even when no reward is scheduled, so the touch is claimed either way.
        return true;
    }
}
