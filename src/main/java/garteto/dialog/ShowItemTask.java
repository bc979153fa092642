/*
 * Runs on the render thread for an item whose pack atlas is already cached. It places the item
 * with the atlas stored under its packId, then re-sorts the stage's creatures.
 */
package garteto.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.gamestage.GameStage;
import garteto.cage.Item;
import garteto.atlas.GameScreen;

class ShowItemTask implements Runnable {
    final ItemResponseHandler owner;
    private final Item item;

    ShowItemTask(ItemResponseHandler owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        GameStage.instance.placeItem(item,
                (TextureAtlas) GameScreen.instance.packAtlases.get(item.packId),
                true);
        GameStage.instance.refreshSortedCreatures();
    }
}
