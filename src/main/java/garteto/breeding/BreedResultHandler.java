/*
 * Runs on the render thread after a bird's asset load. It makes the parrot visible only on
 * success, then always queues a BreedDisplayTask to put it on screen.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.cage.Parrot2;

class BreedResultHandler
    implements Runnable
{

    BreedResultHandler(final BreedResultCallback callback, final boolean flag, final Parrot2 parrot)
    {
        owner = callback;
        success = flag;
        p = parrot;
    }

    @Override
    public void run()
    {
        if(success)
            p.visible = true;
        DinoGame.getInstance().postToRender(new BreedDisplayTask(this, p));
    }

    private final boolean success;
    final BreedResultCallback owner;
    private final Parrot2 p;
}
