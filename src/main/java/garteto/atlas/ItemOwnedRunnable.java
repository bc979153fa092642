package garteto.atlas;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.cage.Item;
import garteto.gamestage.GameStage;

/**
 * Render thread: places a received item whose pack atlas is already loaded, then re-sorts the
 * creatures.
 */
class ItemOwnedRunnable implements Runnable {
  final GameScreen owner;
  private final Item item;

  ItemOwnedRunnable(GameScreen gameScreen, Item item) {
    owner = gameScreen;
    this.item = item;
  }

  @Override
  public void run() {
    GameStage.instance.placeItem(item, (TextureAtlas) owner.packAtlases.get(item.packId), true);
    GameStage.instance.refreshSortedCreatures();
  }
}
