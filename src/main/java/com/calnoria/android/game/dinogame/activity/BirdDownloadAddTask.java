/*
 * Does the same work as BirdAddTask for the download path. Once BirdDownloadTask has fetched the
 * images, it adds the bird to the screen facing left and then to the current user's parrot
 * collection.
 */
package com.calnoria.android.game.dinogame.activity;

import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.runner.SkeletonActor;
import garteto.atlas.GameScreen;

class BirdDownloadAddTask implements Runnable {
    final BirdDownloadTask downloadTask;
    private final GameScreen gameScreen;
    private final Parrot2 parrot;

    BirdDownloadAddTask(BirdDownloadTask downloadTask, GameScreen gameScreen, Parrot2 parrot) {
        this.downloadTask = downloadTask;
        this.gameScreen = gameScreen;
        this.parrot = parrot;
    }

    @Override
    public void run() {
        gameScreen.addBird(parrot, SkeletonActor.DIR_LEFT);
        UserDataManager.getInstance().getCurrentParrot().addParrot(parrot);
    }
}
