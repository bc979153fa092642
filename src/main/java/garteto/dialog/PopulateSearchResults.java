/*
 * Rebuilds the friends dialog's search list on the UI thread from a server response. A fresh
 * SearchAdapter replaces the old one, each entry of the "users" array becomes a SearchResult added
 * to it, and an empty result shows a toast. A response that cannot be parsed posts
 * ShowSearchErrorRunnable instead.
 */
package garteto.dialog;

import android.widget.ListView;
import android.widget.Toast;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.dinogame.R;

import garteto.dialog2.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PopulateSearchResults implements Runnable
{
	final SearchCallback callback;
	
	private final JSONObject response;
	
	PopulateSearchResults(SearchCallback callback, JSONObject response)
	{
		this.callback = callback;
		this.response = response;
	}


	@Override
	public void run()
	{
		try
		{
			// A new adapter is made for each response, so earlier results are replaced, not
			// merged.
			callback.friendsDialog.searchAdapter = callback.friendsDialog.new SearchAdapter(DinoGame.getInstance().mainActivity);
			((ListView) callback.friendsDialog.findViewById(R.id.list_view_search)).setAdapter(callback.friendsDialog.searchAdapter);

			JSONArray jsonUserList = response.getJSONArray("users");
			FriendsDialog.SearchResult searchResult = null;

			// Automatic notification on add is turned off; the loop calls notifyDataSetChanged
			// itself after each add.
			callback.friendsDialog.searchAdapter.setNotifyOnChange(false);

			for (int i = 0; i < jsonUserList.length(); i++)
			{
				searchResult = callback.friendsDialog.new SearchResult(jsonUserList.getJSONObject(i));
				callback.friendsDialog.searchAdapter.add(searchResult);
				callback.friendsDialog.searchAdapter.notifyDataSetChanged();
			}

			// An empty "users" array leaves the count at 0 and shows the no-results toast.
			if (callback.friendsDialog.searchAdapter.getCount() <= 0)
			{
				AppUtils.showToast(callback.friendsDialog.getContext(), R.string.no_search_found, Toast.LENGTH_LONG);
			}
		}
		catch (JSONException e)
		{
			// If parsing fails partway, the entries already added stay in the new adapter.
			DinoGame.getInstance().runOnUi(new ShowSearchErrorRunnable(this, e));
		}
	}
}
