/*
 * Runnable that places an item on the game stage with its pack's already loaded atlas and re-sorts
 * the creatures; ItemUseCallback posts it only when the pack is known and layout mode is 1.
 */
package garteto.breeding;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.atlas.GameScreen;
import garteto.cage.Item;
import garteto.gamestage.GameStage;

class ItemPlaceTask
  implements Runnable
{
  final ItemUseCallback callback;
  private final Item item;
  
  ItemPlaceTask(ItemUseCallback paramItemUseCallback, Item paramItem)
  {
    this.callback = paramItemUseCallback;
    this.item = paramItem;
  }
  
  @Override
  public void run()
  {
    GameStage.instance.placeItem(this.item, (TextureAtlas)GameScreen.instance.packAtlases.get(this.item.packId), true);
    GameStage.instance.refreshSortedCreatures();
  }
}
