/*
 * Server listener for moving an item: success posts an ItemSwitchTask with the chosen cage id to
 * the render thread, and onError does nothing.
 */
package garteto.dialog;

import org.json.JSONObject;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

class SwitchResponseCallback
  implements BirdlandApi.ResponseListener
{
  final SwitchDialogListener listener;
  /**
   * Target cage id from the picker, passed on to ItemSwitchTask.
   */
  private final String newItemId;

  SwitchResponseCallback(SwitchDialogListener listener, String newItemId)
  {
    this.listener = listener;
    this.newItemId = newItemId;
  }

  @Override
  public void onError(String response, Exception exception)
  {
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    DinoGame.getInstance().postToRender(new ItemSwitchTask(this, this.newItemId));
  }
}
