/*
 * Loads a cage's pack texture atlas, caches it in GameScreen's packAtlases map under the cage's
 * value, adds the item's creature to the stage and re-sorts the stage's creatures. The parent
 * callback is only held, never used here. Creating a TextureAtlas loads textures, so in libGDX
 * this has to run where the GL context is current.
 */
package com.calnoria.android.game.dinogame.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.Logger;
import garteto.cage.Cage;
import garteto.cage.Item;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

class AtlasLoadTask implements Runnable {
    final ShopItemCallback parent;
    private final Item item;
    private final Cage.CageInfo cageInfo;

    AtlasLoadTask(ShopItemCallback parent, Cage.CageInfo cageInfo, Item item) {
        this.parent = parent;
        this.cageInfo = cageInfo;
        this.item = item;
    }


    @Override
    public void run() {
        TextureAtlas packAtlas;
        // When enabled is set, the atlas is an internal asset under a country-code prefix.
        // Otherwise it is read from the external cache folder keyed by the label.
        if (cageInfo.enabled) {
            Logger.b("path: " + GameSettings.countryCode + cageInfo.label + "/pack");
            packAtlas = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + cageInfo.label + "/pack"));
        } else {
            packAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + cageInfo.label + "/pack"));
        }
        GameScreen.instance.packAtlases.put(cageInfo.value, packAtlas);
        // The lookup uses item.packId, not cageInfo.value, so the creature gets the atlas just
        // stored only when the two match.
        GameStage.instance.addCreatureFromAtlas(item, (TextureAtlas) GameScreen.instance.packAtlases.get(item.packId), true);
        GameStage.instance.refreshSortedCreatures();
    }
}
