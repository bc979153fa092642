/*
 * Runs on the render thread, posted by BuyBirdResponseHandler when the bought bird's atlas is
 * already cached or embedded. It shows the bird on screen facing left, then adds it to the current
 * user's parrot data.
 */
package garteto.dialog;

import garteto.runner.SkeletonActor;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;

class AddBirdTask implements Runnable {
    final BuyBirdResponseHandler owner;
    private final GameScreen screen;
    private final Parrot2 bird;

    AddBirdTask(BuyBirdResponseHandler owner, GameScreen screen, Parrot2 bird) {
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
