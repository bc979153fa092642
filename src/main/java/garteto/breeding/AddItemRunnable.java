/*
 * Render-side step for an item whose pack is already in itemsPaths. It adds the item to the stage
 * with the atlas stored under its packId, re-sorts the creatures, and shows a reward toast.
 */
package garteto.breeding;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.cage.Item;
import garteto.atlas.GameScreen;
import garteto.gamestage.GameStage;

class AddItemRunnable implements Runnable
{
    final ItemRewardCallback owner;
    private final Item item;
    
    AddItemRunnable(final ItemRewardCallback owner, final Item item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void run() {
        GameStage.instance.addItem(this.item, (TextureAtlas)GameScreen.instance.packAtlases.get(this.item.packId), true);
        GameStage.instance.refreshSortedCreatures();
        AdManager.showToast(this.owner.owner, "You got " + this.item.name + " as a reward");
    }
}
