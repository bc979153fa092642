/*
 * Makes sure the texture atlas for a newly granted item's pack is loaded once, then places the
 * item or announces it. The first time a pack id is seen, it records the cage info for that pack
 * on the current parrot and builds the atlas. The atlas comes from internal assets when the info
 * is enabled and from the external cache otherwise, and is stored in GameScreen's pack atlas map.
 * In layout mode 1 the item is drawn on the stage at once with that atlas; in any other mode a
 * toast tells the player it went to the cage.
 */
package garteto.breeding;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.atlas.GameScreen;
import garteto.cage.Cage;
import garteto.cage.Item;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;
import garteto.gamestage.GameStage;

class AtlasLoadTask
  implements Runnable
{
  final ItemUseCallback callback;
  private final Item item;
  private final Cage.CageInfo itemDetails;
  private final Item placedItem;
  
  AtlasLoadTask(ItemUseCallback paramItemUseCallback, Item paramItem1, Cage.CageInfo paramCageInfo, Item paramItem2)
  {
    this.callback = paramItemUseCallback;
    this.item = paramItem1;
    this.itemDetails = paramCageInfo;
    this.placedItem = paramItem2;
  }
  
  @Override
  public void run()
  {
    // The itemsPaths map also marks a pack as loaded, so a pack seen before skips both recording
    // and atlas creation.
    if (!UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(this.item.packId))
    {
      UserDataManager.getInstance().getCurrentParrot().itemsPaths.put(this.item.packId, this.itemDetails);
      TextureAtlas localTextureAtlas;
      if (this.itemDetails.enabled)
      {
        Logger.b("path: " + GameSettings.countryCode + this.itemDetails.label + "/pack");
        localTextureAtlas = new TextureAtlas(Gdx.files.internal(GameSettings.countryCode + this.itemDetails.label + "/pack"));
      }
      else
      {
        localTextureAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + this.itemDetails.label + "/pack"));
      }
      GameScreen.instance.packAtlases.put(this.item.packId, localTextureAtlas);
    }
    if (GameSettings.layoutMode == 1)
    {
      // The atlas is looked up by placedItem's pack id, so it must already be in packAtlases;
      // ItemUseCallback passes the same item object for both constructor items.
      GameStage.instance.placeItem(this.placedItem, (TextureAtlas)GameScreen.instance.packAtlases.get(this.placedItem.packId), true);
      GameStage.instance.refreshSortedCreatures();
      // Returning here skips the toast, which only the other layouts show.
      return;
    }
    AppUtils.showToast(DinoGame.getInstance().mainActivity, "Your item has been placed in your cage", 1, true);
  }
}
