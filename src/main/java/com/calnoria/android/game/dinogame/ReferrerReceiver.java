package com.calnoria.android.game.dinogame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.net.URLDecoder;

import garteto.breeding.GamePreferences;

/**
 * Receives com.android.vending.INSTALL_REFERRER. The referrer goes to the default preferences
 * ("referrer", read by MainActivity on the first start) and its utm_source, utm_medium and
 * utm_content values, with the whole referrer as the campaign, to GamePreferences.
 */
public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null)
			return;
		try {
			referrer = URLDecoder.decode(referrer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", referrer).commit();

		GamePreferences preferences = GamePreferences.getInstance();
		preferences.loadPreferences(context, false);
		preferences.setUtmReferrer(referrer);
		String[] pairs = referrer.split("&");
		for (int i = 0; i < pairs.length; i++) {
			String[] pair = pairs[i].split("=", 2);
			if (pair.length != 2)
				continue;
			if (pair[0].equals("utm_source"))
				preferences.setUtmSource(pair[1]);
			else if (pair[0].equals("utm_medium"))
				preferences.setUtmMedium(pair[1]);
			else if (pair[0].equals("utm_content"))
				preferences.setUtmContent(pair[1]);
		}
	}
}
