package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Join error dialog close listener.
 */
final class JoinErrorDialogCloseListener
	implements DialogInterface.OnClickListener {
	
	/** Outer runnable. */
	final JoinErrorDialogRunnable outer;
	
	/**
	 * Create with outer runnable.
	 * @param r
	 */
	JoinErrorDialogCloseListener(JoinErrorDialogRunnable r) {
		super();
		this.outer = r;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The activity is reached through two links: the runnable's callback, then that callback's
		// activity.
		BaseActivity.goToLogin(this.outer.outer.activity);
	}
}
