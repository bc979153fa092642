/*
 * Carries each asset download result, success or not, back to the render thread as a
 * BreedResultHandler that holds the bred parrot.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.download.AssetDownloader;
import garteto.cage.Parrot2;

class BreedResultCallback
    implements AssetDownloader.ResultCallback
{

    BreedResultCallback(final BreedCallback breedcallback, final Parrot2 p)
    {
        owner = breedcallback;
        parrot = p;
    }

    @Override
    public void onResult(boolean flag, Object obj)
    {
        DinoGame.getInstance().postToRender(new BreedResultHandler(this, flag, parrot));
    }

    private final Parrot2 parrot;
    final BreedCallback owner;
}
