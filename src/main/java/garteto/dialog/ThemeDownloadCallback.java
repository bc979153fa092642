/*
 * Receives the server's reply to a setTheme request made while the background file is already
 * cached. On success it queues ThemeDownloadTask on the render thread to load and record the
 * theme. It then hides the loading indicator and closes the package dialog.
 */
package garteto.dialog;

import com.calnoria.android.game.dinogame.DinoGame;
import garteto.api.BirdlandApi;

import org.json.JSONObject;

class ThemeDownloadCallback implements BirdlandApi.ResponseListener {
		@Override
		public void onError(String error, Exception e) {
		}

		@Override
		public void onSuccess(JSONObject obj) {
			try {
				// A missing from_embed key counts as 0, which gives false.
				boolean from_embed = obj.optInt("from_embed", 0) != 0;

				DinoGame.getInstance().postToRender(new ThemeDownloadTask(this, from_embed));
				
				DinoGame.getInstance().mainActivity.hideLoading();
			} catch (Exception e){
				e.printStackTrace();
			}
			
			// Runs even if queuing the task failed, so the package dialog closes in both cases.
			owner.dismissSafely(owner);
		}

	final PackageStuffDialog owner;

	ThemeDownloadCallback(PackageStuffDialog packageStuffDialog) {
		this.owner = packageStuffDialog;
	}
}
