package com.ixnevan.ui;

/**
 * Post join runnable.
 */
final class PostJoinRunnable implements Runnable {
	
	/** Outer callback. */
	final TableJoinCallback outer;
	
	/**
	 * Create with outer callback.
	 * @param c the callback
	 */
	PostJoinRunnable(TableJoinCallback c) {
		super();
		// The callback is kept only to reach its activity once posted.
		this.outer = c;
	}
	
	/** This runs on main thread to go home. */
	@Override
	public final void run() {
		this.outer.activity.goToHome();
	}
}
