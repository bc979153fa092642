package com.socialin.android;

/**
 * Debug trace that only reaches the log while Logger.debugEnabled is set.
 */
public class DebugLog {
	public static void log(String message) {
		if (Logger.debugEnabled) {
			Logger.debug(message);
		}
	}
}
