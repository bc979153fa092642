/*
 * Puts a bought bird on screen facing left and then records it in the current user's parrot
 * collection. BirdBuyResponseCallback posts this to the render thread when the bird's skeleton
 * atlas is already cached or the bird is embedded.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.runner.SkeletonActor;
import garteto.atlas.GameScreen;

class BirdAddTask implements Runnable {
    final BirdBuyResponseCallback responseCallback;
    private final GameScreen gameScreen;
    private final Parrot2 parrot;

    BirdAddTask(BirdBuyResponseCallback responseCallback, GameScreen gameScreen, Parrot2 parrot) {
        this.responseCallback = responseCallback;
        this.gameScreen = gameScreen;
        this.parrot = parrot;
    }

    @Override
    public void run() {
        gameScreen.addBird(parrot, SkeletonActor.DIR_LEFT);
        UserDataManager.getInstance().getCurrentParrot().addParrot(parrot);
    }
}
