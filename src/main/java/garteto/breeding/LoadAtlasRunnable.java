/*
 * Final render-side step for a newly rewarded item pack. It loads the pack's texture atlas from
 * internal files prefixed by the country code when the art is embedded, or from the external cache
 * otherwise. It then stores the atlas in packAtlases under the pack id, adds the item to the
 * stage, re-sorts the creatures and toasts the reward name.
 */
package garteto.breeding;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.DebugLog;

import garteto.cage.Item;
import garteto.cage.Cage;
import garteto.atlas.GameScreen;
import garteto.gamestage.GameStage;
import garteto.dialog2.GameSettings;

class LoadAtlasRunnable implements Runnable
{
    final ItemRewardCallback owner;
    private final Cage.CageInfo cageInfo;
    private final Item item;
    /**
     * ItemRewardCallback passes the same Item here as for item; only its name is read, for the
     * toast.
     */
    private final Item reward;
    
    LoadAtlasRunnable(final ItemRewardCallback owner, final Cage.CageInfo cageInfo, final Item item, final Item reward) {
        this.owner = owner;
        this.cageInfo = cageInfo;
        this.item = item;
        this.reward = reward;
    }
    
    @Override
    public void run() {
        TextureAtlas atlas;
        if (this.cageInfo.enabled) {
            DebugLog.log("path: " + GameSettings.countryCode + this.cageInfo.label + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + this.cageInfo.label + "/pack"));
        }
        else {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + this.cageInfo.label + "/pack"));
        }
        // When packAtlases is null, the atlas is used for this item only and is not kept for later
        // items from the pack.
        if (GameScreen.instance.packAtlases != null) {
            GameScreen.instance.packAtlases.put(this.cageInfo.value, atlas);
        }
        GameStage.instance.addItem(this.item, atlas, true);
        GameStage.instance.refreshSortedCreatures();
        AdManager.showToast(this.owner.owner, "You got " + this.reward.name + " as a reward");
    }
}
