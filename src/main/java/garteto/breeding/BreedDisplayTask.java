package garteto.breeding;

import garteto.cage.Parrot2;
import garteto.runner.SkeletonActor;
import garteto.atlas.GameScreen;

/**
 * Adds the parrot facing left. Does nothing if GameScreen.instance does not exist when this runs.
 */
class BreedDisplayTask
    implements Runnable
{

    BreedDisplayTask(final BreedResultHandler handler, final Parrot2 parrot)
    {
        owner = handler;
        p = parrot;
    }

    @Override
    public void run()
    {
        final GameScreen screen = GameScreen.instance;
        if (screen != null)
        {
            screen.addBird(p, SkeletonActor.DIR_LEFT);
        }
    }

    final BreedResultHandler owner;
    private final Parrot2 p;
}
