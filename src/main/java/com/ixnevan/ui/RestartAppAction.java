/*
 * Restarts the app after automatic account creation fails, by starting LoadingActivity and then
 * ending the current process.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.os.Process;

/**
 * Restart app.
 */
final class RestartAppAction implements ActionCallback {
	
	/** Outer callback. */
	final AutoAccountCallback outer;
	
	/**
	 * Create with callback. 
	 * @param c callback
	 */
	RestartAppAction(AutoAccountCallback c) {
		super();
		this.outer = c;
	}
	
	@Override
	public final void run() {
		final Intent intent = new Intent(this.outer.activity.getApplicationContext(),
			LoadingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.outer.activity.startActivity(intent);
		// The start of LoadingActivity is requested before the process is killed. System.exit with
		// status 10 follows.
		Process.killProcess(Process.myPid());
		System.exit(10);		
	}
}
