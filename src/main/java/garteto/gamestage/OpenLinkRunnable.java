/*
 * Runnable that opens the configured animated play button action as a URI through an ACTION_VIEW
 * intent from the main activity.
 */
package garteto.gamestage;

import android.content.Intent;
import android.net.Uri;

import com.calnoria.android.game.dinogame.DinoGame;

import garteto.breeding.UserDataManager;

class OpenLinkRunnable implements Runnable {
	final GameStage screen;

	OpenLinkRunnable(GameStage owner) {
		screen = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonAction));
		// Any failure to start the activity, such as no app handling the URI, is only printed, so
		// the tap has no visible effect.
		try {
			DinoGame.getInstance().mainActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
