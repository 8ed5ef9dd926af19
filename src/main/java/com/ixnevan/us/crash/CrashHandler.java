package com.ixnevan.us.crash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixnevan.utils.Logger;

/**
 * Default handler for uncaught exceptions, set by each screen as it is created: logs the crash
 * with the screen it happened on, keeps its report in the "crash" preferences (last_screen,
 * last_time, last_trace) for the next start, then hands the exception to the handler that was
 * there before, so the process ends as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Class<?> screen;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Activity activity, Class<?> screen) {
		this.context = activity.getApplicationContext();
		this.screen = screen;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Each screen sets a new handler: chain to the system's one, not to an older CrashHandler.
		while (current instanceof CrashHandler) {
			current = ((CrashHandler) current).previous;
		}
		this.previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String trace = Logger.getStackTrace(ex);
		try {
			Logger.error("CrashHandler", "Crash on " + screen.getName() + " (" + thread.getName() + ")", ex);
			SharedPreferences prefs = context.getSharedPreferences("crash", Context.MODE_PRIVATE);
			prefs.edit().putString("last_screen", screen.getName())
					.putLong("last_time", System.currentTimeMillis())
					.putString("last_trace", trace).commit();
		} catch (Throwable t) {
			// The report is best effort; the exception still goes on below.
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
