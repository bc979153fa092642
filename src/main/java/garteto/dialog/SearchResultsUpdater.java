/*
 * Dismisses the loading indicator, then turns the response's users array into SearchResult entries
 * and appends them to the dialog's current search adapter.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultsUpdater
  implements Runnable
{
  final FriendsQueryListener listener;
  private final JSONObject json;

  SearchResultsUpdater(FriendsQueryListener listener, JSONObject json)
  {
    this.listener = listener;
    this.json = json;
  }

  @Override
  public void run() {
    DinoGame.getInstance().mainActivity.dismissLoading();
    try {
      JSONArray users = this.json.getJSONArray("users");
      // Automatic notification is off during the loop, so the list refreshes once at the end, and
      // notifyDataSetChanged turns it back on. An entry with a missing key jumps to the catch,
      // which leaves earlier entries in the adapter without that refresh.
      this.listener.dialog.searchAdapter.setNotifyOnChange(false);
      for (int i = 0; i < users.length(); i++) {
        FriendsDialog.SearchResult user = this.listener.dialog.new SearchResult(users.getJSONObject(i));
        this.listener.dialog.searchAdapter.add(user);
      }
      this.listener.dialog.searchAdapter.notifyDataSetChanged();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
