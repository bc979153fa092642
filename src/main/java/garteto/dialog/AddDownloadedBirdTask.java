/*
 * Runs on the render thread, posted by DownloadBirdTask after the bird's images are downloaded. It
 * puts the bird on screen facing left, then appends it to the current user's parrot data.
 */
package garteto.dialog;

import garteto.runner.SkeletonActor;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;

class AddDownloadedBirdTask implements Runnable {
    final DownloadBirdTask owner;
    private final GameScreen screen;
    private final Parrot2 bird;

    AddDownloadedBirdTask(DownloadBirdTask owner, GameScreen screen, Parrot2 bird) {
        this.owner = owner;
        this.screen = screen;
        this.bird = bird;
    }

    @Override
    public void run() {
        screen.addBird(bird, SkeletonActor.DIR_LEFT);
        UserDataManager.getInstance().getCurrentParrot().addParrot(bird);
    }
}
