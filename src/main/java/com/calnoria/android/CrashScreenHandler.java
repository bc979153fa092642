package com.calnoria.android;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.calnoria.android.game.dinogame.activity.BirdlandExceptionActivity;
import com.firegnom.rat.ExceptionActivity;

/**
 * The default uncaught-exception handler: starts the crash screen in a new task with the crash's
 * stack trace, then ends the process.
 */
class CrashScreenHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;

	CrashScreenHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		e.printStackTrace();
		context.startActivity(new Intent(context, BirdlandExceptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(ExceptionActivity.EXTRA_EXCEPTION, Log.getStackTraceString(e)));
		Process.killProcess(Process.myPid());
	}
}
