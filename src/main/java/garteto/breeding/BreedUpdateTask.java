/*
 * Render-thread step of a breed. It adds the new parrot to the current cage, then either puts it
 * on the GameScreen at once or starts an async asset load whose result goes to the given callback.
 * When ibc is 1 it also fills UserDataManager.pendingBreed from the parrot. Once the breed logs
 * are loaded, it puts that lineage at the head of the pending list.
 */
package garteto.breeding;

import java.util.ArrayList;

import org.json.JSONObject;

import garteto.download.AssetDownloader;
import garteto.cage.Parrot2;
import garteto.dialog.BreedDialog;
import garteto.runner.SkeletonActor;
import garteto.atlas.GameScreen;

class BreedUpdateTask
    implements Runnable
{

    BreedUpdateTask(final BreedCallback breedcallback, final Parrot2 parrot2, final JSONObject jsonobject, final AssetDownloader.ResultCallback cb, final int ibc )
    {
        super();
        p = parrot2;
        json = jsonobject;
        ibc2=ibc;
        callback = cb;
        breedCallback = breedcallback;
    }

    @Override
    public void run()
    {
        // The cage comes from getCurrentParrot, so it follows the garden flag and cage index at
        // the time this runs, not when the response arrived.
        breedCallback.owner.getCurrentParrot().addParrot(p);
        if(GameScreen.instance != null)
        {
            // A skeleton atlas already held under this id, or embedded assets, means no download
            // is needed.
            if(GameScreen.instance.skeletonAtlases.containsKey(p.parrotId) || p.fromEmbed)
            {
                GameScreen.instance.addBird(p, SkeletonActor.DIR_LEFT);
            } else
            {
                AssetDownloader.loadBirdAsync(json, p, callback);
            }
            if(ibc2 == 1 && breedCallback.owner.pendingBreed != null)
            {
                breedCallback.owner.pendingBreed.parrotId = Integer.valueOf(p.parrotId);
                breedCallback.owner.pendingBreed.name = p.name;
                breedCallback.owner.pendingBreed.userParrotId = Integer.valueOf(p.userParrotId);
                breedCallback.owner.pendingBreed.userCageId = breedCallback.owner.userData.currentCageIndex;
                if(BreedDialog.logsLoaded)
                {
                    if(breedCallback.owner.userData.pendingList == null)
                    {
                        breedCallback.owner.userData.pendingList = new ArrayList();
                        breedCallback.owner.userData.pendingList.add(breedCallback.owner.pendingBreed);
                    } else
                    {
                        // Index 0 keeps the newest pending breed first.
                        breedCallback.owner.userData.pendingList.add(0, breedCallback.owner.pendingBreed);
                    }
                }
            }
        } else
        {
            AssetDownloader.loadBirdAsync(json, p, callback);
        }
    }

    final BreedCallback breedCallback;
    private final AssetDownloader.ResultCallback callback;
    private final int ibc2;
    private final JSONObject json;
    private final Parrot2 p;
}
