/*
 * Shares a message and image bytes to Facebook by starting FacebookActivity, or, when the game is
 * offline, posts a LoginRunnable to the current activity's UI thread instead and shares nothing.
 */
package garteto.dialog2;

import android.app.Activity;
import android.content.Intent;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.activity.FacebookActivity;

public class FacebookShare {
	public static void shareToFacebook(Activity activity, String caption, String fileName, byte[] image, String message) {
		if (DinoGame.getInstance().isOnline() == false) {
			DinoGame.getInstance().currentActivity.runOnUiThread(new LoginRunnable());
		}
		else {
			Intent intent = new Intent(activity, FacebookActivity.class);
			intent.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
			intent.putExtra("method", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra("postMessage", message);
			intent.putExtra("postImage", image);
			// Request code 1 identifies this share when the result returns to the activity.
			activity.startActivityForResult(intent, 1);
		}
	}	
}
