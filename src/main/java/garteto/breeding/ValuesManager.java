/*
 * Keeps the collection definitions, RewardCollection objects keyed by id in items, and answers
 * queries about their tasks. The constructor chooses between the local database copy and a fetch
 * from BirdlandApi. A fetch lands in onSuccess, which merges the remote data into the database
 * through parseValues and sets ready. The query methods read items and are meaningful only once
 * ready; before that items may be null, and most of them fall back to null, 0 or true. Claims,
 * background changes and item selection are handed on to the API, the render thread or the UI
 * thread.
 */
package garteto.breeding;

import android.os.Environment;
import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.BirdlandApi;
import garteto.atlas.GameScreen;
import garteto.cage.CollectionItem;
import garteto.cage.Insets;
import garteto.cage.Parrot2;
import garteto.cage.Reward;
import garteto.cage.RewardCollection;
import garteto.cage.Wearable;
import garteto.database.DatabaseManager;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.download.AssetDownloader;
import garteto.runner.Bird;
import garteto.runner.SkeletonActor;

public class ValuesManager implements BirdlandApi.ResponseListener {
    /**
     * Created on the first getInstance call, which also runs the constructor's loading logic once.
     */
    private static ValuesManager instance;
    /**
     * Called from markReady when non-null.
     */
    private ValuesManager.ReadyListener listener;
    /**
     * Becomes true only after a local or remote load succeeds; disabled collections leave it
     * false.
     */
    public boolean ready = false;
    public boolean disabled = false;

    /**
     * SparseArray of RewardCollection keyed by collection id; null until the database read or
     * parseValues fills it.
     */
    SparseArray items = null;
    public boolean refreshing = false;

    private ValuesManager() {
        int localVersion;

        // When showCollections is off, nothing is loaded and items stays null.
        disabled = !UserDataManager.getInstance().userData.config.showCollections;
        Logger.log("isDisabled", String.valueOf(disabled));
        if (disabled) {
            ready = false;
        } else {
            localVersion = GamePreferences.getInstance().getCollectionVersion();
            int remoteVersion = UserDataManager.getInstance()
                    .userData.config.collectionsVersion;

            try {
                items = DatabaseManager.getInstance().getCollections();
                // A fetch is needed when the stored version differs from the config version or the
                // database has no collections; stored 4 against config 5 fetches again. Otherwise
                // the local copy is used at once.
                if (localVersion != remoteVersion || items == null) {
                    BirdlandApi.getUserCollections(this);
                } else {
                    // With enableHalloween set, fewer than 6 local collections also force a fetch.
                    if (items.size() < 6 && UserDataManager.getInstance().userData.config.enableHalloween)
                        BirdlandApi.getUserCollections(this);
                    else
                        markReady();
                }

            } catch (JSONException e) {
                // If getCollections throws, the error is only printed; ready stays false and no
                // fetch is started.
                e.printStackTrace();
            }
        }
    }

    public static ValuesManager getInstance() {
        if (instance == null)
            instance = new ValuesManager();

        return instance;
    }


    /**
     * ready is set before the listener is notified, so a listener that queries this manager
     * already sees it as ready.
     */
    private void markReady() {
        ready = true;

        if (listener != null) listener.onReady();
    }

    /**
     * Merges the remote "values" array into the database and rebuilds items from it. Collections
     * missing from the remote list drop out of items but are not deleted from the database.
     */
    private void parseValues(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("values");
            items = new SparseArray(array.length());

            SparseArray uc = DatabaseManager.getInstance().getCollections();

            for (int i = 0; i < array.length(); i++) {
                // Remote collection
                JSONObject object = array.getJSONObject(i);
                RewardCollection item = new RewardCollection(object);
                boolean foundCol = false;

                //Got to look for the same in local db if any,
                // and if available sync fields
                if (uc != null && uc.size() > 0) {
                    // A local collection with the same id stays the object held in items; it is
                    // refreshed with the remote fields through copyFrom and written back, so
                    // whatever copyFrom leaves untouched survives.
                    for (int j = 0; j < uc.size(); j++) {
                        int key = uc.keyAt(j);
                        RewardCollection cCol = (RewardCollection) uc.get(key);
                        if (cCol.id == item.id) { //found
                            foundCol = true;
                            cCol.copyFrom(item);
                            DatabaseManager.getInstance().insertCollection(cCol);
                            items.put(item.id, cCol);
                            break;
                        }
                    }
                }

                // Collections with no local match are stored as parsed.
                if (!foundCol) {
                    DatabaseManager.getInstance().insertCollection(item);
                    items.put(item.id, item);
                }


                // This local shadows the field: inside this loop, items is the collection's own
                // task map, not the collection map.
                SparseArray items = item.items;
                SparseArray ui =
                        DatabaseManager.getInstance()
                                .getCollectionItemsByCollectionId(item.id);

                for (int k = 0; k < items.size(); k++) {
                    int id = items.keyAt(k);
                    CollectionItem ci = (CollectionItem) items.get(id);

                    boolean foundItem = false;

                    // Tasks are matched by id against this collection's database rows. A match is
                    // refreshed with copyFrom and rewritten; otherwise the remote task is inserted
                    // as is.
                    if (ui != null && ui.size() > 0) {
                        for (int m = 0; m < ui.size(); m++) {
                            int iId = ui.keyAt(m);
                            CollectionItem cui = (CollectionItem) ui.get(iId);

                            if (cui.id == ci.id) { //found
                                foundItem = true;
                                //sync
                                cui.copyFrom(ci);
                                DatabaseManager.getInstance().insertCollectionItem(cui);
                                break;
                            }
                        }
                    }

                    if (!foundItem) {//not found so save this
                        DatabaseManager.getInstance().insertCollectionItem(ci);
                    }
                }
            }

            // ready is set only after every collection and task has been written.
            markReady();
        } catch (Exception e) {
            // Any failure resets the stored version to -1, so the next start fetches again. ready
            // stays false and error dialog type 1 is shown on the UI thread.
            GamePreferences.getInstance().setCollectionVersion(-1);
            e.printStackTrace();
            DinoGame.getInstance().currentActivity.runOnUiThread(new CollectionsErrorDialogTask(this));
        }
    }

    public SparseArray getItems() {
        return items;
    }

    /**
     * Returns the collection's reward, or null when the id is unknown or items is still null,
     * since the resulting exception is swallowed.
     */
    public Reward getItem(int collection) {
        try {
            RewardCollection rc = (RewardCollection) items.get(collection);
            if (rc != null) return rc.reward;
        } catch (Exception e) {

        }

        return null;
    }

    public SparseArray getTasks(int collection) {
        try {
            RewardCollection rc = (RewardCollection) items.get(collection);
            if (rc != null) return rc.items;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * True when every task has count >= maxCount: a count of 3 of 3 passes, 2 of 3 fails. An empty
     * task map counts as complete, and so does a missing collection or a null items, because the
     * exception path returns true.
     */
    public boolean isComplete(int collection) {
        try {
            SparseArray tasks = ((RewardCollection) items.get(collection)).items;
            for (int i = 0; i < tasks.size(); i++) {
                int key = tasks.keyAt(i);
                CollectionItem item = (CollectionItem) tasks.get(key);

                if (item.count < item.maxCount)
                    return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Each task of a collection whose minLevel..maxLevel range includes the player's level enters
     * the pool independently, with its probability as a percent chance. One pooled task key is
     * then picked at random. Returns 0 when nothing was drawn or on error.
     */
    public int pickRandomItem() {
        ArrayList i = new ArrayList();

        try {
            int level = UserDataManager.getInstance().userData.level;

            for (int j = 0; j < items.size(); j++) {
                int key = items.keyAt(j);
                RewardCollection rc = (RewardCollection) items.get(key);

                if (level >= rc.minLevel && level <= rc.maxLevel) {
                    SparseArray tasks = rc.items;

                    for (int l = 0; l < tasks.size(); l++) {
                        int tKey = tasks.keyAt(l);
                        CollectionItem task = (CollectionItem) tasks.get(tKey);

                        // Math.random() * 100 + 1 truncates to 1..100, so probability 25 passes on
                        // rolls 1-25, a 25% chance; 0 never passes and 100 always does.
                        if ((int) (Math.random() * 100 + 1) <= task.probability)
                            i.add(tKey);
                    }
                }
            }

            if (i.size() > 0) {
                // Shuffling and taking index 0 picks uniformly among the pooled keys.
                if (i.size() > 1) Collections.shuffle(i);
                Object  o = i.get(0);

                return (Integer)o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Finds the collection that contains taskId and returns a new Insets snapshot of every task in
     * it, keyed like the tasks. Returns null when no collection has that task or on error.
     */
    public SparseArray getTaskSnapshots(int taskId) {
        SparseArray res = null;
        try {
            for (int i = 0; i < items.size(); i++) {
                int key = items.keyAt(i);
                RewardCollection rc = (RewardCollection) items.get(key);
                SparseArray tasks = rc.items;

                for (int j = 0; j < tasks.size(); j++) {
                    int id = tasks.keyAt(j);
                    if (id == taskId) {
                        res = new SparseArray(tasks.size());

                        for (int k = 0; k < tasks.size(); k++) {
                            int tKey = tasks.keyAt(k);
                            CollectionItem task = (CollectionItem) tasks.get(tKey);

                            res.put(tKey, new Insets(task.id, task.count, task.position, task.collectionId));
                        }

                        return res;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Does nothing unless isComplete is true; otherwise it shows a progress indicator and sends
     * the claim, with ItemUseCallback handling the answer.
     */
    public void claimItem(int collectionId) {
        if (isComplete(collectionId)) {
            DinoGame.getInstance().mainActivity.showProgress("");

            int stage = 0;
            // Collection 1 sends the stored special reward cursor as its stage; every other
            // collection sends -1.
            if (collectionId == 1) {
                stage = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
            } else {
                stage = -1;
            }

            BirdlandApi.claimCollectionReward(collectionId + "",
                    UserDataManager.getInstance().getCurrentParrot().userCageId,
                    stage,
                    GameSettings.userName, new ItemUseCallback(this, collectionId));
        }
    }

    /*
     * Applies the given background, downloading it first when it is not cached and not the default
     * */
    public void loadBackground(final boolean setDefault, final String type) {
        // Type beach maps to backgrounds/beach.png under the app's external .cache directory.
        String backgroundPath = "backgrounds/" + type + ".png";
        String backgrHd = "/Android/data/com.calnoria.dinogame/.cache/" + backgroundPath;
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + backgrHd);

        // Mark the background as owned
        for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); i++) {
            Wearable wae = ShopManager.getInstance().backgrounds.get(i);

            // Matching is case-insensitive and stops at the first hit; a type with no shop entry
            // marks nothing.
            if (type.equalsIgnoreCase(wae.getItemId())) {
                wae.setHasItem(true);
                break;
            }
        }


        // Type -1 locks the affected birds below, and any other type unlocks them.
        boolean totemEnabled = type.equals("-1");

        ArrayList parrots = GameStage.instance.currentCageData.getParrots();
        for (int k = 0; k < parrots.size(); k++) {
            // For each parrot not at stage 1 whose specie is -1, the bird actor is taken off the
            // stage and the parrot's locked flag is set from the type. The parrot is then added
            // back facing left, and the taken actor's platform owner is set back to that actor.
            if (((Parrot2) parrots.get(k)).stage != 1)
            {
                if (((Parrot2) parrots.get(k)).specie.equals("-1") ||
                        ((Parrot2) parrots.get(k)).specie.equals("-1") ||
                        ((Parrot2) parrots.get(k)).specie.equals("-1"))
                {
                    Bird b = (Bird) GameStage.instance.takeBirdById(((Parrot2) parrots.get(k)).userParrotId);
                    ((Parrot2) parrots.get(k)).locked = totemEnabled;
                    GameScreen.instance.addBird(((Parrot2) parrots.get(k)), SkeletonActor.DIR_LEFT);
                    b.platform.setOwner(b);
                }

            }
        }


        // A cached file is applied on the render thread by SetPlayerNameTask. Otherwise
        // SetPlayerNameCopyTask is posted, after the download is requested unless setDefault is
        // set. Both paths show a loading dialog.
        if (file.exists()) {
            try {
                DinoGame.getInstance().postToRender(new SetPlayerNameTask(this, type, setDefault));
                DinoGame.getInstance().mainActivity.showLoadingDialog("", true);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (!setDefault)
                    AssetDownloader.downloadImageIfMissing(GameSettings.languageCode + backgroundPath, backgrHd, null);
                DinoGame.getInstance().postToRender(new SetPlayerNameCopyTask(this, type, setDefault));
                DinoGame.getInstance().mainActivity.showLoadingDialog("", true);
            } catch (final Exception e) {
                // On failure, the file at the cache path is deleted and ShowCageFullToast runs on
                // the UI thread.
                e.printStackTrace();
                File halloweenBackground = new File(Environment.getExternalStorageDirectory() + backgrHd);
                halloweenBackground.delete();
                DinoGame.getInstance().runOnUi(new ShowCageFullToast(this));
            }
        }

        // Only type -1 sets hasHalloweenTheme on the profile; other types leave it as it was.
        if (type.equals("-1"))
            UserDataManager.getInstance().userData.hasHalloweenTheme = true;
    }

    /**
     * The count is raised in memory before the write, so a failed insert still leaves the new
     * count on the object.
     */
    public void addProgress(CollectionItem item, int collection, int progress) {
        try {
            // Adds progress to the count, marks it unsynched and stores the item.
            item.count += progress;
            item.synched = 0;

            DatabaseManager.getInstance().insertCollectionItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a SelectItemTask carrying both values to the UI thread; nothing is applied on the
     * caller's thread.
     */
    public void applyChange(final int totem, final int canApply) {
        DinoGame.getInstance().runOnUi(new SelectItemTask(this, canApply, totem));
    }

    @Override
    public void onSuccess(JSONObject json) {
        parseValues(json);
        // Only a good parse stores the version; a failed one keeps the -1 that parseValues set.
        if (ready)
            GamePreferences.getInstance().setCollectionVersion(UserDataManager.getInstance().userData.config.collectionsVersion);
    }

    /**
     * Errors are ignored: ready stays false and the stored version is not changed.
     */
    @Override
    public void onError(String error, Exception e) {
    }

    public void finishIfReady() {
        if (!disabled && ready) {
            // reset the local collections so they are fetched again
            DatabaseManager.getInstance().recreateCollectionTable();
            GamePreferences.getInstance().setCollectionVersion(-1);
        }
    }

    void postToast(Runnable run) {
        DinoGame.getInstance().runOnUi(run);
    }


    /**
     * Notified once the collection values are ready.
     */
    public static interface ReadyListener {
        void onReady();
    }
}
