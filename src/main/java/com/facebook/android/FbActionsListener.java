package com.facebook.android;

import android.content.Intent;

/**
 * Told when a Facebook action (profile request or photo post) has finished, with the result code
 * of the action and the intent that carries its results.
 */
public interface FbActionsListener
{
	void onActionsFinishWithResultOK(int actionCode, Intent result);
}
