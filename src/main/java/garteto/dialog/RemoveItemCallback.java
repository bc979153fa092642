/*
 * Server listener for selling an item: on success it posts a RemoveItemTask for the same actor to
 * the render thread, and on error it only logs the response and the exception.
 */
package garteto.dialog;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import garteto.api.BirdlandApi;
import garteto.runner.GameActor;

class RemoveItemCallback
  implements BirdlandApi.ResponseListener
{
  final ItemDialog itemDialog;
  private final GameActor creature;

  RemoveItemCallback(ItemDialog itemDialog, GameActor creature)
  {
    this.itemDialog = itemDialog;
    this.creature = creature;
  }

  @Override
  public void onError(String response, Exception exception)
  {
    Logger.debug("remove item error response: " + response + " e: " + exception);
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    DinoGame.getInstance().postToRender(new RemoveItemTask(this, this.creature));
  }
}
