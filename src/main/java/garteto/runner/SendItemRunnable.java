/*
 * A Runnable that ValueSource posts to the Android UI thread when a refill costs more than the
 * user has; run sends message 28 with the item id bundle through the main activity.
 */
package garteto.runner;

import android.os.Bundle;

import com.calnoria.android.game.dinogame.DinoGame;

class SendItemRunnable implements Runnable {

    final ValueSource owner;
    private final Bundle bundle;

    SendItemRunnable(ValueSource owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DinoGame.getInstance().mainActivity.sendMessage(28, bundle);
    }

}
