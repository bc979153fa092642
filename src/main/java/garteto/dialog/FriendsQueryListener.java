/*
 * Receives getRandomUsers responses and queues a SearchResultsUpdater that adds the returned users
 * to the dialog's search list.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.api.BirdlandApi;

import org.json.JSONObject;

class FriendsQueryListener
  implements BirdlandApi.ResponseListener
{
  final FriendsDialog dialog;

  FriendsQueryListener(FriendsDialog friendsDialog)
  {
    this.dialog = friendsDialog;
  }

  @Override
  public void onError(String message, Exception ex)
  {
  }

  @Override
  public void onSuccess(JSONObject json)
  {
    // Parsing and adapter changes run in the task posted through postToUi, not in this callback.
    DinoGame.getInstance().postToUi(new SearchResultsUpdater(this, json));
  }
}
