package com.ixnevan.ui;

import android.app.Dialog;

import com.ixnevan.customviews.DialogBuilder;

/**
 * Join error dialog.
 */
final class JoinErrorDialogRunnable implements Runnable {
	
	/** Outer callback. */
	final TableJoinCallback outer;
	
	/** Error. */
	final String error;
	
	/**
	 * Create with error and callback.
	 * @param c callback
	 * @param s error
	 */
	JoinErrorDialogRunnable(TableJoinCallback c, String s) {
		super();
		this.outer = c;
		this.error = s;
	}
	
	@Override
	public final void run() {
		DialogBuilder d = new DialogBuilder(this.outer.activity);
		d.setMessage(this.error);
		// Closing goes through JoinErrorDialogCloseListener, which dismisses the dialog and then
		// calls BaseActivity.onLoginFailed.
		d.setNeutralButton(this.outer.activity.getString(R.string.general_close), new JoinErrorDialogCloseListener(this));
		final Dialog alert = d.create();
		alert.show();
	}
}
