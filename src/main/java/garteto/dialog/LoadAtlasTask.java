/*
 * Runs on the render thread, where libGDX requires textures to be created. It loads a pack's
 * texture atlas, caches it in GameScreen.packAtlases, places the item using it and re-sorts the
 * stage's creatures.
 */
package garteto.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.Logger;

import garteto.gamestage.GameStage;
import garteto.cage.Item;
import garteto.cage.Cage.CageInfo;
import garteto.atlas.GameScreen;
import garteto.dialog2.GameSettings;

class LoadAtlasTask implements Runnable {
    final ItemResponseHandler owner;
    private final CageInfo atlasInfo;
    private final Item item;

    LoadAtlasTask(ItemResponseHandler owner, CageInfo atlasInfo, Item item) {
        this.owner = owner;
        this.atlasInfo = atlasInfo;
        this.item = item;
    }

    @Override
    public void run() {
        TextureAtlas atlas;
        String path;
        // Embedded packs load from internal assets, with GameSettings.countryCode, the label and
        // "/pack" joined together. Downloaded packs load from the external storage cache under the
        // same label.
        if (atlasInfo.enabled) {
            path = GameSettings.countryCode + atlasInfo.label
                    + "/pack";
            Logger.log("path: " + path);
            atlas = new TextureAtlas(Gdx.files.internal(path));
        } else {
            path = "/Android/data/com.example.dinogame/.cache/"
                    + atlasInfo.label + "/pack";
            atlas = new TextureAtlas(Gdx.files.external(path));
        }
        // atlasInfo.value holds the item's packId, so the lookup by item.packId just below returns
        // the atlas stored here.
        GameScreen.instance.packAtlases.put(atlasInfo.value,
                atlas);
        GameStage.instance.placeItem(item,
                (TextureAtlas) GameScreen.instance.packAtlases.get(item.packId),
                true);
        // Re-sorts after placement so the new item takes its place in the drawing order.
        GameStage.instance.refreshSortedCreatures();
    }
}
