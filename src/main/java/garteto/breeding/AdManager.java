/*
 * Singleton that fetches the ad list from the server, filters it against installed packages and
 * already-rewarded ids, and offers weighted random picking and display of ads. The constructor
 * reads the showBanner config. When banners are off, the manager is locked and disabled and sends
 * no request. Otherwise getAllAds calls back into onSuccess, which runs parseAds. parseAds fills
 * the id-keyed SparseArray, schedules a delayed reward claim for qualifying installed ads, then
 * sets enabled and notifies any listener. Display and reward claims hop to the UI or render thread
 * through small Runnable classes: requestItem sends the claim and ItemRewardCallback handles the
 * reply.
 */
package garteto.breeding;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.DebugLog;

import java.util.Random;

import garteto.api.BirdlandApi;
import garteto.download.AssetDownloader;
import garteto.cage.AdData;
import garteto.dialog2.AnalyticsTracker;
import garteto.dialog2.TimedAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager implements BirdlandApi.ResponseListener
{
    private static AdManager instance;
    /**
     * Set to true only by markReady, after a successful parse.
     */
    public boolean enabled;
    /**
     * True when the config turns banners off, and in that case no ad request is made.
     */
    public boolean locked;
    private AdReadyListener listener;
    /**
     * Ads keyed by ad id. It is null until parseAds runs, so getAds can return null.
     */
    private SparseArray ads;
    /**
     * Holds the timer most recently scheduled in parseAds; RewardAdCallback removes that timer
     * through this field.
     */
    TimedAction adRequest;
    
    private AdManager() {
        this.enabled = false;
        this.locked = false;
        this.ads = null;
        this.locked = !UserDataManager.getInstance().userData.config.showBanner;
        if (this.locked) {
            this.enabled = false;
            return;
        }
        // ads was set to null just above, so the request is always sent when the manager is not
        // locked.
        if (this.ads == null) {
            BirdlandApi.getAllAds(this);
        }
    }
    
    /**
     * Lazily creates the single instance; creating it also starts the ad request when banners are
     * on.
     */
    public static AdManager getInstance() {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        return AdManager.instance;
    }
    
    /**
     * enabled is set before the listener is called, so the listener already sees the manager as
     * ready.
     */
    private void markReady() {
        this.enabled = true;
        if (this.listener != null) {
            this.listener.onReady();
        }
    }
    
    private void parseAds(final JSONObject jsonObject) {
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray("values");
            this.ads = new SparseArray(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); ++i) {
                final AdData adData = new AdData(jsonArray.getJSONObject(i));
                final boolean installed = DinoGame.getInstance().mainActivity.isPackageInstalled(adData.packageName);
                final boolean containsId = this.containsId(adData.id);
                // A rewardType of "none" marks an ad as unrewarded; every other value counts as
                // rewarded.
                int rewarded = 1;
                if (adData.rewardType.equals("none")) {
                    rewarded = 0;
                }
                // An ad for a package that is not installed is kept when it is unrewarded, or when
                // it is rewarded and its id is not yet in the user's rewarded list.
                if (!installed && rewarded == 0) {
                    this.ads.put(adData.id, adData);
                }
                else if (!installed && rewarded != 0 && !containsId) {
                    this.ads.put(adData.id, adData);
                }
                else {
                    // The only case that goes on past this check is an installed, rewarded ad with
                    // an unclaimed id that preferences mark as served. It is not stored in ads;
                    // instead a 2.0 timer is added to claim its reward. Example: installed, reward
                    // "feather", id not rewarded, served gives a timer, while the same ad with its
                    // id already rewarded is skipped.
                    if (rewarded == 0 || !installed || containsId || !GamePreferences.getInstance().isInterstitialAdServed(adData.id)) {
                        continue;
                    }
                    this.adRequest = new TimedAction(2.0f, true, true, new RewardAdCallback(this, adData));
                    DinoGame.getInstance().addUpdateable(this.adRequest);
                }
            }
            this.markReady();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            DinoGame.getInstance().currentActivity.runOnUiThread(new AdErrorRunnable(this));
        }
    }
    
    // Picks an ad id at random, weighted by each ad's probability
    public int pickWeightedId() {
        final Random random = new Random();
        int key = 0;
        try {
            int total = 0;
            for (int i = 0; i < this.ads.size(); ++i) {
                total += ((AdData)this.ads.get(this.ads.keyAt(i))).probability;
            }
            // nextInt throws if the total is 0, including when there are no ads. A null map also
            // throws. Either way the catch below leaves key at 0.
            // The target is at least 1, so the loop runs at least once and index - 1 is never -1.
            int target = random.nextInt(total) + 1;
            int sum = 0;
            int index = 0;
            // Example: probabilities 3 and 5 give a total of 8. A target of 4 adds 3 (sum 3 < 4),
            // then 5 (sum 8), so index ends at 2 and the second key is returned. Targets 1 to 3
            // pick the first ad, 4 to 8 the second. An ad with probability 0 adds nothing to sum,
            // so the loop never stops on it.
            while (sum < target) {
                sum += ((AdData)this.ads.get(this.ads.keyAt(index))).probability;
                ++index;
            }
            key = this.ads.keyAt(index - 1);
        }
        catch (Exception ex) {}
        DebugLog.log("-----------------adId " + key);
        return key;
    }
    
    public SparseArray getAds() {
        return this.ads;
    }
    
    /**
     * The banner appears only after AdImageTask has loaded the icon and handed it to the render
     * thread.
     */
    public void showAd(final AdData adData) {
        DinoGame.getInstance().runOnUi(new ShowAdTask(this, adData));
    }
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        this.parseAds(jsonObject);
    }
    
    /**
     * A failed request leaves ads null and enabled false, and no listener is notified.
     */
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    /**
     * Linear scan of the user's rewarded ad ids; an empty array gives false.
     */
    public boolean containsId(final int id) {
        boolean found = false;
        final int[] adIds = UserDataManager.getInstance().userData.rewardedAds;
        for (int i = 0; i < adIds.length; ++i) {
            if (id == adIds[i]) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Records the analytics event, clears the popup on the UI thread, then sends the claim with
     * the ad's reward type and value plus a fixed position string. ItemRewardCallback applies the
     * reward that comes back.
     */
    public void requestItem(final AdData adData) {
        AnalyticsTracker.trackAdRewardReceived();
        DinoGame.getInstance().mainActivity.runOnUiThread(new ClearAdPopupRunnable(this));
        BirdlandApi.setAdRewardReceived(adData.id, adData.rewardType, adData.rewardValue, "dir:1,x:55,y:189", new ItemRewardCallback(this, adData));
    }
    
    /**
     * Static bridge so the helper Runnables, which hold only an AdManager reference, can reach the
     * private toast method.
     */
    static void showToast(final AdManager manager, final String s) {
        manager.showToast(s);
    }
    
    private void showToast(final String s) {
        DinoGame.getInstance().mainActivity.runOnUiThread(new ShowToastRunnable(this, s));
    }
    
    /**
     * Loads one ad's icon in the background and passes it to ShowAdBitmapRunnable on the render
     * thread.
     */
    class AdImageTask extends AsyncTask
    {
        AdData ad;
        
        @Override
        protected Object doInBackground(final Object... params) {
            return this.loadImage((AdData[])params);
        }
        
        @Override
        protected void onPostExecute(final Object o) {
            this.display((Bitmap)o);
        }
        
        /**
         * ad is assigned on the worker thread before loading, because display and
         * ShowAdBitmapRunnable read it afterwards.
         */
        protected Bitmap loadImage(final AdData... array) {
            return AssetDownloader.loadBitmap((this.ad = array[0]).iconUrl, "/Android/data/com.example.game/.cache/.adcache/");
        }
        
        protected void display(final Bitmap bitmap) {
            if (bitmap != null) {
                DinoGame.getInstance().postToRender(new ShowAdBitmapRunnable(this, bitmap));
            }
        }
    }
    
    public interface AdReadyListener
    {
        void onReady();
    }
}
