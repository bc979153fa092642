package com.facebook.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.android.R;

public class FacebookUtils
{
	/**
	 * Tells the player that Facebook cannot be reached without a network connection. Nothing is
	 * shown once the activity is finishing.
	 */
	public static void showNoNetworkDialog(Activity activity)
	{
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity).setMessage(R.string.no_network)
				.setPositiveButton(R.string.ok, null).show();
	}
}
