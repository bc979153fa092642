/*
 * Render-thread task posted by ShopItemCallback when the bought item's pack already has a path
 * entry. It adds the item to the stage with the atlas stored in GameScreen under its packId, then
 * refreshes the sorted creature list so the new item is included.
 */
package com.calnoria.android.game.dinogame.activity;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.cage.Item;
import garteto.gamestage.GameStage;
import garteto.atlas.GameScreen;

class ShopItemAtlasRunnable implements Runnable
{
    final ShopItemCallback parent;
    
    private final Item item;
    
    ShopItemAtlasRunnable(final ShopItemCallback parent, final Item item)
    {
        this.parent=parent;
        this.item = item;
    }
    
    @Override
    public void run() {
        GameStage.instance.addCreatureFromAtlas(this.item, (TextureAtlas) GameScreen.instance.packAtlases.get(this.item.packId), true);
        GameStage.instance.refreshSortedCreatures();
    }
}
