package com.calnoria.android.game.dinogame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Repeating alarm that LoginCallback sets when the server config asks for it. Each time it
 * fires, the game notification is shown.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BirdlandService.showNotification(context);
	}
}
