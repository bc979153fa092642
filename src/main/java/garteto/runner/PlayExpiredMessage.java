/*
 * Shows a toast naming the expired item. IntroAnimation.activate posts it to the UI thread when
 * the item's expireTime is 0.
 */
package garteto.runner;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class PlayExpiredMessage implements Runnable {
    final IntroAnimation owner;

    @Override
    public void run()
    {
        AppUtils.showToast(DinoGame.getInstance().mainActivity.getApplicationContext(), "Your " + owner.data.name + " has expired. Buy a new one!", 0);
    }

    PlayExpiredMessage(IntroAnimation gameactor) {
        super();
        owner = gameactor;
    }
	
}
