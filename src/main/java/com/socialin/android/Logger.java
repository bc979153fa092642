/*
 * Thin static wrappers over android.util.Log. Each method picks a level (debug, info, warn or
 * error) and a tag, either the fixed TAG or one the caller passes. The varargs forms first build
 * their text with join. Nothing in this class reads debugEnabled.
 */
package com.socialin.android;

import android.util.Log;

/**
 * The in-house log helper: every call goes to android.util.Log under one tag. Values passed as
 * Object... are joined with spaces.
 */
public class Logger {
	private static final String TAG = "dinogame";

	public static boolean debugEnabled = false;

	/**
	 * A space goes before each value once text exists, so join(3, null, "x") gives "3 null x" and
	 * an empty array gives "". Because the test is on the built length, not the position, an empty
	 * leading value adds no space: join("", "a") gives "a".
	 */
	private static String join(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (Object value : values) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * This overload of a logs at error level, while the CharSequence overload below logs at warn
	 * level.
	 */
	public static void a(String message, Throwable t) {
		error(message, t);
	}

	public static void a(CharSequence message) {
		Log.w(TAG, String.valueOf(message));
	}

	public static void b(Object... values) {
		Log.d(TAG, join(values));
	}

	public static void b(String message) {
		Log.d(TAG, message);
	}

	/**
	 * A call whose first argument is a String binds here rather than to b(Object...), so b("x", 1)
	 * logs 1 under tag x.
	 */
	public static void b(String tag, Object... values) {
		Log.d(tag, join(values));
	}

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void debug(Object... values) {
		Log.d(TAG, join(values));
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debugJoin(String tag, Object... values) {
		Log.d(tag, join(values));
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message, Throwable t) {
		Log.e(TAG, message, t);
	}

	public static void errorValues(String tag, Object... values) {
		Log.e(tag, join(values));
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void log(String message) {
		Log.i(TAG, message);
	}

	public static void log(String message, Throwable t) {
		Log.i(TAG, message, t);
	}

	public static void log(String tag, Object... values) {
		Log.i(tag, join(values));
	}

	public static void log(CharSequence message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void logValues(String tag, Object... values) {
		Log.i(tag, join(values));
	}

	public static void logWithTag(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}
}
