package com.ixnevan.ui;

/**
 * Dismiss loading runnable.
 */
final class DismissLoadingRunnable implements Runnable {
	
	/** Outer callback. */
	final AutoAccountCallback outer;
	
	/**
	 * Create with outer callback.
	 * @param c callback
	 */
	DismissLoadingRunnable(AutoAccountCallback c) {
		super();
		this.outer = c;
	}
	
	@Override
	public final void run() {
		// Posted by AutoAccountCallback.onError to hide the activity's loading dialog.
		this.outer.activity.showLoadingDialog(false);
	}
}
