/*
 * Second hop of the sale flow: it posts SellBirdRewardRunnable with the same bird id to the render
 * queue, so the stage update runs as its own queued task.
 */
package com.calnoria.android.game.dinogame.activity;

import com.calnoria.android.game.dinogame.DinoGame;

class SellBirdSuccessRunnable implements Runnable {

    final SellBirdResponseHandler owner;
    private final String birdId;

    SellBirdSuccessRunnable(SellBirdResponseHandler handler, String id) {
        this.owner = handler;
        this.birdId = id;
    }

    public void run() {
        DinoGame.getInstance().postToRender(new SellBirdRewardRunnable(this, this.birdId));
    }
}
