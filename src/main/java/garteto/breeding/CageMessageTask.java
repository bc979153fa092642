/*
 * Runnable that only shows the item-placed toast on the main activity; ItemUseCallback posts it
 * when there is no current parrot.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class CageMessageTask
  implements Runnable
{
  final ItemUseCallback callback;

  CageMessageTask(ItemUseCallback paramItemUseCallback)
  {
    this.callback = paramItemUseCallback;
  }

  @Override
  public void run()
  {
    AppUtils.showToast(DinoGame.getInstance().mainActivity, "Your item has been placed in your cage", 1, true);
  }
}
