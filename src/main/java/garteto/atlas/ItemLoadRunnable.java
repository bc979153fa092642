package garteto.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.cage.Cage;
import garteto.cage.Item;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

/**
 * Render thread: loads the pack atlas of a received item (embedded packs from the assets, others
 * from the cache), keeps it under the pack id, places the item and re-sorts the creatures.
 */
class ItemLoadRunnable implements Runnable {
  final GameScreen owner;
  private final Cage.CageInfo info;
  private final Item item;

  ItemLoadRunnable(GameScreen gameScreen, Cage.CageInfo info, Item item) {
    owner = gameScreen;
    this.info = info;
    this.item = item;
  }

  @Override
  public void run() {
    TextureAtlas atlas;
    if (info.enabled) {
      atlas = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + info.label + "/pack"));
    } else {
      atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + info.label + "/pack"));
    }
    owner.packAtlases.put(info.value, atlas);
    GameStage.instance.placeItem(item, atlas, true);
    GameStage.instance.refreshSortedCreatures();
  }
}
