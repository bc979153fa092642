/*
 * Render-side step run after DownloadBirdTask has fetched a bird's images. It places the parrot
 * facing left, records it on the current parrot, and toasts through the chain from
 * DownloadBirdTask to ItemRewardCallback to AdManager.
 */
package garteto.breeding;

import garteto.cage.Parrot2;
import garteto.atlas.GameScreen;
import garteto.runner.SkeletonActor;

class AddDownloadedBirdRunnable implements Runnable
{
    final DownloadBirdTask owner;
    private final GameScreen screen;
    private final Parrot2 parrot;
    
    AddDownloadedBirdRunnable(final DownloadBirdTask owner, final GameScreen screen, final Parrot2 parrot) {
        this.owner = owner;
        this.screen = screen;
        this.parrot = parrot;
    }
    
    @Override
    public void run() {
        this.screen.addBird(this.parrot, SkeletonActor.DIR_LEFT);
        UserDataManager.getInstance().getCurrentParrot().addParrot(this.parrot);
        AdManager.showToast(this.owner.owner.owner, "You got " + this.parrot.name + " as a reward");
    }
}
