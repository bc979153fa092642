/*
 * Render-side step for a creature reward that needs no download. It places the parrot on the game
 * screen facing left, adds it to the current parrot's collection, and shows a reward toast through
 * the owning callback's ad manager.
 */
package garteto.breeding;

import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;
import garteto.runner.SkeletonActor;

class AddBirdRunnable implements Runnable
{
    final ItemRewardCallback owner;
    private final GameScreen screen;
    private final Parrot2 parrot;
    
    AddBirdRunnable(final ItemRewardCallback owner, final GameScreen screen, final Parrot2 parrot) {
        this.owner = owner;
        this.screen = screen;
        this.parrot = parrot;
    }
    
    @Override
    public void run() {
        this.screen.addBird(this.parrot, SkeletonActor.DIR_LEFT);
        UserDataManager.getInstance().getCurrentParrot().addParrot(this.parrot);
        AdManager.showToast(this.owner.owner, "You got " + this.parrot.name + " as a reward");
    }
}
