package com.calnoria.android.game.dinogame;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calnoria.android.game.dinogame.activity.MainActivity;
import com.calnoria.dinogame.R;

import java.util.ArrayList;

import garteto.breeding.GamePreferences;
import garteto.cage.NotificationMessage;
import garteto.database.DatabaseManager;
import garteto.dialog2.AppUtils;

/**
 * Daily service started by the alarm of AppUtils.scheduleDailyService. It sets the alarm for the
 * next day and, while notifications are on in the settings, shows the game notification.
 */
public class BirdlandService extends Service {

	private static final String CHANNEL_ID = "birdland";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils.scheduleDailyService(this);
		showNotification(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * Shows the stored notification messages, each under its own id with its name as the title,
	 * or the game's notice when none are stored. Tapping one opens the game. Nothing is shown
	 * while notifications are turned off.
	 */
	public static void showNotification(Context context) {
		GamePreferences.getInstance().loadPreferences(context, false);
		if (!GamePreferences.getInstance().isNotificationsOn())
			return;

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent start = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_IMMUTABLE));

		if (!DatabaseManager.getInstance().isReady())
			DatabaseManager.getInstance().initialize(context.getApplicationContext());
		ArrayList messages = DatabaseManager.getInstance().getNotifications(context);
		if (messages == null || messages.isEmpty()) {
			builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
					.setContentText(context.getString(R.string.notice));
			manager.notify(0, builder.build());
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			NotificationMessage message = (NotificationMessage) messages.get(i);
			builder.setContentTitle(message.name).setContentText(message.message);
			manager.notify(message.id, builder.build());
		}
	}
}
