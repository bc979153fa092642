/*
 * Runnable that shows the code 0 error dialog on the current activity; ItemUseCallback posts it
 * when the claim reply throws JSONException.
 */
package garteto.breeding;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.dialog2.AppUtils;

class ShowItemErrorRetryToast
  implements Runnable
{
  final ItemUseCallback callback;

  ShowItemErrorRetryToast(ItemUseCallback paramItemUseCallback)
  {
    this.callback = paramItemUseCallback;
  }

  @Override
  public void run()
  {
    AppUtils.createErrorDialog(DinoGame.getInstance().currentActivity, 0).show();
  }
}
